/*
 * Holds a parsed server reply for a shared post: an integer success flag, a message string and a
 * list of DataEntity records, each a flat set of string fields for one post. Every member is a
 * plain getter or setter with no validation or conversion, so whatever fills the object decides
 * what the values mean. Nothing is initialised here, so success starts at 0 and message and data
 * start as null until set. The list is stored and returned by reference, so changes made through
 * getData show up in this object.
 */
package com.cybetix.android.Model;

import java.util.List;

public class SharePost {

    /**
     * Defaults to 0 when never set, and no value is given a meaning in this class, so producer and
     * reader must agree on which number signals success.
     */
    private int success;
    private String message;
    /**
     * Null until setData is called, so callers should check before iterating; a null list and an
     * empty list are different states here.
     */
    private List<DataEntity> data;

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

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits the caller makes to that
     * list also change this object's data.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances can be created without an outer SharePost. Every field is
     * a String, including ids and type codes, so no numeric parsing happens here, and all fields
     * start as null.
     */
    public static class DataEntity {
        /**
         * Field names keep underscores. A mapper that binds by field or accessor name depends on
         * this exact spelling, so renaming a field would change which key it reads.
         */
        private String user_id;
        private String category_id;
        private String post_type;
        private String featured_type;
        private String tagged_friend;
        private String post_text;
        private String original_image;
        private String edited_image;
        private String original_video;
        private String edited_video;
        private String video_thumb;
        private String post_link_url;
        private String post_link_url_description;
        private String post_background_id;
        private String post_text_thumb;
        private String background_image_url;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getPost_type() {
            return post_type;
        }

        public void setPost_type(String post_type) {
            this.post_type = post_type;
        }

        public String getFeatured_type() {
            return featured_type;
        }

        public void setFeatured_type(String featured_type) {
            this.featured_type = featured_type;
        }

        public String getTagged_friend() {
            return tagged_friend;
        }

        public void setTagged_friend(String tagged_friend) {
            this.tagged_friend = tagged_friend;
        }

        public String getPost_text() {
            return post_text;
        }

        public void setPost_text(String post_text) {
            this.post_text = post_text;
        }

        public String getOriginal_image() {
            return original_image;
        }

        public void setOriginal_image(String original_image) {
            this.original_image = original_image;
        }

        public String getEdited_image() {
            return edited_image;
        }

        public void setEdited_image(String edited_image) {
            this.edited_image = edited_image;
        }

        public String getOriginal_video() {
            return original_video;
        }

        public void setOriginal_video(String original_video) {
            this.original_video = original_video;
        }

        public String getEdited_video() {
            return edited_video;
        }

        public void setEdited_video(String edited_video) {
            this.edited_video = edited_video;
        }

        public String getVideo_thumb() {
            return video_thumb;
        }

        public void setVideo_thumb(String video_thumb) {
            this.video_thumb = video_thumb;
        }

        public String getPost_link_url() {
            return post_link_url;
        }

        public void setPost_link_url(String post_link_url) {
            this.post_link_url = post_link_url;
        }

        public String getPost_link_url_description() {
            return post_link_url_description;
        }

        public void setPost_link_url_description(String post_link_url_description) {
            this.post_link_url_description = post_link_url_description;
        }

        public String getPost_background_id() {
            return post_background_id;
        }

        public void setPost_background_id(String post_background_id) {
            this.post_background_id = post_background_id;
        }

        public String getPost_text_thumb() {
            return post_text_thumb;
        }

        public void setPost_text_thumb(String post_text_thumb) {
            this.post_text_thumb = post_text_thumb;
        }

        public String getBackground_image_url() {
            return background_image_url;
        }

        public void setBackground_image_url(String background_image_url) {
            this.background_image_url = background_image_url;
        }
    }
}
