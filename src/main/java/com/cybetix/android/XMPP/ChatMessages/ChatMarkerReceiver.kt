/*
 * Reacts to incoming XMPP chat markers by turning each marker's state into a local effect. Viewing
 * markers update a chat's stored user status and broadcast it in-process, and a markable message
 * triggers a received acknowledgement. Received and displayed markers advance a message's delivery
 * status, and dissolve marks a one-to-one chat as dissolved. Most branches parse the stanza id
 * with the shared XMPP utilities into a marker type, a message time and a chat, group or event id,
 * and the message time is what selects the row to update. Group and event status writes are posted
 * to the main looper after a delay rather than run at once.
 */
package com.cybetix.android.XMPP.ChatMessages

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Database.XMPPDatabaseManager
import com.cybetix.android.XMPP.ChatMarkersSetting.ChatMarkersListener
import com.cybetix.android.XMPP.ChatMarkersSetting.ChatMarkersState
import com.cybetix.android.XMPP.Utils.getChatMarkerType
import com.cybetix.android.XMPP.Utils.getMessageTimeFromStanzaId
import com.cybetix.android.XMPP.Utils.getUserOrGroupIdfromXmppId
import com.cybetix.android.XMPP.Utils.getUserOrGroupOrEventIdFromStanzaId
import com.cybetix.android.kotlinDataModel.ChatMetaData

import org.jivesoftware.smack.chat2.Chat
import org.jivesoftware.smack.packet.Message

/**
 * Registered as a ChatMarkersListener. The context it holds is used both to build its own database
 * manager and to reach the local broadcast manager.
 */
class ChatMarkerReceiver(private var mContext: Context) : ChatMarkersListener {

    /**
     * Log tag, taken from the class's simple name.
     */
    private val TAG = ChatMarkerReceiver::class.java.simpleName

    /**
     * Used for the delivery and dissolve status writes. The viewing branches go through the
     * application's writable database manager instead.
     */
    private var mXmppDatabaseManager : XMPPDatabaseManager = XMPPDatabaseManager(mContext)

