/*
 * Roster listener that turns one chat partner's presence updates into the fragment's online
 * indicator. Presence whose bare sender address equals strToUser sets the status text to "Online"
 * and indicator 1 when available. Otherwise it sets indicator 0 and requests the last-seen time
 * for strFriendID. Both branches post their UI work to the UI thread through the fragment's
 * activity, which is skipped when the fragment is detached.
 */
package com.cybetix.android.Fragment

import android.util.Log
import android.widget.TextView
import com.cybetix.android.R
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.roster.RosterListener
import org.jxmpp.jid.Jid

class UserPresenceListener(private val fragment: P2pChatFragment, private val strFriendID: String) :
    RosterListener {
    override fun presenceChanged(presence: Presence) {
        Log.i(fragment.TAG, "presenceChanged: strFriendID  $strFriendID")
        Log.i(fragment.TAG, "presenceChanged: presence.getFrom()  " + presence.from)
        Log.i(fragment.TAG, "presenceChanged: presence.getStanzaId()  " + presence.stanzaId)
        Log.i(fragment.TAG, "presenceChanged: presence.getTo()  " + presence.to)
        // Only the friend's own address counts; presence from other contacts is ignored.
        if (presence.from.asBareJid().toString() == fragment.strToUser) {
            if (presence.isAvailable) {
                fragment.activity?.runOnUiThread {
                    val status =
                        fragment.view!!
                            .findViewById<TextView>(R.id.txtStatusPrivateChat)
                    if (status != null) {
                        status.text = "Online"
                    }
                    Log.i(fragment.TAG, "run: " + presence.status)
                    fragment.setUserStatusIndicator(1)
                }
            } else {
                // This branch leaves the status text unchanged and relies on getLastSeen with the
                // friend ID given at construction.
                fragment.activity?.runOnUiThread {
                    Log.i(fragment.TAG, "run: " + presence.status)
                    fragment.setUserStatusIndicator(0)
                    fragment.getLastSeen(strFriendID)
                }
            }
        }
    }

    /**
     * Roster membership changes are ignored; only presence changes affect this screen.
     */
    override fun entriesAdded(addresses: Collection<Jid>) {}
    override fun entriesDeleted(addresses: Collection<Jid>) {}
    override fun entriesUpdated(addresses: Collection<Jid>) {}
}
