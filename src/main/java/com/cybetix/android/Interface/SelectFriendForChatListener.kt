/*
 * Reports the selected friend's id, name and profile string together.
 */
package com.cybetix.android.Interface

interface SelectFriendForChatListener {
    fun onFriendSelected(
        friendId: String,
        friendName: String,
        friendProfile: String
    )
}
