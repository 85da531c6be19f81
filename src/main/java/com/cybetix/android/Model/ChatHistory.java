/*
 * Models a chat history response: a top-level success code and message, plus a list of DataBean
 * entries that each hold a list of p2p message records. DataBean also declares static nested
 * record types for group messages, event messages and likes. Every class is a mutable holder with
 * getters and setters and no logic, so the code that reads these objects does any parsing of
 * times, checking of flags or choosing between media URLs. Fields carry no annotations, so any
 * name-based JSON mapping matches keys to the field names exactly as written.
 */
package com.cybetix.android.Model;

import java.util.List;

/**
 * An instance made with the implicit no-argument constructor has null message and data and success
 * 0 until its setters run.
 */
public class ChatHistory {

    private String message;

    /**
     * Left null, not empty, when never set, so callers that iterate it must check for null first.
     */
    private List<DataBean> data;

    public int getSuccess() {
        return success;
    }

    /**
     * Any int is accepted; nothing here maps codes to outcomes.
     */
    public void setSuccess(int success) {
        this.success = success;
    }

    /**
     * Declared after its accessors; as a primitive int it is never null, and a missing or unset
     * value reads as 0, the same as an explicit 0.
     */
    private int success;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself; changes made through it change this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list show here;
     * null is accepted.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances can be created without a ChatHistory instance; its only
     * field is the p2p message list.
     */
    public static class DataBean {
        /**
         * Null until set, so an empty list and an absent list are different states for callers.
         */
        private List<P2pMessagesBean> p2p_messages;

        public List<P2pMessagesBean> getP2p_messages() {
            return p2p_messages;
        }

        public void setP2p_messages(List<P2pMessagesBean> p2p_messages) {
            this.p2p_messages = p2p_messages;
        }

        /**
         * One record in the p2p_messages list, with IDs, text, type, media URLs and private mode
         * fields; of the record types here, only this one has is_deleted and the private mode
         * fields.
         */
        public static class P2pMessagesBean {

            public boolean isIs_read() {
                return is_read;
            }

            public void setIs_read(boolean is_read) {
                this.is_read = is_read;
            }

            /**
             * Primitive boolean, so it is false when unset, and a record whose flag was never
             * filled reads the same as one set to false.
             */
            private boolean is_read;

            /**
             * IDs are strings; nothing here compares message_id, my_message_id and
             * latest_message_id or requires any of them to be present.
             */
            private String message_id;
            /**
             * Kept as raw text and never parsed here, so the caller must handle any ordering or
             * comparison by time.
             */
            private String message_time;
            /**
             * thumb_image_url, edited_image_url, original_image_url, video_url and thumb_video_url
             * are independent strings; nothing here ties them to message_type or chooses among
             * them.
             */
            private String thumb_image_url;
            private String my_message_id;
            private String opponent_xmpp_id;
            private String opponent_display_name;
            private String latest_message_id;
            /**
             * Primitive boolean like is_read, so it defaults to false.
             */
            private boolean is_deleted;
            private String message_str;
            /**
             * message_type is free text; no set of allowed values is enforced, so an unknown type
             * is stored like any other.
             */
            private String message_type;
            private String edited_image_url;
            /**
             * Independent of private_mode_time and private_mode_endTime; setting the flag neither
             * sets nor checks either time, and nothing here checks any order between the two
             * times.
             */
            private boolean is_private_mode_on;
            private String private_mode_time;
            /**
             * from_xmpp_id and opponent_xmpp_id are separate fields; nothing here compares them,
             * so the caller must work out which side a record came from.
             */
            private String from_xmpp_id;
            private String original_image_url;
            private String video_url;
            private String thumb_video_url;
            /**
             * Its name mixes snake case with endTime; any name-based mapping must use this exact
             * spelling.
             */
            private String private_mode_endTime;

            public String getMy_message_id() {
                return my_message_id;
            }

            public void setMy_message_id(String my_message_id) {
                this.my_message_id = my_message_id;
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

            /**
             * Returns the stored name as received; no fallback to an ID is applied here when it is
             * null or empty.
             */
            public String getOpponent_display_name() {
                return opponent_display_name;
            }

            public void setOpponent_display_name(String opponent_display_name) {
                this.opponent_display_name = opponent_display_name;
            }

            public String getLatest_message_id() {
                return latest_message_id;
            }

            public void setLatest_message_id(String latest_message_id) {
                this.latest_message_id = latest_message_id;
            }

            public boolean isIs_deleted() {
                return is_deleted;
            }

            public void setIs_deleted(boolean is_deleted) {
                this.is_deleted = is_deleted;
            }

            public String getMessage_str() {
                return message_str;
            }

            /**
             * Accepts any string, including null or empty; no length limit is applied.
             */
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

            /**
             * Returns the raw string; no parsing happens here, so an unparseable value fails only
             * where the caller parses it.
             */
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

            public String getThumb_video_url() {
                return thumb_video_url;
            }

            public void setThumb_video_url(String thumb_video_url) {
                this.thumb_video_url = thumb_video_url;
            }

            public String getPrivate_mode_endTime() {
                return private_mode_endTime;
            }

            public void setPrivate_mode_endTime(String private_mode_endTime) {
                this.private_mode_endTime = private_mode_endTime;
            }
        }

        /**
         * Same shape as the p2p record minus my_message_id, opponent_xmpp_id, is_deleted and the
         * private mode fields, plus group_id, opponent_image_url and is_download. It shares no
         * supertype with the other records, so code that handles several kinds must treat each
         * class separately.
         */
        public static class GroupMessagesBean {

