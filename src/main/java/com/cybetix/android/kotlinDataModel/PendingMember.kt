/*
 * Holds a pending member's profile, join details and question answer as plain values, with no
 * behavior of its own.
 */
package com.cybetix.android.kotlinDataModel

/**
 * Every field is a mutable, non-null String, including the dates and the count.
 */
data class PendingMember(
    var email: String,
    var first_name: String,
    var last_name: String,
    var user_image: String,
    var birth_date: String,
    var user_id: String,
    var user_birthdate: String,
    var relationship_status_updated: String,
    var event_id: String,
    var group_id: String,
    var join_by: String,
    var join_time: String,
    var question_content: String,
    var question_id: String,
    var question_ans: String,
    var question_ans_image: String,
    var friend_note: String,
    var countPendingRequest: String ,
    var friend: String
)
