/*
 * Gives screens one object for their server calls and a shared way to report results. The
 * constructor takes a context, an object that must implement OnApiResponseListener, and a flag for
 * a blocking progress dialog. Each call method first checks connectivity. Most then show the
 * dialog and either start a new thread running a runnable that holds this, or enqueue a Retrofit
 * call whose callback checks the decoded body. Results meet in onSuccess and onFail, which hide
 * the dialog and pass the model or error to the listener until destroyListener clears it.
 * writeResponseBodyToDisk and shareExportFile are internal helpers that save a downloaded body to
 * a file and offer it through a send intent.
 */
package com.cybetix.android.Retrofit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast

import androidx.core.content.FileProvider

import com.cybetix.android.ActivityDialog.BubbleProgressDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Interface.OnApiResponseListener
import com.cybetix.android.Model.CommonModel
import com.cybetix.android.Model.EventMessageLoadHistory
import com.cybetix.android.Model.GroupMessageLoadHistory
import com.cybetix.android.Model.P2PMessageLoadHistory
import com.cybetix.android.Model.ticketscan.TicketMemberResponse
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.kotlinDataModel.CountryDataFromIPModel
import com.cybetix.android.kotlinDataModel.MemberAttendingUser
import com.cybetix.android.kotlinDataModel.NearByLocation
import com.cybetix.android.kotlinDataModel.TicketScanResponse
import com.google.gson.GsonBuilder

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONArray

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each instance serves one screen. context builds the progress dialog, shows toasts and supplies
 * the header-bearing API interface. On a forced logout in the chat history calls it is also cast
 * to Activity. isShowDialog gates both showing and hiding, so with false the dialog object exists
 * but never appears.
 */
class ApiController(val context: Context, mAny: Any, val isShowDialog: Boolean) {

    /**
     * The constructor casts mAny with as, so an object that does not implement
     * OnApiResponseListener throws ClassCastException at construction, not at the first response.
     * The field is nullable so destroyListener can clear it, and onSuccess and onFail check it
     * before each use.
     */
    private var mOnApiResponseListener: OnApiResponseListener? = mAny as OnApiResponseListener
    /**
     * Created once and reused by every request on this instance. If two requests overlap, they
     * share this one dialog, and the first result to arrive dismisses it even while the other
     * request is still running.
     */
    private var progressDialog: BubbleProgressDialog? = null

    init {
        // Built from context at once, so the dialog is non-null for the instance's whole life,
        // even when isShowDialog is false.
        progressDialog = BubbleProgressDialog(context)
    }

    /**
     * Builds a fresh client each time it runs. Lenient Gson tolerates slightly malformed JSON. The
     * BODY-level logging interceptor writes full request and response bodies to the log. The base
     * address is read from MyApplication.BASE_URL at the moment of the call.
     */
    private fun initializeApi(): ApiInterface {
        val gson = GsonBuilder().setLenient().create()

        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY

        val httpClient = OkHttpClient().newBuilder()
                .addInterceptor(logging)
                .build()

        return Retrofit.Builder()
                .baseUrl(MyApplication.BASE_URL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ApiInterface::class.java)
    }

    /**
     * After this, results still hide the dialog and onFail still shows its toast, but nothing
     * reaches the listener. A screen that is going away can call it so late responses no longer
     * reach that screen.
     */
    fun destroyListener() {
        mOnApiResponseListener = null
    }

    /**
     * Shared success path. It hides the dialog first, then hands the decoded model to the listener
     * typed as Any, so the listener must check the model's type to tell which call finished. It is
     * internal, so objects in the module that are handed this can report through it.
     */
    internal fun onSuccess(mAny: Any) {
        hideDialog()
        if (mOnApiResponseListener != null)
            mOnApiResponseListener!!.onSuccess(mAny)
    }

    /**
     * Shared failure path. The toast is shown whether or not a listener is attached, so a screen
     * that called destroyListener still sees it. Paths with no real error pass a bare Throwable()
     * with no message.
     */
    internal fun onFail(t: Throwable) {
        hideDialog()
        if (mOnApiResponseListener != null)
            mOnApiResponseListener!!.onFailure(t)

        // Toast needs a thread with a Looper, so onFail has to run on the main thread or on a
        // thread prepared with a Looper.
        Toast.makeText(context, "Something went wrong! Please try again.", Toast.LENGTH_LONG).show()
    }

    /**
     * Dismisses only when isShowDialog is true and the dialog is showing, so repeated calls are
     * harmless. For example, the country lookup callback calls this and then onSuccess calls it
     * again; the second call finds isShowing false and does nothing.
     */
    internal fun hideDialog() {
        try {
            val pd = progressDialog
            if (isShowDialog && pd != null && pd.isShowing) {
                pd.dismiss()
            }
        } catch (iae: IllegalArgumentException) {
            iae.printStackTrace()
        }

    }

