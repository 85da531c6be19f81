/*
 * Implements ButterKnife's Unbinder for ContactBookAdapter.MyViewHolder: the constructor finds
 * each row view by id and assigns it to the matching holder field, and unbind sets those fields
 * back to null. Utils.findRequiredViewAsType throws, naming the field, when a view is missing or
 * of the wrong type, so the row layout must contain all seven ids.
 */
package com.cybetix.android.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class ContactBookAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ContactBookAdapter.MyViewHolder target;

  /**
   * Touches views, so it must run on the UI thread.
   */
  @UiThread
  public ContactBookAdapter$MyViewHolder_ViewBinding(ContactBookAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.imgSingleSearchUser = Utils.findRequiredViewAsType(source, R.id.imgSingleSearchUser, "field 'imgSingleSearchUser'", ImageView.class);
    target.imgBlackBorder = Utils.findRequiredViewAsType(source, R.id.imgBlackBorder, "field 'imgBlackBorder'", ImageView.class);
    target.txtSingleSearchUserUsername = Utils.findRequiredViewAsType(source, R.id.txtSingleSearchUserUsername, "field 'txtSingleSearchUserUsername'", TextView.class);
    target.txtSingleSearchUserMobileNumber = Utils.findRequiredViewAsType(source, R.id.txtSingleSearchUserMobileNumber, "field 'txtSingleSearchUserMobileNumber'", TextView.class);
    target.btnSingleSearchUserAction = Utils.findRequiredViewAsType(source, R.id.btnSingleSearchUserAction, "field 'btnSingleSearchUserAction'", Button.class);
    // btnFollowUnFollow is looked up as a TextView to match its field type in the holder, even
    // though its name suggests a button.
    target.btnFollowUnFollow = Utils.findRequiredViewAsType(source, R.id.btnFollowUnFollow, "field 'btnFollowUnFollow'", TextView.class);
    target.linearSingleSearchUser = Utils.findRequiredViewAsType(source, R.id.linearSingleSearchUser, "field 'linearSingleSearchUser'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactBookAdapter.MyViewHolder target = this.target;
    // The first unbind clears target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSingleSearchUser = null;
    target.imgBlackBorder = null;
    target.txtSingleSearchUserUsername = null;
    target.txtSingleSearchUserMobileNumber = null;
    target.btnSingleSearchUserAction = null;
    target.btnFollowUnFollow = null;
    target.linearSingleSearchUser = null;
  }
}
