/*
 * Holds final, typed references to the nine views of the activity_select_single_friend layout,
 * among them a search field, a progress bar, a friend list and a text view for when no friend is
 * found. The static inflate and bind factories all route to ViewDataBinding with that layout id,
 * using DataBindingUtil's default component unless one is given. A concrete subclass supplies the
 * views through the protected constructor.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.R;

public abstract class ActivitySelectSingleFriendBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvAllFrd;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvNoFriend;

  @NonNull
  public final TextView tvTitle;

  /**
   * The arguments follow field order, not screen order; each one is stored once in a public final
   * field that callers read directly.
   */
  protected ActivitySelectSingleFriendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etSearch, ImageView ivBack, ImageView ivDone,
      ImageView ivSearchIcon, ProgressBar progressBar, RecyclerView rvAllFrd, TextView tvDone,
      TextView tvNoFriend, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivDone = ivDone;
    this.ivSearchIcon = ivSearchIcon;
    this.progressBar = progressBar;
    this.rvAllFrd = rvAllFrd;
    this.tvDone = tvDone;
    this.tvNoFriend = tvNoFriend;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivitySelectSingleFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated overload with the default component. With attachToRoot false, the
    // root only provides layout parameters, and the caller must add the returned view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectSingleFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectSingleFriendBinding>inflateInternal(inflater, R.layout.activity_select_single_friend, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectSingleFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, ending in the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectSingleFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and does not attach, so the caller decides where the view goes
    // and which layout parameters it gets.
    return ViewDataBinding.<ActivitySelectSingleFriendBinding>inflateInternal(inflater, R.layout.activity_select_single_friend, null, false, component);
  }

  public static ActivitySelectSingleFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectSingleFriendBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from activity_select_single_friend, since that
    // layout id picks the binding that comes back.
    return (ActivitySelectSingleFriendBinding)bind(component, view, R.layout.activity_select_single_friend);
  }
}
