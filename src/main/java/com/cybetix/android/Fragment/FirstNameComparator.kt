/*
 * Orders member records by first name, lowercased so that letter case does not change the order.
 */
package com.cybetix.android.Fragment

import com.cybetix.android.kotlinDataModel.AttendUserData

class FirstNameComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
            compareValues((a as AttendUserData).first_name.toLowerCase(), (b as AttendUserData).first_name.toLowerCase())
}
