/*
 * Gives typed access to the custom_item_ownership_members row: a check image, a circular user
 * image, the parent layout and a name text. It also holds a ChatMessageUserInfo slot that a
 * subclass binds into those views. Static inflate and bind overloads without a component add
 * DataBindingUtil.getDefaultComponent() and pass this layout's resource id to ViewDataBinding,
 * which returns the subclass instance. The four view fields are final and assigned once in the
 * constructor.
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
import com.cybetix.android.kotlinDataModel.ChatMessageUserInfo;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class CustomItemOwnershipMembersBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final LinearLayout lnrParentGroupItem;

  @NonNull
  public final TextView tvUserName;

  /**
   * Last ChatMessageUserInfo handed to setChatMessageInfo; it is null until one is set and after a
   * null is passed.
   */
  @Bindable
  protected ChatMessageUserInfo mChatMessageInfo;

  /**
   * View arguments must come in the order imgCheck, ivUserImage, lnrParentGroupItem, tvUserName,
   * because the subclass casts its slots in that order.
   */
  protected CustomItemOwnershipMembersBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgCheck, CircleImageView ivUserImage, LinearLayout lnrParentGroupItem, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCheck = imgCheck;
    this.ivUserImage = ivUserImage;
    this.lnrParentGroupItem = lnrParentGroupItem;
    this.tvUserName = tvUserName;
  }

  /**
   * The subclass stores the info and schedules a rebind. getChatMessageInfo sees the value at
   * once, before the views are redrawn.
   */
  public abstract void setChatMessageInfo(@Nullable ChatMessageUserInfo chatMessageInfo);

  @Nullable
  public ChatMessageUserInfo getChatMessageInfo() {
    return mChatMessageInfo;
  }

  @NonNull
  public static CustomItemOwnershipMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomItemOwnershipMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomItemOwnershipMembersBinding>inflateInternal(inflater, R.layout.custom_item_ownership_members, root, attachToRoot, component);
  }

  @NonNull
  public static CustomItemOwnershipMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomItemOwnershipMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the row gets no layout parameters from a container.
    return ViewDataBinding.<CustomItemOwnershipMembersBinding>inflateInternal(inflater, R.layout.custom_item_ownership_members, null, false, component);
  }

  public static CustomItemOwnershipMembersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomItemOwnershipMembersBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for view, so view must have been inflated from this layout.
    return (CustomItemOwnershipMembersBinding)bind(component, view, R.layout.custom_item_ownership_members);
  }
}
