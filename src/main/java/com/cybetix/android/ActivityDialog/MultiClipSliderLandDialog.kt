/*
 * Shows a full-screen landscape dialog with a BubbleSeekBarLand slider for choosing a time in
 * seconds, and returns the choice in milliseconds. onCreate builds the views in initView, wires
 * the buttons in setListener, starts the slide-in animation and then stretches the window to fill
 * the screen. The start button either shows an alert, when the slider still matches the starting
 * position, or passes the value to onItemViewClickListener. Close, back and a successful start all
 * go through hide_dialog, which dismisses the dialog only after its slide-out animation ends.
 */
package com.cybetix.android.ActivityDialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import com.cybetix.android.CustomClass.VerticalTextView
import com.cybetix.android.Interface.OnItemViewClickListener
import com.cybetix.android.R
import com.xw.repo.BubbleSeekBarLand
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import android.content.Context
import android.os.Bundle

class MultiClipSliderLandDialog : AppCompatDialog {

    /**
     * Starting position in milliseconds. It seeds the slider and is compared again on start to
     * detect an unchanged choice.
     */
    var currentPos: Int = 0
    /**
     * Upper limit in milliseconds. The slider works in whole seconds, so the default of 60000
     * gives a 60-second range.
     */
    var MaxValue: Int = 0
    private var view: View? = null
    private var btnClose: ImageView? = null
    private var dialog: FrameLayout? = null
    private var tvProgress: VerticalTextView? = null
    private var tvMacDuration: VerticalTextView? = null
    private var tvStartShooting: VerticalTextView? = null
    private var bubbleSeekbar:  BubbleSeekBarLand? = null
    var orientation = 0

    var onItemViewClickListener : OnItemViewClickListener

    /**
     * Uses a full-screen, no-title theme. currentPos, MaxValue and orientation default to 0, 60000
     * and 0.
     */
    constructor(context: Context, currentPos:Int = 0, MaxValue:Int = 60000, orientation:Int = 0, onItemViewClickListener : OnItemViewClickListener): super(
        context, android.R.style.Theme_Light_NoTitleBar_Fullscreen) {
        this.currentPos = currentPos
        this.MaxValue = MaxValue
        this.orientation = orientation
        this.onItemViewClickListener = onItemViewClickListener
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
        setListener()
        visible_dialog()
        // remove dialog window border.
        val window = getWindow()
        if (window != null) {
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
            val lp = WindowManager.LayoutParams()
            // Copies the current window attributes first, so only the width and height differ from
            // the theme's values.
            lp.copyFrom(getWindow()!!.getAttributes())
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            window!!.setAttributes(lp)
        }
    }

    private fun initView() {
        setContentView(R.layout.multiclip_slider_land_dialog)
        dialog = findViewById<View>(R.id.parent) as FrameLayout?
        tvMacDuration = findViewById<View>(R.id.tvMacDuration) as VerticalTextView?
        bubbleSeekbar = findViewById<View>(R.id.bubbleSeekbar) as BubbleSeekBarLand?
        tvProgress = findViewById<View>(R.id.tvProgress) as VerticalTextView?
        btnClose = findViewById<View>(R.id.btnClose) as ImageView?
        tvStartShooting = findViewById<View>(R.id.tv_start_shooting) as VerticalTextView?
        tvMacDuration?.setText(Math.round(MaxValue / 1000f).toString() + "s")

        // Converts milliseconds to seconds for the slider. For example, 15500 becomes 15.5.
        var currentProgress = currentPos / 1000f
        bubbleSeekbar?.setMax(Math.round(MaxValue / 1000f))
        // Uses ten sections per second: 60 seconds gives 600 sections, which makes
        // tenth-of-a-second steps.
        bubbleSeekbar?.setSectionCount(Math.round(MaxValue / 1000f)*10)
        bubbleSeekbar?.setProgress(currentProgress)

        // Deliver a synthetic touch-up after a delay so the seek bar refreshes its state
        val downTime = SystemClock.uptimeMillis()
        // Sets the up event 100 ms after its down time.
        val eventTime = SystemClock.uptimeMillis() + 100
        val x = 0.0f
        val y = 0.0f
        val metaState = 0
        val motionEvent = MotionEvent .obtain(
            downTime,
            eventTime,
            MotionEvent.ACTION_UP,
            x,
            y,
            metaState
        )
        // Handler() binds to the looper of the thread running initView, so the delayed touch runs
        // on that same thread one second later.
        val handler = Handler()
        handler.postDelayed(object : Runnable {
            override fun run() {
                bubbleSeekbar?.onTouchEvent(motionEvent)
            }
        }, 1000);

        // All three callbacks only log. The chosen value is read straight from the slider when the
        // start button is tapped.
        bubbleSeekbar?.setOnProgressChangedListener(object :BubbleSeekBarLand.OnProgressChangedListener {
            override fun onProgressChanged(bubbleSeekBar: BubbleSeekBarLand, progress: Int, progressFloat: Float, fromUser: Boolean) {
                Log.e(
                    "TAG",
                    "onChanged = " + String.format(
                        Locale.getDefault(),
                        "onChanged int:%d, float:%.1f",
                        progress,
                        progressFloat
                    )
                )
            }

            override fun getProgressOnActionUp(bubbleSeekBar: BubbleSeekBarLand?, progress: Int, progressFloat: Float) {
                Log.e(
                    "TAG",
                    "onActionUp = " + String.format(
                        Locale.getDefault(),
                        "onActionUp int:%d, float:%.1f",
                        progress,
                        progressFloat
                    )
                )
            }

            override fun getProgressOnFinally(bubbleSeekBar: BubbleSeekBarLand?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                Log.e(
                    "TAG",
                    "onFinally = " + String.format(
                        Locale.getDefault(),
                        "onFinally int:%d, float:%.1f",
                        progress,
                        progressFloat
                    )
                )
            }
        })

    }

