/*
 * Immutable post user record holding names, id and image URL-or-path as Strings.
 */
package com.cybetix.android.kotlinDataModel

data class PostUserData(
    val first_name: String,
    val last_name: String,
    val user_id: String,
    val user_image: String
)
