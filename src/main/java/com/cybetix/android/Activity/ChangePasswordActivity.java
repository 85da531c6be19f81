/*
 * Screen for changing the account password. The three fields mask their text and keep only
 * CommonUtils.whiteSpaceFilter; the button runs validatePassword, which checks the fields in order
 * and shows a dialog for the first failure. When all pass and a network is available,
 * changePasswordInServer builds its own Retrofit client whose interceptor adds an auth_token
 * header, and posts the user id and the old and new passwords to the change-password endpoint.
 * Code 1 opens a success dialog whose OK closes the screen, 0 shows the server message, and -1 or
 * -2 force a logout.
 */
package com.cybetix.android.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Model.ChangePassword;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.io.IOException;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChangePasswordActivity extends ParentAppCompatActivity
        implements View.OnClickListener, TextView.OnEditorActionListener {

    private static final String TAG = ChangePasswordActivity.class.getSimpleName();

    private Button btnChangePass;
    private ChangePassword changePassword;
    /**
     * Success dialog, kept in a field so its OK listener can dismiss it.
     */
    private Dialog dialog;
    private ImageView imgBack;
    private TextView txtActionbarTitle;
    EditText etOldPassword, etNewPassword, etConfirmPassword;
    LinearLayout linearChild;
    private RelativeLayout linearParent;
    SharedPreferenceClass mSharedPreferenceClass;
    /**
     * Both are set to this activity in initialization and used for dialogs, preferences and
     * network checks.
     */
    private Activity mActivity;
    private Context mContext;
    private RippleProgressDialog progressDialog;
    /**
     * Offline notice dialog; its OK listener reads it from this field.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initialization();
    }

    private void initialization() {
        // Must run after setContentView, since every view is looked up with findViewById.
        mActivity = ChangePasswordActivity.this;
        mContext = ChangePasswordActivity.this;
        mSharedPreferenceClass = new SharedPreferenceClass(mContext);
        imgBack = findViewById(R.id.imgTextPostActionbarBack);
        txtActionbarTitle = findViewById(R.id.txtTextPostActionbarTitle);
        txtActionbarTitle.setText(getString(R.string.changePassword));

        btnChangePass = findViewById(R.id.btnChangePassword);
        etOldPassword = findViewById(R.id.etChangePasswordOldPass);
        etNewPassword = findViewById(R.id.etChangePasswordNewPass);
        etConfirmPassword = findViewById(R.id.etChangePasswordConfirmPass);
        etOldPassword.setTransformationMethod(new PasswordTransformationMethod());
        etNewPassword.setTransformationMethod(new PasswordTransformationMethod());
        etConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
        // setFilters replaces the whole filter array, so any filter the layout set on these
        // fields, such as a maximum length, no longer applies and only the whitespace filter
        // remains.
        etOldPassword.setFilters(new InputFilter[]{CommonUtils.whiteSpaceFilter});
        etNewPassword.setFilters(new InputFilter[]{CommonUtils.whiteSpaceFilter});
        etConfirmPassword.setFilters(new InputFilter[]{CommonUtils.whiteSpaceFilter});
        linearChild = findViewById(R.id.linearChangePassChild);
        linearParent = findViewById(R.id.linearChangePassParent);

        btnChangePass.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        linearChild.setOnClickListener(this);
        // Only the confirm field reacts to the keyboard's Done action.
        etConfirmPassword.setOnEditorActionListener(this);
    }


    public void hideSoftKeyboard() {
        // The window token comes from the focused view, so nothing happens when no view has focus.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnChangePassword:
                // Validation also sends the request when every check passes.
                validatePassword();
                break;

            case R.id.imgTextPostActionbarBack:
                finish();
                break;

            // Tapping the background layout hides the keyboard.
            case R.id.linearChangePassChild:
                CommonUtils.hideSoftKeyboard(mActivity);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its dialog and
     * focuses the field: old empty, old shorter than 6, new empty, new shorter than 6, confirm
     * empty, new and confirm differ. Emptiness is tested after trimming but length on the raw
     * text; an old password of "abc12" passes the first check and fails the second with 5
     * characters.
     */
    private boolean validatePassword() {
        if (etOldPassword.getText().toString().trim().isEmpty()) {
            CommonUtils.getMessageDialog(getString(R.string.enterOldPassword), mActivity);
            requestFocus(etOldPassword);
            return false;
        }
        if (etOldPassword.getText().toString().length() < 6) {
            CommonUtils.getMessageDialog(getString(R.string.minCharacterOldPass), mActivity);
            requestFocus(etOldPassword);
            return false;
        }
        if (etNewPassword.getText().toString().trim().isEmpty()) {
            CommonUtils.getMessageDialog(getString(R.string.enterNewPass), mActivity);
            requestFocus(etNewPassword);
            return false;
        }
        if (etNewPassword.getText().toString().length() < 6) {
            CommonUtils.getMessageDialog(getString(R.string.minCharacterNewPass), mActivity);
            requestFocus(etNewPassword);
            return false;
        }
        if (etConfirmPassword.getText().toString().trim().isEmpty()) {
            CommonUtils.getMessageDialog(getString(R.string.enterConfirmPass), mActivity);
            requestFocus(etConfirmPassword);
            return false;
        }
        // The comparison is exact and case-sensitive; on a mismatch both new fields are cleared so
        // the user types them again.
        if (!etNewPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
            CommonUtils.getMessageDialog(getString(R.string.newpasswordNotMatch), mActivity);
            etNewPassword.setText("");
            etConfirmPassword.setText("");
            requestFocus(etNewPassword);
            return false;
        }
        // Returns true once the fields are valid, whether the request was sent or the offline
        // dialog was shown.
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            changePasswordInServer();
        } else {
            // The offline dialog's OK only dismisses it; the screen and the entered text stay.
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
            Button btnOK = mDialog.findViewById(R.id.btnCustomAlertOK);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
        return true;
    }

    private void changePasswordInServer() {

        try {
            // A new progress dialog is made on each attempt and dismissed in both callbacks.
            progressDialog = new RippleProgressDialog(mContext);
            progressDialog.show();
            // The token is read from preferences each time a request passes through the client,
            // not when the client is built.
            okhttp3.Interceptor authInterceptor = new okhttp3.Interceptor() {
                @Override
                public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
                    okhttp3.Request request = chain.request();
                    okhttp3.Request newRequest = request.newBuilder()
                            .addHeader("auth_token", mSharedPreferenceClass.getAuthToken() + "")
                            .build();
                    return chain.proceed(newRequest);
                }
            };

            // This client and Retrofit instance are built for this one call instead of coming from
            // ApiClient.getApiInterface(), so the auth_token header is attached here; only the
            // body wrapping goes through ApiClient.toRequestBody.
            okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
            builder.interceptors().add(authInterceptor);
            OkHttpClient client = builder.build();

            Retrofit adapter = new Retrofit.Builder()
            .baseUrl(MyApplication.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build();

            ApiInterface apiInterface = adapter.create(ApiInterface.class);
            // Passwords are sent as typed, without trimming, and only a fixed message is logged,
            // not their values.
            String oldPass = etOldPassword.getText().toString();
            String newPass = etNewPassword.getText().toString();
            Log.i(TAG, "Changing password");
            apiInterface.changePassword("change-password", ApiClient.toRequestBody(String.valueOf(mSharedPreferenceClass.getUserID())), ApiClient.toRequestBody(oldPass), ApiClient.toRequestBody(newPass)).enqueue(new Callback<ChangePassword>() {
                @Override
                public void onResponse(Call<ChangePassword> call, retrofit2.Response<ChangePassword> response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.i(TAG, "onResponse: >> " + response.body());
                    // A null body, as for a non-2xx response, only dismisses the progress dialog.
                    if (null != response.body()) {
                        Log.i(TAG, "CommonResponse Body : " + response.body());
                        changePassword = response.body();
                        // Codes other than 1, 0, -1 and -2 show nothing.
                        if (changePassword.getSuccess() == 1) {
                            String strMessage = changePassword.getMessage().toString();
                            openDialougSuccess(strMessage);

                        } else if (changePassword.getSuccess() == 0) {
                            CommonUtils.getMessageDialog(changePassword.getMessage().toString(), mActivity);
                        } else if (changePassword.getSuccess() == -2) {
                            CommonUtils.forceLogout(mActivity);
                        } else if (changePassword.getSuccess() == -1) {
                            CommonUtils.forceLogout(mActivity);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ChangePassword> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    CommonUtils.hideSoftKeyboard(mActivity);
                    Log.i(TAG, "onFailure: >> " + t.toString());
                    CommonUtils.setSnackBar(linearParent, getResources().getString(R.string.messageRequestFailure));
                    t.printStackTrace();
                }
            });

        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's success message in a dialog made by CommonUtils; only its OK listener is
     * set here, which dismisses the dialog and finishes the screen.
     */
    private void openDialougSuccess(String strMessage) {
        dialog = CommonUtils.getMessageDialogWithOneAction(strMessage, getString(R.string.mdtp_ok), mActivity);
        Button btnOK = dialog.findViewById(R.id.btnCustomAlertOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * On Done from the confirm field, hides the keyboard and moves focus off the field onto the
     * background layout. Returning false leaves the action unconsumed, so the editor's default
     * handling still runs.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_DONE) {
            hideSoftKeyboard();
            etConfirmPassword.clearFocus();
            linearChild.requestFocus();

        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with MyApplication as the current one on each resume.
        MyApplication.getInstance().setCurrentActivity(this);
    }
}
