/*
 * Shows a full-screen options sheet for another user's post, built from a PostOptionsModel, and
 * runs the action the user picks: toggling mute, copying text, downloading original or edited
 * media, or reporting the post. onCreate inflates the layout and binds the views, then shows or
 * hides rows by post type and sets the mute switch from the model. Mute and delete go to the
 * server through ApiClient callbacks, which force a logout when the success code is -1 or -2.
 * Downloads check storage permission and the network, then pass one URL to one of two AsyncTasks
 * that share the sheet's progress indicator and save into fixed folders on external storage.
 */
package com.cybetix.android.ActivityDialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.PermissionListener;
import com.cybetix.android.Model.CommonModel;
import com.cybetix.android.Model.DeletePostModel;
import com.cybetix.android.Model.PostOptionsModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The model is fixed at construction and read by every handler, while muteNotification and
 * postType carry state from one click to later clicks and to the download tasks.
 */
public class OtherHighlightPostOptionsDialog extends AppCompatDialog {
    private static final String TAG = OtherHighlightPostOptionsDialog.class.getSimpleName();
    /**
     * Used for the permission requests, network checks, forced logout and message dialogs.
     */
    private Activity mActivity;
    /**
     * Set to the same activity as mActivity.
     */
    private Activity mPostStoriesActivity;
    private Context mContext;
    @BindView(R.id.tvReportPost)
    TextView tvReportPost;
    @BindView(R.id.imgTickMutePostMoreOption)
    ImageView imgTickMutePostMoreOption;
    @BindView(R.id.linearMutePostMoreOption)
    LinearLayout linearMutePostMoreOption;
    SharedPreferenceClass sharedP;
    @BindView(R.id.tvCopyText)
    TextView tvCopyText;
    @BindView(R.id.tvDownloadOriginal)
    TextView tvDownloadOriginal;
    @BindView(R.id.tvDownloadEdited)
    TextView tvDownloadEdited;
    @BindView(R.id.linearEmptyView)
    LinearLayout linearEmptyView;
    @BindView(R.id.layout_copy)
    LinearLayout layout_copy;
    @BindView(R.id.layout_original)
    LinearLayout layout_original;
    @BindView(R.id.layout_edited)
    LinearLayout layout_edited;
    /**
     * Source of the post id, post type, text, media URLs and mute state for every action in the
     * sheet.
     */
    private PostOptionsModel mPostOptionsModel;
    /**
     * Written only by onClickDownloadOriginal and read by DownloadVideoTask to pick its success
     * message. It starts empty, so a download started through the edited path gets the plain video
     * message unless an original download was requested earlier.
     */
    private String postType = "";
    /**
     * Local copy of the mute state as "on" or "off". It is flipped on each tap of the switch, so
     * the next tap sends the opposite value.
     */
    private String muteNotification;
    /**
     * Created once and shared by both download task types: onPreExecute shows it and onPostExecute
     * dismisses it.
     */
    private RippleProgressDialog mProgressDialog;

    public OtherHighlightPostOptionsDialog(@NonNull Context context, @NonNull Activity activity, PostOptionsModel mPostOptionsModel) {
        // FullScreenDialogStyle, together with the MATCH_PARENT layout set in onCreate, makes the
        // sheet fill the screen.
        super(context, R.style.FullScreenDialogStyle);
        mContext = context;
        mActivity = activity;
        mPostStoriesActivity = activity;
        this.mPostOptionsModel = mPostOptionsModel;
        sharedP = new SharedPreferenceClass(mContext);
        mProgressDialog = new RippleProgressDialog(mContext);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so the enter and exit animation is set again each time the dialog
        // is shown.
        getWindow().setWindowAnimations(R.style.DialogAnimation);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content, or Android
        // rejects the request.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.custom_dialog_highlight_post_options);

        // Binding has to come after setContentView so the annotated views exist, and before the
        // two calls below because both use the bound views.
        ButterKnife.bind(this);
        initializeViews();
        events();
        webServiceAttendedListEvent();
    }

