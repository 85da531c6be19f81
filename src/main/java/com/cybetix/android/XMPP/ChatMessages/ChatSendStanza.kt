/*
 * Builds chat messages for one-to-one, group and event chats, stores each outgoing one in the
 * local database through XMPPDatabaseManager, and then sends the matching stanza. Markers, typing
 * states, likes and deletions are sent without a stored row. Every send goes through sendStanza,
 * which needs Constant.mXMPPTCPConnection to be set first and swallows any failure, so callers
 * never learn that a send failed. The row is written before the stanza, so a message shows locally
 * even when sending fails. Acks rebuild stanza ids from the stored message time, so they must be
 * passed that same time to name the right message.
 */
package com.cybetix.android.XMPP.ChatMessages

import android.content.Context

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.cybetix.android.Database.XMPPDatabaseManager
import com.cybetix.android.Model.LikeMessage
import com.cybetix.android.Model.XMPPChatData
import com.cybetix.android.Model.XMPPEventChatData
import com.cybetix.android.Model.XMPPGroupChatData
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.XMPP.ChatMarkersSetting.element.ChatMarkersElements
import com.cybetix.android.XMPP.Utils.createEventJsonObject
import com.cybetix.android.XMPP.Utils.createGroupJsonObject
import com.cybetix.android.XMPP.Utils.createLikeJsonObject
import com.cybetix.android.XMPP.Utils.createP2PJsonObject
import com.cybetix.android.XMPP.Utils.getChatUserInfo

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.chatstates.ChatState
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension
import org.jxmpp.jid.impl.JidCreate

/**
 * Sends the chat stanzas over the connection in Constant.mXMPPTCPConnection. Stanza ids carry the
 * chat kind, its id and the message time ("p2p_<chatId>@<time>", "group_<groupId>@<time>",
 * "event_<eventId>@<time>"); markers add "_received", "_read", "_startViewing" or "_stopViewing".
 */
