/*
 * Binds views from a PostTabProfileFragment layout onto that fragment's fields, sends clicks on
 * three of those views to its onClick, and later undoes both in unbind. The constructor looks up
 * each view by id in source and fails at once if one is missing or has the wrong type. The three
 * click views are also kept in this object's own fields, so unbind can detach their listeners
 * after the fragment's fields are cleared. unbind works once; a second call throws because target
 * is already null.
 */
package com.cybetix.android.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class PostTabProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and that null is how a repeated unbind is detected.
   */
  private PostTabProfileFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewTvAllCategories;

  private View viewRlAllCategories;

  private View viewRlOnlyMe;

  @UiThread
  public PostTabProfileFragment_ViewBinding(final PostTabProfileFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.rvDataList = Utils.findRequiredViewAsType(source, R.id.rvDataList, "field 'rvDataList'", RecyclerView.class);
    target.tvNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvNoDataFound, "field 'tvNoDataFound'", TextView.class);
    target.ivIsSelected = Utils.findRequiredViewAsType(source, R.id.ivIsSelected, "field 'ivIsSelected'", ImageView.class);
    target.rlFollowers = Utils.findRequiredViewAsType(source, R.id.rlFollowers, "field 'rlFollowers'", RelativeLayout.class);
    target.rlAllCategories = Utils.findRequiredViewAsType(source, R.id.rl_all_categories, "field 'rlAllCategories'", RelativeLayout.class);
    target.tvAllCategories = Utils.findRequiredViewAsType(source, R.id.tvAllCategories, "field 'tvAllCategories'", TextView.class);
    target.ivCheckDiscover = Utils.findRequiredViewAsType(source, R.id.ivCheckDiscover, "field 'ivCheckDiscover'", ImageView.class);
    target.ivCheckHighlight = Utils.findRequiredViewAsType(source, R.id.ivCheckHighlight, "field 'ivCheckHighlight'", ImageView.class);
    target.tvHighlight = Utils.findRequiredViewAsType(source, R.id.tvHighlight, "field 'tvHighlight'", TextView.class);
    target.tvDiscover = Utils.findRequiredViewAsType(source, R.id.tvDiscover, "field 'tvDiscover'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
    target.rvEventsList = Utils.findRequiredViewAsType(source, R.id.rvEventsList, "field 'rvEventsList'", RecyclerView.class);
    target.tvOnlyMe = Utils.findRequiredViewAsType(source, R.id.tv_only_me, "field 'tvOnlyMe'", TextView.class);
    target.ivOnlyMeSelect = Utils.findRequiredViewAsType(source, R.id.iv_only_me_select, "field 'ivOnlyMeSelect'", ImageView.class);
    target.rlOnlyMe = Utils.findRequiredViewAsType(source, R.id.rl_only_me, "field 'rlOnlyMe'", RelativeLayout.class);
    target.rlCategoriesData = Utils.findRequiredViewAsType(source, R.id.rl_categories_data, "field 'rlCategoriesData'", LinearLayout.class);
    target.ll_highlight_selection = Utils.findRequiredViewAsType(source, R.id.ll_highlight_selection, "field 'll_highlight_selection'", LinearLayout.class);
    // The same view bound to tvAllCategories above is fetched again as a plain View for its click
    // listener.
    view = Utils.findRequiredView(source, R.id.tvAllCategories, "method 'onClick'");
    viewTvAllCategories = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession and passes the
    // rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views call the same target.onClick, which receives the clicked view as p0 to
        // tell them apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all_categories, "method 'onClick'");
    viewRlAllCategories = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_only_me, "method 'onClick'");
    viewRlOnlyMe = view;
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
    PostTabProfileFragment target = this.target;
    // Stops a second unbind from running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the layout's views.
    target.rvDataList = null;
    target.tvNoDataFound = null;
    target.ivIsSelected = null;
    target.rlFollowers = null;
    target.rlAllCategories = null;
    target.tvAllCategories = null;
    target.ivCheckDiscover = null;
    target.ivCheckHighlight = null;
    target.tvHighlight = null;
    target.tvDiscover = null;
    target.ivSelected = null;
    target.rvEventsList = null;
    target.tvOnlyMe = null;
    target.ivOnlyMeSelect = null;
    target.rlOnlyMe = null;
    target.rlCategoriesData = null;
    target.ll_highlight_selection = null;

    // Each listener holds target, so removing them keeps the views from keeping the fragment
    // reachable after unbind.
    viewTvAllCategories.setOnClickListener(null);
    viewTvAllCategories = null;
    viewRlAllCategories.setOnClickListener(null);
    viewRlAllCategories = null;
    viewRlOnlyMe.setOnClickListener(null);
    viewRlOnlyMe = null;
  }
}
