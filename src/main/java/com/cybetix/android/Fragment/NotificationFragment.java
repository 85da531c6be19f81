/*
 * Shows a paged notification list with sticky section headers, pull to refresh and load-more on
 * scroll, and can ask the server to reset badge counts. onCreateView inflates the layout and runs
 * initialization to set up the RecyclerView, adapter, header decoration and listeners. It then
 * requests page current_page if the network is available, or shows a one-button offline dialog.
 * Reaching the end of the list and pulling to refresh both go through
 * getListOfNotificationFromWebService. That path is gated by the loading, isPullToRefresh,
 * current_page and totalPages fields. The badge reset posts a form request; by its success code it
 * either calls BadgeUtils.clearBadge or forces a logout.
 */
package com.cybetix.android.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cybetix.android.Adapter.NotificationTabListAdapter;
import com.cybetix.android.CustomClass.BadgeUtils;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Model.NotificationTabListModel;
import com.cybetix.android.Model.ResetBadgeCountModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.StickyHeadersRecyclerView.StickyRecyclerHeadersDecoration;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class NotificationFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        NotificationTabListAdapter.onClickListener {
    private static final String TAG = "NotificationFragment";
    RecyclerView recyclerViewAllNotificationList;
    NotificationTabListAdapter mNotificationTabListAdapter;
    NotificationTabListModel mNotificationTabListModel;
    SharedPreferenceClass mSharedPreferenceClass;
    private View mView;
    private Activity mActivity;
    /**
     * Shared by every offline dialog. The scroll path checks it before creating another, while
     * onCreateView and onRefresh replace it without checking.
     */
    Dialog mDialog;
    LinearLayoutManager linearLayoutManagerNotificationTab;


    ArrayList<NotificationTabListModel.DataBean.NotificationsBean> notificationsBeanArrayList;
    private RippleProgressDialog progressDialog;
    private Context mContext;
    SwipeRefreshLayout swipeRefreshLayoutNotificationListing;

    /**
     * totalItemCount and totalPages start at 1 so that, with current_page at 0, the first
     * end-of-list check passes current_page < totalPages.
     */
    int visibleItemCount, totalItemCount = 1, firstVisiblesItems = 0, totalPages = 1;
    /**
     * Must be true for scroll paging to start a request. It is set false just before a request so
     * further scroll events do not start a second one.
     */
    private boolean loading = true;
    /**
     * Set by onRefresh; while true, the scroll listener starts no page loads.
     */
    private boolean isPullToRefresh = false;
    private int current_page = 0;
    TextView txtNoNotificationFound;
    private RelativeLayout parentNotificationFragment;
    private ResetBadgeCountModel mResetBadgeCountModel;

    public NotificationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_notification, container, false);
        // Must run before the network check, because it assigns mActivity, which
        // isNetworkAvailable and the dialog both use.
        initialization(mView);
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            getListOfNotificationFromWebService(String.valueOf(String.valueOf(current_page)));
        } else {
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable),
                    getString(R.string.OK), mActivity);
            Button btnCustomAlertOK = mDialog.findViewById(R.id.btnCustomAlertOK);
            btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
        return mView;
    }

    private void initialization(View mV) {

        mActivity = getActivity();
        mContext = getActivity();
        mSharedPreferenceClass = new SharedPreferenceClass(mContext);
        recyclerViewAllNotificationList = mV.findViewById(R.id.recyclerViewAllNotificationList);
        recyclerViewAllNotificationList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewAllNotificationList.setItemAnimator(new DefaultItemAnimator());
        recyclerViewAllNotificationList.setHasFixedSize(true);
        recyclerViewAllNotificationList.setLayoutManager(new LinearLayoutManager(mContext));
        linearLayoutManagerNotificationTab = new LinearLayoutManager(mActivity);
        recyclerViewAllNotificationList.setLayoutManager(linearLayoutManagerNotificationTab);
        txtNoNotificationFound = mV.findViewById(R.id.txtNoNotificationFound);
        parentNotificationFragment = mV.findViewById(R.id.parentNotificationFragment);

        notificationsBeanArrayList = new ArrayList<>();
        swipeRefreshLayoutNotificationListing = mV.findViewById(R.id.swipeRefreshLayoutNotificationListing);
        swipeRefreshLayoutNotificationListing.setOnRefreshListener(this);

        recyclerViewAllNotificationList.setVisibility(View.VISIBLE);
        // Paging restarts at the first page each time the view is created, because a fragment
        // instance can outlive its view.
        current_page = 0;
        mNotificationTabListAdapter = new NotificationTabListAdapter(mActivity, notificationsBeanArrayList,
                NotificationFragment.this, mSharedPreferenceClass.getUserID());
        recyclerViewAllNotificationList.setAdapter(mNotificationTabListAdapter);

        //----------------------For Sticky Header Implementation on RecyclerView------------------------
        StickyRecyclerHeadersDecoration headersDecorNotification = new StickyRecyclerHeadersDecoration(mNotificationTabListAdapter);
        // The decoration caches header views. The observer below drops that cache on onChanged,
        // which RecyclerView fires for notifyDataSetChanged but not for item-range notifications.
        recyclerViewAllNotificationList.addItemDecoration(headersDecorNotification);
        mNotificationTabListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                Logger.debugD("invalidateHeaders");
                headersDecorNotification.invalidateHeaders();
            }
        });
        //----------------------------------------------------------------------------------------------

        // Loads the next page when scrolled to the end of the list
        recyclerViewAllNotificationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end of the list, so upward scroll events are
                // ignored.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManagerNotificationTab.getChildCount();
                    totalItemCount = linearLayoutManagerNotificationTab.getItemCount();
                    firstVisiblesItems = linearLayoutManagerNotificationTab.findFirstVisibleItemPosition();

                    if (!isPullToRefresh) {

                        if (loading) {

                            // End-of-list test: with 5 visible rows starting at position 15 of 20
                            // items, 5 + 15 = 20 >= 20, so the next page is requested.
                            if ((visibleItemCount + firstVisiblesItems) >= totalItemCount) {


                                // Stops once current_page reaches totalPages. With the initial
                                // values 0 and 1, exactly one load is allowed until those fields
                                // change.
                                if (current_page < totalPages) {
                                    if (CommonUtils.isNetworkAvailable(mActivity)) {
                                        loading = false;
                                        getListOfNotificationFromWebService(String.valueOf(current_page));
                                    } else if (mDialog == null || !mDialog.isShowing()) {
                                        mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable),
                                                getString(R.string.OK), mActivity);
                                        Button btnCustomAlertOK = mDialog.findViewById(R.id.btnCustomAlertOK);
                                        btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mDialog.dismiss();
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }

                }
            }
        });
    }


    @Override
    public void onRefresh() {
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            // Blocks scroll paging while the refresh is in progress.
            isPullToRefresh = true;
            // A refresh always asks for page 0, whatever current_page holds.
            getListOfNotificationFromWebService(String.valueOf(String.valueOf(0)));
        } else {
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable),
                    getString(R.string.OK), mActivity);
            Button btnCustomAlertOK = mDialog.findViewById(R.id.btnCustomAlertOK);
            btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
    }

    private void getListOfNotificationFromWebService(String pageNumber) {
    }

    @Override
    public void onClick(int position) {

    }

    private void callWebserviceToResetBadgeCount() {
        // Sends the endpoint name, the user id as text and two count categories as request-body
        // parts. The reply's success field decides the outcome.
        ApiClient.getApiInterfaceWithHeader(mContext).resetBadgeCount("reset-badge-counts"
                , ApiClient.toRequestBody(String.valueOf(mSharedPreferenceClass.getUserID()))
                , ApiClient.toRequestBody("general_counts")
                , ApiClient.toRequestBody("friend_request")).enqueue(new Callback<ResetBadgeCountModel>() {
            @Override
            public void onResponse(Call<ResetBadgeCountModel> call, Response<ResetBadgeCountModel> res) {
                // A null body, as Retrofit gives for a non-2xx status, is ignored, and so is any
                // success code other than 1, -2 and -1.
                if (null != res.body()) {
                    mResetBadgeCountModel = res.body();
                    if (mResetBadgeCountModel.getSuccess() == 1) {
                        BadgeUtils.clearBadge(mContext);
                    } else if (mResetBadgeCountModel.getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    } else if (mResetBadgeCountModel.getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResetBadgeCountModel> call, Throwable t) {
                String message = mActivity.getResources().getString(R.string.messageRequestFailure);
                Log.i(TAG, "onFailure: >> " + t.toString());
                t.printStackTrace();
            }
        });
    }
}
