package com.cybetix.android.Fragment

import android.view.View

/**
 * A single stateless instance, so one object serves every view it is set on.
 */
object InitClickListener : View.OnClickListener {
    // Consumes the click without doing anything.
    override fun onClick(view: View?) {}
}
