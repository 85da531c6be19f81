/*
 * Gives the UI one post's comments as LiveData through a repository built with the view model. The
 * result is null when the repository or its DAO is null.
 */
package com.cybetix.android.postDatabase

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

class PostCommentViewModel(application: Application) : AndroidViewModel(application)  {

    var postCommentRepository: PostCommentRepository? = PostCommentRepository()

    fun getCommentForPost(postId:String) : LiveData<List<CommentDetails>>?{
        return postCommentRepository?.getCommentForPost(postId)
    }
}
