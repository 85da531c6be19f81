package com.cybetix.android.Retrofit

import com.cybetix.android.Application.MyApplication
import com.cybetix.android.kotlinDataModel.GroupDetailsModelOptimized
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches one group's details for the current user. The request is only enqueued, so run() returns
 * before any result arrives.
 */
internal class GroupDetailsOptimizedRunnable(
    private val controller: ApiController,
    private val groupId: String
) : Runnable {

    override fun run() {
        val apiService = ApiClient.getApiInterfaceWithHeader(controller.context)
        val appPref = MyApplication.getAppPref()
        apiService.getGroupDetailsOptimized(
            "group-details-optimized",
            ApiClient.toRequestBody(appPref.userID.toString()),
            ApiClient.toRequestBody(groupId)
        ).enqueue(object : Callback<GroupDetailsModelOptimized> {
            override fun onResponse(call: Call<GroupDetailsModelOptimized>, response: Response<GroupDetailsModelOptimized>) {
                // Only success 1 goes to onSuccess. An HTTP error status (null body) or any other
                // code, such as 0 for a group the user is no longer in, goes to onFail.
                val body = response.body()
                if (body != null && body.success == 1) {
                    controller.onSuccess(body)
                } else {
                    controller.onFail(Throwable("Group details failed, HTTP " + response.code()))
                }
            }

            override fun onFailure(call: Call<GroupDetailsModelOptimized>, t: Throwable) {
                controller.onFail(t)
            }
        })
    }
}
