/*
 * Shows a full-screen options sheet for one post, driven entirely by the PostOptionsModel passed
 * in. On creation it binds the views, shows the actions that fit the post type and sets the mute
 * switch. It then asks the server for the events linked to the post. Clicks on the option rows
 * start one of several flows: copying the post text, downloading the original or edited media in a
 * background task, a confirmed delete request, a report popup, or a mute-status request that puts
 * the switch back if the request fails. Server replies share one convention: success code 1 means
 * done, and -1 or -2 forces a logout.
 */
package com.cybetix.android.ActivityDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.Activity.PostStoriesActivity;
import com.cybetix.android.Adapter.ListOfAttendedEventListAdapter;
import com.cybetix.android.Adapter.PostOptionsCategoriesAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Model.AttendedEventList;
import com.cybetix.android.Model.CommonModel;
import com.cybetix.android.Model.DeletePostModel;
import com.cybetix.android.Model.PostOptionsModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostOptionsDialog extends AppCompatDialog {
    private static final String TAG = PostOptionsDialog.class.getSimpleName();
    /**
     * ButterKnife fills these view fields from the layout in onCreate; they are null before that
     * bind call.
     */
    @BindView(R.id.tvEventsLabel)
    TextView tvEventsLabel;
    @BindView(R.id.rvEvents)
    RecyclerView rvEvents;
    @BindView(R.id.rvCategories)
    RecyclerView rvCategories;
    @BindView(R.id.switchMuteNotification)
    SwitchCompat switchMuteNotification;
    @BindView(R.id.tvCopyText)
    TextView tvCopyText;
    @BindView(R.id.tvDownloadOriginal)
    TextView tvDownloadOriginal;
    @BindView(R.id.tvDownloadEdited)
    TextView tvDownloadEdited;
    @BindView(R.id.tvDeletePost)
    TextView tvDeletePost;
    @BindView(R.id.tvReportPost)
    TextView tvReportPost;
    private PostOptionsCategoriesAdapter mPostOptionsCategoriesAdapter;
    private ListOfAttendedEventListAdapter mListOfAttendedEventListAdapter;
    /**
     * Holds the events from the first data item of the attended-events reply; the events adapter
     * is given this same list.
     */
    private ArrayList<AttendedEventList.DataBean.EventBean> mEventList = new ArrayList<>();
    private Context mContext;
    private Activity mActivity;
    private PostStoriesActivity mPostStoriesActivity;
    private PostOptionsModel mPostOptionsModel;
    /**
     * One progress dialog shared by both download tasks: onPreExecute shows it and onPostExecute
     * dismisses it, whatever the outcome.
     */
    private RippleProgressDialog mProgressDialog;
    /**
     * Set only by onClickDownloadOriginal and read by DownloadVideoTask to choose its success
     * message; until that click it stays empty, so the plain video message is used.
     */
    private String postType = "";
    /**
     * True only while revertMuteSwitch changes the switch, so the change listener ignores that
     * change and sends no new request.
     */
    private boolean mRevertingMute = false;
    /**
     * The activity is stored twice, as a plain Activity for dialogs and logout and as
     * PostStoriesActivity for the events adapter; the context is kept separately for resources,
     * toasts and API clients.
     */
    public PostOptionsDialog(Context context, PostStoriesActivity postStoriesActivity, PostOptionsModel postOptionsModel) {

        // The transparent style, together with the MATCH_PARENT layout set in onCreate, makes the
        // dialog cover the whole window.
        super(context, R.style.TransparentProgressDialog);
        this.mContext = context;
        this.mActivity = postStoriesActivity;
        this.mPostStoriesActivity = postStoriesActivity;
        this.mPostOptionsModel = postOptionsModel;
        this.mProgressDialog = new RippleProgressDialog(mContext);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The window animation is applied on each start, once the window exists.
        getWindow().setWindowAnimations(R.style.DialogAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, which is the order the window
        // needs for the request to take effect.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.custom_dialog_post_options);
        // Binding must come before initializeViews, events and the web call, because each of them
        // touches the bound view fields.
        ButterKnife.bind(this);
        initializeViews();
        events();
        webServiceAttendedListEvent();
    }

    /**
     * The categories list always gets an adapter, but the action rows are switched only for known
     * types. "text" shows only Copy Text, while "image", "video" and "multiclip" show only the two
     * download rows. Any other type leaves the visibility set in the layout.
     */
    private void initializeViews() {
        rvCategories.setLayoutManager(new LinearLayoutManager(mContext));
        mPostOptionsCategoriesAdapter = new PostOptionsCategoriesAdapter(mContext, mPostOptionsModel.getCategoryList());
        rvCategories.setAdapter(mPostOptionsCategoriesAdapter);
        switch (mPostOptionsModel.getPostType()) {
            case "text":
                tvCopyText.setVisibility(View.VISIBLE);
                tvDownloadOriginal.setVisibility(View.GONE);
                tvDownloadEdited.setVisibility(View.GONE);
                break;

            case "image":
            case "video":
            case "multiclip":
                tvCopyText.setVisibility(View.GONE);
                tvDownloadOriginal.setVisibility(View.VISIBLE);
                tvDownloadEdited.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void events() {
        switchMuteNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips the change made by revertMuteSwitch; otherwise putting the switch back
                // would send the reverted status to the server again.
                if (mRevertingMute) {
                    return;
                }
                // Checked sends status "1" and unchecked sends "0", both keyed by the post id.
                if (isChecked) {
                    callSetGroupMuteStatus(mPostOptionsModel.getPostId(), "1");

                } else {
                    callSetGroupMuteStatus(mPostOptionsModel.getPostId(), "0");
                }
            }
        });
        // Sets the initial state from the model: "off" in any letter case leaves the switch
        // unchecked, and every other value checks it.
        if (mPostOptionsModel.getMute_notification().equalsIgnoreCase("off")) {
            switchMuteNotification.setChecked(false);
        } else {
            switchMuteNotification.setChecked(true);
        }
    }


    /**
     * Fetches page 0 of the events linked to this post for the logged-in user. A local progress
     * dialog is shown until the reply or the failure arrives. The events row label is shown only
     * when events were added, and hidden on an empty list, a logout code or a network failure. A
     * reply with any other success code, or with no body, leaves the label as it was.
     */
    private void webServiceAttendedListEvent() {
        final RippleProgressDialog pDialog = new RippleProgressDialog(mContext);
        pDialog.show();
        try {
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));
            map.put("post_id", ApiClient.toRequestBody(mPostOptionsModel.getPostId()));
            map.put("page_index", ApiClient.toRequestBody("0"));

            ApiClient.getApiInterfaceWithHeader(mContext).attendingEventList(map).enqueue(new Callback<AttendedEventList>() {
                @Override
                public void onResponse(Call<AttendedEventList> call, Response<AttendedEventList> response) {

                    if (pDialog.isShowing())
                        pDialog.dismiss();

                    if (response.body() != null) {

                        AttendedEventList model = response.body();

                        if (model.getSuccess() == 1) {
                            // Only the first data element's event list is used, even if the server
                            // returns several elements.
                            if (model.getData().size() > 0) {

                                mEventList.addAll(model.getData().get(0).getEvent());
                                // A horizontal manager with reverseLayout set to true lays the
                                // items out from the right edge, so the first event appears at the
                                // end the list starts from.
                                rvEvents.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true));
                                rvEvents.setItemAnimator(new DefaultItemAnimator());
                                mListOfAttendedEventListAdapter = new ListOfAttendedEventListAdapter(mContext, mEventList, mPostStoriesActivity);
                                rvEvents.setAdapter(mListOfAttendedEventListAdapter);
                                tvEventsLabel.setVisibility(View.VISIBLE);
                            } else {
                                tvEventsLabel.setVisibility(View.GONE);
                            }

                        } else if (model.getSuccess() == -2 || model.getSuccess() == -1) {

                            // The cast requires the dialog's context to be an Activity; for this
                            // path that context is the one given to the constructor.
                            CommonUtils.forceLogout((Activity) mContext);
                            Toast.makeText(mContext, model.getMessage(), Toast.LENGTH_SHORT).show();
                            tvEventsLabel.setVisibility(View.GONE);
                        }

                    }
                }

                @Override
                public void onFailure(Call<AttendedEventList> call, Throwable t) {

                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    tvEventsLabel.setVisibility(View.GONE);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the new mute status for the given post id; status is "1" or "0" as chosen by the
     * switch listener. A non-cancelable progress dialog blocks the screen until the reply. Success
     * code 1 keeps the switch as the user set it.
     */
    private void callSetGroupMuteStatus(String id, String status) {
        try {

            // This is a new dialog on each call, not mProgressDialog, so a mute request can run
            // alongside a download without either one dismissing the other's spinner.
            final RippleProgressDialog progressDialog = new RippleProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.show();

            ApiClient.getApiInterfaceWithHeader(mContext).setPostMuteStatus(ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                    ApiClient.toRequestBody(id), ApiClient.toRequestBody(status)).enqueue(new Callback<CommonModel>() {
                @Override
                public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    CommonModel videoLinkModel = response.body();

                    if (videoLinkModel != null) {
                        // Apart from a forced logout on -1 or -2, a rejected change or a failed
                        // call shows a message and puts the switch back to its previous state.
                        if (videoLinkModel.getSuccess() != 1) {
                            if (videoLinkModel.getSuccess() == -1) {
                                CommonUtils.forceLogout(mActivity);
                            } else if (videoLinkModel.getSuccess() == -2) {
                                CommonUtils.forceLogout(mActivity);
                            } else {
                                // Any success code other than 1, -1 or -2 counts as a rejection,
                                // for example 0.
                                revertMuteSwitch(status);
                            }
                        }
                    } else {
                        // A response with no parsable body is treated the same as a rejected
                        // change.
                        revertMuteSwitch(status);
                    }
                }

                @Override
                public void onFailure(Call<CommonModel> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A network or parse failure also restores the previous switch position.
                    revertMuteSwitch(status);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the generic failure toast and flips the switch to the opposite of the status that was
     * sent. For example, status "1" means the user had just checked it, so it is set back to
     * unchecked; status "0" sets it back to checked. The flag is raised around setChecked because
     * that call runs the change listener synchronously.
     */
    private void revertMuteSwitch(String status) {
        Toast.makeText(mContext, mContext.getString(R.string.messageRequestFailure), Toast.LENGTH_SHORT).show();
        mRevertingMute = true;
        switchMuteNotification.setChecked(!"1".equals(status));
        mRevertingMute = false;
    }

    /**
     * Builds a two-button confirmation dialog through CommonUtils and wires its buttons by their
     * ids. The ONE button is the YES action and the ZERO button is NO.
     */
    private void openDialogForDeletePost() {
        final Dialog mDialogDeletePost = CommonUtils.getCustomDialogWithTwoAction(mContext.getString(R.string.deletePost),
                mContext.getString(R.string.deletePostContent), mContext.getString(R.string.YES), mContext.getString(R.string.NO), true, true, mActivity);

        Button btnPOSOk = (Button) mDialogDeletePost.findViewById(R.id.btnSecondCustomAlertONE);
        btnPOSOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked again here, because it can change between opening the
                // confirmation and pressing YES.
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    deletePost(mPostOptionsModel.getPostId());
                } else {
                    final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable), mContext.getString(R.string.OK), mActivity);
                    Button button = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                }
                // The confirmation closes after YES whether the delete was sent or the no-internet
                // message was shown instead.
                mDialogDeletePost.dismiss();
            }
        });
        Button btnNegOk = (Button) mDialogDeletePost.findViewById(R.id.btnSecondCustomAlertZERO);
        btnNegOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogDeletePost.dismiss();
            }
        });
    }

    /**
     * Posts a "delete-post" action with the user id and post id. On success code 1 it shows a
     * toast and closes this options dialog. On -1 or -2 it forces a logout, and any other code, or
     * an empty body, does nothing visible. A network failure shows the generic failure toast and
     * logs the throwable.
     */
    private void deletePost(String postId) {
        ApiClient.getApiInterfaceWithHeader(mContext).deletePost("delete-post", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                ApiClient.toRequestBody(String.valueOf(postId))).enqueue(new Callback<DeletePostModel>() {
            @Override
            public void onResponse(Call<DeletePostModel> call, Response<DeletePostModel> response) {
                if (response.body() != null) {
                    DeletePostModel deletePostModel = response.body();
                    if (deletePostModel.getSuccess() == 1) {
                        Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.postDeleted), Toast.LENGTH_SHORT).show();
                        dismiss();
                    } else if (deletePostModel.getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    } else if (deletePostModel.getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    }
                }
            }

            @Override
            public void onFailure(Call<DeletePostModel> call, Throwable t) {
                String failureMessage = mActivity.getResources().getString(R.string.messageRequestFailure);
                Toast.makeText(mActivity, "" + failureMessage, Toast.LENGTH_SHORT).show();
                Log.i(TAG, "onFailure: >> " + t.toString());
                t.printStackTrace();
            }
        });
    }


    /**
     * Copies the post text to the clipboard. It first decodes the stored text through CommonUtils,
     * and if that throws it copies the stored text as it is. Html.fromHtml turns any markup into
     * styled text before it is placed on the clip.
     */
    @OnClick(R.id.tvCopyText)
    public void onClickCopyPostText() {
        String decodeText = "";
        try {
            decodeText = CommonUtils.decodeString(mPostOptionsModel.getTextPost());
        } catch (Exception e) {
            decodeText = mPostOptionsModel.getTextPost();
            e.getMessage();
        }
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Referrral", Html.fromHtml(decodeText));
        clipboard.setPrimaryClip(clip);
        Toast.makeText(mContext, mContext.getResources().getString(R.string.textCopiedToClipBoard), Toast.LENGTH_LONG).show();
    }

    /**
     * Downloads one image URL into a timestamped file and then tells the user the outcome on the
     * UI thread. The outcome depends on two fields set in doInBackground. If networkConnectivity
     * is false, the no-internet dialog is shown. If finalFilePath is null or empty, the failure
     * toast is shown. Otherwise the success dialog is shown.
     */
    public class DownloadImageTask extends AsyncTask<String, Void, Void> {
        String urlPath;
        String finalFilePath = "";
        boolean networkConnectivity = true;

        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Only the first parameter is used. An empty URL skips all work, which leaves
            // finalFilePath empty with connectivity still true, so onPostExecute shows the failure
            // toast.
            urlPath = params[0];
            if (!urlPath.equals("")) {
                File direct = new File("/sdcard/Bubble/Image");
                // If the directory cannot be created, the task returns early with no file, so
                // onPostExecute reports a failure.
                if (!direct.exists() && !direct.mkdirs()) {
                    Logger.debugE(TAG, "failed to create directory");
                    return null;
                }
                // The file name uses a timestamp of the form yyyyMMdd_HHmmss with an IMG_ prefix
                // and a .jpg suffix, which makes each name unique per second.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                File imgNewFile = new File(direct.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

                // The network is rechecked on the worker thread; a false result is reported as no
                // internet rather than as a failed download.
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    // finalFilePath takes whatever path the helper returns; a null or empty value
                    // is treated as failure in onPostExecute.
                    finalFilePath = CommonUtils.downLoadImageAndSave(urlPath + "", imgNewFile);
                } else {
                    networkConnectivity = false;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mProgressDialog.dismiss();
            if (!networkConnectivity) {
                // The message dialogs attach to the application's current activity instead of
                // mActivity, since the user may have moved on while the download ran.
                final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable), mContext.getString(R.string.OK), MyApplication.getInstance().getCurrentActivity());
                Button button = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
            } else if (finalFilePath == null || finalFilePath.isEmpty()) {
                Toast.makeText(mContext, mContext.getString(R.string.messageRequestFailure), Toast.LENGTH_SHORT).show();
            } else {
                final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.imageDownloadSucces), mContext.getString(R.string.OK), MyApplication.getInstance().getCurrentActivity());
                Button button = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Records the post type for the video task's message, then starts a download of the original
     * media. Images go to DownloadImageTask, while "video" and "multiclip" go to
     * DownloadVideoTask. With no connection, the no-internet dialog is shown and no task starts.
     * Any other type is only logged.
     */
    @OnClick(R.id.tvDownloadOriginal)
    public void onClickDownloadOriginal() {
        postType = mPostOptionsModel.getPostType();
        switch (mPostOptionsModel.getPostType()) {
            case "image":
                if (CommonUtils.isNetworkAvailable(mContext)) {
                    new DownloadImageTask().execute(mPostOptionsModel.getOriginalImageUrl());
                } else {
                    final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable), mContext.getString(R.string.OK), mActivity);
                    Button button = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                }
                break;

            case "multiclip":
            case "video":
                if (CommonUtils.isNetworkAvailable(mContext)) {
                    new DownloadVideoTask().execute(mPostOptionsModel.getOriginalVideoUrl());
                } else {
                    final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable), mContext.getString(R.string.OK), mActivity);
                    Button button = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                }
                break;

            default:
                Log.i(TAG, "Default case " + mPostOptionsModel.getPostType());
                break;

        }
    }

    /**
     * Mirrors onClickDownloadOriginal but uses the edited image or video URL, and checks
     * connectivity against the activity rather than the context. It does not update postType.
     */
    @OnClick(R.id.tvDownloadEdited)
    public void onClickDownloadEdited() {
        switch (mPostOptionsModel.getPostType()) {
            case "image":
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    new DownloadImageTask().execute(mPostOptionsModel.getEditedImageUrl());
                } else {
                    final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable), mContext.getString(R.string.OK), mActivity);
                    Button button = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                }
                break;

            case "multiclip":
            case "video":
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    new DownloadVideoTask().execute(mPostOptionsModel.getEditedVideoUrl());
                } else {
                    final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable), mContext.getString(R.string.OK), mActivity);
                    Button button = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                }
                break;

            default:
                Log.i(TAG, "Default case " + mPostOptionsModel.getPostType());
                break;

        }
    }

    /**
     * Opens the delete confirmation only when a network is available; otherwise it shows the
     * one-button no-internet dialog.
     */
    @OnClick(R.id.tvDeletePost)
    public void onClickDeletePost() {
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            openDialogForDeletePost();
        } else {
            final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable), mContext.getString(R.string.OK), mActivity);
            Button button = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
    }

    /**
     * Opens the report popup with the post id and the user id as a string, after the same
     * connectivity check used by the other actions.
     */
    @OnClick(R.id.tvReportPost)
    public void onClickReportPost() {
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            new RequestAbusePopup(mContext, mPostOptionsModel.getPostId(), MyApplication.getAppPref().getUserID() + "").show();

        } else {
            final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable), mContext.getString(R.string.OK), mActivity);
            Button button = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
    }

    /**
     * Works like DownloadImageTask but saves into the video folder with a VID_ prefix and an .mp4
     * suffix. It uses the same CommonUtils download helper.
     */
    public class DownloadVideoTask extends AsyncTask<String, Void, Void> {

        String urlPath;
        String finalFilePath = "";
        boolean networkConnectivity = true;

        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            urlPath = params[0];
            if (!urlPath.equals("")) {
                File direct = new File("/sdcard/Bubble/Video");
                if (!direct.exists() && !direct.mkdirs()) {
                    Logger.debugE(TAG, "failed to create directory");
                    return null;
                }
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                File imgNewFile = new File(direct.getPath() + File.separator + "VID_" + timeStamp + ".mp4");

                if (CommonUtils.isNetworkAvailable(mContext)) {
                    finalFilePath = CommonUtils.downLoadImageAndSave(urlPath + "", imgNewFile);
                } else {
                    networkConnectivity = false;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mProgressDialog.dismiss();
            if (!networkConnectivity) {
                final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable), mContext.getString(R.string.OK), MyApplication.getInstance().getCurrentActivity());
                Button button = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
            } else if (finalFilePath == null || finalFilePath.isEmpty()) {
                Toast.makeText(mContext, mContext.getString(R.string.messageRequestFailure), Toast.LENGTH_SHORT).show();
            } else {
                String message = mContext.getString(R.string.videoDownloadSucces);
                // Shows the multiclip success text only when postType, as last set by
                // onClickDownloadOriginal, is "multiclip" in any letter case; otherwise it shows
                // the video text.
                if (postType.equalsIgnoreCase("multiclip")) {
                    message = mContext.getString(R.string.multiclipDownloadSucces);
                }
                final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(message, mContext.getString(R.string.OK), MyApplication.getInstance().getCurrentActivity());
                Button button = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
            }
        }
    }
}
