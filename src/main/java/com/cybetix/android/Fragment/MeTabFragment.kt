package com.cybetix.android.Fragment

import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cybetix.android.ActivityDialog.MeTabCategoryDialog
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Model.FriendsOptionModel
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.Utility.ResponseDataUtils
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.Utility.TouchDetectableScrollView
import com.cybetix.android.databinding.RowMeTabPostBinding
import com.cybetix.android.kotlinDataModel.AllFrds
import com.cybetix.android.kotlinDataModel.DataByDate
import com.cybetix.android.kotlinDataModel.FeaturedProfile
import com.cybetix.android.kotlinDataModel.InitialNotificationCount
import com.cybetix.android.kotlinDataModel.MePostResponse
import com.cybetix.android.kotlinDataModel.TopFriendDetails
import com.cybetix.android.kotlinDataModel.TopFriends
import com.cybetix.android.kotlinUtils.gone
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.openSelectMapDialog
import com.cybetix.android.kotlinUtils.orFalse
import com.cybetix.android.kotlinUtils.orZero
import com.cybetix.android.kotlinUtils.show
import com.cybetix.android.kotlinUtils.toast
import com.cybetix.android.kotlinUtils.visible
import com.github.nitrico.lastadapter.LastAdapter
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import retrofit2.Call

/**
 * Profile tab for the logged-in user, or for another user when the arguments set
 * isOtherUserProfile. Posts are paged from the outer scroll view, and pull-to-refresh is handled
 * through OnRefreshListener.
 */
