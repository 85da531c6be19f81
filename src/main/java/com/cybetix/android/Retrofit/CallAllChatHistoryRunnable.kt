/*
 * Fetches the chat history list for one user and hands the parsed result to the controller. The
 * call is queued and answered through a callback. A code of 1 reaches onSuccess. Codes -1 and -2
 * hide the dialog and force a logout. A missing body only hides the dialog. A transport failure
 * goes to onFail.
 */
package com.cybetix.android.Retrofit

import android.app.Activity
import android.util.Log
import com.cybetix.android.Model.ChatHistory
import com.cybetix.android.Utility.CommonUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * userId is sent as the first request part. Each value is converted by ApiClient.toRequestBody
 * before the call.
 */
internal class CallAllChatHistoryRunnable(val controller: ApiController, val userId: String) : Runnable
{

    override fun run() {
        try {
            // The second part is always the fixed type "p2p", so this runnable never requests
            // another history type.
            ApiClient.getApiInterfaceWithHeader(controller.context)
                    .getGroupChatHistoryList(ApiClient.toRequestBody(userId)
                            ,ApiClient.toRequestBody("p2p"))
                    .enqueue(object : Callback<ChatHistory> {

                        override fun onResponse(call: Call<ChatHistory>, response: Response<ChatHistory>) {
                            val body = response.body()
                            if (body != null) {
                                if (body.success == 1) {
                                    controller.onSuccess(response.body()!!)

                                } else if (body.success == -1) {
                                    controller.hideDialog()
                                    // forceLogout needs an Activity, so controller.context must be
                                    // one. Any other Context makes this cast throw a
                                    // ClassCastException inside the callback.
                                    CommonUtils.forceLogout(controller.context as Activity)


                                } else if (body.success == -2) {
                                    // Code -2 acts the same as -1, except that it also logs the
                                    // code.
                                    controller.hideDialog()
                                    CommonUtils.forceLogout(controller.context as Activity)
                                    Log.e("chatHistory", "success == -2 " + body.success)
                                }
                            } else {
                                controller.hideDialog()
                            }
                        }

                        override fun onFailure(call: Call<ChatHistory>, t: Throwable) {
                            // onFail is the only controller call on this path; hideDialog is not
                            // called here.
                            controller.onFail(t)
                            Log.e("chatHistory", "onFailure callLogin -2 auth token message " + t.message)
                        }
                    })
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("login", " Exception " + ex.message)
        }

    }
}
