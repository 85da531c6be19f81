/*
 * Shows a dialog for changing which audience categories can see one slideshow post and whether
 * that post is featured (story) or not featured (album). The constructor stores the caller's post
 * list and an index. onCreate binds the views and fetches the category list. On success the list
 * is wrapped with "Only Me" and "All" entries and preselected from the post's current values.
 * Tapping the story or album row sets featureType. Done sends an edit-post request with the static
 * Constant.categoriesID and featureType; once the server answers, the post entry is updated, the
 * static is cleared, the callback is notified and the dialog hides.
 */
package com.cybetix.android.ActivityDialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Adapter.CategoryAdapter;
import com.cybetix.android.Adapter.CustomTagFriendsAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.PrivacyCategoryListener;
import com.cybetix.android.Model.EditPostModel;
import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.Model.FriendListModel;
import com.cybetix.android.Model.ListOfPostSlideShow;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only the post at mDataBean.get(position) is read or written. The list reference is stored
 * without copying, so the update made after a successful edit changes the caller's own object.
 */
public class PrivacyDialogSlideViewpager extends AppCompatDialog implements View.OnClickListener {

    private static final String TAG = PrivacyDialogSlideViewpager.class.getSimpleName();
    private ImageView imgClose;
    private Button btnTaggedFriendDone;
    private SearchView searchView;
    private RecyclerView recyclerView, recyclerViewOption;
    private LinearLayout linearHeader, linearSearch;
    private Context mContext;
    private Activity mActivity;
    private PrivacyCategoryListener callback;
    CategoryAdapter adapter;
    private FriendListModel friendListModel;

    ArrayList<ListOfPostSlideShow.DataBean.PostsBean> mDataBean;
    /**
     * Starts empty, is then set from the post in setAllData, and is overwritten by setStory or
     * setAlbum; its latest value is what Done sends.
     */
    String featureType = "";
    String categoryId = "";
    private EditPostModel mEditPostModel;
    private SharedPreferenceClass mSharedPrefs;
    Animation animLeftToRight, animRightToLeft;
    private String StrTaggedFriendsID = "";
    private CustomTagFriendsAdapter customTagFriendsAdapter;
    private String postId = "";
    private int position;


    LinearLayout ll_story, ll_album;
    ImageView imgLeftSelected, imgLeftSelectedVertical;
    TextView txtStory,txtAlbum;
    ImageView imgLeftSelectedAlbum, imgLeftSelectedVerticalAlbum;

    /**
     * Replaced with an empty list in initialization and filled only by a successful category
     * response, so it stays empty when offline or on failure.
     */
    private ArrayList<FeaturedProfile.DataEntity> arrayList = null;
    private RippleProgressDialog pDialog;

    public PrivacyDialogSlideViewpager(Activity mActivity, Context context, ArrayList<ListOfPostSlideShow.DataBean.PostsBean> mDataBean, PrivacyCategoryListener callback, int position) {
        super(context);
        this.mContext = context;
        this.callback = callback;
        this.mActivity = mActivity;
        this.mDataBean = mDataBean;
        this.position = position;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the slide-in animation applies each time the dialog is shown.
        getWindow().setWindowAnimations(R.style.animation_slide_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this order is required.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_tag_privacy);
        // Views are bound before the list setup starts the network call, so the response handler
        // finds the story and album views non-null.
        initialization();
        initRecycelview();
    }

