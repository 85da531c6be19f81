/*
 * Loads the security permission list for one group on behalf of the stored user and reports it to
 * the ApiController. run enqueues the request and returns at once. The callback passes success 1
 * to onSuccess, and -1 or -2 call CommonUtils.forceLogout.
 */
package com.cybetix.android.Retrofit

import android.app.Activity
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Model.GroupSecurityPermissionModels
import com.cybetix.android.Utility.CommonUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class GroupSecurityPermissionRunnable(private val controller: ApiController, private val groupId: String) : Runnable {

    override fun run() {
        val apiService = ApiClient.getApiInterfaceWithHeader(controller.context)
        val appPref = MyApplication.getAppPref()
        apiService.getGroupSecurityPermissionList(
            ApiClient.toRequestBody(appPref.userID.toString()),
            ApiClient.toRequestBody(groupId)
        ).enqueue(object : Callback<GroupSecurityPermissionModels> {
            override fun onResponse(
                call: Call<GroupSecurityPermissionModels>,
                response: Response<GroupSecurityPermissionModels>
            ) {
                // Only those three codes are acted on. A null body, which Retrofit gives for
                // non-2xx statuses, or any other success value ends here with no controller call.
                response.body()?.let {
                    if (it.success == 1) {
                        controller.onSuccess(response.body()!!)
                    } else if (it.success == -1) {
                        // This branch and the next cast controller.context to Activity, so the
                        // controller must hold an Activity context.
                        CommonUtils.forceLogout(controller.context as Activity)
                    } else if (it.success == -2) {
                        CommonUtils.forceLogout(controller.context as Activity)
                    }

                }
            }

            override fun onFailure(call: Call<GroupSecurityPermissionModels>, t: Throwable) {
                controller.onFail(t)
            }

        })
    }

}
