/*
 * Typed view holder for item_friend_suggestion, with six child views and one MutualFriendData
 * variable. The inflate and bind factories send this layout's id to the base class, which builds
 * the concrete subclass. The subclass passes the found views to the protected constructor and
 * implements setItem, and getItem returns whatever setItem last stored.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;
import com.cybetix.android.kotlinDataModel.MutualFriendData;

public abstract class ItemFriendSuggestionBinding extends ViewDataBinding {
  /**
   * Declared as a TextView even though its name suggests a button.
   */
  @NonNull
  public final TextView btnSingleSearchUserAction;

  @NonNull
  public final ImageView imgFriend;

  @NonNull
  public final ImageView ivBirthday;

  @NonNull
  public final ImageView ivRelationship;

  @NonNull
  public final TextView txtFriendName;

  @NonNull
  public final TextView txtMutualFriend;

  /**
   * Null until setItem is called; only the subclass writes it.
   */
  @Bindable
  protected MutualFriendData mItem;

  /**
   * Views come in already cast and are stored once; the parameter order here fixes the order the
   * subclass must pass them in.
   */
  protected ItemFriendSuggestionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnSingleSearchUserAction, ImageView imgFriend, ImageView ivBirthday, ImageView ivRelationship, TextView txtFriendName, TextView txtMutualFriend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSingleSearchUserAction = btnSingleSearchUserAction;
    this.imgFriend = imgFriend;
    this.ivBirthday = ivBirthday;
    this.ivRelationship = ivRelationship;
    this.txtFriendName = txtFriendName;
    this.txtMutualFriend = txtMutualFriend;
  }

  public abstract void setItem(@Nullable MutualFriendData item);

  @Nullable
  public MutualFriendData getItem() {
    return mItem;
  }

  /**
   * Uses the default binding component; with attachToRoot false the parent is used only for layout
   * parameters.
   */
  @NonNull
  public static ItemFriendSuggestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFriendSuggestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFriendSuggestionBinding>inflateInternal(inflater, R.layout.item_friend_suggestion, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view comes back detached.
   */
  @NonNull
  public static ItemFriendSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFriendSuggestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemFriendSuggestionBinding>inflateInternal(inflater, R.layout.item_friend_suggestion, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_friend_suggestion.
   */
  public static ItemFriendSuggestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the given component and the layout id to the base class and casts the result to this
   * type.
   */
  @Deprecated
  public static ItemFriendSuggestionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFriendSuggestionBinding)bind(component, view, R.layout.item_friend_suggestion);
  }
}
