/*
 * Shows the active polls of a group or event in a paged, pull-to-refresh list, and lets the user
 * vote on a poll or end it. webServiceListPoll posts the ids and current_page_index to the server.
 * Its callback clears the list when the index is 0 or 1, appends the returned polls, and stores
 * the next page index and paging flag that the end-of-scroll listener reads. Two local broadcast
 * receivers registered in onStart keep the same pollListArrayList current: one inserts newly
 * created polls at the top, and the other replaces or removes a poll whose update arrives through
 * chat. Vote and end replies write the poll back to the chat database before the row is changed.
 */
package com.cybetix.android.Fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Model.CreatePollModels;
import com.cybetix.android.Model.PollList;
import com.cybetix.android.Model.PollOptionsBean;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
@SuppressLint("ValidFragment")
public class PollListFragmentActive extends Fragment implements PollListAdapter.onItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Keeps the group and event ids sent with the list and vote requests; an empty id leaves that
     * parameter out.
     */
    public PollListFragmentActive(String groupId, String eventId) {
        this.groupId = groupId;
        this.eventId = eventId;
    }

    /**
     * For the framework, which recreates the fragment with the ids that onSaveInstanceState kept.
     */
    public PollListFragmentActive() {
    }

    /**
     * These three views are assigned by the ButterKnife binding in onCreateView and set back to
     * null by unbind in onDestroyView, so they are valid only between those two calls.
     */
    @BindView(R.id.rvPollList)
    RecyclerView rvPollList;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvNoDataFound)
    TextView tvNoDataFound;
    /**
     * Held so onDestroyView can release the view bindings.
     */
    Unbinder unbinder;

    private LinearLayoutManager mLayoutManager;
    /**
     * Backs the adapter. Page loads, both receivers and the vote and end replies all change this
     * list in place and then notify the adapter, rather than handing it a new list.
     */
    private ArrayList<PollList.DataBean.PollDetail> pollListArrayList = new ArrayList<>();
    private XMPPDatabaseManager mXmppDatabaseManager;
    /**
     * An empty id means that parameter is not sent.
     */
    String groupId = "", eventId = "";

    /**
     * Sent as page_index; 0 asks for the first page, and after each non-empty page it takes the
     * server's next_page_index. When a reply arrives, both 0 and 1 count as a first page and clear
     * the list.
     */
    private int current_page_index = 0;
    /**
     * Server's paging flag, compared case-insensitively with "TRUE"; starting at "FALSE" means no
     * scroll load runs before the first reply arrives.
     */
    private String is_next_page = "FALSE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the ids kept by onSaveInstanceState when the framework rebuilds the fragment
        // through the no-argument constructor.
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
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_poll_active, container, false);
        // Binding must come before init, which uses the bound views.
        unbinder = ButterKnife.bind(this, rootView);

        init();
        // Loads with whatever current_page_index holds, which is 0 for a new instance.
        webServiceListPoll();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // One receiver adds newly created polls; the other serves both group and event chat
        // actions, and a single unregister call drops both of its filters. A start after a stop
        // finds them still registered, so they are dropped first to be held once.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiverPollUpdate);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("EVENT.POLL.CREATE"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiverPollUpdate, new IntentFilter("XMPP.EVENT.GROUP.MESSAGE"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiverPollUpdate, new IntentFilter("XMPP.EVENT.EVENT.MESSAGE"));
    }

    private void init() {
        // The chat database manager is needed later by the vote and end replies.
        mXmppDatabaseManager = new XMPPDatabaseManager(getContext());
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        mLayoutManager = new LinearLayoutManager(getContext());
        rvPollList.setLayoutManager(mLayoutManager);
        // This fragment is the adapter's click listener, so taps inside a row arrive at the two
        // onClick overloads below.
        PollListAdapter mAdapter = new PollListAdapter(getContext(), pollListArrayList, this);
        rvPollList.setAdapter(mAdapter);
        // Must run after the layout manager is created, because the scroll listener is built with
        // it.
        setListener();
    }

    private void setListener() {
        // Loads the next page when the user scrolls to the end of the list, but only while the
        // last reply said another page exists.
        rvPollList.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onScrolledToEnd() {
                if (is_next_page.equalsIgnoreCase("TRUE")
                        && (current_page_index != 0 || current_page_index != 1)) {
                    webServiceListPoll();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; callbacks that arrive later check getView() before they
        // touch them.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Receivers stay registered from onStart until here, so they also receive broadcasts while
        // the fragment is stopped.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiverPollUpdate);
    }

    /* BroadCast Receiver */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The data extra is a poll as JSON, parsed with Gson. A null _message throws inside
            // the try and is only logged.
            String _message = intent.getStringExtra("_message");
            String _data = intent.getStringExtra("data");
            try {
                PollList.DataBean.PollDetail mPollDetailData = new Gson().fromJson(_data, PollList.DataBean.PollDetail.class);
                if (_message.equals("EVENT.POLL.CREATE")) {
                    // An empty list is reloaded from the first page instead of taking one
                    // inserted poll, so the response also decides the no-data text.
                    if (pollListArrayList == null || pollListArrayList.size() == 0) {
                        current_page_index = 0;
                        webServiceListPoll();
                    } else {
                        // The newest poll goes first. It is inserted without checking whether the
                        // same poll id is already listed.
                        pollListArrayList.add(0, mPollDetailData);
                        rvPollList.getAdapter().notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles chat broadcasts that carry a poll; only message types 102 and 103 are acted on, and
     * they update the listed poll with the same id.
     */
    private BroadcastReceiver mBroadcastReceiverPollUpdate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String _type = intent.getStringExtra("_message");
            String _data = intent.getStringExtra("data");
            PollList.DataBean.PollDetail mPollDetailData = new Gson().fromJson(_data, PollList.DataBean.PollDetail.class);
            try {
                // The text "null" is rejected as well as a null or empty type.
                if (_type != null && !_type.isEmpty() && !_type.equals("null")) {
                    if (_type.equalsIgnoreCase("102") || _type.equalsIgnoreCase("103")) {
                        // Finds the first row with the same poll id. An ended poll is removed from
                        // this active list, any other status replaces the row, and a poll that is
                        // not listed is ignored.
                        for (int i = 0; i < pollListArrayList.size(); i++) {
                            PollList.DataBean.PollDetail lastData = pollListArrayList.get(i);
                            if (mPollDetailData.getPoll_id().equals(lastData.getPoll_id())) {
                                if (mPollDetailData.getPoll_status().equals("end")) {
                                    pollListArrayList.remove(i);
                                } else
                                    pollListArrayList.set(i, mPollDetailData);
                                rvPollList.getAdapter().notifyDataSetChanged();
                                // Stops after the first match, so removing a row cannot shift the
                                // indexes the loop still has to visit.
                                break;
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /********************************************
     ******************* API ********************
     ********************************************/
    private void webServiceListPoll() {
        // Dialog is created per call and dismissed in both callbacks while the view lasts.
        final RippleProgressDialog pDialog = new RippleProgressDialog(getContext());
        pDialog.show();
        try {
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("user_id", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));
            // Group and event ids are sent only when non-empty, so the same call serves group
            // polls, event polls or both.
            if (!groupId.equalsIgnoreCase("")) {
                params.put("group_id", ApiClient.toRequestBody(groupId));
            }
            if (!eventId.equalsIgnoreCase("")) {
                params.put("event_id", ApiClient.toRequestBody(eventId));
            }
            params.put("poll_type", ApiClient.toRequestBody("active"));
            // Example: the first load sends 0. If the reply carries next_page_index 2 and
            // is_next_page "TRUE", scrolling to the end sends 2 and appends that page.
            params.put("page_index", ApiClient.toRequestBody(String.valueOf(current_page_index)));
            Call<PollList> call = ApiClient.getApiInterfaceWithHeader(getContext()).listOfActiveAndCompletedPoll(params);
            call.enqueue(new Callback<PollList>() {
                @Override
                public void onResponse(Call<PollList> call, Response<PollList> response) {
                    // A view destroyed while the request was out has nothing left to update.
                    if (getView() == null) return;
                    // Both the pull spinner and the dialog stop whatever the reply holds.
                    swipeRefreshLayout.setRefreshing(false);
                    if (pDialog.isShowing()) pDialog.dismiss();
                    if (response.body() != null) {
                        PollList pollList = response.body();
                        if (pollList.getSuccess() == 1) {
                            // Page 0 or 1 replaces the whole list, so a refresh, or a reload of an
                            // empty list, keeps no stale rows; later pages are appended.
                            if (current_page_index == 1 || current_page_index == 0) {
                                pollListArrayList.clear();
                                rvPollList.getAdapter().notifyDataSetChanged();
                            }
                            // An empty data array, or a data entry with no polls while the list is
                            // empty, shows the no-data text; a data entry with no polls leaves the
                            // paging state unchanged.
                            if (pollList.getData().size() > 0 && (pollList.getData().get(0).getPolls().size() > 0 || pollListArrayList.size() > 0)) {
                                tvNoDataFound.setVisibility(View.GONE);
                                if (pollList.getData().get(0).getPolls().size() > 0) {
                                    pollListArrayList.addAll(pollList.getData().get(0).getPolls());
                                    rvPollList.getAdapter().notifyDataSetChanged();
                                    current_page_index = pollList.getData().get(0).getNext_page_index();
                                    is_next_page = pollList.getData().get(0).getIs_next_page();
                                }
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                tvNoDataFound.setText(R.string.active_poll_not_found);
                            }
                        } else if (pollList.getSuccess() == -2 || pollList.getSuccess() == -1) {
                            CommonUtils.forceLogout(getActivity());
                            Toast.makeText(getActivity(), pollList.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<PollList> call, Throwable t) {
                    // A failure changes no list or paging state, so the next scroll or refresh
                    // asks for the same page index again.
                    if (getView() == null) return;
                    swipeRefreshLayout.setRefreshing(false);
                    if (pDialog.isShowing()) pDialog.dismiss();
                }
            });
        } catch (Exception e) {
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
        // Views inside a row are told apart by id: the end button ends that row's poll, and the
        // picture opens the poll owner's profile.
        switch (view.getId()) {
            case R.id.btnPollEnd:

                // Network is checked before the request, so an offline tap only shows a message.
                if (CommonUtils.isNetworkAvailable(getContext())) {
                    webServiceForEndPoll(pollListArrayList.get(position).getPoll_id(), position);
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.internetNotAvailable), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgChatProfilePicture:
                Intent otherUserProfile = new Intent(getContext(), OtherUserProfileActivity.class);
                otherUserProfile.putExtra("otherUserId", pollListArrayList.get(position).getPoll_owner_id());
                getContext().startActivity(otherUserProfile);
                break;
        }
    }

    @Override
    public void onClick(int position, View view, RadioGroup rg) {
        if (CommonUtils.isNetworkAvailable(getContext())) {
            // The checked button's own view id is what gets sent as poll_option_id.
            int rb_id = rg.getCheckedRadioButtonId();
            // getCheckedRadioButtonId returns -1 when nothing is checked, so that case shows the
            // selection prompt instead of voting.
            if (rb_id > 0) {
                webServiceForPollVoting(pollListArrayList.get(position).getPoll_id(), "" + rb_id, position);
            } else {
                Toast.makeText(getContext(), R.string.poll_option_selection_validation, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.internetNotAvailable), Toast.LENGTH_SHORT).show();
        }
    }

    public void webServiceForPollVoting(String poll_id, String option_id, final int position) {
        // Stops any pull spinner, since the dialog below shows the vote's progress.
        swipeRefreshLayout.setRefreshing(false);
        final RippleProgressDialog pDialog = new RippleProgressDialog(getContext());
        pDialog.show();
        try {
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("user_id", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));
            if (!groupId.equalsIgnoreCase("")) {
                params.put("group_id", ApiClient.toRequestBody(groupId));
            }
            if (!eventId.equalsIgnoreCase("")) {
                params.put("event_id", ApiClient.toRequestBody(eventId));
            }
            params.put("poll_id", ApiClient.toRequestBody(poll_id));
            params.put("poll_option_id", ApiClient.toRequestBody(option_id));

            Call<JsonElement> call = ApiClient.getApiInterfaceWithHeader(getContext()).pollVotingApi(params);
            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    if (pDialog.isShowing()) pDialog.dismiss();
                    if (response.body() != null) {
                        JsonElement jsonElement = response.body();
                        Gson gson = new Gson();
                        // The reply is read twice: Gson maps the poll itself, and org.json below
                        // builds the options list one field at a time into PollOptionsBean
                        // objects.
                        CreatePollModels createPollModels = gson.fromJson(jsonElement, CreatePollModels.class);
                        if (createPollModels.getData().size() > 0) {
                            // The voted poll is encoded and written back to the chat database with
                            // its poll message time, so the chat copy shows the same counts.
                            String encodePollModelJson = CommonUtils.encodeString(gson.toJson(createPollModels.getData().get(0)));
                            mXmppDatabaseManager.updatePollDataInGroupChat(encodePollModelJson, createPollModels.getData().get(0).getPoll_message_time());
                            ArrayList<PollOptionsBean> optionsBeanArrayList = new ArrayList<>();
                            try {

                                // A JSONException here leaves the options list empty or partly
                                // filled, and that list still replaces the row's options below.
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                JSONObject pollJson = (JSONObject) jsonArray.get(0);
                                JSONArray optionsJson = pollJson.getJSONArray("poll_options");
                                for (int i = 0; i < optionsJson.length(); i++) {
                                    PollOptionsBean pollOptionsBean = new PollOptionsBean();
                                    JSONObject optionJson = (JSONObject) optionsJson.get(i);
                                    pollOptionsBean.setOption_id(optionJson.getString("option_id"));
                                    pollOptionsBean.setOption_name(optionJson.getString("option_name"));
                                    pollOptionsBean.setOption_vote_count(optionJson.getString("option_vote_count"));
                                    pollOptionsBean.setOption_vote_users_id(optionJson.getString("option_vote_users_id"));
                                    optionsBeanArrayList.add(pollOptionsBean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Updates the row in place at the position captured when the vote was
                            // tapped.
                            pollListArrayList.get(position).setPoll_total_vote(createPollModels.getData().get(0).getPoll_total_vote());
                            pollListArrayList.get(position).setPoll_options(optionsBeanArrayList);
                            pollListArrayList.get(position).setIs_your_vote("1"); // "1" marks that the user has voted
                            // The list is changed even after the view is gone; only the adapter
                            // notify needs the view.
                            if (getView() != null) rvPollList.getAdapter().notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    if (pDialog.isShowing()) pDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void webServiceForEndPoll(String poll_id, final int position) {
        final RippleProgressDialog pDialog = new RippleProgressDialog(getContext());
        pDialog.show();
        try {
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("user_id", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));
            params.put("poll_id", ApiClient.toRequestBody(poll_id));

            Call<CreatePollModels> call = ApiClient.getApiInterfaceWithHeader(getContext()).endPoll(params);
            call.enqueue(new Callback<CreatePollModels>() {
                @Override
                public void onResponse(Call<CreatePollModels> call, Response<CreatePollModels> response) {
                    // The dialog is dismissed before the reply is checked, so an empty reply only
                    // clears the dialog.
                    if (pDialog.isShowing()) pDialog.dismiss();
                    if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                        CreatePollModels createPollModels = response.body();
                        Gson gson = new Gson();
                        // An error reply holds no poll and leaves the list as it is.
                        String encodePollModelJson = CommonUtils.encodeString(gson.toJson(createPollModels.getData().get(0)));
                        mXmppDatabaseManager.updatePollDataInGroupChat(encodePollModelJson, createPollModels.getData().get(0).getPoll_message_time());
                        // Ending removes the row by the tapped position, not by poll id.
                        pollListArrayList.get(position).setPoll_status("end");

                        pollListArrayList.remove(position);
                        // The row is removed even without a view; only the adapter notify is
                        // skipped.
                        if (getView() != null) rvPollList.getAdapter().notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<CreatePollModels> call, Throwable t) {
                    if (pDialog.isShowing()) pDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
