/*
 * Shows five runtime permissions (location, camera, storage, contacts, microphone), each with a
 * tick or untick image, and lets the user request each one by tapping its row or its image. On
 * create it jumps straight to MainActivity when CommonUtils reports the permissions already held;
 * otherwise it reads each state into a boolean field and paints the matching image. Taps reach
 * onClick, which starts one permission request, and onRequestPermissionsResult writes the answer
 * back into the same field and image. The Next button and the back key both depend on the location
 * flag: Next sends the stored coordinates to the server and opens MainActivity when it succeeds,
 * while back opens LoginActivity.
 */
package com.cybetix.android.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Model.UpdateLatAndLonModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.GPSTracker;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferencePersistent;

import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PermissionAllowActivity extends ParentAppCompatActivity {

    private static final String TAG = "PermissionAllowActivity";

    /**
     * Request codes link each requestPermissions call to its branch in onRequestPermissionsResult.
     * They must stay distinct, because a shared value would send one permission's answer into
     * another permission's field and image.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    private static final int CONTACTS_PERMISSION_REQUEST_CODE = 2;
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 3;
    private static final int MICROPHONE_PERMISSION_REQUEST_CODE = 4;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 5;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @BindView(R.id.ivCamera)
    ImageView ivCamera;
    @BindView(R.id.tvCameraPermission)
    TextView tvCameraPermission;
    @BindView(R.id.ivCameraPermissionAllow)
    ImageView ivCameraPermissionAllow;

    @BindView(R.id.ivLocation)
    ImageView ivLocation;
    @BindView(R.id.tvLocationPermission)
    TextView tvLocationPermission;
    @BindView(R.id.ivLocationPermissionAllow)
    ImageView ivLocationPermissionAllow;

    @BindView(R.id.ivMicrophone)
    ImageView ivMicrophone;
    @BindView(R.id.tvMicrophonePermission)
    TextView tvMicrophonePermission;
    @BindView(R.id.ivMicrophonePermissionAllow)
    ImageView ivMicrophonePermissionAllow;

    @BindView(R.id.ivStorage)
    ImageView ivStorage;
    @BindView(R.id.tvStoragePermission)
    TextView tvStoragePermission;
    @BindView(R.id.ivStoragePermissionAllow)
    ImageView ivStoragePermissionAllow;

    @BindView(R.id.ivContacts)
    ImageView ivContacts;
    @BindView(R.id.tvContactsPermission)
    TextView tvContactsPermission;
    @BindView(R.id.ivContactsPermissionAllow)
    ImageView ivContactsPermissionAllow;

    /**
     * Cached grant states. checkPermission fills them, each request method refreshes its own
     * before asking, and onRequestPermissionsResult overwrites them with the user's answer;
     * onClick and onBackPressed read only isLocationPermission.
     */
    private boolean isCameraPermission, isLocationPermission, isStoragePermission, isContactPermision, isMicrophonePermission;

    SharedPreferencePersistent mSharedPreferencePersistent;
    private RippleProgressDialog mRippleProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        ButterKnife.bind(this);

        mSharedPreferencePersistent = new SharedPreferencePersistent(this);
        mRippleProgressDialog = new RippleProgressDialog(this);

        // Records in shared preferences that the permission screen has been shown, and does so
        // before the early exit below, so the flag is set even when the screen is skipped.
        mSharedPreferencePersistent.setPermissionClassVisible(true);

        // When every check passes the user goes straight to MainActivity. finish() does not return
        // from onCreate, so checkPermission below still runs on the finishing activity.
        if (initialPermissionCheck()) {
            startActivity(new Intent(PermissionAllowActivity.this, MainActivity.class));
            finish();
        }

        checkPermission();

    }

    /**
     * Returns true only when each CommonUtils check passes. && stops at the first false, so a
     * missing camera grant returns false without checking storage or contacts.
     */
    private boolean initialPermissionCheck() {
        return CommonUtils.isMicrophoneRequestPermission(PermissionAllowActivity.this) &&
                CommonUtils.isLocationRequestPermission(PermissionAllowActivity.this) &&
                CommonUtils.isCameraRequestPermission(PermissionAllowActivity.this) &&
                CommonUtils.isStorageRequestPermission(PermissionAllowActivity.this) &&
                CommonUtils.isContactsRequestPermission(PermissionAllowActivity.this) &&
                CommonUtils.isMicrophoneRequestPermission(PermissionAllowActivity.this);

    }

    /**
     * Reads every permission afresh and paints its image, so the five fields and the screen agree
     * once onCreate ends.
     */
    private void checkPermission() {
        isLocationPermission = CommonUtils.isLocationRequestPermission(PermissionAllowActivity.this);
        setPermissionLayout(ivLocationPermissionAllow, isLocationPermission);

        isCameraPermission = CommonUtils.isCameraRequestPermission(PermissionAllowActivity.this);
        setPermissionLayout(ivCameraPermissionAllow, isCameraPermission);

        isStoragePermission = CommonUtils.isStorageRequestPermission(PermissionAllowActivity.this);
        setPermissionLayout(ivStoragePermissionAllow, isStoragePermission);

        isContactPermision = CommonUtils.isContactsRequestPermission(PermissionAllowActivity.this);
        setPermissionLayout(ivContactsPermissionAllow, isContactPermision);

        isMicrophonePermission = CommonUtils.isMicrophoneRequestPermission(PermissionAllowActivity.this);
        setPermissionLayout(ivMicrophonePermissionAllow, isMicrophonePermission);
    }

    /**
     * Sets the tick or untick drawable as the view background, not as the ImageView's image
     * source.
     */
    private void setPermissionLayout(ImageView imageView, boolean isPermission) {

        if (isPermission) {
            imageView.setBackgroundResource(R.drawable.tick);
        }else {
            imageView.setBackgroundResource(R.drawable.untick);
        }
    }

    /**
     * Re-reads the state first, so no dialog opens when location is already granted. Fine and
     * background location are asked for together under code 1.
     */
    private void locationRequestPermission() {
        isLocationPermission = CommonUtils.isLocationRequestPermission(PermissionAllowActivity.this);

        if (!isLocationPermission) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_BACKGROUND_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Same pattern as location: refresh the flag and ask for CAMERA under code 5 only while it is
     * false.
     */
    private void cameraRequestPermission() {
        isCameraPermission = CommonUtils.isCameraRequestPermission(PermissionAllowActivity.this);

        if (!isCameraPermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Asks for READ_CONTACTS under code 2 only while the refreshed flag is false.
     */
    private void contactsRequestPermission() {
        isContactPermision = CommonUtils.isContactsRequestPermission(PermissionAllowActivity.this);

        if (!isContactPermision) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, CONTACTS_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Asks for RECORD_AUDIO under code 4 only while the refreshed flag is false.
     */
    private void microphoneRequestPermission() {
        isMicrophonePermission = CommonUtils.isMicrophoneRequestPermission(PermissionAllowActivity.this);

        if (!isMicrophonePermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, MICROPHONE_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE under code 3 only while the refreshed flag is false.
     */
    private void storageRequestPermission() {
        isStoragePermission = CommonUtils.isStorageRequestPermission(PermissionAllowActivity.this);

        if (!isStoragePermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Each permission row shares a case with its tick image, so tapping either one starts the same
     * request. The binding class routes every id listed here to this method.
     */
    @OnClick({R.id.rl_location, R.id.ivLocationPermissionAllow, R.id.rl_microphone, R.id.ivMicrophonePermissionAllow, R.id.rl_storage,
            R.id.ivStoragePermissionAllow, R.id.rl_contacts, R.id.ivContactsPermissionAllow, R.id.rl_camera, R.id.ivCameraPermissionAllow, R.id.btnNext})
        public void onClick(View view){

        switch (view.getId()) {
            case R.id.ivLocationPermissionAllow:
            case R.id.rl_location:
                locationRequestPermission();
                break;
            case R.id.ivMicrophonePermissionAllow:
            case R.id.rl_microphone:
                microphoneRequestPermission();
                break;
            case R.id.ivStoragePermissionAllow:
            case R.id.rl_storage:
                storageRequestPermission();
                break;
            case R.id.ivContactsPermissionAllow:
            case R.id.rl_contacts:
                contactsRequestPermission();
                break;
            case R.id.ivCameraPermissionAllow:
            case R.id.rl_camera:
                cameraRequestPermission();
                break;
            // Next needs the location flag. With it, a stored latitude together with a network
            // connection sends the coordinates; otherwise GPSTracker is asked for a location and
            // the user stays on this screen.
            case R.id.btnNext:

                if (isLocationPermission) {
                    // The latitude must be non-null and not empty. For example, a stored "12.5"
                    // with no network fails the check and falls through to GPSTracker, and so does
                    // a stored "" with a network.
                    if (MyApplication.getAppPref().getLatitude() != null && !MyApplication.getAppPref().getLatitude().equalsIgnoreCase("")
                            && CommonUtils.isNetworkAvailable(PermissionAllowActivity.this)) {

                        callWebServiceUpdateLatLon();

                    } else {
                        // no stored location or no network: ask the GPS tracker for a fresh location
                        new GPSTracker(PermissionAllowActivity.this).getLocation();
                    }
                }else {
                    CommonUtils.showToast(PermissionAllowActivity.this, "Location permission required to use Bubble App");
                }
                break;
        }
    }

    /**
     * Each branch looks only at grantResults[0]. An empty array counts as denied, which also
     * guards the index from going out of bounds.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Results arrive in the order the permissions were requested, so entry 0 is
            // ACCESS_FINE_LOCATION. A fine-location grant alone sets the flag, whatever the
            // background answer was, and GPSTracker then fetches a location at once.
            case LOCATION_PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    isLocationPermission = true;
                    setPermissionLayout(ivLocationPermissionAllow, isLocationPermission);

                    new GPSTracker(PermissionAllowActivity.this).getLocation();

                } else {
                    isLocationPermission = false;
                    setPermissionLayout(ivLocationPermissionAllow, isLocationPermission);
                }
                break;
            case CONTACTS_PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isContactPermision = true;
                    setPermissionLayout(ivContactsPermissionAllow, isContactPermision);
                } else {
                    isContactPermision = false;
                    setPermissionLayout(ivContactsPermissionAllow, isContactPermision);
                }
                break;
            case STORAGE_PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isStoragePermission = true;
                    setPermissionLayout(ivStoragePermissionAllow, isStoragePermission);
                } else {
                    isStoragePermission = false;
                    setPermissionLayout(ivStoragePermissionAllow, isStoragePermission);
                }
                break;
            case MICROPHONE_PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isMicrophonePermission = true;
                    setPermissionLayout(ivMicrophonePermissionAllow, isMicrophonePermission);
                } else {
                    isMicrophonePermission = false;
                    setPermissionLayout(ivMicrophonePermissionAllow, isMicrophonePermission);
                }
                break;
            case CAMERA_PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isCameraPermission = true;
                    setPermissionLayout(ivCameraPermissionAllow, isCameraPermission);
                } else {
                    isCameraPermission = false;
                    setPermissionLayout(ivCameraPermissionAllow, isCameraPermission);
                }
                break;
        }
    }

    /**
     * Leaving by back needs the location grant. With it the user is sent to LoginActivity and this
     * activity finishes. Without it a toast is shown and the back press is swallowed, because
     * super.onBackPressed is never reached.
     */
    @Override
    public void onBackPressed() {
        if (isLocationPermission) {
            startActivity(new Intent(PermissionAllowActivity.this, LoginActivity.class));
            finish();
            super.onBackPressed();
        }else {
            CommonUtils.showToast(this, "Location permission required to use Bubble App");
        }
    }


    /*
     * update lat and lon
     * */
    private void callWebServiceUpdateLatLon() {

        // The dialog is shown before the request is sent, and both callbacks dismiss it if it is
        // still showing.
        if (mRippleProgressDialog != null) {
            mRippleProgressDialog.show();
        }

        Log.i(TAG, "callWebServiceUpdateLatLon: LAT  MAIN  "+MyApplication.getAppPref().getLatitude());
        Log.i(TAG, "callWebServiceUpdateLatLon: LON  MAIN  "+MyApplication.getAppPref().getLongitude());

        // get http client
        ApiInterface apiService = ApiClient.getClientWithHeader(PermissionAllowActivity.this).create(ApiInterface.class);

        // The action name and four text parts (user id, latitude, longitude and time-zone name)
        // are sent in one request.
        Call<UpdateLatAndLonModel> updateLatAndLonModelCall;

        // Every field goes as its own text request body. The coordinates are turned into strings
        // with + "", so a null value is sent as the text "null". The time zone is the short
        // name in force on the current date, for example "CEST" in summer and "CET" in winter
        // for Europe/Berlin.
        updateLatAndLonModelCall = apiService.updateLatitudeAndLongitude("update-latitude-longitude",
                ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                ApiClient.toRequestBody(MyApplication.getAppPref().getLatitude() + ""),
                ApiClient.toRequestBody(MyApplication.getAppPref().getLongitude() + ""),
                ApiClient.toRequestBody(CommonUtils.getTimezoneName()));

        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so they may touch the UI and start activities.
        updateLatAndLonModelCall.enqueue(new Callback<UpdateLatAndLonModel>() {
            @Override
            public void onResponse(Call<UpdateLatAndLonModel> call, final Response<UpdateLatAndLonModel> response) {
                if (mRippleProgressDialog.isShowing()) {
                    mRippleProgressDialog.dismiss();
                }
                Log.i(TAG, "onResponse: LOCATION  SUCCESS");
                // A null body, such as one from an HTTP error status, only dismisses the dialog,
                // and the user stays on this screen.
                if (response.body() != null) {

                    // getSuccess() of 1 opens MainActivity and finishes this screen. -1, -2 and
                    // any other value all call forceLogout.
                    if (response.body().getSuccess() == 1) {
                        UpdateLatAndLonModel orderPlaceModel = response.body();

                        Intent intent = new Intent(PermissionAllowActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (response.body().getSuccess() == -1) {
                        CommonUtils.forceLogout(PermissionAllowActivity.this);
                    } else if (response.body().getSuccess() == -2) {
                        CommonUtils.forceLogout(PermissionAllowActivity.this);
                    } else {
                        CommonUtils.forceLogout(PermissionAllowActivity.this);
                    }

                }
            }

            // A network or parsing failure only dismisses the dialog and logs the error, which
            // leaves the user here to tap Next again.
            @Override
            public void onFailure(Call<UpdateLatAndLonModel> call, Throwable t) {
                if (mRippleProgressDialog.isShowing()) {
                    mRippleProgressDialog.dismiss();
                }
                Logger.debugI(TAG, "onFailure Called : ");
                t.printStackTrace();

            }
        });
    }


}
