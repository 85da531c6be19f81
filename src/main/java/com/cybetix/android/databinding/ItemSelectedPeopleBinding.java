/*
 * Exposes typed references to the four views of the item_selected_people layout with no bindable
 * variable, so it serves only as a view holder. Static inflate and bind factories create it, and
 * overloads without a component pass DataBindingUtil's default component to the variants that take
 * one. The concrete subclass locates the views and passes them to the protected constructor.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;

public abstract class ItemSelectedPeopleBinding extends ViewDataBinding {
  /**
   * Image view with the id ivProfilePiBlackBorder; this binding never changes it.
   */
  @NonNull
  public final ImageView ivProfilePiBlackBorder;

  @NonNull
  public final ImageView ivRemove;

  /**
   * User image view; no binding expression sets its content, so callers must fill it.
   */
  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final TextView tvUserName;

  /**
   * Receives views already located by the subclass; with no variables, _localFieldCount has no
   * observed fields to track.
   */
  protected ItemSelectedPeopleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivProfilePiBlackBorder, ImageView ivRemove, ImageView ivUser, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProfilePiBlackBorder = ivProfilePiBlackBorder;
    this.ivRemove = ivRemove;
    this.ivUser = ivUser;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static ItemSelectedPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the view to root only when attachToRoot is true; otherwise root just provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSelectedPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectedPeopleBinding>inflateInternal(inflater, R.layout.item_selected_people, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectedPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSelectedPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSelectedPeopleBinding>inflateInternal(inflater, R.layout.item_selected_people, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_selected_people.
   */
  public static ItemSelectedPeopleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectedPeopleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to create.
    return (ItemSelectedPeopleBinding)bind(component, view, R.layout.item_selected_people);
  }
}
