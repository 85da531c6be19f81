/*
 * Carries a group-info response: an int success code, a message and a list of group records. Each
 * record holds the group's name, image, type, QR image, link and member list, plus chat-summary
 * values such as the last message, the message time and the unread count. Gson's SerializedName
 * binds two payload keys to fields with different Java names. Most other string fields start as
 * empty strings, so a record built without them reads "" rather than null.
 */
package com.cybetix.android.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EditGroupInfoModel {

    private int success;
    private String message;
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Group record. Fields without an initializer (group_id, group_name, group_image, group_type,
     * qr_image, smart_link, group_members, is_moderation) stay null when absent, while the rest
     * fall back to their declared defaults.
     */
    public static class DataBean {

        private String group_id;
        private String group_name;
        private String group_image;
        private String group_type;
        private String qr_image;
        private String smart_link;
        private String created_at = "";

        /**
         * These camelCase fields have no SerializedName, so Gson fills them only if the payload
         * uses these exact keys; otherwise they keep "" until a setter changes them.
         */
        private String strLastMessage = "";
        private String strMessageTime = "";
        /**
         * The unread count is a primitive int, so it defaults to 0 and can never be null, unlike
         * the string fields around it.
         */
        private int intUnreadMessageCount = 0;
        private String strMessageID = "";
        private String strGroupMsgId = "";
        private String chat_history_loaded = "";

        private String group_notification_status = "";

        /**
         * Member entries reuse the nested member type of GroupChatList rather than a type of their
         * own, so any change to that type also changes what this list holds.
         */
        private List<GroupChatList.DataBean.GroupMembersBean> group_members;
        /**
         * The payload key ticket_status fills is_ticket; if that key is missing, the field keeps
         * its "" default.
         */
        @SerializedName("ticket_status")
        private String is_ticket = "";

        /**
         * moderation_mode fills is_moderation; with no initializer, the field is null when the key
         * is missing, so comparisons should be null-safe.
         */
        @SerializedName("moderation_mode")
        private String is_moderation;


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

        public String getStrLastMessage() {
            return strLastMessage;
        }

        public void setStrLastMessage(String strLastMessage) {
            this.strLastMessage = strLastMessage;
        }

        public String getStrMessageTime() {
            return strMessageTime;
        }

        public void setStrMessageTime(String strMessageTime) {
            this.strMessageTime = strMessageTime;
        }

        public int getIntUnreadMessageCount() {
            return intUnreadMessageCount;
        }

        public void setIntUnreadMessageCount(int intUnreadMessageCount) {
            this.intUnreadMessageCount = intUnreadMessageCount;
        }

        public String getStrMessageID() {
            return strMessageID;
        }

        public void setStrMessageID(String strMessageID) {
            this.strMessageID = strMessageID;
        }

        public String getStrGroupMsgId() {
            return strGroupMsgId;
        }

        public void setStrGroupMsgId(String strGroupMsgId) {
            this.strGroupMsgId = strGroupMsgId;
        }

        public String getChat_history_loaded() {
            return chat_history_loaded;
        }

        public void setChat_history_loaded(String chat_history_loaded) {
            this.chat_history_loaded = chat_history_loaded;
        }

        public String getGroup_notification_status() {
            return group_notification_status;
        }

        public void setGroup_notification_status(String group_notification_status) {
            this.group_notification_status = group_notification_status;
        }

        public List<GroupChatList.DataBean.GroupMembersBean> getGroup_members() {
            return group_members;
        }

        public void setGroup_members(List<GroupChatList.DataBean.GroupMembersBean> group_members) {
            this.group_members = group_members;
        }

        public String getIs_ticket() {
            return is_ticket;
        }

        public void setIs_ticket(String is_ticket) {
            this.is_ticket = is_ticket;
        }

        public String getIs_moderation() {
            return is_moderation;
        }

        public void setIs_moderation(String is_moderation) {
            this.is_moderation = is_moderation;
        }

        public String getGroup_type() {
            return group_type;
        }

        public void setGroup_type(String group_type) {
            this.group_type = group_type;
        }

        public String getSmart_link() {
            return smart_link;
        }

        public void setSmart_link(String smart_link) {
            this.smart_link = smart_link;
        }

        public String getQr_image() {
            return qr_image;
        }

        public void setQr_image(String qr_image) {
            this.qr_image = qr_image;
        }
    }
}
