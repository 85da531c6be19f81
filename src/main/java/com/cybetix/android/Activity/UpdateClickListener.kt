/*
 * Handles the dialog's update button. With a network connection it opens a hard-coded store URL
 * through an ACTION_VIEW intent and then finishes the host activity. Without one it shows a
 * one-button message dialog instead and leaves the activity open.
 */
package com.cybetix.android.Activity

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.Toast
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils

internal class UpdateClickListener(private val activity: PostNotificationActivity) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (CommonUtils.isNetworkAvailable(activity.mActivity)) {
            try {
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.cybetix.android")
                )
                activity.startActivity(browserIntent)
            } catch (ex: Exception) {
                Toast.makeText(
                    activity.applicationContext,
                    "Unable to Connect Try Again...",
                    Toast.LENGTH_LONG
                ).show()
                ex.printStackTrace()
            }
            // This runs whether or not the launch succeeded, so the activity closes either way.
            activity.finish()
        } else {
            // This replaces whatever dialog the activity's mDialog field held before.
            activity.mDialog = CommonUtils
                .getMessageDialogWithOneAction(
                    activity.getString(R.string.internetNotAvailable),
                    activity.getString(R.string.OK),
                    activity.mActivity
                )

            activity.mDialog.findViewById<Button>(R.id.btnCustomAlertOK)
                .setOnClickListener {
                    activity.mDialog.dismiss()
                }
        }
    }
}
