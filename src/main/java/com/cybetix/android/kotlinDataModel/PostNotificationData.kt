/*
 * Holds one page of notifications with paging counters; only is_next_page can be reassigned.
 */
package com.cybetix.android.kotlinDataModel

data class PostNotificationData(
    val current_page_index: Int,
    var is_next_page: String,
    val next_page_index: Int,
    val notifications: List<Notification>,
    val total_items: Int,
    val total_pages: Int
)