    /**
     * The dialog is made non-cancelable, so back or an outside tap cannot close it while the
     * request runs; only hideDialog does. Any exception from show is logged and the request still
     * goes ahead. One example is a window-token error when the activity is finishing.
     */
    private fun showDialog() {
        try {
            val pd = progressDialog
            if (isShowDialog && pd != null) {
                pd.setCancelable(false)
                pd.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Wraps CommonUtils.isNetworkAvailable and hides the dialog when offline. For most callers a
     * false result is silent: they skip the request and the listener hears nothing. Only
     * callGroupListOptimized turns it into onFail.
     */
    private fun isNetworkAvailable(): Boolean {
        if (!CommonUtils.isNetworkAvailable(context)) {
            hideDialog()
            return false
        }
        return true
    }

    fun callGroupList() {
        if (isNetworkAvailable()) {
            // The dialog is shown on the calling thread before the worker starts, so these
            // thread-based methods are meant to be called from the main thread. Each call starts a
            // new, unpooled thread whose runnable holds this.
            showDialog()

            //  START A NEW THREAD

            val thread = Thread(GroupListRunnable(this))

            thread.start()
        }
    }

    fun callGroupListOptimized() {
        if (isNetworkAvailable()) {
            showDialog()

            //  START A NEW THREAD

            val thread = Thread(GroupListOptimizedRunnable(this))

            thread.start()
        } else {
            // Offline is reported here through onFail with a bare Throwable, which also shows the
            // generic toast.
            onFail(Throwable())
        }
    }

    /**
     * Same pattern as callGroupList, with groupId handed to the runnable unchanged. When offline
     * it returns without telling the listener.
     */
    fun callGroupDetailsOptimized(groupId: String) {
        if (isNetworkAvailable()) {
            showDialog()
            //  START A NEW THREAD
            val thread = Thread(GroupDetailsOptimizedRunnable(this, groupId))
            thread.start()
        }
    }

    /**
     * Same thread pattern, with groupId passed to GroupSecurityPermissionRunnable unchanged.
     */
    fun callGroupSecurityPermission(groupId: String) {
        if (isNetworkAvailable()) {
            showDialog()
            //  START A NEW THREAD
            val thread = Thread(GroupSecurityPermissionRunnable(this, groupId))

            thread.start()
        }
    }

    /**
     * Same thread pattern, with groupId passed to CallPollListThread.
     */
    fun callPollList(groupId: String) {
        if (isNetworkAvailable()) {
            showDialog()

            //  START A NEW THREAD

            val thread = Thread(CallPollListThread(this, groupId))

            thread.start()
        }
    }

    /**
     * The three ids go to the runnable in the order received: groupId, pollId, then pollOptionID.
     */
    fun callPollVoting(groupId: String, pollId: String, pollOptionID: String) {
        if (isNetworkAvailable()) {
            showDialog()

            //  START A NEW THREAD

            val thread = Thread(CallPollVotingThread(this, groupId, pollId, pollOptionID))

            thread.start()
        }
    }

    /**
     * Only the poll id is needed here; it goes to CallEndPollVotingThread unchanged.
     */
    fun callEndPollVoting(pollId: String) {
        if (isNetworkAvailable()) {
            showDialog()

            //  START A NEW THREAD

            val thread = Thread(CallEndPollVotingThread(this, pollId))

            thread.start()
        }
    }

    /**
     * chatMessageId, chat_id and opponent_user_id are handed on in the same order to the runnable.
     */
    fun callDestroyP2PChatMessage(chatMessageId: String, chat_id: String, opponent_user_id: String) {
        if (isNetworkAvailable()) {
            showDialog()

            //  START A NEW THREAD

            val thread = Thread(CallDestroyP2PChatMessageThread(this, chatMessageId, chat_id, opponent_user_id))

            thread.start()
        }
    }

    /**
     * The message id, group id and event id go to the runnable in the order received.
     */
    fun callDestroyGroupEventChatMessage(chatMessageId: String, groupId: String, eventId: String) {
        if (isNetworkAvailable()) {
            showDialog()

            //  START A NEW THREAD

            val thread = Thread(CallDestroyGroupEventChatMessageRunnable(this, chatMessageId, groupId, eventId))

            thread.start()
        }
    }

    /**
     * groupId and type are passed through unchanged, with no check of type here.
     */
    fun callChatHistoryAcknowledge(groupId: String, type: String) {
        if (isNetworkAvailable()) {
            showDialog()

            //  START A NEW THREAD

            val thread = Thread(CallChatHistoryAcknowledgeRunnable(this, groupId, type))

            thread.start()
        }
    }

    /**
     * Picks the endpoint and response model by an exact, case-sensitive match on type: "group",
     * "event" or "p2p". Each branch sends the same four text parts: the stored user id, groupId,
     * type and timestamp. The work runs through Retrofit enqueue, not a thread started here.
     */
    fun callLoadChatHistoryWithPagination(groupId: String?, type: String?, timestamp: String?) {
        if (isNetworkAvailable()) {
            showDialog()
            try {
                // String?.equals returns false for a null receiver, so a null type falls past
                // every branch without throwing, and nothing is enqueued.
                if (type.equals("group", ignoreCase = false)) {
                    // The header-bearing interface is built from context on every call, not
                    // cached.
                    val apiInterface = ApiClient.getApiInterfaceWithHeader(context)
                    apiInterface.loadChatHistoryWithPaginationGROUP(
                            ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()),
                            ApiClient.toRequestBody(groupId),
                            ApiClient.toRequestBody(type),
                            ApiClient.toRequestBody(timestamp)
                    ).enqueue(object : Callback<GroupMessageLoadHistory> {
                        override fun onResponse(call: Call<GroupMessageLoadHistory>, response: Response<GroupMessageLoadHistory>) {
                            val model = response.body()
                            if (model != null) {
                                // 1 means success. -1 and -2 both force a logout, which needs
                                // context to be an Activity, or the cast throws inside this
                                // callback. Any other code, or a null body, goes to
                                // onFail.
                                if (model.success == 1) {
                                    // response.body() returns the same parsed object already held
                                    // in model.
                                    onSuccess(response.body()!!)
                                } else if (model.success == -1) {
                                    CommonUtils.forceLogout(context as Activity)
                                } else if (model.success == -2) {
                                    CommonUtils.forceLogout(context as Activity)
                                } else {
                                    onFail(Throwable())
                                }
                            } else {
                                onFail(Throwable())
                            }
                        }

                        // Network errors and body conversion failures arrive here and go through
                        // onFail, which hides the dialog and shows the toast.
                        override fun onFailure(call: Call<GroupMessageLoadHistory>, t: Throwable) {
                            onFail(t)
                        }
                    })
                } else if (type.equals("event", ignoreCase = false)) {
                    val apiInterface = ApiClient.getApiInterfaceWithHeader(context)
                    apiInterface.loadChatHistoryWithPaginationEVENT(
                            ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()),
                            ApiClient.toRequestBody(groupId),
                            ApiClient.toRequestBody(type),
                            ApiClient.toRequestBody(timestamp)
                    ).enqueue(object : Callback<EventMessageLoadHistory> {
                        override fun onResponse(call: Call<EventMessageLoadHistory>, response: Response<EventMessageLoadHistory>) {
                            val model = response.body()
                            // Unlike the group branch, only codes 1, -1 and -2 are acted on here.
                            // Any other code, or a null body, returns without calling onSuccess,
                            // onFail or hideDialog.
                            if (model != null) {
                                if (model.success == 1) {
                                    onSuccess(response.body()!!)
                                } else if (model.success == -1) {
                                    CommonUtils.forceLogout(context as Activity)
                                } else if (model.success == -2) {
                                    CommonUtils.forceLogout(context as Activity)
                                }
                            }
                        }

                        override fun onFailure(call: Call<EventMessageLoadHistory>, t: Throwable) {
                            onFail(t)
                        }
                    })
                } else if (type.equals("p2p", ignoreCase = false)) {
                    val apiInterface = ApiClient.getApiInterfaceWithHeader(context)
                    apiInterface.loadChatHistoryWithPaginationP2P(
                            ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()),
                            ApiClient.toRequestBody(groupId),
                            ApiClient.toRequestBody(type),
                            ApiClient.toRequestBody(timestamp)
                    ).enqueue(object : Callback<P2PMessageLoadHistory> {
                        override fun onResponse(call: Call<P2PMessageLoadHistory>, response: Response<P2PMessageLoadHistory>) {
                            val model = response.body()
                            // Same code handling as the event branch, decoded into the P2P model.
                            if (model != null) {
                                if (model.success == 1) {
                                    onSuccess(response.body()!!)
                                } else if (model.success == -1) {
                                    CommonUtils.forceLogout(context as Activity)
                                } else if (model.success == -2) {
                                    CommonUtils.forceLogout(context as Activity)
                                }
                            }
                        }

                        override fun onFailure(call: Call<P2PMessageLoadHistory>, t: Throwable) {
                            onFail(t)
                        }
                    })
                }
            } catch (e: Exception) {
                // Catches only errors thrown while building the request, before enqueue; failures
                // after that arrive in the callbacks.
                e.printStackTrace()
            }
        }
    }

