package com.cybetix.android.BubbleCamera

import android.app.Dialog
import android.graphics.Color
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.example.nbtk.slider.ScreenUtils
import com.example.nbtk.slider.SliderAdapter
import com.example.nbtk.slider.SliderLayoutManager
import com.hluhovskyi.camerabutton.CameraButton
import params.com.stepprogressview.StepProgressView

/**
 * Camera screen. Sets up the horizontal camera-mode picker and switches the screen
 * layout to the chosen camera mode.
 */
public class BubbleCameraActivity : AppCompatActivity(), Runnable {

    private val TAG: String

    enum class CameraType {
        TEXT,
        CAMERA,
        VIDEO,
        BOUNCE,
        MULTICLIP,
        TEST
    }

    var currentCameraType: CameraType? = null
    lateinit var sliderAdapter: SliderAdapter
    private lateinit var cameraType: ArrayList<String>
    private var dialogCustom: Dialog? = null
    private var mLastClickTime: Long = 0

    private lateinit var multiClipVideos: ArrayList<String>
    private val NORMAL_VIDEO_DURATION: Int
    private val BOUNCE_VIDEO_DURATION: Int
    private var MULTICLIP_VIDEO_DURATION: Int
    private var previousVideoProgress = 0
    private var captureTimerInterval: Int = -1
    private lateinit var multiclipParts: ArrayList<Int>

    /**
     * Appends to cameraType on every call, so a second call would list each label twice.
     */
    private fun setHorizontalPicker() {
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
                    if (dialogCustom == null || !dialogCustom?.isShowing!!) {
                        // Leaving multiclip with recorded parts needs confirmation first
                        if (layoutPosition != 3 && currentCameraType == CameraType.MULTICLIP) {
                            val isPartsExists = !getMulticlipParts().isNullOrEmpty()
                            if (isPartsExists) {
                                confirmationDialog(layoutPosition)
                                return
                            }
                        }
                    }
                    // Checked again so a move made while any dialog is showing neither recolours
                    // the labels nor switches the mode.
                    if (dialogCustom == null || !dialogCustom?.isShowing!!) {
                        sliderAdapter.changeTextColor(layoutPosition)
                        // Positions follow the order the labels were added. The picker holds four
                        // labels, so only positions 0 to 3 come from it.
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
        sliderAdapter = SliderAdapter(this@BubbleCameraActivity).apply {
            setData(cameraType)
            callback = object : SliderAdapter.Callback {
                override fun onItemClicked(view: View) {
                    if (findViewById<RecyclerView>(R.id.rv_horizontal_picker).isEnabled)
                        // Selection is not applied here. The scroll lets the layout manager report
                        // the centred item through onItemSelected.
                        findViewById<RecyclerView>(R.id.rv_horizontal_picker).smoothScrollToPosition(findViewById<RecyclerView>(R.id.rv_horizontal_picker).getChildLayoutPosition(view))
                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_horizontal_picker).setAdapter(sliderAdapter)
        // Runs after the adapter is attached, so the default mode starts with the labels already
        // bound.
        openCameraDefault()
    }

    private fun setSelectedCameraType(cameraType: CameraType) {
        // Runs before the early return below, so picking MULTICLIP again still stops the snapshot.
        if (currentCameraType == CameraType.MULTICLIP) {
            stopVideoSnapshot()
        }
        // Picking MULTICLIP again keeps the recorded clips, the progress and the duration, since
        // the reset in the MULTICLIP branch never runs.
        if (currentCameraType == CameraType.MULTICLIP && cameraType == CameraType.MULTICLIP)
            return
        currentCameraType = cameraType
        setButtonIcon(cameraType)
        when (cameraType) {


            CameraType.TEXT -> {

                // Debounce of 1000 ms. The time is stored even when the call is skipped, so taps
                // less than a second apart keep pushing the next allowed open further back.
                if (SystemClock.elapsedRealtime() - mLastClickTime > 1000) {
                    Log.d(TAG, "setSelectedCameraType TEXT")
                    openTextFragment()
                    findViewById<LinearLayout>(R.id.llAddAudioSelected).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llAddAudio).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llAddAudioSelectedLand).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llAddAudioLand).visibility = View.GONE
                    // INVISIBLE keeps the bar's space in the layout, unlike the GONE views around
                    // it.
                    findViewById<StepProgressView>(R.id.progressMultiClip).visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.imgBoomerang).visibility = View.GONE
                    findViewById<ImageView>(R.id.imgMulticlipPlayStop).visibility = View.GONE
                    findViewById<CameraButton>(R.id.camera_button).visibility = View.VISIBLE
                    findViewById<CameraButton>(R.id.camera_button).setVideoDuration(NORMAL_VIDEO_DURATION)
                    // True for TEXT and VIDEO, false for CAMERA, BOUNCE and MULTICLIP.
                    findViewById<CameraButton>(R.id.camera_button).setCameraType(true)
                    showHideMultiClip(false)
                }
                mLastClickTime = SystemClock.elapsedRealtime()
            }


            CameraType.CAMERA -> {
                // The text layout is hidden only if it is showing. The bottom bar then goes back
                // to semi-transparent black.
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
                // Bounce uses its own shorter limit in place of NORMAL_VIDEO_DURATION.
                findViewById<CameraButton>(R.id.camera_button).setVideoDuration(BOUNCE_VIDEO_DURATION)
                findViewById<CameraButton>(R.id.camera_button).setCameraType(false)
                showHideMultiClip(false)
            }


            CameraType.MULTICLIP -> {
                if (findViewById<FrameLayout>(R.id.frameTextPhoto).visibility == View.VISIBLE) {
                    hideTextPostLayout()
                    findViewById<LinearLayout>(R.id.linearBottomBar).setBackgroundColor(Color.parseColor("#9A000000"))
                }
                // Any capture timer interval set earlier is reset to -1 on entering multiclip.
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
                // Only the icon is set here. This branch does not change the view's visibility.
                findViewById<ImageView>(R.id.imgMulticlipPlayStop).setImageResource(R.drawable.ic_start_multiclip)
                // Progress starts from zero for a new multiclip session.
                previousVideoProgress = 0
                // The total is set here, so the duration applied a few lines above is replaced
                // before this branch ends.
                MULTICLIP_VIDEO_DURATION = 60000
                // The progress bar total and the button duration share one value, so recorded
                // progress lines up with the recording limit.
                findViewById<StepProgressView>(R.id.progressMultiClip).setTotalProgress(MULTICLIP_VIDEO_DURATION)
                findViewById<CameraButton>(R.id.camera_button).setVideoDuration(MULTICLIP_VIDEO_DURATION)
                // Clips from an earlier multiclip session are dropped each time this mode is
                // entered from another mode.
                multiClipVideos.clear()
            }


            // TEST sets neither a video duration nor a camera type, so the button keeps the values
            // from the previous mode.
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


    private fun hideTextPostLayout() {
        // The keyboard is closed before the text frame is removed, so it does not stay open over
        // the camera view.
        CommonUtils.hideSoftKeyboard(this@BubbleCameraActivity)
        CommonUtils.setScreenWithNoLimits(window)
        findViewById<FrameLayout>(R.id.frameTextPhoto).visibility = View.GONE
    }
}
