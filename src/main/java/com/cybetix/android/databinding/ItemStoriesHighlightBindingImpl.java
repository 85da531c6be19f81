/*
 * Concrete binding for the stories highlight category layout: it locates the views once, keeps a
 * two-bit dirty word, and in executeBindings passes the item's white icon string to
 * loadImageWithGlide for ivCategoryIcon. setItem and invalidateAll set bits and request a rebind,
 * and executeBindings takes and clears the bits under the object lock. With no observable fields,
 * only those two calls lead to a new binding.
 */
package com.cybetix.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;
import com.cybetix.android.kotlinDataModel.CategoryList;

public class ItemStoriesHighlightBindingImpl extends ItemStoriesHighlightBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps views that have ids to their slots in an 11-slot array; slot 0, the card root, and slot
    // 1, the category icon bound to the item, are not listed.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.details_container, 2);
    sViewsWithIds.put(R.id.background_color_container, 3);
    sViewsWithIds.put(R.id.ivMore, 4);
    sViewsWithIds.put(R.id.text_cat_name, 5);
    sViewsWithIds.put(R.id.lineView, 6);
    sViewsWithIds.put(R.id.image_play, 7);
    sViewsWithIds.put(R.id.image_collapse, 8);
    sViewsWithIds.put(R.id.viewCategoryDivider, 9);
    sViewsWithIds.put(R.id.rec_cat_frds, 10);
  }
  // views
  @NonNull
  private final androidx.cardview.widget.CardView mboundView0;

  public ItemStoriesHighlightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ItemStoriesHighlightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.view.View) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[9]
        );
    // Clears the tags on the two views located without ids, then tags the root so the binding can
    // be looked up from that view.
    this.ivCategoryIcon.setTag(null);
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The first full bind runs even when no item is set, so the image loader receives a null icon
    // string.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the full-refresh bit 0x2, replacing any pending item bit, which that refresh
        // already covers.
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
    // 1 is the id of the "item" variable
    if (1 == variableId) {
      setItem((CategoryList) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable CategoryList Item) {
    // The field is written first and the dirty bit second, so the scheduled rebind sees this
    // value.
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot-and-clear under the lock keeps a concurrent setItem from being lost; that call sets
    // its bit again and triggers another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemIconWhiteIcon = null;
    com.cybetix.android.kotlinDataModel.CategoryList item = mItem;
    com.cybetix.android.kotlinDataModel.Icon itemIcon = null;

    // A null item or a null icon skips the getters, so loadImageWithGlide receives null.
    if ((dirtyFlags & 0x3L) != 0) {
      // read item
      if (item != null) {
        // read item.icon
        itemIcon = item.getIcon();
      }
      // read item.icon
      if (itemIcon != null) {
        // read item.icon.whiteIcon
        itemIconWhiteIcon = itemIcon.getWhite_icon();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      com.cybetix.android.Utility.BindingAdapterKt.loadImageWithGlide(this.ivCategoryIcon, itemIconWhiteIcon);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
