/*
 * Exposes the views of the item_single_event_frds layout as typed final fields, with ivFriend
 * typed as SquircleView, and holds the UserData those views show. The static inflate and bind
 * factories all lead to ViewDataBinding.inflateInternal or the base bind with this layout id.
 * Overloads without a component argument supply the default component. The subclass implements
 * setItem and moves the item into the views.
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
import com.cybetix.android.kotlinDataModel.UserData;
import com.example.squircleview.SquircleView;

/**
 * Abstract so that a subclass supplies setItem and the binding work; this class only keeps the
 * resolved views and the item.
 */
public abstract class ItemSingleEventFrdsBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageBirthday;

  @NonNull
  public final ImageView ivCheckUncheck;

  @NonNull
  public final SquircleView ivFriend;

  @NonNull
  public final LinearLayout llItemSingleEventFrds;

  @NonNull
  public final TextView textFriendNote;

  @NonNull
  public final TextView tvFriendName;

  /**
   * Item shown in the row; set through the subclass's setItem and null until then.
   */
  @Bindable
  protected UserData mItem;

  /**
   * Views must be passed in this exact order, already found in the inflated hierarchy;
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected ItemSingleEventFrdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView imageBirthday, ImageView ivCheckUncheck, SquircleView ivFriend,
      LinearLayout llItemSingleEventFrds, TextView textFriendNote, TextView tvFriendName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.imageBirthday = imageBirthday;
    this.ivCheckUncheck = ivCheckUncheck;
    this.ivFriend = ivFriend;
    this.llItemSingleEventFrds = llItemSingleEventFrds;
    this.textFriendNote = textFriendNote;
    this.tvFriendName = tvFriendName;
  }

  public abstract void setItem(@Nullable UserData item);

  @Nullable
  public UserData getItem() {
    return mItem;
  }

  @NonNull
  public static ItemSingleEventFrdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so that this overload matches the four-argument one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSingleEventFrdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only supplies layout parameters; true also adds the
    // new view to root.
    return ViewDataBinding.<ItemSingleEventFrdsBinding>inflateInternal(inflater, R.layout.item_single_event_frds, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSingleEventFrdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSingleEventFrdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root view receives no parent layout parameters.
    return ViewDataBinding.<ItemSingleEventFrdsBinding>inflateInternal(inflater, R.layout.item_single_event_frds, null, false, component);
  }

  public static ItemSingleEventFrdsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSingleEventFrdsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view inflated from item_single_event_frds rather than inflating a new one.
    return (ItemSingleEventFrdsBinding)bind(component, view, R.layout.item_single_event_frds);
  }
}
