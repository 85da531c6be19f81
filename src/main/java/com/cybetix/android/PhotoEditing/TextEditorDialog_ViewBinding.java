/*
 * Binds the dialog's three annotated view fields to views found by id in the inflated layout and
 * clears them on unbind; ButterKnife.bind in onViewCreated creates it.
 */
package com.cybetix.android.PhotoEditing;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.CustomClass.ChatEditText;
import com.cybetix.android.R;
import com.github.veritas1.verticalslidecolorpicker.VerticalSlideColorPicker;

public class TextEditorDialog_ViewBinding implements Unbinder {
  private TextEditorDialog target;

  @UiThread
  public TextEditorDialog_ViewBinding(TextEditorDialog target, View source) {
    this.target = target;

    target.rvFonts = Utils.findRequiredViewAsType(source, R.id.rvFonts, "field 'rvFonts'", RecyclerView.class);
    target.edtText = Utils.findRequiredViewAsType(source, R.id.edtText, "field 'edtText'", ChatEditText.class);
    target.colorSlider = Utils.findRequiredViewAsType(source, R.id.colorSlider, "field 'colorSlider'", VerticalSlideColorPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextEditorDialog target = this.target;
    // Unbinding twice is an error; target is cleared first so any later call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFonts = null;
    target.edtText = null;
    target.colorSlider = null;
  }
}
