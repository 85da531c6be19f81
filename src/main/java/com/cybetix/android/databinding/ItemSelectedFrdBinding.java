/*
 * Exposes the four views of the item_selected_frd layout (border image, remove icon, user image
 * and name text) and a bindable UserData variable. Static factories inflate the layout or wrap an
 * existing view, with overloads that lack a component using DataBindingUtil's default one. The
 * concrete subclass resolves the views for the protected constructor and implements setItem, which
 * records mItem and schedules a rebind.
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

public abstract class ItemSelectedFrdBinding extends ViewDataBinding {
  /**
   * Image view with the id ivProfilePiBlackBorder; no binding writes to it, so any changes come
   * from outside this binding.
   */
  @NonNull
  public final ImageView ivProfilePiBlackBorder;

  /**
   * No binding writes to this view either; any behaviour on it has to be wired up from outside the
   * binding.
   */
  @NonNull
  public final ImageView ivRemove;

  /**
   * The only view the item drives, through the user image string.
   */
  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final TextView tvUserName;

  /**
   * The value from setItem; it stays null until set and is returned by getItem.
   */
  @Bindable
  protected UserData mItem;

  /**
   * All four views arrive already located, so the fields stay final and non-null.
   */
  protected ItemSelectedFrdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivProfilePiBlackBorder, ImageView ivRemove, ImageView ivUser, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProfilePiBlackBorder = ivProfilePiBlackBorder;
    this.ivRemove = ivRemove;
    this.ivUser = ivUser;
    this.tvUserName = tvUserName;
  }

  /**
   * Implementations store mItem and request a rebind; the user image updates on the next pass.
   */
  public abstract void setItem(@Nullable UserData item);

  @Nullable
  public UserData getItem() {
    return mItem;
  }

  @NonNull
  public static ItemSelectedFrdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and the new view is added to it only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSelectedFrdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectedFrdBinding>inflateInternal(inflater, R.layout.item_selected_frd, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectedFrdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSelectedFrdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSelectedFrdBinding>inflateInternal(inflater, R.layout.item_selected_frd, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_selected_frd.
   */
  public static ItemSelectedFrdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectedFrdBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class for the view.
    return (ItemSelectedFrdBinding)bind(component, view, R.layout.item_selected_frd);
  }
}
