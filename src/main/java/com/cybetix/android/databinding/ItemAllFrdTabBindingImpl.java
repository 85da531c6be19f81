/*
 * Concrete row binding for item_all_frd_tab. The constructor maps eight slots in one tree walk.
 * setItem stores a UserData item, marks it dirty and asks for a rebind. executeBindings reads and
 * clears the dirty flags under a lock, then writes the picture and the name from the item. Every
 * other view is left for outside code to set.
 */
package com.cybetix.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;

public class ItemAllFrdTabBindingImpl extends ItemAllFrdTabBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 and 3 are absent: the picture and name views are found through tags the layout gives
    // them, not through their ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cv_all_frd_item, 2);
    sViewsWithIds.put(R.id.text_friend_note, 4);
    sViewsWithIds.put(R.id.tv_distance, 5);
    sViewsWithIds.put(R.id.image_birthday, 6);
    sViewsWithIds.put(R.id.iv_check_uncheck, 7);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemAllFrdTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array length of 8 covers slots 0 to 7: root 0, tag-found views 1 and 3, and id-found
    // views 2 and 4 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ItemAllFrdTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the base constructor: ivFriend comes from slot 1 and tvFriendName
    // from slot 3, though they are the fourth and seventh arguments.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (com.example.squircleview.SquircleView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the tags that located the two bound views, once mapping no longer needs them.
    this.ivFriend.setTag(null);
    this.tvFriendName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 1 (0x2) means refresh everything, and bit 0 is kept for changes to the item, so a full
      // invalidation does not claim that the item changed.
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
    // Id 1 is the only variable id routed to setItem; a value of another type makes the cast throw
    // ClassCastException.
    if (1 == variableId) {
      setItem((com.cybetix.android.kotlinDataModel.UserData) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.cybetix.android.kotlinDataModel.UserData item) {
    // The field is written before the flag is set, so the pass that follows requestRebind already
    // sees the new item.
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners on this binding for property 1 hear about the change before the views are
    // refreshed.
    notifyPropertyChanged(1);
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
      // Flags are copied and zeroed under one lock, so a setItem arriving during the pass sets bit
      // 0 again and calls requestRebind, and its change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.cybetix.android.kotlinDataModel.UserData item = mItem;
    // A new binding holds 0x2; a setItem before the first pass makes it 0x3, and 0x3 & 0x3 is
    // nonzero, so both views are written. A later setItem alone gives 0x1, which also passes the
    // test.
    if ((dirtyFlags & 0x3L) != 0) {
      // A null item passes null as the image to memberProfileImage.
      com.cybetix.android.Utility.BindingAdapterKt.memberProfileImage(this.ivFriend, item != null ? item.getUser_image() : null);
      // read ((item.user_firstname) + (" ")) + (item.user_lastname)
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFriendName, (item != null ? item.getUser_firstname() : null) + " " + (item != null ? item.getUser_lastname() : null));
    }
  }

  /**
   * Starts all ones, then the constructor's invalidateAll sets it to 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
