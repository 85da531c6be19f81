/*
 * Holds one user's name, image, friend and admin flags, plus join, position, question and ticket
 * lists, as a single data class value.
 */
package com.cybetix.android.kotlinDataModel

/**
 * The two count fields are strings that default to "0" when not passed, and position_info is the
 * only field that can be reassigned.
 */
data class AttendUserData(
    val friend: String,
    val friend_note: String,
    val is_admin: Boolean,
    val user_type: String,
    val join_info: List<JoinInfo>,
    var position_info: ArrayList<PositionInfo>,
    val question_info: List<QuestionInfo>,
    val ticket_info: List<TicketInfo>,
    val user_id: String,
    val user_image: String,
    val first_name: String,
    val countAttendanceFriend: String = "0",
    val countInviteFriend: String = "0",
    val last_name: String
)
