package com.cybetix.android.BubbleCamera

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.ExifInterface
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView

import com.blackbox.ffmpeg.examples.callback.FFMpegCallback
import com.cybetix.android.Fragment.TextPostFragment
import com.cybetix.android.PhotoEditing.audioTrim.AudioVideoMerger
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.hluhovskyi.camerabutton.CameraButton
import com.otaliastudios.cameraview.CameraView

import java.io.File
import java.io.IOException
import java.util.Objects

import params.com.stepprogressview.StepProgressView

class BubbleCameraActivity : AppCompatActivity(), Runnable {

    private var dialogCustom: Dialog? = null

    private var isKeyDownPressed: Boolean = false
    internal var camera: CameraView? = null
    private var isNightMode = false

    private val TAG = ""
    private val PICK_MEDIA = 22
    var multiclipParts = ArrayList<Int>()

    private var MULTICLIP_VIDEO_DURATION = 0
    private val MUSIC_SELECTED_CODE = 24
    private var previousVideoProgress = 0

    private var mediaPlayer: MediaPlayer? = null
    private var isSongComplete: Boolean = false
    private var songMaxDuration: Int = 0
    private var selectedSongPath: String = ""
    private var wasPlaying: Boolean = false

    private var captureTimerInterval: Int = 0
    private var timer: CountDownTimer? = null

