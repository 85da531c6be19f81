package com.cybetix.android.BubbleCamera

import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.CountDownTimer
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.PhotoEditing.audioTrim.VideoSplitter
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.hluhovskyi.camerabutton.CameraButton
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.TimeZone
import params.com.stepprogressview.StepProgressView

class BubbleCameraActivity : AppCompatActivity(), Runnable {

    lateinit var pDialog: RippleProgressDialog

    private var songMaxDuration: Int = 0
    var selectedSongPath: String = ""

    private var isSongComplete: Boolean = false

    var MULTICLIP_VIDEO_DURATION = 60000
    var multiClipMaxVideoLengthRiched: Boolean = false
    var multiClipVideos: ArrayList<String> = ArrayList()
    var timer: CountDownTimer? = null
    private var captureTimerInterval: Int = -1 // -1 Means No Timer
    var isFromPhotoEditing = false

    enum class CameraType {
        TEXT,
        CAMERA,
        VIDEO,
        BOUNCE,
        MULTICLIP,
        TEST
    }

    var multiclipParts: ArrayList<Int> = ArrayList()

    fun clearAndGoNext(videoPath: String) {

        var isAudioSelected = true
        if (selectedSongPath.length == 0) {
            isAudioSelected = false
        }
        var multiclipPartForEditing = ArrayList<Int>()

        // Markers hold cumulative end times, so each part's length is its marker minus the
        // previous one. For example, markers 10000, 25000, 40000 give parts 10000, 15000, 15000.
        for (i in 0 until multiclipParts.size) {
            if (i == 0)
                multiclipPartForEditing.add(findViewById<StepProgressView>(R.id.progressMultiClip).markers[i])
            else {
                multiclipPartForEditing.add(
                    findViewById<StepProgressView>(R.id.progressMultiClip).markers[i]
                            - findViewById<StepProgressView>(R.id.progressMultiClip).markers[i - 1]
                )
            }
        }
        // The last used marker is the total recorded length. An empty multiclipParts makes this
        // index -1 and throws, so at least one part must exist.
        val totalDuration =
            findViewById<StepProgressView>(R.id.progressMultiClip).markers[multiclipParts.size - 1]
        CommonUtils.callVideoEditingActivity(
            this,
            videoPath,
            multiClipVideos,
            orientation,
            multiclipPartForEditing,
            totalDuration,
            isAudioSelected,
            selectedSongPath,
        )

        // State is cleared only after the editor has been handed the paths and durations.
        resetScreen()
    }

    fun splitVideo(videoPath: String, pos: Int) {
        pDialog.show()
        // The segment to cut is as long as clip pos. It starts where clips 0 through pos-1 end
        // combined.
        var totalVideoDuration = findDuration(multiClipVideos.get(pos))
        var startTime = "00:00:00.000"
        if (pos != 0) {
            // This sums the durations of clips before pos. For example, clips of 00:00:03.500 and
            // 00:00:02.250 with pos 2 give a start of 00:00:05.750.
            for (i in 0 until pos - 1 + 1) {
                var time1 = multiClipVideos.get(i)
                val dur1 = findDuration(time1)
                // Converting string time in Data Object
                val sdf = SimpleDateFormat("HH:mm:ss.SSS")
                // UTC keeps the parsed times as plain offsets from the epoch, so two of them can
                // be added as durations with no zone shift.
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                var t1: Date = sdf.parse(startTime) as Date
                val t2 = sdf.parse(dur1) as Date

                val diffrence = t1.time + t2.time
                // Converting diffrence inot Date object and Date change into string
                val totalDur = Date(diffrence)
                startTime = sdf.format(totalDur)
            }
        }
        Log.e("TAG", "startTime $startTime")
        Log.e("TAG", "totalVideoDuration $totalVideoDuration")
        VideoSplitter.with(this)
            .setFile(File(videoPath))
            .startVideoDuration(startTime)
            .setSegmentTime(totalVideoDuration)
            .setCallback(SplitVideoCallback(this, pos, videoPath))
            .split()
    }

    private fun findDuration(chunkPath: String): String {
        val retriever = MediaMetadataRetriever()
        // Clip 0 always starts at 00:00:00.000, so it reads no earlier durations.
        retriever.setDataSource(this, Uri.fromFile(File(chunkPath)))

        // The duration key yields milliseconds as text. A file without it makes the !! below
        // throw.
        var time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        var timeInMilSec = time!!.toLong()
        retriever.release()
        val date = Date(timeInMilSec)

        val sdf = SimpleDateFormat("HH:mm:ss.SSS")
        // In UTC, milliseconds format as elapsed time. For example, 65432 becomes 00:01:05.432.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(date)
    }

