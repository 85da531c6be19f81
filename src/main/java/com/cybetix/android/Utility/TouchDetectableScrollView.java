/*
 * Turns each scroll change into calls to one optional listener: a direction callback when the
 * vertical offset moves, and a bottom callback whenever the last child's bottom edge is within the
 * viewport.
 */
package com.cybetix.android.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that reports scrolling up, down and reaching the bottom. */
public class TouchDetectableScrollView extends ScrollView {
    private OnMyScrollChangeListener myScrollChangeListener;

    public TouchDetectableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyScrollChangeListener(OnMyScrollChangeListener listener) {
        myScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling still works through the super call.
        if (myScrollChangeListener == null) return;
        // t is the new vertical offset: a larger offset means the content moved up, which is
        // reported as scrolling down, and an unchanged offset reports neither.
        if (t > oldt) myScrollChangeListener.onScrollDown();
        else if (t < oldt) myScrollChangeListener.onScrollUp();
        // Compares the last child's bottom with the viewport's bottom in content coordinates; for
        // example, a child bottom of 3000, a height of 1000 and t of 2000 give 0, so the bottom is
        // reached. This fires on every scroll event while at the bottom, not just once.
        if (getChildCount() > 0 && getChildAt(getChildCount() - 1).getBottom() - (getHeight() + t) <= 0) {
            myScrollChangeListener.onBottomReached();
        }
    }

    public interface OnMyScrollChangeListener {
        void onScrollUp();

        void onScrollDown();

        void onBottomReached();
    }
}
