/*
 * Silences a video's audio between two times with FFmpeg and copies the video stream unchanged.
 * Callers get an instance from with(context), set the file, callback and time bounds through the
 * chained setters, then call mute(). Every outcome goes to the stored callback, including the
 * early file checks. Because each callback use is forced with !!, setCallback must run before
 * mute().
 */
package com.cybetix.android.PhotoEditing.audioTrim

import android.content.Context
import android.util.Log
import com.blackbox.ffmpeg.examples.callback.FFMpegCallback
import com.cybetix.android.Utility.CommonUtils
import java.io.File
import java.io.IOException
import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler
import nl.bravobit.ffmpeg.FFmpeg

class MutePartOfVideo private constructor(private val context: Context) {

    private var callback: FFMpegCallback? = null
    private var video: File? = null
    /**
     * The start and end strings go unchanged into the FFmpeg volume filter. For example, startSec
     * "2" and endSec "5" give between(t,2,5), which mutes playback time 2 s to 5 s. Both setters
     * must be called, because the empty defaults leave between() with no bounds.
     */
    private var startSec: String = ""
    private var endSec: String = ""

    companion object {
        val TAG = "MutePartVideo"

        fun with(context: Context) = MutePartOfVideo(context)
    }

    fun setFile(originalFiles: File): MutePartOfVideo {
        this.video = originalFiles
        return this
    }

    fun setCallback(callback: FFMpegCallback): MutePartOfVideo {
        this.callback = callback
        return this
    }

    fun setFromSecond(startSec: String): MutePartOfVideo {
        this.startSec = startSec
        return this
    }

    fun setToSecond(endSec: String): MutePartOfVideo {
        this.endSec = endSec
        return this
    }

    fun mute() {
        // Missing or unreadable input is reported as an IOException before FFmpeg is started.
        if (video == null || !video!!.exists()) {
            callback!!.onFailure(IOException("File not exists"))
            return
        }

        if (!video!!.canRead()) {
            callback!!.onFailure(IOException("Can't read the file. Missing permission?"))
            return
        }

        val outputLocation = CommonUtils.getOutputMediaFile(context, 22222)

        Log.e("TAG", "video!!.path = " + video!!.path)

        // Silences the audio between startSec and endSec, copying the video stream unchanged
        val commandToExtractAudio = arrayOf(
            "-i",
            video!!.path,
            "-af",
            "volume=enable='between(t,${startSec},${endSec})':volume=0", "-c:v", "copy",
            outputLocation.path
        )

        try {
            // The catch only covers exceptions thrown by the execute call itself. Failures FFmpeg
            // reports later arrive through the handler's onFailure.
            FFmpeg.getInstance(context).execute(commandToExtractAudio, object :
                ExecuteBinaryResponseHandler() {
                override fun onFailure(message: String?) {
                    // A failed run can leave a partial output file, so it is removed before the
                    // error is passed on.
                    if (outputLocation.exists()) {
                        outputLocation.delete()
                    }
                    callback!!.onFailure(IOException(message))
                }

                override fun onSuccess(message: String?) {
                    // On success the callback gets the output file, with an empty string as the
                    // second argument.
                    callback!!.onSuccess(outputLocation, "")
                }

                override fun onProgress(message: String?) {
                    callback!!.onProgress(message!!)
                }

                override fun onFinish() {
                    callback!!.onFinish()
                }

                override fun onStart() {}
            })
        } catch (e: Exception) {
            callback!!.onFailure(e)
        }
    }
}
