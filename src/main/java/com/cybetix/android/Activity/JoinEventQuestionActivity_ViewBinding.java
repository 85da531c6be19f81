/*
 * Connects a JoinEventQuestionActivity to its layout. The constructor looks up each required view
 * by id and stores it in the activity's fields. It routes clicks on the update-image, submit,
 * close and back views to the activity's single onClick(View). unbind() reverses this by clearing
 * those fields and listeners, and it may run only once per binding.
 */
package com.cybetix.android.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class JoinEventQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind() can reach the activity; unbind() sets it to null, and that is what marks the
   * binding as cleared.
   */
  private JoinEventQuestionActivity target;

  /**
   * Used only so unbind() can detach this view's click listener; the same holds for the three View
   * fields below.
   */
  private View view2131362878;

  private View view2131361986;

  private View view2131362849;

  private View view2131362663;

  @UiThread
  public JoinEventQuestionActivity_ViewBinding(JoinEventQuestionActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinEventQuestionActivity_ViewBinding(final JoinEventQuestionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is absent from source or the view has another
    // type, so a layout that drops any of these ids breaks binding instead of leaving a null
    // field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlJoinEventQuestion = Utils.findRequiredViewAsType(source, R.id.rl_join_event_question, "field 'rlJoinEventQuestion'", RelativeLayout.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.edtAnswer = Utils.findRequiredViewAsType(source, R.id.et_answer, "field 'edtAnswer'", EditText.class);
    // The view is looked up once and used twice: it is cast into the field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_update_image, "field 'ivUpdateImage' and method 'onClick'");
    target.ivUpdateImage = Utils.castView(view, R.id.iv_update_image, "field 'ivUpdateImage'", ImageView.class);
    view2131362878 = view;
    // DebouncingOnClickListener filters out repeated clicks in quick succession. Every listener
    // here forwards the clicked view itself, so onClick can tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUpdateImage = Utils.findRequiredViewAsType(source, R.id.tv_update_image, "field 'tvUpdateImage'", TextView.class);
    target.ivQuestionImage = Utils.findRequiredViewAsType(source, R.id.iv_question_answer, "field 'ivQuestionImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_accept_submit, "field 'btnAcceptSubmit' and method 'onClick'");
    target.btnAcceptSubmit = Utils.castView(view, R.id.btn_accept_submit, "field 'btnAcceptSubmit'", Button.class);
    view2131361986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlQuestionImage = Utils.findRequiredViewAsType(source, R.id.rl_question_image, "field 'rlQuestionImage'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131362849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view has no field on the activity; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131362663 = view;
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
    JoinEventQuestionActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlJoinEventQuestion = null;
    target.tvQuestion = null;
    target.edtAnswer = null;
    target.ivUpdateImage = null;
    target.tvUpdateImage = null;
    target.ivQuestionImage = null;
    target.btnAcceptSubmit = null;
    target.rlQuestionImage = null;
    target.ivClose = null;

    // Clearing the listeners drops the views' references to the anonymous listeners, which capture
    // the activity.
    view2131362878.setOnClickListener(null);
    view2131362878 = null;
    view2131361986.setOnClickListener(null);
    view2131361986 = null;
    view2131362849.setOnClickListener(null);
    view2131362849 = null;
    view2131362663.setOnClickListener(null);
    view2131362663 = null;
  }
}
