/*
 * Connects the event row holder's four widget fields to views in the row layout by id, and clears
 * them again in unbind. Every lookup runs in the constructor, and unbind can succeed only once.
 */
package com.cybetix.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class PostTabEventAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private PostTabEventAdapter.DataViewHolder target;

  @UiThread
  public PostTabEventAdapter$DataViewHolder_ViewBinding(PostTabEventAdapter.DataViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    // Note that llParentLayout is found under the id ll_parent_layout.
    target.ivIsSelected = Utils.findRequiredViewAsType(source, R.id.ivIsSelected, "field 'ivIsSelected'", ImageView.class);
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tvEventName, "field 'tvEventName'", TextView.class);
    target.llParentLayout = Utils.findRequiredViewAsType(source, R.id.ll_parent_layout, "field 'llParentLayout'", LinearLayout.class);
    target.ivEvent = Utils.findRequiredViewAsType(source, R.id.iv_event, "field 'ivEvent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostTabEventAdapter.DataViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIsSelected = null;
    target.tvEventName = null;
    target.llParentLayout = null;
    target.ivEvent = null;
  }
}
