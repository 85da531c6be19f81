/*
 * Connects the three view fields of a poll-option row holder to the views with matching ids inside
 * the row, and later detaches them. The constructor looks up each view and fails with a message
 * naming the field if a view is missing or of another type. unbind clears the fields and may run
 * only once.
 */
package com.cybetix.android.Adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class CreatePollOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreatePollOptionAdapter.ViewHolder target;

  @UiThread
  public CreatePollOptionAdapter$ViewHolder_ViewBinding(CreatePollOptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvOptionNumber = Utils.findRequiredViewAsType(source, R.id.tvOptionNumber, "field 'tvOptionNumber'", TextView.class);
    target.etOption = Utils.findRequiredViewAsType(source, R.id.etOption, "field 'etOption'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatePollOptionAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOptionNumber = null;
    target.etOption = null;
    target.ivDelete = null;
  }
}
