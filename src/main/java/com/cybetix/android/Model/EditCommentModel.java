/*
 * Carries the comment text in a read-only DataBean inside the data list, beside the inherited
 * status.
 */
package com.cybetix.android.Model;

import java.util.List;

public class EditCommentModel extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String comment_text;

        public String getComment_text() {
            return comment_text;
        }
    }
}
