/*
 * Turns incoming XMPP chat data into database writes, acknowledgements and in-process broadcasts
 * for one-to-one, group and event chats, plus likes and typing notices. Each message handler
 * follows the same order: drop or short-circuit some cases, send acks, store the message and its
 * latest-message row, broadcast an unread count, then broadcast the message serialized with Gson.
 * The typing handlers touch no database and only relay a broadcast. The three message actions
 * carry a "type" extra that tells receivers which kind arrived. The logged-in user's identity is
 * read from MyApplication's preferences.
 */
package com.cybetix.android.XMPP.ChatMessages

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Database.XMPPDatabaseManager
import com.cybetix.android.Model.LikeMessage
import com.cybetix.android.Model.XMPPChatData
import com.cybetix.android.Model.XMPPEventChatData
import com.cybetix.android.Model.XMPPGroupChatData
import com.cybetix.android.Utility.Constant
import com.cybetix.android.XMPP.Utils.getUserOrGroupIdfromXmppId
import com.google.gson.Gson

/**
 * Stores the like and updates its count first. Only afterwards does it choose a broadcast, based
 * on a substring of strGroupId.
 */
fun processLikeMessage(likeMessage: LikeMessage, mXmppDatabaseManager: XMPPDatabaseManager, localBroadcastManager: LocalBroadcastManager) {

    mXmppDatabaseManager.insertDataIntoLikeTable(likeMessage)
    mXmppDatabaseManager.updateLikeCount(likeMessage)
    // Checks whether the liker is the logged-in user by comparing strUserId with userID as a
    // string, ignoring case; only then does it also update the like status.
    if (likeMessage.strUserId.equals(MyApplication.getAppPref().userID.toString(), true)) {
        mXmppDatabaseManager.updateLikeStatus(likeMessage)
    }

    // The "group_" test runs first, so an id containing both substrings takes the group branch. An
    // id containing neither is stored and counted but never broadcast.
    if (likeMessage.strGroupId.contains("group_")) {
        val intent = Intent("XMPP.EVENT.GROUP.MESSAGE")
        intent.putExtra("type", "likeMessage")
        intent.putExtra("groupId", getUserOrGroupIdfromXmppId(likeMessage.strGroupId))
        intent.putExtra("fromUserId", likeMessage.strUserId)

        // The whole LikeMessage is sent as JSON, so receivers can rebuild it from "messageData".
        intent.putExtra("messageData", Gson().toJson(likeMessage))

        localBroadcastManager.sendBroadcast(intent)

    } else if (likeMessage.strGroupId.contains("event_")) {
        val intent = Intent("XMPP.EVENT.EVENT.MESSAGE")
        intent.putExtra("type", "likeMessage")
        // In this branch the liker goes under "toUserId" and the id taken from strGroupId goes
        // under "fromUserId".
        intent.putExtra("toUserId", likeMessage.strUserId)
        intent.putExtra(
            "fromUserId",
            getUserOrGroupIdfromXmppId(likeMessage.strGroupId)
        )
        intent.putExtra("messageData", Gson().toJson(likeMessage))

        localBroadcastManager.sendBroadcast(intent)
    }

}


/**
 * P2P Chat
 */
