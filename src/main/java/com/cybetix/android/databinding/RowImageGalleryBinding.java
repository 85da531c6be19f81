/*
 * Gives typed access to the single ImageView of the row_image_gallery layout and holds a nullable
 * ImageKotlinModel in mItem. The inflate and bind factories reach a ViewDataBinding helper that
 * returns the concrete subclass. That subclass passes the ImageView to the protected constructor
 * and implements setItem. Callers inflate or bind, then call setItem; getItem returns whatever was
 * last stored, or null before that.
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

public abstract class RowImageGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageGallery;

  /**
   * Null until the subclass's setItem writes it, so any reader of getItem has to handle null.
   */
  @Bindable
  protected ImageKotlinModel mItem;

  protected RowImageGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageGallery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageGallery = imageGallery;
  }

  public abstract void setItem(@Nullable ImageKotlinModel item);

  @Nullable
  public ImageKotlinModel getItem() {
    return mItem;
  }

  @NonNull
  public static RowImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the row is returned detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowImageGalleryBinding>inflateInternal(inflater, R.layout.row_image_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static RowImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root element's layout_ attributes are not applied until the view is
    // added to a container.
    return ViewDataBinding.<RowImageGalleryBinding>inflateInternal(inflater, R.layout.row_image_gallery, null, false, component);
  }

  public static RowImageGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowImageGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for R.layout.row_image_gallery, so the view passed in has to come from
    // that layout.
    return (RowImageGalleryBinding)bind(component, view, R.layout.row_image_gallery);
  }
}
