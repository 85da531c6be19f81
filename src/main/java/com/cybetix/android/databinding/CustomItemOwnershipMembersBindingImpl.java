/*
 * Implements the ownership member row binding. It maps the row's views into a four-slot array,
 * keeps dirty bits for its one variable, and on rebind loads the user's profile image and sets the
 * user name. setChatMessageInfo stores the info, sets bit 0x1 and requests a rebind; invalidateAll
 * sets 0x2. executeBindings clears the flags under lock and updates both views when either bit is
 * set. imgCheck is only located by id and is not written here.
 */
package com.cybetix.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;

public class CustomItemOwnershipMembersBindingImpl extends CustomItemOwnershipMembersBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // imgCheck, found only by its id, takes slot 3; slots 0 to 2 hold the root, image and name
    // views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imgCheck, 3);
  }

  public CustomItemOwnershipMembersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots cover indices 0 to 3, which the private constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CustomItemOwnershipMembersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the three bound views' tags, then stores this binding on the root so the static bind
    // can find it.
    this.lnrParentGroupItem.setTag(null);
    this.ivUserImage.setTag(null);
    this.tvUserName.setTag(null);
    setRootTag(root);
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
    // Variable id 6 is the only one routed here, to setChatMessageInfo. The cast throws if the
    // value is not a ChatMessageUserInfo, and any other id returns false.
    if (6 == variableId) {
      setChatMessageInfo((com.cybetix.android.kotlinDataModel.ChatMessageUserInfo) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setChatMessageInfo(@Nullable com.cybetix.android.kotlinDataModel.ChatMessageUserInfo chatMessageInfo) {
    // The value is stored before the flag so that the queued rebind reads it.
    this.mChatMessageInfo = chatMessageInfo;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners on property 6 hear of the change before the redraw is requested.
    notifyPropertyChanged(6);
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
      // Take-and-clear under the lock means a concurrent setChatMessageInfo leaves its bit for the
      // next pass rather than losing it.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.cybetix.android.kotlinDataModel.ChatMessageUserInfo chatMessageInfo = mChatMessageInfo;
    // Either bit triggers the redraw. After only a setChatMessageInfo call the flags are 0x1, 0x1
    // & 0x3 is nonzero, and both views update.
    if ((dirtyFlags & 0x3L) != 0) {
      // A null info passes a null profile value to the image adapter.
      com.cybetix.android.Utility.BindingAdapterKt.loadImageForChatMessageInfo(this.ivUserImage, chatMessageInfo != null ? chatMessageInfo.getUser_profile() : null);
      // A null info passes null as the name text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, chatMessageInfo != null ? chatMessageInfo.getUser_name() : null);
    }
  }

  /**
   * The constructor's invalidateAll replaces this with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
