/*
 * Plays friends' stories one user at a time in a pager. The story data arrives in one of two ways:
 * as JSON in the "friends_story" extra, or from a category-list request whose callback then
 * fetches the posts. setStoriesData picks the user group to start from. setSinglePostData turns
 * that group into the pager's pages in arrayPost, and setMultiplePostData steps to the next or
 * previous group. Each page change refreshes the footer counts, menus and category ticks, and
 * appends the post id to strRawPosts. Those ids are sent as view counts before the screen closes
 * or moves on to the next group. Server calls go through PostStoriesApiClass and come back through
 * the PostStoriesApiCallBack methods at the end. Several indexes and flags are static, so they
 * keep their values across instances.
 */
package com.cybetix.android.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import cn.jzvd.Jzvd;

import com.cybetix.android.ActivityDialog.PostCommentListDialog;
import com.cybetix.android.ActivityDialog.PostLikeDisLikeDialog;
import com.cybetix.android.ActivityDialog.PostTagPeopleListDialog;
import com.cybetix.android.ActivityDialog.PostViewPeopleListDialog;
import com.cybetix.android.ActivityDialog.PrivacyDialogSlideViewpager;
import com.cybetix.android.ActivityDialog.ReplyToStoriesDialog;
import com.cybetix.android.ActivityDialog.RequestAbusePopup;
import com.cybetix.android.Adapter.FriendsStoriesAdapter;
import com.cybetix.android.Adapter.ListOfAttendedEventListAdapter;
import com.cybetix.android.Adapter.ListOfCategoriesAdapter;
import com.cybetix.android.ApiClass.PostStoriesApiClass;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.CustomNonSwipeableViewPager;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.CustomClass.SoftKeyboardStateWatcher;
import com.cybetix.android.Interface.PerformCustomClickListener;
import com.cybetix.android.Interface.PostDialogCloseCallBack;
import com.cybetix.android.Interface.PostStoriesApiCallBack;
import com.cybetix.android.Interface.PrivacyCategoryListener;
import com.cybetix.android.Model.AddViewCountModel;
import com.cybetix.android.Model.AllPostModel;
import com.cybetix.android.Model.AttendedEventList;
import com.cybetix.android.Model.DeletePostModel;
import com.cybetix.android.Model.EditPostModel;
import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.Model.FriendListModel;
import com.cybetix.android.Model.LikeDislikeNoneModel;
import com.cybetix.android.Model.ListOfPostSlideShow;
import com.cybetix.android.Model.PostCommonResponse;
import com.cybetix.android.Model.StoryPostDataModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Service.BackgroundFileDownloadService;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SwipeBackLayout;
import com.cybetix.android.workManagerClasses.PostAllDataSyncWorker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Story viewer that acts as the click listener for its own footer and more-option views. It is
 * also the swipe-back listener, and it receives the API callbacks and dialog-close callbacks that
 * it hands to PostStoriesApiClass and the dialogs.
 */
