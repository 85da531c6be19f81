/*
 * Reads the visible window frame on each global layout pass and notifies listeners only when the
 * open or closed state flips, so repeated layouts with the keyboard up give a single open call.
 */
package com.cybetix.android.CustomClass;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Watches a root view's visible height and reports the soft keyboard opening (with its height) and closing. */
public class SoftKeyboardStateWatcher {
    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    /**
     * Starts false, so a keyboard already up is reported as opened on the first layout pass.
     */
    private boolean isSoftKeyboardOpened;

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    public SoftKeyboardStateWatcher(View activityRootView) {
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            activityRootView.getWindowVisibleDisplayFrame(r);
            // Example: a root 2000 px tall with a visible frame 1200 px tall gives 800, over the
            // threshold, so listeners get 800.
            int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
            // A difference of exactly 500 px matches neither branch and keeps the state.
            if (!isSoftKeyboardOpened && heightDiff > 500) {
                isSoftKeyboardOpened = true;
                for (SoftKeyboardStateListener l : listeners) l.onSoftKeyboardOpened(heightDiff);
            } else if (isSoftKeyboardOpened && heightDiff < 500) {
                isSoftKeyboardOpened = false;
                for (SoftKeyboardStateListener l : listeners) l.onSoftKeyboardClosed();
            }
        });
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
