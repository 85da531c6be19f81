/*
 * Handles a long press on a notification row by opening its first sender's profile. Notifications
 * of the two app-version types and general messages do nothing. A sender marked "friends" other
 * than the current user gets a ProfilePopupActivityDialog, saved on the activity so its popup
 * listener can close it. Every other sender opens OtherUserProfileActivity with "otherUserId".
 */
package com.cybetix.android.Activity

import android.content.Intent
import android.view.View

import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.kotlinDataModel.Notification

class ItemLongClickListener : View.OnLongClickListener {

    val activity: PostNotificationActivity
    val currentItem: Notification

    constructor(activity: PostNotificationActivity, currentItem: Notification) : super() {
        this.activity = activity
        this.currentItem = currentItem
    }

    override fun onLongClick(v: View?): Boolean {
        // The comparisons ignore case, so "General_Message" is also skipped.
        if (currentItem.type.equals("new_app_version_ios", true).not()
                && currentItem.type.equals("new_app_version_android", true).not()
                && currentItem.type.equals("general_message", true).not()) {
            if (currentItem.sender_data[0].friend == "friends") {
                // The user id is turned into text before the compare, so the two ids match only if
                // their text is exactly equal.
                if (currentItem.sender_data[0].sender_id.equals("" + MyApplication.getAppPref().userID).not()) {
                    activity.mProfilePopupDialog = ProfilePopupActivityDialog(activity, activity, currentItem.sender_data[0].sender_id.toString(), ItemLongClickProfilePopupListener(this))
                    activity.mProfilePopupDialog?.show()
                } else {
                    val intent = Intent(activity, OtherUserProfileActivity::class.java)
                    intent.putExtra("otherUserId", currentItem.sender_data[0].sender_id.toString())
                    activity.startActivity(intent)
                }
            } else {
                val intent = Intent(activity, OtherUserProfileActivity::class.java)
                intent.putExtra("otherUserId", currentItem.sender_data[0].sender_id.toString())
                activity.startActivity(intent)
            }
        }
        // Returning false reports the long press as not consumed.
        return false
    }
}
