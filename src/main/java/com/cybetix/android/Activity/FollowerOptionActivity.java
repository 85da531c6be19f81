/*
 * Shows the current user's follower mode, lets the user switch it on or off, and shares the
 * follower link or QR code. onCreate requests the state with the "get" action, and each change of
 * the switch sends "set" with followerMode; every successful response stores its first entry in
 * mDataBean, syncs the switch, shows or hides the link and QR views, and saves the mode to app
 * preferences. Sharing the QR code uses a copy of the image in external storage. If that copy is
 * missing, BackgroundFileDownloadService is started, and a local "file_download_broadcast"
 * carrying a filename runs the share again. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.cybetix.android.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cybetix.android.ActionSheetDialog.ActionSheetDialog;
import com.cybetix.android.ActionSheetDialog.OnOpenItemClickL;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Model.FollowerModeDetailsModels;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Service.BackgroundFileDownloadService;
import com.cybetix.android.Utility.CommonUtils;

import java.io.File;
import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowerOptionActivity extends ParentAppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = FollowerOptionActivity.class.getSimpleName();

    private SwitchCompat scFollowerMode;
    private AppCompatTextView tvAfterFollowerOnText, tvFollowerUrl;
    private AppCompatImageView ivQRCode;
    /**
     * Holds "1" or "0" from the switch and is sent only with the "set" action.
     */
    private String followerMode = "0";

    private RippleProgressDialog progressDialog;
    private boolean isAllowApiCalling = false;
    public static final String FOLLOWER_ACTION_SET = "set";
    public static final String FOLLOWER_ACTION_GET = "get";

    private TextView txtActivityTitle;
    private ImageView imgBack,imgShare;
    /**
     * First entry of the latest successful response; null until one arrives, which the share
     * button checks.
     */
    private FollowerModeDetailsModels.DataBean mDataBean;
    private Activity mActivity=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follower_option);

        // initView must run before uiListener: its setChecked(false) happens before the change
        // listener is attached, so it sends no "set" request.
        initView();
        uiListener();
        // Without a network the state is not fetched and sharing stays disabled for this screen's
        // lifetime, since nothing re-enables the button later.
        if (CommonUtils.isNetworkAvailable(this)) {
            getFollowerDataApiCalling(FOLLOWER_ACTION_GET);
            imgShare.setEnabled(true);
        } else {
            CommonUtils.showToast(mActivity, getString(R.string.internetNotAvailable));
            imgShare.setEnabled(false);
        }

        LocalBroadcastManager.getInstance(mContext).registerReceiver(mFileDownloadloadReciever,
                new IntentFilter("file_download_broadcast"));

        // Runs regardless of network state, so the title and share icon always appear even when
        // sharing is disabled.
        setDataOnUi();
    }

    private void setDataOnUi() {
        txtActivityTitle.setText(R.string.follower_option);
        imgShare.setVisibility(View.VISIBLE);
    }

    private void uiListener() {
        imgBack.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        scFollowerMode.setOnCheckedChangeListener(this);
    }

    private void initView() {
        txtActivityTitle = (TextView) findViewById(R.id.txtTextPostActionbarTitle);
        tvFollowerUrl = findViewById(R.id.tvFollowerUrl);
        tvAfterFollowerOnText = findViewById(R.id.tvAfterFollowerOnText);
        scFollowerMode = findViewById(R.id.scFollowerMode);

        scFollowerMode.setChecked(false);

        ivQRCode = findViewById(R.id.ivQRCode);

        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgShare = (ImageView) findViewById(R.id.imgShare);

        progressDialog = new RippleProgressDialog(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgShare:
                // Sharing needs loaded data with follower mode "1"; before the first response, or
                // with the mode off, only the toast is shown.
                if (mDataBean != null && mDataBean.getIs_follower_mode().equalsIgnoreCase("1")) {
                    openBottomActionsheetForSharingFollowerLink();
                } else {
                    CommonUtils.showToast(mActivity, getString(R.string.enable_business_profile_message));
                }
                break;

        }
    }

    private void openBottomActionsheetForSharingFollowerLink() {

        // The click handler below switches on these exact labels, so a label change here must be
        // matched in the case strings.
        final String[] items = new String[]{"Share URL", "Share QR code"};


        ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
        dialog.isTitleShow(true).show();
        dialog.title("Choose your action");
        dialog.setCancelable(true);
        dialog.setOnOperItemClickL(
                new OnOpenItemClickL() {
                    @Override
                    public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (items[position]) {
                            case "Share URL":
                                shareFollowerLink();
                                dialog.dismiss();
                                break;
                            case "Share QR code":
                                shareFollowerQRCode();
                                dialog.dismiss();
                                break;
                            default:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
    }

    private void shareFollowerLink() {

        // Shares share_link, which is a separate field from show_link, the value shown on screen.
        if (!TextUtils.isEmpty(mDataBean.getShare_link())) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My bubble Follower link");
            sendIntent.putExtra(Intent.EXTRA_TEXT, mDataBean.getShare_link());
            startActivity(Intent.createChooser(sendIntent, "Share link!"));
        } else {
            Toast.makeText(this, "Event sharing link is not available", Toast.LENGTH_LONG).show();
        }

    }

    private void shareFollowerQRCode() {
        if (!TextUtils.isEmpty(mDataBean.getUser_qr_image())) {

            String FILE_URL = mDataBean.getUser_qr_image();

            // guessFileName derives the local name from the URL, so the same QR URL always maps to
            // the same file under the external storage root. That file is reused on later shares.
            String fileName = URLUtil.guessFileName(FILE_URL, null, null);
            String directoryPath = Environment.getExternalStorageDirectory().toString();
            File file = new File(directoryPath + File.separator + fileName);

            if (file.exists()) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, "My bubble Follower QRCode");
                Bitmap icon = BitmapFactory.decodeFile(file.getPath());//your file path of image
                // The decoded bitmap is copied into MediaStore to get a shareable content URI. If
                // decoding or the copy fails, the raw file path is shared instead.
                String bitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), icon, "title", "description");

                if (icon == null || bitmapPath == null) {
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse(file.getPath()));
                } else {
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse(bitmapPath));
                }

                // The MIME type is always image/jpeg, whatever the downloaded file's actual
                // format.
                share.setType("image/jpeg");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share Image"));
            } else {
                // The service receives the URL, directory and name it needs to save the file at
                // the path checked above. Its completion broadcast brings control back here, where
                // the file then exists.
                Toast.makeText(this, "QR Code downloading...", Toast.LENGTH_LONG).show();
                Intent msgIntent = new Intent(mContext, BackgroundFileDownloadService.class);
                msgIntent.putExtra("fileUrl", FILE_URL);
                msgIntent.putExtra("directoryPath", directoryPath);
                msgIntent.putExtra("filename", fileName);
                mContext.startService(msgIntent);
            }
        } else {
            Toast.makeText(this, "QR Code is not available", Toast.LENGTH_LONG).show();
        }
    }


    private void getFollowerDataApiCalling(String followerModeActionName) {

        // The dialog is not cancelable, so the screen is blocked until onResponse or onFailure
        // dismisses it.
        if (progressDialog != null) {
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        HashMap<String, RequestBody> hashMapParams = new HashMap<>();
        hashMapParams.put("user_id", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));
        hashMapParams.put("action", ApiClient.toRequestBody(followerModeActionName));
        // The server receives follower_mode only when setting; a "get" request sends just the user
        // id and action.
        if (followerModeActionName.equalsIgnoreCase(FOLLOWER_ACTION_SET)) {
            hashMapParams.put("follower_mode", ApiClient.toRequestBody(followerMode));
        }

        ApiClient.getApiInterfaceWithHeader(this).getAndSetFollwerModeDetails(hashMapParams).enqueue(new Callback<FollowerModeDetailsModels>() {
            @Override
            public void onResponse(Call<FollowerModeDetailsModels> call, Response<FollowerModeDetailsModels> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A missing body or data list leaves the screen unchanged apart from closing the
                // dialog.
                if (response.body() != null && response.body().getData() != null) {
                    FollowerModeDetailsModels modelsData = response.body();
                    // Success 1 applies the data, and -1 or -2 force a logout. Any other code is
                    // ignored without a message.
                    if (modelsData.getSuccess() == 1) {
                        if (modelsData.getData().size() > 0) {
                            mDataBean = modelsData.getData().get(0);

                            // When this changes the switch's state, onCheckedChanged fires and
                            // sends a "set" request with the new value. When the state is
                            // unchanged, nothing fires.
                            scFollowerMode.setChecked(mDataBean.getIs_follower_mode().equalsIgnoreCase("1") ? true : false);

                            if (mDataBean.getIs_follower_mode().equalsIgnoreCase("1")) {
                                tvFollowerUrl.setText(mDataBean.getShow_link());
                                CommonUtils.displayImageWithNormalView(mDataBean.getUser_qr_image(), mActivity, ivQRCode, 0);
                                tvFollowerUrl.setVisibility(View.VISIBLE);
                                tvAfterFollowerOnText.setVisibility(View.VISIBLE);
                                ivQRCode.setVisibility(View.VISIBLE);
                            } else {
                                tvFollowerUrl.setVisibility(View.GONE);
                                tvAfterFollowerOnText.setVisibility(View.GONE);
                                ivQRCode.setVisibility(View.GONE);
                            }

                            // The mode string is saved to preferences so other screens can read it
                            // without calling the API.
                            MyApplication.getAppPref().setBusinessProfileMode(mDataBean.getIs_follower_mode());

                        } else {
                            CommonUtils.showToast(mActivity, modelsData.getMessage());
                        }

                    } else if (modelsData.getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    } else if (modelsData.getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    }

                }

            }

            @Override
            public void onFailure(Call<FollowerModeDetailsModels> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Concatenating with "" turns a null message into the text "null" instead of
                // throwing.
                Toast.makeText(FollowerOptionActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isSwitchEnable) {
        // Every user toggle, and every state change made by the response handler, sends a "set"
        // request. For example, switching on sends follower_mode "1".
        followerMode = isSwitchEnable ? "1" : "0";
        getFollowerDataApiCalling(FOLLOWER_ACTION_SET);

        isAllowApiCalling = false;
    }

    private BroadcastReceiver mFileDownloadloadReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the presence of the filename extra is checked. shareFollowerQRCode recomputes
            // the path from mDataBean instead of using the broadcast's name.
            if (intent.getStringExtra("filename") != null) {
                Log.i(TAG, "File Download Receiver ");
                String fileName = intent.getStringExtra("filename");
                shareFollowerQRCode();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the application's current activity each time it comes to the
        // foreground.
        MyApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver cannot call shareFollowerQRCode
        // on a destroyed activity.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mFileDownloadloadReciever);
    }
}
