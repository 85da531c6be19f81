/*
 * Sends the given user id and device token through callUpdateAuthToken. Any non-empty reply goes
 * to controller.onSuccess without a success check. An empty body only hides the dialog, and
 * network errors go to controller.onFail.
 */
package com.cybetix.android.Retrofit

import android.util.Log
import com.cybetix.android.kotlinDataModel.UpdateAuthToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CallUpdateAuthTokenThread(val controller: ApiController, val userId: String, val deviceToken: String) : Runnable {
    override fun run() {
        try {
            // Unlike most calls here, the user id comes from the caller rather than from the
            // stored preferences.
            ApiClient.getApiInterfaceWithHeader(controller.context)
                    .callUpdateAuthToken(ApiClient.toRequestBody(userId), ApiClient.toRequestBody(deviceToken))
                    .enqueue(object : Callback<UpdateAuthToken> {
                        override fun onResponse(call: Call<UpdateAuthToken>, response: Response<UpdateAuthToken>) {
                            val body = response.body()
                            if (body != null) controller.onSuccess(body) else controller.hideDialog()
                        }

                        override fun onFailure(call: Call<UpdateAuthToken>, t: Throwable) {
                            controller.onFail(t)
                        }
                    })
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("updateAuthToken", " Exception " + ex.message)
        }
    }
}
