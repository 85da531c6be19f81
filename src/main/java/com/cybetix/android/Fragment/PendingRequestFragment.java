/*
 * Shows two lists, pending friend requests and friend-request notifications, filling them first
 * from cached responses and then from the server through asynchronous Retrofit calls. onCreateView
 * wires views and adapters, restores cached data, and, when the network is up, requests the first
 * pending page, the category list and the first notification page. Each response stores paging
 * state (next page index and an is-next flag), toggles headers and "see more" links, caches page
 * 0, and pushes items into both a backing list and its adapter. Pull-to-refresh, accepting through
 * the category dialog and rejecting through a confirmation dialog all reload pending requests from
 * page 0. A success code of 1 means success, and -1 or -2 usually forces logout. The
 * isPullToRefresh flag is shared by both list callbacks.
 */
package com.cybetix.android.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cybetix.android.ActivityDialog.CategorySelectionDialog;
import com.cybetix.android.Adapter.NotificationPendingRequestAdapter;
import com.cybetix.android.Adapter.PendingRequestAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.BadgeUtils;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.CategorySelectionCallback;
import com.cybetix.android.Interface.PendingRequestAdapterListener;
import com.cybetix.android.Model.AcceptRejectFriend;
import com.cybetix.android.Model.CategorySelection;
import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.Model.NotificationTabListModel;
import com.cybetix.android.Model.PendingRequestModel;
import com.cybetix.android.Model.ResetBadgeCountModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.ResponseDataUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.kotlinDataModel.InitialNotificationCount;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/*
 *This class calls web services and gets response from the server for Pending and recent notification
 * also uses adapter to populate response data
*/
public class PendingRequestFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, PendingRequestAdapterListener {

    private static final String TAG = "PendingRequestFragment";
    RecyclerView recyclerViewRecentNotification;
    NotificationPendingRequestAdapter mNotificationTabListAdapter;
    NotificationTabListModel mNotificationTabListModel;
    SwipeRefreshLayout swipeRefreshLayoutNotificationListing;
    TextView txtSeemoreFriendRequest;
    TextView txtSeemoreRequestNotification;
    ArrayList<NotificationTabListModel.DataBean.NotificationsBean> notificationsBeanArrayList;
    LinearLayoutManager linearLayoutManagerAcceptedRequest;
    RecyclerView recyclerViewNotificationList;
    private EditText etPopupProfileUserNote;
    ArrayList<PendingRequestModel.DataBean.FriendsBean> pendingRequestModelArrayList;
    Dialog mDialog;
    LinearLayoutManager linearLayoutManagerPendingRequest;
    PendingRequestModel mPendingRequestModel;
    PendingRequestAdapter mPendingRequestAdapter;
    AcceptRejectFriend mAcceptRejectFriend;
    private Dialog dialogCancelFriendRequest;
    SharedPreferenceClass mSharedPreferenceClass;
    int totalItemCount = 1, visibleItemCount, firstVisiblesItems =0, totalPages = 1;
    /**
     * Total page counts copied from each list's latest response, taken from its first data
     * element.
     */
    private int pending_request_total_page, request_notification_total_page;
    private ResetBadgeCountModel mResetBadgeCountModel;
    /**
     * Hold the server's is_next_page string, compared case-insensitively with "TRUE"; a "see more"
     * link only fires a request while its flag matches.
     */
    String pending_request_is_next_page = "TRUE", request_notification_is_next_page = "TRUE";
    private RippleProgressDialog progressDialog;
    private Activity mActivity;
    private Context mContext;
    private View mView;
    TextView txt_header_friend_request;
    TextView txt_header_request_notification;
    private FeaturedProfile featuredProfile;
    private ArrayList<FeaturedProfile.DataEntity> arrayCategoryList = new ArrayList<>();
    private boolean loading = true;
    /**
     * Set by onRefresh and cleared by whichever list callback succeeds or fails first; while true,
     * the pending load shows the swipe spinner and its response empties the lists before
     * refilling.
     */
    private boolean isPullToRefresh = false;
    /**
     * current_page is always reset to 0 before a reload after accept or reject; the other two hold
     * the next page index returned by the server and start at 0 for the first load.
     */
    private int current_page = 0, pending_request_current_page = 0, request_notification_current_page = 0;

