/*
 * Defines the Room entity that stores one post's details as a row of the post_details table, keyed
 * by its post id. Almost every column is a nullable string, including counts, coordinates and
 * flags, so callers must parse values such as total_views or post_lat themselves.
 */
package com.cybetix.android.postDatabase

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * post_id is both the primary key and a unique index, so inserting a second row with an existing
 * id hits a constraint conflict that the inserting DAO's conflict strategy must resolve.
 */
@Entity(
    tableName = "post_details",
    indices = [Index(
        value = ["post_id"],
        unique = true
    )]
)
/**
 * Only last_sync_at and post_link_icon have defaults, 0 and an empty string.
 */
data class PostDetails(
    @PrimaryKey val post_id: String,
    var category_id: String?,
    var category_name: String?,
    var comment: String?,
    var created_at: String?,
    var edited_image: String?,
    var edited_video: String?,
    var featured_type: String?,
    var highlight_date: String?,
    var isLike: String?,
    var isRead: String?,
    var postLike: String?,
    var mute_notification: String?,
    var original_image: String?,
    var original_video: String?,
    var post_count: String?,
    var post_lat: String?,
    var post_lng: String?,
    var post_location: String?,
    var post_text: String?,
    var post_type: String?,
    var story_post: String?,
    var tagged: String?,
    var total_views: String?,
    var user_data: String?,
    var video_thumb: String?,
    var post_link_url: String?,
    var post_link_url_description: String?,
    var post_background_id:String?,
    var post_text_thumb:String?,
    var background_image_url:String?,
    var post_text_subtype:String?,
    var last_sync_at: Long = 0,
    var post_link_icon: String? = ""
)
