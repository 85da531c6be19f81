/*
 * Fixed group identity and status fields paired with mutable last-message, unread-count and
 * checked state.
 */
package com.cybetix.android.kotlinDataModel

/**
 * Mutable fields take part in equals and hashCode.
 */
data class GroupModelOptimized(
    val group_id: String,
    val group_image: String,
    val group_name: String,
    val group_notification_status: String,
    val ticket_status: String,
    var lastMessage : String = "",
    var lastMessageTime: Long = 0,
    var unreadMessageCounts : String = "",
    var isChecked : Boolean = false,
    var strLastMessage : String = "",
    var strMessageTime : String = ""
)
