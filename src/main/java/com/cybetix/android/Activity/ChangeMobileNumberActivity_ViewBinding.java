/*
 * Binds the seven @BindView fields of ChangeMobileNumberActivity: the constructor looks up each id
 * under a root view and assigns it, and unbind sets all of them back to null.
 * ButterKnife.bind(this) in the activity arrives here with the window's decor view as the root.
 */
package com.cybetix.android.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;
import com.google.android.material.textfield.TextInputLayout;

public class ChangeMobileNumberActivity_ViewBinding implements Unbinder {
  private ChangeMobileNumberActivity target;

  @UiThread
  public ChangeMobileNumberActivity_ViewBinding(ChangeMobileNumberActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeMobileNumberActivity_ViewBinding(ChangeMobileNumberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is not found or the view is not of the given class,
    // naming the field in the message, so a layout mismatch fails at bind time.
    target.ivCountryCode = Utils.findRequiredViewAsType(source, R.id.imgSignUpCountryCode, "field 'ivCountryCode'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.txtSignusCountryCode, "field 'tvCountryCode'", TextView.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etSignupPhoneNumber, "field 'edtPhoneNumber'", EditText.class);
    target.txtInputPhone = Utils.findRequiredViewAsType(source, R.id.txtInputSignupPhoneNumber, "field 'txtInputPhone'", TextInputLayout.class);
    target.txtInputCountryCode = Utils.findRequiredViewAsType(source, R.id.txtInputSignupCountryCode, "field 'txtInputCountryCode'", TextInputLayout.class);
    target.btnChangeMobile = Utils.findRequiredViewAsType(source, R.id.btn_change_mobile_number, "field 'btnChangeMobile'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeMobileNumberActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCountryCode = null;
    target.iv_back = null;
    target.tvCountryCode = null;
    target.edtPhoneNumber = null;
    target.txtInputPhone = null;
    target.txtInputCountryCode = null;
    target.btnChangeMobile = null;
  }
}
