/*
 * Connects the three annotated view fields of IconAdapter.DataViewHolder to views found by id in a
 * row, and clears them again on unbind.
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

public class IconAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private IconAdapter.DataViewHolder target;

  @UiThread
  public IconAdapter$DataViewHolder_ViewBinding(IconAdapter.DataViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing view, or a view of a different class, makes ButterKnife
    // throw instead of leaving the field null.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.cardInnerLayout = Utils.findRequiredViewAsType(source, R.id.cardInnerLayout, "field 'cardInnerLayout'", CardView.class);
    target.cardMainLayout = Utils.findRequiredViewAsType(source, R.id.cardMainLayout, "field 'cardMainLayout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IconAdapter.DataViewHolder target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.cardInnerLayout = null;
    target.cardMainLayout = null;
  }
}
