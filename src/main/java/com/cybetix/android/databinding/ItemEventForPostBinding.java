/*
 * Typed view holder for item_event_for_post, with three child views and one ActiveEventDataBean
 * variable. The inflate and bind factories pass this layout's id to the base class, which returns
 * the concrete subclass. That subclass supplies the views through the protected constructor and
 * implements setItem, while getItem reads back the stored value.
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
import com.cybetix.android.kotlinDataModel.ActiveEventDataBean;

public abstract class ItemEventForPostBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cvAllFrdItem;

  @NonNull
  public final ImageView ivCheckUncheck;

  @NonNull
  public final TextView tvFriendName;

  /**
   * Last value given to setItem; it stays null until then and is written only by the subclass.
   */
  @Bindable
  protected ActiveEventDataBean mItem;

  /**
   * Views arrive already found and cast by the subclass and are stored once in final fields.
   */
  protected ItemEventForPostBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout cvAllFrdItem, ImageView ivCheckUncheck, TextView tvFriendName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvAllFrdItem = cvAllFrdItem;
    this.ivCheckUncheck = ivCheckUncheck;
    this.tvFriendName = tvFriendName;
  }

  public abstract void setItem(@Nullable ActiveEventDataBean item);

  @Nullable
  public ActiveEventDataBean getItem() {
    return mItem;
  }

  /**
   * Goes through the default binding component; with attachToRoot false the parent only lends
   * layout parameters and the view is not added to it.
   */
  @NonNull
  public static ItemEventForPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEventForPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEventForPostBinding>inflateInternal(inflater, R.layout.item_event_for_post, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEventForPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the two-argument overload but with a caller-chosen component; root is null and
   * attachToRoot is false, so the view comes back detached.
   */
  @NonNull
  @Deprecated
  public static ItemEventForPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemEventForPostBinding>inflateInternal(inflater, R.layout.item_event_for_post, null, false, component);
  }

  public static ItemEventForPostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view of this layout instead of inflating one, and casts the base class's
   * result to this type.
   */
  @Deprecated
  public static ItemEventForPostBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemEventForPostBinding)bind(component, view, R.layout.item_event_for_post);
  }
}
