/*
 * Renders a list of XMPPChatData messages as a RecyclerView chat, picking a row layout from each
 * message's type string and whether it is the user's own. getItemViewType turns type and side into
 * a numeric code, onCreateViewHolder inflates the layout for that code, and onBindViewHolder hands
 * each holder to one set* method per holder class. Those methods fill time, sender label, date
 * header, unread divider and delivery receipt by comparing a row with its neighbour at position +
 * 1, and they mark shown messages read both in memory and through XMPPDatabaseManager. Messages in
 * dissolve mode get countdown timers; when the end timer finishes, the row leaves
 * arrayXMPPChatData and is flagged dissolved in the database, and arrayTimer lets
 * cancelAllCountDownTimer stop those end timers. Text rows then go through marker stripping and
 * span colouring, driven by searchString and each message's occurrence list.
 */
package com.cybetix.android.Adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.Activity.FullScreenMediaViewActivity
import com.cybetix.android.Activity.PostStoriesActivity
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.CustomCountDownTimer
import com.cybetix.android.CustomClass.CustomCountDownTimerWithoutProgressBar
import com.cybetix.android.Database.XMPPDatabaseManager
import com.cybetix.android.Interface.MessageTimerCallback
import com.cybetix.android.Interface.OnItemViewClickListener
import com.cybetix.android.Model.Occurrences
import com.cybetix.android.Model.SpanModel
import com.cybetix.android.Model.StoryPostDataModel
import com.cybetix.android.Model.XMPPChatData
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.kotlinDataModel.AdvancedTextMsgStanza
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import java.util.Calendar
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * arrayXMPPChatData is the live backing list. Bind code, timer callbacks, removeExpired and the
 * remove animation all change it in place and send the matching notify call, so a caller that
 * edits it from outside must notify the adapter itself. strOpponentProfilePicture supplies the
 * avatar drawn as a read receipt. onItemViewClickListener gets taps on a row's delete area,
 * together with the position that row was bound at.
 */
