/*
 * Wraps the like/dislike DAO from the app-wide Room database to insert records, observe the
 * records of one post and clear them all. A null database leaves the DAO null, so each call then
 * does nothing or returns null.
 */
package com.cybetix.android.postDatabase

import androidx.lifecycle.LiveData
import com.cybetix.android.Application.MyApplication

class PostLikeDislikeRepository {
    var likeDislikeDao: LikeDislikeDao? = null
    init {
        val postDataBaseInstance = MyApplication.getRoomDatabaseInstance()
        likeDislikeDao =  postDataBaseInstance?.likeDislikeDao()
    }

    fun insertLikeDislike(likeObject: LikeDislikeDetails) {
        likeDislikeDao?.insertLikeDislikeObject(likeObject)
    }

    fun getLikeDislikeForPost(postId:String) : LiveData<List<LikeDislikeDetails>>?{
        return likeDislikeDao?.getLikeDislikeForPost(postId)
    }

    fun deleteLikeDislikeForAllPost(){
        likeDislikeDao?.deleteLikeDislikeForAllPost()
    }

}
