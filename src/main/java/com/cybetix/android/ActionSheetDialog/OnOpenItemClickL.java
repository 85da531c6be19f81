/*
 * Callback for an item click, receiving the parent view, clicked view, position and id.
 */
package com.cybetix.android.ActionSheetDialog;

import android.view.View;
import android.widget.AdapterView;

public interface OnOpenItemClickL {
	void onOpenItemClick(AdapterView<?> parent, View view, int position, long id);
}
