/*
 * Shows a bottom-anchored dialog that lists the comments on one post and lets the user add, edit,
 * delete and like them. The list comes from a LiveData query on PostCommentViewModel. Each
 * emission replaces the list, refreshes the adapter and enqueues a PostAllDataSyncWorker job. When
 * that job finishes, a short preview is pushed to the CommentLikeCallBack. Write actions go
 * through PostDialogApiClass, which answers through the PostCommentApiCallback methods. The edit,
 * delete and like responses rely on editCommentPostPos having been set by the matching adapter
 * click before the response arrives.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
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

import com.cybetix.android.Adapter.CommentsAdapter;
import com.cybetix.android.ApiClass.PostDialogApiClass;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.OnSwipeTouchListener;
import com.cybetix.android.Interface.CommentLikeCallBack;
import com.cybetix.android.Interface.PostCommentApiCallback;
import com.cybetix.android.Interface.PostDialogCloseCallBack;
import com.cybetix.android.Model.AddCommentModel;
import com.cybetix.android.Model.DeletePostCommentModel;
import com.cybetix.android.Model.EditCommentModel;
import com.cybetix.android.Model.GetAllCommentsModel;
import com.cybetix.android.Model.LikeDisLikeCommentModel;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.postDatabase.CommentDetails;
import com.cybetix.android.postDatabase.PostCommentViewModel;
import com.cybetix.android.workManagerClasses.PostAllDataSyncWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the receiver of API results and as the adapter's row-action callback; the two sides
 * meet through editCommentPostPos and commentId.
 */
