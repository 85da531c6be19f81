/*
 * Room entity storing one row per tag in the tag_details table; every column except tag_id is a
 * nullable string.
 */
package com.cybetix.android.postDatabase

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * tag_id is both the primary key and a unique index, so each row holds a distinct tag_id.
 */
@Entity(tableName = "tag_details",
indices = [Index("tag_id", unique = true)])
data class TagDetails(
    @PrimaryKey
    var tag_id: String,
    var created_at: String?,
    var email: String?,
    var first_name: String?,
    var friend: String?,
    var friend_note: String?,
    var last_name: String?,
    var phone: String?,
    var post_id: String?,
    var post_status: String?,
    var relationship_status_updated: String?,
    var sync_at: String?,
    var updated_at: String?,
    var user_birthdate: String?,
    var user_id: String?,
    var user_image: String?
)
