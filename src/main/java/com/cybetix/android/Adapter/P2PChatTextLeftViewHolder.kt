/*
 * Keeps direct references to the views of one text chat row. Each id is resolved once, when
 * RecyclerView creates the holder, so every later bind reuses the same views. The inflated layout
 * must contain every id looked up here.
 */
package com.cybetix.android.Adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.CustomClass.CustomCountDownTimerWithoutProgressBar
import com.cybetix.android.R

class P2PChatTextLeftViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val txtUserName: TextView = view.findViewById(R.id.txtUserName)
    val textMessage: TextView = view.findViewById(R.id.textMessage)
    val textTime: TextView = view.findViewById(R.id.textTime)
    /**
     * Typed as LinearLayout, so the view with this id must be a LinearLayout or a subclass, or
     * construction fails on the cast.
     */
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
     * Both timers start null. The holder is recycled across items, so a timer stored here stays
     * attached when the row is rebound to another message.
     */
    var timer: CustomCountDownTimerWithoutProgressBar? = null
    var timerTick: CustomCountDownTimerWithoutProgressBar? = null
}
