/*
 * Binds the dialog's two annotated fields to the views with matching ids under a source view, and
 * sets them back to null on unbind. The one-argument constructor uses the window's decor view as
 * the source, so the content view must already be set.
 */
package com.cybetix.android.ActivityDialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class PeopleTaggedFilterActivityDialog_ViewBinding implements Unbinder {
  private PeopleTaggedFilterActivityDialog target;

  @UiThread
  public PeopleTaggedFilterActivityDialog_ViewBinding(PeopleTaggedFilterActivityDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeopleTaggedFilterActivityDialog_ViewBinding(PeopleTaggedFilterActivityDialog target,
      View source) {
    this.target = target;

    target.mRvSelectedFriends = Utils.findRequiredViewAsType(source, R.id.rvSelectedFriends, "field 'mRvSelectedFriends'", RecyclerView.class);
    target.mLlSelectedFriendsLayout = Utils.findRequiredViewAsType(source, R.id.llSelectedFriendsLayout, "field 'mLlSelectedFriendsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleTaggedFilterActivityDialog target = this.target;
    // Binding can be cleared only once. The target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSelectedFriends = null;
    target.mLlSelectedFriendsLayout = null;
  }
}
