package com.cybetix.android.BubbleCamera

import android.os.CountDownTimer
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.hluhovskyi.camerabutton.CameraButton
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.Flash
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult

class BubbleCameraActivity : AppCompatActivity(), Runnable {

    private lateinit var TAG: String
    private lateinit var multiClipVideos: ArrayList<String>



    var isRunningTimerForVideo: Boolean = false
    private var isRecordingMulticlip: Boolean = false

    private var mCaptureTime: Long = 0
    private var timer: CountDownTimer? = null


    private var multiClipMaxVideoLengthRiched = false


    var camera: CameraView? = null

    private var orientation: Int = 0

    var currentCameraType: CameraType? = null



    private fun onError(exception: CameraException) {
        Log.e(TAG, "onError: " + exception.message)
    }

    private fun onPicture(result: PictureResult) {
        try {
            // The flash is switched off after every capture, so a torch set for the shot does not
            // stay lit.
            camera!!.setFlash(Flash.OFF)
            // While video is recording, a picture result is dropped after the flash has been
            // turned off.
            if (camera!!.isTakingVideo) return
            // Orientation is copied before the asynchronous file write, so the editing screen gets
            // the orientation at capture time even if the device rotates before the callback runs.
            val finalOrientation = orientation


            val currentTime = System.currentTimeMillis()
            if (mCaptureTime == 0L) mCaptureTime =
                currentTime - 300

            val mediaFile = CommonUtils.getOutputMediaFile(this, 11111)
            // A null output file leads to a toast and no editing screen. The picture is not saved.
            if (mediaFile != null) {
                result.toFile(mediaFile) { file ->
                    CommonUtils.callImageEditingActivity(
                        this@BubbleCameraActivity,
                        file!!.absolutePath,
                        finalOrientation
                    )
                }
            } else Toast.makeText(this, "File is empty", Toast.LENGTH_SHORT).show()


            mCaptureTime = 0

        } catch (e: Exception) {
            // Any failure while handling the picture is only printed. It never reaches the caller.
            e.printStackTrace()
        }
    }


