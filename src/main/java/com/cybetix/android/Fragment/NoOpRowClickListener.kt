/*
 * Accepts row clicks and independent-view clicks and ignores both, giving callers a listener that
 * does nothing.
 */
package com.cybetix.android.Fragment

import com.cybetix.android.CustomClass.RecyclerTouchListener

class NoOpRowClickListener internal constructor() : RecyclerTouchListener.OnRowClickListener {

    override fun onRowClicked(position: Int) {

    }

    override fun onIndependentViewClicked(independentViewID: Int, position: Int) {

    }

}
