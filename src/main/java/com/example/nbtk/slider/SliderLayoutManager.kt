/*
 * Lays out items horizontally. Once attached, it installs a LinearSnapHelper unless the
 * RecyclerView already has a fling listener. Each time scrolling goes idle, it finds the child
 * nearest the centre and reports that child's layout position to callback. It keeps the attached
 * RecyclerView to read its width and to map a child to a position.
 */
package com.example.nbtk.slider

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A horizontal list that snaps an item to the centre and reports that item once scrolling stops.
 */
class SliderLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {
    var callback: OnItemSelectedListener? = null
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        // A snap helper claims the fling listener, and attaching one while a listener is already
        // set throws IllegalStateException.
        if (view.onFlingListener == null) LinearSnapHelper().attachToRecyclerView(view)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        val view = recyclerView ?: return
        // Reports only once motion stops, and not at all when no child is laid out.
        if (state != RecyclerView.SCROLL_STATE_IDLE || childCount == 0) return
        val centre = view.width / 2
        var closest = getChildAt(0)!!
        for (i in 1 until childCount) {
            val child = getChildAt(i)!!
            // Compares horizontal midpoints. With width 1080 the centre is 540, so a child
            // spanning 400–700 (midpoint 550, off by 10) beats one spanning 100–400 (midpoint
            // 250). On a tie, the earlier child stays.
            if (abs((child.left + child.right) / 2 - centre) < abs((closest.left + closest.right) / 2 - centre)) closest = child
        }
        callback?.onItemSelected(view.getChildLayoutPosition(closest))
    }

    interface OnItemSelectedListener {
        fun onItemSelected(layoutPosition: Int)
    }
}
