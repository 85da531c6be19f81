/*
 * Concrete binding for item_distance_frd_tab. One mapBindings pass finds the root and six tagged
 * child views, and the private constructor hands the children to the parent class. Pending work is
 * tracked in a dirty bit mask: setItem and invalidateAll set bits and ask for a rebind, and
 * executeBindings later resets the mask to zero without writing to any view. Every read and write
 * of the mask happens under the instance lock.
 */
package com.cybetix.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;

public class ItemDistanceFrdTabBindingImpl extends ItemDistanceFrdTabBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the bindings array, with slot 0 kept for the root; for
    // example R.id.iv_more goes to slot 3, which the constructor casts to ImageView and passes on
    // as ivMore.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.background_color_container, 1);
    sViewsWithIds.put(R.id.text_cat_name, 2);
    sViewsWithIds.put(R.id.iv_more, 3);
    sViewsWithIds.put(R.id.image_collapse, 4);
    sViewsWithIds.put(R.id.view_category_divider, 5);
    sViewsWithIds.put(R.id.rec_cat_frds, 6);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemDistanceFrdTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root plus the six ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemDistanceFrdTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields are registered, so onFieldChange has nothing to observe; the slot order
    // here must follow the parent constructor's parameter order, not slot order.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's own tag before setRootTag links this binding to the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 requests a full rebind; this replaces the all-ones start value of mDirtyFlags,
      // whose initializer runs just after the parent constructor returns.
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
    // Only id 1 is handled and is routed to setItem; any other id returns false so the caller
    // knows it was not consumed.
    if (1 == variableId) {
      setItem((com.cybetix.android.kotlinDataModel.CategoryList) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.cybetix.android.kotlinDataModel.CategoryList item) {
    // Stored before the flag and the notification, so listeners reached through
    // notifyPropertyChanged(1) already see the new value from getItem.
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Bit 0x1 means the item changed, bit 0x2 means a full rebind, and zero means nothing is
   * pending.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
