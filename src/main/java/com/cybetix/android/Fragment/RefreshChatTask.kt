package com.cybetix.android.Fragment

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.Adapter.GroupChatAdapterNew
import com.cybetix.android.R
import com.cybetix.android.kotlinUtils.hide

/**
 * Reloads the unread count and the first page of messages, then refreshes the list on the UI
 * thread. showLoader also hides the progress row.
 */
internal class RefreshChatTask(private val outer: GroupChatFragment, val showLoader: Boolean) : Runnable {
    override fun run() {
        outer.intTotalMessageCount = outer.mXmppDatabaseManager!!.getTotalGroupMessageCount(outer.strToGroup)
        outer.unReadMessagesCount = outer.mXmppDatabaseManager!!.getRowCountOfUnreadGroupMessage(outer.strToGroup)
        val rvGroupMessageList: RecyclerView =
            outer.requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)
        val adapter: GroupChatAdapterNew = rvGroupMessageList.adapter as GroupChatAdapterNew
        adapter.setunReadMessageCount(outer.unReadMessagesCount)
        // Offset resets to zero, so the list restarts from the first page instead of adding to
        // earlier pages.
        outer.intOffsetID = 0
        outer.chatList.clear()
        outer.chatList.addAll(outer.mXmppDatabaseManager!!.getGroupChatDataFromDatabase(outer.strToGroup, outer.intOffsetID))
        outer.getLastMessageTimeStamp()
        outer.getLastReadMessageUser()
        outer.activity!!.runOnUiThread {
            if (showLoader) {
                val lnrProgress: LinearLayout? = outer.requireView().findViewById(R.id.lnrProgress)
                if (lnrProgress != null) lnrProgress.hide()
            }
            if (outer.requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG) != null) {
                outer.requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG).post {
                    outer.requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG).adapter!!.notifyDataSetChanged()
                }
                // Jumps to the unread position only if there are unread messages and more rows
                // than that count. For example, 5 unread in 20 rows scrolls to index 5.
                if (outer.chatList.size != 0 && outer.chatList.size > outer.unReadMessagesCount && outer.unReadMessagesCount != 0) {
                    outer.requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG).scrollToPosition(outer.unReadMessagesCount)
                }
            }
        }
    }
}
