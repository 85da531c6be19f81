/*
 * Adds to CommonModel a list of DataBean items. Each item has a posts list whose PostsBean entries
 * carry no fields.
 */
package com.cybetix.android.Model;

import java.util.List;

public class GetAllCommentsModel extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<PostsBean> posts;

        public List<PostsBean> getPosts() {
            return posts;
        }

        public static class PostsBean {
        }
    }
}
