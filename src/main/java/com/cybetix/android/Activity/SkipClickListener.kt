/*
 * Closes the dialog on a button press and does nothing else.
 */
package com.cybetix.android.Activity

import android.content.DialogInterface

class SkipClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
