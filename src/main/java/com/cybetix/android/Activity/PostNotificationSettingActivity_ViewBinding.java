/*
 * Finds the back button, the three switches and their three row layouts in a
 * PostNotificationSettingActivity's view tree, and stores them in the activity's fields.
 * Back-button clicks are forwarded to the activity's onClick. unbind() clears those fields and the
 * back button's listener, and throws if it is called a second time.
 */
package com.cybetix.android.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class PostNotificationSettingActivity_ViewBinding implements Unbinder {
  private PostNotificationSettingActivity target;

  /**
   * The back button view, kept so unbind() can remove the click listener that refers to the
   * activity.
   */
  private View view2131362634;

  @UiThread
  public PostNotificationSettingActivity_ViewBinding(PostNotificationSettingActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostNotificationSettingActivity_ViewBinding(final PostNotificationSettingActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131362634 = view;
    // The debouncing listener drops a repeat click that arrives before the previous click's posted
    // re-enable step has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentSwitch = Utils.findRequiredViewAsType(source, R.id.commentSwitch, "field 'commentSwitch'", SwitchCompat.class);
    target.tagSwitch = Utils.findRequiredViewAsType(source, R.id.tagSwitch, "field 'tagSwitch'", SwitchCompat.class);
    target.likeSwitch = Utils.findRequiredViewAsType(source, R.id.likeSwitch, "field 'likeSwitch'", SwitchCompat.class);
    target.rlLikeNotification = Utils.findRequiredViewAsType(source, R.id.rlLikeNotification, "field 'rlLikeNotification'", RelativeLayout.class);
    target.rlCommentNotification = Utils.findRequiredViewAsType(source, R.id.rlCommentNotification, "field 'rlCommentNotification'", RelativeLayout.class);
    target.rlTagNotification = Utils.findRequiredViewAsType(source, R.id.rlTagNotification, "field 'rlTagNotification'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostNotificationSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.commentSwitch = null;
    target.tagSwitch = null;
    target.likeSwitch = null;
    target.rlLikeNotification = null;
    target.rlCommentNotification = null;
    target.rlTagNotification = null;

    // This field is non-null here because the constructor always sets it. Clearing the listener
    // stops the view from keeping the activity reachable.
    view2131362634.setOnClickListener(null);
    view2131362634 = null;
  }
}
