/*
 * Gives the UI one post's like and dislike records as LiveData through a repository built with the
 * view model. The result is null when the repository or its DAO is missing.
 */
package com.cybetix.android.postDatabase

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

class PostLikeDislikeViewModel(application: Application) : AndroidViewModel(application)  {
    var postLikeDislikeRepository: PostLikeDislikeRepository? = PostLikeDislikeRepository()

    fun getPostLikeDislikeDetail(postId:String) : LiveData<List<LikeDislikeDetails>>?{
        return postLikeDislikeRepository?.getLikeDislikeForPost(postId)
    }
}
