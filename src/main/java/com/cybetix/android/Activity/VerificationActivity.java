/*
 * Runs the mobile-number verification screen. The user types a code into four fields, which
 * generateOTPcode joins and validateOTP checks before callWebServiceVerificationCode posts it with
 * the user ID. A 30-second CountDownTimer keeps the resend button unclickable and shows the time
 * left; pressing resend restarts the timer and asks the server for a new code for the current
 * number. The phone number and country code come from shared preferences, from intent extras when
 * From is EditProfileActivity, or from the change-number screen's result. On success the activity
 * sets the login and verified flags, connects or announces presence over XMPP, and moves on to the
 * permission or main screen.
 */
package com.cybetix.android.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Model.MobileVerification;
import com.cybetix.android.Model.ResendVerificationCode;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.Utility.SharedPreferencePersistent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jivesoftware.smack.packet.Presence;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The activity is its own click and touch listener, and onClick dispatches by view ID to the
 * resend, verify and change-number actions.
 */
public class VerificationActivity extends ParentAppCompatActivity implements View.OnTouchListener,
        View.OnClickListener {
    private static final String TAG = VerificationActivity.class.getSimpleName();

    boolean isEmailAddressVerification = true;
    /**
     * Filled only from extras when From is EditProfileActivity, and then sent with the code in the
     * edit-profile verification request.
     */
    public String new_country_image = "";
    public String new_email = "";

    private ActionBar mActionBar;
    private ImageView imgBack;
    TextView txtActionbarTitle;
    private EditText etFirst, etSecond, etThird, etFourth;
    TextView txtHeader, txtTimer;
    Button btnResend, btnVerify;
    Button btnMoveToOther;
    private RelativeLayout relativeLayoutMain, relativeVerification;

    private Context mContext;
    private Activity mActivity;
    private ApiClient mApiClient;
    private SharedPreferencePersistent mSharedPreferencePersistent;
    private RippleProgressDialog mProgressDialog;

    /**
     * Holds the code last joined by the verify button; validateOTP reads this field instead of
     * taking a parameter, so it must be set first.
     */
    String finalOTP;

    /**
     * These are two separate instances over this activity: sharedP is read only for the theme ID,
     * while mSharedPrefs supplies the user ID, token, phone data and flags.
     */
    private SharedPreferenceClass mSharedPrefs, sharedP;
    private MobileVerification mobileVerification;
    Call<MobileVerification> mobileVerificationCall;
    private CountDownTimer countDownTimer;
    private ResendVerificationCode resendVerificationCode;

    /**
     * These start from shared preferences and can be replaced by launch extras or the
     * change-number result; the header text and the resend request use whatever they hold at that
     * moment.
     */
    String strCountryCode, strPhoneNumber;

    /**
     * Bound by ButterKnife.bind in onCreate, while every other view is found by hand in
     * initialization.
     */
    @BindView(R.id.btn_change_mobile_number)
    Button btnChangeMobileNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        // Must run before initialization, which sets a click listener on btnChangeMobileNumber and
        // would otherwise find it unset.
        ButterKnife.bind(this);

        // Runs first so imgBack is already found when the launch-source check below hides it.
        createCustomActionBar(getString(R.string.verifyMobile));
        initialization();
        // Attaches to the four code fields, so it has to follow initialization, which finds them.
        edittextWatcher();

        // The From extra picks the mode. LoginActivity hides the back arrow. EditProfileActivity
        // makes the new phone number, country code, country image and email replace the stored
        // values, and hides the change-number button. Any other value keeps the stored data.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("From").equalsIgnoreCase("LoginActivity")) {
                imgBack.setVisibility(View.INVISIBLE);
            } else if (getIntent().getExtras().getString("From").equalsIgnoreCase("EditProfileActivity")) {
                strPhoneNumber = getIntent().getExtras().getString("new_phone_number");
                strCountryCode = getIntent().getExtras().getString("new_country_phone_code");
                new_country_image = getIntent().getExtras().getString("new_country_image");
                new_email = getIntent().getExtras().getString("new_email");
                btnChangeMobileNumber.setVisibility(View.GONE);
            }
        }
        // Set after the extras are read, so it shows the edit-profile number when one was passed,
        // else the stored one.
        txtHeader.setText("Enter the code sent to " + strPhoneNumber);
    }

    /**
     * Receives a code already checked by validateOTP; the progress dialog shown here is dismissed
     * at the start of both callbacks.
     */
    private void callWebServiceVerificationCode(String finalOTP) {
        Logger.debugD("callWebServiceVerificationCode() called");
        if (mProgressDialog != null)
            mProgressDialog.show();

        Logger.debugI(TAG, "UserID: " + mSharedPrefs.getUserID());
        // Logs only whether a token exists, not its value.
        Logger.debugI(TAG, "AuthToken present: " + (mSharedPrefs.getAuthToken() != null));

        // Adds the auth_token header to each request, reading the token from preferences at
        // request time rather than when the client is built.
        Interceptor interceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request ongoing = chain.request().newBuilder().addHeader("auth_token", mSharedPrefs.getAuthToken()).build();
                return chain.proceed(ongoing);
            }
        };

        // A new OkHttp client and Retrofit instance are built on every call, apart from
        // mApiClient.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.interceptors().add(interceptor);

        OkHttpClient okHttpClient = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        // Edit-profile launches use the extended endpoint that also sends the new number, country
        // code, country image and email; every other case, including no extras, sends only the
        // user ID and the code.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("From").equalsIgnoreCase("EditProfileActivity")) {
                mobileVerificationCall = apiInterface.mobileVerificationForEditProfile("mobile-verification"
                        , ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())),
                        ApiClient.toRequestBody(finalOTP),
                        ApiClient.toRequestBody(strPhoneNumber),
                        ApiClient.toRequestBody(strCountryCode),
                        ApiClient.toRequestBody(new_country_image),
                        ApiClient.toRequestBody(new_email));
            } else {
                mobileVerificationCall = apiInterface.mobileVerification("mobile-verification",
                        ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())),
                        ApiClient.toRequestBody(finalOTP));
            }
        } else {
            mobileVerificationCall = apiInterface.mobileVerification("mobile-verification",
                    ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())),
                    ApiClient.toRequestBody(finalOTP));
        }

        // Retrofit on Android delivers these callbacks on the main thread, so views are changed
        // directly inside them.
        mobileVerificationCall.enqueue(new Callback<MobileVerification>() {
            @Override
            public void onResponse(Call<MobileVerification> call, retrofit2.Response<MobileVerification> response) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                Logger.debugI(TAG, "onResponse Called : ");

                // A null body, as Retrofit gives for a non-success HTTP status, leaves the screen
                // as it was apart from the closed dialog.
                if (response.body() != null) {
                    mobileVerification = response.body();
                    // success acts as a status code: 1 means verified, -1 and -2 both force a
                    // logout, and any other value is handled as a wrong code.
                    if (mobileVerification.getSuccess() == 1) {
                        /**** Setting Login Flag to "true" *****/
                        mSharedPrefs.setLoggedInFlag(true);
                        /**** Setting Mobile verification Flag to "true" *****/
                        mSharedPrefs.setMobileVerfiedFlag(true);

                        if (mSharedPrefs.isUserLoggedIn()) {
                            /** To Establish Connection **/
                            if (Constant.mXMPPTCPConnection == null) {
                                CommonUtils.establishConnectionToXMPP(mContext);
                            } else {
                                try {
                                    Presence presence = new Presence(Presence.Type.available);
                                    Constant.mXMPPTCPConnection.sendStanza(presence);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                        Log.i(TAG, "onResponse: Success == 1 >> " + mobileVerification.getMessage());

                        // If the permission screen has not been shown yet, the user goes there
                        // first. Otherwise MainActivity starts in a new task with the old one
                        // cleared, so back cannot return here.
                        if (!mSharedPreferencePersistent.isPermissionClassVisible()) {
                            Intent intent = new Intent(VerificationActivity.this, PermissionAllowActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(mActivity, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    } else if (mobileVerification.getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    } else if (mobileVerification.getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    } else {
                        // Wrong code: all four fields are emptied, focus goes back to the first,
                        // and the server's message is shown in a dialog.
                        if (mProgressDialog.isShowing())
                            mProgressDialog.dismiss();

                        etFirst.setText("");
                        etSecond.setText("");
                        etThird.setText("");
                        etFourth.setText("");
                        etFirst.requestFocus();

                        CommonUtils.getMessageDialog(mobileVerification.getMessage().toString(), mActivity);
                        Log.i(TAG, "onResponse: Not Success >> " + mobileVerification.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<MobileVerification> call, Throwable t) {
                // Network or conversion failure: a generic failure snackbar is shown on the main
                // layout.
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                CommonUtils.setSnackBar(relativeLayoutMain, getResources().getString(R.string.messageRequestFailure));
                Logger.debugI(TAG, "onFailure Called : ");
                t.printStackTrace();
            }
        });
    }

    /**
     * Asks the server to send a new code to the number held in strCountryCode and strPhoneNumber
     * at this moment, using the same per-call client and auth header as verification.
     */
    private void callWebServiceResendVerification() {
        Logger.debugD("callWebServiceResendVerification() called");
        if (mProgressDialog != null)
            mProgressDialog.show();

        Interceptor interceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request ongoing = chain.request().newBuilder().addHeader("auth_token", mSharedPrefs.getAuthToken()).build();
                return chain.proceed(ongoing);
            }
        };

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.interceptors().add(interceptor);

        OkHttpClient okHttpClient = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        // The number goes out as one string with the country code first; for example code 91 and
        // number 5551234 are sent as 915551234.
        apiInterface.resendVerificationCode("resend-verification-code",
                ApiClient.toRequestBody(String.valueOf(strCountryCode + strPhoneNumber)),
                ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())))
                .enqueue(new Callback<ResendVerificationCode>() {
                    @Override
                    public void onResponse(Call<ResendVerificationCode> call, retrofit2.Response<ResendVerificationCode> response) {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                        Logger.debugI(TAG, "onResponse Called : ");

                        if (response.body() != null) {
                            resendVerificationCode = response.body();
                            // On success the old code is cleared and the server's message shown,
                            // and -1 or -2 force a logout; any other value, like a null body, only
                            // closes the dialog.
                            if (resendVerificationCode.getSuccess() == 1) {
                                clearVerificationCode();
                                CommonUtils.setSnackBar(relativeVerification, "" + resendVerificationCode.getMessage().toString());
                            } else if (resendVerificationCode.getSuccess() == -1) {
                                CommonUtils.forceLogout(mActivity);
                            } else if (resendVerificationCode.getSuccess() == -2) {
                                CommonUtils.forceLogout(mActivity);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResendVerificationCode> call, Throwable t) {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                        CommonUtils.setSnackBar(relativeLayoutMain, getResources().getString(R.string.messageRequestFailure));
                        Logger.debugI(TAG, "onFailure Called : ");
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Reads finalOTP, so onClick must set it first. A code of only spaces counts as empty, but the
     * length check uses the untrimmed string. If one field is blank, for example 1, 2, blank, 4,
     * the joined code is 124, its length 3 is not 4, and it is rejected.
     */
    private boolean validateOTP() {
        if (finalOTP.toString().trim().isEmpty()) {
            CommonUtils.getMessageDialog(getString(R.string.enterOTP), mActivity);
            return false;
        } else if (finalOTP.length() != 4) {
            CommonUtils.getMessageDialog(getString(R.string.enterValidOTP), mActivity);
            return false;
        }
        return true;
    }

    /**
     * Joins the fields in order from first to fourth; empty fields add nothing, so the result can
     * be shorter than four characters.
     */
    private String generateOTPcode() {
        String strOTP1 = etFirst.getEditableText().toString();
        String strOTP2 = etSecond.getEditableText().toString();
        String strOTP3 = etThird.getEditableText().toString();
        String strOTP4 = etFourth.getEditableText().toString();

        return strOTP1 + strOTP2 + strOTP3 + strOTP4;
    }

    /**
     * Starts the 30-second resend wait right away, then sets up context, preferences, the progress
     * dialog and the views, and loads the stored phone data.
     */
    private void initialization() {
        startCountDownTimer();
        mContext = VerificationActivity.this;
        mActivity = VerificationActivity.this;

        mSharedPreferencePersistent = new SharedPreferencePersistent(mActivity);
        sharedP = new SharedPreferenceClass(this);
        mSharedPrefs = new SharedPreferenceClass(mActivity);
        mProgressDialog = new RippleProgressDialog(mContext);

        strCountryCode = mSharedPrefs.getCountryCode();
        strPhoneNumber = mSharedPrefs.getPhoneNumber();

        txtHeader = (TextView) findViewById(R.id.txtVerificationHeader);
        txtTimer = (TextView) findViewById(R.id.txtVerificationTimer);

        etFirst = (EditText) findViewById(R.id.etVerificationCode1);
        etSecond = (EditText) findViewById(R.id.etVerificationCode2);
        etThird = (EditText) findViewById(R.id.etVerificationCode3);
        etFourth = (EditText) findViewById(R.id.etVerificationCode4);

        btnResend = (Button) findViewById(R.id.btnVerificationResendCode);
        btnMoveToOther = (Button) findViewById(R.id.btnVerification);
        btnVerify = (Button) findViewById(R.id.btnVerify);

        // Both fields look up the same view ID, so snackbars from either the verify or the resend
        // path appear on that one layout.
        relativeLayoutMain = (RelativeLayout) findViewById(R.id.relativeVerification);
        relativeVerification = (RelativeLayout) findViewById(R.id.relativeVerification);

        btnResend.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        btnChangeMobileNumber.setOnClickListener(this);

        btnMoveToOther.setText(getString(R.string.smsVerification));
    }

    /**
     * Sees every touch before the child views do. On ACTION_DOWN with an EditText focused, the raw
     * screen coordinates are tested against that field's visible on-screen rectangle. The cursor
     * stays visible only for a touch inside the field, and the event is always passed on to super,
     * so taps still reach their targets.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                EditText edtTxtView = (EditText) v;
                Rect outRect = new Rect();
                edtTxtView.getGlobalVisibleRect(outRect);

                // A touch outside the focused field hides the keyboard
                Boolean isTouchOutside = !outRect.contains((int) ev.getRawX(), (int) ev.getRawY());
                System.out.print("Is Keyboard? " + isTouchOutside);

                if (isTouchOutside) {
                    System.out.print("Entro al IF");
                    edtTxtView.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtTxtView.getWindowToken(), 0);
                }

                edtTxtView.setCursorVisible(!isTouchOutside);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Finds the custom action bar views. The back arrow finishes with RESULT_CANCELED and an empty
     * intent, so a caller waiting for a result sees no verification.
     */
    private void createCustomActionBar(String actionBarTitle) {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        txtActionbarTitle = (TextView) findViewById(R.id.txtTextPostActionbarTitle);
        txtActionbarTitle.setText(actionBarTitle);

        imgBack.setOnClickListener(v -> {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        });
    }

    /**
     * Moves focus between the four code fields. In onTextChanged, count == 1 means one character
     * was inserted and focus moves to the next field, while before == 1 means one was removed and
     * focus moves back. For example, typing 7 in the second field moves focus to the third, and
     * deleting in the third moves it to the second.
     */
    private void edittextWatcher() {
        etFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1) {
                    etSecond.requestFocus();
                } else if (before == 1) {
                    // The first field has no earlier field, so deleting here keeps focus in place.
                    etFirst.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1) {
                    etThird.requestFocus();
                } else if (before == 1) {
                    etFirst.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etThird.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1) {
                    etFourth.requestFocus();
                } else if (before == 1) {
                    etSecond.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etFourth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The last field has no next field, so only a deletion moves focus, back to the
                // third.
                if (before == 1) {
                    etThird.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Hides the keyboard and returns true, which consumes the event so the touched view does not
     * handle it further.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CommonUtils.hideSoftKeyboard(mActivity);

        return true;
    }

    /**
     * Runs 30000 ms in steps of 1000 ms. Each tick keeps the resend button unclickable and
     * rewrites the remaining-time text.
     */
    private void startCountDownTimer() {
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnResend.setClickable(false);

                // For example, millisUntilFinished = 29000 gives seconds = 29 and minutes
                // = (29000 - 29) / 1000 / 60 = 0, shown as "00:29".
                long seconds = (millisUntilFinished / 1000) % 60;
                long minutes = ((millisUntilFinished - seconds) / 1000) / 60;

                String formatMinutes = String.format("%02d", minutes);
                String formatSeconds = String.format("%02d", seconds);

                txtTimer.setText(formatMinutes + ":" + formatSeconds + " seconds remaining");
            }

            @Override
            public void onFinish() {
                txtTimer.setText("");
                countDownTimer.cancel();
                btnResend.setClickable(true);
                btnResend.setBackground(ContextCompat.getDrawable(mContext,
                        R.drawable.custom_button_resend_code_blue));
                if (sharedP.getThemeID() == 1) {
                    btnResend.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    btnResend.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Resend needs a network. It greys the button to match its disabled state, cancels the
            // running timer before starting a new one so the old one stops ticking, and then
            // requests a new code.
            case R.id.btnVerificationResendCode:

                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    btnResend.setBackground(ContextCompat.getDrawable(mContext,
                            R.drawable.custom_button_resend_code_gray));
                    if (sharedP.getThemeID() == 1) {
                        btnResend.setTextColor(ContextCompat.getColor(mContext, R.color.white_alpha));
                    } else {
                        btnResend.setTextColor(ContextCompat.getColor(mContext, R.color.Gray));
                    }
                    countDownTimer.cancel();
                    startCountDownTimer();
                    Logger.debugD("btnVerificationResendCode", "btnVerificationResendCode");

                    callWebServiceResendVerification();

                } else {
                    CommonUtils.getMessageDialog(getString(R.string.internetNotAvailable), mActivity);
                }
                break;

            // Opens the change-number screen with the current number; onActivityResult matches
            // request code 101 to take the new number back.
            case R.id.btn_change_mobile_number:
                Intent intentChangeMobileNumber = new Intent(this, ChangeMobileNumberActivity.class);
                intentChangeMobileNumber.putExtra("new_country_phone_code", strCountryCode);
                intentChangeMobileNumber.putExtra("new_phone_number", strPhoneNumber);
                startActivityForResult(intentChangeMobileNumber, 101);
                break;

            // Verify checks the network first, then joins and validates the code; an invalid code
            // returns after its dialog, so no request is sent.
            case R.id.btnVerify:

                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    finalOTP = generateOTPcode();
                    Log.i(TAG, "onClickRetry: FinalOTP >> " + finalOTP);

                    if (!validateOTP())
                        return;

                    Logger.debugD("btnVerify", "btnVerify");

                    callWebServiceVerificationCode(finalOTP);
                } else {
                    CommonUtils.getMessageDialog(getString(R.string.internetNotAvailable), mActivity);
                }
                break;
        }
    }

    /**
     * Used after a successful resend, so the old digits are not sent with the new code; focus
     * returns to the first field.
     */
    private void clearVerificationCode() {
        etFirst.setText(null);
        etSecond.setText(null);
        etThird.setText(null);
        etFourth.setText(null);

        requestFocus(etFirst);
    }

    /**
     * Only a RESULT_OK reply to request 101 that carries data is used. The new number and country
     * code replace the current ones, so the header and any later resend use them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 101) {
            if (data != null) {
                strPhoneNumber = data.getStringExtra("new_phone_number");
                strCountryCode = data.getStringExtra("new_country_phone_code");

                txtHeader.setText("Enter the code sent to " + strPhoneNumber);
            }
        }
    }

    /**
     * Registers this screen as the application's current activity each time it returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        MyApplication.getInstance().setCurrentActivity(this);
    }

    /**
     * Cancels the timer so that no further ticks or onFinish call update views of the destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }
}
