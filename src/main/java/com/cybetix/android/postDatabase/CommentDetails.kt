/*
 * Maps one comment to one row of comment_details. comment_id is both the primary key and a unique
 * index, so a REPLACE insert with a known id overwrites the existing row.
 */
package com.cybetix.android.postDatabase

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "comment_details",indices = arrayOf(Index(value = ["comment_id"], unique = true)))
/**
 * comment_id, user_id and user_image are the only non-null columns. Every other field may be null.
 */
data class CommentDetails(
    @PrimaryKey
    var comment_id: Int,
    var comment_text: String?,
    var created_at: String?,
    var email: String?,
    var first_name: String?,
    var friend: String?,
    var friend_note: String?,
    var last_name: String?,
    var likebyme: String?,
    var total_likes: String?,
    var phone: String?,
    var post_id: String?,
    var post_status: String?,
    var relationship_status_updated: String?,
    var sync_at: String?,
    var updated_at: String?,
    var user_birthdate: String?,
    var user_id: String,
    var user_image: String
)
