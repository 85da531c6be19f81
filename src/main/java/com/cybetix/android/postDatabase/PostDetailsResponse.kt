/*
 * Holds a server reply: an integer success code, a message and a list of post details.
 */
package com.cybetix.android.postDatabase

data class PostDetailsResponse(val data: List<SinglePostDetails>,
                               val message: String,
                               val success: Int)
