/*
 * ButterKnife binding for PollListFragmentCompleted. The constructor looks up the list, the
 * refresh layout and the no-data text in the inflated view and stores them in the fragment's
 * fields, and unbind clears them again.
 */
package com.cybetix.android.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class PollListFragmentCompleted_ViewBinding implements Unbinder {
  private PollListFragmentCompleted target;

  @UiThread
  public PollListFragmentCompleted_ViewBinding(PollListFragmentCompleted target, View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that id or the view has a different type,
    // so a missing view fails at bind time.
    target.rvPollList = Utils.findRequiredViewAsType(source, R.id.rvPollList, "field 'rvPollList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvNoDataFound, "field 'tvNoDataFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PollListFragmentCompleted target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPollList = null;
    target.swipeRefreshLayout = null;
    target.tvNoDataFound = null;
  }
}
