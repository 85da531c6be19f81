/*
 * Declares the card and theme image handles and the ThemeData item variable for the text post
 * theme layout, with static entry points that inflate that layout or wrap an existing view through
 * the data binding library. The library creates the concrete subclass, which receives both views
 * through the constructor.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;
import com.cybetix.android.kotlinDataModel.ThemeData;

public abstract class ItemTextPostThemeBinding extends ViewDataBinding {
  @NonNull
  public final CardView containerMain;

  @NonNull
  public final ImageView ivTheme;

  /**
   * Backing field returned by getItem; the subclass only stores the value into it.
   */
  @Bindable
  protected ThemeData mItem;

  /**
   * containerMain is the layout root and ivTheme the single view found by id.
   */
  protected ItemTextPostThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView containerMain, ImageView ivTheme) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerMain = containerMain;
    this.ivTheme = ivTheme;
  }

  public abstract void setItem(@Nullable ThemeData item);

  @Nullable
  public ThemeData getItem() {
    return mItem;
  }

  /**
   * Uses the default component; root supplies layout parameters and attachToRoot decides whether
   * the view is added to it.
   */
  @NonNull
  public static ItemTextPostThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTextPostThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTextPostThemeBinding>inflateInternal(
      inflater, R.layout.item_text_post_theme, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the view itself.
   */
  @NonNull
  public static ItemTextPostThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTextPostThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTextPostThemeBinding>inflateInternal(
      inflater, R.layout.item_text_post_theme, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_text_post_theme; the cast assumes that layout.
   */
  public static ItemTextPostThemeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTextPostThemeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTextPostThemeBinding)bind(component, view, R.layout.item_text_post_theme);
  }
}
