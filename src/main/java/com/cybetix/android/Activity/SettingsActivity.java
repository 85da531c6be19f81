/*
 * Runs the settings screen: it pairs a fixed icon array with a string array from resources to
 * build the rows, and sends each tap, by the row's display text, to another screen, a share sheet,
 * logout or account deletion. On creation it also asks the server for the user's QR code details,
 * and keeps the returned share link for the invite row. Logout and account deletion end in the
 * same local teardown: the XMPP connection is closed, cached list files are reset, preferences and
 * databases are cleared, notifications are cancelled and a fresh login task is started. Account
 * deletion runs as a confirm dialog, then an OTP request, then an OTP dialog, and only then the
 * delete call. A flag returned by the profile editor is passed back to this screen's caller when
 * it closes.
 */
package com.cybetix.android.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.ActivityDialog.BubbleProgressDialog;
import com.cybetix.android.ActivityDialog.DeleteAccountOTPDialogue;
import com.cybetix.android.Adapter.SettingsRecyclerViewAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RecyclerViewItemClickListener;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Database.DatabaseManager;
import com.cybetix.android.Interface.AuthVerifyCallBack;
import com.cybetix.android.Interface.OnApiResponseListener;
import com.cybetix.android.Model.CommonResponse;
import com.cybetix.android.Model.EventChatList;
import com.cybetix.android.Model.Logout;
import com.cybetix.android.Model.QRCodeResponse;
import com.cybetix.android.Model.RosterList;
import com.cybetix.android.Model.Setting;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiController;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.GPSTracker;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.ResponseDataUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.Utility.SharedPreferencePersistent;
import com.cybetix.android.Utility.WriteDataToTextFile;
import com.cybetix.android.kotlinDataModel.GroupListModelOptimized;
import com.cybetix.android.kotlinDataModel.ResendOTPModel;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jivesoftware.smack.packet.Presence;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the click listener for the back arrow and OnApiResponseListener, whose onSuccess and
 * onFailure handle the OTP request result that starts the delete flow.
 */
public class SettingsActivity extends ParentAppCompatActivity implements View.OnClickListener, OnApiResponseListener {

    private static final String TAG = "SettingsActivity";
    private Activity mActivity;
    private Context mContext;
    private TextView txtActionbarTitle;

    private RecyclerView recyclerViewSettings;
    private ImageView imgBack;
    /**
     * Icons are matched to names by index in initData, so the order here must follow
     * R.array.ArrayNameSettings entry by entry; a name array longer than this one throws
     * ArrayIndexOutOfBoundsException during setup.
     */
    private int[] arraySettingIcon = {
            R.mipmap.icn_profile,
            R.drawable.ic_top_6,
            R.drawable.category_icon,
            R.drawable.ic_setting_follow_user,
            R.mipmap.icn_term_condition,
            R.drawable.ic_setting_notification,
            R.mipmap.icn_block_list,
            R.mipmap.icn_invitefrnds,
            R.drawable.ic_setting_delete_account,
            R.mipmap.icn_logout
    };
    private String[] arraySettingName;
    private SettingsRecyclerViewAdapter adapter;

    private ArrayList<Setting> arraySetting = new ArrayList<>();

