/*
 * Abstract binding for the row_me_tab_category layout, exposing one TextView and one bindable
 * variable, item, of type FeaturedProfile.DataEntity. RowMeTabCategoryBindingImpl supplies the
 * TextView to the protected constructor and implements setItem. getItem reads back the stored
 * field. The static factories inflate the layout or bind an existing view, defaulting the binding
 * component when none is passed.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;
import com.cybetix.android.kotlinDataModel.FeaturedProfile;

public abstract class RowMeTabCategoryBinding extends ViewDataBinding {
  /**
   * Set once from slot 1 of the mapped view array and never reassigned.
   */
  @NonNull
  public final TextView textMeTabCategory;

  /**
   * Bindable, so a property-changed notice under its id reaches observers; only the concrete
   * setItem writes it.
   */
  @Bindable
  protected FeaturedProfile.DataEntity mItem;

  protected RowMeTabCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textMeTabCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textMeTabCategory = textMeTabCategory;
  }

  /**
   * Abstract so the implementation can store the value and also flag it for a rebind.
   */
  public abstract void setItem(@Nullable FeaturedProfile.DataEntity item);

  @Nullable
  public FeaturedProfile.DataEntity getItem() {
    // Null until setItem is called with a value.
    return mItem;
  }

  @NonNull
  public static RowMeTabCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMeTabCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated row to root; false only uses root for layout params.
    return ViewDataBinding.<RowMeTabCategoryBinding>inflateInternal(inflater, R.layout.row_me_tab_category, root, attachToRoot, component);
  }

  @NonNull
  public static RowMeTabCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMeTabCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the row is returned detached.
    return ViewDataBinding.<RowMeTabCategoryBinding>inflateInternal(inflater, R.layout.row_me_tab_category, null, false, component);
  }

  public static RowMeTabCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowMeTabCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Layout id row_me_tab_category picks the concrete binding; the cast narrows the library's
    // result.
    return (RowMeTabCategoryBinding)bind(component, view, R.layout.row_me_tab_category);
  }
}
