/*
 * Shows the signed-in user's blocked users, fetched from a server, with client-side name search
 * and an unblock flow. `onCreate` wires the views, then `checkInternetConnection` and
 * `initiateWebService` lead to `callWebServiceBlockUserList`. A successful response fills two
 * lists: `arrayBlockedList`, which the adapter displays, and `arrayCopyBlockedList`, the full
 * snapshot that the search filter reads from. Unblocking goes through a confirmation dialog and
 * the block-unblock endpoint, and success triggers a fresh list load. `isPullToRefresh` decides
 * whether the swipe spinner or a `RippleProgressDialog` shows progress, and each response path
 * resets it.
 */
package com.cybetix.android.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cybetix.android.Adapter.CustomBlockedUserListAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.BlockedListUserAdapterListener;
import com.cybetix.android.Model.BlockUnblockUser;
import com.cybetix.android.Model.BlockedUserList;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlockedUserListActivity extends ParentAppCompatActivity implements View.OnClickListener, BlockedListUserAdapterListener, SwipeRefreshLayout.OnRefreshListener {


    /*in activity_blocked_user_list*/
    private ImageView img_back, img_search, img_cancel;
    private LinearLayout ll_custom_actionbar_main, ll_custom_actionbar_search;
    private EditText etTagFriendsSearch;
    private TextView txtActionbarTitle;
    private TextView txtBlockedUserNoUserFound;
    private SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Log tag taken from the `BlockedUserList` model class, so this screen's log lines carry that
     * model's name.
     */
    private static final String TAG = BlockedUserList.class.getSimpleName();
    LinearLayoutManager linearLayoutManager;

    private RecyclerView mRecyclerView;
    /**
     * The list instance handed to the adapter at construction. The code changes it only in place
     * with `clear` and `addAll`, so the adapter keeps seeing the same object.
     */
    private ArrayList<BlockedUserList.DataBean> arrayBlockedList = new ArrayList<>();
    /**
     * Full result of the last successful fetch. Search results are always rebuilt from here, so an
     * empty query restores every row. A failed or null response does not clear it.
     */
    private ArrayList<BlockedUserList.DataBean> arrayCopyBlockedList = new ArrayList<>();
    private CustomBlockedUserListAdapter mAdapter;
    private BlockUnblockUser mBlockUnblockUser;

    public Context mContext;
    private SharedPreferenceClass mSharedPrefs;
    private BlockedUserList mBlockedUserList;
    private RippleProgressDialog mRippleProgressDialog;
    public Activity mActivity;
    /**
     * Set by `onRefresh`. The loader and both of its callbacks read it to choose between the swipe
     * spinner and the ripple dialog. It is reset to false in `onResponse`, `onFailure` and the
     * offline branch, so a later load uses the dialog again.
     */
    private boolean isPullToRefresh = false;
    /**
     * `mDialog` holds the latest "no internet" dialog. `dialogUnBlockRequest` holds the latest
     * unblock confirmation, which its own button handlers dismiss.
     */
    private Dialog mDialog, dialogUnBlockRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_user_list);
        initialization();
        checkInternetConnection();
    }

    /**
     * Binds views, sets up the recycler and adapter, and attaches click and search listeners. It
     * must run before any load, because the loader uses `mAdapter` and `swipeRefreshLayout`.
     */
    public void initialization() {

        mContext = this;
        mActivity = this;
        mSharedPrefs = new SharedPreferenceClass(mContext);

        img_back = findViewById(R.id.img_back);
        img_search = findViewById(R.id.img_search);

        swipeRefreshLayout = findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        txtBlockedUserNoUserFound = findViewById(R.id.txtBlockedUserNoUserFound);

        ll_custom_actionbar_search = findViewById(R.id.ll_custom_actionbar_search);
        ll_custom_actionbar_main = findViewById(R.id.ll_custom_actionbar_main);
        etTagFriendsSearch = findViewById(R.id.etTagFriendsSearch);
        img_cancel = findViewById(R.id.img_cancel);

        mRecyclerView = findViewById(R.id.recyclerViewBlockedList);
        // This manager is replaced a few lines below by `linearLayoutManager`, which is the one
        // the recycler ends up using.
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The activity implements `BlockedListUserAdapterListener`, whose `onClickUnblock` is the
        // entry point for the unblock flow.
        mAdapter = new CustomBlockedUserListAdapter(BlockedUserListActivity.this, arrayBlockedList);
        mRecyclerView.setAdapter(mAdapter);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);


        img_back.setOnClickListener(this);
        img_search.setOnClickListener(this);
        img_cancel.setOnClickListener(this);


        etTagFriendsSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                Log.e(TAG, "afterTextChanged: string >> " + s);
                arrayBlockedList.clear();
                // Notifying right after `clear` tells the adapter the old rows are gone before the
                // filtered ones are added.
                mAdapter.notifyDataSetChanged();

                if (s.length() == 0) {
                    arrayBlockedList.addAll(arrayCopyBlockedList);
                } else {
                    arrayBlockedList.addAll(filter(arrayCopyBlockedList, s.toString()));
                }
                if (arrayBlockedList.size() == 0) {
                    Toast.makeText(mActivity, "No block users found", Toast.LENGTH_LONG).show();
                }
                mAdapter.notifyDataSetChanged();
                // Jumps back to the top so the first match is visible after the list shrinks or
                // grows.
                mRecyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * Case-insensitive substring match against "first last". Because the two names are joined with
     * a space, a query can span both. Example: "a L" becomes "a l", which matches "anna lee". Null
     * entries are skipped, and the input list is not modified.
     */
    private ArrayList<BlockedUserList.DataBean> filter(ArrayList<BlockedUserList.DataBean> models, String query) {
        String text;
        query = query.toLowerCase();
        Log.i(TAG, "filter: query >> " + query);
        final ArrayList<BlockedUserList.DataBean> filteredModeList = new ArrayList<>();
        for (BlockedUserList.DataBean model : models) {

            if (model != null) {
                // If the last name is null, the concatenation throws and the catch falls back to
                // matching on the first name alone.
                try {
                    text = (model.getFirst_name()).toLowerCase() + " " + (model.getLast_name()).toLowerCase();
                    Log.i(TAG, "filter: TEXT  " + text);
                } catch (Exception e) {
                    text = (model.getFirst_name()).toLowerCase();
                    Log.i(TAG, "filter: TEXT Exception  " + text);
                    e.printStackTrace();
                }

                Log.i(TAG, "filter: QUERY  " + query);
                if (text.contains(query)) {
                    filteredModeList.add(model);
                }
            }

        }
        Log.i(TAG, "filter: tempArray Size >> " + filteredModeList.size());
        return filteredModeList;
    }


    /**
     * Dismisses any earlier offline dialog so dialogs don't stack, then starts the load.
     */
    private void checkInternetConnection() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        initiateWebService();
    }

    /**
     * Offline handling: the spinner is stopped and the flag reset, because no callback will run to
     * do it. The dialog's only button closes the screen rather than retrying.
     */
    private void initiateWebService() {
        if (CommonUtils.isNetworkAvailable(mActivity)) {

            callWebServiceBlockUserList(mActivity);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            isPullToRefresh = false;
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.tryAgain), mActivity);
            Button dialogButton = mDialog.findViewById(R.id.btnCustomAlertOK);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * Empties the visible list before the request so stale rows don't show while loading; the
     * snapshot stays as it was until a successful response. The action name and the user ID from
     * shared preferences are sent as request bodies.
     */
    private void callWebServiceBlockUserList(final Activity mActivity) {
        arrayBlockedList.clear();
        mAdapter.notifyDataSetChanged();
        if (isPullToRefresh) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(true);
            // to change the default colour of SwipRefreshLayout
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.actionBarDivider);
        } else {
            mRippleProgressDialog = new RippleProgressDialog(mActivity);
            mRippleProgressDialog.show();
        }

        try {
            ApiClient.getApiInterfaceWithHeader(mActivity).blockedUserListing(
                    "list-of-blocked-users",
                    ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID()))
            ).enqueue(new Callback<BlockedUserList>() {
                @Override
                public void onResponse(Call<BlockedUserList> call, Response<BlockedUserList> response) {
                    // The ripple dialog is created only on the non-pull path, so the same flag
                    // decides which indicator to stop. Reading the flag first avoids touching a
                    // dialog this load never created.
                    if (isPullToRefresh) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        if (mRippleProgressDialog.isShowing()) {
                            mRippleProgressDialog.dismiss();
                        }
                    }
                    isPullToRefresh = false;

                    // Retrofit returns a null body for non-2xx responses, which leaves the list
                    // empty and shows no message.
                    if (response.body() != null) {
                        mBlockedUserList = response.body();
                        // Result codes: 1 with data shows the rows, 1 with an empty list or 0
                        // shows the empty state, -1 and -2 force logout, and any other code
                        // changes nothing.
                        if (mBlockedUserList.getSuccess() == 1) {
                            //for getting user list which blocked

                            if (mBlockedUserList.getData().size() > 0) {
                                Log.e(TAG, "onResponse: " + mBlockedUserList.getData().size());
                                txtBlockedUserNoUserFound.setVisibility(View.GONE);
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                                // The list was cleared when the request started, so `addAll`
                                // yields exactly the fresh data. The snapshot is then replaced to
                                // match it.
                                arrayBlockedList.addAll(mBlockedUserList.getData());
                                arrayCopyBlockedList.clear();
                                arrayCopyBlockedList.addAll(arrayBlockedList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                arrayBlockedList.clear();
                                arrayCopyBlockedList.clear();
                                mAdapter.notifyDataSetChanged();
                                txtBlockedUserNoUserFound.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setVisibility(View.GONE);
                            }

                        } else if (mBlockedUserList.getSuccess() == 0) {
                            arrayBlockedList.clear();
                            arrayCopyBlockedList.clear();
                            mAdapter.notifyDataSetChanged();
                            txtBlockedUserNoUserFound.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                        } else if (mBlockedUserList.getSuccess() == -2) {
                            CommonUtils.forceLogout(mActivity);
                        } else if (mBlockedUserList.getSuccess() == -1) {
                            CommonUtils.forceLogout(mActivity);
                        }
                    }
                }

                @Override
                public void onFailure(Call<BlockedUserList> call, Throwable t) {
                    Log.i(TAG, "onFailure: called ##### ");
                    if (isPullToRefresh) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        if (mRippleProgressDialog.isShowing()) {
                            mRippleProgressDialog.dismiss();
                        }
                    }
                    isPullToRefresh = false;
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The search icon swaps the main action bar for the search bar and opens the keyboard.
        // Cancel swaps them back and hides the keyboard.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.img_search:

                ll_custom_actionbar_main.setVisibility(View.GONE);
                ll_custom_actionbar_search.setVisibility(View.VISIBLE);
                etTagFriendsSearch.requestFocus();
                //open keyboard
                CommonUtils.showSoftKeyboard(mActivity);
                break;

            case R.id.img_cancel:

                ll_custom_actionbar_search.setVisibility(View.GONE);
                ll_custom_actionbar_main.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
                // Clearing the text fires `afterTextChanged` with an empty string, which restores
                // the full snapshot.
                etTagFriendsSearch.setText("");
                ll_custom_actionbar_search.requestFocus();
                CommonUtils.hideSoftKeyboard(BlockedUserListActivity.this);
                break;
        }
    }

    @Override
    public void onClickUnblock(String userFirstName, String userLastName, String userIdToUnBlock, String blockStatus) {
        Log.i(TAG, "onClickUnblock: True");
        CommonUtils.hideSoftKeyboard(BlockedUserListActivity.this);

        openDialogForBlockFriend("" + userFirstName, "" + userLastName, "" + userIdToUnBlock, "" + blockStatus, mActivity);
    }

    /**
     * Builds a two-button confirmation naming the user. The dialog's "retry" button acts as YES
     * and the "cancel" button as NO.
     */
    private void openDialogForBlockFriend(String userFirstName, String userLastName, final String userIdToUnBlock, final String blockStatus, final Activity mActivity) {

        dialogUnBlockRequest = CommonUtils.getCustomDialogWithTwoAction(mActivity.getString(R.string.unblockFriend), mActivity.getString(R.string.unBlockFriendConfirmation) + " " + userFirstName + " " + userLastName + " ?",
                mActivity.getString(R.string.YES), mActivity.getString(R.string.NO), true, true, mActivity);

        Button btnDialogRetry = dialogUnBlockRequest.findViewById(R.id.btnCustomRetry);
        btnDialogRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "onClickRetry: Positive");
                // The search is cleared before the request, so the reload that follows a
                // successful unblock is shown unfiltered.
                etTagFriendsSearch.setText("");
                callWebServiceBlockUser(userIdToUnBlock, blockStatus, mActivity);
                mAdapter.notifyDataSetChanged();
                dialogUnBlockRequest.dismiss();

            }
        });

        Button btnDialogCancel = dialogUnBlockRequest.findViewById(R.id.btnCustomCancel);
        btnDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogUnBlockRequest.dismiss();
            }
        });
    }

    /**
     * Sends the current user's ID, the target ID and the `blockStatus` string as received from the
     * adapter. On code 1 it reloads the list if online, or shows the offline dialog. Codes -1 and
     * -2 force logout; code 0 and other codes do nothing beyond dismissing the dialog.
     */
    private void callWebServiceBlockUser(final String userIdToUnBlock, final String blockStatus, final Activity mActivity) {


        // A new dialog replaces the field. The follow-up list load then creates and tracks another
        // one, because `isPullToRefresh` is false on that path.
        mRippleProgressDialog = new RippleProgressDialog(mActivity);
        mRippleProgressDialog.show();

        try {
            Log.i(TAG, "callWebServiceBlockUser: myUserId--->>" + mSharedPrefs.getUserID());
            Log.i(TAG, "callWebServiceBlockUser: UserId--->>" + userIdToUnBlock);

            ApiClient.getApiInterfaceWithHeader(mActivity).blockUnBlockUser(
                    "block-unblock-user",
                    ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())),
                    ApiClient.toRequestBody(userIdToUnBlock),
                    ApiClient.toRequestBody(blockStatus)
            ).enqueue(new Callback<BlockUnblockUser>() {
                @Override
                public void onResponse(Call<BlockUnblockUser> call, Response<BlockUnblockUser> response) {

                    if (mRippleProgressDialog.isShowing()) {
                        mRippleProgressDialog.dismiss();
                    }

                    if (response.body() != null) {
                        mBlockUnblockUser = response.body();

                        if (mBlockUnblockUser.getSuccess() == 1) {
                            Log.i(TAG, "onResponse: " + mBlockUnblockUser.getMessage());

                            // The connection is checked again before reloading, because the reload
                            // is a second request.
                            if (CommonUtils.isNetworkAvailable(mActivity)) {
                                callWebServiceBlockUserList(mActivity);
                            } else {
                                mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.tryAgain), mActivity);
                                Button dialogButton = mDialog.findViewById(R.id.btnCustomAlertOK);
                                dialogButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                });
                            }

                        } else if (mBlockUnblockUser.getSuccess() == -2) {
                            CommonUtils.forceLogout(mActivity);
                        } else if (mBlockUnblockUser.getSuccess() == -1) {
                            CommonUtils.forceLogout(mActivity);
                        }

                    }
                }

                @Override
                public void onFailure(Call<BlockUnblockUser> call, Throwable t) {
                    Log.i(TAG, "onFailure: true");
                    if (mRippleProgressDialog.isShowing()) {
                        mRippleProgressDialog.dismiss();
                    }
                }
            });

        } catch (Exception e) {
            Log.i(TAG, "callWebServiceBlockUser: Exception");
            e.printStackTrace();
        }

    }

    @Override
    public void onRefresh() {
        isPullToRefresh = true;
        initiateWebService();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen with the application singleton on every resume, so it is the one
        // recorded while in the foreground.
        MyApplication.getInstance().setCurrentActivity(BlockedUserListActivity.this);
    }
}
