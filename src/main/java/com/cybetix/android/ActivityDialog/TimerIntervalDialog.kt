/*
 * Shows a full-width panel pinned to the bottom of the screen where the user sets an interval on a
 * seek bar and, for the CAMERA type only, flips a switch, then hands both values to the
 * OnCameraItemClickListener. onCreate must build the views before wiring listeners or animating,
 * because both steps read the binding and the inflated views. The start button reports and
 * dismisses at once, while the close icon and back press slide the panel down first. The
 * isCameraSelected flag is written by the switch listener and read when the start button is
 * tapped.
 */
package com.cybetix.android.ActivityDialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.cybetix.android.BubbleCamera.BubbleCameraActivity.CameraType
import com.cybetix.android.Interface.OnCameraItemClickListener
import com.cybetix.android.R
import com.cybetix.android.databinding.TimerIntervalDialogBinding
import com.warkiz.widget.IndicatorSeekBar
import java.util.Locale

class TimerIntervalDialog(context: Context, onItemViewClickListener: OnCameraItemClickListener, currentCameraType: CameraType) : AppCompatDialog(context, R.style.ThemeDialogCustomBottom) {
    private val currentCameraType: CameraType = currentCameraType
    private lateinit var binding: TimerIntervalDialogBinding
    private var view: View? = null
    var onItemViewClickListener: OnCameraItemClickListener = onItemViewClickListener

    /**
     * Starts true and stays true until the switch is first toggled, so an untouched switch reports
     * true for the CAMERA type.
     */
    private var isCameraSelected: Boolean = true
    override fun onCreate(savedInstanceState: Bundle?) {
        init()
        setListener()
        visible_dialog()
        // Copying the current attributes keeps the theme's settings and changes only the size, so
        // MATCH_PARENT width with WRAP_CONTENT height gives a full-width strip under the BOTTOM
        // gravity.
        val window = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            val lp = WindowManager.LayoutParams()
            lp.copyFrom(window.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
        }

    }


    private fun init() {
        // Inflated with no parent and only attached by setContentView, so the binding must exist
        // before any findViewById call on this dialog.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.timer_interval_dialog, null, false)
        setContentView(binding.root)
        binding.timerDialogToolbar.background = context.getDrawable(R.drawable.half_round_black)
        binding.timerDialogToolbar.findViewById<TextView>(R.id.tvTitle).text = context.getString(R.string.set_timer).uppercase(Locale.getDefault())
        // The flag is the inverse of the switch: checked gives false, unchecked gives true.
        binding.scPhotoVideo?.setOnCheckedChangeListener { buttonView, isChecked ->
            isCameraSelected = !isChecked
        }
        // The switch row is shown only for CAMERA; for any other type it is hidden and its value
        // is never used.
        if (currentCameraType == CameraType.CAMERA) {
            binding.lLayPhotoVideo?.visibility = View.VISIBLE
        } else {
            binding.lLayPhotoVideo?.visibility = View.GONE
        }
    }


    private fun setListener() {
        binding.tvStartCountdown.setOnClickListener {
            if (currentCameraType == CameraType.CAMERA) {
                // The seek bar is looked up by id each time, and the non-null assertion throws if
                // the layout has no such view.
                onItemViewClickListener.onItemViewClick(it, findViewById<IndicatorSeekBar>(R.id.seekbar_time_interval)!!.progress, isCameraSelected)
                this@TimerIntervalDialog.dismiss()
            } else {
                // Outside CAMERA the flag argument is always false, whatever the switch state.
                onItemViewClickListener.onItemViewClick(it, findViewById<IndicatorSeekBar>(R.id.seekbar_time_interval)!!.progress, false)
                this@TimerIntervalDialog.dismiss()
            }

        }
        // Closing goes through the exit animation, unlike the start button, which dismisses
        // without one.
        binding.timerDialogToolbar.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            hide_dialog()
        }
    }

    private fun visible_dialog() {
        // Runs only when the dialog is not yet showing; show() and making the root visible both
        // wait for the slide-up animation to finish.
        if (!this.isShowing) {
            val hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.tagged_frame_anim_bottom_to_top)
            findViewById<RelativeLayout>(R.id.dialog)!!.startAnimation(hyperspaceJumpAnimation)
            hyperspaceJumpAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    show()
                    findViewById<RelativeLayout>(R.id.dialog)!!.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
        }
    }

    private fun hide_dialog() {
        // The root is set to GONE before dismiss, so it stays hidden once the slide-down ends.
        val hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.tagged_people_frame_anim_top_to_bottom)
        binding.dialog.startAnimation(hyperspaceJumpAnimation)
        hyperspaceJumpAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                binding.dialog.visibility = View.GONE
                dismiss()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    /**
     * Opens a separate two-button popup whose left button reports true and right button reports
     * false, each with the seek bar's current progress and the passed view, then closes only that
     * popup.
     */
    private fun confirmationForChangeEditDialog(view: View) {
        val title = context.resources.getString(R.string.app_name)

        var dialogCustom = Dialog(context)
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogCustom.window!!.setWindowAnimations(R.style.animation_slide_from_right)
        dialogCustom.setCancelable(true)
        dialogCustom.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogCustom.setContentView(R.layout.popup_message_two_action_without_theme)
        dialogCustom.findViewById<TextView>(R.id.txtCustomPopupHeader).text = title
        dialogCustom.findViewById<TextView>(R.id.txtCustomPopupContent).text = "Please select option"

        var btnFirst = dialogCustom.findViewById<Button>(R.id.btnPopupTwoActionLeft)
        btnFirst.text = "Camera"
        var btnSecond = dialogCustom.findViewById<Button>(R.id.btnPopupTwoActionRight)
        btnSecond.setTextColor(ContextCompat.getColor(context, R.color.white))
        btnSecond.text = "Video"

        btnFirst.setOnClickListener {
            onItemViewClickListener.onItemViewClick(view, findViewById<IndicatorSeekBar>(R.id.seekbar_time_interval)!!.progress, true)
            dialogCustom.dismiss()
        }
        btnSecond.setOnClickListener {
            onItemViewClickListener.onItemViewClick(view, findViewById<IndicatorSeekBar>(R.id.seekbar_time_interval)!!.progress, false)
            dialogCustom.dismiss()
        }

        dialogCustom.show()
    }

    /**
     * Back press replaces the default immediate dismissal with the animated exit.
     */
    override fun onBackPressed() {
        hide_dialog()
    }

}
