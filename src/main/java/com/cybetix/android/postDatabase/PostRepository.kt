/*
 * Accesses stored post details through the post DAO: inserting a post, looking one up or deleting
 * it by id, clearing all posts, and reading or setting a post's last-sync time. When the database
 * or DAO is missing, each method does nothing or returns null.
 */
package com.cybetix.android.postDatabase

import com.cybetix.android.Application.MyApplication

class PostRepository {
     var postDetailsDao:PostDetailsDao? = null
     init {
        val postDataBaseInstance = MyApplication.getRoomDatabaseInstance()
        postDetailsDao =  postDataBaseInstance?.postDetailsDao()
    }

    fun insertPostDetail(postDetailsObject: PostDetails) {
         postDetailsDao?.insertPost(postDetailsObject)
    }

    /**
     * Unlike the comment and like repositories, this returns a plain value, so the query runs at
     * the moment of the call.
     */
    fun getPostDetail(postId:String) : List<PostDetails>?{
        return postDetailsDao?.getPostDetail(postId)
    }

    fun getLastSyncTime(postId:String): Long?{
        return postDetailsDao?.getLastSyncTime(postId)
    }

    fun updateLastSyncTime(postId:String,lastSyncTime:Long){
        postDetailsDao?.updateLastSyncTime(postId,lastSyncTime)
    }

    fun deleteAllPost(){
        postDetailsDao?.deleteAllPost()
    }

    fun deletePost(postId:String){
        postDetailsDao?.deletePost(postId)
    }
}
