package com.cybetix.android.Fragment;

import static com.cybetix.android.Retrofit.ApiClient.toRequestBody;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.Activity.AllPostActivity;
import com.cybetix.android.Activity.FullScreenMediaViewActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.Activity.P2pChatActivityNew;
import com.cybetix.android.Activity.PostNotificationActivity;
import com.cybetix.android.Activity.SettingsActivity;
import com.cybetix.android.Activity.UploadPostActivity;
import com.cybetix.android.ActivityDialog.CategorySelectionDialog;
import com.cybetix.android.Adapter.MeCategoryAdapter;
import com.cybetix.android.Adapter.MePostAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.BadgeUtils;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.CustomClass.RecyclerViewItemClickListener;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.CategorySelectionCallback;
import com.cybetix.android.Model.AcceptRejectFriend;
import com.cybetix.android.Model.CancelFriendRequest;
import com.cybetix.android.Model.CategorySelection;
import com.cybetix.android.Model.CommonModel;
import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.Model.FriendsOptionModel;
import com.cybetix.android.Model.GetInitialCountsModel;
import com.cybetix.android.Model.GroupMemberModel;
import com.cybetix.android.Model.MeCategory;
import com.cybetix.android.Model.MePost;
import com.cybetix.android.Model.Unfriend;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.medialablk.easygifview.EasyGifView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the click, touch, date-set, swipe-refresh and MePostAdapter callback target,
 * so onClick switches on the view id and onTouch on the motion action to tell the many sources
 * apart.
 */
