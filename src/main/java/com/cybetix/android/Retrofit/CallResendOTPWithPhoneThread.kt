/*
 * Asks the back end to send the one-time code again, either to a phone number with its country
 * code or to an email address. Both runnables share ResendOTPCallback. It passes any non-empty
 * reply to controller.onSuccess without checking its success value, and only hides the dialog on
 * an empty body. Network failures go to controller.onFail.
 */
package com.cybetix.android.Retrofit

import android.util.Log
import com.cybetix.android.kotlinDataModel.ResendOTPModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CallResendOTPWithPhoneThread(val controller: ApiController, val mobileNumber: String, val countryCode: String) : Runnable {
    override fun run() {
        try {
            // Only exceptions while building and enqueuing are caught; each is printed and logged
            // under resendOTP.
            ApiClient.getApiInterfaceWithHeader(controller.context)
                    .callResendOTPWithPhone(ApiClient.toRequestBody(mobileNumber), ApiClient.toRequestBody(countryCode))
                    .enqueue(ResendOTPCallback(controller))
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("resendOTP", " Exception " + ex.message)
        }
    }
}

internal class CallResendOTPWithEmailThread(val controller: ApiController, val email: String) : Runnable {
    override fun run() {
        try {
            ApiClient.getApiInterfaceWithHeader(controller.context)
                    .callResendOTPWithEmail(ApiClient.toRequestBody(email))
                    .enqueue(ResendOTPCallback(controller))
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("resendOTP", " Exception " + ex.message)
        }
    }
}

internal class ResendOTPCallback(val controller: ApiController) : Callback<ResendOTPModel> {
    override fun onResponse(call: Call<ResendOTPModel>, response: Response<ResendOTPModel>) {
        val body = response.body()
        // The success field is not checked here, so the controller must read it from the model.
        if (body != null) controller.onSuccess(body) else controller.hideDialog()
    }

    override fun onFailure(call: Call<ResendOTPModel>, t: Throwable) {
        controller.onFail(t)
    }
}
