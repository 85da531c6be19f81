/*
 * Immutable record of nine non-null String fields, keeping ids and dates as text, unlike
 * EventDetails, which types its ids as Int.
 */
package com.cybetix.android.kotlinDataModel

data class EventData(
    val created_at: String,
    val description: String,
    val end_date: String,
    val event_name: String,
    val friend_id: String,
    val id: String,
    val start_date: String,
    val updated_at: String,
    val user_id: String
)
