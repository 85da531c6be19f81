/*
 * Drives a two-step phone verification dialog: the user enters a country code and number, the
 * server returns a one-time code, and the user types that code back to confirm the number.
 * Construction runs init, which inflates the layout, fetches the country list and wires the
 * buttons. The send button and a text watcher both act on currentState: in PHONE they request a
 * code, and in OTP they check the typed code against server_otp_code before asking the server to
 * verify. All server replies come back through onSuccess, which tells them apart by their runtime
 * type. A 60-second countdown runs while a code is pending, and the resend link appears only once
 * it ends.
 */
package com.cybetix.android.ActivityDialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Interface.AuthVerifyCallBack
import com.cybetix.android.Interface.CountryPickerCallback
import com.cybetix.android.Interface.OnApiResponseListener
import com.cybetix.android.Model.CountryPicker
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiController
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.SharedPreferencePersistent
import com.cybetix.android.kotlinDataModel.LoginModel
import com.cybetix.android.kotlinDataModel.ResendOTPModel
import com.cybetix.android.kotlinDataModel.VerifyEmailPhone
import com.cybetix.android.kotlinUtils.Utils
import com.google.gson.Gson

import java.util.HashMap

/**
 * The caller supplies a starting country code and number, and either may be empty; it also
 * supplies the callback that is told about a verified number.
 */
class PhoneVerificationDialog (private val mContext: Activity,var country_code:String,var mobile_number: String, val authVarifyCallback:AuthVerifyCallBack): Dialog(mContext, R.style.ThemeDialogCustom), OnApiResponseListener {

    private var view: View? = null

    /**
     * These hold the latest reply of each type, set in onSuccess.
     */
    private var loginModel: LoginModel?=null
    private var resendOTPModel: ResendOTPModel?=null
    private var verifyEmailPhone: VerifyEmailPhone? =null

    /**
     * Created in initComponants with this dialog as the listener, so each reply arrives at
     * onSuccess or onFailure.
     */
    lateinit var apiController: ApiController


    /**
     * The countdown length in milliseconds: 1 * 60000 is one minute, shown on the progress bar as
     * 60 one-second steps.
     */
    private var timeCountInMilliSeconds: Long = 1 * 60000

    private enum class TimerStatus {
        STARTED,
        STOPPED
    }
    private var timerStatus = TimerStatus.STOPPED
    lateinit var mSharedPreferencePersistent: SharedPreferencePersistent
    lateinit var device_token:String
    lateinit var user_id:String

    /**
     * Sets up the dialog in an order that matters: setAttribute sets the content view before any
     * findViewById, initComponants creates the preferences helper that initData reads, and the api
     * controller exists before callCountryCodeApi uses it.
     */
    @SuppressLint("InflateParams")
    private fun init(context: Activity) {
        view =
            (context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.phone_verification_dialogue, null)
        setAttribute()
        initComponants()
        initData()
        initListeners()
        callCountryCodeApi()
    }

    /**
     * The api controller and the preferences helper must both exist before initData or any request
     * runs.
     */
    private fun initComponants() {
        apiController = ApiController(mContext, this, true)
        mSharedPreferencePersistent = SharedPreferencePersistent(mContext)
    }
    private fun initData() {
        findViewById<TextView>(R.id.text_title).text = mContext.resources.getString(R.string.mobile_verification)
        val preference = MyApplication.getAppPref()
        // Formatting with %s turns the stored user id into a string whatever its type.
        user_id = String.format("%s", preference.getUserID())
        device_token = mSharedPreferencePersistent.getFcmToken()
        // A flag saved in preferences replaces the default flag URL; an empty one leaves the
        // default in place.
        if(MyApplication.getAppPref().getCountryFlag()!="") country_flag_url = MyApplication.getAppPref().getCountryFlag()
        if (country_code != ""){
            findViewById<TextView>(R.id.text_country_code).text = country_code
        }

        if (mobile_number != ""){
            findViewById<EditText>(R.id.edit_phone).setText(mobile_number)
            // Moves the cursor to the end of the prefilled number.
            findViewById<EditText>(R.id.edit_phone).setSelection(findViewById<EditText>(R.id.edit_phone).length())

        }


    }

