/*
 * Looks up each view of CreateGroupActivity by id under a root view and stores it in the matching
 * activity field. It also wires four of those views (back arrow, right action-bar image, group
 * icon, create button) to the activity's onClick through debouncing listeners. The constructor
 * does every lookup in one pass and keeps references to the four clickable views. unbind reverses
 * this by nulling the activity's fields and detaching those listeners, so it must follow
 * construction and may run only once.
 */
package com.cybetix.android.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateGroupActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null so that a second unbind call is
   * detected and rejected.
   */
  private CreateGroupActivity target;

  /**
   * The four clickable views are kept only so that unbind can remove their listeners after the
   * activity's typed fields have been nulled.
   */
  private View imgBackArrowView;

  private View imgAddContactView;

  private View imgGroupIconView;

  private View btnCreateView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set, otherwise the required lookups below throw.
   */
  @UiThread
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped first so the same reference can be cast
    // into the field, remembered for unbind and given a listener.
    View view;
    // The description string appears only in the exception message if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, com.cybetix.android.R.id.imgBackArrow, "field 'imgBackArrow' and method 'onClick'");
    target.imgBackArrow = Utils.castView(view, com.cybetix.android.R.id.imgBackArrow, "field 'imgBackArrow'", ImageView.class);
    imgBackArrowView = view;
    // The debouncing listener blocks further clicks until the main thread re-enables them, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same target.onClick, which has to tell them apart by
        // the view it receives.
        target.onClick(p0);
      }
    });
    // Field and id names differ here (txtActionbarTitle is bound to txtTextPostActionbarTitle), so
    // renaming the id in the layout means changing this line.
    target.txtActionbarTitle = Utils.findRequiredViewAsType(source, com.cybetix.android.R.id.txtTextPostActionbarTitle, "field 'txtActionbarTitle'", TextView.class);
    target.mImgAttachPostActionbar = Utils.findRequiredViewAsType(source, com.cybetix.android.R.id.imgAttachPostActionbar, "field 'mImgAttachPostActionbar'", ImageView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, com.cybetix.android.R.id.imgSearch, "field 'mImgSearch'", ImageView.class);
    // The activity field imgAddContact is bound to the right-side action-bar image id, not an id
    // of its own name.
    view = Utils.findRequiredView(source, com.cybetix.android.R.id.imgActionbarRightContent, "field 'imgAddContact' and method 'onClick'");
    target.imgAddContact = Utils.castView(view, com.cybetix.android.R.id.imgActionbarRightContent, "field 'imgAddContact'", ImageView.class);
    imgAddContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBtnImagePrivewTagFriendCount = Utils.findRequiredViewAsType(source, com.cybetix.android.R.id.btnImagePrivewTagFriendCount, "field 'mBtnImagePrivewTagFriendCount'", Button.class);
    target.relTagFriends = Utils.findRequiredViewAsType(source, com.cybetix.android.R.id.relTagFriends, "field 'relTagFriends'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.cybetix.android.R.id.imgGroupIcon, "field 'imgGroupIcon' and method 'onClick'");
    target.imgGroupIcon = Utils.castView(view, com.cybetix.android.R.id.imgGroupIcon, "field 'imgGroupIcon'", ImageView.class);
    imgGroupIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etGroupName = Utils.findRequiredViewAsType(source, com.cybetix.android.R.id.edtgroupName, "field 'etGroupName'", EditText.class);
    // Stored as a plain View, so no cast is checked for this field.
    target.mViewFriendsDivider = Utils.findRequiredView(source, com.cybetix.android.R.id.viewFriendsDivider, "field 'mViewFriendsDivider'");
    target.mRvNearByFriends = Utils.findRequiredViewAsType(source, com.cybetix.android.R.id.rvNearByFriends, "field 'mRvNearByFriends'", RecyclerView.class);
    target.mLlNearByFriends = Utils.findRequiredViewAsType(source, com.cybetix.android.R.id.llNearByFriends, "field 'mLlNearByFriends'", LinearLayout.class);
    target.mRvAllFriends = Utils.findRequiredViewAsType(source, com.cybetix.android.R.id.rvAllFriend, "field 'mRvAllFriends'", RecyclerView.class);
    target.mLlAllFriends = Utils.findRequiredViewAsType(source, com.cybetix.android.R.id.llAllFriends, "field 'mLlAllFriends'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.cybetix.android.R.id.btnCreate, "field 'btnCreate' and method 'onClick'");
    target.btnCreate = Utils.castView(view, com.cybetix.android.R.id.btnCreate, "field 'btnCreate'", Button.class);
    btnCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearGropuChatParent = Utils.findRequiredViewAsType(source, com.cybetix.android.R.id.linearGropuChatParent, "field 'linearGropuChatParent'", LinearLayout.class);
    target.mRvSelectedFriends = Utils.findRequiredViewAsType(source, com.cybetix.android.R.id.rvSelectedFriend, "field 'mRvSelectedFriends'", RecyclerView.class);
    target.mLlSelectedFriendsLayout = Utils.findRequiredViewAsType(source, com.cybetix.android.R.id.llSelectedFriendsLayout, "field 'mLlSelectedFriendsLayout'", LinearLayout.class);
    target.mEtSearchFriend = Utils.findRequiredViewAsType(source, com.cybetix.android.R.id.etSearchFriend, "field 'mEtSearchFriend'", EditText.class);
    // The three switches and the radio group are bound without any listener here.
    target.swtTicket = Utils.findRequiredViewAsType(source, com.cybetix.android.R.id.swtEventTicket, "field 'swtTicket'", SwitchCompat.class);
    target.swtModerate = Utils.findRequiredViewAsType(source, com.cybetix.android.R.id.swt_moderate, "field 'swtModerate'", SwitchCompat.class);
    target.swtJoinQuestion = Utils.findRequiredViewAsType(source, com.cybetix.android.R.id.swtJoinQuestion, "field 'swtJoinQuestion'", SwitchCompat.class);
    target.edtJoinQuestion = Utils.findRequiredViewAsType(source, com.cybetix.android.R.id.edtJoinQuestion, "field 'edtJoinQuestion'", EditText.class);
    target.rgGroupType = Utils.findRequiredViewAsType(source, com.cybetix.android.R.id.rg_group_type, "field 'rgGroupType'", RadioGroup.class);
  }

  /**
   * CallSuper obliges any overriding subclass to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreateGroupActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so a later call hits the guard above even if a step
    // below throws.
    this.target = null;

    target.imgBackArrow = null;
    target.txtActionbarTitle = null;
    target.mImgAttachPostActionbar = null;
    target.mImgSearch = null;
    target.imgAddContact = null;
    target.mBtnImagePrivewTagFriendCount = null;
    target.relTagFriends = null;
    target.imgGroupIcon = null;
    target.etGroupName = null;
    target.mViewFriendsDivider = null;
    target.mRvNearByFriends = null;
    target.mLlNearByFriends = null;
    target.mRvAllFriends = null;
    target.mLlAllFriends = null;
    target.btnCreate = null;
    target.linearGropuChatParent = null;
    target.mRvSelectedFriends = null;
    target.mLlSelectedFriendsLayout = null;
    target.mEtSearchFriend = null;
    target.swtTicket = null;
    target.swtModerate = null;
    target.swtJoinQuestion = null;
    target.edtJoinQuestion = null;
    target.rgGroupType = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, and then
    // the saved views are released.
    imgBackArrowView.setOnClickListener(null);
    imgBackArrowView = null;
    imgAddContactView.setOnClickListener(null);
    imgAddContactView = null;
    imgGroupIconView.setOnClickListener(null);
    imgGroupIconView = null;
    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
  }
}
