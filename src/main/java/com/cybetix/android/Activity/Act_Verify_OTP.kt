/*
 * Checks a four-digit confirmation code against the code the server sent, then sends the user on
 * to the next screen. Launch data arrives as a "map_data" HashMap, either from the intent extras
 * or from the saved state. initData copies it into the lateinit fields, and the current code is
 * written back into the map on save. Typing the fourth digit or tapping next runs the same check
 * and the same routing, and replies return through onSuccess. A successful activation or token
 * update leads to callGetChatHistoryApi, which records the login and opens MainActivity. A
 * one-minute countdown hides the resend link until it runs out.
 */
package com.cybetix.android.Activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Database.XMPPDatabaseManager
import com.cybetix.android.Interface.OnApiResponseListener
import com.cybetix.android.Model.ChatHistory
import com.cybetix.android.Model.CommonResponse
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiController
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.XMPP.Utils.XMPPRestoreHistoryAsync
import com.cybetix.android.kotlinDataModel.ResendOTPModel
import com.cybetix.android.kotlinDataModel.UpdateAuthToken
import com.cybetix.android.kotlinUtils.Utils
import com.google.firebase.iid.FirebaseInstanceId
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

@Suppress("DEPRECATION", "SpellCheckingInspection")
class Act_Verify_OTP : ParentAppCompatActivity(), View.OnClickListener, OnApiResponseListener {

    lateinit var apiController: ApiController
    lateinit var mobile_number: String
    lateinit var country_code: String
    lateinit var country_image: String
    lateinit var login_type: String
    /**
     * Expected code checked in validateOTP; it starts as the map's "otp_code" and is replaced by
     * the first activation code of a non-empty resend reply.
     */
    lateinit var server_otp_code: String
    private var timerStatus = TimerStatus.STOPPED
    lateinit var active_type: String

    var countDownTimer: CountDownTimer? = null

    /**
     * 60000 ms, one minute, so the progress bar counts down from a maximum of 60.
     */
    private var timeCountInMilliSeconds: Long = (1000 * 60).toLong()

    private enum class TimerStatus {
        STARTED,
        STOPPED
    }

    /**
     * Launch data read by initData; onSaveInstanceState also uses it to carry the current code
     * across recreation.
     */
    var map: HashMap<String, String> = HashMap()
    lateinit var user_type: String
    private var updateAuthToken: UpdateAuthToken? = null
    /**
     * Assigned only when user_type is "existing".
     */
    lateinit var user_id: String

    private var commonResponse: CommonResponse? = null
    val TAG = "Act_Verify_OTP"
    private var mChatHistory: ChatHistory? = null
    /**
     * Collects every ChatHistory reply; it is never cleared, so a second reply appends to the
     * first.
     */
    private var arrayGroupChatData: ArrayList<ChatHistory.DataBean> = ArrayList()
    lateinit var strFromUser: String
    lateinit var mXmppDatabaseManager: XMPPDatabaseManager
    private var resendOTPModel: ResendOTPModel? = null

    /**
     * initComponants must run before initData, because initData reads the map that initComponants
     * fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_verify_otp)
        initComponants(savedInstanceState)
        initListeners()
        initData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current code, not the launch one, so a code received through resend is still
        // expected after the activity is recreated.
        map["otp_code"] = server_otp_code
        outState.putSerializable("map_data", map)
    }

    /**
     * Reads the map from the extras on a fresh start and from the saved bundle on a restore. If
     * the cast throws TypeCastException, only a log entry is written and the map stays empty.
     */
    private fun initComponants(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            val extras = intent.extras
            if (extras != null) {
                try {
                    map = extras.getSerializable("map_data") as HashMap<String, String>
                } catch (e: TypeCastException) {
                    Log.e(TAG, "TypeCastException " + e.message)
                }
            }
        } else {
            try {
                // Restores only when the key is present and holds a value; otherwise the map keeps
                // its initial empty state.
                if (savedInstanceState.containsKey("map_data") && savedInstanceState.getSerializable("map_data") != null) {
                    map = savedInstanceState.getSerializable("map_data") as HashMap<String, String>
                }
            } catch (e: TypeCastException) {
                Log.e(TAG, "TypeCastException " + e.message)
            }

        }

