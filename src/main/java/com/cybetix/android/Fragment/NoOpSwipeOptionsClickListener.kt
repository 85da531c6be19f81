/*
 * A single shared swipe-option listener that ignores every option click and its row position.
 */
package com.cybetix.android.Fragment

import com.cybetix.android.CustomClass.RecyclerTouchListener

internal object NoOpSwipeOptionsClickListener : RecyclerTouchListener.OnSwipeOptionsClickListener {

    override fun onSwipeOptionClicked(viewID: Int, position: Int) {
        // No op
    }


}
