/*
 * Runs one group chat screen: it keeps the group's messages from the local XMPP database in
 * chatList and shows them in a reversed RecyclerView with the newest at the bottom. It sends text,
 * media, likes, typing state and deletions over XMPP, and fetches group details, permissions,
 * polls and server history through ApiController, whose replies all come back through onSuccess.
 * onViewCreated registers the local broadcast receivers, builds views and adapters in init, starts
 * GroupDetailsThread, wires listeners and then reloads the chat. Broadcasts and API replies mostly
 * end in refreshChat, which refills chatList from the database. chatList, groupMembers and
 * suggestionMembers are shared by reference with their adapters, so they are changed in place and
 * followed by a notify call. The permission flags derived from groupSecurityPermissionModels
 * decide what the user may post or delete.
 */
package com.cybetix.android.Fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaScannerConnection
import android.media.ThumbnailUtils
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.ActionSheetDialog.BottomsheetMessaging
import com.cybetix.android.Activity.ActivityEventTicket
import com.cybetix.android.Activity.GroupInfoNewActivity
import com.cybetix.android.Activity.MainActivity
import com.cybetix.android.Adapter.GroupChatAdapterNew
import com.cybetix.android.Adapter.TagSuggestionAdapter
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.BubbleCamera.BubbleCameraActivity
import com.cybetix.android.CustomClass.CustomTypingEditText
import com.cybetix.android.CustomClass.RecyclerTouchListener
import com.cybetix.android.Database.XMPPDatabaseManager
import com.cybetix.android.Interface.OnApiResponseListener
import com.cybetix.android.Interface.OnItemViewClickListener
import com.cybetix.android.Model.CreatePollModels
import com.cybetix.android.Model.GroupMessageLoadHistory
import com.cybetix.android.Model.GroupSecurityPermissionModels
import com.cybetix.android.Model.LikeMessage
import com.cybetix.android.Model.Occurrences
import com.cybetix.android.Model.UploadMedia
import com.cybetix.android.Model.XMPPGroupChatData
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiController
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.Utility.KeyboardUtils
import com.cybetix.android.XMPP.ChatMessages.sendGROUPMessage
import com.cybetix.android.XMPP.ChatMessages.sendLIKEMessage
import com.cybetix.android.XMPP.ChatMessages.sendRemoveGroupMessage
import com.cybetix.android.XMPP.ChatMessages.sendTypingStatusGROUPorEVENT
import com.cybetix.android.XMPP.Connection.GroupJoinService
import com.cybetix.android.XMPP.ModelClasses.ChatMessageInfo
import com.cybetix.android.XMPP.Utils.storeGroupChatMessageHistory
import com.cybetix.android.XMPP.Utils.storeLikeChatMessageHistory
import com.cybetix.android.groupDetailsDatabase.GroupDetails
import com.cybetix.android.groupDetailsDatabase.GroupDetailsRepository
import com.cybetix.android.kotlinDataModel.ChatMetaData
import com.cybetix.android.kotlinDataModel.DeleteChatMessageModel
import com.cybetix.android.kotlinDataModel.GroupDetailsModelOptimized
import com.cybetix.android.kotlinDataModel.GroupDetailsOptimized
import com.cybetix.android.kotlinDataModel.GroupMember
import com.cybetix.android.kotlinDataModel.TypingGroupModel
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.show
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.ArrayList

import org.json.JSONObject

/**
 * Receives row clicks from GroupChatAdapterNew through OnItemViewClickListener, ApiController
 * replies through OnApiResponseListener, and picked mention suggestions through
 * TagSuggestionAdapter.OnItemClick.
 */
