/*
 * Turns a shared list of group chat messages into RecyclerView rows, picking one of seven inflated
 * layouts per item from the text of its message type. getItemViewType maps that text to a
 * MessageType constant, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * hands each holder to its set...Data method. Five of those methods share setCommonData (time,
 * date header, unread divider, likes, action buttons), setUserData (sender name, note and avatar)
 * and setChatMessageStatus (seen-by avatars). The unread count, search string, animation flag and
 * lastReadMessageMap are set from outside and only read during binding, so callers set them before
 * the rows are bound or refreshed. Clicks either start an activity directly or go back to the
 * caller through onItemViewClickListener with the clicked view and the row position.
 */
package com.cybetix.android.Adapter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.R
import com.cybetix.android.Activity.ChatMessageInfoActivity
import com.cybetix.android.Activity.FullScreenMediaViewActivity
import com.cybetix.android.Activity.MainActivity
import com.cybetix.android.Activity.OtherUserProfileActivity
import com.cybetix.android.Activity.PostStoriesActivity
import com.cybetix.android.ActivityDialog.LikeChatPopupActivityDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Interface.OnItemViewClickListener
import com.cybetix.android.Model.CreatePollModels
import com.cybetix.android.Model.SpanModel
import com.cybetix.android.Model.XMPPGroupChatData
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.kotlinDataModel.AdvancedTextMsgStanza
import com.cybetix.android.kotlinDataModel.GroupMember
import com.cybetix.android.kotlinUtils.MessageType
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.invisible
import com.cybetix.android.kotlinUtils.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson

import java.io.Serializable
import java.util.Calendar
import java.util.regex.Matcher
import java.util.regex.Pattern

import org.json.JSONArray

/**
 * The message list is held by reference and read on every bind, and the like toggle writes into
 * its items, so the caller's list sees those changes. arrayGroupMember is never read for display
 * here; it is only passed on to the message-info screen and the likes dialog.
 */
