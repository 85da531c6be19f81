package com.cybetix.android.Activity

import android.os.Handler
import android.view.View
import android.widget.TextView

import com.cybetix.android.R

class AllNotificationClickListener
constructor(val activity: PostNotificationActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Tab index 0 goes with selectedTab "all". Page and list are reset before the request, and
        // the scroll listener reads both for later pages.
        activity.setSelection(0)
        activity.currentPage = 0
        activity.selectedTab = "all"
        activity.notificationAllItemList.clear()

        // All four tabs, the tapped one included, stay disabled until AllTabEnableRunnable runs
        // 1000 ms later.
        val txtComment = activity.findViewById<TextView>(R.id.txtAllTags)
        txtComment.isEnabled = false

        val txtFollow = activity.findViewById<TextView>(R.id.txtAllComments)
        txtFollow.isEnabled = false

        val txtTag_or_Mention = activity.findViewById<TextView>(R.id.txtAllLikes)
        txtTag_or_Mention.isEnabled = false

        val txtFrom_Business = activity.findViewById<TextView>(R.id.txtAllNotification)
        txtFrom_Business.isEnabled = false

        activity.callWebServiceForAllNotification()

        Handler().postDelayed(AllTabEnableRunnable(this), 1000)//added a delay for avoiding multiple click
    }
}
