/*
 * Compresses a video on a background thread that starts as soon as the object is constructed, then
 * reports the outcome through OnCompressListener. It reads the first frame's size plus the stored
 * bitrate and rotation with MediaMetadataRetriever, passes them to SiliCompressor and writes into
 * the external storage root. Both callbacks run on that worker thread, so a caller that touches
 * views must switch threads itself.
 */
package com.cybetix.android.BubbleCamera

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.util.Log

import com.iceteck.silicompressorr.SiliCompressor

import java.io.File

class CompressVideoUtils(val context: Context, val inputVideoPath: String, val onCompressListener: OnCompressListener) {
    private val TAG = this.javaClass.simpleName
    /**
     * Stays "" until the worker thread finishes, so reading it right after construction gives the
     * empty value.
     */
    var outputVideoPath: String

    init {
        this.outputVideoPath = ""
        compressVideo()
    }

    private fun compressVideo() {
        Thread {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            try {
                val file = File(Environment.getExternalStorageDirectory().absolutePath)
                mediaMetadataRetriever.setDataSource(inputVideoPath)
                val millis = mediaMetadataRetriever.frameAtTime
                val mHeight = millis!!.height
                val mWidth = millis.width
                Log.e(TAG, "doInBackground:  H: $mHeight, W: $mWidth")
                val bitrate = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
                val videoHeight = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                val videoWidth = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                val rotation = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                Log.e(TAG, "doInBackground: bitrate: $bitrate W: $videoHeight H: $videoWidth O: $rotation")
                // With rotation "0" the frame size and bitrate are passed explicitly; any other
                // rotation value falls back to the library's own defaults.
                if (rotation.equals("0", ignoreCase = true)) {
                    outputVideoPath = SiliCompressor.with(context).compressVideo(inputVideoPath, file.path, mHeight, mWidth, Integer.parseInt(bitrate))
                } else {
                    outputVideoPath = SiliCompressor.with(context).compressVideo(inputVideoPath, file.path)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, such as a missing frame or an unparseable bitrate, reports
                // failure and returns before onSuccess, while finally still releases the
                // retriever.
                onCompressListener.onFailuer(e.message ?: e.toString())
                return@Thread
            } finally {
                mediaMetadataRetriever.release()
            }

            onCompressListener.onSuccess(outputVideoPath)
        }.start()
    }

    interface OnCompressListener {
        fun onSuccess(videoPath: String)
        fun onFailuer(message: String)
    }


}
