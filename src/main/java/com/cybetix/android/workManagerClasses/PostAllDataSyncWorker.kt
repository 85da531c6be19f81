/*
 * Pulls the changes made to one post since its last sync and stores them in the local comment,
 * like, tag and view tables. doWork reads the post id and the next sync time from input data.
 * callPostDataSyncApi sends the stored last sync time, inserts each returned row through its
 * repository, then saves the next sync time for the post. The code and message are reported under
 * sync_success_code and sync_response_message.
 */
package com.cybetix.android.workManagerClasses

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.kotlinUtils.orZero
import com.cybetix.android.postDatabase.PostCommentRepository
import com.cybetix.android.postDatabase.PostLikeDislikeRepository
import com.cybetix.android.postDatabase.PostRepository
import com.cybetix.android.postDatabase.PostSyncResponse
import com.cybetix.android.postDatabase.PostTagRepository
import com.cybetix.android.postDatabase.PostViewRepository
import retrofit2.Response

class PostAllDataSyncWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result {
        // If this input is missing, it yields 0, and 0 is then stored as the post's sync time
        // after a successful call.
        val syncTime = inputData.getLong("sync_time_for_next_call", 0)
        val postId = inputData.getString("post_id")
        return callPostDataSyncApi(
            MyApplication.getAppPref().userID.toString(),
            postId.orEmpty(),
            syncTime
        )
    }

    private fun callPostDataSyncApi(
        userId: String,
        postId: String,
        syncTimeForNextCall: Long
    ): Result {
        val postRepository = PostRepository()
        // The stored time goes to the server, not the input one; the input value only becomes the
        // cursor for the next run. For example, with a stored time of 500 and an input of 900, the
        // request sends "500". After success the stored time is 900, so the next run sends "900".
        val getLastSyncTime = postRepository.getLastSyncTime(postId)
        val response: Response<PostSyncResponse> =
            ApiClient.getApiInterfaceWithHeader(applicationContext).getPostSyncData(
                ApiClient.toRequestBody(userId),
                ApiClient.toRequestBody(postId),
                ApiClient.toRequestBody(getLastSyncTime.toString())
            ).execute()

        if (response.body()?.success == 1) {
            // The stored time moves forward only after all rows are inserted.
            // Only the first data entry is read.
            val data = response.body()?.data.orEmpty()[0]

            val postCommentRepository = PostCommentRepository()
            val postLikeDislikeRepository = PostLikeDislikeRepository()
            val postTagRepository = PostTagRepository()
            val postViewRepository = PostViewRepository()

            data.comment_data.forEach {
                postCommentRepository.insertComment(it)
            }

            data.like_data.forEach {
                postLikeDislikeRepository.insertLikeDislike(it)
            }

            data.tag_data.forEach {
                postTagRepository.insertTag(it)
            }

            data.view_data.forEach {
                postViewRepository.insertView(it)
            }

            // If an insert throws, this line is not reached. The next run then asks again from the
            // old time.
            postRepository.updateLastSyncTime(postId, syncTimeForNextCall)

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
