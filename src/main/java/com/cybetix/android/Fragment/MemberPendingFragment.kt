/*
 * Shows the pending join requests for one group or event, lets the user filter them by name,
 * accept or reject each one, and export the list. initialize wires the views, the adapter and the
 * search box, reads the arguments, then fetches the requests. Each response refills the unfiltered
 * list mPendingRequestListAll, and applySearch rebuilds the observable mPendingRequestList that
 * the adapter renders from it. Accepting or rejecting a request posts to the server, drops the row
 * locally, notifies MemberListRefresh and reloads the list; accepting into a group also starts
 * GroupJoinService and waits on a local broadcast before posting a chat message. getIntentData
 * must run before any request, because groupOrEventId and isFromGroupDetails feed every request
 * map.
 */
package com.cybetix.android.Fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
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
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.BR
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Database.XMPPDatabaseManager
import com.cybetix.android.Interface.OnApiResponseListener
import com.cybetix.android.Interface.ProfilePopupListener
import com.cybetix.android.Model.CommonResponse
import com.cybetix.android.Model.PendingRequestEventGroup
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Retrofit.ApiController
import com.cybetix.android.Retrofit.ApiInterface
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.XMPP.ChatMessages.sendGROUPMessage
import com.cybetix.android.XMPP.Connection.GroupJoinService
import com.cybetix.android.databinding.CustomItemMemberPendingUserInfoBinding
import com.cybetix.android.kotlinDataModel.PendingMember
import com.cybetix.android.kotlinUtils.orFalse
import com.github.nitrico.lastadapter.LastAdapter

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * memberListRefresh receives the badge count and refresh calls. Every use goes through ?., so a
 * fragment built without it still loads and acts on requests and only skips those notifications.
 */
@SuppressLint("ValidFragment")
class MemberPendingFragment(var memberListRefresh: MemberListRefresh? = null) : Fragment(), OnApiResponseListener {

    val TAG: String = javaClass.simpleName

    lateinit var rvMemberPending: RecyclerView
    lateinit var imgProgressIcon: ImageView
    lateinit var llPendingMainContent: NestedScrollView
    lateinit var txtNoMemberFound: TextView
    lateinit var apiController : ApiController
    lateinit var edtSearch: EditText

    private  var mProgressDialog: RippleProgressDialog? = null

    /**
     * The list the adapter observes: clearing it or adding to it updates the rows directly. It
     * always holds the current filtered view of mPendingRequestListAll.
     */
    var mPendingRequestList = ObservableArrayList<PendingMember>()
    /**
     * Unfiltered copy of the last server response, minus any rows answered since; search results
     * and the export empty-check are both taken from it.
     */
    var mPendingRequestListAll = arrayListOf<PendingMember>()
    var isHasPermissionOFRemoveMember = false
    lateinit var tvQuestion: TextView
    lateinit var cardQuestion: CardView
    lateinit var cardExport: CardView
    private var mXmppDatabaseManager : XMPPDatabaseManager? = null
    /**
     * Filled from the "eventId" argument and sent as "id" for both groups and events;
     * isFromGroupDetails decides which.
     */
    private var groupOrEventId = ""
    private var isFromGroupDetails : Boolean =false
    private var mProfilePopupDialog: ProfilePopupActivityDialog? = null

    interface MemberListRefresh{
        fun onRefresh()
        fun onPendingBadgeCount(count : Int)

    }

    override fun onSuccess(mAny: Any) {

    }

    override fun onFailure(mThrowable: Throwable) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView so the layout is inflated with the chosen theme.
        CommonUtils.setTheme(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_member_pending, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize(view)
    }

