/*
 * Concrete binding for the row image gallery layout, whose root LinearLayout holds one id-mapped
 * ImageView, with one variable, item, of type ImageKotlinModel. Construction maps two slots,
 * passes the ImageView to the base class, tags the root and marks a full rebind. setItem stores
 * the value in the inherited mItem and flags it, and executeBindings only clears the flags.
 */
package com.cybetix.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;

public class RowImageGalleryBindingImpl extends RowImageGalleryBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1; slot 0 is reserved for the root, which is why mapBindings is asked for 2 entries.
    sViewsWithIds.put(R.id.image_gallery, 1);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public RowImageGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private RowImageGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[1] is the image_gallery view, cast to ImageView to match the base constructor.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 means a full rebind and 0x1 is kept for item, so construction followed by setItem
      // leaves 0x3.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Id 1 is the only variable this binding accepts; any other id returns false, and a value of
    // the wrong type fails the cast.
    if (1 == variableId) {
      setItem((com.cybetix.android.kotlinDataModel.ImageKotlinModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.cybetix.android.kotlinDataModel.ImageKotlinModel item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // The change is reported to observers before the rebind is scheduled.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags ends the pending state; no view is written from item.
      mDirtyFlags = 0;
    }
  }

  /**
   * Overwritten with 0x2 by the constructor before any binding runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
