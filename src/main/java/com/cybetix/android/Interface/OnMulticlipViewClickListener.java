/*
 * Click callback whose position is a float rather than an int, passed alongside the clicked view.
 */
package com.cybetix.android.Interface;

import android.view.View;

public interface OnMulticlipViewClickListener {
    void onItemViewClick(View view, float position);
}
