/*
 * Lets the user pick which people are tagged on a post, inside a dialog that holds two lists:
 * everyone who can be tagged, and those currently selected. The constructor turns the post's
 * existing tags into selected entries. onCreate binds the views, builds both lists and, if the
 * network is up, loads the friend list through Retrofit. The response puts the current user first,
 * marks entries whose ids are already tagged, and sets aside tagged people missing from the loaded
 * list. Search text filters both lists by first name, and adapter callbacks add or remove
 * selections. Done passes the chosen entities and a comma-joined id string to the caller's
 * callback.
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
import android.view.ViewGroup;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetix.android.Activity.AllPostActivity;
import com.cybetix.android.Adapter.TagUnTagFriendAdapter;
import com.cybetix.android.Adapter.TagUnTagSelectedFriendAdapter;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Model.FriendListModel;
import com.cybetix.android.Model.PostTagFriends;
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

public class TagUnTagUserInPostActivityDialog extends AppCompatDialog implements View.OnClickListener, TagUnTagSelectedFriendAdapter.onItemClickListener {
    private static final String TAG = "TagUnTagUserInPostActivityDialog";
    Animation animRightToLeft;
    Animation animLeftToRight;
    //Dialog
    RelativeLayout relativeParentPeopleTaggedFilterDialog;
    /**
     * Backs the main adapter; its contents are replaced in place and then notified, so the list
     * object itself must stay the same.
     */
    ArrayList<FriendListModel.DataEntity> arrayUserName = new ArrayList<>();
    /**
     * Full, unfiltered people list; searches and the close button rebuild arrayUserName from it.
     */
    ArrayList<FriendListModel.DataEntity> copyArrayUsername = new ArrayList<>();
    /**
     * Scratch list that filter clears and returns on every call.
     */
    ArrayList<FriendListModel.DataEntity> tempArrayList = new ArrayList<>();
    /**
     * Backs the selected-people adapter and may hold only the search matches, while
     * tempSelectedArrayList keeps the full selection.
     */
    ArrayList<FriendListModel.DataEntity> arraySelectedUsername = new ArrayList<>();
    ArrayList<FriendListModel.DataEntity> tempSelectedArrayList = new ArrayList<>();
    /**
     * Tags passed in by the caller, each already marked selected; compared by user id once the
     * friend list arrives.
     */
    ArrayList<FriendListModel.DataEntity> taggedUserIdsArrayList = new ArrayList<>();
    boolean isPostMine = false;
    String postId = "";
    @BindView(R.id.tvSelectedFriends)
    TextView tvSelectedFriends;
    @BindView(R.id.rvSelectedFriends)
    RecyclerView rvSelectedFriends;
    @BindView(R.id.llSelectedFriendsLayout)
    LinearLayout mLlSelectedFriendsLayout;
    /**
     * Tagged people whose ids are absent from the loaded list; Done appends them so their tags are
     * kept.
     */
    ArrayList<FriendListModel.DataEntity> peopleTaggedButNotInFriendList = new ArrayList<>();
    private ImageView imgSearchPeoPleTaggedFilter, imgTagPeopleClose, imgTagPeopleBack;
    private EditText etSearchPeopleTaggedFilter;
    private Button btnDonePeopleTaggedFilter;
    private FriendListModel friendListModel;
    private RecyclerView recyclerView;
    private SharedPreferenceClass mSharedPrefs;
    private LinearLayout linearHeader, linearSearch;
    private TagUnTagFriendAdapter mTagUnTagFriendAdapter;
    private TagUnTagSelectedFriendAdapter mTagUnTagSelectedFriendAdapter;
    //Dialog
    private Dialog mDialog = null;
    private ActionBar mActionBar;
    private RippleProgressDialog pDialog;
    private Activity mActivity;
    private Context mContext;
    private TagUnTagPeopleInterface callback;
    public AllPostActivity mAllPostActivity;
    /**
     * Keeps its last value between Done presses and stays "" if no ids were ever chosen.
     */
    private String userIDList = "";

    /**
     * The context is cast to Activity, so it must be one or the constructor throws
     * ClassCastException.
     */
    public TagUnTagUserInPostActivityDialog(Context context, List<PostTagFriends> mList, boolean isMine, String postId, TagUnTagPeopleInterface callback) {
        super(context);
        mContext = context;
        mActivity = ((Activity) context);
        this.callback = callback;
        isPostMine = isMine;

        this.postId = postId;
        // Copies each PostTagFriends into a DataEntity with the same id, names, phone, image and
        // email, flagged selected.
        for (int i = 0; i < mList.size(); i++) {
            FriendListModel.DataEntity dataEntity = new FriendListModel.DataEntity();
            dataEntity.setUser_id(mList.get(i).getUser_id());
            dataEntity.setUser_firstname(mList.get(i).getFirst_name());
            dataEntity.setUser_lastname(mList.get(i).getLast_name());
            dataEntity.setUser_phone(mList.get(i).getPhone());
            dataEntity.setUser_image(mList.get(i).getUser_image());
            dataEntity.setEmail(mList.get(i).getEmail());
            dataEntity.setSelected(true);
            taggedUserIdsArrayList.add(dataEntity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or the call fails.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_dialog_people_tagged_filter);
        // Binding runs after setContentView so the three annotated views exist in the window.
        ButterKnife.bind(this);
        // initialization creates both adapters before CheckInternet starts the load, because the
        // response and setLayoutHeight use them.
        initialization();
        CheckInternet();

        setListener();
        TextView title = findViewById(R.id.txtTagFriendsTitle);
    }

    private void setListener() {
        btnDonePeopleTaggedFilter.setOnClickListener(this);
        imgSearchPeoPleTaggedFilter.setOnClickListener(this);
        imgTagPeopleBack.setOnClickListener(this);
        imgTagPeopleClose.setOnClickListener(this);

        etSearchPeopleTaggedFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query restores both full lists; otherwise each is filtered by first
                // name. For example, typing "an" keeps "Daniel" and "Anna" in both lists.
                Log.i(TAG, "afterTextChanged: " + s.toString());
                arrayUserName.clear();
                arraySelectedUsername.clear();
                if (s.length() == 0) {
                    arrayUserName.addAll(copyArrayUsername);
                    arraySelectedUsername.addAll(tempSelectedArrayList);
                } else {
                    // Both filter calls return the same scratch list, which is safe only because
                    // addAll copies each result before the next call clears it.
                    arrayUserName.addAll(filter(copyArrayUsername, s.toString()));
                    arraySelectedUsername.addAll(filter(tempSelectedArrayList, s.toString()));

                }
                recyclerView.scrollToPosition(0);
                setLayoutHeight();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sets the slide-in window animation each time the dialog starts.
        getWindow().setWindowAnimations(R.style.animation_slide_from_right);
    }

    private void initialization() {
        animLeftToRight = AnimationUtils.loadAnimation(mContext, R.anim.anim_left_to_right);
        animRightToLeft = AnimationUtils.loadAnimation(mContext, R.anim.anim_right_to_left);
        mSharedPrefs = new SharedPreferenceClass(mContext);
        linearHeader = findViewById(R.id.linearTagFriendsTitle);
        linearSearch = findViewById(R.id.linearTagFriendsSearch);
        relativeParentPeopleTaggedFilterDialog = findViewById(R.id.relativeParentPeopleTaggedFilterDialog);
        etSearchPeopleTaggedFilter = findViewById(R.id.etTagFriendsSearch);
        btnDonePeopleTaggedFilter = findViewById(R.id.btnDonePeopleTaggedFilter);
        imgSearchPeoPleTaggedFilter = findViewById(R.id.imgTagFriendsSearch);
        imgTagPeopleBack = findViewById(R.id.imgTagFriendsBack);
        imgTagPeopleClose = findViewById(R.id.imgTagFriendsClose);
        recyclerView = findViewById(R.id.recyclerViewTagFriends);
        imgTagPeopleBack.setImageResource(R.mipmap.icn_close);
        btnDonePeopleTaggedFilter.setVisibility(View.VISIBLE);
        mAllPostActivity = new AllPostActivity();

        //SetUp Recycler view for all items
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // Both source lists are still empty here; the friend-list response fills them later and
        // notifies the adapters.
        copyArrayUsername.addAll(arrayUserName);
        mTagUnTagFriendAdapter = new TagUnTagFriendAdapter(mContext, this, arrayUserName, isPostMine, postId);
        recyclerView.setAdapter(mTagUnTagFriendAdapter);

        rvSelectedFriends.setLayoutManager(new LinearLayoutManager(mActivity));
        rvSelectedFriends.setItemAnimator(new DefaultItemAnimator());
        tempSelectedArrayList.addAll(arraySelectedUsername);
        mTagUnTagSelectedFriendAdapter = new TagUnTagSelectedFriendAdapter(mContext, arraySelectedUsername, isPostMine, this);
        rvSelectedFriends.setAdapter(mTagUnTagSelectedFriendAdapter);

    }

    /**
     * With a network, dismisses any earlier no-internet dialog and loads friends; without one,
     * builds the one-action message dialog only the first time.
     */
    public void CheckInternet() {

        if (CommonUtils.isNetworkAvailable((mActivity))) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            callWebServiceFriendsList();
        } else {
            if (mDialog == null) {
                mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable), mContext.getString(R.string.tryAgain), (Activity) mContext);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Fresh per click, so ids from an earlier Done press never carry over.
        ArrayList<String> userId = new ArrayList<>();
        switch (v.getId()) {
            case R.id.imgTagFriendsBack:
                dismiss();
                CommonUtils.hideSoftKeyboard((Activity) mContext);
                break;

            // Leaves search mode: clears the query, hides the keyboard, swaps the search bar for
            // the header, and restores the full people list.
            case R.id.imgTagFriendsClose:
                etSearchPeopleTaggedFilter.setText("");
                etSearchPeopleTaggedFilter.clearFocus();
                hideSoftKeyboard();
                linearSearch.setVisibility(View.GONE);
                linearHeader.setVisibility(View.VISIBLE);
                arrayUserName.clear();
                arrayUserName.addAll(copyArrayUsername);
                mTagUnTagFriendAdapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.VISIBLE);

                break;

            case R.id.btnDonePeopleTaggedFilter:


                // The dialog is dismissed first; the selection is then read from the adapter,
                // which is unaffected by dismissal.
                dismiss();

                ArrayList<FriendListModel.DataEntity> selectedUsername = mTagUnTagFriendAdapter.selectedNames();
                // Adds the tagged people missing from the friend list so that submitting does not
                // drop their tags.
                selectedUsername.addAll(peopleTaggedButNotInFriendList);

                for (int i = 0; i < selectedUsername.size(); i++) {
                    userId.add(selectedUsername.get(i).getUser_id());
                }
                if (userId.size() > 0) {
                    // Joins the ids by trimming the list's brackets and spaces, e.g. [12, 7] gives
                    // "[12, 7]" and then "12,7".
                    userIDList = (userId.toString()).replace("[", "").replace("]", "").replace("", "").replaceAll(" ", "").toString().trim();
                }
                callback.selectedUser(selectedUsername, userIDList);
                CommonUtils.hideSoftKeyboard((Activity) mContext);
                break;

            // Enters search mode with an empty, focused query and the soft keyboard shown.
            case R.id.imgTagFriendsSearch:
                linearSearch.setVisibility(View.VISIBLE);
                linearHeader.setVisibility(View.GONE);
                etSearchPeopleTaggedFilter.setText("");
                etSearchPeopleTaggedFilter.requestFocus();
                CommonUtils.showSoftKeyboard((Activity) mContext);
                break;
        }
    }

    public void hideSoftKeyboard() {
        // The window token comes from the focused view, so nothing is done when no view has focus.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Keeps entries whose first name contains the query, ignoring case; the input list itself is
     * not changed.
     */
    private ArrayList<FriendListModel.DataEntity> filter(ArrayList<FriendListModel.DataEntity> arrayList, String newText) {
        String query = newText.toLowerCase();
        Log.i(TAG, "whiteSpaceFilter: query >> " + query);
        tempArrayList.clear();
        for (FriendListModel.DataEntity s : arrayList) {
            if ((s.getUser_firstname().toLowerCase()).contains(query)) {
                tempArrayList.add(s);
            }
        }

        Log.i(TAG, "whiteSpaceFilter: TempArraysize >> " + tempArrayList.size());

        return tempArrayList;
    }

    private void callWebServiceFriendsList() {
        Logger.debugD("callWebServiceFriendsList() called");
        // The progress dialog is dismissed in both onResponse and onFailure, so it never stays up
        // after the call ends.
        pDialog = new RippleProgressDialog(mContext);
        pDialog.show();
        ApiInterface apiService = ApiClient.getClientWithHeader(mContext).create(ApiInterface.class);
        // Sends the "list-of-friends" action with the stored user id and "0", each as a request
        // body.
        Call<FriendListModel> call = apiService.getFriendsList("list-of-friends", ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())), ApiClient.toRequestBody("0"));
        call.enqueue(new Callback<FriendListModel>() {
            @Override
            public void onResponse(Call<FriendListModel> call, Response<FriendListModel> response) {
                if (pDialog != null) {
                    pDialog.dismiss();
                }

                // A null body, or data with no entries, leaves both lists and the selection
                // unchanged.
                if (response.body() != null) {

                    friendListModel = response.body();

                    if (friendListModel.getData().size() > 0) {

                        Logger.debugI(TAG, "response is Not null : ");

                        if (friendListModel.getData().size() > 0) {
                            copyArrayUsername.clear();
                            arrayUserName.clear();
                            // The current user is built from stored preferences and placed first,
                            // so they can be tagged like any friend.
                            FriendListModel.DataEntity dataEntity = new FriendListModel.DataEntity();
                            dataEntity.setUser_id("" + mSharedPrefs.getUserID());
                            dataEntity.setUser_firstname(mSharedPrefs.getFirstName());
                            dataEntity.setUser_lastname(mSharedPrefs.getLastName());
                            dataEntity.setUser_image(mSharedPrefs.getUserProfileURL());
                            dataEntity.setEmail(mSharedPrefs.getEmailId());
                            dataEntity.setCover_image(mSharedPrefs.getCoverImage());
                            copyArrayUsername.add(dataEntity);
                            arrayUserName.add(dataEntity);
                            copyArrayUsername.addAll(friendListModel.getData());
                            arrayUserName.addAll(friendListModel.getData());

                            // Gives the adapter the full list so it can track selections across
                            // filtering.
                            mTagUnTagFriendAdapter.allItemArrayList(copyArrayUsername);
                            Log.i(TAG, "onResponse: taggedUserIdsArrayList  " + taggedUserIdsArrayList.size());
                            Log.i(TAG, "onResponse: arrayUserName   " + arrayUserName.size());
                            // Each loaded entry whose id matches a tag is marked selected and
                            // added to both selected lists. For example, tags [5, 9] and loaded
                            // [1, 5] select only 5.
                            for (int i = 0; i < arrayUserName.size(); i++) {
                                for (int j = 0; j < taggedUserIdsArrayList.size(); j++) {

                                    if (arrayUserName.get(i).getUser_id().equals("" + taggedUserIdsArrayList.get(j).getUser_id())) {
                                        arrayUserName.get(i).setSelected(true);
                                        arraySelectedUsername.add(arrayUserName.get(i));
                                        tempSelectedArrayList.add(arrayUserName.get(i));
                                        Log.i(TAG, "onResponse: SET SELECTED TRUE " + arrayUserName.get(i).getUser_firstname());
                                    }
                                }
                            }

                            // Set difference of tagged ids minus loaded ids. E.g. tagged [5, 9]
                            // and loaded [1, 5] give result [5], leaving taggedIds = [9].
                            ArrayList<String> taggedIds = new ArrayList<>();
                            ArrayList<String> loadedIds = new ArrayList<>();
                            for (int i = 0; i < taggedUserIdsArrayList.size(); i++) {
                                taggedIds.add(taggedUserIdsArrayList.get(i).getUser_id());
                            }
                            for (int i = 0; i < arrayUserName.size(); i++) {
                                loadedIds.add(arrayUserName.get(i).getUser_id());
                            }
                            List<String> result = new ArrayList<>(taggedIds);
                            result.retainAll(loadedIds);
                            taggedIds.removeAll(result);
                            for (int i = 0; i < taggedIds.size(); i++) {
                                Log.i(TAG, "onResponse: FINAL PEOPLE  " + taggedIds.get(i));
                            }

                            // Moves the tag entities whose ids remain in taggedIds (9 in the
                            // example above) into peopleTaggedButNotInFriendList.
                            for (int i = 0; i < taggedUserIdsArrayList.size(); i++) {
                                for (int j = 0; j < taggedIds.size(); j++) {
                                    if (taggedUserIdsArrayList.get(i).getUser_id().equals(taggedIds.get(j))) {
                                        peopleTaggedButNotInFriendList.add(taggedUserIdsArrayList.get(i));
                                    }
                                }
                            }
                            // Refreshes both lists and resizes the selected-people panel now that
                            // the selection is known.
                            setLayoutHeight();
                        }

                    } else {
                        Logger.debugI(TAG, "response is null : ");
                    }
                }


            }

            @Override
            public void onFailure(Call<FriendListModel> call, Throwable t) {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                Logger.debugI(TAG, "onFailure Called : ");
                t.printStackTrace();
            }
        });
    }


    /**
     * Called by the selected-people adapter to unselect an id: removes it from both selected
     * lists, then from the main adapter.
     */
    @Override
    public void onItemClickListener(int position, String id) {
        for (int i = 0; i < arraySelectedUsername.size(); i++) {
            if (arraySelectedUsername.get(i).getUser_id().equalsIgnoreCase(id)) {
                // Stepping i back after a removal re-checks the element that shifted into that
                // slot, so adjacent duplicates are all removed.
                arraySelectedUsername.remove(i--);
            }
        }
        for (int i = 0; i < tempSelectedArrayList.size(); i++) {
            if (tempSelectedArrayList.get(i).getUser_id().equalsIgnoreCase(id)) {
                tempSelectedArrayList.remove(i--);
            }
        }
        mTagUnTagFriendAdapter.removemember(id);
        setLayoutHeight();
    }

    /**
     * Receives the chosen entities and the comma-joined id string when Done is pressed.
     */
    public interface TagUnTagPeopleInterface {
        void selectedUser(ArrayList<FriendListModel.DataEntity> mSelectedMemberList, String id);
    }

    /**
     * Removes an id from both selected lists without going through the main adapter, then
     * refreshes the views.
     */
    public void removeFromSelectedList(String id) {
        for (int i = 0; i < arraySelectedUsername.size(); i++) {
            if (arraySelectedUsername.get(i).getUser_id().equalsIgnoreCase(id)) {
                arraySelectedUsername.remove(i--);
            }
        }
        for (int i = 0; i < tempSelectedArrayList.size(); i++) {
            if (tempSelectedArrayList.get(i).getUser_id().equalsIgnoreCase(id)) {
                tempSelectedArrayList.remove(i--);
            }
        }
        setLayoutHeight();
    }

    /**
     * Appends to both the shown and the full selected lists, so the entry survives a later search
     * reset.
     */
    public void addMemberFromSelectedList(FriendListModel.DataEntity dataEntity) {
        arraySelectedUsername.add(dataEntity);
        tempSelectedArrayList.add(dataEntity);

        setLayoutHeight();
    }

    /**
     * Notifies both adapters, then shows the selected panel only when something is selected. It
     * uses a fixed height above three entries (four selected use the dimension) and otherwise
     * wraps its content.
     */
    public void setLayoutHeight() {
        mTagUnTagSelectedFriendAdapter.notifyDataSetChanged();
        mTagUnTagFriendAdapter.notifyDataSetChanged();
        if (arraySelectedUsername.size() > 0) {
            mLlSelectedFriendsLayout.setVisibility(View.VISIBLE);
        } else {
            mLlSelectedFriendsLayout.setVisibility(View.GONE);
        }
        if (arraySelectedUsername.size() > 3) {
            int height = (int) getContext().getResources().getDimension(R.dimen.layout_height);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            mLlSelectedFriendsLayout.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLlSelectedFriendsLayout.setLayoutParams(params);
        }
    }
}
