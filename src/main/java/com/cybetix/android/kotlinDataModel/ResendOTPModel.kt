/*
 * The reply to an OTP resend: a success code, a message and data whose activation_code key Gson
 * maps to activationCode.
 */
package com.cybetix.android.kotlinDataModel

import com.google.gson.annotations.SerializedName

data class ResendOTPModel(
    val `data`: List<Data>,
    val message: String,
    val success: Int
) {
    data class Data(
        @SerializedName("activation_code")
        val activationCode: String
    )
}
