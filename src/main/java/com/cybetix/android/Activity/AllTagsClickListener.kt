package com.cybetix.android.Activity

import android.os.Handler
import android.view.View
import android.widget.TextView

import com.cybetix.android.R

class AllTagsClickListener
constructor(val activity: PostNotificationActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Tab index 3 goes with selectedTab "tagged_in". Page and list are reset before the
        // request, so paging restarts at 0.
        activity.setSelection(3)
        activity.currentPage = 0
        activity.selectedTab = "tagged_in"
        activity.notificationAllItemList.clear()

        // All four tabs stay disabled until TaggedInTabEnableRunnable runs 1000 ms later, which
        // blocks repeated taps.
        val txtComment = activity.findViewById<TextView>(R.id.txtAllTags)
        txtComment.isEnabled = false

        val txtFollow = activity.findViewById<TextView>(R.id.txtAllComments)
        txtFollow.isEnabled = false

        val txtTag_or_Mention = activity.findViewById<TextView>(R.id.txtAllLikes)
        txtTag_or_Mention.isEnabled = false

        val txtFrom_Business = activity.findViewById<TextView>(R.id.txtAllNotification)
        txtFrom_Business.isEnabled = false

        activity.callWebServiceForAllNotification()

        Handler().postDelayed(TaggedInTabEnableRunnable(this), 1000)//added a delay for avoiding multiple click
    }
}
