/*
 * Collects the outcomes of the friends tab requests: separate success methods receive the
 * all-friends, story-update and distance results (each an AllFriendTab), the initial counts and a
 * category list, while failures arrive as a message string.
 */
package com.cybetix.android.Interface;

import android.content.Context;

import com.cybetix.android.Model.AllFriendTab;
import com.cybetix.android.Model.Categories;
import com.cybetix.android.Model.GetInitialCountsModel;

import java.util.List;

public interface FriendsTabApiResponses {
    void onSuccessAllFriends(AllFriendTab body);

    void onSuccessStoryUpdateFriends(AllFriendTab body);

    void onSuccessDistance(AllFriendTab body);

    void onSuccessNotificationCount(GetInitialCountsModel body);

    void onSuccessCategoryList(List<Categories> data);

    /**
     * Unlike CommonApiCallback.logout, this one is handed a Context to act with.
     */
    void logout(Context con);

    void failure(String errorMsg);

    void onDataNotFound(boolean b);

}
