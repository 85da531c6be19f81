/*
 * Requests the country list and passes a successful reply to the controller. The only argument is
 * the fixed string "get-countries", so no user data is sent. The reply is handled in the callback.
 * Code 1 reaches onSuccess, and -1 or -2 force a logout. A missing body or any other code leads to
 * no controller call. A transport failure reaches onFail. No branch hides a dialog.
 */
package com.cybetix.android.Retrofit

import android.app.Activity
import android.util.Log
import com.cybetix.android.Model.CountryPicker
import com.cybetix.android.Utility.CommonUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The controller is the only input. It supplies the context for the client and for the Activity
 * cast.
 */
internal class CallCountrycodeRunnable(val controller: ApiController) : Runnable
{

    override fun run() {
        try {
            ApiClient.getApiInterfaceWithHeader(controller.context)
                    .getCountryCode("get-countries")
                    .enqueue(object : Callback<CountryPicker> {

                        override fun onResponse(call: Call<CountryPicker>, response: Response<CountryPicker>) {

                            val body = response.body()
                            if (body != null) {
                                if (body.success == 1) {
                                    controller.onSuccess(response.body()!!)
                                } else if (body.success == -1) {
                                    // The cast needs controller.context to be an Activity, or
                                    // forceLogout is never reached.
                                    CommonUtils.forceLogout(controller.context as Activity)


                                } else if (body.success == -2) {
                                    CommonUtils.forceLogout(controller.context as Activity)
                                }
                            }
                        }

                        override fun onFailure(call: Call<CountryPicker>, t: Throwable) {
                            // The failure is passed to onFail. The log line that follows does not
                            // include the throwable's message.
                            controller.onFail(t)
                            Log.e("countryCode", "onFailure AddRoleDialog -2 auth token message " )
                        }
                    })
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("countryCode", " Exception " + ex.message)
        }

    }
}
