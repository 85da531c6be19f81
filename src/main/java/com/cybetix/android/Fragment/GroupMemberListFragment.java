/*
 * Lists the members of one group in a four-column grid with a local search box, for a
 * GroupInfoNewActivity host. The member list and group id come from fragment arguments:
 * initialization, run from onViewCreated, builds the adapter and fills both the displayed list and
 * a full copy from the memberList JSON. setListener, run later from onActivityCreated, filters the
 * copy into the displayed list as the user types. Long presses and the more-detail link are
 * forwarded to the host, and webServiceGroupMemberList can reload the same lists from the server
 * while also building member-id and friend-bean lists.
 */
package com.cybetix.android.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.Activity.GroupInfoNewActivity;
import com.cybetix.android.Adapter.GroupMemberListAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Model.FriendListModelNearBy;
import com.cybetix.android.Model.GroupMemberModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class GroupMemberListFragment extends Fragment {
    @BindView(R.id.tvNoDataFound)
    TextView tvNoDataFound;
    @BindView(R.id.cardQuestion)
    CardView cardQuestion;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rvPendingRequest)
    RecyclerView rvPendingRequest;

    @BindView(R.id.ll_pending_search)
    LinearLayout llPendingSearch;
    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.ivSearchIcon)
    ImageView ivSearchIcon;


    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvMoreDetail)
    AppCompatTextView tvMoreDetail;


    private GroupMemberListAdapter mgroupMemberListAdapter;
    private RippleProgressDialog progressDialog;
    private String mGroupID;
    /**
     * User ids of the members, in list order, filled alongside arrayMemberList.
     */
    private ArrayList<String> listOfMembersInGroup = new ArrayList<>();
    /**
     * The same members converted to friend beans, with the user id stored both as user id and as
     * id.
     */
    private ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> arrayMemberList = new ArrayList<>();
    /**
     * List object shared with the adapter; it is cleared and refilled in place, never replaced, so
     * the adapter keeps seeing the changes.
     */
    List<GroupMemberModel.DataBean.GroupMembersBean> mGroupMemberList = new ArrayList<>();
    /**
     * Unfiltered copy of the members; every search filters from here, so clearing the box restores
     * the full list.
     */
    List<GroupMemberModel.DataBean.GroupMembersBean> mGroupTempMemberList = new ArrayList<>();
    /**
     * Host for long-press and more-detail callbacks, set by the constructor or by onAttach.
     */
    GroupInfoNewActivity groupInfoNewActivity;

    @SuppressLint("ValidFragment")
    public GroupMemberListFragment(GroupInfoNewActivity groupInfoNewActivity) {
        this.groupInfoNewActivity = groupInfoNewActivity;
    }

    /**
     * Used by the framework to recreate the fragment; onAttach then supplies the host reference
     * from the context.
     */
    public GroupMemberListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context of another type leaves the field as it was, which is null for a fragment built
        // with the no-arg constructor.
        if (context instanceof GroupInfoNewActivity) {
            groupInfoNewActivity = (GroupInfoNewActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_list_pending_request, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onActivityCreated follows onViewCreated, so the adapter already exists when the search
        // watcher is attached.
        super.onActivityCreated(savedInstanceState);

        setListener();
    }

    private void setListener() {
        cardQuestion.setVisibility(View.GONE);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The displayed list is rebuilt from the full copy after every edit, so deleting
                // characters widens the results again instead of filtering an already narrowed
                // list.
                mGroupMemberList.clear();
                if (editable.length() == 0) {
                    mGroupMemberList.addAll(mGroupTempMemberList);
                } else {
                    mGroupMemberList.addAll(filter(mGroupTempMemberList, editable.toString().toLowerCase()));
                }
                rvPendingRequest.getAdapter().notifyDataSetChanged();
                onDataNotFound(mGroupMemberList.size() == 0);

            }
        });
    }

    /**
     * A member matches when the lowercased "first last" text contains the query; for example,
     * first name "AB" and last name "CD" give "ab cd", which matches "b c" across the space.
     * Failing that, the decoded friend note is checked. The caller lowercases the query but does
     * not trim it, so a trailing space must match too. Input order is kept, and each member is
     * added at most once.
     */
    private List<GroupMemberModel.DataBean.GroupMembersBean> filter(List<GroupMemberModel.DataBean.GroupMembersBean> mPeople, String query) {
        final List<GroupMemberModel.DataBean.GroupMembersBean> filteredModeList = new ArrayList<>();
        for (GroupMemberModel.DataBean.GroupMembersBean model : mPeople) {
            final String text = model.getFirst_name().toLowerCase() + " " + model.getLast_name().toLowerCase();
            if (text.contains(query)) {
                filteredModeList.add(model);
            } else if (CommonUtils.decodeString(model.getFriend_note()).toLowerCase().contains(query)) {
                filteredModeList.add(model);
            }

        }
        return filteredModeList;
    }

    private void onDataNotFound(boolean isEmpty) {
        if (isEmpty) {
            tvNoDataFound.setVisibility(View.VISIBLE);
            tvNoDataFound.setText("Group member data not found");
        } else {
            tvNoDataFound.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a non-cancelable progress dialog if one exists, then posts the current user id and
     * mGroupID. On success 1 it reloads both member lists from the first data element and rebuilds
     * the id and friend-bean lists; on -1 or -2 it forces a logout. A null body or a network
     * failure only dismisses the dialog.
     */
    private void webServiceGroupMemberList() {
        try {
            // Cleared before the request is sent; the other lists are cleared only once a non-null
            // body arrives.
            listOfMembersInGroup.clear();
            if (progressDialog != null) {
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            ApiClient.getApiInterfaceWithHeader(getContext())
                    .groupMembers("group-details", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())), ApiClient.toRequestBody(mGroupID))
                    .enqueue(new Callback<GroupMemberModel>() {
                        @Override
                        public void onResponse(Call<GroupMemberModel> call, Response<GroupMemberModel> response) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (response.body() != null) {
                                arrayMemberList.clear();
                                mGroupMemberList.clear();
                                mGroupTempMemberList.clear();
                                if (response.body() != null) {
                                    GroupMemberModel model = response.body();
                                    if (model.getSuccess() == 1) {
                                        // Only the first data element's members are used; an empty
                                        // data list leaves all lists cleared.
                                        if (model.getData().size() > 0) {
                                            mGroupMemberList.addAll(model.getData().get(0).getGroup_members());
                                            mGroupTempMemberList.addAll(model.getData().get(0).getGroup_members());
                                            mgroupMemberListAdapter.notifyDataSetChanged();
                                            onDataNotFound(mGroupMemberList.size() == 0);

                                            // Builds one id and one friend bean per member, in the
                                            // same order as the displayed list.
                                            for (int i = 0; i < model.getData().get(0).getGroup_members().size(); i++) {
                                                listOfMembersInGroup.add(model.getData().get(0).getGroup_members().get(i).getUser_id());

                                                FriendListModelNearBy.DataBean.AllFriendsBean bean = new FriendListModelNearBy.DataBean.AllFriendsBean();
                                                bean.setUser_id(model.getData().get(0).getGroup_members().get(i).getUser_id());
                                                bean.setUser_firstname(model.getData().get(0).getGroup_members().get(i).getFirst_name());
                                                bean.setUser_lastname(model.getData().get(0).getGroup_members().get(i).getLast_name());
                                                bean.setUser_image(model.getData().get(0).getGroup_members().get(i).getUser_image());
                                                bean.setId(model.getData().get(0).getGroup_members().get(i).getUser_id());

                                                arrayMemberList.add(bean);
                                            }
                                        }
                                    } else if (model.getSuccess() == -1 || model.getSuccess() == -2) {
                                        CommonUtils.forceLogout(getActivity());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<GroupMemberModel> call, Throwable t) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialization();
    }

    private void initialization() {
        progressDialog = new RippleProgressDialog(getContext());
        // Requires the fragment to have been given arguments; groupId is kept for
        // webServiceGroupMemberList.
        mGroupID = getArguments().getString("groupId");
        // Four members per row.
        GridLayoutManager eManager = new GridLayoutManager(getContext(), 4);
        rvPendingRequest.setLayoutManager(eManager);
        mgroupMemberListAdapter = new GroupMemberListAdapter(getActivity(), mGroupMemberList, new GroupMemberListAdapter.CallLongPress() {
            @Override
            public void callLongPressItems(int position) {
                // The adapter's position is forwarded unchanged to the host.
                groupInfoNewActivity.callLongPressItems(position);
            }

            @Override
            public void isAdmin(boolean isAdmin) {

            }
        });
        rvPendingRequest.setAdapter(mgroupMemberListAdapter);
        rvPendingRequest.setItemAnimator(new DefaultItemAnimator());

        setMemberList();
    }


    private void setMemberList() {
        // memberList must hold a JSON array of group-member objects; Gson parses it through a
        // TypeToken so the generic element type is known at runtime.
        String value = getArguments().getString("memberList");
        Log.d("memberList", value);
        List<GroupMemberModel.DataBean.GroupMembersBean> list = new Gson().fromJson(value, new TypeToken<List<GroupMemberModel.DataBean.GroupMembersBean>>() {
        }.getType());
        Log.d("memberList", list.toString());
        // Both lists get the same elements but stay separate objects, so filtering the displayed
        // list never removes members from the copy.
        mGroupMemberList.clear();
        mGroupMemberList.addAll(list);
        mGroupTempMemberList.clear();
        mGroupTempMemberList.addAll(list);
        mgroupMemberListAdapter.notifyDataSetChanged();
        onDataNotFound(mGroupMemberList.size() == 0);

        // One id and one friend bean per parsed member, in the same order.
        for (int i = 0; i < list.size(); i++) {
            listOfMembersInGroup.add(list.get(i).getUser_id());

            FriendListModelNearBy.DataBean.AllFriendsBean bean = new FriendListModelNearBy.DataBean.AllFriendsBean();
            bean.setUser_id(list.get(i).getUser_id());
            bean.setUser_firstname(list.get(i).getFirst_name());
            bean.setUser_lastname(list.get(i).getLast_name());
            bean.setUser_image(list.get(i).getUser_image());
            bean.setId(list.get(i).getUser_id());

            arrayMemberList.add(bean);
        }
    }

    /**
     * Asks the host to open its member details screen, passing the "member" string.
     */
    @OnClick(R.id.tvMoreDetail)
    public void onClickMoreDetail() {
        groupInfoNewActivity.openMemberDetailsScreen("member");
    }
}
