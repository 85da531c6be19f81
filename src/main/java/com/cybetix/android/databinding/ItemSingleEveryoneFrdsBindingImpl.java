/*
 * Shows a UserData row by passing its user image to ivFriend through loadImage and its first and
 * last name, joined by a space, to tvFriendName. setItem and invalidateAll each set a dirty bit
 * and request a rebind. executeBindings then takes and clears the bits under the object's lock and
 * refreshes both views if either bit was set. The constructor resolves the views once via
 * mapBindings and triggers the initial full bind.
 */
package com.cybetix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cybetix.android.R;

public class ItemSingleEveryoneFrdsBindingImpl extends ItemSingleEveryoneFrdsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 3 to 7; slots 0 to 2 hold the root layout, ivFriend and
     * tvFriendName, whose tags are cleared in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivWhiteBorder, 3);
        sViewsWithIds.put(R.id.image_birthday, 4);
        sViewsWithIds.put(R.id.text_friend_note, 5);
        sViewsWithIds.put(R.id.llDistance, 6);
        sViewsWithIds.put(R.id.divider, 7);
    }

    public ItemSingleEveryoneFrdsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots, 0 to 7, with divider in the highest slot, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemSingleEveryoneFrdsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the matching parent-constructor parameter in order, for example slot
        // 6 becomes llDistance and slot 0 the root LinearLayout; the local field count of 0 means
        // no observed fields.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags mapBindings used to find these three views.
        this.ivFriend.setTag(null);
        this.llItemSingleEventFrds.setTag(null);
        this.tvFriendName.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // Sets the flags to 0x2 in place of their all-ones start, so the first pass runs without
        // an item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than merges; a dropped item bit does no harm, since 0x2 passes
                // the same 0x3 check.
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
        // Id 1 is the only variable id handled and is the id setItem notifies; any other id
        // returns false, and a value that is not UserData throws ClassCastException.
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
        this.mItem = Item;
        synchronized(this) {
            // Flag 0 marks a new item for the next executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Informs listeners for id 1 and then schedules the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this method has nothing to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a concurrent setItem sets a
            // fresh bit and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemUserImage = null;
        java.lang.String JavaLangStringItemUserFirstname = null;
        java.lang.String ItemUserFirstname = null;
        java.lang.String ItemUserLastname = null;
        com.cybetix.android.kotlinDataModel.UserData Item = mItem;

        // Either the item bit or the invalidateAll bit recomputes all values, for example
        // user_firstname Ann and user_lastname Lee become Ann Lee.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, all three strings remain null going into the concatenation.
                if (Item != null) {
                    // read item.user_lastname
                    ItemUserLastname = Item.getUser_lastname();
                    // read item.user_image
                    ItemUserImage = Item.getUser_image();
                    // read item.user_firstname
                    ItemUserFirstname = Item.getUser_firstname();
                }


                // read (item.user_firstname) + (" ")
                JavaLangStringItemUserFirstname = (ItemUserFirstname) + (" ");


                // read ((item.user_firstname) + (" ")) + (item.user_lastname)
                JavaLangStringItemUserFirstname = (JavaLangStringItemUserFirstname) + (ItemUserLastname);
        }
        // Same mask as the read block, so values are computed and applied together.
        if ((dirtyFlags & 0x3L) != 0) {

            // Sends the image string to loadImage in BindingAdapterKt; it is null when the item is
            // null.
            com.cybetix.android.Utility.BindingAdapterKt.loadImage(this.ivFriend, ItemUserImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFriendName, JavaLangStringItemUserFirstname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
