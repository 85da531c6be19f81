/*
 * Enables the tags, comments, likes and all labels again once AllTagsClickListener's 1000 ms delay
 * has passed. It reaches each view by id through the listener's activity, and no other state
 * changes.
 */
package com.cybetix.android.Activity

import android.widget.TextView

import com.cybetix.android.R

class TaggedInTabEnableRunnable
constructor(private val listener: AllTagsClickListener) : Runnable {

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
