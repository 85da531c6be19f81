/*
 * Holds one notification with its event, post, tag, receiver and sender data; status, strDate and
 * isOlder can be changed after creation.
 */
package com.cybetix.android.kotlinDataModel

/**
 * strDate and isOlder have default values, so callers may leave them out when constructing.
 */
data class Notification(
    val created_at: String,
    val event_data: EventData,
    val id: String,
    val message: String,
    val post_data: PostData,
    val post_tagged_data: PostTaggedData,
    val receiver_data: ReceiverData,
    val sender_data: List<SenderData>,
    var status: String,
    val total: Int,
    val type: String,
    var strDate: String? = "",
    var isOlder: Int = 0
)
