package com.cybetix.android.BubbleCamera

import android.annotation.SuppressLint
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.cybetix.android.Activity.ImageVideoGalleryActivity
import com.cybetix.android.Activity.MusicActivity
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.R
import com.hluhovskyi.camerabutton.CameraButton
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.Flash

/**
 * Capture screen; currentCameraType decides how taps, long presses and the timer buttons behave.
 */
class BubbleCameraActivity : AppCompatActivity(), Runnable {
    var currentCameraType: CameraType? = null

    enum class CameraType {
        TEXT, CAMERA, VIDEO, BOUNCE, MULTICLIP, TEST
    }


    var pDialog: RippleProgressDialog? = null
    var camera: CameraView? = null
    private var isFlashOnOff = 0
    var isRunningTimerForVideo = false
    private var isFromPhotoEditing = false
    private var selectedSongPath: String? = null
    private val PICK_MEDIA: Int
    private var captureTimerInterval = 0

    var multiclipParts = ArrayList<Int>()
    private var multiClipMaxVideoLengthRiched = false
    private var orientation = 0

    @SuppressLint("ClickableViewAccessibility")
    private fun initializeClicks() {
        pDialog = RippleProgressDialog(this@BubbleCameraActivity)
        val cameraButton = findViewById<CameraButton>(R.id.camera_button)
        cameraButton.setOnPhotoEventListener(object : CameraButton.OnPhotoEventListener {
            override fun onClick() {
                when {
                    currentCameraType === CameraType.CAMERA -> {
                        // A captureTimerInterval of -1 means no countdown; any other value defers
                        // the capture to startTimer.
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
                            // A tap while a recording is running is ignored, so a still is never
                            // requested mid-video.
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
                            // Once the multiclip length limit is reached, further taps add no
                            // clips until one is removed.
                            if (multiClipMaxVideoLengthRiched) return
                            captureMultiClipVideo()
                        }
                    }
                }
            }
        })
        cameraButton.setOnVideoEventListener(object : CameraButton.OnVideoEventListener {
            override fun onStart() {
                // Only photo and video modes show the tap-to-stop overlay and the on-screen
                // countdown for a long-press recording.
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
                    // Flash.ON applies to still captures only, so it is switched to TORCH to keep
                    // the light on while recording.
                    if (isFlashOnOff == 1) {
                        camera!!.flash = Flash.TORCH
                        startVideoSnapshot()
                    } else {
                        startVideoSnapshot()
                    }
                }
            }

            override fun onFinish() {
                findViewById<CardView>(R.id.cardButtonOverLay).visibility = View.GONE
                // BOUNCE stops its snapshot on finish but not on cancel.
                if (currentCameraType === CameraType.CAMERA
                    || currentCameraType === CameraType.VIDEO
                    || currentCameraType === CameraType.BOUNCE
                    || currentCameraType === CameraType.TEST
                ) {
                    stopVideoSnapshot()
                }
            }

            override fun onCancel() {
                findViewById<CardView>(R.id.cardButtonOverLay).visibility = View.GONE
                // Unlike onFinish, BOUNCE is left out here, so a cancelled bounce keeps its
                // snapshot running.
                if (currentCameraType === CameraType.CAMERA
                    || currentCameraType === CameraType.VIDEO
                    || currentCameraType === CameraType.TEST
                ) {
                    stopVideoSnapshot()
                }
            }
        })

        cameraButton.setOnTouchEventListener(object : CameraButton.ActionTouchListener {
            override fun onActionUP() {
                // BOUNCE skips the collapse so the button keeps its recording state after release.
                if (currentCameraType !== CameraType.BOUNCE) {
                    findViewById<CameraButton>(R.id.camera_button).postCollapsingMessageIfNeeded()
                }
            }

            override fun onCameraZoom(isZoomIn: Boolean) {
                // Zoom gestures act only while recording; orientations other than 0, 90, 180, 270
                // and 360 leave the zoom unchanged.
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

        // The overlay stops a timed recording only in CAMERA mode; other modes ignore the tap.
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
                    // Cleared so a second tap does not send another release to a recording that
                    // has already ended.
                    isRunningTimerForVideo = false
                }
            }
        }
        setHorizontalPicker()
        // Acts as a toggle: a set timer is cleared, otherwise a dialog picks one. In MULTICLIP the
        // slider dialog is refused while recording.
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

        findViewById<ImageView>(R.id.imgFlash).setOnClickListener {
            // isFlashOnOff only takes 0 or 1; each tap flips it and keeps the icon in step with
            // the camera flash mode.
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

        findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            // In MULTICLIP mode, recorded parts need confirmation before leaving; with none the
            // screen closes at once.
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
        findViewById<ImageView>(R.id.imgGallery).setOnClickListener {
            val intent = Intent(this@BubbleCameraActivity, ImageVideoGalleryActivity::class.java)

            // The chosen media comes back through onActivityResult under PICK_MEDIA.
            startActivityForResult(intent, PICK_MEDIA)
        }

        findViewById<ImageView>(R.id.imgMoonLight).setOnClickListener {
            onClickOfMoonLight()
        }

        findViewById<ImageView>(R.id.imgBackSpaceVideoLand).setOnClickListener {
            removeLastClip()
        }


        findViewById<ImageView>(R.id.imgBackSpaceVideo).setOnClickListener {
            removeLastClip()
        }

        findViewById<ImageView>(R.id.imgFinishMulticlip).setOnClickListener {
            stopMultiClipVideoRecording()
        }
        findViewById<ImageView>(R.id.imgFinishMulticlipLand).setOnClickListener {
            stopMultiClipVideoRecording()
        }
        // The music picker is blocked while recording. It opens with no transition animation and
        // is told the current orientation and whether a song is already set.
        findViewById<LinearLayout>(R.id.llAddAudio).setOnClickListener {
            if (camera!!.isTakingVideo)
                return@setOnClickListener
            // Only orientation 270 marks isFromPhotoEditing; the two "selected" variants below
            // never set it.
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

        // Leaves audio trimming: the capture controls come back and the trim panel and Done button
        // are hidden.
        findViewById<TextView>(R.id.tvAudioDone).setOnClickListener {
            findViewById<LinearLayout>(R.id.llCameraButtons).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linearBottomBar).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.btnTimer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llMulticlipAudioTrim).visibility = View.GONE
            findViewById<TextView>(R.id.tvAudioDone).visibility = View.GONE
        }

        onCameraPreviewTouchEvent()
    }

}
