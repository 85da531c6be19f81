/*
 * Holds fixed references to the views of the fragment_select_frd_recent layout. There are three
 * RecyclerViews for the recent, near-by and all friend lists, each with its heading TextView, plus
 * a search field, a progress bar and a no-friend text. Callers get an instance by inflating the
 * layout through an inflate overload or by wrapping an inflated root with bind. In both cases
 * ViewDataBinding creates the instance and supplies all nine views through the protected
 * constructor.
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

public abstract class FragmentSelectFrdRecentBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvAllFriends;

  @NonNull
  public final RecyclerView rvNearByFriends;

  @NonNull
  public final RecyclerView rvRecentFriends;

  @NonNull
  public final TextView tvAllFriends;

  @NonNull
  public final TextView tvNearByFriends;

  @NonNull
  public final TextView tvNoFriend;

  @NonNull
  public final TextView tvRecentFriends;

  /**
   * Subclasses call this with views from a single inflated tree. Its parameters are in
   * alphabetical order, so each RecyclerView is given next to the others and not next to its
   * heading.
   */
  protected FragmentSelectFrdRecentBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etSearch, ProgressBar progressBar, RecyclerView rvAllFriends, RecyclerView rvNearByFriends, RecyclerView rvRecentFriends, TextView tvAllFriends, TextView tvNearByFriends, TextView tvNoFriend, TextView tvRecentFriends) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.progressBar = progressBar;
    this.rvAllFriends = rvAllFriends;
    this.rvNearByFriends = rvNearByFriends;
    this.rvRecentFriends = rvRecentFriends;
    this.tvAllFriends = tvAllFriends;
    this.tvNearByFriends = tvNearByFriends;
    this.tvNoFriend = tvNoFriend;
    this.tvRecentFriends = tvRecentFriends;
  }

  @NonNull
  public static FragmentSelectFrdRecentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The shortest-path overload with a parent; it resolves the default component, which may be
    // null, and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectFrdRecentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root provides the layout parameters, and attachToRoot true also makes the new
    // tree a child of root.
    return ViewDataBinding.<FragmentSelectFrdRecentBinding>inflateInternal(inflater, R.layout.fragment_select_frd_recent, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectFrdRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectFrdRecentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is used, so the returned tree is detached and has no parent-derived layout
    // parameters.
    return ViewDataBinding.<FragmentSelectFrdRecentBinding>inflateInternal(inflater, R.layout.fragment_select_frd_recent, null, false, component);
  }

  public static FragmentSelectFrdRecentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectFrdRecentBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of fragment_select_frd_recent; the result is cast to this type
    // on that basis.
    return (FragmentSelectFrdRecentBinding)bind(component, view, R.layout.fragment_select_frd_recent);
  }
}
