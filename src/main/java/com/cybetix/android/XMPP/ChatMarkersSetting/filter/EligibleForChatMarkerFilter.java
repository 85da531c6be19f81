/*
 * Decides whether a stanza may be answered with a chat marker. Stanzas with no id are rejected,
 * stanzas with no chat-state extension are accepted, and stanzas with one are accepted only when
 * the state is active.
 */
package com.cybetix.android.XMPP.ChatMarkersSetting.filter;

import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.chatstates.ChatState;

public final class EligibleForChatMarkerFilter extends StanzaExtensionFilter {

    public static final EligibleForChatMarkerFilter INSTANCE = new EligibleForChatMarkerFilter("http://jabber.org/protocol/chatstates");

    private EligibleForChatMarkerFilter(String elementNamespace) {
        super(elementNamespace);
    }

    @Override
    public boolean accept(Stanza stanza) {
        // Markers carry the id of the message they refer to, so a stanza without an id is rejected
        // before anything else is checked.
        if (!stanza.hasStanzaIdSet()) return false;

        if (super.accept(stanza)) {
            String eventType = stanza.getExtension("http://jabber.org/protocol/chatstates").getElementName();

            try {
                // Example: an active state returns true, while composing returns false.
                return ChatState.valueOf(eventType) == ChatState.active;
            } catch (Exception exception) {
                // unknown chat state: not eligible
            }

            return false;
        }

        // Reached only when no chat-state extension is present; such a stanza is eligible.
        return true;
    }
}
