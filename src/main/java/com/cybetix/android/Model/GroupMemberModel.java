/*
 * Holds one server response about a group, which Gson fills from JSON whose keys match the field
 * names or the SerializedName values. The outer object carries an int status code, a message and a
 * list of DataBean entries. Each DataBean bundles the group's member list, its detail records and
 * a chat-history flag. Every value except the status is kept as a String, so counts and yes/no
 * flags arrive as text and the caller does any parsing. None of these classes validates or
 * converts anything; they only store what the parser or the setters put in.
 */
package com.cybetix.android.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson builds this through the implicit no-argument constructor and sets fields by reflection, so
 * each unannotated field name is its JSON key. Renaming such a field means that key is no longer
 * read, and the field stays at its default without any error.
 */
public class GroupMemberModel {

    /**
     * Stays 0 when the key is absent, because it is a primitive int; no code here gives meaning to
     * any particular value.
     */
    private int success;
    private String message;
    /**
     * Null when the response has no "data" key, so callers that iterate it must check for null
     * first.
     */
    private List<DataBean> data;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, so changes made through it are visible in this model.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One element of the data array, read from keys chat_history_loaded, group_members and
     * group_details.
     */
    public static class DataBean {

        /**
         * Kept as the raw text from JSON; nothing here turns it into a boolean, so callers compare
         * strings.
         */
        private String chat_history_loaded;
        /**
         * Either list is null when its key is missing from the entry, and it may also arrive
         * empty.
         */
        private List<GroupMembersBean> group_members;
        private List<GroupDetailsBean> group_details;

        public String getChat_history_loaded() {
            return chat_history_loaded;
        }

        public void setChat_history_loaded(String chat_history_loaded) {
            this.chat_history_loaded = chat_history_loaded;
        }

        public List<GroupMembersBean> getGroup_members() {
            return group_members;
        }

        public void setGroup_members(List<GroupMembersBean> group_members) {
            this.group_members = group_members;
        }

        public List<GroupDetailsBean> getGroup_details() {
            return group_details;
        }

        public void setGroup_details(List<GroupDetailsBean> group_details) {
            this.group_details = group_details;
        }

        /**
         * Settings and counters for one group. Counts such as countPendingRequest,
         * countGroupMembers and countAttendanceFriend are strings, so a caller must parse them:
         * Integer.parseInt("12") gives 12, while a null or non-numeric value throws at that call
         * rather than while the JSON is parsed.
         */
        public static class GroupDetailsBean {

            private String countPendingRequest;
            private String group_id;
            private String group_name;
            private String group_image;
            private String created_at;
            private String group_admin_id;
            private String current_user_timestamp;
            private String group_notification_status;
            private String ticket_status;
            private String is_moderation;
            private String moderation_mode;
            private String countAttendanceFriend;
            private String qr_image;
            private String smart_link;
            private String group_type;
            private String group_owner_id;
            private String countGroupPendingRequest;
            private String countGroupMembers;
            /**
             * The annotation names the same key as the field, so the field can be renamed without
             * changing the key it reads. The initial "0" holds only when the key is absent,
             * because Gson keeps the value set by the constructor and overwrites it only when the
             * key is present, null included.
             */
            @SerializedName("request_note")
            private String request_note = "0";
            /**
             * Defaults to an empty string under the same rule, so an absent key reads as "" rather
             * than null.
             */
            @SerializedName("question_name")
            private String question_name = "";
            /**
             * Has no default, so unlike its two neighbours it is null when the key is absent.
             */
            @SerializedName("question_id")
            private String question_id;

            public String getGroup_id() {
                return group_id;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public String getGroup_name() {
                return group_name;
            }

            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }

            public String getGroup_image() {
                return group_image;
            }

