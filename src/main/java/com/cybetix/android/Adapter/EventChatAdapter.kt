/*
 * Renders an event's chat messages in a RecyclerView, using a separate row layout for each message
 * kind. getItemViewType maps each message's type string to a view type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder hands the holder to a per-kind setter. Each
 * non-general setter runs setCommonData, then setUserData, the birthday and relationship icons,
 * its own content and finally setChatMessageStatus. Taps either start an activity directly or go
 * back to the caller through onItemViewClickListener with the tapped view and position. Bound rows
 * read the backing list, lastReadMessageMap and static fields on EventChatFragment, and the like
 * toggle writes its flag back into the list.
 */
package com.cybetix.android.Adapter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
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
import com.cybetix.android.Fragment.EventChatFragment
import com.cybetix.android.Interface.OnItemViewClickListener
import com.cybetix.android.Model.CreatePollModels
import com.cybetix.android.Model.EventDetailsModel
import com.cybetix.android.Model.SpanModel
import com.cybetix.android.Model.XMPPEventChatData
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.kotlinDataModel.AdvancedTextMsgStanza
import com.cybetix.android.kotlinUtils.MessageType
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.invisible
import com.cybetix.android.kotlinUtils.orZero
import com.cybetix.android.kotlinUtils.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson

import java.util.Calendar
import java.util.regex.Pattern

import org.json.JSONArray

/**
 * Binding needs a non-null mContext because most setters unwrap it with !!. The caller owns
 * eventChatMessagesList and mEventMembers; the adapter only reads them, except that the like
 * button writes the liked flag back into the list entry.
 */
