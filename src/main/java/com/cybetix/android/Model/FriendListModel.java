/*
 * Adds to CommonModel a list of friend entries. Each entry is a mutable DataEntity with contact
 * details, names, an image, a birth date and a relationship-status timestamp, plus a boolean
 * selected flag that changes only through setSelected.
 */
package com.cybetix.android.Model;

import java.util.List;

public class FriendListModel extends CommonModel {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Setters cover contact and name fields, but user_birthdate and relationship_status_updated
     * have only getters. Those two values can therefore be read but not changed through this
     * class.
     */
    public static class DataEntity {

        private String id;
        private String user_phone;
        private String email;
        private String cover_image;
        /**
         * id and user_id are separate String fields, and nothing here ties one to the other. A
         * change to one leaves the other as it was.
         */
        private String user_id;
        private String user_firstname;
        private String user_lastname;
        private String user_image;
        private String user_birthdate;
        private String relationship_status_updated;
        /**
         * A boolean, so each new entry starts false and keeps that value until setSelected changes
         * it. It is independent of every user detail in the entry.
         */
        private boolean selected;

        public void setId(String id) {
            this.id = id;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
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
    }
}
