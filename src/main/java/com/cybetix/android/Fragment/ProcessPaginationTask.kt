package com.cybetix.android.Fragment

import android.util.Log
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.Model.XMPPChatData
import com.cybetix.android.R
import com.cybetix.android.kotlinUtils.hide

/**
 * Database rows are read on the calling thread. Appending them, the adapter refresh, hiding the
 * indicator and clearing the loading flag are posted to the UI thread.
 */
internal class ProcessPaginationTask(private val fragment: P2pChatFragment) : Runnable {

    override fun run() {
        // Next page starts after the messages already loaded
        if (fragment.arrayChatData.size == 0) {
            fragment.intOffsetID = 0
        } else {
            // The offset is the number of rows already held. With 20 loaded, the next query starts
            // at offset 20.
            fragment.intOffsetID = fragment.arrayChatData.size
        }

        Log.d("processPagination => ", "intOffsetID : ${fragment.intOffsetID}")

        // If mXmppDatabaseManager is null, the cast throws instead of adding nothing.
        val chatPage =
            fragment.mXmppDatabaseManager?.getChatDataFromDatabase(fragment.strMessageID, fragment.intOffsetID) as ArrayList<XMPPChatData>

        fragment.activity?.runOnUiThread {
            fragment.arrayChatData.addAll(chatPage)
            val rootView = fragment.view ?: run { fragment.isLoadingMoreChat = false; return@runOnUiThread }
            val recyclerViewP2PMSG = rootView.findViewById<RecyclerView>(R.id.recyclerViewP2PMSG)
            recyclerViewP2PMSG.adapter!!.notifyDataSetChanged()
            val tvUpdatingConversation = rootView.findViewById<TextView>(R.id.tvUpdatingConversion)
            tvUpdatingConversation.hide()
            // Cleared last, after the list refresh and hiding the indicator.
            fragment.isLoadingMoreChat = false
        }
    }
}
