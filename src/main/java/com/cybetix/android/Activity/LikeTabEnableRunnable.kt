package com.cybetix.android.Activity

import android.widget.TextView

import com.cybetix.android.R

class LikeTabEnableRunnable
constructor(private val listener: AllLikesClickListener) : Runnable {

    // Re-enables the four tab views the like click disabled. The IDs must match that listener's
    // list exactly.
    override fun run() {
        val txtComment = listener.activity.findViewById<TextView>(R.id.txtAllTags)
        txtComment.isEnabled = true

        val txtFollow = listener.activity.findViewById<TextView>(R.id.txtAllComments)
        txtFollow.isEnabled = true

        val txtTag_or_Mention = listener.activity.findViewById<TextView>(R.id.txtAllLikes)
        txtTag_or_Mention.isEnabled = true

        val txtFrom_Business = listener.activity.findViewById<TextView>(R.id.txtAllNotification)
        txtFrom_Business.isEnabled = true
    }
}
