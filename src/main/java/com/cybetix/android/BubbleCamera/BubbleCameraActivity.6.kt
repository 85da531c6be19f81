package com.cybetix.android.BubbleCamera

import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.Fragment.TextPostFragment
import com.cybetix.android.Interface.TextPostCallback
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.example.nbtk.slider.SliderAdapter
import com.hluhovskyi.camerabutton.CameraButton
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.Facing
import com.otaliastudios.cameraview.Flash
import params.com.stepprogressview.StepProgressView
import java.io.File

class BubbleCameraActivity : AppCompatActivity(), Runnable {


    lateinit var currentCameraType: CameraType

    enum class CameraType {
        TEXT, CAMERA, VIDEO, BOUNCE, MULTICLIP, TEST
    }

    var camera: CameraView? = null
    private var orientation = 0
    private var isFlashOnOff = 0

    private var isVideoTaking = false

    var lastTouchDown: Long = 0

    private var isKeyDownPressed = false
    private var mCaptureTime: Long = 0

    private var isGoneByMe: Boolean = false


    private var isBackGround: Boolean = false

    private val NORMAL_VIDEO_DURATION: Int
    private val BOUNCE_VIDEO_DURATION: Int
    private var MULTICLIP_VIDEO_DURATION: Int //video length in MS


    private var isSongComplete: Boolean = false
    private var captureTimerInterval: Int = 0
    private var isMultiCLipStop: Boolean = false
    private var previousVideoProgress: Int = 0
    private var multiclipProgress: Int = 0
    var isRunningTimerForVideo: Boolean = false
    private var isStopRecordingAsTimerSet: Int = 0
    private var multiclipParts: ArrayList<Int> = ArrayList()
    private var multiclipControlVisibility: Boolean = false
    private var multiClipMaxVideoLengthRiched: Boolean = false
    private var multiclipOrientation: Int = 0

    lateinit var sliderAdapter: SliderAdapter

