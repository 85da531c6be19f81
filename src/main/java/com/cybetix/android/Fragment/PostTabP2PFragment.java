/*
 * Shows a searchable list of other users from a roster, lets the user tick people to select them,
 * mirrors the picks in a horizontal strip, and reports the selected set to the host activity
 * through PostFeaturedDataCallback after every change. The view is set up in onCreateView, which
 * reads an optional "p2pId" argument, resets the lists and loads the roster. It loads from the
 * server when a network is available, otherwise from a cached text file, and falls back to the
 * server when that file cannot be parsed. Every load ends in setP2PListData, which drops the
 * current user, preselects the entry matching p2pId, keeps an unfiltered copy for search and sorts
 * by name. The three static collections are shared by every instance of the class.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetix.android.Adapter.PostTabP2PAdapter;
import com.cybetix.android.Adapter.SelectedPeopleAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.BaseRecyclerAdapter;
import com.cybetix.android.Interface.PostFeaturedDataCallback;
import com.cybetix.android.Model.RosterList;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.WriteDataToTextFile;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostTabP2PFragment extends Fragment {
    private static final String TAG = "PostTabP2PFragment";
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivSearchIcon)
    ImageView ivSearchIcon;
    @BindView(R.id.ivCloseIcon)
    ImageView ivCloseIcon;
    @BindView(R.id.rlSearchBar)
    RelativeLayout rlSearchBar;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.llProgress)
    LinearLayout llProgress;
    @BindView(R.id.tvNoDataFound)
    TextView tvNoDataFound;
    @BindView(R.id.rvSelectedFriend)
    RecyclerView rvSelectedFriend;
    @BindView(R.id.ll_people)
    LinearLayout llPeople;

    /**
     * Displayed, possibly filtered list passed to the main adapter; the code changes it in place
     * and then notifies the adapter.
     */
    private static List<RosterList.DataBean> mP2PRosterList = new ArrayList<>();
    /**
     * Selected entries handed to the host activity; being a HashSet, membership relies on
     * DataBean's equals and hashCode.
     */
    private static Set<RosterList.DataBean> mSelectedP2PRosterList = new HashSet<>();
    /**
     * Unfiltered roster without the current user; each search rebuilds the displayed list from it.
     */
    private static List<RosterList.DataBean> mTempP2PRosterList = new ArrayList<>();

    private PostTabP2PAdapter postTabP2PAdapter;

    private View mView;

    /**
     * Cache file text, read on a worker thread and parsed later on the UI thread.
     */
    private String data;
    private String fileName;
    /**
     * Backs the selected-people strip; it holds the same objects as the roster list, so toggling a
     * checked flag affects both.
     */
    private List<RosterList.DataBean> selectedFriendList = new ArrayList<>();
    /**
     * Stays empty when the argument is absent.
     */
    private String mP2PId = "";
    private PostFeaturedDataCallback postFeaturedDataCallback;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once per instance and reused if the view is created again, but
        // views are rebound every time.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_post_tab_group_p2p, container, false);
        }
        ButterKnife.bind(this, mView);

        // The fragment must be created with an arguments Bundle; only the "p2pId" key is optional.
        if (getArguments().getString("p2pId") != null) {
            mP2PId = getArguments().getString("p2pId");
        }

        // Must run after binding because it uses the bound views.
        initialization();
        setListener();

        return mView;
    }

    /**
     * this set the managed tab views listeners
     */
    private void setListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke rebuilds the displayed list from the unfiltered copy: an empty
                // query restores all entries, otherwise a query such as "An" becomes "an" and
                // keeps matching entries. The copy holds arrival order, so search results are not
                // sorted by name.
                mP2PRosterList.clear();
                if (s.length() == 0) {
                    mP2PRosterList.addAll(mTempP2PRosterList);
                    ivCloseIcon.setVisibility(View.GONE);
                } else {
                    mP2PRosterList.addAll(filter(mTempP2PRosterList, s.toString().toLowerCase()));
                    ivCloseIcon.setVisibility(View.VISIBLE);
                }
                if (postTabP2PAdapter != null) {
                    postTabP2PAdapter.notifyDataSetChanged();
                }
                setNoDataFoundVisibility();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clearing the text fires onTextChanged with an empty sequence, which restores the full
        // list and hides this icon.
        ivCloseIcon.setOnClickListener(v -> etSearch.getText().clear());
    }

    /**
     * Shows the "not found" text when the list is empty
     */
    @SuppressLint("SetTextI18n")
    private void setNoDataFoundVisibility() {
        tvNoDataFound.setText(R.string.friend_not_found);
        // Called after both loading and filtering, so an empty result from either shows the
        // message.
        tvNoDataFound.setVisibility(mP2PRosterList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Added this method to filter based on friend name and friend note
     *
     * @param dataBeans
     * @param textToSearch
     */
    private List<RosterList.DataBean> filter(List<RosterList.DataBean> dataBeans, String textToSearch) {
        List<RosterList.DataBean> filteredList = new ArrayList<>();
        for (RosterList.DataBean bean : dataBeans) {
            // The name is lowercased before matching but the decoded note is not, so a note
            // matches only where its own text contains the lowercased query exactly.
            if (bean.getOpponent_name().toLowerCase().contains(textToSearch) ||
                    CommonUtils.decodeString(bean.getFriend_note()).contains(textToSearch)) {
                filteredList.add(bean);
            }
        }
        return filteredList;
    }

    /**
     * This method provides the data required for {@link #rvList} adapter
     */
    private void initialization() {
        // Clearing the shared static lists and the selected strip's list first drops any roster or
        // selection left from an earlier instance or view.
        mP2PRosterList.clear();
        mSelectedP2PRosterList.clear();
        selectedFriendList.clear();
        mTempP2PRosterList.clear();
        // The selected strip scrolls horizontally.
        rvSelectedFriend.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));

        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        postTabP2PAdapter = new PostTabP2PAdapter(mP2PRosterList, getActivity());
        postTabP2PAdapter.setRecycleOnItemClickListener(mItemClickListener);
        rvList.setAdapter(postTabP2PAdapter);

        // Both lists share one click listener, which tells them apart by the clicked view's id.
        rvSelectedFriend.setAdapter(new SelectedPeopleAdapter(selectedFriendList, getContext())
                .setRecycleOnItemClickListener(mItemClickListener));

        if (CommonUtils.isNetworkAvailable(getContext())) {
            callWebServiceRoasterList();
        } else {
            setP2PData();
        }

        // The host activity must implement PostFeaturedDataCallback or this cast throws
        // ClassCastException. Assigning it after the load starts works because both loads deliver
        // their results to setP2PListData later, on the main thread.
        this.postFeaturedDataCallback = (PostFeaturedDataCallback) getActivity();
    }

    /**
     * This method fetched the data required for {@link #rvList} adapter
     * from local location
     */
    private void setP2PData() {
        Log.d("ReadTextAsync", "onPreExecute");
        // Hidden again in the UI-thread callback below.
        llProgress.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            // The file is read on a background thread so disk IO stays off the main thread.
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    fileName = Constant.ROASTER_LIST_FILE;
                    try {
                        File root = getActivity().getFilesDir();
                        File file = new File(root, fileName + ".txt");
                        // A missing or unreadable file is only logged and data keeps its previous
                        // value, null on a first load. Gson then returns null, which leads to the
                        // server fallback below.
                        byte[] fileContents = new byte[(int) file.length()];
                        FileInputStream inputStream = new FileInputStream(file);
                        try {
                            inputStream.read(fileContents);
                        } finally {
                            inputStream.close();
                        }
                        data = new String(fileContents);
                    } catch (FileNotFoundException e) {
                        Log.e(TAG, "File not found: " + e.toString());
                    } catch (IOException e) {
                        Log.e(TAG, "Can not read file: " + e.toString());
                    } catch (Exception e) {
                        Log.e(TAG, "Exception : " + e.toString());
                    }

                    // The fragment may have been detached during the read; no UI work is done
                    // then.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Log.d("ReadTextAsync", "onPostExecute");
                            llProgress.setVisibility(View.GONE);

                            RosterList roasterList = null;
                            try {
                                roasterList = new Gson().fromJson(data, RosterList.class);
                            } catch (JsonSyntaxException e) {
                                Log.e(TAG, "Can not parse file: " + e.toString());
                            }
                            if (roasterList != null) {
                                // Cached data is marked as a successful response before use.
                                roasterList.setMessage("");
                                roasterList.setSuccess(1);
                                setP2PListData(roasterList.getData());
                            } else {
                                callWebServiceRoasterList();
                            }
                        }
                    });
                }
            });
            thread.start();
        }
    }

    /**
     * This method call the API to fetch the {@link #rvList} adapter data
     */
    private void callWebServiceRoasterList() {
        Log.i(TAG, "callWebServiceRoasterList: called #### ");


        // The request body carries the logged-in user's id.
        Call<RosterList> call = ApiClient.getApiInterfaceWithHeader(getContext())
                .rosterList("roser-list",
                        ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));

        call.enqueue(new Callback<RosterList>() {
            @Override
            public void onResponse(Call<RosterList> call, Response<RosterList> response) {
                Log.i(TAG, " callWebServiceRoasterList onResponse: called ####");
                // Only success 1 with a non-empty list is cached and shown, and success -1 or -2
                // forces a logout. Any other code, a null body or a failure (only logged) leaves
                // the list unchanged.
                if (response.body() != null) {
                    RosterList roasterList = response.body();
                    if (roasterList.getSuccess() == 1) {
                        if (roasterList.getData().size() > 0) {
                            // Cache the list in a text file
                            new WriteDataToTextFile(getContext(), Constant.ROASTER_LIST_FILE, roasterList).execute();
                            setP2PListData(roasterList.getData());
                        }
                    } else if (roasterList.getSuccess() == -2 || roasterList.getSuccess() == -1) {
                        CommonUtils.forceLogout(getActivity());
                    }
                } else {
                    Log.i(TAG, "onResponse: ROSTER list is NULL ");
                }
            }

            @Override
            public void onFailure(Call<RosterList> call, Throwable t) {
                Log.i(TAG, "callWebServiceRoasterList onFailure: called #####");
                t.printStackTrace();
            }
        });
    }

    /**
     * This method provides the data required for {@link #rvList} adapter
     *
     * @param data is the list arrived
     */
    private void setP2PListData(List<RosterList.DataBean> data) {
        mP2PRosterList.clear();
        mTempP2PRosterList.clear();
        for (int d = 0; d < data.size(); d++) {
            // User ids arrive as strings and are parsed, so a non-numeric id throws
            // NumberFormatException. Entries for the current user are skipped.
            if (Integer.parseInt(data.get(d).getUser_id()) != MyApplication.getAppPref().getUserID()) {
                // Preselects the entry whose id matches the argument, ignoring case. For example,
                // p2pId "42" checks the entry with user_id "42" and adds it to both selection
                // collections.
                if (mP2PId.equalsIgnoreCase(data.get(d).getUser_id())) {
                    data.get(d).setChecked(true);
                    selectedFriendList.add(data.get(d));
                    mSelectedP2PRosterList.add(data.get(d));
                }
                mP2PRosterList.add(data.get(d));
            }
        }
        // The host gets the initial selection even when it is empty.
        postFeaturedDataCallback.p2pListData(mSelectedP2PRosterList);
        // Copied before the sort below, so the unfiltered copy keeps arrival order.
        mTempP2PRosterList.addAll(mP2PRosterList);

        if (selectedFriendList.size() > 0) {
            llPeople.setVisibility(View.VISIBLE);
        }

        // String.compareTo is case-sensitive, so "Zoe" sorts before "adam".
        Collections.sort(mP2PRosterList, (o1, o2) -> o1.getOpponent_name().compareTo(o2.getOpponent_name()));
        postTabP2PAdapter.notifyDataSetChanged();
        rvSelectedFriend.getAdapter().notifyDataSetChanged();
        setNoDataFoundVisibility();
    }

    /**
     * A click on iv_remove comes from the strip and its position indexes selectedFriendList; any
     * other click indexes the displayed roster list.
     */
    private BaseRecyclerAdapter.RecycleOnItemClickListener mItemClickListener = new BaseRecyclerAdapter.RecycleOnItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            if (view.getId() == R.id.iv_remove) {
                // Looked up before removal so the roster row can be redrawn unchecked.
                int index = mP2PRosterList.indexOf(selectedFriendList.get(postion));
                selectedFriendList.get(postion).setChecked(false);
                // the removed friend may be hidden by the current search filter
                if (index != -1) {
                    rvList.getAdapter().notifyItemChanged(index);
                }
                mSelectedP2PRosterList.remove(selectedFriendList.get(postion));
                // Removed by index only after the set removal, which still reads the entry at this
                // position.
                selectedFriendList.remove(postion);
            } else {
                // Toggles the entry: a checked entry leaves both selections, an unchecked one
                // joins them and the strip is re-sorted by DataBean's natural ordering.
                if (mP2PRosterList.get(postion).isChecked()) {
                    mP2PRosterList.get(postion).setChecked(false);
                    mSelectedP2PRosterList.remove(mP2PRosterList.get(postion));
                    selectedFriendList.remove(mP2PRosterList.get(postion));
                } else {
                    mP2PRosterList.get(postion).setChecked(true);
                    mSelectedP2PRosterList.add(mP2PRosterList.get(postion));
                    selectedFriendList.add(mP2PRosterList.get(postion));
                    Collections.sort(selectedFriendList);
                    if (llPeople.getVisibility() != View.VISIBLE) {
                        llPeople.setVisibility(View.VISIBLE);
                    }
                }
                postTabP2PAdapter.notifyItemChanged(postion);
            }
            // Either path hides the strip once the last selection is gone.
            if (selectedFriendList.size() == 0) {
                llPeople.setVisibility(View.GONE);
            }
            CommonUtils.hideSoftKeyboard(getActivity());
            rvSelectedFriend.getAdapter().notifyDataSetChanged();
            // The host receives the same static set instance after every click.
            postFeaturedDataCallback.p2pListData(mSelectedP2PRosterList);
        }
    };
}
