package com.cybetix.android.BubbleCamera

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.ActivityDialog.MultiClipSliderDialog
import com.cybetix.android.ActivityDialog.MultiClipSliderLandDialog
import com.cybetix.android.ActivityDialog.TimerIntervalDialog
import com.cybetix.android.Interface.OnCameraItemClickListener
import com.cybetix.android.Interface.OnItemViewClickListener
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.Facing

import params.com.stepprogressview.StepProgressView

class BubbleCameraActivity : AppCompatActivity(), Runnable {

    enum class CameraType {
        TEXT, CAMERA, VIDEO, BOUNCE, MULTICLIP, TEST
    }

    private var songMaxDuration = 0
    var camera: CameraView? = null
    private var timer: CountDownTimer? = null

    private var isSongComplete: Boolean = false
    private var previousVideoProgress: Int = 0
    private var selectedSongPath: String? = null
    private var multiClipVideos = ArrayList<String>()
    private var isRecordingMulticlip: Boolean = false
    private var multiclipParts = ArrayList<Int>()
    private var multiClipMaxVideoLengthRiched = false
    private var MULTICLIP_VIDEO_DURATION = 0
    private var orientation = 0
    lateinit var currentCameraType: CameraType


    var mLongPressed: Runnable? = null

    private fun removeLastClip() {
        // Runs only while at least one marker exists and no video is recording. Each marker stands
        // for one clip in multiclipParts and multiClipVideos, and those two lists are kept in
        // step.
        if (findViewById<StepProgressView>(R.id.progressMultiClip).markers.size > 0 && !camera!!.isTakingVideo) {
            var lastClipDuration = multiclipParts[multiclipParts.size - 1]
            // Takes the last clip's duration off the running total. The clamp below keeps the
            // total from going under 0.
            previousVideoProgress -= lastClipDuration
            Log.e("TAG", "after remove last " + "previousVideoProgress = " + previousVideoProgress)

            if (previousVideoProgress < 0) {
                previousVideoProgress = 0
            }

            multiclipParts.removeLast()
            multiClipVideos.removeLast()

            // Removing a clip brings the total back under the limit, so recording is allowed
            // again.
            multiClipMaxVideoLengthRiched = false
            findViewById<StepProgressView>(R.id.progressMultiClip).setCurrentProgress(
                previousVideoProgress
            )

            if (multiclipParts.isEmpty()) {
                findViewById<LinearLayout>(R.id.llMulticlipButtonsLand).visibility = View.INVISIBLE
                findViewById<LinearLayout>(R.id.llMulticlipButtons).visibility = View.INVISIBLE
                findViewById<StepProgressView>(R.id.progressMultiClip).visibility = View.INVISIBLE
            }


            // If a song is selected, it counts as incomplete again once progress falls below
            // songMaxDuration.
            if (selectedSongPath != "" && previousVideoProgress < songMaxDuration) isSongComplete =
                false

            // Rebuild the markers from the remaining clip durations
            findViewById<StepProgressView>(R.id.progressMultiClip).markers.clear()
            // Rebuilds the markers as running sums. For example, remaining parts [3000, 2000] give
            // the markers [3000, 5000].
            var temp = 0
            for (i in multiclipParts.indices) {
                temp += multiclipParts[i]
                findViewById<StepProgressView>(R.id.progressMultiClip).markers.add(temp)
            }
        } else if (findViewById<StepProgressView>(R.id.progressMultiClip).markers.size == 0 && multiClipMaxVideoLengthRiched) {
            multiclipParts.clear()
            multiClipVideos.clear()
            findViewById<StepProgressView>(R.id.progressMultiClip).markers.clear()
            multiClipMaxVideoLengthRiched = false
            findViewById<StepProgressView>(R.id.progressMultiClip).setCurrentProgress(0)
        }


    }


