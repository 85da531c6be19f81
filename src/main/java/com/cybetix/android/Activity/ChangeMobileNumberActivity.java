/*
 * Lets the user change the account's mobile number. onCreate binds the views, wires the listeners
 * and, when online, fetches the country list. A successful fetch replaces the country picker
 * dialog with one built from that list, and picking a country updates the flag image and the
 * country-code text. The change button validates the country code and then the phone number, then
 * posts the phone, the displayed country code and the stored email. On success the new values are
 * saved to preferences and returned to the caller as RESULT_OK extras before the screen closes,
 * and onDestroy cancels a request still pending.
 */
package com.cybetix.android.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetix.android.ActivityDialog.CountryPickerActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.CountryPickerCallback;
import com.cybetix.android.Model.CommonModel;
import com.cybetix.android.Model.CountryPicker;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener for the change and back buttons and its own touch listener for
 * the country-code text.
 */
public class ChangeMobileNumberActivity extends ParentAppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = ChangeMobileNumberActivity.class.getSimpleName();
    @BindView(R.id.txtSignusCountryCode)
    TextView tvCountryCode;

    @BindView(R.id.etSignupPhoneNumber)
    EditText edtPhoneNumber;

    @BindView(R.id.txtInputSignupPhoneNumber)
    TextInputLayout txtInputPhone;

    @BindView(R.id.txtInputSignupCountryCode)
    TextInputLayout txtInputCountryCode;

    @BindView(R.id.imgSignUpCountryCode)
    ImageView ivCountryCode;

    @BindView(R.id.btn_change_mobile_number)
    Button btnChangeMobile;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Starts as a dialog built from the context alone in initialize and is replaced once the
     * country list arrives, so taps before then open the first one.
     */
    private CountryPickerActivityDialog mCountryPickerActivityDialog;
    private SharedPreferenceClass mSharedPrefs;
    private String strFCMtokenID;
    private CountryPicker countryPicker;
    /**
     * Starts as "+1"; the picker callback overwrites it with the phone code exactly as received,
     * without the plus sign that tvCountryCode shows.
     */
    private String strCountryPhoneCode = "+1";
    /**
     * Both are rewritten on every getIconHeight call.
     */
    private int imgHeight, imgWidth;
    /**
     * Replaced by the flag URL of each picked country.
     */
    private String strFlagURL = "https://uploads.example/cnt/us_flag.png";
    private RippleProgressDialog progressDialog;
    /**
     * Held in a field so onDestroy can cancel an update still in flight.
     */
    private Call<CommonModel> updateMobileCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile_number);
        // Binding must happen before initialize, which sets images and listeners on the bound
        // views.
        ButterKnife.bind(this);
        initialize();
        // Without a network the country list is never fetched, and the dialog shown instead
        // finishes the whole screen when OK is pressed.
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            getCountryCodeFromServer();
        } else {
            messageDialog(getString(R.string.internetNotAvailable));
        }
    }

    private void initialize() {
        // Both override dimensions use getIconHeight(), the height of ic_password. The flag is
        // drawn as a square the size of that icon.
        Glide.with(mContext).load(R.drawable.us_country_flag)
                .error(R.drawable.us_country_flag)
                .override(getIconHeight(), getIconHeight()).into(ivCountryCode);
        mSharedPrefs = new SharedPreferenceClass(mActivity);
        progressDialog = new RippleProgressDialog(mContext);
        mCountryPickerActivityDialog = new CountryPickerActivityDialog(mContext);
        // The picker opens from a touch listener rather than a click listener; see onTouch.
        tvCountryCode.setOnTouchListener(this);

        btnChangeMobile.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * Returns the intrinsic height of ic_password. It also overwrites imgHeight and imgWidth and
     * logs both on every call.
     */
    public int getIconHeight() {
        Drawable drawable = this.getResources().getDrawable(R.mipmap.ic_password);
        imgHeight = drawable.getIntrinsicHeight();
        imgWidth = drawable.getIntrinsicWidth();
        Log.e(TAG, "Height >> " + imgHeight + " Width >> " + imgWidth);
        return imgHeight;
    }


    /**
     * Two checks, each reported through a dialog that also moves focus back to the phone field: an
     * empty trimmed value, then a number that isValidMobile rejects or that has fewer than 10
     * characters. The length is measured on the untrimmed text, so "55512345" fails with 8
     * characters whatever isValidMobile returns.
     */
    private boolean validatePhone() {
        if (edtPhoneNumber.getText().toString().trim().isEmpty()) {
            CommonUtils.getMessageDialog(getString(R.string.enterPhone), mActivity);
            requestFocus(edtPhoneNumber);
            return false;
        } else if (!CommonUtils.isValidMobile(edtPhoneNumber.getText().toString()) || edtPhoneNumber.getEditableText().toString().length() < 10) {
            CommonUtils.getMessageDialog(getString(R.string.enterValidPhone), mActivity);
            requestFocus(edtPhoneNumber);
            return false;
        } else {
            // Errors are shown as dialogs, so on success this only turns off any error state on
            // the layout.
            txtInputPhone.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateCountryCode() {
        // Only an empty trimmed value fails, and the keyboard is hidden before the dialog is
        // shown.
        if (tvCountryCode.getText().toString().trim().isEmpty()) {
            CommonUtils.hideSoftKeyboard(ChangeMobileNumberActivity.this);
            CommonUtils.getMessageDialog(getString(R.string.enterCountryCode), mActivity);
            return false;
        } else {
            txtInputCountryCode.setErrorEnabled(false);
            return true;
        }
    }

    private void getCountryCodeFromServer() {
        try {
            ApiInterface apiInterface = ApiClient.getApiInterface();
            // The response feeds the picker: it is turned back into JSON with Gson and passed to a
            // new CountryPickerActivityDialog, whose callback handles each selection.
            apiInterface.getCountryCode("get-countries").enqueue(new Callback<CountryPicker>() {
                @Override
                public void onResponse(Call<CountryPicker> call, Response<CountryPicker> response) {
                    // A null body, as Retrofit gives for a non-2xx response, leaves the earlier
                    // picker dialog in place.
                    if (response.body() != null) {
                        countryPicker = response.body();
                        mCountryPickerActivityDialog = new CountryPickerActivityDialog(mContext, new Gson().toJson(countryPicker), new CountryPickerCallback() {
                            @Override
                            public void selectedCountry(String countryName, String countryIsoCode, String phoneCode, String flagUrl) {
                                // The flag is drawn square at the ic_password height, with
                                // ic_phone shown while loading and on error.
                                Glide.with(mContext).load(flagUrl)
                                        .placeholder(R.mipmap.ic_phone)
                                        .error(R.mipmap.ic_phone)
                                        .override(getIconHeight(), getIconHeight()).into(ivCountryCode);
                                strCountryPhoneCode = phoneCode;
                                strFlagURL = flagUrl;
                                // The displayed code gets a plus sign; for phone code 44 the text
                                // becomes "+44", and that text is what changePhoneNumber sends and
                                // saves.
                                tvCountryCode.setText("+" + phoneCode);
                                requestFocus(edtPhoneNumber);
                                // Closes the picker after a selection if it is still showing.
                                if (mCountryPickerActivityDialog.isShowing()) {
                                    mCountryPickerActivityDialog.dismiss();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<CountryPicker> call, Throwable t) {
                    // On failure only a toast appears and the picker built in initialize stays in
                    // use.
                    Toast.makeText(mContext, "Something's went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable dialog with the given message whose OK button dismisses it and then
     * finishes the activity, so every use of it ends this screen.
     */
    public void messageDialog(String message) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_validation_dialog);
        TextView txtAlertMessage = (TextView) dialog.findViewById(R.id.txtCustomAlertMessage);
        txtAlertMessage.setText(message);
        Button btnOK = (Button) dialog.findViewById(R.id.btnCustomAlertOK);
        btnOK.setText("ok");
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_mobile_number:
                // The country code is checked before the phone number; the first failing check
                // shows its dialog and stops, and the request is sent only when both pass and a
                // network is available.
                if (!validateCountryCode()) {
                    return;
                } else if (!validatePhone()) {
                    return;
                } else {
                    if (CommonUtils.isNetworkAvailable(mActivity)) {
                        changePhoneNumber();
                    } else {
                        CommonUtils.getMessageDialog(getString(R.string.internetNotAvailable), mActivity);
                    }
                }
                break;
            // Back closes the screen without setting a result.
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * Returns true for every touch on any view it is attached to, consuming it; only ACTION_DOWN
     * opens the picker, so one tap opens it once rather than again on ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.txtSignusCountryCode:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mCountryPickerActivityDialog.show();
                }
                return true;
        }
        return true;
    }

    private void changePhoneNumber() {
        try {
            // The progress dialog is shown before the request and dismissed in both callbacks.
            if (progressDialog != null) {
                progressDialog.show();
            }
            // Sends the fields phone, country_phone_code and email, each wrapped by
            // ApiClient.toRequestBody; the email comes from preferences, not from the screen.
            HashMap<String, RequestBody> inputModel = new HashMap<>();
            inputModel.put("phone", ApiClient.toRequestBody(edtPhoneNumber.getText().toString().trim()));
            inputModel.put("country_phone_code", ApiClient.toRequestBody(tvCountryCode.getText().toString().trim()));
            inputModel.put("email", ApiClient.toRequestBody(mSharedPrefs.getEmailId()));
            updateMobileCall = ApiClient.getApiInterface().updateMobile(inputModel);
            updateMobileCall.enqueue(new Callback<CommonModel>() {
                @Override
                public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A null body only hides the progress dialog; nothing is shown to the user.
                    if (response.body() != null) {
                        CommonModel changePhoneResponse = response.body();
                        // Result codes: 1 saves and returns the new number, -1 and -2 force a
                        // logout, and any other value shows the server message as a toast.
                        if (changePhoneResponse.getSuccess() == 1) {
                            CommonUtils.showToast(ChangeMobileNumberActivity.this, changePhoneResponse.getMessage() + "");
                            // Preferences and the result intent store the same trimmed texts, so
                            // the country code keeps its plus sign, for example "+44".
                            mSharedPrefs.setPhoneNumber(edtPhoneNumber.getText().toString().trim());
                            mSharedPrefs.setCountryCode(tvCountryCode.getText().toString().trim());
                            Intent intent = new Intent();
                            intent.putExtra("new_phone_number", edtPhoneNumber.getText().toString().trim());
                            intent.putExtra("new_country_phone_code", tvCountryCode.getText().toString().trim());
                            // The caller reads new_phone_number and new_country_phone_code from
                            // this RESULT_OK intent.
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (changePhoneResponse.getSuccess() == -1 || changePhoneResponse.getSuccess() == -2) {
                            CommonUtils.forceLogout(mActivity);
                        } else {
                            CommonUtils.showToast(ChangeMobileNumberActivity.this, changePhoneResponse.getMessage() + "");
                        }
                    }

                }

                @Override
                public void onFailure(Call<CommonModel> call, Throwable t) {
                    // onDestroy cancels the call and Retrofit then reports it here; returning
                    // early skips the toast and dialog work on a closing screen.
                    if (call.isCanceled()) {
                        return;
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(mContext, "Something's went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling routes the pending update's callback to onFailure, which returns early for
        // cancelled calls.
        if (updateMobileCall != null) {
            updateMobileCall.cancel();
        }
        mSharedPrefs = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with MyApplication as the current one on each resume.
        MyApplication.getInstance().setCurrentActivity(this);
    }
}
