/*
 * Declares the typed handle for the custom_item_location layout: a final reference to its location
 * TextView, a bindable NearByLocationResult field read by getLocationModel, and static inflate and
 * bind factories. Each factory without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its twin, which hands the layout resource to
 * ViewDataBinding. A subclass supplies setLocationModel.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.kotlinDataModel.NearByLocation;

public abstract class CustomItemLocationBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvLocation;
    @Bindable
    protected NearByLocation.NearByLocationResult mLocationModel;

    /**
     * The subclass resolves tvLocation from the inflated views before calling this;
     * _localFieldCount sizes the observable-field slots kept by ViewDataBinding.
     */
    protected CustomItemLocationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvLocation
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLocation = tvLocation;
    }
    public abstract void setLocationModel(@Nullable NearByLocation.NearByLocationResult LocationModel);
    @Nullable
    public NearByLocation.NearByLocationResult getLocationModel() {
        return mLocationModel;
    }
    @NonNull
    public static CustomItemLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
        @Deprecated
        public static CustomItemLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters, and the returned binding
        // owns the new view hierarchy.
        return ViewDataBinding.<CustomItemLocationBinding>inflateInternal(inflater, com.cybetix.android.R.layout.custom_item_location, root, attachToRoot, component);
    }

    @NonNull
    public static CustomItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
        @Deprecated
        public static CustomItemLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add binding.getRoot() to a
        // container itself.
        return ViewDataBinding.<CustomItemLocationBinding>inflateInternal(inflater, com.cybetix.android.R.layout.custom_item_location, null, false, component);
    }
    public static CustomItemLocationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CustomItemLocationBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view being the root of a custom_item_location layout, since the
        // layout id selects which binding class is built.
        return (CustomItemLocationBinding)bind(component, view, com.cybetix.android.R.layout.custom_item_location);
    }
}
