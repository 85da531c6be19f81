/*
 * Concrete binding for item_event_frd_tab. mapBindings fills a twelve-slot array in one pass over
 * the view tree, and the private constructor passes eleven of those slots to the parent and keeps
 * the root itself. A dirty mask guarded by the instance lock records pending work: setItem sets
 * 0x1, invalidateAll sets 0x2, and both ask for a rebind, while executeBindings only clears the
 * mask.
 */
package com.cybetix.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;

public class ItemEventFrdTabBindingImpl extends ItemEventFrdTabBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 11, with slot 0 kept for the root; for example R.id.details_container gets slot
    // 10, which becomes the first parent argument, detailsContainer.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.event_name_container, 1);
    sViewsWithIds.put(R.id.text_event_name, 2);
    sViewsWithIds.put(R.id.text_expanded_event_name, 3);
    sViewsWithIds.put(R.id.ll_header_select_all, 4);
    sViewsWithIds.put(R.id.iv_header_check, 5);
    sViewsWithIds.put(R.id.ll_collapse_select_all, 6);
    sViewsWithIds.put(R.id.iv_collapse_header_check, 7);
    sViewsWithIds.put(R.id.image_expand, 8);
    sViewsWithIds.put(R.id.image_collapse, 9);
    sViewsWithIds.put(R.id.details_container, 10);
    sViewsWithIds.put(R.id.rec_event_frds, 11);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemEventFrdTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve slots: the root plus eleven ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ItemEventFrdTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in parameter order, not slot order: 10, 1, 9, 8, 7, 5, 6, 4, 11, 2, 3; zero
    // local fields means nothing is observed.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag before setRootTag attaches this binding to the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the all-ones initial value, so after construction the mask reads 0x2.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any bit is set, such as right after construction or after setItem.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (1 == variableId) {
      // Only variable id 1 is handled; any other id returns false.
      setItem((com.cybetix.android.kotlinDataModel.Data) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.cybetix.android.kotlinDataModel.Data item) {
    // Set before notifyPropertyChanged(1) so listeners read the new value.
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the mask ends the pending state; no view is written here.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
