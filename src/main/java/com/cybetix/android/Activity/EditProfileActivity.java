/*
 * Shows the signed-in user's profile for editing and uploads the changes. Stored values from
 * SharedPreferenceClass fill the fields, and pickers supply birthday, start time, relationship and
 * country code. Profile and cover images arrive from the camera, the gallery or the GIF camera and
 * are cropped. The flags isForProfilePicture and isForCoverPicFromGallery, together with the
 * fields uri, filePath, strUserImagePath and strCoverImagePath, decide which onActivityResult
 * branch handles each returned image and which file is uploaded. Saving validates the fields and
 * sends a multipart edit-profile call. A success response is written back to preferences, and the
 * activity finishes with an "_isDataUpdated" extra.
 */
package com.cybetix.android.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.cybetix.android.R;
import com.cybetix.android.ActionSheetDialog.ActionSheetDialog;
import com.cybetix.android.ActionSheetDialog.OnOpenItemClickL;
import com.cybetix.android.ActivityDialog.CountryPickerActivityDialog;
import com.cybetix.android.ActivityDialog.EmailVerificationDialog;
import com.cybetix.android.ActivityDialog.PhoneVerificationDialog;
import com.cybetix.android.ActivityDialog.RelationshipPickerActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.GIFGenerator.GIFCameraActivity;
import com.cybetix.android.Interface.AuthVerifyCallBack;
import com.cybetix.android.Interface.CountryPickerCallback;
import com.cybetix.android.Interface.RelationPickerCallback;
import com.cybetix.android.Model.CountryPicker;
import com.cybetix.android.Model.EditProfile;
import com.cybetix.android.Model.FriendsOptionModel;
import com.cybetix.android.Model.RelationshipPicker;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileActivity extends ParentAppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TextView.OnEditorActionListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Request code for the camera capture launched by cameraIntent. onActivityResult tests it
     * twice: with RESULT_OK it crops the photo, and any other result falls through to a later
     * branch that keeps the soft keyboard hidden.
     */
    private static final int REQUEST_CAMERA = 1;

    private static final int MY_PERMISSION_REQUEST_READ_STORAGE_PROFILE_IMAGE = 3;
    /**
     * Results under this request code go to onSelectFromGalleryResult when the result is
     * RESULT_OK.
     */
    private static final int SELECT_FILE = 2;
    /**
     * Each of these four codes does two jobs. It is the request code for StoragePermissionActivity
     * or CameraPermissionActivity, and on RESULT_OK onActivityResult uses it to reopen the
     * matching gallery or camera.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSION_FOR_PROFILE_PHOTO = 601;
    private static final int REQUEST_CODE_STORAGE_PERMISSION_FOR_COVER_PHOTO = 602;
    private static final int REQUEST_CODE_CAMERA_PERMISSION_FOR_PROFILE_PHOTO = 605;
    private static final int REQUEST_CODE_CAMERA_PERMISSION_FOR_COVER_PHOTO = 606;

    private static final String TAG = EditProfile.class.getSimpleName();
    /**
     * Request code for the gallery pick of a profile picture; its result is cropped 1:1.
     */
    private int RESULT_LOAD_PROFILE_IMAGE = 111;
    /**
     * Request code for the gallery pick of a cover picture; its result is cropped 16:9.
     * onActivityResult tests this value before every other code, so any other launch that uses 0
     * would be routed here.
     */
    private int RESULT_LOAD_COVER_IMAGE = 0;
    /**
     * Filled by getIconHeight each time it runs.
     */
    private int imgHeight, imgWidth;

    /**
     * Body of the last edit-profile response. saveDataInSharedPreference reads the first element
     * of its data list.
     */
    private EditProfile editProfile;

    private LinearLayout linearEditProfileParent;
    private RippleProgressDialog progressDialog;
    private ProgressBar progressLoadImage;

    private ImageView imgBack;
    private ImageView imgEditCoverPage;
    private ImageView imgProfilePicture;
    private TextView txtActionbarTitle;
    private ImageView imgCoverPicture;
    private EditText etFirstName;
    private EditText etLastName;
    private TextView etEmail;
    private TextView etPhone;
    private EditText etRelationship;
    private Button btnSaveData;
    private TextView txtCountryCode;
    private EditText etBirthday;
    private EditText etStartDay;
    private ImageView imgCountryCode;

    private RelationshipPickerActivityDialog mRelationshipPickerDialogActivity;
    private Button btnSelectRelationship;

    private SharedPreferenceClass mSharedPrefs;
    private Activity mActivity;
    private CountryPickerActivityDialog mCountryPickerActivityDialog;
    /**
     * Date the birthday picker opens on. It comes from the stored birthday, from onDateSet, or
     * from today when neither has set it.
     */
    private Calendar lastDate = null;

    private Dialog mDialog;
    private Context mContext;
    private CountryPicker countryPicker;
    /**
     * FileProvider URI of the file the camera writes into. The REQUEST_CAMERA result crops it.
     */
    private Uri uri;
    /**
     * Passed to NotifyArrayList when the relationship picker opens. It starts at 100 until a
     * picker selection replaces it.
     */
    private int relationshipID = 100;
    private Dialog dialog;

    /**
     * True while the current image flow targets the profile picture. It picks a 1:1 crop over 16:9
     * and sends the crop result to the profile view; onCaptureImageResult and the cover options
     * reset it to false.
     */
    private Boolean isForProfilePicture = false;
    /**
     * Set by openGallery and cleared by setCoverPicFromGallery. When a cover crop comes back, true
     * sends it to setCoverPicFromGallery and false sends it to onCaptureImageResult.
     */
    private Boolean isForCoverPicFromGallery = false;
    /**
     * Absolute path of the last JPEG written by this activity or resolved from the gallery.
     */
    private String filePath;
    /**
     * Country flag URL that is sent with the edit and saved afterwards.
     */
    private String strFlagURL;


    /**
     * Set only when the GIF camera returns a non-empty path. It makes callWebServiceEditProfile
     * use editProfileWithGIF.
     */
    private boolean isGIFImage = false;
    /**
     * Current profile image path, handed to GIFCameraActivity as the "profilePic" extra.
     */
    private String imageLoadIGif = "";

    private String strEmail, strFinalPhoneNumber;
    /**
     * Becomes true after a successful save and is returned as a string extra by setActivityResult.
     */
    private boolean isDataUpdated = false;
    boolean isEmailVerified, isMobileVerified;
    /**
     * Start time in UTC "HH:mm" form as it is sent to the server. It stays empty until it is
     * loaded from preferences or picked.
     */
    private String mStartTime = "";
    /**
     * Local files uploaded as the profile and cover images. Both are wrapped in a File on every
     * save, and they stay empty until an image is chosen.
     */
    private String strUserImagePath = "";
    private String strCoverImagePath = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // The order matters here. initComponants creates mContext and mSharedPrefs, initIDs binds
        // the views, initListeners attaches to those views, and initData finally fills them from
        // preferences.
        initComponants();
        initIDs();
        initListeners();
        initData();
    }

    private void initListeners() {
        // Long-press is turned off on the relationship and birthday fields; a tap on either opens
        // a picker through onClick.
        etRelationship.setLongClickable(false);
        etBirthday.setLongClickable(false);

        imgBack.setOnClickListener(this);
        imgEditCoverPage.setOnClickListener(this);
        btnSaveData.setOnClickListener(this);
        imgProfilePicture.setOnClickListener(this);
        etBirthday.setOnClickListener(this);
        etRelationship.setOnClickListener(this);
        // Only the last-name field gets the editor listener, and onEditorAction reacts to its Done
        // key.
        etLastName.setOnEditorActionListener(this);
        txtCountryCode.setOnClickListener(this);
        etStartDay.setOnClickListener(this);
        etEmail.setOnClickListener(this);
        etPhone.setOnClickListener(this);
    }

    private void initIDs() {
        linearEditProfileParent = (LinearLayout) findViewById(R.id.linearEditProfileParent);
        imgCountryCode = (ImageView) findViewById(R.id.imgCountryCode);
        imgBack = (ImageView) findViewById(R.id.imgTextPostBack);
        txtActionbarTitle = (TextView) findViewById(R.id.txtTextPostActionbarTitle);
        txtActionbarTitle.setText(getString(R.string.editProfile));

        txtCountryCode = (TextView) findViewById(R.id.txtCountryCode);
        imgProfilePicture = (ImageView) findViewById(R.id.imgMeProfilePicture);
        imgCoverPicture = (ImageView) findViewById(R.id.imgEditProfileCoverPicture);
        imgEditCoverPage = (ImageView) findViewById(R.id.imgEditProfilePictureEdit);

        etPhone = findViewById(R.id.etPhoneNumber);
        etEmail = findViewById(R.id.etEmailUserProfile);
        etFirstName = (EditText) findViewById(R.id.etFirstNameUserProfile);
        etLastName = (EditText) findViewById(R.id.etLastNameUserProfile);
        etRelationship = (EditText) findViewById(R.id.etRelationshipUserProfile);
        etBirthday = (EditText) findViewById(R.id.etBirthdayUserProfile);
        etStartDay = (EditText) findViewById(R.id.etStartDay);

        progressLoadImage = (ProgressBar) findViewById(R.id.progressLoadImage);


        btnSaveData = (Button) findViewById(R.id.btnSaveUserdata);
        btnSelectRelationship = (Button) findViewById(R.id.btnSelectUserRelationship);
    }

    private void initComponants() {
        mContext = this;
        mActivity = this;
        mSharedPrefs = new SharedPreferenceClass(mContext);
        // Creates a country dialog without country data. getCountryCodeFromServer replaces it once
        // the list arrives, so this instance is what a tap shows before then or if the fetch
        // fails.
        mCountryPickerActivityDialog = new CountryPickerActivityDialog(mContext);
    }

    private void initData() {
        // The country list is requested only when a network is available. Otherwise messageDialog
        // is shown, and its OK button finishes the activity.
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            getCountryCodeFromServer();
        } else {
            messageDialog(getString(R.string.internetNotAvailable));
        }
        // Limits both name fields to letters and spaces.
        setAlphabetFilter(etFirstName);
        setAlphabetFilter(etLastName);

        getSharedPreferenceData();

        // On a selection the callback stores the chosen id and name in relationshipID and the
        // field, then closes the dialog. A null selection is ignored.
        mRelationshipPickerDialogActivity = new RelationshipPickerActivityDialog(mContext, new RelationPickerCallback() {
            @Override
            public void relationshipSelected(RelationshipPicker relationshipPicker) {
                if (relationshipPicker != null) {
                    relationshipID = relationshipPicker.getRelationshipID();
                    etRelationship.setText(relationshipPicker.getRelationName());
                    if (mRelationshipPickerDialogActivity.isShowing()) {
                        mRelationshipPickerDialogActivity.dismiss();
                    }
                }
            }

            @Override
            public ArrayList<RelationshipPicker> getRelationship() {
                return null;
            }

            @Override
            public void relationshipSelected(String relationship, int relationshipID) {

            }

        });
    }


    /**
     * Fills every field, icon and image from stored preferences. It runs at start-up and again
     * after an email or phone verification succeeds, which redraws the verification icons from the
     * stored flags.
     */
    public void getSharedPreferenceData() {
        String userFirstName = mSharedPrefs.getFirstName();
        String userLastName = mSharedPrefs.getLastName();
        String userRelationship = mSharedPrefs.getRelationshipStatus();
        String userBirthDate = mSharedPrefs.getBirthDate();
        String userCoverImagePath = mSharedPrefs.getCoverImage();
        String userProfileImagePath = mSharedPrefs.getUserProfileURL();

        String userEmail = mSharedPrefs.getEmailId();
        String userPhoneNumber = mSharedPrefs.getPhoneNumber();

        String userCountryImage = mSharedPrefs.getCountryFlag();
        String countryCode = mSharedPrefs.getCountryCode();
        String startTime = mSharedPrefs.getStartTime();

        // ---------------For Email And Mobile Verification-------------------------
        isMobileVerified = MyApplication.getAppPref().isMobileVerfied();
        // The verification flags come from the application's preferences object, while the field
        // values come from mSharedPrefs.
        isEmailVerified = MyApplication.getAppPref().isEmailVerified();
        Drawable drawableVerify = ContextCompat.getDrawable(mContext, R.drawable.ic_verified_green);
        Drawable drawableUnVerify = ContextCompat.getDrawable(mContext, R.drawable.ic_verified_red);
        Drawable drawableAdd = ContextCompat.getDrawable(mContext, R.drawable.ic_add_circle_white);
        Drawable drawableEmail = ContextCompat.getDrawable(mContext, R.mipmap.ic_email);


        // The right-hand icon is a green check for a verified value, a red one for an unverified
        // value, and an add icon when the stored value is empty. The email field also keeps its
        // email icon on the left.
        if (!userPhoneNumber.equals("")) {
            if (isMobileVerified) {
                etPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableVerify, null);
            } else {
                etPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUnVerify, null);
            }
        } else {
            etPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableAdd, null);
        }
        if (!userEmail.equals("")) {
            if (isEmailVerified) {
                etEmail.setCompoundDrawablesWithIntrinsicBounds(drawableEmail, null, drawableVerify, null);
            } else {
                etEmail.setCompoundDrawablesWithIntrinsicBounds(drawableEmail, null, drawableUnVerify, null);
            }
        } else {
            etEmail.setCompoundDrawablesWithIntrinsicBounds(drawableEmail, null, drawableAdd, null);
        }

        strFlagURL = userCountryImage;

        // Seeds the path handed to the GIF camera with the stored profile URL.
        imageLoadIGif = userProfileImagePath;

        // Both images are loaded only when a network is available; offline the views keep their
        // layout defaults.
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            loadImageIntoCoverPage(userCoverImagePath);
            loadImageIntoProfilePicture(userProfileImagePath);
        }

        // Falls back to "+1" when no country code is stored.
        if (countryCode != null) {
            txtCountryCode.setText(countryCode);
        } else {
            txtCountryCode.setText("+1");
        }

        // The stored start time is UTC "HH:mm"; it is split and shown in local time. For example,
        // "14:05" goes to UTCToLocal(14, 5), which in a UTC+2 zone displays "4:05 PM". mStartTime
        // keeps the UTC form, so an unchanged value is resent as it was.
        if ((startTime != null) && (!startTime.equalsIgnoreCase(""))) {
            String[] partsTime = startTime.split(":");
            int hourPart = Integer.parseInt(partsTime[0]);
            int minPart = Integer.parseInt(partsTime[1]);
            etStartDay.setText(UTCToLocal(hourPart, minPart));
            mStartTime = startTime;
        }

        // A null stored flag falls back to the bundled US flag. Both loads are sized to the square
        // from getIconHeight.
        if (userCountryImage != null) {
            Glide.with(mContext).load(userCountryImage)
                    .error(R.mipmap.ic_country_placeholder)
                    .dontAnimate()
                    .override(getIconHeight(), getIconHeight())
                    .into(imgCountryCode);

        } else {
            Glide.with(mContext).load(R.drawable.us_country_flag)
                    .error(R.mipmap.ic_country_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(getIconHeight(), getIconHeight())
                    .dontAnimate()
                    .into(imgCountryCode);

        }


        if (userFirstName != null) {
            etFirstName.setText(userFirstName);
        }
        if (userEmail != null) {
            etEmail.setText(userEmail);
        }
        // A stored phone equal to the text "null" is left out of the field.
        if ((userPhoneNumber != null) && (!userPhoneNumber.equalsIgnoreCase("null"))) {
            etPhone.setText(userPhoneNumber);
        }
        if (userLastName != null) {
            etLastName.setText(userLastName);
        }
        // Maps the stored relationship name to a status id: single 0, in relationship 1, married
        // 2, complicated 3, ignoring case. Any other name leaves the stored id unchanged.
        if (userRelationship != null) {
            etRelationship.setText(userRelationship);
            String relationshipName = etRelationship.getEditableText().toString();
            Log.i(TAG, "saveDataInSharedPreference: relationshipName >> " + relationshipName);
            if (relationshipName.equalsIgnoreCase("single")) {
                mSharedPrefs.setRelationshipStatusId(0);
            } else if (relationshipName.equalsIgnoreCase("in relationship")) {
                mSharedPrefs.setRelationshipStatusId(1);
            } else if (relationshipName.equalsIgnoreCase("married")) {
                mSharedPrefs.setRelationshipStatusId(2);
            } else if (relationshipName.equalsIgnoreCase("complicated")) {
                mSharedPrefs.setRelationshipStatusId(3);
            }
        }


        // Null and this one literal value are skipped, so the field stays empty for them.
        // Otherwise the value is read as "dd-MM-yyyy HH:mm" and reformatted to
        // Constant.outputBirthDate.
        if (userBirthDate != null && !userBirthDate.equalsIgnoreCase("30-11--0001 12:11")) {
            userBirthDate = CommonUtils.ConvertDatetoTime(userBirthDate, "dd-MM-yyyy HH:mm", Constant.outputBirthDate);
            if (userBirthDate != null) {
                etBirthday.setText(userBirthDate);
                // Parses the shown text back with "MMM dd, yyyy" to seed lastDate. If parsing
                // fails, convertedDate stays at the current date.
                SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");
                Date convertedDate = new Date();
                try {
                    convertedDate = formatter.parse(userBirthDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                int year = Integer.parseInt((String) DateFormat.format("yyyy", convertedDate));
                int day = Integer.parseInt((String) DateFormat.format("dd", convertedDate));
                int month = Integer.parseInt((String) DateFormat.format("MM", convertedDate));
                lastDate = Calendar.getInstance();
                // Calendar months are zero-based. For example, "Mar 07, 1990" yields year 1990,
                // month 3 and day 7, and is stored as set(1990, 2, 7).
                lastDate.set(year, month - 1, day);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // The email and phone cases open the same dialog with one of three titles. An empty field
        // gets the add title, a verified value gets the change title, and any other value gets the
        // verify title.
        switch (v.getId()) {
            case R.id.etEmailUserProfile:
                if (etEmail.getText().toString().equals("")) {
                    openDialogAuthVerify(mActivity.getResources().getString(R.string.add_email_title), "email");
                } else if (isEmailVerified) {
                    openDialogAuthVerify(mActivity.getResources().getString(R.string.change_email_title), "email");
                } else {
                    openDialogAuthVerify(mActivity.getResources().getString(R.string.verified_email_title), "email");
                }
                Log.e("VERIFIED", "isEmailVerified" + isEmailVerified);
                break;
            case R.id.etPhoneNumber:
                Log.e("VERIFIED", "isMobileVerified" + isMobileVerified);
                if (etPhone.getText().toString().equals("")) {
                    openDialogAuthVerify(mActivity.getResources().getString(R.string.add_mobile_title), "mobile_number");
                } else if (isMobileVerified) {
                    openDialogAuthVerify(mActivity.getResources().getString(R.string.change_mobile_title), "mobile_number");
                } else {
                    openDialogAuthVerify(mActivity.getResources().getString(R.string.verified_mobile_title), "mobile_number");
                }
                break;

            case R.id.btnSaveUserdata:
                validateFields();
                break;
            case R.id.imgTextPostBack:
                setActivityResult();
                break;
            case R.id.imgEditProfilePictureEdit:
                selectImageForCoverPicture();
                break;
            case R.id.imgMeProfilePicture:
                changeProfilePicture();
                break;
            case R.id.etBirthdayUserProfile:
                selectDate();
                break;
            case R.id.etRelationshipUserProfile:
                // The relationship dialog cannot be cancelled by back or an outside touch.
                // NotifyArrayList runs after show and receives the current relationshipID.
                mRelationshipPickerDialogActivity.setCancelable(false);
                mRelationshipPickerDialogActivity.setCanceledOnTouchOutside(false);
                mRelationshipPickerDialogActivity.show();
                mRelationshipPickerDialogActivity.NotifyArrayList(relationshipID);
                break;
            case R.id.btnSelectUserRelationship:

                // Copies the temporary relationship id into the stored one. The dialog is
                // dismissed only when the field holds more than three characters after trimming.
                int tempID = mSharedPrefs.getTempRelationshipStatusId();
                mSharedPrefs.setRelationshipStatusId(tempID);

                if ((etRelationship.getText().toString().trim().length() > 3)) {
                    if (mRelationshipPickerDialogActivity.isShowing())
                        mRelationshipPickerDialogActivity.dismiss();
                }

                break;
            case R.id.txtCountryCode:
                mCountryPickerActivityDialog.show();
                break;
            case R.id.etStartDay:
                selectStartTime();
                break;
        }
    }

    /**
     * Shows a two-button prompt. OK opens the phone or email verification dialog with the current
     * code and number or email, then closes the prompt. dialog_type "mobile_number" selects the
     * phone dialog, and any other value selects the email dialog.
     */
    private void openDialogAuthVerify(String title, String dialog_type) {
        String strOK = mContext.getString(R.string.OK);
        String strLater = getString(R.string.later);

        final Dialog dialog = CommonUtils.getCustomDialogWithTwoAction(mContext.getString(R.string.app_name),
                title, strOK, strLater, true, true, mActivity);
        Button btnCustomAlertOK = dialog.findViewById(R.id.btnCustomAlertOK);
        btnCustomAlertOK.setOnClickListener(v -> {
            if (dialog_type.equals("mobile_number")) {
                new PhoneVerificationDialog(EditProfileActivity.this, txtCountryCode.getText().toString(), etPhone.getText().toString(), new AuthVerifyCallBack() {
                    @Override
                    public void verifySuccess(HashMap<String, String> hashMap) {
                        // On success the keyboard is hidden and getSharedPreferenceData redraws
                        // the fields and icons from the stored values.
                        hideSoftKeyboard();
                        getSharedPreferenceData();

                    }

                    @Override
                    public void verifyFail(boolean success) {

                    }
                }).show();

            } else {
                new EmailVerificationDialog(EditProfileActivity.this, etEmail.getText().toString(), new AuthVerifyCallBack() {
                    @Override
                    public void verifySuccess(HashMap<String, String> hashMap) {
                        hideSoftKeyboard();
                        getSharedPreferenceData();
                    }

                    @Override
                    public void verifyFail(boolean success) {

                    }
                }).show();

            }
            dialog.dismiss();
        });
        Button btnCustomAlertCancel = (Button) dialog.findViewById(R.id.btnCustomAlertCancel);
        btnCustomAlertCancel.setOnClickListener(v -> dialog.dismiss());
    }


    /**
     * The action sheet's items are matched by their text in the switch, so renaming an item means
     * changing its case label too. "Normal" and "Gallery" set isForProfilePicture before asking
     * for permission. "Animated Selfie" leaves it alone because the GIF result is handled under
     * request code 101.
     */
    private void changeProfilePicture() {
        ActionSheetDialog dialog;

        final String[] items = {"Normal", "Animated Selfie", "Gallery"};

        dialog = new ActionSheetDialog(EditProfileActivity.this, items, null);
        dialog.isTitleShow(true).show();
        dialog.title("Choose camera option");
        dialog.setCancelable(true);

        dialog.setOnOperItemClickL(new OnOpenItemClickL() {
            @Override
            public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (items[position]) {
                    case "Gallery":
                        isForProfilePicture = true;
                        dialog.dismiss();
                        requestPermissionForStorage(REQUEST_CODE_STORAGE_PERMISSION_FOR_PROFILE_PHOTO);
                        break;

                    case "Animated Selfie":
                        dialog.dismiss();
                        requestPermissionForAnimatedGif();
                        break;

                    case "Normal":
                        isForProfilePicture = true;
                        // Here the flag is set before the sheet is dismissed, unlike the Gallery
                        // case; both orders leave the flag set before any result returns.
                        requestPermissionForCameraPermission(REQUEST_CODE_CAMERA_PERMISSION_FOR_PROFILE_PHOTO);
                        dialog.dismiss();
                        break;

                    default:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Launches the GIF camera under request code 101. The extra is built by string concatenation,
     * so a null imageLoadIGif is sent as the text "null".
     */
    private void startGIFCameraActivity() {
        Intent intent = new Intent(mActivity, GIFCameraActivity.class);
        intent.putExtra("profilePic", "" + imageLoadIGif);
        startActivityForResult(intent, 101);
    }

    /**
     * On API 23 and higher, camera, write-storage and record-audio permissions must all be granted
     * before the GIF camera opens; otherwise CommonUtils requests them. onActivityResult calls
     * this method again on RESULT_OK for request codes 661, 662 and 663.
     */
    private void requestPermissionForAnimatedGif() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    && (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    && (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
                startGIFCameraActivity();
            } else {
                CommonUtils.requestCameraMicroPhoneStoragePermission(this);
            }
        } else {
            startGIFCameraActivity();
        }
    }

    /**
     * The argument both identifies the target and serves as the request code. With permission, the
     * cover or profile gallery opens directly. Without it, StoragePermissionActivity starts under
     * the same code so the later RESULT_OK reopens the matching gallery. Below API 23 no runtime
     * check is made, and a code matching neither target opens nothing.
     */
    private void requestPermissionForStorage(int requestPermissionStorageForProfilePhoto) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (requestPermissionStorageForProfilePhoto == REQUEST_CODE_STORAGE_PERMISSION_FOR_COVER_PHOTO) {
                    openGallery();
                } else if (requestPermissionStorageForProfilePhoto == REQUEST_CODE_STORAGE_PERMISSION_FOR_PROFILE_PHOTO) {
                    openGalleryForProfilePicture();
                }
            } else {
                Intent mIntent = new Intent(this, StoragePermissionActivity.class);
                startActivityForResult(mIntent, requestPermissionStorageForProfilePhoto);
            }
        } else {
            if (requestPermissionStorageForProfilePhoto == REQUEST_CODE_STORAGE_PERMISSION_FOR_COVER_PHOTO) {
                openGallery();
            } else if (requestPermissionStorageForProfilePhoto == REQUEST_CODE_STORAGE_PERMISSION_FOR_PROFILE_PHOTO) {
                openGalleryForProfilePicture();
            }
        }

    }

    /**
     * Same pattern for the camera. Both camera codes end in cameraIntent, so isForProfilePicture,
     * not the code, decides where the photo ends up.
     */
    private void requestPermissionForCameraPermission(int cameraPermissionRequestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                cameraIntent();
            } else {
                Intent mIntent = new Intent(this, CameraPermissionActivity.class);
                startActivityForResult(mIntent, cameraPermissionRequestCode);
            }
        } else {
            cameraIntent();
        }
    }

    /**
     * The cover flag must be set before the chooser starts so the later crop result goes to
     * setCoverPicFromGallery.
     */
    void openGallery() {
        isForCoverPicFromGallery = true;
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), RESULT_LOAD_COVER_IMAGE);
    }

    void openGalleryForProfilePicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), RESULT_LOAD_PROFILE_IMAGE);
    }

    /**
     * Checks first name, last name, relationship and birthday in that order, and stops at the
     * first empty one with a message. Email and phone are not checked. Returning true means only
     * that the fields passed; when offline a dialog is shown and no request is sent.
     */
    private boolean validateFields() {

        if (etFirstName.getText().toString().trim().isEmpty()) {
            CommonUtils.getMessageDialog(getString(R.string.enterUserProfileFirstname), mActivity);
            requestFocus(etFirstName);
            return false;

        } else if (etLastName.getText().toString().trim().isEmpty()) {
            CommonUtils.getMessageDialog(getString(R.string.enterUserProfileLastname), mActivity);
            requestFocus(etLastName);
            return false;
        } else if (etRelationship.getText().toString().trim().isEmpty()) {
            CommonUtils.getMessageDialog(getString(R.string.selectUserProfileRelationship), mActivity);
            return false;
        } else if (etBirthday.getText().toString().trim().isEmpty()) {

            CommonUtils.getMessageDialog(getString(R.string.selectUserProfileBirthdate), mActivity);
            hideSoftKeyboard();
            return false;
        }
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            callWebServiceEditProfile();
        } else {
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
            Button btnCustomAlertOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
            btnCustomAlertOK.setOnClickListener(v -> mDialog.dismiss());
        }
        return true;
    }

    /**
     * When lastDate is null it takes the same Calendar instance as today. The latest selectable
     * date is today with only the year reduced by 13, so in year Y the newest allowed birthday is
     * today's month and day in Y-13.
     */
    private void selectDate() {
        Calendar today = Calendar.getInstance();
        if (lastDate == null) {
            lastDate = today;
        }
        DatePickerDialog dpd = DatePickerDialog.newInstance(EditProfileActivity.this, lastDate.get(Calendar.YEAR), lastDate.get(Calendar.MONTH), lastDate.get(Calendar.DAY_OF_MONTH));
        dpd.setThemeDark(true);

        Calendar maxDate = Calendar.getInstance();
        maxDate.set(Calendar.YEAR, today.get(Calendar.YEAR) - 13);
        dpd.setMaxDate(maxDate);

        dpd.setAccentColor(getResources().getColor(R.color.toolbarDarkTop));
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * monthOfYear is zero-based. For example, (1990, 2, 7) builds "7/3/1990" for the "dd/MM/yyyy"
     * input pattern, and lastDate is set to (1990, 2, 7) so the picker reopens on that day.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String inputDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        String inputDateFormat = "dd/MM/yyyy";
        int monthOfYearTemp = monthOfYear + 1;
        String outputdateFormat = "" + Constant.outPutDateFromMeTab;
        String strDateOfBirth = CommonUtils.convertDateFormat(inputDate, inputDateFormat, outputdateFormat);

        lastDate = Calendar.getInstance();
        lastDate.set(year, monthOfYearTemp - 1, dayOfMonth);
        etBirthday.setText(strDateOfBirth);
    }


    /**
     * Returning false leaves the IME action to the default handling after the keyboard is hidden.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE)

        {
            hideSoftKeyboard();
            etLastName.clearFocus();
            etLastName.setCursorVisible(false);
        }
        return false;
    }

    /**
     * The branches run in this order: cover and profile gallery picks start a crop (16:9 and 1:1);
     * the crop result is routed by the flags; the camera result is cropped; the GIF result arrives
     * under 101; and each permission screen's RESULT_OK retries its action. Every branch except
     * the crop result and the GIF result checks resultCode before acting.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == RESULT_LOAD_COVER_IMAGE) && (resultCode == RESULT_OK) && (null != data)) {
            CropImage.activity(data.getData())
                    .setAspectRatio(16, 9)
                    .setAllowRotation(false)
                    .setAllowFlipping(false)
                    .start(this);
        } else if ((requestCode == RESULT_LOAD_PROFILE_IMAGE) && (resultCode == RESULT_OK) && (null != data)) {
            CropImage.activity(data.getData())
                    .setAspectRatio(1, 1)
                    .setAllowRotation(false)
                    .setAllowFlipping(false)
                    .start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (result != null) {
                Uri imgResultUri = result.getUri();
                // For the profile picture, the crop URI is first queried for its MediaStore DATA
                // column to preview the image, then onCaptureImageResult writes the JPEG.
                if (isForProfilePicture) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // Get the cursor
                    Cursor cursor = getContentResolver().query(imgResultUri, filePathColumn, null, null, null);
                    // Move to first row
                    if (cursor != null) {
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        strUserImagePath = cursor.getString(columnIndex);
                        cursor.close();

                        loadImageIntoProfilePicture(strUserImagePath);

                    }
                    // Runs after the cursor lookup, so the JPEG file written by
                    // onCaptureImageResult replaces strUserImagePath as the upload path once it
                    // is written.
                    onCaptureImageResult(imgResultUri);
                } else {
                    // A gallery cover goes to setCoverPicFromGallery, which clears the gallery
                    // flag. A camera cover goes to onCaptureImageResult.
                    if (isForCoverPicFromGallery) {
                        setCoverPicFromGallery(imgResultUri);
                    } else {
                        onCaptureImageResult(imgResultUri);
                    }
                }
            }
        } else if (requestCode == SELECT_FILE) {
            if (resultCode == RESULT_OK) {
                onSelectFromGalleryResult(data);
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // The photo sits at the uri that cameraIntent saved. Its crop ratio follows the same
            // profile or cover flag used for gallery images.
            if (isForProfilePicture) {
                CropImage.activity(uri)
                        .setAspectRatio(1, 1)
                        .setAllowRotation(false)
                        .setAllowFlipping(false)
                        .start(this);
            } else {
                CropImage.activity(uri)
                        .setAspectRatio(16, 9)
                        .setAllowRotation(false)
                        .setAllowFlipping(false)
                        .start(this);
            }
        } else if (requestCode == 101) {
            //code for AnimatedGIF
            if (resultCode == RESULT_OK) {
                // The GIF camera returns its file path in the "_fileName" extra. A non-empty path
                // becomes the profile upload path and switches the save to the GIF endpoint.
                String rowGifPath = data.getStringExtra("_fileName");
                Log.i(TAG, "onActivityResult: GIF filePath >> " + rowGifPath);
                if (rowGifPath.length() > 0) {
                    strUserImagePath = rowGifPath;
                    isGIFImage = true;
                    imageLoadIGif = rowGifPath;
                    progressLoadImage.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(rowGifPath)
                            .dontAnimate()
                            .listener(new RequestListener<Drawable>() {

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    progressLoadImage.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                    progressLoadImage.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .placeholder(CommonUtils.getProfileImagePlaceHolder(mContext))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .apply(RequestOptions.bitmapTransform(new CircleTransform(mContext)))
                            .into(imgProfilePicture);
                }
            }
        } else if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_CANCELED) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        } else if (requestCode == REQUEST_CODE_STORAGE_PERMISSION_FOR_PROFILE_PHOTO && resultCode == RESULT_OK) {
            openGalleryForProfilePicture();
        } else if (requestCode == REQUEST_CODE_STORAGE_PERMISSION_FOR_COVER_PHOTO && resultCode == RESULT_OK) {
            openGallery();
        } else if (requestCode == REQUEST_CODE_CAMERA_PERMISSION_FOR_COVER_PHOTO && resultCode == RESULT_OK) {
            cameraIntent();
        } else if (requestCode == REQUEST_CODE_CAMERA_PERMISSION_FOR_PROFILE_PHOTO && resultCode == RESULT_OK) {
            cameraIntent();
        } else if (requestCode == 662 && resultCode == Activity.RESULT_OK) {
            requestPermissionForAnimatedGif();
        } else if (requestCode == 661 && resultCode == Activity.RESULT_OK) {
            requestPermissionForAnimatedGif();
        } else if (requestCode == 663 && resultCode == Activity.RESULT_OK) {
            requestPermissionForAnimatedGif();
        }
    }

    /**
     * Clears the gallery flag first, then decodes the cropped image and rewrites it as a
     * quality-100 JPEG in external storage, named with the current milliseconds. A failure while
     * decoding or writing returns early and leaves strCoverImagePath unchanged. The view and the
     * upload path are updated only after the file is written.
     */
    private void setCoverPicFromGallery(Uri imgResultUri) {
        Bitmap bitmap = null;
        isForCoverPicFromGallery = false;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imgResultUri);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpeg");
        FileOutputStream fo;

        filePath = destination.getAbsolutePath();
        Log.i(TAG, "onCaptureImageResult: filePath >> " + filePath);
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        loadImageIntoCoverPage(filePath);
        Log.e("gallary image", "" + filePath);

        strCoverImagePath = filePath;
    }

    /**
     * Shows a progress dialog, reads every field, and sends one multipart edit request. Every path
     * that ends the request dismisses the dialog: each callback does, and so does each catch.
     */
    public void callWebServiceEditProfile() {
        try {


            progressDialog = new RippleProgressDialog(mContext);
            progressDialog.show();

            // Email and phone are kept in fields so saveDataInSharedPreference can store exactly
            // what was sent.
            strFinalPhoneNumber = etPhone.getText().toString();
            strEmail = etEmail.getText().toString();

            String userID = String.valueOf(mSharedPrefs.getUserID());
            Logger.debugI("UserID :" + userID);

            String firstName = etFirstName.getText().toString().trim();
            String lastName = etLastName.getText().toString().trim();
            String relationship = etRelationship.getText().toString();
            String rowBirthDate = etBirthday.getText().toString();

            Log.i(TAG, "callWebServiceEditProfile: rowBirthDate >> " + rowBirthDate);

            String formattedBirthDate = CommonUtils.ConvertDatetoTime(rowBirthDate, Constant.outputBirthDate, Constant.InputBirthDate);

            Log.i(TAG, "callWebServiceEditProfile: convertedBirthDate >> " + formattedBirthDate);
            Log.i(TAG, "callWebServiceEditProfile: filePath >> " + filePath);

            try {
                // Converts the displayed birthday from Constant.outPutDateFromMeTab to
                // "yyyy-MM-dd". If the conversion throws, the displayed text is sent unchanged.
                rowBirthDate = CommonUtils.changeDateFormat(rowBirthDate, Constant.outPutDateFromMeTab, "yyyy-MM-dd");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Call<EditProfile> callEditProfile;
            // Both branches send "edit-profile" followed by the same twelve parts in the same
            // order. They differ in the API method and in the trimming of the relationship text.
            if (isGIFImage) {
                callEditProfile = ApiClient.getApiInterfaceWithHeader(mContext).editProfileWithGIF("edit-profile",
                        ApiClient.toRequestBody(userID),
                        ApiClient.toRequestBody(firstName.trim()),
                        ApiClient.toRequestBody(lastName.trim()),
                        ApiClient.toRequestBody(relationship.trim()),
                        ApiClient.toRequestBody(rowBirthDate),
                        ApiClient.toRequestBody(strEmail.trim()),
                        ApiClient.toRequestBody(etPhone.getText().toString()),
                        ApiClient.toRequestImageBody(new File(strCoverImagePath)),
                        ApiClient.toRequestImageBody(new File(strUserImagePath)),
                        ApiClient.toRequestBody(txtCountryCode.getText().toString()),
                        ApiClient.toRequestBody(strFlagURL),
                        ApiClient.toRequestBody(mStartTime)
                );
            } else {
                callEditProfile = ApiClient.getApiInterfaceWithHeader(mContext).editProfileWithoutGIF("edit-profile",
                        ApiClient.toRequestBody(userID),
                        ApiClient.toRequestBody(firstName),
                        ApiClient.toRequestBody(lastName),
                        ApiClient.toRequestBody(relationship),
                        ApiClient.toRequestBody(rowBirthDate),
                        ApiClient.toRequestBody(strEmail.trim()),
                        ApiClient.toRequestBody(etPhone.getText().toString()),
                        ApiClient.toRequestImageBody(new File(strCoverImagePath)),
                        ApiClient.toRequestImageBody(new File(strUserImagePath)),
                        ApiClient.toRequestBody(txtCountryCode.getText().toString()),
                        ApiClient.toRequestBody(strFlagURL),
                        ApiClient.toRequestBody(mStartTime)
                );
            }

            // A success code of 1 saves the response locally, refreshes the profile options and
            // shows the success dialog. A code of 0 shows the server message, and -1 or -2 force a
            // logout. A null body or any other code only closes the progress dialog.
            callEditProfile.enqueue(new Callback<EditProfile>() {

                @Override
                public void onResponse(Call<EditProfile> call, Response<EditProfile> response) {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Logger.debugI(TAG + " CommonResponse :" + response.body());
                    if (response.body() != null) {
                        editProfile = response.body();
                        if (editProfile.getSuccess() == 1) {
                            String successMsg = editProfile.getMessage();
                            isDataUpdated = true;
                            saveDataInSharedPreference();

                            callWebServiceGetUserProfileOptions();
                            openDialogSuccess(successMsg);

                        } else if (editProfile.getSuccess() == 0) {
                            CommonUtils.getMessageDialog(editProfile.getMessage().toString(), mActivity);

                        } else if (editProfile.getSuccess() == -2) {
                            CommonUtils.forceLogout(mActivity);
                        } else if (editProfile.getSuccess() == -1) {
                            CommonUtils.forceLogout(mActivity);
                        }
                    }
                }

                @Override
                public void onFailure(Call<EditProfile> call, Throwable t) {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e(TAG, "Exception onFailure" + t.getMessage());

                }
            });


        } catch (ArrayIndexOutOfBoundsException variable) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            variable.printStackTrace();
            Log.e(TAG, "ArrayIndexOutOfBoundsException " + variable.getMessage());
        } catch (Exception ex) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ex.printStackTrace();
            Log.e(TAG, "Exception " + ex.getMessage());
        }
    }

    /**
     * Sends the signed-in user's id in both parts and stores the response body as JSON. Gson
     * writes a null body as "null". A failure leaves the stored data untouched.
     */
    void callWebServiceGetUserProfileOptions() {
        ApiClient.getApiInterfaceWithHeader(this).getUserProfileOptions(ApiClient.toRequestBody(Integer.toString(MyApplication.getAppPref().getUserID())), ApiClient.toRequestBody(Integer.toString(MyApplication.getAppPref().getUserID())))
                .enqueue(new Callback<FriendsOptionModel>() {
                    @Override
                    public void onResponse(Call<FriendsOptionModel> call, Response<FriendsOptionModel> response) {
                        Gson gson = new Gson();
                        MyApplication.getAppPref().setUserProfileData(gson.toJson(response.body()));

                    }

                    @Override
                    public void onFailure(Call<FriendsOptionModel> call, Throwable t) {
                    }
                });
    }

    /**
     * The OK button closes the dialog and then returns the result to the caller.
     */
    private void openDialogSuccess(String successMsg) {
        dialog = CommonUtils.getMessageDialogWithOneAction(successMsg, "OK", mActivity);
        Button btnOk = (Button) dialog.findViewById(R.id.btnCustomAlertOK);
        btnOk.setOnClickListener(v -> {
            dialog.dismiss();
            setActivityResult();
        });
    }

    /**
     * Always returns RESULT_OK. The extra holds the text "true" or "false", taken from
     * isDataUpdated.
     */
    private void setActivityResult() {
        Intent intent = new Intent();
        intent.putExtra("_isDataUpdated", "" + isDataUpdated);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Images, names, birthday, QR image, start time and friend count come from the first element
     * of the response data, so success responses must carry at least one element. Relationship,
     * email, phone, flag and country code are taken from the local fields instead.
     */
    private void saveDataInSharedPreference() {
        mSharedPrefs.setCoverImage(editProfile.getData().get(0).getCover_image());
        mSharedPrefs.setUserProfileURL(editProfile.getData().get(0).getUser_image());
        mSharedPrefs.setFirstName(editProfile.getData().get(0).getFirst_name());
        mSharedPrefs.setLastName(editProfile.getData().get(0).getLast_name());
        mSharedPrefs.setBirthDate(editProfile.getData().get(0).getBirth_date());
        mSharedPrefs.setRelationshipStatus(etRelationship.getText().toString());
        mSharedPrefs.setQRCode(editProfile.getData().get(0).getQr_image());

        mSharedPrefs.setEmailId(strEmail);
        mSharedPrefs.setPhoneNumber(strFinalPhoneNumber);

        mSharedPrefs.setCountryFlag(strFlagURL);
        mSharedPrefs.setCountryCode(txtCountryCode.getText().toString());

        mSharedPrefs.setStartTime(editProfile.getData().get(0).getStart_time());

        mSharedPrefs.setFriendsCount(editProfile.getData().get(0).getFriend_count());

        int tempID = mSharedPrefs.getTempRelationshipStatusId();
        mSharedPrefs.setRelationshipStatusId(tempID);
    }

    /**
     * Both image options clear isForProfilePicture, so the crop uses 16:9 and the result fills the
     * cover. "Cancel" only closes the dialog.
     */
    private void selectImageForCoverPicture() {

        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        builder.setTitle("Add Photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals("Take Photo")) {
                    isForProfilePicture = false;
                    requestPermissionForCameraPermission(REQUEST_CODE_CAMERA_PERMISSION_FOR_PROFILE_PHOTO);
                } else if (items[item].equals("Choose from Library")) {
                    isForProfilePicture = false;
                    requestPermissionForStorage(REQUEST_CODE_STORAGE_PERMISSION_FOR_COVER_PHOTO);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * The file name is the current milliseconds with no extension, in external storage. The
     * authority, package name plus ".provider", must match a FileProvider declared for the app, or
     * getUriForFile throws.
     */
    private void cameraIntent() {
        String fileName = String.valueOf(System.currentTimeMillis());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        uri = FileProvider.getUriForFile(
                EditProfileActivity.this,
                getApplicationContext().getPackageName() + ".provider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Decodes the picked image and inserts a copy into MediaStore through getImageUri, then
     * resolves a file path. If the insert gives no URI, the original URI is used. After an
     * IOException, filePath keeps its previous value, and that value is still loaded into the
     * cover.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Uri tempUri;
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                tempUri = getImageUri(this, bm);
                filePath = CommonUtils.getRealPathFromURI(mContext, tempUri != null ? tempUri : data.getData());
                strCoverImagePath = filePath;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        loadImageIntoCoverPage(filePath);
    }

    /**
     * Turns the cropped image into a quality-100 JPEG named with the current milliseconds. It then
     * sets the profile or cover preview and upload path according to isForProfilePicture. A decode
     * or write failure returns before any path or flag changes.
     */
    private void onCaptureImageResult(Uri imgUri) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imgUri);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpeg");
        FileOutputStream fo;

        filePath = destination.getAbsolutePath();
        Log.i(TAG, "onCaptureImageResult: filePath >> " + filePath);
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // The profile flag is reset here, so the next image flow starts as a cover flow unless an
        // option sets it again.
        if (isForProfilePicture) {
            loadImageIntoProfilePicture(filePath);
            isForProfilePicture = false;
            imageLoadIGif = filePath;
            strUserImagePath = filePath;
        } else {
            // The cover preview uses the decoded bitmap directly instead of reloading the file.
            loadImageIntoCoverPage(bitmap);
            strCoverImagePath = filePath;
        }
    }

    /**
     * Cover loads go through Glide as bitmaps with a gradient placeholder. The Bitmap overload
     * below sets the view directly.
     */
    private void loadImageIntoCoverPage(String imgPath) {
        Log.e("loadImageIntoCoverPage", "fileName = " + imgPath);
        Glide.with(mContext)
                .asBitmap()
                .load(imgPath)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(CommonUtils.getGradientImagePlaceHolder(mContext))
                .into(imgCoverPicture);
    }

    private void loadImageIntoCoverPage(Bitmap bitmap) {
        imgCoverPicture.setImageBitmap(bitmap);
    }

    /**
     * The progress bar stays visible until Glide reports success or failure. Both listeners return
     * false, so Glide still applies the resource or the error drawable itself.
     */
    private void loadImageIntoProfilePicture(String imgPath) {
        Log.e("loadImageInto", "loadImageIntoProfilePicture  " + imgPath);
        progressLoadImage.setVisibility(View.VISIBLE);
        Glide.with(this).load(imgPath)
                .dontAnimate()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressLoadImage.setVisibility(View.GONE);
                        Log.i(TAG, "onException: TRUE");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        progressLoadImage.setVisibility(View.GONE);
                        Log.i(TAG, "onResourceReady: TRUE");
                        return false;
                    }
                })
                .apply(RequestOptions.bitmapTransform(new CircleTransform(mContext)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(CommonUtils.getProfileImagePlaceHolder(mContext))
                .error(CommonUtils.getProfileImagePlaceHolder(mContext))
                .into(imgProfilePicture);
    }

    /**
     * Accepts an inserted chunk only if all of it is letters or spaces; otherwise the whole chunk
     * is dropped. For example, pasting "Ann2" inserts nothing. setFilters replaces any filters
     * already on the field.
     */
    private void setAlphabetFilter(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("")) {
                    return source;
                }
                if (source.toString().matches("[a-zA-Z ]+")) {
                    return source;
                }
                return "";
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Returns the icon's intrinsic height. Callers pass it for both override sizes,
     * so the flag is loaded square. It also records both dimensions in imgHeight and imgWidth.
     */
    public int getIconHeight() {
        Drawable drawable = this.getResources().getDrawable(R.mipmap.ic_password);
        imgHeight = drawable.getIntrinsicHeight();
        imgWidth = drawable.getIntrinsicWidth();
        Log.e(TAG, "Height >> " + imgHeight + " Width >> " + imgWidth);
        return imgHeight;
    }


    /**
     * Uses the client without the header. A body replaces mCountryPickerActivityDialog with one
     * built from the JSON list. A selection loads the flag, stores its URL, shows "+" with the
     * dial code, focuses the phone field and closes the dialog. A failure or a null body leaves
     * the earlier dialog in place.
     */
    private void getCountryCodeFromServer() {
        try {
            Call<CountryPicker> countryPickerCall = ApiClient.getApiInterface().getCountryCode("get-countries");
            countryPickerCall.enqueue(new Callback<CountryPicker>() {

                @Override
                public void onResponse(Call<CountryPicker> call, Response<CountryPicker> response) {
                    if (response.body() != null) {
                        countryPicker = response.body();
                        mCountryPickerActivityDialog = new CountryPickerActivityDialog(mContext, new Gson().toJson(countryPicker), new CountryPickerCallback() {
                            @Override
                            public void selectedCountry(String countryName, String countryIso, String countryDialCode, String countryFlag) {
                                int iMipmap = R.mipmap.ic_phone;
                                Glide.with(mContext).load(countryFlag)
                                        .placeholder(iMipmap)
                                        .dontAnimate()
                                        .error(R.mipmap.ic_phone)
                                        .override(getIconHeight(), getIconHeight())
                                        .into(imgCountryCode);

                                strFlagURL = countryFlag;
                                txtCountryCode.setText("+" + countryDialCode);
                                requestFocus(etPhone);
                                if (mCountryPickerActivityDialog.isShowing()) {
                                    mCountryPickerActivityDialog.dismiss();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<CountryPicker> call, Throwable t) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled, and its OK button closes both the dialog and the activity.
     */
    public void messageDialog(String message) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_validation_dialog);
        TextView txt_errorMessage = (TextView) dialog.findViewById(R.id.txtCustomAlertMessage);
        txt_errorMessage.setText(message);
        Button btnOk = (Button) dialog.findViewById(R.id.btnCustomAlertOK);
        btnOk.setText("ok");
        btnOk.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }

    /**
     * insertImage stores the bitmap in MediaStore under the title "Title" and returns its content
     * URI as text, or null; null is passed through as a null Uri.
     */
    public static Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        Log.e("uri", "UriPath:--->" + path);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * Opens on the current time, and the false argument selects 12-hour mode.
     */
    private void selectStartTime() {
        Calendar today = Calendar.getInstance();
        TimePickerDialog tpd = TimePickerDialog.newInstance(EditProfileActivity.this, today.get(Calendar.HOUR_OF_DAY), today.get(Calendar.MINUTE), today.get(Calendar.SECOND), false);
        tpd.setThemeDark(true);
        tpd.setAccentColor(getResources().getColor(R.color.toolbarDarkTop));
        tpd.show(getFragmentManager(), "TimePickerDialog");
    }

    /**
     * Displays the picked local time in 12-hour form and stores its UTC form. For example, 9:05 in
     * a UTC+5:30 zone shows "09:05" converted to 12-hour text, while mStartTime becomes "03:35".
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        Logger.debugD("Time :" + hourOfDay + ":" + minute);
        String timeFormat24Hour = checkDigit(hourOfDay) + ":" + checkDigit(minute);
        mStartTime = localToUTC(hourOfDay, minute);
        String timeFormat = CommonUtils.convert24hourTo12hour(timeFormat24Hour);
        etStartDay.setText(timeFormat);
    }

    /**
     * Pads 0 through 9 to two digits, so 5 becomes "05"; 10 and higher are returned unchanged.
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    /**
     * Sets the hour and minute on today's date, so the offset in force today, including daylight
     * saving, decides the UTC value. Returns an empty string if formatting throws.
     */
    public String localToUTC(int hour, int minute) {
        try {

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour); //H
            calendar.set(Calendar.MINUTE, minute);     //m
            SimpleDateFormat dateFormatGmt = new SimpleDateFormat("HH:mm");
            dateFormatGmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            return dateFormatGmt.format(calendar.getTime());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the time on today's UTC date and formats it in the default zone with "K:mm a", whose
     * hour runs 0 to 11. Noon therefore shows as "0:00 PM".
     */
    public String UTCToLocal(int hour, int minute) {
        try {

            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")); // creates calendar
            calendar.set(Calendar.HOUR_OF_DAY, hour); //H
            calendar.set(Calendar.MINUTE, minute);     //m
            SimpleDateFormat dateFormat = new SimpleDateFormat("K:mm a");
            dateFormat.setTimeZone(TimeZone.getDefault());
            return dateFormat.format(calendar.getTime());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed: isDataUdpated >> " + isDataUpdated);
        // The result is set and finish is called before the default back handling runs, so a back
        // press returns the same extra as the back icon.
        setActivityResult();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the application's current activity each time it comes to the
        // front.
        MyApplication.getInstance().setCurrentActivity(this);
    }
}
