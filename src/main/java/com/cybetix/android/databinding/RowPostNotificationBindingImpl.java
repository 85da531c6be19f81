/*
 * Concrete binding for the row_post_notification layout. Its constructor finds all sixteen views
 * in one pass through mapBindings and passes them by slot to the parent. Slot 0, the root
 * RelativeLayout, becomes relativeParentSingleItemNotification. mDirtyFlags records pending work:
 * setItem and invalidateAll set it, and executeBindings clears it. No view in this layout reads
 * the item, so a rebind changes only the flags.
 */
package com.cybetix.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;

public class RowPostNotificationBindingImpl extends RowPostNotificationBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Values are slots in the bindings array. The root holds slot 0, so mapBindings is sized 16
    // for the root plus fifteen ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rel_profile_thumb, 1);
    sViewsWithIds.put(R.id.img_user_dp_notificatio_tab, 2);
    sViewsWithIds.put(R.id.rel_profile_multiple, 3);
    sViewsWithIds.put(R.id.img_user1, 4);
    sViewsWithIds.put(R.id.img_user2, 5);
    sViewsWithIds.put(R.id.iv_birthday, 6);
    sViewsWithIds.put(R.id.iv_relationship, 7);
    sViewsWithIds.put(R.id.txt_user_name_notification_tab, 8);
    sViewsWithIds.put(R.id.txt_time_notification_tab, 9);
    sViewsWithIds.put(R.id.view_is_read, 10);
    sViewsWithIds.put(R.id.img_text_notification_tab, 11);
    sViewsWithIds.put(R.id.card_view_image, 12);
    sViewsWithIds.put(R.id.img_post_image_notification_tab, 13);
    sViewsWithIds.put(R.id.img_black_border, 14);
    sViewsWithIds.put(R.id.image_play, 15);
  }

  public RowPostNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private RowPostNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are cast in parameter order, not slot order. cardViewImage takes slot 12, imagePlay
    // takes slot 15, and the root at slot 0 fills relativeParentSingleItemNotification.
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[12]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.view.View) bindings[10]
        );
    setRootTag(root);
    // Marks the whole binding dirty and schedules the first pass of executeBindings.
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
    // Only id 1, the id setItem reports, is handled. Any other id returns false, and a value that
    // is not a Notification fails the cast.
    if (1 == variableId) {
      setItem((com.cybetix.android.kotlinDataModel.Notification) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.cybetix.android.kotlinDataModel.Notification item) {
    // The field is written before the flag and the notification, so observers that call getItem
    // already see the new value.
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
    // Resets the flags only; no view is updated here.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
