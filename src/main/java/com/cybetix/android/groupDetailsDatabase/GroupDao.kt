/*
 * Room data-access interface for the group_details table, with a select by group_id, an insert
 * that replaces on conflict, a delete of all rows, and updates of poll and security_permission
 * keyed by group_id.
 */
package com.cybetix.android.groupDetailsDatabase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface GroupDao {
    //Load the details of one group
    @Query("SELECT * FROM group_details WHERE group_id ==:groupId")
    fun getGroupDetails(groupId: String): List<GroupDetails>

    // Insert group details, replacing an existing row
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGroupDetails(groupDetailsObject: GroupDetails)

    /**
     * Deletes every group row.
     */
    @Query("DELETE FROM group_details")
    fun deleteAllGroupDetails()

    @Query("UPDATE group_details SET poll =:poll WHERE group_id==:groupId")
    fun updatePollDetails(groupId: String, poll: String)

    /**
     * The column is security_permission here, while event_details uses securityPermission, so each
     * query must match its own entity's column name.
     */
    @Query("UPDATE group_details SET security_permission =:securityPermission WHERE group_id==:groupId")
    fun updateSecurityPermission(groupId: String, securityPermission: String)

}
