/*
 * Looks up the friends screen's views in a root view and assigns them to FriendsFragment's fields.
 * These cover the action bar (title, search, add-contact, notification badge), the friends tab
 * radio group, the list with its swipe refresh, and the progress, empty and try-again states. Five
 * of those views also get a debouncing click listener that forwards the tapped view to the
 * fragment's single onClick. The constructor binds everything at once on the UI thread, and unbind
 * undoes it exactly once by nulling all 29 fields and removing the five listeners.
 */
package com.cybetix.android.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.medialablk.easygifview.EasyGifView;

public class FriendsFragment_ViewBinding implements Unbinder {
  /**
   * Set for the binding's lifetime and cleared by unbind, which uses its null value to detect a
   * repeat call.
   */
  private FriendsFragment target;

  /**
   * These five views are kept only so unbind can detach the listeners it set; each is the same
   * object also stored in the matching fragment field.
   */
  private View viewFeedSearchClose;

  private View viewAddContact;

  private View viewNotification;

  private View viewSearch;

  private View viewTryAgain;

  @UiThread
  public FriendsFragment_ViewBinding(final FriendsFragment target, View source) {
    this.target = target;

    View view;
    target.etFriendFeedSearch = Utils.findRequiredViewAsType(source, R.id.etFriendFeedSearch, "field 'etFriendFeedSearch'", EditText.class);
    // For a view that is both a field and a click target, the lookup is split in two.
    // findRequiredView throws IllegalStateException naming both the field and onClick if the id is
    // missing, and castView then throws if the view is not an ImageView, so the fragment never
    // receives a null or wrong-typed view here.
    view = Utils.findRequiredView(source, R.id.imgFriendFeedSearchClose, "field 'imgFriendFeedSearchClose' and method 'onClick'");
    target.imgFriendFeedSearchClose = Utils.castView(view, R.id.imgFriendFeedSearchClose, "field 'imgFriendFeedSearchClose'", ImageView.class);
    viewFeedSearchClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners pass p0, the clicked view, to the same onClick, so the fragment must
        // branch on p0's id; a second tap before the debouncer re-enables is dropped.
        target.onClick(p0);
      }
    });
    target.txtActionbarHomeTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarHomeTitle, "field 'txtActionbarHomeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgActionbarHomeAddContact, "field 'imgActionbarHomeAddContact' and method 'onClick'");
    target.imgActionbarHomeAddContact = Utils.castView(view, R.id.imgActionbarHomeAddContact, "field 'imgActionbarHomeAddContact'", ImageView.class);
    viewAddContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgActionbarHomeNotification, "field 'imgActionbarHomeNotification' and method 'onClick'");
    target.imgActionbarHomeNotification = Utils.castView(view, R.id.imgActionbarHomeNotification, "field 'imgActionbarHomeNotification'", ImageView.class);
    viewNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgActionbarHomeNotificationCount = Utils.findRequiredViewAsType(source, R.id.imgActionbarHomeNotificationCount, "field 'imgActionbarHomeNotificationCount'", ImageView.class);
    target.txtActionBarBadgeCount = Utils.findRequiredViewAsType(source, R.id.txtActionBarBadgeCount, "field 'txtActionBarBadgeCount'", TextView.class);
    target.relActionBarNotificationBadge = Utils.findRequiredViewAsType(source, R.id.relActionBarNotificationBadge, "field 'relActionBarNotificationBadge'", RelativeLayout.class);
    target.relativeNotification = Utils.findRequiredViewAsType(source, R.id.relativeNotification, "field 'relativeNotification'", RelativeLayout.class);
    target.linearActionbarMain = Utils.findRequiredViewAsType(source, R.id.linearActionbarMain, "field 'linearActionbarMain'", LinearLayout.class);
    // Bound as a plain View with no type check, since only findRequiredView is used.
    target.viewFriendsDivider = Utils.findRequiredView(source, R.id.viewFriendsDivider, "field 'viewFriendsDivider'");
    target.rbStoryUpdate = Utils.findRequiredViewAsType(source, R.id.rbStoryUpdate, "field 'rbStoryUpdate'", RadioButton.class);
    target.rbDistance = Utils.findRequiredViewAsType(source, R.id.rbDistance, "field 'rbDistance'", RadioButton.class);
    target.rbAllFriends = Utils.findRequiredViewAsType(source, R.id.rbAllFriends, "field 'rbAllFriends'", RadioButton.class);
    target.rgFriendsTab = Utils.findRequiredViewAsType(source, R.id.rgFriendsTab, "field 'rgFriendsTab'", RadioGroup.class);
    // The field name and the id differ here (relativeSelector), as with ll_friends_main and
    // ll_try_again below; renaming the id in the layout means changing it in this call, not in the
    // field.
    target.relativeFriendsSelector = Utils.findRequiredViewAsType(source, R.id.relativeSelector, "field 'relativeFriendsSelector'", RelativeLayout.class);
    target.rvFriendsData = Utils.findRequiredViewAsType(source, R.id.rvFriendsData, "field 'rvFriendsData'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.txtFriendsFeedNoFriendsFound = Utils.findRequiredViewAsType(source, R.id.txtFriendsFeedNoFriendsFound, "field 'txtFriendsFeedNoFriendsFound'", TextView.class);
    target.linearFriendsActionbarSearch = Utils.findRequiredViewAsType(source, R.id.linearFriendsActionbarSearch, "field 'linearFriendsActionbarSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgActionbarHomeSearch, "field 'imgActionbarHomeSearch' and method 'onClick'");
    target.imgActionbarHomeSearch = Utils.castView(view, R.id.imgActionbarHomeSearch, "field 'imgActionbarHomeSearch'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with this id must be a RelativeLayout, or this lookup throws.
    target.linearFriendsActionbarMain = Utils.findRequiredViewAsType(source, R.id.linearFriendsActionbarMain, "field 'linearFriendsActionbarMain'", RelativeLayout.class);
    target.rlParentData = Utils.findRequiredViewAsType(source, R.id.rlParentData, "field 'rlParentData'", RelativeLayout.class);
    target.easyGifView = Utils.findRequiredViewAsType(source, R.id.easyGifView, "field 'easyGifView'", EasyGifView.class);
    target.llDataContainer = Utils.findRequiredViewAsType(source, R.id.llDataContainer, "field 'llDataContainer'", LinearLayout.class);
    target.llBubbleProgress = Utils.findRequiredViewAsType(source, R.id.llBubbleProgress, "field 'llBubbleProgress'", LinearLayout.class);
    target.llFriendsMain = Utils.findRequiredViewAsType(source, R.id.ll_friends_main, "field 'llFriendsMain'", LinearLayout.class);
    target.llWarning = Utils.findRequiredViewAsType(source, R.id.ll_try_again, "field 'llWarning'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvTryAgain, "field 'tvTryAgain' and method 'onClick'");
    target.tvTryAgain = Utils.castView(view, R.id.tvTryAgain, "field 'tvTryAgain'", TextView.class);
    viewTryAgain = view;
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
    FriendsFragment target = this.target;
    // A second unbind throws instead of silently passing, because target is already null after the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the fragment outlive its view hierarchy without holding the
    // old views; the fragment must not use these fields after unbind.
    target.etFriendFeedSearch = null;
    target.imgFriendFeedSearchClose = null;
    target.txtActionbarHomeTitle = null;
    target.imgActionbarHomeAddContact = null;
    target.imgActionbarHomeNotification = null;
    target.imgActionbarHomeNotificationCount = null;
    target.txtActionBarBadgeCount = null;
    target.relActionBarNotificationBadge = null;
    target.relativeNotification = null;
    target.linearActionbarMain = null;
    target.viewFriendsDivider = null;
    target.rbStoryUpdate = null;
    target.rbDistance = null;
    target.rbAllFriends = null;
    target.rgFriendsTab = null;
    target.relativeFriendsSelector = null;
    target.rvFriendsData = null;
    target.swipeRefreshLayout = null;
    target.txtFriendsFeedNoFriendsFound = null;
    target.linearFriendsActionbarSearch = null;
    target.imgActionbarHomeSearch = null;
    target.linearFriendsActionbarMain = null;
    target.rlParentData = null;
    target.easyGifView = null;
    target.llDataContainer = null;
    target.llBubbleProgress = null;
    target.llFriendsMain = null;
    target.llWarning = null;
    target.tvTryAgain = null;

    // Removing each listener drops its captured reference to the fragment, so these views no
    // longer keep it reachable.
    viewFeedSearchClose.setOnClickListener(null);
    viewFeedSearchClose = null;
    viewAddContact.setOnClickListener(null);
    viewAddContact = null;
    viewNotification.setOnClickListener(null);
    viewNotification = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewTryAgain.setOnClickListener(null);
    viewTryAgain = null;
  }
}
