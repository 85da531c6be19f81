/*
 * Opens the member filter dialog from the fragment's current state. Picking a filter applies it,
 * then reapplies the current sort so the list is ordered again under the new filter.
 */
package com.cybetix.android.Fragment

import android.view.View
import com.cybetix.android.ActivityDialog.MemberFilterDialog

internal class MemberFilterClickListener(private val fragment: MemberAttendingFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Groups take join info as the main filter; an event model, when present, overrides this.
        var isJoinInfoMain = fragment.isFromGroupDetails
        // For events, join info is the main filter only when tickets are off
        fragment.mEventModel?.let {
            isJoinInfoMain = !it.is_ticket.equals("On", ignoreCase = true)
        }
        // Position is offered only when the fragment has no question name.
        val isShowPosition = fragment.questionName.isEmpty() == true
        val memberFilterDialog = MemberFilterDialog(
            fragment.activity!!, fragment.currentFilter,
            object : MemberFilterDialog.OnFilterSelected {
                override fun onSelected(filter: MemberFilterDialog.Filter) {
                    fragment.setDefaultFilter(filter)
                    fragment.setDefaultSort(fragment.currentSort)
                }
            }, isShowPosition, isJoinInfoMain
        )
        if (!memberFilterDialog.isShowing)
            memberFilterDialog.show()
    }
}
