/*
 * Connects boomerang progress to the activity UI: start and stop show and dismiss the bounce
 * dialog on the UI thread, success opens the editing screen with the output path, the orientation
 * fixed at construction and the "BOUNCE" tag, then cancels the activity timer, and failure shows a
 * short toast.
 */
package com.cybetix.android.BubbleCamera

import android.util.Log
import android.widget.Toast

import com.cybetix.android.Utility.CommonUtils

class OnVideoBoomerangListener(private val activity: BubbleCameraActivity, private val finalOrientation: Int) : MakeVideoBoomerang.OnBoomerangListener {

    override fun onProgressStart() {
        activity.runOnUiThread { activity.mBounceDialog.show() }
    }

    override fun onProgressStop() {
        activity.runOnUiThread { if (activity.mBounceDialog.isShowing) activity.mBounceDialog.dismiss() }
    }

    override fun onSuccess(outputPath: String) {
        Log.e("TAG", "MakeVideoBoomerang path : " + outputPath)
        CommonUtils.callVideoEditingActivity(activity, outputPath, finalOrientation,"BOUNCE")
        if (activity.timer != null) activity.timer!!.cancel()
    }

    override fun onFailure(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
