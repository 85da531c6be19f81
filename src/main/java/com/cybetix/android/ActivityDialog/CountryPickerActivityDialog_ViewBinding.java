/*
 * Connects CountryPickerActivityDialog's annotated fields and its close handler to views found
 * under a source view, and releases them again in unbind. Each lookup is required, so a missing id
 * or a wrong view type makes construction fail.
 */
package com.cybetix.android.ActivityDialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class CountryPickerActivityDialog_ViewBinding implements Unbinder {
  private CountryPickerActivityDialog target;

  /**
   * Keeps the ivClose view so unbind can remove its click listener.
   */
  private View view2131362682;

  @UiThread
  public CountryPickerActivityDialog_ViewBinding(CountryPickerActivityDialog target) {
    // Uses the dialog's decor view, so the dialog's content view must already be set; the dialog
    // binds only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountryPickerActivityDialog_ViewBinding(final CountryPickerActivityDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    view2131362682 = view;
    // The debouncing listener drops rapid repeat taps and forwards each accepted tap to the
    // dialog's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.ivSearchIcon = Utils.findRequiredViewAsType(source, R.id.ivSearchIcon, "field 'ivSearchIcon'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.llNoDataFound = Utils.findRequiredViewAsType(source, R.id.llNoDataFound, "field 'llNoDataFound'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryPickerActivityDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rlHeader = null;
    target.ivSearchIcon = null;
    target.etSearch = null;
    target.llNoDataFound = null;

    // Removing the listener stops the retained view from still reaching the dialog through the
    // click handler.
    view2131362682.setOnClickListener(null);
    view2131362682 = null;
  }
}
