/*
 * Looks up the three sliders of ColorAdjustmentFragment under the given root view and assigns them
 * to the fragment's fields. Unlike the activity binding, it sets no click listeners.
 */
package com.cybetix.android.PhotoEditing;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class ColorAdjustmentFragment_ViewBinding implements Unbinder {
  private ColorAdjustmentFragment target;

  @UiThread
  public ColorAdjustmentFragment_ViewBinding(ColorAdjustmentFragment target, View source) {
    this.target = target;

    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sbBrightness, "field 'sbBrightness'", SeekBar.class);
    target.sbContras = Utils.findRequiredViewAsType(source, R.id.sbContras, "field 'sbContras'", SeekBar.class);
    target.sbSaturation = Utils.findRequiredViewAsType(source, R.id.sbSaturation, "field 'sbSaturation'", SeekBar.class);
  }

  /**
   * Clears the slider fields and may run only once; a second call throws because target is already
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ColorAdjustmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbBrightness = null;
    target.sbContras = null;
    target.sbSaturation = null;
  }
}
