/*
 * Fetches the stored user's group list from the optimized list endpoint and hands the parsed model
 * to the ApiController. run only builds and enqueues the request, so it returns at once and the
 * result arrives later in one of the two callbacks. On success 1 the controller is told first, and
 * the same model is then given to WriteDataToTextFile under Constant.GROUP_LIST_FILE. Values -1
 * and -2 call CommonUtils.forceLogout instead.
 */
package com.cybetix.android.Retrofit

import android.app.Activity
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.Utility.WriteDataToTextFile
import com.cybetix.android.kotlinDataModel.GroupListModelOptimized
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class GroupListOptimizedRunnable(private val controller: ApiController) : Runnable {

    override fun run() {
        val apiService = ApiClient.getApiInterfaceWithHeader(controller.context)
        val appPref = MyApplication.getAppPref()
        apiService.getGroupListOptimized(
            "list-of-group-optimized",
            ApiClient.toRequestBody(appPref.userID.toString())
        ).enqueue(object : Callback<GroupListModelOptimized> {
            // also returns its receiver, so the elvis branch at the end runs only when the body is
            // null, never after one of the success branches.
            override fun onResponse(
                call: Call<GroupListModelOptimized>,
                response: Response<GroupListModelOptimized>
            ) {
                // Retrofit gives a null body for non-2xx statuses. A null body, or a success value
                // other than 1, -1 or -2, is reported to the controller through onFail.
                response.body()?.also {
                    if (it.success == 1) {
                        controller.onSuccess(response.body()!!)
                        WriteDataToTextFile(
                            controller.context,
                            Constant.GROUP_LIST_FILE,
                            it
                        ).execute()
                    } else if (it.success == -2) {
                        // Both the -2 and the -1 branch cast controller.context to Activity, so a
                        // controller holding any other kind of context throws ClassCastException
                        // here.
                        CommonUtils.forceLogout(controller.context as Activity)
                    } else if (it.success == -1) {
                        CommonUtils.forceLogout(controller.context as Activity)
                    } else {
                        controller.onFail(IllegalStateException("Unexpected group list success value: ${it.success}"))
                    }
                } ?: controller.onFail(IllegalStateException("Group list request failed with HTTP ${response.code()}"))

            }

            override fun onFailure(call: Call<GroupListModelOptimized>, t: Throwable) {
                controller.onFail(t)
            }
        })
    }
}
