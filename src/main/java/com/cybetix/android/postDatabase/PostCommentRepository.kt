/*
 * Wraps the comment DAO from the app-wide Room database so callers can insert comments, observe
 * one post's comments and clear them all. If the database instance is null, every call does
 * nothing or returns null.
 */
package com.cybetix.android.postDatabase

import androidx.lifecycle.LiveData
import com.cybetix.android.Application.MyApplication

class PostCommentRepository {

    var commentDao: CommentDao? = null
    init {
        val postDataBaseInstance = MyApplication.getRoomDatabaseInstance()
        commentDao =  postDataBaseInstance?.commentDao()
    }

    fun insertComment(commentObject: CommentDetails) {
        commentDao?.insertCommentObject(commentObject)
    }

    fun getCommentForPost(postId:String) : LiveData<List<CommentDetails>>?{
        return commentDao?.getCommentForPost(postId)
    }

    fun deleteCommentForAllPost(){
        commentDao?.deleteCommentForAllPost()
    }

}
