/*
 * Immutable holder of a user's profile fields, all non-null strings, unlike the nullable columns
 * of TagDetails.
 */
package com.cybetix.android.postDatabase

data class UserData(
    val created_at: String,
    val email: String,
    val first_name: String,
    val friend: String,
    val last_name: String,
    val relationship_status_updated: String,
    val user_birthdate: String,
    val user_id: String,
    val user_image: String
)
