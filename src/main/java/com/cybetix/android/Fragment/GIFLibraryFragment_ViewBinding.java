/*
 * Binds the five view fields of GIFLibraryFragment from an inflated layout and clears them again
 * on unbind.
 */
package com.cybetix.android.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.CustomClass.BottomSheetLayout;
import com.cybetix.android.R;

public class GIFLibraryFragment_ViewBinding implements Unbinder {
  private GIFLibraryFragment target;

  @UiThread
  public GIFLibraryFragment_ViewBinding(GIFLibraryFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the field's type, throwing with
    // the quoted field name if the layout lacks that id.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.edtSearchGif = Utils.findRequiredViewAsType(source, R.id.edtSearchGif, "field 'edtSearchGif'", EditText.class);
    target.bottomsheet_gif = Utils.findRequiredViewAsType(source, R.id.bottomsheet_gif, "field 'bottomsheet_gif'", BottomSheetLayout.class);
    target.recycler_view_gif = Utils.findRequiredViewAsType(source, R.id.recycler_view_gif, "field 'recycler_view_gif'", RecyclerView.class);
    target.rl_grid_gif = Utils.findRequiredViewAsType(source, R.id.rl_grid_gif, "field 'rl_grid_gif'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GIFLibraryFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.edtSearchGif = null;
    target.bottomsheet_gif = null;
    target.recycler_view_gif = null;
    target.rl_grid_gif = null;
  }
}
