/*
 * Describes paged lists of requests: each page record carries total pages, a next-page marker and
 * index, and a list of friend entries with id, names, image and creation time.
 */
package com.cybetix.android.Model;

import java.util.List;

public class PendingRequestModel extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int total_pages;
        /**
         * A string marker, not a boolean, so callers must compare its text.
         */
        private String is_next_page;
        private int next_page_index;
        private List<FriendsBean> friends;

        public int getTotal_pages() {
            return total_pages;
        }

        public String getIs_next_page() {
            return is_next_page;
        }

        /**
         * Reads as 0 when the value is absent, since it is a primitive int.
         */
        public int getNext_page_index() {
            return next_page_index;
        }

        public List<FriendsBean> getFriends() {
            return friends;
        }

        public static class FriendsBean {

            private String to_user_id;
            private String first_name;
            private String last_name;
            private String user_image;
            private String created_at;
            /**
             * strDate and isOlder are the only writable fields; callers fill them after the entry
             * exists, and until then they read as null and 0.
             */
            private String strDate;
            private int isOlder;

            public String getTo_user_id() {
                return to_user_id;
            }

            public String getFirst_name() {
                return first_name;
            }

            public String getLast_name() {
                return last_name;
            }

            public String getUser_image() {
                return user_image;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getStrDate() {
                return strDate;
            }

            public void setStrDate(String strDate) {
                this.strDate = strDate;
            }

            public int getIsOlder() {
                return isOlder;
            }

            public void setIsOlder(int isOlder) {
                this.isOlder = isOlder;
            }
        }
    }
}
