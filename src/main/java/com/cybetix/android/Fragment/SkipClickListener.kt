/*
 * Dialog button handler that only dismisses the dialog and changes nothing else.
 */
package com.cybetix.android.Fragment

import android.content.DialogInterface

class SkipClickListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
