/*
 * Binds the views of EventDetailsActivity's layout into the activity's fields and attaches click
 * handlers, then reverses all of it in unbind. The constructor looks up each view by id under the
 * given root and stores it on the target. Ten views are clickable: eight forward the clicked view
 * to target.onClick, ivAttending calls eventAttendingOrNotAttending and ivPermissions calls
 * getEventPermission. Each clickable view is also kept in a private field so unbind can remove its
 * listener. unbind may succeed only once; a second call throws.
 */
package com.cybetix.android.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class EventDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings have already been
   * released.
   */
  private EventDetailsActivity target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners after the target's
   * own fields are nulled.
   */
  private View tvEventNameClickView;

  private View ivBackClickView;

  private View ivEventImageClickView;

  private View ivAttendingClickView;

  private View ivMenuClickView;

  private View btnAddMemberClickView;

  private View ivPermissionsClickView;

  private View llListOfPollClickView;

  private View llTicketClickView;

  private View llPendingRequestClickView;

  @UiThread
  public EventDetailsActivity_ViewBinding(EventDetailsActivity target) {
    // The window's decor view is used as the search root, so any view in the activity's content
    // can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetailsActivity_ViewBinding(final EventDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source; the quoted text names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tvEventName, "field 'tvEventName' and method 'onClick'");
    // castView checks that the found view is a TextView and throws with the given description if
    // it is not.
    target.tvEventName = Utils.castView(view, R.id.tvEventName, "field 'tvEventName'", TextView.class);
    tvEventNameClickView = view;
    // The debouncing listener ignores a click that arrives before the previous click's reset has
    // run on the main thread, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and type-checked in one call; a missing id or wrong
    // type fails the same way as above.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvEventType = Utils.findRequiredViewAsType(source, R.id.tvEventType, "field 'tvEventType'", TextView.class);
    target.tvEventLocation = Utils.findRequiredViewAsType(source, R.id.tvEventLocation, "field 'tvEventLocation'", TextView.class);
    target.tvRadius = Utils.findRequiredViewAsType(source, R.id.tvRadius, "field 'tvRadius'", TextView.class);
    target.rlDescription = Utils.findRequiredViewAsType(source, R.id.rlDescription, "field 'rlDescription'", RelativeLayout.class);
    target.rlEventType = Utils.findRequiredViewAsType(source, R.id.rlEventType, "field 'rlEventType'", RelativeLayout.class);
    target.rlEventLocation = Utils.findRequiredViewAsType(source, R.id.rlEventLocation, "field 'rlEventLocation'", RelativeLayout.class);
    target.rlRadius = Utils.findRequiredViewAsType(source, R.id.rlRadius, "field 'rlRadius'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEventImage, "field 'ivEventImage' and method 'onClick'");
    target.ivEventImage = Utils.castView(view, R.id.ivEventImage, "field 'ivEventImage'", ImageView.class);
    ivEventImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_member = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rv_member'", RecyclerView.class);
    target.rgEventMemberTab = Utils.findRequiredViewAsType(source, R.id.rgEventMemberTab, "field 'rgEventMemberTab'", RadioGroup.class);
    target.txtEventStartDate = Utils.findRequiredViewAsType(source, R.id.txtEventStartDate, "field 'txtEventStartDate'", AppCompatTextView.class);
    target.txtEventEndDate = Utils.findRequiredViewAsType(source, R.id.txtEventEndDate, "field 'txtEventEndDate'", AppCompatTextView.class);
    // The field name and the layout id differ here: txtStartEventTime is bound to
    // start_event_time, and txtEndEventTime to end_event_time.
    target.txtStartEventTime = Utils.findRequiredViewAsType(source, R.id.start_event_time, "field 'txtStartEventTime'", AppCompatTextView.class);
    target.txtEndEventTime = Utils.findRequiredViewAsType(source, R.id.end_event_time, "field 'txtEndEventTime'", AppCompatTextView.class);
    target.edtSearchFilter = Utils.findRequiredViewAsType(source, R.id.edtSearchFilter, "field 'edtSearchFilter'", AppCompatEditText.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    // Unlike most clickable views, this handler takes no View argument, so the listener calls
    // eventAttendingOrNotAttending directly.
    view = Utils.findRequiredView(source, R.id.ivAttending, "field 'ivAttending' and method 'eventAttendingOrNotAttending'");
    target.ivAttending = Utils.castView(view, R.id.ivAttending, "field 'ivAttending'", ImageView.class);
    ivAttendingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eventAttendingOrNotAttending();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMenu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = Utils.castView(view, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    ivMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAttending = Utils.findRequiredViewAsType(source, R.id.tvAttending, "field 'tvAttending'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAddMember, "field 'btnAddMember' and method 'onClick'");
    target.btnAddMember = Utils.castView(view, R.id.btnAddMember, "field 'btnAddMember'", FloatingActionButton.class);
    btnAddMemberClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mScMuteNotificaton = Utils.findRequiredViewAsType(source, R.id.switch_mute_notification, "field 'mScMuteNotificaton'", SwitchCompat.class);
    // This view's clicks go to getEventPermission instead of the shared onClick.
    view = Utils.findRequiredView(source, R.id.ivPermissions, "field 'ivPermissions' and method 'getEventPermission'");
    target.ivPermissions = Utils.castView(view, R.id.ivPermissions, "field 'ivPermissions'", ImageView.class);
    ivPermissionsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEventPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.llListOfPoll, "field 'llListOfPoll' and method 'onClick'");
    target.llListOfPoll = Utils.castView(view, R.id.llListOfPoll, "field 'llListOfPoll'", LinearLayout.class);
    llListOfPollClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTicket, "field 'llTicket' and method 'onClick'");
    target.llTicket = Utils.castView(view, R.id.llTicket, "field 'llTicket'", LinearLayout.class);
    llTicketClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPendingRequest, "field 'llPendingRequest' and method 'onClick'");
    target.llPendingRequest = Utils.castView(view, R.id.llPendingRequest, "field 'llPendingRequest'", LinearLayout.class);
    llPendingRequestClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Any subclass that overrides unbind must call this implementation so the target's fields and
   * listeners are released.
   */
  @CallSuper
  @Override
  public void unbind() {
    EventDetailsActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already nulled click-view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so from here on any further unbind call hits the check
    // above.
    this.target = null;

    // Nulling the target's view fields stops the activity from holding the view tree after
    // unbinding; code reading these fields afterwards sees null.
    target.tvEventName = null;
    target.tvDescription = null;
    target.tvEventType = null;
    target.tvEventLocation = null;
    target.tvRadius = null;
    target.rlDescription = null;
    target.rlEventType = null;
    target.rlEventLocation = null;
    target.rlRadius = null;
    target.ivBack = null;
    target.ivEventImage = null;
    target.rv_member = null;
    target.rgEventMemberTab = null;
    target.txtEventStartDate = null;
    target.txtEventEndDate = null;
    target.txtStartEventTime = null;
    target.txtEndEventTime = null;
    target.edtSearchFilter = null;
    target.nestedScrollView = null;
    target.ivAttending = null;
    target.ivMenu = null;
    target.tvAttending = null;
    target.btnAddMember = null;
    target.mScMuteNotificaton = null;
    target.ivPermissions = null;
    target.llListOfPoll = null;
    target.llTicket = null;
    target.llPendingRequest = null;

    // Removing each listener drops the anonymous listener's reference to the target before the
    // stored view itself is released.
    tvEventNameClickView.setOnClickListener(null);
    tvEventNameClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivEventImageClickView.setOnClickListener(null);
    ivEventImageClickView = null;
    ivAttendingClickView.setOnClickListener(null);
    ivAttendingClickView = null;
    ivMenuClickView.setOnClickListener(null);
    ivMenuClickView = null;
    btnAddMemberClickView.setOnClickListener(null);
    btnAddMemberClickView = null;
    ivPermissionsClickView.setOnClickListener(null);
    ivPermissionsClickView = null;
    llListOfPollClickView.setOnClickListener(null);
    llListOfPollClickView = null;
    llTicketClickView.setOnClickListener(null);
    llTicketClickView = null;
    llPendingRequestClickView.setOnClickListener(null);
    llPendingRequestClickView = null;
  }
}
