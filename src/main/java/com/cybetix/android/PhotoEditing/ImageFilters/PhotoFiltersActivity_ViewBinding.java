/*
 * Wires the save view to onClickSaveImage on the bound activity and removes that wiring on unbind.
 * The click listener debounces, so a quick second tap is ignored.
 */
package com.cybetix.android.PhotoEditing.ImageFilters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class PhotoFiltersActivity_ViewBinding implements Unbinder {
  private PhotoFiltersActivity target;

  private View tvSaveImage;

  @UiThread
  public PhotoFiltersActivity_ViewBinding(PhotoFiltersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoFiltersActivity_ViewBinding(final PhotoFiltersActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no tvSaveImage view, naming the bound method in the message.
    view = Utils.findRequiredView(source, R.id.tvSaveImage, "method 'onClickSaveImage'");
    tvSaveImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaveImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvSaveImage.setOnClickListener(null);
    tvSaveImage = null;
  }
}
