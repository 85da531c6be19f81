/*
 * Pairs the inherited status with entries whose is_forced flag is a String, so it is compared as
 * text.
 */
package com.cybetix.android.Model;

import java.util.List;

public class AppVersion extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String is_forced;

        public String getIs_forced() {
            return is_forced;
        }
    }
}
