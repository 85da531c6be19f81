/*
 * Popup callbacks for User2LongClickListener: saving closes the popup, and removing the friend
 * also sends the user back to the home screen.
 */
package com.cybetix.android.Activity

import com.cybetix.android.Interface.ProfilePopupListener
import com.cybetix.android.Utility.CommonUtils

internal class User2ProfilePopupListener(private val listener: User2LongClickListener) : ProfilePopupListener {
    override fun onSaveProfileData(data: String) {
        listener.activity.mProfilePopupDialog?.dismiss()
    }

    override fun onRemoveFriend() {
        listener.activity.mProfilePopupDialog?.dismiss()
        CommonUtils.callHomeScreen(listener.activity)
    }
}
