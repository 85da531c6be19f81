/*
 * Holds fixed references to the views of the fragment_select_frd_group layout: a search EditText,
 * a ProgressBar, a RecyclerView and a no-friend TextView. An instance comes from an inflate
 * overload, which creates the view tree, or from bind, which wraps a tree that already exists.
 * Every path ends in ViewDataBinding, which creates the instance and passes the located views to
 * the protected constructor.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.R;

public abstract class FragmentSelectFrdGroupBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recGroup;

  @NonNull
  public final TextView tvNoFriend;

  /**
   * Only a subclass calls this, with views already found in one inflated tree, so each field
   * points into that tree and stays fixed for the binding's life. _localFieldCount goes to
   * ViewDataBinding as the number of observed fields.
   */
  protected FragmentSelectFrdGroupBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etSearch, ProgressBar progressBar, RecyclerView recGroup, TextView tvNoFriend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.progressBar = progressBar;
    this.recGroup = recGroup;
    this.tvNoFriend = tvNoFriend;
  }

  @NonNull
  public static FragmentSelectFrdGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was installed through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectFrdGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root lends its layout parameters to the inflated tree, and attachToRoot set to true also
    // adds the tree to root.
    return ViewDataBinding.<FragmentSelectFrdGroupBinding>inflateInternal(inflater, R.layout.fragment_select_frd_group, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectFrdGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectFrdGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the returned root view is unattached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<FragmentSelectFrdGroupBinding>inflateInternal(inflater, R.layout.fragment_select_frd_group, null, false, component);
  }

  public static FragmentSelectFrdGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectFrdGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for view, and the cast relies on
    // that id mapping to this type.
    return (FragmentSelectFrdGroupBinding)bind(component, view, R.layout.fragment_select_frd_group);
  }
}
