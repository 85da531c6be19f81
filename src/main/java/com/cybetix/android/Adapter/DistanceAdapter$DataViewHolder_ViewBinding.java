/*
 * Connects the views of a DistanceAdapter row holder to its fields, and later clears them. The
 * constructor finds each view in source by id, casts it to the field's type and assigns it. unbind
 * drops the holder reference and sets every field back to null. Each binding can be unbound only
 * once.
 */
package com.cybetix.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class DistanceAdapter$DataViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. unbind sets it to null to mark the binding as cleared.
     */
    private DistanceAdapter.DataViewHolder target;

    @UiThread
    public DistanceAdapter$DataViewHolder_ViewBinding(DistanceAdapter.DataViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field description appears in the message. A layout lacking any of these fourteen
        // ids therefore fails when the holder is created.
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
        target.ivCategoryIcon = Utils.findRequiredViewAsType(source, R.id.ivCategoryIcon, "field 'ivCategoryIcon'", ImageView.class);
        target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'tvCategoryName'", TextView.class);
        target.ivBirthday = Utils.findRequiredViewAsType(source, R.id.iv_birthday, "field 'ivBirthday'", ImageView.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
        target.llBirthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
        target.ivRelationship = Utils.findRequiredViewAsType(source, R.id.iv_relationship, "field 'ivRelationship'", ImageView.class);
        target.tvRelationship = Utils.findRequiredViewAsType(source, R.id.tvRelationship, "field 'tvRelationship'", TextView.class);
        target.llRelationship = Utils.findRequiredViewAsType(source, R.id.ll_relationship, "field 'llRelationship'", LinearLayout.class);
        target.ivUpDown = Utils.findRequiredViewAsType(source, R.id.ivUpDown, "field 'ivUpDown'", ImageView.class);
        target.llEvents = Utils.findRequiredViewAsType(source, R.id.llEvents, "field 'llEvents'", LinearLayout.class);
        target.rlTabLayout = Utils.findRequiredViewAsType(source, R.id.rlTabLayout, "field 'rlTabLayout'", RelativeLayout.class);
        target.rvFriendsSubTab = Utils.findRequiredViewAsType(source, R.id.rvFriendsSubTab, "field 'rvFriendsSubTab'", RecyclerView.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DistanceAdapter.DataViewHolder target = this.target;
        // The target is read and cleared before the views are nulled, so a second unbind throws
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMore = null;
        target.ivCategoryIcon = null;
        target.tvCategoryName = null;
        target.ivBirthday = null;
        target.tvBirthday = null;
        target.llBirthday = null;
        target.ivRelationship = null;
        target.tvRelationship = null;
        target.llRelationship = null;
        target.ivUpDown = null;
        target.llEvents = null;
        target.rlTabLayout = null;
        target.rvFriendsSubTab = null;
        target.llParent = null;
    }
}
