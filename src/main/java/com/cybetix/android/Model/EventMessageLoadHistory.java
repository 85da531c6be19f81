/*
 * Models one page of event message history. The top level has an int success code, a message and a
 * list of entries. Each entry bundles a message list, a like list and an is_next_history flag that
 * defaults to "0". Message and like records are flat string holders that share message_id and
 * group_id, so any pairing between them is left to callers. Nothing here sorts, filters or
 * validates the lists.
 */
package com.cybetix.android.Model;

import java.util.List;

public class EventMessageLoadHistory {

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
     * One history chunk. Its fields are declared after their first accessors, which has no effect
     * on behaviour; both lists stay null until set, so an empty chunk can show up as null rather
     * than an empty list.
     */
    public static class DataBean {
        /**
         * Starts as the string "0", so an entry built without this value reads "0" rather than
         * null; it is a string, not a boolean or an int.
         */
        private String is_next_history = "0";

        public String getIs_next_history() {
            return is_next_history;
        }

        public void setIs_next_history(String is_next_history) {
            this.is_next_history = is_next_history;
        }


        /**
         * Messages and likes are kept as two parallel lists rather than likes nested under their
         * message, so linking a like to its message means matching message_id values.
         */
        private List<EventMessagesBean> event_messages;
        private List<LikeMessagesBean> like_messages;

        public List<EventMessagesBean> getEvent_messages() {
            return event_messages;
        }

        public void setEvent_messages(List<EventMessagesBean> event_messages) {
            this.event_messages = event_messages;
        }

        public List<LikeMessagesBean> getLike_messages() {
            return like_messages;
        }

        public void setLike_messages(List<LikeMessagesBean> like_messages) {
            this.like_messages = like_messages;
        }

        /**
         * One message. URLs for the original, edited and thumbnail images and for the video and
         * its thumbnail sit side by side; no field is required, and nothing here checks that the
         * URLs fit message_type.
         */
        public static class EventMessagesBean {

            private String message_id;
            /**
             * The sender is identified by this string alone; no parsing or format check happens in
             * this class.
             */
            private String from_xmpp_id;
            private String message_type;
            private String original_image_url;
            private String edited_image_url;
            private String thumb_image_url;
            /**
             * latest_message_id is stored separately from message_id and is never derived from it
             * here.
             */
            private String latest_message_id;
            private String group_id;
            private String message_str;
            private String message_time;
            private String video_url;
            private String thumb_video_url;
            /**
             * is_read is a string flag, so its values are whatever the source supplies and tests
             * on it are string comparisons.
             */
            private String is_read;

            private String opponent_display_name;

            private String opponent_image_url;
            /**
             * is_download is the only primitive flag in this record: it starts false for every new
             * instance, can never be null, and changes only through setIs_download.
             */
            private boolean is_download;


            public String getOpponent_display_name() {
                return opponent_display_name;
            }

            public void setOpponent_display_name(String opponent_display_name) {
                this.opponent_display_name = opponent_display_name;
            }

            public String getOpponent_image_url() {
                return opponent_image_url;
            }

            public void setOpponent_image_url(String opponent_image_url) {
                this.opponent_image_url = opponent_image_url;
            }

            public String getIs_read() {
                return is_read;
            }

            public void setIs_read(String is_read) {
                this.is_read = is_read;
            }

            public String getThumb_image_url() {
                return thumb_image_url;
            }

            public void setThumb_image_url(String thumb_image_url) {
                this.thumb_image_url = thumb_image_url;
            }

            public String getLatest_message_id() {
                return latest_message_id;
            }

            public void setLatest_message_id(String latest_message_id) {
                this.latest_message_id = latest_message_id;
            }

            public String getGroup_id() {
                return group_id;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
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

            public boolean isIs_download() {
                return is_download;
            }

            public void setIs_download(boolean is_download) {
                this.is_download = is_download;
            }

            public String getMessage_id() {
                return message_id;
            }

            public void setMessage_id(String message_id) {
                this.message_id = message_id;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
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

            public String getMessage_time() {
                return message_time;
            }

            public void setMessage_time(String message_time) {
                this.message_time = message_time;
            }
        }

        /**
         * One like record. message_id and comment_id tie it to a message or a comment, and
         * group_id ties it to a group; all are plain strings with no link to an actual
         * EventMessagesBean object.
         */
        public static class LikeMessagesBean {

            /**
             * likeTimeStamp is camelCase unlike its neighbours and is kept as a string, so
             * ordering likes by time means parsing it first.
             */
            private String likeTimeStamp;
            private String user_display_name;
            /**
             * is_liked holds its state as a string, so checks against it are string comparisons
             * rather than boolean tests.
             */
            private String is_liked;
            private String master_type;
            private String user_profile_picture;
            private String message_id;
            private String user_id;
            private String comment_id;
            private String group_id;
            private String user_name;
            /**
             * user_xmpp_id sits beside user_id and user_name, but none of the three is derived
             * from another, so each must be set on its own.
             */
            private String user_xmpp_id;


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
