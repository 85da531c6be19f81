/*
 * Binds VideoFiltersFragment's llFilterContainer and rvThumbnails from the root view, throwing if
 * either id is missing, and clears both fields on unbind; a second unbind throws
 * IllegalStateException because target is already null.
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

public class VideoFiltersFragment_ViewBinding implements Unbinder {
  private VideoFiltersFragment target;

  @UiThread
  public VideoFiltersFragment_ViewBinding(VideoFiltersFragment target, View source) {
    this.target = target;

    target.llFilterContainer = Utils.findRequiredViewAsType(source, R.id.llFilterContainer, "field 'llFilterContainer'", LinearLayout.class);
    target.rvThumbnails = Utils.findRequiredViewAsType(source, R.id.rvThumbnails, "field 'rvThumbnails'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFiltersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFilterContainer = null;
    target.rvThumbnails = null;
  }
}
