/*
 * Lets the user pick which audience categories and active events a post goes to, and whether it
 * also goes to highlight and discover. Every change is reported to the hosting activity through
 * PostFeaturedDataCallback. Categories and events are first filled from JSON cached in app
 * preferences. When the network is up, server responses then replace them, and each load selects
 * everything by default. The FOLLOWING category is taken out of the list into its own toggle row,
 * while the all-categories and only-me rows act on the remaining entries. The lists and selection
 * sets are shared state that each click handler changes before it reports the current selection.
 */
package com.cybetix.android.Fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.Adapter.EventsTabAdapter;
import com.cybetix.android.Adapter.PostTabEventAdapter;
import com.cybetix.android.Adapter.PostTabProfileAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.BaseRecyclerAdapter;
import com.cybetix.android.Interface.PostFeaturedDataCallback;
import com.cybetix.android.Model.ActiveEventPostModels;
import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.kotlinDataModel.ActiveEventDataBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostTabProfileFragment extends Fragment {

    private static final String TAG = "PostTabProfileFragment";
    @BindView(R.id.rvDataList)
     RecyclerView rvDataList;
    @BindView(R.id.tvNoDataFound)
    TextView tvNoDataFound;
    @BindView(R.id.ivIsSelected)
    ImageView ivIsSelected;
    @BindView(R.id.rlFollowers)
    RelativeLayout rlFollowers;
    @BindView(R.id.rl_all_categories)
    RelativeLayout rlAllCategories;
    @BindView(R.id.tvAllCategories)
    TextView tvAllCategories;
    @BindView(R.id.ivCheckDiscover)
    ImageView ivCheckDiscover;
    @BindView(R.id.ivCheckHighlight)
    ImageView ivCheckHighlight;
    @BindView(R.id.tvHighlight)
    TextView tvHighlight;
    @BindView(R.id.tvDiscover)
    TextView tvDiscover;
    @BindView(R.id.ivSelected)
    ImageView ivSelected;

    @BindView(R.id.rvEventsList)
    RecyclerView rvEventsList;

    @BindView(R.id.tv_only_me)
    TextView tvOnlyMe;
    @BindView(R.id.iv_only_me_select)
    ImageView ivOnlyMeSelect;
    @BindView(R.id.rl_only_me)
    RelativeLayout rlOnlyMe;

    @BindView(R.id.rl_categories_data)
    LinearLayout rlCategoriesData;
    @BindView(R.id.ll_highlight_selection)
    LinearLayout ll_highlight_selection;

    /**
     * Kept across view re-creation, so the layout is inflated only once and later onCreateView
     * calls rebind the same view.
     */
    private View mView;

     /**
      * Category entries shown in rvDataList. The list is handed to the adapter at setup, and after
      * that it is only changed in place, with notifyDataSetChanged following the changes.
      */
     private List<FeaturedProfile.DataEntity> mFeatureList = new ArrayList<>();

     /**
      * Events currently offered; each load puts every one of them into mSelectedEvents.
      */
     private List<ActiveEventDataBean> mEventList = new ArrayList<>();

    /**
     * Categories the post is shared with, reported after each change. It can hold folowwingObj,
     * which is not in mFeatureList, so any count compared with the list size must discount it.
     */
    private Set<FeaturedProfile.DataEntity> mSelectedCategoriesList = new HashSet<>();

    /**
     * Events reported to the activity through eventListData.
     */
    private Set<ActiveEventDataBean> mSelectedEvents = new HashSet<>();
    private PostTabProfileAdapter mPostTabProfileAdapter;
    private PostTabEventAdapter mPostTabEventAdapter;
    private PostFeaturedDataCallback postFeaturedDataCallback;
    private String mEventId = "";
    /**
     * Read from the arguments; the value "text", in any case, hides the highlight and discover
     * row.
     */
    private String postType = "";
    /**
     * isSelected is scratch state for the category tap handler. The highlight and discover flags
     * start false and change only through their check icons. isAlreadyHighlight comes from the
     * category response.
     */
    private boolean isSelected, isHighlightCheck = false, isDiscoverCheck = false, isAlreadyHighlight = false;
    /**
     * Highlight thumbnail URL from the category response, sent along with every categories report.
     */
    private String prevHightLightPostImageURL = "";
    /**
     * Starts true, so the FOLLOWING category stays selected after each load until the followers
     * row is toggled off.
     */
    private boolean isFollowers = true;
    /**
     * The FOLLOWING entry that setCategoriesData removes from mFeatureList; it stays null until a
     * load contains such an entry.
     */
    FeaturedProfile.DataEntity folowwingObj = null;
    EventsTabAdapter eventsTabAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_post_tab_profile, container, false);
        }
        ButterKnife.bind(this, mView);

        // getArguments() is dereferenced without a check, so the fragment must be created with an
        // arguments bundle. A missing eventId or postType keeps the empty-string default.
        if (getArguments().getString("eventId") != null)
            mEventId = getArguments().getString("eventId");
        if (getArguments().getString("postType") != null)
            postType = getArguments().getString("postType");

        initialization();

        return mView;
    }

    private void initialization() {

        // The hosting activity must implement PostFeaturedDataCallback, or this cast throws
        // ClassCastException. It must be assigned before setData, which reports through it.
        postFeaturedDataCallback = (PostFeaturedDataCallback) getActivity();

        rvDataList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter has to exist before setData runs, because setCategoriesData calls
        // notifyDataSetChanged on it.
        mPostTabProfileAdapter = (PostTabProfileAdapter) new PostTabProfileAdapter(mFeatureList, getContext())
                .setRecycleOnItemClickListener(mItemClickListener);
        rvDataList.setAdapter(mPostTabProfileAdapter);

        if (postType.equalsIgnoreCase("text"))
            ll_highlight_selection.setVisibility(View.GONE);

        setData();

        // Sets the starting look from the flags; both are false on first creation, so both icons
        // start unchecked.
        ivCheckHighlight.setImageResource(isHighlightCheck ? R.drawable.icn_check_selected : R.drawable.icn_check_notselected);
        tvHighlight.setTypeface(tvHighlight.getTypeface(), isHighlightCheck ? Typeface.BOLD : Typeface.NORMAL);
        ivCheckDiscover.setImageResource(isDiscoverCheck ? R.drawable.icn_check_selected : R.drawable.icn_check_notselected);
        tvDiscover.setTypeface(tvDiscover.getTypeface(), isDiscoverCheck ? Typeface.BOLD : Typeface.NORMAL);

        ivCheckHighlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toggle reports both flags together, so the activity always receives the
                // current pair.
                isHighlightCheck = !isHighlightCheck;
                ivCheckHighlight.setImageResource(isHighlightCheck ? R.drawable.icn_check_selected : R.drawable.icn_check_notselected);
                // Typeface.create is used so that switching to NORMAL replaces a bold typeface
                // instead of keeping its style.
                tvHighlight.setTypeface(Typeface.create(tvHighlight.getTypeface(), isHighlightCheck ? Typeface.BOLD : Typeface.NORMAL));
                postFeaturedDataCallback.shareToHighlightAndDiscover(isHighlightCheck, isDiscoverCheck);
            }
        });
        ivCheckDiscover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDiscoverCheck = !isDiscoverCheck;
                ivCheckDiscover.setImageResource(isDiscoverCheck ? R.drawable.icn_check_selected : R.drawable.icn_check_notselected);
                tvDiscover.setTypeface(Typeface.create(tvDiscover.getTypeface(), isDiscoverCheck ? Typeface.BOLD : Typeface.NORMAL));
                postFeaturedDataCallback.shareToHighlightAndDiscover(isHighlightCheck, isDiscoverCheck);
            }
        });

        rlFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips isFollowers, updates the check icon, adds or removes the FOLLOWING entry
                // from the selection set, then reports the whole set.
                isFollowers = !isFollowers;
                ivSelected.setImageResource(isFollowers ? R.drawable.icn_check_selected : R.drawable.icn_check_notselected);

                if (isFollowers)
                    mSelectedCategoriesList.add(folowwingObj);
                else
                    mSelectedCategoriesList.remove(folowwingObj);

                postFeaturedDataCallback.categoriesListData(mSelectedCategoriesList, isAlreadyHighlight, prevHightLightPostImageURL);

            }
        });


    }

    /**
     * Builds a new layout manager and a new EventsTabAdapter over the given list on every call,
     * replacing whatever rvEventsList showed before.
     */
    public void setEventListView(List<ActiveEventDataBean> mList) {
        rvEventsList.setLayoutManager(new LinearLayoutManager(getContext()));
        eventsTabAdapter = new EventsTabAdapter(mList, getActivity());
        rvEventsList.setAdapter(eventsTabAdapter);
    }

    /**
     * Shows cached data first so the screen fills without waiting, then asks the server when
     * online. Categories and events take the same path: read the JSON string from preferences,
     * turn it into a list with Gson, apply it, request fresh data. A null preference string gives
     * an empty list, which still clears the current data and selection.
     */
    public void setData() {
        Gson gson = new Gson();

        List<FeaturedProfile.DataEntity> categoriesList = new ArrayList<>();
        String CategoriesDataList = MyApplication.getAppPref().getCategoriesDataList();
        if (CategoriesDataList != null) {
            categoriesList.addAll(
                    gson.fromJson(CategoriesDataList, new TypeToken<List<FeaturedProfile.DataEntity>>() {
                    }.getType()));
        }
        setCategoriesData(categoriesList);

        if (CommonUtils.isNetworkAvailable(getContext())) {
            // The response arrives later and calls setCategoriesData again, replacing the cached
            // entries and resetting the selection to everything.
            callWebServiceCatgoryList();
        }
        List<ActiveEventDataBean> eventList = new ArrayList<>();
        String EventDataList = MyApplication.getAppPref().getEventDataList();
        if (EventDataList != null) {
            eventList.addAll(
                    gson.fromJson(EventDataList, new TypeToken<List<ActiveEventDataBean>>() {
                    }.getType()));
        }
        setEventData(eventList);
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            callWebServiceActiveEvent();
        }
    }

    /**
     * Replaces mEventList and selects every event by putting all of them in mSelectedEvents, then
     * reports that set. The events' own selected flags are not touched here; only set membership
     * changes.
     */
    private void setEventData(List<ActiveEventDataBean> activeEventDataList) {
        mEventList.clear();
        mEventList.addAll(activeEventDataList);
        mSelectedEvents.clear();

        for (int i = 0; i < mEventList.size(); i++) {
            mSelectedEvents.add(mEventList.get(i));
        }
        postFeaturedDataCallback.eventListData(mSelectedEvents);
    }

    /**
     * Applies a new category list with everything selected. Each entry gets its selected and
     * selectedAll flags set and joins the selection set. The all-categories row is styled as
     * selected only when at least one entry exists, because that call sits inside the loop. Then
     * the FOLLOWING entry is moved out of the list and the selection is reported with the current
     * highlight values.
     */
    private void setCategoriesData(List<FeaturedProfile.DataEntity> categoriesData) {
        mFeatureList.clear();
        mFeatureList.addAll(categoriesData);
        mPostTabProfileAdapter.notifyDataSetChanged();
        mSelectedCategoriesList.clear();

        for (int i = 0; i < mFeatureList.size(); i++) {
            mFeatureList.get(i).setSelected(true);
            mFeatureList.get(i).setSelectedAll(true);
            mSelectedCategoriesList.add(mFeatureList.get(i));
            setAllCategoriesSelection(true);
        }

        // The "FOLLOWING" category is shown as its own row instead of in the list
        for (int i = 0; i < mFeatureList.size(); i++) {
            // Category names are stored encoded, so they are decoded before the case-insensitive
            // match.
            if (CommonUtils.decodeString(mFeatureList.get(i).getCategory_name()).equalsIgnoreCase("FOLLOWING")) {
                folowwingObj = mFeatureList.get(i);
                // Removing the FOLLOWING entry shifts later indexes, so the loop must break right
                // away. The entry was already added to mSelectedCategoriesList above, so it stays
                // selected while it no longer shows in the list, unless followers is turned off.
                mFeatureList.remove(i);
                if (!isFollowers)
                    mSelectedCategoriesList.remove(folowwingObj);
                // The FOLLOWING entry is toggled from its own row instead, so that row is made
                // visible once the entry is found.
                rlFollowers.setVisibility(View.VISIBLE);
                break;
            }
        }


        postFeaturedDataCallback.categoriesListData(mSelectedCategoriesList, isAlreadyHighlight, prevHightLightPostImageURL);
        setNoDataFoundVisibility();

    }

    @SuppressLint("SetTextI18n")
    private void setNoDataFoundVisibility() {
        // The message shows only when both lists are empty; for example, 0 categories and 2 events
        // keeps it hidden.
        tvNoDataFound.setText(R.string.categories_not_found);
        tvNoDataFound.setVisibility(mFeatureList.size() == 0  && mEventList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles a tap on a category row. Tapping the ALL_VALUE entry toggles everything through
     * setAllCategoriesSelected. Tapping a selected entry deselects it. Tapping an unselected entry
     * selects it, clears a selected ONLY_ME entry and works out whether the list is now fully
     * selected. Afterwards the all-categories and only-me rows are restyled from the count, and
     * the selection is reported.
     */
    private BaseRecyclerAdapter.RecycleOnItemClickListener mItemClickListener = (view, position) -> {
        isSelected = false;
        if (CommonUtils.decodeString(mFeatureList.get(position).getCategory_name()).equalsIgnoreCase(Constant.ALL_VALUE)) {
            setAllCategoriesSelected();
        } else {
            int mListSize = mFeatureList.size();
            if (mFeatureList.get(position).isSelected()) {
                mFeatureList.get(position).setSelected(false);
                mSelectedCategoriesList.remove(mFeatureList.get(position));
                // Any deselection ends the all-selected state, so every ALL entry is cleared and
                // every entry's selectedAll flag is reset.
                for (int i = 0; i < mListSize; i++) {
                    if (CommonUtils.decodeString(mFeatureList.get(i).getCategory_name()).equalsIgnoreCase(Constant.ALL_VALUE)) {
                        mFeatureList.get(i).setSelected(false);
                        mSelectedCategoriesList.remove(mFeatureList.get(i));
                    }
                    mFeatureList.get(i).setSelectedAll(false);
                    setAllCategoriesSelection(false);
                }
            } else {
                mFeatureList.get(position).setSelected(true);
                mSelectedCategoriesList.add(mFeatureList.get(position));
                // A selected ONLY_ME entry is dropped, because picking a category replaces
                // only-me. For every other entry except ALL, isSelected stays true while each one
                // is selected. At the first unselected entry it becomes false and the scan stops,
                // so entries after that one are not visited in this pass.
                for (int i = 0; i < mListSize; i++) {
                    if (CommonUtils.decodeString(mFeatureList.get(i).getCategory_name()).equalsIgnoreCase(Constant.ONLY_ME_VALUE)) {
                        if (mFeatureList.get(i).isSelected()) {
                            mFeatureList.get(i).setSelectedAll(false);
                            mFeatureList.get(i).setSelected(false);
                            mSelectedCategoriesList.remove(mFeatureList.get(i));
                            setAllCategoriesSelection(false);
                        }
                    } else if (!CommonUtils.decodeString(mFeatureList.get(i).getCategory_name()).equalsIgnoreCase(Constant.ALL_VALUE)) {
                        if (!mFeatureList.get(i).isSelected()) {
                            isSelected = false;
                            break;
                        } else {
                            isSelected = true;
                        }
                    }
                }
            }
        }


        // FOLLOWING is in the set but not in the list, so it is subtracted first. Example: 4 list
        // entries all selected plus FOLLOWING gives a set of 5 and selectedInList 4. That equals
        // the list size, so the all-categories row is styled as selected.
        int selectedInList = mSelectedCategoriesList.size() - (folowwingObj != null && mSelectedCategoriesList.contains(folowwingObj) ? 1 : 0);
        if (selectedInList == mFeatureList.size()) {
            setAllCategoriesSelection(true);
            setAllCategoriesUnselect(false);
        }else if (selectedInList == 0){
            setAllCategoriesSelection(false);
            setAllCategoriesUnselect(true);
        }else {
            setAllCategoriesSelection(false);
            setAllCategoriesUnselect(false);
        }

        // setAllCategoriesSelected toggles on the selectedAll flag at index 1. After an earlier
        // deselection has cleared every flag, it takes its select branch and selects all entries
        // but ONLY_ME.
        if (isSelected) {
            setAllCategoriesSelected();
        }

        mPostTabProfileAdapter.notifyDataSetChanged();
        setNoDataFoundVisibility();
        postFeaturedDataCallback.categoriesListData(mSelectedCategoriesList, isAlreadyHighlight, prevHightLightPostImageURL);
    };
    private BaseRecyclerAdapter.RecycleOnItemClickListener mItemEventClickListener = (view, position) -> {
        if (mEventList.get(position).isSelected()) {
            mEventList.get(position).setSelected(false);
            mSelectedEvents.remove(mEventList.get(position));
        } else {
            mEventList.get(position).setSelected(true);
            mSelectedEvents.add(mEventList.get(position));
        }
        mPostTabEventAdapter.notifyDataSetChanged();
        postFeaturedDataCallback.eventListData(mSelectedEvents);
    };

    /**
     * Toggles the whole list. One way, it clears every entry and highlights the only-me row. The
     * other way, it selects every entry except ONLY_ME, which is deselected. FOLLOWING is not in
     * mFeatureList, so its membership in the set is left as it is.
     */
    private void setAllCategoriesSelected() {
        int mListSize = mFeatureList.size();
        // The shared selected-all flag is read from the entry at index 1; with fewer than two
        // entries it counts as unflagged. If that entry is flagged, everything is cleared; otherwise
        // everything but the ONLY_ME entry is selected.
        if (mFeatureList.size() > 1 && mFeatureList.get(1).isSelectedAll()) {
            for (int i = 0; i < mListSize; i++) {
                mSelectedCategoriesList.remove(mFeatureList.get(i));
                mFeatureList.get(i).setSelectedAll(false);
                mFeatureList.get(i).setSelected(false);
                setAllCategoriesSelection(false);

            }
            setAllCategoriesUnselect(true);
        } else {
            // The styling calls run once per entry, so the last entry visited decides how the
            // all-categories row ends up; an ONLY_ME entry at the end leaves it unselected.
            for (int i = 0; i < mListSize; i++) {
                if (!CommonUtils.decodeString(mFeatureList.get(i).getCategory_name()).equalsIgnoreCase(Constant.ONLY_ME_VALUE)) {
                    mSelectedCategoriesList.add(mFeatureList.get(i));
                    mFeatureList.get(i).setSelectedAll(true);
                    mFeatureList.get(i).setSelected(true);
                    setAllCategoriesSelection(true);
                    setAllCategoriesUnselect(false);
                } else {
                    mSelectedCategoriesList.remove(mFeatureList.get(i));
                    mFeatureList.get(i).setSelectedAll(false);
                    mFeatureList.get(i).setSelected(false);
                    setAllCategoriesSelection(false);

                }

            }
        }
        postFeaturedDataCallback.categoriesListData(mSelectedCategoriesList, isAlreadyHighlight, prevHightLightPostImageURL);
        mPostTabProfileAdapter.notifyDataSetChanged();

    }

    /**
     * Styles the all-categories row. When selected, it gets a blue background, bold text and a
     * checked icon. Otherwise it gets a dark gray background, normal text and an unchecked icon.
     * Any exception, such as one raised while resolving drawables, is printed and swallowed so the
     * caller goes on.
     */
    private void setAllCategoriesSelection(boolean selected) {
        try {
            if (selected) {
                rlAllCategories.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_background_blue));
                tvAllCategories.setTypeface(tvAllCategories.getTypeface(), Typeface.BOLD);
                ivIsSelected.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icn_check_selected));
            } else {
                rlAllCategories.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rounded_rect_dark_gray));
                tvAllCategories.setTypeface(Typeface.create(tvAllCategories.getTypeface(), Typeface.NORMAL));
                ivIsSelected.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icn_check_notselected));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Styles the only-me row: true gives the blue background and bold text, false the dark gray
     * background and normal text. The lock icon is the same in both cases, and the text style is
     * based on tvAllCategories' typeface.
     */
    private void setAllCategoriesUnselect(boolean selected) {
        try {
            if (selected) {
                rlOnlyMe.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_background_blue));
                tvOnlyMe.setTypeface(tvAllCategories.getTypeface(), Typeface.BOLD);
                ivOnlyMeSelect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.lock_private));
            } else {
                rlOnlyMe.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rounded_rect_dark_gray));
                tvOnlyMe.setTypeface(tvAllCategories.getTypeface(), Typeface.NORMAL);
                ivOnlyMeSelect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.lock_private));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound by ButterKnife to the all-categories text and row and to the only-me row.
     */
    @OnClick({R.id.tvAllCategories, R.id.rl_all_categories, R.id.rl_only_me})
    public void onClick(View view) {
        if (view.getId() == R.id.tvAllCategories || view.getId() == R.id.rl_all_categories) {
            setAllCategoriesSelected();
        } else if (view.getId() == R.id.rl_only_me) {
            // Only-me clears every entry except ONLY_ME from the flags and from the selection set.
            // The ONLY_ME entry itself is not changed here, and FOLLOWING, held outside the list,
            // keeps its membership. The row styling happens only when at least one such entry
            // exists.
            for (int i = 0; i < mFeatureList.size(); i++) {
                if (!CommonUtils.decodeString(mFeatureList.get(i).getCategory_name()).equalsIgnoreCase(Constant.ONLY_ME_VALUE)) {
                    mFeatureList.get(i).setSelected(false);
                    mFeatureList.get(i).setSelectedAll(false);
                    setAllCategoriesUnselect(true);
                    setAllCategoriesSelection(false);
                    mSelectedCategoriesList.remove(mFeatureList.get(i));
                }
            }
            postFeaturedDataCallback.categoriesListData(mSelectedCategoriesList, isAlreadyHighlight, prevHightLightPostImageURL);
            mPostTabProfileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the user's categories from the list-of-category endpoint, sending an extra "1" part
     * when business profile mode is "1". On success code 1 it stores the highlight thumbnail and
     * flag before calling setCategoriesData, so the report made there carries the new values.
     * Codes -1 and -2 force a logout. A null body, any other code or a failed request leaves the
     * current data in place.
     */
    private void callWebServiceCatgoryList() {

        // Filled only inside the callback and then handed to setCategoriesData, which copies its
        // entries into mFeatureList.
        final List<FeaturedProfile.DataEntity> mCategoriesList = new ArrayList<>();
        ApiInterface apiService =
                ApiClient.getClientWithHeader(getContext()).create(ApiInterface.class);

        Call<FeaturedProfile> call = MyApplication.getAppPref().getBusinessProfileMode().equalsIgnoreCase("1") ?
                apiService.getCategoryList("list-of-category", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                        ApiClient.toRequestBody("1"))
                : apiService.getCategoryList("list-of-category", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));
        // enqueue runs the request in the background; on Android, Retrofit delivers the callback
        // on the main thread, so views can be touched in it.
        call.enqueue(new Callback<FeaturedProfile>() {
            @Override
            public void onResponse(@NonNull Call<FeaturedProfile> call, @NonNull Response<FeaturedProfile> response) {
                if (response.body() != null) {
                    mCategoriesList.clear();
                    if (response.body().getSuccess() == 1) {
                        FeaturedProfile categoryDataModels = response.body();
                        mCategoriesList.addAll(categoryDataModels.getData());
                        prevHightLightPostImageURL = response.body().getHighlight_thumb();
                        Log.i(TAG, "Jordan HighLight url :: " + prevHightLightPostImageURL);
                        isAlreadyHighlight = response.body().isIs_high_light();
                        setCategoriesData(mCategoriesList);
                    } else if (response.body().getSuccess() == -1 ||
                            response.body().getSuccess() == -2) {
                        CommonUtils.forceLogout(getActivity());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<FeaturedProfile> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Builds a category entry with its name encoded, as the decodeString comparisons elsewhere
     * expect. Location, birth date and relationship visibility are set to "false", post history to
     * "infinity" and days to "0".
     */
    public FeaturedProfile.DataEntity AddFeaturedProfileData(String value) {
        FeaturedProfile.DataEntity ds = new FeaturedProfile.DataEntity();
        ds.setCategory_name(CommonUtils.encodeString(value));
        ds.setCan_see_location("false");
        ds.setCan_see_date_of_birth("false");
        ds.setCan_see_relationship("false");
        ds.setPost_history_days("infinity");
        ds.setNo_of_days("0");
        return ds;
    }

    /**
     * Fetches the user's active events from the active-event endpoint and keeps those that pass
     * the radius filter. The result is applied through setEventData, which selects them all. On
     * success an empty data list still calls setEventData, which clears the events. Codes -1 and
     * -2 force a logout, and any other outcome leaves the events unchanged.
     */
    private void callWebServiceActiveEvent() {

        final List<ActiveEventDataBean> mEventDataList = new ArrayList<>();
        ApiInterface apiService =
                ApiClient.getClientWithHeader(getContext()).create(ApiInterface.class);
        Call<ActiveEventPostModels> call = apiService.onlyActiveEvent("active-event", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));
        call.enqueue(new Callback<ActiveEventPostModels>() {
            @Override
            public void onResponse(@NonNull Call<ActiveEventPostModels> call, @NonNull Response<ActiveEventPostModels> response) {
                ActiveEventPostModels activeEventModels = response.body();
                if (response.body() != null) {
                    mEventDataList.clear();

                    if (response.body().getSuccess() == 1) {
                        if (activeEventModels.getData().size() > 0) {
                            mEventDataList.clear();
                            // Events with a set radius and valid coordinates are kept only when within range
                            for (int index = 0; index < activeEventModels.getData().size(); index++) {
                                // Only events with radius flag "1" and both coordinates parsed
                                // as nonzero are range-checked. Any other event is kept as is; a
                                // latitude of "0", for example, skips the check.
                                if (activeEventModels.getData().get(index).getIs_radius_set().equalsIgnoreCase("1") &&
                                        !activeEventModels.getData().get(index).getLatitude().isEmpty() && Double.parseDouble(activeEventModels.getData().get(index).getLatitude()) != 0 &&
                                        !activeEventModels.getData().get(index).getLongitude().isEmpty() && Double.parseDouble(activeEventModels.getData().get(index).getLongitude()) != 0) {
                                    // Passes the event's own latitude, longitude and radius
                                    // strings to the range check.
                                    boolean insideRadius = CommonUtils.isWithinRadiusRange(activeEventModels.getData().get(index).getLatitude(),
                                            activeEventModels.getData().get(index).getLongitude(), activeEventModels.getData().get(index).getLocation_radius());
                                    // Inside this branch the radius flag is "1", so insideRadius
                                    // alone decides; an event outside its radius is dropped.
                                    if (activeEventModels.getData().get(index).getIs_radius_set().equalsIgnoreCase("0") ||
                                            insideRadius == true) {
                                        mEventDataList.add(activeEventModels.getData().get(index));
                                    }
                                } else {
                                    mEventDataList.add(activeEventModels.getData().get(index));
                                }
                            }
                        }
                        // Runs for every success response, including one whose data is empty.
                        setEventData(mEventDataList);
                    } else if (response.body().getSuccess() == -1 ||
                            response.body().getSuccess() == -2) {
                        CommonUtils.forceLogout(getActivity());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ActiveEventPostModels> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