    /**
     * The five paths go to MediaUploadRunnable in the order received.
     */
    fun callMediaUpload(ORIGINAL_IMAGE_PATH: String, EDITED_IMAGE_PATH: String, THUMB_IMAGE_PATH: String, ORIGINAL_VIDEO_PATH: String, THUMB_VIDEO_PATH: String) {
        if (isNetworkAvailable()) {
            showDialog()

            //  START A NEW THREAD

            val thread = Thread(MediaUploadRunnable(this, ORIGINAL_IMAGE_PATH, EDITED_IMAGE_PATH, THUMB_IMAGE_PATH, ORIGINAL_VIDEO_PATH, THUMB_VIDEO_PATH))

            thread.start()
        }
    }

    /**
     * The runnable takes groupId, assignUserId, roleId, roleName, which is not this method's own
     * parameter order. Keep the two orders in step when changing either.
     */
    fun callAssignRoleForGroup(roleId: String, groupId: String, assignUserId: String, roleName: String) {
        if (isNetworkAvailable()) {
            showDialog()

            //  START A NEW THREAD

            val thread = Thread(CallAssignRoleForGroupRunnable(this, groupId, assignUserId, roleId, roleName))

            thread.start()
        }
    }

    /**
     * As with the group variant, the runnable gets eventId, assignUserId, roleId, roleName,
     * reordered from this method's parameters.
     */
    fun callAssignRoleForEvent(roleId: String, eventId: String, assignUserId: String, roleName: String) {
        if (isNetworkAvailable()) {
            showDialog()

            //  START A NEW THREAD

            val thread = Thread(CallAssignRoleForEventRunnable(this, eventId, assignUserId, roleId, roleName))

            thread.start()
        }
    }