    private fun setListener() {
        tvStartShooting?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Formats currentPos in seconds to one decimal with US symbols, so the separator
                // is always '.', then parses it back for comparison. For example, 15500 gives
                // "15.5", so a slider still at 15.5 shows the alert and returns without reporting
                // anything.
                if(bubbleSeekbar!= null && bubbleSeekbar!!.getProgressFloat() == DecimalFormat("##.#", DecimalFormatSymbols(Locale.US)).format(currentPos / 1000f).toFloat()) {
                    messageDialog()
                    return
                }
                // Converts back to milliseconds, truncating toward zero: 12.5 gives 12500.
                var value = (bubbleSeekbar?.getProgressFloat()!! * 1000).toInt()
                onItemViewClickListener.onItemViewClick(v,value)
                // The value has already been delivered before the slide-out begins, so the
                // listener runs while the dialog is still visible.
                hide_dialog()
            }
        })

        btnClose?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                hide_dialog()
            }
        })
    }

    private fun visible_dialog() {

        // The slide-in runs only when the dialog is not yet showing. show() is then called again
        // from onAnimationEnd.
        if (!isShowing()) {
            var anim = AnimationUtils.loadAnimation(getContext(), R.anim.fab_slide_in_from_left)
            if (dialog != null) {
                dialog!!.startAnimation(anim)
            }
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationRepeat(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    show()
                    if (dialog != null) {
                        dialog!!.setVisibility(View.VISIBLE)
                    }

                }
            })

        }

    }

    private fun hide_dialog() {

            // The dialog is not dismissed here. The parent view is hidden and dismiss() is called
            // only when the slide-out animation finishes, so a tap during the animation starts
            // another slide-out.
            var anim = AnimationUtils.loadAnimation(getContext(), R.anim.fab_slide_out_to_left)
            if (dialog != null) {
                dialog!!.startAnimation(anim)
            }
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationRepeat(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    if (dialog != null) {
                        dialog!!.setVisibility(View.GONE)
                    }
                    dismiss()
                }
            })
    }

    /**
     * Routes the back key through the slide-out animation instead of dismissing the dialog at
     * once.
     */
    override fun onBackPressed() {
        hide_dialog()
    }

    /**
     * Builds a separate plain Dialog for the alert. This local dialog hides the FrameLayout field
     * of the same name.
     */
    fun messageDialog(){
        val dialog = Dialog(context)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)

        dialog.setContentView(R.layout.popup_multiclip_alert_land)
        val tvMessage: VerticalTextView = dialog.findViewById(R.id.txtCustomAlertMessage)
        val tvTitle: VerticalTextView = dialog.findViewById(R.id.txtCustomAlertTitle)
        tvMessage.setText("Please set video recording limit")
        tvTitle.setText("Multi Clip")
        val tvOkBtn: VerticalTextView = dialog.findViewById(R.id.btnCustomAlertOK)
        tvOkBtn.text = "ok"
        tvOkBtn.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

}
