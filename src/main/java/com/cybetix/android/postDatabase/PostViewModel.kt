/*
 * Returns one post's details through its own repository, or null once that field is set to null.
 */
package com.cybetix.android.postDatabase

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class PostViewModel(application: Application): AndroidViewModel(application) {
    var postRepository: PostRepository? = PostRepository()
    fun getPostDetail(postId: String) = postRepository?.getPostDetail(postId)
}
