/*
 * Orders member records by the join time of each one's first join entry.
 */
package com.cybetix.android.Fragment

import com.cybetix.android.kotlinDataModel.AttendUserData

class JoinTimeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
            compareValues((a as AttendUserData).join_info[0].join_time, (b as AttendUserData).join_info[0].join_time)
}
