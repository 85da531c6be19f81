/*
 * Shows a bottom dialog listing the people tagged on a post and lets the user tag more friends or
 * untag themselves. Construction inflates and binds the layout, shows the dialog, attaches
 * PostTagPeopleAdapter to the shared list mPostTagPeopleList, and then subscribes to the post's
 * tag LiveData from PostTagViewModel. Each emission replaces that list through setTagData and
 * enqueues a PostAllDataSyncWorker run through callSyncAPI. The bottom row either opens
 * SelectFriendsActivity, whose result the host passes back through callWebserviceTagUnTagUser, or
 * calls the untag endpoint in callRemoveTag. Paged results from PostDialogApiClass arrive in
 * onSuccess, and dismiss detaches the LiveData observer.
 */
package com.cybetix.android.ActivityDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.Activity.SelectFriendsActivity;
import com.cybetix.android.Adapter.PostTagPeopleAdapter;
import com.cybetix.android.ApiClass.PostDialogApiClass;
import com.cybetix.android.CustomClass.OnSwipeTouchListener;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.CommonApiCallback;
import com.cybetix.android.Interface.PostDialogCloseCallBack;
import com.cybetix.android.Interface.TagUnTagCallback;
import com.cybetix.android.Model.PostTagFriends;
import com.cybetix.android.Model.TagListModel;
import com.cybetix.android.Model.TagUnTagFriendModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.kotlinDataModel.UserData;
import com.cybetix.android.postDatabase.PostTagViewModel;
import com.cybetix.android.postDatabase.TagDetails;
import com.cybetix.android.workManagerClasses.PostAllDataSyncWorker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements CommonApiCallback<TagListModel> so that PostDialogApiClass can report paged tag-list
 * results, failures and forced logouts back to this dialog.
 */
public class PostTagPeopleListDialog extends Dialog implements CommonApiCallback<TagListModel> {