@Suppress("DEPRECATION")
class MeTabFragment : Fragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private var TAG = "MeTabFragment"
    private var mActivity: Activity? = null
    private var mDialog: Dialog? = null
    lateinit var mCategoryDialog: MeTabCategoryDialog
    private var mSharedPrefs: SharedPreferenceClass? = null
    private var calendarBirthDate: Calendar? = null
    private var categoryListApi: Call<FeaturedProfile>? = null
    private var featuredProfile: FeaturedProfile? = null
    private var mFriendsOptionModel: FriendsOptionModel? = null
    private var mMePost: MePostResponse? = null
    private lateinit var pDialog: RippleProgressDialog
    lateinit var viewMain: View
    lateinit var mePostAdapter: LastAdapter

    private val arrayCategoryList = ArrayList<FeaturedProfile.DataEntity>()
    val arrayCategoryListForAcceptRejectReq = ArrayList<FeaturedProfile.DataEntity>()
    private val friendsCategoryList = ArrayList<FeaturedProfile.DataEntity>()
    private var topFriendsList = ArrayList<TopFriendDetails>()

    private val arrayPost: ArrayList<DataByDate> = ArrayList<DataByDate>()

    private var intLoginUserID: Int = 0
    private var count: Int = 0

    private var intTotalPageIndex: Int = 0
    private var intNewPageIndex: Int = 0
    private var intTotalItemCount: Int = 1
    private var intVisibleItemCount: Int = 0
    private var intFirstVisiblePosition: Int = 0
    private var isClearArrayPost: Boolean = false
    /**
     * Starts true so the first bottom hit can load the next page.
     */
    private var isServiceRunning: Boolean = true
    private var isPullToRefresh: Boolean = false
    private var isFromCalender: Boolean = false
    private var strFilterDate = ""

    private var isOtherUserProfile: Boolean = false
    private var intOtherUserID: Int = 0
    private var strProfilePicURL: String? = null
    private var strFirstName: String? = null
    private var strLastName: String? = null
    private var mGetInitalCountsModel: InitialNotificationCount? = null
    var isFollow: Boolean = false
    var intSelectedCategoryID: Int = 0
    var friends_options = ""

    private var isSoundVibrartionDone = false

    // Refreshes the badge count when an upload reports progress 999 or 1001
    private var customBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.i(TAG, "onReceive: called #### ")
            Log.e("METAB", " customBroadcastReceiver ")
            // The intent must carry an "id" extra, because the non-null assertion throws without
            // one. An empty id is ignored.
            if (intent.getStringExtra("id")!!.isNotEmpty()) {
                Log.i(TAG, "onReceive: strId >> " + intent.getStringExtra("id"))
                Log.i(TAG, "onReceive: progress >> " + intent.getIntExtra("progress", 0))
                val progress = intent.getIntExtra("progress", 0)
                if (progress == 999 || progress == 1001) {
                    setBadgeCount()
                }
            }
        }
    }

    /**
     * Every upload success broadcast refreshes the badge, with no extras checked.
     */
    private var uploadBroadcastSuccess: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.e("METAB", " uploadBroadcastSuccess ")
            setBadgeCount()
        }
    }

    // Reloads the notification count, or hides the post notification badge
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra reads as false, which hides the post badge.
            val isIncreaseBadgeCount = intent.getBooleanExtra("_isIncreaseBadgeCount", false)
            Log.e("METAB", " onReceive = $isIncreaseBadgeCount")
            if (isIncreaseBadgeCount) {
                Log.e("METAB", " onReceive = if")
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    // The open dialog is dismissed before the counts are reloaded.
                    if (mDialog != null && mDialog!!.isShowing) {
                        mDialog!!.dismiss()
                    }
                    // Counts belong to the logged-in user, so another user's profile never reloads
                    // them.
                    if (!isOtherUserProfile) {
                        getInitialNotificationCount()
                    }
                }
            } else {
                Log.e("METAB", " onReceive = else")
                requireView().findViewById<Button>(R.id.textPostNotificationCount).hide()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtils.setTheme(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (arguments != null) {
            if (arguments?.getBoolean("isOtherUserProfile").orFalse()) {
                // When isOtherUserProfile is true, "otherUserId" must be present and numeric.
                // Otherwise the assertion or parseInt throws.
                intOtherUserID = Integer.parseInt(arguments?.getString("otherUserId")!!)
                isOtherUserProfile = true
            }
        }
        viewMain = inflater.inflate(R.layout.fragment_me_tab, container, false)
        return viewMain
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        setBadgeCount()
        val layoutManagerHorizontal = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recTopFriend).layoutManager = layoutManagerHorizontal
        val layoutManager = LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(R.id.recPosts).layoutManager = layoutManager
        // Nested scrolling is off so the outer TouchDetectableScrollView does the scrolling and
        // its bottom detection drives paging.
        ViewCompat.setNestedScrollingEnabled(requireView().findViewById<RecyclerView>(R.id.recPosts), false)

        mSharedPrefs = SharedPreferenceClass(context)
        intLoginUserID = mSharedPrefs?.userID.orZero()

        // On the own profile both ids are the login user, so later requests use a single id. This
        // must run before any post request below.
        if (!isOtherUserProfile) {
            intOtherUserID = mSharedPrefs?.userID.orZero()
        }

        // The adapter is attached before the paging listener, which reads item counts from the
        // same layout manager.
        setPostRecyclerView()
        setPostRecyclerViewPagination(layoutManager)

        if (isOtherUserProfile) {
            requireView().findViewById<View>(R.id.toolbar_other_user).show()
            requireView().findViewById<View>(R.id.toolbar_me).hide()

            requireView().findViewById<ImageView>(R.id.imageFollowFriend).setOnClickListener(this)
            requireView().findViewById<ImageView>(R.id.imageChat).setOnClickListener(this)
        }

        if (!isOtherUserProfile) {
            strFirstName = mSharedPrefs?.firstName
            strLastName = mSharedPrefs?.lastName
            strProfilePicURL = mSharedPrefs?.userProfileURL
            requireView().findViewById<ImageView>(R.id.imageChat).hide()
        }

        requireView().findViewById<RelativeLayout>(R.id.containerPostNotification).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.imageUploadPostNotification).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.imageSetting).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.imageCalendar).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.imageBack).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llBack).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.imagePost).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.containerFrdNotification).setOnClickListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnClickListener(this)

        pDialog = RippleProgressDialog(activity)
        requireView().findViewById<ImageView>(R.id.imageInfo).setOnClickListener { }

        if (!isOtherUserProfile) {
            // Cached top friends are shown at once. getTopSixFriends below refreshes them from the
            // network.
            val topSixFriendFileData = ResponseDataUtils.getInstance(activity).getResponseFromTextFile(Constant.TOP_SIX_FRIENDS)
            if (topSixFriendFileData.isNullOrEmpty().not()) {
                val gson = Gson()
                val obj = gson.fromJson(topSixFriendFileData, TopFriends::class.java)
                topFriendsList = obj.data as ArrayList<TopFriendDetails>
                // The list is rendered only when the cache holds at least one friend.
                if (topFriendsList.size > 0) {
                    setTopFriendRecyclerView()
                }
            }
        }

        callMeCategoryListService()

        // The own profile loads counts, top friends and posts. Another user's profile loads only
        // posts, with the same first argument that paging uses.
        if (!isOtherUserProfile) {
            getInitialNotificationCount()
            getTopSixFriends()
            getAllPostFromServer(false, false)
        } else {
            getAllPostFromServer(true, false)
        }

    }

    /**
     * Writes the friends list as JSON to a text file in the app's files directory
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun writeToFile(fileName: String, allFrds: AllFrds) {
        try {
            // FileOutputStream without append replaces any existing "<fileName>.txt" in filesDir.
            val outputStreamWriter = FileOutputStream(File(context!!.filesDir, "$fileName.txt"))
            val json: String = Gson().toJson(allFrds)
            // Kotlin's toByteArray encodes the JSON as UTF-8.
            outputStreamWriter.write(json.toByteArray())
            outputStreamWriter.close()
        } catch (e: Exception) {
            Log.e("SekectFrdAllFragment", "File write failed: " + e.toString())
        }
    }

    // Loads the next page of posts when the scroll view reaches the bottom
    private fun setPostRecyclerViewPagination(layoutManager: LinearLayoutManager) {
        requireView().findViewById<TouchDetectableScrollView>(R.id.customScrollView).setMyScrollChangeListener(object : TouchDetectableScrollView.OnMyScrollChangeListener {
            override fun onBottomReached() {
                intTotalItemCount = layoutManager.itemCount
                intVisibleItemCount = layoutManager.childCount
                intFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                // Paging is blocked while a pull-to-refresh is in progress.
                if (!isPullToRefresh && isServiceRunning) {
                    // Loads only when the last item is on screen and pages remain. For example, 5
                    // visible items from position 15 of 20 gives 5 + 15 >= 20.
                    if (((intVisibleItemCount + intFirstVisiblePosition) >= intTotalItemCount) && intNewPageIndex < intTotalPageIndex) {
                        // Cleared before the request so repeated bottom hits skip loading until
                        // isServiceRunning is set true again.
                        isServiceRunning = false
                        isPullToRefresh = false
                        getAllPostFromServer(true, false)
                    }
                }
            }

            override fun onScrollUp() {
                // scroll up
            }

            override fun onScrollDown() {
                // scroll down
            }
        })
    }

    private fun setPostRecyclerView() {
        // 1 is the data-binding variable id of the row
        mePostAdapter = LastAdapter(arrayPost, 1)
                .map<DataByDate, RowMeTabPostBinding>(R.layout.row_me_tab_post) {
                    onBind { it1 ->
                        val linearLayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)

                        it1.binding.recPostImages.layoutManager = linearLayoutManager

                        //get index position of string
                        val strCoordinate: String = it1.binding.mPostModel?.post_cordinate.orEmpty()
                        // Worked example: "12.5,77.3" gives index 4, so latitude is "12.5" and
                        // longitude ",77.3" becomes "77.3" once the comma is stripped. A null
                        // coordinate gives index 0, so both parts are empty.
                        val intIndexOfCoordinate: Int = it1.binding.mPostModel?.post_cordinate?.indexOf(",").orZero()

                        val strLatitude = strCoordinate.substring(0, intIndexOfCoordinate)
                        var strLongitude = strCoordinate.substring(intIndexOfCoordinate)
                        strLongitude = strLongitude.replace(",", "")

                        it1.binding.imageLocation.setOnClickListener {
                            // Coordinates are captured at bind time. An empty value shows a toast
                            // instead of the map.
                            if (strCoordinate.isNotEmpty()) {
                                openSelectMapDialog(context, strLatitude, strLongitude)
                            } else {
                                toast(context, getString(R.string.lbl_address_not_found))
                            }
                        }

                        // The location icon shows only when the check-in status parses to 1. A
                        // null status hides it.
                        if (it1.binding.mPostModel?.check_status_post_post_checkin_status?.toInt() == 1) {
                            it1.binding.imageLocation.visible()
                        } else {
                            it1.binding.imageLocation.gone()
                        }
                    }

                    onClick { item ->
                        //MAY BE CLICKED ON CELL OR MORE BUTTON
                        if (!isOtherUserProfile) {
                            // 0 means the post may be opened. Any other value, including 1, asks
                            // for a category change instead.
                            if (item.binding.mPostModel?.is_permitted_post.orZero() == 0) {
                                CommonUtils.redirectFragmentWithCategory(item, item.binding.mPostModel, mActivity)
                            } else {
                                //call ask to change friend category
                                openCategoryRequestDialog(item.binding.root.context, item.binding.mPostModel, true)
                            }
                        } else {
                            if (item.binding.mPostModel?.is_permitted_post.orZero() == 0) {
                                CommonUtils.redirectFragmentWithCategory(item, item.binding.mPostModel, mActivity)
                            } else {
                                //call ask to change friend category
                                if (!item.binding.mPostModel?.share_status.orFalse()) {
                                    openCategoryRequestDialog(item.binding.root.context, item.binding.mPostModel, true)
                                }
                            }
                        }

                    }
                }
                .into(requireView().findViewById<RecyclerView>(R.id.recPosts))
    }
}
