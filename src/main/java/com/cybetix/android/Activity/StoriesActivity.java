/*
 * Runs a full-screen story viewer that fetches a list of posts and shows them one per page in a
 * CustomViewPager backed by StoriesAdapter. Setup runs in a fixed order: onCreate reads the launch
 * extras, initialization wires the views and asks PostStoriesApiClass for the category list, and
 * that response triggers the post list request, which fills arrayPost, starts media caching,
 * builds the adapter and jumps to the server's start index. Text and image pages advance on a
 * pausable countdown. Every page change refreshes the footer counts, the options panel and the
 * category ticks, and queues a sync job. Viewed post IDs build up in strRawPosts and are sent as a
 * view count when the story ends or is closed, and that response finishes the activity. Nearly
 * every handler reads arrayPost at position, and PostStoriesApiClass reports back through the
 * callback methods at the end of the class.
 */
package com.cybetix.android.Activity;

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
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.cybetix.android.Adapter.ListOfAttendedEventListAdapter;
import com.cybetix.android.Adapter.ListOfCategoriesAdapter;
import com.cybetix.android.Adapter.StoriesAdapter;
import com.cybetix.android.ApiClass.PostStoriesApiClass;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.CountDownTimerWithPause;
import com.cybetix.android.CustomClass.CustomViewPager;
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
import com.cybetix.android.Model.EventSecurityPermissionModel;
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
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.Utility.SwipeBackLayout;
import com.cybetix.android.workManagerClasses.PostAllDataSyncWorker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Implements the listener and callback interfaces so that the swipe-back layout, the category and
 * event adapters, the post dialogs and PostStoriesApiClass can all report back to this one
 * activity. The activity is passed as "this" when each of them is built.
 */
