/*
 * Sends an email login request with device type, OTP type and user ID, and turns the LoginModel
 * reply into a toast, a logout call or a controller callback. run only creates and enqueues the
 * call. Retrofit later calls back on the Android main thread, which is why the callbacks can show
 * toasts directly. A transport failure goes to onFail and also shows the generic error toast.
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

internal class LoginWithEmailRunnable(
    private val controller: ApiController,
    private val email: String,
    private val deviceType: String,
    private val otpType: String,
    private val userId: String
) : Runnable {

    override fun run() {
        try {
            val call: Call<LoginModel> = ApiClient.getApiInterfaceWithHeader(controller.context).callLoginWithEmail(
                ApiClient.toRequestBody(email),
                ApiClient.toRequestBody(deviceType),
                ApiClient.toRequestBody(otpType),
                ApiClient.toRequestBody(userId)
            )
            call.enqueue(object : Callback<LoginModel> {
                override fun onResponse(
                    call: Call<LoginModel>,
                    response: Response<LoginModel>
                ) {
                    Log.e("login", "onResponse callLoginWithEmail " + response.body())
                    // The let block ends in an if chain, so it yields Unit, which is never null.
                    // The hideDialog after the elvis therefore runs only for a null body, and a
                    // reply with a body hides the dialog here before its code is read.
                    response.body()?.let {
                        controller.hideDialog()
                        // Success 0 is a rejected login. The server message is shown, or the
                        // generic string when the message is empty, and the controller gets no
                        // callback.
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
                            CommonUtils.forceLogout(controller.context as Activity)
                        } else if (it.success == -2) {
                            Log.e("login", "success == -2 " + it.success)
                            CommonUtils.forceLogout(controller.context as Activity)
                        } else if (it.success == -3) {
                            // Success -3 also reaches onSuccess, so the caller must read success
                            // to tell it apart from 1. Any code not listed here only hides the
                            // dialog.
                            controller.onSuccess(response.body()!!)
                        }
                    } ?: controller.hideDialog()
                }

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
            // Only errors thrown while building or enqueueing the call land here. Exceptions
            // inside the callbacks happen later and are not caught by this try.
            e.printStackTrace()
            Log.e("login", " Exception " + e.message)

        }
    }
}
