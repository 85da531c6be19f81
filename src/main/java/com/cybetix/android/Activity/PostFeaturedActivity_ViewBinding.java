/*
 * Connects a PostFeaturedActivity to the views in its layout, and later undoes that link. The
 * constructor looks up each view by id under a root view, casts it and stores it in a field of the
 * activity. Seven of these views also get a click listener that forwards to the activity's single
 * onClick(View). Those seven views are also kept in fields here, so that unbind() can remove their
 * listeners after it has set every view field on the activity back to null. Construct this once on
 * the UI thread after the layout is set, and call unbind() no more than once.
 */
package com.cybetix.android.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

import org.wysaid.view.VideoPlayerGLSurfaceView;

public class PostFeaturedActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind() sets it to null and uses that null to reject a second
   * call.
   */
  private PostFeaturedActivity target;

  /**
   * This field and the six like it below each hold one view that received a click listener, kept
   * only so unbind() can detach that listener.
   */
  private View view2131362663;

  private View view2131365920;

  private View view2131365921;

  private View view2131365919;

  private View view2131362643;

  private View view2131362826;

  private View view2131362791;

  @UiThread
  public PostFeaturedActivity_ViewBinding(PostFeaturedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the field when the id is absent or
   * the view has the wrong type. A layout change that drops or retypes one of these views
   * therefore fails here at bind time instead of later as a null.
   */
  @UiThread
  public PostFeaturedActivity_ViewBinding(final PostFeaturedActivity target, View source) {
    this.target = target;

    View view;
    // For clickable views the lookup and the cast are separate steps, so the same View can be
    // stored in the activity field and also kept here for unbinding. The quoted text is used only
    // in the error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131362663 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable step posted by the previous click. The flag is shared across all such listeners,
    // so a fast double tap reaches onClick once. Every clickable view here calls the same
    // target.onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtActionbarHomeTitle = Utils.findRequiredViewAsType(source, R.id.txtActionbarHomeTitle, "field 'txtActionbarHomeTitle'", TextView.class);
    target.linearActionbarMain = Utils.findRequiredViewAsType(source, R.id.linearActionbarMain, "field 'linearActionbarMain'", LinearLayout.class);
    target.viewFriendsDivider = Utils.findRequiredView(source, R.id.viewFriendsDivider, "field 'viewFriendsDivider'");
    view = Utils.findRequiredView(source, R.id.rbProfile, "field 'rbProfile' and method 'onClick'");
    target.rbProfile = Utils.castView(view, R.id.rbProfile, "field 'rbProfile'", RadioButton.class);
    view2131365920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbGroup, "field 'rbGroup' and method 'onClick'");
    target.rbGroup = Utils.castView(view, R.id.rbGroup, "field 'rbGroup'", RadioButton.class);
    view2131365921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbP2P, "field 'rbP2P' and method 'onClick'");
    target.rbP2P = Utils.castView(view, R.id.rbP2P, "field 'rbP2P'", RadioButton.class);
    view2131365919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relativeSelector = Utils.findRequiredViewAsType(source, R.id.relativeSelector, "field 'relativeSelector'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnPost, "field 'btnPost' and method 'onClick'");
    target.btnPost = Utils.castView(view, R.id.btnPost, "field 'btnPost'", Button.class);
    view2131362643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_post, "field 'ivPost' and method 'onClick'");
    target.ivPost = Utils.castView(view, R.id.iv_post, "field 'ivPost'", ImageView.class);
    view2131362826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGroupCount = Utils.findRequiredViewAsType(source, R.id.tvGroupCount, "field 'tvGroupCount'", TextView.class);
    target.tvP2PCount = Utils.findRequiredViewAsType(source, R.id.tvP2PCount, "field 'tvP2PCount'", TextView.class);
    target.tvCategoriesCount = Utils.findRequiredViewAsType(source, R.id.tvCategoriesCount, "field 'tvCategoriesCount'", TextView.class);
    target.rlCategories = Utils.findRequiredViewAsType(source, R.id.rlCategories, "field 'rlCategories'", RelativeLayout.class);
    target.rlGroup = Utils.findRequiredViewAsType(source, R.id.rlGroup, "field 'rlGroup'", RelativeLayout.class);
    target.rlP2P = Utils.findRequiredViewAsType(source, R.id.rlP2P, "field 'rlP2P'", RelativeLayout.class);
    target.rgPostTab = Utils.findRequiredViewAsType(source, R.id.rgPostTab, "field 'rgPostTab'", LinearLayout.class);
    target.rvEventDataList = Utils.findRequiredViewAsType(source, R.id.rvEventDataList, "field 'rvEventDataList'", RecyclerView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    // Unlike the other lookups, this one is optional. If the layout has no such id, the field is
    // set to null instead of throwing, so activity code must check it before use.
    target.ivLinkImage = Utils.findOptionalViewAsType(source, R.id.ivLinkImage, "field 'ivLinkImage'", ImageView.class);
    target.videoGLSurfaceView = Utils.findRequiredViewAsType(source, R.id.videoGLSurfaceView, "field 'videoGLSurfaceView'", VideoPlayerGLSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.iv_highlight_selection, "field 'ivHighlightSelection' and method 'onClick'");
    target.ivHighlightSelection = Utils.castView(view, R.id.iv_highlight_selection, "field 'ivHighlightSelection'", ImageView.class);
    view2131362791 = view;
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
    // The target is copied to a local and the field is cleared before anything else, so a second
    // unbind() hits the null check and throws.
    PostFeaturedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the activity outlive its views without holding them. Any
    // activity code that runs after unbind() will see null in these fields.
    target.ivBack = null;
    target.txtActionbarHomeTitle = null;
    target.linearActionbarMain = null;
    target.viewFriendsDivider = null;
    target.rbProfile = null;
    target.rbGroup = null;
    target.rbP2P = null;
    target.relativeSelector = null;
    target.viewPager = null;
    target.btnPost = null;
    target.ivPost = null;
    target.tvGroupCount = null;
    target.tvP2PCount = null;
    target.tvCategoriesCount = null;
    target.rlCategories = null;
    target.rlGroup = null;
    target.rlP2P = null;
    target.rgPostTab = null;
    target.rvEventDataList = null;
    target.ivBackground = null;
    target.ivLinkImage = null;
    target.videoGLSurfaceView = null;
    target.ivHighlightSelection = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity. All seven fields are non-null here because the constructor sets
    // each of them before it returns.
    view2131362663.setOnClickListener(null);
    view2131362663 = null;
    view2131365920.setOnClickListener(null);
    view2131365920 = null;
    view2131365921.setOnClickListener(null);
    view2131365921 = null;
    view2131365919.setOnClickListener(null);
    view2131365919 = null;
    view2131362643.setOnClickListener(null);
    view2131362643 = null;
    view2131362826.setOnClickListener(null);
    view2131362826 = null;
    view2131362791.setOnClickListener(null);
    view2131362791 = null;
  }
}
