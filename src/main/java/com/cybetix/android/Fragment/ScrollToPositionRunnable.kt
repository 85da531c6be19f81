package com.cybetix.android.Fragment

import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.R
import kotlin.jvm.internal.Ref

/**
 * Scrolls the notification list to the position stored in pos when run, unless its view is gone.
 */
class ScrollToPositionRunnable(
    private val callback: ResetBadgeCountCallback,
    private val pos: Ref.IntRef
) : Runnable {
    override fun run() {
        callback.fragment.view?.findViewById<RecyclerView>(R.id.recyclerViewNotification)
            ?.scrollToPosition(pos.element)
    }
}
