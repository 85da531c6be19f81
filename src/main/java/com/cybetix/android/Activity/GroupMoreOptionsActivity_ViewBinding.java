/*
 * Connects GroupMoreOptionsActivity's bound fields to views in a layout and routes taps on seven
 * of them to its onClick. The constructor finds each view by id and stores it in the matching
 * activity field. Butter Knife's Utils throws with the given description if a view is missing or
 * has the wrong type. For each clickable view it keeps a reference in a view7f0a… field and
 * installs a debouncing listener. unbind reverses all of this and may be called only once.
 */
package com.cybetix.android.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class GroupMoreOptionsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there to detect a second call.
   */
  private GroupMoreOptionsActivity target;

  /**
   * Each of these view fields keeps one clickable view so unbind can remove its listener after the
   * activity fields are cleared.
   */
  private View view7f0a0367;

  private View view7f0a08e8;

  private View view7f0a03b0;

  private View view7f0a03ae;

  private View view7f0a03b2;

  private View view7f0a03ad;

  private View view7f0a06bd;

  @UiThread
  public GroupMoreOptionsActivity_ViewBinding(GroupMoreOptionsActivity target) {
    // Uses the window's decor view as the root to search, so every id must be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMoreOptionsActivity_ViewBinding(final GroupMoreOptionsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f0a0367 = view;
    // The listener forwards the tapped view to the activity's onClick, which switches on the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvTitle gets no click listener, since it is not part of onClick's id list.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    view7f0a08e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInfoModeration, "field 'ivInfoModeration' and method 'onClick'");
    target.ivInfoModeration = Utils.castView(view, R.id.ivInfoModeration, "field 'ivInfoModeration'", ImageView.class);
    view7f0a03b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tbModeration = Utils.findRequiredViewAsType(source, R.id.tbModeration, "field 'tbModeration'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.ivInfoJoinQRorURL, "field 'ivInfoJoinQRorURL' and method 'onClick'");
    target.ivInfoJoinQRorURL = Utils.castView(view, R.id.ivInfoJoinQRorURL, "field 'ivInfoJoinQRorURL'", ImageView.class);
    view7f0a03ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tbJoinQRorURL = Utils.findRequiredViewAsType(source, R.id.tbJoinQRorURL, "field 'tbJoinQRorURL'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.ivInfoTicketing, "field 'ivInfoTicketing' and method 'onClick'");
    target.ivInfoTicketing = Utils.castView(view, R.id.ivInfoTicketing, "field 'ivInfoTicketing'", ImageView.class);
    view7f0a03b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tbTicketing = Utils.findRequiredViewAsType(source, R.id.tbTicketing, "field 'tbTicketing'", ToggleButton.class);
    target.tvInfoMessageTitle = Utils.findRequiredViewAsType(source, R.id.tvInfoMessageTitle, "field 'tvInfoMessageTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivInfoClose, "field 'ivInfoClose' and method 'onClick'");
    target.ivInfoClose = Utils.castView(view, R.id.ivInfoClose, "field 'ivInfoClose'", ImageView.class);
    view7f0a03ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInfoMessageDetails = Utils.findRequiredViewAsType(source, R.id.tvInfoMessageDetails, "field 'tvInfoMessageDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlBottomSheet, "field 'rlBottomSheet' and method 'onClick'");
    target.rlBottomSheet = Utils.castView(view, R.id.rlBottomSheet, "field 'rlBottomSheet'", RelativeLayout.class);
    view7f0a06bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last four views are bound without click handling; the join question toggle and field get
    // their behavior from setListener in the activity.
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.ivInfoJoinQuestion = Utils.findRequiredViewAsType(source, R.id.ivInfoJoinQuestion, "field 'ivInfoJoinQuestion'", ImageView.class);
    target.tbJoinQuestion = Utils.findRequiredViewAsType(source, R.id.tbJoinQuestion, "field 'tbJoinQuestion'", ToggleButton.class);
    target.edtJoinQuestion = Utils.findRequiredViewAsType(source, R.id.edtJoinQuestion, "field 'edtJoinQuestion'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMoreOptionsActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity fields means the activity no longer holds these views.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.ivInfoModeration = null;
    target.tbModeration = null;
    target.ivInfoJoinQRorURL = null;
    target.tbJoinQRorURL = null;
    target.ivInfoTicketing = null;
    target.tbTicketing = null;
    target.tvInfoMessageTitle = null;
    target.ivInfoClose = null;
    target.tvInfoMessageDetails = null;
    target.rlBottomSheet = null;
    target.mainContent = null;
    target.ivInfoJoinQuestion = null;
    target.tbJoinQuestion = null;
    target.edtJoinQuestion = null;

    // Removing each listener means the views no longer hold the activity through the listener's
    // target reference.
    view7f0a0367.setOnClickListener(null);
    view7f0a0367 = null;
    view7f0a08e8.setOnClickListener(null);
    view7f0a08e8 = null;
    view7f0a03b0.setOnClickListener(null);
    view7f0a03b0 = null;
    view7f0a03ae.setOnClickListener(null);
    view7f0a03ae = null;
    view7f0a03b2.setOnClickListener(null);
    view7f0a03b2 = null;
    view7f0a03ad.setOnClickListener(null);
    view7f0a03ad = null;
    view7f0a06bd.setOnClickListener(null);
    view7f0a06bd = null;
  }
}
