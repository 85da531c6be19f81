/*
 * Shows the members attending a group or event, fetched through ApiController, under one of four
 * filters (join, ticket, question, position) with a search box and a sort order on top. initialize
 * reads the fragment arguments, binds the views, attaches the LastAdapter and then requests the
 * member list. onSuccess splits the response into one bucket list per filter, and setDefaultFilter
 * copies the chosen bucket into attendUserDataListAll (the unsearched base) and attendUserDataList
 * (the displayed, observed list). setDefaultSort then orders the displayed list in place. A tick
 * card toggles an answer-editing mode whose edits are posted by callAnswerAPI, and long presses
 * open a member options dialog whose refresh callback re-fetches the list.
 */
package com.cybetix.android.Fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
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
import com.cybetix.android.ActivityDialog.MemberFilterDialog
import com.cybetix.android.ActivityDialog.MemberFilterDialog.Filter
import com.cybetix.android.ActivityDialog.MemberLongPressDialog
import com.cybetix.android.ActivityDialog.MemberSortByDialog
import com.cybetix.android.ActivityDialog.MemberSortByDialog.Sort
import com.cybetix.android.ApiClass.EventTabApiCall
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.BR
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Database.XMPPDatabaseManager
import com.cybetix.android.Helper.MemberDetailsHelper
import com.cybetix.android.Interface.EventAttendedInvitedCallback
import com.cybetix.android.Interface.OnApiResponseListener
import com.cybetix.android.Model.AddRemoveAdminEventModel
import com.cybetix.android.Model.CommonModel
import com.cybetix.android.Model.EventDetailsModel
import com.cybetix.android.Model.EventMemberList
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiController
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.databinding.CustomItemMemberAttendingUserInfoBinding
import com.cybetix.android.kotlinDataModel.AttendUserData
import com.cybetix.android.kotlinDataModel.MemberAttendingUser
import com.cybetix.android.kotlinUtils.orFalse
import com.github.nitrico.lastadapter.LastAdapter
import com.google.gson.Gson

import org.json.JSONArray
import org.json.JSONObject

@SuppressLint("ValidFragment")
class MemberAttendingFragment(var onAttendResponse: OnAttendResponse? = null) : Fragment(), OnApiResponseListener {