        // onResume runs after onCreate and replaces this controller, so this instance is in use
        // only until the first resume.
        apiController = ApiController(mContext, mActivity, true)
        mXmppDatabaseManager = MyApplication.getWritableDatabase()
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        // A missing key gives a null lookup, which toString turns into the text "null", so each
        // lateinit field here is always assigned.
        server_otp_code = map["otp_code"].toString()
        mobile_number = map["mobile_number"].toString()
        country_code = map["country_code"].toString()
        country_image = map["country_image"].toString()
        user_type = map["user_type"].toString()
        login_type = map["login_type"].toString()
        active_type = map["user_active"].toString()
        if (map["user_type"].toString() == "existing") {
            user_id = map["user_id"].toString()
        }
        // Phone logins show the country code in brackets before the number, as "(CC) N". Other
        // login types show mobile_number alone, because it then holds the email address.
        if (login_type == "phone") {
            val text_change_mobile_number = findViewById(R.id.text_change_mobile_number) as TextView
            text_change_mobile_number.text = resources.getText(R.string.change_mobile_number)
            val text_mobile_message = findViewById(R.id.text_mobile_message) as TextView?
            if (text_mobile_message != null)
                text_mobile_message.text =
                    "Please enter the confirmation code sent " + "to\n(" + country_code + ") " + mobile_number
        } else {
            val text_change_mobile_number = findViewById(R.id.text_change_mobile_number) as TextView
            text_change_mobile_number.text = resources.getText(R.string.change_email)
            val text_mobile_message = findViewById(R.id.text_mobile_message) as TextView?
            if (text_mobile_message != null)
                text_mobile_message.text =
                    "Please enter the confirmation code sent " + "to\n" + mobile_number
        }

