/*
 * Builds the working binding for row_add_remove_top_friends, whose root is a CardView. The
 * constructor maps the tree once into a slot array and hands the views to the abstract parent. It
 * then tags the root with this binding and marks it dirty through invalidateAll. The dirty flags
 * are shared by invalidateAll, hasPendingBindings and executeBindings under a lock on this.
 * setItem stores the item without touching the flags, and executeBindings only resets them.
 */
package com.cybetix.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;

public class RowAddRemoveTopFriendsBindingImpl extends RowAddRemoveTopFriendsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Ten ids take slots 1 to 10 and the CardView root takes slot 0, so mapBindings is asked for
    // 11 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.linearSingleSearchUser, 1);
    sViewsWithIds.put(R.id.imageProfilePic, 2);
    sViewsWithIds.put(R.id.ll_user_name, 3);
    sViewsWithIds.put(R.id.textUserName, 4);
    sViewsWithIds.put(R.id.textNote, 5);
    sViewsWithIds.put(R.id.ll_birthday_layout, 6);
    sViewsWithIds.put(R.id.ivBirthday, 7);
    sViewsWithIds.put(R.id.ivRelationship, 8);
    sViewsWithIds.put(R.id.imageUpdateFriend, 9);
    sViewsWithIds.put(R.id.imageOrderFriend, 10);
  }
  /**
   * Starts non-zero, so the binding reports pending work before the first rebind.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final androidx.cardview.widget.CardView mboundView0;

  public RowAddRemoveTopFriendsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private RowAddRemoveTopFriendsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The order follows the parent's parameters, not the slots. For example, imageOrderFriend is
    // slot 10 but comes first, and textUserName is slot 4 but comes last. A slot renumbered above
    // must be changed here as well.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[10]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        );
    // The cast requires the layout root to be an androidx CardView.
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    // Clears the root tag that mapBindings consumed before setRootTag attaches this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value makes hasPendingBindings true, and requestRebind schedules the pass
        // that calls executeBindings.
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
      // Only id 1 is accepted and cast to TopFriendDetails, so a mismatched object throws
      // ClassCastException; any other id returns false and changes nothing.
      if (1 == variableId) {
        setItem((com.cybetix.android.kotlinDataModel.TopFriendDetails) variable);
      }
      else {
        variableSet = false;
          }
    return variableSet;
  }

  public void setItem(@Nullable com.cybetix.android.kotlinDataModel.TopFriendDetails Item) {
    // Only the reference is stored. The dirty flags are not set and requestRebind is not called,
    // so hasPendingBindings does not change here.
    this.mItem = Item;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Read and reset under the lock shared with invalidateAll, so a concurrent invalidation is
        // either handled in this pass or stays set for the next.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // batch finished
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With 0 local fields registered, no observable change can arrive here.
    return false;
  }
}
