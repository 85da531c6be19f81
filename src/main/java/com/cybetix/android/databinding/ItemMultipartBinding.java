/*
 * Abstract binding type for the item_multipart layout; it declares no views or variables and
 * serves only as the entry point for creating or attaching a binding. Calls without a component
 * use DataBindingUtil's default and forward to the deprecated overloads. Those pass
 * R.layout.item_multipart to inflateInternal, while bind wraps an existing view inflated from the
 * same layout.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;

public abstract class ItemMultipartBinding extends ViewDataBinding {
  /**
   * The local field count is supplied by the subclass; ItemMultipartBindingImpl passes 0 because
   * it observes nothing.
   */
  protected ItemMultipartBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemMultipartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMultipartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root; false only borrows root's layout params.
    return ViewDataBinding.<ItemMultipartBinding>inflateInternal(inflater, R.layout.item_multipart, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMultipartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMultipartBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false attach flag: the returned root stands alone.
    return ViewDataBinding.<ItemMultipartBinding>inflateInternal(inflater, R.layout.item_multipart, null, false, component);
  }

  public static ItemMultipartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMultipartBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the concrete binding by layout id; the cast narrows its result to this
    // type.
    return (ItemMultipartBinding)bind(component, view, R.layout.item_multipart);
  }
}
