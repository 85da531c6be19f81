/*
 * Thin wrapper over EventDao that fetches the DAO once, when the repository is built, from the
 * application's Room database. Each method forwards to the matching DAO call through a safe call.
 * With no database or DAO, writes are skipped silently and getEventDetails returns null.
 */
package com.cybetix.android.eventDetailsDatabase

import com.cybetix.android.Application.MyApplication

class EventDetailsRepository {

    /**
     * This is read only at construction, so a database instance that appears later is not used
     * unless this var is reassigned.
     */
    var eventDetailsDao: EventDao? = MyApplication.getRoomDatabaseInstance()?.eventDetailsDao()

    fun insertEventDetails(eventDetails: EventDetails) {
        eventDetailsDao?.insertEventDetails(eventDetails)
    }

    fun updatePollDetails(eventId:String, pollDetail:String){
        eventDetailsDao?.updatePollDetails(eventId, pollDetail)
    }

    fun updateSecurityPermission(eventId:String, securityPermission:String){
        eventDetailsDao?.updateSecurityDetails(eventId, securityPermission)
    }

    fun updateisGoingStatus(eventId:String, isGoingStatus:String){
        eventDetailsDao?.updateIsGoingStatus(eventId, isGoingStatus)
    }


    /**
     * A null result means there is no DAO, while an empty list means no row has that id.
     */
    fun getEventDetails(eventId: String): List<EventDetails>? = eventDetailsDao?.getGroupDetails(eventId)

    fun deleteAllEventDeatils(){
        eventDetailsDao?.deleteAllEventDetails()
    }
}
