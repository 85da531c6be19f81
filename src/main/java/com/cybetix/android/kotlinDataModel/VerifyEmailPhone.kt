/*
 * Gson model of a server reply about email and mobile verification, holding a message, an integer
 * success flag and a list of Data records, each field bound to its JSON key by SerializedName.
 */
package com.cybetix.android.kotlinDataModel

import com.google.gson.annotations.SerializedName

data class VerifyEmailPhone(
        @SerializedName("data")
        val `data`: List<Data>,
        @SerializedName("message")
        val message: String,
        @SerializedName("success")
        val success: Int
) {
    /**
     * Both verification flags are typed as String rather than Boolean, so callers read them as
     * text values.
     */
    data class Data(
        @SerializedName("is_email_verified")
        val isEmailVerified: String,
        @SerializedName("is_mobile_verified")
        val isMobileVerified: String,
        @SerializedName("user_id")
        val userId: String,
        @SerializedName("email")
        val email: String,
        @SerializedName("phone")
        val phone: String,
        @SerializedName("country_image")
        val country_image: String,
    )
}
