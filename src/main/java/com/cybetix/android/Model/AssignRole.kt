/*
 * Gson model of a role response. It holds a numeric success flag, a message and a list of roles,
 * each carrying id, name and status strings.
 */
package com.cybetix.android.Model

import com.google.gson.annotations.SerializedName

data class AssignRole(
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Int
) {
    data class Data(
        @SerializedName("role_id")
        val roleId: String,
        @SerializedName("role_name")
        val roleName: String,
        @SerializedName("status")
        val status: String
    )
}
