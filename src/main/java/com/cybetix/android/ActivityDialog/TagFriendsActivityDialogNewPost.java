/*
 * Lets the user pick friends to tag in a new post from an all-friends list and a nearby list
 * fetched from the server, and hands the chosen ids back through TaggedFriendsSelectionCallback as
 * one comma-separated string. Each list has a master copy, filled once from the response, and a
 * displayed copy bound to a RecyclerView adapter. Searching refills the displayed copies from the
 * masters, and the selected-friends list follows the same pattern. The public store methods check
 * or uncheck one friend across both adapters and the selection. Calling setTaggedFriendsID with an
 * empty string builds the lists and starts the request.
 */
package com.cybetix.android.ActivityDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Adapter.CustomTagFriendsAdapterNearBy;
import com.cybetix.android.Adapter.CustomTagFriendsAdapterNewPost;
import com.cybetix.android.Adapter.CustomTagSelectedFriendsAdapter;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.TaggedFriendsSelectionCallback;
import com.cybetix.android.Model.FriendListModelNearBy;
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
 * Implements View.OnClickListener so that one onClick handles the search, close, back and Done
 * views registered in initialization.
 */
public class TagFriendsActivityDialogNewPost extends AppCompatDialog implements View.OnClickListener {

    private static final String TAG = TagFriendsActivityDialogNewPost.class.getSimpleName();
    Animation animLeftToRight, animRightToLeft;
    private Context mContext;
    private ActionBar mActionBar;
    private RecyclerView recyclerView, recyclerViewNearBy, mRvSelectedFriends;
    private LinearLayout linearHeader, linearSearch, mLlSelectedFriendsLayout;
    private ImageView imgSearch, imgBack, imgClear;
    private EditText etSearchFriends;
    private SearchView searchView;
    private CustomTagFriendsAdapterNewPost customTagFriendsAdapterNewPost;
    private CustomTagFriendsAdapterNearBy customTagFriendsAdapterNearBy;
    private CustomTagSelectedFriendsAdapter customTagSelectedFriendsAdapter;
    private TextView txtNoFriendsFound, txt_header_all_friend, txt_header_nearby;
    /**
     * Displayed all-friends list, given to customTagFriendsAdapterNewPost and always cleared and
     * refilled in place from copyArrayUsername.
     */
    ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> arrayUserName = new ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean>();
    /**
     * Master all-friends list: the current user followed by the server's friends. It is filled
     * only in setResponseDataInList and is read by search and close.
     */
    ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> copyArrayUsername = new ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean>();
    /**
     * Scratch buffer that every filter call clears and refills. Callers copy its contents with
     * addAll straight away, because the next call overwrites them.
     */
    ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> tempArrayList = new ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean>();
    /**
     * Nearby counterparts of the three lists above: the displayed list, the master list and
     * filterNearBy's scratch buffer.
     */
    ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean> arrayUserNameNearBy = new ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean>();
    ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean> copyArrayUsernameNearBy = new ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean>();
    ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean> tempArrayListNearBy = new ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean>();
    /**
     * Selection shown in mRvSelectedFriends. While a search is active it holds only the matching
     * entries of tempSelectedArrayList.
     */
    ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> arraySelectedUserName = new ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean>();
    /**
     * Master of the selection. Add and remove change it together with arraySelectedUserName, so
     * search and close can restore the full selection.
     */
    ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> tempSelectedArrayList = new ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean>();
    private RippleProgressDialog pDialog;
    private SharedPreferenceClass mSharedPrefs;

    private RecyclerView.LayoutManager manager;
    private Button btnTaggedFriendDone;
    /**
     * Last comma-separated id string; setTaggedFriendsID and PassTaggedFriendsID both overwrite
     * it.
     */
    private String StrTaggedFriendsID = "";
    private ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> taggedFriendsIDLIST = null;

    private FriendListModelNearBy friendListModel;
    private Dialog mDialog = null;
    private Activity mActivity;

    private TaggedFriendsSelectionCallback callback;

