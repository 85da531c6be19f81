/*
 * Typed view holder for item_event_frd_tab, exposing eleven child views and one Data variable.
 * Event names, select-all rows and check icons each appear twice, once for the collapsed header
 * and once for the expanded one, along with separate expand and collapse icons; this class sets no
 * visibility on any of them. Factories inflate or bind through the base class with this layout's
 * id, and the subclass supplies the views and implements setItem.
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
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.R;
import com.cybetix.android.kotlinDataModel.Data;

public abstract class ItemEventFrdTabBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final LinearLayout eventNameContainer;

  @NonNull
  public final ImageView imageCollapse;

  @NonNull
  public final ImageView imageExpand;

  @NonNull
  public final ImageView ivCollapseHeaderCheck;

  @NonNull
  public final ImageView ivHeaderCheck;

  @NonNull
  public final LinearLayout llCollapseSelectAll;

  @NonNull
  public final LinearLayout llHeaderSelectAll;

  @NonNull
  public final RecyclerView recEventFrds;

  @NonNull
  public final TextView textEventName;

  @NonNull
  public final TextView textExpandedEventName;

  /**
   * Value last passed to setItem, read by getItem; null until the first call.
   */
  @Bindable
  protected Data mItem;

  /**
   * Takes the eleven views already found and cast by the subclass; the parameter order is fixed,
   * so the subclass must pass each slot in exactly this order or the wrong view would land in a
   * field.
   */
  protected ItemEventFrdTabBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout detailsContainer, LinearLayout eventNameContainer, ImageView imageCollapse, ImageView imageExpand, ImageView ivCollapseHeaderCheck, ImageView ivHeaderCheck, LinearLayout llCollapseSelectAll, LinearLayout llHeaderSelectAll, RecyclerView recEventFrds, TextView textEventName, TextView textExpandedEventName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailsContainer = detailsContainer;
    this.eventNameContainer = eventNameContainer;
    this.imageCollapse = imageCollapse;
    this.imageExpand = imageExpand;
    this.ivCollapseHeaderCheck = ivCollapseHeaderCheck;
    this.ivHeaderCheck = ivHeaderCheck;
    this.llCollapseSelectAll = llCollapseSelectAll;
    this.llHeaderSelectAll = llHeaderSelectAll;
    this.recEventFrds = recEventFrds;
    this.textEventName = textEventName;
    this.textExpandedEventName = textExpandedEventName;
  }

  public abstract void setItem(@Nullable Data item);

  @Nullable
  public Data getItem() {
    return mItem;
  }

  /**
   * Uses the default binding component; when attachToRoot is false the parent only supplies layout
   * parameters.
   */
  @NonNull
  public static ItemEventFrdTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEventFrdTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEventFrdTabBinding>inflateInternal(inflater, R.layout.item_event_frd_tab, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned view is detached and has no parent layout
   * parameters.
   */
  @NonNull
  public static ItemEventFrdTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEventFrdTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemEventFrdTabBinding>inflateInternal(inflater, R.layout.item_event_frd_tab, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_event_frd_tab rather than inflating a new one.
   */
  public static ItemEventFrdTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the chosen component and this layout's id to the base class, then casts the result to
   * this type.
   */
  @Deprecated
  public static ItemEventFrdTabBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemEventFrdTabBinding)bind(component, view, R.layout.item_event_frd_tab);
  }
}
