/*
 * Connects ColorAdjustmentActivity to its layout. The three sliders and the GL image view are
 * looked up under a root view and stored in the activity's fields, and the save and back views get
 * click listeners that call the activity's handlers. unbind reverses every assignment and removes
 * both listeners.
 */
package com.cybetix.android.PhotoEditing;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

import org.wysaid.view.ImageGLSurfaceView;

public class ColorAdjustmentActivity_ViewBinding implements Unbinder {
    private ColorAdjustmentActivity target;

    private View view7f0a03e6;
    private View view7f0a0367;

    @UiThread
    public ColorAdjustmentActivity_ViewBinding(ColorAdjustmentActivity target) {
        // With no root given, the window's decor view is searched, so each id only has to exist
        // somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ColorAdjustmentActivity_ViewBinding(final ColorAdjustmentActivity target, View source) {
        this.target = target;

        View view;
        target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sbBrightness, "field 'sbBrightness'", SeekBar.class);
        target.sbContras = Utils.findRequiredViewAsType(source, R.id.sbContras, "field 'sbContras'", SeekBar.class);
        target.sbSaturation = Utils.findRequiredViewAsType(source, R.id.sbSaturation, "field 'sbSaturation'", SeekBar.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.mainImageView, "field 'mImageView'", ImageGLSurfaceView.class);
        view = Utils.findRequiredView(source, R.id.ivSave, "method 'onClickSave'");
        view7f0a03e6 = view;
        // DebouncingOnClickListener drops clicks that arrive straight after one it has just
        // handled, so a quick double tap does not save or finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSave();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickBack'");
        view7f0a0367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ColorAdjustmentActivity target = this.target;
        // A second call throws because the first set target to null. The two views are kept in
        // fields only so their listeners can be removed here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sbBrightness = null;
        target.sbContras = null;
        target.sbSaturation = null;
        target.mImageView = null;

        view7f0a03e6.setOnClickListener(null);
        view7f0a03e6 = null;
        view7f0a0367.setOnClickListener(null);
        view7f0a0367 = null;
    }
}
