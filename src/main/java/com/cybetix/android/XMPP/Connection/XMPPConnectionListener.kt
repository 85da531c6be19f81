/*
 * Responds to lifecycle events of one XMPPTCPConnection. On connect without a session, it replaces
 * the group invitation listener, logs in with the stored user name and sends available presence.
 * On authentication, it clears Constant.XMPP_IS_CONNECTING and attaches the message,
 * acknowledgement and chat-marker receivers. It also announces success on three local broadcast
 * actions and, if a one-to-one chat is open, tells that peer viewing has started. Close events
 * only clear the connecting flag and log; reconnecting is left to the ReconnectionManager enabled
 * where the connection is built. The three receivers are created once in init and the same
 * instances are reused on every authentication.
 */
package com.cybetix.android.XMPP.Connection

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.XMPP.ChatMarkersSetting.ChatMarkersManager
import com.cybetix.android.XMPP.ChatMessages.ChatAcknowledgementReceiver
import com.cybetix.android.XMPP.ChatMessages.ChatMarkerReceiver
import com.cybetix.android.XMPP.ChatMessages.ChatMessageReceiver
import com.cybetix.android.XMPP.ChatMessages.sendP2PMessageStartViewing

import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.filter.StanzaTypeFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smackx.muc.MultiUserChatManager

