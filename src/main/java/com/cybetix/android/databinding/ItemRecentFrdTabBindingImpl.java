/*
 * Binds a UserData item to the item_recent_frd_tab row: the image string goes to the squircle view
 * and the first and last name, joined by a space, go to the name text. The constructor finds all
 * three views by their binding tags, clears those tags and calls invalidateAll. After that,
 * setItem and invalidateAll only set bits in mDirtyFlags under a lock and request a rebind, while
 * executeBindings later takes and clears the bits and writes the views.
 */
package com.cybetix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemRecentFrdTabBindingImpl extends ItemRecentFrdTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view in this layout carries a binding tag, so none need an id mapping.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ItemRecentFrdTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 3 slots: 0 is the root LinearLayout, 1 the squircle image and 2 the name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemRecentFrdTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.example.squircleview.SquircleView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root is itself a bound view here, so its tag is cleared along with the two
        // children's.
        this.cvAllFrdItem.setTag(null);
        this.ivFriend.setTag(null);
        this.tvFriendName.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Forces an initial pass so the views are written even before an item is set.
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
            // True while any flag remains, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 1 (item) is accepted; other ids return false, and a non-UserData value throws
        // ClassCastException at the cast.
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
        // The field is written before the flag so the pass that the flag triggers sees the new
        // item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires the item property change, then schedules a rebind instead of binding right away.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps a concurrent setItem from being lost:
        // its bit either joins this pass or waits for the next.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cybetix.android.kotlinDataModel.UserData item = mItem;
        java.lang.String itemUser_image = null;
        java.lang.String itemUser_firstname = null;
        java.lang.String itemUser_lastname = null;
        java.lang.String fullName = null;

        // Recomputes on either dirty bit; e.g. first name "A" and last name "B" give fullName "A
        // B".
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.user_image
                    itemUser_image = item.getUser_image();
                    // read item.user_firstname
                    itemUser_firstname = item.getUser_firstname();
                    // read item.user_lastname
                    itemUser_lastname = item.getUser_lastname();
                }
                // first name and last name, joined by a space
                fullName = itemUser_firstname + " " + itemUser_lastname;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Views are written only on a dirty pass; the image string is passed unchanged to the
            // memberProfileImage adapter.
            com.cybetix.android.Utility.BindingAdapterKt.memberProfileImage(this.ivFriend, itemUser_image);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFriendName, fullName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
