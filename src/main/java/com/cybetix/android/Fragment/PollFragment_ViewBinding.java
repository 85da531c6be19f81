/*
 * Wires PollFragment's ButterKnife fields to views in its inflated layout and routes clicks on
 * four of them to PollFragment.onClick. The constructor performs all lookups and listener setup at
 * bind time; unbind reverses them. Each clickable view is kept in its own field, so unbind can
 * detach its listener.
 */
package com.cybetix.android.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class PollFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null state is what makes a second
   * unbind throw.
   */
  private PollFragment target;

  /**
   * Holds the etEndTimeCreatePoll view whose listener unbind removes.
   */
  private View view7f07011b;

  private View view7f07011a;

  private View view7f0700d7;

  private View view7f070135;

  /**
   * Each findRequired lookup fails at bind time if the id is missing from the layout, naming the
   * field in the message. The castView calls also fail if a view's type differs from the field's.
   */
  @UiThread
  public PollFragment_ViewBinding(final PollFragment target, View source) {
    this.target = target;

    View view;
    target.etPollQuestion = Utils.findRequiredViewAsType(source, R.id.etPollQuestion, "field 'etPollQuestion'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvAddMoreOption, "field 'tvAddMoreOption' and method 'onClick'");
    target.tvAddMoreOption = Utils.castView(view, R.id.tvAddMoreOption, "field 'tvAddMoreOption'", TextView.class);
    view7f070135 = view;
    // Clicks go through ButterKnife's debouncing listener, which filters rapid repeat clicks
    // before forwarding the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvPollOption = Utils.findRequiredViewAsType(source, R.id.rvPollOption, "field 'rvPollOption'", RecyclerView.class);
    target.rlOption = Utils.findRequiredViewAsType(source, R.id.rlOption, "field 'rlOption'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", ImageView.class);
    view7f0700d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etEndDateCreatePoll, "field 'etEndDateCreatePoll' and method 'onClick'");
    target.etEndDateCreatePoll = Utils.castView(view, R.id.etEndDateCreatePoll, "field 'etEndDateCreatePoll'", EditText.class);
    view7f07011a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etEndTimeCreatePoll, "field 'etEndTimeCreatePoll' and method 'onClick'");
    target.etEndTimeCreatePoll = Utils.castView(view, R.id.etEndTimeCreatePoll, "field 'etEndTimeCreatePoll'", EditText.class);
    view7f07011b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNoPermissionContent = Utils.findRequiredViewAsType(source, R.id.tvNoPermissionContent, "field 'tvNoPermissionContent'", AppCompatTextView.class);
    target.nvView = Utils.findRequiredViewAsType(source, R.id.nvView, "field 'nvView'", NestedScrollView.class);
  }

  /**
   * Nulls target first, so a repeated call fails fast. It then clears every fragment view field
   * and detaches the four listeners, so neither side keeps the other's views reachable after
   * onDestroyView.
   */
  @Override
  @CallSuper
  public void unbind() {
    PollFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPollQuestion = null;
    target.tvAddMoreOption = null;
    target.rvPollOption = null;
    target.rlOption = null;
    target.btnSend = null;
    target.etEndDateCreatePoll = null;
    target.etEndTimeCreatePoll = null;
    target.tvNoPermissionContent = null;
    target.nvView = null;

    view7f070135.setOnClickListener(null);
    view7f070135 = null;
    view7f0700d7.setOnClickListener(null);
    view7f0700d7 = null;
    view7f07011a.setOnClickListener(null);
    view7f07011a = null;
    view7f07011b.setOnClickListener(null);
    view7f07011b = null;
  }
}
