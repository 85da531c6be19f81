/*
 * Groups twelve non-null String properties into one value object; being a data class, it gets
 * value-based equals, hashCode, toString and copy.
 */
package com.cybetix.android.kotlinDataModel

data class UploadPostResponse(
    val category_id: String,
    val edited_image: String,
    val edited_video: String,
    val featured_type: String,
    val original_image: String,
    val original_video: String,
    val post_text: String,
    val post_type: String,
    val tagged_friend: String,
    val thumb_image: String,
    val user_id: String,
    val video_thumb: String
)
