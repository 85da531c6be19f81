/*
 * Binds a group row's holder to its views. The constructor looks up each view by id in the row's
 * root view and stores it in the holder's fields, so a missing id or a view of the wrong type
 * fails as soon as the holder is created. unbind then clears those fields again, and it may be
 * called only once per binding.
 */
package com.cybetix.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class PostTabGroupAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private PostTabGroupAdapter.DataViewHolder target;

  @UiThread
  public PostTabGroupAdapter$DataViewHolder_ViewBinding(
      PostTabGroupAdapter.DataViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not an
    // ImageView; the quoted string names the field in that error.
    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.ivProfilePic, "field 'ivProfilePic'", ImageView.class);
    target.ivIsSelected = Utils.findRequiredViewAsType(source, R.id.ivIsSelected, "field 'ivIsSelected'", ImageView.class);
    target.rlProfilePic = Utils.findRequiredViewAsType(source, R.id.rl_profile_pic, "field 'rlProfilePic'", RelativeLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    // The divider is fetched without a type check because the holder declares it as a plain View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PostTabGroupAdapter.DataViewHolder target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes the next call reach that check.
    this.target = null;

    target.ivProfilePic = null;
    target.ivIsSelected = null;
    target.rlProfilePic = null;
    target.tvUserName = null;
    target.view = null;
  }
}
