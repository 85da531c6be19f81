/*
 * Holds a message plus a tagged count kept as a string.
 */
package com.cybetix.android.postDatabase

data class Tagged(
    val message: String,
    val totalTagged: String
)
