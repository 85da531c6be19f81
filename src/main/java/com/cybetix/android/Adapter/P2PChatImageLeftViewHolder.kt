/*
 * Caches the child views of one image chat row so an adapter can bind them without repeated tree
 * searches. It resolves the same IDs into the same field types as the advanced text holders, so
 * its layout is read through those IDs too, including textMessage beside imageMessage.
 */
package com.cybetix.android.Adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.CustomClass.CustomCountDownTimerWithoutProgressBar
import com.cybetix.android.R

class P2PChatImageLeftViewHolder:RecyclerView.ViewHolder {
    val txtUserName: TextView
    val textMessage: TextView
    val textTime: TextView
    val imageMessage: ImageView
    val linearDeleteChat: LinearLayout
    val lnrParentTime: LinearLayout
    val tvTimeHeader: TextView

    val rowFg: LinearLayout
    val lnrParentUnread: LinearLayout
    val tvUnreadMessageCount: TextView
    val tvUnreadMessageText: TextView

    val ivMessageStatus:ImageView
    val ivOpponentUserProfile: ImageView

    val txtTimerCount: TextView
    /**
     * Null until the binding code stores a timer; this class never clears them, so a reused holder
     * still carries the previous item's timers.
     */
    var timer: CustomCountDownTimerWithoutProgressBar? = null
    var timerTick: CustomCountDownTimerWithoutProgressBar? = null
    constructor(view: View):super(view) {
        txtUserName = view.findViewById(R.id.txtUserName)
        textMessage = view.findViewById(R.id.textMessage)
        textTime = view.findViewById(R.id.textTime)
        imageMessage = view.findViewById(R.id.imageMessage)
        // Reads lnrChatMessageDelete, and rowFg below reads rowFG; search by these IDs, not the
        // property names.
        linearDeleteChat = view.findViewById(R.id.lnrChatMessageDelete)
        lnrParentTime = view.findViewById(R.id.lnrParentTime)
        tvTimeHeader = view.findViewById(R.id.tvTimeHeader)
        rowFg = view.findViewById(R.id.rowFG)
        lnrParentUnread = view.findViewById(R.id.lnrParentUnread)
        tvUnreadMessageCount = view.findViewById(R.id.tvUnreadMessageCount)
        tvUnreadMessageText = view.findViewById(R.id.tvUnreadMessageText)
        txtTimerCount = view.findViewById(R.id.txtTimerCount)
        ivMessageStatus= view.findViewById(R.id.ivMessageStatus)
        ivOpponentUserProfile= view.findViewById(R.id.ivOpponentUserProfile)
    }
}
