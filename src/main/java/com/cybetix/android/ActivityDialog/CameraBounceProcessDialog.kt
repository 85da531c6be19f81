/*
 * Non-cancelable progress dialog that shows two Glide-loaded raw resources and a status line while
 * a rotation animation loops on imgLoader. onCreate builds the content, and show() wires two
 * rotation animations whose end listeners restart each other. Both listeners capture two local
 * flags as their shared state. Each show() call creates fresh animations and flags, so the cycle
 * restarts from the forward direction.
 */
package com.cybetix.android.ActivityDialog

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatDialog
import com.cybetix.android.R
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.dialog_camera_bounce_process.*

class CameraBounceProcessDialog(context: Context?, var theme: Int) :
    AppCompatDialog(context, theme) {
    val TAG = CameraBounceProcessDialog::class.java.simpleName

    private var handler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_camera_bounce_process)
        setCancelable(false)

        Glide.with(context).load(R.raw.bubble_bounce_loader).into(imgLoader)
        Glide.with(context).load(R.raw.ic_thinking).into(imgProcessGif)

    }

    override fun show() {
        // super.show() triggers onCreate on the first show, so synthetic views such as imgLoader
        // exist only after this call.
        super.show()
        // 0 while spinning forward, 1 while spinning in reverse
        var rotateForward = 0
        // Marks whether the current direction has already played once; together with rotateForward
        // it makes each direction run twice.
        var changeRotation = false

        // Create Animation
        val anim: Animation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate_full)
        val animReverse: Animation =
            AnimationUtils.loadAnimation(this.context, R.anim.anim_rotate_full_reverse)

        // add AnimationListner
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
                Log.i(TAG, "onAnimationRepeat")
            }

            // Trace: anim ends with changeRotation false, so it is set true and anim runs again;
            // at the next end it is true, so rotateForward becomes 1 and animReverse starts. The
            // reverse listener mirrors this, giving forward, forward, reverse, reverse, then
            // repeating.
            override fun onAnimationEnd(animation: Animation?) {
                Log.i(TAG, "onAnimationEnd")
                if (rotateForward == 0) {
                    if (changeRotation == false) {
                        changeRotation = true
                        imgLoader!!.startAnimation(anim)
                    } else {
                        rotateForward = 1
                        imgLoader!!.startAnimation(animReverse)
                    }
                }
            }

            override fun onAnimationStart(animation: Animation?) {
                Log.i(TAG, "onAnimationStart")

            }
        })

        // add AnimationListner
        animReverse.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
                Log.i(TAG, "onAnimationRepeat")
            }

            override fun onAnimationEnd(animation: Animation?) {
                Log.i(TAG, "onAnimationEnd")
                if (rotateForward == 1) {
                    // Change to forward rotation
                    if (changeRotation) {
                        changeRotation = false
                        imgLoader!!.startAnimation(animReverse)
                    } else {
                        rotateForward = 0
                        imgLoader!!.startAnimation(anim)
                    }
                }
            }

            override fun onAnimationStart(animation: Animation?) {
                Log.i(TAG, "onAnimationStart")

            }
        })



        imgLoader!!.startAnimation(anim)
        // Status text is set in code after the animation starts, replacing any text from the
        // layout.
        txtProgressStatus.text = "Please wait video is Rolling for Bounce"
    }

    override fun dismiss() {
        super.dismiss()
    }

}
