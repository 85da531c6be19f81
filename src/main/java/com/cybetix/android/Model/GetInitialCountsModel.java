/*
 * Adds to CommonModel a list of DataBean items, each exposing general_counts as one read-only
 * String rather than a number.
 */
package com.cybetix.android.Model;

import java.util.List;

public class GetInitialCountsModel extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String general_counts;

        public String getGeneral_counts() {
            return general_counts;
        }
    }
}
