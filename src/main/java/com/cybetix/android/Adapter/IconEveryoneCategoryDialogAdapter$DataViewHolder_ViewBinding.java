/*
 * Fills the three view fields of a DataViewHolder from a row view when constructed, and sets them
 * back to null when unbind is called. The constructor must run first, and unbind may run only once
 * per binding.
 */
package com.cybetix.android.Adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class IconEveryoneCategoryDialogAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private IconEveryoneCategoryDialogAdapter.DataViewHolder target;

  @UiThread
  public IconEveryoneCategoryDialogAdapter$DataViewHolder_ViewBinding(
      IconEveryoneCategoryDialogAdapter.DataViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not of the
    // requested class. The quoted field name is used in that error message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.cardInnerLayout = Utils.findRequiredViewAsType(source, R.id.cardInnerLayout, "field 'cardInnerLayout'", CardView.class);
    target.cardMainLayout = Utils.findRequiredViewAsType(source, R.id.cardMainLayout, "field 'cardMainLayout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IconEveryoneCategoryDialogAdapter.DataViewHolder target = this.target;
    // A second unbind call ends up here, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.cardInnerLayout = null;
    target.cardMainLayout = null;
  }
}
