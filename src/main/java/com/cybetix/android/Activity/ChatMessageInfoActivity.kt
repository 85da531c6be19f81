/*
 * Shows one chat message from a group or event chat, along with which members have seen it and
 * which have received it. onCreate reads the message JSON and a member list from the intent
 * extras. It inflates a text, image/GIF, video or poll bubble into llMessageContainer and fills
 * it. It then splits the message's read, delivered and sent JSON into three lists, placing each
 * user only in the most advanced state they reached. The seen and delivered lists back two
 * RecyclerViews through LastAdapter. Local broadcasts received between onStart and onStop merge
 * newer status JSON into the stored message, rebuild the lists in place and notify the adapters.
 */
package com.cybetix.android.Activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.Adapter.PollOptionsAdapter
import com.cybetix.android.Adapter.PollProgressAdapter
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.BR
import com.cybetix.android.Model.CreatePollModels
import com.cybetix.android.Model.EventDetailsModel.DataBean.TaggedFriendBean
import com.cybetix.android.Model.XMPPEventChatData
import com.cybetix.android.Model.XMPPGroupChatData
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.databinding.CustomItemChatMessageInfoBinding
import com.cybetix.android.kotlinDataModel.ChatMessageUserInfo
import com.cybetix.android.kotlinDataModel.GroupMember
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.nitrico.lastadapter.LastAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Calendar

/**
 * Each instance handles one message, either a group message or an event message, chosen by which
 * intent extra key is present. Only one of messageInfoGROUP and messageInfoEVENT is ever assigned,
 * so code that touches them must check which one is initialized.
 */
class ChatMessageInfoActivity : AppCompatActivity() {
    val TAG: String = javaClass.getSimpleName()

    lateinit var rvSeenBy: RecyclerView
    lateinit var rvDeliveredTo: RecyclerView
    lateinit var ivBack: ImageView

    

    /**
     * Users the message was sent to but who have not yet reached the delivered or seen state. It
     * is rebuilt by manageListGroup and manageListEvent, but no adapter is bound to it.
     */
    private val sentToList: ArrayList<ChatMessageUserInfo> = ArrayList<ChatMessageUserInfo>()
    /**
     * Backing list for the rvDeliveredTo adapter. It is cleared and refilled in place, never
     * replaced, so the adapter created in setDeliveredTo keeps pointing at the current data. It
     * never holds a user who is also in seenByList.
     */
    private val deliveredToList: ArrayList<ChatMessageUserInfo> = ArrayList<ChatMessageUserInfo>()
    /**
     * Backing list for the rvSeenBy adapter. Like deliveredToList, it is mutated in place so
     * notifyDataSetChanged in refreshStatusLists shows the new contents.
     */
    private val seenByList: ArrayList<ChatMessageUserInfo> = ArrayList<ChatMessageUserInfo>()
    /**
     * Group members passed in through the "group_member_list" extra. Only its size is used, as the
     * total for the remaining counts.
     */
    private val groupMemberList: ArrayList<GroupMember> = ArrayList<GroupMember>()
    /**
     * Event members passed in through the "event_member_list" extra. manageListEvent prunes it to
     * people not marked as not going, then uses it both to filter the status lists and as the
     * total for the remaining counts.
     */
    private val eventMemberList: ArrayList<TaggedFriendBean> = ArrayList<TaggedFriendBean>()