    private fun initListeners() {

        // Closing with the cancel icon stops the countdown before dismissing.
        findViewById<ImageView>(R.id.image_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                stopCountDownTimer()
                dismiss()
            }
        })
        // Goes back to number entry, which clears the number field, and stops the running
        // countdown.
        findViewById<TextView>(R.id.text_change_mobile).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setupPhone()
                stopCountDownTimer()
            }
        })

        // Resends a code for the number and country code currently shown; the reply comes back as
        // a ResendOTPModel.
        findViewById<TextView>(R.id.text_resend_code).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CommonUtils.hideSoftKeyboard(mContext)
                callResendOTPApi()
            }
        })
        // One button serves both steps, and currentState decides whether it sends a code or
        // verifies one.
        findViewById<TextView>(R.id.text_send_code).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                when (currentState) {
                    STATE.PHONE -> {
                        // Checks run in order and the first failure shows its toast: empty country
                        // code, empty number, fewer than 10 characters (so a 9-digit number is
                        // rejected), then no network.
                        if (findViewById<TextView>(R.id.text_country_code).text.toString() == "") {
                            Toast.makeText(
                                mContext,
                                mContext.resources.getString(R.string.enterCountryCode),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        else if (findViewById<EditText>(R.id.edit_phone).text.toString() == "") {
                            Toast.makeText(
                                mContext,
                                mContext.resources.getString(R.string.enterPhone),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        else if (findViewById<EditText>(R.id.edit_phone).text.toString().length < 10) {
                            Toast.makeText(
                                mContext,
                                mContext.resources.getString(R.string.enterValidPhone),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        else if (!CommonUtils.isNetworkAvailable(mContext)) {
                            Toast.makeText(
                                mContext,
                                mContext.resources.getString(R.string.internetNotAvailable),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            callSendOtpApi()
                        }

                    }
                    else -> {
                        // The typed code must pass validateOTP locally before any verify request
                        // is sent.
                        if (validateOTP(findViewById<EditText>(R.id.edit_otp_code).text.toString())) {
                            callVerifyOTPApi()
                        }
                    }
                }

            }
        })

        // Verifies as soon as the code field reaches exactly 4 characters, so the user does not
        // have to press the button.
        findViewById<EditText?>(R.id.edit_otp_code).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.length == 4) {
                    if (validateOTP(findViewById<EditText>(R.id.edit_otp_code).text.toString())) {
                        callVerifyOTPApi()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })
        // Tapping the country code shows the picker only after a country list has been loaded;
        // otherwise it requests the list again.
        findViewById<TextView>(R.id.text_country_code).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (countryPicker == null || countryPicker?.data!!.size <= 0) {
                    callCountryCodeApi()
                } else {
                    countryPickerDialogue?.show()
                }

            }
        })

    }


    /**
     * Sends the number and country code exactly as shown in the fields.
     */
    private fun callResendOTPApi() {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            apiController.callResendOTPWithPhone(findViewById<EditText>(R.id.edit_phone).text.toString(), findViewById<TextView>(R.id.text_country_code).text.toString())
        }
        else {
            Toast.makeText(mContext, mContext.resources.getString(R.string.internetNotAvailable), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The country list is fetched once during setup; the reply builds the picker dialog in
     * onSuccess.
     */
    private fun callCountryCodeApi() {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            apiController.callCountrycode()
        }
        else if (!CommonUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, mContext.resources.getString(R.string.internetNotAvailable), Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * The initializer runs before the init block at the end of the class, so this default is in
     * place before initData can replace it with the saved flag; a country chosen in the picker
     * also replaces it.
     */
    var country_flag_url = "https://uploads.example/cnt/us_flag.png"
    /**
     * Sends the typed code, number, country code and flag URL for server verification; a
     * successful reply finishes the flow in onSuccess.
     */
    private fun callVerifyOTPApi() {

        CommonUtils.hideSoftKeyboard(mContext)
        if (CommonUtils.isNetworkAvailable(mContext)) {
            Log.e("country_flag_url", " api call country_flag_url = " + country_flag_url)
            apiController.callVerifyEmailAndPhone(
                user_id,
                findViewById<EditText>(R.id.edit_otp_code).text.toString(),
                "0",
                "1",
                "",
                findViewById<EditText>(R.id.edit_phone).text.toString(),
                findViewById<TextView>(R.id.text_country_code).text.toString(),
                country_flag_url
            )
        }
            else {
            Toast.makeText(mContext, mContext.resources.getString(R.string.internetNotAvailable), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Returns false and shows a toast for an empty code or one shorter than 4 characters, or a
     * different toast when the code does not equal the one the server sent; only an exact match
     * returns true.
     */
    private fun validateOTP(otp_code: String): Boolean {
        return if (otp_code.isEmpty()) {
            Toast.makeText(mContext, mContext.resources.getString(R.string.enterValidOTP), Toast.LENGTH_SHORT).show()
            false
        } else if (otp_code.length < 4 ) {
            Toast.makeText(mContext, mContext.resources.getString(R.string.enterValidOTP), Toast.LENGTH_SHORT).show()
            false
        } else if ( otp_code != server_otp_code) {
            Toast.makeText(mContext, mContext.resources.getString(R.string.wrong_otp_message), Toast.LENGTH_SHORT).show()
            false
        } else {
            true
        }
    }

    /**
     * Set from the first data item of a LoginModel or ResendOTPModel reply, just before the dialog
     * switches to the OTP step.
     */
    lateinit var server_otp_code:String

    /**
     * Requests a code for the number with the platform, purpose and user id; a LoginModel reply
     * with data moves the dialog to the OTP step.
     */
    private fun callSendOtpApi() {
        CommonUtils.hideSoftKeyboard(mContext)
            apiController.callLoginWithPhone(
                findViewById<EditText>(R.id.edit_phone).text.toString(),
                findViewById<TextView>(R.id.text_country_code).text.toString(), "Android", "editProfile", user_id)

    }

    /**
     * The dialog is centered and as wide as the screen, with its height set by the content.
     */
    private fun setAttribute() {
        setContentView(view!!)
        setCancelable(true)
        val window = window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            window.setWindowAnimations(R.style.animation_slide_from_right)
            val layoutParams = WindowManager.LayoutParams()
            // Copying the current attributes first keeps every window setting except the width and
            // height set below.
            layoutParams.copyFrom(window.attributes)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }
    }

    /**
     * Back stops the countdown, detaches the api listener and hides the keyboard before
     * dismissing.
     */
    override fun onBackPressed() {
        stopCountDownTimer()
        apiController.destroyListener()
        CommonUtils.hideSoftKeyboard(mContext)
        dismiss()
    }

    /**
     * Both stay null until the country list reply arrives; the click handler on the country code
     * checks this.
     */
    private var countryPicker : CountryPicker?=null
    private var countryPickerDialogue : CountryPickerActivityDialog?=null

    /**
     * Handles every successful reply, choosing the branch by its type. A reply with an empty data
     * list shows the server's message and leaves the dialog in its current step.
     */
    @SuppressLint("SetTextI18n")
    override fun onSuccess(mAny: Any) {
        if (mAny is LoginModel) {
            loginModel = mAny

            if (loginModel!!.data.isNotEmpty()) {

                // Keeps the server's code so validateOTP can compare the typed code against it.
                server_otp_code = loginModel!!.data[0].activationCode
                setupOTPCode()
            } else {
                Toast.makeText(mContext,loginModel!!.message, Toast.LENGTH_SHORT).show()
            }
        } else if (mAny is ResendOTPModel) {
            resendOTPModel = mAny
            if (resendOTPModel!!.data.isNotEmpty()) {
                server_otp_code = resendOTPModel!!.data[0].activationCode
                    setupOTPCode()
            } else {

                Toast.makeText(mContext,resendOTPModel!!.message, Toast.LENGTH_SHORT).show()
            }
        }

        else if(mAny is CountryPicker){
            countryPicker = mAny
            Utils.requestFocus(findViewById<EditText>(R.id.edit_phone),mContext)
            countryPickerDialogue =  CountryPickerActivityDialog(mContext, Gson().toJson(countryPicker), object :
                CountryPickerCallback {
                override fun selectedCountry(
                    country_code: String?,
                    country_name: String?,
                    phoneCode: String?,
                    country_flag: String?
                ) {
                    // A chosen country updates the flag URL that the verify request sends and
                    // shows its calling code with a plus sign, for example 44 becomes +44.
                    country_flag_url=country_flag!!
                    Log.e("country_flag_url", "country_flag_url = " + country_flag_url)
                    findViewById<TextView>(R.id.text_country_code).text = "+$phoneCode"
                    Utils.requestFocus(findViewById<EditText>(R.id.edit_phone),mContext)
                    if(countryPickerDialogue!!.isShowing)  countryPickerDialogue!!.dismiss()
                }
            })



        }
        else if (mAny is VerifyEmailPhone) {

            verifyEmailPhone = mAny

            if (verifyEmailPhone!!.data.isNotEmpty()) {

                // Saves the verified country code, updates the stored verified status, then passes
                // the confirmed number to the caller before closing.
                MyApplication.getAppPref().setCountryCode(findViewById<TextView>(R.id.text_country_code).text.toString())
                Utils.updateUserVerifiedStatus(verifyEmailPhone!!)
                val data = HashMap<String,String>()
                data["mobile_number"] = verifyEmailPhone!!.data[0].phone
                authVarifyCallback.verifySuccess(data)
                stopCountDownTimer()
                dismiss()
                Log.e("onResponse", "onSuccess Verify User =" + verifyEmailPhone!!.data[0].isEmailVerified)
            } else {

                Toast.makeText(mContext,verifyEmailPhone!!.message, Toast.LENGTH_SHORT).show()
            }
        }
    }



    /**
     * Any failed request shows the same generic message and leaves the dialog's step unchanged.
     */
    override fun onFailure(mThrowable: Throwable) {

        Toast.makeText(mContext, mContext.resources.getString(R.string.uploadFailureMessage), Toast.LENGTH_SHORT).show()
    }

    /**
     * PHONE means entering the number; OTP means a code was sent and is awaiting entry.
     */
    enum class STATE {
        PHONE, OTP
    }

    private var currentState =
        STATE.PHONE

    /**
     * Switches the layout to code entry: it hides the number input, shows the code field and
     * countdown, relabels the button as verify and describes where the code was sent, such as the
     * message label followed by (+44) and the number.
     */
    @SuppressLint("SetTextI18n")
    private fun setupOTPCode() {
        currentState =
            STATE.OTP
        findViewById<LinearLayout>(R.id.layout_phone).visibility = View.GONE
        findViewById<EditText>(R.id.edit_otp_code).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_change_mobile).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_otp_count).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_resend_code).visibility = View.GONE
        findViewById<TextView>(R.id.text_send_code).text =
            mContext.resources.getString(R.string.verify)
        findViewById<ImageView>(R.id.image_phone).visibility = View.GONE
        findViewById<TextView>(R.id.text_mobile_desc).gravity = Gravity.CENTER
        findViewById<TextView>(R.id.text_mobile_desc).text =
            "${mContext.resources.getString(R.string.otp_message_lable)} (${findViewById<TextView>(R.id.text_country_code).text.toString()}) ${findViewById<EditText>(
                R.id.edit_phone
            ).text.toString()}"
        findViewById<TextView>(R.id.text_title).text= mContext.resources.getString(R.string.otp_verification)
        // Each switch to the OTP step, including after a resend, begins a new full countdown.
        startOTPCountDown()
    }

    /**
     * The progress bar is reset to full before the timer starts, so it begins at 60 of 60.
     */
    private fun startOTPCountDown() {
        setProgressBarTimer()
        startCountDownTimer()
    }
    var countDownTimer: CountDownTimer? = null

    /**
     * Does nothing when no countdown has been created yet.
     */
    private fun stopCountDownTimer() {
        if (countDownTimer != null) countDownTimer!!.cancel()
    }

    /**
     * Ticks once a second, updating the time text and the circular progress.
     */
    private fun startCountDownTimer() {
        val tv_progress_count: TextView =
            findViewById(R.id.text_progress_count)
        val progressBarCircle =
            findViewById<ProgressBar>(R.id.progress_otp_count)

        countDownTimer =
            object : CountDownTimer(timeCountInMilliSeconds, 1000) {

                override fun onTick(millisUntilFinished: Long) {
                    tv_progress_count.text = Utils.convertSecond(millisUntilFinished)
                    // Whole seconds remaining, so 45300 ms shows as 45 on a bar whose maximum is
                    // 60.
                    progressBarCircle.progress = (millisUntilFinished / 1000).toInt()
                }

                // When time runs out the countdown is hidden and the resend link is shown and
                // enabled.
                override fun onFinish() {
                    tv_progress_count.text = Utils.convertSecond(timeCountInMilliSeconds)
                    findViewById<LinearLayout>(R.id.layout_otp_count).visibility = View.GONE
                    findViewById<TextView>(R.id.text_resend_code).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.text_resend_code).isEnabled = true
                    timerStatus = TimerStatus.STOPPED
                }
            }
        countDownTimer?.start()

    }

    /**
     * Max and progress both come from the countdown length, so 60000 ms gives 60 for each.
     */
    private fun setProgressBarTimer() {
        val progressBarCircle =
            findViewById<ProgressBar>(R.id.progress_otp_count)
        progressBarCircle.max = (timeCountInMilliSeconds / 1000).toInt()
        progressBarCircle.progress = (timeCountInMilliSeconds / 1000).toInt()
    }

    /**
     * Returns to number entry and clears the number field, so a new code must be requested for
     * whatever is typed next.
     */
    private fun setupPhone() {
        currentState =
            STATE.PHONE
        findViewById<LinearLayout>(R.id.layout_phone).visibility = View.VISIBLE
        findViewById<EditText>(R.id.edit_phone).setText("")
        findViewById<EditText>(R.id.edit_otp_code).visibility = View.GONE
        findViewById<TextView>(R.id.text_change_mobile).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_otp_count).visibility = View.GONE
        findViewById<TextView>(R.id.text_resend_code).visibility = View.GONE
        findViewById<ImageView>(R.id.image_phone).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_send_code).text =
            mContext.resources.getString(R.string.send_otp)
        findViewById<TextView>(R.id.text_mobile_desc).gravity = Gravity.START
        findViewById<TextView>(R.id.text_mobile_desc).text =
            mContext.resources.getString(R.string.auth_phone_message)
        findViewById<TextView>(R.id.text_title).text= mContext.resources.getString(R.string.mobile_verification)

    }

    // Placed last so every property initializer has run before the dialog is set up
    init {
        // Builds the layout, fills the fields and starts the country list request as soon as the
        // dialog object exists.
        init(mContext)
    }
}
