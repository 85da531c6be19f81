/*
 * Wraps the list of AttendUserData found under the data key.
 */
package com.cybetix.android.kotlinDataModel

data class MemberAttendingUser(
    val `data`: List<AttendUserData>
)
