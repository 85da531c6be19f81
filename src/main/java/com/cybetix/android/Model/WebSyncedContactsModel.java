/*
 * Wraps a list of user records, each with profile strings, a phone number, a friend value and an
 * is_follow value. It has the same shape as SearchUser's users plus phone_number, but no paging.
 * Only friend and is_follow are settable, so callers can update a row in place after a change.
 */
package com.cybetix.android.Model;

import java.util.List;

public class WebSyncedContactsModel extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String user_birthdate;
        private String relationship_status_updated;
        private String user_image;
        private String user_mode;
        private String user_id;
        private String first_name;
        private String last_name;
        /**
         * The only field not also found in SearchUser's user bean.
         */
        private String phone_number;
        private String friend;
        private String is_follow;

        public String getUser_birthdate() {
            return user_birthdate;
        }

        public String getRelationship_status_updated() {
            return relationship_status_updated;
        }

        public String getUser_image() {
            return user_image;
        }

        public String getUser_mode() {
            return user_mode;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public String getFriend() {
            return friend;
        }

        /**
         * Changes only this object in memory.
         */
        public void setFriend(String friend) {
            this.friend = friend;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }
    }
}
