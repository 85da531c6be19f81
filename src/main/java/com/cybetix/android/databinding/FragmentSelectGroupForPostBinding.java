/*
 * Holds fixed references to the views of the fragment_select_group_for_post layout: a search
 * EditText, a RecyclerView and a no-friend TextView. Unlike the similar screens, it holds no
 * progress bar. An inflate overload creates the view tree and bind wraps one that already exists.
 * ViewDataBinding builds the instance behind both paths.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.R;

public abstract class FragmentSelectGroupForPostBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvAllFrd;

  @NonNull
  public final TextView tvNoFriend;

  /**
   * Only subclasses call this; the three views must come from the same inflated tree, and the
   * final fields keep them for the binding's whole life.
   */
  protected FragmentSelectGroupForPostBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etSearch, RecyclerView rvAllFrd, TextView tvNoFriend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.rvAllFrd = rvAllFrd;
    this.tvNoFriend = tvNoFriend;
  }

  @NonNull
  public static FragmentSelectGroupForPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was installed through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectGroupForPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root lends its layout parameters, and attachToRoot true also adds the inflated tree as a
    // child of root.
    return ViewDataBinding.<FragmentSelectGroupForPostBinding>inflateInternal(inflater, R.layout.fragment_select_group_for_post, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectGroupForPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectGroupForPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and false, so the returned root is unattached and the caller
    // must add it somewhere.
    return ViewDataBinding.<FragmentSelectGroupForPostBinding>inflateInternal(inflater, R.layout.fragment_select_group_for_post, null, false, component);
  }

  public static FragmentSelectGroupForPostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectGroupForPostBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on view being the root of fragment_select_group_for_post, whose layout id is passed
    // along for the cast to hold.
    return (FragmentSelectGroupForPostBinding)bind(component, view, R.layout.fragment_select_group_for_post);
  }
}
