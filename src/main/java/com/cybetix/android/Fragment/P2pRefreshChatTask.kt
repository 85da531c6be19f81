/*
 * Reloads the first page of a peer chat from the local database and shows it. On the calling
 * thread, under the fragment's lock, it reads the total and unread counts, passes the unread count
 * to the fragment, resets the offset to zero and reads page zero. The list swap, adapter refresh,
 * scroll and progress hiding then run on the UI thread. Nothing runs without an activity, and the
 * UI part stops if the view is gone.
 */
package com.cybetix.android.Fragment

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.Model.XMPPChatData
import com.cybetix.android.R

internal class P2pRefreshChatTask(private val fragment: P2pChatFragment) : Runnable {

    override fun run() {
        val activity = fragment.activity ?: return
        var unReadCount = 0
        val firstPage = synchronized(fragment) {
        fragment.intTotalMessageCount = fragment.mXmppDatabaseManager!!.
                getTotalMessageCount(fragment.strMessageID)

        unReadCount = fragment.mXmppDatabaseManager!!.
        getRowCountOfUnreadMessage(fragment.strMessageID)
        fragment.setUnReadMessagesCount(unReadCount)

        // Initialize offset ID to zero
        fragment.intOffsetID = 0
        fragment.mXmppDatabaseManager!!.getChatDataFromDatabase(
            fragment.strMessageID, fragment.intOffsetID) as ArrayList<XMPPChatData>
        }
        activity.runOnUiThread {
            val view = fragment.view ?: return@runOnUiThread
            // The list changes on the main thread, where the adapter is told. Clearing first keeps
            // only the fresh first page, with no rows left from earlier pagination.
            fragment.arrayChatData.clear()
            fragment.arrayChatData.addAll(firstPage)
            fragment.fetchLastReadMessage()
            if (view.findViewById<RecyclerView>(R.id.recyclerViewP2PMSG) != null) {
                val recyclerViewP2PMSG = view.findViewById<RecyclerView>(R.id.recyclerViewP2PMSG)
                recyclerViewP2PMSG.adapter!!.notifyDataSetChanged()
                // Scrolls only when the list has more rows than the unread count, so index
                // unReadCount is in range: 30 rows with 5 unread scrolls to index 5, while 5 rows
                // with 5 unread do not scroll.
                if (fragment.arrayChatData!!.size != 0 &&
                    fragment.arrayChatData!!.size > unReadCount &&
                    unReadCount != 0
                ) {
                    view.findViewById<RecyclerView>(R.id.recyclerViewP2PMSG).
                        scrollToPosition(unReadCount)
                }

                val lnrProgress = view.findViewById<LinearLayout>(R.id.lnrProgress)
                lnrProgress.visibility = View.GONE
            }
        }
    }
}
