/*
 * Binds the views of a PostTagPeopleListDialog layout to the dialog's fields and routes clicks on
 * five of them to the dialog's onClick(View). The constructor looks up each view by id under a
 * source view and casts it where the field needs a specific type. It keeps each clickable view in
 * one of the view7f… fields so that unbind can detach its listener later. unbind clears the
 * target's view fields and those listeners, and a second call throws.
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

public class PostTagPeopleListDialog_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value marks this binding as already cleared.
     */
    private PostTagPeopleListDialog target;

    private View view7f0a037a;
    private View view7f0a0a64;
    private View view7f0a0421;
    private View view7f0a0a63;
    private View view7f0a0557;

    @UiThread
    public PostTagPeopleListDialog_ViewBinding(PostTagPeopleListDialog target) {
        // Uses the dialog window's decor view as the lookup root, so the dialog's content view
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PostTagPeopleListDialog_ViewBinding(final PostTagPeopleListDialog target, View source) {
        this.target = target;

        View view;
        target.rvPeopleViewList = Utils.findRequiredViewAsType(source, R.id.rvPeopleViewList, "field 'rvPeopleViewList'", RecyclerView.class);
        target.tvNotFound = Utils.findRequiredViewAsType(source, 2131364038, "field 'tvNotFound'", TextView.class);
        target.imgCommentIcon = Utils.findRequiredViewAsType(source, R.id.imgCommentIcon, "field 'imgCommentIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // A view that also takes clicks is first fetched untyped and then cast, so the same
        // reference can be kept for removing its listener in unbind.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view7f0a037a = view;
        // The clicked view is passed on to target.onClick, so the dialog tells the five views
        // apart by that argument; the debouncing base class collapses rapid repeated taps into one
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", RelativeLayout.class);
        target.dialog_main = Utils.findRequiredViewAsType(source, R.id.dialog_main, "field 'dialog_main'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.view_transparent_click, "field 'viewTransparentClick' and method 'onClick'");
        // viewTransparentClick and view_transparent are plain View fields, so these two need no
        // cast.
        target.viewTransparentClick = view;
        view7f0a0a64 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_from_notification, "field 'ivCloseFromNotification' and method 'onClick'");
        target.ivCloseFromNotification = Utils.castView(view, R.id.iv_close_from_notification, "field 'ivCloseFromNotification'", ImageView.class);
        view7f0a0421 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_transparent, "field 'view_transparent' and method 'onClick'");
        target.view_transparent = view;
        view7f0a0a63 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTagMore = Utils.findRequiredViewAsType(source, R.id.tv_tag_more, "field 'tvTagMore'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_tag_friends, "field 'll_tag_friends' and method 'onClick'");
        target.ll_tag_friends = Utils.castView(view, R.id.ll_tag_friends, "field 'll_tag_friends'", LinearLayout.class);
        view7f0a0557 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PostTagPeopleListDialog target = this.target;
        // Nulling target before anything else makes a repeated unbind fail at this check instead
        // of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPeopleViewList = null;
        target.tvNotFound = null;
        target.imgCommentIcon = null;
        target.tvTitle = null;
        target.ivClose = null;
        target.dialog = null;
        target.dialog_main = null;
        target.viewTransparentClick = null;
        target.ivCloseFromNotification = null;
        target.view_transparent = null;
        target.tvTagMore = null;
        target.ll_tag_friends = null;

        // Detaching the listeners drops the anonymous classes' references to the dialog held by
        // these views.
        view7f0a037a.setOnClickListener(null);
        view7f0a037a = null;
        view7f0a0a64.setOnClickListener(null);
        view7f0a0a64 = null;
        view7f0a0421.setOnClickListener(null);
        view7f0a0421 = null;
        view7f0a0a63.setOnClickListener(null);
        view7f0a0a63 = null;
        view7f0a0557.setOnClickListener(null);
        view7f0a0557 = null;
    }
}