    /**
     * Set from the cache in setOfflineData; a cached empty string still counts as available.
     */
    private boolean isFriendDataAvailable = false;
    /**
     * When false, the notification load shows the blocking progress dialog, because nothing cached
     * is on screen yet.
     */
    private boolean isNotificationDataAvailable = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme is applied here, before onCreateView inflates the layout, so the views pick it up.
        CommonUtils.setTheme(getContext());
    }

    /*This method calls at the time of fragment creation*/
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_pending_notification, container, false);
        // Must run before setOfflineData, which fills the lists and notifies the adapters created
        // here.
        initialization(mView);
        setOfflineData();

        if(CommonUtils.isNetworkAvailable(mActivity))
        {
            // The pending page index is still 0 here, so this requests the first page.
            getPendingRequestFromWebService(String.valueOf(pending_request_current_page));

            webserviceCategoryList();

            // The "accept_friend_request" action type selects which notifications the server
            // returns.
            getListOfNotificationFromWebService(String.valueOf(request_notification_current_page), "accept_friend_request");
        }
        else
        {
            // Offline: the cached lists stay on screen and only a one-button notice is shown.
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
            Button btnCustomAlertOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
            btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
        return mView;
    }

    /**
     * Initialization of the widgets
     * @param view
     */
    private void initialization(View view) {
        mActivity = getActivity();
        // Both context fields hold the host activity and are reused by every later call and
        // callback.
        mContext = getActivity();
        progressDialog = new RippleProgressDialog(mActivity);
        mSharedPreferenceClass = new SharedPreferenceClass(mContext);
        txtSeemoreFriendRequest = view.findViewById(R.id.txtSeemoreFriendRequest);
        txtSeemoreRequestNotification = view.findViewById(R.id.txtSeemoreRequestNotification);
        etPopupProfileUserNote = (EditText) view.findViewById(R.id.etPopupProfileUserNote);
        txt_header_friend_request = (TextView) view.findViewById(R.id.txt_header_friend_request);
        txt_header_request_notification = (TextView) view.findViewById(R.id.txt_header_request_notification);
        // Requests the page whose index the last pending response gave as next; that response
        // clears the list before adding, so a new page replaces the shown items rather than
        // appending to them.
        txtSeemoreFriendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pending_request_is_next_page.equalsIgnoreCase("TRUE"))
                {
                    getPendingRequestFromWebService(""+pending_request_current_page);
                }

            }
        });

        // Loads the next notification page only while the server reported that one exists.
        txtSeemoreRequestNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (request_notification_is_next_page.equalsIgnoreCase("TRUE")) {
                    getListOfNotificationFromWebService(String.valueOf(request_notification_current_page), "accept_friend_request");
                }
            }
        });
        recyclerViewNotificationList = view.findViewById(R.id.recyclerViewNotificationList);
        // The layout manager is set three times; the last one, linearLayoutManagerPendingRequest,
        // is the one in use.
        recyclerViewNotificationList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewNotificationList.setItemAnimator(new DefaultItemAnimator());
        recyclerViewNotificationList.setHasFixedSize(true);
        recyclerViewNotificationList.setLayoutManager(new LinearLayoutManager(mContext));
        linearLayoutManagerPendingRequest = new LinearLayoutManager(mActivity);
        recyclerViewNotificationList.setLayoutManager(linearLayoutManagerPendingRequest);

        recyclerViewRecentNotification = view.findViewById(R.id.recyclerViewRecentNotification);
        // The same applies here: linearLayoutManagerAcceptedRequest is the layout manager that
        // remains.
        recyclerViewRecentNotification.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewRecentNotification.setItemAnimator(new DefaultItemAnimator());
        recyclerViewRecentNotification.setHasFixedSize(true);
        recyclerViewRecentNotification.setLayoutManager(new LinearLayoutManager(mContext));
        linearLayoutManagerAcceptedRequest = new LinearLayoutManager(mActivity);
        recyclerViewRecentNotification.setLayoutManager(linearLayoutManagerAcceptedRequest);

        // Created before the adapter below, which receives this same list instance.
        pendingRequestModelArrayList = new ArrayList<>();
        recyclerViewNotificationList.setVisibility(View.VISIBLE);
        recyclerViewRecentNotification.setVisibility(View.VISIBLE);

        swipeRefreshLayoutNotificationListing = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayoutNotificationListing);
        swipeRefreshLayoutNotificationListing.setOnRefreshListener(this);

        // Passing this fragment as the listener routes confirm and reject taps back to
        // onClickConfirm and onClickReject.
        mPendingRequestAdapter = new PendingRequestAdapter(getActivity(), this, pendingRequestModelArrayList);
        recyclerViewNotificationList.setAdapter(mPendingRequestAdapter);
        notificationsBeanArrayList = new ArrayList<>();

        mNotificationTabListAdapter = new NotificationPendingRequestAdapter(mActivity, notificationsBeanArrayList);
        recyclerViewRecentNotification.setAdapter(mNotificationTabListAdapter);
    }

    /**
     * Restores the last cached category list, pending page 0 and notification page 0, so the
     * screen has content before any network reply.
     */
    private void setOfflineData() {
        /*offline data*/
        String response = ResponseDataUtils.getInstance(mContext).getResponseFromTextFile(Constant.DATA_LIST_OF_CATEGORY);
        // Categories are restored so the accept dialog can offer them even when the category
        // request fails or hasn't returned yet.
        if (response != null && !response.isEmpty()) {
            FeaturedProfile mCategoryResponse = new Gson().fromJson(response, FeaturedProfile.class);
            arrayCategoryList.clear();
            arrayCategoryList.addAll(mCategoryResponse.getData());
        }

        String responsePendingRequest = ResponseDataUtils.getInstance(getActivity()).getResponseFromTextFile(Constant.PENDING_REQUESTS);

        // Three cases: non-empty text is parsed and shown; an empty string counts as available but
        // shows nothing; null means no cache.
        if (responsePendingRequest != null && !responsePendingRequest.isEmpty()) {
            isFriendDataAvailable = true;

            mPendingRequestModel = new Gson().fromJson(responsePendingRequest, PendingRequestModel.class);

            // setFlagAndTime adds the parsed friends to both the list and the adapter; the notify
            // below redraws them.
            setFlagAndTime();

            mPendingRequestAdapter.notifyDataSetChanged();

        }else if (responsePendingRequest!= null && responsePendingRequest.isEmpty()){
            isFriendDataAvailable = true;
        }else {
            isFriendDataAvailable = false;
        }

        String responseNotification = ResponseDataUtils.getInstance(getActivity()).getResponseFromTextFile(Constant.NOTIFICATION_LISTS);

        // Only non-empty cached notifications are parsed; notificationListTimeNFlag needs at least
        // one data element.
        if (responseNotification != null && !responseNotification.isEmpty()){
            isNotificationDataAvailable = true;

            mNotificationTabListModel = new Gson().fromJson(responseNotification, NotificationTabListModel.class);
            notificationListTimeNFlag();
            mNotificationTabListAdapter.notifyDataSetChanged();
        }else {
            isNotificationDataAvailable = false;
        }
    }

    /*
        This function developed to get the pending request listing data from the server and populate it in the adapter class
    */
    private void getPendingRequestFromWebService(String requestedPageIndex) {

        // The swipe spinner appears only for pull-to-refresh; on the first load the progress
        // dialog is shown by the notification request instead.
        if(isPullToRefresh)
        {
            swipeRefreshLayoutNotificationListing.setVisibility(View.VISIBLE);
            swipeRefreshLayoutNotificationListing.setRefreshing(true);
            swipeRefreshLayoutNotificationListing.setColorSchemeResources(R.color.colorPrimary,R.color.colorAccent, R.color.actionBarDivider);
        }

        // Sends the user id and page index as request-body parts; Retrofit on Android delivers
        // both callbacks on the main thread, so views are touched directly.
        ApiClient.getApiInterfaceWithHeader(mContext).getPendingRequest("list-of-pending-requests", ApiClient.toRequestBody(String.valueOf(mSharedPreferenceClass.getUserID())), ApiClient.toRequestBody(String.valueOf(requestedPageIndex))).enqueue(new Callback<PendingRequestModel>() {
            @Override
            public void onResponse(Call<PendingRequestModel> call, Response<PendingRequestModel> response) {
                loading = true;

                // On pull-to-refresh, stop the spinner and drop the old items before the new page
                // arrives.
                if(isPullToRefresh)
                {
                    swipeRefreshLayoutNotificationListing.setRefreshing(false);
                    pendingRequestModelArrayList.clear();
                    mPendingRequestAdapter.clear();

                }
                else
                {
                    // The notification response may already have cleared isPullToRefresh, so the
                    // swipe spinner is stopped here as well.
                    swipeRefreshLayoutNotificationListing.setRefreshing(false);
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                }
                // Clickability turned off in onRefresh is switched back on here.
                recyclerViewNotificationList.setClickable(true);
                recyclerViewRecentNotification.setClickable(true);
                // A null body, such as an error HTTP status, leaves the spinner stopped and the
                // current items in place.
                if (response.body() != null) {
                    mPendingRequestModel = response.body();
                    if (mPendingRequestModel.getSuccess() == 1) {
                        // Cleared on every successful load, so each page, including a "see more"
                        // page, replaces what was shown.
                        pendingRequestModelArrayList.clear();
                        mPendingRequestAdapter.clear();
                        // Only page 0 is cached, so setOfflineData always restores the first page;
                        // the index is always numeric because callers build it with
                        // String.valueOf.
                        if(Integer.parseInt(requestedPageIndex)==0) {
                            ResponseDataUtils.getInstance(getActivity()).addDataToFile(Constant.PENDING_REQUESTS, mPendingRequestModel);
                        }


                        if(mPendingRequestModel.getData().size()>0)
                        {
                            txt_header_friend_request.setVisibility(View.VISIBLE);
                            // Paging fields come from the first data element; for example,
                            // total_pages 3 with next_page_index 1 and is_next_page "TRUE" shows
                            // the "see more" link, which will request page 1.
                            pending_request_total_page = mPendingRequestModel.getData().get(0).getTotal_pages();
                            pending_request_current_page = mPendingRequestModel.getData().get(0).getNext_page_index();
                            pending_request_is_next_page = mPendingRequestModel.getData().get(0).getIs_next_page();
                            if(pending_request_is_next_page.equalsIgnoreCase("TRUE"))
                            {
                                txtSeemoreFriendRequest.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                txtSeemoreFriendRequest.setVisibility(View.GONE);
                            }

                            // setFlagAndTime fills the just-cleared list and adapter with this
                            // page's friends.
                            setFlagAndTime();
                            mPendingRequestAdapter.notifyDataSetChanged();
                            Logger.debugE("Pending Request Array Size", ""+pendingRequestModelArrayList.size());
                            mPendingRequestAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            try {
                                // An empty data array hides the section header and empties the
                                // list.
                                txt_header_friend_request.setVisibility(View.GONE);
                                pendingRequestModelArrayList.clear();
                                mPendingRequestAdapter.notifyDataSetChanged();
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                if(getActivity() != null) {
                                    isAdded();
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Reset only on success code 1; with -1 or -2 the app logs out instead.
                        isPullToRefresh = false;
                    }
                    else if(mPendingRequestModel.getSuccess() == -2)
                    {
                        // Codes -2 and -1 both end the session here.
                        CommonUtils.forceLogout(mActivity);
                    }
                    else if(mPendingRequestModel.getSuccess() == -1)
                    {
                        CommonUtils.forceLogout(mActivity);
                    }
                }
            }

            @Override
            public void onFailure(Call<PendingRequestModel> call, Throwable t) {
                // On network failure the header is hidden, but the items already shown are kept.
                txt_header_friend_request.setVisibility(View.GONE);
                recyclerViewNotificationList.setClickable(true);
                recyclerViewRecentNotification.setClickable(true);
                if(isPullToRefresh)
                {
                    swipeRefreshLayoutNotificationListing.setRefreshing(false);
                }
                else
                {
                    swipeRefreshLayoutNotificationListing.setRefreshing(false);
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                }
                Log.i(TAG, "onFailure: >> " + t.toString());
                t.printStackTrace();
                isPullToRefresh = false;
            }
        });
    }

    /**
     * For each friend in the first data element, converts created_at from the server's UTC format
     * into a local display string and an older-or-recent flag, then appends all friends to both
     * the backing list and the adapter. Nothing happens when data is empty. It appends, so callers
     * clear first; with 3 friends, the loop runs 3 times and 3 items are added to each collection.
     */
    private void setFlagAndTime() {
        if (mPendingRequestModel.getData().size() > 0) {
            for (int i = 0; i< (mPendingRequestModel.getData().get(0).getFriends().size()); i++) {
                // String concatenation turns a null created_at into the text "null" before
                // conversion.
                String strDate = CommonUtils.changeDateFormatAndUTCtoLOCAl("" + mPendingRequestModel.getData().get(0).getFriends().get(i).getCreated_at(), Constant.inputDateCreatedAtAllPost, Constant.outputDateCreatedAtAllPost, Constant.outputTimeCreatedAtAllPost);
                Log.i(TAG, "onResponse: TIME "+mPendingRequestModel.getData().get(0).getFriends().get(i).getCreated_at());
                mPendingRequestModel.getData().get(0).getFriends().get(i).setStrDate(strDate);

                int isOlder = CommonUtils.checkForOlderOrRecent("" + mPendingRequestModel.getData().get(0).getFriends().get(i).getCreated_at(), Constant.inputDateCreatedAtAllPost);
                mPendingRequestModel.getData().get(0).getFriends().get(i).setIsOlder(isOlder);
            }

            pendingRequestModelArrayList.addAll(mPendingRequestModel.getData().get(0).getFriends());
            mPendingRequestAdapter.addAll(mPendingRequestModel.getData().get(0).getFriends());
        }
    }

    /*
    This function developed to get category list
    */
    private void webserviceCategoryList() {
        Logger.debugD("webserviceCategoryList() called");
        Retrofit retrofit = ApiClient.getClientWithHeader(mActivity);
        ApiInterface apiService = retrofit.create(ApiInterface.class);
        Call<FeaturedProfile> call = apiService.getCategoryList("list-of-category",
                ApiClient.toRequestBody(String.valueOf(mSharedPreferenceClass.getUserID())));

        call.enqueue(new Callback<FeaturedProfile>() {
            @Override
            public void onResponse(@NonNull Call<FeaturedProfile> call, @NonNull Response<FeaturedProfile> response) {
                // Success replaces the in-memory categories and caches them for the next offline
                // start; a null body or a failure keeps the cached ones.
                if (response.body() != null) {
                    if (response.body().getSuccess() == 1) {
                        arrayCategoryList.clear();

                        featuredProfile = response.body();
                        arrayCategoryList.addAll(featuredProfile.getData());

                        ResponseDataUtils.getInstance(mContext).addDataToFile(Constant.DATA_LIST_OF_CATEGORY, featuredProfile);
                    } else if (response.body().getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    } else if (response.body().getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<FeaturedProfile> call, @NonNull Throwable t) {
                Logger.debugI(TAG, "onFailure Called : ");
                t.printStackTrace();
            }
        });
    }

    /*
    Opens the category selection dialog to confirm a friend request
    @param : PendingRequestModel.DataBean.FriendsBean data
    */
    @Override
    public void onClickConfirm(PendingRequestModel.DataBean.FriendsBean data) {
        // Opens the accept dialog with the target user id, the "Accept" action and the current
        // categories; the dialog makes the request itself and reports through serviceSucceed.
        new CategorySelectionDialog(mContext, data.getTo_user_id(), "Accept", arrayCategoryList, "Confirm Request", new CategorySelectionCallback() {
            @Override
            public void serviceSucceed(String status) {
                Log.i(TAG, "serviceSucceed: status >> "+status);
                Log.i(TAG, "serviceSucceed: Callback Called ############ ");
                // After an accept, pending requests reload from page 0 and the badge count is
                // refreshed.
                current_page = 0;
                pendingRequestModelArrayList.clear();
                if(CommonUtils.isNetworkAvailable(mActivity))
                {
                    // The nested String.valueOf still yields "0".
                    getPendingRequestFromWebService(String.valueOf(String.valueOf(current_page)));

                    getInitialNotificationCount();
                }
                else
                {
                    mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
                    Button btnCustomAlertOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                    btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                }

            }

            @Override
            public ArrayList<CategorySelection> getArrayData() {
                // The dialog gets null from both data getters; the categories reach it through the
                // constructor argument.
                return null;
            }

            @Override
            public FeaturedProfile.DataEntity getCategorySelection() {
                return null;
            }
        }).show();
    }

    /**
     * this fragment calback to open dialog box
      * @param allUsers
     * @param action
     * @param position
     */
    @Override
    public void onClickReject(ArrayList<PendingRequestModel.DataBean.FriendsBean> allUsers, String action, int position) {

        // The action is forwarded as the request type, the server action is sent as an empty
        // string, and the note is empty; a null first name shows as "null".
        openDialogForCancelFriendRequest(allUsers.get(position).getFirst_name() + "", allUsers.get(position).getTo_user_id(), action, "");
    }

    /**
     * see more callback, not used here
     * @param position
     */
    @Override
    public void onClickSeeMore(int position) {

    }

    /**
     * on refresh callback
     */
    @Override
    public void onRefresh() {
        // Reloads both lists from page 0 and refreshes categories and the count; offline, it only
        // shows the notice.
        if (CommonUtils.isNetworkAvailable(mActivity))
        {
            // Set before the calls so the pending load shows the swipe spinner and its callback
            // clears the lists.
            isPullToRefresh = true;
            pendingRequestModelArrayList.clear();
            mPendingRequestAdapter.clear();
            txtSeemoreFriendRequest.setVisibility(View.GONE);
            // Page 0 restarts paging; the response supplies the next index again.
            getPendingRequestFromWebService(String.valueOf(String.valueOf(0)));

            webserviceCategoryList();

            getInitialNotificationCount();
            txtSeemoreRequestNotification.setVisibility(View.GONE);
            notificationsBeanArrayList.clear();
            mNotificationTabListAdapter.clear();
            // The notification list and adapter were cleared just above, so this first page fills
            // an empty list.
            getListOfNotificationFromWebService(String.valueOf(0), "accept_friend_request");
            // Both lists are made unclickable until the pending-request callback runs.
            recyclerViewNotificationList.setClickable(false);
            recyclerViewRecentNotification.setClickable(false);
        }
        else
        {
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
            Button btnCustomAlertOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
            btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
    }

    /**
     * Sends the user id, target user id, action, request type and note; it uses its own progress
     * dialog so it won't clash with the shared one. The only caller is the YES button of the
     * cancel dialog, so dialogCancelFriendRequest is always set when the callbacks run.
     */
    private void webServiceAcceptAndRejectFriendRequest(String toUserId, String action, String requestType, String userNote) {

        final RippleProgressDialog pDialog = new RippleProgressDialog(mActivity);
        pDialog.show();

        try {
            ApiClient.getApiInterfaceWithHeader(mContext).acceptRejectFriendRequest("accept-reject-friend",
                    ApiClient.toRequestBody(String.valueOf(mSharedPreferenceClass.getUserID())),
                    ApiClient.toRequestBody(toUserId), ApiClient.toRequestBody(action), ApiClient.toRequestBody(requestType), ApiClient.toRequestBody(userNote)).enqueue(new Callback<AcceptRejectFriend>() {
                @Override
                public void onResponse(Call<AcceptRejectFriend> call, Response<AcceptRejectFriend> response) {
                    if (pDialog.isShowing())
                    {
                        pDialog.dismiss();
                    }

                    if (response.body() != null) {
                        mAcceptRejectFriend = response.body();
                        // On success: refresh the broadcast count, show the server message, close
                        // the confirmation dialog and reload pending requests from page 0.
                        if (mAcceptRejectFriend.getSuccess() == 1) {
                            getInitialNotificationCount();
                            Toast.makeText(mActivity, mAcceptRejectFriend.getMessage(), Toast.LENGTH_SHORT).show();
                            if (dialogCancelFriendRequest.isShowing()) {
                                dialogCancelFriendRequest.dismiss();
                            }
                            current_page = 0;
                            pendingRequestModelArrayList.clear();
                            if(CommonUtils.isNetworkAvailable(mActivity))
                            {
                                getPendingRequestFromWebService(String.valueOf(String.valueOf(current_page)));
                            }
                            else
                            {
                                mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
                                Button btnCustomAlertOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                                btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog.dismiss();
                                    }
                                });
                            }
                        } else if (mAcceptRejectFriend.getSuccess() == -2) {

                            CommonUtils.forceLogout(mActivity);

                        } else if (mAcceptRejectFriend.getSuccess() == -1) {
                            Toast.makeText(mActivity, mAcceptRejectFriend.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AcceptRejectFriend> call, Throwable t) {
                    if (pDialog.isShowing())
                    {
                        pDialog.dismiss();
                    }
                    // On failure both dialogs close, with no message to the user.
                    if (dialogCancelFriendRequest.isShowing())
                    {
                        dialogCancelFriendRequest.dismiss();
                    }
                    Log.i(TAG, "onFailure: Called ####");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The confirmation dialog stays open after YES until the request's callback dismisses it; NO
     * just closes it.
     */
    private void openDialogForCancelFriendRequest(String userName, String userId, String rejectOrDelete, String userNotes) {

        // The message is the cancel-request text followed by a space and the user's name.
        dialogCancelFriendRequest = CommonUtils.getCustomDialogWithTwoAction(mContext.getString(R.string.cancelFriend), mContext.getString(R.string.cancelFriendRequest) + " " + userName, mContext.getString(R.string.YES), mContext.getString(R.string.NO), true, true, mActivity);

        Button mOKButton = dialogCancelFriendRequest.findViewById(R.id.btnOKCustomAlert);

        mOKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webServiceAcceptAndRejectFriendRequest(userId, "", rejectOrDelete, userNotes);
            }
        });

        Button mCancelButton = dialogCancelFriendRequest.findViewById(R.id.btnCancelCustomAlert);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCancelFriendRequest.dismiss();
            }
        });
    }

    /**
     * Asks the server to reset the "friend_request" entry of the "general_counts" badge, and on
     * success clears the app icon badge. It runs after every successful notification load while
     * the network is up.
     */
    private void callWebserviceToResetBadgeCount() {
        ApiClient.getApiInterfaceWithHeader(mContext).resetBadgeCount("reset-badge-counts", ApiClient.toRequestBody(String.valueOf(mSharedPreferenceClass.getUserID())),
                ApiClient.toRequestBody("general_counts"), ApiClient.toRequestBody("friend_request")).enqueue(new Callback<ResetBadgeCountModel>() {
            @Override
            public void onResponse(Call<ResetBadgeCountModel> call, Response<ResetBadgeCountModel> response) {
                if (response.body() != null)
                {
                    mResetBadgeCountModel = response.body();
                    if (mResetBadgeCountModel.getSuccess() == 1)
                    {
                        BadgeUtils.clearBadge(mContext);
                    }
                    else if(mResetBadgeCountModel.getSuccess() == -2)
                    {
                        CommonUtils.forceLogout(mActivity);
                    }
                    else if(mResetBadgeCountModel.getSuccess() == -1)
                    {
                        CommonUtils.forceLogout(mActivity);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResetBadgeCountModel> call, Throwable t) {
                mActivity.getResources().getString(R.string.messageRequestFailure);
                Log.i(TAG, "onFailure: >> " + t.toString());
                t.printStackTrace();
            }
        });
    }

    /*
    This function developed to get notification listing data from the server and populate it in the adapter class
    */
    private void getListOfNotificationFromWebService(String requestedPageIndex, String action_type) {

        // With cached notifications already visible, the load runs without the blocking dialog.
        if (!isNotificationDataAvailable){
            progressDialog.show();
        }
        // Posts the user id, action type and page index; the response is handled on the main
        // thread.
        ApiClient.getApiInterfaceWithHeader(mContext).getListOfNotificationPendingRequestFragment(ApiClient.toRequestBody(String.valueOf(mSharedPreferenceClass.getUserID())),
                ApiClient.toRequestBody(action_type), ApiClient.toRequestBody(String.valueOf(requestedPageIndex))).enqueue(new Callback<NotificationTabListModel>() {
            @Override
            public void onResponse(Call<NotificationTabListModel> call, Response<NotificationTabListModel> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (response.body() != null) {
                    mNotificationTabListModel = response.body();
                    if (mNotificationTabListModel.getSuccess() == 1) {

                        // The paging fields and "see more" link follow the same rules as for
                        // pending requests.
                        if(mNotificationTabListModel.getData().size()>0)
                        {
                            txt_header_request_notification.setVisibility(View.VISIBLE);
                            request_notification_total_page = mNotificationTabListModel.getData().get(0).getTotal_pages();
                            request_notification_current_page = mNotificationTabListModel.getData().get(0).getNext_page_index();
                            request_notification_is_next_page = mNotificationTabListModel.getData().get(0).getIs_next_page();
                            if(request_notification_is_next_page.equalsIgnoreCase("TRUE"))
                            {
                                txtSeemoreRequestNotification.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                txtSeemoreRequestNotification.setVisibility(View.GONE);
                            }

                            // Only page 0 is written to the cache that setOfflineData reads.
                            if(Integer.parseInt(requestedPageIndex)==0) {
                                ResponseDataUtils.getInstance(getActivity()).addDataToFile(Constant.NOTIFICATION_LISTS, mNotificationTabListModel);
                            }


                            notificationListTimeNFlag();
                            mNotificationTabListAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            // An empty data array hides the header and empties the list.
                            txt_header_request_notification.setVisibility(View.GONE);
                            try {
                                notificationsBeanArrayList.clear();
                                mNotificationTabListAdapter.notifyDataSetChanged();
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // Whichever list succeeds first clears this flag; the pending callback
                        // clears its own list on success anyway, so the order of the two replies
                        // leaves the same final pending list.
                        isPullToRefresh = false;

                        if(CommonUtils.isNetworkAvailable(mContext))
                        {
                            // The badge is reset only after notifications were fetched
                            // successfully.
                            callWebserviceToResetBadgeCount();
                        }

                    } else if (mNotificationTabListModel.getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    } else if (mNotificationTabListModel.getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    }

                }
            }

            @Override
            public void onFailure(Call<NotificationTabListModel> call, Throwable t) {
                // On failure the header is hidden and paging state is left as it was.
                txt_header_request_notification.setVisibility(View.GONE);
                Log.i(TAG, "onFailure: >> " + t.toString());
                t.printStackTrace();
                isPullToRefresh = false;
            }
        });
    }

    /**
     * Requires at least one data element, since get(0) throws otherwise. Each notification gets a
     * local date string and an older-or-recent flag from created_at, the same way as in
     * setFlagAndTime, before it is stored.
     */
    private void notificationListTimeNFlag() {
        for (int i = 0; i< (mNotificationTabListModel.getData().get(0).getNotifications().size()); i++) {
            String strDate = CommonUtils.changeDateFormatAndUTCtoLOCAl("" + mNotificationTabListModel.getData().get(0).getNotifications().get(i).getCreated_at(), Constant.inputDateCreatedAtAllPost, Constant.outputDateCreatedAtAllPost, Constant.outputTimeCreatedAtAllPost);
            Log.e(TAG, "onResponse: TIME "+mNotificationTabListModel.getData().get(0).getNotifications().get(i).getCreated_at());
            mNotificationTabListModel.getData().get(0).getNotifications().get(i).setStrDate(strDate);

            int isOlder = CommonUtils.checkForOlderOrRecent("" + mNotificationTabListModel.getData().get(0).getNotifications().get(i).getCreated_at(), Constant.inputDateCreatedAtAllPost);
            mNotificationTabListModel.getData().get(0).getNotifications().get(i).setIsOlder(isOlder);
        }

        // The backing list is cleared only when the new page has items, so an empty page keeps the
        // previous list; the adapter is then given the same page through its own addAll.
        if(mNotificationTabListModel.getData().get(0).getNotifications().size()>0)
        {
            notificationsBeanArrayList.clear();
        }

        notificationsBeanArrayList.addAll(mNotificationTabListModel.getData().get(0).getNotifications());
        mNotificationTabListAdapter.addAll(mNotificationTabListModel.getData().get(0).getNotifications());
    }

    /**
     * this methods get initial notification count
     */
    private void getInitialNotificationCount() {
        // Reads the user id from the application-wide preferences and asks for the "all" counts.
        ApiClient.getApiInterfaceWithHeader(mContext).getInitialNotificationCount(ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())), ApiClient.toRequestBody("all")).enqueue(new Callback<InitialNotificationCount>() {
            @Override
            public void onResponse(Call<InitialNotificationCount> call, Response<InitialNotificationCount> response) {

                if (response.body() != null) {
                    InitialNotificationCount mInitialNotificationCount = response.body();
                    if (mInitialNotificationCount.getSuccess() == 1) {

                        if (mInitialNotificationCount.getData().size() > 0) {
                            // The badge value is the sum of two numeric strings; for example, "3"
                            // pending and "2" info give 5, sent as "5". Non-numeric text throws
                            // NumberFormatException inside this callback.
                            int iPendingRequestCount = Integer.parseInt(mInitialNotificationCount.getData().get(0).getFriends_request_counts().getPending_requests_count()) + Integer.parseInt(mInitialNotificationCount.getData().get(0).getFriends_request_counts().getRequest_info_count());
                            //app bar notification count update

                            Intent pendingRequestIntent = new Intent();
                            // Receivers of this action read the count from the
                            // "pendingRequestCount" string extra.
                            pendingRequestIntent.setAction(Constant.BROADCAST_PENDING_REQUEST_COUNT);
                            pendingRequestIntent.putExtra("pendingRequestCount", String.valueOf(iPendingRequestCount));
                            // isAdded guards getContext(), which returns null once the fragment is
                            // detached, so late replies send nothing.
                            if(isAdded())
                                getContext().sendBroadcast(pendingRequestIntent);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<InitialNotificationCount> call, Throwable t) {
                Log.e(TAG, "onFailure: >> "+t.toString() );
                t.printStackTrace();
            }
        });
    }

}
