/*
 * Lists pending join requests for an event or a group and lets the user accept or reject each one.
 * initialization chooses the id and type from the "eventId" extra, or else "groupId", attaches
 * PendingRequestEventGroupAdapter over mPendingRequestList and loads the list; pull-to-refresh and
 * the adapter's onNoteDataUpdate callback reload it. Both web calls post the stored user id, the
 * event or group id and the type as request bodies; a success value of 1 applies the result and -1
 * forces a logout. After list changes, setDataNotFound shows or hides the empty-state text by list
 * size.
 */
package com.cybetix.android.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.Adapter.PendingRequestEventGroupAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.BaseRecyclerAdapter;
import com.cybetix.android.Model.CommonResponse;
import com.cybetix.android.Model.PendingRequestEventGroup;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.kotlinDataModel.PendingMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingRequestActivity extends ParentAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, PendingRequestEventGroupAdapter.OnNoteDataUpdate {
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.rvPendingRequest)
    RecyclerView rvPendingRequest;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvNoDataFound)
    TextView tvNoDataFound;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.toolbar)
    View toolbar;
    /**
     * Event or group id taken from the intent; sent as "id" in every request.
     */
    private String mEventGroupId = "";
    /**
     * Either "event" or "group", sent as "type" so the same endpoints serve both.
     */
    private String mType = "";
    /**
     * User id of the most recently clicked row; used as "to_user_id" for accept or reject.
     */
    private String mOtherUserId = "";

    /**
     * Backing list for the adapter; it is cleared, refilled or trimmed in place, each change
     * followed by notifyDataSetChanged.
     */
    private List<PendingMember> mPendingRequestList = new ArrayList<>();
    private int mItemClickPos = -1;
    /**
     * Every click records the row's user id and position, but only the reject and accept views
     * start a web call, with "reject" or "accept" as the action.
     */
    private BaseRecyclerAdapter.RecycleOnItemClickListener mOnItemClickListener = (view, position) -> {
        mOtherUserId = mPendingRequestList.get(position).getUser_id();
        mItemClickPos = position;
        if (view.getId() == R.id.iv_reject) {
            webServiceRequestAcceptReject("reject", mItemClickPos);
        } else if (view.getId() == R.id.iv_accept) {
            webServiceRequestAcceptReject("accept", mItemClickPos);
        }
    };

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list_pending_request);
        ButterKnife.bind(this);
        initialization();
    }

    public void initialization() {

            // The toolbar is forced visible because its icons and title are used here.
            toolbar.setVisibility(View.VISIBLE);

        // An "eventId" extra wins; without it the screen treats the id as a group id.
        if (getIntent().hasExtra("eventId")) {
            mEventGroupId = getIntent().getStringExtra("eventId");
            mType = "event";
        } else {
            mEventGroupId = getIntent().getStringExtra("groupId");
            mType = "group";
        }
        tvTitle.setText("Pending Request");
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        rvPendingRequest.setLayoutManager(new LinearLayoutManager(this));
        rvPendingRequest.setAdapter(new PendingRequestEventGroupAdapter(mPendingRequestList, this, this).
                setRecycleOnItemClickListener(mOnItemClickListener));
        callApiPendingRequest();
    }

    /**
     * Offline, the spinner is stopped and the current list is left unchanged.
     */
    private void callApiPendingRequest() {
        if (CommonUtils.hasNetworkAvailable(this)) {
            webServiceGetPendingRequest();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows the spinner explicitly so reloads from onNoteDataUpdate also display it.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        callApiPendingRequest();
    }

    /**
     * Posts user_id, id and type; only a success value of 1 replaces the list, and any other
     * response leaves the list unchanged.
     */
    private void webServiceGetPendingRequest() {
        ApiInterface ai = ApiClient.getClientWithHeader(this).create(ApiInterface.class);
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("user_id", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));
        map.put("id", ApiClient.toRequestBody(mEventGroupId));
        map.put("type", ApiClient.toRequestBody(mType));

        ai.getPendingRequest(map).enqueue(new Callback<PendingRequestEventGroup>() {
            @Override
            public void onResponse(Call<PendingRequestEventGroup> call, Response<PendingRequestEventGroup> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess() == 1) {
                        PendingRequestEventGroup response1 = response.body();
                        // Cleared and refilled rather than reassigned, so the list the adapter was
                        // built with stays the one being changed.
                        mPendingRequestList.clear();
                        mPendingRequestList.addAll(response1.getPendingRequest());
                        rvPendingRequest.getAdapter().notifyDataSetChanged();
                        setDataNotFound();
                    } else if (response.body().getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    }
                }
                // Reached on every response, so the spinner stops and the empty state updates even
                // when the body is null or unsuccessful.
                swipeRefreshLayout.setRefreshing(false);
                setDataNotFound();
            }

            @Override
            public void onFailure(Call<PendingRequestEventGroup> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                t.printStackTrace();
                setDataNotFound();
            }
        });
    }


    /**
     * The no-data text is visible exactly when the list is empty.
     */
    private void setDataNotFound() {
        tvNoDataFound.setVisibility(mPendingRequestList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the accept or reject action for mOtherUserId; on success the row is removed locally
     * instead of reloading the whole list.
     */
    private void webServiceRequestAcceptReject(String status, int pos) {

        ApiInterface ai = ApiClient.getClientWithHeader(mActivity).create(ApiInterface.class);
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("user_id", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));
        map.put("id", ApiClient.toRequestBody(mEventGroupId));
        map.put("type", ApiClient.toRequestBody(mType));
        map.put("to_user_id", ApiClient.toRequestBody(mOtherUserId));
        // Captured at call time so the callback removes the user it was sent for, even if another
        // click changes mOtherUserId before the response arrives.
        final String toUserId = mOtherUserId;
        map.put("action", ApiClient.toRequestBody(status));

        ai.requestAcceptRequest(map).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess() == 1) {
                        CommonResponse response1 = response.body();
                        CommonUtils.showToast(PendingRequestActivity.this, response1.getMessage());
                        // The entry for the user captured when it was clicked is removed, and
                        // then the empty state is re-evaluated.
                        for (int i = 0; i < mPendingRequestList.size(); i++) {
                            // Matches by user id instead of by position and removes only the first
                            // match; if no entry matches, the list is left unchanged.
                            if (TextUtils.equals(toUserId, mPendingRequestList.get(i).getUser_id())) {
                                mPendingRequestList.remove(i);
                                break;
                            }
                        }
                        rvPendingRequest.getAdapter().notifyDataSetChanged();
                        setDataNotFound();
                    } else if (response.body().getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                // On failure the list is left unchanged and a fixed message is shown.
                CommonUtils.showToast(PendingRequestActivity.this, "Something went wrong, please try again");
            }
        });
        // Runs right after the call is queued, before any response, so it reflects the list as it
        // is now.
        setDataNotFound();
    }

    /**
     * Both toolbar icons close the screen.
     */
    @OnClick({R.id.ivLeft, R.id.ivRight})
    public void onClick(View view) {
        finish();
    }

    /**
     * The event id passed in is not used; any update triggers a full reload.
     */
    @Override
    public void onNoteDataUpdate(String eventId) {
        onRefresh();

    }

    /**
     * Registers this activity as the application's current one each time it returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().setCurrentActivity(this);

    }
}