    private fun startCameraCountDownTimer() {
        // Counts up rather than down. The label shows elapsed whole seconds as (11000 -
        // millisUntilFinished) / 1000, so 8000 ms remaining shows 3. Every tick also restarts the
        // 0.4 to 1.0 fade on the container.
        timer = object : CountDownTimer(11000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val animation: AlphaAnimation = AlphaAnimation(0.4f, 1.0f)
                animation.duration = 1300
                animation.repeatMode = Animation.INFINITE
                findViewById<RelativeLayout>(R.id.containerCameraTimer).startAnimation(animation)
                findViewById<TextView>(R.id.tvCameraTimer).text =
                    ((11000 - millisUntilFinished) / 1000).toString()
            }

            override fun onFinish() {
                cancel()
            }
        }
        timer?.start()
    }

    private var captureTimerInterval = 0

    private fun showMultiClipSliderDialog() {
        // An orientation of 270 picks the landscape layout of the slider dialog.
        if (orientation == 270) {
            MultiClipSliderLandDialog(
                this,
                previousVideoProgress,
                MULTICLIP_VIDEO_DURATION,
                orientation,
                object : OnItemViewClickListener {
                    override fun onItemViewClick(view: View?, position: Int) {
                        // After a length is chosen, a fixed 5-second countdown runs in video mode.
                        // This is never the photo path.
                        setTimerTimeForMulticlip(position)
                        startTimer(5, false)
                    }
                }).show()
        } else {
            MultiClipSliderDialog(
                this,
                previousVideoProgress,
                MULTICLIP_VIDEO_DURATION,
                orientation,
                object : OnItemViewClickListener {
                    override fun onItemViewClick(view: View?, position: Int) {
                        setTimerTimeForMulticlip(position)
                        startTimer(5, false)
                    }
                }).show()
        }
    }


    private fun showTimerIntervalDialog() {
        val timerIntervalDialog = TimerIntervalDialog(
            this,
            object : OnCameraItemClickListener {
                override fun onItemViewClick(view: View?, position: Int, isImageCaptured: Boolean) {
                    // The chosen position is used both as the stored interval and as the countdown
                    // length in seconds.
                    captureTimerInterval = position
                    startTimer(position, isImageCaptured)
                }
            },
            currentCameraType
        )
        timerIntervalDialog.show()
    }


    private fun startTimer(timerCount: Int, isCameraTimerSelected: Boolean) {
        var counter = timerCount
        // The controls stay disabled for the whole countdown and are enabled again just before
        // capture.
        findViewById<ImageView>(R.id.imgGallery).setEnabled(false)
        findViewById<ImageView>(R.id.imgSwitchCamera).setEnabled(false)
        findViewById<ImageView>(R.id.btnTimer).setEnabled(false)
        findViewById<ImageView>(R.id.btnTimerLeft).setEnabled(false)
        findViewById<RecyclerView>(R.id.rv_horizontal_picker).setEnabled(false)
        camera!!.setEnabled(false)

        CommonUtils.setTintColorForImage(
            ContextCompat.getColor(this, R.color.dark_gray),
            findViewById(R.id.imgGallery)
        )
        CommonUtils.setTintColorForImage(
            ContextCompat.getColor(this, R.color.dark_gray),
            findViewById(R.id.imgSwitchCamera)
        )

        findViewById<TextView>(R.id.tv_camera_interval_count).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_camera_interval_count).text = counter.toString() + ""
        val handler = Handler()
        // The first decrement happens one second after the start. With a timerCount of 5, the
        // label shows 5, 4, 3, 2, 1, and then the capture runs. A timerCount of 0 or less skips
        // the countdown, and the capture runs after that single second.
        handler.postDelayed(object : Runnable {
            override fun run() {
                counter--
                if (counter > 0) {
                    // The last second blinks most often (every 300 ms). Seconds 2 to 5 blink every
                    // 400 ms, and longer counts blink once per second.
                    if (counter == 1) {
                        blinkFlashMultipleTime(1000, 300)
                    } else if (counter <= 5) {
                        blinkFlashMultipleTime(1000, 400)

                    } else {
                        blinkFlash()
                    }
                    findViewById<TextView>(R.id.tv_camera_interval_count).text = counter.toString()
                    handler.postDelayed(this, 1000L)
                } else {
                    findViewById<TextView>(R.id.tv_camera_interval_count).text = ""
                    findViewById<TextView>(R.id.tv_camera_interval_count).visibility = View.GONE
                    findViewById<ImageView>(R.id.imgGallery).setEnabled(true)
                    findViewById<ImageView>(R.id.imgSwitchCamera).setEnabled(true)
                    findViewById<ImageView>(R.id.btnTimer).setEnabled(true)
                    findViewById<ImageView>(R.id.btnTimerLeft).setEnabled(true)
                    findViewById<RecyclerView>(R.id.rv_horizontal_picker).setEnabled(true)
                    camera!!.setEnabled(true)

                    CommonUtils.setTintColorForImage(
                        ContextCompat.getColor(
                            this@BubbleCameraActivity, R.color.white
                        ), findViewById(R.id.imgGallery)
                    )
                    CommonUtils.setTintColorForImage(
                        ContextCompat.getColor(
                            this@BubbleCameraActivity, R.color.white
                        ), findViewById(R.id.imgSwitchCamera)
                    )

                    // In CAMERA mode the timer flag chooses between a photo and a video. TEXT and
                    // TEST capture nothing.
                    when (currentCameraType) {
                        CameraType.CAMERA -> if (isCameraTimerSelected) {
                            takeImage()
                        } else {
                            captureNormalVideo()
                        }

                        CameraType.VIDEO -> captureNormalVideo()
                        CameraType.BOUNCE -> captureBounceVideo()
                        CameraType.MULTICLIP -> captureMultiClipVideo()
                        else -> {}
                    }

                }
            }
        }, 1000)
    }

    private fun blinkFlashMultipleTime(timeInterval: Long, timeGap: Long) {
        object : CountDownTimer(timeInterval, timeGap) {
            override fun onTick(millisUntilFinished: Long) {
                blinkFlash()
            }

            override fun onFinish() {
            }
        }.start()
    }

    private fun blinkFlash() {
        // Only the back camera gets the flash pulse. The flash turns off after 100 ms, and with
        // the front camera nothing happens.
        if (camera!!.facing == Facing.BACK) {
            flashOn()
            Handler().postDelayed(
                object : Runnable {
                    override fun run() {
                        flashOff()
                    }
                }, 100
            )

        }
    }

    private fun stopMultiClipVideoRecording() {

        // Merging needs three things: a multiclip recording, at least one clip, and no video still
        // recording.
        if (isRecordingMulticlip) {
            val outputPath = CommonUtils.getOutputMediaFile(this, 22222)

            if (multiClipVideos.size == 0) {
                return
            }
            if (!camera!!.isTakingVideo) {

                MergeVideoUtils(
                    multiClipVideos, outputPath.absolutePath,
                    object : MergeVideoUtils.OnMergeListener {
                        // The merged file is trimmed against the song when one is selected.
                        // Otherwise it goes straight to the next step.
                        override fun onSuccess(path: String) {
                            if (selectedSongPath != "") {
                                trimAudioVideo(path)
                            } else {
                                clearAndGoNext(path)
                            }
                        }

                        // A failed merge only shows a message. The recorded clips and progress are
                        // left as they were.
                        override fun onFailuer(message: String) {
                            Toast.makeText(this@BubbleCameraActivity, message, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                )
            }
        }
    }


    private fun muteVideoRecording(videoPath: String) {

        val outputPath = CommonUtils.getOutputMediaFile(this, 22222)
        MuteVideoUtils(videoPath, outputPath.absolutePath,
            object : MuteVideoUtils.OnMuteListener {
                // The editing screen gets the muted file path, and the camera timer is cancelled.
                override fun onSuccess(path: String) {
                    CommonUtils.callVideoEditingActivity(
                        this@BubbleCameraActivity,
                        path,
                        orientation
                    )
                    getTimer()?.cancel()
                }

                override fun onFailuer(message: String) {
                    Toast.makeText(this@BubbleCameraActivity, message, Toast.LENGTH_SHORT).show()
                }
            }
        )
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun onCameraPreviewTouchEvent() {

        camera!!.setOnTouchListener(CameraPreviewTouchListener(this))
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Any power key event, down or up, is consumed here and never reaches the default
        // handling.
        if (event!!.keyCode == KeyEvent.KEYCODE_POWER) {
            Log.d("###", "Power button long click")
            Toast.makeText(
                this, "Clicked: " +
                        event.keyCode, Toast.LENGTH_SHORT
            ).show()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

}