class XMPPConnectionListener(
    var mContext: Context,
    var mXMPPTCPConnection: XMPPTCPConnection
) :
    ConnectionListener {

    private val TAG = XMPPConnectionListener::class.java.simpleName

    private var chatMessageReceiver: ChatMessageReceiver? = null
    private var chatAcknowledgementReceiver: ChatAcknowledgementReceiver? = null
    private var chatMarkerReceiver: ChatMarkerReceiver? = null
    /**
     * Kept so that the previous invitation listener can be removed before a new one is added.
     */
    private var groupListener: GroupListner? = null

    init {
        chatMessageReceiver = ChatMessageReceiver(mContext)
        chatAcknowledgementReceiver = ChatAcknowledgementReceiver(mContext)
        chatMarkerReceiver = ChatMarkerReceiver(mContext)
    }

    override fun connected(connection: XMPPConnection?) {
        Log.i(TAG, "connected")
        Log.e("TAG", "connected")
        // Skipped when a session already exists, so a connect event on an authenticated connection
        // neither re-registers the listener nor logs in again.
        if (!mXMPPTCPConnection.isAuthenticated) {
            val groupManager: MultiUserChatManager =
                MultiUserChatManager.getInstanceFor(mXMPPTCPConnection)

            // Removing the old listener first keeps exactly one invitation listener from this
            // class on the manager across repeated connects.
            groupListener?.let { groupManager.removeInvitationListener(it) }
            // The listener receives the user's own bare JID, formed as login name + "@" + chat
            // domain.
            val listener = GroupListner(
                mContext,
                MyApplication.getAppPref().xmppLoginUserName + "@${MyApplication.CHAT_DOMAIN}"
            )
            groupListener = listener
            groupManager.addInvitationListener(listener)

            // On success, Smack then calls authenticated below, where the stanza listeners are
            // attached.
            loginXMPP()
        }
    }

    override fun authenticated(connection: XMPPConnection?, resumed: Boolean) {
        Log.i(TAG, "authenticated")
        Log.e("TAG", "authenticated")
        // Cleared here as in every close and login-failure path, so the flag is only true while an
        // attempt is in progress.
        Constant.XMPP_IS_CONNECTING = false

        // Receivers are attached before the success broadcast goes out.
        addStanzaListener()
        sendConnectionBroadcast()

        if (!Constant.currentOpenP2PUserId.isNullOrEmpty()) {
            // The room name joins both numeric user IDs, smaller first, so both sides derive the
            // same name: own ID 7 with peer "12" gives "712", and own ID 12 with peer "7" also
            // gives "712". The peer ID must parse as Int, or toInt throws NumberFormatException.
            val roomName: String = if (MyApplication.getAppPref().userID <
                Constant.currentOpenP2PUserId.toString().toInt()
            ) {
                (MyApplication.getAppPref().userID.toString()
                        + Constant.currentOpenP2PUserId.toString())

            } else {
                (Constant.currentOpenP2PUserId.toString()
                        + MyApplication.getAppPref().userID.toString())
            }
            // The peer JID is "socialapp_" + peer ID + "@" + domain, the sender is this user's
            // JID, and the timestamp is the current UTC time.
            sendP2PMessageStartViewing(
                "socialapp_" + Constant.currentOpenP2PUserId + "@${MyApplication.CHAT_DOMAIN}",
                MyApplication.getAppPref().xmppLoginUserName + "@${MyApplication.CHAT_DOMAIN}",
                roomName, CommonUtils.getCurrentUTCTimeStamp().toString()
            )
        }

    }

    override fun connectionClosed() {
        Constant.XMPP_IS_CONNECTING = false
        Log.i(TAG, "connectionClosed")
        Log.e("TAG", "connectionClosed")
    }

    /**
     * Same handling as a normal close; the exception is not inspected.
     */
    override fun connectionClosedOnError(e: Exception?) {
        Constant.XMPP_IS_CONNECTING = false
        Log.i(TAG, "connectionClosedOnError")
        Log.e("TAG", "connectionClosedOnError")
    }


    private fun loginXMPP() {
        Log.i(TAG, "Try to login")
        Log.e("TAG", "Try to login")
        try {
            if (!mXMPPTCPConnection.isAuthenticated) {
                Log.e(
                    "TAG",
                    "Try to login : ${MyApplication.getAppPref().xmppLoginUserName + "@${MyApplication.CHAT_DOMAIN}"}"
                )
                // Failures such as bad credentials or a timeout throw and are caught below, so
                // presence is sent only after a successful login.
                mXMPPTCPConnection.login(
                    MyApplication.getAppPref().xmppLoginUserName,
                    "XMPP_PASSWORD_PLACEHOLDER"
                )
                // Send presence as available
                val presence =
                    Presence(Presence.Type.available)
                mXMPPTCPConnection.sendStanza(presence)

            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("TAG", "Auth error : ${e.localizedMessage}")
            // Lets a later attempt start, since no session was established.
            Constant.XMPP_IS_CONNECTING = false
        }
    }

    private fun addStanzaListener() {
        // The fields are set in init, so these checks only rebuild a receiver if one is found
        // null.
        if (chatMessageReceiver == null) {
            chatMessageReceiver = ChatMessageReceiver(mContext)
        }

        if (chatAcknowledgementReceiver == null) {
            chatAcknowledgementReceiver = ChatAcknowledgementReceiver(mContext)
        }

        if (chatMarkerReceiver == null) {
            chatMarkerReceiver = ChatMarkerReceiver(mContext)
        }
        // Passes only Message stanzas to the message receiver.
        val filter = org.jivesoftware.smack.filter.StanzaTypeFilter(Message::class.java)

        // Smack calls synchronous listeners one stanza at a time, in the order the stanzas arrive.
        mXMPPTCPConnection.addSyncStanzaListener(
            chatMessageReceiver, filter
        )

        // Called for stanzas the server has acknowledged through stream management, which is
        // turned on where the connection is built.
        mXMPPTCPConnection.addStanzaAcknowledgedListener(
            chatAcknowledgementReceiver
        )

        // Chat markers are handled by a per-connection ChatMarkersManager rather than by the
        // stanza filter above.
        ChatMarkersManager.getInstanceFor(mXMPPTCPConnection)
            .addIncomingChatMarkerMessageListener(
                chatMarkerReceiver
            )
    }

    /**
     * Sends the same "_connectionSuccessful" extras under three different actions, so a receiver
     * registered for any one of them learns that the connection is ready.
     */
    private fun sendConnectionBroadcast() {

        val eventLocalBrodcast: LocalBroadcastManager =
            LocalBroadcastManager.getInstance(mContext)
        val eventIntent: Intent = Intent("XMPP.EVENT.EVENT.MESSAGE")
        eventIntent.putExtra("extra_type", "_connectionSuccessful")
        eventIntent.putExtra("type", "_connectionSuccessful")
        eventIntent.putExtra("_message", "_connectionSuccessful")
        eventLocalBrodcast.sendBroadcast(eventIntent)

        val groupLocalBrodcast: LocalBroadcastManager =
            LocalBroadcastManager.getInstance(mContext)
        val groupIntent: Intent = Intent("XMPP.EVENT.GROUP.MESSAGE")
        groupIntent.putExtra("extra_type", "_connectionSuccessful")
        groupIntent.putExtra("type", "_connectionSuccessful")
        groupIntent.putExtra("_message", "_connectionSuccessful")
        groupLocalBrodcast.sendBroadcast(groupIntent)

        val msgLocalBrodcast: LocalBroadcastManager =
            LocalBroadcastManager.getInstance(mContext)
        val msgIntent: Intent = Intent("XMPP.EVENT.MESSAGE")
        msgIntent.putExtra("extra_type", "_connectionSuccessful")
        msgIntent.putExtra("type", "_connectionSuccessful")
        msgIntent.putExtra("_message", "_connectionSuccessful")
        msgIntent.putExtra("type", "_connectionSuccessful")
        msgLocalBrodcast.sendBroadcast(msgIntent)
    }
}
