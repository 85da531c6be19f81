/*
 * Holds six non-null String properties; because it is a data class, two instances with equal
 * strings compare equal.
 */
package com.cybetix.android.kotlinDataModel

data class User(
                val first_name: String,
                val id: String,
                val last_name: String,
                val user_image: String,
                val user_birthdate:String,
                val relationship_status_updated:String
)
