/*
 * Shows one join question for an event or a group, lets the user answer it and optionally attach a
 * photo from the camera or gallery, then submits the join. The question request runs first and
 * fills questionId, which both join requests and the back result use, so submitting before it
 * returns sends a null id. Picked or captured images set strUserImagePath, which the close button
 * clears and every submission sends. An empty eventId selects the group path, and an already-added
 * user skips the server and hands the answer back through the activity result. An unmoderated
 * group join starts GroupJoinService after a delay, listens for its local broadcast, restarts it
 * on failure, and on success posts a group chat message and returns the group id.
 */
package com.cybetix.android.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.ActionSheetDialog.ActionSheetDialog;
import com.cybetix.android.ActionSheetDialog.OnOpenItemClickL;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Model.GroupJoin;
import com.cybetix.android.Model.JoinEventModel;
import com.cybetix.android.Model.QuestionListModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.XMPP.ChatMessages.ChatSendStanzaKt;
import com.cybetix.android.XMPP.Connection.GroupJoinService;
import com.cybetix.android.XMPP.Utils.XMPPutilsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads user, event and group ids, join method and an already-added flag from the launching
 * Intent, and returns its outcome through setResult.
 */
public class JoinEventQuestionActivity extends ParentAppCompatActivity {

    private static final String TAG = JoinEventQuestionActivity.class.getSimpleName();

    /**
     * Runtime-permission request codes, handled in onRequestPermissionsResult, where both storage
     * codes share one branch.
     */
    private static final int MY_PERMISSION_REQUEST_READ_STORAGE = 1;
    private static final int MY_PERMISSION_REQUEST_CAMERA = 2;
    private static final int MY_PERMISSION_REQUEST_READ_STORAGE_PROFILE_IMAGE = 3;
    /**
     * Activity-result code for the camera; it shares the value 1 with a permission code, but
     * activity results and permission results arrive through separate callbacks.
     */
    private static final int REQUEST_CAMERA = 1;