    /**
     * Hide and Show UI Components when user start or stop the recording
     ***/
    private fun showHideWHenStartStopMulticlip(isPlaying: Boolean) {
        // The timer and add-audio views flip from their current state rather than follow
        // isPlaying, so start and stop calls must alternate. Orientation 270 uses the landscape
        // copies of each view.
        if (orientation != 270) {
            if (findViewById<ImageView>(R.id.btnTimer).visibility == View.VISIBLE)
                findViewById<ImageView>(R.id.btnTimer).visibility = View.INVISIBLE
            else
                findViewById<ImageView>(R.id.btnTimer).visibility = View.VISIBLE
        } else {
            if (findViewById<ImageView>(R.id.btnTimerLeft).visibility == View.VISIBLE)
                findViewById<ImageView>(R.id.btnTimerLeft).visibility = View.GONE
            else
                findViewById<ImageView>(R.id.btnTimerLeft).visibility = View.VISIBLE
        }

        if (orientation != 270) {
            if (isPlaying) {
                findViewById<LinearLayout>(R.id.llMulticlipButtons).visibility =
                    View.INVISIBLE
            } else {
                findViewById<LinearLayout>(R.id.llMulticlipButtons).visibility =
                    View.VISIBLE
            }
        } else {
            if (isPlaying) {
                findViewById<LinearLayout>(R.id.llMulticlipButtonsLand).visibility =
                    View.INVISIBLE
            } else {
                findViewById<LinearLayout>(R.id.llMulticlipButtonsLand).visibility =
                    View.VISIBLE
            }
        }

        if (orientation != 270) {
            if (findViewById<LinearLayout>(R.id.llAddAudio).visibility == View.VISIBLE)
                findViewById<LinearLayout>(R.id.llAddAudio).visibility = View.GONE
            else {
                // The add-audio entry comes back only while no song is chosen.
                if (selectedSongPath == "") {
                    if (findViewById<LinearLayout>(R.id.llAddAudio).visibility == View.GONE) {
                        findViewById<LinearLayout>(R.id.llAddAudio).visibility = View.VISIBLE
                    }
                }
            }
        } else {
            if (findViewById<LinearLayout>(R.id.llAddAudioLand).visibility == View.VISIBLE)
                findViewById<LinearLayout>(R.id.llAddAudioLand).visibility = View.GONE
            else {
                if (selectedSongPath == "") {
                    if (findViewById<LinearLayout>(R.id.llAddAudioLand).visibility == View.GONE) {
                        findViewById<LinearLayout>(R.id.llAddAudioLand).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun resetScreen() {
        timer?.cancel()
        isSongComplete = false
        multiClipVideos.clear()
        multiClipMaxVideoLengthRiched = false

        showHideMultiClip(false)
        isFromPhotoEditing = true
        findViewById<StepProgressView>(R.id.progressMultiClip).visibility =
            View.INVISIBLE
        // This restores the 60000 ms cap on both the progress bar and the record button, so a new
        // session starts with the full length.
        MULTICLIP_VIDEO_DURATION = 60000
        findViewById<StepProgressView>(R.id.progressMultiClip).setTotalProgress(
            MULTICLIP_VIDEO_DURATION
        )
        findViewById<CameraButton>(R.id.camera_button).setVideoDuration(MULTICLIP_VIDEO_DURATION)

        isSongComplete = false
        songMaxDuration = 0

        selectedSongPath = ""
        findViewById<LinearLayout>(R.id.llAddAudioSelected).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llAddAudio).visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.llAddAudioSelectedLand).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llAddAudioLand).visibility = View.VISIBLE
    }

    private fun exifToDegrees(exifOrientation: Int): Int {
        // Only NORMAL maps to 270 and ROTATE_180 to 90. Every other value, including unknown ones,
        // yields 0.
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 0
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 90
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 0
        } else if (exifOrientation == ExifInterface.ORIENTATION_NORMAL) {
            return 270
        }
        return 0
    }

    private fun onOpened(options: CameraOptions) {
    }

    inner class GestureTap() : GestureDetector.SimpleOnGestureListener() {
        // event when double tap occurs
        override fun onDoubleTap(e: MotionEvent): Boolean {
            Log.i("Alex onDoubleTap :", "" + e.action)


            toggleCamera()
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            Log.i("Alex onSingleTap :", "" + e.action)
            if (currentCameraType == CameraType.CAMERA) {
                // With a timer set, a tap starts the countdown instead of capturing straight away.
                if (captureTimerInterval != -1) {
                    startTimer(captureTimerInterval, false)
                } else {
                    takeImage()
                }
            } else if (currentCameraType == CameraType.VIDEO) {
                if (captureTimerInterval != -1) {
                    startTimer(captureTimerInterval, false)
                } else {
                    // In video mode, a tap takes a still only while no recording is running. A
                    // null camera makes this throw.
                    if (!camera!!.isTakingVideo) {
                        takeImage()
                    }
                }

            } else if (currentCameraType == CameraType.BOUNCE) {
                if (captureTimerInterval != -1) {
                    startTimer(captureTimerInterval, false)
                } else {
                    captureBounceVideo()
                }

            }

            return true
        }

        override fun onLongPress(e: MotionEvent?) {
            super.onLongPress(e)
            // Long press captures only in bounce mode. Other modes ignore it here.
            if (currentCameraType == CameraType.BOUNCE) {
                captureBounceVideo()
            }
            Log.i("Alex", "onLongPress alex")

        }


    }

    var currentCameraType = CameraType.CAMERA
    var camera: CameraView? = null
    private var orientation = 0

}