    enum class CameraType {
        TEXT, CAMERA, VIDEO, BOUNCE, MULTICLIP, TEST
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == Activity.RESULT_OK) {
            val frmTextPhoto = findViewById<FrameLayout>(R.id.frameTextPhoto)
            // While the text-post frame is showing, every successful result goes to
            // TextPostFragment and returns early, so none of the branches below run, not even
            // PICK_MEDIA or the permission codes.
            if (frmTextPhoto.visibility == View.VISIBLE) {
                val fragment = supportFragmentManager.findFragmentById(R.id.frameTextPhoto)
                if (fragment is TextPostFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data)
                    return
                }
            }
            if (requestCode == 1100) {
                // Both 1100 and 2200 need a non-null result and send its post_type back to the
                // caller.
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
                // Code 8800 passes back RESULT_OK with no data.
                this.setResult(RESULT_OK)
                this.finish()
            }
            else if (requestCode == MUSIC_SELECTED_CODE) {
                resetScreen()
                //AudioFileSelected
                val url = data!!.getStringExtra("URL")
                Log.e("TAG", "song url = " + url)
                val duration = data.getLongExtra("SEC", 0)
                Log.e("TAG", "song duration = " + duration)
                findViewById<StepProgressView>(R.id.progressMultiClip).currentProgress = 0
                // The extra is in seconds and the player works in milliseconds, so "SEC" = 30
                // gives 30000.
                songMaxDuration = duration.toInt() * 1000
                // Throws if the result had no "URL" extra.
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
                // A song no longer than what is already recorded counts as finished, so playSong
                // seeks nowhere and never starts it.
                if (songMaxDuration <= previousVideoProgress) {
                    isSongComplete = true
                }
                loadAudio(url)
            }
        } else if (requestCode == 1100 || requestCode == 2200) {
            // A cancelled 1100 or 2200 result shows the timer dialog again unless the interval is
            // -1.
            if (captureTimerInterval != -1) {
                showTimerIntervalDialog()
            }
        }
        // This check is separate from the chain above, so it still runs after 1100 or 2200 have
        // called finish(), as do the permission checks below.
        if (requestCode == PICK_MEDIA && resultCode == Activity.RESULT_OK && data != null) {
            // Our request was successful
            val mediaType: String? = data.getStringExtra("media_type")
            when {
                mediaType == "image" -> {
                    // The Intent provides this file's path back to us as a plain filesystem path
                    val path: String? = data.getStringExtra("media_url")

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
                        // Only a 270° tag is checked against the image bounds, and a
                        // taller-than-wide bitmap is sent on with no rotation.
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
                    // Integer division drops the remainder, so the limit counts whole megabytes:
                    // 68,157,439 bytes gives 64 and is accepted, while 68,157,440 bytes (65 ×
                    // 1,048,576) gives 65 and is rejected.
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
        // Codes 661, 662 and 663 all end in the same permission recheck.
        if (requestCode == 662 && resultCode == Activity.RESULT_OK) {
            checkForAllCameraPermissions()
        } else if (requestCode == 661 && resultCode == Activity.RESULT_OK) {
            checkForAllCameraPermissions()
        } else if (requestCode == 663 && resultCode == Activity.RESULT_OK) {
            checkForAllCameraPermissions()
        }
    }


    private fun checkValidImageOrienation(path: String, rotationInDegrees: Int): Int {

        val options = BitmapFactory.Options()
        // Only the width and height are read here, and no pixel memory is allocated.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(File(path).absolutePath, options)
        val height = options.outHeight
        val width = options.outWidth
        return if (height > width) 0 else rotationInDegrees
    }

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
            // The first grant builds the camera and its click handlers. Later checks only reopen
            // the existing camera.
            if (camera == null) {
                initializeCamera()
                initializeClicks()
            } else
                camera!!.open()
        } else
            CommonUtils.requestCameraMicroPhoneStoragePermission(this)
    }

    /**
     * Never returns null, and asks for the permissions again as a side effect when any is missing.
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

    private fun onClickOfMoonLight() {
        // Night-mode toggling is ignored while a key is held down.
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
     * Int.MAX_VALUE means that discarding closes the activity. Any other value is the picker
     * position to move to on discard.
     */
    private fun confirmationDialog(directAction: Int) {

        val title = getString(R.string.app_name)

        dialogCustom = Dialog(this)
        dialogCustom!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogCustom!!.window?.setWindowAnimations(R.style.animation_slide_from_right)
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
            // Cancel moves the picker back to position 3 unless the dialog was opened to leave the
            // screen.
            if (directAction != Int.MAX_VALUE) {
                findViewById<RecyclerView>(R.id.rv_horizontal_picker).smoothScrollToPosition(3)
            }
        }

        btnRight.setOnClickListener {

            dialogCustom!!.dismiss()
            if (directAction == Int.MAX_VALUE)
                finish()
            // Discarding drops every recorded clip length.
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
     * Nulling after release lets loadAudio tell that a fresh player is needed.
     */
    private fun clearMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    /**
     * setDataSource needs an idle player, so any earlier one is released and a new one is built.
     * prepare() blocks until the file is ready.
     */
    private fun loadAudio(songPath: String) {
        if (mediaPlayer != null) {
            clearMediaPlayer()
        }
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }
        mediaPlayer!!.setDataSource(songPath)
        mediaPlayer!!.prepare()
        mediaPlayer!!.setVolume(0.5f, 0.5f)
        mediaPlayer!!.isLooping = false

        // Marks the song finished so later playSong calls won't restart it.
        mediaPlayer!!.setOnCompletionListener {
            isSongComplete = true
        }

    }

    /**
     * Acts as a toggle. A playing song is paused and wasPlaying skips the start block, and the
     * flag is reset at the end so the next call starts playback.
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
                    // Resumes the song at the recorded length so the audio lines up with the clips
                    // already taken.
                    mediaPlayer!!.seekTo(previousVideoProgress)
                }
                if (!isSongComplete) {
                    mediaPlayer!!.start()
                }
                // Polls the player on this activity's run(), which works out playback position off
                // the main thread.
                Thread(this).start()
            }
            wasPlaying = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wakes once a second and exits when the player is released, paused, or at the end, or when
     * the sleep is interrupted.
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

    private fun trimAudioVideo(videoPath: String) {
        // The last marker is the end of the latest clip in milliseconds, so at least one part must
        // exist or index -1 throws. A marker of 12500 gives a video length of 12.5 seconds.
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

                override fun onSuccess(convertedFile: File, type: String) {
                    Log.e("TAG", "onSuccess = " + convertedFile.path)
                    // With a song and more than one clip, the merged file is split again starting
                    // at index 0. Otherwise the merged file goes straight on.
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

}
