/*
 * Builds the working binding for item_ticket_members. The constructor walks the inflated tree once
 * with mapBindings, passes the found views to the abstract parent, tags the root with this binding
 * and marks everything dirty. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under a lock on this. executeBindings only resets the flags and setItem only stores
 * the reference, so this class sets no view content itself.
 */
package com.cybetix.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;

public class ItemTicketMembersBindingImpl extends ItemTicketMembersBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array. Slot 0 is the root LinearLayout, so six
    // ids plus the root give the 7 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivProfilePiBlackBorder, 1);
    sViewsWithIds.put(R.id.iv_user, 2);
    sViewsWithIds.put(R.id.tv_user_name, 3);
    sViewsWithIds.put(R.id.tv_checkin_time, 4);
    sViewsWithIds.put(R.id.tv_scan_by, 5);
    sViewsWithIds.put(R.id.iv_ticket_user_status, 6);
  }
  /**
   * Starts non-zero, so the binding reports pending work even before the constructor's
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ItemTicketMembersBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ItemTicketMembersBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the parent's parameter order, not slot order. For example, slot 6
    // (iv_ticket_user_status) is the second view and slot 3 (tv_user_name) is the last, so a slot
    // number changed above must be changed here too.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root tag that mapBindings read, before setRootTag stores this binding on the
    // root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value makes hasPendingBindings true, and requestRebind schedules the pass
        // that runs executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only id 1 is accepted and cast to TicketMember, so an object of another type throws
      // ClassCastException; any other id leaves the binding unchanged and returns false.
      if (1 == variableId) {
        setItem((com.cybetix.android.kotlinDataModel.TicketMember) variable);
      }
      else {
        variableSet = false;
          }
    return variableSet;
  }

  public void setItem(@Nullable com.cybetix.android.kotlinDataModel.TicketMember Item) {
    this.mItem = Item;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are read and reset under the same lock invalidateAll uses, so an invalidation
        // that races with this pass is either taken now or left set for the next one.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // batch finished
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0, no observable fields are registered, so no change is ever
    // reported.
    return false;
  }
}
