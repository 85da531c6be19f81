/*
 * Groups the friend-request counts, the post-notification counts and a general count that is
 * stored as a string.
 */
package com.cybetix.android.kotlinDataModel

data class NotificationCountData(
    val friends_request_counts: FriendsRequestCounts,
    val post_notifications_counts: PostNotificationsCounts,
    val general_counts: String
)
