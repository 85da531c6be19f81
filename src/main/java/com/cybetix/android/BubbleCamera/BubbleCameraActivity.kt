package com.cybetix.android.BubbleCamera

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.ActivityDialog.CameraBounceProcessDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constants
import com.cybetix.android.Utility.GPSTracker
import com.example.nbtk.slider.SliderAdapter
import com.hluhovskyi.camerabutton.CameraButton
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.Flash
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import params.com.stepprogressview.StepProgressView

class BubbleCameraActivity : AppCompatActivity(), Runnable {
    private val TAG = BubbleCameraActivity::class.java.simpleName
    var instance: BubbleCameraActivity? = null
    private var currentCameraType = CameraType.CAMERA

    enum class CameraType {
        TEXT, CAMERA, VIDEO, BOUNCE, MULTICLIP, TEST
    }

    private var downX = 0f
    private var downY = 0f
    private var baseX = 0f
    private var baseY = 0f
    private var lastTouchDown: Long = 0
    private val PICK_MEDIA = 215
    private val min_distance = 70f
    private var wasPlaying = false
    private var orientation: Int = 0
    var mLastClickTime: Long = 0
    var cameraType = ArrayList<String>()
    private var mCaptureTime: Long = 0
    private var camera: CameraView? = null
    private var dialogCustom: Dialog? = null
    var multiClipVideos = ArrayList<String>()
    private var isFromPhotoEditing = false
    internal val handler = Handler()
    val NORMAL_VIDEO_DURATION = 11000
    val BOUNCE_VIDEO_DURATION = 1500
    var MULTICLIP_VIDEO_DURATION = 60000
    private var captureTimerInterval = -1
    private var songMaxDuration = 0
    var multiclipParts = ArrayList<Int>()
    var timer: CountDownTimer? = null
    private var isRunningTimerForVideo = false
    private var multiclipControlVisibility = false
    private var currentX = 0f
    private var currentY = 0f
    val MUSIC_SELECTED_CODE = 801
    private var mediaPlayer: MediaPlayer? = MediaPlayer()
    private var cancelRecording = false
    private var multiClipMaxVideoLengthRiched = false
    private var multiclipProgress = 0
    private var isRecordingMulticlip = false
    var timerTimeForMulticlip = 0
    private var previousVideoProgress = 0
    private var isStopRecordingAsTimerSet = 0
    var isMultiCLipStop = false
    private var isGoneByMe = false;
    var isNightMode = false;
    var isKeyDownPressed = false
    private var isFlashOnOff = 0
    private var isSongComplete = false;
    private var multiclipOrientation = 0;
    private var isBackGround = false;
    private var isVideoTaking = false;
    private var selectedSongPath = ""
    private var mLongPressed: Runnable? = null

