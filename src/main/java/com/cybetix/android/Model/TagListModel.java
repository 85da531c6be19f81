/*
 * Describes one page of taggable users: each data entry carries totals, the current page index, a
 * next-page marker and a list of PostTagFriends.
 */
package com.cybetix.android.Model;

import java.util.List;

public class TagListModel extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int total_items;
        private int current_page_index;
        private String is_next_page;
        private int total_pages;
        /**
         * Named posts but typed as PostTagFriends, so each item is a user record, not a post.
         */
        private List<PostTagFriends> posts;

        public int getTotal_items() {
            return total_items;
        }

        public int getCurrent_page_index() {
            return current_page_index;
        }

        public String getIs_next_page() {
            return is_next_page;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public List<PostTagFriends> getPosts() {
            return posts;
        }
    }
}
