/*
 * Adds to CommonModel a list of DataBean items; DataBean and its nested GroupMembersBean hold no
 * fields.
 */
package com.cybetix.android.Model;

import java.util.List;

public class GroupChatList extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public static class GroupMembersBean {
        }
    }
}
