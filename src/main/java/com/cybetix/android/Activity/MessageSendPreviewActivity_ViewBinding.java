/*
 * Binds MessageSendPreviewActivity's four view fields and three click handlers: back and cancel
 * both call onClickBack, and confirm calls onClickConfirm. Views for the click-only ids are kept
 * so unbind can detach their listeners. unbind clears everything and refuses a second call.
 */
package com.cybetix.android.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class MessageSendPreviewActivity_ViewBinding implements Unbinder {
  private MessageSendPreviewActivity target;

  private View ivBackView;

  private View tvCancelView;

  private View tvConfirmView;

  @UiThread
  public MessageSendPreviewActivity_ViewBinding(MessageSendPreviewActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSendPreviewActivity_ViewBinding(final MessageSendPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // A single lookup serves both the field and the click handler, so the id is resolved once.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClickBack'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.ivMessageImage = Utils.findRequiredViewAsType(source, R.id.ivMessageImage, "field 'ivMessageImage'", ImageView.class);
    target.rlImageContainer = Utils.findRequiredViewAsType(source, R.id.rlImageContainer, "field 'rlImageContainer'", RelativeLayout.class);
    // The activity has no field for tvCancel; it is looked up only to attach the back handler, yet
    // a missing view still throws.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClickBack'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onClickConfirm'");
    tvConfirmView = view;
    // Debouncing drops rapid repeat taps on confirm, which keeps a quick double tap from starting
    // a second save task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSendPreviewActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.ivMessageImage = null;
    target.rlImageContainer = null;

    // Each stored view loses its listener, so the anonymous listeners no longer reference the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
