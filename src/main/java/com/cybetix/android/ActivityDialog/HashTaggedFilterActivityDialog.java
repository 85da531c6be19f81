/*
 * Shows a dialog that lists active and past events loaded page by page from a web service, lets
 * the user search them by name and pick some, and hands the picks to a callback. onCreate builds
 * the views, requests page 0, and adds a text watcher and a scroll listener; the scroll listener
 * asks for the next page when the last row comes into view. copyArrayUsername holds every event
 * loaded so far, while arrayUserName is the list the adapter shows, refilled from the copy on each
 * search change. The loading flag lets only one scroll-triggered page request run at a time. On
 * Done or back, the selected events and their comma-joined ids go to the callback.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.AllPostActivity;
import com.cybetix.android.Adapter.HashTaggedFilterAdapter;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.HashTaggedFilterCallBack;
import com.cybetix.android.Model.ActiveAndPasteventListModel;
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
 * Dialog that also acts as the click listener for its back, close, search and Done controls.
 */
public class HashTaggedFilterActivityDialog extends AppCompatDialog implements View.OnClickListener {
    private static final String TAG = HashTaggedFilterActivityDialog.class.getSimpleName();

    private ActionBar mActionBar;
    private RecyclerView recyclerView;
    /**
     * List the adapter renders; the adapter holds this same instance, so every change here is
     * shown only after notifyDataSetChanged.
     */
    ArrayList<ActiveAndPasteventListModel.DataBean.EventBean> arrayUserName = new ArrayList<>();
    /**
     * Every event received so far across pages; searches and the close button rebuild the shown
     * list from it.
     */
    ArrayList<ActiveAndPasteventListModel.DataBean.EventBean> copyArrayUsername = new ArrayList<>();
    /**
     * Reused by filter on every call; the caller copies its contents out before the next search
     * clears it.
     */
    ArrayList<ActiveAndPasteventListModel.DataBean.EventBean> tempArrayList = new ArrayList<>();
    ArrayList<ActiveAndPasteventListModel.DataBean.EventBean> tempArrayUserList = new ArrayList<>();
    private Activity mActivity;
    private Context mContext;
    private EditText etSearchPeopleTaggedFilter;
    private ImageView imgSearchPeoPleTaggedFilter,imgTagPeopleBack,imgTagPeopleClose;
    public AllPostActivity mAllPostActivity;
    private TextView txtNoFriendsFound,txtTagFriendsTitle;
    private LinearLayoutManager mLinearLayoutManager;
    private HashTaggedFilterAdapter mHashTaggedFilterAdapter;
    private ActiveAndPasteventListModel mActiveAndPasteventListModel;
    private RippleProgressDialog pDialog;
    private HashTaggedFilterCallBack callback;
    private Button btnDonePeopleTaggedFilter;
    /**
     * Paging state read by the scroll listener; totalPages starts at 1 so the page check can pass
     * before any response has set it.
     */
    int totalItemCount = 1, visibleItemCount, firstVisiblesItems,totalPages = 1;
    private Dialog mDialog = null;
    /**
     * Comma-joined ids of the selection; when nothing is selected it keeps whatever value it had
     * before.
     */
    private String userIDList = "";
    private LinearLayout linearHeader,linearSearch;
    private SharedPreferenceClass mSharedPrefs;
    /**
     * True while no scroll-triggered page request is pending.
     */
    private boolean loading = true;
    /**
     * Index of the next page to request, copied from the response's next page index; it stays 0
     * until a response reports a next page.
     */
    private int current_page = 0;
    Animation animLeftToRight, animRightToLeft;
    RelativeLayout relativeParentPeopleTaggedFilterDialog;
    TextView tvAllFriends, tvSelectedFriends;
    /**
     * With this constructor callback stays null, so Done and back only dismiss without reporting a
     * selection.
     */
    public HashTaggedFilterActivityDialog(Context context, Activity activity ) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;
    }
    /**
     * Sets callback; mActivity is the context, which must be an activity here.
     */
    public HashTaggedFilterActivityDialog(Context context,HashTaggedFilterCallBack callBack) {
        super(context);
        this.mContext = context;
        this.mActivity = (Activity) context;
        this.callback = callBack;
    }

    /**
     * Builds the view tree, starts the first page request, then wires live search and scroll
     * paging.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtils.setTheme(mContext);
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, or Android throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_people_tagged_filter);
        initialization();
        // The first request is sent only after initialization, because its response writes into
        // the adapter and views found there.
        CheckInternet();

        etSearchPeopleTaggedFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(TAG, "afterTextChanged: " + s.toString());
                // Rebuilt from scratch on every edit: empty text restores the full copy, otherwise
                // filter supplies the matches and sets the no-results view itself. Typing "con"
                // keeps events whose decoded, lower-cased name contains "con".
                arrayUserName.clear();

                if (s.length() == 0) {
                    arrayUserName.addAll(copyArrayUsername);
                    txtNoFriendsFound.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    arrayUserName.addAll(filter(copyArrayUsername, s.toString()));
                }
                mHashTaggedFilterAdapter.notifyDataSetChanged();
                // Jumps back to the top so the new results start from their first row.
                recyclerView.scrollToPosition(0);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger the next page.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLinearLayoutManager.getChildCount();
                    totalItemCount = mLinearLayoutManager.getItemCount();
                    firstVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // True once the last row is on screen: with 5 rows visible, the first at
                        // position 15 and 20 items, 5 + 15 >= 20 fires.
                        if ((visibleItemCount + firstVisiblesItems) >= totalItemCount) {
                            if (current_page < totalPages) {
                                if (CommonUtils.isNetworkAvailable(mContext)) {
                                    // Blocks further requests until a response arrives.
                                    // onResponse and onFailure set it back to true.
                                    loading = false;
                                    callWebServiceActiveAndPastEventList(String.valueOf(current_page));
                                } else if (mDialog == null || !mDialog.isShowing()) {
                                    mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable), mContext.getString(R.string.OK), mActivity);
                                    Button btnOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                                    btnOK.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mDialog.dismiss();
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the window animation each time the dialog starts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setWindowAnimations(R.style.animation_slide_from_right); // Slide from right

    }

    /**
     * Finds the views, hides the two friends tabs, sets the events title and hint, registers this
     * dialog for four controls, and binds the adapter to arrayUserName.
     */
    private void initialization() {
        tvSelectedFriends = findViewById(R.id.tvSelectedFriends);
        tvAllFriends = findViewById(R.id.tvAllFriends);
        tvAllFriends.setVisibility(View.GONE);
        tvSelectedFriends.setVisibility(View.GONE);
        animLeftToRight = AnimationUtils.loadAnimation(mContext, R.anim.anim_left_to_right);
        animRightToLeft = AnimationUtils.loadAnimation(mContext, R.anim.anim_right_to_left);
        mSharedPrefs = new SharedPreferenceClass(mContext);
        linearHeader = findViewById(R.id.linearTagFriendsTitle);
        linearSearch = findViewById(R.id.linearTagFriendsSearch);
        relativeParentPeopleTaggedFilterDialog = findViewById(R.id.relativeParentPeopleTaggedFilterDialog);
        etSearchPeopleTaggedFilter = findViewById(R.id.etTagFriendsSearch);
        etSearchPeopleTaggedFilter.setHint(R.string.posts_search_events);
        txtNoFriendsFound = findViewById(R.id.txtNoFriendsFound);
        btnDonePeopleTaggedFilter = findViewById(R.id.btnDonePeopleTaggedFilter);
        btnDonePeopleTaggedFilter.setVisibility(View.VISIBLE);
        imgSearchPeoPleTaggedFilter = findViewById(R.id.imgTagFriendsSearch);
        imgTagPeopleBack = findViewById(R.id.imgTagFriendsBack);
        imgTagPeopleClose = findViewById(R.id.imgTagFriendsClose);
        txtTagFriendsTitle = findViewById(R.id.txtTagFriendsTitle);
        txtTagFriendsTitle.setText("Events");
        btnDonePeopleTaggedFilter.setOnClickListener(this);
        imgSearchPeoPleTaggedFilter.setOnClickListener(this);
        imgTagPeopleBack.setOnClickListener(this);
        imgTagPeopleClose.setOnClickListener(this);

        mAllPostActivity = new AllPostActivity();
        recyclerView = findViewById(R.id.recyclerViewTagFriends);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        // Returning true lets the animator reuse the same holder for change animations instead of
        // cross-fading between two views.
        recyclerView.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        });

        copyArrayUsername.addAll(arrayUserName);

        // The adapter gets arrayUserName itself, not a copy of it.
        mHashTaggedFilterAdapter = new HashTaggedFilterAdapter(mContext, arrayUserName);
        recyclerView.setAdapter(mHashTaggedFilterAdapter);
        // This manager replaces the one set above and is the one the scroll listener queries.
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLinearLayoutManager);
    }
    /**
     * Online, it closes any showing offline dialog and requests page 0; offline, it builds the
     * message dialog once. Both paths cast mContext to Activity, so the context has to be an
     * Activity.
     */
    public void CheckInternet() {
        if (CommonUtils.isNetworkAvailable(((Activity) mContext))) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            callWebServiceActiveAndPastEventList(String.valueOf(0));
        } else {
            if (mDialog == null)
                mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable), mContext.getString(R.string.tryAgain), ((Activity) mContext));
        }
    }

    /**
     * Back and Done both dismiss and report the selection; close hides the search bar and restores
     * the full list; search shows the bar, empties the text and opens the keyboard.
     */
    @Override
    public void onClick(View v) {
        // Gathers the selected events' ids before they are joined into one string.
        ArrayList list = new ArrayList<>();
        switch (v.getId()) {
            case R.id.imgTagFriendsBack: {
                dismiss();
                // The back button reports the selection's event ids, as Done does.
                ArrayList<ActiveAndPasteventListModel.DataBean.EventBean> mSelectedResponsepojo = mHashTaggedFilterAdapter.selectedNames();
                for (int i = 0; i < mSelectedResponsepojo.size(); i++) {
                    list.add(mSelectedResponsepojo.get(i).getId());
                }
                if (list.size() > 0)
                    userIDList = list.toString().replace("[", "").replace("]", "").replace("", "").replaceAll(" ", "").toString().trim();
                if (callback != null)
                    callback.selectedEvents(mSelectedResponsepojo, userIDList);
                break;
            }

            case R.id.btnDonePeopleTaggedFilter: {
                dismiss();
                ArrayList<ActiveAndPasteventListModel.DataBean.EventBean> mSelectedResponsepojo = mHashTaggedFilterAdapter.selectedNames();
                for (int i = 0; i < mSelectedResponsepojo.size(); i++) {
                    list.add(mSelectedResponsepojo.get(i).getId());
                }
                if (list.size() > 0)
                    userIDList = list.toString().replace("[", "").replace("]", "").replace("", "").replaceAll(" ", "").toString().trim();
                if (callback != null)
                    callback.selectedEvents(mSelectedResponsepojo, userIDList);
                break;
            }

            // Restores the full list directly, as hiding the search bar does not change its text.
            case R.id.imgTagFriendsClose:
                linearSearch.setVisibility(View.GONE);
                linearHeader.setVisibility(View.VISIBLE);
                arrayUserName.clear();
                arrayUserName.addAll(copyArrayUsername);
                txtNoFriendsFound.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                mHashTaggedFilterAdapter.notifyDataSetChanged();
                CommonUtils.hideSoftKeyboard(mActivity);
                break;

            case R.id.imgTagFriendsSearch:
                linearSearch.setVisibility(View.VISIBLE);
                linearHeader.setVisibility(View.GONE);
                // Clearing the text runs the watcher with empty input, which refills the list from
                // the full copy.
                etSearchPeopleTaggedFilter.setText("");
                etSearchPeopleTaggedFilter.requestFocus();
                CommonUtils.showSoftKeyboard(((Activity) mContext));
                break;

        }
    }

    /**
     * Case-insensitive substring match on event names, also switching between the list and the
     * no-results message; it returns the shared tempArrayList.
     */
    private ArrayList<ActiveAndPasteventListModel.DataBean.EventBean> filter(ArrayList<ActiveAndPasteventListModel.DataBean.EventBean> models, String query) {
        String lowerCaseQuery = query.toLowerCase();
        Log.i(TAG, "whiteSpaceFilter: query >> " + lowerCaseQuery);


        tempArrayList.clear();
        String eventName;
        for (ActiveAndPasteventListModel.DataBean.EventBean model : models) {
            // Names are decoded before matching; if decoding throws, the raw name is matched
            // instead.
            try {
                eventName = model.getEvent_name();
                eventName = CommonUtils.decodeString(eventName).toLowerCase(); //Decode string.
            } catch (Exception e) {
                eventName = model.getEvent_name().toLowerCase();
                e.printStackTrace();
            }


            if (eventName.contains(lowerCaseQuery)) {
                tempArrayList.add(model);
            }
        }


        // With no match the list is hidden and the no-results text shown, and the reverse
        // otherwise.
        if (tempArrayList.size() == 0) {
            txtNoFriendsFound.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            txtNoFriendsFound.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        Log.i(TAG, "whiteSpaceFilter: TempArraysize >> " + tempArrayList.size());

        return tempArrayList;
    }

    /**
     * Shows a progress dialog, then posts the action name, the stored user id and the page index
     * as request bodies; enqueue sends it asynchronously and Retrofit on Android delivers the
     * callbacks on the main thread.
     */
    private void callWebServiceActiveAndPastEventList(final String next_page_index) {
        Logger.debugD("callWebServiceFriendsList() called");
        pDialog = new RippleProgressDialog(mContext);
        pDialog.show();

        ApiInterface mApiService = ApiClient.getClientWithHeader(mContext).create(ApiInterface.class);
        Call<ActiveAndPasteventListModel> mCall = mApiService.getActiveAndPasteventList("list-of-active-and-past-event", ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())), ApiClient.toRequestBody(String.valueOf(next_page_index)));
        mCall.enqueue(new Callback<ActiveAndPasteventListModel>() {
            @Override
            public void onResponse(Call<ActiveAndPasteventListModel> call, Response<ActiveAndPasteventListModel> response) {
                // Reset before any check, so paging can resume even when the body is null or the
                // status is an error.
                loading = true;
                if (pDialog != null)
                    pDialog.dismiss();
                if (response.body() != null) {
                    mActiveAndPasteventListModel = response.body();
                    // Status 1 carries data, -2 and -1 force a logout, and other codes change
                    // nothing.
                    if (mActiveAndPasteventListModel.getSuccess() == 1) {
                        if (mActiveAndPasteventListModel.getData().size() > 0) {
                            Logger.debugI(TAG, "response is Not null : ");

                            if (mActiveAndPasteventListModel.getData().size() > 0) {
                                // The first page replaces both lists with the events of the first
                                // data entry, and each later page is appended to them.
                                if (String.valueOf(0).equals(next_page_index)) {
                                    copyArrayUsername.clear();
                                    arrayUserName.clear();
                                }
                                copyArrayUsername.addAll(mActiveAndPasteventListModel.getData().get(0).getEvent());
                                arrayUserName.addAll(mActiveAndPasteventListModel.getData().get(0).getEvent());
                                // When the server reports no next page, totalPages is lowered by
                                // one: a single-page result with total_pages 1 gives totalPages 0,
                                // so current_page 0 < 0 fails and no further page is requested.
                                totalPages = mActiveAndPasteventListModel.getData().get(0).getTotal_pages();
                                if (mActiveAndPasteventListModel.getData().get(0).getIs_next_page().equals("TRUE")) {

                                    current_page = mActiveAndPasteventListModel.getData().get(0).getNext_page_index();
                                } else {

                                    totalPages = totalPages - 1;
                                }

                                mHashTaggedFilterAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Logger.debugI(TAG, "response is null : ");
                            // A success with an empty data array counts as no results.
                            txtNoFriendsFound.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else if (mActiveAndPasteventListModel.getSuccess() == -2) {
                        CommonUtils.forceLogout((mActivity));
                    } else if (mActiveAndPasteventListModel.getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    }

                }
            }

            // Clears the loading flag so a later scroll can retry; the user gets no message.
            @Override
            public void onFailure(Call<ActiveAndPasteventListModel> call, Throwable t) {
                loading = true;
                if (pDialog != null)
                    pDialog.dismiss();
                Logger.debugI(TAG, "onFailure Called : ");
                t.printStackTrace();
            }
        });
    }
    //      hide keyboard.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a touch down outside the focused field's on-screen rectangle, focus is cleared and
        // the keyboard hidden; the cursor stays visible only for touches inside. Raw screen
        // coordinates are compared with the global visible rect, and the event then goes on to
        // normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                EditText editText = (EditText) v;
                Rect outRect = new Rect();
                editText.getGlobalVisibleRect(outRect);
                Boolean isKeyBoard = !outRect.contains((int) event.getRawX(), (int) event.getRawY());
                System.out.print("Is Keyboard? " + isKeyBoard);

                if (isKeyBoard) {
                    System.out.print("Entro al IF");
                    editText.clearFocus();
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                editText.setCursorVisible(!isKeyBoard);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
