/*
 * Handles one ffmpeg split of the clip at index pos and chains the next one. Success replaces
 * multiClipVideos[pos] with the converted file's path, and finish either ends the chain at the
 * last index or schedules splitVideo for pos + 1 after two seconds.
 */
package com.cybetix.android.BubbleCamera

import android.os.Handler
import android.util.Log

import com.blackbox.ffmpeg.examples.callback.FFMpegCallback

import java.io.File

class SplitVideoCallback constructor(private val activity: BubbleCameraActivity, private val pos: Int, private val videoPath: String) : FFMpegCallback {


    override fun onSuccess(convertedFile: File, type: String) {
        Log.e("TAG", "onSuccess " + convertedFile.path)
        activity.multiClipVideos.set(pos, convertedFile.path)
    }

    override fun onProgress(progress: String) {

    }

    override fun onFailure(error: Exception) {
        Log.e("TAG", "onFailure " + error.localizedMessage)
        activity.pDialog.dismiss()

    }

    override fun onNotAvailable(error: Exception) {

        Log.e("TAG", "onNotAvailable " + error.localizedMessage)
    }

    override fun onFinish() {
        Log.e("TAG", "onFinish")
        // With three clips, pos 2 is the last, so it dismisses the dialog and calls
        // clearAndGoNext; pos 0 and 1 schedule the next index instead.
        if (activity.multiClipVideos.size - 1 == pos) {
            activity.pDialog.dismiss()
            activity.clearAndGoNext(videoPath)

        } else {
            Handler().postDelayed({
                activity.splitVideo(videoPath, pos + 1)
            }, 2000)

        }
    }
}
