package com.cybetix.android;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * ButterKnife drops clicks until a runnable that it posts to the main looper enables them again; a
 * test that ends first leaves them dropped for the next. Here each click goes through, in every test.
 */
@Implements(DebouncingOnClickListener.class)
public class ShadowDebouncingOnClickListener {
    @RealObject private DebouncingOnClickListener real;

    @Implementation
    protected void onClick(View v) { real.doClick(v); }
}
