/*
 * Adds to CommonModel a list of DataBean items, each exposing one read-only is_moderation String.
 */
package com.cybetix.android.Model;

import java.util.List;

public class GroupJoin extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String is_moderation;

        public String getIs_moderation() {
            return is_moderation;
        }
    }
}
