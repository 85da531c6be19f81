/*
 * Shows the device's phone book matched against server accounts and lets the user act on each
 * match. Once READ_CONTACTS is granted, initializeData starts AsyncGetContacts, which reads every
 * contact and its numbers on a worker thread into mobilePhoneBookModel and then calls
 * callSyncContactsAPI to post it. The reply fills two lists: a full copy, and a displayed list
 * that the search box filters. Tapping a row routes by its friend status to a request, accept or
 * reject, unfriend, cancel or invite flow, and each web call patches the displayed row on success.
 * initializeData must run before any web call, because it sets the preferences, login user id and
 * progress dialog those calls read.
 */
package com.cybetix.android.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetix.android.ActionSheetDialog.ActionSheetDialog;
import com.cybetix.android.ActionSheetDialog.OnOpenItemClickL;
import com.cybetix.android.ActivityDialog.CategorySelectionDialog;
import com.cybetix.android.Adapter.ContactBookAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.CategorySelectionCallback;
import com.cybetix.android.Interface.FriendSelectionListner;
import com.cybetix.android.Model.AcceptRejectFriend;
import com.cybetix.android.Model.CancelFriendRequest;
import com.cybetix.android.Model.CategorySelection;
import com.cybetix.android.Model.CommonModel;
import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.Model.MobilePhoneBookModel;
import com.cybetix.android.Model.Unfriend;
import com.cybetix.android.Model.WebSyncedContactsModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.ResponseDataUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the swipe refresh listener in initializeViews, so pulling down the list runs
 * onRefresh.
 */
