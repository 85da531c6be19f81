/*
 * Wraps a list of settings entries, each holding comment, like and tagged values as strings; none
 * has a setter, so unset values read as null.
 */
package com.cybetix.android.Model;

import java.util.List;

public class NotificationSettings extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String comment;
        private String like;
        private String tagged;

        public String getComment() {
            return comment;
        }

        public String getLike() {
            return like;
        }

        public String getTagged() {
            return tagged;
        }
    }
}
