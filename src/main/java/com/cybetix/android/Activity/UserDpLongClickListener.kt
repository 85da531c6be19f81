/*
 * Handles a long press on a notification's sender picture. Three notification types (two
 * app-version types and the general-message type) are ignored. For other types, a friend who is
 * not the current user gets a profile popup. Any other sender opens OtherUserProfileActivity with
 * the sender id. The press is consumed in every case.
 */
package com.cybetix.android.Activity

import android.content.Intent
import android.view.View
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Interface.ProfilePopupListener
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.kotlinDataModel.Notification

internal class UserDpLongClickListener(
    private val activity: PostNotificationActivity,
    private val currentItem: Notification
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {

        // The type checks ignore case. For these three types nothing opens, but the press is still
        // reported as handled.
        if (!currentItem.type.equals(
                "new_app_version_android",
                ignoreCase = true
            ) &&
            !currentItem.type.equals("new_app_version_ios", ignoreCase = true) &&
            !currentItem.type.equals("general_message", ignoreCase = true)
        ) {
            // Only the first sender_data entry is read. The current user's ID is turned into text
            // before it is compared with sender_id. A sender who is not a friend, or whose ID
            // matches the current user's, goes to the else branch.
            if (currentItem.sender_data[0].friend == "friends" && currentItem.sender_data[0].sender_id != "" + MyApplication.appPref!!.getUserID()) {
                // The popup is stored on the activity so the callbacks below can dismiss it
                // through that field.
                activity.mProfilePopupDialog = ProfilePopupActivityDialog(
                    activity,
                    activity,
                    currentItem.sender_data[0].sender_id.toString(),
                    object : ProfilePopupListener {
                        override fun onSaveProfileData(data: String) {
                            activity.mProfilePopupDialog?.dismiss()
                        }

                        // Removing the friend dismisses the popup and then sends the user to the
                        // home screen through CommonUtils.
                        override fun onRemoveFriend() {
                            activity.mProfilePopupDialog?.dismiss()
                            CommonUtils.callHomeScreen(activity)
                        }
                    }
                )
                activity.mProfilePopupDialog?.show()
            } else {
                // The sender id is passed as the otherUserId extra, which the profile activity
                // receives as a string.
                val sender_id = currentItem.sender_data[0].sender_id.toString()
                val intent = Intent(activity, OtherUserProfileActivity::class.java)
                intent.putExtra("otherUserId", sender_id)
                activity.startActivity(intent)
            }
        }
        // Returning true consumes the long press, so the click listener does not also run on
        // release.
        return true
    }
}
