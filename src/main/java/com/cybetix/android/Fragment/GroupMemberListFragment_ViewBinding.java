/*
 * Binds views from a GroupMemberListFragment layout into the fragment's fields, wires one click
 * handler, and undoes both in unbind. The constructor looks up each view by id in the source view
 * and assigns it to the target. The clickable text view is also kept in a private field so unbind
 * can detach its listener. Binding must happen on the UI thread before the fragment reads any
 * bound field, and unbind may run only once.
 */
package com.cybetix.android.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class GroupMemberListFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null afterwards marks the bindings as
     * cleared.
     */
    private GroupMemberListFragment target;

    /**
     * Keeps the view that carries the click listener, so unbind can remove the listener after the
     * target's field is cleared.
     */
    private View view7f1305b6;

    @UiThread
    public GroupMemberListFragment_ViewBinding(final GroupMemberListFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from source or the view has another
        // type, so a layout change fails at bind time rather than leaving a null field.
        target.rvPendingRequest = Utils.findRequiredViewAsType(source, R.id.rvPendingRequest, "field 'rvPendingRequest'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvNoDataFound, "field 'tvNoDataFound'", TextView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
        target.ivSearchIcon = Utils.findRequiredViewAsType(source, R.id.ivSearchIcon, "field 'ivSearchIcon'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        // Found as a plain View because it is used twice: cast into the field and given the
        // listener.
        view = Utils.findRequiredView(source, R.id.tvMoreDetail, "field 'tvMoreDetail' and method 'onClickMoreDetail'");
          target.tvMoreDetail = Utils.castView(view, R.id.tvMoreDetail, "field 'tvMoreDetail'", AppCompatTextView.class);
          view7f1305b6 = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.onClickMoreDetail();
            }
          });
        // The field name differs from the layout id ll_pending_search, so a rename on either side
        // needs this lookup changed.
        target.llPendingSearch = Utils.findRequiredViewAsType(source, R.id.ll_pending_search, "field 'llPendingSearch'", LinearLayout.class);
        target.cardQuestion = Utils.findRequiredViewAsType(source, R.id.cardQuestion, "field 'cardQuestion'", CardView.class);
      }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberListFragment target = this.target;
    // A second call throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPendingRequest = null;
    target.swipeRefreshLayout = null;
    target.tvNoDataFound = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.ivSearchIcon = null;
    target.etSearch = null;
    target.tvMoreDetail = null;
    target.llPendingSearch = null;
    target.cardQuestion = null;

    view7f1305b6.setOnClickListener(null);
          view7f1305b6 = null;
      }
}
