/*
 * Listens for the end of a notification animation and, while the post notification count button is
 * still visible, replays the animation held in the shared reference on the notification image two
 * seconds later. The reference is read when the delayed task runs, so it starts whatever animation
 * it holds at that moment.
 */
package com.cybetix.android.Fragment

import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import com.cybetix.android.R
import kotlin.jvm.internal.Ref

class InitialNotificationCountAnimationListener(
    private val fragment: MeTabFragment,
    private val anim: Ref.ObjectRef<*>
) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {
        // requireView throws if the fragment has no view when the animation ends; a count that is
        // not visible means nothing is replayed.
        if (fragment.requireView().findViewById<Button>(R.id.textPostNotificationCount).visibility != View.VISIBLE) {
            return
        }
        val NOTIFICATION_START_DELAY: Long = 2000

        // Restart the notification animation after a pause; the fragment view may be gone by then.
        Handler().postDelayed({
            if (fragment.view?.findViewById<ImageView>(R.id.imagePostNotification) != null) {
                fragment.view?.findViewById<ImageView>(R.id.imagePostNotification)
                    ?.startAnimation(anim.element as Animation?)
            }
        }, NOTIFICATION_START_DELAY)
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
