/*
 * Shows a bottom-anchored sort picker for members. The constructor inflates the layout, binds the
 * views, preselects the radio button matching the incoming Sort, then starts a slide-up animation
 * whose end callback calls show(). Apply maps the checked radio id to a Sort, passes it to
 * OnSortBySelected, then hides. The close icon, the transparent backdrop, the back key and Apply
 * all run the slide-down animation, and dismiss() happens only when that animation ends.
 */
package com.cybetix.android.ActivityDialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.cybetix.android.R

class MemberSortByDialog(
    private val mContext: Activity,
    val sort: Sort,
    val onSortBySelected: OnSortBySelected,
    val thirdParamSort: String
) : Dialog(mContext, R.style.ThemeDialogCustomBottom) {
    private var view: View? = null
    lateinit var btnApply: Button
    lateinit var rgSort: RadioGroup
    lateinit var dialog: LinearLayout
    lateinit var view_transparent: View
    lateinit var ivClose: ImageView
    lateinit var rbFirstName: RadioButton
    lateinit var rbLastName: RadioButton
    lateinit var rbThirdParam: RadioButton

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                as LayoutInflater
        view = inflater.inflate(R.layout.dialog_member_sort, null)
        setContentView(view!!)
        setCancelable(true)
        // initialize() must run before visible_dialog(), because visible_dialog() animates the
        // lateinit dialog field assigned in initialize(). Reversing them would throw
        // UninitializedPropertyAccessException.
        initialize()
        /*Animation Dialog from Bottom*/
        visible_dialog()
        // Pins the window to the bottom edge at full width with height wrapping the content.
        // copyFrom keeps the theme's other window attributes.
        val window = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            val params = WindowManager.LayoutParams()
            params.copyFrom(window.attributes)
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }
    }

    /**
     * Initialize sort views
     */
    fun initialize() {

        rbFirstName = view!!.findViewById(R.id.rbFirstName)
        rbLastName = view!!.findViewById(R.id.rbLastName)
        rbThirdParam = view!!.findViewById(R.id.rbThirdParam)


        // An empty label hides the third option. Any non-empty string becomes that option's
        // visible text.
        if (thirdParamSort.isEmpty()) {
            rbThirdParam!!.visibility = View.GONE
        } else {
            rbThirdParam!!.visibility = View.VISIBLE
            rbThirdParam!!.text = thirdParamSort
        }
        btnApply = view!!.findViewById(R.id.btnApply)
        rgSort = view!!.findViewById(R.id.rgSort)
        dialog = view!!.findViewById(R.id.dialog)
        view_transparent = view!!.findViewById(R.id.view_transparent)
        ivClose = view!!.findViewById(R.id.ivClose)
        view_transparent!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                hide_dialog()
            }
        })
        ivClose!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                hide_dialog()
            }
        })
        btnApply!!.setOnClickListener {
            // Radio ids map one-to-one to Sort values. The hide still runs after the callback.
            when (rgSort.checkedRadioButtonId) {
                R.id.rbFirstName -> onSortBySelected.onSelected(Sort.FIRST_NAME)
                R.id.rbLastName -> onSortBySelected.onSelected(Sort.LAST_NAME)
                R.id.rbThirdParam -> onSortBySelected.onSelected(Sort.DYNAMIC_PARAM)
            }
            hide_dialog()
        }

        // The when covers every Sort value, so one button is always checked on open. Pressing
        // Apply without changing anything reports the current sort back.
        when (sort) {
            Sort.FIRST_NAME -> rbFirstName!!.isChecked = true
            Sort.LAST_NAME -> rbLastName!!.isChecked = true
            Sort.DYNAMIC_PARAM -> rbThirdParam!!.isChecked = true
        }
    }

    override fun show() {
        super.show()
    }

    /**
     * Routes the back key through the animated hide instead of the default immediate cancel.
     */
    override fun onBackPressed() {
        hide_dialog()
    }


    /**
     * Hide dialog
     */
    private fun hide_dialog() {
        // Dismissal is deferred to onAnimationEnd, so the panel slides down before the dialog
        // closes. The panel is also set to GONE at that point.
        val hide_animation = AnimationUtils.loadAnimation(
            mContext, R.anim.tagged_people_frame_anim_top_to_bottom
        )
        dialog!!.startAnimation(hide_animation)
        hide_animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                dialog!!.visibility = View.GONE
                this@MemberSortByDialog.dismiss()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Show dialog
     */
    private fun visible_dialog() {
        // isShowing is false when called from init. show() is called from the slide-up animation's
        // end callback rather than here.
        if (!isShowing) {
            val show_animation = AnimationUtils.loadAnimation(
                mContext,
                R.anim.tagged_frame_anim_bottom_to_top
            )
            dialog!!.startAnimation(show_animation)
            show_animation.setAnimationListener(object :
                Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    this@MemberSortByDialog.show()
                    dialog!!.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }

    /**
     * DYNAMIC_PARAM matches the optional third button whose label comes from thirdParamSort.
     */
    enum class Sort {
        FIRST_NAME, LAST_NAME, DYNAMIC_PARAM
    }

    /**
     * Receives the chosen Sort once per Apply press, before the dialog starts hiding.
     */
    interface OnSortBySelected {
        fun onSelected(sort: Sort)
    }

}