class P2PChatAdapter(private val mContext: Context, var arrayXMPPChatData: ArrayList<XMPPChatData>, private val strOpponentProfilePicture: String,val onItemViewClickListener: OnItemViewClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One database manager per adapter. Bind methods write read status and dissolve end times
     * through it, and finished end timers write the dissolved status.
     */
    private var mXmppDatabaseManager: XMPPDatabaseManager = XMPPDatabaseManager(mContext)
    /**
     * Read once, when the adapter is built, so a name changed in preferences later does not reach
     * this adapter. It labels own rows and is the text that screenshot notices replace with "You".
     */
    private val loginUserName = MyApplication.getAppPref().firstName + " " + MyApplication.getAppPref().lastName

    /**
     * Written only by setGeneralMessage, from the last PrivateModeOn or PrivateModeOff row it
     * binds. Its value therefore follows bind order, which depends on scrolling, not list order.
     */
    var allowDissolveMode: Boolean = false
    /**
     * Adapter-wide flag that only setRowBackground reads, to tint rows. Whether a single message
     * runs dissolve timers depends on that message's own isPrivateModeOn, not on this flag.
     */
    var isPrivateModeOn: Boolean = false
    /**
     * strChatID must parse as a Long; a non-numeric id makes toLong throw NumberFormatException
     * here.
     */
    override fun getItemId(position: Int):Long {
        return arrayXMPPChatData[position].getStrChatID().toLong()
    }
    /**
     * Set by the caller and shown as-is in the unread divider. Only a value above 1 picks the
     * plural string, so 0 and 1 both get the singular text.
     */
    var unReadMessagesCount: Int = 0
    override fun getItemCount(): Int {
        return arrayXMPPChatData.size
    }
    var messageTimerCallback: MessageTimerCallback? = null
    fun setMessageTimerCallBack(messageTimerCallback: MessageTimerCallback) {
        this.messageTimerCallback = messageTimerCallback
    }

    /**
     * One-shot flag. onBindViewHolder animates the next row it binds and then clears the flag, so
     * each animateItem(true) call animates a single row.
     */
    var allowAnimation: Boolean = false

    /**
     * The view types come from getItemViewType. Code 11, used for screenshot notices, has no case
     * here and falls to the else branch, so it shares the general layout with code 7. Code 0
     * inflates the empty layout, and onBindViewHolder has no branch for that holder, so it stays
     * as inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val message_empty = LayoutInflater.from(mContext).inflate(R.layout.custom_item_chat_empty_message, parent, false)
                return P2PChatEmptyViewHolder(message_empty)
            }
            1 -> {
                val message_right = LayoutInflater.from(mContext).inflate(R.layout.custom_item_p2p_chat_text_right, parent, false)
                return P2PChatTextRightViewHolder(message_right)
            }
            2 -> {
                val message_left = LayoutInflater.from(mContext).inflate(R.layout.custom_item_p2p_chat_text_left, parent, false)
                return P2PChatTextLeftViewHolder(message_left)
            }
            3 -> {
                val message_right_img = LayoutInflater.from(mContext).inflate(R.layout.custom_item_p2p_chat_image_right, parent, false)
                return P2PChatImageRightViewHolder(message_right_img)
            }
            4 -> {
                val message_left_img = LayoutInflater.from(mContext).inflate(R.layout.custom_item_p2p_chat_image_left, parent, false)
                return P2PChatImageLeftViewHolder(message_left_img)
            }
            5 -> {
                val message_right_img = LayoutInflater.from(mContext).inflate(R.layout.custom_item_p2p_chat_video_right, parent, false)
                return P2PChatVideoRightViewHolder(message_right_img)
            }
            6 -> {
                val message_left_img = LayoutInflater.from(mContext).inflate(R.layout.custom_item_p2p_chat_video_left, parent, false)
                return P2PChatVideoLeftViewHolder(message_left_img)
            }
            7 -> {
                val message_general = LayoutInflater.from(mContext).inflate(R.layout.custom_item_chat_general_message, parent, false)
                return P2PChatGeneralViewHolder(message_general)
            }
            15 -> {
                val message_right = LayoutInflater.from(mContext).inflate(R.layout.custom_item_p2p_chat_reply_right, parent, false)
                return P2PChatStoryReplyRightViewHolder(message_right)
            }
            16 -> {
                val message_left_img = LayoutInflater.from(mContext).inflate(R.layout.custom_item_p2p_chat_reply_left, parent, false)
                return P2PChatStoryReplyLeftViewHolder(message_left_img)
            }
            17 -> {
                val message_right_adv_txt = LayoutInflater.from(mContext).inflate(R.layout.custom_item_p2p_chat_advanced_text_right, parent, false)
                return P2PChatAdvancedTextRightViewHolder(message_right_adv_txt)
            }
            18 -> {
                val message_left_adv_txt = LayoutInflater.from(mContext).inflate(R.layout.custom_item_p2p_chat_advanced_text_left, parent, false)
                return P2PChatAdvancedTextLeftViewHolder(message_left_adv_txt)
            }
            else -> {
                val message_general = LayoutInflater.from(mContext).inflate(R.layout.custom_item_chat_general_message, parent, false)
                return P2PChatGeneralViewHolder(message_general)
            }
        }
    }

    /**
     * Compares the type string against a fixed set, ignoring case, and uses isMine to pick the
     * right or left code. Text gives 1/2, Advanced_Text 17/18, Image and Gif 3/4, Video 5/6,
     * story_reply 15/16 and screenshotcapture 11. deleted_message, message_received and
     * message_read all give 0. An unknown type, an out-of-range position or a swallowed exception
     * ends at 7. Example: a received row typed "gif" returns 4.
     */
    override fun getItemViewType(position: Int): Int {
        try {
            when {
                (position != -1 && position < arrayXMPPChatData.size) && arrayXMPPChatData[position].strMessageType.equals("Text", true) -> {
                    return if (arrayXMPPChatData[position].isMine) {
                        1
                    } else {
                        2
                    }
                }
            }
            when {
                (position != -1 && position < arrayXMPPChatData.size) && arrayXMPPChatData[position].strMessageType.equals("Advanced_Text", true) -> {
                    return if (arrayXMPPChatData[position].isMine) {
                        17
                    } else {
                        18
                    }
                }
            }

            when {
                (position != -1 && position < arrayXMPPChatData.size) -> {
                    when {

                        arrayXMPPChatData[position].strMessageType.equals("Image", true) -> {
                            return if (arrayXMPPChatData[position].isMine) {
                                3
                            } else {
                                4
                            }
                        }
                        // Gif takes the image codes, so GIFs are drawn by the image holders and
                        // loaded through loadImage like stills.
                        arrayXMPPChatData[position].strMessageType.equals("Gif", true) -> {
                            return if (arrayXMPPChatData[position].isMine) {
                                3
                            } else {
                                4
                            }
                        }
                    }
                }
            }
            when {
                (position != -1 && position < arrayXMPPChatData.size) -> {
                    when {
                        arrayXMPPChatData[position].strMessageType.equals("Video", true) -> {
                            return if (arrayXMPPChatData[position].isMine) {
                                5
                            } else {
                                6
                            }
                        }
                    }
                }


            }
            when {
                (position != -1 && position < arrayXMPPChatData.size) -> {
                    when {
                        // Has no own/received split; the general holder shows this notice for both
                        // sides.
                        arrayXMPPChatData[position].strMessageType.equals("screenshotcapture", true) -> {
                            return 11
                        }
                    }
                }
            }
            when {
                (position != -1 && position < arrayXMPPChatData.size) -> {
                    when {
                        arrayXMPPChatData[position].strMessageType.equals("story_reply", true) -> {

                            return if (arrayXMPPChatData[position].isMine) {
                                15
                            } else {
                                16
                            }
                        }
                    }
                }
            }
            when {
                (position != -1 && position < arrayXMPPChatData.size) -> {
                    when {
                        // These status-type entries get code 0 and the empty layout, so they take
                        // a slot in the list without showing any content.
                        arrayXMPPChatData[position].strMessageType.equals("deleted_message", true)
                                || arrayXMPPChatData[position].strMessageType.equals("message_received", true)
                                || arrayXMPPChatData[position].strMessageType.equals("message_read", true) -> {
                            return 0
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        return 7
    }

    /**
     * The enter animation runs before the range check, so the one-shot flag is used up even by a
     * row that is then skipped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (allowAnimation) {
            val itemView = holder.itemView
            // The cast needs mContext to be an Activity. It sits outside the try, so while the
            // flag is set any other Context makes this bind throw ClassCastException.
            CommonUtils.runEnterAnimation(itemView, mContext as Activity)
        }
        allowAnimation = false
        if (position != -1)
            // An exception in any set* method is printed and swallowed, and the row stays partly
            // bound. For example, a dissolve row whose strPrivateModeEndTime is null stops at the
            // !! before its text, time and header are set.
            try {
                if (arrayXMPPChatData.size > 0 && arrayXMPPChatData.size > position) {
                    // Dispatch goes by holder class, matching what onCreateViewHolder built for
                    // each code. The type check order does not matter, because the holder classes
                    // are distinct.
                    if (holder is P2PChatTextLeftViewHolder) {
                        setTextMessageLeft(position, holder)

                    } else if (holder is P2PChatTextRightViewHolder) {
                        setTextMessageRight(position, holder)

                    } else if (holder is P2PChatAdvancedTextLeftViewHolder) {
                        setAdvancedTextMessageLeft(position, holder)

                    } else if (holder is P2PChatAdvancedTextRightViewHolder) {
                        setAdvancedTextMessageRight(position, holder)

                    } else if (holder is P2PChatVideoLeftViewHolder) {
                        setVideoMessageLeft(position, holder)

                    } else if (holder is P2PChatVideoRightViewHolder) {
                        setVideoMessageRight(position, holder)

                    } else if (holder is P2PChatImageLeftViewHolder) {
                        setImageMessageLeft(position, holder)
                    } else if (holder is P2PChatImageRightViewHolder) {
                        setImageMessageRight(position, holder)
                    } else if (holder is P2PChatGeneralViewHolder) {
                        setGeneralMessage(position, holder)
                    } else if (holder is P2PChatStoryReplyLeftViewHolder) {
                        setStoryReplyMessageLeft(position, holder)
                    } else if (holder is P2PChatStoryReplyRightViewHolder) {
                        setStoryReplyMessageRight(position, holder)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
    }

    /**
     * Call this before notifying an insert, so that the next row bound slides in with
     * CommonUtils.runEnterAnimation.
     */
    fun animateItem(allowAnimation: Boolean) {
        this.allowAnimation = allowAnimation
    }


    /**
     * Slides the row out towards its own side, right for own messages and left for received ones,
     * then drops chatMessage from the list. The index is read before remove because
     * notifyItemRemoved needs the position the item held.
     */
    fun animateItemOnRemove(holder: RecyclerView.ViewHolder?, isMine: Boolean, chatMessage: XMPPChatData) {
        val anim = AnimationUtils.loadAnimation(
                mContext,
                if (isMine) R.anim.anim_right_out else R.anim.anim_left_out
        )
        // Replaces whatever duration the animation resource declares, so both directions take 500
        // ms.
        anim.setDuration(500)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                val index = arrayXMPPChatData.indexOf(chatMessage)
                arrayXMPPChatData.remove(chatMessage)
                notifyItemRemoved(index)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        holder?.itemView?.startAnimation(anim)
    }


    /**
     * Starts the one-shot timer that dissolves a message. A null, empty or "0" end time means the
     * message is seen in dissolve mode for the first time: the method stamps
     * CommonUtils.getFutureTimeStamp() as its end, marks it read with status "3" and saves both.
     * The time left is end minus CommonUtils.getCurrentUTCTimeStamp(); for end 160000 and now
     * 100000 that is 60000. A parse failure falls back to 30000. A result of exactly 0 returns
     * null and starts no timer.
     */
    private fun setEndTimer(xmppChatData: XMPPChatData): CustomCountDownTimerWithoutProgressBar? {
        var endTime = 0L
        try {
            if (xmppChatData.strPrivateModeEndTime.isNullOrEmpty() || xmppChatData.strPrivateModeEndTime!!.isEmpty() || xmppChatData.strPrivateModeEndTime == "0") {
                xmppChatData.strPrivateModeEndTime = CommonUtils.getFutureTimeStamp().toString()
                xmppChatData.isRead = true
                xmppChatData.messageStatus = "3"
                arrayXMPPChatData[arrayXMPPChatData.indexOf(xmppChatData)] = xmppChatData
                // Saving the stamped end lets a reload of the chat continue the same countdown
                // instead of starting a new one.
                mXmppDatabaseManager.updateP2PChatEndTimeStatus(xmppChatData.messageStatus, xmppChatData.strMessageTime, xmppChatData.strPrivateModeEndTime)
            }
            endTime = xmppChatData.strPrivateModeEndTime!!.toLong() - CommonUtils.getCurrentUTCTimeStamp()
        } catch (e: Exception) {
            endTime = 30000L
        }
        Log.e("Expired Time", "$endTime")

        if (endTime != 0L) {
            // The interval equals the total, so the timer has nothing to draw between ticks and
            // only onFinish does work.
            val timer = object : CustomCountDownTimerWithoutProgressBar(endTime, endTime, null, xmppChatData) {
                override fun onFinish(mMessage: Any, mIsMine: Boolean) {

                    // Removal looks the message up with indexOf, so a row already gone, dropped by
                    // an earlier timer for the same message or by removeExpired, is not removed
                    // twice. The dissolve status is still written to the database each time.
                    if (mMessage is XMPPChatData && mMessage is Any) {

                        val index = arrayXMPPChatData.indexOf(mMessage)
                        if (index != -1) {
                            arrayXMPPChatData.remove(mMessage)
                            notifyItemRemoved(index)
                        }
                        mXmppDatabaseManager.updateChatMessageStatusDissolve(mMessage.strChatID,mMessage.strMessageTime)
                    }
                }
            }.start() as CustomCountDownTimerWithoutProgressBar
            // Kept in arrayTimer so that cancelAllCountDownTimer can stop it; the bind methods
            // also keep it on the holder.
            arrayTimer.add(timer)

            return timer
        } else {
            return null
        }
    }

    /**
     * Builds and starts the countdown that draws on a ProgressBar. The tick is total / (total /
     * 1000) in integer maths, which stays near 1000: 60000 gives 1000, and 2500 gives 2500 / 2 =
     * 1250. If less than 1000 is left, the divisor is 0; the ArithmeticException is caught and the
     * tick stays 30000. A parse failure gives a total of 30000. This timer is not added to
     * arrayTimer.
     */
    private fun setTickTimer(progressBar: ProgressBar, xmppChatData: XMPPChatData): CustomCountDownTimer {
        var total = 0L
        try {
            total = xmppChatData.strPrivateModeEndTime!!.toLong() - CommonUtils.getCurrentUTCTimeStamp()
        } catch (e: Exception) {
            total = 30000L
        }
        Log.e("Expired Time", "$total")
        var tick = 30000L
        if (total != 0L) {
            try {
                tick = total / (total / 1000)
            } catch (e: Exception) {
            }
        }

        // onFinish does nothing; removing the row is left to the end timer from setEndTimer.
        return object : CustomCountDownTimer(total, tick, progressBar, xmppChatData) {
            override fun onFinish(view: Any, statusObject: Any) {
            }
        }.start() as CustomCountDownTimer


    }
    /**
     * Same arithmetic as the ProgressBar overload. Every bind method passes txtTimerCount, which
     * startAnimationForCounter requires to be a TextView, so those calls reach this overload. For
     * 45000 left the tick is 45000 / 45 = 1000. Only the holder keeps the returned timer, and the
     * next bind of that holder cancels it.
     */
    private fun setTickTimer(progressBar: TextView, xmppChatData: XMPPChatData): CustomCountDownTimerWithoutProgressBar {
        var totalTime = 0L
        try {
            totalTime = xmppChatData.strPrivateModeEndTime!!.toLong() - CommonUtils.getCurrentUTCTimeStamp()
        } catch (e: Exception) {
            totalTime = 30000L
        }
        Log.e("Expired Time", "$totalTime")
        var variant = 30000L
        if (totalTime != 0L) {
            try {
                variant = totalTime / (totalTime / 1000)
            } catch (e: Exception) {
            }
        }

        return object : CustomCountDownTimerWithoutProgressBar(totalTime, variant, progressBar, xmppChatData) {
            override fun onFinish(view: Any, statusObject: Any) {
            }
        }.start() as CustomCountDownTimerWithoutProgressBar


    }

    /**
     * Collects every end timer that setEndTimer starts. Nothing in this adapter removes entries,
     * so the list grows by one each time a counting dissolve row is bound.
     */
    var arrayTimer = ArrayList<CountDownTimer>()

    /**
     * Holds the strMessageTime of the last message the opponent read, not a chat id.
     * setChatMessageStatus draws the opponent's avatar on the row whose time matches it.
     */
    var lastReadMessageId: String = ""
    /**
     * Binds one of the user's own replies to a story. The decoded content is JSON for
     * StoryPostDataModel, whose caption, post type and URL fill the row. Dissolve timers start
     * only after the message has isDissolveRead set. Until then the row is marked read and shows
     * no counter.
     */
    private fun setStoryReplyMessageRight(position: Int, holder: P2PChatStoryReplyRightViewHolder) {

        setRowBackground(holder.rowFg)

        val gson = Gson()

        // Content that is not valid JSON makes Gson throw. The catch in onBindViewHolder then
        // drops the rest of this row.
        val storyPostDataModel = gson.fromJson(CommonUtils.decodeString(arrayXMPPChatData[position].getStrMessageContent()), StoryPostDataModel::class.java)

        if (arrayXMPPChatData[position].isPrivateModeOn) {
            if (arrayXMPPChatData[position].isDissolveRead) {
                // If an end time is set and already past, the message dissolved while off screen,
                // and the row is queued for removal instead of being drawn with timers. An end of
                // 0 counts as not started yet; it goes to setEndTimer, which stamps a real end.
                if (arrayXMPPChatData[position].strPrivateModeEndTime!!.toLong() != 0L && arrayXMPPChatData[position].strPrivateModeEndTime!!.toLong() < CommonUtils.getCurrentUTCTimeStamp()) {
                    removeExpired(position)
                } else {
                    show(holder.txtTimerCount)
                    startAnimationForCounter(holder.txtTimerCount)
                    // The old tick timer is cancelled before its replacement because a recycled
                    // holder may still be counting for another message. The previous end timer is
                    // not cancelled; it targets its own message and remains in arrayTimer.
                    holder.timer = setEndTimer(arrayXMPPChatData[position])
                    holder.timerTick?.cancel()

                    if (position < arrayXMPPChatData.size) {

                        holder.timerTick = setTickTimer(holder.txtTimerCount, arrayXMPPChatData[position])
                    }
                }
            } else {
                // The isRead check limits this database write to the first bind of each unread
                // message.
                if (!arrayXMPPChatData[position].isRead) {
                    arrayXMPPChatData[position].isRead = true
                    arrayXMPPChatData[position].messageStatus = "3"
                    mXmppDatabaseManager.updateP2PChatEndTimeStatus(arrayXMPPChatData[position].messageStatus, arrayXMPPChatData[position].strMessageTime, arrayXMPPChatData[position].strPrivateModeEndTime)
                }
                hide(holder.txtTimerCount)
            }
        } else {
            if (!arrayXMPPChatData[position].isRead) {
                arrayXMPPChatData[position].isRead = true
                arrayXMPPChatData[position].messageStatus = "3"
                mXmppDatabaseManager.updateP2PChatEndTimeStatus(arrayXMPPChatData[position].messageStatus, arrayXMPPChatData[position].strMessageTime, arrayXMPPChatData[position].strPrivateModeEndTime)
            }

            hide(holder.txtTimerCount)
        }
        // An empty caption hides the text view, which also clears a recycled holder that showed a
        // caption before.
        if (!storyPostDataModel.post_caption.equals("", true)) {
            holder.textMessage.visibility = View.VISIBLE
            holder.textMessage.setText(storyPostDataModel.post_caption)
        }else{
            holder.textMessage.visibility = View.GONE
        }

        setUserNameOnCell(position, holder.txtUserName)
        holder.textTime.text = CommonUtils.getChatMessageTimeFormat(arrayXMPPChatData[position].strMessageTime)
        setTimeHeader(position, holder.lnrParentTime, holder.tvTimeHeader)
        setChatMessageStatus(position, holder.ivMessageStatus, holder.ivOpponentUserProfile)

        // Rows at index itemCount - 1 and beyond get no divider, so position + 1 always exists below.
        if (!(position < 0 || position > (itemCount - 2))) {

            // This check runs after the read-marking above, so a row marked read earlier in this
            // same bind gets no divider. The divider marks the edge between unread and read rows:
            // for read flags [false, false, true] it shows on index 1 only.
            if (!arrayXMPPChatData[position].isRead && arrayXMPPChatData[position + 1].isRead) {
                show(holder.lnrParentUnread)

                holder.tvUnreadMessageCount.setText(unReadMessagesCount.toString())

                val unreadMesssagesText = if (unReadMessagesCount > 1)
                    mContext.getString(R.string.unread_messages)
                else
                    mContext.getString(R.string.unread_message)
                holder.tvUnreadMessageText.setText(unreadMesssagesText)
            } else {
                hide(holder.lnrParentUnread)
            }
        } else {
            hide(holder.lnrParentUnread)
        }
        Log.i(TAG, "post url: " + storyPostDataModel.post_url)

        // Image and Video both load post_url as a still picture; Video only adds the play overlay
        // on top.
        if (storyPostDataModel.post_type.equals("Image", true)) {
            hide(holder.imagePlay)
            loadImage(storyPostDataModel.post_url, holder.imageMessage)
        } else if (storyPostDataModel.post_type.equals("Video", true)) {
            show(holder.imagePlay)
            loadImage(storyPostDataModel.post_url, holder.imageMessage)
        } else if (storyPostDataModel.post_type.equals("Text", true)) {
            hide(holder.imagePlay)
            // Placeholder and error use the same text-file drawable, so that picture shows
            // whichever way the load ends.
            Glide.with(mContext).load("").placeholder(R.mipmap.placeholder_text_file).error(R.mipmap.placeholder_text_file).centerCrop().into(holder.imageMessage)
            // LayoutParams take pixels, so the 400 x 300 preview is not scaled for screen density.
            // The cast needs the image's parent to be a FrameLayout, or it throws.
            val params: FrameLayout.LayoutParams = holder.imageMessage.layoutParams as FrameLayout.LayoutParams
            params.width = 400 // Set width
            params.height = 300 // Set height
            holder.imageMessage.layoutParams = params

            // Narrows the caption to the same 400 px as the preview above it; this cast needs a
            // LinearLayout parent.
            val mparams: LinearLayout.LayoutParams = holder.textMessage.layoutParams as LinearLayout.LayoutParams
            mparams.width = 400 // Set width
            holder.textMessage.layoutParams = mparams
        }

    }

    /**
     * Binds a received story reply. Unlike the own-message side, it does not wait for
     * isDissolveRead: any dissolve row whose end has not passed starts both timers, and
     * setEndTimer stamps its end on first sight. Receipt icon and opponent avatar are always
     * hidden here.
     */
    private fun setStoryReplyMessageLeft(position: Int, holder: P2PChatStoryReplyLeftViewHolder) {
        setRowBackground(holder.rowFg)
        val gson = Gson()
        val storyPostDataModel = gson.fromJson(CommonUtils.decodeString(arrayXMPPChatData[position].strMessageContent), StoryPostDataModel::class.java)

        if (arrayXMPPChatData[position].isPrivateModeOn) {
            if (arrayXMPPChatData[position].strPrivateModeEndTime!!.toLong() != 0L &&
                    arrayXMPPChatData[position].strPrivateModeEndTime!!.toLong() < CommonUtils.getCurrentUTCTimeStamp()) {
                removeExpired(position)

            } else {
                show(holder.txtTimerCount)
                startAnimationForCounter(holder.txtTimerCount)
                holder.timer = setEndTimer(arrayXMPPChatData[position])
                holder.timerTick?.cancel()

                if (position < arrayXMPPChatData.size) {
                    holder.timerTick = setTickTimer(holder.txtTimerCount, arrayXMPPChatData[position])
                }
            }
        } else {
            if (!arrayXMPPChatData[position].isRead) {
                arrayXMPPChatData[position].isRead = true
                arrayXMPPChatData[position].messageStatus = "3"
                mXmppDatabaseManager.updateP2PChatEndTimeStatus(arrayXMPPChatData[position].messageStatus, arrayXMPPChatData[position].strMessageTime, arrayXMPPChatData[position].strPrivateModeEndTime)
            }
            hide(holder.txtTimerCount)
        }
        if (!storyPostDataModel.post_caption.equals("", true)) {
            holder.textMessage.visibility = View.VISIBLE
            holder.textMessage.setText(storyPostDataModel.post_caption)
        }else{
            holder.textMessage.visibility = View.GONE
        }
        setUserNameOnCell(position, holder.txtUserName)
        holder.textTime.text = CommonUtils.getChatMessageTimeFormat(arrayXMPPChatData[position].strMessageTime)
        setTimeHeader(position, holder.lnrParentTime, holder.tvTimeHeader)
        hide(holder.ivMessageStatus)
        hide(holder.ivOpponentUserProfile)
        if (!(position < 0 || position > (itemCount - 2))) {
            if (!arrayXMPPChatData[position].isRead && arrayXMPPChatData[position + 1].isRead) {
                show(holder.lnrParentUnread)

                holder.tvUnreadMessageCount.setText(unReadMessagesCount.toString())
                val unreadMesssagesText = if (unReadMessagesCount > 1)
                    mContext.getString(R.string.unread_messages)
                else
                    mContext.getString(R.string.unread_message)
                holder.tvUnreadMessageText.setText(unreadMesssagesText)
            } else {
                hide(holder.lnrParentUnread)
            }
        } else {
            hide(holder.lnrParentUnread)
        }
        if (storyPostDataModel.post_type.equals("Image", true)) {
            hide(holder.imagePlay)
            loadImage(storyPostDataModel.post_url, holder.imageMessage)
        } else if (storyPostDataModel.post_type.equals("Video", true)) {
            show(holder.imagePlay)
            loadImage(storyPostDataModel.post_url, holder.imageMessage)
        } else if (storyPostDataModel.post_type.equals("Text", true)) {
            hide(holder.imagePlay)
            Glide.with(mContext).load("").placeholder(R.mipmap.placeholder_text_file).error(R.mipmap.placeholder_text_file).centerCrop().into(holder.imageMessage)
            val params: FrameLayout.LayoutParams = holder.imageMessage.layoutParams as FrameLayout.LayoutParams
            params.width = 400 // Set width
            params.height = 300 // Set height
            holder.imageMessage.layoutParams = params

            val mparams: LinearLayout.LayoutParams = holder.textMessage.layoutParams as LinearLayout.LayoutParams
            mparams.width = 400 // Set width
            holder.textMessage.layoutParams = mparams
        }

    }

    /**
     * Binds a received image. setTextMessageContent takes the caption from the message content.
     * The picture is the edited URL when that is non-empty, otherwise the original URL.
     */
    private fun setImageMessageLeft(position: Int, holder: P2PChatImageLeftViewHolder) {
        setRowBackground(holder.rowFg)
        holder.textTime.text = CommonUtils.getChatMessageTimeFormat(arrayXMPPChatData[position].strMessageTime)

        setUserNameOnCell(position, holder.txtUserName)
        setTextMessageContent(position, holder.textMessage)
        if (arrayXMPPChatData[position].isPrivateModeOn) {

            if (arrayXMPPChatData[position].strPrivateModeEndTime!!.toLong() != 0L &&
                    arrayXMPPChatData[position].strPrivateModeEndTime!!.toLong() < CommonUtils.getCurrentUTCTimeStamp()) {
                removeExpired(position)

            } else {
                show(holder.txtTimerCount)
                startAnimationForCounter(holder.txtTimerCount)
                holder.timer = setEndTimer(arrayXMPPChatData[position])
                holder.timerTick?.cancel()

                if (position < arrayXMPPChatData.size) {
                    holder.timerTick = setTickTimer(holder.txtTimerCount, arrayXMPPChatData[position])
                }
            }
        } else {
            if (!arrayXMPPChatData[position].isRead) {
                arrayXMPPChatData[position].isRead = true
                arrayXMPPChatData[position].messageStatus = "3"
                mXmppDatabaseManager.updateP2PChatEndTimeStatus(arrayXMPPChatData[position].messageStatus, arrayXMPPChatData[position].strMessageTime, arrayXMPPChatData[position].strPrivateModeEndTime)
            }
            hide(holder.txtTimerCount)
        }

        setTimeHeader(position, holder.lnrParentTime, holder.tvTimeHeader)

        hide(holder.ivMessageStatus)
        hide(holder.ivOpponentUserProfile)

        if (!(position < 0 || position > (itemCount - 2))) {

            if (!arrayXMPPChatData[position].isRead && arrayXMPPChatData[position + 1].isRead) {
                show(holder.lnrParentUnread)

                holder.tvUnreadMessageCount.setText(unReadMessagesCount.toString())

                val unreadMesssagesText = if (unReadMessagesCount > 1)
                    mContext.getString(R.string.unread_messages)
                else
                    mContext.getString(R.string.unread_message)
                holder.tvUnreadMessageText.setText(unreadMesssagesText)
            } else {
                hide(holder.lnrParentUnread)
            }
        } else {
            hide(holder.lnrParentUnread)
        }


        setDeleteMessageClick(position, holder.linearDeleteChat)

        // The click listener below captures strURL at bind time, so full screen opens the same
        // picture the row loaded.
        var strURL = arrayXMPPChatData[position].strOriginalImageURL
        if (arrayXMPPChatData[position].strEditedImageURL != null && (!arrayXMPPChatData[position].strEditedImageURL.isNullOrEmpty())) {
            strURL = arrayXMPPChatData[position].strEditedImageURL
        }
        loadImage(strURL, holder.imageMessage)
        // Passes the image URL, the message time, the type "image", an empty video URL and a
        // display name for the sender.
        holder.imageMessage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fullScreenMediaViewIntent = Intent(mContext, FullScreenMediaViewActivity::class.java)
                fullScreenMediaViewIntent.putExtra("_imageURL", strURL)
                fullScreenMediaViewIntent.putExtra("_messageTime", arrayXMPPChatData[position].strMessageTime)
                fullScreenMediaViewIntent.putExtra("_messageType", "image")
                fullScreenMediaViewIntent.putExtra("_videoURL", "")
                // Received rows pass the opponent's name. Own rows pass the name read from
                // preferences at tap time, which is not the cached loginUserName.
                if (!arrayXMPPChatData[position].isMine) {
                    fullScreenMediaViewIntent.putExtra("_messageUserName", arrayXMPPChatData[position].strOpponentName)
                } else {
                    fullScreenMediaViewIntent.putExtra("_messageUserName", MyApplication.getAppPref().firstName + " " + MyApplication.getAppPref().lastName)
                }

                mContext.startActivity(fullScreenMediaViewIntent)
            }
        })
    }

    /**
     * Binds a received advanced-text row. The content decodes to an AdvancedTextMsgStanza; its
     * post_thumb is shown as the picture, and a tap opens that single post in PostStoriesActivity.
     */
    private fun setAdvancedTextMessageLeft(position: Int, holder: P2PChatAdvancedTextLeftViewHolder) {
        setRowBackground(holder.rowFg)
        holder.textTime.text = CommonUtils.getChatMessageTimeFormat(arrayXMPPChatData[position].strMessageTime)

        setUserNameOnCell(position, holder.txtUserName)

        if (arrayXMPPChatData[position].isPrivateModeOn) {

            if (arrayXMPPChatData[position].strPrivateModeEndTime!!.toLong() != 0L &&
                    arrayXMPPChatData[position].strPrivateModeEndTime!!.toLong() < CommonUtils.getCurrentUTCTimeStamp()) {
                removeExpired(position)

            } else {
                show(holder.txtTimerCount)
                startAnimationForCounter(holder.txtTimerCount)
                holder.timer = setEndTimer(arrayXMPPChatData[position])
                holder.timerTick?.cancel()

                if (position < arrayXMPPChatData.size) {

                    holder.timerTick = setTickTimer(holder.txtTimerCount, arrayXMPPChatData[position])
                }
            }
        } else {
            if (!arrayXMPPChatData[position].isRead) {
                arrayXMPPChatData[position].isRead = true
                arrayXMPPChatData[position].messageStatus = "3"
                mXmppDatabaseManager.updateP2PChatEndTimeStatus(arrayXMPPChatData[position].messageStatus, arrayXMPPChatData[position].strMessageTime, arrayXMPPChatData[position].strPrivateModeEndTime)
            }
            hide(holder.txtTimerCount)
        }

        setTimeHeader(position, holder.lnrParentTime, holder.tvTimeHeader)

        hide(holder.ivMessageStatus)
        hide(holder.ivOpponentUserProfile)

        if (!(position < 0 || position > (itemCount - 2))) {

            if (!arrayXMPPChatData[position].isRead && arrayXMPPChatData[position + 1].isRead) {
                show(holder.lnrParentUnread)

                holder.tvUnreadMessageCount.setText(unReadMessagesCount.toString())

                val unreadMesssagesText = if (unReadMessagesCount > 1)
                    mContext.getString(R.string.unread_messages)
                else
                    mContext.getString(R.string.unread_message)
                holder.tvUnreadMessageText.setText(unreadMesssagesText)
            } else {
                hide(holder.lnrParentUnread)
            }
        } else {
            hide(holder.lnrParentUnread)
        }


        setDeleteMessageClick(position, holder.linearDeleteChat)

        val strMessageContent = CommonUtils.decodeString(arrayXMPPChatData[position].getStrMessageContent())

        val gson = Gson()
        // Invalid JSON throws here, after timers, header, divider and delete click are already
        // set, so the row keeps those but gets no picture or tap handler.
        val advancedTextMsgStanza = gson.fromJson(strMessageContent, AdvancedTextMsgStanza::class.java)
        val strThumb = advancedTextMsgStanza.post_thumb
        val postUrl = advancedTextMsgStanza.post_thumb
        val postId = advancedTextMsgStanza.post_id
        loadImage(if (!postUrl.isNullOrEmpty()) postUrl else strThumb, holder.imageMessage)
        // The intent carries isSinglePostOpen, the sender's strFromID as profileUserID, and the
        // post_id read at bind time.
        holder.imageMessage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fullScreenMediaViewIntent = Intent(mContext, PostStoriesActivity::class.java)
                fullScreenMediaViewIntent.putExtra("isSinglePostOpen", true)
                fullScreenMediaViewIntent.putExtra("profileUserID", arrayXMPPChatData[position].strFromID)
                fullScreenMediaViewIntent.putExtra("post_id", postId)
                mContext.startActivity(fullScreenMediaViewIntent)
            }
        })
    }

    /**
     * Binds an own advanced-text row. It follows the own-message dissolve rule and waits for
     * isDissolveRead before counting down, and it draws the delivery receipt through
     * setChatMessageStatus. Picture and tap behave as on the received side.
     */
    private fun setAdvancedTextMessageRight(position: Int, holder: P2PChatAdvancedTextRightViewHolder) {

        setRowBackground(holder.rowFg)

        holder.textTime.text = CommonUtils.getChatMessageTimeFormat(arrayXMPPChatData[position].strMessageTime)


        setUserNameOnCell(position, holder.txtUserName)

        if (arrayXMPPChatData[position].isPrivateModeOn) {
            if (arrayXMPPChatData[position].isDissolveRead) {
                if (arrayXMPPChatData[position].strPrivateModeEndTime!!.toLong() != 0L && arrayXMPPChatData[position].strPrivateModeEndTime!!.toLong() < CommonUtils.getCurrentUTCTimeStamp()) {
                    removeExpired(position)

                } else {

                    show(holder.txtTimerCount)
                    startAnimationForCounter(holder.txtTimerCount)
                    holder.timer = setEndTimer(arrayXMPPChatData[position])
                    holder.timerTick?.cancel()

                    if (position < arrayXMPPChatData.size) {
                        holder.timerTick = setTickTimer(holder.txtTimerCount, arrayXMPPChatData[position])
                    }
                }
            } else {
                if (!arrayXMPPChatData[position].isRead) {
                    arrayXMPPChatData[position].isRead = true
                    arrayXMPPChatData[position].messageStatus = "3"
                    mXmppDatabaseManager.updateP2PChatEndTimeStatus(arrayXMPPChatData[position].messageStatus, arrayXMPPChatData[position].strMessageTime, arrayXMPPChatData[position].strPrivateModeEndTime)
                }

                hide(holder.txtTimerCount)
            }
        } else {
            if (!arrayXMPPChatData[position].isRead) {
                arrayXMPPChatData[position].isRead = true
                arrayXMPPChatData[position].messageStatus = "3"
                mXmppDatabaseManager.updateP2PChatEndTimeStatus(arrayXMPPChatData[position].messageStatus, arrayXMPPChatData[position].strMessageTime, arrayXMPPChatData[position].strPrivateModeEndTime)
            }

            hide(holder.txtTimerCount)
        }

        setTimeHeader(position, holder.lnrParentTime, holder.tvTimeHeader)

        setChatMessageStatus(position, holder.ivMessageStatus, holder.ivOpponentUserProfile)

        if (!(position < 0 || position > (itemCount - 2))) {

            if (!arrayXMPPChatData[position].isRead && arrayXMPPChatData[position + 1].isRead) {
                show(holder.lnrParentUnread)

                holder.tvUnreadMessageCount.setText(unReadMessagesCount.toString())

                val unreadMesssagesText = if (unReadMessagesCount > 1)
                    mContext.getString(R.string.unread_messages)
                else
                    mContext.getString(R.string.unread_message)
                holder.tvUnreadMessageText.setText(unreadMesssagesText)
            } else {
                hide(holder.lnrParentUnread)
            }
        } else {
            hide(holder.lnrParentUnread)
        }

        setDeleteMessageClick(position, holder.linearDeleteChat)

        val strMessageContent = CommonUtils.decodeString(arrayXMPPChatData[position].getStrMessageContent())

        val gson = Gson()
        val advancedTextMsgStanza = gson.fromJson(strMessageContent, AdvancedTextMsgStanza::class.java)
        val strThumb = advancedTextMsgStanza.post_thumb
        val postUrl = advancedTextMsgStanza.post_thumb
        val postId = advancedTextMsgStanza.post_id
        loadImage(if (!postUrl.isNullOrEmpty()) postUrl else strThumb, holder.imageMessage)
        holder.imageMessage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fullScreenMediaViewIntent = Intent(mContext, PostStoriesActivity::class.java)
                fullScreenMediaViewIntent.putExtra("isSinglePostOpen", true)
                fullScreenMediaViewIntent.putExtra("profileUserID", arrayXMPPChatData[position].strFromID)
                fullScreenMediaViewIntent.putExtra("post_id", postId)
                mContext.startActivity(fullScreenMediaViewIntent)
            }
        })
    }

    /**
     * Binds an own image. URL choice and the full-screen launch match the received side; it adds
     * the isDissolveRead gate and the delivery receipt.
     */
    private fun setImageMessageRight(position: Int, holder: P2PChatImageRightViewHolder) {

        setRowBackground(holder.rowFg)

        holder.textTime.text = CommonUtils.getChatMessageTimeFormat(arrayXMPPChatData[position].strMessageTime)



        setUserNameOnCell(position, holder.txtUserName)
        setTextMessageContent(position, holder.textMessage)

        if (arrayXMPPChatData[position].isPrivateModeOn) {
            if (arrayXMPPChatData[position].isDissolveRead) {
                if (arrayXMPPChatData[position].strPrivateModeEndTime!!.toLong() != 0L && arrayXMPPChatData[position].strPrivateModeEndTime!!.toLong() < CommonUtils.getCurrentUTCTimeStamp()) {
                    removeExpired(position)

                } else {

                    show(holder.txtTimerCount)
                    startAnimationForCounter(holder.txtTimerCount)
                    holder.timer = setEndTimer(arrayXMPPChatData[position])
                    holder.timerTick?.cancel()

                    if (position < arrayXMPPChatData.size) {
                        holder.timerTick = setTickTimer(holder.txtTimerCount, arrayXMPPChatData[position])
                    }
                }
            } else {
                if (!arrayXMPPChatData[position].isRead) {
                    arrayXMPPChatData[position].isRead = true
                    arrayXMPPChatData[position].messageStatus = "3"
                    mXmppDatabaseManager.updateP2PChatEndTimeStatus(arrayXMPPChatData[position].messageStatus, arrayXMPPChatData[position].strMessageTime, arrayXMPPChatData[position].strPrivateModeEndTime)
                }

                hide(holder.txtTimerCount)
            }
        } else {
            if (!arrayXMPPChatData[position].isRead) {
                arrayXMPPChatData[position].isRead = true
                arrayXMPPChatData[position].messageStatus = "3"
                mXmppDatabaseManager.updateP2PChatEndTimeStatus(arrayXMPPChatData[position].messageStatus, arrayXMPPChatData[position].strMessageTime, arrayXMPPChatData[position].strPrivateModeEndTime)
            }

            hide(holder.txtTimerCount)
        }

        setTimeHeader(position, holder.lnrParentTime, holder.tvTimeHeader)

        setChatMessageStatus(position, holder.ivMessageStatus, holder.ivOpponentUserProfile)

        if (!(position < 0 || position > (itemCount - 2))) {

            if (!arrayXMPPChatData[position].isRead && arrayXMPPChatData[position + 1].isRead) {
                show(holder.lnrParentUnread)

                holder.tvUnreadMessageCount.setText(unReadMessagesCount.toString())

                val unreadMesssagesText = if (unReadMessagesCount > 1)
                    mContext.getString(R.string.unread_messages)
                else
                    mContext.getString(R.string.unread_message)
                holder.tvUnreadMessageText.setText(unreadMesssagesText)
            } else {
                hide(holder.lnrParentUnread)
            }
        } else {
            hide(holder.lnrParentUnread)
        }

        setDeleteMessageClick(position, holder.linearDeleteChat)

        var strURL = arrayXMPPChatData[position].strOriginalImageURL
        if (arrayXMPPChatData[position].strEditedImageURL != null && (!arrayXMPPChatData[position].strEditedImageURL.isNullOrEmpty())) {
            strURL = arrayXMPPChatData[position].strEditedImageURL
        }
        loadImage(strURL, holder.imageMessage)
        holder.imageMessage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fullScreenMediaViewIntent = Intent(mContext, FullScreenMediaViewActivity::class.java)
                fullScreenMediaViewIntent.putExtra("_imageURL", strURL)
                fullScreenMediaViewIntent.putExtra("_messageTime", arrayXMPPChatData[position].strMessageTime)
                fullScreenMediaViewIntent.putExtra("_messageType", "image")
                fullScreenMediaViewIntent.putExtra("_videoURL", "")
                if (!arrayXMPPChatData[position].isMine) {
                    fullScreenMediaViewIntent.putExtra("_messageUserName", arrayXMPPChatData[position].strOpponentName)
                } else {
                    fullScreenMediaViewIntent.putExtra("_messageUserName", MyApplication.getAppPref().firstName + " " + MyApplication.getAppPref().lastName)
                }

                mContext.startActivity(fullScreenMediaViewIntent)
            }
        })


    }


    /**
     * Binds a received video. The row shows strThumbVideo as a still picture. A tap hands the
     * thumbnail, strOriginalVideo and the type "video" to FullScreenMediaViewActivity.
     */
    private fun setVideoMessageLeft(position: Int, holder: P2PChatVideoLeftViewHolder) {
        setRowBackground(holder.rowFg)
        holder.textTime.text = CommonUtils.getChatMessageTimeFormat(arrayXMPPChatData[position].strMessageTime)


        setUserNameOnCell(position, holder.txtUserName)
        setTextMessageContent(position, holder.textMessage)

        if (arrayXMPPChatData[position].isPrivateModeOn) {

            if (arrayXMPPChatData[position].strPrivateModeEndTime!!.toLong() != 0L &&
                    arrayXMPPChatData[position].strPrivateModeEndTime!!.toLong() < CommonUtils.getCurrentUTCTimeStamp()) {
                removeExpired(position)

            } else {
                show(holder.txtTimerCount)
                startAnimationForCounter(holder.txtTimerCount)
                holder.timer = setEndTimer(arrayXMPPChatData[position])
                holder.timerTick?.cancel()

                if (position < arrayXMPPChatData.size) {
                    holder.timerTick = setTickTimer(holder.txtTimerCount, arrayXMPPChatData[position])
                }
            }
        } else {
            if (!arrayXMPPChatData[position].isRead) {
                arrayXMPPChatData[position].isRead = true
                arrayXMPPChatData[position].messageStatus = "3"
                mXmppDatabaseManager.updateP2PChatEndTimeStatus(arrayXMPPChatData[position].messageStatus, arrayXMPPChatData[position].strMessageTime, arrayXMPPChatData[position].strPrivateModeEndTime)
            }
            hide(holder.txtTimerCount)
        }

        setTimeHeader(position, holder.lnrParentTime, holder.tvTimeHeader)

        hide(holder.ivMessageStatus)
        hide(holder.ivOpponentUserProfile)

        if (!(position < 0 || position > (itemCount - 2))) {

            if (!arrayXMPPChatData[position].isRead && arrayXMPPChatData[position + 1].isRead) {
                show(holder.lnrParentUnread)

                holder.tvUnreadMessageCount.setText(unReadMessagesCount.toString())

                val unreadMesssagesText = if (unReadMessagesCount > 1)
                    mContext.getString(R.string.unread_messages)
                else
                    mContext.getString(R.string.unread_message)
                holder.tvUnreadMessageText.setText(unreadMesssagesText)
            } else {
                hide(holder.lnrParentUnread)
            }
        } else {
            hide(holder.lnrParentUnread)
        }

        setDeleteMessageClick(position, holder.linearDeleteChat)

        var strURL = arrayXMPPChatData[position].strThumbVideo

        loadImage(strURL, holder.imageMessage)

        holder.imageMessage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fullScreenMediaViewIntent = Intent(mContext, FullScreenMediaViewActivity::class.java)
                fullScreenMediaViewIntent.putExtra("_imageURL", arrayXMPPChatData[position].strThumbVideo)
                fullScreenMediaViewIntent.putExtra("_messageTime", arrayXMPPChatData[position].strMessageTime)
                fullScreenMediaViewIntent.putExtra("_messageType", "video")
                fullScreenMediaViewIntent.putExtra("_videoURL", "" + arrayXMPPChatData[position].strOriginalVideo)
                if (!arrayXMPPChatData[position].isMine) {
                    fullScreenMediaViewIntent.putExtra("_messageUserName", arrayXMPPChatData[position].strOpponentName)
                } else {
                    fullScreenMediaViewIntent.putExtra("_messageUserName", MyApplication.getAppPref().firstName + " " + MyApplication.getAppPref().lastName)
                }
                mContext.startActivity(fullScreenMediaViewIntent)
            }
        })

    }

    /**
     * Binds an own video. Thumbnail and tap behave as in setVideoMessageLeft; dissolve timing and
     * the receipt follow the other own-message binders.
     */
    private fun setVideoMessageRight(position: Int, holder: P2PChatVideoRightViewHolder) {

        setRowBackground(holder.rowFg)
        holder.textTime.text = CommonUtils.getChatMessageTimeFormat(arrayXMPPChatData[position].strMessageTime)


        setUserNameOnCell(position, holder.txtUserName)
        setTextMessageContent(position, holder.textMessage)

        if (arrayXMPPChatData[position].isPrivateModeOn) {
            if (arrayXMPPChatData[position].isDissolveRead) {
                if (arrayXMPPChatData[position].strPrivateModeEndTime!!.toLong() != 0L && arrayXMPPChatData[position].strPrivateModeEndTime!!.toLong() < CommonUtils.getCurrentUTCTimeStamp()) {
                    removeExpired(position)

                } else {

                    show(holder.txtTimerCount)
                    startAnimationForCounter(holder.txtTimerCount)
                    holder.timer = setEndTimer(arrayXMPPChatData[position])
                    holder.timerTick?.cancel()

                    if (position < arrayXMPPChatData.size) {
                        holder.timerTick = setTickTimer(holder.txtTimerCount, arrayXMPPChatData[position])
                    }
                }
            } else {
                if (!arrayXMPPChatData[position].isRead) {
                    arrayXMPPChatData[position].isRead = true
                    arrayXMPPChatData[position].messageStatus = "3"
                    mXmppDatabaseManager.updateP2PChatEndTimeStatus(arrayXMPPChatData[position].messageStatus, arrayXMPPChatData[position].strMessageTime, arrayXMPPChatData[position].strPrivateModeEndTime)
                }

                hide(holder.txtTimerCount)
            }
        } else {
            if (!arrayXMPPChatData[position].isRead) {
                arrayXMPPChatData[position].isRead = true
                arrayXMPPChatData[position].messageStatus = "3"
                mXmppDatabaseManager.updateP2PChatEndTimeStatus(arrayXMPPChatData[position].messageStatus, arrayXMPPChatData[position].strMessageTime, arrayXMPPChatData[position].strPrivateModeEndTime)
            }

            hide(holder.txtTimerCount)
        }

        setTimeHeader(position, holder.lnrParentTime, holder.tvTimeHeader)

        setChatMessageStatus(position, holder.ivMessageStatus, holder.ivOpponentUserProfile)

        if (!(position < 0 || position > (itemCount - 2))) {

            if (!arrayXMPPChatData[position].isRead && arrayXMPPChatData[position + 1].isRead) {
                show(holder.lnrParentUnread)

                holder.tvUnreadMessageCount.setText(unReadMessagesCount.toString())

                val unreadMesssagesText = if (unReadMessagesCount > 1)
                    mContext.getString(R.string.unread_messages)
                else
                    mContext.getString(R.string.unread_message)
                holder.tvUnreadMessageText.setText(unreadMesssagesText)
            } else {
                hide(holder.lnrParentUnread)
            }
        } else {
            hide(holder.lnrParentUnread)
        }

        setDeleteMessageClick(position, holder.linearDeleteChat)
        Log.i(TAG, "Video thumb: " + arrayXMPPChatData[position].strThumbVideo)
        Log.i(TAG, "Image thumb: " + arrayXMPPChatData[position].strThumbImage)
        var strURL = arrayXMPPChatData[position].strThumbVideo
        loadImage(strURL, holder.imageMessage)


        holder.imageMessage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fullScreenMediaViewIntent = Intent(mContext, FullScreenMediaViewActivity::class.java)
                fullScreenMediaViewIntent.putExtra("_imageURL", arrayXMPPChatData[position].strThumbVideo)
                fullScreenMediaViewIntent.putExtra("_messageTime", arrayXMPPChatData[position].strMessageTime)
                fullScreenMediaViewIntent.putExtra("_messageType", "video")
                fullScreenMediaViewIntent.putExtra("_videoURL", "" + arrayXMPPChatData[position].strOriginalVideo)
                if (!arrayXMPPChatData[position].isMine) {
                    fullScreenMediaViewIntent.putExtra("_messageUserName", arrayXMPPChatData[position].strOpponentName)
                } else {
                    fullScreenMediaViewIntent.putExtra("_messageUserName", MyApplication.getAppPref().firstName + " " + MyApplication.getAppPref().lastName)
                }
                mContext.startActivity(fullScreenMediaViewIntent)
            }
        })


    }


    /**
     * Binds a received text message. The plain decoded text is set first, and handleTextSearch at
     * the end replaces it with the spanned version, so handleTextSearch must stay the last write
     * to textMessage.
     */
    private fun setTextMessageLeft(position: Int, holder: P2PChatTextLeftViewHolder) {

        setRowBackground(holder.rowFg)

        if (arrayXMPPChatData[position].isPrivateModeOn) {

            if (arrayXMPPChatData[position].strPrivateModeEndTime!!.toLong() != 0L &&
                    arrayXMPPChatData[position].strPrivateModeEndTime!!.toLong() < CommonUtils.getCurrentUTCTimeStamp()) {
                removeExpired(position)
            } else {
                show(holder.txtTimerCount)
                startAnimationForCounter(holder.txtTimerCount)

                holder.timer = setEndTimer(arrayXMPPChatData[position])
                holder.timerTick?.cancel()

                if (position < arrayXMPPChatData.size) {

                    holder.timerTick = setTickTimer(holder.txtTimerCount, arrayXMPPChatData[position])
                }
            }
        } else {
            if (!arrayXMPPChatData[position].isRead) {
                arrayXMPPChatData[position].isRead = true
                arrayXMPPChatData[position].messageStatus = "3"
                mXmppDatabaseManager.updateP2PChatEndTimeStatus(arrayXMPPChatData[position].messageStatus, arrayXMPPChatData[position].strMessageTime, arrayXMPPChatData[position].strPrivateModeEndTime)
            }
            hide(holder.txtTimerCount)
        }
        // This plain text stays on screen only if handleTextSearch returns early or throws before
        // any setColor call.
        holder.textMessage.text = CommonUtils.decodeString(arrayXMPPChatData[position].strMessageContent)


        holder.textTime.text = CommonUtils.getChatMessageTimeFormat(arrayXMPPChatData[position].strMessageTime)

        setUserNameOnCell(position, holder.txtUserName)
        setTimeHeader(position, holder.lnrParentTime, holder.tvTimeHeader)
        hide(holder.ivMessageStatus)
        hide(holder.ivOpponentUserProfile)

        if (!(position < 0 || position > (itemCount - 2))) {

            if (!arrayXMPPChatData[position].isRead && arrayXMPPChatData[position + 1].isRead) {
                show(holder.lnrParentUnread)

                holder.tvUnreadMessageCount.setText(unReadMessagesCount.toString())

                val unreadMesssagesText = if (unReadMessagesCount > 1)
                    mContext.getString(R.string.unread_messages)
                else
                    mContext.getString(R.string.unread_message)
                holder.tvUnreadMessageText.setText(unreadMesssagesText)
            } else {
                hide(holder.lnrParentUnread)
            }
        } else {
            hide(holder.lnrParentUnread)
        }

        setDeleteMessageClick(position, holder.linearDeleteChat)
        // Must follow the plain-text assignment above, since this call rebuilds textMessage from
        // the message content with mention and search spans.
        handleTextSearch(holder.textMessage, position)

    }

    /**
     * Binds an own text message. It differs from the received side only by waiting for
     * isDissolveRead before timers start and by drawing the receipt with setChatMessageStatus.
     */
    private fun setTextMessageRight(position: Int, holder: P2PChatTextRightViewHolder) {

        setRowBackground(holder.rowFg)

        if (arrayXMPPChatData[position].isPrivateModeOn) {
            if (arrayXMPPChatData[position].isDissolveRead) {
                if (arrayXMPPChatData[position].strPrivateModeEndTime!!.toLong() != 0L && arrayXMPPChatData[position].strPrivateModeEndTime!!.toLong() < CommonUtils.getCurrentUTCTimeStamp()) {
                    removeExpired(position)

                } else {

                    show(holder.txtTimerCount)
                    startAnimationForCounter(holder.txtTimerCount)
                    holder.timer = setEndTimer(arrayXMPPChatData[position])
                    holder.timerTick?.cancel()

                    if (position < arrayXMPPChatData.size) {
                        holder.timerTick = setTickTimer(holder.txtTimerCount, arrayXMPPChatData[position])
                    }
                }
            } else {
                if (!arrayXMPPChatData[position].isRead) {
                    arrayXMPPChatData[position].isRead = true
                    arrayXMPPChatData[position].messageStatus = "3"
                    mXmppDatabaseManager.updateP2PChatEndTimeStatus(arrayXMPPChatData[position].messageStatus, arrayXMPPChatData[position].strMessageTime, arrayXMPPChatData[position].strPrivateModeEndTime)
                }

                hide(holder.txtTimerCount)
            }
        } else {
            if (!arrayXMPPChatData[position].isRead) {
                arrayXMPPChatData[position].isRead = true
                arrayXMPPChatData[position].messageStatus = "3"
                mXmppDatabaseManager.updateP2PChatEndTimeStatus(arrayXMPPChatData[position].messageStatus, arrayXMPPChatData[position].strMessageTime, arrayXMPPChatData[position].strPrivateModeEndTime)
            }

            hide(holder.txtTimerCount)
        }

        holder.textMessage.text = CommonUtils.decodeString(arrayXMPPChatData[position].strMessageContent)

        holder.textTime.text = CommonUtils.getChatMessageTimeFormat(arrayXMPPChatData[position].strMessageTime)



        setUserNameOnCell(position, holder.txtUserName)
        setChatMessageStatus(position, holder.ivMessageStatus, holder.ivOpponentUserProfile)
        setTimeHeader(position, holder.lnrParentTime, holder.tvTimeHeader)

        if (!(position < 0 || position > (itemCount - 2))) {

            if (!arrayXMPPChatData[position].isRead && arrayXMPPChatData[position + 1].isRead) {
                show(holder.lnrParentUnread)

                holder.tvUnreadMessageCount.setText(unReadMessagesCount.toString())

                val unreadMesssagesText = if (unReadMessagesCount > 1)
                    mContext.getString(R.string.unread_messages)
                else
                    mContext.getString(R.string.unread_message)
                holder.tvUnreadMessageText.setText(unreadMesssagesText)
            } else {
                hide(holder.lnrParentUnread)
            }
        } else {
            hide(holder.lnrParentUnread)
        }


        setDeleteMessageClick(position, holder.linearDeleteChat)
        handleTextSearch(holder.textMessage, position)

    }

    /**
     * Shows the sender label only where the sender changes at position + 1, and on the last row,
     * which has no later row to group with. For senders [A, A, B], index 0 is hidden, index 1
     * shows A and index 2 shows B. Own rows show loginUserName; received rows show
     * strOpponentName.
     */
    private fun setUserNameOnCell(position: Int, txtUserName: TextView) {
        if (!(position + 1 < 0 || position + 1 >= arrayXMPPChatData.size)) {
            // Sender ids are compared ignoring case.
            if (arrayXMPPChatData[position].strFromID.equals(arrayXMPPChatData[position + 1].strFromID, true)) {

                txtUserName.visibility = View.GONE
            } else {
                txtUserName.visibility = View.VISIBLE;

                if (arrayXMPPChatData[position].isMine) {
                    txtUserName.text = loginUserName
                } else {
                    txtUserName.text = arrayXMPPChatData[position].strOpponentName
                }

            }
        } else if (position == arrayXMPPChatData.size - 1) {
            txtUserName.visibility = View.VISIBLE;
            if (arrayXMPPChatData[position].isMine) {
                txtUserName.text = loginUserName
            } else {
                txtUserName.text = arrayXMPPChatData[position].strOpponentName
            }
        } else {
            // Reached only for a position outside the list.
            txtUserName.visibility = View.GONE
        }
    }

    /**
     * Shows the decoded content as a caption, or hides the view when it decodes to nothing. Hiding
     * also clears a caption left on a recycled holder.
     */
    private fun setTextMessageContent(position: Int, textMessage: TextView) {
        val strContent = CommonUtils.decodeString(arrayXMPPChatData[position].strMessageContent)
        if (!strContent.equals("", true)) {
            textMessage.visibility = View.VISIBLE
            textMessage.setText(strContent)
        } else {
            textMessage.visibility = View.GONE
        }
    }

    /**
     * Maps messageStatus to a receipt: "0" clock, "1" single tick, "2" double tick, "3" read tick
     * or, on the lastReadMessageId row, the opponent's avatar, "4" read tick on own rows only,
     * anything else no icon. The icon is cleared and the avatar hidden first because a recycled
     * holder keeps the previous row's views.
     */
    private fun setChatMessageStatus(position: Int, ivMessageStatus: ImageView, ivOpponentUserProfile: ImageView) {
        ivMessageStatus.setImageDrawable(null)
        hide(ivOpponentUserProfile)

        when (arrayXMPPChatData[position].messageStatus) {
            "0" -> {
                show(ivMessageStatus)
                ivMessageStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_chat_clock))
            }

            "1" -> {
                show(ivMessageStatus)
                ivMessageStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_chat_single_tick))
            }
            "2" -> {
                show(ivMessageStatus)
                ivMessageStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_chat_double_tick))
            }
            "3" -> {
                // The last message read by the opponent shows their profile picture instead of the tick
                if (lastReadMessageId == arrayXMPPChatData[position].strMessageTime) {
                    show(ivOpponentUserProfile)
                    hide(ivMessageStatus)
                    CommonUtils.displayImageWithNormalView(strOpponentProfilePicture, mContext, ivOpponentUserProfile, R.drawable.placeholder_circle)
                } else {
                    show(ivMessageStatus)
                    ivMessageStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_p2p_chat_double_tick))
                }
            }
            "4" -> {
                // A received row with status "4" gets no icon set, so the cleared drawable from
                // the top of this method stays.
                if (arrayXMPPChatData[position].isMine) {
                    show(ivMessageStatus)
                    ivMessageStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_p2p_chat_double_tick))
                }
            }
            else -> {
                ivMessageStatus.setImageDrawable(null)
            }
        }
    }

    /**
     * Fills a notice row. The decoded content is the default text. Mode-change types replace it
     * with fixed strings and show the dissolve icon, and screenshot notices change the user's own
     * name to "You".
     */
    private fun setGeneralMessage(position: Int, holder: P2PChatGeneralViewHolder) {
        if (position != -1 && position < arrayXMPPChatData.size) {
            val generalMessageText = CommonUtils.decodeString(arrayXMPPChatData[position].strMessageContent)
            holder.tvGeneralMessage.text = (generalMessageText)
            if (arrayXMPPChatData[position].strMessageType.equals("PrivateModeOn", true)) {
                holder.tvGeneralMessage.text = ("Dissolve mode on")
                holder.ivDissolveIcon.visibility = View.VISIBLE
                // Side effect: this also sets the adapter-wide allowDissolveMode from whichever
                // mode row is bound last.
                allowDissolveMode = true
            } else if (arrayXMPPChatData[position].strMessageType.equals("PrivateModeOff", true)) {
                holder.tvGeneralMessage.text = ("Dissolve mode off")
                holder.ivDissolveIcon.visibility = View.VISIBLE
                allowDissolveMode = false
            } else if (arrayXMPPChatData[position].strMessageType.equals("screenshotcapture", true)) {
                val generalMessageText: String = CommonUtils.decodeString(arrayXMPPChatData[position].strMessageContent)
                val sentence = generalMessageText
                // replace changes every occurrence of loginUserName in the notice, not just the
                // first.
                if (sentence.contains(loginUserName)) {
                    val replacedText = sentence.replace("$loginUserName", "You")
                    holder.tvGeneralMessage.text = replacedText
                } else {
                    holder.tvGeneralMessage.text = sentence
                }
                holder.ivDissolveIcon.visibility = View.GONE
            }
        }
    }

    /**
     * Loads the opponent's picture centre-cropped with no crossfade, using the same placeholder
     * while it loads and when it fails.
     */
    private fun setOpponentUserData(imageView: ImageView) {

        Glide.with(mContext).load(strOpponentProfilePicture).centerCrop().dontAnimate().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView)

    }

    /**
     * The listener gets the clicked layout and the position from this bind; it does not look the
     * position up again at click time.
     */
    private fun setDeleteMessageClick(position: Int, deleteLayout: LinearLayout) {
        deleteLayout.setOnClickListener {
            onItemViewClickListener.onItemViewClick(deleteLayout, position)
        }
    }

    /**
     * The date header compares each message with the one at position + 1 and appears only when
     * their calendar day differs. For example, day 120 next to day 119 shows the header on the
     * day-120 row. The last index gets no header.
     */
    private fun setTimeHeader(position: Int, lnrParentTime: LinearLayout, tvTimeHeader: TextView) {

        if (position < 0 || position > (itemCount - 2)) {
            hide(lnrParentTime)
        } else {
            val calMessage: Calendar = Calendar.getInstance()
            val calHeader: Calendar = Calendar.getInstance()
            //Current Day
            val calCheckToday: Calendar = Calendar.getInstance()
            //Yesterday
            val calCheckYesterDay: Calendar = Calendar.getInstance()
            // Calendar.add rolls over month and year boundaries, so isSameDay finds yesterday even
            // on the first day of a month or year.
            calCheckYesterDay.add(Calendar.DATE, -1)

            // strMessageTime must parse as a Long, which setTimeInMillis reads as epoch
            // milliseconds. A non-numeric value throws, and onBindViewHolder's catch ends the
            // bind.
            calMessage.setTimeInMillis(arrayXMPPChatData[position].strMessageTime.toLong());

            calHeader.setTimeInMillis(arrayXMPPChatData[position + 1].strMessageTime.toLong());

            // The year and DAY_OF_YEAR are compared.
            if (CommonUtils.isSameDay(calMessage, calHeader)) {
                hide(lnrParentTime)
            } else {
                when {
                    // Today is checked before yesterday. Older days are formatted with
                    // Constant.outPutDateFromMeTab through CommonUtils.getConvertUTCtoLocal.
                    CommonUtils.isSameDay(calCheckToday, calMessage) -> {
                        tvTimeHeader.setText("Today")
                    }
                    CommonUtils.isSameDay(calCheckYesterDay, calMessage) -> {
                        tvTimeHeader.setText("Yesterday")
                    }
                    else -> {

                        tvTimeHeader.setText(CommonUtils.getConvertUTCtoLocal(arrayXMPPChatData[position].strMessageTime, Constant.outPutDateFromMeTab))
                    }
                }
                show(lnrParentTime)
            }

        }
    }

    /** Sizes the view from the loaded image, as CommonUtils.loadScaledImage does. */
    fun loadImage(imageUrl: String, imageView: ImageView) {
        CommonUtils.loadScaledImage(mContext, imageUrl, imageView)
    }

    companion object {
        private val TAG = P2PChatAdapter::class.java.simpleName
    }

    /**
     * A row whose dissolve time is up when bound leaves the list after the layout pass, where the
     * list can change as the adapter is told.
     */
    private fun removeExpired(position: Int) {
        // The message object is captured now and looked up again when the posted block runs. Rows
        // inserted or removed in between therefore do not change which message is dropped, and a
        // message already gone is skipped.
        val expired = arrayXMPPChatData[position]
        Handler(Looper.getMainLooper()).post {
            val index = arrayXMPPChatData.indexOf(expired)
            if (index != -1) {
                arrayXMPPChatData.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }

    /**
     * Cancels only the end timers in arrayTimer; tick timers are held by the holders. The list
     * itself is not emptied.
     */
    fun cancelAllCountDownTimer() {
        for (timer in arrayTimer) {
            timer.cancel()
        }

    }

    /**
     * Each message-row binder calls this first, so a recycled row does not keep the previous
     * mode's colour.
     */
    private fun setRowBackground(rowFg: LinearLayout) {
        if (isPrivateModeOn)
            rowFg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.backgroundDissolveOn));
        else
            rowFg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.background));
    }

    /**
     * An empty value means no search is running; setColor then paints occurrences that are not
     * focused transparent instead of yellow.
     */
    var searchString :  String = ""
    /**
     * Builds the highlighted text for a text row. First it applies stripTagIds, then it turns
     * each pair of markers into one coloured span. Does nothing when the list is empty. Otherwise
     * the caller must pass a valid position.
     */
    private fun handleTextSearch(textView: TextView, position: Int) {
        if (arrayXMPPChatData.size != 0) {
            val strContent = CommonUtils.decodeString(arrayXMPPChatData[position].getStrMessageContent())
            var str: String = "" + strContent
            str = stripTagIds(str)
            try {
                val arraySpan = java.util.ArrayList<SpanModel>()
                // Each pair of markers delimits a span to highlight; both markers are stripped from the text
                while (str.contains("SocialApp@203.0.113.10")) {
                    // Example, with M standing for the marker: "hi MtagM ok" has its first M at 3,
                    // so start is 3. After that M is removed, the next M sits at 6, so end is 6,
                    // and "hi tag ok" colours "tag". An unpaired marker leaves end at -1, which
                    // setSpan rejects, and control goes to the catch.
                    val model = SpanModel()
                    model.start = str.indexOf("SocialApp@203.0.113.10")
                    str = str.replaceFirst("SocialApp@203.0.113.10".toRegex(), "")
                    model.end = str.indexOf("SocialApp@203.0.113.10")
                    str = str.replaceFirst("SocialApp@203.0.113.10".toRegex(), "")
                    arraySpan.add(model)

                }
                setColor(textView, position, str, arraySpan)
            } catch (e: Exception) {
                e.printStackTrace()
                // The fallback shows the decoded text without stripping and without mention
                // colours; search occurrences are still applied to it.
                setColor(textView, position, "" + strContent, java.util.ArrayList<SpanModel>())
            }
        }
    }

    /**
     * Handles each tagged piece of the form marker|first|second|marker. It deletes "|" plus the
     * second field from the whole message, not only inside the match, and then removes the bar
     * next to each marker. So marker|first|second|marker becomes marker first marker, which
     * handleTextSearch can pair. The matcher scans the original text while str changes, so later
     * matches are still found.
     */
    private fun stripTagIds(msg_tagged: String): String {
        var str: String = msg_tagged
        val regex: String = "\\SocialApp@[0-9]*\\.[0-9]*\\.[0-9]*\\.[0-9]*\\|(.*?)\\|(.*?)\\|SocialApp@[0-9]*\\.[0-9]*\\.[0-9]*\\.[0-9]*"
        val pattern: Pattern = Pattern.compile("" + regex + "")
        val matcher: Matcher = pattern.matcher(str)
        while (matcher.find()) {
            // Only group 2 is removed; group 1 stays as the visible text that the mention span
            // will colour.
            for (i in 1..matcher.groupCount()) {
                Log.e("", "regex>> " + i + ": " + matcher.group(i) + "")
                if (i == 2) {
                    str = str.replace("|" + matcher.group(i), "")
                }
            }
        }
        return str.replace("SocialApp@203.0.113.10" + "|", "SocialApp@203.0.113.10").replace("|" + "SocialApp@203.0.113.10", "SocialApp@203.0.113.10")
    }

    /**
     * Layers two kinds of span. Marker spans get the mention colour. Search occurrences get a
     * background. The occurrence offsets index into the text passed here, after marker stripping,
     * and they must lie within its length.
     */
    private fun setColor(tvMessage: TextView, position: Int, messageContect: String?, arraySpan: java.util.ArrayList<SpanModel>) {
        val spannable = SpannableStringBuilder(messageContect)
        if (arraySpan.size > 0) {
            for (i in arraySpan.indices) {
                // Each pair gets a new ForegroundColorSpan, since setting one span object again
                // moves it rather than adding a second range. Marker spans are exclusive at both
                // ends, so text typed at their edges is not coloured.
                val color = mContext.resources.getColor(R.color.mentionOnDark)
                val span = ForegroundColorSpan(color)
                val model = arraySpan[i]
                spannable.setSpan(span, model.start, model.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // The text is set early here; the final assignment below sets it again with any
            // occurrence backgrounds added.
            tvMessage.text = spannable
        }
        var arrayOccurrences = arrayXMPPChatData[position].getmOccurrencesList()
        if (arrayOccurrences != null && arrayOccurrences.size > 0) {
            for (i in 0 until arrayOccurrences.size) {
                val occurrences: Occurrences = arrayOccurrences.get(i)
                // The focused occurrence is red whether or not searchString is set. The other
                // occurrences are yellow during a search and transparent otherwise, which hides an
                // old highlight while the span stays in place. For start_pos 3 and end_pos 6,
                // characters 3 to 5 get the background.
                if (occurrences.isCurrentFocus) {
                    val span = BackgroundColorSpan(Color.RED)
                    spannable.setSpan(span, occurrences.start_pos, occurrences.end_pos, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                } else {
                    if (searchString.isEmpty()) {
                        val span = BackgroundColorSpan(Color.TRANSPARENT)
                        spannable.setSpan(span, occurrences.start_pos, occurrences.end_pos, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    } else {
                        val span = BackgroundColorSpan(Color.YELLOW)
                        spannable.setSpan(span, occurrences.start_pos, occurrences.end_pos, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }

                }
            }
        }
        tvMessage.text = spannable
    }


    private fun startAnimationForCounter(txtTimeCount: TextView) {
    }

}

/**
 * File-private wrappers, so the binders can call show(view) and hide(view) as plain functions;
 * each forwards to the imported kotlinUtils extension of the same name.
 */
private fun show(view: View) = view.show()
private fun hide(view: View) = view.hide()