            public boolean isIs_read() {
                return is_read;
            }

            public void setIs_read(boolean is_read) {
                this.is_read = is_read;
            }

            /**
             * Defaults to false when unset, as in the other records.
             */
            private boolean is_read;

            private String message_id;
            private String message_time;
            private String thumb_image_url;
            /**
             * Stored as text; nothing here requires it, so a record with a null group_id is
             * accepted.
             */
            private String group_id;
            private String opponent_image_url;
            private String opponent_display_name;
            private String latest_message_id;
            /**
             * Free text as in the p2p record; nothing checks it against which URL fields are set.
             */
            private String message_type;
            private String edited_image_url;
            /**
             * A String rather than a boolean, unlike is_read; it is stored as given, so callers
             * must compare its text and handle null.
             */
            private String is_download;
            private String from_xmpp_id;
            private String original_image_url;
            private String video_url;
            private String thumb_video_url;
            private String message_str;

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

            public String getThumb_image_url() {
                return thumb_image_url;
            }

            public void setThumb_image_url(String thumb_image_url) {
                this.thumb_image_url = thumb_image_url;
            }

            public String getGroup_id() {
                return group_id;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public String getOpponent_image_url() {
                return opponent_image_url;
            }

            public void setOpponent_image_url(String opponent_image_url) {
                this.opponent_image_url = opponent_image_url;
            }

            public String getOpponent_display_name() {
                return opponent_display_name;
            }

            public void setOpponent_display_name(String opponent_display_name) {
                this.opponent_display_name = opponent_display_name;
            }

            public String getLatest_message_id() {
                return latest_message_id;
            }

            public void setLatest_message_id(String latest_message_id) {
                this.latest_message_id = latest_message_id;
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

            public String getIs_download() {
                return is_download;
            }

            public void setIs_download(String is_download) {
                this.is_download = is_download;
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
        }

        /**
         * Has exactly the same sixteen fields as GroupMessagesBean in a different order, yet it is
         * a separate class with no common supertype. A field added to one is not added to the
         * other, and values must be copied field by field to move between them.
         */
        public static class EventMessagesBean {
            public boolean isIs_read() {
                return is_read;
            }

            public void setIs_read(boolean is_read) {
                this.is_read = is_read;
            }

            private boolean is_read;
            private String message_type;
            private String message_id;
            private String latest_message_id;
            private String opponent_display_name;
            private String message_time;
            /**
             * Present here as in the group record; like every field here, it may be null.
             */
            private String group_id;
            private String opponent_image_url;
            /**
             * Also a String here, as in the group record, so the same text comparison applies.
             */
            private String is_download;
            private String from_xmpp_id;

            private String edited_image_url;
            private String original_image_url;
            private String video_url;
            private String thumb_video_url;
            private String thumb_image_url;
            private String message_str;

            public String getMessage_str() {
                return message_str;
            }

            public void setMessage_str(String message_str) {
                this.message_str = message_str;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getOriginal_image_url() {
                return original_image_url;
            }

            public void setOriginal_image_url(String original_image_url) {
                this.original_image_url = original_image_url;
            }

            public String getThumb_video_url() {
                return thumb_video_url;
            }

            public void setThumb_video_url(String thumb_video_url) {
                this.thumb_video_url = thumb_video_url;
            }

            public String getThumb_image_url() {
                return thumb_image_url;
            }

            public void setThumb_image_url(String thumb_image_url) {
                this.thumb_image_url = thumb_image_url;
            }

            public String getFrom_xmpp_id() {
                return from_xmpp_id;
            }

            public void setFrom_xmpp_id(String from_xmpp_id) {
                this.from_xmpp_id = from_xmpp_id;
            }

            public String getEdited_image_url() {
                return edited_image_url;
            }

            public void setEdited_image_url(String edited_image_url) {
                this.edited_image_url = edited_image_url;
            }

            public String getMessage_type() {
                return message_type;
            }

            public void setMessage_type(String message_type) {
                this.message_type = message_type;
            }

            public String getMessage_id() {
                return message_id;
            }

            public void setMessage_id(String message_id) {
                this.message_id = message_id;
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

            public String getMessage_time() {
                return message_time;
            }

            public void setMessage_time(String message_time) {
                this.message_time = message_time;
            }

            public String getGroup_id() {
                return group_id;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public String getOpponent_image_url() {
                return opponent_image_url;
            }

            public void setOpponent_image_url(String opponent_image_url) {
                this.opponent_image_url = opponent_image_url;
            }

            public String getIs_download() {
                return is_download;
            }

            public void setIs_download(String is_download) {
                this.is_download = is_download;
            }
        }

        /**
         * Holds user fields, message_id, comment_id, master_type, group_id and likeTimeStamp;
         * unlike the other three record types, it has no is_read and no media URL fields.
         */
        public static class LikeMessagesBean {

            private String user_xmpp_id;
            private String user_name;
            /**
             * A String, not a boolean, so its values are compared as text, and a missing value is
             * null rather than false.
             */
            private String is_liked;
            private String user_profile_picture;
            /**
             * message_id and comment_id are both optional here; nothing checks that either one or
             * both are set.
             */
            private String message_id;
            private String comment_id;
            private String user_display_name;
            /**
             * Stored as free text; no fixed set of values is checked here.
             */
            private String master_type;
            /**
             * user_id and user_xmpp_id are separate strings; nothing here keeps them consistent.
             */
            private String user_id;
            private String group_id;
            /**
             * The only camel-case field in this record; it is kept as raw text, so the caller must
             * do any parsing or ordering by time.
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
