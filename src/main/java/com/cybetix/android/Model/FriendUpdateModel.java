/*
 * Adds to CommonModel a list of DataBean items, each exposing one read-only friend_note String.
 */
package com.cybetix.android.Model;

import java.util.List;

public class FriendUpdateModel extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String friend_note;

        public String getFriend_note() {
            return friend_note;
        }
    }
}
