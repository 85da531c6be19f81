/*
 * Keeps references to the child views of one chat row so an adapter can fill them without
 * searching the view tree on every bind. All lookups run once, in the constructor, and every view
 * field is read-only afterwards; only the two timer slots can be reassigned.
 */
package com.cybetix.android.Adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.CustomClass.CustomCountDownTimerWithoutProgressBar
import com.cybetix.android.R

class P2PChatAdvancedTextLeftViewHolder : RecyclerView.ViewHolder {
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

    val ivMessageStatus: ImageView
    val ivOpponentUserProfile: ImageView

    val txtTimerCount: TextView
    /**
     * Both timer slots start null and nothing here sets or clears them, so they keep their value
     * when RecyclerView reuses this holder for another item.
     */
    var timer: CustomCountDownTimerWithoutProgressBar? = null
    var timerTick: CustomCountDownTimerWithoutProgressBar? = null

    constructor(view: View) : super(view) {
        txtUserName = view.findViewById(R.id.txtUserName)
        textMessage = view.findViewById(R.id.textMessage)
        textTime = view.findViewById(R.id.textTime)
        imageMessage = view.findViewById(R.id.imageMessage)
        // The property name differs from the layout ID, so a search for lnrChatMessageDelete finds
        // this field; rowFg below likewise maps to rowFG.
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