public class StoriesActivity extends ParentAppCompatActivity implements OnClickListener, SwipeBackLayout.SwipeBackListener,
        PrivacyCategoryListener, ListOfAttendedEventListAdapter.onForceLogout, PostStoriesApiCallBack,
        PerformCustomClickListener, PostDialogCloseCallBack {
    private static final String TAG = "StoriesActivity";
    public static final int POST_TIME = 4000;//Time of single post in milliseconds
    public static final int POST_ROW_DIVIDE_TIME=40;

    /**
     * Static, so it is shared by every instance of this activity. pauseTimer and
     * pauseBufferingTimer set it when they pause a running countdown, and resumeTimer clears it.
     */
    public static boolean isTimerPaused;//True if timer is paused
    /**
     * Toggled by performActionOnSingleTap for video and multiclip posts, which run no countdown,
     * so a tap on those posts flips this flag instead of pausing a timer.
     */
    public static boolean isVideoTimerPaused;//True if video timer is paused
    /**
     * Static and true by default. isMyPost rewrites it each time it runs, so it holds the owner
     * check for the last post that isMyPost examined. The featured toggles and the comment and tag
     * dialogs read it.
     */
    private static boolean isPostMine = true;//Check for post mine or not
    /**
     * setAllData sets this true, along with Constant.isMeTaggedInPost, when it finds the signed-in
     * user's ID among the current post's tagged friends.
     */
    private static boolean isMeTaggedInPost;
    public Activity mActivity;
    public Context mContext;
    public RelativeLayout relativeArrowContainer;
    Bundle savedInstanceState;
    LinearLayout ll_me_only;
    ArrayList<String> taggedPeopleArrayList = new ArrayList<>();
    ArrayList<FriendListModel.DataEntity> taggedUserIdsArrayList = new ArrayList<>();
    ArrayList<VideoView> mTempViewViewList = new ArrayList<>();
    TextView tvPostViewCount, tvCommentCount, tvPostLikeCount, tvPostTagCount, tvCommentList, tvTagList, tvLikeList,
            tvPostReply;
    TextView tvCommentReply;
    public LinearLayout commonFooterAllPostDetail;
    public LinearLayout rlPostTag, rlPostLike, rlPostComment;
    /**
     * startCountDownTimer creates a new instance for each text or image page. It stays null until
     * the first such page, which is why every timer method checks it for null first.
     */
    private CountDownTimerWithPause countDownTimer;//Count down timer CountDownTimer
    /**
     * Index into arrayPost of the page being shown. onPageSelected updates it, and it is restored
     * from saved state. Most click handlers and API callbacks act on arrayPost.get(position).
     */
    private int position = 0;//Selected Position
    private int intTotalViews;
    /**
     * Set once a delete succeeds, and returned to the caller as the "DeletePost" extra by
     * setActivityResult.
     */
    private boolean isDeletePostActionPerformed = false;
    /**
     * Set by the last stage of onBackPressed. It makes onFailure finish the activity when the
     * view-count request fails, so a close does not hang on a failed request.
     */
    private boolean isActivityClose;
    private GestureDetector mGestureDetector;
    private TextView txtReportPostMoreOption, txtDeletePostMoreOption, txtDownloadOriginalMoreOption;
    private LinearLayout linearMoreContent, linearDeletePostMoreOption, linearDownLoadEditedMoreContent,
            linearMutePostMoreOption;
    private LinearLayout llVolumeContainer;
    private AudioManager mAudioManager;
    private SeekBar sbVolume;
    private TextView txtDownloadEditedMoreOption;
    private RippleProgressDialog mProgressDialog;
    private ImageView ivMore;
    private RequestAbusePopup mDialogReportPost;
    private PostStoriesApiClass mPostStoriesApiClass;
    private ImageView ivHeart;
    private View dividerDeletePostMoreOption, dividerDownloadOriginalMoreOption;
    private String userPostText, likeByMe, totalLikes, createdDate;
    /**
     * ID of the current post. The counts request, the sync worker, the like call and the list
     * dialogs all read it, so it must be set before any of them is called.
     */
    private String postId = "";
    private int totalComments;
    private boolean isFromEventModule = false;
    private String strEventID = "", strFriendID = "", strStartDate = "", strEndDate = "", strPostType = "", strUserID = "";
    /**
     * Last post-list response. setActivityResult serializes its first data item as the result, and
     * onSuccessDeletePost removes the deleted post from it too, so both copies stay in step.
     */
    private ListOfPostSlideShow mListOfPostSlideShow;

    /**
     * Posts in page order. It is the same list object that the adapter built in notifyChangedData
     * receives, except after a restore, which replaces the reference.
     */
    private ArrayList<ListOfPostSlideShow.DataBean.PostsBean> arrayPost = new ArrayList<ListOfPostSlideShow.DataBean.PostsBean>();

    //Total no of post on story
    public int intTotalPost = 0;

    private String categoryId = "";
    private String featureType = "";
    /**
     * Holds "on" or "off" for the current post. It decides which mute request the toggle sends and
     * which switch icon setAllData shows.
     */
    private String mute_notification = "off";
    /**
     * Built by onSuccessCategoriesList as "Only Me" first, then the server categories, then "All".
     * setAllData depends on that order when it ticks the first and last entries.
     */
    private ArrayList<FeaturedProfile.DataEntity> arrayCategoryList = new ArrayList<FeaturedProfile.DataEntity>();
    private RecyclerView mRecyclerViewCategoryList;
    private ListOfCategoriesAdapter mListOfCategoriesAdapter;
    private TextView tvVisibleLabel, tvDownloadLabel, tvActivityLabel, tvHashtagLabel, txtMutePostMoreOption;
    private boolean isPostFeaturedSelected = false;
    private ImageView imgBackFullScreenText;
    private StoriesAdapter mStoriesAdapter;
    private CustomViewPager mViewPager;
    private SharedPreferenceClass mSharedPrefs;
    private Dialog mDialog;
    /**
     * Kept up to date by the soft keyboard watcher registered in onCreate.
     */
    private boolean isKeyboardOpen = false;
    /**
     * Comma-separated IDs of the posts seen in this session, for example "12,15,20", sent in one
     * view-count request when the story ends or is closed.
     */
    private String strRawPosts = "";
    private LinearLayout rlPostViewPeople;
    /**
     * User whose stories are shown. It comes from "_friendID" or, when present, the "otherUserId"
     * extra. The reply logic compares it with the signed-in user to tell the user's own feed from
     * someone else's.
     */
    private int otherUserId;
    private RelativeLayout relativeParentSwipePost, relativeCheckFeaturedMoreOption, relativeCheckNotFeaturedMoreOption;
    private ImageView imgCheckNotFeaturedMoreOption, imgCheckFeaturedMoreOption, imgTickMutePostMoreOption, tempImage;
    private PrivacyDialogSlideViewpager dialogPrivacy;
    private Handler handler;
    private int intSelectedCategoryID = 0;

    private LinearLayout llEventLayout;
    private RecyclerView rvAttendetingEvent;
    private ListOfAttendedEventListAdapter listOfAttendedEventListAdapter;
    private ArrayList<AttendedEventList.DataBean.EventBean> attendedArrayList = new ArrayList<>();

    private Handler mHandler;
    private Runnable runnable;
    /**
     * Set only when onPause itself paused a running countdown, so onResume resumes only that timer
     * and leaves a pause the user made by tapping in place.
     */
    private boolean isTimerPausedInBackground = false;
    private EventSecurityPermissionModel eventSecurityPermissionModel;
    private LinearLayout llCategoriesView;
    /**
     * Last known STREAM_MUSIC volume. The volume keys step the SeekBar from it, and onPause writes
     * it back through the SeekBar.
     */
    private int currentVolume = 0;
    private Dialog mDialogDeletePost;

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onDestroy. initVolumeControls also runs here because
        // the SeekBar it configures is looked up earlier, in initialization from onCreate.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mFileDownloadloadReciever,
                new IntentFilter("file_download_broadcast"));
        initVolumeControls();
    }

    //============Reciever will gives the information about the completetion of downlaod============
    private BroadcastReceiver mFileDownloadloadReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to broadcasts that carry a "filename" extra, the same extra name
            // catchItems passes to the download service, and only logs them.
            if (intent.getStringExtra("filename") != null) {
                Log.i(TAG, "File Download Receiver ");
                intent.getStringExtra("filename");
            }
        }
    };
    //======================================================================LIFECYCLE CALLS START========================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, otherwise the platform rejects
        // it, so the no-title and full-screen setup sits above the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Kept so that initialization, which takes no argument, can tell a fresh launch from a
        // recreation and choose between fetching and restoring.
        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.activity_swipe_post_new);
        // Reset to 0 at each launch, so it stays 0 unless the "otherUserId" extra below sets it.
        Constant.otherUserId = 0;
        Intent mFromIntent = getIntent();
        handler = new Handler();
        mPostStoriesApiClass = new PostStoriesApiClass(this, this);
        try {
            intSelectedCategoryID = mFromIntent.getIntExtra("intSelectedCategoryID", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "onCreate: intSelectedCategoryID " + intSelectedCategoryID);
        // The two branches exclude each other. Once "_fromEventModule" is present, even with a
        // value other than "true", none of the friend, date, type or user extras are read.
        if (mFromIntent.getStringExtra("_fromEventModule") != null) {
            if ((mFromIntent.getStringExtra("_fromEventModule")).equalsIgnoreCase("true")) {
                isFromEventModule = true;
                strEventID = mFromIntent.getStringExtra("_eventID");
                String permissions = mFromIntent.getStringExtra("permissions");
                Gson gson = new Gson();
                // The permissions JSON becomes the model whose first data entry setAllData reads
                // to decide delete rights, so an event launch depends on this extra.
                eventSecurityPermissionModel = gson.fromJson(permissions, EventSecurityPermissionModel.class);
            }
        } else {
            if (mFromIntent.getStringExtra("_friendID") != null) {
                strFriendID = mFromIntent.getStringExtra("_friendID");
                // Integer.parseInt throws NumberFormatException on a non-numeric ID. A later
                // "otherUserId" extra overwrites this value.
                otherUserId = Integer.parseInt(strFriendID);
                Log.i(TAG, "onCreate: strFriendID >> " + strFriendID);
            }
            if (mFromIntent.getStringExtra("_startDate") != null) {
                strStartDate = mFromIntent.getStringExtra("_startDate");
                Log.i(TAG, "onCreate: strStartDate >> " + strStartDate);
            }
            if (mFromIntent.getStringExtra("_endDate") != null) {
                strEndDate = mFromIntent.getStringExtra("_endDate");
            }
            if (mFromIntent.getStringExtra("_postType") != null) {
                strPostType = mFromIntent.getStringExtra("_postType");
                Log.i(TAG, "onCreate: strPostType >> " + strPostType);
            }
            // hasExtra is checked because getIntExtra would quietly return the default 0. Only a
            // real extra is allowed to replace the friend ID and to be published to
            // Constant.otherUserId.
            if (mFromIntent.hasExtra("otherUserId")) {
                otherUserId = mFromIntent.getIntExtra("otherUserId", 0);
                Constant.otherUserId = otherUserId;
                Log.i(TAG, "onCreate: otherUserId>> " + otherUserId);
            }
            if (mFromIntent.getStringExtra("create_date") != null) {
                createdDate = mFromIntent.getStringExtra("create_date");
                Log.i(TAG, "onCreate: otherUserId>> " + createdDate);
            }
        }

        // Watches the root layout for the soft keyboard opening and closing, and records the state
        // in isKeyboardOpen.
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
        // Called last, after every extra is read, because the restore path inside it runs
        // setAllData, which reads isFromEventModule and the event permissions.
        initialization();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the volume keys itself instead of passing them to the system: it shows the
        // in-app bar, moves the SeekBar by one step and then rereads the real stream volume. For
        // example, with max 15 and current 7, the bar goes to 8 and the listener sets the stream
        // to 8. At 15, setProgress(16) is clamped to the SeekBar maximum, so the volume stays 15.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
                llVolumeContainer.setVisibility(View.VISIBLE);
                // Removing the pending hide before posting a new one means repeated presses push
                // the one-second hide further back instead of stacking several hides.
                handler.removeCallbacks(mHideVolumeBar);
                handler.postDelayed(mHideVolumeBar, 1000);
                sbVolume.setProgress(currentVolume + 1);
                currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                llVolumeContainer.setVisibility(View.VISIBLE);
                handler.removeCallbacks(mHideVolumeBar);
                handler.postDelayed(mHideVolumeBar, 1000);
                sbVolume.setProgress(currentVolume - 1);
                currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                return true;
            }
            // Back goes through onBackPressed so the staged close runs. Any other key returns
            // false and keeps the default handling.
            case KeyEvent.KEYCODE_BACK: {
                onBackPressed();
                return true;
            }
        }
        return false;
    }

    /**
     * Hides the volume bar. Posted on the shared handler one second after the last volume key
     * press.
     */
    Runnable mHideVolumeBar = new Runnable() {
        @Override
        public void run() {
            llVolumeContainer.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onResume() {
        // Registers itself with MyApplication as the current activity and restarts adapter video
        // playback. It resumes the countdown only when onPause was the one that paused it.
        super.onResume();
        MyApplication.getInstance().setCurrentActivity(StoriesActivity.this);
        if (null != mStoriesAdapter) {
            mStoriesAdapter.playVideo();
        }
        if (isTimerPausedInBackground) {
            isTimerPausedInBackground = false;
            resumeTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mStoriesAdapter) {
            mStoriesAdapter.pauseVideo();
        }
        if (countDownTimer != null && countDownTimer.isRunning()) {
            // Uses pauseBufferingTimer rather than pauseTimer so that going to the background does
            // not also bring up the footer.
            pauseBufferingTimer();
            isTimerPausedInBackground = true;
        }
        CommonUtils.hideSoftKeyboard(mActivity);
        try {
            if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if ((dialogPrivacy != null) && dialogPrivacy.isShowing()) {
                dialogPrivacy.dismiss();
            }
            // Pushes the stored volume back through the SeekBar, whose listener sets the stream to
            // it. This and the dialog dismissals are inside the try so a failure here is only
            // logged.
            sbVolume.setProgress(currentVolume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over arrayPost each time instead of notifying the old one, then
     * refreshes the category view and all footer and menu state for the current page. arrayPost
     * must be non-empty, because both follow-up calls index into it, and every caller checks for
     * that first.
     */
    private void notifyChangedData() {
        mStoriesAdapter = new StoriesAdapter(this, this, arrayPost);
        mViewPager.setAdapter(mStoriesAdapter);
        mViewPager.setOffscreenPageLimit(0);
        manageVisibilityOfCategoryView(mViewPager.getCurrentItem());
        setAllData();
    }
    //======================================================================LIFECYCLE CALLS END========================================================================================

    private void callWebService() {
        // Picks the event post list or the user and friend post list from the launch extras. With
        // no network it shows a one-button dialog whose button releases videos and closes the
        // story.
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            if (isFromEventModule)
                callWebServiceEventPost();
            else
                callWebServiceFeaturedPost();
        } else {
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable),
                    getString(R.string.tryAgain), mActivity);
            Button btnOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
            btnOK.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    Jzvd.releaseAllVideos();
                    finish();
                }
            });
        }
    }

    /**
     * Asks for the view, like, tag and comment totals of postId. onSuccess fills the footer with
     * the result.
     */
    private void callPostAllDetail() {
        mPostStoriesApiClass.webServicePostAllCount(postId);
    }

    /**
     * Assigns mContext and mActivity first because almost every helper and view setup below uses
     * them.
     */
    public void initialization() {
        mContext = this;
        mActivity = this;
        mSharedPrefs = new SharedPreferenceClass(mActivity);
        mProgressDialog = new RippleProgressDialog(mActivity);
        ll_me_only= (LinearLayout) findViewById(R.id.ll_me_only);
        ll_me_only.setVisibility(View.GONE);
        strUserID = String.valueOf(mSharedPrefs.getUserID());
        mViewPager = (CustomViewPager) findViewById(R.id.swipePager);
        // On each page change it updates position and postId, refreshes the footer and options
        // through setAllData, records the post as viewed, stops the countdown on video pages and
        // queues a sync job for the new post.
        mViewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int page_position) {
                manageVisibilityOfCategoryView(page_position);
                position = page_position;
                postId = arrayPost.get(position).getPost_id();
                setAllData();
                // Adds the ID only if it is not already in the list. With "5,9", page ID "9"
                // leaves it unchanged and "12" makes it "5,9,12". When the string is empty, the ID
                // becomes the whole value with no leading comma.
                if (!Arrays.asList(strRawPosts.split(",")).contains(arrayPost.get(position).getPost_id())) {
                    if (strRawPosts.length() == 0)
                        strRawPosts = arrayPost.get(position).getPost_id();
                    else {
                        strRawPosts += "," + arrayPost.get(position).getPost_id();
                        Log.i(TAG, "onAnimationStart: post id comma separated >> " + strRawPosts);
                    }
                }
                // Video pages run no countdown, so any timer left from the previous text or image
                // page is cancelled here before its onFinish can move the pager on.
                if (arrayPost.get(position).getPost_type().equalsIgnoreCase("video")) {
                    stopTimer();
                }
                callPostSyncAPI();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i(TAG, "onPageScrollStateChanged: state >> " + state);
            }
        });
        // Single-tap handling used to pause and resume stories. See MyGestureDetector.
        MyGestureDetector dd = new MyGestureDetector();
        mGestureDetector = new GestureDetector(this, dd);

        tvPostViewCount = (TextView) findViewById(R.id.tvPostViewCount);
        tvPostViewCount = (TextView) findViewById(R.id.tvPostViewCount);
        tvCommentCount = (TextView) findViewById(R.id.tvCommentCount);
        tvPostLikeCount = (TextView) findViewById(R.id.tvPostLikeCount);
        tvPostTagCount = (TextView) findViewById(R.id.tvPostTagCount);
        tvCommentList = (TextView) findViewById(R.id.tvCommentList);
        tvCommentList.setSelected(true); //Sets Marquees on Or Activity GUI
        tvTagList = (TextView) findViewById(R.id.tvTagList);
        tvLikeList = (TextView) findViewById(R.id.tvLikeList);
        tvPostReply = (TextView) findViewById(R.id.tvReply);
        tvCommentReply = (TextView) findViewById(R.id.tvCommentReply);
        ivHeart = (ImageView) findViewById(R.id.ivHeart);

        rlPostTag = (LinearLayout) findViewById(R.id.rlPostTag);
        rlPostLike = (LinearLayout) findViewById(R.id.rlPostLike);
        rlPostComment = (LinearLayout) findViewById(R.id.rlPostComment);
        commonFooterAllPostDetail = (LinearLayout) findViewById(R.id.ll_bottom_post_layout);
        commonFooterAllPostDetail.setVisibility(View.VISIBLE);

        rlPostTag.setOnClickListener(this);
        rlPostComment.setOnClickListener(this);
        rlPostLike.setOnClickListener(this);
        tvCommentReply.setOnClickListener(this);
        tvPostReply.setOnClickListener(this);
        tvCommentReply.setOnClickListener(this);
        rlPostComment = (LinearLayout) findViewById(R.id.rlPostComment);
        rlPostViewPeople = (LinearLayout) findViewById(R.id.rlPostViewPeople);
        rlPostViewPeople.setOnClickListener(this);
        rlPostComment.setOnClickListener(this);
        tvTagList.setOnClickListener(this);
        tvLikeList.setOnClickListener(this);
        tvCommentList.setOnClickListener(this);
        ivHeart.setOnClickListener(this);

        linearMoreContent = (LinearLayout) findViewById(R.id.linearParentCommonMoreOption);
        linearMutePostMoreOption = (LinearLayout) findViewById(R.id.linearMutePostMoreOption);
        llVolumeContainer = (LinearLayout) findViewById(R.id.llVolumeContainer);
        relativeParentSwipePost = (RelativeLayout) findViewById(R.id.relativeParentSwipePost);

        relativeCheckFeaturedMoreOption = (RelativeLayout) findViewById(R.id.relativeCheckFeaturedMoreOption);
        relativeCheckNotFeaturedMoreOption = (RelativeLayout) findViewById(R.id.relativeCheckNotFeaturedMoreOption);

        linearDownLoadEditedMoreContent = (LinearLayout) findViewById(R.id.linearDownLoadEditedMoreContent);
        imgBackFullScreenText = (ImageView) findViewById(R.id.imgBackFullScreenText);
        imgBackFullScreenText.setVisibility(View.GONE);

        tempImage = (ImageView) findViewById(R.id.tempImage);

        imgCheckFeaturedMoreOption = (ImageView) findViewById(R.id.imgCheckFeaturedMoreOption);
        imgCheckNotFeaturedMoreOption = (ImageView) findViewById(R.id.imgCheckNotFeaturedMoreOption);
        imgTickMutePostMoreOption = (ImageView) findViewById(R.id.imgTickMutePostMoreOption);
        txtDownloadOriginalMoreOption = (TextView) findViewById(R.id.txtDownloadOriginalMoreOption);
        txtDownloadEditedMoreOption = (TextView) findViewById(R.id.txtDownloadEditedMoreOption);
        txtDeletePostMoreOption = (TextView) findViewById(R.id.txtDeletePostMoreOption);
        txtReportPostMoreOption = (TextView) findViewById(R.id.txtReportPostMoreOption);
        sbVolume = (SeekBar) findViewById(R.id.sbVolume);

        linearDeletePostMoreOption = (LinearLayout) findViewById(R.id.linearDeletePostMoreOption);
        llCategoriesView = (LinearLayout) findViewById(R.id.llCategoriesView);
        dividerDeletePostMoreOption = findViewById(R.id.dividerDeletePostMoreOption);
        dividerDownloadOriginalMoreOption = findViewById(R.id.dividerDownloadOriginalMoreOption);
        mRecyclerViewCategoryList = (RecyclerView) findViewById(R.id.recyclerViewListCategory);

        // The category list scrolls vertically. The attended-event list below uses a horizontal
        // LinearLayoutManager.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerViewCategoryList.setLayoutManager(mLayoutManager);
        mRecyclerViewCategoryList.setItemAnimator(new DefaultItemAnimator());
        mListOfCategoriesAdapter = new ListOfCategoriesAdapter(mContext, this, arrayCategoryList,
                Constant.FOR_SLIDE_SHOW);
        mRecyclerViewCategoryList.setAdapter(mListOfCategoriesAdapter);

        linearMoreContent.setVisibility(View.GONE);

        llEventLayout = (LinearLayout) findViewById(R.id.ll_event);
        rvAttendetingEvent = (RecyclerView) findViewById(R.id.recyclerEvent);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvAttendetingEvent.setLayoutManager(layoutManager);
        rvAttendetingEvent.setItemAnimator(new DefaultItemAnimator());
        listOfAttendedEventListAdapter = new ListOfAttendedEventListAdapter(mContext, attendedArrayList,
                StoriesActivity.this);
        rvAttendetingEvent.setAdapter(listOfAttendedEventListAdapter);

        tvVisibleLabel = (TextView) findViewById(R.id.tvVisibleLabel);
        tvDownloadLabel = (TextView) findViewById(R.id.tvDownloadLabel);
        tvActivityLabel = (TextView) findViewById(R.id.tvActivityLabel);
        tvHashtagLabel = (TextView) findViewById(R.id.tvHashtagLabel);
        txtMutePostMoreOption = (TextView) findViewById(R.id.txtMutePostMoreOption);

        CommonUtils.setTypeFace(mContext, tvVisibleLabel, tvDownloadLabel, tvActivityLabel, tvHashtagLabel,
                txtDownloadOriginalMoreOption, txtDownloadEditedMoreOption, txtMutePostMoreOption,
                txtDeletePostMoreOption, txtReportPostMoreOption);

        imgBackFullScreenText.setOnClickListener(this);
        ll_me_only.setOnClickListener(this);
        relativeCheckFeaturedMoreOption.setOnClickListener(this);
        relativeCheckNotFeaturedMoreOption.setOnClickListener(this);

        txtDownloadOriginalMoreOption.setOnClickListener(this);
        txtDownloadEditedMoreOption.setOnClickListener(this);
        txtDeletePostMoreOption.setOnClickListener(this);
        txtReportPostMoreOption.setOnClickListener(this);
        linearMutePostMoreOption.setOnClickListener(this);

        // Handling re-drawing after orientation change
        if (null == savedInstanceState) {
            // On a fresh start only the category list is requested here. Its callback,
            // onSuccessCategoriesList, then requests the posts, so categories are always loaded
            // before setAllData ticks them.
            mPostStoriesApiClass.callWebServiceCatgoryList();
        } else {
            arrayCategoryList.clear();
            // The restored list is a new object, which is why the category adapter is rebuilt
            // further down. The old adapter still holds the list that was just cleared.
            arrayCategoryList = savedInstanceState.getParcelableArrayList("arrayCategoryList");
            Log.i(TAG, "initialization: ARRAYLIST  " + arrayCategoryList.size());
            arrayPost = savedInstanceState.getParcelableArrayList("arrayPost");
            position = savedInstanceState.getInt("position");
            strRawPosts = savedInstanceState.getString("strRawPosts");
            // The total is recomputed from the restored posts rather than read back from the saved
            // "intTotalPost" value.
            intTotalPost = arrayPost.size();
            if (arrayPost.size() > 0) {
                Log.e(TAG, "initialization: " + position + "," + intTotalPost);
                postId = arrayPost.get(0).getPost_id();
                // closeDialog only sends a new counts request, so this refreshes the footer for
                // the restored post.
                closeDialog(false);
                callPostSyncAPI();
                notifyChangedData();
                mListOfCategoriesAdapter = new ListOfCategoriesAdapter(mContext, this, arrayCategoryList,
                        Constant.FOR_SLIDE_SHOW);
                mRecyclerViewCategoryList.setAdapter(mListOfCategoriesAdapter);

                if (position == 0) {
                    if (arrayPost.get(position).getPost_type().equals("video"))
                        ;
                }
            } else {
                // A recreation that saved no posts falls back to the fresh-start path.
                mPostStoriesApiClass.callWebServiceCatgoryList();
            }
        }
        ivMore = (ImageView) findViewById(R.id.ivMore);
        // The more button opens and closes the options panel through showMoreContent.
        ivMore.setOnClickListener(view -> showMoreContent());
    }

    /**
     * Queues a one-time PostAllDataSyncWorker job that WorkManager runs only once a network
     * connection is available. Its input is the current postId and the time of the request, so
     * callers set postId before calling. The status observer is tied to this activity's lifecycle
     * and does nothing with the updates.
     */
    private void callPostSyncAPI() {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        Data data = new Data.Builder()
                .putString("post_id", postId)
                .putLong("sync_time_for_next_call", System.currentTimeMillis())
                .build();

        OneTimeWorkRequest simpleRequest = new OneTimeWorkRequest.Builder(PostAllDataSyncWorker.class)
                .setConstraints(constraints)
                .setInputData(data)
                .build();

        WorkManager.getInstance().enqueue(simpleRequest);
        WorkManager.getInstance().getWorkInfoByIdLiveData(simpleRequest.getId())
                .observe(this, status -> {
                });
    }

    /**
     * Linear search of the tagged friends, matching the user ID string exactly. It returns false
     * on an empty list.
     */
    private boolean contains(List<ListOfPostSlideShow.DataBean.PostsBean.TaggedFriendBean> list, String userId) {
        for (ListOfPostSlideShow.DataBean.PostsBean.TaggedFriendBean object : list) {
            if (object.getUser_id().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the category picker and the mute option only when the signed-in user owns the post at
     * page_position or is tagged in it, and hides both otherwise.
     */
    private void manageVisibilityOfCategoryView(int page_position) {
        ListOfPostSlideShow.DataBean.PostsBean posts = arrayPost.get(page_position);
        if ((posts.getUser_data().getUser_id().equalsIgnoreCase(String.valueOf(MyApplication.getAppPref().getUserID())) ||
                contains(posts.getTagged_friend(), String.valueOf(MyApplication.getAppPref().getUserID())))) {
            llCategoriesView.setVisibility(View.VISIBLE);
            linearMutePostMoreOption.setVisibility(View.VISIBLE);
        } else {
            llCategoriesView.setVisibility(View.GONE);
            linearMutePostMoreOption.setVisibility(View.GONE);
        }
    }

    // Connect SeekBar to system VOLUME
    private void initVolumeControls() {
        try {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            sbVolume.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            sbVolume.setProgress(currentVolume);
            sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            if (CommonUtils.isMobileSilent(this))
                CommonUtils.muteDeviceVolume(mAudioManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the post and category lists, the page index and the viewed IDs, which the restore
     * branch of initialization reads back. It also cancels the countdown rather than pausing it.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelableArrayList("arrayCategoryList", arrayCategoryList);
        savedInstanceState.putParcelableArrayList("arrayPost", arrayPost);
        savedInstanceState.putInt("position", position);
        savedInstanceState.putInt("intTotalPost", intTotalPost);
        savedInstanceState.putString("strRawPosts", strRawPosts);
        stopTimer();
    }

    /**
     * Returns the static flag set by the last isMyPost call, not a fresh check.
     */
    public boolean isPostMine() {
        return isPostMine;
    }

    /**
     * Brings every piece of per-post state in line with arrayPost.get(position): it caches the
     * text, like and count fields, requests fresh totals, sets the mute and featured switches,
     * decides delete rights, adapts the download options to the post type, ticks the categories
     * and sets reply visibility. position must be a valid index in a non-empty arrayPost.
     */
    public void setAllData() {
        taggedPeopleArrayList.clear();
        taggedUserIdsArrayList.clear();

        // Scans the current post's tagged friends for the signed-in user's ID.
        for (int currentIndex = 0; currentIndex < arrayPost.get(position).getTagged_friend().size(); currentIndex++) {
            if (arrayPost.get(position).getTagged_friend().get(currentIndex).getUser_id().equals("" + mSharedPrefs.getUserID())) {
                isMeTaggedInPost = true;
                Constant.isMeTaggedInPost = true;
            }
        }

        //Storing data to the variable from the current object data
        userPostText = arrayPost.get(position).getPost_text();
        likeByMe = arrayPost.get(position).getLikebyme();
        totalLikes = "" + arrayPost.get(position).getTotal_likes();
        totalComments = arrayPost.get(position).getTotal_comments();

        intTotalViews = arrayPost.get(position).getTotal_views();
        postId = arrayPost.get(position).getPost_id();

        // Sends a counts request every time, because postId was just set for the current post.
        callPostAllDetail();
        categoryId = arrayPost.get(position).getCategory_id();
        featureType = arrayPost.get(position).getFeatured_type();
        mute_notification = arrayPost.get(position).getMute_notification();
        // Only "off", in any case, shows the off switch. Any other value shows the on switch.
        if (mute_notification.equalsIgnoreCase("off"))
            imgTickMutePostMoreOption.setBackgroundResource(R.drawable.icn_switch_off);
        else
            imgTickMutePostMoreOption.setBackgroundResource(R.drawable.icn_switch_on);

        // Only the exact value "featured" ticks the featured option. Any other value counts as not
        // featured.
        if (featureType.equals("featured")) {
            isPostFeaturedSelected = true;
            imgCheckFeaturedMoreOption.setVisibility(View.VISIBLE);
            imgCheckNotFeaturedMoreOption.setVisibility(View.INVISIBLE);
        } else {
            isPostFeaturedSelected = false;
            imgCheckFeaturedMoreOption.setVisibility(View.INVISIBLE);
            imgCheckNotFeaturedMoreOption.setVisibility(View.VISIBLE);
        }

        // Event posts follow the viewer's role from the permissions model. Admins and members may
        // delete their own or others' posts only where the matching flag is "1", and owners always
        // may. For any other role no call is made and the delete option keeps its earlier state.
        // Outside events, only the post's owner may delete it.
        if (isFromEventModule) {
            if (eventSecurityPermissionModel.getData().get(0).getUser_type().equalsIgnoreCase("admin")) {
                EventSecurityPermissionModel.DataBean.AdminBean adminPermission = eventSecurityPermissionModel.getData().get(0).getAdmin();
                if (isMyPost() && adminPermission.getDeleteownpost().equalsIgnoreCase("1"))
                    isAllowToDeletePost(true);
                else if (!isMyPost() && adminPermission.getDeleteotherpost().equalsIgnoreCase("1"))
                    isAllowToDeletePost(true);
                else
                    isAllowToDeletePost(false);
            } else if (eventSecurityPermissionModel.getData().get(0).getUser_type().equalsIgnoreCase("member")) {
                EventSecurityPermissionModel.DataBean.MemberBean memberPermission = eventSecurityPermissionModel.getData().get(0).getMember();
                if (isMyPost() && memberPermission.getDeleteownpost().equalsIgnoreCase("1"))
                    isAllowToDeletePost(true);
                else if (!isMyPost() && memberPermission.getDeleteotherpost().equalsIgnoreCase("1"))
                    isAllowToDeletePost(true);
                else
                    isAllowToDeletePost(false);
            } else if (eventSecurityPermissionModel.getData().get(0).getUser_type().equalsIgnoreCase("owner")) {
                isAllowToDeletePost(true);
            }
        } else {
            if (isMyPost()) {
                isAllowToDeletePost(true);
            } else {
                isAllowToDeletePost(false);
            }
        }

        String post_type = arrayPost.get(position).getPost_type();
        Log.i(TAG, "postId: " + arrayPost.get(position).getPost_id());
        // Adjusts the options panel to the post type. Text posts hide the edited download and
        // relabel the original download as Copy. Image and video posts show both downloads.
        // Multiclip posts hide the edited download and use the multiclip download label. Every
        // listed case also closes the panel.
        switch (post_type) {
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
                Log.i(TAG, "Default case" + post_type);
                break;
        }

        Log.i(TAG, "onResponse: SELECTED CATEGORIES " + categoryId);
        // Splits on commas and trims the spaces around them, so "3, 7 ,9" gives "3", "7" and "9".
        // An empty categoryId gives a single empty entry, which matches no real category.
        List<String> selectedCategories = Arrays.asList(categoryId.split("\\s*,\\s*"));

        for (int selectedIndex = 0; selectedIndex < selectedCategories.size(); selectedIndex++) {
            Log.i(TAG, "onResponse: SELECTED IDS  " + selectedCategories.get(selectedIndex));
        }

        // Clears every tick, then ticks each entry whose ID, as a string, appears in the post's
        // category list.
        for (int postIndex = 0; postIndex < arrayCategoryList.size(); postIndex++) {
            Log.i(TAG, "onResponse: SELECTED IDS  " + arrayCategoryList.get(postIndex).getCategory_id());
            arrayCategoryList.get(postIndex).setSelected(false);
            for (int selectedIndex = 0; selectedIndex < selectedCategories.size(); selectedIndex++) {
                if (selectedCategories.get(selectedIndex).equals("" + arrayCategoryList.get(postIndex).getCategory_id()))
                    arrayCategoryList.get(postIndex).setSelected(true);
            }
        }

        // The category list is "Only Me", then the server categories, then "All". If every real
        // category is among the post's IDs, the trailing "All" entry is ticked too.
        boolean allSelected = arrayCategoryList.size() > 2;
        for (int postIndex = 1; postIndex < arrayCategoryList.size() - 1; postIndex++) {
            if (!selectedCategories.contains("" + arrayCategoryList.get(postIndex).getCategory_id()))
                allSelected = false;
        }
        if (allSelected) {
            try {
                arrayCategoryList.get(arrayCategoryList.size() - 1).setSelected(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A post with no categories ticks the first entry, "Only Me". The try covers an empty
        // category list.
        if (categoryId.trim().equals("")) {
            try {
                arrayCategoryList.get(0).setSelected(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The adapter is notified only after every tick has changed, and reply visibility is set
        // last.
        mListOfCategoriesAdapter.notifyDataSetChanged();
        maintainVisibilityOfStoryReplyView();
    }

    @Override
    public void onClick(View v) {
        // Routes every registered view click. Most cases act on the post at the current position
        // or on the postId that setAllData last set.
        switch (v.getId()) {
            case R.id.imgBackFullScreenText:
                Jzvd.releaseAllVideos();
                finish();
                break;
            case R.id.ivHeart:
                likeDislikePost();
                break;
            case R.id.txtDeletePostMoreOption:
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    openDialogForDeletePost();
                } else {
                    mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable),
                            getString(R.string.OK), mActivity);
                    Button btnOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                    btnOK.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                }
                break;
            // Only the post's owner can switch the featured state. The ticks change at once, and
            // onSuccessEditPost later copies the server's values into the post.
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
            case R.id.linearMutePostMoreOption:
                // A post whose state is "on" sends "1" and shows the off switch. Any other state
                // sends "0" and shows the on switch. onSuccessMuteStatusList maps a returned "1"
                // to "off" and anything else to "on".
                if (mute_notification.equalsIgnoreCase("on")) {
                    imgTickMutePostMoreOption.setBackgroundResource(R.drawable.icn_switch_off);
                    mPostStoriesApiClass.callWebServiceMuteStatus(arrayPost.get(position).getPost_id(), "1");
                } else {
                    imgTickMutePostMoreOption.setBackgroundResource(R.drawable.icn_switch_on);
                    mPostStoriesApiClass.callWebServiceMuteStatus(arrayPost.get(position).getPost_id(), "0");
                }
                break;
            case R.id.txtDownloadOriginalMoreOption:
                String post_type = arrayPost.get(position).getPost_type();
                // Video playback is stopped before any copy or download starts.
                mStoriesAdapter.stopVideo();
                switch (post_type) {
                    case "text": {
                        //Copy the post text to the clipboard
                        String copiedText;
                        // The stored post text is decoded before copying. If decoding throws, the
                        // raw text is copied instead.
                        try {
                            copiedText = CommonUtils.decodeString(arrayPost.get(position).getPost_text());
                        } catch (Exception e) {
                            copiedText = arrayPost.get(position).getPost_text();
                            e.getMessage();
                        }
                        // Below API 11 only the older text ClipboardManager exists. Newer versions
                        // put the text on the clipboard through ClipData.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(Html.fromHtml(copiedText));
                        } else {
                            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Referrral", Html.fromHtml(copiedText));
                            clipboard.setPrimaryClip(clip);
                        }
                        CommonUtils.setSnackBar(relativeParentSwipePost,
                                getResources().getString(R.string.textCopiedToClipBoard));
                        break;
                    }
                    case "image":
                        // The image download uses the original image URL. Video and multiclip
                        // posts set the type on the API helper before their download starts.
                        mPostStoriesApiClass.downloadImageTask(arrayPost.get(position).getOriginal_image());
                        break;
                    case "video":
                    case "multiclip":
                        mPostStoriesApiClass.setType(post_type);
                        mPostStoriesApiClass.downloadVideoTask(arrayPost.get(position).getOriginal_video());
                        break;
                    default:
                        Log.i(TAG, "Default case " + post_type);
                        break;
                }

                break;
            case R.id.txtDownloadEditedMoreOption:
                // Same as the original download but with the edited media URLs. Text posts have no
                // edited file, so nothing happens for them.
                String postType = arrayPost.get(position).getPost_type();
                mStoriesAdapter.stopVideo();
                switch (postType) {
                    case "text":
                        Log.i(TAG, "Text type post...nothing to perform");
                        break;
                    case "image":
                        mPostStoriesApiClass.downloadImageTask(arrayPost.get(position).getEdited_image());
                        break;
                    case "video":
                    case "multiclip":
                        mPostStoriesApiClass.setType(postType);
                        mPostStoriesApiClass.downloadVideoTask(arrayPost.get(position).getEdited_video());
                        break;
                    default:
                        Log.i(TAG, "Default case " + postType);
                        break;
                }

                break;
            // Closes the options panel and opens the report popup with the post ID and the owner's
            // ID. Offline, it shows a message dialog instead.
            case R.id.txtReportPostMoreOption:
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    if (linearMoreContent.getVisibility() == View.VISIBLE)
                        linearMoreContent.setVisibility(View.GONE);
                    mDialogReportPost = new RequestAbusePopup(mContext, arrayPost.get(position).getPost_id(),
                            arrayPost.get(position).getUser_data().getUser_id());
                    mDialogReportPost.show();
                } else {
                    mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable),
                            getString(R.string.OK), mActivity);
                    Button btnOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                    btnOK.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                }
                break;
            // Each list dialog first closes the options panel. The dialogs get this activity as
            // their close callback, so closeDialog refreshes the counts once they are dismissed.
            case R.id.rlPostComment:
            case R.id.tvCommentReply:
            case R.id.tvCommentList:
                checkCategoriesDialogVisibility();
                PostCommentListDialog postCommentListDialog = new PostCommentListDialog(StoriesActivity.this, postId, totalComments,
                        isPostMine, StoriesActivity.this);
                postCommentListDialog.show();
                break;

            case R.id.tvLikeList:
                checkCategoriesDialogVisibility();
                PostLikeDisLikeDialog postLikeDisLikeDialog = new PostLikeDisLikeDialog(StoriesActivity.this, postId, totalLikes,
                        StoriesActivity.this);
                postLikeDisLikeDialog.show();
                break;

            case R.id.rlPostViewPeople:
                checkCategoriesDialogVisibility();
                PostViewPeopleListDialog postViewPeopleListDialog = new PostViewPeopleListDialog(StoriesActivity.this, postId, StoriesActivity.this);
                postViewPeopleListDialog.show();
                break;

            case R.id.rlPostTag:
            case R.id.tvTagList:
                checkCategoriesDialogVisibility();
                new PostTagPeopleListDialog(this, postId, this, isPostMine).show();
                break;

            case R.id.ll_me_only:
                openPrivacyDialog();
                break;

            // Opens the reply dialog, which only appears for posts that are not the viewer's own.
            case R.id.tvReply:
                showReplyToStory();
                break;
        }
    }

    /**
     * Builds the reply dialog from the page the pager shows: the chat recipient, a JSON snapshot
     * of the post and the owner's full name. Nothing is shown for the viewer's own post.
     */
    public void showReplyToStory() {
        if (!isMyPost())
            ReplyToStoriesDialog.getInstance(getUserIdForReplyToStoryMSG(), getStoryReplyJson(mViewPager.getCurrentItem()),
                    getPostOwnerName(mViewPager.getCurrentItem())).show(mActivity.getFragmentManager(), ReplyToStoriesDialog.class.getName());
    }

    /**
     * Picks whom the reply goes to. When the viewer's own feed is shown, for example viewer 10
     * with otherUserId 10, a post by 22 replies to 22 and a post by 10 gives 0. In another user's
     * feed, for example otherUserId 22, the reply goes to 22 even when the post is by 30. The
     * post's user ID must be numeric.
     */
    private int getUserIdForReplyToStoryMSG() {
        int userId = Integer.parseInt(arrayPost.get(position).getUser_data().getUser_id());
        if (otherUserId == mSharedPrefs.getUserID()) {
            if (userId == mSharedPrefs.getUserID()) {
                userId = 0;
            }
        } else {
            if (userId != otherUserId) {
                userId = otherUserId;
            }
        }
        return userId;
    }

    /**
     * Joins the owner's first and last name with one space.
     */
    private String getPostOwnerName(int position) {
        ListOfPostSlideShow.DataBean.PostsBean postsBean = arrayPost.get(position);
        return postsBean.getUser_data().getFirst_name() + " " + postsBean.getUser_data().getLast_name();
    }

    /**
     * Builds the reply payload by post type. Image posts send the edited image as both URLs. Video
     * posts send the thumbnail and the edited video. Text posts send the decoded text. Unused
     * fields get a single space. Any other type, such as multiclip, carries only its ID and type.
     */
    private String getStoryReplyJson(int pos) {
        ListOfPostSlideShow.DataBean.PostsBean postsBean = arrayPost.get(pos);
        StoryPostDataModel model = new StoryPostDataModel();
        model.setPost_id(postsBean.getPost_id());
        model.setPost_type(postsBean.getPost_type());
        if (model.getPost_type().equalsIgnoreCase("image")) {
            model.setPost_url(postsBean.getEdited_image());
            model.setPost_edited_url(postsBean.getEdited_image());
            model.setPost_text(" ");
        } else if (model.getPost_type().equalsIgnoreCase("video")) {
            model.setPost_url(postsBean.getVideo_thumb());
            model.setPost_edited_url(postsBean.getEdited_video());
            model.setPost_text(" ");
        } else if (model.getPost_type().equalsIgnoreCase("text")) {
            model.setPost_text(CommonUtils.decodeString(postsBean.getPost_text()));
            model.setPost_url(" ");
            model.setPost_edited_url(" ");
        }
        return new Gson().toJson(model);
    }

    /**
     * Opens the privacy pager on the current post when online. Tapping outside closes it, but the
     * back key does not.
     */
    private void openPrivacyDialog() {
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            dialogPrivacy = new PrivacyDialogSlideViewpager(mActivity, mContext, arrayPost, this, position);
            dialogPrivacy.setCancelable(false);
            dialogPrivacy.setCanceledOnTouchOutside(true);
            dialogPrivacy.show();
        } else {
            CommonUtils.getMessageDialog(getString(R.string.internetNotAvailable), mActivity);
        }
    }

    /**
     * Called from the privacy flow. It clears and refetches the categories, and because that
     * response calls callWebService, the post list is fetched again as well.
     */
    @Override
    public void setNewModelData() {
        arrayCategoryList.clear();
        mPostStoriesApiClass.callWebServiceCatgoryList();
    }

    /**
     * Toggles the options panel. When the panel opens on the viewer's own post, it also requests
     * the events this post was attended for and shows that section. For other posts the section is
     * hidden.
     */
    public void showMoreContent() {
        if (linearMoreContent.getVisibility() == View.VISIBLE) {
            linearMoreContent.setVisibility(View.GONE);
        } else {
            if (MyApplication.getAppPref().getUserID() == Integer.parseInt(arrayPost.get(position).getUser_data().getUser_id())) {
                llEventLayout.setVisibility(View.VISIBLE);
                mPostStoriesApiClass.webServiceAttendedListEvent(arrayPost.get(position).getPost_id());
            } else
                llEventLayout.setVisibility(View.GONE);
            linearMoreContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the updated first data item of the list response as JSON, along with the page index,
     * the delete flag, the like state and the comment total, then closes. If serializing fails,
     * for example when no list was loaded, the data extra is an empty string.
     */
    public void setActivityResult() {
        String objectListData = "";
        Gson gson = null;
        gson = new Gson();
        try {
            objectListData = gson.toJson(mListOfPostSlideShow.getData().get(0));
        } catch (Exception e) {
            objectListData = "";
            e.printStackTrace();
        }

        Logger.debugE("ActivityResultBefore--->>>Comments", "" + totalComments);

        //Just Return ObjectListData - response of SlideShowAPI - as updated
        Intent mIntent = new Intent();
        mIntent.putExtra("DataBean", objectListData);
        mIntent.putExtra("Position", position);
        mIntent.putExtra("DeletePost", isDeletePostActionPerformed);
        mIntent.putExtra("LikeByMe", likeByMe);
        mIntent.putExtra("TotalComments", "" + totalComments);

        setResult(RESULT_OK, mIntent);
        Jzvd.releaseAllVideos();
        finish();
    }

    //Check if post is mine or shared by any friend
    public Boolean isMyPost() {
        if (arrayPost.get(position).getUser_data().getUser_id().equals("" + mSharedPrefs.getUserID())) {
            isPostMine = true;
            return true;
        } else {
            isPostMine = false;
            return false;
        }
    }

    //To enable or disable delete post and featured options
    public void isAllowToDeletePost(boolean canDelete) {
        if (canDelete) {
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

    //Common method to open dialog
    private void openDialogForDeletePost() {
        mDialogDeletePost = CommonUtils.getCustomDialogWithTwoAction(mContext.getString(R.string.deletePost),
                mContext.getString(R.string.deletePostContent),
                mContext.getString(R.string.YES), mContext.getString(R.string.NO), true, true, mActivity);
        Button btnOK = (Button) mDialogDeletePost.findViewById(R.id.btnCustomAlertLeft);
        btnOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPostStoriesApiClass.callWebServiceDeletePost(arrayPost.get(position).getPost_id());
                mDialogDeletePost.dismiss();
            }
        });

        Button btnCancel = (Button) mDialogDeletePost.findViewById(R.id.btnCustomAlertRight);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogDeletePost.dismiss();
            }
        });
    }

    //Call Service to get Post List
    private void callWebServiceFeaturedPost() {
        mProgressDialog = new RippleProgressDialog(mActivity);
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        try {
            Call<ListOfPostSlideShow> mCall = ApiClient.getApiInterfaceWithHeader(mContext).listOfPostSlideShow(
                    "list-of-posts",
                    ApiClient.toRequestBody(strUserID),
                    ApiClient.toRequestBody(strFriendID),
                    ApiClient.toRequestBody(strStartDate),
                    ApiClient.toRequestBody(strEndDate),
                    ApiClient.toRequestBody("0"),
                    ApiClient.toRequestBody(strPostType),
                    ApiClient.toRequestBody("" + intSelectedCategoryID),
                    ApiClient.toRequestBody(CommonUtils.getTimezoneOffset()),
                    ApiClient.toRequestBody(createdDate),
                    ApiClient.toRequestBody(CommonUtils.getTimezoneName()));
            mCall.enqueue(new Callback<ListOfPostSlideShow>() {
                @Override
                public void onResponse(Call<ListOfPostSlideShow> call, Response<ListOfPostSlideShow> response) {
                    Log.i(TAG, "onResponse: Called ####");
                    // The spinner is dismissed on every response, including one with a null body,
                    // which changes nothing else.
                    if (mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    if (response.body() != null) {
                        mListOfPostSlideShow = response.body();
                        // Success 1 loads the posts, or shows a no-posts dialog that closes the
                        // story. -1 and -2 force a logout. 0 shows a toast and closes. Any other
                        // value just closes.
                        if (mListOfPostSlideShow.getSuccess() == 1) {
                            // Code to refresh page
                            if (mListOfPostSlideShow.getData().size() > 0 && mListOfPostSlideShow.getData().get(0).getPosts().size() > 0) {
                                arrayPost.clear();
                                arrayPost.addAll(mListOfPostSlideShow.getData().get(0).getPosts());

                                if (arrayPost.size() > 0) {
                                    // postId and the sync job point at the first post here, before
                                    // the start index is applied.
                                    postId = arrayPost.get(0).getPost_id();
                                    callPostSyncAPI();
                                }

                                // Media caching begins at the start index, so posts before it are
                                // not cached.
                                catchItems(mListOfPostSlideShow.getData().get(0).getStart_from());
                                // Viewed IDs restart with the post the story opens on.
                                int startFrom = mListOfPostSlideShow.getData().get(0).getStart_from();
                                // With 5 posts, start_from 3 uses index 3, while start_from 7 or 0
                                // uses index 0.
                                strRawPosts = arrayPost.get(startFrom > 0 && startFrom < arrayPost.size() ? startFrom : 0).getPost_id();
                                intTotalPost = arrayPost.size();
                                notifyChangedData();
                                // Jumps only when the index lies within the loaded posts, without
                                // animation.
                                startViewPagerFromSpecificPosition(mListOfPostSlideShow.getData().get(0).getStart_from());
                                if (mProgressDialog.isShowing())
                                    mProgressDialog.dismiss();
                            } else {
                                mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.noPostFound),
                                        getString(R.string.mdtp_ok), mActivity);
                                Button btnOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                                btnOK.setOnClickListener(new OnClickListener() {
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
                    finish();
                    Log.i(TAG, "onFailure: Called ###");
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            finish();
            e.printStackTrace();
        }
    }

    //Call Service To get Event Post List
    private void callWebServiceEventPost() {
        mProgressDialog = new RippleProgressDialog(mActivity);
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        try {
            Call<ListOfPostSlideShow> mCall = ApiClient.getApiInterfaceWithHeader(mContext).listOfEventPostSlideShow(
                    "post-in-events",
                    ApiClient.toRequestBody(strUserID),
                    ApiClient.toRequestBody(strEventID));
            mCall.enqueue(new Callback<ListOfPostSlideShow>() {
                @Override
                public void onResponse(Call<ListOfPostSlideShow> call, Response<ListOfPostSlideShow> response) {
                    Log.i(TAG, "onResponse: Called ####");
                    if (mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    if (response.body() != null) {
                        mListOfPostSlideShow = response.body();
                        if (mListOfPostSlideShow.getSuccess() == 1) {
                            // Code to refresh page
                            if (mListOfPostSlideShow.getData().size() > 0 && mListOfPostSlideShow.getData().get(0).getPosts().size() > 0) {
                                arrayPost.clear();
                                arrayPost.addAll(mListOfPostSlideShow.getData().get(0).getPosts());
                                Log.i(TAG, "onResponse: Service is Succeed arraySize >> " + arrayPost.size());

                                catchItems(mListOfPostSlideShow.getData().get(0).getStart_from());
                                int startFrom = mListOfPostSlideShow.getData().get(0).getStart_from();
                                strRawPosts = arrayPost.get(startFrom > 0 && startFrom < arrayPost.size() ? startFrom : 0).getPost_id();
                                intTotalPost = arrayPost.size();
                                notifyChangedData();
                                startViewPagerFromSpecificPosition(mListOfPostSlideShow.getData().get(0).getStart_from());
                                if (mProgressDialog.isShowing())
                                    mProgressDialog.dismiss();
                            } else {
                                mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.noPostFound),
                                        getString(R.string.mdtp_ok), mActivity);
                                Button btnOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                                btnOK.setOnClickListener(new OnClickListener() {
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
                    finish();
                    Log.i(TAG, "onFailure: Called ###");
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            finish();
            e.printStackTrace();
        }
    }

    /**
     * Joins the chosen category IDs and saves them with the post's current featured type. ["3",
     * "7"] becomes "3, 7", which setAllData later splits back apart. A first entry of "0" sends a
     * single space instead, which setAllData trims to empty and shows as "Only Me". An empty
     * selection sends nothing.
     */
    public void storeSelectedCategoryID(ArrayList<String> mSelectedCategories) {
        String strSelectedCategories;
        if (mSelectedCategories.size() > 0) {
            for (int i = 0; i < mSelectedCategories.size(); i++) {
                Log.i("mSelectedCategories", "onResponse: Add-->" + mSelectedCategories.get(i));
            }

            strSelectedCategories = mSelectedCategories.get(0).toString().equalsIgnoreCase("0") ? " " : mSelectedCategories.toString()
                    .replace("[", "").replace("]", "").replace("", "").toString().trim();
            mPostStoriesApiClass.callWebServiceEditPost(strSelectedCategories, featureType, postId);
            Log.i(TAG, "storeSelectedCategoryID: " + strSelectedCategories);
        }
    }

    /**
     * Called when a countdown finishes. On the last page, for example index 4 of 5 posts, it posts
     * the view-count request for every viewed ID, and that response closes the story. Otherwise it
     * moves to the next page without animation.
     */
    public void moveToNextView() {
        if ((getCurrentViewPosition() + 1) == intTotalPost) {
            mHandler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    mPostStoriesApiClass.callWebServiceAddViewCount(strRawPosts);
                }
            };
            mHandler.postDelayed(runnable, 1);

        } else {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, false);
        }
    }

    /**
     * While the footer is visible, going back acts as a pause or resume tap instead of changing
     * the page.
     */
    public void moveToPreviousView() {
        if (commonFooterAllPostDetail.getVisibility() == View.VISIBLE) {
            performActionOnSingleTap();
        } else {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, false);
        }
    }

    //Get current view position to update progress bar accordingly
    public int getCurrentViewPosition() {
        return mViewPager.getCurrentItem();
    }

    /**
     * Writes straight to the progress bar held by the current adapter, so notifyChangedData must
     * have run first.
     */
    public void setProgressBar(int progress) {
        mStoriesAdapter.progressBar.setProgress(progress);
    }

    /**
     * Runs only for pages that are neither video nor multiclip. It cancels any earlier timer,
     * resets the bar and ticks every 50 ms. The bar shows 100 minus millisUntilFinished divided by
     * period, so period should be duration divided by 100. With 4000 and 40, the bar reads 0 at
     * the start, 50 with 2000 ms left and 100 at the end, and onFinish then moves on.
     */
    public void startCountDownTimer(long duration, int period) {
        if (!arrayPost.get(mViewPager.getCurrentItem()).getPost_type().equalsIgnoreCase("video") &&
                !arrayPost.get(mViewPager.getCurrentItem()).getPost_type().equalsIgnoreCase("multiclip")) {
            Log.d(TAG, "startCountDownTimer started..");

            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            mStoriesAdapter.progressBar.setProgress(0);

            countDownTimer = (CountDownTimerWithPause) new CountDownTimerWithPause(duration, 50, true) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int progress = (int) (millisUntilFinished / period);
                    setProgressBar(100 - progress);
                }

                @Override
                public void onFinish() {
                    moveToNextView();
                }
            };
            countDownTimer.create();
        }
    }

    /**
     * Hides the footer and closes the options panel if it is open.
     */
    public void animateTabBarGone() {
        AnimationUtils.loadAnimation(mContext, R.anim.tagged_people_frame_anim_top_to_bottom);
        commonFooterAllPostDetail.setVisibility(View.GONE);
        if (linearMoreContent.getVisibility() == View.VISIBLE) {
            linearMoreContent.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the footer. pauseTimer and performActionOnSingleTap call it when they pause.
     */
    public void animateTabBarVisible() {
        AnimationUtils.loadAnimation(mContext, R.anim.tagged_frame_anim_bottom_to_top);
        commonFooterAllPostDetail.setVisibility(View.VISIBLE);
    }

    /**
     * Event stories never show the reply button. In the viewer's own feed it is hidden only on the
     * viewer's own posts, and any other feed always shows it. This uses the pager's current item,
     * not position.
     */
    private void maintainVisibilityOfStoryReplyView() {
        ListOfPostSlideShow.DataBean.PostsBean model = arrayPost.get(mViewPager.getCurrentItem());
        if (isFromEventModule) {
            tvPostReply.setVisibility(View.GONE);
        } else {
            if (otherUserId == mSharedPrefs.getUserID()) {
                if (Integer.parseInt(model.getUser_data().getUser_id()) == mSharedPrefs.getUserID()) {
                    tvPostReply.setVisibility(View.GONE);
                } else {
                    tvPostReply.setVisibility(View.VISIBLE);
                }
            } else {
                tvPostReply.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * User-facing pause: it shows the footer as well as pausing. It does nothing unless a timer is
     * running.
     */
    public void pauseTimer() {
        Log.d(TAG, "startCountDownTimer paused..");
        if (countDownTimer != null && countDownTimer.isRunning()) {
            animateTabBarVisible();
            countDownTimer.pause();
            isTimerPaused = true;
        }
    }

    /**
     * Pauses without touching the footer. onPause uses it so that going to the background does not
     * bring the footer up.
     */
    public void pauseBufferingTimer() {
        if (countDownTimer != null && countDownTimer.isRunning()) {
            countDownTimer.pause();
            isTimerPaused = true;
        }
    }

    /**
     * Resumes only a timer that is paused, so calling it with no timer, or with a running one,
     * does nothing.
     */
    public void resumeTimer() {
        Log.d(TAG, "startCountDownTimer resumed..");
        if (countDownTimer != null && countDownTimer.isPaused()) {
            countDownTimer.resume();
            isTimerPaused = false;
        }
    }

    /**
     * Cancels but keeps the reference. The next startCountDownTimer cancels it again and replaces
     * it.
     */
    public void stopTimer() {
        Log.d(TAG, "startCountDownTimer stoped..");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Back works in stages: first it closes the options panel, then it hides the footer, and only
     * after both does it start closing.
     */
    @Override
    public void onBackPressed() {
        if (linearMoreContent.getVisibility() == View.VISIBLE) {
            linearMoreContent.setVisibility(View.GONE);
        } else if (commonFooterAllPostDetail.getVisibility() == View.VISIBLE) {
            animateTabBarGone();
        } else {
            // The final stage sends the view counts. Online the activity closes from
            // onSuccessAddViewCountModel, or onFailure, not here. Offline none can be sent, so
            // it closes at once.
            isActivityClose = true;
            if (CommonUtils.isNetworkAvailable(mActivity)) {
                mPostStoriesApiClass.callWebServiceAddViewCount(strRawPosts);
            } else {
                Jzvd.releaseAllVideos();
                finish();
            }
        }

    }

    /**
     * Stops the countdown so its onFinish cannot move the pager after destruction, and unregisters
     * the receiver added in onStart.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mFileDownloadloadReciever);
    }

    /**
     * Pauses or resumes the current story on a single tap
     */
    public void performActionOnSingleTap() {
        if (arrayPost.get(mViewPager.getCurrentItem()).getPost_type().equalsIgnoreCase("video") ||
                arrayPost.get(mViewPager.getCurrentItem()).getPost_type().equalsIgnoreCase("multiclip")) {
            if (isVideoTimerPaused) {
                isVideoTimerPaused = false;
            } else {
                animateTabBarVisible();
                isVideoTimerPaused = true;
            }
        } else if (countDownTimer != null) {
            if (countDownTimer.isPaused()) {
                resumeTimer();
            } else {
                pauseTimer();
            }
        }
    }

    /**
     * Builds a local category entry with an encoded name, no location, birthday or relationship
     * visibility, an unlimited history and zero days. Used for the "Only Me" and "All" entries.
     */
    public FeaturedProfile.DataEntity AddFeaturedProfileData(String setpCategory) {
        FeaturedProfile.DataEntity dataModelObj = new FeaturedProfile.DataEntity();
        dataModelObj.setCategory_name(CommonUtils.encodeString(setpCategory));
        dataModelObj.setCan_see_location("false");
        dataModelObj.setCan_see_date_of_birth("false");
        dataModelObj.setCan_see_relationship("false");
        dataModelObj.setPost_history_days("infinity");
        dataModelObj.setNo_of_days("0");
        return dataModelObj;
    }

    //================================================RESPONSE AREA===========================================================================================================

    @Override
    public void onViewPositionChanged(float fractionAnchor, float fractionScreen) {
        if (linearMoreContent.getVisibility() == View.VISIBLE) {
            linearMoreContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void isFinishActivity(boolean isFinish) {
        if (isFinish) {
            if (CommonUtils.isNetworkAvailable(mActivity)) {
                commonFooterAllPostDetail.setVisibility(View.GONE);
                mPostStoriesApiClass.callWebServiceAddViewCount(strRawPosts);
            }
        }
    }


    /**
     * Starts background downloads of each post's media from startFrom onward into the external
     * storage root, skipping files already there. Without both storage permissions it asks for
     * them, with request code 1, instead of downloading. Any exception stops the loop for the
     * remaining posts.
     */
    public void catchItems(int startFrom) {
        try {
            mTempViewViewList.clear();

            for (int i = startFrom; i < arrayPost.size(); i++) {
                //Cache video
                if (arrayPost.get(i).getPost_type().equalsIgnoreCase("video") ||
                        arrayPost.get(i).getPost_type().equalsIgnoreCase("multiclip")) {
                    Glide.with(mContext).load(arrayPost.get(i).getVideo_thumb());
                    String strVideoBackUpUrl = arrayPost.get(i).getOriginal_video();
                    String strOriginalVideoURL;
                    // Multiclip posts use the original video and plain video posts use the edited
                    // one. An empty edited URL falls back to the original below.
                    if (arrayPost.get(i).getPost_type().equalsIgnoreCase("multiclip")) {
                        strOriginalVideoURL = arrayPost.get(i).getOriginal_video();
                    } else {
                        strOriginalVideoURL = arrayPost.get(i).getEdited_video();
                    }
                    // guessFileName takes the name from the URL's last path segment, so a URL
                    // ending in "/clip.mp4" gives "clip.mp4". Files are stored flat under that
                    // name.
                    String strCachedVideoName = URLUtil.guessFileName(strVideoBackUpUrl, null, null);
                    String strCachedEditedVideoName = URLUtil.guessFileName(strOriginalVideoURL, null, null);
                    File fileVideo;
                    // With no edited URL, both the file name and the download URL switch to the
                    // original video, so the existence check and the download agree on one file.
                    if (strOriginalVideoURL.trim().isEmpty()) {
                        fileVideo = new File(Environment.getExternalStorageDirectory() + File.separator + strCachedVideoName);
                        strCachedEditedVideoName = strCachedVideoName;
                        strOriginalVideoURL = strVideoBackUpUrl;
                    } else {
                        fileVideo = new File(Environment.getExternalStorageDirectory() + File.separator + strCachedEditedVideoName);
                    }

                    if (!fileVideo.exists()) {
                        if ((ActivityCompat.checkSelfPermission(mContext, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                                && (ActivityCompat.checkSelfPermission(mContext, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                            Log.d(TAG, "Cache Video : " + strCachedEditedVideoName);
                            Intent mServiceIntent = new Intent(mContext, BackgroundFileDownloadService.class);
                            mServiceIntent.putExtra("fileUrl", strOriginalVideoURL);
                            mServiceIntent.putExtra("directoryPath", Environment.getExternalStorageDirectory().toString());
                            mServiceIntent.putExtra("filename", strCachedEditedVideoName);
                            mContext.startService(mServiceIntent);
                        } else {
                            //Ask for permission
                            ActivityCompat.requestPermissions((Activity) mContext, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, 1);
                        }
                    }
                } else if (arrayPost.get(i).getPost_type().equalsIgnoreCase("image")) {
                    // Images follow the same rule: the edited URL is preferred, and the original
                    // is used when the edited URL is blank.
                    String strImageBackUpUrl = arrayPost.get(i).getOriginal_image();
                    String strOriginalImageURL = arrayPost.get(i).getEdited_image();
                    String strCachedImageName = URLUtil.guessFileName(strImageBackUpUrl, null, null);
                    String strCachedEditedImageName = URLUtil.guessFileName(strOriginalImageURL, null, null);
                    File fileImage;
                    if (strOriginalImageURL.trim().isEmpty()) {
                        fileImage = new File(Environment.getExternalStorageDirectory() + File.separator + strCachedImageName);
                        strCachedEditedImageName = strCachedImageName;
                        strOriginalImageURL = strImageBackUpUrl;
                    } else {
                        fileImage = new File(Environment.getExternalStorageDirectory() + File.separator + strCachedEditedImageName);
                    }

                    if (!fileImage.exists()) {
                        Glide.with(mContext).load(strOriginalImageURL).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        if ((ActivityCompat.checkSelfPermission(mContext, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                                && (ActivityCompat.checkSelfPermission(mContext, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                            //=================To start service for automatic download =======================
                            Log.d(TAG, "Cache Image : " + strCachedEditedImageName);
                            Intent mServiceIntent = new Intent(mContext, BackgroundFileDownloadService.class);
                            mServiceIntent.putExtra("fileUrl", strOriginalImageURL);
                            mServiceIntent.putExtra("directoryPath", Environment.getExternalStorageDirectory().toString());
                            mServiceIntent.putExtra("filename", strCachedEditedImageName);
                            mContext.startService(mServiceIntent);

                        } else {
                            //Ask for permission
                            ActivityCompat.requestPermissions((Activity) mContext, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, 1);
                        }
                    } else {
                        Glide.with(mContext).load(fileImage.getAbsoluteFile());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Jumps without animation, only when startFrom is a valid index.
     */
    private void startViewPagerFromSpecificPosition(int startFrom) {
        Log.d(TAG, "Story starts from : " + startFrom);
        if (null != mViewPager && arrayPost.size() > startFrom) {
            mViewPager.setCurrentItem(startFrom, false);
        }

    }

    //Refresh post counts when a post dialog closes
    @Override
    public void closeDialog(boolean isLogOut) {
        // Every call, whatever isLogOut holds, only sends a new counts request.
        // onSuccessLikeDisLike and the restore path call it too.
        callPostAllDetail();
    }

    @Override
    public void logout() {
        // Called through ListOfAttendedEventListAdapter.onForceLogout when that adapter's requests
        // hit a forced logout.
        CommonUtils.forceLogout(this);
    }

    //On Failure Response from all PostApiSuccess
    @Override
    public void onFailure(String errorMessage) {
        CommonUtils.showToast(this, errorMessage);
        // A close waiting on the view counts goes ahead when they fail.
        if (isActivityClose) {
            Jzvd.releaseAllVideos();
            finish();
        }
    }

    //For All Post Detail Count Success on Headerrelated text view
    @Override
    public void onSuccess(PostCommonResponse commonResponse) {
        PostCommonResponse.DataBean mDataBean = commonResponse.getData().get(0);

        tvPostViewCount.setText(mDataBean.getTotal_views().equalsIgnoreCase("0") ? "" : mDataBean.getTotal_views());
        tvPostLikeCount.setText(mDataBean.getLike().getTotalLikes().equalsIgnoreCase("0") ? "" : mDataBean.getLike().getTotalLikes());
        tvPostTagCount.setText(mDataBean.getTagged().getTotalTagged().equalsIgnoreCase("0") ? "" : mDataBean.getTagged().getTotalTagged());
        tvCommentCount.setText(mDataBean.getComment().getTotalComments().equalsIgnoreCase("0") ? "" : mDataBean.getComment().getTotalComments());

        tvLikeList.setText(mDataBean.getLike().getMessage());
        tvTagList.setText(mDataBean.getTagged().getMessage());
        tvCommentList.setText(mDataBean.getComment().getMessage());
    }

    //Edit post response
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

    //Category list response
    @Override
    public void onSuccessCategoriesList(FeaturedProfile mFeaturedProfile) {
        //Clearing old category list
        try {
            arrayCategoryList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        arrayCategoryList.add(AddFeaturedProfileData("Only Me"));
        arrayCategoryList.addAll(mFeaturedProfile.getData());
        arrayCategoryList.add(AddFeaturedProfileData("All"));


        mListOfCategoriesAdapter.setArrayList(arrayCategoryList);

        callWebService();

    }

    //Mute status response
    @Override
    public void onSuccessMuteStatusList(String mutedStatus) {
        if (mutedStatus.equalsIgnoreCase("1")) {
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
        if (mListOfPostSlideShow != null)
            mListOfPostSlideShow.getData().get(0).getPosts().remove(position);
        arrayPost.remove(position);
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                mStoriesAdapter.notifyDataSetChanged();
            }
        }, 100);


        Jzvd.releaseAllVideos();
        finish();
    }

    /**
     * This API is for like post, unlike post and none action
     */
    @Override
    public void onSuccessLikeDisLike(LikeDislikeNoneModel mLikeDislikeNoneModel) {
        if (mLikeDislikeNoneModel.getData().size() > 0) {
            likeByMe = mLikeDislikeNoneModel.getData().get(0).getLikebyme();
            totalLikes = mLikeDislikeNoneModel.getData().get(0).getTotal_likes();
            arrayPost.get(position).setLikebyme(likeByMe);
            arrayPost.get(position).setTotal_likes(Integer.parseInt(totalLikes));
            tvPostLikeCount.setText(totalLikes.equalsIgnoreCase("0") ? "" : totalLikes);
            callPostSyncAPI();
        }
        closeDialog(false);
    }

    @Override
    public void onSuccessLikeDisLike(LikeDislikeNoneModel mLikeDislikeNoneModel, int pos) {

    }

    @Override
    public void onSuccessPostDetail(AllPostModel mAllPostModel) {

    }

    @Override
    public void onSuccessAddViewCountModel(AddViewCountModel mAddViewCountModel, int pos) {

    }

    @Override
    public void onSuccessAddViewCountModel(AddViewCountModel mAddViewCountModel) {
        Jzvd.releaseAllVideos();
        finish();
    }

    /**
     * onSingleTapConfirmed fires only after the double-tap window passes without a second tap, so
     * a single tap pauses or resumes without clashing with double taps.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            performActionOnSingleTap();
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Closes the options panel before a list dialog opens over it.
     */
    private void checkCategoriesDialogVisibility() {
        if (linearMoreContent.getVisibility() == View.VISIBLE)
            linearMoreContent.setVisibility(View.GONE);
    }

    @Override
    public void onViewDragStateChanged(int state) {

    }

    @Override
    public void onDoubleTap() {
        likeDislikePost();
    }

    /**
     * Sends the current post and its present like state. The server decides the new state, and
     * onSuccessLikeDisLike applies it.
     */
    private void likeDislikePost() {
        mPostStoriesApiClass.callWebServiceLikeDislikeNoneActionByMe(postId, likeByMe);
    }
}
