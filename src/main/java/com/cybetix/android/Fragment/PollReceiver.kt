package com.cybetix.android.Fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.R

/**
 * Reloads the group chat on each broadcast. The scroll is skipped if the fragment's view no longer
 * exists.
 */
internal class PollReceiver(private val fragment: GroupChatFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        fragment.refreshChat(false)
        // Scroll to the newest message once the refreshed list has been laid out
        Handler().postDelayed({
            fragment.view?.findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)
                ?.scrollToPosition(fragment.chatList.size - 1)
        }, 300)
    }
}