public class SyncContactsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "SyncContactsFragment";
    @BindView(R.id.tvContactPermissionText)
    TextView tvContactPermissionText;
    @BindView(R.id.txtSearchUserTypeToSearch)
    TextView txtSearchUserTypeToSearch;
    @BindView(R.id.rlPermission)
    RelativeLayout rlPermission;

    @BindView(R.id.btnOpenContactPermission)
    Button btnOpenContactPermission;
    @BindView(R.id.rvContacts)
    RecyclerView rvContacts;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    /**
     * Null until the first successful sync reply. callSyncContactsAPI builds a new adapter on each
     * success, so code that can run earlier, such as onTextChange, checks for null.
     */
    ContactBookAdapter mContactBookAdapter;
    final int PERMISSION_REQUEST_CONTACT = 111;
    /**
     * Request body for the sync call. getContactNumbersFromDevice fills its user id and user
     * details, and the same instance is reused on every refresh.
     */
    MobilePhoneBookModel mobilePhoneBookModel = new MobilePhoneBookModel();
    /**
     * Rows currently shown, which may be a filtered subset of mCopyWebSyncedContactList. The pos
     * values passed to events and to the web service callbacks index this list, so status changes
     * land on the row as displayed.
     */
    ArrayList<WebSyncedContactsModel.DataBean> mWebSyncedContactList = new ArrayList<>();
    private View mRootView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Full server reply, kept unfiltered so each search can rebuild the displayed list from it.
     * Both lists hold the same DataBean objects, so a status edit made through the displayed list
     * is also seen here.
     */
    ArrayList<WebSyncedContactsModel.DataBean> mCopyWebSyncedContactList = new ArrayList<>();
    /**
     * Shared progress dialog for the sync call, created in initializeData. onRefresh also treats
     * null here as a sign that initializeData has not yet run.
     */
    private RippleProgressDialog pDialog;
    /**
     * Set in initializeData from the stored user id, and sent as the acting user in the friend,
     * follow and unfriend calls.
     */
    private String strLoginUserID;
    /**
     * Created in initializeData. webserviceCategoryList reads it, so that call must come after
     * initializeData.
     */
    SharedPreferenceClass mSharedPrefs;
    private AcceptRejectFriend mAcceptRejectFriend;
    /**
     * Dialogs are kept as fields so the asynchronous response handlers can dismiss the dialog that
     * started them. Each open call overwrites the previous one.
     */
    private Dialog dialogFriendRequest;
    private Dialog dialogRemoveFromFriend;
    private Unfriend mUnfriend;
    private Dialog dialogCancelFriendRequest;
    private CancelFriendRequest mCancelFriendRequest;
    FeaturedProfile featuredProfile;
    String mNote;


    /**
     * Category choices shared with the adapter and CategorySelectionDialog. The list is refilled
     * in place with clear and addAll and never reassigned, so the object already handed out keeps
     * the current entries.
     */
    ArrayList<FeaturedProfile.DataEntity> arrayCategoryList = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtils.setTheme(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_sync_contacts, container, false);
        ButterKnife.bind(this, mRootView);
        initializeViews();
        // Without the permission, only the views are wired and the permission views stay as the
        // layout defines them. Data loading then waits for onRefresh, onActivityResult or the
        // permission button.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            // Order matters here. initializeData creates mSharedPrefs, which
            // webserviceCategoryList reads, and the cached categories fill the list before the
            // server reply replaces them.
            initializeData();
            setOfflineData();
            webserviceCategoryList();
        }


        return mRootView;
    }

    /**
     * Loads category data cached on disk so arrayCategoryList has entries before the network reply
     * arrives, which then replaces them. An empty or missing cache leaves the list untouched.
     */
    private void setOfflineData() {

        String response = ResponseDataUtils.getInstance(getActivity()).getResponseFromTextFile(Constant.DATA_LIST_OF_CATEGORY);


        if (response != null && !response.isEmpty()) {
            Gson gson = new Gson();
            featuredProfile = gson.fromJson(response, FeaturedProfile.class);
            // addAll appends without clearing. If this runs twice before a server reply, the
            // cached entries appear twice until webserviceCategoryList clears the list.
            arrayCategoryList.addAll(featuredProfile.getData());
        }
    }

    /**
     * Replaces arrayCategoryList with the server categories on success 1. Success -1 or -2 forces a
     * logout. Any other code, a null body or a network failure changes nothing.
     */
    private void webserviceCategoryList() {
        Logger.debugD("webserviceCategoryList() called");
        ApiInterface apiServer = ApiClient.getClientWithHeader(getActivity()).create(ApiInterface.class);
        // The action name and the user id go as separate request parts. mSharedPrefs is null here
        // unless initializeData has already run.
        Call<FeaturedProfile> userCall = apiServer.getCategoryList("list-of-category", ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())));
        userCall.enqueue(new Callback<FeaturedProfile>() {
            @Override
            public void onResponse(Call<FeaturedProfile> call, Response<FeaturedProfile> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess() == 1) {
                        featuredProfile = response.body();
                        // Clearing and then adding keeps the same list object that the adapter and
                        // dialogs hold, rather than swapping in a new one.
                        arrayCategoryList.clear();
                        arrayCategoryList.addAll(featuredProfile.getData());

                    } else if (response.body().getSuccess() == -1) {
                        CommonUtils.forceLogout(getActivity());
                    } else if (response.body().getSuccess() == -2) {
                        CommonUtils.forceLogout(getActivity());
                    }
                }
            }

            @Override
            public void onFailure(Call<FeaturedProfile> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void initializeViews() {
        // The swipe layout is looked up directly rather than through ButterKnife. The listener set
        // here drives onRefresh.
        mSwipeRefreshLayout = mRootView.findViewById(R.id.swipeRefreshLayoutSearchUser);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke, deletions included, by rebuilding the displayed list
                // from the full copy.
                onTextChange(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnOpenContactPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button asks again only while the permission is still missing. With the
                // permission already granted, the click does nothing here.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    CommonUtils.requestContactPermission(getActivity());
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Hides the permission views and creates the preference, user id and progress dialog state
     * that every web call depends on. It then starts the contact read, or asks for the permission
     * if it is missing.
     */
    private void initializeData() {
        tvContactPermissionText.setVisibility(View.GONE);
        btnOpenContactPermission.setVisibility(View.GONE);
        rlPermission.setVisibility(View.GONE);
        mSharedPrefs = new SharedPreferenceClass(getActivity());
        strLoginUserID = String.valueOf(mSharedPrefs.getUserID());
        pDialog = new RippleProgressDialog(getActivity());
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            CommonUtils.requestContactPermission(getActivity());
        } else {
            new AsyncGetContacts().execute();
        }

    }

    /**
     * Routes a tapped row by its friend status string. 'no_friends' is matched case-sensitively,
     * while the other four ignore case, and any other value does nothing. For example, a status of
     * 'Friends' opens the unfriend dialog, but 'No_Friends' falls through every branch.
     */
    private void events(final int pos) {

        String mTxtFirstName = mWebSyncedContactList.get(pos).getFirst_name();
        String mTxtLastName = mWebSyncedContactList.get(pos).getLast_name();
        String mUserId = mWebSyncedContactList.get(pos).getUser_id();
        String mStrName = mTxtFirstName + " " + mTxtLastName;

        if (mWebSyncedContactList.get(pos).getFriend().equals("no_friends")) {
            // Passes an empty category argument with the 'Send Request' label. A reply of
            // 'succeed' (any case) marks the row 'requested' locally without re-syncing, and the
            // refresh spinner is cleared either way.
            new CategorySelectionDialog(getActivity(), mUserId, "", arrayCategoryList, "Send Request",
                    new CategorySelectionCallback() {
                        @Override
                        public void serviceSucceed(String message) {
                            if (message.equalsIgnoreCase("succeed")) {
                                mWebSyncedContactList.get(pos).setFriend("requested");
                                mContactBookAdapter.notifyDataSetChanged();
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
        } else if (mWebSyncedContactList.get(pos).getFriend().equalsIgnoreCase("pending")) {
            openDialogForFriendRequest(pos, mStrName, mUserId);
        } else if (mWebSyncedContactList.get(pos).getFriend().equalsIgnoreCase("friends")) {
            openDialogForRemoveFriend(pos, mStrName, mUserId);
        } else if (mWebSyncedContactList.get(pos).getFriend().equalsIgnoreCase("requested")) {
            openDialogForCancelFriendRequest(pos, mStrName, mUserId);
        } else if (mWebSyncedContactList.get(pos).getFriend().equalsIgnoreCase("invite")) {
            // Invite rows only need the phone number, which goes to the share sheet together with
            // the invite text.
            openDialogToShareMedia(mWebSyncedContactList.get(pos).getPhone_number(), getActivity().getResources().getString(R.string.invite_friends_text));

        }


    }

    /**
     * This Method is used to Filter the List on User Type Text
     */
    public void onTextChange(String strQuery) {
        mWebSyncedContactList.clear();

        // Rebuilds from mCopyWebSyncedContactList every time, so shortening the query widens the
        // result again. For example, with three copied rows and the query 'an', only rows whose
        // first name, last name or number contains 'an' remain; clearing the box restores all
        // three.
        if (strQuery.length() == 0) {
            mWebSyncedContactList.addAll(mCopyWebSyncedContactList);
        } else {
            mWebSyncedContactList.addAll(filter(mCopyWebSyncedContactList, strQuery.toString()));
        }
        // An empty result, whether from the query or from an empty sync reply, swaps the list for
        // the no-results text.
        if (mWebSyncedContactList.size() == 0) {
            txtSearchUserTypeToSearch.setVisibility(View.VISIBLE);
            rvContacts.setVisibility(View.GONE);
        } else {
            txtSearchUserTypeToSearch.setVisibility(View.GONE);
            rvContacts.setVisibility(View.VISIBLE);
        }

        // Text can be typed before the first sync reply arrives, when the adapter is still null.
        if (mContactBookAdapter != null) {
            mContactBookAdapter.notifyDataSetChanged();
        }


    }


    @Override
    public void onRefresh() {

        // Three cases are handled. Without the permission, it asks for it. With the permission but
        // pDialog still null, the view was created without it, so the full setup runs now.
        // Otherwise only the contact read and sync repeat, and the categories are left as they
        // are.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            CommonUtils.requestContactPermission(getActivity());
        } else if (pDialog == null) {
            initializeData();
            setOfflineData();
            webserviceCategoryList();
        } else {
            new AsyncGetContacts().execute();
        }

    }

    public void callSyncContactsAPI() {
        // Needs pDialog from initializeData. Posts the whole phone book model built by
        // getContactNumbersFromDevice.
        pDialog.show();
        ApiInterface apiServer = ApiClient.getClientWithHeader(getActivity()).create(ApiInterface.class);
        Call<WebSyncedContactsModel> call = apiServer.syncContacts(mobilePhoneBookModel);
        call.enqueue(new Callback<WebSyncedContactsModel>() {
            @Override
            public void onResponse(Call<WebSyncedContactsModel> call, Response<WebSyncedContactsModel> response) {
                pDialog.hide();
                mSwipeRefreshLayout.setRefreshing(false);
                WebSyncedContactsModel mWebSyncedContactsModel = response.body();
                // A null body, such as from an error status, leaves both lists and the adapter as
                // they were. The spinners have already been stopped above.
                if (mWebSyncedContactsModel == null) {
                    return;
                }
                mWebSyncedContactList.clear();
                // Both lists are refilled from the same reply, so they hold the same DataBean
                // objects. The copy stays unfiltered for search.
                mCopyWebSyncedContactList.clear();

                mWebSyncedContactList.addAll(mWebSyncedContactsModel.getData());
                mCopyWebSyncedContactList.addAll(mWebSyncedContactsModel.getData());
                rvContacts.setLayoutManager(new LinearLayoutManager(getActivity()));

                // A new adapter is bound to the displayed list and the shared category list. Its
                // two callbacks turn row taps into events and follow toggles into
                // webServiceForFollowUnFollowUser.
                mContactBookAdapter = new ContactBookAdapter(getActivity(), mWebSyncedContactList, SyncContactsFragment.this, arrayCategoryList, new FriendSelectionListner() {
                    @Override
                    public void friendSelectionListenerCallBack(int pos) {
                        events(pos);
                    }

                    @Override
                    public void userFollowUnfollowListener(int pos, String type) {
                        // pos indexes the displayed, possibly filtered, list, so the user id comes
                        // from there.
                        String mUserId = mWebSyncedContactList.get(pos).getUser_id();
                        webServiceForFollowUnFollowUser(pos, mUserId, type);
                    }
                });
                rvContacts.setAdapter(mContactBookAdapter);

                //after refreshing text inserted
                if (edtSearch.getText().toString().length() > 0) {
                    // Reapplies the current query, so a refresh does not show the unfiltered list
                    // under a non-empty search box.
                    onTextChange(edtSearch.getText().toString());

                }
            }


            @Override
            public void onFailure(Call<WebSyncedContactsModel> call, Throwable t) {
                // A failure only stops the spinners; the previous list stays on screen.
                mSwipeRefreshLayout.setRefreshing(false);
                pDialog.hide();
            }
        });

    }

    /*
     *Method for getting all contact numbers
     * */
    public void getContactNumbersFromDevice() {
        // Runs on the AsyncTask worker thread and builds one UserDetailsBean per contact. Each
        // bean gets the whole display name as first_name, an empty last_name, and every number
        // from the phone table whose CONTACT_ID equals the contact's _ID. For example, a contact
        // with two numbers yields one bean with a two-item list, and a contact with no numbers
        // yields an empty list rather than null.
        try {
            mobilePhoneBookModel.setUser_id(MyApplication.getAppPref().getUserID() + "");
            List<MobilePhoneBookModel.UserDetailsBean> list = new ArrayList<MobilePhoneBookModel.UserDetailsBean>();
            ContentResolver cr = getActivity().getContentResolver();
            Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                    null, null, null, null);
            // A contact table with no rows skips the loop and produces an empty user_details list.
            if (cur.getCount() > 0) {
                while (cur.moveToNext()) {


                    String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = cur.getString(
                            cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    MobilePhoneBookModel.UserDetailsBean mUserDetailsBean = new MobilePhoneBookModel.UserDetailsBean();

                    mUserDetailsBean.setFirst_name(name);
                    mUserDetailsBean.setLast_name("");
                    list.add(mUserDetailsBean);

                    List<String> temp = new ArrayList<String>();

                    // The phone query runs only when HAS_PHONE_NUMBER is positive, so contacts
                    // without numbers skip it.
                    if (cur.getInt(cur.getColumnIndex(
                            ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                        Cursor pCur = cr.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{id}, null);
                        while (pCur.moveToNext()) {


                            String numberz = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                            String contid = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

                            temp.add(numberz);
                        }
                        pCur.close();
                    }
                    // Set after the inner loop. The bean is already in list, so the entry there
                    // gets the numbers too.
                    mUserDetailsBean.setMobile_number(temp);


                }

            }
            cur.close();

            // Assigned only after the loop finishes. If any query throws, the catch below leaves
            // user_details as it was, and the sync posts those earlier details.
            mobilePhoneBookModel.setUser_details(list);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offered for rows with status 'pending'. Accept closes this dialog and opens the category
     * picker in 'Accept' mode, and any message it reports triggers a full re-sync rather than a
     * local row edit. Reject sends the reject call directly and leaves this dialog open until that
     * reply dismisses it.
     */
    public void openDialogForFriendRequest(final int pos, final String strTitle, final String mIncomingRequestUserId) {

        dialogFriendRequest = CommonUtils.getCustomDialogWithTwoAction(getString(R.string.app_name),
                strTitle + " " +
                        getString(R.string.wantsToConnect), getString(R.string.accept),
                getString(R.string.reject), true, true, getActivity());
        Button btnFriendRequestYes = (Button) dialogFriendRequest.findViewById(R.id.btnYes);
        Button btnFriendRequestNo = (Button) dialogFriendRequest.findViewById(R.id.btnNo);

        btnFriendRequestYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialogFriendRequest.dismiss();


                CategorySelectionDialog categorySelectionDialog = new CategorySelectionDialog(getActivity(), mIncomingRequestUserId, "Accept", arrayCategoryList, "Confirm Request", new CategorySelectionCallback() {
                    @Override
                    public void serviceSucceed(String message) {
                        callSyncContactsAPI();

                    }

                    @Override
                    public ArrayList<CategorySelection> getArrayData() {
                        return null;
                    }

                    @Override
                    public FeaturedProfile.DataEntity getCategorySelection() {
                        return null;
                    }
                });
                categorySelectionDialog.show();
            }
        });


        btnFriendRequestNo.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {

                // Sends category 'Reject' with an empty note and an empty reason.
                webServiceAcceptAndRejectFriendRequest(pos, mIncomingRequestUserId, "", "Reject", "");


            }
        });

    }


    /**
     * Shown for 'friends' rows. Yes leaves the dialog open until the reply in webServiceUnfriend
     * dismisses it; No just closes it.
     */
    public void openDialogForRemoveFriend(final int pos, final String strTitle, final String mFriendId) {

        dialogRemoveFromFriend = CommonUtils.getCustomDialogWithTwoAction(getString(R.string.app_name),
                getString(R.string.removeFriend) + " " + strTitle + " ?", getString(R.string.YES),
                getString(R.string.NO), true, true, getActivity());
        Button btnRemoveFriendYes = (Button) dialogRemoveFromFriend.findViewById(R.id.btnYes);
        Button btnRemoveFriendNo = (Button) dialogRemoveFromFriend.findViewById(R.id.btnNo);

        btnRemoveFriendYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webServiceUnfriend(pos, mFriendId);
            }
        });

        btnRemoveFriendNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRemoveFromFriend.dismiss();
            }
        });
    }

    /**
     * Shown for 'requested' rows. Yes hands off to webServiceCancelFriendRequest, which dismisses
     * this dialog once any reply body arrives.
     */
    public void openDialogForCancelFriendRequest(final int pos, final String strName, final String userId) {


        dialogCancelFriendRequest = CommonUtils.getCustomDialogWithTwoAction(getString(R.string.app_name),
                getString(R.string.cancelFriendRequest) + " " + strName + " ?", getString(R.string.YES),
                getString(R.string.NO), true, true, getActivity());
        Button btnRemoveFriendYes = (Button) dialogCancelFriendRequest.findViewById(R.id.btnYes);
        Button btnRemoveFriendNo = (Button) dialogCancelFriendRequest.findViewById(R.id.btnNo);


        btnRemoveFriendYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webServiceCancelFriendRequest(pos, userId);
            }
        });


        btnRemoveFriendNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCancelFriendRequest.dismiss();
            }
        });
    }


    private void webServiceCancelFriendRequest(final int pos, final String userId) {

        // A local progress dialog, separate from the shared pDialog field, so each call owns its
        // own spinner.
        final RippleProgressDialog pDialog = new RippleProgressDialog(getActivity());
        pDialog.show();
        mSwipeRefreshLayout.setRefreshing(true);
        try {
            ApiInterface apiServer = ApiClient.getApiInterfaceWithHeader(getActivity());
            Call<CancelFriendRequest> userCall = apiServer.cancelFriendRequest("cancel-friend-request", ApiClient.toRequestBody(strLoginUserID),
                    ApiClient.toRequestBody(userId));
            userCall.enqueue(new Callback<CancelFriendRequest>() {
                @Override
                public void onResponse(Call<CancelFriendRequest> call, Response<CancelFriendRequest> response) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);

                    if (response.body() != null) {
                        mCancelFriendRequest = response.body();
                        if (mCancelFriendRequest.getSuccess() == 1) {
                            Toast.makeText(getActivity(), mCancelFriendRequest.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                            // Only the local row changes to 'no_friends'; no re-sync is made.
                            mWebSyncedContactList.get(pos).setFriend("no_friends");
                            mContactBookAdapter.notifyDataSetChanged();
                            mSwipeRefreshLayout.setRefreshing(false);


                        } else if (mCancelFriendRequest.getSuccess() == -2) {
                            CommonUtils.forceLogout(getActivity());
                        } else if (mCancelFriendRequest.getSuccess() == -1) {
                            Toast.makeText(getActivity(), mCancelFriendRequest.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                        // Closes the confirmation for every non-null body, whatever the success
                        // code. A null body or a failure leaves it open.
                        dialogCancelFriendRequest.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<CancelFriendRequest> call, Throwable t) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(mRootView.getContext(), R.string.messageRequestFailure,
                            Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This Method is used to Call a Web Service for Follow and UnFollow User
     *
     * @param strUserId   is used to send user id to server for Follow and UnFollow
     * @param strCategory is used to send follow or unfollow as category
     */
    private void webServiceForFollowUnFollowUser(final int pos, final String strUserId, final String strCategory) {
        // Unlike the other friend calls, this one uses getContext and does not touch the swipe
        // spinner.
        final RippleProgressDialog pDialog = new RippleProgressDialog(getContext());
        pDialog.show();
        try {
            ApiInterface apiServer = ApiClient.getApiInterfaceWithHeader(getContext());
            Call<CommonModel> userCall = apiServer.followUnFollowUser(ApiClient.toRequestBody(strLoginUserID),

                    ApiClient.toRequestBody(strUserId), ApiClient.toRequestBody(strCategory));
            userCall.enqueue(new Callback<CommonModel>() {
                @Override
                public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    if (response.body() != null) {
                        CommonModel mResponse = response.body();
                        if (mResponse.getSuccess() == 1) {
                            Toast.makeText(getContext(), mResponse.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                            // The new flag comes from the requested action, not from the reply.
                            // 'follow' in any case gives '1', and anything else gives '0'.
                            mWebSyncedContactList.get(pos).setIs_follow(strCategory.equalsIgnoreCase("follow") ? "1" : "0");
                            mContactBookAdapter.notifyDataSetChanged();

                        } else if (mResponse.getSuccess() == -2) {
                            // The context is cast to Activity because forceLogout takes one; a
                            // fragment's context is its host activity.
                            CommonUtils.forceLogout((Activity) getContext());
                        } else if (mResponse.getSuccess() == -1) {
                            CommonUtils.forceLogout((Activity) getContext());
                            Toast.makeText(getContext(), mResponse.getMessage(),
                                    Toast.LENGTH_SHORT).show();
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Posts the acting user, the other user, a note, the category and a reason as separate request
     * parts. It dismisses dialogFriendRequest on success and on -1, so it must only be reached
     * after openDialogForFriendRequest has set that field.
     */
    private void webServiceAcceptAndRejectFriendRequest(final int pos, final String strUserId, String strNote, final String strCategory, final String reason) {
        final RippleProgressDialog pDialog = new RippleProgressDialog(getActivity());
        pDialog.show();
        mSwipeRefreshLayout.setRefreshing(true);
        try {
            ApiInterface apiServer = ApiClient.getApiInterfaceWithHeader(getActivity());
            Call<AcceptRejectFriend> userCall = apiServer.acceptRejectFriendRequest("accept-reject-friend",
                    ApiClient.toRequestBody(strLoginUserID),
                    ApiClient.toRequestBody(strUserId),
                    ApiClient.toRequestBody(strNote),
                    ApiClient.toRequestBody(strCategory), ApiClient.toRequestBody(reason));
            userCall.enqueue(new Callback<AcceptRejectFriend>() {
                @Override
                public void onResponse(Call<AcceptRejectFriend> call, Response<AcceptRejectFriend> response) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (response.body() != null) {
                        mAcceptRejectFriend = response.body();
                        if (mAcceptRejectFriend.getSuccess() == 1) {
                            Toast.makeText(getActivity(), mAcceptRejectFriend.getMessage(), Toast.LENGTH_SHORT).show();
                            dialogFriendRequest.dismiss();
                            // Every success sets the row to 'no_friends'; in this class the call
                            // is made only with 'Reject'.
                            mWebSyncedContactList.get(pos).setFriend("no_friends");
                            mContactBookAdapter.notifyDataSetChanged();

                            mSwipeRefreshLayout.setRefreshing(false);


                        } else if (mAcceptRejectFriend.getSuccess() == -2) {

                            CommonUtils.forceLogout(getActivity());

                        } else if (mAcceptRejectFriend.getSuccess() == -1) {
                            dialogFriendRequest.dismiss();
                            Toast.makeText(getActivity(), mAcceptRejectFriend.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AcceptRejectFriend> call, Throwable t) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(mRootView.getContext(), R.string.messageRequestFailure,
                            Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dismisses dialogRemoveFromFriend on success and on both logout codes, so
     * openDialogForRemoveFriend must have set that field first.
     */
    private void webServiceUnfriend(final int pos, final String strFriendId) {
        final RippleProgressDialog pDialog = new RippleProgressDialog(getActivity());
        pDialog.show();
        mSwipeRefreshLayout.setRefreshing(true);
        try {
            ApiInterface apiServer = ApiClient.getApiInterfaceWithHeader(getActivity());
            Call<Unfriend> userCall = apiServer.unFriendRequest("unfriend",
                    ApiClient.toRequestBody(strLoginUserID),
                    ApiClient.toRequestBody(strFriendId));
            userCall.enqueue(new Callback<Unfriend>() {
                @Override
                public void onResponse(Call<Unfriend> call, Response<Unfriend> response) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (response.body() != null) {
                        mUnfriend = response.body();
                        if (mUnfriend.getSuccess() == 1) {
                            Toast.makeText(getActivity(), mUnfriend.getMessage(), Toast.LENGTH_SHORT).show();
                            dialogRemoveFromFriend.dismiss();
                            // The row falls back to 'no_friends' locally, so the next tap offers a
                            // new request.
                            mWebSyncedContactList.get(pos).setFriend("no_friends");
                            mContactBookAdapter.notifyDataSetChanged();

                            mSwipeRefreshLayout.setRefreshing(false);


                        } else if (mUnfriend.getSuccess() == -2) {
                            dialogRemoveFromFriend.dismiss();
                            CommonUtils.forceLogout(getActivity());
                        } else if (mUnfriend.getSuccess() == -1) {
                            CommonUtils.forceLogout(getActivity());
                            dialogRemoveFromFriend.dismiss();
                            Toast.makeText(getActivity(), mUnfriend.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Unfriend> call, Throwable t) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(mRootView.getContext(), R.string.messageRequestFailure,
                            Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a two-item action sheet. The switch matches the tapped label, so renaming an entry in
     * items also needs the matching case changed.
     */
    public void openDialogToShareMedia(final String number, final String message) {

        final String[] items = {"Message", "Others"};
        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), items, null);
        dialog.isTitleShow(true)
                .show();
        dialog.title("Invite Options");
        dialog.setCancelable(true);
        dialog.setOnOperItemClickL(new OnOpenItemClickL() {

            @Override
            public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (items[position]) {

                    case "Message":
                        // ACTION_SENDTO with an smsto URI opens an SMS composer addressed to the
                        // number, with the message prefilled as sms_body.
                        Uri uri = Uri.parse("smsto:" + number);
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        intent.putExtra("sms_body", message);
                        startActivity(intent);
                        dialog.dismiss();
                        break;
                    case "Others":
                        // ACTION_SEND with text/plain lets the user pick any app that accepts
                        // shared text; no recipient is set.
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                        shareIntent.setType("text/plain");
                        startActivity(shareIntent);
                        dialog.dismiss();
                        break;

                    default:
                        dialog.dismiss();
                }

            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 665 with RESULT_OK triggers the reload; any other result is ignored.
        if (requestCode == 665 && resultCode == Activity.RESULT_OK) {
            new AsyncGetContacts().execute();
            // initializeData must come before webserviceCategoryList, since it creates
            // mSharedPrefs.
            initializeData();

            setOfflineData();

            webserviceCategoryList();
        }
    }


    /**
     * Async Task to get contacts
     */
    public class AsyncGetContacts extends AsyncTask {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Bubble");
            progressDialog.setMessage("Fetching contacts..");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Runs on the worker thread, keeping the contact provider queries off the main thread.
            // It returns nothing because the result lives in mobilePhoneBookModel.
            getContactNumbersFromDevice();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            progressDialog.dismiss();
            // onPostExecute runs on the main thread after the read completes, so the sync posts
            // the contacts just gathered.
            callSyncContactsAPI();
        }


    }

    /**
     * Public toggle between the contact list and the no-results text. True shows the list and
     * false shows the text; onTextChange applies the same switch itself.
     */
    public void searchResult(boolean b) {
        if (b) {
            txtSearchUserTypeToSearch.setVisibility(View.GONE);
            rvContacts.setVisibility(View.VISIBLE);
        } else {
            txtSearchUserTypeToSearch.setVisibility(View.VISIBLE);
            rvContacts.setVisibility(View.GONE);
        }

    }

    /**
     * Case-insensitive substring match on first name, last name and phone number. Null entries are
     * skipped, and the output keeps the input order. For example, the query 'Ann' becomes 'ann'
     * and keeps a row with last name 'Hanna' or first name 'ANNE'.
     */
    private ArrayList<WebSyncedContactsModel.DataBean> filter(ArrayList<WebSyncedContactsModel.DataBean> models, String query) {
        final ArrayList<WebSyncedContactsModel.DataBean> filterArrayList = new ArrayList<>();
        filterArrayList.clear();
        query = query.toLowerCase();

        for (final WebSyncedContactsModel.DataBean model : models) {
            if (model != null) {
                final String text = model.getFirst_name().toLowerCase();
                final String lastName = model.getLast_name().toLowerCase();
                final String contact_number = model.getPhone_number().toLowerCase();
                Log.i(TAG, "filter: QUERY  " + query);
                if (text.contains(query) || lastName.contains(query) || contact_number.contains(query)) {
                    filterArrayList.add(model);
                }
            }

        }
        return filterArrayList;
    }
}
