/*
 * Runs one second after a tap on the tagged-in tab and re-enables all four tab labels.
 */
package com.cybetix.android.Fragment

import android.widget.TextView
import com.cybetix.android.R

class TaggedInTabEnableRunnable(private val listener: TagsTabClickListener) : Runnable {
    override fun run() {
        // The fragment's view may be destroyed during the delay, and requireView would throw then,
        // so the run does nothing.
        if (listener.fragment.view == null) return
        val txtAllTags = listener.fragment.requireView().findViewById<TextView>(R.id.txtAllTags)
        txtAllTags?.isEnabled = true
        val txtAllComments =
            listener.fragment.requireView().findViewById<TextView>(R.id.txtAllComments)
        txtAllComments?.isEnabled = true
        val txtAllLikes = listener.fragment.requireView().findViewById<TextView>(R.id.txtAllLikes)
        txtAllLikes?.isEnabled = true
        val txtAllNotification =
            listener.fragment.requireView().findViewById<TextView>(R.id.txtAllNotification)
        txtAllNotification?.isEnabled = true
    }
}
