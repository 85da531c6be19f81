/*
 * Gson model for a ticket member response; data is var, so callers can replace the parsed list.
 */
package com.cybetix.android.Model.ticketscan

import com.cybetix.android.kotlinDataModel.TicketMember
import com.google.gson.annotations.SerializedName

data class TicketMemberResponse (

	@SerializedName("data") var data : List<TicketMember>,
	@SerializedName("message") val message : String,
	@SerializedName("success") val success : Int
)
