/*
 * Binds one invited-member row layout. It maps the layout's views to binding slots and holds one
 * AttendUserData variable. On each rebind it sets the image through memberProfileImage and the
 * name from the first and last names. Bit 0x1 marks the variable as changed and bit 0x2 asks for a
 * full rebind; executeBindings clears both and updates the views if either was set.
 */
package com.cybetix.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;

public class CustomItemMemberInvitedUserInfoBindingImpl extends CustomItemMemberInvitedUserInfoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Views with ids but no binding expressions, mapped to slots 3 and 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.llPosition, 3);
    sViewsWithIds.put(R.id.tvPosition, 4);
  }

  public CustomItemMemberInvitedUserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: root 0, image 1, name 2, position layout 3 and position text 4, which matches
    // the order of the super call below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private CustomItemMemberInvitedUserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.example.squircleview.SquircleView) bindings[1]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    // Clearing the tags removes the layout's binding markers from the bound views.
    this.lnrParentGroupItem.setTag(null);
    this.ivUserImage.setTag(null);
    this.tvUserName.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit, so the first pass fills the views even before a user is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Variable id 2 is the AttendUserData slot; any other id is refused with false.
    if (2 == variableId) {
      setAttendUserData((com.cybetix.android.kotlinDataModel.AttendUserData) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setAttendUserData(@Nullable com.cybetix.android.kotlinDataModel.AttendUserData attendUserData) {
    this.mAttendUserData = attendUserData;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Flags are read and cleared under the lock, so a change that arrives during binding sets a
      // fresh bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.cybetix.android.kotlinDataModel.AttendUserData attendUserData = mAttendUserData;
    if ((dirtyFlags & 0x3L) != 0) {
      com.cybetix.android.Utility.BindingAdapterKt.memberProfileImage(this.ivUserImage, attendUserData != null ? attendUserData.getUser_image() : null);
      // The name is the first name, one space, then the last name.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, (attendUserData != null ? attendUserData.getFirst_name() : null) + " " + (attendUserData != null ? attendUserData.getLast_name() : null));
    }
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll then sets it to 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
