/*
 * Gives typed access to the views of the row_me_tab_sub_post layout and carries one Post as the
 * row's bound item. The static inflate methods build the layout and return its binding. The bind
 * methods attach a binding to a view already built from that layout, and all of them resolve to
 * the same layout id. The concrete subclass supplies setItem, so callers get an instance from one
 * of these factories and then hand it a Post.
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
import com.cybetix.android.kotlinDataModel.Post;

public abstract class RowMeTabSubPostBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerTextPost;

  @NonNull
  public final ImageView imagePlay;

  @NonNull
  public final ImageView imagePost;

  @NonNull
  public final ImageView ivTextPostThumb;

  @NonNull
  public final ImageView ivTextPostTIcon;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView tvCount;

  /**
   * In the shown subclass only setItem writes this field, and it also flags a rebind. Until then
   * the field is null and getItem returns null.
   */
  @Bindable
  protected Post mItem;

  /**
   * The seven views are stored exactly as passed. _localFieldCount tells the base class how many
   * observable fields to watch, and the subclass passes 0.
   */
  protected RowMeTabSubPostBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout containerTextPost, ImageView imagePlay, ImageView imagePost, ImageView ivTextPostThumb, ImageView ivTextPostTIcon, LinearLayout parentLayout, TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerTextPost = containerTextPost;
    this.imagePlay = imagePlay;
    this.imagePost = imagePost;
    this.ivTextPostThumb = ivTextPostThumb;
    this.ivTextPostTIcon = ivTextPostTIcon;
    this.parentLayout = parentLayout;
    this.tvCount = tvCount;
  }

  public abstract void setItem(@Nullable Post item);

  @Nullable
  public Post getItem() {
    return mItem;
  }

  @NonNull
  public static RowMeTabSubPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMeTabSubPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowMeTabSubPostBinding>inflateInternal(inflater, R.layout.row_me_tab_sub_post, root, attachToRoot, component);
  }

  @NonNull
  public static RowMeTabSubPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMeTabSubPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RowMeTabSubPostBinding>inflateInternal(inflater, R.layout.row_me_tab_sub_post, null, false, component);
  }

  /**
   * Works on a view already inflated from row_me_tab_sub_post and casts the result to this type.
   */
  public static RowMeTabSubPostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowMeTabSubPostBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowMeTabSubPostBinding)bind(component, view, R.layout.row_me_tab_sub_post);
  }
}
