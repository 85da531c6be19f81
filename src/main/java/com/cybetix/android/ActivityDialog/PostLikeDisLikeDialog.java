/*
 * Shows a bottom-sheet dialog listing who liked and who disliked one post, fed from a locally
 * stored LiveData list. The constructor inflates and binds the layout, shows the dialog, registers
 * an observer on an activity-scoped view model, and then builds the list and the swipe listeners.
 * On each emission the observer splits the rows by like_status into two lists, updates the
 * counters, redraws the selected tab and enqueues a one-time WorkManager sync for the post. Tabs
 * switch by tapping the headers or by swiping left and right, and dismiss detaches the LiveData
 * observer.
 */
package com.cybetix.android.ActivityDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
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

import com.cybetix.android.Adapter.PeopleWhoLikesAdapter;
import com.cybetix.android.ApiClass.PostDialogApiClass;
import com.cybetix.android.CustomClass.EndlessRecyclerOnScrollListener;
import com.cybetix.android.CustomClass.OnSwipeTouchListener;
import com.cybetix.android.Interface.CommentLikeCallBack;
import com.cybetix.android.Interface.CommonApiCallback;
import com.cybetix.android.Interface.PostDialogCloseCallBack;
import com.cybetix.android.Model.PeopleWhoLikesModel;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.postDatabase.LikeDislikeDetails;
import com.cybetix.android.postDatabase.PostLikeDislikeViewModel;
import com.cybetix.android.workManagerClasses.PostAllDataSyncWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Receives results of PostDialogApiClass requests through the CommonApiCallback methods onSuccess,
 * onFailure and logout, because init passes this dialog as the callback.
 */
public class PostLikeDisLikeDialog extends Dialog implements CommonApiCallback<PeopleWhoLikesModel> {

    /**
     * Created in initialization and shared by the RecyclerView and its endless-scroll listener.
     */
    private LinearLayoutManager linearLayoutManagerLike;

