/*
 * Matches any stanza that carries an extension in the chat-marker namespace, whatever its element
 * name, so one filter catches the markable element and every id marker.
 */
package com.cybetix.android.XMPP.ChatMarkersSetting.filter;

import com.cybetix.android.XMPP.ChatMarkersSetting.element.ChatMarkersElements;

import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.filter.StanzaFilter;

public final class ChatMarkersFilter extends StanzaExtensionFilter {

    /**
     * The only instance, because the constructor is private.
     */
    public static final StanzaFilter INSTANCE = new ChatMarkersFilter(ChatMarkersElements.NAMESPACE);

    private ChatMarkersFilter(String elementNamespace) {
        super(elementNamespace);
    }

}
