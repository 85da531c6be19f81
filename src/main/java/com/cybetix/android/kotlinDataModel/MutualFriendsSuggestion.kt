/*
 * One page of suggested friends, with counters for requesting further pages; is_next_page is a
 * String, not a Boolean.
 */
package com.cybetix.android.kotlinDataModel

data class MutualFriendsSuggestion(
        val current_page_index: Int,
        val is_next_page: String,
        val list: List<MutualFriendData>,
        val next_page_index: Int,
        val total_items: Int,
        val total_pages: Int)
