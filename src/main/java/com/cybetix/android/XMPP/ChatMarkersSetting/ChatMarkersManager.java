/*
 * Keeps one manager per connection in a WeakHashMap, so the map does not keep the connection
 * alive. The constructor registers an asynchronous listener for message stanzas that pass
 * ChatMarkersFilter. That listener tests the extensions in a fixed order, so the first match sets
 * the state, and null is passed when none matches. Listeners sit in a CopyOnWriteArraySet, so one
 * can be added while dispatch runs, and a listener added twice is kept once. A listener added
 * later misses messages that arrived before it.
 */
package com.cybetix.android.XMPP.ChatMarkersSetting;

import com.cybetix.android.XMPP.ChatMarkersSetting.element.ChatMarkersElements;
import com.cybetix.android.XMPP.ChatMarkersSetting.filter.ChatMarkersFilter;

import org.jivesoftware.smack.Manager;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Hands every incoming message that carries a chat marker (or one of the app's own states in the
 * markers namespace) to the listeners, with the state it carries.
 */
public final class ChatMarkersManager extends Manager {

    private static final Map<XMPPConnection, ChatMarkersManager> INSTANCES = new WeakHashMap<>();

    private final Set<ChatMarkersListener> incomingListeners = new CopyOnWriteArraySet<>();

    /**
     * Synchronized, so two threads cannot create two managers, and thus two stanza listeners, for
     * the same connection.
     */
    public static synchronized ChatMarkersManager getInstanceFor(XMPPConnection connection) {
        ChatMarkersManager chatMarkersManager = INSTANCES.get(connection);
        if (chatMarkersManager == null) {
            chatMarkersManager = new ChatMarkersManager(connection);
            INSTANCES.put(connection, chatMarkersManager);
        }
        return chatMarkersManager;
    }

    private ChatMarkersManager(XMPPConnection connection) {
        super(connection);
        connection.addAsyncStanzaListener(stanza -> {
            // The cast holds because the filter admits only message stanzas.
            Message message = (Message) stanza;
            // A message that carries more than one marker gets only the first state in this order;
            // for example, markable and received together report markable.
            ChatMarkersState state = ChatMarkersElements.MarkableExtension.CheckForMarkable(message) ? ChatMarkersState.markable
                    : ChatMarkersElements.ReceivedExtension.CheckForReceived(message) ? ChatMarkersState.received
                    : ChatMarkersElements.DisplayedExtension.CheckForDisplayed(message) ? ChatMarkersState.displayed
                    : ChatMarkersElements.AcknowledgedExtension.CheckForAcknowledged(message) ? ChatMarkersState.acknowledged
                    : ChatMarkersElements.DissolveMessageExtension.CheckForDissolved(message) ? ChatMarkersState.dissolve
                    : ChatMarkersElements.P2PStartViewingeMessageExtension.CheckForStartViewingStatus(message) ? ChatMarkersState.p2p_startViewing
                    : ChatMarkersElements.P2PStopViewingeMessageExtension.CheckForStopViewingStatus(message) ? ChatMarkersState.p2p_stopViewing
                    : null;
            // Each listener gets the Chat for the sender's bare JID from the connection's
            // ChatManager.
            for (ChatMarkersListener listener : incomingListeners) {
                listener.newChatMarkerMessage(state, message,
                        ChatManager.getInstanceFor(connection()).chatWith(message.getFrom().asEntityBareJidIfPossible()));
            }
        }, new AndFilter(StanzaTypeFilter.MESSAGE, ChatMarkersFilter.INSTANCE));
    }

    /**
     * Returns false when the listener was already registered.
     */
    public boolean addIncomingChatMarkerMessageListener(ChatMarkersListener listener) {
        return incomingListeners.add(listener);
    }
}
