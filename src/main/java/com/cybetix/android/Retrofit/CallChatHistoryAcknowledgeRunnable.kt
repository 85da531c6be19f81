/*
 * Sends the acknowledge-load-chat-history request for one group and type, then passes a successful
 * reply to the controller. The parts are the stored user ID, the group ID and the type. A code of
 * 1 reaches onSuccess, and -1 or -2 force a logout. A missing body or any other code leads to no
 * controller call. Only a transport failure reaches onFail. hideDialog is never called on any
 * path.
 */
package com.cybetix.android.Retrofit

import android.app.Activity
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Model.AcknowledgeChatHistory
import com.cybetix.android.Utility.CommonUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * groupId and type are wrapped as request parts unchanged.
 */
internal class CallChatHistoryAcknowledgeRunnable(val controller: ApiController, val groupId: String,val type: String) : Runnable {
    override fun run() {
        try {
            ApiClient.getApiInterfaceWithHeader(controller.context)
                .acknowledgeChatHistory("acknowledge-load-chat-history"
                    ,ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString())
                    ,ApiClient.toRequestBody(groupId),ApiClient.toRequestBody(type))
                .enqueue(object : Callback<AcknowledgeChatHistory> {

                    override fun onResponse(call: Call<AcknowledgeChatHistory>, response: Response<AcknowledgeChatHistory>) {

                        val body = response.body()
                        if (body != null) {
                            if (body.success == 1) {
                                controller.onSuccess(response.body()!!)
                            } else if (body.success == -1) {
                                // Codes -1 and -2 call forceLogout directly, without hiding a
                                // dialog first. controller.context must be an Activity for the
                                // cast to succeed.
                                CommonUtils.forceLogout(controller.context as Activity)
                            } else if (body.success == -2) {
                                CommonUtils.forceLogout(controller.context as Activity)
                            }
                        }
                    }

                    override fun onFailure(call: Call<AcknowledgeChatHistory>, t: Throwable) {
                        // Only this transport-failure path reports an error to the controller.
                        controller.onFail(t)
                    }
                })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }
}
