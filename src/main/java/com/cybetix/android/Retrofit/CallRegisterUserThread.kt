/*
 * Registers a new user: run turns each text field into a request part and sends them together with
 * the optional profile image. Any non-empty reply goes to controller.onSuccess whatever its
 * success value, so the controller decides whether registration worked. An empty body, as from a
 * non-2xx reply, only hides the dialog, and network failures go to controller.onFail.
 */
package com.cybetix.android.Retrofit

import android.util.Log
import com.cybetix.android.kotlinDataModel.LoginModel
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CallRegisterUserThread(
    val controller: ApiController, val firstName: String, val lastName: String, val mobileNumber: String,
    val countryCode: String, val countryImage: String, val deviceType: String, val deviceToken: String,
    val email: String, val timezone: String, val userImage: MultipartBody.Part?
) : Runnable {
    override fun run() {
        try {
            ApiClient.getApiInterfaceWithHeader(controller.context).callRegisterUser(
                ApiClient.toRequestBody(firstName), ApiClient.toRequestBody(lastName), ApiClient.toRequestBody(mobileNumber),
                ApiClient.toRequestBody(countryCode), ApiClient.toRequestBody(countryImage), ApiClient.toRequestBody(deviceType),
                ApiClient.toRequestBody(deviceToken), ApiClient.toRequestBody(email), ApiClient.toRequestBody(timezone), userImage
            ).enqueue(object : Callback<LoginModel> {
                override fun onResponse(call: Call<LoginModel>, response: Response<LoginModel>) {
                    val body = response.body()
                    if (body != null) controller.onSuccess(body) else controller.hideDialog()
                }

                override fun onFailure(call: Call<LoginModel>, t: Throwable) {
                    controller.onFail(t)
                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Also logged under the tag registerUser, so a failure to build the call shows in
            // logcat.
            Log.e("registerUser", " Exception " + ex.message)
        }
    }
}
