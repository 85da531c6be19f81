/*
 * Holds a sender's profile fields, all Strings. username alone is mutable, and it defaults to an
 * empty string.
 */
package com.cybetix.android.kotlinDataModel

data class SenderData(
    val sender_id: String,
    val friend: String,
    val first_name: String,
    val last_name: String,
    val user_image: String,
    val user_birthdate: String,
    val relationship_status_updated: String,
    val created_at: String,
    var username: String = ""
)
