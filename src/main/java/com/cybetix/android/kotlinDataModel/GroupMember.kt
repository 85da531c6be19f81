/*
 * Holds one group member's profile, role and friendship fields as mutable strings, each defaulting
 * to empty so an instance can be built with no arguments.
 */
package com.cybetix.android.kotlinDataModel

import java.io.Serializable

/**
 * Java serialization works here because every field is a String, which is itself serializable.
 */
data class GroupMember(
    var first_name: String = "",
    var friend: String = "",
    var is_admin: String = "",
    var last_name: String = "",
    var relationship_status_updated: String = "",
    var role_id: String = "",
    var role_name: String = "",
    var user_birthdate: String = "",
    var user_id: String = "",
    var user_image: String = "",
    var user_type: String = "",
    var user_type_sort: String = "",
    var friend_note: String = ""


) : Serializable
