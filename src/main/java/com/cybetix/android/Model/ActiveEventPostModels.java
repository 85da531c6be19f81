package com.cybetix.android.Model;

import java.util.List;

public class ActiveEventPostModels extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String is_radius_set;
        private String latitude;
        private String longitude;
        private String location_radius;

        public String getIs_radius_set() {
            return is_radius_set;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLocation_radius() {
            return location_radius;
        }
    }
}
