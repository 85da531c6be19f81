/*
 * Holds one post's text, media, link, background, timing, counters and author as read-only values,
 * with no behaviour of its own.
 */
package com.cybetix.android.kotlinDataModel

/**
 * Being a data class, equality, hashing, copy and toString use all constructor properties;
 * total_views is a String while the other counts are Int, and tagged_friend entries are untyped
 * and may be null.
 */
data class Post(
        val category_id: String,
        val created_at: String,
        val date: String,
        val edited_image: String,
        val edited_video: String,
        val featured_type: String,
        val is_views: Int,
        val likebyme: String,
        val original_image: String,
        val original_video: String,
        val post_id: String,
        val post_text: String,
        val post_type: String,
        val post_text_subtype: String,
        val post_link_url: String,
        val post_link_url_description: String,
        val post_text_thumb: String,
        val post_background_id: String,
        val background_image_url: String,
        val show_created_at: String,
        val tagged_friend: List<Any?>,
        val total_comments: Int,
        val total_likes: Int,
        val total_views: String,
        val user_data: PostUserDetails,
        val video_thumb: String
)
