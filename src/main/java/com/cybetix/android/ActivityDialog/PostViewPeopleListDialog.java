/*
 * Shows a bottom-anchored dialog listing the people who viewed a post, read as a LiveData list
 * from local storage for that post id. Construction inflates and binds the layout, starts
 * observing the post's rows through an activity-scoped view model, then sizes and shows the dialog
 * and attaches the adapter over the shared mViewPeopleList. Each emission replaces that list,
 * updates the title and empty-state text, and enqueues a network-constrained background sync for
 * the post. Dismissing removes the list observer and onStart adds it back; close, the transparent
 * area, a downward swipe or back all dismiss.
 */
package com.cybetix.android.ActivityDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.Adapter.PostViewPeopleAdapter;
import com.cybetix.android.ApiClass.PostDialogApiClass;
import com.cybetix.android.CustomClass.OnSwipeTouchListener;
import com.cybetix.android.Interface.CommonApiCallback;
import com.cybetix.android.Interface.PostDialogCloseCallBack;
import com.cybetix.android.Model.ViewPostCountModel;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.postDatabase.PostViewViewModel;
import com.cybetix.android.postDatabase.ViewDetails;
import com.cybetix.android.workManagerClasses.PostAllDataSyncWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives server results through CommonApiCallback: a failure shows its message as a toast, and
 * logout runs the app's forced logout.
 */
public class PostViewPeopleListDialog extends Dialog implements CommonApiCallback<ViewPostCountModel> {


