/*
 * Routes touches on the camera preview: each event goes to the activity's gesture detector, a held
 * press becomes a synthetic press on the camera button to start recording, and lifting the finger
 * releases or cancels that recording. All state sits on the activity: the down coordinates,
 * lastTouchDown, the pending long-press Runnable and the timer. ACTION_DOWN posts the delayed
 * Runnable and ACTION_UP removes it, so a release within 350 ms never starts recording.
 */
package com.cybetix.android.BubbleCamera

import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.cybetix.android.R
import com.hluhovskyi.camerabutton.CameraButton

class CameraPreviewTouchListener(private val activity: BubbleCameraActivity) : View.OnTouchListener {

    public override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // While the video timer flag is set, a touch sends a synthetic ACTION_UP at (0,0) to the
        // camera button, clears the flag and returns unhandled without reaching the detector.
        if (activity.isRunningTimerForVideo) {
            val me = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_UP, 0f, 0f, 0)
            activity.findViewById<CameraButton>(R.id.camera_button).onActionUp(me)
            me.recycle()
            activity.isRunningTimerForVideo = false
            return false
        }

        activity.detector.onTouchEvent(event)
        Log.e("TAG", "event.pointerCount " + event!!.pointerCount)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                activity.downX = event.x
                activity.downY = event.y

                activity.baseX = event.x
                activity.baseY = event.y

                if (!activity.camera!!.isTakingVideo) {
                    activity.lastTouchDown = System.currentTimeMillis()
                    // A long press on the preview starts recording through the camera button
                    val downEvent = MotionEvent.obtain(event)
                    // The down event is copied because the framework recycles the original after
                    // dispatch, long before the 350 ms delay runs out.
                    activity.mLongPressed = Runnable {
                        // Only CAMERA or VIDEO mode and a single-finger press are forwarded, so a
                        // pinch that began as one finger does not start recording.
                        if ((activity.currentCameraType === BubbleCameraActivity.CameraType.CAMERA || activity.currentCameraType === BubbleCameraActivity.CameraType.VIDEO) && downEvent.pointerCount == 1) {
                            activity.findViewById<CameraButton>(R.id.camera_button).onActionDown(downEvent)
                        }
                        downEvent.recycle()
                    }
                    activity.handler.postDelayed(activity.mLongPressed, 350)
                }
            }
            MotionEvent.ACTION_MOVE -> {

                return false
            }
            MotionEvent.ACTION_UP -> {
                if (activity.timer != null) {
                    activity.timer!!.cancel()
                }
                if (activity.mLongPressed != null) {
                    activity.handler.removeCallbacks(activity.mLongPressed!!)
                }
                // Hold time decides the outcome while recording outside BOUNCE: under 300 ms
                // nothing happens, 300 to 699 ms (for example 500) cancels the button, and 700 ms
                // or more passes the real up event so the button finishes the recording.
                if (System.currentTimeMillis() - activity.lastTouchDown >= 300) {
                    if (activity.camera!!.isTakingVideo && activity.currentCameraType != BubbleCameraActivity.CameraType.BOUNCE) {
                        if (System.currentTimeMillis() - activity.lastTouchDown < 700) {
                            activity.findViewById<CameraButton>(R.id.camera_button).cancel()
                            if (activity.timer != null) activity.timer!!.cancel()
                        } else {
                            activity.findViewById<CameraButton>(R.id.camera_button).onActionUp(event)
                        }
                    }
                }
            }
        }
        return true
    }
}