public class FriendsStoriesActivity extends ParentAppCompatActivity implements View.OnClickListener, SwipeBackLayout.SwipeBackListener, PrivacyCategoryListener
        , ListOfAttendedEventListAdapter.onForceLogout, PostStoriesApiCallBack, PostDialogCloseCallBack, PerformCustomClickListener {
    private static final String TAG = StoriesActivity.class.getSimpleName();
    /**
     * Static flags shared by every instance. isPostMine caches the last result of isMyPost.
     * isAllReadPost is set by setSinglePostData for the group being shown. setAllData sets
     * isMeTaggedInPost to true when the user is tagged.
     */
    private static boolean isPostMine = true, isAllReadPost, isMeTaggedInPost = false;
    /**
     * Index into mAllPostArray of the user group now shown. setStoriesData sets it,
     * setMultiplePostData moves it by one, and setActivityResult and onSuccessDeletePost read it.
     */
    public static int currantUserIndex = 0;
    /**
     * Index in arrayPost of the first unread post of the group. onPageSelected jumps there when
     * page 1 is reached and then resets it to 0, so the jump happens once per group.
     */
    private static int startIndex = 0;
    public static final int POST_TIME = 2500;
    /**
     * Number of pages in arrayPost. moveToNextView treats position + 1 == intTotalPost as the last
     * page.
     */
    public int intTotalPost;
    public LinearLayout commonFooterAllPostDetail, linearMoreContent;
    private LinearLayout ll_me_only, llCategoriesView, llEventLayout, linearMutePostMoreOption, llVolumeContainer;
    public RelativeLayout relativeParentSwipePost, relativeCheckNotFeaturedMoreOption, relativeCheckFeaturedMoreOption;
    private TextView tvHashtagLabel, txtMutePostMoreOption, tvVisibleLabel, tvDownloadLabel, tvActivityLabel, tvPostViewCount, tvCommentCount, tvPostLikeCount, tvPostTagCount, tvCommentList,
            tvTagList, tvLikeList, txtDownloadOriginalMoreOption, txtDownloadEditedMoreOption, txtReportPostMoreOption, txtDeletePostMoreOption, tvPostReply, tvCommentReply;
    public LinearLayout rlPostComment;
    private LinearLayout linearDeletePostMoreOption, linearDownLoadEditedMoreContent;
    private LinearLayout rlPostViewPeople;
    public LinearLayout rlPostLike;
    public LinearLayout rlPostTag;
    private ImageView ivHeart, ivMore, imgCheckNotFeaturedMoreOption, imgCheckFeaturedMoreOption, imgTickMutePostMoreOption, imgBackFullScreenText;
    private View dividerDeletePostMoreOption, dividerDownloadOriginalMoreOption;
    private RecyclerView rvAttendetingEvent, mRecyclerViewCategoryList;
    /**
     * Index in arrayPost of the page on screen. Every footer and more-option action reads the post
     * at this index.
     */
    private int position = 0;
    /**
     * Set by onSuccessDeletePost and returned under "DeletePost" by setActivityResult.
     */
    private boolean isDeletePostActionPerformed = false;
    private Handler handler;
    /**
     * Request code checked in onActivityResult to route a result to the tag dialog.
     */
    private final int ADD_MEMBER = 2020;
    //..................Volume...........................................
    private AudioManager mAudioManager;
    private PostStoriesApiClass mPostStoriesApiClass;
    private FriendsStoriesAdapter mFriendsStoriesAdapter;
    private LikeDislikeNoneModel mLikeDislikeNoneModel;
    private RippleProgressDialog mProgressDialog;
    private ListOfCategoriesAdapter mListOfCategoriesAdapter;
    private AddViewCountModel mAddViewCountModel;
    private DeletePostModel mDeletePostModel;
    private RequestAbusePopup mDialogReportPost;
    private PrivacyDialogSlideViewpager dialogPrivacy;
    private Runnable runnable;
    private Handler mHandler;
    /**
     * Id of the last category chosen (intSelectedCategoryID), the views of the current post
     * (intTotalViews) and the last known music-stream volume (currentVolume). currentVolume is the
     * base for each volume-key step.
     */
    private int intSelectedCategoryID = 0, intTotalViews, currentVolume = 0;
    private Dialog mDialog, mDialogDeletePost;
    /**
     * Per-post values copied by setAllData from the current post. strRawPosts is a comma-separated
     * list of viewed post ids without duplicates, such as "12,15,20", sent with
     * callWebServiceAddViewCount. strPlayOnlySelectedUser "1" keeps only strFriendID's groups.
     */
    private String likeByMe, totalLikes, userPostText, postId = "", categoryId = "", featureType = "", mute_notification = "off", strEndDate = "", strFriendID = "", strPostType = "",
            strRawPosts = "", strStartDate = "", strEventID = "", strPlayOnlySelectedUser = "", postCategoriesId;
    private int totalComments;
    private boolean isPostFeaturedSelected = false, isKeyboardOpen = false;
    private ArrayList<String> taggedPeopleArrayList = new ArrayList<>();
    private ArrayList<FriendListModel.DataEntity> taggedUserIdsArrayList = new ArrayList<>();
    private ArrayList<VideoView> mTempViewViewList = new ArrayList<>();
    /**
     * Pages of the pager for the current user group. Unless isRemoveProfile is set, index 0 holds
     * a clone of the first post typed "4", so real posts sit one index higher than in the group's
     * own post list.
     */
    private ArrayList<ListOfPostSlideShow.DataBean.PostsBean> arrayPost = new ArrayList<>();
    private ArrayList<AttendedEventList.DataBean.EventBean> attendedArrayList = new ArrayList<>();
    private ArrayList<FeaturedProfile.DataEntity> arrayCategoryList = new ArrayList<>();
    /**
     * One DataBean per user, each carrying that user's posts and an all-read flag, in server
     * order.
     */
    private ArrayList<ListOfPostSlideShow.DataBean> mAllPostArray = new ArrayList<>();
    private CustomNonSwipeableViewPager mViewPager;
    private SeekBar sbVolume;
    /**
     * startStoryAllread records whether the group the viewer opened on was already fully read.
     * isActivityClose marks that the view-count reply should finish the screen rather than
     * advance.
     */
    private boolean startStoryAllread, isActivityClose;
    private boolean isRemoveProfile = false;
    private ListOfAttendedEventListAdapter listOfAttendedEventListAdapter;

    /**
     * Set only from the "friends_story" extra. When non-null, onCreate shows it at once and
     * onSuccessCategoriesList skips the post request.
     */
    ListOfPostSlideShow mListOfPostSlideShow = null;
    /**
     * Listens for "file_download_broadcast" from the download service. It reads the file name but
     * takes no other action.
     */
    private BroadcastReceiver mFileDownloadloadReciever = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("filename") != null) {
                Log.i(TAG, "File Download Receiver ");
                String fileName = intent.getStringExtra("filename");
            }
        }
    };

    /**
     * Registers the download receiver, which onDestroy unregisters. It also resets the volume bar
     * on each start so the bar matches the current stream volume.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(mContext)
                .registerReceiver((mFileDownloadloadReciever),
                        new IntentFilter("file_download_broadcast")
                );

        initVolumeControls();
    }

    /**
     * Hides the volume bar. onKeyDown removes and reposts it on each key press, so the bar hides
     * one second after the last press.
     */
    Runnable mHideVolumeBar = new Runnable() {
        @Override
        public void run() {
            llVolumeContainer.setVisibility(View.GONE);
        }
    };
    /**
     * Kept so initialization can tell a first start from a re-creation with saved state.
     */
    private Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.savedInstanceState = savedInstanceState;
        mContext = this;
        mActivity = this;
        setContentView(R.layout.activity_swipe_friends_post);
        // Created before getIntentData and initialization because initialization already uses it
        // to fetch categories.
        mPostStoriesApiClass = new PostStoriesApiClass(FriendsStoriesActivity.this, this);
        // The order matters. The intent data must be read before the views are bound, and the
        // views must be bound before setStoriesData fills the pager and uses the progress dialog.
        getIntentData();
        keyboardListener();
        initialization();
        if (mListOfPostSlideShow != null) {
            setStoriesData(mListOfPostSlideShow);
        }
    }

    /**
     * Reads the optional extras. A missing extra leaves the field at its default, for example ""
     * for strFriendID, which makes setStoriesData start at the first group.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // Handler used by onKeyDown to schedule hiding the volume bar.
        handler = new Handler();

        if (intent.getStringExtra("_friendID") != null) {
            strFriendID = intent.getStringExtra("_friendID");
            if (!strFriendID.equalsIgnoreCase("")) {
                // A non-empty friend id is also stored globally. A non-numeric value throws
                // NumberFormatException here.
                Constant.otherUserId = Integer.parseInt(strFriendID);
            }
            Log.i(TAG, "onCreate: strFriendID >> " + strFriendID);

        }
        if (intent.getStringExtra("_playOnlySelectedUser") != null) {
            strPlayOnlySelectedUser = intent.getStringExtra("_playOnlySelectedUser");
            Log.i(TAG, "onCreate: strPlayOnlySelectedUser >> " + strPlayOnlySelectedUser);

        }
        if (intent.getStringExtra("_postType") != null) {
            strPostType = intent.getStringExtra("_postType");
            Log.i(TAG, "onCreate: strPostType >> " + strPostType);
        }
        if (intent.getStringExtra("_cID") != null) {
            postCategoriesId = intent.getStringExtra("_cID");
            Log.e(TAG, "getIntentData: cID" + postCategoriesId);
        }
        if (intent.hasExtra("isRemoveProfile")) {
            isRemoveProfile = intent.getBooleanExtra("isRemoveProfile", false);
            Log.i(TAG, "onCreate: isRemoveProfile>> " + isRemoveProfile);

        }

        if (intent.hasExtra("friends_story")) {
            String mData = intent.getStringExtra("friends_story");
            // Gson maps the JSON onto ListOfPostSlideShow. onCreate then shows it without a
            // network request.
            mListOfPostSlideShow = new Gson().fromJson(mData, ListOfPostSlideShow.class);
        }
    }

    /**
     * Records in isKeyboardOpen whether the soft keyboard over the root layout is open.
     */
    private void keyboardListener() {
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(findViewById(R.id.relativeParentSwipePost));
// Add listener
        softKeyboardStateWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                Log.e("Keyboard", "open");
                isKeyboardOpen = true;
            }

            @Override
            public void onSoftKeyboardClosed() {
                Log.e("Keyboard", "ic_event_close");
                isKeyboardOpen = false;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the application's current activity and resumes the adapter's
        // video.
        MyApplication.getInstance().setCurrentActivity(FriendsStoriesActivity.this);
        if (mFriendsStoriesAdapter != null) mFriendsStoriesAdapter.playVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the video and removes the keyboard and any open progress or privacy dialog before
        // the screen goes to the background.
        if (mFriendsStoriesAdapter != null) mFriendsStoriesAdapter.pauseVideo();
        CommonUtils.hideSoftKeyboard(mActivity);
        try {
            if ((mProgressDialog != null && mProgressDialog.isShowing()))
                mProgressDialog.dismiss();
            if (dialogPrivacy != null && dialogPrivacy.isShowing()) dialogPrivacy.dismiss();
            // Resetting the bar to currentVolume fires the seek listener, which writes that value
            // back into the music stream.
            sbVolume.setProgress(currentVolume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                break;

            case KeyEvent.KEYCODE_VOLUME_UP:
                {
                    llVolumeContainer.setVisibility(View.VISIBLE);
                    handler.removeCallbacks(mHideVolumeBar);
                    handler.postDelayed(mHideVolumeBar, 1000);
                    // SeekBar clamps progress to 0 and its max, so at the top or bottom the value
                    // does not change.
                    sbVolume.setProgress(currentVolume + 1);
                    currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    return true;
                }

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                {
                    llVolumeContainer.setVisibility(View.VISIBLE);
                    handler.removeCallbacks(mHideVolumeBar);
                    handler.postDelayed(mHideVolumeBar, 1000);
                    sbVolume.setProgress(currentVolume - 1);
                    currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    return true;
                }

            default:
                return false;
        }
        return true;
    }

    /**
     * Builds a new adapter over arrayPost each time a group is loaded, rather than notifying the
     * old one. arrayPost must not be empty, because the category check reads the current item.
     */
    private void notifyChangedData() {
        mFriendsStoriesAdapter = new FriendsStoriesAdapter(FriendsStoriesActivity.this, this, arrayPost);
        mViewPager.setAdapter(mFriendsStoriesAdapter);
        mViewPager.setOffscreenPageLimit(0);
        manageVisibilityOfCategoryView(mViewPager.getCurrentItem());

    }


    /**
     * Posts are fetched only when a network is available. Offline the pager stays empty.
     */
    private void callWebService() {
        if (CommonUtils.hasNetworkAvailable(FriendsStoriesActivity.this)) {
            callWebServiceFeaturedPost();
        }
    }

    /**
     * On a first start it fetches categories, and that callback then fetches posts. On re-creation
     * it restores the lists, indexes and flags saved in onSaveInstanceState under the same keys.
     * It falls back to fetching when no posts were saved.
     */
    public void initialization() {
        bindView();
        setListener();
        if (savedInstanceState == null) {
            mPostStoriesApiClass.callWebServiceCatgoryList(false);
        } else {
            arrayCategoryList.clear();
            // The list is replaced by the one from the bundle, so the adapter built in bindView
            // still holds the old list. A new category adapter is set further down for that
            // reason.
            arrayCategoryList = savedInstanceState.getParcelableArrayList("arrayCategoryList");
            Log.i(TAG, "initialization: ARRAYLIST  " + arrayCategoryList.size());
            arrayPost = savedInstanceState.getParcelableArrayList("arrayPost");
            mAllPostArray = savedInstanceState.getParcelableArrayList("mAllPostArray");
            position = savedInstanceState.getInt("position");
            strRawPosts = savedInstanceState.getString("strRawPosts");
            // The page count is recomputed from the restored posts rather than read from the saved
            // "intTotalPost".
            intTotalPost = arrayPost.size();
            startIndex = savedInstanceState.getInt("startIndex");
            isAllReadPost = savedInstanceState.getBoolean("isAllReadPost");
            startStoryAllread = savedInstanceState.getBoolean("startStoryAllread");
            if (arrayPost.size() > 0) {
                postId = arrayPost.get(0).getPost_id();
                // Refreshes the counts for the first post and queues its sync before the pager is
                // rebuilt.
                closeDialog(false);
                callPostSyncAPI();
                notifyChangedData();
                mListOfCategoriesAdapter = new ListOfCategoriesAdapter(mContext, FriendsStoriesActivity.this, arrayCategoryList, Constant.FOR_SLIDE_FRIENDS_SHOW);
                mRecyclerViewCategoryList.setAdapter(mListOfCategoriesAdapter);
                if (position == 0) {
                    arrayPost.get(position).getPost_type().equals("video");
                }
            } else {
                mPostStoriesApiClass.callWebServiceCatgoryList(false);
            }
        }
    }


    /**
     * Looks up the views and wires the footer rows, list labels and heart to onClick. The pager
     * listener is attached as soon as the pager is found. The more button toggles the option panel
     * through showMoreContent.
     */
    private void bindView() {
        mProgressDialog = new RippleProgressDialog(mActivity);
        ll_me_only = (LinearLayout) findViewById(R.id.ll_me_only);
        llCategoriesView = (LinearLayout) findViewById(R.id.llCategoriesView);
        // The "me only" row starts hidden, though setListener still wires it to open the privacy
        // dialog.
        ll_me_only.setVisibility(View.GONE);
        mViewPager = (CustomNonSwipeableViewPager) findViewById(R.id.swipePager);
        setViewpagerListener();
        commonFooterAllPostDetail = (LinearLayout) findViewById(R.id.ll_bottom_post_layout);
        linearMoreContent = (LinearLayout) findViewById(R.id.linearParentCommonMoreOption);
        linearMutePostMoreOption = (LinearLayout) findViewById(R.id.linearMutePostMoreOption);
        llVolumeContainer = (LinearLayout) findViewById(R.id.ll_volume_container);

        relativeParentSwipePost = (RelativeLayout) findViewById(R.id.relativeParentSwipePost);

        relativeCheckFeaturedMoreOption = (RelativeLayout) findViewById(R.id.relativeCheckFeaturedMoreOption);
        relativeCheckNotFeaturedMoreOption = (RelativeLayout) findViewById(R.id.relativeCheckNotFeaturedMoreOption);
        linearDownLoadEditedMoreContent = (LinearLayout) findViewById(R.id.linearDownLoadEditedMoreContent);
        imgBackFullScreenText = (ImageView) findViewById(R.id.imgBackFullScreenText);
        imgBackFullScreenText.setVisibility(View.GONE);

        imgCheckFeaturedMoreOption = (ImageView) findViewById(R.id.imgCheckFeaturedMoreOption);
        imgCheckNotFeaturedMoreOption = (ImageView) findViewById(R.id.imgCheckNotFeaturedMoreOption);
        imgTickMutePostMoreOption = (ImageView) findViewById(R.id.imgTickMutePostMoreOption);

        txtDownloadOriginalMoreOption = (TextView) findViewById(R.id.txtDownloadOriginalMoreOption);
        txtDownloadEditedMoreOption = (TextView) findViewById(R.id.txtDownloadEditedMoreOption);
        txtDeletePostMoreOption = (TextView) findViewById(R.id.txtDeletePostMoreOption);
        txtReportPostMoreOption = (TextView) findViewById(R.id.txtReportPostMoreOption);
        sbVolume = (SeekBar) findViewById(R.id.sb_volume);
        linearDeletePostMoreOption = (LinearLayout) findViewById(R.id.linearDeletePostMoreOption);
        dividerDeletePostMoreOption = findViewById(R.id.dividerDeletePostMoreOption);
        dividerDownloadOriginalMoreOption = findViewById(R.id.dividerDownloadOriginalMoreOption);
        mRecyclerViewCategoryList = (RecyclerView) findViewById(R.id.recyclerViewListCategory);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerViewCategoryList.setLayoutManager(mLayoutManager);
        mRecyclerViewCategoryList.setItemAnimator(new DefaultItemAnimator());
        // First category adapter over the still-empty list. onSuccessCategoriesList fills the same
        // list later.
        mListOfCategoriesAdapter = new ListOfCategoriesAdapter(mContext, FriendsStoriesActivity.this, arrayCategoryList, Constant.FOR_SLIDE_FRIENDS_SHOW);
        mRecyclerViewCategoryList.setAdapter(mListOfCategoriesAdapter);
        linearMoreContent.setVisibility(View.GONE);
        llEventLayout = (LinearLayout) findViewById(R.id.ll_event);
        rvAttendetingEvent = (RecyclerView) findViewById(R.id.recyclerEvent);
        // The attended-event list scrolls horizontally. It is filled by
        // onSuccessAttendedEventList.
        rvAttendetingEvent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvAttendetingEvent.setItemAnimator(new DefaultItemAnimator());
        listOfAttendedEventListAdapter = new ListOfAttendedEventListAdapter(mContext, attendedArrayList, FriendsStoriesActivity.this);
        rvAttendetingEvent.setAdapter(listOfAttendedEventListAdapter);
        tvVisibleLabel = (TextView) findViewById(R.id.tvVisibleLabel);
        tvDownloadLabel = (TextView) findViewById(R.id.tvDownloadLabel);
        tvActivityLabel = (TextView) findViewById(R.id.tvActivityLabel);
        tvHashtagLabel = (TextView) findViewById(R.id.tvHashtagLabel);
        txtMutePostMoreOption = (TextView) findViewById(R.id.txtMutePostMoreOption);
        tvPostViewCount = (TextView) findViewById(R.id.tv_post_view_count);
        tvCommentCount = (TextView) findViewById(R.id.tvCommentCount);
        tvPostLikeCount = (TextView) findViewById(R.id.tv_post_like_count);
        tvPostTagCount = (TextView) findViewById(R.id.tv_post_tag_count);
        tvCommentList = (TextView) findViewById(R.id.tvCommentList);
        // Selected state on a TextView is what lets a marquee text scroll.
        tvCommentList.setSelected(true);
        tvTagList = (TextView) findViewById(R.id.tvTagList);
        tvLikeList = (TextView) findViewById(R.id.tvLikeList);
        ivHeart = (ImageView) findViewById(R.id.ivHeart);
        tvPostReply = (TextView) findViewById(R.id.tvReply);
        tvCommentReply = (TextView) findViewById(R.id.tvCommentReply);
        rlPostTag = (LinearLayout) findViewById(R.id.rlPostTag);
        rlPostLike = (LinearLayout) findViewById(R.id.rlPostLike);
        rlPostComment = (LinearLayout) findViewById(R.id.rlPostComment);
        rlPostTag.setOnClickListener(this);
        rlPostComment.setOnClickListener(this);
        rlPostLike.setOnClickListener(this);
        tvCommentReply.setOnClickListener(this);
        tvPostReply.setOnClickListener(this);
        tvCommentList.setSelected(true);
        rlPostComment = (LinearLayout) findViewById(R.id.rlPostComment);
        rlPostViewPeople = (LinearLayout) findViewById(R.id.rlPostViewPeople);
        rlPostViewPeople.setOnClickListener(this);
        rlPostComment.setOnClickListener(this);
        tvTagList.setOnClickListener(this);
        tvLikeList.setOnClickListener(this);
        tvCommentList.setOnClickListener(this);
        ivHeart.setOnClickListener(this);
        CommonUtils.setTypeFace(mContext, tvVisibleLabel, tvDownloadLabel, tvActivityLabel, tvHashtagLabel, txtDownloadOriginalMoreOption, txtDownloadEditedMoreOption,
                txtMutePostMoreOption, txtDeletePostMoreOption, txtReportPostMoreOption);
        ivMore = (ImageView) findViewById(R.id.ivMore);
        ivMore.setOnClickListener(view -> {
            showMoreContent();
        });
    }


    @SuppressLint("ClickableViewAccessibility")
    private void setListener() {
        imgBackFullScreenText.setOnClickListener(this);
        ll_me_only.setOnClickListener(this);
        relativeCheckFeaturedMoreOption.setOnClickListener(this);
        relativeCheckNotFeaturedMoreOption.setOnClickListener(this);
        txtDownloadOriginalMoreOption.setOnClickListener(this);
        txtDownloadEditedMoreOption.setOnClickListener(this);
        linearDeletePostMoreOption.setOnClickListener(this);
        txtReportPostMoreOption.setOnClickListener(this);
        linearMutePostMoreOption.setOnClickListener(this);

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initVolumeControls() {
        try {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            sbVolume.setMax(mAudioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC));

            currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            sbVolume.setProgress(currentVolume);

            sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            progress, 0);
                }
            });

            if (CommonUtils.isMobileSilent(FriendsStoriesActivity.this)) {
                CommonUtils.muteDeviceVolume(mAudioManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("arrayCategoryList", arrayCategoryList);
        outState.putParcelableArrayList("arrayPost", arrayPost);
        outState.putParcelableArrayList("mAllPostArray", mAllPostArray);
        outState.putInt("position", position);
        outState.putInt("intTotalPost", intTotalPost);
        outState.putString("strRawPosts", strRawPosts);
        outState.putInt("startIndex", startIndex);
        outState.putBoolean("isAllReadPost", isAllReadPost);
        outState.putBoolean("startStoryAllread", startStoryAllread);
        if (mFriendsStoriesAdapter != null) {
            // Null before any group has been loaded, so the check avoids a crash on an early save.
            mFriendsStoriesAdapter.stopTimer();
        }
    }


    /**
     * Returns the value cached by the last isMyPost call; it does not recompute it.
     */
    public boolean isPostMine() {
        return isPostMine;
    }

    /**
     * Refreshes every piece of the footer and more-option panel for the post at position. It
     * copies that post's fields into the activity fields, requests its counts, and sets the mute
     * switch and featured ticks. It also sets the delete permission, the download menu for the
     * post type, the category ticks and the reply button. onPageSelected calls it after position
     * changes.
     */
    public void setAllData() {
        taggedPeopleArrayList.clear();
        taggedUserIdsArrayList.clear();
        // Marks isMeTaggedInPost when the current user's id, as a string, appears among the tagged
        // friends.
        for (int i = 0; i < arrayPost.get(position).getTagged_friend().size(); i++) {
            if (arrayPost.get(position).getTagged_friend().get(i).getUser_id().equals(MyApplication.getAppPref().getUserID() + "")) {
                isMeTaggedInPost = true;
            }
        }

        userPostText = arrayPost.get(position).getPost_text();
        likeByMe = arrayPost.get(position).getLikebyme();
        totalLikes = arrayPost.get(position).getTotal_likes() + "";
        totalComments = arrayPost.get(position).getTotal_comments();
        intTotalViews = arrayPost.get(position).getTotal_views();
        postId = arrayPost.get(position).getPost_id();
        categoryId = arrayPost.get(position).getCategory_id();
        featureType = arrayPost.get(position).getFeatured_type();
        mute_notification = arrayPost.get(position).getMute_notification();

        // The counts arrive later in onSuccess and fill the footer labels.
        callPostAllDetail(postId);

        // "off" shows the off switch; any other value shows on. A null mute value would throw
        // here.
        if (mute_notification.equalsIgnoreCase("off")) {
            imgTickMutePostMoreOption.setBackgroundResource(R.drawable.icn_switch_off);
        } else {
            imgTickMutePostMoreOption.setBackgroundResource(R.drawable.icn_switch_on);
        }
        // Only the exact value "featured" ticks the featured row; anything else ticks
        // not-featured.
        if (featureType.equals("featured")) {
            isPostFeaturedSelected = true;
            imgCheckFeaturedMoreOption.setVisibility(View.VISIBLE);
            imgCheckNotFeaturedMoreOption.setVisibility(View.INVISIBLE);
        } else {
            isPostFeaturedSelected = false;
            imgCheckFeaturedMoreOption.setVisibility(View.INVISIBLE);
            imgCheckNotFeaturedMoreOption.setVisibility(View.VISIBLE);
        }
        if (isMyPost()) {
            isAllowToDeletePost(true);
        } else {
            isAllowToDeletePost(false);
        }
        String postType = arrayPost.get(position).getPost_type();
        Log.i(TAG, "postId: " + arrayPost.get(position).getPost_id());
        // Sets up the download menu for the post type. Text turns the first item into Copy. Image
        // and video offer original and edited. Multiclip offers one download. Any other type hides
        // the whole footer, and that includes the leading clone page typed "4".
        switch (postType) {
            case "text":
                linearDownLoadEditedMoreContent.setVisibility(View.GONE);
                dividerDownloadOriginalMoreOption.setVisibility(View.GONE);
                linearMoreContent.setVisibility(View.GONE);
                txtDownloadOriginalMoreOption.setText(getResources().getString(R.string.Copy));
                break;

            case "image":
                linearDownLoadEditedMoreContent.setVisibility(View.VISIBLE);
                dividerDownloadOriginalMoreOption.setVisibility(View.VISIBLE);
                linearMoreContent.setVisibility(View.GONE);
                txtDownloadOriginalMoreOption.setText(getResources().getString(R.string.original));
                break;

            case "video":
                linearDownLoadEditedMoreContent.setVisibility(View.VISIBLE);
                dividerDownloadOriginalMoreOption.setVisibility(View.VISIBLE);
                linearMoreContent.setVisibility(View.GONE);
                txtDownloadOriginalMoreOption.setText(getResources().getString(R.string.original));
                break;

            case "multiclip":
                linearDownLoadEditedMoreContent.setVisibility(View.GONE);
                dividerDownloadOriginalMoreOption.setVisibility(View.GONE);
                linearMoreContent.setVisibility(View.GONE);
                txtDownloadOriginalMoreOption.setText(getResources().getString(R.string.download_multiclip));
                break;

            default:
                commonFooterAllPostDetail.setVisibility(View.GONE);
                Log.i(TAG, "Default case" + postType);
        }
        //**************** SET SELECTED CATEGORIES
        Log.i(TAG, "onResponse: SELECTED CATEGORIES " + categoryId);
        // Splits the post's category ids on commas with any spaces around them. For example "3,
        // 7,9" gives "3", "7" and "9". An empty string gives one empty item that matches no
        // category.
        List<String> selectedCatIdsList = Arrays.asList(categoryId.split("\\s*,\\s*"));
        for (int k = 0; k < selectedCatIdsList.size(); k++) {
            Log.i(TAG, "onResponse: SELECTED IDS  " + selectedCatIdsList.get(k));
        }
        // Each category is cleared first, so ticks from the previous page do not carry over.
        for (int j = 0; j < arrayCategoryList.size(); j++) {
            Log.i(TAG, "onResponse: SELECTED IDS  " + arrayCategoryList.get(j).getCategory_id());
            arrayCategoryList.get(j).setSelected(false);
            for (int k = 0; k < selectedCatIdsList.size(); k++) {
                if (selectedCatIdsList.get(k).equals(arrayCategoryList.get(j).getCategory_id() + "")) {
                    arrayCategoryList.get(j).setSelected(true);
                }
            }
        }
        // arrayCategoryList always holds "Only Me" at index 0 and "All" at the end, around the
        // server categories. A post with every server category among its ids also gets "All"
        // ticked.
        boolean allSelected = arrayCategoryList.size() > 2;
        // Example: with the list [Only Me, 3, 7, All] and ids "3,7", indexes 1 and 2 are both
        // found, so All is ticked as well.
        for (int j = 1; j < arrayCategoryList.size() - 1; j++) {
            if (!selectedCatIdsList.contains(arrayCategoryList.get(j).getCategory_id() + "")) {
                allSelected = false;
            }
        }
        if (allSelected) {
            try {arrayCategoryList.get(arrayCategoryList.size()-1).setSelected(true);}catch (Exception e){e.printStackTrace();}

        }
        // A post with no category ids ticks "Only Me". The try covers an empty category list.
        if (categoryId.trim().equals("")){
            try {arrayCategoryList.get(0).setSelected(true);}catch (Exception e){e.printStackTrace();}

        }
        mListOfCategoriesAdapter.notifyDataSetChanged();
        // isMyPost also refreshes the cached isPostMine that the other menus read.
        if (!isMyPost()) {
            tvPostReply.setVisibility(View.VISIBLE);
        } else {
            tvPostReply.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtReportPostMoreOption: {
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    if (linearMoreContent.getVisibility() == View.VISIBLE) {
                        linearMoreContent.setVisibility(View.GONE);
                    }
                    // The abuse report gets both the post id and its owner's id.
                    mDialogReportPost = new RequestAbusePopup(mContext, arrayPost.get(position).getPost_id(), arrayPost.get(position).getUser_data().getUser_id());
                    mDialogReportPost.show();
                } else {
                    mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable),
                            getString(R.string.OK), mActivity);
                    Button mBtnOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                    mBtnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                }
            }
            break;
            case R.id.imgBackFullScreenText:
                // All video players are released before finishing so playback stops with the
                // screen.
                Jzvd.releaseAllVideos();
                finish();
                break;
            case R.id.relativeCheckNotFeaturedMoreOption:
                // Only the owner can change the featured state. The ticks change at once, and
                // onSuccessEditPost later stores the server's value in the post. The post's
                // current category ids are sent unchanged.
                if (isPostMine) {
                    mPostStoriesApiClass.callWebServiceEditPost(categoryId, "not_featured", postId);
                    isPostFeaturedSelected = false;
                    imgCheckFeaturedMoreOption.setVisibility(View.INVISIBLE);
                    imgCheckNotFeaturedMoreOption.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.relativeCheckFeaturedMoreOption:
                if (isPostMine) {
                    mPostStoriesApiClass.callWebServiceEditPost(categoryId, "featured", postId);
                    isPostFeaturedSelected = true;
                    imgCheckFeaturedMoreOption.setVisibility(View.VISIBLE);
                    imgCheckNotFeaturedMoreOption.setVisibility(View.INVISIBLE);
                }

                break;
            case R.id.linearMutePostMoreOption:
                // Example: when the state is "on", "1" is sent and the switch shows off.
                // onSuccessMuteStatusList maps "1" back to "off", so mute_notification flips only
                // once the server answers.
                if (mute_notification.equalsIgnoreCase("on")) {
                    imgTickMutePostMoreOption.setBackgroundResource(R.drawable.icn_switch_off);
                    mPostStoriesApiClass.callWebServiceMuteStatus(arrayPost.get(position).getPost_id(), "1");
                } else {
                    imgTickMutePostMoreOption.setBackgroundResource(R.drawable.icn_switch_on);
                    mPostStoriesApiClass.callWebServiceMuteStatus(arrayPost.get(position).getPost_id(), "0");
                }
                break;
            case R.id.linearDeletePostMoreOption:
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    // The post to delete is read again when the user confirms, not when the dialog
                    // opens.
                    openDialogForDeletePost();
                } else {
                    mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable),
                            getString(R.string.OK), mActivity);
                    Button mBtnOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                    mBtnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                }
                break;

            case R.id.ll_me_only: {
                openPrivacyDialog();
            }
            break;


            case R.id.txtDownloadOriginalMoreOption:

                String postType = arrayPost.get(position).getPost_type();
                // Playback stops before any download or copy starts.
                mFriendsStoriesAdapter.stopVideo();
                switch (postType) {
                    case "text": {
                        // Text posts are copied to the clipboard instead of downloaded
                        String strCopyText;
                        try {
                            strCopyText = CommonUtils.decodeString(arrayPost.get(position).getPost_text());
                        } catch (Exception e) {
                            strCopyText = arrayPost.get(position).getPost_text();
                            e.getMessage();
                        }
                        // Before Honeycomb only the older text clipboard exists. Both paths put
                        // the text with its HTML markup rendered away.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(Html.fromHtml(strCopyText));
                        } else {
                            ((android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
                                    .setPrimaryClip(ClipData.newPlainText("Referrral", Html.fromHtml(strCopyText)));
                        }
                        CommonUtils.setSnackBar(relativeParentSwipePost, getResources().getString(R.string.textCopiedToClipBoard));
                    }
                    break;

                    case "image":
                        mPostStoriesApiClass.downloadImageTask(arrayPost.get(position).getOriginal_image());
                        break;

                    // Video and multiclip posts both record the type on the API class before
                    // starting the video download.
                    case "video":
                        mPostStoriesApiClass.setType(postType);
                        mPostStoriesApiClass.downloadVideoTask(arrayPost.get(position).getOriginal_video());
                        break;

                    case "multiclip":
                        mPostStoriesApiClass.setType(postType);
                        mPostStoriesApiClass.downloadVideoTask(arrayPost.get(position).getOriginal_video());
                        break;

                    default:
                        Log.i(TAG, "Default case " + postType);
                }
                break;

            // Same as the original download, but it uses the edited image or video URLs. Text has
            // no edited form.
            case R.id.txtDownloadEditedMoreOption:
                postType = arrayPost.get(position).getPost_type();
                mFriendsStoriesAdapter.stopVideo();
                switch (postType) {
                    case "text":
                        Log.i(TAG, "Text type post...nothing to perform");
                        break;

                    case "image":
                        mPostStoriesApiClass.downloadImageTask(arrayPost.get(position).getEdited_image());
                        break;

                    case "video":
                        mPostStoriesApiClass.setType(postType);
                        mPostStoriesApiClass.downloadVideoTask(arrayPost.get(position).getEdited_video());
                        break;

                    case "multiclip":
                        mPostStoriesApiClass.setType(postType);
                        mPostStoriesApiClass.downloadVideoTask(arrayPost.get(position).getEdited_video());
                        break;

                    default:
                        Log.i(TAG, "Default case " + postType);
                }
                break;
            case R.id.tvReply:
                showReplyToStory();
                break;
            case R.id.rlPostComment:
            case R.id.tvCommentList:
            // Each list dialog first closes the more panel. It gets this activity as its close
            // callback, so closing it refreshes the counts through closeDialog.
            case R.id.tvCommentReply: {
                checkCategoriesDialogVisibility();
                new PostCommentListDialog(FriendsStoriesActivity.this,
                        postId, totalComments, isPostMine, this).show();
            }
            break;

            case R.id.rlPostViewPeople: {
                checkCategoriesDialogVisibility();
                new PostViewPeopleListDialog(FriendsStoriesActivity.this,
                        postId, this)
                        .show();
            }
            break;
            case R.id.rlPostTag:
            case R.id.tvTagList: {
                checkCategoriesDialogVisibility();
                // Kept in a field so onActivityResult can pass the add-member result to this
                // dialog.
                postTagPeopleListDialog = new PostTagPeopleListDialog(FriendsStoriesActivity.this, postId, this, isPostMine);
                postTagPeopleListDialog.show();
            }
            break;
            case R.id.tvLikeList: {
                checkCategoriesDialogVisibility();
                new PostLikeDisLikeDialog(FriendsStoriesActivity.this,
                        postId, totalLikes, this).show();
            }
            break;

            case R.id.ivHeart: {
                likeDislikePost();
            }
            break;
            default:
                break;

        }
    }

    /**
     * Uses the pager's current item rather than position to find the post, its owner id (parsed as
     * an int), the reply JSON and the owner's name.
     */
    public void showReplyToStory() {
        if (!isMyPost()) {
            // The reply goes to the owner of the current post. It is offered only on posts that
            // are not the current user's.
            ReplyToStoriesDialog.getInstance(Integer.parseInt(arrayPost.get(mViewPager.getCurrentItem()).getUser_data().getUser_id()), getStoryReplyJson(mViewPager.getCurrentItem()), getPostOwnerName(mViewPager.getCurrentItem())).show(mActivity.getFragmentManager(), ReplyToStoriesDialog.class.getName());
        }
    }

    /**
     * Joins the owner's first and last names with one space.
     */
    private String getPostOwnerName(int currentPosition) {
        ListOfPostSlideShow.DataBean.PostsBean mSlideShowModelPost = arrayPost.get(currentPosition);
        return mSlideShowModelPost.getUser_data().getFirst_name() + " " + mSlideShowModelPost.getUser_data().getLast_name();
    }

    /**
     * Describes the post for the reply dialog as StoryPostDataModel JSON. An image uses its edited
     * image for both URLs. A video uses its thumbnail as the URL and its edited video as the
     * edited URL. Text carries the decoded text and " " URLs. Other types set no URLs or text.
     */
    private String getStoryReplyJson(int currentPosition) {
        ListOfPostSlideShow.DataBean.PostsBean mSlideShowModelPost = arrayPost.get(currentPosition);
        StoryPostDataModel mStoryPostModal = new StoryPostDataModel();
        mStoryPostModal.setPost_id(mSlideShowModelPost.getPost_id());
        mStoryPostModal.setPost_type(mSlideShowModelPost.getPost_type());
        if (mStoryPostModal.getPost_type().equalsIgnoreCase("image")) {
            mStoryPostModal.setPost_url(mSlideShowModelPost.getEdited_image());
            mStoryPostModal.setPost_edited_url(mSlideShowModelPost.getEdited_image());
            mStoryPostModal.setPost_text(" ");
        } else if (mStoryPostModal.getPost_type().equalsIgnoreCase("video")) {
            mStoryPostModal.setPost_url(mSlideShowModelPost.getVideo_thumb());
            mStoryPostModal.setPost_edited_url(mSlideShowModelPost.getEdited_video());
            mStoryPostModal.setPost_text(" ");
        } else if (mStoryPostModal.getPost_type().equalsIgnoreCase("text")) {
            mStoryPostModal.setPost_text(CommonUtils.decodeString(mSlideShowModelPost.getPost_text()));
            mStoryPostModal.setPost_url(" ");
            mStoryPostModal.setPost_edited_url(" ");
        }
        return new Gson().toJson(mStoryPostModal);
    }

    /**
     * Needs a network. The dialog gets the whole page list and the current position. Back does not
     * cancel it, but a touch outside closes it.
     */
    private void openPrivacyDialog() {
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            dialogPrivacy = new PrivacyDialogSlideViewpager(mActivity, mContext, arrayPost, FriendsStoriesActivity.this, position);
            dialogPrivacy.setCancelable(false);
            dialogPrivacy.setCanceledOnTouchOutside(true);
            dialogPrivacy.show();
        } else {
            CommonUtils.getMessageDialog(getString(R.string.internetNotAvailable), mActivity);
        }
    }

    @Override
    public void setNewModelData() {
        arrayCategoryList.clear();
        mPostStoriesApiClass.callWebServiceCatgoryList(false);
    }

    /**
     * Toggles the more-option panel. While the footer is hidden, both opening and closing first
     * pass a single tap to the adapter for the post's type and subtype. For the user's own post it
     * shows the event area and requests the events attended.
     */
    public void showMoreContent() {
        if (linearMoreContent.getVisibility() == View.VISIBLE) {
            linearMoreContent.setVisibility(View.GONE);
            if (commonFooterAllPostDetail.getVisibility() == View.GONE) {
                mFriendsStoriesAdapter.performActionOnSingleTap(arrayPost.get(position).getPost_type(), arrayPost.get(position).getPost_text_subtype());
            }
        } else {
            if (commonFooterAllPostDetail.getVisibility() == View.GONE) {
                mFriendsStoriesAdapter.performActionOnSingleTap(arrayPost.get(position).getPost_type(), arrayPost.get(position).getPost_text_subtype());
            }
            if (MyApplication.getAppPref().getUserID() == Integer.parseInt(arrayPost.get(position).getUser_data().getUser_id())) {
                llEventLayout.setVisibility(View.VISIBLE);
                mPostStoriesApiClass.webServiceAttendedListEvent(postId);
                mPostStoriesApiClass.webServiceAttendedListEvent(arrayPost.get(position).getPost_id());
            } else {
                llEventLayout.setVisibility(View.GONE);
            }
            linearMoreContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the current user group as JSON with the position, delete flag, like state and
     * comment count, then finishes. If the group cannot be serialized, for example because the
     * index is out of range, "DataBean" is sent as an empty string.
     */
    public void setActivityResult() {
        Gson gson = new Gson();
        String data = "";
        try {
            data = gson.toJson(mAllPostArray.get(currantUserIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debugE("ActivityResultBefore--->>>Comments", "" + totalComments);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("DataBean", data);
        returnIntent.putExtra("Position", position);
        returnIntent.putExtra("DeletePost", isDeletePostActionPerformed);
        returnIntent.putExtra("LikeByMe", likeByMe);
        returnIntent.putExtra("TotalComments", totalComments + "");
        setResult(RESULT_OK, returnIntent);
        finish();
    }


    /**
     * Compares the post owner's id with the current user's id as strings and caches the result in
     * isPostMine before returning it.
     */
    public Boolean isMyPost() {
        if (arrayPost.get(position).getUser_data().getUser_id().equals(MyApplication.getAppPref().getUserID() + "")) {
            isPostMine = true;
        } else {
            isPostMine = false;
            return false;
        }
        return true;
    }

    /**
     * For the owner it shows the delete row and enables the featured toggles; otherwise it hides
     * the row and disables them.
     */
    public void isAllowToDeletePost(boolean isAllowToDelete) {
        if (isAllowToDelete) {
            linearDeletePostMoreOption.setVisibility(View.VISIBLE);
            dividerDeletePostMoreOption.setVisibility(View.VISIBLE);
            relativeCheckFeaturedMoreOption.setEnabled(true);
            relativeCheckNotFeaturedMoreOption.setEnabled(true);

        } else {
            linearDeletePostMoreOption.setVisibility(View.GONE);
            dividerDeletePostMoreOption.setVisibility(View.GONE);
            relativeCheckFeaturedMoreOption.setEnabled(false);
            relativeCheckNotFeaturedMoreOption.setEnabled(false);
        }
    }

    /**
     * Confirmation dialog for deleting. Yes sends the delete request for the post at position, and
     * onSuccessDeletePost handles the reply. No just dismisses.
     */
    private void openDialogForDeletePost() {
        mDialogDeletePost = CommonUtils.getCustomDialogWithTwoAction(mContext.getString(R.string.deletePost),
                mContext.getString(R.string.deletePostContent), mContext.getString(R.string.YES),
                mContext.getString(R.string.NO), true, true, mActivity);
        Button mBtnYes = (Button) mDialogDeletePost.findViewById(R.id.btnYes);
        mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPostStoriesApiClass.callWebServiceDeletePost(arrayPost.get(position).getPost_id());
                mDialogDeletePost.dismiss();
            }
        });
        Button mBtnNo = (Button) mDialogDeletePost.findViewById(R.id.btnNo);
        mBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogDeletePost.dismiss();
            }
        });

    }

    /**
     * Sends the chosen categories for the current post, keeping its featured type. An empty list
     * sends nothing. A first id of "0" is sent as a single space. Otherwise the list text is
     * stripped of brackets: ["3","7"] becomes "3, 7", which setAllData's split reads back as 3 and
     * 7.
     */
    public void storeSelectedCategoryID(ArrayList<String> mSelectedCategories) {
        if (mSelectedCategories.size() > 0) {
            for (int x = 0; x < mSelectedCategories.size(); x++) {
                Log.i("mSelectedCategories", "onResponse: Add-->" + mSelectedCategories.get(x));
            }
            String strIDs;
            if (mSelectedCategories.get(0).toString().equalsIgnoreCase("0")) {
                strIDs = " ";
            } else {
                strIDs = mSelectedCategories.toString().replace("[", "").replace("]", "").replace("", "").toString().trim();
            }
            mPostStoriesApiClass.callWebServiceEditPost(strIDs, featureType, postId);
            Log.i(TAG, "storeSelectedCategoryID: " + strIDs);
        }
    }

    /**
     * Hides the more panel, the reply button and the footer together.
     */
    public void animateTabBarGone() {
        AnimationUtils.loadAnimation(mContext, R.anim.tagged_people_frame_anim_top_to_bottom);
        linearMoreContent.setVisibility(View.GONE);
        tvPostReply.setVisibility(View.GONE);
        commonFooterAllPostDetail.setVisibility(View.GONE);
    }

    /**
     * Shows the footer again; the more panel and reply button keep their state.
     */
    public void animateTabBarVisible() {
        AnimationUtils.loadAnimation(mContext, R.anim.tagged_frame_anim_bottom_to_top);
        commonFooterAllPostDetail.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (linearMoreContent.getVisibility() == View.VISIBLE) {
            linearMoreContent.setVisibility(View.GONE);
        } else {
            if (commonFooterAllPostDetail.getVisibility() == View.VISIBLE) {
                animateTabBarGone();

            } else {
                // Online the screen does not close here. It closes in onSuccessAddViewCountModel,
                // once the view counts for strRawPosts have been sent, or in onFailure.
                isActivityClose = true;
                // The view counts for every post seen so far are sent before closing. Offline
                // none can be sent, so the screen closes at once.
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    mPostStoriesApiClass.callWebServiceAddViewCount(strRawPosts);
                } else {
                    Jzvd.releaseAllVideos();
                    finish();
                }
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mFileDownloadloadReciever);
    }

    /**
     * Builds a local category entry used for "Only Me" and "All". The name is encoded with
     * CommonUtils like server names. Location, birth date and relationship are not visible,
     * history days are "infinity" and the day count is "0".
     */
    public FeaturedProfile.DataEntity AddFeaturedProfileData(String Category) {
        FeaturedProfile.DataEntity data = new FeaturedProfile.DataEntity();
        data.setCategory_name(CommonUtils.encodeString(Category));
        data.setCan_see_location("false");
        data.setCan_see_date_of_birth("false");
        data.setCan_see_relationship("false");
        data.setPost_history_days("infinity");
        data.setNo_of_days("0");
        return data;
    }

    @Override
    public void onViewDragStateChanged(int state) {

    }

    /**
     * Any swipe-back movement closes the more panel.
     */
    @Override
    public void onViewPositionChanged(float fractionAnchor,
                                      float fractionScreen) {

        if (linearMoreContent.getVisibility() == View.VISIBLE) {
            linearMoreContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void isFinishActivity(boolean isFinish) {
        if (isFinish) {
            if (CommonUtils.isNetworkAvailable(mActivity)) {
                animateTabBarGone();
                isActivityClose = true;
                Jzvd.releaseAllVideos();
                mPostStoriesApiClass.callWebServiceAddViewCount(strRawPosts);
            }
        }

    }


    /**
     * Pre-fetches media for the pages from currentPosition onward. For each video, multiclip or
     * image post, it derives a file name from the URL and checks the external storage root for it.
     * If the file is missing and storage permission is granted, BackgroundFileDownloadService
     * downloads it. Otherwise the permissions are requested with code 1. An exception on any post
     * ends the loop for the rest.
     */
    public void catchItems(int currentPosition) {

        try {

            mTempViewViewList.clear();

            for (int i = currentPosition; i < arrayPost.size(); i++) {
                // Multiclip posts use the original video URL and plain videos the edited one.
                if ((arrayPost.get(i).getPost_type().equalsIgnoreCase("video") || arrayPost.get(i).getPost_type().equalsIgnoreCase("multiclip"))) {
                    String strOriginalVideoThumbUrl = arrayPost.get(i).getOriginal_video();
                    String strVideoThumbUrl;
                    if (arrayPost.get(i).getPost_type().equalsIgnoreCase("multiclip")) {
                        strVideoThumbUrl = arrayPost.get(i).getOriginal_video();
                    } else {
                        strVideoThumbUrl = arrayPost.get(i).getEdited_video();
                    }


                    //url with file name only
                    String mOriginalVideoFileName = URLUtil.guessFileName(strOriginalVideoThumbUrl, null, null);
                    String mVideoFileName = URLUtil.guessFileName(strVideoThumbUrl, null, null);


                    File file;
                    // A blank edited URL falls back to the original URL and file name.
                    if (strVideoThumbUrl.trim().isEmpty()) {
                        file = new File(Environment.getExternalStorageDirectory() + File.separator + mOriginalVideoFileName);
                        mVideoFileName = mOriginalVideoFileName;
                        strVideoThumbUrl = strOriginalVideoThumbUrl;
                    } else {
                        file = new File(Environment.getExternalStorageDirectory() + File.separator + mVideoFileName);
                    }

                    Glide.with(mContext)
                            .load(arrayPost.get(i).getVideo_thumb());
                    if (!file.exists()) {
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            Log.d(TAG, "Cache Video : " + mVideoFileName);
                            Intent intent = new Intent(mContext, BackgroundFileDownloadService.class);
                            intent.putExtra("fileUrl", strVideoThumbUrl);
                            intent.putExtra("directoryPath", Environment.getExternalStorageDirectory().toString());
                            intent.putExtra("filename", mVideoFileName);
                            mContext.startService(intent);

                        } else {
                            ActivityCompat.requestPermissions((Activity) mContext, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        }
                    }

                } else if (arrayPost.get(i).getPost_type().equalsIgnoreCase("image")) {


                    String strOriginalImageThumbUrl = arrayPost.get(i).getOriginal_image();
                    String strImageThumbUrl = arrayPost.get(i).getEdited_image();

                    //url with file name only
                    String mOriginalImageFileName = URLUtil.guessFileName(strOriginalImageThumbUrl, null, null);
                    String mImageFileName = URLUtil.guessFileName(strImageThumbUrl, null, null);

                    File file;
                    // Images use the edited image and fall back to the original when the edited
                    // URL is blank.
                    if (strImageThumbUrl.trim().isEmpty()) {
                        file = new File(Environment.getExternalStorageDirectory() + File.separator + mOriginalImageFileName);
                        mImageFileName = mOriginalImageFileName;
                        strImageThumbUrl = strOriginalImageThumbUrl;
                    } else {
                        file = new File(Environment.getExternalStorageDirectory() + File.separator + mImageFileName);
                    }

                    if (!file.exists()) {
                        Glide.with(mContext)
                                .load(strImageThumbUrl)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(mContext, BackgroundFileDownloadService.class);
                            intent.putExtra("fileUrl", strImageThumbUrl);
                            intent.putExtra("directoryPath", Environment.getExternalStorageDirectory().toString());
                            intent.putExtra("filename", mImageFileName);
                            mContext.startService(intent);

                        } else {
                            ActivityCompat.requestPermissions((Activity) mContext, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        }
                    } else {
                        Glide.with(mContext)
                                .load(file.getAbsoluteFile());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Queues one PostAllDataSyncWorker run for postId with the current time, to run once a network
     * is connected. Each call queues a separate request, so each page change adds one.
     */
    private void callPostSyncAPI() {
        Constraints mConstraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        Data myData = new Data.Builder()
                .putString("post_id", postId)
                .putLong("sync_time_for_next_call", System.currentTimeMillis())
                .build();

        OneTimeWorkRequest mWorker =
                new OneTimeWorkRequest.Builder(PostAllDataSyncWorker.class)
                        .setConstraints(mConstraints)
                        .setInputData(myData)
                        .build();
        WorkManager
                .getInstance()
                .enqueue(mWorker);
        WorkManager.getInstance().getWorkInfoByIdLiveData(mWorker.getId())
                .observe(this, workInfo -> {
                });
    }

    //***************************************** WEB SERVICE POST DETAILS SLIDE ***************************************//
    private void callWebServiceFeaturedPost() {
        mProgressDialog = new RippleProgressDialog(mActivity);
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        try {
            HashMap<String, RequestBody> mRequestMap = new HashMap<String, RequestBody>();
            mRequestMap.put("user_id", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));
            mRequestMap.put("category_id", ApiClient.toRequestBody(postCategoriesId));
            mRequestMap.put("page_index", ApiClient.toRequestBody("0"));
            ApiClient.getApiInterfaceWithHeader(mContext).listOfFriendsPostSlideShow(mRequestMap).enqueue(new Callback<ListOfPostSlideShow>() {
                @Override
                public void onResponse(Call<ListOfPostSlideShow> call, Response<ListOfPostSlideShow> response) {
                    Log.i(TAG, "onResponse: Called ####");
                    if (mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    if (response.body() != null) {
                        ListOfPostSlideShow mListOfPostSlideShow = response.body();
                        if (mListOfPostSlideShow.getSuccess() == 1) {
                            if (mListOfPostSlideShow.getData().size() > 0) {
                                setStoriesData(mListOfPostSlideShow);
                            } else {
                                mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.noPostFound),
                                        getString(R.string.mdtp_ok), mActivity);
                                Button mBtnOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                                mBtnOK.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog.dismiss();
                                        Jzvd.releaseAllVideos();
                                        finish();
                                    }
                                });
                            }

                        } else if (mListOfPostSlideShow.getSuccess() == -1) {
                            CommonUtils.forceLogout(mActivity);
                        } else if (mListOfPostSlideShow.getSuccess() == -2) {
                            CommonUtils.forceLogout(mActivity);
                        } else if (mListOfPostSlideShow.getSuccess() == 0) {
                            Toast.makeText(mContext, "Something's wrong!!", Toast.LENGTH_SHORT).show();
                            Jzvd.releaseAllVideos();
                            finish();

                        } else {
                            Jzvd.releaseAllVideos();
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ListOfPostSlideShow> call, Throwable t) {
                    if (mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    Jzvd.releaseAllVideos();
                    finish();
                    Log.i(TAG, "onFailure: Called ###");
                    t.printStackTrace();
                }
            });

        } catch (Exception e) {
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            Jzvd.releaseAllVideos();
            finish();
            e.printStackTrace();
        }
    }

    /**
     * Keeps only the groups whose first post belongs to strFriendID when strPlayOnlySelectedUser
     * is "1", so each group needs at least one post. It then picks the starting group: the first
     * group when no friend id was passed, otherwise the first group owned by that friend. If none
     * matches, no group is loaded and currantUserIndex keeps its old value.
     */
    private void setStoriesData(ListOfPostSlideShow mListOfPostSlideShow) {
        mAllPostArray.clear();
        ArrayList<ListOfPostSlideShow.DataBean> mArrayFriendPostList = new ArrayList<>();
        if (strPlayOnlySelectedUser.equalsIgnoreCase("1")) {
            for (int i = 0; i < mListOfPostSlideShow.getData().size(); i++) {
                ListOfPostSlideShow.DataBean mDataBean = mListOfPostSlideShow.getData().get(i);
                if (mDataBean.getPosts().get(0).getUser_data().getUser_id().equalsIgnoreCase(strFriendID)) {
                    mArrayFriendPostList.add(mListOfPostSlideShow.getData().get(i));
                }
            }
        } else {
            mArrayFriendPostList.addAll(mListOfPostSlideShow.getData());
        }
        mAllPostArray.addAll(mArrayFriendPostList);
        for (int i = 0; i < mAllPostArray.size(); i++) {
            if (strFriendID.equalsIgnoreCase("")) {
                currantUserIndex = i;
                // The all-read flag of the starting group decides whether fully read groups are
                // shown later or skipped.
                if (mAllPostArray.get(i).getAllIsRead().equalsIgnoreCase("true")) {
                    startStoryAllread = true;
                } else {
                    startStoryAllread = false;
                }
                setSinglePostData();
                break;
            } else {
                if (mAllPostArray.get(i).getPosts().get(0).getUser_data().getUser_id().equalsIgnoreCase(strFriendID)) {
                    currantUserIndex = i;

                    if (mAllPostArray.get(i).getAllIsRead().equalsIgnoreCase("true")) {
                        startStoryAllread = true;
                    } else {
                        startStoryAllread = false;
                    }
                    setSinglePostData();
                    break;
                }
            }
        }
        if (mProgressDialog.isShowing())
            mProgressDialog.dismiss();

    }


    /**
     * Builds arrayPost for the group at currantUserIndex. It resets position to 0, queues the sync
     * for the first post and starts pre-fetching its media. A fully read group is skipped to the
     * next one while startStoryAllread is false, that is, when the viewer opened on a group with
     * unread posts. Otherwise the group is shown from its first page.
     */
    private void setSinglePostData() {
        arrayPost.clear();

        if (!isRemoveProfile) {
            try {
                // The clone keeps the first post's data but is typed "4", so setAllData treats it
                // as an unknown type and hides the footer on that leading page.
                ListOfPostSlideShow.DataBean.PostsBean mPostsBean = (ListOfPostSlideShow.DataBean.PostsBean) mAllPostArray.get(currantUserIndex).getPosts().get(0).clone();
                mPostsBean.setPost_type("4");
                mPostsBean.setIsAllread(mAllPostArray.get(currantUserIndex).getAllIsRead());
                arrayPost.add(mPostsBean);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        arrayPost.addAll(mAllPostArray.get(currantUserIndex).getPosts());
        if (arrayPost.size() > 0) {
            postId = arrayPost.get(0).getPost_id();
            callPostSyncAPI();
        }
        position = 0;
        intTotalPost = arrayPost.size();

        catchItems(position);
        if (mAllPostArray.get(currantUserIndex).getAllIsRead().equalsIgnoreCase("true")) {
            isAllReadPost = true;
            if (!startStoryAllread) {
                setMultiplePostData(true);
            } else {
                startIndex = 0;
                startStoryAllread = true;
                notifyChangedData();
            }
            startStoryAllread = true;
        } else {
            isAllReadPost = false;
            startStoryAllread = false;
            int i = 0;
            // Example: arrayPost [clone, p0, p1, p2] with p0 and p1 read and p2 unread gives
            // startIndex 3. If p0 is unread, the clone shares its flag, so startIndex is 0 and no
            // jump happens.
            for (i = 0; i < arrayPost.size(); i++) {
                if (arrayPost.get(i).getIsRead().equalsIgnoreCase("false")) {
                    startIndex = i;
                    break;
                }
            }
            notifyChangedData();
        }
    }


    /**
     * Moves to the next or previous user group. Next past the last group finishes with the
     * slide-down animation. For example, with 3 groups at index 2, next gives 3, which is out of
     * range. Previous at the first group does nothing.
     */
    public void setMultiplePostData(boolean isNext) {


        if (isNext) {
            currantUserIndex = currantUserIndex + 1;
            if (mAllPostArray.size() > currantUserIndex && currantUserIndex > 0) {
                setSinglePostData();
            } else {
                Jzvd.releaseAllVideos();
                finish();
                // For swipe down
                overridePendingTransition(0, R.anim.slide_down_friendstory);
            }
        } else {
            if (currantUserIndex > 0 && currantUserIndex <= mAllPostArray.size()) {
                currantUserIndex = currantUserIndex - 1;
                setSinglePostData();
            }
        }


    }

    /**
     * Linear search of the tagged friends for a user id, compared as strings.
     */
    private boolean contains(List<ListOfPostSlideShow.DataBean.PostsBean.TaggedFriendBean> list, String userId) {
        for (ListOfPostSlideShow.DataBean.PostsBean.TaggedFriendBean bean : list) {
            if (bean.getUser_id().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The category and mute rows appear only when the current user owns the post or is tagged in
     * it.
     */
    private void manageVisibilityOfCategoryView(int currentPosition) {
        ListOfPostSlideShow.DataBean.PostsBean mPostsBean = arrayPost.get(currentPosition);
        if (!(mPostsBean.getUser_data().getUser_id().equalsIgnoreCase(String.valueOf(MyApplication.getAppPref().getUserID()))
                || contains(mPostsBean.getTagged_friend(), String.valueOf(MyApplication.getAppPref().getUserID())))) {
            llCategoriesView.setVisibility(View.GONE);
            linearMutePostMoreOption.setVisibility(View.GONE);
        } else {
            llCategoriesView.setVisibility(View.VISIBLE);
            linearMutePostMoreOption.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches the page listener that drives all per-page updates.
     */
    private void setViewpagerListener() {

        mViewPager.setOnPageChangeListener(new CustomNonSwipeableViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int selectedPosition) {
                postId = arrayPost.get(position).getPost_id();
                manageVisibilityOfCategoryView(selectedPosition);
                // Reaching page 1 of a group with unread posts jumps to startIndex. The jump is
                // posted so it runs after this callback returns. It then selects that page again
                // through this same listener, and setAllData runs for it.
                if (selectedPosition == 1) {
                    if (!isAllReadPost) {
                        if (startIndex != 0) {
                            position = startIndex;
                            startIndex = 0;
                        } else {
                            position = selectedPosition;
                        }
                        mViewPager.post(new Runnable() {
                            @Override
                            public void run() {
                                mViewPager.setCurrentItem(position);

                            }
                        });

                    } else {
                        position = selectedPosition;
                    }
                } else {
                    position = selectedPosition;
                }
                Log.i(TAG, "onPageSelected : Current Position >> " + selectedPosition);
                setAllData();
                // Ids are compared with commas on both sides, so partial matches are not counted.
                // Example: ",12,150," does not contain ",15,", so 15 is appended. The leading
                // clone shares the first post's id, so that id is counted once.
                if (!("," + strRawPosts + ",").contains("," + arrayPost.get(position).getPost_id() + ",")) {

                    if (strRawPosts.length() == 0) {
                        strRawPosts = arrayPost.get(position).getPost_id();
                    } else {
                        strRawPosts = strRawPosts + "," + arrayPost.get(position).getPost_id();
                        Log.i(TAG, "onAnimationStart: post id comma seprated >> " + strRawPosts);
                    }
                }
                callPostSyncAPI();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * On the last page it sends the view counts with isActivityClose false, so a successful reply
     * advances to the next group in onSuccessAddViewCountModel. The one-millisecond delay only
     * moves the call to a later message. Offline the last page stays put. Other pages step forward
     * without animation.
     */
    public void moveToNextView() {
        Jzvd.releaseAllVideos();
        if ((position + 1) == intTotalPost) {
            mHandler = new Handler();
            runnable = () -> {
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    isActivityClose = false;
                    mPostStoriesApiClass.callWebServiceAddViewCount(strRawPosts);
                }
            };
            mHandler.postDelayed(runnable, 1);
        } else {
            int nextItem = position + 1;
            mViewPager.setCurrentItem(nextItem, false);
        }


    }

    /**
     * On the first page it steps back to the previous group, which opens at its page 0. Other
     * pages step back without animation.
     */
    public void moveToPreviousView() {
        Jzvd.releaseAllVideos();

        if (position == 0) {
            setMultiplePostData(false);

        } else {
            int nextItem = position - 1;
            mViewPager.setCurrentItem(nextItem, false);
        }
    }


    /**
     * Closes the more panel before a list dialog opens over the screen.
     */
    private void checkCategoriesDialogVisibility() {
        if (linearMoreContent.getVisibility() == View.VISIBLE) {
            linearMoreContent.setVisibility(View.GONE);
        }
    }

    private void callPostAllDetail(String postId) {
        // Fetches the counts for the post; the reply arrives in onSuccess.
        mPostStoriesApiClass.webServicePostAllCount(postId);
    }

    @Override
    public void onSuccessPostDetail(AllPostModel model) {

    }

    @Override
    public void onSuccess(PostCommonResponse model) {
        PostCommonResponse.DataBean dataBean = model.getData().get(0);
        tvPostViewCount.setText(dataBean.getTotal_views().equalsIgnoreCase("0") ? "" : dataBean.getTotal_views());

        tvPostLikeCount.setText(dataBean.getLike().getTotalLikes().equalsIgnoreCase("0") ? "" : dataBean.getLike().getTotalLikes());
        tvPostTagCount.setText(dataBean.getTagged().getTotalTagged().equalsIgnoreCase("0") ? "" : dataBean.getTagged().getTotalTagged());
        tvCommentCount.setText(dataBean.getComment().getTotalComments().equalsIgnoreCase("0") ? "" : dataBean.getComment().getTotalComments());
        tvLikeList.setText(dataBean.getLike().getMessage());
        tvTagList.setText(dataBean.getTagged().getMessage());
        tvCommentList.setText(dataBean.getComment().getMessage());
    }

    @Override
    public void logout() {
        CommonUtils.forceLogout(this);

    }

    @Override
    public void onFailure(String errorMessage) {
        CommonUtils.showToast(this, errorMessage);
        // A close waiting on the view counts goes ahead when they fail.
        if (isActivityClose) {
            Jzvd.releaseAllVideos();
            finish();
        }

    }

    @Override
    public void onSuccessEditPost(EditPostModel mEditPostModel) {
        if (mEditPostModel.getData().size() > 0) {
            arrayPost.get(position).setFeatured_type(mEditPostModel.getData().get(0).getFeatured_type());
            arrayPost.get(position).setCategory_id(mEditPostModel.getData().get(0).getCategory_id());
        }
    }

    @Override
    public void onSuccessAttendedEventList(AttendedEventList mAttendedEventList) {
        attendedArrayList.clear();
        if (mAttendedEventList.getData().size() > 0) {
            attendedArrayList.addAll(mAttendedEventList.getData().get(0).getEvent());
            listOfAttendedEventListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccessCategoriesList(FeaturedProfile mFeaturedProfile) {
        arrayCategoryList.clear();
        arrayCategoryList.add(AddFeaturedProfileData("Only Me"));
        arrayCategoryList.addAll(mFeaturedProfile.getData());
        arrayCategoryList.add(AddFeaturedProfileData("All"));
        mListOfCategoriesAdapter.setArrayList(arrayCategoryList);
        if (mListOfPostSlideShow == null) {
            callWebService();
        }
    }

    @Override
    public void onSuccessMuteStatusList(String mMuteStatus) {

        if (mMuteStatus.equalsIgnoreCase("1")) {
            arrayPost.get(position).setMute_notification("off");
            mute_notification = "off";
        } else {
            arrayPost.get(position).setMute_notification("on");
            mute_notification = "on";
        }

    }

    @Override
    public void onSuccessDeletePost(DeletePostModel mDeletePostModel) {
        Toast.makeText(mContext, "" + getResources().getString(R.string.postDeleted), Toast.LENGTH_SHORT).show();
        isDeletePostActionPerformed = true;

        List<ListOfPostSlideShow.DataBean.PostsBean> mUserPosts = mAllPostArray.get(currantUserIndex).getPosts();
        mUserPosts.remove(Math.max(position - (arrayPost.size() - mUserPosts.size()), 0));
        arrayPost.remove(position);
        mViewPager.postDelayed(() -> mFriendsStoriesAdapter.notifyDataSetChanged(), 100);

        Jzvd.releaseAllVideos();
        finish();

    }

    @Override
    public void onSuccessLikeDisLike(LikeDislikeNoneModel mLikeDislikeNoneModel) {
        likeByMe = mLikeDislikeNoneModel.getData().get(0).getLikebyme();
        totalLikes = mLikeDislikeNoneModel.getData().get(0).getTotal_likes(); //Like and disLike count
        arrayPost.get(position).setLikebyme(likeByMe);
        arrayPost.get(position).setTotal_likes(Integer.parseInt(totalLikes));
        if (totalLikes.equals("0")) {
            tvPostLikeCount.setText("");
        } else {
            tvPostLikeCount.setText(totalLikes + "");
        }
        closeDialog(false);
        callPostSyncAPI();
    }

    @Override
    public void onSuccessAddViewCountModel(AddViewCountModel mAddViewCountModel) {
        if (isActivityClose) {
            Jzvd.releaseAllVideos();
            finish();
            // For swipe down
            overridePendingTransition(0, R.anim.slide_down_friendstory);
        } else {
            if (FriendsStoriesAdapter.swipe_down) {
                Jzvd.releaseAllVideos();
                finish();
                FriendsStoriesAdapter.swipe_down = false;

            } else {
                setMultiplePostData(true);
            }
        }
        Log.i(TAG, "callWebServiceAddViewCount: Success");

    }

    @Override
    public void onSuccessAddViewCountModel(AddViewCountModel mAddViewCountModel, int position) {

    }

    @Override
    public void onSuccessLikeDisLike(LikeDislikeNoneModel mLikeDislikeNoneModel, int position) {

    }


    @Override
    public void closeDialog(boolean isRefresh) {
        callPostAllDetail(postId);

    }

    @Override
    public void onDoubleTap() {
        likeDislikePost();
    }

    /**
     * Sends the current like state for postId, and the server's reply sets the new state. likeByMe
     * is null until setAllData has run for a page, and in that case nothing is sent.
     */
    private void likeDislikePost() {
        if (likeByMe != null) {
            mPostStoriesApiClass.callWebServiceLikeDislikeNoneActionByMe(postId, likeByMe);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD_MEMBER:
                    postTagPeopleListDialog.callWebserviceTagUnTagUser(data);
                    break;
            }
        }
    }

    /**
     * Last tag dialog opened, kept for onActivityResult.
     */
    private PostTagPeopleListDialog postTagPeopleListDialog;
}
