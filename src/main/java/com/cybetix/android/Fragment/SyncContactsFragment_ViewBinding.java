/*
 * Binds six views of SyncContactsFragment's layout, from the search field and contact list to the
 * permission panel, into the fragment's fields through ButterKnife required lookups, and clears
 * them again on unbind.
 */
package com.cybetix.android.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class SyncContactsFragment_ViewBinding implements Unbinder {
  private SyncContactsFragment target;

  /**
   * Each lookup throws if its id is missing or has the wrong type, naming the field in the
   * message.
   */
  @UiThread
  public SyncContactsFragment_ViewBinding(SyncContactsFragment target, View source) {
    this.target = target;

    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rvContacts, "field 'rvContacts'", RecyclerView.class);
    target.txtSearchUserTypeToSearch = Utils.findRequiredViewAsType(source, R.id.txtSearchUserTypeToSearch, "field 'txtSearchUserTypeToSearch'", TextView.class);
    target.btnOpenContactPermission = Utils.findRequiredViewAsType(source, R.id.btnOpenContactPermission, "field 'btnOpenContactPermission'", Button.class);
    target.tvContactPermissionText = Utils.findRequiredViewAsType(source, R.id.tvContactPermissionText, "field 'tvContactPermissionText'", TextView.class);
    target.rlPermission = Utils.findRequiredViewAsType(source, R.id.rlPermission, "field 'rlPermission'", RelativeLayout.class);
  }

  /**
   * Can run only once: the target is nulled first, so a second call throws IllegalStateException,
   * and every bound field is set back to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SyncContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.rvContacts = null;
    target.txtSearchUserTypeToSearch = null;
    target.btnOpenContactPermission = null;
    target.tvContactPermissionText = null;
    target.rlPermission = null;
  }
}
