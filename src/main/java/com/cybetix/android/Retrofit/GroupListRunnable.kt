/*
 * Requests the group list for the stored user ID from the list-of-group action and passes the
 * GroupChatList, or the error, to the ApiController. Unlike most requests here, it checks only the
 * HTTP status and that a body exists, not a success code inside the body.
 */
package com.cybetix.android.Retrofit

import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Model.GroupChatList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class GroupListRunnable(private val controller: ApiController) : Runnable {

    override fun run() {
        val apiService = ApiClient.getApiInterfaceWithHeader(controller.context)
        val appPref = MyApplication.getAppPref()
        apiService.getGroupChat(
            "list-of-group",
            ApiClient.toRequestBody(appPref.userID.toString())
        ).enqueue(object : Callback<GroupChatList> {
            override fun onResponse(call: Call<GroupChatList>, response: Response<GroupChatList>) {
                // Successful responses with a body go to onSuccess; any other response goes to
                // onFail.
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    controller.onSuccess(body)
                } else {
                    // The exception message carries only the status code, for example "HTTP 404",
                    // and no text from the error body.
                    controller.onFail(Exception("HTTP " + response.code()))
                }
            }

            override fun onFailure(call: Call<GroupChatList>, t: Throwable) {
                controller.onFail(t)
            }
        })
    }
}
