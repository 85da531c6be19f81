/*
 * Caches the views of a text chat row so that binding code can fill them in without repeated
 * lookups. The row's layout has to define each id looked up below. Two nullable slots let binding
 * code attach countdown timers to the row.
 */
package com.cybetix.android.Adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.CustomClass.CustomCountDownTimerWithoutProgressBar
import com.cybetix.android.R

class P2PChatTextRightViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val txtUserName: TextView = view.findViewById(R.id.txtUserName)
    val textMessage: TextView = view.findViewById(R.id.textMessage)
    val textTime: TextView = view.findViewById(R.id.textTime)
    val linearDeleteChat: LinearLayout = view.findViewById(R.id.lnrChatMessageDelete)
    val lnrParentTime: LinearLayout = view.findViewById(R.id.lnrParentTime)
    val tvTimeHeader: TextView = view.findViewById(R.id.tvTimeHeader)
    /**
     * The lookups run in declaration order during construction. A missing or differently typed
     * view fails the whole holder before any bind happens.
     */
    val rowFg: LinearLayout = view.findViewById(R.id.rowFG)
    val lnrParentUnread: LinearLayout = view.findViewById(R.id.lnrParentUnread)
    val tvUnreadMessageCount: TextView = view.findViewById(R.id.tvUnreadMessageCount)
    val tvUnreadMessageText: TextView = view.findViewById(R.id.tvUnreadMessageText)
    val txtTimerCount: TextView = view.findViewById(R.id.txtTimerCount)
    val ivMessageStatus: ImageView = view.findViewById(R.id.ivMessageStatus)
    val ivOpponentUserProfile: ImageView = view.findViewById(R.id.ivOpponentUserProfile)
    /**
     * These are null until binding code sets them, and they keep their value when RecyclerView
     * reuses this holder for another position.
     */
    var timer: CustomCountDownTimerWithoutProgressBar? = null
    var timerTick: CustomCountDownTimerWithoutProgressBar? = null
}
