/*
 * Shows the user's friends grouped into categories under three tabs (story updates, distance, all
 * friends), with a name/note search, a notification badge and location requests. A load runs
 * onResume → onRefresh → one tab method; while mCategoryList is empty, the tab method requests
 * categories first, and onSuccessCategoryList then requests the friend list for the current
 * TAB_TYPE. Each friend-list callback passes the result to setFriendsTabData. That method builds
 * the displayed rows through FriendsTabApiCall, snapshots them for search and installs a fresh
 * adapter. TAB_TYPE, the two category lists and the displayed/snapshot row lists are shared by the
 * tab switcher, the search watcher, the row click handlers and the edit dialog callback.
 */
package com.cybetix.android.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.SearchUserActivity;
import com.cybetix.android.ActivityDialog.EditCategoryDialog;
import com.cybetix.android.Adapter.FriendsTabAdapter;
import com.cybetix.android.ApiClass.FriendsTabApiCall;
import com.cybetix.android.CustomClass.BadgeUtils;
import com.cybetix.android.CustomClass.BaseRecyclerAdapter;
import com.cybetix.android.CustomClass.OnSwipeTouchListener;
import com.cybetix.android.Interface.FriendsTabApiResponses;
import com.cybetix.android.Model.AllFriendTab;
import com.cybetix.android.Model.Categories;
import com.cybetix.android.Model.Friends;
import com.cybetix.android.Model.GetInitialCountsModel;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.GPSTracker;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.medialablk.easygifview.EasyGifView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Acts as both the pull-to-refresh listener and the callback target of FriendsTabApiCall, which
 * receives this fragment in its constructor and reports results through the FriendsTabApiResponses
 * methods below.
 */
public class FriendsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, FriendsTabApiResponses {

