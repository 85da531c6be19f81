/*
 * Shows the pending join requests for an event or a group and lets the user search them, accept or
 * reject each one, and report results to the host through PendingRequestCount. initialization
 * wires the views and binds the RecyclerView to mPendingRequestList through LastAdapter, then
 * fetches the requests. The fetch fills mPendingRequestList, which is what is shown, and
 * mPendingRequestFilterList, which is the full copy that search filters from. Accepting a group
 * request starts GroupJoinService after a delay and listens for the local "XMPP.GROUP.JOIN"
 * broadcast. On success it posts an "addmember" chat message to the group and stops listening; on
 * failure it starts the service again.
 */
package com.cybetix.android.Fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog
import com.cybetix.android.Adapter.PendingRequestEventGroupAdapter
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.BR
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Database.XMPPDatabaseManager
import com.cybetix.android.Interface.ProfilePopupListener
import com.cybetix.android.Model.CommonResponse
import com.cybetix.android.Model.PendingRequestEventGroup
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Retrofit.ApiInterface
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.XMPP.ChatMessages.sendGROUPMessage
import com.cybetix.android.XMPP.Connection.GroupJoinService
import com.cybetix.android.databinding.CustomItemMemberPendingUserInfoBinding
import com.cybetix.android.kotlinDataModel.PendingMember
import com.github.nitrico.lastadapter.LastAdapter

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Lint's ValidFragment check is suppressed because the fragment receives its host callback through
 * the constructor. A fragment the system recreates takes it from the host activity on attach.
 */
@SuppressLint("ValidFragment")
class EventPendingListFragment() : Fragment(), SwipeRefreshLayout.OnRefreshListener, TextWatcher, PendingRequestEventGroupAdapter.OnNoteDataUpdate {
    /**
     * Host callback, set by the secondary constructor or by onAttach when the host activity
     * implements PendingRequestCount. Because it is lateinit, reading it before either has set it
     * throws.
     */
    internal lateinit var pendingRequestCount: PendingRequestCount

    constructor(pendingRequestCount: PendingRequestCount) : this() {
        this.pendingRequestCount = pendingRequestCount
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This check runs on every attach, so a host activity that implements the interface
        // replaces a callback passed to the constructor.
        if (context is PendingRequestCount) pendingRequestCount = context
    }

    var rvPendingRequest: RecyclerView? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var mProgressDialog: RippleProgressDialog? = null
    var tvNoDataFound: TextView? = null
    var tvQuestion: TextView? = null
    var tv_more_detail: AppCompatTextView? = null
    /**
     * Sent as "id" in every request and used to build the XMPP group address. It comes from the
     * activity's "eventId" extra or from the "groupId" argument.
     */
    private var mEventGroupId: String? = ""
    /**
     * Either "event" or "group", chosen in initialization and sent as "type". Only "group" starts
     * the chat join after an accept.
     */
    private var mType = ""
    private var mActivity: Activity? = null
    private var mProfilePopupDialog: ProfilePopupActivityDialog? = null
    /**
     * Rows currently shown. The adapter holds this exact list, so it is changed in place and each
     * change is followed by notifyDataSetChanged.
     */
    private val mPendingRequestList = ArrayList<PendingMember>()
    /**
     * Unfiltered copy of the last successful fetch. Search results are always computed from this
     * list, so clearing the search text brings back every fetched row.
     */
    private val mPendingRequestFilterList = ArrayList<PendingMember>()
    var edtSearch: EditText? = null
    var cardQuestion: CardView? = null
    private var mXmppDatabaseManager: XMPPDatabaseManager? = null
    /**
     * Saved when an accept succeeds, so the join receiver, which runs later, can name the new
     * member in its chat message.
     */
    internal var userNameForJoin: String = ""
    internal var joinByForJoin: String = ""

