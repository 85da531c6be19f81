/*
 * Holds two request counts, both stored as strings rather than numbers.
 */
package com.cybetix.android.kotlinDataModel

data class FriendsRequestCounts(val pending_requests_count: String,
                                val request_info_count: String)
