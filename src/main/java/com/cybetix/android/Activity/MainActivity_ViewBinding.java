/*
 * Wires MainActivity's views for ButterKnife. The constructor looks up each required view under a
 * source view, stores it in the activity's fields and hooks the tab layout's click to
 * onClickLayout. unbind later nulls those fields and removes the listener. Construction must come
 * before unbind, and unbind may run only once.
 */
package com.cybetix.android.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was set on.
   */
  private View llMeTabLayoutView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no source given, lookups search the whole window through its decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the text names both the field and the method in that
    // error.
    view = Utils.findRequiredView(source, R.id.ll_me_tab_layout, "field 'll_me_tab_layout' and method 'onClickLayout'");
    target.ll_me_tab_layout = Utils.castView(view, R.id.ll_me_tab_layout, "field 'll_me_tab_layout'", LinearLayout.class);
    llMeTabLayoutView = view;
    // The listener is debounced, so rapid repeat taps on the tab that arrive before the first is
    // processed are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayout();
      }
    });
    target.tvMeTagPeople = Utils.findRequiredViewAsType(source, R.id.tvMeTagPeople, "field 'tvMeTagPeople'", TextView.class);
    target.tvMeComment = Utils.findRequiredViewAsType(source, R.id.tvMeComment, "field 'tvMeComment'", TextView.class);
    target.tvMeLike = Utils.findRequiredViewAsType(source, R.id.tvMeLike, "field 'tvMeLike'", TextView.class);
    target.btnTabCounterNotification = Utils.findRequiredViewAsType(source, R.id.btnTabCounterNotification, "field 'btnTabCounterNotification'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_me_tab_layout = null;
    target.tvMeTagPeople = null;
    target.tvMeComment = null;
    target.tvMeLike = null;
    target.btnTabCounterNotification = null;

    llMeTabLayoutView.setOnClickListener(null);
    llMeTabLayoutView = null;
  }
}
