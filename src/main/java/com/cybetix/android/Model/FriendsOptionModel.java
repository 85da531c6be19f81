/*
 * Models a response holding a success code, a message and a list of people entries. Each DataBean
 * describes one other user: IDs, names, images, birth dates, friendship, follow and block states,
 * counts, visibility settings and a list of categories. Each CategoryArrayBean holds one
 * category's name and visibility settings plus a selection flag. All three classes only store
 * values through setters and getters; nothing here parses, validates or links one field to
 * another.
 */
package com.cybetix.android.Model;

import java.util.List;

public class FriendsOptionModel {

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
        // Stores the list reference as given; getData returns null until this is called.
        this.data = data;
    }

    public static class DataBean {

        /**
         * Every value in this entry is kept as a String, including IDs, counts and yes-or-no
         * states, so callers compare or parse them themselves.
         */
        private String friend_note;
        private String other_id;
        private String first_name;
        private String last_name;
        private String user_image;
        private String cover_image;
        /**
         * Starts as "" like several fields below, so getBirth_date returns "" rather than null
         * until set. Fields with no initializer, such as first_name, still return null.
         */
        private String birth_date="";
        private String category_id;
        /**
         * Friendship, follow and block states are plain strings; this class gives them no meaning
         * and does not check their values.
         */
        private String friend ="";
        private String other_user_is_blocked;
        private String user_is_blocked;
        /**
         * This list and the single category_id above are set independently, and nothing keeps the
         * list in step with that ID. The list is null until setCategory_array is called.
         */
        private List<CategoryArrayBean> category_array;
        /**
         * Counts are strings defaulting to "0", so a caller needing arithmetic must parse them,
         * and an empty or non-numeric value set later would make that parse fail.
         */
        private String friend_count = "0";
        private String follower_count = "0";
        private String relationship_status_updated ="";
        private String relationship_status="";
        /**
         * Separate from birth_date; both are stored as given, and neither is filled from the
         * other.
         */
        private String user_birthdate="";
        private String can_see_relationship ="";
        private String can_see_date_of_birth ="";

        private String user_mode ="";

        private String is_follow="";

        /**
         * This setter sits apart from its getter further down; the pair works like every other
         * accessor here.
         */
        public void setFollower_count(String follower_count) {
            this.follower_count = follower_count;
        }

        public String getFriend() {
            return friend;
        }

        public void setFriend(String friend) {
            this.friend = friend;
        }

        public String getFriend_note() {
            return friend_note;
        }

        public void setFriend_note(String friend_note) {
            this.friend_note = friend_note;
        }

        public String getOther_id() {
            return other_id;
        }

        public void setOther_id(String other_id) {
            this.other_id = other_id;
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

        public String getBirth_date() {
            return birth_date;
        }

        public void setBirth_date(String birth_date) {
            this.birth_date = birth_date;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public List<CategoryArrayBean> getCategory_array() {
            return category_array;
        }

        /**
         * Stores the given list reference itself, so later changes to that list are seen through
         * getCategory_array.
         */
        public void setCategory_array(List<CategoryArrayBean> category_array) {
            this.category_array = category_array;
        }

        public String getOther_user_is_blocked() {
            return other_user_is_blocked;
        }

        public void setOther_user_is_blocked(String other_user_is_blocked) {
            this.other_user_is_blocked = other_user_is_blocked;
        }

        public String getUser_is_blocked() {
            return user_is_blocked;
        }

        public void setUser_is_blocked(String user_is_blocked) {
            this.user_is_blocked = user_is_blocked;
        }

        public String getFriend_count() {
            return friend_count;
        }

        public void setFriend_count(String friend_count) {
            this.friend_count = friend_count;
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

        public String getFollower_count() {
            return follower_count;
        }

        public String getRelationship_status() {
            return relationship_status;
        }

        public void setRelationship_status(String relationship_status) {
            this.relationship_status = relationship_status;
        }

        public String getCan_see_relationship() {
            return can_see_relationship;
        }

        public void setCan_see_relationship(String can_see_relationship) {
            this.can_see_relationship = can_see_relationship;
        }

        public String getCan_see_date_of_birth() {
            return can_see_date_of_birth;
        }

        public void setCan_see_date_of_birth(String can_see_date_of_birth) {
            this.can_see_date_of_birth = can_see_date_of_birth;
        }

        public String getUser_mode() {
            return user_mode;
        }

        public void setUser_mode(String user_mode) {
            this.user_mode = user_mode;
        }
        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        /**
         * Carries the same category fields as FeaturedProfile.DataEntity, but its category_id is a
         * String and it has no Parcel support, so it cannot be passed through a Parcel as that
         * class can.
         */
        public static class CategoryArrayBean {

            private String category_id;
            private String category_name;
            private String can_see_location;
            private String can_see_relationship;
            private String can_see_date_of_birth;
            /**
             * Both day values are strings, held as given with no unit or range check.
             */
            private String post_history_days;
            private String no_of_days;

            /**
             * Selection state, false until setSelected is called. It is held per instance, so
             * selecting one category leaves the others unchanged.
             */
            private boolean isSelected=false;

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;

            }

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public String getCan_see_location() {
                return can_see_location;
            }

            public void setCan_see_location(String can_see_location) {
                this.can_see_location = can_see_location;
            }

            public String getCan_see_relationship() {
                return can_see_relationship;
            }

            public void setCan_see_relationship(String can_see_relationship) {
                this.can_see_relationship = can_see_relationship;
            }

            public String getCan_see_date_of_birth() {
                return can_see_date_of_birth;
            }

            public void setCan_see_date_of_birth(String can_see_date_of_birth) {
                this.can_see_date_of_birth = can_see_date_of_birth;
            }

            public String getPost_history_days() {
                return post_history_days;
            }

            public void setPost_history_days(String post_history_days) {
                this.post_history_days = post_history_days;
            }

            public String getNo_of_days() {
                return no_of_days;
            }

            public void setNo_of_days(String no_of_days) {
                this.no_of_days = no_of_days;
            }
        }
    }
}
