/*
 * Runs a dialog for choosing friends as a people-tagged filter. After creation it fetches the
 * friend list with Retrofit, puts the logged-in user first, and shows the list through one adapter
 * while a second adapter shows the people picked so far. Two pairs of lists share state:
 * arrayUserName and copyArrayUsername hold the visible and the full friend list, and
 * arraySelectedUsername and tempSelectedArrayList hold the visible and the full selection. Typing
 * in the search box refilters both visible lists from their full copies. The done and back buttons
 * turn the adapter's selected entries into a comma-joined id string and pass both to the callback.
 */
package com.cybetix.android.ActivityDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetix.android.Activity.AllPostActivity;
import com.cybetix.android.Adapter.CustomPeopleTaggedFilterAdapter;
import com.cybetix.android.Adapter.CustomSelectedPeopleTaggedFilterAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.PeopleTaggedFilterCallBack;
import com.cybetix.android.Model.FriendListModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks on its own header buttons, and as the selected-list adapter's listener it
 * receives the ids of people removed from the selection.
 */
public class PeopleTaggedFilterActivityDialog extends AppCompatDialog implements View.OnClickListener, CustomSelectedPeopleTaggedFilterAdapter.onItemClickListener {

    private static final String TAG = PeopleTaggedFilterActivityDialog.class.getSimpleName();
    private SharedPreferenceClass mSharedPrefs;
    private LinearLayout linearHeader, linearSearch;
    private EditText etSearchPeopleTaggedFilter;
    RelativeLayout relativeParentPeopleTaggedFilterDialog;
    private RecyclerView recyclerView;
    private ImageView imgTagPeopleClose, imgTagPeopleBack, imgSearchPeoPleTaggedFilter;
    private Button btnDonePeopleTaggedFilter;

    private Context mContext;
    private ActionBar mActionBar;
    private CustomPeopleTaggedFilterAdapter customPeopleTaggedFilterAdapter;
    private FriendListModel friendListModel;
    private AllPostActivity mAllPostActivity;
    /**
     * Backing list handed to the friend adapter by reference, so it is changed in place with clear
     * and addAll and never reassigned.
     */
    ArrayList<FriendListModel.DataEntity> arrayUserName = new ArrayList<>();
    /**
     * Unfiltered friend list; search and close rebuild arrayUserName from it.
     */
    ArrayList<FriendListModel.DataEntity> copyArrayUsername = new ArrayList<>();
    /**
     * Scratch list that filter clears and returns on every call.
     */
    ArrayList<FriendListModel.DataEntity> tempArrayList = new ArrayList<>();
    /**
     * Backing list of the selected-people adapter, narrowed by the search text.
     */
    ArrayList<FriendListModel.DataEntity> arraySelectedUsername = new ArrayList<>();
    /**
     * Full selection, kept apart so an empty search can restore arraySelectedUsername.
     */
    ArrayList<FriendListModel.DataEntity> tempSelectedArrayList = new ArrayList<>();
    private RippleProgressDialog pDialog;
    private Dialog mDialog = null;
    private PeopleTaggedFilterCallBack callback;
    private String dialogTitle;
    /**
     * Comma-joined user ids from the last done or back click, or empty when nobody was chosen.
     */
    private String userIDList = "";

    @BindView(R.id.rvSelectedFriends)
    RecyclerView mRvSelectedFriends;
    @BindView(R.id.llSelectedFriendsLayout)
    LinearLayout mLlSelectedFriendsLayout;
    private CustomSelectedPeopleTaggedFilterAdapter mSelectedPeopleTaggedFilterAdapter;


    public PeopleTaggedFilterActivityDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The context must be an Activity, because CheckInternet and onClick cast it to Activity.
     */
    public PeopleTaggedFilterActivityDialog(Context context, String titles, PeopleTaggedFilterCallBack callBack) {
        super(context);
        mContext = context;
        callback = callBack;
        this.dialogTitle = titles;
    }

