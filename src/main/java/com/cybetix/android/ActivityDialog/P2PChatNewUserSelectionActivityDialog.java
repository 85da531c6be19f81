/*
 * Shows a searchable list of the user's friends in a dialog and reports the chosen friend for a
 * new one-to-one chat. onCreate builds the views and adapter, fills the list from a cached
 * friend-list file, and then refreshes it from the server when the network is up; a successful
 * refresh overwrites the cache. Two lists are kept: copyArrayUsername holds every friend and
 * arrayUserName holds the rows shown, which the text watcher refills from the full list on each
 * edit. Picking a row in the adapter dismisses the dialog and forwards the friend to the listener
 * set with setFriendSelectionListener.
 */
package com.cybetix.android.ActivityDialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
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

import com.cybetix.android.Adapter.P2PChatNewUserSelectionAdapter;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.P2PChatCallback;
import com.cybetix.android.Interface.SelectFriendForChatListener;
import com.cybetix.android.Interface.TaggedFriendsSelectionCallback;
import com.cybetix.android.Model.FriendListModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.ResponseDataUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class P2PChatNewUserSelectionActivityDialog extends AppCompatDialog implements View.OnClickListener, Serializable {


    private static final String TAG = P2PChatNewUserSelectionActivityDialog.class.getSimpleName();
    private RippleProgressDialog pDialog;
    private Context mContext;
    private Activity mActivity;
    private LinearLayout linearHeader, linearSearch, linearDialogParent;
    private SearchView searchView;
    private ImageView imgSearch, imgBack, imgClear;
    private EditText etSearchFriends;
    Animation animLeftToRight, animRightToLeft;
    private TextView txtNoFriendsFound, txtMessageTitle;
    /**
     * Comma-separated IDs built by PassTaggedFriendsID, reset to empty on every call.
     */
    private String StrTaggedFriendsID = "";
    private ActionBar mActionBar;
    /**
     * The list handed to the adapter; the code refills it in place and then calls
     * notifyDataSetChanged instead of giving the adapter a new list.
     */
    ArrayList<FriendListModel.DataEntity> arrayUserName = new ArrayList<>();
    /**
     * Unfiltered master list that every search filters from; only the cache load and a successful
     * server reply replace its contents.
     */
    ArrayList<FriendListModel.DataEntity> copyArrayUsername = new ArrayList<>();
    private ArrayList<FriendListModel.DataEntity> taggedFriendsIDLIST = null;
    private SharedPreferenceClass mSharedPrefs;
    private RecyclerView recyclerView;
    private P2PChatNewUserSelectionAdapter customTagFriendsAdapter;
    private boolean isFromP2PList;
    P2PChatNewUserSelectionActivityDialog dialog;
    private FriendListModel friendListModel;
    private Button btnTaggedFriendDone;
    private TextView txtTitle;
    private TaggedFriendsSelectionCallback callback;
    private boolean hasIntentData = false;
    private String postType = "";
    private String postContent = "";
    /**
     * True when a non-empty cached friend list was found; it decides whether the progress dialog
     * is shown and whether a failed request shows the empty message.
     */
    private boolean isDataAvailable;
    private SelectFriendForChatListener selectFriendForChatListener;

    public P2PChatNewUserSelectionActivityDialog(Activity mActivity, Context context, boolean hasIntentData, String postType, String postContent, TaggedFriendsSelectionCallback callback) {
        super(context);
        this.mContext = context;
        this.callback = callback;
        this.mActivity = mActivity;
        this.hasIntentData = hasIntentData;

        // When hasIntentData is false, postType and postContent stay as empty strings and the
        // passed values are ignored.
        if (hasIntentData) {
            this.postType = postType;
            this.postContent = postContent;
        }
    }

    /**
     * Must be set before the user taps a friend; if it is null, the tap still dismisses the dialog
     * but the selection goes nowhere.
     */
    public void setFriendSelectionListener(SelectFriendForChatListener selectFriendForChatListener) {
        this.selectFriendForChatListener = selectFriendForChatListener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start, so the slide-from-bottom animation applies each time the dialog is
        // shown again after hide.
        getWindow().setWindowAnimations(R.style.animation_slide_from_bottom_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtils.setTheme(mContext);
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // The steps below run in a fixed order: initialization creates the adapter that
        // setOfflineData notifies, and pDialog must exist before CheckInternet may show it.
        setContentView(R.layout.activity_dialog_tag_friends);
        initialization();
        pDialog = new RippleProgressDialog(mContext);
        setOfflineData();
        CheckInternet();
        etSearchFriends.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i(TAG, "afterTextChanged: " + editable.toString());
                // Clearing and notifying before the refill makes the adapter drop its old rows
                // even when the new result has the same size.
                arrayUserName.clear();
                customTagFriendsAdapter.notifyDataSetChanged();
                if (editable.length() == 0) {
                    // An empty query shows the whole master list; any other text keeps only the
                    // friends that filter matches.
                    arrayUserName.addAll(copyArrayUsername);
                } else {
                    arrayUserName.addAll(filter(copyArrayUsername, editable.toString()));
                }
                if (arrayUserName.size() == 0) {
                    txtNoFriendsFound.setVisibility(View.VISIBLE);
                } else {
                    txtNoFriendsFound.setVisibility(View.GONE);
                }
                customTagFriendsAdapter.notifyDataSetChanged();
                // Jumps back to the top so the best match is visible after the result set changes.
                recyclerView.scrollToPosition(0);
            }
        });
    }

    private void setOfflineData() {
        // Reads the friend list that an earlier successful request saved, so the dialog can show
        // friends before the network call returns or when it fails.
        String data = ResponseDataUtils.getInstance(mContext).getResponseFromTextFile(Constant.FRIEND_LIST_DATA);
        if (data != null && !data.isEmpty()) {
            isDataAvailable = true;
            friendListModel = new Gson().fromJson(data, FriendListModel.class);

            copyArrayUsername.clear();
            arrayUserName.clear();

            // Both lists receive the same entries, so the search starts from the full set.
            copyArrayUsername.addAll(friendListModel.getData());
            arrayUserName.addAll(friendListModel.getData());

            customTagFriendsAdapter.notifyDataSetChanged();
        } else {
            isDataAvailable = false;
        }
    }

    private void initialization() {
        Logger.debugD("initialization() called");
        mSharedPrefs = new SharedPreferenceClass(mContext);
        linearDialogParent = findViewById(R.id.dialog_parent);
        animLeftToRight = AnimationUtils.loadAnimation(mContext, R.anim.anim_left_to_right);
        animRightToLeft = AnimationUtils.loadAnimation(mContext, R.anim.anim_right_to_left);
        taggedFriendsIDLIST = new ArrayList<>();
        linearHeader = findViewById(R.id.linearTagFriendsTitle);
        linearSearch = findViewById(R.id.linearTagFriendsSearch);
        imgSearch = findViewById(R.id.imgTagFriendsSearch);
        imgBack = findViewById(R.id.imgTagFriendsBack);
        imgClear = findViewById(R.id.imgTagFriendsClose);
        etSearchFriends = findViewById(R.id.etTagFriendsSearch);
        txtNoFriendsFound = findViewById(R.id.txtNoFriendsFound);
        txtTitle = findViewById(R.id.txtTagFriendsTitle);
        // The layout is shared with the tag-friends screen, so the title is set and its Done
        // button is hidden for single selection.
        txtTitle.setText("Select friend");
        btnTaggedFriendDone = findViewById(R.id.btnTaggedFriendDone);
        btnTaggedFriendDone.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recyclerViewTagFriends);
        LinearLayoutManager mLayout = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        arrayUserName.clear();
        copyArrayUsername.clear();

        // The adapter's selection callback dismisses the dialog first and only then notifies the
        // listener.
        customTagFriendsAdapter = new P2PChatNewUserSelectionAdapter(mContext, this, arrayUserName, new P2PChatCallback() {
            @Override
            public void createNewChat(String friendID, String friendName, String friendProfilePic) {
                dismiss();
                if (selectFriendForChatListener != null) {
                    selectFriendForChatListener.onFriendSelected(friendID, friendName, friendProfilePic);
                }
            }
        });

        // isFromP2PList and dialog are read here, during onCreate, so setFromWhere only has an
        // effect if it is called before the dialog is first shown.
        customTagFriendsAdapter.setFromWhere(isFromP2PList, mActivity, dialog);
        recyclerView.setAdapter(customTagFriendsAdapter);
        imgSearch.setOnClickListener(this);
        imgClear.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        btnTaggedFriendDone.setOnClickListener(this);
        txtMessageTitle = (TextView) findViewById(R.id.txtTagFriendsTitle);
    }

    public void CheckInternet() {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            callWebServiceFriendsList();
        } else {
            // With no network, only the cached list, if any, is shown and no request is made.
            CommonUtils.getMessageDialog(mContext.getString(R.string.internetNotAvailable), mActivity);
        }
    }

    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void callWebServiceFriendsList() {
        Logger.debugD("callWebServiceFriendsList() called");
        // Without cached data there is nothing to show yet, so a blocking progress dialog covers
        // the wait; with a cache, the refresh runs quietly in the background.
        if (!isDataAvailable) {
            pDialog.show();
        }
        ApiClient.getClientWithHeader(mContext).create(ApiInterface.class)
                .getFriendsList("list-of-friends", ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())), ApiClient.toRequestBody("0"))
                .enqueue(new Callback<FriendListModel>() {
                    @Override
                    public void onResponse(Call<FriendListModel> call, Response<FriendListModel> response) {

                        linearDialogParent.setVisibility(View.VISIBLE);
                        if (pDialog != null) {
                            pDialog.dismiss();
                        }

                        if (response.body() != null) {
                            friendListModel = response.body();

                            // Only a reply with success equal to 1 and at least one friend
                            // replaces the lists and the cache; any other reply leaves the cached
                            // list on screen.
                            if (friendListModel.getSuccess() == 1 && friendListModel.getData().size() > 0) {
                                Logger.debugI(TAG, "response is Not null : ");

                                if (friendListModel.getData().size() > 0) {
                                    ResponseDataUtils.getInstance(mContext).addDataToFile(Constant.FRIEND_LIST_DATA, friendListModel);

                                    copyArrayUsername.clear();
                                    arrayUserName.clear();

                                    copyArrayUsername.addAll(friendListModel.getData());
                                    arrayUserName.addAll(friendListModel.getData());

                                    customTagFriendsAdapter.notifyDataSetChanged();
                                    linearSearch.setVisibility(View.VISIBLE);
                                    linearHeader.setVisibility(View.GONE);
                                    // Clearing the search text runs the text watcher, which copies
                                    // the fresh master list into the shown list, and the search
                                    // bar is then opened with the keyboard up.
                                    etSearchFriends.setText("");
                                    etSearchFriends.requestFocus();
                                    CommonUtils.showSoftKeyboard((Activity) mContext);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<FriendListModel> call, Throwable t) {

                        linearDialogParent.setVisibility(View.VISIBLE);
                        if (pDialog != null) {
                            pDialog.dismiss();
                        }

                        Logger.debugI(TAG, "onFailure Called : ");
                        t.printStackTrace();
                        // The empty message appears only when there is no cached list to fall back
                        // on.
                        if (!isDataAvailable) {
                            txtNoFriendsFound.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgTagFriendsSearch:
                linearSearch.setVisibility(View.VISIBLE);
                linearHeader.setVisibility(View.GONE);
                etSearchFriends.setText("");
                etSearchFriends.requestFocus();
                CommonUtils.showSoftKeyboard((Activity) mContext);
                break;
            case R.id.imgTagFriendsClose:
                linearSearch.setVisibility(View.GONE);
                linearHeader.setVisibility(View.VISIBLE);
                // Clearing the shown list is undone straight away: setText("") runs the text
                // watcher, which refills the shown list with every friend from the master list.
                arrayUserName.clear();
                etSearchFriends.setText("");
                customTagFriendsAdapter.notifyDataSetChanged();
                hideSoftKeyboard();
                break;
            case R.id.imgTagFriendsBack:
                // Hides the dialog but does not dismiss it, so its views and lists stay as they
                // are if it is shown again.
                hide();
                break;
        }
    }

    private ArrayList<FriendListModel.DataEntity> filter(ArrayList<FriendListModel.DataEntity> list, String query) {

        ArrayList<FriendListModel.DataEntity> tempArray = new ArrayList<>();

        // Case-insensitive substring match on the first name only. For example, the query "An"
        // becomes "an" and keeps "Daniel" and "Anita" but not "Bob"; the master list's order is
        // kept.
        query = query.toLowerCase();
        Log.i(TAG, "filter: query >> " + query);
        for (FriendListModel.DataEntity data : list) {
            String text = data.getUser_firstname().toLowerCase();
            Log.i(TAG, "filter: TEXT  " + text);
            if (text.contains(query)) {
                tempArray.add(data);
            }
        }
        Log.i(TAG, "whiteSpaceFilter: TempArraysize >> " + tempArray.size());
        return tempArray;
    }

    /**
     * For close keyboard when touch out side of it
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before any child gets the touch; because super is always called at the end, taps
        // outside the field still reach the list.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                EditText focus = (EditText) v;
                Rect outRect = new Rect();
                focus.getGlobalVisibleRect(outRect);
                // The field's on-screen rectangle is compared with the raw screen coordinates of
                // the touch, so both use the same coordinate space.
                Boolean isTouchOutside = !outRect.contains((int) event.getRawX(), (int) event.getRawY());
                System.out.print("Is Keyboard? " + isTouchOutside);
                if (isTouchOutside) {
                    System.out.print("Entro al IF");
                    focus.clearFocus();
                    InputMethodManager mgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                // The cursor is shown while the touch lands inside the field and hidden once focus
                // leaves it.
                focus.setCursorVisible(!isTouchOutside);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void PassTaggedFriendsID() {
        StrTaggedFriendsID = "";
        ArrayList<String> arrayListTagFriendIDs = new ArrayList<>();
        // Reads the selection flags from the adapter's own list, not from arrayUserName, so it
        // depends on what the adapter returns.
        taggedFriendsIDLIST = customTagFriendsAdapter.getArrayUser();
        Logger.debugD("taggedFriendsIDLIST size: " + taggedFriendsIDLIST.size());

        for (int i = 0; i < taggedFriendsIDLIST.size(); i++) {
            if (taggedFriendsIDLIST.get(i).isSelected()) {
                arrayListTagFriendIDs.add(taggedFriendsIDLIST.get(i).getUser_id());
            }
        }
        if (arrayListTagFriendIDs.size() > 0) {
            // Joins the selected IDs with commas and no spaces. For example, IDs 12 and 7 give the
            // list text "[12, 7]", which becomes "12,7"; if nothing is selected, an empty string
            // is passed on.
            StrTaggedFriendsID = arrayListTagFriendIDs.toString().replace("[", "").replace("]", "").replace("", "").replaceAll(" ", "").toString().trim();
        }
        Logger.debugD("StrTaggedFriendsID: " + StrTaggedFriendsID.trim());
        // The callback from the constructor always gets the result, even when it is empty, and the
        // dialog is then hidden.
        callback.saveTaggedFriendsID(StrTaggedFriendsID);
        hide();
    }

    /**
     * Only stores the values; see initialization for when they reach the adapter.
     */
    public void setFromWhere(boolean fromWhere, P2PChatNewUserSelectionActivityDialog tagFriendsDialog) {
        isFromP2PList = fromWhere;
        dialog = tagFriendsDialog;
    }
}
