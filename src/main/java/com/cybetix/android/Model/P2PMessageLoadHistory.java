/*
 * Holds one peer-to-peer message history response: a success int, a message string and a list of
 * DataBean entries, each with an is_next_history flag and two separate lists, one of message
 * entries and one of like entries. Every class here only stores values through getters and
 * setters, with no checks or logic. Getters hand back the stored list objects themselves, so a
 * caller that edits a returned list also edits the model. Fields with no initializer read null for
 * objects, false for booleans and 0 for ints until something sets them.
 */
package com.cybetix.android.Model;

import java.util.List;

public class P2PMessageLoadHistory {

    /**
     * Only the DataBean constructor sets a default, and this field is not in DataBean, so an
     * unfilled response reads 0 here and null for message and data.
     */
    private int success;
    private String message;
    /**
     * Stays null until setData runs, so callers must check for null before iterating rather than
     * expect an empty list.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Groups the history flag with the messages and likes that came with it; the two lists are
     * independent and nothing here keeps their sizes or order in step.
     */
    public static class DataBean {

        /**
         * Kept as text rather than a boolean, so callers compare strings against it; nothing in
         * this class reads the value.
         */
        private String is_next_history;
        private List<P2pMessagesBean> p2p_messages;
        private List<LikeMessagesBean> like_messages;

        /**
         * Presets the flag to "0" so a DataBean built with new and never given the flag reads "0"
         * instead of null; p2p_messages and like_messages get no such default and stay null.
         */
        public DataBean() {
            is_next_history = "0";
        }

        public String getIs_next_history() {
            return is_next_history;
        }

        public void setIs_next_history(String is_next_history) {
            this.is_next_history = is_next_history;
        }

        public List<P2pMessagesBean> getP2p_messages() {
            return p2p_messages;
        }

        public void setP2p_messages(List<P2pMessagesBean> p2p_messages) {
            this.p2p_messages = p2p_messages;
        }

        public List<LikeMessagesBean> getLike_messages() {
            return like_messages;
        }

        public void setLike_messages(List<LikeMessagesBean> like_messages) {
            this.like_messages = like_messages;
        }

        /**
         * One message entry mixing text, media URL fields and three boolean flags; no field
         * depends on another here, so setting message_type neither requires nor clears any URL
         * field.
         */
        public static class P2pMessagesBean {

            /**
             * my_message_id, message_id and latest_message_id are three separate strings; nothing
             * in this class compares them or keeps them in step.
             */
            private String my_message_id;
            private String message_id;
            private String message_time;
            private String thumb_image_url;
            private String opponent_xmpp_id;
            private String latest_message_id;
            private String opponent_display_name;
            /**
             * is_deleted, is_private_mode_on and is_read are primitives, so they read false until
             * set, while every String field in this bean reads null.
             */
            private boolean is_deleted;
            private String thumb_video_url;
            private String message_str;
            private String message_type;
            private String edited_image_url;
            private boolean is_private_mode_on;
            /**
             * private_mode_time and private_mode_endTime are raw strings; no parsing happens here
             * and nothing checks which comes first.
             */
            private String private_mode_time;
            private String from_xmpp_id;
            private String original_image_url;
            private String video_url;
            /**
             * Spelled with a camel-case tail after the underscore; its getter and setter carry the
             * same spelling, so keep it when renaming.
             */
            private String private_mode_endTime;
            private boolean is_read;

            public String getMy_message_id() {
                return my_message_id;
            }

            public void setMy_message_id(String my_message_id) {
                this.my_message_id = my_message_id;
            }

            /**
             * Boolean getters in this bean are named isIs_ followed by the rest of the field name,
             * because the "is" prefix sits in front of a field that already starts with is_;
             * callers must use these exact names.
             */
            public boolean isIs_read() {
                return is_read;
            }

            public void setIs_read(boolean is_read) {
                this.is_read = is_read;
            }

            public String getThumb_image_url() {
                return thumb_image_url;
            }

            public void setThumb_image_url(String thumb_image_url) {
                this.thumb_image_url = thumb_image_url;
            }

            public String getOpponent_xmpp_id() {
                return opponent_xmpp_id;
            }

            public void setOpponent_xmpp_id(String opponent_xmpp_id) {
                this.opponent_xmpp_id = opponent_xmpp_id;
            }

            public String getLatest_message_id() {
                return latest_message_id;
            }

