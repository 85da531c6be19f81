/*
 * Builds a boomerang clip from one input video by chaining FFmpeg runs, each started from the
 * success callback of the run before it. Constructing the object does all the work. It reports
 * that progress has started, gets the FFmpeg instance into mFFMpeg, and renders the clip forward
 * and then reversed. It then passes that output to a speed-up pass. Results reach the caller only
 * through OnBoomerangListener: onSuccess with the final path after the last pass, or onFailure
 * after a failed FFmpeg run. Every output file goes to one fixed folder under /sdcard and is named
 * with the current time in milliseconds.
 */
package com.cybetix.android.BubbleCamera

import android.app.Activity
import android.util.Log

import java.io.File
import java.util.Arrays

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler
import nl.bravobit.ffmpeg.FFmpeg

/**
 * The constructor arguments stay mutable because later steps read them from callbacks, and
 * inputVideoPath can be replaced by a compressed copy before reversing.
 */
class MakeVideoBoomerang(var context: Activity,
                         var inputVideoPath: String,
                         var onBoomerangFinish: OnBoomerangListener) {

    /**
     * Holds the simple class name; some log calls use it and others use literal tags.
     */
    private val TAG = MakeVideoBoomerang::class.java.simpleName

    /**
     * If FFmpeg.getInstance throws, this stays unset, and the first execute call then throws
     * inside a try block that only logs.
     */
    lateinit var mFFMpeg: FFmpeg
    /**
     * Each path starts empty and is filled only when its step builds an output name.
     */
    var reverseVideoPath = ""
    var forwordReverseMergeVideoPath = ""
    var boomerangVideoPath = ""
    /**
     * Holds the forward clip and then the reversed clip, in that order, so the concat filter plays
     * them forward first.
     */
    private var filesList = ArrayList<String>()

    /**
     * The order matters: the listener hears onProgressStart before any onProgressStop, and mFFMpeg
     * must be set before createBoomRang reads it.
     */
    init {
        onBoomerangFinish.onProgressStart()
        initFFMpeg()
        createBoomRang()
    }

    private fun compressVideo() {

        // On success the compressed path replaces inputVideoPath, so reverseVideo and filesList
        // both use the smaller file.
        CompressVideoUtils(context, inputVideoPath, object : CompressVideoUtils.OnCompressListener {
            override fun onSuccess(videoPath: String) {
                Log.i(TAG, "compressVideo onSuccess: $videoPath")
                inputVideoPath = videoPath

                reverseVideo()
            }

            override fun onFailuer(message: String) {
                onBoomerangFinish.onFailure(message)
            }
        })
    }

    /**
     * initFFMpeg is public and can be called again; it just fetches the instance from the library.
     */
    fun initFFMpeg() {
        try {
            mFFMpeg = FFmpeg.getInstance(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The boomerang is made in one FFmpeg run, and its output is handed straight to speedVideo.
     */
    private fun createBoomRang() {
        val destFile = File("/sdcard/Bubble/Video/PostVideos")
        if (!destFile.exists()) {
            destFile.mkdirs()
        }
        // The name holds a timestamp, so runs in different milliseconds never overwrite each other
        // in the shared folder.
        val boomerangVideoPathOut = File(destFile.path + File.separator + "BOOM_ALEX_" + System.currentTimeMillis() + ".mp4").absolutePath

        // Plays the input forward and then reversed in a single clip
        val cmd = arrayOf("-i", inputVideoPath, "-filter_complex", "[0]reverse[1];[0][1]concat=n=2", "-preset", "ultrafast", boomerangVideoPathOut)
        // The filter graph splits input 0 into itself and a reversed copy labelled 1, then joins
        // the two; a 3 s input gives a 6 s clip.
        try {
            mFFMpeg.execute(cmd, object : ExecuteBinaryResponseHandler() {
                override fun onFailure(s: String) {
                    Log.d("BOOM_ALEX_ ", " : Failure")
                    onBoomerangFinish.onProgressStop()
                    onBoomerangFinish.onFailure(s)
                }

                override fun onSuccess(s: String) {
                    Log.d("BOOM_ALEX_ ", " : Success")
                    Log.e("TAG ", " createBoomRang onSuccess  ")

                    // Progress is not stopped here, because the speed-up pass still has to report
                    // onProgressStop itself.
                    speedVideo(boomerangVideoPathOut)
                }

                override fun onProgress(s: String) {
                    Log.d("BOOM_ALEX_ ", " : Progress : " + s)
                    Log.e("TAG ", " createBoomRang onProgress  ")
                }

                override fun onStart() {
                    Log.d("BOOM_ALEX_ ", " : Started")
                    Log.e("TAG ", " createBoomRang onStart  ")
                }

                override fun onFinish() {
                    Log.d("BOOM_ALEX_ ", " : Finished")
                    Log.e("TAG ", " createBoomRang onFinish  ")

                }
            })
        } catch (e: Exception) {
            Log.d("Exception ", "Exception : " + e.message)
            Log.e("TAG ", " createBoomRang Exception : " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Writes a copy of inputVideoPath with both the picture (reverse) and the sound (areverse)
     * played backwards.
     */
    private fun reverseVideo() {
        val destFile = File("/sdcard/Bubble/Video/PostVideos")
        if (!destFile.exists()) {
            destFile.mkdirs()
        }

        val reverseVideo = File(destFile.path + File.separator + "REV_B_" + System.currentTimeMillis() + ".mp4")
        reverseVideoPath = reverseVideo.absolutePath

        try {

            val command = arrayOf("-i", inputVideoPath, "-vf", "reverse", "-af", "areverse", "-preset", "ultrafast", reverseVideoPath)

            mFFMpeg.execute(command, object : ExecuteBinaryResponseHandler() {
                override fun onFailure(s: String) {
                    Log.d("reverseVideo ", "applyImageOverlay : Failure : " + s)
                    onBoomerangFinish.onProgressStop()
                    onBoomerangFinish.onFailure(s)
                }

                override fun onSuccess(s: String) {
                    Log.d("reverseVideo ", "applyImageOverlay : Success")

                    // The forward path is added before the reversed one, which fixes the playback
                    // order used by concatVideoCommand.
                    filesList.add(inputVideoPath)
                    filesList.add(reverseVideoPath)

                    concatVideoCommand()
                }

                override fun onProgress(s: String) {
                    Log.d("reverseVideo ", "applyImageOverlay : Progress : $s")
                }

                override fun onStart() {
                    Log.d("SAM ", "applyImageOverlay : Started")
                }

                override fun onFinish() {
                    Log.d("reverseVideo ", "applyImageOverlay : Finished")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the FFmpeg arguments as comma-joined strings and splits them back into an array, so
     * no path in filesList may contain a comma.
     */
    private fun concatVideoCommand() {
        val destFile = File("/sdcard/Bubble/Video/PostVideos")
        if (!destFile.exists()) {
            destFile.mkdirs()
        }
        val boomeRangMergeVideo = File(destFile.path + File.separator + "VID_" + System.currentTimeMillis() + ".mp4")
        forwordReverseMergeVideoPath = boomeRangMergeVideo.absolutePath

        var concatString = StringBuilder()
        var vf = StringBuilder()

        vf.append("-c:v,libx264,-preset,ultrafast,")
        vf.append("-filter_complex,")

        // Each file adds one "-i,path," pair and one pair of stream labels to the filter text. For
        // two files, concatParameters becomes [-i, a, -i, b].
        for (i in filesList.indices) {
            concatString.append("-i," + filesList[i] + ",")
            vf.append("[").append(i).append(":v").append(i).append("] [")
                    .append(i).append(":a").append(i).append("] ")
        }
        vf.append("concat=n=").append(filesList.size).append(":v=1:a=1 [v] [a]")

        // The split drops the trailing empty item left by the final comma. The filter text has no
        // commas, so it stays as one argument after -filter_complex.
        val concatParameters = concatString.toString().split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
        val compressParameters = vf.toString().split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
        // Maps the [v] and [a] filter outputs into the merged file.
        val outParameters = arrayOf("-map", "[v]", "-map", "[a]", forwordReverseMergeVideoPath)

        val cmd = combine(concatParameters, compressParameters, outParameters)

        mergeVideo(cmd)

        Log.e(TAG, "concatVideoCommand: " + Arrays.toString(cmd))
    }

    /**
     * Joins three arrays end to end. With sizes 4, 6 and 5 the result holds 15 items, with arg2
     * starting at index 4 and arg3 at index 10.
     */
    fun combine(arg1: Array<String>, arg2: Array<String>, arg3: Array<String>): Array<String> {
        val result = arrayOfNulls<String>(arg1.size + arg2.size + arg3.size)
        System.arraycopy(arg1, 0, result, 0, arg1.size)
        System.arraycopy(arg2, 0, result, arg1.size, arg2.size)
        System.arraycopy(arg3, 0, result, arg1.size + arg2.size, arg3.size)
        // The cast holds because the three copies fill every slot, so no null is left.
        @Suppress("UNCHECKED_CAST")
        return result as Array<String>
    }

    /**
     * Runs the prepared concat arguments; a failure stops progress and passes FFmpeg's message to
     * the listener.
     */
    private fun mergeVideo(command: Array<String>) {

        try {
            mFFMpeg.execute(command, object : ExecuteBinaryResponseHandler() {
                override fun onFailure(s: String) {
                    Log.d("concatVideo ", "applyImageOverlay : Failure : " + s)
                    onBoomerangFinish.onProgressStop()
                    onBoomerangFinish.onFailure(s)
                }

                override fun onSuccess(s: String) {
                    Log.d("concatVideo ", "applyImageOverlay : Success")
                    speedVideo("")
                }

                override fun onProgress(s: String) {
                    Log.d("concatVideo ", "applyImageOverlay : Progress : $s")
                }

                override fun onStart() {
                    Log.d("concatVideo ", "applyImageOverlay : Started")
                }

                override fun onFinish() {
                    Log.d("concatVideo ", "applyImageOverlay : Finished")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On success the compressed file replaces forwordReverseMergeVideoPath before the next step
     * runs.
     */
    private fun compressMergeVideo() {
        CompressVideoUtils(context, forwordReverseMergeVideoPath, object : CompressVideoUtils.OnCompressListener {
            override fun onSuccess(videoPath: String) {
                Log.i(TAG, "compressMergeVideo onSuccess: $videoPath")
                forwordReverseMergeVideoPath = videoPath
                speedVideo("")
            }

            override fun onFailuer(message: String) {
                onBoomerangFinish.onFailure(message)
            }
        })
    }


    /**
     * The argument is the clip to speed up, and the result goes to a new timestamped file whose
     * path is kept in boomerangVideoPath.
     */
    private fun speedVideo(boomerangVideoPathOut: String) {
        val destFile = File("/sdcard/Bubble/Video/PostVideos")
        if (!destFile.exists()) {
            destFile.mkdirs()
        }

        // Uses the same prefix and folder as the merge step, so the timestamp alone keeps the
        // names apart.
        val boomeRangMergeVideo = File(destFile.path + File.separator + "VID_" + System.currentTimeMillis() + ".mp4")
        boomerangVideoPath = boomeRangMergeVideo.absolutePath
        try {
            // Speeds playback up by scaling the presentation timestamps
            val command = arrayOf("-i", boomerangVideoPathOut, "-vf", "setpts=0.45*PTS", "-preset", "ultrafast", boomerangVideoPath)
            // setpts=0.45*PTS shortens the video timing: a 6 s boomerang plays in about 2.7 s. The
            // -vf filter acts on the video stream only.
            mFFMpeg.execute(command, object : ExecuteBinaryResponseHandler() {
                override fun onFailure(s: String) {
                    Log.d("SpeedUp Video ", "applyImageOverlay : Failure : " + s)
                    Log.e("TAG ", " speedVideo onFailure  " + s)
                    onBoomerangFinish.onProgressStop()
                    onBoomerangFinish.onFailure(s)
                }

                override fun onSuccess(s: String) {
                    Log.d("SpeedUp Video ", "applyImageOverlay : Success")
                    Log.e("TAG ", " speedVideo onSuccess  ")
                    // This is the end of the chain: progress is stopped first, then the caller
                    // gets the path of the sped-up file.
                    onBoomerangFinish.onProgressStop()
                    onBoomerangFinish.onSuccess(boomerangVideoPath)
                }

                override fun onProgress(s: String) {
                    Log.d("SpeedUp Video ", "applyImageOverlay : Progress : $s")
                    Log.e("TAG ", " speedVideo onProgress  ")
                }

                override fun onStart() {
                    Log.e("TAG ", " speedVideo onStart  ")
                }

                override fun onFinish() {
                    Log.e("TAG ", " speedVideo onFinish  ")
                    Log.d("SAM ", "applyImageOverlay : Finished")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Callers get one onProgressStart when the object is built, and onProgressStop before the
     * final onSuccess or an FFmpeg onFailure.
     */
    interface OnBoomerangListener {
        fun onProgressStart()
        fun onProgressStop()
        fun onSuccess(outputPath: String)
        fun onFailure(message: String)
    }
}
