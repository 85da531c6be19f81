/*
 * Runs the chat room of one event. onViewCreated builds the room address strToEvent and the user's
 * own address, and shows the cached history through refreshChat. It also listens for local
 * broadcasts that carry typing, reconnect and message events. refreshChat reloads chatList, the
 * list EventChatAdapter holds, from XMPPDatabaseManager. loadEventDetails fetches the event and
 * only then shows the ticket icon, loads eventMembers (used by the chat adapter, the "@"
 * suggestions and wrapTaggedNames) and joins the room. Row clicks reach onItemViewClick for likes
 * and deletes. A delete checks permissions through withPermission, and its ApiController result
 * comes back in onSuccess, which removes the message locally.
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
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.Activity.ActivityEventTicket
import com.cybetix.android.Activity.EventDetailNewActivity
import com.cybetix.android.Activity.MainActivity
import com.cybetix.android.Adapter.EventChatAdapter
import com.cybetix.android.Adapter.TagSuggestionEventAdapter
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.CustomTypingEditText
import com.cybetix.android.CustomClass.RecyclerTouchListener
import com.cybetix.android.Database.XMPPDatabaseManager
import com.cybetix.android.Interface.OnApiResponseListener
import com.cybetix.android.Interface.OnItemViewClickListener
import com.cybetix.android.Model.EventDetailsModel
import com.cybetix.android.Model.EventSecurityPermissionModel
import com.cybetix.android.Model.LikeMessage
import com.cybetix.android.Model.XMPPEventChatData
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Retrofit.ApiController
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.XMPP.ChatMessages.sendEVENTMessage
import com.cybetix.android.XMPP.ChatMessages.sendLIKEMessage
import com.cybetix.android.XMPP.ChatMessages.sendTypingStatusGROUPorEVENT
import com.cybetix.android.XMPP.Connection.EventJoinService
import com.cybetix.android.kotlinDataModel.DeleteChatMessageModel
import com.cybetix.android.kotlinDataModel.MemberAttendingUser
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** An event's room chat: history from the local database, text with @mentions, typing, likes, swiped options (who liked, delete) and search. Args: eventId. */
class EventChatFragment : Fragment(), OnItemViewClickListener, OnApiResponseListener {

    /**
     * Kept in the companion, so both values are shared by every instance and outlive the view.
     * refreshChat sets unReadMessagesCount, and onDestroyView resets searchString to empty.
     */
    companion object {
        var unReadMessagesCount = 0
        var searchString = ""
    }

    /**
     * Empty until onViewCreated reads the "eventId" argument. The receiver compares the fromUserId
     * of typing broadcasts against it, and every server call sends it.
     */
    var eventId = ""
    private var strToEvent = ""
    /**
     * Evaluated once, when the fragment is constructed. For example, xmppLoginUserName "alice"
     * gives "alice@" followed by CHAT_DOMAIN.
     */
    private val strFromUser = MyApplication.getAppPref().xmppLoginUserName + "@${MyApplication.CHAT_DOMAIN}"
    /**
     * The same list object is handed to EventChatAdapter, so it is only changed in place and then
     * followed by notifyDataSetChanged. Click positions index straight into it.
     */
    val chatList = ArrayList<XMPPEventChatData>()
    /**
     * Stays empty until loadEventMembers answers. Until then no "@" suggestions appear and
     * wrapTaggedNames wraps nothing.
     */
    val eventMembers = ArrayList<EventDetailsModel.DataBean.TaggedFriendBean>()
    private lateinit var db: XMPPDatabaseManager
    private lateinit var rvChat: RecyclerView