    private var isRecordingMulticlip: Boolean = false
    private var selectedSongPath: String? = null
    private var timerTimeForMulticlip = 0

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
        // TEXT and MULTICLIP fall through to the same icon position as CAMERA.
        when (selectedItemPosition) {
            CameraType.VIDEO -> findViewById<CameraButton>(R.id.camera_button).setIconsPosition(0f)
            CameraType.CAMERA -> findViewById<CameraButton>(R.id.camera_button).setIconsPosition(-1f)
            CameraType.BOUNCE -> findViewById<CameraButton>(R.id.camera_button).setIconsPosition(1f)
            CameraType.TEST -> findViewById<CameraButton>(R.id.camera_button).setIconsPosition(0f)
            else -> findViewById<CameraButton>(R.id.camera_button).setIconsPosition(-1f)
        }
    }

    private fun openCameraDefault() {
        // Index 1 is used for both the highlighted label and the scroll target, so the two must
        // stay in step with the CAMERA entry.
        sliderAdapter.changeTextColor(1)
        setSelectedCameraType(CameraType.CAMERA)
        findViewById<RecyclerView>(R.id.rv_horizontal_picker).smoothScrollToPosition(1)
    }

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

            override fun isShowKeyboard(isOpen: Boolean) {
                if (isOpen) {
                    findViewById<FrameLayout>(R.id.linearCameraTypePortrait).visibility =
                        View.GONE
                    // The bar is only restored on keyboard close if this callback was the one that
                    // hid it. isGoneByMe records that.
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
        // On API 21 and below the transaction is queued with commit(). Above that, commitNow()
        // applies it before this method returns.
        if (Build.VERSION.SDK_INT <= 21) {
            transaction.commit()
        } else {
            transaction.commitNow()
        }
    }


    private fun capturePictureSnapshot() {
        // A picture already in progress blocks a new one, so quick repeated presses produce a
        // single capture.
        if (camera!!.isTakingPicture()) return
        mCaptureTime = System.currentTimeMillis()
        camera!!.takePictureSnapshot()
    }

    private fun takeImage() {
        if (currentCameraType == CameraType.CAMERA || currentCameraType == CameraType.VIDEO) {
            // With flash on, the torch is switched on and the snapshot is taken 1000 ms later, so
            // the captured preview frame is lit. The torch is not switched off here.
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


    private fun startVideoSnapshot() {
        if (camera!!.isTakingVideo()) return

        // In multiclip sessions, showHideMultiClip already controls the orientation helper, so it
        // is only disabled here for single recordings.
        if (!isRecordingMulticlip)
            camera!!.orientationHelper.disable()

        // If no output file is available, nothing is recorded. TEXT also records nothing.
        val mediaFile: File? = CommonUtils.getOutputMediaFile(this, 22222)
        if (mediaFile != null)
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
        if (camera!!.isTakingVideo()) {
            camera!!.stopVideo()
        }
    }

    private fun captureNormalVideo() {
        findViewById<RecyclerView>(R.id.rv_horizontal_picker).isEnabled = false
        // Action 0 is ACTION_DOWN. The synthetic event drives the button as if it had been
        // pressed.
        val event = MotionEvent.obtain(
            SystemClock.uptimeMillis(),
            SystemClock.uptimeMillis() + 100,
            0,
            0f,
            0f,
            0
        )
        findViewById<CameraButton>(R.id.camera_button).onActionDown(event)
        isRunningTimerForVideo = true
        // The type picker stays disabled for the full normal video length, so the type cannot
        // change mid-recording.
        Handler().postDelayed({
            findViewById<RecyclerView>(R.id.rv_horizontal_picker).isEnabled = true
        }, NORMAL_VIDEO_DURATION.toLong())
    }

    private fun captureBounceVideo() {
        findViewById<RecyclerView>(R.id.rv_horizontal_picker).isEnabled = false
        // Unlike normal video, the picker is not re-enabled here after a bounce capture.
        findViewById<CameraButton>(R.id.camera_button).postExpandingMessageIfNeeded()
    }


    private fun captureMultiClipVideo() {
        // This one method both starts and stops a clip, depending on whether the camera is already
        // recording.
        if (!camera!!.isTakingVideo()) {
            isBackGround = false
            isMultiCLipStop = false
            isVideoTaking = true
            findViewById<ImageView>(R.id.imgMulticlipPlayStop).setImageResource(R.drawable.ic_stop_multiclip)
            showHideMultiClip(true)
            if (findViewById<StepProgressView>(R.id.progressMultiClip).visibility == View.INVISIBLE)
                findViewById<StepProgressView>(R.id.progressMultiClip).visibility = View.VISIBLE
            if (isFlashOnOff == 1)
                camera!!.setFlash(Flash.TORCH)
            multiclipProgress = 0
            startVideoSnapshot()
            captureTimerInterval = -1
            if (!selectedSongPath.equals("", true) && !isSongComplete) {
                playSong()
            }
            showHideWHenStartStopMulticlip(true)
        } else {
            isMultiCLipStop = true
            timerTimeForMulticlip = 0
            isVideoTaking = false
            findViewById<ImageView>(R.id.imgMulticlipPlayStop).setImageResource(R.drawable.ic_start_multiclip)
            stopVideoSnapshot()
            if (!selectedSongPath.equals("", true) && !isSongComplete) {
                playSong()
            }
            showHideWHenStartStopMulticlip(false)
        }
    }

    //Perform actions after video is taken
    private fun calculationOnceVideoTaken() {
        Log.e("TAG", "previousVideoProgress = $previousVideoProgress")
        Log.e("TAG", "multiclipProgress = $multiclipProgress")

        Log.e("TAG", "after add previousVideoProgress = $previousVideoProgress")
        // A non-zero isStopRecordingAsTimerSet is an absolute position on the whole multiclip
        // timeline, so this clip's length is that value minus every earlier part. For example,
        // with parts [2000, 1500] and a value of 5000, the clip counts as 1500. The value is then
        // cleared so only one clip uses it.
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

            // Without a timer stop, the clip length is rounded to the nearest 100 ms: 1449 becomes
            // 1400 and 1450 becomes 1500.
            multiclipProgress = Math.round(multiclipProgress / 100f) * 100

        }

        previousVideoProgress += multiclipProgress
        // The running total never passes MULTICLIP_VIDEO_DURATION. The overshoot is cut from this
        // clip so the parts still add up to the total. For example, with a limit of 10000, a total
        // of 9500 and a clip of 800, the clip becomes 500 and the total 10000.
        if (previousVideoProgress > MULTICLIP_VIDEO_DURATION) {
            multiclipProgress -= (previousVideoProgress - MULTICLIP_VIDEO_DURATION)
            previousVideoProgress = MULTICLIP_VIDEO_DURATION
        }
        // Each marker sits at the cumulative end of a clip, while multiclipParts holds the
        // individual clip lengths.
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

    }

    private fun showHideMultiClip(isShow: Boolean) {
        if (isShow) {
            // Starting a clip calls this every time, but only the first call in a session resets
            // progress, markers and parts. Later clips append to the same session.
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
                // The orientation is fixed when the session starts and the helper stays disabled
                // until the session is hidden, so every clip shares one orientation.
                multiclipOrientation = orientation
                camera!!.orientationHelper.disable()
            }

        } else {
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
                // The orientation helper is only re-enabled when a visible session is closed,
                // which matches the disable done on opening.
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
        if (camera!!.isTakingPicture() || camera!!.isTakingVideo()) return
        when (camera!!.toggleFacing()) {
            Facing.BACK -> {
            }
            Facing.FRONT -> {
            }
        }
    }


    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        super.onKeyUp(keyCode, event)

        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                isKeyDownPressed = false
                // a short press takes a picture

                val dcs = 300
                // A press shorter than 300 ms takes a picture. lastTouchDown is not updated while
                // recording, so a release during recording is usually measured against an older
                // press and takes no picture.
                if (System.currentTimeMillis() - lastTouchDown < dcs) {
                    takeImage()
                }
                // Returning true consumes the volume key, so the key does not reach the default
                // handling.
                return true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                isKeyDownPressed = false
                // a short press takes a picture
                val dcs = 300
                if (System.currentTimeMillis() - lastTouchDown < dcs) {
                    takeImage()
                }
                return true
            }
        }
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        super.onKeyDown(keyCode, event)

        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                finish()
            }
            KeyEvent.KEYCODE_VOLUME_UP -> {
                isKeyDownPressed = true
                // The press time is only recorded when not recording video.
                if (!camera!!.isTakingVideo())
                    lastTouchDown = System.currentTimeMillis()
                return true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                isKeyDownPressed = true
                if (!camera!!.isTakingVideo())
                    lastTouchDown = System.currentTimeMillis()
                return true
            }
        }
        return false
    }









}
