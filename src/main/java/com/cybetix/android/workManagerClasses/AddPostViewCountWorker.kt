/*
 * Records one view of a post on the server as a WorkManager job. doWork reads the post id from the
 * input data, pairs it with the stored user id and makes a blocking Retrofit call on the worker's
 * own thread. Both success and failure report the server's code and message in output data, under
 * sync_success_code and sync_response_message.
 */
package com.cybetix.android.workManagerClasses

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Model.AddViewCountModel
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.kotlinUtils.orZero
import retrofit2.Response

class AddPostViewCountWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {


    override fun doWork(): Result {
        val postId = inputData.getString("post_id")
        return callAddPostViewApi(
            MyApplication.getAppPref().userID.toString(),postId.orEmpty()
        )
    }

    /**
     * Only a body whose success field equals 1 counts as success. A missing body or any other code
     * ends the job as failure, which WorkManager does not retry.
     */
    private fun callAddPostViewApi(userId: String, postId: String): Result {

        val response: Response<AddViewCountModel> =
            ApiClient.getApiInterfaceWithHeader(applicationContext)
                .addViewCount("add-post-view", ApiClient.toRequestBody(userId), ApiClient.toRequestBody(postId))
                .execute()

        if (response.body()?.success == 1) {
            val outputData = Data.Builder()
                .putInt("sync_success_code", response.body()?.success.orZero())
                .putString("sync_response_message", response.body()?.message)
                .build()
            return Result.success(outputData)
        }

        val outputData = Data.Builder()
            .putInt("sync_success_code", response.body()?.success.orZero())
            .putString("sync_response_message", response.body()?.message)
            .build()
        return Result.failure(outputData)
    }
}
