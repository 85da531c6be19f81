/*
 * Runs a sign-in screen that takes either a phone number with a country dialling code or an email
 * address, checks it locally, and asks the server for a verification code. On creation it first
 * sends an already logged-in user to MainActivity, then restores the "map_data" extras, wires the
 * click handlers, switches to phone mode and loads the country list. ApiController results arrive
 * in onSuccess, which branches on their type. The country list builds the picker dialog and starts
 * an IP-based country lookup, the lookup fills an empty code, and the login reply opens
 * Act_Verify_OTP. loginMode is the shared state that decides which checks, API call and extras
 * apply.
 */
package com.cybetix.android.Activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.cybetix.android.ActivityDialog.CountryPickerActivityDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Interface.CountryPickerCallback
import com.cybetix.android.Interface.OnApiResponseListener
import com.cybetix.android.Model.CountryPicker
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiController
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.SharedPreferencePersistent
import com.cybetix.android.kotlinDataModel.CountryDataFromIPModel
import com.cybetix.android.kotlinDataModel.LoginModel
import com.cybetix.android.kotlinUtils.Utils
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import kotlinx.android.synthetic.main.act_login.*

import kotlin.TypeCastException

/**
 * Serves as its own click listener for the four tappable views and receives API results and errors
 * through OnApiResponseListener.
 */
class Act_Login : ParentAppCompatActivity(), View.OnClickListener, OnApiResponseListener {
    private val TAG = "Act_Login"
    private var mSharedPreferencePersistent: SharedPreferencePersistent? = null
    private var countryPickerDialogue: CountryPickerActivityDialog? = null
    private var countryPicker: CountryPicker? = null
    /**
     * Assigned in initData from the stored FCM token; callLoginApi will not log in while it is
     * empty.
     */
    lateinit var device_token: String
    private var loginModel: LoginModel? = null
    /**
     * Flag of the chosen country, set from the picker, the IP match or the change-number extras,
     * and passed on as "country_image".
     */
    private var countryImage: String = ""

    enum class LoginMode {
        PHONE, EMAIL
    }
    /**
     * Flipped only by setupPhone and setupEmail; the single edit_phone field holds either a number
     * or an email depending on this value.
     */
    private var loginMode = LoginMode.PHONE
    /**
     * Built in initComponents and rebuilt in every onResume, with its listener released in onPause
     * and onDestroy.
     */
    lateinit var apiController: ApiController


    /* Extras received in "map_data":
    ---------- String Keys----------
    country_code
    status -> (CHANGE_NUMBER)
    login_type
    */

    private var map_login = HashMap<String, String>()


