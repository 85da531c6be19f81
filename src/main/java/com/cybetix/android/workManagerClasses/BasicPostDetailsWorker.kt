/*
 * Downloads the full details of one post and caches them in the local post store. doWork takes the
 * post id from input data and the user id from app preferences. callPostDetailsApi then runs a
 * blocking request, maps the first post of the first data entry into a PostDetails row and inserts
 * it through PostRepository. Both outcomes return the server's code and message under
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
import com.cybetix.android.postDatabase.PostDetails
import com.cybetix.android.postDatabase.PostDetailsResponse
import com.cybetix.android.postDatabase.PostRepository
import com.google.gson.Gson
import retrofit2.Response

class BasicPostDetailsWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {


    override fun doWork(): Result {
        val postId = inputData.getString("post_id")
        return callPostDetailsApi(
            MyApplication.getAppPref().userID.toString(),postId.orEmpty()
        )
    }

    private fun callPostDetailsApi(userId: String, postId: String): Result {
        val response: Response<PostDetailsResponse> =
            ApiClient.getApiInterfaceWithHeader(applicationContext).getSinglePostDetails(
                ApiClient.toRequestBody(userId),
                ApiClient.toRequestBody(postId)
            ).execute()

        if (response.body()?.success == 1) {
            // This is read before the insert so that the rebuilt row carries the sync time already
            // stored for this post. That keeps the cursor that PostAllDataSyncWorker sends to the
            // server.
            val getLastSyncTime = PostRepository().getLastSyncTime(postId)
            val data = response.body()!!.data[0].posts[0]
            // Each nested list or object is turned into a JSON string because PostDetails takes
            // these fields in serialized form. Readers must parse them back with matching types.
            val postLikeList = Gson().toJson(data.postLike)
            val commentList = Gson().toJson(data.comment)
            val taggedUserList = Gson().toJson(data.tagged)
            val userData = Gson().toJson(data.user_data)
            val storyPostData = Gson().toJson(data.story_post)

            // The arguments are positional. If two fields of the same type are swapped, the code
            // still compiles but stores the values in the wrong columns.
            val postSingleDetails = PostDetails(
                data.post_id,
                data.category_id,
                data.category_name,
                commentList,
                data.created_at,
                data.edited_image,
                data.edited_video,
                data.featured_type,
                data.highlight_date,
                data.isLike,
                data.isRead,
                postLikeList,
                data.mute_notification,
                data.original_image,
                data.original_video,
                data.post_count,
                data.post_lat,
                data.post_lng,
                data.post_location,
                data.post_text,
                data.post_type,
                storyPostData,
                taggedUserList,
                data.total_views,
                userData,
                data.video_thumb,
                data.post_link_url,
                data.post_link_url_description,
                data.post_background_id,
                data.post_text_thumb,
                data.background_image_url,
                data.post_text_subtype,
                getLastSyncTime.orZero(),
                data.post_link_icon
            )

            PostRepository().insertPostDetail(postSingleDetails)

            val outputData = Data.Builder()
                .putInt("sync_success_code", response.body()?.success.orZero())
                .putString("sync_response_message", response.body()?.message)
                .build()
            return Result.success(outputData)
        }

        // This is reached when the body is missing or success is not 1. Nothing is written locally
        // and the job ends as failure.
        val outputData = Data.Builder()
            .putInt("sync_success_code", response.body()?.success.orZero())
            .putString("sync_response_message", response.body()?.message)
            .build()
        return Result.failure(outputData)
    }
}
