/*
 * Holds an event with every value as a String. isSelected lies outside the constructor, so equals,
 * hashCode and copy ignore it.
 */
package com.cybetix.android.kotlinDataModel

data class ActiveEventDataBean(
    val event_id: String,
    val event_name: String,
    val event_image: String,
    @get:JvmName("getIs_radius_set") val is_radius_set: String,
    val latitude: String,
    val longitude: String,
    val location_radius: String
) {
    var isSelected = false
}