    /**
     * initComponents must run before initData, which reads map_login and
     * mSharedPreferencePersistent. setupPhone runs before initData so the change-number email case
     * can still switch to email mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_login)
        checkLogin()
        initComponents(savedInstanceState)
        initListeners()
        setupPhone()
        initData()

    }

    private fun initListeners() {
        btn_submit.setOnClickListener(this)
        text_country_code.setOnClickListener(this)
        text_privacy_policy.setOnClickListener(this)
        text_heaving_trouble.setOnClickListener(this)
    }

    private fun initComponents(savedInstanceState: Bundle?) {
        // A fresh start reads the extras from the launching intent, a recreation reads the saved
        // state; with neither, map_login stays empty and initData treats this as a normal login.
        if (savedInstanceState == null) {
            val bundle = intent.extras
            if (bundle != null) {
                try {
                    map_login = bundle.getSerializable("map_data") as HashMap<String, String>
                } catch (e: TypeCastException) {
                    Log.e(TAG, "TypeCastException " + e.message)
                }

            }
        } else {
            try {
                if (savedInstanceState.containsKey("map_data") && savedInstanceState.getSerializable("map_data") != null) {
                    map_login = savedInstanceState.getSerializable("map_data") as HashMap<String, String>
                }
            } catch (e: TypeCastException) {
                Log.e(TAG, "TypeCastException " + e.message)
            }
        }
        apiController = ApiController(mContext, mActivity, true)
        mSharedPreferencePersistent = SharedPreferencePersistent(this);
    }


    /**
     * Submit validates according to loginMode and stops at the first failed check with a message
     * dialog, so the API is called only with complete input.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_submit -> {
                if (loginMode == LoginMode.PHONE) {
                    if (text_country_code.text == "") {
                        CommonUtils.getMessageDialog(getString(R.string.enterCountryCode), mActivity)
                        return
                    }
                    if (edit_phone.text.toString() == "") {
                        CommonUtils.getMessageDialog(getString(R.string.enterPhone), mActivity)
                        return
                    }
                    // Only a minimum length is checked, e.g. "98765" (5 characters) is rejected
                    // while any 10 or more characters pass.
                    if (edit_phone.text.toString().length < 10) {
                        CommonUtils.getMessageDialog(getString(R.string.enterValidPhone), mActivity)
                        return
                    }
                } else {
                    if (edit_phone.text.toString() == "") {
                        CommonUtils.getMessageDialog(getString(R.string.enterEmail), mActivity)
                        return
                    }
                    if (!CommonUtils.isValidEmail(edit_phone.text.toString())) {
                        CommonUtils.getMessageDialog(getString(R.string.enterValidEmail), mActivity)
                        return
                    }
                }
                callLoginApi()
            }

            // The picker exists only after the country list has arrived; until then a tap
            // re-requests the list, and a later tap opens the dialog.
            R.id.text_country_code -> if (countryPicker != null && countryPicker!!.data.size > 0) {
                countryPickerDialogue?.show()
            } else {
                callCountryCodeApi()
            }

            R.id.text_privacy_policy -> {
                if (CommonUtils.isNetworkAvailable(mActivity))
                    startActivity(Intent(mActivity, TermsAndConditionActivity::class.java))
                else
                    Toast.makeText(mActivity, resources.getString(R.string.internetNotAvailable), Toast.LENGTH_SHORT).show()
            }

            // Toggles the mode, and each setup method also clears the entered text.
            R.id.text_heaving_trouble -> {
                when (loginMode) {
                    LoginMode.PHONE -> setupEmail()
                    else -> setupPhone()
                }
            }
        }
    }

    /**
     * Html.fromHtml renders the bold, underlined policy links. With status "CHANGE_NUMBER" the
     * previous code and flag are prefilled; email logins skip loading countries. The IP lookup
     * fills the code only when it is empty, so the prefilled code is kept.
     */
    private fun initData() {
        val text = "By clicking next, you agree to<br/>our<b> <u>Terms of Service </u> </b> &amp; <b> <u> Privacy Policy.</u></b>"
        val policy = Html.fromHtml(text)
        text_privacy_policy.setText(policy)
        if (map_login["status"].toString() == "CHANGE_NUMBER") {
            text_country_code?.text = map_login["country_code"]
            countryImage = map_login["country_image"] ?: ""
            if (map_login["login_type"].toString() == "email") {
                setupEmail()
            } else {
                callCountryCodeApi()
                setupPhone()
            }
        } else {
            callCountryCodeApi()
        }
        // May be empty if no token was stored yet; callLoginApi handles that case.
        device_token = mSharedPreferencePersistent!!.fcmToken
    }

    /**
     * With no token, the first tap fetches one from Firebase into device_token, shows a wait
     * message and returns, so the user must tap again. The phone call sends the code as displayed,
     * including its leading "+".
     */
    private fun callLoginApi() {
        if (device_token.isEmpty()) {
            device_token = FirebaseInstanceId.getInstance().token.toString()
            Toast.makeText(this, "Please wait for a moment", Toast.LENGTH_LONG).show()
            return
        }

        if (!CommonUtils.isNetworkAvailable(mActivity)) {
            CommonUtils.getMessageDialog(getString(R.string.internetNotAvailable), mActivity)
            return
        }

        if (loginMode == LoginMode.PHONE) {
            apiController.callLoginWithPhone(edit_phone.text.toString(), text_country_code.text.toString(), "Android", "", "")

        } else {
            apiController.callLoginWithEmail(edit_phone.text.toString(), "Android", "", "")
        }
    }

