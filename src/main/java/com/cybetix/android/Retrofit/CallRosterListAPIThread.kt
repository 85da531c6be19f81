/*
 * Fetches the signed-in user's roster list, passing the string roser-list as the first argument
 * along with the user id part. success 1 goes to controller.onSuccess, and -1 or -2 forces a
 * log-out. Other codes, or an empty body, just hide the dialog, and network errors go to
 * controller.onFail.
 */
package com.cybetix.android.Retrofit

import android.app.Activity
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Model.RosterList
import com.cybetix.android.Utility.CommonUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CallRosterListAPIThread(val controller: ApiController) : Runnable {
    override fun run() {
        try {
            ApiClient.getApiInterfaceWithHeader(controller.context)
                    .rosterList("roser-list", ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()))
                    .enqueue(object : Callback<RosterList> {
                        override fun onResponse(call: Call<RosterList>, response: Response<RosterList>) {
                            val body = response.body()
                            if (body == null) controller.hideDialog()
                            else if (body.success == 1) controller.onSuccess(body)
                            else if (body.success == -1 || body.success == -2) CommonUtils.forceLogout(controller.context as Activity)
                            else controller.hideDialog()
                        }

                        override fun onFailure(call: Call<RosterList>, t: Throwable) {
                            controller.onFail(t)
                        }
                    })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