    /**
     * Typing events apply only when fromUserId equals this eventId. "_connectionSuccessful"
     * rejoins only while the fragment is attached. Every other type, including a missing one,
     * reloads the list from the database.
     */
    private val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getStringExtra("type")) {
                "eventStartTyping", "eventStopTyping" -> if (intent.getStringExtra("fromUserId") == eventId)
                    showTyping(intent.getStringExtra("messageData"), intent.getStringExtra("type") == "eventStartTyping")
                "_connectionSuccessful" -> if (isAdded) joinRoom()
                else -> refreshChat()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_group_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        eventId = arguments?.getString("eventId") ?: ""
        // Marks which event chat is on screen. onDestroyView clears it again.
        Constant.currentOpenEventId = eventId
        // For eventId "42" this gives "event_42@socialappgroup." followed by CHAT_DOMAIN. The same
        // string keys the database queries and addresses outgoing room messages.
        strToEvent = "event_$eventId@socialappgroup.${MyApplication.CHAT_DOMAIN}"
        db = XMPPDatabaseManager(context)
        rvChat = view.findViewById(R.id.recyclerViewGroupMSG)
        // With reverseLayout, index 0 of chatList is drawn at the bottom of the screen.
        rvChat.layoutManager = LinearLayoutManager(context).apply { reverseLayout = true }
        rvChat.adapter = EventChatAdapter(context, this, chatList, eventMembers)
        // The row's rowFG layer swipes over rowBG to reveal the like and delete options. The swipe
        // callback is empty, because the adapter reports those clicks through onItemViewClick.
        rvChat.addOnItemTouchListener(RecyclerTouchListener(activity, rvChat).setSwipeable(R.id.rowFG, R.id.rowBG) { _, _ -> })
        val tags = view.findViewById<RecyclerView>(R.id.recycler_view)
        tags.layoutManager = LinearLayoutManager(context)
        val edtMessage = view.findViewById<CustomTypingEditText>(R.id.edtChatMessage)
        // Picking a member replaces everything from the last '@' with "First Last ". For example,
        // "hi @" plus Ann Lee becomes "hi Ann Lee ", with the '@' dropped. The list is visible
        // only while the text ends with '@', so an '@' is present when a member is picked.
        tags.adapter = TagSuggestionEventAdapter(context, eventMembers) { member ->
            val text = edtMessage.text.toString()
            edtMessage.setText(text.substring(0, text.lastIndexOf('@')) + member.first_name + " " + member.last_name + " ")
            tags.visibility = View.GONE
        }
        edtMessage.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any keystroke that leaves the text not ending in '@' hides the list again. The
                // list also stays hidden while no members have loaded.
                tags.visibility = if (s?.endsWith("@") == true && eventMembers.isNotEmpty()) View.VISIBLE else View.GONE
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        // Each start or stop reported by CustomTypingEditText sends one typing status to the room.
        // It carries the name and picture payload from getLoginUserNameAndProfilePic.
        edtMessage.setOnTypingModified(object : CustomTypingEditText.OnTypingModified {
            override fun onIsTypingModified(view: EditText, isTyping: Boolean) {
                sendTypingStatusGROUPorEVENT(if (isTyping) "eventStartTyping" else "eventStopTyping", strToEvent, strFromUser,
                    CommonUtils.getLoginUserNameAndProfilePic())
            }
        })
        // The text is trimmed before sending. Blank input only shows a toast. Otherwise tagged
        // names are wrapped, the message goes out as type "Text", the box is cleared and the list
        // reloads from the database at once.
        view.findViewById<View>(R.id.rlSend).setOnClickListener {
            val text = edtMessage.text.toString().trim()
            if (text.isEmpty()) {
                Toast.makeText(context, "Message should not be empty", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            sendEVENTMessage(requireContext(), db, eventId, "Text", "", strToEvent,
                MyApplication.getAppPref().firstName + " " + MyApplication.getAppPref().lastName, MyApplication.getAppPref().userProfileURL,
                strFromUser, wrapTaggedNames(text), "", "", "", "", "", "")
            edtMessage.setText("")
            refreshChat()
        }
        view.findViewById<View>(R.id.rlSearch).setOnClickListener { view.findViewById<View>(R.id.lnr_search_view).visibility = View.VISIBLE }
        view.findViewById<EditText>(R.id.edtSearch).addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each keystroke recomputes the match ranges for every message, on its decoded text.
            // An empty search still yields zero-length matches (for "abc", four of them), which is
            // why the next line checks that searchString is not empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                searchString = s.toString()
                chatList.forEach { it.setmOccurrencesList(FindOccurrence(searchString, CommonUtils.decodeString(it.strMessageContent))) }
                // Finds the first index with a match, which with the reversed layout is the match
                // nearest the bottom. It stays -1 when nothing matches, so no scroll happens.
                val first = chatList.indexOfFirst { searchString.isNotEmpty() && it.getmOccurrencesList().isNotEmpty() }
                rvChat.adapter!!.notifyDataSetChanged()
                if (first >= 0) rvChat.scrollToPosition(first)
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        // Registered here and unregistered in onDestroyView, so broadcasts are handled for as long
        // as the view exists, not only while it is resumed.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(messageReceiver, IntentFilter("XMPP.EVENT.EVENT.MESSAGE"))
        // Cached history shows before any network reply, and loadEventDetails then starts the
        // server-driven setup.
        refreshChat()
        loadEventDetails()
        view.findViewById<View>(R.id.ivBack).setOnClickListener {
            CommonUtils.hideSoftKeyboard(activity)
            (activity as MainActivity).changeFragmentBundle(EventListFragment(), null, false, null)
        }
        // Any of the three header views opens the details. The safe call skips an id the layout
        // lacks.
        for (header in intArrayOf(R.id.ivGroupDetails, R.id.lnrGroupImage, R.id.imgChatGroupIcon))
            view.findViewById<View>(header)?.setOnClickListener { openEventDetails() }
    }

    /** The header opens the event's details with the caller's permissions for it, as getIntentData reads them. */
    private fun openEventDetails() = withPermission { permission ->
        startActivity(Intent(context, EventDetailNewActivity::class.java).putExtra("eventId", eventId)
            .putExtra("event_permission_data", Gson().toJson(permission)))
    }

    /** The caller's permissions for the event, when the back end gives them. */
    private fun withPermission(then: (EventSecurityPermissionModel) -> Unit) {
        // then runs only when the body arrives with success == 1 and non-empty data. Any other
        // reply or a failed call does nothing, so the details screen does not open and a confirmed
        // delete is silently dropped.
        ApiClient.getApiInterfaceWithHeader(context).getEventSecurityPermissionList(ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()),
            ApiClient.toRequestBody(eventId)).enqueue(object : Callback<EventSecurityPermissionModel> {
            override fun onResponse(call: Call<EventSecurityPermissionModel>, response: Response<EventSecurityPermissionModel>) {
                then(response.body()?.takeIf { it.success == 1 && it.data.isNotEmpty() } ?: return)
            }

            override fun onFailure(call: Call<EventSecurityPermissionModel>, t: Throwable) {}
        })
    }

    /**
     * Unregistering first stops broadcasts from refreshing a view that is going away. Marking
     * every room message read then leaves no unread count for this event. Clearing searchString
     * means the next opening starts without a search.
     */
    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(messageReceiver)
        db.markReadStatusOfAllEventMessage(strToEvent)
        searchString = ""
        Constant.currentOpenEventId = ""
        super.onDestroyView()
    }

    /**
     * The name, ticket, members and room join all wait for this reply. An empty data list or a
     * failure leaves the header blank and the room unjoined.
     */
    private fun loadEventDetails() {
        ApiClient.getApiInterfaceWithHeader(context).getEventDetails(ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()),
            ApiClient.toRequestBody(eventId)).enqueue(object : Callback<EventDetailsModel> {
            override fun onResponse(call: Call<EventDetailsModel>, response: Response<EventDetailsModel>) {
                val event = response.body()?.data?.firstOrNull() ?: return
                // The view may already be gone when the reply lands, hence the safe calls.
                view?.findViewById<TextView>(R.id.tvGroupName)?.text = CommonUtils.decodeString(event.event_name)
                showTicket(event)
                loadEventMembers()
                joinRoom()
            }

            override fun onFailure(call: Call<EventDetailsModel>, t: Throwable) {}
        })
    }

    /** An attendee of a ticketed event opens his ticket from the header, with the extras that the event's details pass. */
    private fun showTicket(event: EventDetailsModel.DataBean) {
        val ticket = view?.findViewById<View>(R.id.iv_show_ticket) ?: return
        // Shown only when is_ticket is "on" and is_going is "yes", both compared
        // case-insensitively.
        ticket.visibility = if (event.is_ticket.equals("on", true) && event.is_going.equals("yes", true)) View.VISIBLE else View.GONE
        ticket.setOnClickListener {
            // TicketDateTime carries end_date, while TicketStartDateTime carries start_date.
            // event_id is sent under both TicketId and ticket_event_id.
            startActivity(Intent(context, ActivityEventTicket::class.java).putExtra("TicketEventName", event.event_name)
                .putExtra("TicketBackgroundImage", event.event_image).putExtra("TicketDateTime", event.end_date)
                .putExtra("TicketStartDateTime", event.start_date).putExtra("TicketId", event.event_id).putExtra("TicketType", "Event")
                .putExtra("isTicketScanned", event.is_ticket_scanned).putExtra("ticket_event_id", event.event_id))
        }
    }

    /** The "@" list: the event's members, as its member list shows them. */
    private fun loadEventMembers() {
        // This call takes eventId first and userID second, the reverse of the order in the other
        // two calls.
        ApiClient.getApiInterfaceWithHeader(context).callEventAttendUserInfo(ApiClient.toRequestBody(eventId),
            ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString())).enqueue(object : Callback<MemberAttendingUser> {
            override fun onResponse(call: Call<MemberAttendingUser>, response: Response<MemberAttendingUser>) {
                val members = response.body()?.data ?: return
                eventMembers.clear()
                // The members are converted to TaggedFriendBean by a JSON round trip, so fields
                // carry over by matching JSON names. The list is cleared first, so repeated loads
                // do not duplicate entries, and it stays the same object the adapters hold.
                eventMembers.addAll(Gson().fromJson(Gson().toJson(members), Array<EventDetailsModel.DataBean.TaggedFriendBean>::class.java))
                view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.notifyDataSetChanged()
            }

            override fun onFailure(call: Call<MemberAttendingUser>, t: Throwable) {}
        })
    }

    /** Joins the event's room once signed in to the chat server (the main screen's connection may still be logging in); else connects, and the connection's broadcast joins. */
    private fun joinRoom() {
        // When signed in, it starts EventJoinService with the eventId. Otherwise it opens a
        // connection, whose "_connectionSuccessful" broadcast calls joinRoom again.
        if (Constant.mXMPPTCPConnection?.isAuthenticated == true) context?.startService(Intent(context, EventJoinService::class.java).putExtra("eventId", eventId))
        else CommonUtils.establishConnectionToXMPP(context)
    }

    /**
     * Needs db and rvChat, which are set in onViewCreated. The unread count is read before the
     * list is replaced. The receiver, the send button and onSuccess all call it.
     */
    fun refreshChat() {
        unReadMessagesCount = db.getRowCountOfUnreadEventMessage(strToEvent)
        chatList.clear()
        chatList.addAll(db.getEventChatDataFromDatabase(strToEvent, 0))
        rvChat.adapter?.notifyDataSetChanged()
    }

    /** typist is the sender's JSON (id, name, profile_pic); the room also reflects my own typing, which is skipped. */
    private fun showTyping(typist: String?, typing: Boolean) {
        val view = view ?: return
        // A null payload parses as an empty object, whose id and name read as empty strings.
        val who = org.json.JSONObject(typist ?: "{}")
        // The id is compared as a string with the logged-in userID, so the user's own typing
        // echoed by the room is ignored.
        if (who.optString("id") == MyApplication.getAppPref().userID.toString()) return
        view.findViewById<View>(R.id.llTypingView).visibility = if (typing) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tvTypingIndicator).text = if (typing) who.optString("name") + " is typing" else ""
    }

    /** Each member's "First Last" becomes the mention token the chat adapters read. */
    private fun wrapTaggedNames(msg: String): String {
        var message = msg
        for (m in eventMembers) {
            val name = m.first_name + " " + m.last_name
            // Every occurrence of a member's full name becomes the fixed marker, then
            // "|name|user_id|", then the marker again. For example, "hi Ann Lee" with user_id 7
            // puts "|Ann Lee|7|" between the two markers. Names that are absent leave the text
            // unchanged.
            if (message.contains(name)) message = message.replace(name, "SocialApp@203.0.113.10|$name|${m.user_id}|SocialApp@203.0.113.10")
        }
        return message
    }

    /**
     * Only the like and delete views are handled, and clicks on other views do nothing. The like
     * carries the row's current isLiked value and the user's name, picture and XMPP address.
     */
    override fun onItemViewClick(view: View?, position: Int) {
        if (view?.id == R.id.rlLike) {
            val chat = chatList[position]
            val like = LikeMessage()
            // The message time serves as the message id here, as it does for deletes.
            like.strMessageId = chat.strMessageTime
            like.strGroupId = strToEvent
            like.strIsLiked = chat.isLiked
            like.strCommentId = ""
            like.strUserId = MyApplication.getAppPref().userID.toString()
            like.strUserName = MyApplication.getAppPref().firstName + " " + MyApplication.getAppPref().lastName
            like.strUserProfilePicture = MyApplication.getAppPref().userProfileURL
            like.strUserXMPPId = strFromUser
            sendLIKEMessage(requireContext(), db, strToEvent, strFromUser, like)
        } else if (view?.id == R.id.lnrChatMessageDelete) openDialogToDeleteMessage(position)
    }

    /** As the group chat's: on Yes, the message is deleted on the back end, then here, when the caller's role in the event may delete own or others' messages (an owner may). */
    private fun openDialogToDeleteMessage(position: Int) {
        // The row is read when the dialog opens, so a later refresh does not change which message
        // Yes deletes.
        val chat = chatList[position]
        val dialog = CommonUtils.getCustomDialogWithTwoAction(getString(R.string.app_name), "Are you sure you want to delete this message?",
            getString(R.string.YES), getString(R.string.NO), true, true, activity)
        dialog.findViewById<View>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.btnOkay).setOnClickListener {
            dialog.dismiss()
            // Permissions are fetched fresh on each Yes, and nothing happens if they do not come
            // back.
            withPermission { permission ->
                val p = permission.data[0]
                // An admin deleting another person's message reads admin.delete_others_messages,
                // and the value "1" allows it. A user_type that is neither admin nor member is
                // always allowed.
                val allowed = when {
                    p.user_type.equals("admin", true) -> if (chat.isMine) p.admin.delete_own_messages else p.admin.delete_others_messages
                    p.user_type.equals("member", true) -> if (chat.isMine) p.member.delete_own_messages else p.member.delete_others_messages
                    else -> "1"
                }
                // This fragment is passed as the listener, so the server's answer arrives in
                // onSuccess.
                if (allowed.equals("1", true)) ApiController(requireContext(), this, true).callDestroyGroupEventChatMessage(chat.strMessageTime, "", eventId)
                else CommonUtils.showToast(context, "You don't have permission for delete chat message")
            }
        }
    }

    /**
     * Other response types are ignored. The first data item's message_id is removed from the local
     * table and the list reloads. Empty data shows the server's message instead.
     */
    override fun onSuccess(mAny: Any) {
        if (mAny !is DeleteChatMessageModel) return
        if (mAny.data.isNotEmpty()) {
            db.deleteParticularEventMessage(strToEvent, mAny.data[0].message_id)
            refreshChat()
        } else CommonUtils.showToast(context, mAny.message)
    }

    override fun onFailure(mThrowable: Throwable) {}
}
