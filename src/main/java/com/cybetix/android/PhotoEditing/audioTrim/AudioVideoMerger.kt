/*
 * A builder: with() creates an instance, the setters fill in the inputs, the output folder and a
 * timestamped file name, and merge() runs ffmpeg asynchronously and relays its events to the
 * callback. The audio, video, output path and file name setters must all run before merge, which
 * dereferences the files with !!.
 */
package com.cybetix.android.PhotoEditing.audioTrim

import android.content.Context
import com.blackbox.ffmpeg.examples.callback.FFMpegCallback
import java.io.File
import java.io.IOException
import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler
import nl.bravobit.ffmpeg.FFmpeg

// Puts an audio file under a video's picture (the video's own sound is dropped), cut to the video's length.
class AudioVideoMerger private constructor(private val context: Context) {
    private var audio: File? = null
    private var video: File? = null
    /**
     * The length in seconds passed to -t. It stays 0 until set.
     */
    private var lengthSec = 0f
    private var outputPath: File? = null
    private var outputFileName = ""
    private var callback: FFMpegCallback? = null

    companion object {
        fun with(context: Context) = AudioVideoMerger(context)
    }

    fun setAudioFile(file: File) = apply { audio = file }
    fun setVideoFile(file: File) = apply { video = file }
    fun setVideoLengthInSec(sec: Float) = apply { lengthSec = sec }
    /**
     * The app's external files folder, or internal storage when getExternalFilesDir returns null
     * because external storage isn't available.
     */
    fun setOutputPath() = apply { outputPath = context.getExternalFilesDir(null) ?: context.filesDir }
    /**
     * The millisecond timestamp gives each merge its own file name.
     */
    fun setOutputFileName() = apply { outputFileName = "merged_" + System.currentTimeMillis() + ".mp4" }
    fun setCallback(callback: FFMpegCallback) = apply { this.callback = callback }

    fun merge() {
        val output = File(outputPath, outputFileName)
        // The picture is copied; the song is encoded as AAC, padded with silence when shorter, and
        // both end at the video's length.
        val command = arrayOf(
            "-y", "-i", video!!.path, "-i", audio!!.path, "-map", "0:v:0", "-map", "1:a:0",
            "-c:v", "copy", "-af", "apad", "-c:a", "aac", "-t", lengthSec.toString(), output.path
        )
        // The ffmpeg call is asynchronous and merge returns at once. On failure, any partial
        // output file is deleted before ffmpeg's message reaches the callback inside an
        // IOException.
        FFmpeg.getInstance(context).execute(command, object : ExecuteBinaryResponseHandler() {
            override fun onFailure(message: String?) {
                if (output.exists()) output.delete()
                callback?.onFailure(IOException(message))
            }

            override fun onSuccess(message: String?) {
                // Reports the finished file together with the tag "video".
                callback?.onSuccess(output, "video")
            }

            override fun onProgress(message: String?) {
                // A null progress message reaches the callback as an empty string.
                callback?.onProgress(message ?: "")
            }

            override fun onFinish() {
                callback?.onFinish()
            }
        })
    }
}
