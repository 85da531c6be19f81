/*
 * Holds a list of countries, each with a name, image, code and phone code, all read-only Strings.
 */
package com.cybetix.android.Model;

import java.util.List;

public class CountryPicker extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String country;
        private String country_image;
        private String country_code;
        /**
         * Stored as text, so leading zeros survive where an int would drop them.
         */
        private String country_phone_code;

        public String getCountry() {
            return country;
        }

        public String getCountry_image() {
            return country_image;
        }

        public String getCountry_code() {
            return country_code;
        }

        public String getCountry_phone_code() {
            return country_phone_code;
        }
    }
}