    fun initialize(view : View)
    {
        imgProgressIcon = view.findViewById(R.id.imgProgressIconPending)
        rvMemberPending = view.findViewById(R.id.rvMemberPending)
        llPendingMainContent = view.findViewById(R.id.llPendingMainContent)
        txtNoMemberFound = view.findViewById(R.id.txtNoMemberFound)
        tvQuestion = view.findViewById(R.id.tvQuestion)
        edtSearch = view.findViewById(R.id.edtSearch)
        cardQuestion = view.findViewById(R.id.cardQuestion)
        cardExport = view.findViewById(R.id.cardExport)

        // This fragment is the listener; onPause, onStop and onDestroy each call destroyListener
        // on it.
        apiController = ApiController(context!!,this,true)
        // Hides the content until the first pending-list response or failure calls hideProgress or
        // isListEmpty.
        showProgress()

        rvMemberPending.layoutManager = LinearLayoutManager(context)

        mXmppDatabaseManager = XMPPDatabaseManager(activity)

        // Cleared before the watcher is attached, so this does not trigger a filter pass on the
        // still-empty list.
        edtSearch.setText("")
        edtSearch.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke re-filters the full list; an empty box restores all rows.
                applySearch(s)
            }

        })

        // Without the permission, the click only requests it; export runs later from
        // onActivityResult when request code 662 returns RESULT_OK.
        cardExport.setOnClickListener { if (isStoragePermissionGranted()) callExportAPI() }

        // The adapter is bound to the still-empty observable list; rows appear once the response
        // fills it.
        loadMamberList()

        // Must precede the request below, which reads groupOrEventId and isFromGroupDetails set
        // here.
        getIntentData()

        callAPIForPendingMemberList()

    }

    /**
     * Returns false and asks for the permission when it is missing, so the caller exports only if
     * it was already granted.
     */
    private fun isStoragePermissionGranted(): Boolean {
        return if (ActivityCompat.checkSelfPermission(context!!,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.w("", "Marlo isStoragePermissionGranted:")
            CommonUtils.requestStoragePermission(this)
            false
        } else {
            true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 662 && resultCode == Activity.RESULT_OK) {
            checkForAllCameraPermissions()
        }
    }
    private fun checkForAllCameraPermissions() {
        if (ActivityCompat.checkSelfPermission(context!!,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            CommonUtils.requestStoragePermission(this)
        } else {
            callExportAPI()
        }
    }

    /**
     * The type string is "group" or "event" from isFromGroupDetails. The empty check uses the
     * unfiltered list, so export still works when the current search hides every row.
     */
    private fun callExportAPI() {
        if (isFromGroupDetails)
        {
            if (!isMemberListEmpty())
                apiController.callExportGroupEventPending(groupOrEventId,"group",activity!!)
            else{
                Toast.makeText(activity, "Can't export data due to no member found.", Toast.LENGTH_SHORT).show()
            }
        }else{
            if (!isMemberListEmpty())
                apiController.callExportGroupEventPending(groupOrEventId,"event",activity!!)
            else{
                Toast.makeText(activity, "Can't export data due to no member found.", Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * The !! on arguments, "eventId" and "questionName" make all three required; a missing one
     * throws here. An empty question name, for example "", hides the question card; any other text
     * is shown in it.
     */
    private fun getIntentData() {
        arguments!!.getString("eventId").let { groupOrEventId = it!!}
        arguments!!.getBoolean("isHasPermissionOFRemoveMember").let { isHasPermissionOFRemoveMember = it}
        arguments!!.getBoolean("isGroupDetails").let { isFromGroupDetails = it}
        arguments!!.getString("questionId")
        val qName = arguments!!.getString("questionName")

        if (qName!!.isEmpty())
            cardQuestion.visibility = View.GONE
        else
            cardQuestion.visibility = View.VISIBLE

        tvQuestion.text = qName
    }

    /**
     * Case-insensitive substring match on "first last". For first_name "Ann" and last_name "Lee",
     * both "n l" and "LEE" match, but "annlee" does not, because of the space.
     */
    private fun applySearch(s: CharSequence?) {
        if (s?.isEmpty().orFalse()){
            clearSearchList()
        }else{

            val list = arrayListOf<PendingMember>()

            mPendingRequestListAll.forEach {
                val name = it.first_name.toLowerCase()+" "+it.last_name.toLowerCase()
                if (name.toLowerCase().contains(s.toString().toLowerCase())){
                    list.add(it)
                }

            }

            // Replaced in place rather than reassigned, because the adapter holds this exact list
            // instance.
            mPendingRequestList.clear()
            mPendingRequestList.addAll(list)
            isListEmpty("search",s.toString())
        }
    }

    private fun clearSearchList() {
        mPendingRequestList.clear()
        mPendingRequestList.addAll(mPendingRequestListAll)
        isListEmpty("No member","")
    }

    /**
     * noMember picks the message text. An empty searchText means no search is active; only then is
     * the search box enabled or disabled. An empty full list disables it, while a search with no
     * hits leaves it enabled so the query can be edited.
     */
    private fun isListEmpty(noMember: String,searchText : String) {
        when(noMember){
            "No member" -> txtNoMemberFound.text = "No member found"
            "search" -> txtNoMemberFound.text = "No member found with searching \"${searchText}\""
        }
        if (mPendingRequestList.isEmpty()) {
            rvMemberPending.visibility = View.GONE
            txtNoMemberFound.visibility = View.VISIBLE
            if (searchText.equals("")){
                edtSearch.isEnabled = false
            }
        } else {
            if (searchText.equals("")){
                edtSearch.isEnabled = true
            }
            rvMemberPending.visibility = View.VISIBLE
            txtNoMemberFound.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        Log.i(TAG, "Marlo onPause: $TAG ")
        // The same release is repeated in onStop and onDestroy, so it is reached whichever of
        // these callbacks runs.
        apiController.destroyListener()
    }

    override fun onStop() {
        super.onStop()
        Log.i(TAG, "Marlo onStop: $TAG ")
        apiController.destroyListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "Marlo onDestroy: $TAG ")
        apiController.destroyListener()
        unRegisterBroadcasts()
    }


    /**
     * Posts user_id, id and type as request-body parts. success 1 refills the lists, -1 forces a
     * logout, and any other value or a null body only hides the progress view. A transport failure
     * shows the empty-list message.
     */
    internal fun callAPIForPendingMemberList() {

        val service = ApiClient.getClientWithHeader(context).create(ApiInterface::class.java)
        val map = HashMap<String, RequestBody>()
        map["user_id"] = ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString())
        map["id"] = ApiClient.toRequestBody(groupOrEventId)
        map["type"] = ApiClient.toRequestBody(if (isFromGroupDetails) "group" else "event")

        service.getPendingRequest(map).enqueue(object : Callback<PendingRequestEventGroup> {
            override fun onResponse(call: Call<PendingRequestEventGroup>, response: Response<PendingRequestEventGroup>) {
                hideProgress()
                if (response.body() != null) {
                    if (response.body()!!.success == 1) {
                        // Both lists are refilled from the same response. mPendingRequestListAll
                        // stays the unfiltered source for search, and mPendingRequestList is what
                        // the adapter shows, filtered again by any search text in effect.
                        val pendingResponse = response.body()!!
                        mPendingRequestListAll.clear()
                        mPendingRequestListAll.addAll(pendingResponse.pendingRequest)

                        // The badge takes the count from the first item's countPendingRequest
                        // field, not from the list size; an empty list reports 0.
                        if (pendingResponse.pendingRequest.isNotEmpty()) memberListRefresh?.onPendingBadgeCount(pendingResponse.pendingRequest[0].countPendingRequest.toInt())
                        else memberListRefresh?.onPendingBadgeCount(0)

                        // Re-applies whatever is in the search box, so a reload keeps the user's
                        // filter.
                        applySearch(edtSearch.text)
                    }else{
                        if (response.body()!!.success == -1) CommonUtils.forceLogout(activity)
                    }
                }
            }

            override fun onFailure(call: Call<PendingRequestEventGroup>, t: Throwable) {
                t.printStackTrace()
                hideProgress()
                isListEmpty("No member","")
            }
        })

    }

    /**
     * Each PendingMember is bound to the row layout through the BR.pendingRequestList variable,
     * and every bind then runs onBindItemView for the listeners and styling.
     */
    private fun loadMamberList() {

        LastAdapter(mPendingRequestList,BR.pendingRequestList)
            .map<PendingMember,CustomItemMemberPendingUserInfoBinding>(R.layout.custom_item_member_pending_user_info) {
                onBind {

                    onBindItemView(it.binding.pendingRequestList, it.binding)

                }
            }
            .into(rvMemberPending)
    }

    /**
     * The item comes from the binding variable and is required to be set. The image border is
     * white for a case-insensitive "friends" status or for the user's own id, and black otherwise.
     */
    internal fun onBindItemView(item: PendingMember?, binding: CustomItemMemberPendingUserInfoBinding) {

        if (item!!.question_ans.isNotEmpty()) {
            binding.llAnswer.visibility = View.VISIBLE
            binding.tvAnswer.text = item.question_ans
        } else binding.llAnswer.visibility = View.GONE

        if (item.friend.equals("friends",true) || item.user_id == MyApplication.getAppPref().userID.toString())
            binding.ivUserImage.setBorderColor(ContextCompat.getColor(activity!!,R.color.white))
        else
            binding.ivUserImage.setBorderColor(ContextCompat.getColor(activity!!,R.color.black))

        binding.ivUserImage.setOnLongClickListener {

            // The popup is created anew on each long press and kept in mProfilePopupDialog so its
            // listener callbacks can dismiss it.
            mProfilePopupDialog = ProfilePopupActivityDialog(context, activity, item.user_id, object : ProfilePopupListener {
                override fun onSaveProfileData(note: String) {
                    mProfilePopupDialog!!.dismiss()
                }
                override fun onRemoveFriend() {
                    mProfilePopupDialog!!.dismiss()
                    CommonUtils.callHomeScreen(activity)
                }
            })

            mProfilePopupDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            mProfilePopupDialog!!.show()

            // Returning false leaves the long click unconsumed.
            false
        }

        binding.ivAccept.setOnClickListener {
            val fullname  = item.first_name+" "+item.last_name
            // Accept and reject share one call and differ only in the action string; the full name
            // is used later for the group chat message.
            webServiceRequestAcceptReject("accept",item.user_id,item.join_by,fullname)
        }

        binding.ivReject.setOnClickListener {
            val fullname  = item.first_name+" "+item.last_name
            webServiceRequestAcceptReject("reject",item.user_id,item.join_by,fullname)
        }
    }

    /**
     * Sends the same fields as the list request plus to_user_id and action. The blocking dialog
     * shown here stays up for a group accept until the join receiver reports success; every other
     * path dismisses it.
     */
    private fun webServiceRequestAcceptReject(action: String, user_id: String,join_by : String,fullname : String) {

        showProgressDialog(true)

        val service = ApiClient.getClientWithHeader(activity).create(ApiInterface::class.java)
        val map = HashMap<String, RequestBody>()
        map["user_id"] = ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString())
        map["id"] = ApiClient.toRequestBody(groupOrEventId)
        map["type"] = ApiClient.toRequestBody(if (isFromGroupDetails) "group" else "event")
        map["to_user_id"] = ApiClient.toRequestBody(user_id)
        map["action"] = ApiClient.toRequestBody(action)

        service.requestAcceptRequest(map).enqueue(object : Callback<CommonResponse> {
            override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                if (response.body() != null) {
                    if (response.body()!!.success == 1) {
                        val commonResponse = response.body()!!
                        CommonUtils.showToast(activity, commonResponse.message)

                        // For a group accept, the receiver is registered and the name is stored
                        // before the service starts 5000 ms later. The application context is
                        // captured so the delayed start does not depend on the activity.
                        if (isFromGroupDetails && action.equals("accept",true))
                        {
                            registerBroadcasts()
                            userNameForJoin = fullname
                            joinByForJoin = join_by

                            val appContext = activity!!.applicationContext
                            Handler().postDelayed(object : Runnable {
                                override fun run() {

                                    val intent = Intent(appContext, GroupJoinService::class.java)
                                    intent.putExtra("groupId", groupOrEventId)
                                    appContext.startService(intent)
                                }
                            }, 5000)
                        }else{
                            // Events, and rejections in groups, have no join step, so the dialog
                            // closes at once.
                            showProgressDialog(false)
                        }

                        // The answered request's row goes with the reply, without waiting for the
                        // reload. After either action, both the parent and this pending list are
                        // refreshed.
                        mPendingRequestList.removeAll { it.user_id == user_id }
                        // Rows are matched by user_id, so every entry with that id is removed from
                        // both lists.
                        mPendingRequestListAll.removeAll { it.user_id == user_id }
                        // Rebuilds the displayed rows from the trimmed full list, so the
                        // empty-state text and the search box state follow the removal.
                        applySearch(edtSearch.text)
                        memberListRefresh?.onRefresh()
                        // The reload also sends the updated badge count to memberListRefresh.
                        callAPIForPendingMemberList()

                    }else{
                        showProgressDialog(false)
                        if (response.body()!!.success == -1){
                            CommonUtils.forceLogout(activity)
                        }
                    }
                } else {
                    showProgressDialog(false)
                }
            }

            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                showProgressDialog(false)
                t.printStackTrace()
            }
        })
    }

    /**
     * Set when a group request is accepted and read by mJoinGroupReceiver to name the new member
     * in the chat message.
     */
    internal var userNameForJoin : String = ""
    internal var joinByForJoin : String = ""

    /**
     * Only intents carrying isGroupJoinSuccess are handled. On true it posts an "addmember" group
     * message, unregisters itself and closes the dialog. On false it restarts GroupJoinService for
     * the same group and stays registered, so it keeps retrying until a success arrives.
     */
    internal var mJoinGroupReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.hasExtra("isGroupJoinSuccess")) {

                Log.i(TAG,"onReceive: Marlo XMPP_GROUP_JOIN_SUCCESS : " + intent.getBooleanExtra("isGroupJoinSuccess", false))

                if (intent.getBooleanExtra("isGroupJoinSuccess", false))
                {
                    val message = userNameForJoin+" join via QR code "+MyApplication.getAppPref().firstName+" "+MyApplication.getAppPref().lastName
                    sendChatMessage(message, "addmember", userNameForJoin ,groupOrEventId )

                    unRegisterBroadcasts()
                    showProgressDialog(false)
                }
                else{
                    val intent = Intent(activity, GroupJoinService::class.java)
                    intent.putExtra("groupId", groupOrEventId)
                    activity!!.startService(intent)
                }
            }
        }
    }

    internal fun registerBroadcasts() {
        // The action string "XMPP.GROUP.JOIN" must match the one GroupJoinService broadcasts on;
        // LocalBroadcastManager delivers only within this process.
        LocalBroadcastManager.getInstance(activity!!).registerReceiver(mJoinGroupReceiver, IntentFilter("XMPP.GROUP.JOIN"))
    }

    private fun unRegisterBroadcasts() {
        // Called after a successful join and again from onDestroy.
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(mJoinGroupReceiver)
    }

    /**
     * The group JID is "group_" plus the id on the group subdomain of CHAT_DOMAIN, and the sender
     * JID is the logged-in XMPP user name on CHAT_DOMAIN. Without a network, only a toast is shown
     * and nothing is sent.
     */
    fun sendChatMessage(messageText: String, messageType: String, strName: String,groupId: String) {


        if (CommonUtils.isNetworkAvailable(activity)) {

            val xmppJid = "group_" + groupId + "@socialappgroup.${MyApplication.CHAT_DOMAIN}"
            val senderJid = "${MyApplication.getAppPref().xmppLoginUserName}@${MyApplication.CHAT_DOMAIN}"
            val imagePath = MyApplication.getAppPref().userProfileURL
            sendGROUPMessage(activity!!, mXmppDatabaseManager!!, groupId, messageType, "", xmppJid,
             strName, imagePath, senderJid, messageText, "", "", "", "", "", "")

        } else {
            Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The dialog is created lazily on first use and then reused for every show and dismiss.
     */
    fun showProgressDialog(isProgress: Boolean) {

        if (mProgressDialog == null) mProgressDialog = RippleProgressDialog(context)

        if (isProgress) {
            mProgressDialog!!.show() //use show() method to display the view
        } else {
            mProgressDialog!!.dismiss()
        }

    }
    /**
     * Used only while the first list load is pending; the content and empty text stay hidden until
     * hideProgress runs.
     */
    private fun showProgress() {
        Log.i(TAG, "showProgress: imgProgressIcon VISIBLE")
        imgProgressIcon.visibility = View.VISIBLE
        llPendingMainContent.visibility = View.GONE
        txtNoMemberFound.visibility = View.GONE
    }


    /**
     * Clears the empty text too; the applySearch or isListEmpty call that follows decides whether
     * it shows.
     */
    private fun hideProgress() {
        Log.i(TAG, "hideProgress: imgProgressIcon GONE")
        imgProgressIcon.visibility = View.GONE
        llPendingMainContent.visibility = View.VISIBLE
        txtNoMemberFound.visibility = View.GONE
    }

    /**
     * Checks the unfiltered list, so an active search filter does not count as an empty member
     * list.
     */
    fun isMemberListEmpty(): Boolean {
        return mPendingRequestListAll.isEmpty()
    }
}