    /**
     * Initialize Views
     */
    private void initializeViews() {
        // Text posts show the copy row and only the original download, while image, video and
        // multiclip posts hide copying and offer both original and edited downloads. Any other
        // type leaves these views as the layout defines them.
        switch (mPostOptionsModel.getPostType()) {//Check post type based upon that update UI layout
            case "text":
                tvCopyText.setVisibility(View.VISIBLE);
                layout_copy.setVisibility(View.VISIBLE);
                layout_original.setVisibility(View.VISIBLE);
                layout_edited.setVisibility(View.GONE);
                tvDownloadOriginal.setVisibility(View.VISIBLE);
                tvDownloadEdited.setVisibility(View.GONE);

                break;
            case "image":
            case "video":
            case "multiclip":
                tvCopyText.setVisibility(View.GONE);
                layout_copy.setVisibility(View.GONE);
                layout_original.setVisibility(View.VISIBLE);
                layout_edited.setVisibility(View.VISIBLE);
                tvDownloadOriginal.setVisibility(View.VISIBLE);
                tvDownloadEdited.setVisibility(View.VISIBLE);
                break;
        }

        // The mute row appears only when the model asks for it.
        if (mPostOptionsModel.isHideListAndMute()) {
            linearMutePostMoreOption.setVisibility(View.VISIBLE);
        } else {
            linearMutePostMoreOption.setVisibility(View.GONE);
        }
        // Tapping linearEmptyView closes the sheet, so it works as a tap outside the options.
        linearEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void events() {
        // Seeded from the model, so the first tap on the switch acts on the server's current
        // state.
        muteNotification = mPostOptionsModel.getMute_notification();
        imgTickMutePostMoreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and muteNotification change at once, before the server replies. For
                // example, "on" sends "1" for postId, shows the off icon and stores "off", so the
                // next tap sends "0".
                if (muteNotification.equalsIgnoreCase("on")) {
                    imgTickMutePostMoreOption.setBackgroundResource(R.drawable.icn_switch_off);
                    // call Mute post service
                    callSetGroupMuteStatus(mPostOptionsModel.getPostId(), "1");
                    muteNotification = "off";

                } else {
                    imgTickMutePostMoreOption.setBackgroundResource(R.drawable.icn_switch_on);
                    // call unmute post service
                    callSetGroupMuteStatus(mPostOptionsModel.getPostId(), "0");
                    muteNotification = "on";

                }
            }
        });

        // Only "off" (in any letter case) shows the off icon; every other value shows the on icon.
        if (mPostOptionsModel.getMute_notification().equalsIgnoreCase("off")) {
            imgTickMutePostMoreOption.setBackgroundResource(R.drawable.icn_switch_off);
        } else {
            imgTickMutePostMoreOption.setBackgroundResource(R.drawable.icn_switch_on);
        }

    }

    /**
     * Sends the user id from app preferences, the post id and "1" to mute or "0" to unmute. A
     * success of 1 needs no follow-up because the switch was already updated; -1 or -2 force a
     * logout.
     */
    private void callSetGroupMuteStatus(String postId, String muteValue) {
        try {
            // A fresh non-cancelable progress dialog is made for each call, so it cannot be
            // dismissed by the user while the request runs, and both callbacks close it.
            final RippleProgressDialog progressDialog = new RippleProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.show();
            ApiClient.getApiInterfaceWithHeader(mContext)
                    .setPostMuteStatus(ApiClient.toRequestBody("" + String.valueOf(MyApplication.getAppPref().getUserID())), ApiClient.toRequestBody(postId), ApiClient.toRequestBody(muteValue))
                    .enqueue(new Callback<CommonModel>() {
                        @Override
                        public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                            if (progressDialog.isShowing()) progressDialog.dismiss();
                            CommonModel commonModel = response.body();
                            if (commonModel != null) {

                                if (commonModel.getSuccess() == 1) {

                                } else if (commonModel.getSuccess() == -1) {
                                    CommonUtils.forceLogout(mActivity);
                                } else if (commonModel.getSuccess() == -2) {
                                    CommonUtils.forceLogout(mActivity);
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<CommonModel> call, Throwable t) {
                            if (progressDialog.isShowing()) progressDialog.dismiss();
                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while building or queueing the call land here; network errors
            // arrive in onFailure instead.
            e.printStackTrace();
        }
    }

    /**
     * This method is called to open delete post dialog
     */
    private void openDialogForDeletePost() {
        // Builds a yes/no confirmation using mActivity as host. The yes button deletes when the
        // network is up and otherwise shows a no-internet notice.
        final Dialog mDialogDeletePost = CommonUtils.getCustomDialogWithTwoAction(mContext.getString(R.string.deletePost),
                mContext.getString(R.string.deletePostContent),
                mContext.getString(R.string.YES), mContext.getString(R.string.NO),
                true, true, mActivity);
        Button BtnYesAction = (Button) mDialogDeletePost.findViewById(R.id.btnCustomDialogYes);
        BtnYesAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation closes after this check whichever branch ran, so a no-internet
                // notice replaces it.
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    deletePost(mPostOptionsModel.getPostId());
                } else {
                    final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable),
                            mContext.getString(R.string.OK), mActivity);
                    Button btnCustomAlertOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                    btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                }
                mDialogDeletePost.dismiss();
            }
        });
        Button BtnNoAction = (Button) mDialogDeletePost.findViewById(R.id.btnCustomDialogNo);
        BtnNoAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogDeletePost.dismiss();
            }
        });
    }


    /**
     * This method is called to delete post
     */
    private void deletePost(String postId) {
        // Sends the "delete-post" action with the user id and post id. No progress dialog is
        // shown, so the sheet stays open until a reply arrives.
        ApiClient.getApiInterfaceWithHeader(mContext).deletePost("delete-post", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())), ApiClient.toRequestBody(String.valueOf(postId))).enqueue(new Callback<DeletePostModel>() {
            @Override
            public void onResponse(Call<DeletePostModel> call, Response<DeletePostModel> response) {
                if (response.body() != null) {
                    DeletePostModel deletePostModel = response.body();
                    // Only a success of 1 shows the deleted toast and closes the sheet. -1 and -2
                    // force a logout, and any other code does nothing.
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
                // A failed request shows a generic failure toast and logs the throwable, leaving
                // the sheet open.
                String sMessage = mActivity.getResources().getString(R.string.messageRequestFailure);
                Toast.makeText(mActivity, "" + sMessage, Toast.LENGTH_SHORT).show();
                Log.i(TAG, "onFailure: >> " + t.toString());
                t.printStackTrace();
            }
        });
    }

    @OnClick(R.id.tvCopyText)
    public void onClickCopyPostText() {
        String textPost = "";

        try {
            // The stored post text is decoded first. If decoding throws, the raw text is copied
            // instead, so a copy always happens.
            textPost = CommonUtils.decodeString(mPostOptionsModel.getTextPost());
        } catch (Exception e) {
            textPost = mPostOptionsModel.getTextPost();
            e.getMessage();
        }

        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Html.fromHtml turns the text's HTML markup into styled text, so the clipboard gets the
        // readable text rather than the tags.
        ClipData clip = ClipData.newPlainText("Referrral", Html.fromHtml(textPost));
        clipboard.setPrimaryClip(clip);
        Toast.makeText(mContext, mContext.getResources().getString(R.string.textCopiedToClipBoard), Toast.LENGTH_LONG).show();
    }

    private void webServiceAttendedListEvent() {
    }

    /**
     * Request code passed with the storage permission request; the answer is delivered to
     * mActivity under this code.
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 777;

    @OnClick(R.id.tvDownloadOriginal)
    public void onClickDownloadOriginal() {
        /*If storage permission is not given then ask for permission, otherwise perform operation*/
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // This tap only asks for permission and does not start a download, so after granting
            // it the user has to tap again.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_STORAGE);
        } else {
            // Records the type before starting, so DownloadVideoTask can show the multiclip
            // message for multiclip posts.
            postType = mPostOptionsModel.getPostType();
            downloadOriginalMedia(mPostOptionsModel);
        }
    }

    /**
     * Picks the task and URL from the post type, checks the network, and closes the sheet once a
     * task has started. Without network it shows a notice and leaves the sheet open.
     */
    public void downloadOriginalMedia(PostOptionsModel item) {
        switch (item.getPostType()) {

            case "text":
                if (CommonUtils.isNetworkAvailable(mContext)) {
                    // A text post may still carry media. Its image URL takes priority over its
                    // video URL, and when both are empty no task starts but the sheet still
                    // closes.
                    if (!item.getOriginalImageUrl().equals("")) {
                        new DownloadImageTask().execute(item.getOriginalImageUrl());
                    } else if (!item.getOriginalVideoUrl().equals("")) {
                        new DownloadVideoTask().execute(item.getOriginalVideoUrl());
                    }
                    dismiss();
                } else {
                    final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable),
                            mContext.getString(R.string.OK), mActivity);
                    Button btnCustomAlertOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                    btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                }
                break;
            case "image":
                if (CommonUtils.isNetworkAvailable(mContext)) {
                    // The URL is not checked here; the task itself skips an empty URL and then
                    // reports a failure.
                    new DownloadImageTask().execute(item.getOriginalImageUrl());
                    dismiss();
                } else {
                    final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable),
                            mContext.getString(R.string.OK), mActivity);
                    Button btnCustomAlertOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                    btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                }

                break;
            case "video":
            case "multiclip":
                if (CommonUtils.isNetworkAvailable(mContext)) {
                    // Multiclip posts are saved the same way as video, as one mp4 file.
                    new DownloadVideoTask().execute(item.getOriginalVideoUrl());
                    dismiss();
                } else {
                    final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable),
                            mContext.getString(R.string.OK), mActivity);
                    Button btnCustomAlertOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                    btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                }
                break;
            default:
                // Unknown post types only log; no download starts and the sheet stays open.
                Log.i(TAG, "Default case " + item.getPostType());
        }
    }

    @OnClick(R.id.tvDownloadEdited)
    public void onClickDownloadEdited() {
        /*If storage permission is not given then ask for permission, otherwise perform operation*/
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_STORAGE);
        } else {
            downloadEditedMedia(mPostOptionsModel);
        }
    }

    /**
     * Same flow as downloadOriginalMedia but with the edited URLs. There is no text case, so a
     * text post falls through to the log-only default.
     */
    public void downloadEditedMedia(PostOptionsModel item) {
        switch (item.getPostType()) {
            case "image":
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    new DownloadImageTask().execute(item.getEditedImageUrl());
                    dismiss();
                } else {
                    final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable),
                            mContext.getString(R.string.OK), mActivity);
                    Button btnCustomAlertOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                    btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                }
                break;
            case "video":
            case "multiclip":
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    new DownloadVideoTask().execute(item.getEditedVideoUrl());
                    dismiss();
                } else {
                    final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable),
                            mContext.getString(R.string.OK), mActivity);
                    Button btnCustomAlertOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                    btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                }
                break;
            default:
                Log.i(TAG, "Default case " + item.getPostType());
        }
    }

    @OnClick(R.id.tvReportPost)
    public void onClickReportPost() {

        if (CommonUtils.isNetworkAvailable(mActivity)) {
            // Opens the abuse report popup with the post id and the current user id turned into a
            // string. This sheet stays open underneath.
            new RequestAbusePopup(mContext,
                    mPostOptionsModel.getPostId(), "" + MyApplication.getAppPref().getUserID()).show();
        } else {
            final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable),
                    mContext.getString(R.string.OK), mActivity);
            Button btnCustomAlertOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
            btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
    }


    private PermissionListener permissionListener;
    private PermissionListener storagePermissionListener;

    public void setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    /**
     * Saves one image URL as a JPEG under a fixed folder on external storage, then reports the
     * outcome in a one-button message dialog.
     */
    public class DownloadImageTask extends AsyncTask<String, Void, Void> {

        /**
         * The URL from execute; only the first argument is used.
         */
        String urlPath;
        /**
         * Path returned by the save helper. It stays empty when nothing was saved, and
         * onPostExecute treats null or empty as failure.
         */
        String finalFilePath = "";
        /**
         * Goes false only when the network check inside the task fails.
         */
        boolean networkConnectivity = true;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();
            // show progress dialog
        }

        @Override
        protected Void doInBackground(String... params) {
            // When the URL is empty the body is skipped, so no file is written and onPostExecute
            // shows the failure message.
            urlPath = params[0];

            if (!urlPath.equals("")) {
                // The folder is created when missing. If mkdirs fails, the task returns early with
                // finalFilePath still empty.
                File folder = new File("/sdcard/Bubble/Image");
                boolean success = true;
                if (!folder.exists()) {
                    success = folder.mkdirs();
                }
                if (!success) {
                    Logger.debugE(TAG, "failed to create directory");
                    return null;
                }

                // The name is "IMG_" plus a 15-character timestamp (8 date digits, an underscore,
                // 6 time digits) plus ".jpg", so two saves within the same second get the same
                // path.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                File downImageFilePath = new File(folder.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

                // The network is checked again on the background thread, because it may have
                // dropped since the sheet checked it.
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    finalFilePath = CommonUtils.downLoadImageAndSave("" + urlPath, downImageFilePath);
                } else {
                    networkConnectivity = false;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The sheet closes as soon as the task starts, so the result dialog is attached to the
            // activity returned by MyApplication's getCurrentActivity instead of this sheet.
            mProgressDialog.dismiss();

            // Only a lost connection takes the no-internet branch. An empty URL, a failed mkdirs
            // or any result of downLoadImageAndSave leave networkConnectivity true; the success
            // message shows only when a file path was returned.
            if (!networkConnectivity) {
                final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable),
                        mContext.getString(R.string.OK), MyApplication.getInstance().getCurrentActivity());
                Button btnCustomAlertOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
            } else {
                // Chooses between the failure text and the image success text in one expression;
                // both paths end in a one-button dialog that only closes itself.
                final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(finalFilePath == null || finalFilePath.isEmpty() ? R.string.messageRequestFailure : R.string.imageDownloadSucces),
                        mContext.getString(R.string.OK), MyApplication.getInstance().getCurrentActivity());
                Button btnCustomAlertOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Same flow as DownloadImageTask but for video and multiclip URLs, saved as mp4 files in a
     * separate folder.
     */
    public class DownloadVideoTask extends AsyncTask<String, Void, Void> {
        String urlPath;
        String finalFilePath = "";
        boolean networkConnectivity = true;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();
            // show progress dialog
        }

        @Override
        protected Void doInBackground(String... params) {
            urlPath = params[0];

            if (!urlPath.equals("")) {
                // Videos go to their own folder, created when missing in the same way as the image
                // folder.
                File folder = new File("/sdcard/Bubble/Video");
                boolean success = true;
                if (!folder.exists()) {
                    success = folder.mkdirs();
                }
                if (!success) {
                    Logger.debugE(TAG, "failed to create directory");
                    return null;
                }

                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                // Names follow the image pattern with a "VID_" prefix and ".mp4" extension. The
                // same save helper used for images writes the file.
                File downImageFilePath = new File(folder.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
                // This task checks the network through mContext, while the image task uses
                // mActivity.
                if (CommonUtils.isNetworkAvailable(mContext)) {
                    finalFilePath = CommonUtils.downLoadImageAndSave("" + urlPath, downImageFilePath);
                } else {
                    networkConnectivity = false;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mProgressDialog.dismiss();

            // Same rule as the image task: the success message shows only when a file path was
            // returned.
            if (!networkConnectivity) {
                final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(mContext.getString(R.string.internetNotAvailable),
                        mContext.getString(R.string.OK), MyApplication.getInstance().getCurrentActivity());
                Button btnCustomAlertOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
            } else {
                // Starts from the video success text and switches to the multiclip text when
                // postType is "multiclip" in any letter case.
                String message=mContext.getString(R.string.videoDownloadSucces);
                if (postType.equalsIgnoreCase("multiclip")){
                     message=mContext.getString(R.string.multiclipDownloadSucces);
                }
                // A null or empty saved path overrides either success text with the failure
                // message, so this check has to run after the multiclip choice.
                if (finalFilePath == null || finalFilePath.isEmpty()) message=mContext.getString(R.string.messageRequestFailure);
                final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(message,
                        mContext.getString(R.string.OK), MyApplication.getInstance().getCurrentActivity());
                Button btnCustomAlertOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
                btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
            }
        }
    }
}
