package com.cybetix.android.Fragment

import com.cybetix.android.Interface.TaggedFriendsSelectionCallback

// Tagged friends are not used when starting a new chat from the list
object OpenNewP2PDialogCallback : TaggedFriendsSelectionCallback {
    override fun saveTaggedFriendsID(friendsID: String?) {

    }

}
