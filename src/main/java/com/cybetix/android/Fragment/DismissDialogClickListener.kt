/*
 * Closes the dialog held in the fragment's mDialog at tap time.
 */
package com.cybetix.android.Fragment

import android.view.View

class DismissDialogClickListener(private val listener: RecyclerScrollListener) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.fragment.mDialog.dismiss()
    }
}
