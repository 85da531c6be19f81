/*
 * Returns a post's featured type and category id as read-only Strings in data entries, so both are
 * compared as text.
 */
package com.cybetix.android.Model;

import java.util.List;

public class EditPostModel extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String featured_type;
        private String category_id;

        public String getFeatured_type() {
            return featured_type;
        }

        public String getCategory_id() {
            return category_id;
        }
    }
}
