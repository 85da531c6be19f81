/*
 * Connects ActivityEventTicket's annotated view fields to the views in its layout, and releases
 * them again. The constructor looks up each id under the given root view (by default the activity
 * window's decor view) and casts the result to the field's type, failing if a required view is
 * missing or has another type. unbind sets every field back to null and can succeed only once.
 */
package com.cybetix.android.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.CustomClass.VerticalTextView;
import com.cybetix.android.R;

public class ActivityEventTicket_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a second unbind is detected.
   */
  private ActivityEventTicket target;

  @UiThread
  public ActivityEventTicket_ViewBinding(ActivityEventTicket target) {
    // Searches the whole window, so every id in the activity's content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityEventTicket_ViewBinding(ActivityEventTicket target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field in its message, when the id is absent
    // or the view is of a different class.
    target.tvNameTop = Utils.findRequiredViewAsType(source, R.id.tv_name_top, "field 'tvNameTop'", TextView.class);
    target.tvNameBottom = Utils.findRequiredViewAsType(source, R.id.tv_name_bottom, "field 'tvNameBottom'", TextView.class);
    target.tvDateTop = Utils.findRequiredViewAsType(source, R.id.tv_date_top, "field 'tvDateTop'", TextView.class);
    target.tvDateBottom = Utils.findRequiredViewAsType(source, R.id.tv_date_bottom, "field 'tvDateBottom'", TextView.class);
    target.tvEventNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_event_name_left, "field 'tvEventNameLeft'", VerticalTextView.class);
    target.tvEventNameRight = Utils.findRequiredViewAsType(source, R.id.tv_event_name_right, "field 'tvEventNameRight'", VerticalTextView.class);
    target.ivUserTop = Utils.findRequiredViewAsType(source, R.id.iv_user_top, "field 'ivUserTop'", ImageView.class);
    target.ivUserBottom = Utils.findRequiredViewAsType(source, R.id.iv_user_bottom, "field 'ivUserBottom'", ImageView.class);
    target.ivQRcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQRcode'", ImageView.class);
    target.ivTicketBackground = Utils.findRequiredViewAsType(source, R.id.iv_ticket_background, "field 'ivTicketBackground'", ImageView.class);
    target.ivAnimation = Utils.findRequiredViewAsType(source, R.id.iv_animation, "field 'ivAnimation'", ImageView.class);
    target.llUserDetailTop = Utils.findRequiredViewAsType(source, R.id.ll_user_detail_top, "field 'llUserDetailTop'", LinearLayout.class);
    target.llUserDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_user_detail_bottom, "field 'llUserDetailBottom'", LinearLayout.class);
    target.rlTicketMain = Utils.findRequiredViewAsType(source, R.id.rl_ticket_main, "field 'rlTicketMain'", RelativeLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.rlTicketFrame = Utils.findRequiredViewAsType(source, R.id.rl_ticket_frame, "field 'rlTicketFrame'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityEventTicket target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views of its layout.
    target.tvNameTop = null;
    target.tvNameBottom = null;
    target.tvDateTop = null;
    target.tvDateBottom = null;
    target.tvEventNameLeft = null;
    target.tvEventNameRight = null;
    target.ivUserTop = null;
    target.ivUserBottom = null;
    target.ivQRcode = null;
    target.ivTicketBackground = null;
    target.ivAnimation = null;
    target.llUserDetailTop = null;
    target.llUserDetailBottom = null;
    target.rlTicketMain = null;
    target.ivClose = null;
    target.rlTicketFrame = null;
  }
}
