/*
 * Handles replies whose body is a raw file. Each subclass fixes the file name, and the base class
 * saves the body into the app's external files folder through controller.writeResponseBodyToDisk.
 * Only when that reports success is the file passed to controller.shareExportFile.
 * ShareExportFileRunnable opens the system chooser for a prepared share intent when it runs.
 */
package com.cybetix.android.Retrofit

import android.app.Activity
import android.content.Intent
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

/** Writes an exported member list to a file and shares it. */
internal open class ExportFileCallback(val controller: ApiController, val activity: Activity, val fileName: String) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // The dialog is hidden before the body check, so it closes even when an empty body ends
        // the method.
        controller.hideDialog()
        val body = response.body() ?: return
        val file = File(activity.getExternalFilesDir(null), fileName)
        if (controller.writeResponseBodyToDisk(body, file)) controller.shareExportFile(file, activity)
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        controller.onFail(t)
    }
}

internal class ExportEventAttendCallback(controller: ApiController, activity: Activity) : ExportFileCallback(controller, activity, "event_attending.xls")
internal class ExportEventInviteCallback(controller: ApiController, activity: Activity) : ExportFileCallback(controller, activity, "event_invited.xls")
internal class ExportGroupAttendCallback(controller: ApiController, activity: Activity) : ExportFileCallback(controller, activity, "group_attending.xls")
/**
 * type prefixes the name, e.g. "group" gives group_pending.xls.
 */
internal class ExportGroupEventPendingCallback(controller: ApiController, type: String, activity: Activity) : ExportFileCallback(controller, activity, type + "_pending.xls")

internal class ShareExportFileRunnable(val activity: Activity, val share: Intent) : Runnable {
    override fun run() {
        // The chooser lets the user pick the receiving app each time, under the title Share.
        activity.startActivity(Intent.createChooser(share, "Share"))
    }
}
