/*
 * Shows an event's invited members in a searchable list, and lets the user export that list or
 * open actions for one member. initialize wires the views and attaches the adapter to
 * attendUserDataList. It then reads the fragment arguments and asks ApiController for the list.
 * The reply arrives in onSuccess, which replaces attendUserDataListAll, reports a badge count to
 * onInviteResponse and reapplies the current search text. A long press on a member opens
 * MemberLongPressDialog. Its refresh callback, and a successful add or remove through
 * EventTabApiCall, both fetch the list again.
 */
package com.cybetix.android.Fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.Activity.OtherUserProfileActivity
import com.cybetix.android.ActivityDialog.MemberLongPressDialog
import com.cybetix.android.ApiClass.EventTabApiCall
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.BR
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Database.XMPPDatabaseManager
import com.cybetix.android.Helper.MemberDetailsHelper
import com.cybetix.android.Interface.EventAttendedInvitedCallback
import com.cybetix.android.Interface.OnApiResponseListener
import com.cybetix.android.Model.AddRemoveAdminEventModel
import com.cybetix.android.Model.EventDetailsModel
import com.cybetix.android.Model.EventMemberList
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiController
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.databinding.CustomItemMemberInvitedUserInfoBinding
import com.cybetix.android.kotlinDataModel.AttendUserData
import com.cybetix.android.kotlinDataModel.MemberAttendingUser
import com.cybetix.android.kotlinUtils.orFalse
import com.github.nitrico.lastadapter.LastAdapter
import com.google.gson.Gson

/**
 * The ValidFragment lint check is suppressed because of the constructor parameter.
 * onInviteResponse may be null, in which case badge counts are simply not reported.
 */
@SuppressLint("ValidFragment")
class MemberInvitedFragment(var onInviteResponse: OnInviteResponse? = null) : Fragment(), OnApiResponseListener {

    val TAG = this.javaClass.simpleName
    /**
     * Event id from the "eventId" argument. It stays empty until getIntentData runs, so any API
     * call that sends it must come after that.
     */
    private var groupOrEventId: String = ""
    /**
     * Read from the "isGroupDetails" argument. When true, a long press on a member opens nothing,
     * because openBottomDialog only acts in the event case.
     */
    private var isFromGroupDetails: Boolean = false
    private var isOwner: Boolean = false
    private var isAdmin: Boolean = false
    /**
     * Read from the argument of the same name and passed unchanged to MemberLongPressDialog.
     */
    var isHasPermissionOFRemoveMember: Boolean = false

    private var progressDialog: RippleProgressDialog? = null
    private var mXmppDatabaseManager: XMPPDatabaseManager? = null
    /**
     * Created in initialize and handed to MemberLongPressDialog, so actions taken in the dialog
     * report back through the callback below, where only onSuccessAddRemoveMember does anything.
     */
    private lateinit var eventApiCall: EventTabApiCall
    private var mDialog: Dialog? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtils.setTheme(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_member_invited, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize(view)
    }

