/*
 * Bottom-anchored dialog for entering one URL, prefilled with alreadyAddedLink, that reports the
 * accepted text through AddTextPostLinkCallback. Construction builds the view, sizes the window
 * and starts the slide-in animation, and show() itself runs only when that animation ends. Save
 * checks the field and, on success, passes the text to the callback before sliding out. Close,
 * save and back all leave through hide_dialog, which dismisses only after its animation ends, and
 * then hide the soft keyboard.
 */
package com.cybetix.android.ActivityDialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import kotlinx.android.synthetic.main.add_text_post_link_dialog.*
import kotlinx.android.synthetic.main.add_text_post_link_dialog.view.*

class AddTextPostLinkDialog(
    context: Activity,
    private val alreadyAddedLink: String,
    private var addTextPostLinkCallback: AddTextPostLinkCallback
) : Dialog(context, R.style.ThemeDialogCustomBottom) {

    val mContext: Activity = context

    // Runs during construction, so the view and listeners are set up before the entry animation
    // can call show().
    init {
        init()
    }

    private fun init() {
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so the layout's root layout params are not applied; the window
        // sizing below sets width and height instead.
        val dialogView = inflater.inflate(R.layout.add_text_post_link_dialog, null)
        setContentView(dialogView)

        setCancelable(true)

        visible_dialog()

        val window = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)

            val layoutParams = WindowManager.LayoutParams()
            // Copying the current attributes first keeps the theme's other window settings, and
            // only width and height are overridden.
            layoutParams.copyFrom(window.getAttributes())
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }


        val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = "Upload URL"


        // Prefills the field so an existing link can be edited rather than retyped.
        dialogView.etLink.setText(alreadyAddedLink)
        dialogView.tvSaveLink.setOnClickListener {
            // Input of only spaces is not empty, so it passes this check, then trims to nothing
            // and fails the WEB_URL match, giving the valid-URL message. The match uses trimmed
            // text, but the callback receives the field text untrimmed.
            if (dialogView.etLink.text.isEmpty()) {
                CommonUtils.showToast(context, "Please enter URL")
            } else if (!Patterns.WEB_URL.matcher(dialogView.etLink.text.toString().trim()).matches()) {
                CommonUtils.showToast(context, "Please enter valid URL")
            } else {
                addTextPostLinkCallback.onLinkAdd(dialogView.etLink.text.toString())
                hide_dialog()
                CommonUtils.hideSoftKeyboard(mContext, this)
            }
        }

        dialogView.ivClose.setOnClickListener {
            hide_dialog()
            CommonUtils.hideSoftKeyboard(mContext, this)
        }
    }

    private fun visible_dialog() {
        if (!isShowing) {
            val animation_top_to_bottom =
                AnimationUtils.loadAnimation(mContext, R.anim.tagged_frame_anim_bottom_to_top)
            dialog.startAnimation(animation_top_to_bottom)
            animation_top_to_bottom.setAnimationListener(object :
                Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    show()
                    dialog.setVisibility(View.VISIBLE)
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
        }
    }

    private fun hide_dialog() {
        val animation_top_to_bottom =
            AnimationUtils.loadAnimation(mContext, R.anim.tagged_people_frame_anim_top_to_bottom)
        dialog.startAnimation(animation_top_to_bottom)
        animation_top_to_bottom.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                dialog.setVisibility(View.GONE)
                dismiss()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    // Replaces the default cancel so back also animates out and closes the keyboard.
    override fun onBackPressed() {
        hide_dialog()
        CommonUtils.hideSoftKeyboard(mContext, this)
    }
}
