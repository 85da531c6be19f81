/*
 * Connects PostCommentListDialog's view fields and click handling to the views found under a
 * source view, and later detaches them. The constructor looks up each id and assigns it to the
 * dialog's field, with a type check where the field is typed. It routes clicks on five views to
 * the dialog's onClick through debouncing listeners. It keeps its own references to those clicked
 * views so unbind can clear their listeners. unbind may run once only.
 */
package com.cybetix.android.ActivityDialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class PostCommentListDialog_ViewBinding implements Unbinder {
    /**
     * Nulled on unbind; a null value marks the bindings as already cleared.
     */
    private PostCommentListDialog target;

    /**
     * Kept only so unbind can remove the click listeners it set.
     */
    private View viewUpperTransparent;
    private View viewIvClose;
    private View viewTransparentClick;
    private View viewIvCloseFromNotification;

    @UiThread
    public PostCommentListDialog_ViewBinding(PostCommentListDialog target) {
        // Uses the window's decor view as the source; the dialog itself binds through
        // ButterKnife.bind(this, view), which reaches the two-argument constructor with the
        // inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PostCommentListDialog_ViewBinding(final PostCommentListDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is absent, with the quoted
        // description in its message.
        view = Utils.findRequiredView(source, R.id.view_transparent, "field 'upperTransparent' and method 'onClick'");
        target.upperTransparent = view;
        viewUpperTransparent = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // released on the main thread, so one quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.recyclerViewComments = Utils.findRequiredViewAsType(source, R.id.recyclerViewComments, "field 'recyclerViewComments'", RecyclerView.class);
        target.txtNoCommentFoundComment = Utils.findRequiredViewAsType(source, R.id.txtNoCommentFoundComment, "field 'txtNoCommentFoundComment'", TextView.class);
        target.txtCommentCharCounter = Utils.findRequiredViewAsType(source, R.id.txtCommentCharCounter, "field 'txtCommentCharCounter'", TextView.class);
        target.etAddComment = Utils.findRequiredViewAsType(source, R.id.etAddComment, "field 'etAddComment'", EditText.class);
        target.relativeAddComment = Utils.findRequiredViewAsType(source, R.id.relativeAddComment, "field 'relativeAddComment'", LinearLayout.class);
        target.imgCommentIcon = Utils.findRequiredViewAsType(source, R.id.imgCommentIcon, "field 'imgCommentIcon'", ImageView.class);
        target.txtNoOfPeopleCommented = Utils.findRequiredViewAsType(source, R.id.txtNoOfPeopleCommented, "field 'txtNoOfPeopleCommented'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        // castView throws when the found view is not an ImageView.
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_transparent_click, "field 'viewTransparentClick' and method 'onClick'");
        target.viewTransparentClick = view;
        viewTransparentClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_from_notification, "field 'ivCloseFromNotification' and method 'onClick'");
        target.ivCloseFromNotification = Utils.castView(view, R.id.iv_close_from_notification, "field 'ivCloseFromNotification'", ImageView.class);
        viewIvCloseFromNotification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", LinearLayout.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        // The send button has no field and is bound only for its click.
        view = Utils.findRequiredView(source, R.id.ivSendComment, "method 'onClick'");
        viewIvSendComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Declared after the constructor but assigned inside it.
     */
    private View viewIvSendComment;

    @Override
    @CallSuper
    public void unbind() {
        PostCommentListDialog target = this.target;
        // A second unbind call fails here instead of clearing already-null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.upperTransparent = null;
        target.recyclerViewComments = null;
        target.txtNoCommentFoundComment = null;
        target.txtCommentCharCounter = null;
        target.etAddComment = null;
        target.relativeAddComment = null;
        target.imgCommentIcon = null;
        target.txtNoOfPeopleCommented = null;
        target.ivClose = null;
        target.viewTransparentClick = null;
        target.ivCloseFromNotification = null;
        target.dialog = null;
        target.llComment = null;

        // Clearing the listeners stops the views from holding references to the dialog through
        // these listeners.
        viewUpperTransparent.setOnClickListener(null);
        viewUpperTransparent = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewTransparentClick.setOnClickListener(null);
        viewTransparentClick = null;
        viewIvCloseFromNotification.setOnClickListener(null);
        viewIvCloseFromNotification = null;
        viewIvSendComment.setOnClickListener(null);
        viewIvSendComment = null;
    }
}
