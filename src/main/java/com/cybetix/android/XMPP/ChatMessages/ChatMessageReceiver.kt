/*
 * Receives incoming XMPP message stanzas and routes each one, by its chat type, to a handler that
 * stores it through the database manager and announces it over a local broadcast. A delete-for-all
 * notice from a group sender is checked first, before any type dispatch. Otherwise the type from
 * getChatMessageType picks a like, person-to-person, group or event branch, and each of the last
 * three has a message variant plus start and stop typing variants. Message bodies are parsed from
 * JSON into chat objects before they are handled, and every branch shares the one database manager
 * and broadcast manager built from the context. Any failure on a stanza is logged and swallowed,
 * so later stanzas are still processed.
 */
package com.cybetix.android.XMPP.ChatMessages

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.cybetix.android.Database.XMPPDatabaseManager
import com.cybetix.android.XMPP.Utils.createEventChatObject
import com.cybetix.android.XMPP.Utils.createGroupChatObject
import com.cybetix.android.XMPP.Utils.createLikeChatObject
import com.cybetix.android.XMPP.Utils.createP2PChatObject
import com.cybetix.android.XMPP.ChatMarkersSetting.element.ChatMarkersElements
import com.cybetix.android.XMPP.Utils.getChatMessageType
import com.cybetix.android.XMPP.Utils.getUserOrGroupIdfromXmppId

import org.jivesoftware.smack.StanzaListener
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.provider.ProviderManager
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser

/**
 * The context is used to build the database manager and the broadcast manager below.
 */
class ChatMessageReceiver(private var mContext: Context) : StanzaListener {

    companion object {
        /**
         * Runs once, when the class is first initialised, so the provider is registered with the
         * global ProviderManager before any instance handles a stanza.
         */
        init {
            // Reads a delete-for-all notice's element back as the DeleteMessage it was sent as.
            ProviderManager.addExtensionProvider(ChatMarkersElements.DeleteMessage.ELEMENT, ChatMarkersElements.DeleteMessage.NAMESPACE,
                object : ExtensionElementProvider<ChatMarkersElements.DeleteMessage>() {
                    // Builds the element only from the id attribute at the parser's current
                    // position and reads no child content.
                    override fun parse(parser: XmlPullParser, initialDepth: Int) = ChatMarkersElements.DeleteMessage(parser.getAttributeValue("", "id"))
                })
        }
    }

    private val TAG: String = ChatMessageReceiver::class.java.simpleName
    private var mXmppDatabaseManager = XMPPDatabaseManager(mContext)
    private var localBroadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(mContext)

    override fun processStanza(packet: Stanza?) {
        try
        {
            // Null stanzas and stanzas that carry an error are ignored without logging.
            if (packet != null && packet.error == null)
            {

                // A stanza that is not a Message throws a ClassCastException here, which the catch
                // below logs.
                val message = packet as Message

                val removed = ChatMarkersElements.DeleteMessage.from(message)
                // Only senders whose address starts with "group_" are treated as deletes, so a
                // delete element from any other sender falls through to the type checks.
                if (removed != null && message.from.toString().startsWith("group_"))
                {
                    // A member deleted a message for all: the notice names it by its time, as the
                    // delete push does, and the open chat reloads on the same broadcast.
                    mXmppDatabaseManager.deleteParticularGroupMessage(message.from.asBareJid().toString(), removed.id)
                    // The group id is taken from the sender's bare JID and travels with the
                    // removed message's id and the action tag.
                    localBroadcastManager.sendBroadcast(Intent("XMPP.DELETE.MESSAGE").putExtra("id", getUserOrGroupIdfromXmppId(message.from.asBareJid().toString()))
                            .putExtra("message_id", removed.id).putExtra("action_tag", "delete_group_message"))
                }
                else if (getChatMessageType(message) == "likeMessage")
                {
                    Log.d(TAG, "Message Received : ==> LIKE")

                    // A malformed body throws a JSONException, and a null result throws at the !!,
                    // so the stanza ends in the catch block without being stored.
                    val xmppLikeMessage = createLikeChatObject(JSONObject(message.body))!!
                    processLikeMessage(xmppLikeMessage, mXmppDatabaseManager, localBroadcastManager)

                }
                else if (getChatMessageType(message) == "p2pMessage")
                {
                    val xmppP2PChatData = createP2PChatObject(JSONObject(message.body))!!
                    processP2PChatMessage(xmppP2PChatData,mXmppDatabaseManager,localBroadcastManager)

                }
                else if (getChatMessageType(message) == "p2pStartTyping")
                {
                    Log.d(TAG, "Message Received : ==> P2P_START_TYPING")
                    // Typing notices pass the raw message and its type string on without parsing
                    // the body.
                    processP2PChatTyping(message, "p2pStartTyping",localBroadcastManager)

                }
                else if (getChatMessageType(message) == "p2pStopTyping")
                {
                    Log.d(TAG, "Message Received : ==> P2P_STOP_TYPING")
                    processP2PChatTyping(message, "p2pStopTyping",localBroadcastManager)
                }
                else if (getChatMessageType(message) == "groupMessage")
                {
                    Log.d(TAG, "Message Received : ==> GROUP")
                    // Group and event bodies are parsed with the database manager as well, unlike
                    // like and person-to-person bodies.
                    val xmppGroupChatData = createGroupChatObject(JSONObject(message.body), mXmppDatabaseManager)!!
                    processGroupChatMessage(xmppGroupChatData,mXmppDatabaseManager,localBroadcastManager)

                }
                else if (getChatMessageType(message) == "groupStartTyping")
                {
                    Log.d(TAG, "Message Received : ==> GROUP_START_TYPING")
                    processGroupChatTyping(message, "groupStartTyping",localBroadcastManager)

                }
                else if (getChatMessageType(message) == "groupStopTyping")
                {
                    Log.d(TAG, "Message Received : ==> GROUP_STOP_TYPING")
                    processGroupChatTyping(message, "groupStopTyping",localBroadcastManager)
                }
                else if (getChatMessageType(message) == "eventMessage")
                {
                    Log.d(TAG, "Message Received : ==> EVENT")
                    val xmppEventChatData = createEventChatObject(JSONObject(message.body), mXmppDatabaseManager)!!
                    processEventChatMessage(xmppEventChatData,mXmppDatabaseManager,localBroadcastManager)

                }
                else if (getChatMessageType(message) == "eventStartTyping")
                {
                    Log.d(TAG, "Message Received : ==> EVENT_START_TYPING")
                    processEventChatTyping(message, "eventStartTyping",localBroadcastManager)

                }
                else if (getChatMessageType(message) == "eventStopTyping")
                {
                    Log.d(TAG, "Message Received : ==> EVENT_STOP_TYPING")
                    processEventChatTyping(message, "eventStopTyping",localBroadcastManager)
                }
            }
        }
        catch (ex: Exception)
        {
            // Cast, parse, null and handler failures all end here, and the stanza is dropped
            // without a retry.
            Log.d(TAG, ex.message)
        }
    }
}
