/*
 * Assigns PhotoLibraryFragment's four bound view fields from an inflated layout and clears them
 * again on unbind; ButterKnife.bind returns an instance of this class as the fragment's Unbinder.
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

public class PhotoLibraryFragment_ViewBinding implements Unbinder {
  private PhotoLibraryFragment target;

  @UiThread
  public PhotoLibraryFragment_ViewBinding(PhotoLibraryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type; the quoted field name
    // is used in that error.
    target.txt_title_tab = Utils.findRequiredViewAsType(source, R.id.txt_title_tab, "field 'txt_title_tab'", TextView.class);
    target.txt_permission_message = Utils.findRequiredViewAsType(source, R.id.txt_permission_message, "field 'txt_permission_message'", TextView.class);
    target.recycler_view_photo = Utils.findRequiredViewAsType(source, R.id.recycler_view_photo, "field 'recycler_view_photo'", RecyclerView.class);
    target.bottomsheet_photo = Utils.findRequiredViewAsType(source, R.id.bottomsheet_photo, "field 'bottomsheet_photo'", BottomSheetLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoLibraryFragment target = this.target;
    // A second unbind throws, so onDestroyView must call it once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes any further unbind fail fast rather than repeat.
    this.target = null;

    target.txt_title_tab = null;
    target.txt_permission_message = null;
    target.recycler_view_photo = null;
    target.bottomsheet_photo = null;
  }
}
