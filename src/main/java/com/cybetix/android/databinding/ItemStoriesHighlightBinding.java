/*
 * Declares the view handles and the CategoryList item variable for the stories highlight category
 * layout, and gives static entry points that inflate that layout or wrap an existing view. All of
 * them go through the data binding library, which builds the concrete subclass and fills every
 * public view field via the constructor. Calling setItem on that subclass then schedules the
 * category icon to be bound.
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
import com.cybetix.android.kotlinDataModel.CategoryList;

public abstract class ItemStoriesHighlightBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backgroundColorContainer;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final ImageView imageCollapse;

  @NonNull
  public final ImageView imagePlay;

  @NonNull
  public final ImageView ivCategoryIcon;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final View lineView;

  /**
   * Nested list for the category's entries; this binding only holds the reference, so any adapter
   * has to be set by the caller.
   */
  @NonNull
  public final RecyclerView recCatFrds;

  @NonNull
  public final TextView textCatName;

  @NonNull
  public final View viewCategoryDivider;

  /**
   * Backing field for the item variable, read by the subclass during binding and returned by
   * getItem.
   */
  @Bindable
  protected CategoryList mItem;

  /**
   * The subclass passes the views in this parameter order, cast from its mapped view array;
   * _localFieldCount is the number of observable fields to track.
   */
  protected ItemStoriesHighlightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout backgroundColorContainer, LinearLayout detailsContainer,
      ImageView imageCollapse, ImageView imagePlay, ImageView ivCategoryIcon, ImageView ivMore,
      View lineView, RecyclerView recCatFrds, TextView textCatName, View viewCategoryDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundColorContainer = backgroundColorContainer;
    this.detailsContainer = detailsContainer;
    this.imageCollapse = imageCollapse;
    this.imagePlay = imagePlay;
    this.ivCategoryIcon = ivCategoryIcon;
    this.ivMore = ivMore;
    this.lineView = lineView;
    this.recCatFrds = recCatFrds;
    this.textCatName = textCatName;
    this.viewCategoryDivider = viewCategoryDivider;
  }

  public abstract void setItem(@Nullable CategoryList item);

  @Nullable
  public CategoryList getItem() {
    return mItem;
  }

  /**
   * Uses the default binding component; root supplies layout parameters and attachToRoot decides
   * whether the inflated view is added to it.
   */
  @NonNull
  public static ItemStoriesHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStoriesHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemStoriesHighlightBinding>inflateInternal(
      inflater, R.layout.item_stories_highlight, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to add the view.
   */
  @NonNull
  public static ItemStoriesHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStoriesHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemStoriesHighlightBinding>inflateInternal(
      inflater, R.layout.item_stories_highlight, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_stories_highlight; the cast assumes that layout.
   */
  public static ItemStoriesHighlightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStoriesHighlightBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemStoriesHighlightBinding)bind(component, view, R.layout.item_stories_highlight);
  }
}
