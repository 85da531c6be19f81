/*
 * Connects each view field of a DistanceSubAdapter row holder to its view in the inflated row
 * layout, and later releases those references. The constructor fills all fifteen fields from the
 * source view, and unbind sets the same fields back to null. ButterKnife runs this binding when
 * the holder's own constructor calls ButterKnife.bind.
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

public class DistanceSubAdapter$DataViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private DistanceSubAdapter.DataViewHolder target;

  @UiThread
  public DistanceSubAdapter$DataViewHolder_ViewBinding(DistanceSubAdapter.DataViewHolder target,
      View source) {
    this.target = target;

    // Each lookup goes through ButterKnife's findRequiredViewAsType. It throws
    // IllegalStateException naming the quoted field if the id is absent from the row layout or the
    // view is not of the given class. A layout edit that removes or retypes one of these views
    // therefore fails here, when the row is created.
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
    DistanceSubAdapter.DataViewHolder target = this.target;
    // A second unbind throws instead of nulling again. The target field is cleared before the
    // holder's views, so the check trips on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder no longer keeps the row's views reachable through its
    // bound fields.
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
