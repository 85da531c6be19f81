/*
 * Bundles one user id with a list of phone-book entries, each a first name, last name and list of
 * mobile numbers; the outer class is filled through its two setters.
 */
package com.cybetix.android.Model;

import java.util.List;

public class MobilePhoneBookModel {

    private String user_id;
    private List<UserDetailsBean> user_details;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_details(List<UserDetailsBean> user_details) {
        this.user_details = user_details;
    }

    public static class UserDetailsBean {

        private String first_name;
        private String last_name;
        /**
         * A list, so one contact can carry several numbers; it stays null until setMobile_number
         * is called.
         */
        private List<String> mobile_number;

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

        public List<String> getMobile_number() {
            return mobile_number;
        }

        public void setMobile_number(List<String> mobile_number) {
            this.mobile_number = mobile_number;
        }
    }
}
