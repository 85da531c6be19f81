package com.cybetix.android.Retrofit

import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Model.GroupChatList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches the current user's group list. The user id comes from app preferences, not from the
 * constructor.
 */
internal class GroupListRunnable(private val controller: ApiController) : Runnable {

    override fun run() {
        val apiService = ApiClient.getApiInterfaceWithHeader(controller.context)
        val appPref = MyApplication.getAppPref()
        apiService.getGroupChat(
            "list-of-group",
            ApiClient.toRequestBody(appPref.userID.toString())
        ).enqueue(object : Callback<GroupChatList> {
            override fun onResponse(call: Call<GroupChatList>, response: Response<GroupChatList>) {
                // Every delivered response is passed to onSuccess without checking its success
                // code.
                controller.onSuccess(response.body()!!)
            }

            override fun onFailure(call: Call<GroupChatList>, t: Throwable) {
                controller.onFail(t)
            }
        })
    }
}
