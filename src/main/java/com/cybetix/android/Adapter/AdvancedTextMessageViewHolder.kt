/*
 * Holds the views of one message row, each looked up by id once in the constructor, so that
 * binding code elsewhere can set text, images, likes, unread markers and seen avatars without
 * searching the view tree again on each bind.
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
 * All lookups run during construction, and each property is declared non-null, so a layout missing
 * any of these ids throws a NullPointerException when the holder is built rather than later while
 * binding.
 */
class AdvancedTextMessageViewHolder (view: View) : RecyclerView.ViewHolder(view){
    val rowFG: LinearLayout = view.findViewById(R.id.rowFG)
    val lnrParentTime: LinearLayout = view.findViewById(R.id.lnrParentTime)
    val tvTimeHeader: TextView = view.findViewById(R.id.tvTimeHeader)
    val tvTime: TextView = view.findViewById(R.id.tvTime)
    val imgChatProfilePicture: CircleImageView = view.findViewById(R.id.imgChatProfilePicture)
    val tvUserName: TextView = view.findViewById(R.id.tvUserName)
    val tvNote: TextView = view.findViewById(R.id.tvNote)
    val tvMessage: TextView = view.findViewById(R.id.tvMessage)
    val ivChatImage: ImageView = view.findViewById(R.id.ivChatImage)

    /**
     * Like controls: separate empty and filled icons plus a count view, grouped under one
     * container that can be shown or hidden as a unit.
     */
    val rlLike: RelativeLayout = view.findViewById(R.id.rlLike)
    val ivLikeEmpty: ImageView = view.findViewById(R.id.ivLikeEmpty)
    val ivLikeFill: ImageView = view.findViewById(R.id.ivLikeFill)
    val tvLikeCounts: TextView = view.findViewById(R.id.tvLikeCounts)

    /**
     * Unread marker views, kept apart from the message views so a row can show or hide the unread
     * divider independently.
     */
    val tvUnreadMessageCount: TextView = view.findViewById(R.id.tvUnreadMessageCount)
    val tvUnreadMessageText: TextView = view.findViewById(R.id.tvUnreadMessageText)

    val tvUserRole: TextView = view.findViewById<TextView>(R.id.tvUserRole)
    val ivBirthday: ImageView = view.findViewById<ImageView>(R.id.ivBirthday)
    val ivRelationship: ImageView = view.findViewById<ImageView>(R.id.ivRelationship)

    val lnrChatMessageInfo: LinearLayout = view.findViewById<LinearLayout>(R.id.lnrChatMessageInfo)
    val lnrChatMessageLikes: LinearLayout = view.findViewById<LinearLayout>(R.id.lnrChatMessageLikes)
    val lnrChatMessageDelete: LinearLayout = view.findViewById<LinearLayout>(R.id.lnrChatMessageDelete)
    val lnrParentUnread: LinearLayout = view.findViewById<LinearLayout>(R.id.lnrParentUnread)

    /**
     * Three fixed avatar slots plus a count view; the holder sets no limit of its own, so how many
     * seen users are shown and what the count says is up to the binding code.
     */
    val ivSeenUserOne: CircleImageView = view.findViewById<CircleImageView>(R.id.ivSeenUserOne)
    val ivSeenUserTwo: CircleImageView = view.findViewById<CircleImageView>(R.id.ivSeenUserTwo)
    val ivSeenUserThree: CircleImageView = view.findViewById<CircleImageView>(R.id.ivSeenUserThree)
    val tvSeenUserCount: TextView = view.findViewById<TextView>(R.id.tvSeenUserCount)
}