    @BindView(R.id.rl_join_event_question)
    RelativeLayout rlJoinEventQuestion;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.et_answer)
    EditText edtAnswer;
    @BindView(R.id.iv_question_answer)
    ImageView ivQuestionImage;
    @BindView(R.id.rl_question_image)
    RelativeLayout rlQuestionImage;
    @BindView(R.id.iv_update_image)
    ImageView ivUpdateImage;
    @BindView(R.id.tv_update_image)
    TextView tvUpdateImage;
    @BindView(R.id.btn_accept_submit)
    Button btnAcceptSubmit;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Kept in a field because on the unmoderated group path it stays open until
     * sendMessageAndOpenDialog runs after the broadcast, outside the request callback.
     */
    RippleProgressDialog mRippleProgressDialog;
    /**
     * Used only for the theme id when colouring the status bar.
     */
    SharedPreferenceClass sharedP;
    /**
     * Supplies the user id for the question request; both join requests read it from
     * MyApplication.getAppPref() instead.
     */
    private SharedPreferenceClass mSharedPrefs;
    private XMPPDatabaseManager mXmppDatabaseManager;

    /**
     * Activity-result code for the gallery chooser, kept distinct from REQUEST_CAMERA so
     * onActivityResult can tell the two apart.
     */
    private int RESULT_LOAD_PROFILE_IMAGE = 111;
    /**
     * Empty defaults hold when an extra is missing; an empty eventId sends a submission down the
     * group path.
     */
    private String userId = "", groupId = "", eventId = "";
    /**
     * Message from the group join response, saved until the join broadcast reports success and
     * then shown in the final dialog.
     */
    private String groupMessage = "";
    /**
     * Path of the image to attach; empty means nothing attached. Set by gallery picks and
     * successful camera writes, cleared by the close button.
     */
    private String strUserImagePath = "";
    /**
     * Path of the latest camera file, assigned before the write is tried.
     */
    private String filePath = "";
    private boolean viaSmartLink = false;
    /**
     * isAlreadyAdded makes submit return the answer to the caller instead of calling the server;
     * isSubmitClick tells the caller the return came from submit rather than back.
     */
    private boolean isAlreadyAdded = false, isSubmitClick = false;

    //QR
    private int joinVia = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_join_event_question);

        ButterKnife.bind(this);
        // Starts the XMPP connection on open; the group path later relies on GroupJoinService and
        // a group chat message.
        XMPPutilsKt.connectToXmpp(this);

        sharedP = new SharedPreferenceClass(this);

        //check theme color
        Window window = getWindow();
        // setStatusBarColor exists only from API 21; theme id 1 takes the event colour and any
        // other id the primary colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Change statusbar color as per theme id
            if (sharedP.getThemeID() == 1) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.eventBg));
            } else {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
        }

        // mContext comes from ParentAppCompatActivity.
        mXmppDatabaseManager = new XMPPDatabaseManager(mContext);

        // Each extra is read only when present, so an absent key keeps the field default: "" for
        // ids, false for flags, 1 for joinVia.
        if (getIntent().hasExtra("user_id"))
            userId = getIntent().getStringExtra("user_id");

        if (getIntent().hasExtra("event_id"))
            eventId = getIntent().getStringExtra("event_id");

        if (getIntent().hasExtra("group_id"))
            groupId = getIntent().getStringExtra("group_id");

        if (getIntent().hasExtra("via_smart_link"))
            viaSmartLink = getIntent().getBooleanExtra("via_smart_link", false);

        //check how to join
        if (getIntent().hasExtra("join_via"))
            joinVia = getIntent().getIntExtra("join_via", 1);

        //check if already added
        if (getIntent().hasExtra("is_already_added"))
            isAlreadyAdded = getIntent().getBooleanExtra("is_already_added", false);


        mSharedPrefs = new SharedPreferenceClass(mActivity);

        // Fetched at once so the question text and questionId are ready before the user can
        // submit.
        callGetQuestionAPI(eventId, groupId, userId);
    }

    /**
     * Always finishes with RESULT_OK, even on a plain back press; isFromQRScan false separates
     * this path from the group-join success, which sends true.
     */
    @Override
    public void onBackPressed() {
        Intent upIntent = new Intent();

        upIntent.putExtra("isFromQRScan", false);

        // Only an already-added user returns the answer, question id, image path and submit flag,
        // so the caller can use them without a join request here.
        if (isAlreadyAdded) {
            String strAnswer = edtAnswer.getText().toString().trim();
            upIntent.putExtra("question_id", questionId);
            upIntent.putExtra("question_answer", strAnswer);
            upIntent.putExtra("question_attached", strUserImagePath);
            upIntent.putExtra("isSubmitClick", isSubmitClick);
        }

        // The result must be set before super.onBackPressed() finishes the activity, or the caller
        // would not receive it.
        setResult(RESULT_OK, upIntent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here also covers leaving the screen while a group join is still waiting
        // for its broadcast.
        unRegisterBroadcasts();
        super.onDestroy();
    }

    @OnClick({R.id.iv_update_image, R.id.btn_accept_submit, R.id.iv_close, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_accept_submit:
                // The check uses untrimmed text, so an answer of only spaces passes here and is
                // sent as an empty string after trim().
                if (edtAnswer.getText().toString().isEmpty()) {
                    CommonUtils.showToast(this, "Please enter answer");
                } else if (!eventId.isEmpty()) {
                    if (isAlreadyAdded) {
                        // Set before onBackPressed so the returned Intent carries isSubmitClick
                        // true.
                        isSubmitClick = true;
                        onBackPressed();
                    } else {
                        callWebServiceJoinEvent();
                    }
                } else {
                    callWebServiceJoinGroup();
                }
                break;

            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.iv_update_image:
                changeProfilePicture();
                break;

            case R.id.iv_close:
                // Hides the preview and clears the path, so the next submission or back result
                // carries an empty image path.
                rlQuestionImage.setVisibility(View.GONE);
                strUserImagePath = "";
                break;

        }
    }

    /**
     * Offers two sources: "Normal" leads to the camera, "Gallery" to the picker. The switch
     * matches on the label text, so the strings in items and the case labels must stay identical.
     */
    private void changeProfilePicture() {

        final String[] items = new String[]{"Normal", "Gallery"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);

        dialog.isTitleShow(true).show();
        dialog.title("Choose camera option");
        dialog.setCancelable(true);

        dialog.setOnOperItemClickL(new OnOpenItemClickL() {
            @Override
            public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (items[position]) {
                    case "Normal":
                        requestPermissionForCameraPermission();
                        dialog.dismiss();

                        break;

                    case "Gallery":
                        dialog.dismiss();
                        requestPermissionForReadStorageForProfileImage();
                        break;

                    default:
                        dialog.dismiss();

                }
            }
        });
    }

    /**
     * From API 23 storage permission is checked at runtime: if granted the gallery opens at once;
     * otherwise the flow resumes in onRequestPermissionsResult. Older versions grant it at
     * install.
     */
    private void requestPermissionForReadStorageForProfileImage() {

        // This version of Android requires permissions to be asked at runtime
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            // Check permission
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openGalleryForProfilePicture();
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSION_REQUEST_READ_STORAGE_PROFILE_IMAGE);
            }
        } else {
            // The user is asked permission at the install time
            openGalleryForProfilePicture();
        }
    }

    /**
     * Same pattern as the storage check, for CAMERA; a grant later in onRequestPermissionsResult
     * also ends in cameraIntent().
     */
    private void requestPermissionForCameraPermission() {

        // This version of Android requires permissions to be asked at runtime
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            // Check permission
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                cameraIntent();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, MY_PERMISSION_REQUEST_CAMERA);
            }
        } else {
            cameraIntent();
        }
    }

    /**
     * Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns only a small bitmap in the "data" extra,
     * which onCaptureImageResult reads.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * The chosen image comes back in onActivityResult under RESULT_LOAD_PROFILE_IMAGE.
     */
    void openGalleryForProfilePicture() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(pickPhoto, "Select Picture"), RESULT_LOAD_PROFILE_IMAGE);
    }


    /**
     * Shows the preview container, relabels the button to its update text, and loads the file path
     * with Glide as a bitmap, caching the decoded resource on disk.
     */
    private void loadImageIntoProfilePicture(String filePath) {
        rlQuestionImage.setVisibility(View.VISIBLE);
        tvUpdateImage.setText(R.string.update_image);
        Glide.with(mContext)
                .asBitmap()
                .load(filePath)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(CommonUtils.getGradientImagePlaceHolder(JoinEventQuestionActivity.this))
                .into(ivQuestionImage);
    }

    /**
     * Writes the thumbnail as a JPEG at quality 100 to the external storage root, named by the
     * current time in milliseconds. On a write error, the path is neither previewed nor attached.
     */
    private void onCaptureImageResult(Intent data) {
        // The thumbnail from the "data" extra, so the saved file has the small camera preview
        // size.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // File name is the current time in milliseconds, for example <millis>.jpeg, so each
        // capture gets a new file.
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpeg");

        // Set before the write, so it changes even if the write then fails; strUserImagePath only
        // changes after success.
        filePath = destination.getAbsolutePath();

        Log.i(TAG, "onCaptureImageResult: " + "filePath >> " + filePath);

        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        loadImageIntoProfilePicture(filePath);
        strUserImagePath = filePath;

    }

    /**
     * Filled from the first item of the question list and null until a response carries data.
     */
    private String question, questionId;

    /**
     * Sends the stored user id, group id and event id as multipart bodies; only the first returned
     * question is used.
     */
    public void callGetQuestionAPI(String eventID, String GroupId, String UserId) {

        RippleProgressDialog mDialog = new RippleProgressDialog(this);
        mDialog.show();

        Call<QuestionListModel> call = ApiClient.getApiInterfaceWithHeader(this).questionList(
                ApiClient.toRequestBody(mSharedPrefs.getUserID() + ""),
                ApiClient.toRequestBody(GroupId),
                ApiClient.toRequestBody(eventID));
        call.enqueue(new Callback<QuestionListModel>() {
            @Override
            public void onResponse(Call<QuestionListModel> call, Response<QuestionListModel> response) {
                mDialog.dismiss();
                QuestionListModel mQuestionListModel = response.body();

                if (mQuestionListModel != null) {
                    // Success codes 1 and 0 are handled alike: data shows the first question, no
                    // data shows the server message. -1 and -2 force a logout; other codes, null
                    // bodies and failures only close the progress dialog.
                    if (mQuestionListModel.getSuccess() == 1 || mQuestionListModel.getSuccess() == 0) {

                        if (mQuestionListModel.getData() != null && mQuestionListModel.getData().size() > 0) {
                            question = mQuestionListModel.getData().get(0).getQuestion_content();
                            questionId = mQuestionListModel.getData().get(0).getQue_id();
                            tvQuestion.setText(question);
                            // The name goes through CommonUtils.decodeString before it is shown in
                            // the title.
                            tvTitle.setText(CommonUtils.decodeString(mQuestionListModel.getData().get(0).getName()));
                        } else {
                            CommonUtils.showToast(JoinEventQuestionActivity.this, mQuestionListModel.getMessage());
                        }
                    } else if (mQuestionListModel.getSuccess() == -1) {
                        CommonUtils.forceLogout(JoinEventQuestionActivity.this);
                    } else if (mQuestionListModel.getSuccess() == -2) {
                        CommonUtils.forceLogout(JoinEventQuestionActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<QuestionListModel> call, Throwable t) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Sends user id, event id, questionId, the userId extra, trimmed answer, the file at
     * strUserImagePath, joinVia and the current UTC timestamp.
     */
    public void callWebServiceJoinEvent() {

        RippleProgressDialog mDialog = new RippleProgressDialog(this);
        mDialog.show();

        String strAnswer = edtAnswer.getText().toString().trim();
        Call<JoinEventModel> call = ApiClient.getApiInterfaceWithHeader(this).joinEventWithQuestion(
                ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                ApiClient.toRequestBody(eventId),
                ApiClient.toRequestBody(questionId),
                ApiClient.toRequestBody(userId),
                ApiClient.toRequestBody(strAnswer),
                ApiClient.toRequestImageBody(new File(strUserImagePath)),
                ApiClient.toRequestBody(joinVia + ""),
                ApiClient.toRequestBody(CommonUtils.getCurrentUTCTimeStamp() + "")
        );
        call.enqueue(new Callback<JoinEventModel>() {
            @Override
            public void onResponse(Call<JoinEventModel> call, Response<JoinEventModel> response) {
                mDialog.dismiss();
                JoinEventModel mJoinEventModel = response.body();

                if (mJoinEventModel != null) {
                    if (mJoinEventModel.getSuccess() == 1 || mJoinEventModel.getSuccess() == 0) {

                        // Non-null data shows a message dialog whose OK runs onBackPressed, so the
                        // caller gets RESULT_OK with isFromQRScan false; null data only shows a
                        // toast.
                        if (mJoinEventModel.getData() != null) {

                            Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(mJoinEventModel.getMessage(), getString(R.string.OK), JoinEventQuestionActivity.this);
                            Button btnCustomAlertOK = mDialog.findViewById(R.id.btnCustomAlertOK);
                            btnCustomAlertOK.setOnClickListener(view -> {
                                onBackPressed();
                                mDialog.dismiss();
                            });
                        } else {
                            CommonUtils.showToast(JoinEventQuestionActivity.this, mJoinEventModel.getMessage());
                        }
                    } else if (mJoinEventModel.getSuccess() == -1) {
                        CommonUtils.forceLogout(JoinEventQuestionActivity.this);
                    } else if (mJoinEventModel.getSuccess() == -2) {
                        CommonUtils.forceLogout(JoinEventQuestionActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<JoinEventModel> call, Throwable t) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Same payload as the event join with groupId in place of eventId; the progress dialog lives
     * in a field because the direct-join branch leaves it open.
     */
    public void callWebServiceJoinGroup() {

        mRippleProgressDialog = new RippleProgressDialog(mActivity);
        mRippleProgressDialog.show();

        String strAnswer = edtAnswer.getText().toString().trim();

        Call<GroupJoin> call = ApiClient.getApiInterfaceWithHeader(mActivity).joinQuestionGroup(
                ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                ApiClient.toRequestBody(groupId),
                ApiClient.toRequestBody(questionId),
                ApiClient.toRequestBody(userId),
                ApiClient.toRequestBody(strAnswer),
                ApiClient.toRequestImageBody(new File(strUserImagePath)),
                ApiClient.toRequestBody(joinVia + ""),
                ApiClient.toRequestBody(CommonUtils.getCurrentUTCTimeStamp() + "")
        );
        call.enqueue(new Callback<GroupJoin>() {
            @Override
            public void onResponse(Call<GroupJoin> call, Response<GroupJoin> response) {
                // This callback does not dismiss the dialog up front. Each branch dismisses it
                // itself, except the direct-join branch, which leaves it open. A null body closes
                // the dialog.
                GroupJoin groupJoin = response.body();

                if (groupJoin != null) {
                    if (groupJoin.getSuccess() == 1 || groupJoin.getSuccess() == 0) {
                        if (groupJoin.getData() != null && groupJoin.getData().size() > 0) {

                            //Join group
                            if (groupJoin.getData().get(0).getIs_moderation().equalsIgnoreCase("0")) {

                                // Registered before the service starts, so its result broadcast
                                // cannot arrive with no listener.
                                registerBroadcasts();
                                groupMessage = groupJoin.getMessage();

                                // Starts GroupJoinService 5000 ms later on this thread's looper,
                                // with the progress dialog still showing.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent processGroupJoin = new Intent(JoinEventQuestionActivity.this, GroupJoinService.class);
                                        processGroupJoin.putExtra("groupId", groupId);
                                        startService(processGroupJoin);
                                    }
                                }, 5000);

                            } else {
                                mRippleProgressDialog.dismiss();
                                Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(groupJoin.getMessage(), getString(R.string.OK), mActivity);
                                Button btnCustomAlertOK = mDialog.findViewById(R.id.btnCustomAlertOK);
                                btnCustomAlertOK.setOnClickListener(view -> {
                                    onBackPressed();
                                    mDialog.dismiss();
                                });
                            }
                        } else {
                            // No data gives the same message-and-back dialog as the moderated
                            // case.
                            mRippleProgressDialog.dismiss();
                            Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(groupJoin.getMessage(), getString(R.string.OK), mActivity);
                            Button btnCustomAlertOK = mDialog.findViewById(R.id.btnCustomAlertOK);
                            btnCustomAlertOK.setOnClickListener(view -> {
                                onBackPressed();
                                mDialog.dismiss();
                            });
                        }
                    } else if (groupJoin.getSuccess() == -1 || groupJoin.getSuccess() == -2) {
                        mRippleProgressDialog.dismiss();
                        CommonUtils.forceLogout(mActivity);
                    } else {
                        mRippleProgressDialog.dismiss();
                        CommonUtils.showToast(mActivity, groupJoin.getMessage());
                    }
                } else {
                    mRippleProgressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GroupJoin> call, Throwable t) {
                mRippleProgressDialog.dismiss();
            }
        });
    }

    private void registerBroadcasts() {
        // Only broadcasts with the action "XMPP.GROUP.JOIN" reach mJoinGroupReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mJoinGroupReceiver, new IntentFilter("XMPP.GROUP.JOIN"));
    }

    /**
     * Ignores broadcasts without isGroupJoinSuccess. On true it finishes the join; on false it
     * restarts the service at once, with no delay, and keeps doing so until a success arrives or
     * the activity is destroyed.
     */
    BroadcastReceiver mJoinGroupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent.hasExtra("isGroupJoinSuccess")) {
                Log.i(TAG, "onReceive: Rowan XMPP_GROUP_JOIN_SUCCESS : " + intent.getBooleanExtra("isGroupJoinSuccess", false));
                if (intent.getBooleanExtra("isGroupJoinSuccess", false)) {
                    sendMessageAndOpenDialog();
                } else {

                    //again start join group service
                    Intent processGroupJoin = new Intent(JoinEventQuestionActivity.this, GroupJoinService.class);
                    processGroupJoin.putExtra("groupId", groupId);
                    startService(processGroupJoin);
                }
            }
        }
    };

    private void unRegisterBroadcasts() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mJoinGroupReceiver);
    }

    /**
     * Posts the join notice, stops listening, closes the progress dialog and shows the saved group
     * message.
     */
    private void sendMessageAndOpenDialog() {

        String fullName = MyApplication.getAppPref().getFirstName() + " " + MyApplication.getAppPref().getLastName();

        // send message
        if (joinVia == 2) {
            sendChatMessage(fullName + " join via URL", "addmember", fullName, groupId);
        } else {
            sendChatMessage(fullName + " join via QR code", "addmember", fullName, groupId);
        }

        // Unregistered before the dialog, so a later broadcast cannot post the join message a
        // second time.
        unRegisterBroadcasts();

        mRippleProgressDialog.dismiss();

        Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(groupMessage, getString(R.string.OK), mActivity);
        Button btnCustomAlertOK = mDialog.findViewById(R.id.btnCustomAlertOK);
        // OK returns isFromQRScan true with group_id and calls finish() directly, skipping
        // onBackPressed and its answer extras.
        btnCustomAlertOK.setOnClickListener(view -> {
            Intent upIntent = new Intent();

            upIntent.putExtra("isFromQRScan", true);
            upIntent.putExtra("group_id", groupId);
            setResult(RESULT_OK, upIntent);

            finish();
            mDialog.dismiss();
        });
    }

    /**
     * Builds the group address from the group id, e.g. to "42" gives "group_42@socialappgroup."
     * plus CHAT_DOMAIN, and the sender from the XMPP login name. Reference and media fields go out
     * empty. Offline, only a toast is shown and nothing is sent.
     */
    public void sendChatMessage(String message, String type, String senderName, String to) {
        if (CommonUtils.isNetworkAvailable(this)) {
            String format_to_ID = "group_" + to + "@socialappgroup." + MyApplication.CHAT_DOMAIN;
            String sender_id = MyApplication.getAppPref().getXMPPLoginUserName() + "@" + MyApplication.CHAT_DOMAIN;
            String senderAvatar = MyApplication.getAppPref().getUserProfileURL();
            String thumbnail = "",
                    image = "",
                    reference_message_id = "",
                    reference_message = "",
                    reference_sender_name = "";
            ChatSendStanzaKt.sendGROUPMessage(mActivity, mXmppDatabaseManager, to, type, reference_message_id, format_to_ID, senderName, senderAvatar, sender_id, message, reference_message, reference_sender_name, image, thumbnail, "", "");
        } else {
            Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A gallery pick needs RESULT_OK and a non-null Intent; its URI is resolved to a file path
        // through the MediaStore DATA column.
        if (requestCode == RESULT_LOAD_PROFILE_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // When the query returns no cursor, the pick is dropped and the preview and path stay
            // unchanged.
            if (cursor != null) {
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String imgDecodableString = cursor.getString(columnIndex);
                cursor.close();

                // The first row's DATA value becomes the attached path and is previewed at once.
                strUserImagePath = imgDecodableString;
                loadImageIntoProfilePicture(strUserImagePath);
            }

        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK) {
                onCaptureImageResult(data);
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_CANCELED) {

            // After a cancelled capture the soft keyboard is kept hidden on return.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MY_PERMISSION_REQUEST_READ_STORAGE:
            case MY_PERMISSION_REQUEST_READ_STORAGE_PROFILE_IMAGE:

                // A grant needs exactly one result and it must be PERMISSION_GRANTED; an empty
                // array, as from an interrupted request, counts as a denial and shows the
                // snackbar.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGalleryForProfilePicture();
                } else {
                    CommonUtils.setSnackBar(rlJoinEventQuestion, getString(R.string.readStorageDenied));
                }
                break;

            case MY_PERMISSION_REQUEST_CAMERA:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraIntent();
                } else {
                    CommonUtils.setSnackBar(rlJoinEventQuestion, getString(R.string.cameraPermissionDenied));
                }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the current one in the application singleton on every resume.
        MyApplication.getInstance().setCurrentActivity(this);
    }
}
