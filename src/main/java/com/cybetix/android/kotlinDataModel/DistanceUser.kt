/*
 * Immutable record of eleven non-null String fields about a user, including distance and
 * distance_text, names, images and timestamps; no parsing happens here.
 */
package com.cybetix.android.kotlinDataModel

data class DistanceUser(
    val cover_image: String,
    val distance: String,
    val distance_text: String,
    val first_name: String,
    val friend_note: String,
    val last_name: String,
    val location_updated_at: String,
    val relationship_status_updated: String,
    val user_birthdate: String,
    val user_id: String,
    val user_image: String
)
