/*
 * Top-level reply that wraps suggestion pages with a message and an integer success code.
 */
package com.cybetix.android.kotlinDataModel

data class MutualFriendsSuggestionResponse(
        val data: List<MutualFriendsSuggestion>,
        val message: String,
        val success: Int)