public class PostCommentListDialog extends Dialog implements PostCommentApiCallback, CommentsAdapter.CommentsApiCallBack {
    @BindView(R.id.view_transparent)
    View upperTransparent;
    @BindView(R.id.recyclerViewComments)
    RecyclerView recyclerViewComments;
    @BindView(R.id.txtNoCommentFoundComment)
    TextView txtNoCommentFoundComment;
    @BindView(R.id.txtCommentCharCounter)
    TextView txtCommentCharCounter;
    @BindView(R.id.etAddComment)
    EditText etAddComment;
    @BindView(R.id.relativeAddComment)
    LinearLayout relativeAddComment;
    @BindView(R.id.imgCommentIcon)
    ImageView imgCommentIcon;
    @BindView(R.id.txtNoOfPeopleCommented)
    TextView txtNoOfPeopleCommented;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.view_transparent_click)
    View viewTransparentClick;
    @BindView(R.id.iv_close_from_notification)
    ImageView ivCloseFromNotification;
    @BindView(R.id.dialog)
    LinearLayout dialog;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    /**
     * Host activity; it is also the LifecycleOwner for every observer and the scope of the
     * PostCommentViewModel.
     */
    private Activity mContext;
    private View view;
    /**
     * The same list instance is handed to CommentsAdapter, so it is only changed in place and then
     * followed by a notify call.
     */
    private List<CommentDetails> mCommentList = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    /**
     * Set by onClickEditComment and reset on the next send, choosing between the edit request and
     * the add request.
     */
    private boolean isEditComment = false;
    private CommentsAdapter mCommentsAdapter;
    private String is_next_page = "";
    private int current_page_index = 0;
    private int total_pages;
    private PostDialogCloseCallBack mPostDialogCloseCallBack;
    private PostDialogApiClass postDialogApiClass;
    private int MAX_HEIGHT;
    private String mPostId = "";
    /**
     * Starts as the caller's count for the first title and is replaced by the list size on every
     * LiveData emission.
     */
    private int mCommentCount = -1;
    private CommentLikeCallBack commentLikeCallBack;
    private boolean isPostMine = false;
    /**
     * Row index of the last edit, delete or like action; the success callbacks read this index to
     * update or remove the row.
     */
    private int editCommentPostPos;
    private String commentId;
    private boolean isFromNotification = false;
    /**
     * The query and its observer are kept so onStop can detach them and onStart can attach them
     * again.
     */
    private LiveData<List<CommentDetails>> mCommentLiveData;
    private androidx.lifecycle.Observer<List<CommentDetails>> mCommentObserver;
    /**
     * Collects each WorkInfo LiveData observed by callSyncAPI so onStop can drop their observers;
     * it is cleared there so it does not grow across stop and start cycles.
     */
    private final List<LiveData<WorkInfo>> mWorkInfoLiveData = new ArrayList<>();

    public PostCommentListDialog(final Activity context, final String strPostId, int commentCount, boolean isMine, PostDialogCloseCallBack mPostDialogCloseCallBack) {
        super(context, R.style.ThemeDialogCustomBottom);
        mContext = context;
        mPostId = strPostId;
        mCommentCount = commentCount;
        isPostMine = isMine;
        this.mPostDialogCloseCallBack = mPostDialogCloseCallBack;
        init(context);
    }

    /**
     * Same as the other constructor, but it also records isFromNotification.
     */
    public PostCommentListDialog(final Activity context, final String strPostId, int commentCount, boolean isMine, PostDialogCloseCallBack mPostDialogCloseCallBack, boolean isFromNotification) {
        super(context, R.style.ThemeDialogCustomBottom);
        mContext = context;
        mPostId = strPostId;
        mCommentCount = commentCount;
        isPostMine = isMine;
        this.mPostDialogCloseCallBack = mPostDialogCloseCallBack;
        this.isFromNotification = isFromNotification;
        init(context);
    }

    /**
     * The order matters: views must be bound before setAttribute touches them, and setAttribute
     * shows the dialog before observing starts.
     */
    @SuppressLint("InflateParams")
    private void init(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.post_comments_dialog, null);
        ButterKnife.bind(this, view);
        postDialogApiClass = new PostDialogApiClass(context, this);
        setAttribute();
        getCommentsDataFromLocal();
    }

    /**
     * Observers are tied to the host activity's lifecycle, not the dialog's. They are removed when
     * the dialog stops and added again when it starts. AppCompatActivity is itself a
     * FragmentActivity. A host that is neither gets no comments at all.
     */
    private void getCommentsDataFromLocal() {
        // The LiveData and observer are stored in fields in the same expression that registers
        // them, which is what lets onStop and onStart find them.
        if (mContext instanceof AppCompatActivity)
            (mCommentLiveData = ViewModelProviders.of((AppCompatActivity) mContext).get(PostCommentViewModel.class).getCommentForPost(mPostId)).observe(((AppCompatActivity) mContext), mCommentObserver = new androidx.lifecycle.Observer<List<CommentDetails>>() {
                @Override
                public void onChanged(List<CommentDetails> commentDetailsList) {
                    setCommentData(commentDetailsList);
                    callSyncAPI();
                }
            });
        else if (mContext instanceof FragmentActivity)
            (mCommentLiveData = ViewModelProviders.of((FragmentActivity) mContext).get(PostCommentViewModel.class).getCommentForPost(mPostId)).observe(((FragmentActivity) mContext), mCommentObserver = new androidx.lifecycle.Observer<List<CommentDetails>>() {
                @Override
                public void onChanged(List<CommentDetails> commentDetailsList) {
                    setCommentData(commentDetailsList);
                    callSyncAPI();
                }
            });
    }

    @Override
    protected void onStart() {
        super.onStart();

        getWindow().setWindowAnimations(R.style.animation_slide_from_bottom_dialog);
        // A re-added observer gets the current value again, so each restart refreshes the list and
        // enqueues one more sync job.
        if (mCommentLiveData != null && mCommentObserver != null && mContext instanceof LifecycleOwner) {
            mCommentLiveData.observe((LifecycleOwner) mContext, mCommentObserver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mCommentLiveData != null && mCommentObserver != null) {
            mCommentLiveData.removeObserver(mCommentObserver);
        }
        // Removes every observer on each WorkInfo LiveData for the activity owner, not just this
        // dialog's.
        if (mContext instanceof LifecycleOwner) {
            for (LiveData<WorkInfo> liveData : mWorkInfoLiveData) {
                liveData.removeObservers((LifecycleOwner) mContext);
            }
        }
        mWorkInfoLiveData.clear();
    }

    /**
     * Enqueues a one-time sync job that runs only when a network connection exists. Its input is
     * the post id and the current time in milliseconds. The job's WorkInfo is then observed, and
     * the preview is refreshed once the job reaches a finished state.
     */
    private void callSyncAPI() {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        Data inputData = new Data.Builder().putString("post_id", mPostId).putLong("sync_time_for_next_call", System.currentTimeMillis()).build();
        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(PostAllDataSyncWorker.class).setConstraints(constraints).setInputData(inputData).build();
        WorkManager.getInstance().enqueue(oneTimeWorkRequest);
        LiveData<WorkInfo> workInfoLiveData = WorkManager.getInstance().getWorkInfoByIdLiveData(oneTimeWorkRequest.getId());
        mWorkInfoLiveData.add(workInfoLiveData);
        if (mContext instanceof AppCompatActivity)
            workInfoLiveData.observe(((AppCompatActivity) mContext), new androidx.lifecycle.Observer<WorkInfo>() {
                @Override
                public void onChanged(WorkInfo workInfo) {
                    // isFinished covers SUCCEEDED, FAILED and CANCELLED, so the preview is
                    // refreshed even when the sync does not succeed.
                    if (workInfo.getState().isFinished()) {
                        updateCommentMessageOnMainView();
                    }
                }
            });
        else if (mContext instanceof FragmentActivity)
            workInfoLiveData.observe(((FragmentActivity) mContext), new androidx.lifecycle.Observer<WorkInfo>() {
                @Override
                public void onChanged(WorkInfo workInfo) {
                    if (workInfo.getState().isFinished()) {
                        updateCommentMessageOnMainView();
                    }
                }
            });
    }

    public void setCommentListener(CommentLikeCallBack commentLikeCallBack) {
        this.commentLikeCallBack = commentLikeCallBack;
    }

    /**
     * Sends the page index as a string, for example 0 becomes "0", and shows the no-internet
     * message when offline.
     */
    private void callCommentListApi() {
        if (CommonUtils.isNetworkAvailable(getContext())) {
            postDialogApiClass.webServiceAllPostCommentsList(String.valueOf(current_page_index), mPostId);
        } else {
            displayInternetDialog();
        }
    }

    private void displayInternetDialog() {
        CommonUtils.getMessageDialog(getContext().getString(R.string.internetNotAvailable), getContext());
    }

    private void setAttribute() {
        Window window = getWindow();
        Rect rectangle = new Rect();
        // The visible frame is measured before the content view is set. A frame 1920 px tall gives
        // a minimum height of 960, and the cast truncates any fraction.
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int windowHeight = (int) (rectangle.height() * 0.5f);

        // windowHeight needs to be 50% of the height of the window
        llComment.setMinimumHeight(windowHeight);

        setContentView(view);
        setCancelable(true);
        visible_dialog();

        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            // The window fills the screen, so the transparent views around the comment panel
            // receive the taps and swipes that close it.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        // A downward swipe dismisses directly without calling mPostDialogCloseCallBack, unlike the
        // close buttons and back.
        upperTransparent.setOnTouchListener(new OnSwipeTouchListener(mContext) {
            @Override
            public void onSwipeDown() {
                super.onSwipeDown();
                Log.e("TAG", "onSwipeDown: ");
                PostCommentListDialog.this.dismiss();
            }
        });
        initialization();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The title first shows the caller's count; the adapter gets the shared list and this dialog
     * as its callback.
     */
    private void initialization() {
        setCommentDialogTitle(mCommentCount);
        mLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewComments.setLayoutManager(mLayoutManager);
        mCommentsAdapter = new CommentsAdapter(mContext, mCommentList, this, isPostMine);
        recyclerViewComments.setAdapter(mCommentsAdapter);
        setDataNotFound();
        setListener();
    }

    @Override
    public void onBackPressed() {
        hide_dialog();
    }

    private void hide_dialog() {
        mPostDialogCloseCallBack.closeDialog(false);
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Shows the dialog only once, then makes the inner layout visible.
     */
    private void visible_dialog() {
        if (!isShowing()) {
            show();
            dialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The close views report false to the callback, and the notification close button reports
     * true.
     */
    @OnClick({R.id.iv_close, R.id.view_transparent, R.id.view_transparent_click, R.id.iv_close_from_notification, R.id.ivSendComment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.view_transparent:
            case R.id.view_transparent_click:
                hide_dialog();
                break;
            case R.id.ivSendComment:
                // Sending needs a network connection and a non-blank trimmed text. Edit mode is
                // cleared before the request, so a failed edit leaves later sends going out as new
                // comments.
                if (CommonUtils.isNetworkAvailable(mContext)) {
                    if (etAddComment.getText().toString().trim().length() > 0) {
                        if (isEditComment) {
                            isEditComment = false;
                            postDialogApiClass.webServiceEditCommentOnPost(etAddComment.getText().toString().trim(), commentId, mPostId);
                        } else {
                            postDialogApiClass.webServiceAddCommentOnPost(etAddComment.getText().toString().trim(), mPostId);
                        }
                    } else {
                        CommonUtils.showToast(mContext, "Please Add Comment");
                    }
                } else {
                    displayInternetDialog();
                }
                break;
            case R.id.iv_close_from_notification:
                mPostDialogCloseCallBack.closeDialog(true);
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Replaces the contents rather than the list object because the adapter holds this same
     * instance.
     */
    private void setCommentData(List<CommentDetails> list) {
        mCommentList.clear();
        mCommentList.addAll(list);
        mCommentCount = mCommentList.size();
        setCommentDialogTitle(mCommentCount);
        recyclerViewComments.scrollToPosition(mCommentList.size());
        mCommentsAdapter.notifyDataSetChanged();
        setDataNotFound();
    }

    /**
     * A count of 0 gives "Comments" and a count of 5 gives "5 Comments". A count of 1 gives "1
     * Comments".
     */
    private void setCommentDialogTitle(int commentCount) {
        if (commentCount == 0) {
            txtNoOfPeopleCommented.setText("Comments");
        } else {
            txtNoOfPeopleCommented.setText(commentCount + " Comments");
        }
    }

    @Override
    public void onSuccessCommentEdit(EditCommentModel model) {
        CommonUtils.setSnackBar(dialog, mContext.getResources().getString(R.string.commentSuccessFullyEdited));
        etAddComment.getText().clear();
        mCommentList.get(editCommentPostPos).setComment_text(model.getData().get(0).getComment_text());
        mCommentsAdapter.notifyDataSetChanged();
        updateCommentMessageOnMainView();
        callSyncAPI();
    }

    @Override
    public void onSuccessDeleteComment(DeletePostCommentModel model) {
        mCommentList.remove(editCommentPostPos);
        mCommentsAdapter.notifyDataSetChanged();
        mCommentCount -= 1;
        setCommentDialogTitle(mCommentCount);
        updateCommentMessageOnMainView();
        callSyncAPI();
    }

    @Override
    public void onSuccessLikeDislikeComment(LikeDisLikeCommentModel model) {
        mCommentList.get(editCommentPostPos).setLikebyme(model.getData().get(0).getLikebyme());
        mCommentList.get(editCommentPostPos).setTotal_likes(model.getData().get(0).getTotal_likes());
        mCommentsAdapter.notifyDataSetChanged();
        callSyncAPI();
    }

    @Override
    public void onFailure(String message) {
        CommonUtils.showToast(mContext, message);
    }


    @Override
    public void onSuccessCommentList(GetAllCommentsModel.DataBean dataBean) {
    }

    @Override
    public void onSuccess(AddCommentModel model) {
        CommonUtils.setSnackBar(dialog, mContext.getResources().getString(R.string.commentSuccessFullyAdded));
        etAddComment.getText().clear();
        setDataNotFound();
        callSyncAPI();
    }

    /**
     * Walks the list from its end and takes at most three entries, so a list of 5 yields indices
     * 4, 3 and 2. The current user's entries are labelled " You: " and other entries carry name
     * fields. The text is decoded before it is appended. The total list size is passed as a
     * string, so an empty list sends "0" with empty text.
     */
    private void updateCommentMessageOnMainView() {
        if (commentLikeCallBack != null) {
            String mainText = "";
            int j = 0;
            // Builds a preview from the three most recent comments
            for (int i = mCommentList.size()-1; i >= 0; i--) {
                // The stored user id is compared as text, ignoring case.
                if (mCommentList.get(i).getUser_id().equalsIgnoreCase(MyApplication.getAppPref().getUserID() + "")) {
                    mainText = mainText + " You: " + CommonUtils.decodeString(mCommentList.get(i).getComment_text());
                } else {
                    mainText = mainText + mCommentList.get(i).getFirst_name() + " " + mCommentList.get(i).getFirst_name() + ": " + CommonUtils.decodeString(mCommentList.get(i).getComment_text());
                }
                j++;
                if (j == 3) {
                    break;
                }
            }
            commentLikeCallBack.onCommentLikeSuccess(mCommentList.size() + "", mainText, 1);
        }
    }

    @Override
    public void logout() {
        CommonUtils.forceLogout(mContext);
    }

    @Override
    public void onClickLikeOrDisLikeComment(String strId, String strPostId, int pos) {
        // When offline, the like request is silently skipped.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            editCommentPostPos = pos;
            postDialogApiClass.callWebserviceLikeDislikeComment(strPostId, mPostId);
        }
    }

    @Override
    public void onClickDeleteComment(String strId, int pos) {
        editCommentPostPos = pos;
        openDialogForDeleteComment(strId, pos);
        setDataNotFound();
    }

    @Override
    public void onClickEditComment(int position, CommentDetails commentsDetails) {
        isEditComment = true;
        editCommentPostPos = position;
        this.etAddComment.setText(CommonUtils.decodeString(commentsDetails.getComment_text()));
        this.etAddComment.setFocusable(true);
        commentId = Integer.toString(commentsDetails.getComment_id());
        this.etAddComment.setSelection(etAddComment.getText().length());
    }


    private void openDialogForDeleteComment(String strId, int pos) {
        editCommentPostPos = pos;
        // YES sends the delete request when online or shows the no-internet message, and either
        // button closes this confirmation.
        final Dialog dialog = CommonUtils.getCustomDialogWithTwoAction(mContext.getString(R.string.deleteComment),
                mContext.getString(R.string.deleteCommentContent), mContext.getString(R.string.YES), mContext.getString(R.string.NO), true, true, mContext);
        Button btnOkDialog = dialog.findViewById(R.id.btnOkDialog);
        btnOkDialog.setOnClickListener(view -> {
            if (CommonUtils.isNetworkAvailable(mContext)) {
                postDialogApiClass.callWebserviceDeleteComment(strId, mPostId);
            } else {
                displayInternetDialog();
            }
            dialog.dismiss();
        });
        Button btnCancelDialog = dialog.findViewById(R.id.btnCancelDialog);
        btnCancelDialog.setOnClickListener(view -> dialog.dismiss());
    }


    /**
     * Shows the empty-state text only when the list has no entries.
     */
    private void setDataNotFound() {
        txtNoCommentFoundComment.setVisibility(mCommentList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void setListener() {
    }
}
