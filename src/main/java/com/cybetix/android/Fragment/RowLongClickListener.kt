/*
 * A single shared instance that receives row long-clicks and ignores them.
 */
package com.cybetix.android.Fragment

import com.cybetix.android.CustomClass.RecyclerTouchListener

internal object RowLongClickListener : RecyclerTouchListener.OnRowLongClickListener {
    override fun onRowLongClicked(position: Int) {}
}
