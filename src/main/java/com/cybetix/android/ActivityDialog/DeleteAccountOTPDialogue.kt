/*
 * Shows a code-entry dialog for the email or phone given by login_state, compares the typed code
 * with a code it holds, and reports the result through AuthVerifyCallBack. The constructor
 * inflates the layout, sets it as content, creates the ApiController and preference helper, fills
 * the texts, wires the listeners, and starts a one-minute countdown. When the countdown ends, a
 * resend link appears. A resend goes through ApiController with this dialog as listener, and
 * onSuccess swaps in the new expected code and restarts the countdown. A matching code stops the
 * timer, dismisses the dialog and passes a map holding only the email to verifySuccess.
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
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Interface.AuthVerifyCallBack
import com.cybetix.android.Interface.OnApiResponseListener
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiController
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.Utility.SharedPreferencePersistent
import com.cybetix.android.kotlinDataModel.ResendOTPModel
import com.cybetix.android.kotlinUtils.Utils
import kotlinx.android.synthetic.main.delete_acc_otp_dialogue.*

class DeleteAccountOTPDialogue(
    private val mContext: Activity,
    var email_id: String,
    var mobile_number: String,
    var country_code: String,
    var login_state: String,
    var otp_code: String,
    val authVarifyCallback: AuthVerifyCallBack
) : Dialog(mContext, R.style.ThemeDialogCustom), OnApiResponseListener {
    lateinit var user_id: String
    lateinit var device_token: String
    // The code that typed input must equal exactly. It starts as otp_code and is replaced by each
    // successful resend.
    lateinit var server_otp_code: String
    lateinit var mSharedPreferencePersistent: SharedPreferencePersistent
    private var resendOTPModel: ResendOTPModel? = null

    /**
     * Call this object for all Api integration
     */
    lateinit var apiController: ApiController

    /**
     * Use for attahcing layout in the Dialog layout
     * */
    private var view: View? = null

    // 1 * 60000 = 60000 ms, so the countdown lasts one minute and the progress bar runs over 60
    // steps.
    private var timeCountInMilliSeconds = (1 * 60000).toLong()

    private enum class TimerStatus {
        STARTED,
        STOPPED
    }

    private var timerStatus: TimerStatus = TimerStatus.STOPPED

    // Using Android CountDownTimer
    var countDownTimer: CountDownTimer? = null

    // This is a object use for identifying the current state of the dialog
    private var currentState = STATE.EMAIL

    // Everything is built in the constructor, so the views and timer exist before the caller shows
    // the dialog.
    init {
        init(mContext)
    }

    @SuppressLint("InflateParams")
    private fun init(context: Activity) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        view = inflater.inflate(R.layout.delete_acc_otp_dialogue, null)
        // Must run first. setAttribute sets the content view, and the synthetic view properties
        // used by the later steps only resolve after that.
        setAttribute()
        // Must precede initData, which reads mSharedPreferencePersistent.
        initComponants()
        initData()
        initListeners()
        setupOTPCode()
    }

    /**
     * Initialized all the components used inside this dialog
     */
    private fun initComponants() {
        apiController = ApiController(mContext, this, true)
        mSharedPreferencePersistent = SharedPreferencePersistent(mContext)
    }

    /**
     * Use to set all the data of the dialog
     */
    private fun initData() {
        text_title.text = mContext.resources.getString(R.string.otp_verification)

        val obj: SharedPreferenceClass = MyApplication.getAppPref()
        user_id = obj.getUserID().toString()

        device_token = mSharedPreferencePersistent.fcmToken

        server_otp_code = otp_code
        // Only the exact string "email" selects EMAIL. Any other value, including an empty one,
        // selects PHONE, and the message shows the number as "(country_code) mobile_number".
        when (login_state) {
            "email" -> {
                currentState = STATE.EMAIL
                text_email_desc.text =
                    mContext.resources.getString(R.string.otp_message_lable) + " " + email_id
            }
            else -> {
                currentState = STATE.PHONE
                text_email_desc.text =
                    mContext.resources.getString(R.string.otp_message_lable) + " " + "(" + country_code + ") " + mobile_number
            }
        }
    }

    /**
     * Use to initialized all the listener of the dialog
     */
    private fun initListeners() {
        image_cancel.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View?) {
                // The close icon is the only exit path in the dialog that calls verifyFail.
                authVarifyCallback.verifyFail(false)
                stopCountDownTimer()
                dismiss()
            }
        })

        text_resend_otp.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View?) {
                CommonUtils.hideSoftKeyboard(mContext)
                callResendOTPApi()
            }
        })

        text_verify_otp.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View?) {
                if (validateOTP(edit_code.text.toString())) {
                    callVerifyOTPApi()
                }
            }
        })

        edit_code.addTextChangedListener(object : TextWatcher {
            public override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            public override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            public override fun afterTextChanged(s: Editable) {
                // Auto-verifies when the field holds exactly four characters. Longer input is only
                // checked via the verify button, where it fails the equality test.
                if (s.length == 4) {
                    if (validateOTP(edit_code.text.toString())) {
                        callVerifyOTPApi()
                    }
                }
            }
        })
    }

    /***
     * { This function is used to call ReSend OTP APi }
     * */
    private fun callResendOTPApi() {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            // currentState decides which identifier is sent, so it must match the channel the
            // first code went to.
            when (currentState) {
                STATE.EMAIL -> {
                    apiController.callResendOTPWithEmail(email_id)
                }
                STATE.PHONE -> {
                    apiController.callResendOTPWithPhone(mobile_number, country_code)
                }
            }
        } else Toast.makeText(
            mContext,
            mContext.resources.getString(R.string.internetNotAvailable),
            Toast.LENGTH_SHORT
        ).show()
    }

    /***
     * { Dismisses the dialog and reports a successful verification }
     * */
    private fun callVerifyOTPApi() {
        // The timer is stopped first so its ticks no longer update views of the dismissed dialog.
        stopCountDownTimer()
        dismiss()
        CommonUtils.hideSoftKeyboard(mContext)
        val map = HashMap<String, String>()
        map["email"] = email_id
        authVarifyCallback.verifySuccess(map)
    }

    private fun setAttribute() {
        // view is assigned in init before setAttribute runs, so the !! holds in the constructor
        // path.
        setContentView(view!!)
        setCancelable(true)
        val window: Window? = this.window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            window.setWindowAnimations(R.style.animation_slide_from_right)
            // Copies the current window attributes and then overrides only the size: full width,
            // with height wrapping the content.
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(window.attributes)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }
    }

    /**
     * use to start Timer for resend OTP
     */
    @SuppressLint("SetTextI18n")
    private fun setupOTPCode() {
        // The resend link stays hidden while the countdown runs, so a resend cannot be requested
        // before the timer finishes.
        layout_otp_progress.visibility = View.VISIBLE
        text_resend_otp.visibility = View.GONE
        // method call to initialize the values for count down timer
        // call to start count down timer
        startOTPCountDown()
    }

    /**
     * Used to start Timer for resend OTP
     */
    private fun startOTPCountDown() {
        // call to initialize the progress bar values
        setProgressBarTimer()
        // call to start the count down timer
        startCountDownTimer()
    }

    /**
     * Use to Stop the Timer
     */
    private fun stopCountDownTimer() {
        // Does nothing when no timer was created. cancel() on a timer that has already finished
        // has no further effect.
        when {
            countDownTimer != null -> countDownTimer?.cancel()
        }
    }

    /**
     * Use to start the count down timer for resend OTP
     */
    private fun startCountDownTimer() {
        // Ticks every 1000 ms. For example, at 45300 ms left, the bar is set to 45300 / 1000 = 45.
        countDownTimer = object : CountDownTimer(timeCountInMilliSeconds, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                text_progress_value.text = Utils.convertSecond(millisUntilFinished)
                progress_otp_code.progress = (millisUntilFinished / 1000).toInt()
            }

            override fun onFinish() {
                // The final tick may come before zero, so the label is reset to the full duration
                // as the progress layout is hidden.
                text_progress_value.text = Utils.convertSecond(timeCountInMilliSeconds)
                layout_otp_progress.visibility = View.GONE
                text_resend_otp.visibility = View.VISIBLE
                text_resend_otp.isEnabled = true
                timerStatus = TimerStatus.STOPPED
            }
        }
        // Resend is only reachable after onFinish, so the previous timer has already ended before
        // this reference is replaced.
        countDownTimer?.start()
    }

    /**
     * Use to set the values for progress bar and related text
     */
    private fun setProgressBarTimer() {
        // 60000 / 1000 = 60. The bar starts full and each tick lowers it toward 0.
        progress_otp_code.max = timeCountInMilliSeconds.toInt() / 1000
        progress_otp_code.progress = timeCountInMilliSeconds.toInt() / 1000
    }

    // This is a enum class user for identify current state of the dialog
    private enum class STATE {
        EMAIL,
        PHONE
    }

    private fun validateOTP(code: String): Boolean {
        if (code.isEmpty()) {
            Toast.makeText(
                mContext,
                mContext.resources.getString(R.string.enterValidOTP),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        // Empty and short input share one message. Only a four-or-more character input that
        // differs from server_otp_code gets the wrong-code message.
        if (code.length < 4) {
            Toast.makeText(
                mContext,
                mContext.resources.getString(R.string.enterValidOTP),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        // Exact string comparison, so "0123" and "123" differ and leading zeros count.
        if (code != server_otp_code) {
            Toast.makeText(
                mContext,
                mContext.resources.getString(R.string.wrong_otp_message),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        return true
    }

    override fun onSuccess(mAny: Any) {
        when (mAny) {
            is ResendOTPModel -> {
                resendOTPModel = mAny
                // With empty data, the previous expected code stays valid, the server message is
                // shown, and the resend link remains visible for another try.
                if (!resendOTPModel!!.data.isEmpty()) {
                    // Only the first entry's activationCode is used. Earlier codes stop matching
                    // from here on.
                    server_otp_code = resendOTPModel!!.data[0].activationCode
                    Log.e("onResponse", "onSuccess Verficication Code received")
                    setupOTPCode()
                } else Toast.makeText(
                    mContext,
                    resendOTPModel!!.message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // Any failure shows the same generic message. server_otp_code and the visible controls are
    // left unchanged.
    override fun onFailure(mThrowable: Throwable) {
        Toast.makeText(
            mContext,
            mContext.resources.getString(R.string.uploadFailureMessage),
            Toast.LENGTH_SHORT
        ).show()
    }

    // Stops the countdown on cancel paths such as touching outside. Unlike the close icon, it does
    // not notify authVarifyCallback.
    override fun cancel() {
        stopCountDownTimer()
        super.cancel()
    }

    // Back stops the timer, calls destroyListener on apiController and dismisses. Neither cancel()
    // nor the callback is invoked.
    override fun onBackPressed() {
        stopCountDownTimer()
        apiController.destroyListener()
        this.dismiss()
    }

}