    /**
     * mActivity is used for layout managers, message dialogs and forced logout, and callback
     * receives the chosen ids.
     */
    public TagFriendsActivityDialogNewPost(Activity mActivity, Context context, TaggedFriendsSelectionCallback callback) {
        super(context);
        this.mContext = context;
        this.callback = callback;
        this.mActivity = mActivity;
    }

    /**
     * Leaves mActivity and callback null, so PassTaggedFriendsID and the paths that show dialogs
     * or log out through mActivity need the three-argument constructor.
     */
    public TagFriendsActivityDialogNewPost(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start so the slide animation applies whenever the window is shown or
        // hidden.
        getWindow().setWindowAnimations(R.style.animation_slide_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView. initialization needs the
        // inflated layout to find its views, and setListener needs the etSearchFriends that
        // initialization assigns.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_tag_friends_new_post);
        initialization();
        setListener();
    }

    private void setListener() {
        etSearchFriends.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(TAG, "afterTextChanged: " + s.toString());
                // All three displayed lists are cleared first. An empty query restores them whole
                // from their masters; otherwise each keeps only the entries whose first name
                // contains the query, ignoring case.
                arrayUserName.clear();
                arrayUserNameNearBy.clear();
                arraySelectedUserName.clear();
                if (s.length() == 0) {
                    arrayUserName.addAll(copyArrayUsername);
                    arrayUserNameNearBy.addAll(copyArrayUsernameNearBy);
                    arraySelectedUserName.addAll(tempSelectedArrayList);
                } else {
                    arrayUserName.addAll(filter(copyArrayUsername, s.toString()));
                    arrayUserNameNearBy.addAll(filterNearBy(copyArrayUsernameNearBy, s.toString()));
                    // filter clears tempArrayList again here, but its earlier result was already
                    // copied into arrayUserName, so the displayed all-friends list is not
                    // disturbed.
                    arraySelectedUserName.addAll(filter(tempSelectedArrayList, s.toString()));
                }
                // Notifies all three adapters and updates the header and selection-panel
                // visibility for the new contents.
                setLayoutHeight();
            }
        });

    }

    /**
     * Binds the header, search bar and Done views and registers the click listener. The lists and
     * adapters are set up later in initRecycelview, not here.
     */
    private void initialization() {

        Logger.debugD("initialization() called");

        mSharedPrefs = new SharedPreferenceClass(mContext);

        animLeftToRight = AnimationUtils.loadAnimation(mContext, R.anim.anim_left_to_right);
        animRightToLeft = AnimationUtils.loadAnimation(mContext, R.anim.anim_right_to_left);

        taggedFriendsIDLIST = new ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean>();

        linearHeader = (LinearLayout) findViewById(R.id.linearTagFriendsTitle);
        linearSearch = (LinearLayout) findViewById(R.id.linearTagFriendsSearch);
        imgSearch = (ImageView) findViewById(R.id.imgTagFriendsSearch);
        imgBack = (ImageView) findViewById(R.id.imgTagFriendsBack);
        imgClear = (ImageView) findViewById(R.id.imgTagFriendsClose);
        etSearchFriends = (EditText) findViewById(R.id.etTagFriendsSearch);
        txtNoFriendsFound = (TextView) findViewById(R.id.txtNoRecordsFound);
        txt_header_all_friend = (TextView) findViewById(R.id.txt_header_all_friend);
        txt_header_nearby = (TextView) findViewById(R.id.txt_header_nearby);

        btnTaggedFriendDone = (Button) findViewById(R.id.btnTaggedFriendDone);

        txtNoFriendsFound.setVisibility(View.GONE);


        TextView txtTitle = (TextView) findViewById(R.id.txtTagFriendsTitle);


        imgBack.setVisibility(View.INVISIBLE);
        imgSearch.setOnClickListener(this);
        imgClear.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        btnTaggedFriendDone.setOnClickListener(this);


    }


    /**
     * Gives each RecyclerView its own vertical LinearLayoutManager, because one layout manager
     * cannot be attached to two RecyclerViews. It then binds each adapter to its displayed list
     * and starts the fetch. Every store, filter and click path that notifies an adapter depends on
     * this method having run.
     */
    public void initRecycelview() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewTagFriends);
        recyclerViewNearBy = (RecyclerView) findViewById(R.id.recyclerViewNearBy);
        mRvSelectedFriends = (RecyclerView) findViewById(R.id.rvSelectedFriends);
        mLlSelectedFriendsLayout = (LinearLayout) findViewById(R.id.llSelectedFriendsLayout);

        manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Clearing here means a repeated call leaves the adapters empty until the new response
        // arrives.
        arrayUserName.clear();
        copyArrayUsername.clear();
        customTagFriendsAdapterNewPost = new CustomTagFriendsAdapterNewPost(mContext, this, arrayUserName);
        recyclerView.setAdapter(customTagFriendsAdapterNewPost);

        arrayUserNameNearBy.clear();
        copyArrayUsernameNearBy.clear();

        manager = new LinearLayoutManager(mActivity);
        recyclerViewNearBy.setLayoutManager(manager);
        recyclerViewNearBy.setItemAnimator(new DefaultItemAnimator());
        customTagFriendsAdapterNearBy = new CustomTagFriendsAdapterNearBy(mContext, this, arrayUserNameNearBy);
        recyclerViewNearBy.setAdapter(customTagFriendsAdapterNearBy);

        manager = new LinearLayoutManager(mActivity);
        mRvSelectedFriends.setLayoutManager(manager);
        mRvSelectedFriends.setItemAnimator(new DefaultItemAnimator());
        customTagSelectedFriendsAdapter = new CustomTagSelectedFriendsAdapter(mContext, this, arraySelectedUserName);
        mRvSelectedFriends.setAdapter(customTagSelectedFriendsAdapter);

        CheckInternet();
    }

    /**
     * method to check internet connection
     */

    public void CheckInternet() {
        // When offline, only a message is shown: no request is made and the lists stay empty.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            callWebServiceFriendsList();
        } else {
            CommonUtils.getMessageDialog(mContext.getString(R.string.internetNotAvailable), mActivity);
        }
    }


    /**
     * method to hide soft keyboard
     */
    public void hideSoftKeyboard() {
        // The keyboard is hidden through the focused view's window token, so with nothing focused
        // the call is skipped.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * method to call web service of friendsList
     */
    private void callWebServiceFriendsList() {
        Logger.debugD("callWebServiceFriendsList() called");

        // Shown until one of the two callbacks dismisses it.
        pDialog = new RippleProgressDialog(mContext);
        pDialog.show();

        // Sends the saved user id, latitude and longitude, plus two fixed values, to the
        // get-near-by-friends endpoint. Retrofit runs the enqueued callbacks on the main thread,
        // so they can update views directly.
        final Call<FriendListModelNearBy> call = ApiClient.getClientWithHeader(mContext).create(ApiInterface.class).getFriendsListNearBy("get-near-by-friends",
                ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())),
                ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getLatitude())),
                ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getLongitude())),
                ApiClient.toRequestBody("1"),
                ApiClient.toRequestBody("0"));
        call.enqueue(new Callback<FriendListModelNearBy>() {
            @Override
            public void onResponse(Call<FriendListModelNearBy> call, Response<FriendListModelNearBy> response) {

                if (pDialog != null) {
                    pDialog.dismiss();
                }

                // A null body, as with an error status, ends here with only the progress dialog
                // dismissed. Success values other than 1, -1 and -2 are likewise ignored.
                if (response.body() != null) {
                    friendListModel = response.body();

                    if (friendListModel.getSuccess() == 1) {

                        if (friendListModel.getData().size() > 0) {
                            Logger.debugI(TAG, "response is Not null : ");
                            if (friendListModel.getData().size() > 0) {
                                setResponseDataInList();
                            }
                        } else {
                            Logger.debugI(TAG, "response is null : ");
                            // Empty data replaces both lists and both headers with the no-friends
                            // text.
                            txtNoFriendsFound.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            recyclerViewNearBy.setVisibility(View.GONE);
                            txt_header_nearby.setVisibility(View.GONE);
                            txt_header_all_friend.setVisibility(View.GONE);
                        }
                    } else if (friendListModel.getSuccess() == -1) {
                        // Both -1 and -2 force a logout through mActivity.
                        CommonUtils.forceLogout(mActivity);

                    } else if (friendListModel.getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    }
                }
            }

            // Builds an entry for the current user from shared preferences for each list type and
            // puts it first, then appends the server's friends. Master and displayed lists get the
            // same items so that clearing a search can restore them. Only the first element of
            // getData() is read. Example: two friends from the server give three rows, the user
            // first and then the two friends.
            private void setResponseDataInList() {

                copyArrayUsername.clear();
                arrayUserName.clear();
                copyArrayUsernameNearBy.clear();
                arrayUserNameNearBy.clear();

                FriendListModelNearBy.DataBean.AllFriendsBean self = new FriendListModelNearBy.DataBean.AllFriendsBean();
                self.setUser_id("" + mSharedPrefs.getUserID());
                self.setUser_firstname(mSharedPrefs.getFirstName());
                self.setUser_lastname(mSharedPrefs.getLastName());
                self.setUser_image(mSharedPrefs.getUserProfileURL());

                FriendListModelNearBy.DataBean.NearbyFriendsBean self1 = new FriendListModelNearBy.DataBean.NearbyFriendsBean();
                self1.setUser_id("" + mSharedPrefs.getUserID());
                self1.setUser_firstname(mSharedPrefs.getFirstName());
                self1.setUser_lastname(mSharedPrefs.getLastName());
                self1.setUser_image(mSharedPrefs.getUserProfileURL());

                copyArrayUsername.add(self);
                arrayUserName.add(self);
                copyArrayUsername.addAll(friendListModel.getData().get(0).getAll_friends());
                arrayUserName.addAll(friendListModel.getData().get(0).getAll_friends());
                customTagFriendsAdapterNewPost.notifyDataSetChanged();

                copyArrayUsernameNearBy.add(self1);
                arrayUserNameNearBy.add(self1);
                copyArrayUsernameNearBy.addAll(friendListModel.getData().get(0).getNearby_friends());
                arrayUserNameNearBy.addAll(friendListModel.getData().get(0).getNearby_friends());
                customTagFriendsAdapterNearBy.notifyDataSetChanged();
            }

            // A network failure dismisses the progress dialog, logs and shows a message, and the
            // lists stay empty.
            @Override
            public void onFailure(Call<FriendListModelNearBy> call, Throwable t) {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                Logger.debugI(TAG, "onFailure Called : ");
                t.printStackTrace();
                CommonUtils.getMessageDialog(mContext.getString(R.string.internetNotAvailable), mActivity);
            }
        });
    }


    /**
     * Only an empty string builds the lists and starts the request. For example, "" calls
     * initRecycelview, while "4,9" is only stored.
     */
    public void setTaggedFriendsID(String strTaggedFriendsID) {
        StrTaggedFriendsID = strTaggedFriendsID;

        if (StrTaggedFriendsID.length() == 0) {
            initRecycelview();
        }
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.imgTagFriendsSearch:


                // Done is hidden while searching. Setting the text to empty fires afterTextChanged
                // with an empty query, which restores the full lists before typing starts. The
                // cast below requires mContext to be an Activity.
                btnTaggedFriendDone.setVisibility(View.INVISIBLE);
                linearSearch.setVisibility(View.VISIBLE);
                linearHeader.setVisibility(View.GONE);
                etSearchFriends.setText("");
                etSearchFriends.requestFocus();

                CommonUtils.showSoftKeyboard((Activity) mContext);

                break;

            // Restores both friend lists and arraySelectedUserName from their masters.
            case R.id.imgTagFriendsClose:

                // Leaves search mode and shows Done again. The search text is not cleared here; it
                // is cleared the next time search opens.
                btnTaggedFriendDone.setVisibility(View.VISIBLE);
                linearSearch.setVisibility(View.GONE);
                linearHeader.setVisibility(View.VISIBLE);
                arrayUserName.clear();
                arrayUserName.addAll(copyArrayUsername);
                customTagFriendsAdapterNewPost.notifyDataSetChanged();

                arrayUserNameNearBy.clear();
                arrayUserNameNearBy.addAll(copyArrayUsernameNearBy);
                customTagFriendsAdapterNearBy.notifyDataSetChanged();

                arraySelectedUserName.clear();
                arraySelectedUserName.addAll(tempSelectedArrayList);
                setLayoutHeight();


                hideSoftKeyboard();


                break;

            case R.id.imgTagFriendsBack:


                // Leaving through back still delivers the current selection to the callback before
                // the dialog is hidden.
                hideSoftKeyboard();
                PassTaggedFriendsID();
                hide();

                break;

            case R.id.btnTaggedFriendDone:
                // PassTaggedFriendsID hides the dialog itself, so Done needs no extra hide call
                // here.
                hideSoftKeyboard();
                PassTaggedFriendsID();
                break;
        }
    }

    /**
     * Lowercases the query and keeps the entries whose first name contains it; for example, "jo"
     * matches "John" and "Marjorie". Each entry needs a non-null first name. The returned list is
     * tempArrayList itself, not a new list.
     */
    private ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> filter(ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> mArrayList,
                                                                            String query) {
        query = query.toLowerCase();
        Log.i(TAG, "whiteSpaceFilter: query >> " + query);
        tempArrayList.clear();
        for (FriendListModelNearBy.DataBean.AllFriendsBean filter : mArrayList) {
            if (filter.getUser_firstname().toLowerCase().contains(query)) {
                tempArrayList.add(filter);
            }
        }
        Log.i(TAG, "whiteSpaceFilter: TempArraysize >> " + tempArrayList.size());
        return tempArrayList;
    }

    /**
     * Same match as filter, applied to nearby entries, and returns the shared tempArrayListNearBy.
     */
    private ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean> filterNearBy(ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean> mArrayList,
                                                                                     String query) {
        query = query.toLowerCase();
        Log.i(TAG, "whiteSpaceFilter: query >> " + query);
        tempArrayListNearBy.clear();
        for (FriendListModelNearBy.DataBean.NearbyFriendsBean filter : mArrayList) {
            if (filter.getUser_firstname().toLowerCase().contains(query)) {
                tempArrayListNearBy.add(filter);
            }
        }
        Log.i(TAG, "whiteSpaceFilter: TempArraysize >> " + tempArrayList.size());
        return tempArrayListNearBy;
    }


    /**
     * Joins the user ids of arraySelectedUserName in order with commas, passes the string to
     * callback and hides the dialog. For example, ids 12 and 7 give "12,7", and no selection gives
     * an empty string. hide keeps the dialog and its lists, so showing it again shows the same
     * selection.
     */
    public void PassTaggedFriendsID() {
        StrTaggedFriendsID = "";
        ArrayList<String> sendIds = new ArrayList<>();
        for (int i = 0; i < arraySelectedUserName.size(); i++) {
            sendIds.add(arraySelectedUserName.get(i).getUser_id());
        }

        StrTaggedFriendsID = TextUtils.join(",", sendIds);

        callback.saveTaggedFriendsID(StrTaggedFriendsID);
        hide();


    }

    public void storeTaggedFriendsID(String userIds) {

        /*mark the friend in the nearby list too*/
        customTagFriendsAdapterNearBy.setChecked(userIds);
        // Ids are compared ignoring case when the friend is looked up for the selection.
        addInSelectedList(userIds);


    }


    public void storeTaggedNearByFriendsID(String userIds) {

        /*mark the friend in the all friends list too*/
        customTagFriendsAdapterNewPost.setChecked(userIds);
        // The selection entry is taken from arrayUserName even for a nearby tap, because the
        // selection holds AllFriendsBean items.
        addInSelectedList(userIds);

    }

    /**
     * Adds every displayed all-friends entry whose id matches to both the shown and the master
     * selection. An id with no entry there adds nothing, and calling twice with the same id adds
     * it twice.
     */
    private void addInSelectedList(String userIds) {
        for (int i = 0; i < arrayUserName.size(); i++) {
            if (arrayUserName.get(i).getUser_id().equalsIgnoreCase(userIds)) {
                arraySelectedUserName.add(arrayUserName.get(i));
                tempSelectedArrayList.add(arrayUserName.get(i));
            }
        }
        setLayoutHeight();
    }

    public void storeUnTaggedFriendsID(String userId) {
        // Unchecks the id in the nearby adapter, then removes it from both selection lists.
        customTagFriendsAdapterNearBy.setUnChecked(userId);
        removeSelectedFriendsFromList(userId);

    }

    public void storeUnTaggedNearByFriendsID(String userId) {

        // Unchecks the id in the all-friends adapter, then removes it from both selection lists.
        customTagFriendsAdapterNewPost.setUnChecked(userId);
        removeSelectedFriendsFromList(userId);
    }

    private void removeSelectedFriendsFromList(String userIds) {
        for (int i = 0; i < arraySelectedUserName.size(); i++) {
            if (arraySelectedUserName.get(i).getUser_id().equalsIgnoreCase(userIds)) {
                // remove(i--) steps back so the element that shifts into slot i is checked too.
                // For example, removing id B from [A, B, B, C] deletes both B entries and leaves
                // [A, C].
                arraySelectedUserName.remove(i--);
            }
        }

        for (int i = 0; i < tempSelectedArrayList.size(); i++) {
            if (tempSelectedArrayList.get(i).getUser_id().equalsIgnoreCase(userIds)) {
                tempSelectedArrayList.remove(i--);
            }
        }

        setLayoutHeight();
    }

    /**
     * Clears the selected flag on matching entries in both displayed lists. These entries are the
     * same objects the masters hold, since addAll copies references, so the flag stays cleared
     * after a search reset.
     */
    public void storeUnTaggedSelectedID(String userId, int position) {
        for (int i = 0; i < arrayUserName.size(); i++) {
            if (arrayUserName.get(i).getUser_id().equalsIgnoreCase(userId)) {
                arrayUserName.get(i).setSelected(false);
            }
        }
        for (int i = 0; i < arrayUserNameNearBy.size(); i++) {
            if (arrayUserNameNearBy.get(i).getUser_id().equalsIgnoreCase(userId)) {
                arrayUserNameNearBy.get(i).setSelected(false);
            }
        }

        removeSelectedFriendsFromList(userId);
        setLayoutHeight();
    }

    /**
     * Refreshes all three adapters and shows each header and the selection panel only when its
     * list has rows. It also sets the panel's height: more than three selected friends gives it
     * the fixed layout_height dimension, and three or fewer let it wrap its content. Example: a
     * fourth selection switches the panel to the fixed height, and removing one returns it to
     * wrap.
     */
    private void setLayoutHeight() {
        customTagSelectedFriendsAdapter.notifyDataSetChanged();
        customTagFriendsAdapterNearBy.notifyDataSetChanged();
        customTagFriendsAdapterNewPost.notifyDataSetChanged();
        mLlSelectedFriendsLayout.setVisibility(arraySelectedUserName.size() > 0 ? View.VISIBLE : View.GONE);
        txt_header_all_friend.setVisibility(arrayUserName.size() > 0 ? View.VISIBLE : View.GONE);
        txt_header_nearby.setVisibility(arrayUserNameNearBy.size() > 0 ? View.VISIBLE : View.GONE);
        if (arraySelectedUserName.size() > 3) {
            int spaceHeight = (int) getContext().getResources().getDimension(R.dimen.layout_height);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, spaceHeight);
            mLlSelectedFriendsLayout.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mLlSelectedFriendsLayout.setLayoutParams(layoutParams);
        }
    }
}
