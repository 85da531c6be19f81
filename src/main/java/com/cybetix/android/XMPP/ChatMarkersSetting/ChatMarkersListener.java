/*
 * Callback interface that takes a ChatMarkersState together with the Smack Message and Chat it
 * belongs to.
 */
package com.cybetix.android.XMPP.ChatMarkersSetting;

import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.packet.Message;

public interface ChatMarkersListener {
     void newChatMarkerMessage(ChatMarkersState chatMarkersState, Message message, Chat chat);
}
