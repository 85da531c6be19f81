/*
 * Handles a tap on the tagged-in tab. It selects index 3, sets selectedTab to "tagged_in",
 * restarts paging at page 0 and clears the shared list before fetching, and keeps the four tab
 * labels disabled until TaggedInTabEnableRunnable runs.
 */
package com.cybetix.android.Fragment

import android.os.Handler
import android.view.View
import android.widget.TextView
import com.cybetix.android.R

class TagsTabClickListener(val fragment: PostNotificationFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.setSelection(3)
        fragment.currentPage = 0
        fragment.selectedTab = "tagged_in"
        fragment.notificationAllItemList.clear()
        val txtAllTags = fragment.requireView().findViewById<TextView>(R.id.txtAllTags)
        txtAllTags.isEnabled = false
        val txtAllComments = fragment.requireView().findViewById<TextView>(R.id.txtAllComments)
        txtAllComments.isEnabled = false
        val txtAllLikes = fragment.requireView().findViewById<TextView>(R.id.txtAllLikes)
        txtAllLikes.isEnabled = false
        val txtAllNotification =
            fragment.requireView().findViewById<TextView>(R.id.txtAllNotification)
        txtAllNotification.isEnabled = false
        fragment.callWebServiceForAllNotification()
        // The labels come back 1000 ms after the tap through the calling thread's looper,
        // regardless of how long the fetch takes.
        Handler().postDelayed(TaggedInTabEnableRunnable(this), 1000)
    }
}
