/*
 * Binds one row of the all-friends list, which shows a friend's picture, name, note, distance, a
 * birthday image and a check image. The row also holds a UserData item. The item goes in through
 * the abstract setItem and is read back by getItem. A subclass turns the item into the picture and
 * name. inflate creates the row's views and bind wraps a row that was already inflated.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;
import com.cybetix.android.kotlinDataModel.UserData;
import com.example.squircleview.SquircleView;

public abstract class ItemAllFrdTabBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cvAllFrdItem;

  @NonNull
  public final ImageView imageBirthday;

  @NonNull
  public final ImageView ivCheckUncheck;

  @NonNull
  public final SquircleView ivFriend;

  @NonNull
  public final TextView textFriendNote;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvFriendName;

  /**
   * Holds the last value given to setItem; getItem returns it and the rebinding pass reads it to
   * fill the picture and name.
   */
  @Bindable
  protected UserData mItem;

  /**
   * Subclasses supply all seven views from one inflated row, and the final fields pin them to that
   * row.
   */
  protected ItemAllFrdTabBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout cvAllFrdItem, ImageView imageBirthday, ImageView ivCheckUncheck, SquircleView ivFriend, TextView textFriendNote, TextView tvDistance, TextView tvFriendName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvAllFrdItem = cvAllFrdItem;
    this.imageBirthday = imageBirthday;
    this.ivCheckUncheck = ivCheckUncheck;
    this.ivFriend = ivFriend;
    this.textFriendNote = textFriendNote;
    this.tvDistance = tvDistance;
    this.tvFriendName = tvFriendName;
  }

  /**
   * Implementations store the item and schedule a rebind; null is allowed.
   */
  public abstract void setItem(@Nullable UserData item);

  @Nullable
  public UserData getItem() {
    return mItem;
  }

  @NonNull
  public static ItemAllFrdTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which may be null, and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAllFrdTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When rows are created inside a list, the parent is usually passed as root with attachToRoot
    // false, so the row gets the parent's layout parameters without being added.
    return ViewDataBinding.<ItemAllFrdTabBinding>inflateInternal(inflater, R.layout.item_all_frd_tab, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAllFrdTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAllFrdTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the row has no layout parameters from a container.
    return ViewDataBinding.<ItemAllFrdTabBinding>inflateInternal(inflater, R.layout.item_all_frd_tab, null, false, component);
  }

  public static ItemAllFrdTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAllFrdTabBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of item_all_frd_tab for the cast to this type to hold.
    return (ItemAllFrdTabBinding)bind(component, view, R.layout.item_all_frd_tab);
  }
}
