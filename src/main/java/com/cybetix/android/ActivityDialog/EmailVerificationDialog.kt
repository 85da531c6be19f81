/*
 * Shows a dialog that verifies an email address in two states: the user enters an email to request
 * a one-time code, then enters that code. Requests go through ApiController, and every response
 * comes back to onSuccess or onFailure on this dialog. A send or resend response stores the
 * server's code, switches the layout to the OTP state and starts a 60-second countdown. A verify
 * response updates the stored verification status, passes the email to the callback and dismisses.
 * currentState decides what the shared send button does, and the entered code is checked locally
 * against the server's code before the verify call is made.
 */
package com.cybetix.android.ActivityDialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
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
import com.cybetix.android.Interface.OnApiResponseListener
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiController
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.Utility.SharedPreferencePersistent
import com.cybetix.android.kotlinDataModel.LoginModel
import com.cybetix.android.kotlinDataModel.ResendOTPModel
import com.cybetix.android.kotlinDataModel.VerifyEmailPhone
import com.cybetix.android.kotlinUtils.Utils
import kotlinx.android.synthetic.main.email_verification_dialogue.*

class EmailVerificationDialog(private val mContext: Activity, var email_id: String, val authVarifyCallback: AuthVerifyCallBack) : Dialog(mContext, R.style.ThemeDialogCustom), OnApiResponseListener {

    //[START] View Components
    private var view: View? = null

    //[END] View Components
    lateinit var apiController: ApiController

    //[START] Shared preference
    lateinit var mSharedPreferencePersistent: SharedPreferencePersistent

    //[END] Shared preference
    //[START] Models
    private var loginModel: LoginModel? = null
    // Holds the latest resend response; onSuccess reads only its data and message.
    private var resendOTPModel: ResendOTPModel? = null
    private var verifyEmailPhone:VerifyEmailPhone? = null
    //[END] Models
    lateinit var user_id: String
    lateinit var device_token: String
    // Assigned only when a send or resend response carries data, from the activationCode of its
    // first entry; validateOTP compares the typed code with this value.
    lateinit var server_otp_code: String
    // 1 * 60000 = 60,000 ms. setProgressBarTimer divides this by 1000, giving a bar range of 60,
    // and onFinish shows this full value again.
    private var timeCountInMilliSeconds: Long = 1 * 60000
    // Starts in EMAIL. setupOTPCode and setupEmail are the only places that change it, and the
    // send button's click handler reads it.
    private var currentState: STATE = STATE.EMAIL

    // Runs during construction, after the fields declared above it. countDownTimer and
    // timerStatus, declared further down, get their initial values only after this block returns,
    // which works because setup here never starts the timer.
    init {
        init(mContext)
    }

    @SuppressLint("InflateParams")
    private fun init(context: Activity) {
        // Inflated with no parent because the dialog window becomes the parent once setContentView
        // runs in setAttribute.
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        view = inflater.inflate(R.layout.email_verification_dialogue, null)
        // setAttribute must run first because it sets the content view; findViewById and the
        // synthetic edit_email used later resolve only after that. initComponants must come before
        // initData, which reads mSharedPreferencePersistent.
        setAttribute()
        initComponants()
        initData()
        initListeners()
    }

    private fun initComponants() {
        apiController = ApiController(mContext, this, true)
        mSharedPreferencePersistent = SharedPreferencePersistent(mContext)
    }

    private fun initData() {
        val textTitle = findViewById<TextView>(R.id.text_title)
        textTitle.text = mContext.resources.getString(R.string.email_verification)
        val appPref: SharedPreferenceClass = MyApplication.getAppPref()
        user_id = appPref.userID.toString()
        device_token = mSharedPreferencePersistent.fcmToken
        // The field is prefilled only when the caller passed a non-empty email, and the cursor is
        // placed at the end of the text.
        if(email_id != ""){
            findViewById<EditText>(R.id.edit_email).setText(email_id)
            findViewById<EditText>(R.id.edit_email).setSelection(findViewById<EditText>(R.id.edit_email).length())
        }
    }

