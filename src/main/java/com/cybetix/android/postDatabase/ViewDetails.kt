/*
 * Room entity for one row of the view_details table, keyed by an integer view_id, with every other
 * column a nullable string.
 */
package com.cybetix.android.postDatabase

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "view_details", indices = [Index(
        value = ["view_id"],
        unique = true
    )]
)
data class ViewDetails(
    @PrimaryKey val view_id: Int,
    val created_at: String?,
    val email: String?,
    val first_name: String?,
    val friend: String?,
    val friend_note: String?,
    val last_name: String?,
    val phone: String?,
    val post_count: String?,
    val post_id: String?,
    val post_status: String?,
    val relationship_status_updated: String?,
    val sync_at: String?,
    val updated_at: String?,
    val user_birthdate: String?,
    val user_id: String?,
    val user_image: String?

)
