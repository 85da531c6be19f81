/*
 * Loads one page of mutual-friend suggestions for the signed-in user, with the page index sent as
 * text. A reply with success 1 goes to controller.onSuccess, and -1 or -2 forces a log-out. Any
 * other code, or an empty body, only hides the controller's dialog and reports no error. Network
 * failures go to controller.onFail.
 */
package com.cybetix.android.Retrofit

import android.app.Activity
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.kotlinDataModel.MutualFriendsSuggestionResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CallMutualFriendSuggestionApiThread(val controller: ApiController, val pageIndex: Int) : Runnable {
    override fun run() {
        try {
            ApiClient.getApiInterfaceWithHeader(controller.context).getMutualFriendSuggestionList(
                ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()), ApiClient.toRequestBody(pageIndex.toString())
            ).enqueue(object : Callback<MutualFriendsSuggestionResponse> {
                override fun onResponse(call: Call<MutualFriendsSuggestionResponse>, response: Response<MutualFriendsSuggestionResponse>) {
                    val body = response.body()
                    if (body == null) controller.hideDialog()
                    else if (body.success == 1) controller.onSuccess(body)
                    else if (body.success == -1 || body.success == -2) CommonUtils.forceLogout(controller.context as Activity)
                    else controller.hideDialog()
                }

                override fun onFailure(call: Call<MutualFriendsSuggestionResponse>, t: Throwable) {
                    controller.onFail(t)
                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
