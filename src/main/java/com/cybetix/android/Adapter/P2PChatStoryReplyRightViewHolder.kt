/*
 * Caches the same views as the left-hand story holder, field for field, so binding code written
 * against that holder's fields lines up with this one too.
 */
package com.cybetix.android.Adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.CustomClass.CustomCountDownTimerWithoutProgressBar
import com.cybetix.android.R

/**
 * findViewById runs once per holder and every result goes into a non-null property, so a missing
 * ID throws a NullPointerException at creation.
 */
class P2PChatStoryReplyRightViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    val txtUserName: TextView = view.findViewById(R.id.txtUserName)
    val textMessage: TextView = view.findViewById(R.id.textMessage)
    val textTime: TextView = view.findViewById(R.id.textTime)
    val imageMessage: ImageView = view.findViewById(R.id.imageMessage)
    val imagePlay: ImageView = view.findViewById(R.id.imagePlay)

    //For header
    val lnrParentTime: LinearLayout = view.findViewById(R.id.lnrParentTime)
    val tvTimeHeader: TextView = view.findViewById(R.id.tvTimeHeader)

    val rowFg: LinearLayout = view.findViewById(R.id.rowFG)

    //For Unread
    val lnrParentUnread: LinearLayout = view.findViewById(R.id.lnrParentUnread)
    val tvUnreadMessageCount: TextView = view.findViewById(R.id.tvUnreadMessageCount)
    val tvUnreadMessageText: TextView = view.findViewById(R.id.tvUnreadMessageText)

    //For Timer
    val txtTimerCount: TextView = view.findViewById(R.id.txtTimerCount)
    /**
     * Nothing in this class starts, cancels or clears these timers; they begin null, and a value
     * set by binding code stays with the holder through RecyclerView's reuse.
     */
    var timerTick: CustomCountDownTimerWithoutProgressBar? = null
    var timer: CustomCountDownTimerWithoutProgressBar? = null
    val ivMessageStatus: ImageView = view.findViewById(R.id.ivMessageStatus)

    val ivOpponentUserProfile: ImageView = view.findViewById(R.id.ivOpponentUserProfile)
}
