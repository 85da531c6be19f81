/*
 * Butter Knife binding for SelectedPeopleAdapter.DataViewHolder. The constructor fills the
 * holder's picture, name and remove-icon fields from the row view. unbind clears those fields and
 * the stored target. unbind works once; a second call throws IllegalStateException.
 */
package com.cybetix.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class SelectedPeopleAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private SelectedPeopleAdapter.DataViewHolder target;

  @UiThread
  public SelectedPeopleAdapter$DataViewHolder_ViewBinding(SelectedPeopleAdapter.DataViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view is not of the requested type.
    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivProfilePic'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'ivRemove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedPeopleAdapter.DataViewHolder target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails here
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfilePic = null;
    target.tvUserName = null;
    target.ivRemove = null;
  }
}
