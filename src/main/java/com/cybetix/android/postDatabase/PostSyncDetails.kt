/*
 * Groups the comment, like, tag and view lists that one sync entry carries.
 */
package com.cybetix.android.postDatabase

data class PostSyncDetails(
    val comment_data: List<CommentDetails>,
    val like_data: List<LikeDislikeDetails>,
    val tag_data: List<TagDetails>,
    val view_data: List<ViewDetails>
)
