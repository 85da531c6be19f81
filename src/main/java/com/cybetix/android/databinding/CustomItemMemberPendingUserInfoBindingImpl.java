/*
 * Implements the pending-member row binding. It maps the inflated views into an array of slots,
 * tracks pending work in one dirty-flag word, and on rebind pushes the member's image and full
 * name into the views. setPendingRequestList stores the member, sets bit 0x1 and requests a
 * rebind; invalidateAll sets bit 0x2 instead. executeBindings takes and clears the flags under the
 * object lock and redraws both views when either bit is set. The accept, reject and answer views
 * are only located by id; executeBindings writes just the image and the name.
 */
package com.cybetix.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;

public class CustomItemMemberPendingUserInfoBindingImpl extends CustomItemMemberPendingUserInfoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Views found only by resource id take slots 3 to 6 of the bindings array. Slots 0 to 2 hold
    // the root, image and name views, whose tags the constructor clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.llAnswer, 3);
    sViewsWithIds.put(R.id.tvAnswer, 4);
    sViewsWithIds.put(R.id.ivAccept, 5);
    sViewsWithIds.put(R.id.ivReject, 6);
  }

  public CustomItemMemberPendingUserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots cover indices 0 through 6 read by the private constructor; a smaller count would
    // leave those indices out of range.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private CustomItemMemberPendingUserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are watched, which matches onFieldChange
    // always returning false.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (com.example.squircleview.SquircleView) bindings[1]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    // Resets the tags of the three bound views; setRootTag then stores this binding on the root so
    // the static bind can find it again.
    this.lnrParentGroupItem.setTag(null);
    this.ivUserImage.setTag(null);
    this.tvUserName.setTag(null);
    setRootTag(root);
    // Queues the first full draw; without it the views keep their layout defaults until a member
    // is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns 0x2 rather than OR-ing it in, so any earlier member bit is folded into one full
      // redraw.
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
    // Only variable id 3 is accepted. Any other id returns false so the caller knows it was not
    // applied, and a value of the wrong type makes the cast throw.
    if (3 == variableId) {
      setPendingRequestList((com.cybetix.android.kotlinDataModel.PendingMember) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setPendingRequestList(@Nullable com.cybetix.android.kotlinDataModel.PendingMember pendingRequestList) {
    // The field is written before the flag so that the rebind requested below reads the new
    // member.
    this.mPendingRequestList = pendingRequestList;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners registered for property 3 are told of the change before the redraw is queued.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Copying and clearing under the same lock means a setter racing with this run leaves its
      // bit set for the next pass instead of losing it.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.cybetix.android.kotlinDataModel.PendingMember pendingRequestList = mPendingRequestList;
    // Mask 0x3 covers both the member bit and the invalidate bit. For example, right after
    // construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so both views draw.
    if ((dirtyFlags & 0x3L) != 0) {
      // A null member passes a null image value to memberProfileImage.
      com.cybetix.android.Utility.BindingAdapterKt.memberProfileImage(this.ivUserImage, pendingRequestList != null ? pendingRequestList.getUser_image() : null);
      // The text is the first name, a space, then the last name: first name "X" and last name "Y"
      // give "X Y".
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, (pendingRequestList != null ? pendingRequestList.getFirst_name() : null) + " " + (pendingRequestList != null ? pendingRequestList.getLast_name() : null));
    }
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2 before any
   * rebind can run.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
