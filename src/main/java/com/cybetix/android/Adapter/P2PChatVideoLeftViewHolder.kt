/*
 * Holds the views of a media chat row, resolved once at construction so that binding code reuses
 * them across binds. It carries the same fields as the text rows, plus an image view for the
 * message content. The row's layout must provide every id looked up here.
 */
package com.cybetix.android.Adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.CustomClass.CustomCountDownTimerWithoutProgressBar
import com.cybetix.android.R

class P2PChatVideoLeftViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val txtUserName: TextView = view.findViewById(R.id.txtUserName)
    val textMessage: TextView = view.findViewById(R.id.textMessage)
    val textTime: TextView = view.findViewById(R.id.textTime)
    /**
     * Only this holder looks up imageMessage, so the layout inflated for it has to include that
     * ImageView.
     */
    val imageMessage: ImageView = view.findViewById(R.id.imageMessage)
    val linearDeleteChat: LinearLayout = view.findViewById(R.id.lnrChatMessageDelete)
    val lnrParentTime: LinearLayout = view.findViewById(R.id.lnrParentTime)
    val tvTimeHeader: TextView = view.findViewById(R.id.tvTimeHeader)
    val rowFg: LinearLayout = view.findViewById(R.id.rowFG)
    val lnrParentUnread: LinearLayout = view.findViewById(R.id.lnrParentUnread)
    val tvUnreadMessageCount: TextView = view.findViewById(R.id.tvUnreadMessageCount)
    val tvUnreadMessageText: TextView = view.findViewById(R.id.tvUnreadMessageText)
    val txtTimerCount: TextView = view.findViewById(R.id.txtTimerCount)
    val ivMessageStatus: ImageView = view.findViewById(R.id.ivMessageStatus)
    val ivOpponentUserProfile: ImageView = view.findViewById(R.id.ivOpponentUserProfile)

    /**
     * Both slots start empty. Since the holder is reused across positions, a timer set for one
     * message stays here until binding code replaces or clears it.
     */
    var timer: CustomCountDownTimerWithoutProgressBar? = null
    var timerTick: CustomCountDownTimerWithoutProgressBar? = null
}