    /**
     * The country list is requested only when a network is available; otherwise a toast is shown.
     */
    private fun callCountryCodeApi() {
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            apiController.callCountrycode()
        } else if (!CommonUtils.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, resources.getString(R.string.internetNotAvailable), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Handles the country list, the country detected from the IP and the login response.
     */
    override fun onSuccess(mAny: Any) {
        // The country list is kept for the IP match and handed to the picker dialog as Gson JSON;
        // choosing a country sets "+" plus its code and its flag, then dismisses the dialog.
        if (mAny is CountryPicker) {
            countryPicker = mAny
            apiController.callGetCountryDataFromIp()
            requestFocus(edit_phone)
            countryPickerDialogue = CountryPickerActivityDialog(mContext, Gson().toJson(countryPicker), CountryPickerCallback { _, _, countryPhoneCode, countryFlagId ->
                text_country_code.text = "+$countryPhoneCode"
                this@Act_Login.countryImage = countryFlagId
                requestFocus(edit_phone)
                if (countryPickerDialogue!!.isShowing)
                    countryPickerDialogue!!.dismiss()
            })
        } else if (mAny is CountryDataFromIPModel && text_country_code.text.isEmpty()) {
            // The detected country fills the code only where none is shown: a changed number keeps its own.
            for (item in countryPicker!!.data) {
                // Country names are compared case-insensitively and the first match wins; with no
                // match the code stays empty.
                if (mAny.country!!.toLowerCase() == item.country.toLowerCase()) {
                    text_country_code.text = "+" + item.country_phone_code
                    countryImage = item.country_image
                    requestFocus(edit_phone)
                    return
                }
            }
        } else if (mAny is LoginModel) {
            // Success 1 with data starts verification as "active", -3 with data as "deactive"; any
            // other reply, including empty data, only shows the server message.
            loginModel = mAny
            when {
                loginModel!!.success == 1 && loginModel!!.data.isNotEmpty() -> {
                    Log.e("onResponse", "onSuccess verification code received")
                    startVerifyOTP("active")
                }
                loginModel!!.success == -3 && loginModel!!.data.isNotEmpty() -> {
                    Log.e("onResponse", "Account Deactivated verification code received")
                    startVerifyOTP("deactive")
                }
                else -> Toast.makeText(mContext, loginModel!!.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Every failure shows the same generic message; the detail goes only to the log.
     */
    override fun onFailure(mThrowable: Throwable) {
        Log.e("onResponse", "onFailure " + mThrowable.message)
        Toast.makeText(mContext, mActivity.resources.getString(R.string.somthingWrong), Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows the country code and divider, switches the field to phone input, and sets the autofill
     * hint only on API 26 and above, where setAutofillHints exists.
     */
    private fun setupPhone() {
        loginMode = LoginMode.PHONE
        val text = "Having trouble? " + "Use email instead."
        val string = SpannableString(text)
        // Index 16 is the length of "Having trouble? ", so only the "Use ..." part is bold.
        string.setSpan(StyleSpan(Typeface.BOLD), 16, text.length, 0)
        text_heaving_trouble.setText(string, TextView.BufferType.SPANNABLE)
        text_login_title.text = resources.getString(R.string.welcome_login_message_phone)
        text_country_code.visibility = View.VISIBLE
        divider_view.visibility = View.VISIBLE
        edit_phone.setText("")
        edit_phone.hint = resources.getString(R.string.mobile_number)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            edit_phone.setAutofillHints(resources.getString(R.string.phone))
        }
        edit_phone.inputType = InputType.TYPE_CLASS_PHONE
    }

    /**
     * Hides the country code and divider but leaves their text in place.
     */
    private fun setupEmail() {
        loginMode = LoginMode.EMAIL
        val text = "Having trouble? " + "Use mobile instead."
        val string = SpannableString(text)
        string.setSpan(StyleSpan(Typeface.BOLD), 16, text.length, 0)
        text_heaving_trouble.setText(string, TextView.BufferType.SPANNABLE);
        text_login_title.text = resources.getString(R.string.welcome_login_message_email)
        text_country_code.visibility = View.GONE
        divider_view.visibility = View.GONE
        edit_phone.setText("")
        edit_phone.hint = resources.getString(R.string.email)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            edit_phone.setAutofillHints(resources.getString(R.string.email))
        }
        edit_phone.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }

    /**
     * Builds the extras from the first data entry. The "mobile_number" key holds the email in
     * email mode. Only "existing" users get a user_id, their phone or email stored in app
     * preferences and their profile saved; new users get an empty id.
     */
    private fun startVerifyOTP(active_type: String) {
        CommonUtils.hideSoftKeyboard(mActivity)
        val map = HashMap<String, String>()
        map["mobile_number"] = edit_phone.text.toString()
        map["user_type"] = loginModel!!.data[0].userStatus
        map["country_code"] = text_country_code.text.toString()
        map["country_image"] = countryImage
        map["otp_code"] = loginModel!!.data[0].activationCode
        map["user_active"] = active_type
        if (loginModel!!.data[0].userStatus == "existing") {
            map["user_id"] = loginModel!!.data[0].userId
            if (loginMode == LoginMode.PHONE){
                MyApplication.getAppPref().phoneNumber = edit_phone.text.toString()}
            else{
                MyApplication.getAppPref().emailId = edit_phone.text.toString()}
            Utils.saveUserProfileData(loginModel!!, mContext)
        } else {
            map["user_id"] = ""
        }

        // "email" here is the value initData checks in "login_type" when this screen is reopened
        // to change the number.
        if (loginMode == LoginMode.PHONE)
            map["login_type"] = "phone"
        else
            map["login_type"] = "email"


        val intent = Intent(mActivity, Act_Verify_OTP::class.java)
        intent.putExtra("map_data", map)
        // CLEAR_TASK with the new task leaves Act_Verify_OTP as the only activity, and finish()
        // closes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Paired with destroyListener in onPause; on first launch this replaces the controller
        // just built in initComponents.
        apiController = ApiController(mContext, mActivity, true)
    }

    override fun onPause() {
        super.onPause()
        apiController.destroyListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        apiController.destroyListener()
    }

    /**
     * Runs before any view setup; it starts MainActivity on a cleared task and finishes, but the
     * rest of onCreate still runs.
     */
    private fun checkLogin() // Check login in shared Preferences
    {

        if (MyApplication.getAppPref().isUserLoggedIn) {
            val intent = Intent(mActivity, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
    }
}
