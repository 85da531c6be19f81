/*
 * Connects the dialog's three annotated view fields to views found by id in the given root, and
 * clears them again on unbind. The one-argument constructor searches the dialog window's decor
 * view. findRequiredViewAsType throws when a view is missing or of the wrong type. unbind works
 * once; a second call throws IllegalStateException because target has already been set to null.
 */
package com.cybetix.android.ActivityDialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class TagUnTagUserInPostActivityDialog_ViewBinding implements Unbinder {
  private TagUnTagUserInPostActivityDialog target;

  @UiThread
  public TagUnTagUserInPostActivityDialog_ViewBinding(TagUnTagUserInPostActivityDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagUnTagUserInPostActivityDialog_ViewBinding(TagUnTagUserInPostActivityDialog target,
      View source) {
    this.target = target;

    target.tvSelectedFriends = Utils.findRequiredViewAsType(source, R.id.tvSelectedFriends, "field 'tvSelectedFriends'", TextView.class);
    target.rvSelectedFriends = Utils.findRequiredViewAsType(source, R.id.rvSelectedFriends, "field 'rvSelectedFriends'", RecyclerView.class);
    target.mLlSelectedFriendsLayout = Utils.findRequiredViewAsType(source, R.id.llSelectedFriendsLayout, "field 'mLlSelectedFriendsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagUnTagUserInPostActivityDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectedFriends = null;
    target.rvSelectedFriends = null;
    target.mLlSelectedFriendsLayout = null;
  }
}
