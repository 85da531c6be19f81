/*
 * String constants used as keys for the user, group, event and message-data fields of chat data.
 */
package com.cybetix.android.XMPP.Utils

object ChatData {
    const val FROM_USER_ID = "fromUserId"
    const val GROUP_ID = "groupId"
    const val EVENT_ID = "eventId"
    const val TO_USER_ID = "toUserId"
    const val MESSAGE_DATA = "messageData"
}