class GroupChatAdapterNew(
    val mContext: Context,
    val onItemViewClickListener: OnItemViewClickListener,
    private val groupChatMessagesList: ArrayList<XMPPGroupChatData>,
    private val arrayGroupMember: ArrayList<GroupMember>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG: String = GroupChatAdapterNew::class.java.simpleName
    /**
     * One-shot flag: onBindViewHolder plays the enter animation for the next row it binds and then
     * clears it, so animateItem(true) affects a single bind.
     */
    private var allowAnimation = false
    /**
     * Shown as the number in the unread divider. It comes only from setunReadMessageCount and is
     * not counted from the list's isRead flags.
     */
    private var unReadMessagesCount = 0
    /**
     * lateinit, and setColor reads its length for every search occurrence that is not the current
     * focus. setSearchString must therefore have been called before any text row with such
     * occurrences is bound, or the read throws.
     */
    private lateinit var searchString: String
    /**
     * Keyed by a message's strMessageTime string. Each value is the text of a JSON array of
     * objects with a "user_profile" field, parsed by setChatMessageStatus when one of the user's
     * own messages is bound.
     */
    var lastReadMessageMap = HashMap<String, String>()

    /**
     * Only stores the value; nothing is refreshed here, so the divider shows the new count at the
     * next bind.
     */
    fun setunReadMessageCount(unReadMessageCount: Int) {
        unReadMessagesCount = unReadMessageCount
    }


    /**
     * An empty string makes setColor paint non-focused occurrences transparent instead of yellow;
     * like the other setters it does not trigger a rebind.
     */
    fun setSearchString(searchString: String) {
        this.searchString = searchString
    }

    /**
     * Takes effect on the next onBindViewHolder call only, because that call resets the flag to
     * false.
     */
    fun animateItem(allowAnimation: Boolean) {
        this.allowAnimation = allowAnimation
    }

    /**
     * viewType is whatever getItemViewType returned. Six constants get their own layout, and any
     * other value, including GENERAL_MESSAGE, falls through to the general message layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Log.d("VIEW TYPE", viewType.toString() + "")
        return when (viewType) {
            MessageType.TEXT_MESSAGE -> {
                val view: View = LayoutInflater.from(mContext)
                    .inflate(R.layout.custom_item_chat_text, parent, false)
                TextMessageViewHolder(view)
            }
            MessageType.IMAGE_MESSAGE -> {
                val view: View = LayoutInflater.from(mContext)
                    .inflate(R.layout.custom_item_chat_image, parent, false)
                ImageMessageViewHolder(view)
            }
            MessageType.VIDEO_MESSAGE -> {
                val view: View = LayoutInflater.from(mContext)
                    .inflate(R.layout.custom_item_chat_video, parent, false)
                VideoMessageViewHolder(view)
            }
            MessageType.POLL_MESSAGE -> {
                val view: View = LayoutInflater.from(mContext)
                    .inflate(R.layout.custom_item_chat_poll, parent, false)
                PollMessageViewHolder(view)
            }
            MessageType.DELETED_MESSAGE -> {
                val view: View = LayoutInflater.from(mContext)
                    .inflate(R.layout.custom_item_chat_empty_message, parent, false)
                EmptyMessageViewHolder(view)
            }
            MessageType.ADVANCED_TEXT_MESSAGE -> {
                val view: View = LayoutInflater.from(mContext)
                    .inflate(R.layout.custom_item_chat_advanced_text, parent, false)
                AdvancedTextMessageViewHolder(view)
            }
            else -> {
                val view: View = LayoutInflater.from(mContext)
                    .inflate(R.layout.custom_item_chat_general_message, parent, false)
                GeneralMessageViewHolder(view)
            }
        }
    }

    /**
     * The type checks run in order and stop at the first match; the holder made for the
     * deleted-message layout matches none of them, so it receives no data here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (allowAnimation) {
            // The cast requires mContext to be a MainActivity whenever animation is switched on;
            // any other context throws ClassCastException here.
            CommonUtils.runEnterAnimation(holder.itemView, (mContext as MainActivity))
        }
        // Cleared after every bind, whether or not it was set, so at most one row animates per
        // animateItem(true).
        allowAnimation = false

        if (holder is TextMessageViewHolder) {
            setTextMessageData(holder, position)
        } else if (holder is AdvancedTextMessageViewHolder) {
            setAdvancedTextMessageData(holder, position)
        } else if (holder is ImageMessageViewHolder) {
            setImageMessageData(holder, position)
        } else if (holder is VideoMessageViewHolder) {
            setVideoMessageData(holder, position)
        } else if (holder is PollMessageViewHolder) {
            setPollMessageData(holder, position)
        } else if (holder is GeneralMessageViewHolder) {
            setGeneralMessageData(holder, position)
        }
    }

    override fun getItemCount(): Int {
        return groupChatMessagesList.size
    }

    /**
     * Matching ignores case, so "gif" and "IMAGE" both give IMAGE_MESSAGE, while an unknown text
     * such as "Location" gives GENERAL_MESSAGE. Any exception while reading the item also gives
     * GENERAL_MESSAGE, so a bad position never stops layout.
     */
    override fun getItemViewType(position: Int): Int {
        return try {
            if (groupChatMessagesList[position].strMessageType.equals("Text", true)) {
                MessageType.TEXT_MESSAGE
            } else if (groupChatMessagesList[position].strMessageType.equals(
                    "Advanced_Text",
                    true
                )
            ) {
                MessageType.ADVANCED_TEXT_MESSAGE
            } else if (groupChatMessagesList[position].strMessageType.equals("Image", true)
                || groupChatMessagesList[position].strMessageType.equals("Gif", true)
            ) {
                MessageType.IMAGE_MESSAGE
            } else if (groupChatMessagesList[position].strMessageType.equals("Video", true)) {
                MessageType.VIDEO_MESSAGE
            } else if (groupChatMessagesList[position].strMessageType.equals("Poll", true)) {
                MessageType.POLL_MESSAGE
            } else if (groupChatMessagesList[position].strMessageType.equals(
                    "deleted_message",
                    true
                )
            ) {
                MessageType.DELETED_MESSAGE
            } else {
                MessageType.GENERAL_MESSAGE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return MessageType.GENERAL_MESSAGE
        }
    }

    /**
     * Own messages show "Me", the user's own profile URL from app preferences and the own-chat
     * background. Other messages show the sender's name, image and note with the chat background.
     * Every branch sets every field, which matters because recycled holders still carry the
     * previous row's values.
     */
    private fun setUserData(
        position: Int,
        rowFG: LinearLayout,
        tvUserName: TextView,
        tvNote: TextView,
        imgChatProfilePicture: ImageView
    ) {
        if (groupChatMessagesList[position].isMine) {
            tvUserName.text = "Me"
            // Cleared so that a recycled row does not keep a note from another user's message.
            tvNote.text = ""
            rowFG.setBackgroundColor(ContextCompat.getColor(mContext, R.color.own_chat_color))

            Glide.with(mContext)
                .load(
                    MyApplication.getAppPref().userProfileURL
                )
                .centerCrop()
                .dontAnimate()
                .placeholder(CommonUtils.getGradientImagePlaceHolder(mContext))
                .error(CommonUtils.getGradientImagePlaceHolder(mContext))
                .into(imgChatProfilePicture)
        } else {
            tvUserName.text = groupChatMessagesList[position].strOpponentName
            rowFG.setBackgroundColor(ContextCompat.getColor(mContext, R.color.chatBackground))
            val friend_note: String = groupChatMessagesList[position].friend_note
            // A non-empty note is decoded and shown after a "~ " prefix; an empty note leaves the
            // field blank.
            if (friend_note.isNotEmpty()) {
                tvNote.text =
                    "~ " + CommonUtils.decodeString(groupChatMessagesList[position].friend_note)
            } else {
                tvNote.text = ""
            }
            Glide.with(mContext)
                .load(groupChatMessagesList[position].strOpponentImage)
                .centerCrop()
                .dontAnimate()
                .placeholder(CommonUtils.getGradientImagePlaceHolder(mContext))
                .error(CommonUtils.getGradientImagePlaceHolder(mContext))
                .into(imgChatProfilePicture)
        }

        // The listener captures the position of this bind, so the click reads whichever item sits
        // at that index in the list when it fires.
        imgChatProfilePicture.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Log.e("TAG", "Click")
                val strFromID = groupChatMessagesList[position].strFromID
                // The user id is the text between the first "_" and the first "@" of strFromID.
                // For "abc_42@x", indexOf("_") is 3, so the start is 4; indexOf("@") is 6, which
                // gives "42". An id without "_" before "@" makes substring throw.
                val strOpponentUserId = strFromID.substring(
                    groupChatMessagesList[position].strFromID.indexOf("_")
                        .plus(1), groupChatMessagesList[position].strFromID.indexOf("@")
                )
                // Compared without case against the logged-in user's id. A tap on one's own avatar
                // goes to the listener instead of opening a profile screen.
                if (strOpponentUserId.equals(MyApplication.getAppPref().userID.toString(), true)) {
                    onItemViewClickListener.onItemViewClick(v, position)
                } else {
                    val goToUserProfile =
                        Intent(mContext, OtherUserProfileActivity::class.java)
                    goToUserProfile.putExtra("otherUserId", strOpponentUserId)
                    mContext.startActivity(goToUserProfile)
                }
            }
        })
    }

    /**
     * Sets what text, image, advanced text, video and poll rows have in common. lnrParentTime may
     * be null and is only reached through safe calls. rlLike is nullable in the signature but is
     * dereferenced with !!, so every caller must pass a real view.
     */
    private fun setCommonData(
        position: Int,
        tvTime: TextView,
        tvTimeHeader: TextView,
        tvUnreadMessageCount: TextView,
        lnrParentTime: LinearLayout?,
        lnrParentUnread: LinearLayout,
        tvLikeCounts: TextView,
        rlLike: RelativeLayout?,
        ivLikeEmpty: ImageView,
        ivLikeFill: ImageView,
        tvUserRole: TextView,
        lnrChatMessageInfo: LinearLayout,
        lnrChatMessageLikes: LinearLayout,
        lnrChatMessageDelete: LinearLayout,
        tvUnreadMessageText: TextView
    ) {
        // Guards the indexing below, which reads the item at position and, for the divider and
        // header, the item after it.
        if (groupChatMessagesList.isEmpty()) {
            return
        }
        // The message-info button is offered only on the user's own messages.
        if (groupChatMessagesList[position].isMine) {
            lnrChatMessageInfo.show()
        } else {
            lnrChatMessageInfo.hide()
        }

        // The text is set before the null check, so a null role gives "(null)", but the view is
        // hidden in that case.
        tvUserRole.text = "(" + groupChatMessagesList[position].role_name + ")"
        val roleName: String? = groupChatMessagesList[position].role_name
        if (roleName == null || roleName.isEmpty()) {
            tvUserRole.hide()
        } else {
            tvUserRole.show()
        }

        tvTime.text = CommonUtils.getChatMessageTimeFormat(groupChatMessagesList[position].strMessageTime)

        // The unread divider goes on the unread item whose next item is read, which is the
        // boundary between the two runs. The last item has no next item and never shows it. The count
        // is set from outside, and only values above 1 use the plural string.
        if (position in 0..itemCount - 2) {
            val isCurrentMsgRead = groupChatMessagesList[position].isRead
            val isNextMsgRead = groupChatMessagesList[position + 1].isRead

            // For isRead flags [false, false, true] the divider appears only on index 1, the last
            // unread item before a read one. Index 0 is followed by another unread item and index
            // 2 is read.
            if (!isCurrentMsgRead && isNextMsgRead) {
                lnrParentUnread.show()
                tvUnreadMessageCount.text = unReadMessagesCount.toString()
                // Any count of 1 or less, including 0, uses the singular string; 2 and above use
                // the plural one.
                val unReadMsgString =
                    if (unReadMessagesCount > 1) mContext.getString(R.string.unread_messages) else mContext.getString(
                        R.string.unread_message
                    )
                tvUnreadMessageText.text = unReadMsgString
            } else {
                lnrParentUnread.hide()
            }
        } else {
            lnrParentUnread.hide()
        }

        // A date header shows on an item only when its calendar day differs from the next item's.
        // Times are epoch milliseconds, and a blank time counts as 0. For example, with a message
        // on day 45 and the next on day 46, the header shows on the message.
        if (position in 0 until itemCount - 1) {
            // The today and yesterday calendars are built again on every bind, so the labels
            // follow the device clock at bind time.
            val messageCal = Calendar.getInstance()
            val nextCal = Calendar.getInstance()

            val todayCal = Calendar.getInstance()
            val yesterdayCal = Calendar.getInstance()
            yesterdayCal.add(Calendar.DATE, -1)

            // A blank time becomes 0 ms, but a non-blank value that is not a number makes toLong
            // throw.
            val messageMillis =
                if (groupChatMessagesList[position].strMessageTime.isNotBlank())
                    groupChatMessagesList[position].strMessageTime.toLong()
                else
                    0L

            messageCal.timeInMillis = messageMillis

            val nextMessageMillis =
                if (groupChatMessagesList[position + 1].strMessageTime.isNotBlank())
                    groupChatMessagesList[position + 1].strMessageTime.toLong()
                else
                    0L

            nextCal.timeInMillis = nextMessageMillis

            if (CommonUtils.isSameDay(messageCal, nextCal)) {
                // Both messages fall on the same day, so this row shows no header; layouts without
                // a header view pass null and skip it.
                lnrParentTime?.hide()
            } else {
                // Today and yesterday are matched by calendar day. Any other day is formatted
                // from the raw time string.
                if (CommonUtils.isSameDay(messageCal, todayCal)) {
                    tvTimeHeader.text = "Today"
                } else if (CommonUtils.isSameDay(messageCal, yesterdayCal)) {
                    tvTimeHeader.text = "Yesterday"
                } else {

                    // Older days are formatted from the raw time string with getConvertUTCtoLocal
                    // and the Constant.outPutDateFromMeTab pattern.
                    tvTimeHeader.text =
                        CommonUtils.getConvertUTCtoLocal(
                            groupChatMessagesList[position].strMessageTime,
                            Constant.outPutDateFromMeTab
                        )
                }
                lnrParentTime?.show()
            }
        } else {
            // The last item has no next item to compare with, so it never shows a header.
            lnrParentTime?.hide()
        }

        // The count shows only when it parses to 1 or more: "3" shows 3, while "0" or an empty
        // value hides it. A non-numeric, non-empty value makes toInt throw.
        if (groupChatMessagesList[position].strLikeCount != null && groupChatMessagesList[position].strLikeCount.isNotEmpty() && groupChatMessagesList[position].strLikeCount.toInt() >= 1) {
            tvLikeCounts.show()
            tvLikeCounts.text = groupChatMessagesList[position].strLikeCount
        } else {
            tvLikeCounts.hide()
        }
        // isLiked is the text "1" for liked; any other value, including "0", draws the empty
        // circle and icon.
        if (groupChatMessagesList[position].isLiked.equals("1", true)) {
            rlLike!!.background =
                ContextCompat.getDrawable(mContext, R.drawable.circle_chat_like_filled)
            ivLikeFill.show()
            ivLikeEmpty.hide()
        } else {
            rlLike!!.background =
                ContextCompat.getDrawable(mContext, R.drawable.circle_chat_like_empty)
            ivLikeFill.hide()
            ivLikeEmpty.show()
        }
        // The like is toggled locally before the caller is told. With isLiked "1" and count "4"
        // the item becomes "0" and "3". With "0" and an empty count it becomes "1" and "1". The
        // item is updated first, so the listener sees the new state.
        rlLike!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var likeCount = if (groupChatMessagesList[position].strLikeCount != null && groupChatMessagesList[position].strLikeCount.isNotEmpty()) {
                    groupChatMessagesList[position].strLikeCount.toInt()
                } else {
                    0
                }
                if (groupChatMessagesList[position].isLiked.equals("1", true)) {
                    groupChatMessagesList[position].isLiked = "0"
                    // An unlike at count 0 leaves the count at 0.
                    if (likeCount > 0) {
                        likeCount--
                    }
                } else {
                    groupChatMessagesList[position].isLiked = "1"
                    likeCount++
                }
                groupChatMessagesList[position].strLikeCount = likeCount.toString()
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position)
                }
                // Rebinds every row, so this row redraws its icon and count from the item just
                // changed.
                notifyDataSetChanged()
            }
        })

        // The whole message is sent as Gson JSON, and the member list as a Serializable ArrayList.
        lnrChatMessageInfo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext, ChatMessageInfoActivity::class.java)
                intent.putExtra("message_info", Gson().toJson(groupChatMessagesList[position]))
                intent.putExtra("group_member_list", arrayGroupMember as Serializable)
                mContext.startActivity(intent)
            }
        })

        // The dialog receives the member list and the message's time string, the same value that
        // keys lastReadMessageMap.
        lnrChatMessageLikes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                LikeChatPopupActivityDialog(
                    mContext,
                    arrayGroupMember,
                    groupChatMessagesList[position].strMessageTime
                ).show()
            }
        })

        // Delete only forwards the click. The same listener also gets like clicks and own-avatar
        // clicks, each with its own view.
        lnrChatMessageDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position)
                }
            }
        })

    }

    /**
     * setCommonData runs before setUserData, and both run before the message text is set.
     * handleTextSearch then replaces the text with a spanned version, and the seen-by avatars come
     * last.
     */
    private fun setTextMessageData(holder: TextMessageViewHolder, position: Int) {
        setCommonData(
            position,
            holder.tvTime,
            holder.tvTimeHeader,
            holder.tvUnreadMessageCount,
            holder.lnrParentTime,
            holder.lnrParentUnread,
            holder.tvLikeCounts,
            holder.rlLike,
            holder.ivLikeEmpty,
            holder.ivLikeFill,
            holder.tvUserRole,
            holder.lnrChatMessageInfo,
            holder.lnrChatMessageLikes,
            holder.lnrChatMessageDelete,
            holder.tvUnreadMessageText
        )

        setUserData(
            position,
            holder.rowFG,
            holder.tvUserName,
            holder.tvNote,
            holder.imgChatProfilePicture
        )

        CommonUtils.setBirthday(
            holder.ivBirthday,
            groupChatMessagesList[position].user_birthdate
        )
        CommonUtils.setRelationship(
            holder.ivRelationship,
            groupChatMessagesList[position].relationship_status_updated
        )
        // This plain decoded text is replaced in handleTextSearch, where setColor sets the
        // stripped and spanned text.
        holder.tvMessage.text = CommonUtils.decodeString(
            groupChatMessagesList[position].strMessageContent
        )

        handleTextSearch(holder, position)
        // set Chat Message Status Image
        setChatMessageStatus(
            position,
            holder.ivSeenUserOne,
            holder.ivSeenUserTwo,
            holder.ivSeenUserThree,
            holder.tvSeenUserCount
        )
    }

    /**
     * Same shared steps as text rows, then an optional caption and the image itself. Tapping the
     * image opens the full-screen viewer.
     */
    private fun setImageMessageData(holder: ImageMessageViewHolder, position: Int) {
        setCommonData(
            position,
            holder.tvTime,
            holder.tvTimeHeader,
            holder.tvUnreadMessageCount,
            holder.lnrParentTime,
            holder.lnrParentUnread,
            holder.tvLikeCounts,
            holder.rlLike,
            holder.ivLikeEmpty,
            holder.ivLikeFill,
            holder.tvUserRole,
            holder.lnrChatMessageInfo,
            holder.lnrChatMessageLikes,
            holder.lnrChatMessageDelete,
            holder.tvUnreadMessageText
        )

        setUserData(
            position,
            holder.rowFG,
            holder.tvUserName,
            holder.tvNote,
            holder.imgChatProfilePicture
        )

        CommonUtils.setBirthday(
            holder.ivBirthday,
            groupChatMessagesList[position].user_birthdate
        )
        CommonUtils.setRelationship(
            holder.ivRelationship,
            groupChatMessagesList[position].relationship_status_updated
        )

        val msg: String = groupChatMessagesList[position].strMessageContent
        // The caption is raw content; an empty one hides the view, and a non-empty one is decoded
        // and shown.
        if (msg.isNotEmpty()) {
            holder.tvMessage.text = CommonUtils.decodeString(
                groupChatMessagesList[position].strMessageContent
            )
            holder.tvMessage.show()
        } else {
            holder.tvMessage.hide()
        }

        var imageURL = groupChatMessagesList[position].strOriginalImageURL
        // A non-empty edited image URL is used instead of the original one, both for display and
        // for the full-screen viewer.
        if (groupChatMessagesList[position].strEditedImageURL?.isNotEmpty() == true) {
            imageURL = groupChatMessagesList[position].strEditedImageURL
        }

        Log.i(TAG, "setImageMessageData imageURL: $imageURL")
        loadChatImage(imageURL, holder.ivChatImage)

        // The viewer gets the image URL, the message time, type "image" and an empty video URL.
        // The name shown is the sender's for others' messages and the user's first and last name
        // from preferences for the user's own.
        holder.ivChatImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val goToFullScreenMediaView =
                    Intent(mContext, FullScreenMediaViewActivity::class.java)
                goToFullScreenMediaView.putExtra("_imageURL", imageURL)
                goToFullScreenMediaView.putExtra(
                    "_messageTime",
                    groupChatMessagesList[position].strMessageTime
                )
                goToFullScreenMediaView.putExtra("_messageType", "image")
                goToFullScreenMediaView.putExtra("_videoURL", "")
                if (!groupChatMessagesList[position].isMine) {
                    goToFullScreenMediaView.putExtra(
                        "_messageUserName",
                        groupChatMessagesList[position].strOpponentName
                    )
                } else {
                    goToFullScreenMediaView.putExtra(
                        "_messageUserName",
                        MyApplication.getAppPref().firstName + " " + MyApplication.getAppPref().lastName
                    )
                }
                mContext.startActivity(goToFullScreenMediaView)
            }
        })

        // set Chat Message Status Image
        setChatMessageStatus(
            position,
            holder.ivSeenUserOne,
            holder.ivSeenUserTwo,
            holder.ivSeenUserThree,
            holder.tvSeenUserCount
        )
    }

    /**
     * The content is decoded and parsed as an AdvancedTextMsgStanza. Its post thumbnail is shown,
     * and a tap opens that single post. Malformed JSON makes Gson throw, and nothing here catches
     * it.
     */
    private fun setAdvancedTextMessageData(holder: AdvancedTextMessageViewHolder, position: Int) {
        setCommonData(
            position,
            holder.tvTime,
            holder.tvTimeHeader,
            holder.tvUnreadMessageCount,
            holder.lnrParentTime,
            holder.lnrParentUnread,
            holder.tvLikeCounts,
            holder.rlLike,
            holder.ivLikeEmpty,
            holder.ivLikeFill,
            holder.tvUserRole,
            holder.lnrChatMessageInfo,
            holder.lnrChatMessageLikes,
            holder.lnrChatMessageDelete,
            holder.tvUnreadMessageText
        )

        setUserData(
            position,
            holder.rowFG,
            holder.tvUserName,
            holder.tvNote,
            holder.imgChatProfilePicture
        )

        CommonUtils.setBirthday(
            holder.ivBirthday,
            groupChatMessagesList[position].user_birthdate
        )
        CommonUtils.setRelationship(
            holder.ivRelationship,
            groupChatMessagesList[position].relationship_status_updated
        )

        val msg: String = CommonUtils.decodeString(
            groupChatMessagesList[position].strMessageContent
        )
        val advTextMsgStanza =
            Gson().fromJson(msg, AdvancedTextMsgStanza::class.java)

        val postId = advTextMsgStanza.post_id
        val imageURL = advTextMsgStanza.post_thumb
        Log.i(TAG, "setAdvancedTextMessageData imageURL: $imageURL")
        loadChatImage(imageURL, holder.ivChatImage)

        holder.ivChatImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val goToFullScreenMediaView =
                    Intent(mContext, PostStoriesActivity::class.java)
                goToFullScreenMediaView.putExtra("isSinglePostOpen", true)
                // The raw strFromID is passed as profileUserID, unlike the avatar click, which
                // extracts the id between "_" and "@".
                goToFullScreenMediaView.putExtra(
                    "profileUserID",
                    groupChatMessagesList[position].strFromID
                )
                goToFullScreenMediaView.putExtra("post_id", postId)
                mContext.startActivity(goToFullScreenMediaView)
            }
        })

        // set Chat Message Status Image
        setChatMessageStatus(
            position,
            holder.ivSeenUserOne,
            holder.ivSeenUserTwo,
            holder.ivSeenUserThree,
            holder.tvSeenUserCount
        )
    }

    /**
     * Shows the optional caption and the video thumbnail. A tap opens the full-screen viewer in
     * video mode with both the thumbnail and the original video URL.
     */
    private fun setVideoMessageData(holder: VideoMessageViewHolder, position: Int) {
        setCommonData(
            position,
            holder.tvTime,
            holder.tvTimeHeader,
            holder.tvUnreadMessageCount,
            holder.lnrParentTime,
            holder.lnrParentUnread,
            holder.tvLikeCounts,
            holder.rlLike,
            holder.ivLikeEmpty,
            holder.ivLikeFill,
            holder.tvUserRole,
            holder.lnrChatMessageInfo,
            holder.lnrChatMessageLikes,
            holder.lnrChatMessageDelete,
            holder.tvUnreadMessageText
        )

        setUserData(
            position,
            holder.rowFG,
            holder.tvUserName,
            holder.tvNote,
            holder.imgChatProfilePicture
        )

        CommonUtils.setBirthday(
            holder.ivBirthday,
            groupChatMessagesList[position].user_birthdate
        )
        CommonUtils.setRelationship(
            holder.ivRelationship,
            groupChatMessagesList[position].relationship_status_updated
        )

        val msg: String = groupChatMessagesList[position].strMessageContent
        if (msg.isNotEmpty()) {
            holder.tvMessage.text = CommonUtils.decodeString(
                groupChatMessagesList[position].strMessageContent
            )
            holder.tvMessage.show()
        } else {
            holder.tvMessage.hide()
        }

        val imageURL: String = groupChatMessagesList[position].strThumbVideo
        Log.i(TAG, "setVideoMessageData imageURL: $imageURL")
        loadChatImage(imageURL, holder.ivChatImage)

        holder.ivChatImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val goToFullScreenMediaView =
                    Intent(mContext, FullScreenMediaViewActivity::class.java)
                goToFullScreenMediaView.putExtra(
                    "_imageURL",
                    groupChatMessagesList[position].strThumbVideo
                )
                goToFullScreenMediaView.putExtra(
                    "_messageTime",
                    groupChatMessagesList[position].strMessageTime
                )
                goToFullScreenMediaView.putExtra("_messageType", "video")
                // Adding "" makes the extra a String; if strOriginalVideo is null, this yields the
                // text "null".
                goToFullScreenMediaView.putExtra(
                    "_videoURL",
                    groupChatMessagesList[position].strOriginalVideo + ""
                )
                if (!groupChatMessagesList[position].isMine) {
                    goToFullScreenMediaView.putExtra(
                        "_messageUserName",
                        groupChatMessagesList[position].strOpponentName
                    )
                } else {
                    goToFullScreenMediaView.putExtra(
                        "_messageUserName",
                        MyApplication.getAppPref().firstName + " " + MyApplication.getAppPref().lastName
                    )
                }
                mContext.startActivity(goToFullScreenMediaView)
            }
        })

        // set Chat Message Status Image
        setChatMessageStatus(
            position,
            holder.ivSeenUserOne,
            holder.ivSeenUserTwo,
            holder.ivSeenUserThree,
            holder.tvSeenUserCount
        )
    }

    /**
     * The content is decoded and parsed into CreatePollModels.DataBean. An open poll the user has
     * voted in ("1") shows results, and one the user has not voted in shows selectable options. A
     * poll with any status other than "open" shows results and a red indicator. The end button
     * shows only on open polls the user owns.
     */
    private fun setPollMessageData(holder: PollMessageViewHolder, position: Int) {
        setCommonData(
            position,
            holder.tvTime,
            holder.tvTimeHeader,
            holder.tvUnreadMessageCount,
            holder.lnrParentTime,
            holder.lnrParentUnread,
            holder.tvLikeCounts,
            holder.rlLike,
            holder.ivLikeEmpty,
            holder.ivLikeFill,
            holder.tvUserRole,
            holder.lnrChatMessageInfo,
            holder.lnrChatMessageLikes,
            holder.lnrChatMessageDelete,
            holder.tvUnreadMessageText
        )

        setUserData(
            position,
            holder.rowFG,
            holder.tvUserName,
            holder.tvNote,
            holder.imgChatProfilePicture
        )

        CommonUtils.setBirthday(
            holder.ivBirthday,
            groupChatMessagesList[position].user_birthdate
        )
        CommonUtils.setRelationship(
            holder.ivRelationship,
            groupChatMessagesList[position].relationship_status_updated
        )

        val gson = Gson()
        val pollDataBeanForm = gson.fromJson(
            CommonUtils.decodeString(groupChatMessagesList[position].strMessageContent),
            CreatePollModels.DataBean::class.java
        )

        holder.tvPollQuestion.text = pollDataBeanForm.poll_question
        holder.tvTotalVotes.text = pollDataBeanForm.poll_total_vote
        if (pollDataBeanForm.poll_status.equals("open", true)) {
            // The end date is parsed with Constant.INPUT_POLL_END_DATE and printed with
            // Constant.outputDateFormateForSameYear.
            holder.tvVotingStatus.text = "Voting ends on \n" + CommonUtils.getConvertUTCtoLocal(
                pollDataBeanForm.poll_end_date,
                Constant.INPUT_POLL_END_DATE,
                Constant.outputDateFormateForSameYear
            )
            holder.ivVotingStatusIndicator.background =
                ContextCompat.getDrawable(mContext, R.drawable.circle_green_bg)
            if (pollDataBeanForm.is_your_vote.equals("1", true)) {
                // poll_total_vote must be numeric, or toInt throws; the same text is shown
                // unchanged in tvTotalVotes.
                val adapterPollProgressAdapter = PollProgressAdapter(
                    pollDataBeanForm.poll_total_vote.toInt(),
                    pollDataBeanForm.poll_options,
                    mContext
                )

                // A new layout manager and adapter are set on every bind because the holder may
                // have shown another poll before.
                holder.rvPollData.layoutManager = LinearLayoutManager(mContext)
                holder.rvPollData.adapter = adapterPollProgressAdapter
            } else {
                // The options adapter receives this row's position and the shared listener.
                val adapterPollOptionsAdapter = PollOptionsAdapter(
                    pollDataBeanForm.poll_options,
                    position,
                    onItemViewClickListener,
                    mContext
                )

                holder.rvPollData.layoutManager = LinearLayoutManager(mContext)
                holder.rvPollData.adapter = adapterPollOptionsAdapter
            }
            if (pollDataBeanForm.poll_owner_id.equals(
                    MyApplication.getAppPref().userID.toString(),
                    ignoreCase = true
                )
            ) {
                holder.tvEndPoll.show()
            } else {
                holder.tvEndPoll.hide()

            }
        } else {
            holder.tvVotingStatus.text = "Voting Closed"
            holder.ivVotingStatusIndicator.background =
                ContextCompat.getDrawable(mContext, R.drawable.circle_red_bg)
            val adapterPollProgressAdapter = PollProgressAdapter(
                pollDataBeanForm.poll_total_vote.toInt(),
                pollDataBeanForm.poll_options,
                mContext
            )

            holder.rvPollData.layoutManager = LinearLayoutManager(mContext)
            holder.rvPollData.adapter = adapterPollProgressAdapter
            holder.tvEndPoll.hide()
        }

        // Set on every bind, even when the button is hidden, and it always passes the button
        // itself as the clicked view.
        holder.tvEndPoll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                endPoll(holder.tvEndPoll, position)
            }
        })

        // set Chat Message Status Image
        setChatMessageStatus(
            position,
            holder.ivSeenUserOne,
            holder.ivSeenUserTwo,
            holder.ivSeenUserThree,
            holder.tvSeenUserCount
        )
    }

    /**
     * General rows show only the decoded text in black. They skip setCommonData and setUserData,
     * so they have no time, header, unread divider, likes or sender.
     */
    private fun setGeneralMessageData(holder: GeneralMessageViewHolder, position: Int) {
        val decodedMsgText =
            CommonUtils.decodeString(groupChatMessagesList[position].strMessageContent)
        holder.tvGeneralMessage.text = decodedMsgText
        holder.tvGeneralMessage.setTextColor(ContextCompat.getColor(mContext, R.color.black))
    }

    // Removes the mention markers from the message and records the span each marked name covers
    private fun handleTextSearch(holder: TextMessageViewHolder, position: Int) {
        val msgTxt =
            CommonUtils.decodeString(groupChatMessagesList[position].strMessageContent)

        // The !! requires decodeString to return non-null. It runs outside the try, so a null
        // throws here and not in the fallback.
        val strippedMessage: String = stripTagIds(msgTxt!!)
        try {
            val arraySpan = ArrayList<SpanModel>()
            var TEXT = strippedMessage
            // With M standing for the marker, "Hi MAnnM ok" gives start 3. Removing the first M
            // leaves "Hi AnnM ok", where the next M is at 6, so end is 6. The text becomes "Hi Ann
            // ok", and span 3..6 covers "Ann". Each mention is measured on text from which all
            // earlier markers are gone, so every span fits the final TEXT.
            while (TEXT.contains(
                    "SocialApp@203.0.113.10"
                )
            ) {
                val spanModel = SpanModel()
                spanModel.start = TEXT.indexOf("SocialApp@203.0.113.10")
                val t =
                    TEXT.replaceFirst("SocialApp@203.0.113.10".toRegex(), "")
                spanModel.end = t.indexOf("SocialApp@203.0.113.10")
                TEXT = t.replaceFirst("SocialApp@203.0.113.10".toRegex(), "")
                arraySpan.add(spanModel)
            }
            // The fully stripped text is passed together with its spans, so the span offsets and
            // the displayed string agree.
            setColor(holder, position, TEXT, arraySpan)
        } catch (e: Exception) {
            e.printStackTrace()
            // On any error the decoded message is shown as received, before stripTagIds ran, with
            // no mention colouring.
            setColor(holder, position, msgTxt, ArrayList())
        }
    }

    // Drops the id part of each "marker|name|id|marker" mention, leaving the name between bare markers
    fun stripTagIds(msg_tagged: String): String {
        // The parameter is shadowed by a var so that the replacements can build up while the
        // matcher keeps scanning the original string.
        var msg_tagged = msg_tagged
        val pattern: Pattern =
            Pattern.compile("\\SocialApp@[0-9]*\\.[0-9]*\\.[0-9]*\\.[0-9]*\\|(.*?)\\|(.*?)\\|SocialApp@[0-9]*\\.[0-9]*\\.[0-9]*\\.[0-9]*")
        val matcher: Matcher = pattern.matcher(msg_tagged)
        // Group 2 is the text after the second "|". With M for the marker, "M|Ann|42|M" gives
        // group 2 "42", so "|42" is removed, leaving "M|Ann|M". The two replaces below then
        // produce "MAnnM". The "|42" removal applies to every occurrence of that text in the whole
        // message.
        while (matcher.find()) {
            for (i in 1..matcher.groupCount()) {
                // Logs every captured group of each match; only group 2 changes the message.
                Log.e("", "regex>> " + i + ": " + matcher.group(i))
                if (i == 2) {
                    msg_tagged = msg_tagged.replace("|" + matcher.group(i), "")
                }
            }
        }
        // Removes the "|" left next to each marker, turning "M|Ann|M" into "MAnnM", which
        // handleTextSearch expects.
        msg_tagged = msg_tagged.replace("SocialApp@203.0.113.10|", "SocialApp@203.0.113.10")
        msg_tagged = msg_tagged.replace("|SocialApp@203.0.113.10", "SocialApp@203.0.113.10")
        return msg_tagged
    }

    /**
     * Builds a spannable from the stripped text. Mentions get the mention colour. Search
     * occurrences from the item get a red background when in focus, yellow while searching, or
     * transparent when the search string is empty. Occurrence positions must fall within this
     * text, or setSpan throws.
     */
    private fun setColor(
        holder: TextMessageViewHolder,
        position: Int,
        messageContect: String,
        arraySpan: ArrayList<SpanModel>
    ) {
        val str = SpannableStringBuilder(messageContect)
        if (arraySpan.size > 0) {
            for (spanModel in arraySpan) {
                val fcsGreen: ForegroundColorSpan =
                    ForegroundColorSpan(mContext.getResources().getColor(R.color.mention))
                // Mention spans are dark green. The text is set here and set again below once
                // the search highlights are added.
                str.setSpan(fcsGreen, spanModel.start, spanModel.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            holder.tvMessage.setText(str)
        }

        // A null or empty occurrence list leaves only the mention colouring.
        if (groupChatMessagesList[position].mOccurrencesList != null) {
            if (groupChatMessagesList[position].mOccurrencesList.size > 0) {
                for (i in 0 until groupChatMessagesList[position].mOccurrencesList.size) {
                    // Only an occurrence marked as current focus is painted red, whatever the
                    // search string.
                    if (groupChatMessagesList[position].mOccurrencesList[i].isCurrentFocus) {
                        val bgSpan = BackgroundColorSpan(Color.RED)
                        str.setSpan(
                            bgSpan,
                            groupChatMessagesList[position].mOccurrencesList[i].start_pos,
                            groupChatMessagesList[position].mOccurrencesList[i].end_pos,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    } else {
                        // Reads the lateinit searchString, so it must already be set here.
                        if (searchString.length == 0) {
                            val bgSpan = BackgroundColorSpan(Color.TRANSPARENT)
                            str.setSpan(
                                bgSpan,
                                groupChatMessagesList[position].mOccurrencesList[i].start_pos,
                                groupChatMessagesList[position].mOccurrencesList[i].end_pos,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        } else {
                            val bgSpan = BackgroundColorSpan(Color.YELLOW)
                            str.setSpan(
                                bgSpan,
                                groupChatMessagesList[position].mOccurrencesList[i].start_pos,
                                groupChatMessagesList[position].mOccurrencesList[i].end_pos,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }
        }
        // Always sets the final text, even when there are no spans, so the plain text from
        // setTextMessageData never stays visible.
        holder.tvMessage.setText(str)
    }

    /**
     * All four views are made invisible first, which keeps their space in the row and clears what
     * a recycled holder showed before. Only the user's own messages with an entry in
     * lastReadMessageMap show readers.
     */
    private fun setChatMessageStatus(
        position: Int,
        ivSeenUserOne: ImageView,
        ivSeenUserTwo: ImageView,
        ivSeenUserThree: ImageView,
        tvSeenUser: TextView
    ) {
        ivSeenUserOne.invisible()
        ivSeenUserTwo.invisible()
        ivSeenUserThree.invisible()
        tvSeenUser.invisible()
        if (groupChatMessagesList[position].isMine) {
            if (lastReadMessageMap.containsKey(
                    groupChatMessagesList[position].strMessageTime
                )
            ) {
                val obj =
                    JSONArray(lastReadMessageMap[groupChatMessagesList[position].strMessageTime])

                // Entries 0 to 2 fill the three avatars, and entry 3 turns on the "+N" text, where
                // N is length minus 3. Five readers give three avatars and "+2", and exactly three
                // give no text. Entries after index 3 change nothing.
                for (j in 0 until obj.length()) {
                    // getString throws if an entry has no "user_profile" field, and that error is
                    // not caught here.
                    val profileImg = obj.getJSONObject(j).getString("user_profile")

                    when (j) {
                        0 -> {
                            ivSeenUserOne.show()
                            CommonUtils.displayImageWithNormalView(
                                profileImg,
                                mContext,
                                ivSeenUserOne,
                                R.drawable.placeholder_circle
                            )
                        }
                        1 -> {
                            ivSeenUserTwo.show()
                            CommonUtils.displayImageWithNormalView(
                                profileImg,
                                mContext,
                                ivSeenUserTwo,
                                R.drawable.placeholder_circle
                            )
                        }
                        2 -> {
                            ivSeenUserThree.show()
                            CommonUtils.displayImageWithNormalView(
                                profileImg,
                                mContext,
                                ivSeenUserThree,
                                R.drawable.placeholder_circle
                            )
                        }
                        3 -> {
                            tvSeenUser.show()
                            tvSeenUser.text = "+" + (obj.length() - 3)
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the image as a Bitmap into a target tied to the view, so that a new load cancels the
     * view's earlier one and scaleImage can size the view to the loaded bitmap. The view shows the
     * placeholder while loading and once the bitmap is released, and the error image on failure.
     */
    private fun loadChatImage(imageURL: String?, imageView: ImageView) {
        // Target.SIZE_ORIGINAL loads the bitmap at its own size rather than the view's.
        // DiskCacheStrategy.RESOURCE keeps the decoded result on disk.
        Glide.with(mContext)
            .asBitmap()
            .load(imageURL)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .dontAnimate()
            .placeholder(R.mipmap.placeholder_no_image)
            .error(R.mipmap.placeholder_no_image)
            .override(Target.SIZE_ORIGINAL)
            .into(object : CustomViewTarget<ImageView, Bitmap>(imageView) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    CommonUtils.scaleImage(mContext, imageView, resource)
                }

                override fun onResourceLoading(placeholder: Drawable?) {
                    imageView.setImageDrawable(placeholder)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    imageView.setImageDrawable(errorDrawable)
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    imageView.setImageDrawable(placeholder)
                }
            })
    }

    /**
     * Only checks for a network connection. When online, the tap goes to the listener with the
     * end-poll view and position; otherwise a short toast appears and the listener is not called.
     */
    private fun endPoll(view: View, position: Int) {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            val gson = Gson()
            val pollDataBeanForm = gson.fromJson(
                CommonUtils.decodeString(groupChatMessagesList[position].strMessageContent),
                CreatePollModels.DataBean::class.java
            )
            onItemViewClickListener.onItemViewClick(view, position)
        } else {
            Toast.makeText(
                mContext,
                mContext.getString(R.string.internetNotAvailable),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