private fun sendStanza(toJid: String, fromJid: String, type: Message.Type, stanzaId: String?, build: Message.() -> Unit) {
    // Any exception, such as a null connection from !! or a malformed JID from JidCreate, is
    // printed and dropped.
    try {
        val message = Message(JidCreate.from(toJid), type)
        message.from = JidCreate.from(fromJid)
        // A null id leaves the message's own id untouched.
        if (stanzaId != null) message.stanzaId = stanzaId
        // The builder runs after to, from, type and id are set, so it only needs to add the body,
        // subject or extensions.
        message.build()
        Constant.mXMPPTCPConnection!!.sendStanza(message)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Markers are always chat-type stanzas whose own id is the marked id plus a suffix, and they carry
 * getChatUserInfo() in the subject; for example, p2p_42@1000 with _read becomes p2p_42@1000_read.
 */
private fun sendMarker(toJid: String, fromJid: String, markedId: String, suffix: String, marker: ExtensionElement) =
    sendStanza(toJid, fromJid, Message.Type.chat, markedId + suffix) {
        subject = getChatUserInfo()
        addExtension(marker)
    }

/**
 * The message time is taken once and used for both the database row and the stanza id; for
 * example, chatId 42 at time 1000 gives the id p2p_42@1000.
 */
fun sendP2PMessage(
    context: Context, xmppDatabaseManager: XMPPDatabaseManager, chatId: String, messageType: String,
    toJid: String, toName: String, fromJid: String, isPrivateModeOn: Boolean, messageContent: String,
    originalImageURL: String, editedImageURL: String, thumbImageURL: String,
    originalVideoURL: String, editedVideoURL: String, thumbVideoURL: String
) {
    val chatData = XMPPChatData()
    chatData.strMessageID = chatId
    chatData.strLatestMessageID = chatId
    chatData.strMessageType = messageType
    chatData.strOpponentID = toJid
    chatData.strOpponentName = toName
    chatData.strFromID = fromJid
    chatData.isPrivateModeOn = isPrivateModeOn
    // The private-mode time is always "10", and the end time comes from
    // CommonUtils.getFutureTimeStamp() whatever isPrivateModeOn is.
    chatData.strPrivateModeTime = "10"
    chatData.strPrivateModeEndTime = CommonUtils.getFutureTimeStamp().toString()
    chatData.strMessageContent = messageContent
    chatData.strOriginalImageURL = originalImageURL
    chatData.strEditedImageURL = editedImageURL
    chatData.strThumbImage = thumbImageURL
    chatData.strOriginalVideo = originalVideoURL
    chatData.strEditedVideo = editedVideoURL
    chatData.strThumbVideo = thumbVideoURL
    chatData.strMessageTime = System.currentTimeMillis().toString()
    // The sender's own message is stored as mine and already read.
    chatData.isMine = true
    chatData.isRead = true
    // The same row goes into the chat table and into the latest-message table.
    xmppDatabaseManager.insertChatIntoDatabase(chatData)
    xmppDatabaseManager.insertLatestP2PChatMessageIntoDatabase(chatData)
    xmppDatabaseManager.endTransaction()
    sendStanza(toJid, fromJid, Message.Type.chat, "p2p_$chatId@${chatData.strMessageTime}") {
        body = createP2PJsonObject(chatData).toString()
        // Only the P2P message carries MarkableExtension; the group and event sends add none.
        addExtension(ChatMarkersElements.MarkableExtension.INSTANCE)
    }
}

/** An empty messageTime means now; a poll passes its own time so that later updates find the row. */
fun sendGROUPMessage(
    context: Context, xmppDatabaseManager: XMPPDatabaseManager, groupId: String, messageType: String,
    messageTime: String, roomJid: String, senderName: String, senderProfilePicture: String, fromJid: String,
    messageContent: String, originalImageURL: String, editedImageURL: String, thumbImageURL: String,
    originalVideoURL: String, editedVideoURL: String, thumbVideoURL: String
): XMPPGroupChatData {
    val chatData = XMPPGroupChatData()
    // The room JID is stored as strGroupMsgId, and groupId serves as both message ids.
    chatData.strGroupMsgId = roomJid
    chatData.strLatestMessageID = groupId
    chatData.strMessageId = groupId
    chatData.strMessageType = messageType
    chatData.strMessageTime = messageTime.ifEmpty { System.currentTimeMillis().toString() }
    chatData.strOpponentName = senderName
    chatData.strOpponentImage = senderProfilePicture
    chatData.strFromID = fromJid
    // Group and event content is stored after CommonUtils.encodeString, while P2P content is
    // stored as given.
    chatData.strMessageContent = CommonUtils.encodeString(messageContent)
    chatData.strOriginalImageURL = originalImageURL
    chatData.strEditedImageURL = editedImageURL
    chatData.strThumbImage = thumbImageURL
    chatData.strOriginalVideo = originalVideoURL
    chatData.strEditedVideo = editedVideoURL
    chatData.strThumbVideo = thumbVideoURL
    xmppDatabaseManager.insertGroupChatIntoDatabase(chatData)
    xmppDatabaseManager.insertLatestGroupChatMessageIntoDatabase(chatData)
    // The stanza goes to the room as groupchat with the id group_<groupId>@<time>, using the same
    // time as the stored row.
    sendStanza(roomJid, fromJid, Message.Type.groupchat, "group_$groupId@${chatData.strMessageTime}") {
        body = createGroupJsonObject(chatData).toString()
    }
    // Returns the stored data, so the caller can read the time that was chosen when messageTime
    // was empty.
    return chatData
}

/**
 * Works like sendGROUPMessage for event rooms, but it also marks the row as mine and read and
 * returns nothing.
 */
fun sendEVENTMessage(
    context: Context, xmppDatabaseManager: XMPPDatabaseManager, eventId: String, messageType: String,
    messageTime: String, roomJid: String, senderName: String, senderProfilePicture: String, fromJid: String,
    messageContent: String, originalImageURL: String, editedImageURL: String, thumbImageURL: String,
    originalVideoURL: String, editedVideoURL: String, thumbVideoURL: String
) {
    val chatData = XMPPEventChatData()
    chatData.strEventMsgId = roomJid
    chatData.strLatestMessageID = eventId
    chatData.strMessageId = eventId
    chatData.strMessageType = messageType
    chatData.strMessageTime = messageTime.ifEmpty { System.currentTimeMillis().toString() }
    chatData.strOpponentName = senderName
    chatData.strOpponentImage = senderProfilePicture
    chatData.strFromID = fromJid
    chatData.strMessageContent = CommonUtils.encodeString(messageContent)
    chatData.strOriginalImageURL = originalImageURL
    chatData.strEditedImageURL = editedImageURL
    chatData.strThumbImage = thumbImageURL
    chatData.strOriginalVideo = originalVideoURL
    chatData.strEditedVideo = editedVideoURL
    chatData.strThumbVideo = thumbVideoURL
    chatData.isMine = true
    chatData.isRead = true
    xmppDatabaseManager.insertEventChatIntoDatabase(chatData)
    xmppDatabaseManager.insertLatestEventChatMessageIntoDatabase(chatData)
    // Uses the id event_<eventId>@<time> with the same time as the stored row.
    sendStanza(roomJid, fromJid, Message.Type.groupchat, "event_$eventId@${chatData.strMessageTime}") {
        body = createEventJsonObject(chatData).toString()
    }
}

/** The like carries the message's new state; it is stored here at once and again from the room's echo. */
fun sendLIKEMessage(context: Context, xmppDatabaseManager: XMPPDatabaseManager, roomJid: String, fromJid: String, likeMessage: LikeMessage) {
    // The type and a fresh timestamp are written into the caller's LikeMessage, so that object is
    // changed before it is sent.
    likeMessage.strMasterType = "like"
    likeMessage.strLikeTimeStamp = System.currentTimeMillis().toString()
    sendStanza(roomJid, fromJid, Message.Type.groupchat, null) { body = createLikeJsonObject(likeMessage).toString() }
    // Local processing runs even if the send failed, because sendStanza swallows errors.
    processLikeMessage(likeMessage, xmppDatabaseManager, LocalBroadcastManager.getInstance(context))
}

/** Names the deleted message by its time, the id that the members' databases keep it under. */
fun sendRemoveGroupMessage(roomJid: String, fromJid: String, messageTime: String) =
    sendStanza(roomJid, fromJid, Message.Type.groupchat, null) { addExtension(ChatMarkersElements.DeleteMessage(messageTime)) }

/** The typist's name and picture travel in xml:lang, where the receivers read them. */
fun sendTypingStatusP2P(typingStatus: String, toJid: String, fromJid: String, userNameAndProfilePic: String) =
    sendTypingStatus(typingStatus, toJid, fromJid, userNameAndProfilePic, Message.Type.chat)

/**
 * Same as the P2P form, but sent as groupchat to the room.
 */
fun sendTypingStatusGROUPorEVENT(typingStatus: String, roomJid: String, fromJid: String, userNameAndProfilePic: String) =
    sendTypingStatus(typingStatus, roomJid, fromJid, userNameAndProfilePic, Message.Type.groupchat)

private fun sendTypingStatus(typingStatus: String, toJid: String, fromJid: String, userNameAndProfilePic: String, type: Message.Type) =
    sendStanza(toJid, fromJid, type, null) {
        language = userNameAndProfilePic
        // Only a status ending in "StartTyping" maps to composing; any other string, including an
        // empty one, maps to paused.
        addExtension(ChatStateExtension(if (typingStatus.endsWith("StartTyping")) ChatState.composing else ChatState.paused))
    }

/**
 * Unlike the other acks, this one takes the received message's full stanza id, so it works for any
 * id form.
 */
fun sendP2PMessageReceivedAck(toJid: String, fromJid: String, messageStanzaId: String) =
    sendMarker(toJid, fromJid, messageStanzaId, "_received", ChatMarkersElements.ReceivedExtension(messageStanzaId))

/**
 * Rebuilds the P2P id from chatId and messageTime; for example, chatId 42 at 1000 marks
 * p2p_42@1000 and sends the id p2p_42@1000_read.
 */
fun sendP2PMessageDisplayedAck(toJid: String, fromJid: String, chatId: String, messageTime: String) =
    "p2p_$chatId@$messageTime".let { sendMarker(toJid, fromJid, it, "_read", ChatMarkersElements.DisplayedExtension(it)) }

/**
 * The viewing markers follow the same id scheme, with _startViewing and _stopViewing as their
 * suffixes.
 */
fun sendP2PMessageStartViewing(toJid: String, fromJid: String, chatId: String, messageTime: String) =
    "p2p_$chatId@$messageTime".let { sendMarker(toJid, fromJid, it, "_startViewing", ChatMarkersElements.P2PStartViewingeMessageExtension(it)) }

fun sendP2PMessageStopViewing(toJid: String, fromJid: String, chatId: String, messageTime: String) =
    "p2p_$chatId@$messageTime".let { sendMarker(toJid, fromJid, it, "_stopViewing", ChatMarkersElements.P2PStopViewingeMessageExtension(it)) }

/**
 * Group and event acks are chat-type stanzas sent to toJid, not groupchat stanzas sent to the
 * room.
 */
fun sendGROUPMessageReceivedAck(toJid: String, fromJid: String, groupId: String, messageTime: String) =
    "group_$groupId@$messageTime".let { sendMarker(toJid, fromJid, it, "_received", ChatMarkersElements.ReceivedExtension(it)) }

fun sendGroupMessageDisplayedAck(toJid: String, fromJid: String, groupId: String, messageTime: String) =
    "group_$groupId@$messageTime".let { sendMarker(toJid, fromJid, it, "_read", ChatMarkersElements.DisplayedExtension(it)) }

fun sendEventMessageReceivedAck(toJid: String, fromJid: String, eventId: String, messageTime: String) =
    "event_$eventId@$messageTime".let { sendMarker(toJid, fromJid, it, "_received", ChatMarkersElements.ReceivedExtension(it)) }

fun sendEventMessageDisplayedAck(toJid: String, fromJid: String, eventId: String, messageTime: String) =
    "event_$eventId@$messageTime".let { sendMarker(toJid, fromJid, it, "_read", ChatMarkersElements.DisplayedExtension(it)) }
