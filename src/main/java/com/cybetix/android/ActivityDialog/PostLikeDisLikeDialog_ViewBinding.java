/*
 * Connects a PostLikeDisLikeDialog to its layout. Each @BindView field is looked up by id in a
 * source view and cast to its declared type, and each of the six views named in the dialog's
 * @OnClick gets a DebouncingOnClickListener that forwards to onClick. The source is either a given
 * view, as when the dialog calls ButterKnife.bind(this, view) with its inflated layout, or the
 * dialog window's decor view. unbind reverses every field assignment and listener, and may run
 * only once.
 */
package com.cybetix.android.ActivityDialog;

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

/**
 * Keeps the target and each clicked view so that unbind can later clear their listeners.
 */
public class PostLikeDisLikeDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private PostLikeDisLikeDialog target;

  private View ivCloseView;

  private View relativePeopleWhoLikeView;

  private View relativePeopleWhoDisLikeView;

  private View viewTransparentClickView;

  private View ivCloseFromNotificationView;

  private View viewTransparentView;

  @UiThread
  public PostLikeDisLikeDialog_ViewBinding(PostLikeDisLikeDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must already be set
    // or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostLikeDisLikeDialog_ViewBinding(final PostLikeDisLikeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // string, when the id is missing from the source or the view has another type.
    target.recyclerViewPeopleLike = Utils.findRequiredViewAsType(source, R.id.recyclerViewPeopleLike, "field 'recyclerViewPeopleLike'", RecyclerView.class);
    target.txtNoLikeDisLike = Utils.findRequiredViewAsType(source, R.id.txtNoLikeDisLike, "field 'txtNoLikeDisLike'", TextView.class);
    target.imgCommentIcon = Utils.findRequiredViewAsType(source, R.id.imgCommentIcon, "field 'imgCommentIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Views that also carry a click handler are found once, cast into the dialog field and kept in
    // this binding for unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener ignores a click that arrives before its posted reset runs, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.txtPeopleWhoLikes = Utils.findRequiredViewAsType(source, R.id.txtPeopleWhoLikes, "field 'txtPeopleWhoLikes'", TextView.class);
    // Plain View fields need no cast, so findRequiredView is used directly.
    target.borderPeopleWhoLikeSelected = Utils.findRequiredView(source, R.id.borderPeopleWhoLikeSelected, "field 'borderPeopleWhoLikeSelected'");
    view = Utils.findRequiredView(source, R.id.relativePeopleWhoLike, "field 'relativePeopleWhoLike' and method 'onClick'");
    target.relativePeopleWhoLike = Utils.castView(view, R.id.relativePeopleWhoLike, "field 'relativePeopleWhoLike'", RelativeLayout.class);
    relativePeopleWhoLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.txtPeopleWhoDisLikes = Utils.findRequiredViewAsType(source, R.id.txtPeopleWhoDisLikes, "field 'txtPeopleWhoDisLikes'", TextView.class);
    target.borderPeopleWhoDisLikeSelected = Utils.findRequiredView(source, R.id.borderPeopleWhoDisLikeSelected, "field 'borderPeopleWhoDisLikeSelected'");
    view = Utils.findRequiredView(source, R.id.relativePeopleWhoDisLike, "field 'relativePeopleWhoDisLike' and method 'onClick'");
    target.relativePeopleWhoDisLike = Utils.castView(view, R.id.relativePeopleWhoDisLike, "field 'relativePeopleWhoDisLike'", RelativeLayout.class);
    relativePeopleWhoDisLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.linearPeopleReaction = Utils.findRequiredViewAsType(source, R.id.linearPeopleReaction, "field 'linearPeopleReaction'", LinearLayout.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_transparent_click, "field 'viewTransparentClick' and method 'onClick'");
    // The transparent areas are typed as View, so the found view is stored without castView.
    target.viewTransparentClick = view;
    viewTransparentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_from_notification, "field 'ivCloseFromNotification' and method 'onClick'");
    target.ivCloseFromNotification = Utils.castView(view, R.id.iv_close_from_notification, "field 'ivCloseFromNotification'", ImageView.class);
    ivCloseFromNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_transparent, "field 'view_transparent' and method 'onClick'");
    target.view_transparent = view;
    viewTransparentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostLikeDisLikeDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the dialog so that it no longer refers to the layout's views.
    target.recyclerViewPeopleLike = null;
    target.txtNoLikeDisLike = null;
    target.imgCommentIcon = null;
    target.tvTitle = null;
    target.ivClose = null;
    target.txtPeopleWhoLikes = null;
    target.borderPeopleWhoLikeSelected = null;
    target.relativePeopleWhoLike = null;
    target.txtPeopleWhoDisLikes = null;
    target.borderPeopleWhoDisLikeSelected = null;
    target.relativePeopleWhoDisLike = null;
    target.linearPeopleReaction = null;
    target.dialog = null;
    target.viewTransparentClick = null;
    target.ivCloseFromNotification = null;
    target.view_transparent = null;

    // Each forwarding listener is detached before its reference is dropped, so a click after
    // unbind cannot reach the dialog.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    relativePeopleWhoLikeView.setOnClickListener(null);
    relativePeopleWhoLikeView = null;
    relativePeopleWhoDisLikeView.setOnClickListener(null);
    relativePeopleWhoDisLikeView = null;
    viewTransparentClickView.setOnClickListener(null);
    viewTransparentClickView = null;
    ivCloseFromNotificationView.setOnClickListener(null);
    ivCloseFromNotificationView = null;
    viewTransparentView.setOnClickListener(null);
    viewTransparentView = null;
  }
}
