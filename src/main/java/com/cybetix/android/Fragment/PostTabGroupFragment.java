/*
 * Lets the user pick one or more groups, with the group from the "groupId" argument preselected,
 * and reports the picked set to the host activity through PostFeaturedDataCallback. The group list
 * comes from a text file in the app's files directory. setGroupData reads it on a worker thread
 * and parses the JSON on the main thread. setGroupListData then marks the preselected group, fills
 * in each group's last message time from the chat database on another worker thread, sorts by that
 * time and publishes the lists on the main thread. mGroupChatListArrayList is what the adapter
 * shows, mTempGroupChatListArrayList is the full list that search filters, and mSelectedGroup is
 * the selection sent to the activity after each change.
 */
package com.cybetix.android.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetix.android.Adapter.PostTabGroupAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomCamera.CameraUtils;
import com.cybetix.android.CustomClass.BaseRecyclerAdapter;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Interface.PostFeaturedDataCallback;
import com.cybetix.android.Model.XMPPGroupChatData;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.kotlinDataModel.GroupListModelOptimized;
import com.cybetix.android.kotlinDataModel.GroupModelOptimized;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressLint("ValidFragment")
public class PostTabGroupFragment extends Fragment {
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivSearchIcon)
    ImageView ivSearchIcon;
    @BindView(R.id.ivCloseIcon)
    ImageView ivCloseIcon;
    @BindView(R.id.rlSearchBar)
    RelativeLayout rlSearchBar;
    @BindView(R.id.llProgress)
    LinearLayout llProgress;
    @BindView(R.id.tvNoDataFound)
    TextView tvNoDataFound;
    /**
     * Kept across view recreation, so the layout is inflated only once per fragment instance.
     */
    private View mView;
    private PostTabGroupAdapter mPostTabGroupAdapter;
    private XMPPDatabaseManager mXmppDatabaseManager;
    /**
     * The adapter's own list; both the search and the load rewrite its contents rather than
     * replacing the list.
     */
    private List<GroupModelOptimized> mGroupChatListArrayList = new ArrayList<>();
    /**
     * Holds the same objects as the two lists, so a check made while a search is shown stays set
     * when the full list returns.
     */
    private Set<GroupModelOptimized> mSelectedGroup = new HashSet<>();
    /**
     * The unfiltered list that search filters from; it keeps the file's order, not the time-sorted
     * order.
     */
    private List<GroupModelOptimized> mTempGroupChatListArrayList = new ArrayList<>();
    private String mGroupID = "";
    private PostFeaturedDataCallback postFeaturedDataCallback;
    public PostTabGroupFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_post_tab_group_p2p, container, false);
        }
        ButterKnife.bind(this, mView);
        // getArguments() must be set before the view is created; without a "groupId" entry,
        // mGroupID stays empty.
        if (getArguments().getString("groupId") != null) {
            mGroupID = getArguments().getString("groupId");
        }
        initialization();
        return mView;
    }

    private void initialization() {
        // The host activity must implement PostFeaturedDataCallback, or this cast throws.
        postFeaturedDataCallback = (PostFeaturedDataCallback) getActivity();
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPostTabGroupAdapter = (PostTabGroupAdapter) new PostTabGroupAdapter(mGroupChatListArrayList, getActivity()).
                setRecycleOnItemClickListener(mItemClickListener);
        rvList.setAdapter(mPostTabGroupAdapter);
        setListener();
        // The listener and adapter are in place before the load starts, so the data can be
        // published as soon as it arrives.
        setGroupData();
    }

    private void setGroupData(){
        Log.d("ReadTextAsync", "onPreExecute");
        llProgress.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    fileName = Constant.GROUP_LIST_FILE;
                    try {
                        // On a missing or unreadable file, the exception is logged and data keeps
                        // its old value, which is null on a first load. Gson then returns null for
                        // null input, and setGroupListData shows an empty list.
                        final File file = new File(getActivity().getFilesDir(), fileName + ".txt");
                        //Read text from file
                        byte[] encodedBytes = new byte[(int) file.length()];
                        FileInputStream in = new FileInputStream(file);
                        try {
                            in.read(encodedBytes);
                        } finally {
                            in.close();
                        }
                        data = new String(encodedBytes);
                    } catch (FileNotFoundException e) {
                        Log.e(CameraUtils.TAG, "File not found: " + e.toString());
                    } catch (IOException e) {
                        Log.e(CameraUtils.TAG, "Can not read file: " + e.toString());
                    } catch (Exception e) {
                        Log.e(CameraUtils.TAG, "Exception : " + e.toString());
                    }

                    // Checked again after the read, because the fragment may have lost its
                    // activity while the thread ran.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llProgress.setVisibility(View.GONE);
                            Log.d("ReadTextAsync", "onPostExecute");
                            Gson gson = new Gson();
                            GroupListModelOptimized mGroupChatListModel = gson.fromJson(data, GroupListModelOptimized.class);
                            setGroupListData(mGroupChatListModel);
                        }
                    });
                }
            }).start();
        }
    }

    String data;
    String fileName;

    /**
     * Set Listner
     */

    private void setListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the shown list from the full list on every keystroke; an empty box
                // restores all groups.
                mGroupChatListArrayList.clear();
                if (s.length() == 0) {
                    mGroupChatListArrayList.addAll(mTempGroupChatListArrayList);
                    ivCloseIcon.setVisibility(View.GONE);
                } else {
                    // The query is lowercased here and each name is lowercased in filter, so
                    // matching ignores case: "fam" finds a group named "Family".
                    mGroupChatListArrayList.addAll(filter(mTempGroupChatListArrayList, s.toString().toLowerCase()));
                    ivCloseIcon.setVisibility(View.VISIBLE);
                }
                if (mPostTabGroupAdapter != null) {
                    mPostTabGroupAdapter.notifyDataSetChanged();
                }
                setNoDataFoundVisibility();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivCloseIcon.setOnClickListener(view -> {
            // Clearing the text fires onTextChanged with an empty string, which restores the full
            // list and hides this icon.
            etSearch.getText().clear();
        });
    }

    private List<GroupModelOptimized> filter(List<GroupModelOptimized> previousChatList, String query) {
        final List<GroupModelOptimized> filteredModelList = new ArrayList<>();
        for (GroupModelOptimized model : previousChatList) {
            // Names pass through CommonUtils.decodeString before the comparison, so the query is
            // matched against the decoded name.
            final String text = CommonUtils.decodeString(model.getGroup_name()).toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    private void setGroupListData(GroupListModelOptimized mGroupChatListModel) {
        mXmppDatabaseManager = MyApplication.getWritableDatabase();
        // Both lists are emptied before the worker builds new ones; the new contents are copied in
        // on the main thread.
        mGroupChatListArrayList.clear();
        mTempGroupChatListArrayList.clear();
        if (getActivity() != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Built off the main thread in local lists, so the shown and search lists are
                    // only refilled on the main thread.
                    final List<GroupModelOptimized> groupList = new ArrayList<>();
                    final List<GroupModelOptimized> tempGroupList = new ArrayList<>();
                    if (mGroupChatListModel != null && mGroupChatListModel.getData() != null) {
                        groupList.addAll(mGroupChatListModel.getData());
                        for (int groupCount = 0; groupCount < groupList.size(); groupCount++) {
                            // The id match ignores case. Every matching group is checked and added
                            // to the selection, which is reported even when it stays empty.
                            if (groupList.get(groupCount).getGroup_id().equalsIgnoreCase(mGroupID)) {
                                groupList.get(groupCount).setChecked(true);
                                mSelectedGroup.add(groupList.get(groupCount));
                            }
                        }
                        postFeaturedDataCallback.groupListsData(mSelectedGroup);
                        // Copied before the message times are set and the list is sorted, so the
                        // search list keeps the file's order while sharing the same group objects.
                        tempGroupList.addAll(groupList);
                    }
                    for (int i = 0; i < groupList.size(); i++) {
                        try {
                            String strGroupId = groupList.get(i).getGroup_id();
                            XMPPGroupChatData xmppGroupChatData = mXmppDatabaseManager.getLastMessageOfGroupChat(strGroupId);
                            try {
                                CommonUtils.hasNetworkAvailable(getContext());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Groups with no stored message get an empty time and an empty last
                            // message.
                            if (xmppGroupChatData != null) {
                                groupList.get(i).setStrMessageTime(xmppGroupChatData.getStrMessageTime());
                            } else {
                                groupList.get(i).setStrMessageTime("");
                                groupList.get(i).setStrLastMessage("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Sorts newest first by comparing the time strings in reverse. An empty time
                    // is less than any non-empty one, so groups without messages sink to the end.
                    Collections.sort(groupList, (gm1, gm2) ->
                            gm2.getStrMessageTime().compareTo(gm1.getStrMessageTime()));
                    final Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mGroupChatListArrayList.clear();
                                mGroupChatListArrayList.addAll(groupList);
                                mTempGroupChatListArrayList.clear();
                                mTempGroupChatListArrayList.addAll(tempGroupList);
                                mPostTabGroupAdapter.notifyDataSetChanged();
                                setNoDataFoundVisibility();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Toggles the tapped row, keeps mSelectedGroup in step and sends the whole set to the activity
     * each time. position indexes the shown list, which may be filtered.
     */
    private BaseRecyclerAdapter.RecycleOnItemClickListener mItemClickListener = (view, position) -> {
        if (mGroupChatListArrayList.get(position).isChecked()) {
            mGroupChatListArrayList.get(position).setChecked(false);
            mSelectedGroup.remove(mGroupChatListArrayList.get(position));
        } else {
            mGroupChatListArrayList.get(position).setChecked(true);
            mSelectedGroup.add(mGroupChatListArrayList.get(position));
        }
        CommonUtils.hideSoftKeyboard(getActivity());
        postFeaturedDataCallback.groupListsData(mSelectedGroup);
        // Only the tapped row is redrawn.
        mPostTabGroupAdapter.notifyItemChanged(position);
    };


    private void setNoDataFoundVisibility() {
        // Called after every load and every search, so the text shows whenever the shown list is
        // empty, including when a search matches nothing.
        tvNoDataFound.setText("Group not found");
        tvNoDataFound.setVisibility(mGroupChatListArrayList.size() == 0 ? View.VISIBLE : View.GONE);
    }

}
