/*
 * Camera screen that decodes QR codes and either checks an event ticket or joins the user to an
 * event or group named in a scanned link. onCreate connects to XMPP, reads the mode extras and,
 * once camera permission is granted, init prepares the API controller, views and the event/group
 * flag. Decodes arrive in handleResult, which sends ticket payloads to callScanEventTicket and
 * links to callRequestGroupEventNoteStatus. That call either joins at once or opens
 * JoinEventQuestionActivity. A non-moderated group join then waits for an "XMPP.GROUP.JOIN" local
 * broadcast, sharing groupId, groupMessage and the progress dialog with the receiver.
 */
package com.cybetix.android.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Interface.OnApiResponseListener;
import com.cybetix.android.Model.GroupEventNoteStatus;
import com.cybetix.android.Model.GroupJoin;
import com.cybetix.android.Model.JoinEventModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiController;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.XMPP.ChatMessages.ChatSendStanzaKt;
import com.cybetix.android.XMPP.Connection.GroupJoinService;
import com.cybetix.android.XMPP.Utils.XMPPutilsKt;
import com.cybetix.android.kotlinDataModel.TicketScanResponse;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ResultHandler so the scanner view delivers decoded codes here, and
 * OnApiResponseListener so the ApiController built in init reports ticket-scan results back to
 * this activity.
 */
