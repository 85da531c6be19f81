/*
 * Binds the security-permission screen's views to fields of a SecurityPermissionActivity and later
 * releases them, using ButterKnife's Unbinder contract. The constructor looks up each view by
 * resource id inside a source view and stores it in the matching activity field, failing at once
 * if a required view is missing or of the wrong type. unbind sets every one of those fields back
 * to null and drops the reference to the activity, so it can succeed only once per binding.
 */
package com.cybetix.android.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

/**
 * Holds the activity between binding and unbind; a non-null target means the bindings are still
 * live.
 */
public class SecurityPermissionActivity_ViewBinding implements Unbinder {
  private SecurityPermissionActivity target;

  /**
   * For an activity the source is its window's decor view, so every id is searched across the
   * whole inflated content.
   */
  @UiThread
  public SecurityPermissionActivity_ViewBinding(SecurityPermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup uses ButterKnife's Utils, which throws IllegalStateException naming the field in
   * the quoted string when the id is not found, so a layout missing any of these ids fails here
   * rather than later with a NullPointerException.
   */
  @UiThread
  public SecurityPermissionActivity_ViewBinding(SecurityPermissionActivity target, View source) {
    this.target = target;

    // The AsType variant also checks the view's class; a view of another type with a matching id
    // makes it throw instead of storing a wrongly typed reference.
    target.txtEventName = Utils.findRequiredViewAsType(source, R.id.txt_eventName, "field 'txtEventName'", AppCompatTextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.txt_save, "field 'tvSave'", AppCompatTextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'tvCancel'", AppCompatTextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // The divider fields are read as plain View with no type check, because only their visibility
    // or layout is needed.
    target.dividerSecurityPermission = Utils.findRequiredView(source, R.id.divider_security_permission, "field 'dividerSecurityPermission'");
    target.dividerDeleteOtherPostPermissionOfAdmin = Utils.findRequiredView(source, R.id.dividerDeleteOtherPostPermissionOfAdmin, "field 'dividerDeleteOtherPostPermissionOfAdmin'");
    target.dividerDeleteOtherPostPermissionOfMember = Utils.findRequiredView(source, R.id.dividerDeleteOtherPostPermissionOfMember, "field 'dividerDeleteOtherPostPermissionOfMember'");
    target.dividerDeleteOwnPostPermissionOfAdmin = Utils.findRequiredView(source, R.id.dividerDeleteOwnPostPermissionOfAdmin, "field 'dividerDeleteOwnPostPermissionOfAdmin'");
    target.dividerDeleteOwnPostPermissionOfMember = Utils.findRequiredView(source, R.id.dividerDeleteOwnPostPermissionOfMember, "field 'dividerDeleteOwnPostPermissionOfMember'");
    // Containers holding the admin and member permission groups, and the outer container for all
    // of them.
    target.llAdminPermissionView = Utils.findRequiredViewAsType(source, R.id.llAdminPermissionView, "field 'llAdminPermissionView'", LinearLayout.class);
    target.tvSecurityMessage = Utils.findRequiredViewAsType(source, R.id.txt_security_prms_msg, "field 'tvSecurityMessage'", AppCompatTextView.class);
    target.llPermissionContainer = Utils.findRequiredViewAsType(source, R.id.ll_permission_container, "field 'llPermissionContainer'", LinearLayout.class);
    target.llMemberPermissionView = Utils.findRequiredViewAsType(source, R.id.llMemberPermissionView, "field 'llMemberPermissionView'", LinearLayout.class);
    // The checkbox fields form a matrix of one permission kind by role, with an Admin copy and a
    // Member copy of each kind, so a layout change must keep each pair of ids in step.
    target.chkImagePermissionOfAdmin = Utils.findRequiredViewAsType(source, R.id.chkImagePermissionOfAdmin, "field 'chkImagePermissionOfAdmin'", AppCompatCheckBox.class);
    target.chkVideoPermissionOfAdmin = Utils.findRequiredViewAsType(source, R.id.chkVideoPermissionOfAdmin, "field 'chkVideoPermissionOfAdmin'", AppCompatCheckBox.class);
    target.chkGIFPermissionOfAdmin = Utils.findRequiredViewAsType(source, R.id.chkGIFPermissionOfAdmin, "field 'chkGIFPermissionOfAdmin'", AppCompatCheckBox.class);
    target.chkTextPermissionOfAdmin = Utils.findRequiredViewAsType(source, R.id.chkTextPermissionOfAdmin, "field 'chkTextPermissionOfAdmin'", AppCompatCheckBox.class);
    target.chkImagePermissionOfMember = Utils.findRequiredViewAsType(source, R.id.chkImagePermissionOfMember, "field 'chkImagePermissionOfMember'", AppCompatCheckBox.class);
    target.chkVideoPermissionOfMember = Utils.findRequiredViewAsType(source, R.id.chkVideoPermissionOfMember, "field 'chkVideoPermissionOfMember'", AppCompatCheckBox.class);
    target.chkGIFPermissionOfMember = Utils.findRequiredViewAsType(source, R.id.chkGIFPermissionOfMember, "field 'chkGIFPermissionOfMember'", AppCompatCheckBox.class);
    target.chkTextPermissionOfMember = Utils.findRequiredViewAsType(source, R.id.chkTextPermissionOfMember, "field 'chkTextPermissionOfMember'", AppCompatCheckBox.class);
    target.chkDeleteOwnPostPermissionOfAdmin = Utils.findRequiredViewAsType(source, R.id.chkDeleteOwnPostPermissionOfAdmin, "field 'chkDeleteOwnPostPermissionOfAdmin'", AppCompatCheckBox.class);
    target.chkDeleteOwnPostPermissionOfMember = Utils.findRequiredViewAsType(source, R.id.chkDeleteOwnPostPermissionOfMember, "field 'chkDeleteOwnPostPermissionOfMember'", AppCompatCheckBox.class);
    target.chkDeleteOtherPostPermissionOfAdmin = Utils.findRequiredViewAsType(source, R.id.chkDeleteOtherPostPermissionOfAdmin, "field 'chkDeleteOtherPostPermissionOfAdmin'", AppCompatCheckBox.class);
    target.chkDeleteOtherPostPermissionOfMember = Utils.findRequiredViewAsType(source, R.id.chkDeleteOtherPostPermissionOfMember, "field 'chkDeleteOtherPostPermissionOfMember'", AppCompatCheckBox.class);
    target.chkAddPollPermissionOfMember = Utils.findRequiredViewAsType(source, R.id.chkAddPollPermissionOfMember, "field 'chkAddPollPermissionOfMember'", AppCompatCheckBox.class);
    target.chkAddPollPermissionOfAdmin = Utils.findRequiredViewAsType(source, R.id.chkAddPollPermissionOfAdmin, "field 'chkAddPollPermissionOfAdmin'", AppCompatCheckBox.class);
    target.chkEditPermissionOfAdmin = Utils.findRequiredViewAsType(source, R.id.chkEditPermissionOfAdmin, "field 'chkEditPermissionOfAdmin'", AppCompatCheckBox.class);
    target.chkAddMemberPermissionOfAdmin = Utils.findRequiredViewAsType(source, R.id.chkAddMemberPermissionOfAdmin, "field 'chkAddMemberPermissionOfAdmin'", AppCompatCheckBox.class);
    target.chkRemoveMemberPermissionOfAdmin = Utils.findRequiredViewAsType(source, R.id.chkRemoveMemberPermissionOfAdmin, "field 'chkRemoveMemberPermissionOfAdmin'", AppCompatCheckBox.class);
    target.chkEditPermissionOfMember = Utils.findRequiredViewAsType(source, R.id.chkEditPermissionOfMember, "field 'chkEditPermissionOfMember'", AppCompatCheckBox.class);
    target.chkAddMemberPermissionOfMember = Utils.findRequiredViewAsType(source, R.id.chkAddMemberPermissionOfMember, "field 'chkAddMemberPermissionOfMember'", AppCompatCheckBox.class);
    target.chkRemoveMemberPermissionOfMember = Utils.findRequiredViewAsType(source, R.id.chkRemoveMemberPermissionOfMember, "field 'chkRemoveMemberPermissionOfMember'", AppCompatCheckBox.class);
    // The radio group and its two buttons choose between the admin and member permission views.
    target.rgPermissionTab = Utils.findRequiredViewAsType(source, R.id.rgPermissionTab, "field 'rgPermissionTab'", RadioGroup.class);
    target.rlTopView = Utils.findRequiredViewAsType(source, R.id.rlTopView, "field 'rlTopView'", RelativeLayout.class);
    target.rbtnAdmin = Utils.findRequiredViewAsType(source, R.id.rbtn_admin, "field 'rbtnAdmin'", RadioButton.class);
    target.rbtnMember = Utils.findRequiredViewAsType(source, R.id.rbtn_member, "field 'rbtnMember'", RadioButton.class);
    // The last checkboxes cover moderators, attendee viewing and message deletion, again one Admin
    // and one Member id for each.
    target.chkAddModeratorOfAdmin = Utils.findRequiredViewAsType(source, R.id.chkAddModeratorOfAdmin, "field 'chkAddModeratorOfAdmin'", AppCompatCheckBox.class);
    target.chkViewAttendeesofAdmin = Utils.findRequiredViewAsType(source, R.id.chkViewAttendeesofAdmin, "field 'chkViewAttendeesofAdmin'", AppCompatCheckBox.class);
    target.chkViewAttendeesofMember = Utils.findRequiredViewAsType(source, R.id.chkViewAttendeesofMember, "field 'chkViewAttendeesofMember'", AppCompatCheckBox.class);
    target.chkAddModeratorOfMember = Utils.findRequiredViewAsType(source, R.id.chkAddModeratorOfMember, "field 'chkAddModeratorOfMember'", AppCompatCheckBox.class);
    target.chkDeleteOwnMessageAdmin = Utils.findRequiredViewAsType(source, R.id.chkDeleteOwnMessageAdmin, "field 'chkDeleteOwnMessageAdmin'", AppCompatCheckBox.class);
    target.chkDeleteOtherMessageAdmin = Utils.findRequiredViewAsType(source, R.id.chkDeleteOtherMessageAdmin, "field 'chkDeleteOtherMessageAdmin'", AppCompatCheckBox.class);
    target.chkDeleteOwnMessageMember = Utils.findRequiredViewAsType(source, R.id.chkDeleteOwnMessageMember, "field 'chkDeleteOwnMessageMember'", AppCompatCheckBox.class);
    target.chkDeleteOtherMessageMember = Utils.findRequiredViewAsType(source, R.id.chkDeleteOtherMessageMember, "field 'chkDeleteOtherMessageMember'", AppCompatCheckBox.class);
  }

  /**
   * Callers must call this, and subclasses must call super, because it is the only place the
   * stored view references are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    SecurityPermissionActivity target = this.target;
    // A second unbind finds target already null and throws, which exposes a binding that is
    // released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's own reference first means the activity can be collected even if a
    // later line throws.
    this.target = null;

    // Every field set by the constructor is nulled here, so the activity keeps no references to
    // views after unbinding; a field added to the constructor must also be cleared in this list.
    target.txtEventName = null;
    target.tvSave = null;
    target.tvCancel = null;
    target.ivBack = null;
    target.dividerSecurityPermission = null;
    target.dividerDeleteOtherPostPermissionOfAdmin = null;
    target.dividerDeleteOtherPostPermissionOfMember = null;
    target.dividerDeleteOwnPostPermissionOfAdmin = null;
    target.dividerDeleteOwnPostPermissionOfMember = null;
    target.llAdminPermissionView = null;
    target.tvSecurityMessage = null;
    target.llPermissionContainer = null;
    target.llMemberPermissionView = null;
    target.chkImagePermissionOfAdmin = null;
    target.chkVideoPermissionOfAdmin = null;
    target.chkGIFPermissionOfAdmin = null;
    target.chkTextPermissionOfAdmin = null;
    target.chkImagePermissionOfMember = null;
    target.chkVideoPermissionOfMember = null;
    target.chkGIFPermissionOfMember = null;
    target.chkTextPermissionOfMember = null;
    target.chkDeleteOwnPostPermissionOfAdmin = null;
    target.chkDeleteOwnPostPermissionOfMember = null;
    target.chkDeleteOtherPostPermissionOfAdmin = null;
    target.chkDeleteOtherPostPermissionOfMember = null;
    target.chkAddPollPermissionOfMember = null;
    target.chkAddPollPermissionOfAdmin = null;
    target.chkEditPermissionOfAdmin = null;
    target.chkAddMemberPermissionOfAdmin = null;
    target.chkRemoveMemberPermissionOfAdmin = null;
    target.chkEditPermissionOfMember = null;
    target.chkAddMemberPermissionOfMember = null;
    target.chkRemoveMemberPermissionOfMember = null;
    target.rgPermissionTab = null;
    target.rlTopView = null;
    target.rbtnAdmin = null;
    target.rbtnMember = null;
    target.chkAddModeratorOfAdmin = null;
    target.chkViewAttendeesofAdmin = null;
    target.chkViewAttendeesofMember = null;
    target.chkAddModeratorOfMember = null;
    target.chkDeleteOwnMessageAdmin = null;
    target.chkDeleteOtherMessageAdmin = null;
    target.chkDeleteOwnMessageMember = null;
    target.chkDeleteOtherMessageMember = null;
  }
}
