/*
 * Single double-tap callback with no arguments.
 */
package com.cybetix.android.Interface;

public interface PerformCustomClickListener {
    void onDoubleTap();
}
