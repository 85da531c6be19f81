/*
 * Adds to CommonModel a list of DataBean items giving like state and total likes. Both are
 * Strings, so the count must be parsed before any arithmetic.
 */
package com.cybetix.android.Model;

import java.util.List;

public class LikeDisLikeCommentModel extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String likebyme;
        private String total_likes;

        public String getLikebyme() {
            return likebyme;
        }

        public String getTotal_likes() {
            return total_likes;
        }
    }
}
