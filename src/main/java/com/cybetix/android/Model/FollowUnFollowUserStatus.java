/*
 * Adds to CommonModel a list of DataBean items, each holding one follow-state value kept as a
 * String.
 */
package com.cybetix.android.Model;

import java.util.List;

public class FollowUnFollowUserStatus extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String is_follow;

        public String getIs_follow() {
            return is_follow;
        }
    }
}
