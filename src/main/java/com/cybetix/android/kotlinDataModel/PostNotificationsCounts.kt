/*
 * Immutable holder for four post notification counts, each kept as a String.
 */
package com.cybetix.android.kotlinDataModel

data class PostNotificationsCounts(
    val all_post_count: String,
    val post_comment_count: String,
    val post_like_count: String,
    val post_tag_count: String
)
