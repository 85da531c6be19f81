/*
 * Handles the reply to the request that deletes a group or event chat message. It reaches the
 * controller through the runnable it was built with. Code 1 passes the body to onSuccess, -1 and
 * -2 force a logout, and every other result goes to onFail. hideDialog is not called anywhere in
 * this class.
 */
package com.cybetix.android.Retrofit

import android.app.Activity
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.kotlinDataModel.DeleteChatMessageModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Only the runnable's controller is used, for both the context and the result calls.
 */
internal class CallDestroyGroupEventChatMessageCallback(private val runnable: CallDestroyGroupEventChatMessageRunnable) : Callback<DeleteChatMessageModel> {

    override fun onResponse(call: Call<DeleteChatMessageModel>, response: Response<DeleteChatMessageModel>) {

        val body = response.body()
        if (body != null) {
            // Only 1 reaches onSuccess. -1 and -2 force logout with the context cast to Activity,
            // and any other code, or a null body, reaches onFail.
            if (body.success == 1) {
                runnable.controller.onSuccess(response.body()!!)
            } else if (body.success == -1) {
                CommonUtils.forceLogout(runnable.controller.context as Activity)
            } else if (body.success == -2) {
                CommonUtils.forceLogout(runnable.controller.context as Activity)
            } else {
                // The message carries the HTTP status, not the success code. For example, success
                // 7 on an HTTP 200 reply reports "Request failed with code 200".
                runnable.controller.onFail(Exception("Request failed with code " + response.code()))
            }
        } else {
            runnable.controller.onFail(Exception("Request failed with code " + response.code()))
        }
    }

    override fun onFailure(call: Call<DeleteChatMessageModel>, t: Throwable) {
        // A network or conversion error is passed to onFail unchanged.
        runnable.controller.onFail(t)
    }
}
