/*
 * Exposes the views of the item_single_distance_frds layout as typed final fields and holds the
 * DistanceUser those views show. Callers get an instance from the static inflate or bind
 * factories, which all end in ViewDataBinding.inflateInternal or the base bind with this layout
 * id, and then hand over data through setItem. The concrete subclass decides how the item reaches
 * the views. Factory overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;
import com.cybetix.android.kotlinDataModel.DistanceUser;

/**
 * Abstract so that the per-layout binding logic lives in a subclass; this class only stores the
 * views the subclass has already resolved.
 */
public abstract class ItemSingleDistanceFrdsBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivBirthday;

  @NonNull
  public final ImageView ivFriend;

  @NonNull
  public final ImageView ivRelationship;

  @NonNull
  public final ImageView ivWhiteBorder;

  @NonNull
  public final LinearLayout llDistance;

  @NonNull
  public final LinearLayout llItemSingleEventFrds;

  @NonNull
  public final RelativeLayout rlBirthdayIcon;

  @NonNull
  public final TextView textFriendNote;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistanceTime;

  @NonNull
  public final TextView tvFriendName;

  /**
   * Current row data, written by the subclass's setItem and returned by getItem; null until an
   * item is set.
   */
  @Bindable
  protected DistanceUser mItem;

  /**
   * Each view arrives already looked up from the inflated hierarchy, and the parameter order is
   * fixed: a subclass must pass them in exactly this order.
   */
  protected ItemSingleDistanceFrdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView ivBirthday, ImageView ivFriend, ImageView ivRelationship,
      ImageView ivWhiteBorder, LinearLayout llDistance, LinearLayout llItemSingleEventFrds,
      RelativeLayout rlBirthdayIcon, TextView textFriendNote, TextView tvDistance,
      TextView tvDistanceTime, TextView tvFriendName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivBirthday = ivBirthday;
    this.ivFriend = ivFriend;
    this.ivRelationship = ivRelationship;
    this.ivWhiteBorder = ivWhiteBorder;
    this.llDistance = llDistance;
    this.llItemSingleEventFrds = llItemSingleEventFrds;
    this.rlBirthdayIcon = rlBirthdayIcon;
    this.textFriendNote = textFriendNote;
    this.tvDistance = tvDistance;
    this.tvDistanceTime = tvDistanceTime;
    this.tvFriendName = tvFriendName;
  }

  public abstract void setItem(@Nullable DistanceUser item);

  @Nullable
  public DistanceUser getItem() {
    return mItem;
  }

  @NonNull
  public static ItemSingleDistanceFrdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the four-argument overload, so both inflate paths reach the
    // same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSingleDistanceFrdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, a non-null root with attachToRoot false only supplies layout
    // parameters, while true also adds the inflated view to root.
    return ViewDataBinding.<ItemSingleDistanceFrdsBinding>inflateInternal(inflater, R.layout.item_single_distance_frds, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSingleDistanceFrdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSingleDistanceFrdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the new root view gets no layout
    // parameters from a parent.
    return ViewDataBinding.<ItemSingleDistanceFrdsBinding>inflateInternal(inflater, R.layout.item_single_distance_frds, null, false, component);
  }

  public static ItemSingleDistanceFrdsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSingleDistanceFrdsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from item_single_distance_frds instead of inflating a new
    // one, and casts the result to this type.
    return (ItemSingleDistanceFrdsBinding)bind(component, view, R.layout.item_single_distance_frds);
  }
}