    @BindView(R.id.llDataContainer)
    LinearLayout llDataContainer;
    @BindView(R.id.easyGifView)
    EasyGifView easyGifView;
    @BindView(R.id.llBubbleProgress)
    LinearLayout llBubbleProgress;
    @BindView(R.id.relativeSelector)
    RelativeLayout relativeFriendsSelector;
    @BindView(R.id.rgFriendsTab)
    RadioGroup rgFriendsTab;
    @BindView(R.id.rvFriendsData)
    RecyclerView rvFriendsData;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.imgFriendFeedSearchClose)
    ImageView imgFriendFeedSearchClose;
    @BindView(R.id.etFriendFeedSearch)
    EditText etFriendFeedSearch;
    @BindView(R.id.txtFriendsFeedNoFriendsFound)
    TextView txtFriendsFeedNoFriendsFound;
    @BindView(R.id.txtActionBarBadgeCount)
    TextView txtActionBarBadgeCount;
    @BindView(R.id.relActionBarNotificationBadge)
    RelativeLayout relActionBarNotificationBadge;
    @BindView(R.id.viewFriendsDivider)
    View viewFriendsDivider;
    @BindView(R.id.rlParentData)
    RelativeLayout rlParentData;
    @BindView(R.id.tvTryAgain)
    TextView tvTryAgain;
    @BindView(R.id.ll_friends_main)
    LinearLayout llFriendsMain;
    @BindView(R.id.ll_try_again)
    LinearLayout llWarning;
    @BindView(R.id.linearFriendsActionbarSearch)
    LinearLayout linearFriendsActionbarSearch;
    @BindView(R.id.linearFriendsActionbarMain)
    RelativeLayout linearFriendsActionbarMain;
    @BindView(R.id.imgActionbarHomeSearch)
    ImageView imgActionbarHomeSearch;
    /**
     * Null until the first setFriendsTabData call; the search watcher checks for null, but the row
     * toggle and the edit dialog callback use it directly, because they can only fire once rows
     * exist.
     */
    private FriendsTabAdapter mFriendsAdapter;
    @BindView(R.id.txtActionbarHomeTitle)
    TextView txtActionbarHomeTitle;
    @BindView(R.id.linearActionbarMain)
    LinearLayout linearActionbarMain;
    @BindView(R.id.relativeNotification)
    RelativeLayout relativeNotification;
    @BindView(R.id.imgActionbarHomeAddContact)
    ImageView imgActionbarHomeAddContact;
    @BindView(R.id.imgActionbarHomeNotification)
    ImageView imgActionbarHomeNotification;
    @BindView(R.id.imgActionbarHomeNotificationCount)
    ImageView imgActionbarHomeNotificationCount;
    /**
     * Set only when the server reports a general count above zero, and passed as an extra to
     * SearchUserActivity, so it can still be null when either action bar button is tapped.
     */
    private String requestNotificationCount;
    @BindView(R.id.rbStoryUpdate)
    RadioButton rbStoryUpdate;
    @BindView(R.id.rbDistance)
    RadioButton rbDistance;
    @BindView(R.id.rbAllFriends)
    RadioButton rbAllFriends;
    private Dialog mDialog;
    private SharedPreferenceClass mSharedPrefs;
    private FriendsTabApiCall friendsTabApiCall;
    /**
     * The adapter holds this exact list instance, so search and refresh change it in place with
     * clear/addAll and then notify the adapter instead of passing it a new list.
     */
    private List<Categories> mCategoriesAndFriendsList = new ArrayList<>();
    /**
     * Full, unfiltered copy of the displayed rows, taken in setFriendsTabData; the search filters
     * from it and restores it when the query becomes empty.
     */
    private List<Categories> mTempFriendsList = new ArrayList<>();
    private String TAG = FriendsFragment.class.getSimpleName();
    /**
     * Categories from the server; while it is empty, every tab method requests categories instead
     * of a friend list.
     */
    private List<Categories> mCategoryList = new ArrayList<>();
    /**
     * Filled with the same category objects as mCategoryList and used as the category source for
     * the story updates tab; onDone reads its open state before replacing an entry.
     */
    private List<Categories> mTempCategoryList = new ArrayList<>();
    // Default tab is story updates.
    public String TAB_TYPE = "story_updates";
    private String strGeneralBadgeCount = "";
    private EditCategoryDialog categoryDialog;
    /**
     * Matched in onRequestPermissionsResult to recognise the location request made by getLocation
     * and onStart.
     */
    private static final int LOCATION_REQUEST_CODE = 1;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through a cloned inflater bound to the dark theme, so the layout's theme
        // attributes resolve from that theme rather than from the host activity's theme.
        ContextThemeWrapper cw = new ContextThemeWrapper(getContext(), R.style.Theme_Dark);
        CommonUtils.setTheme(cw);
        LayoutInflater localInflater = inflater.cloneInContext(cw);
        View view = localInflater.inflate(R.layout.fragment_friends_new, container, false);
        // Binding must come before initialization(), which uses the bound views straight away.
        ButterKnife.bind(this, view);
        initialization();
        easyGifView.setGifFromResource(R.drawable.img_bubble_progres);
        return view;
    }

    /**
     * Starts the category request at once. onResume then calls onRefresh, and while mCategoryList
     * is still empty that refresh requests categories again.
     */
    private void initialization() {
        mSharedPrefs = new SharedPreferenceClass(getActivity());
        friendsTabApiCall = new FriendsTabApiCall(getActivity(), this);
        friendsTabApiCall.callWebServiceCategoryList();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvFriendsData.setLayoutManager(linearLayoutManager);
        // Either asks for location permission or starts a GPSTracker fix, depending on the API
        // level and the current grant.
        getLocation();
        setListener();
        // The badge count request is made only when online; its result arrives in
        // onSuccessNotificationCount.
        if (CommonUtils.isNetworkAvailable(getContext())) {
            friendsTabApiCall.callWebserviceToGetInitalCount();
        }

        rvFriendsData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the last row is visible, rlParentData gets a 150 px bottom margin
                // (setMargins takes pixels); otherwise the margin returns to 0. With 4 rows, last
                // visible position 3 equals size − 1, so the margin is added. With no rows,
                // findLastVisibleItemPosition returns NO_POSITION (−1), which equals 0 − 1, so the
                // margin is also applied. The cast requires rlParentData's parent to be a
                // LinearLayout.
                if (linearLayoutManager.findLastVisibleItemPosition() == (mCategoriesAndFriendsList.size() - 1)) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlParentData.getLayoutParams();
                    params.setMargins(0, 0, 0, 150);
                    rlParentData.setLayoutParams(params);
                } else {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlParentData.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    rlParentData.setLayoutParams(params);
                }
            }
        });

    }


    /**
     * Closes any open search first, so the search text is cleared and the full list is restored
     * before the reload. It then shows the progress view and reloads the current tab; a TAB_TYPE
     * matching none of the three cases leaves the progress view showing.
     */
    @Override
    public void onRefresh() {
        closeSearchView();
        // The spinner is stopped later by setFriendsTabData, onDataNotFound, failure or logout.
        swipeRefreshLayout.setRefreshing(true);
        llBubbleProgress.setVisibility(View.VISIBLE);
        llDataContainer.setVisibility(View.GONE);
        switch (TAB_TYPE) {
            case "story_updates":
                setStoryUpdateData();
                break;
            case "distance":
                setDistanceData();
                break;
            case "all_friends":
                setAllFriends();
                break;
        }
    }

    /**
     * Reloads on every resume, so returning from SearchUserActivity or any other screen refetches
     * the current tab.
     */
    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    public void openCloseCategories(int position) {
        // Flips the open state of the tapped row. For every tab except story_updates, the category
        // in mCategoryList with the same id is flipped too.
        if (mCategoriesAndFriendsList.get(position).isOpen()) {
            mCategoriesAndFriendsList.get(position).setOpen(false);
            if (!mCategoriesAndFriendsList.get(position).getTabType().equalsIgnoreCase("story_updates")) {
                mCategoryList.get(categoryListIndex(position)).setOpen(false);
            }
        } else {
            mCategoriesAndFriendsList.get(position).setOpen(true);
            if (!mCategoriesAndFriendsList.get(position).getTabType().equalsIgnoreCase("story_updates")) {
                mCategoryList.get(categoryListIndex(position)).setOpen(true);
            }
        }
        // Redraws only the toggled row; setFriendsTabData turned change animations off, so the row
        // does not cross-fade.
        mFriendsAdapter.notifyItemChanged(position);
    }

    /**
     * Finds the mCategoryList index of the category with the same id as the displayed row, by
     * linear search with Objects.equals. For example, displayed ids [3, 7] and mCategoryList ids
     * [7, 3] give index 1 for row 0. When no id matches, the row position itself is returned.
     */
    private int categoryListIndex(int position) {
        for (int i = 0; i < mCategoryList.size(); i++) {
            if (Objects.equals(mCategoryList.get(i).getCategory_id(), mCategoriesAndFriendsList.get(position).getCategory_id())) {
                return i;
            }
        }
        return position;
    }

    /**
     * Both the arrow and the whole row header toggle the category. Rows marked not clickable
     * ignore taps, and distance rows whose can_see_location is "false" show a toast instead of
     * opening. The more icon opens the edit dialog for every category id except 5.
     */
    private BaseRecyclerAdapter.RecycleOnItemClickListener mItemClickListener = new BaseRecyclerAdapter.RecycleOnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            switch (v.getId()) {
                case R.id.ivUpDown:
                case R.id.rlTabLayout:
                    if (mCategoriesAndFriendsList.get(position).isClickable()) {
                        if (mCategoriesAndFriendsList.get(position).getTabType().equalsIgnoreCase("distance")) {
                            if (mCategoriesAndFriendsList.get(position).getCan_see_location().equalsIgnoreCase("false")) {
                                CommonUtils.showToast(getContext(), "Please enable location sharing for this friend category to view");
                            } else {
                                openCloseCategories(position);
                            }
                        } else {
                            openCloseCategories(position);
                        }
                    }
                    break;
                case R.id.ivMore:
                    if (mCategoriesAndFriendsList.get(position).getCategory_id() != 5)
                        openCategoriesLongClick(position);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A long press on the row header opens the same edit dialog, also skipping category id 5,
     * after scrolling the list back to the top.
     */
    private BaseRecyclerAdapter.RecycleOnItemLongClickListener mItemLongClickListener = new BaseRecyclerAdapter.RecycleOnItemLongClickListener() {
        @Override
        public void onItemLongClick(View v, int position) {
            switch (v.getId()) {
                case R.id.rlTabLayout:
                    if (mCategoriesAndFriendsList.get(position).getCategory_id() != 5) {
                        rvFriendsData.scrollToPosition(0);
                        openCategoriesLongClick(position);
                    }
                    break;
            }
        }
    };

    /**
     * Hides the keyboard and opens EditCategoryDialog for the row's category. On done, the
     * returned object replaces the entry at the same position in the displayed list,
     * mTempCategoryList and mCategoryList. The same index is used in all three lists, so the
     * displayed rows are expected to line up with the category lists.
     */
    private void openCategoriesLongClick(int position) {
        CommonUtils.hideSoftKeyboard(getActivity());
        categoryDialog = new EditCategoryDialog((Activity) getContext(), mCategoriesAndFriendsList.get(position), new EditCategoryDialog.onDoneClickListener() {
            @Override
            public void onDone(Categories categoryDetails) {
                mCategoriesAndFriendsList.set(position, categoryDetails);
                // Turning location sharing off collapses the row and makes it non-clickable,
                // matching the rule in the click listener.
                if (mCategoriesAndFriendsList.get(position).getCan_see_location().equalsIgnoreCase("false")) {
                    mCategoriesAndFriendsList.get(position).setOpen(false);
                    mCategoriesAndFriendsList.get(position).setClickable(false);
                }

                // Read the previous open state before the entry is replaced. The setOpen below
                // then applies it to the shared object, keeping the collapse done just above.
                boolean isOpen = mTempCategoryList.get(position).isOpen();

                mTempCategoryList.set(position, categoryDetails);
                mTempCategoryList.get(position).setOpen(isOpen && !categoryDetails.getCan_see_location().equalsIgnoreCase("false"));

                // The adapter already shows the new object, because it was set into the displayed
                // list at the start of onDone; the later sets store the same object in the other
                // lists.
                mFriendsAdapter.notifyDataSetChanged();
                mCategoryList.set(position, categoryDetails);
                mCategoriesAndFriendsList.set(position, categoryDetails);
                categoryDialog.hide_option_menu();
            }
        });
        categoryDialog.show();
    }

    /**
     * Stops the refresh spinner and asks FriendsTabApiCall to merge the friends into category rows
     * for the given tab. It then copies the rows into the search snapshot and installs a new
     * adapter wired to both click listeners. An empty result shows the "No Friends Found" text
     * through onDataNotFound.
     */
    public void setFriendsTabData(List<Friends> _data, String tabType, List<Categories> categoriesList) {
        swipeRefreshLayout.setRefreshing(false);
        mCategoriesAndFriendsList.clear();
        mCategoriesAndFriendsList.addAll(friendsTabApiCall.setFriendsTabData(_data, tabType, categoriesList));
        mTempFriendsList.clear();
        mTempFriendsList.addAll(mCategoriesAndFriendsList);
        // A new adapter is built on every load, but it wraps the same mCategoriesAndFriendsList,
        // so later in-place edits show after a notify call.
        mFriendsAdapter = (FriendsTabAdapter) new FriendsTabAdapter(mCategoriesAndFriendsList, getContext(), this)
                .setRecycleOnItemClickListener(mItemClickListener)
                .setRecycleOnItemLongClickListener(mItemLongClickListener);
        rvFriendsData.setAdapter(mFriendsAdapter);
        rvFriendsData.scrollToPosition(0);
        rvFriendsData.setHasFixedSize(true);
        // Disables change animations so that notifyItemChanged in openCloseCategories redraws a
        // row without an animation.
        RecyclerView.ItemAnimator animator = rvFriendsData.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        onDataNotFound(mCategoriesAndFriendsList.size() > 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListener() {
        // Returns false, so touches on the container are never consumed and still reach its
        // children.
        rlParentData.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        rgFriendsTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs closes the search; clearing its text fires onTextChanged, which
                // restores the full list before the new tab loads.
                closeSearchView();
                switch (checkedId) {
                    case R.id.rbStoryUpdate:
                        TAB_TYPE = "story_updates";
                        setStoryUpdateData();
                        break;
                    case R.id.rbDistance:
                        TAB_TYPE = "distance";
                        setDistanceData();
                        break;
                    case R.id.rbAllFriends:
                        TAB_TYPE = "all_friends";
                        setAllFriends();
                        break;
                }
            }
        });
        etFriendFeedSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the displayed rows from the snapshot on every keystroke. The query is
                // lowercased and filter lowercases names and notes, so matching ignores case.
                mCategoriesAndFriendsList.clear();
                if (s.length() == 0) {
                    mCategoriesAndFriendsList.addAll(mTempFriendsList);
                } else {
                    mCategoriesAndFriendsList.addAll(filter(mTempFriendsList, s.toString().toLowerCase()));
                }
                if (mFriendsAdapter != null) {
                    mFriendsAdapter.notifyDataSetChanged();
                }
                // An empty filter result shows the "No Friends Found" text; any match hides it
                // again.
                onDataNotFound(mCategoriesAndFriendsList.size() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Horizontal swipes on the list are forwarded to MainActivity to open the camera or a text
        // post. The casts require the host to be MainActivity. Vertical swipes only call the base
        // handler, so the list keeps scrolling.
        rvFriendsData.setOnTouchListener(new OnSwipeTouchListener(getContext()) {
            @Override
            public void onSwipeLeft() {
                super.onSwipeLeft();
                ((MainActivity) FriendsFragment.this.getContext()).onSwipeLeftToOpenCamera();
            }

            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
                ((MainActivity) FriendsFragment.this.getContext()).onSwipeRightToOpenTextPost();
            }

            @Override
            public void onSwipeDown() {
                super.onSwipeDown();
            }

            @Override
            public void onSwipeUp() {
                super.onSwipeUp();
            }
        });
    }

    /**
     * Returns copies of the categories that contain friends whose name or note matches the query.
     */
    private List<Categories> filter(List<Categories> models, String query) {
        List<Categories> filteredModelList = new ArrayList<>();
        for (Categories categoryModel : models) {
            List<Friends> tempFriends = new ArrayList<>();
            for (Friends model : categoryModel.getFriendsList()) {
                // First and last names are joined with a space before matching. For example, "Ann"
                // and "Lee" give "ann lee", so the query "n l" matches across the two names. Notes
                // are decoded with CommonUtils.decodeString before lowercasing.
                String name = (model.getUser_firstname().toLowerCase() + " " + model.getUser_lastname().toLowerCase());
                String notes = CommonUtils.decodeString((model.getFriend_note())).toLowerCase();
                if (name.contains(query) || notes.contains(query)) {
                    tempFriends.add(model);
                }
            }
            // Categories with no matching friend are dropped. A matching category is cloned, and
            // the clone receives the filtered friends, so the snapshot entry keeps its full friend
            // list.
            if (tempFriends.size() > 0) {
                Categories categoryModel_clone = null;
                try {
                    categoryModel_clone = (Categories) categoryModel.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                categoryModel_clone.setFriendsList(tempFriends);
                categoryModel_clone.setOpen(categoryModel_clone.getCan_see_location().equalsIgnoreCase("true"));
                if (categoryModel_clone.getTabType() == "distance" && categoryModel_clone.getCan_see_location().equalsIgnoreCase("false")) {
                    categoryModel_clone.setOpen(false);
                } else {
                    categoryModel_clone.setOpen(true);
                }
                filteredModelList.add(categoryModel_clone);
            }
        }
        return filteredModelList;
    }

    /**
     * Shows progress, then fetches categories first if none are loaded, or the all-friends list
     * otherwise. When offline it shows the try-again block instead. The try-again button calls
     * this method whatever tab is selected.
     */
    private void setAllFriends() {
        llBubbleProgress.setVisibility(View.VISIBLE);
        llDataContainer.setVisibility(View.GONE);
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            llWarning.setVisibility(View.GONE);
            llFriendsMain.setVisibility(View.VISIBLE);
            if (mCategoryList.size() == 0) {
                friendsTabApiCall.callWebServiceCategoryList();
            } else {
                friendsTabApiCall.callWebServiceAllFriendsList();
            }
        } else {
            displayInternetDialog();
        }
    }

    /**
     * First handles location: with a stored, non-empty latitude and a network, it sends the
     * coordinates to the server. With an empty latitude or no network, it shows a toast and starts
     * a GPSTracker fix. With a null latitude, this step is skipped, and so is hiding the warning
     * block. The friend-list part then runs independently: categories first if none are loaded,
     * otherwise the distance list, or the offline warning.
     */
    private void setDistanceData() {
        llBubbleProgress.setVisibility(View.VISIBLE);
        llDataContainer.setVisibility(View.GONE);
        if (mSharedPrefs.getLatitude() != null) {
            llWarning.setVisibility(View.GONE);
            llFriendsMain.setVisibility(View.VISIBLE);
            if (CommonUtils.isNetworkAvailable(getActivity()) && !mSharedPrefs.getLatitude().equalsIgnoreCase("")) {
                friendsTabApiCall.callWebServiceUpdateLatLon();
            } else {
                Toast.makeText(getActivity(), "Fetching your location", Toast.LENGTH_SHORT).show();
                GPSTracker gps = new GPSTracker(getActivity());
                gps.getLocation();
            }
        }
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            if (mCategoryList.size() == 0) {
                friendsTabApiCall.callWebServiceCategoryList();
            } else {
                friendsTabApiCall.callWebServiceDistanceFriendsList();
            }
        } else {
            displayInternetDialog();
        }
    }

    /**
     * Same flow as the other tabs: progress, then categories if none are loaded, else the story
     * updates list, or the offline warning when there is no network.
     */
    private void setStoryUpdateData() {
        llBubbleProgress.setVisibility(View.VISIBLE);
        llDataContainer.setVisibility(View.GONE);
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            llWarning.setVisibility(View.GONE);
            llFriendsMain.setVisibility(View.VISIBLE);
            if (mCategoryList.size() == 0) {
                friendsTabApiCall.callWebServiceCategoryList();
            } else {
                friendsTabApiCall.callWebServiceStoryUpdatesFriendsList();
            }
        } else {
            displayInternetDialog();
        }
    }

    /**
     * The content container stays hidden because the tab methods hid it before calling this, so
     * only the try-again block is visible.
     */
    private void displayInternetDialog() {
        CommonUtils.showToast(getContext(), getString(R.string.internetNotAvailable));
        llWarning.setVisibility(View.VISIBLE);
        llBubbleProgress.setVisibility(View.GONE);
        llFriendsMain.setVisibility(View.GONE);
    }

    @Override
    public void onSuccessCategoryList(List<Categories> _categories) {
        // Both lists are refilled with the same objects, so an open state set through one list
        // shows in the other until onDone replaces an entry.
        mCategoryList.clear();
        mTempCategoryList.clear();
        mCategoryList.addAll(_categories);
        mTempCategoryList.addAll(_categories);

        // Progress stays visible because another request follows immediately.
        llBubbleProgress.setVisibility(View.VISIBLE);
        llDataContainer.setVisibility(View.GONE);
        // The follow-up request is the list of the tab that triggered the category fetch.
        if (TAB_TYPE.equals("distance")) friendsTabApiCall.callWebServiceDistanceFriendsList();
        else if (TAB_TYPE.equals("all_friends")) friendsTabApiCall.callWebServiceAllFriendsList();
        else friendsTabApiCall.callWebServiceStoryUpdatesFriendsList();
    }

    @Override
    public void onSuccessAllFriends(AllFriendTab _data) {
        llBubbleProgress.setVisibility(View.GONE);
        llDataContainer.setVisibility(View.VISIBLE);
        // Sorts the response in place by first name, ignoring case, before building rows. For
        // example, "bob", "Alice" becomes "Alice", "bob".
        Collections.sort(_data.getData(), (friend1, friend2) -> friend1.getUser_firstname().compareToIgnoreCase(friend2.getUser_firstname()));
        setFriendsTabData(_data.getData(), "all_friends", mCategoryList);
    }

    @Override
    public void onSuccessStoryUpdateFriends(AllFriendTab _data) {
        llBubbleProgress.setVisibility(View.GONE);
        llDataContainer.setVisibility(View.VISIBLE);
        // The story updates tab builds its rows from mTempCategoryList; the other two tabs use
        // mCategoryList.
        setFriendsTabData(_data.getData(), "story_updates", mTempCategoryList);
    }

    @Override
    public void onSuccessDistance(AllFriendTab _data) {
        llBubbleProgress.setVisibility(View.GONE);
        llDataContainer.setVisibility(View.VISIBLE);
        setFriendsTabData(_data.getData(), "distance", mCategoryList);
    }

    /**
     * Also stops the refresh spinner. isFound true hides the "No Friends Found" text, and false
     * shows it.
     */
    @Override
    public void onDataNotFound(boolean isFound) {
        swipeRefreshLayout.setRefreshing(false);
        txtFriendsFeedNoFriendsFound.setVisibility(isFound ? View.GONE : View.VISIBLE);
        String message = "No Friends Found";
        txtFriendsFeedNoFriendsFound.setText(message);
    }

    /**
     * errorMsg is not shown; the method only clears the progress view and the spinner and shows
     * the container.
     */
    @Override
    public void failure(String errorMsg) {
        llBubbleProgress.setVisibility(View.GONE);
        llDataContainer.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The context is cast to Activity for the forced logout, so the caller must pass an Activity.
     */
    @Override
    public void logout(Context context) {
        swipeRefreshLayout.setRefreshing(false);
        CommonUtils.forceLogout((Activity) context);
    }

    /**
     * Reads only the first data entry. A general count such as "3" shows the badge with that text
     * and stores it for the SearchUserActivity extra. "0" or an empty data list hides the badge
     * and clears the launcher badge through BadgeUtils. The count goes through Integer.parseInt,
     * so a non-numeric value throws NumberFormatException.
     */
    @Override
    public void onSuccessNotificationCount(GetInitialCountsModel model) {
        if (model.getData().size() > 0) {
            if (Integer.parseInt(model.getData().get(0).getGeneral_counts()) > 0) {
                requestNotificationCount = model.getData().get(0).getGeneral_counts();
                Log.d("requestNotificationCoun", requestNotificationCount);
                relActionBarNotificationBadge.setVisibility(View.VISIBLE);
                txtActionBarBadgeCount.setText(model.getData().get(0).getGeneral_counts());
                strGeneralBadgeCount = model.getData().get(0).getGeneral_counts();
            } else {
                relActionBarNotificationBadge.setVisibility(View.GONE);
                BadgeUtils.clearBadge(getActivity());
            }
        } else {
            relActionBarNotificationBadge.setVisibility(View.GONE);
            BadgeUtils.clearBadge(getActivity());
        }
    }

    /**
     * The search icon swaps the action bar to the search field only while the main bar is visible.
     * The notification and add-contact icons both open SearchUserActivity with the same count
     * extra.
     */
    @OnClick({R.id.imgActionbarHomeSearch, R.id.imgFriendFeedSearchClose, R.id.tvTryAgain, R.id.imgActionbarHomeAddContact, R.id.imgActionbarHomeNotification})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgActionbarHomeSearch:
                if (linearFriendsActionbarMain.getVisibility() == View.VISIBLE) {
                    linearFriendsActionbarSearch.setVisibility(View.VISIBLE);
                    linearFriendsActionbarMain.setVisibility(View.GONE);
                    imgActionbarHomeSearch.setVisibility(View.GONE);
                    etFriendFeedSearch.requestFocus();
                    CommonUtils.showSoftKeyboard(getActivity());
                }
                break;

            case R.id.imgActionbarHomeNotification:
                Intent mIntentNotification = new Intent(getContext(), SearchUserActivity.class);
                mIntentNotification.putExtra("requestNotificationCount", requestNotificationCount);
                startActivity(mIntentNotification);
                break;

            case R.id.imgFriendFeedSearchClose:
                closeSearchView();
                break;
            case R.id.tvTryAgain:
                setAllFriends();
                break;

            case R.id.imgActionbarHomeAddContact:
                Intent intent = new Intent(getContext(), SearchUserActivity.class);
                intent.putExtra("requestNotificationCount", requestNotificationCount);
                startActivity(intent);
                break;
        }
    }

    /**
     * The keyboard is hidden every time; the bar swap and text clearing happen only while the
     * search bar is showing. Clearing the text fires onTextChanged with an empty query, which
     * restores the full list.
     */
    private void closeSearchView() {
        CommonUtils.hideSoftKeyboard(getActivity());
        if (linearFriendsActionbarSearch.getVisibility() == View.VISIBLE) {
            linearFriendsActionbarSearch.setVisibility(View.GONE);
            linearFriendsActionbarMain.setVisibility(View.VISIBLE);
            imgActionbarHomeSearch.setVisibility(View.VISIBLE);
            etFriendFeedSearch.getText().clear();
        }
    }

    /**
     * On API 23 and later, fine and background location are requested together when fine location
     * is not granted; the result arrives in onRequestPermissionsResult. Below API 23, permissions
     * are granted at install, so the GPSTracker fix starts directly.
     */
    private void getLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}, LOCATION_REQUEST_CODE);
            } else {
                GPSTracker gps = new GPSTracker(getActivity());
                gps.getLocation();
            }
        } else {
            GPSTracker gps = new GPSTracker(getActivity());
            gps.getLocation();
        }
    }


    /**
     * The badge receiver is registered here and unregistered in onStop, so it only listens while
     * the fragment is started. The permission check repeats getLocation's API 23+ branch and does
     * nothing on older APIs.
     */
    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, new IntentFilter("BADGE.COUNT.BOADCAST"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}, LOCATION_REQUEST_CODE);
            } else {
                GPSTracker gps = new GPSTracker(getActivity());
                gps.getLocation();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * A true "_isIncreaseBadgeCount" extra refetches the counts when online; a false or missing
     * extra hides the badge without a request.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean _isIncreaseBadgeCount = intent.getBooleanExtra("_isIncreaseBadgeCount", false);
            if (_isIncreaseBadgeCount) {
                if (CommonUtils.isNetworkAvailable(getContext())) {
                    friendsTabApiCall.callWebserviceToGetInitalCount();
                }
            } else {
                relActionBarNotificationBadge.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Two permissions are requested; the fine location result comes first.
        if (requestCode == LOCATION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first result is checked, so the fix starts once fine location is granted,
            // whatever the background location result is.
            GPSTracker gps = new GPSTracker(getActivity());
            gps.getLocation();
        }
    }
}
