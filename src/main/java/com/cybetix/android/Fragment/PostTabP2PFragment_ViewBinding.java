/*
 * Assigns the fragment's view fields to views looked up by id in a given root view, and clears
 * them again. The constructor resolves each id as a required view of the field's type, and unbind
 * sets every field back to null so the fragment no longer holds the views. Each binding can be
 * cleared only once.
 */
package com.cybetix.android.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class PostTabP2PFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second call be detected.
   */
  private PostTabP2PFragment target;

  @UiThread
  public PostTabP2PFragment_ViewBinding(PostTabP2PFragment target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the view is absent or of another type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.ivSearchIcon = Utils.findRequiredViewAsType(source, R.id.ivSearchIcon, "field 'ivSearchIcon'", ImageView.class);
    target.ivCloseIcon = Utils.findRequiredViewAsType(source, R.id.ivCloseIcon, "field 'ivCloseIcon'", ImageView.class);
    target.rlSearchBar = Utils.findRequiredViewAsType(source, R.id.rlSearchBar, "field 'rlSearchBar'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.llProgress, "field 'llProgress'", LinearLayout.class);
    target.tvNoDataFound = Utils.findRequiredViewAsType(source, R.id.tvNoDataFound, "field 'tvNoDataFound'", TextView.class);
    target.rvSelectedFriend = Utils.findRequiredViewAsType(source, R.id.rvSelectedFriend, "field 'rvSelectedFriend'", RecyclerView.class);
    target.llPeople = Utils.findRequiredViewAsType(source, R.id.ll_people, "field 'llPeople'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostTabP2PFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's references to the bound views.
    target.etSearch = null;
    target.ivSearchIcon = null;
    target.ivCloseIcon = null;
    target.rlSearchBar = null;
    target.rvList = null;
    target.llProgress = null;
    target.tvNoDataFound = null;
    target.rvSelectedFriend = null;
    target.llPeople = null;
  }
}
