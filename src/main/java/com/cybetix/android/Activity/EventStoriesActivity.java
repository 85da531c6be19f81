/*
 * Shows the posts of one event as full-screen swipeable pages, with a bottom bar of view, like,
 * tag and comment counts and a "more" panel for privacy categories, featuring, muting, downloads,
 * delete and report. The event JSON, the launch page and the event permission JSON come from the
 * launching intent. Most per-post reads go through mEventDataBean.getPosts().get(position), so
 * position must match the page on screen. Network calls go through PostStoriesApiClass, which
 * answers through the callback methods at the bottom. Each page change queues a WorkManager sync
 * and re-requests the counts. Back or swipe down returns the possibly edited event to the caller
 * as JSON.
 */
package com.cybetix.android.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.cybetix.android.ActivityDialog.PrivacyDialogSwipePost;
import com.cybetix.android.ActivityDialog.ReplyToStoriesDialog;
import com.cybetix.android.ActivityDialog.RequestAbusePopup;
import com.cybetix.android.Adapter.EventStoriesAdapter;
import com.cybetix.android.Adapter.ListOfAttendedEventListAdapter;
import com.cybetix.android.Adapter.ListOfCategoriesAdapter;
import com.cybetix.android.ApiClass.PostStoriesApiClass;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.CustomViewPager;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.CustomClass.SoftKeyboardStateWatcher;
import com.cybetix.android.Interface.OnSwipeDown;
import com.cybetix.android.Interface.PostDialogCloseCallBack;
import com.cybetix.android.Interface.PostStoriesApiCallBack;
import com.cybetix.android.Interface.PrivacyCategoryListener;
import com.cybetix.android.Model.AddViewCountModel;
import com.cybetix.android.Model.AllPostModel;
import com.cybetix.android.Model.AttendedEventList;
import com.cybetix.android.Model.DeletePostModel;
import com.cybetix.android.Model.EditPostModel;
import com.cybetix.android.Model.EventSecurityPermissionModel;
import com.cybetix.android.Model.EventsActive;
import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.Model.FriendListModel;
import com.cybetix.android.Model.LikeDislikeNoneModel;
import com.cybetix.android.Model.PostCommonResponse;
import com.cybetix.android.Model.StoryPostDataModel;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.Utility.SwipeBackLayout;
import com.cybetix.android.workManagerClasses.PostAllDataSyncWorker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own click listener and as the listener for the swipe layout, pager swipes, the
 * privacy dialog, the attended-event adapter, the API class and the post dialogs, so all of those
 * call back into this one instance.
 */