    internal lateinit var detector: GestureDetector
    lateinit var sliderAdapter: SliderAdapter
    lateinit var mBounceDialog: CameraBounceProcessDialog
    private lateinit var pDialog: RippleProgressDialog


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup runs before setContentView so the window flags apply to the first layout pass.
        CommonUtils.setScreenWithNoLimits(window)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_bubble_camera)

        GPSTracker(this).location
        instance = this
        addSpaceAtTopAndBottom()
        Log.w(TAG, "Robin onCreate:")
        // Camera and click setup run only when permissions are already held. Otherwise the check
        // itself requests them and the camera stays uninitialized in this instance.
        if (isCameraPermissionGranted(this)!!) {
            initializeCamera()
            initializeClicks()
        }
    }

    private fun addSpaceAtTopAndBottom() {
        CommonUtils.setStatusBarViewHeight(this,
            findViewById<View>(R.id.relativeStatusBar) as RelativeLayout
        )
        CommonUtils.setPaddingBottomNavigation(this,
            findViewById<View>(R.id.relativeBottomNavigationBar) as RelativeLayout
        )
    }

    override fun onResume() {
        super.onResume()
        MyApplication.getInstance().setCurrentActivity(this)
        val decorView = this.window.decorView
        val uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        decorView.systemUiVisibility = uiOptions
        // Pairs with close() in onStop, so the camera is released whenever the activity is not
        // visible.
        camera?.open()

        if (currentCameraType == CameraType.MULTICLIP) {
            if (isFromPhotoEditing) {
                isFromPhotoEditing = false
                // When returning from photo editing in multiclip mode, the horizontal picker is
                // scrolled back to position 3 after a 500 ms delay.
                Handler().postDelayed({
                    findViewById<RecyclerView>(R.id.rv_horizontal_picker).smoothScrollToPosition(
                        3
                    )
                }, 500)
            }
            if (isBackGround) {
                // After coming back from the background, the progress bar is rebuilt from the
                // stored parts. Each marker sits at the running sum of clip lengths, e.g. parts
                // [3000, 4500] give markers at 3000 and 7500.
                Handler(Looper.getMainLooper()).post {
                    if (selectedSongPath != "") {
                        // A song counts as unfinished again while the recorded total is still
                        // shorter than the song.
                        if (previousVideoProgress < songMaxDuration) {
                            isSongComplete = false;
                        }
                    }

                    findViewById<StepProgressView>(R.id.progressMultiClip).setCurrentProgress(
                        previousVideoProgress
                    )
                    findViewById<StepProgressView>(R.id.progressMultiClip).markers.clear()
                    var totalDuration = 0
                    val partSize = multiclipParts.size
                    for (i in 0 until partSize) {
                        totalDuration += multiclipParts[i]
                        findViewById<StepProgressView>(R.id.progressMultiClip).markers.add(
                            totalDuration
                        )
                    }

                }
            }
        }
    }

    override fun onPause() {
        if (currentCameraType == CameraType.MULTICLIP && isVideoTaking) {
            // Stops an in-progress multiclip recording before the activity leaves the foreground.
            runOnUiThread { camera!!.stopVideo() }
            if (!selectedSongPath.equals(
                    "",
                    true
                ) && !isSongComplete && mediaPlayer!!.isPlaying
            ) {
                // Runs only when a song is selected, not yet complete, and still playing.
                playSong()
            }
            if (isFlashOnOff == 1) {
                camera!!.flash = Flash.OFF
            }

        }
        if (currentCameraType == CameraType.VIDEO) {
            if (isRunningTimerForVideo) {
                // A synthetic ACTION_UP is fed to the camera button, so a timed video ends the
                // same way as when the user lifts a finger.
                val myMotionEvent = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis() + 100,
                    MotionEvent.ACTION_UP,
                    0f,
                    0f,
                    0
                )
                findViewById<CameraButton>(R.id.camera_button).onActionUp(myMotionEvent)
                isRunningTimerForVideo = false

            }
        }
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        camera?.close()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is only cleared while the reference is still set.
        if (mediaPlayer != null) {
            clearMediaPlayer()
        }
        camera?.destroy()
    }

    private fun initializeCamera() {
        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE)
        camera = findViewById(R.id.camera)
        detector = GestureDetector(this, GestureTap())
        camera!!.addCameraListener(object : CameraListener() {
            override fun onCameraOpened(options: CameraOptions) {
                Log.e("TAG", "onCameraOpened")
                onOpened(options)
            }

            override fun onPictureTaken(result: PictureResult) {
                onPicture(result)
            }

            override fun onVideoTaken(result: VideoResult) {
                Log.e("TAG", "onVideoTaken")
                // A cancelled recording is dropped and the flag is consumed here, so only the next
                // result is affected.
                if (!cancelRecording) {
                    if (currentCameraType == CameraType.MULTICLIP) {
                        // Results that arrive while in the background are ignored. onResume
                        // rebuilds the progress bar from the stored state instead.
                        if (isBackGround) {
                            return
                        }
                        findViewById<StepProgressView>(R.id.progressMultiClip).setCurrentProgress(
                            previousVideoProgress
                        )
                        calculationOnceVideoTaken()
                    }
                    onVideo(result)

                    // When the limit was reached, the bar is pinned to the full 60000 ms, whatever
                    // the last clip length was.
                    if (currentCameraType == CameraType.MULTICLIP && multiClipMaxVideoLengthRiched) {
                        findViewById<StepProgressView>(R.id.progressMultiClip).setCurrentProgress(
                            MULTICLIP_VIDEO_DURATION
                        );
                    }
                } else {
                    cancelRecording = false
                }
            }

            override fun onCameraError(exception: CameraException) {
                onError(exception)
            }

            override fun onOrientationChanged(orientation: Int) {
                // Orientation is frozen while a clip is recording, so layout and the stored
                // orientation stay the same for the whole clip.
                if (!isRecordingMulticlip && !camera!!.isTakingVideo()) {
                    cameraLayoutModeOrientationWise(orientation)
                    this@BubbleCameraActivity.orientation = orientation
                }
            }

            override fun onVideoProgress(progress: Int) {
                super.onVideoProgress(progress)
                if (currentCameraType == CameraType.MULTICLIP) {
                    if (isBackGround) {
                        return
                    }
                    if (isRecordingMulticlip) {
                        multiclipProgress = progress
                        // Progress is measured from the start of the current clip. Adding the
                        // earlier clips gives the total, e.g. 4000 + 12000 = 16000 ms.
                        val totalProgressTillNow = progress + previousVideoProgress
                        // The timer stop fires only when a timer is set and it is shorter than the
                        // full multiclip length. A timer equal to 60000 ms is left to the
                        // max-length check below.
                        if (timerTimeForMulticlip != 0 && totalProgressTillNow >= timerTimeForMulticlip && timerTimeForMulticlip != MULTICLIP_VIDEO_DURATION) {
                            isStopRecordingAsTimerSet = this@BubbleCameraActivity.timerTimeForMulticlip
                            captureMultiClipVideo()
                        }
                        // isMultiCLipStop keeps this check from firing again on later progress
                        // callbacks once stopping has begun.
                        if (totalProgressTillNow >= MULTICLIP_VIDEO_DURATION && !isMultiCLipStop) {
                            multiClipMaxVideoLengthRiched = true
                            captureMultiClipVideo()
                        }

                        // After a stop starts, the bar no longer follows live progress.
                        // calculationOnceVideoTaken sets the final value.
                        if (!isMultiCLipStop) {
                            findViewById<StepProgressView>(R.id.progressMultiClip).setCurrentProgress(
                                totalProgressTillNow
                            )
                        }


                    }
                }
            }
        })
        // Flash starts off, with a matching icon. isFlashOnOff is 1 only while the torch is lit.
        isFlashOnOff = 0
        camera!!.flash = Flash.OFF
        findViewById<ImageView>(R.id.imgFlash).setImageResource(R.mipmap.icn_flash_off)
        mBounceDialog = CameraBounceProcessDialog(this, R.style.FullScreenNoLimitDialogStyle)
    }

    override fun run() {

    }

    inner class GestureTap : GestureDetector.SimpleOnGestureListener() {

        override fun onLongPress(e: MotionEvent?) {
            // Long press lights the torch only in photo mode, when not recording and when the
            // flash is currently off.
            if (!camera!!.isTakingVideo && currentCameraType == CameraType.CAMERA && isFlashOnOff == 0) {
                val flashBtn = findViewById<ImageView>(R.id.imgFlash)
                flashBtn.setImageResource(R.mipmap.icn_flash)
                isFlashOnOff = 1
                camera!!.flash = Flash.TORCH
            }
            super.onLongPress(e)
        }

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // Horizontal gesture detection.
            if (currentCameraType == CameraType.CAMERA || currentCameraType == CameraType.TEXT) {
                // A fling counts as horizontal only if vertical drift stays under 100 px and both
                // the distance and the horizontal speed exceed 150. A negative deltaX means a
                // leftward swipe.
                val deltaY = Math.abs(e1.y - e2.y)
                if (deltaY < 100) {
                    val deltaX = e2.x - e1.x
                    if (Math.abs(deltaX) > 150 && Math.abs(velocityX) > 150) {
                        if (deltaX < 0) {
                            // While isGoneByMe is set, the fling is not consumed and no mode
                            // switch happens.
                            if (isGoneByMe) {
                                return false
                            }
                            onSwipeLeft()
                            return true
                        } else {
                            if (isGoneByMe) {
                                return false
                            }
                            onSwipeRight()
                            return true
                        }
                    }
                }
            }
            return false
        }
    }

    /**
     * calculate objects when video is taking
     */
    private fun calculationOnceVideoTaken() {
        // Order matters: previousVideoProgress is updated from multiclipProgress before both are
        // reset below.
        isStopRecordingAsTimerSet = 0
        isRecordingMulticlip = false
        if (multiClipMaxVideoLengthRiched) {
            // Once the limit is hit, the total is clamped to the full duration rather than
            // accumulated, so overshoot is not counted.
            previousVideoProgress = MULTICLIP_VIDEO_DURATION
            findViewById<CameraButton>(R.id.camera_button).isPressed = false
            findViewById<RelativeLayout>(R.id.rlOverlayCaptureSection).visibility = View.VISIBLE
            if (camera!!.isTakingVideo) {
                camera!!.stopVideo()
            }
        } else {
            previousVideoProgress += multiclipProgress
            findViewById<RelativeLayout>(R.id.rlOverlayCaptureSection).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.multiclipLinRightSection).visibility =
                if (camera!!.isTakingVideo) View.GONE else View.VISIBLE
            findViewById<RippleProgressDialog>(R.id.progressMulticlip).visibility = View.GONE
        }
        if (isFlashOnOff == 1) {
            camera!!.flash = Flash.OFF
        }
        // With a finished song, the total is taken from the progress bar instead of the
        // accumulated clip lengths.
        if (selectedSongPath != "" && isSongComplete) {
            previousVideoProgress = findViewById<StepProgressView>(R.id.progressMultiClip).getCurrentProgress();
            Log.w("TAG", "Robin previousVideoProgress:>>>$previousVideoProgress")
        }

        timerTimeForMulticlip = 0
        multiclipProgress = 0
        setProgressForMultiClip()
    }

    private fun setProgressForMultiClip() {
        val previousProgressView = findViewById<ImageView>(R.id.ivPreviousVideoProgress)
        val curentDurationProgressView =
            findViewById<StepProgressView>(R.id.progressMultiClip) as StepProgressView

        // Width is proportional to the recorded share of the maximum, e.g. 15000 / 60000 * 1080 px
        // screen = 270 px.
        val previousDurationLength =
            (previousVideoProgress.toDouble() / MULTICLIP_VIDEO_DURATION.toDouble()) * CommonUtils.widthOfScreen(
                this
            )

        val duationParams =
            LinearLayout.LayoutParams(previousDurationLength.toInt(), CommonUtils.Height(3))
        previousProgressView.layoutParams = duationParams
        curentDurationProgressView.setCurrentProgress(previousVideoProgress)
    }


    /**
     * change camera view according to camera orientation
     *
     * @param orientation camera orientation
     */
    fun cameraLayoutModeOrientationWise(orientation: Int) {
        val rotationAnimation = RotateAnimation(
            (this.orientation * 90).toFloat(), (-orientation * 90).toFloat(), RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        rotationAnimation.duration = 300
        rotationAnimation.isFillEnabled = true
        rotationAnimation.fillAfter = true
    }

    /**
     * video capture in multiclip option
     */
    private fun captureMultiClipVideo() {
        // Set first so progress callbacks arriving during the stop neither redraw the bar nor
        // trigger a second stop.
        isMultiCLipStop = true;
        findViewById<ImageView>(R.id.imgCaptuerMode).setImageResource(0)
        findViewById<RelativeLayout>(R.id.rlOverlayCaptureSection).visibility = View.GONE
        if (isFlashOnOff == 1) {
            camera!!.flash = Flash.OFF
        }

        // Without audio recording in multiclip mode, nothing is appended to the parts and
        // recording is not stopped here.
        if (CommonUtils.isHaveAudioRecord(this).not() && currentCameraType == CameraType.MULTICLIP) {
            isVideoTaking = false;
            return;
        }
        // The part length is the timer value when the timer caused the stop, otherwise the latest
        // clip progress.
        if (isStopRecordingAsTimerSet != 0) {
            multiclipParts.add(isStopRecordingAsTimerSet)
            isStopRecordingAsTimerSet = 0
        } else {
            multiclipParts.add(multiclipProgress)
        }

        if (camera!!.isTakingVideo) {
            camera!!.stopVideo()
        }

        handler.removeCallbacks(this)
    }

    /**
     * launch select song task at MULTICLIP state
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    internal inner class SelectSongTask(private val contentUri: Uri, private val context: Context) :
        AsyncTask<Void, Void, String?>() {

        override fun doInBackground(vararg voids: Void): String? {
            var imagePath: String? = null
            val retriever = MediaMetadataRetriever()

            try {
                retriever.setDataSource(context, contentUri)
                // Duration metadata is in milliseconds. A missing or non-numeric value throws, is
                // caught, and leads to the short-song toast.
                val time: Int = Integer.parseInt(
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                )
                // Integer division truncates, so 10999 ms counts as 10 s. The song must be
                // strictly longer than MINIMUM_VIDEO_DURATION seconds.
                if (time / 1000 > Constants.MINIMUM_VIDEO_DURATION) {
                    songMaxDuration = time
                    if (findViewById<RippleProgressDialog>(R.id.progressMulticlip).visibility != View.VISIBLE) {
                        findViewById<RippleProgressDialog>(R.id.progressMulticlip).visibility =
                            View.VISIBLE
                    }
                    // A path is returned only for songs that are long enough. null signals
                    // rejection to onPostExecute.
                    imagePath = contentUri.encodedPath
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return imagePath
        }

        /**
         * The progress indicator is hidden in every case before the result is handled.
         */
        override fun onPostExecute(path: String?) {
            findViewById<RippleProgressDialog>(R.id.progressMulticlip).visibility = View.GONE
            if (path != null) {
                initializeSelectedSong(path)
            } else {
                CommonUtils.showToast("select song with minimum duration 10 seconds", this@BubbleCameraActivity)
            }
        }
    }


    /**
     * @param mActivity activity instance from where get permission
     * @return true if camera and audio permissions are granted
     */
    private fun isCameraPermissionGranted(mActivity: Activity): Boolean? {
        var result = false
        val cameraPermission =
            ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
        val RecordAudioPermission =
            ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO)
        val mediaPlayer = MediaPlayer()

        // If either permission is missing, both are requested together under one request code.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED ||
            RecordAudioPermission != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    mActivity,
                    Manifest.permission.CAMERA
                ) || ActivityCompat.shouldShowRequestPermissionRationale(
                    mActivity,
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                ActivityCompat.requestPermissions(
                    mActivity, arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                    ), Constants.PERMISSION_CAMERA_REQUEST_CODE
                )

            } else {
                ActivityCompat.requestPermissions(
                    mActivity, arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                    ), Constants.PERMISSION_CAMERA_REQUEST_CODE
                )
            }
            result = false
        } else {
            result = true
        }

        try {
            mediaPlayer.setDataSource(this, Uri.parse("dev/null"))
            result = true
            mediaPlayer.release()
        } catch (e: Exception) {
            result = false;
        }
        return result
    }

}
