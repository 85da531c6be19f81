/*
 * Wires the views of one pending-request row into the holder's fields and later releases them. The
 * constructor looks up each view by ID in the inflated row and assigns it to the matching holder
 * field. unbind clears the stored holder and nulls every field, and may run only once per binding.
 */
package com.cybetix.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class PendingRequestEventGroupAdapter$DataViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. The constructor sets it and unbind clears it, using null to detect a
   * second call.
   */
  private PendingRequestEventGroupAdapter.DataViewHolder target;

  @UiThread
  public PendingRequestEventGroupAdapter$DataViewHolder_ViewBinding(
      PendingRequestEventGroupAdapter.DataViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if the ID is absent from the row or the view is not of the given
    // class, ButterKnife throws, and the quoted field text names the failing field in that error.
    target.imgBlackBorder = Utils.findRequiredViewAsType(source, R.id.imgBlackBorder, "field 'imgBlackBorder'", ImageView.class);
    target.ivUserProfile = Utils.findRequiredViewAsType(source, R.id.iv_user_profile, "field 'ivUserProfile'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'tvNotes'", TextView.class);
    target.ivBirthday = Utils.findRequiredViewAsType(source, R.id.iv_birthday, "field 'ivBirthday'", ImageView.class);
    target.ivRelationship = Utils.findRequiredViewAsType(source, R.id.iv_relationship, "field 'ivRelationship'", ImageView.class);
    target.llBirthdayLayout = Utils.findRequiredViewAsType(source, R.id.ll_birthday_layout, "field 'llBirthdayLayout'", LinearLayout.class);
    target.ivAccept = Utils.findRequiredViewAsType(source, R.id.iv_accept, "field 'ivAccept'", ImageView.class);
    target.ivReject = Utils.findRequiredViewAsType(source, R.id.iv_reject, "field 'ivReject'", ImageView.class);
    target.llRightLayout = Utils.findRequiredViewAsType(source, R.id.ll_right_layout, "field 'llRightLayout'", LinearLayout.class);
    target.relativeParentSingleItemNotification = Utils.findRequiredViewAsType(source, R.id.relativeParentSingleItemNotification, "field 'relativeParentSingleItemNotification'", RelativeLayout.class);
    target.relativeParentNotificationItem = Utils.findRequiredViewAsType(source, R.id.relativeParentNotificationItem, "field 'relativeParentNotificationItem'", RelativeLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version so these fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PendingRequestEventGroupAdapter.DataViewHolder target = this.target;
    // A second unbind finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.imgBlackBorder = null;
    target.ivUserProfile = null;
    target.tvUserName = null;
    target.tvNotes = null;
    target.ivBirthday = null;
    target.ivRelationship = null;
    target.llBirthdayLayout = null;
    target.ivAccept = null;
    target.ivReject = null;
    target.llRightLayout = null;
    target.relativeParentSingleItemNotification = null;
    target.relativeParentNotificationItem = null;
  }
}
