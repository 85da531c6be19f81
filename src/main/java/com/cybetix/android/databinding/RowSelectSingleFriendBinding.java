/*
 * Gives typed access to the five views of the row_select_single_friend layout and carries one
 * UserData as the row's bound item. The static inflate methods build that layout and return its
 * binding, and the bind methods wrap a view already built from it. The subclass implements setItem
 * and fills the friend picture and name from the item. Callers create an instance through a
 * factory and then pass the UserData.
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
import com.cybetix.android.kotlinDataModel.UserData;
import com.example.squircleview.SquircleView;

public abstract class RowSelectSingleFriendBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageBirthday;

  @NonNull
  public final ImageView ivCheckUncheck;

  @NonNull
  public final SquircleView ivFriend;

  @NonNull
  public final TextView textFriendNote;

  @NonNull
  public final TextView tvFriendName;

  /**
   * Null until setItem runs. The subclass reads it on each rebind to fill ivFriend and
   * tvFriendName.
   */
  @Bindable
  protected UserData mItem;

  /**
   * The five views are stored as passed. The subclass passes 0 for _localFieldCount, so no
   * observable fields are watched.
   */
  protected RowSelectSingleFriendBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageBirthday, ImageView ivCheckUncheck, SquircleView ivFriend, TextView textFriendNote, TextView tvFriendName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBirthday = imageBirthday;
    this.ivCheckUncheck = ivCheckUncheck;
    this.ivFriend = ivFriend;
    this.textFriendNote = textFriendNote;
    this.tvFriendName = tvFriendName;
  }

  public abstract void setItem(@Nullable UserData item);

  @Nullable
  public UserData getItem() {
    return mItem;
  }

  @NonNull
  public static RowSelectSingleFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSelectSingleFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowSelectSingleFriendBinding>inflateInternal(inflater, R.layout.row_select_single_friend, root, attachToRoot, component);
  }

  @NonNull
  public static RowSelectSingleFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSelectSingleFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RowSelectSingleFriendBinding>inflateInternal(inflater, R.layout.row_select_single_friend, null, false, component);
  }

  /**
   * Wraps a view already inflated from row_select_single_friend and casts the result to this type.
   */
  public static RowSelectSingleFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowSelectSingleFriendBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowSelectSingleFriendBinding)bind(component, view, R.layout.row_select_single_friend);
  }
}
