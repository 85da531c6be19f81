/*
 * Runs a one-to-one chat with a friend. onViewCreated derives the shared conversation id
 * strMessageID and both XMPP addresses, attaches a roster listener for the friend's presence and
 * wires the input. It then loads metadata and history on background threads (ChatMetaDataRunnable,
 * ChatDataRunnable, and P2pRefreshChatTask through refreshChat). Those threads fill arrayChatData,
 * the list P2PChatAdapter holds. The receiver and the start and stop viewing signals follow
 * onResume and onPause. When opened from a notification, it fetches the friend's profile options
 * instead of loading the chat.
 */
package com.cybetix.android.Fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.Adapter.CustomGIFAdapter
import com.cybetix.android.Adapter.P2PChatAdapter
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.CustomTypingEditText
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Database.XMPPDatabaseManager
import com.cybetix.android.Interface.OnItemViewClickListener
import com.cybetix.android.Model.GifTrendingModel
import com.cybetix.android.Model.XMPPChatData
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.XMPP.ChatMessages.sendP2PMessage
import com.cybetix.android.XMPP.ChatMessages.sendP2PMessageStartViewing
import com.cybetix.android.XMPP.ChatMessages.sendP2PMessageStopViewing
import com.cybetix.android.kotlinDataModel.ChatMetaData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.jvm.internal.Ref
import org.jivesoftware.smack.roster.Roster
import org.jxmpp.jid.impl.JidCreate

