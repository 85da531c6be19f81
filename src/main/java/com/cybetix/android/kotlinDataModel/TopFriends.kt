/*
 * Pairs a TopFriendDetails list with a message and an integer success value.
 */
package com.cybetix.android.kotlinDataModel

data class TopFriends(
    val data: List<TopFriendDetails>,
    val message: String,
    val success: Int
)
