/*
 * Scans QR codes with a ZXing camera view and turns each decoded string into a dialog. A code
 * holding follower_id gets a follow or unfollow prompt, one holding user_id gets a friend-request
 * prompt, and any other text gets a try-again prompt. handleResult sets isDataScanned before
 * processQRScanData runs, so later frames are ignored until a dialog button, an offline scan or a
 * failed status lookup clears it. For follower_id codes, getFollowUnFollowUserStatus fetches the
 * current follow mode before the dialog opens, and the dialog's follow button posts the change
 * through webServiceForFollowUnFollowUser. The category list loaded in onCreateView is handed to
 * CategorySelectionDialog for friend requests, and the parent FragmentQRCodeParent switches back
 * either to scanning or to the QR code view.
 */
package com.cybetix.android.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cybetix.android.Activity.SearchUserActivity;
import com.cybetix.android.ActivityDialog.CategorySelectionDialog;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.CategorySelectionCallback;
import com.cybetix.android.Model.CategorySelection;
import com.cybetix.android.Model.CommonModel;
import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.Model.FollowUnFollowUserStatus;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.google.zxing.Result;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class QRCodeScannerFragment extends Fragment implements View.OnClickListener, ZXingScannerView.ResultHandler {

    private static final String TAG = QRCodeScannerFragment.class.getSimpleName();
    /**
     * Set only in onAttach, and only when the host is a SearchUserActivity; toasts, dialogs and
     * network calls use it as their context.
     */
    private Activity mActivity;
    private View mView;
    /**
     * Taken from getActivity() in initialization and used for drawables, shared preferences, the
     * Retrofit header client and CategorySelectionDialog.
     */
    private Context mContext;
    private Dialog mDialog;
    private ImageView imgFlash;
    private LinearLayout linearQRCodeParent;
    /**
     * Mirrors the torch state so that one flash icon can toggle it; it starts off.
     */
    private boolean isFlashOn = false;
    /**
     * Guards against repeated decodes: it is true from the moment a code is accepted until a
     * dialog button, an offline branch or a failed lookup resets it.
     */
    private boolean isDataScanned = false;
    /**
     * Holds is_follow from the first entry of the status response; "1" makes the dialog offer
     * unfollow, and anything else, including the initial empty string, offers follow.
     */
    private String user_follow_mode = "";
    /**
     * Refilled by webserviceCategoryList, which replaces what is already there, and passed to
     * CategorySelectionDialog when Yes is pressed.
     */
    private ArrayList<FeaturedProfile.DataEntity> arrayCategoryList = new ArrayList<>();
    /**
     * Chooses the dialog layout: true shows the follow/unfollow button in place of Yes, false
     * shows Yes and hides it.
     */
    private boolean isBusinessProfile = false;

    private static final int MY_PERMISSION_REQUEST_CAMERA = 0;
    private ZXingScannerView mScannerView;
    private int loginUserID;
    /**
     * Id parsed from the last scanned code and read later by the Yes and follow buttons, so it
     * must be set before the dialog opens.
     */
    private String strFriendID;
    private SharedPreferenceClass mSharedPrefs;
    /**
     * Only the latest dialog is kept, and its button listeners dismiss it through this field.
     */
    private Dialog dialogSendRequest;
    private FeaturedProfile featuredProfile;
    private ProgressDialog progressDialog;
    Button btnCancel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView: #############");
        // The view is inflated once and reused on later onCreateView calls, but initialization
        // still runs every time, so listeners and preferences are bound again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_qr_code_scanner, container, false);
        }
        initialization(mView);

        // Categories are fetched up front so they are ready when Yes is pressed; when offline, a
        // one-button notice is shown and the list stays empty.
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            webserviceCategoryList();
        } else {
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
            Button btnOK = mDialog.findViewById(R.id.btnCustomAlertOK);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
        return mView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(TAG, "onAttach: Called ############");
        // Any other host leaves mActivity null.
        if (context instanceof SearchUserActivity) {
            mActivity = (Activity) context;
        }
    }

    /**
     * Looks up the scanner, flash and cancel views and reads the logged-in user id; it must run
     * before onResume touches mScannerView.
     */
    private void initialization(View view) {
        mScannerView = (ZXingScannerView) view.findViewById(R.id.scannerView);
        mContext = getActivity();
        initQRCodeReaderView(view);
        mSharedPrefs = new SharedPreferenceClass(mContext);
        loginUserID = mSharedPrefs.getUserID();
        linearQRCodeParent = view.findViewById(R.id.linearQRCodeParent);
        imgFlash = view.findViewById(R.id.imgQRCodeFlash);
        btnCancel = view.findViewById(R.id.btnQRScannerCancel);

        imgFlash.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /*
    @param : row data scanned from QRCode
    This method checks if QRCode data contains username and user_id from this it will decide uset to display
    SendRequest Dialog as user data is scanned or simple a Snackbar if user scan any other thing.*/
    private void processQRScanData(String data) {

        // Empty text does nothing and leaves isDataScanned set.
        if (!TextUtils.isEmpty(data)) {
            // follower_id is checked before user_id, so a code containing both is treated as a
            // business profile.
            if (data.contains("follower_id")) {
                isBusinessProfile = true;
                // Takes the text after the first '=' in the whole string, so the id must be the
                // first value. For "x?follower_id=42&name=John_Smith" this gives "42", and the
                // name step gives "John_Smith", shown as "John Smith". Without a second parameter
                // holding '=' the name is left empty.
                strFriendID = data.substring(data.indexOf("=") + 1).split("&")[0];
                String fullName = getScannedName(data);
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    getFollowUnFollowUserStatus(strFriendID, fullName.replace("_", " "));
                } else {
                    CommonUtils.showToast(mActivity, getString(R.string.internetNotAvailable));
                    isDataScanned = false;
                }
            } else if (data.contains("user_id")) {
                isBusinessProfile = false;
                // Uses the same id parsing as the business branch; for "x?user_id=7&name=A_B" the
                // id is "7".
                strFriendID = data.substring(data.indexOf("=") + 1).split("&")[0];
                String fullName = getScannedName(data);
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    isBusinessProfile = false;
                    // Friend requests need no status lookup, so the dialog opens directly.
                    openDialogForSendFriendRequest(fullName.replace("_", " "), true);
                } else {
                    CommonUtils.showToast(mActivity, getString(R.string.internetNotAvailable));
                    isDataScanned = false;
                }
            } else {
                // The snackbar is shown either way; when online a try-again dialog follows, and
                // when offline only the flag is cleared so the next scan is accepted.
                CommonUtils.setSnackBar(linearQRCodeParent, getString(R.string.unknownQR));
                isBusinessProfile = false;
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    openDialogForSendFriendRequest("", false);
                } else {
                    isDataScanned = false;
                }
            }
        }

    }

    /**
     * Returns the value of the second &-separated parameter after the first '='. For
     * "x?user_id=7&name=A_B", the tail "7&name=A_B" splits to ["7", "name=A_B"], and the second
     * part splits to ["name", "A_B"], giving "A_B". With no second parameter, or no '=' in it, the
     * result is empty.
     */
    private String getScannedName(String data) {
        String[] params = data.substring(data.indexOf("=") + 1).split("&");
        String[] nameParts = params.length > 1 ? params[1].split("=") : new String[0];
        return nameParts.length > 1 ? nameParts[1] : "";
    }

    private void initQRCodeReaderView(View view) {
    }

    @Override
    public void onClick(View v) {
        // The flash icon toggles the torch and its icon together; cancel stops the camera and asks
        // the parent to show the QR code view.
        switch (v.getId()) {
            case R.id.imgQRCodeFlash:
                if (isFlashOn) {
                    imgFlash.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icn_flash_off));
                    isFlashOn = false;
                    mScannerView.setFlash(false);
                } else {
                    imgFlash.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icn_flash_on));
                    isFlashOn = true;
                    mScannerView.setFlash(true);
                }
                break;
            case R.id.btnQRScannerCancel:
                openQRCodeGenerator();
                break;
        }
    }

    /**
     * Drops the first 58 and the last 11 characters of the input, then removes every backslash
     * from what is left. Input too short for that cut throws inside the try, and the raw string is
     * returned unchanged.
     */
    private String removeSpecialCharacter(String rawString) {
        StringBuilder stringBuilder;
        try {
            Log.i(TAG, "removeSpecialCharacter: rawString >> " + rawString);
            String afterPrefix = rawString.substring(58);
            String trimmed = afterPrefix.substring(0, (afterPrefix.length() - 11));
            stringBuilder = new StringBuilder();

            char[] trimmedChars = trimmed.toCharArray();
            for (int j = 0; j < trimmedChars.length; j++) {
                if (trimmedChars[j] != '\\') {
                    stringBuilder.append(trimmedChars[j]);
                }
            }
            Log.i(TAG, "removeSpecialCharacter: finalString >> " + trimmed);
        } catch (Exception e) {
            e.printStackTrace();
            return rawString;
        }

        return stringBuilder.toString();
    }

    /*
      @param name : User Name scan from QRCode
      This method displays Send Request Dialog as <name> used is displayed on dialog asking user
      whether to send friend request or not.
      Dialog action can be yes or no .If user press yes then category List will be display for further
      process otherwise will close it.
      */
    private void openDialogForSendFriendRequest(String name, final boolean isSendRequest) {
        Log.i(TAG, "openDialogForSendFriendRequest: DialogOpened ##### ");
        String title = "";
        String desc = "";
        String No = "";
        String Yes = "";
        String Normal = "";
        // In send-request mode the labels come from user_follow_mode. For a business profile the
        // title stays "follow this user ?" or "unfollow this user ?", while a personal profile
        // takes the friend-request title.
        if (isSendRequest) {
            if (user_follow_mode.equalsIgnoreCase("1")) {
                Normal = "unfollow";
            } else {
                Normal = "follow";
            }
            title = Normal + " this user ?";
            String strTitleSendRequest = getString(R.string.sendFriendRequestQues);
            String strDescFollowUnfollow = getString(R.string.follow_unfollow_confirmation_message) + " " + Normal + " " + name + " ?";
            String strDescSendRequest = getString(R.string.sendFriendRequestDesc) + " " + name + " ?";

            if (!isBusinessProfile) {
                title = strTitleSendRequest;
            }
            if (isBusinessProfile) {
                desc = strDescFollowUnfollow;
            } else {
                desc = strDescSendRequest;
            }
            Yes = getString(R.string.YES);
            No = isBusinessProfile ? getString(R.string.cancel) : getString(R.string.NO);
        } else {
            title = getString(R.string.oops);
            desc = getString(R.string.unknownQRDesc);
            Yes = getString(R.string.tryAgain);
            No = getString(R.string.No);
            Normal = "";
        }
        dialogSendRequest = CommonUtils.getCustomDialogWithThreeAction(title,
                desc, Yes, No, Normal, true, true, mActivity);
        // The dialog is not cancelable, so the only way out is a button, and each button clears
        // isDataScanned.
        dialogSendRequest.setCancelable(false);
        Button btnYes = dialogSendRequest.findViewById(R.id.btnCustomPopupYES);
        Button btnNo = dialogSendRequest.findViewById(R.id.btnCustomPopupNo);
        Button btnNormal = dialogSendRequest.findViewById(R.id.btnCustomPopupNormal);
        // Business profiles show the follow/unfollow button in place of Yes.
        btnNormal.setVisibility(isBusinessProfile ? View.VISIBLE : View.GONE);
        btnYes.setVisibility(isBusinessProfile ? View.GONE : View.VISIBLE);
        btnNormal.setText(Normal);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogSendRequest.isShowing()) {
                    dialogSendRequest.dismiss();
                }
                // A friend request opens category selection with the preloaded list; the callback
                // rescans on "not succeed" and otherwise returns to the QR code view.
                if (isSendRequest) {
                    new CategorySelectionDialog(mContext, "" + strFriendID, "QR",
                            arrayCategoryList, "Send Request", new CategorySelectionCallback() {
                        @Override
                        public void serviceSucceed(String status) {
                            Log.i(TAG, "serviceSucceed: status >> " + status);
                            Log.i(TAG, "serviceSucceed: Callback Called ############ ");
                            if (status.equalsIgnoreCase("not succeed")) {
                                Toast.makeText(mActivity, "Something's went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                                ((FragmentQRCodeParent) getParentFragment()).scanQRCode();
                            } else {
                                openQRCodeGenerator();
                            }
                        }

                        @Override
                        public ArrayList<CategorySelection> getArrayData() {
                            return null;
                        }

                        @Override
                        public FeaturedProfile.DataEntity getCategorySelection() {
                            return null;
                        }
                    }).show();
                } else {
                    ((FragmentQRCodeParent) getParentFragment()).scanQRCode();
                }
                isDataScanned = false;
            }
        });
        // Overrides the No label chosen above, so this button always reads the NO string.
        btnNo.setText(getString(R.string.NO));

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogSendRequest.isShowing()) {
                    dialogSendRequest.dismiss();
                }
                // In send-request mode, No goes back to scanning; on an unknown code it leaves for
                // the QR code view.
                if (isSendRequest) {
                    ((FragmentQRCodeParent) getParentFragment()).scanQRCode();
                } else {
                    openQRCodeGenerator();
                }
                isDataScanned = false;
            }
        });

        btnNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogSendRequest.isShowing()) {
                    dialogSendRequest.dismiss();
                }
                if (isSendRequest) {
                    ((FragmentQRCodeParent) getParentFragment()).scanQRCode();
                } else {
                    openQRCodeGenerator();
                }
                // Sends the same word the button shows: mode "1" sends "unfollow", and anything
                // else sends "follow". The request starts after the parent has already been told
                // to rescan.
                String user_follow_status = user_follow_mode.equalsIgnoreCase("1") ? "unfollow" : "follow";
                Log.e(TAG, "onClick: " + user_follow_status);
                webServiceForFollowUnFollowUser(strFriendID, user_follow_status);
                isDataScanned = false;
            }
        });
    }

    /**
     * Posts the login id, the friend id and the follow word as request bodies. Codes 1 and 0 toast
     * the server message, -2 logs out, and -1 logs out and toasts. Other codes, a null body or a
     * failure only close the progress dialog.
     */
    private void webServiceForFollowUnFollowUser(String friendUserId, String status) {
        final RippleProgressDialog progressDialog = new RippleProgressDialog(mActivity);
        progressDialog.show();
        try {
            Call<CommonModel> call = null;
            call = ApiClient.getApiInterfaceWithHeader(mContext).followUnFollowUser(
                    ApiClient.toRequestBody("" + loginUserID),
                    ApiClient.toRequestBody("" + friendUserId),
                    ApiClient.toRequestBody(status)
            );
            call.enqueue(new Callback<CommonModel>() {
                @Override
                public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (response.body() != null) {
                        CommonModel objFollow = response.body();
                        int success = objFollow.getSuccess();
                        if (success == 1) {
                            Toast.makeText(mActivity, objFollow.getMessage(), Toast.LENGTH_SHORT).show();
                        } else if (success == 0) {
                            Toast.makeText(mActivity, objFollow.getMessage(), Toast.LENGTH_SHORT).show();
                        } else if (success == -2) {
                            CommonUtils.forceLogout(mActivity);
                        } else if (success == -1) {
                            CommonUtils.forceLogout(mActivity);
                            Toast.makeText(mActivity, objFollow.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonModel> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the follow state between the login user and the scanned profile before the dialog
     * is shown. On success 1, the first data entry's is_follow becomes user_follow_mode and the
     * dialog opens. -2 and -1 force logout, while any other code or a failure clears isDataScanned
     * so scanning can continue.
     */
    private void getFollowUnFollowUserStatus(String friendUserId, String fullName) {
        final RippleProgressDialog progressDialog = new RippleProgressDialog(mActivity);
        progressDialog.show();
        try {
            Call<FollowUnFollowUserStatus> call = null;
            call = ApiClient.getApiInterfaceWithHeader(mContext).getfollowUnfollowUserStatus(
                    ApiClient.toRequestBody("" + loginUserID),
                    ApiClient.toRequestBody("" + friendUserId)
            );
            call.enqueue(new Callback<FollowUnFollowUserStatus>() {
                @Override
                public void onResponse(Call<FollowUnFollowUserStatus> call, Response<FollowUnFollowUserStatus> response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (response.body() != null) {
                        FollowUnFollowUserStatus objFollow = response.body();
                        int success = objFollow.getSuccess();
                        if (success == 1) {
                            user_follow_mode = objFollow.getData().get(0).getIs_follow();
                            openDialogForSendFriendRequest(fullName, true);
                        } else if (success == -2) {
                            CommonUtils.forceLogout(mActivity);
                        } else if (success == -1) {
                            CommonUtils.forceLogout(mActivity);
                            Toast.makeText(mActivity, objFollow.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            isDataScanned = false;
                        }
                    }
                }

                @Override
                public void onFailure(Call<FollowUnFollowUserStatus> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    isDataScanned = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the camera before handing over to the parent's QR code view; the parent must be a
     * FragmentQRCodeParent, or the cast throws ClassCastException.
     */
    private void openQRCodeGenerator() {
        if (mScannerView != null) {
            mScannerView.stopCamera();
        }
        ((FragmentQRCodeParent) getParentFragment()).showQRCode();
    }

    /**
     * Loads categories for the login user and replaces arrayCategoryList on success 1. Any other
     * success value forces logout, while a null body or a failure leaves the list as it was.
     */
    private void webserviceCategoryList() {
        Logger.debugD("webserviceCategoryList() called");
        ApiClient.getClientWithHeader(mActivity).create(ApiInterface.class).getCategoryList("list-of-category",
                ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID()))).enqueue(new Callback<FeaturedProfile>() {
            @Override
            public void onResponse(Call<FeaturedProfile> call, Response<FeaturedProfile> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess() == 1) {
                        featuredProfile = response.body();
                        arrayCategoryList.clear();
                        arrayCategoryList.addAll(featuredProfile.getData());

                    } else if (response.body().getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    } else {
                        CommonUtils.forceLogout(mActivity);
                    }
                }
            }

            @Override
            public void onFailure(Call<FeaturedProfile> call, Throwable t) {
                Logger.debugI(TAG, "onFailure Called : ");
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register ourselves as a handler for scan results.
        mScannerView.setResultHandler(this);

        // Check if the required permissions have been granted
        int cameraPermissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        // Without camera permission the camera is not started here; it starts on a later resume
        // once permission is held, or from onActivityResult.
        if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            CommonUtils.requestCameraPermission(getActivity());
        } else {
            // Start camera if permissions have been granted
            mScannerView.startCamera();
        }
    }

    @Override
    public void onPause() {
        // Releases the camera whenever the fragment leaves the foreground; onResume starts it
        // again.
        super.onPause();
        // Stop camera on pause

        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        final String data = rawResult.getText();
        // Frames decoded while a dialog or lookup is pending are dropped.
        if (!isDataScanned) {
            Log.e(TAG, "onQRCodeRead: " + data);
            // Mark as scanned first so that processing can reset it on failure
            isDataScanned = true;
            processQRScanData(data);
            // The preview resumes at once, but results stay ignored until the flag is cleared.
            mScannerView.resumeCameraPreview(QRCodeScannerFragment.this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 661 with RESULT_OK starts the camera again; other results are
        // ignored.
        if (requestCode == 661) {
            if (resultCode == Activity.RESULT_OK) {
                mScannerView.startCamera();
            }
        }
    }
}
