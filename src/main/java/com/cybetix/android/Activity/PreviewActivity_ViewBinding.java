/*
 * Connects PreviewActivity's image, caption, video and progress views to its fields and sends taps
 * on the send and cancel icons to the activity's onClick; unbind undoes all of it. The
 * one-argument constructor binds against the window's decor view, so the activity's layout must
 * already be set. Each lookup throws if its view is missing or has another type. The two clickable
 * views are kept in fields only so that unbind can detach their listeners.
 */
package com.cybetix.android.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.CustomClass.MutedVideoView;
import com.cybetix.android.R;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  private View viewIvSend;

  private View viewIvCancel;

  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    target.mIvMessageImage = Utils.findRequiredViewAsType(source, R.id.ivMessageImage, "field 'mIvMessageImage'", ImageView.class);
    target.mEtCaption = Utils.findRequiredViewAsType(source, R.id.etCaption, "field 'mEtCaption'", EditText.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", MutedVideoView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ivSend, "method 'onClick'");
    viewIvSend = view;
    // The debouncing listener drops repeated taps, so a quick double tap does not reach onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCancel, "method 'onClick'");
    viewIvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMessageImage = null;
    target.mEtCaption = null;
    target.mVideoView = null;
    target.progressBar = null;

    viewIvSend.setOnClickListener(null);
    viewIvSend = null;
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
  }
}
