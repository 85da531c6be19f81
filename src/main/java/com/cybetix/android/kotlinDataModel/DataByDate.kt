/*
 * Groups the posts and events under one date, with their counts and ordering dates.
 */
package com.cybetix.android.kotlinDataModel

/**
 * The last four fields are nullable and default to null, so instances built without them leave
 * those values unset.
 */
data class DataByDate(
    val create_date: String,
    val create_ordering_date: String,
    val event_counts: Int,
    val event_data: List<EventDetails>,
    val ordering_date: String,
    val post_counts: Int,
    val posts: List<Post>,
    val view_post: List<Int>,
    val view_post_count: Int,
    val post_cordinate: String? = null,
    val check_status_post_post_checkin_status: String? = null,
    val is_permitted_post: Int? = null,
    val share_status: Boolean? = null
)
