/*
 * Models one event's full details: each DataBean holds the event's ids, dates, place, flags,
 * counts, owner, tagged friends and posts. Every DataBean field has a getter and a setter, so the
 * object can be read and changed in place, while the nested owner and tagged-friend types are
 * read-only. Most values are Strings even where they look numeric or boolean, so callers parse or
 * compare text; only a few counters are ints and two flags are booleans.
 */
package com.cybetix.android.Model;

import java.util.ArrayList;
import java.util.List;

public class EventDetailsModel extends CommonModel {

    /**
     * Returned as the stored reference with no setter, so callers change entries through the list
     * they get back.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String event_id;
        private String qr_image;
        private String smart_link;
        /**
         * One of only two booleans here, with is_ans_given; both default to false when unset.
         */
        private boolean time_exceed;
        private String status;
        private String user_id;
        /**
         * A String flag, unlike the boolean time_exceed, so it is compared as text.
         */
        private String is_going;
        private String event_name;
        /**
         * Timestamps and dates are Strings; comparing them needs parsing first, since text order
         * need not match time order.
         */
        private String current_user_timestamp;
        private String start_date;
        private String end_date;
        private String description;
        private String created_at;
        private String updated_at;
        private String event_image;
        private String address;
        /**
         * Coordinates are Strings, so map code must parse both, and Double.parseDouble throws
         * NumberFormatException on non-numeric text.
         */
        private String latitude;
        private String longitude;
        private String event_type;
        /**
         * location_radius is text and pairs with the separate is_radius_set flag, also text;
         * nothing here ties the two together.
         */
        private String location_radius;
        private String is_radius_set;
        private String event_notification_status;
        /**
         * Read-only nested type holding just the owner's user_id.
         */
        private EventOwnerDataBean event_owner_data;
        private String chat_history_loaded;
        /**
         * Declared as ArrayList rather than List, so its setter only accepts an ArrayList and
         * callers get ArrayList methods directly.
         */
        private ArrayList<TaggedFriendBean> tagged_friend;
        /**
         * The element type is the subclass declared below, so the list holds posts typed to this
         * model.
         */
        private List<PostsBean> posts;
        private String is_ticket;
        private String is_moderation;
        private String request_note;
        private String question_name;
        private String question_id;
        /**
         * The three counts are Strings; Integer.parseInt on them throws on empty or non-numeric
         * text.
         */
        private String countPendingRequest;
        private String countInviteFriend;
        private String countAttendanceFriend;
        /**
         * These counters are ints defaulting to 0, set and read without range checks, so negative
         * values are not rejected.
         */
        private int event_scanned_user;
        private int event_unscanned_user;
        /**
         * An int rather than a boolean, so callers test it against numbers.
         */
        private int is_ticket_scanned;
        /**
         * A boolean defaulting to false; its setter overwrites it with no link to question_id or
         * question_name.
         */
        private boolean is_ans_given;

        public String getEvent_id() {
            return event_id;
        }

