/*
 * String constants that label chat events: connection and reconnection, markers, typing start and
 * stop, messages, likes, friend removal and dissolve, with most kinds split into group, event and
 * one-to-one (p2p) forms.
 */
package com.cybetix.android.XMPP.Utils

object ChatMessageType{
       /**
        * The connection values and DISSOLVE begin with an underscore, unlike the camelCase labels.
        */
       const val SUCCESSFULLY_CONNECTED = "_connectionSuccessful"
       const val SUCCESSFULLY_RECONNECTED = "_reconnected"
       const val EVENT_MARKER = "eventMarker"
       const val GROUP_MARKER = "groupMarker"
       const val P2P_MARKER = "p2pMarker"
       const val GROUP_START_TYPING = "groupStartTyping"
       const val GROUP_STOP_TYPING = "groupStopTyping"
       const val P2P_START_TYPING = "p2pStartTyping"
       const val P2P_STOP_TYPING = "p2pStopTyping"
       const val EVENT_START_TYPING = "eventStartTyping"
       const val EVENT_STOP_TYPING = "eventStopTyping"
       const val GROUP_MESSAGE = "groupMessage"
       const val EVENT_MESSAGE = "eventMessage"
       const val P2P_MESSAGE = "p2pMessage"
       const val LIKE_MESSAGE = "likeMessage"
       const val REMOVE_FRIEND = "removeFriend"
       const val DISSOLVE = "_dissolve"
       /**
        * TYPE holds a key name rather than one of the labels above.
        */
       const val TYPE = "type"
}