class GroupChatFragment : Fragment(), OnItemViewClickListener, OnApiResponseListener,
    TagSuggestionAdapter.OnItemClick {

    /**
     * Offset handed to getGroupChatDataFromDatabase by processPagination. It is set to
     * chatList.size, so each local page starts right after the rows already loaded.
     */
    var intOffsetID: Int = 0
    /**
     * Number of stored messages for this room, read once in init. While chatList is shorter than
     * this, scrolling pages from the local database. When it is zero at start and history is not
     * marked loaded, onViewCreated asks the server instead.
     */
    var intTotalMessageCount = 0

    /**
     * Written by the keyboard toggle listener registered in setListener.
     */
    var keyboardVisible = false

    //Adapter && ArrayLists
    var chatList = ArrayList<XMPPGroupChatData>()
    /**
     * This list object is handed to the chat adapter in init, so clearing or refilling it changes
     * what it displays.
     */
    private var groupMembers = ArrayList<GroupMember>()
    /**
     * The mention suggestion adapter gets this list in init. Filtering refills it in place.
     */
    private val suggestionMembers = ArrayList<GroupMember>()
    /**
     * Holds the full member list. Mention filtering always starts from here, because
     * suggestionMembers may hold a filtered subset.
     */
    private val copyGroupMembers = ArrayList<GroupMember>()
    /**
     * A new sheet is built on each showBottomSheetDialogFullscreen call. onActivityResult
     * dismisses it when a media result comes back while it is visible.
     */
    private var bottomsheetMessaging: BottomsheetMessaging? = null
    /**
     * Members currently typing, one entry per id. Its size picks the wording that
     * setTypingUserData shows.
     */
    private val userTypingDataList = ArrayList<TypingGroupModel>()
    /**
     * Positions in chatList that hold search hits. searchedTextIndexes points into this list, and
     * currentChildListIndex points into the occurrences of that message.
     */
    val searchedTextIndexesList = ArrayList<Int>()

    //Other
    private var groupDetail: GroupDetailsOptimized? = null
    /**
     * Current user's full name. It is used as the sender name on outgoing messages and in the
     * screenshot notice.
     */
    private var strUserName: String? = null
    private var strUserProfile: String? = null
    /**
     * Current user's XMPP address, built from the stored login name and the chat domain.
     */
    private var strFromUser: String? = null
    /**
     * XMPP room address for this group. It also serves as the key for every local database query
     * about the room.
     */
    var strToGroup: String? = null

    /**
     * Worker started and then joined by refreshChat.
     */
    private var threadFetchData: Thread? = null
    /**
     * Created in init. Message paging, sending, likes, polls and read-state updates all go through
     * this instance.
     */
    var mXmppDatabaseManager: XMPPDatabaseManager? = null
    /**
     * Built in setListener. enableChatViews attaches it to the message box and disableChatViews
     * detaches it, so typing events stop while there is no connection.
     */
    private var typingChangedListener: CustomTypingEditText.OnTypingModified? = null
    /**
     * Ensures the mention TextWatcher is attached only once per view. onDestroyView resets it,
     * because a recreated view has a new edit text that needs its own watcher.
     */
    private var isMentionWatcherAdded = false

    //db handler for group details
    lateinit var groupRepo: GroupDetailsRepository
    /**
     * Only the first entry of its data list is read. Its user_type picks the admin block, the
     * member block or full owner rights.
     */
    private var groupSecurityPermissionModels: GroupSecurityPermissionModels? = null

    /**
     * Index of the focused occurrence within the message that searchedTextIndexes points at.
     */
    var currentChildListIndex = 0
    var searchedTextIndexes = 0
    var groupId: String? = null
    private var groupName: String? = null
    private var groupImage: String? = null
    /**
     * Reversed layout manager, so adapter position 0, the newest message, sits at the bottom of
     * the screen.
     */
    private var mLayoutManager: LinearLayoutManager? = null
    /**
     * First and last visible adapter positions, refreshed on every scroll. They drive the
     * scroll-down arrow and the load-more trigger.
     */
    private var firstVisibleItemCount: Int = 0
    private var lastVisibleItemCount: Int = 0
    var unReadMessagesCount = 0

    //Boolean Variables
    private var isRequiredRefresh = false
    /**
     * Stops onScrolled from starting another page or history request while one is in flight.
     * processPagination and onFailure clear it.
     */
    private var isLoadingMoreChat = false
    /**
     * The posting flags all start false and only setPermissionData sets them. The send button
     * checks isHasPostText, and the other four go to the attachment sheet as arguments.
     */
    private var isHasPostText = false
    private var isHasPostImage = false
    private var isHasPostVideo = false
    private var isHasPostGif = false
    private var isHasAddPoll = false


    /**
     * Per-room record read from the writable database. isChatHistoryLoaded 0 means the server may
     * still hold older history. saveChatMetaData writes it back together with the draft text.
     */
    var chatMetaData = ChatMetaData()
    /**
     * Both controllers report to this fragment. The one built with true is used for deletes, poll
     * actions and media uploads.
     */
    var apiController: ApiController? = null;
    var apiControllerWithProgress: ApiController? = null;
    /**
     * These paths are kept between picking media in onActivityResult and the UploadMedia reply in
     * onSuccess. That reply clears them after sending.
     */
    private var ORIGINAL_IMAGE_PATH = ""
    private var THUMB_IMAGE_PATH = ""
    private var ORIGINAL_VIDEO_PATH = ""
    private var THUMB_VIDEO_PATH = ""
    private var media_caption = ""
    /**
     * Caption and type of the media being uploaded. They are cleared once the upload reply has
     * been sent as a message.
     */
    private var media_type = ""
    /**
     * Delete confirmation dialog. onSuccess dismisses it again when the server answers the delete.
     */
    private var dialogActionMode: Dialog? = null

    /**
     * Request code used when starting BubbleCameraActivity.
     */
    private val REQUEST_FOR_CUSTOM_CAMERA = 1010

    /**
     * strMessageTime of the last chatList entry, or "0" when the list is empty. New messages are
     * inserted at index 0, so this is the oldest loaded message, and it is used as the cursor for
     * server history.
     */
    var lastMessageTimestamp = "0"

    //Touch Listener
    private var onTouchListener: RecyclerTouchListener? = null

    /**
     * Sheet that wraps the chat area; init puts it in the collapsed state.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>? = null

    override fun onItemClick(listItem: GroupMember?) {
        val edtChat = requireView().findViewById<CustomTypingEditText>(R.id.edtChatMessage)
        // Holds the current text with its spans, so earlier blue tags can be carried over to the
        // rebuilt string.
        val oldSpannableString = edtChat.text!!

        val lengthOfEdittext = edtChat.text!!.toString().length
        val spanStylesobjects =
            oldSpannableString.getSpans(0, lengthOfEdittext, ForegroundColorSpan::class.java)
        // Splits on every "@" and drops trailing empty parts. Index 1 is the text after the first
        // "@", even when nothing comes before it ("@jo" gives ["", "jo"]).
        val mentionParts = "@".toRegex().split(edtChat.text!!.toString(), 0)
            .dropLastWhile { it.isEmpty() }.toTypedArray()

        val wordToFind = "@" + mentionParts[1]
        val word = edtChat.text!!.toString()

        // String.replace swaps every occurrence of "@" + fragment for "First Last". wrapTaggedNames
        // later matches this exact full-name form when the message is sent.
        val newString = word.replace(wordToFind, listItem?.first_name + " " + listItem?.last_name)
        // The old spans are copied at their old start and end offsets. These were measured before
        // the replacement changed the text length.
        val newSpannableString = SpannableString(newString)
        spanStylesobjects?.forEach {
            newSpannableString.setSpan(
                it,
                edtChat.text!!.getSpanStart(it),
                edtChat.text!!.getSpanEnd(it),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Colors the last N characters, where N is the length of the inserted name. For "Hi John
        // Smith" that is 10 characters, from index 3 to 13.
        newSpannableString.setSpan(
            ForegroundColorSpan(Color.BLUE),
            newString.length - (listItem?.first_name + " " + listItem?.last_name).length,
            newString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        edtChat.setText(newSpannableString)
        // Puts the cursor after the inserted name so typing continues at the end.
        edtChat.setSelection(edtChat.text!!.length)

        // Hide suggestions box
        requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE

    }

    /**
     * Arguments are read here, before onViewCreated. That way groupId and strToGroup are set
     * before any view setup or database query uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtils.setTheme(context)
        getArgumentBundleData()
    }

    /**
     * Applies sent, delivered and read status to the matching message on screen. strMessageTime
     * serves as the message key, and only the first match is changed. Blank fields in the update
     * never overwrite existing values.
     */
    private var mMessageStatusUpdate: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // An empty payload makes Gson return null, and the null check below skips it.
            val chatData = Gson().fromJson(intent.extras!!.getString("messageData", ""), XMPPGroupChatData::class.java)
            if (chatData != null) {
                for (i in chatList.indices) {
                    if (chatList[i].strMessageTime == chatData.strMessageTime) {
                        if (!chatData.messageSendTo.isNullOrBlank()) {
                            chatList[i].messageSendTo = chatData.messageSendTo
                        }
                        if (!chatData.messageDeliveredTo.isNullOrBlank()) {
                            chatList[i].messageDeliveredTo = chatData.messageDeliveredTo
                        }
                        if (!chatData.messageReadBy.isNullOrBlank()) {
                            chatList[i].messageReadBy = chatData.messageReadBy
                        }
                        Log.e("GroupChatFragment", "Message Acknowledge" + CommonUtils.decodeString(chatData.strMessageContent))
                        // Read receipts can change which message each member last read, so the
                        // read markers are rebuilt before the redraw.
                        getLastReadMessageUser()
                        requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)!!.adapter!!.notifyDataSetChanged()
                        break;
                    }
                }
            }
        }
    }

    /**
     * Fires after an upload finishes and reloads the chat with the loader shown.
     */
    private var mStanzaBroadcastReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                refreshChat(true)
            }
        }

    /**
     * A poll changed, so the chat is reloaded quietly without the loader.
     */
    private var mPollListener: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                refreshChat(false)
            }
        }

    /**
     * Expects JSON with group_id plus Admin and Member objects as strings. It replaces both blocks
     * in the first permission entry for this group only, then reapplies the flags. If permissions
     * have not loaded yet, the !! throws inside the try and the update is dropped.
     */
    private val mPermissionChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.e("CHT_GROUP","mPermissionChangeReceiver ")
            if (intent.getStringExtra("data") != null) {
                try {
                    val obj = JSONObject(intent.getStringExtra("data")!!)
                    if (groupId.equals(obj.getString("group_id"), true)) {
                        groupSecurityPermissionModels!!.data!![0].admin = Gson().fromJson(obj.getString("Admin"), GroupSecurityPermissionModels.DataBean.AdminBean::class.java)
                        groupSecurityPermissionModels!!.data!![0].member = Gson().fromJson(obj.getString("Member"), GroupSecurityPermissionModels.DataBean.MemberBean::class.java)
                        setPermissionData()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Only deletions tagged "delete_group_message" reload the chat.
     */
    internal var mDeleteChatMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getStringExtra("action_tag") == "delete_group_message") {
                refreshChat(false)
            }
        }
    }

    /**
     * Typing events are handled only when they belong to this group and come from another user.
     * Any other message type reloads the chat, whatever its group.
     */
    private val mChatMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val chatMessageType = intent.getStringExtra("type")
            val messageData = intent.getStringExtra("messageData")
            if (chatMessageType.equals("groupStartTyping", true) ||
                chatMessageType.equals("groupStopTyping", true)
            ) {
                // The sender's id is read from the JSON payload, so the user's own typing echo
                // never shows in the indicator.
                if (groupId == intent.getStringExtra("groupId") && JSONObject(messageData!!).optString("id") != MyApplication.getAppPref().userID.toString())
                    onBroadcastTypingMessage(chatMessageType, messageData)
            } else {
                refreshChat(false)
            }
        }
    }

    /**
     * Does nothing when the fragment has no arguments, which leaves groupId and strToGroup null.
     */
    private fun getArgumentBundleData() {
        if (arguments != null) {
            val bundle = requireArguments()

            groupId = bundle.getString("group_id")
            // Publishes which group is open; onDestroyView resets it to "".
            Constant.currentOpenGroupId = groupId ?: ""

            groupName = CommonUtils.decodeString(bundle.getString("group_name"))

            groupImage = bundle.getString("group_image")

            // For group id 42 this yields "group_42@socialappgroup." followed by CHAT_DOMAIN.
            strToGroup = "group_$groupId@socialappgroup.${MyApplication.CHAT_DOMAIN}"

            strFromUser =
                MyApplication.getAppPref().xmppLoginUserName + "@${MyApplication.CHAT_DOMAIN}"

            strUserName =
                MyApplication.getAppPref().firstName + " " + MyApplication.getAppPref().lastName

            strUserProfile = MyApplication.getAppPref().userProfileURL

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_group_chat, container, false)
    }

    /**
     * The order matters. init builds the behaviors, touch listener and adapters that setListener
     * wires. getChatMetaData must run before the history check reads isChatHistoryLoaded.
     * refreshChat joins its worker, so chatList is loaded by the time the check runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Receivers and replies update this view, so they live while it exists: registered here,
        // dropped in onDestroyView (the chat can stay on the back stack without its view).
        registerBroadcasts()
        init()
        setListener()
        setGroupData()
        getChatMetaData()
        refreshChat(true)
        // Server history is requested only when the local store is empty for this room and history
        // is not marked as fully loaded.
        if (intTotalMessageCount == 0 && chatMetaData.isChatHistoryLoaded == 0) {
            loadChatHistory()
        }
        requireView().findViewById<CustomTypingEditText>(R.id.edtChatMessage)!!
            .setHint("Say something...")


    }

    /**
     * Shows the "updating" label and asks for history older than lastMessageTimestamp. The reply
     * arrives as GroupMessageLoadHistory in onSuccess, which hides the label.
     */
    private fun loadChatHistory() {
        requireView().findViewById<TextView>(R.id.tvUpdatingConversion)!!.show()
        apiController?.callLoadChatHistoryWithPagination(groupId, "group", lastMessageTimestamp)

    }

    /**
     * Runs on each resume so the input reflects the current connection. Before group members are
     * known, this disables the views and reconnects; onSuccessGroupDetails calls setXMPPData again
     * later.
     */
    override fun onResume() {
        super.onResume()
        setXMPPData()
    }

    /**
     * Six local receivers: group messages, permission changes, upload completion, deletions, polls
     * and message status. unRegisterBroadcasts must remove exactly the same set.
     */
    private fun registerBroadcasts() {
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            mChatMessageReceiver,
            IntentFilter("XMPP.EVENT.GROUP.MESSAGE")
        )
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(mPermissionChangeReceiver, IntentFilter("permission_change_broadcast"))
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(mStanzaBroadcastReceiver, IntentFilter("upload_successful"))
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(mDeleteChatMessageReceiver, IntentFilter("XMPP.DELETE.MESSAGE"))
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(mPollListener, IntentFilter("BROADCAST.POLL"))
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(mMessageStatusUpdate, IntentFilter("BROADCAST.GROUP.MESSAGE.STATUS.UPDATE"))
    }

    private fun unRegisterBroadcasts() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mChatMessageReceiver)
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(mPermissionChangeReceiver)
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(mStanzaBroadcastReceiver)
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(mDeleteChatMessageReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mPollListener)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mMessageStatusUpdate)
    }

    /**
     * Builds everything the rest of the class needs: sheet behaviors, repository, API controllers,
     * the database manager, the message count, layout managers and both adapters.
     */
    private fun init() {
        // Behavior of the GIF sheet that showGif toggles.
        behavior =
            BottomSheetBehavior.from(requireView().findViewById<RelativeLayout>(R.id.designBottomSheet))

        groupRepo = GroupDetailsRepository()
        val imageViewTarget = DrawableImageViewTarget(requireView().findViewById<ImageView>(R.id.ivThinkingView))
        Glide.with(this).load(R.raw.ic_thinking).into(imageViewTarget)

        bottomSheetBehavior =
            BottomSheetBehavior.from(requireView().findViewById<NestedScrollView>(R.id.bottomSheetGroupChat))
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED

        apiController = ApiController(requireContext(), this, false)
        apiControllerWithProgress = ApiController(requireContext(), this, true)
        mXmppDatabaseManager = XMPPDatabaseManager(context)
        // Counted before any refresh. onViewCreated and onScrolled compare against this value.
        intTotalMessageCount = mXmppDatabaseManager!!.getTotalGroupMessageCount(strToGroup)

        mLayoutManager = LinearLayoutManager(context)
        // Position 0 is drawn at the bottom. Inserting at index 0 puts a new message at the
        // bottom, and scrollToPosition(0) jumps to the newest message.
        mLayoutManager?.stackFromEnd = false
        mLayoutManager?.reverseLayout = true

        onTouchListener = RecyclerTouchListener(
            activity,
            requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)!!.layoutManager = mLayoutManager
        // The adapter holds chatList and groupMembers themselves, not copies. That is why both are
        // refilled in place and then followed by notifyDataSetChanged.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)!!.adapter =
            GroupChatAdapterNew(requireContext(), this, chatList, groupMembers)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)!!.itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)!!.addOnItemTouchListener(onTouchListener!!)

        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
            .setLayoutManager(LinearLayoutManager(context));
        // The suggestion adapter shows suggestionMembers, which updateRecyclerView refills.
        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
            .setAdapter(TagSuggestionAdapter(context, suggestionMembers, this));
        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.itemAnimator =
            DefaultItemAnimator()

        // Shows the stored group details, then asks the server for fresh ones
        GroupDetailsThread(this).start()
    }

    /**
     * Rebuilds a GroupDetailsOptimized from the first stored row and hands it to the same path the
     * server reply uses. It requires at least one row: a null or empty list reaches groupData[0]
     * and throws.
     */
    fun setGroupDataFromLocal(list: List<GroupDetails>?) {
        val groupData = list ?: emptyList()

        val gson = Gson()
        val type = object : TypeToken<List<GroupMember>>() {}.type
        // group_members is stored as a JSON array string, which is parsed back into GroupMember
        // objects.
        val jsonArray = gson.fromJson<List<GroupMember>>(groupData[0].group_members, type)
        Log.d("jsonArray", jsonArray.toString())

        val groupArr = ArrayList<GroupMember>()
        jsonArray.forEach {
            Log.d("jsonArray", it.first_name)
            groupArr.add(it)
        }
        Log.d("jsonArray", groupArr.toString())


        // Most missing text fields become ""; group_id, group_image, moderation_mode and
        // ticket_status are passed as stored.
        val groupDetailsOptimized = GroupDetailsOptimized(
            groupData.get(0).chat_history_loaded ?: "",
            groupData.get(0).countGroupMembers ?: "",
            groupData.get(0).countGroupPendingRequest ?: "",
            groupData.get(0).created_at ?: "",
            groupData.get(0).current_user_timestamp ?: "",
            groupData.get(0).group_admin_id ?: "",
            groupData.get(0).group_id,
            groupData.get(0).group_image,
            groupArr,
            groupData.get(0).group_name ?: "",
            groupData.get(0).group_notification_status ?: "",
            groupData.get(0).group_owner_id ?: "",
            groupData.get(0).group_type ?: "",
            groupData.get(0).is_moderation ?: "",
            groupData.get(0).moderation_mode,
            groupData.get(0).qr_image ?: "",
            groupData.get(0).smart_link ?: "",
            groupData.get(0).ticket_status
        )

        // Stored permissions are applied only when they parse to at least one entry.
        if (!groupData.get(0).security_permission.isNullOrEmpty()) {
            val tGsonTest = Gson()

            groupSecurityPermissionModels =
                tGsonTest.fromJson(groupData.get(0).security_permission, GroupSecurityPermissionModels::class.java)
            if ((groupSecurityPermissionModels?.data?.size ?: 0) > 0) {
                setPermissionData()
            }
        }
        // Each stored poll is re-encoded and written onto its chat row, found by
        // poll_message_time, so poll messages show current data.
        var pollSize = 0
        if (groupData.get(0).poll != "") {
            if (!groupData.get(0).poll.isNullOrEmpty()) {
                val pollDetails = Gson().fromJson(groupData.get(0).poll, CreatePollModels::class.java)
                pollSize = pollDetails.data.size
                if (pollDetails.data.size > 0) {
                    for (model in pollDetails.data) { //Saving String Poll Details in Local Table
                        val tDatabaseManager = mXmppDatabaseManager
                        if (tDatabaseManager != null) {
                            val strPollData = Gson().toJson(model)
                            tDatabaseManager.updatePollDataInGroupChat(
                                CommonUtils.encodeString(strPollData),
                                model.poll_message_time
                            )
                        }
                    }
                }
            }
        }

        onSuccessGroupDetails(groupDetailsOptimized, pollSize)
    }

    /**
     * groupId must be numeric: toInt on a null or non-numeric id throws. With no stored record,
     * the default ChatMetaData stays in place.
     */
    private fun getChatMetaData() {
        val metaData = MyApplication.getWritableDatabaseManager().getChatMetaData(groupId!!.toInt())
        if (metaData != null) {
            chatMetaData = metaData
        }
    }

    /**
     * The draft is read on the calling thread because it touches the view. Only the database write
     * runs on a new thread. Room type 2 marks the record as a group room.
     */
    private fun saveChatMetaData() {
        val text = requireView().findViewById<CustomTypingEditText>(R.id.edtChatMessage)
        val draftMessage = if (text == null || text.text.isNullOrEmpty()) "" else text.text.toString()
        val thread = Thread {
            chatMetaData.chatRoomId = groupId!!.toInt()
            chatMetaData.chatRoomType = 2
            chatMetaData.draftMessage = draftMessage
            MyApplication.getWritableDatabaseManager().insertChatMetaData(chatMetaData)
        }
        thread.start()
    }

    /**
     * Joining needs both a live connection and a loaded member list. Otherwise it starts a
     * connection and disables the input until a later call succeeds.
     */
    private fun setXMPPData() {
        if (Constant.mXMPPTCPConnection != null) {
            if (Constant.mXMPPTCPConnection!!.isConnected &&
                groupMembers.size > 0
            ) {
                val mIntent = Intent(context, GroupJoinService::class.java)
                mIntent.putExtra("groupId",groupId)
                // GroupJoinService is started with this group's id to join the room.
                requireContext().startService(mIntent)
                enableChatViews()
                return
            }
        }
        Log.e("TAG", "GroupChatFragment1 connectToXmpp")
        CommonUtils.establishConnectionToXMPP(context)
        disableChatViews()
    }

    /**
     * The ticket icon shows only when ticket_status equals "on", ignoring case. A null groupDetail
     * compares as not equal, so the icon is hidden.
     */
    private fun setGroupData() {
        requireView().findViewById<TextView>(R.id.tvGroupName)!!.text = groupName

        Glide.with(requireContext())
            .load(groupImage)
            .placeholder(CommonUtils.getGradientImagePlaceHolder(context))
            .error(CommonUtils.getGradientImagePlaceHolder(context))
            .dontAnimate()
            .centerCrop()
            .into(requireView().findViewById(R.id.imgChatGroupIcon))

        if (groupDetail?.ticket_status.equals("on", ignoreCase = true)) {
            requireView().findViewById<View>(R.id.iv_show_ticket).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.iv_show_ticket).visibility = View.GONE
        }
    }

    /**
     * Reads the first permission entry. For admins, posttext "1" enables the message box and
     * anything else disables it. For members, posttext "1" enables it. Owners get every flag set
     * to true. Any other user_type leaves the flags unchanged. Callers must make sure data has at
     * least one entry.
     */
    private fun setPermissionData() {
        if (groupSecurityPermissionModels?.data!![0].user_type.equals("admin", true)) {
            if (groupSecurityPermissionModels!!.data!![0].admin.posttext.equals("1", true)) {
                requireView().findViewById<CustomTypingEditText>(R.id.edtChatMessage)!!.isEnabled = true
                isHasPostText = true
            } else {
                requireView().findViewById<CustomTypingEditText>(R.id.edtChatMessage)!!.isEnabled = false
                isHasPostText = false
            }
            isHasPostImage =
                groupSecurityPermissionModels!!.data!![0].admin.postimage.equals("1", true)
            isHasPostVideo =
                groupSecurityPermissionModels!!.data!![0].admin.postvideo.equals("1", true)
            isHasPostGif =
                groupSecurityPermissionModels!!.data!![0].admin.postgif.equals("1", true)
            isHasAddPoll =
                groupSecurityPermissionModels!!.data!![0].admin.addPoll.equals("1", true)
        } else if (groupSecurityPermissionModels!!.data!![0].user_type.equals(
                "member",
                true
            )
        ) {
            if (groupSecurityPermissionModels!!.data!![0].member.posttext.equals("1", true)) {
                requireView().findViewById<CustomTypingEditText>(R.id.edtChatMessage)!!.isEnabled = true
                isHasPostText = true
            } else {
                isHasPostText = false
            }
            isHasPostImage =
                groupSecurityPermissionModels!!.data!![0].member.postimage.equals("1", true)
            isHasPostVideo =
                groupSecurityPermissionModels!!.data!![0].member.postvideo.equals("1", true)
            isHasPostGif =
                groupSecurityPermissionModels!!.data!![0].member.postgif.equals("1", true)
            isHasAddPoll =
                groupSecurityPermissionModels!!.data!![0].member.addPoll.equals("1", true)
        } else if (groupSecurityPermissionModels?.data!![0].user_type.equals(
                "owner",
                true
            )
        ) {
            isHasPostText = true
            isHasPostImage = true
            isHasPostVideo = true
            isHasPostGif = true
            isHasAddPoll = true
        }
    }

    /**
     * This returns true for any role other than admin or member, which covers owner. Permissions
     * not yet loaded, or loaded with no entry, allow nothing.
     */
    private fun checkDeleteOwnMessagePermission(): Boolean {
        var isHasPermission = true
        if (groupSecurityPermissionModels?.data.isNullOrEmpty()) {
            isHasPermission = false
        } else if (groupSecurityPermissionModels!!.data!![0].user_type.equals("admin", true)
        ) {
            isHasPermission =
                groupSecurityPermissionModels!!.data!![0].admin.delete_own_messages.equals(
                    "1",
                    true
                )
        } else if (groupSecurityPermissionModels!!.data!![0].user_type.equals(
                "member",
                true
            )
        ) {
            isHasPermission =
                groupSecurityPermissionModels!!.data!![0].member.delete_own_messages.equals(
                    "1",
                    true
                )
        }
        return isHasPermission
    }

    /**
     * Same rule as the own-message check, using delete_others_messages. Missing permissions deny,
     * and any role other than admin or member allows.
     */
    private fun checkDeleteOthersMessagePermission(): Boolean {
        var isHasPermission = true
        if (groupSecurityPermissionModels?.data.isNullOrEmpty()) {
            isHasPermission = false
        } else if (groupSecurityPermissionModels!!.data!![0].user_type.equals("admin", true)
        ) {
            isHasPermission =
                groupSecurityPermissionModels!!.data!![0].admin.delete_others_messages.equals(
                    "1",
                    true
                )
        } else if (groupSecurityPermissionModels!!.data!![0].user_type.equals(
                "member",
                true
            )
        ) {
            isHasPermission =
                groupSecurityPermissionModels!!.data!![0].member.delete_others_messages.equals(
                    "1",
                    true
                )
        }
        return isHasPermission
    }

    /**
     * Start events add the sender and stop events remove them. Any other type is ignored.
     */
    fun onBroadcastTypingMessage(chatMessageType: String?, messageData: String?) {
        if (chatMessageType.equals("groupStartTyping", true)) {
            addTypingUserData(messageData)
        } else if (chatMessageType.equals("groupStopTyping", true)) {
            removeTypingUserData(messageData)
        }
    }

    /**
     * A repeated start from the same id adds nothing, but the indicator is still redrawn.
     */
    private fun addTypingUserData(typingUserData: String?) {
        if (!typingUserData.isNullOrEmpty()) {
            val typingListItem = Gson().fromJson(typingUserData, TypingGroupModel::class.java)
            val isExist =
                userTypingDataList.any { s -> s.id == typingListItem.id }
            if (!isExist) {
                userTypingDataList.add(typingListItem)
            }
            setTypingUserData()
        }
    }

    /**
     * Only the id component of the payload is used. Just the first matching entry is removed, and
     * the indicator is redrawn only when something was removed.
     */
    private fun removeTypingUserData(typingUserData: String?) {
        if (!typingUserData.isNullOrEmpty()) {
            val (id) = Gson().fromJson(typingUserData, TypingGroupModel::class.java)
            for (i in userTypingDataList.indices) {
                if (userTypingDataList[i].id == id) {
                    userTypingDataList.removeAt(i)
                    setTypingUserData()
                    break
                }
            }
        }
    }

    /**
     * Zero typers hides the row. One shows their name and photo. Two shows both names with the
     * group image. Three or more shows two names plus the rest, so five typers read "A, B and 3
     * more are typing...".
     */
    @SuppressLint("SetTextI18n")
    private fun setTypingUserData() {
        if (userTypingDataList.size == 0) {
            requireView().findViewById<LinearLayout>(R.id.llTypingView)!!.visibility = View.GONE
        } else if (userTypingDataList.size == 1) {
            requireView().findViewById<LinearLayout>(R.id.llTypingView)!!.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvTypingIndicator)!!.text =
                userTypingDataList[0].name + "  is typing..."
            CommonUtils.displayImageWithCircleView(
                userTypingDataList[0].profile_pic,
                context,
                requireView().findViewById(R.id.ivTypingUserProfilePicture)
            )
        } else if (userTypingDataList.size == 2) {
            requireView().findViewById<LinearLayout>(R.id.llTypingView)!!.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvTypingIndicator)!!.text =
                userTypingDataList[0].name + " and " + userTypingDataList[1].name + "  are typing..."
            CommonUtils.displayImageWithCircleView(
                groupImage,
                context,
                requireView().findViewById(R.id.ivTypingUserProfilePicture)
            )
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvTypingIndicator)!!.text =
                userTypingDataList[0].name + ", " + userTypingDataList[1].name + " and " + (userTypingDataList.size - 2) + "  more are typing..."
            requireView().findViewById<LinearLayout>(R.id.llTypingView)!!.visibility = View.VISIBLE
            CommonUtils.displayImageWithCircleView(
                groupImage,
                context,
                requireView().findViewById(R.id.ivTypingUserProfilePicture)
            )
        }
    }

    // Delete Group chat message
    fun openDialogToDeleteMessage(position: Int) {
        val chat = chatList[position]
        dialogActionMode = CommonUtils.getCustomDialogWithTwoAction(
            getString(R.string.app_name), "Are you sure you want to delete this message?",
            getString(R.string.YES),
            getString(R.string.NO),
            true,
            true,
            activity
        )
        dialogActionMode!!.findViewById<Button>(R.id.btnOkay).setOnClickListener {
            dialogActionMode!!.dismiss()
            // An allowed delete asks the server to remove the row and tells the room over XMPP.
            // The local row is dropped later, when onSuccess gets DeleteChatMessageModel.
            if (chat.isMine && checkDeleteOwnMessagePermission()) {
                apiControllerWithProgress!!.callDestroyGroupEventChatMessage(
                    chat.strMessageTime,
                    groupId!!, ""
                )
                sendRemoveGroupMessage(strToGroup!!, strFromUser!!, chat.strMessageTime)
            } else if (!chat.isMine && checkDeleteOthersMessagePermission()) {
                apiControllerWithProgress!!.callDestroyGroupEventChatMessage(
                    chat.strMessageTime,
                    groupId!!, ""
                )
                sendRemoveGroupMessage(strToGroup!!, strFromUser!!, chat.strMessageTime)
            } else {
                CommonUtils.showToast(context, "You don't have permission for delete chat message")
            }
        }
        dialogActionMode!!.findViewById<Button>(R.id.btnCancel).setOnClickListener { dialogActionMode!!.dismiss() }
    }

    private fun setListener() {
        // Starts the repeating screenshot check, which runs until onDestroyView removes its
        // callbacks.
        detectScreenShotService()

        requireView().findViewById<ImageView>(R.id.ivBack)!!.setOnClickListener {
            CommonUtils.hideSoftKeyboard(activity)
            (activity as MainActivity).onBackPressed()
        }

        // Opens the ticket screen for this group with request code 100.
        requireView().findViewById<ImageView>(R.id.iv_show_ticket).setOnClickListener {
            val intent = Intent(context, ActivityEventTicket::class.java)
            intent.putExtra("TicketEventName", groupName)
            intent.putExtra("TicketBackgroundImage", groupImage)
            intent.putExtra("TicketDateTime", "")
            intent.putExtra("TicketId", groupId)
            intent.putExtra("TicketType", "Group")
            startActivityForResult(intent, 100)
        }

        // Row clicks and independent-view clicks are accepted but do nothing here.
        onTouchListener?.setClickable(object : RecyclerTouchListener.OnRowClickListener {
            override fun onRowClicked(position: Int) {}

            override fun onIndependentViewClicked(independentViewID: Int, position: Int) {}
        })

        onTouchListener?.setLongClickable(true) { }

        // The info, likes and delete views are the swipe options behind each row. rowFG slides
        // over rowBG.
        onTouchListener?.setSwipeOptionViews(
            R.id.lnrChatMessageInfo,
            R.id.lnrChatMessageLikes,
            R.id.lnrChatMessageDelete
        )
        onTouchListener?.setSwipeable(
            R.id.rowFG,
            R.id.rowBG
        ) { _, _ -> }

        // While the keyboard is open the chat area's bottom margin is 0; when it closes the margin
        // goes back to 50 dp.
        KeyboardUtils.addKeyboardToggleListener(
            activity,
            object : KeyboardUtils.SoftKeyboardToggleListener {
                override fun onToggleSoftKeyboard(isVisible: Boolean) {
                    keyboardVisible = isVisible
                    if (requireView().findViewById<CoordinatorLayout>(R.id.mainGroupChat) != null) {
                        if (isVisible) {
                            (requireView().findViewById<CoordinatorLayout>(R.id.mainGroupChat)
                                .layoutParams as FrameLayout.LayoutParams).bottomMargin = 0
                            requireView().findViewById<CoordinatorLayout>(R.id.mainGroupChat).requestLayout()
                        } else {
                            (requireView().findViewById<CoordinatorLayout>(R.id.mainGroupChat)
                                .layoutParams as FrameLayout.LayoutParams).bottomMargin =
                                CommonUtils.dpToPx(activity, 50)
                            requireView().findViewById<CoordinatorLayout>(R.id.mainGroupChat).requestLayout()
                        }
                    }
                }
            })
        requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Position 0 is the newest message, so the scroll-down arrow shows only when it is
                // out of view.
                firstVisibleItemCount = mLayoutManager!!.findFirstVisibleItemPosition()
                lastVisibleItemCount = mLayoutManager!!.findLastVisibleItemPosition()

                if (firstVisibleItemCount == 0) {
                    requireView().findViewById<ImageView>(R.id.imgGroupScrollDown).visibility = View.GONE
                } else {
                    requireView().findViewById<ImageView>(R.id.imgGroupScrollDown).visibility = View.VISIBLE
                }
                // Fires within three rows of the oldest loaded message. With 40 rows, a last
                // visible position of 38 exceeds 37. If the database holds more, it pages locally;
                // otherwise, if the server may have older history, it fetches that.
                if (lastVisibleItemCount > chatList.size - 3 && !isLoadingMoreChat) {
                    if (chatList.size != 0 && chatList.size < intTotalMessageCount) {
                        processPagination()
                    } else if (chatList.size != 0 && chatMetaData.isChatHistoryLoaded == 0) {
                        // The flag is set before the request so further scroll events don't repeat
                        // it. processPagination after the reply, or onFailure, clears it.
                        isLoadingMoreChat = true

                        // Moves the history cursor to the oldest loaded message before the request
                        // is sent.
                        getLastMessageTimeStamp()
                        loadChatHistory()
                    }
                }
            }
        })
        //Typing Message
        typingChangedListener = object : CustomTypingEditText.OnTypingModified {
            override fun onTypingStarted() {
                if (Constant.mXMPPTCPConnection == null || !Constant.mXMPPTCPConnection!!.isConnected) {
                    CommonUtils.establishConnectionToXMPP(context)
                } else {
                    onTypingTextMessage(true)
                }
            }
            override fun onTypingStopped() {
                if (Constant.mXMPPTCPConnection == null || !Constant.mXMPPTCPConnection!!.isConnected) {
                    CommonUtils.establishConnectionToXMPP(context)
                } else {
                    onTypingTextMessage(false)
                }
            }
            // The send button shows only while the box holds text.
            override fun onTextChange(length: Int) {
                requireView().findViewById<RelativeLayout>(R.id.rlSend)!!.visibility = if (length > 0) View.VISIBLE else View.GONE
            }
        }


        // Dragging the GIF sheet snaps it back to expanded. It changes state only through showGif.
        behavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })


        requireView().findViewById<CustomTypingEditText>(R.id.edtChatMessage)
            ?.setOnTypingModified(typingChangedListener)

        chatTextSearchListener()


        // The text is trimmed of characters up to space and then tag-wrapped. Empty text and
        // missing text permission each get a toast. Otherwise the message is sent and the box
        // cleared.
        requireView().findViewById<RelativeLayout>(R.id.rlSend)?.setOnClickListener {
            isRequiredRefresh = true

            val strMessageContent = requireView().findViewById<CustomTypingEditText>(R.id.edtChatMessage)!!.editableText.toString().trim { it <= ' ' }
            val taggedMessage = wrapTaggedNames(strMessageContent)
            if (strMessageContent.isEmpty()) {
                Toast.makeText(context, "Message should not be empty", Toast.LENGTH_SHORT).show()
            } else if (!isHasPostText) {
                Toast.makeText(context, "You have not permission of post text in this group.", Toast.LENGTH_SHORT).show()
            } else {
                sendChatMessage(taggedMessage, "Text", "", "", "","","","")
                requireView().findViewById<CustomTypingEditText>(R.id.edtChatMessage)!!.setText("")
            }
        }

        // Browse GIF bottom sheet
        requireView().findViewById<ImageView>(R.id.imgCloseBottomSheet).setOnClickListener {
            showGif()
        }

        requireView().findViewById<ImageView>(R.id.ivGroupDetails)?.setOnClickListener {
            openGroupInfoActivity()
        }
        requireView().findViewById<LinearLayout>(R.id.lnrGroupImage)?.setOnClickListener {
            openGroupInfoActivity()
        }
        requireView().findViewById<ImageView>(R.id.imgChatGroupIcon)?.setOnClickListener {
            openGroupInfoActivity()
        }

        requireView().findViewById<ImageView>(R.id.imgGroupScrollDown)?.setOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)?.scrollToPosition(0)
        }


        requireView().findViewById<RelativeLayout>(R.id.rlCamera)?.setOnClickListener { openCustomCamera() }

        // Storage permission is asked for first. The attachment sheet opens only once it is
        // granted.
        requireView().findViewById<RelativeLayout>(R.id.rlPlus)?.setOnClickListener {
            CommonUtils.hideSoftKeyboard(activity)
            if (ActivityCompat.checkSelfPermission(
                    activity!!,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                CommonUtils.requestStoragePermission(this)
            } else {
                showBottomSheetDialogFullscreen()
            }
        }

        // Slides in the search bar, hides the chat input and focuses the search field.
        requireView().findViewById<RelativeLayout>(R.id.rlSearch)?.setOnClickListener {
            var slideRight = AnimationUtils.loadAnimation(context, R.anim.anim_right_in)
            requireView().findViewById<LinearLayout>(R.id.lnr_search_view)?.startAnimation(
                slideRight
            )
            requireView().findViewById<LinearLayout>(R.id.lnr_search_view)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llChatView)?.visibility = View.GONE
            requireView().findViewById<AppCompatEditText>(R.id.edtSearch)?.requestFocus()
        }

        // The previous arrow steps with nextSearchClick, and the next arrow with
        // prieviousSearchClick. Both toast when there are no hits.
        requireView().findViewById<ImageView>(R.id.imgPreviousclick)?.setOnClickListener {
            CommonUtils.hideSoftKeyboard(activity)
            if (searchedTextIndexesList.size > 0)
                nextSearchClick()
            else {
                Toast.makeText(context, "No word found in this conversion.", Toast.LENGTH_SHORT)
                    .show()
            }
        }
        requireView().findViewById<ImageView>(R.id.imgNextclick)?.setOnClickListener {
            CommonUtils.hideSoftKeyboard(activity)
            if (searchedTextIndexesList.size > 0)
                prieviousSearchClick()
            else {
                Toast.makeText(context, "No word found in this conversion.", Toast.LENGTH_SHORT)
                    .show()
            }
        }

        // Closing search hides the bar, restores the chat input and clears the search text, which
        // resets the hits through its watcher.
        requireView().findViewById<ImageView>(R.id.imgSearchViewClose)?.setOnClickListener {
            CommonUtils.hideSoftKeyboard(activity)
            var slideLeft = AnimationUtils.loadAnimation(context, R.anim.anim_left_in)
            requireView().findViewById<LinearLayout>(R.id.llChatView)?.startAnimation(slideLeft)
            requireView().findViewById<LinearLayout>(R.id.lnr_search_view)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llChatView)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatEditText>(R.id.edtSearch).text!!.clear()
        }
    }

    private var behavior: BottomSheetBehavior<RelativeLayout>? = null
    /**
     * Expands the GIF sheet when it is collapsed; from any other state it collapses it.
     */
    private fun showGif() {
        if (behavior != null && behavior!!.state == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Sends start only when isTyping is true and the box has text; an empty box always sends stop.
     * The first call with a live connection also attaches the mention watcher, so mention
     * suggestions begin after the first typing event.
     */
    fun onTypingTextMessage( isTyping: Boolean) {
        if (Constant.mXMPPTCPConnection != null) {
            if (Constant.mXMPPTCPConnection!!.isConnected) {
                if (requireView().findViewById<CustomTypingEditText>(R.id.edtChatMessage)!!.text!!.length > 0) {
                    if (isTyping) {
                        sendTypingStatusGROUPorEVENT("groupStartTyping", strToGroup!!, strFromUser!!,CommonUtils.getLoginUserNameAndProfilePic())
                    } else {
                        sendTypingStatusGROUPorEVENT("groupStopTyping", strToGroup!!, strFromUser!!,CommonUtils.getLoginUserNameAndProfilePic())
                    }
                } else {
                    sendTypingStatusGROUPorEVENT("groupStopTyping", strToGroup!!, strFromUser!!,CommonUtils.getLoginUserNameAndProfilePic())
                }


                if (!isMentionWatcherAdded) {
                isMentionWatcherAdded = true
                requireView().findViewById<CustomTypingEditText>(R.id.edtChatMessage).addTextChangedListener(object :
                    TextWatcher {
                    // Text without "@" leaves the suggestions as they are. Otherwise the part
                    // after the first "@" becomes the filter. "Hi @jo" filters on "jo". "Hi @"
                    // keeps only ["Hi "], so reading index 1 throws, and the catch resets and
                    // hides the suggestions.
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        var edtMessageHave =
                            requireView().findViewById<CustomTypingEditText>(R.id.edtChatMessage).text.toString()

                        if (edtMessageHave.contains("@")) {
                            val lastString = "@".toRegex().split(
                                requireView().findViewById<CustomTypingEditText>(R.id.edtChatMessage).text.toString(), 0
                            ).indexOfLast { it.isNotEmpty() }.let {
                                if (it < 0) emptyList() else "@".toRegex().split(
                                    requireView().findViewById<CustomTypingEditText>(
                                        R.id.edtChatMessage
                                    ).text.toString(), 0
                                ).take(it + 1)
                            }.toTypedArray()
                            if (lastString.isNotEmpty()) {
                                if (lastString.size >= 1) {

                                    try {
                                        if (lastString[1].length > 0) {
                                            onQueryTextChange(lastString[1])
                                        } else if (lastString[1].length == 0) {
                                            updateRecyclerView(copyGroupMembers)
                                            requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
                                        }
                                    } catch (e: Exception) {
                                        updateRecyclerView(copyGroupMembers)
                                        requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
                                    }
                                } else {
                                    onQueryTextChange("")
                                }
                            } else {
                                updateRecyclerView(copyGroupMembers)
                                requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
                            }
                        }
                    }

                    override fun afterTextChanged(s: Editable) {}
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                })
                }
            }
            else if (Constant.mXMPPTCPConnection == null) {
                Log.e("TAG", "GroupChatFragment3 connectToXmpp");
                CommonUtils.establishConnectionToXMPP(context)
            }
        }
        else if (Constant.mXMPPTCPConnection == null) {
            Log.e("TAG", "GroupChatFragment3 connectToXmpp");
            CommonUtils.establishConnectionToXMPP(context)
        }
    }

    /**
     * Refills the suggestion list in place and notifies its adapter. The chat adapter is notified
     * through a post, so that refresh runs after the current frame.
     */
    private fun updateRecyclerView(listItems: ArrayList<GroupMember>) {
        // Changes the list in place because the suggestion adapter holds this exact list.
        suggestionMembers.clear()
        suggestionMembers.addAll(listItems)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)!!.post(Runnable {
            requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)!!.adapter!!.notifyDataSetChanged()
        })
    }

    /**
     * Shows the suggestion list before filtering, so any filter result appears at once.
     */
    fun onQueryTextChange(newText: String): Boolean {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
        filter(newText)
        return true
    }

    /**
     * Matches a substring of the first or last name, ignoring case: "jo" matches John and Major.
     * Empty text returns every member, and any text containing a space also matches every member.
     * A null first_name or last_name throws on its !!.
     */
    fun filter(text: String) {
        val tempArrayList = ArrayList<GroupMember>()
        tempArrayList.clear()

        if (text.isEmpty()) {
            tempArrayList.addAll(copyGroupMembers)
        } else {
            for (i in copyGroupMembers.indices) {
                if (copyGroupMembers[i].first_name!!.toLowerCase().contains(text.toLowerCase())
                    || copyGroupMembers[i].last_name!!.toLowerCase()
                        .contains(text.toLowerCase())
                    || text.contains(" ")
                ) {
                    tempArrayList.add(copyGroupMembers[i])
                }
            }
        }
        // Setting dataset for the recyclerView
        updateRecyclerView(tempArrayList)

    }

    /**
     * The search watcher receives this fragment and uses its chatList and search indexes.
     */
    private fun chatTextSearchListener() {
        /* Listening to search text*/
        requireView().findViewById<AppCompatEditText>(R.id.edtSearch)?.addTextChangedListener(ChatTextSearchListener(this))
    }

    /**
     * Clears focus on every occurrence, then moves one step. With hits at positions [3, 8] and two
     * occurrences in message 3, stepping from the second one moves to the first occurrence of
     * message 8. Past the last hit, it stays on the final occurrence and shows a toast.
     */
    private fun nextSearchClick() {

        for (i in 0 until chatList.size) {
            if (chatList[i].getmOccurrencesList() != null && chatList[i].getmOccurrencesList().size > 0) {
                for (j in 0 until chatList[i].getmOccurrencesList().size) {
                    (chatList[i].getmOccurrencesList()[j] as Occurrences).setCurrentFocus(false)
                }
            }
        }
        currentChildListIndex++
        if (currentChildListIndex >= chatList[searchedTextIndexesList[searchedTextIndexes]].getmOccurrencesList().size) {
            currentChildListIndex = 0
            searchedTextIndexes++
            if (searchedTextIndexes >= searchedTextIndexesList.size) {
                searchedTextIndexes--
                currentChildListIndex =
                    chatList[searchedTextIndexesList[searchedTextIndexes]].getmOccurrencesList().size - 1;
                Toast.makeText(context, "You are at first.", Toast.LENGTH_SHORT).show()
                (chatList[searchedTextIndexesList[searchedTextIndexes]].getmOccurrencesList()[currentChildListIndex] as Occurrences)
                    .setCurrentFocus(true)
            } else {
                (chatList[searchedTextIndexesList[searchedTextIndexes]].getmOccurrencesList()[currentChildListIndex] as Occurrences)
                    .setCurrentFocus(true)
            }
        } else {
            (chatList[searchedTextIndexesList[searchedTextIndexes]].getmOccurrencesList()[currentChildListIndex] as Occurrences).setCurrentFocus(
                true
            )
        }
        // Scrolls to the focused message, then redraws after the scroll has been laid out so the
        // highlight follows.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)!!.scrollToPosition(
            searchedTextIndexesList[searchedTextIndexes]
        )

        requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)!!
            .post { requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)!!.adapter!!.notifyDataSetChanged() }

    }

    /**
     * Mirrors nextSearchClick backwards. Stepping before the first occurrence moves to the last
     * occurrence of the previous hit. At the very first one it stays and shows a toast.
     */
    private fun prieviousSearchClick() {

        for (i in 0 until chatList.size) {
            if (chatList[i].getmOccurrencesList() != null && chatList[i].getmOccurrencesList().size > 0) {
                for (j in 0 until chatList[i].getmOccurrencesList().size) {
                    (chatList[i].getmOccurrencesList()[j] as Occurrences).setCurrentFocus(false)
                }
            }
        }

        if (currentChildListIndex > 0) {
            currentChildListIndex--;
            (chatList[searchedTextIndexesList[searchedTextIndexes]].getmOccurrencesList()[currentChildListIndex] as Occurrences).setCurrentFocus(
                true
            )
        } else {
            if (searchedTextIndexes > 0) {
                searchedTextIndexes--
                currentChildListIndex =
                    chatList[searchedTextIndexesList[searchedTextIndexes]].getmOccurrencesList().size - 1
                (chatList[searchedTextIndexesList[searchedTextIndexes]].getmOccurrencesList()[currentChildListIndex] as Occurrences).setCurrentFocus(
                    true
                )
            } else {
                Toast.makeText(context, "You are at last.", Toast.LENGTH_SHORT).show()
                (chatList[searchedTextIndexesList[searchedTextIndexes]].getmOccurrencesList()[currentChildListIndex] as Occurrences).setCurrentFocus(
                    true
                )
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)!!.scrollToPosition(
            searchedTextIndexesList[searchedTextIndexes]
        )

        requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)!!
            .post { requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)!!.adapter!!.notifyDataSetChanged() }

    }


    /**
     * Passes the posting flags so the sheet can limit its options, along with this group's id and
     * name.
     */
    private fun showBottomSheetDialogFullscreen() {
        val bundle = Bundle()
        bundle.putString("IS_FROM_SCREEN", "GROUP")
        bundle.putBoolean("IS_POST_IMAGE", isHasPostImage)
        bundle.putBoolean("IS_POST_VIDEO", isHasPostVideo)
        bundle.putBoolean("IS_POST_GIF", isHasPostGif)
        bundle.putBoolean("IS_ADD_POLL", isHasAddPoll)

        bundle.putString("GROUP_OR_EVENT_ID", groupId)
        bundle.putString("GROUP_OR_EVENT_NAME", groupName)


        bottomsheetMessaging = BottomsheetMessaging()
        bottomsheetMessaging?.arguments = bundle
        if (bottomsheetMessaging != null) {
            bottomsheetMessaging!!.show(activity!!.supportFragmentManager, R.id.recyclerViewGroupMSG)
        }
    }

    /**
     * Blanks the P2P and event ids and sets the group id in Constant before launching, so those
     * shared fields name this group as the camera's target.
     */
    fun openCustomCamera() {
        Constant.P2P_CHAT_ID = ""
        Constant.GROUP_CHAT_ID = groupId.toString()
        Constant.EVENT_CHAT_ID = ""
        val mIntent = Intent(context, BubbleCameraActivity::class.java)
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivityForResult(mIntent, REQUEST_FOR_CUSTOM_CAMERA)
    }

    /**
     * Passes the permissions and details as JSON. onActivityResult reads the same keys back under
     * request code 4.
     */
    private fun openGroupInfoActivity() {
        val intent = Intent(context, GroupInfoNewActivity::class.java)
        intent.putExtra("group_id", groupId)
        intent.putExtra("group_name", groupName)
        intent.putExtra("group_image", groupImage)
        intent.putExtra("security_data", Gson().toJson(groupSecurityPermissionModels))
        intent.putExtra("group_data", Gson().toJson(groupDetail))
        startActivityForResult(intent, 4)
    }

    /**
     * Wraps each member's "First Last" wherever it appears as marker|name|user_id|marker, using a
     * fixed marker string. "Hi John Smith" for user 7 becomes marker|John Smith|7|marker after "Hi
     * ". Names not typed exactly as first and last name with one space are left untouched.
     */
    private fun wrapTaggedNames(msg: String): String {

        var strMessage: String = msg
        for (model in copyGroupMembers) {
            val strUserName = model.first_name + " " + model.last_name
            if (strMessage.contains(strUserName)) {
                val taggedName = "SocialApp@203.0.113.10|" + strUserName + "|" +
                        model.user_id + "|SocialApp@203.0.113.10"
                strMessage = strMessage.replace(strUserName, taggedName)
            }
        }
        return strMessage
    }

    /**
     * Handler and runnable for the screenshot check. The runnable keeps rescheduling while
     * mHandler is not null.
     */
    private var mHandler: Handler? = null
    private var mRunnable: Runnable? = null
    private val delayScreenshotTime = 1000
    /**
     * Every 1000 ms, scans up to 200 running services for a process named like a screenshot
     * service. On a match it posts a "screenshotcapture" message naming the current user, then
     * waits 5000 ms before the next scan.
     */
    fun detectScreenShotService() {

        val am =
            requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        mRunnable = object : Runnable {
            override fun run() {
                var nextDelay = delayScreenshotTime.toLong()
                val runningServices = am.getRunningServices(200)
                val iterator: Iterator<ActivityManager.RunningServiceInfo> = runningServices.iterator()
                try {
                    while (iterator.hasNext()) {
                        val runningServiceInfo = iterator
                            .next()
                        // The exact system UI process is checked first. The second test catches
                        // any other process name that contains "screenshot".
                        if (runningServiceInfo.process == "com.android.systemui:screenshot") {
                            Log.e("screenshot_taken", "screenshot");
                            val strScreenShotMessage = strUserName + " have took screenshot"
                            sendChatMessage(strScreenShotMessage, "screenshotcapture", "", "", "","","","")
                            // After a hit the next pass waits 5000 ms. That pass ends without
                            // checking the remaining services.
                            nextDelay = 5000
                            break
                        } else if (runningServiceInfo.process.contains("screenshot")) {
                            Log.e("screenshot_taken", "screenshot1");
                            val strScreenShotMessage = strUserName + " have took screenshot"
                            sendChatMessage(strScreenShotMessage, "screenshotcapture", "", "", "","","","")
                            nextDelay = 5000
                            break
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (mHandler != null) {
                    mHandler!!.postDelayed(this, nextDelay)
                }
            }
        }
        // Handler() binds to the looper of the thread that calls it. This is called from
        // onViewCreated, so the runnable runs on the main thread.
        mHandler = Handler()
        mHandler!!.post(mRunnable!!)
    }

    /**
     * Shows "Connecting...", hides the send button, detaches the typing listener and disables the
     * camera and attach buttons until enableChatViews runs.
     */
    fun disableChatViews() {
        requireView().findViewById<TextView>(R.id.tvGroupMembers)!!.text = "Connecting..."

        requireView().findViewById<ProgressBar>(R.id.progressXmppConnection)!!.visibility = View.VISIBLE

        requireView().findViewById<RelativeLayout>(R.id.rlSend)!!.visibility = View.GONE
        requireView().findViewById<CustomTypingEditText>(R.id.edtChatMessage)!!.setOnTypingModified(null)

        requireView().findViewById<RelativeLayout>(R.id.rlCamera)!!.isEnabled = false
        requireView().findViewById<RelativeLayout>(R.id.rlPlus)!!.isEnabled = false
    }

    /**
     * Restores the member line and typing listener. The send button shows only when the draft
     * holds text after trimming.
     */
    fun enableChatViews() {
        requireView().findViewById<TextView>(R.id.tvGroupMembers)!!.text = getMemberNames()

        requireView().findViewById<ProgressBar>(R.id.progressXmppConnection)!!.visibility = View.GONE

        if (!requireView().findViewById<CustomTypingEditText>(R.id.edtChatMessage)!!.text!!.toString()
                .trim { it <= ' ' }.isEmpty()
        ) {
            requireView().findViewById<RelativeLayout>(R.id.rlSend)!!.visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rlSend)!!.visibility = View.GONE
        }
        requireView().findViewById<CustomTypingEditText>(R.id.edtChatMessage)!!.setOnTypingModified(typingChangedListener)
        requireView().findViewById<RelativeLayout>(R.id.rlCamera)!!.isEnabled = true
        requireView().findViewById<RelativeLayout>(R.id.rlPlus)!!.isEnabled = true
    }

    /**
     * Built from groupMembers, which includes the current user. Five members give "A, B and 3 more
     * " with a trailing space.
     */
    private fun getMemberNames(): String {
        if (groupMembers.size == 0) {
            return ""
        } else if (groupMembers.size == 1) {
            return "${groupMembers[0].first_name}"
        } else if (groupMembers.size == 2) {
            return "${groupMembers[0].first_name} and ${groupMembers[1].first_name}"
        } else {
            return "${groupMembers[0].first_name}, ${groupMembers[1].first_name} and ${groupMembers.size - 2} more "
        }
    }

    /**
     * Reloads the first page from the local database on a worker, then notifies the adapter on the
     * UI thread. Because the caller joins the worker, chatList is fully reloaded when this
     * returns, but the redraw waits for the posted runnable.
     */
    fun refreshChat(showLoader: Boolean) {
        if (showLoader) {
            requireView().findViewById<LinearLayout>(R.id.lnrProgress)!!.show()
        }
        // Reloads the chat list from the local database
        threadFetchData = Thread {
            // Offset 0 returns only the first page. Any rows paged in earlier are dropped until
            // the user scrolls again.
            val chatData = mXmppDatabaseManager!!.getGroupChatDataFromDatabase(strToGroup, 0)
            chatList.clear()
            chatList.addAll(chatData)
            getLastMessageTimeStamp()
            addAdditionalUserInformation()
            requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)!!.post {
                getLastReadMessageUser()
                requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)!!.adapter!!.notifyDataSetChanged()
                if (showLoader) {
                    requireView().findViewById<LinearLayout>(R.id.lnrProgress)!!.hide()
                }
            }
        }
        threadFetchData!!.start()
        threadFetchData!!.join()
    }

    /**
     * Takes the time of the last list entry, which is the oldest loaded one, or "0" when the list
     * is empty.
     */
    fun getLastMessageTimeStamp() {
        var lastTimeStamp = "0"
        if (chatList.isEmpty()) {
            lastTimeStamp = "0"
        } else {
            lastTimeStamp = chatList[chatList.size - 1].strMessageTime
        }

        this.lastMessageTimestamp = lastTimeStamp
    }

    /**
     * Resets every member's last-read entry to "", then asks the database for each other member's
     * last read message. The limit passed is the number of other members.
     */
    fun getLastReadMessageUser() {
        val clauses = ArrayList<String>()

        for (i in groupMembers) {
            if (i.user_id != null &&
                i.user_id != MyApplication.getAppPref().userID.toString()) {

                // Quotes are doubled so the id stays inside the SQL string literal
                val userId = i.user_id!!.replace("'", "''")
                // Each member other than the current user adds one LIKE clause that looks for
                // their id wrapped in double quotes inside message_status_read_by. With other
                // members 7 and 9, the result is: message_status_read_by LIKE '%"7"%'
                // OR message_status_read_by LIKE '%"9"%'.
                clauses.add("message_status_read_by LIKE '%\"$userId\"%'")
            }
            (requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG).adapter as GroupChatAdapterNew).lastReadMessageMap.put(i.user_id,"")
        }
        // With no other members the query is blank, so the database is not called and the entries
        // stay "".
        val query = clauses.joinToString(" OR ")

        if (!query.isBlank()) {
            (requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG).adapter as GroupChatAdapterNew).lastReadMessageMap = mXmppDatabaseManager?.getLastReadGroupMessage(strToGroup,query,groupMembers.size-1)!!
        }

    }
    /**
     * Copies friend and role details from members onto their messages. The sender id is the text
     * between the first "_" and the first "@" of strFromID, so "abc_15@host" gives "15". A sender
     * with no "@", or with "@" before "_", makes substring throw, and the catch ends the whole
     * pass.
     */
    private fun addAdditionalUserInformation() {
        try {
            // Add additional information for the user like user friend or not and name
            for (i in 0 until groupMembers.size) {
                for (j in 0 until chatList.size) {
                    val fromID = chatList[j].strFromID
                    val oneString = fromID.indexOf("_")
                    val secondString = fromID.indexOf("@")
                    val inbetweenstring = fromID.substring(oneString + 1, secondString)
                    if ((inbetweenstring == groupMembers[i].user_id)) {
                        chatList[j].friend = groupMembers[i].friend
                        chatList[j].relationship_status_updated =
                            groupMembers[i].relationship_status_updated
                        chatList[j].user_birthdate = groupMembers[i].user_birthdate
                        chatList[j].friend_note = groupMembers[i].friend_note
                        chatList[j].role_id = groupMembers[i].role_id
                        chatList[j].role_name = groupMembers[i].role_name
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Needs network; when offline it shows a toast and nothing is sent or stored. sendGROUPMessage
     * returns the outgoing row, which goes in at index 0 so it appears at the bottom with the
     * insert animation.
     */
    private fun sendChatMessage(
        messageText: String,
        messageType: String,
        originalImageURL: String,
        editedImageURL: String,
        thumbImageURL: String,
        originalVideoURL: String,
        editedVideoURL: String,
        thumbVideoURL: String
    ) {
        if (CommonUtils.isNetworkAvailable(context)) {
            val sendGroupMessageData = sendGROUPMessage(
                requireActivity(),
                mXmppDatabaseManager!!,
                groupId!!,
                messageType,
                "",
                strToGroup!!,
                strUserName!!,
                strUserProfile!!,
                strFromUser!!,
                messageText,
                originalImageURL,
                editedImageURL,
                thumbImageURL,
                originalVideoURL,
                editedVideoURL,
                thumbVideoURL
            )
            chatList.add(0, sendGroupMessageData)
            (requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG).adapter as GroupChatAdapterNew).animateItem(true)
            requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)!!.adapter!!.notifyDataSetChanged()
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reads the next page from the local database on the calling thread and appends it, so older
     * messages go above. With 20 rows loaded the offset is 20. The label is shown and hidden
     * within this call, and the flag is cleared at the end.
     */
    private fun processPagination() {
        isLoadingMoreChat = true
        requireView().findViewById<TextView>(R.id.tvUpdatingConversion)!!.show()
        if (chatList.size == 0) {
            intOffsetID = 0
        } else {
            intOffsetID = chatList.size
        }
        Log.d("processPagination => ", "intOffsetID : " + intOffsetID)
        Log.d("processPagination => ", "chatList size before : " + chatList.size)
        chatList.addAll(
            mXmppDatabaseManager!!.getGroupChatDataFromDatabase(
                strToGroup,
                intOffsetID
            )
        )
        Log.d("processPagination => ", "chatList size after : " + chatList.size)
        getLastMessageTimeStamp()

        // Added all additional information to the user
        addAdditionalUserInformation()
        requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)!!.post(Runnable {
            requireView().findViewById<RecyclerView>(R.id.recyclerViewGroupMSG)!!.adapter!!.notifyDataSetChanged()
        })

        isLoadingMoreChat = false
        requireView().findViewById<TextView>(R.id.tvUpdatingConversion)!!.hide()
    }

    /**
     * Dispatches by clicked view id: like, delete, ending a poll, voting, or tapping a profile
     * picture.
     */
    override fun onItemViewClick(view: View?, position: Int) {
        if (view != null && view.id == R.id.rlLike) {
            onClickLike(position)
        } else if (view != null && view.id == R.id.lnrChatMessageDelete) {
            openDialogToDeleteMessage(position)
        } else if (view != null && view.id == R.id.tvEndPoll) {
            // A poll message's content is encoded poll JSON, which is decoded to get its poll_id.
            val pollWord = CommonUtils.decodeString(chatList[position].strMessageContent)
            val poll = Gson().fromJson(pollWord, CreatePollModels.DataBean::class.java)
            apiControllerWithProgress.let {
                if (it != null) {
                    it.callEndPollVoting(poll.poll_id)
                }
            }
        } else if (view != null && view.id == R.id.lnrPollOptions) {
            val pollWord = CommonUtils.decodeString(chatList[position].strMessageContent)
            val poll = Gson().fromJson(pollWord, CreatePollModels.DataBean::class.java)
            // The chosen option comes from the clicked view's tag. An empty tag sends no vote.
            val selectedItemString = view.tag.toString()
            if (selectedItemString.isNotEmpty()) {
                apiControllerWithProgress.let {
                    if (it != null) {
                        it.callPollVoting(groupId!!, poll.poll_id, selectedItemString)
                    }
                }
            }
        } else if (view != null && view.id == R.id.imgChatProfilePicture) {
            (activity as MainActivity).modifiedToolBar(6)
        }
    }

    /**
     * The message key is strMessageTime. The current isLiked state is sent along so the like
     * stanza can reflect it.
     */
    private fun onClickLike(position: Int) {
        val likeData = chatList[position]
        val likeModel = LikeMessage()
        likeModel.strMessageId = likeData.strMessageTime
        likeModel.strCommentId = ""
        likeModel.strGroupId = strToGroup
        likeModel.strIsLiked = likeData.isLiked
        likeModel.strUserId = MyApplication.getAppPref().userID.toString()
        likeModel.strUserName = MyApplication.getAppPref().firstName + " " + MyApplication.getAppPref().lastName
        likeModel.strUserProfilePicture = MyApplication.getAppPref().userProfileURL
        likeModel.strUserXMPPId = strFromUser
        sendLIKEMessage(requireActivity(), mXmppDatabaseManager!!, strToGroup!!, strFromUser!!, likeModel)
    }

    /**
     * view? is used because a reply can arrive after the view is gone.
     */
    override fun onFailure(mThrowable: Throwable) {
        isLoadingMoreChat = false
        view?.findViewById<TextView>(R.id.tvUpdatingConversion)?.hide()
    }

    /**
     * Each reply type has its own block. The blocks are independent checks, and at most one
     * matches a given object.
     */
    override fun onSuccess(mAny: Any) {

        if (mAny is GroupDetailsModelOptimized) {
            val detailsModelOptimized: GroupDetailsModelOptimized = mAny
            // Uses the first group entry with no poll count, then stores the details locally for
            // the next open.
            onSuccessGroupDetails(detailsModelOptimized.data.get(0),null)
            storeGroupDetailsInLocal()
        }

        // A non-empty result is applied and stored. An empty one shows the server's message in a
        // dialog.
        if (mAny is GroupSecurityPermissionModels) {
            groupSecurityPermissionModels = mAny
            if (groupSecurityPermissionModels!!.data!!.size > 0) {
                setPermissionData()
                storeSecurityPermissionDetailsInLocal()
            } else {
                CommonUtils.getMessageDialog(groupSecurityPermissionModels?.message, context)
            }
        }

        if (mAny is CreatePollModels) {
            // Each poll is written onto its chat row. Then the chat reloads and the poll list is
            // stored with the group.
            if (mAny.data.size > 0) {
                for (model in mAny.data) { //Saving String Poll Details in Local Table
                    val tDatabaseManager = mXmppDatabaseManager
                    if (tDatabaseManager != null) {
                        val strPollData = Gson().toJson(model)
                        tDatabaseManager.updatePollDataInGroupChat(
                            CommonUtils.encodeString(strPollData),
                            model.poll_message_time
                        )
                    }
                }
                refreshChat(false)
                storePollDetailsInLocal(mAny)
            }
        }

        if (mAny is GroupMessageLoadHistory) {
            requireView().findViewById<TextView>(R.id.tvUpdatingConversion)!!.hide()
            if (mAny.data.size > 0) {
                // is_next_history "1" means the server has older messages, so history stays
                // unmarked and scrolling can ask again.
                if (mAny.data[0].is_next_history == "1") {
                    chatMetaData.chatHistoryLoaded = 0
                } else {
                    chatMetaData.chatHistoryLoaded = 1
                }
                saveChatMetaData()

                // The fetched messages and likes are stored first, so processPagination can read
                // them back from the database into chatList.
                storeGroupChatMessageHistory(mAny, mXmppDatabaseManager!!)
                storeLikeChatMessageHistory(mAny, mXmppDatabaseManager!!)

                processPagination()
            }
        }

        // Copies the sent video or image into the local Sent folders under the server's file name,
        // clears the pending paths, then sends the message with the server URLs.
        if (mAny is UploadMedia) {
            if (mAny.data[0].video_thumb.isNotEmpty()) {
                CommonUtils.getCopyOfFile(
                    "/sdcard/Bubble/Group/Video/Sent",
                    ORIGINAL_VIDEO_PATH,
                    mAny.data[0].edited_video
                )
            }
            if (mAny.data[0].original_image.isNotEmpty()) {
                CommonUtils.getCopyOfFile(
                    "/sdcard/Bubble/Group/Image/Sent",
                    ORIGINAL_IMAGE_PATH,
                    mAny.data[0].original_image
                )
            }
            ORIGINAL_IMAGE_PATH = ""
            THUMB_IMAGE_PATH = ""
            ORIGINAL_VIDEO_PATH = ""
            THUMB_VIDEO_PATH = ""
            // The video fields both take edited_video, and the video thumbnail takes the same
            // thumb as the image.
            sendChatMessage(
                media_caption,
                media_type,
                mAny.data[0].original_image,
                mAny.data[0].edited_image,
                mAny.data[0].thumb,
                mAny.data[0].edited_video,
                mAny.data[0].edited_video,
                mAny.data[0].thumb
            )
            media_caption = ""
            media_type = ""
        }

        // A non-empty result deletes the returned message_id locally and reloads the chat. An
        // empty one shows the server message.
        if (mAny is DeleteChatMessageModel) {
            dialogActionMode!!.dismiss()
            val (list, message) = mAny
            if (list.isNotEmpty()) {
                mXmppDatabaseManager?.deleteParticularGroupMessage(strToGroup, list[0].message_id)
                refreshChat(false)
            } else {
                CommonUtils.showToast(context, message)
            }
        }
    }

    /**
     * Requests the poll list and permissions on every call, and both the local and server paths
     * call it. The member lists are refilled in place because the adapters hold them. setXMPPData
     * comes last because joining needs groupMembers to be filled.
     */
    private fun onSuccessGroupDetails(mAny: GroupDetailsOptimized, pollListSize: Int?) {
        apiController?.callPollList(groupId!!)
        apiController?.callGroupSecurityPermission(groupId!!)
        groupDetail = mAny
        this.groupMembers.clear()
        this.groupMembers.addAll(groupDetail?.group_members!!)
        this.copyGroupMembers.clear()
        this.copyGroupMembers.addAll(groupMembers)
        setCurrentChatMembersData()
        setGroupData()
        setXMPPData()
    }

    /**
     * The poll JSON is built on the calling thread; only the repository write runs on a new
     * thread.
     */
    private fun storePollDetailsInLocal(mAny: CreatePollModels) {
        val createPollList = Gson().toJson(mAny)

        object : Thread() {
            override fun run() {
                groupRepo.updateGroupPollDetails(groupId ?: "", createPollList)
            }

        }.start()
    }

    /**
     * Stores the permissions as JSON under this group, using "" when groupId is null.
     */
    private fun storeSecurityPermissionDetailsInLocal() {
        val securityData = Gson().toJson(groupSecurityPermissionModels)

        object : Thread() {
            override fun run() {
                groupRepo.updateGroupSecurityPermission(groupId ?: "", securityData)
            }

        }.start()
    }

    /**
     * Serializes the live member list and the current details into one row for
     * setGroupDataFromLocal to read later. The last two fields are stored empty.
     */
    private fun storeGroupDetailsInLocal() {

        val strGroupMember = Gson().toJson(groupMembers)
        Log.d("jsonArray", strGroupMember)

        val mGroupDetailsModel = GroupDetails(
            groupDetail?.group_id ?: "",
            groupDetail?.chat_history_loaded,
            groupDetail?.countGroupMembers,
            groupDetail?.countGroupPendingRequest,
            groupDetail?.created_at,
            groupDetail?.current_user_timestamp,
            groupDetail?.group_admin_id,
            groupDetail?.group_image,
            strGroupMember,
            groupDetail?.group_name,
            groupDetail?.group_notification_status,
            groupDetail?.group_owner_id,
            groupDetail?.group_type,
            groupDetail?.is_moderation,
            groupDetail?.moderation_mode,
            groupDetail?.qr_image,
            groupDetail?.smart_link,
            groupDetail?.ticket_status,
            "", ""
        )

        object : Thread() {
            override fun run() {
                groupRepo.insertGroupDetails(mGroupDetailsModel)
            }

        }.start()
    }

    /**
     * Scales the picked image into a 200 by 200 JPEG, saves it to a new media file, has the media
     * scanner index it, then uploads it. The reply arrives as UploadMedia in onSuccess.
     */
    private fun createImageThumbnail(mediaUrl: String) {
        val bitmap = ThumbnailUtils.extractThumbnail(
            BitmapFactory.decodeFile(mediaUrl), 200, 200
        )

        val outputMediaFile = CommonUtils.getOutputMediaFile(
            context,
            11111
        )
        THUMB_IMAGE_PATH = outputMediaFile!!.absolutePath

        try {
            FileOutputStream(outputMediaFile).use { fOut ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
            }
            MediaScannerConnection.scanFile(
                context, arrayOf(outputMediaFile.absolutePath), null
            ) { _, _ -> }
            apiControllerWithProgress!!.callMediaUpload(
                ORIGINAL_IMAGE_PATH,
                ORIGINAL_IMAGE_PATH,
                THUMB_IMAGE_PATH,
                ORIGINAL_VIDEO_PATH,
                THUMB_VIDEO_PATH
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Grabs a full-screen frame from the video and saves it under a time-stamped name in the temp
     * folder. Then it has the file scanned and uploads it. A null frame throws on its !!, and the
     * catch skips the upload.
     */
    private fun createVideoThumbnail(mediaUrl: String) {
        val thumbnail = ThumbnailUtils.createVideoThumbnail(
            mediaUrl, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND
        )
        THUMB_VIDEO_PATH = ("/sdcard/Bubble/Cache/Temp/"
                + "VID_"
                + System.currentTimeMillis() + ".PNG")
        val newVideoFile = File(THUMB_VIDEO_PATH);
        try {
            FileOutputStream(newVideoFile).use { fOut ->
                thumbnail!!.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
            }
            MediaScannerConnection.scanFile(
                context, arrayOf(newVideoFile.absolutePath), null
            ) { _, _ -> }
            apiControllerWithProgress!!.callMediaUpload(
                ORIGINAL_IMAGE_PATH,
                ORIGINAL_IMAGE_PATH,
                THUMB_IMAGE_PATH,
                ORIGINAL_VIDEO_PATH,
                THUMB_VIDEO_PATH
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Only RESULT_OK results are handled. 1100 and 2200 just hide the label. 3300, 4400 and 5500
     * carry picked media. 4 comes back from group info.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1100 || requestCode == 2200) {
                requireView().findViewById<TextView>(R.id.tvUpdatingConversion)!!.hide()
            } else if (requestCode == 3300 ||
                requestCode == 4400 ||
                requestCode == 5500) {
                if (bottomsheetMessaging?.isVisible!!) {
                    bottomsheetMessaging?.dismiss()
                }
                // Images and videos get a thumbnail and an upload first. A GIF is sent at once,
                // using its one URL for all three image fields.
                val videoPaths = data!!.getStringExtra("media_url")
                media_type = data.getStringExtra("media_type")!!
                media_caption = data.getStringExtra("media_caption")!!

                if (media_type.equals("Image", true)) {
                    ORIGINAL_IMAGE_PATH = videoPaths!!
                    createImageThumbnail(videoPaths)
                } else if (media_type.equals("Video", true)) {
                    ORIGINAL_VIDEO_PATH = videoPaths!!
                    createVideoThumbnail(videoPaths)
                } else if (media_type.equals("Gif", true)) {
                    sendChatMessage(
                        "",
                        media_type,
                        videoPaths!!,
                        videoPaths,
                        videoPaths,
                        "",
                        "",
                        ""
                    )
                }
            } else if (requestCode == 4) {

                // Leaving the group closes this screen. Otherwise the chat may reload and the
                // returned permissions and details replace the local copies.
                val isLeftGroup = data!!.getBooleanExtra("isGroupLeft", false)
                if (isLeftGroup) {
                    (activity as MainActivity).onBackPressed()
                } else {
                    if (data.getBooleanExtra("isRefreshChat", false)) {
                        refreshChat(false)
                    }
                    groupSecurityPermissionModels = Gson().fromJson(
                        data.getStringExtra("security_data"),
                        GroupSecurityPermissionModels::class.java
                    )
                    groupDetail = Gson().fromJson(data.getStringExtra("group_data"), GroupDetailsOptimized::class.java)
                    groupName = CommonUtils.decodeString(groupDetail?.group_name)
                    groupImage = groupDetail?.group_image
                    setGroupData()
                }
            }
        }
    }

    /**
     * Saves the draft and chat metadata each time the screen pauses.
     */
    override fun onPause() {
        super.onPause()
        saveChatMetaData()
    }

    /**
     * Undoes what onViewCreated set up: receivers, API callbacks, the screenshot loop, the watcher
     * flag and the shared open-group fields. It then marks every message in the room as read.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unRegisterBroadcasts()
        apiController?.destroyListener()
        apiControllerWithProgress?.destroyListener()
        mHandler?.removeCallbacks(mRunnable)
        isMentionWatcherAdded = false
        Constant.currentOpenGroupId = ""
        Constant.currentOpenGroupChatMembers.clear()
        mXmppDatabaseManager?.markReadStatusOfAllGroupMessage(strToGroup)
    }

    /**
     * Publishes every member except the current user, with an empty message_time, so other parts
     * of the app can see who is in the open group.
     */
    private fun setCurrentChatMembersData() {
        Constant.currentOpenGroupChatMembers.clear()
        for (i in 0 until groupMembers.size) {
            if (!groupMembers[i].user_id.equals(MyApplication.getAppPref().userID.toString())) {
                val mChatMessageInfo = ChatMessageInfo()
                mChatMessageInfo.user_id = groupMembers[i].user_id
                mChatMessageInfo.user_name =
                    groupMembers[i].first_name + " " + groupMembers[i].last_name
                mChatMessageInfo.user_profile = groupMembers[i].user_image
                mChatMessageInfo.message_time = ""
                Constant.currentOpenGroupChatMembers.add(mChatMessageInfo)
            }
        }
    }
}
