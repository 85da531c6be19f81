/*
 * Looks up each child view of one list row once, when the holder is created, and keeps it as a
 * typed read-only property. Binding code can then set text, images and visibility without
 * searching the view tree again. Every lookup runs against the row view given to the constructor,
 * so that view must already be inflated from a layout that holds all these ids.
 */
package com.cybetix.android.Adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.R

import de.hdodenhof.circleimageview.CircleImageView

/**
 * RecyclerView reuses one holder for many positions, so these properties keep pointing at the same
 * views across rebinds. Anything set on them stays until it is set again.
 */
class VideoMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * If the id is absent from the layout, the cast to a non-null type throws during construction.
     * If the view has another class, a ClassCastException is thrown.
     */
    val rowFG = view.findViewById<View>(R.id.rowFG) as LinearLayout
    val lnrParentTime = view.findViewById<View>(R.id.lnrParentTime) as LinearLayout
    val tvTimeHeader = view.findViewById<View>(R.id.tvTimeHeader) as TextView
    val tvTime = view.findViewById<View>(R.id.tvTime) as TextView
    /**
     * This cast succeeds only if the layout declares this view as the library's CircleImageView
     * class.
     */
    val imgChatProfilePicture = view.findViewById<View>(R.id.imgChatProfilePicture) as CircleImageView
    val tvUserName = view.findViewById<View>(R.id.tvUserName) as TextView
    val tvNote = view.findViewById<View>(R.id.tvNote) as TextView
    val tvMessage = view.findViewById<View>(R.id.tvMessage) as TextView
    val ivChatImage = view.findViewById<View>(R.id.ivChatImage) as ImageView
    val rlLike = view.findViewById<View>(R.id.rlLike) as RelativeLayout
    val ivLikeEmpty = view.findViewById<View>(R.id.ivLikeEmpty) as ImageView
    val ivLikeFill = view.findViewById<View>(R.id.ivLikeFill) as ImageView
    val tvLikeCounts = view.findViewById<View>(R.id.tvLikeCounts) as TextView
    val tvUnreadMessageCount = view.findViewById<View>(R.id.tvUnreadMessageCount) as TextView
    val tvUnreadMessageText = view.findViewById<View>(R.id.tvUnreadMessageText) as TextView
    val tvUserRole = view.findViewById<View>(R.id.tvUserRole) as TextView
    val ivBirthday = view.findViewById<View>(R.id.ivBirthday) as ImageView
    val ivRelationship = view.findViewById<View>(R.id.ivRelationship) as ImageView
    val lnrChatMessageInfo = view.findViewById<View>(R.id.lnrChatMessageInfo) as LinearLayout
    val lnrChatMessageLikes = view.findViewById<View>(R.id.lnrChatMessageLikes) as LinearLayout
    val lnrChatMessageDelete = view.findViewById<View>(R.id.lnrChatMessageDelete) as LinearLayout
    val lnrParentUnread = view.findViewById<View>(R.id.lnrParentUnread) as LinearLayout
    val ivSeenUserOne : CircleImageView = view.findViewById<View>(R.id.ivSeenUserOne) as CircleImageView
    val ivSeenUserTwo : CircleImageView = view.findViewById<View>(R.id.ivSeenUserTwo) as CircleImageView
    val ivSeenUserThree : CircleImageView = view.findViewById<View>(R.id.ivSeenUserThree) as CircleImageView
    val tvSeenUserCount : TextView = view.findViewById<View>(R.id.tvSeenUserCount) as TextView
}