fun processP2PChatMessage(xmppChatData: XMPPChatData, mXmppDatabaseManager: XMPPDatabaseManager, localBroadcastManager: LocalBroadcastManager) {

    // "message_received" and "message_read" are status receipts, not new messages. They set status
    // "2" or "3" on the row matched by strMessageTime, then return before any ack, insert or
    // broadcast. Any other type falls through and is treated as a new chat message.
    when (xmppChatData.strMessageType) {

        "message_received" -> {
            mXmppDatabaseManager.updateP2PChatStatus("2", xmppChatData.strMessageTime)
            return
        }
        "message_read" -> {
            mXmppDatabaseManager.updateP2PChatStatus("3", xmppChatData.strMessageTime)
            return

        }
    }

    // A displayed ack is sent only when isRead is set, and it is sent before the message is
    // stored.
    if (xmppChatData.isRead) {
        sendP2PMessageDisplayedAck(
            xmppChatData.strFromID,
            xmppChatData.strOpponentID, xmppChatData.strMessageID, xmppChatData.strMessageTime
        )
    }


    // The message is written through two inserts: one into the chat history and one into the
    // latest P2P message row.
    mXmppDatabaseManager.insertChatIntoDatabase(xmppChatData)
    mXmppDatabaseManager.insertLatestP2PChatMessageIntoDatabase(xmppChatData)
    mXmppDatabaseManager.endTransaction()

    // Broadcast the unread P2P message count
    val unreadCount = mXmppDatabaseManager.unreadCountOfP2PMessages
    val unreadCountIntent = Intent("XMPP.P2P.UNREAD.COUNT")
    // Prefixing with "" turns the count into a String extra. Receivers read it under
    // "_messageCount".
    unreadCountIntent.putExtra("_messageCount", "" + unreadCount)
    localBroadcastManager.sendBroadcast(unreadCountIntent)

    val intent = Intent("XMPP.EVENT.MESSAGE")
    intent.putExtra("type", "p2pMessage")

    // The ids are taken from strOpponentID and strFromID and reduced by getUserOrGroupIdfromXmppId
    // before they are sent.
    intent.putExtra(
        "toUserId",
        getUserOrGroupIdfromXmppId(
            xmppChatData.strOpponentID
        )
    )

    intent.putExtra(
        "fromUserId",
        getUserOrGroupIdfromXmppId(xmppChatData.strFromID)
    )

    intent.putExtra("messageData", Gson().toJson(xmppChatData))
    localBroadcastManager.sendBroadcast(intent)
}

/**
 * Uses the same action as P2P messages, with type "p2pStartTyping" or "p2pStopTyping". Both ids
 * come from the stanza's to and from addresses. Any other typingStatus is ignored without a
 * broadcast.
 */
fun processP2PChatTyping(message: org.jivesoftware.smack.packet.Message, typingStatus: String, localBroadcastManager: LocalBroadcastManager) {

    when (typingStatus) {
        "p2pStartTyping" -> {
            val intent = Intent("XMPP.EVENT.MESSAGE")
            intent.putExtra("type", "p2pStartTyping")
            val msgToUserId = message.to.toString()
            intent.putExtra(
                "toUserId",
                getUserOrGroupIdfromXmppId(msgToUserId)
            )
            intent.putExtra(
                "fromUserId",
                getUserOrGroupIdfromXmppId(message.from.toString())
            )


            intent.putExtra("messageData", message.language)
            localBroadcastManager.sendBroadcast(intent)
        }
        "p2pStopTyping" -> {
            val intent = Intent("XMPP.EVENT.MESSAGE")
            intent.putExtra("type", "p2pStopTyping")
            val msgToUserId = message.to.toString()
            intent.putExtra(
                "toUserId",
                getUserOrGroupIdfromXmppId(msgToUserId)
            )
            intent.putExtra(
                "fromUserId",
                getUserOrGroupIdfromXmppId(message.from.toString())
            )


            intent.putExtra("messageData", message.language)

            localBroadcastManager.sendBroadcast(intent)
        }
    }
}

