/*
 * Re-enables all four tab labels after AllCommentsClickListener disabled them for one second. It
 * finds each view on the listener's activity by id, and it only ever sets their enabled state to
 * true.
 */
package com.cybetix.android.Activity

import android.widget.TextView

import com.cybetix.android.R

class CommentTabEnableRunnable
constructor(private val listener: AllCommentsClickListener) : Runnable {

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
