/*
 * Shows posts full screen in a swipeable pager and lets the viewer act on the current one. The
 * actions are like, comment, tag and viewer lists, a story reply, and a "more" panel with privacy
 * categories, featured and mute switches, downloads or text copy, delete and report. The intent
 * gives either a JSON list of posts with a start position, or one post id whose stored row, if
 * any, is shown while a background worker fetches it. Each page change rewrites the shared
 * current-post fields before setPostData fills the views from them. Server replies arrive through
 * the PostStoriesApiCallBack methods, and leaving returns a result Intent to the caller.
 */
package com.cybetix.android.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import cn.jzvd.Jzvd;

import com.cybetix.android.ActivityDialog.OnlyMePostCallback;
import com.cybetix.android.ActivityDialog.PostCommentListDialog;
import com.cybetix.android.ActivityDialog.PostLikeDisLikeDialog;
import com.cybetix.android.ActivityDialog.PostTagPeopleListDialog;
import com.cybetix.android.ActivityDialog.PostViewPeopleListDialog;
import com.cybetix.android.ActivityDialog.PrivacyDialogAllPost;
import com.cybetix.android.ActivityDialog.ReplyToStoriesDialog;
import com.cybetix.android.ActivityDialog.RequestAbusePopup;
import com.cybetix.android.Adapter.ListOfAttendedEventListAdapter;
import com.cybetix.android.Adapter.ListOfCategoriesAdapter;
import com.cybetix.android.Adapter.PostStoriesAdapter;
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
import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.Model.FriendListModel;
import com.cybetix.android.Model.LikeDislikeNoneModel;
import com.cybetix.android.Model.PostCommonResponse;
import com.cybetix.android.Model.StoryPostDataModel;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.kotlinDataModel.AllPost;
import com.cybetix.android.postDatabase.Comment;
import com.cybetix.android.postDatabase.Like;
import com.cybetix.android.postDatabase.Post;
import com.cybetix.android.postDatabase.PostDetails;
import com.cybetix.android.postDatabase.PostRepository;
import com.cybetix.android.postDatabase.Tagged;
import com.cybetix.android.postDatabase.UserData;
import com.cybetix.android.workManagerClasses.AddPostViewCountWorker;
import com.cybetix.android.workManagerClasses.BasicPostDetailsWorker;
import com.cybetix.android.workManagerClasses.PostAllDataSyncWorker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PostStoriesActivity extends ParentAppCompatActivity implements View.OnClickListener, OnSwipeDown, PrivacyCategoryListener, ListOfAttendedEventListAdapter.onForceLogout, PostStoriesApiCallBack, PostDialogCloseCallBack {
    private static final String TAG = "PostStoriesActivity";

    ArrayList<String> taggedPeopleArrayList = new ArrayList<String>();
    /**
     * Filled in setAllData with one entry per tagged friend of the current post in mDataBean,
     * copying id, email, names and image; setPostData only empties it.
     */
    ArrayList<FriendListModel.DataEntity> taggedUserIdsArrayList = new ArrayList<FriendListModel.DataEntity>();

    /**
     * Set from the intent in initialization and passed to the pager adapter and to the comment,
     * like and tag dialogs; when true, a right swipe or a dialog that asks to close ends the
     * screen.
     */
    private boolean isFromNotification = false;
    public Activity mActivity;
    /**
     * Server-shaped copy of the posts, replaced by onSuccessPostDetail and restored from saved
     * state; setAllData reads it by position, and setActivityResult returns it to the caller as
     * JSON.
     */
    private AllPostModel.DataBean mDataBean = new AllPostModel.DataBean();
    public Context mContext;
    private String userPostText;
    private String likeByMe;
    private Dialog mDialog;

    private Handler handler;

    /**
     * Becomes true only in onSuccessDeletePost and travels back to the caller as the DeletePost
     * extra.
     */
    private boolean isDeletePostActionPerformed = false;
    /**
     * Recomputed from the current post's owner on each page change and detail load; it gates the
     * featured and not-featured clicks and is passed to the comment and tag dialogs.
     */
    private boolean isPostMine = false;
    private boolean isPostFeaturedSelected = false;
    /**
     * Set to true in setAllData when the logged-in user is among the current post's tagged
     * friends; setOnlyMePostData reads it.
     */
    private boolean isMeTaggedInPost = false;

    private SharedPreferenceClass mSharedPreferenceClass;
    private ImageView imgBackFullScreenText;
    private ImageView imgCheckFeaturedMoreOption, imgCheckNotFeaturedMoreOption;
    private TextView txtDownloadOriginalMoreOption, txtDownloadEditedMoreOption, txtDeletePostMoreOption, txtReportPostMoreOption;
    private LinearLayout linearMoreContent;
    private LinearLayout linearDeletePostMoreOption;
    private RelativeLayout relativeParentSwipePost;
    private RelativeLayout relativeCheckFeaturedMoreOption, relativeCheckNotFeaturedMoreOption;
    private LinearLayout linearDownLoadEditedMoreContent;
    private View dividerDownloadOriginalMoreOption, dividerDeletePostMoreOption;
    private ProgressBar mprogressBar;

    private Dialog mDialogDeletePost;
    private RequestAbusePopup mDialogReportPost;
    private RecyclerView rvAttendetingEvent;
    private LinearLayout llCategoriesView;
    /**
     * Comment total of the current post, parsed from the comment JSON in setPostData and handed to
     * the comment dialog and the result Intent.
     */
    private int totalComments;
    /**
     * Like total kept as text, taken from the like JSON or from a like reply, and passed to the
     * like dialog.
     */
    private String totalLikes;
    private String totalViews;

    /**
     * Comma-separated category ids of the current post; an empty value marks an "Only Me" post,
     * which ticks the first category entry and can show ll_me_only.
     */
    private String categoryId = "";
    private String featureType = "";
    /**
     * Current mute state as the text "on" or "off"; only "off" draws the switch as off, and the
     * value changes only after a mute reply arrives.
     */
    private String mute_notification = "off";
    LinearLayout linearMutePostMoreOption;
    private LinearLayout llEventLayout;


    private ListOfCategoriesAdapter mListOfCategoriesAdapter;
    private ArrayList<AttendedEventList.DataBean.EventBean> attendedArrayList = new ArrayList<>();


    /**
     * Privacy categories shown by mListOfCategoriesAdapter, in the order "Only Me", the server
     * categories, then "All". The list is saved under "categories" and reused on restore.
     */
    private ArrayList<FeaturedProfile.DataEntity> arrayList = new ArrayList<>();
    private ListOfAttendedEventListAdapter listOfAttendedEventListAdapter;
    private PostTagPeopleListDialog postTagPeopleListDialog;
    private PrivacyDialogAllPost dialogPrivacy;
    private ImageView ivMore;
    TextView tvCommentList, tvLikeList, tvTagList, tvCommentReply;
    private TextView tvPostLikeCount, tvPostTagCount, tvPostViewCount, tvCommentCount;
    private AudioManager mAudioManager;
    private ImageView imgTickMutePostMoreOption;

    boolean isBackFromDialog = false;
    /**
     * One-shot switch: set when the intent carries an isFromNotification key, then cleared the
     * first time the summary opens the dialog named by notificationType.
     */
    private boolean showDialogDirectly = false;
    private String postType = "";
    private LinearLayout rlPostLike;
    private LinearLayout rlPostViewPeople;
    private LinearLayout rlPostComment;
    private LinearLayout rlPostTag;
    private ImageView ivHeart;
    private LinearLayout ll_bottom_post_layout;
    /**
     * Remembers which download (originalImage, originalVideo, editedImage or editedVideo) waits on
     * the storage permission, so onActivityResult can resume it for request code 662.
     */
    private String itemToBeDownload;
    TextView llChatReply;
    LinearLayout ll_me_only;
    private RecyclerView mRecyclerViewCategoryList;
    private boolean isKeyboardOpen = false;
    /**
     * User whose profile opened the screen, defaulting to the logged-in user; it decides who a
     * story reply goes to and whether the reply button shows.
     */
    private int profileUserID;
    /**
     * Last known media-stream volume; the volume keys step the seek bar from this value.
     */
    private int currentVolume = 0;
    private TextView tvDownloadLabel, tvActivityLabel, tvHashtagLabel, tvVisibleLabel;
    /**
     * Filled only by onSuccessPostDetail; while it stays empty, maintainVisibilityOfStoryReplyView
     * leaves the reply button as it is.
     */
    private ArrayList<AllPostModel.DataBean.PostsBean> mArrayList = new ArrayList<>();
    LinearLayout llVolumeContainer;
    private SeekBar sbVolume;
    private TextView txtMutePostMoreOption;
    private ReplyToStoriesDialog mReplyToStoriesDialog;
    private ProgressBar pgrsFullScreenImage;
    private ImageView ivCopyOrDownload;
    PostStoriesAdapter mCustomPagerAdapter;
    CustomViewPager mViewPager;
    /**
     * Kept so setListener can tell a fresh start, which fetches categories, from a restore, where
     * onCreate decides.
     */
    Bundle savedInstanceState;
    Typeface mTypeFace;
    private PostStoriesApiClass mPostStoriesApiClass;
    RippleProgressDialog mProgressDialog;
    /**
     * Post on the current page; the click handlers, downloads, reply JSON and summary all read
     * their values from it.
     */
    PostDetails mPostDetailsObject;
    /**
     * Owner of the current post, parsed with Gson from the post's user_data JSON text.
     */
    private UserData mPostUserData;
    /**
     * Index of the current page in mPostArrayList; saved with the instance state and returned to
     * the caller as Position.
     */
    private int position = 0;
    /**
     * Rows the pager shows, one per post, whose like, comment, tagged, story and user fields are
     * JSON text parsed back with Gson when needed.
     */
    private ArrayList<PostDetails> mPostArrayList = new ArrayList<>();
    /**
     * Id of the current post; the detail, view-count and sync workers each take its value as their
     * post_id input when enqueued.
     */
    String postId = "";


    /**
     * Builds the screen in a fixed order: window flags, layout, API helper, then views and pager
     * through initialization, and only then the intent data, which needs the preferences and pager
     * that initialization creates. On restore, the saved categories are put in place before
     * initialization so the category adapter built there uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if the content
        // is set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.activity_swipe_post_new);
        // Cleared on each creation so a tag flag from an earlier post does not carry into this
        // one; setAllData sets it again when it applies.
        Constant.isMeTaggedInPost = false;
        // Created first because initialization, setListener and the restore path all call it, and
        // it reports back to this activity through the callback interface.
        mPostStoriesApiClass = new PostStoriesApiClass(this, this);
        if (savedInstanceState == null) {
            initialization();
        } else {
            // Called on the main thread, runOnUiThread runs the body at once, so the detail worker
            // is enqueued here before initialization runs.
            callGetPostDetailsApi(false);
            try {

                // A restored category list that is empty is fetched again when the network is up.
                // If the saved key is missing, getParcelableArrayList returns null and size()
                // throws, which the catch logs.
                arrayList.clear();
                arrayList = savedInstanceState.getParcelableArrayList("categories");
                if (arrayList.size() == 0 && CommonUtils.isNetworkAvailable(mActivity))
                    mPostStoriesApiClass.callWebServiceCatgoryList();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "onCreate: " + e);
            }
            // Runs after arrayList is reassigned above, so bindViews hands the restored list to
            // the category adapter.
            initialization();
            // Restored after initialization has already placed the pager at page 0 using the
            // field's starting value.
            mDataBean = savedInstanceState.getParcelable("data");
            position = savedInstanceState.getInt("position");
            Log.i(TAG, "onCreate: PARCEL  " + mDataBean.getFirst_name());
            Log.i(TAG, "onCreate: PARCEL Position " + position);


        }
        // Depends on mSharedPreferenceClass and mViewPager from initialization, so it must come
        // after it on both paths.
        getIntentData();

        // The watcher on the root layout only records whether the soft keyboard is open.
        new SoftKeyboardStateWatcher(findViewById(R.id.relativeParentSwipePost)).addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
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
     * Asks the API helper for the counts of the current postId.
     */
    private void callPostAllDetail() {
        mPostStoriesApiClass.webServicePostAllCount(postId);
    }

    /**
     * Saves exactly the three keys onCreate reads back: data, categories and position.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("data", mDataBean);
        outState.putParcelableArrayList("categories", arrayList);
        outState.putInt("position", position);
    }

    /**
     * Runs on every start so the seek bar matches the system volume after the user changes it
     * elsewhere.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initVolumeControls();
    }

    /**
     * Registers this screen as the app's current activity and restarts the current page's video;
     * mCustomPagerAdapter is built in onCreate, so it exists here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().setCurrentActivity(this);
        mCustomPagerAdapter.playVideo();
    }

    /**
     * Pauses the video, sets the swipe-down exit animation and hides the keyboard whenever the
     * screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mCustomPagerAdapter.pauseVideo();
        overridePendingTransition(0, R.anim.anim_swipe_down_finish);
        CommonUtils.hideSoftKeyboard(mActivity);

    }


    /**
     * Reads how the screen was opened. With isSinglePostOpen true it shows one post by id, from
     * local storage first. Otherwise it turns the PostData JSON into PostDetails rows, opens the
     * pager at Position and loads that post's fields. Missing extras leave the pager empty.
     */
    public void getIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("isSinglePostOpen") && extras.getBoolean("isSinglePostOpen")) {
                postId = extras.getString("post_id");
                // Defaults to the logged-in user's id when the extra is absent.
                profileUserID = extras.getInt("profileUserID", mSharedPreferenceClass.getUserID());
                // The view-count worker is enqueued first; when it finishes, it also starts the
                // sync worker.
                callAddPostViewCountAPI();
                // The repository read runs on a new thread; only UI work is posted back with
                // runOnUiThread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        PostRepository postRepository = new PostRepository();
                        List<PostDetails> postDetail = postRepository.getPostDetail(postId);
                        // A stored row is shown at once and the refresh runs without a progress
                        // dialog; with none stored, the dialog shows while the worker fetches the
                        // post.
                        if (postDetail.size() > 0) {
                            runOnUiThread(() -> getPostDataFromLocalAndUpdateUI(postDetail));
                            callGetPostDetailsApi(false);
                        } else {
                            callGetPostDetailsApi(true);
                        }

                    }
                }.start();
            } else {
                // List mode: PostData is AllPost JSON and Position is the page to open, 0 by
                // default.
                String postData = extras.getString("PostData");
                int pos = extras.getInt("Position", 0);
                profileUserID = extras.getInt("profileUserID", mSharedPreferenceClass.getUserID());
                position = pos;
                AllPost allPost = new Gson().fromJson(postData, AllPost.class);
                List<Post> posts = allPost.getPosts();
                List<PostDetails> localPosts = new ArrayList<>();
                for (Post post : posts) {
                    // PostDetails keeps nested objects as JSON text, so like, comment, tagged,
                    // user and story data are serialized here and parsed back with Gson in
                    // setPostData and the summary.
                    String postLikeString = new Gson().toJson(post.getPostLike());
                    String commentString = new Gson().toJson(post.getComment());
                    String taggedString = new Gson().toJson(post.getTagged());
                    String userDataString = new Gson().toJson(post.getUser_data());
                    String storyPostString = new Gson().toJson(post.getStory_post());
                    PostDetails localPost = new PostDetails(
                            post.getPost_id(),
                            post.getCategory_id(),
                            post.getCategory_name(),
                            commentString,
                            post.getCreated_at(),
                            post.getEdited_image(),
                            post.getEdited_video(),
                            post.getFeatured_type(),
                            post.getHighlight_date(),
                            post.isLike(),
                            post.isRead(),
                            postLikeString,
                            post.getMute_notification(),
                            post.getOriginal_image(),
                            post.getOriginal_video(),
                            post.getPost_count(),
                            post.getPost_lat(),
                            post.getPost_lng(),
                            post.getPost_location(),
                            post.getPost_text(),
                            post.getPost_type(),
                            storyPostString,
                            taggedString,
                            post.getTotal_views(),
                            userDataString,
                            post.getVideo_thumb(),
                            post.getPost_link_url(),
                            post.getPost_link_url_description(),
                            post.getPost_background_id(),
                            post.getPost_text_thumb(),
                            post.getBackground_image_url(),
                            post.getPost_text_subtype(),
                            post.getLast_sync_at(),
                            post.getPost_link_icon()
                    );
                    localPosts.add(localPost);
                }
                // Replaces any earlier rows, so the pager holds exactly the posts from this
                // intent.
                mPostArrayList.clear();
                mPostArrayList.addAll(localPosts);
                // Setting the adapter again makes the pager rebuild its pages for the new rows
                // before jumping to the page.
                mViewPager.setAdapter(mCustomPagerAdapter);
                mViewPager.setCurrentItem(position);

                // Position must be a valid index into the posts; for example Position 2 with three
                // posts opens the third, while 3 throws IndexOutOfBoundsException.
                mPostDetailsObject = mPostArrayList.get(pos);
                postId = mPostDetailsObject.getPost_id();
                mPostUserData = new Gson().fromJson(mPostArrayList.get(pos).getUser_data(), UserData.class);
                // Ownership compares the owner's id text with the logged-in id as text, so "15"
                // matches user 15 but "015" does not.
                isPostMine = mPostUserData.getUser_id().equals("" + mSharedPreferenceClass.getUserID());
                callAddPostViewCountAPI();
                setPostData(false);
            }
        }

    }

    /**
     * Enqueues a one-time BasicPostDetailsWorker for postId that waits for a connected network,
     * and observes it with this activity as lifecycle owner so the observer ends with the screen.
     * On success the post is reread from local storage and shown through
     * getPostDataFromLocalAndUpdateUI; two failure codes force a logout. manageProgress decides
     * whether a progress dialog shows meanwhile.
     */
    private void callGetPostDetailsApi(boolean manageProgress) {
        this.runOnUiThread(new Thread(() -> {
            // A new dialog replaces the previous one on each call; onDestroy only dismisses the
            // latest.
            mProgressDialog = new RippleProgressDialog(this);
            if (manageProgress)
                mProgressDialog.show();
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();


            Data workerData = new Data.Builder()
                    .putString("post_id", postId)
                    .build();

            // The input data takes postId's value at this moment, so a later page change does not
            // alter this request.
            OneTimeWorkRequest mUploadRequest =
                    new OneTimeWorkRequest.Builder(BasicPostDetailsWorker.class)
                            .setConstraints(constraints)
                            .setInputData(workerData)
                            .build();
            WorkManager.getInstance().enqueue(mUploadRequest);

            WorkManager.getInstance().getWorkInfoByIdLiveData(mUploadRequest.getId())
                    .observe(this, workInfo -> {
                        // The observer also fires for enqueued and running states; only a finished
                        // state (succeeded, failed or cancelled) is handled. A missing
                        // sync_success_code reads as 0, which neither reloads nor logs out.
                        if (workInfo.getState().isFinished()) {
                            if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
                            int syncSuccess = workInfo.getOutputData().getInt("sync_success_code", 0);
                            // Code 1 means fresh data is stored, so the row is reread off the main
                            // thread and shown back on it.
                            if (syncSuccess == 1) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();

                                        PostRepository postRepository = new PostRepository();

                                        List<PostDetails> postDetail = postRepository.getPostDetail(postId);

                                        runOnUiThread(() -> {
                                            getPostDataFromLocalAndUpdateUI(postDetail);

                                        });

                                    }
                                }.start();
                            }
                            // Codes -1 and -2 end the session through a forced logout.
                            if (syncSuccess == -1 || syncSuccess == -2) {
                                CommonUtils.forceLogout(this);
                            }
                        }
                    });
        }));

    }

    /**
     * The refreshed post replaces the page with its post id, and the pager stays on that page. A
     * post not yet in the pager (the first load of a single post) replaces the pager's data and
     * shows the first page. An empty list throws at get(0). mPostUserData has to be parsed before
     * setPostData, which reads it for the ownership and badge checks.
     */
    final void getPostDataFromLocalAndUpdateUI(List<PostDetails> localPost) {
        // Searches from the end for the page holding the same post id; for ids [a, b, c] and a
        // refreshed b, at ends at 1, and for an unknown id it ends at -1.
        int at = mPostArrayList.size() - 1;
        while (at >= 0 && !mPostArrayList.get(at).getPost_id().equals(localPost.get(0).getPost_id()))
            at--;
        if (at >= 0) {
            mPostArrayList.set(at, localPost.get(0));
        } else {
            mPostArrayList.clear();
            mPostArrayList.addAll(localPost);
        }
        mPostDetailsObject = localPost.get(0);
        mViewPager.setAdapter(mCustomPagerAdapter);
        // Math.max turns the not-found -1 into page 0, where the single loaded post now sits.
        position = Math.max(at, 0);
        mViewPager.setCurrentItem(position);
        mPostUserData = new Gson().fromJson(localPost.get(0).getUser_data(), UserData.class);
        setPostData(false);
        // setPostData, which ran just above on this main thread, already set isPostMine from the
        // same owner; this repeats the check only when the owner parsed.
        if (mPostUserData != null) {
            isPostMine = mPostUserData.getUser_id().equals("" + mSharedPreferenceClass.getUserID());
        }
    }


    /**
     * Enqueues a one-time PostAllDataSyncWorker for the current postId on a connected network,
     * passing the current time in milliseconds as sync_time_for_next_call. Its progress is only
     * logged; nothing here waits for or reads its result. It runs after each view-count worker
     * finishes, after view-count replies and after a like reply.
     */
    private void callPostSyncAPI() {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();


        Data workerData = new Data.Builder()
                .putString("post_id", postId)
                .putLong("sync_time_for_next_call", System.currentTimeMillis())
                .build();

        OneTimeWorkRequest mUploadRequest =
                new OneTimeWorkRequest.Builder(PostAllDataSyncWorker.class)
                        .setConstraints(constraints)
                        .setInputData(workerData)
                        .build();

        WorkManager.getInstance().enqueue(mUploadRequest);

        WorkManager.getInstance().getWorkInfoByIdLiveData(mUploadRequest.getId())
                .observe(this, workInfo -> Log.d("Sync", "Sync called"));

    }


    /**
     * Linear scan for a tagged friend whose user_id equals id exactly; an empty list gives false.
     */
    private boolean contains(List<AllPostModel.DataBean.PostsBean.TaggedFriendBean> taggedFriendList, String id) {
        /*check user exists or not */
        for (AllPostModel.DataBean.PostsBean.TaggedFriendBean object : taggedFriendList) {
            if (object.getUser_id().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The categories block and the mute row show only when the current owner's id equals the
     * stored user id, compared as text ignoring case.
     */
    private void manageVisibilityOfCategoryView(int position) {
        // manage visibility of privacy
        if (mPostUserData.getUser_id().equalsIgnoreCase(String.valueOf(MyApplication.getAppPref().getUserID()))) {
            llCategoriesView.setVisibility(View.VISIBLE);
            linearMutePostMoreOption.setVisibility(View.VISIBLE);
        } else {
            llCategoriesView.setVisibility(View.GONE);
            linearMutePostMoreOption.setVisibility(View.GONE);
        }
    }


    /**
     * Sets up shared helpers, reads the notification flag, builds the pager with its page
     * listener, then binds views before attaching listeners, because setListener registers on the
     * views bindViews finds.
     */
    public void initialization() {


        mContext = PostStoriesActivity.this;
        mActivity = PostStoriesActivity.this;
        // Created on the main thread, so mHideVolumeBar posted to it runs there.
        handler = new Handler();
        mTypeFace = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto-Bold.ttf");

        mSharedPreferenceClass = new SharedPreferenceClass(mActivity);

        Bundle extra = getIntent().getExtras();
        if (extra != null && extra.containsKey("isFromNotification")) {
            isFromNotification = extra.getBoolean("isFromNotification");
            // The key's presence alone arms showDialogDirectly; setPostSummeryMessageAndCount
            // still needs isFromNotification true as well before opening a dialog.
            showDialogDirectly = true;
        }



        // The adapter holds mPostArrayList itself. Later updates change that same list
        // rather than replace it, so the adapter sees the new posts. isFromNotification must be
        // read before this point because it is passed in.
        mCustomPagerAdapter = new PostStoriesAdapter(this, this, this, mPostArrayList, value -> {
        }, isFromNotification);
        mViewPager = findViewById(R.id.swipePager);
        mViewPager.setAdapter(mCustomPagerAdapter);
        mViewPager.setCurrentItem(position);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // isChanged is computed before position is overwritten; moving from page 2 to 3 gives
            // true, reselecting 3 gives false. The current-post fields are then set in the order
            // setPostData reads them: post, id, owner, ownership.
            @Override
            public void onPageSelected(int i) {
                Log.i(TAG, "ViewPager onPageSelected: " + i);
                boolean isChanged = position != i;
                position = i;
                mPostDetailsObject = mPostArrayList.get(i);
                postId = mPostDetailsObject.getPost_id();

                mPostUserData = new Gson().fromJson(mPostArrayList.get(i).getUser_data(), UserData.class);

                isPostMine = mPostUserData.getUser_id().equals("" + mSharedPreferenceClass.getUserID());
                setPostData(isChanged);
                // A view-count request goes out on every selection, whichever page it is.
                callAddPostViewCountAPI();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any scroll state change, including the start of a drag, rechecks the reply
                // button.
                maintainVisibilityOfStoryReplyView();
            }
        });
        bindViews();
        setListener();
    }

    /**
     * Routes the screen's clickable views to onClick. On a fresh start with network it also
     * fetches the categories; a restore relies on onCreate for that.
     */
    private void setListener() {
        imgBackFullScreenText.setOnClickListener(this);
        relativeCheckFeaturedMoreOption.setOnClickListener(this);
        relativeCheckNotFeaturedMoreOption.setOnClickListener(this);
        txtDownloadOriginalMoreOption.setOnClickListener(this);
        txtDownloadEditedMoreOption.setOnClickListener(this);
        linearDeletePostMoreOption.setOnClickListener(this);
        txtReportPostMoreOption.setOnClickListener(this);
        ll_me_only.setOnClickListener(this);
        linearMutePostMoreOption.setOnClickListener(this);
        tvCommentReply.setOnClickListener(this);
        rlPostLike.setOnClickListener(this);
        rlPostTag.setOnClickListener(this);
        ivHeart.setOnClickListener(this);
        if (savedInstanceState == null && CommonUtils.isNetworkAvailable(mActivity))
            mPostStoriesApiClass.callWebServiceCatgoryList();
        // The adapter is attached and positioned again at the end of setup.
        mViewPager.setAdapter(mCustomPagerAdapter);
        mViewPager.setCurrentItem(position);

    }

    /**
     * Finds every view, hides the "me only" row and the more panel until post data decides, and
     * builds the two lists: vertical categories and horizontal attended events.
     */
    private void bindViews() {
        imgBackFullScreenText = (ImageView) findViewById(R.id.imgBackFullScreenText);

        imgCheckFeaturedMoreOption = (ImageView) findViewById(R.id.imgCheckFeaturedMoreOption);
        imgCheckNotFeaturedMoreOption = (ImageView) findViewById(R.id.imgCheckNotFeaturedMoreOption);
        imgTickMutePostMoreOption = (ImageView) findViewById(R.id.imgTickMutePostMoreOption);
        ivCopyOrDownload = findViewById(R.id.ivCopyOrDownload);
        ll_me_only = findViewById(R.id.ll_me_only);
        llChatReply = (TextView) findViewById(R.id.tvReply);
        llChatReply.setOnClickListener(this);
        linearMutePostMoreOption = findViewById(R.id.linearMutePostMoreOption);
        llVolumeContainer = findViewById(R.id.llVolumeContainer);
        ll_me_only.setVisibility(View.GONE);
        tvPostViewCount = findViewById(R.id.tvPostViewCount);
        tvCommentCount = findViewById(R.id.tvCommentCount);
        tvPostLikeCount = findViewById(R.id.tvPostLikeCount);
        tvPostTagCount = findViewById(R.id.tvPostTagCount);

        txtDownloadOriginalMoreOption = (TextView) findViewById(R.id.txtDownloadOriginalMoreOption);
        txtDownloadEditedMoreOption = (TextView) findViewById(R.id.txtDownloadEditedMoreOption);
        txtDeletePostMoreOption = (TextView) findViewById(R.id.txtDeletePostMoreOption);
        txtReportPostMoreOption = (TextView) findViewById(R.id.txtReportPostMoreOption);
        linearMoreContent = (LinearLayout) findViewById(R.id.linearParentCommonMoreOption);
        llCategoriesView = (LinearLayout) findViewById(R.id.llCategoriesView);
        linearMoreContent.setVisibility(View.GONE);
        linearDeletePostMoreOption = (LinearLayout) findViewById(R.id.linearDeletePostMoreOption);
        relativeParentSwipePost = (RelativeLayout) findViewById(R.id.relativeParentSwipePost);
        relativeCheckFeaturedMoreOption = (RelativeLayout) findViewById(R.id.relativeCheckFeaturedMoreOption);
        relativeCheckNotFeaturedMoreOption = (RelativeLayout) findViewById(R.id.relativeCheckNotFeaturedMoreOption);
        linearDownLoadEditedMoreContent = (LinearLayout) findViewById(R.id.linearDownLoadEditedMoreContent);
        dividerDeletePostMoreOption = findViewById(R.id.dividerDeletePostMoreOption);
        dividerDownloadOriginalMoreOption = findViewById(R.id.dividerDownloadOriginalMoreOption);

        mRecyclerViewCategoryList = (RecyclerView) findViewById(R.id.recyclerViewListCategory);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerViewCategoryList.setLayoutManager(linearLayoutManager);
        mRecyclerViewCategoryList.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built on whatever list arrayList holds now, which is why onCreate
        // restores it before initialization.
        mListOfCategoriesAdapter = new ListOfCategoriesAdapter(mContext, this, arrayList, Constant.FOR_ALL_POST);
        mRecyclerViewCategoryList.setAdapter(mListOfCategoriesAdapter);


        //------------Event Layout----------------//
        llEventLayout = (LinearLayout) findViewById(R.id.ll_event);
        rvAttendetingEvent = (RecyclerView) findViewById(R.id.recyclerEvent);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        rvAttendetingEvent.setLayoutManager(layoutManager);
        rvAttendetingEvent.setItemAnimator(new DefaultItemAnimator());
        listOfAttendedEventListAdapter = new ListOfAttendedEventListAdapter(mContext, attendedArrayList, this);
        rvAttendetingEvent.setAdapter(listOfAttendedEventListAdapter);
        tvVisibleLabel = findViewById(R.id.tvVisibleLabel);
        tvDownloadLabel = findViewById(R.id.tvDownloadLabel);
        tvActivityLabel = findViewById(R.id.tvActivityLabel);
        tvHashtagLabel = findViewById(R.id.tvHashtagLabel);
        rlPostLike = findViewById(R.id.rlPostLike);
        rlPostTag = findViewById(R.id.rlPostTag);
        ivHeart = findViewById(R.id.ivHeart);
        rlPostComment = findViewById(R.id.rlPostComment);
        rlPostViewPeople = findViewById(R.id.rlPostViewPeople);
        rlPostViewPeople.setOnClickListener(this);
        rlPostComment.setOnClickListener(this);
        tvCommentList = findViewById(R.id.tvCommentList);
        tvCommentList.setOnClickListener(this);
        tvCommentList.setSelected(true);
        tvTagList = findViewById(R.id.tvTagList);
        tvLikeList = findViewById(R.id.tvLikeList);
        tvCommentReply = findViewById(R.id.tvCommentReply);
        tvTagList.setOnClickListener(this);
        tvLikeList.setOnClickListener(this);
        tvCommentList.setOnClickListener(this);
        tvCommentList.setSelected(true);
        ll_bottom_post_layout = findViewById(R.id.ll_bottom_post_layout);
        ll_bottom_post_layout.setVisibility(View.VISIBLE);
        txtMutePostMoreOption = findViewById(R.id.txtMutePostMoreOption);

        sbVolume = findViewById(R.id.sbVolume);

        CommonUtils.setTypeFace(mContext, tvVisibleLabel, tvDownloadLabel, tvActivityLabel, tvHashtagLabel, txtDownloadOriginalMoreOption, txtDownloadEditedMoreOption, txtMutePostMoreOption, txtDeletePostMoreOption, txtReportPostMoreOption);
        ivMore = findViewById(R.id.ivMore);
        // The more icon takes the same path as the adapter's onMoreClick callback.
        ivMore.setOnClickListener(view -> onMoreClick());
    }

    /**
     * Hides the reply button only when the viewer is on their own profile and the current post is
     * theirs, and shows it otherwise. For logged-in user 15, profile 15 with owner 15 hides it,
     * while profile 15 with owner 20 shows it. It does nothing until mArrayList has entries, and a
     * non-numeric owner id makes parseInt throw.
     */
    private void maintainVisibilityOfStoryReplyView() {
        if (mArrayList.size() > 0)
            if (profileUserID == mSharedPreferenceClass.getUserID() && Integer.parseInt(mPostUserData.getUser_id()) == mSharedPreferenceClass.getUserID())
                llChatReply.setVisibility(View.GONE);
            else llChatReply.setVisibility(View.VISIBLE);
    }

    /**
     * Exposes the current ownership flag.
     */
    public boolean isPostMine() {
        return isPostMine;
    }

    /**
     * Fills the same views as setPostData, but from mDataBean's server model at position, and also
     * sends a view count when positionChanged is true and the network is up. Any exception inside,
     * such as a position past the end of the posts, skips the remaining steps, yet the reply
     * button check after the try still runs.
     */
    public void setAllData(boolean positionChanged) {
        try {

            Log.i(TAG, "setAllData: POSITION    " + position);


            manageVisibilityOfCategoryView(mViewPager.getCurrentItem());


            taggedPeopleArrayList.clear();
            taggedUserIdsArrayList.clear();
            userPostText = mDataBean.getPosts().get(position).getPost_text();
            likeByMe = mDataBean.getPosts().get(position).getLikebyme();
            totalLikes = "" + mDataBean.getPosts().get(position).getTotal_likes();
            totalComments = mDataBean.getPosts().get(position).getTotal_comments();
            totalViews = mDataBean.getPosts().get(position).getTotal_views();
            postId = mDataBean.getPosts().get(position).getPost_id();
            categoryId = mDataBean.getPosts().get(position).getCategory_id();
            featureType = mDataBean.getPosts().get(position).getFeatured_type();
            mute_notification = mDataBean.getPosts().get(position).getMute_notification();

            // Marks the viewer as tagged in both this field and the shared Constant flag when any
            // tagged friend's id matches.
            for (int i = 0; i < mDataBean.getPosts().get(position).getTagged_friend().size(); i++) {
                if (mDataBean.getPosts().get(position).getTagged_friend().get(i).getUser_id().equals("" + mSharedPreferenceClass.getUserID())) {
                    isMeTaggedInPost = true;
                    Constant.isMeTaggedInPost = true;
                }
            }

            Log.i(TAG, "setAllData: CATEGORY_ID  " + categoryId);
            Log.i(TAG, "setAllData: FEATURED_TYPE  " + featureType);

            setOnlyMePostData();

            // Only the text "off", ignoring case, shows the switch off; "on" or any other value
            // shows it on.
            if (mute_notification.equalsIgnoreCase("off")) {
                imgTickMutePostMoreOption.setBackgroundResource(R.drawable.icn_switch_off);
            } else {
                imgTickMutePostMoreOption.setBackgroundResource(R.drawable.icn_switch_on);

            }
            // Featured only for the exact value "featured"; anything else, including empty,
            // selects not featured.
            if (featureType.equals("featured")) {
                isPostFeaturedSelected = true;

                imgCheckFeaturedMoreOption.setVisibility(View.VISIBLE);
                imgCheckNotFeaturedMoreOption.setVisibility(View.INVISIBLE);
            } else {
                isPostFeaturedSelected = false;

                imgCheckFeaturedMoreOption.setVisibility(View.INVISIBLE);
                imgCheckNotFeaturedMoreOption.setVisibility(View.VISIBLE);
            }


            // For posts owned by others the delete row is hidden and both featured toggles are
            // disabled.
            if (!mDataBean.getPosts().get(position).getUser_data().
                    getUser_id().equals("" + mSharedPreferenceClass.getUserID())) {// If Post Doesn't Belongs To Login user
                isPostMine = false;
                linearDeletePostMoreOption.setVisibility(View.GONE);
                dividerDeletePostMoreOption.setVisibility(View.GONE);
                relativeCheckFeaturedMoreOption.setEnabled(false);
                relativeCheckNotFeaturedMoreOption.setEnabled(false);
            } else {// If Post Belongs To Login user
                isPostMine = true;
                linearDeletePostMoreOption.setVisibility(View.VISIBLE);
                dividerDeletePostMoreOption.setVisibility(View.VISIBLE);
                relativeCheckFeaturedMoreOption.setEnabled(true);
                relativeCheckNotFeaturedMoreOption.setEnabled(true);
            }

            // Show download or copy options as per post type
            String post_type = mDataBean.getPosts().get(position).getPost_type();

            Log.i(TAG, "setAllData: POSTTYPE   " + post_type);
            Log.i(TAG, "postId: " + mDataBean.getPosts().get(position).getPost_id());

            // Image and video posts offer original and edited downloads, text posts offer copy,
            // and multiclip only relabels the original action. Video and multiclip keep whatever
            // icon ivCopyOrDownload already had, and a null post type throws inside the switch,
            // which the catch absorbs.
            switch (post_type) {
                case "image":
                    linearDownLoadEditedMoreContent.setVisibility(View.VISIBLE);
                    dividerDownloadOriginalMoreOption.setVisibility(View.VISIBLE);
                    linearMoreContent.setVisibility(View.GONE);
                    txtDownloadOriginalMoreOption.setText(getResources().getString(R.string.original));
                    ivCopyOrDownload.setBackgroundResource(R.drawable.icn_download);
                    break;

                case "video":
                    linearDownLoadEditedMoreContent.setVisibility(View.VISIBLE);
                    dividerDownloadOriginalMoreOption.setVisibility(View.VISIBLE);
                    linearMoreContent.setVisibility(View.GONE);
                    txtDownloadOriginalMoreOption.setText(getResources().getString(R.string.original));
                    break;
                case "text":
                    linearDownLoadEditedMoreContent.setVisibility(View.GONE);
                    dividerDownloadOriginalMoreOption.setVisibility(View.GONE);
                    linearMoreContent.setVisibility(View.GONE);
                    txtDownloadOriginalMoreOption.setText(getResources().getString(R.string.Copy));
                    ivCopyOrDownload.setBackgroundResource(R.drawable.icn_copy);
                    break;

                case "multiclip":
                    linearDownLoadEditedMoreContent.setVisibility(View.GONE);
                    dividerDownloadOriginalMoreOption.setVisibility(View.GONE);
                    linearMoreContent.setVisibility(View.GONE);
                    txtDownloadOriginalMoreOption.setText(getResources().getString(R.string.download_multiclip));
                    break;
                default:
                    Log.i(TAG, "Default case");
            }
            for (int l = 0; l < mDataBean.getPosts().get(position).getTagged_friend().size(); l++) {
                FriendListModel.DataEntity model = new FriendListModel.DataEntity();
                model.setUser_id(mDataBean.getPosts().get(position).getTagged_friend().
                        get(l).getUser_id());
                model.setEmail(mDataBean.getPosts().get(position).getTagged_friend().
                        get(l).getEmail());
                model.setUser_firstname(mDataBean.getPosts().get(position).getTagged_friend().
                        get(l).getFirst_name());
                model.setUser_lastname(mDataBean.getPosts().get(position).getTagged_friend().
                        get(l).getLast_name());
                model.setUser_image(mDataBean.getPosts().get(position).getTagged_friend().
                        get(l).getUser_image());
                taggedUserIdsArrayList.add(model);
                Log.i(TAG, "setAllData: SelectedUser" + mDataBean.getPosts().get(position).getTagged_friend().
                        get(l).getUser_id());
            }


            Log.i(TAG, "onResponse: SELECTED CATEGORIES " + categoryId);

            // Splits on commas with any whitespace around them, so "3, 7 ,9" gives 3, 7 and 9; an
            // empty categoryId gives one empty string, which matches no category id.
            List<String> selectedCategories = Arrays.asList(categoryId.split("\\s*,\\s*"));
            // Every category is cleared first and then ticked if any selected id equals its id as
            // text.
            for (int i = 0; i < arrayList.size(); i++) {
                arrayList.get(i).setSelected(false);
                for (int k = 0; k < selectedCategories.size(); k++) {
                    if (selectedCategories.get(k).equals("" + arrayList.get(i).getCategory_id())) {
                        arrayList.get(i).setSelected(true);
                    }
                }
            }

            // The category list always holds the "Only Me" entry at index 0 and the "All" entry at
            // the last index, with the server categories in between. When every real category is
            // among the selected ids, the last entry, "All", is ticked too.
            boolean allSelected = arrayList.size() > 2;
            for (int i = 1; i < arrayList.size() - 1; i++) {
                if (!selectedCategories.contains("" + arrayList.get(i).getCategory_id())) {
                    allSelected = false;
                }
            }
            if (allSelected) {
                try {
                    arrayList.get(arrayList.size() - 1).setSelected(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // An empty categoryId ticks the first entry, "Only Me"; on an empty list get(0) throws
            // and the catch ignores it.
            if (categoryId.trim().equals("")) {
                try {
                    arrayList.get(0).setSelected(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mListOfCategoriesAdapter.notifyDataSetChanged();


            // Only a real page change with network sends a view count.
            if (positionChanged)
                if (CommonUtils.isNetworkAvailable(mActivity))
                    mPostStoriesApiClass.callWebServiceAddViewCount(mDataBean.getPosts().get(position).getPost_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try so the reply button is checked even when filling the views failed.
        maintainVisibilityOfStoryReplyView();
    }

    /**
     * Fills the counters, heart, switches, menu rows and category ticks from mPostDetailsObject
     * and mPostUserData, which the caller must set first. The body goes through runOnUiThread,
     * which runs it at once on the main thread and queues it from other threads; the Thread object
     * only serves as the Runnable.
     */
    public void setPostData(boolean positionChanged) {
        this.runOnUiThread(new Thread(() -> {
            try {

                Log.i(TAG, "setAllData: POSITION    " + position);

                // A failure anywhere in this try, such as unparseable JSON or a missing nested
                // object, skips the remaining steps but not the reply check after it.
                Comment comment = new Gson().fromJson(mPostDetailsObject.getComment(), Comment.class);
                manageVisibilityOfCategoryView(mViewPager.getCurrentItem());


                taggedPeopleArrayList.clear();
                taggedUserIdsArrayList.clear();
                userPostText = mPostDetailsObject.getPost_text();
                likeByMe = mPostDetailsObject.isLike();
                totalLikes = new Gson().fromJson(mPostDetailsObject.getPostLike(), Like.class).getTotalLikes();
                // totalComments must be numeric text; for example "12" gives 12, while an empty
                // value throws NumberFormatException.
                totalComments = Integer.parseInt(comment.getTotalComments());
                totalViews = mPostDetailsObject.getTotal_views();
                postId = mPostDetailsObject.getPost_id();
                categoryId = mPostDetailsObject.getCategory_id();
                featureType = mPostDetailsObject.getFeatured_type();
                mute_notification = mPostDetailsObject.getMute_notification();
                // The like state is text; only "like", ignoring case, tints the heart red,
                // anything else gray.
                if (likeByMe.equalsIgnoreCase("like")) {
                    Log.e("setPostData", "Likes");
                    ivHeart.setColorFilter(ContextCompat.getColor(mContext, R.color.red_color), PorterDuff.Mode.MULTIPLY);
                } else {
                    ivHeart.setColorFilter(ContextCompat.getColor(mContext, R.color.Gray), PorterDuff.Mode.MULTIPLY);
                    Log.e("setPostData", "not like");
                }
                // Runs after the totals and postId above are set, since a notification dialog
                // opened there reads them.
                setPostSummeryMessageAndCount();

                Log.i(TAG, "setAllData: CATEGORY_ID  " + categoryId);
                Log.i(TAG, "setAllData: FEATURED_TYPE  " + featureType);

                // Runs after categoryId is refreshed, because it decides the "me only" row from
                // it.
                setOnlyMePostData();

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


                if (!mPostUserData.getUser_id().equals("" + mSharedPreferenceClass.getUserID())) {// If Post Doesn't Belongs To Login user
                    isPostMine = false;
                    linearDeletePostMoreOption.setVisibility(View.GONE);
                    dividerDeletePostMoreOption.setVisibility(View.GONE);
                    relativeCheckFeaturedMoreOption.setEnabled(false);
                    relativeCheckNotFeaturedMoreOption.setEnabled(false);
                } else {// If Post Belongs To Login user
                    isPostMine = true;
                    linearDeletePostMoreOption.setVisibility(View.VISIBLE);
                    dividerDeletePostMoreOption.setVisibility(View.VISIBLE);
                    relativeCheckFeaturedMoreOption.setEnabled(true);
                    relativeCheckNotFeaturedMoreOption.setEnabled(true);
                }

                // Show download or copy options as per post type
                String post_type = mPostDetailsObject.getPost_type();

                Log.i(TAG, "setAllData: POSTTYPE   " + post_type);
                Log.i(TAG, "postId: " + mPostDetailsObject.getPost_id());

                // Same menu choices as in setAllData, keyed on the row's post type.
                switch (post_type) {
                    case "image":
                        linearDownLoadEditedMoreContent.setVisibility(View.VISIBLE);
                        dividerDownloadOriginalMoreOption.setVisibility(View.VISIBLE);
                        linearMoreContent.setVisibility(View.GONE);
                        txtDownloadOriginalMoreOption.setText(getResources().getString(R.string.original));
                        ivCopyOrDownload.setBackgroundResource(R.drawable.icn_download);
                        break;

                    case "video":
                        linearDownLoadEditedMoreContent.setVisibility(View.VISIBLE);
                        dividerDownloadOriginalMoreOption.setVisibility(View.VISIBLE);
                        linearMoreContent.setVisibility(View.GONE);
                        txtDownloadOriginalMoreOption.setText(getResources().getString(R.string.original));
                        break;
                    case "text":
                        linearDownLoadEditedMoreContent.setVisibility(View.GONE);
                        dividerDownloadOriginalMoreOption.setVisibility(View.GONE);
                        linearMoreContent.setVisibility(View.GONE);
                        txtDownloadOriginalMoreOption.setText(getResources().getString(R.string.Copy));
                        ivCopyOrDownload.setBackgroundResource(R.drawable.icn_copy);
                        break;

                    case "multiclip":
                        linearDownLoadEditedMoreContent.setVisibility(View.GONE);
                        dividerDownloadOriginalMoreOption.setVisibility(View.GONE);
                        linearMoreContent.setVisibility(View.GONE);
                        txtDownloadOriginalMoreOption.setText(getResources().getString(R.string.download_multiclip));
                        break;
                    default:
                        Log.i(TAG, "Default case");
                }


                Log.i(TAG, "onResponse: SELECTED CATEGORIES " + categoryId);

                // Same id matching as in setAllData: split the comma list and tick matching
                // categories.
                List<String> selectedCategories = Arrays.asList(categoryId.split("\\s*,\\s*"));
                for (int i = 0; i < arrayList.size(); i++) {
                    arrayList.get(i).setSelected(false);
                    for (int k = 0; k < selectedCategories.size(); k++) {
                        if (selectedCategories.get(k).equals("" + arrayList.get(i).getCategory_id())) {
                            arrayList.get(i).setSelected(true);
                        }
                    }
                }

                // Index 0 is "Only Me" and the last index is "All", as built in
                // onSuccessCategoriesList. Selecting all server categories also ticks "All".
                boolean allSelected = arrayList.size() > 2;
                for (int i = 1; i < arrayList.size() - 1; i++) {
                    if (!selectedCategories.contains("" + arrayList.get(i).getCategory_id())) {
                        allSelected = false;
                    }
                }
                if (allSelected) {
                    try {
                        arrayList.get(arrayList.size() - 1).setSelected(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (categoryId.trim().equals("")) {
                    try {
                        arrayList.get(0).setSelected(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The adapter is told to redraw once, after all tick changes.
                mListOfCategoriesAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
            maintainVisibilityOfStoryReplyView();
        }));
    }

    /**
     * Enqueues a one-time AddPostViewCountWorker for the current postId on a connected network.
     * Whatever its outcome, once it finishes the sync worker is enqueued, so each view count is
     * followed by a sync of whichever post is current then.
     */
    private void callAddPostViewCountAPI() {

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();


        Data workerData = new Data.Builder()
                .putString("post_id", postId)
                .build();

        OneTimeWorkRequest mUploadRequest =
                new OneTimeWorkRequest.Builder(AddPostViewCountWorker.class)
                        .setConstraints(constraints)
                        .setInputData(workerData)
                        .build();

        WorkManager.getInstance().enqueue(mUploadRequest);

        WorkManager.getInstance().getWorkInfoByIdLiveData(mUploadRequest.getId())
                .observe(this, workInfo -> {
                    Log.d("AddView", "Add View worker response");
                    if (workInfo.getState().isFinished()) {
                        callPostSyncAPI();
                    }
                });
    }

    /**
     * Writes the view, like, tag and comment counts and list messages of the current post, showing
     * a blank instead of "0"; for example "0" likes shows nothing and "12" shows 12. On the first
     * call after opening from a notification, it also opens the dialog matching notificationType:
     * tagged_in, like or comment.
     */
    final void setPostSummeryMessageAndCount() {
        Like likeModel = new Gson().fromJson(mPostDetailsObject.getPostLike(), Like.class);
        Comment commentModel = new Gson().fromJson(mPostDetailsObject.getComment(), Comment.class);
        Tagged tagModel = new Gson().fromJson(mPostDetailsObject.getTagged(), Tagged.class);

        tvPostViewCount.setText(mPostDetailsObject.getTotal_views().equalsIgnoreCase("0") ? "" : mPostDetailsObject.getTotal_views());
        tvPostLikeCount.setText(likeModel.getTotalLikes().equalsIgnoreCase("0") ? "" : likeModel.getTotalLikes());
        tvPostTagCount.setText(tagModel.getTotalTagged().equalsIgnoreCase("0") ? "" : tagModel.getTotalTagged());
        tvCommentCount.setText(commentModel.getTotalComments().equalsIgnoreCase("0") ? "" : commentModel.getTotalComments());

        tvLikeList.setText(likeModel.getMessage());
        tvTagList.setText(tagModel.getMessage());
        tvCommentList.setText(commentModel.getMessage());
        if (isFromNotification && showDialogDirectly) {
            showDialogDirectly = false;
            // A missing notificationType is null and the String switch throws; types other than
            // the three cases open nothing.
            String type = getIntent().getExtras().getString("notificationType");
            switch (type) {
                case "tagged_in":
                    checkCategoriesDialogVisibility();
                    postTagPeopleListDialog = new PostTagPeopleListDialog(PostStoriesActivity.this,
                            postId, PostStoriesActivity.this, isPostMine, isFromNotification);
                    postTagPeopleListDialog.show();
                    break;
                case "like":
                    checkCategoriesDialogVisibility();
                    new PostLikeDisLikeDialog(PostStoriesActivity.this,
                            postId, totalLikes, PostStoriesActivity.this, isFromNotification).show();
                    break;
                case "comment":
                    checkCategoriesDialogVisibility();
                    new PostCommentListDialog(PostStoriesActivity.this, postId,
                            totalComments, isPostMine, this, isFromNotification).show();
                    break;
            }
        }
    }

    /**
     * Shows the "me only" row only when the post has no categories and either the viewer owns it,
     * or the viewer is tagged in it and Constant.otherUserId equals the viewer's id. Every other
     * case hides it.
     */
    private void setOnlyMePostData() {
        if (mPostUserData.getUser_id().equalsIgnoreCase("" + mSharedPreferenceClass.getUserID())) {
            //when post belongs to login user
            if (!categoryId.isEmpty()) {
                //maintain categories visibility
                ll_me_only.setVisibility(View.GONE);
            } else {
                ll_me_only.setVisibility(View.VISIBLE);
            }
        } else if (isMeTaggedInPost) { //when its my tag id and others post
            if (Constant.otherUserId == mSharedPreferenceClass.getUserID()) {
                //when u r other user
                if (!categoryId.isEmpty()) {
                    //maintain catogories visibility
                    ll_me_only.setVisibility(View.GONE);
                } else {
                    ll_me_only.setVisibility(View.VISIBLE);
                }
            } else {
                ll_me_only.setVisibility(View.GONE);
            }
        } else {
            ll_me_only.setVisibility(View.GONE);
        }
    }

    /**
     * The first back press closes an open more panel; otherwise the result is set and the screen
     * finishes.
     */
    @Override
    public void onBackPressed() {
        if (linearMoreContent.getVisibility() == View.VISIBLE) {
            linearMoreContent.setVisibility(View.GONE);
        } else {
            setActivityResult();
            super.onBackPressed();
        }
    }

    /**
     * Dispatches the clicks registered in bindViews and setListener. Menu actions that call the
     * server check the network first, and list dialogs first close the more panel so the two do
     * not show together.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBackFullScreenText:
                onBackPressed();
                break;
            case R.id.tvReply:
                // The reply dialog gets the chosen recipient id, a JSON summary of the current
                // page and the owner's full name.
                mReplyToStoriesDialog = ReplyToStoriesDialog.getInstance(
                        getUserIdForReplyToStoryMSG(),
                        getStoryReplyJson(mViewPager.getCurrentItem()),
                        getPostOwnerName(mViewPager.getCurrentItem()));
                mReplyToStoriesDialog.show(this.getFragmentManager(), ReplyToStoriesDialog.class.getName());
                break;
            case R.id.ll_me_only:
                openPrivacyDialog();
                break;
            case R.id.relativeCheckFeaturedMoreOption:
                // Only the owner can change featured state; the checkmarks move at once, and the
                // request is sent only when the network is up.
                if (isPostMine) {
                    if (CommonUtils.isNetworkAvailable(mActivity))
                        mPostStoriesApiClass.callWebServiceEditPost(categoryId,
                                "featured", postId);
                    isPostFeaturedSelected = true;
                    imgCheckFeaturedMoreOption.setVisibility(View.VISIBLE);
                    imgCheckNotFeaturedMoreOption.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.relativeCheckNotFeaturedMoreOption:
                if (isPostMine) {
                    if (CommonUtils.isNetworkAvailable(mActivity))
                        mPostStoriesApiClass.callWebServiceEditPost(categoryId,
                                "not_featured", postId);
                    isPostFeaturedSelected = false;
                    imgCheckFeaturedMoreOption.setVisibility(View.INVISIBLE);
                    imgCheckNotFeaturedMoreOption.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.linearDeletePostMoreOption:

                // Delete asks for confirmation when online; offline it only shows the no-internet
                // message.
                if (CommonUtils.isNetworkAvailable(mActivity))
                    openDialogForDeletePost();
                else {
                    mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
                    Button btnOK = mDialog.findViewById(R.id.btnCustomAlertOK);
                    btnOK.setOnClickListener(v1 -> mDialog.dismiss());
                }
                break;

            case R.id.txtReportPostMoreOption:
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    checkCategoriesDialogVisibility();
                    // The report popup gets the current post id and its owner's id.
                    mDialogReportPost = new RequestAbusePopup(mContext, mPostDetailsObject.getPost_id(),
                            mPostUserData.getUser_id());
                    mDialogReportPost.show();
                } else {
                    mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
                    Button btnOK = mDialog.findViewById(R.id.btnCustomAlertOK);
                    btnOK.setOnClickListener(v1 -> mDialog.dismiss());
                }
                break;

            // Three views open the same comment list.
            case R.id.tvCommentReply:
            case R.id.rlPostComment:
            case R.id.tvCommentList:
                checkCategoriesDialogVisibility();
                new PostCommentListDialog(PostStoriesActivity.this,
                        postId, totalComments, isPostMine, this, isFromNotification).show();
                break;
            case R.id.tvLikeList:
                checkCategoriesDialogVisibility();
                new PostLikeDisLikeDialog(PostStoriesActivity.this,
                        postId, totalLikes, PostStoriesActivity.this, isFromNotification).show();
                break;
            case R.id.rlPostTag:
            case R.id.tvTagList:
                checkCategoriesDialogVisibility();
                postTagPeopleListDialog = new PostTagPeopleListDialog(PostStoriesActivity.this,
                        postId, PostStoriesActivity.this, isPostMine, isFromNotification);
                postTagPeopleListDialog.show();
                break;
            case R.id.rlPostViewPeople:
                checkCategoriesDialogVisibility();
                new PostViewPeopleListDialog(PostStoriesActivity.this,
                        postId, PostStoriesActivity.this).show();
                break;
            case R.id.ivHeart:
                likeDislikePost();
                break;
            case R.id.linearMutePostMoreOption:
                // The request carries "1" when the post is currently "on" and "0" otherwise; the
                // icon flips now, but mute_notification changes only in onSuccessMuteStatusList,
                // where a "1" reply means off.
                if (mute_notification.equalsIgnoreCase("on")) {
                    imgTickMutePostMoreOption.setBackgroundResource(R.drawable.icn_switch_off);

                    mPostStoriesApiClass.callWebServiceMuteStatus(mPostDetailsObject.getPost_id(), "1");
                } else {
                    imgTickMutePostMoreOption.setBackgroundResource(R.drawable.icn_switch_on);

                    mPostStoriesApiClass.callWebServiceMuteStatus(mPostDetailsObject.getPost_id(), "0");
                }
                break;
            case R.id.txtDownloadOriginalMoreOption:
                String type = mPostDetailsObject.getPost_type();
                // postType is stored because the video download passes it to the API helper.
                postType = mPostDetailsObject.getPost_type();

                switch (type) {
                    case "image":
                        // From API level M storage access is a runtime permission; if it is
                        // missing, the wanted item is remembered and permission is requested, and
                        // onActivityResult resumes it when request 662 returns OK. Older levels
                        // download directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                itemToBeDownload = "originalImage";
                                CommonUtils.requestStoragePermission(this);
                            } else {
                                downloadOriginalImage();
                            }
                        } else {
                            downloadOriginalImage();
                        }
                        break;
                    case "video":
                    case "multiclip":
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                itemToBeDownload = "originalVideo";
                                CommonUtils.requestStoragePermission(this);
                            } else {
                                downloadOriginalVideo();
                            }
                        } else {
                            downloadOriginalVideo();
                        }
                        break;
                    case "text":
                        String postText;
                        try {
                            // Post text is stored encoded; if decoding fails, the raw text is
                            // copied instead.
                            postText = CommonUtils.decodeString(mPostDetailsObject.getPost_text());
                        } catch (Exception e) {
                            postText = mPostDetailsObject.getPost_text();

                            e.getMessage();
                        }
                        // Before Honeycomb only the older text clipboard exists; later levels set
                        // a ClipData. Html.fromHtml turns any markup into styled text first.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                                    getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(Html.fromHtml(postText));

                        } else {
                            android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                                    getSystemService(Context.CLIPBOARD_SERVICE);
                            android.content.ClipData clip = android.content.ClipData.newPlainText("Referrral", Html.fromHtml(postText));
                            clipboard.setPrimaryClip(clip);
                        }
                        CommonUtils.setSnackBar(relativeParentSwipePost, getResources().getString(R.string.textCopiedToClipBoard));
                        break;
                    default:
                        Log.i(TAG, "Default case " + type);

                }
                break;

            case R.id.txtDownloadEditedMoreOption:
                String typeEditd = mPostDetailsObject.getPost_type();
                // Edited downloads follow the same permission flow; text posts have no edited
                // form.
                switch (typeEditd) {
                    case "image":
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                itemToBeDownload = "editedImage";
                                CommonUtils.requestStoragePermission(this);
                            } else {
                                downloadEditedImage();
                            }
                        } else {
                            downloadEditedImage();
                        }
                        break;
                    case "video":
                    case "multiclip":
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                itemToBeDownload = "editedVideo";
                                CommonUtils.requestStoragePermission(this);
                            } else {
                                downloadEditedVideo();
                            }
                        } else {
                            downloadEditedVideo();
                        }
                        break;
                    case "text":
                        Log.i(TAG, "Text type post...nothing to perform");
                        break;
                    default:
                        Log.i(TAG, "Default case " + typeEditd);

                }

                break;
        }
    }

    /**
     * Each download helper checks the network, then hands the URL to the API helper, or shows a
     * one-button no-internet dialog. The video helpers also pass postType along.
     */
    private void downloadEditedVideo() {
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            mPostStoriesApiClass.setType(postType);
            mPostStoriesApiClass.downloadVideoTask(mPostDetailsObject.getEdited_video());
        } else {
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
            Button btnOK = mDialog.findViewById(R.id.btnCustomAlertOK);
            btnOK.setOnClickListener(v -> mDialog.dismiss());
        }
    }

    private void downloadEditedImage() {
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            mPostStoriesApiClass.downloadImageTask(mPostDetailsObject.getEdited_image());
        } else {
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
            Button btnOK = mDialog.findViewById(R.id.btnCustomAlertOK);
            btnOK.setOnClickListener(v -> mDialog.dismiss());
        }
    }

    private void downloadOriginalVideo() {
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            mPostStoriesApiClass.setType(postType);
            mPostStoriesApiClass.downloadVideoTask(mPostDetailsObject.getOriginal_video());
        } else {
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
            Button btnOK = mDialog.findViewById(R.id.btnCustomAlertOK);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
    }

    private void downloadOriginalImage() {
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            mPostStoriesApiClass.downloadImageTask(mPostDetailsObject.getOriginal_image());
        } else {
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
            Button btnOK = mDialog.findViewById(R.id.btnCustomAlertOK);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
    }

    /**
     * Closes the more panel if it is open, before a dialog or popup is shown.
     */
    private void checkCategoriesDialogVisibility() {
        if (linearMoreContent.getVisibility() == View.VISIBLE) {
            linearMoreContent.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses who receives a story reply: 0 for the viewer's own post on their own profile, the
     * owner when the viewer is on their own profile, and profileUserID on someone else's profile.
     * For viewer 15: profile 15 and owner 15 give 0; profile 15 and owner 20 give 20; profile 30
     * gives 30 for owner 30 or 40.
     */
    private int getUserIdForReplyToStoryMSG() {
        int userIdForReplaToStoryMSG;
        int currentPostUser = Integer.parseInt(mPostUserData.getUser_id());

        if (profileUserID == mSharedPreferenceClass.getUserID()) {
            if (currentPostUser == mSharedPreferenceClass.getUserID()) {
                userIdForReplaToStoryMSG = 0;
            } else {
                userIdForReplaToStoryMSG = currentPostUser;
            }
        } else {
            if (currentPostUser == profileUserID) {
                userIdForReplaToStoryMSG = currentPostUser;
            } else {
                userIdForReplaToStoryMSG = profileUserID;
            }
        }
        return userIdForReplaToStoryMSG;
    }

    /**
     * Joins the current owner's first and last names with one space.
     */
    private String getPostOwnerName(int position) {
        return mPostUserData.getFirst_name() + " " + mPostUserData.getLast_name();
    }

    /**
     * Builds the JSON sent with a story reply: id and type come from mPostDetailsObject, media and
     * text from the row at position. Images use the edited image for both URLs, videos the
     * thumbnail and edited video, text posts the decoded text with single-space URLs; other types
     * such as multiclip set only id and type.
     */
    private String getStoryReplyJson(int position) {
        PostDetails mPostArrayListModel = mPostArrayList.get(position);
        StoryPostDataModel mStoryPostDataModel = new StoryPostDataModel();
        mStoryPostDataModel.setPost_id(mPostDetailsObject.getPost_id());
        mStoryPostDataModel.setPost_type(mPostDetailsObject.getPost_type());
        if (mStoryPostDataModel.getPost_type().equalsIgnoreCase("image")) {
            mStoryPostDataModel.setPost_url(mPostArrayListModel.getEdited_image());
            mStoryPostDataModel.setPost_edited_url(mPostArrayListModel.getEdited_image());
            mStoryPostDataModel.setPost_text(" ");
        } else if (mStoryPostDataModel.getPost_type().equalsIgnoreCase("video")) {
            mStoryPostDataModel.setPost_url(mPostArrayListModel.getVideo_thumb());
            mStoryPostDataModel.setPost_edited_url(mPostArrayListModel.getEdited_video());
            mStoryPostDataModel.setPost_text(" ");
        } else if (mStoryPostDataModel.getPost_type().equalsIgnoreCase("text")) {
            mStoryPostDataModel.setPost_text(CommonUtils.decodeString(mPostArrayListModel.getPost_text()));
            mStoryPostDataModel.setPost_url(" ");
            mStoryPostDataModel.setPost_edited_url(" ");
        }
        return new Gson().toJson(mStoryPostDataModel);
    }

    /**
     * Opens the privacy dialog for the current post when online. Its callback copies the new
     * featured type and categories into the row and updates categoryId and the "me only" row,
     * which shows only when no category remains.
     */
    private void openPrivacyDialog() { // To open privacy dialog
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            dialogPrivacy = new PrivacyDialogAllPost(mActivity, mContext, mPostDetailsObject, this, position, new OnlyMePostCallback() {
                @Override
                public void onOnlyMEPostCallBack(EditPostModel model) {
                    mPostDetailsObject.setFeatured_type(model.getData().get(0).getFeatured_type());
                    mPostDetailsObject.setCategory_id(model.getData().get(0).getCategory_id());
                    categoryId = mPostDetailsObject.getCategory_id();

                    if (!categoryId.isEmpty()) {
                        //maintain categories visibility
                        ll_me_only.setVisibility(View.GONE);
                    } else {
                        ll_me_only.setVisibility(View.VISIBLE);
                    }
                }
            });
            dialogPrivacy.setCancelable(false);
            dialogPrivacy.setCanceledOnTouchOutside(true);
            dialogPrivacy.show();
        } else
            CommonUtils.getMessageDialog(getString(R.string.internetNotAvailable), mActivity);
    }

    /**
     * Starts a fresh category load; the list is emptied first because onSuccessCategoriesList
     * appends to it.
     */
    @Override
    public void setNewModelData() {
        arrayList.clear();
        mPostStoriesApiClass.callWebServiceCatgoryList();
    }

    /**
     * Toggles the more panel. When opening it on the viewer's own post, the attended events row is
     * shown and loaded for that post; for others it is hidden.
     */
    public void showMoreContent() {
        if (linearMoreContent.getVisibility() == View.VISIBLE) {
            linearMoreContent.setVisibility(View.GONE);
        } else {
            if (MyApplication.getAppPref().getUserID() == Integer.parseInt(mPostUserData.getUser_id())) {
                llEventLayout.setVisibility(View.VISIBLE);
                mPostStoriesApiClass.webServiceAttendedListEvent(mPostDetailsObject.getPost_id());
            } else {
                llEventLayout.setVisibility(View.GONE);
            }
            linearMoreContent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Releases all players, returns RESULT_OK with DataBean JSON, Position, DeletePost, LikeByMe
     * and TotalComments as text, and finishes the activity.
     */
    public void setActivityResult() {
        Log.i(TAG, "setActivityResult: CALLING");
        Jzvd.releaseAllVideos();

        String gsonString = new Gson().toJson(mDataBean);

        Intent intent = new Intent();
        intent.putExtra("DataBean", gsonString);
        intent.putExtra("Position", position);
        intent.putExtra("DeletePost", isDeletePostActionPerformed);
        intent.putExtra("LikeByMe", likeByMe);
        intent.putExtra("TotalComments", "" + totalComments);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Builds a two-button confirmation. Yes rechecks the network before the delete request, and
     * the confirmation closes whether or not the request was sent; No just closes it.
     */
    private void openDialogForDeletePost() {
        mDialogDeletePost = CommonUtils.getCustomDialogWithTwoAction(mContext.getString(R.string.deletePost),
                mContext.getString(R.string.deletePostContent),
                mContext.getString(R.string.YES), mContext.getString(R.string.NO),
                true, true, mActivity);

        Button btnOk = (Button) mDialogDeletePost.findViewById(R.id.btnDialogShareOne);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    mPostStoriesApiClass.callWebServiceDeletePost(mPostDetailsObject.getPost_id());
                } else {
                    mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
                    Button btnOK = mDialog.findViewById(R.id.btnCustomAlertOK);
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                }
                mDialogDeletePost.dismiss();
            }
        });
        Button btnCancel = (Button) mDialogDeletePost.findViewById(R.id.btnDialogShareTwo);
        btnCancel.setOnClickListener(v -> mDialogDeletePost.dismiss());
    }

    /**
     * Turns the picked category ids into a comma list and sends it with the current featured type.
     * A first id of "0" means Only Me and sends an empty list; otherwise the list text loses
     * brackets and spaces, so [3, 7] becomes "3,7". An empty pick sends nothing.
     */
    public void storeSelectedCategoryID(ArrayList<String> arrayList) {
        if (arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                Log.i("mSelectedCategories", "onResponse: Add-->" + arrayList.get(i));
            }
            String mPostCategoryIds = null;

            if (arrayList.get(0).toString().equalsIgnoreCase("0")) {
                mPostCategoryIds = "";
            } else {
                mPostCategoryIds = "" + arrayList.toString().replace("[", "").
                        replace("]", "").replace(" ", "").toString().trim();
            }
            if (!mPostCategoryIds.isEmpty()) {
                //maintain categories visibility
                ll_me_only.setVisibility(View.GONE);
            } else {
                ll_me_only.setVisibility(View.VISIBLE);
            }
            mPostStoriesApiClass.callWebServiceEditPost("" + mPostCategoryIds, featureType, postId);
            Log.i(TAG, "storeSelectedCategoryID: " + mPostCategoryIds);
        }

    }

    /**
     * Builds a local category entry with the encoded name and fixed defaults: no location, birth
     * date or relationship visibility, infinite history and 0 days.
     */
    public FeaturedProfile.DataEntity AddFeaturedProfileData(String myData) {
        FeaturedProfile.DataEntity model = new FeaturedProfile.DataEntity();
        model.setCategory_name(CommonUtils.encodeString(myData));
        model.setCan_see_location("false");
        model.setCan_see_date_of_birth("false");
        model.setCan_see_relationship("false");
        model.setPost_history_days("infinity");
        model.setNo_of_days("0");
        return model;
    }

    /**
     * Volume keys show the volume bar, restart its one-second hide timer, and step the seek bar
     * one unit from currentVolume; the seek bar listener applies the new value to the media
     * stream, which is then read back. For example volume 5 and volume up gives progress 6 and
     * stream volume 6. Returning true consumes the key; Back goes through onBackPressed and other
     * keys keep default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                llVolumeContainer.setVisibility(View.VISIBLE);
                handler.removeCallbacks(mHideVolumeBar);
                handler.postDelayed(mHideVolumeBar, 1000);
                sbVolume.setProgress(currentVolume + 1);
                currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                llVolumeContainer.setVisibility(View.VISIBLE);
                handler.removeCallbacks(mHideVolumeBar);
                handler.postDelayed(mHideVolumeBar, 1000);
                sbVolume.setProgress(currentVolume - 1);
                currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                return true;
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return false;
    }

    /**
     * Hides the volume bar; posted one second after the latest volume key press.
     */
    Runnable mHideVolumeBar = new Runnable() {
        public void run() {
            llVolumeContainer.setVisibility(View.GONE);
        }
    };

    /**
     * Sets the seek bar range and position from the media stream's maximum and current volume and
     * makes seek bar changes set that stream. If the phone is in silent mode the device volume is
     * muted. Failures are logged and leave the controls as they were.
     */
    private void initVolumeControls() {
        /*
         * Set volume seekbar to current volume
         */
        try {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            sbVolume.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            //get current volume
            currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // show current volume as seekbar progress
            sbVolume.setProgress(currentVolume);
            // handle seekbar change listener event
            sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // change current volume
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // empty. added to satisfy listener call back
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // empty. added to satisfy listener call back
                }
            });

            //mute volume if silent mode is active
            if (CommonUtils.isMobileSilent(this))
                CommonUtils.muteDeviceVolume(mAudioManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposes the last read media volume.
     */
    public int getCurrentVolume() {
        return currentVolume;
    }

    /**
     * Shows the API helper's error text as a toast.
     */
    @Override
    public void onFailure(String errorMessage) {
        CommonUtils.showToast(this, errorMessage);
    }

    /**
     * Copies the saved featured type and categories into the current row; an empty reply changes
     * nothing, and the views are not redrawn here.
     */
    @Override
    public void onSuccessEditPost(EditPostModel model) {
        if (model.getData().size() > 0) {
            mPostDetailsObject.setFeatured_type(model.getData().get(0).getFeatured_type());
            mPostDetailsObject.setCategory_id(model.getData().get(0).getCategory_id());
        }
    }

    /**
     * Replaces the attended events with those of the first data entry; an empty reply hides the
     * events row.
     */
    @Override
    public void onSuccessAttendedEventList(AttendedEventList model) {
        attendedArrayList.clear();
        if (model.getData().size() > 0) {
            attendedArrayList.addAll(model.getData().get(0).getEvent());
            listOfAttendedEventListAdapter.notifyDataSetChanged();
        } else {
            llEventLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the two synthetic entries around the server categories, then calls setPostData so
     * the current post's ticks are applied to the new list.
     */
    @Override
    public void onSuccessCategoriesList(FeaturedProfile model) {
        arrayList.add(AddFeaturedProfileData("Only Me"));
        arrayList.addAll(model.getData());

        arrayList.add(AddFeaturedProfileData("All"));
        mListOfCategoriesAdapter.setArrayList(arrayList);

        setPostData(true);
    }


    /**
     * A "1" reply stores "off" and anything else "on", both in the row and in mute_notification,
     * which the next mute click reads.
     */
    @Override
    public void onSuccessMuteStatusList(String model) {
        if (model.equalsIgnoreCase("1")) {
            mPostDetailsObject.setMute_notification("off");
            mute_notification = "off";
        } else {
            mPostDetailsObject.setMute_notification("on");
            mute_notification = "on";
        }

    }

    /**
     * Logs out when the events adapter reports a forced logout.
     */
    @Override
    public void logout() {
        CommonUtils.forceLogout(this);
    }

    /**
     * The post is removed from the pager list at the current position and the adapter is
     * notified at once. The result is returned and the activity finishes. The local row is deleted
     * afterwards on a worker thread, using the current postId.
     */
    @Override
    public void onSuccessDeletePost(DeletePostModel model) {
        Toast.makeText(this, "" + getResources().getString(R.string.postDeleted),
                Toast.LENGTH_SHORT).show();
        isDeletePostActionPerformed = true;
        // position still points at the deleted post here.
        mPostArrayList.remove(position);
        mCustomPagerAdapter.notifyDataSetChanged();

        setActivityResult();
        new Thread() {
            @Override
            public void run() {
                super.run();
                PostRepository postRepository = new PostRepository();
                // postId still holds the deleted post's id, since nothing after the reply changes
                // it.
                postRepository.deletePost(postId);


            }
        }.start();

    }

    /**
     * The new like state, and the count with the reply's message as Like JSON, are written back to
     * the local object, so a later setPostData and summary read them. A full detail refresh and a
     * sync then follow.
     */
    @Override
    public void onSuccessLikeDisLike(LikeDislikeNoneModel model) {
        likeByMe = model.getData().get(0).getLikebyme();
        totalLikes = model.getData().get(0).getTotal_likes();

        if (likeByMe.equalsIgnoreCase("like")) {
            Log.e("onSuccessLikeDisLike", "Likes");
            ivHeart.setColorFilter(ContextCompat.getColor(mContext, R.color.red_color), PorterDuff.Mode.MULTIPLY);
        } else {
            // The unliked heart is tinted white here, while setPostData uses gray.
            ivHeart.setColorFilter(ContextCompat.getColor(mContext, R.color.white), PorterDuff.Mode.MULTIPLY);
            Log.e("onSuccessLikeDisLike", "not like");
        }
        Like like = new Like(model.getData().get(0).getMessage(), totalLikes);
        String postLikeString = new Gson().toJson(like);
        mPostDetailsObject.setLike(likeByMe);
        mPostDetailsObject.setPostLike(postLikeString);
        // A total of "0" leaves the label blank.
        if (totalLikes .equals("0")){
            tvPostLikeCount.setText("");
        }else {
            tvPostLikeCount.setText("" + totalLikes);
        }
        callGetPostDetailsApi(false);
        callPostSyncAPI();
    }

    /**
     * A view-count reply from the API helper triggers a sync of the current post.
     */
    @Override
    public void onSuccessAddViewCountModel(AddViewCountModel model) {
        callPostSyncAPI();
    }

    /**
     * The positional reply is handled the same way, with a sync of the current post.
     */
    @Override
    public void onSuccessAddViewCountModel(AddViewCountModel model, int position) {
        callPostSyncAPI();
    }


    /**
     * Swiping down closes the screen with its result.
     */
    @Override
    public void onSwipeDown() {
        setActivityResult();
    }

    /**
     * Swiping right closes only when opened from a notification.
     */
    @Override
    public void onSwipeRight() {
        if (isFromNotification)
            setActivityResult();
    }

    @Override
    public void onMoreClick() {
        showMoreContent();
    }

    /**
     * Double tap sends the same like request as the heart.
     */
    @Override
    public void onDoubleTap() {
        likeDislikePost();
    }

    /**
     * Sends the current like state with the post id; the reply in onSuccessLikeDisLike supplies
     * the new state and total.
     */
    private void likeDislikePost() {
        mPostStoriesApiClass.callWebServiceLikeDislikeNoneActionByMe(mPostDetailsObject.getPost_id(), likeByMe);
    }

    @Override
    public void onSuccessLikeDisLike(LikeDislikeNoneModel model, int position) {

    }


    /**
     * Dismisses a still-showing progress dialog so it does not outlive the activity window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    /**
     * Shows server counts and messages for a post, blank for "0"; an empty or missing data list
     * means the post is gone, so the screen shows a toast and finishes.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(PostCommonResponse model) {
        if (model.getData() != null && model.getData().size() > 0) {
            PostCommonResponse.DataBean dataBean = model.getData().get(0);
            tvPostViewCount.setText(dataBean.getTotal_views().equalsIgnoreCase("0") ? "" : dataBean.getTotal_views());
            tvPostLikeCount.setText(dataBean.getLike().getTotalLikes().equalsIgnoreCase("0") ? "" : dataBean.getLike().getTotalLikes());
            tvPostTagCount.setText(dataBean.getTagged().getTotalTagged().equalsIgnoreCase("0") ? "" : dataBean.getTagged().getTotalTagged());
            tvCommentCount.setText(dataBean.getComment().getTotalComments().equalsIgnoreCase("0") ? "" : dataBean.getComment().getTotalComments());

            tvLikeList.setText(dataBean.getLike().getMessage());
            tvTagList.setText(dataBean.getTagged().getMessage());
            tvCommentList.setText(dataBean.getComment().getMessage());
        } else {
            Toast.makeText(mActivity, "Post not found", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Takes the first data entry as the post set, fills mArrayList, returns to page 0 and sets
     * ownership from that first post; no data means the post was not found and the screen
     * finishes.
     */
    @Override
    public void onSuccessPostDetail(AllPostModel model) {
        if (model.getData() != null && model.getData().size() > 0) {
            mDataBean = model.getData().get(0);
            mArrayList.clear();
            mArrayList.addAll(mDataBean.getPosts());
            mViewPager.setAdapter(mCustomPagerAdapter);
            position = 0;
            mViewPager.setCurrentItem(position);
            if (!mDataBean.getPosts().get(position).getUser_data().
                    getUser_id().equals("" + mSharedPreferenceClass.getUserID())) {// If Post Doesn't Belongs To Login user
                isPostMine = false;
            } else {// If Post Belongs To Login user
                isPostMine = true;
            }

        } else {
            Toast.makeText(mActivity, "Post not found", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * When a dialog closes, a screen opened from a notification finishes if the dialog asks for
     * it; otherwise the post details are refreshed without a progress dialog.
     */
    @Override
    public void closeDialog(boolean isClosedActivity) {
        Log.i(TAG, "setActivityResult: CALLING isClosedActivity:" + isClosedActivity);
        Log.i(TAG, "setActivityResult: CALLING isFromNotification:" + isFromNotification);
        if (isClosedActivity && isFromNotification) {
            setActivityResult();
        } else {
            isBackFromDialog = true;
            callGetPostDetailsApi(false);
        }
    }

    /**
     * Request 2020 with OK forwards the picked people to the open tag dialog, which must exist by
     * then; request 662 with OK resumes the download that waited for permission.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == RESULT_OK && requestCode == 2020) {
            postTagPeopleListDialog.callWebserviceTagUnTagUser(result);
        } else {
            if (resultCode == RESULT_OK && requestCode == 662 && itemToBeDownload != null) {
                // resume the download that was waiting for storage permission
                switch (itemToBeDownload) {
                    case "originalImage":
                        downloadOriginalImage();
                        break;
                    case "originalVideo":
                        downloadOriginalVideo();
                        break;
                    case "editedImage":
                        downloadEditedImage();
                        break;
                    case "editedVideo":
                        downloadEditedVideo();
                        break;
                }
            }
        }
    }
}
