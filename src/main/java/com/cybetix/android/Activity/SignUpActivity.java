/*
 * Runs a registration form: on creation it fetches the country list when a network is available,
 * then collects name, email, birthday, country code, phone and password from the form. A sign-up
 * tap checks the fields in a fixed order and posts them to the sign-up endpoint. On success it
 * stores the returned user record in preferences and opens verification with request code 1. The
 * activity is its own touch, click, key and date listener, and fields such as the flag URL,
 * business flag and picker dialog carry state between those callbacks and the request.
 */
package com.cybetix.android.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.cybetix.android.ActivityDialog.CountryPickerActivityDialog;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.CountryPickerCallback;
import com.cybetix.android.Model.CountryPicker;
import com.cybetix.android.Model.SignUp;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.Utility.SharedPreferencePersistent;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity serves as the listener for several views, so each handler switches on the view id
 * to tell the sources apart.
 */
public class SignUpActivity extends ParentAppCompatActivity implements View.OnTouchListener, View.OnClickListener, View.OnKeyListener, DatePickerDialog.OnDateSetListener {

    private static final String TAG = "SignUpActivity";
    private ScrollView scrollViewSignUpActivity;
    private Button btnSignup;
    private Context mContext;
    private EditText etPhone, etPassword, etEmail, etConfirmPassword, etFirstName, etLastName;
    private TextView txtLogin, txtCountryCode, txtPrivacyPolicy, txtBirthday;
    private ImageView imgBack, imgCountryCode;
    /**
     * Read once during setup and again on every sign-up tap, so a token saved after the screen
     * opened is still sent.
     */
    private String strFCMtokenID;
    private SharedPreferenceClass mSharedPrefs;
    private SharedPreferencePersistent mSharedPreferencePersistent;
    /**
     * Updated when a country is picked, but the request sends the text of the country code field
     * instead.
     */
    private String strCountryPhoneCode = "+1";
    /**
     * Sent with the request as the flag URL until the picker callback replaces it with the chosen
     * country's flag.
     */
    private String strFlagURL = "https://s3.amazonaws.com/socialapplicationuploads/cnt/us_flag.png";
    private Activity mActivity;
    private TextInputLayout txtInputFirstName, txtInputLastName, txtInputEmail, txtInputCountryCode, txtInputPhone, txtInputBirthday, txtInputPassword, txtInputConfirmPassword;
    private int imgWidth;
    private int imgHeight;
    private CountryPickerActivityDialog mCountryPickerActivityDialog;
    private CountryPicker countryPicker;
    private SignUp mSignUp;
    private LinearLayout linearLayoutSignUp;
    private RelativeLayout relativeBottomBlank;
    private RippleProgressDialog pDialog;
    /**
     * Kept as the text "1" or "0" rather than a boolean because it is sent as a request body
     * string.
     */
    private String isBusinessProfileSelected = "0";
    private AppCompatCheckBox chkBusinessProfile;
    /**
     * Never assigned in this class; the RippleProgressDialog in pDialog is the one shown during
     * sign-up.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // pick it up.
        CommonUtils.setTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // Must run first, because it assigns mActivity, which the network check and the dialogs
        // below rely on.
        initialization();
        hideSoftKeyboard();

        // The country list is fetched only here, once. When offline, messageDialog's OK button
        // closes the screen, so the form cannot be used without a connection.
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            getCountryCodeFromServer();
        } else {
            messageDialog(getString(R.string.internetNotAvailable));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the verification screen started after a successful sign-up; a
        // cancel from there keeps the keyboard hidden on return.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED) {
                SignUpActivity.this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
    }

    private void initialization() {
        mContext = this;
        mActivity = this;
        mSharedPrefs = new SharedPreferenceClass(mActivity);
        // Any stored user id is cleared each time the screen is created, before a new registration
        // begins.
        mSharedPrefs.clearUserId();
        mSharedPreferencePersistent = new SharedPreferencePersistent(mActivity);
        strFCMtokenID = mSharedPreferencePersistent.getFcmToken();
        // A dialog built without country data. It is what opens if the code field is touched
        // before the country list arrives or when that fetch fails.
        mCountryPickerActivityDialog = new CountryPickerActivityDialog(mContext);
        imgBack = (ImageView) findViewById(R.id.imgSignupBack);
        imgCountryCode = (ImageView) findViewById(R.id.imgSignUpCountryCode);
        txtLogin = (TextView) findViewById(R.id.txtSignUpMoveToLogin);
        txtCountryCode = (TextView) findViewById(R.id.txtSignusCountryCode);
        txtPrivacyPolicy = (TextView) findViewById(R.id.txtPrivacyPolicy);
        // The whole text view is clickable and opens the terms screen, not only the bold
        // underlined part.
        Spanned spanned = Html.fromHtml("By clicking Join, you agree to our <b> <u>Terms of Service & Privacy Policy</u> </b>.");
        txtPrivacyPolicy.setText(spanned);
        SpannableString content = new SpannableString(getResources().getString(R.string.signIn_u));
        // The underline spans the full string, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        txtLogin.setText(content);
        btnSignup = (Button) findViewById(R.id.btnSignup);
        scrollViewSignUpActivity = (ScrollView) findViewById(R.id.scrollViewSignUpActivity);
        etFirstName = (EditText) findViewById(R.id.etSignFirstName);
        etLastName = (EditText) findViewById(R.id.etSignupLastName);
        etEmail = (EditText) findViewById(R.id.etSignupEmail);
        txtBirthday = (TextView) findViewById(R.id.txtSignupBirthday);
        etPhone = (EditText) findViewById(R.id.etSignupPhoneNumber);
        etPassword = (EditText) findViewById(R.id.etSignupPassword);
        etConfirmPassword = (EditText) findViewById(R.id.etSignupConfPassword);
        chkBusinessProfile = findViewById(R.id.chkBusinessProfile);
        etPassword.setTransformationMethod(new PasswordTransformationMethod());
        etConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
        // setFilters replaces the whole filter array, so the whitespace filter is the only filter
        // on both password fields.
        etPassword.setFilters(new InputFilter[]{CommonUtils.whiteSpaceFilter});
        etConfirmPassword.setFilters(new InputFilter[]{CommonUtils.whiteSpaceFilter});
        txtInputFirstName = (TextInputLayout) findViewById(R.id.txtInputSignFirstName);
        txtInputLastName = (TextInputLayout) findViewById(R.id.txtInputSignLastName);
        txtInputEmail = (TextInputLayout) findViewById(R.id.txtInputSignupEmail);
        txtInputCountryCode = (TextInputLayout) findViewById(R.id.txtInputSignupCountryCode);
        txtInputPhone = (TextInputLayout) findViewById(R.id.txtInputSignupPhoneNumber);
        txtInputBirthday = (TextInputLayout) findViewById(R.id.txtInputSignupBirthday);
        txtInputPassword = (TextInputLayout) findViewById(R.id.txtInputSignupPassword);
        txtInputConfirmPassword = (TextInputLayout) findViewById(R.id.txtInputSignupConfPassword);
        linearLayoutSignUp = (LinearLayout) findViewById(R.id.linearSignUpParent);
        // Name fields accept only letters and spaces; see setAlphabetFilter.
        setAlphabetFilter(etFirstName);
        setAlphabetFilter(etLastName);
        //Default Image
        Glide.with(mContext).load(R.drawable.us_country_flag)
                .error(R.drawable.us_country_flag).override(getIconHeight(), getIconHeight()).into(imgCountryCode);
        // Clicks reach onClick, which tells these views apart by id.
        btnSignup.setOnClickListener(this);
        txtLogin.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        // The country code and birthday fields use touch rather than click. Because onTouch
        // returns true, the event is consumed and these fields never take focus or raise the
        // keyboard.
        txtCountryCode.setOnTouchListener(this);
        txtPrivacyPolicy.setOnClickListener(this);
        txtBirthday.setOnTouchListener(this);
        // Touching empty space in the form hides the keyboard.
        linearLayoutSignUp.setOnTouchListener(this);
        chkBusinessProfile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isBusinessProfileSelected = "1";
                } else {
                    isBusinessProfileSelected = "0";
                }
            }
        });
    }

    /**
     * Failures show a message dialog instead of a TextInputLayout error; the success branch only
     * clears any error state left on the layout. The empty test trims, but the format check
     * receives the untrimmed text.
     */
    private boolean validateEmail() {
        if (etEmail.getText().toString().trim().isEmpty()) {
            CommonUtils.getMessageDialog(getString(R.string.enterEmail), mActivity);
            requestFocus(etEmail);
            return false;
        } else if (!CommonUtils.isValidEmail(etEmail.getText().toString())) {
            CommonUtils.getMessageDialog(getString(R.string.enterValidEmail), mActivity);
            requestFocus(etEmail);
            return false;
        } else {
            txtInputEmail.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The number must pass isValidMobile and also have at least 10 characters. For example, a
     * 9-digit entry fails on length whatever isValidMobile returns.
     */
    private boolean validatePhone() {
        if (etPhone.getText().toString().trim().isEmpty()) {
            CommonUtils.getMessageDialog(getString(R.string.enterPhone), mActivity);
            requestFocus(etPhone);
            return false;
        } else if (!CommonUtils.isValidMobile(etPhone.getText().toString()) || (etPhone.getEditableText().toString().length() < 10)) {
            CommonUtils.getMessageDialog(getString(R.string.enterValidPhone), mActivity);
            requestFocus(etPhone);
            return false;
        } else {
            txtInputPhone.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The country code is a touch-only text view with no keyboard focus to move to, so the
     * keyboard is hidden instead.
     */
    private boolean validateCountryCode() {
        if (txtCountryCode.getText().toString().trim().isEmpty()) {
            hideSoftKeyboard();
            CommonUtils.getMessageDialog(getString(R.string.enterCountryCode), mActivity);
            return false;
        } else {
            txtInputCountryCode.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Scrolls near the top of the form so the first-name field is in view behind the dialog.
     */
    private boolean validateFirstName() {
        if (etFirstName.getText().toString().trim().isEmpty()) {
            CommonUtils.getMessageDialog(getString(R.string.enterFirstname), mActivity);
            requestFocus(etFirstName);
            scrollViewSignUpActivity.scrollTo(5, 10);
            return false;
        } else {
            txtInputFirstName.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateLastName() {
        if (etLastName.getText().toString().trim().isEmpty()) {
            CommonUtils.getMessageDialog(getString(R.string.enterLastname), mActivity);
            requestFocus(etLastName);
            // Unlike validateFirstName, this one scrolls smoothly to the very top.
            scrollViewSignUpActivity.smoothScrollTo(0, 0);
            return false;
        } else {
            txtInputLastName.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The birthday text is set only by onDateSet, so an empty value means no date was picked.
     */
    private boolean validateBirthday() {
        if (txtBirthday.getEditableText().toString().trim().isEmpty()) {
            hideSoftKeyboard();
            CommonUtils.getMessageDialog(getString(R.string.enterBirthdate), mActivity);
            return false;
        } else {
            return true;
        }

    }

    /**
     * Checks run in this order: password empty, confirmation empty, length under 6, then mismatch.
     * For example, "abc12" fails the length test. "abcdef" against "abcdeg" reaches the mismatch
     * branch, which clears both fields so they must be retyped.
     */
    private boolean validatePassword() {
        if (etPassword.getText().toString().trim().isEmpty()) {
            CommonUtils.getMessageDialog(getString(R.string.enterPassword), mActivity);
            requestFocus(etPassword);
            return false;
        } else if (etConfirmPassword.getText().toString().trim().isEmpty()) {
            CommonUtils.getMessageDialog(getString(R.string.enterConfirmPassword), mActivity);
            requestFocus(etConfirmPassword);
            return false;
        } else if (etPassword.getText().toString().length() < 6) {
            CommonUtils.getMessageDialog(getString(R.string.minCharacter), mActivity);
            requestFocus(etPassword);
            return false;
        } else if (!etPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
            CommonUtils.getMessageDialog(getString(R.string.passwordNotMatch), mActivity);
            requestFocus(etPassword);
            etPassword.setText("");
            etConfirmPassword.setText("");
            return false;
        } else {
            txtInputLastName.setErrorEnabled(false);
        }

        return true;
    }

    // Select date
    public void showDatePickerDialog(View v) {
        // The picker opens on today's date, with this activity receiving the result in onDateSet.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setThemeDark(true);
        // The latest selectable date is today with the year lowered by 13, so a birthday less than
        // 13 years ago cannot be picked.
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 13);
        datePickerDialog.setMaxDate(calendar2);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.toolbarDarkTop));
        // Uses the platform fragment manager, which is what this picker's show method takes.
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true for every view, so all touch events on these views are consumed here.
        switch (v.getId()) {
            case R.id.txtSignupBirthday: // Select date

                // The keyboard is hidden on every touch event, but the picker opens only on
                // ACTION_DOWN, so one tap opens one dialog rather than another on the following
                // move or up events.
                hideSoftKeyboard();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showDatePickerDialog(v);
                }
                break;

            case R.id.txtSignusCountryCode: // Show country code picker

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Shows whichever picker dialog is current: the empty placeholder, or the one
                    // rebuilt once the country list arrives.
                    mCountryPickerActivityDialog.show();
                }
                break;

            case R.id.linearSignUpParent: // Hide soft key
                hideSoftKeyboard();
                break;
        }
        return true;
    }

    /**
     * Does nothing when no view has focus, since there is no window token to hide the keyboard
     * from.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Validation stops at the first failing field, so only one message dialog is shown per
            // tap.
            case R.id.btnSignup:

                hideSoftKeyboard();

                // The token is re-read here so the request uses the latest stored value.
                strFCMtokenID = mSharedPreferencePersistent.getFcmToken();

                String strLatitude = mSharedPrefs.getLatitude();
                String strLongitude = mSharedPrefs.getLongitude();

                if (!validateFirstName()) {
                    return;
                }

                if (!validateLastName()) {
                    return;
                }
                if (!validateEmail()) {
                    return;
                }

                if (!validateBirthday()) {
                    return;
                } else if (!validateCountryCode()) {
                    return;
                } else if (!validatePhone()) {
                    return;
                } else if (!validatePassword()) {
                    return;
                }


                // Keeps the keyboard hidden while the request runs and afterward.
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                // When latitude is empty, longitude is blanked too, so one coordinate is never
                // sent without the other.
                if (strLatitude.length() == 0) {
                    strLatitude = "";
                    strLongitude = "";
                }

                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    // Names are trimmed, while email, phone and password are sent as typed. The
                    // birthday is still in its "MMM dd, yyyy" display form and is converted inside
                    // callWebServiceSignUp.
                    callWebServiceSignUp(etFirstName.getEditableText().toString().trim(), etLastName.getEditableText().toString().trim(), etEmail.getEditableText().toString(), txtBirthday.getEditableText().toString(), etPhone.getEditableText().toString(), etPassword.getEditableText().toString(), strFCMtokenID, "Android", strLatitude, strLongitude);
                } else {
                    hideSoftKeyboard();
                    CommonUtils.getMessageDialog(getString(R.string.internetNotAvailable), mActivity);
                }
                break;
            // The login link and the back arrow both just finish this screen.
            case R.id.txtSignUpMoveToLogin: // Move to login
                finish();
                break;
            case R.id.imgSignupBack: // Back
                finish();
                break;
            case R.id.txtPrivacyPolicy: // Move to T&C
                startActivity(new Intent(mActivity, TermsAndConditionActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Enter runs the same path as tapping the sign-up button. Returning false leaves the key event
     * unconsumed.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter key submits the form
        if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
            hideSoftKeyboard();
            etConfirmPassword.clearFocus();
            btnSignup.performClick();
            return false;
        }
        return false;
    }

    // SignUp Api call
    private void callWebServiceSignUp(String strFirstname, String strLastName, String strEmail, String strBirthDate, String strPhone, String strPassword, String strFCMtokenID, String strDeviceType, String strLatitude, String strLongitude) {

        try {

            // A stored id of 0 is sent as empty text; any other id is sent as its decimal string.
            String strUserId;

            if (mSharedPrefs.getUserID() != 0) {
                strUserId = String.valueOf(mSharedPrefs.getUserID());
            } else {
                strUserId = "";
            }

            // The dialog is shown before the request and dismissed in both onResponse and
            // onFailure.
            pDialog = new RippleProgressDialog(mContext);
            pDialog.show();
            HashMap<String, String> paramSignIn = new HashMap<>();
            String strOldBirthDate = strBirthDate;
            // Converts the display form, such as a three-letter month, two-digit day and
            // four-digit year, into year-month-day. If the conversion throws, the original display
            // text is sent unchanged.
            try {
                strBirthDate = CommonUtils.changeDateFormat(strOldBirthDate, "MMM dd, yyyy", "yyyy-MM-dd");
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.i(TAG, "callWebServiceSignUp:firstName " + strFirstname);
            Log.i(TAG, "callWebServiceSignUp:lastName   " + strLastName);
            Log.i(TAG, "callWebServiceSignUp:email " + strEmail);
            Log.i(TAG, "callWebServiceSignUp: phone  " + strPhone);
            Log.i(TAG, "callWebServiceSignUp: birthdate " + strBirthDate);
            Log.i(TAG, "callWebServiceSignUp: deviceToken " + strFCMtokenID);
            Log.i(TAG, "callWebServiceSignUp: deviceType " + strDeviceType);
            Log.i(TAG, "callWebServiceSignUp: latitude " + strLatitude);
            Log.i(TAG, "callWebServiceSignUp: longitude " + strLongitude);
            Log.i(TAG, "callWebServiceSignUp: userid " + strUserId);
            Log.i(TAG, "callWebServiceSignUp: isBusinessProfileSelected: " + isBusinessProfileSelected);
            Log.i(TAG, "callWebServiceSignUp: timezone " + TimeZone.getDefault().getID());
            // The order of these parts must match the parameters of the signUp interface method.
            // The country code is the field text, which includes the "+" added on selection. The
            // timezone is sent as its short display name in force on the current date, while the
            // log above prints the zone ID.
            Call<SignUp> call = ApiClient.getApiInterface().signUp("sign-up"
                    , ApiClient.toRequestBody(strFirstname)
                    , ApiClient.toRequestBody(strLastName)
                    , ApiClient.toRequestBody(strEmail)
                    , ApiClient.toRequestBody(strPassword)
                    , ApiClient.toRequestBody(strPhone)
                    , ApiClient.toRequestBody(strBirthDate)
                    , ApiClient.toRequestBody(strFCMtokenID)
                    , ApiClient.toRequestBody(strDeviceType)
                    , ApiClient.toRequestBody(strLatitude)
                    , ApiClient.toRequestBody(strLongitude)
                    , ApiClient.toRequestBody(strUserId)
                    , ApiClient.toRequestBody(txtCountryCode.getEditableText().toString())
                    , ApiClient.toRequestBody(strFlagURL)
                    , ApiClient.toRequestBody(isBusinessProfileSelected)
                    , ApiClient.toRequestBody(CommonUtils.getTimezoneName()));

            // The request runs asynchronously; Retrofit on Android delivers these callbacks on the
            // main thread, so views and dialogs can be updated directly.
            call.enqueue(new Callback<SignUp>() {
                @Override
                public void onResponse(Call<SignUp> call, Response<SignUp> response) {
                    if (pDialog != null) {
                        pDialog.dismiss();
                    }

                    // A null body, as with a non-success HTTP status, only dismisses the progress
                    // dialog and shows no message.
                    if (response.body() != null) {
                        mSignUp = response.body();
                        // On success, every stored field is read from the first element of the
                        // returned data list.
                        if (mSignUp.getSuccess() == 1) {
                            Logger.debugI(TAG, "Signup Successful");
                            // Integer.parseInt needs the returned user id to be decimal text; the
                            // same id string is stored again as the XMPP login name.
                            mSharedPrefs.setUserID(Integer.parseInt(mSignUp.getData().get(0).getUser_id()));
                            mSharedPrefs.setXMPPLoginUserName(mSignUp.getData().get(0).getUser_id());
                            // The auth token stored here is what later signed-in requests can read
                            // from preferences.
                            mSharedPrefs.setAuthToken(mSignUp.getData().get(0).getAuth_token());
                            mSharedPrefs.setEmailId(mSignUp.getData().get(0).getEmail());
                            mSharedPrefs.setFirstName(mSignUp.getData().get(0).getFirst_name());
                            mSharedPrefs.setLastName(mSignUp.getData().get(0).getLast_name());
                            mSharedPrefs.setPhoneNumber(mSignUp.getData().get(0).getPhone());
                            mSharedPrefs.setUserProfileURL(mSignUp.getData().get(0).getUser_image());
                            mSharedPrefs.setQRCode(mSignUp.getData().get(0).getQr_image());
                            mSharedPrefs.setBirthDate(mSignUp.getData().get(0).getBirth_date());
                            mSharedPrefs.setCountryCode(mSignUp.getData().get(0).getCountry_phone_code());
                            mSharedPrefs.setCountryFlag(mSignUp.getData().get(0).getCountry_image());
                            mSharedPrefs.setStartTime(mSignUp.getData().get(0).getStart_time());
                            mSharedPrefs.setBusinessProfileMode(mSignUp.getData().get(0).getFollower_mode());
                            mSharedPrefs.setFriendsCount(mSignUp.getData().get(0).getFriend_count());
                            Logger.debugI(TAG, "Signup Successful >> Code >> " + mSharedPrefs.getUserID());
                            Intent intent = new Intent(mActivity, VerificationActivity.class);
                            // Request code 1 is the value onActivityResult checks for.
                            startActivityForResult(intent, 1);

                        } else if (mSignUp.getSuccess() == 0) {
                            CommonUtils.getMessageDialog(mSignUp.getMessage(), mActivity);
                        } else if (mSignUp.getSuccess() == -3) {
                            CommonUtils.getMessageDialog(mSignUp.getMessage(), mActivity);
                        }
                    }
                }

                @Override
                public void onFailure(Call<SignUp> call, Throwable t) {
                    if (pDialog != null) {
                        pDialog.dismiss();
                    }
                    // Covers network errors and responses that cannot be converted into a SignUp
                    // object; the user sees a snackbar on the form layout.
                    t.printStackTrace();
                    Logger.debugI(TAG, "onFailure Called");
                    CommonUtils.setSnackBar(linearLayoutSignUp, getResources().getString(R.string.messageRequestFailure));
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Country code list get
     */
    private void getCountryCodeFromServer() {
        try {
            // Runs once from onCreate; its result replaces the placeholder picker dialog.
            Call<CountryPicker> call = ApiClient.getApiInterface().getCountryCode("get-countries");
            call.enqueue(new Callback<CountryPicker>() {
                @Override
                public void onResponse(Call<CountryPicker> call, Response<CountryPicker> response) {
                    if (response.body() != null) {
                        countryPicker = response.body();
                        // The parsed country list is turned back into JSON with Gson and passed to
                        // a new dialog, which replaces the placeholder built in initialization.
                        mCountryPickerActivityDialog = new CountryPickerActivityDialog(mContext, new Gson().toJson(countryPicker), new CountryPickerCallback() {
                            @Override
                            public void selectedCountry(String strCountryName, String strCountryCode, String strCountryPhoneCode, String strFlag) {

                                // The flag is drawn square at the ic_password icon height; the
                                // phone icon shows while it loads and if loading fails.
                                Glide.with(mContext).load(strFlag)
                                        .placeholder(R.mipmap.ic_phone)
                                        .error(R.mipmap.ic_phone).override(getIconHeight(), getIconHeight()).into(imgCountryCode);

                                SignUpActivity.this.strCountryPhoneCode = strCountryPhoneCode;
                                strFlagURL = strFlag;
                                // The field shows a "+" prefix. For example, picking phone code 44
                                // shows "+44", and that text is what the sign-up request sends as
                                // the country code.
                                txtCountryCode.setText("+" + strCountryPhoneCode);
                                // Moves focus to the phone field, the next one to fill after the
                                // country code.
                                requestFocus(etPhone);
                                // Closes the picker after a selection if it is still on screen.
                                if (mCountryPickerActivityDialog.isShowing()) {
                                    mCountryPickerActivityDialog.dismiss();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<CountryPicker> call, Throwable t) {
                    // On failure the placeholder dialog stays, so the code picker has no countries
                    // to offer.
                    Toast.makeText(mContext, "Something's went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                }

            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    //Get image Width and Height
    public int getIconHeight() {
        // Returns the intrinsic height of ic_password. Callers pass it as both override sizes, so
        // the flag renders square at that icon's height. It also stores imgWidth and imgHeight as
        // a side effect.
        Drawable myDrawable = getResources().getDrawable(R.mipmap.ic_password);
        // Width is stored alongside height, but only the height is returned.
        imgHeight = myDrawable.getIntrinsicHeight();
        imgWidth = myDrawable.getIntrinsicWidth();
        Log.e(TAG, "Height" + " >> " + imgHeight + " Width" + " >> " + imgWidth);

        return imgHeight;
    }

    /**
     * Allow accept alphabets with space
     *
     * @param edittext
     */
    private void setAlphabetFilter(EditText edittext) {
        // setFilters replaces any filters already on the field, so this is the only filter on the
        // name fields.
        edittext.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence cs, int start, int end,
                                       Spanned spanned, int dstart, int dend) {
                // Deletions reach the filter as an empty source, which is passed through so
                // backspace keeps working.
                if (cs.equals("")) { // for backspace
                    return cs;
                }
                // The whole inserted chunk must match. For example, typing "A" passes, but pasting
                // "Ann-Marie" is rejected entirely because of the hyphen, and digits are rejected
                // as well.
                if (cs.toString().matches("[a-zA-Z ]+")) {
                    return cs;
                }
                // Returning an empty string discards the insertion and leaves the field text
                // unchanged.
                return "";
            }
        }

        });
    }

    /**
     * The dialog cannot be cancelled, and its only button closes both the dialog and the activity;
     * onCreate uses it when there is no network at startup.
     */
    public void messageDialog(String msg) {

        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_validation_dialog);
        TextView textView = (TextView) dialog.findViewById(R.id.txtCustomAlertMessage);
        textView.setText(msg);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCustomAlertOK);
        // The button text is set here in code, overriding whatever the layout defines.
        btnCancel.setText("ok");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                // finish() runs right after dismiss, so acknowledging the message also closes the
                // sign-up screen.
                finish();
            }
        });

        // Shown on top of the form, which stays unusable behind it until OK is pressed.
        dialog.show();


    }

    /**
     * The picker's month index is zero-based, so 1 is added; an index of 0 becomes "1". The value
     * is then reformatted to the "MMM dd, yyyy" display form, which callWebServiceSignUp converts
     * back before sending.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String datestr = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
        // Setting this text is what lets validateBirthday pass.
        txtBirthday.setText(CommonUtils.changeDateFormat(datestr, "MM/dd/yyyy", "MMM dd, yyyy"));
    }
}
