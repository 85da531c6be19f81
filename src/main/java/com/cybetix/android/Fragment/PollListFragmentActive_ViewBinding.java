/*
 * Binds the fragment's three views: the constructor looks each one up by id in the inflated layout
 * and assigns it to the fragment's field, and unbind sets those fields to null again. Because
 * unbind also drops its reference to the fragment, calling it a second time throws.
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

public class PollListFragmentActive_ViewBinding implements Unbinder {
  private PollListFragmentActive target;

  @UiThread
  public PollListFragmentActive_ViewBinding(PollListFragmentActive target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the text
    // names the field in that error.
    target.rvPollList = Utils.findRequiredViewAsType(source, R.id.rvPollList, "field 'rvPollList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvNoDataFound, "field 'tvNoDataFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PollListFragmentActive target = this.target;
    // A repeated call finds the target already cleared and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPollList = null;
    target.swipeRefreshLayout = null;
    target.tvNoDataFound = null;
  }
}
