/*
 * Shows the user's own posts, or another user's, in a two-column grid, with tabs for post type and
 * a collapsible filter panel for date range, tagged people, tagged events and post owners. Every
 * load goes through getAllPostFromWebService. For an unfiltered first page of one's own posts it
 * first shows a response cached per tab, and it then always sends a request whose reply
 * setPostData merges into arrayAllPostModel, the list the adapter displays. Picked dates, people
 * and events wait in pending fields until Apply copies them to the applied "ToFilter" fields. The
 * scroll listener, pull-to-refresh, tab clicks, Apply and activity results all lead into that same
 * fetch, and current_page, totalPages and loading together decide when scrolling may request
 * another page.
 */
package com.cybetix.android.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cybetix.android.ActivityDialog.HashTaggedFilterActivityDialog;
import com.cybetix.android.ActivityDialog.PeopleTaggedFilterActivityDialog;
import com.cybetix.android.Adapter.AllPostAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.HashTaggedFilterCallBack;
import com.cybetix.android.Interface.PeopleTaggedFilterCallBack;
import com.cybetix.android.Model.ActiveAndPasteventListModel;
import com.cybetix.android.Model.FriendListModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.ResponseDataUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.kotlinDataModel.AllPost;
import com.cybetix.android.kotlinDataModel.AllPostResponseKotlin;
import com.cybetix.android.kotlinDataModel.UserData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is itself the click, date-set and refresh listener, so onClick, onDateSet and
 * onRefresh below receive the events of every view registered with this in initialization; the
 * four post-type tabs use their own listeners instead.
 */
