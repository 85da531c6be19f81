/*
 * Binds a roster row's holder to its views. The constructor looks up every view by id in the row's
 * root view, so a missing id or a view of the wrong type fails when the holder is built. unbind
 * nulls the same fields and throws if it is called twice. Apart from the notes text and the
 * birthday and relationship icons, it matches the group row binding.
 */
package com.cybetix.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class PostTabP2PAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private PostTabP2PAdapter.DataViewHolder target;

  @UiThread
  public PostTabP2PAdapter$DataViewHolder_ViewBinding(
      PostTabP2PAdapter.DataViewHolder target, View source) {
    this.target = target;

    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.ivProfilePic, "field 'ivProfilePic'", ImageView.class);
    target.ivIsSelected = Utils.findRequiredViewAsType(source, R.id.ivIsSelected, "field 'ivIsSelected'", ImageView.class);
    target.rlProfilePic = Utils.findRequiredViewAsType(source, R.id.rl_profile_pic, "field 'rlProfilePic'", RelativeLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    // The notes, birthday and relationship views are required here, so the row layout must contain
    // all three ids.
    target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tvNotes, "field 'tvNotes'", TextView.class);
    target.ivBirthday = Utils.findRequiredViewAsType(source, R.id.ivBirthday, "field 'ivBirthday'", ImageView.class);
    target.ivRelationship = Utils.findRequiredViewAsType(source, R.id.ivRelationship, "field 'ivRelationship'", ImageView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PostTabP2PAdapter.DataViewHolder target = this.target;
    // target is null only after an earlier unbind, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled, so the holder keeps no view references after
    // unbind.
    target.ivProfilePic = null;
    target.ivIsSelected = null;
    target.rlProfilePic = null;
    target.tvUserName = null;
    target.tvNotes = null;
    target.ivBirthday = null;
    target.ivRelationship = null;
    target.view = null;
  }
}
