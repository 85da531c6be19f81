package com.cybetix.android.Activity

import android.widget.TextView

import com.cybetix.android.R

class CommentTabEnableRunnable
constructor(private val listener: AllCommentsClickListener) : Runnable {

    // Undoes the comment click's disabling. Keep these four IDs in step with that listener, or a
    // tab stays dead.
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
