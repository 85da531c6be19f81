/*
 * Immutable event record that types id and user_id as Int and adds a separate date field beside
 * start_date and end_date.
 */
package com.cybetix.android.kotlinDataModel

data class EventDetails(
    val id: Int,
    val user_id: Int,
    val event_name: String,
    val start_date: String,
    val end_date: String,
    val description: String,
    val created_at: String,
    val date: String,
    val updated_at: String
)
