/*
 * String values for a user status, either active or deactive.
 */
package com.cybetix.android.kotlinUtils

object Login {
    const val USER_ACTIVE: String = "active"
    const val USER_DEACTIVE: String = "deactive"
}
