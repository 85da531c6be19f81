/*
 * A FrameLayout that adds no behavior of its own, along with a listener interface for the drag
 * position as fractions, drag state changes and whether the activity should finish.
 */
package com.cybetix.android.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface SwipeBackListener {
        void onViewPositionChanged(float fractionAnchor, float fractionScreen);

        void onViewDragStateChanged(int state);

        void isFinishActivity(boolean isFinish);
    }
}
