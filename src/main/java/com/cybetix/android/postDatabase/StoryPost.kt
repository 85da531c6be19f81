/*
 * Holds one story post's text, media, location fields and type; every field except id may be null.
 */
package com.cybetix.android.postDatabase

import androidx.room.PrimaryKey

data class StoryPost (
    @PrimaryKey
    val id :String,
    val post_text:String?,
    val original_image:String?,
    val edited_image:String?,
    val original_video:String?,
    val edited_video:String?,
    val video_thumb:String?,
    val post_lat:String?,
    val post_lng:String?,
    val post_location:String?,
    val post_type:String?
)
