/*
 * Group variant of the people-tag filter result, carrying FriendListModelNearBy AllFriendsBean
 * entries and a status string.
 */
package com.cybetix.android.Interface;

import com.cybetix.android.Model.FriendListModelNearBy;

import java.util.ArrayList;

public interface PeopleTaggedFilterGroupCallBack {
    void selectedUser(ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> selectedFrdList, String status);
}
