/*
 * Looks up the event list screen's views in a given root view, stores them into fields of an
 * EventListFragment, and wires four tappable views to the fragment's create, scan, search and
 * search-close handlers. The constructor does all the binding in one pass on the UI thread. unbind
 * reverses it by nulling the fragment's view fields and detaching every listener the constructor
 * set. The two must be paired once: the binding keeps the fragment and the clickable views
 * reachable until unbind runs, and a second unbind throws.
 */
package com.cybetix.android.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class EventListFragment_ViewBinding implements Unbinder {
  private EventListFragment target;

  /**
   * Clickable views are kept here only so unbind can remove the listeners set on them; the
   * fragment holds no field for these four views.
   */
  private View viewCreateEvent;

  private View viewScanQR;

  private View viewEventSearch;

  private View viewSearchClose;

  @UiThread
  public EventListFragment_ViewBinding(final EventListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // absent from source or the view is not of the given class, so a layout change that drops or
    // retypes one of these views fails here instead of later with a null.
    target.rvEventList = Utils.findRequiredViewAsType(source, R.id.rvEventList, "field 'rvEventList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.relativeEventListHeader = Utils.findRequiredViewAsType(source, R.id.relativeEventListHeader, "field 'relativeEventListHeader'", RelativeLayout.class);
    target.rlEventListMain = Utils.findRequiredViewAsType(source, R.id.rlEventListMain, "field 'rlEventListMain'", RelativeLayout.class);
    target.linearEventListSearch = Utils.findRequiredViewAsType(source, R.id.linearEventListSearch, "field 'linearEventListSearch'", LinearLayout.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.llProgress, "field 'llProgress'", LinearLayout.class);
    target.etEventSearch = Utils.findRequiredViewAsType(source, R.id.etEventSearch, "field 'etEventSearch'", EditText.class);
    target.tvNoEventFound = Utils.findRequiredViewAsType(source, R.id.tvNoEventFound, "field 'tvNoEventFound'", TextView.class);
    target.layoutNoPost = Utils.findRequiredViewAsType(source, R.id.layoutNoPost, "field 'layoutNoPost'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linearCreateEvent, "method 'onClickCreateEvent'");
    viewCreateEvent = view;
    // The debouncing listener drops any click that arrives before its posted re-enable has run, so
    // a quick double tap reaches onClickCreateEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreateEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_event_qr, "method 'onClickScanQR'");
    viewScanQR = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScanQR();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_event_search, "method 'onClickSearch'");
    viewEventSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_event_close, "method 'onClickSearchClose'");
    viewSearchClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventListFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call fails
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the instance counts as unbound even if a later step throws.
    this.target = null;

    target.rvEventList = null;
    target.swipeRefresh = null;
    target.relativeEventListHeader = null;
    target.rlEventListMain = null;
    target.linearEventListSearch = null;
    target.llProgress = null;
    target.etEventSearch = null;
    target.tvNoEventFound = null;
    target.layoutNoPost = null;

    // Each listener captures the fragment as target, so removing it stops the view from keeping
    // the fragment reachable; the view fields are then nulled for the same reason.
    viewCreateEvent.setOnClickListener(null);
    viewCreateEvent = null;
    viewScanQR.setOnClickListener(null);
    viewScanQR = null;
    viewEventSearch.setOnClickListener(null);
    viewEventSearch = null;
    viewSearchClose.setOnClickListener(null);
    viewSearchClose = null;
  }
}
