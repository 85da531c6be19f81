/*
 * Gives typed access to the ten views of the row_add_remove_top_friends layout and holds a
 * nullable TopFriendDetails in mItem. The static factories either inflate that layout or attach to
 * an already inflated view. Both routes end in a ViewDataBinding helper that yields the concrete
 * subclass. That subclass fills the final view fields through the protected constructor and
 * implements setItem. Code that reads getItem sees whatever setItem last stored, or null before
 * the first call.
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
import com.cybetix.android.kotlinDataModel.TopFriendDetails;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class RowAddRemoveTopFriendsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageOrderFriend;

  /**
   * CircleImageView comes from the de.hdodenhof library. The matching layout element must use that
   * class, or the subclass's cast of slot 2 fails.
   */
  @NonNull
  public final CircleImageView imageProfilePic;

  @NonNull
  public final ImageView imageUpdateFriend;

  @NonNull
  public final ImageView ivBirthday;

  @NonNull
  public final ImageView ivRelationship;

  /**
   * linearSingleSearchUser, llBirthdayLayout and llUserName are all LinearLayouts, and each is a
   * separate slot cast in the subclass.
   */
  @NonNull
  public final LinearLayout linearSingleSearchUser;

  @NonNull
  public final LinearLayout llBirthdayLayout;

  @NonNull
  public final LinearLayout llUserName;

  @NonNull
  public final TextView textNote;

  @NonNull
  public final TextView textUserName;

  /**
   * Null until setItem is called, and only written by the subclass's setItem.
   */
  @Bindable
  protected TopFriendDetails mItem;

  protected RowAddRemoveTopFriendsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageOrderFriend, CircleImageView imageProfilePic,
      ImageView imageUpdateFriend, ImageView ivBirthday, ImageView ivRelationship,
      LinearLayout linearSingleSearchUser, LinearLayout llBirthdayLayout,
      LinearLayout llUserName, TextView textNote, TextView textUserName) {
    // _localFieldCount comes from the subclass as 0, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageOrderFriend = imageOrderFriend;
    this.imageProfilePic = imageProfilePic;
    this.imageUpdateFriend = imageUpdateFriend;
    this.ivBirthday = ivBirthday;
    this.ivRelationship = ivRelationship;
    this.linearSingleSearchUser = linearSingleSearchUser;
    this.llBirthdayLayout = llBirthdayLayout;
    this.llUserName = llUserName;
    this.textNote = textNote;
    this.textUserName = textUserName;
  }

  /**
   * The concrete subclass implements this by storing the reference in mItem.
   */
  public abstract void setItem(@Nullable TopFriendDetails item);

  @Nullable
  public TopFriendDetails getItem() {
    return mItem;
  }

  @NonNull
  public static RowAddRemoveTopFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the row to root; false uses root only for layout params and returns
    // the row detached, as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowAddRemoveTopFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit component is checked and cast by the base class before inflation, and null is
    // accepted as the @Nullable marks.
    return ViewDataBinding.<RowAddRemoveTopFriendsBinding>inflateInternal(inflater, R.layout.row_add_remove_top_friends, root, attachToRoot, component);
  }

  @NonNull
  public static RowAddRemoveTopFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowAddRemoveTopFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, layout_ attributes on the root element are ignored until the row is
    // placed in a container.
    return ViewDataBinding.<RowAddRemoveTopFriendsBinding>inflateInternal(inflater, R.layout.row_add_remove_top_friends, null, false, component);
  }

  public static RowAddRemoveTopFriendsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowAddRemoveTopFriendsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The helper resolves the binding for row_add_remove_top_friends, so a view from that layout
    // yields an instance of this class.
    return (RowAddRemoveTopFriendsBinding)bind(component, view, R.layout.row_add_remove_top_friends);
  }
}
