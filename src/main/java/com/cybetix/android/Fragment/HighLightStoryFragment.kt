/*
 * Shows a swipeable ViewPager of highlighted story posts and handles playback, counts and
 * navigation for them. It runs in highlight mode, or in discover mode when the "from_discover"
 * argument is true. Setup runs from onViewCreated through init: a cached JSON response is shown
 * first, then pages are fetched from the server. Both paths go through setPostData, which fills
 * postList, the list instance the pager adapter also holds. Selecting a page starts its video,
 * requests the next page near the end, stores the post locally, reports a view and enqueues a
 * background sync, while API, dialog and player callbacks write new counts into postList and
 * rebind the adapter.
 */
package com.cybetix.android.Fragment

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.media.AudioManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import cn.jzvd.OnSwipeDown

import com.cybetix.android.Activity.DiscoverActivity
import com.cybetix.android.Activity.DistanceActivity
import com.cybetix.android.Activity.EveryoneActivity
import com.cybetix.android.Activity.FriendsStoriesActivity
import com.cybetix.android.Activity.SearchUserActivity
import com.cybetix.android.Activity.StoriesHighlightActivity
import com.cybetix.android.ActivityDialog.OtherHighlightPostOptionsDialog
import com.cybetix.android.ActivityDialog.PostCommentListDialog
import com.cybetix.android.ActivityDialog.PostLikeDisLikeDialog
import com.cybetix.android.ActivityDialog.PostTagPeopleListDialog
import com.cybetix.android.ActivityDialog.PostViewPeopleListDialog
import com.cybetix.android.Adapter.HighLightPagerAdapter
import com.cybetix.android.ApiClass.PostStoriesApiClass
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Interface.CommentLikeCallBack
import com.cybetix.android.Interface.OnItemViewClickListener
import com.cybetix.android.Interface.PermissionListener
import com.cybetix.android.Interface.PostDialogCloseCallBack
import com.cybetix.android.Interface.PostStoriesApiCallBack
import com.cybetix.android.Interface.TagUnTagCallback
import com.cybetix.android.Model.AddViewCountModel
import com.cybetix.android.Model.AllPostModel
import com.cybetix.android.Model.AttendedEventList
import com.cybetix.android.Model.DeletePostModel
import com.cybetix.android.Model.EditPostModel
import com.cybetix.android.Model.FeaturedProfile
import com.cybetix.android.Model.LikeDislikeNoneModel
import com.cybetix.android.Model.ListOfPostSlideShow
import com.cybetix.android.Model.PostCommonResponse
import com.cybetix.android.Model.PostOptionsModel
import com.cybetix.android.Model.highlight.HighLightModel
import com.cybetix.android.Model.highlight.HighLightModel.DataBean.PostsBean
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.Utility.Logger
import com.cybetix.android.Utility.ResponseDataUtils
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.kotlinDataModel.InitialNotificationCount
import com.cybetix.android.kotlinUtils.orFalse
import com.cybetix.android.kotlinUtils.orZero
import com.cybetix.android.postDatabase.PostDetails
import com.cybetix.android.postDatabase.PostRepository
import com.cybetix.android.workManagerClasses.PostAllDataSyncWorker
import com.google.gson.Gson

import kotlinx.android.synthetic.main.fragment_highlight.view.*

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment is the listener for pager page changes, adapter item clicks, dialog closes, like
 * and tag results, post API results, video player swipes, pull-to-refresh and permission requests,
 * so many of its methods are entry points called by those components rather than by its own code.
 */