            public void setGroup_image(String group_image) {
                this.group_image = group_image;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getGroup_admin_id() {
                return group_admin_id;
            }

            public void setGroup_admin_id(String group_admin_id) {
                this.group_admin_id = group_admin_id;
            }

            public String getCurrent_user_timestamp() {
                return current_user_timestamp;
            }

            public void setCurrent_user_timestamp(String current_user_timestamp) {
                this.current_user_timestamp = current_user_timestamp;
            }

            public String getGroup_notification_status() {
                return group_notification_status;
            }

            public void setGroup_notification_status(String group_notification_status) {
                this.group_notification_status = group_notification_status;
            }

            public String getTicket_status() {
                return ticket_status;
            }

            public void setTicket_status(String ticket_status) {
                this.ticket_status = ticket_status;
            }

            public String getIs_moderation() {
                return is_moderation;
            }

            public void setIs_moderation(String is_moderation) {
                this.is_moderation = is_moderation;
            }

            public String getModeration_mode() {
                return moderation_mode;
            }

            public void setModeration_mode(String moderation_mode) {
                this.moderation_mode = moderation_mode;
            }

            public String getCountPendingRequest() {
                return countPendingRequest;
            }

            public void setCountPendingRequest(String countPendingRequest) {
                this.countPendingRequest = countPendingRequest;
            }

            public String getCountAttendanceFriend() {
                return countAttendanceFriend;
            }

            public void setCountAttendanceFriend(String countAttendanceFriend) {
                this.countAttendanceFriend = countAttendanceFriend;
            }

            public String getQr_image() {
                return qr_image;
            }

            public void setQr_image(String qr_image) {
                this.qr_image = qr_image;
            }

            public String getSmart_link() {
                return smart_link;
            }

            public void setSmart_link(String smart_link) {
                this.smart_link = smart_link;
            }

            public String getGroup_type() {
                return group_type;
            }

            public void setGroup_type(String group_type) {
                this.group_type = group_type;
            }

            public String getGroup_owner_id() {
                return group_owner_id;
            }

            public void setGroup_owner_id(String group_owner_id) {
                this.group_owner_id = group_owner_id;
            }

            /**
             * Getter and setter for countGroupPendingRequest. Their names end in "Requestl", so a
             * search for callers has to use that exact spelling.
             */
            public String getCountGroupPendingRequestl() {
                return countGroupPendingRequest;
            }

            public void setCountGroupPendingRequestl(String countGroupPendingRequest) {
                this.countGroupPendingRequest = countGroupPendingRequest;
            }

            public String getCountGroupMembers() {
                return countGroupMembers;
            }

            public void setCountGroupMembers(String countGroupMembers) {
                this.countGroupMembers = countGroupMembers;
            }

            public String getRequest_note() {
                return request_note;
            }

            public void setRequest_note(String request_note) {
                this.request_note = request_note;
            }

            public String getQuestion_name() {
                return question_name;
            }

            public void setQuestion_name(String question_name) {
                this.question_name = question_name;
            }

            public String getQuestion_id() {
                return question_id;
            }

            public void setQuestion_id(String question_id) {
                this.question_id = question_id;
            }
        }

        /**
         * One member of the group. Every field, is_admin and friend included, is the verbatim JSON
         * string, so checks on them must be string comparisons such as "1".equals(getIs_admin()).
         */
        public static class GroupMembersBean {

            private String user_id;
            private String first_name;
            private String last_name;
            private String email;
            private String phone;
            private String user_image;
            private String cover_image;
            private String user_birthdate;
            private String relationship_status_updated;
            private String friend_note;
            private String is_admin;
            private String user_type;
            private String user_type_sort;
            private String timestamp;
            private String friend;
            /**
             * Both role fields are null when a member entry carries no role keys, so code that
             * shows role_name must allow for that.
             */
            @SerializedName("role_id")
            private String role_id;
            @SerializedName("role_name")
            private String role_name;

            public String getRole_name() {
                return role_name;
            }

            public void setRole_name(String role_name) {
                this.role_name = role_name;
            }

            public String getRole_id() {
                return role_id;
            }

            public void setRole_id(String role_id) {
                this.role_id = role_id;
            }

            public String getFriend() {
                return friend;
            }

            public void setFriend(String friend) {
                this.friend = friend;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getFirst_name() {
                return first_name;
            }

            public void setFirst_name(String first_name) {
                this.first_name = first_name;
            }

            public String getLast_name() {
                return last_name;
            }

            public void setLast_name(String last_name) {
                this.last_name = last_name;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getUser_image() {
                return user_image;
            }

            public void setUser_image(String user_image) {
                this.user_image = user_image;
            }

            public String getCover_image() {
                return cover_image;
            }

            public void setCover_image(String cover_image) {
                this.cover_image = cover_image;
            }

            public String getUser_birthdate() {
                return user_birthdate;
            }

            public void setUser_birthdate(String user_birthdate) {
                this.user_birthdate = user_birthdate;
            }

            public String getRelationship_status_updated() {
                return relationship_status_updated;
            }

            public void setRelationship_status_updated(String relationship_status_updated) {
                this.relationship_status_updated = relationship_status_updated;
            }

            public String getFriend_note() {
                return friend_note;
            }

            public void setFriend_note(String friend_note) {
                this.friend_note = friend_note;
            }

            /**
             * Returns the text exactly as received; any mapping of this value to an admin check
             * belongs to the caller.
             */
            public String getIs_admin() {
                return is_admin;
            }

            public void setIs_admin(String is_admin) {
                this.is_admin = is_admin;
            }

            public String getUser_type() {
                return user_type;
            }

            public void setUser_type(String user_type) {
                this.user_type = user_type;
            }

            /**
             * Plain text, so any ordering built on it compares characters rather than numbers
             * unless the caller parses it first; by character order "10" comes before "9".
             */
            public String getUser_type_sort() {
                return user_type_sort;
            }

            public void setUser_type_sort(String user_type_sort) {
                this.user_type_sort = user_type_sort;
            }

            /**
             * No format is enforced; the string is stored exactly as the server sent it.
             */
            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

        }
    }
}
