/*
 * Shows the dialog_ripple_progress layout in a dialog with no title bar and a transparent window
 * background, which the user can't cancel.
 */
package com.cybetix.android.CustomClass;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.cybetix.android.R;

public class RippleProgressDialog extends Dialog {
    public RippleProgressDialog(Context context) {
        super(context);
        // Window features have to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ripple_progress);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }
}