    /**
     * Receives group status updates while the activity is started. It applies an update only when
     * it concerns the message shown here, then rebuilds and refreshes the lists.
     */
    private var mMessageStatusUpdateGROUP: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The broadcast must carry extras, or the !! throws. A missing "messageData" gives an
            // empty string, for which Gson returns null, and the null check below then ignores the
            // update.
            val strData: String = intent.getExtras()!!.getString("messageData", "")
            val xmppGroupChatData =
                Gson().fromJson(strData, XMPPGroupChatData::class.java)
            // The isInitialized check is needed because this receiver is also registered when the
            // screen shows an event message, in which case messageInfoGROUP is never assigned.
            if (xmppGroupChatData != null && this@ChatMessageInfoActivity::messageInfoGROUP.isInitialized) {
                // The message time string is the only key used to match the update to this
                // message. An update for any other message in the same chat is dropped.
                if (messageInfoGROUP.getStrMessageTime() == xmppGroupChatData.getStrMessageTime()) {
                    // Each status field is overwritten only when the update carries a non-blank
                    // value. A partial update therefore keeps the earlier read, delivered or sent
                    // data instead of wiping it.
                    if (!xmppGroupChatData.getMessageSendTo().isNullOrBlank()) {

                        messageInfoGROUP.setMessageSendTo(xmppGroupChatData.getMessageSendTo())
                    }
                    if (!xmppGroupChatData.getMessageDeliveredTo().isNullOrBlank()) {

                        messageInfoGROUP.setMessageDeliveredTo(xmppGroupChatData.getMessageDeliveredTo())
                    }
                    if (!xmppGroupChatData.getMessageReadBy().isNullOrBlank()) {


                        messageInfoGROUP.setMessageReadBy(xmppGroupChatData.getMessageReadBy())
                    }
                    // This must run before refreshStatusLists, because the refresh reads the
                    // rebuilt lists to set visibility and notify the adapters.
                    manageListGroup(messageInfoGROUP)
                    refreshStatusLists()
                }
            }
        }
    }

    /**
     * Event counterpart of mMessageStatusUpdateGROUP. It has the same matching by message time and
     * the same non-blank merge rules, but applies to messageInfoEVENT and rebuilds with
     * manageListEvent.
     */
    private var mMessageStatusUpdateEVENT: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val strData: String = intent.getExtras()!!.getString("messageData", "")
            val xmppEventChatData =
                Gson().fromJson(strData, XMPPEventChatData::class.java)
            // This receiver is registered even when a group message is shown, so the isInitialized
            // guard keeps it from touching the unassigned messageInfoEVENT.
            if (xmppEventChatData != null && this@ChatMessageInfoActivity::messageInfoEVENT.isInitialized) {
                // The update is ignored unless its message time equals the shown message's time.
                if (messageInfoEVENT.getStrMessageTime() == xmppEventChatData.getStrMessageTime()) {
                    if (!xmppEventChatData.getMessageSendTo().isNullOrBlank()) {
                        messageInfoEVENT.setMessageSendTo(xmppEventChatData.getMessageSendTo())
                    }
                    if (!xmppEventChatData.getMessageDeliveredTo().isNullOrBlank()) {
                        messageInfoEVENT.setMessageDeliveredTo(xmppEventChatData.getMessageDeliveredTo())
                    }
                    if (!xmppEventChatData.getMessageReadBy().isNullOrBlank()) {
                        messageInfoEVENT.setMessageReadBy(xmppEventChatData.getMessageReadBy())
                    }
                    // manageListEvent also filters the lists by event membership, so updated
                    // statuses from people who are not attending are dropped here as well.
                    manageListEvent(messageInfoEVENT)
                    refreshStatusLists()
                }
            }
        }
    }

    /**
     * Shows how many members have not yet seen the message. It is set only by manageListGroup or
     * manageListEvent.
     */
    lateinit var txtSeenRemaining: TextView
    /**
     * Shows how many members are counted as neither seen nor delivered. It is set only by
     * manageListGroup or manageListEvent.
     */
    lateinit var txtDeliveredRemaining: TextView

    /**
     * Both receivers are registered whatever the chat type, and each filters out updates that do
     * not apply. They stay active only between onStart and onStop, so updates sent while the
     * screen is stopped are not applied.
     */
    override fun onStart() {
        super.onStart()
        // Sets the animation style used for this activity's window transitions.
        window.setWindowAnimations(R.style.animation_slide_from_bottom_activity)
        LocalBroadcastManager.getInstance(this@ChatMessageInfoActivity).registerReceiver(
            mMessageStatusUpdateGROUP, IntentFilter(
                "BROADCAST.GROUP.MESSAGE.STATUS.UPDATE"
            )
        )
        LocalBroadcastManager.getInstance(this@ChatMessageInfoActivity).registerReceiver(
            mMessageStatusUpdateEVENT, IntentFilter(
                "BROADCAST.EVENT.MESSAGE.STATUS.UPDATE"
            )
        )
    }

    /**
     * Unregistering here pairs with the registration in onStart, so the receivers never outlive
     * the visible screen.
     */
    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(this@ChatMessageInfoActivity)
            .unregisterReceiver(mMessageStatusUpdateGROUP)
        LocalBroadcastManager.getInstance(this@ChatMessageInfoActivity)
            .unregisterReceiver(mMessageStatusUpdateEVENT)
    }

    /**
     * The exit transition is overridden right after finishing, so the screen leaves with the
     * bounce animation instead of the default one.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        overridePendingTransition(R.anim.nothing, R.anim.bounce_from_top_to_bottom)
    }

    /**
     * Theme id 1 gets the darkToolbar status bar color; any other id gets colorPrimary.
     */
    private fun setTheme() {
        val pref = MyApplication.getAppPref()
        if (pref.getThemeID() == 1) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.darkToolbar)
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
        }
    }

    /**
     * The order matters. Theme setup runs before super.onCreate and setContentView so the layout
     * is inflated with the chosen theme. initViews must come before initData, because binding the
     * bubble and computing the lists write to views found there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme()
        CommonUtils.setTheme(this@ChatMessageInfoActivity)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_message_info)
        // This finds the fixed views of the screen. The bubble's own views are looked up later by
        // initView, after the bubble layout has been inflated into llMessageContainer.
        initViews()
        initData()
        setViewListeners()
    }

    /**
     * Assigns the screen-level lateinit views and gives both status RecyclerViews a vertical
     * LinearLayoutManager.
     */
    @SuppressLint("ResourceType")
    private fun initViews() {
        tvTimeHeader = findViewById(R.id.tvTimeHeader)
        llMessageContainer = findViewById(R.id.llMessageContainer)
        ivBack = findViewById(R.id.ivBack)
        rvSeenBy = findViewById(R.id.rvSeenBy)
        rvDeliveredTo = findViewById(R.id.rvDeliveredTo)
        txtSeenRemaining = findViewById(R.id.txtSeenRemaining)
        txtDeliveredRemaining = findViewById(R.id.txtDeliveredRemaining)

        // Each list needs its layout manager before LastAdapter is attached in setSeenBy or
        // setDeliveredTo.
        rvSeenBy.setLayoutManager(LinearLayoutManager(this))
        rvDeliveredTo.setLayoutManager(LinearLayoutManager(this))


    }


    /**
     * Picks the event path when the "event_message_info" key exists and the group path otherwise.
     * It binds the bubble, builds the status lists, sets list visibility and attaches the two
     * adapters. The intent must have extras, and the matching member list extra must be present
     * and hold the expected serializable list, or the !! or the cast fails.
     */
    private fun initData() {


        if (intent.getExtras()!!
                .containsKey("event_message_info")
        ) {
            val messageInfoData =
                intent.getExtras()!!.getString("event_message_info")
            // An unchecked cast. A missing "event_member_list" extra makes it throw, because null
            // cannot be cast to the non-null ArrayList.
            eventMemberList.addAll(intent.getExtras()!!.getSerializable("event_member_list") as ArrayList<TaggedFriendBean>)
            Log.i(TAG, "messageInfoData:  $messageInfoData")
            // messageInfoEVENT is assigned here. From now on the event receiver can match updates
            // against it.
            messageInfoEVENT = Gson().fromJson(
                messageInfoData,
                XMPPEventChatData::class.java
            )

            // customize layout
            bindLayoutAsPerChatTypeEvent(messageInfoEVENT)
            // The event member list must already be filled at this point, because manageListEvent
            // filters the status lists against it.
            manageListEvent(messageInfoEVENT)
        } else {
            val messageInfoData =
                intent.getExtras()!!.getString("message_info")
            // An unchecked cast of the group member list. Its size later sets the remaining
            // counts.
            groupMemberList.addAll(intent.getExtras()!!.getSerializable("group_member_list") as ArrayList<GroupMember>)
            Log.i(TAG, "messageInfoData:  $messageInfoData")
            messageInfoGROUP = Gson().fromJson(
                messageInfoData,
                XMPPGroupChatData::class.java
            )

            // customize layout
            bindLayoutAsPerChatTypeGroup(messageInfoGROUP)
            // The bubble is bound before the lists are built, so a failure while binding the
            // message data stops the screen before any status is shown.
            manageListGroup(messageInfoGROUP)
        }

        // Visibility of the two recycler views is set here from the lists built during initData,
        // and again by refreshStatusLists after each status update.
        if (deliveredToList.isEmpty()) {
            rvDeliveredTo.setVisibility(View.GONE)
        } else {
            rvDeliveredTo.setVisibility(View.VISIBLE)
        }
        if (seenByList.isEmpty()) {
            rvSeenBy.setVisibility(View.GONE)
        } else {
            rvSeenBy.setVisibility(View.VISIBLE)
        }
        // Adapters are attached only once, here. Later changes reach the screen through
        // refreshStatusLists, which relies on the same list instances.
        setSeenBy()
        setDeliveredTo()
    }

    /**
     * Chooses a bubble layout from the message type, compared ignoring case: Text, Image or Gif
     * (both use the image layout), Video, or Poll. Any other type inflates nothing, so no bubble
     * views are assigned and no message data is set.
     */
    private fun bindLayoutAsPerChatTypeGroup(messageInfo: XMPPGroupChatData) {
        if (messageInfo.getStrMessageType().equals("Text", true)) {
            val inflater = LayoutInflater.from(this)
            val view: View =
                inflater.inflate(R.layout.custom_item_chat_text, llMessageContainer, false)
            // The view must be added to llMessageContainer before initView, because initView finds
            // its children by searching the container.
            llMessageContainer.addView(view)
            initView(llMessageContainer, "text")
            setTextMessageData(
                messageInfo.getStrLikeCount(),
                messageInfo.isLiked(),
                messageInfo.getStrMessageTime(),
                messageInfo.getRole_name(),
                messageInfo.getStrOpponentImage(),
                messageInfo.getFriend_note(),
                messageInfo.getStrOpponentName(),
                messageInfo.isMine(),
                messageInfo.getStrMessageContent(),
                messageInfo.getRelationship_status_updated(),
                messageInfo.getUser_birthdate()
            )
        } else if (messageInfo.getStrMessageType()
                .equals("Image", true) ||
            messageInfo.getStrMessageType().equals(
                "Gif", true
            )
        ) {
            // Image and GIF messages share the image layout and the image setter, which receives
            // both the original and the edited URL.
            val inflater = LayoutInflater.from(this)
            var view: View? = null
            view = inflater.inflate(R.layout.custom_item_chat_image, llMessageContainer, false)
            llMessageContainer.addView(view)
            initView(llMessageContainer, "image")
            setImageMessageData(
                messageInfo.getStrLikeCount(),
                messageInfo.isLiked(),
                messageInfo.getStrMessageTime(),
                messageInfo.getRole_name(),
                messageInfo.getStrOpponentImage(),
                messageInfo.getFriend_note(),
                messageInfo.getStrOpponentName(),
                messageInfo.isMine(),
                messageInfo.getStrMessageContent(),
                messageInfo.getRelationship_status_updated(),
                messageInfo.getUser_birthdate(),
                messageInfo.getStrOriginalImageURL(),
                messageInfo.getStrEditedImageURL()
            )
        } else if (messageInfo.getStrMessageType().equals("Video", true)) {
            // Video messages reuse the image view in their layout to show the video thumbnail.
            val inflater = LayoutInflater.from(this)
            var view: View? = null
            view = inflater.inflate(R.layout.custom_item_chat_video, llMessageContainer, false)
            llMessageContainer.addView(view)
            initView(llMessageContainer, "video")
            setVideoMessageData(
                messageInfo.getStrLikeCount(),
                messageInfo.isLiked(),
                messageInfo.getStrMessageTime(),
                messageInfo.getRole_name(),
                messageInfo.getStrOpponentImage(),
                messageInfo.getFriend_note(),
                messageInfo.getStrOpponentName(),
                messageInfo.isMine(),
                messageInfo.getStrMessageContent(),
                messageInfo.getRelationship_status_updated(),
                messageInfo.getUser_birthdate(),
                messageInfo.getStrThumbVideo()
            )
        } else if (messageInfo.getStrMessageType().equals("Poll", true)) {
            // A poll's definition travels in the message content, and setPollMessageData decodes
            // and parses it.
            val inflater = LayoutInflater.from(this)
            val view: View =
                inflater.inflate(R.layout.custom_item_chat_poll, llMessageContainer, false)
            llMessageContainer.addView(view)
            initView(llMessageContainer, "poll")
            setPollMessageData(
                messageInfo.getStrLikeCount(),
                messageInfo.isLiked(),
                messageInfo.getStrMessageTime(),
                messageInfo.getRole_name(),
                messageInfo.getStrOpponentImage(),
                messageInfo.getFriend_note(),
                messageInfo.getStrOpponentName(),
                messageInfo.isMine(),
                messageInfo.getStrMessageContent(),
                messageInfo.getRelationship_status_updated(),
                messageInfo.getUser_birthdate()
            )
        }
    }

    /**
     * Same type dispatch as bindLayoutAsPerChatTypeGroup, reading the same fields from an event
     * message.
     */
    private fun bindLayoutAsPerChatTypeEvent(messageInfo: XMPPEventChatData) {
        if (messageInfo.getStrMessageType().equals("Text", true)) {
            val inflater = LayoutInflater.from(this)
            val view: View =
                inflater.inflate(R.layout.custom_item_chat_text, llMessageContainer, false)
            llMessageContainer.addView(view)
            initView(llMessageContainer, "text")
            setTextMessageData(
                messageInfo.getStrLikeCount(),
                messageInfo.isLiked(),
                messageInfo.getStrMessageTime(),
                messageInfo.getRole_name(),
                messageInfo.getStrOpponentImage(),
                messageInfo.getFriend_note(),
                messageInfo.getStrOpponentName(),
                messageInfo.isMine(),
                messageInfo.getStrMessageContent(),
                messageInfo.getRelationship_status_updated(),
                messageInfo.getUser_birthdate()
            )
        } else if (messageInfo.getStrMessageType()
                .equals("Image", true) ||
            messageInfo.getStrMessageType().equals(
                "Gif", true
            )
        ) {
            val inflater = LayoutInflater.from(this)
            var view: View? = null
            view = inflater.inflate(R.layout.custom_item_chat_image, llMessageContainer, false)
            llMessageContainer.addView(view)
            initView(llMessageContainer, "image")
            setImageMessageData(
                messageInfo.getStrLikeCount(),
                messageInfo.isLiked(),
                messageInfo.getStrMessageTime(),
                messageInfo.getRole_name(),
                messageInfo.getStrOpponentImage(),
                messageInfo.getFriend_note(),
                messageInfo.getStrOpponentName(),
                messageInfo.isMine(),
                messageInfo.getStrMessageContent(),
                messageInfo.getRelationship_status_updated(),
                messageInfo.getUser_birthdate(),
                messageInfo.getStrOriginalImageURL(),
                messageInfo.getStrEditedImageURL()
            )
        } else if (messageInfo.getStrMessageType().equals("Video", true)) {
            val inflater = LayoutInflater.from(this)
            var view: View? = null
            view = inflater.inflate(R.layout.custom_item_chat_video, llMessageContainer, false)
            llMessageContainer.addView(view)
            initView(llMessageContainer, "video")
            setVideoMessageData(
                messageInfo.getStrLikeCount(),
                messageInfo.isLiked(),
                messageInfo.getStrMessageTime(),
                messageInfo.getRole_name(),
                messageInfo.getStrOpponentImage(),
                messageInfo.getFriend_note(),
                messageInfo.getStrOpponentName(),
                messageInfo.isMine(),
                messageInfo.getStrMessageContent(),
                messageInfo.getRelationship_status_updated(),
                messageInfo.getUser_birthdate(),
                messageInfo.getStrThumbVideo()
            )
        } else if (messageInfo.getStrMessageType().equals("Poll", true)) {
            val inflater = LayoutInflater.from(this)
            val view: View =
                inflater.inflate(R.layout.custom_item_chat_poll, llMessageContainer, false)
            llMessageContainer.addView(view)
            initView(llMessageContainer, "poll")
            setPollMessageData(
                messageInfo.getStrLikeCount(),
                messageInfo.isLiked(),
                messageInfo.getStrMessageTime(),
                messageInfo.getRole_name(),
                messageInfo.getStrOpponentImage(),
                messageInfo.getFriend_note(),
                messageInfo.getStrOpponentName(),
                messageInfo.isMine(),
                messageInfo.getStrMessageContent(),
                messageInfo.getRelationship_status_updated(),
                messageInfo.getUser_birthdate()
            )
        }
    }

    /**
     * Rebuilds the three status lists from the group message's JSON and updates the remaining
     * counters. Seen comes first, then delivered minus anyone already seen, then sent minus anyone
     * delivered or seen. Users are matched by user id. Each JSON field is read only when
     * non-blank, so a blank field leaves its list empty.
     */
    @SuppressLint("SetTextI18n")
    private fun manageListGroup(messageInfo: XMPPGroupChatData) {
        // All three lists are cleared first, so repeated calls from the receiver replace the
        // contents rather than append duplicates.
        sentToList.clear()
        deliveredToList.clear()
        seenByList.clear()

        // CHECK SEEN BY STATUS
        if (!messageInfo.getMessageReadBy().isNullOrBlank()) {
            // The read-by JSON is parsed as a list of ChatMessageUserInfo and taken as is. Seen
            // has the highest precedence, so nothing is removed from it.
            seenByList.addAll(
                Gson().fromJson(
                    messageInfo.getMessageReadBy(),
                    object :
                        TypeToken<List<ChatMessageUserInfo?>?>() {}.type
                )
            )
        }

        // CHECK DELIVERED TO STATUS
        if (!messageInfo.getMessageDeliveredTo().isNullOrBlank()) {
            deliveredToList.addAll(
                Gson().fromJson(
                    messageInfo.getMessageDeliveredTo(),
                    object :
                        TypeToken<List<ChatMessageUserInfo?>?>() {}.type
                )
            )

            // The loop walks a copy because removing from deliveredToList while iterating over it
            // would throw ConcurrentModificationException.
            var deliveredListCopy: ArrayList<ChatMessageUserInfo> =
                ArrayList<ChatMessageUserInfo>()
            deliveredListCopy.addAll(deliveredToList)
            for (user in deliveredListCopy) {
                for (info in seenByList) {
                    // Users are matched by id rather than by object equality, because the
                    // delivered and read entries are separate objects parsed from different JSON
                    // strings.
                    if (user.getUser_id() == info.getUser_id()) {
                        deliveredToList.remove(user)
                    }
                }
            }
        }

        // CHECK SEND TO STATUS
        if (!messageInfo.getMessageSendTo().isNullOrBlank()) {
            sentToList.addAll(
                Gson().fromJson(
                    messageInfo.getMessageSendTo(),
                    object :
                        TypeToken<List<ChatMessageUserInfo?>?>() {}.type
                )
            )
            // This pass relies on ChatMessageUserInfo.equals, while the next pass matches by user
            // id. Whichever matches first removes the user.
            for (user in ArrayList(sentToList)) {
                if (deliveredToList.contains(user)) {
                    sentToList.remove(user)
                }
            }

            //remove duplicate from delivered to
            var sentToListCopy: ArrayList<ChatMessageUserInfo> =
                ArrayList<ChatMessageUserInfo>()
            // Removes anyone already counted as delivered from the sent list, matching by user id.
            sentToListCopy.addAll(sentToList)
            for (user in sentToListCopy) {
                for (info in deliveredToList) {
                    if (user.getUser_id() == info.getUser_id()) {
                        sentToList.remove(user)
                    }
                }
            }

            //remove duplicate from seen by
            sentToListCopy = java.util.ArrayList<ChatMessageUserInfo>()
            // A fresh copy is taken, because the previous pass may already have shrunk sentToList.
            sentToListCopy.addAll(sentToList)
            for (user in sentToListCopy) {
                for (info in seenByList) {
                    if (user.getUser_id() == info.getUser_id()) {
                        sentToList.remove(user)
                    }
                }
            }
        }
        // Example: 10 group members, 3 seen and 2 delivered. valueRemaining is 7, seen remaining
        // is 7 - 1 = 6, and delivered remaining is 7 - 2 - 1 = 4. Each count is one less than the
        // raw difference.
        val seenBy = seenByList.size
        val deliveredTo = deliveredToList.size
        val sentTo = sentToList.size
        val valueRemaining = groupMemberList.size - seenBy
        val valueRemainingSeen = valueRemaining - 1
        val valueRemainingDelivered = valueRemaining - deliveredTo - 1
        // Only an exact 0 hides the seen counter; any other value, including a negative one, is
        // written as "N remaining". The counter is never made visible again here, so once hidden
        // it stays hidden after later updates.
        if (valueRemainingSeen == 0) {
            txtSeenRemaining.setVisibility(View.GONE)
        } else {
            txtSeenRemaining.setText("$valueRemainingSeen remaining")
        }
        // The delivered counter follows the same rule: hidden only at exactly 0, otherwise set to
        // the computed text.
        if (valueRemainingDelivered == 0) {
            txtDeliveredRemaining.setVisibility(View.GONE)
        } else {
            txtDeliveredRemaining.setText("$valueRemainingDelivered remaining")
        }
    }

    /**
     * Event version of manageListGroup. It first drops members whose is_going is "No", then builds
     * the same seen, delivered and sent lists, keeping only users who are still in
     * eventMemberList. Its counters hide at zero or below.
     */
    @SuppressLint("SetTextI18n")
    private fun manageListEvent(messageInfo: XMPPEventChatData) {
        // The loop runs over a copy so eventMemberList can be pruned during iteration. The pruning
        // changes the field itself, so later calls start from the already pruned list.
        val temp = java.util.ArrayList<TaggedFriendBean>()
        temp.addAll(eventMemberList)
        // A member with a null is_going is kept; only an explicit "No", in any case, removes them.
        for (p in temp) {
            if (p.getIs_going() != null) {
                if (p.getIs_going().equals("No", ignoreCase = true)) {
                    eventMemberList.remove(p)
                }
            }
        }



        // The lists are cleared after pruning, so every rebuild reflects only the current JSON.
        sentToList.clear()
        deliveredToList.clear()
        seenByList.clear()

        // CHECK SEEN BY STATUS
        if (!messageInfo.getMessageReadBy().isNullOrBlank()) {
            seenByList.addAll(
                Gson().fromJson(
                    messageInfo.getMessageReadBy(),
                    object :
                        TypeToken<List<ChatMessageUserInfo?>?>() {}.type
                )
            )

            // remove users from seen list that are not participant of that event
            val seenUserListTemp = java.util.ArrayList<ChatMessageUserInfo>()
            // Seen entries from users who are not current event members are removed. For example,
            // someone who changed to "No" disappears from the seen list.
            seenUserListTemp.addAll(seenByList)

            for (user in seenUserListTemp) {
                var isParticipant = false
                // The inner loop goes through all members, even after a match is found; only
                // whether any id matched decides the outcome.
                for (p in eventMemberList) {
                    if (user.getUser_id() == p.getUser_id()) {
                        isParticipant = true
                    }
                }
                if (!isParticipant) {
                    seenByList.remove(user)
                }
            }
        }

        // CHECK DELIVERED TO STATUS
        if (!messageInfo.getMessageDeliveredTo().isNullOrBlank()) {
            deliveredToList.addAll(
                Gson().fromJson(
                    messageInfo.getMessageDeliveredTo(),
                    object :
                        TypeToken<List<ChatMessageUserInfo?>?>() {}.type
                )
            )

            // Each delivered user is removed if already seen or if not a member. remove on a user
            // no longer in the list does nothing, so both checks can safely hit the same user.
            var deliveredListCopy: java.util.ArrayList<ChatMessageUserInfo> =
                java.util.ArrayList<ChatMessageUserInfo>()
            deliveredListCopy.addAll(deliveredToList)
            for (user in deliveredListCopy) {
                for (info in seenByList) {
                    if (user.getUser_id() == info.getUser_id()) {
                        deliveredToList.remove(user)
                    }
                }
                // This membership check mirrors the one on the seen list.
                var isParticipant = false
                for (p in eventMemberList) {
                    if (user.getUser_id() == p.getUser_id()) {
                        isParticipant = true
                    }
                }
                // Non-members are removed even when the earlier loop already removed them as seen;
                // the second remove has no effect.
                if (!isParticipant) {
                    deliveredToList.remove(user)
                }
            }
        }

        // CHECK SEND TO STATUS
        if (!messageInfo.getMessageSendTo().isNullOrBlank()) {
            sentToList.addAll(
                Gson().fromJson(
                    messageInfo.getMessageSendTo(),
                    object :
                        TypeToken<List<ChatMessageUserInfo?>?>() {}.type
                )
            )
            // Like the group path, this first drops sent users equal to a delivered entry, then
            // matches by id below.
            for (user in ArrayList(sentToList)) {
                if (deliveredToList.contains(user)) {
                    sentToList.remove(user)
                }
            }

            //remove duplicate from delivered to
            var sentToListCopy: java.util.ArrayList<ChatMessageUserInfo> =
                java.util.ArrayList<ChatMessageUserInfo>()
            sentToListCopy.addAll(sentToList)
            for (user in sentToListCopy) {
                for (info in deliveredToList) {
                    if (user.getUser_id() == info.getUser_id()) {
                        sentToList.remove(user)
                    }
                }
                // Sent users who are not event members are also removed here.
                var isParticipant = false
                for (p in eventMemberList) {
                    if (user.getUser_id() == p.getUser_id()) {
                        isParticipant = true
                    }
                }
                if (!isParticipant) {
                    sentToList.remove(user)
                }
            }

            //remove duplicate from seen by
            sentToListCopy = java.util.ArrayList<ChatMessageUserInfo>()
            sentToListCopy.addAll(sentToList)
            for (user in sentToListCopy) {
                for (info in seenByList) {
                    if (user.getUser_id() == info.getUser_id()) {
                        sentToList.remove(user)
                    }
                }
            }
        }
        // Example: 8 remaining members and 2 seen, so valueRemaining is 6. Seen remaining is 5;
        // with 3 delivered, delivered remaining is 6 - 3 - 1 = 2.
        val seenBy = seenByList.size
        val deliveredTo = deliveredToList.size
        val sentTo = sentToList.size
        // The total is eventMemberList after pruning, so people not going are not counted as
        // outstanding.
        val valueRemaining = eventMemberList.size - seenBy
        val valueRemainingSeen = valueRemaining - 1
        val valueRemainingDelivered = valueRemaining - deliveredTo - 1
        // Unlike the group version, zero or negative values hide the counter. A negative count is
        // never displayed.
        if (valueRemainingSeen <= 0) {
            txtSeenRemaining.setVisibility(View.GONE)
        } else {
            txtSeenRemaining.setText("$valueRemainingSeen remaining")
        }
        if (valueRemainingDelivered <= 0) {
            txtDeliveredRemaining.setVisibility(View.GONE)
        } else {
            txtDeliveredRemaining.setText("$valueRemainingDelivered remaining")
        }
    }

    /**
     * Looks up the bubble's views inside llMessageContainer after a layout has been added there.
     * type decides which optional views are assigned. Views not looked up stay uninitialized, and
     * reading them throws UninitializedPropertyAccessException.
     */
    fun initView(llMessageContainer: LinearLayout, type: String) {
        tvUserRole = llMessageContainer.findViewById(R.id.tvUserRole)
        tvTime = llMessageContainer.findViewById(R.id.tvTime)
        tvLikeCounts = llMessageContainer.findViewById(R.id.tvLikeCounts)
        tvUserName = llMessageContainer.findViewById(R.id.tvUserName)
        tvNote = llMessageContainer.findViewById(R.id.tvNote)
        // tvMessage exists only for the text, image and video types, so the poll path must never
        // touch it.
        if (type.equals("video", ignoreCase = true) || type.equals(
                "image",
                ignoreCase = true
            ) || type.equals("text", ignoreCase = true)
        ) {
            tvMessage = llMessageContainer.findViewById(R.id.tvMessage)
        }
        // The poll widgets are assigned only for the poll type, which is the only one
        // setPollMessageData is called for.
        if (type.equals("poll", ignoreCase = true)) {
            tvPollQuestion = llMessageContainer.findViewById(R.id.tvPollQuestion)
            tvTotalVotes = llMessageContainer.findViewById(R.id.tvTotalVotes)
            tvVotingStatus = llMessageContainer.findViewById(R.id.tvVotingStatus)
            tvEndPoll = llMessageContainer.findViewById(R.id.tvEndPoll)
            ivVotingStatusIndicator = llMessageContainer.findViewById(R.id.ivVotingStatusIndicator)
            rvPollData = llMessageContainer.findViewById(R.id.rvPollData)
        }
        rlLike = llMessageContainer.findViewById(R.id.rlLike)
        rowFG = llMessageContainer.findViewById(R.id.rowFG)
        ivLikeFill = llMessageContainer.findViewById(R.id.ivLikeFill)
        ivLikeEmpty = llMessageContainer.findViewById(R.id.ivLikeEmpty)
        ivBirthday = llMessageContainer.findViewById(R.id.ivBirthday)
        ivRelationship = llMessageContainer.findViewById(R.id.ivRelationship)
        // ivChatImage is assigned only for image and video bubbles, the only two whose setters
        // load a bitmap into it.
        if (type.equals("video", ignoreCase = true) || type.equals(
                "image",
                ignoreCase = true
            )
        ) {
            ivChatImage = llMessageContainer.findViewById(R.id.ivChatImage)
        }
        // The profile picture is looked up for every type and filled by setUserData.
        imgChatProfilePicture = llMessageContainer.findViewById(R.id.imgChatProfilePicture)
    }

    /**
     * The back arrow routes through onBackPressed, so it gets the same exit animation as the
     * system back button.
     */
    private fun setViewListeners() {
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
    }

    /**
     * Binds each seen user to the chat message info item layout through the chatMessageInfo
     * binding variable. The empty block adds no extra per-item handling.
     */
    private fun setSeenBy() {
        LastAdapter(seenByList, BR.chatMessageInfo)
            .map<ChatMessageUserInfo, CustomItemChatMessageInfoBinding>(R.layout.custom_item_chat_message_info) { }
            .into(rvSeenBy)

    }

    /**
     * Called after a broadcast rebuilds the lists. It repeats the visibility rule from initData,
     * then notifies both adapters. This works only because seenByList and deliveredToList are the
     * same instances the adapters were built with.
     */
    private fun refreshStatusLists() {
        rvDeliveredTo.setVisibility(if (deliveredToList.isEmpty()) View.GONE else View.VISIBLE)
        rvSeenBy.setVisibility(if (seenByList.isEmpty()) View.GONE else View.VISIBLE)
        rvSeenBy.adapter?.notifyDataSetChanged()
        rvDeliveredTo.adapter?.notifyDataSetChanged()
    }

    /**
     * Same setup as setSeenBy, for the delivered list and rvDeliveredTo.
     */
    private fun setDeliveredTo() {
        LastAdapter(deliveredToList, BR.chatMessageInfo)
            .map<ChatMessageUserInfo, CustomItemChatMessageInfoBinding>(R.layout.custom_item_chat_message_info) { }
            .into(rvDeliveredTo)
    }

    /**
     * Message Data SetUp
     */
    private fun setTextMessageData(
        strLikeCount: String?, isLiked: String, strMessageTime: String, role_name: String?, strOpponentImage: String?, friend_note: String,
        strOpponentName: String?, isMine: Boolean, strMessageContent: String, relationship_status_updated: String,
        user_birthdate: String
    ) {
        // Shared header data comes first, then sender data and the birthday and relationship
        // icons. The text body is filled last.
        setCommonData(strLikeCount, isLiked, strMessageTime, role_name)
        setUserData(strOpponentImage, friend_note, strOpponentName, isMine)
        CommonUtils.setBirthday(ivBirthday, (user_birthdate))
        CommonUtils.setRelationship(ivRelationship, relationship_status_updated)

        // The content is passed through CommonUtils.decodeString before display, the same as every
        // other message body and the friend note.
        val data = CommonUtils.decodeString(strMessageContent)
        tvMessage.setText(data)

    }

    private fun setImageMessageData(
        strLikeCount: String?, isLiked: String, strMessageTime: String, role_name: String?, strOpponentImage: String?, friend_note: String,
        strOpponentName: String?, isMine: Boolean, strMessageContent: String, relationship_status_updated: String,
        user_birthdate: String, strOriginalImageURL: String?, strEditedImageURL: String?
    ) {
        // Same header and sender setup as the text bubble.
        setCommonData(strLikeCount, isLiked, strMessageTime, role_name)
        setUserData(strOpponentImage, friend_note, strOpponentName, isMine)
        CommonUtils.setBirthday(ivBirthday, (user_birthdate))
        CommonUtils.setRelationship(ivRelationship, relationship_status_updated)
        // An empty caption hides tvMessage, so an image with no text shows no empty line.
        val length: Int = strMessageContent.length
        if (length > 0) {

            val data = CommonUtils.decodeString(strMessageContent)
            tvMessage.setText(data)
            tvMessage.show()
        } else {

            tvMessage.hide()
        }

        // The edited image URL wins whenever it is non-empty; otherwise the original URL is used,
        // even if null.
        var strImage = strOriginalImageURL
        if (!strEditedImageURL.isNullOrEmpty())
            strImage = strEditedImageURL

        // The image is loaded as a Bitmap into a CustomTarget instead of straight into
        // ivChatImage, so CommonUtils.scaleImage can set it on the view once it is ready.
        Glide.with(this@ChatMessageInfoActivity)
            .asBitmap()
            .load(strImage)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .dontAnimate()
            .placeholder(R.mipmap.placeholder_no_image)
            .error(R.mipmap.placeholder_no_image)
            .into(object : CustomTarget<Bitmap?>() {
                // Called on success with the decoded bitmap, which is then handed to the scaling
                // helper together with the image view.
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    CommonUtils.scaleImage(this@ChatMessageInfoActivity, ivChatImage, resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // this is called when imageView is cleared on lifecycle call or for
                    // some other reason.
                    // if you are referencing the bitmap somewhere else too other than this imageView
                    // clear it here as you can no longer have the bitmap
                }
            })
    }

    /**
     * Same as setImageMessageData, except that it shows strThumbVideo in ivChatImage instead of an
     * image URL.
     */
    private fun setVideoMessageData(
        strLikeCount: String?, isLiked: String, strMessageTime: String, role_name: String?, strOpponentImage: String?, friend_note: String,
        strOpponentName: String?, isMine: Boolean, strMessageContent: String, relationship_status_updated: String,
        user_birthdate: String, strThumbVideo: String?
    ) {
        setCommonData(strLikeCount, isLiked, strMessageTime, role_name)
        setUserData(strOpponentImage, friend_note, strOpponentName, isMine)
        CommonUtils.setBirthday(ivBirthday, (user_birthdate))
        CommonUtils.setRelationship(ivRelationship, relationship_status_updated)
        if (strMessageContent.length > 0) {

            val data = CommonUtils.decodeString(strMessageContent)
            tvMessage.setText(data)
            tvMessage.show()
        } else {

            tvMessage.hide()
        }

        // The thumbnail goes through the same bitmap target and scaling helper as an image
        // message.
        Glide.with(this@ChatMessageInfoActivity)
            .asBitmap()
            .load(strThumbVideo)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .dontAnimate()
            .placeholder(R.mipmap.placeholder_no_image)
            .error(R.mipmap.placeholder_no_image)
            .into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    CommonUtils.scaleImage(this@ChatMessageInfoActivity, ivChatImage, resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // this is called when imageView is cleared on lifecycle call or for
                    // some other reason.
                    // if you are referencing the bitmap somewhere else too other than this imageView
                    // clear it here as you can no longer have the bitmap
                }
            })
    }

    /**
     * The poll is stored as JSON in the message content. It is decoded, parsed as
     * CreatePollModels.DataBean, and then drives the question, total votes, status text, colored
     * indicator, options list and the end-poll button.
     */
    private fun setPollMessageData(
        strLikeCount: String?, isLiked: String, strMessageTime: String, role_name: String?, strOpponentImage: String?, friend_note: String,
        strOpponentName: String?, isMine: Boolean, strMessageContent: String, relationship_status_updated: String,
        user_birthdate: String
    ) {
        setCommonData(strLikeCount, isLiked, strMessageTime, role_name)
        setUserData(strOpponentImage, friend_note, strOpponentName, isMine)
        CommonUtils.setBirthday(ivBirthday, (user_birthdate))
        CommonUtils.setRelationship(ivRelationship, relationship_status_updated)

        val data = CommonUtils.decodeString(strMessageContent)
        // If the decoded content is not valid JSON for this model, Gson throws here and the bubble
        // is left partly filled.
        val createPoll  = Gson().fromJson(data, CreatePollModels.DataBean::class.java)
        tvPollQuestion.setText(createPoll.getPoll_question())
        tvTotalVotes.setText(createPoll.getPoll_total_vote())

        // Status "Open", in any case, means voting is still running; any other status is treated
        // as closed.
        if (createPoll.getPoll_status().equals("Open", ignoreCase = true)) {
            //    set end
            tvVotingStatus.setText("Voting ends on \n" + CommonUtils.getConvertUTCtoLocal(createPoll.getPoll_end_date(), Constant.INPUT_POLL_END_DATE, Constant.outputDateFormateForSameYear))
            // Open polls get the green indicator; closed polls get the red one.
            ivVotingStatusIndicator.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_green_bg))

            //    voting layout
            if (createPoll.getIs_your_vote().equals("1", ignoreCase = true)) {
                //    progress layout
                val totalVotes = (createPoll.getPoll_total_vote()).toInt()
                val pollOptionsDatas: List<CreatePollModels.DataBean.PollOptionsBean> = createPoll.getPoll_options()
                // totalVotes comes from toInt, so poll_total_vote must be a plain integer string
                // or this throws NumberFormatException. A user who has voted ("1") sees the
                // progress bars.
                val pollProgressAdapter = PollProgressAdapter(totalVotes, pollOptionsDatas, this)
                rvPollData.setLayoutManager(LinearLayoutManager(this))
                rvPollData.setAdapter(pollProgressAdapter)
            } else {
                //    poll layout
                val pollOptionsDatas: List<CreatePollModels.DataBean.PollOptionsBean> = createPoll.getPoll_options()
                // A user who has not voted sees the selectable options list instead. The two null
                // arguments are passed as is.
                val pollOptionsAdapter = PollOptionsAdapter(pollOptionsDatas, null, null, this)
                rvPollData.setLayoutManager(LinearLayoutManager(this))
                rvPollData.setAdapter(pollOptionsAdapter)
            }

            //    end poll button only for the poll owner
            if (createPoll.getPoll_owner_id().equals(MyApplication.getAppPref().getUserID().toString() + "", ignoreCase = true)) {
                // The end-poll button is shown only when poll_owner_id equals the logged-in user's
                // id converted to a string, compared ignoring case.
                tvEndPoll.show()

            } else {
                tvEndPoll.hide()
            }
        } else {
            //    set end
            tvVotingStatus.setText("Voting Closed")
            // A closed poll always shows the progress view and hides the end button, whether or
            // not the user voted.
            ivVotingStatusIndicator.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_red_bg))

            //    progress layout
            val totalVotes = (createPoll.getPoll_total_vote()).toInt()
            val pollOptionsDatas: List<CreatePollModels.DataBean.PollOptionsBean> = createPoll.getPoll_options()
            val pollProgressAdapter = PollProgressAdapter(totalVotes, pollOptionsDatas, this)
            rvPollData.setLayoutManager(LinearLayoutManager(this))
            rvPollData.setAdapter(pollProgressAdapter)

            //    end poll button gone
            tvEndPoll.hide()
        }
    }

    /**
     * Fills the parts common to every bubble type: role, time, day header, like count and like
     * state. strMessageTime is read as epoch milliseconds.
     */
    private fun setCommonData(strLikeCount: String?, isLiked: String, strMessageTime: String, role_name: String?) {
        // The text is set even when role_name is null or empty, but the view is then hidden, so
        // "(null)" or "()" is never visible.
        tvUserRole.setText("($role_name)")
        if (role_name.isNullOrEmpty()) {
            tvUserRole.hide()
        } else {
            tvUserRole.show()
        }
        // The time line uses CommonUtils.getChatMessageTimeFormat. The header above the bubble is
        // worked out separately below.
        tvTime.setText(CommonUtils.getChatMessageTimeFormat(strMessageTime))

        // today and yestarday are set from the current clock, with yestarday moved back one
        // calendar day. This lets the message date be compared by day.
        var date = Calendar.getInstance()
        var today = Calendar.getInstance()
        var yestarday = Calendar.getInstance()
        yestarday.add(Calendar.DATE, -1)
        val calendar = Calendar.getInstance()
        var temp: Long = 0
        if (!strMessageTime.isBlank())
            // A blank time falls back to 0 instead of failing. A non-numeric time makes toLong
            // throw NumberFormatException.
            temp = strMessageTime.toLong()
        date.setTimeInMillis(temp)
        temp = 0
        if (!strMessageTime.isBlank())
            temp = strMessageTime.toLong()
        calendar.setTimeInMillis(temp)
        // The header says "Today" or "Yesterday" when CommonUtils.isSameDay matches, and a
        // formatted date otherwise.
        if (CommonUtils.isSameDay(today, date)) {
            //today
            tvTimeHeader.setText("Today")
        } else if (CommonUtils.isSameDay(yestarday, date)) {
            //yestarday
            tvTimeHeader.setText("Yesterday")
        } else {
            // Older messages show their time converted to local time in the
            // Constant.outPutDateFromMeTab format.
            tvTimeHeader.setText(
                CommonUtils.getConvertUTCtoLocal(
                    strMessageTime, Constant.outPutDateFromMeTab
                )
            )
        }
        // The count is shown only when it is non-empty and parses to at least 1. A non-numeric
        // count throws NumberFormatException from toInt.
        if (!strLikeCount.isNullOrEmpty() && strLikeCount.toInt() >= 1) {

            tvLikeCounts.show()
            tvLikeCounts.setText(strLikeCount)
        } else {
            tvLikeCounts.hide()
        }

        // isLiked "1" selects the filled circle and icon; any other value, including an empty
        // string, shows the empty state.
        if (isLiked.equals("1", ignoreCase = true)) {
            rlLike.setBackground(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.circle_chat_like_filled
                )
            )
            ivLikeFill.show()
            ivLikeEmpty.hide()
        } else {
            rlLike.setBackground(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.circle_chat_like_empty
                )
            )
            ivLikeFill.hide()
            ivLikeEmpty.show()
        }

        // The like button gets a click listener with an empty body, so tapping it on this screen
        // changes nothing.
        rlLike.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
            }
        })
    }

    /**
     * Fills the sender area. Messages with isMine set show "Me", the own-chat background and the
     * logged-in user's stored profile URL. Other messages show the sender's name, a decoded friend
     * note and the sender's image.
     */
    private fun setUserData(strOpponentImage: String?, friend_note: String, strOpponentName: String?, isMine: Boolean) {
        // The friend note is cleared for the user's own messages, so a note from an earlier
        // binding never shows.
        if (isMine) {
            //logged in user data

            tvUserName.setText("Me")
            tvNote.setText("")
            rowFG.setBackgroundColor(ContextCompat.getColor(this, R.color.own_chat_color))
            // A gradient placeholder from CommonUtils stands in while the image loads and when it
            // fails. The image is center-cropped into the circular view.
            Glide.with(this@ChatMessageInfoActivity)
                .load(MyApplication.getAppPref().getUserProfileURL())
                .centerCrop()
                .dontAnimate()
                .placeholder(CommonUtils.getGradientImagePlaceHolder(this))
                .error(CommonUtils.getGradientImagePlaceHolder(this))
                .into(imgChatProfilePicture)
        } else {
            //      opponent user data

            tvUserName.setText(strOpponentName)
            rowFG.setBackgroundColor(ContextCompat.getColor(this, R.color.chatBackground))
            // A non-empty note is decoded and prefixed with "~ "; an empty note clears the text.
            val length: Int = friend_note.length
            if (length > 0) {
                val nameData = "~ " + CommonUtils.decodeString(friend_note)
                tvNote.setText(nameData)
            } else {
                tvNote.setText("")
            }
            // The sender's image URL may be null, in which case the gradient error placeholder is
            // used.
            Glide.with(this@ChatMessageInfoActivity)
                .load(strOpponentImage)
                .centerCrop()
                .dontAnimate()
                .placeholder(CommonUtils.getGradientImagePlaceHolder(this))
                .error(CommonUtils.getGradientImagePlaceHolder(this))
                .into(imgChatProfilePicture)
        }
    }

    /**
     * Registers this activity as the current one with MyApplication each time it comes to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        MyApplication.getInstance().setCurrentActivity(this)
    }

    /**
     * Set only on the group path in initData. The group receiver checks isInitialized before
     * reading it.
     */
    lateinit var messageInfoGROUP: XMPPGroupChatData
    /**
     * Set only on the event path in initData. The event receiver checks isInitialized before
     * reading it.
     */
    lateinit var messageInfoEVENT: XMPPEventChatData

    /**
     * Holds the single inflated bubble. initView searches within it, so only one bubble layout
     * should ever be added.
     */
    lateinit var llMessageContainer: LinearLayout

    //single message
    lateinit var tvTimeHeader: TextView
    /**
     * Bubble views below are assigned by initView from the inflated layout, except tvTimeHeader,
     * which initViews finds on the screen itself.
     */
    lateinit var rowFG: LinearLayout
    lateinit var imgChatProfilePicture: CircleImageView
    lateinit var tvUserName: TextView
    lateinit var tvUserRole: TextView
    lateinit var tvTime: TextView
    lateinit var ivLikeFill: ImageView
    lateinit var ivLikeEmpty: ImageView
    lateinit var tvLikeCounts: TextView
    lateinit var rlLike: RelativeLayout
    lateinit var tvNote: TextView
    lateinit var ivBirthday: ImageView
    lateinit var ivRelationship: ImageView

    //text
    lateinit var tvMessage: TextView

    //image and video
    lateinit var ivChatImage: ImageView

    //poll
    lateinit var tvPollQuestion: TextView
    /**
     * The poll views below are assigned only for poll bubbles and used only by setPollMessageData.
     */
    lateinit var tvTotalVotes: TextView
    lateinit var tvVotingStatus: TextView
    lateinit var tvEndPoll: TextView
    lateinit var ivVotingStatusIndicator: ImageView
    /**
     * Receives either a PollProgressAdapter or a PollOptionsAdapter, chosen by poll status and
     * whether the user has voted.
     */
    lateinit var rvPollData: RecyclerView

}
