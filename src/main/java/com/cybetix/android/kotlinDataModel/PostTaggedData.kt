/*
 * Immutable tag summary for one post; only total_tagged_count is numeric, the rest are Strings.
 */
package com.cybetix.android.kotlinDataModel

data class PostTaggedData(
    val initial_message: String,
    val last_message: String,
    val post_id: String,
    val total_tagged_count: Int,
    val total_tagged_message: String
)