    /**
     * Takes no arguments; the runnable only receives this.
     */
    fun callCountrycode() {
        if (isNetworkAvailable()) {
            showDialog()

            //  START A NEW THREAD

            val thread = Thread(CallCountrycodeRunnable(this))

            thread.start()
        }
    }

    /**
     * The five values go to the runnable as given; nothing beyond connectivity is checked here.
     */
    fun callLoginWithPhone(mobile_number: String, country_code: String, device_type: String, otp_type: String, user_id: String) {
        if (isNetworkAvailable()) {
            showDialog()

            //  START A NEW THREAD

            val thread = Thread(LoginWithPhoneRunnable(this, mobile_number, country_code, device_type, otp_type, user_id))

            thread.start()
        }
    }

    fun callLoginWithEmail(email: String, device_type: String, otp_type: String, user_id: String) {
        if (isNetworkAvailable()) {
            showDialog()
            // Logs the post parameters at error level under the tag login before the worker
            // starts.
            Log.e("login", "POST PARAM = callLoginWithEmail$email \n $device_type \n  \n  $otp_type \n $user_id")

            //  START A NEW THREAD

            val thread = Thread(LoginWithEmailRunnable(this, email, device_type, otp_type, user_id))

            thread.start()
        }
    }

    /**
     * mobile_number and country_code go to CallResendOTPWithPhoneThread unchanged.
     */
    fun callResendOTPWithPhone(mobile_number: String, country_code: String) {
        if (isNetworkAvailable()) {
            showDialog()

            //  START A NEW THREAD

            val thread = Thread(CallResendOTPWithPhoneThread(this, mobile_number, country_code))

            thread.start()
        }
    }

    /**
     * The email alone is handed to CallResendOTPWithEmailThread.
     */
    fun callResendOTPWithEmail(email: String) {
        if (isNetworkAvailable()) {
            showDialog()

            //  START A NEW THREAD

            val thread = Thread(CallResendOTPWithEmailThread(this, email))

            thread.start()
        }
    }

    /**
     * user_image may be null. The runnable receives email and timezone before user_image, which
     * differs from this method's parameter order.
     */
    fun callRegisterUser(
            first_name: String,
            last_name: String,
            mobile_number: String,
            country_code: String,
            country_image: String,
            device_type: String,
            device_token: String,
            user_image: MultipartBody.Part?,
            email: String,
            timezone: String) {
        if (isNetworkAvailable()) {
            showDialog()

            //  START A NEW THREAD

            val thread = Thread(CallRegisterUserThread(this, first_name, last_name, mobile_number, country_code, country_image, device_type, device_token, email, timezone, user_image))

            thread.start()
        }
    }

    /**
     * user_id is passed through to CallAllChatHistoryRunnable unchanged.
     */
    fun callAllChatHistory(user_id: String) {
        if (isNetworkAvailable()) {
            showDialog()

            //  START A NEW THREAD

            val thread = Thread(CallAllChatHistoryRunnable(this, user_id))

            thread.start()
        }
    }

    /**
     * The verification flags arrive as strings and go to the runnable in the same order as the
     * parameters.
     */
    fun callVerifyEmailAndPhone(user_id: String, activation_code: String, is_email_verified: String, is_mobile_verified: String, email: String, mobile_number: String, country_code: String, county_flag_url: String) {
        if (isNetworkAvailable()) {
            showDialog()

            //  START A NEW THREAD

            val thread = Thread(CallVerifyEmailAndPhoneThread(this, user_id, activation_code, is_email_verified, is_mobile_verified, email, mobile_number, country_code, county_flag_url))

            thread.start()
        }
    }

    fun callActiveUser(user_id: String) {
        if (isNetworkAvailable()) {
            // Unlike the other thread-based calls, this one builds its part map on the calling
            // thread: a single entry keyed active_user_id holding user_id as a request body. The
            // map then goes to the runnable.
            val requestBody = HashMap<String, RequestBody>()
            val activeUserId = ApiClient.toRequestBody(user_id)
            requestBody["active_user_id"] = activeUserId
            showDialog()

            //  START A NEW THREAD
            val thread = Thread(CallActiveUserRunnable(this, requestBody))

            thread.start()
        }
    }

    /**
     * user_id and device_token are passed to CallUpdateAuthTokenThread unchanged.
     */
    fun callUpdateAuthToken(user_id: String, device_token: String) {
        if (isNetworkAvailable()) {
            showDialog()

            //  START A NEW THREAD

            val thread = Thread(CallUpdateAuthTokenThread(this, user_id, device_token))

            thread.start()
        }
    }