    private fun initListeners() {
        val imageCancel = findViewById<ImageView>(R.id.image_cancel)
        imageCancel.setOnClickListener {
            // The timer is cancelled before dismissing so that onTick and onFinish do not keep
            // touching the views.
            stopCountDownTimer()
            dismiss()
        }

        findViewById<TextView>(R.id.text_change_email).setOnClickListener {
            // Returns to the email layout, clears the email field and cancels the running
            // countdown.
            setupEmail()
            stopCountDownTimer()
        }

        //After cancel timer click resend otp button. countdown timer start again
        findViewById<TextView>(R.id.text_resend_otp).setOnClickListener {
            //On click hide keyboard
            CommonUtils.hideSoftKeyboard(mContext)
            // Resends to whatever is in edit_email. In the OTP state that field is hidden, but
            // setupOTPCode does not clear it, so it still holds the address the first code went
            // to.
            callResendOTPApi()
        }

        findViewById<TextView>(R.id.text_send_otp).setOnClickListener {
            //If state in email send otp api calling
            when(currentState){
                STATE.EMAIL -> {
                    // Checks run in order (empty, format, network), and the first one that fails
                    // shows its toast and stops the send.
                    if(edit_email.text.toString() == ""){
                        Toast.makeText(mContext,mContext.resources.getString(R.string.enterEmail),Toast.LENGTH_SHORT).show()
                    }else if(!CommonUtils.isValidEmail(edit_email.text.toString())){
                        Toast.makeText(mContext,mContext.resources.getString(R.string.enterValidEmail),Toast.LENGTH_SHORT).show()
                    }else if(!CommonUtils.isNetworkAvailable(mContext)){
                        Toast.makeText(mContext,mContext.resources.getString(R.string.internetNotAvailable),Toast.LENGTH_SHORT).show()
                    }else{
                        //Send OTP code to the server for verification
                        callSendOtpApi()
                    }
                }
                else ->{
                    // No network check here, because callVerifyOTPApi does its own.
                    if(validateOTP(edit_code.text.toString())){
                        //If otp validation sucess call verify otp api
                        callVerifyOTPApi()
                    }
                }
            }
        }

        //Add text watcher that watch for change in the text
        findViewById<EditText>(R.id.edit_code).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Submits on its own once the text is exactly 4 characters long, so typing the fourth
            // digit validates and verifies without a button press.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().length == 4) {
                    if (validateOTP(edit_code.text.toString())) {
                        //If otp validation success then call verify otp api
                        callVerifyOTPApi()
                    }
                }
            }
        })
    }

    /**
     * Call Resend OTP Api to the server
     */
    private fun callResendOTPApi() {
        // Toasts instead of calling when offline; the reply arrives in onSuccess as a
        // ResendOTPModel.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            //If network available call send otp api
            apiController.callResendOTPWithEmail(edit_email.text.toString())
        } else {
            Toast.makeText(mContext, mContext.resources.getString(R.string.internetNotAvailable), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Verify user entered otp
     */
    private fun callVerifyOTPApi() {
        CommonUtils.hideSoftKeyboard(mContext)
        if (CommonUtils.isNetworkAvailable(mContext)) {
            //If network available call verify email api
            apiController.callVerifyEmailAndPhone(user_id, edit_code.text.toString(), "1", "0",edit_email.text.toString(),"","","")
        } else {
            Toast.makeText(mContext, mContext.resources.getString(R.string.internetNotAvailable), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Send otp api
     */
    private fun callSendOtpApi() {
        CommonUtils.hideSoftKeyboard(mContext)
        // The reply arrives in onSuccess as a LoginModel, which holds the code to compare against.
        apiController.callLoginWithEmail(edit_email.text.toString(),"Android","editProfile",user_id)
    }


    /*
     * Initialize and set properties of the dialog view
     * */
    private fun setAttribute() {
        // view was assigned in init just before this call, so it is non-null here.
        setContentView(view!!)
        setCancelable(true)
        val window = window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            window.setWindowAnimations(R.style.animation_slide_from_right)
            // Copies the current window attributes so that only the width (full width) and height
            // (wrap content) change.
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(window.attributes)
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }
    }


    /**
     * Set OTP Dialog properties
     */
    @SuppressLint("SetTextI18n")
    private fun setupOTPCode() {
        // The state is set first, so the next send-button click takes the verify branch.
        currentState = STATE.OTP
        //Show otp layout after email is verified
        findViewById<EditText>(R.id.edit_email).visibility = View.GONE
        findViewById<EditText>(R.id.edit_code).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_change_email).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_otp_progress).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_resend_otp).visibility = View.GONE
        findViewById<ImageView>(R.id.image_email).visibility = View.GONE
        findViewById<TextView>(R.id.text_send_otp).text = mContext.resources.getString(R.string.verify)
        findViewById<TextView>(R.id.text_email_desc).gravity = Gravity.CENTER
        // The description shows the address the code was sent to.
        findViewById<TextView>(R.id.text_email_desc).text = mContext.resources.getString(R.string.otp_message_lable) + " "+edit_email.text.toString()
        findViewById<TextView>(R.id.text_title).text = mContext.resources.getString(R.string.otp_verification)
        // Each call builds a fresh timer; this runs again after every successful resend.
        startOTPCountDown()
    }

    private fun setupEmail(){
        currentState = STATE.EMAIL
        //Show email layout again
        findViewById<EditText>(R.id.edit_email).visibility = View.VISIBLE
        // The old address is cleared so the user types a new one before pressing send.
        findViewById<EditText>(R.id.edit_email).setText("")
        findViewById<EditText>(R.id.edit_code).visibility = View.GONE
        findViewById<TextView>(R.id.text_change_email).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_otp_progress).visibility = View.GONE
        findViewById<TextView>(R.id.text_resend_otp).visibility = View.GONE
        findViewById<ImageView>(R.id.image_email).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_send_otp).text = mContext.resources.getString(R.string.send_otp)
        findViewById<TextView>(R.id.text_email_desc).gravity = Gravity.START
        findViewById<TextView>(R.id.text_email_desc).text =  mContext.resources.getString(R.string.auth_email_message)
        findViewById<TextView>(R.id.text_title).text = mContext.resources.getString(R.string.email_verification)
    }

    /**
     * Start otp timer
     */
    private fun startOTPCountDown() {
        //Setup progress bar timer
        setProgressBarTimer()
        //Start otp code countdown timer
        startCountDownTimer()
    }

    /**
     * Stop the otp countdown timer
     */
    private fun stopCountDownTimer() {
        // Null until the first countdown has been created, so cancelling before any code was sent
        // does nothing.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }

    // Countdown timer for otp verification page
    var countDownTimer: CountDownTimer? = null
    private var timerStatus: TimerStatus = TimerStatus.STOPPED

    private fun startCountDownTimer() {
        // Ticks every 1000 ms. With 45,000 ms left, onTick sets progress to 45 out of 60, and the
        // label shows Utils.convertSecond of the remaining time.
        countDownTimer = object : CountDownTimer(timeCountInMilliSeconds, 1000) {
            override fun onTick(leftTimeInMilliSeconds: Long) {
                val textProgressTime = findViewById<TextView>(R.id.text_progress_value)
                textProgressTime.text = Utils.convertSecond(leftTimeInMilliSeconds)
                (findViewById<View>(R.id.progress_otp_code) as ProgressBar).progress =
                    (leftTimeInMilliSeconds / 1000).toInt()
            }

            // Hides the progress row and shows the resend link. Tapping it calls callResendOTPApi,
            // whose response runs setupOTPCode and starts a new countdown.
            override fun onFinish() {
                //Reset timer to the 60 seconds
                (findViewById<View>(R.id.text_progress_value) as TextView).text = Utils.convertSecond(timeCountInMilliSeconds)
                (findViewById<View>(R.id.layout_otp_progress) as LinearLayout).visibility = View.GONE
                (findViewById<View>(R.id.text_resend_otp) as TextView).visibility = View.VISIBLE
                (findViewById<View>(R.id.text_resend_otp) as TextView).isEnabled = true
                timerStatus = TimerStatus.STOPPED
            }
        }
        countDownTimer?.start()
    }



    // max and progress are both set to 60,000 / 1000 = 60, so the bar starts full and drains as
    // onTick lowers progress.
    private fun setProgressBarTimer() {
        (findViewById<View>(R.id.progress_otp_code) as ProgressBar).max =
            timeCountInMilliSeconds.toInt() / 1000
        (findViewById<View>(R.id.progress_otp_code) as ProgressBar).progress =
            timeCountInMilliSeconds.toInt() / 1000
    }

    private enum class TimerStatus {
        STARTED,
        STOPPED
    }

    /**
     * Validate entered otp against the one received from the server
     * @param otp : otp
     * @return true if its validated properly
     * false if is it not correctly validated
     */
    private fun validateOTP(otp: String): Boolean {
        // Checks run in order. "" or "12" gives the invalid-code toast. "1234" against a server
        // code "5678" gives the wrong-code toast. A longer string passes the length check and is
        // rejected only if it differs from server_otp_code.
        val isValidated = true
        if (otp.isEmpty()) {
            Toast.makeText(mContext,mContext.resources.getString(R.string.enterValidOTP),Toast.LENGTH_SHORT).show()
            return false
        } else if (otp.isNotEmpty() && otp.length < 4) {
            Toast.makeText(mContext, mContext.resources.getString(R.string.enterValidOTP), Toast.LENGTH_SHORT).show()
            return false
        } else if(otp != server_otp_code){
            Toast.makeText(mContext, mContext.resources.getString(R.string.wrong_otp_message), Toast.LENGTH_SHORT).show()
            return false
        }
        return isValidated
    }

    // Branches on the runtime type of the response, so each ApiController call is routed by the
    // model it returns.
    override fun onSuccess(mAny: Any) {
        if (mAny is LoginModel) {
            loginModel = mAny
            // Empty data means no code was issued, so the server's message is shown and the dialog
            // stays in the email state.
            if (loginModel!!.data.isNotEmpty()) {
                server_otp_code = loginModel!!.data[0].activationCode
                Log.e("onResponse", "onSuccess Verficication Code received")

                //Show otp layout after email is verified
                setupOTPCode()
            }else{
                Toast.makeText(mContext, loginModel!!.message, Toast.LENGTH_SHORT).show()
            }
        } else
            if (mAny is ResendOTPModel) {
                resendOTPModel = mAny
                // Same handling as a login response: store the code, then switch to the OTP layout
                // and restart the timer.
                if (resendOTPModel!!.data.isNotEmpty()) {
                    //Get otp from api
                    server_otp_code = resendOTPModel!!.data[0].activationCode
                    Log.e("onResponse", "onSuccess Verficication Code received")
                    //Setup otp code and start otp timer
                    setupOTPCode()
                } else {
                    Toast.makeText(mContext, resendOTPModel!!.message, Toast.LENGTH_SHORT).show()
                }

            } else if(mAny is VerifyEmailPhone){
                verifyEmailPhone = mAny
                // Stores the new verification status before reporting, then reads the email from
                // the first data entry.
                Utils.updateUserVerifiedStatus(verifyEmailPhone!!)
                val map = HashMap<String, String>()
                map.put("email",verifyEmailPhone!!.data[0].email)
                // The callback receives a map with the single key "email".
                authVarifyCallback.verifySuccess(map)
                stopCountDownTimer()
                dismiss()
                 Log.e("onResponse", "onSuccess Verify User =" +  verifyEmailPhone!!.data[0].isEmailVerified)
            }
    }

    override fun onFailure(mThrowable: Throwable) {
        // Any failure shows the same generic toast and leaves the state unchanged, so the user can
        // try again.
        Toast.makeText(mContext, mContext.resources.getString(R.string.uploadFailureMessage), Toast.LENGTH_SHORT).show()
    }

    override fun onBackPressed() {
        stopCountDownTimer()
        // A back press also calls destroyListener on the controller before dismissing, which the
        // cancel icon does not do.
        apiController.destroyListener()
        dismiss()
    }

    /**
     * STATE for the email verfication dialog
     * When STATE = EMAIL : User can enter email and verify it
     * STATE = OTP User can enter verfication code that sent to the email
     */
    enum class STATE{
        /**
         * EMAIL is the starting state, in which the send button requests a code for the entered
         * address; in OTP the same button verifies the typed code.
         */
        EMAIL,
        OTP
    }
}
