/*
 * Binds only NewPostActivity's send button, routing its debounced click to onClickSend. The view
 * is kept so unbind can remove that listener; unbind works once and throws on a second call.
 */
package com.cybetix.android.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class NewPostActivity_ViewBinding implements Unbinder {
  private NewPostActivity target;

  private View btnSendView;

  @UiThread
  public NewPostActivity_ViewBinding(NewPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPostActivity_ViewBinding(final NewPostActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no btnSend, even though the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'onClickSend'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
