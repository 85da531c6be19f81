/*
 * Gives typed access to the eleven views of the multiclip_slider_dialog layout, among them two
 * SeekBars and a BubbleSeekBar. It declares no data variable, so callers read and drive these
 * views directly through the final fields. Every inflate and bind factory reaches a
 * ViewDataBinding helper that returns the concrete subclass. That subclass casts each slot of its
 * bindings array to the type declared here and passes it to the protected constructor.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;
import com.xw.repo.BubbleSeekBar;

public abstract class MulticlipSliderDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  /**
   * BubbleSeekBar comes from the com.xw.repo library. The matching layout element must be that
   * class, or the subclass's cast of slot 10 fails when the binding is built.
   */
  @NonNull
  public final BubbleSeekBar bubbleSeekbar;

  @NonNull
  public final RelativeLayout dialog;

  @NonNull
  public final LinearLayout llSeekbar;

  /**
   * Declared as FrameLayout while llSeekbar is a LinearLayout. The element type in the layout and
   * the subclass's cast of slot 7 must stay in step with this field type.
   */
  @NonNull
  public final FrameLayout llSeekbar1;

  @NonNull
  public final SeekBar seekbar1;

  @NonNull
  public final SeekBar seekbar2;

  @NonNull
  public final TextView tvMacDuration;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvStartShooting;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewTransparent;

  protected MulticlipSliderDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, BubbleSeekBar bubbleSeekbar, RelativeLayout dialog,
      LinearLayout llSeekbar, FrameLayout llSeekbar1, SeekBar seekbar1, SeekBar seekbar2,
      TextView tvMacDuration, TextView tvProgress, TextView tvStartShooting, View viewTransparent) {
    // The subclass passes 0 for _localFieldCount, so the base class tracks no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.bubbleSeekbar = bubbleSeekbar;
    this.dialog = dialog;
    this.llSeekbar = llSeekbar;
    this.llSeekbar1 = llSeekbar1;
    this.seekbar1 = seekbar1;
    this.seekbar2 = seekbar2;
    this.tvMacDuration = tvMacDuration;
    this.tvProgress = tvProgress;
    this.tvStartShooting = tvStartShooting;
    this.viewTransparent = viewTransparent;
  }

  @NonNull
  public static MulticlipSliderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the dialog view to root; false uses root only to build the layout
    // params and returns the view detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MulticlipSliderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate forms resolve R.layout.multiclip_slider_dialog, so the binding returned always
    // matches this class.
    return ViewDataBinding.<MulticlipSliderDialogBinding>inflateInternal(inflater, R.layout.multiclip_slider_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static MulticlipSliderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MulticlipSliderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout_ attributes are dropped until the view is added to
    // a container.
    return ViewDataBinding.<MulticlipSliderDialogBinding>inflateInternal(inflater, R.layout.multiclip_slider_dialog, null, false, component);
  }

  public static MulticlipSliderDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MulticlipSliderDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from multiclip_slider_dialog, because the helper resolves the binding for
    // that layout id before the cast.
    return (MulticlipSliderDialogBinding)bind(component, view, R.layout.multiclip_slider_dialog);
  }
}
