/*
 * Sets the four bound view fields of VideoLibraryFragment from the inflated layout by id, and sets
 * them back to null on unbind.
 */
package com.cybetix.android.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.CustomClass.BottomSheetLayout;
import com.cybetix.android.R;

public class VideoLibraryFragment_ViewBinding implements Unbinder {
  private VideoLibraryFragment target;

  @UiThread
  public VideoLibraryFragment_ViewBinding(VideoLibraryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is of another type, so
    // the layout must hold all four views.
    target.txt_title_tab = Utils.findRequiredViewAsType(source, R.id.txt_title_tab, "field 'txt_title_tab'", TextView.class);
    target.txt_permission_message = Utils.findRequiredViewAsType(source, R.id.txt_permission_message, "field 'txt_permission_message'", TextView.class);
    target.recycler_view_video = Utils.findRequiredViewAsType(source, R.id.recycler_view_video, "field 'recycler_view_video'", RecyclerView.class);
    target.bottomsheet_video = Utils.findRequiredViewAsType(source, R.id.bottomsheet_video, "field 'bottomsheet_video'", BottomSheetLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoLibraryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, so a second unbind call hits the check
    // above and throws.
    this.target = null;

    target.txt_title_tab = null;
    target.txt_permission_message = null;
    target.recycler_view_video = null;
    target.bottomsheet_video = null;
  }
}
