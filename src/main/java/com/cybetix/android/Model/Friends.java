/*
 * Describes one friend as read-only Strings: identity, image, birth date, category, distance,
 * timestamps, relationship, friend and note values, and an allIsRead flag. It also holds a list of
 * post media entries. tabType is the only field with a setter, so it can be assigned after the
 * object is built, while every other value stays as first set. distance is a String, so any
 * numeric use needs parsing first.
 */
package com.cybetix.android.Model;

import java.util.List;

public class Friends {

    private String user_id;
    private String user_firstname;
    private String user_lastname;
    private String user_image;
    private String user_birthdate;
    private String category_id;
    private String distance;
    private String updated_at;
    private String relationship_status_updated;
    private String friend;
    private String friend_note;
    private String allIsRead;
    private String tabType;
    /**
     * Stays null when no posts were set, so callers iterating it must check for null first.
     */
    private List<PostBean> post;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_firstname() {
        return user_firstname;
    }

    public String getUser_lastname() {
        return user_lastname;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getUser_birthdate() {
        return user_birthdate;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getDistance() {
        return distance;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getRelationship_status_updated() {
        return relationship_status_updated;
    }

    public String getFriend() {
        return friend;
    }

    public String getFriend_note() {
        return friend_note;
    }

    public String getAllIsRead() {
        return allIsRead;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public List<PostBean> getPost() {
        return post;
    }

    /**
     * One post's media: its type, original and edited image and video references, and a video
     * thumbnail, all read-only Strings.
     */
    public static class PostBean {

        private String post_type;
        private String original_image;
        private String edited_image;
        private String original_video;
        private String edited_video;
        private String video_thumb;

        public String getPost_type() {
            return post_type;
        }

        public String getOriginal_image() {
            return original_image;
        }

        public String getEdited_image() {
            return edited_image;
        }

        public String getOriginal_video() {
            return original_video;
        }

        public String getEdited_video() {
            return edited_video;
        }

        public String getVideo_thumb() {
            return video_thumb;
        }
    }
}
