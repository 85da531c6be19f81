/*
 * Concrete binding for item_group_for_post whose layout exposes only its root LinearLayout and
 * binds no data. Construction maps the view tree into a one-slot array and keeps slot 0 as the
 * root. It then tags the root with this binding and marks everything dirty. When the framework
 * later runs executeBindings, that method only clears the flags.
 */
package com.cybetix.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;

public class ItemGroupForPostBindingImpl extends ItemGroupForPostBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemGroupForPostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Array size 1 because only the root is mapped: both the included-layout table and the id
    // table are null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ItemGroupForPostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root view so it can be found from that view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // With no variables, bit 0x1 is the only flag and means "rebind everything";
      // hasPendingBindings stays true until executeBindings zeroes it.
      mDirtyFlags = 0x1L;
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
    // No variable is declared, so every id is refused and the caller learns this layout does not
    // have it.
    return false;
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
   * Starts with all bits set, but the field initializer runs before the constructor body, and
   * invalidateAll there then replaces it with 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
