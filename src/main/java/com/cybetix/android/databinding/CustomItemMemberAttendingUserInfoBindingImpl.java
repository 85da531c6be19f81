/*
 * Implements the attending member row binding. Static tables give twenty-one views fixed slots 3
 * to 23 by resource id, mapBindings fills a 24-slot array, and the constructor hands each slot to
 * the matching view field. Only the image and the name are driven by data: setAttendUserData
 * stores the model and sets a dirty bit. When run, executeBindings loads the user image through a
 * project adapter and writes the first and last name, joined by a space, into tvUserName. Dirty
 * bits are a long guarded by synchronizing on this.
 */
package com.cybetix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cybetix.android.R;

public class CustomItemMemberAttendingUserInfoBindingImpl extends CustomItemMemberAttendingUserInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. sViewsWithIds covers views found only by id, while slots
        // 0 to 2 (the root, the image and the name) come from binding tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearRow, 3);
        sViewsWithIds.put(R.id.llJoinTime, 4);
        sViewsWithIds.put(R.id.tvJoinTime, 5);
        sViewsWithIds.put(R.id.llJoinType, 6);
        sViewsWithIds.put(R.id.tvJoinType, 7);
        sViewsWithIds.put(R.id.llApprovedBy, 8);
        sViewsWithIds.put(R.id.tvApprovedBy, 9);
        sViewsWithIds.put(R.id.llAnswer, 10);
        sViewsWithIds.put(R.id.tvAnswer, 11);
        sViewsWithIds.put(R.id.cardAnswerEditText, 12);
        sViewsWithIds.put(R.id.edtAnswer, 13);
        sViewsWithIds.put(R.id.txtAnswerCount, 14);
        sViewsWithIds.put(R.id.cardEditAnswer, 15);
        sViewsWithIds.put(R.id.cardSubmitAnswer, 16);
        sViewsWithIds.put(R.id.llPosition, 17);
        sViewsWithIds.put(R.id.tvPosition, 18);
        sViewsWithIds.put(R.id.cardEditPosition, 19);
        sViewsWithIds.put(R.id.llCheckInTime, 20);
        sViewsWithIds.put(R.id.tvCheckInTime, 21);
        sViewsWithIds.put(R.id.llScanBy, 22);
        sViewsWithIds.put(R.id.tvScanBy, 23);
    }

    public CustomItemMemberAttendingUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the slot count: three tagged views plus the twenty-one ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private CustomItemMemberAttendingUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order; for example, slot 12 goes
        // to cardAnswerEditText and slot 1 to ivUserImage.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (android.widget.EditText) bindings[13]
            , (com.example.squircleview.SquircleView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            );
        // Only the three tag-located views have their tags cleared, after which setRootTag links
        // the root to this binding.
        this.ivUserImage.setTag(null);
        this.lnrParentGroupItem.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the invalidate bit 0x2, which still meets
                // the 0x3 test, so the first pass sets the image and name.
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
        // Only variable id 2 is accepted, the same id passed to notifyPropertyChanged in
        // setAttendUserData; other ids return false.
        if (2 == variableId) {
            setAttendUserData((com.cybetix.android.kotlinDataModel.AttendUserData) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setAttendUserData(@Nullable com.cybetix.android.kotlinDataModel.AttendUserData AttendUserData) {
        this.mAttendUserData = AttendUserData;
        synchronized(this) {
            // Setting 0x1 before notifyPropertyChanged and requestRebind ensures the scheduled
            // pass sees the change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings({"unchecked", "deprecation"})
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step means a setter call made while views are
            // being updated sets a new bit for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cybetix.android.kotlinDataModel.AttendUserData attendUserData = mAttendUserData;
        java.lang.String attendUserDataUserImage = null;
        java.lang.String attendUserDataLastName = null;
        java.lang.String attendUserDataFirstName = null;

        // Inside this block the name is built in two steps that reuse attendUserDataFirstName:
        // first name plus a space, then plus the last name, so Ann and Lee give Ann Lee.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves all three strings null, and those nulls flow on to the
                // adapter and to the name join below.
                if (attendUserData != null) {
                    // read attendUserData.user_image
                    attendUserDataUserImage = attendUserData.getUser_image();
                    // read attendUserData.last_name
                    attendUserDataLastName = attendUserData.getLast_name();
                    // read attendUserData.first_name
                    attendUserDataFirstName = attendUserData.getFirst_name();
                }


                // read (attendUserData.first_name) + (" ")
                attendUserDataFirstName = attendUserDataFirstName + " ";


                // read ((attendUserData.first_name) + (" ")) + (attendUserData.last_name)
                attendUserDataFirstName = attendUserDataFirstName + attendUserDataLastName;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // memberProfileImage receives the raw image string; tvUserName receives the joined
            // full name, not the first name alone, despite the variable's name.
            com.cybetix.android.Utility.BindingAdapterKt.memberProfileImage(this.ivUserImage, attendUserDataUserImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, attendUserDataFirstName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id because no observable local fields were registered, as
        // the super call passes 0.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): AttendUserData
        flag 1 (0x2L): null
    flag mapping end*/
}
