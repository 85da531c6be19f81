/*
 * Connects the widget fields of a poll row holder to the views with matching ids in the row
 * layout, and clears them again later. The constructor does every lookup at once, so the holder's
 * fields are ready as soon as it returns. unbind releases both the holder reference and each
 * field, and can succeed only once per binding object.
 */
package com.cybetix.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class PollListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled in. unbind sets it to null, which lets a second unbind call be detected.
   */
  private PollListAdapter.ViewHolder target;

  @UiThread
  public PollListAdapter$ViewHolder_ViewBinding(PollListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the result to the given class. The quoted
    // field name goes into the exception if the view is absent or has another type, so a layout
    // missing any of these ids fails when the row is created rather than on first use.
    target.imgBlackBorder = Utils.findRequiredViewAsType(source, R.id.imgBlackBorder, "field 'imgBlackBorder'", ImageView.class);
    target.imgChatProfilePicture = Utils.findRequiredViewAsType(source, R.id.imgChatProfilePicture, "field 'imgChatProfilePicture'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvPollQuestion = Utils.findRequiredViewAsType(source, R.id.tvPollQuestion, "field 'tvPollQuestion'", TextView.class);
    target.rgPollOption = Utils.findRequiredViewAsType(source, R.id.rgPollOption, "field 'rgPollOption'", RadioGroup.class);
    target.llPollProgress = Utils.findRequiredViewAsType(source, R.id.llPollProgress, "field 'llPollProgress'", LinearLayout.class);
    target.tvTotalVotes = Utils.findRequiredViewAsType(source, R.id.tvTotalVotes, "field 'tvTotalVotes'", TextView.class);
    target.tvEndPollDates = Utils.findRequiredViewAsType(source, R.id.tvEndPollDates, "field 'tvEndPollDates'", TextView.class);
    target.btnPollVoting = Utils.findRequiredViewAsType(source, R.id.btnPollVoting, "field 'btnPollVoting'", AppCompatButton.class);
    target.btnPollEnd = Utils.findRequiredViewAsType(source, R.id.btnPollEnd, "field 'btnPollEnd'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PollListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the holder from keeping the row's views reachable after unbinding.
    target.imgBlackBorder = null;
    target.imgChatProfilePicture = null;
    target.tvUserName = null;
    target.tvPollQuestion = null;
    target.rgPollOption = null;
    target.llPollProgress = null;
    target.tvTotalVotes = null;
    target.tvEndPollDates = null;
    target.btnPollVoting = null;
    target.btnPollEnd = null;
  }
}
