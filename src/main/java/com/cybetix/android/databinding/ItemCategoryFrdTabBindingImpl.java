/*
 * Concrete binding for item_category_frd_tab. The constructor fills seventeen slots in one walk of
 * the row's tree. setItem records a Data item, sets a dirty bit and asks for a rebind.
 * executeBindings snapshots and clears the flags and then computes one decoded name, which it
 * writes to both the collapsed and the expanded name text. The row's other views are never written
 * here.
 */
package com.cybetix.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;

public class ItemCategoryFrdTabBindingImpl extends ItemCategoryFrdTabBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 3 and 4 are missing: the two name texts are located by the tags the layout gives them,
    // not by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.background_color_container, 1);
    sViewsWithIds.put(R.id.cat_name_container, 2);
    sViewsWithIds.put(R.id.ll_header_select_all, 5);
    sViewsWithIds.put(R.id.iv_header_check, 6);
    sViewsWithIds.put(R.id.ll_collapse_select_all, 7);
    sViewsWithIds.put(R.id.iv_collapse_header_check, 8);
    sViewsWithIds.put(R.id.image_expand, 9);
    sViewsWithIds.put(R.id.image_collapse, 10);
    sViewsWithIds.put(R.id.details_container, 11);
    sViewsWithIds.put(R.id.rec_cat_frds, 12);
    sViewsWithIds.put(R.id.et_note, 13);
    sViewsWithIds.put(R.id.tv_note_or_place_holder, 14);
    sViewsWithIds.put(R.id.combo_select_all, 15);
    sViewsWithIds.put(R.id.select_all_friend_combo, 16);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemCategoryFrdTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array length of 17 covers slots 0 to 16: root 0, tag-found names 3 and 4, and fourteen
    // id-found views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private ItemCategoryFrdTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order: combo_select_all in slot 15 is
    // third, and the two name texts from slots 3 and 4 are fourteenth and fifteenth.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.EditText) bindings[13]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[14]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the mapping tags on the two bound name views, since only mapping used them.
    this.textCatName.setTag(null);
    this.textExpandedCatName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 marks a full refresh and leaves bit 0 for item changes alone; executeBindings treats
      // either bit as a reason to rewrite the names.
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
    // Only id 1 is accepted and routed to setItem; a value that is not a Data makes the cast throw
    // ClassCastException.
    if (1 == variableId) {
      setItem((com.cybetix.android.kotlinDataModel.Data) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.cybetix.android.kotlinDataModel.Data item) {
    // Assigning before setting the flag means the next pass reads the new item.
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners on this binding for property 1 are told about the change before the views are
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
      // Copying and zeroing under one lock means a setItem during the pass sets bit 0 afresh and
      // calls requestRebind, so its change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.cybetix.android.kotlinDataModel.Data item = mItem;
    // A fresh binding holds 0x2; setItem before the first pass raises it to 0x3, and 0x3 & 0x3 is
    // nonzero, so both names are written. A later setItem alone gives 0x1, which passes too.
    if ((dirtyFlags & 0x3L) != 0) {
      // read CommonUtils.decodeString(item.combo_name), the category's name as its header shows it
      java.lang.String itemComboName = com.cybetix.android.Utility.CommonUtils.decodeString(item != null ? item.getCombo_name() : null);
      // The same decoded string goes to both name texts, so the collapsed and expanded headers
      // always show the same name. A null item hands null to decodeString.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textCatName, itemComboName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textExpandedCatName, itemComboName);
    }
  }

  /**
   * All ones at first; the constructor's invalidateAll replaces it with 0x2 before any pass runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
