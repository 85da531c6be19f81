/*
 * Item click callback with the clicked view, its position, and whether the click is a delete.
 */
package com.cybetix.android.Interface;

import android.view.View;

public interface OnCameraItemClickListener {
    void onItemViewClick(View view, int position, boolean isDelete);
}
