/*
 * Adds to CommonModel a list of DataBean entries, each holding one account's session and profile
 * data. That data covers user ID, auth token, email, phone, names, user and cover images,
 * relationship status, QR image, birth date, country phone code and country image, start time,
 * follower mode and friend count. All fields are read-only and no constructor sets them, so values
 * come from outside the class.
 */
package com.cybetix.android.Model;

import java.util.List;

public class Login extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The one int field, so it reads 0 when absent, while every other field is a String and
         * reads null.
         */
        private int is_mobile_verified;
        private String user_id;
        private String auth_token;
        private String email;
        private String first_name;
        private String last_name;
        private String phone;
        private String user_image;
        private String cover_image;
        private String relationship_status;
        private String qr_image;
        private String birth_date;
        private String country_phone_code;
        private String country_image;
        private String start_time;
        private String follower_mode;
        /**
         * Kept as a String, so it must be parsed before it is used as a number.
         */
        private String friend_count;

        public int getIs_mobile_verified() {
            return is_mobile_verified;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getAuth_token() {
            return auth_token;
        }

        public String getEmail() {
            return email;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getUser_image() {
            return user_image;
        }

        public String getCover_image() {
            return cover_image;
        }

        public String getRelationship_status() {
            return relationship_status;
        }

        public String getQr_image() {
            return qr_image;
        }

        public String getBirth_date() {
            return birth_date;
        }

        public String getCountry_phone_code() {
            return country_phone_code;
        }

        public String getCountry_image() {
            return country_image;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getFollower_mode() {
            return follower_mode;
        }

        public String getFriend_count() {
            return friend_count;
        }
    }
}
