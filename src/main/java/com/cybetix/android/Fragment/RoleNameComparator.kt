/*
 * Sorts attendees alphabetically, ignoring case, by the role name in each attendee's first
 * position entry.
 */
package com.cybetix.android.Fragment

import com.cybetix.android.kotlinDataModel.AttendUserData

class RoleNameComparator<OT>:Comparator<AttendUserData>{
    override fun compare(o1: AttendUserData?, o2: AttendUserData?): Int {

            // A null attendee or an empty position_info list throws; later position entries never
            // affect the order.
            val label1: String = o1!!.position_info[0].role_name.toLowerCase()
            val label2: String = o2!!.position_info[0].role_name.toLowerCase()
            return label1.compareTo(label2)
        }
}
