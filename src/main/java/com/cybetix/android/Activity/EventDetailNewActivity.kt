/*
 * Shows one event's detail screen by drawing the event from a locally cached database row first,
 * then refreshing it from the server and caching the reply again. The current event lives in
 * mEventModel, and setEventData redraws everything from it: mute state, attending state,
 * permission-driven controls, and a pager of attending, invited and pending member fragments whose
 * tab badges come from count fields. Permission flags come from an EventSecurityPermissionModel
 * that arrives in the launching intent, through an API callback or by local broadcast, and the
 * event owner is granted every flag. Actions such as attending, muting, leaving, deleting, adding
 * members and sharing go through EventDetailApiCall or direct Retrofit calls and update the screen
 * from their callbacks, often before the reply arrives. The member fragments report count changes
 * back through the three count interfaces, which rebuild the pager on the tab that changed.
 */
package com.cybetix.android.Activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.URLUtil
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.cybetix.android.ActionSheetDialog.ActionSheetDialog
import com.cybetix.android.ActionSheetDialog.BottomsheetMessaging
import com.cybetix.android.Adapter.AttendingInvitedPagerAdapter
import com.cybetix.android.ApiClass.EventDetailApiCall
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Fragment.EventAttendingFragment
import com.cybetix.android.Fragment.EventInvitedFragment
import com.cybetix.android.Fragment.EventPendingListFragment
import com.cybetix.android.Interface.EventDetailCallBack
import com.cybetix.android.Model.CommonModel
import com.cybetix.android.Model.DeleteEventModel
import com.cybetix.android.Model.EventDetailsModel
import com.cybetix.android.Model.EventMemberList
import com.cybetix.android.Model.EventNotificationSettings
import com.cybetix.android.Model.EventSecurityPermissionModel
import com.cybetix.android.Model.EventsAcceptReject
import com.cybetix.android.Model.FriendsModel
import com.cybetix.android.Model.LeaveEventModel
import com.cybetix.android.Model.QRDetailModel
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Service.BackgroundFileDownloadService
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.XMPP.Connection.LeaveRoomService
import com.cybetix.android.eventDetailsDatabase.AppDatabase
import com.cybetix.android.eventDetailsDatabase.EventDetails
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.show
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_event_detail_new.*

