/*
 * Room access to tag_details: per-post reads, deletion of every tag row, and inserts that replace
 * rows with an equal key.
 */
package com.cybetix.android.postDatabase

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TagDao {

    /**
     * Skips rows whose post_status is '3'; the LiveData re-emits when the table changes.
     */
    @Query("SELECT * FROM tag_details WHERE post_id==:postId AND post_status!='3'")
    fun getTagForPost(postId: String): LiveData<List<TagDetails>>

    @Query("DELETE FROM tag_details")
    fun deleteCommentForAllPost()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTagObject(tagObject: TagDetails)

}