    /**
     * Uses ApiClient.getApiInterface() without context; it is the only enqueued call here not
     * built with getApiInterfaceWithHeader. Any non-null body counts as success, with no success
     * code check. A null body only hides the dialog, so the listener hears nothing.
     */
    fun callGetCountryDataFromIp() {
        if (isNetworkAvailable()) {
            showDialog()
            try {
                val iChatAPI = ApiClient.getApiInterface()
                iChatAPI.getCountryDataFromIp()
                        .enqueue(object : Callback<CountryDataFromIPModel> {
                            override fun onResponse(call: Call<CountryDataFromIPModel>, response: Response<CountryDataFromIPModel>) {
                                val model = response.body()
                                Log.e("CountryDataFromIPModel", "onResponse CountryDataFromIPModel  ${response.body()}")
                                if (model != null) {
                                    // hideDialog here and again inside onSuccess is harmless,
                                    // because the second call finds the dialog no longer showing.
                                    hideDialog()
                                    onSuccess(response.body()!!)
                                } else hideDialog()
                            }

                            override fun onFailure(call: Call<CountryDataFromIPModel>, t: Throwable) {
                                onFail(t)
                                // onFail has already shown its generic toast, so a failure here
                                // shows that toast and then this string-resource one.
                                Toast.makeText(context, context.resources.getString(R.string.somthingWrong), Toast.LENGTH_LONG).show()
                                Log.e("CountryDataFromIPModel", "onFailure callLogin -2 auth token message ${t.message}")
                            }
                        })
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("CountryDataFromIPModel", " Exception ${e.message}")
            }

        }
    }

    /**
     * Sends the user, event and event-user ids as three text parts. Results are handled like
     * callGetCountryDataFromIp: any non-null body is success, and a null body only hides the
     * dialog.
     */
    fun callScanEventTicket(userId: String, eventId: String, eventUserId: String) {
        if (isNetworkAvailable()) {
            showDialog()
            try {
                val mUserId = ApiClient.toRequestBody(userId)
                val mEventId = ApiClient.toRequestBody(eventId)
                val mEventUserId = ApiClient.toRequestBody(eventUserId)
                val iChatAPI = ApiClient.getApiInterfaceWithHeader(context)
                iChatAPI.callScanEventTicket(mUserId, mEventId, mEventUserId)
                        .enqueue(object : Callback<TicketScanResponse.TicketScanResponseModel> {
                            override fun onResponse(call: Call<TicketScanResponse.TicketScanResponseModel>, response: Response<TicketScanResponse.TicketScanResponseModel>) {
                                val model = response.body()
                                Log.e("CountryDataFromIPModel", "onResponse CountryDataFromIPModel  ${response.body()}")
                                if (model != null) {
                                    hideDialog()
                                    onSuccess(response.body()!!)
                                } else hideDialog()
                            }

                            override fun onFailure(call: Call<TicketScanResponse.TicketScanResponseModel>, t: Throwable) {
                                onFail(t)
                                Toast.makeText(context, context.resources.getString(R.string.somthingWrong), Toast.LENGTH_LONG).show()
                                Log.e("CountryDataFromIPModel", "onFailure callLogin -2 auth token message ${t.message}")
                            }
                        })
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("CountryDataFromIPModel", " Exception ${e.message}")
            }
        }
    }

    /**
     * Sends eventId first, then the stored user id turned into text by string concatenation.
     * Result handling matches the ticket scan calls.
     */
    fun callCheckInPendingUserList(eventId: String) {
        if (isNetworkAvailable()) {
            showDialog()
            try {
                val appPref = MyApplication.getAppPref()
                val userIdText = "" + appPref.userID
                val iChatAPI = ApiClient.getApiInterfaceWithHeader(context)
                iChatAPI.callCheckInPendingUserList(ApiClient.toRequestBody(eventId), ApiClient.toRequestBody(userIdText))
                        .enqueue(object : Callback<TicketMemberResponse> {
                            override fun onResponse(call: Call<TicketMemberResponse>, response: Response<TicketMemberResponse>) {
                                val model = response.body()
                                Log.e("CountryDataFromIPModel", "onResponse CountryDataFromIPModel  ${response.body()}")
                                if (model != null) {
                                    hideDialog()
                                    onSuccess(response.body()!!)
                                } else hideDialog()
                            }

                            override fun onFailure(call: Call<TicketMemberResponse>, t: Throwable) {
                                onFail(t)
                                Toast.makeText(context, context.resources.getString(R.string.somthingWrong), Toast.LENGTH_LONG).show()
                                Log.e("CountryDataFromIPModel", "onFailure callLogin -2 auth token message ${t.message}")
                            }
                        })
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("CountryDataFromIPModel", " Exception ${e.message}")
            }
        }
    }

