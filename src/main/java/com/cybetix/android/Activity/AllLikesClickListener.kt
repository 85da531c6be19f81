/*
 * Switches the notification screen to the likes tab. It selects tab 2 with tab name "like", resets
 * the page to 0 and clears the list, and disables all four tab labels. It then calls the
 * activity's fetch and posts LikeTabEnableRunnable to unlock them.
 */
package com.cybetix.android.Activity

import android.os.Handler
import android.view.View
import android.widget.TextView

import com.cybetix.android.R

class AllLikesClickListener
constructor(val activity: PostNotificationActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.setSelection(2)
        activity.currentPage = 0
        activity.selectedTab = "like"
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

        // For the 1000 ms until the runnable runs on this thread's looper, taps on the disabled
        // labels do nothing.
        Handler().postDelayed(LikeTabEnableRunnable(this), 1000)//added a delay for avoiding multiple click
    }
}
