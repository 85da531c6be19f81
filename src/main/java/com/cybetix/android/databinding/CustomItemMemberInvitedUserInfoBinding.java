/*
 * Declares the typed handle for the custom_item_member_invited_user_info layout. It holds final
 * references to five of its views, including a SquircleView image and a position row, plus a
 * bindable AttendUserData field with a getter and static inflate and bind factories. A subclass
 * passes the resolved views to the protected constructor in parameter order and implements
 * setAttendUserData. Factories without a component argument forward
 * DataBindingUtil.getDefaultComponent() to the overload that hands this layout's resource to
 * ViewDataBinding.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.kotlinDataModel.AttendUserData;
import com.example.squircleview.SquircleView;

public abstract class CustomItemMemberInvitedUserInfoBinding extends ViewDataBinding {
    @NonNull
    public final SquircleView ivUserImage;
    @NonNull
    public final LinearLayout llPosition;
    @NonNull
    public final LinearLayout lnrParentGroupItem;
    @NonNull
    public final TextView tvPosition;
    @NonNull
    public final TextView tvUserName;
    /**
     * This uses the same model type as the attending row, so one AttendUserData can feed either
     * layout; getAttendUserData returns the stored value, null included.
     */
    @Bindable
    protected AttendUserData mAttendUserData;

    /**
     * Views are stored by position. llPosition and lnrParentGroupItem share a type, as do
     * tvPosition and tvUserName, so swapping either pair at a call site compiles but binds the
     * wrong view.
     */
    protected CustomItemMemberInvitedUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SquircleView ivUserImage
        , LinearLayout llPosition
        , LinearLayout lnrParentGroupItem
        , TextView tvPosition
        , TextView tvUserName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivUserImage = ivUserImage;
        this.llPosition = llPosition;
        this.lnrParentGroupItem = lnrParentGroupItem;
        this.tvPosition = tvPosition;
        this.tvUserName = tvUserName;
    }
    public abstract void setAttendUserData(@Nullable AttendUserData AttendUserData);
    @Nullable
    public AttendUserData getAttendUserData() {
        return mAttendUserData;
    }
    @NonNull
    public static CustomItemMemberInvitedUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
        @Deprecated
        public static CustomItemMemberInvitedUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters, and the caller adds the
        // view later.
        return ViewDataBinding.<CustomItemMemberInvitedUserInfoBinding>inflateInternal(inflater, com.cybetix.android.R.layout.custom_item_member_invited_user_info, root, attachToRoot, component);
    }

    @NonNull
    public static CustomItemMemberInvitedUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
        @Deprecated
        public static CustomItemMemberInvitedUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CustomItemMemberInvitedUserInfoBinding>inflateInternal(inflater, com.cybetix.android.R.layout.custom_item_member_invited_user_info, null, false, component);
    }
    public static CustomItemMemberInvitedUserInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CustomItemMemberInvitedUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view being this layout's root, since the layout id picks the binding
        // class that is built.
        return (CustomItemMemberInvitedUserInfoBinding)bind(component, view, com.cybetix.android.R.layout.custom_item_member_invited_user_info);
    }
}
