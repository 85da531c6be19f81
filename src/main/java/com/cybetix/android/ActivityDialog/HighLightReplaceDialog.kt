/*
 * Shows the image at prevPostURL above two buttons, and the caller supplies a click listener for
 * each button.
 */
package com.cybetix.android.ActivityDialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils

class HighLightReplaceDialog (context: Context?, val prevPostURL: String): AppCompatDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_highlight_replace)
        // The window's default background is replaced with a transparent one, so only the inflated
        // layout is drawn.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setData()
    }

    private fun setData() {
        CommonUtils.displayImageWithNormalView(prevPostURL, context, findViewById<ImageView>(R.id.iv_prev_highlight_post), R.drawable.placeholder)
    }

    /**
     * The buttons only exist after onCreate has set the content view, which Dialog runs on
     * create() or first show. If this is called earlier, findViewById returns null and the !!
     * throws.
     */
    fun setpositiveListener(onClickListener: View.OnClickListener) {
        findViewById<Button>(R.id.btnCustomPopupPositive)!!.setOnClickListener(onClickListener)
    }

    fun setNewgativeListener(onClickListener: View.OnClickListener) {
        findViewById<Button>(R.id.btnCustomPopupNegative)!!.setOnClickListener(onClickListener)
    }
}