    /**
     * Overload of the ticket scan that adds userStatus as a fourth part and calls the
     * four-argument API method. Results are handled the same way.
     */
    fun callScanEventTicket(userId: String, eventId: String, eventUserId: String, userStatus: String) {
        if (isNetworkAvailable()) {
            showDialog()
            try {
                val mUserId = ApiClient.toRequestBody(userId)
                val mEventId = ApiClient.toRequestBody(eventId)
                val mEventUserId = ApiClient.toRequestBody(eventUserId)
                val mUserStatus = ApiClient.toRequestBody(userStatus)
                val iChatAPI = ApiClient.getApiInterfaceWithHeader(context)
                iChatAPI.callScanEventTicket(mUserId, mEventId, mEventUserId, mUserStatus)
                        .enqueue(object : Callback<TicketScanResponse.TicketScanResponseModel> {
                            override fun onResponse(call: Call<TicketScanResponse.TicketScanResponseModel>, response: Response<TicketScanResponse.TicketScanResponseModel>) {
                                val model = response.body()
                                Log.e("CountryDataFromIPModel", "onResponse CountryDataFromIPModel  ${response.body()}")
                                if (model != null) {
                                    hideDialog()
                                    onSuccess(response.body()!!)
                                } else hideDialog()
                            }

                            override fun onFailure(call: Call<TicketScanResponse.TicketScanResponseModel>, t: Throwable) {
                                onFail(t)
                                Toast.makeText(context, context.resources.getString(R.string.somthingWrong), Toast.LENGTH_LONG).show()
                                Log.e("CountryDataFromIPModel", "onFailure callLogin -2 auth token message ${t.message}")
                            }
                        })
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("CountryDataFromIPModel", " Exception ${e.message}")
            }
        }
    }