    private void initialization() {
        Logger.debugD("initialization() called");
        mSharedPrefs = new SharedPreferenceClass(mContext);
        animLeftToRight = AnimationUtils.loadAnimation(mContext, R.anim.anim_left_to_right);
        animRightToLeft = AnimationUtils.loadAnimation(mContext, R.anim.anim_right_to_left);

        arrayList = new ArrayList<>();

        linearHeader = (LinearLayout) findViewById(R.id.linearTagFriendsTitle);
        linearSearch = (LinearLayout) findViewById(R.id.linearTagFriendsSearch);
        imgClose = (ImageView) findViewById(R.id.imgClose);
        btnTaggedFriendDone = (Button) findViewById(R.id.btnTaggedFriendDone);

        ll_story = (LinearLayout) findViewById(R.id.ll_story);
        imgLeftSelected = (ImageView) findViewById(R.id.imgLeftSelected);
        imgLeftSelectedVertical = (ImageView) findViewById(R.id.imgLeftSelectedVertical);
        txtStory = (TextView) findViewById(R.id.txtStory);

        ll_album = (LinearLayout) findViewById(R.id.ll_album);
        imgLeftSelectedAlbum = (ImageView) findViewById(R.id.imgLeftSelectedAlbum);
        imgLeftSelectedVerticalAlbum = (ImageView) findViewById(R.id.imgLeftSelectedVerticalAlbum);
        txtAlbum = (TextView) findViewById(R.id.txtAlbum);

        // The story and album rows act as an exclusive pair; each handler shows its own markers
        // and hides the other's.
        ll_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStory();
            }
        });

        ll_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAlbum();
            }
        });

        imgClose.setOnClickListener(this);
        btnTaggedFriendDone.setOnClickListener(this);
    }

    private void setAlbum() {
        imgLeftSelectedAlbum.setVisibility(View.VISIBLE);
        imgLeftSelectedVerticalAlbum.setVisibility(View.VISIBLE);
        txtAlbum.setTextColor(mContext.getResources().getColor(R.color.lightgreen));
        imgLeftSelected.setVisibility(View.INVISIBLE);
        imgLeftSelectedVertical.setVisibility(View.INVISIBLE);
        txtStory.setTextColor(mContext.getResources().getColor(R.color.black));

        // Any choice other than story is stored as "not_featured".
        featureType  = "not_featured";
    }

    public void initRecycelview() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewTagCategory);
        recyclerViewOption = (RecyclerView) findViewById(R.id.recyclerViewOption);

        // Each RecyclerView needs its own LayoutManager instance, because one manager cannot be
        // shared between two lists. Only recyclerView later receives an adapter.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(mActivity);
        recyclerViewOption.setLayoutManager(mLayoutManager1);
        recyclerViewOption.setItemAnimator(new DefaultItemAnimator());

        CheckInternet();
    }

    public void CheckInternet() {
        // When offline, only a message is shown; arrayList stays empty and adapter stays null, so
        // Done does nothing.
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            callWebServiceCatgoryList();
        } else {
            CommonUtils.getMessageDialog(mContext.getString(R.string.internetNotAvailable), mActivity);
        }
    }

    private void callWebServiceCatgoryList() {
        Logger.debugD("callWebServiceCatgoryList() called");
        ApiInterface apiService = ApiClient.getClientWithHeader(mActivity).create(ApiInterface.class);
        Call<FeaturedProfile> call = apiService.getCategoryList("list-of-category",
                ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));
        call.enqueue(new Callback<FeaturedProfile>() {
            @Override
            public void onResponse(Call<FeaturedProfile> call, Response<FeaturedProfile> response) {
                // A null body is ignored without any message. Both -1 and -2 force a logout, and
                // any other code is ignored.
                if (response.body() != null) {
                    if (response.body().getSuccess() == 1) {
                        // The order is fixed: "Only Me" at index 0, then the server categories,
                        // then "All" last. setAllData relies on index 0 and the last index.
                        arrayList.add(AddFeaturedProfileData("Only Me"));
                        FeaturedProfile featuredProfile = response.body();
                        arrayList.addAll(featuredProfile.getData());
                        arrayList.add(AddFeaturedProfileData("All"));

                        setAllData();
                    } else if (response.body().getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    } else if (response.body().getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    }
                }
            }

            @Override
            public void onFailure(Call<FeaturedProfile> call, Throwable t) {
                Logger.debugI(TAG, "onFailure Called : ");
                t.printStackTrace();
                CommonUtils.getMessageDialog(mContext.getString(R.string.internetNotAvailable), mActivity);
            }
        });
    }

    /**
     * Runs after arrayList is built. It copies the post's current state into the dialog, then
     * marks which category rows start selected.
     */
    public void setAllData() {

        postId = mDataBean.get(position).getPost_id();
        categoryId = mDataBean.get(position).getCategory_id();
        featureType = mDataBean.get(position).getFeatured_type();

        // Only the exact string "featured" picks story; anything else picks album, which also
        // rewrites featureType to "not_featured".
        if(featureType.equals("featured"))
        {
            setStory();
        }
        else
        {
            setAlbum();
        }

        Log.i(TAG, "onResponse: SELECTED CATEGORIES " + categoryId);
        // The regex splits on commas and trims the spaces around them: "3, 5 ,7" gives
        // ["3","5","7"], and an empty string gives [""].
        List<String> items = Arrays.asList(categoryId.split("\\s*,\\s*"));
        for (int i = 0; i < items.size(); i++) {
            Log.i(TAG, "onResponse: SELECTED IDS  " + items.get(i));
        }

        // Each entry is first cleared and then set if its category id, as a string, equals any
        // parsed id. Duplicate ids only set the same flag again.
        for (int i = 0; i < arrayList.size(); i++) {
            Log.i(TAG, "onResponse: SELECTED IDS  " + arrayList.get(i).getCategory_id());
            arrayList.get(i).setSelected(false);
            for (int j = 0; j < items.size(); j++) {
                if (items.get(j).equals("" + arrayList.get(i).getCategory_id())) {
                    arrayList.get(i).setSelected(true);
                }
            }
        }

        // Every real category selected: also mark the trailing "All" entry
        boolean allSelected = arrayList.size() > 2;
        // Only the server entries between the first and last index are checked. For [Only Me, 3,
        // 5, All] with items {"3","5"}, i runs over 1 and 2, both match, so index 3 ("All") is
        // selected. With no server categories, size is 2 and the start value is already false.
        for (int i = 1; i < arrayList.size() - 1; i++) {
            if (!items.contains("" + arrayList.get(i).getCategory_id())) {
                allSelected = false;
            }
        }
        if (allSelected) {
            try {
                arrayList.get(arrayList.size() - 1).setSelected(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // No category selected: mark the leading "Only Me" entry
        if (categoryId.trim().equals("")) {
            try {
                // Index 0 is the "Only Me" entry added first in the response handler.
                arrayList.get(0).setSelected(true);
            } catch (Exception eException) {
                eException.printStackTrace();
            }
        }

        // A new adapter is built on each successful load. Its being non-null is what enables the
        // Done button.
        adapter = new CategoryAdapter(mContext, arrayList);
        adapter.setArrayList(arrayList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    private void setStory() {
        imgLeftSelected.setVisibility(View.VISIBLE);
        imgLeftSelectedVertical.setVisibility(View.VISIBLE);
        txtStory.setTextColor(mContext.getResources().getColor(R.color.lightgreen));
        imgLeftSelectedAlbum.setVisibility(View.INVISIBLE);
        imgLeftSelectedVerticalAlbum.setVisibility(View.INVISIBLE);
        txtAlbum.setTextColor(mContext.getResources().getColor(R.color.black));

        featureType  = "featured" ;
    }

    /**
     * Builds one of the two synthetic list entries. It has a name passed through encodeString and
     * fixed defaults, but no category id is set.
     */
    public FeaturedProfile.DataEntity AddFeaturedProfileData(String category_name) {
        FeaturedProfile.DataEntity model = new FeaturedProfile.DataEntity();
        model.setCategory_name(CommonUtils.encodeString(category_name));
        model.setCan_see_location("false");
        model.setCan_see_date_of_birth("false");
        model.setCan_see_relationship("false");
        model.setPost_history_days("infinity");
        model.setNo_of_days("0");
        return model;
    }

    public void hideSoftKeyboard() {
        // Does nothing when no view has focus, so the later calls never dereference a null focus.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgClose:
                hideSoftKeyboard();
                // hide() only makes the dialog invisible and keeps the object, so showing it again
                // skips onCreate and reuses the loaded list.
                hide();
                break;
            case R.id.btnTaggedFriendDone:
                hideSoftKeyboard();
                // The adapter exists only after the category list has loaded, so pressing Done
                // earlier neither sends nor closes.
                if (adapter == null) {
                    break;
                }
                Log.e(TAG, "Constant.categoriesID >>  " + Constant.categoriesID);
                Log.e(TAG, "featureType >>  " + featureType);

                // The categories sent come from the static Constant.categoriesID, not from the
                // selected flags in arrayList; featureType carries the latest story or album
                // choice.
                callWebServiceEditPost("" + Constant.categoriesID, featureType);
                break;
        }
    }

    /**
     * The parameters shadow the fields of the same name, so the fields categoryId and featureType
     * are not used here.
     */
    private void callWebServiceEditPost(String categoryId, String featureType) {

        ApiInterface apiService = ApiClient.getClientWithHeader(mActivity).create(ApiInterface.class);
        Call<EditPostModel> call = apiService.editPost("edit-post",
                ApiClient.toRequestBody(String.valueOf(String.valueOf(MyApplication.getAppPref().getUserID()))),
                ApiClient.toRequestBody(mDataBean.get(position).getPost_id()),
                ApiClient.toRequestBody(categoryId),
                ApiClient.toRequestBody(featureType));
        call.enqueue(new Callback<EditPostModel>() {
            @Override
            public void onResponse(Call<EditPostModel> call, Response<EditPostModel> response) {
                if (response.body() != null) {
                    // A success of 1 with an empty data list leaves the post unchanged. Any other
                    // non-null code, -1 or not, forces a logout.
                    if (response.body().getSuccess() == 1) {

                        mEditPostModel = response.body();
                        // Only the first returned record is used to update the post's featured
                        // type and category ids.
                        if (mEditPostModel.getData().size() > 0) {
                            mDataBean.get(position).setFeatured_type(mEditPostModel.getData().get(0).getFeatured_type());
                            mDataBean.get(position).setCategory_id(mEditPostModel.getData().get(0).getCategory_id());
                        }

                    } else if (response.body().getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    } else {
                        CommonUtils.forceLogout(mActivity);
                    }
                }
                // These steps run for every response, including a null body, so the dialog closes
                // and the callback fires even when nothing was saved.
                Log.e(TAG, "onResponse finished : >>>> ");
                // Clearing the shared static keeps a stale selection from being sent by the next
                // edit.
                Constant.categoriesID = "";
                // Runs once the server has answered, so mDataBean holds the edited values before
                // the caller is notified.
                callback.setNewModelData();
                hide();
            }

            @Override
            public void onFailure(Call<EditPostModel> call, Throwable t) {
                Logger.debugI(TAG, "onFailure Called : ");
                t.printStackTrace();
                CommonUtils.getMessageDialog(mContext.getString(R.string.internetNotAvailable), mActivity);
            }
        });
    }
}
