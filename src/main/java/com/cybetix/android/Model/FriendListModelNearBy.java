/*
 * Adds to CommonModel a list of DataBean entries, each splitting friends into two lists,
 * all_friends and nearby_friends, that use separate bean types. Both types share the same user
 * fields and two booleans, selected and deleted, which start false until a setter changes them.
 * AllFriendsBean also has an email. Their setters differ: AllFriendsBean can set id and email, but
 * NearbyFriendsBean cannot set either, so code that edits both kinds must handle each type on its
 * own.
 */
package com.cybetix.android.Model;

import java.util.List;

public class FriendListModelNearBy extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The two lists hold different types. The same person appearing in both is therefore two
         * separate objects, and a flag set on one is not seen on the other.
         */
        private List<AllFriendsBean> all_friends;
        private List<NearbyFriendsBean> nearby_friends;

        public List<AllFriendsBean> getAll_friends() {
            return all_friends;
        }

        public List<NearbyFriendsBean> getNearby_friends() {
            return nearby_friends;
        }

        /**
         * Every field has a setter except user_birthdate and relationship_status_updated, which
         * can only be read.
         */
        public static class AllFriendsBean {

            private String email;
            private String id;
            private String user_id;
            private String user_firstname;
            private String user_lastname;
            private String user_image;
            private String user_birthdate;
            private String relationship_status_updated;
            /**
             * selected and deleted are independent booleans that start false and change only
             * through their own setters. Nothing here clears one when the other is set, so an
             * entry can be both selected and deleted at once.
             */
            private boolean selected;
            private boolean deleted;

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_firstname() {
                return user_firstname;
            }

            public void setUser_firstname(String user_firstname) {
                this.user_firstname = user_firstname;
            }

            public String getUser_lastname() {
                return user_lastname;
            }

            public void setUser_lastname(String user_lastname) {
                this.user_lastname = user_lastname;
            }

            public String getUser_image() {
                return user_image;
            }

            public void setUser_image(String user_image) {
                this.user_image = user_image;
            }

            public String getUser_birthdate() {
                return user_birthdate;
            }

            public String getRelationship_status_updated() {
                return relationship_status_updated;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public boolean isDeleted() {
                return deleted;
            }

            public void setDeleted(boolean deleted) {
                this.deleted = deleted;
            }
        }

        /**
         * Has the same user fields as AllFriendsBean minus email. Its id can be read but not set,
         * and birth date and relationship timestamp are read-only here too.
         */
        public static class NearbyFriendsBean {

            private String id;
            private String user_id;
            private String user_firstname;
            private String user_lastname;
            private String user_image;
            private String user_birthdate;
            private String relationship_status_updated;
            /**
             * Both flags start false on each new entry. As in AllFriendsBean, setting deleted
             * leaves selected unchanged, so any combination of the two can occur.
             */
            private boolean selected;
            private boolean deleted;

            public String getId() {
                return id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_firstname() {
                return user_firstname;
            }

            public void setUser_firstname(String user_firstname) {
                this.user_firstname = user_firstname;
            }

            public String getUser_lastname() {
                return user_lastname;
            }

            public void setUser_lastname(String user_lastname) {
                this.user_lastname = user_lastname;
            }

            public String getUser_image() {
                return user_image;
            }

            public void setUser_image(String user_image) {
                this.user_image = user_image;
            }

            public String getUser_birthdate() {
                return user_birthdate;
            }

            public String getRelationship_status_updated() {
                return relationship_status_updated;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public boolean isDeleted() {
                return deleted;
            }

            public void setDeleted(boolean deleted) {
                this.deleted = deleted;
            }
        }
    }
}