    /**
     * Latitude and longitude are read from stored preferences at call time, not passed in, so they
     * hold whatever was last saved. The stored user id and place name travel with them as text
     * parts.
     */
    fun callNearByLocation(place_name: String) {
        if (isNetworkAvailable()) {
            showDialog()
            try {
                val iChatAPI = ApiClient.getApiInterfaceWithHeader(context)
                iChatAPI.callNearByLocation(
                        ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()),
                        ApiClient.toRequestBody(place_name),
                        ApiClient.toRequestBody(MyApplication.getAppPref().latitude),
                        ApiClient.toRequestBody(MyApplication.getAppPref().longitude)
                ).enqueue(object : Callback<NearByLocation.NearByLocationModel> {
                    override fun onResponse(call: Call<NearByLocation.NearByLocationModel>, response: Response<NearByLocation.NearByLocationModel>) {
                        val model = response.body()
                        Log.e("CountryDataFromIPModel", "onResponse CountryDataFromIPModel  ${response.body()}")
                        if (model != null) {
                            hideDialog()
                            onSuccess(response.body()!!)
                        } else hideDialog()
                    }

                    override fun onFailure(call: Call<NearByLocation.NearByLocationModel>, t: Throwable) {
                        onFail(t)
                        Toast.makeText(context, context.resources.getString(R.string.somthingWrong), Toast.LENGTH_LONG).show()
                        Log.e("CountryDataFromIPModel", "onFailure callLogin -2 auth token message ${t.message}")
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("CountryDataFromIPModel", " Exception ${e.message}")
            }

        }
    }

    /**
     * No progress dialog is shown here, so hideDialog inside onSuccess and onFail finds nothing to
     * dismiss. A null body is ignored without calling either. The API method takes eventId before
     * userId, the reverse of this method's parameters.
     */
    fun callEventAttendUserInfo(userId: String, eventId: String) {
        if (isNetworkAvailable()) {
            try {
                val iChatAPI = ApiClient.getApiInterfaceWithHeader(context)
                iChatAPI.callEventAttendUserInfo(ApiClient.toRequestBody(eventId), ApiClient.toRequestBody(userId))
                        .enqueue(object : Callback<MemberAttendingUser> {
                            override fun onResponse(call: Call<MemberAttendingUser>, response: Response<MemberAttendingUser>) {
                                val model = response.body()
                                Log.e("EventAttendUserInfo", "onResponse EventAttendUserInfo  ${response.body()}")
                                if (model != null) {
                                    onSuccess(response.body()!!)
                                }
                            }

                            override fun onFailure(call: Call<MemberAttendingUser>, t: Throwable) {
                                onFail(t)
                                Toast.makeText(context, context.resources.getString(R.string.somthingWrong), Toast.LENGTH_LONG).show()
                                Log.e("EventAttendUserInfo", "onFailure callLogin -2 auth token message ${t.message}")
                            }
                        })
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("EventAttendUserInfo", " Exception ${e.message}")
            }
        }
    }

    /**
     * Same flow as callEventAttendUserInfo against the group endpoint; the value named eventId is
     * sent as the first part.
     */
    fun callGroupAttendUserInfo(userId: String, eventId: String) {
        if (isNetworkAvailable()) {
            try {
                val iChatAPI = ApiClient.getApiInterfaceWithHeader(context)
                iChatAPI.callGroupAttendUserInfo(ApiClient.toRequestBody(eventId), ApiClient.toRequestBody(userId))
                        .enqueue(object : Callback<MemberAttendingUser> {
                            override fun onResponse(call: Call<MemberAttendingUser>, response: Response<MemberAttendingUser>) {
                                val model = response.body()
                                Log.e("EventAttendUserInfo", "onResponse EventAttendUserInfo  ${response.body()}")
                                if (model != null) {
                                    onSuccess(response.body()!!)
                                }
                            }

                            override fun onFailure(call: Call<MemberAttendingUser>, t: Throwable) {
                                onFail(t)
                                Toast.makeText(context, context.resources.getString(R.string.somthingWrong), Toast.LENGTH_LONG).show()
                                Log.e("EventAttendUserInfo", "onFailure callLogin -2 auth token message ${t.message}")
                            }
                        })
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("EventAttendUserInfo", " Exception ${e.message}")
            }
        }
    }

    /**
     * Same flow again for the invite endpoint, with eventId sent first and userId second.
     */
    fun callEventInviteUserInfo(userId: String, eventId: String) {
        if (isNetworkAvailable()) {
            try {
                val iChatAPI = ApiClient.getApiInterfaceWithHeader(context)
                iChatAPI.callEventInviteUserInfo(ApiClient.toRequestBody(eventId), ApiClient.toRequestBody(userId))
                        .enqueue(object : Callback<MemberAttendingUser> {
                            override fun onResponse(call: Call<MemberAttendingUser>, response: Response<MemberAttendingUser>) {
                                val model = response.body()
                                Log.e("EventAttendUserInfo", "onResponse EventAttendUserInfo  ${response.body()}")
                                if (model != null) {
                                    onSuccess(response.body()!!)
                                }
                            }

                            override fun onFailure(call: Call<MemberAttendingUser>, t: Throwable) {
                                onFail(t)
                                Toast.makeText(context, context.resources.getString(R.string.somthingWrong), Toast.LENGTH_LONG).show()
                                Log.e("EventAttendUserInfo", "onFailure callLogin -2 auth token message ${t.message}")
                            }
                        })
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("EventAttendUserInfo", " Exception ${e.message}")
            }
        }
    }

    /**
     * The whole answer array goes as a single part next to the user id. A null body here is
     * reported through onFail.
     */
    fun callAddAnswer(answerArray: JSONArray) {
        if (isNetworkAvailable()) {
            showDialog()
            val appPref = MyApplication.getAppPref()
            val userIdText = "" + appPref.userID
            try {
                val iChatAPI = ApiClient.getApiInterfaceWithHeader(context)
                // The stored user id goes first, then the answer array through a toRequestBody
                // overload that accepts a JSONArray.
                iChatAPI.callAddAnswer(ApiClient.toRequestBody(userIdText), ApiClient.toRequestBody(answerArray))
                        .enqueue(object : Callback<CommonModel> {
                            override fun onResponse(call: Call<CommonModel>, response: Response<CommonModel>) {
                                val model = response.body()
                                Log.e("EventAttendUserInfo", "onResponse EventAttendUserInfo  ${response.body()}")
                                if (model != null) {
                                    onSuccess(response.body()!!)
                                } else {
                                    onFail(Throwable())
                                }
                            }

                            override fun onFailure(call: Call<CommonModel>, t: Throwable) {
                                onFail(t)
                                Toast.makeText(context, context.resources.getString(R.string.somthingWrong), Toast.LENGTH_LONG).show()
                                Log.e("EventAttendUserInfo", "onFailure callLogin -2 auth token message ${t.message}")
                            }
                        })
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("EventAttendUserInfo", " Exception ${e.message}")
            }
        }
    }


    /**
     * Requests an event's attendee list as a spreadsheet; the format part is always the literal
     * EXCEL. The response goes to ExportEventAttendCallback, which receives this and activity.
     * activity travels separately from context; shareExportFile, for one, needs an Activity to
     * post work to its UI thread.
     */
    fun callExportEventAttend(eventId: String, filterType: String, sortType: String, activity: Activity) {
        if (isNetworkAvailable()) {
            showDialog()
            val appPref = MyApplication.getAppPref()
            val userIdText = "" + appPref.userID
            try {
                val iChatAPI = ApiClient.getApiInterfaceWithHeader(context)
                iChatAPI.exportEventAttendData(
                        ApiClient.toRequestBody(eventId),
                        ApiClient.toRequestBody(userIdText),
                        ApiClient.toRequestBody("EXCEL"),
                        ApiClient.toRequestBody(filterType),
                        ApiClient.toRequestBody(sortType)
                ).enqueue(ExportEventAttendCallback(this, activity))
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("EventAttendUserInfo", " Exception ${e.message}")
            }
        }
    }

    /**
     * The invite export sends only the event id, stored user id and format, with no filter or sort
     * parts.
     */
    fun callExportEventInvite(eventId: String, activity: Activity) {
        if (isNetworkAvailable()) {
            showDialog()
            val appPref = MyApplication.getAppPref()
            val userIdText = "" + appPref.userID
            try {
                val iChatAPI = ApiClient.getApiInterfaceWithHeader(context)
                iChatAPI.exportEventInviteData(
                        ApiClient.toRequestBody(eventId),
                        ApiClient.toRequestBody(userIdText),
                        ApiClient.toRequestBody("EXCEL")
                ).enqueue(ExportEventInviteCallback(this, activity))
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("EventAttendUserInfo", " Exception ${e.message}")
            }
        }
    }

    /**
     * Same as the event attendee export, but keyed by groupId and handled by
     * ExportGroupAttendCallback.
     */
    fun callExportGroupAttend(groupId: String, filterType: String, sortType: String, activity: Activity) {
        if (isNetworkAvailable()) {
            showDialog()
            val appPref = MyApplication.getAppPref()
            val userIdText = "" + appPref.userID
            try {
                val iChatAPI = ApiClient.getApiInterfaceWithHeader(context)
                iChatAPI.exportGroupAttendData(
                        ApiClient.toRequestBody(groupId),
                        ApiClient.toRequestBody(userIdText),
                        ApiClient.toRequestBody("EXCEL"),
                        ApiClient.toRequestBody(filterType),
                        ApiClient.toRequestBody(sortType)
                ).enqueue(ExportGroupAttendCallback(this, activity))
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("EventAttendUserInfo", " Exception ${e.message}")
            }
        }
    }

    fun callExportGroupEventPending(groupId: String, type: String, activity: Activity) {
        if (isNetworkAvailable()) {
            showDialog()
            val appPref = MyApplication.getAppPref()
            val userIdText = "" + appPref.userID
            try {
                val iChatAPI = ApiClient.getApiInterfaceWithHeader(context)
                // Part order here is groupId, type, user id, then format, unlike the other exports
                // where the user id comes second. type is also handed to the callback.
                iChatAPI.exportGroupEventPendingData(ApiClient.toRequestBody(groupId), ApiClient.toRequestBody(type), ApiClient.toRequestBody(userIdText), ApiClient.toRequestBody("EXCEL"))
                        .enqueue(ExportGroupEventPendingCallback(this, type, activity))
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("EventAttendUserInfo", " Exception ${e.message}")
            }

        }
    }

    /**
     * Does nothing if the file does not exist. Otherwise it sets the spreadsheet MIME type,
     * attaches the file as EXTRA_STREAM and posts ShareExportFileRunnable with the intent to the
     * activity's UI thread. Because of that post, this method may be called from a background
     * thread.
     */
    internal fun shareExportFile(futureStudioIconFile: File, activity: Activity) {
        val share = Intent(Intent.ACTION_SEND)

        if (futureStudioIconFile.exists()) {
            share.type = "application/vnd.ms-excel"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val uri = FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", futureStudioIconFile)
                share.putExtra(Intent.EXTRA_STREAM, uri)
            } else {
                // Versions before N accept a plain file URI.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(futureStudioIconFile))
            }

            activity.runOnUiThread(ShareExportFileRunnable(activity, share))
        }

    }

    /**
     * Copies the body to the file in 4096-byte chunks. Returns true once every byte is written and
     * flushed, and false on any IOException. Any existing file at that path is deleted first.
     */
    internal fun writeResponseBodyToDisk(body: ResponseBody, futureStudioIconFile: File): Boolean {
        try {
            if (futureStudioIconFile.exists()) {
                futureStudioIconFile.delete()
            }

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                val fileReader = ByteArray(4096)

                // contentLength is used only in the progress log, and is -1 when the server sends
                // no length.
                val fileSize = body.contentLength()
                var fileSizeDownloaded: Long = 0

                inputStream = body.byteStream()
                outputStream = FileOutputStream(futureStudioIconFile)

                while (true) {
                    // inputStream was set on the line above; !! only unwraps the nullable var.
                    val read = inputStream!!.read(fileReader)

                    // read returns -1 at end of stream. For example, a 10000-byte body might
                    // arrive as reads of 4096, 4096 and 1808 before -1, logging 4096, 8192 and
                    // 10000 downloaded.
                    if (read == -1) {
                        break
                    }

                    // Only the first read bytes are written, since the last chunk usually leaves
                    // the rest of the buffer holding old data.
                    outputStream.write(fileReader, 0, read)

                    fileSizeDownloaded += read.toLong()

                    Log.d("FileDownload", "file download: $fileSizeDownloaded of $fileSize file: ${futureStudioIconFile.absolutePath}")
                }

                outputStream.flush()

                // Returning from inside try still runs finally. If a close there throws
                // IOException, that exception replaces this true and the outer catch returns
                // false.
                return true
            } catch (e: IOException) {
                return false
            } finally {
                // Closing both streams here releases the response body and the file handle whether
                // the copy finished or failed.
                if (inputStream != null) {
                    inputStream.close()
                }

                if (outputStream != null) {
                    outputStream.close()
                }
            }
        } catch (e: IOException) {
            // Catches an IOException thrown by close in the finally block, which the inner catch
            // does not cover.
            return false
        }

    }

    /**
     * nextPageIndex is handed to the runnable unchanged; no range check is made here.
     */
    fun callMutualFriendSuggestionApi(nextPageIndex: Int) {
        if (isNetworkAvailable()) {
            showDialog()
            val thread = Thread(CallMutualFriendSuggestionApiThread(this, nextPageIndex))
            thread.start()
        }
    }

    /**
     * Same thread pattern with no arguments; the runnable only receives this.
     */
    fun callRosterListAPI() {
        if (isNetworkAvailable()) {
            showDialog()
            val thread = Thread(CallRosterListAPIThread(this))
            thread.start()
        }
    }


}
