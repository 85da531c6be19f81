/*
 * Wires up ImageCroppingActivity's views and click handlers for ButterKnife. The constructor looks
 * up the crop view and the preview list, assigns them to the activity's fields, and attaches
 * debounced listeners that call onClickSave and onClickClose. unbind undoes this by clearing the
 * fields and listeners, and it may be called only once.
 */
package com.cybetix.android.PhotoEditing;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class ImageCroppingActivity_ViewBinding implements Unbinder {
  private ImageCroppingActivity target;

  private View view2131362682;

  private View view2131364072;

  @UiThread
  public ImageCroppingActivity_ViewBinding(ImageCroppingActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageCroppingActivity_ViewBinding(final ImageCroppingActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field if the id is absent or the view has a different type.
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    target.rvCropPreviews = Utils.findRequiredViewAsType(source, R.id.rvCropPreviews, "field 'rvCropPreviews'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onClickSave'");
    view2131364072 = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap on save triggers
    // onClickSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClickClose'");
    view2131362682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageCroppingActivity target = this.target;
    // Guards against a second unbind, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropImageView = null;
    target.rvCropPreviews = null;

    view2131364072.setOnClickListener(null);
    view2131364072 = null;
    view2131362682.setOnClickListener(null);
    view2131362682 = null;
  }
}
