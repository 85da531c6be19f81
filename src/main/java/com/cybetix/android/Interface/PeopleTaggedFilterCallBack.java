/*
 * Hands back the friends picked in a people-tag filter as a DataEntity list and a status string.
 */
package com.cybetix.android.Interface;

import com.cybetix.android.Model.FriendListModel;

import java.util.ArrayList;

public interface PeopleTaggedFilterCallBack {
    void selectedUser(ArrayList<FriendListModel.DataEntity> selectedFrdList, String status);
}
