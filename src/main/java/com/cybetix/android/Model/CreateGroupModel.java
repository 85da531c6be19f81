/*
 * Carries a group name, image and id, all read-only Strings inside the data list; the id is text,
 * not a number.
 */
package com.cybetix.android.Model;

import java.util.List;

public class CreateGroupModel extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String group_name;
        private String group_image;
        private String group_id;

        public String getGroup_name() {
            return group_name;
        }

        public String getGroup_image() {
            return group_image;
        }

        public String getGroup_id() {
            return group_id;
        }
    }
}
