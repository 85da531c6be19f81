/*
 * Abstract binding for the row_me_tab_sub_plus_post layout, exposing a LinearLayout and an
 * ImageView and one bindable String variable, item. RowMeTabSubPlusPostBindingImpl maps both views
 * and passes them to the protected constructor. It also implements setItem, while getItem returns
 * the stored string. The static inflate and bind overloads reach the library through this layout's
 * resource id, using DataBindingUtil's default component unless one is given.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;
import java.lang.String;

public abstract class RowMeTabSubPlusPostBinding extends ViewDataBinding {
  /**
   * Set once from slot 1 of the mapped views; imgPlus comes from slot 2.
   */
  @NonNull
  public final LinearLayout containerPlusPost;

  @NonNull
  public final ImageView imgPlus;

  /**
   * Bindable String; a change notice under its id reaches observers, and only the concrete setItem
   * writes it.
   */
  @Bindable
  protected String mItem;

  /**
   * The two views must be passed in this order: container first, then image.
   */
  protected RowMeTabSubPlusPostBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout containerPlusPost, ImageView imgPlus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerPlusPost = containerPlusPost;
    this.imgPlus = imgPlus;
  }

  /**
   * Abstract so the implementation can store the string and flag a rebind.
   */
  public abstract void setItem(@Nullable String item);

  @Nullable
  public String getItem() {
    // Null until setItem is called with a value.
    return mItem;
  }

  @NonNull
  public static RowMeTabSubPlusPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMeTabSubPlusPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the row to root; false only uses root for layout params.
    return ViewDataBinding.<RowMeTabSubPlusPostBinding>inflateInternal(inflater, R.layout.row_me_tab_sub_plus_post, root, attachToRoot, component);
  }

  @NonNull
  public static RowMeTabSubPlusPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMeTabSubPlusPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the row is returned detached.
    return ViewDataBinding.<RowMeTabSubPlusPostBinding>inflateInternal(inflater, R.layout.row_me_tab_sub_plus_post, null, false, component);
  }

  public static RowMeTabSubPlusPostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowMeTabSubPlusPostBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the concrete binding; the cast narrows the result to this type.
    return (RowMeTabSubPlusPostBinding)bind(component, view, R.layout.row_me_tab_sub_plus_post);
  }
}
