/*
 * Shows the completed polls for the group or event passed in, one server page at a time, in a
 * pull-to-refresh list. onCreateView binds the views, attaches the adapter and the scroll
 * listener, then asks for the first page. webServiceListPoll posts the ids with poll_type
 * "completed" and the current page index. Its callback clears the shared list on page 0 or 1,
 * appends the polls it receives, and stores the next page index and more-pages flag that the
 * server sends. Scrolling to the end and pulling to refresh both go back through
 * webServiceListPoll, and a tap on a row's profile picture opens that poll owner's profile.
 */
package com.cybetix.android.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.Adapter.PollListAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.EndlessRecyclerOnScrollListener;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Model.PollList;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class PollListFragmentCompleted extends Fragment implements PollListAdapter.onItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.rvPollList)
    RecyclerView rvPollList;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvNoDataFound)
    TextView tvNoDataFound;
    /**
     * An empty string means "not filtered": webServiceListPoll sends group_id and event_id only
     * when they are non-empty.
     */
    String groupId = "", eventId = "";
    /**
     * This list backs the adapter directly, so every change here is followed by a notify call on
     * rvPollList's adapter.
     */
    private ArrayList<PollList.DataBean.PollDetail> pollListArrayList = new ArrayList<PollList.DataBean.PollDetail>();
    /**
     * The page to ask for next. Both 0 and 1 count as the first page, so a response for either
     * replaces the list instead of extending it.
     */
    private int current_page_index = 0;
    /**
     * The server's flag, compared without regard to case; only "TRUE" lets scrolling load another
     * page.
     */
    private String is_next_page = "FALSE";
    private LinearLayoutManager mLayoutManager;

    /**
     * Either id may be empty. Both are written to the saved state, so a recreated instance keeps
     * the same filter.
     */
    public PollListFragmentCompleted(String groupId, String eventId) {
        this.groupId = groupId;
        this.eventId = eventId;
    }

    /**
     * For the framework, which recreates the fragment with the ids that onSaveInstanceState kept.
     */
    public PollListFragmentCompleted() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start keeps the ids from the constructor; only a recreation reads them back from
        // the bundle.
        if (savedInstanceState != null) {
            groupId = savedInstanceState.getString("groupId");
            eventId = savedInstanceState.getString("eventId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("groupId", groupId);
        outState.putString("eventId", eventId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poll_active, container, false);
        // Binding must happen before init, which uses the bound views, and the first request goes
        // out only after the adapter is attached.
        unbinder= ButterKnife.bind(this, view);
        init();
        webServiceListPoll();
        return view;
    }

    private void init() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.colorAccent,
                R.color.colorPrimary,
                R.color.colorPrimaryDark);
        mLayoutManager = new LinearLayoutManager(getContext());
        rvPollList.setLayoutManager(mLayoutManager);
        // The adapter holds pollListArrayList itself, and this fragment receives its row clicks
        // through the two onClick methods.
        PollListAdapter adapter = new PollListAdapter(getContext(), pollListArrayList, this);
        rvPollList.setAdapter(adapter);
        setListener();
    }

    private void setListener() {
        rvPollList.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onScrolledToEnd() {
                // Requests the page held in current_page_index. For example, if the last response
                // gave next_page_index 2 and is_next_page "TRUE", the call sends page_index 2 and
                // the result is appended.
                if (is_next_page.equalsIgnoreCase("TRUE")) {
                    if (current_page_index != 0 || current_page_index != 1)
                        webServiceListPoll();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why both callbacks check getView() before
        // touching them.
        unbinder.unbind();
    }

    private void webServiceListPoll() {
        // A new dialog is created for each request; the callback captures this one and dismisses
        // it on success or failure.
        RippleProgressDialog pDialog = new RippleProgressDialog(getContext());
        pDialog.show();
        try {
            HashMap<String, RequestBody> mapParam = new HashMap<>();
            mapParam.put("user_id", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));
            if (!groupId.equalsIgnoreCase(""))
                mapParam.put("group_id", ApiClient.toRequestBody(groupId));
            if (!eventId.equalsIgnoreCase(""))
                mapParam.put("event_id", ApiClient.toRequestBody(eventId));

            mapParam.put("poll_type", ApiClient.toRequestBody("completed"));
            mapParam.put("page_index", ApiClient.toRequestBody(String.valueOf(current_page_index)));
            // The call is asynchronous: the method returns at once, and the list and page state
            // change only in the callback on the main thread.
            Call<PollList> pollListCall = ApiClient.getApiInterfaceWithHeader(getContext()).listOfActiveAndCompletedPoll(mapParam);
            pollListCall.enqueue(new Callback<PollList>() {
                @Override
                public void onResponse(Call<PollList> call, Response<PollList> response) {
                    // A view destroyed while the request was out has nothing left to update.
                    if (getView() == null) return;
                    // Stops the refresh spinner whether the load came from a pull, a scroll or the
                    // first display.
                    swipeRefreshLayout.setRefreshing(false);
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    if (response.body() != null) {
                        PollList mPollList = response.body();
                        if (mPollList.getSuccess() == 1) {
                            // Page 0 or 1 means a fresh load, so the old rows are dropped before
                            // the new ones are added.
                            if (current_page_index == 1 || current_page_index == 0) {
                                pollListArrayList.clear();
                                rvPollList.getAdapter().notifyDataSetChanged();
                            }
                            // An empty data array, or a data entry with no polls while the list is
                            // empty, shows the no-data text.
                            if (mPollList.getData().size() > 0 && (mPollList.getData().get(0).getPolls().size() > 0 || pollListArrayList.size() > 0)) {
                                tvNoDataFound.setVisibility(View.GONE);
                                // A data entry with no polls changes nothing, so the page index
                                // and the more-pages flag keep their last values.
                                if (mPollList.getData().get(0).getPolls().size() > 0) {
                                    pollListArrayList.addAll(mPollList.getData().get(0).getPolls());
                                    rvPollList.getAdapter().notifyDataSetChanged();
                                    // The server decides the next page; the fragment never
                                    // increments the index itself.
                                    current_page_index = mPollList.getData().get(0).getNext_page_index();
                                    is_next_page = mPollList.getData().get(0).getIs_next_page();
                                }

                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(R.string.completed_poll_not_found);
                            }
                        } else if (mPollList.getSuccess() == -2 || mPollList.getSuccess() == -1) {
                            CommonUtils.forceLogout(getActivity());
                            Toast.makeText(getActivity(), mPollList.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<PollList> call, Throwable t) {
                    if (getView() == null) return;
                    swipeRefreshLayout.setRefreshing(false);
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building the request are only printed, and no callback runs for them.
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from the first page.
        current_page_index = 0;
        webServiceListPoll();
    }

    @Override
    public void onClick(int position, View view) {
        // Only the profile picture opens a profile; other views in the row do nothing here.
        if (view.getId() == R.id.imgChatProfilePicture) {
            Intent intent = new Intent(getContext(), OtherUserProfileActivity.class);
            // position indexes pollListArrayList, the same list the adapter shows.
            intent.putExtra("otherUserId", pollListArrayList.get(position).getPoll_owner_id());
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onClick(int position, View view, RadioGroup radioGroupVoting) {

    }
}