    @BindView(R.id.recyclerViewPeopleLike)
    RecyclerView recyclerViewPeopleLike;
    @BindView(R.id.txtNoLikeDisLike)
    TextView txtNoLikeDisLike;
    private int mPage;
    @BindView(R.id.imgCommentIcon)
    ImageView imgCommentIcon;
    private String mPostId;
    private PeopleWhoLikesAdapter mPeopleWhoLikesAdapter;
    /**
     * Backing list handed to the adapter. Its contents are replaced in place from likedData or
     * disLikedData, so the adapter keeps the same reference and only needs notifyDataSetChanged.
     */
    private List<LikeDislikeDetails> mArrayListPeopleLikes = new ArrayList<>();
    private int current_page_index;
    private int total_pages;
    private String is_next_page = "";
    /**
     * Rows of the latest emission whose like_status is like, in any letter case. The list is
     * cleared and rebuilt on every emission.
     */
    ArrayList<LikeDislikeDetails> likedData= new ArrayList<>();
    ArrayList<LikeDislikeDetails> disLikedData= new ArrayList<>();
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.txtPeopleWhoLikes)
    TextView txtPeopleWhoLikes;
    @BindView(R.id.borderPeopleWhoLikeSelected)
    View borderPeopleWhoLikeSelected;
    @BindView(R.id.relativePeopleWhoLike)
    RelativeLayout relativePeopleWhoLike;
    @BindView(R.id.txtPeopleWhoDisLikes)
    TextView txtPeopleWhoDisLikes;
    @BindView(R.id.borderPeopleWhoDisLikeSelected)
    View borderPeopleWhoDisLikeSelected;
    @BindView(R.id.relativePeopleWhoDisLike)
    RelativeLayout relativePeopleWhoDisLike;
    @BindView(R.id.linearPeopleReaction)
    LinearLayout linearPeopleReaction;
    /**
     * Chooses which of the two lists setPostLikeData redraws when new data arrives. It starts on
     * the like tab.
     */
    private boolean isLikeTabSelected = true;
    private PostDialogCloseCallBack mPostDialogCloseCallBack;
    private boolean isFromNotification = false;
    @BindView(R.id.dialog)
    LinearLayout dialog;
    @BindView(R.id.view_transparent_click)
    View viewTransparentClick;
    private PostDialogApiClass postDialogApiClass;
    @BindView(R.id.iv_close_from_notification)
    ImageView ivCloseFromNotification;
    private CommentLikeCallBack commentLikeCallBack;
    private String mLikeCount;
    /**
     * Kept as an Activity because the view model lookup and the observers need it cast to
     * AppCompatActivity or FragmentActivity.
     */
    private Activity mContext;
    private View view;
    /**
     * Held so dismiss can detach likeDetailObserver from the same LiveData it was added to.
     */
    private LiveData<List<LikeDislikeDetails>> likeDetailLiveData;
    private Observer<List<LikeDislikeDetails>> likeDetailObserver;

    @BindView(R.id.view_transparent)
    View view_transparent;

    @SuppressLint("InflateParams")
    private void init(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.post_like_dislike_dialog, null);
        // Binding the view inflated without a parent fills the @BindView fields and click handlers
        // from it; setAttribute depends on these fields right after.
        ButterKnife.bind(this, view);
        // The API helper reports back through this dialog's onSuccess, onFailure and logout.
        postDialogApiClass = new PostDialogApiClass(context, this);

        // setAttribute both shows the dialog and starts loading data, so constructing the dialog
        // is enough to display it.
        setAttribute();
    }

    public PostLikeDisLikeDialog(Activity context, String mPostId, String mLikeCount, PostDialogCloseCallBack
            mPostDialogCloseCallBack) {
        super(context, R.style.ThemeDialogCustomBottom);
        // Both constructors store the arguments before calling init, because init immediately
        // reads mContext and mPostId through the calls it makes.
        this.mContext = context;
        this.mPostId = mPostId;
        this.mLikeCount = mLikeCount;
        this.mPostDialogCloseCallBack = mPostDialogCloseCallBack;
        init(context);
    }

    public PostLikeDisLikeDialog(Activity context, String mPostId, String mLikeCount, PostDialogCloseCallBack
            mPostDialogCloseCallBack, boolean isFromNotification) {
        super(context, R.style.ThemeDialogCustomBottom);
        this.mContext = context;
        this.mPostId = mPostId;
        this.mLikeCount = mLikeCount;
        this.mPostDialogCloseCallBack = mPostDialogCloseCallBack;
        this.isFromNotification = isFromNotification;
        init(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start so that showing the dialog slides it up from the bottom.
        getWindow().setWindowAnimations(R.style.animation_slide_from_bottom_dialog);
    }

    public void setCommentListener(CommentLikeCallBack commentLikeCallBack) {
        this.commentLikeCallBack = commentLikeCallBack;
    }

    private void callLikeListApi() {
        // Connectivity is checked first; with no network a message dialog is shown instead of
        // calling the API.
        if (CommonUtils.isNetworkAvailable(getContext())) {
            postDialogApiClass.webServicePeopleWhoLikes(mPostId, String.valueOf(current_page_index));
        } else {
            displayInternetDialog();
        }
    }

    private void callDisLikeListApi() {
        postDialogApiClass.webServicePeopleWhoDisLikes(mPostId, String.valueOf(current_page_index));
    }

    private void displayInternetDialog() {
        CommonUtils.getMessageDialog(getContext().getString(R.string.internetNotAvailable), getContext());

    }

    private void setAttribute() {
        Window window = getWindow();
        Rect displayRectangle = new Rect();
        // The sheet is sized from the window's visible display frame. On a frame 2000 px tall, the
        // content's minimum height becomes (int)(2000 * 0.50) = 1000 px.
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.setMinimumHeight((int) (displayRectangle.height() * 0.50f));
        setContentView(view);
        setCancelable(true);
        // The dialog is shown here, during construction, before its window is widened.
        visible_dialog();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();

            // Copies the current attributes so that only gravity, width and height change. The
            // window then fills the screen, leaving a transparent area above the sheet.
            wlp.copyFrom(window.getAttributes());
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;

            window.setAttributes(wlp);
        }
        // A downward swipe here dismisses directly and skips mPostDialogCloseCallBack, whereas
        // onClick routes taps on this view through hide_dialog.
        view_transparent.setOnTouchListener(new OnSwipeTouchListener(mContext) {

            @Override
            public void onSwipeDown() {
                super.onSwipeDown();
                Log.e("TAG", "onSwipeDown: ");
                PostLikeDisLikeDialog.this.dismiss();
            }

        });
        getLikeDataFromLocal();
        initialization();

    }

    private void getLikeDataFromLocal() {

        // AppCompatActivity is a FragmentActivity, so it must be tested first. Any other Activity
        // type gets no observer, so no rows load and dismiss has nothing to remove.
        if (mContext instanceof AppCompatActivity) {
            PostLikeDislikeViewModel viewModel = ViewModelProviders.of((AppCompatActivity) mContext).get(PostLikeDislikeViewModel.class);
            // The observer is bound to the activity's lifecycle and is removed when the dialog is
            // dismissed. Every emission redraws the lists and enqueues another sync.
            likeDetailObserver = postDetailEntities -> {
                setPostLikeData(postDetailEntities);
                callSyncAPI();
            };
            likeDetailLiveData = viewModel.getPostLikeDislikeDetail(mPostId);
            likeDetailLiveData.observe((AppCompatActivity) mContext, likeDetailObserver);
        } else if (mContext instanceof FragmentActivity) {
            PostLikeDislikeViewModel viewModel = ViewModelProviders.of((FragmentActivity) mContext).get(PostLikeDislikeViewModel.class);
            likeDetailObserver = postDetailEntities -> {
                setPostLikeData(postDetailEntities);
                callSyncAPI();
            };
            likeDetailLiveData = viewModel.getPostLikeDislikeDetail(mPostId);
            likeDetailLiveData.observe((FragmentActivity) mContext, likeDetailObserver);
        }
    }

    private void callSyncAPI() {
        // Requires a connected network, so the worker waits instead of running offline.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // Input data passed to the sync worker.
        Data.Builder data = new Data.Builder();
        data.putString("post_id",mPostId);
        // Stamps the enqueue time in milliseconds, which the worker reads under
        // sync_time_for_next_call.
        data.putLong("sync_time_for_next_call", System.currentTimeMillis());

        // One-time sync request that runs once the network is connected.
        OneTimeWorkRequest workRequest =
                new OneTimeWorkRequest.Builder(PostAllDataSyncWorker.class)
                        .setConstraints(constraints)
                        .setInputData(data.build())
                        .build();

        WorkManager workManager = WorkManager.getInstance();
        // Every call enqueues a separate request; nothing here replaces or merges earlier ones.
        workManager.enqueue(workRequest);

        // Observe the status of the sync request.
        if (mContext instanceof AppCompatActivity) {
            // The status observer is tied to the activity lifecycle, not to the dialog. It
            // therefore stays attached after dismiss, until the work finishes or the activity is
            // destroyed.
            observeSyncStatus((AppCompatActivity) mContext, workRequest.getId());
        } else if (mContext instanceof FragmentActivity) {
            observeSyncStatus((FragmentActivity) mContext, workRequest.getId());
        }
    }

    private void observeSyncStatus(LifecycleOwner owner, UUID id) {
        LiveData<WorkInfo> status = WorkManager.getInstance().getWorkInfoByIdLiveData(id);
        status.observe(owner, new Observer<WorkInfo>() {
            @Override
            public void onChanged(WorkInfo workInfo) {
                // isFinished is true for succeeded, failed and cancelled work, so the observer
                // detaches itself after any terminal state.
                if (workInfo.getState().isFinished()) {
                    status.removeObserver(this);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back press reports closeDialog(false) before dismissing, the same path as the close
        // icon.
        hide_dialog();
    }


    private void hide_dialog() {
        mPostDialogCloseCallBack.closeDialog(false);
        this.dismiss();
    }

    @Override
    public void dismiss() {
        // likeDetailLiveData stays null when the context was neither activity type.
        if (likeDetailLiveData != null) {
            likeDetailLiveData.removeObserver(likeDetailObserver);
        }
        super.dismiss();
    }

    private void visible_dialog() {
        // The guard keeps show from running twice; the content container is then made visible.
        if (!isShowing()) {
            show();
            dialog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(String message) {
        CommonUtils.showToast(mContext, message);
    }


    @Override
    public void onSuccess(PeopleWhoLikesModel mData) {
        // Only page index 0 clears the displayed list; later pages leave it as it is.
        if (current_page_index == 0) {
            mArrayListPeopleLikes.clear();
        }
    }

    private void setPostLikeData(List<LikeDislikeDetails> data) {
        // The callback receives the total row count, likes and dislikes together, as a string,
        // along with an empty string and 2.
        if (commentLikeCallBack != null) {
            commentLikeCallBack.onCommentLikeSuccess(Integer.toString(data.size()),
                    "", 2);
        }


        // Matching ignores case, and a status that is neither like nor dislike counts only toward
        // the total. For example, rows like, LIKE, dislike and other give lists of 2 and 1, and
        // the title reads 4 People Reacted.
        likedData.clear();
        disLikedData.clear();
        for (LikeDislikeDetails postDetailEntity : data) {
            if (postDetailEntity.getLike_status().equalsIgnoreCase("like")) {
                likedData.add(postDetailEntity);
            } else if (postDetailEntity.getLike_status().equalsIgnoreCase("dislike")) {
                disLikedData.add(postDetailEntity);
            }
        }

        Log.d("SyncData : Like",likedData.toString());
        Log.d("SyncData : DisLike",disLikedData.toString());
        updateLikeCounts("" + data.size(), "" + likedData.size(), "" + disLikedData.size());

        // Only the selected tab is redrawn; the other list is copied in when the user switches
        // tabs.
        if (isLikeTabSelected)
            setPeopleLikeList();
        else
            setPeopleDisLikeList();

    }

    @Override
    public void logout() {
        CommonUtils.forceLogout(mContext);
    }

    public void initialization() {
        CommonUtils.setTypeFace(mContext, txtPeopleWhoLikes);

        // Setup Layout Manager
        linearLayoutManagerLike = new LinearLayoutManager(getContext());
        recyclerViewPeopleLike.setLayoutManager(linearLayoutManagerLike);
        // The adapter wraps mArrayListPeopleLikes itself, which the two tab methods later refill.
        mPeopleWhoLikesAdapter = new PeopleWhoLikesAdapter(getContext(), mArrayListPeopleLikes);
        recyclerViewPeopleLike.setAdapter(mPeopleWhoLikesAdapter);

        setListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListener() {

        // The end-of-list callback is empty, so reaching the bottom requests no further page.
        recyclerViewPeopleLike.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManagerLike) {
            @Override
            public void onScrolledToEnd() {
            }
        });
        // Swiping left selects the dislike tab and swiping right the like tab. The same pair of
        // handlers is attached to both the container and the list.
        dialog.setOnTouchListener(new OnSwipeTouchListener(getContext()) {

            @Override
            public void onSwipeLeft() {
                super.onSwipeLeft();
                isLikeTabSelected = false;
                setPeopleDisLikeList();
            }

            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
                isLikeTabSelected = true;
                setPeopleLikeList();
            }

        });
        recyclerViewPeopleLike.setOnTouchListener(new OnSwipeTouchListener(getContext()) {

            @Override
            public void onSwipeLeft() {
                super.onSwipeLeft();
                isLikeTabSelected = false;
                setPeopleDisLikeList();
            }

            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
                isLikeTabSelected = true;
                setPeopleLikeList();
            }

        });
    }

    @OnClick({R.id.iv_close, R.id.iv_close_from_notification, R.id.view_transparent_click, R.id.view_transparent,
            R.id.relativePeopleWhoDisLike, R.id.relativePeopleWhoLike})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.view_transparent:
            case R.id.view_transparent_click:
                hide_dialog();
                break;

            // Taps on the close icon or either transparent area report closeDialog(false), while
            // this notification close icon reports closeDialog(true). Taps on the headers only
            // switch tabs.
            case R.id.iv_close_from_notification:
                mPostDialogCloseCallBack.closeDialog(true);
                this.dismiss();
                break;

            case R.id.relativePeopleWhoDisLike:
                isLikeTabSelected = false;
                setPeopleDisLikeList();
                break;

            case R.id.relativePeopleWhoLike:
                isLikeTabSelected = true;
                setPeopleLikeList();

                break;
        }
    }

    /**
     * Moves the underline to the dislike header and refills the shared adapter list with the
     * current dislike rows. The counters are left unchanged.
     */
    private void setPeopleDisLikeList() {
        borderPeopleWhoLikeSelected.setVisibility(View.GONE);
        borderPeopleWhoDisLikeSelected.setVisibility(View.VISIBLE);

        mArrayListPeopleLikes.clear();
        mArrayListPeopleLikes.addAll(disLikedData);
        mPeopleWhoLikesAdapter.notifyDataSetChanged();
        setDataNotFound();

    }

    private void setPeopleLikeList() {
        borderPeopleWhoLikeSelected.setVisibility(View.VISIBLE);
        borderPeopleWhoDisLikeSelected.setVisibility(View.GONE);

        mArrayListPeopleLikes.clear();
        mArrayListPeopleLikes.addAll(likedData);
        mPeopleWhoLikesAdapter.notifyDataSetChanged();
        setDataNotFound();

    }

    public void updateLikeCounts(String count, String like, String disLike) {
        // Builds a title such as 5 People Reacted; setDataNotFound may afterwards replace it with
        // Reactions.
        tvTitle.setText(count + " People Reacted");
        txtPeopleWhoLikes.setText("" + like);
        txtPeopleWhoDisLikes.setText("" + disLike);
    }

    private void setDataNotFound() {

        // An empty current tab replaces the count title with Reactions and shows the empty
        // message. For example, with 3 likes and 0 dislikes, switching to dislikes shows
        // Reactions.
        if (mArrayListPeopleLikes.size() == 0) {
            tvTitle.setText("Reactions");
        }
        txtNoLikeDisLike.setVisibility(mArrayListPeopleLikes.size() == 0 ?
                View.VISIBLE : View.GONE);
    }
}
