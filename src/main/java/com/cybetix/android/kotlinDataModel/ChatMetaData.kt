/*
 * Holds mutable chat-room state in Ints. isChatHistoryLoaded returns chatHistoryLoaded unchanged,
 * not a Boolean, and userStatus is reached only through explicit get and set functions.
 */
package com.cybetix.android.kotlinDataModel

class ChatMetaData {
    var chatRoomId = 0
    var chatRoomType = 0
    var chatHistoryLoaded = 0
    val isChatHistoryLoaded get() = chatHistoryLoaded
    var draftMessage: String? = null
    private var userStatus = 0
    fun getUserStatus() = userStatus
    fun setUserStatus(userStatus: Int) { this.userStatus = userStatus }
}
