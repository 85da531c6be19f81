/*
 * Room access for like_dislike_details rows: a live query for each post, a delete of the whole
 * table, and an insert that replaces conflicting rows.
 */
package com.cybetix.android.postDatabase

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LikeDislikeDao {

    /**
     * Excludes rows whose post_status is '3'.
     */
    @Query("SELECT * FROM like_dislike_details WHERE post_id==:postId AND post_status!='3'")
    fun getLikeDislikeForPost(postId: String): LiveData<List<LikeDislikeDetails>>

    /**
     * Removes the rows of every post, not just one post.
     */
    @Query("DELETE FROM like_dislike_details")
    fun deleteLikeDislikeForAllPost()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLikeDislikeObject(likeDislikeObject: LikeDislikeDetails)
}
