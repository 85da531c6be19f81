/*
 * Offers static inflate and bind entry points for the custom_item_member_user_info layout. They
 * return a binding that exposes no view fields and no variables, so only its root view is
 * reachable. Overloads without a component supply DataBindingUtil.getDefaultComponent() and
 * delegate to the ones that take one, which hand this layout's resource id to ViewDataBinding.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;

public abstract class CustomItemMemberUserInfoBinding extends ViewDataBinding {
  /**
   * No view handles are passed up, so callers reach the layout only through getRoot().
   */
  protected CustomItemMemberUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CustomItemMemberUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomItemMemberUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomItemMemberUserInfoBinding>inflateInternal(inflater, R.layout.custom_item_member_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static CustomItemMemberUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomItemMemberUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and no attach leave the caller to place the view in a container.
    return ViewDataBinding.<CustomItemMemberUserInfoBinding>inflateInternal(inflater, R.layout.custom_item_member_user_info, null, false, component);
  }

  public static CustomItemMemberUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomItemMemberUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from this layout.
    return (CustomItemMemberUserInfoBinding)bind(component, view, R.layout.custom_item_member_user_info);
  }
}
