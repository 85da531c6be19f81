/*
 * Holds one user's profile, mostly as strings, serializable as a whole and ordered by full name.
 */
package com.cybetix.android.kotlinDataModel

import java.io.Serializable

/**
 * Every field except friend_note must be passed; friend_note, selected and allReadyAdded can
 * change after construction.
 */
data class UserData(val cover_image: String, val distance: String, val distance_text: String,
                    val email: String, val followerMode: String, val friend: String,
                    var friend_note: String = "",val id : String, val latitude :String,
                    val location_updated_at: String, val longitude : String,
                    val number_of_updates: String, val relationship_status_updated: String,
                    val updated_at: String, val user_birthdate: String, val user_created_at: String,
                    val user_firstname: String, val user_id: String, val user_image: String,
                    val user_lastname: String, val user_phone: String, var selected: Boolean, var allReadyAdded: Boolean ): Serializable,Comparable<UserData> {
    override fun compareTo(other: UserData): Int {
        // Compares "first last" case-sensitively by character code, so "Zoe Ray" sorts before
        // "adam Lee".
        return (user_firstname+" "+user_lastname).compareTo(other.user_firstname+" "+other.user_lastname);

    }
}
