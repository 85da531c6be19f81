/*
 * Runs a full-screen capture screen that takes photos, short videos, bounce clips and multi-part
 * recordings, and passes each result to an editing screen through CommonUtils. A horizontal picker
 * chooses the mode through setSelectedCameraType, and currentCameraType then routes preview
 * gestures, the capture button, countdown timers and the CameraListener callbacks. Multiclip
 * recording keeps state across many calls: multiclipParts holds each clip's length in
 * milliseconds, multiClipVideos the matching files, and the progress bar markers their running
 * totals, which calculationOnceVideoTaken, removeLastClip and clearAndGoNext keep in step. A
 * finished multiclip session is merged, optionally mixed with a chosen song and split back into
 * clips before the editor opens. Camera setup waits until camera, storage and microphone
 * permissions are all granted, either in onCreate or after a permission result.
 */
package com.cybetix.android.BubbleCamera

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.ExifInterface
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
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blackbox.ffmpeg.examples.callback.FFMpegCallback
import com.cybetix.android.Activity.ImageVideoGalleryActivity
import com.cybetix.android.Activity.MusicActivity
import com.cybetix.android.ActivityDialog.CameraBounceProcessDialog
import com.cybetix.android.ActivityDialog.MultiClipSliderDialog
import com.cybetix.android.ActivityDialog.MultiClipSliderLandDialog
import com.cybetix.android.ActivityDialog.TimerIntervalDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Fragment.TextPostFragment
import com.cybetix.android.Interface.OnCameraItemClickListener
import com.cybetix.android.Interface.OnItemViewClickListener
import com.cybetix.android.Interface.TextPostCallback
import com.cybetix.android.PhotoEditing.audioTrim.AudioVideoMerger
import com.cybetix.android.PhotoEditing.audioTrim.VideoSplitter
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constants
import com.cybetix.android.Utility.GPSTracker
import com.example.nbtk.slider.ScreenUtils
import com.example.nbtk.slider.SliderAdapter
import com.example.nbtk.slider.SliderLayoutManager
import com.hluhovskyi.camerabutton.CameraButton
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.Facing
import com.otaliastudios.cameraview.Flash
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Objects
import java.util.TimeZone
import params.com.stepprogressview.StepProgressView

/**
 * Capture screen; currentCameraType decides how taps, long presses and the timer buttons behave.
 * Camera screen. Sets up the horizontal camera-mode picker and switches the screen
 * layout to the chosen camera mode.
 */
class BubbleCameraActivity : AppCompatActivity(), Runnable {
    private val TAG = BubbleCameraActivity::class.java.simpleName
    var instance: BubbleCameraActivity? = null
    /**
     * Starts as CAMERA and is assigned only in setSelectedCameraType. Nearly every handler
     * branches on it, so a new mode needs a case in the tap, button, timer, snapshot and onVideo
     * switches.
     */
    var currentCameraType = CameraType.CAMERA

    /**
     * Declaration order sets ordinal: TEXT 0, CAMERA 1, VIDEO 2, BOUNCE 3, MULTICLIP 4, TEST 5.
     * The picker lists TEXT, CAMERA, BOUNCE, MULTICLIP at positions 0 to 3, so ordinal equals
     * picker position only for TEXT and CAMERA, the only modes in which swipes move the picker.
     */
    enum class CameraType {
        TEXT, CAMERA, VIDEO, BOUNCE, MULTICLIP, TEST
    }

    var downX = 0f
    var downY = 0f
    var baseX = 0f
    var baseY = 0f
    var lastTouchDown: Long = 0
    /**
     * Request code that onActivityResult matches to read the media_type and media_url extras
     * returned by the gallery screen.
     */
    private val PICK_MEDIA = 215
    private val min_distance = 70f
    private var wasPlaying = false
    private var orientation: Int = 0
    /**
     * Time of the last TEXT selection from SystemClock.elapsedRealtime; a second TEXT selection
     * within 1000 ms skips opening the text fragment again.
     */
    var mLastClickTime: Long = 0
    /**
     * Picker labels, filled by setHorizontalPicker. Their index is the layoutPosition that
     * onItemSelected turns into a CameraType.
     */
    var cameraType = ArrayList<String>()
    /**
     * Set when a picture snapshot is requested and reset to 0 by onPicture once the file write has
     * been started.
     */
    private var mCaptureTime: Long = 0
    var camera: CameraView? = null
    /**
     * The multiclip discard dialog. While it is showing, onItemSelected ignores picker scrolls, so
     * a scroll-back from the dialog's buttons cannot reopen it.
     */
    private var dialogCustom: Dialog? = null
    /**
     * File paths of the finished multiclip clips in recording order. onVideo appends one per clip,
     * so index i matches multiclipParts[i]; removeLastClip drops both last entries together.
     */
    var multiClipVideos = ArrayList<String>()
    /**
     * When true, the next onResume in MULTICLIP mode scrolls the picker back to position 3 after
     * 500 ms. Opening music in orientation 270 and resetScreen set it.
     */
    private var isFromPhotoEditing = false
    /**
     * Shared handler; stopping a multiclip recording removes any pending post of this activity's
     * Runnable from it.
     */
    internal val handler = Handler()
    /**
     * Maximum length in ms of a normal or TEST recording: it limits the video snapshot, sets the
     * capture button's duration, and is the delay before captureNormalVideo re-enables the picker.
     */
    val NORMAL_VIDEO_DURATION = 11000
    /**
     * Maximum length in ms of the raw clip recorded for BOUNCE before it is turned into a
     * boomerang.
     */
    val BOUNCE_VIDEO_DURATION = 1500
    /**
     * Upper limit in ms of a whole multiclip session. Defaults to 60000, becomes the song length
     * when a song is picked before any clip exists, and is reset to 60000 by selecting MULTICLIP
     * or by resetScreen.
     */
    var MULTICLIP_VIDEO_DURATION = 60000
    /**
     * Set from the interval dialog; a second press on either timer button, choosing MULTICLIP, and
     * starting a multiclip clip all clear it. While set, every capture tap starts a countdown
     * instead of capturing at once.
     */
    private var captureTimerInterval: Int = -1 // -1 Means No Timer
    /**
     * Length in ms of the selected song, from SelectSongTask's metadata or from the music screen's
     * SEC extra times 1000; 0 when no song is selected.
     */
    private var songMaxDuration = 0
    /**
     * Length in ms of each finished multiclip clip, in order. The progress bar markers hold the
     * running sums, so markers[i] equals parts[0] + … + parts[i]; any code that changes one must
     * rebuild the other.
     */
    var multiclipParts = ArrayList<Int>()
    /**
     * Countdown shown while a button-driven recording runs; cancelled once the recording has been
     * handed to the editor or the screen is reset.
     */
    var timer: CountDownTimer? = null
    /**
     * True while a recording started by captureNormalVideo is running. onPause, onVideo and the
     * overlay card use it to send a synthetic ACTION_UP that releases the capture button.
     */
    var isRunningTimerForVideo = false
    /**
     * Guards showHideMultiClip so its reset work runs once per show or hide, not on every clip
     * start.
     */
    private var multiclipControlVisibility = false
    private var currentX = 0f
    private var currentY = 0f
    /**
     * Request code for the music screen; its result sets the song and may change the multiclip
     * length.
     */
    val MUSIC_SELECTED_CODE = 801
    /**
     * Player for the selected song. clearMediaPlayer releases it and sets it to null, and
     * loadAudio creates a fresh one, so code reached before a song is loaded must allow null.
     */
    private var mediaPlayer: MediaPlayer? = MediaPlayer()
    /**
     * When true, the next onVideoTaken result is dropped and the flag is cleared, so exactly one
     * result is ignored.
     */
    private var cancelRecording = false
    /**
     * Set once the total multiclip length reaches MULTICLIP_VIDEO_DURATION. While set, a capture
     * button tap in MULTICLIP returns at once; removing a clip clears it.
     */
    private var multiClipMaxVideoLengthRiched = false
    /**
     * Length in ms of the clip being recorded, as reported by onVideoProgress;
     * calculationOnceVideoTaken rounds or derives the final value and then zeroes it.
     */
    private var multiclipProgress = 0
    /**
     * True from the first multiclip clip until the controls are hidden. It decides whether onVideo
     * collects clips and whether orientation tracking stays disabled between clips.
     */
    private var isRecordingMulticlip = false
    /**
     * Stop point in ms picked on the multiclip slider. onVideoProgress stops the clip when the
     * session total reaches it; 0 means none.
     */
    var timerTimeForMulticlip = 0
    /**
     * Total ms of all finished multiclip clips; it equals the last marker after each clip and also
     * gives the song's seek position.
     */
    private var previousVideoProgress = 0
    /**
     * Target total in ms recorded when the slider stop point ended a clip;
     * calculationOnceVideoTaken uses it instead of the measured progress and then resets it to 0.
     */
    private var isStopRecordingAsTimerSet = 0
    /**
     * Set as soon as a clip stop is requested, so later progress callbacks neither redraw the bar
     * nor trigger the maximum-length stop again.
     */
    var isMultiCLipStop = false
    /**
     * True only when the text post keyboard hid the bottom navigation bar; while true, swipes on
     * the preview are ignored, and only this flag decides whether the bar is shown again.
     */
    private var isGoneByMe = false;
    var isNightMode = false;
    var isKeyDownPressed = false
    /**
     * Flash state: 0 off, 1 on. The flash button toggles it, and recording code turns it into
     * TORCH while capturing and back to OFF afterwards.
     */
    private var isFlashOnOff = 0
    /**
     * Set by the player's completion listener or when the song is no shorter than what is
     * recorded; while true, playSong does not start playback.
     */
    private var isSongComplete = false;
    private var multiclipOrientation = 0;
    /**
     * When true in MULTICLIP mode, onVideoTaken and onVideoProgress return at once and onResume
     * redraws the bar from the saved state.
     */
    private var isBackGround = false;
    /**
     * True between starting and stopping a multiclip clip; onPause uses it to stop the running
     * clip.
     */
    private var isVideoTaking = false;
    /**
     * Path of the selected song; an empty string means no song is chosen, and the add-audio
     * buttons and the merge path test for that.
     */
    private var selectedSongPath = ""
    var mLongPressed: Runnable? = null

    internal lateinit var detector: GestureDetector
    lateinit var sliderAdapter: SliderAdapter
    lateinit var mBounceDialog: CameraBounceProcessDialog
    lateinit var pDialog: RippleProgressDialog


