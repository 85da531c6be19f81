/*
 * Binds views from a MeFragment layout into the fragment's fields, attaches five click handlers,
 * and clears both in unbind. The constructor looks up each view by id in the source view. Every
 * view with a listener is also kept in a private field so unbind can detach it. Three handlers
 * call onClickFriendsOption or onClickBackOtherUser with no arguments. The cover image and profile
 * picture both call onClickProfile and pass the clicked view. Binding must happen on the UI thread
 * before the fragment uses the fields, and unbind may run only once.
 */
package com.cybetix.android.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;
import com.medialablk.easygifview.EasyGifView;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    private MeFragment target;

    /**
     * Each of the five View fields below remembers a view whose click listener unbind must remove.
     * Two of them, like imgCenterIcon, have no field on the target.
     */
    private View view7f1304c1;

    private View view7f130382;

    private View view7f130381;

    private View imgMeCoverImageView;

    private View imgMeProfilePictureView;

    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        View view;
        target.tvOtherUserName = Utils.findRequiredViewAsType(source, R.id.tvOtherUserName, "field 'tvOtherUserName'", TextView.class);
        // Looked up as a plain View because the same view is cast into tvFriendsOptions and also
        // given the listener. The description string names both uses in the error thrown if the id
        // is missing.
        view = Utils.findRequiredView(source, R.id.tvFriendsOptions, "field 'tvFriendsOptions' and method 'onClickFriendsOption'");
          target.tvFriendsOptions = Utils.castView(view, R.id.tvFriendsOptions, "field 'tvFriendsOptions'", TextView.class);
          view7f1304c1 = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.onClickFriendsOption();
            }
          });
        target.tvFollowUnFollowUser = Utils.findRequiredViewAsType(source, R.id.tvFollowUnFollowUser, "field 'tvFollowUnFollowUser'", TextView.class);
        target.relativeParentMeOtherUser = Utils.findRequiredViewAsType(source, R.id.relativeParentMeOtherUser, "field 'relativeParentMeOtherUser'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivBackMeUser, "field 'ivBackMeUser' and method 'onClickBackOtherUser'");
          target.ivBackMeUser = Utils.castView(view, R.id.ivBackMeUser, "field 'ivBackMeUser'", ImageView.class);
          view7f130382 = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.onClickBackOtherUser();
            }
          });
        target.txtCountFriends = Utils.findRequiredViewAsType(source, R.id.txtCountFriends, "field 'txtCountFriends'", TextView.class);
        target.relativeNotification = Utils.findRequiredViewAsType(source, R.id.relativeNotification, "field 'relativeNotification'", RelativeLayout.class);
        // Field names and layout ids differ here (ll_me_profile_main to llFriendsMain,
        // ll_try_again to llWarning), so renaming either side means changing these lookups.
        target.llFriendsMain = Utils.findRequiredViewAsType(source, R.id.ll_me_profile_main, "field 'llFriendsMain'", LinearLayout.class);
        target.llWarning = Utils.findRequiredViewAsType(source, R.id.ll_try_again, "field 'llWarning'", LinearLayout.class);
        target.tvTryAgain = Utils.findRequiredViewAsType(source, R.id.tvTryAgain, "field 'tvTryAgain'", TextView.class);
        target.easyGifView = Utils.findRequiredViewAsType(source, R.id.easyGifView, "field 'easyGifView'", EasyGifView.class);
        // Only a listener is attached here, with no field. Both imgCenterIcon and ivBackMeUser
        // call onClickBackOtherUser.
        view = Utils.findRequiredView(source, R.id.imgCenterIcon, "method 'onClickBackOtherUser'");
        view7f130381 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickBackOtherUser();
          }
        });
        // p0 is the clicked view, so onClickProfile receives either the cover image or the profile
        // picture and can branch on which one it got.
        view = Utils.findRequiredView(source, R.id.imgMeCoverImage, "method 'onClickProfile'");
        imgMeCoverImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickProfile(p0);
          }
        });
        view = Utils.findRequiredView(source, R.id.imgMeProfilePicture, "method 'onClickProfile'");
        imgMeProfilePictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickProfile(p0);
          }
        });
      }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOtherUserName = null;
    target.tvFriendsOptions = null;
    target.tvFollowUnFollowUser = null;
    target.relativeParentMeOtherUser = null;
    target.ivBackMeUser = null;
    target.txtCountFriends = null;
    target.relativeNotification = null;
    target.llFriendsMain = null;
    target.llWarning = null;
    target.tvTryAgain = null;
    target.easyGifView = null;

    // After the target fields are cleared, each kept view loses its listener and the reference to
    // it is dropped.
    view7f1304c1.setOnClickListener(null);
        view7f1304c1 = null;
    view7f130382.setOnClickListener(null);
        view7f130382 = null;
    view7f130381.setOnClickListener(null);
        view7f130381 = null;
    imgMeCoverImageView.setOnClickListener(null);
        imgMeCoverImageView = null;
    imgMeProfilePictureView.setOnClickListener(null);
        imgMeProfilePictureView = null;
      }
}
