/*
 * Immutable id-and-name pair; data class equality compares both strings rather than object
 * identity.
 */
package com.cybetix.android.kotlinDataModel

data class LocationModel (
    val location_id:String,
    val location_name:String
)
