/*
 * Binds the PostViewPeopleListDialog layout's views to the dialog's fields and hooks clicks on
 * iv_close and view_transparent to the dialog's no-argument onClick. The constructor looks up each
 * view under a source view and keeps the two clickable views in the view7f… fields. unbind nulls
 * the dialog's view fields and detaches those two listeners, and a second call throws.
 */
package com.cybetix.android.ActivityDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class PostViewPeopleListDialog_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null means this binding has already been cleared.
   */
  private PostViewPeopleListDialog target;

  private View view7f0a037a;

  private View view7f0a0a63;

  @UiThread
  public PostViewPeopleListDialog_ViewBinding(PostViewPeopleListDialog target) {
    // Looks views up under the window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostViewPeopleListDialog_ViewBinding(final PostViewPeopleListDialog target, View source) {
    this.target = target;

    View view;
    target.rvPeopleViewList = Utils.findRequiredViewAsType(source, R.id.rvPeopleViewList, "field 'rvPeopleViewList'", RecyclerView.class);
    target.txtNoCommentFoundComment = Utils.findRequiredViewAsType(source, R.id.txtNoCommentFoundComment, "field 'txtNoCommentFoundComment'", TextView.class);
    target.imgCommentIcon = Utils.findRequiredViewAsType(source, R.id.imgCommentIcon, "field 'imgCommentIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tvTitle'", TextView.class);
    // Fetched untyped first and then cast, so the same reference can be kept for removing its
    // click listener in unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view7f0a037a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed on, so the dialog reacts the same way to either clickable view; the
        // debouncing base class collapses rapid repeated taps.
        target.onClick();
      }
    });
    target.dialog_main = Utils.findRequiredViewAsType(source, R.id.dialog_main, "field 'dialog_main'", RelativeLayout.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.view_transparent, "field 'view_transparent' and method 'onClick'");
    target.view_transparent = view;
    view7f0a0a63 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostViewPeopleListDialog target = this.target;
    // Clearing target first makes a second unbind stop at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPeopleViewList = null;
    target.txtNoCommentFoundComment = null;
    target.imgCommentIcon = null;
    target.tvTitle = null;
    target.ivClose = null;
    target.dialog_main = null;
    target.dialog = null;
    target.view_transparent = null;

    // Detaching the listeners drops these views' references to the dialog through the anonymous
    // classes.
    view7f0a037a.setOnClickListener(null);
    view7f0a037a = null;
    view7f0a0a63.setOnClickListener(null);
    view7f0a0a63 = null;
  }
}
