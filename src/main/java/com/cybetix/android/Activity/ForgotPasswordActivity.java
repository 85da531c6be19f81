/*
 * Runs the forgot-password screen, where the user enters a phone number, an email, or both, and
 * asks the server to start a password reset. Tapping send checks the network, then validates the
 * fields with validatePhone, and only then calls callWebServiceForgotPassword, which posts both
 * trimmed fields in one request. The response's success code picks what happens next: a success
 * dialog that closes the screen, an error message, or a forced logout. Touches on the root layout
 * and the Enter key move focus away from the fields and hide the soft keyboard.
 */
package com.cybetix.android.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Model.ForgotPassword;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.google.android.material.textfield.TextInputLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends ParentAppCompatActivity implements View.OnClickListener, View.OnTouchListener, View.OnKeyListener {

    private static final String TAG = ForgotPasswordActivity.class.getSimpleName();
    ImageView imgBack;
    EditText etPhone, etEmail;
    Button btnSend;
    private RippleProgressDialog pDialog;
    private Context mContext;
    private ApiClient mApiClient;
    private Activity mActivity;
    private SharedPreferenceClass mSharedPrefs = null;
    TextInputLayout txtInputEmail;
    LinearLayout linearForgotPW;
    /**
     * Holds the most recent non-null response body; it is replaced on every successful callback.
     */
    private ForgotPassword forgotPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        // Must run after initialization, because mActivity is only assigned there and the keyboard
        // helper receives it.
        initialization();
        CommonUtils.hideSoftKeyboard(mActivity);

    }

    /**
     * Caches this activity as both context and activity, looks up every view by id, and registers
     * this class as the click listener for back and send and as the touch listener for the root
     * layout.
     */
    private void initialization() {
        mContext = this;
        mActivity = this;
        etPhone = (EditText) findViewById(R.id.etForgotPWPhone);
        etEmail = (EditText) findViewById(R.id.etForgotPWemail);
        btnSend = (Button) findViewById(R.id.btnForgotPWsend);
        txtInputEmail = (TextInputLayout) findViewById(R.id.txtInputForgotPWEmail);
        linearForgotPW = (LinearLayout) findViewById(R.id.linearForgotPW);
        imgBack = (ImageView) findViewById(R.id.imgForgotPWback);
        mSharedPrefs = new SharedPreferenceClass(mActivity);

        imgBack.setOnClickListener(ForgotPasswordActivity.this);
        btnSend.setOnClickListener(ForgotPasswordActivity.this);
        linearForgotPW.setOnTouchListener(ForgotPasswordActivity.this);
    }

    /**
     * Returns true only when at least one field is filled and each filled field is well formed. On
     * the first failed check it shows a message, clears the bad field where relevant, moves focus,
     * and returns false.
     */
    private boolean validatePhone() {

        // Both fields are trimmed here, so input made only of spaces counts as empty.
        if (etPhone.getText().toString().trim().isEmpty() && etEmail.getText().toString().trim().isEmpty()) {
            CommonUtils.getMessageDialog("Please enter phone number or email.", mActivity);
            requestFocus(etPhone);
            return false;
        } else if (etPhone.getText().toString().length() > 0 && (!CommonUtils.isValidMobile(etPhone.getText().toString()) || etPhone.getEditableText().toString().length() < 10)) {
            CommonUtils.getMessageDialog(getString(R.string.enterValidMobile), mActivity);
            etPhone.setText("");
            requestFocus(etPhone);
            return false;
        } else if (etEmail.getText().toString().length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
            CommonUtils.getMessageDialog(getString(R.string.enterValidEmail), mActivity);
            etEmail.setText("");
            requestFocus(etEmail);
            return false;
        }
        return true;
    }
    /**
     * Shows a progress dialog and sends the request asynchronously. The callbacks run later and
     * dismiss the dialog on every path.
     */
    private void callWebServiceForgotPassword() {
        try {
            pDialog = new RippleProgressDialog(mContext);
            pDialog.show();
            // Both fields are always sent, trimmed, and either one may be an empty string.
            ApiClient.getApiInterface().forgotPassword("forgot-password", ApiClient.toRequestBody(etEmail.getText().toString().trim()),
                            ApiClient.toRequestBody(etPhone.getText().toString().trim()))
                    .enqueue(new Callback<ForgotPassword>() {
                        @Override
                        public void onResponse(Call<ForgotPassword> call, Response<ForgotPassword> response) {
                            Logger.debugI(TAG, "onReponse Called");
                            // The dialog is dismissed before any branching, so it closes whatever
                            // success code comes back and also when the body is null.
                            if (pDialog != null)
                                pDialog.dismiss();

                            if (response.body() != null) {
                                forgotPassword = response.body();
                                // Code 1 shows the server message in a dialog whose OK button
                                // closes this screen, and clears the phone field. Code 0 clears
                                // the phone field and shows the message in a plain dialog.
                                if (forgotPassword.getSuccess() == 1) {

                                    messageDialog(forgotPassword.getMessage().toString());//show Dailog
                                    etPhone.setText("");

                                } else if (forgotPassword.getSuccess() == 0) {
                                    etPhone.setText("");
                                    CommonUtils.getMessageDialog(forgotPassword.getMessage().toString(), mActivity);

                                } else if (forgotPassword.getSuccess() == -1) {

                                    // Codes -1 and -2 both end the session in the same way.
                                    CommonUtils.forceLogout(mActivity);

                                } else if (forgotPassword.getSuccess() == -2) {

                                    CommonUtils.forceLogout(mActivity);
                                }
                            } else {
                                Logger.debugI(TAG, "onReponse Called >> CommonResponse Body is NULL");
                            }
                        }

                        @Override
                        public void onFailure(Call<ForgotPassword> call, Throwable e) {
                            if (pDialog != null)
                                pDialog.dismiss();

                            e.printStackTrace();

                            Logger.debugI(TAG, "onFailure Called");
                            // A network or parsing failure only shows a snackbar, so the user
                            // stays on the screen and can tap send again.
                            CommonUtils.setSnackBar(linearForgotPW, getResources().getString(R.string.messageRequestFailure));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgForgotPWback:
                startActivity(new Intent(mActivity, Act_Login.class));
                finish();
                break;

            // Order matters: connectivity is checked first, then the fields, and the request is
            // sent only when both pass.
            case R.id.btnForgotPWsend:
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    if (!validatePhone())
                        return;

                    callWebServiceForgotPassword();
                } else {
                    CommonUtils.getMessageDialog(this.getString(R.string.internetNotAvailable), mActivity);
                }
                break;


        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        linearForgotPW.requestFocus();
        CommonUtils.hideSoftKeyboard(mActivity);
        return false;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_ENTER) {
            etEmail.clearFocus();
            CommonUtils.hideSoftKeyboard(mActivity);
        }
        return false;
    }

    /**
     * Builds a title-less dialog from the shared validation-popup layout. It is used here for the
     * success message.
     */
    public void messageDialog(String message) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches cannot close the dialog, so OK is the only way out, and OK also
        // finishes the activity.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_validation_dialog);
        TextView txtMessage = dialog.findViewById(R.id.txtCustomAlertMessage);
        txtMessage.setText(message);
        Button btnOK = dialog.findViewById(R.id.btnCustomAlertOK);
        btnOK.setText("OK");
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the application's current activity each time it comes to the
        // foreground.
        MyApplication.getInstance().setCurrentActivity(this);
    }
}
