/*
 * Marker states passed to ChatMarkersListener with a message and its chat.
 */
package com.cybetix.android.XMPP.ChatMarkersSetting;

public enum  ChatMarkersState {
 markable,received,displayed,acknowledged,dissolve,p2p_startViewing,p2p_stopViewing
}
