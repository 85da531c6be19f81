/*
 * Orders member records by the check-in time of each one's first ticket entry, casting both items
 * to AttendUserData.
 */
package com.cybetix.android.Fragment

import com.cybetix.android.kotlinDataModel.AttendUserData

class CheckInTimeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        (a as AttendUserData).ticket_info[0].check_in_time,
        (b as AttendUserData).ticket_info[0].check_in_time
    )
}
