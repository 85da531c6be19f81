/*
 * Room DAO for the post_details table, which stores each post's details and a last_sync_at
 * timestamp. An insert replaces any existing row it conflicts with.
 */
package com.cybetix.android.postDatabase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PostDetailsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPost(post: PostDetails)

    /**
     * Returns a list, which is empty when no row has this post_id.
     */
    @Query("SELECT * FROM post_details WHERE post_id==:postId")
    fun getPostDetail(postId: String): List<PostDetails>

    @Query("SELECT last_sync_at FROM post_details WHERE post_id==:postId")
    fun getLastSyncTime(postId: String): Long

    /**
     * Changes nothing if postId is not stored; it never inserts a row.
     */
    @Query("UPDATE post_details SET last_sync_at =:lastSyncTime WHERE post_id==:postId")
    fun updateLastSyncTime(postId: String,lastSyncTime:Long)

    @Query("DELETE FROM post_details")
    fun deleteAllPost()

    @Query("DELETE FROM post_details WHERE post_id ==:postId")
    fun deletePost(postId:String)
}
