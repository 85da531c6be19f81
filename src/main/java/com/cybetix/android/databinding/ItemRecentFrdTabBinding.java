/*
 * Exposes the three views of the item_recent_frd_tab layout (the row, its squircle image and its
 * name text) and a bindable UserData variable. Static inflate and bind factories create or attach
 * the binding; overloads without a component use DataBindingUtil's default component and delegate
 * to the variants that take one. The concrete subclass fills the view fields through the protected
 * constructor and implements setItem to store mItem and schedule a rebind.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;
import com.cybetix.android.kotlinDataModel.UserData;
import com.example.squircleview.SquircleView;

public abstract class ItemRecentFrdTabBinding extends ViewDataBinding {
  /**
   * Root row of the item; ivFriend and tvFriendName are the views the bound item drives.
   */
  @NonNull
  public final LinearLayout cvAllFrdItem;

  @NonNull
  public final SquircleView ivFriend;

  @NonNull
  public final TextView tvFriendName;

  /**
   * Holds the value from setItem; it stays null until set, is read during binding, and is returned
   * by getItem.
   */
  @Bindable
  protected UserData mItem;

  /**
   * The views come in already resolved from the subclass, so the fields are final and non-null.
   */
  protected ItemRecentFrdTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cvAllFrdItem, SquircleView ivFriend, TextView tvFriendName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvAllFrdItem = cvAllFrdItem;
    this.ivFriend = ivFriend;
    this.tvFriendName = tvFriendName;
  }

  /**
   * Implementations update mItem and mark the binding dirty; views refresh on the next scheduled
   * pass.
   */
  public abstract void setItem(@Nullable UserData item);

  @Nullable
  public UserData getItem() {
    return mItem;
  }

  @NonNull
  public static ItemRecentFrdTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Here root only provides layout parameters unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecentFrdTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecentFrdTabBinding>inflateInternal(inflater, R.layout.item_recent_frd_tab, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecentFrdTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view has no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecentFrdTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRecentFrdTabBinding>inflateInternal(inflater, R.layout.item_recent_frd_tab, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_recent_frd_tab.
   */
  public static ItemRecentFrdTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecentFrdTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class ViewDataBinding builds for the view.
    return (ItemRecentFrdTabBinding)bind(component, view, R.layout.item_recent_frd_tab);
  }
}
