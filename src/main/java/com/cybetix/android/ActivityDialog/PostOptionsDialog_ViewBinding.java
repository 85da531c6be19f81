/*
 * Binds the views of a PostOptionsDialog layout to the dialog's fields and routes clicks on five
 * option rows to the dialog's handler methods. The constructor looks up each view by id under a
 * root view, assigns it to the matching dialog field, and keeps the five clickable views so their
 * listeners can be removed later. unbind() reverses this: it nulls every field it set and detaches
 * those listeners. It must be called at most once after construction; a second call throws.
 */
package com.cybetix.android.ActivityDialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class PostOptionsDialog_ViewBinding implements Unbinder {

  /**
   * Non-null while the bindings are live; unbind() sets it to null and uses that to detect a
   * repeated call.
   */
  private PostOptionsDialog target;

  /**
   * The five bound…View fields keep the clickable views so unbind() can clear their listeners
   * after the dialog's own fields are nulled.
   */
  private View boundCopyTextView;

  private View boundDownloadOriginalView;

  private View boundDownloadEditedView;

  private View boundDeletePostView;

  private View boundReportPostView;

  /**
   * Uses the dialog window's decor view as the lookup root, so every required id must exist
   * somewhere in the dialog's window hierarchy.
   */
  @UiThread
  public PostOptionsDialog_ViewBinding(PostOptionsDialog dialog) {
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public PostOptionsDialog_ViewBinding(final PostOptionsDialog target, View source) {
    this.target = target;

    // Reused for each clickable view, because each one needs a field assignment, a stored
    // reference and a listener.
    View view;
    target.rvCategories = Utils.findRequiredViewAsType(source, R.id.rvCategories, "field 'rvCategories'", RecyclerView.class);
    target.rvEvents = Utils.findRequiredViewAsType(source, R.id.rvEvents, "field 'rvEvents'", RecyclerView.class);
    // The lookup and the cast are separate steps so the uncast view can be stored and given a
    // listener; the message text names both the field and the handler for error reports.
    view = Utils.findRequiredView(source, R.id.tvCopyText, "field 'tvCopyText' and method 'onClickCopyPostText'");
    target.tvCopyText = Utils.castView(view, R.id.tvCopyText, "field 'tvCopyText'", TextView.class);
    boundCopyTextView = view;
    // Butter Knife's debouncing listener drops extra clicks that arrive before the first one is
    // handled, so a quick double tap does not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCopyPostText();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDownloadOriginal, "field 'tvDownloadOriginal' and method 'onClickDownloadOriginal'");
    target.tvDownloadOriginal = Utils.castView(view, R.id.tvDownloadOriginal, "field 'tvDownloadOriginal'", TextView.class);
    boundDownloadOriginalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDownloadOriginal();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDownloadEdited, "field 'tvDownloadEdited' and method 'onClickDownloadEdited'");
    target.tvDownloadEdited = Utils.castView(view, R.id.tvDownloadEdited, "field 'tvDownloadEdited'", TextView.class);
    boundDownloadEditedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDownloadEdited();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeletePost, "field 'tvDeletePost' and method 'onClickDeletePost'");
    target.tvDeletePost = Utils.castView(view, R.id.tvDeletePost, "field 'tvDeletePost'", TextView.class);
    boundDeletePostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDeletePost();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReportPost, "field 'tvReportPost' and method 'onClickReportPost'");
    target.tvReportPost = Utils.castView(view, R.id.tvReportPost, "field 'tvReportPost'", TextView.class);
    boundReportPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickReportPost();
      }
    });
    // These two views have no click handlers, so they are only assigned and are not kept for
    // unbinding.
    target.tvEventsLabel = Utils.findRequiredViewAsType(source, R.id.tvEventsLabel, "field 'tvEventsLabel'", TextView.class);
    target.switchMuteNotification = Utils.findRequiredViewAsType(source, R.id.switchMuteNotification, "field 'switchMuteNotification'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostOptionsDialog target = this.target;
    // Only the first call gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a call that fails partway still leaves the binder
    // marked as unbound.
    this.target = null;

    target.rvCategories = null;
    target.rvEvents = null;
    target.tvCopyText = null;
    target.tvDownloadOriginal = null;
    target.tvDownloadEdited = null;
    target.tvDeletePost = null;
    target.tvReportPost = null;
    target.tvEventsLabel = null;
    target.switchMuteNotification = null;

    // Removing each listener drops the anonymous listener's reference to the dialog, so the views
    // no longer keep it reachable.
    boundCopyTextView.setOnClickListener(null);
    boundCopyTextView = null;
    boundDownloadOriginalView.setOnClickListener(null);
    boundDownloadOriginalView = null;
    boundDownloadEditedView.setOnClickListener(null);
    boundDownloadEditedView = null;
    boundDeletePostView.setOnClickListener(null);
    boundDeletePostView = null;
    boundReportPostView.setOnClickListener(null);
    boundReportPostView = null;
  }
}
