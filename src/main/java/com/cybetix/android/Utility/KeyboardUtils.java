/*
 * Registers one global-layout listener on the content view and compares the visible window frame
 * with the root height after every layout pass. It calls the listener only when the computed state
 * flips.
 */
package com.cybetix.android.Utility;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/** Tells a listener when the soft keyboard opens or closes, from the height of the activity's visible area. */
public class KeyboardUtils {
    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    /**
     * The listener stays on the view tree for as long as the tree lives; this class offers no way
     * to remove it.
     */
    public static void addKeyboardToggleListener(Activity activity, SoftKeyboardToggleListener listener) {
        View root = activity.findViewById(android.R.id.content);
        // A one-element array lets the lambda keep the last reported state between layouts; since
        // it starts false, the first callback comes only once the keyboard shows.
        final boolean[] visible = {false};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            root.getWindowVisibleDisplayFrame(rect);
            int screenHeight = root.getRootView().getHeight();
            // The keyboard counts as shown when the strip below the visible frame exceeds 15% of
            // the root height; for example, a root of 2000 px with a frame bottom of 1200 gives
            // 800 > 300, so it is visible.
            boolean isVisible = screenHeight - rect.bottom > screenHeight * 0.15;
            if (isVisible != visible[0]) {
                visible[0] = isVisible;
                listener.onToggleSoftKeyboard(isVisible);
            }
        });
    }
}