        /**
         * Replaces the id only; nothing refreshes the other fields to match a new event.
         */
        public void setEvent_id(String event_id) {
            this.event_id = event_id;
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

        public boolean isTime_exceed() {
            return time_exceed;
        }

        public void setTime_exceed(boolean time_exceed) {
            this.time_exceed = time_exceed;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getIs_going() {
            return is_going;
        }

        public void setIs_going(String is_going) {
            this.is_going = is_going;
        }

        public String getEvent_name() {
            return event_name;
        }

        public void setEvent_name(String event_name) {
            this.event_name = event_name;
        }

        public String getCurrent_user_timestamp() {
            return current_user_timestamp;
        }

        public void setCurrent_user_timestamp(String current_user_timestamp) {
            this.current_user_timestamp = current_user_timestamp;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * created_at and updated_at are separate text values; neither setter touches the other.
         */
        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getEvent_image() {
            return event_image;
        }

        public void setEvent_image(String event_image) {
            this.event_image = event_image;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Setting the address does not update latitude or longitude; each field is stored on its
         * own.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getEvent_type() {
            return event_type;
        }

        public void setEvent_type(String event_type) {
            this.event_type = event_type;
        }

        public String getLocation_radius() {
            return location_radius;
        }

        public void setLocation_radius(String location_radius) {
            this.location_radius = location_radius;
        }

        public String getIs_radius_set() {
            return is_radius_set;
        }

        public void setIs_radius_set(String is_radius_set) {
            this.is_radius_set = is_radius_set;
        }

        public String getEvent_notification_status() {
            return event_notification_status;
        }

        /**
         * Takes any String; nothing restricts it to a set of status values.
         */
        public void setEvent_notification_status(String event_notification_status) {
            this.event_notification_status = event_notification_status;
        }

        public EventOwnerDataBean getEvent_owner_data() {
            return event_owner_data;
        }

        /**
         * Swaps the owner object; null is accepted.
         */
        public void setEvent_owner_data(EventOwnerDataBean event_owner_data) {
            this.event_owner_data = event_owner_data;
        }

        public String getChat_history_loaded() {
            return chat_history_loaded;
        }

        /**
         * A String flag with a setter, so it can be flipped in place as text.
         */
        public void setChat_history_loaded(String chat_history_loaded) {
            this.chat_history_loaded = chat_history_loaded;
        }

        /**
         * Returns the stored list itself, not a copy, so edits made by a caller change this bean.
         */
        public ArrayList<TaggedFriendBean> getTagged_friend() {
            return tagged_friend;
        }

        /**
         * Replaces the list reference; passing null clears it with no check.
         */
        public void setTagged_friend(ArrayList<TaggedFriendBean> tagged_friend) {
            this.tagged_friend = tagged_friend;
        }

        public List<PostsBean> getPosts() {
            return posts;
        }

        /**
         * Replaces the reference wholesale; the previous list is dropped, not merged.
         */
        public void setPosts(List<PostsBean> posts) {
            this.posts = posts;
        }

        public String getIs_ticket() {
            return is_ticket;
        }

        /**
         * is_ticket and is_moderation are String flags with setters; no check limits their values.
         */
        public void setIs_ticket(String is_ticket) {
            this.is_ticket = is_ticket;
        }

        public String getIs_moderation() {
            return is_moderation;
        }

        public void setIs_moderation(String is_moderation) {
            this.is_moderation = is_moderation;
        }

        public String getRequest_note() {
            return request_note;
        }

        /**
         * request_note, question_name and question_id are independent Strings; setting one leaves
         * the others unchanged.
         */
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

        public String getCountPendingRequest() {
            return countPendingRequest;
        }

        /**
         * Stores the count as given; it is not recomputed from any list here.
         */
        public void setCountPendingRequest(String countPendingRequest) {
            this.countPendingRequest = countPendingRequest;
        }

        public String getCountInviteFriend() {
            return countInviteFriend;
        }

        public void setCountInviteFriend(String countInviteFriend) {
            this.countInviteFriend = countInviteFriend;
        }

        public String getCountAttendanceFriend() {
            return countAttendanceFriend;
        }

        public void setCountAttendanceFriend(String countAttendanceFriend) {
            this.countAttendanceFriend = countAttendanceFriend;
        }

        public int getEvent_scanned_user() {
            return event_scanned_user;
        }

        public void setEvent_scanned_user(int event_scanned_user) {
            this.event_scanned_user = event_scanned_user;
        }

        public int getEvent_unscanned_user() {
            return event_unscanned_user;
        }

        /**
         * Sets only the unscanned counter; the scanned counter is separate, so keeping the two
         * consistent falls to the caller.
         */
        public void setEvent_unscanned_user(int event_unscanned_user) {
            this.event_unscanned_user = event_unscanned_user;
        }

        public int getIs_ticket_scanned() {
            return is_ticket_scanned;
        }

        public void setIs_ticket_scanned(int is_ticket_scanned) {
            this.is_ticket_scanned = is_ticket_scanned;
        }

        public boolean isIs_ans_given() {
            return is_ans_given;
        }

        public void setIs_ans_given(boolean is_ans_given) {
            this.is_ans_given = is_ans_given;
        }

        public static class EventOwnerDataBean {

            private String user_id;

            public String getUser_id() {
                return user_id;
            }
        }

        /** A post shared into the event, as the event's stories read it. */
        public static class PostsBean extends EventsActive.DataBean.EventBean.PostsBean {
        }

        /**
         * Read-only friend entry; each carries its own is_going String, separate from the
         * event-level is_going above, and a user_type String.
         */
        public static class TaggedFriendBean {

            private String user_type;
            private String user_id;
            private String is_going;
            private String first_name;
            private String last_name;
            private String user_image;

            public String getUser_type() {
                return user_type;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getIs_going() {
                return is_going;
            }

            public String getFirst_name() {
                return first_name;
            }

            public String getLast_name() {
                return last_name;
            }

            public String getUser_image() {
                return user_image;
            }
        }
    }
}
