/*
 * Gson-mapped record of one ticket holder: each @SerializedName ties a snake_case JSON key to a
 * camelCase property, so properties can be renamed without changing the wire format.
 */
package com.cybetix.android.kotlinDataModel

import com.google.gson.annotations.SerializedName

/**
 * userStatus is an Int here, whereas TicketInfo carries user_status as a String.
 */
data class TicketMember(
    @SerializedName("check_in_time")
    var checkInTime: String,
    @SerializedName("check_out_time")
    var checkOutTime: String,
    @SerializedName("event_user_id")
    var eventUserId: String,
    @SerializedName("event_user_image")
    var eventUserImage: String,
    @SerializedName("event_user_name")
    var eventUserName: String,
    @SerializedName("event_user_phone")
    var eventUserPhone: String,
    @SerializedName("scanner_user_name")
    var scannerUserName: String,
    @SerializedName("user_status")
    var userStatus: Int,
    @SerializedName("friend")
    var friend: String
)