    /**
     * Receives one marker at a time and dispatches on the state's string form. Any of the three
     * arguments may be null, and chat is never read.
     */
    override fun newChatMarkerMessage (
        chatMarkersState : ChatMarkersState?,
        message : Message?,
        chat : Chat?,
    ) {

        // Branches compare this string against the enum constant names, so a null state becomes
        // text that matches none of them and the call ends after this log line.
        val markerState = chatMarkersState.toString()
        Log.d(TAG, "newChatMarkerMessage: ==> ${markerState}")

        // Every branch except markable needs the stanza id. A missing id, or a missing message
        // (the safe call then yields null), ends the call here, while markable is let through even
        // without an id.
        if (message?.getStanzaId() == null && markerState != ChatMarkersState.markable.name) {
            Log.w(TAG, "newChatMarkerMessage: ==> marker without stanza id")
            return
        }

        when (markerState) {

            ChatMarkersState.p2p_startViewing.name ->
            {
                // The marker type is only logged here; unlike the received and displayed branches,
                // this branch does not check it.
                val type = getChatMarkerType(message!!.getStanzaId())
                val messageTime : String = getMessageTimeFromStanzaId(message.getStanzaId()!!)
                val messageId : String = getUserOrGroupOrEventIdFromStanzaId(message.getStanzaId()!!)
                val fromUserId : String = getUserOrGroupIdfromXmppId(message.getFrom().toString())
                val toUserId : String = getUserOrGroupIdfromXmppId(message.getTo().toString())
                val userInfo : String = message.getSubject().toString()

                Log.d(TAG, "newChatMarkerMessage: ==> P2P START VIEWING MARKER")
                Log.d(TAG, "chatType: ==> ${type}")
                Log.d(TAG, "messageTime: ==> ${messageTime}")
                Log.d(TAG, "messageId: ==> ${messageId}")
                Log.d(TAG, "fromUserId: ==> ${fromUserId}")
                Log.d(TAG, "toUserId: ==> ${toUserId}")
                Log.d(TAG, "userInfo: ==> ${userInfo}")
                Log.d(TAG, "-------------------------------------------")

                // toIntOrNull yields null for ids such as "" or "12a", and the return inside run
                // leaves newChatMarkerMessage itself, so nothing is stored or broadcast.
                val chatId : Int = messageId.toIntOrNull() ?: run {
                    Log.w(TAG, "newChatMarkerMessage: ==> invalid message id")
                    return
                }
                // This is a read-modify-write: the existing metadata for this chat id is loaded,
                // its room id and user status are set, and it is written back with
                // insertChatMetaData. Status 2 here pairs with status 1 in the stop-viewing
                // branch.
                val chatMetaData: ChatMetaData = MyApplication.getWritableDatabaseManager()
                    .getChatMetaData( chatId )
                chatMetaData.chatRoomId = chatId
                chatMetaData.setUserStatus(2)
                MyApplication.getWritableDatabaseManager().insertChatMetaData(chatMetaData)

                // Listeners for this action receive the new status as the user_status extra, which
                // is 2 for start viewing.
                val localIntent = Intent("BROADCAST.P2P.MESSAGE.USER.STATUS.UPDATE")
                localIntent.putExtra("user_status", 2)
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(localIntent)
            }


            ChatMarkersState.p2p_stopViewing.name -> {

                val type = getChatMarkerType(message!!.getStanzaId())
                val messageTime : String = getMessageTimeFromStanzaId(message.getStanzaId()!!)
                val messageId : String = getUserOrGroupOrEventIdFromStanzaId(message.getStanzaId()!!)
                val fromUserId : String = getUserOrGroupIdfromXmppId(message.getFrom().toString())
                val toUserId : String = getUserOrGroupIdfromXmppId(message.getTo().toString())
                val userInfo : String = message.getSubject().toString()

                Log.d(TAG, "newChatMarkerMessage: ==> P2P STOP VIEWING MARKER")
                Log.d(TAG, "chatType: ==> ${type}")
                Log.d(TAG, "messageTime: ==> ${messageTime}")
                Log.d(TAG, "messageId: ==> ${messageId}")
                Log.d(TAG, "fromUserId: ==> ${fromUserId}")
                Log.d(TAG, "toUserId: ==> ${toUserId}")
                Log.d(TAG, "userInfo: ==> ${userInfo}")
                Log.d(TAG, "-------------------------------------------")

                val chatId : Int = messageId.toIntOrNull() ?: run {
                    Log.w(TAG, "newChatMarkerMessage: ==> invalid message id")
                    return
                }
                val chatMetaData: ChatMetaData = MyApplication.getWritableDatabaseManager()
                    .getChatMetaData(chatId)
                chatMetaData.chatRoomId = chatId
                // Stopping viewing records status 1, the counterpart to the 2 set when viewing
                // starts.
                chatMetaData.setUserStatus(1)
                MyApplication.getWritableDatabaseManager().insertChatMetaData(chatMetaData)

                val localIntent = Intent("BROADCAST.P2P.MESSAGE.USER.STATUS.UPDATE")
                // This uses the same action as start viewing, so receivers can tell the two apart
                // only by this extra.
                localIntent.putExtra("user_status", 1)
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(localIntent)
            }


            // Dissolve is keyed by the message time taken from the stanza id.
            ChatMarkersState.dissolve.name -> {

                // The guard above has already returned for a null message or stanza id, so these
                // non-null assertions hold here.
                val messageTime : String = getMessageTimeFromStanzaId(message?.getStanzaId()!!)
                val messageId : String = getUserOrGroupOrEventIdFromStanzaId(message?.getStanzaId()!!)
                val fromUserId : String = getUserOrGroupIdfromXmppId(message.getFrom().toString())
                val toUserId : String = getUserOrGroupIdfromXmppId(message.getTo().toString())

                // The sender's id, stripped from its XMPP address, is passed along with the
                // message time.
                mXmppDatabaseManager.updateP2PChatDissolveStatus(fromUserId, messageTime)
            }


            ChatMarkersState.markable.name -> {

                // Sender and recipient are passed as full XMPP address strings, not stripped to
                // ids as in the other branches.
                val uuId = message!!.getFrom().toString()
                val userId = message.getTo().toString()
                // May be null, since the guard lets markable through without a stanza id.
                val messageId = message.getStanzaId()

                // send Received marker
                sendP2PMessageReceivedAck(uuId, userId, messageId)
            }


            ChatMarkersState.received.name -> {

                // The type parsed from the stanza id selects p2p, group or event handling.
                // getChatMarkerType is re-run for each else-if, and a type matching none of the
                // three strings leaves the marker unhandled.
                if (getChatMarkerType(message!!.getStanzaId()) == "p2pMarker") {

                    val messageTime : String = getMessageTimeFromStanzaId(message.getStanzaId()!!)
                    val messageId : String = getUserOrGroupOrEventIdFromStanzaId(message.getStanzaId()!!)
                    val fromUserId : String = getUserOrGroupIdfromXmppId(message.getFrom().toString())
                    val toUserId : String = getUserOrGroupIdfromXmppId(message.getTo().toString())
                    val userInfo : String = message.getSubject().toString()

                    Log.d(TAG, "newChatMarkerMessage: ==> P2P RECEIVE MARKER")
                    Log.d(TAG, "messageTime: ==> ${messageTime}")
                    Log.d(TAG, "messageId: ==> ${messageId}")
                    Log.d(TAG, "fromUserId: ==> ${fromUserId}")
                    Log.d(TAG, "toUserId: ==> ${toUserId}")
                    Log.d(TAG, "userInfo: ==> ${userInfo}")
                    Log.d(TAG, "-------------------------------------------")

                    // Status "2" marks a one-to-one message as received. It is applied at once,
                    // with only the message time selecting the row.
                    mXmppDatabaseManager.updateP2PChatStatus("2", messageTime)

                } else if (getChatMarkerType(message.getStanzaId()) == "groupMarker") {

                    val messageTime : String = getMessageTimeFromStanzaId(message.getStanzaId()!!)
                    val groupId : String = getUserOrGroupOrEventIdFromStanzaId(message.getStanzaId()!!)
                    val fromUserId : String = getUserOrGroupIdfromXmppId(message.getFrom().toString())
                    val toUserId : String = getUserOrGroupIdfromXmppId(message.getTo().toString())
                    val userInfo : String = message.getSubject().toString()

                    Log.d(TAG, "newChatMarkerMessage: ==> GROUP RECEIVE MARKER")
                    Log.d(TAG, "messageTime: ==> ${messageTime}")
                    Log.d(TAG, "groupId: ==> ${groupId}")
                    Log.d(TAG, "fromUserId: ==> ${fromUserId}")
                    Log.d(TAG, "toUserId: ==> ${toUserId}")
                    Log.d(TAG, "userInfo: ==> ${userInfo}")
                    Log.d(TAG, "-------------------------------------------")

                    // one second delay for sent acknowledgement
                    Handler(Looper.getMainLooper()).postDelayed({

                        Log.d(TAG, "Message Sent Acknowledgement : ==> GROUP")

                        // The full sender address, not the stripped fromUserId, goes to the
                        // database, and userInfo fills the slot that the displayed branch leaves
                        // empty. The lambda captures message and groupId and runs on the main
                        // thread 1000 ms later, whatever thread delivered the marker.
                        mXmppDatabaseManager.updateGroupChatStatus("2",
                            groupId, message.getFrom().toString(), messageTime, "", userInfo, "")

                    }, 1000)


                } else if (getChatMarkerType(message.getStanzaId()) == "eventMarker") {

                    val messageTime : String = getMessageTimeFromStanzaId(message.getStanzaId()!!)
                    val eventId : String = getUserOrGroupOrEventIdFromStanzaId(message.getStanzaId()!!)
                    val fromUserId : String = getUserOrGroupIdfromXmppId(message.getFrom().toString())
                    val toUserId : String = getUserOrGroupIdfromXmppId(message.getTo().toString())
                    val userInfo : String = message.getSubject().toString()

                    Log.d(TAG, "newChatMarkerMessage: ==> EVENT RECEIVE MARKER")
                    Log.d(TAG, "messageTime: ==> ${messageTime}")
                    Log.d(TAG, "eventId: ==> ${eventId}")
                    Log.d(TAG, "fromUserId: ==> ${fromUserId}")
                    Log.d(TAG, "toUserId: ==> ${toUserId}")
                    Log.d(TAG, "userInfo: ==> ${userInfo}")
                    Log.d(TAG, "-------------------------------------------")

                    // one second delay for sent acknowledgement
                    Handler(Looper.getMainLooper()).postDelayed({

                        Log.d(TAG, "Message Sent Acknowledgement : ==> EVENT")

                        // Same shape as the group write: status "2", the full sender address and
                        // userInfo in the received slot, run on the main thread after 1000 ms.
                        mXmppDatabaseManager.updateEventChatStatus("2",
                            eventId, message.getFrom().toString(), messageTime, "", userInfo, "")

                    }, 1000)
                }
            }


            ChatMarkersState.displayed.name -> {

                // Mirrors the received branch, with status "3" in place of "2".
                if (getChatMarkerType(message!!.getStanzaId()) == "p2pMarker") {

                    val messageTime : String = getMessageTimeFromStanzaId(message.getStanzaId()!!)
                    val messageId : String = getUserOrGroupOrEventIdFromStanzaId(message.getStanzaId()!!)
                    val fromUserId : String = getUserOrGroupIdfromXmppId(message.getFrom().toString())
                    val toUserId : String = getUserOrGroupIdfromXmppId(message.getTo().toString())
                    val userInfo : String = message.getSubject().toString()

                    Log.d(TAG, "newChatMarkerMessage: ==> P2P DISPLAY MARKER")
                    Log.d(TAG, "messageTime: ==> ${messageTime}")
                    Log.d(TAG, "messageId: ==> ${messageId}")
                    Log.d(TAG, "fromUserId: ==> ${fromUserId}")
                    Log.d(TAG, "toUserId: ==> ${toUserId}")
                    Log.d(TAG, "userInfo: ==> ${userInfo}")
                    Log.d(TAG, "-------------------------------------------")

                    // Status "3" marks a one-to-one message as displayed, again keyed only by
                    // message time.
                    mXmppDatabaseManager.updateP2PChatStatus("3", messageTime)

                } else if (getChatMarkerType(message.getStanzaId()) == "groupMarker") {

                    val messageTime : String = getMessageTimeFromStanzaId(message.getStanzaId()!!)
                    val groupId : String = getUserOrGroupOrEventIdFromStanzaId(message.getStanzaId()!!)
                    val fromUserId : String = getUserOrGroupIdfromXmppId(message.getFrom().toString())
                    val toUserId : String = getUserOrGroupIdfromXmppId(message.getTo().toString())
                    val userInfo : String = message.getSubject().toString()

                    Log.d(TAG, "newChatMarkerMessage: ==> GROUP DISPLAY MARKER")
                    Log.d(TAG, "messageTime: ==> ${messageTime}")
                    Log.d(TAG, "messageId: ==> ${groupId}")
                    Log.d(TAG, "fromUserId: ==> ${fromUserId}")
                    Log.d(TAG, "toUserId: ==> ${toUserId}")
                    Log.d(TAG, "userInfo: ==> ${userInfo}")
                    Log.d(TAG, "-------------------------------------------")

                    // 1.2 second delay for sent acknowledgement
                    Handler(Looper.getMainLooper()).postDelayed({

                        Log.d(TAG, "Message Sent Acknowledgement : ==> GROUP")

                        // For displayed, userInfo moves to the last slot. This write waits 1200 ms
                        // against 1000 ms for received. A received marker posted at t0 runs at
                        // t0+1000, before a displayed marker posted at any t ≥ t0-200 runs at
                        // t+1200, so the "2" write lands before the "3".
                        mXmppDatabaseManager.updateGroupChatStatus("3",
                            groupId, message.getFrom().toString(), messageTime, "", "", userInfo)

                    }, 1200)


                } else if (getChatMarkerType(message.getStanzaId()) == "eventMarker") {

                    val messageTime : String = getMessageTimeFromStanzaId(message.getStanzaId()!!)
                    val eventId : String = getUserOrGroupOrEventIdFromStanzaId(message.getStanzaId()!!)
                    val fromUserId : String = getUserOrGroupIdfromXmppId(message.getFrom().toString())
                    val toUserId : String = getUserOrGroupIdfromXmppId(message.getTo().toString())
                    val userInfo : String = message.getSubject().toString()

                    Log.d(TAG, "newChatMarkerMessage: ==> EVENT DISPLAY MARKER")
                    Log.d(TAG, "messageTime: ==> ${messageTime}")
                    Log.d(TAG, "eventId: ==> ${eventId}")
                    Log.d(TAG, "fromUserId: ==> ${fromUserId}")
                    Log.d(TAG, "toUserId: ==> ${toUserId}")
                    Log.d(TAG, "userInfo: ==> ${userInfo}")
                    Log.d(TAG, "-------------------------------------------")

                    // 1.2 second delay for sent acknowledgement
                    Handler(Looper.getMainLooper()).postDelayed({

                        Log.d(TAG, "Message Sent Acknowledgement : ==> EVENT")

                        // Event counterpart of the group displayed write: status "3" with userInfo
                        // in the last slot. It runs after 1200 ms, so it follows a received write
                        // posted up to 200 ms later.
                        mXmppDatabaseManager.updateEventChatStatus("3",
                            eventId, message.getFrom().toString(), messageTime, "", "", userInfo)

                    }, 1200)
                }
            }


            // An acknowledged marker ends here with no database write or broadcast.
            ChatMarkersState.acknowledged.name -> {

            }
        }
    }
}