public class AllPostActivity extends ParentAppCompatActivity implements View.OnClickListener, com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "AllPostActivity";
    /**
     * Post type sent to the server and used to choose the cache file. The tab listeners set it to
     * "all", "image", "video" or "text"; the cache switches also accept "multiclip", which shares
     * the video cache file.
     */
    public String selectedTab = "all";
    public String flag = "";
    ImageView imgBackHeaderAllPost, imgExpandFilterInPost;
    LinearLayout linearDateFilterAllPost;
    /**
     * Tells onDateSet which field the open picker edits. The start and end date clicks set it
     * while opening their picker, before any date can come back.
     */
    boolean isStartDateClicked = true;
    /**
     * Backing list handed to AllPostAdapter, so it is only ever changed in place and followed by
     * notifyDataSetChanged. The first page adds its response groups whole, and each later page
     * appends its posts to the first group's posts list instead of adding entries.
     */
    ArrayList<AllPost> arrayAllPostModel = new ArrayList<>();
    /**
     * Counts read from the grid manager during a downward scroll. A page is requested once
     * visibleItemCount plus the first visible position reaches totalItemCount; e.g. 6 visible
     * children starting at position 14 of 20 items gives 20 >= 20.
     */
    int totalItemCount = 1, visibleItemCount;
    int firstVisiblesItems = 0;
    /**
     * Upper bound for current_page in the pagination check. It is taken from total_pages of each
     * non-empty response and lowered by one when that response reports no next page.
     */
    int totalPages = 1;
    /**
     * Dates picked but not yet applied. Values arriving as extras are converted to the display
     * format, while onDateSet writes day-month-year with dashes and no padding. Apply copies them
     * to the ToFilter fields.
     */
    String strStartDate = "";
    String strEndDate = "";
    /**
     * Null until a start date is picked or the start picker is first opened, so the end picker
     * gets a minimum date only once a start exists.
     */
    Calendar mStartDate = null;
    /**
     * Starts at the current moment and is the start picker's maximum; onDateSet changes this same
     * instance in place when an end date is picked.
     */
    Calendar mEndDate = Calendar.getInstance();
    RecyclerView mRecyclerViewAllPost;
    /**
     * Last parsed response, from the cache file or the server. setPostData reads its data, and
     * onActivityResult refills the list from it when the list is empty.
     */
    AllPostResponseKotlin mAllPostModel;
    Dialog mDialog;
    /**
     * The grid manager that ends up installed on the RecyclerView. The scroll listener reads
     * positions and counts from it, so it must be the manager set last.
     */
    GridLayoutManager linearLayoutManager;
    RelativeLayout relativeFilterExpandAllPost, relativeStartDateAllPost, relativeEndDateAllPost, relativeFilterInPostAllPost, relativeParentAllPost, relativeHashTagFilterAllPost, relativePeopleTagFilterAllPost, relativeOwnerTagFilterAllPost;
    /**
     * Profile whose posts are requested, from the otherUserId extra (0 when absent). Every fetch
     * copies it into Constant.otherUserId before sending.
     */
    private int otherUserId = 0;
    /**
     * Date range actually sent with every fetch. It changes only in initialization and when Apply
     * is pressed, so picking a date alone does not alter what loads.
     */
    String strStartDateToFilter = "";
    String strEndDateToFilter = "";
    /**
     * Page index the next scroll-triggered fetch asks for. It is set from next_page_index when a
     * response says another page exists and is otherwise left unchanged.
     */
    private int current_page = 0;
    /**
     * True while scrolling may start another page request. It is cleared just before a paginated
     * fetch and set again in both onResponse and onFailure, so scrolling keeps at most one page
     * request outstanding.
     */
    private boolean loading = true;
    /**
     * Set by onRefresh for a pull-to-refresh. While it is set it blocks pagination and skips the
     * cache, and it makes onResponse clear the list; onResponse, onFailure and setPostData reset
     * it.
     */
    private boolean isPullToRefresh = false;
    /**
     * Pending tagged-people IDs from the friend picker. They are also passed back to that picker
     * to preselect users, and Apply copies them to strTaggedFrinedsIDToFilter.
     */
    private String strTaggedFrinedsID = "";
    /**
     * Request codes for SelectFriendsActivity, matched in onActivityResult to tell a people-filter
     * result from an owner-filter result.
     */
    private final int PEOPLE_TAGGED_FILTER = 2020;
    private final int OWNER_TAGGED_FILTER = 2021;
    /**
     * Applied tagged-people IDs sent with every fetch; only Apply changes them.
     */
    private String strTaggedFrinedsIDToFilter = "";
    /**
     * Pending tagged-event IDs set by the hash-tag dialog callback, emptied when the dialog
     * returns no events.
     */
    private String strTaggedEventsID = "";
    /**
     * Owner IDs from the owner picker. No separate applied copy exists, so every fetch after a
     * pick sends the new value, whether or not Apply was pressed.
     */
    private String strOwnerID = "";
    /**
     * Applied tagged-event IDs sent with every fetch; only Apply changes them.
     */
    private String strTaggedEventsIDToFilter = "";
    private SwipeRefreshLayout swipeRefreshLayoutAllPost;
    /**
     * Both hold this activity. They are assigned at the start of initialization, so nothing may
     * use them before it runs.
     */
    private Context mContext;
    private Activity mActivity;
    /*****************************
     * Variables related to the App
     *****************************/
    private TextView txtStartDateAllPost, txtEndDateAllPost, txtAllAllPost,
            txtPicturesAllPost, txtVideosAllPost, txtStatusAllPost, txtFilterInPost, txtPeopleTaggedFilterAllPost, txtHashTaggedFilterAllPost, txtOwnerTaggedFilterAllPost, txtNoPostFoundAllPost;
    /**
     * View for different options in All post section
     */
    private View viewAllAllPost, viewPicturesAllPost, viewVideosAllPost, viewStatusAllPost;

    /**
     * Supplies the user ID, auth token and theme ID read during fetches and tab clicks.
     */
    SharedPreferenceClass mSharedPreferenceClass;

    private AllPostAdapter mAllPostAdapter;

    /*****************************
     * Variables related to the logical stuff in the Application.
     *****************************/
    private PeopleTaggedFilterActivityDialog mPeopleTaggedFilterActivityDialog;
    /**
     * Like the people dialog, it is built once without a callback in initialization and rebuilt in
     * onCreate. The owner and people filter clicks open SelectFriendsActivity rather than these
     * dialogs.
     */
    private PeopleTaggedFilterActivityDialog mPeopleOwnerFilterActivityDialog;
    /**
     * Shown by the hash-tag filter click; its onCreate callback reports the chosen events.
     */
    private HashTaggedFilterActivityDialog mHashTaggedFilterActivityDialog;
    /**
     * Apply button; its click copies pending filters to the applied fields and reloads from page
     * 0.
     */
    private Button btnApplyFilterAllPost;
    /*****************************
     * Checker variable
     * *****************************/
    private boolean showDateFilter = true;
    /**
     * Category ID sent unchanged in every request, from the intSelectedCategoryID extra (0 when
     * absent).
     */
    private int intSelectedCategoryID = 0;
    /**
     * Value of the "date" extra, sent unchanged as its own request field.
     */
    private String strDate = "";
    /**
     * True when a cached first page was shown for the current non-refresh fetch, which suppresses
     * the progress dialog. The pull-to-refresh branch does not reset it, so a refresh sees the
     * value left by the previous call.
     */
    private boolean isAllPostDataAvailable = false;
    /**
     * From the isOtherUserProfile extra. When true, the per-tab cache is neither read nor written.
     */
    private boolean isOtherUserProfile = false;

    /**
     * Blocking progress dialog shown while a request runs with no cached page on screen.
     */
    RippleProgressDialog mRippleProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allpost);
        // Clears the shared value before initialization starts the first fetch, which sets it
        // again to otherUserId.
        Constant.otherUserId = 0;
        // Reads the extras, binds the views and starts the first fetch. It must run before the tab
        // listeners and the scroll listener below, which use the bound views.
        initialization();
        // Attaches the four post-type tab listeners.
        selectPostTypeCategoryItems();

        // Replaces the dialogs built in initialization with ones that carry callbacks. Both people
        // callbacks are empty, so people and owner selections reach this screen only through
        // onActivityResult.
        mPeopleTaggedFilterActivityDialog = new PeopleTaggedFilterActivityDialog(mContext, "Tag Friends", new PeopleTaggedFilterCallBack() {
            @Override
            public void selectedUser(ArrayList<FriendListModel.DataEntity> users, String userID) {
            }

        });
        mPeopleOwnerFilterActivityDialog = new PeopleTaggedFilterActivityDialog(mContext, "Owner", new PeopleTaggedFilterCallBack() {
            @Override
            public void selectedUser(ArrayList<FriendListModel.DataEntity> users, String userID) {
            }

        });

        // The hash-tag callback updates the label and the pending event IDs; the server sees them
        // only after Apply.
        mHashTaggedFilterActivityDialog = new HashTaggedFilterActivityDialog(mContext, new HashTaggedFilterCallBack() {
            @Override
            public void selectedEvents(ArrayList<ActiveAndPasteventListModel.DataBean.EventBean> eventName, String eventId) {
                setFilteredEventName(eventName);
                // An empty selection clears the pending IDs, so a later Apply removes the event
                // filter.
                if (eventName.size() > 0)
                    strTaggedEventsID = eventId;
                else
                    strTaggedEventsID = "";
            }
        });

        /**
         * Event performed when we scroll the screen
         */
        mRecyclerViewAllPost.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The tab labels are disabled while the list is dragged or settling and enabled
                // again when it comes to rest, so the tab cannot change mid-scroll.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        txtStatusAllPost.setEnabled(true);
                        txtPicturesAllPost.setEnabled(true);
                        txtVideosAllPost.setEnabled(true);
                        txtAllAllPost.setEnabled(true);
                        Log.i(TAG, "onScrollStateChanged: SCROLL_STATE_IDLE");
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.i(TAG, "onScrollStateChanged: SCROLL_STATE_DRAGGING");
                        txtStatusAllPost.setEnabled(false);
                        txtPicturesAllPost.setEnabled(false);
                        txtVideosAllPost.setEnabled(false);
                        txtAllAllPost.setEnabled(false);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        txtStatusAllPost.setEnabled(false);
                        txtPicturesAllPost.setEnabled(false);
                        txtVideosAllPost.setEnabled(false);
                        txtAllAllPost.setEnabled(false);
                        Log.i(TAG, "onScrollStateChanged: SCROLL_STATE_SETTLING");
                        break;
                    default:
                        Log.i(TAG, "onScrollStateChanged: Default");
                        break;
                }
                // Any scroll state change, idle included, hides an open filter panel at once,
                // without the slide animation.
                if (relativeFilterExpandAllPost.getVisibility() == View.VISIBLE) {
                    relativeFilterExpandAllPost.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Recorded on every scroll in either direction, although only downward scrolls use
                // it.
                firstVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                Log.i(TAG, "onScrolled: firstVisiblesItems  " + firstVisiblesItems);
                // Upward or sideways scrolls never trigger pagination.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    // A running pull-to-refresh and an outstanding page request both block
                    // pagination.
                    if (!isPullToRefresh) {
                        if (loading) {
                            // Example: 4 visible items from position 16 of 20 gives 20 >= 20; with
                            // current_page 1 and totalPages 3, page 1 is requested with the
                            // applied filters.
                            if ((visibleItemCount + firstVisiblesItems) >= totalItemCount && current_page < totalPages) {
                                if (CommonUtils.isNetworkAvailable(mActivity)) {
                                    // Cleared before the call so that further scroll events do not
                                    // request the same page again; onResponse or onFailure sets it
                                    // back.
                                    loading = false;
                                    //Do pagination.. i.e. fetch new data
                                    getAllPostFromWebService(String.valueOf(current_page), selectedTab, "" + strStartDateToFilter, "" + strEndDateToFilter, "" + strTaggedFrinedsIDToFilter, strTaggedEventsIDToFilter, strOwnerID);
                                } else {
                                    // Offline, this toast can repeat on each downward scroll event
                                    // at the end of the list.
                                    noInternetConnection();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public void setFilteredName(ArrayList<UserData> arraySelectedFriendsName) {
        // Builds the tagged-people label from first names. None gives the default text, one gives
        // that name, and two are joined by "and". Exactly three gives "A, B and 1 other", and more
        // count the rest, so five users read "A, B and 3 others". A null list throws on size().
        switch (arraySelectedFriendsName.size()) {
            case 0:
                txtPeopleTaggedFilterAllPost.setText("" + getResources().getString(R.string.People_Tagged_Filter));
                break;
            case 1:
                txtPeopleTaggedFilterAllPost.setText("" + arraySelectedFriendsName.get(0).getUser_firstname());
                break;
            case 2:
                txtPeopleTaggedFilterAllPost.setText(arraySelectedFriendsName.get(0).getUser_firstname() + " and " + arraySelectedFriendsName.get(1).getUser_firstname());
                break;
            case 3:
                txtPeopleTaggedFilterAllPost.setText(arraySelectedFriendsName.get(0).getUser_firstname() + ", " + arraySelectedFriendsName.get(1).getUser_firstname() + " and 1 other");
                break;
            default:
                txtPeopleTaggedFilterAllPost.setText(arraySelectedFriendsName.get(0).getUser_firstname() + ", " + arraySelectedFriendsName.get(1).getUser_firstname() + " and " + (arraySelectedFriendsName.size() - 2) + " others");
                break;
        }



    }

    public void setOwnerFilteredName(ArrayList<UserData> arraySelectedFriendsName) {
        // Same labelling rule as setFilteredName, applied to the owner label with its own default
        // text.
        switch (arraySelectedFriendsName.size()) {
            case 0:
                txtOwnerTaggedFilterAllPost.setText("" + getResources().getString(R.string.owner_Tagged_Filter));
                break;
            case 1:
                txtOwnerTaggedFilterAllPost.setText("" + arraySelectedFriendsName.get(0).getUser_firstname());
                break;
            case 2:
                txtOwnerTaggedFilterAllPost.setText(arraySelectedFriendsName.get(0).getUser_firstname() + " and " + arraySelectedFriendsName.get(1).getUser_firstname());
                break;
            case 3:
                txtOwnerTaggedFilterAllPost.setText(arraySelectedFriendsName.get(0).getUser_firstname() + ", " + arraySelectedFriendsName.get(1).getUser_firstname() + " and 1 other");
                break;
            default:
                txtOwnerTaggedFilterAllPost.setText(arraySelectedFriendsName.get(0).getUser_firstname() + ", " + arraySelectedFriendsName.get(1).getUser_firstname() + " and " + (arraySelectedFriendsName.size() - 2) + " others");
                break;
        }
    }

    public void setFilteredEventName(ArrayList<ActiveAndPasteventListModel.DataBean.EventBean> eventName) {
        String event_1, event_2;
        // Same labelling rule for events. Each shown name goes through CommonUtils.decodeString,
        // and when decoding throws the raw event name is used and the trace printed.
        switch (eventName.size()) {
            case 0:
                txtHashTaggedFilterAllPost.setText("" + getResources().getString(R.string.Hash_Tagged_Filter));
                break;
            case 1:
                // If decoding throws, the raw name is used so the label is still set.
                try {
                    event_1 = CommonUtils.decodeString(eventName.get(0).getEvent_name());

                } catch (Exception ex) {
                    event_1 = eventName.get(0).getEvent_name();
                    ex.printStackTrace();
                }
                txtHashTaggedFilterAllPost.setText("" + event_1);
                break;
            case 2:
                try {
                    // Each of the two shown names falls back to its raw form on its own, so one
                    // failing name does not affect the other.
                    event_1 = CommonUtils.decodeString(eventName.get(0).getEvent_name());
                } catch (Exception ex) {
                    event_1 = eventName.get(0).getEvent_name();
                    ex.printStackTrace();
                }
                try {
                    event_2 = CommonUtils.decodeString(eventName.get(1).getEvent_name());
                } catch (Exception ex) {
                    event_2 = eventName.get(1).getEvent_name();
                    ex.printStackTrace();
                }
                txtHashTaggedFilterAllPost.setText(event_1 + " and " + event_2);
                break;
            case 3:
                try {
                    event_1 = CommonUtils.decodeString(eventName.get(0).getEvent_name());
                } catch (Exception ex) {
                    event_1 = eventName.get(0).getEvent_name();
                    ex.printStackTrace();
                }
                try {
                    event_2 = CommonUtils.decodeString(eventName.get(1).getEvent_name());
                } catch (Exception ex) {
                    event_2 = eventName.get(1).getEvent_name();
                    ex.printStackTrace();
                }
                // Exactly three events use the singular "1 other".
                txtHashTaggedFilterAllPost.setText(event_1 + ", " + event_2 + " and 1 other");
                break;
            default:
                try {
                    event_1 = CommonUtils.decodeString(eventName.get(0).getEvent_name());
                } catch (Exception ex) {
                    event_1 = eventName.get(0).getEvent_name();
                    ex.printStackTrace();
                }
                try {
                    event_2 = CommonUtils.decodeString(eventName.get(1).getEvent_name());
                } catch (Exception ex) {
                    event_2 = eventName.get(1).getEvent_name();
                    ex.printStackTrace();
                }
                // The count excludes the two shown names; six events read "X, Y and 4 others".
                txtHashTaggedFilterAllPost.setText(event_1 + ", " + event_2 + " and " + (eventName.size() - 2) + " others");
                break;
        }
    }


    /**
     * Initialize the variables
     */
    public void initialization() {

        // The context and activity fields are assigned first because the dialogs, the preference
        // helper and the progress dialog created next are given them.
        mContext = this;
        mActivity = this;
        // onCreate later replaces these three dialogs with instances that carry callbacks.
        mPeopleTaggedFilterActivityDialog = new PeopleTaggedFilterActivityDialog(mContext);
        mPeopleOwnerFilterActivityDialog = new PeopleTaggedFilterActivityDialog(mContext);
        mHashTaggedFilterActivityDialog = new HashTaggedFilterActivityDialog(mContext, mActivity);
        mSharedPreferenceClass = new SharedPreferenceClass(mActivity);

        mRippleProgressDialog = new RippleProgressDialog(mContext);

        Intent intent = getIntent();

        // Absent extras give 0 or false for the primitive reads and null for the string reads.
        otherUserId = intent.getIntExtra("otherUserId", 0);
        strStartDate = intent.getStringExtra("strStartDate");
        strEndDate = intent.getStringExtra("strEndDate");
        strDate = intent.getStringExtra("date");
        intSelectedCategoryID = intent.getIntExtra("intSelectedCategoryID", 0);
        isOtherUserProfile = intent.getBooleanExtra("isOtherUserProfile", false);
        Log.i(TAG, "initialization: intSelectedCategoryID  " + intSelectedCategoryID);
        showDateFilter = intent.getBooleanExtra("showDateFilter", true);

        // An incoming start date also seeds the applied range, so the first fetch is already
        // limited. The applied start takes the converted value, and the applied end takes the end
        // date as it arrived, since it is copied before its own conversion below.
        if (!strStartDate.equals("")) {
            // convert the start date to the display format
            strStartDate = CommonUtils.changeDateFormat(strStartDate, Constant.inputDateFromMeTab, Constant.outPutDateFromMeTab);
            strStartDateToFilter = strStartDate;
            strEndDateToFilter = strEndDate;
        }
        // The end date is converted only for the pending field; the applied copy set above is not
        // touched here.
        if (!strEndDate.equals("")) {
            // convert the end date to the display format
            strEndDate = CommonUtils.changeDateFormat(strEndDate, Constant.inputDateFromMeTab, Constant.outPutDateFromMeTab);
        }

        Log.e("StartDateIntent--", strStartDate);

        viewAllAllPost = findViewById(R.id.viewAllAllPost);
        viewPicturesAllPost = findViewById(R.id.viewPicturesAllPost);
        viewVideosAllPost = findViewById(R.id.viewVideosAllPost);
        viewStatusAllPost = findViewById(R.id.viewStatusAllPost);

        txtStartDateAllPost = findViewById(R.id.txtStartDateAllPost);
        txtEndDateAllPost = findViewById(R.id.txtEndDateAllPost);
        txtAllAllPost = findViewById(R.id.txtAllAllPost);
        txtPicturesAllPost = findViewById(R.id.txtPicturesAllPost);
        txtVideosAllPost = findViewById(R.id.txtVideosAllPost);
        txtStatusAllPost = findViewById(R.id.txtStatusAllPost);
        txtFilterInPost = findViewById(R.id.txtFilterInPost);
        txtPeopleTaggedFilterAllPost = findViewById(R.id.txtPeopleTaggedFilterAllPost);
        txtOwnerTaggedFilterAllPost = findViewById(R.id.txtOwnerTaggedFilterAllPost);
        txtHashTaggedFilterAllPost = findViewById(R.id.txtHashTaggedFilterAllPost);

        txtNoPostFoundAllPost = findViewById(R.id.txtNoPostFoundAllPost);

        btnApplyFilterAllPost = findViewById(R.id.btnApplyFilterAllPost);

        imgBackHeaderAllPost = findViewById(R.id.imgBackHeaderAllPost);
        imgExpandFilterInPost = findViewById(R.id.imgExpandFilterInPost);
        linearDateFilterAllPost = findViewById(R.id.linearDateFilterAllPost);

        relativeHashTagFilterAllPost = findViewById(R.id.relativeHashTagFilterAllPost);
        relativePeopleTagFilterAllPost = findViewById(R.id.relativePeopleTagFilterAllPost);
        relativeFilterExpandAllPost = findViewById(R.id.relativeFilterExpandAllPost);
        relativeStartDateAllPost = findViewById(R.id.relativeStartDateAllPost);
        relativeEndDateAllPost = findViewById(R.id.relativeEndDateAllPost);
        relativeFilterInPostAllPost = findViewById(R.id.relativeFilterInPostAllPost);
        relativeParentAllPost = findViewById(R.id.relativeParentAllPost);

        relativeOwnerTagFilterAllPost = findViewById(R.id.relativeOwnerTagFilterAllPost);

        swipeRefreshLayoutAllPost = findViewById(R.id.swipeRefreshLayoutAllpost);

        mRecyclerViewAllPost = findViewById(R.id.recyclerViewAllPost);

        // The RecyclerView uses two spans per row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);

        mRecyclerViewAllPost.setLayoutManager(manager);
        mRecyclerViewAllPost.setItemAnimator(new DefaultItemAnimator());
        // The adapter keeps a reference to arrayAllPostModel, which is why the code clears and
        // fills that list and never reassigns it.
        mAllPostAdapter = new AllPostAdapter(mActivity, arrayAllPostModel);
        mAllPostAdapter = new AllPostAdapter(mActivity, arrayAllPostModel);
        mRecyclerViewAllPost.setAdapter(mAllPostAdapter);

        // This is the manager the scroll listener queries, so it has to be installed after the
        // first one.
        linearLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerViewAllPost.setLayoutManager(linearLayoutManager);
        // hide the filter layout on initialisation
        relativeFilterExpandAllPost.setVisibility(View.GONE);


        // The date filter row is shown unless the showDateFilter extra is false.
        if (showDateFilter) {
            linearDateFilterAllPost.setVisibility(View.VISIBLE);
        } else {
            linearDateFilterAllPost.setVisibility(View.GONE);
        }

        // Registers this activity as click listener for the filter controls and the back button;
        // onClick tells them apart by view ID.
        swipeRefreshLayoutAllPost.setOnRefreshListener(this);
        relativeStartDateAllPost.setOnClickListener(this);
        relativeEndDateAllPost.setOnClickListener(this);
        relativeFilterInPostAllPost.setOnClickListener(this);
        relativePeopleTagFilterAllPost.setOnClickListener(this);
        relativeHashTagFilterAllPost.setOnClickListener(this);
        imgBackHeaderAllPost.setOnClickListener(this);
        btnApplyFilterAllPost.setOnClickListener(this);
        relativeOwnerTagFilterAllPost.setOnClickListener(this);

        // First load: page 0 of the current tab with any filters the extras set. It is sent even
        // offline, so the request's failure snackbar and the toast below can both appear.
        isPullToRefresh = false;
        getAllPostFromWebService(String.valueOf(0), selectedTab, "" + strStartDateToFilter, "" + strEndDateToFilter, "" + strTaggedFrinedsIDToFilter, strTaggedEventsIDToFilter, strOwnerID);

        if (!CommonUtils.isNetworkAvailable(mActivity)) {
            noInternetConnection();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for request code 101 refreshes the list, whatever the
        // resultCode. The extras read here are only logged.
        if (requestCode == 101) {
            try {
                // With a null data Intent this read throws NullPointerException, which goes to the
                // catch below and reloads page 0.
                int position = data.getIntExtra("Position", 0);

                String LikeByMe = data.getStringExtra("LikeByMe");

                String TotalLike = data.getStringExtra("TotalComments");

                String mDataBean = data.getStringExtra("DataBean");

                boolean isPostDelete = data.getBooleanExtra("DeletePost", false);

                AllPost allPost = new Gson().fromJson(mDataBean, AllPost.class);

                Logger.debugE("ActivityResult-->Position", "" + position);
                Logger.debugE("ActivityResult-->LikeByMe", "" + LikeByMe);
                Logger.debugE("ActivityResult-->TotalComments", "" + TotalLike);
                Logger.debugE("ActivityResult-->DeletePost", "" + isPostDelete);

                // Refills from the last response only if the list is empty. A null mAllPostModel
                // at this point also goes to the catch.
                if (arrayAllPostModel.isEmpty()) {
                    arrayAllPostModel.addAll(mAllPostModel.getData());
                }
                // The list is redrawn even when it was not refilled.
                mAllPostAdapter.notifyDataSetChanged();

            } catch (NullPointerException np) {
                // Recovery path: drop the current posts and fetch page 0 again with the applied
                // filters and owner IDs.
                arrayAllPostModel.clear();
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    getAllPostFromWebService(String.valueOf(0), selectedTab, "" + strStartDateToFilter, "" + strEndDateToFilter, "" + strTaggedFrinedsIDToFilter, strTaggedEventsIDToFilter, strOwnerID);
                } else {
                    noInternetConnection();
                }

            }
        } else if (resultCode == RESULT_OK && requestCode == PEOPLE_TAGGED_FILTER) {
            if (data != null) {
                ArrayList<UserData> arraySelectedFriendsName = new ArrayList<>();
                // The picker returns the chosen users as a JSON array, which is parsed into a list
                // of UserData to build the label.
                String strSelectedFriendName = data.getStringExtra("arraySelectedUsername");
                Gson gson = new Gson();
                arraySelectedFriendsName = gson.fromJson(strSelectedFriendName, new TypeToken<List<UserData>>() {
                }.getType());

                // Stored as pending; the people filter reaches the server only after Apply copies
                // it.
                strTaggedFrinedsID = data.getStringExtra("selectedUserId");

                // If the JSON extra is missing, Gson returns null and setFilteredName throws on
                // it.
                setFilteredName(arraySelectedFriendsName);
            }
        } else if (resultCode == RESULT_OK && requestCode == OWNER_TAGGED_FILTER) {
            if (data != null) {
                ArrayList<UserData> arraySelectedFriendsName = new ArrayList<>();
                String strSelectedFriendName = data.getStringExtra("arraySelectedUsername");
                Gson gson = new Gson();
                arraySelectedFriendsName = gson.fromJson(strSelectedFriendName, new TypeToken<List<UserData>>() {
                }.getType());

                // Takes effect on the next fetch of any kind, because strOwnerID is sent directly
                // rather than through an applied copy.
                strOwnerID = data.getStringExtra("selectedUserId");

                setOwnerFilteredName(arraySelectedFriendsName);
            }
        }
    }

    /**
     * Shows the message for a missing internet connection
     */
    private void noInternetConnection() {
        // Short toast shown when no connection is available.
        Toast.makeText(mContext, getString(R.string.internetNotAvailable), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        // Current moment, used as the end picker's upper limit so that no future end date can be
        // chosen.
        Calendar mCurrentDatePaused = Calendar.getInstance();
        switch (view.getId()) {
            case R.id.relativeStartDateAllPost:
                // The start picker opens on the previously chosen start, or on today the first
                // time.
                if (mStartDate == null) {
                    mStartDate = Calendar.getInstance();
                }
                DatePickerDialog mStartDatePickerDialog = DatePickerDialog.newInstance(AllPostActivity.this, mStartDate.get(Calendar.YEAR), mStartDate.get(Calendar.MONTH), mStartDate.get(Calendar.DAY_OF_MONTH));
                // Capped at mEndDate, so a start after the chosen end cannot be picked.
                mStartDatePickerDialog.setMaxDate(mEndDate);
                mStartDatePickerDialog.setThemeDark(true);
                mStartDatePickerDialog.setAccentColor(getResources().getColor(R.color.darkToolbar));
                mStartDatePickerDialog.show(getFragmentManager(), "Datepickerdialog");
                isStartDateClicked = true;
                break;

            case R.id.relativeEndDateAllPost:
                // The end picker opens on the last chosen end date, or on the day the screen was
                // created.
                DatePickerDialog mEndDatePickerDialog = DatePickerDialog.newInstance(AllPostActivity.this, mEndDate.get(Calendar.YEAR), mEndDate.get(Calendar.MONTH), mEndDate.get(Calendar.DAY_OF_MONTH));
                if (mStartDate != null) {
                    // The end picker's lower limit is set only once a start exists.
                    mEndDatePickerDialog.setMinDate(mStartDate);
                }
                mEndDatePickerDialog.setThemeDark(true);
                mEndDatePickerDialog.setMaxDate(mCurrentDatePaused);
                mEndDatePickerDialog.setAccentColor(getResources().getColor(R.color.darkToolbar));
                mEndDatePickerDialog.show(getFragmentManager(), "Datepickerdialog");
                isStartDateClicked = false;
                break;

            case R.id.relativeFilterInPostAllPost:
                Log.i(TAG, "onClickRetry: True");
                // Toggles the filter panel with a slide animation.
                animateFilterOption();
                break;


            case R.id.relativePeopleTagFilterAllPost:
                // Opens the friend picker with the pending people IDs preselected; the choice
                // comes back in onActivityResult under PEOPLE_TAGGED_FILTER.
                Intent mIntent = new Intent(mActivity, SelectFriendsActivity.class);
                mIntent.putExtra("message_already_added", "");
                mIntent.putExtra("SelectedUsersIds", strTaggedFrinedsID);
                mActivity.startActivityForResult(mIntent, PEOPLE_TAGGED_FILTER);
                break;


            case R.id.relativeOwnerTagFilterAllPost:
                // Same picker for owners, preselected with the current owner IDs; the result comes
                // back under OWNER_TAGGED_FILTER.
                Intent mIntentOwner = new Intent(mActivity, SelectFriendsActivity.class);
                mIntentOwner.putExtra("message_already_added", "");
                mIntentOwner.putExtra("SelectedUsersIds", strOwnerID);
                mActivity.startActivityForResult(mIntentOwner, OWNER_TAGGED_FILTER);
                break;


            case R.id.relativeHashTagFilterAllPost:
                // The dialog cannot be dismissed by back or by touching outside; its own controls
                // close it and report through the onCreate callback.
                mHashTaggedFilterActivityDialog.setCancelable(false);
                mHashTaggedFilterActivityDialog.show();
                mHashTaggedFilterActivityDialog.setCanceledOnTouchOutside(false);
                break;

            case R.id.imgBackHeaderAllPost:
                finish();
                break;

            case R.id.btnApplyFilterAllPost:
                // Apply copies every pending filter to its applied field, empties the list and
                // loads page 0. Offline, only the toast appears and the applied fields keep their
                // old values.
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    strStartDateToFilter = strStartDate;
                    strEndDateToFilter = strEndDate;
                    strTaggedFrinedsIDToFilter = strTaggedFrinedsID;
                    strTaggedEventsIDToFilter = strTaggedEventsID;

                    arrayAllPostModel.clear();
                    Log.i(TAG, "strTaggedEventsIDToFilter--->> " + strTaggedEventsIDToFilter);
                    Log.e("strOwnerID", "" + strOwnerID);
                    Logger.debugE("EndDate--->> " + strEndDate);
                    getAllPostFromWebService(String.valueOf(String.valueOf(0)), selectedTab, strStartDateToFilter, strEndDateToFilter, strTaggedFrinedsIDToFilter, strTaggedEventsIDToFilter, strOwnerID);
                } else {
                    noInternetConnection();
                }
                break;

        }
    }


    /**
     * Shows or hides the filter options with an animation
     */
    public void animateFilterOption() {
        // Visible panel: it slides up and is hidden only when the animation ends, so it stays on
        // screen while sliding; the arrow then turns down.
        if (relativeFilterExpandAllPost.getVisibility() == View.VISIBLE) {
            Log.i(TAG, "animation: visible condition satisfied");
            Animation slideUp = AnimationUtils.loadAnimation(mContext, R.anim.anim_bottom_to_top);
            relativeFilterExpandAllPost.startAnimation(slideUp);
            slideUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    relativeFilterExpandAllPost.setVisibility(View.GONE);
                    imgExpandFilterInPost.setImageResource(R.mipmap.icn_down_arrow_black);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


        } else {
            Log.i(TAG, "animation: oin else");
            // Hidden panel: it is made visible before the slide-down starts so that the animation
            // has something to draw, and the arrow turns up at once.
            relativeFilterExpandAllPost.setVisibility(View.VISIBLE);
            imgExpandFilterInPost.setImageResource(R.mipmap.icn_up_arrow_black);
            Animation slideUp = AnimationUtils.loadAnimation(mContext, R.anim.anim_top_to_bottom);
            relativeFilterExpandAllPost.startAnimation(slideUp);
            slideUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {


                }
            });

        }
    }

    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Picker months are zero-based, hence the +1; a day 5 in the first month gives "5/1/"
        // followed by the year.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        // Formatted Date:
        String inputFormatDate = "dd/MM/yyyy";
        // Converted only for display. The strings stored below keep the raw dashed form, and Apply
        // sends that form.
        String formattedDate = CommonUtils.convertDateFormat(date, inputFormatDate, "" + Constant.outPutDateFromMeTab);

        // The flag set by the last date click decides which side of the range this date fills.
        if (isStartDateClicked) {
            strStartDate = "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;

            txtStartDateAllPost.setText(formattedDate);
            // A fresh Calendar is created so the pickers' limits read the chosen day; it keeps the
            // current time of day.
            mStartDate = Calendar.getInstance();
            mStartDate.set(year, monthOfYear, dayOfMonth);
        } else {
            strEndDate = "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
            txtEndDateAllPost.setText(formattedDate);
            // mEndDate is changed in place; it is the same object the start picker uses as its
            // maximum.
            mEndDate.set(year, monthOfYear, dayOfMonth);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Registers this screen as the application's current activity each time it comes to the
        // front.
        MyApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 0 with the applied filters. Offline, only a toast appears,
        // and this method does not stop the swipe spinner.
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            isPullToRefresh = true;
            getAllPostFromWebService(String.valueOf(0), selectedTab, "" + strStartDateToFilter, "" + strEndDateToFilter, "" + strTaggedFrinedsIDToFilter, strTaggedEventsIDToFilter, strOwnerID);
        } else {
            noInternetConnection();
        }
    }

    /**
     * Get the all post data from server.
     *
     * @param pageIndex    i.e. next_page_index
     * @param selectedTab  i.e. value of select tab
     * @param startDate    i.e. start date of the filter
     * @param endDate      i.e. end date of the filter
     * @param taggedPeople i.e. ids of the tagged people
     * @param taggedEvents i.e. ids of the tagged events
     * @param strOwnerID   i.e. ids of the post owners
     */
    private void getAllPostFromWebService(String pageIndex, String selectedTab, String startDate, String endDate, String taggedPeople, String taggedEvents, String strOwnerID) {
        Log.i(AllPostActivity.TAG, "getGroupChatDataFromWebService: ");

        Log.i(TAG, "getAllPostFromWebService: STARTDATE  " + startDate);
        // A refresh shows the swipe spinner and skips the cache.
        if (isPullToRefresh) {
            swipeRefreshLayoutAllPost.setVisibility(View.VISIBLE);
            swipeRefreshLayoutAllPost.setRefreshing(true);
            swipeRefreshLayoutAllPost.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.actionBarDivider);
        } else {
            // The cache is used only for an unfiltered first page of one's own posts. Any filter,
            // a later page or another user's profile clears isAllPostDataAvailable, so the
            // progress dialog appears.
            if (startDate.isEmpty() && endDate.isEmpty() && taggedPeople.isEmpty() &&
                    taggedEvents.isEmpty() && strOwnerID.isEmpty() && Integer.parseInt(pageIndex) == 0 && !isOtherUserProfile) {
                String response = "";
                // Switches on the field rather than the parameter; every caller passes the field,
                // so the two always agree.
                switch (this.selectedTab) {
                    case "all":
                        response = ResponseDataUtils.getInstance(AllPostActivity.this).getResponseFromTextFile(Constant.ALL_POST_DATA);
                        break;

                    case "image":
                        response = ResponseDataUtils.getInstance(AllPostActivity.this).getResponseFromTextFile(Constant.POST_DATA_IMAGE);
                        break;
                    case "video":
                    case "multiclip":
                        response = ResponseDataUtils.getInstance(AllPostActivity.this).getResponseFromTextFile(Constant.POST_DATA_VIDEO);
                        break;

                    case "text":
                        response = ResponseDataUtils.getInstance(AllPostActivity.this).getResponseFromTextFile(Constant.POST_DATA_STATUS);
                        break;

                }

                // A cached response is shown at once. The request below still runs, and its page-0
                // reply clears and replaces what was shown.
                if (response != null && !response.isEmpty()) {
                    isAllPostDataAvailable = true;
                    mAllPostModel = new Gson().fromJson(response, AllPostResponseKotlin.class);

                    setPostData(pageIndex, startDate, endDate, taggedPeople, taggedEvents, strOwnerID);
                } else {
                    isAllPostDataAvailable = false;
                }
            } else {
                isAllPostDataAvailable = false;
            }
        }

        Logger.debugE("AuthToken", "" + mSharedPreferenceClass.getAuthToken());
        Logger.debugE("otherUserId", "" + otherUserId);
        Log.i(TAG, "getAllPostFromWebService: taggedPeople" + taggedPeople);
        Log.i(TAG, "getAllPostFromWebService: taggedEvents" + taggedEvents);
        Log.i(TAG, "getAllPostFromWebService: otherUserID >> " + otherUserId);

        // Published before the request so other code reading Constant.otherUserId sees the profile
        // being loaded.
        Constant.otherUserId = otherUserId;

        // The blocking dialog appears only when no cached page is on screen.
        if (!isAllPostDataAvailable)
            mRippleProgressDialog.show();

        // Multipart form fields are sent in the order the API method declares them. The last two
        // carry the device's time zone offset and its short name in force on the current date.
        ApiClient.getApiInterfaceWithHeader(mContext).getAllPost(
                "get-user-post",
                ApiClient.toRequestBody(String.valueOf(mSharedPreferenceClass.getUserID())),
                ApiClient.toRequestBody(String.valueOf(otherUserId)),
                ApiClient.toRequestBody("" + selectedTab),
                ApiClient.toRequestBody(String.valueOf(pageIndex)),
                ApiClient.toRequestBody("" + taggedEvents),
                ApiClient.toRequestBody("" + taggedPeople),
                ApiClient.toRequestBody("" + startDate),
                ApiClient.toRequestBody("" + endDate),
                ApiClient.toRequestBody("" + intSelectedCategoryID),
                ApiClient.toRequestBody(CommonUtils.getTimezoneOffset()),
                ApiClient.toRequestBody("" + strOwnerID),
                ApiClient.toRequestBody("" + strDate),
                ApiClient.toRequestBody(CommonUtils.getTimezoneName())
        ).enqueue(new Callback<AllPostResponseKotlin>() {
            @Override
            public void onResponse(Call<AllPostResponseKotlin> call, Response<AllPostResponseKotlin> response) {
                // A reply of any kind re-enables scroll pagination.
                loading = true;
                // After a refresh the old posts are dropped before the new page is merged, and the
                // progress dialog is dismissed if it is showing.
                if (isPullToRefresh) {
                    swipeRefreshLayoutAllPost.setRefreshing(false);
                    arrayAllPostModel.clear();
                    mAllPostAdapter.notifyDataSetChanged();
                    isPullToRefresh = false;
                    if (mRippleProgressDialog.isShowing()) {
                        mRippleProgressDialog.dismiss();
                    }
                } else {
                    // Outside a refresh, the dialog is dismissed only when it was shown for lack
                    // of a cached page.
                    if (mRippleProgressDialog.isShowing() && !isAllPostDataAvailable) {
                        mRippleProgressDialog.dismiss();
                    }
                }
                // A null body, as Retrofit gives for a non-2xx status, only stops the loaders and
                // leaves the list unchanged.
                if (response.body() != null) {
                    mAllPostModel = response.body();
                    Logger.debugE("ResponseAllPost--->>" + response.message());
                    Log.i(TAG, "onResponse: get all post: " + new Gson().toJson(response.body()));
                    // Success code 1 merges the page, -2 and -1 both force a logout, and any other
                    // value leaves the screen as it is.
                    if (mAllPostModel.getSuccess() == 1) {
                        // A first page replaces the cached page shown before the request.
                        if (Integer.parseInt(pageIndex) == 0) {
                            arrayAllPostModel.clear();
                        }
                        setPostData(pageIndex, startDate, endDate, taggedPeople, taggedEvents, strOwnerID);
                    } else if (mAllPostModel.getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    }else if (mAllPostModel.getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    }
                }
            }

            @Override
            public void onFailure(Call<AllPostResponseKotlin> call, Throwable t) {

                // A failure also re-enables pagination and stops both loaders. The list keeps what
                // it had, and a snackbar reports the failed request.
                loading = true;
                if (isPullToRefresh) {
                    swipeRefreshLayoutAllPost.setRefreshing(false);
                    if (mRippleProgressDialog.isShowing()) {
                        mRippleProgressDialog.dismiss();
                    }
                } else {
                    if (mRippleProgressDialog.isShowing()) {
                        mRippleProgressDialog.dismiss();
                    }
                }
                Log.i(TAG, "onFailure: >> " + t.toString());
                CommonUtils.setSnackBar(relativeParentAllPost, getResources().getString(R.string.messageRequestFailure));
                t.printStackTrace();
                // Cleared here because setPostData, which normally resets it, is not reached on
                // failure.
                isPullToRefresh = false;

            }
        });
    }

    /**
     * set the response data and store the next page index so that at next time it will get next page response
     *
     * @param pageIndex
     * @param startDate
     * @param endDate
     * @param taggedPeople
     * @param taggedEvents
     * @param ownerId
     */
    private void setPostData(String pageIndex, String startDate, String endDate, String taggedPeople, String taggedEvents, String ownerId) {
        // With data, the first merge adds the response groups whole. Later merges add only the
        // posts of the response's first group, into the existing first group.
        if (mAllPostModel.getData().size() > 0) {
            mRecyclerViewAllPost.setVisibility(View.VISIBLE);
            if (arrayAllPostModel.size() > 0) {
                arrayAllPostModel.get(0).getPosts().addAll(mAllPostModel.getData().get(0).getPosts());
            } else {
                arrayAllPostModel.addAll(mAllPostModel.getData());
            }
            // Refreshed from every non-empty response, so the bound follows the server as filters
            // change.
            totalPages = mAllPostModel.getData().get(0).getTotal_pages();


            // Compared with "TRUE" exactly, so any other value counts as no next page. Example:
            // total_pages 3 with no next page and current_page already 2 makes totalPages 2, and
            // the scroll check 2 < 2 then stops requests.
            if (mAllPostModel.getData().get(0).is_next_page().equals("TRUE")) {
                current_page = mAllPostModel.getData().get(0).getNext_page_index();
            } else {
                totalPages = totalPages - 1;
            }

            // Only unfiltered responses for one's own posts are written to the tab's cache file.
            // pageIndex is not checked, so later pages also go to addDataToFile, as does a
            // response that was itself read from the cache.
            if (startDate.isEmpty() && endDate.isEmpty() && taggedPeople.isEmpty() &&
                    taggedEvents.isEmpty() && ownerId.isEmpty() && !isOtherUserProfile) {
                switch (selectedTab) {
                    case "video":
                    case "multiclip":
                        ResponseDataUtils.getInstance(AllPostActivity.this).addDataToFile(Constant.POST_DATA_VIDEO, mAllPostModel);
                        break;
                    case "all":
                        ResponseDataUtils.getInstance(AllPostActivity.this).addDataToFile(Constant.ALL_POST_DATA, mAllPostModel);
                        break;
                    case "image":
                        ResponseDataUtils.getInstance(AllPostActivity.this).addDataToFile(Constant.POST_DATA_IMAGE, mAllPostModel);
                        break;
                    case "text":
                        ResponseDataUtils.getInstance(AllPostActivity.this).addDataToFile(Constant.POST_DATA_STATUS, mAllPostModel);
                        break;
                }
            }

            // One redraw after the merge covers both the first-page and the appended-page case.
            mAllPostAdapter.notifyDataSetChanged();
        } else {
            // An empty result shows a one-button message whose OK only closes it, hides the grid
            // and shows the no-post text.
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.noPostFound), getString(R.string.OK), mActivity);
            Button btnOK = mDialog.findViewById(R.id.btnCustomAlertOK);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });

            mRecyclerViewAllPost.setVisibility(View.GONE);

            txtNoPostFoundAllPost.setVisibility(View.VISIBLE);
            txtNoPostFoundAllPost.setText(mActivity.getResources().getText(R.string.noPostFound));

        }

        // Cleared for both the cached path and the server path.
        isPullToRefresh = false;
    }

    private void callWebServiceForAllPost() {
        // Reloads page 0 of selectedTab with the applied filters; the tab listeners set
        // selectedTab before calling it.
        getAllPostFromWebService(String.valueOf(0), selectedTab, "" + strStartDateToFilter, "" + strEndDateToFilter, "" + strTaggedFrinedsIDToFilter, strTaggedEventsIDToFilter, strOwnerID);
    }

    //Post Type and Category Clicks
    private void selectPostTypeCategoryItems() {
        // Each of the four tab listeners sets selectedTab, empties the list, disables all tabs,
        // moves the underline, fetches page 0, re-enables the tabs after 1000 ms and recolours the
        // labels.
        txtVideosAllPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = "video";
                // Emptied before the fetch so setPostData adds the new tab's groups instead of
                // appending to the old first group.
                arrayAllPostModel.clear();

                // All tabs stay disabled for one second whenever the response arrives, which
                // limits how fast the user can switch tabs.
                txtStatusAllPost.setEnabled(false);
                txtPicturesAllPost.setEnabled(false);
                txtVideosAllPost.setEnabled(false);
                txtAllAllPost.setEnabled(false);

                // Only the chosen tab's underline view is visible; INVISIBLE keeps the others'
                // space so the row does not shift.
                viewAllAllPost.setVisibility(View.INVISIBLE);
                viewPicturesAllPost.setVisibility(View.INVISIBLE);
                viewVideosAllPost.setVisibility(View.VISIBLE);
                viewStatusAllPost.setVisibility(View.INVISIBLE);

                callWebServiceForAllPost();
                // The delay is a fixed 1000 ms and is not tied to the request finishing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        txtStatusAllPost.setEnabled(true);
                        txtPicturesAllPost.setEnabled(true);
                        txtVideosAllPost.setEnabled(true);
                        txtAllAllPost.setEnabled(true);

                    }
                }, 1000);

                // Theme 1 marks the chosen tab in white and any other theme marks it in
                // colorPrimary; the other three labels turn gray.
                if (mSharedPreferenceClass.getThemeID() == 1) {
                    txtVideosAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    txtAllAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    txtPicturesAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    txtStatusAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                } else {
                    txtVideosAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                    txtAllAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    txtPicturesAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    txtStatusAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                }
            }
        });


        txtPicturesAllPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pictures tab: same steps as the video tab, requesting the "image" post type.
                selectedTab = "image";
                arrayAllPostModel.clear();

                txtStatusAllPost.setEnabled(false);
                txtPicturesAllPost.setEnabled(false);
                txtVideosAllPost.setEnabled(false);
                txtAllAllPost.setEnabled(false);

                viewAllAllPost.setVisibility(View.INVISIBLE);
                viewPicturesAllPost.setVisibility(View.VISIBLE);
                viewVideosAllPost.setVisibility(View.INVISIBLE);
                viewStatusAllPost.setVisibility(View.INVISIBLE);

                callWebServiceForAllPost();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        txtStatusAllPost.setEnabled(true);
                        txtPicturesAllPost.setEnabled(true);
                        txtVideosAllPost.setEnabled(true);
                        txtAllAllPost.setEnabled(true);

                    }
                }, 1000);

                // Same theme rule, with the pictures label marked.
                if (mSharedPreferenceClass.getThemeID() == 1) {
                    txtVideosAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    txtAllAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    txtPicturesAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    txtStatusAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                } else {
                    txtVideosAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    txtAllAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    txtPicturesAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                    txtStatusAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                }
            }
        });


        txtAllAllPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All tab: same steps, requesting "all", which is also the tab active when the
                // screen opens.
                selectedTab = "all";
                arrayAllPostModel.clear();

                txtStatusAllPost.setEnabled(false);
                txtPicturesAllPost.setEnabled(false);
                txtVideosAllPost.setEnabled(false);
                txtAllAllPost.setEnabled(false);

                viewAllAllPost.setVisibility(View.VISIBLE);
                viewPicturesAllPost.setVisibility(View.INVISIBLE);
                viewVideosAllPost.setVisibility(View.INVISIBLE);
                viewStatusAllPost.setVisibility(View.INVISIBLE);

                callWebServiceForAllPost();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        txtStatusAllPost.setEnabled(true);
                        txtPicturesAllPost.setEnabled(true);
                        txtVideosAllPost.setEnabled(true);
                        txtAllAllPost.setEnabled(true);

                    }
                }, 1000);

                // Same theme rule, with the "all" label marked.
                if (mSharedPreferenceClass.getThemeID() == 1) {
                    txtVideosAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    txtAllAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    txtPicturesAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    txtStatusAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                } else {
                    txtVideosAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    txtAllAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                    txtPicturesAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    txtStatusAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                }
            }
        });


        txtStatusAllPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status tab: same steps, requesting the "text" post type.
                selectedTab = "text";
                arrayAllPostModel.clear();

                txtStatusAllPost.setEnabled(false);
                txtPicturesAllPost.setEnabled(false);
                txtVideosAllPost.setEnabled(false);
                txtAllAllPost.setEnabled(false);

                viewAllAllPost.setVisibility(View.INVISIBLE);
                viewPicturesAllPost.setVisibility(View.INVISIBLE);
                viewVideosAllPost.setVisibility(View.INVISIBLE);
                viewStatusAllPost.setVisibility(View.VISIBLE);

                callWebServiceForAllPost();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        txtStatusAllPost.setEnabled(true);
                        txtPicturesAllPost.setEnabled(true);
                        txtVideosAllPost.setEnabled(true);
                        txtAllAllPost.setEnabled(true);

                    }
                }, 1000);
                // Same theme rule, with the status label marked.
                if (mSharedPreferenceClass.getThemeID() == 1) {
                    txtVideosAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    txtAllAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    txtPicturesAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    txtStatusAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    txtVideosAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    txtAllAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    txtPicturesAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    txtStatusAllPost.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                }
            }
        });
    }

}
