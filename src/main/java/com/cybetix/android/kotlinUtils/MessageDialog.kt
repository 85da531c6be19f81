/*
 * Full-screen dialog that shows an incoming message as a banner sliding in from the top. It hides
 * the text view when the content is empty. The dialog dismisses itself either when the container
 * is tapped, which then calls the caller's OnDialogClick, or after a ten-second timeout run
 * through a Handler. The init block stores context, content and callback at construction, so they
 * are set before onCreate reads them.
 */
package com.cybetix.android.kotlinUtils

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.cybetix.android.Model.XMPPChatData
import com.cybetix.android.R

class MessageDialog(
        context: Context,
        content: String,
        onDialogClick: OnDialogClick
) : AppCompatDialog(context, R.style.full_screen_custom_dialog) {
    private var mContext: Context? = null
    private var mOnDialogClick: OnDialogClick? = null
    private var mContent: String? = null
    /**
     * Handler() with no arguments binds to the looper of the thread that constructs the dialog, so
     * construction must happen on a thread that has a looper.
     */
    private var handler: Handler? = null
    private var lnrContainer: LinearLayout? = null
    private var tvContent: TextView? = null
    private var lnrMainContainer: RelativeLayout? = null
    var dX = 0f
    var dY = 0f
    private var chatMessage: XMPPChatData? = null

    // Dismisses the dialog once the display delay has passed
    internal var runnable: Runnable = Runnable { dismiss() }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.incoming_message_notification)
        lnrMainContainer = findViewById<RelativeLayout>(R.id.llMainContainer)
        lnrContainer = findViewById<LinearLayout>(R.id.llContainer)
        tvContent = findViewById<TextView>(R.id.tvMessage)
        // If mContent were null, the !! would throw, and the catch would leave the text view at
        // its layout-default visibility.
        try {
            tvContent!!.text = mContent
            if (mContent!!.isNotEmpty()) {
                tvContent!!.visibility = View.VISIBLE
            } else {
                tvContent!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val downToTop = AnimationUtils.loadAnimation(mContext, R.anim.show_view_from_top)
        lnrContainer?.startAnimation(downToTop)

        // A tap dismisses the banner first and then invokes the callback.
        lnrContainer!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                dismiss()
                Log.e("AlertMessage", "Click log from Alert message :  ")
                mOnDialogClick!!.onClick()
            }

        })

        // Schedules dismissal after 10000 ms (10 s) unless the banner is tapped first.
        handler!!.postDelayed(runnable, 10000)
    }

    init {
        mContext = context
        mContent = content
        mOnDialogClick = onDialogClick
        handler = Handler()
    }

    /**
     * Callback for a tap on the banner, invoked after dismiss().
     */
    interface OnDialogClick {
        fun onClick()
    }
}