    /**
     * Intents without "isGroupJoinSuccess" are ignored. When the extra is true, the receiver sends
     * the join message, unregisters itself and hides the progress dialog. When it is false, the
     * receiver starts GroupJoinService again for the same group and stays registered, so it keeps
     * retrying until a success arrives or onDestroy unregisters it.
     */
    internal var mJoinGroupReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.hasExtra("isGroupJoinSuccess")) {
                Log.i(TAG, "onReceive: Alex XMPP_GROUP_JOIN_SUCCESS : " + intent.getBooleanExtra("isGroupJoinSuccess", false))
                if (intent.getBooleanExtra("isGroupJoinSuccess", false)) {
                    // Combines the joining user's saved name with the current user's first and
                    // last names from the app preferences.
                    val message = "$userNameForJoin join via QR code " + MyApplication.getAppPref()!!.firstName + " " + MyApplication.getAppPref()!!.lastName
                    sendChatMessage(message, "addmember", userNameForJoin, mEventGroupId)
                    unRegisterBroadcasts()
                    showProgressDialog(false)
                } else {
                    val mIntent = Intent(activity, GroupJoinService::class.java)
                    mIntent.putExtra("groupId", mEventGroupId)
                    getActivity()!!.startService(mIntent)
                }
            }
        }
    }

    /**
     * Unregistering first keeps a single registration in place when several accepts succeed in a
     * row.
     */
    fun registerBroadcasts() {
        unRegisterBroadcasts()
        LocalBroadcastManager.getInstance(getActivity()!!).registerReceiver(mJoinGroupReceiver, IntentFilter("XMPP.GROUP.JOIN"))
    }

    private fun unRegisterBroadcasts() {
        LocalBroadcastManager.getInstance(getActivity()!!).unregisterReceiver(mJoinGroupReceiver)
    }

    /**
     * Stops join broadcasts from reaching a fragment that has been destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unRegisterBroadcasts()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val mView = inflater.inflate(R.layout.fragment_list_pending_request, container, false)
        // Cached here; initialization reads its intent extras and the API calls use it as their
        // context.
        mActivity = getActivity()
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialization(view)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The order matters: loadMamberList attaches the adapter before callApiPendingRequest runs.
     * The response handler calls rvPendingRequest!!.adapter!!, which needs that adapter to be
     * present.
     */
    fun initialization(view: View) {
        rvPendingRequest = view.findViewById(R.id.rvPendingRequest)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound)
        tvQuestion = view.findViewById(R.id.tvQuestion)
        tv_more_detail = view.findViewById(R.id.tv_more_detail)
        edtSearch = view.findViewById(R.id.edtSearchFungi)
        cardQuestion = view.findViewById(R.id.cardQuestion)

        tv_more_detail!!.setOnClickListener { pendingRequestCount.openMemberDetails("pending") }

        // An "eventId" extra on the host activity's intent takes priority. Without it, the
        // "groupId" argument is read, and the arguments bundle must exist.
        if (mActivity!!.intent.hasExtra("eventId")) {
            mEventGroupId = mActivity!!.intent.getStringExtra("eventId")
            mType = "event"
        } else {
            mEventGroupId = arguments!!.getString("groupId")
            mType = "group"
        }

        // The "questionName" argument is required. An empty string hides the question card, and
        // any other value is shown in tvQuestion.
        val mQuestionName = arguments!!.getString("questionName")!!
        val mQuestionId = arguments!!.getString("questionId")

        if (mQuestionName.equals("", ignoreCase = true)) {
            cardQuestion!!.visibility = View.GONE
        } else {
            cardQuestion!!.visibility = View.VISIBLE
            tvQuestion!!.text = mQuestionName
        }

        mXmppDatabaseManager = XMPPDatabaseManager(getActivity())

        swipeRefreshLayout!!.setOnRefreshListener(this)
        swipeRefreshLayout!!.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark)

        rvPendingRequest!!.layoutManager = LinearLayoutManager(context)
        loadMamberList()
        setListener()
        callApiPendingRequest()
    }

    private fun loadMamberList() {
        // Each PendingMember is bound to the item layout through the BR.pendingRequestList
        // variable. onBind then passes the bound item, its binding and the adapter position to
        // onBindItemView.
        LastAdapter(mPendingRequestList, BR.pendingRequestList).map<PendingMember, CustomItemMemberPendingUserInfoBinding>(R.layout.custom_item_member_pending_user_info) { onBind { onBindItemView(it.binding.pendingRequestList!!, it.binding, it.adapterPosition) } }.into(rvPendingRequest!!)
    }

    /**
     * Runs on every bind, so the answer row, the border colour and all click listeners are reset
     * to match the current item and position.
     */
    fun onBindItemView(item: PendingMember, itemView: CustomItemMemberPendingUserInfoBinding, position: Int) {
        if (item.question_ans.isNotEmpty()) {
            itemView.llAnswer.visibility = View.VISIBLE
            itemView.tvAnswer.text = item.question_ans
        } else itemView.llAnswer.visibility = View.GONE

        val recevierId = item.user_id
        // The border is white for friends and for the logged-in user's own row, and black for
        // everyone else.
        if (item.friend.equals("friends", ignoreCase = true) || recevierId == MyApplication.getAppPref()!!.userID.toString()) {
            itemView.ivUserImage.borderColor = ContextCompat.getColor(getActivity()!!, R.color.white)
        } else {
            itemView.ivUserImage.borderColor = ContextCompat.getColor(getActivity()!!, R.color.black)
        }

        // A long press opens that user's profile popup. Returning false reports the long click as
        // not consumed. Removing the friend from the popup sends the user to the home screen.
        itemView.ivUserImage.setOnLongClickListener {
            mProfilePopupDialog = ProfilePopupActivityDialog(context, getActivity(), item.user_id, object : ProfilePopupListener {
                override fun onSaveProfileData(note: String) {
                    mProfilePopupDialog!!.dismiss()
                }

                override fun onRemoveFriend() {
                    mProfilePopupDialog!!.dismiss()
                    CommonUtils.callHomeScreen(getActivity())
                }
            })
            mProfilePopupDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            mProfilePopupDialog!!.show()
            false
        }
        // Accept and reject differ only in the action string. Both pass the row position, join_by,
        // the full name and the user id.
        itemView.ivAccept.setOnClickListener {
            val userName = item.first_name + " " + item.last_name
            webServiceRequestAcceptReject("accept", position, item.join_by, userName, item.user_id)
        }
        itemView.ivReject.setOnClickListener {
            val userName = item.first_name + " " + item.last_name
            webServiceRequestAcceptReject("reject", position, item.join_by, userName, item.user_id)
        }
    }

    private fun setListener() {
        edtSearch?.addTextChangedListener(this)
    }

    private fun callApiPendingRequest() {
        // Without a network connection, no request is made.
        if (CommonUtils.hasNetworkAvailable(context)) webServiceGetPendingRequest()
    }

    override fun onRefresh() {
        swipeRefreshLayout!!.isRefreshing = true
        callApiPendingRequest()
    }

    private fun webServiceGetPendingRequest() {
        // The request carries three fields as RequestBody parts: the logged-in user's id as
        // "user_id", the event or group id as "id", and mType as "type".
        val apiService = ApiClient.getClientWithHeader(context).create(ApiInterface::class.java!!)
        val mRequestData = HashMap<String, RequestBody>()
        mRequestData["user_id"] = ApiClient.toRequestBody(MyApplication.getAppPref()!!.userID.toString())
        mRequestData["id"] = ApiClient.toRequestBody(mEventGroupId)
        mRequestData["type"] = ApiClient.toRequestBody(mType)

        apiService.getPendingRequest(mRequestData).enqueue(object : Callback<PendingRequestEventGroup> {
            override fun onResponse(call: Call<PendingRequestEventGroup>, response: Response<PendingRequestEventGroup>) {
                // success 1 replaces the rows and success -1 forces a logout. Any other code
                // leaves the lists as they were.
                if (response.body() != null) {
                    if (response.body()!!.success == 1) {
                        val dataValue = response.body()

                        // Both lists are replaced rather than appended to, so a refresh never
                        // duplicates rows. Any text in edtSearch is not applied again, so all rows
                        // show until the text changes.
                        mPendingRequestList.clear()
                        mPendingRequestFilterList.clear()
                        mPendingRequestList.addAll(dataValue!!.pendingRequest)
                        mPendingRequestFilterList.addAll(dataValue!!.pendingRequest)
                        rvPendingRequest!!.adapter!!.notifyDataSetChanged()
                        setDataNotFound()
                    } else if (response.body()!!.success == -1) {
                        CommonUtils.forceLogout(mActivity)
                    }
                    swipeRefreshLayout!!.isRefreshing = false
                }
            }

            // On a network failure, the spinner stops and the empty label is updated from the rows
            // already held.
            override fun onFailure(call: Call<PendingRequestEventGroup>, t: Throwable) {
                swipeRefreshLayout!!.isRefreshing = false
                t.printStackTrace()
                setDataNotFound()
            }
        })
    }

    /**
     * Toggles only the label's visibility; onDataNotFound is the method that sets the label's text
     * during a search.
     */
    private fun setDataNotFound() {
        tvNoDataFound!!.visibility = if (mPendingRequestList.size == 0) View.VISIBLE else View.GONE
    }

    /**
     * Sends the action for one user. The fields are the same three as the fetch, plus the target
     * user as "to_user_id" and "accept" or "reject" as "action".
     */
    private fun webServiceRequestAcceptReject(action: String, mItemClickPos: Int, join_by: String, userName: String, user_id: String) {
        showProgressDialog(true)
        val apiService = ApiClient.getClientWithHeader(mActivity).create(ApiInterface::class.java!!)
        val mRequestData = HashMap<String, RequestBody>()
        mRequestData["user_id"] = ApiClient.toRequestBody(MyApplication.getAppPref()!!.userID.toString())
        mRequestData["id"] = ApiClient.toRequestBody(mEventGroupId)
        mRequestData["type"] = ApiClient.toRequestBody(mType)
        mRequestData["to_user_id"] = ApiClient.toRequestBody(user_id)
        mRequestData["action"] = ApiClient.toRequestBody(action)

        apiService.requestAcceptRequest(mRequestData).enqueue(object : Callback<CommonResponse> {
            override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                showProgressDialog(false)
                if (response.body() != null) {
                    if (response.body()!!.success == 1) {
                        val mResValue = response.body()
                        CommonUtils.showToast(mActivity, mResValue!!.message)

                        /* Accepted group request: join the group chat once the join broadcast arrives */
                        if (mType.equals("group", ignoreCase = true) && action.equals("accept", ignoreCase = true)) {
                            registerBroadcasts()
                            userNameForJoin = userName
                            joinByForJoin = join_by

                            // The application context is captured before the delay. Handler()
                            // posts to the looper of the current thread, which for Retrofit's
                            // Android callbacks is the main thread, and GroupJoinService starts
                            // 5000 ms later with the group id.
                            val appContext = getActivity()!!.applicationContext
                            Handler().postDelayed({
                                val mIntent = Intent(appContext, GroupJoinService::class.java)
                                mIntent.putExtra("groupId", mEventGroupId)
                                appContext.startService(mIntent)
                            }, 5000)
                        } else {
                            showProgressDialog(false)
                        }

                        showProgressDialog(false)
                        // Reports the row count minus one; for example, 3 rows give 2.
                        pendingRequestCount.onPendingRequestCount(mPendingRequestList.size - 1)
                    } else if (response.body()!!.success == -1) {
                        showProgressDialog(false)
                        CommonUtils.forceLogout(mActivity)
                    }
                }
            }

            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                showProgressDialog(false)
                t.printStackTrace()
            }
        })

        // Runs right after the call is queued, before any response arrives, so it reflects the
        // rows as they were when the request was sent.
        setDataNotFound()
    }

    /* Send message for App user joins via QR Code scan */
    private fun sendChatMessage(messageText: String, messageType: String, strName: String, groupId: String?) {
        // Builds the group JID as "group_" + id + "@socialappgroup." + CHAT_DOMAIN and the sender
        // JID from the XMPP login name. It sends the message and then asks the host to refresh the
        // chat. Without a network connection, it shows a toast and sends nothing; groupId must be
        // non-null.
        if (CommonUtils.isNetworkAvailable(activity)) {
            val strGroupId = "group_" + groupId + "@socialappgroup.${MyApplication.CHAT_DOMAIN}"
            val strLoginUserId = MyApplication.getAppPref()!!.xmppLoginUserName + "@${MyApplication.CHAT_DOMAIN}"
            val strImageURL = MyApplication.getAppPref()!!.userProfileURL
            sendGROUPMessage(activity!!, mXmppDatabaseManager!!, groupId!!, messageType, "", strGroupId, strName, strImageURL, strLoginUserId, messageText, "", "", "", "", "", "")
            pendingRequestCount.onRefreshChat()
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show()
        }
    }

    /* Search pending members of a group or event by name or note */
    private fun filter(memberRequests: List<PendingMember>, query: String): List<PendingMember> {
        // The caller lowercases the query. A row matches if its lowercased "first last" name or
        // its decoded friend_note contains the query. For example, first_name "Ab" and last_name
        // "Cd" give "ab cd", which matches the query "b c".
        val filteredMemberRequests = ArrayList<PendingMember>()

        for (request in memberRequests) {
            val text = request.first_name.toLowerCase() + " " + request.last_name.toLowerCase()
            if (text.contains(query) || CommonUtils.decodeString(request.friend_note).toLowerCase().contains(query)) {
                filteredMemberRequests.add(request)
            }
        }
        return filteredMemberRequests
    }

    /**
     * Only this callback of the three TextWatcher methods does any work. Empty text restores every
     * fetched row from the filter copy; any other text keeps only the matching rows.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        mPendingRequestList.clear()
        if (s.length == 0) {
            mPendingRequestList.addAll(mPendingRequestFilterList)
        } else {
            mPendingRequestList.addAll(filter(mPendingRequestFilterList, s.toString().toLowerCase()))
        }

        rvPendingRequest!!.adapter!!.notifyDataSetChanged()
        onDataNotFound(mPendingRequestList.size == 0)
    }

    /**
     * The isAdded check keeps this method from touching views while the fragment is not attached.
     */
    private fun onDataNotFound(isNotFound: Boolean) {
        if (isAdded) {
            if (isNotFound) {
                tvNoDataFound!!.text = "Pending data not found"
                tvNoDataFound!!.visibility = View.VISIBLE
            } else {
                tvNoDataFound!!.visibility = View.GONE
            }
        }
    }

    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * Any note update from the adapter reloads the whole list through onRefresh.
     */
    override fun onNoteDataUpdate(strData: String) {
        onRefresh()
    }

    /**
     * Host contract: onRefreshChat runs after the join message is sent, onPendingRequestCount
     * receives the new count, and openMemberDetails gets "pending" from the more-detail link.
     */
    interface PendingRequestCount {
        fun onRefreshChat()

        fun onPendingRequestCount(count: Int)

        fun openMemberDetails(str: String)
    }

    /**
     * The dialog is created on first use with the fragment's context and then reused for both show
     * and dismiss.
     */
    fun showProgressDialog(isShow: Boolean) {
        if (mProgressDialog == null) {
            mProgressDialog = RippleProgressDialog(context)
        }
        if (isShow) {
            mProgressDialog!!.show()
        } else {
            mProgressDialog!!.dismiss()
        }
    }

    /**
     * Only request code 100 with RESULT_OK is handled. It reads the "count" extra, which defaults
     * to 0, passes it to the host and reloads the list; data must be non-null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            val count = data!!.getIntExtra("count", 0)
            pendingRequestCount.onPendingRequestCount(count)
            webServiceGetPendingRequest()
        }
    }

    companion object {
        /**
         * Log tag used by the join receiver.
         */
        private val TAG = EventPendingListFragment::class.java!!.getSimpleName()
    }
}
