/*
 * Shows a dialog for changing which categories can see one post from an event's post list and
 * whether that post is shown as a story or in the album. On create it sets up the lists and, if
 * online, fetches the category list. The reply is wrapped with a leading "Only Me" entry and a
 * trailing "All" entry, and each entry is marked selected when its id is among the post's stored
 * comma-separated category ids. Done sends the shared Constant.categoriesID and featureType in an
 * edit request. On success it writes the returned values back into the post held in mDataBean and
 * calls the listener's setNewModelData.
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
import com.cybetix.android.Model.EventsActive;
import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.Model.FriendListModel;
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

public class PrivacyDialogSwipePost extends AppCompatDialog implements View.OnClickListener {
    private static final String TAG = PrivacyDialogSwipePost.class.getSimpleName();
    CategoryAdapter adapter;
    /**
     * Holds either "featured" (story row) or "not_featured" (album row); setAllData first
     * overwrites it from the post, and the two row handlers change it afterwards.
     */
    String featureType = "";
    Animation animLeftToRight;
    Animation animRightToLeft;
    String categoryId = "";
    /**
     * Together with position this picks the edited post as mDataBean.getPosts().get(position);
     * both requests read from it and a successful edit writes back into it.
     */
    EventsActive.DataBean.EventBean mDataBean;
    private int position;
    private LinearLayout linearHeader, linearSearch;
    private ImageView imgClose;
    private RippleProgressDialog pDialog;
    private Button btnTaggedFriendDone;
    private CustomTagFriendsAdapter customTagFriendsAdapter;
    private String StrTaggedFriendsID = "";
    private FriendListModel friendListModel;
    private Context mContext;
    private Activity mActivity;
    private RecyclerView recyclerViewOption, recyclerView;
    private SearchView searchView;
    private SharedPreferenceClass mSharedPrefs;
    LinearLayout ll_story, ll_album;
    ImageView imgLeftSelected, imgLeftSelectedAlbum, imgLeftSelectedVertical, imgLeftSelectedVerticalAlbum;
    TextView txtStory, txtAlbum;
    private PrivacyCategoryListener callback;
    private String postId = "";
    private EditPostModel mEditPostModel;
    /**
     * Once loaded, index 0 is the synthetic "Only Me" entry and the last index is the synthetic
     * "All" entry, with server categories in between; setAllData depends on that layout.
     */
    private ArrayList<FeaturedProfile.DataEntity> arrayList = null;

    /**
     * Only stores references; views do not exist until onCreate runs setContentView.
     */
    public PrivacyDialogSwipePost(Activity mActivity, Context mContext, EventsActive.DataBean.EventBean mDataBean, PrivacyCategoryListener callback,int position) {
        super(mContext);
        this.mContext = mContext;
        this.callback = callback;
        this.mActivity = mActivity;
        this.mDataBean = mDataBean;
        this.position=position;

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
        // The no-title feature has to be requested before setContentView, or the window feature
        // cannot be applied.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_tag_privacy);
        // initialization must run first: it creates arrayList and finds the story/album views, and
        // the category response started by initRecycelview uses both.
        initialization();
        initRecycelview();
    }

    private void initialization() {
        Logger.debugD("initialization() called");
        mSharedPrefs = new SharedPreferenceClass(mContext);
        animLeftToRight = AnimationUtils.loadAnimation(mContext, R.anim.anim_left_to_right);
        animRightToLeft = AnimationUtils.loadAnimation(mContext, R.anim.anim_right_to_left);
        // Created before any request is sent, because the category onResponse appends to this
        // list.
        arrayList = new ArrayList<>();

        linearHeader = findViewById(R.id.linearTagFriendsTitle);
        linearSearch = findViewById(R.id.linearTagFriendsSearch);

        imgClose = findViewById(R.id.imgClose);
        btnTaggedFriendDone = findViewById(R.id.btnTaggedFriendDone);

        ll_story = findViewById(R.id.ll_story);
        imgLeftSelected = findViewById(R.id.imgLeftSelected);
        imgLeftSelectedVertical = findViewById(R.id.imgLeftSelectedVertical);
        txtStory = findViewById(R.id.txtStory);

        ll_album = findViewById(R.id.ll_album);
        imgLeftSelectedAlbum = findViewById(R.id.imgLeftSelectedAlbum);
        imgLeftSelectedVerticalAlbum = findViewById(R.id.imgLeftSelectedVerticalAlbum);
        txtAlbum = findViewById(R.id.txtAlbum);
        ll_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setStory();
            }
        });
        ll_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAlbum();
            }
        });

        imgClose.setOnClickListener(this);
        btnTaggedFriendDone.setOnClickListener(this);

    }

    /**
     * Highlights the album row, dims the story row and selects "not_featured"; it mirrors
     * setStory.
     */
    private void setAlbum() {
        imgLeftSelectedAlbum.setVisibility(View.VISIBLE);
        imgLeftSelectedVerticalAlbum.setVisibility(View.VISIBLE);
        txtAlbum.setTextColor(mContext.getResources().getColor(R.color.lightgreen));
        imgLeftSelected.setVisibility(View.INVISIBLE);
        imgLeftSelectedVertical.setVisibility(View.INVISIBLE);
        txtStory.setTextColor(mContext.getResources().getColor(R.color.black));
        featureType = "not_featured";
    }

    /**
     * Highlights the story row, dims the album row and selects "featured".
     */
    private void setStory() {
        imgLeftSelected.setVisibility(View.VISIBLE);
        imgLeftSelectedVertical.setVisibility(View.VISIBLE);
        txtStory.setTextColor(mContext.getResources().getColor(R.color.lightgreen));
        imgLeftSelectedAlbum.setVisibility(View.INVISIBLE);
        imgLeftSelectedVerticalAlbum.setVisibility(View.INVISIBLE);
        txtAlbum.setTextColor(mContext.getResources().getColor(R.color.black));
        featureType = "featured";
    }

    public void initRecycelview() {

        recyclerView = findViewById(R.id.recyclerViewTagCategory);
        recyclerViewOption = findViewById(R.id.recyclerViewOption);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(mActivity);
        recyclerViewOption.setLayoutManager(mLayoutManager2);
        recyclerViewOption.setItemAnimator(new DefaultItemAnimator());

        // The category request starts as soon as the lists are set up during onCreate.
        CheckInternet();
    }

    /**
     * When offline, only a message is shown. The list stays empty and adapter stays null, so Done
     * does nothing.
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
        // Sends the action name and the current user's id as request bodies; the reply arrives
        // asynchronously on the callback below.
        ApiClient.getClientWithHeader(mActivity)
                .create(ApiInterface.class)
                .getCategoryList("list-of-category", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())))
                .enqueue(new Callback<FeaturedProfile>() {
                    @Override
                    public void onResponse(Call<FeaturedProfile> call, Response<FeaturedProfile> response) {

                        // A null body is ignored with no message. A success of 1 builds the list,
                        // and -1 or -2 forces logout.
                        if (response.body() != null) {
                            if (response.body().getSuccess() == 1) {
                                // Example: the server returns categories 3 and 7, giving the list
                                // [Only Me, 3, 7, All]; indices 0 and 3 carry no server data.
                                arrayList.add(AddFeaturedProfileData("Only Me"));
                                FeaturedProfile post = response.body();
                                arrayList.addAll(post.getData());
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
                        // On failure the call is logged and a message is shown, and the dialog
                        // stays open with an empty list.
                        Logger.debugI(TAG, "onFailure Called : ");
                        t.printStackTrace();
                        CommonUtils.getMessageDialog(mContext.getString(R.string.internetNotAvailable), mActivity);
                    }
                });

    }

    /**
     * Runs only after a successful category reply. It loads the post's id, categories and feature
     * type, sets the story/album row, marks matching entries and attaches the adapter.
     */
    public void setAllData() {

        postId = mDataBean.getPosts().get(position).getPost_id();
        categoryId = mDataBean.getPosts().get(position).getCategory_id();
        featureType = mDataBean.getPosts().get(position).getFeatured_type();

        // Any value other than "featured", including an empty one, selects the album row.
        if (featureType.equals("featured")) {
            setStory();
        } else {
            setAlbum();
        }

        Log.i(TAG, "onResponse: SELECTED CATEGORIES " + categoryId);

        // Splits on commas and ignores surrounding spaces: "3, 7 ,9" gives ["3","7","9"]; an empty
        // string gives a single empty item.
        List<String> items = Arrays.asList(categoryId.split("\\s*,\\s*"));
        for (int i1 = 0; i1 < items.size(); i1++) {
            Log.i(TAG, "onResponse: SELECTED IDS  " + items.get(i1));
        }

        // Starts true only when there is at least one server category, since the list always holds
        // the two synthetic entries.
        boolean allSelected = arrayList.size() > 2;
        for (int i = 0; i < arrayList.size(); i++) {
            Log.i(TAG, "onResponse: SELECTED IDS  " + arrayList.get(i).getCategory_id());
            // Cleared first so a flag left from an earlier state cannot survive when the id is no
            // longer stored.
            arrayList.get(i).setSelected(false);
            boolean matched = false;
            for (int j = 0; j < items.size(); j++) {
                // Compares as strings, so the id is concatenated to text before it is matched
                // against the split items.
                if (items.get(j).equals("" + arrayList.get(i).getCategory_id())) {
                    arrayList.get(i).setSelected(true);
                    matched = true;
                }
            }
            // Only the server entries between the first and last index can clear allSelected. For
            // example, with stored "3" and list [Only Me, 3, 7, All], entry 7 does not match, so
            // "All" stays unselected.
            if (i > 0 && i < arrayList.size() - 1 && !matched) {
                allSelected = false;
            }
        }

        // Every real category selected: mark the trailing "All" entry too
        if (allSelected) {
            // "All" is selected only when every server category matched a stored id.
            try {
                arrayList.get(arrayList.size() - 1).setSelected(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // No category selected: mark the leading "Only Me" entry
        if (categoryId.trim().equals("")) {
            try {
                // With no stored ids, index 0 ("Only Me") is selected; the list holds at least the
                // two synthetic entries here.
                arrayList.get(0).setSelected(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The adapter receives the same list through both the constructor and setArrayList, so
        // selection flags set above are what it displays.
        adapter = new CategoryAdapter(mContext, arrayList);
        adapter.setArrayList(arrayList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Builds one of the synthetic list entries: an encoded name, all visibility flags set to
     * "false", unlimited post history and zero days, and no category id.
     */
    public FeaturedProfile.DataEntity AddFeaturedProfileData(String categoryName) {
        FeaturedProfile.DataEntity dataEntity = new FeaturedProfile.DataEntity();
        dataEntity.setCategory_name(CommonUtils.encodeString(categoryName));
        dataEntity.setCan_see_location("false");
        dataEntity.setCan_see_date_of_birth("false");
        dataEntity.setCan_see_relationship("false");
        dataEntity.setPost_history_days("infinity");
        dataEntity.setNo_of_days("0");
        return dataEntity;
    }

    /**
     * Hides the keyboard only when some view in the dialog has focus, since the window token is
     * taken from that view.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTaggedFriendDone:
                hideSoftKeyboard();
                // A null adapter means the category list never loaded, so Done makes no request.
                if (adapter == null) {
                    break;
                }
                Log.e(TAG, "Constant.categoriesID >>  " + Constant.categoriesID);
                Log.e(TAG, "featureType >>  " + featureType);
                // The category ids come from the static Constant.categoriesID rather than from the
                // local categoryId field; featureType reflects the row last tapped.
                callWebServiceEditPost("" + Constant.categoriesID, featureType);
                break;
            case R.id.imgClose:
                hideSoftKeyboard();
                // hide() keeps the dialog object and its state; it is not dismissed.
                hide();
                break;

        }
    }


    /**
     * The request is asynchronous. hide() at the end runs right after it is queued, before any
     * response. The post model is updated later, in onResponse, and then the listener is called.
     */
    private void callWebServiceEditPost(String categoryId, String FeaturedType) {
        // Sends the user id, the id of the post at position, the chosen category ids and the
        // feature type as request bodies.
        ApiClient.getClientWithHeader(mActivity)
                .create(ApiInterface.class)
                .editPost("edit-post",
                        ApiClient.toRequestBody(String.valueOf(String.valueOf(MyApplication.getAppPref().getUserID()))),
                        ApiClient.toRequestBody(mDataBean.getPosts().get(position).getPost_id()),
                        ApiClient.toRequestBody(categoryId),
                        ApiClient.toRequestBody(FeaturedType))
                .enqueue(new Callback<EditPostModel>() {
                    @Override
                    public void onResponse(Call<EditPostModel> call, Response<EditPostModel> response) {

                        if (response.body() != null) {
                            if (response.body().getSuccess() == 1) {
                                mEditPostModel = response.body();
                                // Only the first returned item is applied; an empty data list
                                // leaves the post unchanged but still notifies the listener.
                                if (mEditPostModel.getData().size() > 0) {
                                    mDataBean.getPosts().get(position).setFeatured_type(mEditPostModel.getData().get(0).getFeatured_type());
                                    mDataBean.getPosts().get(position).setCategory_id(mEditPostModel.getData().get(0).getCategory_id());
                                }
                                // Called after the post is updated, so the listener sees the new
                                // feature type and category ids.
                                callback.setNewModelData();
                            } else if (response.body().getSuccess() == -1) {
                                CommonUtils.forceLogout(mActivity);
                            } else {
                                CommonUtils.forceLogout(mActivity);
                            }
                        }
                        Log.e(TAG, "onResponse finished : >>>> ");
                        // Reset after every response, even one with a null body; onFailure leaves
                        // it unchanged.
                        Constant.categoriesID = "";
                    }

                    @Override
                    public void onFailure(Call<EditPostModel> call, Throwable t) {
                        Logger.debugI(TAG, "onFailure Called : ");
                        t.printStackTrace();
                        CommonUtils.getMessageDialog(mContext.getString(R.string.internetNotAvailable), mActivity);
                    }
                });

        hide();
    }

}
