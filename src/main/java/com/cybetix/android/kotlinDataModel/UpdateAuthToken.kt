/*
 * Gson maps the JSON keys data, message and success onto these fields through SerializedName.
 */
package com.cybetix.android.kotlinDataModel

import com.google.gson.annotations.SerializedName

data class UpdateAuthToken(
    @SerializedName("data")
    val data: List<Data>,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Int
) {
    /**
     * Each data entry carries one auth_token string, read from the auth_token key.
     */
    data class Data(
        @SerializedName("auth_token")
        val auth_token: String
    )
}
