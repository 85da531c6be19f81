/*
 * Gives typed access to the sixteen views of the row_post_notification layout and carries one
 * Notification as the row's bound item. The static inflate methods build that layout and return
 * its binding, and the bind methods wrap a view already built from it; every path uses the same
 * layout id. The view fields are public and final, so callers read them directly and cannot
 * replace them. The item changes only through the abstract setItem that the subclass implements,
 * so callers get an instance from a factory first and then pass the Notification.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;
import com.cybetix.android.kotlinDataModel.Notification;

public abstract class RowPostNotificationBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardViewImage;

  @NonNull
  public final ImageView imagePlay;

  @NonNull
  public final ImageView imgBlackBorder;

  @NonNull
  public final ImageView imgPostImageNotificationTab;

  @NonNull
  public final ImageView imgTextNotificationTab;

  @NonNull
  public final ImageView imgUser1;

  @NonNull
  public final ImageView imgUser2;

  @NonNull
  public final ImageView imgUserDpNotificatioTab;

  @NonNull
  public final ImageView ivBirthday;

  @NonNull
  public final ImageView ivRelationship;

  @NonNull
  public final RelativeLayout relativeParentSingleItemNotification;

  @NonNull
  public final RelativeLayout relProfileMultiple;

  @NonNull
  public final RelativeLayout relProfileThumb;

  @NonNull
  public final TextView txtTimeNotificationTab;

  @NonNull
  public final TextView txtUserNameNotificationTab;

  /**
   * Typed as a plain View rather than a widget, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewIsRead;

  /**
   * Null until setItem runs. getItem returns whatever was stored last, including null.
   */
  @Bindable
  protected Notification mItem;

  /**
   * Each argument goes into the field of the same name with no checks. The subclass passes 0 for
   * _localFieldCount, so no observable fields are watched.
   */
  protected RowPostNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardViewImage, ImageView imagePlay, ImageView imgBlackBorder, ImageView imgPostImageNotificationTab, ImageView imgTextNotificationTab, ImageView imgUser1, ImageView imgUser2, ImageView imgUserDpNotificatioTab, ImageView ivBirthday, ImageView ivRelationship, RelativeLayout relativeParentSingleItemNotification, RelativeLayout relProfileMultiple, RelativeLayout relProfileThumb, TextView txtTimeNotificationTab, TextView txtUserNameNotificationTab, View viewIsRead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardViewImage = cardViewImage;
    this.imagePlay = imagePlay;
    this.imgBlackBorder = imgBlackBorder;
    this.imgPostImageNotificationTab = imgPostImageNotificationTab;
    this.imgTextNotificationTab = imgTextNotificationTab;
    this.imgUser1 = imgUser1;
    this.imgUser2 = imgUser2;
    this.imgUserDpNotificatioTab = imgUserDpNotificatioTab;
    this.ivBirthday = ivBirthday;
    this.ivRelationship = ivRelationship;
    this.relativeParentSingleItemNotification = relativeParentSingleItemNotification;
    this.relProfileMultiple = relProfileMultiple;
    this.relProfileThumb = relProfileThumb;
    this.txtTimeNotificationTab = txtTimeNotificationTab;
    this.txtUserNameNotificationTab = txtUserNameNotificationTab;
    this.viewIsRead = viewIsRead;
  }

  public abstract void setItem(@Nullable Notification item);

  @Nullable
  public Notification getItem() {
    return mItem;
  }

  @NonNull
  public static RowPostNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowPostNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowPostNotificationBinding>inflateInternal(inflater, R.layout.row_post_notification, root, attachToRoot, component);
  }

  @NonNull
  public static RowPostNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowPostNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RowPostNotificationBinding>inflateInternal(inflater, R.layout.row_post_notification, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component and casts the result to this type.
   */
  public static RowPostNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowPostNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowPostNotificationBinding)bind(component, view, R.layout.row_post_notification);
  }
}
