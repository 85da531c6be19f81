/*
 * Gives screens the view-record LiveData for one post, read through a repository that it creates
 * at construction.
 */
package com.cybetix.android.postDatabase

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class PostViewViewModel(application: Application) : AndroidViewModel(application) {
    var postViewRepository: PostViewRepository? = PostViewRepository()
    fun getViewForPost(postId:String) = postViewRepository?.getViewForPost(postId)

}
