/*
 * Returns the notification screen to the "all" tab. It selects position 0, starts paging again
 * from 0 with an emptied list, and disables every tab label. It then requests notifications and
 * schedules AllTabEnableRunnable to re-enable the labels.
 */
package com.cybetix.android.Activity

import android.os.Handler
import android.view.View
import android.widget.TextView

import com.cybetix.android.R

class AllNotificationClickListener
constructor(val activity: PostNotificationActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.setSelection(0)
        activity.currentPage = 0
        activity.selectedTab = "all"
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

        // While the labels are disabled for these 1000 ms, repeated taps cannot queue overlapping
        // requests.
        Handler().postDelayed(AllTabEnableRunnable(this), 1000)//added a delay for avoiding multiple click
    }
}
