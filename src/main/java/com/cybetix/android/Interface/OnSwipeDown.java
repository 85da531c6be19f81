/*
 * Gesture and button callbacks with no arguments: more click, swipe down, swipe right and double
 * tap.
 */
package com.cybetix.android.Interface;

public interface OnSwipeDown {
    void onMoreClick();
    void onSwipeDown();
    void onSwipeRight();
    void onDoubleTap();
}
