/*
 * A progress spinner: while the image is visible it rotates about its center once a second without
 * end, and the rotation stops when it is hidden or gone.
 */
package com.cybetix.android.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/** An image that spins while it is shown, as a progress indicator. */
public class BubbleProgressImageView extends AppCompatImageView {
    public BubbleProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The framework applies the XML visibility without going through this override, so this
        // call starts the spin for a view that begins visible.
        setVisibility(getVisibility());
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Each VISIBLE call starts a fresh animation from 0 degrees.
        if (visibility == VISIBLE) {
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(1000);
            rotate.setRepeatCount(Animation.INFINITE);
            startAnimation(rotate);
        } else {
            clearAnimation();
        }
    }
}
