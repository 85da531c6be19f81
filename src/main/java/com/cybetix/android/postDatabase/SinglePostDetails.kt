/*
 * Wraps a list of Post objects under the key posts.
 */
package com.cybetix.android.postDatabase

data class SinglePostDetails(

   val posts: List<Post>
)
