/*
 * Wraps a list of DataBean entries, and DataBean declares no fields at all.
 */
package com.cybetix.android.Model;

import java.util.List;

public class ViewPostCountModel extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
