/*
 * Submits an activation code together with the email, the phone details and their verified flags,
 * all as text parts. Only success 1 counts, and it goes to controller.onSuccess. Any other reply
 * hides the dialog and shows the body's message as a long toast when there is one. Network errors
 * go to controller.onFail.
 */
package com.cybetix.android.Retrofit

import android.util.Log
import android.widget.Toast
import com.cybetix.android.kotlinDataModel.VerifyEmailPhone
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CallVerifyEmailAndPhoneThread(
    val controller: ApiController, val userId: String, val activationCode: String, val isEmailVerified: String,
    val isMobileVerified: String, val email: String, val mobileNumber: String, val countryCode: String, val countryFlagUrl: String
) : Runnable {
    override fun run() {
        try {
            ApiClient.getApiInterfaceWithHeader(controller.context).callVerifyEmailAndMobile(
                ApiClient.toRequestBody(userId), ApiClient.toRequestBody(activationCode), ApiClient.toRequestBody(isEmailVerified),
                ApiClient.toRequestBody(isMobileVerified), ApiClient.toRequestBody(email), ApiClient.toRequestBody(mobileNumber),
                ApiClient.toRequestBody(countryCode), ApiClient.toRequestBody(countryFlagUrl)
            ).enqueue(object : Callback<VerifyEmailPhone> {
                override fun onResponse(call: Call<VerifyEmailPhone>, response: Response<VerifyEmailPhone>) {
                    val body = response.body()
                    // An empty body fails this test too, so a non-2xx reply hides the dialog and
                    // shows no toast.
                    if (body != null && body.success == 1) {
                        controller.onSuccess(body)
                    } else {
                        controller.hideDialog()
                        // The toast shows the back end's own text as given; an empty message shows
                        // nothing.
                        if (body != null && body.message != "") Toast.makeText(controller.context, body.message, Toast.LENGTH_LONG).show()
                    }
                }

                override fun onFailure(call: Call<VerifyEmailPhone>, t: Throwable) {
                    controller.onFail(t)
                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("verifyEmailPhone", " Exception " + ex.message)
        }
    }
}
