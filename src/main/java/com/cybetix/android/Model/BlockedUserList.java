/*
 * Holds a list of user entries, each a set of String fields: id, names, image, birthdate,
 * relationship status update and a note. None has a setter, so entries can only be read.
 */
package com.cybetix.android.Model;

import java.util.List;

public class BlockedUserList extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String user_id;
        private String first_name;
        private String last_name;
        private String user_image;
        /**
         * Kept as a String; any date handling must parse it first.
         */
        private String user_birthdate;
        private String relationship_status_updated;
        private String friend_note;

        public String getUser_id() {
            return user_id;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getUser_image() {
            return user_image;
        }

        public String getUser_birthdate() {
            return user_birthdate;
        }

        public String getRelationship_status_updated() {
            return relationship_status_updated;
        }

        public String getFriend_note() {
            return friend_note;
        }
    }
}
