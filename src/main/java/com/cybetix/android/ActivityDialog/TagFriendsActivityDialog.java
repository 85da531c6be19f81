/*
 * Dialog that lists the logged-in user and their friends so the user can pick some to tag, then
 * hands the chosen user IDs back as one comma-separated string. The caller builds it with the
 * three-argument constructor and calls setTaggedFriendsID, which builds the RecyclerView and
 * adapter and starts the friends-list request. The response fills two shared lists:
 * copyArrayUsername keeps the full set, and arrayUserName is what the adapter shows. Typing in the
 * search box rebuilds arrayUserName from the full set. Back or Done reads the adapter's selected
 * entries, sends their IDs through the callback and hides the dialog.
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

import com.cybetix.android.Adapter.CustomTagFriendsAdapter;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.TaggedFriendsSelectionCallback;
import com.cybetix.android.Model.FriendListModel;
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

public class TagFriendsActivityDialog extends AppCompatDialog implements View.OnClickListener {
    private static final String TAG = TagFriendsActivityDialog.class.getSimpleName();
    private final Context mContext;
    private RippleProgressDialog pDialog;
    private SharedPreferenceClass mSharedPrefs;


    Animation animLeftToRight;
    Animation animRightToLeft;
    /**
     * Same list object the adapter was given, so it is changed in place (clear/addAll) and then
     * notifyDataSetChanged is called; assigning a new list here would leave the adapter showing
     * the old one.
     */
    ArrayList<FriendListModel.DataEntity> arrayUserName = new ArrayList<>();
    /**
     * Full unfiltered result, logged-in user first; search and the Close button rebuild
     * arrayUserName from it.
     */
    ArrayList<FriendListModel.DataEntity> copyArrayUsername = new ArrayList<>();
    ArrayList<FriendListModel.DataEntity> tempArrayList = new ArrayList<>();
    ArrayList<FriendListModel.DataEntity> tempArrayUserList = new ArrayList<>();
    String[] strChildName = {"Jon Snow", "Daenerys Targaryen", "Petyr Baelish", "Tyrion Lannister", "Jaime Lannister",
            "Sansa Stark", "Arya Stark", "Theon Greyjoy", "Bran Stark", "Joffrey Baratheon", "Robb Stark", "Ned Stark",
            "Robert Baratheon", "Jorah Mormont", "Sandor Clegane", "Catelyn Stark", "Viserys Targaryen", "Samwell Tarly",
            "Tywin Lannister", "Khal Drogo", "Davos Seaworth", "Melisandre",};
    /**
     * User IDs of the selected entries, rebuilt from scratch on each PassTaggedFriendsID call.
     */
    ArrayList<String> taggedFriendsID = new ArrayList<>();
    //LinearLayout
    private ActionBar mActionBar;
    private LinearLayout linearHeader;
    private LinearLayout linearSearch;
    //ImageView
    private ImageView imgSearch;
    private ImageView imgBack;
    private ImageView imgClear;
    //EditText
    private EditText etSearchFriends;
    //Button
    private Button btnTaggedFriendDone;
    //TextView
    private TextView txtNoFriendsFound;
    //RecyclerView
    private RecyclerView recyclerView;
    private CustomTagFriendsAdapter customTagFriendsAdapter;
    private SearchView searchView;
    private FriendListModel friendListModel;
    /**
     * Holds the caller's ID string until PassTaggedFriendsID overwrites it with the joined
     * selected IDs, or "" when none are selected.
     */
    private String StrTaggedFriendsID = "";
    private ArrayList<FriendListModel.DataEntity> taggedFriendsIDLIST = null;
    private TaggedFriendsSelectionCallback callback;
    private Activity mActivity;
    private Dialog mDialog = null;


    /**
     * Only this constructor sets callback and mActivity; PassTaggedFriendsID calls the callback,
     * and the layout manager and logout and message dialogs use the activity.
     */
    public TagFriendsActivityDialog(Activity activity, Context context, TaggedFriendsSelectionCallback callback) {
        super(context);
        this.mContext = context;
        this.callback = callback;
        this.mActivity = activity;
    }


    /**
     * Leaves callback and mActivity null, so the Back and Done paths, which call the callback,
     * need the other constructor.
     */
    public TagFriendsActivityDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Set on every start, so the slide-in animation also applies when a hidden dialog is shown
        // again.
        getWindow().setWindowAnimations(R.style.animation_slide_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_tag_friends);
        taggedFriendsID.clear();
        initialization();

        // Relies on customTagFriendsAdapter and recyclerView, which only initRecycelview creates,
        // so setTaggedFriendsID must have run before the user types.
        etSearchFriends.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                Log.i(TAG, "afterTextChanged: " + s.toString());
                arrayUserName.clear();
                // An empty box restores the full list; otherwise only matches are shown, e.g. "jo"
                // keeps an entry whose first name is "John".
                if (s.length() == 0) {
                    arrayUserName.addAll(copyArrayUsername);
                } else
                    arrayUserName.addAll(filter(copyArrayUsername, s.toString()));

                customTagFriendsAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);


            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }

    /**
     * Looks up the header, search and button views and wires their clicks to onClick; the
     * RecyclerView is set up separately in initRecycelview.
     */
    private void initialization() {
        Logger.debugD("initialization() called");
        mSharedPrefs = new SharedPreferenceClass(mContext);
        //Animation
        animLeftToRight = AnimationUtils.loadAnimation(mContext, R.anim.anim_left_to_right);
        animRightToLeft = AnimationUtils.loadAnimation(mContext, R.anim.anim_right_to_left);

        //ArrayList
        taggedFriendsIDLIST = new ArrayList<>();

        //LinearLayout
        linearHeader = (LinearLayout) findViewById(R.id.linearTagFriendsTitle);
        linearSearch = (LinearLayout) findViewById(R.id.linearTagFriendsSearch);

        //ImageView
        imgSearch = (ImageView) findViewById(R.id.imgTagFriendsSearch);
        imgBack = (ImageView) findViewById(R.id.imgTagFriendsBack);
        imgClear = (ImageView) findViewById(R.id.imgTagFriendsClose);

        //EditText
        etSearchFriends = (EditText) findViewById(R.id.etTagFriendsSearch);

        //TextView
        txtNoFriendsFound = (TextView) findViewById(R.id.txtNoFriendsAvailable);

        //Button
        btnTaggedFriendDone = (Button) findViewById(R.id.btnTaggedFriendDone);

        imgSearch.setOnClickListener(this);
        imgClear.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        btnTaggedFriendDone.setOnClickListener(this);
    }

    //Initlize RecyclerView
    public void initRecycelview() {
        // Both lists are emptied before the new adapter is attached, so the list shows nothing
        // until the request answers.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewTagFriends);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        arrayUserName.clear();
        copyArrayUsername.clear();

        // The adapter receives this dialog and the live arrayUserName list, which the rest of the
        // class keeps editing in place.
        customTagFriendsAdapter = new CustomTagFriendsAdapter(mContext, this, arrayUserName);
        recyclerView.setAdapter(customTagFriendsAdapter);

        CheckInternet();
    }

    /**
     * Check Internet is Available or not
     */
    public void CheckInternet() {
        // Without a network only a message dialog is shown and no request is made, so the list
        // stays empty.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            callWebServiceFriendsList();
        } else {
            CommonUtils.getMessageDialog(mContext.getString(R.string.internetNotAvailable), mActivity);
        }
    }

    /**
     * Hide SoftKeyBoard
     */
    public void hideSoftKeyboard() {
        // When nothing in the dialog has focus there is no window token to use, so nothing is
        // done.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Call Friends List Web service
     */
    private void callWebServiceFriendsList() {
        Logger.debugD("callWebServiceFriendsList() called");
        pDialog = new RippleProgressDialog(mContext);
        pDialog.show();
        // Posts the action name, the stored user ID and a fixed second field; the callbacks run
        // asynchronously and dismiss the progress dialog first.
        ApiInterface mApiInterface = ApiClient.getClientWithHeader(mContext).create(ApiInterface.class);
        Call<FriendListModel> call =
                mApiInterface.getFriendsList(
                        "list-of-friends",
                        ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())),
                        ApiClient.toRequestBody("0")
                );
        call.enqueue(new Callback<FriendListModel>() {
            @Override
            public void onResponse(Call<FriendListModel> call, Response<FriendListModel> response) {
                if (pDialog != null)
                    pDialog.dismiss();
                // A null body, or a success code other than 1, -1 or -2, leaves the lists as they
                // were.
                if (response.body() != null) {
                    friendListModel = response.body();
                    if (friendListModel.getSuccess() == 1) {
                        // The "no friends" view appears only when success is 1 and the data list
                        // is empty; the logged-in user is then not added either.
                        if (friendListModel.getData().size() > 0) {
                            Logger.debugI(TAG, "response is Not null : ");
                            if (friendListModel.getData().size() > 0) {
                                copyArrayUsername.clear();
                                arrayUserName.clear();

                                // Builds an entry for the logged-in user from shared preferences
                                // so they appear at position 0 and can be tagged like a friend.
                                FriendListModel.DataEntity dataEntity = new FriendListModel.DataEntity();
                                dataEntity.setUser_id(String.valueOf(mSharedPrefs.getUserID()));
                                dataEntity.setUser_firstname(mSharedPrefs.getFirstName());
                                dataEntity.setUser_lastname(mSharedPrefs.getLastName());
                                dataEntity.setUser_image(mSharedPrefs.getUserProfileURL());

                                //adding loged in user
                                copyArrayUsername.add(dataEntity);
                                arrayUserName.add(dataEntity);

                                // Both lists get the same entry objects, so a selection made while
                                // filtered is still on the entry in the full list.
                                copyArrayUsername.addAll(friendListModel.getData());
                                arrayUserName.addAll(friendListModel.getData());
                                customTagFriendsAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Logger.debugI(TAG, "response is null : ");
                            // Shows the "no friends" text and removes the list from layout,
                            // swapping which of the two views is visible.
                            txtNoFriendsFound.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else if (friendListModel.getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    } else if (friendListModel.getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    }
                }
            }

            @Override
            public void onFailure(Call<FriendListModel> call, Throwable t) {
                // On failure the progress dialog is dismissed and the lists stay empty, with no
                // message to the user.
                if (pDialog != null)
                    pDialog.dismiss();
                Logger.debugI(TAG, "onFailure Called : ");
                t.printStackTrace();
            }
        });
    }

    public void setTaggedFriendsID(String friendsID) {

        StrTaggedFriendsID = friendsID;
        // An empty ID string, or a list not yet set up, sets up the list and starts the fetch;
        // otherwise the ID string is just stored.
        if (StrTaggedFriendsID.length() == 0 || customTagFriendsAdapter == null) {
            // The rebuilt list is filled from a fresh response, so entries from an earlier load
            // are replaced.
            initRecycelview();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Back sends the current selection like Done does, so leaving never drops the picks
            // made so far.
            case R.id.imgTagFriendsBack:
                hideSoftKeyboard();
                PassTaggedFriendsID();
                hide();
                break;

            // Hides the header and Done button, shows an empty search box, and opens the keyboard
            // on it.
            case R.id.imgTagFriendsSearch:
                btnTaggedFriendDone.setVisibility(View.INVISIBLE);
                linearSearch.setVisibility(View.VISIBLE);
                linearHeader.setVisibility(View.GONE);
                etSearchFriends.setText("");
                etSearchFriends.requestFocus();
                // Casts the dialog's context, so this path expects it to be an Activity.
                CommonUtils.showSoftKeyboard((Activity) mContext);
                break;

            // Closing search swaps the header back in and restores the full list without changing
            // any selections.
            case R.id.imgTagFriendsClose:
                btnTaggedFriendDone.setVisibility(View.VISIBLE);
                linearSearch.setVisibility(View.GONE);
                linearHeader.setVisibility(View.VISIBLE);
                arrayUserName.clear();
                arrayUserName.addAll(copyArrayUsername);
                customTagFriendsAdapter.notifyDataSetChanged();
                hideSoftKeyboard();
                break;

            // Done hides the keyboard and sends the selection; PassTaggedFriendsID itself hides
            // the dialog.
            case R.id.btnTaggedFriendDone:
                hideSoftKeyboard();
                PassTaggedFriendsID();

                break;
        }
    }

    /**
     * Case-insensitive substring match on first name only; last names are not searched.
     */
    private ArrayList<FriendListModel.DataEntity> filter(ArrayList<FriendListModel.DataEntity> mArrayUsername, String query) {
        query = query.toLowerCase();
        Log.i(TAG, "whiteSpaceFilter: query >> " + query);
        tempArrayList.clear();
        for (FriendListModel.DataEntity dataEntity : mArrayUsername) {


            // Lowercasing both sides makes "ANN" and "ann" match the first name "Annabel" alike.
            if (dataEntity.getUser_firstname().toLowerCase().contains(query)) {
                tempArrayList.add(dataEntity);

            }

        }
        Log.i(TAG, "whiteSpaceFilter: TempArraysize >> " + tempArrayList.size());
        // Returns the shared tempArrayList, which the next call clears, so callers copy it right
        // away as afterTextChanged does with addAll.
        return tempArrayList;
    }

    /**
     * Collects the IDs of the entries marked selected, joins them, passes the string to the
     * callback and hides the dialog.
     */
    public void PassTaggedFriendsID() {
        StrTaggedFriendsID = "";
        taggedFriendsID.clear();
        // Reads the adapter's own list, so when a search is active only the entries currently
        // shown are scanned.
        taggedFriendsIDLIST = customTagFriendsAdapter.getArrayUser();
        Logger.debugD("taggedFriendsIDLIST size: " + taggedFriendsIDLIST.size());
        for (int i = 0; i < taggedFriendsIDLIST.size(); i++) {
            if (taggedFriendsIDLIST.get(i).isSelected()) {
                taggedFriendsID.add(taggedFriendsIDLIST.get(i).getUser_id());
            }
        }

        if (taggedFriendsID.size() > 0) {
            // Joins the list text into plain comma-separated IDs: ["12", "34"] prints as "[12,
            // 34]", loses its brackets and spaces and becomes "12,34".
            StrTaggedFriendsID = taggedFriendsID.toString().replace("[", "").replace("]", "").replace("", "").replaceAll(" ", "").toString().trim();
        }
        Logger.debugD("StrTaggedFriendsID: " + StrTaggedFriendsID.trim());


        // Called even with no selection, passing "" so the caller can clear any earlier tags.
        callback.saveTaggedFriendsID(StrTaggedFriendsID);
        hide();

    }

}
