/*
 * Saves the chosen tagged friends' ids, passed together as one string.
 */
package com.cybetix.android.Interface;

public interface TaggedFriendsSelectionCallback {
    void saveTaggedFriendsID(String friendsID);
}
