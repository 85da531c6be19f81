/*
 * Turns the four tab labels back on after AllLikesClickListener disabled them. It runs 1000 ms
 * after the tap and looks each view up by id on the listener's activity. Until it runs, further
 * tab switches are blocked.
 */
package com.cybetix.android.Activity

import android.widget.TextView

import com.cybetix.android.R

class LikeTabEnableRunnable
constructor(private val listener: AllLikesClickListener) : Runnable {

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
