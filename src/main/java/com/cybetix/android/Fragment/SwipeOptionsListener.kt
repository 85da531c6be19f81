/*
 * A single shared instance that receives swipe-option clicks and ignores every one.
 */
package com.cybetix.android.Fragment

import com.cybetix.android.CustomClass.RecyclerTouchListener

internal object SwipeOptionsListener : RecyclerTouchListener.OnSwipeOptionsClickListener {
    override fun onSwipeOptionClicked(viewID: Int, position: Int) {}
}
