/*
 * Concrete binding for row_top_friends that shows a TopFriendDetails's picture and full name. The
 * constructor finds three views through mapBindings, passes the image and name views to the parent
 * and keeps the root, then marks everything dirty. setItem and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings clears those bits, reads the item once, and
 * writes the views when either bit was set.
 */
package com.cybetix.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;

public class RowTopFriendsBindingImpl extends RowTopFriendsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root LinearLayout, so mapBindings is sized 3: the root plus these two ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_profile, 1);
    sViewsWithIds.put(R.id.text_user_name, 2);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public RowTopFriendsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private RowTopFriendsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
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
    if (1 == variableId) {
      setItem((com.cybetix.android.kotlinDataModel.TopFriendDetails) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.cybetix.android.kotlinDataModel.TopFriendDetails item) {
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
    // The value is taken and the field cleared under the same lock, so a setItem that arrives
    // during this pass leaves its bit for the next one.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.cybetix.android.kotlinDataModel.TopFriendDetails item = mItem;
    java.lang.String itemUser_image = null;
    // Stays null when the item is null, so setText then receives null rather than a joined string.
    java.lang.String fullName = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // A null item leaves both locals null. With first name A and last name B, fullName becomes
      // "A B", and a null last name gives "A null".
      if (item != null) {
        // read item.user_image
        itemUser_image = item.getUser_image();
        // first name and last name, joined by a space
        fullName = item.getUser_firstname() + " " + item.getUser_lastname();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // loadImage takes no null url, so a row without an item keeps its picture.
      if (itemUser_image != null) {
        com.cybetix.android.Utility.BindingAdapterKt.loadImage(this.imageProfile, itemUser_image);
      }
      // Runs whether or not fullName is null, unlike the image call above.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textUserName, fullName);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
