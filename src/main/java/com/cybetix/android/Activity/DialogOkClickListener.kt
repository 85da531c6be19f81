/*
 * Dismisses the activity's current mDialog, the offline message, when its OK button is tapped.
 */
package com.cybetix.android.Activity

import android.view.View

class DialogOkClickListener
constructor(private val listener: NotificationScrollListener) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener.activity.mDialog.dismiss()
    }
}
