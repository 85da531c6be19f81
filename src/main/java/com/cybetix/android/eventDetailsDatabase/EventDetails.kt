/*
 * Room entity that stores one event's details as a row of the event_details table, keyed by
 * event_id. Room maps each String property to a text column and each Boolean or Int property to an
 * integer column, so only time_exceed and event_id reject null.
 */
package com.cybetix.android.eventDetailsDatabase

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "event_details")
data class EventDetails(

    @PrimaryKey var event_id: String,
    var qr_image: String?,
    var smart_link: String?,
    var time_exceed: Boolean,
    var status : String?,
    var user_id: String?,
    var is_going: String?,
    var event_name: String?,
    var current_user_timestamp : String?,
    var start_date: String?,
    var end_date: String?,
    var description : String?,
    var created_at: String?,
    var updated_at: String?,
    var event_image: String?,
    var address: String?,
    var latitude: String?,
    var longitude: String?,
    var event_type: String?,
    var location_radius: String?,
    var is_radius_set: String?,
    var event_notification_status: String?,
    var event_owner_data: String?,
    var chat_history_loaded: String?,
    var tagged_friend: String?,
    var posts: String?,
    var is_ticket: String?,
    var is_moderation: String?,
    var request_note: String?,
    var question_name: String?,
    var question_id: String?,
    var countPendingRequest : String?,
    var countInviteFriend : String?,
    var countAttendanceFriend : String?,
    var event_scanned_user : Int?,
    var event_unscanned_user : Int?,
    var is_ticket_scanned : Int?,
    var poll: String?,
    var securityPermission : String?

)
