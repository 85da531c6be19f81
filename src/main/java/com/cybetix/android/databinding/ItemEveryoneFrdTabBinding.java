/*
 * Typed view holder for item_everyone_frd_tab. It holds the same six view fields as
 * ItemDistanceFrdTabBinding, but its variable is a Data instead of a CategoryList. The inflate and
 * bind factories pass this layout's id to the base class, the subclass fills the fields through
 * the protected constructor and implements setItem, and getItem returns the stored value.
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

public abstract class ItemEveryoneFrdTabBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backgroundColorContainer;

  @NonNull
  public final ImageView imageCollapse;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RecyclerView recCatFrds;

  @NonNull
  public final TextView textCatName;

  /**
   * Declared as a plain View, so any view class in the layout fits this divider.
   */
  @NonNull
  public final View viewCategoryDivider;

  /**
   * Written only by the subclass's setItem; stays null until it is called.
   */
  @Bindable
  protected Data mItem;

  /**
   * Stores views the subclass has already found; the fields are final, so each keeps its view for
   * the binding's lifetime.
   */
  protected ItemEveryoneFrdTabBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout backgroundColorContainer, ImageView imageCollapse, ImageView ivMore, RecyclerView recCatFrds, TextView textCatName, View viewCategoryDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundColorContainer = backgroundColorContainer;
    this.imageCollapse = imageCollapse;
    this.ivMore = ivMore;
    this.recCatFrds = recCatFrds;
    this.textCatName = textCatName;
    this.viewCategoryDivider = viewCategoryDivider;
  }

  public abstract void setItem(@Nullable Data item);

  @Nullable
  public Data getItem() {
    return mItem;
  }

  /**
   * Delegates with the default component; with attachToRoot false the parent only provides layout
   * parameters.
   */
  @NonNull
  public static ItemEveryoneFrdTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEveryoneFrdTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEveryoneFrdTabBinding>inflateInternal(inflater, R.layout.item_everyone_frd_tab, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEveryoneFrdTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with null root and attachToRoot false, using the given component.
   */
  @NonNull
  @Deprecated
  public static ItemEveryoneFrdTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemEveryoneFrdTabBinding>inflateInternal(inflater, R.layout.item_everyone_frd_tab, null, false, component);
  }

  /**
   * Wraps an existing view of this layout instead of inflating a new one.
   */
  public static ItemEveryoneFrdTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEveryoneFrdTabBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemEveryoneFrdTabBinding)bind(component, view, R.layout.item_everyone_frd_tab);
  }
}