public class ScanQRActivity extends ParentAppCompatActivity implements ZXingScannerView.ResultHandler, OnApiResponseListener {
    private static final String TAG = "ScanQRActivity";
    /**
     * Used as the Context for dialogs and API calls made from inside callbacks and lambdas, where
     * a bare this would not refer to the activity.
     */
    Activity mActivity = ScanQRActivity.this;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Kept as a field rather than a local because a non-moderated group join leaves it showing
     * after the HTTP response, and mJoinGroupReceiver dismisses it later.
     */
    RippleProgressDialog mRippleProgressDialog;
    /**
     * Set to true once a link code has been acted on; reset to false only when the invalid-code
     * dialog is dismissed.
     */
    boolean isCodeRead = false;
    private ZXingScannerView mScannerView;
    /**
     * Read from the "isEventActivity" extra in initializeData; decides whether event links or
     * group links are accepted.
     */
    private boolean isEventActivity;
    /**
     * Chosen by the "IS_TICKET_SCAN" extra; when true, every decode is treated as a ticket payload
     * instead of a link.
     */
    private boolean isTicketScan = false;
    private ApiController apiControllerWithProgress;
    private SharedPreferenceClass mSharedPrefs;
    private XMPPDatabaseManager mXmppDatabaseManager;
    /**
     * In ticket mode this is the event the scanned ticket must belong to; it is overwritten from
     * the "event_id" extra, so when that extra is absent it becomes null and no ticket id equals
     * it.
     */
    private String eventId = "";
    /**
     * Copied from the join-group response so the receiver, which runs later, knows which group was
     * joined and which server message to show.
     */
    String groupId = "";
    String groupMessage = "";
    /**
     * Only called after the server accepts a group join without moderation, and before
     * GroupJoinService is started, so the receiver is listening before the service can report.
     */
    private void registerBroadcasts() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mJoinGroupReceiver,
                new IntentFilter("XMPP.GROUP.JOIN"));
    }

    /**
     * Called from the receiver on success and again from onDestroy.
     */
    private void unRegisterBroadcasts() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mJoinGroupReceiver);
    }
    @Override
    public void onCreate(Bundle state) {
        // The XMPP connection is started before scanning, since sendChatMessage later posts the
        // join notice over XMPP.
        super.onCreate(state);
        setContentView(R.layout.activity_scan_qr);
        ButterKnife.bind(this);

        XMPPutilsKt.connectToXmpp(ScanQRActivity.this);
        Log.e("ScanQRActivity","here ");

        mScannerView = (ZXingScannerView) findViewById(R.id.barcodeScanner);
        isTicketScan = getIntent().getBooleanExtra("IS_TICKET_SCAN", false);
        eventId = getIntent().getStringExtra("event_id");
        // Without camera permission init is not run here; it is reached through onActivityResult
        // with request code 661 and RESULT_OK.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            CommonUtils.requestCameraPermission(this);
        } else {
            init();
        }

    }

    @Override
    public void onResume() {
        // The handler is set and the camera started on every resume, paired with stopCamera in
        // onPause; after each decode the view stops delivering results until resumeCameraPreview
        // is called with this handler, which is why the failure branches below call it.
        super.onResume();
        MyApplication.getInstance().setCurrentActivity(this);
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onDestroy() {
        unRegisterBroadcasts();
        super.onDestroy();
    }

    /**
     * Order matters: the controller must exist before any ticket scan, and initializeViews sets
     * mSharedPrefs and mXmppDatabaseManager, which the request and chat methods read later.
     */
    public void init() {
        apiControllerWithProgress = new ApiController(this, this, true);
        initializeViews();
        initializeData();
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    public void handleResult(Result rawResult) {
        String result = rawResult.getText().trim();

        if (result != null && !result.isEmpty()) {
            if (isTicketScan) {
                handleTicketScanResult(result);
            } else {
                handleQRResult(result);
            }
        }
    }

    private void initializeViews() {
        // Toolbar back navigation simply finishes the screen with no result set.
        CommonUtils.setStatusBarViewHeight(this, findViewById(R.id.viewtopbar));
        mXmppDatabaseManager = MyApplication.getWritableDatabase();
        mSharedPrefs = new SharedPreferenceClass(this);
        setSupportActionBar(mToolbar);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.ic_back_white);
        mToolbar.setContentInsetsAbsolute(0, 0);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView txtTagFriendsTitle = findViewById(R.id.txtTagFriendsTitle);
    }

    /**
     * Example: a payload decoding to {"id":"42","user_id":"7"} while eventId is "42" calls
     * callScanEventTicket(current user id, "42", "7"); an id of "43" gives "Invalid Ticket!" and
     * resumes scanning.
     */
    private void handleTicketScanResult(String scanCode) {
        try {
            // The decoded payload must be JSON holding "id" and "user_id". A missing key or bad
            // JSON throws JSONException, which is logged and reported as an invalid ticket.
            JSONObject jsonObject = new JSONObject(CommonUtils.decodeString(scanCode));
            String eventMaster = jsonObject.getString("id");
            String userId = jsonObject.getString("user_id");
            if (eventMaster.equals(eventId)) {
                // Offline scans are not queued; the user is told and the camera resumes so the
                // same ticket can be scanned again.
                if (CommonUtils.isNetworkAvailable(this)) {
                    apiControllerWithProgress.callScanEventTicket(MyApplication.getAppPref().getUserID() + "", eventId, userId);
                } else {
                    CommonUtils.showToast(this, getString(R.string.internetNotAvailable));
                    mScannerView.resumeCameraPreview(this);
                }
            } else {
                CommonUtils.showToast(this, "Invalid Ticket!");
                mScannerView.resumeCameraPreview(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CommonUtils.showToast(this, "Invalid Ticket!");
            mScannerView.resumeCameraPreview(this);
        }
    }

    /**
     * Example: text ending in "?group_id=9&k=2" splits on '?' to "group_id=9&k=2", then on '&' to
     * "group_id=9", then on '=' to tagValue "9". Text with no '?' or no '=' throws an index
     * exception, which the catch turns into closing the screen.
     */
    private void handleQRResult(String result) {

        String strValue = "Done";
        try {

            Log.d("Scanning Status : ", strValue + " : " + result);
            // The id is the value of the first query parameter of the scanned link
            String[] linkParts = result.split("\\?");
            String[] queryParams = linkParts[1].split("&");
            String firstParam = queryParams[0];
            String[] firstParamParts = firstParam.split("=");

            String tagValue = firstParamParts[1];

            // The kind of link is decided by searching the whole text, not by the name of the
            // first parameter, and "event_id" is tested before "group_id".
            if (result.contains("event_id")) {
                if (isEventActivity) {
                    isCodeRead = true;
                    Log.d("Scanning Status : ", strValue + " Event : " + result);
                    // Arguments are in the order eventId, groupId, userId, so an event link fills
                    // only the first and a group link only the second; userId is always empty from
                    // here.
                    callRequestGroupEventNoteStatus(tagValue, "", "");

                } else {
                    CommonUtils.showToast(this, getString(R.string.msg_event_qr_from_group));
                    finish();
                }
            } else if (result.contains("group_id")) {
                if (!isEventActivity) {
                    isCodeRead = true;
                    Log.d("Scanning Status : ", strValue + " Group : " + result);
                    callRequestGroupEventNoteStatus("", tagValue, "");

                } else {
                    CommonUtils.showToast(this, getString(R.string.msg_group_qr_from_event));
                    finish();
                }
            } else {
                // Any link with neither key shows a dialog and keeps the screen open, unlike a
                // wrong-kind link, which closes it.
                isCodeRead = true;
                Log.d("Scanning Status : ", strValue + " Invalid QR : " + result);
                Dialog mDialog = CommonUtils.getMessageDialogWithOneAction("Invalid QR Code!", getString(R.string.OK), mActivity);
                Button btnCustomAlertOK = mDialog.findViewById(R.id.btnCustomAlertOK);
                btnCustomAlertOK.setOnClickListener((view) -> {
                    mDialog.dismiss();
                    // Clearing the flag and resuming the preview after the dialog lets the user try another code.
                    isCodeRead = false;
                    mScannerView.resumeCameraPreview(ScanQRActivity.this);
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Scanning Status : ", strValue + " Exception : " + result);
            // Any parse failure ends the scan; the caller gets no result set here.
            isCodeRead = true;
            finish();
        }

    }


    /**
     * Asks the server whether joining needs the question step. A status of 0 in the first data
     * entry joins straight away; any other status opens JoinEventQuestionActivity with request
     * code 111. Success codes 1 and 0 are both treated as usable, -1 and -2 force logout, and a
     * null body or other code only dismisses the progress dialog.
     */
    public void callRequestGroupEventNoteStatus(String eventId, String groupId, String userId) {
        RippleProgressDialog mProgressDialog = new RippleProgressDialog(this);
        mProgressDialog.show();

        // Form parts go in the order user id, group id, event id; the id not in use is sent as an
        // empty string.
        Call<GroupEventNoteStatus> call = ApiClient.getApiInterfaceWithHeader(this).checkEventGroupNoteStatus(
                ApiClient.toRequestBody(mSharedPrefs.getUserID() + ""),
                ApiClient.toRequestBody(groupId),
                ApiClient.toRequestBody(eventId));

        call.enqueue(new Callback<GroupEventNoteStatus>() {
            @Override
            public void onResponse(Call<GroupEventNoteStatus> call, Response<GroupEventNoteStatus> response) {

                mProgressDialog.dismiss();

                GroupEventNoteStatus responseBody = response.body();
                if (responseBody != null) {
                    if (responseBody.getSuccess() == 1 || responseBody.getSuccess() == 0) {
                        if (responseBody.getData() != null && responseBody.getData().size() != 0) {
                            if (responseBody.getData().get(0).getStatus() == 0) {
                                // An empty eventId is how a group link is told apart from an event
                                // link at this point.
                                if (!eventId.isEmpty()) {
                                    callWebServiceJoinEvent(eventId, userId);
                                } else {
                                    callWebServiceJoinGroup(groupId, userId);
                                }

                            } else {
                                Intent mIntent = new Intent(ScanQRActivity.this, JoinEventQuestionActivity.class);
                                mIntent.putExtra("group_id", groupId);
                                mIntent.putExtra("event_id", eventId);
                                mIntent.putExtra("user_id", userId);
                                mIntent.putExtra("via_smart_link", false);
                                mIntent.putExtra("join_via", 3);
                                // join_via 3 matches the literal "3" that the direct join calls
                                // send; the result comes back to onActivityResult under request
                                // 111.
                                startActivityForResult(mIntent, 111);
                            }
                        } else {
                            // Data that is null or empty shows the server message and leaves the
                            // scanner paused on this screen.
                            CommonUtils.showToast(ScanQRActivity.this, responseBody.getMessage());
                        }
                    } else if (responseBody.getSuccess() == -1) {
                        CommonUtils.forceLogout(ScanQRActivity.this);
                    } else if (responseBody.getSuccess() == -2) {
                        CommonUtils.forceLogout(ScanQRActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<GroupEventNoteStatus> call, Throwable t) {
                mProgressDialog.dismiss();
            }
        });
    }


    private void initializeData() {
        isEventActivity = getIntent().getBooleanExtra("isEventActivity", false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 661) {
            init();
        }
        if (resultCode == RESULT_OK && requestCode == 111) {
            if (data.hasExtra("isFromQRScan")) {
                if(data.getBooleanExtra("isFromQRScan",false)) {
                    String groupIdFromQR = data.getStringExtra("group_id");
                    Intent intent = new Intent();
                    intent.putExtra("isFromQRScan",true);
                    intent.putExtra("group_id",groupIdFromQR);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    finish();
                }
            }

        }
    }


    /**
     * Sends the current user id, the event id, userId, the literal "3" and a UTC timestamp from
     * CommonUtils; the progress dialog is local because nothing outside this callback needs it.
     */
    public void callWebServiceJoinEvent(String eventId, String userId) {
        RippleProgressDialog mProgressDialog = new RippleProgressDialog(mActivity);
        mProgressDialog.show();
        Call<JoinEventModel> call = ApiClient.getApiInterfaceWithHeader(mActivity).joinEvent(
                ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                ApiClient.toRequestBody(eventId),
                ApiClient.toRequestBody(userId + ""),
                ApiClient.toRequestBody("3"),
                ApiClient.toRequestBody(CommonUtils.getCurrentUTCTimeStamp() + ""));

        call.enqueue(new Callback<JoinEventModel>() {
            @Override
            public void onResponse(Call<JoinEventModel> call, Response<JoinEventModel> response) {
                mProgressDialog.dismiss();
                JoinEventModel responseBody = response.body();

                if (responseBody != null) {
                    if (responseBody.getSuccess() == 1 || responseBody.getSuccess() == 0) {
                        // The server message is shown for both 1 and 0, and the screen closes once
                        // the user taps OK, handing a joined event's id back to the events tab.
                        Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(responseBody.getMessage(), getString(R.string.OK), mActivity);
                        Button btnCustomAlertOK = mDialog.findViewById(R.id.btnCustomAlertOK);
                        btnCustomAlertOK.setOnClickListener((view) -> {
                            mDialog.dismiss();
                            if (responseBody.getSuccess() == 1) setResult(RESULT_OK, new Intent().putExtra("eventId", eventId));
                            finish();
                        });
                    } else if (responseBody.getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    } else if (responseBody.getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    }
                }
            }

            @Override
            public void onFailure(Call<JoinEventModel> call, Throwable t) {
                mProgressDialog.dismiss();

            }
        });
    }


    /**
     * Same shape as the event join, except the timestamp is System.currentTimeMillis and the
     * progress dialog is stored in mRippleProgressDialog because the XMPP path keeps it open.
     */
    public void callWebServiceJoinGroup(String groupId, String userId) {
        mRippleProgressDialog = new RippleProgressDialog(mActivity);
        mRippleProgressDialog.show();

        Call<GroupJoin> call = ApiClient.getApiInterfaceWithHeader(mActivity).joinGroup(
                ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                ApiClient.toRequestBody(groupId),
                ApiClient.toRequestBody(userId),
                ApiClient.toRequestBody("3"),
                ApiClient.toRequestBody(String.valueOf(System.currentTimeMillis())));

        call.enqueue(new Callback<GroupJoin>() {

            @Override
            public void onResponse(Call<GroupJoin> call, Response<GroupJoin> response) {
                GroupJoin responseBody = response.body();

                // A null body returns early and leaves mRippleProgressDialog showing.
                if (responseBody == null) {
                    return;
                }
                if (responseBody.getSuccess() == 1 || responseBody.getSuccess() == 0) {

                    // Only when data has an entry whose is_moderation is "0" does the flow
                    // continue through XMPP; an empty list or any other value shows the server
                    // message at once and OK closes the screen.
                    if (responseBody.getData().size() > 0 && responseBody.getData().get(0).getIs_moderation().equalsIgnoreCase("0")) {
                        registerBroadcasts();
                        ScanQRActivity.this.groupId = groupId;
                        ScanQRActivity.this.groupMessage = responseBody.getMessage();

                        // The service starts 5000 ms after the response, and the receiver is
                        // already registered, so its reply cannot arrive unheard; the join only
                        // finishes when that broadcast comes in.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent mIntent = new Intent(ScanQRActivity.this, GroupJoinService.class);
                                mIntent.putExtra("groupId", groupId);
                                startService(mIntent);
                            }
                        }, 5000);

                    } else {
                        mRippleProgressDialog.dismiss();
                        Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(responseBody.getMessage(), getString(R.string.OK), mActivity);
                        Button btnCustomAlertOK = mDialog.findViewById(R.id.btnCustomAlertOK);
                        btnCustomAlertOK.setOnClickListener((view) -> {
                            mDialog.dismiss();
                            finish();
                        });
                    }
                } else if (responseBody.getSuccess() == -1 || responseBody.getSuccess() == -2) {
                    mRippleProgressDialog.dismiss();
                    CommonUtils.forceLogout(mActivity);
                }
            }

            @Override
            public void onFailure(Call<GroupJoin> call, Throwable t) {
                mRippleProgressDialog.dismiss();
            }
        });
    }

    //broadcast receiver
    BroadcastReceiver mJoinGroupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("isGroupJoinSuccess")) {
                Log.i(TAG, "onReceive: Alex XMPP_GROUP_JOIN_SUCCESS : " + intent.getBooleanExtra("isGroupJoinSuccess", false));
                if (intent.getBooleanExtra("isGroupJoinSuccess", false)) {
                    String fullName = MyApplication.getAppPref().getFirstName() + " " + MyApplication.getAppPref().getLastName();
                    String message = fullName + " join via QR code";
                    // Sent with message type "addmember" and the current user's first and last
                    // name as display name, into the group that was just joined.
                    sendChatMessage(message, "addmember", fullName, groupId);
                    unRegisterBroadcasts();
                    mRippleProgressDialog.dismiss();
                    Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(groupMessage, getString(R.string.OK), mActivity);
                    Button btnCustomAlertOK = mDialog.findViewById(R.id.btnCustomAlertOK);
                    btnCustomAlertOK.setOnClickListener((view) -> {
                        mDialog.dismiss();
                        Intent intentResult = new Intent();
                        intentResult.putExtra("isFromQRScan",true);
                        intentResult.putExtra("group_id",groupId);
                        ScanQRActivity.this.setResult(RESULT_OK, intentResult);
                        finish();
                    });

                } else {
                    // Join not confirmed yet, retry through the service
                    Intent mIntent = new Intent(ScanQRActivity.this, GroupJoinService.class);
                    mIntent.putExtra("groupId", groupId);
                    startService(mIntent);
                }
            }

        }
    };

    public void sendChatMessage(String msg, String msg_type, String sender_display_name, String groupID) {
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            String senderFullJID = "group_" + groupID + "@socialappgroup." + MyApplication.CHAT_DOMAIN;
            String senderJidFrom = MyApplication.getAppPref().getXMPPLoginUserName() + "@" + MyApplication.CHAT_DOMAIN;
            String sender_image = MyApplication.getAppPref().getUserProfileURL();
            ChatSendStanzaKt.sendGROUPMessage(
                    mActivity, mXmppDatabaseManager,
                    groupID, msg_type, "", senderFullJID, sender_display_name, sender_image, senderJidFrom, msg, "", "", "", "", "", "");
        } else {
            Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ApiController callbacks for the ticket-scan request made in handleTicketScanResult; a
     * successful ticket check arrives as TicketScanResponseModel.
     */
    @Override
    public void onFailure(@NotNull Throwable throwable) {

    }

    @Override
    public void onSuccess(@NotNull Object obj) {

        if (obj instanceof TicketScanResponse.TicketScanResponseModel) {
        }
    }
}
