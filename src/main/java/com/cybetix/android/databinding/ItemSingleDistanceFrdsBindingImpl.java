/*
 * Puts a DistanceUser on screen by passing its user image to ivFriend and its first and last name,
 * joined by a space, to tvFriendName. Setting the item or calling invalidateAll sets a bit in
 * mDirtyFlags and asks the base class to rebind. Later, executeBindings takes and clears those
 * bits under the object's lock, and it refreshes both views if either bit was set. The constructor
 * resolves the views once through mapBindings and then starts the first full bind.
 */
package com.cybetix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cybetix.android.R;

public class ItemSingleDistanceFrdsBindingImpl extends ItemSingleDistanceFrdsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array. Slots 0 to 2 are not listed here; they are
     * the root layout, ivFriend and tvFriendName, the three views that get setTag(null) in the
     * constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivWhiteBorder, 3);
        sViewsWithIds.put(R.id.rlBirthdayIcon, 4);
        sViewsWithIds.put(R.id.iv_birthday, 5);
        sViewsWithIds.put(R.id.iv_relationship, 6);
        sViewsWithIds.put(R.id.text_friend_note, 7);
        sViewsWithIds.put(R.id.llDistance, 8);
        sViewsWithIds.put(R.id.tvDistance, 9);
        sViewsWithIds.put(R.id.tvDistanceTime, 10);
        sViewsWithIds.put(R.id.divider, 11);
    }

    public ItemSingleDistanceFrdsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, slots 0 to 11; 11 is the highest slot, the one
        // used for divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemSingleDistanceFrdsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the parent constructor expects, in that constructor's
        // parameter order; for example, slot 11 becomes divider and slot 0 becomes the root
        // LinearLayout. A local field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find these three views, which leaves their tags
        // free for other uses.
        this.ivFriend.setTag(null);
        this.llItemSingleEventFrds.setTag(null);
        this.tvFriendName.setTag(null);
        // Records this binding on the root view so that it can be found again from that view.
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x2, so the first executeBindings fills the
        // views even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending item bit is dropped; 0x2 alone still
                // passes the 0x3 mask and gives the same full refresh.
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
        // 1 is the only variable id handled here; it is the same id that setItem reports through
        // notifyPropertyChanged. A value of another type fails the cast with ClassCastException,
        // and any other id returns false.
        if (1 == variableId) {
            setItem((com.cybetix.android.kotlinDataModel.DistanceUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.cybetix.android.kotlinDataModel.DistanceUser Item) {
        this.mItem = Item;
        synchronized(this) {
            // Flag 0 marks the item as changed for the next executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered for id 1 that the item changed, and then schedules the
        // rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the same lock that setItem uses, so a setItem
            // during this pass sets a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemUserImage = null;
        java.lang.String JavaLangStringItemFirstName = null;
        java.lang.String ItemFirstName = null;
        java.lang.String ItemLastName = null;
        com.cybetix.android.kotlinDataModel.DistanceUser Item = mItem;

        // 0x3 covers flag 0 (item) and flag 1 (invalidateAll); with only one variable, either bit
        // recomputes everything. For example, first_name Ann and last_name Lee produce the text
        // Ann Lee.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the getters are skipped and the three strings stay null going
                // into the concatenation below.
                if (Item != null) {
                    // read item.first_name
                    ItemFirstName = Item.getFirst_name();
                    // read item.last_name
                    ItemLastName = Item.getLast_name();
                    // read item.user_image
                    ItemUserImage = Item.getUser_image();
                }


                // read (item.first_name) + (" ")
                JavaLangStringItemFirstName = (ItemFirstName) + (" ");


                // read ((item.first_name) + (" ")) + (item.last_name)
                JavaLangStringItemFirstName = (JavaLangStringItemFirstName) + (ItemLastName);
        }
        // Same mask as the read block above, so the values are computed and written to the views
        // together or not at all.
        if ((dirtyFlags & 0x3L) != 0) {

            // Hands the image string to loadImage in BindingAdapterKt; the string is null when the
            // item is null.
            com.cybetix.android.Utility.BindingAdapterKt.loadImage(this.ivFriend, ItemUserImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFriendName, JavaLangStringItemFirstName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
