/*
 * Connects PendingRequestActivity's bound fields and click method to its views, and clears them
 * again in unbind. Each lookup is a required one, so a missing id or a view of the wrong type
 * throws and names the field in the message. ivLeft and ivRight each get a ButterKnife
 * DebouncingOnClickListener that forwards to the activity's onClick, and those views are kept here
 * so unbind can detach the listeners. unbind can run once; a second call throws
 * IllegalStateException.
 */
package com.cybetix.android.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class PendingRequestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PendingRequestActivity target;

  /**
   * Kept only so unbind can remove the click listener set on ivLeft.
   */
  private View ivLeftView;

  private View ivRightView;

  /**
   * Uses the window's decor view as the root, so any id in the activity's content view can be
   * found.
   */
  @UiThread
  public PendingRequestActivity_ViewBinding(PendingRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PendingRequestActivity_ViewBinding(final PendingRequestActivity target, View source) {
    this.target = target;

    target.rvPendingRequest = Utils.findRequiredViewAsType(source, R.id.rvPendingRequest, "field 'rvPendingRequest'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvNoDataFound, "field 'tvNoDataFound'", TextView.class);
    View view;
    // The description names both the field and the method, so a missing ivLeft is reported for
    // both uses.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // Clicks go through ButterKnife's DebouncingOnClickListener before reaching
    // PendingRequestActivity.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Nulls every bound field and detaches both click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    PendingRequestActivity target = this.target;
    // A second call finds target already null and fails here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPendingRequest = null;
    target.swipeRefreshLayout = null;
    target.tvNoDataFound = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.toolbar = null;

    // The listeners are removed through the saved views because the target's fields were already
    // cleared above.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
