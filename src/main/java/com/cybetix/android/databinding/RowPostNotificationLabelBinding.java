/*
 * Binding for the row_post_notification_label layout, whose item is a plain String. It exposes no
 * view fields, only the item, and its static inflate and bind methods all resolve to the same
 * layout id. The subclass implements setItem and shows the text, so callers create an instance
 * through a factory and then set the string.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;
import java.lang.String;

public abstract class RowPostNotificationLabelBinding extends ViewDataBinding {
  @Bindable
  protected String mItem;

  /**
   * Takes no views, since the class declares none. The subclass passes 0 for _localFieldCount.
   */
  protected RowPostNotificationLabelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable String item);

  @Nullable
  public String getItem() {
    return mItem;
  }

  @NonNull
  public static RowPostNotificationLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowPostNotificationLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowPostNotificationLabelBinding>inflateInternal(inflater, R.layout.row_post_notification_label, root, attachToRoot, component);
  }

  @NonNull
  public static RowPostNotificationLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowPostNotificationLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RowPostNotificationLabelBinding>inflateInternal(inflater, R.layout.row_post_notification_label, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout and casts the result.
   */
  public static RowPostNotificationLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowPostNotificationLabelBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowPostNotificationLabelBinding)bind(component, view, R.layout.row_post_notification_label);
  }
}
