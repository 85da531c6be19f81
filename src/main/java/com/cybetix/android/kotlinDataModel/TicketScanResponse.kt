/*
 * Gson shapes for a ticket-scan reply, where the outer class only namespaces two nested records:
 * an envelope with a success code, a message and a list of per-user Data entries.
 */
package com.cybetix.android.kotlinDataModel

import com.google.gson.annotations.SerializedName

class TicketScanResponse {


    data class TicketScanResponseModel(
        @SerializedName("data")
        val data: List<Data>,
        @SerializedName("message")
        val message: String,
        @SerializedName("success")
        val success: Int
    )

    /**
     * Each entry pairs an event user id with scan and user status codes and scanned/unscanned user
     * counts; the last two properties keep their snake_case key names.
     */
    data class Data(
        @SerializedName("event_user_id")
        val eventUserId: String,
        @SerializedName("ticket_scan_status")
        val ticketScanStatus: Int,
        @SerializedName("user_status")
        val userStatus: Int,
        @SerializedName("event_scanned_user")
        val event_scanned_user: Int,
        @SerializedName("event_unscanned_user")
        val event_unscanned_user: Int
    )
}
