/*
 * Drives a profile screen that shows either the signed-in user's own profile or another user's
 * profile. The other-user mode applies when the arguments carry isOtherUserProfile and
 * otherUserId, and adds follow, chat and friend-request controls. Posts arrive as day groups in
 * arrayPost, filled by getAllPostFromServer and setPostResponse; further pages load when the outer
 * scroll view reaches its bottom, and a page-0 response for the own profile is cached to a text
 * file and shown first next time. Category choice, the date picker and pull-to-refresh reset the
 * page index and refetch through the same request, steered by the shared flags isPullToRefresh,
 * isClearArrayPost and isServiceRunning. Arguments are read in onCreateView, init runs once the
 * view exists, onResume loads profile data and registers broadcast receivers, and onPause
 * unregisters them.
 */
package com.cybetix.android.Fragment

import android.annotation.TargetApi
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cybetix.android.Activity.AllPostActivity
import com.cybetix.android.Activity.ListOfEventsActivity
import com.cybetix.android.Activity.MainActivity
import com.cybetix.android.Activity.OtherUserProfileActivity
import com.cybetix.android.Activity.P2pChatActivityNew
import com.cybetix.android.Activity.PostNotificationActivity
import com.cybetix.android.Activity.SearchUserActivity
import com.cybetix.android.Activity.SettingsActivity
import com.cybetix.android.Activity.UploadPostActivity
import com.cybetix.android.ActivityDialog.MeTabCategoryDialog
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.BR
import com.cybetix.android.CustomClass.BadgeUtils
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Interface.ProfilePopupListener
import com.cybetix.android.Model.AcceptRejectFriend
import com.cybetix.android.Model.CancelFriendRequest
import com.cybetix.android.Model.CategorySelection
import com.cybetix.android.Model.CommonModel
import com.cybetix.android.Model.FriendsOptionModel
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Retrofit.ApiInterface
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.Utility.Logger
import com.cybetix.android.Utility.ResponseDataUtils
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.Utility.TouchDetectableScrollView
import com.cybetix.android.databinding.RowMeTabCategoryBinding
import com.cybetix.android.databinding.RowMeTabPostBinding
import com.cybetix.android.databinding.RowMeTabSubPlusPostBinding
import com.cybetix.android.databinding.RowMeTabSubPostBinding
import com.cybetix.android.databinding.RowTopFriendsBinding
import com.cybetix.android.kotlinDataModel.AllFrds
import com.cybetix.android.kotlinDataModel.DataByDate
import com.cybetix.android.kotlinDataModel.FeaturedProfile
import com.cybetix.android.kotlinDataModel.InitialNotificationCount
import com.cybetix.android.kotlinDataModel.MePostResponse
import com.cybetix.android.kotlinDataModel.Post
import com.cybetix.android.kotlinDataModel.TopFriendDetails
import com.cybetix.android.kotlinDataModel.TopFriends
import com.cybetix.android.kotlinUtils.CategorySelectionCallback
import com.cybetix.android.kotlinUtils.CategorySelectionDialog
import com.cybetix.android.kotlinUtils.gone
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.invisible
import com.cybetix.android.kotlinUtils.openSelectMapDialog
import com.cybetix.android.kotlinUtils.orFalse
import com.cybetix.android.kotlinUtils.orZero
import com.cybetix.android.kotlinUtils.show
import com.cybetix.android.kotlinUtils.toast
import com.cybetix.android.kotlinUtils.visible
import com.example.squircleview.SquircleView
import com.github.nitrico.lastadapter.Holder
import com.github.nitrico.lastadapter.LastAdapter
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Deprecation warnings are silenced for the whole class, which calls
 * Fragment.startActivityForResult, overrides onActivityResult and uses Resources.getDrawable(Int).
 */
