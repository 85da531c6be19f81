/*
 * Reads, clears and inserts comment_details rows through Room, and inserts replace any row that
 * has the same comment_id.
 */
package com.cybetix.android.postDatabase

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CommentDao {

    /**
     * Skips rows whose post_status is '3'. The LiveData emits again whenever comment_details
     * changes.
     */
    @Query("SELECT * FROM comment_details WHERE post_id==:postId AND post_status!='3'")
    fun getCommentForPost(postId: String): LiveData<List<CommentDetails>>

    @Query("DELETE FROM comment_details")
    fun deleteCommentForAllPost()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCommentObject(commentObject: CommentDetails)
}
