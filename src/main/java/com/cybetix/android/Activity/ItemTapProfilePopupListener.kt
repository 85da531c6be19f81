/*
 * Reacts to the profile popup that the activity of an ItemTapListener holds in
 * mProfilePopupDialog. A save only dismisses the popup and ignores the data. A removed friend
 * dismisses it and then sends the user to the home screen.
 */
package com.cybetix.android.Activity

import com.cybetix.android.Interface.ProfilePopupListener
import com.cybetix.android.Utility.CommonUtils

class ItemTapProfilePopupListener : ProfilePopupListener {

    private val listener: ItemTapListener

    constructor(listener: ItemTapListener) : super() {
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