public class MeFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, DatePickerDialog.OnDateSetListener,
        SwipeRefreshLayout.OnRefreshListener, MePostAdapter.ChangeFragmentInterFace {


    /**
     * Static, so one value is shared by every instance and outlives the fragment; it is reset to 0
     * in onCreateView and onDateSet, set from the tapped category, and sent as the category
     * parameter of every post request. 0 is also the id given to the synthetic "ME" entry.
     */
    public static int intSelectedCategoryID;
    private static final String TAG = MeFragment.class.getSimpleName();
    /**
     * ButterKnife fills these annotated fields during the bind call in onCreateView, so they stay
     * null until the view exists.
     */
    @BindView(R.id.easyGifView)
    EasyGifView easyGifView;
    @BindView(R.id.tvTryAgain)
    TextView tvTryAgain;
    @BindView(R.id.ll_try_again)
    LinearLayout llWarning;
    @BindView(R.id.ll_me_profile_main)
    LinearLayout llFriendsMain;
    private Context mContext;
    private RelativeLayout relativeMeChild;
    private EditText etPopupProfileUserNote;
    private ImageView imgUploadActivity, imgSetting, imgCalender, imgCoverImage, imgProfilePicture, imgActionbarHomeNotification;
    private TextView txtCategoryName, txtBirthday, txtPostMessage, txtMeUserName;
    private LinearLayout linearCategoryParent, linearMeCategorySelectionChild, linearActionbarParent, linearMePostProgressbar;
    //Adapter
    private MePostAdapter mePostAdapter;
    private MeCategoryAdapter meCategoryAdapter;
    //Model
    private LinearLayoutManager linearLayoutManager;
    private FeaturedProfile featuredProfile;
    private MePost mMePost;

    /**
     * Rows of the post list; this same list object is passed to MePostAdapter, so it is changed in
     * place with clear and addAll rather than reassigned, and the adapter is told with
     * notifyDataSetChanged.
     */
    private ArrayList<MePost.DataBean.DataByDateBean> arrayPost = new ArrayList<>();
    private ArrayList<MePost.DataBean.DataByDateBean> filterPost = new ArrayList<>();
    private ArrayList<MeCategory> arrayCategory = new ArrayList<>();
    /**
     * Entries for the category selector: after each successful category reply it holds the
     * synthetic "ME" entry at index 0 followed by the server's categories, so a tap at position 0
     * selects category 0.
     */
    private ArrayList<FeaturedProfile.DataEntity> arrayCategoryList = new ArrayList<>();
    /**
     * The same server categories without the "ME" entry; handed to CategorySelectionDialog when
     * sending or accepting a friend request.
     */
    private ArrayList<FeaturedProfile.DataEntity> friendsCategoryList = new ArrayList<>();

    private RelativeLayout relativeMeFragment;
    private ImageView relativeAllPost, relativeChat;
    /**
     * Chooses the branch of onDateSet: true after the calendar icon opens the picker, which makes
     * the picked date a post filter; onDateSet sets it back to false after each call.
     */
    private boolean isFromCalender = false;
    private boolean isOtherUserProfile = false;
    private int intLoginUserID, intOtherUserID;
    private SharedPreferenceClass mSharedPrefs;
    private Activity mActivity;
    private Dialog mDialog = null;
    private View mView;
    private ProgressBar progressLoadImage;
    /**
     * When true, the next getAllPostFromServer empties arrayPost before sending, so a new category
     * or a first load does not append to old rows; both post callbacks set it back to false.
     */
    private boolean isClearArrayPost = false;
    private int intVisibleItemCount, intTotalItemCount = 1;
    /**
     * True when no scroll-triggered page load is outstanding: the scroll listener sets it false
     * before calling callWebservice and both post callbacks set it true again, so fast scrolling
     * past the end starts one request, not many.
     */
    private boolean isServiceRunning = true;
    /**
     * True between onRefresh and the reply; while set, the scroll listener loads nothing,
     * getAllPostFromServer shows the swipe spinner instead of the bottom progress bar, and the
     * reply clears arrayPost before adding rows.
     */
    private boolean isPullToRefresh = false;
    private RippleProgressDialog progressDialog;
    private TextView txtFriends;
    /**
     * intNewPageIndex is the page the next request asks for, reset to 0 for a fresh load and
     * advanced to the server's next_page_index; intTotalPageIndex comes from total_pages, and
     * scrolling loads more only while the first is below the second.
     */
    private int intNewPageIndex = 0, intFirstVisiblePosition = 0, intTotalPageIndex = 0;
    /**
     * Relationship with the viewed user from the profile options reply: the server's friend value,
     * or the typeBlock string when either side is blocked; setUserProfileData and
     * onClickFriendsOption branch on it, and the friend dialogs update it after successful calls.
     */
    private String friends_options = "";
    /**
     * Date picked as a post filter, built in onDateSet as year-month-day with a two-digit month
     * and day; empty means no filter.
     */
    private String strFilterDate = "";
    private GroupMemberModel.DataBean.GroupMembersBean memberModel = null;
    private String strFirstName, strLastName, strProfilePicURL, strCoverImageURL, strBirthDate;
    private TextView txtBadgeCount, txtActionBarBadgeCount;
    private RelativeLayout relativeBadgeCount, relActionBarNotificationBadge;
    private String strGeneralBadgeCount = "";
    /**
     * Touch coordinates for swipe detection; min_distance is the travel, in view pixels, a move
     * must exceed on one axis before onTouch treats it as a swipe.
     */
    private float downX, downY, upX, upY, currentX, currentY, min_distance = 100;
    private RecyclerView mRecyclerViewCategory;
    private RecyclerView mRecyclerViewPost;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Kept so initialization, which runs on every onResume, can remove the listener it added last
     * time before adding a new one; without that, each resume would stack another listener and one
     * tap or scroll would fire several loads.
     */
    private RecyclerViewItemClickListener categoryItemClickListener;
    private RecyclerView.OnScrollListener postScrollListener;

    private String strFriendsCount = "0";
    private boolean isFollow = false;

    private GetInitialCountsModel mGetInitalCountsModel;
    private FriendsOptionModel mFriendsOptionModel;

    @BindView(R.id.tvFriendsOptions)
    TextView tvFriendsOptions;

    @BindView(R.id.tvFollowUnFollowUser)
    TextView tvFollowUnFollowUser;

    @BindView(R.id.txtCountFriends)
    TextView txtCountFriends;

    @BindView(R.id.tvOtherUserName)
    TextView tvOtherUserName;

    @BindView(R.id.relativeParentMeOtherUser)
    LinearLayout relativeParentMeOtherUser;

    @BindView(R.id.ivBackMeUser)
    ImageView ivBackMeUser;

    @BindView(R.id.relativeNotification)
    RelativeLayout relativeNotification;

    /**
     * Listens on Constant.BROADCAST_UPLOADING while resumed; intents with a non-empty "id" extra
     * whose "progress" equals one of two fixed values make it reread the local badge count.
     */
    BroadcastReceiver customBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive: called #### ");
            if (!intent.getStringExtra("id").isEmpty()) {
                Log.i(TAG, "onReceive: strId >> " + intent.getStringExtra("id"));
                Log.i(TAG, "onReceive: progress >> " + intent.getIntExtra("progress", 0));

                int intProgressPosition = intent.getIntExtra("progress", 0);
                if ((intProgressPosition == 999) || (intProgressPosition == 1001)) {
                    setBadgeCount();
                }
            }
        }
    };


    /**
     * Listens for badge broadcasts while resumed. With "_isIncreaseBadgeCount" true it refetches
     * the counts from the server, but only when the network is up, so offline it changes nothing;
     * with the extra false or missing it hides the action bar badge at once.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("_isIncreaseBadgeCount", false)) {
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    if (mDialog != null) {
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                    callWebserviceToGetInitalCount();
                }
            } else {
                relActionBarNotificationBadge.setVisibility(View.GONE);
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setTheme(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates through a clone of the inflater wrapped in Theme_Dark, so the layout's themed
        // attributes resolve against that style rather than the host activity's theme.
        Context contextThemeWrapper = new ContextThemeWrapper(getContext(), R.style.Theme_Dark);
        LayoutInflater fragmentView = inflater.cloneInContext(contextThemeWrapper);
        mView = fragmentView.inflate(R.layout.fragment_me, container, false);
        // Binding must come before any use of the @BindView fields, such as easyGifView on the
        // next line.
        ButterKnife.bind(this, mView);
        easyGifView.setGifFromResource(R.drawable.img_bubble_progres);

        // The root view forwards touches to onTouch, which turns horizontal swipes into
        // MainActivity navigation.
        mView.setOnTouchListener(this);

        // Resets the static category so a new view starts on category 0 even if an earlier
        // instance left another id.
        intSelectedCategoryID = 0;
        if (getArguments() != null) {
            // Other-user mode needs "otherUserId" as a string holding an integer; Integer.parseInt
            // throws NumberFormatException for anything else, including null.
            if (getArguments().getBoolean("isOtherUserProfile")) {
                intOtherUserID = Integer.parseInt(getArguments().getString("otherUserId"));
                isOtherUserProfile = true;
            }
        }
        return mView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs the whole setup on every resume, not once, so returning from any launched activity
        // rebinds views, rebuilds adapters and reloads categories and the first page of posts.
        initialization(mView);

        CommonUtils.setTextViewDrawableColor(getContext(), txtBirthday, R.color.white, 0);
        CommonUtils.setTextViewDrawableColor(getContext(), txtFriends, R.color.white, 0);
        CommonUtils.setTextViewDrawableColor(getContext(), txtCountFriends, R.color.white, 0);

        // Started after initialization has already sent the post request with the argument id, and
        // the two replies arrive in either order; the options reply then replaces intOtherUserID,
        // the names and images, and redraws the header.
        if (isOtherUserProfile) {
            callWebServiceGetUserProfileOptions(intOtherUserID + "");
        }

        Log.i(TAG, "onResume: called ");
        setBadgeCount();
        // Receivers are registered here and unregistered in onPause, so broadcasts only update the
        // badges while the fragment is resumed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(customBroadcastReceiver, new IntentFilter(Constant.BROADCAST_UPLOADING));
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(mBroadcastReceiver, new IntentFilter("BADGE.COUNT.BOADCAST"));

    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause: called ##");
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(customBroadcastReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        super.onPause();
    }


    /**
     * Keeps the host as mActivity only when it is MainActivity or OtherUserProfileActivity, the
     * two host types the rest of the class also tests for.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            this.mActivity = (Activity) context;
        } else if (context instanceof OtherUserProfileActivity) {
            this.mActivity = (Activity) context;
        }
    }

    /**
     * Rebuilds everything the screen needs on each resume: looks up views, picks the own or
     * other-user layout, creates adapters and listeners, then starts the count request and a full
     * load. Order matters: both adapters must exist before callWebservice, because
     * getAllPostFromServer notifies mePostAdapter and the category reply notifies
     * meCategoryAdapter.
     */
    private void initialization(View view) {
        // Page 0, so the load at the end of this method starts from the first page.
        intNewPageIndex = 0;
        mContext = getActivity();
        mSharedPrefs = new SharedPreferenceClass(this.mActivity);
        // The logged-in id, sent as the first parameter of post requests and as the follower in
        // follow requests.
        intLoginUserID = mSharedPrefs.getUserID();

        relativeMeChild = (RelativeLayout) view.findViewById(R.id.relativeMeChild);
        relativeBadgeCount = (RelativeLayout) view.findViewById(R.id.relativeBadgeCount);
        txtBadgeCount = (TextView) view.findViewById(R.id.txtBadgeCount);
        txtActionBarBadgeCount = (TextView) view.findViewById(R.id.txtActionBarBadgeCount);
        relActionBarNotificationBadge = (RelativeLayout) view.findViewById(R.id.relActionBarNotificationBadge);
        relativeMeFragment = (RelativeLayout) mView.findViewById(R.id.relativeMeFragment);
        progressLoadImage = (ProgressBar) view.findViewById(R.id.progressLoadImage);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayoutMePost);

        linearCategoryParent = (LinearLayout) view.findViewById(R.id.linearMeCategoryParent);
        // Replaced by the later setOnTouchListener on this same view, since a view holds one touch
        // listener and the last call wins.
        linearCategoryParent.setOnTouchListener(this);
        linearActionbarParent = (LinearLayout) view.findViewById(R.id.linearMePostActionbarParent);

        linearMeCategorySelectionChild = (LinearLayout) view.findViewById(R.id.linearMeCategorySelectionChild);
        linearMePostProgressbar = (LinearLayout) view.findViewById(R.id.linearMePostProgressbar);
        linearMePostProgressbar.setVisibility(View.GONE);
        etPopupProfileUserNote = (EditText) view.findViewById(R.id.etPopupProfileUserNote);
        // This field, not the manager created further down, ends up on the post list, because the
        // scroll listener reads positions from it.
        linearLayoutManager = new LinearLayoutManager(mActivity);

        relativeAllPost = (ImageView) view.findViewById(R.id.relativeMeAllPost);
        relativeChat = (ImageView) view.findViewById(R.id.relativeMeChat);
        txtPostMessage = (TextView) view.findViewById(R.id.txtMePostMessage);
        txtPostMessage.setOnTouchListener(this);

        txtBirthday = (TextView) view.findViewById(R.id.txtMeBirthdate);
        txtFriends = (TextView) view.findViewById(R.id.txtMeFriend);
        txtCategoryName = (TextView) view.findViewById(R.id.txtMeCategoryName);

        txtMeUserName = (TextView) view.findViewById(R.id.txtMeUserName);

        imgUploadActivity = (ImageView) view.findViewById(R.id.imgMeUpload);
        imgSetting = (ImageView) view.findViewById(R.id.imgMeSetting);
        imgActionbarHomeNotification = (ImageView) view.findViewById(R.id.imgActionbarHomeNotification);
        imgCalender = (ImageView) view.findViewById(R.id.imgMeCalender);
        imgCoverImage = (ImageView) view.findViewById(R.id.imgMeCoverImage);
        imgProfilePicture = (ImageView) view.findViewById(R.id.imgMeProfilePicture);

        // Own profile: intOtherUserID becomes the logged-in id, so post requests and the adapter
        // treat the viewer as the profile owner, and the header data comes from
        // SharedPreferenceClass without a network call.
        if (!isOtherUserProfile) {
            intOtherUserID = mSharedPrefs.getUserID();
            strFirstName = mSharedPrefs.getFirstName();
            strLastName = mSharedPrefs.getLastName();
            strProfilePicURL = mSharedPrefs.getUserProfileURL();
            strCoverImageURL = mSharedPrefs.getCoverImage();
            strFriendsCount = mSharedPrefs.getFriendsCount();
            strBirthDate = CommonUtils.ConvertDatetoTime(mSharedPrefs.getBirthDate(), Constant.InputBirthDate, Constant.outputBirthDate);
            txtMeUserName.setVisibility(View.VISIBLE);
            relativeAllPost.setVisibility(View.VISIBLE);
            linearActionbarParent.setVisibility(View.VISIBLE);
            relativeParentMeOtherUser.setVisibility(View.GONE);
            relativeNotification.setVisibility(View.VISIBLE);
            relativeChat.setVisibility(View.GONE);
            tvFriendsOptions.setVisibility(View.GONE);
            tvFollowUnFollowUser.setVisibility(View.GONE);
            // The back arrow shows only when this own-profile view is hosted by
            // OtherUserProfileActivity; under MainActivity it is hidden.
            if (this.mActivity instanceof MainActivity) {
                ivBackMeUser.setVisibility(View.GONE);
            } else if (this.mActivity instanceof OtherUserProfileActivity) {
                ivBackMeUser.setVisibility(View.VISIBLE);
            }

            setUserProfileData();

        } else {
            // Other-user mode: names and images stay unset here and arrive with
            // callWebServiceGetUserProfileOptions; the friend and follow buttons start hidden
            // until its reply and the post reply decide.
            linearActionbarParent.setVisibility(View.GONE);
            relativeParentMeOtherUser.setVisibility(View.VISIBLE);
            ivBackMeUser.setVisibility(View.GONE);
            relativeChat.setVisibility(View.VISIBLE);
            txtMeUserName.setVisibility(View.GONE);
            relativeAllPost.setVisibility(View.VISIBLE);
            relativeNotification.setVisibility(View.GONE);
            tvFriendsOptions.setVisibility(View.GONE);
            tvFollowUnFollowUser.setVisibility(View.GONE);
            relativeChat.setVisibility(View.VISIBLE);
        }


        mRecyclerViewCategory = view.findViewById(R.id.recyclerViewMeCategory);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewCategory.setLayoutManager(mLayoutManager);
        mRecyclerViewCategory.setItemAnimator(new DefaultItemAnimator());

        mRecyclerViewPost = view.findViewById(R.id.recyclerViewMePost);
        LinearLayoutManager mPostLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerViewPost.setLayoutManager(mPostLayoutManager);
        mRecyclerViewPost.setItemAnimator(new DefaultItemAnimator());
        if (arrayPost != null) {
            // The adapter gets intOtherUserID as it is now; in other-user mode that is the
            // argument id, before the options reply can replace it.
            mePostAdapter = new MePostAdapter(mContext, arrayPost, intOtherUserID, this);
            mRecyclerViewPost.setAdapter(mePostAdapter);
        }
        // Swaps in the field linearLayoutManager so the positions read by the scroll listener come
        // from the manager actually laid out.
        mRecyclerViewPost.setLayoutManager(linearLayoutManager);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnClickListener(this);

        relativeAllPost.setOnClickListener(this);
        linearMeCategorySelectionChild.setOnClickListener(this);
        imgUploadActivity.setOnClickListener(this);
        imgSetting.setOnClickListener(this);
        imgActionbarHomeNotification.setOnClickListener(this);
        imgCalender.setOnClickListener(this);
        relativeChat.setOnClickListener(this);
        tvTryAgain.setOnClickListener(this);

        // Any touch on the expanded category panel collapses it and is consumed, so touches there
        // no longer reach onTouch.
        linearCategoryParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.collapseToUpside(linearCategoryParent);
                return true;
            }
        });
        txtBirthday.setOnClickListener(this);
        // Local badge first, from the database, then the server's general notification count for
        // the action bar.
        setBadgeCount();
        callWebserviceToGetInitalCount();


        // A new adapter each resume, bound to the same arrayCategoryList that the category reply
        // refills.
        meCategoryAdapter = new MeCategoryAdapter(mContext, arrayCategoryList);
        mRecyclerViewCategory.setAdapter(meCategoryAdapter);
        if (categoryItemClickListener != null) {
            mRecyclerViewCategory.removeOnItemTouchListener(categoryItemClickListener);
        }
        mRecyclerViewCategory.addOnItemTouchListener(categoryItemClickListener = new RecyclerViewItemClickListener(mContext, mRecyclerViewCategory, new RecyclerViewItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Names are stored encoded, as AddFeaturedProfileData does for "ME", so they are
                // decoded for display; if decoding throws, the raw name is shown. Tapping position
                // 0 thus shows "View as ME" and selects category 0.
                String strCategoryName = "";
                try {
                    strCategoryName = CommonUtils.decodeString(arrayCategoryList.get(position).getCategory_name().toString());
                } catch (Exception e) {
                    strCategoryName = arrayCategoryList.get(position).getCategory_name().toString();
                    e.printStackTrace();
                }

                txtCategoryName.setText("View as " + strCategoryName);
                CommonUtils.collapseToUpside(linearCategoryParent);
                intSelectedCategoryID = arrayCategoryList.get(position).getCategory_id();
                Log.i(TAG, "intSelectedCategoryID:   " + intSelectedCategoryID);
                // A category change restarts from page 0 with an emptied list;
                // callWebServiceFilterPost fetches posts only and leaves the category list as it
                // is.
                isClearArrayPost = true;
                intNewPageIndex = 0;
                callWebServiceFilterPost();
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        if (postScrollListener != null) {
            mRecyclerViewPost.removeOnScrollListener(postScrollListener);
        }
        mRecyclerViewPost.addOnScrollListener(postScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll in either direction, handing the last visible position and
                // the last index of arrayPost to CommonUtils.setBottomMarginOfPostList.
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int intlastIndex = arrayPost.size() - 1;
                CommonUtils.setBottomMarginOfPostList(lastVisibleItem, intlastIndex, mRecyclerViewPost);

                if (dy > 0) //scrolling down
                {
                    // Loads the next page when the bottom is reached: with 20 items, 5 on screen
                    // and the first visible at 15, 5 + 15 >= 20 triggers a load if intNewPageIndex
                    // is still below intTotalPageIndex. Nothing loads during a pull-to-refresh or
                    // while an earlier scroll load is pending.
                    intTotalItemCount = linearLayoutManager.getItemCount();
                    intVisibleItemCount = linearLayoutManager.getChildCount();
                    intFirstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (isPullToRefresh == false) {
                        if (isServiceRunning == true) {
                            if ((intVisibleItemCount + intFirstVisiblePosition) >= intTotalItemCount) {
                                if (intNewPageIndex < intTotalPageIndex) {
                                    isServiceRunning = false;
                                    isPullToRefresh = false;
                                    // callWebservice re-requests the category list as well as the
                                    // next page.
                                    callWebservice();
                                }

                            }
                        }
                    }
                }
            }
        });
        // The first load of each resume replaces the list rather than appending to it.
        isClearArrayPost = true;
        tvFollowUnFollowUser.setOnClickListener(this);
        callWebservice();


    }


    private void setBottomMarginOfPostList(int lastVisibleItem) {
        if (lastVisibleItem == (arrayPost.size() - 1)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerViewPost.getLayoutParams();
            params.setMargins(0, 0, 0, 150);
            mRecyclerViewPost.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerViewPost.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            mRecyclerViewPost.setLayoutParams(params);
        }
    }


    /**
     * Reads the unread count from the local database; INVISIBLE rather than GONE keeps the badge's
     * layout space when the count is 0.
     */
    private void setBadgeCount() {
        int intCount = MyApplication.getWritableDatabaseManager().getBadgeCount();
        if (intCount == 0) {
            relativeBadgeCount.setVisibility(View.INVISIBLE);
        } else {
            relativeBadgeCount.setVisibility(View.VISIBLE);
            txtBadgeCount.setText("" + intCount);
        }
    }


    /**
     * Sends one page request and applies the reply. The filter date and page index are copied
     * first because the fields can change before the reply arrives: a refresh clears
     * strFilterDate, and the reply itself moves intNewPageIndex on, yet the date jump must know
     * which date and page this reply belongs to.
     */
    private void getAllPostFromServer() {

        String filter_date = strFilterDate;
        int intRequestedPageIndex = intNewPageIndex;
        // Pull-to-refresh shows the swipe spinner; other loads show the bottom progress bar
        // instead.
        if (isPullToRefresh) {
            strFilterDate = "";
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.actionBarDivider);
        } else {
            linearMePostProgressbar.setVisibility(View.VISIBLE);
        }
        // Emptied before sending, so stale rows disappear while the new category or first page
        // loads.
        if (isClearArrayPost) {
            arrayPost.clear();
            mePostAdapter.notifyDataSetChanged();
        }
        try {
            // Parameters in order: logged-in user, profile user, category, page index, filter
            // date, offset from CommonUtils, and the short zone name in force on the current date.
            Call<MePost> mePost = ApiClient.getApiInterfaceWithHeader(mContext).
                    getMePost("view-user-profile", toRequestBody(String.valueOf(intLoginUserID)
                            ), toRequestBody(String.valueOf(intOtherUserID)), toRequestBody(String.valueOf(intSelectedCategoryID)),
                            toRequestBody(String.valueOf(intNewPageIndex)), toRequestBody(String.valueOf(filter_date)), toRequestBody(CommonUtils.getTimezoneOffset()), toRequestBody(CommonUtils.getTimezoneName()));

            Log.i(TAG, "getAllPostFromServer: intSelectedCategoryID--->>" + intSelectedCategoryID);


            // Retrofit delivers these callbacks on the main thread, so they touch views directly.
            mePost.enqueue(new Callback<MePost>() {
                @Override
                public void onResponse(Call<MePost> call, Response<MePost> response) {
                    // Re-enables scroll paging whatever the reply holds.
                    isServiceRunning = true;
                    // On refresh the old rows stay visible until now and are replaced by the reply
                    // here.
                    if (isPullToRefresh) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        arrayPost.clear();
                    } else {
                        linearMePostProgressbar.setVisibility(View.GONE);
                    }
                    if (response.body() != null) {
                        mMePost = response.body();
                        if (mMePost.getSuccess() == 1) {

                            // Only the first element of data is read; when its date rows are
                            // non-empty they are appended, and the friends count and page total
                            // are taken from it.
                            if (mMePost.getData().get(0).getData_by_date().size() > 0) {
                                mRecyclerViewPost.setVisibility(View.VISIBLE);
                                txtPostMessage.setVisibility(View.GONE);
                                txtCountFriends.setText(mMePost.getData().get(0).getFriend_count() + " Friends");
                                intTotalPageIndex = mMePost.getData().get(0).getTotal_pages();
                                arrayPost.addAll(mMePost.getData().get(0).getData_by_date());

                                // Trace with total_pages 3 and next_page_index counting up: pages
                                // 0 and 1 move intNewPageIndex to 1 and 2; page 2 reports no next
                                // page, so intTotalPageIndex drops to 2, and 2 < 2 stops the
                                // scroll listener. A single page drops the total to 0 and stops it
                                // at once.
                                if (mMePost.getData().get(0).getIs_next_page().equalsIgnoreCase("true")) {
                                    intNewPageIndex = mMePost.getData().get(0).getNext_page_index();
                                } else {
                                    intTotalPageIndex--;
                                }

                                Log.i(TAG, "onResponse: Success" + mMePost.getSuccess());


                                Log.i(TAG, "onResponse: Notify data set change");


                                mePostAdapter.notifyDataSetChanged();

                                // An empty relationship_status hides the line instead of showing a
                                // blank.
                                if (mMePost.getData().get(0).getRelationship_status().length() > 0) {
                                    txtFriends.setVisibility(View.VISIBLE);
                                    txtFriends.setText(mMePost.getData().get(0).getRelationship_status());
                                } else {
                                    txtFriends.setVisibility(View.GONE);
                                }

                                // Birthday visibility rule: "yes" shows month, day and year; any
                                // other value shows only month and day. A parse failure blanks the
                                // text rather than leaving an old value.
                                if (mMePost.getData().get(0).getCan_see_date_of_birth().equalsIgnoreCase("yes")) {
                                    try {
                                        String strDateFormat = CommonUtils.changeDateFormat(mMePost.getData().get(0).getBirth_date(), "dd-MM-yyy", "MMM dd, yyyy");
                                        txtBirthday.setText(strDateFormat);
                                    } catch (Exception e) {
                                        txtBirthday.setText("");
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        String strDateFormat = CommonUtils.changeDateFormat(mMePost.getData().get(0).getBirth_date(), "dd-MM-yyy", "MMM dd");
                                        txtBirthday.setText(strDateFormat);

                                    } catch (Exception e) {
                                        txtBirthday.setText("");
                                        e.printStackTrace();
                                    }
                                }

                                // A pull-to-refresh never jumps to a date; otherwise the date
                                // copied when the request was sent is used.
                                String selectedDate = filter_date;

                                if (isPullToRefresh) {
                                    selectedDate = "";
                                } else {
                                    selectedDate = filter_date;
                                }

                                // The jump runs only for the response to a first-page request,
                                // so later pages appended to the list do not scroll back
                                // to the date.
                                if (!selectedDate.isEmpty() && intRequestedPageIndex == 0) {
                                    // Scrolls to the first row whose ordering_date equals the
                                    // filter exactly, so ordering_date has to be in the same
                                    // year-month-day form that onDateSet builds.
                                    if (isDataFoundForSelectedDate(selectedDate)) {
                                        mRecyclerViewPost.scrollToPosition(getIndexOfSelectedDate(filter_date));
                                    } else {
                                        // The toast is limited to filtered, non-refresh loads
                                        // whose first page lacks the date.
                                        if ((!isPullToRefresh && !filter_date.isEmpty()))
                                            Toast.makeText(mContext, "No data found for selected date.", Toast.LENGTH_LONG).show();
                                    }
                                }

                            } else {
                                // A returned page with no rows hides the list and shows the
                                // no-post message.
                                mRecyclerViewPost.setVisibility(View.GONE);
                                txtPostMessage.setVisibility(View.VISIBLE);
                                txtPostMessage.setText(R.string.noPostFound);
                            }
                            if (isOtherUserProfile) {
                                // Follow controls exist only for users whose user_mode is
                                // "business"; is_follow "1" means already following, so the button
                                // offers "unfollow". The all-post button is then shown to friends
                                // or followers and hidden from everyone else, replacing whatever
                                // visibility it had.
                                tvFollowUnFollowUser.setVisibility(mMePost.getData().get(0).getUser_mode().equalsIgnoreCase("business") ? View.VISIBLE : View.GONE);
                                if (tvFollowUnFollowUser.getVisibility() == View.VISIBLE) {
                                    tvFollowUnFollowUser.setText(mMePost.getData().get(0).getIs_follow().equalsIgnoreCase("1") ? "unfollow" : "follow");
                                    isFollow = mMePost.getData().get(0).getIs_follow().equalsIgnoreCase("1");
                                    if (friends_options.equalsIgnoreCase("friends") || isFollow) {
                                        relativeAllPost.setVisibility(View.VISIBLE);
                                    } else {
                                        relativeAllPost.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            // Both -1 and -2 force a logout; -3 shows the server message and
                            // closes the host activity. Other codes are ignored.
                            if (mMePost.getSuccess() == -2) {
                                CommonUtils.forceLogout(mActivity);
                            }

                            else if (mMePost.getSuccess() == -1) {
                                CommonUtils.forceLogout(mActivity);
                            }

                            else if (mMePost.getSuccess() == -3) {
                                CommonUtils.showToast(mActivity, mMePost.getMessage());
                                mActivity.finish();
                            }
                        }
                    }
                    // Cleared after every reply, including a null body or a failure code, so the
                    // next scroll load appends and is not handled as a refresh.
                    isPullToRefresh = false;
                    isClearArrayPost = false;


                }

                @Override
                public void onFailure(Call<MePost> call, Throwable t) {
                    // Failure resets the same flags as a reply; if the list was emptied before
                    // sending, it stays empty.
                    isServiceRunning = true;
                    if (isPullToRefresh) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        linearMePostProgressbar.setVisibility(View.GONE);
                    }
                    Log.i(TAG, "onFailure: " + t.getMessage());
                    t.printStackTrace();
                    isPullToRefresh = false;
                    isClearArrayPost = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Checks whether posts are available for the selected date
    public boolean isDataFoundForSelectedDate(String selectedDate) {
        // Linear scan with exact string equality; an empty list gives false.
        for (int i = 0; i < arrayPost.size(); i++) {
            if (arrayPost.get(i).getOrdering_date().equals(selectedDate))
                return true;
        }

        return false;
    }

    // Gets the index of the selected date, or 0 if absent
    public int getIndexOfSelectedDate(String selectedDate) {
        // The first match wins, so rows at 3 and 4 with the date give 3; because 0 is both the
        // fallback and a real index, the caller checks isDataFoundForSelectedDate first.
        int selectedIndex = 0;
        for (int i = 0; i < arrayPost.size(); i++) {
            if (arrayPost.get(i).getOrdering_date().equals(selectedDate)) {
                selectedIndex = i;
                return selectedIndex;
            }
        }
        return selectedIndex;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeMeAllPost:
                // Opens all posts of this profile with category 0, empty dates and the date filter
                // enabled; request code 101 lets onActivityResult reload this fragment when the
                // activity reports changes.
                Intent intentAllPost = new Intent(mActivity, AllPostActivity.class);
                intentAllPost.putExtra("otherUserId", intOtherUserID);
                intentAllPost.putExtra("intSelectedCategoryID", 0);
                intentAllPost.putExtra("strStartDate", "");
                intentAllPost.putExtra("strEndDate", "");
                intentAllPost.putExtra("date", "");
                intentAllPost.putExtra("showDateFilter", true);
                startActivityForResult(intentAllPost, 101);

                break;

            case R.id.linearMeCategorySelectionChild:
                // Opens the category panel; it closes again on a category tap or any touch on the
                // panel.
                CommonUtils.expandFromDownside(linearCategoryParent);
                break;

            case R.id.imgMeUpload:
                startActivity(new Intent(mActivity, UploadPostActivity.class));
                break;


            case R.id.imgMeCalender:
                // Marks the pick as a post filter for onDateSet. The picker opens on
                // calendarBirthDate, which is today on first use, and today is the latest date it
                // allows.
                isFromCalender = true;
                Calendar now = Calendar.getInstance();
                if (calendarBirthDate == null) {
                    calendarBirthDate = now;
                }
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        (DatePickerDialog.OnDateSetListener) this,
                        calendarBirthDate.get(Calendar.YEAR),
                        calendarBirthDate.get(Calendar.MONTH),
                        calendarBirthDate.get(Calendar.DAY_OF_MONTH)
                );
                dpd.setThemeDark(true);
                dpd.setMaxDate(now);
                dpd.setAccentColor(getResources().getColor(R.color.toolbarDarkTop));
                dpd.show(mActivity.getFragmentManager(), "Datepickerdialog");

                break;


            case R.id.txtMeBirthdate:
                isFromCalender = false;

                break;

            case R.id.imgMeSetting:

                // Settings opens only with a network connection, under request code 101 like the
                // other screens whose result can trigger a reload.
                if (CommonUtils.isNetworkAvailable(mActivity))
                    startActivityForResult(new Intent(mActivity, SettingsActivity.class), 101);
                else {
                    Toast.makeText(mActivity, "Internet connection is not available.", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.imgActionbarHomeNotification:

                // Notifications open with the profile's user id and request code 101.
                Intent i = new Intent(mActivity, PostNotificationActivity.class);
                i.putExtra("otherUserId", intOtherUserID);
                i.putExtra("isFromMeFragment", true);
                startActivityForResult(i, 101);

                break;
            case R.id.relativeMeChat:
                // Chat is addressed to intOtherUserID with the name and picture loaded for the
                // header.
                String name = (strFirstName + " " + strLastName);

                Intent intent = new Intent(mActivity, P2pChatActivityNew.class);
                intent.putExtra("_friendID", intOtherUserID + "");
                intent.putExtra("_friendName", name);
                intent.putExtra("_friendProfilePicture", strProfilePicURL);
                startActivity(intent);

                break;

            case R.id.tvFollowUnFollowUser:
                // The button's current text, "follow" or "unfollow", is sent as the status, and a
                // successful reply flips the text.
                String status = tvFollowUnFollowUser.getText().toString();
                webServiceForFollowUnFollowUser(String.valueOf(intOtherUserID), status);
                break;

            case R.id.tvTryAgain:
                // Retries the full load with the current page index and flags; with a connection
                // it hides the warning layout again.
                callWebservice();
                break;
        }
    }

    /**
     * Starting date for the picker: set to today on the first calendar tap, or to the chosen date
     * when onDateSet takes its non-filter branch.
     */
    private Calendar calendarBirthDate = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getStringExtra("_isDataUpdated") != null) {
                        if (data.getStringExtra("_isDataUpdated").equalsIgnoreCase("true")) {
                            Fragment f = getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
                            if (f instanceof MeFragment) {
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                ft.detach(f);
                                ft.attach(f);
                                ft.commit();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // Non-filter branch: shows the picked date as day-month-year without padding, for example
        // day 5 of month index 2 as "5-3-" then the year, and keeps it as the next picker start.
        if (!isFromCalender) {
            calendarBirthDate = Calendar.getInstance();
            String date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
            txtBirthday.setText(date);
            calendarBirthDate.set(year, monthOfYear, dayOfMonth);

        } else {
            // Filter branch: monthOfYear is zero-based, so month index 0 and day 7 become
            // "<year>-01-07", both parts padded to two digits, the form compared against
            // ordering_date after the reply.
            DecimalFormat mFormat = new DecimalFormat("00");

            strFilterDate = year + "-" + String.format("%02d", monthOfYear + 1) + "-" + mFormat.format(dayOfMonth);
            Log.i(TAG, "onDateSet: selectedDate >> " + strFilterDate);
            // A date filter clears the list, starts from page 0 and drops the category back to 0,
            // then fetches posts only; the reply scrolls to the date or reports that it has none.
            arrayPost.clear();
            mePostAdapter.notifyDataSetChanged();
            intNewPageIndex = 0;
            intSelectedCategoryID = 0;
            callWebServiceFilterPost();

        }
        isFromCalender = false;
    }


    /**
     * Post-only reload used by category and date changes; unlike callWebservice it does not
     * refetch categories. Offline it swaps in the warning layout instead.
     */
    private void callWebServiceFilterPost() {
        if (this.mDialog != null) {
            this.mDialog.dismiss();
        }
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            llWarning.setVisibility(View.GONE);
            llFriendsMain.setVisibility(View.VISIBLE);
            getAllPostFromServer();
        } else {
            displayInternetDialog();
        }
    }


    @Override
    public void onRefresh() {
        intNewPageIndex = 0;
        isPullToRefresh = true;
        callWebservice();
    }

    /**
     * Full reload: the category list and the current page of posts are requested together and
     * their replies arrive in either order. With no network it shows the try-again layout instead
     * of the content.
     */
    private void callWebservice() {
        if (this.mDialog != null) {
            this.mDialog.dismiss();
        }
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            llWarning.setVisibility(View.GONE);
            llFriendsMain.setVisibility(View.VISIBLE);
            webserviceCategoryList();
            getAllPostFromServer();
        } else {

            displayInternetDialog();
        }
    }

    /**
     * Not a dialog: swaps the main content for the try-again layout, whose button calls
     * callWebservice to swap back.
     */
    private void displayInternetDialog() {
        llWarning.setVisibility(View.VISIBLE);
        llFriendsMain.setVisibility(View.GONE);
    }


    /**
     * Fetches categories for the logged-in user; on success rebuilds both category lists in place
     * and refreshes the selector. -1 and -2 force a logout; other codes and failures are only
     * logged.
     */
    private void webserviceCategoryList() {
        Logger.debugD("webserviceCategoryList() called");
        Log.i(TAG, "webserviceCategoryList: ");
        Call<FeaturedProfile> callLikeDislikePost = ApiClient.getClientWithHeader(mActivity).create(ApiInterface.class).getCategoryList("list-of-category",
                toRequestBody(String.valueOf(mSharedPrefs.getUserID())));

        callLikeDislikePost.enqueue(new Callback<FeaturedProfile>() {
            @Override
            public void onResponse(Call<FeaturedProfile> call, Response<FeaturedProfile> response) {
                if (response.body() != null) {

                    //success
                    if (response.body().getSuccess() == 1) {

                        // Cleared and refilled rather than appended, since this runs on every
                        // resume and every scroll load and would otherwise repeat entries.
                        arrayCategoryList.clear();
                        featuredProfile = response.body();
                        arrayCategoryList.add(AddFeaturedProfileData("ME"));
                        arrayCategoryList.addAll(featuredProfile.getData());


                        friendsCategoryList.clear();
                        friendsCategoryList.addAll(featuredProfile.getData());

                        meCategoryAdapter.notifyDataSetChanged();

                    } else if (response.body().getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    }
                    else if (response.body().getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    } else {
                        Logger.debugI(TAG, "webserviceCategoryList success: " + response.body().getSuccess());

                    }

                }
            }

            @Override
            public void onFailure(Call<FeaturedProfile> call, Throwable t) {
                Logger.debugI(TAG, "onFailure Called : ");
                t.printStackTrace();
            }
        });

    }

    // Builds the default "ME" category entry
    public FeaturedProfile.DataEntity AddFeaturedProfileData(String strName) {
        // Category id 0 matches the default intSelectedCategoryID, and the name is encoded so the
        // decode in the category click handler returns strName. The visibility flags are all
        // "false", history is "infinity" and days "0".
        FeaturedProfile.DataEntity newData = new FeaturedProfile.DataEntity();
        newData.setCategory_id(0);
        newData.setCategory_name(CommonUtils.encodeString(strName));


        newData.setCan_see_location("false");
        newData.setCan_see_date_of_birth("false");
        newData.setCan_see_relationship("false");

        newData.setPost_history_days("infinity");
        newData.setNo_of_days("0");

        return newData;
    }


    @Override
    public void loadFragment(String strFragmentID) {
        // MePostAdapter calls this to open an event screen: under MainActivity the fragment id
        // goes to loadEventFragment, otherwise CommonUtils.callEventScreen gets the host without
        // the id.
        if (mContext instanceof MainActivity) {
            ((MainActivity) mContext).loadEventFragment(strFragmentID);
        } else {
            CommonUtils.callEventScreen((Activity) mContext);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Swipe detector for the root view and the no-post message. Every event returns true, so
        // the view keeps receiving the whole gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The start point; every later move is measured from here.
                downX = event.getX();
                downY = event.getY();

                Log.i(TAG, "onTouch: DOWNX  " + downX);
                Log.i(TAG, "onTouch: DOWNY  " + downY);
            }

            break;

            case MotionEvent.ACTION_UP: {

            }
            break;

            case MotionEvent.ACTION_MOVE:

                currentX = event.getX();
                currentY = event.getY();
                Log.i(TAG, "onTouch: CURRENTX  " + currentX);
                Log.i(TAG, "onTouch: CURRENTY  " + currentY);
                // Positive deltaX means the finger moved left, positive deltaY that it moved up.
                // Vertical travel beyond min_distance is consumed with no action and is checked
                // first, so a diagonal move past 100 on both axes never counts as horizontal.
                float deltaX = downX - currentX;
                float deltaY = downY - currentY;
                Log.i(TAG, "onTouch: deltaX  " + deltaX);
                Log.i(TAG, "onTouch: deltaY  " + deltaY);

                // Vertical
                if (Math.abs(deltaY) > min_distance) {
                    // top2bottom
                    if (deltaY < 0) {
                        return true;
                    }
                    // bottom2top
                    else if (deltaY > 0) {
                        return true;
                    }
                }
                // Horizontal
                if (Math.abs(deltaX) > min_distance) {
                    // left2right
                    if (deltaX < 0) {
                        // Finger moved right by more than 100 pixels, for example from x 150 to
                        // 300: MainActivity opens the text post screen; under any other host the
                        // swipe is consumed with no action.
                        Log.i(TAG, "onTouch: CURRENTX  " + "left to right touch");
                        if (this.mContext instanceof MainActivity) {
                            ((MainActivity) mContext).onSwipeRightToOpenTextPost();
                        }
                        return true;
                    }
                    // right2left
                    else if (deltaX > 0) {
                        // Finger moved left by more than 100 pixels, for example from x 300 to
                        // 150: MainActivity opens the camera; under any other host nothing
                        // happens, and the move is still consumed below.
                        Log.i(TAG, "onTouch: CURRENTX  " + "right to left touch");
                        if (this.mContext instanceof MainActivity) {
                            ((MainActivity) mContext).onSwipeLeftToOpenCamera();
                        }
                    }
                }
                return true;

            case MotionEvent.ACTION_CANCEL: {

            }
            break;

            default: {

            }

        }


        return true;
    }


    /*
   * Call Webservice to get Initial Count
   * */
    private void callWebserviceToGetInitalCount() {
        // Requests all initial counts for the logged-in user; a general count above 0 is shown on
        // the action bar badge and kept in strGeneralBadgeCount, while 0 or an empty list hides
        // the badge and clears the app icon badge through BadgeUtils. -1 and -2 force a logout;
        // failures are only logged.
        ApiClient.getApiInterfaceWithHeader(mContext).getInitalCount("get-inital-counts", toRequestBody(String.valueOf(mSharedPrefs.getUserID())), toRequestBody("all")).enqueue(new Callback<GetInitialCountsModel>() {
            @Override
            public void onResponse(Call<GetInitialCountsModel> call, Response<GetInitialCountsModel> response) {
                if (response.body() != null) {
                    mGetInitalCountsModel = response.body();
                    if (mGetInitalCountsModel.getSuccess() == 1) {

                        if (mGetInitalCountsModel.getData().size() > 0) {
                            // general_counts arrives as a string; Integer.parseInt throws
                            // NumberFormatException if it is not a whole number.
                            if (Integer.parseInt(mGetInitalCountsModel.getData().get(0).getGeneral_counts()) > 0) {
                                relActionBarNotificationBadge.setVisibility(View.VISIBLE);

                                txtActionBarBadgeCount.setText(mGetInitalCountsModel.getData().get(0).getGeneral_counts());
                                strGeneralBadgeCount = mGetInitalCountsModel.getData().get(0).getGeneral_counts();
                            } else {
                                relActionBarNotificationBadge.setVisibility(View.GONE);
                                BadgeUtils.clearBadge(mContext);

                            }
                        } else {
                            relActionBarNotificationBadge.setVisibility(View.GONE);
                            BadgeUtils.clearBadge(mContext);

                        }
                    } else {
                        if (mGetInitalCountsModel.getSuccess() == -2 || mGetInitalCountsModel.getSuccess() == -1) {
                            CommonUtils.forceLogout(mActivity);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<GetInitialCountsModel> call, Throwable t) {
                Log.i(TAG, "onFailure: >> " + t.toString());
                t.printStackTrace();
            }

        });
    }


    /******** WEB SERVICE FOR FRIENDS OPTIONS **********/
    private void callWebServiceGetUserProfileOptions(String otherUserId) {
        // Blocks the screen with a progress dialog that is dismissed on reply, on failure, or if
        // building the call throws. The request carries the logged-in id from MyApplication's
        // preferences and the id being viewed.
        RippleProgressDialog pDialog = new RippleProgressDialog(mActivity);
        pDialog.show();
        try {

            ApiClient.getApiInterfaceWithHeader(mContext).getUserProfileOptions(
                    toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())), toRequestBody(otherUserId)).enqueue(new Callback<FriendsOptionModel>() {
                @Override
                public void onResponse(Call<FriendsOptionModel> call, Response<FriendsOptionModel> response) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    mFriendsOptionModel = response.body();
                    if (mFriendsOptionModel != null) {
                        if (mFriendsOptionModel.getSuccess() == 1) {

                            // The reply's other_id replaces intOtherUserID, so later chat, follow
                            // and post calls use the server's id.
                            intOtherUserID = Integer.parseInt(mFriendsOptionModel.getData().get(0).getOther_id());
                            strFirstName = mFriendsOptionModel.getData().get(0).getFirst_name();
                            strLastName = mFriendsOptionModel.getData().get(0).getLast_name();
                            strProfilePicURL = mFriendsOptionModel.getData().get(0).getUser_image();
                            strCoverImageURL = mFriendsOptionModel.getData().get(0).getCover_image();
                            strBirthDate = mFriendsOptionModel.getData().get(0).getBirth_date();
                            strFriendsCount = mFriendsOptionModel.getData().get(0).getFriend_count();
                            txtCountFriends.setText(strFriendsCount + " Friends");
                            // Blocking in either direction collapses to the typeBlock string,
                            // which setUserProfileData matches against the same resource;
                            // otherwise the server's friend value is kept as sent.
                            if (mFriendsOptionModel.getData().get(0).getOther_user_is_blocked().equalsIgnoreCase("true")) {

                                friends_options = getString(R.string.typeBlock);
                            } else if (mFriendsOptionModel.getData().get(0).getUser_is_blocked().equalsIgnoreCase("true")) {
                                friends_options = getString(R.string.typeBlock);
                            } else {
                                friends_options = mFriendsOptionModel.getData().get(0).getFriend();
                            }
                            // Redraws the header only after every field above is set.
                            setUserProfileData();


                        } else {
                            // -1 and -2 force a logout; -3 shows the message and closes the host.
                            if (mFriendsOptionModel.getSuccess() == -2) {
                                CommonUtils.forceLogout(mActivity);
                            }

                            else if (mFriendsOptionModel.getSuccess() == -1) {
                                CommonUtils.forceLogout(mActivity);
                            }

                            else if (mFriendsOptionModel.getSuccess() == -3) {
                                CommonUtils.showToast(mActivity, mFriendsOptionModel.getMessage());
                                mActivity.finish();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<FriendsOptionModel> call, Throwable t) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (pDialog.isShowing())
                pDialog.dismiss();
        }
    }

    /**
     * Renders the header from the str fields. In other-user mode friends_options picks the
     * buttons: "requested" shows the requested label and hides chat with INVISIBLE, keeping its
     * space; "friends" shows chat and all posts; "no_friends" offers add friend; the block value
     * hides the option button as well; any other value, such as "pending", shows the pending
     * label. Matching ignores case.
     */
    public void setUserProfileData() {
        if (isOtherUserProfile) {

            tvOtherUserName.setText(strFirstName + " " + strLastName);
            if (friends_options.equalsIgnoreCase("requested")) {
                relativeChat.setVisibility(View.INVISIBLE);
                txtMeUserName.setVisibility(View.GONE);
                relativeAllPost.setVisibility(View.GONE);
                tvFriendsOptions.setVisibility(View.VISIBLE);
                tvFriendsOptions.setText(mContext.getString(R.string.requested));
            } else if (friends_options.equalsIgnoreCase("friends")) {
                tvFriendsOptions.setText("Friend");
                tvFriendsOptions.setVisibility(View.GONE);
                relativeChat.setVisibility(View.VISIBLE);
                txtMeUserName.setVisibility(View.GONE);
                relativeAllPost.setVisibility(View.VISIBLE);
            } else if (friends_options.equalsIgnoreCase("no_friends")) {
                relativeChat.setVisibility(View.GONE);
                txtMeUserName.setVisibility(View.GONE);
                relativeAllPost.setVisibility(View.GONE);
                tvFriendsOptions.setVisibility(View.VISIBLE);
                tvFriendsOptions.setText(mContext.getString(R.string.addFriend));
            } else if (friends_options.equalsIgnoreCase(getString(R.string.typeBlock))) {
                relativeChat.setVisibility(View.GONE);
                txtMeUserName.setVisibility(View.GONE);
                relativeAllPost.setVisibility(View.GONE);
                tvFriendsOptions.setText(mContext.getString(R.string.typeBlock));
                tvFriendsOptions.setVisibility(View.GONE);
            } else {
                relativeChat.setVisibility(View.GONE);
                txtMeUserName.setVisibility(View.GONE);
                relativeAllPost.setVisibility(View.GONE);
                tvFriendsOptions.setText(mContext.getString(R.string.pending));
                tvFriendsOptions.setVisibility(View.VISIBLE);

            }
        }
        txtMeUserName.setText(strFirstName + " " + strLastName);
        // The cover is loaded as a bitmap with a gradient drawable both while loading and on
        // error; RESOURCE caching stores only the decoded result on disk.
        Glide.with(mContext).asBitmap().load(strCoverImageURL)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(CommonUtils.getGradientImagePlaceHolder(getContext()))
                .placeholder(CommonUtils.getGradientImagePlaceHolder(getContext()))
                .dontAnimate().into(imgCoverImage);

        // The spinner is shown before the profile picture request and hidden in both listener
        // callbacks; returning false lets Glide still put the image, or the error placeholder,
        // into the view.
        progressLoadImage.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(strProfilePicURL)
                .dontAnimate().
                listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressLoadImage.setVisibility(View.GONE);
                        Log.i(TAG, "onException: TRUE");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressLoadImage.setVisibility(View.GONE);
                        Log.i(TAG, "onResourceReady: TRUE");
                        return false;
                    }
                }).apply(RequestOptions.bitmapTransform(new CircleTransform(mContext)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                placeholder(R.mipmap.placeholder_me_screen).error(R.mipmap.placeholder_me_screen).into(imgProfilePicture);

    }

    @OnClick({R.id.ivBackMeUser, R.id.imgCenterIcon})
    public void onClickBackOtherUser() {
        // Both the back arrow and the center icon close the host activity.
        mActivity.finish();
    }

    @OnClick(R.id.tvFriendsOptions)
    public void onClickFriendsOption() {
        // Reads the options reply, which only a successful callWebServiceGetUserProfileOptions
        // sets; the button stays hidden until that reply has arrived. Name and id go to whichever
        // dialog matches friends_options, and the block value matches no branch, so a tap does
        // nothing. The "no_friends" test is case-sensitive while the others ignore case.
        String strFirstname = mFriendsOptionModel.getData().get(0).getFirst_name();
        String strLastName = mFriendsOptionModel.getData().get(0).getLast_name();
        String strFriendID = mFriendsOptionModel.getData().get(0).getOther_id();
        String strNameTittle = strFirstname + " " + strLastName;
        if (friends_options.equals("no_friends")) {

            // Sends a request through CategorySelectionDialog with the friend categories; on
            // "succeed" the button reads "Requested" and friends_options becomes "requested", so
            // the next tap offers to cancel. The all-post button hides unless the viewer follows
            // this user, and the refresh spinner stops either way.
            new CategorySelectionDialog(getActivity(), strFriendID, "", friendsCategoryList, "Send Request", new CategorySelectionCallback() {
                @Override
                public void serviceSucceed(String status) {
                    if (status.equalsIgnoreCase("succeed")) {
                        tvFriendsOptions.setText("Requested");
                        tvFriendsOptions.setVisibility(View.VISIBLE);
                        relativeChat.setVisibility(View.INVISIBLE);
                        txtMeUserName.setVisibility(View.INVISIBLE);
                        if (!isFollow) {
                            relativeAllPost.setVisibility(View.INVISIBLE);
                        }
                        friends_options = "requested";
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public ArrayList<CategorySelection> getArrayData() {
                    return null;
                }

                @Override
                public FeaturedProfile.DataEntity getCategorySelection() {
                    return null;
                }
            }).show();
        } else if (friends_options.equalsIgnoreCase("pending")) {
            openDialogForFriendRequest(strNameTittle, strFriendID);
        } else if (friends_options.equalsIgnoreCase("friends")) {
            openDialogForRemoveFriend(strNameTittle, strFriendID);
        } else if (friends_options.equalsIgnoreCase("requested")) {
            openDialogForCancelFriendRequest(strNameTittle, strFriendID);
        }

    }

    /**
     * Asks to accept or reject an incoming request. Accept hands off to CategorySelectionDialog
     * with "Accept"; its "not succeed" status shows pending again, and anything else marks the
     * user a friend. Reject calls the accept-reject service with status "Reject" and switches the
     * buttons to add friend at once, before the reply arrives.
     */
    public void openDialogForFriendRequest(String strFirstname, String strFriendID) {
        final Dialog dialogFriendRequest = CommonUtils.getCustomDialogWithTwoAction(getString(R.string.app_name),
                strFirstname + " " + getString(R.string.wantsToConnect), getString(R.string.accept), getString(R.string.reject), true, true, getActivity());

        Button btnSend = dialogFriendRequest.findViewById(R.id.btnPositive);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The question dialog closes before the category dialog opens, so only one is on
                // screen.
                dialogFriendRequest.dismiss();
                // open dialog for category selection
                new CategorySelectionDialog(getActivity(), strFriendID, "Accept", friendsCategoryList, "Confirm Request", new CategorySelectionCallback() {
                    @Override
                    public void serviceSucceed(String status) {
                        if (status.equalsIgnoreCase("not succeed")) {
                            //api fail show as PENDING
                            relativeChat.setVisibility(View.INVISIBLE);
                            txtMeUserName.setVisibility(View.INVISIBLE);
                            if (!isFollow) {
                                relativeAllPost.setVisibility(View.INVISIBLE);
                            }
                            tvFriendsOptions.setText(mContext.getString(R.string.pending));
                            tvFriendsOptions.setVisibility(View.VISIBLE);
                        } else {
                            // api success show as FRIENDS
                            tvFriendsOptions.setText("Friends");
                            // friends_options becomes "friends" here only on success; on "not
                            // succeed" it keeps its previous value.
                            friends_options = "friends";
                            tvFriendsOptions.setVisibility(View.GONE);
                            relativeChat.setVisibility(View.VISIBLE);
                            txtMeUserName.setVisibility(View.VISIBLE);
                            relativeAllPost.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public ArrayList<CategorySelection> getArrayData() {
                        return null;
                    }

                    @Override
                    public FeaturedProfile.DataEntity getCategorySelection() {
                        return null;
                    }
                }).show();
            }
        });

        Button btnReject = dialogFriendRequest.findViewById(R.id.btnNegative);

        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webServiceAcceptAndRejectFriendRequest(dialogFriendRequest, strFriendID, "", "Reject", "");
                relativeChat.setVisibility(View.INVISIBLE);
                txtMeUserName.setVisibility(View.INVISIBLE);
                if (!isFollow) {
                    relativeAllPost.setVisibility(View.INVISIBLE);
                }
                tvFriendsOptions.setText(mContext.getString(R.string.addFriend));
                tvFriendsOptions.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Confirms an unfriend; YES leaves the dialog open until the reply of webServiceUnfriend
     * dismisses it, NO just closes it.
     */
    public void openDialogForRemoveFriend(String strFirstname, String strFriendID) {
        final Dialog dialogRemoveFromFriend = CommonUtils.getCustomDialogWithTwoAction(getString(R.string.app_name),
                getString(R.string.removeFriend) + " " + strFirstname + " ?", getString(R.string.YES), getString(R.string.NO), true, true, getActivity());

        Button btnSend = dialogRemoveFromFriend.findViewById(R.id.btnPositive);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webServiceUnfriend(dialogRemoveFromFriend, strFriendID);
            }
        });

        Button btnReject = dialogRemoveFromFriend.findViewById(R.id.btnNegative);

        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogRemoveFromFriend.dismiss();
            }
        });
    }

    /**
     * Confirms cancelling a sent request; YES leaves the dialog open for
     * webServiceCancelFriendRequest to close, NO just closes it.
     */
    public void openDialogForCancelFriendRequest(String strFirstname, String strFriendID) {
        final Dialog dialogCancelFriendRequest = CommonUtils.getCustomDialogWithTwoAction(getString(R.string.app_name),
                getString(R.string.cancelFriendRequest) + " " + strFirstname + " ?", getString(R.string.YES), getString(R.string.NO), true, true, getActivity());

        Button btnSend = dialogCancelFriendRequest.findViewById(R.id.btnPositive);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webServiceCancelFriendRequest(dialogCancelFriendRequest, strFriendID);
            }
        });

        Button btnReject = dialogCancelFriendRequest.findViewById(R.id.btnNegative);

        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCancelFriendRequest.dismiss();
            }
        });
    }

    //method for Cancel Friend Request
    private void webServiceCancelFriendRequest(final Dialog dialogCancelFriendRequest, String strFriendID) {
        // Shows both a progress dialog and the swipe spinner while the call runs, and stops both
        // on reply or failure. Success switches the buttons to add friend and friends_options to
        // "no_friends". Any reply with a body closes the confirmation dialog; a network failure
        // leaves it open with an error toast.
        RippleProgressDialog pDialog = new RippleProgressDialog(getActivity());
        pDialog.show();
        mSwipeRefreshLayout.setRefreshing(true);
        try {
            ApiClient.getApiInterfaceWithHeader(getActivity()).cancelFriendRequest("cancel-friend-request",
                    toRequestBody(MyApplication.getAppPref().getUserID() + ""), toRequestBody(strFriendID)).enqueue(new Callback<CancelFriendRequest>() {
                @Override
                public void onResponse(Call<CancelFriendRequest> call, Response<CancelFriendRequest> response) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (response.body() != null) {
                        CancelFriendRequest cancelFriendRequest = response.body();

                        if (cancelFriendRequest.getSuccess() == 1) {
                            Toast.makeText(getActivity(), cancelFriendRequest.getMessage(), Toast.LENGTH_SHORT).show();
                            tvFriendsOptions.setText("Add Friend");
                            tvFriendsOptions.setVisibility(View.VISIBLE);
                            friends_options = "no_friends";
                            relativeChat.setVisibility(View.INVISIBLE);
                            txtMeUserName.setVisibility(View.INVISIBLE);
                            if (!isFollow) {
                                relativeAllPost.setVisibility(View.INVISIBLE);
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            if (cancelFriendRequest.getSuccess() == -2) {
                                CommonUtils.forceLogout(getActivity());
                            }

                            else if (cancelFriendRequest.getSuccess() == -1) {
                                Toast.makeText(getActivity(), cancelFriendRequest.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        dialogCancelFriendRequest.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<CancelFriendRequest> call, Throwable t) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(mActivity, R.string.messageRequestFailure, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //method for Accept And Reject Friend Request
    private void webServiceAcceptAndRejectFriendRequest(final Dialog dialogFriendRequest, String strFriendID, String value, String status, String category_id) {
        // Generic accept or reject call; value, status and category_id go to the server as given,
        // and this class calls it only for "Reject" with an empty value and category. Success
        // closes the dialog and sets "no_friends"; -1 closes it with the server message; -2 forces
        // a logout; a network failure leaves it open.
        RippleProgressDialog pDialog = new RippleProgressDialog(getActivity());
        pDialog.show();
        mSwipeRefreshLayout.setRefreshing(true);
        try {
            ApiClient.getApiInterfaceWithHeader(getActivity()).acceptRejectFriendRequest("accept-reject-friend",
                    toRequestBody(MyApplication.getAppPref().getUserID() + ""), toRequestBody(strFriendID),
                    toRequestBody(value), toRequestBody(status), toRequestBody(category_id)).enqueue(new Callback<AcceptRejectFriend>() {
                @Override
                public void onResponse(Call<AcceptRejectFriend> call, Response<AcceptRejectFriend> response) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (response.body() != null) {
                        AcceptRejectFriend acceptRejectFriend = response.body();

                        if (acceptRejectFriend.getSuccess() == 1) {
                            Toast.makeText(getActivity(), acceptRejectFriend.getMessage(), Toast.LENGTH_SHORT).show();
                            dialogFriendRequest.dismiss();
                            tvFriendsOptions.setText("Add Friend");
                            tvFriendsOptions.setVisibility(View.VISIBLE);
                            relativeChat.setVisibility(View.INVISIBLE);
                            txtMeUserName.setVisibility(View.INVISIBLE);
                            relativeAllPost.setVisibility(View.INVISIBLE);
                            friends_options = "no_friends";
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            if (acceptRejectFriend.getSuccess() == -2) {
                                CommonUtils.forceLogout(getActivity());
                            }

                            else if (acceptRejectFriend.getSuccess() == -1) {
                                dialogFriendRequest.dismiss();
                                Toast.makeText(getActivity(), acceptRejectFriend.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<AcceptRejectFriend> call, Throwable t) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(mActivity, R.string.messageRequestFailure, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //method for unfriend
    private void webServiceUnfriend(final Dialog dialogRemoveFromFriend, String strFriendID) {
        // Unfriend call. Success closes the dialog, shows add friend and sets "no_friends", hiding
        // the all-post button only when the viewer does not follow; -1 and -2 both close the
        // dialog and force a logout, with -1 also showing the message.
        RippleProgressDialog pDialog = new RippleProgressDialog(getActivity());
        pDialog.show();
        mSwipeRefreshLayout.setRefreshing(true);
        try {
            ApiClient.getApiInterfaceWithHeader(getActivity()).unFriendRequest("unfriend",
                    toRequestBody(MyApplication.getAppPref().getUserID() + ""), toRequestBody(strFriendID)).enqueue(new Callback<Unfriend>() {
                @Override
                public void onResponse(Call<Unfriend> call, Response<Unfriend> response) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (response.body() != null) {
                        Unfriend mBlockUnblockUser = response.body();

                        if (mBlockUnblockUser.getSuccess() == 1) {
                            Toast.makeText(getActivity(), mBlockUnblockUser.getMessage(), Toast.LENGTH_SHORT).show();
                            dialogRemoveFromFriend.dismiss();
                            tvFriendsOptions.setText("Add Friend");
                            tvFriendsOptions.setVisibility(View.VISIBLE);
                            relativeChat.setVisibility(View.INVISIBLE);
                            txtMeUserName.setVisibility(View.INVISIBLE);
                            if (!isFollow) {
                                relativeAllPost.setVisibility(View.INVISIBLE);
                            }
                            friends_options = "no_friends";
                        } else {
                            if (mBlockUnblockUser.getSuccess() == -2) {
                                dialogRemoveFromFriend.dismiss();
                                CommonUtils.forceLogout(getActivity());
                            }

                            else if (mBlockUnblockUser.getSuccess() == -1) {
                                CommonUtils.forceLogout(getActivity());
                                dialogRemoveFromFriend.dismiss();
                                Toast.makeText(getActivity(), mBlockUnblockUser.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Unfriend> call, Throwable t) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(mActivity, R.string.messageRequestFailure, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.imgMeProfilePicture, R.id.imgMeCoverImage})
    public void onClickProfile(View v) {
        if (CommonUtils.isNetworkAvailable(getContext())) {
            String imageUrl = "";
            int id = v.getId();
            if (id == R.id.imgMeCoverImage) //cover image
            {
                imageUrl = strCoverImageURL;
            } else if (id == R.id.imgMeProfilePicture) {
                imageUrl = strProfilePicURL;
            }

            Intent i = new Intent(getActivity(), FullScreenMediaViewActivity.class);
            i.putExtra("_imageURL", imageUrl);
            i.putExtra("_messageTime", "");
            i.putExtra("_messageType", "image");
            i.putExtra("_videoURL", "");
            i.putExtra("_messageUserName", "");
            startActivity(i);


        } else {
            Toast.makeText(mActivity, "Internet connection is not available.", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Follow or unfollow by the logged-in user; status is the button text. On success the text
     * flips: "follow" becomes "unfollow" and any other text becomes "follow". -1 and -2 force a
     * logout; a failure only closes the progress dialog.
     */
    private void webServiceForFollowUnFollowUser(String otherUserId, String status) {
        RippleProgressDialog pDialog = new RippleProgressDialog(mActivity);
        pDialog.show();
        try {
            ApiClient.getApiInterfaceWithHeader(mContext).followUnFollowUser(toRequestBody(intLoginUserID + ""), toRequestBody(otherUserId), toRequestBody(status)).enqueue(new Callback<CommonModel>() {
                @Override
                public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();

                    if (response.body() != null) {
                        CommonModel commonModel = response.body();
                        if (commonModel.getSuccess() == 1) {
                            Toast.makeText(mActivity, commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                            tvFollowUnFollowUser.setText(status.equalsIgnoreCase("follow") ? "unfollow" : "follow");


                        } else {
                            if (commonModel.getSuccess() == -2) {
                                CommonUtils.forceLogout(mActivity);
                            }

                            else if (commonModel.getSuccess() == -1) {
                                CommonUtils.forceLogout(mActivity);
                                Toast.makeText(mActivity, commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonModel> call, Throwable t) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
