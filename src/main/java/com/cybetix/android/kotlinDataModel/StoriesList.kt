/*
 * Holds one story entry; friend_note alone may be null, and isRead is a String.
 */
package com.cybetix.android.kotlinDataModel

data class StoriesList(
    val post_type: String,
    val edited_image: String,
    val video_thumb: String,
    val friend_note: String?,
    val isRead: String,
    val user: User
)
