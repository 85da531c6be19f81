/*
 * Fills one chat message info row from a ChatMessageUserInfo. The setter stores the model and sets
 * a dirty bit. Later, executeBindings takes the bits under a lock on this and pushes the user
 * name, profile image and message time into the views. The image and time go through project
 * binding adapters, and the name goes through TextViewBindingAdapter.
 */
package com.cybetix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomItemChatMessageInfoBindingImpl extends CustomItemChatMessageInfoBinding {

    /**
     * Both tables are null, so there are no included layouts and every bound view is found by its
     * binding tag rather than by id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CustomItemChatMessageInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CustomItemChatMessageInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root LinearLayout, 1 the image, 2 the name and 3 the time. Zero local
        // fields are passed because no observable fields are watched, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find these views; setRootTag then ties the root
        // back to this binding.
        this.ivUserImage.setTag(null);
        this.lnrParentGroupItem.setTag(null);
        this.tvMessageTime.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted, the same id this setter passes to notifyPropertyChanged;
        // any other id returns false.
        if (6 == variableId) {
            setChatMessageInfo((com.cybetix.android.kotlinDataModel.ChatMessageUserInfo) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setChatMessageInfo(@Nullable com.cybetix.android.kotlinDataModel.ChatMessageUserInfo ChatMessageInfo) {
        this.mChatMessageInfo = ChatMessageInfo;
        synchronized(this) {
            // Example: flags of 0x0 become 0x1, or 0x2 become 0x3. Either way the 0x3 mask in
            // executeBindings is hit and all three getters are read again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setter call made while the views are
            // being updated sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cybetix.android.kotlinDataModel.ChatMessageUserInfo chatMessageInfo = mChatMessageInfo;
        java.lang.String chatMessageInfoUserName = null;
        java.lang.String chatMessageInfoUserProfile = null;
        java.lang.String chatMessageInfoMessageTime = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all three strings stay null, and the adapters are called with
                // null.
                if (chatMessageInfo != null) {
                    // read chatMessageInfo.user_name
                    chatMessageInfoUserName = chatMessageInfo.getUser_name();
                    // read chatMessageInfo.user_profile
                    chatMessageInfoUserProfile = chatMessageInfo.getUser_profile();
                    // read chatMessageInfo.message_time
                    chatMessageInfoMessageTime = chatMessageInfo.getMessage_time();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.cybetix.android.Utility.BindingAdapterKt.loadImageForChatMessageInfo(this.ivUserImage, chatMessageInfoUserProfile);
            com.cybetix.android.Utility.BindingAdapterKt.setMessageTime(this.tvMessageTime, chatMessageInfoMessageTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, chatMessageInfoUserName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatMessageInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