fun processGroupChatMessage(xmppGroupChatData: XMPPGroupChatData, mXmppDatabaseManager: XMPPDatabaseManager, localBroadcastManager: LocalBroadcastManager) {

    // Messages sent by the logged-in user are ignored
    if ((MyApplication.getAppPref().xmppLoginUserName + "@${MyApplication.CHAT_DOMAIN}").equals(xmppGroupChatData.strFromID, true))
        return

    // Send received message ACK to server
    sendGROUPMessageReceivedAck(
        xmppGroupChatData.strFromID,
        MyApplication.getAppPref().xmppLoginUserName + "@${MyApplication.CHAT_DOMAIN}",
        getUserOrGroupIdfromXmppId(xmppGroupChatData.strGroupMsgId),
        xmppGroupChatData.strMessageTime
    )

    // Send Message ACK to server if message is displayed on receiver screen
    if (xmppGroupChatData.isRead) {
        // The received ack above goes out for every message that passes the sender check. This
        // displayed ack follows it only when isRead is set. Both acks pass the id extracted from
        // strGroupMsgId.
        sendGroupMessageDisplayedAck(
            xmppGroupChatData.strFromID,
            MyApplication.getAppPref().xmppLoginUserName + "@${MyApplication.CHAT_DOMAIN}",
            getUserOrGroupIdfromXmppId(xmppGroupChatData.strGroupMsgId),
            xmppGroupChatData.strMessageTime
        )
    }

    // Insert group message data into database
    mXmppDatabaseManager.insertGroupChatIntoDatabase(xmppGroupChatData)
    // Both group inserts run before the unread count is read.
    mXmppDatabaseManager.insertLatestGroupChatMessageIntoDatabase(xmppGroupChatData)

    // Broadcast the unread group message count
    val unreadCount = mXmppDatabaseManager.unreadCountOfGroupMessages
    // The group count reuses the P2P unread action under the key "_messageCountGroup". Receivers
    // must therefore tell the three counts apart by extra key, not by action.
    val unreadCountIntent = Intent("XMPP.P2P.UNREAD.COUNT")
    unreadCountIntent.putExtra("_messageCountGroup", "" + unreadCount)
    localBroadcastManager.sendBroadcast(unreadCountIntent)

    val intent = Intent("XMPP.EVENT.GROUP.MESSAGE")
    intent.putExtra("type", "groupMessage")

    intent.putExtra(
        "groupId",
        getUserOrGroupIdfromXmppId(
            xmppGroupChatData.strGroupMsgId
        )
    )

    intent.putExtra(
        "fromUserId",
        getUserOrGroupIdfromXmppId(xmppGroupChatData.strFromID)
    )

    // Carries the group id and sender alongside the full JSON, so receivers can filter by the
    // plain extras without parsing the JSON.
    intent.putExtra("messageData", Gson().toJson(xmppGroupChatData))
    localBroadcastManager.sendBroadcast(intent)
}

/**
 * The group id is taken from the stanza's from address and "fromUserId" from its to address. Any
 * typingStatus other than the two cases sends nothing.
 */
fun processGroupChatTyping(message: org.jivesoftware.smack.packet.Message, typingStatus: String, localBroadcastManager: LocalBroadcastManager) {
    when (typingStatus) {
        "groupStartTyping" -> {
            val intent = Intent("XMPP.EVENT.GROUP.MESSAGE")
            intent.putExtra("type", "groupStartTyping")
            intent.putExtra(
                "groupId",
                getUserOrGroupIdfromXmppId(message.from.toString())
            )

            intent.putExtra(
                "fromUserId",
                getUserOrGroupIdfromXmppId(message.to.toString())
            )


            intent.putExtra("messageData", message.language)
            localBroadcastManager.sendBroadcast(intent)
        }

        "groupStopTyping" -> {
            val intent = Intent("XMPP.EVENT.GROUP.MESSAGE")
            intent.putExtra("type", "groupStopTyping")
            intent.putExtra(
                "groupId",
                getUserOrGroupIdfromXmppId(message.from.toString())
            )

            intent.putExtra(
                "fromUserId",
                getUserOrGroupIdfromXmppId(message.to.toString())
            )


            intent.putExtra("messageData", message.language)
            localBroadcastManager.sendBroadcast(intent)
        }
    }
}

