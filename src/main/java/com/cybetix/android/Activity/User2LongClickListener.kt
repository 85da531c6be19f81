/*
 * Handles a long press on a notification's second sender entry. For types that have a sender, a
 * sender marked as a friend who is not the signed-in user opens a profile popup, and anyone else
 * opens OtherUserProfileActivity with the sender's id. The popup reports back through
 * User2ProfilePopupListener, which reaches the activity through this class's public activity
 * property.
 */
package com.cybetix.android.Activity

import android.content.Intent
import android.view.View
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.kotlinDataModel.Notification

internal class User2LongClickListener(
    val activity: PostNotificationActivity,
    private val currentItem: Notification
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {

        // App-version and general-message notifications have no sender profile, so a long press on
        // them does nothing.
        if (!currentItem.type.equals(
                "new_app_version_android",
                ignoreCase = true
            ) &&
            !currentItem.type.equals("new_app_version_ios", ignoreCase = true) &&
            !currentItem.type.equals("general_message", ignoreCase = true)
        ) {

            // Index 1 means sender_data must hold at least two entries for these types, or the
            // press throws.
            val sender_friend = currentItem.sender_data[1].friend

            if (sender_friend == "friends" &&
                currentItem.sender_data[1].sender_id != "" + MyApplication.appPref!!.getUserID()
            ) {

                activity.mProfilePopupDialog = ProfilePopupActivityDialog(
                    activity, activity, currentItem.sender_data[1].sender_id.toString(),
                    User2ProfilePopupListener(this)
                )
                activity.mProfilePopupDialog?.show()

            } else {
                val sender_id = currentItem.sender_data[1].sender_id.toString()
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
