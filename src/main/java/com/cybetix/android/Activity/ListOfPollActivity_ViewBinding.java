/*
 * Binds ListOfPollActivity's fields to views in its layout and sends clicks on the back view to
 * the activity's no-argument onClick(). unbind() clears those fields and the listener, and it
 * throws if called a second time.
 */
package com.cybetix.android.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;
import com.google.android.material.tabs.TabLayout;

public class ListOfPollActivity_ViewBinding implements Unbinder {
  private ListOfPollActivity target;

  /**
   * Used only so unbind() can remove the back view's listener.
   */
  private View view2131362663;

  @UiThread
  public ListOfPollActivity_ViewBinding(ListOfPollActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListOfPollActivity_ViewBinding(final ListOfPollActivity target, View source) {
    this.target = target;

    View view;
    // This lookup and the ones below fail at bind time if the layout lacks the id or the view has
    // another type.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view2131362663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvPoll = Utils.findRequiredViewAsType(source, R.id.tvPoll, "field 'tvPoll'", TextView.class);
    target.ivAddPoll = Utils.findRequiredViewAsType(source, R.id.ivAddPoll, "field 'ivAddPoll'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListOfPollActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvPoll = null;
    target.ivAddPoll = null;
    target.tabLayout = null;
    target.viewpager = null;

    // Removing the listener drops the view's hold on the anonymous listener, which captures the
    // activity.
    view2131362663.setOnClickListener(null);
    view2131362663 = null;
  }
}
