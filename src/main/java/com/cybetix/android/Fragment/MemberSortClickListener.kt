/*
 * Opens the sort dialog with the fragment's current sort; choosing an option applies it through
 * setDefaultSort.
 */
package com.cybetix.android.Fragment

import android.view.View
import com.cybetix.android.ActivityDialog.MemberFilterDialog
import com.cybetix.android.ActivityDialog.MemberSortByDialog

internal class MemberSortClickListener(private val fragment: MemberAttendingFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // The extra text passed to the dialog follows the active filter: ticket info gives
        // "Check-in Time", join info gives "Join Time" and position gives "Position". Any other
        // filter passes an empty string.
        var sortCheckInText = ""
        when (fragment.currentFilter) {
            MemberFilterDialog.Filter.TICKET_INFO -> sortCheckInText = "Check-in Time"
            MemberFilterDialog.Filter.JOIN_INFO -> sortCheckInText = "Join Time"
            MemberFilterDialog.Filter.POSITION -> sortCheckInText = "Position"
            else -> {}
        }
        val memberSortByDialog = MemberSortByDialog(fragment.activity!!, fragment.currentSort,
            object : MemberSortByDialog.OnSortBySelected {
                override fun onSelected(sort: MemberSortByDialog.Sort) {
                    fragment.setDefaultSort(sort)
                }
            }, sortCheckInText
        )
        if (!memberSortByDialog.isShowing)
            memberSortByDialog.show()
    }
}
