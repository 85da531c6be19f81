/*
 * Gives typed access to the views of the custom_item_member_pending_user_info row and holds the
 * PendingMember that a subclass draws into them. Static inflate and bind overloads create or
 * recover the binding. The overloads without a component add DataBindingUtil.getDefaultComponent()
 * and delegate to the ones that take a component. Those pass this layout's resource id to
 * ViewDataBinding, which returns the subclass instance. The member slot is only read here; writing
 * it and redrawing are left to setPendingRequestList in the subclass.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;
import com.cybetix.android.kotlinDataModel.PendingMember;
import com.example.squircleview.SquircleView;

/**
 * All seven view fields are final and set once by the constructor, so a binding instance stays
 * tied to the single view tree it was built from.
 */
public abstract class CustomItemMemberPendingUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAccept;

  @NonNull
  public final ImageView ivReject;

  @NonNull
  public final SquircleView ivUserImage;

  @NonNull
  public final LinearLayout llAnswer;

  @NonNull
  public final LinearLayout lnrParentGroupItem;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvUserName;

  /**
   * Last member handed to setPendingRequestList; it stays null until one is set, and a null
   * argument clears it again.
   */
  @Bindable
  protected PendingMember mPendingRequestList;

  /**
   * The view arguments must arrive in this exact order, because the subclass casts its mapped
   * slots to match. _localFieldCount is the number of observable fields to watch, and the subclass
   * passes 0.
   */
  protected CustomItemMemberPendingUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivAccept, ImageView ivReject, SquircleView ivUserImage, LinearLayout llAnswer, LinearLayout lnrParentGroupItem, TextView tvAnswer, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAccept = ivAccept;
    this.ivReject = ivReject;
    this.ivUserImage = ivUserImage;
    this.llAnswer = llAnswer;
    this.lnrParentGroupItem = lnrParentGroupItem;
    this.tvAnswer = tvAnswer;
    this.tvUserName = tvUserName;
  }

  /**
   * Implementations store the member and schedule a rebind. getPendingRequestList returns the new
   * value at once, but the views change only when pending bindings run.
   */
  public abstract void setPendingRequestList(@Nullable PendingMember pendingRequestList);

  @Nullable
  public PendingMember getPendingRequestList() {
    return mPendingRequestList;
  }

  @NonNull
  public static CustomItemMemberPendingUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomItemMemberPendingUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomItemMemberPendingUserInfoBinding>inflateInternal(inflater, R.layout.custom_item_member_pending_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static CustomItemMemberPendingUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomItemMemberPendingUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the row gets no layout parameters from a container and the caller
    // must attach it.
    return ViewDataBinding.<CustomItemMemberPendingUserInfoBinding>inflateInternal(inflater, R.layout.custom_item_member_pending_user_info, null, false, component);
  }

  public static CustomItemMemberPendingUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomItemMemberPendingUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view was inflated from this layout, since the lookup is keyed by this
    // layout id.
    return (CustomItemMemberPendingUserInfoBinding)bind(component, view, R.layout.custom_item_member_pending_user_info);
  }
}
