/*
 * Immutable post user record that carries a cover_image beside names, id and user_image.
 */
package com.cybetix.android.kotlinDataModel

data class PostUserDetails(
    val cover_image: String,
    val first_name: String,
    val last_name: String,
    val user_id: String,
    val user_image: String
)
