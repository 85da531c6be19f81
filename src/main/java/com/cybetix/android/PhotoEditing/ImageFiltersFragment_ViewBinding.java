/*
 * Binds ImageFiltersFragment's filter container and thumbnail list to its fields from the given
 * root view, failing with a message if either id is missing or has the wrong view type. unbind
 * sets both fields to null and throws if it is called a second time.
 */
package com.cybetix.android.PhotoEditing;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class ImageFiltersFragment_ViewBinding implements Unbinder {
  private ImageFiltersFragment target;

  @UiThread
  public ImageFiltersFragment_ViewBinding(ImageFiltersFragment target, View source) {
    this.target = target;

    target.llFilters = Utils.findRequiredViewAsType(source, R.id.llFilters, "field 'llFilters'", LinearLayout.class);
    target.rvThumbnails = Utils.findRequiredViewAsType(source, R.id.rvThumbnails, "field 'rvThumbnails'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageFiltersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFilters = null;
    target.rvThumbnails = null;
  }
}
