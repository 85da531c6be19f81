/*
 * Handles Smack stanzas that acknowledge sent chat messages and marks the matching stored message
 * with status "1". processStanza drops error stanzas and non-Message stanzas, then parses the body
 * as JSON. It dispatches on the chat message type. Likes are only logged, while person-to-person,
 * group and event messages get a database update. Each update runs on the main thread one second
 * later, using keys read from the JSON beforehand.
 */
package com.cybetix.android.XMPP.ChatMessages

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.cybetix.android.Database.XMPPDatabaseManager
import com.cybetix.android.XMPP.Utils.getChatMessageType

import org.jivesoftware.smack.StanzaListener
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza
import org.json.JSONObject

/**
 * The context is used once, at construction, to build the database manager and the broadcast
 * manager.
 */
class ChatAcknowledgementReceiver(private var mContext: Context) : StanzaListener {

    private val TAG: String = ChatAcknowledgementReceiver::class.java.simpleName
    private var mXmppDatabaseManager: XMPPDatabaseManager = XMPPDatabaseManager(mContext)
    private var localBroadcastManager: LocalBroadcastManager =
        LocalBroadcastManager.getInstance(mContext)

    override fun processStanza(packet: Stanza?) {
        try {
            if (packet != null) {
                if (packet.error == null) {
                    if (packet is Message) {
                        val message: Message = packet
                        // The body is parsed before the type is checked. A body that is not a JSON
                        // object, even for a like, throws here and lands in the catch.
                        val obj = JSONObject(message.body)
                        // getChatMessageType is called again for each branch until one matches. An
                        // unknown type matches nothing, and the stanza is ignored.
                        when {
                            getChatMessageType(message) == "likeMessage" -> {
                                Log.d(TAG, "Message Sent Acknowledgement : ==> LIKE")
                            }
                            getChatMessageType(message) == "p2pMessage" -> {
                                // "1" is the status written in all three update paths.
                                updateP2PAck("1", obj)
                            }
                            getChatMessageType(message) == "groupMessage" -> {
                                updateGroupAck("1", obj)
                            }
                            getChatMessageType(message) == "eventMessage" -> {
                                Log.d(TAG, "Message Sent Acknowledgement : ==> EVENT")
                                updateEventAck("1", obj)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // e.message can be null, and toString then logs the text "null".
            Log.d(TAG, e.message.toString())
        }
    }

    private fun updateP2PAck(messageStatus: String, jsonObject: JSONObject) {
        // The update runs on the main thread 1000 ms later. Keys are read before posting, so a
        // missing key throws here, inside processStanza's try.
        val messageTime = jsonObject.getString("message_time")
        Handler(Looper.getMainLooper()).postDelayed({
            Log.d(TAG, "Message Sent Acknowledgement : ==> P2P")
            mXmppDatabaseManager.updateP2PChatStatus(
                messageStatus,
                messageTime
            )
        }, 1000)
    }

    /**
     * All three keys are read before posting, so a missing one aborts the update inside
     * processStanza's try. The last three update arguments are passed as empty strings.
     */
    private fun updateGroupAck(messageStatus: String, jsonObject: JSONObject) {
        val latestMessageId = jsonObject.getString("latest_message_id")
        val fromXmppId = jsonObject.getString("from_xmpp_id")
        val messageTime = jsonObject.getString("message_time")
        // A new Handler bound to the main looper is created on each call. This way, the database
        // update runs on the main thread whichever Smack thread delivered the stanza.
        Handler(Looper.getMainLooper()).postDelayed({
            Log.d(TAG, "Message Sent Acknowledgement : ==> GROUP")
            mXmppDatabaseManager.updateGroupChatStatus(
                messageStatus,
                latestMessageId,
                fromXmppId,
                messageTime,
                "",
                "",
                ""
            )
        }, 1000)


    }

    /**
     * Same steps as the group acknowledgement, but for the event chat status. The "EVENT" log
     * appears both at dispatch and when the delayed update runs.
     */
    private fun updateEventAck(messageStatus: String, jsonObject: JSONObject) {
        val latestMessageId = jsonObject.getString("latest_message_id")
        val fromXmppId = jsonObject.getString("from_xmpp_id")
        val messageTime = jsonObject.getString("message_time")
        Handler(Looper.getMainLooper()).postDelayed({
            Log.d(TAG, "Message Sent Acknowledgement : ==> EVENT")
            mXmppDatabaseManager.updateEventChatStatus(
                messageStatus,
                latestMessageId,
                fromXmppId,
                messageTime,
                "",
                "",
                ""
            )
        }, 1000)

    }
}
