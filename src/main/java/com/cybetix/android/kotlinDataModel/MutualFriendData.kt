/*
 * Holds one suggested person: profile fields, mutual friend count and friendship state.
 */
package com.cybetix.android.kotlinDataModel

/**
 * friend_status is the only mutable field, and defaults to 0 when not supplied.
 */
data class MutualFriendData(
        val created_at: String,
        val first_name: String,
        val last_name: String,
        val mutual_friend_count: Int,
        val relationship_status_updated: String,
        val user_birth_date: String,
        val user_id: String,
        val user_image: String,
        var friend_status: Int = 0)
