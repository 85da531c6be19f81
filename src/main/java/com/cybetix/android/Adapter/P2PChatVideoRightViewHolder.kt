package com.cybetix.android.Adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.CustomClass.CustomCountDownTimerWithoutProgressBar
import com.cybetix.android.R

/**
 * Looks up every child view once per inflation, so binding never repeats findViewById. Properties
 * declared with a type throw at creation if their id is missing from the layout.
 */
class P2PChatVideoRightViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val txtUserName: TextView = view.findViewById(R.id.txtUserName)
    val textMessage: TextView = view.findViewById(R.id.textMessage)
    val textTime: TextView = view.findViewById(R.id.textTime)
    val imageMessage: ImageView = view.findViewById(R.id.imageMessage)
    val linearDeleteChat: LinearLayout = view.findViewById(R.id.lnrChatMessageDelete)
    val lnrParentTime: LinearLayout = view.findViewById(R.id.lnrParentTime)
    val tvTimeHeader: TextView = view.findViewById(R.id.tvTimeHeader)
    val rowFg = view.findViewById<LinearLayout>(R.id.rowFG)
    val lnrParentUnread: LinearLayout = view.findViewById(R.id.lnrParentUnread)
    val tvUnreadMessageCount: TextView = view.findViewById(R.id.tvUnreadMessageCount)
    val tvUnreadMessageText: TextView = view.findViewById(R.id.tvUnreadMessageText)
    val txtTimerCount = view.findViewById<TextView>(R.id.txtTimerCount)

    val ivMessageStatus = view.findViewById<ImageView>(R.id.ivMessageStatus)
    val ivOpponentUserProfile: ImageView = view.findViewById(R.id.ivOpponentUserProfile)
    /**
     * Both timer slots stay null until assigned elsewhere. A recycled holder keeps whatever timers
     * were set for its previous row.
     */
    var timerTick: CustomCountDownTimerWithoutProgressBar? = null
    var timer: CustomCountDownTimerWithoutProgressBar? = null
}
