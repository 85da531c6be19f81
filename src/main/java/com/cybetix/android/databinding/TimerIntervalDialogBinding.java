/*
 * Gives typed handles to the views of the timer_interval_dialog layout, with no data variables.
 * Every static inflate and bind method passes R.layout.timer_interval_dialog to ViewDataBinding,
 * which returns the concrete subclass matching that layout variant. TimerIntervalDialogBindingImpl
 * fills every field. TimerIntervalDialogBindingLandImpl passes null for scPhotoVideo and
 * lLayPhotoVideo, so callers must check those two before use.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;

public abstract class TimerIntervalDialogBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout dialog;

  /**
   * This is null when the bound variant lacks the row, as in TimerIntervalDialogBindingLandImpl.
   */
  @Nullable
  public final LinearLayout lLayPhotoVideo;

  /**
   * Only TimerIntervalDialogBindingImpl supplies this switch; in the other variant it is null.
   */
  @Nullable
  public final SwitchCompat scPhotoVideo;

  /**
   * It is typed as a plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View timerDialogToolbar;

  @NonNull
  public final TextView tvStartCountdown;

  protected TimerIntervalDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout dialog, LinearLayout lLayPhotoVideo, SwitchCompat scPhotoVideo, View timerDialogToolbar, TextView tvStartCountdown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialog = dialog;
    this.lLayPhotoVideo = lLayPhotoVideo;
    this.scPhotoVideo = scPhotoVideo;
    this.timerDialogToolbar = timerDialogToolbar;
    this.tvStartCountdown = tvStartCountdown;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether root becomes the parent or
   * only supplies layout params.
   */
  @NonNull
  public static TimerIntervalDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimerIntervalDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TimerIntervalDialogBinding>inflateInternal(inflater, R.layout.timer_interval_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root element's layout params are not applied.
   */
  @NonNull
  public static TimerIntervalDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimerIntervalDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TimerIntervalDialogBinding>inflateInternal(inflater, R.layout.timer_interval_dialog, null, false, component);
  }

  /**
   * The view must be the root of an inflated timer_interval_dialog layout.
   */
  public static TimerIntervalDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimerIntervalDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (TimerIntervalDialogBinding)bind(component, view, R.layout.timer_interval_dialog);
  }
}
