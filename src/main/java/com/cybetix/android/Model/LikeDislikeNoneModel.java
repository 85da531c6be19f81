/*
 * Adds to CommonModel a list of DataBean items, each with a message, the like state and the total
 * likes. All three are read-only Strings, the count included, so it needs parsing before any
 * arithmetic.
 */
package com.cybetix.android.Model;

import java.util.List;

public class LikeDislikeNoneModel extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String message;
        private String likebyme;
        private String total_likes;

        public String getMessage() {
            return message;
        }

        public String getLikebyme() {
            return likebyme;
        }

        public String getTotal_likes() {
            return total_likes;
        }
    }
}
