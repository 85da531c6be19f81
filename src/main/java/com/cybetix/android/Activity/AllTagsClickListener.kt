/*
 * Switches the notification screen to the tagged-in tab. It selects tab 3 with tab name
 * "tagged_in", resets the page counter and the item list, and disables the four labels. It then
 * fetches fresh notifications and posts TaggedInTabEnableRunnable for re-enabling.
 */
package com.cybetix.android.Activity

import android.os.Handler
import android.view.View
import android.widget.TextView

import com.cybetix.android.R

class AllTagsClickListener
constructor(val activity: PostNotificationActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.setSelection(3)
        activity.currentPage = 0
        activity.selectedTab = "tagged_in"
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

        // After 1000 ms the runnable enables the labels again; until then, taps on them are
        // ignored.
        Handler().postDelayed(TaggedInTabEnableRunnable(this), 1000)//added a delay for avoiding multiple click
    }
}
