/*
 * Binds the row views of a friends list item to the fields of a
 * FriendsSubTabAdapter.DataViewHolder, and later releases them. The constructor looks up each view
 * by id in the inflated row and stores it on the holder. unbind clears the same fields and the
 * stored target, so each binding can be released only once.
 */
package com.cybetix.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class FriendsSubTabAdapter$DataViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private FriendsSubTabAdapter.DataViewHolder target;

  @UiThread
  public FriendsSubTabAdapter$DataViewHolder_ViewBinding(FriendsSubTabAdapter.DataViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent from the row layout or
    // the view is not of the given class; the quoted text names the field in that error.
    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.ivProfilePic, "field 'ivProfilePic'", ImageView.class);
    target.ivProfilePiBlackBorder = Utils.findRequiredViewAsType(source, R.id.ivProfilePiBlackBorder, "field 'ivProfilePiBlackBorder'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.ivBirthday = Utils.findRequiredViewAsType(source, R.id.ivBirthday, "field 'ivBirthday'", ImageView.class);
    target.ivRelationship = Utils.findRequiredViewAsType(source, R.id.ivRelationship, "field 'ivRelationship'", ImageView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.ivPost = Utils.findRequiredViewAsType(source, R.id.ivPost, "field 'ivPost'", ImageView.class);
    target.rlPostLayout = Utils.findRequiredViewAsType(source, R.id.rlPostLayout, "field 'rlPostLayout'", RelativeLayout.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvDistanceTime = Utils.findRequiredViewAsType(source, R.id.tvDistanceTime, "field 'tvDistanceTime'", TextView.class);
    target.llDistance = Utils.findRequiredViewAsType(source, R.id.llDistance, "field 'llDistance'", LinearLayout.class);
    target.rlMainLayout = Utils.findRequiredViewAsType(source, R.id.rlMainLayout, "field 'rlMainLayout'", RelativeLayout.class);
    target.ivWhiteBorder = Utils.findRequiredViewAsType(source, R.id.ivWhiteBorder, "field 'ivWhiteBorder'", ImageView.class);
    target.ivStoryPlay = Utils.findRequiredViewAsType(source, R.id.ivStoryPlay, "field 'ivStoryPlay'", ImageView.class);
    target.ivTransprentView = Utils.findRequiredViewAsType(source, R.id.ivTransprentView, "field 'ivTransprentView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsSubTabAdapter.DataViewHolder target = this.target;
    // Because target is nulled right after this check, calling unbind a second time throws here
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field lets the holder stop referencing the row's views after unbinding.
    target.ivProfilePic = null;
    target.ivProfilePiBlackBorder = null;
    target.tvUserName = null;
    target.ivBirthday = null;
    target.ivRelationship = null;
    target.tvNote = null;
    target.ivPost = null;
    target.rlPostLayout = null;
    target.tvDistance = null;
    target.tvDistanceTime = null;
    target.llDistance = null;
    target.rlMainLayout = null;
    target.ivWhiteBorder = null;
    target.ivStoryPlay = null;
    target.ivTransprentView = null;
  }
}
