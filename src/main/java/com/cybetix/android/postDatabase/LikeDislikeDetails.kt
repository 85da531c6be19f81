/*
 * Defines the Room entity for one like or dislike record on a post, stored in the
 * like_dislike_details table. like_id is the primary key and also has its own unique index. Every
 * other column is a nullable string except post_id.
 */
package com.cybetix.android.postDatabase

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "like_dislike_details",indices = arrayOf(Index(value = ["like_id"],unique = true)))
/**
 * post_id is a non-null String, matching the String postId used when likes are fetched per post.
 */
data class LikeDislikeDetails(@PrimaryKey val like_id: Int,
                              val created_at: String?,
                              val email: String?,
                              val first_name: String?,
                              val friend: String?,
                              val friend_note: String?,
                              val last_name: String?,
                              val like_status: String?,
                              val phone: String?,
                              val post_id: String,
                              val post_status: String?,
                              val relationship_status_updated: String?,
                              val sync_at: String?,
                              val updated_at: String?,
                              val user_birthdate: String?,
                              val user_id: String?,
                              val user_image: String?)
