/*
 * Carries a chat message's sender id, name, profile and time as strings.
 */
package com.cybetix.android.XMPP.ModelClasses

data class ChatMessageInfo(
    var user_id: String = "",
    var user_name: String = "",
    var user_profile: String = "",
    var message_time: String = ""
)
