/*
 * Shows a bottom-anchored dialog where the user picks a duration on a bubble seek bar, in seconds
 * with tenth-second steps, and passes the choice to the caller's listener in milliseconds.
 * onCreate inflates the layout and wires the listeners. It then starts a slide-up animation whose
 * end calls show(). Close, back and a successful pick all run a slide-down animation whose end
 * dismisses the dialog. binding is lateinit and set by initView, so every other method that
 * touches it needs initView to have run first.
 */
package com.cybetix.android.ActivityDialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil

import com.cybetix.android.Interface.OnItemViewClickListener
import com.cybetix.android.R
import com.cybetix.android.databinding.MulticlipSliderDialogBinding
import com.xw.repo.BubbleSeekBar

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * currentPos and MaxValue are in milliseconds, so the default 60000 gives a 60-second range. The
 * listener gets the clicked view and the chosen time in milliseconds.
 */
class MultiClipSliderDialog(
    context: Context,
    var currentPos: Int = 0,
    var MaxValue: Int = 60000,
    var orientation: Int = 0,
    var onItemViewClickListener: OnItemViewClickListener
) :
    AppCompatDialog(context, R.style.ThemeDialogCustomBottom) {
    private lateinit var binding: MulticlipSliderDialogBinding
    private var view: View? = null

    /**
     * initView must come before setListener and visible_dialog because both read binding. copyFrom
     * keeps the window's other attributes; only the gravity, full width and wrapped height change.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        setListener()
        visible_dialog()
        val window: Window? = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(window.attributes)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }
    }


    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.multiclip_slider_dialog,
            null,
            false
        )
        setContentView(binding.root)
        // The label and the bar maximum are rounded whole seconds, for example 45500 ms gives
        // "46s" and max 46.
        binding.tvMacDuration.text = "${Math.round(MaxValue / 1000f)}s"
        val currentProgress = currentPos / 1000f
        binding.bubbleSeekbar.max = Math.round(MaxValue / 1000f)
        // Ten sections per second make each step 0.1 s, for example 60 s gives 600 sections.
        binding.bubbleSeekbar.setSectionCount(Math.round(MaxValue / 1000f) * 10)
        // The initial progress keeps its fraction, so 12500 ms starts the thumb at 12.5.
        binding.bubbleSeekbar.setProgress(currentProgress)
        // Synthetic ACTION_UP delivered later so the seek bar settles on the initial progress
        val motionEvent = MotionEvent.obtain(
            SystemClock.uptimeMillis(),
            SystemClock.uptimeMillis() + 100L,
            MotionEvent.ACTION_UP,
            0f,
            0f,
            0
        )
        // The no-argument Handler posts to the looper of the thread building the dialog, one
        // second after initView. The event's times were taken when it was obtained, not when it is
        // delivered.
        Handler().postDelayed({
            binding.bubbleSeekbar.onTouchEvent(motionEvent)
        }, 1000L)

        binding.bubbleSeekbar.onProgressChangedListener =
            object : BubbleSeekBar.OnProgressChangedListener {
                override fun onProgressChanged(
                    bubbleSeekBar: BubbleSeekBar,
                    progress: Int,
                    progressFloat: Float,
                    fromUser: Boolean
                ) {
                    Locale.getDefault().run {
                        String.format(this, "onChanged int:%d, float:%.1f", progress, progressFloat)
                    }

                }

                override fun getProgressOnActionUp(
                    bubbleSeekBar: BubbleSeekBar?,
                    progress: Int,
                    progressFloat: Float
                ) {
                    Locale.getDefault().run {
                        String.format(this, "onActionUp int:%d, float:%.1f", progress, progressFloat)
                    }

                }

                override fun getProgressOnFinally(
                    bubbleSeekBar: BubbleSeekBar?,
                    progress: Int,
                    progressFloat: Float,
                    fromUser: Boolean
                ) {
                    Locale.getDefault().run {
                        String.format(this, "onFinally int:%d, float:%.1f", progress, progressFloat)
                    }

                }
            }

    }

    /**
     * Splits a plain seek-bar row by weight in seconds, for example MaxValue 60000 and currentPos
     * 20000 give weightSum 60, weights 20 and 40, seekbar2 max 40 and label "21s".
     */
    @SuppressLint("SetTextI18n")
    private fun init() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.multiclip_slider_dialog,
            null,
            false
        )
        setContentView(binding.root)
        binding.llSeekbar.weightSum = (MaxValue / 1000f)
        binding.tvMacDuration.text = "${Math.round(MaxValue / 1000f)}s"

        // first layout
        var lparamsLL = LinearLayout.LayoutParams(binding.llSeekbar1.layoutParams)
        lparamsLL.weight = currentPos / 1000f
        binding.llSeekbar1.layoutParams = lparamsLL

        lparamsLL = LinearLayout.LayoutParams(binding.seekbar1.layoutParams)
        binding.seekbar1.max = (currentPos / 1000)
        binding.seekbar1.progress = 0

        //second Layout
        val lparamsLL2 = LinearLayout.LayoutParams(binding.seekbar2.layoutParams)
        lparamsLL2.weight = (MaxValue - currentPos) / 1000f
        binding.seekbar2.layoutParams = lparamsLL2
        binding.seekbar2.max = ((MaxValue - currentPos) / 1000)
        // The label names the second after currentPos, matching the "+ 1" in seekbar2's listener.
        val progress = (currentPos / 1000) + 1
        binding.tvProgress.text = "${progress}s"
    }

    @SuppressLint("SetTextI18n")
    private fun setListener() {
        binding.seekbar2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // For example, currentPos 20000 with progress 5 shows "26s".
                val seconds = (currentPos / 1000) + progress + 1
                binding.tvProgress.text = "${seconds}s"
                // Keep the label above the thumb
                binding.tvProgress.x =
                    binding.seekbar2.x + (progress * (binding.seekbar2.width - 2 * binding.seekbar2.thumbOffset) / binding.seekbar2.max) + (binding.seekbar2.thumbOffset / 2)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // A pick counts as unchanged when the bar still reads the starting position to one decimal
        // place. In that case an alert is shown, the listener is not called and this dialog stays
        // open.
        binding.tvStartShooting.setOnClickListener {
            val selectedProgress = binding.bubbleSeekbar.progressFloat
            // US symbols make the decimal separator a dot, so toFloat can parse it. For example,
            // 12500 becomes "12.5" and then 12.5f, and 12000 becomes "12", which parses to 12.0.
            // The comparison uses exact float equality.
            val decimalFormat = DecimalFormat("##.#", DecimalFormatSymbols(Locale.US)).format(currentPos / 1000f).toFloat()
            if (selectedProgress == decimalFormat) {
                messageDialog()
            } else {
                // The value is converted back to milliseconds and truncated by toInt, so 30.2
                // becomes 30200 or just below it if the float product falls short.
                onItemViewClickListener.onItemViewClick(
                    it, (binding.bubbleSeekbar.progressFloat * 1000).toInt()
                )
                hide_dialog()
            }
        }
        // Closing goes through the slide-down animation instead of dismissing at once.
        binding.btnClose.setOnClickListener {
            hide_dialog()
        }
    }

    /**
     * Runs only while the window is not showing. show() is called when the animation on
     * binding.dialog ends, so the window appears only after the animation finishes.
     */
    private fun visible_dialog() {
        if (!isShowing) {
            val aniSlideUp = AnimationUtils.loadAnimation(
                context,
                R.anim.tagged_frame_anim_bottom_to_top
            )
            binding.dialog.startAnimation(aniSlideUp)
            aniSlideUp.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    show()
                    binding.dialog.visibility = View.VISIBLE
                }
            })
        }
    }

    /**
     * The view is hidden and the dialog dismissed only when the slide-down ends. Calling this
     * twice starts the animation again and attaches another end listener.
     */
    private fun hide_dialog() {
        val aniSlideUp = AnimationUtils.loadAnimation(
            context,
            R.anim.tagged_people_frame_anim_top_to_bottom
        )
        binding.dialog.startAnimation(aniSlideUp)
        aniSlideUp.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                binding.dialog.visibility = View.GONE
                dismiss()
            }
        })
    }

    /**
     * Back skips the default immediate dismiss and uses the same animated close as the close
     * button.
     */
    override fun onBackPressed() {
        hide_dialog()
    }

    /**
     * Builds a separate untitled dialog with a transparent background. It cannot be cancelled by
     * back or an outside tap, so the only way to close it is its OK button. The bottom dialog
     * stays open behind it.
     */
    fun messageDialog() {
        val alert = Dialog(context)
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = alert.window
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        alert.setCancelable(false)
        alert.setContentView(R.layout.popup_multiclip_alert)
        val tv_alert_message = alert.findViewById<TextView>(R.id.txtCustomAlertMessage)
        val tv_alert_title = alert.findViewById<TextView>(R.id.txtCustomAlertTitle)
        tv_alert_message.text = "Please set video recording limit"
        tv_alert_title.text = "Multi Clip"
        val tvOKAlert = alert.findViewById<Button>(R.id.btnCustomAlertOK)
        tvOKAlert.text = "ok"
        tvOKAlert.setOnClickListener {
            alert.dismiss()
        }
        alert.show()
    }
}
