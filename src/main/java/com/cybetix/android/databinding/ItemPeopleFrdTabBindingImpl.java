/*
 * Connects the item_people_frd_tab views to a UserData item. The public constructor finds the
 * views through mapBindings, setItem records the item and a dirty bit, and executeBindings later
 * pushes the user's image into the squircle view and the joined first and last name into the name
 * text. Dirty state lives in mDirtyFlags and is guarded by synchronizing on this: bit 0x1 marks a
 * new item and bit 0x2 a full invalidation. executeBindings copies and clears the flags before
 * touching any view, so a change made during binding schedules another pass.
 */
package com.cybetix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;

public class ItemPeopleFrdTabBindingImpl extends ItemPeopleFrdTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv_all_frd_item, 3);
        sViewsWithIds.put(R.id.image_birthday, 4);
        sViewsWithIds.put(R.id.text_friend_note, 5);
        sViewsWithIds.put(R.id.tv_distance, 6);
        sViewsWithIds.put(R.id.iv_check_uncheck, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemPeopleFrdTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 slots hold the root LinearLayout at 0 and the child views at 1 to 7, filled from
        // the tag-bound views and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemPeopleFrdTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order, e.g. ivCheckUncheck is slot 7 but the third view
        // argument; 0 observed fields matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (com.example.squircleview.SquircleView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags used to find the bound views, so those views carry no leftover
        // tag values.
        this.ivFriend.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFriendName.setTag(null);
        // Records this binding on the root view, so a later lookup on that view can return this
        // instance.
        setRootTag(root);
        // Marks everything dirty so the first pass writes the views even if setItem is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than ORing is enough, because executeBindings recomputes
                // everything when either bit of mask 0x3 is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true for any nonzero value, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id it doesn't handle so the caller can tell; a value that isn't a
        // UserData makes the cast throw ClassCastException.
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
        // Stores the item before raising the dirty bit, so a pass triggered by the flag reads the
        // new value.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 1 (item), then schedules executeBindings rather than
        // running it now, so several setItem calls in a row collapse into one pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so there is never a field change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock: a setItem racing with this pass either lands in the
        // snapshot or sets a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cybetix.android.kotlinDataModel.UserData item = mItem;
        java.lang.String itemUser_lastname = null;
        java.lang.String itemUser_image = null;
        java.lang.String itemUser_firstname = null;
        java.lang.String fullName = null;

        // Both the new-item bit and the invalidate bit lead to the same full recompute; e.g. with
        // first name "A" and last name "B", fullName becomes "A B".
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.user_lastname
                    itemUser_lastname = item.getUser_lastname();
                    // read item.user_image
                    itemUser_image = item.getUser_image();
                    // read item.user_firstname
                    itemUser_firstname = item.getUser_firstname();
                }
                // first name and last name, joined by a space
                fullName = itemUser_firstname + " " + itemUser_lastname;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Applies the image and name only on a dirty pass, passing the image string straight
            // to the project's memberProfileImage adapter.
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
