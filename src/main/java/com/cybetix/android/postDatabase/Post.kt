/*
 * Holds one post as a single value record, bundling its text, media, location, counters and flags
 * with nested comment, like, tag and user data.
 */
package com.cybetix.android.postDatabase

/**
 * As a data class, equality and copy() cover every property; flags such as isLike stay Strings,
 * and only last_sync_at and post_link_icon are var with defaults, so callers may omit and later
 * update them.
 */
data class Post (
    val category_id: String,
    val category_name: String,
    val comment: Comment,
    val created_at: String,
    val edited_image: String,
    val edited_video: String,
    val featured_type: String,
    val highlight_date: String,
    val isLike: String,
    val isRead: String,
    val postLike: Like,
    val mute_notification: String,
    val original_image: String,
    val original_video: String,
    val post_count: String,
    val post_id: String,
    val post_lat: String,
    val post_lng: String,
    val post_location: String,
    val post_text: String,
    val post_type: String,
    val story_post: List<Any>,
    val tagged: Tagged,
    val total_views: String,
    val user_data: UserData,
    val video_thumb: String,
    val post_link_url: String?,
    val post_link_url_description: String?,
    val post_background_id: String?,
    val post_text_thumb: String?,
    val background_image_url: String?,
    val post_text_subtype:String?,
    var last_sync_at: Long = 0L,
    var post_link_icon: String? =""
)
