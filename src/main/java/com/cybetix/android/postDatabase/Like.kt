/*
 * Pairs a message with a like total, both held as strings.
 */
package com.cybetix.android.postDatabase

data class Like(val message: String,
                val totalLikes: String)
