/*
 * Shared base activity: from onCreate on it exposes itself as mActivity and mContext, and on each
 * resume it records itself in the static globalActivity field for helpers that have no screen of
 * their own.
 */
package com.cybetix.android.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class ParentAppCompatActivity extends AppCompatActivity {
    /** The screen in front, for helpers that run without one (push handling). */
    public static Activity globalActivity;
    public Activity mActivity;
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        globalActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Another screen may resume before this one is destroyed, so the field is cleared only if
        // it still holds this instance.
        if (globalActivity == this) {
            globalActivity = null;
        }
        super.onDestroy();
    }

    public void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
