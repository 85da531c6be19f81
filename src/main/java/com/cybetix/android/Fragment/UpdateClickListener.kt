/*
 * Handles a dialog's update button: with a network connection it opens the app's store page, and
 * otherwise it shows a one-button no-internet dialog.
 */
package com.cybetix.android.Fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.Toast
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils

class UpdateClickListener(private val fragment : PostNotificationFragment):
    DialogInterface.OnClickListener {
   override fun onClick(dialog: DialogInterface?, which: Int) {
        // Without a connection the store page is never launched; the else branch shows the message
        // instead.
        if (CommonUtils.isNetworkAvailable(fragment.activity as Activity?)) {
            try {
                val marketIntent =
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=com.cybetix.android")
                    )
                fragment.startActivity(marketIntent)

            } catch (exception: Exception) {
                // Any failure while starting the view intent, such as no app able to handle it,
                // shows a long toast and prints the stack trace.
                Toast.makeText(
                    fragment.context,
                    "Unable to Connect Try Again...",
                    Toast.LENGTH_LONG
                ).show()

                exception.printStackTrace()
            }
        } else {
            // The dialog is kept in fragment.mDialog so the OK button's handler below can dismiss
            // it.
            fragment.mDialog = CommonUtils.getMessageDialogWithOneAction(
                fragment.getString(R.string.internetNotAvailable),
                fragment.getString(R.string.OK),
                fragment.activity as Context?
            )
            val button: Button = fragment.mDialog.findViewById(R.id.btnCustomAlertOK)
            button.setOnClickListener({ view -> fragment.mDialog.dismiss() })
        }
    }
}
