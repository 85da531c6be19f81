/*
 * Adds to CommonModel a list of DataBean entries, each with read-only Strings for follower mode
 * state, a share link, a QR image reference and a show_link value. None of these fields has a
 * setter.
 */
package com.cybetix.android.Model;

import java.util.List;

public class FollowerModeDetailsModels extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String is_follower_mode;
        private String share_link;
        private String user_qr_image;
        private String show_link;

        public String getIs_follower_mode() {
            return is_follower_mode;
        }

        public String getShare_link() {
            return share_link;
        }

        public String getUser_qr_image() {
            return user_qr_image;
        }

        public String getShow_link() {
            return show_link;
        }
    }
}
