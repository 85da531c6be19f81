/*
 * Shows a dialog that loads the user's friends from the server, drops anyone already in the member
 * list it was given, and lets the user pick more people to add. onCreate builds the views and
 * adapters in initialization, then CheckInternet starts callWebServiceFriendsList, whose callback
 * fills master copies and displayed lists for two groups, all friends and near-by friends. Adapter
 * callbacks come back through the public store...ID methods, which change check state and the
 * selected-friends list; setLayoutHeight then refreshes the three adapters and the headers. Search
 * text rebuilds each displayed list from its master copy, and the Done button sends the chosen
 * friends and a comma-separated ID string to the callback.
 */
package com.cybetix.android.ActivityDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.AllPostActivity;
import com.cybetix.android.Adapter.CustomAddFriendInEditGroupAdapter;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.CustomClass.SoftKeyboardStateWatcher;
import com.cybetix.android.Interface.PeopleTaggedFilterGroupCallBack;
import com.cybetix.android.Model.FriendListModelNearBy;
import com.cybetix.android.Model.FriendListModelNearBy.DataBean.AllFriendsBean;
import com.cybetix.android.Model.FriendListModelNearBy.DataBean.NearbyFriendsBean;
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

/**
 * Serves as its own click listener for the search, back, close and Done controls, and passes
 * itself to each adapter so the adapters can call the public store...ID methods.
 */
public class ListOfFriendForGroupInfoActivityDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * The log tag is taken from PeopleTaggedFilterActivityDialog's simple name, so this dialog
     * logs under that class's name.
     */
    private static final String TAG = PeopleTaggedFilterActivityDialog.class.getSimpleName();

    RelativeLayout relativeParentPeopleTaggedFilterDialog;
    private ImageView imgSearchPeoPleTaggedFilter, imgTagPeopleBack, imgTagPeopleClose;
    private EditText etSearchPeopleTaggedFilter;
    private Button btnDonePeopleTaggedFilter, btnTaggedFriendDone;
    private ActionBar mActionBar;
    public AllPostActivity mAllPostActivity;
    private RecyclerView recyclerView;
    private RecyclerView mRvSelectedFriends;
    private Activity mActivity;
    private LinearLayout mLlSelectedFriendsLayout;
    private LinearLayout linearHeader, linearSearch;
    private TextView txtNoFriendsFound;

    /**
     * Displayed all-friends rows. The all-friends adapter is built on this exact list object, so
     * it is always cleared and refilled in place rather than reassigned.
     */
    ArrayList<AllFriendsBean> arrayUserName = new ArrayList<>();
    /**
     * Master copy of the all-friends response after existing members are removed. Search reads
     * from it, and an empty query restores the displayed list from it.
     */
    ArrayList<AllFriendsBean> copyArrayUsername = new ArrayList<>();
    /**
     * Buffer that filter clears and returns on every call, so callers copy its contents with
     * addAll before filter runs again.
     */
    ArrayList<AllFriendsBean> tempArrayList = new ArrayList<>();
    /**
     * Displayed near-by rows, bound in place to the near-by adapter in the same way as
     * arrayUserName.
     */
    ArrayList<NearbyFriendsBean> arrayUserNameNearBy = new ArrayList<>();
    /**
     * Master copy of the near-by response, used to restore or filter arrayUserNameNearBy.
     */
    ArrayList<NearbyFriendsBean> copyArrayUsernameNearBy = new ArrayList<>();
    /**
     * Buffer that filterNearBy clears and returns on every call.
     */
    ArrayList<NearbyFriendsBean> tempArrayListNearBy = new ArrayList<>();
    /**
     * Selected friends now shown in the selected list. The selected adapter holds this list
     * object, so a search can narrow it.
     */
    ArrayList<AllFriendsBean> arraySelectedUserName = new ArrayList<>();
    /**
     * Unfiltered record of every selected friend, used to rebuild arraySelectedUserName when the
     * search text is cleared.
     */
    ArrayList<AllFriendsBean> tempSelectedArrayList = new ArrayList<>();

    private Activity mGroupInfo;
    private Context mContext;
    private RippleProgressDialog pDialog;
    private FriendListModelNearBy friendListModel;
    private Dialog mDialog = null;
    private CustomAddFriendInEditGroupAdapter mCustomAddFriendInGroupAdapter;
    private CustomAddFriendInEditGroupNearBy customTagFriendsAdapterNearBy;
    private CustomTagGroupEditSelectedFriendsAdapter customTagSelectedFriendsAdapter;
    /**
     * Comma-separated IDs that the Done button builds and passes to the callback.
     */
    private String userIDList = "";
    private PeopleTaggedFilterGroupCallBack callback;
    private SharedPreferenceClass mSharedPrefs;
    Animation animLeftToRight, animRightToLeft;
    /**
     * Set by the keyboard watcher and read by the scroll listener, which hides the keyboard only
     * when this is true.
     */
    private boolean isKeyboardOpen = false;
    /**
     * Existing group members given to the constructor. Matching IDs are removed from both response
     * lists, and the list is also passed to the all-friends adapter.
     */
    private ArrayList<AllFriendsBean> arrayAlreadySelectedMemberList = new ArrayList<>();
    private ArrayList<NearbyFriendsBean> arrayAlreadySelectedMemberListNearBy = new ArrayList<>();
    private RecyclerView recyclerViewNearBy;
    private TextView txt_header_nearby;
    private TextView txt_header_all_friend;

    /**
     * Applies the slide-from-right window animation each time the dialog starts.
     */
    protected void onStart() {
        super.onStart();
        getWindow().setWindowAnimations(R.style.animation_slide_from_right);
    }

    /**
     * GroupInfo is only stored. context becomes the dialog's context and mActivity, and it must be
     * an Activity because CheckInternet and onClick cast mContext to Activity. The member list is
     * kept by reference and only logged here; the request starts later, in onCreate.
     */
    public ListOfFriendForGroupInfoActivityDialog(Activity GroupInfo, Activity context,
                                                  ArrayList<AllFriendsBean> arrayAlreadySelectedMemberList, PeopleTaggedFilterGroupCallBack renameCallBack) {
        super(context);
        this.mGroupInfo = GroupInfo;
        this.mContext = context;
        callback = renameCallBack;
        mActivity = context;
        this.arrayAlreadySelectedMemberList = arrayAlreadySelectedMemberList;
        for (int i = 0; i < this.arrayAlreadySelectedMemberList.size(); i++) {
            Log.e(TAG, "user id >>  " + this.arrayAlreadySelectedMemberList.get(i).getUser_id());
        }
        Log.e(TAG, "AddPeopleInGroupDialoge: CONSTRUCTOR >>>>> memberList Size >> " + arrayAlreadySelectedMemberList.size());
    }

    /**
     * initialization must run first, since it looks up the views and builds the adapters that the
     * search watcher, the network callback and setLayoutHeight all use.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_memberdialog);

        initialization();
        CheckInternet();
        TextView txtTitle = (TextView) findViewById(R.id.txtTagFriendsTitle);
        View rootView = findViewById(R.id.relativeParentPeopleTaggedFilterDialog);
        // Watches soft-keyboard state on the dialog's root view so that a drag on the all-friends
        // list hides the keyboard only while it is open.
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(rootView);
        softKeyboardStateWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                Log.e("Keyboard", "open");
                isKeyboardOpen = true;
            }

            @Override
            public void onSoftKeyboardClosed() {
                Log.e("Keyboard", "ic_event_close");
                isKeyboardOpen = false;
            }
        });

        etSearchPeopleTaggedFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            // Rebuilds all three displayed lists from their full copies on each edit. An empty
            // query restores them whole; otherwise filter keeps entries whose first name contains
            // the lowercased query, so "An" keeps "Dan" and "Anna".
            @Override
            public void afterTextChanged(Editable editable) {
                Log.i(TAG, "afterTextChanged: " + editable.toString());
                arrayUserName.clear();
                arrayUserNameNearBy.clear();
                // The selected list is cleared and filtered too, so while a search is active the
                // selected area shows only matching names.
                arraySelectedUserName.clear();
                if (editable.length() == 0) {
                    arrayUserName.addAll(copyArrayUsername);
                    arrayUserNameNearBy.addAll(copyArrayUsernameNearBy);
                    arraySelectedUserName.addAll(tempSelectedArrayList);
                } else {
                    // filter returns the shared tempArrayList. Its contents are copied here before
                    // the later filter call on tempSelectedArrayList clears and reuses that
                    // buffer.
                    arrayUserName.addAll(filter(copyArrayUsername, editable.toString()));
                    arrayUserNameNearBy.addAll(filterNearBy(copyArrayUsernameNearBy, editable.toString()));
                    arraySelectedUserName.addAll(filter(tempSelectedArrayList, editable.toString()));
                }
                // Refreshes every adapter and the header and selected-area visibility after the
                // lists change.
                setLayoutHeight();
            }
        });

    }


    /**
     * Looks up the views, wires the click listeners and attaches three adapters bound to
     * arrayUserName, arrayUserNameNearBy and arraySelectedUserName. Later code changes those lists
     * in place and then notifies the adapters.
     */
    private void initialization() {
        mRvSelectedFriends = (RecyclerView) findViewById(R.id.rvSelectedFriends);
        mLlSelectedFriendsLayout = (LinearLayout) findViewById(R.id.llSelectedFriendsLayout);
        animLeftToRight = AnimationUtils.loadAnimation(mContext, R.anim.anim_left_to_right);
        animRightToLeft = AnimationUtils.loadAnimation(mContext, R.anim.anim_right_to_left);
        mSharedPrefs = new SharedPreferenceClass(mContext);

        linearHeader = (LinearLayout) findViewById(R.id.linearTagFriendsTitle);
        linearSearch = (LinearLayout) findViewById(R.id.linearTagFriendsSearch);

        relativeParentPeopleTaggedFilterDialog = findViewById(R.id.relativeParentPeopleTaggedFilterDialog);

        etSearchPeopleTaggedFilter = (EditText) findViewById(R.id.etTagFriendsSearch);

        txtNoFriendsFound = (TextView) findViewById(R.id.txtNoFriendsFound);
        txtNoFriendsFound = (TextView) findViewById(R.id.txtNoFriendsFound);

        txt_header_nearby = (TextView) findViewById(R.id.txt_header_nearby);
        txt_header_all_friend = (TextView) findViewById(R.id.txt_header_all_friend);

        btnDonePeopleTaggedFilter = (Button) findViewById(R.id.btnDonePeopleTaggedFilter);

        imgSearchPeoPleTaggedFilter = (ImageView) findViewById(R.id.imgTagFriendsSearch);
        imgTagPeopleBack = (ImageView) findViewById(R.id.imgTagFriendsBack);
        // The back icon is hidden but still wired below, where its click dismisses the dialog.
        imgTagPeopleBack.setVisibility(View.GONE);
        imgTagPeopleClose = (ImageView) findViewById(R.id.imgTagFriendsClose);
        btnDonePeopleTaggedFilter.setOnClickListener(this);
        imgSearchPeoPleTaggedFilter.setOnClickListener(this);
        imgTagPeopleBack.setOnClickListener(this);
        imgTagPeopleClose.setOnClickListener(this);

        mAllPostActivity = new AllPostActivity();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewTagFriends);
        recyclerViewNearBy = (RecyclerView) findViewById(R.id.recyclerViewTagFriendsNearBy);

        LinearLayoutManager mLayoutManagerAll = new LinearLayoutManager(mActivity);

        recyclerView.setLayoutManager(mLayoutManagerAll);
        // Returning true from canReuseUpdatedViewHolder lets the animator rebind a changed row in
        // its existing holder instead of cross-fading a new one, so toggling a row's check does
        // not make it flicker.
        recyclerView.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        });


        LinearLayoutManager mLayoutManagerNearBy = new LinearLayoutManager(mActivity);
        recyclerViewNearBy.setLayoutManager(mLayoutManagerNearBy);
        recyclerViewNearBy.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        });
        // Both lists start empty and stay that way until the response arrives, so the adapters
        // first show nothing.
        arrayUserName.clear();
        copyArrayUsername.clear();

        // The all-friends adapter gets the displayed list, the existing members and this dialog,
        // which receives its tag and untag calls.
        mCustomAddFriendInGroupAdapter = new CustomAddFriendInEditGroupAdapter(mContext, arrayUserName, arrayAlreadySelectedMemberList, this);
        recyclerView.setAdapter(mCustomAddFriendInGroupAdapter);
        mCustomAddFriendInGroupAdapter.notifyDataSetChanged();

        arrayUserNameNearBy.clear();
        copyArrayUsernameNearBy.clear();
        customTagFriendsAdapterNearBy = new CustomAddFriendInEditGroupNearBy(mContext, arrayUserNameNearBy, arrayAlreadySelectedMemberListNearBy, this);
        recyclerViewNearBy.setAdapter(customTagFriendsAdapterNearBy);
        customTagFriendsAdapterNearBy.notifyDataSetChanged();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRvSelectedFriends.setLayoutManager(layoutManager);
        mRvSelectedFriends.setItemAnimator(new DefaultItemAnimator());
        // The selected-friends adapter shows arraySelectedUserName and calls back into this
        // dialog, as storeUnTaggedSelectedID expects.
        customTagSelectedFriendsAdapter = new CustomTagGroupEditSelectedFriendsAdapter(mContext, this, arraySelectedUserName);
        mRvSelectedFriends.setAdapter(customTagSelectedFriendsAdapter);

        // Hides the keyboard as soon as the user starts dragging the all-friends list. Other
        // scroll states are only logged, and the near-by list has no such listener.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (isKeyboardOpen) {
                            CommonUtils.hideSoftKeyboard(mActivity);
                        }
                        break;
                    default:
                        Log.i(TAG, "onScrollStateChanged: Default");
                }
            }
        });

    }

    /**
     * With a network, any offline dialog shown earlier is dismissed and the request starts.
     * Without one, the message dialog is built only once, while mDialog is null, and later calls
     * reuse that instance; its OK button only dismisses it.
     */
    public void CheckInternet() {

        if (CommonUtils.isNetworkAvailable(mContext)) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            callWebServiceFriendsList();
        } else {
            if (mDialog == null) {
                mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable),
                        mContext.getString(R.string.tryAgain), (Activity) mContext);
                Button btnOk = mDialog.findViewById(R.id.btnCustomAlertOK);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * arrSelectedName is filled only by the Done case.
     */
    @Override
    public void onClick(View view) {
        ArrayList<String> arrSelectedName = new ArrayList<>();
        switch (view.getId()) {

            // Clearing the text fires afterTextChanged with an empty query, which restores the
            // full lists before the search bar replaces the title header.
            case R.id.imgTagFriendsSearch:
                etSearchPeopleTaggedFilter.setText("");
                etSearchPeopleTaggedFilter.requestFocus();
                CommonUtils.showSoftKeyboard((Activity) mContext);
                linearSearch.setVisibility(View.VISIBLE);
                linearHeader.setVisibility(View.GONE);
                break;

            case R.id.imgTagFriendsBack:
                dismiss();
                break;

            // userIDList is reset on every Done, so IDs from an earlier Done never carry over.
            case R.id.btnDonePeopleTaggedFilter:
                userIDList = "";
                dismiss();
                // The selection comes from the all-friends adapter only.
                ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> selectedNames = mCustomAddFriendInGroupAdapter.selectedNames();
                for (int i = 0; i < selectedNames.size(); i++) {
                    arrSelectedName.add(selectedNames.get(i).getUser_id());
                    Log.e(TAG, "selectedNames.get(i).getUser_id() >>> : " + selectedNames.get(i).getUser_id());
                }
                if (arrSelectedName.size() > 0) {
                    // Turns the list's toString output such as "[12, 34]" into "12,34" by
                    // stripping the brackets and spaces.
                    userIDList = arrSelectedName.toString().replace("[", "").replace("]", "").replace("", "").replaceAll(" ", "").toString().trim();
                } else {
                    userIDList = "";
                }
                Log.e(TAG, "userIDList >>> : " + userIDList);
                // The callback runs only when at least one friend is selected; with none, Done
                // just closes the dialog.
                if (arrSelectedName.size() != 0) {
                    callback.selectedUser(selectedNames, userIDList);
                }
                break;

            // Hides the keyboard and puts the title header back. filter with "" keeps every entry,
            // since every string contains "", so both friend lists are restored in full; the
            // search text and arraySelectedUserName are left as they are.
            case R.id.imgTagFriendsClose:
                CommonUtils.hideSoftKeyboard(mActivity);
                arrayUserName.clear();
                arrayUserName.addAll(filter(copyArrayUsername, ""));
                arrayUserNameNearBy.clear();
                arrayUserNameNearBy.addAll(filterNearBy(copyArrayUsernameNearBy, ""));
                mCustomAddFriendInGroupAdapter.notifyDataSetChanged();
                customTagFriendsAdapterNearBy.notifyDataSetChanged();
                linearSearch.setVisibility(View.GONE);
                linearHeader.setVisibility(View.VISIBLE);
                break;


        }
    }

    /**
     * Matches the query against each first name case-insensitively and returns the shared
     * tempArrayList, not a new list. Each bean must have a non-null first name, because
     * toLowerCase is called on it.
     */
    private ArrayList<AllFriendsBean> filter(ArrayList<AllFriendsBean> dataList, String query) {
        query = query.toLowerCase();
        Log.i(TAG, "whiteSpaceFilter: query >> " + query);

        tempArrayList.clear();

        for (AllFriendsBean bean : dataList) {
            String text = bean.getUser_firstname().toLowerCase();
            if (text.contains(query)) {
                tempArrayList.add(bean);
            }
        }
        Log.i(TAG, "whiteSpaceFilter: TempArraysize >> " + tempArrayList.size());
        return tempArrayList;
    }

    /**
     * Same substring match as filter, applied to near-by beans and returning the shared
     * tempArrayListNearBy.
     */
    private ArrayList<NearbyFriendsBean> filterNearBy(ArrayList<NearbyFriendsBean> dataList, String query) {
        query = query.toLowerCase();
        Log.i(TAG, "whiteSpaceFilter: query >> " + query);

        tempArrayListNearBy.clear();

        for (NearbyFriendsBean bean : dataList) {
            String text = bean.getUser_firstname().toLowerCase();
            if (text.contains(query)) {
                tempArrayListNearBy.add(bean);
            }
        }
        Log.i(TAG, "whiteSpaceFilter: TempArraysize >> " + tempArrayList.size());
        return tempArrayListNearBy;
    }

    /**
     * Shows a progress dialog and posts the user ID, the saved latitude and longitude, and the
     * fixed values 1 and 0 as request bodies to the get-near-by-friends endpoint. Retrofit
     * delivers the result asynchronously on Android's main thread, which lets the callback touch
     * views.
     */
    private void callWebServiceFriendsList() {
        Logger.debugD("callWebServiceFriendsList() called");
        pDialog = new RippleProgressDialog(mContext);
        pDialog.show();
        ApiInterface apiService = ApiClient.getClientWithHeader(mContext).create(ApiInterface.class);
        Call<FriendListModelNearBy> call = apiService.getFriendsListNearBy("get-near-by-friends",
                ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())),
                ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getLatitude())),
                ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getLongitude())),
                ApiClient.toRequestBody(String.valueOf(1)),
                ApiClient.toRequestBody(String.valueOf(0)));

        call.enqueue(new Callback<FriendListModelNearBy>() {
            @Override
            public void onResponse(Call<FriendListModelNearBy> call, Response<FriendListModelNearBy> response) {
                // The progress dialog is dismissed in both onResponse and onFailure, so it never
                // stays up after the call ends.
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                // A null body, such as from a non-2xx reply, leaves the lists unchanged and shows
                // nothing.
                if (response.body() != null) {
                    friendListModel = response.body();
                    // A success code of 1 fills the lists, -1 and -2 both force a logout, and any
                    // other code is ignored.
                    if (friendListModel.getSuccess() == 1) {

                        // Only the first element of getData() is read. It holds both the
                        // all-friends and near-by lists.
                        if (friendListModel.getData().size() > 0) {
                            Logger.debugI(TAG, "response is Not null : ");
                            if (friendListModel.getData().size() > 0) {

                                // Master and displayed lists are cleared before the refill, so a
                                // repeated call does not duplicate rows.
                                copyArrayUsername.clear();
                                arrayUserName.clear();
                                copyArrayUsernameNearBy.clear();
                                arrayUserNameNearBy.clear();

                                // Flag friends that are already members of the group
                                try {
                                    // IDs are compared case-insensitively, and a friend is flagged
                                    // on its first matching member; for example, with members "12"
                                    // and "30", friends "7" and "12" leave only "12" flagged. An
                                    // exception ends this loop early, but removal and display
                                    // still run.
                                    for (int i = 0; i < friendListModel.getData().get(0).getAll_friends().size(); i++) {
                                        for (int j = 0; j < arrayAlreadySelectedMemberList.size(); j++) {
                                            if (friendListModel.getData().get(0).getAll_friends().get(i).getUser_id().equalsIgnoreCase(arrayAlreadySelectedMemberList.get(j).getUser_id())) {

                                                Log.e(TAG, "onResponse: allFriends removed >> " + friendListModel.getData().get(0).getAll_friends().get(i).getUser_id() + " - " + friendListModel.getData().get(0).getAll_friends().get(i).getUser_firstname());

                                                friendListModel.getData().get(0).getAll_friends().get(i).setDeleted(true);
                                                break;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.i(TAG, "listOfMembersInGroup Exception " + e);
                                }

                                try {
                                    // Near-by friends are checked against the same all-members
                                    // list, so an existing member disappears from both sections.
                                    for (int i = 0; i < friendListModel.getData().get(0).getNearby_friends().size(); i++) {
                                        for (int j = 0; j < arrayAlreadySelectedMemberList.size(); j++) {
                                            if (friendListModel.getData().get(0).getNearby_friends().get(i).getUser_id().equalsIgnoreCase(arrayAlreadySelectedMemberList.get(j).getUser_id())) {
                                                Log.e(TAG, "onResponse: nearBy removed >> " + friendListModel.getData().get(0).getNearby_friends().get(i).getUser_id() + " - " + friendListModel.getData().get(0).getNearby_friends().get(i).getUser_firstname());

                                                friendListModel.getData().get(0).getNearby_friends().get(i).setDeleted(true);
                                                break;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.i(TAG, "listOfMembersInGroup Exception " + e);
                                }

                                // Removes flagged entries from the end toward the start, so each
                                // removal never shifts an index still to be checked. With flags at
                                // 1 and 2 in a list of three, index 2 goes first, then index 1.
                                for (int i = friendListModel.getData().get(0).getNearby_friends().size() - 1; i >= 0; i--) {
                                    if (friendListModel.getData().get(0).getNearby_friends().get(i).isDeleted()) {
                                        friendListModel.getData().get(0).getNearby_friends().remove(i);
                                    }
                                }
                                for (int i = friendListModel.getData().get(0).getAll_friends().size() - 1; i >= 0; i--) {
                                    if (friendListModel.getData().get(0).getAll_friends().get(i).isDeleted()) {
                                        friendListModel.getData().get(0).getAll_friends().remove(i);
                                    }
                                }

                                // The master and displayed lists get the same entries, so a later
                                // empty query restores exactly what was loaded.
                                copyArrayUsername.addAll(friendListModel.getData().get(0).getAll_friends());
                                arrayUserName.addAll(friendListModel.getData().get(0).getAll_friends());
                                mCustomAddFriendInGroupAdapter.notifyDataSetChanged();

                                copyArrayUsernameNearBy.addAll(friendListModel.getData().get(0).getNearby_friends());
                                arrayUserNameNearBy.addAll(friendListModel.getData().get(0).getNearby_friends());

                                // An empty near-by result hides its header instead of refreshing
                                // that adapter. The all-friends header is not changed here.
                                if (arrayUserNameNearBy.isEmpty()) {
                                    txt_header_nearby.setVisibility(View.GONE);
                                } else {
                                    customTagFriendsAdapterNearBy.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // Reached when getData() is empty: shows the no-friends text and hides
                            // both lists and their headers.
                            Logger.debugI(TAG, "response is null : ");
                            txtNoFriendsFound.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            recyclerViewNearBy.setVisibility(View.GONE);
                            txt_header_nearby.setVisibility(View.GONE);
                            txt_header_all_friend.setVisibility(View.GONE);
                        }
                    } else if (friendListModel.getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    } else if (friendListModel.getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    }
                }
            }

            // On a network failure the progress dialog closes and the error is only printed; the
            // lists stay as they were.
            @Override
            public void onFailure(Call<FriendListModelNearBy> call, Throwable t) {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                Logger.debugI(TAG, "onFailure Called : ");
                t.printStackTrace();
            }
        });
    }

    /**
     * Marks the ID checked on the near-by adapter, then adds the matching all-friends entry to the
     * selected lists.
     */
    public void storeTaggedFriendsID(String userID) {
        customTagFriendsAdapterNearBy.setChecked(userID);
        addInSelectedList(userID);
    }

    /**
     * Clears the check on the near-by adapter, then removes the ID from both selected lists.
     */
    public void storeUnTaggedFriendsID(String userID) {
        customTagFriendsAdapterNearBy.setUnChecked(userID);
        removeSelectedFriendsFromList(userID);
    }

    /**
     * Marks the ID checked on the all-friends adapter, then adds the matching all-friends entry to
     * the selected lists.
     */
    public void storeTaggedNearByFriendsID(String userID) {
        mCustomAddFriendInGroupAdapter.setChecked(userID);
        addInSelectedList(userID);
    }

    /**
     * Clears the check on the all-friends adapter, then removes the ID from both selected lists.
     */
    public void storeUnTaggedNearByFriendsID(String userID) {
        mCustomAddFriendInGroupAdapter.setUnChecked(userID);
        removeSelectedFriendsFromList(userID);
    }

    /**
     * Searches only arrayUserName, the displayed and possibly filtered all-friends list. An ID
     * found only among near-by friends, or hidden by the current search, adds nothing. There is no
     * duplicate check, so adding the same ID twice stores it twice.
     */
    private void addInSelectedList(String userID) {
        for (int i = 0; i < arrayUserName.size(); i++) {
            if (arrayUserName.get(i).getUser_id().equalsIgnoreCase(userID)) {
                arraySelectedUserName.add(arrayUserName.get(i));
                tempSelectedArrayList.add(arrayUserName.get(i));
            }
        }
        setLayoutHeight();
    }


    /**
     * Removes every entry with the ID from both selected lists. The i-- after each remove rechecks
     * the slot the next element moved into: with IDs [5, 5, 8], removing 5 deletes index 0 twice
     * and then keeps 8.
     */
    private void removeSelectedFriendsFromList(String userID) {
        for (int i = 0; i < arraySelectedUserName.size(); i++) {
            if (arraySelectedUserName.get(i).getUser_id().equalsIgnoreCase(userID)) {
                arraySelectedUserName.remove(i--);
            }
        }
        for (int i = 0; i < tempSelectedArrayList.size(); i++) {
            if (tempSelectedArrayList.get(i).getUser_id().equalsIgnoreCase(userID)) {
                tempSelectedArrayList.remove(i--);
            }
        }
        setLayoutHeight();
    }

    /**
     * Called when a friend is removed from the selected list. It clears that friend's selected
     * flag in both displayed lists, then drops the ID from both selected lists.
     */
    public void storeUnTaggedSelectedID(String userID, int position) {

        for (int i = 0; i < arrayUserName.size(); i++) {
            if (arrayUserName.get(i).getUser_id().equalsIgnoreCase(userID)) {
                arrayUserName.get(i).setSelected(false);
            }
        }

        for (int i = 0; i < arrayUserNameNearBy.size(); i++) {
            if (arrayUserNameNearBy.get(i).getUser_id().equalsIgnoreCase(userID)) {
                arrayUserNameNearBy.get(i).setSelected(false);
            }
        }
        removeSelectedFriendsFromList(userID);
        setLayoutHeight();

    }


    /**
     * Besides setting the size, notifies all three adapters and shows the selected area and each
     * header only when its list is non-empty.
     */
    private void setLayoutHeight() {
        customTagSelectedFriendsAdapter.notifyDataSetChanged();
        customTagFriendsAdapterNearBy.notifyDataSetChanged();
        mCustomAddFriendInGroupAdapter.notifyDataSetChanged();
        mLlSelectedFriendsLayout.setVisibility(arraySelectedUserName.size() > 0 ? View.VISIBLE : View.GONE);
        txt_header_all_friend.setVisibility(arrayUserName.size() > 0 ? View.VISIBLE : View.GONE);
        txt_header_nearby.setVisibility(arrayUserNameNearBy.size() > 0 ? View.VISIBLE : View.GONE);
        // Cap the selected-friends area height once more than three are selected
        if (arraySelectedUserName.size() > 3) {
            // With four or more selected, the area gets the fixed layout_height dimension; with
            // three or fewer it wraps its content.
            int height = (int) getContext().getResources().getDimension(R.dimen.layout_height);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            mLlSelectedFriendsLayout.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mLlSelectedFriendsLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Dismisses the dialog, then hands the back press to the default handling.
     */
    @Override
    public void onBackPressed() {
        dismiss();
        super.onBackPressed();
    }
}
