/*
 * Room data-access interface for the event_details table, with a select by event_id, an insert
 * that replaces on conflict, a delete of every row and three single-column updates keyed by
 * event_id. Room generates the implementation, and because none of these functions suspend, each
 * one blocks the calling thread.
 */
package com.cybetix.android.eventDetailsDatabase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface EventDao {
    //Load the details of one event
    @Query("SELECT * FROM event_details WHERE event_id ==:eventId")
    fun getGroupDetails(eventId: String): List<EventDetails>

    // Insert event details, replacing an existing row
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEventDetails(groupDetailsObject: EventDetails)

    /**
     * Clears the whole table, since there is no WHERE clause.
     */
    @Query("DELETE FROM event_details")
    fun deleteAllEventDetails()

    /**
     * Only rows whose event_id matches change, so an unknown id updates nothing and raises no
     * error.
     */
    @Query("UPDATE event_details SET poll =:poll WHERE event_id==:eventId")
    fun updatePollDetails(eventId: String, poll: String)

    @Query("UPDATE event_details SET securityPermission =:securityPermission WHERE event_id==:eventId")
    fun updateSecurityDetails(eventId: String, securityPermission: String)


    /**
     * The is_going column takes a String here, not a Boolean.
     */
    @Query("UPDATE  event_details SET is_going =:isGoing WHERE event_id ==:eventId")
    fun updateIsGoingStatus(eventId: String, isGoing: String)

}
