package com.cybetix.android.CustomClass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The container of a bottom sheet; with peek-on-dismiss set, dismissing leaves the sheet peeking. */
public class BottomSheetLayout extends FrameLayout {
    private boolean peekOnDismiss;

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPeekOnDismiss(boolean peekOnDismiss) {
        this.peekOnDismiss = peekOnDismiss;
    }

    public boolean isSheetShowing() {
        return getVisibility() == VISIBLE && getChildCount() > 0;
    }

    public void dismissSheet() {
        if (!peekOnDismiss) setVisibility(GONE);
    }
}
