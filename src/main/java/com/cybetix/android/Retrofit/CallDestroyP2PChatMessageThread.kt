/*
 * Deletes one message from a one-to-one chat. run sends the signed-in user's id, the message id,
 * the chat id and the opponent's id, and an inline callback sorts the reply. success 1 goes to
 * controller.onSuccess, and -1 or -2 signs the user out through CommonUtils.forceLogout. Any other
 * code, or an empty body, becomes controller.onFail with the HTTP code in the message.
 */
package com.cybetix.android.Retrofit

import android.app.Activity
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.kotlinDataModel.DeleteChatMessageModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CallDestroyP2PChatMessageThread(val controller: ApiController, val chatMessageId: String, val chatId: String, val opponentUserId: String) : Runnable {
    override fun run() {
        // Only exceptions raised while building and enqueuing the call are caught here; network
        // errors arrive later through onFailure.
        try {
            ApiClient.getApiInterfaceWithHeader(controller.context).destroyP2PChatMessage(
                ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()), ApiClient.toRequestBody(chatMessageId),
                ApiClient.toRequestBody(chatId), ApiClient.toRequestBody(opponentUserId)
            ).enqueue(object : Callback<DeleteChatMessageModel> {
                override fun onResponse(call: Call<DeleteChatMessageModel>, response: Response<DeleteChatMessageModel>) {
                    val body = response.body()
                    if (body != null) {
                        if (body.success == 1) {
                            controller.onSuccess(body)
                        } else if (body.success == -1 || body.success == -2) {
                            // The cast needs controller.context to be an Activity, or it throws
                            // inside the callback.
                            CommonUtils.forceLogout(controller.context as Activity)
                        } else {
                            controller.onFail(Exception("Request failed with code " + response.code()))
                        }
                    } else {
                        // Retrofit gives a null body for non-2xx replies, so an HTTP error such as
                        // 500 ends up here as "Request failed with code 500".
                        controller.onFail(Exception("Request failed with code " + response.code()))
                    }
                }

                override fun onFailure(call: Call<DeleteChatMessageModel>, t: Throwable) {
                    controller.onFail(t)
                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
