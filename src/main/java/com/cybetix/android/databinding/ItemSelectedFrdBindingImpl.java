/*
 * Binds a UserData item to the item_selected_frd view by loading the user's image string into
 * ivUser; the name text and the two other images are only referenced, never written. The
 * constructor collects views through mapBindings, clears the binding tags on the bound views and
 * forces a first pass. setItem sets dirty bit 0x1 and invalidateAll sets 0x2 under a lock, and
 * executeBindings consumes those bits and calls the loadImage adapter.
 */
package com.cybetix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;

public class ItemSelectedFrdBindingImpl extends ItemSelectedFrdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivProfilePiBlackBorder, 2);
        sViewsWithIds.put(R.id.iv_remove, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemSelectedFrdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root LinearLayout, 1 ivUser, 2 the border image, 3 the remove icon
        // and 4 the name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSelectedFrdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is border, remove, user, name, which maps to slots 2, 3, 1 and 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Only ivUser and the root carry binding tags, so only their tags are cleared.
        this.ivUser.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the invalidate bit so the image is applied at least once, even with a null item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than ORing is enough, because any bit inside mask 0x3
                // triggers the full recompute.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work for any set bit, including the all-ones initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 1 is item; any other id returns false, and a wrong value type fails at the cast.
        boolean variableSet = true;
        // 1 is the id of the "item" variable
        if (1 == variableId) {
            setItem((com.cybetix.android.kotlinDataModel.UserData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.cybetix.android.kotlinDataModel.UserData Item) {
        // Set before raising the flag so the scheduled pass reads the new value.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies item listeners, then defers the view update to the next rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags atomically, so a setItem during binding leaves its bit for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cybetix.android.kotlinDataModel.UserData item = mItem;
        java.lang.String itemUser_image = null;

        // With a null item, itemUser_image stays null and that null is still passed to loadImage.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.user_image
                    itemUser_image = item.getUser_image();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs on every dirty pass, regardless of which bit caused it.
            com.cybetix.android.Utility.BindingAdapterKt.loadImage(this.ivUser, itemUser_image);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