    //called when the video is captured and saved in a file
    private fun onVideo(video: VideoResult) {
        camera!!.setFlash(Flash.OFF)
        // Orientation is captured now for the same reason as in onPicture. The boomerang and
        // editing steps finish later.
        val finalOrientation = orientation


        // During a multiclip session the orientation helper is not re-enabled between clips.
        if (!isRecordingMulticlip) camera!!.orientationHelper.enable(this)

        if (currentCameraType == CameraType.BOUNCE) {
            // The camera is closed before boomerang processing starts on the recorded file.
            camera!!.close()
            MakeVideoBoomerang(
                this,
                video.file.absolutePath,
                OnVideoListener(this, finalOrientation)
            )
        } else if (currentCameraType == CameraType.CAMERA || currentCameraType == CameraType.VIDEO || currentCameraType == CameraType.TEST) {

            CommonUtils.callVideoEditingActivity(
                this,
                video.file.absolutePath,
                finalOrientation
            )

            // Any running countdown is cancelled once the clip has been handed to the editor.
            if (timer != null) timer!!.cancel()
            if (currentCameraType == CameraType.VIDEO && isRunningTimerForVideo) {

                // Simulates releasing the camera button to stop the timed recording
                val upEvent = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis() + 100,
                    MotionEvent.ACTION_UP,
                    0f,
                    0f,
                    0
                )
                // A synthetic ACTION_UP is sent at (0, 0), stamped 100 ms after now, so the button
                // ends its timed-recording state. The flag is cleared next so this happens only
                // once per recording.
                findViewById<CameraButton>(R.id.camera_button).onActionUp(upEvent)
                isRunningTimerForVideo = false
            }
        } else if (currentCameraType == CameraType.MULTICLIP) {

            if (isRecordingMulticlip) {

                // Clips are appended in the order their results arrive. The list is cleared only
                // when a clip finishes outside a multiclip recording.
                multiClipVideos.add(video.file.absolutePath)

                val layout: LinearLayout = findViewById<LinearLayout>(R.id.llMulticlipButtons)
                // The multiclip buttons are shown only when they are still invisible, which
                // happens after the first clip. Later clips leave them as they are. Orientation
                // 270 uses the landscape row.
                if (layout.visibility == View.INVISIBLE && currentCameraType == CameraType.MULTICLIP) {
                    if (orientation == 270) {
                        findViewById<LinearLayout>(R.id.llMulticlipButtonsLand).visibility =
                            View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.llMulticlipButtons).visibility =
                            View.VISIBLE
                    }
                }

                if (multiClipMaxVideoLengthRiched) {
                    Log.e(
                        "TAG",
                        "multiClipMaxVideoLengthRiched = $multiClipMaxVideoLengthRiched"
                    )
                }

            } else {
                Log.e(
                    "TAG",
                    "isRecordingMulticlip = $isRecordingMulticlip"
                )
                // Outside a multiclip recording, earlier clips are discarded and only this clip
                // goes to the editor.
                multiClipVideos.clear()
                CommonUtils.callVideoEditingActivity(
                    this,
                    video.file.absolutePath,
                    finalOrientation
                )
                if (timer != null) timer!!.cancel()
            }

        }
    }


    /**
     * Controls are counter-rotated against the device. For example, 90 gives 270f and 270 gives
     * 90f. Values other than 0, 90, 180, 270 or 360 leave the layout unchanged. Only 270 moves the
     * timer, close and music controls to their landscape-side variants.
     */
    fun cameraLayoutModeOrientationWise(orientation: Int) {

        when (orientation) {
            0, 180, 360 -> {
                findViewById<ImageView>(R.id.imgGallery).rotation = 0f
                findViewById<ImageView>(R.id.imgFlash).rotation = 0f
                findViewById<ImageView>(R.id.imgBoomerang).rotation = 0f
                findViewById<CameraButton>(R.id.camera_button).rotation = 0f
                findViewById<ImageView>(R.id.imgSwitchCamera).rotation = 0f
                findViewById<ImageView>(R.id.imgMoonLight).rotation = 0f
                findViewById<ImageView>(R.id.btnTimer).rotation = 0f
                findViewById<ImageView>(R.id.btnTimerLeft).rotation = 0f
                findViewById<TextView>(R.id.tvAudioDone).rotation = 0f
                findViewById<TextView>(R.id.tv_camera_interval_count).rotation =
                    0f
                findViewById<ImageView>(R.id.btnTimerLeft).visibility = View.GONE
                findViewById<ImageView>(R.id.btnTimer).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.btnCloseRight).visibility = View.GONE
                findViewById<ImageView>(R.id.btnClose).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlMusicLayoutLand).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlMusicLayoutPort).visibility = View.VISIBLE
                val layout: LinearLayout = findViewById<LinearLayout>(R.id.llMulticlipButtons)
                // The two multiclip rows are swapped only if the portrait row is already visible.
                // A row that is hidden therefore stays hidden.
                if (layout.visibility == View.VISIBLE) {
                    findViewById<LinearLayout>(R.id.llMulticlipButtonsLand).visibility =
                        View.INVISIBLE
                    findViewById<LinearLayout>(R.id.llMulticlipButtons).visibility = View.VISIBLE
                }
            }
            90 -> {
                findViewById<ImageView>(R.id.imgGallery).rotation = 270f
                findViewById<ImageView>(R.id.imgFlash).rotation = 270f
                findViewById<ImageView>(R.id.imgBoomerang).rotation = 270f
                findViewById<CameraButton>(R.id.camera_button).rotation = 270f
                findViewById<ImageView>(R.id.imgSwitchCamera).rotation = 270f
                findViewById<ImageView>(R.id.imgMoonLight).rotation = 270f
                findViewById<ImageView>(R.id.btnTimer).rotation = 270f
                findViewById<ImageView>(R.id.btnTimerLeft).rotation = 270f
                findViewById<TextView>(R.id.tvAudioDone).rotation = 270f
                findViewById<TextView>(R.id.tv_camera_interval_count).rotation =
                    270f
                findViewById<ImageView>(R.id.btnTimerLeft).visibility = View.GONE
                findViewById<ImageView>(R.id.btnTimer).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.btnCloseRight).visibility = View.GONE
                findViewById<ImageView>(R.id.btnClose).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlMusicLayoutLand).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlMusicLayoutPort).visibility = View.VISIBLE
                val layout: LinearLayout = findViewById<LinearLayout>(R.id.llMulticlipButtons)
                if (layout.visibility == View.VISIBLE) {
                    findViewById<LinearLayout>(R.id.llMulticlipButtonsLand).visibility =
                        View.INVISIBLE
                    findViewById<LinearLayout>(R.id.llMulticlipButtons).visibility = View.VISIBLE
                }
            }
            270 -> {
                findViewById<ImageView>(R.id.imgGallery).rotation = 90f
                findViewById<ImageView>(R.id.imgFlash).rotation = 90f
                findViewById<ImageView>(R.id.imgBoomerang).rotation = 90f
                findViewById<CameraButton>(R.id.camera_button).rotation = 90f
                findViewById<ImageView>(R.id.imgSwitchCamera).rotation = 90f
                findViewById<ImageView>(R.id.imgMoonLight).rotation = 90f
                findViewById<ImageView>(R.id.btnTimer).rotation = 90f
                findViewById<ImageView>(R.id.btnTimerLeft).rotation = 90f
                findViewById<TextView>(R.id.tvAudioDone).rotation = 90f
                findViewById<TextView>(R.id.tv_camera_interval_count).rotation =
                    90f
                findViewById<ImageView>(R.id.btnTimerLeft).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.btnTimer).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.btnCloseRight).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.btnClose).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlMusicLayoutLand).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlMusicLayoutPort).visibility = View.GONE
                val layout: LinearLayout = findViewById<LinearLayout>(R.id.llMulticlipButtonsLand)
                if (layout.visibility == View.VISIBLE) {
                    findViewById<LinearLayout>(R.id.llMulticlipButtonsLand).visibility =
                        View.VISIBLE
                    findViewById<LinearLayout>(R.id.llMulticlipButtons).visibility =
                        View.INVISIBLE
                }
            }

        }
    }


    /**
     * This does nothing when no camera is attached.
     */
    private fun flashOn() {
        val camera = this.camera
        if (camera != null) {
            camera.setFlash(Flash.TORCH)
        }
    }

    private fun flashOff() {
        val camera = this.camera
        if (camera != null) {
            camera.setFlash(Flash.OFF)
        }
    }


    /**
     * A video result in TEXT mode matches no branch in onVideo and is ignored.
     */
    enum class CameraType {
        TEXT,
        CAMERA,
        VIDEO,
        BOUNCE,
        MULTICLIP,
        TEST
    }
}