@Suppress("DEPRECATION")
class MeTabFragment : Fragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tag for the Log.i calls that pass TAG; other log calls in this class use literal tags
     * instead.
     */
    private var TAG = "MeTabFragment"
    /**
     * Assigned only in onAttach, and only when the host is MainActivity or
     * OtherUserProfileActivity; with any other host it stays null and the intents, dialogs and
     * logout calls that take it get null.
     */
    var mActivity: Activity? = null
    /**
     * Dismissed before reloads in mBroadcastReceiver, callWebservice and callWebServiceFilterPost;
     * each of those uses a safe call or a null check, so a null value is simply skipped.
     */
    private var mDialog: Dialog? = null
    /**
     * Created in setCategoryData, which runs only after the category list is available from
     * preferences or the network; reading it before that throws
     * UninitializedPropertyAccessException, which is why the toolbar click that shows it is wired
     * from setCategoryData.
     */
    lateinit var mCategoryDialog: MeTabCategoryDialog
    /**
     * Created in init from the fragment context; until then the safe calls on it yield null, which
     * orZero turns into user id 0.
     */
    private var mSharedPrefs: SharedPreferenceClass? = null
    /**
     * Seeds the year, month and day of the date picker; the first press of the calendar button
     * sets it to today, and with it null orZero would fall back to year 0, month 0 and day 0.
     */
    private var calendarBirthDate: Calendar? = null
    /**
     * The pending category-list request is kept so onDestroy can cancel it if the reply has not
     * arrived yet.
     */
    private var categoryListApi: Call<FeaturedProfile>? = null
    /**
     * Category list either parsed from the friendsCategories preference or taken from a successful
     * network reply; setCategoryData copies its data into the three category lists.
     */
    private var featuredProfile: FeaturedProfile? = null
    /**
     * Last profile reply, from the cached userProfileData preference or from
     * getUserProfileOptions; setUserProfileData reads only element 0 of its data list.
     */
    private var mFriendsOptionModel: FriendsOptionModel? = null
    /**
     * Last posts reply, either parsed from the cached ME_POST_DATA file or taken from the network;
     * setPostResponse dereferences it with !!, so it must be set before that call.
     */
    private var mMePost: MePostResponse? = null
    /**
     * Created in init; getTopSixFriends hides it from both of its callbacks, so getTopSixFriends
     * must not run before init has assigned it.
     */
    private lateinit var pDialog: RippleProgressDialog
    /**
     * Root view returned from onCreateView; setUserProfileData looks up the name, count and
     * birthday text views through it and the rest through requireView.
     */
    lateinit var viewMain: View
    /**
     * Adapter bound to arrayPost in setPostRecyclerView; setPostResponse calls
     * notifyDataSetChanged on it after appending a page.
     */
    lateinit var mePostAdapter: LastAdapter

    /**
     * Category choices shown in MeTabCategoryDialog: a synthetic "ME" entry with id 0 at index 0,
     * then every server category. setCategoryItemClick indexes this list by row position, so the
     * order must match the dialog's rows.
     */
    private val arrayCategoryList = ArrayList<FeaturedProfile.DataEntity>()
    /**
     * Category list handed to CategorySelectionDialog when sending a request. setCategoryData
     * fills it from the category list response.
     */
    val arrayCategoryListForAcceptRejectReq = ArrayList<FeaturedProfile.DataEntity>()
    /**
     * Plain copy of the server categories without the synthetic "ME" entry, rebuilt together with
     * the other two lists in setCategoryData.
     */
    private val friendsCategoryList = ArrayList<FeaturedProfile.DataEntity>()
    /**
     * Top friends shown in recTopFriend; init replaces it with the list parsed from the cached
     * file, and getTopSixFriends clears and refills it from the network.
     */
    private var topFriendsList = ArrayList<TopFriendDetails>()

    /**
     * Day groups backing mePostAdapter. Each page is appended, and the list is cleared on
     * pull-to-refresh, on a category pick (isClearArrayPost), on a date pick and on a successful
     * own-profile page-0 reply.
     */
    private val arrayPost: ArrayList<DataByDate> = ArrayList<DataByDate>()

    /**
     * Signed-in user's id, read from preferences in init; sent as the requesting user in the posts
     * and follow calls.
     */
    private var intLoginUserID: Int = 0
    /**
     * Post count of the row most recently bound by setPostRecyclerViewData. It is a single field
     * shared by every row's inner adapter, so it holds whichever row bound last.
     */
    private var count: Int = 0

    /**
     * Page bound for pagination, taken from total_pages on each posts reply and reduced by one
     * when the reply says there is no next page, which stops the bottom-reached check.
     */
    private var intTotalPageIndex: Int = 0
    /**
     * Index of the next page to request; reset to 0 by refresh, category and date picks, and set
     * from next_page_index by setPostResponse.
     */
    private var intNewPageIndex: Int = 0
    /**
     * Starts at 1 and is overwritten with the layout manager's item count each time the scroll
     * view reaches its bottom.
     */
    private var intTotalItemCount: Int = 1
    private var intVisibleItemCount: Int = 0
    private var intFirstVisiblePosition: Int = 0
    /**
     * When true, getAllPostFromServer empties arrayPost before requesting; a category pick sets it
     * and both posts callbacks reset it.
     */
    private var isClearArrayPost: Boolean = false
    /**
     * True means no pagination request is in flight: onBottomReached sets it false before loading
     * the next page and onResponse sets it back to true.
     */
    private var isServiceRunning: Boolean = true
    /**
     * Set by onRefresh and cleared at the end of each posts callback. While true the posts request
     * sends no date, skips the cache and the progress dialog, clears arrayPost on reply, and
     * profile data is fetched from the network.
     */
    private var isPullToRefresh: Boolean = false
    /**
     * Set to true just before the date picker opens and back to false after a date is chosen; the
     * OnDateSetListener branches on it.
     */
    private var isFromCalender: Boolean = false
    /**
     * Filter day in year-MM-dd form chosen in the date picker; sent as the date parameter of the
     * posts request (except on pull-to-refresh) and used by setPostResponse to scroll to that day.
     */
    private var strFilterDate = ""

    /**
     * Set in onCreateView from the arguments; selects other-user toolbar, network-only profile
     * loading, no post cache and no notification-count receiver.
     */
    var isOtherUserProfile: Boolean = false
    /**
     * Profile whose posts are requested: from the arguments for another user, the own id in init
     * otherwise, and replaced by other_id from the profile reply.
     */
    var intOtherUserID: Int = 0
    /**
     * Header picture URL, taken from preferences for the own profile and from user_image in the
     * profile reply; also passed to the chat screen.
     */
    private var strProfilePicURL: String? = null
    private var strFirstName: String? = null
    private var strLastName: String? = null
    /**
     * Last successful-or-not notification count reply; the friend-notification click reads its
     * first element to pass a request count on.
     */
    private var mGetInitalCountsModel: InitialNotificationCount? = null
    var isFollow: Boolean = false
    var intSelectedCategoryID: Int = 0
    /**
     * Relationship state as a plain string. This class writes "requested" after a request is sent,
     * "friends" after an accept and "no_friends" after a cancel or a reject.
     */
    var friends_options = ""

    /**
     * Set to true the first time a post-count badge animates in getInitialNotificationCount.
     */
    private var isSoundVibrartionDone = false

    // Refreshes the badge count when an upload reports progress 999 or 1001
    private var customBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // The "id" extra must be present: getStringExtra returning null makes the !! throw. An
        // empty id skips the refresh.
        override fun onReceive(context: Context, intent: Intent) {
            Log.i(TAG, "onReceive: called #### ")
            Log.e("METAB", " customBroadcastReceiver ")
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
     * Any POST_UPLOAD broadcast refreshes the upload badge from the local database count, whatever
     * extras it carries.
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
            // A missing extra counts as false, which hides the post notification count instead of
            // reloading it.
            val isIncreaseBadgeCount = intent.getBooleanExtra("_isIncreaseBadgeCount", false)
            Log.e("METAB", " onReceive = $isIncreaseBadgeCount")
            if (isIncreaseBadgeCount) {
                Log.e("METAB", " onReceive = if")
                // With no network the broadcast is ignored and the shown counts stay as they are.
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    if (mDialog != null && mDialog!!.isShowing) {
                        mDialog!!.dismiss()
                    }
                    if (!isOtherUserProfile) {
                        getInitialNotificationCount()
                    }
                }
            } else {
                Log.e("METAB", " onReceive = else")
                // The receiver is registered only between onResume and onPause, so requireView has
                // a view here.
                requireView().findViewById<Button>(R.id.textPostNotificationCount).hide()
            }
        }
    }

    /**
     * The theme is applied in onCreate, before onCreateView inflates the layout, so the inflated
     * views pick it up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtils.setTheme(context)
    }

    /**
     * The otherUserId argument must be a numeric string when isOtherUserProfile is true: a missing
     * value makes the !! throw and a non-numeric one makes parseInt throw NumberFormatException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (arguments != null) {
            if (arguments?.getBoolean("isOtherUserProfile").orFalse()) {
                intOtherUserID = Integer.parseInt(arguments?.getString("otherUserId")!!)
                isOtherUserProfile = true
            }
        }
        // Kept in viewMain so setUserProfileData can look views up through it.
        viewMain = inflater.inflate(R.layout.fragment_me_tab, container, false)
        return viewMain
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs here, not in onCreateView, because it uses requireView, which only returns the
        // view after onCreateView has returned it.
        init()
    }

    /**
     * Order matters here: the badge needs the view, mSharedPrefs must exist before the user ids
     * are read, the posts adapter must be attached before pagination, and pDialog must exist
     * before getTopSixFriends runs. Profile header data is loaded later, in onResume.
     */
    private fun init() {
        setBadgeCount()
        // Top friends scroll sideways in one row; the posts list below uses a vertical manager.
        val layoutManagerHorizontal = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recTopFriend).layoutManager = layoutManagerHorizontal
        val layoutManager = LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(R.id.recPosts).layoutManager = layoutManager
        // Nested scrolling is off, so the outer TouchDetectableScrollView does the scrolling;
        // pagination therefore listens to that scroll view reaching its bottom rather than to the
        // RecyclerView.
        ViewCompat.setNestedScrollingEnabled(requireView().findViewById<RecyclerView>(R.id.recPosts), false)

        mSharedPrefs = SharedPreferenceClass(context)
        intLoginUserID = mSharedPrefs?.userID.orZero()

        if (!isOtherUserProfile) {
            // For the own profile the same id is sent as both the requesting user and the profile
            // owner in the posts request.
            intOtherUserID = mSharedPrefs?.userID.orZero()
        }

        setPostRecyclerView()
        setPostRecyclerViewPagination(layoutManager)

        // Only the other-user toolbar shows follow and chat; for the own profile the chat button
        // is hidden below.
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

        // Every listener registered here points to this fragment's onClick, which switches on the
        // view id.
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

        // This shared dialog is only hidden by getTopSixFriends; the request methods create their
        // own local RippleProgressDialog instances.
        pDialog = RippleProgressDialog(activity)
        // An empty listener still makes imageInfo clickable, so taps on it are consumed without
        // any action.
        requireView().findViewById<ImageView>(R.id.imageInfo).setOnClickListener { }

        if (!isOtherUserProfile) {
            // Cached JSON from an earlier getTopSixFriends reply, stored under TOP_SIX_FRIENDS,
            // lets the top-friends row appear at once before the network answer.
            val topSixFriendFileData = ResponseDataUtils.getInstance(activity).getResponseFromTextFile(Constant.TOP_SIX_FRIENDS)
            if (topSixFriendFileData.isNullOrEmpty().not()) {
                val gson = Gson()
                val obj = gson.fromJson(topSixFriendFileData, TopFriends::class.java)
                // The parsed list replaces topFriendsList; the later network reply clears and
                // refills it.
                topFriendsList = obj.data as ArrayList<TopFriendDetails>
                if (topFriendsList.size > 0) {
                    setTopFriendRecyclerView()
                }
            }
        }

        // Categories are needed in both modes, since the category dialog and the friend-request
        // dialog both read the category lists.
        callMeCategoryListService()

        if (!isOtherUserProfile) {
            // Own profile: counts, top friends and posts are fetched, the posts without a forced
            // dialog since a cached page 0 may be shown first. Another user's posts always show
            // the progress dialog.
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
        // The file is named fileName plus ".txt" in the app's files directory and is overwritten
        // each time. A detached fragment makes context!! throw, which the catch below logs like
        // any other write failure.
        try {
            val outputStreamWriter = FileOutputStream(File(context!!.filesDir, "$fileName.txt"))
            val json: String = Gson().toJson(allFrds)
            outputStreamWriter.write(json.toByteArray())
            outputStreamWriter.close()
        } catch (e: Exception) {
            Log.e("SekectFrdAllFragment", "File write failed: " + e.toString())
        }
    }

    // Loads the next page of posts when the scroll view reaches the bottom
    private fun setPostRecyclerViewPagination(layoutManager: LinearLayoutManager) {
        // The listener only reacts to the bottom being reached; the scroll-up and scroll-down
        // callbacks do nothing.
        requireView().findViewById<TouchDetectableScrollView>(R.id.customScrollView).setMyScrollChangeListener(object : TouchDetectableScrollView.OnMyScrollChangeListener {
            override fun onBottomReached() {
                // A snapshot of the adapter size, the attached child count and the first visible
                // row is taken each time the bottom is reached.
                intTotalItemCount = layoutManager.itemCount
                intVisibleItemCount = layoutManager.childCount
                intFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                // No page is requested during a pull-to-refresh or while an earlier page request
                // is still in flight.
                if (!isPullToRefresh && isServiceRunning) {
                    // Example: with 3 total pages, page 0 sets intNewPageIndex to 1; pages 1 and 2
                    // load as the bottom is reached; the last reply has no next page, so
                    // intTotalPageIndex drops to 2, and 2 < 2 stops further requests.
                    if (((intVisibleItemCount + intFirstVisiblePosition) >= intTotalItemCount) && intNewPageIndex < intTotalPageIndex) {
                        isServiceRunning = false
                        isPullToRefresh = false
                        // The progress dialog is shown, and since intNewPageIndex is now above 0
                        // the cached page-0 shortcut in getAllPostFromServer is skipped.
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
        // Each DataByDate becomes one day row; BR.item is the data-binding variable the row
        // layouts bind to.
        mePostAdapter = LastAdapter(arrayPost, BR.item)
                .map<DataByDate, RowMeTabPostBinding>(R.layout.row_me_tab_post) {
                    onBind { holder ->
                        val linearLayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)

                        holder.binding.recPostImages.layoutManager = linearLayoutManager
                        setPostRecyclerViewData(holder.binding.item, holder)

                        //get index position of string
                        val strCoordinate: String = holder.binding.item?.post_cordinate.orEmpty()
                        // indexOf returns -1 when there is no comma, which coerceAtLeast turns
                        // into 0. Example: "12.5,77.3" gives index 4, latitude "12.5" and
                        // longitude ",77.3", which the replace turns into "77.3"; "abc" gives
                        // latitude "" and longitude "abc".
                        val intIndexOfCoordinate: Int = holder.binding.item?.post_cordinate?.indexOf(",").orZero().coerceAtLeast(0)

                        val strLatitude = strCoordinate.substring(0, intIndexOfCoordinate)
                        var strLongitude = strCoordinate.substring(intIndexOfCoordinate)
                        strLongitude = strLongitude.replace(",", "")

                        holder.binding.imageLocation.setOnClickListener {
                            // An empty coordinate string shows the address-not-found toast instead
                            // of opening the map chooser.
                            if (strCoordinate.isNotEmpty()) {
                                openSelectMapDialog(context, strLatitude, strLongitude)
                            } else {
                                toast(context, getString(R.string.lbl_address_not_found))
                            }
                        }

                        // The checkin status must be numeric text: toInt throws
                        // NumberFormatException otherwise. Only the value 1 shows the location
                        // icon.
                        if (holder.binding.item?.check_status_post_post_checkin_status?.toInt() == 1) {
                            holder.binding.imageLocation.visible()
                        } else {
                            holder.binding.imageLocation.gone()
                        }
                    }

                    // is_permitted_post of 0 opens the post through CommonUtils. Any other value
                    // shows the not-permitted dialog, except on another user's profile when
                    // share_status is true, where nothing happens.
                    onClick { item ->
                        //MAY BE CLICKED ON CELL OR MORE BUTTON
                        if (!isOtherUserProfile) {
                            if (item.binding.item?.is_permitted_post.orZero() == 0) {
                                CommonUtils.redirectFragmentWithCategory(item, item.binding.item, mActivity)
                            } else {
                                //call ask to change friend category
                                openCategoryRequestDialog(item.binding.root.context, item.binding.item, true)
                            }
                        } else {
                            if (item.binding.item?.is_permitted_post.orZero() == 0) {
                                CommonUtils.redirectFragmentWithCategory(item, item.binding.item, mActivity)
                            } else {
                                //call ask to change friend category
                                if (!item.binding.item?.share_status.orFalse()) {
                                    openCategoryRequestDialog(item.binding.root.context, item.binding.item, true)
                                }
                            }
                        }

                    }
                }
                .into(requireView().findViewById<RecyclerView>(R.id.recPosts))
    }

    /**
     * Shows the fixed not-permitted message in a dialog built on the given context.
     */
    private fun openCategoryRequestDialog(context: Context, item: DataByDate?, isPost: Boolean) =
            CommonUtils.getMessageDialog(getString(R.string.lbl_post_not_permitted), context)

    /**
     * A new adapter is built and attached on every call, so the row always reflects the current
     * contents of topFriendsList. view!! requires the fragment's view to exist.
     */
    private fun setTopFriendRecyclerView() {
        if (topFriendsList.size > 0) {
            view!!.findViewById<LinearLayout>(R.id.containerTopFriends).show()
        }
        LastAdapter(topFriendsList, BR.item)
                .map<TopFriendDetails, RowTopFriendsBinding>(R.layout.row_top_friends) {
                    onBind { holder ->
                        val model = holder.binding.item
                        holder.binding.root.setOnClickListener {
                            // Tapping a friend opens that friend's profile popup, passing the
                            // row's bound model so a saved note can be written back into it.
                            openProfileDialog(model)
                        }
                    }
                }.into(view!!.findViewById(R.id.recTopFriend))
    }


    /**
     * profilePopup is declared before it is assigned so the listener callbacks can dismiss it.
     * Null first or last names come out as "null" in the title, since Kotlin string templates
     * print null that way.
     */
    internal fun openProfileDialog(topFriendsDetails: TopFriendDetails?) {
        var profilePopup: ProfilePopupActivityDialog? = null
        profilePopup = ProfilePopupActivityDialog(context, mActivity,
                topFriendsDetails?.user_id,
                "${topFriendsDetails?.user_firstname} ${topFriendsDetails?.user_lastname}",
                topFriendsDetails?.user_image, object : ProfilePopupListener {
            override fun onSaveProfileData(data: String) {
                profilePopup?.dismiss()
                // The saved note is written into the row's model first, then the top-six list is
                // refetched and redrawn.
                topFriendsDetails?.friend_note = data
                getTopSixFriends()
            }

            override fun onRemoveFriend() {
                profilePopup?.dismiss()
                // Removing a friend leaves this screen and goes back to the home screen through
                // CommonUtils.
                CommonUtils.callHomeScreen(mActivity)
            }
        })
        // The keyboard stays hidden when the popup opens, even if it holds an editable field.
        profilePopup.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        profilePopup.show()


    }

    /**
     * Pull-to-refresh starts again at page 0, and callWebservice reloads categories, posts and
     * profile; with isPullToRefresh set, the posts reply clears arrayPost and the profile skips
     * its cache.
     */
    override fun onRefresh() {
        intNewPageIndex = 0
        isPullToRefresh = true
        callWebservice()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Back arrow and its container both finish the host activity.
            R.id.imageBack, R.id.llBack -> mActivity?.finish()
            R.id.imgReload -> mActivity?.finish()
            R.id.imageCalendar -> {
                isFromCalender = true
                // The picker opens on the date last stored in calendarBirthDate, which is today
                // the first time.
                val today = Calendar.getInstance()
                if (calendarBirthDate == null) {
                    calendarBirthDate = today
                }
                // context!! throws if the fragment is detached when the button is tapped.
                val dpd = DatePickerDialog(
                        context!!,
                        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                            // A date picked from the calendar button filters the posts by that day
                            if (!isFromCalender) {
                                val strCheckDate = dayOfMonth.toString() + "-" + (monthOfYear + 1) + "-" + year
                                calendarBirthDate = Calendar.getInstance()
                                calendarBirthDate?.set(year, monthOfYear, dayOfMonth)
                            } else {
                                val formatter = DecimalFormat("00")
                                // monthOfYear is zero-based, so it is increased by one; both month
                                // and day are padded to two digits. Example: monthOfYear 2 and
                                // dayOfMonth 5 give "-03-05" after the year.
                                strFilterDate = year.toString() + "-" + String.format("%02d", (monthOfYear + 1)) + "-" + formatter.format(dayOfMonth.toLong())
                                Log.i(TAG, "onDateSet: selectedDate >> $strFilterDate")
                                // Posts are emptied and the index and category reset before the
                                // filtered request, so the result holds only data for the new
                                // filter.
                                arrayPost.clear()
                                intNewPageIndex = 0
                                intSelectedCategoryID = 0
                                callWebServiceFilterPost()
                            }
                            isFromCalender = false
                        }, calendarBirthDate?.get(Calendar.YEAR).orZero(), calendarBirthDate?.get(Calendar.MONTH).orZero(),
                        calendarBirthDate?.get(Calendar.DAY_OF_MONTH).orZero())

                // Future days cannot be picked, since the latest selectable day is today.
                dpd.datePicker.maxDate = today.timeInMillis
                dpd.show()
            }
            R.id.containerFrdNotification -> {
                // The count passed on is pending_requests_count plus request_info_count from the
                // first data element, e.g. "3" and "2" give 5. With no data it is the string "0";
                // both branches go through toString. Non-numeric text makes toInt throw.
                val initialRequestCount = if (mGetInitalCountsModel?.data?.isNotEmpty().orFalse()) {
                    (mGetInitalCountsModel?.data ?: emptyList())[0].friends_request_counts.pending_requests_count.toInt() +
                            (mGetInitalCountsModel?.data ?: emptyList())[0].friends_request_counts.request_info_count.toInt()
                } else {
                    "0"
                }
                startActivity(
                        Intent(context, SearchUserActivity::class.java).apply {
                            putExtra("requestNotificationCount", initialRequestCount.toString())
                        })

            }
            R.id.containerPostNotification -> {
                // Request code 101 is handled in onActivityResult, which reloads the profile
                // fragment when the child reports updated data.
                val intent = Intent(context, PostNotificationActivity::class.java)
                intent.putExtra("otherUserId", intOtherUserID)
                intent.putExtra("isFromMeFragment", true)
                startActivityForResult(intent, 101)
            }
            R.id.imageSetting -> {
                // Settings opens only with a network connection; otherwise a long toast explains
                // why.
                if (CommonUtils.isNetworkAvailable(context))
                    startActivityForResult(Intent(context, SettingsActivity::class.java), 101)
                else
                    Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_LONG).show()

            }
            R.id.imageChat -> {
                // For another user the chat screen gets that user's id, full name and picture; the
                // chat button is hidden on the own profile.
                val profileName = "$strFirstName $strLastName"
                val intent = Intent(mActivity, P2pChatActivityNew::class.java)
                intent.putExtra("_friendID", intOtherUserID.toString())
                intent.putExtra("_friendName", profileName)
                intent.putExtra("_friendProfilePicture", strProfilePicURL)
                startActivity(intent)
            }

            R.id.imagePost -> {
                // Opens every post of the shown profile with no category and no date, but with the
                // date filter available.
                val intent = Intent(mActivity, AllPostActivity::class.java)
                intent.putExtra("otherUserId", intOtherUserID)
                intent.putExtra("intSelectedCategoryID", 0)
                intent.putExtra("strStartDate", "")
                intent.putExtra("strEndDate", "")
                intent.putExtra("date", "")
                intent.putExtra("showDateFilter", true)
                intent.putExtra("isOtherUserProfile", isOtherUserProfile)
                startActivityForResult(intent, 101)
            }
            R.id.imageUploadPostNotification -> {
                startActivity(Intent(context, UploadPostActivity::class.java))
            }
            R.id.imageFollowFriend -> {
                // The request asks for the opposite of the current follow state; isFollow only
                // flips after the server confirms.
                val followType = if (isFollow) "unfollow" else "follow"
                webServiceForFollowUnFollowUser(intOtherUserID.toString(), followType)
            }
        }
    }

    /**
     * Rebinding a recycled row must reset everything: the events container is emptied before
     * refilling so events do not pile up, and the post strip is rebuilt from this row's posts.
     */
    internal fun setPostRecyclerViewData(currentItem: DataByDate?, it: Holder<RowMeTabPostBinding>) {

        if (currentItem?.event_counts.orZero() > 0) {
            it.binding.linearSingleMePostEventsParent.show()
            it.binding.linearSingleMePostEventsParent.removeAllViews()
            setEventData(currentItem, it)
        } else {
            it.binding.linearSingleMePostEventsParent.hide()
        }

        if (currentItem?.posts?.size.orZero() == 0) {
            it.binding.containerPlayPost.hide()
        } else {
            it.binding.containerPlayPost.show()
        }
        // ordering_date is converted from the server format to a display format that includes the
        // weekday, using the patterns in Constant.
        it.binding.textPostDate.text = CommonUtils.changeDateFormatWithDay(currentItem?.ordering_date, Constant.inputDateFromMeTab, Constant.outPutDateFromMeTabWithDay)


        it.binding.recSubPost.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        val list = arrayListOf<Post>()
        list.clear()

        if (currentItem?.posts?.size.orZero() > 0) {
            Log.d("MeCrash : PostListCount", currentItem?.posts?.size.toString())
            list.addAll(currentItem?.posts ?: emptyList())
        }
        Log.d("SUbPostList", list.toString())
        Log.d("SUbPostListCount", list.size.toString())
        // The shared count field is set to this row's post count before the inner adapter is
        // built.
        count = list.size
        LastAdapter(list, BR.item)
                .map<Post, RowMeTabSubPostBinding>(R.layout.row_me_tab_sub_post){
                    onBind {
                        if (count == 0) {
                            count = list.size
                        }
                        Log.d("COUNT", "" + count)
                        // The counter uses the full posts size of this day and the holder
                        // position, giving "1/3" for the first of three posts.
                        setSubPostRecyclerViewData(it.binding.item, it.binding, currentItem?.posts?.size.orZero(), it.adapterPosition)
                    }
                }.map<String, RowMeTabSubPlusPostBinding>(R.layout.row_me_tab_sub_plus_post) {
                    onBind {
                        // The plus button opens all posts limited to this row's day through the
                        // "date" extra.
                        it.binding.imgPlus.setOnClickListener {
                            val intent = Intent(mActivity, AllPostActivity::class.java)
                            intent.putExtra("otherUserId", intOtherUserID)
                            intent.putExtra("intSelectedCategoryID", 0)
                            intent.putExtra("strStartDate", "")
                            intent.putExtra("strEndDate", "")
                            intent.putExtra("date", "${currentItem?.ordering_date}")
                            intent.putExtra("showDateFilter", true)
                            intent.putExtra("isOtherUserProfile", isOtherUserProfile)
                            startActivityForResult(intent, 101)
                        }
                    }
                }.into(it.binding.recSubPost)
    }

    /**
     * Each event of the day becomes one inflated row showing local start and end times and the
     * name. The start and end are converted from UTC with the patterns in Constant.
     */
    private fun setEventData(currentItem: DataByDate?, it: Holder<RowMeTabPostBinding>) {
        val count = (currentItem?.event_data?.size).orZero()
        for (i in 0 until count) {
            val startTymZone = CommonUtils.changeDateFormatAndUTCtoLOCAlEventsGetTime(currentItem?.event_data.orEmpty()[i].start_date, Constant.InputEventDate, Constant.outputEventDate)
            val endTymZone = CommonUtils.changeDateFormatAndUTCtoLOCAlEventsGetTime(currentItem?.event_data.orEmpty()[i].end_date, Constant.InputEventDate, Constant.outputEventDate)
            var eventName: String?
            try {
                // Names are stored encoded; decodeString restores the readable text.
                val eventNameDecode: String = CommonUtils.decodeString(currentItem?.event_data.orEmpty()[i].event_name)
                eventName = eventNameDecode

            } catch (e: Exception) {
                // Fall back to the raw name when it cannot be decoded
                eventName = currentItem?.event_data.orEmpty()[i].event_name
                e.printStackTrace()

            }
            val mInflater = LayoutInflater.from(context)
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // while addView below does the attaching.
            val mHiddenView = mInflater.inflate(R.layout.custom_event_post, it.binding.linearSingleMePostEventsParent, false)
            val txtSingleMePostEvents = mHiddenView.findViewById<View>(R.id.txtSingleMePostEvents) as TextView
            val imgMePostMore = mHiddenView.findViewById<View>(R.id.imgMePostMore) as ImageView

            imgMePostMore.setOnClickListener() {
                val cAppCompactActivity: Class<*> = ListOfEventsActivity::class.java
                val cIntent = Intent(mActivity, cAppCompactActivity)
                cIntent.putExtra("_date", currentItem?.ordering_date)
                startActivity(cIntent)
            }

            txtSingleMePostEvents.text = "$startTymZone - $endTymZone $eventName"
            txtSingleMePostEvents.setOnClickListener() {
                // Inside MainActivity the event fragment opens for this event's id; any other host
                // gets the general event screen, which requires the context to be an Activity.
                if (context is MainActivity) {
                    (context as MainActivity).loadEventFragment(currentItem?.event_data.orEmpty()[i].id.toString())

                } else {
                    CommonUtils.callEventScreen(context as Activity)

                }

            }
            // The more icon shows from the third event on. Example: with 4 events, rows 0 and 1
            // hide it and rows 2 and 3 show it.
            if (i > 1) {
                imgMePostMore.visibility = View.VISIBLE
            } else {
                imgMePostMore.visibility = View.GONE
            }
            it.binding.linearSingleMePostEventsParent.addView(mHiddenView)
        }

    }

    /**
     * Sets the position counter and then picks the views by post_type. Image posts load
     * edited_image; video and multiclip posts load video_thumb with the play icon; text posts show
     * the text container. Any other type leaves the views as a recycled holder had them.
     */
    fun setSubPostRecyclerViewData(currentItemPost: Post?, binding: RowMeTabSubPostBinding, count: Int, currentPos: Int) {
        binding.tvCount.text = "${currentPos + 1}/" + count.toString()

        when (currentItemPost?.post_type) {

            "image" -> {
                binding.imagePlay.hide()
                binding.imagePost.show()
                binding.containerTextPost.hide()
                Glide.with(context!!)
                        .load(currentItemPost.edited_image).error(R.drawable.bg_login_dark).placeholder(R.drawable.bg_login_dark).dontAnimate().into(binding.imagePost)
            }
            "video" -> {
                binding.imagePlay.show()
                binding.imagePost.show()
                binding.containerTextPost.hide()
                Glide.with(context!!)
                        .load(currentItemPost.video_thumb).error(R.drawable.bg_login_dark).placeholder(R.drawable.bg_login_dark).dontAnimate().into(binding.imagePost)
            }
            "text" -> {
                binding.imagePlay.hide()
                binding.imagePost.hide()
                binding.containerTextPost.show()
                // The text thumbnail replaces the T icon only when both subtype and thumbnail are
                // non-empty; otherwise those two views keep their previous state.
                if (currentItemPost.post_text_subtype != "" && currentItemPost.post_text_thumb != "") {
                    binding.ivTextPostThumb.show()
                    binding.ivTextPostTIcon.hide()
                    Glide.with(this).load(currentItemPost.post_text_thumb).into(binding.ivTextPostThumb)
                }
            }
            "multiclip" -> {
                binding.imagePlay.show()
                binding.imagePost.show()
                binding.containerTextPost.hide()
                Glide.with(context!!).load(currentItemPost.video_thumb)
                        .error(R.drawable.bg_login_dark).placeholder(R.drawable.bg_login_dark).dontAnimate().into(binding.imagePost)
            }
        }
    }

    /**
     * Category names are stored encoded and are decoded for the label, e.g. "View as ME" for the
     * synthetic first entry.
     */
    fun setCategoryItemClick(currentItem: FeaturedProfile.DataEntity?, currentPos: Int, it: Holder<RowMeTabCategoryBinding>) {

        it.binding.textMeTabCategory.text = "View as ${CommonUtils.decodeString(currentItem?.category_name)}"
        it.binding.textMeTabCategory.setOnClickListener() {
            mCategoryDialog.dismiss()
            // The id comes from arrayCategoryList at the row position; picking the "ME" row at
            // index 0 sends category id 0.
            intSelectedCategoryID = arrayCategoryList[currentPos].category_id
            requireView().findViewById<TextView>(R.id.textTitleMe).text = "View as ${CommonUtils.decodeString(currentItem?.category_name)}"
            // The flag makes getAllPostFromServer empty arrayPost before the request, and page 0
            // makes the request start over; the filter call bypasses the page-0 cache.
            isClearArrayPost = true
            // First Page Index...
            intNewPageIndex = 0
            callWebServiceFilterPost()
        }
    }

    /**
     * Another user's profile always comes from the network. The own profile uses the cached
     * userProfileData preference unless a pull-to-refresh is running or the cache is blank.
     */
    private fun getUserProfileData(strOtherUserId: String?) {
        if (isOtherUserProfile) {
            callUserProfileService(strOtherUserId)
        } else {
            if (!isPullToRefresh) {
                // Use the cached profile when one is stored
                val tabData = MyApplication.getAppPref().userProfileData
                if (tabData.isNotBlank()) {
                    Gson().apply {
                        mFriendsOptionModel = fromJson(MyApplication.getAppPref().userProfileData, FriendsOptionModel::class.java)

                    }
                    setUserProfileData()
                } else {
                    callUserProfileService(strOtherUserId)
                }
            } else {
                callUserProfileService(strOtherUserId)
            }

        }
    }

    private fun callUserProfileService(strOtherUserId: String?) {
        // This local dialog shadows the pDialog field, so each request dismisses only its own
        // indicator; it is not shown during a pull-to-refresh.
        val pDialog = RippleProgressDialog(activity)
        if (!isPullToRefresh) pDialog.show()

        try {
            ApiClient.getApiInterfaceWithHeader(context).getUserProfileOptions(ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()), ApiClient.toRequestBody(strOtherUserId))
                    .enqueue(object : Callback<FriendsOptionModel> {
                        override fun onFailure(call: Call<FriendsOptionModel>, t: Throwable) {
                            if (pDialog.isShowing) {
                                pDialog.dismiss()
                            }
                        }

                        override fun onResponse(call: Call<FriendsOptionModel>, response: Response<FriendsOptionModel>) {
                            if (pDialog.isShowing) {
                                pDialog.dismiss()
                            }

                            mFriendsOptionModel = response.body()
                            // success 1 renders the profile, -1 and -2 force a logout, and -3
                            // shows the message and closes the host. A null body or any other code
                            // leaves the screen unchanged.
                            if (mFriendsOptionModel != null && mFriendsOptionModel?.success == 1) {

                                if (!isOtherUserProfile) {
                                    // Only the own profile is written to the userProfileData
                                    // preference, so viewing another user never overwrites the
                                    // cached own data.
                                    MyApplication.getAppPref().userProfileData = Gson().toJson(response.body())
                                }
                                setUserProfileData()
                            } else if (mFriendsOptionModel != null && mFriendsOptionModel?.success == -2) {
                                CommonUtils.forceLogout(activity)
                            } else if (mFriendsOptionModel != null && mFriendsOptionModel?.success == -1) {
                                CommonUtils.forceLogout(activity)
                            } else if (mFriendsOptionModel != null && mFriendsOptionModel?.success == -3) {
                                CommonUtils.showToast(activity, mFriendsOptionModel?.message)
                                // activity!! throws if the fragment is already detached when this
                                // reply arrives.
                                activity!!.finish()
                            }

                        }

                    })
        } catch (e: Exception) {
            e.printStackTrace()
            if (pDialog.isShowing) {
                pDialog.dismiss()
            }

        }
    }

    /**
     * Tapping the toolbar title opens the category dialog; setCategoryData calls this after
     * creating the dialog.
     */
    private fun setToolbarItmClick() {

        requireView().findViewById<LinearLayout>(R.id.containerTextToolbarMe).setOnClickListener() {
            if ( mCategoryDialog != null) {
                mCategoryDialog.show()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mActivity is set only for these two host types.
        if (context is MainActivity) {
            mActivity = context
        } else if (context is OtherUserProfileActivity) {
            mActivity = context
        }
    }


    /**
     * Everything reads element 0 of the profile data. An empty list or a null friend value makes
     * the try fail and the method return before any view is touched.
     */
    private fun setUserProfileData() {
        try {
            // A blocked user is marked with the typeBlock string, which the state checks below
            // compare against; otherwise the server's friend value is taken as is.
            friends_options =
                if (mFriendsOptionModel?.data.orEmpty().get(0).other_user_is_blocked.equals(
                        "true",
                        ignoreCase = true
                    )
                ) {
                    getString(R.string.typeBlock)
                } else {
                    mFriendsOptionModel?.data.orEmpty().get(0).friend!!
                }
        } catch (e: Exception) {
            return
        }
        // other_id must be present and numeric; it replaces intOtherUserID, which later posts,
        // chat and follow requests use.
        intOtherUserID = mFriendsOptionModel?.data.orEmpty().get(0).other_id!!.toInt()
        strFirstName = mFriendsOptionModel?.data.orEmpty().get(0).first_name
        strLastName = mFriendsOptionModel?.data.orEmpty().get(0).last_name
        strProfilePicURL = mFriendsOptionModel?.data.orEmpty().get(0).user_image
        val coverImage = mFriendsOptionModel?.data.orEmpty().get(0).cover_image
        val textUserName =
            viewMain.findViewById<View>(R.id.textUserName) as TextView
        textUserName.text = "$strFirstName $strLastName"
        val textFriendCount =
            viewMain.findViewById<View>(R.id.textFriendCount) as TextView
        // Example: friend_count 12 gives "12 Friends"; the follower line is built the same way.
        textFriendCount.text =
            mFriendsOptionModel?.data.orEmpty().get(0).friend_count.toString() + " Friends"
        val textFollowerCount =
            viewMain.findViewById<View>(R.id.textFollowerCount) as TextView
        textFollowerCount.text =
            mFriendsOptionModel?.data.orEmpty().get(0).follower_count.toString() + " Followers"
        val textUserBirthday =
            viewMain.findViewById<View>(R.id.textUserBirthday) as TextView
        // The raw birth_date is shown first; the block below reformats it or hides the container.
        textUserBirthday.text =
            mFriendsOptionModel?.data.orEmpty().get(0).birth_date

        // Relationship status shows for both modes when non-blank; the other-user section below
        // may override it.
        if (mFriendsOptionModel?.data.orEmpty().get(0).relationship_status != null && mFriendsOptionModel?.data.orEmpty()
                .get(0).relationship_status!!.isNotBlank()
        ) {
            requireView()
                .findViewById<LinearLayout>(R.id.containerRelationship)
                .show()
            requireView()
                .findViewById<TextView>(R.id.textUserRelationship)
                .text = mFriendsOptionModel?.data.orEmpty().get(0).relationship_status
        } else {
            requireView()
                .findViewById<LinearLayout>(R.id.containerRelationship)
                .hide()
        }



        Log.e("ME", " ME" + mFriendsOptionModel?.data?.get(0).toString())
        Log.e("ME", " ME" + mFriendsOptionModel?.data?.get(0)?.birth_date.toString())

        // A null birth_date or the all-zero value "0000-00-00 00:00:00" hides the birthday; a
        // value that changeDateFormat cannot parse also hides it via the catch.
        if (mFriendsOptionModel?.data?.get(0)?.birth_date != null && mFriendsOptionModel?.data?.get(0)?.birth_date != "0000-00-00 00:00:00"
        ) {
            if (mFriendsOptionModel != null) {
                if (mFriendsOptionModel!!.data!![0].birth_date!!.length > 0) {
                    requireView()
                        .findViewById<LinearLayout>(R.id.containerBirthday)
                        .show()
                    try {
                        var outPutBirthdate =
                            CommonUtils.changeDateFormat(
                                mFriendsOptionModel?.data.orEmpty().get(0).birth_date,
                                Constant.inputDateCreatedAtAllPost,
                                Constant.outPutDateFromMeTab
                            )
                        requireView()
                            .findViewById<TextView>(R.id.textUserBirthday)
                            .text = outPutBirthdate
                    } catch (e: Exception) {
                        requireView()
                            .findViewById<LinearLayout>(R.id.containerBirthday)
                            .hide()
                        e.printStackTrace()
                    }

                } else {
                    requireView()
                        .findViewById<LinearLayout>(R.id.containerBirthday)
                        .hide()
                }
            } else {
                requireView()
                    .findViewById<LinearLayout>(R.id.containerBirthday)
                    .hide()
            }
        } else {
            requireView()
                .findViewById<LinearLayout>(R.id.containerBirthday)
                .hide()
        }


        // Other-user profiles go through privacy flags, follow state and friend state; the own
        // profile skips all of this and keeps the add-friend controls as the layout defines them.
        if (isOtherUserProfile) {
            // Without "yes" for can_see_relationship the container keeps whatever state the
            // general check above gave it.
            if (mFriendsOptionModel?.data.orEmpty().get(0).can_see_relationship.equals(
                    "yes",
                    ignoreCase = true
                )
            ) {
                if (mFriendsOptionModel?.data.orEmpty()
                        .get(0).relationship_status!!.isNotBlank()
                ) {
                    requireView()
                        .findViewById<LinearLayout>(R.id.containerRelationship)
                        .show()
                    requireView()
                        .findViewById<TextView>(R.id.textUserRelationship)
                        .text =
                        mFriendsOptionModel?.data.orEmpty().get(0).relationship_status
                } else {
                    requireView()
                        .findViewById<LinearLayout>(R.id.containerRelationship)
                        .hide()
                }
            }

            // user_birthdate is in dd-MM-yyyy form; a null value hides the birthday container.
            if (mFriendsOptionModel?.data.orEmpty()
                    .get(0).user_birthdate != null
            ) {
                if (mFriendsOptionModel?.data.orEmpty().get(0).can_see_date_of_birth.equals(
                        "yes",
                        ignoreCase = true
                    )

                ) {
                    // With "yes" for can_see_date_of_birth the full date is shown as "MMM dd,
                    // yyyy".
                    if (mFriendsOptionModel?.data.orEmpty().get(0).user_birthdate!!.isNotEmpty()) {
                        requireView()
                            .findViewById<LinearLayout>(R.id.containerBirthday)
                            .show()
                        try {
                            var outPutBirthdate =
                                CommonUtils.changeDateFormat(
                                    mFriendsOptionModel?.data.orEmpty()
                                        .get(0).user_birthdate,
                                    "dd-MM-yyyy", "MMM dd, yyyy"
                                )
                            requireView()
                                .findViewById<TextView>(R.id.textUserBirthday)
                                .text = outPutBirthdate
                        } catch (e: Exception) {
                            requireView()
                                .findViewById<LinearLayout>(R.id.containerBirthday)
                                .hide()
                            e.printStackTrace()
                        }
                    } else {
                        requireView()
                            .findViewById<LinearLayout>(R.id.containerBirthday)
                            .hide()
                    }
                } else {
                    // Without access to the full date of birth only day and month are shown
                    if (mFriendsOptionModel?.data.orEmpty().get(0).user_birthdate!!.isNotEmpty()) {
                        requireView()
                            .findViewById<LinearLayout>(R.id.containerBirthday)
                            .show()
                        try {
                            var outPutBirthdate =
                                CommonUtils.changeDateFormat(
                                    mFriendsOptionModel?.data.orEmpty()
                                        .get(0).user_birthdate,
                                    "dd-MM-yyyy", "MMM dd"
                                )
                            requireView()
                                .findViewById<TextView>(R.id.textUserBirthday)
                                .text =
                                outPutBirthdate
                        } catch (e: Exception) {
                            requireView()
                                .findViewById<LinearLayout>(R.id.containerBirthday)
                                .hide()
                            e.printStackTrace()
                        }
                    } else {
                        requireView()
                            .findViewById<LinearLayout>(R.id.containerBirthday)
                            .hide()

                    }
                }
            } else {
                requireView()
                    .findViewById<LinearLayout>(R.id.containerBirthday)
                    .hide()
            }


            // is_follow of "1", compared ignoring case, means the viewer follows this user.
            isFollow =
                mFriendsOptionModel?.data.orEmpty().get(0).is_follow.equals("1", true)

            // The posts button is visible to friends and to followers; invisible keeps its space
            // in the toolbar.
            if (friends_options.equals("friends", ignoreCase = true) || isFollow) {

                requireView()
                    .findViewById<ImageView>(R.id.imagePost)
                    .show()
            } else {
                requireView()
                    .findViewById<ImageView>(R.id.imagePost)
                    .invisible()
            }

            // The follow button is shown only for a business user_mode; invisible keeps its layout
            // space.
            requireView()
                .findViewById<ImageView>(R.id.imageFollowFriend).visibility =
                if (mFriendsOptionModel?.data.orEmpty().get(0).user_mode.equals(
                        "business",
                        true
                    )
                ) View.VISIBLE else View.INVISIBLE

            // The icon shows the action the button will take: remove when following, add
            // otherwise.
            if (requireView()
                    .findViewById<ImageView>(R.id.imageFollowFriend).visibility == View.VISIBLE
            ) {
                if (mFriendsOptionModel?.data.orEmpty().get(0).is_follow.equals("1", true)) {
                    requireView().findViewById<ImageView>(R.id.imageFollowFriend)
                        .setImageDrawable(
                            resources.getDrawable(R.drawable.ic_follow_remove)
                        )
                } else {
                    requireView().findViewById<ImageView>(R.id.imageFollowFriend)
                        .setImageDrawable(
                            resources.getDrawable(R.drawable.ic_follow_add)
                        )
                }
            }

            // The add-friend container is shown first and the state checks below hide it or set
            // its label.
            requireView()
                .findViewById<LinearLayout>(R.id.containerAddFriend)
                .show()

            val userId = mFriendsOptionModel?.data.orEmpty().get(0).other_id
            val fullName = "$strFirstName $strLastName"
            // States map to "requested" label, hidden container for friends, "add friend" label
            // for no_friends, closing the host for a block, and a "pending" label for any other
            // value.
            if (friends_options.equals("requested", ignoreCase = true)) {
                requireView()
                    .findViewById<ImageView>(R.id.imagePost)
                    .invisible()
                requireView()
                    .findViewById<ImageView>(R.id.imageChat)
                    .hide()
                requireView()
                    .findViewById<TextView>(R.id.textAddFriend)
                    .apply {
                        text = requireContext().getString(R.string.requested)
                    }
            } else if (friends_options.equals("friends", ignoreCase = true)) {
                requireView()
                    .findViewById<ImageView>(R.id.imagePost)
                    .show()
                requireView()
                    .findViewById<ImageView>(R.id.imageChat)
                    .show()
                requireView()
                    .findViewById<LinearLayout>(R.id.containerAddFriend)
                    .hide()
            } else if (friends_options.equals("no_friends", ignoreCase = true)) {
                requireView()
                    .findViewById<ImageView>(R.id.imagePost)
                    .invisible()
                requireView()
                    .findViewById<ImageView>(R.id.imageChat)
                    .hide()
                requireView()
                    .findViewById<TextView>(R.id.textAddFriend)
                    .apply {
                        text = requireContext().getString(R.string.addFriend)
                    }
            } else if (friends_options.equals(
                    getString(R.string.typeBlock),
                    ignoreCase = true
                )
            ) {
                // A blocked profile closes only when hosted in OtherUserProfileActivity; in other
                // hosts the screen stays as built above.
                if (activity is OtherUserProfileActivity) {
                    activity!!.finish()
                }
            } else {
                requireView()
                    .findViewById<ImageView>(R.id.imagePost)
                    .invisible()
                requireView()
                    .findViewById<ImageView>(R.id.imageChat)
                    .hide()
                requireView()
                    .findViewById<TextView>(R.id.textAddFriend)
                    .apply {
                        text = requireContext().getString(R.string.pending)
                    }
            }

            // friends_options is read at tap time, so state changes made by the request callbacks
            // pick the matching action: cancel for "requested", send for "no_friends", accept or
            // reject otherwise. userId!! throws if other_id was null.
            requireView()
                .findViewById<LinearLayout>(R.id.containerAddFriend)
                .setOnClickListener {
                    if (friends_options.equals("requested", ignoreCase = true)) {
                        friendOptionRequestedClick(fullName, userId!!)
                    } else if (friends_options.equals("no_friends", ignoreCase = true)) {
                        friendOptionNoFriendClick(userId!!)
                    } else {
                        openDialogForFriendRequest(fullName, userId!!)
                    }
                }
        }

        // The profile picture and cover fall back to placeholders when loading fails; disk caching
        // keeps the decoded resource.
        Glide.with(this)
            .load(strProfilePicURL)
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .centerCrop()
            .fitCenter()
            .into(requireView().findViewById<SquircleView>(R.id.imageUserProfile))
        Glide.with(this)
            .load(coverImage)
            .placeholder(R.drawable.bg_login_dark)
            .error(R.drawable.bg_login_dark)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(requireView().findViewById<ImageView>(R.id.imageUserCoverPic))

    }



    /**
     * The category selection dialog sends the request with the category list from setCategoryData.
     * Only a "succeed" status changes the label and state; the refresh indicator stops for any
     * status.
     */
    private fun friendOptionNoFriendClick(strFriendUserID: String) {
        CategorySelectionDialog(
            activity,
            strFriendUserID,
            "",
            arrayCategoryListForAcceptRejectReq,
            "Send Request",
            object : CategorySelectionCallback {
                override fun serviceSucceed(status: String) {
                    if (status.equals("succeed", ignoreCase = true)) {
                        view!!.findViewById<TextView>(R.id.textAddFriend).text = "Requested"
                        if (!isFollow)
                            // The posts button stays visible for followers even after a request is
                            // sent.
                            view!!.findViewById<ImageView>(R.id.imagePost).invisible()
                        friends_options = "requested"
                    }
                    view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                }

                // Both lookup callbacks return null, so the dialog gets no preselected category
                // and no extra array data.
                override fun getCategorySelection(): FeaturedProfile.DataEntity? {
                    return null
                }

                override fun getArrayData(): ArrayList<CategorySelection>? {
                    return null
                }
            }).show()
    }

    /**
     * Asks for confirmation before cancelling; Yes runs the cancel request and keeps the dialog
     * open until a reply with a body arrives, No just dismisses.
     */
    private fun friendOptionRequestedClick(strFriendUserName: String, strFriendUserID: String) {
        val dialogCancelFriendRequest = CommonUtils.getCustomDialogWithTwoAction(
            getString(R.string.app_name),
            getString(R.string.cancelFriendRequest) + " " + strFriendUserName + " ?",
            getString(R.string.YES),
            getString(R.string.NO),
            true,
            true,
            activity
        )

        // Click event for Yes button
        (dialogCancelFriendRequest.findViewById<View>(R.id.btnYes) as Button).setOnClickListener {
            // Cancel friend request...
            webServiceCancelFriendRequest(
                dialogCancelFriendRequest,
                strFriendUserID
            )
        }

        // Click event for No button
        (dialogCancelFriendRequest.findViewById<View>(R.id.btnCancel) as Button)
            .setOnClickListener { dialogCancelFriendRequest.dismiss() }
    }

    /*
* Web service for cancel friend request
* */
    private fun webServiceCancelFriendRequest(
        dialogCancelFriendRequest: Dialog,
        strFriendUserID: String
    ) {
        // Progress bar instance
        val pDialog = RippleProgressDialog(activity)
        // The local dialog and the swipe indicator are shown together for this request.
        pDialog.show()
        // Every response and every failure turns this indicator off again.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        try {
            // Call for service
            val apiService = ApiClient.getApiInterfaceWithHeader(activity)
            apiService.cancelFriendRequest(
                "cancel-friend-request",
                ApiClient.toRequestBody(
                    MyApplication.getAppPref().userID.toString()
                ),
                ApiClient.toRequestBody(strFriendUserID)
            )
                .enqueue(object : Callback<CancelFriendRequest?> {
                    override fun onResponse(
                        call: Call<CancelFriendRequest?>,
                        response: Response<CancelFriendRequest?>
                    ) {
                        if (pDialog.isShowing) pDialog.dismiss()
                        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                        // A null body leaves the confirmation dialog open; any non-null body
                        // dismisses it after the code is handled.
                        if (response.body() != null) {
                            val `object` = response.body()!!
                            // success 1 resets the relationship to "no_friends", -2 forces a
                            // logout and -1 only shows the server message.
                            if (`object`.success == 1) {
                                Toast.makeText(activity, `object`.message, Toast.LENGTH_SHORT)
                                    .show()
                                view!!.findViewById<TextView>(R.id.textAddFriend).text = "Add Friend"
                                friends_options = "no_friends"
                                if (!isFollow)
                                    view!!.findViewById<ImageView>(R.id.imagePost).invisible()
                                view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                            } else if (`object`.success == -2) {
                                CommonUtils.forceLogout(activity)
                            } else if (`object`.success == -1) {
                                Toast.makeText(activity, `object`.message, Toast.LENGTH_SHORT)
                                    .show()
                            }
                            dialogCancelFriendRequest.dismiss()
                        }
                    }

                    override fun onFailure(
                        call: Call<CancelFriendRequest?>,
                        t: Throwable
                    ) {
                        if (pDialog.isShowing) pDialog.dismiss()
                        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                        Toast.makeText(
                            mActivity, R.string.messageRequestFailure,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    // Accept / Reject friend request...
    // Service for accept / reject friend request
    private fun webServiceAcceptAndRejectFriendRequest(
        dialogFriendRequest: Dialog,
        strFriendUserID: String, strCategoryId: String, strResId: String,
        reason: String
    ) {
        // Progress bar instance
        val pDialog = RippleProgressDialog(activity)
        // The accept or reject choice is sent as strResId, with the category id and reason as
        // separate text parts.
        pDialog.show()
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        try {
            // Call for service
            val apiService = ApiClient.getApiInterfaceWithHeader(activity)
            apiService.acceptRejectFriendRequest(
                "accept-reject-friend", ApiClient.toRequestBody(
                    MyApplication.getAppPref().userID.toString()
                ), ApiClient.toRequestBody(strFriendUserID),
                ApiClient.toRequestBody(strCategoryId),
                ApiClient.toRequestBody(strResId),
                ApiClient.toRequestBody(reason)
            )
                .enqueue(object : Callback<AcceptRejectFriend?> {
                    override fun onResponse(
                        call: Call<AcceptRejectFriend?>,
                        response: Response<AcceptRejectFriend?>
                    ) {
                        if (pDialog.isShowing) pDialog.dismiss()
                        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                        if (response.body() != null) {
                            val `object` = response.body()!!
                            // On success, "Accept" (ignoring case) makes the two users friends in
                            // the UI and any other value resets to "no_friends"; -2 logs out and
                            // -1 closes the dialog with the message.
                            if (`object`.success == 1) {
                                Toast.makeText(activity, `object`.message, Toast.LENGTH_SHORT)
                                    .show()
                                dialogFriendRequest.dismiss()
                                if (strResId.equals("Accept", ignoreCase = true)) {
                                    // As the "friends" status in setUserProfileData shows it.
                                    view!!.findViewById<ImageView>(R.id.imagePost).show()
                                    view!!.findViewById<ImageView>(R.id.imageChat).show()
                                    view!!.findViewById<LinearLayout>(R.id.containerAddFriend).hide()
                                    friends_options = "friends"
                                } else {
                                    view!!.findViewById<TextView>(R.id.textAddFriend).text = "Add Friend"
                                    view!!.findViewById<ImageView>(R.id.imagePost).invisible()
                                    friends_options = "no_friends"
                                }
                                view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                            } else if (`object`.success == -2) {
                                CommonUtils.forceLogout(activity)
                            } else if (`object`.success == -1) {
                                dialogFriendRequest.dismiss()
                                Toast.makeText(activity, `object`.message, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }

                    override fun onFailure(
                        call: Call<AcceptRejectFriend?>,
                        t: Throwable
                    ) {
                        if (pDialog.isShowing) pDialog.dismiss()
                        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                        Toast.makeText(
                            mActivity, R.string.messageRequestFailure,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //  Friend request...
    private fun openDialogForFriendRequest(strFriendUserName: String, strFriendUserID: String) {
        // Accept and reject both call the same service with an empty category id and reason,
        // differing only in strResId.
        val dialogFriendRequest = CommonUtils.getCustomDialogWithTwoAction(
            getString(R.string.app_name),
            strFriendUserName + " " + getString(R.string.wantsToConnect),
            getString(R.string.accept),
            getString(R.string.reject),
            true,
            true,
            activity
        )

        // Click event for Yes button
        (dialogFriendRequest.findViewById<View>(R.id.btnYes) as Button)
            .setOnClickListener {
                webServiceAcceptAndRejectFriendRequest(
                    dialogFriendRequest,
                    strFriendUserID,
                    "",
                    "Accept",
                    ""
                )
            }

        // Click event for No button
        (dialogFriendRequest.findViewById<View>(R.id.btnCancel) as Button)
            .setOnClickListener {
                // Accept / Reject friend request
                webServiceAcceptAndRejectFriendRequest(
                    dialogFriendRequest,
                    strFriendUserID,
                    "",
                    "Reject",
                    ""
                )

                // The reject button updates the UI immediately, before the reply: posts button
                // hidden unless following, label reset, container shown.
                if (!isFollow)
                    view!!.findViewById<ImageView>(R.id.imagePost).invisible()

                view!!.findViewById<TextView>(R.id.textAddFriend).text = context!!.getString(R.string.addFriend)
                view!!.findViewById<LinearLayout>(R.id.containerAddFriend).show()
            }
    }

    /*
     * Service for Follow unfollow user
     * */
    private fun webServiceForFollowUnFollowUser(strFriendUserID: String, status: String) { // Progress bar instance
        // The follow call sends the signed-in id, the shown user's id and "follow" or "unfollow".
        val pDialog = RippleProgressDialog(mActivity)
        pDialog.show()
        try {


            val apiService = ApiClient.getApiInterfaceWithHeader(context)
            apiService.followUnFollowUser(
                ApiClient.toRequestBody("" + intLoginUserID),
                ApiClient.toRequestBody(strFriendUserID),
                ApiClient.toRequestBody(status)
            )
                .enqueue(object : Callback<CommonModel?> {
                    override fun onResponse(
                        call: Call<CommonModel?>,
                        response: Response<CommonModel?>
                    ) {
                        if (pDialog.isShowing) pDialog.dismiss()
                        if (response.body() != null) {
                            val `object` = response.body()!!
                            // On success isFollow is flipped and the icon swapped to match; -2
                            // logs out, and -1 logs out and also shows the message. A failure only
                            // closes the dialog.
                            if (`object`.success == 1) {
                                Toast.makeText(mActivity, `object`.message, Toast.LENGTH_SHORT)
                                    .show()
                                // Update flag
                                isFollow = !isFollow
                                // Update follow image
                                if (isFollow) view!!.findViewById<ImageView>(R.id.imageFollowFriend).setImageDrawable(
                                    ContextCompat.getDrawable(
                                        activity!!, R.drawable.ic_follow_remove
                                    )
                                ) else view!!.findViewById<ImageView>(R.id.imageFollowFriend).setImageDrawable(
                                    ContextCompat.getDrawable(activity!!, R.drawable.ic_follow_add)
                                )
                            } else if (`object`.success == -2) {
                                CommonUtils.forceLogout(mActivity)
                            } else if (`object`.success == -1) {
                                CommonUtils.forceLogout(mActivity)
                                Toast.makeText(mActivity, `object`.message, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }

                    override fun onFailure(
                        call: Call<CommonModel?>,
                        t: Throwable
                    ) {
                        if (pDialog.isShowing) pDialog.dismiss()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /*
     * set up the layout according to the view type passed as argument
     * */
    private fun setUpBgPlaceHolder(viewType: Int) {
        // 0 hides the top-friends row; 1 shows the no-posts layout and hides the list and its
        // header. Any other value changes nothing.
        when (viewType) {
            0 -> {
                Log.e("viewType", "0")
                view!!.findViewById<LinearLayout>(R.id.containerTopFriends).hide()
            }
            1 -> {
                Log.e("viewType", "1")
                view!!.findViewById<LinearLayout>(R.id.layoutNoPost).show()
                view!!.findViewById<FrameLayout>(R.id.linearRecParent).hide()
                view!!.findViewById<RelativeLayout>(R.id.headerPost).hide()
            }
        }

    }

    private fun getTopSixFriends(){
        // A fresh SharedPreferenceClass is read here, so this works even before mSharedPrefs is
        // set.
        val pref= SharedPreferenceClass(context)
        ApiClient.getApiInterfaceWithHeader(context).let{ it
            .getTopSixFriends(ApiClient.toRequestBody(pref.userID.toString()))
            .enqueue(object : Callback<TopFriends> {

                override fun onFailure(call: Call<TopFriends>?, t: Throwable?) {
                    // Both callbacks hide the shared pDialog field, which must have been created
                    // by init.
                    pDialog.hide()
                }

                override fun onResponse(call: Call<TopFriends>?, response: Response<TopFriends>?) {
                    pDialog.hide()
                    // The container check skips all view work when the reply arrives after the
                    // view is gone.
                    if(view?.findViewById<LinearLayout>(R.id.containerTopFriends)!=null){
                        if(response?.body()?.data?.size.orZero() > 0){
                            view!!.findViewById<LinearLayout>(R.id.containerTopFriends).show()
                            topFriendsList.clear()
                            topFriendsList.addAll(response?.body()?.data.orEmpty())
                            // The reply is stored under TOP_SIX_FRIENDS, which init reads on the
                            // next start to show friends before the network answers.
                            ResponseDataUtils.getInstance(activity).addDataToFile(Constant.TOP_SIX_FRIENDS, response?.body())
                            if(topFriendsList.size <= 0)
                                setUpBgPlaceHolder(0)
                            else setTopFriendRecyclerView()

                        }else
                            setUpBgPlaceHolder(0)
                    }

                }

            })
        }
    }


    private fun callMeCategoryListService() {
        // A non-empty friendsCategories preference is used without any network request; this
        // method does not write that preference itself.
        if (MyApplication.getAppPref().friendsCategories.length > 0) {
            featuredProfile = Gson().fromJson(MyApplication.getAppPref().friendsCategories,
                FeaturedProfile::class.java
            )
            setCategoryData()
        } else {
            Logger.debugD("webserviceCategoryList() called")
            Log.i(TAG, "webserviceCategoryList: ")
            val categoryList = ApiClient.getClientWithHeader(context).create(
                ApiInterface::class.java
            )
            categoryListApi =
                categoryList.getCategoryListForMeTab(
                    "list-of-category",
                    ApiClient.toRequestBody( mSharedPrefs?.userID.toString())
                )
            categoryListApi?.enqueue(object : Callback<FeaturedProfile> {
                override fun onResponse(
                    call: Call<FeaturedProfile>,
                    response: Response<FeaturedProfile>
                ) {

                    // The reply can arrive after the fragment is detached; setCategoryData needs a
                    // context to build the dialog, so detached fragments stop here.
                    if(!isAdded) return

                    if (response.body() != null) {
                        // Success -1 or -2 forces a logout. Any other value or a null body does
                        // nothing.
                        if (response.body()?.success == 1) {
                            this@MeTabFragment.featuredProfile = response.body()
                            setCategoryData()
                        } else if (response.body()?.success == -1) {
                            CommonUtils.forceLogout(activity as Activity?)
                        } else if (response.body()?.success == -2) {
                            CommonUtils.forceLogout(activity as Activity?)
                        }
                    }
                }

                override fun onFailure(call: Call<FeaturedProfile>, t: Throwable) {
                    Logger.debugI(TAG, "onFailure Called : ")
                    t.printStackTrace()
                }
            })
        }
    }

    /**
     * Rebuilds all three category lists and a new dialog on every call. Example: 3 server
     * categories give arrayCategoryList 4 entries with "ME" at index 0, and 3 entries in each of
     * the other lists.
     */
    private fun setCategoryData() {
        arrayCategoryList.clear()
        arrayCategoryListForAcceptRejectReq.clear()
        arrayCategoryList.add(AddFeaturedProfileData("ME")) //First Set Me option manually

        arrayCategoryList.addAll(featuredProfile?.data ?: listOf())
        arrayCategoryListForAcceptRejectReq.addAll(featuredProfile?.data ?: listOf())
        friendsCategoryList.clear()
        friendsCategoryList.addAll(featuredProfile?.data ?: listOf())

        // This fragment is handed to the dialog, which can reach back to it when a category row is
        // bound.
        mCategoryDialog = MeTabCategoryDialog(context, this, arrayCategoryList, R.style.FullScreenDialogStyle)
        setToolbarItmClick()
    }

    /**
     * @param isShowProgressDialog if this is true then show progress else hide it
     * @param isFilter if this is true then only call web service
     * */
    fun getAllPostFromServer(isShowProgressDialog: Boolean, isFilter: Boolean) {
        // The date sent defaults to the picked filter day and is cleared for pull-to-refresh
        // below.
        var date = strFilterDate
        // The page asked for is fixed here, before a cached page 0 shown below advances the index.
        val pageIndex = intNewPageIndex

        // Cleared before any request so the reply for a new category is not appended to old rows.
        if (isClearArrayPost)
            arrayPost.clear()

        val dialog = RippleProgressDialog(activity)

        //Don't show progress bar on pull to refresh
        if (!isPullToRefresh && isShowProgressDialog) {
            dialog.show()
        }

        //Fetch data from local and then update on change
        if (!isPullToRefresh && !isOtherUserProfile && intNewPageIndex == 0 && !isFilter) {

            // A cached page 0 is drawn at once through setPostResponse; the network reply then
            // replaces it, because a successful own-profile page-0 reply clears arrayPost.
            val loadData = ResponseDataUtils.getInstance(activity)
                .getResponseFromTextFile(Constant.ME_POST_DATA)

            if (loadData != null && loadData.isNotEmpty()) {

                mMePost =
                    Gson().fromJson(loadData, MePostResponse::class.java)
                setPostResponse(date)

            } else {
                // Without a cache the dialog is shown so the empty screen has an indicator.
                dialog.show()
            }
        }

        if (isPullToRefresh) {
            // Pull-to-refresh ignores the date filter and shows the swipe indicator in place of
            // the dialog.
            date = ""
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorAccent,
                R.color.actionBarDivider
            )
        } else {
            if (isShowProgressDialog)
                dialog.show()
        }

        try {
            // Parameters are the viewer, the profile owner, the category (0 for none), the page
            // fixed above, the filter date and the device timezone offset and name.
            val call =
                ApiClient.getApiInterfaceWithHeader(context)
                    .getPostMeTab(
                        "view-user-profile",
                        ApiClient.toRequestBody(intLoginUserID.toString()),
                        ApiClient.toRequestBody(intOtherUserID.toString()),
                        ApiClient.toRequestBody(intSelectedCategoryID.toString()),
                        ApiClient.toRequestBody(pageIndex.toString()),
                        ApiClient.toRequestBody(date),
                        ApiClient.toRequestBody(CommonUtils.getTimezoneOffset()),
                        ApiClient.toRequestBody(CommonUtils.getTimezoneName())
                    )
            Log.i(TAG, "getAllPostFromServer: intSelectedCategoryID--->>$intSelectedCategoryID")

            call?.enqueue(object : Callback<MePostResponse> {
                override fun onResponse(call: Call<MePostResponse>, response: Response<MePostResponse>) {
                    if (dialog.isShowing)
                        dialog.dismiss()

                    // Re-enables pagination once a reply is in, whatever its content.
                    isServiceRunning = true
                    if (isPullToRefresh) {
                        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                        // A refresh reply replaces the list instead of appending to it.
                        arrayPost.clear()
                    } else
                        dialog.hide()

                    if (response.body() != null) {
                        mMePost = response.body()
                        Log.d("PostResponse", mMePost.toString())

                        // success 1 draws the page, -1 and -2 force a logout, -3 shows the message
                        // and closes the host; a null body draws nothing.
                        if (mMePost?.success == 1) {

                            // Only the own profile's first page is cached and clears the list,
                            // which also removes rows drawn from the cache.
                            if (!isOtherUserProfile && pageIndex == 0) {
                                arrayPost.clear()
                                ResponseDataUtils.getInstance(activity)
                                    .addDataToFile(Constant.ME_POST_DATA, response.body())
                            }
                            mMePost = response.body()
                            setPostResponse(date)

                        } else if (mMePost?.success == -2) {
                            CommonUtils.forceLogout(activity as Activity?)
                        } else if (mMePost?.success == -1) {
                            CommonUtils.forceLogout(activity as Activity?)
                        } else if (mMePost?.success == -3) {
                            CommonUtils.showToast(
                                activity as Context?,
                                mMePost?.message
                            )
                            activity!!.finish()
                        }
                    }

                    // Both flags are reset after every reply and failure so the next load behaves
                    // normally.
                    isPullToRefresh = false
                    isClearArrayPost = false
                }

                override fun onFailure(call: Call<MePostResponse>, t: Throwable) {
                    if (dialog.isShowing)
                        dialog.dismiss()

                    if (isPullToRefresh) {
                        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    } else
                        dialog.hide()

                    Log.i(TAG, "onFailure: ${t.message}")
                    t.printStackTrace()
                    isPullToRefresh = false
                    isClearArrayPost = false
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * mMePost must be set, and the view must exist, because of the !! calls. Only the first data
     * element's day groups are used.
     */
    fun setPostResponse(filterDate: String) {
        if (view!!.findViewById<RecyclerView>(R.id.recPosts) != null) {
            if (mMePost!!.data.isNotEmpty() && mMePost!!.data[0].data_by_date.isNotEmpty()) {

                view!!.findViewById<RecyclerView>(R.id.recPosts).show()
                view!!.findViewById<FrameLayout>(R.id.linearRecParent).show()
                view!!.findViewById<RelativeLayout>(R.id.headerPost).show()
                view!!.findViewById<LinearLayout>(R.id.layoutNoPost).hide()
                // Pagination bounds come from this reply; the page index moves to next_page_index
                // only when is_next_page() is "true", ignoring case, and otherwise the total
                // shrinks by one to stop further loads.
                intTotalPageIndex = mMePost!!.data[0].total_pages
                arrayPost.addAll(mMePost!!.data[0].data_by_date)

                if (mMePost!!.data[0].is_next_page().equals("true", true))
                    intNewPageIndex = mMePost!!.data[0].next_page_index
                else intTotalPageIndex--

                Log.i(TAG, "onResponse: Success" + mMePost?.success)
                Log.i(TAG, "onResponse: Notify data set change")
                mePostAdapter.notifyDataSetChanged()
                Log.d("PostArray", arrayPost.toString())

                val filter_date = if (isPullToRefresh) {
                    ""
                } else filterDate

                // A non-empty filter scrolls the outer scroll view to the first row whose
                // ordering_date equals it, using that row's y in the list.
                if (filter_date.isNotEmpty()) {
                    if (isDataFoundForSelectedDate(filter_date)) {
                        Log.d("selectedDatePos", getIndexOfSelectedDate(filterDate).toString())
                        view!!.findViewById<RecyclerView>(R.id.recPosts).layoutManager!!
                            .scrollToPosition(getIndexOfSelectedDate(filterDate))
                        val y =
                            view!!.findViewById<RecyclerView>(R.id.recPosts)
                                .getChildAt(getIndexOfSelectedDate(filterDate))?.y?.toInt() ?: 0
                        val oldY = view!!.findViewById<FrameLayout>(R.id.linearRecParent).y
                        view!!.findViewById<TouchDetectableScrollView>(R.id.customScrollView).smoothScrollTo(0, y)
                    } else {
                        // No post for the selected date: scroll to the top and tell the user
                        if (!isPullToRefresh && filterDate.isNotEmpty()) {
                            view!!.findViewById<RecyclerView>(R.id.recPosts).layoutManager!!.scrollToPosition(0)
                            val y =
                                view!!.findViewById<RecyclerView>(R.id.recPosts)
                                    .getChildAt(getIndexOfSelectedDate(filterDate)).y.toInt()
                            val oldY = view!!.findViewById<FrameLayout>(R.id.linearRecParent).y
                            view!!.findViewById<TouchDetectableScrollView>(R.id.customScrollView).smoothScrollTo(0, y)
                            Toast.makeText(context, "No data found for selected date.", Toast.LENGTH_LONG).show()
                        }
                    }
                }

            } else {
                // A reply with no data or no day groups switches to the no-posts layout.
                setUpBgPlaceHolder(1)
            }
        }
    }

    /**
     * Compares the exact strings, so a match requires ordering_date to use the same year-MM-dd
     * form as strFilterDate.
     */
    private fun isDataFoundForSelectedDate(filterDate: String): Boolean {
        for (pos in arrayPost.indices) {
            if (arrayPost[pos].ordering_date == filterDate) {
                return true
            }
        }
        return false
    }

    /**
     * Returns 0 when no row matches, the same as a match on the first row, so callers check
     * isDataFoundForSelectedDate first.
     */
    fun getIndexOfSelectedDate(strFilterDate: String): Int {
        for (pos in arrayPost.indices) {
            if (arrayPost[pos].ordering_date == strFilterDate) {
                return pos
            }
        }
        return 0
    }


    /**
     * Without a network connection only the try-again layout is shown and nothing is requested.
     */
    private fun callWebservice() {
        mDialog?.dismiss()
        if (CommonUtils.isNetworkAvailable(context)) {
            requireView().findViewById<View>(R.id.containerTryAgain).hide()
            requireView().findViewById<LinearLayout>(R.id.containerMeTabMain).show()
            callMeCategoryListService()
            // With isPullToRefresh set this request skips the dialog and the cache even though it
            // asks for the dialog.
            getAllPostFromServer(true, false)
            if (isOtherUserProfile) {
                getUserProfileData("${intOtherUserID}")
            } else {
                getUserProfileData("${MyApplication.getAppPref().userID}")
            }
        } else {
            requireView().findViewById<View>(R.id.containerTryAgain).show()
            requireView().findViewById<LinearLayout>(R.id.containerMeTabMain).hide()
        }

    }

    /**
     * Only posts are reloaded; isFilter true bypasses the cached page 0.
     */
    private fun callWebServiceFilterPost() {
        mDialog?.dismiss()
        if (CommonUtils.isNetworkAvailable(context)) {
            requireView().findViewById<View>(R.id.containerTryAgain).hide()
            requireView().findViewById<LinearLayout>(R.id.containerMeTabMain).show()
            getAllPostFromServer(true, true)
        } else {
            requireView().findViewById<View>(R.id.containerTryAgain).show()
            requireView().findViewById<LinearLayout>(R.id.containerMeTabMain).hide()
        }
    }

    /**
     * The synthetic "ME" entry uses id 0 and an encoded name, so the decoding done when category
     * rows are bound shows it as "ME" like a server category.
     */
    fun AddFeaturedProfileData(categoryName: String): FeaturedProfile.DataEntity {
        val nDataEntity = FeaturedProfile.DataEntity()
        nDataEntity.category_id = 0
        nDataEntity.category_name = CommonUtils.encodeString(categoryName)
        nDataEntity.can_see_location = "false"
        nDataEntity.can_see_date_of_birth = "false"
        nDataEntity.can_see_relationship = "false"
        nDataEntity.post_history_days = "infinity"
        nDataEntity.no_of_days = "0"
        return nDataEntity
    }

    /**
     * The rotate animation and the local dialog exist only with a context; the request asks for
     * "all" count types for the stored user id.
     */
    private fun getInitialNotificationCount() {
        var pDialog: RippleProgressDialog? = null
        var animShake: Animation? = null
        if (context != null) {
            animShake = AnimationUtils.loadAnimation(context, R.anim.anim_rotate)
            animShake!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            pDialog = RippleProgressDialog(context)
        }

        Log.d("notificationCount", "ApiCall start")
        val apiInterfaceWithHeader = ApiClient.getApiInterfaceWithHeader(context)
        apiInterfaceWithHeader.getInitialNotificationCount(
            ApiClient.toRequestBody(mSharedPrefs?.getUserID().toString()),
            ApiClient.toRequestBody("all")
        )
            .enqueue(object : Callback<InitialNotificationCount> {
                override fun onFailure(call: Call<InitialNotificationCount>?, t: Throwable?) {
                    if (pDialog?.isShowing.orFalse()) pDialog?.dismiss()
                    Log.i(TAG, "onFailure: >> " + t)
                    t?.printStackTrace()
                    Log.d("notificationCount", "In failure")
                }

                override fun onResponse(
                    call: Call<InitialNotificationCount>?,
                    response: Response<InitialNotificationCount>?
                ) {
                    if (pDialog?.isShowing.orFalse()) pDialog?.dismiss()
                    if (null != response?.body()) {
                        mGetInitalCountsModel = response.body()
                        Log.d("notificationCount", "In response")

                        // Counts are drawn only for success 1 with a live view; -1 and -2 force a
                        // logout, and other codes leave the badges as they were.
                        if (mGetInitalCountsModel?.success == 1 && view != null) {
                            if (mGetInitalCountsModel?.data?.size.orZero() > 0) {
                                // This callback runs after the request returns, so the view check
                                // above skips this work if the fragment's view has been destroyed
                                // by then.
                                if (requireView().findViewById<Button>(R.id.textPostNotificationCount) != null) {
                                    // all_post_count must be numeric text, since parseInt throws
                                    // otherwise. Above 99 the badge reads "99+", from 1 to 99 it
                                    // shows the number, and at 0 the app badge is cleared and the
                                    // count hidden.
                                    if (Integer.parseInt((mGetInitalCountsModel?.data
                                            ?: emptyList())[0].post_notifications_counts.all_post_count) > 0
                                    ) {
                                        if (Integer.parseInt(
                                                (mGetInitalCountsModel?.data
                                                    ?: emptyList())[0].post_notifications_counts.all_post_count
                                            ) > 99
                                        ) {
                                            requireView().findViewById<Button>(R.id.textPostNotificationCount).text = "99+"
                                            if (requireView().findViewById<ImageView>(R.id.imagePostNotification) != null) {
                                                if (!isSoundVibrartionDone) {
                                                    isSoundVibrartionDone = true
                                                }
                                                requireView().findViewById<ImageView>(R.id.imagePostNotification)
                                                    .startAnimation(animShake)
                                            }
                                        } else {
                                            requireView().findViewById<Button>(R.id.textPostNotificationCount).text =
                                                (mGetInitalCountsModel?.data
                                                    ?: emptyList())[0].post_notifications_counts.all_post_count
                                            if (requireView().findViewById<ImageView>(R.id.imagePostNotification) != null) {
                                                if (!isSoundVibrartionDone) {
                                                    isSoundVibrartionDone = true
                                                }
                                                requireView().findViewById<ImageView>(R.id.imagePostNotification)
                                                    .startAnimation(animShake)
                                            }
                                        }

                                        requireView().findViewById<Button>(R.id.textPostNotificationCount).show()
                                    } else {
                                        BadgeUtils.clearBadge(context)
                                        requireView().findViewById<Button>(R.id.textPostNotificationCount).hide()
                                    }
                                }

                                if (requireView().findViewById<Button>(R.id.textFrdNotificationCount) != null) {
                                    // The friend badge adds pending_requests_count and
                                    // request_info_count. Example: 60 and 45 give 105, shown as
                                    // "99+"; 3 and 2 give "5"; both 0 clear the app badge and hide
                                    // it.
                                    if (Integer.parseInt(
                                            (mGetInitalCountsModel?.data
                                                ?: emptyList())[0].friends_request_counts.pending_requests_count
                                        ) > 0 || Integer.parseInt(
                                            (mGetInitalCountsModel?.data
                                                ?: emptyList())[0].friends_request_counts.request_info_count
                                        ) > 0
                                    ) {
                                        if (Integer.parseInt(
                                                (mGetInitalCountsModel?.data
                                                    ?: emptyList())[0].friends_request_counts.pending_requests_count
                                            ) + Integer.parseInt(
                                                (mGetInitalCountsModel?.data
                                                    ?: emptyList())[0].friends_request_counts.request_info_count
                                            ) > 99
                                        ) {
                                            requireView().findViewById<Button>(R.id.textFrdNotificationCount).text = "99+"
                                        } else {
                                            val count = Integer.parseInt(
                                                (mGetInitalCountsModel?.data
                                                    ?: emptyList())[0].friends_request_counts.pending_requests_count
                                            ) + Integer.parseInt(
                                                (mGetInitalCountsModel?.data
                                                    ?: emptyList())[0].friends_request_counts.request_info_count
                                            )
                                            requireView().findViewById<Button>(R.id.textFrdNotificationCount).text =
                                                count.toString()
                                        }
                                        requireView().findViewById<Button>(R.id.textFrdNotificationCount).show()
                                    } else {
                                        BadgeUtils.clearBadge(context)
                                        requireView().findViewById<Button>(R.id.textFrdNotificationCount).hide()
                                    }
                                }


                            } else {
                                // A successful reply with an empty data list clears the app badge
                                // and hides both counts.
                                BadgeUtils.clearBadge(context)
                                if (requireView().findViewById<Button>(R.id.textPostNotificationCount) != null &&
                                    requireView().findViewById<Button>(R.id.textFrdNotificationCount) != null
                                ) {
                                    requireView().findViewById<Button>(R.id.textPostNotificationCount).hide()
                                    requireView().findViewById<Button>(R.id.textFrdNotificationCount).hide()
                                }
                            }
                        } else if (mGetInitalCountsModel?.success == -2 || mGetInitalCountsModel?.success == -1) {
                            CommonUtils.forceLogout(mActivity)
                        }
                    }
                }
            })
    }

    /**
     * Each resume refreshes the profile header; the own profile also refreshes categories and top
     * friends, since other screens may have changed them.
     */
    override fun onResume() {
        super.onResume()
        if (isOtherUserProfile) {
            getUserProfileData("${intOtherUserID}")
        } else {
            getUserProfileData("${MyApplication.getAppPref().userID}")
            callMeCategoryListService()
            getTopSixFriends()
        }
        setBadgeCount()

        // Receivers are registered on every resume and unregistered in onPause.
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(customBroadcastReceiver, IntentFilter(Constant.BROADCAST_UPLOADING))
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(uploadBroadcastSuccess, IntentFilter(Constant.POST_UPLOAD))

        // The count receiver and the count request apply only to the own profile.
        if (!isOtherUserProfile) {
            LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(mBroadcastReceiver, IntentFilter("BADGE.COUNT.BOADCAST"))
            getInitialNotificationCount()
        }

        // A global broadcast, sent through Context rather than LocalBroadcastManager, tells other
        // components the Me tab is showing, with the flag set to true.
        val intent = Intent()
        intent.action = "broadcastMeTabNotificationCount"
        intent.putExtra("meTabNotificationCount", true)
        requireContext().sendBroadcast(intent)
    }

    override fun onPause() {
        super.onPause()
        // LocalBroadcastManager ignores a receiver that was never registered, so unregistering
        // mBroadcastReceiver is harmless on another user's profile.
        LocalBroadcastManager.getInstance(requireActivity()).apply {
            unregisterReceiver(customBroadcastReceiver)
            unregisterReceiver(uploadBroadcastSuccess)
            unregisterReceiver(mBroadcastReceiver)
        }
    }

    /**
     * The upload badge shows the pending count from the local database, and becomes invisible at 0
     * so its space is kept. requireView requires the view to exist at call time.
     */
    private fun setBadgeCount() {
        //Local DB

        val badgeCount = MyApplication.getWritableDatabaseManager().badgeCount
        if (badgeCount != 0) {
            requireView().findViewById<Button>(R.id.textUploadPostNotificationCount)?.show()
            requireView().findViewById<Button>(R.id.textUploadPostNotificationCount)?.text = "" + badgeCount
        } else {
            requireView().findViewById<Button>(R.id.textUploadPostNotificationCount)?.invisible()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 101 covers post notifications, settings, all posts and the per-day plus
        // button.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getStringExtra("_isDataUpdated") != null) {
                        if (data.getStringExtra("_isDataUpdated").equals(
                                "true",
                                ignoreCase = true
                            )
                        ) {
                            // When the child reports "_isDataUpdated" as "true", a MeFragment in
                            // fragmentContainer is detached and attached again, which destroys and
                            // recreates its view so it reloads.
                            val activity = requireActivity()
                            val fragment =
                                activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
                            if (fragment is MeFragment) {
                                val fragmentManager = requireActivity().supportFragmentManager
                                val ft = fragmentManager.beginTransaction()
                                ft.detach(fragment)
                                ft.attach(fragment)
                                ft.commit()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the category request if it is still pending.
        categoryListApi?.cancel()
    }

    /**
     * Builds a popup from popup_distance sized to its content; the transparent background and
     * focusable setting let an outside touch close it.
     */
    private fun displayPopupWindow(anchorView: View) {
        val popup = PopupWindow(mActivity)
        val layout = layoutInflater.inflate(R.layout.popup_distance, null)
        popup.contentView = layout
        // Set content width and height
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Closes the popup window when touch outside of it - when looses focus
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val point = Point()
        var location: IntArray? = null
        location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        point.x = location[0]
        point.y = location[1]
        // The popup sits at the anchor's screen position shifted 345 px left and 85 px up; an
        // anchor at (500, 300) puts it at (155, 215).
        popup.showAtLocation(
            requireView(),
            Gravity.NO_GRAVITY,
            point.x - 345,
            point.y - 85
        )
    }
}