class P2pChatFragment : Fragment(), OnItemViewClickListener {
    val TAG = "P2pChatFragment"
    var strMessageID = ""
    var strToUser = ""
    var strFromUser = ""
    var intOpponentID = ""
    var strFriendName: String? = ""
    var strOpponentProfilePicture: String? = ""
    var strBirthday: String? = ""
    var strRelationShip: String? = ""
    var strNote: String? = ""
    /**
     * The same list P2PChatAdapter receives, filled by the refresh task.
     */
    var arrayChatData = ArrayList<XMPPChatData>()
    var arrayDissolveMessage = ArrayList<XMPPChatData>()
    var intOffsetID = 0
    var intTotalMessageCount = 0
    var isLoadingMoreChat = false
    var mXmppDatabaseManager: XMPPDatabaseManager? = null
    /**
     * Set through setUnReadMessagesCount. fetchLastReadMessage copies it into the adapter.
     */
    private var unReadMessagesCount = 0
    /**
     * On the JVM the getter is named chatMetaDataValue instead of getChatMetaData.
     */
    @get:JvmName("chatMetaDataValue")
    var chatMetaData = ChatMetaData()
    /**
     * Flipped by the private-mode button and sent with every message from sendMessage.
     */
    private var privateModeOn = false
    private var presence: UserPresenceListener? = null
    var gifData: List<GifTrendingModel.DataBean>? = null
    var customGIFAdapter: CustomGIFAdapter? = null
    var gridView: GridView? = null
    var gifBottomSheetBehavior: BottomSheetBehavior<*>? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts that arrive without a view are ignored.
            val status = view?.findViewById<TextView>(R.id.txtStatusPrivateChat) ?: return
            when (intent.getStringExtra("type")) {
                "p2pMessage" -> if (intent.getStringExtra("fromUserId") == intOpponentID) {
                    mXmppDatabaseManager!!.markReadStatusOfAllMessage(strMessageID)
                    refreshChat(false)
                }
                "p2pStartTyping" -> if (intent.getStringExtra("fromUserId") == intOpponentID) status.text = "Typing..."
                "p2pStopTyping" -> if (intent.getStringExtra("fromUserId") == intOpponentID) status.text = "Online"
                "_dissolve", "likeMessage" -> refreshChat(false)
            }
            // The action is checked apart from the type, so a single broadcast can trigger both
            // handlers.
            if (intent.action == "BROADCAST.P2P.MESSAGE.STATUS.UPDATE") refreshChat(false)
            if (intent.action == "BROADCAST.P2P.MESSAGE.USER.STATUS.UPDATE") {
                // A user_status of 2 shows "Viewing". Any other value, including a missing one
                // (read as 0), shows "Online".
                status.text = if (intent.getIntExtra("user_status", 0) == 2) "Viewing" else "Online"
            }
        }
    }

    fun getUnReadMessagesCount() = unReadMessagesCount
    fun setUnReadMessagesCount(count: Int) { unReadMessagesCount = count }
    fun isPrivateModeOn(): Boolean? = privateModeOn

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_p2p_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val myId = MyApplication.getAppPref().userID
        // "_friendID" is required, and because toInt parses it below it must be numeric.
        intOpponentID = args.getString("_friendID")!!
        strFriendName = args.getString("_friendName")
        strOpponentProfilePicture = args.getString("_friendProfilePicture")
        strBirthday = args.getString("birthday")
        strRelationShip = args.getString("relationship")
        strNote = args.getString("notes")
        val other = intOpponentID.toInt()
        // The smaller id always comes first, so both sides get the same key. For example, ids 5
        // and 12 give "512" whichever user opens the chat.
        strMessageID = if (myId < other) "$myId$other" else "$other$myId"
        // Both addresses take the form "socialapp_" plus the user id, "@", then CHAT_DOMAIN.
        strFromUser = "socialapp_" + myId + "@" + MyApplication.CHAT_DOMAIN
        strToUser = "socialapp_" + intOpponentID + "@" + MyApplication.CHAT_DOMAIN
        // Marks which friend's chat is open. onDestroyView clears it.
        Constant.currentOpenP2PUserId = intOpponentID
        mXmppDatabaseManager = MyApplication.getWritableDatabase()
        presence = UserPresenceListener(this, intOpponentID)
        // Without a connection no presence listener is attached.
        Constant.mXMPPTCPConnection?.let {
            val roster = Roster.getInstanceFor(it)
            roster.addRosterListener(presence)
            // The friend's presence as it stands now; the listener hears only later changes.
            presence!!.presenceChanged(roster.getPresence(JidCreate.bareFrom(strToUser)))
        }
        view.findViewById<TextView>(R.id.txtChatUserName).text = strFriendName
        val recycler = view.findViewById<RecyclerView>(R.id.recyclerViewP2PMSG)
        // The third argument reverses the layout, so index 0 of arrayChatData sits at the bottom.
        recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
        recycler.adapter = P2PChatAdapter(requireContext(), arrayChatData, strOpponentProfilePicture ?: "", this)
        val edt = view.findViewById<CustomTypingEditText>(R.id.edtChatMessage)
        // The listener gets this fragment and a new BooleanRef, which starts as false.
        edt.setOnTypingModified(P2pTypingModifiedListener(this, Ref.BooleanRef()))
        view.findViewById<View>(R.id.rlSend).setOnClickListener {
            // Blank input does nothing. Otherwise the untrimmed text is encoded and sent.
            if (edt.text.toString().trim().isNotEmpty()) {
                sendMessage("Text", CommonUtils.encodeString(edt.text.toString()))
                edt.setText("")
            }
        }
        view.findViewById<View>(R.id.imgPrivateMode).setOnClickListener {
            // The flag flips before the message is built, so the "PrivateModeOn" or
            // "PrivateModeOff" message and the flag it carries both match the new state.
            privateModeOn = !privateModeOn
            sendMessage(if (privateModeOn) "PrivateModeOn" else "PrivateModeOff", "")
        }
        val messageType = args.getString("_messageType")
        // An opener can pass "_messageType" and "_messageContent" to have that message sent as
        // soon as the chat opens.
        if (!messageType.isNullOrEmpty()) sendMessage(messageType, args.getString("_messageContent") ?: "")
        mXmppDatabaseManager!!.markReadStatusOfAllMessage(strMessageID)
        // A notification-driven opening fetches the friend's profile options behind a progress
        // dialog and returns early. That skips the metadata and history loads and enableChatUI in
        // this method.
        if (args.getBoolean("isFromNotification")) {
            ApiClient.getApiInterfaceWithHeader(context).getUserProfileOptions(ApiClient.toRequestBody(myId.toString()),
                ApiClient.toRequestBody(intOpponentID)).enqueue(GetUserProfileOptionsCallback(this, RippleProgressDialog(requireActivity())))
            return
        }
        getChatMetaData()
        getChatData()
        setChatData()
        enableChatUI()
    }

    private fun sendMessage(type: String, content: String) {
        // Every send goes through sendP2PMessage with the database, the private-mode flag and the
        // friend's name, then reloads without the loader.
        sendP2PMessage(requireContext(), mXmppDatabaseManager!!, strMessageID, type, strToUser, strFriendName ?: "",
            strFromUser, privateModeOn, content, "", "", "", "", "", "")
        refreshChat(false)
    }

    override fun onResume() {
        super.onResume()
        // Listens for chat events, message status updates and the friend's viewing status, only
        // between onResume and onPause.
        val filter = IntentFilter("XMPP.EVENT.MESSAGE")
        filter.addAction("BROADCAST.P2P.MESSAGE.STATUS.UPDATE")
        filter.addAction("BROADCAST.P2P.MESSAGE.USER.STATUS.UPDATE")
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, filter)
        // The "viewing" signal is sent only while connected, stamped with the current UTC time.
        // onPause sends the matching stop.
        if (Constant.mXMPPTCPConnection?.isConnected == true) {
            sendP2PMessageStartViewing(strToUser, strFromUser, strMessageID, CommonUtils.getCurrentUTCTimeStamp().toString())
        }
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
        if (Constant.mXMPPTCPConnection?.isConnected == true) {
            sendP2PMessageStopViewing(strToUser, strFromUser, strMessageID, CommonUtils.getCurrentUTCTimeStamp().toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Constant.currentOpenP2PUserId = ""
        // Detaches the presence listener attached in onViewCreated, when a connection exists.
        Constant.mXMPPTCPConnection?.let { Roster.getInstanceFor(it).removeRosterListener(presence) }
    }

    /**
     * Each load runs on its own new thread.
     */
    fun getChatData() = Thread(ChatDataRunnable(this)).start()
    fun getChatMetaData() = Thread(ChatMetaDataRunnable(this)).start()
    fun setChatData() {
        view?.findViewById<TextView>(R.id.txtChatUserName)?.text = strFriendName
    }

    fun refreshChat(showLoader: Boolean) {
        // The loader is shown on the calling thread before the background refresh starts, so this
        // must be called on the main thread while the view exists.
        if (showLoader) requireView().findViewById<View>(R.id.lnrProgress).visibility = View.VISIBLE
        Thread(P2pRefreshChatTask(this)).start()
    }

    fun fetchLastReadMessage() {
        // Returns without doing anything unless the view and a P2PChatAdapter are present.
        val adapter = view?.findViewById<RecyclerView>(R.id.recyclerViewP2PMSG)?.adapter as? P2PChatAdapter ?: return
        adapter.unReadMessagesCount = unReadMessagesCount
        // Uses the time of the last read message, or "" when there is none.
        adapter.lastReadMessageId = mXmppDatabaseManager?.getLastReadP2pMessage(strMessageID)?.strMessageTime ?: ""
    }

    fun setUserStatusIndicator(status: Int) {
        // Activated only for status 1.
        view?.findViewById<View>(R.id.viewUserStatus)?.isActivated = status == 1
    }

    fun getLastSeen(friendId: String) {
        view?.findViewById<TextView>(R.id.txtStatusPrivateChat)?.text = "Offline"
    }

    fun enableChatUI() {
        view?.findViewById<View>(R.id.llChatView)?.isEnabled = true
    }

    fun disableChatUI() {
        view?.findViewById<View>(R.id.llChatView)?.isEnabled = false
    }

    override fun onItemViewClick(view: View, position: Int) {}
}
