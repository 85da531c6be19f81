/*
 * Holds the child views of one poll message row so that a chat adapter can bind data into them
 * without searching the layout again for each bind. All lookups run once in the constructor, and
 * all fields are public and read-only. The inflated layout must therefore contain every listed id.
 * The nested rvPollData list can host a separate adapter for the poll's choices.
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
 * Each property has an explicit non-null type. If findViewById returns null for a missing id,
 * Kotlin's null check on the platform type throws while the holder is being constructed, not at
 * first use.
 */
class PollMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val rowFG: LinearLayout = view.findViewById(R.id.rowFG)
    val lnrParentTime: LinearLayout = view.findViewById(R.id.lnrParentTime)
    val tvTimeHeader: TextView = view.findViewById(R.id.tvTimeHeader)
    val tvTime: TextView = view.findViewById(R.id.tvTime)
    /**
     * findViewById casts to the declared type, so the view with this id in the layout must really
     * be a CircleImageView from the hdodenhof library, or construction fails with a cast error.
     */
    val imgChatProfilePicture: CircleImageView = view.findViewById(R.id.imgChatProfilePicture)
    val tvUserName: TextView = view.findViewById(R.id.tvUserName)
    val tvNote: TextView = view.findViewById(R.id.tvNote)
    val tvPollQuestion: TextView = view.findViewById(R.id.tvPollQuestion)
    val tvVotingStatus: TextView = view.findViewById(R.id.tvVotingStatus)
    val tvTotalVotes: TextView = view.findViewById(R.id.tvTotalVotes)
    val rvPollData: RecyclerView = view.findViewById(R.id.rvPollData)
    val tvVote: TextView = view.findViewById(R.id.tvVote)
    val tvEndPoll: TextView = view.findViewById(R.id.tvEndPoll)
    val view_divider: View = view.findViewById(R.id.view_divider)
    val ivVotingStatusIndicator: ImageView = view.findViewById(R.id.ivVotingStatusIndicator)
    val rlLike: RelativeLayout = view.findViewById(R.id.rlLike)
    val ivLikeEmpty: ImageView = view.findViewById(R.id.ivLikeEmpty)
    val ivLikeFill: ImageView = view.findViewById(R.id.ivLikeFill)
    val tvLikeCounts: TextView = view.findViewById(R.id.tvLikeCounts)
    val tvUnreadMessageCount: TextView = view.findViewById(R.id.tvUnreadMessageCount)
    val tvUnreadMessageText: TextView = view.findViewById(R.id.tvUnreadMessageText)

    val tvUserRole: TextView = view.findViewById(R.id.tvUserRole)
    val ivBirthday: ImageView = view.findViewById(R.id.ivBirthday)
    val ivRelationship: ImageView = view.findViewById(R.id.ivRelationship)

    val lnrChatMessageInfo: LinearLayout = view.findViewById(R.id.lnrChatMessageInfo)
    val lnrChatMessageLikes: LinearLayout = view.findViewById(R.id.lnrChatMessageLikes)
    val lnrChatMessageDelete: LinearLayout = view.findViewById(R.id.lnrChatMessageDelete)
    val lnrParentUnread: LinearLayout = view.findViewById(R.id.lnrParentUnread)


    /**
     * The holder offers exactly three avatar slots plus one count text for this group, so any
     * larger number can only appear as text.
     */
    val ivSeenUserOne: CircleImageView = view.findViewById(R.id.ivSeenUserOne)
    val ivSeenUserTwo: CircleImageView = view.findViewById(R.id.ivSeenUserTwo)
    val ivSeenUserThree: CircleImageView = view.findViewById(R.id.ivSeenUserThree)
    val tvSeenUserCount: TextView = view.findViewById(R.id.tvSeenUserCount)


}
