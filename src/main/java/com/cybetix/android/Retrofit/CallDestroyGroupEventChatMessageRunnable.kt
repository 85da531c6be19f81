/*
 * Asks the back end to delete one message from a group event chat. It sends the signed-in user's
 * id plus the message, group and event ids as request parts. The call is enqueued with a
 * CallDestroyGroupEventChatMessageCallback that is given this runnable.
 */
package com.cybetix.android.Retrofit

import com.cybetix.android.Application.MyApplication

internal class CallDestroyGroupEventChatMessageRunnable(val controller: ApiController, val chatMessageId: String, val groupId: String, val eventId: String) : Runnable {
    override fun run() {
        try {
            ApiClient.getApiInterfaceWithHeader(controller.context).destroyGroupEventChatMessage(
                ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()), ApiClient.toRequestBody(chatMessageId),
                ApiClient.toRequestBody(groupId), ApiClient.toRequestBody(eventId)
            ).enqueue(CallDestroyGroupEventChatMessageCallback(this))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
