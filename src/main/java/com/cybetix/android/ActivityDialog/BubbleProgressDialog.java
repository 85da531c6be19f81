/*
 * Shows a progress dialog with no title bar and a transparent window background, displaying the
 * dialog_bubble_progress layout.
 */
package com.cybetix.android.ActivityDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

import com.cybetix.android.R;

public class BubbleProgressDialog extends AppCompatDialog {
    public final static String TAG = "BubbleProgressDialog";

    public BubbleProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, because window features must be
        // set before content is added.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_bubble_progress);
    }
}
