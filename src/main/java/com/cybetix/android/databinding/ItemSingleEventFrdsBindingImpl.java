/*
 * Shows a UserData row by passing its user image to the SquircleView ivFriend through
 * memberProfileImage, and its first and last name, joined by a space, to tvFriendName. setItem and
 * invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings then swaps the
 * flags for zero under the object's lock and refreshes both views if either bit was set. The
 * constructor finds the views once with mapBindings and starts the first full bind.
 */
package com.cybetix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cybetix.android.R;

public class ItemSingleEventFrdsBindingImpl extends ItemSingleEventFrdsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 3 to 6; slots 0 to 2 are the root layout, ivFriend and
     * tvFriendName, which are cleared with setTag(null) below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image_birthday, 3);
        sViewsWithIds.put(R.id.text_friend_note, 4);
        sViewsWithIds.put(R.id.iv_check_uncheck, 5);
        sViewsWithIds.put(R.id.divider, 6);
    }

    public ItemSingleEventFrdsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots, 0 to 6, with divider in the highest slot, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemSingleEventFrdsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to its parent-constructor parameter in order; slot 1 must hold a
        // SquircleView or the cast throws ClassCastException. A local field count of 0 means
        // nothing is observed.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.example.squircleview.SquircleView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Removes the lookup tags mapBindings relied on for these three views.
        this.ivFriend.setTag(null);
        this.llItemSingleEventFrds.setTag(null);
        this.tvFriendName.setTag(null);
        // Stores this binding on the root so it can be retrieved from that view.
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2, so the first pass binds the views with no
        // item set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment; any pending item bit is discarded, but 0x2 alone still
                // passes the 0x3 mask.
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
        // Only id 1 is accepted, matching the id that setItem reports; other ids return false, and
        // a value that is not UserData fails the cast.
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
            // Flag 0 records that the item changed.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners for id 1 before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setItem during this pass sets a
            // new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemUserImage = null;
        java.lang.String JavaLangStringItemUserFirstname = null;
        java.lang.String ItemUserFirstname = null;
        java.lang.String ItemUserLastname = null;
        com.cybetix.android.kotlinDataModel.UserData Item = mItem;

        // Either bit in 0x3 recomputes all values, for example user_firstname Ann and
        // user_lastname Lee give Ann Lee.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all three strings null before they are concatenated.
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
        // Same mask as above, so views are written only when values were just computed.
        if ((dirtyFlags & 0x3L) != 0) {

            // The image string goes to memberProfileImage in BindingAdapterKt with the
            // SquircleView; it is null for a null item.
            com.cybetix.android.Utility.BindingAdapterKt.memberProfileImage(this.ivFriend, ItemUserImage);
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