    private Logout mLogout;
    private RippleProgressDialog progressDialog;
    private SharedPreferencePersistent mSharedPreferencePersistent;
    private Dialog dialogFriendRequest;
    private TextView txtAppVersion;
    private String invitationLink;
    private SharedPreferenceClass mSharedPrefs;
    /**
     * Starts empty and changes only when EditProfileActivity returns the "_isDataUpdated" extra;
     * the value is handed back to the caller under the same key whenever this screen closes.
     */
    private String isDataUpdated = "";
    private String mobile_number;
    private String country_code;
    private String email_id;
    /**
     * Records which channel the OTP went to, "mobile_number" or "email", and is passed to the OTP
     * dialog; it stays null when neither is verified, because no OTP is sent then.
     */
    private String currentState;
    private ResendOTPModel resendOTPModel;
    private ApiController apiController;
    /**
     * Filled once in initData and used only by the delete request; logout reads the user ID from
     * mSharedPrefs instead.
     */
    private String user_id;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Order matters: initComponants sets mActivity, which initIDs needs for the layout
        // manager, and initData writes into views that initIDs finds.
        initComponants();
        initIDs();
        initListensers();
        initData();
        // Runs last and asynchronously, so the invite row does nothing until this response has
        // stored a share link.
        callWebServiceForQRCode();
    }

    private void initListensers() {
        imgBack.setOnClickListener(this);
    }

    private void initIDs() {
        imgBack = (ImageView) findViewById(R.id.imgBtnPostActionbarBack);
        txtActionbarTitle = (TextView) findViewById(R.id.txtTextPostActionbarTitle);
        txtAppVersion = (TextView) findViewById(R.id.tv_app_version);
        recyclerViewSettings = findViewById(R.id.recyclerView_settings);
        // Relies on mActivity having been set by initComponants; if the calls in onCreate were
        // swapped, the layout manager would get a null context.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerViewSettings.setLayoutManager(mLayoutManager);
        recyclerViewSettings.setItemAnimator(new DefaultItemAnimator());
    }

    private void initComponants() {
        mActivity = this;
        mContext = this;
        mSharedPreferencePersistent = new SharedPreferencePersistent(mContext);
        mSharedPrefs = new SharedPreferenceClass(mContext);
        apiController = new ApiController(mContext, mActivity, true);
    }

    private void initData() {
        txtActionbarTitle.setText(getString(R.string.tagSettings));
        arraySettingName = mContext.getResources().getStringArray(R.array.ArrayNameSettings);
        txtAppVersion.setText("v" + CommonUtils.getAppVersionName(this));
        // The loop is driven by the name array; with ten names, i goes 0 to 9 and each name takes
        // the icon at the same index.
        for (int i = 0; i < arraySettingName.length; i++) {
            Setting mSetting = new Setting();
            mSetting.setImageID(arraySettingIcon[i]);
            mSetting.setStrSettingName(arraySettingName[i]);
            arraySetting.add(mSetting);
        }
        adapter = new SettingsRecyclerViewAdapter(mContext, arraySetting);
        recyclerViewSettings.setAdapter(adapter);

        // A tap looks up the Setting at the tapped position and dispatches on its display name, so
        // performAction matches on the visible text, not on a position or an ID.
        recyclerViewSettings.addOnItemTouchListener(new RecyclerViewItemClickListener(mContext, recyclerViewSettings, new RecyclerViewItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                performAction(arraySetting.get(position).getStrSettingName());
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        // Contact details and the user ID are read once at setup and reused later by the OTP
        // request, the OTP dialog and the delete request.
        email_id = MyApplication.getAppPref().getEmailId();
        mobile_number = MyApplication.getAppPref().getPhoneNumber();
        country_code = MyApplication.getAppPref().getCountryCode();
        // Concatenating with an empty string turns the ID into the String that
        // ApiClient.toRequestBody takes.
        user_id = MyApplication.getAppPref().getUserID() + "";
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back arrow in onClick, so the caller gets the same RESULT_OK and flag
        // whichever way the user leaves.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("_isDataUpdated", isDataUpdated);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtnPostActionbarBack:
                Intent returnIntent = new Intent();
                returnIntent.putExtra("_isDataUpdated", isDataUpdated);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                break;
            default:

                break;
        }
    }


    /*--------------------Web Service for logout from application start--------------------------*/
    private void callWebServiceLogoutFromApplication(String user_id) {
        // Kept in a field so the asynchronous callbacks below can dismiss it on both success and
        // failure.
        progressDialog = new RippleProgressDialog(mContext);
        progressDialog.show();
        Log.i(TAG, "callWebServiceLogoutFromApplication: USER ID  " + user_id);
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        ApiClient.getApiInterface().logout("logout", ApiClient.getRequestBody(params)).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                progressDialog.dismiss();
                Logger.debugI(TAG, "onResponse Called ");
                if (response.body() != null) {
                    Logger.debugI(TAG, "onResponse Called NOT null");
                    mLogout = response.body();
                    // A code of 1 wipes local state and restarts at login; CLEAR_TASK with
                    // NEW_TASK drops every activity in the current task, so Back cannot return to
                    // signed-in screens. Codes -1 and -2 force logout; any other code, or a null
                    // body, leaves the user here with the dialog closed.
                    if (mLogout.getSuccess() == 1) {
                        logOutFromLocalDB();
                        ResponseDataUtils.getInstance(mActivity).deleteDataStoredDir();
                        Intent mIntent = new Intent(mActivity, Act_Login.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(mIntent);
                        mActivity.finish();
                    } else if (mLogout.getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    } else if (mLogout.getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    }
                } else {
                    Logger.debugI(TAG, "onResponse Called is NULL");
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
                Logger.debugI(TAG, "onFailure Called ");
            }
        });
    }

    /*--------------------Web Service for logout from application end--------------------------*/
    private void logOutFromLocalDB() {
        Log.e("DeleteUserAccount", " logOutFromLocalDB ");
        // An unavailable presence goes out before the disconnect so the server receives it on the
        // open connection; errors are caught so the rest of the teardown still runs.
        if (Constant.mXMPPTCPConnection != null) {
            try {
                Presence presence = new Presence(Presence.Type.unavailable);
                Constant.mXMPPTCPConnection.sendStanza(presence);
                Constant.mXMPPTCPConnection.disconnect();
                Constant.mXMPPTCPConnection = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each cached list file is overwritten with an empty model; the group list uses an empty
        // list, an empty string and 1. Each write is started with execute() and is not awaited.
        GroupListModelOptimized groupListModel = new GroupListModelOptimized(new ArrayList<>(), "", 1);
        new WriteDataToTextFile(mActivity, Constant.EVENT_LIST_FILE, new EventChatList()).execute();    //To refresh event list
        new WriteDataToTextFile(mActivity, Constant.ROASTER_LIST_FILE, new RosterList()).execute();    //To refresh roaster list
        new WriteDataToTextFile(mActivity, Constant.GROUP_LIST_FILE, groupListModel).execute();    //To refresh group list

        mSharedPrefs.clearSharedPreference(mContext);
        // Set again because the field is left non-null if the try above threw before its own
        // reset.
        Constant.mXMPPTCPConnection = null;
        // Two separate stores are cleared: the application's writable database and the one managed
        // by DatabaseManager.
        MyApplication.getWritableDatabase().clearDataBase();
        new DatabaseManager(mContext).clearDataBase();
        try {
            // Failures while cancelling notifications are caught so that they do not stop the
            // remaining step.
            NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Any exception from creating the tracker or reading the location is caught and
            // printed, so logout and deletion still go on to the login screen.
            GPSTracker mGpsTracker = new GPSTracker(SettingsActivity.this);
            mGpsTracker.getLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used when EditProfileActivity is opened from performAction;
        // results with no data or another code are ignored.
        if (requestCode == 101 && data != null) {
            if (data.hasExtra("_isDataUpdated")) {
                isDataUpdated = data.getStringExtra("_isDataUpdated");
            }
        }
    }

    /**
     * Matches the exact English row text; a name that fits no case falls to default and nothing
     * happens.
     */
    public void performAction(String action) {
        switch (action) {
            case "Top Friends":
                startActivity(new Intent(this, TopFriendsListingActivity.class));
                break;
            case "Categories":
                startActivity(new Intent(this, FriendsCategoriesActivity.class));
                break;
            case "Blocked Users":
                startActivity(new Intent(this, BlockedUserListActivity.class));
                break;
            case "Follower Options":
                startActivity(new Intent(this, FollowerOptionActivity.class));
                break;
            case "Edit Profile":
                Intent intent = new Intent(SettingsActivity.this, EditProfileActivity.class);
                startActivityForResult(intent, 101);
                break;
            case "Terms Of Service":
                startActivity(new Intent(this, TermsAndConditionActivity.class));
                break;
            case "Log Out":
                openDialogForLogout("Are you sure you want to logout?");
                break;
            case "Notification Settings":
                startActivity(new Intent(this, PostNotificationSettingActivity.class));
                break;
            case "Invite Friend":
                // The link arrives asynchronously from the QR code request
                if (invitationLink != null && !invitationLink.isEmpty()) {
                    openShare(this, invitationLink);
                }
                break;
            case "Delete Account":
                openDialogForDeleteAccount(mActivity.getString(R.string.deleteAccountTitle), mActivity.getString(R.string.deleteAccountMessage), mActivity.getString(R.string.confirm),
                        mActivity.getString(R.string.cancel));
                break;
            default:
                break;
        }
    }

    /**
     * Opens a plain-text share chooser; when no installed app handles ACTION_SEND, resolveActivity
     * returns null and nothing is shown.
     */
    public static void openShare(Context context, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Bubble App Invitation");
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.setType("text/plain");
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "Share"));
        }
    }

    /*--------------------Dialog Box for Log Out View start--------------------*/
    private void openDialogForLogout(String message) {
        // Stored in a field so the listeners created below can dismiss it.
        dialogFriendRequest = CommonUtils.getCustomDialogWithTwoAction(getString(R.string.lableLogout), message, getString(R.string.dialoug_yes), getString(R.string.dialoug_no), true, true, mActivity);
        Button btnOk = (Button) dialogFriendRequest.findViewById(R.id.btnCustomAlertOK);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFriendRequest.dismiss();
                // Network state is checked only before the request is sent; when offline, a
                // message dialog is shown and no request is made.
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    callWebServiceLogoutFromApplication(String.valueOf(mSharedPrefs.getUserID()));
                } else {
                    CommonUtils.getMessageDialog(getString(R.string.internetNotAvailable), mActivity);
                }
            }
        });
        Button btnCancel = (Button) dialogFriendRequest.findViewById(R.id.btnCustomAlertCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFriendRequest.dismiss();
            }
        });
    }

    /*--------------------Dialog Box for Log Out View end--------------------*/
    /*--------------------Dialog Box for Delete Account View start--------------------*/
    private void openDialogForDeleteAccount(String title, String message, String okText, String cancelText) {
        // A final local so both lambdas can dismiss the same dialog.
        final Dialog dialogBlockUser = CommonUtils.getCustomDialogWithTwoAction(title, message, okText, cancelText, true, true, mActivity);
        Button btnOk = (Button) dialogBlockUser.findViewById(R.id.btnCustomAlertOK);
        // The dialog is dismissed after either branch, so the user returns to the list while the
        // OTP request is in flight.
        btnOk.setOnClickListener(view -> {
            if (CommonUtils.isNetworkAvailable(mActivity)) {
                callSendOTPApi();
            } else {
                Toast.makeText(mActivity, getResources().getString(R.string.internetNotAvailable), Toast.LENGTH_SHORT).show();
            }
            dialogBlockUser.dismiss();
        });
        Button btnCancel = (Button) dialogBlockUser.findViewById(R.id.btnCustomAlertCancel);
        btnCancel.setOnClickListener(view -> {
            dialogBlockUser.dismiss();
        });
    }

    private void callSendOTPApi() {
        // The phone number is preferred when both channels are verified; if neither is, no OTP is
        // sent and the delete flow stops here.
        if (MyApplication.getAppPref().isMobileVerfied()) {
            currentState = "mobile_number";
            apiController.callResendOTPWithPhone(mobile_number, country_code);
        } else if (MyApplication.getAppPref().isEmailVerified()) {
            currentState = "email";
            apiController.callResendOTPWithEmail(email_id);
        }
    }

    /**
     * Reached only from the OTP dialog's verifySuccess callback, after the user has entered a
     * valid code.
     */
    public void callWebServiceDeleteUserAccount() {
        BubbleProgressDialog mBubbleProgressDialog = new BubbleProgressDialog(this);
        mBubbleProgressDialog.show();
        try {
            HashMap<String, RequestBody> params = new HashMap<>();
            // Sent as a multipart field map with a single user_id part.
            params.put("user_id", ApiClient.toRequestBody(user_id));
            ApiClient.getApiInterfaceWithHeader(mContext).deleteUserAcount(params).enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    // Checked before dismissing, since both callbacks and the catch block try to
                    // close the same dialog.
                    if (mBubbleProgressDialog.isShowing()) {
                        mBubbleProgressDialog.dismiss();
                    }
                    if (response.body() != null) {
                        CommonResponse mStatus = response.body();
                        // On success the app runs the same teardown as logout and then shows the
                        // server message; on any other code it only shows the message. A null body
                        // just closes the progress dialog.
                        if (mStatus.getSuccess() == 1) {
                            logOutFromLocalDB();
                            ResponseDataUtils.getInstance(mActivity).deleteDataStoredDir();
                            Intent intent1 = new Intent(mActivity, Act_Login.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent1);
                            mActivity.finish();
                            CommonUtils.showToast(mActivity, mStatus.getMessage());
                            Log.e("DeleteUserAccount", " onResponse if = " + mStatus.getMessage());
                        } else {
                            Log.e("DeleteUserAccount", " onResponse else response == null " + mStatus.getMessage());
                            CommonUtils.showToast(mActivity, mStatus.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    Log.e("DeleteUserAccount", " onFailure = " + t.getMessage());
                    if (mBubbleProgressDialog.isShowing()) {
                        mBubbleProgressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            Log.e("DeleteUserAccount", " Exception  " + e.getMessage());
            if (mBubbleProgressDialog.isShowing()) {
                mBubbleProgressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }


    /**
     * Sends the user ID as the request body; only a success of 1 with a non-empty data list stores
     * a link, taken from the first entry.
     */
    private void callWebServiceForQRCode() {
        ApiClient.getApiInterfaceWithHeader(this).getUserQRcodeDetail(ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID()))).enqueue(new Callback<QRCodeResponse>() {
            @Override
            public void onResponse(Call<QRCodeResponse> call, Response<QRCodeResponse> response) {
                QRCodeResponse mQRodeResponse = response.body();
                if (mQRodeResponse != null) {
                    if (mQRodeResponse.getSuccess() == 1) {
                        if (mQRodeResponse.getData() != null && !mQRodeResponse.getData().isEmpty()) {
                            QRCodeResponse.QRCode mQRCode = mQRodeResponse.getData().get(0);
                            invitationLink = mQRCode.getShare_link();
                        }
                    } else if (mQRodeResponse.getSuccess() == 0) {
                        // A code of 0 shows the server message, -1 and -2 force a logout, and a
                        // null body shows a generic message dialog.
                        Toast.makeText(mContext, "" + mQRodeResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (mQRodeResponse.getSuccess() == -1) {
                        // The cast works because mContext is this activity, set in initComponants.
                        CommonUtils.forceLogout((Activity) mContext);
                    } else if (mQRodeResponse.getSuccess() == -2) {
                        CommonUtils.forceLogout((Activity) mContext);
                    }
                } else {
                    CommonUtils.getMessageDialog(mContext.getString(R.string.response_null), ((Activity) mContext));
                }
            }

            @Override
            public void onFailure(Call<QRCodeResponse> call, Throwable t) {
                Toast.makeText(mContext, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSuccess(@NotNull Object object) {
        // Only a ResendOTPModel is handled; other result types are ignored.
        if (object instanceof ResendOTPModel) {
            resendOTPModel = (ResendOTPModel) object;
            if (!resendOTPModel.getData().isEmpty()) {

                // The first data entry's activation code goes to the dialog together with
                // currentState, which tells the dialog whether the code went to the phone or the
                // email.
                DeleteAccountOTPDialogue authenticationDialog = new DeleteAccountOTPDialogue(SettingsActivity.this, email_id, mobile_number, country_code, currentState, resendOTPModel.getData().get(0).getActivationCode(), new AuthVerifyCallBack() {
                    @Override
                    public void verifySuccess(HashMap<String, String> params) {
                        // The parameters from verification are not used; the delete request sends
                        // only user_id.
                        callWebServiceDeleteUserAccount();
                    }

                    @Override
                    public void verifyFail(boolean isCancel) {
                        // isCancel is not checked, so cancelling and failing show the same toast.
                        Toast.makeText(mContext, getResources().getString(R.string.uploadFailureMessage), Toast.LENGTH_SHORT).show();
                    }
                });
                authenticationDialog.show();
            } else {
                // An empty data list means no code came back, so the server's message is shown and
                // no dialog opens.
                Toast.makeText(mContext, resendOTPModel.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(@NotNull Throwable throwable) {
        Log.e("onResponse", "onFailure " + throwable.getMessage());
        // Any API error shows the same generic toast; the cause is only logged.
        Toast.makeText(mContext, mActivity.getResources().getString(R.string.somthingWrong), Toast.LENGTH_SHORT).show();
    }


    /**
     * Deletes the stored response directory and restarts at login with a cleared task, without
     * running logOutFromLocalDB.
     */
    private void displayReactiveMSGDialog() {
        Dialog dialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.reactive_account_msg), getString(R.string.OK), mActivity);
        Button btnOk = (Button) dialog.findViewById(R.id.btnCustomAlertOK);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResponseDataUtils.getInstance(mActivity).deleteDataStoredDir();
                Intent mIntent = new Intent(mActivity, Act_Login.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
                mActivity.finish();
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication mAppInstance = MyApplication.getInstance();
        // Registers this screen as the application's current activity each time it comes to the
        // front.
        mAppInstance.setCurrentActivity(this);
    }
}
