/*
 * Responds to a long press on a notification by opening a sender's profile. Friendship is read
 * from the first sender, the popup uses the second sender's id, and the activity paths use the
 * first sender's id. The popup dialog is stored in the fragment's shared mProfilePopupDialog field
 * so its callbacks can dismiss it.
 */
package com.cybetix.android.Fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import com.cybetix.android.Activity.OtherUserProfileActivity
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Interface.ProfilePopupListener
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.kotlinDataModel.Notification

class UserTwoLongClickListener(
    private val fragment : PostNotificationFragment,
    private val currentItem : Notification):View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {

        // App-version and general_message notifications are matched without case and open nothing,
        // but the press is still consumed.
        if (!currentItem.type.equals("new_app_version_android", ignoreCase = true) &&
            !currentItem.type.equals("new_app_version_ios", ignoreCase = true) &&
            !currentItem.type.equals("general_message", ignoreCase = true)
        ) {
            // sender_data needs at least one entry here and two on the popup path, since index 1
            // is read below.
            if (currentItem.sender_data[0].friend?.equals("friends") == true) {
                // the popup opens the second sender's profile
                if (currentItem.sender_data[1].sender_id != "" + MyApplication.getAppPref().userID) {
                    // This dialog replaces any earlier one held by the fragment, so the callbacks
                    // below dismiss this instance.
                    fragment.mProfilePopupDialog = ProfilePopupActivityDialog(
                        fragment.context, fragment.activity as Activity?,
                        currentItem.sender_data[1].sender_id.toString(),
                        object :
                            ProfilePopupListener {
                            override fun onSaveProfileData(data: String) {
                                if (fragment.mProfilePopupDialog != null) {
                                    fragment.mProfilePopupDialog!!.dismiss()
                                }
                            }

                            override fun onRemoveFriend() {
                                if (fragment.mProfilePopupDialog != null) {
                                    fragment.mProfilePopupDialog!!.dismiss()
                                }
                                // Removing a friend dismisses the popup before navigating home.
                                CommonUtils.callHomeScreen(fragment.activity as Activity?)
                            }
                        })

                    if (fragment.mProfilePopupDialog != null) {
                        fragment.mProfilePopupDialog!!.show()
                    }
                } else {
                    // When the second sender is the current user, the activity opens with the
                    // first sender's id, e.g. user 5 with senders [9, 5] opens profile 9.
                    val otherUserID=currentItem.sender_data[0].sender_id.toString()
                    val intent = Intent(fragment.context, OtherUserProfileActivity::class.java)
                    intent.putExtra("otherUserId",otherUserID)
                    fragment.startActivity(intent)

                }
            }
            else{
                // Non-friends, including a null friend value, go straight to the first sender's
                // profile activity.
                val otherUserID=currentItem.sender_data[0].sender_id.toString()
                val intent = Intent(fragment.context, OtherUserProfileActivity::class.java)
                intent.putExtra("otherUserId",otherUserID)
                fragment.startActivity(intent)
            }
        }
        // Returning true consumes the long press, so the click listener does not also run on
        // release.
        return true
    }
    }