    /**
     * Request code for the friend picker. A Dialog has no onActivityResult, so the result goes to
     * the host activity or fragment that started the picker.
     */
    private final int ADD_MEMBER = 2020;
    View view;
    @BindView(R.id.rvPeopleViewList)
    RecyclerView rvPeopleViewList;
    @BindView(R.id.dialog)
    RelativeLayout dialog;
    @BindView(R.id.view_transparent)
    View view_transparent;
    @BindView(R.id.view_transparent_click)
    View viewTransparentClick;
    @BindView(R.id.imgCommentIcon)
    ImageView imgCommentIcon;
    @BindView(R.id.dialog_main)
    RelativeLayout dialog_main;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ll_tag_friends)
    LinearLayout ll_tag_friends;
    @BindView(R.id.tv_not_found)
    TextView tvNotFound;
    @BindView(R.id.tv_tag_more)
    TextView tvTagMore;
    @BindView(R.id.iv_close_from_notification)
    ImageView ivCloseFromNotification;
    /**
     * The adapter receives this list once in initialization. Later code only changes it in place
     * (clear, addAll, remove, add) and then calls notifyDataSetChanged.
     */
    private List<TagDetails> mPostTagPeopleList = new ArrayList<>();
    private Activity mActivity;
    private Context mContext;
    private String mPostId;
    private PostDialogCloseCallBack mPostDialogCloseCallBack;
    private RippleProgressDialog mRippleProgressDialog;
    private boolean isPostMine;
    private LinearLayoutManager mLayoutManager;
    /**
     * Paging state, filled from the first data element in onSuccess. It starts at 0, and
     * callTagListApi sends that value as the page to request.
     */
    private int current_page_index;
    private String is_next_page = "";
    private int total_pages;
    /**
     * Count shown in the title. setDataNotFound resets it to the list size, so a server total only
     * lasts until that call.
     */
    private int mTagPeopleCount = 0;
    private PostDialogApiClass postDialogApiClass;
    private TagUnTagCallback tagUntagCallBack;
    SharedPreferenceClass mSharedPreferenceClass;
    /**
     * Ids the friend picker returns under "selectedUserId". They are sent to the multiple-tag
     * endpoint unchanged.
     */
    private String selectedFriendIds = "";
    private Fragment mFragment;
    private boolean isFromNotification = false;
    private LiveData<List<TagDetails>> mTagLiveData;
    private Observer<List<TagDetails>> mTagObserver;

    /**
     * Every constructor sets all the fields before calling init, because init shows the dialog and
     * reads mActivity, mContext, mPostId, isPostMine and mSharedPreferenceClass.
     */
    public PostTagPeopleListDialog(Activity context, String mPostId, PostDialogCloseCallBack mPostDialogCloseCallBack, boolean isPostMine) {
        super(context, R.style.ThemeDialogCustomBottom);
        this.mActivity = context;
        this.mContext = context;
        this.mPostId = mPostId;
        this.mPostDialogCloseCallBack = mPostDialogCloseCallBack;
        this.isPostMine = isPostMine;
        this.mSharedPreferenceClass = new SharedPreferenceClass(mActivity);
        this.mRippleProgressDialog = new RippleProgressDialog(mActivity);
        init(context);
    }

    /**
     * Same as the first constructor, except isFromNotification is set before init runs.
     */
    public PostTagPeopleListDialog(Activity context, String mPostId, PostDialogCloseCallBack mPostDialogCloseCallBack, boolean isPostMine,boolean isFromNotification) {
        super(context, R.style.ThemeDialogCustomBottom);
        this.mActivity = context;
        this.mContext = context;
        this.mPostId = mPostId;
        this.mPostDialogCloseCallBack = mPostDialogCloseCallBack;
        this.isPostMine = isPostMine;
        this.mSharedPreferenceClass = new SharedPreferenceClass(mActivity);
        this.mRippleProgressDialog = new RippleProgressDialog(mActivity);
        this.isFromNotification = isFromNotification;
        init(context);
    }

    /**
     * The fragment must be attached, because its context and activity feed super and init. A
     * non-null mFragment makes the picker start from the fragment, so the result reaches the
     * fragment's onActivityResult.
     */
    public PostTagPeopleListDialog(Fragment context, String mPostId, PostDialogCloseCallBack mPostDialogCloseCallBack, boolean isPostMine) {
        super(context.getContext(), R.style.ThemeDialogCustomBottom);
        this.mFragment = context;
        this.mActivity = context.getActivity();
        this.mContext = context.getContext();
        this.mPostId = mPostId;
        this.mPostDialogCloseCallBack = mPostDialogCloseCallBack;
        this.isPostMine = isPostMine;
        this.mSharedPreferenceClass = new SharedPreferenceClass(context.getContext());
        this.mRippleProgressDialog = new RippleProgressDialog(context.getContext());
        init(context.getContext());
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        // Inflating with a null parent drops the root's layout params, which is why the lint
        // warning is suppressed.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.post_tag_people_list_dialog, null);
        // Binds the @BindView fields and the @OnClick handler to the inflated view, so every view
        // access below depends on this call.
        ButterKnife.bind(this, view);
        setAttribute();

        postDialogApiClass = new PostDialogApiClass(mActivity, this);

        // Must run after setAttribute. Observing can deliver data at once, and setTagData calls
        // getAdapter().notifyDataSetChanged(), which needs the adapter set in initialization.
        getTagDataFromLocal();
    }

    private void getTagDataFromLocal() {

        // LiveData needs a LifecycleOwner, so the list is only observed when the context is an
        // AppCompatActivity or FragmentActivity. Otherwise the list stays empty and the not-found
        // text remains.
        if (this.mContext instanceof AppCompatActivity) {
            PostTagViewModel mTagViewModel = ViewModelProviders.of(((AppCompatActivity) this.mContext)).get(PostTagViewModel.class);
            // The observer is registered on the host activity's lifecycle and removed when this
            // dialog is dismissed. Every emission of the local tag list refreshes the view and
            // enqueues another sync request.
            mTagObserver = tagDetails -> {
                setTagData(tagDetails);
                callSyncAPI();
            };
            // Local tag rows for this post id only.
            mTagLiveData = mTagViewModel.getTagForPost(mPostId);
            mTagLiveData.observe((AppCompatActivity) this.mContext, mTagObserver);

        } else if (this.mContext instanceof FragmentActivity) {
            PostTagViewModel mTagViewModel = ViewModelProviders.of(((FragmentActivity) this.mContext)).get(PostTagViewModel.class);
            mTagObserver = tagDetails -> {
                setTagData(tagDetails);
                callSyncAPI();
            };
            mTagLiveData = mTagViewModel.getTagForPost(mPostId);
            mTagLiveData.observe((FragmentActivity) this.mContext, mTagObserver);

        }

    }

    /**
     * Replaces the shared list with the local rows and picks the bottom action. The owner always
     * sees "tag more friends". A non-owner sees "untag me" only if their id is in the list;
     * otherwise the row is hidden and its label cleared, which matters because onClick chooses the
     * action by this label.
     */
    private void setTagData(List<TagDetails> list) {
        mTagPeopleCount = list.size();
        tvTitle.setText(mTagPeopleCount + " People Tagged");

        mPostTagPeopleList.clear();
        mPostTagPeopleList.addAll(list);

        if (!isPostMine) {
            boolean isMyId = false;
            for (TagDetails post : list) {
                String user_id = post.getUser_id();
                // Adding "" turns the stored user id into a String, so the check is a text
                // comparison with each row's user_id.
                if (user_id.equals("" + mSharedPreferenceClass.getUserID())) {
                    isMyId = true;
                    break;
                }

            }
            if (isMyId) {
                ll_tag_friends.setVisibility(View.VISIBLE);
                tvTagMore.setText(R.string.untag_me);
            } else {
                tvTagMore.setText("");
                ll_tag_friends.setVisibility(View.GONE);
            }

        } else {
            ll_tag_friends.setVisibility(View.VISIBLE);
            tvTagMore.setText(R.string.tag_more_friends);
        }

        rvPeopleViewList.getAdapter().notifyDataSetChanged();

        // Overwrites the title set above using the list size. For example, an empty list shows
        // "Tagged Users" and the not-found text instead of "0 People Tagged".
        setDataNotFound();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart so the slide-from-bottom animation applies every time the window starts.
        getWindow().setWindowAnimations(R.style.animation_slide_from_bottom_dialog);
    }


    public void setTagUntagCallBack(TagUnTagCallback mPostDialogCloseCallBack) {
        this.tagUntagCallBack = mPostDialogCloseCallBack;
    }


    /**
     * Asks for the page in current_page_index; the response comes back through onSuccess.
     */
    private void callTagListApi() {
        postDialogApiClass.webServiceTagList(mPostId, String.valueOf(current_page_index));
    }

    private void displayInternetDialog() {
        CommonUtils.getMessageDialog(getContext().getString(R.string.internetNotAvailable), getContext());
    }

    /**
     * The minimum height is half the visible display frame; for example, a 1920 px frame gives
     * 960. The window then gets bottom gravity and MATCH_PARENT in both dimensions, so the
     * transparent views fill the space above the content.
     */
    private void setAttribute() {
        Window window = this.getWindow();
        Rect rectangle = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        float max_height = rectangle.height() * 0.5f;

        dialog.setMinimumHeight((int) (max_height));
        setContentView(view);
        setCancelable(true);
        // The dialog is shown while it is still being constructed, so creating an instance
        // displays it without a separate show() call.
        visible_dialog();

        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        // A downward swipe on the transparent area calls dismiss directly, so unlike hide_dialog
        // it does not call closeDialog on the host.
        view_transparent.setOnTouchListener(new OnSwipeTouchListener(mContext) {
            @Override
            public void onSwipeDown() {
                super.onSwipeDown();
                Log.e("TAG", "onSwipeDown: ");
                PostTagPeopleListDialog.this.dismiss();

            }
        });

        initialization();

    }

    private void initialization() {
        boolean isOpenAlreadyViewedUser = isFromNotification;

        setListener();


        mLayoutManager = new LinearLayoutManager(mActivity);
        rvPeopleViewList.setLayoutManager(mLayoutManager);

        // The adapter gets the same list instance that the update methods later change in place.
        PostTagPeopleAdapter adapter = new PostTagPeopleAdapter(mContext, mPostTagPeopleList, isPostMine, mPostId);
        rvPeopleViewList.setAdapter(adapter);
        tvTitle.setText(mTagPeopleCount + " People Tagged");

        setDataNotFound();

    }

    @Override
    public void onBackPressed() {
        hide_dialog();
    }

    private void setListener() {

    }

    /**
     * Tells the host first, then hides the content and dismisses, which also detaches the tag
     * observer.
     */
    private void hide_dialog() {
        mPostDialogCloseCallBack.closeDialog(false);
        dialog_main.setVisibility(View.GONE);
        dismiss();
    }

    @Override
    public void dismiss() {
        // The observer is tied to the host activity's lifecycle, not the dialog's. Without this
        // removal it would keep updating views of a closed dialog and enqueuing syncs while the
        // activity lives.
        if (mTagLiveData != null && mTagObserver != null) {
            mTagLiveData.removeObserver(mTagObserver);
        }
        super.dismiss();
    }

    private void visible_dialog() {
        // The guard stops show() from running again when the dialog is already visible.
        if (!isShowing()) {
            show();
            dialog_main.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a comma-separated id list. For example, ids 3, 7 and 12 give the List string "[3, 7,
     * 12]"; removing brackets and spaces leaves "3,7,12". An empty list returns "" directly.
     */
    private String getInviteFriendsIds(List<TagDetails> data) {
        if (data.isEmpty()) {
            return "";
        }
        List<String> pageNames = new ArrayList<>();
        for (TagDetails page : data) {
            pageNames.add(page.getUser_id().toString());
        }
        return pageNames.toString()
                .replace("[", "")
                .replace("]", "")
                .replace("", "")
                .replaceAll(" ", "").toString().trim();
    }

    /**
     * The close icon and both transparent views go through hide_dialog. The notification close
     * icon instead reports closeDialog(true) and dismisses.
     */
    @OnClick({R.id.iv_close, R.id.view_transparent_click, R.id.ll_tag_friends, R.id.iv_close_from_notification, R.id.view_transparent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.view_transparent:
            case R.id.view_transparent_click:
                hide_dialog();
                break;
            case R.id.ll_tag_friends:
                // The action follows the label set by setTagData or onSuccess. Only "untag me"
                // calls the untag endpoint; any other label, including an empty one, opens the
                // picker.
                if (tvTagMore.getText().equals(getContext().getString(R.string.untag_me))) {
                    callRemoveTag();
                } else {
                    Intent mIntent = new Intent(mContext, SelectFriendsActivity.class);
                    mIntent.putExtra("message_already_added", "");
                    // Passes the ids of everyone already tagged, which the picker receives under
                    // "SelectedUsersIds".
                    mIntent.putExtra("SelectedUsersIds", "" + getInviteFriendsIds(mPostTagPeopleList));
                    if (mFragment != null) {
                        mFragment.startActivityForResult(mIntent, ADD_MEMBER);
                    } else
                        mActivity.startActivityForResult(mIntent, ADD_MEMBER);
                }
                break;
            case R.id.iv_close_from_notification:
                mPostDialogCloseCallBack.closeDialog(true);
                dismiss();
                break;
        }
    }

    /**
     * Sends an "un-tag" request in which the current user's id fills both the acting-user and
     * tagged-user fields. A non-cancelable progress dialog stays up until the call responds or
     * fails.
     */
    private void callRemoveTag() {
        Call<TagUnTagFriendModel> callApi = ApiClient.getClientWithHeader(mContext)
                .create(ApiInterface.class).tagUnTagFriend("tag-untag-friend", ApiClient.toRequestBody(String.valueOf(mSharedPreferenceClass.getUserID())),
                        ApiClient.toRequestBody("" + mPostId),
                        ApiClient.toRequestBody("" + mSharedPreferenceClass.getUserID()),
                        ApiClient.toRequestBody("un-tag"));
        mRippleProgressDialog.setCancelable(false);
        mRippleProgressDialog.show();
        callApi.enqueue(new Callback<TagUnTagFriendModel>() {
            @Override
            public void onResponse(Call<TagUnTagFriendModel> call, Response<TagUnTagFriendModel> response) {
                if (response.body() != null) {
                    TagUnTagFriendModel model = response.body();
                    if (model.getSuccess() == 1) {

                        // Only the first entry with the current user's id is removed, after which
                        // the loop breaks. If no entry matches, the list and views are left
                        // unchanged but a sync is still enqueued.
                        for (int i = 0; i < mPostTagPeopleList.size(); i++) {
                            if (mPostTagPeopleList.get(i).getUser_id().equalsIgnoreCase("" + mSharedPreferenceClass.getUserID())) {
                                mPostTagPeopleList.remove(i);
                                rvPeopleViewList.getAdapter().notifyDataSetChanged();
                                ll_tag_friends.setVisibility(View.GONE);
                                setDataNotFound();
                                if (tagUntagCallBack != null) {
                                    String users = "";
                                    int count = 0;
                                    if (mPostTagPeopleList.size() > 0) {
                                        // Summary text: up to two names, newest first, then the total count
                                        for (int j = mPostTagPeopleList.size() - 1; j >= 0; j--) {
                                            count++;
                                            if (count == 1) {

                                                users = mPostTagPeopleList.get(j).getFirst_name() + " " + mPostTagPeopleList.get(j).getLast_name();
                                            } else if (count == 2) {
                                                users = users + ", " + mPostTagPeopleList.get(j).getFirst_name() + " " + mPostTagPeopleList.get(j).getLast_name();
                                            } else if (count == 3) {
                                                users = users + " and " + mPostTagPeopleList.size() + " Other";
                                                break;
                                            }
                                        }
                                    }
                                    // Reports the remaining count as a String with the summary
                                    // text; an empty list sends "0" and "".
                                    tagUntagCallBack.onTagUnTagSuccess("" + mPostTagPeopleList.size(), users, 0);
                                }
                                break;
                            }

                        }

                        callSyncAPI();

                    }
                }
                // The progress dialog is dismissed after every response, including null bodies and
                // unsuccessful results.
                if (mRippleProgressDialog.isShowing()) {
                    mRippleProgressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<TagUnTagFriendModel> call, Throwable t) {
                t.printStackTrace();
                if (mRippleProgressDialog.isShowing()) {
                    mRippleProgressDialog.dismiss();
                }
            }
        });

    }

    /**
     * Public entry point for the picker result. It sends the selected ids to the multiple-tag
     * endpoint and, only when success is 1, rebuilds the local list from the same Intent.
     */
    public void callWebserviceTagUnTagUser(Intent data) {

        selectedFriendIds = data.getStringExtra("selectedUserId");

        Call<TagUnTagFriendModel> callApi = ApiClient.getClientWithHeader(mContext)
                .create(ApiInterface.class).tagUnTagMultipleFriend(ApiClient.toRequestBody(String.valueOf(mSharedPreferenceClass.getUserID())),
                        ApiClient.toRequestBody("" + mPostId),
                        ApiClient.toRequestBody("" + selectedFriendIds));
        mRippleProgressDialog.setCancelable(false);
        mRippleProgressDialog.show();
        callApi.enqueue(new Callback<TagUnTagFriendModel>() {
            @Override
            public void onResponse(Call<TagUnTagFriendModel> call, Response<TagUnTagFriendModel> response) {
                if (response.body() != null) {
                    TagUnTagFriendModel model = response.body();
                    if (model.getSuccess() == 1) {
                        handleAddFriendsResult(data);
                    }
                }
                if (mRippleProgressDialog.isShowing()) {
                    mRippleProgressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<TagUnTagFriendModel> call, Throwable t) {
                t.printStackTrace();
                if (mRippleProgressDialog.isShowing()) {
                    mRippleProgressDialog.dismiss();
                }
            }
        });

    }


    /**
     * Replaces the list with the users parsed by Gson from the JSON under "arraySelectedUsername".
     * Only email, first and last name, user id and image come from each UserData; every other
     * TagDetails field is an empty string.
     */
    public void handleAddFriendsResult(Intent data) {
        mPostTagPeopleList.clear();
        List<UserData> mSelectedFriends = new ArrayList<>();
        String simpleListString = data.getStringExtra("arraySelectedUsername");
        Gson gson = new Gson();
        Type type = new TypeToken<List<UserData>>() {
        }.getType();
        mSelectedFriends = gson.fromJson(simpleListString, type);


        for (int i = 0; i < mSelectedFriends.size(); i++) {
            TagDetails tagDetails = new TagDetails("", "", mSelectedFriends.get(i).getEmail(), mSelectedFriends.get(i).getUser_firstname(), "", "", mSelectedFriends.get(i).getUser_lastname(), "", "", "", "", "", "", "", mSelectedFriends.get(i).getUser_id(), mSelectedFriends.get(i).getUser_image());

            mPostTagPeopleList.add(tagDetails);

            callSyncAPI();

        }
        setDataNotFound();
        rvPeopleViewList.getAdapter().notifyDataSetChanged();

    }

    /**
     * Builds a one-time PostAllDataSyncWorker request that waits for a connected network. Its
     * input is the post id and the current time in milliseconds under "sync_time_for_next_call".
     */
    private void callSyncAPI() {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        Data inputData= new Data.Builder().putString("post_id", mPostId).putLong("sync_time_for_next_call",System.currentTimeMillis()).build();
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(PostAllDataSyncWorker.class)
                .setConstraints(constraints)
                .setInputData(inputData)
                .build();

        WorkManager.getInstance().enqueue(workRequest);

        if (this.mContext instanceof AppCompatActivity) {
            WorkManager.getInstance().getWorkInfoByIdLiveData(workRequest.getId()).observe((AppCompatActivity) this.mContext, type -> {
                if (type.getState().isFinished()) {


                }
            });
        } else if (this.mContext instanceof FragmentActivity) {
            WorkManager.getInstance().getWorkInfoByIdLiveData(workRequest.getId()).observe((FragmentActivity) this.mContext, type -> {
                if (type.getState().isFinished()) {


                }
            });
        }
    }


    @Override
    public void onSuccess(TagListModel model) {

        if (current_page_index == 0) {
            mPostTagPeopleList.clear();
        }

        // With no data, the owner still gets the bottom row. The early return leaves the title,
        // the adapter and the not-found text as they were.
        if (model.getData().size() == 0) {
            if (isPostMine) {
                ll_tag_friends.setVisibility(View.VISIBLE);
            }
            return;
        }

        mTagPeopleCount = model.getData().get(0).getTotal_items();
        tvTitle.setText(mTagPeopleCount + " People Tagged");
        current_page_index = model.getData().get(0).getCurrent_page_index();
        is_next_page = model.getData().get(0).getIs_next_page();
        total_pages = model.getData().get(0).getTotal_pages();

        if (!isPostMine) {
            boolean isMyId = false;
            // The "untag me" choice is made from the current user's id appearing in this page's
            // posts, using the same rule as setTagData.
            for (PostTagFriends post : model.getData().get(0).getPosts()) {
                String user_id = post.getUser_id();
                if (user_id.equals("" + mSharedPreferenceClass.getUserID())) {
                    isMyId = true;
                    break;
                }

            }
            if (isMyId) {
                ll_tag_friends.setVisibility(View.VISIBLE);
                tvTagMore.setText(R.string.untag_me);
            } else {
                tvTagMore.setText("");
                ll_tag_friends.setVisibility(View.GONE);
            }

        } else {
            ll_tag_friends.setVisibility(View.VISIBLE);
            tvTagMore.setText(R.string.tag_more_friends);
        }

        rvPeopleViewList.getAdapter().notifyDataSetChanged();

        // Recomputes the title from the list size, so it replaces the total_items title set above.
        setDataNotFound();

    }

    /**
     * Keeps the title and the empty-state view in line with the list. For example, 0 entries shows
     * "Tagged Users" with tv_not_found visible, and 3 entries shows "3 People Tagged" with it
     * gone.
     */
    private void setDataNotFound() {
        mTagPeopleCount = mPostTagPeopleList.size();
        if (mTagPeopleCount == 0) {
            tvTitle.setText("Tagged Users");
        } else {
            tvTitle.setText(mTagPeopleCount + " People Tagged");
        }
        tvNotFound.setVisibility(mPostTagPeopleList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void logout() {
        CommonUtils.forceLogout(mActivity);
    }
}
