/*
 * Sends a phone login request with number, country code, device type, OTP type and user ID, and
 * routes the LoginModel reply to the ApiController, a toast or a logout call. run returns once the
 * call is enqueued. When a body arrives, the dialog is hidden first. Success 0 shows the server
 * message or a generic one, 1, -1 and -3 go to onSuccess, and -2 calls CommonUtils.forceLogout.
 */
package com.cybetix.android.Retrofit

import android.app.Activity
import android.util.Log
import android.widget.Toast
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.kotlinDataModel.LoginModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class LoginWithPhoneRunnable(
    private val controller: ApiController,
    private val mobileNumber: String,
    private val countryCode: String,
    private val deviceType: String,
    private val otpType: String,
    private val userId: String
) : Runnable {

    override fun run() {
        try {
            val call: Call<LoginModel> = ApiClient.getApiInterfaceWithHeader(controller.context).callLoginWithPhone(
                ApiClient.toRequestBody(mobileNumber),
                ApiClient.toRequestBody(countryCode),
                ApiClient.toRequestBody(deviceType),
                ApiClient.toRequestBody(otpType),
                ApiClient.toRequestBody(userId)
            )
            call.enqueue(object : Callback<LoginModel> {
                override fun onResponse(
                    call: Call<LoginModel>,
                    response: Response<LoginModel>
                ) {
                    Log.e("login", "onResponse callLogin  " + response.body())
                    // The let block yields Unit, never null, so the trailing hideDialog is reached
                    // only for a null body, such as the one Retrofit gives for a non-2xx status.
                    response.body()?.let {
                        controller.hideDialog()
                        if (it.success == 0) {
                            if (it.message != "") {
                                Toast.makeText(
                                    controller.context,
                                    it.message, Toast.LENGTH_LONG
                                ).show()
                            } else {
                                Toast.makeText(
                                    controller.context,
                                    controller.context.resources.getString(R.string.somthingWrong),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } else if (it.success == 1) {
                            controller.onSuccess(response.body()!!)
                        } else if (it.success == -1) {
                            // Here -1 is passed to onSuccess rather than to forceLogout, so the
                            // controller's onSuccess must handle a -1 model as well as 1 and -3.
                            controller.onSuccess(response.body()!!)
                        } else if (it.success == -2) {

                            // Casts controller.context to Activity; a controller holding any other
                            // context throws ClassCastException here.
                            CommonUtils.forceLogout(controller.context as Activity)
                        } else if (it.success == -3) {
                            controller.onSuccess(response.body()!!)
                        }
                    } ?: controller.hideDialog()
                }

                // A network or parsing failure reports onFail first and then shows the generic
                // error toast.
                override fun onFailure(call: Call<LoginModel>, t: Throwable) {
                    controller.onFail(t)
                    Toast.makeText(
                        controller.context,
                        controller.context.resources.getString(R.string.somthingWrong),
                        Toast.LENGTH_LONG
                    ).show()
                    Log.e(
                        "login",
                        "onFailure callLogin -2 auth token message " + t.message
                    )
                }
            })

        } catch (e: Exception) {
            // Catches only errors from building or enqueueing the call, because the callbacks run
            // later, outside this try.
            e.printStackTrace()
            Log.e("login", " Exception " + e.message)

        }
    }
}
