/*
 * Uploads one set of media as a single multipart request tagged with the stored user ID: the
 * original, edited and thumbnail images, plus the original video and its thumbnail. Each result
 * goes to the ApiController. Every path is wrapped in a File and turned into a body before the
 * call is enqueued. The original video goes through toRequestVideoBody, and the other four files
 * go through toRequestImageBody.
 */
package com.cybetix.android.Retrofit

import android.app.Activity
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Model.UploadMedia
import com.cybetix.android.Utility.CommonUtils
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class MediaUploadRunnable(
    private val controller: ApiController,
    private val originalImagePath: String,
    private val editedImagePath: String,
    private val thumbImagePath: String,
    private val originalVideoPath: String,
    private val thumbVideoPath: String
) : Runnable {

    override fun run() {
        try {
            val appPref = MyApplication.getAppPref()
            val userid = appPref.userID.toString()
            // uploadMedia is typed as nullable, so the call is force-unwrapped before enqueue. A
            // null call throws NullPointerException, which the catch below absorbs.
            val call: Call<UploadMedia>? = ApiClient.getApiInterfaceWithHeader(controller.context).uploadMedia(
                "upload-images-and-videos",
                ApiClient.toRequestBody(userid),
                ApiClient.toRequestImageBody(File(originalImagePath)),
                ApiClient.toRequestImageBody(File(editedImagePath)),
                ApiClient.toRequestImageBody(File(thumbImagePath)),
                ApiClient.toRequestVideoBody(File(originalVideoPath)),
                ApiClient.toRequestImageBody(File(thumbVideoPath))
            )
            call!!.enqueue(object : Callback<UploadMedia> {
                override fun onResponse(call: Call<UploadMedia>, response: Response<UploadMedia>) {
                    // Success 1 reaches onSuccess, and -1 and -2 force a logout. A null body or
                    // any other code reaches onFail.
                    if (response.body() == null) {
                        controller.onFail(Throwable("Upload failed with HTTP status ${response.code()}"))
                        return
                    }
                    // Because of the early return above, the body is non-null by this point, so
                    // this let always runs.
                    response.body()?.let {
                        if (it.success == 1) {
                            controller.onSuccess(response.body()!!)
                        }else if (it.success==-1)
                            CommonUtils.forceLogout(controller.context as Activity)
                        else if (it.success==-2)
                            CommonUtils.forceLogout(controller.context as Activity)
                        else
                            controller.onFail(Throwable("Upload returned status ${it.success}"))
                    }
                }

                override fun onFailure(call: Call<UploadMedia>, t: Throwable) {
                    controller.onFail(t)
                }
            })
        } catch (e: Exception) {
            // An exception while building the bodies or the call is printed here, and the
            // controller then gets neither onSuccess nor onFail.
            e.printStackTrace()
        }
    }
}
