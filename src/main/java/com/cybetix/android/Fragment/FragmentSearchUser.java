/*
 * Runs a user search screen. Each non-blank edit of the search field starts a paged "search-users"
 * request through the shared Retrofit client. Results pile up in arrayUser, which the
 * SearchUserAdapter shows in a RecyclerView. Scrolling to the end fetches the next page using the
 * index the server sent back, and pull-to-refresh starts again from page zero. Tapping a row opens
 * a dialog chosen by that row's friend status, and each friend or follow request changes the row
 * in place after a success code of 1. A success code of -2 always forces a logout, and -1 does so
 * in most handlers.
 */
package com.cybetix.android.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cybetix.android.ActivityDialog.CategorySelectionDialog;
import com.cybetix.android.Adapter.SearchUserAdapter;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.CategorySelectionCallback;
import com.cybetix.android.Interface.FriendSelectionListner;
import com.cybetix.android.Model.AcceptRejectFriend;
import com.cybetix.android.Model.CancelFriendRequest;
import com.cybetix.android.Model.CategorySelection;
import com.cybetix.android.Model.CommonModel;
import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.Model.SearchUser;
import com.cybetix.android.Model.Unfriend;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentSearchUser extends Fragment implements View.OnClickListener, View.OnKeyListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "FragmentSearchUser";

    /**
     * Root view inflated in onCreateView; initialization looks up every child view from it, so it
     * must be set first.
     */
    View mView;
    /**
     * Latitude and longitude are read again from shared preferences on every text change and sent
     * with each search. strKeyWord keeps the query that later pages and refreshes reuse.
     */
    private String strLatitude, strLongitude, strKeyWord, strLoginUserID, strCategoryID, strFromUserID;
    /**
     * The most recent search call, kept so that a newer search can cancel it before the next one
     * is enqueued.
     */
    private Call<SearchUser> callSearchUser;
    /**
     * The list handed to the adapter. It is cleared for each new search and grows with each page,
     * and every change here is followed by notifyDataSetChanged.
     */
    private ArrayList<SearchUser.DataBean.UsersBean> arrayUser = new ArrayList<>();
    private SearchUserAdapter mSearchUserAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Each dialog field holds the latest dialog of its kind, so the asynchronous response handlers
     * can dismiss it once the server answers.
     */
    private Dialog mDialog, dialogFriendRequest, dialogRemoveFromFriend, dialogCancelFriendRequest;
    private SearchUser mSearchUser;
    private CancelFriendRequest mCancelFriendRequest;
    private AcceptRejectFriend mAcceptRejectFriend;
    private ImageView imgBack, imgQRCode;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FeaturedProfile featuredProfile;
    private EditText etSearchUser, etPopupProfileUserNote;
    private Unfriend mUnfriend;
    private LinearLayout linearParent, llEmptyData;
    private Activity mActivity;
    private Context mContext;
    /**
     * Static, so all instances share it and the fragment created last sets the value. It is sent
     * as the final field of every search request.
     */
    public static String USER_MODE;

    private SharedPreferenceClass mSharedPrefs;
    /**
     * isPullToRefresh is true while a refresh-started search is in flight and blocks scroll
     * paging. isNextPageAvailable mirrors the server's is_next_page flag from the latest page.
     */
    private Boolean isPullToRefresh = false, isNextPageAvailable = false;
    /**
     * isServiceRunning set to true means a scroll may start a page load. It is cleared before a
     * page request and set again when any search response or failure arrives.
     */
    private boolean isServiceRunning = true, isSearchUserServiceRunning = false;
    /**
     * intNewPageIndex is the page index sent with the next search. It is reset to 0 for a new
     * query or refresh and otherwise taken from the server's next_page_index. The other three hold
     * scroll measurements.
     */
    private int intTotalPageIndex = 0, intNewPageIndex = 0, intTotalItemCount = 1, intVisibleItemCount;
    private int intFirstVisiblePosition = 0;
    /**
     * Filled by webserviceCategoryList on success and passed to every CategorySelectionDialog. It
     * stays empty until that response arrives.
     */
    private ArrayList<FeaturedProfile.DataEntity> arrayCategoryList = new ArrayList<>();
    private TextView searchText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Applies the theme through CommonUtils before onCreateView inflates any layout.
        super.onCreate(savedInstanceState);
        CommonUtils.setTheme(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_search_user, container, false);
        // Requires the fragment to have an arguments bundle. A missing key falls back to "both".
        USER_MODE = getArguments().getString("USER_MODE", "both");
        // Has to run before the listeners below, because it assigns mRecyclerView,
        // linearLayoutManager and etSearchUser.
        initialization();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are measured. Upward scrolls and layout passes with dy of
                // 0 never load a page.
                if (dy > 0) {
                    intTotalItemCount = linearLayoutManager.getItemCount();
                    intVisibleItemCount = linearLayoutManager.getChildCount();
                    intFirstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isPullToRefresh && isServiceRunning) {
                        // Fires when the last item is on screen. Example: 20 items loaded, 8
                        // children visible, first visible position 12; 8 + 12 = 20 >= 20, so the
                        // next page is requested if the server said one exists.
                        if ((intVisibleItemCount + intFirstVisiblePosition) >= intTotalItemCount) {
                            if (isNextPageAvailable) {
                                // Cleared before the request starts and set back when it
                                // completes. Further scroll events cannot start a second page
                                // request for the same index while this one is pending.
                                isServiceRunning = false;
                                isPullToRefresh = false;
                                getUserListFromServer(strKeyWord);
                            }
                        }
                    }
                }
            }
        });

       etSearchUser.addTextChangedListener(new TextWatcher() {
           @SuppressLint("SetTextI18n")
           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
               // The location is read on every keystroke, so each search carries the latest stored
               // coordinates.
               strLatitude = mSharedPrefs.getLatitude();
               strLongitude = mSharedPrefs.getLongitude();

               // Whitespace-only input counts as empty: the list is hidden and no request is sent.
               if (s.toString().trim().length() > 0) {
                   // Stored untrimmed; getUserListFromServer trims it when building the request.
                   strKeyWord = s.toString();
                   intTotalPageIndex = 0;
                   intNewPageIndex = 0;

                   // isExecuted is true once the call has been enqueued. A cancelled Retrofit call
                   // reports through onFailure, which resets the paging flags instead of adding
                   // stale rows.
                   if(callSearchUser != null && callSearchUser.isExecuted()) {
                       callSearchUser.cancel();
                       isSearchUserServiceRunning = false;
                   }
                   searchText.setText("Searching.. \""+ etSearchUser.getText().toString() + "\"?");
                   // Cleared here and again inside callSearchUserWebService, so no rows from the
                   // previous query survive.
                   arrayUser.clear();
                   // The result is not used here; only the log line inside isValidPhone records
                   // it, and the search runs either way.
                   isValidPhone(s);
                   callSearchUserWebService();
               }else{
                   searchText.setText("");
                   mRecyclerView.setVisibility(View.GONE);
               }
           }

           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void afterTextChanged(Editable s) {
               // Hides the list again once the text is blank. This covers deletions that leave
               // only spaces.
               if (s.toString().trim().length() < 1) {
                   mRecyclerView.setVisibility(View.GONE);
               }
           }
       });
        // Categories are fetched once per view creation. Dialogs opened before the response
        // arrives get an empty list.
        webserviceCategoryList();

        openSoftKeyboard();
        return mView;
    }

    /**
     * Returns false for null or empty input. Otherwise it returns whether the whole text matches
     * Patterns.PHONE, and logs that result at error level first.
     */
    public boolean isValidPhone(CharSequence phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            Log.e("Phone validation", "" + Patterns.PHONE.matcher(phone).matches());
            return Patterns.PHONE.matcher(phone).matches();
        }
    }

    private void initialization() {
        mActivity = getActivity();
        // The activity serves as both activity and context, so both fields refer to the same
        // object.
        mContext = getActivity();

        linearParent = mView.findViewById(R.id.linearSearchUserParent);
        mSwipeRefreshLayout = mView.findViewById(R.id.swipeRefreshLayoutSearchUser);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSharedPrefs = new SharedPreferenceClass(mContext);
        // Read once here. Every request built later uses this value, even if the stored user
        // changes while the view exists.
        strLoginUserID = String.valueOf(mSharedPrefs.getUserID());

        etPopupProfileUserNote = mView.findViewById(R.id.etPopupProfileUserNote);
        etSearchUser = mView.findViewById(R.id.etSearchUserActionbar);
        searchText = mView.findViewById(R.id.searchText);

        llEmptyData = mView.findViewById(R.id.llEmptyData);

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerViewSearchUser);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Hidden until a search returns rows.
        mRecyclerView.setVisibility(View.GONE);
        // The adapter reports adapter positions, which these callbacks use as indices into
        // arrayUser. This works only while the adapter shows that same list in the same order.
        mSearchUserAdapter = new SearchUserAdapter(
                mContext,
                arrayUser,
                new FriendSelectionListner() {
                    @Override
                    public void friendSelectionListenerCallBack(int adapterPosition) {
                        friendSelectionEvent(adapterPosition);
                    }

                    @Override
                    public void userFollowUnfollowListener(int pos, String follow_unfollow_type) {
                        // The target user's ID comes from the row at that position at the moment
                        // of the tap.
                        String user_FollowUser_id = arrayUser.get(pos).getUser_id();
                        webServiceForFollowUnFollowUser(pos, user_FollowUser_id, follow_unfollow_type);
                    }
                }
        );

        mRecyclerView.setAdapter(mSearchUserAdapter);
        // Routes Enter presses in the search field to onKey.
        etSearchUser.setOnKeyListener(this);
    }

    /**
     * Chooses an action from the row's friend status. "no_friends" is matched case-sensitively and
     * opens the send-request category dialog. "pending", "friends" and "requested" are matched
     * ignoring case and open the accept/reject, remove and cancel dialogs. Any other value does
     * nothing. The dialogs get the name as first name, a space, then last name.
     */
    private void friendSelectionEvent(final int position) {
        String firstName = arrayUser.get(position).getFirst_name();
        String lastName = arrayUser.get(position).getLast_name();
        String toFriendId = arrayUser.get(position).getUser_id();
        String userFullName = firstName + " " + lastName;

        if (arrayUser.get(position).getFriend().equals("no_friends")) {
            // Sends an empty action string with the category list. A "succeed" status from the
            // dialog marks the row "requested".
            new CategorySelectionDialog(mContext, toFriendId, "", arrayCategoryList, "Send Request", new CategorySelectionCallback() {
                @Override
                public void serviceSucceed(String status) {
                    if (status.equalsIgnoreCase("succeed")) {
                        arrayUser.get(position).setFriend("requested");
                        mSearchUserAdapter.notifyDataSetChanged();
                    }
                    // The refresh indicator is cleared whatever status the dialog reports.
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public ArrayList<CategorySelection> getArrayData() {
                    return null;
                }

                @Override
                public FeaturedProfile.DataEntity getCategorySelection() {
                    return null;
                }
            }).show();
        } else if (arrayUser.get(position).getFriend().equalsIgnoreCase("pending")) {
            openDialogForFriendRequest(position, userFullName, toFriendId);
        } else if (arrayUser.get(position).getFriend().equalsIgnoreCase("friends")) {
            openDialogForRemoveFriend(position, userFullName, toFriendId);

        } else if (arrayUser.get(position).getFriend().equalsIgnoreCase("requested")) {
            openDialogForCancelFriendRequest(position, userFullName, toFriendId);

        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onRefresh() {
        if (etSearchUser.getText().toString().length() > 0) {
            isPullToRefresh = true;
            intNewPageIndex = 0;
            strKeyWord = String.valueOf(etSearchUser.getText());
            callSearchUserWebService();
        } else {
            // With an empty field there is nothing to search, so the spinner started by the swipe
            // is stopped.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch(keyCode){
            case KeyEvent.KEYCODE_ENTER : {
                etSearchUser.clearFocus();
                hideSoftKeyboard();
                break;
            }
        }
        return false;
    }

    /**
     * Accept closes this dialog and opens the category dialog with action "Accept"; a "succeed"
     * status there marks the row "friends". Reject calls the accept/reject service directly and
     * leaves this dialog open until the response arrives.
     */
    private void openDialogForFriendRequest(final int position, String userFullName, final String userId) {
        dialogFriendRequest = CommonUtils.getCustomDialogWithTwoAction(
                getString(R.string.app_name),
                userFullName + " " + getString(R.string.wantsToConnect),
                getString(R.string.accept),
                getString(R.string.reject),
                true,
                true,
                mActivity
        );

        (dialogFriendRequest.findViewById(R.id.btnDialogPrimaryAction)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogFriendRequest.dismiss();
                        new CategorySelectionDialog(mContext, userId, "Accept", arrayCategoryList, "Confirm Request", new CategorySelectionCallback() {
                            @Override
                            public void serviceSucceed(String status) {
                                if (status.equalsIgnoreCase("succeed")) {
                                    arrayUser.get(position).setFriend("friends");
                                    mSearchUserAdapter.notifyDataSetChanged();
                                }
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                            @Override
                            public ArrayList<CategorySelection> getArrayData() {
                                return null;
                            }

                            @Override
                            public FeaturedProfile.DataEntity getCategorySelection() {
                                return null;
                            }
                        }).show();
                    }
                }
        );

        (dialogFriendRequest.findViewById(R.id.btnDialogBottomAction)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends an empty category ID and an empty note with the "Reject" action.
                        // The dialog is dismissed in the response handler for codes 1 and -1.
                        webServiceAcceptAndRejectFriendRequest(position, userId, "", "Reject", "");
                    }
                }
        );
    }

    /**
     * YES calls the unfriend service, whose response handler dismisses this dialog. NO dismisses
     * it straight away.
     */
    private void openDialogForRemoveFriend(final int position, String userFullName, final String userId) {
        dialogRemoveFromFriend = CommonUtils.getCustomDialogWithTwoAction(
                getString(R.string.app_name),
                getString(R.string.removeFriend) + " " + userFullName + " ?",
                getString(R.string.YES),
                getString(R.string.NO),
                true,
                true,
                mActivity
        );

        (dialogRemoveFromFriend.findViewById(R.id.btnDialogPrimaryAction)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webServiceUnfriend(position, userId);
                    }
                }
        );

        (dialogRemoveFromFriend.findViewById(R.id.btnDialogBottomAction)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogRemoveFromFriend.dismiss();
                    }
                }
        );
    }

    /**
     * YES calls the cancel service, whose response handler dismisses this dialog. NO dismisses it
     * straight away.
     */
    private void openDialogForCancelFriendRequest(final int position, String userFullName, final String userId) {
        dialogCancelFriendRequest = CommonUtils.getCustomDialogWithTwoAction(
                getString(R.string.app_name),
                getString(R.string.cancelFriendRequest) + " " + userFullName + " ?",
                getString(R.string.YES),
                getString(R.string.NO),
                true,
                true,
                mActivity
        );

        (dialogCancelFriendRequest.findViewById(R.id.btnDialogPrimaryAction)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webServiceCancelFriendRequest(position, userId);
                    }
                }
        );

        (dialogCancelFriendRequest.findViewById(R.id.btnDialogBottomAction)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCancelFriendRequest.dismiss();
                    }
                }
        );
    }

    public void callSearchUserWebService() {
        // Closes any earlier offline dialog, so a retry from that dialog's button also removes it.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Clears the rows and tells the adapter before the request, so old results disappear at
        // once even if the new request fails.
        arrayUser.clear();
        mSearchUserAdapter.notifyDataSetChanged();
        if (CommonUtils.isNetworkAvailable(mActivity))
            getUserListFromServer(strKeyWord);
        else {
            // When offline, shows a one-button message whose button calls onRefresh. That retries
            // with the field's current text, and only if the text is non-empty.
            mDialog = CommonUtils.getMessageDialogWithOneAction(
                    getString(R.string.internetNotAvailable),
                    getString(R.string.tryAgain),
                    mActivity
            );

            (mDialog.findViewById(R.id.btnCustomAlertOK)).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onRefresh();
                        }
                    }
            );
        }

    }

    private void webserviceCategoryList() {
        Logger.debugD("webserviceCategoryList() called");

        // Posts the "list-of-category" action with the user ID.
        ApiClient.getClientWithHeader(mActivity)
                .create(ApiInterface.class)
                .getCategoryList("list-of-category",
                        ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())))
                .enqueue(new Callback<FeaturedProfile>() {
                    @Override
                    public void onResponse(Call<FeaturedProfile> call, Response<FeaturedProfile> response) {
                        if (response.body() != null) {
                            // Only success 1 replaces the categories; -1 and -2 force a logout.
                            // Any other code, a null body or a failure keeps the previous list,
                            // which starts empty.
                            if (response.body().getSuccess() == 1) {
                                featuredProfile = response.body();
                                arrayCategoryList.clear();
                                arrayCategoryList.addAll(featuredProfile.getData());
                            } else if (response.body().getSuccess() == -1) {
                                CommonUtils.forceLogout(mActivity);
                            } else if (response.body().getSuccess() == -2) {
                                CommonUtils.forceLogout(mActivity);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<FeaturedProfile> call, Throwable t) {
                        // A failure is only printed; arrayCategoryList keeps its previous
                        // contents.
                        t.printStackTrace();

                    }
                });
    }

    private void webServiceCancelFriendRequest(final int position, String userId) {
        // The progress dialog and the refresh spinner stay up until onResponse or onFailure clears
        // them.
        final RippleProgressDialog pDialog = new RippleProgressDialog(mActivity);
        pDialog.show();
        // Cleared when the request completes.
        mSwipeRefreshLayout.setRefreshing(true);

        try {
            ApiInterface mApi = ApiClient.getApiInterfaceWithHeader(mContext);
            Call<CancelFriendRequest> mCall = mApi.cancelFriendRequest(
                    "cancel-friend-request",
                    ApiClient.toRequestBody(strLoginUserID),
                    ApiClient.toRequestBody(userId)
            );

            mCall.enqueue(new Callback<CancelFriendRequest>() {
                @Override
                public void onResponse(Call<CancelFriendRequest> call, Response<CancelFriendRequest> response) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);

                    if (response.body() != null) {
                        mCancelFriendRequest = response.body();

                        if (mCancelFriendRequest.getSuccess() == 1) {
                            Toast.makeText(mActivity, mCancelFriendRequest.getMessage(), Toast.LENGTH_SHORT).show();
                            // The cancelled request makes the row a non-friend again, so a later
                            // tap opens the send-request dialog.
                            arrayUser.get(position).setFriend("no_friends");
                            mSearchUserAdapter.notifyDataSetChanged();
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else if (mCancelFriendRequest.getSuccess() == -2) {
                            CommonUtils.forceLogout(mActivity);
                        } else if (mCancelFriendRequest.getSuccess() == -1) {
                            Toast.makeText(mActivity, mCancelFriendRequest.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs for any non-null body, whatever the code. A null body or a
                        // transport failure leaves the confirmation dialog open.
                        dialogCancelFriendRequest.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<CancelFriendRequest> call, Throwable t) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(mActivity, R.string.messageRequestFailure, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In this class it is called only with the "Reject" action, empty category ID and empty note.
     * The success branch therefore resets the row to "no_friends".
     */
    private void webServiceAcceptAndRejectFriendRequest(final int position, String userId, String categoryID, String action, String userNote) {
        final RippleProgressDialog pDialog = new RippleProgressDialog(mActivity);
        pDialog.show();
        mSwipeRefreshLayout.setRefreshing(true);

        try {
            ApiInterface mApi = ApiClient.getApiInterfaceWithHeader(mContext);
            Call<AcceptRejectFriend> mCall = mApi.acceptRejectFriendRequest(
                    "accept-reject-friend",
                    ApiClient.toRequestBody(strLoginUserID),
                    ApiClient.toRequestBody(userId),
                    ApiClient.toRequestBody(categoryID),
                    ApiClient.toRequestBody(action),
                    ApiClient.toRequestBody(userNote)
            );

            mCall.enqueue(new Callback<AcceptRejectFriend>() {
                @Override
                public void onResponse(Call<AcceptRejectFriend> call, Response<AcceptRejectFriend> response) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);

                    if (response.body() != null) {
                        mAcceptRejectFriend = response.body();

                        if (mAcceptRejectFriend.getSuccess() == 1) {
                            Toast.makeText(mActivity, mAcceptRejectFriend.getMessage(), Toast.LENGTH_SHORT).show();
                            // Dismissed on codes 1 and -1. For -2 the forced logout runs without
                            // closing this dialog.
                            dialogFriendRequest.dismiss();
                            arrayUser.get(position).setFriend("no_friends");
                            mSearchUserAdapter.notifyDataSetChanged();
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else if (mAcceptRejectFriend.getSuccess() == -2) {
                            CommonUtils.forceLogout(mActivity);
                        } else if (mAcceptRejectFriend.getSuccess() == -1) {
                            dialogFriendRequest.dismiss();
                            Toast.makeText(mActivity, mAcceptRejectFriend.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AcceptRejectFriend> call, Throwable t) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(mActivity, R.string.messageRequestFailure, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the friendship on the server. On success the row goes back to "no_friends", and the
     * dialog is dismissed for codes 1, -1 and -2.
     */
    private void webServiceUnfriend(final int position, String userId) {
        final RippleProgressDialog pDialog = new RippleProgressDialog(mActivity);
        pDialog.show();
        mSwipeRefreshLayout.setRefreshing(true);

        try {
            ApiInterface mApi = ApiClient.getApiInterfaceWithHeader(mContext);
            Call<Unfriend> mCall = mApi.unFriendRequest(
                    "unfriend",
                    ApiClient.toRequestBody(strLoginUserID),
                    ApiClient.toRequestBody(userId)
            );

            mCall.enqueue(new Callback<Unfriend>() {
                @Override
                public void onResponse(Call<Unfriend> call, Response<Unfriend> response) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);

                    if (response.body() != null) {
                        mUnfriend = response.body();

                        if (mUnfriend.getSuccess() == 1) {
                            Toast.makeText(mActivity, mUnfriend.getMessage(), Toast.LENGTH_SHORT).show();
                            dialogRemoveFromFriend.dismiss();
                            arrayUser.get(position).setFriend("no_friends");
                            mSearchUserAdapter.notifyDataSetChanged();
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else if (mUnfriend.getSuccess() == -2) {
                            dialogRemoveFromFriend.dismiss();
                            CommonUtils.forceLogout(mActivity);
                        } else if (mUnfriend.getSuccess() == -1) {
                            CommonUtils.forceLogout(mActivity);
                            dialogRemoveFromFriend.dismiss();
                            Toast.makeText(mActivity, mUnfriend.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Unfriend> call, Throwable t) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(mActivity, R.string.messageRequestFailure, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog but does not start the refresh spinner. On failure it only dismisses
     * the progress dialog, with no message shown.
     */
    private void webServiceForFollowUnFollowUser(final int position, String followUserId, final String followCurrentUserStatus) {
        final RippleProgressDialog pDialog = new RippleProgressDialog(mActivity);
        pDialog.show();
        try {
            ApiInterface mApi = ApiClient.getApiInterfaceWithHeader(mContext);
            Call<CommonModel> mCall = mApi.followUnFollowUser(
                    ApiClient.toRequestBody(strLoginUserID),
                    ApiClient.toRequestBody(followUserId),
                    ApiClient.toRequestBody(followCurrentUserStatus));

            mCall.enqueue(new Callback<CommonModel>() {
                @Override
                public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }

                    if (response.body() != null) {
                        CommonModel mCommonModel = response.body();

                        if (mCommonModel.getSuccess() == 1) {
                            Toast.makeText(mActivity, mCommonModel.getMessage(), Toast.LENGTH_SHORT).show();
                            // The row's follow flag follows the requested action. Example:
                            // "Follow" matches "follow" ignoring case and gives "1"; "unfollow" or
                            // any other string gives "0".
                            arrayUser.get(position).setIs_follow(followCurrentUserStatus.equalsIgnoreCase("follow") ? "1" : "0");
                            mSearchUserAdapter.notifyDataSetChanged();
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else if (mCommonModel.getSuccess() == -2) {
                            CommonUtils.forceLogout(mActivity);
                        } else if (mCommonModel.getSuccess() == -1) {
                            CommonUtils.forceLogout(mActivity);
                            Toast.makeText(mActivity, mCommonModel.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonModel> call, Throwable t) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearPageIndex() {
        intNewPageIndex = 0;
    }

    /**
     * The parameter shadows the field of the same name. Callers pass strKeyWord, so both hold the
     * same text.
     */
    private void getUserListFromServer(String strKeyWord) {
        isSearchUserServiceRunning = true;

        mSwipeRefreshLayout.setRefreshing(true);

        try {
            // Cancelling the earlier call keeps its response out of onResponse. Only the newest
            // search can add rows.
            if (callSearchUser != null)
                callSearchUser.cancel();

            // Sends the user ID, location, two empty fields, the trimmed keyword, the page index
            // and USER_MODE. Example: keyword " ann " on a fresh search sends "ann" with page "0".
            callSearchUser = ApiClient.getApiInterfaceWithHeader(mContext).getUserList(
                    "search-users",
                    ApiClient.toRequestBody(strLoginUserID),
                    ApiClient.toRequestBody(strLatitude),
                    ApiClient.toRequestBody(strLongitude),
                    ApiClient.toRequestBody(""),
                    ApiClient.toRequestBody(""),
                    ApiClient.toRequestBody(strKeyWord.trim()),
                    ApiClient.toRequestBody(String.valueOf(intNewPageIndex)),
                    ApiClient.toRequestBody(String.valueOf(USER_MODE))
            );

            callSearchUser.enqueue(new Callback<SearchUser>() {
                @Override
                public void onResponse(Call<SearchUser> call, Response<SearchUser> response) {
                    // Allows scroll paging again, whatever the outcome.
                    isServiceRunning = true;

                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    if (response.body() != null) {
                        mSearchUser = response.body();

                        if (mSearchUser.getSuccess() == 1) {
                            if (mSearchUser.getData() != null && mSearchUser.getData().size() > 0) {
                                // If the field was cleared while the request was pending, the
                                // empty-data view is shown and no rows are added.
                                if (etSearchUser.getText().toString().length() > 0) {
                                    llEmptyData.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    // Only the first data entry's users are used, and they are
                                    // appended after any earlier pages.
                                    arrayUser.addAll(mSearchUser.getData().get(0).getUsers());
                                    mSearchUserAdapter.notifyDataSetChanged();

                                    // The flag is a string compared ignoring case. Example:
                                    // is_next_page "true" with next_page_index 2 makes the next
                                    // end-of-list scroll request page "2".
                                    if (mSearchUser.getData().get(0).getIs_next_page().equalsIgnoreCase("true")) {
                                        isNextPageAvailable = true;
                                        intNewPageIndex = mSearchUser.getData().get(0).getNext_page_index();
                                    } else {
                                        isNextPageAvailable = false;
                                        intTotalPageIndex--;
                                    }
                                } else {
                                    llEmptyData.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        } else if (mSearchUser.getSuccess() == -1) {
                            CommonUtils.forceLogout(mActivity);
                        } else if (mSearchUser.getSuccess() == -2) {
                            CommonUtils.forceLogout(mActivity);
                        } else if (mSearchUser.getSuccess() == 0) {
                            llEmptyData.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                    // Reset on every response path, including null bodies and logout codes.
                    isPullToRefresh = false;
                    isSearchUserServiceRunning = false;
                }

                @Override
                public void onFailure(Call<SearchUser> call, Throwable t) {
                    t.printStackTrace();
                    isServiceRunning = true;

                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    isPullToRefresh = false;
                    isSearchUserServiceRunning = false;
                }
            });
        } catch (Exception e) {
            // If the request cannot be built, the running flag is cleared. The other flags and the
            // spinner are left unchanged.
            e.printStackTrace();
            isSearchUserServiceRunning = false;
        }
    }

    public void hideSoftKeyboard() {
        // Uses the focused view's window token. With nothing focused, nothing happens.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void openSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard with SHOW_FORCED for the search field's window. If the
        // keyboard is already showing, toggling hides it.
        imm.toggleSoftInputFromWindow(
                etSearchUser.getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED, 0);
    }

}
