/*
 * Holds fixed references to the views of the fragment_select_frd_near_by layout: a search field, a
 * progress bar, a RecyclerView, a no-friend text and a select-all text. inflate creates the
 * layout's tree and bind wraps a tree that was already inflated, and both go through
 * ViewDataBinding. ViewDataBinding then creates the instance that fills these five final fields.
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

public abstract class FragmentSelectFrdNearByBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvAllFrd;

  @NonNull
  public final TextView tvNoFriend;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Only subclasses call this, passing views from one inflated tree; because the fields are final,
   * a binding can never be pointed at another tree.
   */
  protected FragmentSelectFrdNearByBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etSearch, ProgressBar progressBar, RecyclerView rvAllFrd, TextView tvNoFriend, TextView tvSelectAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.progressBar = progressBar;
    this.rvAllFrd = rvAllFrd;
    this.tvNoFriend = tvNoFriend;
    this.tvSelectAll = tvSelectAll;
  }

  @NonNull
  public static FragmentSelectFrdNearByBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which stays null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectFrdNearByBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root provides layout parameters, and attachToRoot decides whether the tree is
    // also added as a child of root.
    return ViewDataBinding.<FragmentSelectFrdNearByBinding>inflateInternal(inflater, R.layout.fragment_select_frd_near_by, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectFrdNearByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectFrdNearByBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and false, so the caller must attach the returned root itself.
    return ViewDataBinding.<FragmentSelectFrdNearByBinding>inflateInternal(inflater, R.layout.fragment_select_frd_near_by, null, false, component);
  }

  public static FragmentSelectFrdNearByBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectFrdNearByBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of fragment_select_frd_near_by, the layout id passed
    // here.
    return (FragmentSelectFrdNearByBinding)bind(component, view, R.layout.fragment_select_frd_near_by);
  }
}
