/*
 * Binds a RotationFragment to its inflated view. The constructor fills the fragment's six image
 * and text fields and gives three rows debounced click listeners that call the fragment's rotate
 * and flip handlers. The rows are kept in private fields so unbind can remove their listeners.
 * unbind nulls target first and throws IllegalStateException if called again.
 */
package com.cybetix.android.PhotoEditing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class RotationFragment_ViewBinding implements Unbinder {
  private RotationFragment target;

  /**
   * The rows with listeners have no field in the fragment, so these fields are the only references
   * unbind can use to detach them.
   */
  private View rotateRightView;

  private View verticalFlipView;

  private View horizontalFlipView;

  /**
   * source is the view the fragment passes to ButterKnife.bind in onViewCreated. Every id below
   * must be in it, or the lookup throws and the fragment's view setup fails.
   */
  @UiThread
  public RotationFragment_ViewBinding(final RotationFragment target, View source) {
    this.target = target;

    View view;
    target.ivRotateRight = Utils.findRequiredViewAsType(source, R.id.ivRotateRight, "field 'ivRotateRight'", ImageView.class);
    target.ivVerticalFlip = Utils.findRequiredViewAsType(source, R.id.ivVerticalFlip, "field 'ivVerticalFlip'", ImageView.class);
    target.ivHorizontalFlip = Utils.findRequiredViewAsType(source, R.id.ivHorizontalFlip, "field 'ivHorizontalFlip'", ImageView.class);
    target.tvRotateRight = Utils.findRequiredViewAsType(source, R.id.tvRotateRight, "field 'tvRotateRight'", TextView.class);
    target.tvVerticalFlip = Utils.findRequiredViewAsType(source, R.id.tvVerticalFlip, "field 'tvVerticalFlip'", TextView.class);
    target.tvHorizontalFlip = Utils.findRequiredViewAsType(source, R.id.tvHorizontalFlip, "field 'tvHorizontalFlip'", TextView.class);
    // The description string names the handler for the error raised when the row id is missing.
    view = Utils.findRequiredView(source, R.id.llRotateRight, "method 'onClickRotateRight'");
    rotateRightView = view;
    // The listener captures the constructor's target, and debouncing makes a quick double tap run
    // one transform rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRotateRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.llVerticalFlip, "method 'onClickVerticalFlip'");
    verticalFlipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVerticalFlip();
      }
    });
    view = Utils.findRequiredView(source, R.id.llHorizontalFlip, "method 'onClickHorizontalFlip'");
    horizontalFlipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHorizontalFlip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is cleared first. A second unbind then stops at
    // the null check.
    RotationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRotateRight = null;
    target.ivVerticalFlip = null;
    target.ivHorizontalFlip = null;
    target.tvRotateRight = null;
    target.tvVerticalFlip = null;
    target.tvHorizontalFlip = null;

    // Listeners are removed before the fields are nulled. Each listener holds the fragment, so
    // removing them stops old views from keeping it reachable.
    rotateRightView.setOnClickListener(null);
    rotateRightView = null;
    verticalFlipView.setOnClickListener(null);
    verticalFlipView = null;
    horizontalFlipView.setOnClickListener(null);
    horizontalFlipView = null;
  }
}
