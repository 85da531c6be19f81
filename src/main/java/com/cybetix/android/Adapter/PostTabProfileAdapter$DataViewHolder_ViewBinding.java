/*
 * Binds a category row's holder to its views. The constructor fetches the name text, the check
 * icon, the divider and the category image by id from the row's root view. A missing id or a wrong
 * view type fails at holder creation. unbind clears them and throws if it runs twice.
 */
package com.cybetix.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class PostTabProfileAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private PostTabProfileAdapter.DataViewHolder target;

  @UiThread
  public PostTabProfileAdapter$DataViewHolder_ViewBinding(
      PostTabProfileAdapter.DataViewHolder target, View source) {
    this.target = target;

    target.tvCategoriesName = Utils.findRequiredViewAsType(source, R.id.tvCategoriesName, "field 'tvCategoriesName'", TextView.class);
    target.ivIsSelected = Utils.findRequiredViewAsType(source, R.id.ivIsSelected, "field 'ivIsSelected'", ImageView.class);
    // The divider stays a plain View, so it is looked up without a type check.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.ivCategoryImage = Utils.findRequiredViewAsType(source, R.id.ivCategoryImage, "field 'ivCategoryImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostTabProfileAdapter.DataViewHolder target = this.target;
    // target is already null after an earlier unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets the next call detect the cleared state.
    this.target = null;

    target.tvCategoriesName = null;
    target.ivIsSelected = null;
    target.view = null;
    target.ivCategoryImage = null;
  }
}
