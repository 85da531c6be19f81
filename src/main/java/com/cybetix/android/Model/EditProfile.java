/*
 * Holds profile entries with names, image links, birth date, QR image, start time and friend
 * count, all read-only Strings.
 */
package com.cybetix.android.Model;

import java.util.List;

public class EditProfile extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String first_name;
        private String last_name;
        private String user_image;
        private String cover_image;
        /**
         * Kept as text; any date handling needs parsing first.
         */
        private String birth_date;
        private String qr_image;
        private String start_time;
        /**
         * A String, not an int, so it must be parsed before arithmetic, and parsing throws on
         * non-numeric text.
         */
        private String friend_count;

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getUser_image() {
            return user_image;
        }

        public String getCover_image() {
            return cover_image;
        }

        public String getBirth_date() {
            return birth_date;
        }

        public String getQr_image() {
            return qr_image;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getFriend_count() {
            return friend_count;
        }
    }
}
