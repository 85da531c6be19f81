/*
 * Room data access for view_details: observes views by post, upserts one view, and clears every
 * row.
 */
package com.cybetix.android.postDatabase

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ViewDao {
    @Query("SELECT * FROM view_details WHERE post_id==:postId")
    fun getViewForPost(postId: String): LiveData<List<ViewDetails>>

    /**
     * REPLACE overwrites a row whose key collides instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertViewObject(viewObject: ViewDetails)

    @Query("DELETE FROM view_details")
    fun deletePostViewsForAllPost()
}
