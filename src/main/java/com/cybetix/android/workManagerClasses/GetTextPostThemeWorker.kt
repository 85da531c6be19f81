/*
 * Fetches the list of text-post themes for the current user and caches it in app preferences as a
 * JSON string in textThemeList, replacing any earlier value. The call is blocking and runs on the
 * worker's thread. Only the code is reported, under get_theme_success_code, with no message.
 */
package com.cybetix.android.workManagerClasses

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.kotlinDataModel.TextPostThemeResponse
import com.cybetix.android.kotlinUtils.orZero
import com.google.gson.Gson
import retrofit2.Response

class GetTextPostThemeWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result {
        return getTextPostThemeList()
    }

    private fun getTextPostThemeList(): Result {
        val response: Response<TextPostThemeResponse> =
            ApiClient.getApiInterfaceWithHeader(applicationContext).getTextPostTheme(
                ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString())
            ).execute()

        // A success of 1 implies a non-null body, and the !! calls below rely on that. Any other
        // outcome leaves the cached list untouched.
        if (response.body()?.success == 1) {
            val themeList = Gson().toJson(response.body()!!.data)
            MyApplication.getAppPref().textThemeList = themeList
            val outputData = Data.Builder()
                .putInt("get_theme_success_code", response.body()!!.success.orZero())
                .build()
            return Result.success(outputData)
        }

        val outputData = Data.Builder()
            .putInt("get_theme_success_code", response.body()?.success.orZero())
            .build()
        return Result.failure(outputData)
    }
}