class HighLightStoryFragment : Fragment(), ViewPager.OnPageChangeListener, OnItemViewClickListener, PostDialogCloseCallBack, CommentLikeCallBack, PostStoriesApiCallBack, TagUnTagCallback, OnSwipeDown,
    SwipeRefreshLayout.OnRefreshListener, PermissionListener {

    /**
     * Created anew by openPostOptionDialog for each tap on a post's more-options icon; as a
     * lateinit property, reading it before the first tap throws
     * UninitializedPropertyAccessException.
     */
    lateinit var postOptionsDialog: OtherHighlightPostOptionsDialog
    /**
     * Holds the options model passed to requestForPermission for permission type 662; mediaType
     * holds the action that came with it.
     */
    lateinit var postOptionsModelForPermission: PostOptionsModel
    /**
     * Page count taken from the first data entry of the latest response; onPageSelected stops
     * requesting pages once currentIndex reaches it.
     */
    private var totalPages = 0
    /**
     * Zero-based page index of the latest request; 0 makes setPostData replace postList instead of
     * appending, and pull-to-refresh, init and a category change reset it to 0.
     */
    var currentIndex = 0
    lateinit var highLightPagerAdapter: HighLightPagerAdapter
    /**
     * True when a cached response was found at startup; it keeps the blocking progress dialog
     * hidden on the first page load because cached posts are already on screen.
     */
    private var isHightLightStoriesAvailable = false
    /**
     * 1 for highlight mode, 0 for discover mode; sent to the server with each page request, passed
     * once to the adapter, and used to pick the cache file and the empty-state message.
     */
    private var isHighLight = 1
    /**
     * Position of the last selected page; onSuccess writes refreshed counts into the post at this
     * position.
     */
    var mCurrentPosition: Int = 0
    var mediaType: Int = 0


    /**
     * Pull-to-refresh restarts at page 0; isPullToRefresh makes the response handler clear
     * postList and stop the swipe spinner instead of dismissing a progress dialog.
     */
    override fun onRefresh() {
        isPullToRefresh = true
        currentIndex = 0
        getAllPostFromWebService(currentIndex)
    }

    override fun onMoreClick() {
        TODO("not implemented")
    }

    override fun onSuccessEditPost(editPostModel: EditPostModel?) {
        TODO("not implemented")
    }

    override fun onSuccessAttendedEventList(attendedEventList: AttendedEventList?) {
        TODO("not implemented")
    }

    override fun onSuccessCategoriesList(featuredProfile: FeaturedProfile?) {
        TODO("not implemented")
    }

    override fun onSuccessMuteStatusList(status: String?) {
        TODO("not implemented")
    }

    override fun onSuccessDeletePost(mDeletePostModel: DeletePostModel?) {
        TODO("not implemented")
    }

    override fun onSuccessAddViewCountModel(mAddViewCountModel: AddViewCountModel?) {
        TODO("not implemented")
    }

    override fun onSuccessPostDetail(mCommonModel: AllPostModel?) {
        TODO("not implemented")
    }

    /**
     * Answers the counts request made by callPostAllDetail. The first data entry's like, comment
     * and tagged totals and messages are wrapped in new beans on the post at mCurrentPosition,
     * then the whole adapter is rebound. Only the first entry of data is read, so the response
     * must hold at least one.
     */
    override fun onSuccess(postCommonResponse: PostCommonResponse?) {
        val mPostBean = postList[mCurrentPosition]
        val mLikeBean = PostsBean.LikeBean()
        mLikeBean.totalLikes = postCommonResponse?.data.orEmpty()[0].like.totalLikes
        mLikeBean.message = postCommonResponse?.data.orEmpty()[0].like.message
        mPostBean.like = mLikeBean
        val mCommentBean = PostsBean.CommentBean()
        mCommentBean.totalComments = postCommonResponse?.data.orEmpty()[0].comment.totalComments
        mCommentBean.message = postCommonResponse?.data.orEmpty()[0].comment.message
        mPostBean.comment = mCommentBean
        val mTaggedBean = PostsBean.TaggedBean()
        mTaggedBean.totalTagged = postCommonResponse?.data.orEmpty()[0].tagged.totalTagged
        mTaggedBean.message = postCommonResponse?.data.orEmpty()[0].tagged.message
        mPostBean.tagged = mTaggedBean
        viewMain.viewPager.adapter!!.notifyDataSetChanged()
    }

    /**
     * Counts a view once per post: when isRead is the string "false" it becomes "true" and
     * total_views is parsed and incremented, e.g. "41" becomes "42"; later selections of the same
     * post leave it unchanged. total_views must be decimal integer text or parseInt throws.
     */
    override fun onSuccessAddViewCountModel(mAddViewCountModel: AddViewCountModel?, position: Int) {
        if (postList[position].isRead.equals("false")) {
            postList[position].isRead = "true"
            postList[position].total_views = Integer.parseInt(postList[position].total_views).plus(1).toString()
            viewMain.viewPager.adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * The post is picked by the pager's current item, and type is not read; totalCount must not be
     * null because of the !! assertion.
     */
    override fun onTagUnTagSuccess(totalCount: String?, message: String?, type: Int) {
        val mTaggedBean = postList[viewMain.viewPager.currentItem].tagged
        mTaggedBean.totalTagged = totalCount!!
        mTaggedBean.message = message
        viewMain.viewPager.adapter!!.notifyDataSetChanged()

    }

    override fun logout() {
        // Delegates to CommonUtils.forceLogout with the hosting activity.
        CommonUtils.forceLogout(activity)
    }

    override fun onSwipeDown() {
        TODO("not implemented")
    }

    override fun onSwipeLeft() {
        // Opens the friend story player for the author of the shown post, limited to that user by
        // "_playOnlySelectedUser". The current category and the slide-show list from
        // callWebServiceFeaturedPost go along as JSON, and if that list is still null Gson writes
        // the text "null". Offline, a message dialog is shown instead.
        if (CommonUtils.isNetworkAvailable(activity)) {
            val pos = viewMain.viewPager.currentItem
            val post = postList[pos]
            val intent = Intent(activity, FriendsStoriesActivity::class.java)
            intent.putExtra("_postType", "featured")
            intent.putExtra("_friendID", post.user.user_id)
            intent.putExtra("_playOnlySelectedUser", "1")
            intent.putExtra("_cID", categoryID)
            intent.putExtra("isRemoveProfile", true)
            intent.putExtra("friends_story", Gson().toJson(allFriendStoryList))
            startActivityForResult(intent, 101)
        } else {
            CommonUtils.getMessageDialog(getString(R.string.internetNotAvailable), activity)
        }
    }

    /**
     * The video player's double tap callback, registered in onPageSelected, toggles the like state
     * the same way a tap on the heart does.
     */
    override fun onDoubleTap() = likeDislikePost()

    private fun likeDislikePost() {
        // Sends the like request with the post's state from before the change, then cycles the
        // local state: "dislike" goes to "none", "like" goes to "dislike", and anything else goes
        // to "like", each with its own icon and heart tint. The count text set here is still the
        // old total; onSuccessLikeDisLike later replaces state and counts with the server's
        // values. The page view is looked up by a tag equal to the pager position.
        val pos = viewMain.viewPager.currentItem
        val post = postList[pos]
        mPostStoriesApiClass?.callWebServiceLikeNoneActionByMe(post.id, post.isLike, pos)
        val view = viewMain.viewPager.findViewWithTag<View>(viewMain.viewPager.currentItem)
        view.findViewById<TextView>(R.id.tvPostLikeCount).text = post.like.totalLikes
        view.findViewById<TextView>(R.id.tvLikeList).text = post.like.message
        if (post.isLike.equals("dislike", true)) {
            post.isLike = "none"
            view.findViewById<ImageView>(R.id.iv_like_post).setImageResource(R.drawable.ic_heart_white)
            view.findViewById<ImageView>(R.id.ivHeart).setColorFilter(ContextCompat.getColor(context!!, R.color.white), PorterDuff.Mode.MULTIPLY)
        } else if (post.isLike.equals("like", true)) {
            post.isLike = "dislike"
            view.findViewById<ImageView>(R.id.iv_like_post).setImageResource(R.drawable.ic_dislike_heart)
            view.findViewById<ImageView>(R.id.ivHeart).setColorFilter(ContextCompat.getColor(context!!, R.color.white), PorterDuff.Mode.MULTIPLY)
        } else {
            post.isLike = "like"
            view.findViewById<ImageView>(R.id.ivHeart).setColorFilter(ContextCompat.getColor(context!!, R.color.red_color), PorterDuff.Mode.MULTIPLY)
            view.findViewById<ImageView>(R.id.iv_like_post).setImageResource(R.drawable.ic_heart_highlight)
        }
        view.findViewById<ImageView>(R.id.iv_like_post).visibility = View.VISIBLE
        // hide the like icon again after a second
        val heartTimer = object : CountDownTimer(1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                view.findViewById<ImageView>(R.id.iv_like_post).visibility = View.GONE
            }
        }
        // Interval and total are both 1000 ms, so only onFinish has work to do, hiding the icon
        // after one second; each tap starts its own timer.
        heartTimer.start()
    }

    /**
     * Failures reported by PostStoriesApiClass are ignored, so the local like state set by
     * likeDislikePost stays as it is.
     */
    override fun onFailure(message: String?) = Unit

    override fun onSuccessLikeDisLike(mLikeDislikeNoneModel: LikeDislikeNoneModel?) {
    }

    override fun onSuccessLikeDisLike(mLikeDislikeNoneModel: LikeDislikeNoneModel, position: Int) {
        // Applies the server's like result to the post at the position sent with the request: the
        // first data entry gives total_likes, likebyme and message. If the view for that position
        // is not found, only the model changes. The sync work uses mPostId, the post of the last
        // selected page.
        val post = postList[position]
        post.like.totalLikes = mLikeDislikeNoneModel.data[0].total_likes
        post.isLike = mLikeDislikeNoneModel.data[0].likebyme
        post.like.message = mLikeDislikeNoneModel.data[0].message
        val view: View? = viewMain.viewPager.findViewWithTag<View>(position)
        callPostSyncAPI()
        if (view != null) {
            view.findViewById<TextView>(R.id.tvPostLikeCount).text = post.like.totalLikes
            view.findViewById<TextView>(R.id.tvLikeList).text = post.like.message
        }
        Log.e("Like Message", "" + post.like.message)
    }

    override fun onCommentLikeSuccess(totalCount: String?, message: String?, type: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver is registered here and removed in onDestroy, so it stays active for the
        // whole fragment lifetime, including times when the fragment has no view.
        LocalBroadcastManager.getInstance(context!!).registerReceiver(mBroadcast, IntentFilter("action_volume_manager"));
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewMain = inflater.inflate(R.layout.fragment_highlight, container, false)
        // The top spacer gets the status bar height and the options row a top margin of the same
        // height, so the options row starts below the status bar.
        CommonUtils.setStatusBarViewHeight(context, viewMain.findViewById(R.id.vTopView))

        val mLayoutParams: RelativeLayout.LayoutParams = viewMain.findViewById<RelativeLayout>(R.id.relativeHighLightOption).layoutParams as RelativeLayout.LayoutParams
        mLayoutParams.topMargin = CommonUtils.getStatusBarHeight(context)
        viewMain.findViewById<RelativeLayout>(R.id.relativeHighLightOption).layoutParams = mLayoutParams

        return viewMain
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onPause() {
        super.onPause()
        // Stops every Jzvd player when the fragment leaves the foreground; a video starts again
        // the next time onPageSelected runs.
        Jzvd.releaseAllVideos()
    }

    private fun init() {
        // Main-thread handler; the volume receiver uses it to delay hiding the volume bar.
        mHandler = Handler()
        // The arguments are read before the adapter is built and before setOfflineData runs,
        // because both take isHighLight once and would otherwise use highlight mode.
        val bundle = arguments
        if (bundle != null) {
            if (bundle.containsKey("from_discover")) {
                // Only a true value switches to discover mode; a missing key or false keeps
                // highlight mode with the highlight toolbar and options row visible.
                if (bundle.getBoolean("from_discover")) {
                    isHighLight = 0
                    viewMain.findViewById<Toolbar>(R.id.toolbarDiscover).visibility = View.VISIBLE
                    viewMain.findViewById<Toolbar>(R.id.toolbarHighLight).visibility = View.GONE
                    viewMain.findViewById<RelativeLayout>(R.id.relativeHighLightOption).visibility = View.GONE
                }
            }
        }

        initVolumeControls()
        mPostStoriesApiClass = PostStoriesApiClass(context, this)

        // The adapter receives the same postList instance, so later changes to the list appear
        // after notifyDataSetChanged; isHighLight is passed as a plain value at this point.
        highLightPagerAdapter = HighLightPagerAdapter(this@HighLightStoryFragment, context!!, postList, this@HighLightStoryFragment, this@HighLightStoryFragment, isHighLight)

        viewMain.viewPager.adapter = highLightPagerAdapter

        // ViewPager does not accept a limit below 1 and keeps one page on each side of the current
        // one anyway.
        viewMain.viewPager.offscreenPageLimit = 0
        viewMain.viewPager.overScrollMode = View.OVER_SCROLL_NEVER

        viewMain.viewPager.setOnPageChangeListener(this)
        viewMain.swipeRefreshLayout.setOnRefreshListener(this)
        // Cached posts are put on screen before the network request, and the first page of that
        // request replaces them when it arrives.
        currentIndex = 0
        setOfflineData()
        getAllPostFromWebService(currentIndex)
        onClickListener()
    }

    /**
     * call Post All Details Api for the current post
     */
    private fun callPostAllDetail() {
        // The counts come back through onSuccess, which applies them to the post at
        // mCurrentPosition; onPageSelected sets both mPostId and mCurrentPosition, so they match
        // for the selected page.
        mPostStoriesApiClass?.webServicePostAllCount(mPostId)
    }


    private fun setOfflineData() {
        // The cache file is chosen by mode, matching the file setPostData writes for that mode. A
        // non-empty cache is parsed and passed on as offline data, which setPostData neither
        // writes back nor uses to clear the list.
        val postData: String? = if (isHighLight == 0) {
            ResponseDataUtils.getInstance(activity).getResponseFromTextFile(Constant.HIGHTLIGHT_DISCOVER_POSTS)
        } else {
            ResponseDataUtils.getInstance(activity).getResponseFromTextFile(Constant.HIGHTLIGHT_POSTS)
        }
        if (!postData.isNullOrEmpty()) {

            isHightLightStoriesAvailable = true
            highLightModel = Gson().fromJson(postData, HighLightModel::class.java)
            setPostData(highLightModel, true)

        } else {

            isHightLightStoriesAvailable = false

        }
    }


    /**
     * Mirrors the device music stream volume; the broadcast receiver steps from it by one and then
     * copies back the SeekBar progress.
     */
    var currentVolume = 0
        private set
    /**
     * Last progress reported by the volume SeekBar listener, whether or not it was applied to the
     * device.
     */
    private var currentProgress = 0
    private var mAudioManager: AudioManager? = null



    private var runnable: Runnable? = null
    private fun initVolumeControls() {
        try {
            // The SeekBar range is 0 to the device's maximum music volume, so a progress value is
            // a volume step that setStreamVolume takes unchanged. Any exception here is caught and
            // only printed, leaving the bar unconfigured.
            mAudioManager = context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            requireView().findViewById<SeekBar>(R.id.sbVolume).max = mAudioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            //this code get the device current volume
            currentVolume = mAudioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
            requireView().findViewById<SeekBar>(R.id.sbVolume).progress = currentVolume
            requireView().findViewById<SeekBar>(R.id.sbVolume).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // With no posts there is no current post to check for muting, so the change is
                    // dropped and currentProgress keeps its old value.
                    if (postList.size == 0)
                        return
                    val mPost = postList[viewMain.viewPager.currentItem]

                    // For a muted post the device volume stays as it is and only the progress is
                    // recorded; otherwise the progress is written straight to the music stream
                    // with no flags.
                    if (mPost.isVideoMuted()) {
                        currentProgress = progress
                    } else {
                        currentProgress = progress
                        mAudioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC,  /*volume*/progress,  /*flags*/0)
                    }
                }


                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })
            // When the phone is in silent mode the music stream is muted after the bar has already
            // been set to the earlier volume.
            if (CommonUtils.isMobileSilent(context)) {
                CommonUtils.muteDeviceVolume(mAudioManager)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var mHandler: Handler? = null
    private var mDialog: Dialog? = null


    /**
     * The list the pager adapter reads; cleared on pull-to-refresh, on a new first page and on a
     * category change, and extended by each further page.
     */
    private var postList = ArrayList<PostsBean>()
    /**
     * Set by callWebServiceFeaturedPost when page 0 loads with a non-empty result, and passed as
     * JSON to the friend story player.
     */
    var allFriendStoryList: ListOfPostSlideShow? = null
    var isPullToRefresh: Boolean = false

    /**
     * Post and author of the last selected page, or of the first post right after a page loads;
     * used by the sync work, the counts request and the category play button.
     */
    var mPostId: String = ""
    var mUserId: String = ""
    /**
     * Hides the volume bar; the receiver removes any pending copy before posting it again, so the
     * bar disappears one second after the last volume key.
     */
    internal var mHideVolumeBar: Runnable = object : Runnable {
        override fun run() {
            requireView().findViewById<LinearLayout>(R.id.llVolumeContainer).visibility = View.GONE
        }
    }

    /**
     * Receives volume key codes in the "volume_event" extra; other codes, including the default 0,
     * are ignored. Setting the SeekBar progress runs its listener, which stores currentProgress
     * and may set the device volume, and currentVolume then takes that value: with currentVolume
     * 5, volume up sets progress 6, so both become 6. At either end the SeekBar clamps the
     * progress, so the value stops at 0 or the maximum.
     */
    internal var mBroadcast: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val volumeEvent = intent.getIntExtra("volume_event", 0)
            when (volumeEvent) {
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    requireView().findViewById<LinearLayout>(R.id.llVolumeContainer).visibility = View.VISIBLE
                    mHandler!!.removeCallbacks(mHideVolumeBar)
                    mHandler!!.postDelayed(mHideVolumeBar, 1000)
                    requireView().findViewById<SeekBar>(R.id.sbVolume).progress = currentVolume - 1
                    currentVolume = currentProgress
                    Log.d("Nora", "currentVolume " + currentVolume)
                }
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    requireView().findViewById<LinearLayout>(R.id.llVolumeContainer).visibility = View.VISIBLE
                    mHandler!!.removeCallbacks(mHideVolumeBar)
                    mHandler!!.postDelayed(mHideVolumeBar, 1000)
                    requireView().findViewById<SeekBar>(R.id.sbVolume).progress = currentVolume + 1
                    currentVolume = currentProgress
                    Log.d("Nora", "currentVolume " + currentVolume)
                }
            }
        }
    }

    lateinit var viewMain: View
    private var mPostStoriesApiClass: PostStoriesApiClass? = null
    /**
     * Kept as fields so later callbacks can reach them; onActivityResult forwards request code
     * 2020 to postTagPeopleListDialog, which must exist by then.
     */
    var postCommentListDialog: PostCommentListDialog? = null
    var postTagPeopleListDialog: PostTagPeopleListDialog? = null
    var viewPeopleListDialog: PostViewPeopleListDialog? = null
    var postLikeDisLikeDialog: PostLikeDisLikeDialog? = null
    /**
     * Built anew by openPostOptionDialog for each options tap.
     */
    lateinit var postOptionsModel: PostOptionsModel
    /**
     * Latest parsed response, from the cache file or from the server.
     */
    internal var highLightModel = HighLightModel()

    /**
     * Empty until a category is picked through request code 112; sent with the highlight,
     * featured-post and friend-story requests.
     */
    private var categoryID: String = ""


    fun onClickListener() {
        viewMain.findViewById<ImageView>(R.id.iv_options).setOnClickListener { }
        viewMain.findViewById<ImageView>(R.id.iv_discover).setOnClickListener { startActivity(Intent(context, DiscoverActivity::class.java)) }
        viewMain.findViewById<ImageView>(R.id.iv_distance).setOnClickListener { startActivity(Intent(context, DistanceActivity::class.java)) }
        viewMain.findViewById<ImageView>(R.id.iv_everyone).setOnClickListener { startActivity(Intent(context, EveryoneActivity::class.java)) }
        viewMain.findViewById<ImageView>(R.id.iv_add_friend).setOnClickListener {
            // Online, the friend request count is fetched first and passed to the search screen;
            // offline, the search screen opens straight away with the count "1".
            if (CommonUtils.isNetworkAvailable(activity)) {
                openAddFriend()
            } else {
                val intent = Intent(context, SearchUserActivity::class.java)
                intent.putExtra("requestNotificationCount", "1")
                startActivity(intent)
            }
        }

        viewMain.findViewById<ImageView>(R.id.iv_category_play).setOnClickListener {
            if (CommonUtils.isNetworkAvailable(activity)) {
                // Opens the friend story player for mUserId without the single-user flag that
                // onSwipeLeft sets.
                val intent = Intent(activity, FriendsStoriesActivity::class.java)
                intent.putExtra("_postType", "featured")
                intent.putExtra("_friendID", mUserId)
                intent.putExtra("_cID", categoryID)
                intent.putExtra("friends_story", Gson().toJson(allFriendStoryList))
                startActivityForResult(intent, 101)
            } else {
                CommonUtils.getMessageDialog(getString(R.string.internetNotAvailable), activity)
            }
        }

        viewMain.findViewById<TextView>(R.id.tv_category_name).setOnClickListener {
            // The picked category comes back in onActivityResult under request code 112.
            val intent = Intent(context, StoriesHighlightActivity::class.java)
            intent.putExtra("categoryID", categoryID)
            startActivityForResult(intent, 112)
        }

        viewMain.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity!!.onBackPressed()
        }
    }

    private fun openAddFriend() {
        // The progress dialog is made only when a context exists, so both callbacks dismiss it
        // through a null-safe call.
        var mDialogApi: RippleProgressDialog? = null
        if (context != null) {
            mDialogApi = RippleProgressDialog(context)
            mDialogApi.show()
        }

        val spc = SharedPreferenceClass(activity)
        Log.d("notificationCount", "ApiCall start")
        ApiClient.getApiInterfaceWithHeader(context).getInitialNotificationCount(
                ApiClient.toRequestBody(spc.userID.toString()),
                ApiClient.toRequestBody("all")
        ).enqueue(object : Callback<InitialNotificationCount> {
            override fun onResponse(call: Call<InitialNotificationCount>?, response: Response<InitialNotificationCount>?) {
                if (mDialogApi?.isShowing.orFalse()) {
                    mDialogApi?.dismiss()
                }
                if (response?.body() != null) {
                    val mNotificationCountData = response.body()
                    Log.d("notificationCount", "In response")
                    if (mNotificationCountData != null && mNotificationCountData.success == 1) {

                        var totalCount = 0

                        if (mNotificationCountData.data?.size.orZero() > 0) {
                            // The two counts are summed when data has an entry and at least one
                            // count is positive, otherwise 0 is sent: "2" pending and "3" info
                            // give 5. Both are parsed with toInt, which throws on non-numeric
                            // text.
                            if (mNotificationCountData.data.orEmpty()[0].friends_request_counts.pending_requests_count.toInt() > 0 || mNotificationCountData.data.orEmpty()[0].friends_request_counts.request_info_count.toInt() > 0) {
                                totalCount = mNotificationCountData.data.orEmpty()[0].friends_request_counts.pending_requests_count.toInt() + mNotificationCountData.data.orEmpty()[0].friends_request_counts.request_info_count.toInt()
                            }

                        }

                        val intent = Intent(context, SearchUserActivity::class.java)
                        intent.putExtra("requestNotificationCount", totalCount.toString())
                        startActivity(intent)
                    } else if (mNotificationCountData != null && (mNotificationCountData.success == -2 || mNotificationCountData.success == -1)) {
                        CommonUtils.forceLogout(activity)
                    }
                }
            }

            // A network failure only closes the dialog and logs, so the search screen is not
            // opened.
            override fun onFailure(call: Call<InitialNotificationCount>?, t: Throwable?) {
                if (mDialogApi?.isShowing.orFalse()) {
                    mDialogApi?.dismiss()
                }
                Log.i(TAG, "onFailure: >> $t")
                t?.printStackTrace()
                Log.d("notificationCount", "In failure")
            }
        })
    }


    /**
     * Offline, no request is made and the no-data message appears only if postList is empty.
     * Online, page 0 also refreshes the featured slide-show list. Pull-to-refresh shows the swipe
     * spinner; otherwise a blocking dialog appears for page 0 when no cached posts were shown, so
     * later pages load without it.
     */
    private fun getAllPostFromWebService(pageIndex: Int) {
        //call Featured Post as Per Category
        if (CommonUtils.isNetworkAvailable(context)) { //Internet Available
            if (pageIndex == 0)
                callWebServiceFeaturedPost()
            // A new dialog is made on each call even when it is not shown; both callbacks dismiss
            // it only if it is showing.
            val mDialog: Dialog = RippleProgressDialog(context)

            /** @isPullToRefresh is true then no need of show local dialog
             */
            if (isPullToRefresh) {
                viewMain.swipeRefreshLayout.visibility = View.VISIBLE
                viewMain.swipeRefreshLayout.isRefreshing = true
            } else if (!isHightLightStoriesAvailable && pageIndex == 0) {
                mDialog.show()
            }

            // The request sends user id, page index, category id and mode as text parts.
            ApiClient.getApiInterfaceWithHeader(context).getHighlightPost(
                ApiClient.toRequestBody("" + MyApplication.getAppPref().userID),
                ApiClient.toRequestBody("$pageIndex"),
                ApiClient.toRequestBody(categoryID),
                ApiClient.toRequestBody("" + isHighLight)).enqueue(object : Callback<HighLightModel> {
                override fun onResponse(call: Call<HighLightModel>, response: Response<HighLightModel>) {
                    val size: Int = postList.size
                    // A pull-to-refresh response clears postList before the body is checked, and
                    // the flag is reset so the next load uses the dialog path again.
                    if (isPullToRefresh) {
                        viewMain.swipeRefreshLayout.isRefreshing = false
                        postList.clear()
                        isPullToRefresh = false
                    } else {
                        if (mDialog.isShowing)
                            mDialog.dismiss()
                    }

                    if (response.body() != null) {
                        highLightModel = response.body()!!
                        Logger.debugE("ResponseAllPost--->>" + response.message())
                        Log.i("HighLightStoryFragment", "onResponse: get all post: " + Gson().toJson(response.body()))
                        // Success 1 hands the data to setPostData; -1 and -2 force a logout; any
                        // other code changes nothing further.
                        if (highLightModel.success == 1) {
                            setPostData(highLightModel, false)
                        } else if (highLightModel.success == -2) {
                            CommonUtils.forceLogout(activity)
                        } else if (highLightModel.success == -1) {
                            CommonUtils.forceLogout(activity)
                        }
                    }
                }

                override fun onFailure(call: Call<HighLightModel>, t: Throwable) {
                    // A failed request only stops the spinner or dialog; the posts already shown
                    // stay.
                    if (isPullToRefresh) {
                        viewMain.swipeRefreshLayout.isRefreshing = false
                        isPullToRefresh = false
                    } else {
                        if (mDialog.isShowing)
                            mDialog.dismiss()
                    }
                }

            })

        } else {
            // isAdded guards the resources lookup, which needs the fragment to be attached.
            if (isAdded) {
                val mMessage = resources.getString(R.string.internetNotAvailable)
                showNoDataView(mMessage)
            }

        }
    }

    private fun setPostData(highLightModel: HighLightModel, isOfflineData: Boolean) {
        // Server data is saved to the cache file for the current mode and on page 0 replaces
        // postList; cached data appends without saving or clearing. Every call with data adds the
        // posts of the first data entry, resets mPostId and mUserId to the first post of the whole
        // list, enqueues a sync and rebinds the adapter. When the first post is a video,
        // onPageSelected(0) is called directly because ViewPager does not report the initial page.
        // Empty data shows the mode's empty message, which appears only if postList is still
        // empty.
        if (!isOfflineData) {
            if (isHighLight == 0) {
                ResponseDataUtils.getInstance(activity).addDataToFile(Constant.HIGHTLIGHT_DISCOVER_POSTS, highLightModel)
            } else {

                ResponseDataUtils.getInstance(activity).addDataToFile(Constant.HIGHTLIGHT_POSTS, highLightModel)
            }
            if (currentIndex == 0)
                postList.clear()
        }
        if (highLightModel.data.size > 0) {
            viewMain.viewPager.visibility = View.VISIBLE
            Log.i(TAG, "setPostData: image Gone")
            viewMain.ll_no_data_found.visibility = View.GONE
            totalPages = highLightModel.data[0].total_pages
            postList.addAll(highLightModel.data[0].posts)

            mPostId = postList[0].id
            mUserId = postList[0].user_id
            callPostSyncAPI()
            if (viewMain.viewPager != null) {
                viewMain.viewPager.adapter!!.notifyDataSetChanged()
                if (postList[0].post_type == "video") {
                    onPageSelected(0)
                }


            }
        } else {
            if (isAdded) {
                if (isHighLight == 1) {
                    val mMessage = resources.getString(R.string.no_highlight_story_updates)
                    showNoDataView(mMessage)
                } else {
                    val mMessage = resources.getString(R.string.no_discover_story_updates)
                    showNoDataView(mMessage)
                }
            }

        }
    }

    fun animateFilterOption() {

        // Toggles the dropdown menu: a visible menu plays the bottom-to-top animation and becomes
        // GONE when it ends, while a hidden menu is made visible first so the top-to-bottom
        // animation can be seen.
        if ((viewMain.findViewById<View>(R.id.ll_highlight_dropdown_menu) as LinearLayout).visibility == View.VISIBLE) {
            Log.i(TAG, "animation: visible condition satisfied")

            val animFadeOut = AnimationUtils.loadAnimation(context, R.anim.anim_bottom_to_top);
            viewMain.findViewById<LinearLayout>(R.id.ll_highlight_dropdown_menu).startAnimation(animFadeOut);
            animFadeOut.setAnimationListener(object : Animation.AnimationListener {

                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationRepeat(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    viewMain.ll_highlight_dropdown_menu.visibility = View.GONE
                }
            })

        } else {

            Log.i(TAG, "animation: oin else")


            viewMain.findViewById<LinearLayout>(R.id.ll_highlight_dropdown_menu).visibility = View.VISIBLE
            val animFadeIn = AnimationUtils.loadAnimation(context, R.anim.anim_top_to_bottom);
            viewMain.findViewById<LinearLayout>(R.id.ll_highlight_dropdown_menu).startAnimation(animFadeIn);

            animFadeIn.setAnimationListener(object : Animation.AnimationListener {

                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                }
            })
        }
    }

    override fun closeDialog(isClosedActivity: Boolean) {
        // Refreshes the counts of the selected post after a dialog closes, so likes, comments or
        // tags changed inside it show up through onSuccess.
        callPostAllDetail()
    }

    override fun onItemViewClick(view: View?, poisition: Int) {
        // The position comes from the adapter and indexes postList directly; each branch builds a
        // new dialog per tap and registers this fragment for its results.
        val post = postList[poisition]
        Log.e("HighLightStory", post.isLike)

        when (view!!.id) {
            R.id.rlPostComment -> {
                // The comment count is parsed as an integer, so totalComments must be decimal
                // text.
                postCommentListDialog = PostCommentListDialog(activity!!, post.id, Integer.parseInt(post.comment.totalComments), false, this)
                postCommentListDialog!!.setCommentListener(this)

                if (postCommentListDialog!!.isShowing == false) {
                    postCommentListDialog?.show()
                }
            }

            R.id.rlPostTag -> {
                // Unlike the other dialogs, the tag dialog receives the fragment itself rather
                // than the activity.
                postTagPeopleListDialog = PostTagPeopleListDialog(this@HighLightStoryFragment, post.id, this@HighLightStoryFragment, false)
                postTagPeopleListDialog!!.setTagUntagCallBack(this)
                if (postTagPeopleListDialog!!.isShowing == false) {
                    postTagPeopleListDialog?.show()
                }
            }

            R.id.rlPostLike, R.id.tvLikeList -> {
                postLikeDisLikeDialog = PostLikeDisLikeDialog(activity!!, post.id, post.like.totalLikes, this)
                postLikeDisLikeDialog!!.setCommentListener(this)
                if (postLikeDisLikeDialog!!.isShowing == false) {
                    postLikeDisLikeDialog?.show()
                }
            }

            R.id.ivHeart -> {
                likeDislikePost()
            }

            R.id.llWhoView -> {
                viewPeopleListDialog = PostViewPeopleListDialog(activity!!, post.id, this)
                if (viewPeopleListDialog!!.isShowing == false) {
                    viewPeopleListDialog?.show()
                }
            }

            // Taps on the post thumbnails behave like a left swipe.
            R.id.iv_user_one, R.id.iv_user_two, R.id.iv_user_three, R.id.iv_user_four, R.id.iv_user_five, R.id.iv_user_six -> {
                onSwipeLeft()
            }

            R.id.iv_more_option -> {
                openPostOptionDialog(post.id, post.post_type, post.post_text, post.original_image, post.original_video, post.edited_image
                        , post.edited_video, post.is_tagged, post.mute_notification)
            }
        }

    }

    private fun openPostOptionDialog(postId: String, post_type: String, post_text: String, original_image: String, original_video: String, edited_image: String, edited_video: String, is_tagged: String, mute_notification: String) {
        // Copies the post fields into a fresh PostOptionsModel; setHideListAndMute gets true only
        // when is_tagged is the exact string "true". The dialog calls requestForPermission on this
        // fragment through the listener set below.
        CommonUtils.hideSoftKeyboard(activity)
        postOptionsModel = PostOptionsModel()
        postOptionsModel.setPostType(post_type)
        postOptionsModel.setPostId(postId)
        postOptionsModel.setTextPost(post_text)
        postOptionsModel.setOriginalImageUrl(original_image)
        postOptionsModel.setOriginalVideoUrl(original_video)
        postOptionsModel.setEditedImageUrl(edited_image)
        postOptionsModel.setEditedVideoUrl(edited_video)
        postOptionsModel.setMute_notification(mute_notification)
        postOptionsModel.setHideListAndMute(is_tagged == "true")


        postOptionsDialog = OtherHighlightPostOptionsDialog(context!!, activity!!, postOptionsModel)
        postOptionsDialog.setPermissionListener(this)
        postOptionsDialog.show()
    }


    /**
     * This callback is invoked when the page is being scrolled.
     * This will be invoked while view pager is scrolling. event will be fired continuously  until the page settles.
     * Once page settled [onPageSelected] callback will be invoked.
     */


    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Fires repeatedly while swiping and only logs the position.
        Log.d("onPageScrolled", position.toString())
    }

    /**
     * This callback is invoked once the page is set.
     */

    override fun onPageSelected(position: Int) {
        // Every player is stopped first so that only the newly selected page can play.
        Jzvd.releaseAllVideos()

        mCurrentPosition = position

        val mPostBeanData = postList[position]
        mPostId = mPostBeanData.id
        mUserId = mPostBeanData.user_id

        Log.i(TAG, "onPageSelected: List Size" + postList.size)
        Log.i(TAG, "onPageSelected: " + (postList.size == position + 1))

        //pagination code
        if (postList.size == position + 1) {
            // Paging starts when the last loaded post is selected. With totalPages 3 and
            // currentIndex 0, reaching the end makes it 1 and loads page 1, then 2 and page 2; at
            // the next end it becomes 3 and, since 3 is not below 3, nothing loads, and once it
            // equals totalPages it stops growing.
            if (totalPages != currentIndex) {
                currentIndex += 1
                Log.i(TAG, "onPageSelected: API call with index: $currentIndex")
                if (currentIndex < totalPages)
                    getAllPostFromWebService(currentIndex)
            }
        }

        //for Video start of HighLights

        try { // Case of Multiclip or video in HighLights
            // Video and multiclip posts start the player on the page tagged with this position; if
            // that page is not found, the caught exception just skips playback.
            if (mPostBeanData.post_type == "video" || mPostBeanData.post_type == "multiclip") {
                val view = viewMain.viewPager.findViewWithTag<View>(position)
                view.findViewById<JzvdStd>(R.id.videoPlayer).startVideo()
                view.findViewById<JzvdStd>(R.id.videoPlayer).setDoubleClickCallBack(this@HighLightStoryFragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //for Video end

        //for Text Post's Animation Video Start
        if (mPostBeanData.post_type == "text") {
            // Text posts play their animated background in a separate player view with the same
            // double tap callback.
            try {
                val view = viewMain.viewPager.findViewWithTag<View>(position)
                view.findViewById<JzvdStd>(R.id.ivTextPostVideo).startVideo()
                view.findViewById<JzvdStd>(R.id.ivTextPostVideo).setDoubleClickCallBack(this@HighLightStoryFragment)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        //for handling mute data
        val mPageView: View? = viewMain.viewPager.findViewWithTag<View>(position)
        if (mPageView != null) {
            // A text post whose subtype is "video" is marked unmuted and the adapter unmutes it on
            // the found page.
            if (mPostBeanData.post_text_subtype == "video") {
                mPostBeanData.setVideoMuted(false)
                highLightPagerAdapter.unMuteVideoOnPageChange(mPageView, position)

            }
        }

        // Database work runs on a new thread instead of the main thread; the stored last sync time
        // is read first, with a missing value as 0, and written back so inserting the details
        // keeps it.
        object : Thread() {
            override fun run() {
                val postRepository = PostRepository()
                val lastSyncTimeInDB: Long = postRepository.getLastSyncTime(mPostBeanData.id).orZero()
                Log.d("HighLight :LastSyncTime", lastSyncTimeInDB.toString())
                postRepository.insertPostDetail(
                        PostDetails(
                                mPostBeanData.id, mPostBeanData.category_id,
                                mPostBeanData.category_name, "",
                                "", mPostBeanData.edited_image,
                                mPostBeanData.edited_video, "",
                                mPostBeanData.highlight_date, mPostBeanData.isLike,
                                mPostBeanData.isRead, "",
                                mPostBeanData.mute_notification, mPostBeanData.original_image,
                                mPostBeanData.original_video, mPostBeanData.post_count,
                                mPostBeanData.post_lat, mPostBeanData.post_lng,
                                mPostBeanData.post_location, mPostBeanData.post_text,
                                mPostBeanData.post_type, "",
                                "", mPostBeanData.total_views,
                                "", mPostBeanData.video_thumb,
                                mPostBeanData.post_link_url, mPostBeanData.post_link_url_description,
                                mPostBeanData.post_background_id, mPostBeanData.post_text_thumb,
                                mPostBeanData.background_image_url, mPostBeanData.post_text_subtype,
                                lastSyncTimeInDB
                        )
                )
                // Runs on this worker thread and uses mPostId, the post of the most recent
                // selection at the time it runs.
                callPostSyncAPI()
            }
        }.start()

        //call add count Api
        mPostStoriesApiClass?.callWebServiceAddViewCount(postList[position].id, position)

        // Pull-to-refresh is allowed only on the first page, so a downward swipe on other pages
        // does not reload the list.
        viewMain.swipeRefreshLayout.isEnabled = position == 0
    }

    /**
     * Called when the scroll state changes.
     *
     * [state] The new scroll state.
     */
    override fun onPageScrollStateChanged(state: Int) {
        // Only logs the new scroll state.
        Log.e("state", "p0 $state")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request 2020 passes the picker result to the tag dialog, which a tag tap must have
        // created first.
        if (resultCode == Activity.RESULT_OK && requestCode == 2020) {
            postTagPeopleListDialog!!.callWebserviceTagUnTagUser(data)
        } else if (resultCode == Activity.RESULT_OK && requestCode == 112) {
            // A category pick resets to page 0 and empties postList, rebinding the adapter before
            // the new request so the old category's posts disappear at once. The id extra is
            // asserted non-null, and the name is decoded with CommonUtils.decodeString for
            // display.
            val bundle = data!!.extras
            if (bundle!!.containsKey("selected_category_id")) {
                categoryID = bundle.getString("selected_category_id")!!
                val categoryName = CommonUtils.decodeString(bundle.getString("selected_category_name"))
                viewMain.tv_category_name.text = categoryName
                currentIndex = 0
                postList.clear()
                viewMain.viewPager.adapter!!.notifyDataSetChanged()
                getAllPostFromWebService(currentIndex)
            }
        }
    }

    fun showNoDataView(message: String) {
        // The message is shown only when no posts are loaded; with posts present the pager stays
        // visible, so a failed or empty load does not hide what is already shown.
        if (postList.isEmpty()) {
            viewMain.viewPager.visibility = View.INVISIBLE
            Log.i(TAG, "setPostData: image VISIBLE")
            viewMain.ll_no_data_found.visibility = View.VISIBLE
            viewMain.tv_no_data.text = message
        } else {
            viewMain.viewPager.visibility = View.VISIBLE
            Log.i(TAG, "setPostData: image INVISIBLE")
            viewMain.ll_no_data_found.visibility = View.INVISIBLE
        }
    }


    private fun callPostSyncAPI() {

        // The one-time sync needs a connected network, so WorkManager holds it until one is
        // available; it receives the post id and the enqueue time in milliseconds.
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        val data = Data.Builder()
                .putString("post_id", mPostId)
                .putLong("sync_time_for_next_call", System.currentTimeMillis())
                .build()

        val syncRequest = OneTimeWorkRequest.Builder(PostAllDataSyncWorker::class.java)
                .setConstraints(constraints)
                .setInputData(data)
                .build()

        WorkManager.getInstance().enqueue(syncRequest)

        // LiveData.observe must be called on the main thread, and this method also runs from the
        // worker thread in onPageSelected, so the observer is posted to the main looper. The empty
        // observer is tied to the fragment's lifecycle.
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                WorkManager.getInstance().getWorkInfoByIdLiveData(syncRequest.id).observe(this@HighLightStoryFragment, Observer { })
            }
        })

    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mBroadcast);
    }


    /**
     * Called by the post options dialog to request the storage permission.
     */
    override fun requestForPermission(`object`: Any?, permissionType: Int, action: Int) {

        // Only permission type 662 is handled: the storage permission is requested through the
        // activity, and the options model and action are kept in postOptionsModelForPermission and
        // mediaType. The object must be a PostOptionsModel or the cast throws; other types are
        // ignored.
        if (permissionType.equals(662)) {
            CommonUtils.requestStoragePermission(activity)
            postOptionsModelForPermission = `object` as PostOptionsModel
            mediaType = action
        }

    }

    /**
     * method uses to call Featured Post API for the selected category
     */
    private fun callWebServiceFeaturedPost() {
        // Fetches page 0 of the friends' post slide show for the current category.
        // allFriendStoryList changes only on success 1 with data, so an empty or failed reply
        // keeps the previous list; exceptions while building the request are caught and printed.
        var map: MutableMap<String, RequestBody?>
        try {
            map = HashMap()
            map["user_id"] = ApiClient.toRequestBody("" + MyApplication.getAppPref().userID)
            map["category_id"] = ApiClient.toRequestBody(categoryID)
            map["page_index"] = ApiClient.toRequestBody("0")

            ApiClient.getApiInterfaceWithHeader(context).listOfFriendsPostSlideShow(map).enqueue(object : Callback<ListOfPostSlideShow> {
                override fun onResponse(call: Call<ListOfPostSlideShow>, response: Response<ListOfPostSlideShow>) {
                    Log.i(TAG, "onResponse: Called ####")
                    if (response.body() != null) {
                        val mData = response.body()
                        if (mData!!.success == 1) {
                            if (mData.data.size > 0) {
                                allFriendStoryList = mData
                            }

                        }
                    }
                }

                override fun onFailure(call: Call<ListOfPostSlideShow>, t: Throwable) {

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Log tag taken from the runtime class's simple name.
     */
    private val TAG: String = javaClass.simpleName
}
