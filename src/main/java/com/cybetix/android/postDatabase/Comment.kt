/*
 * Pairs a message with a comment total, both held as strings.
 */
package com.cybetix.android.postDatabase

data class Comment(val message: String,
                 val totalComments: String)
