/*
 * Holds the response body of a sign-in call: a success code, a message and a list of user records.
 * Gson fills each Data field from the JSON key named in @SerializedName, so activation_code lands
 * in activationCode. Every field is declared as a non-null String, including counts and verified
 * flags. Gson can still leave a field null when its key is missing, since it skips Kotlin's null
 * checks.
 */
package com.cybetix.android.kotlinDataModel

import com.google.gson.annotations.SerializedName

data class LoginModel(
    val `data`: List<Data>,
    val message: String,
    val success: Int
) {
    data class Data(
        @SerializedName("activation_code")
        val activationCode: String,
        @SerializedName("user_status")
        val userStatus: String,
        @SerializedName("user_id")
        val userId: String,
        @SerializedName("auth_token")
        val authToken: String,
        @SerializedName("first_name")
        val firstName: String,
        @SerializedName("last_name")
        val lastName: String,
        @SerializedName("country_phone_code")
        val countryPhoneCode: String,
        val email: String,
        @SerializedName("user_image")
        val userImage: String,
        @SerializedName("cover_image")
        val coverImage: String,
        @SerializedName("relationship_status")
        val relationshipStatus: String,
        @SerializedName("qr_image")
        val qrImage: String,
        @SerializedName("birth_date")
        val birthDate: String,
        @SerializedName("country_image")
        val countryImage: String,
        @SerializedName("start_time")
        val startTime: String,
        @SerializedName("friend_count")
        val friendCount: String,
        @SerializedName("is_mobile_verified")
        val isMobileVerified: String,
        @SerializedName("is_email_verified")
        val isEmailVerified: String
    )
}