public class EventStoriesActivity extends ParentAppCompatActivity implements View.OnClickListener,
        SwipeBackLayout.SwipeBackListener, OnSwipeDown,
        PrivacyCategoryListener, ListOfAttendedEventListAdapter.onForceLogout, PostStoriesApiCallBack, PostDialogCloseCallBack {
    private static final String TAG = EventStoriesActivity.class.getSimpleName();

    /**
     * The event being shown, replaced in initialization or on restore. API results for like state,
     * feature type, category and mute are written back into its posts, so setActivityResult hands
     * them to the caller.
     */
    EventsActive.DataBean.EventBean mEventDataBean = new EventsActive.DataBean.EventBean();
    /**
     * Holds the same post objects as mEventDataBean.getPosts() and is the list the pager adapter
     * draws from. A delete removes the entry at position from both lists so their indexes stay
     * aligned.
     */
    ArrayList<EventsActive.DataBean.EventBean.PostsBean> mEventDataBeanList = new ArrayList<>();
    EventStoriesAdapter mCustomPagerAdapter;
    CustomViewPager mViewPager;
    /**
     * Like state of the current post, reloaded by setAllData and replaced by the like response. It
     * is passed to the like call and returned to the caller as LikeByMe.
     */
    String likeByMe;
    String userPostText;
    private RequestAbusePopup mDialogReportPost;
    TextView tvCommentList, tvPostReply, tvCommentReply;
    TextView llChatReply;

    LinearLayout llVolumeContainer;
    TextView tvPostViewCount, tvPostTagCount;
    TextView tvTagList;
    Dialog mDialog;
    TextView tvPostLikeCount, tvLikeList;
    TextView tvCommentCount;
    /**
     * position indexes both post lists and is set from the intent, restored state or
     * onPageSelected. totalComments is the current post's comment count, passed to the comment
     * dialog and returned as a string.
     */
    int position = 0, totalComments;
    ArrayList<String> taggedPeopleArrayList = new ArrayList<>();
    ArrayList<FriendListModel.DataEntity> taggedUserIdsArrayList = new ArrayList<>();
    String totalLikes, totalViews;

    /**
     * Created in initialization on the main thread. It only schedules mHideVolumeBar after volume
     * key presses.
     */
    private Handler handler;
    private PostStoriesApiClass mPostStoriesApiClass;
    private RippleProgressDialog mProgressDialog;
    private Dialog mDialogDeletePost;
    private PrivacyDialogSwipePost dialogPrivacy;
    /**
     * Set only after a successful delete, and returned to the caller as the DeletePost extra.
     */
    private boolean isDeletePostActionPerformed = false;
    /**
     * Refreshed only when isMyPost runs, which setAllData does for the admin and member user
     * types. It gates the featured choices and is passed to the tag and comment dialogs.
     */
    private boolean isPostMine = true;
    private boolean isMeTaggedInPost = false;
    /**
     * Updated by the keyboard watcher registered in onCreate.
     */
    private boolean isKeyboardOpen = false;

    private RelativeLayout relativeParentSwipePost;
    private LinearLayout llCategoriesView, linearMoreContent, linearDeletePostMoreOption, rlPostViewPeople;
    LinearLayout linearMutePostMoreOption;
    private RelativeLayout relativeCheckFeaturedMoreOption;
    private RelativeLayout relativeCheckNotFeaturedMoreOption;
    private LinearLayout ll_bottom_post_layout;
    private LinearLayout linearDownLoadEditedMoreContent;
    private LinearLayout llEventLayout;
    LinearLayout ll_me_only;
    private RecyclerView rvAttendetingEvent;
    private ImageView imgCheckFeaturedMoreOption;
    private ImageView imgCheckNotFeaturedMoreOption;
    private ImageView imgBackFullScreenText;
    private ImageView imgTickMutePostMoreOption;
    private TextView tvVisibleLabel, tvDownloadLabel, tvActivityLabel, tvHashtagLabel, txtMutePostMoreOption;
    private RecyclerView mRecyclerViewCategoryList;
    private ListOfCategoriesAdapter mListOfCategoriesAdapter;
    private TextView txtDownloadOriginalMoreOption;
    private TextView txtDownloadEditedMoreOption;
    private TextView txtDeletePostMoreOption;
    private TextView txtReportPostMoreOption;
    private View dividerDeletePostMoreOption;
    private View dividerDownloadOriginalMoreOption;
    /**
     * Id of the current post, set in initialization, onPageSelected and setAllData. The sync
     * worker, the count refresh, likes and the list dialogs all read it.
     */
    private String postId = "";
    /**
     * Comma-separated category ids of the current post. When blank, setAllData ticks the first
     * entry, which onSuccessCategoriesList builds as "Only Me".
     */
    private String categoryId = "";
    /**
     * "featured" marks a featured post, and any other value shows as not featured. It is resent
     * unchanged when only categories are edited.
     */
    private String featureType = "";
    /**
     * "off" shows the switch off, and any other value shows it on.
     */
    private String mute_notification = "off";
    /**
     * Entries, in order: a built "Only Me" entry, the server's categories, then a built "All"
     * entry (see onSuccessCategoriesList). The list is saved across recreation and shown by
     * mListOfCategoriesAdapter.
     */
    private ArrayList<FeaturedProfile.DataEntity> mCategoryDataList = new ArrayList<>();

    public Activity mActivity;
    public Context mContext;
    private boolean isPostFeaturedSelected = false;

    String eventId = "";
    public RelativeLayout relativeArrowContainer;

    public LinearLayout rlPostLike, rlPostTag, rlPostComment;

    /**
     * Parsed from the "permissions" extra. setAllData reads the first data entry's user type and
     * its admin or member flags to decide whether delete is offered.
     */
    private EventSecurityPermissionModel eventSecurityPermissionModel;
    /**
     * Backing list of the horizontal attended-event strip. The adapter is built on this list, so
     * onSuccessAttendedEventList refills it in place.
     */
    private ArrayList<AttendedEventList.DataBean.EventBean> attendedArrayList = new ArrayList();
    private ListOfAttendedEventListAdapter listOfAttendedEventListAdapter;
    private SharedPreferenceClass mSharedPreferenceClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal and the full-screen flags are applied before setContentView, because
        // window features can no longer be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        mActivity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Kept in a field so initialization can tell a fresh start from a recreation. It uses this
        // to decide whether to fetch categories and to take the intent's start page.
        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.activity_swipe_post_new);

        // Built before initialization, which calls into it for the category request.
        mPostStoriesApiClass = new PostStoriesApiClass(EventStoriesActivity.this, this);

        // On a fresh start, initialization fetches the categories itself. Their arrival calls
        // setAllData for the first time.
        if (savedInstanceState == null) {
            initialization();

        } else {
            // On recreation the saved category list replaces the current one. If the saved list
            // came back empty, categories are requested again; the try logs and skips any failure
            // of that check.
            mCategoryDataList.clear();
            mCategoryDataList = savedInstanceState.getParcelableArrayList("categories");
            try {
                if (mCategoryDataList.size() == 0) {
                    mPostStoriesApiClass.callWebServiceCatgoryList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // initialization still parses the intent. The saved event and page then overwrite
            // mEventDataBean and position.
            initialization();

            mEventDataBean = savedInstanceState.getParcelable("data");
            position = savedInstanceState.getInt("position");
            // Stores the current post owner's id, which setAllData compares with the signed-in
            // user when deciding whether to show the Only Me row.
            Constant.otherUserId = Integer.parseInt(mEventDataBean.getPosts().get(position).getUser_data().getUser_id());
            // false skips the view-count call for a page already counted. closeDialog then
            // re-requests the counts for postId.
            setAllData(false);
            closeDialog(false);
        }
        // Watches the root layout for the soft keyboard opening and closing, and only flips
        // isKeyboardOpen.
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(findViewById(R.id.relativeParentSwipePost));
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

    /**
     * Writes the event, the category list and the page under the "data", "categories" and
     * "position" keys that the restore branch of onCreate reads.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("data", mEventDataBean);
        outState.putParcelableArrayList("categories", mCategoryDataList);
        outState.putInt("position", position);
    }


    /**
     * Runs on every start, so the volume bar is set again from the current music stream volume
     * after returning to this screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initVolumeControls();
    }

    /**
     * Registers this screen as the application's current activity and resumes playback.
     * mCustomPagerAdapter must already exist from initialization.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().setCurrentActivity(this);
        mCustomPagerAdapter.playVideo();
    }

    /**
     * Pauses playback, hides the keyboard and dismisses the progress and privacy dialogs so none
     * outlives the pause. The override sets the swipe-down exit animation.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mCustomPagerAdapter.pauseVideo();

        CommonUtils.hideSoftKeyboard(mActivity);

        try {
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();

            if (dialogPrivacy != null && dialogPrivacy.isShowing()) {
                dialogPrivacy.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        overridePendingTransition(0, R.anim.anim_swipe_down_finish);
    }

    /**
     * Binds views, parses the intent, builds the pager and both lists, and registers listeners. It
     * is called once from onCreate in both branches, before any setAllData call, because
     * setAllData needs these views, the permission model and the pager.
     */
    public void initialization() {

        handler = new Handler();
        llEventLayout = (LinearLayout) findViewById(R.id.ll_event);
        rvAttendetingEvent = (RecyclerView) findViewById(R.id.recyclerEvent);
        ll_bottom_post_layout = (LinearLayout) findViewById(R.id.ll_bottom_post_layout);
        ll_bottom_post_layout.setVisibility(View.VISIBLE);
        mSharedPreferenceClass = new SharedPreferenceClass(mActivity);
        mProgressDialog = new RippleProgressDialog(mActivity);

        // Expects "PostData" and "permissions" as JSON strings, "eventId", and "Position" as the
        // start page (default 0).
        Intent intent = getIntent();
        String eventSecurity = intent.getStringExtra("permissions");
        eventId = intent.getStringExtra("eventId");
        eventSecurityPermissionModel = new Gson().fromJson(eventSecurity, EventSecurityPermissionModel.class);
        String model = intent.getStringExtra("PostData");
        // This local picks the starting page. The field takes it only on a fresh start, further
        // down.
        int position = intent.getIntExtra("Position", 0);
        mEventDataBean = new Gson().fromJson(model, EventsActive.DataBean.EventBean.class);
        mEventDataBeanList.addAll(mEventDataBean.getPosts());
        // The first sync uses the first post's id. An event with no posts skips the sync.
        if (mEventDataBeanList.size() > 0) {
            postId = mEventDataBeanList.get(0).getPost_id();
            callPostSyncAPI();
        }
        // The adapter shares mEventDataBeanList. The audio callback is given an empty lambda.
        mCustomPagerAdapter = new EventStoriesAdapter(this, this, mEventDataBeanList, isAudio -> {
        });
        mViewPager = (CustomViewPager) findViewById(R.id.swipePager);
        mViewPager.setAdapter(mCustomPagerAdapter);
        // The start page is set before the listener is attached, so no onPageSelected fires for
        // it. Its data is filled when the categories arrive and onSuccessCategoriesList calls
        // setAllData.
        mViewPager.setCurrentItem(position);

        mViewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The order matters. postId is updated first so closeDialog refreshes the new post's
            // counts. The page test is computed before the field is overwritten. The sync then
            // runs for the new post.
            @Override
            public void onPageSelected(int position) {
                postId = mEventDataBeanList.get(position).getPost_id();
                closeDialog(false);
                Log.i(TAG, "ViewPager onPageSelected: " + position);
                manageVisibilityOfCategoryView(position);

                // For example, moving from page 2 to page 3 gives true and a view-count call. If
                // the listener reports page 2 again while on page 2, the result is false and no
                // call is made.
                boolean isNewPagePosition = EventStoriesActivity.this.position != position;
                EventStoriesActivity.this.position = position;
                setAllData(isNewPagePosition);
                callPostSyncAPI();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        linearMoreContent = (LinearLayout) findViewById(R.id.linearParentCommonMoreOption);
        relativeParentSwipePost = (RelativeLayout) findViewById(R.id.relativeParentSwipePost);
        relativeCheckFeaturedMoreOption = (RelativeLayout) findViewById(R.id.relativeCheckFeaturedMoreOption);
        relativeCheckNotFeaturedMoreOption = (RelativeLayout) findViewById(R.id.relativeCheckNotFeaturedMoreOption);
        ll_me_only = (LinearLayout) findViewById(R.id.ll_me_only);
        llChatReply = (TextView) findViewById(R.id.tvReply);
        llChatReply.setOnClickListener(this);
        ll_me_only.setVisibility(View.GONE);
        imgBackFullScreenText = (ImageView) findViewById(R.id.imgBackFullScreenText);
        imgCheckFeaturedMoreOption = (ImageView) findViewById(R.id.imgCheckFeaturedMoreOption);
        imgCheckNotFeaturedMoreOption = (ImageView) findViewById(R.id.imgCheckNotFeaturedMoreOption);
        imgTickMutePostMoreOption = (ImageView) findViewById(R.id.imgTickMutePostMoreOption);
        txtDownloadOriginalMoreOption = (TextView) findViewById(R.id.txtDownloadOriginalMoreOption);
        txtDownloadEditedMoreOption = (TextView) findViewById(R.id.txtDownloadEditedMoreOption);
        txtDeletePostMoreOption = (TextView) findViewById(R.id.txtDeletePostMoreOption);
        txtReportPostMoreOption = (TextView) findViewById(R.id.txtReportPostMoreOption);
        linearDownLoadEditedMoreContent = (LinearLayout) findViewById(R.id.linearDownLoadEditedMoreContent);
        linearMutePostMoreOption = (LinearLayout) findViewById(R.id.linearMutePostMoreOption);
        llVolumeContainer = (LinearLayout) findViewById(R.id.llVolumeContainer);
        linearDeletePostMoreOption = (LinearLayout) findViewById(R.id.linearDeletePostMoreOption);
        llCategoriesView = (LinearLayout) findViewById(R.id.llCategoriesView);
        dividerDeletePostMoreOption = findViewById(R.id.dividerDeletePostMoreOption);
        dividerDownloadOriginalMoreOption = findViewById(R.id.dividerDownloadOriginalMoreOption);

        mRecyclerViewCategoryList = (RecyclerView) findViewById(R.id.recyclerViewListCategory);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerViewCategoryList.setLayoutManager(layoutManager);
        mRecyclerViewCategoryList.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built on the mCategoryDataList instance current at this point.
        // onSuccessCategoriesList later passes the list again with setArrayList.
        mListOfCategoriesAdapter = new ListOfCategoriesAdapter(mContext, this, mCategoryDataList, Constant.FOR_EVENT);
        mRecyclerViewCategoryList.setAdapter(mListOfCategoriesAdapter);


        // Attended events scroll horizontally. The strip fills only when showMoreContent requests
        // it for the user's own post.
        LinearLayoutManager layoutManagerAttendedEventLisit = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvAttendetingEvent.setLayoutManager(layoutManagerAttendedEventLisit);
        rvAttendetingEvent.setItemAnimator(new DefaultItemAnimator());
        listOfAttendedEventListAdapter = new ListOfAttendedEventListAdapter(mContext, attendedArrayList, this);
        rvAttendetingEvent.setAdapter(listOfAttendedEventListAdapter);

        tvVisibleLabel = (TextView) findViewById(R.id.tvVisibleLabel);
        tvDownloadLabel = (TextView) findViewById(R.id.tvDownloadLabel);
        tvActivityLabel = (TextView) findViewById(R.id.tvActivityLabel);
        tvHashtagLabel = (TextView) findViewById(R.id.tvHashtagLabel);
        txtMutePostMoreOption = (TextView) findViewById(R.id.txtMutePostMoreOption);


        tvPostViewCount = (TextView) findViewById(R.id.tvPostViewCount);
        tvPostViewCount = (TextView) findViewById(R.id.tvPostViewCount);
        tvCommentCount = findViewById(R.id.tvCommentCount);

        tvPostLikeCount = (TextView) findViewById(R.id.tvPostLikeCount);
        tvPostTagCount = (TextView) findViewById(R.id.tvPostTagCount);
        tvCommentList = findViewById(R.id.tvCommentList);
        tvCommentList.setSelected(true);
        tvCommentList.setSelected(true);
        tvTagList = findViewById(R.id.tvTagList);
        tvLikeList = findViewById(R.id.tvLikeList);
        tvPostReply = findViewById(R.id.tvReply);
        tvCommentReply = findViewById(R.id.tvCommentReply);
        rlPostTag = (LinearLayout) findViewById(R.id.rlPostTag);
        rlPostLike = (LinearLayout) findViewById(R.id.rlPostLike);
        rlPostComment = (LinearLayout) findViewById(R.id.rlPostComment);
        rlPostViewPeople = (LinearLayout) findViewById(R.id.rlPostViewPeople);
        rlPostViewPeople.setOnClickListener(this);
        rlPostComment.setOnClickListener(this);
        tvCommentList.setOnClickListener(this);
        rlPostTag.setOnClickListener(this);
        rlPostComment.setOnClickListener(this);
        rlPostLike.setOnClickListener(this);
        tvCommentReply.setOnClickListener(this);
        tvPostReply.setOnClickListener(this);
        tvTagList.setOnClickListener(this);
        tvLikeList.setOnClickListener(this);
        tvCommentList.setOnClickListener(this);
        tvCommentList.setSelected(true);

        // initVolumeControls, run from onStart after onCreate, depends on this seek bar being
        // bound here.
        sbVolume = (SeekBar) findViewById(R.id.sbVolume);
        //Set Typeface
        CommonUtils.setTypeFace(mContext, tvVisibleLabel, tvDownloadLabel, tvActivityLabel, tvHashtagLabel,
                txtDownloadOriginalMoreOption, txtDownloadEditedMoreOption, txtMutePostMoreOption,
                txtDeletePostMoreOption, txtReportPostMoreOption);

        //Set Visibility - GONE
        linearMoreContent.setVisibility(View.GONE);

        //Set Listener
        imgBackFullScreenText.setOnClickListener(this);
        relativeCheckFeaturedMoreOption.setOnClickListener(this);
        relativeCheckNotFeaturedMoreOption.setOnClickListener(this);

        txtDownloadOriginalMoreOption.setOnClickListener(this);
        txtDownloadEditedMoreOption.setOnClickListener(this);
        txtDeletePostMoreOption.setOnClickListener(this);
        txtReportPostMoreOption.setOnClickListener(this);
        linearMutePostMoreOption.setOnClickListener(this);
        ll_me_only.setOnClickListener(this);

        // Only a fresh start requests categories and adopts the intent's page. On recreation the
        // saved page is applied by onCreate afterwards.
        if (savedInstanceState == null) {
            mPostStoriesApiClass.callWebServiceCatgoryList();
            this.position = position;
        }
        ivMore = (ImageView) findViewById(R.id.ivMore);
        ivHeart = findViewById(R.id.ivHeart);
        ivHeart.setOnClickListener(this);
        // The more icon toggles the panel; see showMoreContent.
        ivMore.setOnClickListener(v -> {
            showMoreContent();
        });
    }

    /**
     * Queues a one-time PostAllDataSyncWorker run for the current postId that waits for a
     * connected network. The input carries the post id and the current time in milliseconds. Every
     * call enqueues a new request, so each page change or like adds one. The observer is tied to
     * this activity's lifecycle.
     */
    private void callPostSyncAPI() {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        Data inputData = new Data.Builder()
                .putString("post_id", postId)
                .putLong("sync_time_for_next_call", System.currentTimeMillis())
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(PostAllDataSyncWorker.class)
                .setConstraints(constraints)
                .setInputData(inputData)
                .build();

        WorkManager.getInstance().enqueue(workRequest);
        WorkManager.getInstance().getWorkInfoByIdLiveData(workRequest.getId()).observe(this, workInfo -> {
        });
    }


    /**
     * Compares the current post's owner id with the signed-in user id turned into a string, so id
     * 42 must match "42" exactly. The answer is cached in isPostMine.
     */
    public Boolean isMyPost() {
        if (mEventDataBean.getPosts().get(position).getUser_data().getUser_id().equals(mSharedPreferenceClass.getUserID() + "")) {
            isPostMine = true;
            return true;
        } else {
            isPostMine = false;
            return false;
        }
    }


    /**
     * true shows the delete row and its divider and enables both featured choices. false hides the
     * row and divider and disables the choices. The reply row is hidden in both cases.
     */
    public void isAllowToDeletePost(boolean booleanValue) {
        if (booleanValue) {
            linearDeletePostMoreOption.setVisibility(View.VISIBLE);
            llChatReply.setVisibility(View.GONE);
            dividerDeletePostMoreOption.setVisibility(View.VISIBLE);
            relativeCheckFeaturedMoreOption.setEnabled(true);
            relativeCheckNotFeaturedMoreOption.setEnabled(true);

        } else {
            linearDeletePostMoreOption.setVisibility(View.GONE);
            dividerDeletePostMoreOption.setVisibility(View.GONE);
            llChatReply.setVisibility(View.GONE);
            relativeCheckFeaturedMoreOption.setEnabled(false);
            relativeCheckNotFeaturedMoreOption.setEnabled(false);


        }
    }

    /**
     * Loads the current post's fields into the screen state and refreshes every visibility that
     * depends on the post. The flag is true after a real page change or a fresh category load, and
     * only then, if online, is a view recorded. It needs initialization to have run and position
     * to be a valid index.
     */
    public void setAllData(boolean isNewPagePositionIsSame) {

        manageVisibilityOfCategoryView(this.mViewPager.getCurrentItem());

        taggedPeopleArrayList.clear();
        taggedUserIdsArrayList.clear();
        userPostText = mEventDataBean.getPosts().get(position).getPost_text();

        likeByMe = mEventDataBean.getPosts().get(position).getLikebyme();
        totalLikes = mEventDataBean.getPosts().get(position).getTotal_likes() + "";
        totalComments = mEventDataBean.getPosts().get(position).getTotal_comments();
        totalViews = mEventDataBean.getPosts().get(position).getTotal_views();
        postId = mEventDataBean.getPosts().get(position).getPost_id();
        categoryId = mEventDataBean.getPosts().get(position).getCategory_id();
        featureType = mEventDataBean.getPosts().get(position).getFeatured_type();

        mute_notification = mEventDataBean.getPosts().get(position).getMute_notification();

        // Reset before the loop so a flag from the previous page does not carry over. Any tagged
        // friend whose id equals the user's sets it.
        isMeTaggedInPost = false;
        for (int i = 0; i < mEventDataBean.getPosts().get(position).getTagged_friend().size(); i++) {
            if (mEventDataBean.getPosts().get(position).getTagged_friend().get(i).getUser_id().equals(mSharedPreferenceClass.getUserID() + "")) {
                isMeTaggedInPost = true;
            }
        }


        // On the user's own post, the Only Me row appears only when no category is set. On another
        // user's post, it appears only when the user is tagged and Constant.otherUserId equals the
        // signed-in id.
        if (mEventDataBean.getPosts().get(position).getUser_data().getUser_id().equalsIgnoreCase(mSharedPreferenceClass.getUserID() + "")) {
            if (!categoryId.isEmpty()) {
                ll_me_only.setVisibility(View.GONE);
            } else {
                ll_me_only.setVisibility(View.VISIBLE);

            }
        } else {
            if (isMeTaggedInPost && Constant.otherUserId == mSharedPreferenceClass.getUserID()) {
                ll_me_only.setVisibility(View.VISIBLE);
            } else {
                ll_me_only.setVisibility(View.GONE);
            }
        }

        if (mute_notification.equalsIgnoreCase("off")) {
            imgTickMutePostMoreOption.setBackgroundResource(R.drawable.icn_switch_off);
        } else {
            imgTickMutePostMoreOption.setBackgroundResource(R.drawable.icn_switch_on);
        }

        if (featureType.equals("featured")) {
            isPostFeaturedSelected = true;
            imgCheckFeaturedMoreOption.setVisibility(View.VISIBLE);
            imgCheckNotFeaturedMoreOption.setVisibility(View.INVISIBLE);
        } else {
            isPostFeaturedSelected = false;
            imgCheckFeaturedMoreOption.setVisibility(View.INVISIBLE);
            imgCheckNotFeaturedMoreOption.setVisibility(View.VISIBLE);
        }

        // Only the first permission entry is read. An owner always gets delete. Admins and members
        // get it per flag, where "1" allows deleting their own or others' posts. Any other user
        // type leaves the delete row as the previous page set it.
        if (eventSecurityPermissionModel.getData().get(0).getUser_type().equalsIgnoreCase("admin")) {
            EventSecurityPermissionModel.DataBean.AdminBean adminBean = eventSecurityPermissionModel.getData().get(0).getAdmin();
            // For example, an admin with deleteownpost "1" and deleteotherpost "0" sees delete on
            // their own posts only. isMyPost is evaluated again in each branch, and each call
            // refreshes isPostMine.
            if (isMyPost() && adminBean.getDeleteownpost().equalsIgnoreCase("1")) {
                // show delete
                isAllowToDeletePost(true);
            } else if (!isMyPost() && adminBean.getDeleteotherpost().equalsIgnoreCase("1")) {
                // show delete
                isAllowToDeletePost(true);
            } else {
                isAllowToDeletePost(false);
            }
        } else if (eventSecurityPermissionModel.getData().get(0).getUser_type().equalsIgnoreCase("member")) {
            EventSecurityPermissionModel.DataBean.MemberBean memberBean = eventSecurityPermissionModel.getData().get(0).getMember();
            if (isMyPost() && memberBean.getDeleteownpost().equalsIgnoreCase("1")) {
                // show delete
                isAllowToDeletePost(true);
            } else if (!isMyPost() && memberBean.getDeleteotherpost().equalsIgnoreCase("1")) {
                // show delete
                isAllowToDeletePost(true);
            } else {
                isAllowToDeletePost(false);
            }
        } else if (eventSecurityPermissionModel.getData().get(0).getUser_type().equalsIgnoreCase("owner")) {
            isAllowToDeletePost(true);
        }

        // Image and video posts offer both the original and edited downloads. Text posts relabel
        // the first action to Copy and hide the edited row. Multiclip posts hide the edited row
        // and relabel the first action. Each known type also closes the more panel; an unknown
        // type changes none of these.
        String postType = mEventDataBean.getPosts().get(position).getPost_type();
        Log.i(TAG, "postId: " + mEventDataBean.getPosts().get(position).getPost_id());
        switch (postType) {
            case "image":
                //Set Visibility - VISIBLE
                linearDownLoadEditedMoreContent.setVisibility(View.VISIBLE);
                //Set Visibility - VISIBLE

                dividerDownloadOriginalMoreOption.setVisibility(View.VISIBLE);
                //Set Visibility - GONE
                linearMoreContent.setVisibility(View.GONE);
                //Original
                txtDownloadOriginalMoreOption.setText(getResources().getString(R.string.original));
                break;
            case "video":
                ///Set Visibility - VISIBLE
                linearDownLoadEditedMoreContent.setVisibility(View.VISIBLE);
                //Set Visibility - VISIBLE

                dividerDownloadOriginalMoreOption.setVisibility(View.VISIBLE);
                //Set Visibility - GONE
                linearMoreContent.setVisibility(View.GONE);
                //Original
                txtDownloadOriginalMoreOption.setText(getResources().getString(R.string.original));
                break;
            case "text":
                //Set Visibility - GONE
                linearDownLoadEditedMoreContent.setVisibility(View.GONE);
                //Set Visibility - GONE

                dividerDownloadOriginalMoreOption.setVisibility(View.GONE);
                //Set Visibility - GONE
                linearMoreContent.setVisibility(View.GONE);
                //Copy
                txtDownloadOriginalMoreOption.setText(getResources().getString(R.string.Copy));
                break;
            case "multiclip":
                //Set Visibility - GONE
                linearDownLoadEditedMoreContent.setVisibility(View.GONE);
                //Set Visibility - GONE

                dividerDownloadOriginalMoreOption.setVisibility(View.GONE);
                //Set Visibility - GONE
                linearMoreContent.setVisibility(View.GONE);
                txtDownloadOriginalMoreOption.setText(getResources().getString(R.string.download_multiclip));
                break;
            default:
                Log.i(TAG, "Default case" + postType);
                break;
        }

        Log.i(TAG, "onResponse: SELECTED CATEGORIES " + categoryId);
        // Splits on commas with any surrounding spaces, so "3, 7 ,9" gives 3, 7 and 9. A blank
        // categoryId gives a single empty string, which matches no numeric id.
        List<String> selectedGreetings = Arrays.asList(categoryId.split("\\s*,\\s*"));
        for (int i = 0; i <= selectedGreetings.size() - 1; i++) {
            Log.i(TAG, "onResponse: SELECTED IDS  " + selectedGreetings.get(i));
        }

        // Every entry is cleared first and then ticked when its id is in the split list, so ticks
        // from the previous page never remain.
        for (int u = 0; u < mCategoryDataList.size(); u++) {
            Log.i(TAG, "onResponse: SELECTED IDS  " + mCategoryDataList.get(u).getCategory_id());
            mCategoryDataList.get(u).setSelected(false);
            for (int i = 0; i <= selectedGreetings.size() - 1; i++) {
                if (selectedGreetings.get(i).equals(mCategoryDataList.get(u).getCategory_id() + "")) {
                    mCategoryDataList.get(u).setSelected(true);
                }
            }
        }

        // The category list holds "Only Me" at index 0, then the server categories, then "All" at
        // the last index. When every server category is among the post's ids, "All" is ticked as
        // well.
        boolean allSelected = mCategoryDataList.size() > 2;
        // Index 0 and the last index are skipped as the built entries. For example, with entries
        // Only Me, 3, 7 and All, ids "3,7" tick All, while "3" alone leaves it unticked.
        for (int u = 1; u < mCategoryDataList.size() - 1; u++) {
            if (!selectedGreetings.contains(mCategoryDataList.get(u).getCategory_id() + "")) {
                allSelected = false;
            }
        }
        if (allSelected) {
            try {
                mCategoryDataList.get(mCategoryDataList.size() - 1).setSelected(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A blank category string ticks the first entry. The try covers the case where categories
        // have not arrived and the list is empty.
        if (categoryId.trim().equals("")) {
            try {
                mCategoryDataList.get(0).setSelected(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        mListOfCategoriesAdapter.notifyDataSetChanged();

        // A view is recorded only on a real page change or a category reload, and only when the
        // network is up.
        if (isNewPagePositionIsSame && CommonUtils.isNetworkAvailable(mActivity)) {
            mPostStoriesApiClass.callWebServiceAddViewCount(mEventDataBean.getPosts().get(position).getPost_id());
        }
    }


    public boolean isPostMine() {
        return isPostMine;
    }

    /**
     * The categories row and the mute row appear only to the post's owner or to a user tagged in
     * it. The position argument is taken from the pager, not the field.
     */
    private void manageVisibilityOfCategoryView(int position) {
        EventsActive.DataBean.EventBean.PostsBean mPostsBean = mEventDataBeanList.get(position);

        if (mPostsBean.getUser_data().getUser_id().equalsIgnoreCase(String.valueOf(MyApplication.getAppPref().getUserID())) || contains(mPostsBean.getTagged_friend(), String.valueOf(MyApplication.getAppPref().getUserID()))) {
            llCategoriesView.setVisibility(View.VISIBLE);
            linearMutePostMoreOption.setVisibility(View.VISIBLE);
        } else {
            llCategoriesView.setVisibility(View.GONE);
            linearMutePostMoreOption.setVisibility(View.GONE);
        }
    }

    /**
     * A linear scan for an exact user-id match. An empty list gives false.
     */
    private boolean contains(List<EventsActive.DataBean.EventBean.TaggedFriendBean> taggedFriendBeanList, String value) {

        for (EventsActive.DataBean.EventBean.TaggedFriendBean taggedFriend : taggedFriendBeanList) {
            if (taggedFriend.getUser_id().equals(value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBackFullScreenText:
                onBackPressed();
                break;

            case R.id.ll_me_only:

                openPrivacyDialog();

                break;
            // The featured choices act only when isPostMine is set. The ticks change before the
            // server answers, and onSuccessEditPost then writes the returned feature type and
            // categories into the post.
            case R.id.relativeCheckFeaturedMoreOption:
                if (isPostMine) {
                    mPostStoriesApiClass.callWebServiceEditPost(categoryId, "featured", postId);
                    isPostFeaturedSelected = true;
                    imgCheckFeaturedMoreOption.setVisibility(View.VISIBLE);
                    imgCheckNotFeaturedMoreOption.setVisibility(View.INVISIBLE);
                }


                break;
            case R.id.relativeCheckNotFeaturedMoreOption:
                if (isPostMine) {
                    mPostStoriesApiClass.callWebServiceEditPost(categoryId, "not_featured", postId);
                    isPostFeaturedSelected = false;
                    imgCheckFeaturedMoreOption.setVisibility(View.INVISIBLE);
                    imgCheckNotFeaturedMoreOption.setVisibility(View.VISIBLE);
                }
                break;
            // The original action depends on post type. Images and videos download the original
            // file, multiclip downloads the original video, and text is copied to the clipboard.
            case R.id.txtDownloadOriginalMoreOption:
                String postType = mEventDataBean.getPosts().get(position).getPost_type();
                switch (postType) {
                    case "image":
                        mPostStoriesApiClass.downloadImageTask(mEventDataBean.getPosts().get(position).getOriginal_image());
                        break;
                    case "video":
                        mPostStoriesApiClass.setType(postType);

                        mPostStoriesApiClass.downloadVideoTask(mEventDataBean.getPosts().get(position).getOriginal_video());
                        break;
                    case "multiclip":
                        mPostStoriesApiClass.setType(postType);

                        mPostStoriesApiClass.downloadVideoTask(mEventDataBean.getPosts().get(position).getOriginal_video());
                        break;
                    case "text":
                        String htmlString = "";
                        try {
                            // The stored text is decoded first. If decoding throws, the raw text
                            // is used, and either way it is rendered from HTML before copying.
                            htmlString = CommonUtils.decodeString(mEventDataBean.getPosts().get(position).getPost_text());
                        } catch (Exception e) {
                            htmlString = (mEventDataBean.getPosts().get(position).getPost_text());
                            e.getMessage();
                        }
                        // Devices below API 11 only have the older text clipboard. Newer ones get
                        // a plain-text ClipData.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            android.text.ClipboardManager clipboard1 = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard1.setText(Html.fromHtml(htmlString));

                        } else {
                            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            android.content.ClipData clip = android.content.ClipData.newPlainText("Referrral", Html.fromHtml(htmlString));
                            clipboard.setPrimaryClip(clip);
                        }
                        CommonUtils.setSnackBar(relativeParentSwipePost, getResources().getString(R.string.textCopiedToClipBoard));
                        break;
                    default:
                        Log.i(TAG, "Default case " + postType);
                        break;
                }
                break;
            // Edited downloads mirror the original ones, using the edited image or video URLs.
            // Text posts have nothing to download.
            case R.id.txtDownloadEditedMoreOption:

                String postType1 = mEventDataBean.getPosts().get(position).getPost_type();
                switch (postType1) {
                    case "image":
                        mPostStoriesApiClass.downloadImageTask(mEventDataBean.getPosts().get(position).getEdited_image());
                        break;
                    case "video":
                        mPostStoriesApiClass.setType(postType1);
                        mPostStoriesApiClass.downloadVideoTask(mEventDataBean.getPosts().get(position).getEdited_video());
                        break;
                    case "multiclip":
                        mPostStoriesApiClass.setType(postType1);
                        mPostStoriesApiClass.downloadVideoTask(mEventDataBean.getPosts().get(position).getEdited_video());
                        break;
                    case "text":
                        Log.i(TAG, "Text type post...nothing to perform");
                        break;
                    default:
                        Log.i(TAG, "Default case " + postType1);
                        break;
                }
                break;
            // Network is checked before the confirm dialog opens, and again when Yes is pressed.
            case R.id.txtDeletePostMoreOption:
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    openDialogForDeletePost();
                } else {
                    mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
                    Button btnCustomAlertOK = mDialog.findViewById(R.id.btnCustomAlertOK);
                    btnCustomAlertOK.setOnClickListener(view1 -> mDialog.dismiss());
                }
                break;
            case R.id.txtReportPostMoreOption:
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    // The more panel is closed before the report popup opens over it.
                    if (linearMoreContent.getVisibility() == View.VISIBLE) {
                        linearMoreContent.setVisibility(View.GONE);
                    }
                    mDialogReportPost = new RequestAbusePopup(mContext, mEventDataBean.getPosts().get(position).getPost_id(),
                            mEventDataBean.getPosts().get(position).getUser_data().getUser_id());
                    mDialogReportPost.show();
                } else {
                    mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
                    Button btnCustomAlertOK = mDialog.findViewById(R.id.btnCustomAlertOK);
                    btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                        }
                    });
                }

                break;
            case R.id.rlPostViewPeople:
                // Every list dialog below closes the more panel first, so the two never overlap.
                checkCategoriesDialogVisibility();
                // Views
                PostViewPeopleListDialog postViewPeopleListDialog = new PostViewPeopleListDialog(EventStoriesActivity.this, postId, this);
                postViewPeopleListDialog.show();
                break;
            case R.id.rlPostTag:
            case R.id.tvTagList:
                checkCategoriesDialogVisibility();
                // Tagged
                PostTagPeopleListDialog postTagPeopleListDialog = new PostTagPeopleListDialog(EventStoriesActivity.this, postId, EventStoriesActivity.this, isPostMine);
                postTagPeopleListDialog.show();
                break;
            case R.id.rlPostComment:
            case R.id.tvCommentList:
            case R.id.tvCommentReply:
                checkCategoriesDialogVisibility();
                // comments
                PostCommentListDialog postCommentListDialog = new PostCommentListDialog(EventStoriesActivity.this, postId,
                        totalComments, isPostMine, EventStoriesActivity.this);
                postCommentListDialog.show();
                break;

            case R.id.tvLikeList:
                checkCategoriesDialogVisibility();
                // Likes
                PostLikeDisLikeDialog postLikeDisLikeDialog = new PostLikeDisLikeDialog(EventStoriesActivity.this, postId, totalLikes, this);
                postLikeDisLikeDialog.show();
                break;
            case R.id.ivHeart:
                likeDislikePost();
                break;
            case R.id.tvReply:
                // The reply goes to the owner of the current post, with that post as the story.
                EventsActive.DataBean.EventBean.PostsBean mReplyPost = mEventDataBean.getPosts().get(position);
                // Integer.parseInt requires the owner id to be a plain decimal string, or it
                // throws.
                mReplyToStoriesDialog = ReplyToStoriesDialog.getInstance(Integer.parseInt(mReplyPost.getUser_data().getUser_id()), getStoryReplyJson(mReplyPost),
                        mReplyPost.getUser_data().getFirst_name() + " " + mReplyPost.getUser_data().getLast_name());
                mReplyToStoriesDialog.show(getFragmentManager(), ReplyToStoriesDialog.class.getName());
                break;
        }
    }

    /**
     * Builds the story payload sent with a reply. Images use the edited image for both URLs.
     * Videos use the thumbnail as the URL and the edited video as the edited URL. Text decodes the
     * post text and sets both URLs to a single space. Other types, such as multiclip, carry only
     * id and type. The result is serialized with Gson.
     */
    private String getStoryReplyJson(EventsActive.DataBean.EventBean.PostsBean mPostsBean) {
        StoryPostDataModel mStoryPostModal = new StoryPostDataModel();
        mStoryPostModal.setPost_id(mPostsBean.getPost_id());
        mStoryPostModal.setPost_type(mPostsBean.getPost_type());
        if (mStoryPostModal.getPost_type().equalsIgnoreCase("image")) {
            mStoryPostModal.setPost_url(mPostsBean.getEdited_image());
            mStoryPostModal.setPost_edited_url(mPostsBean.getEdited_image());
            mStoryPostModal.setPost_text(" ");
        } else if (mStoryPostModal.getPost_type().equalsIgnoreCase("video")) {
            mStoryPostModal.setPost_url(mPostsBean.getVideo_thumb());
            mStoryPostModal.setPost_edited_url(mPostsBean.getEdited_video());
            mStoryPostModal.setPost_text(" ");
        } else if (mStoryPostModal.getPost_type().equalsIgnoreCase("text")) {
            mStoryPostModal.setPost_text(CommonUtils.decodeString(mPostsBean.getPost_text()));
            mStoryPostModal.setPost_url(" ");
            mStoryPostModal.setPost_edited_url(" ");
        }
        return new Gson().toJson(mStoryPostModal);
    }

    /**
     * The privacy dialog gets the whole event plus position and reports back through this activity
     * as PrivacyCategoryListener. When offline, only a message is shown.
     */
    private void openPrivacyDialog() {
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            dialogPrivacy = new PrivacyDialogSwipePost(mActivity, mContext, mEventDataBean, this, position);
            dialogPrivacy.setCancelable(false);
            dialogPrivacy.setCanceledOnTouchOutside(true);
            dialogPrivacy.show();
        } else {
            CommonUtils.getMessageDialog(getString(R.string.internetNotAvailable), mActivity);
        }
    }

    /**
     * Clears the categories before refetching, because onSuccessCategoriesList appends to the
     * list. That callback then re-ticks the categories, records a view and refreshes the counts.
     */
    @Override
    public void setNewModelData() {
        // update the new model
        mCategoryDataList.clear();
        mPostStoriesApiClass.callWebServiceCatgoryList();

    }

    /**
     * Toggles the panel. When it opens on the user's own post, the attended-event strip is shown
     * and the attended events are requested for that post; otherwise the strip is hidden.
     */
    public void showMoreContent() {
        if (linearMoreContent.getVisibility() == View.VISIBLE) {
            linearMoreContent.setVisibility(View.GONE);
        } else {
            linearMoreContent.setVisibility(View.VISIBLE);
            if (MyApplication.getAppPref().getUserID() == Integer.parseInt(mEventDataBean.getPosts().get(position).getUser_data().getUser_id())) {
                llEventLayout.setVisibility(View.VISIBLE);
                mPostStoriesApiClass.webServiceAttendedListEvent(mEventDataBean.getPosts().get(position).getPost_id());
            } else {
                llEventLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The first back closes the more panel if it is open; otherwise the result is returned and the
     * screen finishes.
     */
    @Override
    public void onBackPressed() {
        if (linearMoreContent.getVisibility() == View.VISIBLE) {
            linearMoreContent.setVisibility(View.GONE);
        } else {
            setActivityResult();
        }
    }

    /**
     * Stops all players, then returns the event JSON with the Position, DeletePost, LikeByMe and
     * TotalComments extras as RESULT_OK and finishes. TotalComments is sent as a string.
     */
    public void setActivityResult() {
        Jzvd.releaseAllVideos();
        String model = new Gson().toJson(mEventDataBean);
        Logger.debugE("ActivityResultBefore--->>>Comments", totalComments + "");
        Intent intent = new Intent();
        intent.putExtra("DataBean", model);
        intent.putExtra("Position", position);
        intent.putExtra("DeletePost", isDeletePostActionPerformed);
        intent.putExtra("LikeByMe", likeByMe);
        intent.putExtra("TotalComments", totalComments + "");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Yes re-checks the network before deleting, and the confirm dialog closes in both cases. A
     * successful delete arrives in onSuccessDeletePost.
     */
    private void openDialogForDeletePost() {
        // Open delete confirmation dialog
        mDialogDeletePost = CommonUtils.getCustomDialogWithTwoAction(mContext.getString(R.string.deletePost),
                mContext.getString(R.string.deletePostContent), mContext.getString(R.string.YES), mContext.getString(R.string.NO),
                true, true, mActivity);
        Button btnYes = mDialogDeletePost.findViewById(R.id.btn_yes);
        btnYes.setOnClickListener(view -> {
            if (CommonUtils.isNetworkAvailable(mActivity)) {
                mPostStoriesApiClass.callWebServiceDeletePost(mEventDataBean.getPosts().get(position).getPost_id());
            } else {
                mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
                Button btnCustomAlertOK = mDialog.findViewById(R.id.btnCustomAlertOK);
                btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });
            }
            mDialogDeletePost.dismiss();
        });

        Button btnNo = mDialogDeletePost.findViewById(R.id.btn_no);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogDeletePost.dismiss();
            }
        });
    }

    /**
     * An empty selection does nothing. A first id of "0" is sent as an empty category string.
     * Otherwise the list's text form loses brackets and spaces, so [3, 7] becomes "3,7". The Only
     * Me row follows whether the string is empty, and the edit resends the current featureType.
     */
    public void storeSelectedCategoryID(ArrayList<String> mAddArrayListCategoryId) {
        if (mAddArrayListCategoryId.size() > 0) {
            for (int s = 0; s < mAddArrayListCategoryId.size(); s++) {
                Log.i("mSelectedCategories", "onResponse: Add-->" + mAddArrayListCategoryId.get(s));
            }
            String categoryIds = "";
            if (!mAddArrayListCategoryId.get(0).toString().equalsIgnoreCase("0")) {
                categoryIds = mAddArrayListCategoryId.toString().replace("[", "").
                        replace("]", "").replace(" ", "");

                categoryIds = categoryIds.toString().trim();
            }


            if (!categoryIds.isEmpty()) {
                ll_me_only.setVisibility(View.GONE);
            } else {
                ll_me_only.setVisibility(View.VISIBLE);
            }
            mPostStoriesApiClass.callWebServiceEditPost(categoryIds, featureType, postId);
            Log.i(TAG, "storeSelectedCategoryID: " + categoryIds);
        }


    }


    /**
     * Builds a local entry for "Only Me" and "All" with its name encoded, every visibility flag
     * "false", history "infinity" and 0 days. No category id is set.
     */
    public FeaturedProfile.DataEntity AddFeaturedProfileData(String featuredProfileName) {

        FeaturedProfile.DataEntity dataEntity = new FeaturedProfile.DataEntity();
        dataEntity.setCategory_name(CommonUtils.encodeString(featuredProfileName));
        dataEntity.setCan_see_location("false");
        dataEntity.setCan_see_date_of_birth("false");
        dataEntity.setCan_see_relationship("false");
        dataEntity.setPost_history_days("infinity");
        dataEntity.setNo_of_days("0");

        return dataEntity;
    }


    /**
     * Any movement of the swipe layout closes the more panel.
     */
    @Override
    public void onViewPositionChanged(float fractionAnchor, float fractionScreen) {
        if (linearMoreContent.getVisibility() == View.VISIBLE)
            linearMoreContent.setVisibility(View.GONE);
    }

    @Override
    public void onViewDragStateChanged(int state) {

    }

    /**
     * Acts like back when true, so an open panel is closed first and the screen does not finish on
     * that call.
     */
    @Override
    public void isFinishActivity(boolean isFinish) {
        if (isFinish) {
            onBackPressed();
        }
    }

    /**
     * The guard stops a second show while the dialog is already visible.
     */
    public void showProgressDialog() {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Returns the result directly without the panel check that back makes.
     */
    @Override
    public void onSwipeDown() {
        setActivityResult();
    }

    @Override
    public void onSwipeRight() {

    }

    //Volume Control Methods
    private AudioManager mAudioManager;
    private SeekBar sbVolume;
    /**
     * Last music stream volume read. The volume keys step the bar from this value.
     */
    private int currentVolume = 0;
    Bundle savedInstanceState;
    /**
     * Hides the volume bar. The key handlers reschedule it, so the bar stays until a second after
     * the last press.
     */
    Runnable mHideVolumeBar = new Runnable() {
        @Override
        public void run() {
            llVolumeContainer.setVisibility(View.GONE);
        }
    };

    /**
     * Back and the volume keys are consumed so the system does not handle them. For a volume key,
     * the bar moves one step from currentVolume, and the seek bar listener sets the stream. For
     * example, 5 of 15 goes to 6. At the top or bottom the bar clamps, so nothing changes. The
     * stream is then read back into currentVolume.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;

            case KeyEvent.KEYCODE_VOLUME_UP:
                llVolumeContainer.setVisibility(View.VISIBLE);
                handler.removeCallbacks(mHideVolumeBar);
                handler.postDelayed(mHideVolumeBar, 1000l);
                sbVolume.setProgress(currentVolume + 1);
                currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                llVolumeContainer.setVisibility(View.VISIBLE);
                handler.removeCallbacks(mHideVolumeBar);
                handler.postDelayed(mHideVolumeBar, 1000l);
                sbVolume.setProgress(currentVolume - 1);
                currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                return true;
            default:
                return false;
        }
    }

    /**
     * Sizes the bar to the music stream's maximum and starts it at the current volume. The
     * listener ignores fromUser, so programmatic changes from the volume keys also set the stream.
     * A silent device gets the stream muted. Any failure is logged, leaving the bar as it was.
     */
    private void initVolumeControls() {

        try {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            sbVolume.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            sbVolume.setProgress(currentVolume);
            sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            if (CommonUtils.isMobileSilent(EventStoriesActivity.this)) {
                CommonUtils.muteDeviceVolume(mAudioManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the more panel only if it is open.
     */
    private void checkCategoriesDialogVisibility() {
        if (linearMoreContent.getVisibility() == View.VISIBLE) {
            linearMoreContent.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the view, like, tag and comment totals for a post. The reply arrives in onSuccess.
     */
    private void callPostAllDetail(String postId) {
        mPostStoriesApiClass.webServicePostAllCount(postId);
    }

    /**
     * Reads the first data entry. A total of "0" is shown as an empty label, and the list labels
     * take the server's message text.
     */
    @Override
    public void onSuccess(PostCommonResponse postCommonResponse) {
        PostCommonResponse.DataBean dataBean = postCommonResponse.getData().get(0);

        tvPostViewCount.setText(dataBean.getTotal_views().equalsIgnoreCase("0") ? "" : dataBean.getTotal_views());
        tvPostLikeCount.setText(dataBean.getLike().getTotalLikes().equalsIgnoreCase("0") ? "" : dataBean.getLike().getTotalLikes());
        tvPostTagCount.setText(dataBean.getTagged().getTotalTagged().equalsIgnoreCase("0") ? "" : dataBean.getTagged().getTotalTagged());
        tvCommentCount.setText(dataBean.getComment().getTotalComments().equalsIgnoreCase("0") ? "" : dataBean.getComment().getTotalComments());
        tvLikeList.setText(dataBean.getLike().getMessage());
        tvTagList.setText(dataBean.getTagged().getMessage());
        tvCommentList.setText(dataBean.getComment().getMessage());
    }

    /**
     * Called by the attended-event adapter through onForceLogout.
     */
    @Override
    public void logout() {
        CommonUtils.forceLogout(this);
    }

    @Override
    public void onFailure(String message) {
        CommonUtils.showToast(this, message);
    }

    /**
     * Writes the returned feature type and category ids into the post at the current position. An
     * empty data list changes nothing.
     */
    @Override
    public void onSuccessEditPost(EditPostModel editPostModel) {
        if (editPostModel.getData().size() > 0) {
            mEventDataBean.getPosts().get(position).setFeatured_type(editPostModel.getData().get(0).getFeatured_type());
            mEventDataBean.getPosts().get(position).setCategory_id(editPostModel.getData().get(0).getCategory_id());
        }
    }

    /**
     * The list is cleared before refilling. A non-empty response replaces the strip's items.
     */
    @Override
    public void onSuccessAttendedEventList(AttendedEventList attendedEventList) {
        attendedArrayList.clear();
        if (attendedEventList.getData().size() > 0) {
            attendedArrayList.addAll(attendedEventList.getData().get(0).getEvent());
            listOfAttendedEventListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the list in its fixed order: Only Me, the server categories, then All. Because
     * entries are appended, callers clear the list before requesting. It then ticks categories for
     * the current post, records a view and refreshes the counts.
     */
    @Override
    public void onSuccessCategoriesList(FeaturedProfile featuredProfile) {
        mCategoryDataList.add(AddFeaturedProfileData("Only Me"));
        mCategoryDataList.addAll(featuredProfile.getData());
        mCategoryDataList.add(AddFeaturedProfileData("All"));

        mListOfCategoriesAdapter.setArrayList(mCategoryDataList);
        setAllData(true);
        closeDialog(false);
    }

    /**
     * A response of "1" stores "off"; anything else stores "on". The value goes both into the post
     * and into the field.
     */
    @Override
    public void onSuccessMuteStatusList(String value) {
        if (value.equalsIgnoreCase("1")) {
            mEventDataBean.getPosts().get(position).setMute_notification("off");
            mute_notification = "off";
        } else {
            mEventDataBean.getPosts().get(position).setMute_notification("on");
            mute_notification = "on";
        }
    }

    /**
     * Removes the post at position from both lists, notifies the pager after 100 ms, stops
     * playback, and returns to the caller with DeletePost set.
     */
    @Override
    public void onSuccessDeletePost(DeletePostModel deletePostModel) {
        Toast.makeText(this, "" + getResources().getString(R.string.postDeleted), Toast.LENGTH_SHORT).show();
        isDeletePostActionPerformed = true;
        mEventDataBean.getPosts().remove(position);
        mEventDataBeanList.remove(position);
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCustomPagerAdapter.notifyDataSetChanged();
            }
        }, 100);
        Jzvd.releaseAllVideos();
        setActivityResult();
    }

    /**
     * Stores the new like state and total in the field and the post. Integer.parseInt requires a
     * numeric total. A total of "0" shows as an empty label. A new sync is queued and the counts
     * are refreshed even when the response has no data.
     */
    @Override
    public void onSuccessLikeDisLike(LikeDislikeNoneModel likeDislikeNoneModel) {
        if (likeDislikeNoneModel.getData().size() > 0) {
            likeByMe = likeDislikeNoneModel.getData().get(0).getLikebyme();
            totalLikes = likeDislikeNoneModel.getData().get(0).getTotal_likes();
            mEventDataBean.getPosts().get(position).setLikebyme(likeByMe);
            mEventDataBean.getPosts().get(position).setTotal_likes(Integer.parseInt(totalLikes));

            if (totalLikes.equals("0")) {
                tvPostLikeCount.setText("");
            } else {
                tvPostLikeCount.setText("" + totalLikes);
            }
        }

        callPostSyncAPI();
        closeDialog(false);
    }

    @Override
    public void onSuccessPostDetail(AllPostModel allPostModel) {

    }

    /**
     * Ignores its argument and re-requests the counts for the current postId. onCreate,
     * onPageSelected and the like and category callbacks use it too.
     */
    @Override
    public void closeDialog(boolean isPostMine) {
        callPostAllDetail(postId);
    }

    @Override
    public void onMoreClick() {

    }

    /**
     * A double tap has the same effect as the heart icon.
     */
    @Override
    public void onDoubleTap() {
        likeDislikePost();
    }

    private ImageView ivHeart;
    private ImageView ivMore;
    private ReplyToStoriesDialog mReplyToStoriesDialog;

    /**
     * Sends the current post id and like state, and the reply arrives in onSuccessLikeDisLike.
     */
    private void likeDislikePost() {
        mPostStoriesApiClass.callWebServiceLikeDislikeNoneActionByMe(postId, likeByMe);
    }

    @Override
    public void onSuccessAddViewCountModel(AddViewCountModel addViewCountModel) {

    }

    @Override
    public void onSuccessAddViewCountModel(AddViewCountModel addViewCountModel, int type) {

    }

    @Override
    public void onSuccessLikeDisLike(LikeDislikeNoneModel likeDislikeNoneModel, int type) {

    }
}