class EventChatAdapter(val mContext: Context?, val onItemViewClickListener: OnItemViewClickListener,
                       private val eventChatMessagesList: ArrayList<XMPPEventChatData>,
                       val mEventMembers: ArrayList<EventDetailsModel.DataBean.TaggedFriendBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is a one-shot flag. onBindViewHolder animates only the next row it binds and then
     * clears the flag, whatever that row's type is.
     */
    private var allowAnimation = false

    /**
     * The count follows the caller's list directly, so the caller must notify the adapter after
     * adding or removing messages.
     */
    override fun getItemCount(): Int {
        return eventChatMessagesList.size
    }

    /**
     * Each key is a message time string and each value is a JSON array text whose objects carry a
     * "user_profile" image URL. setChatMessageStatus reads it only for the user's own messages, so
     * a caller that changes it must rebind the rows to show the change.
     */
    var lastReadMessageMap = HashMap<String, String>()

    /**
     * Only sets the flag. The animation runs on the next onBindViewHolder call, which usually
     * comes after the caller notifies the adapter of an insert.
     */
    fun animateItem(allowAnimation: Boolean) {
        this.allowAnimation = allowAnimation
    }

    /**
     * Each MessageType constant is paired with one layout and one holder class. Any other value,
     * including GENERAL_MESSAGE, gets the general layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Log.d("VIEW TYPE", "" + viewType)
        when (viewType) {
            MessageType.TEXT_MESSAGE -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.custom_item_chat_text, parent, false)
                return TextMessageViewHolder(view)
            }
            MessageType.ADVANCED_TEXT_MESSAGE -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.custom_item_chat_advanced_text, parent, false)
                return AdvancedTextMessageViewHolder(view)
            }
            MessageType.IMAGE_MESSAGE -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.custom_item_chat_image, parent, false)
                return ImageMessageViewHolder(view)
            }
            MessageType.VIDEO_MESSAGE -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.custom_item_chat_video, parent, false)
                return VideoMessageViewHolder(view)
            }
            MessageType.POLL_MESSAGE -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.custom_item_chat_poll, parent, false)
                return PollMessageViewHolder(view)
            }
            // onBindViewHolder has no branch for EmptyMessageViewHolder, so a deleted message row
            // shows its layout exactly as inflated.
            MessageType.DELETED_MESSAGE -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.custom_item_chat_empty_message, parent, false)
                return EmptyMessageViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.custom_item_chat_general_message, parent, false)
                return GeneralMessageViewHolder(view)
            }
        }
    }

    /**
     * When the flag is set, mContext is cast to MainActivity for the animation, so that case needs
     * the adapter to be built with that activity. The flag is cleared after every bind, so at most
     * one row animates per animateItem call.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (allowAnimation) {
            CommonUtils.runEnterAnimation(holder.itemView, mContext as MainActivity)
        }
        allowAnimation = false

        // The if-chain matches the holder classes made in onCreateViewHolder. A holder type
        // without a branch is left unbound.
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

    /**
     * The type strings are compared ignoring case, and "Image" and "Gif" share the image layout.
     * Any exception thrown while reading the entry falls back to the general layout rather than
     * failing the bind.
     */
    override fun getItemViewType(position: Int): Int {
        try {
            return when {
                eventChatMessagesList[position].strMessageType.equals("Text", true) -> {
                    MessageType.TEXT_MESSAGE
                }
                eventChatMessagesList[position].strMessageType.equals("Advanced_Text", true) -> {
                    MessageType.ADVANCED_TEXT_MESSAGE
                }
                eventChatMessagesList[position].strMessageType.equals("Image", true) || eventChatMessagesList[position].strMessageType.equals("Gif", true) -> {
                    MessageType.IMAGE_MESSAGE
                }
                eventChatMessagesList[position].strMessageType.equals("Video", true) -> {
                    MessageType.VIDEO_MESSAGE
                }
                eventChatMessagesList[position].strMessageType.equals("Poll", true) -> {
                    MessageType.POLL_MESSAGE
                }
                eventChatMessagesList[position].strMessageType.equals("deleted_message", true) -> {
                    MessageType.DELETED_MESSAGE
                }
                else -> {
                    MessageType.GENERAL_MESSAGE
                }
            }
        } catch (e: Exception) {
            return MessageType.GENERAL_MESSAGE
        }

    }

    /**
     * Fills the sender header for a row. Own messages show "Me", an empty note, the own-chat
     * colour and the avatar URL from app preferences. Other messages show the opponent's name,
     * note and image on the chat background colour. Both branches use a gradient placeholder while
     * the image loads and when loading fails.
     */
    private fun setUserData(position: Int, rowFG: LinearLayout, tvUserName: TextView, tvNote: TextView,
                            imgChatProfilePicture: ImageView) {
        if (eventChatMessagesList[position].isMine) {
            tvUserName.text = "Me"
            tvNote.text = ""
            rowFG.setBackgroundColor(ContextCompat.getColor(mContext!!, R.color.own_chat_color))

            Glide.with(mContext!!)
                    .load(MyApplication.getAppPref().userProfileURL)
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(CommonUtils.getGradientImagePlaceHolder(mContext))
                    .error(CommonUtils.getGradientImagePlaceHolder(mContext))
                    .into(imgChatProfilePicture)
        } else {
            tvUserName.text = eventChatMessagesList[position].strOpponentName
            rowFG.setBackgroundColor(ContextCompat.getColor(mContext!!, R.color.chatBackground))
            // The note is cleared when empty so that a recycled row does not keep an earlier
            // sender's note. A non-empty note is decoded and shown with a "~ " prefix.
            if (eventChatMessagesList[position].friend_note.isNotEmpty()) {
                tvNote.text = "~ " + CommonUtils.decodeString(eventChatMessagesList[position].friend_note)
            } else {
                tvNote.text = ""
            }
            Glide.with(mContext!!)
                    .load(eventChatMessagesList[position].strOpponentImage)
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(CommonUtils.getGradientImagePlaceHolder(mContext))
                    .error(CommonUtils.getGradientImagePlaceHolder(mContext))
                    .into(imgChatProfilePicture)
        }

        // The listener captures the position from bind time, and the profile click uses that
        // entry.
        imgChatProfilePicture.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Log.e("TAG", "Click")
                val strFromID = eventChatMessagesList[position].strFromID
                // The user id is the text after the first "_" and before the first "@". For
                // example, "event_42@host" gives "42", and with no "_" the id starts at index 0. A
                // strFromID without "@" makes substring throw.
                val userId = strFromID.substring(strFromID.indexOf("_") + 1, eventChatMessagesList[position].strFromID.indexOf("@"))

                // A tap on the user's own avatar goes to the caller's listener. Any other avatar
                // opens OtherUserProfileActivity with the extracted id.
                if (userId.equals(MyApplication.getAppPref().userID.toString(), true)) {
                    onItemViewClickListener.onItemViewClick(view, position)
                } else {
                    val intent = Intent(mContext, OtherUserProfileActivity::class.java)
                    intent.putExtra("otherUserId", userId)
                    mContext!!.startActivity(intent)
                }
            }
        })
    }

    /**
     * Binds the parts shared by every non-general row: the info button, role label, time, unread
     * divider, day header, like count and state, and the click handlers for like, info, likes list
     * and delete.
     */
    private fun setCommonData(position: Int, tvTime: TextView, tvTimeHeader: TextView, tvUnreadMessageCount: TextView,
                              lnrParentTime: LinearLayout, lnrParentUnread: LinearLayout, tvLikeCounts: TextView, rlLike: RelativeLayout,
                              ivLikeEmpty: ImageView, ivLikeFill: ImageView, tvUserRole: TextView, lnrChatMessageInfo: LinearLayout,
                              lnrChatMessageLikes: LinearLayout, lnrChatMessageDelete: LinearLayout, tvUnreadMessageText: TextView) {

        // The message-info action is offered only on the user's own messages.
        if (eventChatMessagesList[position].isMine) {
            lnrChatMessageInfo.show()
        } else {
            lnrChatMessageInfo.hide()
        }

        // The text is set before the visibility check, so a null role produces "(null)" in the
        // view, but the view is hidden in that case.
        tvUserRole.text = "(" + eventChatMessagesList[position].role_name + ")"
        if (eventChatMessagesList[position].role_name.isNullOrEmpty()) {
            tvUserRole.hide()
        } else {
            tvUserRole.show()
        }

        tvTime.text = CommonUtils.getChatMessageTimeFormat(eventChatMessagesList[position].strMessageTime)

        // Both the unread divider and the day header compare the row with the entry at position +
        // 1. The last position has no such entry, so both are hidden for it.
        if (position in 0..(itemCount - 2)) {
            // The divider marks the boundary where this row is unread and the entry after it is
            // read. For example, if entries 5 and 6 have isRead false and true, the divider
            // appears on row 5. Its count comes from the static
            // EventChatFragment.unReadMessagesCount, with the plural string used when the count is
            // above 1.
            val variousTime = eventChatMessagesList[position].isRead
            val variousPreviousTime = eventChatMessagesList[position + 1].isRead
            if (!variousTime && variousPreviousTime) {
                lnrParentUnread.show()
                tvUnreadMessageCount.text = EventChatFragment.unReadMessagesCount.toString()
                val messageText: String? = if (EventChatFragment.unReadMessagesCount > 1) {
                    mContext?.getString(R.string.unread_messages)
                } else {
                    mContext?.getString(R.string.unread_message)
                }
                tvUnreadMessageText.text = messageText
            } else {
                lnrParentUnread.hide()
            }
        } else {
            // The last row also gets no day header, because the header block below runs only for
            // positions before it.
            lnrParentUnread.hide()
            lnrParentTime.hide()
        }

        if (position in 0..(itemCount - 2)) {
            // toDays holds this message's time and toMessageDate holds the next entry's time. Both
            // strings are parsed as epoch milliseconds, so a non-numeric time throws here.
            // yestDayDate is the current moment moved back one day.
            val toDays = Calendar.getInstance()
            val toMessageDate = Calendar.getInstance()
            val todayDate = Calendar.getInstance()
            val yestDayDate = Calendar.getInstance()
            yestDayDate.add(Calendar.DAY_OF_MONTH, -1)

            toDays.timeInMillis = eventChatMessagesList[position].strMessageTime.toLong()
            toMessageDate.timeInMillis = eventChatMessagesList[position + 1].strMessageTime!!.toLong()

            // The year and the day of the year are compared. If they match the neighbour's,
            // no header is shown. Otherwise the header reads Today, Yesterday, or a formatted
            // date.
            when {
                CommonUtils.isSameDay(toDays, toMessageDate) -> {
                    lnrParentTime.hide()
                }
                CommonUtils.isSameDay(todayDate, toDays) -> {
                    tvTimeHeader.text = "Today"
                    lnrParentTime.show()
                }
                CommonUtils.isSameDay(yestDayDate, toDays) -> {
                    tvTimeHeader.text = "Yesterday"
                    lnrParentTime.show()
                }
                else -> {
                    // For dates other than today or yesterday, the header uses
                    // getConvertUTCtoLocal with the outPutDateFromMeTab format.
                    tvTimeHeader.text = CommonUtils.getConvertUTCtoLocal(eventChatMessagesList[position].strMessageTime, Constant.outPutDateFromMeTab)
                    lnrParentTime.show()
                }
            }
        }

        // The count is made invisible, which keeps its space, when it is null, empty or below 1.
        // For example, "0" hides it and "3" shows "3". A non-numeric count makes toInt throw.
        if (eventChatMessagesList[position].strLikeCount == null || eventChatMessagesList[position].strLikeCount!!.isEmpty() || eventChatMessagesList[position].strLikeCount!!.toInt() < 1) {
            tvLikeCounts.invisible()
        } else {
            tvLikeCounts.show()
            tvLikeCounts.text = eventChatMessagesList[position].strLikeCount
        }

        // The liked flag is the string "1", compared ignoring case. Any other value shows the
        // empty heart.
        if (eventChatMessagesList[position].isLiked().equals("1", true)) {
            rlLike.background = ContextCompat.getDrawable(mContext!!, R.drawable.circle_chat_like_filled)
            ivLikeFill.show()
            ivLikeEmpty.hide()
        } else {
            rlLike.background = ContextCompat.getDrawable(mContext!!, R.drawable.circle_chat_like_empty)
            ivLikeFill.hide()
            ivLikeEmpty.show()
        }

        // The flag is flipped in the list entry before the listener is called, so the listener
        // sees the new state. notifyDataSetChanged then rebinds every row to redraw the heart. The
        // count text is not changed here.
        rlLike.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (eventChatMessagesList[position].isLiked().equals("1", true)) {
                    eventChatMessagesList[position].setLiked("0")
                } else {
                    eventChatMessagesList[position].setLiked("1")
                }
                onItemViewClickListener.onItemViewClick(rlLike, position)
                notifyDataSetChanged()
            }
        })

        // The message is passed as Gson JSON, and the event member list goes along as a second
        // extra.
        lnrChatMessageInfo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(mContext, ChatMessageInfoActivity::class.java)
                intent.putExtra("event_message_info", Gson().toJson(eventChatMessagesList[position]))
                intent.putExtra("event_member_list", mEventMembers)
                if (mContext != null) {
                    mContext?.startActivity(intent)
                }
            }
        })

        // The popup receives the whole message list together with this row's message time.
        lnrChatMessageLikes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                LikeChatPopupActivityDialog(mContext, eventChatMessagesList, eventChatMessagesList[position].strMessageTime).show()
            }
        })

        // Deleting is left to the caller, which gets lnrChatMessageDelete as the view so it can
        // tell this action apart from the like and avatar taps.
        lnrChatMessageDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onItemViewClickListener.onItemViewClick(lnrChatMessageDelete, position)
            }
        })
    }

    /**
     * Text rows follow the shared steps and then show the message.
     */
    private fun setTextMessageData(holder: TextMessageViewHolder, position: Int) {
        setCommonData(position, holder.tvTime, holder.tvTimeHeader, holder.tvUnreadMessageCount,
                holder.lnrParentTime, holder.lnrParentUnread, holder.tvLikeCounts, holder.rlLike,
                holder.ivLikeEmpty, holder.ivLikeFill, holder.tvUserRole, holder.lnrChatMessageInfo,
                holder.lnrChatMessageLikes, holder.lnrChatMessageDelete, holder.tvUnreadMessageText)

        setUserData(position, holder.rowFG, holder.tvUserName, holder.tvNote, holder.imgChatProfilePicture)

        CommonUtils.setBirthday(holder.ivBirthday, eventChatMessagesList[position].user_birthdate)

        CommonUtils.setRelationship(holder.ivRelationship,
                eventChatMessagesList[position].relationship_status_updated)

        // The plain decoded text is set first, and handleTextSearch then replaces it with a
        // spanned version.
        holder.tvMessage.text = CommonUtils.decodeString(eventChatMessagesList[position].strMessageContent)

        handleTextSearch(holder, position)

        setChatMessageStatus(position, holder.ivSeenUserOne, holder.ivSeenUserTwo,
                holder.ivSeenUserThree, holder.tvSeenUserCount)
    }

    private fun setImageMessageData(holder: ImageMessageViewHolder, position: Int) {
        setCommonData(position, holder.tvTime, holder.tvTimeHeader, holder.tvUnreadMessageCount,
                holder.lnrParentTime, holder.lnrParentUnread, holder.tvLikeCounts, holder.rlLike,
                holder.ivLikeEmpty, holder.ivLikeFill, holder.tvUserRole, holder.lnrChatMessageInfo,
                holder.lnrChatMessageLikes, holder.lnrChatMessageDelete, holder.tvUnreadMessageText)

        setUserData(position, holder.rowFG, holder.tvUserName, holder.tvNote, holder.imgChatProfilePicture)

        CommonUtils.setBirthday(holder.ivBirthday, eventChatMessagesList[position].user_birthdate)

        CommonUtils.setRelationship(holder.ivRelationship,
                eventChatMessagesList[position].relationship_status_updated)

        // The caption is hidden when the content is empty, so a recycled row does not show an old
        // caption.
        if (eventChatMessagesList[position].strMessageContent.isNotEmpty()) {
            holder.tvMessage.text = CommonUtils.decodeString(eventChatMessagesList[position].strMessageContent)
            holder.tvMessage.show()
        } else {
            holder.tvMessage.hide()
        }

        // An edited image URL that is non-null and non-empty takes precedence over the original
        // one. The chosen URL is used both for the thumbnail and for the full-screen viewer.
        var imageURL = eventChatMessagesList[position].strOriginalImageURL
        if (eventChatMessagesList[position].strEditedImageURL != null && eventChatMessagesList[position].strEditedImageURL!!.isNotEmpty()) {
            imageURL = eventChatMessagesList[position].strEditedImageURL!!
        }
        CommonUtils.loadScaledImage(mContext!!, imageURL, holder.ivChatImage)

        holder.ivChatImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The full-screen viewer gets "image" as the type, an empty video URL and a
                // display name. The name is the opponent's name, or the user's first and last name
                // from preferences for their own messages.
                val intent = Intent(mContext, FullScreenMediaViewActivity::class.java)
                intent.putExtra("_imageURL", imageURL)
                intent.putExtra("_messageTime", eventChatMessagesList[position].strMessageTime)
                intent.putExtra("_messageType", "image")
                intent.putExtra("_videoURL", "")
                if (!eventChatMessagesList[position].isMine) {
                    intent.putExtra("_messageUserName", eventChatMessagesList[position].strOpponentName)
                } else {
                    intent.putExtra("_messageUserName", MyApplication.getAppPref().firstName + " " + MyApplication.getAppPref().lastName)
                }

                if (mContext != null) {
                    mContext?.startActivity(intent)
                }
            }
        })

        setChatMessageStatus(position, holder.ivSeenUserOne, holder.ivSeenUserTwo,
                holder.ivSeenUserThree, holder.tvSeenUserCount)
    }

    private fun setAdvancedTextMessageData(holder: AdvancedTextMessageViewHolder, position: Int) {
        setCommonData(position, holder.tvTime, holder.tvTimeHeader, holder.tvUnreadMessageCount,
                holder.lnrParentTime, holder.lnrParentUnread, holder.tvLikeCounts, holder.rlLike,
                holder.ivLikeEmpty, holder.ivLikeFill, holder.tvUserRole, holder.lnrChatMessageInfo,
                holder.lnrChatMessageLikes, holder.lnrChatMessageDelete, holder.tvUnreadMessageText)

        setUserData(position, holder.rowFG, holder.tvUserName, holder.tvNote, holder.imgChatProfilePicture)

        CommonUtils.setBirthday(holder.ivBirthday, eventChatMessagesList[position].user_birthdate)

        CommonUtils.setRelationship(holder.ivRelationship,
                eventChatMessagesList[position].relationship_status_updated)

        // The content is decoded and parsed as an AdvancedTextMsgStanza, so malformed JSON throws
        // from fromJson during the bind. Only post_id and post_thumb are used.
        val advancedTextMessage = CommonUtils.decodeString(eventChatMessagesList[position].strMessageContent)
        val advancedTextMsgStanza: AdvancedTextMsgStanza = Gson().fromJson(advancedTextMessage, AdvancedTextMsgStanza::class.java)

        val postId = advancedTextMsgStanza.post_id
        val imageURL = advancedTextMsgStanza.post_thumb

        CommonUtils.loadScaledImage(mContext!!, imageURL, holder.ivChatImage)

        holder.ivChatImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Opens PostStoriesActivity in single-post mode for the shared post, passing the
                // message's sender id as profileUserID.
                val intent = Intent(mContext, PostStoriesActivity::class.java)
                intent.putExtra("isSinglePostOpen", true)
                intent.putExtra("profileUserID", eventChatMessagesList[position].strFromID)
                intent.putExtra("post_id", postId)
                mContext!!.startActivity(intent)
            }
        })

        setChatMessageStatus(position, holder.ivSeenUserOne, holder.ivSeenUserTwo,
                holder.ivSeenUserThree, holder.tvSeenUserCount)
    }

    private fun setVideoMessageData(holder: VideoMessageViewHolder, position: Int) {
        setCommonData(position, holder.tvTime, holder.tvTimeHeader, holder.tvUnreadMessageCount,
                holder.lnrParentTime, holder.lnrParentUnread, holder.tvLikeCounts, holder.rlLike,
                holder.ivLikeEmpty, holder.ivLikeFill, holder.tvUserRole, holder.lnrChatMessageInfo,
                holder.lnrChatMessageLikes, holder.lnrChatMessageDelete, holder.tvUnreadMessageText)

        setUserData(position, holder.rowFG, holder.tvUserName, holder.tvNote, holder.imgChatProfilePicture)

        CommonUtils.setBirthday(holder.ivBirthday, eventChatMessagesList[position].user_birthdate)

        CommonUtils.setRelationship(holder.ivRelationship,
                eventChatMessagesList[position].relationship_status_updated)

        if (eventChatMessagesList[position].strMessageContent.isNotEmpty()) {
            holder.tvMessage.text = CommonUtils.decodeString(eventChatMessagesList[position].strMessageContent)
            holder.tvMessage.show()
        } else {
            holder.tvMessage.hide()
        }
        // The video thumbnail shows in the image view, and tapping it opens the same full-screen
        // viewer as image rows.
        CommonUtils.loadScaledImage(mContext!!, eventChatMessagesList[position].strThumbVideo, holder.ivChatImage)

        holder.ivChatImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(mContext, FullScreenMediaViewActivity::class.java)
                intent.putExtra("_imageURL", eventChatMessagesList[position].strThumbVideo)
                intent.putExtra("_messageTime", eventChatMessagesList[position].strMessageTime)
                intent.putExtra("_messageType", "video")
                // Concatenating with an empty string turns a null video URL into the text "null".
                intent.putExtra("_videoURL", "" + eventChatMessagesList[position].strOriginalVideo)

                if (!eventChatMessagesList[position].isMine) {
                    intent.putExtra("_messageUserName", eventChatMessagesList[position].strOpponentName)
                } else {
                    intent.putExtra("_messageUserName", MyApplication.getAppPref().firstName + " " + MyApplication.getAppPref().lastName)
                }

                if (mContext != null) {
                    mContext?.startActivity(intent)
                }
            }
        })

        setChatMessageStatus(position, holder.ivSeenUserOne, holder.ivSeenUserTwo,
                holder.ivSeenUserThree, holder.tvSeenUserCount)
    }

    private fun setPollMessageData(holder: PollMessageViewHolder, position: Int) {
        setCommonData(position, holder.tvTime, holder.tvTimeHeader, holder.tvUnreadMessageCount,
                holder.lnrParentTime, holder.lnrParentUnread, holder.tvLikeCounts, holder.rlLike,
                holder.ivLikeEmpty, holder.ivLikeFill, holder.tvUserRole, holder.lnrChatMessageInfo,
                holder.lnrChatMessageLikes, holder.lnrChatMessageDelete, holder.tvUnreadMessageText)

        setUserData(position, holder.rowFG, holder.tvUserName, holder.tvNote, holder.imgChatProfilePicture)

        CommonUtils.setBirthday(holder.ivBirthday, eventChatMessagesList[position].user_birthdate)

        CommonUtils.setRelationship(holder.ivRelationship,
                eventChatMessagesList[position].relationship_status_updated)

        // The poll is stored as encoded JSON in the message content and is parsed into
        // CreatePollModels.DataBean on every bind.
        val pollJSONStr = CommonUtils.decodeString(eventChatMessagesList[position].strMessageContent)
        val pollData: CreatePollModels.DataBean = Gson().fromJson(pollJSONStr, CreatePollModels.DataBean::class.java)

        holder.tvPollQuestion.text = pollData.poll_question
        holder.tvTotalVotes.text = pollData.poll_total_vote

        // An open poll, with status "open" ignoring case, shows its end date and a green dot. A
        // user who has voted ("1") sees the results through PollProgressAdapter. Anyone else gets
        // PollOptionsAdapter, which receives this row's position and the listener so a choice
        // reaches the caller. A non-numeric poll_total_vote makes toInt throw.
        if (pollData.poll_status.equals("open", true)) {
            val myFormat = CommonUtils.getConvertUTCtoLocal(pollData.poll_end_date, Constant.inputDateCreatedAtAllPost, Constant.outputDateFormateForSameYear)
            holder.tvVotingStatus.text = "Voting ends on \n$myFormat"
            holder.ivVotingStatusIndicator.background = ContextCompat.getDrawable(mContext!!, R.drawable.circle_green_bg)

            if (pollData.is_your_vote.equals("1", true)) {
                val pollProgressAdapter = PollProgressAdapter(pollData.poll_total_vote.toInt(), pollData.poll_options, mContext!!)
                holder.rvPollData.layoutManager = LinearLayoutManager(mContext)
                holder.rvPollData.adapter = pollProgressAdapter
                Log.e("here", "here 1")
            } else {
                val pollOptionsAdapter = PollOptionsAdapter(pollData.poll_options, position, onItemViewClickListener, mContext!!)
                holder.rvPollData.layoutManager = LinearLayoutManager(mContext)
                holder.rvPollData.adapter = pollOptionsAdapter
                Log.e("here", "here 2")
            }

            // Only the poll owner, whose id matches the stored user id ignoring case, sees the
            // end-poll action while the poll is open.
            if (pollData.poll_owner_id.equals(MyApplication.getAppPref().userID.toString(), true)) {
                holder.tvEndPoll.show()
                Log.e("here", "here 3")
            } else {
                holder.tvEndPoll.hide()
                Log.e("here", "here 4")
            }

        } else {
            // Closed polls always show results with a red dot. A null vote total becomes 0 through
            // orZero, and null options become an empty list.
            holder.tvVotingStatus.text = "Voting Closed"
            holder.ivVotingStatusIndicator.background = ContextCompat.getDrawable(mContext!!, R.drawable.circle_red_bg)
            val pollProgressAdapter = PollProgressAdapter(pollData.poll_total_vote?.toInt().orZero(), pollData.poll_options ?: listOf(), mContext!!)
            holder.rvPollData.layoutManager = LinearLayoutManager(mContext)
            holder.rvPollData.adapter = pollProgressAdapter
            holder.tvEndPoll.hide()
            Log.e("here", "here 5")
        }

        // The handler is attached on every bind, but the button is visible only in the open-poll
        // owner case.
        holder.tvEndPoll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                endPoll(holder.tvEndPoll, position)
            }
        })

        setChatMessageStatus(position, holder.ivSeenUserOne, holder.ivSeenUserTwo,
                holder.ivSeenUserThree, holder.tvSeenUserCount)
    }

    /**
     * General rows show only the decoded content in black. They skip the shared header, like and
     * read-receipt steps.
     */
    private fun setGeneralMessageData(holder: GeneralMessageViewHolder, position: Int) {
        holder.tvGeneralMessage.text =
                CommonUtils.decodeString(eventChatMessagesList[position].strMessageContent)
        holder.tvGeneralMessage.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))
    }

    /**
     * Turns a text message's content into a span-styled string. Tag ids are removed, mention
     * markers become coloured ranges, and search matches get background highlights.
     */
    private fun handleTextSearch(holder: TextMessageViewHolder, position: Int) {
        // The content is decoded first, then passed through stripTagIds before the mention
        // markers are found.
        val messageContect: String = CommonUtils.decodeString(eventChatMessagesList[position].strMessageContent)

        val strippedMessage = stripTagIds(messageContect)

        try {
            // Each mention is enclosed by a pair of markers; record the span between them and strip both markers
            val mentionTextList = ArrayList<SpanModel>()
            // The marker is removed in pairs, and each pair's span is recorded in the string that
            // remains after removal. For example, writing the marker as M, "hi M Bob M!" gives
            // start 3 and then end 8 once the first M is gone. The result is "hi  Bob !" with "
            // Bob " spanned, so the offsets match the final tmpStr.
            var tmpStr = strippedMessage
            while (tmpStr.contains("SocialApp@203.0.113.10")) {
                val spanModel = SpanModel()

                spanModel.start = tmpStr.indexOf("SocialApp@203.0.113.10")
                var rem = tmpStr.replaceFirst("SocialApp@203.0.113.10".toRegex(), "");
                spanModel.end = rem.indexOf("SocialApp@203.0.113.10")
                tmpStr = rem.replaceFirst("SocialApp@203.0.113.10".toRegex(), "")

                mentionTextList.add(spanModel)
            }
            // Only the marker-free text is displayed, along with the recorded spans.
            setColor(holder, position, tmpStr, mentionTextList)
        } catch (e: Exception) {
            e.printStackTrace()
            // On any failure, the decoded text, still including tag ids and markers, is shown with
            // no mention colour. Search highlights are still applied.
            setColor(holder, position, messageContect, ArrayList())
        }
    }

    // Removes the second field of every marker|first|second|marker mention and the separators around the first
    fun stripTagIds(msg_tagged: String): String {
        // Every match's second group is removed together with the "|" before it, using replace, so
        // each occurrence of that text anywhere in the message goes. The final two replaces then
        // drop the "|" next to the remaining markers. For example, writing the marker as M,
        // "M|Bob|42|M" becomes "M|Bob|M" and then "MBobM".
        var msg_taggedtmp = msg_tagged
        val r = Pattern.compile("\\" + "SocialApp@[0-9]*\\.[0-9]*\\.[0-9]*\\.[0-9]*\\|(.*?)\\|(.*?)\\|" + "SocialApp@[0-9]*\\.[0-9]*\\.[0-9]*\\.[0-9]*")
        val m = r.matcher(msg_tagged)
        while (m.find()) {
            val groupCount = m.groupCount()
            for (g in 1..groupCount) {
                Log.e("", "regex>> $g: ${m.group(g)}")
                if (g == 2) {
                    msg_taggedtmp = msg_taggedtmp.replace("|" + m.group(g), "")
                }

                if (g == groupCount) {
                    break
                }
            }
        }
        return msg_taggedtmp.replace("SocialApp@203.0.113.10|", "SocialApp@203.0.113.10")
                .replace("|SocialApp@203.0.113.10", "SocialApp@203.0.113.10");
    }

    /**
     * Applies the mention colour to each recorded span. It then adds search highlights from the
     * entry's occurrence list, whose start_pos and end_pos must fall within messageContect, or
     * setSpan throws.
     */
    private fun setColor(holder: TextMessageViewHolder, position: Int, messageContect: String, arraySpan: ArrayList<SpanModel>) {
        var spannable = SpannableStringBuilder(messageContect)
        if (arraySpan.size > 0) {
            for (model in arraySpan) {
                val color = mContext?.resources!!.getColor(R.color.mention)
                val typeface = ForegroundColorSpan(color)
                spannable.setSpan(typeface, model.start, model.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            holder.tvMessage.setText(spannable)
        }

        // The occurrence in current focus is red. The others are yellow while
        // EventChatFragment.searchString is non-empty, and transparent when the search string is
        // empty.
        if (eventChatMessagesList[position].getmOccurrencesList() != null && eventChatMessagesList[position].getmOccurrencesList().size > 0) {
            for (i in 0 until eventChatMessagesList[position].getmOccurrencesList().size) {
                if (eventChatMessagesList[position].getmOccurrencesList()[i].isCurrentFocus) {
                    spannable.setSpan(BackgroundColorSpan(Color.RED), eventChatMessagesList[position].getmOccurrencesList()[i].start_pos,
                            eventChatMessagesList[position].getmOccurrencesList()[i].end_pos, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                } else {
                    if (EventChatFragment.searchString.isEmpty()) {
                        spannable.setSpan(BackgroundColorSpan(Color.TRANSPARENT), eventChatMessagesList[position].getmOccurrencesList()[i].start_pos,
                                eventChatMessagesList[position].getmOccurrencesList()[i].end_pos, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    } else {
                        spannable.setSpan(BackgroundColorSpan(Color.YELLOW), eventChatMessagesList[position].getmOccurrencesList()[i].start_pos,
                                eventChatMessagesList[position].getmOccurrencesList()[i].end_pos, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                }

            }
        }
        // The spanned text is always assigned here, so the view ends up with mention colours,
        // search highlights or both.
        holder.tvMessage.text = spannable
    }

    /**
     * Looks for the first poll option flagged as selected and takes its id. "0" means nothing was
     * selected and brings up the validation toast. With no network, only the connectivity toast is
     * shown.
     */
    private fun giveVote(position: Int, polldata: CreatePollModels.DataBean) {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            var strOptionId = "0"
            for (pollOptions in polldata.poll_options.indices) {
                if (polldata.poll_options[pollOptions].isOption_is_selected) {
                    strOptionId = polldata.poll_options[pollOptions].option_id
                    break
                }
            }
            if (strOptionId == "0") {
                Toast.makeText(mContext, R.string.poll_option_selection_validation, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(mContext, mContext?.getString(R.string.internetNotAvailable), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Ending a poll is left to the caller. The poll id is put in the view's tag so the listener
     * can read it from the view. Without a network connection, a toast is shown and the listener
     * is not called.
     */
    private fun endPoll(view: View, position: Int) {
        if (CommonUtils.isNetworkAvailable(mContext)) {

            val pollJSONStr = CommonUtils.decodeString(eventChatMessagesList[position].strMessageContent)
            val pollData: CreatePollModels.DataBean = Gson().fromJson(pollJSONStr, CreatePollModels.DataBean::class.java)
            view.tag = pollData.poll_id
            onItemViewClickListener.onItemViewClick(view, position)
        } else {
            Toast.makeText(mContext, mContext?.getString(R.string.internetNotAvailable), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows read-receipt avatars for the user's own messages. Everything is reset first because
     * holders are recycled, so rows without an entry in lastReadMessageMap show nothing.
     */
    private fun setChatMessageStatus(position: Int, ivSeenUserOne: ImageView, ivSeenUserTwo: ImageView,
                                     ivSeenUserThree: ImageView, tvSeenUser: TextView) {
        ivSeenUserOne.invisible()
        ivSeenUserTwo.invisible()
        ivSeenUserThree.invisible()
        tvSeenUser.hide()

        if (eventChatMessagesList[position].isMine && lastReadMessageMap.containsKey(eventChatMessagesList[position].strMessageTime)) {
            val array = JSONArray(lastReadMessageMap[eventChatMessagesList[position].strMessageTime])
            // The first three readers fill the three avatars. The fourth turns on a "+N" label
            // where N is the array length minus 3, and later entries draw nothing. For example,
            // five readers give three avatars and "+2".
            for (i in 0 until array.length()) {
                val loopImageUrl = array.getJSONObject(i).getString("user_profile")
                when (i) {
                    0 -> {
                        ivSeenUserOne.show()
                        CommonUtils.displayImageWithNormalView(loopImageUrl, mContext, ivSeenUserOne, R.drawable.placeholder_circle)
                    }
                    1 -> {
                        ivSeenUserTwo.show()
                        CommonUtils.displayImageWithNormalView(loopImageUrl, mContext, ivSeenUserTwo, R.drawable.placeholder_circle)
                    }
                    2 -> {
                        ivSeenUserThree.show()
                        CommonUtils.displayImageWithNormalView(loopImageUrl, mContext, ivSeenUserThree, R.drawable.placeholder_circle)
                    }
                    3 -> {
                        tvSeenUser.show()
                        tvSeenUser.text = "+" + (array.length() - 3)
                    }
                }
            }
        }
    }
}
