/*
 * Gives typed access to the views of the item_ticket_members layout and holds a nullable
 * TicketMember in mItem. The static inflate and bind factories all end in a ViewDataBinding helper
 * that returns the concrete subclass, and that subclass fills the six final view fields through
 * the protected constructor. Callers inflate or bind first and then call setItem; getItem returns
 * whatever was last stored, or null before any call.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;
import com.cybetix.android.kotlinDataModel.TicketMember;

public abstract class ItemTicketMembersBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivProfilePiBlackBorder;

  @NonNull
  public final ImageView ivTicketUserStatus;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final TextView tvCheckinTime;

  @NonNull
  public final TextView tvScanBy;

  @NonNull
  public final TextView tvUserName;

  /**
   * Null until setItem runs in the subclass, so any reader of getItem has to handle null.
   */
  @Bindable
  protected TicketMember mItem;

  protected ItemTicketMembersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivProfilePiBlackBorder, ImageView ivTicketUserStatus, ImageView ivUser,
      TextView tvCheckinTime, TextView tvScanBy, TextView tvUserName) {
    // _localFieldCount sets how many observable fields the base class tracks; the concrete
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProfilePiBlackBorder = ivProfilePiBlackBorder;
    this.ivTicketUserStatus = ivTicketUserStatus;
    this.ivUser = ivUser;
    this.tvCheckinTime = tvCheckinTime;
    this.tvScanBy = tvScanBy;
    this.tvUserName = tvUserName;
  }

  public abstract void setItem(@Nullable TicketMember item);

  @Nullable
  public TicketMember getItem() {
    return mItem;
  }

  @NonNull
  public static ItemTicketMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, attachToRoot true adds the new view to root, while false uses root
    // only for layout params and leaves the view detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTicketMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTicketMembersBinding>inflateInternal(inflater, R.layout.item_ticket_members, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTicketMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTicketMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the layout_ attributes on the layout's root element are not applied
    // until the view is placed in a container.
    return ViewDataBinding.<ItemTicketMembersBinding>inflateInternal(inflater, R.layout.item_ticket_members, null, false, component);
  }

  public static ItemTicketMembersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTicketMembersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding is resolved for R.layout.item_ticket_members, the same id
    // the inflate factories use.
    return (ItemTicketMembersBinding)bind(component, view, R.layout.item_ticket_members);
  }
}
