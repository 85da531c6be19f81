/*
 * Binds FriendsCategoriesActivity to its layout for ButterKnife. It looks up five required views
 * by id and assigns them to the activity's fields. For the back, add and save views it also
 * installs debouncing click listeners, which forward to onClick or addNewCategories. unbind
 * reverses this by clearing the fields and the listeners.
 */
package com.cybetix.android.Activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class FriendsCategoriesActivity_ViewBinding implements Unbinder {
  private FriendsCategoriesActivity target;

  private View ivBackView;

  private View tvAddNewCategoriesView;

  private View tvSaveView;

  @UiThread
  public FriendsCategoriesActivity_ViewBinding(FriendsCategoriesActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsCategoriesActivity_ViewBinding(final FriendsCategoriesActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails at bind time with the given field description.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Both back and save forward to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddNewCategories, "field 'tvAddNewCategories' and method 'addNewCategories'");
    target.tvAddNewCategories = Utils.castView(view, R.id.tvAddNewCategories, "field 'tvAddNewCategories'", AppCompatTextView.class);
    tvAddNewCategoriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addNewCategories();
      }
    });
    // These two views are only assigned to fields and get no click handling.
    target.rvCategories = Utils.findRequiredViewAsType(source, R.id.rvCategories, "field 'rvCategories'", RecyclerView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", AppCompatTextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsCategoriesActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvAddNewCategories = null;
    target.rvCategories = null;
    target.swipeToRefresh = null;
    target.tvSave = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAddNewCategoriesView.setOnClickListener(null);
    tvAddNewCategoriesView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
