/*
 * Drives sign-in: it validates the username and password fields, then posts them with the push
 * token, stored coordinates and timezone to the login endpoint, and branches on the numeric
 * success code in the reply. A successful reply is copied into SharedPreferenceClass. The user
 * then either goes to the verification screen, or the chat history is fetched and restored into
 * the XMPP database before MainActivity starts. A reply with code -3 opens a dialog that asks for
 * the password again to reactivate the account, and success there rejoins the same verified or
 * unverified path. Each progress dialog is dismissed by its request's callbacks before the reply
 * is acted on.
 */
package com.cybetix.android.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.CustomClass.SoftKeyboardStateWatcher;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Model.AppVersion;
import com.cybetix.android.Model.ChatHistory;
import com.cybetix.android.Model.CommonResponse;
import com.cybetix.android.Model.Login;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.GPSTracker;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.Utility.SharedPreferencePersistent;
import com.cybetix.android.XMPP.Utils.XMPPRestoreHistoryAsync;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the touch listener on the root layout, the click listener on the login
 * button and both links, and the key listener on the password field, so onTouch, onClick and onKey
 * below receive those events.
 */
public class LoginActivity extends ParentAppCompatActivity implements
        View.OnTouchListener, View.OnClickListener, View.OnKeyListener {

    private static final int LOCATION_REQUEST_CODE = 1;
    private final static String TAG = LoginActivity.class.getSimpleName();
    TextInputLayout inputTxtPassword, inputTxtUsername;
    EditText etUserName, etPassword;
    Button btnLogin;
    RelativeLayout relativeLayoutLogin, relativeBottomBlank;
    TextView txtSignup, txtForgotPassword;
    String strFcmTokenID;
    private SharedPreferencePersistent mSharedPreferencePersistent;
    private SharedPreferenceClass mSharedPrefs;
    private Activity mActivity;
    private Context mContext;
    private Dialog mDialog;
    private Map<String, RequestBody> hashMap = null;
    private Dialog dialogFriendRequest;
    private XMPPDatabaseManager mXmppDatabaseManager;
    private Login mLogin;
    private ChatHistory mChatHistory;
    private String strFromUser;
    /**
     * Holds history rows received from the server; addAll appends to the list created in
     * initialization, and the list is handed to XMPPRestoreHistoryAsync.
     */
    private ArrayList<ChatHistory.DataBean> arrayGroupChatData;
    /**
     * Shown for the whole history fetch and not cancelable; each callback and each catch block
     * dismisses it.
     */
    private ProgressDialog mProgressFetchHistory;
    /**
     * Set by the soft keyboard watcher from onCreate and read in onResume to decide whether to
     * hide the keyboard.
     */
    private boolean isKeyboardOpen = false;
    /**
     * Created in onClick just before the login request and dismissed by either login callback; it
     * stays null until the first login attempt, hence the null checks there.
     */
    private RippleProgressDialog progressDialog;
    private AppVersion mAppVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that views inflated
        // from the layout use it.
        CommonUtils.setTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        /*
         *initialization of all widgets
         */
        initialization();

        // The watcher observes the root layout; its callbacks only flip isKeyboardOpen, which
        // onResume consults.
        new SoftKeyboardStateWatcher(findViewById(R.id.relativeLogin)).
                addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                        Log.e("Keyboard", "open");

                        isKeyboardOpen = true;
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        Log.e("Keyboard", "ic_event_close");
                        isKeyboardOpen = false;
                    }
                });

        // On API 23 and above, location permission is requested when either coarse or fine access
        // is missing; below that level no runtime request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //If User does not given permission then requesting
                CommonUtils.requestLocationPermission(this);
            }
        }
    }

    /**
     * initialization of all widgets
     */
    private void initialization() {

        mActivity = LoginActivity.this;
        mContext = LoginActivity.this;

        // In this screen SharedPreferenceClass receives the session data from the login reply,
        // while SharedPreferencePersistent supplies the FCM token and records whether it was sent.
        mSharedPrefs = new SharedPreferenceClass(mActivity);

        mSharedPreferencePersistent = new SharedPreferencePersistent(mActivity);
        // The writable database is later passed to the history restore task.
        mXmppDatabaseManager = MyApplication.getWritableDatabase();

        arrayGroupChatData = new ArrayList<>();

        // The token is read here only for logging; onClick reads it again before each login, so a
        // token stored after this point is still sent.
        strFcmTokenID = mSharedPreferencePersistent.getFcmToken();
        Log.i(TAG, "onTokenRefresh: preference >> " + mSharedPreferencePersistent.getFcmToken());

        etUserName = (EditText) findViewById(R.id.etLoginUsername);
        etPassword = (EditText) findViewById(R.id.etLoginPassword);
        // Masks the password text regardless of the input type declared in the layout.
        etPassword.setTransformationMethod(new PasswordTransformationMethod());

        // setFilters replaces any filters the layout declared, so each field ends up with only the
        // shared filter from CommonUtils.
        etPassword.setFilters(new InputFilter[]{
                CommonUtils.whiteSpaceFilter});

        etUserName.setFilters(new InputFilter[]{
                CommonUtils.whiteSpaceFilter});

        btnLogin = (Button) findViewById(R.id.btnLogin);

        relativeLayoutLogin = (RelativeLayout) findViewById(R.id.relativeLogin);
        // Touches on the background reach onTouch, which hides the keyboard.
        relativeLayoutLogin.setOnTouchListener(this);

        inputTxtUsername = (TextInputLayout) findViewById(R.id.txtInputLoginUsername);
        inputTxtPassword = (TextInputLayout) findViewById(R.id.txtInputLoginPassword);

        txtForgotPassword = (TextView) findViewById(R.id.txtLoginForgotPW);
        txtSignup = (TextView) findViewById(R.id.txtLoginMoveToSignUp);


        // Both link texts get an UnderlineSpan from index 0 to their full length, so the whole
        // text renders underlined.
        SpannableString content = new SpannableString(getResources().getString(R.string.signup_u));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        txtSignup.setText(content);

        SpannableString content1 = new SpannableString(getResources().getString(R.string.forgotPassword_u));
        content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);
        txtForgotPassword.setText(content1);

        txtSignup.setOnClickListener(this);
        txtForgotPassword.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        // Enter on the password field is handled in onKey; the username field gets no key
        // listener.
        etPassword.setOnKeyListener(this);

        Logger.debugI(TAG, "fcmToken attempt >>>>>>>> " + strFcmTokenID);

    }


    /**
     * Calling WS (webService) to fetch the chat history
     * and restore it into the local database
     */
    private void callWebServiceFetchGroupHistory() {
        // Not cancelable, so the user waits until a callback or a catch block dismisses it.
        mProgressFetchHistory = new ProgressDialog(mActivity);
        mProgressFetchHistory.setCancelable(false);
        mProgressFetchHistory.setMessage("Fetching chat history...");
        mProgressFetchHistory.show();
        try {


            // Sends the stored user id and the literal type p2p through the header-bearing client;
            // this runs only after setPrefranceData has stored the session fields, auth token
            // included.
            ApiClient.getApiInterfaceWithHeader(mContext).getGroupChatHistoryList(
                    ApiClient.toRequestBody("" + mSharedPrefs.getUserID()),
                    ApiClient.toRequestBody("p2p")
            ).enqueue(new Callback<ChatHistory>() {
                @Override
                public void onResponse(Call<ChatHistory> call, Response<ChatHistory> response) {


                    Log.e(TAG, "onResponse group history : " + response);

                    // Dismissed first so the dialog closes whatever the reply holds; a null body
                    // ends here with nothing else shown.
                    if (mProgressFetchHistory.isShowing()) {
                        mProgressFetchHistory.dismiss();
                    }

                    if (response.body() != null) {

                        mChatHistory = response.body();

                        // Status 1 restores history and moves on, 0 does nothing further, and -1
                        // and -2 both force a logout.
                        if (mChatHistory.getSuccess() == 1) {


                            // Builds the local user's chat address from the XMPP login name, which
                            // setPrefranceData set to the user id, joined by @ to
                            // MyApplication.CHAT_DOMAIN; for user id 42 this is 42@ followed by
                            // the domain.
                            strFromUser = mSharedPrefs.getXMPPLoginUserName() + "@" + MyApplication.CHAT_DOMAIN;

                            // Rows are added only when the list is non-empty, but the restore task
                            // and the move to MainActivity still run with an empty list.
                            if (mChatHistory != null && mChatHistory.getData().size() > 0) {

                                arrayGroupChatData.addAll(mChatHistory.getData());
                            }

                            // The restore task is started and this activity finishes straight
                            // after, without waiting for the task to complete.
                            new XMPPRestoreHistoryAsync(mContext, arrayGroupChatData, mXmppDatabaseManager, strFromUser).execute();
                            // FLAG_ACTIVITY_NEW_TASK is set on the MainActivity intent, and finish
                            // removes the login screen so Back does not return to it.
                            startActivity(new Intent(mActivity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            finish();


                        } else if (mChatHistory.getSuccess() == 0) {

                        } else if (mChatHistory.getSuccess() == -2) {
                            // Statuses -2 and -1 are handled identically.
                            CommonUtils.forceLogout(mActivity);
                        } else if (mChatHistory.getSuccess() == -1) {
                            CommonUtils.forceLogout(mActivity);
                        }


                    }
                }

                @Override
                public void onFailure(Call<ChatHistory> call, Throwable t) {
                    if (mProgressFetchHistory.isShowing()) {
                        mProgressFetchHistory.dismiss();
                    }

                    // Network or conversion failures end here: the dialog closes and a snackbar on
                    // the root layout reports the failure, leaving the user on the login screen.
                    CommonUtils.setSnackBar(relativeLayoutLogin, getResources().getString(R.string.messageRequestFailure));
                    t.printStackTrace();
                }
            });
        } catch (ArrayIndexOutOfBoundsException e) {
            // The catch blocks cover exceptions thrown while building or enqueueing the request,
            // before any callback runs; they clean up the same way as onFailure.
            if (mProgressFetchHistory.isShowing()) {
                mProgressFetchHistory.dismiss();
            }
            CommonUtils.setSnackBar(relativeLayoutLogin, getResources().getString(R.string.messageRequestFailure));
            e.printStackTrace();
        } catch (Exception e) {
            if (mProgressFetchHistory.isShowing()) {
                mProgressFetchHistory.dismiss();
            }
            CommonUtils.setSnackBar(relativeLayoutLogin, getResources().getString(R.string.messageRequestFailure));
            e.printStackTrace();
        }
    }


    /**
     * validating password for empty field
     **/
    private boolean validatePassword() {
        // Trimming means a password made only of spaces counts as empty; the dialog explains and
        // focus moves to the field. The untrimmed text is what onClick later sends.
        if (etPassword.getText().toString().trim().isEmpty()) {
            CommonUtils.getMessageDialog(getString(R.string.enterPassword), mActivity);
            requestFocus(etPassword);
            return false;
        } else {
            inputTxtPassword.setErrorEnabled(false);
        }
        return true;
    }


    /**
     * validating Email for empty field
     **/
    private boolean validateEmail() {
        // Same check as validatePassword, applied to the username, which the message describes as
        // email or phone; whitespace-only input fails.
        if (etUserName.getText().toString().trim().isEmpty()) {
            CommonUtils.getMessageDialog(getString(R.string.enterEmailorPhone), mActivity);
            requestFocus(etUserName);
            return false;
        } else {
            inputTxtUsername.setErrorEnabled(false);
        }
        Logger.debugD("validateEmail() called ");
        Logger.debugD("Email is:  " + etUserName.getText().toString());
        return true;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any touch on the root layout hides the keyboard; returning true consumes the event so no
        // further touch handling runs for it.
        CommonUtils.hideSoftKeyboard(mActivity);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Colling WS(webService) for Login data validation with backend login
     * and redirecting to Verification(OPT) screen
     */
    private void callWebServiceLoginWithBackend(
            final String strEmail,
            final String strPassword,
            String strDeviceToken,
            String deviceType,
            String strLatitude,
            String strLongitude
    ) {
        // The caller has already shown progressDialog and both callbacks dismiss it; the catch
        // blocks below only print exceptions raised while building the call.
        try {
            Log.i(TAG, "callWebServiceLoginWithBackend: email >> " + strEmail);
            Log.e("Device Token", "" + strDeviceToken);

            // An empty token is recorded as not updated, and any other value as updated, in the
            // persistent preferences.
            if (strDeviceToken.equals("")) {
                mSharedPreferencePersistent.setIsTokenUpdated(false);
            } else {
                mSharedPreferencePersistent.setIsTokenUpdated(true);
            }


            // Uses getApiInterface, not the header variant used by the later calls; the first
            // argument is the literal action login, followed by the fields and the device timezone
            // name from CommonUtils.
            ApiClient.getApiInterface().loginToServer(
                    "login",
                    ApiClient.toRequestBody(strEmail),
                    ApiClient.toRequestBody(strPassword),
                    ApiClient.toRequestBody(strDeviceToken),
                    ApiClient.toRequestBody(deviceType),
                    ApiClient.toRequestBody(strLatitude),
                    ApiClient.toRequestBody(strLongitude),
                    ApiClient.toRequestBody(CommonUtils.getTimezoneName())
            ).enqueue(new Callback<Login>() {
                @Override
                public void onResponse(Call<Login> call, Response<Login> response) {
                    Log.i(TAG, "onResponse: " + response);

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // Retrofit leaves the body null for a non-success HTTP status, so such replies
                    // only dismiss the progress dialog and show nothing.
                    if (response.body() != null) {
                        mLogin = response.body();

                        // Status 1 signs in, 0 shows the server message, -1 and -2 force a logout,
                        // and -3 stores the data and offers reactivation; other values are
                        // ignored.
                        if (mLogin.getSuccess() == 1) {

                            setPrefranceData(mLogin);

                            // Element 0 of data carries the user; is_mobile_verified of 1 marks
                            // the session verified and logged in, and any other value sends the
                            // user to VerificationActivity.
                            if (mLogin.getData().get(0).getIs_mobile_verified() == 1) {
                                mSharedPrefs.setMobileVerfiedFlag(true);
                                mSharedPrefs.setLoggedInFlag(true);

                                // With no network the flags are already saved but nothing else
                                // happens, so the user stays on this screen.
                                if (CommonUtils.isNetworkAvailable(mActivity)) {
                                    callWebServiceFetchGroupHistory();
                                }

                            } else {
                                // Both flags are cleared before VerificationActivity opens with
                                // the extra From set to LoginActivity, and this screen finishes.
                                mSharedPrefs.setMobileVerfiedFlag(false);
                                mSharedPrefs.setLoggedInFlag(false);
                                Intent i = new Intent(mActivity, VerificationActivity.class);
                                i.putExtra("From", "LoginActivity");
                                startActivity(i);
                                finish();
                            }


                        } else if (mLogin.getSuccess() == 0) {

                            // Rejected credentials clear only the password, keep the username, and
                            // move focus to the username field before the server message is shown.
                            etPassword.setText("");
                            etUserName.requestFocus();
                            CommonUtils.getMessageDialog(mLogin.getMessage(), mActivity);
                        } else if (mLogin.getSuccess() == -1) {
                            CommonUtils.forceLogout(mActivity);
                        } else if (mLogin.getSuccess() == -2) {
                            CommonUtils.forceLogout(mActivity);
                        } else if (mLogin.getSuccess() == -3) {

                            // Status -3 still stores the user data and the verification flag, but
                            // not the logged-in flag; the verification flag is read again after
                            // reactivation to pick the next screen.
                            setPrefranceData(mLogin);

                            if (mLogin.getData().get(0).getIs_mobile_verified() == 1) {
                                mSharedPrefs.setMobileVerfiedFlag(true);
                            } else {
                                mSharedPrefs.setMobileVerfiedFlag(false);
                            }
                            // The server message from this reply is passed to the reactivation
                            // dialog.
                            setOpenDialogForDativeAccount(mLogin.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Login> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    CommonUtils.setSnackBar(relativeLayoutLogin, getResources().getString(R.string.messageRequestFailure));
                    Log.i(TAG, "onFailure: ");
                    t.printStackTrace();
                }
            });

        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Copies the fields of data element 0 into SharedPreferenceClass; an empty data list throws at
     * the first get(0), before anything is stored. user_id must parse as an int for setUserID, and
     * the same string is also stored as the XMPP login name.
     */
    private void setPrefranceData(Login mLogin) {
        Log.i(TAG, "onResponse: AuthToken received");
        mSharedPrefs.setUserID(Integer.parseInt(mLogin.getData().get(0).getUser_id()));
        mSharedPrefs.setXMPPLoginUserName(mLogin.getData().get(0).getUser_id());
        mSharedPrefs.setAuthToken(mLogin.getData().get(0).getAuth_token());
        mSharedPrefs.setEmailId(mLogin.getData().get(0).getEmail());
        mSharedPrefs.setFirstName(mLogin.getData().get(0).getFirst_name());
        mSharedPrefs.setLastName(mLogin.getData().get(0).getLast_name());
        mSharedPrefs.setPhoneNumber(mLogin.getData().get(0).getPhone());
        mSharedPrefs.setUserProfileURL(mLogin.getData().get(0).getUser_image());
        mSharedPrefs.setCoverImage(mLogin.getData().get(0).getCover_image());
        mSharedPrefs.setRelationshipStatus(mLogin.getData().get(0).getRelationship_status());
        mSharedPrefs.setQRCode(mLogin.getData().get(0).getQr_image());
        mSharedPrefs.setBirthDate(mLogin.getData().get(0).getBirth_date());
        mSharedPrefs.setCountryCode(mLogin.getData().get(0).getCountry_phone_code());
        mSharedPrefs.setCountryFlag(mLogin.getData().get(0).getCountry_image());
        mSharedPrefs.setStartTime(mLogin.getData().get(0).getStart_time());
        mSharedPrefs.setBusinessProfileMode(mLogin.getData().get(0).getFollower_mode());
        mSharedPrefs.setFriendsCount(mLogin.getData().get(0).getFriend_count());

        // When online, the cover and profile images are preloaded through Glide with the RESOURCE
        // disk cache strategy, which keeps the decoded result on disk; any exception is only
        // printed.
        if (CommonUtils.isNetworkAvailable(mContext)) {

            try {
                Glide.with(mContext)
                        .load(mSharedPrefs.getCoverImage())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .preload();

                Glide.with(mContext)
                        .load(mSharedPrefs.getUserProfileURL())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .preload();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds a two-button dialog from CommonUtils, shows its password field and divider, and wires
     * Proceed to the reactivation call and Cancel to dismiss. The dialog is kept in
     * dialogFriendRequest so the reactivation callback can close it.
     */
    private void setOpenDialogForDativeAccount(String message) {

        dialogFriendRequest = CommonUtils.getCustomDialogWithTwoAction(message,
                getString(R.string.active_user_content),
                getString(R.string.proceed),
                getString(R.string.cancel),
                true,
                true, mActivity);

        // Not cancelable, so Back and taps outside do not close it.
        dialogFriendRequest.setCancelable(false);
        Button btnSubmit = dialogFriendRequest.findViewById(R.id.btnCustomDialogPositiveButton);
        final AppCompatEditText editText = dialogFriendRequest.findViewById(R.id.etPassword);
        View viewEt = dialogFriendRequest.findViewById(R.id.view);

        // Shows the password field and the view with id view, which this dialog needs for the
        // re-entered password.
        editText.setVisibility(View.VISIBLE);
        viewEt.setVisibility(View.VISIBLE);


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    // Trimmed length must exceed 5, so at least 6 characters are sent. "abc" shows
                    // the minimum-length toast, an empty field the enter-password toast, and three
                    // spaces, which trim to nothing but are not empty, also the minimum-length
                    // toast.
                    if (editText.getText().toString().trim().length() > 5) {
                        callWebServiceActiveUserAccount(editText.getText().toString().trim());
                    } else if (TextUtils.isEmpty(editText.getText())) {

                        CommonUtils.showToast(LoginActivity.this, getString(R.string.enterPassword));
                    } else {
                        CommonUtils.showToast(LoginActivity.this, getString(R.string.minCharacter));
                    }
                } else {
                    // In the offline case the alert is held in a local variable, so later dismiss
                    // calls through the field (Cancel, or a successful reactivation) still act on
                    // the reactivation dialog.
                    final Dialog dialogNoInternet = CommonUtils.getMessageDialogWithOneAction(
                            getString(R.string.internetNotAvailable),
                            getString(R.string.OK),
                            mActivity);
                    Button btnSubmit = (Button) dialogNoInternet.findViewById(R.id.btnCustomAlertOK);
                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogNoInternet.dismiss();
                        }
                    });
                }


            }
        });

        // Cancel only closes the dialog; the preferences written for status -3 stay as they were.
        Button btnCancel = dialogFriendRequest.findViewById(R.id.btnCustomDialogNegativeButton);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFriendRequest.dismiss();
            }
        });
    }

    public void callWebServiceActiveUserAccount(String strPassword) {
        // A local progress dialog, separate from the login one, dismissed in either callback.
        final RippleProgressDialog pDialog = new RippleProgressDialog(mContext);
        pDialog.show();
        try {

            HashMap<String, RequestBody> hashMap = new HashMap<>();
            // The user id is read through MyApplication.getAppPref() and sent with the re-entered
            // password as request bodies keyed user_id and password.
            hashMap.put("user_id", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));
            hashMap.put("password", ApiClient.toRequestBody(strPassword));

            ApiClient.getApiInterfaceWithHeader(mContext).activeUserAccount(hashMap).enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {

                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }

                    // A null body only dismisses the progress dialog.
                    if (response.body() != null) {
                        CommonResponse commonResponse = response.body();

                        if (commonResponse.getSuccess() == 1) {

                            // On success the reactivation dialog closes and the stored
                            // verification flag picks the path, as in the status 1 login branch:
                            // verified goes to the history fetch, unverified to
                            // VerificationActivity.
                            dialogFriendRequest.dismiss();

                            if (mSharedPrefs.isMobileVerfied()) {
                                mSharedPrefs.setLoggedInFlag(true);
                                if (CommonUtils.isNetworkAvailable(mActivity)) {
                                    callWebServiceFetchGroupHistory();
                                } else {
                                    // Unlike the login path, being offline here shows a toast.
                                    CommonUtils.showToast(LoginActivity.this, getString(R.string.internetNotAvailable));
                                }

                            } else {
                                mSharedPrefs.setLoggedInFlag(false);
                                Intent i = new Intent(mActivity, VerificationActivity.class);
                                i.putExtra("From", "LoginActivity");
                                startActivity(i);
                                finish();
                            }

                        } else {
                            // Any other status shows the server message as a toast and leaves the
                            // dialog open, so the password can be entered again.
                            CommonUtils.showToast(LoginActivity.this, commonResponse.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    CommonUtils.showToast(LoginActivity.this, getString(R.string.messageRequestFailure));
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks whether to fetch the chat history: Yes closes the dialog and starts the fetch, which
     * opens MainActivity on success; No closes it and opens MainActivity directly with
     * FLAG_ACTIVITY_NEW_TASK, finishing this screen.
     */
    private void openDialogToFetchChatHistory() {
        Log.i(TAG, "openDialogForCancelFriendRequest: Opened ###########");
        final Dialog dialogChatHistory = CommonUtils.
                getCustomDialogWithTwoAction(getString(R.string.app_name),
                        getString(R.string.history),
                        getString(R.string.YES),
                        getString(R.string.NO), true, true, mActivity);

        Button btnChatHistoryYES = dialogChatHistory.findViewById(R.id.btnCustomDialogPositiveButton);
        btnChatHistoryYES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClickRetry: positiveButton Clicked ######################");
                dialogChatHistory.dismiss();
                callWebServiceFetchGroupHistory();
            }
        });

        Button btnChatHistoryNo = dialogChatHistory.findViewById(R.id.btnCustomDialogNegativeButton);
        btnChatHistoryNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClickRetry: Negative ButtonClicked ######################################3");
                dialogChatHistory.dismiss();
                Intent intent = new Intent(mActivity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 664 creates a GPSTracker and asks it for the
        // location; other results are ignored here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 664) {
                GPSTracker gpsTracker = new GPSTracker(mActivity);
                gpsTracker.getLocation();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The three registered views are told apart by id; any other id falls through the switch.
        switch (v.getId()) {

            case R.id.btnLogin:

                // The token is reread here, and the call below reads it once more from the
                // persistent preferences.
                strFcmTokenID = mSharedPreferencePersistent.getFcmToken();
                String strLatitude = mSharedPrefs.getLatitude();
                String strLongitude = mSharedPrefs.getLongitude();

                /**
                 * validating Email and Password if empty
                 */
                if (!validateEmail()) {
                    return;
                } else if (!validatePassword()) {
                    return;
                } else {

                    // Reached only when both fields passed, and validation stops at the first
                    // empty one. When latitude is empty, longitude is blanked too, so the pair is
                    // sent as two empty values.
                    if (strLatitude.length() == 0) {
                        strLatitude = "";
                        strLongitude = "";
                    }
                    if (CommonUtils.isNetworkAvailable(mActivity)) {
                        // A new RippleProgressDialog is stored in the field so the login callbacks
                        // can dismiss it.
                        progressDialog = new RippleProgressDialog(mContext);
                        progressDialog.show();
                        // The raw, untrimmed field text is sent, along with the token, the literal
                        // device type Android and the coordinates read from SharedPreferenceClass.
                        callWebServiceLoginWithBackend(
                                etUserName.getEditableText().toString(),
                                etPassword.getEditableText().toString(),
                                mSharedPreferencePersistent.getFcmToken(),
                                "Android", strLatitude,
                                strLongitude
                        );
                    } else {
                        // Offline attempts show a dialog and send nothing.
                        CommonUtils.getMessageDialog(getString(R.string.internetNotAvailable), mActivity);
                    }
                }

                break;

            case R.id.txtLoginForgotPW:
                startActivity(new Intent(mActivity, ForgotPasswordActivity.class));
                break;
            case R.id.txtLoginMoveToSignUp:
                startActivity(new Intent(mActivity, SignUpActivity.class));
                break;

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is hidden on resume only when the watcher last reported it open.
        if (isKeyboardOpen) {
            CommonUtils.hideSoftKeyboard(mActivity);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter on the password field clears its focus and hides the keyboard; it does not submit
        // the login.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            etPassword.clearFocus();
            CommonUtils.hideSoftKeyboard(mActivity);
        }
        // Returning false leaves the key event unconsumed, so the view's default handling still
        // runs.
        return false;
    }
}
