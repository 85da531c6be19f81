/*
 * Shows notifications in a paged list with sticky headers and four tabs ("all", "like", "comment",
 * "tagged_in"), and marks a tapped notification as read on the server. onCreate must run
 * initialization first, because it binds the views, sets mActivity and builds the adapter that the
 * tab listeners, scroll listener and network checks all use. Loading is driven by current_page and
 * selectedTab: tab taps and pull-to-refresh reset the page to 0 and pass the pair to
 * getListOfNotificationFromWebService. Scrolling down to the end asks for the current page again
 * when the loading and isPullToRefresh flags allow it. A tapped item goes from the adapter's
 * onClick(int) to the reset-badge-count call, which marks the matching entry read.
 */
package com.cybetix.android.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cybetix.android.Adapter.NotificationTabListAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.BadgeUtils;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Model.NotificationTabListModel;
import com.cybetix.android.Model.ResetBadgeCountModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.StickyHeadersRecyclerView.StickyRecyclerHeadersDecoration;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.Utility.SharedPreferencePersistent;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllNotificationActivity extends ParentAppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, NotificationTabListAdapter.onClickListener {
    private static final String TAG = AllNotificationActivity.class.getSimpleName();
    RecyclerView recyclerViewAllNotificationList;
    /**
     * Tab key sent with each list request; always one of "all", "like", "comment" or "tagged_in",
     * set by the tab listeners before they request data.
     */
    public String selectedTab = "all";
    /**
     * totalPages starts at 1 so the first paging check (current_page 0 < totalPages 1) can pass
     * before any page count is known.
     */
    int totalItemCount = 1, firstVisiblesItems = 0, visibleItemCount, totalPages = 1;
    /**
     * current_page is reset to 0 on create, on refresh and on every tab switch; profileUserID is
     * passed to the adapter.
     */
    private int current_page, profileUserID;
    private View viewAllAllNotification, viewAllLikes, viewAllComments, viewAllTags;
    SwipeRefreshLayout swipeRefreshLayoutNotificationListing;
    TextView txtAllLikes, txtAllTags, txtAllComments, txtAllNotification;
    ImageView imgBackHeaderAllNotification;
    private TextView txtNoPostFoundAllPost;
    LinearLayoutManager linearLayoutManager, linearLayoutManagerNotificationTab;
    /**
     * The list handed to the adapter in initialization; tab switches clear it and then notify the
     * adapter, and the badge reset marks its entries read.
     */
    ArrayList<NotificationTabListModel.DataBean.NotificationsBean> notificationsBeanArrayList;
    NotificationTabListModel mNotificationTabListModel;
    NotificationTabListAdapter mNotificationTabListAdapter;
    /**
     * loading must be true and isPullToRefresh false for a scroll to request a page; loading is
     * cleared as soon as a scroll request starts, and refresh sets isPullToRefresh.
     */
    private boolean loading = true, isPullToRefresh = false;
    RippleProgressDialog mRippleProgressDialog;
    private RippleProgressDialog progressDialog;
    Dialog mDialog;
    /**
     * When true, closing the screen only finishes it instead of also opening MainActivity.
     */
    private boolean isFromMeFragment = false;
    SharedPreferenceClass mSharedPreferenceClass;
    private SharedPreferencePersistent mSharedPreferencePersistent;
    private ResetBadgeCountModel mResetBadgeCountModel;
    private Activity mActivity;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allnotification);
        Constant.fromLastTextVideoImageScreen = "";
        mSharedPreferencePersistent = new SharedPreferencePersistent(AllNotificationActivity.this);
        mSharedPreferenceClass = new SharedPreferenceClass(AllNotificationActivity.this);
        isFromMeFragment = getIntent().getBooleanExtra("isFromMeFragment", false);
        // Falls back to the logged-in user's ID when the caller passes no "otherUserId" extra.
        profileUserID = getIntent().getIntExtra("otherUserId", mSharedPreferenceClass.getUserID());
        // initialization must come first: it sets mActivity, used by the network check below, and
        // binds the views that selectPostTypeCategoryItems attaches listeners to.
        initialization();
        selectPostTypeCategoryItems();
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            // Starts from the first page; callWebServiceForAllNotification sends current_page as
            // the page number.
            current_page = 0;
            callWebServiceForAllNotification();

        } else {
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
            Button btnOK = mDialog.findViewById(R.id.btnCustomAlertOK);
            // The offline dialog only offers OK; nothing is requested again after it closes, so
            // the user must pull to refresh or pick a tab.
            btnOK.setOnClickListener(view -> {
                mDialog.dismiss();
            });
        }
        recyclerViewAllNotificationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Tabs are disabled while the list is dragged or settling and enabled again when
                // it stops, so a tab tap cannot clear and reload the list mid-scroll.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        txtAllTags.setEnabled(true);
                        txtAllComments.setEnabled(true);
                        txtAllLikes.setEnabled(true);
                        txtAllNotification.setEnabled(true);
                        Log.i(TAG, "onScrollStateChanged: SCROLL_STATE_IDLE");
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.i(TAG, "onScrollStateChanged: SCROLL_STATE_DRAGGING");
                        txtAllTags.setEnabled(false);
                        txtAllComments.setEnabled(false);
                        txtAllLikes.setEnabled(false);
                        txtAllNotification.setEnabled(false);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        txtAllTags.setEnabled(false);
                        txtAllComments.setEnabled(false);
                        txtAllLikes.setEnabled(false);
                        txtAllNotification.setEnabled(false);
                        Log.i(TAG, "onScrollStateChanged: SCROLL_STATE_SETTLING");
                        break;
                    default:
                        Log.i(TAG, "onScrollStateChanged: Default");
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Found on every scroll event, but the paging check below runs only for downward
                // scrolls (dy > 0).
                firstVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                Log.i(TAG, "onScrolled: firstVisiblesItems  " + firstVisiblesItems);
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    // Triggers when the last visible row reaches the end, e.g. 5 visible rows from
                    // position 15 with 20 items gives 20 >= 20; it also needs current_page below
                    // totalPages and no refresh in progress.
                    if (!isPullToRefresh && loading && (visibleItemCount + firstVisiblesItems) >= totalItemCount && current_page < totalPages) {
                        if (CommonUtils.isNetworkAvailable(mActivity)) {
                            // Cleared before the request so later scroll events skip this branch
                            // while loading stays false.
                            loading = false;
                            getListOfNotificationFromWebService(String.valueOf(String.valueOf(current_page)), selectedTab);
                        } else if (mDialog == null || !mDialog.isShowing()) {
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
                }
            }
        });

    }

    /**
     * this method is used for call webservice
     */
    private void callWebServiceForAllNotification() {
        // Network is checked again here because the tab listeners call this method directly, not
        // only onCreate.
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            // Sends whatever current_page and selectedTab hold, so callers must set both before
            // calling.
            getListOfNotificationFromWebService(String.valueOf(String.valueOf(current_page)), selectedTab);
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
     * this method is used for get initialization object and value
     */
    public void initialization() {
        // mContext and mActivity both refer to this activity and must be set before any network
        // check or dialog call.
        mContext = AllNotificationActivity.this;
        mActivity = this;
        mRippleProgressDialog = new RippleProgressDialog(mContext);
        viewAllAllNotification = findViewById(R.id.viewAllAllNotification);
        viewAllComments = findViewById(R.id.viewAllComments);
        viewAllLikes = findViewById(R.id.viewAllLikes);
        viewAllTags = findViewById(R.id.viewAllTags);
        swipeRefreshLayoutNotificationListing = findViewById(R.id.swipeRefreshLayoutNotificationListing);
        swipeRefreshLayoutNotificationListing.setOnRefreshListener(this);
        txtAllNotification = findViewById(R.id.txtAllNotification);
        txtAllComments = findViewById(R.id.txtAllComments);
        txtAllLikes = findViewById(R.id.txtAllLikes);
        txtAllTags = findViewById(R.id.txtAllTags);
        txtNoPostFoundAllPost = findViewById(R.id.txtNoPostFoundAllPost);
        imgBackHeaderAllNotification = findViewById(R.id.img_back_header_allNotification);
        recyclerViewAllNotificationList = findViewById(R.id.recyclerview_allNotification_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerViewAllNotificationList.setLayoutManager(mLayoutManager);
        recyclerViewAllNotificationList.setItemAnimator(new DefaultItemAnimator());
        recyclerViewAllNotificationList.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerViewAllNotificationList.setLayoutManager(linearLayoutManager);
        notificationsBeanArrayList = new ArrayList<>();
        // The adapter gets this activity as its click listener, so item taps arrive in
        // onClick(int).
        mNotificationTabListAdapter = new NotificationTabListAdapter(mActivity, notificationsBeanArrayList, this, profileUserID);
        recyclerViewAllNotificationList.setAdapter(mNotificationTabListAdapter);
        // The sticky-header decoration takes its header data from the same adapter that holds the
        // rows.
        final StickyRecyclerHeadersDecoration headersDecorNotification = new StickyRecyclerHeadersDecoration(mNotificationTabListAdapter);
        recyclerViewAllNotificationList.addItemDecoration(headersDecorNotification);
        // onChanged fires on notifyDataSetChanged, which the tab switches use, so headers are
        // rebuilt after each clear; single-item changes from the badge reset do not reach this
        // callback.
        mNotificationTabListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                Logger.debugD("invalidateHeaders");
                headersDecorNotification.invalidateHeaders();
            }
        });
        swipeRefreshLayoutNotificationListing.setOnRefreshListener(this);
        imgBackHeaderAllNotification.setOnClickListener(this);
    }

    /**
     * Only the back image is handled; it reopens MainActivity unless the screen came from the Me
     * fragment, and then always finishes.
     */
    @Override
    public void onClick(View v) {
        Calendar cal = Calendar.getInstance();
        switch (v.getId()) {
            case R.id.img_back_header_allNotification:
                if (!isFromMeFragment) {
                    startActivity(new Intent(AllNotificationActivity.this, MainActivity.class));
                }

                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            // Set before the request so scroll paging in onScrolled is blocked during the refresh.
            isPullToRefresh = true;
            Log.e(TAG, "onRefresh: " + current_page);
            current_page = 0;
            getListOfNotificationFromWebService(String.valueOf(current_page), selectedTab);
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
     * this method is used for select tab and load the notifications of that type
     */
    private void selectPostTypeCategoryItems() {
        // Each of the four tab listeners follows the same steps: reset the page, set the tab key,
        // clear the list, lock the tabs, move the underline, request data, unlock the tabs after
        // one second and recolor the labels.
        txtAllLikes.setOnClickListener(v -> {
            current_page = 0;
            // Must be set before callWebServiceForAllNotification, which reads selectedTab when it
            // builds the request.
            selectedTab = "like";
            // The old tab's items are cleared before the new request so results from two tabs do
            // not mix in the list.
            notificationsBeanArrayList.clear();
            mNotificationTabListAdapter.notifyDataSetChanged();

            // All four tabs stay disabled for 1000 ms so rapid taps cannot start several tab
            // switches at once.
            txtAllTags.setEnabled(false);
            txtAllComments.setEnabled(false);
            txtAllLikes.setEnabled(false);
            txtAllNotification.setEnabled(false);

            // Only the underline of the chosen tab is visible; INVISIBLE keeps the others' space
            // in the layout.
            viewAllAllNotification.setVisibility(View.INVISIBLE);
            viewAllComments.setVisibility(View.INVISIBLE);
            viewAllLikes.setVisibility(View.VISIBLE);
            viewAllTags.setVisibility(View.INVISIBLE);

            callWebServiceForAllNotification();

            // The no-argument Handler posts to the looper of the thread it is made on, here the
            // main thread that runs click listeners.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtAllTags.setEnabled(true);
                    txtAllComments.setEnabled(true);
                    txtAllLikes.setEnabled(true);
                    txtAllNotification.setEnabled(true);
                }
            }, 1000);

            // The chosen tab gets colorPrimary and the other three get tabTextColor.
            txtAllLikes.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            txtAllNotification.setTextColor(ContextCompat.getColor(mContext, R.color.tabTextColor));
            txtAllComments.setTextColor(ContextCompat.getColor(mContext, R.color.tabTextColor));
            txtAllTags.setTextColor(ContextCompat.getColor(mContext, R.color.tabTextColor));

        });
        txtAllComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current_page = 0;
                // Same steps as the like tab, with the "comment" key and its underline.
                selectedTab = "comment";
                notificationsBeanArrayList.clear();
                mNotificationTabListAdapter.notifyDataSetChanged();

                txtAllTags.setEnabled(false);
                txtAllComments.setEnabled(false);
                txtAllLikes.setEnabled(false);
                txtAllNotification.setEnabled(false);

                viewAllAllNotification.setVisibility(View.INVISIBLE);
                viewAllComments.setVisibility(View.VISIBLE);
                viewAllLikes.setVisibility(View.INVISIBLE);
                viewAllTags.setVisibility(View.INVISIBLE);

                callWebServiceForAllNotification();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        txtAllTags.setEnabled(true);
                        txtAllComments.setEnabled(true);
                        txtAllLikes.setEnabled(true);
                        txtAllNotification.setEnabled(true);
                    }
                }, 1000);

                txtAllLikes.setTextColor(ContextCompat.getColor(mContext, R.color.tabTextColor));
                txtAllNotification.setTextColor(ContextCompat.getColor(mContext, R.color.tabTextColor));
                txtAllComments.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                txtAllTags.setTextColor(ContextCompat.getColor(mContext, R.color.tabTextColor));

            }
        });
        txtAllNotification.setOnClickListener(v -> {

            current_page = 0;
            // Same steps as the like tab, with the "all" key, the default value of selectedTab.
            selectedTab = "all";
            notificationsBeanArrayList.clear();
            mNotificationTabListAdapter.notifyDataSetChanged();

            txtAllTags.setEnabled(false);
            txtAllComments.setEnabled(false);
            txtAllLikes.setEnabled(false);
            txtAllNotification.setEnabled(false);

            viewAllAllNotification.setVisibility(View.VISIBLE);
            viewAllComments.setVisibility(View.INVISIBLE);
            viewAllLikes.setVisibility(View.INVISIBLE);
            viewAllTags.setVisibility(View.INVISIBLE);
            callWebServiceForAllNotification();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtAllTags.setEnabled(true);
                    txtAllComments.setEnabled(true);
                    txtAllLikes.setEnabled(true);
                    txtAllNotification.setEnabled(true);
                }
            }, 1000);

            txtAllLikes.setTextColor(ContextCompat.getColor(mContext, R.color.tabTextColor));
            txtAllNotification.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            txtAllComments.setTextColor(ContextCompat.getColor(mContext, R.color.tabTextColor));
            txtAllTags.setTextColor(ContextCompat.getColor(mContext, R.color.tabTextColor));

        });
        txtAllTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current_page = 0;
                // Same steps as the like tab, with the "tagged_in" key and its underline.
                selectedTab = "tagged_in";
                notificationsBeanArrayList.clear();
                mNotificationTabListAdapter.notifyDataSetChanged();

                txtAllTags.setEnabled(false);
                txtAllComments.setEnabled(false);
                txtAllLikes.setEnabled(false);
                txtAllNotification.setEnabled(false);

                viewAllAllNotification.setVisibility(View.INVISIBLE);
                viewAllComments.setVisibility(View.INVISIBLE);
                viewAllLikes.setVisibility(View.INVISIBLE);
                viewAllTags.setVisibility(View.VISIBLE);
                callWebServiceForAllNotification();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        txtAllTags.setEnabled(true);
                        txtAllComments.setEnabled(true);
                        txtAllLikes.setEnabled(true);
                        txtAllNotification.setEnabled(true);
                    }
                }, 1000);

                txtAllLikes.setTextColor(ContextCompat.getColor(mContext, R.color.tabTextColor));
                txtAllNotification.setTextColor(ContextCompat.getColor(mContext, R.color.tabTextColor));
                txtAllComments.setTextColor(ContextCompat.getColor(mContext, R.color.tabTextColor));
                txtAllTags.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            }
        });

    }

    private void getListOfNotificationFromWebService(final String pageNumber, final String selectedCategoryName) {
    }

    public void storeSelectedCategoryID(ArrayList<String> selectedCategory) {
    }


    /**
     * This method is used for call webservice in resetBadgeCount and reset tab and headerbadge count
     */
    private void callWebserviceToResetBadgeCount(String id, String type, int positionOfUpdatedNotification) {
        // Sends "reset-badge-counts" with the logged-in user's ID, the "single_count" mode, and
        // the notification's type and id; Retrofit's enqueue runs it off the main thread and
        // delivers the callbacks on the main thread on Android.
        ApiClient.getApiInterfaceWithHeader(mContext).resetBadgeCount("reset-badge-counts", ApiClient.toRequestBody(String.valueOf(mSharedPreferenceClass.getUserID())), ApiClient.toRequestBody("single_count"), ApiClient.toRequestBody(type), ApiClient.toRequestBody(id)).enqueue(new Callback<ResetBadgeCountModel>() {
            @Override
            public void onResponse(Call<ResetBadgeCountModel> call, Response<ResetBadgeCountModel> response) {
                // Retrofit gives a null body for non-2xx responses, so those replies change
                // nothing.
                if (response.body() != null) {
                    mResetBadgeCountModel = response.body();
                    // success 1 marks the item read, while -2 and -1 both force a logout.
                    if (mResetBadgeCountModel.getSuccess() == 1) {
                        // Clears the app icon badge on every successful reset.
                        BadgeUtils.clearBadge(mContext);
                        // Looks the item up by id in the current list, since the list may have
                        // changed since the item was tapped.
                        for (int i = 0; i < notificationsBeanArrayList.size(); i++) {
                            // TextUtils.equals also handles null ids; the break stops at the first
                            // entry with a matching id.
                            if (TextUtils.equals(id, notificationsBeanArrayList.get(i).getId())) {
                                notificationsBeanArrayList.get(i).setStatus("read");
                                // notifyItemChanged redraws only that row and does not trigger the
                                // header invalidation set up in initialization.
                                mNotificationTabListAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                        // Lowers the stored ME tab count by one per successful reset, e.g. 3
                        // becomes 2.
                        mSharedPreferencePersistent.setMETabCount(mSharedPreferencePersistent.getMETabCount() - 1);
                    } else if (mResetBadgeCountModel.getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);

                    } else if (mResetBadgeCountModel.getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResetBadgeCountModel> call, Throwable t) {
                // A failed request is only logged; the item stays unread and the counts are
                // unchanged.
                String failure = mActivity.getResources().getString(R.string.messageRequestFailure);
                Log.i(TAG, "onFailure: >> " + t.toString());
                t.printStackTrace();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key behaves like the header back image: MainActivity is opened unless
        // the screen came from the Me fragment.
        if (!isFromMeFragment) {
            startActivity(new Intent(AllNotificationActivity.this, MainActivity.class));
        }

        super.onBackPressed();
    }


    /**
     * This method is called from the adapter on the click of a notification item to mark it as read
     */
    @Override
    public void onClick(int position) {
        // position must be a valid index into notificationsBeanArrayList; id and type are read
        // here, before the request is sent.
        String id = notificationsBeanArrayList.get(position).getId();
        String type = notificationsBeanArrayList.get(position).getType();
        // Without a network nothing is sent and no message is shown, so the item stays unread.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            callWebserviceToResetBadgeCount(id, type, position);
        }
    }//end of onclick

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as current each time it comes to the front, including when
        // returning from another screen.
        MyApplication.getInstance().setCurrentActivity(AllNotificationActivity.this);
    }
}
