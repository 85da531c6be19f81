/*
 * Implements the location row binding. The constructor finds the root LinearLayout and the
 * location TextView, and setLocationModel stores a NearByLocationResult and sets dirty bit 0x1.
 * Once requested, executeBindings copies the result's name into tvLocation. Dirty bits live in a
 * long guarded by synchronizing on this, and they are cleared each time they are read for binding.
 */
package com.cybetix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomItemLocationBindingImpl extends CustomItemLocationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CustomItemLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two binding slots: 0 is the root layout, kept in mboundView0, and 1 is the
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CustomItemLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLocation.setTag(null);
        setRootTag(root);
        // Marking everything dirty here makes the first binding pass write tvLocation even if
        // setLocationModel is never called.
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
        // Variable id 4 matches the id passed to notifyPropertyChanged in setLocationModel; other
        // ids return false.
        if (4 == variableId) {
            setLocationModel((com.cybetix.android.kotlinDataModel.NearByLocation.NearByLocationResult) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setLocationModel(@Nullable com.cybetix.android.kotlinDataModel.NearByLocation.NearByLocationResult LocationModel) {
        this.mLocationModel = LocationModel;
        synchronized(this) {
            // OR keeps the invalidate bit if it is still pending: 0x2 becomes 0x3, and either
            // value passes the 0x3 mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings({"unchecked", "deprecation"})
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the same lock lets a setter call during binding
            // schedule a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String locationModelName = null;
        com.cybetix.android.kotlinDataModel.NearByLocation.NearByLocationResult locationModel = mLocationModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the name null, so null is passed to setText for tvLocation.
                if (locationModel != null) {
                    // read LocationModel.name
                    locationModelName = locationModel.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, locationModelName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): LocationModel
        flag 1 (0x2L): null
    flag mapping end*/
}
