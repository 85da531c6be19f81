/*
 * Shows a bottom-anchored dialog offering four member filters as radio buttons, preselects the one
 * passed in, and reports the chosen one through OnFilterSelected when the apply button is pressed.
 * Construction inflates the layout and binds views and listeners in initialize. It then starts the
 * slide-up animation, whose end calls show, and finally stretches the window to full width at the
 * bottom. The backdrop, the close icon, the back key and the apply button all close through
 * hide_dialog, which plays a slide-down animation and dismisses only after it ends.
 */
package com.cybetix.android.ActivityDialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import com.cybetix.android.R

/**
 * filter picks the radio button checked on open; hideQuestion and hideTicket remove the question
 * and ticket options from the list.
 */
class MemberFilterDialog(private val mContext: Activity, val filter: Filter, val onFilterSelected: OnFilterSelected, val hideQuestion: Boolean, val hideTicket: Boolean) : Dialog(
        mContext, R.style.ThemeDialogCustomBottom) {


    /**
     * Holds the inflated layout root, which initialize searches for every child view, so it must
     * be assigned before initialize runs.
     */
    private var view: View? = null
    lateinit var rbJoinInfo: RadioButton
    lateinit var rbTicketInfo: RadioButton
    lateinit var rbJoinQuestion: RadioButton
    lateinit var rbPosition: RadioButton
    lateinit var btnApplyFilter: Button
    lateinit var rgFilter: RadioGroup
    lateinit var dialog: LinearLayout
    lateinit var view_transparent: View
    lateinit var ivClose: ImageView

    enum class Filter {
        JOIN_INFO,
        TICKET_INFO,
        JOIN_QUESTION,
        POSITION
    }

    interface OnFilterSelected {
        fun onSelected(filter: Filter)
    }

    /**
     * Order matters: view is set before initialize looks up children, and initialize binds dialog
     * before visible_dialog animates it.
     */
    init {
        val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        this.view = inflater.inflate(R.layout.dialog_member_filter, null)
        this.setContentView(this.view!!)

        this.setCancelable(true)
        initialize()
        visible_dialog()


        // Copies the current attributes so only width and height change, making the sheet span the
        // screen width and take the height of its content.
        val window = this.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            val wlp = WindowManager.LayoutParams()
            wlp.copyFrom(window.attributes)
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = wlp
        }

    }

    fun initialize() {
        rbJoinInfo = view!!.findViewById(R.id.rbJoinInfo)
        rbTicketInfo = view!!.findViewById(R.id.rbTicketInfo)
        rbJoinQuestion = view!!.findViewById(R.id.rbJoinQuestion)
        rbPosition = view!!.findViewById(R.id.rbPosition)

        // GONE rather than INVISIBLE, so a hidden option leaves no empty gap in the group.
        if (hideQuestion) {
            rbJoinQuestion.visibility = View.GONE
        } else {
            rbJoinQuestion.visibility = View.VISIBLE
        }

        if (hideTicket) {
            rbTicketInfo.visibility = View.GONE
        } else {
            rbTicketInfo.visibility = View.VISIBLE
        }

        btnApplyFilter = view!!.findViewById(R.id.btnApplyFilter)

        rgFilter = view!!.findViewById(R.id.rgFilter)

        dialog = view!!.findViewById(R.id.dialog)
        view_transparent = view!!.findViewById(R.id.view_transparent)
        ivClose = view!!.findViewById(R.id.ivClose)

        view_transparent.setOnClickListener {
            hide_dialog()
        }
        ivClose.setOnClickListener {
            hide_dialog()
        }

        btnApplyFilter.setOnClickListener {
            // If nothing is checked, checkedRadioButtonId is -1 and no branch matches, so the
            // callback is skipped but the dialog still closes.
            when (rgFilter.checkedRadioButtonId) {
                R.id.rbJoinInfo -> onFilterSelected.onSelected(Filter.JOIN_INFO)
                R.id.rbTicketInfo -> onFilterSelected.onSelected(Filter.TICKET_INFO)
                R.id.rbJoinQuestion -> onFilterSelected.onSelected(Filter.JOIN_QUESTION)
                R.id.rbPosition -> onFilterSelected.onSelected(Filter.POSITION)
            }
            hide_dialog()
        }

        // Reflects the current filter, so reopening with POSITION shows rbPosition already
        // checked.
        when (filter) {
            Filter.JOIN_INFO -> rbJoinInfo.isChecked = true
            Filter.TICKET_INFO -> rbTicketInfo.isChecked = true
            Filter.JOIN_QUESTION -> rbJoinQuestion.isChecked = true
            Filter.POSITION -> rbPosition.isChecked = true
        }
        // Selection is only read when the filter is applied
        rgFilter.setOnCheckedChangeListener { _, _ -> }
    }

    override fun show() {
        super.show()
    }

    /**
     * Routes the back key through the animated close instead of the default immediate cancel.
     */
    override fun onBackPressed() {
        hide_dialog()
    }


    /**
     * Dismissal waits for onAnimationEnd so the slide-down is visible; the panel is set GONE just
     * before dismiss.
     */
    private fun hide_dialog() {
        val anim = AnimationUtils.loadAnimation(mContext, R.anim.tagged_people_frame_anim_top_to_bottom)
        dialog!!.startAnimation(anim)
        anim!!.setAnimationListener(
                object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        dialog.visibility = View.GONE
                        dismiss()
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }

                })
    }


    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Runs only while the dialog is not yet showing; show is called when the slide-up animation
     * ends, and the panel is then made visible.
     */
    private fun visible_dialog() {
        if (!this.isShowing) {
            val anim = AnimationUtils.loadAnimation(mContext, R.anim.tagged_frame_anim_bottom_to_top)
            dialog!!.startAnimation(anim)
            anim!!.setAnimationListener(
                    object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {
                        }

                        override fun onAnimationEnd(animation: Animation) {
                            show()
                            dialog.visibility = View.VISIBLE
                        }

                        override fun onAnimationRepeat(animation: Animation) {
                        }

                    })
        }
    }
}
