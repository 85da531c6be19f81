/*
 * Shows a paged list of events for a date passed in the launching intent, fetched from the server
 * with the user id and that date. onCreate loads the first page. A scroll listener requests the
 * next page when the user reaches the end of the list, and pull-to-refresh reloads from page 0 and
 * replaces the rows. Every request goes through getListOfEventFromWebService, whose callback
 * appends results to the list shared with ListOfEventsAdapter and updates current_page and
 * totalPages. The loading and isPullToRefresh flags stop overlapping page requests and decide
 * which progress indicator is shown and later cleared.
 */
package com.cybetix.android.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cybetix.android.Adapter.ListOfEventsAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Model.EventsDateListing;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListOfEventsActivity extends ParentAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final String TAG = "ListOfEventsActivity";
    private Activity mActivity;
    private Context mContext;
    private SwipeRefreshLayout swipeRefreshLayoutListOfEvents;
    private RecyclerView mRecyclerView;
    private LinearLayout linearListOfEventsParent;
    private RippleProgressDialog progressDialog;
    private TextView txtNoEventsFound, txtDateListOfEvent;
    private SharedPreferenceClass mSharedPrefs;
    /**
     * Backing list shared by reference with the adapter; the activity changes it in place and then
     * notifies the adapter instead of passing in a new list.
     */
    private ArrayList<EventsDateListing.DataBean.EventBean> mListOfEventArrayList = new ArrayList<>();
    private EventsDateListing mEventsDateListing;
    private ListOfEventsAdapter mListOfEventsAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * totalPages starts at 1 so that, with current_page at 0, the scroll check current_page <
     * totalPages holds until a response sets the real count.
     */
    int visibleItemCount, totalItemCount = 1, firstVisiblesItems = 0, totalPages = 1;
    private ImageView imgBackListOfEvents;
    private Dialog mDialog;
    /**
     * Page index sent with the next scroll-triggered request; replaced by the server's
     * next_page_index after each response that reports a next page.
     */
    private int current_page = 0;
    /**
     * True when no scroll-triggered page request is in flight. The scroll listener clears it
     * before requesting and both callbacks set it back, so one burst of scrolling starts at most
     * one request.
     */
    private boolean loading = true;
    /**
     * Set while a refresh request runs. It makes the request use the swipe spinner instead of the
     * progress dialog, and it makes the response clear the list before adding the new rows.
     */
    private boolean isPullToRefresh = false;
    /**
     * Filled from the intent extra "_date"; the value is both sent to the server as the filter and
     * shown in the header text.
     */
    private String strDateToFilter = "";


    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_of_events_activity);
        // Views and the adapter must exist before the first request, because the callback writes
        // into them.
        initialization();
        // Without a network no request is made and only a dismissable message dialog appears, so
        // the list stays empty until a refresh or scroll succeeds.
        if (CommonUtils.isNetworkAvailable(mActivity))
            getListOfEventFromWebService(String.valueOf("" + current_page));
        else {
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
            final Button btnCustomAlertOK = mDialog.findViewById(R.id.btnCustomAlertOK);
            btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked, so scrolling back up never starts paging.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if (!isPullToRefresh) {
                        if (loading) {
                            // The end is reached when the visible count plus the first visible
                            // position covers every item. For example, 4 visible rows starting at
                            // position 16 of 20 gives 20 >= 20, and the next page is requested.
                            if ((visibleItemCount + firstVisiblesItems) >= totalItemCount) {

                                if (current_page < totalPages) {
                                    if (CommonUtils.isNetworkAvailable(mActivity)) {
                                        // Cleared before the call so that further scroll events
                                        // during the request do not send duplicate requests for
                                        // the same page.
                                        loading = false;
                                        getListOfEventFromWebService("" + current_page);
                                    } else if (mDialog == null || !mDialog.isShowing()) {
                                        mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
                                        final Button btnCustomAlertOK = mDialog.findViewById(R.id.btnCustomAlertOK);
                                        btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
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
            // Set before the request, because getListOfEventFromWebService reads this flag to
            // choose the spinner and the callback reads it to clear the old rows.
            isPullToRefresh = true;
            getListOfEventFromWebService(String.valueOf(0));
        } else {
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
            final Button btnCustomAlertOK = mDialog.findViewById(R.id.btnCustomAlertOK);
            btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
        }
    }

    private void initialization() {
        mActivity = ListOfEventsActivity.this;
        mContext = ListOfEventsActivity.this;

        Intent mIntent = getIntent();
        if (mIntent != null) {
            strDateToFilter = mIntent.getStringExtra("_date");
        }

        mSharedPrefs = new SharedPreferenceClass(mActivity);
        linearListOfEventsParent = findViewById(R.id.linearListOfEventsParent);
        imgBackListOfEvents = findViewById(R.id.imgBackListOfEvents);
        mRecyclerView = findViewById(R.id.recyclerViewListOfEvents);
        txtNoEventsFound = findViewById(R.id.txtNoEventsFound);
        txtDateListOfEvent = findViewById(R.id.txtDateListOfEvent);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The scroll listener queries this layout manager, which replaces the one set on the
        // RecyclerView just above.
        linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        swipeRefreshLayoutListOfEvents = findViewById(R.id.swipeRefreshLayoutListOfEvents);
        swipeRefreshLayoutListOfEvents.setOnRefreshListener(this);

        mListOfEventsAdapter = new ListOfEventsAdapter(mActivity, mListOfEventArrayList);
        mRecyclerView.setAdapter(mListOfEventsAdapter);

        txtDateListOfEvent.setText("" + strDateToFilter);

        imgBackListOfEvents.setOnClickListener(this);
    }

    private void getListOfEventFromWebService(final String pageIndex) {
        // A refresh uses the layout's own spinner; every other load creates a new
        // RippleProgressDialog, which the callback later dismisses through the progressDialog
        // field.
        if (isPullToRefresh)
        {
            swipeRefreshLayoutListOfEvents.setVisibility(View.VISIBLE);
            swipeRefreshLayoutListOfEvents.setRefreshing(true);
            swipeRefreshLayoutListOfEvents.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.actionBarDivider);
        }
        else {
            progressDialog = new RippleProgressDialog(mActivity);
            progressDialog.show();
        }

        // Sends the action name, user id, date filter and page index as separate request bodies.
        // enqueue runs the call asynchronously, and Retrofit on Android delivers the callback on
        // the main thread, so the views can be touched there.
        ApiClient.getApiInterfaceWithHeader(mContext).
                getEventsList("list-of-event",
                        ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())),
                        ApiClient.toRequestBody(String.valueOf(strDateToFilter)),
                        ApiClient.toRequestBody(String.valueOf(pageIndex))).
                enqueue(new Callback<EventsDateListing>() {
                    @Override
                    public void onResponse(Call<EventsDateListing> call, Response<EventsDateListing> response) {
                        // Reset first so paging can resume whatever the response turns out to
                        // contain.
                        loading = true;
                        // On a refresh the old rows are removed only when the response arrives, so
                        // the list stays visible while the request is waiting.
                        if (isPullToRefresh) {
                            swipeRefreshLayoutListOfEvents.setRefreshing(false);
                            mListOfEventArrayList.clear();
                            mListOfEventsAdapter.notifyDataSetChanged();
                            isPullToRefresh = false;

                        } else {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }

                        // A null body, as Retrofit gives for a non-2xx status, leaves the list as
                        // it was and shows no message.
                        if (response.body() != null) {
                            mEventsDateListing = response.body();
                            if (mEventsDateListing.getSuccess() == 1) {
                                if (mEventsDateListing.getData().size() > 0) {
                                    // Only the first data entry is read. Its events are appended
                                    // after the existing rows, so successive pages accumulate.
                                    mListOfEventArrayList.addAll(mEventsDateListing.getData().get(0).getEvent());
                                    txtNoEventsFound.setVisibility(View.GONE);
                                    totalPages = mEventsDateListing.getData().get(0).getTotal_pages();
                                    // If the server reports more pages, current_page advances to
                                    // its next index; otherwise totalPages drops by one. For
                                    // example, with total_pages 3 and current_page 2, totalPages
                                    // becomes 2, and the scroll check 2 < 2 stops further
                                    // requests.
                                    if (mEventsDateListing.getData().get(0).getIs_next_page().equals("TRUE"))
                                        current_page = mEventsDateListing.getData().get(0).getNext_page_index();
                                    else
                                        totalPages = totalPages - 1;
                                    mListOfEventsAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty data array shows the no-events text and adds no
                                    // rows.
                                    txtNoEventsFound.setVisibility(View.VISIBLE);
                                    txtNoEventsFound.setText(mActivity.getResources().getText(R.string.noEventFound));
                                }
                                isPullToRefresh = false;
                            } else if (mEventsDateListing.getSuccess() == -2) {
                                CommonUtils.forceLogout(mActivity);
                            } else if (mEventsDateListing.getSuccess() == -1) {
                                CommonUtils.forceLogout(mActivity);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<EventsDateListing> call, Throwable t) {
                        // A failure clears whichever indicator the request started and shows a
                        // snackbar. It also resets both flags so the next scroll or refresh can
                        // try again.
                        if (isPullToRefresh)
                            swipeRefreshLayoutListOfEvents.setRefreshing(false);
                        else {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }

                        Log.i(TAG, "onFailure: >> " + t.toString());
                        CommonUtils.setSnackBar(linearListOfEventsParent, getResources().getString(R.string.messageRequestFailure));
                        t.printStackTrace();
                        loading = true;
                        isPullToRefresh = false;
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only the back image is handled here; tapping it closes this screen.
        switch (view.getId())
        {
            case R.id.imgBackListOfEvents:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen as the application's current activity each time it returns to the
        // foreground.
        MyApplication.getInstance().setCurrentActivity(this);
    }

}
