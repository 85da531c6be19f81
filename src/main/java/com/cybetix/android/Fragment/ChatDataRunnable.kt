/*
 * Runs off the UI thread to clear this conversation's private-mode messages from the local
 * database and, when private mode is on, append the remaining private messages to the fragment's
 * dissolve list. It then hops to the UI thread to refresh the chat.
 */
package com.cybetix.android.Fragment

import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.Adapter.P2PChatAdapter
import com.cybetix.android.Model.XMPPChatData
import com.cybetix.android.R

class ChatDataRunnable(private val fragment: P2pChatFragment) : Runnable {
    override fun run() {
        // Runs in a background thread
        fragment.mXmppDatabaseManager?.removePrivateModeMessages(fragment.strMessageID)

        // remove message and load remaining
        if (fragment.isPrivateModeOn()!!) {
            fragment.arrayDissolveMessage.addAll(
                fragment.mXmppDatabaseManager?.getPrivateChatDataFromDatabase(fragment.strMessageID)
                        as ArrayList<XMPPChatData>
            )
        }
        // If the fragment is detached, activity is null and the UI step is skipped entirely.
        fragment.activity?.runOnUiThread {
            // Dissolve mode is switched on only when at least one private message was loaded; an
            // empty list leaves the adapter's flag as it was.
            if (fragment.arrayDissolveMessage.size > 0) {
                (fragment.view?.findViewById<RecyclerView>(R.id.recyclerViewP2PMSG)?.adapter as P2PChatAdapter?)?.allowDissolveMode = true
            }
            fragment.refreshChat(false)
        }
    }
}