    @BindView(R.id.rvPeopleViewList)
    RecyclerView rvPeopleViewList;
    @BindView(R.id.txtNoCommentFoundComment)
    TextView txtNoCommentFoundComment;
    @BindView(R.id.imgCommentIcon)
    ImageView imgCommentIcon;
    @BindView(R.id.txt_title)
    TextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.dialog_main)
    RelativeLayout dialog_main;
    @BindView(R.id.dialog)
    RelativeLayout dialog;
    @BindView(R.id.view_transparent)
    View view_transparent;
    /**
     * The hosting activity, used as lifecycle owner for every observer; local data loads only when
     * it is a FragmentActivity or subclass.
     */
    private Activity mContext;
    private View view;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<ViewDetails> mViewPeopleList = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private PostViewPeopleAdapter mPostViewPeopleAdapter;

    /**
     * Paging state for callViewListApi, whose request sends current_page_index as a string.
     */
    private int total_pages;
    private String is_next_page = "";
    private int current_page_index = 0;
    private int mPostViewCount;
    private PostDialogApiClass postDialogApiClass;
    private String mPostId;
    private PostDialogCloseCallBack mPostDialogCloseCallBack;
    /**
     * Kept so that dismiss and onStart detach and reattach the very same observer instance.
     */
    private LiveData<List<ViewDetails>> mViewLiveData;
    private Observer<List<ViewDetails>> mViewObserver;


    /**
     * The dialog is already shown when this constructor returns, because setAttribute calls
     * show().
     */
    public PostViewPeopleListDialog(final Activity context, String mPostId, PostDialogCloseCallBack mPostDialogCloseCallBack) {
        super(context, R.style.ThemeDialogCustomBottom);
        this.mContext = context;
        this.mPostId = mPostId;
        this.mPostDialogCloseCallBack = mPostDialogCloseCallBack;
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(final Activity context) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = li.inflate(R.layout.post_view_people_list_dialog, null);
        // Must run first: every later step reads the bound view fields.
        ButterKnife.bind(this, view);

        postDialogApiClass = new PostDialogApiClass(context, this);
        // On a new dialog the list is always empty here, so local loading always starts.
        if (mViewPeopleList.size() == 0)
            getViewDataFromLocal();
        setAttribute();
    }

    private void getViewDataFromLocal() {
        // For any other kind of host, no observer is set and mViewLiveData stays null, which
        // onStart and dismiss check for.
        if (mContext instanceof AppCompatActivity) {
            // The ViewModel is scoped to the activity; the observer is removed when the dialog is
            // dismissed and added again when it starts. Every emission refreshes the list and
            // enqueues another sync.
            mViewLiveData = ViewModelProviders.of(((AppCompatActivity) mContext)).get(PostViewViewModel.class).getViewForPost(mPostId);
            mViewLiveData.observe(((AppCompatActivity) mContext), mViewObserver = viewDetails -> {
                setPostViewData(viewDetails);
                callSyncAPI();
            });
        } else if (mContext instanceof FragmentActivity) {
            mViewLiveData = ViewModelProviders.of(((FragmentActivity) mContext)).get(PostViewViewModel.class).getViewForPost(mPostId);
            mViewLiveData.observe((FragmentActivity) mContext, mViewObserver = viewDetails -> {
                setPostViewData(viewDetails);
                callSyncAPI();
            });
        }
    }

    private void callSyncAPI() {
        // The job waits until a network connection exists; its input carries the post id and the
        // current time in milliseconds under sync_time_for_next_call.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        Data sendData = new Data.Builder()
                .putString("post_id", mPostId)
                .putLong("sync_time_for_next_call", System.currentTimeMillis())
                .build();

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PostAllDataSyncWorker.class).setConstraints(constraints).setInputData(sendData).build();
        WorkManager mWorkManager = WorkManager.getInstance();
        // Each call builds and enqueues its own request for the same post.
        mWorkManager.enqueue(request);

        // The work state is observed only until the work finishes
        if (mContext instanceof AppCompatActivity) {
            LiveData<WorkInfo> workInfoLiveData = WorkManager.getInstance().getWorkInfoByIdLiveData(request.getId());
            workInfoLiveData.observe(((AppCompatActivity) mContext), new Observer<WorkInfo>() {
                @Override
                public void onChanged(WorkInfo workInfo) {
                    // Removing the observer inside onChanged ends updates once the job succeeds,
                    // fails or is cancelled; until then it stays tied to the activity's lifecycle.
                    if (workInfo.getState().isFinished()) {
                        workInfoLiveData.removeObserver(this);
                    }
                }
            });
        } else if (mContext instanceof FragmentActivity) {
            LiveData<WorkInfo> workInfoLiveData = WorkManager.getInstance().getWorkInfoByIdLiveData(request.getId());
            workInfoLiveData.observe((FragmentActivity) mContext, new Observer<WorkInfo>() {
                @Override
                public void onChanged(WorkInfo workInfo) {
                    if (workInfo.getState().isFinished()) {
                        workInfoLiveData.removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * Example: three rows set the title to "3 People Viewed" and hide the empty-state text; an
     * empty list makes setDataNotFound set "No People Viewed" and show it.
     */
    private void setPostViewData(List<ViewDetails> viewDetails) {
        mViewPeopleList.clear();
        mViewPeopleList.addAll(viewDetails);
        mPostViewCount = viewDetails.size();
        tvTitle.setText(mPostViewCount + " People Viewed");
        mPostViewPeopleAdapter.notifyDataSetChanged();
        setDataNotFound();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        window.setWindowAnimations(R.style.animation_slide_from_bottom_dialog);
        if (mViewLiveData != null) {
            // The FragmentActivity cast covers both branches of getViewDataFromLocal, since
            // AppCompatActivity extends it; re-adding the observer delivers the latest value
            // again, which refreshes the list and queues another sync.
            mViewLiveData.observe((FragmentActivity) mContext, mViewObserver);
        }
    }

    private void callViewListApi() {
        if (CommonUtils.isNetworkAvailable(getContext())) {
            // The request is posted 500 ms later on a Handler tied to the calling thread's looper;
            // without a network only the message dialog appears.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    postDialogApiClass.callWebserviceViewPostCount(String.valueOf(current_page_index), mPostId);
                }
            }, 500);

        } else {
            displayInternetDialog();
        }
    }

    private void displayInternetDialog() {

        CommonUtils.getMessageDialog(getContext().getString(R.string.internetNotAvailable), getContext());

    }

    private void setAttribute() {
        Window window = getWindow();
        Rect displayRectangle = new Rect();
        // The minimum height is half the visible window frame, measured before the content is set;
        // for example, a 1600 px frame gives 800 px.
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.setMinimumHeight((int) (displayRectangle.height() * 0.5f));
        setContentView(view);
        setCancelable(true);
        // show() happens here, before the window gravity and width are applied and before
        // initialization creates the adapter.
        visible_dialog();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());

            // Full screen width, with the height following the content.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        // A downward swipe on the transparent strip calls dismiss directly, without hiding
        // dialog_main first.
        view_transparent.setOnTouchListener(new OnSwipeTouchListener(mContext) {
            @Override
            public void onSwipeDown() {
                super.onSwipeDown();
                Log.e("TAG", "onSwipeDown: ");
                PostViewPeopleListDialog.this.dismiss();

            }


        });
        initialization();
    }

    private void initialization() {
        mLayoutManager = new LinearLayoutManager(mContext);
        rvPeopleViewList.setLayoutManager(mLayoutManager);
        mPostViewPeopleAdapter = new PostViewPeopleAdapter(mContext, mViewPeopleList);
        rvPeopleViewList.setAdapter(mPostViewPeopleAdapter);
        // Runs on the still-empty list, so until local data arrives the title reads "No People
        // Viewed".
        setDataNotFound();
        setListener();
    }

    private void setListener() {
    }


    @Override
    public void onBackPressed() {
        // Back goes through hide_dialog rather than the default cancel, so dialog_main is hidden
        // before dismissing.
        hide_dialog();
    }

    private void hide_dialog() {
        dialog_main.setVisibility(View.GONE);
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only this dialog's observer is removed; the activity-scoped view model and its LiveData
        // stay, and onStart reattaches the observer when the dialog starts again.
        if (mViewLiveData != null) {
            mViewLiveData.removeObserver(mViewObserver);
        }

    }

    private void visible_dialog() {
        // Prevents calling show() again on a dialog that is already visible.
        if (!isShowing()) {
            show();
            dialog_main.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The binding calls this for both ids without passing the view, so either one simply closes
     * the dialog.
     */
    @OnClick({R.id.iv_close, R.id.view_transparent})
    public void onClick() {
        hide_dialog();
    }

    @Override
    public void onSuccess(ViewPostCountModel resp) {
    }


    /**
     * Chooses the title and the empty-state visibility from the list size alone.
     */
    private void setDataNotFound() {
        if (mViewPeopleList.size() == 0) {
            tvTitle.setText("No People Viewed");
        } else {
            tvTitle.setText(mPostViewCount + " People Viewed");
        }
        txtNoCommentFoundComment.setVisibility((mViewPeopleList.size() == 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(String errorMessage) {
        // Reports the failure message to the user as a toast.
        CommonUtils.showToast(mContext, errorMessage);
    }


    @Override
    public void logout() {
        CommonUtils.forceLogout(mContext);
    }


}