    /**
     * The order matters: the layout must exist before binding and lookups, and the views and
     * adapters must exist before the fetch's response notifies the adapter and before setListener
     * attaches listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the window rejects
        // the request.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_people_tagged_filter);
        ButterKnife.bind(this);
        initialization();
        CheckInternet();
        setListener();

    }

    private void setListener() {
        btnDonePeopleTaggedFilter.setOnClickListener(this);
        imgSearchPeoPleTaggedFilter.setOnClickListener(this);
        imgTagPeopleBack.setOnClickListener(this);
        imgTagPeopleClose.setOnClickListener(this);

        etSearchPeopleTaggedFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            // Both visible lists are rebuilt from their full copies on every edit, so deleting
            // characters widens the match again. For example, typing "AN" is lowercased to "an"
            // and keeps every entry whose first name contains "an" in any case. Empty text
            // restores everything.
            @Override
            public void afterTextChanged(Editable s) {
                arrayUserName.clear();
                arraySelectedUsername.clear();
                if (s.length() == 0) {
                    arrayUserName.addAll(copyArrayUsername);
                    arraySelectedUsername.addAll(tempSelectedArrayList);
                } else {
                    // Each result is copied by addAll before filter runs again, because filter
                    // reuses and clears the same scratch list.
                    arrayUserName.addAll(filter(copyArrayUsername, s.toString()));
                    arraySelectedUsername.addAll(filter(tempSelectedArrayList, s.toString()));
                }

                // Notifies both adapters and resizes the selected panel, so the new contents
                // appear.
                setLayoutHeight();
                recyclerView.scrollToPosition(0);

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        getWindow().setWindowAnimations(R.style.animation_slide_from_right);
    }

    Animation animLeftToRight, animRightToLeft;

    private void initialization() {

        animLeftToRight = AnimationUtils.loadAnimation(mContext, R.anim.anim_left_to_right);
        animRightToLeft = AnimationUtils.loadAnimation(mContext, R.anim.anim_right_to_left);

        mSharedPrefs = new SharedPreferenceClass(mContext);
        linearHeader = findViewById(R.id.linearTagFriendsTitle);
        linearSearch = findViewById(R.id.linearTagFriendsSearch);
        relativeParentPeopleTaggedFilterDialog = findViewById(R.id.relativeParentPeopleTaggedFilterDialog);
        etSearchPeopleTaggedFilter = findViewById(R.id.etTagFriendsSearch);
        btnDonePeopleTaggedFilter = findViewById(R.id.btnDonePeopleTaggedFilter);
        btnDonePeopleTaggedFilter.setVisibility(View.VISIBLE);
        imgSearchPeoPleTaggedFilter = findViewById(R.id.imgTagFriendsSearch);
        imgTagPeopleBack = findViewById(R.id.imgTagFriendsBack);
        imgTagPeopleClose = findViewById(R.id.imgTagFriendsClose);
        mAllPostActivity = new AllPostActivity();
        recyclerView = findViewById(R.id.recyclerViewTagFriends);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        copyArrayUsername.addAll(arrayUserName);
        // The adapter receives this dialog and the live arrayUserName list, so later edits to that
        // list show after a notify.
        customPeopleTaggedFilterAdapter = new CustomPeopleTaggedFilterAdapter(mContext, this, arrayUserName);
        recyclerView.setAdapter(customPeopleTaggedFilterAdapter);

        //Selected List
        mRvSelectedFriends.setLayoutManager(new LinearLayoutManager(mContext));
        mRvSelectedFriends.setItemAnimator(new DefaultItemAnimator());
        mSelectedPeopleTaggedFilterAdapter = new CustomSelectedPeopleTaggedFilterAdapter(mContext,
                arraySelectedUsername, this);
        mRvSelectedFriends.setAdapter(mSelectedPeopleTaggedFilterAdapter);


        TextView txtTagFriendsTitle = findViewById(R.id.txtTagFriendsTitle);
        txtTagFriendsTitle.setText(dialogTitle);

        // The selection is empty at this point, so the selected panel starts hidden.
        setLayoutHeight();
    }

    /**
     * With a network it dismisses any earlier no-internet dialog and starts the fetch. Without
     * one, it builds the message dialog only once and keeps it in mDialog, so a later call made
     * while online can dismiss it.
     */
    public void CheckInternet() {
        if (CommonUtils.isNetworkAvailable((Activity) mContext)) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            callWebServiceFriendsList();

        } else {
            if (mDialog == null) {
                mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable), mContext.getString(R.string.tryAgain), ((Activity) mContext));
            }
        }

    }


    @Override
    public void onClick(View view) {
        // A fresh id list is made on every click, so ids never carry over between clicks.
        ArrayList<String> arrayUserId = new ArrayList<String>();

        switch (view.getId()) {

            case R.id.btnDonePeopleTaggedFilter:
                // The dialog is dismissed first, but the adapter is still reachable, so the
                // selection can be read afterwards.
                dismiss();
                ArrayList<FriendListModel.DataEntity> peopleUserNames = customPeopleTaggedFilterAdapter.selectedNames();
                for (int i = 0; i < peopleUserNames.size(); i++) {
                    arrayUserId.add(peopleUserNames.get(i).getUser_id());
                }
                if (arrayUserId.size() > 0) {
                    // The id list is flattened into a plain string. For example, ids 12 and 7
                    // print as "[12, 7]"; removing the brackets and spaces gives "12,7".
                    userIDList = arrayUserId.toString().replace("[", "").replace("]", "").replace("", "").replaceAll(" ", "").toString().trim();
                } else {
                    userIDList = "";
                }
                callback.selectedUser(peopleUserNames, userIDList);
                break;

            // Swaps the title bar for the search bar. Clearing the text triggers afterTextChanged,
            // which restores the full lists.
            case R.id.imgTagFriendsSearch:
                linearSearch.setVisibility(View.VISIBLE);
                linearHeader.setVisibility(View.GONE);
                etSearchPeopleTaggedFilter.setText("");
                etSearchPeopleTaggedFilter.requestFocus();
                CommonUtils.showSoftKeyboard((Activity) mContext);
                break;
            // Leaves search mode and resets the friend list from the full copy.
            case R.id.imgTagFriendsClose:
                CommonUtils.hideSoftKeyboard((Activity) mContext);
                linearSearch.setVisibility(View.GONE);
                linearHeader.setVisibility(View.VISIBLE);
                arrayUserName.clear();
                arrayUserName.addAll(copyArrayUsername);
                customPeopleTaggedFilterAdapter.notifyDataSetChanged();
                break;

            // Reports the selection to the callback the same way as done, but does not call
            // dismiss here.
            case R.id.imgTagFriendsBack:
                CommonUtils.hideSoftKeyboard((Activity) mContext);


                ArrayList<FriendListModel.DataEntity> peopleUserNames1 = customPeopleTaggedFilterAdapter.selectedNames();
                for (int i = 0; i < peopleUserNames1.size(); i++) {
                    arrayUserId.add(peopleUserNames1.get(i).getUser_id());
                }
                if (arrayUserId.size() > 0) {
                    userIDList = arrayUserId.toString().replace("[", "").replace("]", "").replace("", "").replaceAll(" ", "").toString().trim();
                } else {
                    userIDList = "";
                }
                callback.selectedUser(peopleUserNames1, userIDList);
                break;
        }
    }


    /**
     * Does a case-insensitive substring match on the first name only. The returned list is
     * tempArrayList itself, so its contents change on the next call.
     */
    private ArrayList<FriendListModel.DataEntity> filter(ArrayList<FriendListModel.DataEntity> models, String query) {
        query = query.toLowerCase();
        Log.i(TAG, "whiteSpaceFilter: query >> " + query);
        tempArrayList.clear();

        for (FriendListModel.DataEntity arrayModel : models) {
            if (arrayModel.getUser_firstname().toLowerCase().contains(query)) {
                tempArrayList.add(arrayModel);
            }

        }
        Log.i(TAG, "whiteSpaceFilter: TempArraysize >> " + tempArrayList.size());

        return tempArrayList;
    }

    /**
     * Shows a progress dialog and posts the stored user id and "0" under the "list-of-friends"
     * action. On a non-null body with data, both friend lists are replaced.
     */
    private void callWebServiceFriendsList() {
        Logger.debugD("callWebServiceFriendsList() called");

        pDialog = new RippleProgressDialog(mContext);
        pDialog.show();
        Call<FriendListModel> call = ApiClient.getClientWithHeader(mContext).create(ApiInterface.class).
                getFriendsList("list-of-friends", ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())),
                        ApiClient.toRequestBody("0"));

        call.enqueue(new Callback<FriendListModel>() {
            @Override
            public void onResponse(Call<FriendListModel> call, Response<FriendListModel> response) {
                if (pDialog != null)
                    pDialog.dismiss();
                // A null body or empty data leaves the current lists unchanged. Only the progress
                // dialog is closed.
                if (response.body() != null) {
                    friendListModel = response.body();

                    if (friendListModel.getData().size() > 0) {
                        Logger.debugI(TAG, "response is Not null : ");

                        if (friendListModel.getData().size() > 0) {
                            copyArrayUsername.clear();
                            arrayUserName.clear();

                            //Add login user in first position
                            FriendListModel.DataEntity loginUser = new FriendListModel.DataEntity();
                            loginUser.setId(String.valueOf(MyApplication.getAppPref().getUserID()));
                            loginUser.setUser_id(String.valueOf(MyApplication.getAppPref().getUserID()));
                            loginUser.setUser_firstname(MyApplication.getAppPref().getFirstName());
                            loginUser.setUser_lastname(MyApplication.getAppPref().getLastName());
                            loginUser.setEmail(MyApplication.getAppPref().getEmailId());
                            loginUser.setUser_image(MyApplication.getAppPref().getUserProfileURL());
                            arrayUserName.add(loginUser);

                            arrayUserName.addAll(friendListModel.getData());

                            // The full copy is taken after the logged-in user is added, so search
                            // also finds that entry.
                            copyArrayUsername.addAll(arrayUserName);
                            customPeopleTaggedFilterAdapter.notifyDataSetChanged();
                        }

                    } else {
                        Logger.debugI(TAG, "response is null : ");
                    }

                }
            }

            @Override
            public void onFailure(Call<FriendListModel> call, Throwable throwable) {
                if (pDialog != null)
                    pDialog.dismiss();
                Logger.debugI(TAG, "onFailure Called : ");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * The empty body reports no keyboard shortcut groups for this dialog.
     */
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, @Nullable Menu menu, int deviceId) {

    }

    /**
     * On touch-down outside the focused text field, it clears focus and hides the keyboard. The
     * cursor is hidden after a touch outside and shown after a touch inside. The event is always
     * passed on to the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                EditText edtTextFocus = (EditText) v;
                Rect outRect = new Rect();
                edtTextFocus.getGlobalVisibleRect(outRect);
                // True when the touch's screen position lies outside the field's visible rectangle
                // on screen.
                Boolean isFocus = !outRect.contains((int) ev.getRawX(), (int) ev.getRawY());
                System.out.print("Is Keyboard? " + isFocus);
                if (isFocus) {
                    System.out.print("Entro al IF");
                    edtTextFocus.clearFocus();
                    InputMethodManager mgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(edtTextFocus.getWindowToken(), 0);
                }
                edtTextFocus.setCursorVisible(!isFocus);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Refreshes both adapters and sizes the selected panel. The panel is hidden when empty. With
     * more than three entries its height is fixed to the layout_height dimension; otherwise it
     * wraps its content. For example, four selected people give the fixed height, and three give a
     * wrapping panel.
     */
    private void setLayoutHeight() {
        mSelectedPeopleTaggedFilterAdapter.notifyDataSetChanged();
        customPeopleTaggedFilterAdapter.notifyDataSetChanged();

        mLlSelectedFriendsLayout.setVisibility(arraySelectedUsername.size() > 0 ? View.VISIBLE : View.GONE);
        if (arraySelectedUsername.size() > 3) {
            int height = (int) getContext().getResources().getDimension(R.dimen.layout_height);
            LinearLayout.LayoutParams mLLParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height
            );
            mLlSelectedFriendsLayout.setLayoutParams(mLLParams);
        } else {
            LinearLayout.LayoutParams mLLParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            mLlSelectedFriendsLayout.setLayoutParams(mLLParams);
        }
    }

    /**
     * Removes the person from both selection lists and resizes the panel. Unlike
     * onItemClickListener, it leaves each friend's selected flag as it is.
     */
    public void removeFromSelectedList(String mUserId) {
        removeMemberFromList(mUserId);
        setLayoutHeight();
    }


    /**
     * The entry goes into both the visible and the full selection. Adding the same entry twice
     * stores it twice, and a later removal by id drops both copies.
     */
    public void addMemberFromSelectedList(FriendListModel.DataEntity toAddUserList) {
        arraySelectedUsername.add(toAddUserList);
        tempSelectedArrayList.add(toAddUserList);
        setLayoutHeight();
    }

    /**
     * Called when a person is removed from the selected list. It drops them from both selection
     * lists and clears the selected flag on matching entries, but only on entries currently in
     * arrayUserName.
     */
    @Override
    public void onItemClickListener(String mUserId) {
        removeMemberFromList(mUserId);
        for (int i = 0; i < arrayUserName.size(); i++) {
            if (arrayUserName.get(i).getUser_id().equalsIgnoreCase(mUserId)) {
                arrayUserName.get(i).setSelected(false);
            }
        }
        setLayoutHeight();
    }

    /**
     * Ids are matched ignoring case, and every match is removed. The index steps back after each
     * removal, so the element that moves into that slot is checked next. For example, removing "5"
     * from ids 5, 5, 8 deletes both fives and keeps 8.
     */
    private void removeMemberFromList(String mUserId) {
        for (int i = 0; i < arraySelectedUsername.size(); i++) {
            if (arraySelectedUsername.get(i).getUser_id().equalsIgnoreCase(mUserId)) {
                arraySelectedUsername.remove(i--);
            }
        }

        for (int i = 0; i < tempSelectedArrayList.size(); i++) {
            if (tempSelectedArrayList.get(i).getUser_id().equalsIgnoreCase(mUserId)) {
                tempSelectedArrayList.remove(i--);
            }
        }
    }
}
