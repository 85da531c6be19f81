/*
 * Holds final, typed references to the eight views of the activity_select_friends layout and
 * offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Every factory passes the layout id to ViewDataBinding.inflateInternal or bind, using
 * DataBindingUtil's default component unless a component is passed. A concrete subclass fills the
 * fields through the protected constructor.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cybetix.android.R;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivitySelectFriendsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final RecyclerView rvSelectedFriend;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvSelectedFrndCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only subclasses can call this constructor; each field is assigned once here, so the same view
   * objects are returned for the life of the binding.
   */
  protected ActivitySelectFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivDone, RecyclerView rvSelectedFriend, TabLayout tabLayout,
      TextView tvDone, TextView tvSelectedFrndCount, TextView tvTitle, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivDone = ivDone;
    this.rvSelectedFriend = rvSelectedFriend;
    this.tabLayout = tabLayout;
    this.tvDone = tvDone;
    this.tvSelectedFrndCount = tvSelectedFrndCount;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivitySelectFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component. When attachToRoot is
    // false, the root only supplies layout parameters, and the caller must add the returned view
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectFriendsBinding>inflateInternal(inflater, R.layout.activity_select_friends, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so it delegates to the overload that inflates with a null root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the inflated view gets no layout parameters
    // from a parent and is not added to any view group.
    return ViewDataBinding.<ActivitySelectFriendsBinding>inflateInternal(inflater, R.layout.activity_select_friends, null, false, component);
  }

  public static ActivitySelectFriendsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectFriendsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the activity_select_friends layout, because the layout id passed
    // here selects the binding that is returned and then cast.
    return (ActivitySelectFriendsBinding)bind(component, view, R.layout.activity_select_friends);
  }
}
