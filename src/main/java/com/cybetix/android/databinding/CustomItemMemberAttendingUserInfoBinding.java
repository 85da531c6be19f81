/*
 * Declares the typed handle for the custom_item_member_attending_user_info layout. It holds final
 * references to twenty-four of its views (cards, an answer EditText, a SquircleView image, row
 * LinearLayouts and TextViews), a bindable AttendUserData field with a getter, and static inflate
 * and bind factories. A subclass resolves the views, passes them to the protected constructor in
 * its fixed parameter order, and implements setAttendUserData. Factories without a component
 * argument forward DataBindingUtil.getDefaultComponent() to the overload that hands the layout
 * resource to ViewDataBinding.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.kotlinDataModel.AttendUserData;
import com.example.squircleview.SquircleView;

public abstract class CustomItemMemberAttendingUserInfoBinding extends ViewDataBinding {
    /**
     * The view fields are final and set once in the constructor, so callers read them directly
     * without any lookup by id.
     */
    @NonNull
    public final androidx.cardview.widget.CardView cardAnswerEditText;
    @NonNull
    public final androidx.cardview.widget.CardView cardEditAnswer;
    @NonNull
    public final androidx.cardview.widget.CardView cardEditPosition;
    @NonNull
    public final androidx.cardview.widget.CardView cardSubmitAnswer;
    @NonNull
    public final EditText edtAnswer;
    @NonNull
    public final SquircleView ivUserImage;
    @NonNull
    public final LinearLayout linearRow;
    @NonNull
    public final LinearLayout llAnswer;
    @NonNull
    public final LinearLayout llApprovedBy;
    @NonNull
    public final LinearLayout llCheckInTime;
    @NonNull
    public final LinearLayout llJoinTime;
    @NonNull
    public final LinearLayout llJoinType;
    @NonNull
    public final LinearLayout llPosition;
    @NonNull
    public final LinearLayout llScanBy;
    @NonNull
    public final LinearLayout lnrParentGroupItem;
    @NonNull
    public final TextView tvAnswer;
    @NonNull
    public final TextView tvApprovedBy;
    @NonNull
    public final TextView tvCheckInTime;
    @NonNull
    public final TextView tvJoinTime;
    @NonNull
    public final TextView tvJoinType;
    @NonNull
    public final TextView tvPosition;
    @NonNull
    public final TextView tvScanBy;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final TextView txtAnswerCount;
    /**
     * Holds the last model passed to setAttendUserData; getAttendUserData returns it as is, null
     * included.
     */
    @Bindable
    protected AttendUserData mAttendUserData;

    /**
     * Arguments must come in this exact order, since each is stored into the field of the same
     * name. Swapping two views of the same type would still compile but would bind the wrong view.
     */
    protected CustomItemMemberAttendingUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardAnswerEditText
        , androidx.cardview.widget.CardView cardEditAnswer
        , androidx.cardview.widget.CardView cardEditPosition
        , androidx.cardview.widget.CardView cardSubmitAnswer
        , EditText edtAnswer
        , SquircleView ivUserImage
        , LinearLayout linearRow
        , LinearLayout llAnswer
        , LinearLayout llApprovedBy
        , LinearLayout llCheckInTime
        , LinearLayout llJoinTime
        , LinearLayout llJoinType
        , LinearLayout llPosition
        , LinearLayout llScanBy
        , LinearLayout lnrParentGroupItem
        , TextView tvAnswer
        , TextView tvApprovedBy
        , TextView tvCheckInTime
        , TextView tvJoinTime
        , TextView tvJoinType
        , TextView tvPosition
        , TextView tvScanBy
        , TextView tvUserName
        , TextView txtAnswerCount
    ) {
        // The super call stores the component and root and sizes the local field observer slots
        // before any view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardAnswerEditText = cardAnswerEditText;
        this.cardEditAnswer = cardEditAnswer;
        this.cardEditPosition = cardEditPosition;
        this.cardSubmitAnswer = cardSubmitAnswer;
        this.edtAnswer = edtAnswer;
        this.ivUserImage = ivUserImage;
        this.linearRow = linearRow;
        this.llAnswer = llAnswer;
        this.llApprovedBy = llApprovedBy;
        this.llCheckInTime = llCheckInTime;
        this.llJoinTime = llJoinTime;
        this.llJoinType = llJoinType;
        this.llPosition = llPosition;
        this.llScanBy = llScanBy;
        this.lnrParentGroupItem = lnrParentGroupItem;
        this.tvAnswer = tvAnswer;
        this.tvApprovedBy = tvApprovedBy;
        this.tvCheckInTime = tvCheckInTime;
        this.tvJoinTime = tvJoinTime;
        this.tvJoinType = tvJoinType;
        this.tvPosition = tvPosition;
        this.tvScanBy = tvScanBy;
        this.tvUserName = tvUserName;
        this.txtAnswerCount = txtAnswerCount;
    }
    /**
     * The subclass shown with this layout implements this by storing the model, setting dirty bit
     * 0x1 and requesting a rebind.
     */
    public abstract void setAttendUserData(@Nullable AttendUserData AttendUserData);
    @Nullable
    public AttendUserData getAttendUserData() {
        return mAttendUserData;
    }
    @NonNull
    public static CustomItemMemberAttendingUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so binding adapters supplied through
        // DataBindingUtil.setDefaultComponent apply.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
        @Deprecated
        public static CustomItemMemberAttendingUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the new row is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<CustomItemMemberAttendingUserInfoBinding>inflateInternal(inflater, com.cybetix.android.R.layout.custom_item_member_attending_user_info, root, attachToRoot, component);
    }

    @NonNull
    public static CustomItemMemberAttendingUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
        @Deprecated
        public static CustomItemMemberAttendingUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent, the layout's root layout_ attributes are not turned into layout
        // parameters until the caller adds the view somewhere.
        return ViewDataBinding.<CustomItemMemberAttendingUserInfoBinding>inflateInternal(inflater, com.cybetix.android.R.layout.custom_item_member_attending_user_info, null, false, component);
    }
    public static CustomItemMemberAttendingUserInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CustomItemMemberAttendingUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view being the root of this layout, because the layout id picks the
        // binding class that is built.
        return (CustomItemMemberAttendingUserInfoBinding)bind(component, view, com.cybetix.android.R.layout.custom_item_member_attending_user_info);
    }
}