        requestFocus(findViewById(R.id.edit_otp_code) as EditText)
    }

    private fun initListeners() {
        val text_change_mobile_number = findViewById(R.id.text_change_mobile_number) as TextView?
        text_change_mobile_number!!.setOnClickListener(this)
        val text_resend_code = findViewById(R.id.text_resend_code) as TextView
        text_resend_code.setOnClickListener(this)

        val text_next = findViewById(R.id.text_next) as TextView
        text_next.setOnClickListener(this)

        (findViewById(R.id.edit_otp_code) as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {

                // afterTextChanged fires on every edit, but the check runs only at exactly four
                // characters, so adding or deleting past four does not recheck.
                if (s.length == 4) {
                    if (validateOTP((findViewById(R.id.edit_otp_code) as EditText).text.toString())) {
                        // The same order as the next button: a deactivated account gets the
                        // activation dialog whatever its user_type. Only active accounts are split
                        // into new and existing.
                        if (active_type == "deactive") {
                            openDialogForActivateAccount(
                                resources.getString(R.string.app_name),
                                resources.getString(R.string.active_user_content),
                                resources.getString(R.string.proceed), resources.getString(R.string.cancel)
                            )
                        } else {
                            if (user_type == "new") {
                                startUserDetailActivity()
                            } else {
                                callUpdateAuthToken()
                            }
                        }
                    }
                }
            }
        })
    }

    private fun callUpdateAuthToken() {
        val mData = MyApplication.getAppPref().userID
        // orEmpty sends an empty string when Firebase has no token yet; the reply comes back to
        // onSuccess as UpdateAuthToken.
        val mDeviceToken = FirebaseInstanceId.getInstance().token.orEmpty()
        apiController.callUpdateAuthToken(mData.toString(), mDeviceToken)
    }

    /**
     * The positive button calls the activation API only when the network is available, and it
     * dismisses the dialog in both cases. The negative button abandons verification and returns to
     * login.
     */
    private fun openDialogForActivateAccount(
        title: String,
        message: String,
        btnPositiveContent: String,
        btnNegativeContent: String
    ) {
        val mDialogAuthVerify: Dialog = CommonUtils.getCustomDialogWithTwoAction(
            title,
            message,
            btnPositiveContent,
            btnNegativeContent,
            true,
            true,
            mActivity
        )
        val btnCustomPopupPositive = mDialogAuthVerify.findViewById(R.id.btnCustomPopupPositive) as Button
        btnCustomPopupPositive.setOnClickListener {
            if (CommonUtils.isNetworkAvailable(mActivity)) {
                callActivateUserApi()
            } else {
                Toast.makeText(
                    mActivity, resources.getString(R.string.internetNotAvailable), Toast.LENGTH_SHORT
                ).show()
            }
            mDialogAuthVerify.dismiss()
        }
        val btnCustomPopupNegative = mDialogAuthVerify.findViewById(R.id.btnCustomPopupNegative) as Button
        btnCustomPopupNegative.setOnClickListener {
            mDialogAuthVerify.dismiss()
            val intent = Intent(mActivity, Act_Login::class.java)
            // Clearing the task leaves Act_Login as the only screen, so back cannot return here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            mActivity.finish()
        }

    }

    private fun callActivateUserApi() {
        apiController.callActiveUser(MyApplication.getAppPref().userID.toString())
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.text_change_mobile_number -> {
                CommonUtils.hideSoftKeyboard(mActivity)
                val mapData = HashMap<String, String>()
                mapData["mobile_number"] = mobile_number
                mapData["country_code"] = country_code
                mapData["country_image"] = country_image
                // The CHANGE_NUMBER status goes back to Act_Login along with the current number,
                // country and login type.
                mapData["status"] = "CHANGE_NUMBER"
                mapData["login_type"] = login_type
                val intent = Intent(mActivity, Act_Login::class.java)
                intent.putExtra("map_data", mapData)
                // REORDER_TO_FRONT brings an Act_Login already in the task forward instead of
                // stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                startActivity(intent)

                finish()
            }
            R.id.text_resend_code -> {
                (findViewById(R.id.edit_otp_code) as EditText).setText("")
                CommonUtils.hideSoftKeyboard(mActivity)
                callResendOTPApi()

            }
            R.id.text_next -> {
                CommonUtils.hideSoftKeyboard(mActivity)
                // Unlike the text watcher, this checks input of any length, so a short entry shows
                // the enterValidOTP dialog.
                if (validateOTP((findViewById(R.id.edit_otp_code) as EditText).text.toString())) {
                    if (active_type == "deactive") {
                        val message = resources.getString(R.string.active_user_content)
                        val btnPositiveContent = resources.getString(R.string.proceed)
                        val btnNegativeContent = resources.getString(R.string.cancel)
                        openDialogForActivateAccount(
                            resources.getString(R.string.app_name), message, btnPositiveContent, btnNegativeContent
                        )
                    } else {
                        if (user_type == "new") {
                            startUserDetailActivity()
                        } else {
                            callUpdateAuthToken()
                        }
                    }
                }

            }
        }
    }

    private fun startUserDetailActivity() {
        val mapData = HashMap<String, String>()
        // For an email login, mobile_number carries the address and the country fields are sent
        // empty.
        if (login_type == "phone") {
            mapData["mobile_number"] = mobile_number
            mapData["country_code"] = country_code
            mapData["country_image"] = country_image
            mapData["login_type"] = "phone"
        } else {
            mapData["mobile_number"] = mobile_number
            mapData["country_code"] = ""
            mapData["country_image"] = ""
            mapData["login_type"] = "email"
        }
        val intent = Intent(mActivity, Act_User_Name_Data::class.java)
        intent.putExtra("map_data", mapData)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Dispatches on the reply type: a resend reply restarts the timer, a chat history reply is
     * restored, and the other two continue the login.
     */
    override fun onSuccess(mAny: Any) {
        if (mAny is ResendOTPModel) {
            resendOTPModel = mAny
            // An empty data list keeps both the old code and the running timer.
            if (mAny.data.isNotEmpty()) {
                server_otp_code = mAny.data[0].activationCode
                // The new countdown starts from the full minute.
                startOTPCountDown()
            }
        } else {
            if (mAny is ChatHistory) {
                mChatHistory = mAny
                // The chat address is the XMPP user name joined to the chat domain with '@'.
                strFromUser = MyApplication.getAppPref().xmppLoginUserName + "@${MyApplication.CHAT_DOMAIN}"
                if (mAny.data.size > 0) {
                    arrayGroupChatData.addAll(mAny.data)
                }
                // The accumulated list is written into the local XMPP database off the main thread
                // by this task.
                XMPPRestoreHistoryAsync(
                    mContext, arrayGroupChatData, mXmppDatabaseManager, strFromUser
                ).execute()
            } else {
                if (mAny is CommonResponse) {
                    commonResponse = mAny
                    // Only success 1 continues; any other value does nothing here and shows no
                    // message.
                    if (mAny.success == 1) {
                        Toast.makeText(mContext, mAny.message, Toast.LENGTH_SHORT).show()
                        callGetChatHistoryApi()
                    }
                } else if (mAny is UpdateAuthToken) {
                    updateAuthToken = mAny
                    if (mAny.success == 1) {
                        // The new auth token is saved before chat history is requested, so that
                        // request can use it.
                        MyApplication.getAppPref().setAuthToken(mAny.data[0].auth_token)
                        callGetChatHistoryApi()
                    }

                }
            }
        }
    }


    override fun onFailure(mThrowable: Throwable) {
        // Every failure shows the same generic message, whatever request failed.
        Toast.makeText(mContext, mActivity.resources.getString(R.string.somthingWrong), Toast.LENGTH_SHORT).show()
    }


    @SuppressLint("SimpleDateFormat")
    private fun callGetChatHistoryApi() {
        // A controller of its own, whose listener onPause does not drop, so the history reply is
        // still restored after this screen has gone on to MainActivity.
        ApiController(mContext, mActivity, false).callAllChatHistory(MyApplication.getAppPref().userID.toString())

        val date = Date()
        // The format gives a two-digit day, a two-digit month and a four-digit year separated by
        // slashes.
        val mLoginDateFormat = SimpleDateFormat("dd/MM/yyyy")

        val curDate = mLoginDateFormat.format(date)
        MyApplication.getAppPref().appLoginTime = curDate
        // Marks the user as logged in and chat as not yet loaded before MainActivity opens.
        MyApplication.getAppPref().setLoggedInFlag(true)
        MyApplication.getAppPref().isChatLoaded = false

        val intent = Intent(mActivity, MainActivity::class.java)
        // NEW_TASK with CLEAR_TASK removes every screen in the task, so MainActivity becomes the
        // new root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        mActivity.startActivity(intent)
        mActivity.finish()

    }

    // call this API when user click on resend OTP text
    private fun callResendOTPApi() {
        // Phone logins resend by number and country code; other logins resend to the address held
        // in mobile_number.
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            if (login_type == "phone") {
                apiController.callResendOTPWithPhone(mobile_number, country_code)
            } else {
                apiController.callResendOTPWithEmail(mobile_number)
            }
        } else {
            CommonUtils.getMessageDialog(getString(R.string.internetNotAvailable), mActivity)
        }
    }

    override fun onPause() {
        super.onPause()
        // The timer is cancelled so its ticks stop updating views while the screen is paused.
        stopCountDownTimer()
        // Detaches this screen's listener from the controller, so replies arriving while paused
        // are not handled here.
        apiController.destroyListener()
    }

    override fun onResume() {
        super.onResume()
        // A fresh controller replaces the one whose listener onPause dropped. The countdown
        // restarts from a full minute, so returning from the background resets it.
        apiController = ApiController(mContext, mActivity, true)
        startOTPCountDown()
    }

    override fun onDestroy() {
        super.onDestroy()
        apiController.destroyListener()
    }

    /**
     * Empty and short input get the same dialog. Anything else must equal the expected code
     * exactly, so a five-digit entry also gets the wrong-code dialog.
     */
    private fun validateOTP(otp: String): Boolean {
        if (otp.isEmpty()) {
            CommonUtils.getMessageDialog(getString(R.string.enterValidOTP), mActivity)
            return false
        } else if (otp.length < 4) {
            CommonUtils.getMessageDialog(getString(R.string.enterValidOTP), mActivity)
            return false
        } else if (otp != server_otp_code) {
            CommonUtils.getMessageDialog(getString(R.string.wrong_otp_message), mActivity)
            return false
        }
        return true
    }


    /**
     * Hides the resend link and shows the timer. The bar is refilled before the countdown starts,
     * so it never shows a stale value.
     */
    private fun startOTPCountDown() {
        (findViewById(R.id.text_resend_code) as TextView).visibility = View.GONE
        (findViewById(R.id.layout_otp_timer) as LinearLayout).visibility = View.VISIBLE
        setProgressBarTimer()
        startCountDownTimer()
    }

    private fun startCountDownTimer() {

        // Ticks once a second. Each tick shows the remaining time and sets the bar to whole
        // seconds left, for example 42500 ms gives 42.
        countDownTimer = object : CountDownTimer(timeCountInMilliSeconds, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                (findViewById(R.id.text_progress_count) as TextView).text = Utils.convertSecond(millisUntilFinished)
                (findViewById(R.id.progress_otp) as ProgressBar).progress = (millisUntilFinished / 1000).toInt()
            }

            // On expiry the label is reset to the full time and the timer hidden. The resend link
            // is shown and enabled again.
            override fun onFinish() {
                (findViewById(R.id.text_progress_count) as TextView).text = Utils.convertSecond(timeCountInMilliSeconds)
                (findViewById(R.id.layout_otp_timer) as LinearLayout).visibility = View.GONE
                (findViewById(R.id.text_resend_code) as TextView).visibility = View.VISIBLE
                (findViewById(R.id.text_resend_code) as TextView).isEnabled = true
                timerStatus = TimerStatus.STOPPED
            }

        }
        countDownTimer?.start()
    }

    private fun stopCountDownTimer() {
        countDownTimer?.cancel()
    }

    private fun setProgressBarTimer() {
        (findViewById(R.id.progress_otp) as ProgressBar).max = timeCountInMilliSeconds.toInt() / 1000
        (findViewById(R.id.progress_otp) as ProgressBar).progress = timeCountInMilliSeconds.toInt() / 1000
    }


}
