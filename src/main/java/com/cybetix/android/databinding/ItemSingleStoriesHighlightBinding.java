/*
 * Declares the view handles and the item variable for the single stories highlight row, and offers
 * static entry points that either inflate that layout or wrap a view that is already inflated.
 * Each entry point goes through the data binding library, which builds the concrete subclass and
 * fills every public view field once through the constructor. Callers then pass a StoriesList to
 * setItem; the subclass stores it in mItem and schedules a rebind that fills the row's views.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;
import com.cybetix.android.kotlinDataModel.StoriesList;

public abstract class ItemSingleStoriesHighlightBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once by the constructor, so a binding keeps pointing at the
   * same view instances for its whole life.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivBirthday;

  @NonNull
  public final ImageView ivFriend;

  @NonNull
  public final ImageView ivPost;

  @NonNull
  public final ImageView ivProfilePiBlackBorder;

  @NonNull
  public final ImageView ivRelationship;

  @NonNull
  public final ImageView ivStoryPlay;

  @NonNull
  public final ImageView ivTransprentView;

  @NonNull
  public final ImageView ivWhiteBorder;

  @NonNull
  public final LinearLayout llPostView;

  @NonNull
  public final LinearLayout llUserName;

  @NonNull
  public final RelativeLayout rlBirthdayIcon;

  @NonNull
  public final RelativeLayout rlMainLayout;

  @NonNull
  public final RelativeLayout rlPostLayout;

  @NonNull
  public final RelativeLayout rlProfilePic;

  @NonNull
  public final TextView textFriendNote;

  @NonNull
  public final TextView tvFriendName;

  @Bindable
  protected StoriesList mItem;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the views arrive in
   * the order the subclass casts them from its mapped view array.
   */
  protected ItemSingleStoriesHighlightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, ImageView ivBirthday, ImageView ivFriend,
      ImageView ivPost, ImageView ivProfilePiBlackBorder, ImageView ivRelationship,
      ImageView ivStoryPlay, ImageView ivTransprentView, ImageView ivWhiteBorder,
      LinearLayout llPostView, LinearLayout llUserName, RelativeLayout rlBirthdayIcon,
      RelativeLayout rlMainLayout, RelativeLayout rlPostLayout, RelativeLayout rlProfilePic,
      TextView textFriendNote, TextView tvFriendName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivBirthday = ivBirthday;
    this.ivFriend = ivFriend;
    this.ivPost = ivPost;
    this.ivProfilePiBlackBorder = ivProfilePiBlackBorder;
    this.ivRelationship = ivRelationship;
    this.ivStoryPlay = ivStoryPlay;
    this.ivTransprentView = ivTransprentView;
    this.ivWhiteBorder = ivWhiteBorder;
    this.llPostView = llPostView;
    this.llUserName = llUserName;
    this.rlBirthdayIcon = rlBirthdayIcon;
    this.rlMainLayout = rlMainLayout;
    this.rlPostLayout = rlPostLayout;
    this.rlProfilePic = rlProfilePic;
    this.textFriendNote = textFriendNote;
    this.tvFriendName = tvFriendName;
  }

  /**
   * Implemented by the subclass, which stores the value and marks the binding dirty; null is
   * accepted.
   */
  public abstract void setItem(@Nullable StoriesList item);

  @Nullable
  public StoriesList getItem() {
    return mItem;
  }

  /**
   * Uses the default binding component; as with LayoutInflater, root supplies layout parameters
   * and attachToRoot decides whether the new view is added to it.
   */
  @NonNull
  public static ItemSingleStoriesHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingleStoriesHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSingleStoriesHighlightBinding>inflateInternal(
      inflater, R.layout.item_single_stories_highlight, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view to a
   * hierarchy itself.
   */
  @NonNull
  public static ItemSingleStoriesHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingleStoriesHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSingleStoriesHighlightBinding>inflateInternal(
      inflater, R.layout.item_single_stories_highlight, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_single_stories_highlight instead of inflating a new
   * one; the cast assumes the view came from that layout.
   */
  public static ItemSingleStoriesHighlightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSingleStoriesHighlightBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemSingleStoriesHighlightBinding)bind(component, view, R.layout.item_single_stories_highlight);
  }
}
