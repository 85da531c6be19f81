/*
 * Caches the views of one image-message row in a RecyclerView chat list, so binding code can set
 * them without repeated lookups. Each view is found once at construction and cast to its concrete
 * type. A missing id yields null, so the non-null cast throws. An id bound to a different view
 * class throws ClassCastException.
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

class ImageMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val rowFG: LinearLayout = view.findViewById<View>(R.id.rowFG) as LinearLayout
    val lnrParentTime: LinearLayout = view.findViewById<View>(R.id.lnrParentTime) as LinearLayout
    /**
     * The header text and the message time are separate views in the same row.
     */
    val tvTimeHeader: TextView = view.findViewById<View>(R.id.tvTimeHeader) as TextView
    val tvTime: TextView = view.findViewById<View>(R.id.tvTime) as TextView
    val imgChatProfilePicture: CircleImageView = view.findViewById<View>(R.id.imgChatProfilePicture) as CircleImageView
    val tvUserName: TextView = view.findViewById<View>(R.id.tvUserName) as TextView
    val tvNote: TextView = view.findViewById<View>(R.id.tvNote) as TextView
    val tvMessage: TextView = view.findViewById<View>(R.id.tvMessage) as TextView
    val ivChatImage: ImageView = view.findViewById<View>(R.id.ivChatImage) as ImageView
    /**
     * The like area groups an empty icon and a filled icon with a like-count text.
     */
    val rlLike: RelativeLayout = view.findViewById<View>(R.id.rlLike) as RelativeLayout
    val ivLikeEmpty: ImageView = view.findViewById<View>(R.id.ivLikeEmpty) as ImageView
    val ivLikeFill: ImageView = view.findViewById<View>(R.id.ivLikeFill) as ImageView
    val tvLikeCounts: TextView = view.findViewById<View>(R.id.tvLikeCounts) as TextView
    /**
     * The unread count and its label are separate text views.
     */
    val tvUnreadMessageCount: TextView = view.findViewById<View>(R.id.tvUnreadMessageCount) as TextView
    val tvUnreadMessageText: TextView = view.findViewById<View>(R.id.tvUnreadMessageText) as TextView
    val tvUserRole: TextView = view.findViewById<View>(R.id.tvUserRole) as TextView
    val ivBirthday: ImageView = view.findViewById<View>(R.id.ivBirthday) as ImageView
    val ivRelationship: ImageView = view.findViewById<View>(R.id.ivRelationship) as ImageView
    /**
     * There are three action layouts on the message, for info, likes and delete.
     */
    val lnrChatMessageInfo: LinearLayout = view.findViewById<View>(R.id.lnrChatMessageInfo) as LinearLayout
    val lnrChatMessageLikes: LinearLayout = view.findViewById<View>(R.id.lnrChatMessageLikes) as LinearLayout
    val lnrChatMessageDelete: LinearLayout = view.findViewById<View>(R.id.lnrChatMessageDelete) as LinearLayout

    /**
     * The unread block comes first, followed by the seen-by views: three avatar slots and a count
     * text.
     */
    val lnrParentUnread: LinearLayout = view.findViewById<View>(R.id.lnrParentUnread) as LinearLayout
    val ivSeenUserOne: CircleImageView = view.findViewById<View>(R.id.ivSeenUserOne) as CircleImageView
    val ivSeenUserTwo: CircleImageView = view.findViewById<View>(R.id.ivSeenUserTwo) as CircleImageView
    val ivSeenUserThree: CircleImageView = view.findViewById<View>(R.id.ivSeenUserThree) as CircleImageView
    val tvSeenUserCount: TextView = view.findViewById<View>(R.id.tvSeenUserCount) as TextView
}
