/*
 * Shows a group chat's current icon and lets the user replace it with an image from the camera or
 * the gallery, then uploads it and announces the change in the group chat. onCreate binds the
 * views, reads imageURL, groupId and groupName from the starting intent and loads the icon. A tap
 * on the edit icon opens an action sheet, and each source is gated by a runtime permission. Its
 * result goes through a 16:9 crop, is written to a JPEG file and sent in a multipart edit-group
 * request. On success the icon URL is replaced and a group message goes out over XMPP, and leaving
 * the screen returns the current URL to the caller.
 */
package com.cybetix.android.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.cybetix.android.ActionSheetDialog.ActionSheetDialog;
import com.cybetix.android.ActionSheetDialog.OnOpenItemClickL;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Model.EditGroupInfoModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.XMPP.ChatMessages.ChatSendStanzaKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditGroupChatImageActivity extends ParentAppCompatActivity implements View.OnClickListener {

    private ImageView imgBackArrow;
    private ImageView imgEditGroupIcon;
    private ImageView imgGroupIcon;
    private Activity mActivity;
    private Context mContext;
    private SharedPreferenceClass mSharedPrefs;
    /**
     * Read from the starting intent; imageURL is replaced by the server's URL after a successful
     * upload and is what the back action returns.
     */
    private String imageURL, groupId, groupName;
    private Uri outPutfileUri;
    /**
     * Permission request codes, matched in onRequestPermissionsResult; they are separate from the
     * activity-result codes below, so the equal values 1 and 2 do not collide.
     */
    private static final int MY_PERMISSION_REQUEST_READ_STORAGE = 1;
    private static final int MY_PERMISSION_REQUEST_CAMERA = 2;
    /**
     * Activity-result code for the gallery picker; onActivityResult dispatches on the code alone,
     * so it must stay distinct from REQUEST_CAMERA and the crop library's code.
     */
    private int RESULT_LOAD_IMAGE = 0;
    private static final int REQUEST_CAMERA = 1;
    private static final int SELECT_FILE = 2;
    /**
     * Absolute path of the last JPEG written by onCaptureImageResult; callWebService uploads the
     * file at this path.
     */
    private String fileName;
    /**
     * Static, so it is shared by every instance and replaced each time onCreate runs.
     */
    private static XMPPDatabaseManager mXmppDatabaseManager;
    private RippleProgressDialog progressDialog;
    /**
     * Content URI the camera writes into, kept so the REQUEST_CAMERA branch, which gets no image
     * URI back, can hand it to the cropper.
     */
    Uri uri;
    private File destination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title removal and the fullscreen flag both come before setContentView, where window
        // features have to be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit_group_chat_image);
        initialization();
        setonclickLister();
        // Runs after initialization because it loads into imgGroupIcon, which must already be
        // bound.
        getintent();
    }

    private void initialization() {
        mActivity = this;
        mContext = this;
        mXmppDatabaseManager = new XMPPDatabaseManager(EditGroupChatImageActivity.this);
        imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);
        imgEditGroupIcon = (ImageView) findViewById(R.id.imgEditGroupIcon);
        imgGroupIcon = (ImageView) findViewById(R.id.imgGroupIcon);
        mSharedPrefs = new SharedPreferenceClass(EditGroupChatImageActivity.this);
    }

    private void setonclickLister() {
        imgBackArrow.setOnClickListener(this);
        imgEditGroupIcon.setOnClickListener(this);
    }

    private void getintent() {
        Intent intent = getIntent();
        imageURL = intent.getStringExtra("imageURL");
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");
        // Disk and memory caching are both off, so the icon is fetched again each time rather than
        // shown from a cached copy under the same URL.
        Glide.with(EditGroupChatImageActivity.this).load(imageURL).dontAnimate().placeholder(R.mipmap.icn_group).error(R.mipmap.icn_group)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGroupIcon);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBackArrow:
                onBackPressed();
                break;
            case R.id.imgEditGroupIcon:
                changeGroupIcon();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("imageURL", imageURL);
        // The caller reads RESULT_OK and the "imageURL" extra. That extra holds the URL from
        // the intent unless an upload has since succeeded.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void changeGroupIcon() {
        // The switch below matches on the label at the tapped position, so any change to these
        // labels must be mirrored in its cases.
        String[] items = new String[]{"Camera", "Gallery"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
        dialog.isTitleShow(true).show();
        dialog.title("Choose from images option");
        dialog.setCancelable(true);
        dialog.setOnOperItemClickL(new OnOpenItemClickL() {
            @Override
            public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (items[position]) {
                    case "Camera":
                        requestPermissionForCameraPermission();
                        dialog.dismiss();
                        break;
                    case "Gallery":
                        requestPermissionForReadStorage();
                        dialog.dismiss();
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    private void requestPermissionForReadStorage() {
        // Below API 23 permissions are granted at install time, so the gallery opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                // If the user grants it, the flow resumes in onRequestPermissionsResult with this
                // code; if denied, nothing further happens.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSION_REQUEST_READ_STORAGE);
            }
        } else {
            openGallery();
        }
    }

    void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooserIntent = Intent.createChooser(photoPickerIntent, "Select Group Picture");
        // Request code 0; the result lands in the first branch of onActivityResult.
        startActivityForResult(chooserIntent, RESULT_LOAD_IMAGE);
    }


    private void requestPermissionForCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity,
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSION_REQUEST_CAMERA);
            } else {
                cameraIntent();
            }
        } else {
            cameraIntent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_READ_STORAGE:
                // An empty grantResults array means the request was interrupted, and it is treated
                // the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
            case MY_PERMISSION_REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraIntent();
                }
                break;
        }
    }

    private void cameraIntent() {
        // Any earlier capture at this fixed path is deleted first, so the file behind the result
        // URI is the new photo.
        File f = new File(Environment.getExternalStorageDirectory(), "MyPhoto.jpg");
        if (f.exists()) {
            f.delete();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photo = new File(Environment.getExternalStorageDirectory(), "MyPhoto.jpg");

        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared in the manifest whose paths cover external storage, otherwise getUriForFile
        // throws IllegalArgumentException.
        uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", photo);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery branch: data.getData() is the picked image's URI; a cancelled pick or null data
        // is ignored.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            CropImage.activity(data.getData())
                    .setAspectRatio(16, 9)
                    .setAllowRotation(false)
                    .setAllowFlipping(false)
                    .start(EditGroupChatImageActivity.this);
        } else if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                CropImage.activity(uri)
                        .setAspectRatio(16, 9)
                        .setAllowRotation(false)
                        .setAllowFlipping(false)
                        .start(EditGroupChatImageActivity.this);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (null != result) {
                Uri resultUri = result.getUri();
                onCaptureImageResult(resultUri);
            }
        }
    }

    private void onCaptureImageResult(Uri resultUri) {

        Bitmap bm = null;
        try {
            // Decodes the cropped image; on failure the method returns before any file is written
            // or upload started.
            bm = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Re-encodes as JPEG at quality 100, so the uploaded file is JPEG whatever format the
        // cropper produced.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

        // Named by the current time in milliseconds, so each upload gets a new file instead of
        // overwriting the previous one.
        File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpeg");
        fileName = file.getAbsolutePath();

        // Any write failure returns early, so no upload is attempted and the displayed icon stays
        // as it was.
        try {
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            fo.write(byteArrayOutputStream.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // The local file is shown as a preview before the upload finishes; if the request fails,
        // this preview stays on screen.
        CommonUtils.displayImageWithNormalView(fileName, EditGroupChatImageActivity.this, imgGroupIcon, R.mipmap.icn_group);
        callWebService();

    }

    //With Retrofit
    private void callWebService() {
        progressDialog = new RippleProgressDialog(EditGroupChatImageActivity.this);
        progressDialog.show();

        // The sender's full name is captured now for the chat notice built in the success
        // callback.
        String userId = String.valueOf(mSharedPrefs.getUserID());
        String strName = mSharedPrefs.getFirstName() + " " + mSharedPrefs.getLastName();

        // A fixed action name comes first, then multipart bodies for the user id, group id,
        // unchanged group name and the JPEG at fileName.
        Call<EditGroupInfoModel> call = ApiClient.getApiInterfaceWithHeader(EditGroupChatImageActivity.this)
                .editGroupInfo("edit-group-details",
                ApiClient.toRequestBody(userId),
                ApiClient.toRequestBody(groupId),
                ApiClient.toRequestBody(groupName),
                ApiClient.toRequestImageBody(new File(fileName)));
        call.enqueue(new Callback<EditGroupInfoModel>() {

            @Override
            public void onResponse(Call<EditGroupInfoModel> call, final Response<EditGroupInfoModel> response) {
                // The dialog is dismissed in both callbacks so it does not stay up after the
                // request ends.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null body, as Retrofit gives for an HTTP error status, ends here with the
                // dialog closed and no message.
                if (response.body() != null) {
                    EditGroupInfoModel model = response.body();
                    // success 1 updates the icon and notifies the group; -1 and -2 both force a
                    // logout; any other value is ignored.
                    if (response.body().getSuccess() == 1) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the first element of data is read, and imageURL becomes
                                // what onBackPressed returns to the caller.
                                imageURL = response.body().getData().get(0).getGroup_image();
                                CommonUtils.displayImageWithNormalView(response.body().getData().get(0).getGroup_image(),
                                        EditGroupChatImageActivity.this, imgGroupIcon, R.mipmap.icn_group);
                            }
                        });

                        String strMessage = "Group icon changed by " + strName;
                        // The message text uses the name captured before the request, and
                        // media_type "groupprofilepicchange" marks it as an icon change.
                        sendChatMessage(strMessage, "groupprofilepicchange");

                        Log.e("editGroupCall", "editGroupCallSuccesfully" + response.body().toString());
                    } else if (response.body().getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    } else if (response.body().getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    }
                }
            }

            @Override
            public void onFailure(Call<EditGroupInfoModel> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mActivity, "Something's went wrong! Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sendChatMessage(String message, String media_type) {
        if (CommonUtils.isNetworkAvailable(mContext)) {

            // Group address, e.g. groupId 42 gives group_42@socialappgroup. followed by
            // CHAT_DOMAIN.
            String to = "group_" + groupId + "@socialappgroup." + MyApplication.CHAT_DOMAIN;

            String from = MyApplication.getAppPref().getXMPPLoginUserName() + "@" + MyApplication.CHAT_DOMAIN;
            String userName = MyApplication.getAppPref().getFirstName() + " " + MyApplication.getAppPref().getLastName();
            String profile_photo = MyApplication.getAppPref().getUserProfileURL();

            ChatSendStanzaKt.sendGROUPMessage(mActivity, mXmppDatabaseManager, groupId, media_type, "", to, userName, profile_photo, from, message, "", "", "", "", "", "");

        } else
            Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the application's current one each time it comes back to the
        // foreground.
        MyApplication.getInstance().setCurrentActivity(this);
    }
}
