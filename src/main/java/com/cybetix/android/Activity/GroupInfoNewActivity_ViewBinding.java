/*
 * Connects the group info screen's layout to GroupInfoNewActivity. The constructor looks up each
 * view by id under a root view, stores it in the matching field of the activity, and gives
 * thirteen of them a click listener that forwards to target.onClick. The binding keeps its own
 * references to those thirteen clickable views so that unbind can detach their listeners after the
 * activity's fields have been nulled. Construction must happen on the main thread, after the
 * activity's content view is set. unbind may be called only once, and a second call throws.
 */
package com.cybetix.android.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;
import com.cybetix.android.Utility.BubbleProgressImageView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class GroupInfoNewActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind. A null value here marks the binding as already cleared.
   */
  private GroupInfoNewActivity target;

  /**
   * Each of these View fields mirrors one clickable view so its listener can be removed in unbind.
   * They are kept separately because unbind nulls the activity's own fields before it detaches the
   * listeners.
   */
  private View ivGroupImageView;

  private View ivChangeEventImageView;

  private View tvGroupNameView;

  private View llLeaveView;

  private View llShareView;

  private View llMuteNotificationView;

  private View tvListOfPollView;

  private View tvSecurityPermissionView;

  private View tvMoreAdminSettingView;

  private View tvMemberListDetailsView;

  private View ivBackView;

  private View btnAddMemberView;

  private View ivEditGroupNameView;

  /**
   * Searches the activity's whole window, starting at the decor view. If the content view has not
   * been set yet, the first lookup finds nothing and throws.
   */
  @UiThread
  public GroupInfoNewActivity_ViewBinding(GroupInfoNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id below must exist under source. A missing id, or a view of another class, makes the
   * helpers throw with the quoted field description in the message. The binding then stops part
   * way, and fields assigned earlier stay set on target.
   */
  @UiThread
  public GroupInfoNewActivity_ViewBinding(final GroupInfoNewActivity target, View source) {
    this.target = target;

    View view;
    // For clickable views the plain lookup is kept in view, so the same reference can be cast for
    // the field, saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ivGroupImage, "field 'ivGroupImage' and method 'onClick'");
    // castView checks that the found view really is an ImageView before assigning it, because the
    // id alone does not fix the view's class.
    target.ivGroupImage = Utils.castView(view, R.id.ivGroupImage, "field 'ivGroupImage'", ImageView.class);
    ivGroupImageView = view;
    // The debouncing listener drops further clicks until a re-enable, posted after the accepted
    // click, has run on the main thread. A fast double tap therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All thirteen clickable views share this one handler, so target.onClick has to tell them
        // apart by the view it receives.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivChangeEventImage, "field 'ivChangeEventImage' and method 'onClick'");
    target.ivChangeEventImage = Utils.castView(view, R.id.ivChangeEventImage, "field 'ivChangeEventImage'", ImageView.class);
    ivChangeEventImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept by the
    // binding, since unbind only has to null the activity's field for them.
    target.tvGroupDate = Utils.findRequiredViewAsType(source, R.id.tvGroupDate, "field 'tvGroupDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvGroupName, "field 'tvGroupName' and method 'onClick'");
    target.tvGroupName = Utils.castView(view, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
    tvGroupNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLeave, "field 'llLeave' and method 'onClick'");
    target.llLeave = Utils.castView(view, R.id.llLeave, "field 'llLeave'", LinearLayout.class);
    llLeaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShare, "field 'llShare' and method 'onClick'");
    target.llShare = Utils.castView(view, R.id.llShare, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The mute icon and label get their own fields, separate from the clickable row
    // llMuteNotification that follows. Only the row receives clicks.
    target.ivMuteNotification = Utils.findRequiredViewAsType(source, R.id.ivMuteNotification, "field 'ivMuteNotification'", ImageView.class);
    target.tvMuteNotification = Utils.findRequiredViewAsType(source, R.id.tvMuteNotification, "field 'tvMuteNotification'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llMuteNotification, "field 'llMuteNotification' and method 'onClick'");
    target.llMuteNotification = Utils.castView(view, R.id.llMuteNotification, "field 'llMuteNotification'", LinearLayout.class);
    llMuteNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Field names here must match the activity's declarations exactly, spelling included, or this
    // class will not compile.
    target.layout_bottom_groupe_members = Utils.findRequiredViewAsType(source, R.id.layout_bottom_groupe_members, "field 'layout_bottom_groupe_members'", LinearLayout.class);
    target.layout_admin_restrict = Utils.findRequiredViewAsType(source, R.id.layout_admin_restrict, "field 'layout_admin_restrict'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvListOfPoll, "field 'tvListOfPoll' and method 'onClick'");
    target.tvListOfPoll = Utils.castView(view, R.id.tvListOfPoll, "field 'tvListOfPoll'", TextView.class);
    tvListOfPollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSecurityPermission, "field 'tvSecurityPermission' and method 'onClick'");
    target.tvSecurityPermission = Utils.castView(view, R.id.tvSecurityPermission, "field 'tvSecurityPermission'", TextView.class);
    tvSecurityPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMoreAdminSetting, "field 'tvMoreAdminSetting' and method 'onClick'");
    target.tvMoreAdminSetting = Utils.castView(view, R.id.tvMoreAdminSetting, "field 'tvMoreAdminSetting'", TextView.class);
    tvMoreAdminSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMemberListDetails, "field 'tvMemberListDetails' and method 'onClick'");
    target.tvMemberListDetails = Utils.castView(view, R.id.tvMemberListDetails, "field 'tvMemberListDetails'", TextView.class);
    tvMemberListDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ivEventDelete and ivEdit are bound without listeners, unlike ivEditGroupName further down.
    // Taps on them do not reach target.onClick through this binding.
    target.ivEventDelete = Utils.findRequiredViewAsType(source, R.id.ivEventDelete, "field 'ivEventDelete'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.btnAddMember, "field 'btnAddMember' and method 'onClick'");
    // The cast requires the layout to declare a FloatingActionButton, or a subclass of it, under
    // btnAddMember.
    target.btnAddMember = Utils.castView(view, R.id.btnAddMember, "field 'btnAddMember'", FloatingActionButton.class);
    btnAddMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vpGroup = Utils.findRequiredViewAsType(source, R.id.vpGroup, "field 'vpGroup'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivEditGroupName, "field 'ivEditGroupName' and method 'onClick'");
    target.ivEditGroupName = Utils.castView(view, R.id.ivEditGroupName, "field 'ivEditGroupName'", ImageView.class);
    ivEditGroupNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last lookup. Once it returns, every field that unbind clears has been set, so
    // the activity can use them from this point.
    target.memberProgressBar = Utils.findRequiredViewAsType(source, R.id.member_progress_bar, "field 'memberProgressBar'", BubbleProgressImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared. The rest of the method can
    // still reach the activity, while a second call sees null and throws.
    GroupInfoNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the old view tree. Code in the
    // activity that reads these fields after unbind gets null.
    target.ivGroupImage = null;
    target.ivChangeEventImage = null;
    target.tvGroupDate = null;
    target.tvGroupName = null;
    target.llLeave = null;
    target.llShare = null;
    target.ivMuteNotification = null;
    target.tvMuteNotification = null;
    target.llMuteNotification = null;
    target.layout_bottom_groupe_members = null;
    target.layout_admin_restrict = null;
    target.tvListOfPoll = null;
    target.tvSecurityPermission = null;
    target.tvMoreAdminSetting = null;
    target.tvMemberListDetails = null;
    target.ivBack = null;
    target.ivEventDelete = null;
    target.ivEdit = null;
    target.toolBar = null;
    target.collapsingToolbar = null;
    target.tabLayout = null;
    target.btnAddMember = null;
    target.vpGroup = null;
    target.ivEditGroupName = null;
    target.memberProgressBar = null;

    // Removing each listener also drops its anonymous handler, which captures target, so the views
    // no longer refer back to the activity. The saved View fields are used here because the
    // activity's own fields are already null at this point.
    ivGroupImageView.setOnClickListener(null);
    ivGroupImageView = null;
    ivChangeEventImageView.setOnClickListener(null);
    ivChangeEventImageView = null;
    tvGroupNameView.setOnClickListener(null);
    tvGroupNameView = null;
    llLeaveView.setOnClickListener(null);
    llLeaveView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llMuteNotificationView.setOnClickListener(null);
    llMuteNotificationView = null;
    tvListOfPollView.setOnClickListener(null);
    tvListOfPollView = null;
    tvSecurityPermissionView.setOnClickListener(null);
    tvSecurityPermissionView = null;
    tvMoreAdminSettingView.setOnClickListener(null);
    tvMoreAdminSettingView = null;
    tvMemberListDetailsView.setOnClickListener(null);
    tvMemberListDetailsView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnAddMemberView.setOnClickListener(null);
    btnAddMemberView = null;
    ivEditGroupNameView.setOnClickListener(null);
    ivEditGroupNameView = null;
  }
}
