/*
 * Each runnable builds a map of request bodies, always with the signed-in user's id under user_id
 * plus the ids its endpoint needs, and enqueues it with a new PollCallback. All three kinds of
 * reply are therefore sorted the same way. Unlike CallRosterListAPIThread and the other runnables
 * with a try block, these catch nothing, so an exception while building the call reaches whoever
 * runs them.
 */
package com.cybetix.android.Retrofit

import android.app.Activity
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Model.CreatePollModels
import com.cybetix.android.Utility.CommonUtils
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Lists a group's polls, votes on one and ends one; each reply is a CreatePollModels. */
internal class CallPollListThread(val controller: ApiController, val groupId: String) : Runnable {
    override fun run() {
        // Keys are the field names the endpoint receives; values are already request bodies.
        val map = HashMap<String, RequestBody>()
        map["user_id"] = ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString())
        map["group_id"] = ApiClient.toRequestBody(groupId)
        ApiClient.getApiInterfaceWithHeader(controller.context).listOfPoll(map).enqueue(PollCallback(controller))
    }
}

internal class CallPollVotingThread(val controller: ApiController, val groupId: String, val pollId: String, val pollOptionId: String) : Runnable {
    override fun run() {
        val map = HashMap<String, RequestBody>()
        map["user_id"] = ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString())
        map["group_id"] = ApiClient.toRequestBody(groupId)
        // A vote needs the group, the poll and the chosen option together.
        map["poll_id"] = ApiClient.toRequestBody(pollId)
        map["poll_option_id"] = ApiClient.toRequestBody(pollOptionId)
        ApiClient.getApiInterfaceWithHeader(controller.context).pollVoting(map).enqueue(PollCallback(controller))
    }
}

internal class CallEndPollVotingThread(val controller: ApiController, val pollId: String) : Runnable {
    override fun run() {
        // Ending a poll needs only the poll id, not the group.
        val map = HashMap<String, RequestBody>()
        map["user_id"] = ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString())
        map["poll_id"] = ApiClient.toRequestBody(pollId)
        ApiClient.getApiInterfaceWithHeader(controller.context).endPoll(map).enqueue(PollCallback(controller))
    }
}

/**
 * success 1 goes to onSuccess, and -1 or -2 forces a log-out, which needs controller.context to be
 * an Activity. Other codes, or an empty body, only hide the dialog, so a refused vote or end
 * request reports no error.
 */
internal class PollCallback(val controller: ApiController) : Callback<CreatePollModels> {
    override fun onResponse(call: Call<CreatePollModels>, response: Response<CreatePollModels>) {
        val body = response.body()
        if (body == null) controller.hideDialog()
        else if (body.success == 1) controller.onSuccess(body)
        else if (body.success == -1 || body.success == -2) CommonUtils.forceLogout(controller.context as Activity)
        else controller.hideDialog()
    }

    /**
     * Network failures and replies Retrofit cannot convert arrive here and go to onFail.
     */
    override fun onFailure(call: Call<CreatePollModels>, t: Throwable) {
        controller.onFail(t)
    }
}
