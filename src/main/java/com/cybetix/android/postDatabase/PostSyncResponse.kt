/*
 * Wraps the sync entries with a message and an integer success value.
 */
package com.cybetix.android.postDatabase

data class PostSyncResponse(
    val data: List<PostSyncDetails>,
    val message: String,
    val success: Int
)