    /**
     * Shows the camera layout, then sets up the camera and controls only if all three permissions
     * are already granted; otherwise the permission request is made and setup waits for
     * checkForAllCameraPermissions.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies CommonUtils' full-screen flags first; openTextFragment switches to the limited
        // variant and hideTextPostLayout switches back.
        CommonUtils.setScreenWithNoLimits(window)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_bubble_camera)

        GPSTracker(this).location
        instance = this
        // Sizes the status bar and bottom navigation bar views so controls are kept clear of the
        // system bars.
        addSpaceAtTopAndBottom()
        Log.w(TAG, "Robin onCreate:")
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

    /**
     * Re-hides the navigation bar in sticky immersive mode and reopens the camera that onStop
     * closed; camera is null if permissions were missing at creation.
     */
    override fun onResume() {
        super.onResume()
        MyApplication.getInstance().setCurrentActivity(this)
        val decorView = this.window.decorView
        val uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        decorView.systemUiVisibility = uiOptions
        camera?.open()

        // Restores multiclip state after returning to the screen: the picker is scrolled back to
        // MULTICLIP if needed, and in the background case the progress and markers are rebuilt
        // from multiclipParts.
        if (currentCameraType == CameraType.MULTICLIP) {
            if (isFromPhotoEditing) {
                isFromPhotoEditing = false
                // The 500 ms delay lets the picker finish laying out before it scrolls to the
                // MULTICLIP entry.
                Handler().postDelayed({
                    findViewById<RecyclerView>(R.id.rv_horizontal_picker).smoothScrollToPosition(
                        3
                    )
                }, 500)
            }
            // The song is marked as not finished again when recording has not reached its length,
            // so a later clip restarts playback.
            if (isBackGround) {
                Handler(Looper.getMainLooper()).post {
                    if (selectedSongPath != "") {
                        if (previousVideoProgress < songMaxDuration) {
                            isSongComplete = false;
                        }
                    }

                    findViewById<StepProgressView>(R.id.progressMultiClip).setCurrentProgress(
                        previousVideoProgress
                    )
                    findViewById<StepProgressView>(R.id.progressMultiClip).markers.clear()
                    // Markers are rebuilt as running sums; for parts 12000, 8000 and 5000 they
                    // become 12000, 20000 and 25000.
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
        // A multiclip clip still recording is stopped when the screen leaves the foreground; the
        // clip result then goes through onVideoTaken as usual.
        if (currentCameraType == CameraType.MULTICLIP && isVideoTaking) {
            runOnUiThread { camera!!.stopVideo() }
            // With a song set, not finished and still playing, playSong acts as a toggle and
            // pauses it here.
            if (!selectedSongPath.equals(
                    "",
                    true
                ) && !isSongComplete && mediaPlayer!!.isPlaying
            ) {
                playSong()
            }
            // A torch left on for multiclip recording is switched off.
            if (isFlashOnOff == 1) {
                camera!!.flash = Flash.OFF
            }

        }
        // A timed VIDEO recording is ended by faking the capture button's release, as if the user
        // had let go.
        if (currentCameraType == CameraType.VIDEO) {
            if (isRunningTimerForVideo) {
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

    /**
     * Closing here pairs with the open in onResume; the camera object stays until onDestroy
     * destroys it.
     */
    override fun onStop() {
        super.onStop()
        camera?.close()
    }

    /**
     * Releases the song player before destroying the camera view.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mediaPlayer != null) {
            clearMediaPlayer()
        }
        camera?.destroy()
    }

    /**
     * Binds the camera view, attaches the double-tap, tap, long-press and fling detector, and
     * registers the listener that routes every camera event back into this activity. Flash always
     * starts off.
     */
    private fun initializeCamera() {
        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE)
        camera = findViewById(R.id.camera)
        detector = GestureDetector(this, GestureTap())
        // All capture results and progress arrive through this listener; the result handlers
        // branch on currentCameraType at the time the result arrives.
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
                // The cancel flag swallows one result and is cleared so the next result is
                // handled.
                if (!cancelRecording) {
                    if (currentCameraType == CameraType.MULTICLIP) {
                        // In the background case, nothing is recorded for this clip: no part, no
                        // marker and no file entry.
                        if (isBackGround) {
                            return
                        }
                        findViewById<StepProgressView>(R.id.progressMultiClip).setCurrentProgress(
                            previousVideoProgress
                        )
                        // Records the clip's length and marker before onVideo stores its file,
                        // which keeps multiclipParts and multiClipVideos the same length.
                        calculationOnceVideoTaken()
                    }
                    onVideo(result)

                    // After the maximum is reached the bar is pinned to full, whatever rounding
                    // happened to the last part.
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
                // Orientation is frozen during any recording, so the controls and the orientation
                // later passed to the editor match the start of the recording. For example,
                // turning to 270 while recording changes nothing until recording stops.
                if (!isRecordingMulticlip && !camera!!.isTakingVideo()) {
                    cameraLayoutModeOrientationWise(orientation)
                    this@BubbleCameraActivity.orientation = orientation
                }
            }

            // Drives the multiclip bar and its automatic stops from the running clip's progress;
            // other modes ignore it.
            override fun onVideoProgress(progress: Int) {
                super.onVideoProgress(progress)
                if (currentCameraType == CameraType.MULTICLIP) {
                    if (isBackGround) {
                        return
                    }
                    if (isRecordingMulticlip) {
                        multiclipProgress = progress
                        // Session total so far: for 20000 ms of earlier clips and 15000 ms in this
                        // clip it is 35000.
                        val totalProgressTillNow = progress + previousVideoProgress
                        // Stops at the slider-picked point. With a target of 35000 and a total of
                        // 35000, the target is saved for calculationOnceVideoTaken and
                        // captureMultiClipVideo takes its stop path because a video is recording.
                        // A target equal to the full length is left to the maximum check below.
                        if (timerTimeForMulticlip != 0 && totalProgressTillNow >= timerTimeForMulticlip && timerTimeForMulticlip != MULTICLIP_VIDEO_DURATION) {
                            isStopRecordingAsTimerSet = this@BubbleCameraActivity.timerTimeForMulticlip
                            captureMultiClipVideo()
                        }
                        // Reaching the session maximum marks it reached and stops the clip;
                        // isMultiCLipStop keeps later callbacks from stopping it again.
                        if (totalProgressTillNow >= MULTICLIP_VIDEO_DURATION && !isMultiCLipStop) {
                            multiClipMaxVideoLengthRiched = true
                            captureMultiClipVideo()
                        }

                        if (!isMultiCLipStop) {
                            findViewById<StepProgressView>(R.id.progressMultiClip).setCurrentProgress(
                                totalProgressTillNow
                            )
                        }


                    }
                }
            }
        })
        // Flash starts off each time the camera is set up, and its icon is reset to match.
        isFlashOnOff = 0
        camera!!.flash = Flash.OFF
        findViewById<ImageView>(R.id.imgFlash).setImageResource(R.mipmap.icn_flash_off)
        // The bounce processing dialog is created once here and kept for the activity's lifetime.
        mBounceDialog = CameraBounceProcessDialog(this, R.style.FullScreenNoLimitDialogStyle)
    }

    /**
     * Runs on the thread that playSong starts. It polls the player position once a second while
     * the song is playing and returns when playback stops, reaches the duration, or the sleep is
     * interrupted.
     */
    override fun run() {
        var currentPosition = mediaPlayer!!.currentPosition
        val total = mediaPlayer!!.duration

        while (mediaPlayer != null && mediaPlayer!!.isPlaying && currentPosition < total) {
            try {
                Thread.sleep(1000)
                currentPosition = mediaPlayer!!.currentPosition
            } catch (e: Exception) {
                return
            }
        }
    }

    /**
     * Gesture handling on the camera preview: double tap switches cameras, a single tap captures
     * in the current mode, long press controls the torch or starts a bounce, and horizontal flings
     * change the mode.
     */
    inner class GestureTap : GestureDetector.SimpleOnGestureListener() {

        // event when double tap occurs
        override fun onDoubleTap(e: MotionEvent): Boolean {
            Log.i("Alex onDoubleTap :", "" + e.action)


            toggleCamera()
            return true
        }

        /**
         * Mirrors the capture button's click for CAMERA, VIDEO and BOUNCE, with a set timer
         * causing a countdown first; MULTICLIP has no branch, so a tap on the preview does nothing
         * in that mode.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            Log.i("Alex onSingleTap :", "" + e.action)
            if (currentCameraType == CameraType.CAMERA) {
                if (captureTimerInterval != -1) {
                    startTimer(captureTimerInterval, false)
                } else {
                    takeImage()
                }
            } else if (currentCameraType == CameraType.VIDEO) {
                if (captureTimerInterval != -1) {
                    startTimer(captureTimerInterval, false)
                } else {
                    // In VIDEO mode a tap during recording is ignored; otherwise it takes a
                    // picture.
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
            // In CAMERA mode with flash off and no recording, a long press switches the torch on
            // and marks the flash as on, so the next flash button press turns it off.
            if (!camera!!.isTakingVideo && currentCameraType == CameraType.CAMERA && isFlashOnOff == 0) {
                val flashBtn = findViewById<ImageView>(R.id.imgFlash)
                flashBtn.setImageResource(R.mipmap.icn_flash)
                isFlashOnOff = 1
                camera!!.flash = Flash.TORCH
            }
            super.onLongPress(e)
            // In BOUNCE mode a long press starts a bounce capture as well.
            if (currentCameraType == CameraType.BOUNCE) {
                captureBounceVideo()
            }
            Log.i("Alex", "onLongPress alex")

        }

        /**
         * Counts as a mode swipe only in CAMERA or TEXT mode when the gesture is mostly
         * horizontal: vertical travel under 100 px, and horizontal travel and speed both over 150.
         * For example, dx = -200, dy = 40 and vx = 900 is a left swipe.
         */
        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // Horizontal gesture detection.
            if (currentCameraType == CameraType.CAMERA || currentCameraType == CameraType.TEXT) {
                val deltaY = Math.abs(e1.y - e2.y)
                if (deltaY < 100) {
                    val deltaX = e2.x - e1.x
                    if (Math.abs(deltaX) > 150 && Math.abs(velocityX) > 150) {
                        if (deltaX < 0) {
                            // Swipes are refused while the text post keyboard has hidden the
                            // navigation bar, and false lets the event pass on.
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
    //Perform actions after video is taken
    private fun calculationOnceVideoTaken() {
        Log.e("TAG", "previousVideoProgress = $previousVideoProgress")
        Log.e("TAG", "multiclipProgress = $multiclipProgress")

        Log.e("TAG", "after add previousVideoProgress = $previousVideoProgress")
        // When the slider stop point ended the clip, the clip length is the target minus the
        // earlier parts, not the measured progress. With a target of 35000 and parts 12000 and
        // 8000, the clip is 15000.
        if (isStopRecordingAsTimerSet != 0) {

            multiclipProgress = isStopRecordingAsTimerSet
            if (multiclipParts.isNotEmpty()) {
                var sum = 0
                for (s in 0 until multiclipParts.size) {
                    sum += multiclipParts[s]
                }
                multiclipProgress -= (sum)
            }
            isStopRecordingAsTimerSet = 0
        } else {

            // Otherwise the measured length is rounded to the nearest 100 ms: 12345 gives 123.45,
            // which rounds to 123 and becomes 12300.
            multiclipProgress = Math.round(multiclipProgress / 100f) * 100

        }

        // Adds the clip to the total and clamps it at the maximum, trimming the clip by the
        // overshoot. With 55000 already recorded and a 7000 clip against 60000, the clip becomes
        // 5000 and the total 60000.
        previousVideoProgress += multiclipProgress
        if (previousVideoProgress > MULTICLIP_VIDEO_DURATION) {
            multiclipProgress -= (previousVideoProgress - MULTICLIP_VIDEO_DURATION)
            previousVideoProgress = MULTICLIP_VIDEO_DURATION
        }
        // Appends the new running total as a marker and the clip length as a part, in that order,
        // keeping markers[i] equal to the sum of parts up to i.
        findViewById<StepProgressView>(R.id.progressMultiClip).markers.add(previousVideoProgress)
        multiclipParts.add(multiclipProgress)
        Log.e(
            "TAG",
            "progressMultiClip.markers = ${findViewById<StepProgressView>(R.id.progressMultiClip).markers[findViewById<StepProgressView>(
                R.id.progressMultiClip
            ).markers.size - 1]}"
        )

        findViewById<StepProgressView>(R.id.progressMultiClip).setCurrentProgress(
            previousVideoProgress
        )

        // At the maximum, the button is released and any recording still running is stopped.
        // Otherwise, the side buttons appear once nothing is recording and the song-loading
        // spinner is hidden.
        if (multiClipMaxVideoLengthRiched) {
            findViewById<CameraButton>(R.id.camera_button).isPressed = false
            findViewById<RelativeLayout>(R.id.rlOverlayCaptureSection).visibility = View.VISIBLE
            if (camera!!.isTakingVideo) {
                camera!!.stopVideo()
            }
        } else {
            findViewById<RelativeLayout>(R.id.rlOverlayCaptureSection).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.multiclipLinRightSection).visibility =
                if (camera!!.isTakingVideo) View.GONE else View.VISIBLE
            findViewById<View>(R.id.progressMulticlip).visibility = View.GONE
        }
        // A torch used for this clip is switched off until the next clip starts.
        if (isFlashOnOff == 1) {
            camera!!.flash = Flash.OFF
        }
        if (selectedSongPath != "" && isSongComplete) {
            previousVideoProgress = findViewById<StepProgressView>(R.id.progressMultiClip).getCurrentProgress();
            Log.w("TAG", "Robin previousVideoProgress:>>>$previousVideoProgress")
        }

        // Clears per-clip values so the next clip starts from zero and has no stop point, then
        // redraws the bar.
        timerTimeForMulticlip = 0
        multiclipProgress = 0
        setProgressForMultiClip()
    }

    /**
     * Draws the recorded share of the session as a strip whose width is the recorded fraction of
     * the screen width, and sets the step bar to the same total.
     */
    private fun setProgressForMultiClip() {
        val previousProgressView = findViewById<ImageView>(R.id.ivPreviousVideoProgress)
        val curentDurationProgressView =
            findViewById<StepProgressView>(R.id.progressMultiClip) as StepProgressView

        // For example, 30000 of 60000 ms on a 1080 px wide screen gives a 540 px strip.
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
     * Controls are counter-rotated against the device. For example, 90 gives 270f and 270 gives
     * 90f. Values other than 0, 90, 180, 270 or 360 leave the layout unchanged. Only 270 moves the
     * timer, close and music controls to their landscape-side variants.
     *
     * @param orientation camera orientation
     */
    fun cameraLayoutModeOrientationWise(orientation: Int) {

        // Counter-rotates the controls and swaps between portrait and landscape-side variants of
        // the timer, close, music and multiclip rows; the KDoc above gives the angles.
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
                // The multiclip row is switched only when it is already showing, so hidden rows
                // stay hidden after a rotation.
                val layout: LinearLayout = findViewById<LinearLayout>(R.id.llMulticlipButtons)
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
     * video capture in multiclip option
     */
    private fun captureMultiClipVideo() {
        // Acts as a start/stop toggle decided by whether the camera is recording: the first branch
        // starts a clip and the second stops it.
        if (!camera!!.isTakingVideo()) {
            isBackGround = false
            isMultiCLipStop = false
            isVideoTaking = true
            findViewById<ImageView>(R.id.imgMulticlipPlayStop).setImageResource(R.drawable.ic_stop_multiclip)
            // Only the first clip of a session resets parts, markers and progress; later calls are
            // ignored by the multiclipControlVisibility guard.
            showHideMultiClip(true)
            if (findViewById<StepProgressView>(R.id.progressMultiClip).visibility == View.INVISIBLE)
                findViewById<StepProgressView>(R.id.progressMultiClip).visibility = View.VISIBLE
            if (isFlashOnOff == 1)
                // A flash set to on is used as a steady torch for the whole clip.
                camera!!.setFlash(Flash.TORCH)
            multiclipProgress = 0
            // The recording length limit is MULTICLIP_VIDEO_DURATION; the session total is
            // enforced in onVideoProgress.
            startVideoSnapshot()
            captureTimerInterval = -1
            // With a song set and not finished, playSong starts it from the recorded total, so
            // each clip lines up with the song.
            if (!selectedSongPath.equals("", true) && !isSongComplete) {
                playSong()
            }
            showHideWHenStartStopMulticlip(true)
        } else {
            // Setting the stop flag before stopping keeps late progress callbacks from redrawing
            // the bar.
            isMultiCLipStop = true;
            findViewById<ImageView>(R.id.imgCaptuerMode).setImageResource(0)
            findViewById<RelativeLayout>(R.id.rlOverlayCaptureSection).visibility = View.GONE
            if (isFlashOnOff == 1) {
                camera!!.flash = Flash.OFF
            }

            if (CommonUtils.isHaveAudioRecord(this).not() && currentCameraType == CameraType.MULTICLIP) {
                isVideoTaking = false;
                return;
            }
            timerTimeForMulticlip = 0
            isVideoTaking = false
            findViewById<ImageView>(R.id.imgMulticlipPlayStop).setImageResource(R.drawable.ic_start_multiclip)
            stopVideoSnapshot()
            // Because playSong pauses a playing song, the same call used to start the song at clip
            // start pauses it here.
            if (!selectedSongPath.equals("", true) && !isSongComplete) {
                playSong()
            }
            showHideWHenStartStopMulticlip(false)

            // Removes any pending run of this activity's Runnable from the shared handler.
            handler.removeCallbacks(this)
        }
    }

    /**
     * launch select song task at MULTICLIP state
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    internal inner class SelectSongTask(private val contentUri: Uri, private val context: Context) :
        AsyncTask<Void, Void, String?>() {

        /**
         * Reads the song's duration from its metadata and accepts the song only when its length in
         * whole seconds exceeds Constants.MINIMUM_VIDEO_DURATION. Any error, including missing
         * duration metadata making parseInt throw, leaves the result null.
         */
        override fun doInBackground(vararg voids: Void): String? {
            var imagePath: String? = null
            val retriever = MediaMetadataRetriever()

            try {
                retriever.setDataSource(context, contentUri)
                val time: Int = Integer.parseInt(
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                )
                // Integer division truncates, so a 10999 ms song counts as 10 seconds.
                if (time / 1000 > Constants.MINIMUM_VIDEO_DURATION) {
                    songMaxDuration = time
                    if (findViewById<View>(R.id.progressMulticlip).visibility != View.VISIBLE) {
                        findViewById<View>(R.id.progressMulticlip).visibility =
                            View.VISIBLE
                    }
                    // The encoded path of the content URI is returned, not a filesystem path.
                    imagePath = contentUri.encodedPath
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return imagePath
        }

        /**
         * A null path means too short or unreadable, and only a toast follows; otherwise the song
         * is loaded into the player.
         */
        override fun onPostExecute(path: String?) {
            findViewById<View>(R.id.progressMulticlip).visibility = View.GONE
            if (path != null) {
                initializeSelectedSong(path)
            } else {
                CommonUtils.showToast(this@BubbleCameraActivity, "select song with minimum duration 10 seconds")
            }
        }
    }


    /**
     * Never returns null, and asks for the permissions again as a side effect when any is missing.
     * @param mActivity activity instance from where get permission
     * @return true if camera and audio permissions are granted
     */
    private fun isCameraPermissionGranted(mActivity: Activity): Boolean? {
        if (ActivityCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        )
            return true
        else {
            Log.w(TAG, "Robin isCameraPermissionGranted:")
            CommonUtils.requestCameraMicroPhoneStoragePermission(this)
            return false
        }
    }


    private fun onError(exception: CameraException) {
        Log.e(TAG, "onError: " + exception.message)
    }

    /**
     * Saves the picture to a new output file and opens the image editor with it, together with the
     * orientation read at entry. A picture that arrives while a video is recording is dropped.
     */
    private fun onPicture(result: PictureResult) {
        try {
            // The flash is forced off first, also undoing the torch that takeImage switches on.
            camera!!.setFlash(Flash.OFF)
            if (camera!!.isTakingVideo) return
            val finalOrientation = orientation


            val currentTime = System.currentTimeMillis()
            if (mCaptureTime == 0L) mCaptureTime =
                currentTime - 300

            // If no output file can be created, the user gets a toast and nothing is saved.
            val mediaFile = CommonUtils.getOutputMediaFile(this, 11111)
            if (mediaFile != null) {
                // Writing happens asynchronously, and the editor is opened from the callback once
                // the file exists.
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
            e.printStackTrace()
        }
    }


    //called when the video is captured and saved in a file
    private fun onVideo(video: VideoResult) {
        // Hands the finished recording to the next step according to the mode: BOUNCE goes to
        // boomerang processing, CAMERA, VIDEO and TEST open the video editor, and MULTICLIP either
        // stores the clip or, outside a session, edits it directly.
        camera!!.setFlash(Flash.OFF)
        val finalOrientation = orientation


        // Re-enables the orientation tracking that startVideoSnapshot disabled; during a multiclip
        // session it stays off so all clips share one orientation.
        if (!isRecordingMulticlip) camera!!.orientationHelper.enable(this)

        if (currentCameraType == CameraType.BOUNCE) {
            // The camera is closed before the boomerang is made, and the listener receives the
            // orientation captured at entry.
            camera!!.close()
            MakeVideoBoomerang(
                this,
                video.file.absolutePath,
                OnVideoBoomerangListener(this, finalOrientation)
            )
        } else if (currentCameraType == CameraType.CAMERA || currentCameraType == CameraType.VIDEO || currentCameraType == CameraType.TEST) {

            CommonUtils.callVideoEditingActivity(
                this,
                video.file.absolutePath,
                finalOrientation
            )

            if (timer != null) timer!!.cancel()
            // A timed VIDEO recording is closed by faking the button release so the button leaves
            // its recording state.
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
                findViewById<CameraButton>(R.id.camera_button).onActionUp(upEvent)
                isRunningTimerForVideo = false
            }
        } else if (currentCameraType == CameraType.MULTICLIP) {

            if (isRecordingMulticlip) {

                // Adds the clip's file to the session, matching the part that
                // calculationOnceVideoTaken has just added.
                multiClipVideos.add(video.file.absolutePath)

                // After a clip, the finish and delete buttons are shown on the side matching the
                // current orientation, 270 meaning the landscape-side row.
                val layout: LinearLayout = findViewById<LinearLayout>(R.id.llMulticlipButtons)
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
                // Outside a session the clip list is discarded and the single recording goes
                // straight to the editor.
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
     * Turns the torch on, doing nothing when the camera view is not bound.
     */
    private fun flashOn() {
        val camera = this.camera
        if (camera != null) {
            camera.setFlash(Flash.TORCH)
        }
    }

    /**
     * Turns the flash off, doing nothing when the camera view is not bound.
     */
    private fun flashOff() {
        val camera = this.camera
        if (camera != null) {
            camera.setFlash(Flash.OFF)
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initializeClicks() {
        // Wires every on-screen control. It must run after initializeCamera, because the listeners
        // read camera with !!, and it also builds the mode picker.
        pDialog = RippleProgressDialog(this@BubbleCameraActivity)
        val cameraButton = findViewById<CameraButton>(R.id.camera_button)
        // A tap on the capture button captures in the current mode; a set timer starts a countdown
        // first, and a finished multiclip session ignores the tap.
        cameraButton.setOnPhotoEventListener(object : CameraButton.OnPhotoEventListener {
            override fun onClick() {
                when {
                    currentCameraType === CameraType.CAMERA -> {
                        if (captureTimerInterval != -1) {
                            startTimer(captureTimerInterval, false)
                        } else {
                            takeImage()
                        }
                    }
                    currentCameraType === CameraType.VIDEO -> {
                        if (captureTimerInterval != -1) {
                            startTimer(captureTimerInterval, false)
                        } else {
                            if (!camera!!.isTakingVideo) {
                                takeImage()
                            }
                        }
                    }
                    currentCameraType === CameraType.BOUNCE -> {
                        if (captureTimerInterval != -1) {
                            startTimer(captureTimerInterval, false)
                        } else {
                            captureBounceVideo()
                        }
                    }
                    currentCameraType === CameraType.MULTICLIP -> {
                        if (captureTimerInterval != -1) {
                            startTimer(captureTimerInterval, false)
                        } else {
                            if (multiClipMaxVideoLengthRiched) return
                            captureMultiClipVideo()
                        }
                    }
                }
            }
        })
        // Holding the capture button records. In CAMERA and VIDEO it also shows an elapsed-seconds
        // counter, and in CAMERA, VIDEO, BOUNCE and TEST it starts a snapshot recording, with the
        // torch switched on first when flash is on.
        cameraButton.setOnVideoEventListener(object : CameraButton.OnVideoEventListener {
            override fun onStart() {
                if (currentCameraType === CameraType.CAMERA || currentCameraType === CameraType.VIDEO) {
                    val tvCameraTimer = findViewById<TextView>(R.id.tvCameraTimer)
                    tvCameraTimer.text = ""
                    findViewById<CardView>(R.id.cardButtonOverLay).visibility = View.VISIBLE
                    startCameraCountDownTimer()
                }
                if ((currentCameraType === CameraType.CAMERA
                            || currentCameraType === CameraType.VIDEO
                            || currentCameraType === CameraType.BOUNCE
                            || currentCameraType === CameraType.TEST)
                ) {
                    if (isFlashOnOff == 1) {
                        camera!!.flash = Flash.TORCH
                        startVideoSnapshot()
                    } else {
                        startVideoSnapshot()
                    }
                }
            }

            // Releasing the button stops the recording in those four modes; the result then
            // arrives through onVideoTaken.
            override fun onFinish() {
                findViewById<CardView>(R.id.cardButtonOverLay).visibility = View.GONE
                if (currentCameraType === CameraType.CAMERA
                    || currentCameraType === CameraType.VIDEO
                    || currentCameraType === CameraType.BOUNCE
                    || currentCameraType === CameraType.TEST
                ) {
                    stopVideoSnapshot()
                }
            }

            // Cancel stops the recording only in CAMERA, VIDEO and TEST; BOUNCE is left out of
            // this list.
            override fun onCancel() {
                findViewById<CardView>(R.id.cardButtonOverLay).visibility = View.GONE
                if (currentCameraType === CameraType.CAMERA
                    || currentCameraType === CameraType.VIDEO
                    || currentCameraType === CameraType.TEST
                ) {
                    stopVideoSnapshot()
                }
            }
        })

        // On release, every mode except BOUNCE lets the button collapse back to its idle state.
        cameraButton.setOnTouchEventListener(object : CameraButton.ActionTouchListener {
            override fun onActionUP() {
                if (currentCameraType !== CameraType.BOUNCE) {
                    findViewById<CameraButton>(R.id.camera_button).postCollapsingMessageIfNeeded()
                }
            }

            // Zoom gestures on the button act only while recording. All three orientation branches
            // make the same call, so orientation does not change the zoom direction.
            override fun onCameraZoom(isZoomIn: Boolean) {
                if (camera!!.isTakingVideo) {
                    if (orientation == 0 || orientation == 180 || orientation == 360) {
                        camera!!.setZoomForBubble(camera!!.zoom, isZoomIn)
                    } else if (orientation == 90) {
                        camera!!.setZoomForBubble(camera!!.zoom, isZoomIn)
                    } else if (orientation == 270) {
                        camera!!.setZoomForBubble(camera!!.zoom, isZoomIn)
                    }
                }
            }


        })

        // In CAMERA mode, tapping the overlay during a timed recording ends it through a synthetic
        // button release.
        findViewById<CardView>(R.id.cardButtonOverLay).setOnClickListener {
            if (currentCameraType == CameraType.CAMERA) {
                if (isRunningTimerForVideo == true) {
                    // Simulate releasing the camera button to end the timed recording
                    val motionEvent = MotionEvent
                        .obtain(
                            SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis() + 100,
                            MotionEvent.ACTION_UP,
                            0f,
                            0f,
                            0
                        )

                    findViewById<CameraButton>(R.id.camera_button).onActionUp(motionEvent)
                    isRunningTimerForVideo = false
                }
            }
        }
        // The picker is built here, and building it also selects CAMERA as the starting mode.
        setHorizontalPicker()
        // With a timer set, a press clears it. Otherwise MULTICLIP opens the stop-point slider,
        // but only when not recording, and other modes open the interval dialog. btnTimer below
        // behaves the same way.
        findViewById<ImageView>(R.id.btnTimerLeft).setOnClickListener {
            if (captureTimerInterval != -1) {
                captureTimerInterval = -1
            } else {
                if (currentCameraType === CameraType.MULTICLIP) {
                    if (!camera!!.isTakingVideo) {
                        showMultiClipSliderDialog()
                    }
                } else {
                    showTimerIntervalDialog()
                }
            }
        }

        findViewById<ImageView>(R.id.btnTimer).setOnClickListener {
            if (captureTimerInterval != -1) {
                captureTimerInterval = -1
            } else {
                if (currentCameraType === CameraType.MULTICLIP) {
                    if (!camera!!.isTakingVideo) {
                        showMultiClipSliderDialog()
                    }
                } else {
                    showTimerIntervalDialog()
                }
            }
        }

        findViewById<ImageView>(R.id.imgSwitchCamera).setOnClickListener {
            toggleCamera()
        }

        // Cycles flash between on and off; the value is also read by capture code to decide
        // whether to use the torch.
        findViewById<ImageView>(R.id.imgFlash).setOnClickListener {
            if (isFlashOnOff == 0) {
                isFlashOnOff = 1
                camera!!.flash = Flash.ON
                findViewById<ImageView>(R.id.imgFlash).setImageResource(R.mipmap.icn_flash_on)
            } else if (isFlashOnOff == 1) {
                isFlashOnOff = 0
                camera!!.flash = Flash.OFF
                findViewById<ImageView>(R.id.imgFlash).setImageResource(R.mipmap.icn_flash_off)
            }
        }

        // Leaving MULTICLIP with recorded parts asks for confirmation; Int.MAX_VALUE tells
        // confirmationDialog to finish the screen on discard. btnCloseRight below does the same.
        findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            if (currentCameraType == CameraType.MULTICLIP) {
                if (multiclipParts != null && multiclipParts!!.isNotEmpty()) {
                    confirmationDialog(Int.MAX_VALUE)
                } else {
                    finish()
                }
            } else {
                finish()
            }
        }

        findViewById<ImageView>(R.id.btnCloseRight).setOnClickListener {
            if (currentCameraType == CameraType.MULTICLIP) {
                if (multiclipParts != null && multiclipParts!!.isNotEmpty()) {
                    confirmationDialog(Int.MAX_VALUE)
                } else {
                    finish()
                }
            } else {
                finish()
            }
        }
        // Opens the gallery and expects its pick under PICK_MEDIA in onActivityResult.
        findViewById<ImageView>(R.id.imgGallery).setOnClickListener {
            val intent = Intent(this@BubbleCameraActivity, ImageVideoGalleryActivity::class.java)

            startActivityForResult(intent, PICK_MEDIA)
        }

        findViewById<ImageView>(R.id.imgMoonLight).setOnClickListener {
            onClickOfMoonLight()
        }

        // Both delete buttons, portrait and landscape-side, remove the most recent multiclip clip.
        findViewById<ImageView>(R.id.imgBackSpaceVideoLand).setOnClickListener {
            removeLastClip()
        }


        findViewById<ImageView>(R.id.imgBackSpaceVideo).setOnClickListener {
            removeLastClip()
        }

        // Both finish buttons end the session and start merging the clips.
        findViewById<ImageView>(R.id.imgFinishMulticlip).setOnClickListener {
            stopMultiClipVideoRecording()
        }
        findViewById<ImageView>(R.id.imgFinishMulticlipLand).setOnClickListener {
            stopMultiClipVideoRecording()
        }
        // Opening the music screen is blocked during recording. The current orientation and
        // whether a song is already chosen are passed along, and the result comes back under
        // MUSIC_SELECTED_CODE.
        findViewById<LinearLayout>(R.id.llAddAudio).setOnClickListener {
            if (camera!!.isTakingVideo)
                return@setOnClickListener
            // In orientation 270 the flag makes onResume scroll the picker back to MULTICLIP after
            // returning.
            if (orientation == 270) {
                isFromPhotoEditing = true
            }
            val isAudioSelected = selectedSongPath != ""
            val intent = Intent(this, MusicActivity::class.java)
            intent.putExtra("orientation", orientation)
            intent.putExtra("is_audio_selected", isAudioSelected)
            startActivityForResult(intent, MUSIC_SELECTED_CODE)
            overridePendingTransition(0, 0)
        }

        findViewById<LinearLayout>(R.id.llAddAudioLand).setOnClickListener {
            if (camera!!.isTakingVideo)
                return@setOnClickListener
            if (orientation == 270) {
                isFromPhotoEditing = true
            }
            val isAudioSelected = selectedSongPath != ""
            val intent = Intent(this, MusicActivity::class.java)
            intent.putExtra("orientation", orientation)
            intent.putExtra("is_audio_selected", isAudioSelected)
            startActivityForResult(intent, MUSIC_SELECTED_CODE)
            overridePendingTransition(0, 0)
        }

        // The selected-song buttons reopen the same music screen, without setting the
        // return-scroll flag.
        findViewById<LinearLayout>(R.id.llAddAudioSelected).setOnClickListener {
            if (camera!!.isTakingVideo)
                return@setOnClickListener
            val isAudioSelected = selectedSongPath != ""
            val intent = Intent(this, MusicActivity::class.java)
            intent.putExtra("orientation", orientation)
            intent.putExtra("is_audio_selected", isAudioSelected)
            startActivityForResult(intent, MUSIC_SELECTED_CODE)
            overridePendingTransition(0, 0)
        }

        findViewById<LinearLayout>(R.id.llAddAudioSelectedLand).setOnClickListener {
            if (camera!!.isTakingVideo)
                return@setOnClickListener
            val isAudioSelected = selectedSongPath != ""
            val intent = Intent(this, MusicActivity::class.java)
            intent.putExtra("orientation", orientation)
            intent.putExtra("is_audio_selected", isAudioSelected)
            startActivityForResult(intent, MUSIC_SELECTED_CODE)
            overridePendingTransition(0, 0)
        }

        // Closing the audio trim panel restores the camera controls, bottom bar and timer button.
        findViewById<TextView>(R.id.tvAudioDone).setOnClickListener {
            findViewById<LinearLayout>(R.id.llCameraButtons).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linearBottomBar).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.btnTimer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llMulticlipAudioTrim).visibility = View.GONE
            findViewById<TextView>(R.id.tvAudioDone).visibility = View.GONE
        }

        // Touches on the preview go to CameraPreviewTouchListener, which is given this activity.
        onCameraPreviewTouchEvent()
    }


    /**
     * Removes the last multiclip clip, only when at least one marker exists and nothing is
     * recording. For parts 12000, 8000 and 5000 with a total of 25000, the total becomes 20000 and
     * the markers are rebuilt as 12000 and 20000.
     */
    private fun removeLastClip() {
        if (findViewById<StepProgressView>(R.id.progressMultiClip).markers.size > 0 && !camera!!.isTakingVideo) {
            var lastClipDuration = multiclipParts[multiclipParts.size - 1]
            previousVideoProgress -= lastClipDuration
            Log.e("TAG", "after remove last " + "previousVideoProgress = " + previousVideoProgress)

            // The total is clamped at 0 so it never goes negative.
            if (previousVideoProgress < 0) {
                previousVideoProgress = 0
            }

            // Removes the part and its file together to keep both lists aligned; the
            // maximum-reached flag is cleared because the total is now below it.
            multiclipParts.removeLast()
            multiClipVideos.removeLast()

            multiClipMaxVideoLengthRiched = false
            findViewById<StepProgressView>(R.id.progressMultiClip).setCurrentProgress(
                previousVideoProgress
            )

            // With no clips left, the side rows and the step bar are hidden as at the start of a
            // session.
            if (multiclipParts.isEmpty()) {
                findViewById<LinearLayout>(R.id.llMulticlipButtonsLand).visibility = View.INVISIBLE
                findViewById<LinearLayout>(R.id.llMulticlipButtons).visibility = View.INVISIBLE
                findViewById<StepProgressView>(R.id.progressMultiClip).visibility = View.INVISIBLE
            }


            // A song that had run out can play again once the total falls below its length.
            if (selectedSongPath != "" && previousVideoProgress < songMaxDuration) isSongComplete =
                false

            // Rebuild the markers from the remaining clip durations
            findViewById<StepProgressView>(R.id.progressMultiClip).markers.clear()
            var runningTotal = 0
            for (i in multiclipParts.indices) {
                runningTotal += multiclipParts[i]
                findViewById<StepProgressView>(R.id.progressMultiClip).markers.add(runningTotal)
            }
        } else if (findViewById<StepProgressView>(R.id.progressMultiClip).markers.size == 0 && multiClipMaxVideoLengthRiched) {
            // If there are no markers but the maximum was marked reached, all session lists and
            // the bar are cleared.
            multiclipParts.clear()
            multiClipVideos.clear()
            findViewById<StepProgressView>(R.id.progressMultiClip).markers.clear()
            multiClipMaxVideoLengthRiched = false
            findViewById<StepProgressView>(R.id.progressMultiClip).setCurrentProgress(0)
        }


    }


    /**
     * Counts 11000 ms in 1000 ms steps and shows elapsed whole seconds: with 8000 ms left, (11000
     * - 8000) / 1000 shows 3. Each tick restarts the fade animation on the timer container.
     */
    private fun startCameraCountDownTimer() {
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


    /**
     * Lets the user pick a stop point for the next clip, starting from the current total. The
     * landscape-side dialog is used for orientation 270.
     */
    private fun showMultiClipSliderDialog() {
        if (orientation == 270) {
            MultiClipSliderLandDialog(
                this,
                previousVideoProgress,
                MULTICLIP_VIDEO_DURATION,
                orientation,
                object : OnItemViewClickListener {
                    override fun onItemViewClick(view: View?, position: Int) {
                        // The picked value becomes the stop point checked in onVideoProgress, and
                        // a fixed 5-second countdown then starts the clip.
                        timerTimeForMulticlip = position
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
                        timerTimeForMulticlip = position
                        startTimer(5, false)
                    }
                }).show()
        }
    }


    /**
     * The chosen interval is stored so later taps repeat the countdown, and the countdown also
     * starts at once. The dialog's flag decides photo or video in CAMERA mode.
     */
    private fun showTimerIntervalDialog() {
        val timerIntervalDialog = TimerIntervalDialog(
            this,
            object : OnCameraItemClickListener {
                override fun onItemViewClick(view: View?, position: Int, isImageCaptured: Boolean) {
                    captureTimerInterval = position
                    startTimer(position, isImageCaptured)
                }
            },
            currentCameraType
        )
        timerIntervalDialog.show()
    }


    /**
     * Disables the gallery, camera switch, timer buttons, picker and camera view, greys two icons,
     * and counts down once a second before capturing. With timerCount 3 it shows 3, then 2 and 1
     * while blinking, and captures about 3 seconds after the call.
     */
    private fun startTimer(timerCount: Int, isCameraTimerSelected: Boolean) {
        var counter = timerCount
        findViewById<ImageView>(R.id.imgGallery).setEnabled(false)
        findViewById<ImageView>(R.id.imgSwitchCamera).setEnabled(false)
        findViewById<ImageView>(R.id.btnTimer).setEnabled(false)
        findViewById<ImageView>(R.id.btnTimerLeft).setEnabled(false)
        findViewById<RecyclerView>(R.id.rv_horizontal_picker).setEnabled(false)
        // Controls stay disabled for the whole countdown, so the mode and camera cannot change
        // before the capture fires.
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
        // The Runnable reposts itself every 1000 ms until the counter reaches 0, then re-enables
        // everything and captures.
        handler.postDelayed(object : Runnable {
            override fun run() {
                counter--
                if (counter > 0) {
                    // Flash blinks speed up near the end: at 1 they come every 300 ms, from 2 to 5
                    // every 400 ms, and above 5 there is a single blink per second.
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

                    when (currentCameraType) {
                        // In CAMERA the flag picks photo or video. Callers other than the interval
                        // dialog pass false, so from them CAMERA ends in a video recording.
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

    /**
     * Blinks the flash on each tick of a short CountDownTimer, roughly every timeGap ms for
     * timeInterval ms.
     */
    private fun blinkFlashMultipleTime(timeInterval: Long, timeGap: Long) {
        object : CountDownTimer(timeInterval, timeGap) {
            override fun onTick(millisUntilFinished: Long) {
                blinkFlash()
            }

            override fun onFinish() {
            }
        }.start()
    }

    /**
     * Blinks only with the back camera: the torch is on for 100 ms, then off.
     */
    private fun blinkFlash() {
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

    /**
     * Ends a multiclip session by merging all clip files into one new output file. It does nothing
     * outside a session, with no clips, or while a clip is still recording.
     */
    private fun stopMultiClipVideoRecording() {

        if (isRecordingMulticlip) {
            val outputPath = CommonUtils.getOutputMediaFile(this, 22222)

            if (multiClipVideos.size == 0) {
                return
            }
            if (!camera!!.isTakingVideo) {

                MergeVideoUtils(
                    multiClipVideos, outputPath.absolutePath,
                    object : MergeVideoUtils.OnMergeListener {
                        // After merging, a selected song is mixed in first; without a song the
                        // merged file goes straight to the editor.
                        override fun onSuccess(path: String) {
                            if (selectedSongPath != "") {
                                trimAudioVideo(path)
                            } else {
                                clearAndGoNext(path)
                            }
                        }

                        override fun onFailuer(message: String) {
                            Toast.makeText(this@BubbleCameraActivity, message, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                )
            }
        }
    }


    /**
     * Writes a copy of the video to a new output file through MuteVideoUtils and opens the editor
     * with that copy and the current orientation.
     */
    private fun muteVideoRecording(videoPath: String) {

        val outputPath = CommonUtils.getOutputMediaFile(this, 22222)
        MuteVideoUtils(videoPath, outputPath.absolutePath,
            object : MuteVideoUtils.OnMuteListener {
                override fun onSuccess(path: String) {
                    CommonUtils.callVideoEditingActivity(
                        this@BubbleCameraActivity,
                        path,
                        orientation
                    )
                    timer?.cancel()
                }

                override fun onFailuer(message: String) {
                    Toast.makeText(this@BubbleCameraActivity, message, Toast.LENGTH_SHORT).show()
                }
            }
        )
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun onCameraPreviewTouchEvent() {

        // The listener receives the activity so it can reach the camera and the gesture detector.
        camera!!.setOnTouchListener(CameraPreviewTouchListener(this))
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // The power key is consumed here with a toast; every other key goes through normal
        // dispatch.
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


    /**
     * Fills the picker labels, centres them with side padding, and maps the selected position to a
     * mode, then opens CAMERA mode.
     */
    private fun setHorizontalPicker() {
        // Labels are appended on each call, so this must run only once per activity.
        cameraType.add("TEXT")
        cameraType.add("CAMERA")
        cameraType.add("BOUNCE")
        cameraType.add("MULTICLIP")
        // Side padding keeps the first and last items centred under the picker
        val display = ScreenUtils.getScreenWidth(this@BubbleCameraActivity) / 2 - ScreenUtils.dpToPx(this@BubbleCameraActivity, 40) + 20
        findViewById<RecyclerView>(R.id.rv_horizontal_picker).setPadding(display, 0, display, 0)
        findViewById<RecyclerView>(R.id.rv_horizontal_picker).setLayoutManager(SliderLayoutManager(this@BubbleCameraActivity).apply {
            callback = object : SliderLayoutManager.OnItemSelectedListener {
                override fun onItemSelected(layoutPosition: Int) {
                    // Leaving MULTICLIP with recorded parts shows the discard dialog and stops
                    // here, so the old mode stays active until the user confirms.
                    if (dialogCustom == null || !dialogCustom?.isShowing!!) {
                        // Leaving multiclip with recorded parts needs confirmation first
                        if (layoutPosition != 3 && currentCameraType == CameraType.MULTICLIP) {
                            val isPartsExists = !multiclipParts.isNullOrEmpty()
                            if (isPartsExists) {
                                confirmationDialog(layoutPosition)
                                return
                            }
                        }
                    }
                    // While the dialog is open no mode change is applied, even after a scroll-back
                    // from its buttons.
                    if (dialogCustom == null || !dialogCustom?.isShowing!!) {
                        sliderAdapter.changeTextColor(layoutPosition)
                        when (layoutPosition) {
                            0 -> setSelectedCameraType(CameraType.TEXT)
                            1 -> setSelectedCameraType(CameraType.CAMERA)
                            2 -> setSelectedCameraType(CameraType.BOUNCE)
                            3 -> setSelectedCameraType(CameraType.MULTICLIP)
                            4 -> setSelectedCameraType(CameraType.TEST)
                        }
                    }
                }
            }
        })
        // A tap on a label scrolls it to the centre, which then triggers onItemSelected; taps are
        // ignored while a countdown has the picker disabled.
        sliderAdapter = SliderAdapter(this@BubbleCameraActivity).apply {
            setData(cameraType)
            callback = object : SliderAdapter.Callback {
                override fun onItemClicked(view: View) {
                    if (findViewById<RecyclerView>(R.id.rv_horizontal_picker).isEnabled)
                        findViewById<RecyclerView>(R.id.rv_horizontal_picker).smoothScrollToPosition(findViewById<RecyclerView>(R.id.rv_horizontal_picker).getChildLayoutPosition(view))
                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_horizontal_picker).setAdapter(sliderAdapter)
        // Needs sliderAdapter, so it must come after the adapter is created.
        openCameraDefault()
    }

    /**
     * Applies a mode: stops any multiclip recording, stores the new type, sets the button icon and
     * duration, and shows or hides mode-specific views.
     */
    private fun setSelectedCameraType(cameraType: CameraType) {
        if (currentCameraType == CameraType.MULTICLIP) {
            stopVideoSnapshot()
        }
        // Reselecting MULTICLIP returns early, so the current session's parts and song survive a
        // scroll that lands on it again.
        if (currentCameraType == CameraType.MULTICLIP && cameraType == CameraType.MULTICLIP)
            return
        currentCameraType = cameraType
        setButtonIcon(cameraType)
        when (cameraType) {


            CameraType.TEXT -> {

                // Rapid TEXT selections within 1000 ms skip the fragment setup, but the timestamp
                // is still updated at the end.
                if (SystemClock.elapsedRealtime() - mLastClickTime > 1000) {
                    Log.d(TAG, "setSelectedCameraType TEXT")
                    openTextFragment()
                    findViewById<LinearLayout>(R.id.llAddAudioSelected).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llAddAudio).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llAddAudioSelectedLand).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llAddAudioLand).visibility = View.GONE
                    findViewById<StepProgressView>(R.id.progressMultiClip).visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.imgBoomerang).visibility = View.GONE
                    findViewById<ImageView>(R.id.imgMulticlipPlayStop).visibility = View.GONE
                    findViewById<CameraButton>(R.id.camera_button).visibility = View.VISIBLE
                    findViewById<CameraButton>(R.id.camera_button).setVideoDuration(NORMAL_VIDEO_DURATION)
                    findViewById<CameraButton>(R.id.camera_button).setCameraType(true)
                    showHideMultiClip(false)
                }
                mLastClickTime = SystemClock.elapsedRealtime()
            }


            CameraType.CAMERA -> {
                // Each camera mode first closes a visible text post and restores the bottom bar
                // colour.
                if (findViewById<FrameLayout>(R.id.frameTextPhoto).visibility == View.VISIBLE) {
                    hideTextPostLayout()
                    findViewById<LinearLayout>(R.id.linearBottomBar).setBackgroundColor(Color.parseColor("#9A000000"))
                }
                findViewById<LinearLayout>(R.id.llAddAudioSelected).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llAddAudio).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llAddAudioSelectedLand).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llAddAudioLand).visibility = View.GONE
                findViewById<StepProgressView>(R.id.progressMultiClip).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.imgBoomerang).visibility = View.GONE
                findViewById<ImageView>(R.id.imgMulticlipPlayStop).visibility = View.GONE
                findViewById<CameraButton>(R.id.camera_button).visibility = View.VISIBLE
                findViewById<CameraButton>(R.id.camera_button).setVideoDuration(NORMAL_VIDEO_DURATION)
                findViewById<CameraButton>(R.id.camera_button).setCameraType(false)

                showHideMultiClip(false)
            }


            CameraType.VIDEO -> {
                if (findViewById<FrameLayout>(R.id.frameTextPhoto).visibility == View.VISIBLE) {
                    hideTextPostLayout()
                    findViewById<LinearLayout>(R.id.linearBottomBar).setBackgroundColor(Color.parseColor("#9A000000"))
                }
                findViewById<LinearLayout>(R.id.llAddAudioSelected).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llAddAudio).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llAddAudioSelectedLand).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llAddAudioLand).visibility = View.GONE
                findViewById<StepProgressView>(R.id.progressMultiClip).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.imgBoomerang).visibility = View.GONE
                findViewById<ImageView>(R.id.imgMulticlipPlayStop).visibility = View.GONE
                findViewById<CameraButton>(R.id.camera_button).visibility = View.VISIBLE
                findViewById<CameraButton>(R.id.camera_button).setVideoDuration(NORMAL_VIDEO_DURATION)
                findViewById<CameraButton>(R.id.camera_button).setCameraType(true)
                showHideMultiClip(false)
            }


            CameraType.BOUNCE -> {
                if (findViewById<FrameLayout>(R.id.frameTextPhoto).visibility == View.VISIBLE) {
                    hideTextPostLayout()
                    findViewById<LinearLayout>(R.id.linearBottomBar).setBackgroundColor(Color.parseColor("#9A000000"))
                }
                findViewById<LinearLayout>(R.id.llAddAudioSelected).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llAddAudio).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llAddAudioSelectedLand).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llAddAudioLand).visibility = View.GONE
                findViewById<StepProgressView>(R.id.progressMultiClip).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.imgMulticlipPlayStop).visibility = View.GONE
                findViewById<ImageView>(R.id.imgBoomerang).visibility = View.GONE
                findViewById<CameraButton>(R.id.camera_button).visibility = View.VISIBLE
                findViewById<CameraButton>(R.id.camera_button).setVideoDuration(BOUNCE_VIDEO_DURATION)
                findViewById<CameraButton>(R.id.camera_button).setCameraType(false)
                showHideMultiClip(false)
            }


            CameraType.MULTICLIP -> {
                if (findViewById<FrameLayout>(R.id.frameTextPhoto).visibility == View.VISIBLE) {
                    hideTextPostLayout()
                    findViewById<LinearLayout>(R.id.linearBottomBar).setBackgroundColor(Color.parseColor("#9A000000"))
                }
                // MULTICLIP resets its timer, restores the 60000 ms length on the bar and button,
                // shows the add-audio entries and drops old clip files.
                captureTimerInterval = -1
                findViewById<ImageView>(R.id.imgBoomerang).visibility = View.GONE
                findViewById<CameraButton>(R.id.camera_button).visibility = View.VISIBLE
                findViewById<CameraButton>(R.id.camera_button).setVideoDuration(MULTICLIP_VIDEO_DURATION)
                findViewById<CameraButton>(R.id.camera_button).setCameraType(false)
                findViewById<LinearLayout>(R.id.llAddAudioSelected).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llAddAudio).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llAddAudioSelectedLand).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llAddAudioLand).visibility = View.VISIBLE
                findViewById<StepProgressView>(R.id.progressMultiClip).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.imgMulticlipPlayStop).setImageResource(R.drawable.ic_start_multiclip)
                // The total starts at zero, but parts and markers are cleared only when
                // showHideMultiClip hides the controls.
                previousVideoProgress = 0
                MULTICLIP_VIDEO_DURATION = 60000
                findViewById<StepProgressView>(R.id.progressMultiClip).setTotalProgress(MULTICLIP_VIDEO_DURATION)
                findViewById<CameraButton>(R.id.camera_button).setVideoDuration(MULTICLIP_VIDEO_DURATION)
                multiClipVideos.clear()
            }


            // TEST changes visibility only; it keeps the previous button duration and icon type.
            CameraType.TEST -> {
                if (findViewById<FrameLayout>(R.id.frameTextPhoto).visibility == View.VISIBLE) {
                    hideTextPostLayout()
                    findViewById<LinearLayout>(R.id.linearBottomBar).setBackgroundColor(Color.parseColor("#9A000000"))
                }
                findViewById<ImageView>(R.id.imgBoomerang).visibility = View.GONE
                findViewById<CameraButton>(R.id.camera_button).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llAddAudioSelected).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llAddAudio).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llAddAudioSelectedLand).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llAddAudioLand).visibility = View.GONE
                findViewById<StepProgressView>(R.id.progressMultiClip).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.imgMulticlipPlayStop).visibility = View.GONE
            }

        }
    }


    /**
     * Hides the keyboard, returns to full-screen flags and hides the text post container.
     */
    private fun hideTextPostLayout() {
        CommonUtils.hideSoftKeyboard(this@BubbleCameraActivity)
        CommonUtils.setScreenWithNoLimits(window)
        findViewById<FrameLayout>(R.id.frameTextPhoto).visibility = View.GONE
    }

    /**
     * Sets the button's two icons and slides them with the position value: -1 for CAMERA and other
     * modes, 0 for VIDEO and TEST, 1 for BOUNCE.
     */
    private fun setButtonIcon(selectedItemPosition: CameraType) {
        findViewById<CameraButton>(R.id.camera_button).setIcons(
            arrayOf(
                BitmapHelper.getBitmap(
                    this,
                    R.drawable.ic_videocam_black_24dp
                ),
                BitmapHelper.getBitmap(this, R.drawable.ic_infinite_mathematical_symbol)
            )
        )

        findViewById<CameraButton>(R.id.camera_button).setProgressArcWidth(20)
        when (selectedItemPosition) {
            CameraType.VIDEO -> findViewById<CameraButton>(R.id.camera_button).setIconsPosition(0f)
            CameraType.CAMERA -> findViewById<CameraButton>(R.id.camera_button).setIconsPosition(-1f)
            CameraType.BOUNCE -> findViewById<CameraButton>(R.id.camera_button).setIconsPosition(1f)
            CameraType.TEST -> findViewById<CameraButton>(R.id.camera_button).setIconsPosition(0f)
            else -> findViewById<CameraButton>(R.id.camera_button).setIconsPosition(-1f)
        }
    }

    /**
     * Moves to the next picker entry. From CAMERA, ordinal 1, it scrolls to position 2;
     * onItemSelected then applies the mode.
     */
    private fun onSwipeLeft() {
        findViewById<RecyclerView>(R.id.rv_horizontal_picker).smoothScrollToPosition(currentCameraType.ordinal + 1)
    }

    /**
     * Moves to the previous entry, clamped at 0, so a right swipe in TEXT stays on TEXT.
     */
    private fun onSwipeRight() {
        findViewById<RecyclerView>(R.id.rv_horizontal_picker).smoothScrollToPosition(maxOf(currentCameraType.ordinal - 1, 0))
    }

    /**
     * Stores the song path and prepares the player for it.
     */
    private fun initializeSelectedSong(path: String) {
        selectedSongPath = path
        loadAudio(path)
    }

    /**
     * Highlights position 1, applies CAMERA and scrolls there; used at start-up and when the text
     * post closes.
     */
    private fun openCameraDefault() {
        sliderAdapter.changeTextColor(1)
        setSelectedCameraType(CameraType.CAMERA)
        findViewById<RecyclerView>(R.id.rv_horizontal_picker).smoothScrollToPosition(1)
    }

    /**
     * Shows the text post fragment over the camera with limited window flags and a coloured status
     * bar, with a black bottom bar behind it.
     */
    private fun openTextFragment() {
        CommonUtils.setScreenWithLimits(window)
        window.statusBarColor = resources.getColor(R.color.toolbarDarkTop)
        val fragment = TextPostFragment(this, object :
            TextPostCallback {
            override fun closeTextPost() {
                hideTextPostLayout()
                findViewById<LinearLayout>(R.id.linearBottomBar).setBackgroundColor(Color.parseColor("#9A000000"))
                openCameraDefault()
            }

            // While the keyboard is open, the mode picker is hidden, as is the navigation bar if
            // it was showing; only a bar hidden here is shown again on close.
            override fun isShowKeyboard(isOpen: Boolean) {
                if (isOpen) {
                    findViewById<FrameLayout>(R.id.linearCameraTypePortrait).visibility =
                        View.GONE
                    if (findViewById<RelativeLayout>(R.id.relativeBottomNavigationBar).visibility == View.VISIBLE) {
                        findViewById<RelativeLayout>(R.id.relativeBottomNavigationBar).visibility =
                            View.GONE
                        isGoneByMe = true
                    }
                } else {
                    findViewById<FrameLayout>(R.id.linearCameraTypePortrait).visibility =
                        View.VISIBLE
                    if (isGoneByMe) {
                        findViewById<RelativeLayout>(R.id.relativeBottomNavigationBar).visibility =
                            View.VISIBLE
                        isGoneByMe = false
                    }
                }
            }
        })
        findViewById<FrameLayout>(R.id.frameTextPhoto).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linearBottomBar).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.black
            )
        )
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frameTextPhoto, fragment)
        // commitNow is used above LOLLIPOP so the fragment is attached before this method returns;
        // older versions commit asynchronously.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            transaction.commit()
        } else {
            transaction.commitNow()
        }
    }


    /**
     * Ignores the request while a picture is already being taken.
     */
    private fun capturePictureSnapshot() {
        if (camera!!.isTakingPicture()) return
        mCaptureTime = System.currentTimeMillis()
        camera!!.takePictureSnapshot()
    }

    /**
     * Takes a picture only in CAMERA or VIDEO. With flash on, the torch is switched on first and
     * the snapshot waits 1000 ms.
     */
    private fun takeImage() {
        if (currentCameraType == CameraType.CAMERA || currentCameraType == CameraType.VIDEO) {
            if (isFlashOnOff == 1) {
                camera!!.setFlash(Flash.TORCH)
                Handler().postDelayed({
                    capturePictureSnapshot()
                }, 1000)
            } else {
                capturePictureSnapshot()
            }
        }
    }


    /**
     * Starts a recording into a new output file with a length limit per mode, and does nothing if
     * already recording or if no file can be created.
     */
    private fun startVideoSnapshot() {
        if (camera!!.isTakingVideo()) return

        // Orientation tracking is paused for the recording; in a multiclip session
        // showHideMultiClip already paused it.
        if (!isRecordingMulticlip)
            camera!!.orientationHelper.disable()

        val mediaFile: File? = CommonUtils.getOutputMediaFile(this, 22222)
        if (mediaFile != null)
            // TEXT has no recording, so the empty branch does nothing.
            when (currentCameraType) {
                CameraType.CAMERA, CameraType.VIDEO, CameraType.TEST ->
                    camera!!.takeVideoSnapshot(mediaFile, NORMAL_VIDEO_DURATION)
                CameraType.BOUNCE ->
                    camera!!.takeVideoSnapshot(mediaFile, BOUNCE_VIDEO_DURATION)
                CameraType.MULTICLIP ->
                    camera!!.takeVideoSnapshot(mediaFile, MULTICLIP_VIDEO_DURATION)
                else -> {
                }
            }
    }


    /**
     * Stopping the current video capture.
     * @see .startVideoSnapshot
     */
    private fun stopVideoSnapshot() {
        // Stops only an active recording; the result arrives through onVideoTaken.
        if (camera!!.isTakingVideo()) {
            camera!!.stopVideo()
        }
    }

    /**
     * Starts a timed recording by pressing the capture button with a synthetic ACTION_DOWN, so
     * recording goes through the button's video listener like a real hold. The picker is disabled
     * for the maximum length.
     */
    private fun captureNormalVideo() {
        findViewById<RecyclerView>(R.id.rv_horizontal_picker).isEnabled = false
        // The synthetic event drives the button as if it had been pressed.
        val event = MotionEvent.obtain(
            SystemClock.uptimeMillis(),
            SystemClock.uptimeMillis() + 100,
            MotionEvent.ACTION_DOWN,
            0f,
            0f,
            0
        )
        findViewById<CameraButton>(R.id.camera_button).onActionDown(event)
        isRunningTimerForVideo = true
        // Re-enables the picker after NORMAL_VIDEO_DURATION, even if the recording ended sooner.
        Handler().postDelayed({
            findViewById<RecyclerView>(R.id.rv_horizontal_picker).isEnabled = true
        }, NORMAL_VIDEO_DURATION.toLong())
    }

    /**
     * Disables the picker and has the button expand into its recording state.
     */
    private fun captureBounceVideo() {
        findViewById<RecyclerView>(R.id.rv_horizontal_picker).isEnabled = false
        findViewById<CameraButton>(R.id.camera_button).postExpandingMessageIfNeeded()
    }



    /**
     * Shows or hides multiclip mode for a session. Showing resets parts, markers and totals once
     * and pauses orientation tracking; hiding resets the same state, hides the side rows and
     * resumes tracking.
     */
    private fun showHideMultiClip(isShow: Boolean) {
        if (isShow) {
            if (!multiclipControlVisibility) {
                multiclipControlVisibility = true
                if (findViewById<StepProgressView>(R.id.progressMultiClip).visibility == View.INVISIBLE)
                    findViewById<StepProgressView>(R.id.progressMultiClip).visibility =
                        View.VISIBLE
                isRecordingMulticlip = true
                multiClipMaxVideoLengthRiched = false
                multiclipProgress = 0
                previousVideoProgress = 0
                findViewById<StepProgressView>(R.id.progressMultiClip).markers.clear()
                multiclipParts.clear()
                // Keeps the orientation at session start; tracking stays off until the session is
                // hidden.
                multiclipOrientation = orientation
                camera!!.orientationHelper.disable()
            }

        } else {
            // The background flag is cleared on every hide call, even when the controls were
            // already hidden.
            isBackGround = false
            if (multiclipControlVisibility) {
                multiclipControlVisibility = false
                findViewById<LinearLayout>(R.id.llMulticlipButtons).visibility = View.INVISIBLE
                findViewById<LinearLayout>(R.id.llMulticlipButtonsLand).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.imgMulticlipPlayStop).setImageResource(R.drawable.ic_start_multiclip)
                isRecordingMulticlip = false
                multiclipProgress = 0
                previousVideoProgress = 0
                findViewById<StepProgressView>(R.id.progressMultiClip).markers.clear()
                multiclipParts.clear()
                findViewById<StepProgressView>(R.id.progressMultiClip).setCurrentProgress(
                    previousVideoProgress
                )
                camera!!.orientationHelper.enable(this)
            }

        }
    }


    /**
     * Switches between the front and back camera, unless a picture or video is being taken.
     *
     * @see CameraView.toggleFacing
     * @see Facing
     */
    private fun toggleCamera() {
        // The camera cannot be switched while a picture or video is being taken.
        if (camera!!.isTakingPicture() || camera!!.isTakingVideo()) return
        when (camera!!.toggleFacing()) {
            Facing.BACK -> {
            }
            Facing.FRONT -> {
            }
        }
    }


    /**
     * A volume key release within 300 ms of its press takes a picture. A press at t and release at
     * t + 250 captures, while a release at t + 400 does not; longer holds only clear the held
     * flag.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        super.onKeyUp(keyCode, event)

        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                isKeyDownPressed = false
                // a short press takes a picture

                val shortPressMillis = 300
                if (System.currentTimeMillis() - lastTouchDown < shortPressMillis) {
                    takeImage()
                }
                return true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                isKeyDownPressed = false
                // a short press takes a picture
                val shortPressMillis = 300
                if (System.currentTimeMillis() - lastTouchDown < shortPressMillis) {
                    takeImage()
                }
                return true
            }
        }
        return false
    }

    /**
     * Back closes the screen. Volume keys mark a hold and record the press time only when not
     * recording, so a press during recording cannot cause a picture on release.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        super.onKeyDown(keyCode, event)

        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                finish()
            }
            KeyEvent.KEYCODE_VOLUME_UP -> {
                isKeyDownPressed = true
                if (camera?.isTakingVideo() == false)
                    lastTouchDown = System.currentTimeMillis()
                return true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                isKeyDownPressed = true
                if (camera?.isTakingVideo() == false)
                    lastTouchDown = System.currentTimeMillis()
                return true
            }
        }
        return false
    }










    /**
     * Handles every screen result. A visible text post receives them first; other OK results are
     * matched by request code, and a cancelled result with 1100 or 2200 reopens the interval
     * dialog when a timer is set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == Activity.RESULT_OK) {
            val frmTextPhoto = findViewById<FrameLayout>(R.id.frameTextPhoto)
            if (frmTextPhoto.visibility == View.VISIBLE) {
                val fragment = supportFragmentManager.findFragmentById(R.id.frameTextPhoto)
                if (fragment is TextPostFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data)
                    return
                }
            }
            // For 1100 and 2200 the post_type extra is passed back unchanged to this activity's
            // caller, and the screen finishes; 8800 finishes with RESULT_OK and no data.
            if (requestCode == 1100) {
                val postType: String? = data!!.getStringExtra("post_type")
                val intent = Intent()
                intent.putExtra("post_type", postType)
                this.setResult(RESULT_OK, intent)
                this.finish()
            } else if (requestCode == 2200) {
                val postType: String? = data!!.getStringExtra("post_type")
                val intent = Intent()
                intent.putExtra("post_type", postType)
                this.setResult(RESULT_OK, intent)
                this.finish()
            } else if (requestCode == 8800)
            {
                this.setResult(RESULT_OK)
                this.finish()
            }
            else if (requestCode == MUSIC_SELECTED_CODE) {
                // A music result first resets the session, then applies the new song.
                resetScreen()
                //AudioFileSelected
                val url = data!!.getStringExtra("URL")
                Log.e("TAG", "song url = " + url)
                val duration = data.getLongExtra("SEC", 0)
                Log.e("TAG", "song duration = " + duration)
                findViewById<StepProgressView>(R.id.progressMultiClip).currentProgress = 0
                // The SEC extra is seconds, so 30 becomes 30000 ms.
                songMaxDuration = duration.toInt() * 1000
                selectedSongPath = url!!
                findViewById<LinearLayout>(R.id.llAddAudioSelected).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llAddAudio).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llAddAudioSelectedLand).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llAddAudioLand).visibility = View.GONE
                // Keep the current total duration while a multiclip recording is in progress
                if (previousVideoProgress == 0 || multiclipParts.isEmpty()) {
                    MULTICLIP_VIDEO_DURATION = songMaxDuration
                    findViewById<StepProgressView>(R.id.progressMultiClip).totalProgress =
                        MULTICLIP_VIDEO_DURATION
                    findViewById<CameraButton>(R.id.camera_button).setVideoDuration(MULTICLIP_VIDEO_DURATION)
                }
                // When the song is no longer than the recorded total it is marked finished and
                // will not start.
                if (songMaxDuration <= previousVideoProgress) {
                    isSongComplete = true
                }
                loadAudio(url)
            }
        } else if (requestCode == 1100 || requestCode == 2200) {
            // A cancelled 1100 or 2200 result reopens the interval dialog if a timer interval is
            // set.
            if (captureTimerInterval != -1) {
                showTimerIntervalDialog()
            }
        }
        // 215 matches none of the request codes above, so gallery results are handled only by this
        // block.
        if (requestCode == PICK_MEDIA && resultCode == Activity.RESULT_OK && data != null) {
            // Our request was successful
            val mediaType: String? = data.getStringExtra("media_type")
            when {
                mediaType == "image" -> {
                    // The Intent provides this file's path back to us as a plain filesystem path
                    val path: String? = data.getStringExtra("media_url")

                    // The EXIF orientation is converted to degrees and passed to the image editor;
                    // a failure reading EXIF is only logged and the editor does not open.
                    val imageFile = File(path)
                    try {
                        val exif = ExifInterface(imageFile.path)
                        val rotation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL
                        )
                        var rotationInDegrees = exifToDegrees(rotation)
                        Log.i(TAG, "onActivityResult: rotation:: $rotation")
                        Log.i(TAG, "onActivityResult: rotationInDegrees:: $rotationInDegrees")
                        // For 270 the value is checked against the image bounds and becomes 0 for
                        // a portrait image.
                        if (rotationInDegrees == 270) {
                            rotationInDegrees = checkValidImageOrienation(imageFile.path, rotationInDegrees)
                        }
                        CommonUtils.callImageEditingActivity(
                            this@BubbleCameraActivity,
                            path,
                            rotationInDegrees
                        )
                    } catch (mediaStoreEx: IOException) {
                        Log.e(TAG, "Failed to get Exif data", mediaStoreEx)
                    }
                }

                mediaType == "video" -> {
                    Log.d(TAG, "onActivityResult: VIDEO")
                    val path = data.getStringExtra("media_url")
                    // Size in whole megabytes by integer division: 64.9 MB counts as 64 and is
                    // accepted, while 65 MB is refused.
                    val sizeMB = File(path).length() / 1024 / 1024
                    if (sizeMB > 64) {
                        Toast.makeText(
                            this,
                            "Please select video of size less than 64 MB", Toast.LENGTH_SHORT
                        )
                            .show()
                    } else {
                        Log.d(TAG, "onActivityResult: VIDEO Call Intent")
                        CommonUtils.callVideoEditingActivity(
                            this@BubbleCameraActivity,
                            path,
                            0
                        )
                        if (timer != null)
                            timer!!.cancel()
                    }
                }
            }
        }
        // Request codes 661, 662 and 663 all lead to the same permission recheck.
        if (requestCode == 662 && resultCode == Activity.RESULT_OK) {
            checkForAllCameraPermissions()
        } else if (requestCode == 661 && resultCode == Activity.RESULT_OK) {
            checkForAllCameraPermissions()
        } else if (requestCode == 663 && resultCode == Activity.RESULT_OK) {
            checkForAllCameraPermissions()
        }
    }


    /**
     * Returns 0 for an image taller than wide and keeps the given rotation otherwise.
     */
    private fun checkValidImageOrienation(path: String, rotationInDegrees: Int): Int {

        val options = BitmapFactory.Options()
        // Only the bounds are decoded, so no pixel memory is allocated.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(File(path).absolutePath, options)
        val height = options.outHeight
        val width = options.outWidth
        return if (height > width) 0 else rotationInDegrees
    }

    /**
     * Once all three permissions are granted, sets up the camera and controls the first time and
     * only reopens the camera on later calls; otherwise asks again.
     */
    private fun checkForAllCameraPermissions() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (camera == null) {
                initializeCamera()
                initializeClicks()
            } else
                camera!!.open()
        } else
            CommonUtils.requestCameraMicroPhoneStoragePermission(this)
    }


    /**
     * Toggles night mode, passing the new state as the second argument of setExposureCorrection
     * with a correction of 0, and swaps the icon. Ignored while a volume key is held.
     */
    private fun onClickOfMoonLight() {
        if (isKeyDownPressed)
            return

        if (isNightMode) {
            isNightMode = false
            camera!!.setExposureCorrection(0f, false)
            findViewById<ImageView>(R.id.imgMoonLight).setImageResource(R.mipmap.icn_day)
        } else {
            isNightMode = true
            camera!!.setExposureCorrection(0f, true)
            findViewById<ImageView>(R.id.imgMoonLight).setImageResource(R.mipmap.icn_day_fill)
        }
    }

    /**
     * Asks whether to discard the multiclip session. directAction is the picker position the user
     * tried to move to, or Int.MAX_VALUE for closing the screen.
     */
    private fun confirmationDialog(directAction: Int) {

        val title = getString(R.string.app_name)

        dialogCustom = Dialog(this)
        dialogCustom!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogCustom!!.window?.setWindowAnimations(R.style.animation_slide_from_right)
        // The dialog is not cancelable, so one of its two buttons must be used.
        dialogCustom!!.setCancelable(false)
        Objects.requireNonNull<Window>(dialogCustom!!.window)
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogCustom!!.setContentView(R.layout.popup_message_two_action_without_theme)

        val txtViewHeader = dialogCustom!!.findViewById<TextView>(R.id.txtCustomPopupHeader)
        txtViewHeader.text = title
        val txtViewContent = dialogCustom!!.findViewById<TextView>(R.id.txtCustomPopupContent)
        txtViewContent.text = "Do you want to discard the Multiclip recording?"
        val btnLeft = dialogCustom!!.findViewById<Button>(R.id.btnPopupTwoActionLeft)
        btnLeft.text = "Cancel"
        val btnRight = dialogCustom!!.findViewById<Button>(R.id.btnPopupTwoActionRight)
        btnRight.text = "Discard"
        btnLeft.setOnClickListener {
            dialogCustom!!.dismiss()
            // Cancel after a picker move scrolls back to MULTICLIP; the showing check in
            // onItemSelected keeps that scroll from reopening the dialog.
            if (directAction != Int.MAX_VALUE) {
                findViewById<RecyclerView>(R.id.rv_horizontal_picker).smoothScrollToPosition(3)
            }
        }

        btnRight.setOnClickListener {

            dialogCustom!!.dismiss()
            // Discard clears the parts so leaving MULTICLIP no longer asks, and scrolls to the
            // target; position 0 also selects TEXT directly.
            if (directAction == Int.MAX_VALUE)
                finish()
            multiclipParts.clear()
            if (directAction == 0) {
                findViewById<RecyclerView>(R.id.rv_horizontal_picker).smoothScrollToPosition(
                    directAction
                )
                setSelectedCameraType(CameraType.TEXT)
            } else {
                findViewById<RecyclerView>(R.id.rv_horizontal_picker).smoothScrollToPosition(
                    directAction
                )
            }
        }
        dialogCustom!!.show()
    }


    /**
     * Stops a playing song, releases the player and sets it to null; a later loadAudio creates a
     * new one.
     */
    private fun clearMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer!!.isPlaying) mediaPlayer!!.stop()
            } catch (e: IllegalStateException) {
                // The player was never prepared, so there is nothing to stop.
            }
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    /**
     * Prepares a fresh player for the song synchronously on the calling thread at half volume,
     * without looping.
     */
    private fun loadAudio(songPath: String) {
        if (mediaPlayer != null) {
            clearMediaPlayer()
        }
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }
        // Errors from setDataSource or prepare are not caught here and go back to the caller.
        mediaPlayer!!.setDataSource(songPath)
        mediaPlayer!!.prepare()
        mediaPlayer!!.setVolume(0.5f, 0.5f)
        mediaPlayer!!.isLooping = false

        // Completion marks the song finished so later clips record without it.
        mediaPlayer!!.setOnCompletionListener {
            isSongComplete = true
        }

    }

    /**
     * Toggles playback. A playing song is paused; otherwise it seeks to the recorded total, starts
     * unless finished, and starts the polling thread. With 20000 ms recorded and a 45000 ms song
     * it resumes at 20 s.
     */
    private fun playSong() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.pause()
                    wasPlaying = true
                }
            }
            if (!wasPlaying) {
                if (previousVideoProgress < songMaxDuration) {
                    mediaPlayer!!.seekTo(previousVideoProgress)
                }
                if (!isSongComplete) {
                    mediaPlayer!!.start()
                }
                Thread(this).start()
            }
            // Reset every call, so the flag only carries the paused case through to the check
            // above.
            wasPlaying = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun trimAudioVideo(videoPath: String) {
        // The last marker is the session total; it sets the video length in seconds for the audio
        // mix, so 45000 becomes 45.0.
        val position = findViewById<StepProgressView>(R.id.progressMultiClip).markers.get(multiclipParts.size - 1).toInt()
        AudioVideoMerger.with(this)
            .setAudioFile(File(selectedSongPath))
            .setVideoFile(File(videoPath))
            .setVideoLengthInSec(position / 1000f)
            .setOutputPath()
            .setOutputFileName()
            .setCallback(object : FFMpegCallback {
                override fun onProgress(progress: String) {

                }

                // With a song and more than one clip, the mixed file is split back into clips
                // starting at clip 0; otherwise it goes straight to the editor.
                override fun onSuccess(convertedFile: File, type: String) {
                    Log.e("TAG", "onSuccess = " + convertedFile.path)
                    if (selectedSongPath.isNotEmpty() && multiClipVideos.size > 1) {
                        splitVideo(convertedFile.path, 0)
                    } else {
                        clearAndGoNext(convertedFile.path)
                    }
                }

                override fun onNotAvailable(error: Exception) {
                }

                override fun onFailure(error: Exception) {
                    Toast.makeText(
                        this@BubbleCameraActivity,
                        error.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onFinish() {
                    Log.e("TAG", "onFinish()")
                }
            })
            .merge()
    }


    /**
     * Opens the video editor for the final file with the clip files, per-clip lengths from the
     * markers, the total length, the orientation and the song, then resets the session.
     */
    fun clearAndGoNext(videoPath: String) {

        var isAudioSelected = true
        if (selectedSongPath.length == 0) {
            isAudioSelected = false
        }
        var multiclipPartForEditing = ArrayList<Int>()

        // Per-clip lengths are marker differences: markers 12000, 20000 and 25000 give 12000, 8000
        // and 5000.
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
        // The total is the last marker, for example 25000.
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

        resetScreen()
    }

    /**
     * Cuts clip pos out of the mixed video. The start time is the sum of the lengths of clips 0 to
     * pos - 1 and the segment length is clip pos's own length, with progress and continuation
     * handled by SplitVideoCallback.
     */
    fun splitVideo(videoPath: String, pos: Int) {
        pDialog.show()
        var totalVideoDuration = findDuration(multiClipVideos.get(pos))
        var startTime = "00:00:00.000"
        if (pos != 0) {
            // The range is 0 until pos, one step per earlier clip. For clips of 00:00:12.000 and
            // 00:00:08.000, pos 2 starts at 00:00:20.000.
            for (i in 0 until pos - 1 + 1) {
                val clipDuration = findDuration(multiClipVideos.get(i))
                // Converting string time in Data Object
                val sdf = SimpleDateFormat("HH:mm:ss.SSS")
                // UTC keeps parsing and formatting free of a time zone offset, so the times add as
                // plain durations.
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                var startDate: Date = sdf.parse(startTime) as Date
                val clipDate = sdf.parse(clipDuration) as Date

                val diffrence = startDate.time + clipDate.time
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

    /**
     * Formats a clip's duration from its metadata as HH:mm:ss.SSS in UTC; 12345 ms gives
     * 00:00:12.345. Missing duration metadata throws on !!.
     */
    private fun findDuration(chunkPath: String): String {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(this, Uri.fromFile(File(chunkPath)))

        var time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        var timeInMilSec = time!!.toLong()
        retriever.release()
        val date = Date(timeInMilSec)

        val sdf = SimpleDateFormat("HH:mm:ss.SSS")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(date)
    }

    /**
     * Hide and Show UI Components when user start or stop the recording
     ***/
    private fun showHideWHenStartStopMulticlip(isPlaying: Boolean) {
        // Toggles the timer button on each call, whatever isPlaying says; calls must pair start
        // and stop to keep it in step. Orientation 270 uses the landscape-side button.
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

        // Side rows follow isPlaying directly: hidden while recording, shown when stopped.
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

        // The add-audio entry toggles as well, but it is shown again only when no song is chosen.
        if (orientation != 270) {
            if (findViewById<LinearLayout>(R.id.llAddAudio).visibility == View.VISIBLE)
                findViewById<LinearLayout>(R.id.llAddAudio).visibility = View.GONE
            else {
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

    /**
     * Returns multiclip to its starting state: no clips, no song, a 60000 ms maximum and the
     * add-audio entries shown. It also sets the flag that makes onResume scroll back to MULTICLIP.
     */
    private fun resetScreen() {
        timer?.cancel()
        isSongComplete = false
        multiClipVideos.clear()
        multiClipMaxVideoLengthRiched = false

        showHideMultiClip(false)
        // Set here so returning from the editor puts the picker back on MULTICLIP in onResume.
        isFromPhotoEditing = true
        findViewById<StepProgressView>(R.id.progressMultiClip).visibility =
            View.INVISIBLE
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

}
