/*
 * Receives row and independent-view clicks from RecyclerTouchListener and ignores them, since both
 * callbacks are empty.
 */
package com.cybetix.android.Fragment

import com.cybetix.android.CustomClass.RecyclerTouchListener

internal class RowClickListener : RecyclerTouchListener.OnRowClickListener {
    override fun onRowClicked(position: Int) {}

    override fun onIndependentViewClicked(independentViewID: Int, position: Int) {}
}
