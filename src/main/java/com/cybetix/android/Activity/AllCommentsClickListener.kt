/*
 * Switches the notification screen to the comments tab. It selects tab 1, resets paging to page 0
 * and empties the item list, and disables all four tab labels. It then asks the activity to fetch
 * notifications and posts CommentTabEnableRunnable to turn the labels back on.
 */
package com.cybetix.android.Activity

import android.os.Handler
import android.view.View
import android.widget.TextView

import com.cybetix.android.R

class AllCommentsClickListener
constructor(val activity: PostNotificationActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.setSelection(1)
        activity.currentPage = 0
        activity.selectedTab = "comment"
        activity.notificationAllItemList.clear()

        val txtAllTags = activity.findViewById<TextView>(R.id.txtAllTags)
        txtAllTags.isEnabled = false

        val txtAllComments = activity.findViewById<TextView>(R.id.txtAllComments)
        txtAllComments.isEnabled = false

        val txtAllLikes = activity.findViewById<TextView>(R.id.txtAllLikes)
        txtAllLikes.isEnabled = false

        val txtAllNotification = activity.findViewById<TextView>(R.id.txtAllNotification)
        txtAllNotification.isEnabled = false

        activity.callWebServiceForAllNotification()

        // A disabled label ignores taps, so for these 1000 ms no second tab request can start.
        Handler().postDelayed(CommentTabEnableRunnable(this), 1000)//added a delay for avoiding multiple click
    }
}
