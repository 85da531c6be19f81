/*
 * Item click callback giving the clicked view and its integer position.
 */
package com.cybetix.android.Interface;

import android.view.View;

public interface OnItemViewClickListener {
    void onItemViewClick(View view, int position);
}
