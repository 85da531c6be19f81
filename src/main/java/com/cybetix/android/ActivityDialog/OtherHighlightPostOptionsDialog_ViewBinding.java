/*
 * Binds the views of an options dialog's layout to fields of OtherHighlightPostOptionsDialog and
 * wires four of its text rows to the dialog's click handlers. The constructor looks up each id in
 * the source view, casts it to the field's type and, for clickable rows, installs a debounced
 * listener that calls the matching handler on the target. unbind reverses this: it clears every
 * bound field on the target and detaches the stored listeners. unbind may run at most once per
 * binding, and only after the constructor has finished.
 */
package com.cybetix.android.ActivityDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class OtherHighlightPostOptionsDialog_ViewBinding implements Unbinder {
  private OtherHighlightPostOptionsDialog target;

  /**
   * Each of the four stored View fields exists only so that unbind can remove its click listener
   * later; the layouts and the tick image are never stored here.
   */
  private View tvCopyTextView;

  private View tvDownloadOriginalView;

  private View tvDownloadEditedView;

  private View tvReportPostView;

  @UiThread
  public OtherHighlightPostOptionsDialog_ViewBinding(OtherHighlightPostOptionsDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content view must
    // already be set when this runs; otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherHighlightPostOptionsDialog_ViewBinding(final OtherHighlightPostOptionsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the tree, and the description string is used to
    // build that error message, which makes a missing view fail loudly at bind time and not later
    // as a null field.
    view = Utils.findRequiredView(source, R.id.tvCopyText, "field 'tvCopyText' and method 'onClickCopyPostText'");
    target.tvCopyText = Utils.castView(view, R.id.tvCopyText, "field 'tvCopyText'", TextView.class);
    tvCopyTextView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive in quick succession, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCopyPostText();
      }
    });
    // These views are bound without listeners, so unbind only has to null them and need not
    // restore anything on them.
    target.layout_copy = Utils.findRequiredViewAsType(source, R.id.layout_copy, "field 'layout_copy'", LinearLayout.class);
    target.layout_original = Utils.findRequiredViewAsType(source, R.id.layout_original, "field 'layout_original'", LinearLayout.class);
    target.layout_edited = Utils.findRequiredViewAsType(source, R.id.layout_edited, "field 'layout_edited'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvDownloadOriginal, "field 'tvDownloadOriginal' and method 'onClickDownloadOriginal'");
    target.tvDownloadOriginal = Utils.castView(view, R.id.tvDownloadOriginal, "field 'tvDownloadOriginal'", TextView.class);
    tvDownloadOriginalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownloadOriginal();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDownloadEdited, "field 'tvDownloadEdited' and method 'onClickDownloadEdited'");
    target.tvDownloadEdited = Utils.castView(view, R.id.tvDownloadEdited, "field 'tvDownloadEdited'", TextView.class);
    tvDownloadEditedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownloadEdited();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReportPost, "field 'tvReportPost' and method 'onClickReportPost'");
    target.tvReportPost = Utils.castView(view, R.id.tvReportPost, "field 'tvReportPost'", TextView.class);
    tvReportPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReportPost();
      }
    });
    target.linearMutePostMoreOption = Utils.findRequiredViewAsType(source, R.id.linearMutePostMoreOption, "field 'linearMutePostMoreOption'", LinearLayout.class);
    target.linearEmptyView = Utils.findRequiredViewAsType(source, R.id.linearEmptyView, "field 'linearEmptyView'", LinearLayout.class);
    target.imgTickMutePostMoreOption = Utils.findRequiredViewAsType(source, R.id.imgTickMutePostMoreOption, "field 'imgTickMutePostMoreOption'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherHighlightPostOptionsDialog target = this.target;
    // A second call fails at once, because the target and the stored views have already been
    // nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCopyText = null;
    target.layout_copy = null;
    target.layout_original = null;
    target.layout_edited = null;
    target.tvDownloadOriginal = null;
    target.tvDownloadEdited = null;
    target.tvReportPost = null;
    target.linearMutePostMoreOption = null;
    target.linearEmptyView = null;
    target.imgTickMutePostMoreOption = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the dialog reachable once the binding is cleared.
    tvCopyTextView.setOnClickListener(null);
    tvCopyTextView = null;
    tvDownloadOriginalView.setOnClickListener(null);
    tvDownloadOriginalView = null;
    tvDownloadEditedView.setOnClickListener(null);
    tvDownloadEditedView = null;
    tvReportPostView.setOnClickListener(null);
    tvReportPostView = null;
  }
}
