/*
 * ButterKnife binding for PostTabGroupFragment. The constructor finds the seven bound views in the
 * inflated layout by id and stores each in the fragment's matching field, and unbind sets all
 * seven back to null. It is the counterpart of the ButterKnife.bind call in onCreateView, which
 * runs before the fragment's own setup uses these fields.
 */
package com.cybetix.android.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class PostTabGroupFragment_ViewBinding implements Unbinder {
  private PostTabGroupFragment target;

  @UiThread
  public PostTabGroupFragment_ViewBinding(PostTabGroupFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of a different type throws at bind time,
    // before onCreateView's own setup runs.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.ivSearchIcon = Utils.findRequiredViewAsType(source, R.id.ivSearchIcon, "field 'ivSearchIcon'", ImageView.class);
    target.ivCloseIcon = Utils.findRequiredViewAsType(source, R.id.ivCloseIcon, "field 'ivCloseIcon'", ImageView.class);
    target.rlSearchBar = Utils.findRequiredViewAsType(source, R.id.rlSearchBar, "field 'rlSearchBar'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.llProgress, "field 'llProgress'", LinearLayout.class);
    target.tvNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvNoDataFound, "field 'tvNoDataFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostTabGroupFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any code that still reads these fields gets null.
    target.etSearch = null;
    target.ivSearchIcon = null;
    target.ivCloseIcon = null;
    target.rlSearchBar = null;
    target.rvList = null;
    target.llProgress = null;
    target.tvNoDataFound = null;
  }
}
