/*
 * Shows a dialog where the user changes who can see an existing post and whether it is featured
 * ("Story") or not featured ("Album"). onCreate finds the views, then sets up the lists and, when
 * a network is available, fetches the category list. A successful reply is wrapped between a
 * synthetic "Only Me" entry and a synthetic "All" entry, and setAllData marks entries from the
 * post's stored comma-separated category ids. Done sends an edit-post request built from the
 * static Constant.categoriesID and the current featureType. A successful reply is written back
 * into the shared PostDetails, and both callbacks are notified.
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
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.postDatabase.PostDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivacyDialogAllPost extends AppCompatDialog implements View.OnClickListener {

    Animation animLeftToRight, animRightToLeft;
    private final static String TAG = PrivacyDialogAllPost.class.getSimpleName();
    private RecyclerView recyclerView, recyclerViewOption;
    CategoryAdapter adapter;
    private Button btnTaggedFriendDone;
    private SearchView searchView;
    private ImageView imgClose;
    private Context mContext;
    private Activity mActivity;
    private RippleProgressDialog pDialog;
    private SharedPreferenceClass mSharedPrefs;
    private CustomTagFriendsAdapter customTagFriendsAdapter;
    private FriendListModel friendListModel;
    private LinearLayout linearHeader, linearSearch;
    /**
     * featureType ends up as "featured" or "not_featured" once setStory or setAlbum runs, and
     * setAllData first overwrites it from the post; categoryId holds the post's comma-separated
     * ids.
     */
    String featureType = "", categoryId = "";
    private String StrTaggedFriendsID = "";
    private String postId = "";
    private PrivacyCategoryListener callback;
    ImageView imgLeftSelected, imgLeftSelectedVertical, imgLeftSelectedAlbum, imgLeftSelectedVerticalAlbum;
    /**
     * The post being edited; a successful edit changes its featured type and category id in place,
     * so any other holder of this object sees the new values.
     */
    PostDetails mDataBean;
    /**
     * Built only in the category reply: index 0 is "Only Me", the last index is "All", and the
     * server's categories sit in between.
     */
    private ArrayList<FeaturedProfile.DataEntity> arrayList = null;
    LinearLayout ll_story, ll_album;
    TextView txtStory, txtAlbum;
    private int position;

    private OnlyMePostCallback OnlyMePostCallback;

    /**
     * Only stores references; no view is touched until onCreate, so the callbacks must be non-null
     * before Done can be pressed.
     */
    public PrivacyDialogAllPost(Activity activity, Context context, PostDetails mDataBean, PrivacyCategoryListener callBackObj, int pos, OnlyMePostCallback callBack) {
        super(context);
        mContext = context;
        callback = callBackObj;
        mActivity = activity;
        this.mDataBean = mDataBean;
        position = pos;
        OnlyMePostCallback = callBack;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start, so each show of the dialog uses the slide-in window animation.
        getWindow().setWindowAnimations(R.style.animation_slide_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting them afterwards
        // throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_tag_privacy);
        // initialization must run first because the category reply reaches setStory/setAlbum,
        // which use the views and mSharedPrefs found there.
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
        ll_story = findViewById(R.id.ll_story);
        imgLeftSelected = (ImageView) findViewById(R.id.imgLeftSelected);
        imgLeftSelectedVertical = (ImageView) findViewById(R.id.imgLeftSelectedVertical);
        txtStory = findViewById(R.id.txtStory);
        ll_album = findViewById(R.id.ll_album);
        imgLeftSelectedAlbum = findViewById(R.id.imgLeftSelectedAlbum);
        imgLeftSelectedVerticalAlbum = findViewById(R.id.imgLeftSelectedVerticalAlbum);
        txtAlbum = findViewById(R.id.txtAlbum);
        TextView txtTagFriendsTitle = (TextView) findViewById(R.id.txtTagFriendsTitle);

        ll_story.setOnClickListener(v -> {
            setStory();
        });

        ll_album.setOnClickListener(v -> {
            setAlbum();
        });

        imgClose.setOnClickListener(this);
        btnTaggedFriendDone.setOnClickListener(this);

    }

    /**
     * Highlights the Album option, dims Story (white text when theme id is 1, black otherwise) and
     * records "not_featured" as the value sent on Done.
     */
    private void setAlbum() {
        imgLeftSelectedAlbum.setVisibility(View.VISIBLE);
        imgLeftSelectedVerticalAlbum.setVisibility(View.VISIBLE);
        txtAlbum.setTextColor(mContext.getResources().getColor(R.color.lightgreen));

        imgLeftSelected.setVisibility(View.INVISIBLE);
        imgLeftSelectedVertical.setVisibility(View.INVISIBLE);
        if (mSharedPrefs.getThemeID() == 1) {
            txtStory.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            txtStory.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        featureType = "not_featured";
    }

    /**
     * Mirror of setAlbum: highlights Story, dims Album with the same theme rule, and records
     * "featured".
     */
    private void setStory() {
        imgLeftSelected.setVisibility(View.VISIBLE);
        imgLeftSelectedVertical.setVisibility(View.VISIBLE);
        txtStory.setTextColor(mContext.getResources().getColor(R.color.lightgreen));

        imgLeftSelectedAlbum.setVisibility(View.INVISIBLE);
        imgLeftSelectedVerticalAlbum.setVisibility(View.INVISIBLE);
        if (mSharedPrefs.getThemeID() == 1) {
            txtAlbum.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            txtAlbum.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        featureType = "featured";
    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager because one manager can serve only one
     * RecyclerView; recyclerViewOption gets no adapter here.
     */
    public void initRecycelview() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewTagCategory);
        recyclerViewOption = (RecyclerView) findViewById(R.id.recyclerViewOption);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(mActivity);
        recyclerViewOption.setLayoutManager(mLayoutManager2);
        recyclerViewOption.setItemAnimator(new DefaultItemAnimator());
        CheckInternet();
    }

    /**
     * When offline no request is made, so the category list stays empty and setAllData never runs.
     */
    public void CheckInternet() {
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            callWebServiceCatgoryList();
        } else {
            CommonUtils.getMessageDialog(mContext.getString(R.string.internetNotAvailable), mActivity);
        }
    }

    private void callWebServiceCatgoryList() {
        Logger.debugD("callWebServiceCatgoryList() called");
        ApiInterface api = ApiClient.getClientWithHeader(mActivity).create(ApiInterface.class);
        // The request is keyed by the action string "list-of-category" plus the current user id
        // sent as a request body.
        Call<FeaturedProfile> call = api.getCategoryList("list-of-category",
                ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));
        call.enqueue(new Callback<FeaturedProfile>() {
            @Override
            public void onResponse(Call<FeaturedProfile> call, Response<FeaturedProfile> response) {
                // Success -1 or -2 forces a logout. Any other value or a null body does nothing.
                if (response.body() != null) {
                    if (response.body().getSuccess() == 1) {
                        // Example: if the server returns categories 3 and 7, the list becomes
                        // [Only Me, 3, 7, All], four entries.
                        arrayList.add(AddFeaturedProfileData("Only Me"));
                        FeaturedProfile cateObj = response.body();
                        arrayList.addAll(cateObj.getData());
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
                // Done is disabled here so this dialog instance cannot send an edit without a
                // loaded category list.
                btnTaggedFriendDone.setEnabled(false);
                CommonUtils.getMessageDialog(mContext.getString(R.string.internetNotAvailable), mActivity);
            }
        });
    }

    /**
     * Requires arrayList to be filled and the views to be found; any featured type other than
     * "featured" selects Album, and a null featured type or category id from the post would throw
     * here.
     */
    public void setAllData(){
        postId = mDataBean.getPost_id();
        categoryId = mDataBean.getCategory_id();
        featureType = mDataBean.getFeatured_type();

        if(featureType.equals("featured")){
            setStory();
        }else{
            setAlbum();
        }

        Log.i(TAG, "onResponse: SELECTED CATEGORIES " + categoryId);

        // Splits on commas with optional spaces around them, so "3, 7" gives ["3", "7"]; an empty
        // id string yields [""].
        List<String> catIDList = Arrays.asList(categoryId.split("\\s*,\\s*"));

        for(int j =0 ;j<catIDList.size();j++){
            Log.i(TAG, "onResponse: SELECTED IDS  " + catIDList.get(j));
        }

        // Each entry is reset first and then selected if its id, compared as a string, is in the
        // post's list, so "07" would not match id 7.
        for(int i = 0;i<arrayList.size();i++){
            Log.i(TAG, "onResponse: SELECTED IDS  " + arrayList.get(i).getCategory_id());
            arrayList.get(i).setSelected(false);
            for(int j =0 ;j<catIDList.size();j++){
                if(catIDList.get(j).equals(arrayList.get(i).getCategory_id()+"")){
                    arrayList.get(i).setSelected(true);
                }
            }
        }

        // Every real category selected (list minus "Only Me" and "All"): mark the trailing "All" entry
        boolean allSelected = arrayList.size() > 2;
        // Only indices 1 to size-2 are checked, skipping the synthetic ends; with [Only Me, 3, 7,
        // All] and ids "3,7" both checks pass and "All" is also selected.
        for (int i = 1; i < arrayList.size() - 1; i++) {
            if (!catIDList.contains(arrayList.get(i).getCategory_id() + "")) {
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
                // trim() means a whitespace-only id string also selects "Only Me".
                arrayList.get(0).setSelected(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A new adapter replaces any earlier one and receives the same list twice, through the
        // constructor and through setArrayList.
        adapter = new CategoryAdapter(mContext, arrayList);
        adapter.setArrayList(arrayList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a synthetic list entry with no category id set: the name goes through
     * CommonUtils.encodeString, every can-see flag is "false", post history is "infinity" and the
     * day count is "0".
     */
    public FeaturedProfile.DataEntity AddFeaturedProfileData(String categoryName) {
        FeaturedProfile.DataEntity all = null;
        all = new FeaturedProfile.DataEntity();
        all.setCategory_name(CommonUtils.encodeString(categoryName));
        all.setCan_see_location("false");
        all.setCan_see_date_of_birth("false");
        all.setCan_see_relationship("false");
        all.setPost_history_days("infinity");
        all.setNo_of_days("0");
        return all;
    }

    public void hideSoftKeyboard() {
        // Does nothing unless some view in the dialog has focus, since the window token comes from
        // that view.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgClose:
                hideSoftKeyboard();
                // hide() keeps the dialog and its state alive, so showing it again reuses the
                // loaded list and the last selection.
                hide();
                break;
            case R.id.btnTaggedFriendDone:
                hideSoftKeyboard();
                Log.e(TAG, "Constant.categoriesID >>  " + Constant.categoriesID);
                Log.e(TAG, "featureType >>  " + featureType);
                // String concatenation turns a null Constant.categoriesID into the text "null".
                callWebServiceEditPost("" + Constant.categoriesID, featureType);
                break;
        }
    }

    /**
     * The edit request sends the categories from the static Constant.categoriesID, not from this
     * dialog's list. The dialog is hidden right after enqueue, and the listener is notified once
     * the server has replied, so setNewModelData() sees the reply's featured type and category id.
     */
    private void callWebServiceEditPost(String categoryID, String featureType) {
        ApiInterface apiService =
                ApiClient.getClientWithHeader(mActivity).create(ApiInterface.class);

        Call<EditPostModel> call = apiService.editPost("edit-post",
                ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                ApiClient.toRequestBody(mDataBean.getPost_id()),
                ApiClient.toRequestBody(categoryID),
                ApiClient.toRequestBody(featureType));

        call.enqueue(new Callback<EditPostModel>() {
            @Override
            public void onResponse(Call<EditPostModel> call, Response<EditPostModel> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess() == 1) {
                        EditPostModel model = response.body();
                        // Only the first element of the reply's data is used; an empty list skips
                        // both the write-back and OnlyMePostCallback.
                        if(model.getData().size() > 0){
                            mDataBean.setFeatured_type(model.getData().get(0).getFeatured_type());
                            mDataBean.setCategory_id(model.getData().get(0).getCategory_id());
                            OnlyMePostCallback.onOnlyMEPostCallBack(model);
                        }
                    } else if (response.body().getSuccess() == -1) {
                        // Success -1 and -2 both force a logout; other values change nothing on
                        // the post.
                        CommonUtils.forceLogout(mActivity);
                    } else if (response.body().getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    }
                }
                // Cleared after every reply, including error codes and a null body, but not on
                // failure, so a failed request leaves the selection for the next Done.
                Constant.categoriesID = "";
                // Runs after any reply, even when nothing was written back, so the listener must
                // handle an unchanged post.
                callback.setNewModelData();
            }

            @Override
            public void onFailure(Call<EditPostModel> call, Throwable t) {
                Logger.debugI(TAG, "onFailure Called : ");
                t.printStackTrace();
                CommonUtils.getMessageDialog(mContext.getString(R.string.internetNotAvailable), mActivity);
            }
        });
        // Runs straight after enqueue, before any reply, so the dialog is already hidden when
        // either callback fires and the failure message appears over the activity.
        hide();
    }
}
