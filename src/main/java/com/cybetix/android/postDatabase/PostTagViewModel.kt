/*
 * Gives screens the tag LiveData for one post, read through a repository that it creates at
 * construction.
 */
package com.cybetix.android.postDatabase

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class PostTagViewModel(application: Application) : AndroidViewModel(application) {
    var postTagRepository: PostTagRepository? = PostTagRepository()
    fun getTagForPost(postId:String) = postTagRepository?.getTagForPost(postId)

}
