/*
 * A single shared long-press listener that ignores every row long-click.
 */
package com.cybetix.android.Fragment

import com.cybetix.android.CustomClass.RecyclerTouchListener

internal object NoOpRowLongClickListener : RecyclerTouchListener.OnRowLongClickListener {

    override fun onRowLongClicked(position: Int) {
        // No op
    }

}