fun processEventChatMessage(xmppEventChatData: XMPPEventChatData, mXmppDatabaseManager: XMPPDatabaseManager, localBroadcastManager: LocalBroadcastManager) {


    // Messages sent by the logged-in user are ignored
    if ((MyApplication.getAppPref().xmppLoginUserName + "@${MyApplication.CHAT_DOMAIN}").equals(xmppEventChatData.strFromID, true))
        // Uses the same own-JID check as the group handler: the user's own event messages stop
        // here.
        return
    // Send received message ACK to server
    sendEventMessageReceivedAck(
        xmppEventChatData.strFromID,
        MyApplication.getAppPref().xmppLoginUserName + "@${MyApplication.CHAT_DOMAIN}",
        getUserOrGroupIdfromXmppId(xmppEventChatData.strEventMsgId),
        xmppEventChatData.strMessageTime
    )

    // Send Message ACK to server if message is displayed on receiver screen
    if (xmppEventChatData.isRead) {
        // Sent only for read messages, after the unconditional received ack. Both acks use the id
        // extracted from strEventMsgId.
        sendEventMessageDisplayedAck(
            xmppEventChatData.strFromID,
            MyApplication.getAppPref().xmppLoginUserName + "@${MyApplication.CHAT_DOMAIN}",
            getUserOrGroupIdfromXmppId(xmppEventChatData.strEventMsgId),
            xmppEventChatData.strMessageTime
        )
    }

    // Insert event message data into database
    mXmppDatabaseManager.insertEventChatIntoDatabase(xmppEventChatData)
    mXmppDatabaseManager.insertLatestEventChatMessageIntoDatabase(xmppEventChatData)

    // Broadcast the unread event message count unless this event is currently open
    if (!Constant.currentOpenEventId.equals(getUserOrGroupIdfromXmppId(xmppEventChatData.strEventMsgId), true)) {
        val unreadCount = mXmppDatabaseManager.unreadCountOfEventMessages
        val unreadCountIntent = Intent("XMPP.P2P.UNREAD.COUNT")
        // Uses the key "_messageCountEvent" on the shared unread-count action.
        unreadCountIntent.putExtra("_messageCountEvent", "" + unreadCount)
        localBroadcastManager.sendBroadcast(unreadCountIntent)
    }

    // Beyond the fields the other message broadcasts carry, this one adds "_message" and
    // "event_id", the latter taken from strLatestMessageID.
    val intent = Intent("XMPP.EVENT.EVENT.MESSAGE")
    intent.putExtra("type", "eventMessage")

    intent.putExtra(
        "toUserId",
        getUserOrGroupIdfromXmppId(
            xmppEventChatData.strFromID
        )
    )

    intent.putExtra(
        "fromUserId",
        getUserOrGroupIdfromXmppId(xmppEventChatData.strEventMsgId)
    )

    intent.putExtra("_message", "103")
    intent.putExtra("event_id", xmppEventChatData.strLatestMessageID)
    intent.putExtra("messageData", Gson().toJson(xmppEventChatData))
    localBroadcastManager.sendBroadcast(intent)
}

/**
 * Event typing uses the event message action, with "toUserId" from the stanza's to address and
 * "fromUserId" from its from address. Any other typingStatus is ignored.
 */
fun processEventChatTyping(message: org.jivesoftware.smack.packet.Message, typingStatus: String, localBroadcastManager: LocalBroadcastManager) {
    when (typingStatus) {
        "eventStartTyping" -> {
            val intent = Intent("XMPP.EVENT.EVENT.MESSAGE")
            intent.putExtra("type", "eventStartTyping")
            intent.putExtra(
                "toUserId",
                getUserOrGroupIdfromXmppId(message.to.toString())
            )

            intent.putExtra(
                "fromUserId",
                getUserOrGroupIdfromXmppId(message.from.toString())
            )


            intent.putExtra("messageData", message.language)
            localBroadcastManager.sendBroadcast(intent)
        }

        "eventStopTyping" -> {
            val intent = Intent("XMPP.EVENT.EVENT.MESSAGE")
            intent.putExtra("type", "eventStopTyping")
            intent.putExtra(
                "toUserId",
                getUserOrGroupIdfromXmppId(message.to.toString())
            )


            intent.putExtra(
                "fromUserId",
                getUserOrGroupIdfromXmppId(message.from.toString())
            )

            intent.putExtra("messageData", message.language)
            localBroadcastManager.sendBroadcast(intent)
        }
    }
}