            public void setLatest_message_id(String latest_message_id) {
                this.latest_message_id = latest_message_id;
            }

            public String getOpponent_display_name() {
                return opponent_display_name;
            }

            public void setOpponent_display_name(String opponent_display_name) {
                this.opponent_display_name = opponent_display_name;
            }

            public boolean isIs_deleted() {
                return is_deleted;
            }

            public void setIs_deleted(boolean is_deleted) {
                this.is_deleted = is_deleted;
            }

            public String getThumb_video_url() {
                return thumb_video_url;
            }

            public void setThumb_video_url(String thumb_video_url) {
                this.thumb_video_url = thumb_video_url;
            }

            public String getMessage_str() {
                return message_str;
            }

            public void setMessage_str(String message_str) {
                this.message_str = message_str;
            }

            public String getMessage_type() {
                return message_type;
            }

            public void setMessage_type(String message_type) {
                this.message_type = message_type;
            }

            public String getEdited_image_url() {
                return edited_image_url;
            }

            public void setEdited_image_url(String edited_image_url) {
                this.edited_image_url = edited_image_url;
            }

            public boolean isIs_private_mode_on() {
                return is_private_mode_on;
            }

            public void setIs_private_mode_on(boolean is_private_mode_on) {
                this.is_private_mode_on = is_private_mode_on;
            }

            public String getPrivate_mode_time() {
                return private_mode_time;
            }

            public void setPrivate_mode_time(String private_mode_time) {
                this.private_mode_time = private_mode_time;
            }

            public String getFrom_xmpp_id() {
                return from_xmpp_id;
            }

            public void setFrom_xmpp_id(String from_xmpp_id) {
                this.from_xmpp_id = from_xmpp_id;
            }

            public String getOriginal_image_url() {
                return original_image_url;
            }

            public void setOriginal_image_url(String original_image_url) {
                this.original_image_url = original_image_url;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getPrivate_mode_endTime() {
                return private_mode_endTime;
            }

            public void setPrivate_mode_endTime(String private_mode_endTime) {
                this.private_mode_endTime = private_mode_endTime;
            }

            public String getMessage_id() {
                return message_id;
            }

            public void setMessage_id(String message_id) {
                this.message_id = message_id;
            }

            public String getMessage_time() {
                return message_time;
            }

            public void setMessage_time(String message_time) {
                this.message_time = message_time;
            }
        }

        /**
         * One like record in which every field is a String, including is_liked, so a like state is
         * text here, unlike the boolean flags in P2pMessagesBean.
         */
        public static class LikeMessagesBean {

            private String comment_id;
            private String user_id;
            private String group_id;
            private String master_type;
            private String user_name;
            private String user_profile_picture;
            private String user_display_name;
            private String user_xmpp_id;
            private String is_liked;
            /**
             * Nothing in these classes links this id to a P2pMessagesBean in the sibling list; any
             * matching of likes to messages is done by callers.
             */
            private String message_id;
            /**
             * The only camel-case field in this bean; code that reads fields by name must use this
             * exact spelling.
             */
            private String likeTimeStamp;


            public String getUser_xmpp_id() {
                return user_xmpp_id;
            }

            public void setUser_xmpp_id(String user_xmpp_id) {
                this.user_xmpp_id = user_xmpp_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getIs_liked() {
                return is_liked;
            }

            public void setIs_liked(String is_liked) {
                this.is_liked = is_liked;
            }

            public String getUser_profile_picture() {
                return user_profile_picture;
            }

            public void setUser_profile_picture(String user_profile_picture) {
                this.user_profile_picture = user_profile_picture;
            }

            public String getMessage_id() {
                return message_id;
            }

            public void setMessage_id(String message_id) {
                this.message_id = message_id;
            }

            public String getComment_id() {
                return comment_id;
            }

            public void setComment_id(String comment_id) {
                this.comment_id = comment_id;
            }

            public String getUser_display_name() {
                return user_display_name;
            }

            public void setUser_display_name(String user_display_name) {
                this.user_display_name = user_display_name;
            }

            public String getMaster_type() {
                return master_type;
            }

            public void setMaster_type(String master_type) {
                this.master_type = master_type;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getGroup_id() {
                return group_id;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public String getLikeTimeStamp() {
                return likeTimeStamp;
            }

            public void setLikeTimeStamp(String likeTimeStamp) {
                this.likeTimeStamp = likeTimeStamp;
            }
        }
    }
}
