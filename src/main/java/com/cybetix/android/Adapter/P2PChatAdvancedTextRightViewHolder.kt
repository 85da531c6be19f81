/*
 * Caches the child views of one chat row for an adapter, using the same field names and layout IDs
 * as the left-hand advanced text holder, so binding code can treat both alike. Views are looked up
 * once, when the holder is built, and the view fields never change afterwards.
 */
package com.cybetix.android.Adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.CustomClass.CustomCountDownTimerWithoutProgressBar
import com.cybetix.android.R

class P2PChatAdvancedTextRightViewHolder :RecyclerView.ViewHolder{
    val txtUserName: TextView
    val textMessage: TextView
    val textTime:TextView
    val imageMessage:ImageView
    val linearDeleteChat:LinearLayout
    val lnrParentTime:LinearLayout
    val tvTimeHeader:TextView

    val rowFg:LinearLayout
    val lnrParentUnread: LinearLayout
    val tvUnreadMessageCount: TextView
    val tvUnreadMessageText: TextView

    val ivMessageStatus:ImageView
    val ivOpponentUserProfile: ImageView

    val txtTimerCount:TextView
    /**
     * Mutable and null at first; no code here assigns them, so a value set during one bind stays
     * with the holder across reuse until the binding code replaces it.
     */
    var timer:CustomCountDownTimerWithoutProgressBar? = null
    var timerTick:CustomCountDownTimerWithoutProgressBar? = null
    constructor(view: View): super(view) {
        txtUserName = view.findViewById(R.id.txtUserName)
        textMessage = view.findViewById(R.id.textMessage)
        textTime = view.findViewById(R.id.textTime)
        imageMessage = view.findViewById(R.id.imageMessage)
        // Bound to lnrChatMessageDelete, not an ID matching the property name; rowFg below
        // likewise reads rowFG.
        linearDeleteChat = view.findViewById(R.id.lnrChatMessageDelete)
        lnrParentTime = view.findViewById(R.id.lnrParentTime)
        tvTimeHeader = view.findViewById(R.id.tvTimeHeader)
        rowFg= view.findViewById(R.id.rowFG)
        lnrParentUnread = view.findViewById(R.id.lnrParentUnread)
        tvUnreadMessageCount = view.findViewById(R.id.tvUnreadMessageCount)
        tvUnreadMessageText= view.findViewById(R.id.tvUnreadMessageText)
        txtTimerCount= view.findViewById(R.id.txtTimerCount)
        ivMessageStatus= view.findViewById(R.id.ivMessageStatus)
        ivOpponentUserProfile= view.findViewById(R.id.ivOpponentUserProfile)
    }

}
