/*
 * Holds a mutable summary of one chat partner. Every field starts as null, including the unread
 * count, which is kept as a String.
 */
package com.cybetix.android.kotlinDataModel

class P2PModelOptimized {
    var user_id: String? = null
    var user_image: String? = null
    var user_name: String? = null
    var friend_note: String? = null
    var user_birthdate: String? = null
    var user_relationship_status: String? = null
    var lastMessageTime: String? = null
    var unreadMessageCounts: String? = null
    var lastMessage: String? = null
}
