/*
 * Listener reporting a selected friend by index, and a follow or unfollow action with its index
 * and follow status string.
 */
package com.cybetix.android.Interface;

public interface FriendSelectionListner {
    void friendSelectionListenerCallBack(int index);
    void userFollowUnfollowListener(int index,String followStatus);
}
