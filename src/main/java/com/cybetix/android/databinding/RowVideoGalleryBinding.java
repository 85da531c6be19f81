/*
 * Gives typed access to the row_video_gallery layout: one ImageView plus a bindable
 * ImageKotlinModel item. Every static inflate and bind method ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.row_video_gallery. The object that comes back is the
 * concrete subclass that the data binding runtime picks for that layout. setItem is left to that
 * subclass, and getItem reads the shared mItem field that the subclass writes.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;
import com.cybetix.android.kotlinDataModel.ImageKotlinModel;

public abstract class RowVideoGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageGallery;

  @Bindable
  protected ImageKotlinModel mItem;

  protected RowVideoGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageGallery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageGallery = imageGallery;
  }

  public abstract void setItem(@Nullable ImageKotlinModel item);

  @Nullable
  public ImageKotlinModel getItem() {
    return mItem;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout params,
   * and the caller adds the view itself.
   */
  @NonNull
  public static RowVideoGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowVideoGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowVideoGalleryBinding>inflateInternal(inflater, R.layout.row_video_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static RowVideoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null parent, the layout params written on the layout's root element are not applied to
   * the inflated view.
   */
  @NonNull
  @Deprecated
  public static RowVideoGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RowVideoGalleryBinding>inflateInternal(inflater, R.layout.row_video_gallery, null, false, component);
  }

  /**
   * The view must be the root of an inflated row_video_gallery layout.
   */
  public static RowVideoGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowVideoGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowVideoGalleryBinding)bind(component, view, R.layout.row_video_gallery);
  }
}