    lateinit var apiController: ApiController
    lateinit var imgProgressIcon: ImageView
    lateinit var rvMemberInvited: RecyclerView
    lateinit var llInvitedMainContent: NestedScrollView
    lateinit var txtNoMemberFound: TextView
    lateinit var edtSearch: EditText
    lateinit var cardExport: CardView
    /**
     * Order matters here. The adapter is attached before any data arrives. getIntentData must set
     * groupOrEventId before callAPIForInvitedMemberList sends it. apiController must exist before
     * onPause, onStop or onDestroy read that lateinit field.
     */
    fun initialize(view: View) {
        imgProgressIcon = view.findViewById(R.id.imgProgressIconInvited)
        rvMemberInvited = view.findViewById(R.id.rvMemberInvited)
        llInvitedMainContent = view.findViewById(R.id.llInvitedMainContent)
        txtNoMemberFound = view.findViewById(R.id.txtNoMemberFound)
        edtSearch = view.findViewById(R.id.edtSearch)
        cardExport = view.findViewById(R.id.cardExport)
        // This fragment is the response listener, so results come back through onSuccess and
        // onFailure below.
        apiController = ApiController(context!!, this, true)
        mXmppDatabaseManager = MyApplication.getWritableDatabase()

        // The progress icon stays visible, and the content hidden, until onSuccess or onFailure
        // calls hideProgress.
        showProgress()

        rvMemberInvited.layoutManager = LinearLayoutManager(context)

        // Starting from an empty query means the first response is shown unfiltered when onSuccess
        // reapplies the search text.
        edtSearch.setText("")
        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke filters the full list again, not the previous result, so deleting
                // characters widens the matches again.
                applySearch(s)
            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

        })

        eventApiCall = EventTabApiCall(context!!, object : EventAttendedInvitedCallback {

            override fun onSuccessAddRemoveMember(message: String, memberId: String) {
                // After a member is added or removed, the whole invited list is fetched again
                // rather than edited locally.
                callAPIForInvitedMemberList()
            }

            override fun onSuccessInvitedFriendList(invitedList: List<EventMemberList.DataBean.InvitedBean>) {

            }

            override fun onSuccessAttendedFriendList(attendedList: List<EventMemberList.DataBean.AcceptedBean>) {

            }

            override fun onSuccess(t: AddRemoveAdminEventModel?) {

            }

            override fun logout() {

            }

            override fun onFailure(message: String?) {

            }

        })

        cardExport.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // When permission is missing, this click only triggers the request. The export
                // then waits for onActivityResult or a later click.
                if (isStoragePermissionGranted()) {
                    callExportAPI()
                }
            }

        })
        loadMamberList()
        getIntentData()
        callAPIForInvitedMemberList()
    }

    private fun isStoragePermissionGranted(): Boolean {
        // Returns false right after asking for WRITE_EXTERNAL_STORAGE, so callers must read false
        // as "not yet granted" rather than "denied".
        return if (ActivityCompat.checkSelfPermission(context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.w("", "Robin isStoragePermissionGranted:");
            CommonUtils.requestStoragePermission(this@MemberInvitedFragment)
            false
        } else {
            true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK result for request code 662 retries the export; any other result is
        // ignored.
        if (requestCode == 662 && resultCode == Activity.RESULT_OK) {
            checkForAllCameraPermissions()
        }
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE again. It requests the permission once more if still missing,
     * and otherwise starts the export.
     */
    private fun checkForAllCameraPermissions() {

        if (ActivityCompat.checkSelfPermission(context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            CommonUtils.requestStoragePermission(this@MemberInvitedFragment)
        } else {
            callExportAPI()
        }
    }

    private fun callExportAPI() {
        // Tests the full list, not the filtered one, so export still works while a search shows no
        // matches. With no members at all, only a toast appears.
        if (!isMemberListEmpty()) {
            apiController.callExportEventInvite(groupOrEventId, activity!! as Activity)
        } else {
            Toast.makeText(activity, "Can't export data due to no member found.", Toast.LENGTH_SHORT).show()
        }
    }

    private lateinit var mEventModel: EventDetailsModel.DataBean
    private fun getIntentData() {
        // The !! reads throw NullPointerException if arguments or the "eventId" string is absent,
        // so the fragment must be created with these arguments set.
        groupOrEventId = arguments!!.getString("eventId")!!
        isHasPermissionOFRemoveMember = arguments!!.getBoolean("isHasPermissionOFRemoveMember")

        // eventData holds EventDetailsModel.DataBean as JSON. The parsed mEventModel later decides
        // whether the long-press dialog may open.
        var eventData = arguments!!.getString("eventData")!!
        var gson = Gson()
        mEventModel = gson.fromJson<EventDetailsModel.DataBean>(eventData, EventDetailsModel.DataBean::class.java)

        isFromGroupDetails = arguments!!.getBoolean("isGroupDetails")
        isOwner = arguments!!.getBoolean("isOwner")
        isAdmin = arguments!!.getBoolean("isAdmin")
    }

    private fun applySearch(s: CharSequence?) {
        // An empty query restores the full list through clearSearchList.
        if (s?.isEmpty().orFalse()) {
            clearSearchList()
        } else {
            val searchList = ArrayList<AttendUserData>()

            attendUserDataListAll.forEach {
                // Matching is a case-insensitive substring test on "first last". For example, "jo"
                // matches both "John Smith" and "Maria Jones", and "n j" matches "John Jones"
                // because the space between the names is part of the text.
                val userName = "${it.first_name} ${it.last_name}"
                if (userName.toLowerCase().contains(s.toString().toLowerCase())) {
                    searchList.add(it)
                }
            }

            // The observable list is cleared and refilled in place, so the adapter bound to it in
            // loadMamberList updates without being rebuilt.
            attendUserDataList.clear()
            attendUserDataList.addAll(searchList)

            // Passing the query makes the empty message quote it and leaves the search field's
            // enabled state alone.
            isListEmpty("search", s.toString())
        }
    }

    private fun clearSearchList() {
        attendUserDataList.clear()
        attendUserDataList.addAll(attendUserDataListAll)

        // Because the search text is empty here, an empty full list also disables the search
        // field.
        isListEmpty("No member", "")
    }

    /**
     * Sets the message from the mode label ("No member" or "search"; any other label leaves the
     * text unchanged), then shows either the list or the message. The search field is toggled only
     * when searchText is empty: disabled with no members, re-enabled with members. An active query
     * leaves it as is, so the user can keep editing.
     */
    private fun isListEmpty(noMember: String, searchText: String) {
        when (noMember) {
            "No member" -> {
                txtNoMemberFound.text = "No member found"
            }
            "search" -> {
                txtNoMemberFound.text = "No member found with searching \"$searchText\""
            }
        }
        if (attendUserDataList.isEmpty()) {
            rvMemberInvited.visibility = View.GONE
            txtNoMemberFound.visibility = View.VISIBLE

            if (searchText == "")
                edtSearch.isEnabled = false
        } else {
            if (searchText == "")
                edtSearch.isEnabled = true

            rvMemberInvited.visibility = View.VISIBLE
            txtNoMemberFound.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        Log.i(TAG, "Robin onPause: ${TAG} ")
        // The same destroyListener call repeats in onStop and onDestroy, so it runs at each of
        // these lifecycle steps.
        apiController.destroyListener()
    }

    override fun onStop() {
        super.onStop()
        Log.i(TAG, "Robin onStop: ${TAG} ")
        apiController.destroyListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "Robin onDestroy: ${TAG} ")
        apiController.destroyListener()
    }


    private fun callAPIForInvitedMemberList() {
        // Sends the signed-in user's id with the event id. onSuccess only handles a
        // MemberAttendingUser result.
        val userID = MyApplication.getAppPref().userID
        apiController.callEventInviteUserInfo(userID.toString(), groupOrEventId)
    }


    /**
     * Rows shown by the adapter. It is only changed by applySearch and clearSearchList, which fill
     * it from attendUserDataListAll.
     */
    var attendUserDataList: ObservableArrayList<AttendUserData> = ObservableArrayList<AttendUserData>()
    /**
     * Last full response. It is the source for searching and for the empty check before export.
     */
    var attendUserDataListAll: ArrayList<AttendUserData> = ArrayList<AttendUserData>()
    override fun onSuccess(mAny: Any) {
        hideProgress()
        // Any other result type still hides the progress icon but leaves both lists untouched.
        if (mAny is MemberAttendingUser) {
            Log.i(TAG, "Robin onSuccess: $mAny")
            attendUserDataListAll.clear()
            attendUserDataListAll.addAll(mAny.data)

            if (mAny.data.isNotEmpty()) {
                // The badge count is taken from the first member's countInviteFriend; an empty
                // list reports 0.
                onInviteResponse?.onInviteBadgeCount(mAny.data[0].countInviteFriend.toInt())
            } else {
                onInviteResponse?.onInviteBadgeCount(0)
            }

            // A search typed while loading stays applied to the new list.
            applySearch(edtSearch.text)
        }
    }

    /**
     * On failure the progress icon goes away and the rows already shown stay in place.
     */
    override fun onFailure(mThrowable: Throwable) {
        hideProgress()
    }



    /**
     * Binds attendUserDataList to rvMemberInvited once. For each row the adapter sets
     * BR.attendUserData, and onBind then passes that item to onBindItemView.
     */
    private fun loadMamberList() {
        LastAdapter(attendUserDataList, BR.attendUserData)
                .map<AttendUserData, CustomItemMemberInvitedUserInfoBinding>(R.layout.custom_item_member_invited_user_info) {
                    onBind {
                        onBindItemView(it.binding.attendUserData!!, it.binding)
                    }
                }.into(rvMemberInvited)
    }


    /**
     * Runs every time a row is bound, so its listeners are reset and refer to the item currently
     * in that row.
     */
    internal fun onBindItemView(attendUserData: AttendUserData, binding: CustomItemMemberInvitedUserInfoBinding) {

        // Only the first position_info entry is used; a missing entry or a blank role shows "NA".
        if (attendUserData.position_info.isNotEmpty() && attendUserData.position_info[0].role_name.isNotEmpty()) {
            binding.tvPosition.text = attendUserData.position_info[0].role_name
        } else {
            binding.tvPosition.text = "NA"
        }

        // A white border marks friends and the signed-in user; everyone else gets black.
        if (attendUserData.friend.equals("friends", ignoreCase = true) || attendUserData.user_id == MyApplication.getAppPref().getUserID().toString()) {
            binding.ivUserImage.borderColor = ContextCompat.getColor(activity!!, R.color.white)
        } else {
            binding.ivUserImage.borderColor = ContextCompat.getColor(activity!!, R.color.black)
        }

        binding.ivUserImage.setOnClickListener {
            val intent = Intent(activity, OtherUserProfileActivity::class.java)
            intent.putExtra("otherUserId", attendUserData.user_id)
            activity!!.startActivity(intent)
        }


        // Returning true consumes the long press, so the click does not also open the profile.
        binding.ivUserImage.setOnLongClickListener {
            openBottomDialog(attendUserData)
            true
        }

        // Returns false, so the row's long press is reported as not consumed, unlike the image's
        // listener above.
        binding.lnrParentGroupItem.setOnLongClickListener {
            openBottomDialog(attendUserData)
            false
        }
    }

    /**
     * Only the event case is handled: when isFromGroupDetails is true, a long press does nothing.
     */
    private fun openBottomDialog(attendUserData: AttendUserData) {
        val userName = attendUserData.first_name + " " + attendUserData.last_name
        val ownUserId = MyApplication.getAppPref().getUserID().toString()
        if (!isFromGroupDetails) {
            callLongPressItemsForEvent(attendUserData)
        }
    }

    fun callLongPressItemsForEvent(attendUserData: AttendUserData) {

        // The dialog opens for any status other than "past" (case-insensitive). A past event opens
        // it only when isTime_exceed is true; otherwise the long press does nothing.
        if (!mEventModel.status.equals("past", ignoreCase = true)) {
            memberOptionsDialog(attendUserData)
        } else if (mEventModel.status.equals("past", ignoreCase = true)) {

            if (mEventModel.isTime_exceed) {
                memberOptionsDialog(attendUserData)
            }
        }
    }

    private fun memberOptionsDialog(attendUserData: AttendUserData) {

        val userName = attendUserData.first_name + " " + attendUserData.last_name
        val otherUserId = attendUserData.user_id
        val isFromEvent = !isFromGroupDetails

        // A member whose full name equals this fixed text gets only the inactive-user toast
        // instead of the dialog.
        if (userName == "Bubble User") {
            CommonUtils.showToast(activity, getString(R.string.inactive_user_message))
        } else {

            val userPic = attendUserData.user_image
            // The thumbnail, call settings and online state are passed as empty strings, since
            // this list gives no values for them.
            val thumbnail = ""
            val allowAudioCall = ""
            val allowVideoCall = ""
            val isOnline = ""
            val eventUserRoleId: String
            var roleName: String
            val occupation = attendUserData.friend_note
            var invisibleRoleName = false

            // With no role, the role name and role id are blank and invisibleRoleName is set,
            // which is passed on to filterOption.
            if (!attendUserData.position_info.isEmpty() && attendUserData.position_info[0].role_name.length != 0) {
                roleName = attendUserData.position_info[0].role_name
                eventUserRoleId = attendUserData.position_info[0].event_user_role_id
            } else {
                roleName = ""
                eventUserRoleId = ""
                invisibleRoleName = true
            }

            var isOtherUserFriend = false
            isOtherUserFriend = attendUserData.friend.equals("friends", ignoreCase = true)
            // The self check compares user ids case-insensitively and treats a null user_id as not
            // self. The member counts as owner when user_type equals "owner".
            val options = MemberDetailsHelper.filterOption(isFromEvent, isOtherUserFriend, invisibleRoleName, true, true, true, attendUserData.user_id?.equals(MyApplication.getAppPref().getUserID().toString(), ignoreCase = true)
                    ?: false, isOwner, isAdmin, attendUserData.is_admin, attendUserData.user_type.equals("owner", ignoreCase = true))

            // Both the dialog's onRefresh and eventApiCall's onSuccessAddRemoveMember fetch the
            // list again, so changes made in the dialog show after the next response.
            MemberLongPressDialog(activity!!, options, isHasPermissionOFRemoveMember, otherUserId, userName, userPic, thumbnail, allowAudioCall,
                    allowVideoCall, isOnline, eventUserRoleId, roleName, occupation, isFromEvent, mXmppDatabaseManager, eventApiCall, groupOrEventId, object : MemberLongPressDialog.MemberDialogCallBack {
                override fun onRefresh() {
                    callAPIForInvitedMemberList()
                }

            })
        }
    }

    /**
     * Hides the content and the empty message together, so stale rows are not shown while loading.
     */
    private fun showProgress() {
        Log.i(TAG, "showProgress: imgProgressIcon VISIBLE")
        imgProgressIcon.visibility = View.VISIBLE
        llInvitedMainContent.visibility = View.GONE
        txtNoMemberFound.visibility = View.GONE
    }

    /**
     * Leaves the empty message hidden; isListEmpty, reached through applySearch in onSuccess,
     * decides whether it shows.
     */
    private fun hideProgress() {
        Log.i(TAG, "hideProgress: imgProgressIcon GONE")
        imgProgressIcon.visibility = View.GONE
        llInvitedMainContent.visibility = View.VISIBLE
        txtNoMemberFound.visibility = View.GONE
    }

    /**
     * Implemented by the object passed to the constructor, which receives the invited count.
     */
    interface OnInviteResponse {
        fun onInviteBadgeCount(count: Int)
    }

    /**
     * Lets the host fetch the list again; unlike initialize, it does not show the progress icon.
     */
    fun onRefresh() {
        callAPIForInvitedMemberList()
    }

    /**
     * Checks the full list, so an active search filter does not affect the result.
     */
    fun isMemberListEmpty(): Boolean {
        return attendUserDataListAll.isEmpty()
    }
}
