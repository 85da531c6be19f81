/*
 * Listener an adapter notifies when unblock is tapped, passing the user's id, name, friend count
 * and username, all as strings.
 */
package com.cybetix.android.Interface;

public interface BlockedListUserAdapterListener {
    void onClickUnblock(String uId, String name, String totalFriends, String username);
}