    /**
     * Simple class name, used as the log tag.
     */
    val TAG: String = this.javaClass.simpleName
    /**
     * Selects which bucket is shown, which branch onBindItemView takes for each row, and the
     * filter string sent on export.
     */
    var currentFilter = Filter.JOIN_INFO
    var currentSort = Sort.FIRST_NAME
    /**
     * Rows actually displayed; LastAdapter observes this list, so clearing or adding to it updates
     * the RecyclerView. Search and sort both rewrite it in place.
     */
    var attendUserDataList = ObservableArrayList<AttendUserData>()
    /**
     * Every member of the current filter's bucket before search is applied; filterListBySearch and
     * clearSearchList rebuild the displayed list from it, and export emptiness is judged on it.
     */
    var attendUserDataListAll = arrayListOf<AttendUserData>()
    /**
     * Buckets filled by onSuccess; a member lands in every bucket whose info list is non-empty, so
     * one member can appear in several. The ticket bucket is only filled for events, never for
     * groups.
     */
    var attendUserDataJoinInfoList = arrayListOf<AttendUserData>()
    var attendUserDataTicketInfoList = arrayListOf<AttendUserData>()
    var attendUserDataQuestionInfoList = arrayListOf<AttendUserData>()
    var attendUserDataPositionInfoList = arrayListOf<AttendUserData>()
    /**
     * isAdmin and isOwner describe the viewing user and stay false unless the arguments carry
     * those keys.
     */
    private var isAdmin: Boolean = false
    private var isOwner: Boolean = false
    /**
     * Passed unchanged to MemberLongPressDialog.
     */
    var isHasPermissionOFRemoveMember: Boolean = false
    /**
     * Chooses group or event endpoints for fetch and export, skips ticket bucketing, and sends
     * group long presses straight to the options dialog.
     */
    var isFromGroupDetails: Boolean = false
    lateinit var imgProgressIcon: ImageView
    private var progressDialog: RippleProgressDialog? = null
    lateinit var rvMemberAttending: RecyclerView
    lateinit var llAttendingMainContent: NestedScrollView
    lateinit var txtNoMemberFound: TextView
    lateinit var edtSearch: EditText
    lateinit var cardAnswerTickUnTick: CardView
    lateinit var cardShortBy: CardView
    lateinit var cardFilter: CardView
    lateinit var cardExport: CardView
    lateinit var ivEditAnswer: ImageView
    lateinit var txtFilterBy: TextView
    lateinit var cardQuestion: CardView
    lateinit var txtQuestionContent: TextView
    lateinit var apiController: ApiController
    /**
     * When true, question rows show an editable answer box bound to temp_answer instead of the
     * plain answer text.
     */
    private var editAnswerMode = false
    private var mXmppDatabaseManager: XMPPDatabaseManager? = null
    /**
     * Filled from the "eventId" argument in both group and event mode.
     */
    var groupOrEventId: String = ""
    var questionId: String = ""
    /**
     * An empty questionName makes memberOptionsDialog report the question as empty.
     */
    var questionName: String = ""
    private var mDialog: Dialog? = null
    /**
     * Only set when the arguments contain "eventData"; callLongPressItemsForEvent reads its status
     * and isTime_exceed.
     */
    var mEventModel: EventDetailsModel.DataBean? = null
    /**
     * Handed to MemberLongPressDialog; its onSuccessAddRemoveMember callback triggers a re-fetch
     * of the list.
     */
    private lateinit var eventApiCall: EventTabApiCall

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied in onCreate, before onCreateView inflates the layout, so the
        // inflated views pick it up.
        CommonUtils.setTheme(context)
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_member_attending, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize(view)
    }

    /**
     * Order matters here: views are bound first, arguments are read before any API call uses
     * groupOrEventId, the adapter is attached before anything can call setDefaultSort, and
     * apiController is created before the first fetch.
     */
    fun initialize(view: View) {

        imgProgressIcon = view.findViewById(R.id.imgProgressIcon)
        rvMemberAttending = view.findViewById(R.id.rvMemberAttending)
        llAttendingMainContent = view.findViewById(R.id.llAttendingMainContent)
        txtNoMemberFound = view.findViewById(R.id.txtNoMemberFound)
        edtSearch = view.findViewById(R.id.edtSearch)
        cardAnswerTickUnTick = view.findViewById(R.id.cardAnswerTickUnTick)
        cardShortBy = view.findViewById(R.id.cardShortBy)
        cardQuestion = view.findViewById(R.id.cardQuestion)
        cardFilter = view.findViewById(R.id.cardFilter)
        cardExport = view.findViewById(R.id.cardExport)
        ivEditAnswer = view.findViewById(R.id.ivEditAnswer)
        txtFilterBy = view.findViewById(R.id.txtFilterBy)
        txtQuestionContent = view.findViewById(R.id.txtQuestionContent)

        mXmppDatabaseManager = MyApplication.getWritableDatabase()

        // Main content stays hidden until onSuccess or onFailure calls hideProgress.
        showProgress()
        getIntentData()
        rvMemberAttending.layoutManager = LinearLayoutManager(context)
        // The text is cleared before the watcher is added below, so this reset does not trigger a
        // search.
        edtSearch.setText("")

        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the box restores the whole bucket; any other text narrows the list with
                // filterListBySearch.
                if (s?.isEmpty().orFalse()) {
                    clearSearchList()
                } else {
                    filterListBySearch(s!!.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Filter and sort go back to join info and first name each time the view is created.
        currentFilter = Filter.JOIN_INFO
        currentSort = Sort.FIRST_NAME
        cardFilter.setOnClickListener(MemberFilterClickListener(this))
        cardShortBy.setOnClickListener(MemberSortClickListener(this))
        cardExport.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // When the permission is missing, isStoragePermissionGranted requests it and
                // returns false, and onActivityResult resumes the export later.
                if (isStoragePermissionGranted()) {
                    callExportAPI()
                }
            }

        })

        ivEditAnswer.setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.ic_edit_member))
        editAnswerMode = false

        cardAnswerTickUnTick.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Leaving edit mode saves the answers; the next bind of each question row then
                // copies temp_answer into question_answer. A CommonModel response in onSuccess
                // also triggers a re-fetch.
                if (editAnswerMode) {
                    ivEditAnswer.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity!!,
                            R.drawable.ic_edit_member
                        )
                    )
                    editAnswerMode = false

                    callAnswerAPI()
                } else {
                    ivEditAnswer.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity!!,
                            R.drawable.ic_tick_grey_member
                        )
                    )
                    editAnswerMode = true

                    // Entering edit mode rebinds every row so onBindItemView swaps the answer text
                    // for the edit box.
                    rvMemberAttending.adapter!!.notifyDataSetChanged()
                }

            }

        })

        // The adapter must exist before setDefaultSort runs, because that method calls
        // notifyDataSetChanged on it with !!.
        loadMemberList()
        // The fragment is passed as the OnApiResponseListener, so every result from these calls
        // arrives in onSuccess or onFailure.
        apiController = ApiController(context!!, this, true)

        eventApiCall = EventTabApiCall(context!!, object : EventAttendedInvitedCallback {
            override fun onSuccess(t: AddRemoveAdminEventModel?) {
            }

            override fun onFailure(message: String?) {
            }

            // Only a member add or remove reacts; the list is then fetched again. The other
            // callbacks do nothing.
            override fun onSuccessAddRemoveMember(message: String, memberId: String) {
                callAPIForAttendingMemberList()
            }

            override fun onSuccessAttendedFriendList(attendedList: List<EventMemberList.DataBean.AcceptedBean>) {
            }

            override fun onSuccessInvitedFriendList(invitedList: List<EventMemberList.DataBean.InvitedBean>) {
            }

            override fun logout() {
            }

        })

        callAPIForAttendingMemberList()

    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted; otherwise it requests the
     * permission and returns false so the caller skips the export.
     */
    private fun isStoragePermissionGranted(): Boolean {
        return if (ActivityCompat.checkSelfPermission(
                context!!, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            Log.w("", "Alex isStoragePermissionGranted:")
            CommonUtils.requestStoragePermission(this)
            false
        } else {
            true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 662 is the storage permission request code
        if (requestCode == 662 && resultCode == Activity.RESULT_OK) {
            checkForAllCameraPermissions()
        }
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE again; if it is still not granted it asks again, otherwise it
     * runs the export.
     */
    private fun checkForAllCameraPermissions() {
        if (ActivityCompat.checkSelfPermission(
                context!!, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            CommonUtils.requestStoragePermission(this)
        } else {
            callExportAPI()
        }
    }

    /**
     * Sends the current filter and sort as API strings, e.g. POSITION with DYNAMIC_PARAM gives
     * "position" and "position". Emptiness is judged on the base list, so a search that hides
     * every row still allows export.
     */
    private fun callExportAPI() {
        val isFilterType = getCurrentFilterType()
        val sortType = getCurrentSortType()
        if (isFromGroupDetails) {
            if (!isMemberListEmpty()) {
                apiController.callExportGroupAttend(
                    this.groupOrEventId, isFilterType, sortType, activity!!
                )
            } else {
                Toast.makeText(context, "Can't export data due to no member found.", Toast.LENGTH_SHORT).show()
            }
        } else {
            if (!isMemberListEmpty()) {
                apiController.callExportEventAttend(
                    this.groupOrEventId, isFilterType, sortType, activity!!
                )
            } else {
                Toast.makeText(context, "Can't export data due to no member found.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Case-insensitive substring match on "first last". For example, a search of " Ann " is
     * trimmed to "ann" and matches "Joanna Smith", because "joanna smith" contains it.
     */
    private fun filterListBySearch(search: String) {
        val tempList = arrayListOf<AttendUserData>()
        attendUserDataListAll.forEach {
            val fullName = "${it.first_name} ${it.last_name}".toLowerCase()
            val text = search.trim().toLowerCase()

            if (fullName.contains(text)) {
                tempList.add(it)
            }
        }

        // The displayed list is cleared and refilled rather than replaced, so the adapter keeps
        // observing the same list object.
        attendUserDataList.clear()
        attendUserDataList.addAll(tempList)

        // The base list keeps bucket order (setDefaultSort only sorts the displayed list), so the
        // matches are sorted again here.
        setDefaultSort(currentSort)
        // A non-empty search text leaves the search box enabled even when nothing matches, so the
        // user can still edit the query.
        isListEmpty("search", search.trim())
    }

    /**
     * eventId, questionId and questionName are read with !!, so the fragment needs them in its
     * arguments. eventData, isOwner and isAdmin are optional and are only read when present.
     */
    private fun getIntentData() {
        val arguments = arguments
        groupOrEventId = arguments!!.getString("eventId")!!
        isHasPermissionOFRemoveMember = arguments.getBoolean("isHasPermissionOFRemoveMember")
        isFromGroupDetails = arguments.getBoolean("isGroupDetails")
        questionId = arguments.getString("questionId")!!
        questionName = arguments.getString("questionName")!!
        if (arguments.containsKey("eventData")) {
            val eventInfoModel = arguments.getString("eventData")!!
            // eventData arrives as a JSON string and is parsed with Gson into the event model.
            mEventModel = Gson().fromJson(eventInfoModel, EventDetailsModel.DataBean::class.java)
        }

        if (arguments.containsKey("isOwner")) {
            isOwner = arguments.getBoolean("isOwner")
        }

        if (arguments.containsKey("isAdmin")) {
            isAdmin = arguments.getBoolean("isAdmin")
        }
    }

    /**
     * Each branch resets the base list and the displayed list from its bucket, updates the label
     * and the empty state, and then runs the search again if the box holds text. Sorting is not
     * applied here; onSuccess calls setDefaultSort right after.
     */
    fun setDefaultFilter(filter: Filter) {
        currentFilter = filter
        when (filter) {
            Filter.JOIN_INFO -> {
                txtFilterBy.text = "Filter by : Join info"
                cardQuestion.setVisibility(View.GONE)
                cardAnswerTickUnTick.setVisibility(View.GONE)

                attendUserDataList.clear()
                attendUserDataListAll.clear()
                attendUserDataListAll.addAll(attendUserDataJoinInfoList)
                attendUserDataList.addAll(attendUserDataJoinInfoList)
                // This runs before the search is reapplied, with no search text, so an empty
                // bucket disables the search box and a non-empty bucket enables it.
                isListEmpty("join info", "")
                if (edtSearch.text.toString().trim().isNotEmpty()) {
                    filterListBySearch(edtSearch.text.toString())
                }
            }
            Filter.TICKET_INFO -> {
                txtFilterBy.text = "Filter by : Ticket info"
                cardQuestion.setVisibility(View.GONE)
                cardAnswerTickUnTick.setVisibility(View.GONE)

                attendUserDataList.clear()
                attendUserDataListAll.clear()
                attendUserDataListAll.addAll(attendUserDataTicketInfoList)
                attendUserDataList.addAll(attendUserDataTicketInfoList)
                isListEmpty("ticket info", "")
                if (edtSearch.text.toString().trim().isNotEmpty()) {
                    filterListBySearch(edtSearch.text.toString())
                }
            }
             Filter.JOIN_QUESTION-> {
                 txtFilterBy.text = "Filter by : Join Question"

                 attendUserDataList.clear()
                 attendUserDataListAll.clear()
                 attendUserDataListAll.addAll(attendUserDataQuestionInfoList)
                 attendUserDataList.addAll(attendUserDataQuestionInfoList)
                 isListEmpty("join question", "")
                 if (edtSearch.text.toString().trim().isNotEmpty()) {
                     filterListBySearch(edtSearch.text.toString())
                 }

                 // Checked after the search, so a search with no matches also hides the question
                 // card. The answer-edit card is only shown to admins and owners.
                 if (attendUserDataList.isEmpty()) {
                     cardQuestion.setVisibility(View.GONE)
                     cardAnswerTickUnTick.setVisibility(View.GONE)
                 } else {
                     cardQuestion.setVisibility(View.VISIBLE)
                     if (isAdmin || isOwner) {
                         cardAnswerTickUnTick.setVisibility(View.VISIBLE)
                     } else {
                         cardAnswerTickUnTick.setVisibility(View.GONE)
                     }
                 }
             }
            Filter.POSITION -> {
                txtFilterBy.text = "Filter by : Position"
                cardQuestion.setVisibility(View.GONE)
                cardAnswerTickUnTick.setVisibility(View.GONE)

                attendUserDataList.clear()
                attendUserDataListAll.clear()
                attendUserDataListAll.addAll(attendUserDataPositionInfoList)
                attendUserDataList.addAll(attendUserDataPositionInfoList)
                isListEmpty("position", "")
                if (edtSearch.text.toString().trim().isNotEmpty()) {
                    filterListBySearch(edtSearch.text.toString())
                }
            }
        }

    }

    /**
     * Sorts the displayed list in place with the natural order of the chosen field, then rebinds
     * all rows. Lists of zero or one item are left unsorted but still rebound.
     */
    fun setDefaultSort(sort: Sort) {
        currentSort = sort
        when (sort) {
            Sort.FIRST_NAME -> {
                if (attendUserDataList.size > 1) {
                    attendUserDataList.sortWith(compareBy<AttendUserData> { it.first_name })
                }
                rvMemberAttending.adapter!!.notifyDataSetChanged()
            }
            Sort.LAST_NAME -> {
                if (attendUserDataList.size > 1) {
                    attendUserDataList.sortWith(compareBy<AttendUserData> { it.last_name })
                }
                rvMemberAttending.adapter!!.notifyDataSetChanged()
            }
            Sort.DYNAMIC_PARAM -> {
                // Indexing [0] relies on how onSuccess fills the buckets: every row shown under a
                // filter has a non-empty info list for that filter. Under JOIN_QUESTION this sort
                // leaves the order unchanged.
                when (currentFilter) {
                    Filter.JOIN_INFO -> {
                        if (attendUserDataList.size > 1) {
                            attendUserDataList.sortWith(compareBy<AttendUserData> { it.join_info[0].join_time })
                        }
                    }
                    Filter.TICKET_INFO -> {
                        if (attendUserDataList.size > 1) {
                            attendUserDataList.sortWith(compareBy<AttendUserData> { it.ticket_info[0].check_in_time })
                        }
                    }
                    Filter.POSITION -> {
                        if (attendUserDataList.size > 1) {
                            attendUserDataList.sortWith(compareBy<AttendUserData> { it.position_info[0].role_name })
                        }
                    }
                    else -> {
                    }
                }
                rvMemberAttending.adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Restores the whole bucket after the search text is cleared, sorts it again, and shows the
     * generic empty message.
     */
    private fun clearSearchList() {
        attendUserDataList.clear()
        attendUserDataList.addAll(attendUserDataListAll)
        setDefaultSort(currentSort)

        isListEmpty("No member", "")
    }

    /**
     * The key chooses the empty-state message; unknown keys leave the previous text. The search
     * box is only disabled when the list is empty and no search text was given, i.e. the bucket
     * itself is empty.
     */
    private fun isListEmpty(from: String, searchText: String) {
        when (from) {
            "No member" -> {
                txtNoMemberFound.text = "No member found"
            }
            "search" -> {
                txtNoMemberFound.text = "No member found with searching \"$searchText\""
            }
            "join info" -> {
                txtNoMemberFound.text = "No member found with join info"
            }
            "ticket info" -> {
                txtNoMemberFound.text = "No member found with ticket info"
            }
            "position" -> {
                txtNoMemberFound.text = "No member found with position"
            }
            "join question" -> {
                txtNoMemberFound.text = "No member found with question info"
            }
        }

        if (attendUserDataList.isEmpty()) {
            rvMemberAttending.visibility = View.GONE
            txtNoMemberFound.visibility = View.VISIBLE
            if (searchText == "") {
                edtSearch.isEnabled = false
            }
        } else {
            if (searchText == "") {
                edtSearch.isEnabled = true
            }
            rvMemberAttending.visibility = View.VISIBLE
            txtNoMemberFound.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        Log.i(TAG, "Alex onPause: ${this.TAG} ")
        // destroyListener is called on apiController at pause, and again at stop and destroy.
        apiController.destroyListener()
    }

    override fun onStop() {
        super.onStop()
        Log.i(TAG, "Alex onStop: ${this.TAG} ")
        apiController.destroyListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "Alex onDestroy: ${this.TAG} ")
        apiController.destroyListener()
    }

    /**
     * Builds a JSON array with one object per displayed row that has a question entry, e.g. two
     * such rows give two objects, each with "id" set to queans_id and "answer" set to temp_answer.
     * Rows hidden by the current search are not included.
     */
    private fun callAnswerAPI() {
        val arrAnswer = JSONArray()
        attendUserDataList.forEach {
            if (it.question_info.isNotEmpty()) {
                val queansId = it.question_info[0].queans_id
                val tempAnswer = it.question_info[0].temp_answer

                val jsonObject = JSONObject()
                jsonObject.put("id", queansId)
                jsonObject.put("answer", tempAnswer)

                arrAnswer.put(jsonObject)
            }
        }
        apiController.callAddAnswer(arrAnswer)
    }

    /**
     * Fetches the list for the logged-in user's id. It is called on first load, on refresh, after
     * member changes, from the dialog callback and after any CommonModel response.
     */
    fun callAPIForAttendingMemberList() {
        val mUserId = MyApplication.getAppPref().getUserID()
        if (isFromGroupDetails) {
            apiController.callGroupAttendUserInfo(mUserId.toString(), groupOrEventId)
        } else {
            apiController.callEventAttendUserInfo(mUserId.toString(), groupOrEventId)
        }
    }

    /**
     * Handles responses by type. A MemberAttendingUser rebuilds every bucket from scratch; a
     * CommonModel shows its message and fetches the list again.
     */
    override fun onSuccess(mAny: Any) {

        if (mAny is MemberAttendingUser) {
            Log.i(TAG, "Alex onSuccess: $mAny")

            hideProgress()

            // All six lists are cleared first, so members removed on the server disappear and
            // repeated responses do not create duplicates.
            attendUserDataList.clear()
            attendUserDataListAll.clear()
            attendUserDataJoinInfoList.clear()
            attendUserDataTicketInfoList.clear()
            attendUserDataQuestionInfoList.clear()
            attendUserDataPositionInfoList.clear()

            val memberAttendingUser = mAny
            for (data in memberAttendingUser.data) {
                if (data.join_info.isNotEmpty()) {
                    attendUserDataJoinInfoList.add(data)
                }

                if (!isFromGroupDetails) {
                    if (data.ticket_info.isNotEmpty()) {
                        attendUserDataTicketInfoList.add(data)
                    }
                }

                if (data.question_info.isNotEmpty()) {
                    attendUserDataQuestionInfoList.add(data)
                }

                if (data.position_info.isNotEmpty()) {
                    attendUserDataPositionInfoList.add(data)
                }
            }

            // The question text comes from the first member that has a question entry, with "?"
            // appended. If no member has one, the previous text stays.
            for (data in memberAttendingUser.data) {
                if (data.question_info.isNotEmpty()) {
                    txtQuestionContent.text = data.question_info[0].question_content + "?"
                    break
                }
            }

            if (memberAttendingUser.data.isNotEmpty()) {
                // The badge count is read from the first member's countAttendanceFriend only, e.g.
                // "3" becomes 3. An empty response sends 0.
                onAttendResponse?.onAttendBadgeCount(memberAttendingUser.data[0].countAttendanceFriend.toInt())
            } else {
                onAttendResponse?.onAttendBadgeCount(0)
            }

            // The filter is applied before the sort because it rebuilds the displayed list that
            // the sort then orders.
            setDefaultFilter(currentFilter)
            setDefaultSort(currentSort)
        }


        if (mAny is CommonModel) {
            Toast.makeText(activity, mAny.message, Toast.LENGTH_SHORT).show()
            callAPIForAttendingMemberList()
        }

    }

    override fun onFailure(mThrowable: Throwable) {
        // On failure the progress view is hidden and a toast is shown. The lists keep whatever
        // they held before.
        hideProgress()
        Toast.makeText(activity, activity!!.resources.getString(R.string.uploadFailureMessage), Toast.LENGTH_SHORT).show()
    }

    /**
     * LastAdapter binds each AttendUserData to the item layout through the BR.attendUserData
     * variable. onBind then finishes each row in onBindItemView, using the item at the holder's
     * current adapter position.
     */
    private fun loadMemberList() {
        LastAdapter(attendUserDataList, BR.attendUserData)
            .map<AttendUserData, CustomItemMemberAttendingUserInfoBinding>(R.layout.custom_item_member_attending_user_info) {
                onBind { onBindItemView(attendUserDataList[it.adapterPosition], it.binding) }
            }
            .into(rvMemberAttending)
    }

    /**
     * Recycled rows can keep state from another filter, so each branch sets the views for its own
     * filter and hides the detail sections of the others. It also sets the avatar border, the
     * profile click and the long-press handlers.
     */
    @SuppressLint("SetTextI18n")
    internal fun onBindItemView(attendUserData: AttendUserData, binding: CustomItemMemberAttendingUserInfoBinding) {

        /*Handle Layout of Filter Data*/
        when (currentFilter) {
            Filter.JOIN_INFO -> {
                binding.linearRow.gravity = Gravity.CENTER_VERTICAL

                // Indexing [0] is valid because only members with a non-empty join_info are placed
                // in the join bucket.
                val jointime = attendUserData.join_info[0].join_time
                val jointtype = attendUserData.join_info[0].join_type
                val approvedby = attendUserData.join_info[0].join_by



                // Each detail section is hidden when its text is empty, so a row never shows a
                // blank label.
                if (jointime.length > 0) {
                    binding.llJoinTime.visibility = View.VISIBLE
                    val joinDate =
                        CommonUtils.getConvertUTCtoLocal(jointime.toLong().toString(), "hh:mm a, dd-MM-yyyy")
                    binding.tvJoinTime.text = joinDate
                } else binding.llJoinTime.visibility = View.GONE


                if (jointtype.length > 0) {
                    binding.llJoinType.visibility = View.VISIBLE
                    binding.tvJoinType.text = jointtype
                } else binding.llJoinType.visibility = View.GONE


                if (approvedby.length > 0) {
                    binding.llApprovedBy.visibility = View.VISIBLE
                    binding.tvApprovedBy.text = approvedby
                } else binding.llApprovedBy.visibility = View.GONE

                binding.llAnswer.visibility = View.GONE
                binding.llCheckInTime.visibility = View.GONE
                binding.llPosition.visibility = View.GONE
                binding.llScanBy.visibility = View.GONE

            }
            Filter.TICKET_INFO -> {
                binding.linearRow.gravity = Gravity.CENTER_VERTICAL

                val checkInTime = attendUserData.ticket_info[0].check_in_time

                val scannerUserFname = attendUserData.ticket_info[0].scanner_user_fname
                val scannerUserLname = attendUserData.ticket_info[0].scanner_user_lname
                // Trimming turns a missing first and last name into "" (" " becomes ""), which
                // hides the scan-by section.
                val scanBy = "$scannerUserFname $scannerUserLname".trim()



                if (checkInTime.length > 0) {
                    binding.llCheckInTime.visibility = View.VISIBLE
                    val joinDate =
                            CommonUtils.getConvertUTCtoLocal(checkInTime.toLong().toString(), "hh:mm a, dd-MM-yyyy")
                    binding.tvCheckInTime.text = joinDate
                } else binding.llCheckInTime.visibility = View.GONE


                if (scanBy.length > 0) {
                    binding.llScanBy.visibility = View.VISIBLE
                    binding.tvScanBy.text = scanBy
                } else binding.llScanBy.visibility = View.GONE


                binding.llJoinTime.visibility = View.GONE
                binding.llJoinType.visibility = View.GONE
                binding.llAnswer.visibility = View.GONE
                binding.llApprovedBy.visibility = View.GONE
                binding.llPosition.visibility = View.GONE
            }
            Filter.JOIN_QUESTION -> {
                binding.linearRow.gravity = Gravity.TOP

                val tempAnswer = attendUserData.question_info[0].temp_answer
                val userId = attendUserData.user_id.toInt()
                val selfUser = userId == MyApplication.getAppPref().getUserID()
                // The answer edit card is shown only on the viewer's own row, and only when the
                // viewer is neither admin nor owner. Its click passes the row to
                // MemberAnswerClickListener.
                if (isAdmin || isOwner || !selfUser) {
                    binding.cardEditAnswer.setVisibility(View.GONE)
                } else {
                    binding.cardEditAnswer.setVisibility(View.VISIBLE)
                    binding.cardEditAnswer.setOnClickListener(MemberAnswerClickListener(this@MemberAttendingFragment, attendUserData))
                }

                (binding.edtAnswer.getTag(R.id.edtAnswer) as? TextWatcher)?.let { binding.edtAnswer.removeTextChangedListener(it) }
                // Any watcher from an earlier bind was just removed through the view tag, so a
                // recycled edit box does not keep writing into another row's answer. In edit mode
                // a new watcher is attached and stored under the same tag.
                if (editAnswerMode) {
                    binding.tvAnswer.visibility = View.GONE
                    binding.cardAnswerEditText.visibility = View.VISIBLE
                    binding.txtAnswerCount.visibility = View.VISIBLE
                    val answerWatcher = object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        }

                        override fun afterTextChanged(s: Editable) {
                            // Edits are written into the model's temp_answer, which is what
                            // callAnswerAPI later sends.
                            attendUserData.question_info[0].temp_answer = s.toString()
                            binding.txtAnswerCount.text = "${s.toString().length}/255"
                        }
                    }
                    binding.edtAnswer.addTextChangedListener(answerWatcher)
                    binding.edtAnswer.setTag(R.id.edtAnswer, answerWatcher)
                } else {
                    // Leaving edit mode copies a non-empty temp_answer into question_answer, so
                    // the edited text shows straight away. An empty or null temp_answer keeps the
                    // old answer.
                    if (tempAnswer != null && tempAnswer.length > 0) {
                        attendUserData.question_info[0].question_answer = tempAnswer
                    }

                    binding.tvAnswer.visibility = View.VISIBLE
                    binding.cardAnswerEditText.visibility = View.GONE
                    binding.txtAnswerCount.visibility = View.GONE

                }

                val answer = attendUserData.question_info[0].question_answer

                if (answer.length > 0) {
                    binding.llAnswer.visibility = View.VISIBLE
                    binding.tvAnswer.text = answer
                    // In edit mode the watcher is already attached when setText runs, so
                    // temp_answer is reset to the stored answer on every bind; "Yes" gives
                    // temp_answer "Yes" and a counter of "3/255".
                    binding.edtAnswer.setText(answer)
                } else binding.llAnswer.visibility = View.GONE
                binding.txtAnswerCount.text = "${answer.length}/255"

                binding.llScanBy.visibility = View.GONE
                binding.llCheckInTime.visibility = View.GONE
                binding.llJoinTime.visibility = View.GONE
                binding.llJoinType.visibility = View.GONE
                binding.llApprovedBy.visibility = View.GONE
                binding.llPosition.visibility = View.GONE
            }
            Filter.POSITION -> {
                binding.linearRow.gravity = Gravity.CENTER_VERTICAL

                val roleName = attendUserData.position_info[0].role_name

                if (roleName.length > 0) {
                    binding.llPosition.visibility = View.VISIBLE
                    binding.tvPosition.text = roleName
                } else binding.llPosition.visibility = View.GONE

                val userId = attendUserData.user_id.toInt()
                val selfUser = userId == MyApplication.getAppPref().getUserID()
                // The position edit card uses the opposite rule to the answer card: admins, owners
                // and the member on their own row all see it, and its click passes the row to
                // MemberRoleClickListener.
                if (isAdmin || isOwner || selfUser) {
                    binding.cardEditPosition.setVisibility(View.VISIBLE)

                    binding.cardEditPosition.setOnClickListener(MemberRoleClickListener(this@MemberAttendingFragment, attendUserData))
                } else {
                    binding.cardEditPosition.setVisibility(View.GONE)
                }

                binding.llAnswer.visibility = View.GONE
                binding.llScanBy.visibility = View.GONE
                binding.llCheckInTime.visibility = View.GONE
                binding.llJoinTime.visibility = View.GONE
                binding.llJoinType.visibility = View.GONE
                binding.llApprovedBy.visibility = View.GONE

            }

        }
        /*Handle Layout of Filter Data*/


        /*Handle layout of circle border of User ImageView*/
        if (attendUserData.friend.equals("friends", true) || (attendUserData.user_id == MyApplication.getAppPref().getUserID().toString())) {
            // Friends and the viewer's own row get a white avatar border; everyone else gets
            // black.
            binding.ivUserImage.setBorderColor(ContextCompat.getColor(activity!!, R.color.white))
        } else {
            binding.ivUserImage.setBorderColor(ContextCompat.getColor(activity!!, R.color.black))
        }
        /*Handle layout of circle border of User ImageView*/

        /*Redirect to Detail Screen of User*/
        binding.ivUserImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The row's user_id is passed to the profile screen as the "otherUserId" extra.
                val otherUserId = attendUserData.user_id
                val intent = Intent(activity, OtherUserProfileActivity::class.java)
                intent.putExtra("otherUserId", otherUserId)
                activity!!.startActivity(intent)
            }

        })
        /*Redirect to Detail Screen of User*/

        /*Handle Long Press Dialog*/
        binding.ivUserImage.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                openBottomDialog(attendUserData)

                // Returning true consumes the long press, so the click does not also open the
                // profile.
                return true
            }

        })

        binding.lnrParentGroupItem.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                openBottomDialog(attendUserData)

                return false
            }

        })
        /*Handle Long Press Dialog*/
    }

    /**
     * In group mode every long press opens the options dialog; in event mode
     * callLongPressItemsForEvent decides first.
     */
    private fun openBottomDialog(attendUserData: AttendUserData) {
        if (isFromGroupDetails) {
            memberOptionsDialog(attendUserData)
        } else {
            callLongPressItemsForEvent(attendUserData)
        }
    }

    /**
     * The dialog opens when the event status is not "past" (case-insensitive), or when it is past
     * and isTime_exceed is set. For a past event without isTime_exceed it opens only for the
     * owner, and otherwise nothing happens.
     */
    fun callLongPressItemsForEvent(attendUserData: AttendUserData) {
        if (!mEventModel!!.status.equals("past", ignoreCase = true)) {
            memberOptionsDialog(attendUserData)
        } else if (mEventModel!!.isTime_exceed) {
            memberOptionsDialog(attendUserData)
        } else {
            if (isOwner) {
                memberOptionsDialog(attendUserData)
            }
        }
    }

    /**
     * Collects the row's identity, role, answer and relationship flags and asks
     * MemberDetailsHelper.filterOption which options to offer. It then builds
     * MemberLongPressDialog, whose onRefresh re-fetches the list.
     */
    private fun memberOptionsDialog(attendUserData: AttendUserData) {
        val fullName = "${attendUserData.first_name} ${attendUserData.last_name}"
        val userId = attendUserData.user_id
        val isFromEvent = !isFromGroupDetails

        // Only an exact full name of "Bubble User" triggers the inactive-user toast.
        if (fullName == "Bubble User") {
            CommonUtils.showToast(activity, getString(R.string.inactive_user_message))
        } else {
            val userImage = attendUserData.user_image
            val friendNote = attendUserData.friend_note


            var userRole = ""
            var isRoleEmpty = true
            var positionId = ""
            // A role counts as present only when its role_name is non-empty, and its id is only
            // taken in that case.
            if (attendUserData.position_info.isNotEmpty() && attendUserData.position_info[0].role_name.length != 0) {
                userRole = attendUserData.position_info[0].role_name
                positionId = attendUserData.position_info[0].event_user_role_id
                isRoleEmpty = false
            }

            var answerName = ""
            var questionAnswerId = ""
            var isAnswerEmpty: Boolean = true
            // The answer's id is taken whenever the member has a question entry, as callAnswerAPI does, so that a first answer can be saved.
            if (attendUserData.question_info.isNotEmpty()) questionAnswerId = attendUserData.question_info[0].queans_id
            if (attendUserData.question_info.isNotEmpty() && attendUserData.question_info[0].question_answer.length != 0) {
                answerName = attendUserData.question_info[0].question_answer
                isAnswerEmpty = false
            }

            val isQuestionEmpty = questionName.length == 0

            val isFriend = attendUserData.friend.equals("friends", ignoreCase = true)
            // The viewer's numeric id is turned into a string and compared with the row's user_id,
            // ignoring case.
            val isUser =
                (MyApplication.getAppPref().getUserID()
                        .toString().equals(attendUserData.user_id, ignoreCase = true))

            val isUserAdmin = attendUserData.is_admin
            // user_type "owner" marks the row's member as owner; isOwner and isAdmin describe the
            // viewer.
            val isUserOwner = (attendUserData.user_type).equals("owner", ignoreCase = true)


            val options = MemberDetailsHelper.filterOption(
                isFromEvent,
                isFriend,
                isRoleEmpty,
                isAnswerEmpty,
                isQuestionEmpty,
                true,
                isUser,
                isOwner,
                isAdmin,
                isUserAdmin, isUserOwner
            )

            MemberLongPressDialog(
                activity!!,
                options,
                isHasPermissionOFRemoveMember,
                userId,
                fullName,
                userImage,
                answerName,
                questionAnswerId,
                this.questionId,
                this.questionName,
                positionId,
                userRole,
                friendNote,
                isFromEvent,
                mXmppDatabaseManager,
                eventApiCall,
                groupOrEventId,
                object : MemberLongPressDialog.MemberDialogCallBack {
                    override fun onRefresh() {
                        callAPIForAttendingMemberList()
                    }
                }
            )
        }
    }

    /**
     * showProgress hides both the content and the empty message. hideProgress shows the content
     * again, and isListEmpty later sets the empty message's visibility.
     */
    private fun showProgress() {
        Log.i(TAG, "showProgress: imgProgressIcon VISIBLE");
        imgProgressIcon.visibility = View.VISIBLE
        llAttendingMainContent.visibility = View.GONE
        txtNoMemberFound.visibility = View.GONE
    }

    // Hide Progress bar
    private fun hideProgress() {
        Log.i(TAG, "hideProgress: imgProgressIcon GONE");
        imgProgressIcon.visibility = View.GONE
        llAttendingMainContent.visibility = View.VISIBLE
        txtNoMemberFound.visibility = View.GONE
    }

    /**
     * Public entry point for fetching the list again.
     */
    fun onRefresh() {
        callAPIForAttendingMemberList()
    }

    /**
     * Receives the attendance badge count from onSuccess; if no listener was given, the count is
     * dropped.
     */
    interface OnAttendResponse {
        fun onAttendBadgeCount(count: Int)
    }

    /**
     * Maps the current filter to the string sent by the export calls.
     */
    fun getCurrentFilterType(): String {
        return when (currentFilter) {
            Filter.JOIN_INFO -> {
                "join"
            }
            Filter.JOIN_QUESTION -> {
                "question"
            }
            Filter.TICKET_INFO -> {
                "ticket"
            }
            Filter.POSITION -> {
                "position"
            }
        }
    }

    /**
     * DYNAMIC_PARAM depends on the current filter; under JOIN_QUESTION it gives an empty string.
     */
    fun getCurrentSortType(): String {
        return when (currentSort) {
            Sort.FIRST_NAME -> {
                "first_name"
            }
            Sort.LAST_NAME -> {
                "last_name"
            }
            Sort.DYNAMIC_PARAM -> {
                when (currentFilter) {
                  Filter.JOIN_INFO -> {
                      "join_time"
                  }
                  Filter.TICKET_INFO -> {
                      "check_in_time"
                  }
                  Filter.JOIN_QUESTION -> {
                      ""
                  }
                  Filter.POSITION -> {
                       "position"
                  }
                }
            }
        }
    }

    /**
     * Checks the unsearched base list, not the displayed rows.
     */
    fun isMemberListEmpty(): Boolean {
        return attendUserDataListAll.isEmpty()
    }

}
