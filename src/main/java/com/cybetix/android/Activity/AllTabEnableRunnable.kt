/*
 * Re-enables the tags, comments, likes and all tab labels that AllNotificationClickListener
 * disabled. The listener posts it with a 1000 ms delay, and it reaches the views through that
 * listener's activity. Running it ends the pause on tab switching.
 */
package com.cybetix.android.Activity

import android.widget.TextView

import com.cybetix.android.R

class AllTabEnableRunnable
constructor(private val listener: AllNotificationClickListener) : Runnable {

    override fun run() {
        val txtAllTags = listener.activity.findViewById<TextView>(R.id.txtAllTags)
        txtAllTags.isEnabled = true

        val txtAllComments = listener.activity.findViewById<TextView>(R.id.txtAllComments)
        txtAllComments.isEnabled = true

        val txtAllLikes = listener.activity.findViewById<TextView>(R.id.txtAllLikes)
        txtAllLikes.isEnabled = true

        val txtAllNotification = listener.activity.findViewById<TextView>(R.id.txtAllNotification)
        txtAllNotification.isEnabled = true
    }
}