import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EventDetailNewActivity : ParentAppCompatActivity(), EventDetailCallBack,
        EventPendingListFragment.PendingRequestCount, EventInvitedFragment.InvitedCount,
        EventAttendingFragment.AttendingFriendsCount {

    /**
     * Created in getIntentData with this activity as its callback. Every listener and callback
     * that uses it depends on getIntentData having run first.
     */
    private lateinit var mEventDetailsApi: EventDetailApiCall
    /**
     * Full detail response whose data[0] is mEventModel. It is set from the cached row in
     * onCreate, replaced by each successful server reply, and sent whole to the edit screen.
     */
    lateinit var mEventDetailsModel: EventDetailsModel
    /**
     * The event shown on screen. It is lateinit and set either from the cached row or from a
     * server reply, so click listeners and callbacks assume one of these has happened before they
     * run.
     */
    internal lateinit var mEventModel: EventDetailsModel.DataBean
    private var isAdmin = false
    lateinit var mSharedPreferenceClass: SharedPreferenceClass
    /**
     * Mute settings for every event, parsed from the JSON kept in the app preference muteEventId.
     * The whole list is written back when one entry changes.
     */
    var mEventNotificationDataList: MutableList<EventNotificationSettings> = mutableListOf()
    /**
     * Mute state that is flipped on tap before the server answers, and reloaded from preferences
     * by setEventMuteNotification.
     */
    private var isMute = false
    internal lateinit var mEventSecurityPermissionModel: EventSecurityPermissionModel
    /**
     * Pager pages, rebuilt from scratch by setAttendingAndInvitedData. Index 0 is attending, 1 is
     * invited and 2, when present, is pending.
     */
    private val mFragmentList: ArrayList<Fragment> = ArrayList()
    private val mTtitleList: ArrayList<String> = ArrayList()
    /**
     * Raw JSON strings that are read only from the cached row in onCreate and written back
     * unchanged by storeEventDetailsInLocal, so they stay empty when nothing was cached.
     */
    internal var eventPollDetails: String = ""
    internal var eventSecurityPermission: String = ""
    /**
     * Derived by manageUIAccordingPermission. All four start false and are recomputed on every
     * permission update.
     */
    private var isHasPermissionOFAddMember = false
    private var isHasPermissionOFRemoveMember = false
    private var isHasPermissionOFEditEvent = false
    private var isGetPendingRequest = false
    private var isOwner = false
    /**
     * Request codes matched in onActivityResult. The join question screen uses the literal 111
     * instead of a field.
     */
    private var CALL_UPDATE_EVENT = 1010
    private var ADD_EVENT_MEMBER = 2020
    private var TICKET_SCAN_REQUESTCODE = 101
    internal var eventId = ""
    /**
     * Pager index reapplied on every rebuild: 0 attending, 1 invited, 2 pending. The review extra
     * starts on 2, and the count callbacks move it to the tab whose count changed.
     */
    var currantpage = 0
    /**
     * Target file for the QR image, derived from dynamicQRCode by downloadQRCode and
     * shareEventQRCode with the same path rule, so a file downloaded by one is found by the other.
     */
    lateinit var mQRFile: File
    /**
     * QR link set by onSuccessQRDetail. While it is empty, downloadQRCode does nothing and
     * shareEventQRCode shows a toast.
     */
    internal var dynamicQRCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_detail_new)

        // getIntentData must run before the cache read below, because that read is keyed on
        // eventId and the listeners rely on mEventDetailsApi, both of which it sets.
        initialization()
        getIntentData()
        setClickListener()

        // Show the locally stored event first, then refresh it from the server
        object : Thread() {
            override fun run() {
                try {
                    // The cached row is read on this worker thread, and all model and view work is
                    // posted back to the UI thread. The server refresh starts in both branches.
                    val entityEvent = AppDatabase.getAppDatabase(this@EventDetailNewActivity)!!.eventDetailsDao().getGroupDetails(eventId).firstOrNull()
                    // A row whose event_id is empty is treated as no cache, so only the server
                    // reply fills the screen.
                    if (entityEvent != null && entityEvent.event_id != "") {
                        runOnUiThread {
                            mEventModel = EventDetailsModel.DataBean()
                            mEventModel.event_id = entityEvent.event_id
                            mEventModel.qr_image = entityEvent.qr_image
                            mEventModel.smart_link = entityEvent.smart_link
                            mEventModel.isTime_exceed = entityEvent.time_exceed
                            mEventModel.status = entityEvent.status
                            mEventModel.user_id = entityEvent.user_id
                            mEventModel.is_going = entityEvent.is_going
                            mEventModel.event_name = entityEvent.event_name
                            mEventModel.current_user_timestamp = entityEvent.current_user_timestamp
                            mEventModel.start_date = entityEvent.start_date
                            mEventModel.end_date = entityEvent.end_date
                            mEventModel.description = entityEvent.description
                            mEventModel.created_at = entityEvent.created_at
                            mEventModel.updated_at = entityEvent.updated_at
                            mEventModel.event_image = entityEvent.event_image
                            mEventModel.address = entityEvent.address
                            mEventModel.latitude = entityEvent.latitude
                            mEventModel.longitude = entityEvent.longitude
                            mEventModel.event_type = entityEvent.event_type
                            mEventModel.location_radius = entityEvent.location_radius
                            mEventModel.is_radius_set = entityEvent.is_radius_set
                            mEventModel.event_notification_status = entityEvent.event_notification_status
                            // Nested objects were cached as Gson JSON by storeEventDetailsInLocal
                            // and are parsed back here. tagged_friend and posts need a TypeToken
                            // because they are generic lists.
                            val eventOwnerDataObj = Gson().fromJson(entityEvent.event_owner_data, EventDetailsModel.DataBean.EventOwnerDataBean::class.java)
                            mEventModel.event_owner_data = eventOwnerDataObj
                            mEventModel.chat_history_loaded = entityEvent.chat_history_loaded
                            val taggedFriendListObj = Gson().fromJson(entityEvent.tagged_friend, object : TypeToken<ArrayList<EventDetailsModel.DataBean.TaggedFriendBean?>?>() {}.type) as ArrayList<EventDetailsModel.DataBean.TaggedFriendBean>
                            mEventModel.tagged_friend = taggedFriendListObj

                            val post = Gson().fromJson(entityEvent.posts, object : TypeToken<ArrayList<EventDetailsModel.DataBean.PostsBean?>?>() {}.type) as ArrayList<EventDetailsModel.DataBean.PostsBean>
                            mEventModel.posts = post

                            mEventModel.is_ticket = entityEvent.is_ticket
                            mEventModel.is_moderation = entityEvent.is_moderation
                            mEventModel.request_note = entityEvent.request_note
                            mEventModel.question_name = entityEvent.question_name
                            mEventModel.question_id = entityEvent.question_id
                            mEventModel.countPendingRequest = entityEvent.countPendingRequest
                            mEventModel.countInviteFriend = entityEvent.countInviteFriend
                            mEventModel.countAttendanceFriend = entityEvent.countAttendanceFriend
                            // Null scan counts in the row become 0.
                            mEventModel.event_scanned_user = entityEvent.event_scanned_user ?: 0
                            mEventModel.event_unscanned_user = entityEvent.event_unscanned_user ?: 0
                            mEventModel.is_ticket_scanned = entityEvent.is_ticket_scanned ?: 0

                            // Poll and permission JSON are copied only when non-empty, so the
                            // fields otherwise keep their current value.
                            if (!entityEvent.poll.isNullOrEmpty()) {
                                eventPollDetails = entityEvent.poll!!
                            }

                            if (!entityEvent.securityPermission.isNullOrEmpty()) {
                                eventSecurityPermission = entityEvent.securityPermission!!
                            }
                            // Until the server's reply replaces it, the edit button hands on the
                            // cached event.
                            mEventDetailsModel = Gson().fromJson("{\"success\":1,\"data\":[" + Gson().toJson(mEventModel) + "]}", EventDetailsModel::class.java)

                            // The cached data is drawn before the request goes out, so the screen
                            // is filled while the refresh is pending.
                            setEventData()
                            callEventsDetailWebService(true)
                        }
                    } else {
                        runOnUiThread {
                            callEventsDetailWebService(true)
                        }
                    }
                } catch (e: Exception) {
                    // Any failure reading or parsing the cache is only logged, and then this
                    // thread starts no refresh. onSuccessQRDetail also requests the details, so
                    // the event can still load from that path.
                    e.printStackTrace()
                }
            }
        }.start()

    }

    private fun getIntentData() {

        mSharedPreferenceClass = SharedPreferenceClass(this)

        // themeID 1 selects the eventBg status bar and a transparent add-member button; any other
        // value uses colorPrimary for both. setStatusBarColor exists only from Lollipop, hence the
        // version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mSharedPreferenceClass.themeID == 1) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.eventBg));
                this.findViewById<FloatingActionButton>(R.id.btnAddMember).backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.transparent));
            } else {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                this.findViewById<FloatingActionButton>(R.id.btnAddMember).backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.colorPrimary));
            }
        }

        // The event id keys the cache lookup, the detail request and the QR request.
        eventId =intent.getStringExtra("eventId")
        try {
            // The permission JSON is optional. Without it, manageUIAccordingPermission returns
            // early until onSuccessSecurityPermission supplies the model.
            val eventData: String = intent.getStringExtra("event_permission_data")
            if (eventData != null) {
                mEventSecurityPermissionModel = Gson().fromJson(eventData, EventSecurityPermissionModel::class.java)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        // The presence of the review extra, whatever its value, makes the pager open on the
        // pending tab.
        if (intent.hasExtra("review")) {
            currantpage = 2
        }

        mEventDetailsApi = EventDetailApiCall(this,this)
        // The QR request runs alongside the cache read. Its success handler stores the QR link and
        // requests the event details again.
        mEventDetailsApi.groupEventQRDetail(eventId)
    }

    private fun initialization() {

        // mBroadcastReceiver listens to both the event message and the poll-create actions, and
        // mBroadcastAttendingNonAttending to both attend actions. onDestroy removes each with one
        // unregister call, which drops all of its filters.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, IntentFilter("XMPP.EVENT.EVENT.MESSAGE"))
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mFileDownloadloadReciever, IntentFilter("file_download_broadcast"))
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mPermissionChangeReciever, IntentFilter("permission_change_broadcast"))
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, IntentFilter("EVENT.POLL.CREATE"))
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastAttendingNonAttending, IntentFilter("attend_event"))
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastAttendingNonAttending, IntentFilter("non_attend_event"))

    }

    /**
     * Redraws the whole screen from mEventModel. It is called after the cached load and after each
     * successful server reply.
     */
    @SuppressLint("SetTextI18n")
    internal fun setEventData() {

        tvEventName.text = CommonUtils.decodeString(mEventModel.event_name)
        tvEventDate.text = mEventModel.event_name
        CommonUtils.displayImageWithNormalView(mEventModel.event_image, this, ivEventImage, R.drawable.img_event_placeholder)

        // An empty description or address hides its row instead of showing a blank line.
        if(mEventModel.description.isEmpty()){
            tvEventDetail.visibility = View.GONE
        } else{
            tvEventDetail.visibility = View.VISIBLE
        }
        tvEventDetail.text = CommonUtils.decodeString(mEventModel.description)

        if(mEventModel.address.isEmpty()){
            tvEventLocation.visibility = View.GONE
        } else{
            tvEventLocation.visibility = View.VISIBLE
        }
        tvEventLocation.text = CommonUtils.decodeString(mEventModel.address)

        // The share row appears only when event_type is "public", compared case-insensitively.
        if (mEventModel.event_type.equals("public",true)) {
            llShare.visibility = View.VISIBLE
        }else{
            llShare.visibility = View.GONE
        }

        // When is_radius_set is "0" or the radius is empty, "N/A" is shown. Otherwise the unit is
        // pluralised above 1: "2.5" shows "2.5 miles" and "1" shows "1 mile".
        if (mEventModel.is_radius_set.equals("0",true)){
            tvPendingRadius.text = "N/A"
        }else{
            if(!mEventModel.location_radius.isEmpty()){
                if (mEventModel.location_radius.toFloat() > 1){
                    tvPendingRadius.text = mEventModel.location_radius + " miles"
                }else {
                    tvPendingRadius.text = mEventModel.location_radius + " mile"
                }
            }else{
                tvPendingRadius.text = "N/A"
            }
        }

        // isAdmin becomes true when the current user appears in tagged_friend with user_type
        // "admin". This is separate from the permission model, and manageUIAccordingPermission
        // uses it for the scan-ticket control.
        for (`object` in mEventModel.tagged_friend) {
            if (`object`.user_type.equals("admin", true)){
                if (`object`.user_id == "" + MyApplication.getAppPref().getUserID()) {
                    isAdmin = true
                    break
                }
            }
        }

        // The start date is converted from UTC to local time in the form MMM-dd-yyyy, upper-cased,
        // and followed by " AT " and the 12-hour time.
        var currentDate = CommonUtils.changeDateFormatAndUTCtoLOCAlEventsGetDate(mEventModel.start_date,Constant.inputDateCreatedAtAllPost,"MMM-dd-yyyy")
        tvEventDate.text = currentDate.toUpperCase()+ " AT " + CommonUtils.convertDateInto12HourFormat(mEventModel.start_date)

        // setAttendingData rebuilds the pager before manageUIAccordingPermission recomputes the
        // flags. The second setAttendingAndInvitedData call that follows is the one that picks up
        // the current pending and remove-member permissions.
        setEventMuteNotification()

        setAttendingData(mEventModel.is_going)
        manageUIAccordingPermission()

        setAttendingAndInvitedData()
        downloadQRCode()
    }

    /**
     * Each rebuild creates fresh fragments, so the counts, permissions and pending page always
     * reflect the current fields.
     */
    private fun setAttendingAndInvitedData() {
        mFragmentList.clear()
        mTtitleList.clear()
        val mInvitedFragment = EventInvitedFragment(this)
        val mAttendingFragment = EventAttendingFragment(this)
        val mPendingFragment = EventPendingListFragment(this)

        // All three fragments share one argument bundle carrying the event id, the remove
        // permission, the join question and the whole event as JSON.
        val bundle = Bundle()
        bundle.putString("eventId", mEventModel.event_id)
        bundle.putBoolean("isHasPermissionOFRemoveMember", isHasPermissionOFRemoveMember)
        bundle.putString("questionId", mEventModel.question_id)
        bundle.putString("questionName", mEventModel.question_name)
        val json = Gson().toJson(mEventModel)
        bundle.putString("eventData", json)

        mInvitedFragment.arguments = bundle
        mAttendingFragment.arguments = bundle
        mPendingFragment.arguments = bundle

        mFragmentList.add(mAttendingFragment)
        mFragmentList.add(mInvitedFragment)
        // The pending page and its title are added only with isGetPendingRequest, so the pager has
        // either two or three pages.
        if (isGetPendingRequest){
            mFragmentList.add(mPendingFragment)
        }

        mTtitleList.add("Attending")
        mTtitleList.add("Invited")
        if (isGetPendingRequest){
            mTtitleList.add("Pending")
        }

        // The tabs are linked to the pager and then the adapter is set. createTab runs last, so it
        // finds one tab per page to decorate.
        tabLayout.setupWithViewPager(vpEventFriendsList)
        vpEventFriendsList.offscreenPageLimit = 1
        val mAdapter = AttendingInvitedPagerAdapter(supportFragmentManager, mFragmentList)
        vpEventFriendsList.adapter = mAdapter

        vpEventFriendsList.setCurrentItem(currantpage)

        createTab()

    }

    /**
     * Replaces each tab's default view with the badge layout from getTabView. Tab index equals
     * pager index.
     */
    private fun createTab() {
        for (i in 0.until(tabLayout.tabCount)) {
            val tab = tabLayout.getTabAt(i)
            tab!!.customView = getTabView(i)
        }
    }

    /**
     * The badge text comes from the count string for that position, and "0" hides the badge. For
     * example, a countInviteFriend of "4" shows 4 on the Invited tab. Any position above 2 returns
     * the layout with nothing set.
     */
    fun getTabView(pos: Int): View {
        val view = LayoutInflater.from(this).inflate(R.layout.custome_tab_layout, null)
        when (pos) {
            0 -> {
                val tvTabCount = view.findViewById<TextView>(R.id.tvTabCount)
                tvTabCount.visibility = if (mEventModel.countAttendanceFriend.equals("0")) View.GONE else View.VISIBLE
                tvTabCount.text = mEventModel.countAttendanceFriend
                view.findViewById<TextView>(R.id.tvTabText).text = "Attending"
            }
            1 -> {
                val tvTabCount = view.findViewById<TextView>(R.id.tvTabCount)
                tvTabCount.visibility = if (mEventModel.countInviteFriend.equals("0")) View.GONE else View.VISIBLE
                tvTabCount.text = mEventModel.countInviteFriend
                view.findViewById<TextView>(R.id.tvTabText).text = "Invited"
            }
            2 -> {
                val tvTabCount = view.findViewById<TextView>(R.id.tvTabCount)
                tvTabCount.visibility = if (mEventModel.countPendingRequest.equals("0")) View.GONE else View.VISIBLE
                tvTabCount.text = mEventModel.countPendingRequest
                view.findViewById<TextView>(R.id.tvTabText).text = "Pending"
            }
        }
        return view
    }

    /**
     * Finds this event's entry in the stored list by case-insensitive id. Its mute value becomes
     * isMute, and then the view is updated.
     */
    private fun setEventMuteNotification() {
        mEventNotificationDataList.clear()
        val gson = Gson()
        val jsonPrevSelectedUsers = MyApplication.getAppPref().muteEventId
        val type = object : TypeToken<List<EventNotificationSettings>>() {}.type
        val prevSelectedUsersList = gson.fromJson<List<EventNotificationSettings>>(jsonPrevSelectedUsers, type)
        // A missing preference parses to null and becomes an empty list. In that case, or when no
        // entry matches, isMute keeps its current value.
        mEventNotificationDataList = (prevSelectedUsersList ?: emptyList()).toMutableList()

        for (i in mEventNotificationDataList.indices) {
            if (mEventNotificationDataList[i].eventID.equals(mEventModel.event_id, ignoreCase = true)) {
                this.isMute = mEventNotificationDataList[i].mute!!
                break
            }
        }

        setMuteNotification()
    }


    /**
     * Sets the label, and one of four icons chosen by isMute and by whether themeID is 1. This
     * only changes the view.
     */
    private fun setMuteNotification() {
        if (!isMute) {
            tvMuteNotification.text = "Notifications On"
            if (mSharedPreferenceClass.themeID == 1) {
                ivMuteNotification.setImageResource(R.drawable.ic_mute_button_dark)
            } else {
                ivMuteNotification.setImageResource(R.drawable.unmute_button)
            }
        } else {
            tvMuteNotification.text = "Notifications Off"
            if (mSharedPreferenceClass.themeID == 1) {
                ivMuteNotification.setImageResource(R.drawable.ic_mute_off)
            } else {
                ivMuteNotification.setImageResource(R.drawable.ic_mute_button)
            }
        }
    }

    /**
     * Returns true only when write-storage permission is already held. Otherwise it requests the
     * permission and returns false, so the share sheet waits for a later tap.
     */
    private fun isStoragePermissionGranted(mActivity: Activity): Boolean {
        return if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.w("", "Jordan isStoragePermissionGranted:")
            CommonUtils.requestStoragePermission(this)
            false
        } else {
            true
        }
    }

    /**
     * Opens the share sheet when storage permission is held, or else asks for it again. It is
     * called from onActivityResult for request code 662.
     */
    private fun checkForAllCameraPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            CommonUtils.requestStoragePermission(this)
        } else {
            openBottomActionsheetForSharingPublicEvent()
        }
    }

    /**
     * The handlers read mEventModel and mEventDetailsApi when tapped, so they depend on the event
     * having been loaded.
     */
    private fun setClickListener() {

        ivBack.setOnClickListener {
            finish()
        }

        llShare.setOnClickListener {
            if (isStoragePermissionGranted(this)){
                openBottomActionsheetForSharingPublicEvent()
            }
        }

        // The event's posts, each shown as a story with the caller's permissions for the event.
        tvEventPosts.setOnClickListener {
            // The story screen opens at position 0 with the permission model and the whole event
            // as JSON. A null or empty post list shows a toast instead.
            if (mEventModel.posts.isNullOrEmpty()) Toast.makeText(this, R.string.noPostFound, Toast.LENGTH_SHORT).show()
            else startActivity(Intent(this, EventStoriesActivity::class.java).putExtra("eventId", mEventModel.event_id)
                .putExtra("permissions", Gson().toJson(mEventSecurityPermissionModel)).putExtra("PostData", Gson().toJson(mEventModel)).putExtra("Position", 0))
        }

        tvListOfPoll.setOnClickListener {
            intent = Intent(this, ListOfPollActivity::class.java)
            intent.putExtra("eventId", mEventModel.event_id)
            startActivity(intent)
        }

        // The image is opened in the full-screen viewer as type "image", with empty time, video
        // and user-name extras.
        cardEventImage.setOnClickListener {
            val intent1 = Intent(mContext, FullScreenMediaViewActivity::class.java)
            val imagePath = mEventModel.event_image
            intent1.putExtra("_imageURL", imagePath)
            intent1.putExtra("_messageTime", "")
            intent1.putExtra("_messageType", "image")
            intent1.putExtra("_videoURL", "")
            intent1.putExtra("_messageUserName", "")
            startActivity(intent1)
        }

        llLeave.setOnClickListener {
            openDialogForLeaveEvent()
        }

        llAttending.setOnClickListener {
            // Offline taps show a dialog. Once isTime_exceed is set, taps do nothing.
            if (CommonUtils.isNetworkAvailable(this)){

                if (!mEventModel.isTime_exceed) {
                    // The join question screen opens only when all three hold: the event requires
                    // a request note ("1"), no answer has been given, and the user is not going.
                    // The toggle then happens in onActivityResult for code 111.
                    if (mEventModel.request_note.equals("1", true) && !mEventModel.isIs_ans_given && mEventModel.is_going.equals("no", true)) {
                        val intent = Intent(this, JoinEventQuestionActivity::class.java)
                        intent.putExtra( "group_id", "")
                        intent.putExtra("event_id", mEventModel.event_id)
                        intent.putExtra("user_id", "")
                        intent.putExtra("via_smart_link", true)
                        intent.putExtra("join_via", 1)
                        intent.putExtra("is_already_added", true)
                        startActivityForResult(intent,111)
                    } else {
                        // setAttendingData does not change mEventModel, so both expressions read
                        // the same old value. If is_going is "yes", the screen shows "no" and
                        // "reject" is sent; onSuccessEventAcceptReject later writes the new value.
                        setAttendingData(if (mEventModel.is_going.equals("yes", true)) "no" else "yes")
                        mEventDetailsApi.callApiForEventAttending(mEventModel.event_id, if (mEventModel.is_going.equals("yes", true)) "reject" else "accept","","","")
                    }
                }

            }else{
                CommonUtils.getMessageDialog(getString(R.string.internetNotAvailable), this)
            }
        }

        llMuteNotification.setOnClickListener {
            // The switch is flipped and drawn before the request. onSuccessMuteNotification
            // persists it, and onFailure reloads the stored state. The flag is sent as "true" or
            // "false".
            isMute = !isMute
            setMuteNotification()
            mEventDetailsApi.callApiForMuteEventNotification(mEventModel.event_id,isMute.toString())
        }

        tvSecurityPermission.setOnClickListener {
            val mSecurityPermissionFragment = Intent(this,SecurityPermissionActivity::class.java)
            mSecurityPermissionFragment.putExtra("id", mEventModel.event_id)
            mSecurityPermissionFragment.putExtra("name",mEventModel.event_name)
            mSecurityPermissionFragment.putExtra("type","event")
            startActivity(mSecurityPermissionFragment)
        }

        // The options screen returns through CALL_UPDATE_EVENT, where a "delete" extra closes this
        // screen and any other OK result reloads the details.
        tvMoreAdminSetting.setOnClickListener {
            val intent = Intent(mActivity,EventMoreOptionsActivity::class.java)
            intent.putExtra("eventId",mEventModel.event_id)
            mActivity.startActivityForResult(intent,CALL_UPDATE_EVENT)
        }

        tvMemberListDetails.setOnClickListener {
            this.openMemberDetailsScreen("member")
        }

        // The selector receives the comma-separated ids of everyone already tagged, so it can mark
        // them as already added. The chosen users come back through ADD_EVENT_MEMBER.
        btnAddMember.setOnClickListener {
            val mIntent = Intent(mActivity, SelectFriendsActivity::class.java)
            mIntent.putExtra("isFromEventDetail",true)
            mIntent.putExtra("message_already_added",getString(R.string.msg_friend_already_added_event))
            startActivityForResult(mIntent.putExtra("SelectedUsersIds",this@EventDetailNewActivity.getInviteFriendsIds(mEventModel.tagged_friend)), ADD_EVENT_MEMBER)
        }

        ivEventDelete.setOnClickListener {
            openDialogForDeleteEvent()
        }

        ivEdit.setOnClickListener {
            if (mEventModel.event_id != null) {
                val intent1 = Intent(this, CreateEventNew::class.java)
                intent1.putExtra("isFromUpdate", true)
                // The edit screen's result also arrives under CALL_UPDATE_EVENT and triggers a
                // reload.
                intent1.putExtra("eventId",mEventModel.event_id)
                // mEventDetailsModel holds the cached event until the response in
                // callEventsDetailWebService replaces it.
                intent1.putExtra("eventData", Gson().toJson(mEventDetailsModel).toString())
                startActivityForResult(intent1,CALL_UPDATE_EVENT)
            }
        }

        tvScanTicket.setOnClickListener {
            // Only "Active" opens the scanner, seeded with the current scanned and unscanned
            // counts. "Upcoming" and "Past" show a toast, and any other status does nothing.
            if (mEventModel.status == "Active") {
                val mIntent = Intent(this, ScanTicketActivity::class.java)
                mIntent.putExtra("event_id", mEventModel.event_id)
                mIntent.putExtra("ScannedCount", mEventModel.event_scanned_user)
                mIntent.putExtra("UnscannedCount", mEventModel.event_unscanned_user)
                startActivityForResult(mIntent, TICKET_SCAN_REQUESTCODE)
            } else if(mEventModel.status == "Upcoming"){
                CommonUtils.showToast(this,getString(R.string.msg_event_not_started))
            }else if (mEventModel.status == "Past"){
                CommonUtils.showToast(this,getString(R.string.msg_event_expired))
            }
        }

    }

    /**
     * Opens the member details screen with this screen's owner, admin and remove flags and the
     * whole event as JSON. openFragment selects the section to show, for example "member".
     */
    fun openMemberDetailsScreen(openFragment: String){
        val mIntentGrup = Intent(mActivity, MemberListDetailsActivity::class.java)
        mIntentGrup.putExtra("eventId", mEventModel.event_id)
        mIntentGrup.putExtra("isHasPermissionOFRemoveMember", isHasPermissionOFRemoveMember)
        mIntentGrup.putExtra("isGroupDetails", false)
        mIntentGrup.putExtra("isOwner", isOwner)
        mIntentGrup.putExtra("isAdmin", isAdmin)
        val gson = Gson()
        val json = gson.toJson(mEventModel)
        mIntentGrup.putExtra("eventData", json)
        mIntentGrup.putExtra("questionId", mEventModel.question_id)
        mIntentGrup.putExtra("questionName", mEventModel.question_name)
        mIntentGrup.putExtra("openFragment", openFragment)
        mActivity.startActivity(mIntentGrup)
    }

    /**
     * Joins the tagged user ids into one string. For ids 12, 34 and 56, list.toString() gives
     * "[12, 34, 56]", and stripping the brackets and spaces leaves "12,34,56". An empty list
     * returns "".
     */
    private fun getInviteFriendsIds(arrayTaggedFriendList: ArrayList<EventDetailsModel.DataBean.TaggedFriendBean>): String {
        var selectedUserIds = ""
        val list: ArrayList<String> = ArrayList()
        if (arrayTaggedFriendList.isNotEmpty()) {
            for (i in arrayTaggedFriendList.indices) {
                list.add(arrayTaggedFriendList[i].user_id.toString())
            }
            selectedUserIds = list.toString()
            selectedUserIds = selectedUserIds.replace("[", "")
            selectedUserIds = selectedUserIds.replace("]", "")
            selectedUserIds = selectedUserIds.replace("", "")
            selectedUserIds = selectedUserIds.replace(" ".toRegex(), "")
            selectedUserIds = selectedUserIds.trim { it <= ' ' }
        }
        return selectedUserIds
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each block below checks its own request code, so more than one block can never match the
        // same result.
        CommonUtils.hideSoftKeyboard(this)
        if (requestCode == CALL_UPDATE_EVENT && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("delete")) {
                val mIntent = Intent()
                setResult(Activity.RESULT_OK, mIntent)
                finish()
            } else {
                callEventsDetailWebService(true)
            }
        }

        if (requestCode == 662 && resultCode == Activity.RESULT_OK) {
            checkForAllCameraPermissions()
        }

        if(requestCode == ADD_EVENT_MEMBER && resultCode == Activity.RESULT_OK){
            handleAddFriendsResult(data)
        }

        // Scan counts are taken whenever data is present, whatever the result code. Missing extras
        // become 0.
        if (requestCode == TICKET_SCAN_REQUESTCODE && data != null) {
            mEventModel.event_scanned_user = data.getIntExtra("ScannedCount", 0)
            mEventModel.event_unscanned_user = data.getIntExtra("UnscannedCount", 0)
        }

        // Result of the join question screen
        if (resultCode == RESULT_OK && requestCode == 111) {
            if (data!!.hasExtra("question_id")) {
                val answer_qustion_id = data.getStringExtra("question_id")
                val adminQuestion = data.getStringExtra("question_answer")
                val questionImage = data.getStringExtra("question_attached")
                val isSubmitClick = data.getBooleanExtra("isSubmitClick", false)
                if (isSubmitClick) {
                    setAttendingData(if (mEventModel.is_going.equals("yes", true)) "no" else "yes")
                    mEventDetailsApi.callApiForEventAttending(mEventModel.event_id, if (mEventModel.is_going.equals("yes", true)) "reject" else "accept",answer_qustion_id,adminQuestion,questionImage)
                }
            }
        }
    }

    /**
     * The ids are split on commas and joined back into "12,34" form. For example, "12,34" becomes
     * ["12", "34"], then "[12, 34]", then "12,34". The request is sent only when the returned user
     * list is non-empty.
     */
    private fun handleAddFriendsResult(data: Intent?) {

        val arrayTaggedFriendList: ArrayList<FriendsModel.DataBean> = ArrayList()
        val selectedUserIds: ArrayList<String> = ArrayList()

        val userName = data!!.getStringExtra("arraySelectedUsername")
        val arraySelectedUserName: ArrayList<FriendsModel.DataBean> = Gson().fromJson(userName, object : TypeToken<ArrayList<FriendsModel.DataBean>>() {}.type)

        val userId = data.getStringExtra("selectedUserId")

        if (userId.contains(",")) {
            selectedUserIds.addAll(userId.split(","))
        } else {
            selectedUserIds.add(userId)
        }

        if (arraySelectedUserName.size > 0) {
            var strUsersId = selectedUserIds.toString()
            strUsersId = strUsersId.replace("[", "")
            strUsersId = strUsersId.replace("]", "")
            strUsersId = strUsersId.replace("", "")
            strUsersId = strUsersId.replace(" ".toRegex(), "")
            strUsersId = strUsersId.trim { it <= ' ' }
            webServiceCallForAddRemoveMember(strUsersId, "Add")
        }
    }

    /**
     * Posts a multipart add or remove request under a progress dialog. Success "1" reloads the
     * details, "-1" or "-2" forces logout, and any other code or unparsable body only closes the
     * dialog.
     */
    private fun webServiceCallForAddRemoveMember(memberId: String, type: String) {

        val mDialog = RippleProgressDialog(mActivity)
        mDialog.show()

        Log.e("member_id",""+memberId)
        val params = HashMap<String, RequestBody>()
        params["user_id"] = ApiClient.toRequestBody(MyApplication.getAppPref().getUserID().toString())
        params["event_id"] = ApiClient.toRequestBody(mEventModel.event_id)
        params["member_id"] = ApiClient.toRequestBody(memberId)
        params["type"] = ApiClient.toRequestBody(type)

        val call: Call<JsonElement> = ApiClient.getApiInterfaceWithHeader(mContext).addMemberInEvent(params)

        call.enqueue(object : Callback<JsonElement> {
            override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {

                // The dialog is closed on both the response and the failure paths.
                if(mDialog.isShowing){
                    mDialog.dismiss()
                }
                try {
                    if (response.body() != null) {
                        val `object` = JSONObject(response.body().toString())
                        val success = `object`.getString("success")
                        `object`.getString("message")
                        if (success.equals("1", ignoreCase = true)) {
                            this@EventDetailNewActivity.callEventsDetailWebService(true)
                        } else if (success.equals("-1", ignoreCase = true) || success.equals("-2", ignoreCase = true)) {
                            CommonUtils.forceLogout(mActivity)
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                if(mDialog.isShowing){
                    mDialog.dismiss()
                }
                CommonUtils.getMessageDialog(getString(R.string.messageRequestFailure), mActivity)
                t.printStackTrace()
            }
        })
    }

    private fun manageUIAccordingPermission() {

        // Nothing changes until a permission model exists. Only data[0] is read.
        if (!::mEventSecurityPermissionModel.isInitialized) return
        val securityPerModel = mEventSecurityPermissionModel.data[0]
        // An admin or member user_type takes each flag from its own section, where "1" means
        // granted. Any other user_type is granted every flag.
        if (securityPerModel.user_type.equals("admin",true)) {
            isHasPermissionOFAddMember = securityPerModel.admin.addattendees.equals("1",true)
            isHasPermissionOFRemoveMember = securityPerModel.admin.removeattendees.equals("1",true)
            isHasPermissionOFEditEvent = securityPerModel.admin.editevent.equals("1",true)
            isGetPendingRequest = securityPerModel.admin.moderate_attendees.equals("1",true)
        }else if(securityPerModel.user_type.equals("member",true)){
            isHasPermissionOFAddMember = securityPerModel.member.addattendees.equals("1",true)
            isHasPermissionOFRemoveMember = securityPerModel.member.removeattendees.equals("1",true)
            isHasPermissionOFEditEvent = securityPerModel.member.editevent.equals("1",true)
            isGetPendingRequest = securityPerModel.member.moderate_attendees.equals("1",true)

            // Members see the member list only with view_attendees "1". Otherwise a restriction
            // layout replaces it.
            if(securityPerModel.member.view_attendees.equals("1")){
                layout_bottom_event_members.visibility = View.VISIBLE
                layout_admin_restrict.visibility = View.GONE
            }else{
                layout_bottom_event_members.visibility = View.GONE
                layout_admin_restrict.visibility = View.VISIBLE
            }
        } else {

            isHasPermissionOFAddMember = true
            isHasPermissionOFRemoveMember = true
            isHasPermissionOFEditEvent = true
            isGetPendingRequest = true
        }

        // The owner check runs last, so it overrides whatever the section above decided.
        if (mEventModel.event_owner_data.user_id.equals(MyApplication.getAppPref().userID.toString(), true)) {
            isOwner = true
            isHasPermissionOFAddMember = true
            isHasPermissionOFRemoveMember = true
            isHasPermissionOFEditEvent = true
            isGetPendingRequest = true
        } else {
            isOwner = false
        }

        if (isOwner || isHasPermissionOFEditEvent){
            tvMoreAdminSetting.show()
        }else{
            tvMoreAdminSetting.hide()
        }

        if (isHasPermissionOFAddMember) {
            btnAddMember.show()
        } else {
            btnAddMember.hide()
        }

        // Ticket scanning needs tickets turned "on" and either ownership or the isAdmin flag from
        // the tagged friend list.
        if(mEventModel.is_ticket.equals("on",true) && (isOwner || isAdmin)){
            tvScanTicket.show()
        }else{
            tvScanTicket.hide()
        }

        if (isOwner) {
            llLeave.visibility = View.GONE
        } else {
            llLeave.visibility = View.VISIBLE
        }
        if (isOwner || isHasPermissionOFEditEvent){
            ivEdit.visibility = View.VISIBLE
        }else{
            ivEdit.visibility = View.GONE
        }
    }

    /**
     * The file name is guessed from the QR URL and placed in the external storage root. When no
     * such file exists yet, BackgroundFileDownloadService is asked to fetch it there.
     */
    private fun downloadQRCode() {
        if (dynamicQRCode.isNotEmpty()) {
            val mFileName = URLUtil.guessFileName(dynamicQRCode,null,null)

            mQRFile = File(Environment.getExternalStorageDirectory().toString() + File.separator + mFileName)
            if (!mQRFile.exists()){
                val mIntent = Intent(mContext, BackgroundFileDownloadService::class.java)
                mIntent.putExtra("fileUrl", dynamicQRCode)
                mIntent.putExtra("directoryPath", Environment.getExternalStorageDirectory().toString())
                mIntent.putExtra("filename", mFileName)
                mContext.startService(mIntent)
            }
        }
    }

    private fun openDialogForLeaveEvent() {
        val mDialogDeletePost = CommonUtils.getCustomDialogWithTwoAction(getString(R.string.deleteEvent),
                getString(R.string.leaveEventConfirmation),
                getString(R.string.YES),
                getString(R.string.NO),
                true,true, mActivity)
        mDialogDeletePost.findViewById<Button>(R.id.yesButton).setOnClickListener {
            // Offline, the leave request is skipped and the dialog still closes. A successful
            // leave arrives in onSuccess(LeaveEventModel).
            if (CommonUtils.isNetworkAvailable(mActivity)) {
                mEventDetailsApi.callWebserviceToLeaveEvent(mEventModel.event_id)
            }
            mDialogDeletePost.dismiss()
        }
        mDialogDeletePost.findViewById<Button>(R.id.noButton).setOnClickListener {
            mDialogDeletePost.dismiss()
        }
    }

    /**
     * The action sheet lists two actions, and the click handler dispatches on the label text. Each
     * label must therefore match its branch in the when below.
     */
    private fun openBottomActionsheetForSharingPublicEvent() {
        val items = arrayOf("Share Event URL", "Share Event QR code")
        val dialog = ActionSheetDialog(this, items, null)
        dialog.isTitleShow(true).show()
        dialog.title("Choose your action")
        dialog.setCancelable(true)
        dialog.setRemoveMemberPermission(isHasPermissionOFRemoveMember)
        dialog.setOnOperItemClickL { parent, view, position, id ->
            when (items[position]) {
                "Share Event URL" -> {
                    shareEventLink()
                    dialog.dismiss()
                }
                "Share Event QR code" -> {
                    shareEventQRCode()
                    dialog.dismiss()
                }
                else -> {
                    dialog.dismiss()
                }
            }
        }
    }

    private fun shareEventLink() {
        // An empty smart_link shows a toast instead of the chooser.
        if (mEventModel.smart_link.isNotEmpty()) {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            // Add data to the intent, the receiving app will decide what to do with it.
            share.putExtra(Intent.EXTRA_SUBJECT, "Join event now")
            share.putExtra(Intent.EXTRA_TEXT, mEventModel.smart_link)
            startActivityForResult(Intent.createChooser(share, "Share link!"),100)
        }else{
            Toast.makeText(this,"Event sharing link is not available",Toast.LENGTH_LONG).show()
        }
    }

    private fun shareEventQRCode() {
        // When the file already exists it is shared at once. Otherwise the download is started and
        // nothing is shared on this tap.
        if (dynamicQRCode.isNotEmpty()){
            val mFileName = URLUtil.guessFileName(dynamicQRCode,null,null)
            mQRFile = File(Environment.getExternalStorageDirectory().toString() + File.separator + mFileName)
            if (mQRFile.exists()) {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Join event now")
                val bm: Bitmap? = BitmapFactory.decodeFile(mQRFile.path)
                // The decoded bitmap is inserted into MediaStore to get a content URI. If decoding
                // or the insert yields null, the raw file path is shared instead.
                val path = MediaStore.Images.Media.insertImage(contentResolver, bm, "title", "description")

                if (bm == null || path == null){
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(mQRFile.path))
                }else{
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
                }
                shareIntent.type = "image/jpeg"
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(shareIntent, "Share Image"))
            }else{
                val mIntent = Intent(mContext, BackgroundFileDownloadService::class.java)
                mIntent.putExtra("fileUrl", dynamicQRCode)
                mIntent.putExtra("directoryPath", Environment.getExternalStorageDirectory().toString())
                mIntent.putExtra("filename", mFileName)
                mContext.startService(mIntent)
            }
        }else{
            Toast.makeText(this,"QR Code is not available",Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Closes the screen with RESULT_OK only when the broadcast carries the _memberRemoved extra.
     * Other broadcasts on its actions are only logged.
     */
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.e("_memberRemoved","mEvent BroadcastReceiver onReceive: ")
            if (intent.hasExtra("_memberRemoved")) {
                val mIntent = Intent()
                mActivity.setResult(Activity.RESULT_OK, mIntent)
                finish()
            }
        }
    }

    private val mFileDownloadloadReciever = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }

    /**
     * Stores the new permission model and reapplies it to the screen.
     */
    override fun onSuccessSecurityPermission(mEventSecurityPermissionModel: EventSecurityPermissionModel) {
        this.mEventSecurityPermissionModel = mEventSecurityPermissionModel
        manageUIAccordingPermission()
    }

    /**
     * The new mute state is persisted in this event's entry of the stored list, which is added
     * first when the list has none for it.
     */
    override fun onSuccessMuteNotification(commonModel: CommonModel) {
        val gson = Gson()
        if (mEventNotificationDataList.none { it.eventID.equals(mEventModel.event_id, ignoreCase = true) }) {
            mEventNotificationDataList.add(EventNotificationSettings().apply { eventID = mEventModel.event_id; setEventName(mEventModel.event_name) })
        }
        for (i in mEventNotificationDataList.indices) {
            if (mEventNotificationDataList[i].eventID.equals(mEventModel.event_id, ignoreCase = true)) {
                mEventNotificationDataList[i].mute = isMute
                // The whole list is serialised back to the preference. The loop stops at the first
                // matching entry.
                MyApplication.getAppPref().muteEventId = gson.toJson(mEventNotificationDataList)
                break
            }
        }
    }

    override fun onFailure(message: String?) {
        // Reloads the stored mute state, which undoes the tap's flip when the stored list has an
        // entry for this event.
        setEventMuteNotification()
    }

    /**
     * Applies a pushed permission change only when its event_id matches this event. It replaces
     * the admin and member sections of data[0] and then reapplies the flags. Any failure,
     * including a missing key or a model not yet set, is caught and logged.
     */
    private val mPermissionChangeReciever = object : BroadcastReceiver() {
        @SuppressLint("LongLogTag")
        override fun onReceive(context: Context, intent: Intent) {
            Log.i("mPermissionChangeReciever", "mPermissionChangeReciever ")
            if (intent.getStringExtra("data") != null) {
                try {
                    val stringData = intent.getStringExtra("data")
                    val jsonODeleteEvento = JSONObject(stringData)
                    if (mEventModel.event_id.equals(jsonODeleteEvento.getString("event_id"), ignoreCase = true)) {
                        mEventSecurityPermissionModel.data[0].admin = Gson().fromJson(jsonODeleteEvento.getString("Admin"),EventSecurityPermissionModel.DataBean.AdminBean::class.java)
                        mEventSecurityPermissionModel.data[0].member = Gson().fromJson(jsonODeleteEvento.getString("Member"),EventSecurityPermissionModel.DataBean.MemberBean::class.java)

                        manageUIAccordingPermission()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * "reject" makes the user not going and clears the answered flag. Any other action makes the
     * user going and marks the question as answered.
     */
    override fun onSuccessEventAcceptReject(mEventsAcceptReject: EventsAcceptReject, eventAction: String) {

        mEventModel.is_going = if (eventAction.equals("reject",true)) "no" else "yes"
        mEventModel.isIs_ans_given = !(eventAction.equals("reject",true))

        setAttendingData(mEventModel.is_going)
    }

    /**
     * After an attend or non-attend broadcast, the attending tab is selected and the member counts
     * are reloaded, which rebuilds the pager when the reply arrives.
     */
    private val mBroadcastAttendingNonAttending = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            currantpage = 0
            this@EventDetailNewActivity.webserviceCallForAnvitedMemberList()
        }
    }

    /**
     * Draws the attending icon and label for the given value, then refreshes the member counts.
     * The pager is rebuilt now with the current counts, and again when the count reply arrives.
     */
    private fun setAttendingData(attending: String) {
        if (mSharedPreferenceClass.themeID == 1) {
            ivAttending.setImageResource(if (attending.equals("yes",true)) R.drawable.ic_event_attending_dark else R.drawable.ic_event_not_attending_dark)
        } else {
            ivAttending.setImageResource(if (attending.equals("yes",true)) R.drawable.ic_event_attending else R.drawable.ic_event_not_attending)
        }
        tvAttending.text = if (attending.equals("yes",true)) "Attending" else "Not Attending"
        webserviceCallForAnvitedMemberList()
        this@EventDetailNewActivity.setAttendingAndInvitedData()
    }

    /**
     * Starts LeaveRoomService with the event id taken from the response, then closes this screen
     * with RESULT_OK.
     */
    override fun onSuccess(mLeaveEventModel: LeaveEventModel) {
        val intent = Intent(mContext, LeaveRoomService::class.java)
        intent.putExtra("eventId", mLeaveEventModel.data[0].event_details[0].event_id)
        mContext.startService(intent)
        val mIntent1 = Intent()
        setResult(Activity.RESULT_OK, mIntent1)
        finish()
    }

    override fun logout() {
        CommonUtils.forceLogout(this)
    }

    override fun onResume() {
        super.onResume()
        // Registers this screen as the application's current activity each time it comes to the
        // front.
        MyApplication.getInstance().setCurrentActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each receiver needs one unregister call, even the two registered under two actions.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver)
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mFileDownloadloadReciever)
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mPermissionChangeReciever)
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastAttendingNonAttending)
    }

    private fun openDialogForDeleteEvent() {

        val mDialogDeletePost = CommonUtils.getCustomDialogWithTwoAction(mContext.getString(R.string.deleteEvent),
                mContext.getString(R.string.deleteEventConfirmation),
                mContext.getString(R.string.YES),
                mContext.getString(R.string.NO),
                true,
                true,
                mActivity)
        mDialogDeletePost.findViewById<Button>(R.id.yesButton).setOnClickListener {
            // Offline, the delete request is skipped and the dialog still closes. A successful
            // delete arrives in onSuccessEventDelete.
            if (CommonUtils.isNetworkAvailable(mActivity)) {
                mEventDetailsApi.callWebserviceToDeleteEvent(mEventModel.event_id)
            }
            mDialogDeletePost.dismiss()
        }
        mDialogDeletePost.findViewById<Button>(R.id.noButton).setOnClickListener {
            mDialogDeletePost.dismiss()
        }
    }

    /**
     * All callers pass true, so a progress dialog is shown and closed on both paths. Network
     * failures end silently.
     */
    private fun callEventsDetailWebService(isProgress: Boolean) {

        val mDialog = RippleProgressDialog(this)
        if (isProgress){
            mDialog.show()
        }

        ApiClient.getApiInterfaceWithHeader(mContext).getEventDetails(
                ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()),
                ApiClient.toRequestBody(eventId)).enqueue(object : Callback<EventDetailsModel> {

            override fun onFailure(call: Call<EventDetailsModel>, t: Throwable) {
                mDialog.dismiss()
            }

            override fun onResponse(call: Call<EventDetailsModel>, response: Response<EventDetailsModel>) {
                mDialog.dismiss()

                // A null body ends the handler here, leaving the current model in place.
                mEventDetailsModel = response.body() ?: return

                if (mEventDetailsModel != null) {
                    // Success 1 with at least one item replaces mEventModel with data[0], redraws
                    // the screen and caches the event. Success -1 or -2 forces logout, and
                    // anything else shows a "No data found" toast.
                    if (mEventDetailsModel.success == 1 &&
                            mEventDetailsModel.data != null && mEventDetailsModel.data.size > 0) {
                        mEventModel = mEventDetailsModel.data[0]
                        setEventData()
                        storeEventDetailsInLocal()
                    } else if (mEventDetailsModel.success == -1 || mEventDetailsModel.success == -2) {
                        CommonUtils.forceLogout(mActivity)
                    } else {
                        CommonUtils.showToast(this@EventDetailNewActivity, "No data found")
                    }
                } else {
                    if (mEventDetailsModel.success == -1) {
                        CommonUtils.forceLogout(mActivity)
                    } else if (mEventDetailsModel.success == -2) {
                        CommonUtils.forceLogout(mActivity)
                    }
                }
            }
        })
    }

    private fun storeEventDetailsInLocal() {
        val event_id = mEventModel.event_id
        val qr_image = mEventModel.qr_image
        val smart_link = mEventModel.smart_link
        val time_exceed = mEventModel.isTime_exceed
        val status = mEventModel.status
        val user_id = mEventModel.user_id
        val is_going = mEventModel.is_going
        val event_name = mEventModel.event_name
        val timestamp = mEventModel.current_user_timestamp
        val start_date = mEventModel.start_date
        val end_date = mEventModel.end_date
        val description = mEventModel.description
        val created_at = mEventModel.created_at
        val updated_at = mEventModel.updated_at
        val event_image = mEventModel.event_image
        val address = mEventModel.address
        val latitude = mEventModel.latitude
        val longitude = mEventModel.longitude
        val event_type = mEventModel.event_type
        val location_radius = mEventModel.location_radius
        val is_radius_set = mEventModel.is_radius_set
        val event_notification_status = mEventModel.event_notification_status
        // Nested objects are stored as Gson JSON strings, and onCreate parses them back with
        // matching types.
        val event_owner_data = Gson().toJson(mEventModel.event_owner_data)
        val chat_history_loaded = mEventModel.chat_history_loaded
        val tagged_friend = Gson().toJson(mEventModel.tagged_friend)
        val post = Gson().toJson(mEventModel.posts)
        val is_ticket = mEventModel.is_ticket
        val is_moderation = mEventModel.is_moderation
        val request_note = mEventModel.request_note
        val question_name = mEventModel.question_name
        val question_id = mEventModel.question_id
        val countPendingRequest = mEventModel.countPendingRequest
        val countInviteFriend = mEventModel.countInviteFriend
        val countAttendanceFriend = mEventModel.countAttendanceFriend
        val eventScannedUser = mEventModel.event_scanned_user
        val eventUnscannedUser = mEventModel.event_unscanned_user
        val isTicketScanned = mEventModel.is_ticket_scanned

        // The arguments are positional, so their order must follow the EventDetails constructor.
        // The poll and permission strings are the ones carried over from the cached row.
        val eventDetailModel = EventDetails(event_id, qr_image, smart_link, time_exceed, status, user_id, is_going, event_name,
                timestamp, start_date, end_date, description, created_at, updated_at, event_image, address, latitude, longitude,
                event_type, location_radius, is_radius_set, event_notification_status, event_owner_data,
                chat_history_loaded, tagged_friend, post, is_ticket, is_moderation, request_note, question_name,
                question_id, countPendingRequest, countInviteFriend, countAttendanceFriend, eventScannedUser, eventUnscannedUser, isTicketScanned,
                eventPollDetails, eventSecurityPermission)

        // Save the event off the main thread
        object : Thread() {
            override fun run() {
                AppDatabase.getAppDatabase(MyApplication.getInstance())!!.eventDetailsDao().insertEventDetails(eventDetailModel)
            }
        }.start()
    }

    /**
     * Closes the screen with RESULT_OK after a successful delete.
     */
    override fun onSuccessEventDelete(mDeleteEventModel: DeleteEventModel) {
        val mIntent = Intent()
        setResult(Activity.RESULT_OK, mIntent)
        finish()
    }

    override fun onSuccessQRDetail(qrDetailModel: QRDetailModel) {
        // The QR link is taken from data[0]. Requesting the details again makes setEventData run
        // downloadQRCode now that the link is known.
        this.dynamicQRCode = qrDetailModel.data[0].smart_link
        callEventsDetailWebService(true)
    }

    /**
     * A count of zero or less is stored as "0". The member list reload is started first, and
     * because its reply arrives later, the rebuild it triggers opens the pending tab.
     */
    override fun onPendingRequestCount(count: Int) {
        if (count > 0) {
            mEventModel.countPendingRequest = count.toString()
        } else {
            mEventModel.countPendingRequest = "0"
        }
        this@EventDetailNewActivity.webserviceCallForAnvitedMemberList()
        currantpage = 2
    }

    override fun onInvitedCount(count: Int, memberId: String) {

        // Remove the member from the tagged friend list
        for(`object` in mEventModel.tagged_friend){
            if (`object`.user_id.equals(memberId,true)){
                mEventModel.tagged_friend.remove(`object`)
                break
            }
        }

        // Stores the fragment's count and rebuilds the pager on the invited tab.
        mEventModel.countInviteFriend = count.toString()
        currantpage = 1
        this@EventDetailNewActivity.setAttendingAndInvitedData()
    }

    override fun onAttendingCount(count: Int, memberId: String) {
        // Remove the member from the tagged friend list
        for(`object` in mEventModel.tagged_friend){
            if (`object`.user_id.equals(memberId,true)){
                mEventModel.tagged_friend.remove(`object`)
                break
            }
        }
        mEventModel.countAttendanceFriend = count.toString()
        currantpage = 0
        this@EventDetailNewActivity.setAttendingAndInvitedData()
    }

    /**
     * Reloads the member list only to refresh the tab counts. Failures and non-success replies
     * other than -1 or -2 change nothing.
     */
    fun webserviceCallForAnvitedMemberList() {
        val call = ApiClient.getApiInterfaceWithHeader(mContext).getEventMemberList(
                ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()),
                ApiClient.toRequestBody(mEventModel.event_id)
        )
        call.enqueue(object : Callback<EventMemberList> {
            override fun onResponse(call: Call<EventMemberList>, response: Response<EventMemberList>) {
                val eventMemberList = response.body()
                if (eventMemberList != null) {
                    if (eventMemberList.success == 1) {
                        // The counts are the sizes of the invited and accepted lists in data[0].
                        // For example, 3 invited and 5 accepted show badges 3 and 5 after the
                        // rebuild.
                        mEventModel.countInviteFriend = eventMemberList.data[0].invited!!.size.toString()
                        mEventModel.countAttendanceFriend = eventMemberList.data[0].accepted!!.size.toString()
                        this@EventDetailNewActivity.setAttendingAndInvitedData()
                    } else if (eventMemberList.success == -1 || eventMemberList.success == -2) {
                        CommonUtils.forceLogout(BottomsheetMessaging.mActivity)
                    }
                }
            }

            override fun onFailure(call: Call<EventMemberList>, t: Throwable) {
            }
        })
    }

    /**
     * Lets the member fragments open the member details screen on the section they name.
     */
    override fun openMemberDetails(openFragment: String) {
        this.openMemberDetailsScreen(openFragment)
    }

    override fun onRefreshChat() {
    }

}
