/*
 * Holds one friend's profile fields, all as strings; it implements Serializable for Java
 * serialization, and only friend_note is var, so it can be changed after construction.
 */
package com.cybetix.android.kotlinDataModel

import java.io.Serializable

data class TopFriendDetails(
    val email: String,
    val followerMode: String,
    var friend_note: String,
    val relationship_status_updated: String,
    val user_birthdate: String,
    val user_firstname: String,
    val user_id: String,
    val user_image: String,
    val user_lastname: String,
    val user_phone: String
):Serializable
