/*
 * Holds a ticket's check-in/check-out times, the scanner's first and last names, and status
 * strings.
 */
package com.cybetix.android.kotlinDataModel

data class TicketInfo(
    val check_in_time : String,
    val check_out_time : String,
    val scanner_user_fname : String,
    val scanner_user_lname : String,
    val ticket_status : String,
    val user_status : String

)
