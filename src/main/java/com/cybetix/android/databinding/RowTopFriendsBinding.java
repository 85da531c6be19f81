/*
 * Gives typed access to the profile image and name views of the row_top_friends layout and carries
 * one TopFriendDetails as the row's bound item. The static inflate methods build that layout and
 * return its binding, and the bind methods wrap a view already built from it. The subclass
 * implements setItem and fills both views from the item. Callers create an instance through a
 * factory and then pass the item.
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
import com.cybetix.android.kotlinDataModel.TopFriendDetails;

public abstract class RowTopFriendsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageProfile;

  @NonNull
  public final TextView textUserName;

  /**
   * Null until setItem runs. The subclass reads it on each rebind.
   */
  @Bindable
  protected TopFriendDetails mItem;

  protected RowTopFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageProfile, TextView textUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageProfile = imageProfile;
    this.textUserName = textUserName;
  }

  public abstract void setItem(@Nullable TopFriendDetails item);

  @Nullable
  public TopFriendDetails getItem() {
    return mItem;
  }

  @NonNull
  public static RowTopFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowTopFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowTopFriendsBinding>inflateInternal(inflater, R.layout.row_top_friends, root, attachToRoot, component);
  }

  @NonNull
  public static RowTopFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowTopFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RowTopFriendsBinding>inflateInternal(inflater, R.layout.row_top_friends, null, false, component);
  }

  /**
   * Wraps a view already inflated from row_top_friends and casts the result.
   */
  public static RowTopFriendsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowTopFriendsBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowTopFriendsBinding)bind(component, view, R.layout.row_top_friends);
  }
}
