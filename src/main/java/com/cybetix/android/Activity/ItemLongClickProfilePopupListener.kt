/*
 * Handles results from the profile popup opened by ItemLongClickListener. Saving profile data only
 * closes the popup, whatever data arrives. Removing a friend closes it and then goes to the home
 * screen through CommonUtils.callHomeScreen.
 */
package com.cybetix.android.Activity

import com.cybetix.android.Interface.ProfilePopupListener
import com.cybetix.android.Utility.CommonUtils

class ItemLongClickProfilePopupListener : ProfilePopupListener {

    private val listener: ItemLongClickListener

    constructor(listener: ItemLongClickListener) : super() {
        this.listener = listener
    }

    override fun onSaveProfileData(data: String) {
        listener.activity.mProfilePopupDialog?.dismiss()
    }

    override fun onRemoveFriend() {
        listener.activity.mProfilePopupDialog?.dismiss()
        CommonUtils.callHomeScreen(listener.activity)
    }
}
