/*
 * Exposes the views of the item_single_everyone_frds layout as typed final fields and holds the
 * UserData those views show. Instances come from the static inflate or bind factories, which use
 * ViewDataBinding.inflateInternal or the base bind with this layout id. Overloads lacking a
 * component argument supply DataBindingUtil.getDefaultComponent(). The concrete subclass
 * implements setItem and writes the item's values into the views.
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

/**
 * Abstract so that a subclass carries setItem and the binding logic; this class only holds the
 * views and the item.
 */
public abstract class ItemSingleEveryoneFrdsBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageBirthday;

  @NonNull
  public final ImageView ivFriend;

  @NonNull
  public final ImageView ivWhiteBorder;

  @NonNull
  public final LinearLayout llDistance;

  @NonNull
  public final LinearLayout llItemSingleEventFrds;

  @NonNull
  public final TextView textFriendNote;

  @NonNull
  public final TextView tvFriendName;

  /**
   * Row data, set through setItem in the subclass and returned by getItem; null until set.
   */
  @Bindable
  protected UserData mItem;

  /**
   * Takes the already resolved views in this fixed parameter order; a subclass must match it
   * exactly.
   */
  protected ItemSingleEveryoneFrdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView imageBirthday, ImageView ivFriend, ImageView ivWhiteBorder,
      LinearLayout llDistance, LinearLayout llItemSingleEventFrds, TextView textFriendNote,
      TextView tvFriendName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.imageBirthday = imageBirthday;
    this.ivFriend = ivFriend;
    this.ivWhiteBorder = ivWhiteBorder;
    this.llDistance = llDistance;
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
  public static ItemSingleEveryoneFrdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSingleEveryoneFrdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false contributes only layout parameters; true also
    // attaches the inflated view to root.
    return ViewDataBinding.<ItemSingleEveryoneFrdsBinding>inflateInternal(inflater, R.layout.item_single_everyone_frds, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSingleEveryoneFrdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSingleEveryoneFrdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so no parent layout parameters apply.
    return ViewDataBinding.<ItemSingleEveryoneFrdsBinding>inflateInternal(inflater, R.layout.item_single_everyone_frds, null, false, component);
  }

  public static ItemSingleEveryoneFrdsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSingleEveryoneFrdsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from item_single_everyone_frds instead of inflating one.
    return (ItemSingleEveryoneFrdsBinding)bind(component, view, R.layout.item_single_everyone_frds);
  }
}
