/*
 * Holds typed references to the views of the item_people_frd_tab layout and one bindable UserData
 * variable. It also provides static factories that inflate that layout or wrap a view already
 * inflated from it. Each factory without a component argument passes DataBindingUtil's default
 * component to its sibling overload, which hands the layout id to ViewDataBinding. The concrete
 * subclass fills the view fields through the protected constructor and supplies setItem, which
 * stores the value in mItem and schedules a rebind.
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

public abstract class ItemPeopleFrdTabBinding extends ViewDataBinding {
  /**
   * Root row container of the item; the other six fields are its child views, all non-null once
   * constructed.
   */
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
   * Last value given to setItem; it stays null until then, is read when bindings run, and is
   * returned unchanged by getItem.
   */
  @Bindable
  protected UserData mItem;

  /**
   * The subclass locates every view before calling this, so the fields can be final;
   * _localFieldCount is the number of observed fields the base class tracks for change callbacks.
   */
  protected ItemPeopleFrdTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cvAllFrdItem, ImageView imageBirthday, ImageView ivCheckUncheck,
      SquircleView ivFriend, TextView textFriendNote, TextView tvDistance, TextView tvFriendName) {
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
   * The implementation must write mItem, mark the item dirty and request a rebind; the views
   * update later, not inside this call.
   */
  public abstract void setItem(@Nullable UserData item);

  @Nullable
  public UserData getItem() {
    return mItem;
  }

  @NonNull
  public static ItemPeopleFrdTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPeopleFrdTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPeopleFrdTabBinding>inflateInternal(inflater, R.layout.item_people_frd_tab, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPeopleFrdTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root view gets no layout parameters
    // from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPeopleFrdTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPeopleFrdTabBinding>inflateInternal(inflater, R.layout.item_people_frd_tab, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from item_people_frd_tab instead of inflating a new
   * one.
   */
  public static ItemPeopleFrdTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPeopleFrdTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to create for the view.
    return (ItemPeopleFrdTabBinding)bind(component, view, R.layout.item_people_frd_tab);
  }
}
