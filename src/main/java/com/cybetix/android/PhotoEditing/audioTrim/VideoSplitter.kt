/*
 * A builder: the file, a start time and a segment length are set, the times as HH:mm:ss.SSS
 * strings. split() then crops each track of the source from start to start plus length. It writes
 * the result with writeMovie into a timestamped file in the app's external files folder, or
 * internal storage when that is null. The cut falls on sample boundaries and the samples are not
 * re-encoded.
 */
package com.cybetix.android.PhotoEditing.audioTrim

import android.content.Context
import com.blackbox.ffmpeg.examples.callback.FFMpegCallback
import com.googlecode.mp4parser.authoring.Movie
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import java.io.File

// Cuts one segment (start and length as HH:mm:ss.SSS) out of a video into a new file.
class VideoSplitter private constructor(private val context: Context) {
    private var video: File? = null
    private var start = 0.0
    private var length = 0.0
    private var callback: FFMpegCallback? = null

    companion object {
        fun with(context: Context) = VideoSplitter(context)

        private fun seconds(time: String): Double {
            val p = time.split(":")
            // "00:01:30.500" gives 0*3600 + 1*60 + 30.5 = 90.5 seconds. A string with fewer than
            // three colon-separated parts throws.
            return p[0].toInt() * 3600 + p[1].toInt() * 60 + p[2].toDouble()
        }
    }

    fun setFile(file: File) = apply { video = file }
    fun startVideoDuration(time: String) = apply { start = seconds(time) }
    fun setSegmentTime(time: String) = apply { length = seconds(time) }
    fun setCallback(callback: FFMpegCallback) = apply { this.callback = callback }

    fun split() {
        val out = File(context.getExternalFilesDir(null) ?: context.filesDir, "split_" + System.currentTimeMillis() + ".mp4")
        writeMovie({
            val result = Movie()
            // Each track is cropped by its own sample times, so audio and video can be cut at
            // slightly different points.
            MovieCreator.build(video!!.path).tracks.forEach { result.addTrack(cropTrack(it, start, start + length)) }
            result
        }, out, callback)
    }
}
