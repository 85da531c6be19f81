/*
 * Holds one post as fixed values, keeping counts such as total_likes and the likebyme flag as
 * strings, not numbers.
 */
package com.cybetix.android.kotlinDataModel

/**
 * Generated equals, hashCode and copy cover all seventeen constructor properties.
 */
data class PostData(
    val category_id: String,
    val created_at: String,
    val edited_image: String,
    val edited_video: String,
    val featured_type: String,
    val likebyme: String,
    val original_image: String,
    val original_video: String,
    val post_id: String,
    val post_text: String,
    val post_type: String,
    val tagged_friend: List<TaggedFriend>,
    val total_comments: String,
    val total_likes: String,
    val total_views: String,
    val user_data : PostUserData,
    val video_thumb: String
)
