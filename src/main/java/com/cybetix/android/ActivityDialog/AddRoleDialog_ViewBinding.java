/*
 * Binds AddRoleDialog's views. The two-argument constructor looks up each view by id in the given
 * source, assigns it to the dialog's package-private fields and sends clicks on the close icon,
 * assign text, revoke text and transparent backdrop to the dialog's onClick. The one-argument form
 * uses the window's decor view as the source, while the dialog itself passes its inflated layout.
 * unbind clears the fields and listeners and may run only once.
 */
package com.cybetix.android.ActivityDialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class AddRoleDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on the null value to detect a repeated
   * call.
   */
  private AddRoleDialog target;

  private View ivCloseView;

  private View textAssignView;

  private View textRevokeView;

  /**
   * The backdrop is bound only for its click, so the view reference lives here for unbind rather
   * than in a dialog field.
   */
  private View transparentView;

  @UiThread
  public AddRoleDialog_ViewBinding(AddRoleDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRoleDialog_ViewBinding(final AddRoleDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing, so add_role_dialog must provide every id
    // used here.
    target.dialog = Utils.findRequiredViewAsType(source, R.id.rl_dialog, "field 'dialog'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'ivUserImage'", ImageView.class);
    target.textUserName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'textUserName'", TextView.class);
    target.textUserNickName = Utils.findRequiredViewAsType(source, R.id.text_user_nickname, "field 'textUserNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_assign, "field 'textAssign' and method 'onClick'");
    target.textAssign = Utils.castView(view, R.id.text_assign, "field 'textAssign'", TextView.class);
    textAssignView = view;
    // Every click listener wraps the same onClick in a DebouncingOnClickListener, which ignores
    // clicks until the main thread re-enables them, so one tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The revoke view is bound even while disabled. A disabled view does not deliver clicks, so
    // onClick sees revoke only while it is enabled.
    view = Utils.findRequiredView(source, R.id.text_revoke, "field 'text_revoke' and method 'onClick'");
    target.text_revoke = Utils.castView(view, R.id.text_revoke, "field 'text_revoke'", TextView.class);
    textRevokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editUserRole = Utils.findRequiredViewAsType(source, R.id.edit_user_role, "field 'editUserRole'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_transparent, "method 'onClick'");
    transparentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRoleDialog target = this.target;
    // Calling unbind twice throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog = null;
    target.tvTitle = null;
    target.ivClose = null;
    target.ivUserImage = null;
    target.textUserName = null;
    target.textUserNickName = null;
    target.textAssign = null;
    target.text_revoke = null;
    target.editUserRole = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    textAssignView.setOnClickListener(null);
    textAssignView = null;
    // Each stored view drops its listener so nothing keeps the dialog reachable through the click
    // callback.
    textRevokeView.setOnClickListener(null);
    textRevokeView = null;
    transparentView.setOnClickListener(null);
    transparentView = null;
  }
}
