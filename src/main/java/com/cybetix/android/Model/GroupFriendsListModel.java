/*
 * Adds to CommonModel a list of DataBean items, each splitting MemberListModel entries into
 * all_friends and nearby_friends. Both lists share that one element type, unlike
 * FriendListModelNearBy, which uses two.
 */
package com.cybetix.android.Model;

import java.util.List;

public class GroupFriendsListModel extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<MemberListModel> all_friends;
        private List<MemberListModel> nearby_friends;

        public List<MemberListModel> getAll_friends() {
            return all_friends;
        }

        public List<MemberListModel> getNearby_friends() {
            return nearby_friends;
        }
    }
}
