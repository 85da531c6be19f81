/*
 * Screen for creating a chat group, which works in four steps. First it loads the user's friends
 * and nearby friends. The user then searches and picks members, optionally takes or chooses a
 * group picture, and sets the type, ticket, moderation and join-question options. Last, it sends a
 * multipart create-group request and starts one XMPP invite per chosen member before returning the
 * new group id to the caller. Members live in three pairs of lists: each original list holds the
 * full set, and each filtered list holds what the matching RecyclerView shows for the current
 * search. The original selected list is what validation checks and what gets submitted. The
 * friend-list request starts in initialization, and its response fills the all-friends and nearby
 * pairs.
 */
package com.cybetix.android.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.ActionSheetDialog.ActionSheetDialog;
import com.cybetix.android.Adapter.GroupFriendsAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Model.CreateGroupModel;
import com.cybetix.android.Model.GroupFriendsListModel;
import com.cybetix.android.Model.MemberListModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.KeyboardUtils;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.XMPP.Connection.XMPPInviteToGroupAsync;
import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateGroupActivity extends ParentAppCompatActivity implements View.OnClickListener, GroupFriendsAdapter.onItemClickListener {

    /**
     * Search box; every edit rebuilds the three filtered lists from their originals by first name,
     * in afterTextChanged.
     */
    @BindView(R.id.etSearchFriend)
    EditText mEtSearchFriend;
    @BindView(R.id.rvAllFriend)
    RecyclerView mRvAllFriends;
    /**
     * Shows the members picked so far; tapping a row here removes it from the selection.
     */
    @BindView(R.id.rvSelectedFriend)
    RecyclerView mRvSelectedFriends;
    @BindView(R.id.rvNearByFriends)
    RecyclerView mRvNearByFriends;

    @BindView(R.id.btnCreate)
    Button btnCreate;
    @BindView(R.id.imgActionbarRightContent)
    ImageView imgAddContact;
    @BindView(R.id.txtTextPostActionbarTitle)
    TextView txtActionbarTitle;
    @BindView(R.id.imgGroupIcon)
    ImageView imgGroupIcon;

    @BindView(R.id.edtgroupName)
    EditText etGroupName;

    @BindView(R.id.imgBackArrow)
    ImageView imgBackArrow;

    @BindView(R.id.llAllFriends)
    LinearLayout mLlAllFriends;

    @BindView(R.id.llNearByFriends)
    LinearLayout mLlNearByFriends;

    @BindView(R.id.relTagFriends)
    RelativeLayout relTagFriends;

    @BindView(R.id.btnImagePrivewTagFriendCount)
    Button mBtnImagePrivewTagFriendCount;

    @BindView(R.id.imgSearch)
    ImageView mImgSearch;

    @BindView(R.id.linearGropuChatParent)
    LinearLayout linearGropuChatParent;


    @BindView(R.id.llSelectedFriendsLayout)
    LinearLayout mLlSelectedFriendsLayout;


    @BindView(R.id.viewFriendsDivider)
    View mViewFriendsDivider;

    /**
     * The checked radio button decides strGroupType; any button other than rbtn_public means
     * private.
     */
    @BindView(R.id.rg_group_type)
    RadioGroup rgGroupType;
    @BindView(R.id.imgAttachPostActionbar)
    ImageView mImgAttachPostActionbar;
    /**
     * Moderation switch; its listener keeps is_moderate at "1" or "0".
     */
    @BindView(R.id.swt_moderate)
    SwitchCompat swtModerate;
    @BindView(R.id.swtEventTicket)
    SwitchCompat swtTicket;
    /**
     * Turning this switch on shows edtJoinQuestion and sets isJoinQuestion to "1".
     */
    @BindView(R.id.swtJoinQuestion)
    SwitchCompat swtJoinQuestion;
    @BindView(R.id.edtJoinQuestion)
    EditText edtJoinQuestion;

    /**
     * These two strings are the values sent as the group_type part of the create request.
     */
    public static final String PUBLIC = "public";
    public static final String PRIVATE = "private";
    /**
     * Starts as public, so a group is sent as public unless the radio group is changed.
     */
    private String strGroupType = PUBLIC;

    private static final String TAG = "CreateGroupActivity";
    private CreateGroupModel mCreateGroupModel;
    List<String> owners;
    /**
     * progressDialog covers the create request and pDialog covers the friend-list request, so each
     * callback dismisses only its own.
     */
    private RippleProgressDialog progressDialog, pDialog;
    private Dialog mDialog;

    private GroupFriendsListModel friendListModel;
    private GroupFriendsAdapter selectedFriendsAdapter, groupAllFriendsAdapter, nearByFriendsAdapter;
    /**
     * Comma-joined user ids of the selected members, built just before sending; for example, ids
     * "12" and "40" give "12,40".
     */
    String strMemberIds = "";
    private int intUserID, intGroupID;


    /**
     * Request code passed with the camera intent and matched in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int SELECT_FILE = 2;
    /**
     * Path of the image uploaded as the group icon. It first holds the default group icon stored
     * in initialization, so a file exists even if no picture is chosen; a gallery pick or camera
     * capture replaces it.
     */
    private String fileName = "";
    /**
     * Name of the camera output file under external storage, kept so the path can be rebuilt when
     * the camera result arrives.
     */
    private String cameraFileName = "";

    private boolean isGIFImage = false;
    /**
     * Request code checked, together with an "isJoin" extra, in onActivityResult.
     */
    private static final int REQUEST_GROUP_CREATE = 101;

    /**
     * strFromUser is the XMPP address of this user, built as login name plus "@" plus the chat
     * domain.
     */
    private String strFromUser = "", strToUser = "", strUserName = "";

    /**
     * is_ticket holds "on" or "off" and is turned into "1" or "0" when the request is built; the
     * other option fields already hold the values that are sent.
     */
    private String is_ticket = "off";
    private String is_moderate = "0";
    private String isJoinQuestion = "0";
    private String question_name = "";


    /* * Adapter Constant
     * 1 => ALL Friends
     * 2 => Selected Friends
     * 3 => nearby Friends */

    private final int ALL_FRIENDS_ADAPTER = 1;
    /**
     * Each adapter gets one of these three codes and hands it back in onItemClick, so the handler
     * knows which list was tapped.
     */
    private final int ALL_SELECTED_FRIENDS_ADAPTER = 2;
    private final int ALL_NEARBY_FRIENDS_ADAPTER = 3;

    /**
     * Each pair shares the same MemberListModel objects, because addAll copies references, so a
     * selected flag set through the filtered list is also seen through the original one.
     */
    private ArrayList<MemberListModel> mFilteredGroupAllMemberList = new ArrayList<>();
    private ArrayList<MemberListModel> mOriginalGroupAllMemberList = new ArrayList<>();
    private ArrayList<MemberListModel> mFilteredSelectedMemberList = new ArrayList<>();
    private ArrayList<MemberListModel> mOriginalSelectedMemberList = new ArrayList<>();
    private ArrayList<MemberListModel> mFilteredNearByMemberList = new ArrayList<>();
    private ArrayList<MemberListModel> mOriginalNearByMemberList = new ArrayList<>();

    private static final int MY_PERMISSION_REQUEST_CAMERA = 2;
    private static final int MY_PERMISSION_REQUEST_READ_STORAGE = 1;
    /**
     * Request code for the gallery pick; onActivityResult tells the gallery result apart from the
     * camera result by this value.
     */
    private int RESULT_LOAD_IMAGE = 0;

    /**
     * Inserts the bitmap into the shared image store with the title "Title" through
     * MediaStore.Images.Media.insertImage and returns the returned path parsed as a Uri.
     */
    public static Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = android.provider.MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        Log.e("uri", "UriPath:--->" + path);
        return Uri.parse(path);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set and ButterKnife bound before initialization, because initialization
        // reads the bound views.
        setContentView(R.layout.activity_creat_group);
        ButterKnife.bind(this);
        initialization();
        setListener();
    }

    /**
     * Prepares the default icon file, user identity and the three list adapters. The friend-list
     * request is started first, and its response arrives through Retrofit's callback after this
     * method has created the adapters it updates.
     */
    private void initialization() {
        callWebServiceFriendsList();
        // mContext and mActivity are used later for dialogs, XMPP invites and forced logout from
        // the network callbacks.
        mContext = this;
        mActivity = this;

        owners = new ArrayList();
        // Decodes the bundled group icon and stores it through CommonUtils.storeImage; the
        // returned path becomes fileName, the default upload.
        Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icn_group);
        fileName = CommonUtils.storeImage(bm, mContext);
        intUserID = MyApplication.getAppPref().getUserID();
        strUserName = MyApplication.getAppPref().getXMPPLoginUserName();
        // For example, a login name "user1" gives "user1@" followed by MyApplication.CHAT_DOMAIN.
        strFromUser = strUserName + "@" + MyApplication.CHAT_DOMAIN;
        imgAddContact.setImageResource(R.mipmap.ic_creategroup);
        txtActionbarTitle.setText(getString(R.string.createGroup));
        imgAddContact.setVisibility(View.GONE);


        mRvAllFriends.setLayoutManager(new LinearLayoutManager(this));
        mRvAllFriends.setItemAnimator(new DefaultItemAnimator());
        // Each adapter receives its filtered list. This class only clears and refills those lists
        // in place and never reassigns them, then calls notifyDataSetChanged.
        groupAllFriendsAdapter = new GroupFriendsAdapter(this, this, mFilteredGroupAllMemberList, ALL_FRIENDS_ADAPTER, this);
        mRvAllFriends.setAdapter(groupAllFriendsAdapter);

        mRvSelectedFriends.setLayoutManager(new LinearLayoutManager(this));
        mRvSelectedFriends.setItemAnimator(new DefaultItemAnimator());
        selectedFriendsAdapter = new GroupFriendsAdapter(this, this, mFilteredSelectedMemberList, ALL_SELECTED_FRIENDS_ADAPTER, this);
        mRvSelectedFriends.setAdapter(selectedFriendsAdapter);

        mRvNearByFriends.setLayoutManager(new LinearLayoutManager(this));
        mRvNearByFriends.setItemAnimator(new DefaultItemAnimator());
        nearByFriendsAdapter = new GroupFriendsAdapter(this, this, mFilteredNearByMemberList, ALL_NEARBY_FRIENDS_ADAPTER, this);
        mRvNearByFriends.setAdapter(nearByFriendsAdapter);
    }

    /**
     * ButterKnife routes clicks on these views here; the create button runs validation, the back
     * arrow closes the screen, and the icon opens the picture chooser.
     */
    @OnClick({R.id.btnCreate, R.id.imgBackArrow, R.id.imgGroupIcon, R.id.imgActionbarRightContent})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCreate:
                checkValidations();
                break;
            case R.id.imgBackArrow:
                finish();
                break;
            case R.id.imgGroupIcon:
                changeProfilePicture();
                break;
        }
    }

    private void setListener() {
        // Only afterTextChanged does work; the other two callbacks just log the text.
        mEtSearchFriend.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("onTextChanged", s + "");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("beforeTextChanged", s + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("afterTextChanged", s + "");
                setLayoutVisibility();
                setLayoutHeight();
                // All three filtered lists are rebuilt from their originals on every edit, so the
                // search never narrows an already narrowed list.
                mFilteredGroupAllMemberList.clear();
                mFilteredNearByMemberList.clear();
                mFilteredSelectedMemberList.clear();
                // An empty query restores every member. Otherwise filter keeps members whose first
                // name contains the text, ignoring case; for example, "an" keeps "Anna" and "Dan".
                if (s.length() == 0) {
                    mFilteredGroupAllMemberList.addAll(mOriginalGroupAllMemberList);
                    mFilteredNearByMemberList.addAll(mOriginalNearByMemberList);
                    mFilteredSelectedMemberList.addAll(mOriginalSelectedMemberList);
                } else {
                    mFilteredGroupAllMemberList.addAll(filter(mOriginalGroupAllMemberList, s.toString()));
                    mFilteredNearByMemberList.addAll(filter(mOriginalNearByMemberList, s.toString()));
                    mFilteredSelectedMemberList.addAll(filter(mOriginalSelectedMemberList, s.toString()));
                }
                // Refreshes the adapters, hides empty sections and resizes the selected section
                // for the new list sizes.
                setLayoutVisibility();
                setLayoutHeight();
            }
        });



        // The create button is hidden while the soft keyboard is shown and shown again when it
        // closes.
        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                if (isVisible) {
                    btnCreate.setVisibility(View.GONE);
                } else {
                    btnCreate.setVisibility(View.VISIBLE);
                }
            }
        });

        swtTicket.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The ticket flag is kept as "on" or "off" here and mapped to "1" or "0" in
                    // webCallCreateGroup.
                    is_ticket = "on";
                } else {
                    is_ticket = "off";
                }
            }
        });

        swtModerate.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                is_moderate = "1";
            } else {
                is_moderate = "0";
            }
        });
        swtJoinQuestion.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // The question field is hidden again when the switch is turned off, but
                // webCallCreateGroup still sends whatever text it holds.
                edtJoinQuestion.setVisibility(View.VISIBLE);
                isJoinQuestion = "1";
            } else {
                edtJoinQuestion.setVisibility(View.GONE);
                isJoinQuestion = "0";
            }
        });

        rgGroupType.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbtn_public) {
                strGroupType = PUBLIC;
            } else {
                strGroupType = PRIVATE;
            }
        });
    }

    /**
     * Checks run in order: a non-blank group name, then at least one selected member, then network
     * access. Only when all pass is the request sent; otherwise a one-button dialog or a message
     * dialog is shown.
     */
    private void checkValidations() {

        // Whitespace-only names count as empty because the text is trimmed first.
        if (etGroupName.getText().toString().trim().equals("")) {
            Log.e("group name", etGroupName.getText().toString().equals("") + "");
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.pleaseAddGroupName),getString(R.string.OK), this);
            Button btnCustomAlertOK = mDialog.findViewById(R.id.btnCustomAlertOK);
            btnCustomAlertOK.setOnClickListener(v -> mDialog.dismiss());
        } else if (mOriginalSelectedMemberList.size() == 0) {
            Log.e("all selected names", mFilteredSelectedMemberList.size() + "");
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.pleaseAddaltestOneFriend),getString(R.string.OK), this);
            Button btnCustomAlertOK = (Button) mDialog.findViewById(R.id.btnCustomAlertOK);
            btnCustomAlertOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        } else {
            if (CommonUtils.isNetworkAvailable(mActivity)) {
                webCallCreateGroup();
            } else {
                CommonUtils.getMessageDialog(mActivity.getString(R.string.internetNotAvailable), mActivity);
            }
        }
    }

    /**
     * Offers "Camera" and "Gallery" in an action sheet. Each route first checks its runtime
     * permission and then opens the picker or camera.
     */
    private void changeProfilePicture() {
        final String[] items = new String[]{"Camera", "Gallery"};
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this, items, null);
        actionSheetDialog.isTitleShow(true).show();
        actionSheetDialog.title("Choose from images option");
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.setOnOperItemClickL((parent, view, position, id) -> {

            // Items are matched by their label text, so the strings in items and in these cases
            // must stay identical.
            switch (items[position]) {
                case "Gallery":
                    requestPermissionForReadStorage();
                    actionSheetDialog.dismiss();
                    break;
                case "Camera":
                    requestPermissionForCameraPermission();
                    actionSheetDialog.dismiss();
                    break;
                default:
                    actionSheetDialog.dismiss();
                    break;
            }
        });
    }

    /**
     * From API 23 on, read-storage permission is checked at run time. If it is missing, a request
     * is made and onRequestPermissionsResult opens the gallery once it is granted; on older
     * versions the gallery opens directly.
     */
    private void requestPermissionForReadStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasReadPermission == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSION_REQUEST_READ_STORAGE);
            }
        } else {
            openGallery();
        }
    }

    void openGallery() {
        // Picks from external images in a chooser; the result comes back under RESULT_LOAD_IMAGE.
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(gallery, "Select Group Picture"), RESULT_LOAD_IMAGE);
    }

    /**
     * Same pattern as the storage check: the camera opens at once when permission is held or not
     * needed, and otherwise after onRequestPermissionsResult reports a grant.
     */
    private void requestPermissionForCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // A denied permission or an empty grantResults array, as with a cancelled request, does
        // nothing, so the user must tap the icon again.
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_CAMERA:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraIntent();
                }
                break;
            case MY_PERMISSION_REQUEST_READ_STORAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
        }
    }

    /**
     * The image file is named after the current time in milliseconds and placed in external
     * storage. It is exposed to the camera app through the FileProvider authority
     * "<package>.provider". onCaptureImageResult rebuilds the path from cameraFileName, so
     * cameraFileName must not change before the result arrives.
     */
    private void cameraIntent() {
        cameraFileName = String.valueOf(System.currentTimeMillis());
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory(), cameraFileName);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file));
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && data != null) {
            Uri selectedImage = data.getData();
            // Queries the picked content Uri for the MediaStore DATA column to get a file path for
            // the upload.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String picturePath = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (columnIndex >= 0) {
                        picturePath = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
            // If no path could be read, fileName keeps its previous image and the icon view is
            // left unchanged.
            if (picturePath == null) {
                return;
            }
            // The same bg_login drawable is shown while loading and if loading fails.
            Glide.with(this).load(picturePath).dontAnimate()
                    .placeholder(R.drawable.bg_login).error(R.drawable.bg_login).into(imgGroupIcon);
            Log.i(TAG, "onActivityResult: fromCameraIntent >> " + picturePath);
            fileName = picturePath;
        } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // The camera writes to the EXTRA_OUTPUT file, so onCaptureImageResult rebuilds the
            // path from cameraFileName instead of reading the returned intent.
            onCaptureImageResult(data);
        } else if (data != null && data.hasExtra("isJoin")) {
            if (requestCode == REQUEST_GROUP_CREATE && resultCode == RESULT_OK) {
                // Only an "isJoin" value of "true", in any case, closes this screen and passes
                // "true" back with RESULT_OK.
                if (data.getStringExtra("isJoin").equalsIgnoreCase("true")) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("isJoin", "true");
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
            }
        }
    }

    /**
     * Points fileName at the captured file and shows it centre-cropped in the icon view.
     */
    private void onCaptureImageResult(Intent data) {
        File file = new File(Environment.getExternalStorageDirectory(), cameraFileName);
        fileName = file.getAbsolutePath();
        Glide.with(this).load(fileName).dontAnimate()
                .placeholder(R.drawable.bg_login).error(R.drawable.bg_login).centerCrop().into(imgGroupIcon);
    }


    /**
     * Builds the multipart parts and enqueues the create-group call. On success it starts one XMPP
     * invite per selected member and, after a short delay, finishes with the new group id. Errors
     * thrown while building the request dismiss the progress dialog and show a failure snackbar.
     */
    public void webCallCreateGroup() {
        try {
            progressDialog = new RippleProgressDialog(CreateGroupActivity.this);
            progressDialog.show();
            RequestBody userId, groupName, filePart, ticketPrice, is_moderate_request, group_type, QuestionStatus;
            userId = ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID()));
            String strGroupName = etGroupName.getText().toString();
            // The question is read here whether or not the join-question switch is on;
            // isJoinQuestion tells the server which case applies.
            question_name = edtJoinQuestion.getText().toString().trim();
            Log.i(TAG, "webCallCreateGroup: filePath >> " + fileName);

            // The name is sent after CommonUtils.encodeString as a text/plain part; a blank name
            // would give a null part, but checkValidations rejects blank names before this runs.
            if (strGroupName.trim().length() > 0) {
                Logger.debugD("Unicode string: " + CommonUtils.encodeString(strGroupName));
                groupName = RequestBody.create(MediaType.parse("text/plain"), CommonUtils.encodeString(strGroupName));
            } else {
                groupName = null;
            }
            List<String> memberList = new ArrayList<>();
            // Ids come from the original selected list, so members hidden by the current search
            // are still sent.
            for (int i = 0; i < mOriginalSelectedMemberList.size(); i++) {
                memberList.add(mOriginalSelectedMemberList.get(i).getUser_id());
            }
            strMemberIds = TextUtils.join(",", memberList);
            // Uploads whichever file fileName points to: the stored default icon, a gallery path
            // or the camera file.
            filePart = ApiClient.toRequestImageBody(new File(fileName));
            // For example, with the ticket switch on, is_ticket is "on" and "1" is sent; otherwise
            // "0" is sent.
            ticketPrice = ApiClient.toRequestBody(is_ticket.equalsIgnoreCase("on") ? "1" : "0");
            is_moderate_request = ApiClient.toRequestBody(is_moderate);
            group_type = ApiClient.toRequestBody(strGroupType);
            QuestionStatus = ApiClient.toRequestBody(isJoinQuestion);

            ApiInterface webService = ApiClient.getApiInterfaceWithHeader(CreateGroupActivity.this);

            // The first argument names the server action; the remaining parts follow the order of
            // the ApiInterface.createGroup parameters.
            Call<CreateGroupModel> call = webService.createGroup("create-group", userId, groupName, ApiClient.toRequestBody(strMemberIds), filePart, ticketPrice, is_moderate_request, group_type, QuestionStatus, ApiClient.toRequestBody(question_name));

            call.enqueue(new Callback<CreateGroupModel>() {
                @Override
                public void onResponse(Call<CreateGroupModel> call, Response<CreateGroupModel> response) {

                    // The dialog is dismissed before the body is inspected, so it closes on every
                    // server reply.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (response.body() != null) {
                        mCreateGroupModel = response.body();

                        Log.e("createGroup", "groupCreatedSuccessfully");
                        // Success needs a success code of 1 and a non-empty data list; the new
                        // group id is read from the first data entry.
                        if (mCreateGroupModel.getSuccess() == 1 && mCreateGroupModel.getData() != null && !mCreateGroupModel.getData().isEmpty()) {
                            final String groupId = mCreateGroupModel.getData().get(0).getGroup_id();
                            for (int i = 0; i < mOriginalSelectedMemberList.size(); i++) {
                                String user_id = mOriginalSelectedMemberList.get(i).getUser_id();
                                // One invite task per selected member, each given the new group id
                                // and that member's user id.
                                XMPPInviteToGroupAsync xmppInviteToGroupAsync = new XMPPInviteToGroupAsync(mContext, groupId, user_id);
                                xmppInviteToGroupAsync.execute();
                            }
                            // Return the new group id after a short delay
                            Handler handler = new Handler();
                            // The result intent carries the group id under "group_create" and is
                            // delivered 200 ms after the invite tasks were started.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(CreateGroupActivity.this, GroupChatActivity.class).putExtra("group_create", groupId);
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            }, 200);
                        }else if(mCreateGroupModel.getSuccess() == -2){
                            CommonUtils.forceLogout(mActivity);
                        }else if(mCreateGroupModel.getSuccess() == -1){
                            CommonUtils.forceLogout(mActivity);
                        } else {
                            // Any other code, or an empty body, shows the generic request-failure
                            // snackbar.
                            CommonUtils.setSnackBar(linearGropuChatParent, getResources().getString(R.string.messageRequestFailure));
                        }

                    } else {
                        CommonUtils.setSnackBar(linearGropuChatParent, getResources().getString(R.string.messageRequestFailure));
                    }
                }

                @Override
                public void onFailure(Call<CreateGroupModel> call, Throwable t) {

                    // On a network failure the dialog closes and the same failure snackbar is
                    // shown.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    CommonUtils.setSnackBar(linearGropuChatParent, getResources().getString(R.string.messageRequestFailure));
                }
            });
        } catch (ArrayIndexOutOfBoundsException exception) {
            exception.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            CommonUtils.setSnackBar(linearGropuChatParent, getResources().getString(R.string.messageRequestFailure));
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            CommonUtils.setSnackBar(linearGropuChatParent, getResources().getString(R.string.messageRequestFailure));
        }
    }


    /**
     * Sends the user id, stored latitude and longitude, a check value of "1" and a group id of
     * "0". From the first data entry it reads the all-friends and nearby-friends arrays into their
     * list pairs.
     */
    private void callWebServiceFriendsList() {
        Logger.debugD("callWebServiceFriendsList() called");
        pDialog = new RippleProgressDialog(this);
        pDialog.show();
        RequestBody user_id, latitude, longitude, check, group_id;
        // call get-near-by-friends service
        ApiInterface apiService = ApiClient.getClientWithHeader(this).create(ApiInterface.class);
        user_id = ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID()));
        latitude = ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getLatitude()));
        longitude = ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getLongitude()));
        check = ApiClient.toRequestBody("1");
        group_id = ApiClient.toRequestBody("0");
        Call<GroupFriendsListModel> call = apiService.getFriendsListList("get-near-by-friends", user_id, latitude, longitude, check, group_id);

        call.enqueue(new Callback<GroupFriendsListModel>() {

            @Override
            public void onResponse(Call<GroupFriendsListModel> call, Response<GroupFriendsListModel> response) {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                if (response.body() != null) {
                    {
                        friendListModel = response.body();
                        if (friendListModel.getSuccess() == 1) {
                            if (friendListModel.getData().size()>0) {
                                Logger.debugI(TAG, "response is Not null : ");
                                if (friendListModel.getData().size() > 0) {
                                    // The filtered list is filled first and then copied into the
                                    // original list, so both lists in each pair hold the same
                                    // objects.
                                    mFilteredGroupAllMemberList.addAll(friendListModel.getData().get(0).getAll_friends());
                                    mOriginalGroupAllMemberList.addAll(mFilteredGroupAllMemberList);
                                    groupAllFriendsAdapter.notifyDataSetChanged();

                                    mFilteredNearByMemberList.addAll(friendListModel.getData().get(0).getNearby_friends());
                                    mOriginalNearByMemberList.addAll(mFilteredNearByMemberList);
                                    nearByFriendsAdapter.notifyDataSetChanged();

                                }

                            }
                        } else if (friendListModel.getSuccess() == -1) {
                            CommonUtils.forceLogout(mActivity);
                        } else if (friendListModel.getSuccess() == -2) {
                            CommonUtils.forceLogout(mActivity);
                        }
                    }
                }
                // Runs for every server reply, so sections with no members are hidden even when
                // the body is empty or unsuccessful.
                setLayoutVisibility();
            }

            @Override
            public void onFailure(Call<GroupFriendsListModel> call, Throwable t) {
                // On failure the lists stay empty and visibility is not recomputed.
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                Logger.debugI(TAG, "onFailure Called : ");
                t.printStackTrace();
            }
        });
    }


    /* method for click listener on recycler view list items
     * ALL Friends => When Click on ALL Friends List Item it is added to the selected list if not selected, otherwise removed from it
     * Selected Friends => When Click on Selected Friends List Item it is removed and deselected in ALL Friends List and also NearbyFriends List
     * NearBy Friends => When Click on nearbyFriends List Item it is added to the selected list if not selected, otherwise removed, and also updated in all Friends items */
    @Override
    public void onItemClick(View view, int position, int adapterType) {
        // Selection is a flag on each MemberListModel. Rows from the all-friends and nearby lists
        // come from separate response arrays, so the same person is matched across lists by
        // case-insensitive user_id rather than by object.
        String user_id;
        switch (adapterType) {
            case ALL_FRIENDS_ADAPTER:
                // position indexes the filtered list, which is what the tapped adapter shows.
                user_id = mFilteredGroupAllMemberList.get(position).getUser_id();
                if (mFilteredGroupAllMemberList.get(position).isSelected()) {
                    mFilteredGroupAllMemberList.get(position).setSelected(false);

                    // Deselecting removes the member from both selected lists and clears the flag
                    // on any matching nearby row that is currently shown.
                    for (int j = 0; j < mFilteredSelectedMemberList.size(); j++) {
                        if (user_id.equalsIgnoreCase(mFilteredSelectedMemberList.get(j).getUser_id())) {
                            mFilteredSelectedMemberList.remove(j);
                        }
                    }
                    for (int j = 0; j < mOriginalSelectedMemberList.size(); j++) {
                        if (user_id.equalsIgnoreCase(mOriginalSelectedMemberList.get(j).getUser_id())) {
                            mOriginalSelectedMemberList.remove(j);
                        }
                    }
                    for (int j = 0; j < mFilteredNearByMemberList.size(); j++) {
                        if (user_id.equalsIgnoreCase(mFilteredNearByMemberList.get(j).getUser_id())) {
                            mFilteredNearByMemberList.get(j).setSelected(false);
                        }
                    }
                } else {
                    // Selecting adds the same object to both selected lists; for example, tapping
                    // the first all-friends row with no search adds it to both lists and sets the
                    // flag on the matching nearby row.
                    mFilteredGroupAllMemberList.get(position).setSelected(true);
                    mFilteredSelectedMemberList.add(mFilteredGroupAllMemberList.get(position));
                    mOriginalSelectedMemberList.add(mFilteredGroupAllMemberList.get(position));

                    for (int j = 0; j < mFilteredNearByMemberList.size(); j++) {
                        if (user_id.equalsIgnoreCase(mFilteredNearByMemberList.get(j).getUser_id())) {
                            mFilteredNearByMemberList.get(j).setSelected(true);
                        }
                    }
                }
                break;
            case ALL_SELECTED_FRIENDS_ADAPTER:
                user_id = mFilteredSelectedMemberList.get(position).getUser_id();
                // Rows in the selected list had their flag set when they were added, so this
                // branch removes the row and clears the flag on matching rows in the all-friends
                // and nearby lists.
                if (mFilteredSelectedMemberList.get(position).isSelected()) {
                    mFilteredSelectedMemberList.remove(position);
                    for (int j = 0; j < mOriginalSelectedMemberList.size(); j++) {
                        if (user_id.equalsIgnoreCase(mOriginalSelectedMemberList.get(j).getUser_id())) {
                            mOriginalSelectedMemberList.remove(j);
                        }
                    }
                    for (int j = 0; j < mFilteredGroupAllMemberList.size(); j++) {
                        if (user_id.equalsIgnoreCase(mFilteredGroupAllMemberList.get(j).getUser_id())) {
                            mFilteredGroupAllMemberList.get(j).setSelected(false);
                        }
                    }
                    for (int j = 0; j < mFilteredNearByMemberList.size(); j++) {
                        if (user_id.equalsIgnoreCase(mFilteredNearByMemberList.get(j).getUser_id())) {
                            mFilteredNearByMemberList.get(j).setSelected(false);
                        }
                    }
                }
                break;
            case ALL_NEARBY_FRIENDS_ADAPTER:
                // Mirrors the all-friends case, with the all-friends list as the other list kept
                // in step.
                user_id = mFilteredNearByMemberList.get(position).getUser_id();
                if (mFilteredNearByMemberList.get(position).isSelected()) {
                    mFilteredNearByMemberList.get(position).setSelected(false);
                    for (int j = 0; j < mFilteredGroupAllMemberList.size(); j++) {
                        if (user_id.equalsIgnoreCase(mFilteredGroupAllMemberList.get(j).getUser_id())) {
                            mFilteredGroupAllMemberList.get(j).setSelected(false);
                        }
                    }
                    for (int j = 0; j < mFilteredSelectedMemberList.size(); j++) {
                        if (user_id.equalsIgnoreCase(mFilteredSelectedMemberList.get(j).getUser_id())) {
                            mFilteredSelectedMemberList.remove(j);
                        }
                    }
                    for (int j = 0; j < mOriginalSelectedMemberList.size(); j++) {
                        if (user_id.equalsIgnoreCase(mOriginalSelectedMemberList.get(j).getUser_id())) {
                            mOriginalSelectedMemberList.remove(j);
                        }
                    }
                } else {
                    mFilteredNearByMemberList.get(position).setSelected(true);
                    mFilteredSelectedMemberList.add(mFilteredNearByMemberList.get(position));
                    mOriginalSelectedMemberList.add(mFilteredNearByMemberList.get(position));
                    for (int j = 0; j < mFilteredGroupAllMemberList.size(); j++) {
                        if (user_id.equalsIgnoreCase(mFilteredGroupAllMemberList.get(j).getUser_id())) {
                            mFilteredGroupAllMemberList.get(j).setSelected(true);
                        }
                    }
                }
                break;
        }

        // Refreshes all three adapters and section sizes, because one tap can change rows in every
        // list.
        setLayoutVisibility();
        setLayoutHeight();
    }


    //************** Filter method ********************//
    private ArrayList<MemberListModel> filter(ArrayList<MemberListModel> listModelList, String text) {
        ArrayList<MemberListModel> filterModelList = new ArrayList<>();

        text = text.toLowerCase();
        for (MemberListModel memberListModel : listModelList) {
            if (memberListModel != null) {
                String textFirstName = memberListModel.getUser_firstname().toLowerCase();
                Log.d(TAG, "firstName : " + textFirstName);
                if (textFirstName.contains(text)) {
                    filterModelList.add(memberListModel);
                }
            }
        }
        return filterModelList;
    }



    /**
     * All three adapters are refreshed first, then each section is shown only while its filtered
     * list is not empty, so a search with no matches in a list hides that section.
     */
    public void setLayoutVisibility() {
        groupAllFriendsAdapter.notifyDataSetChanged();
        selectedFriendsAdapter.notifyDataSetChanged();
        nearByFriendsAdapter.notifyDataSetChanged();

        if (mFilteredGroupAllMemberList.size() > 0) {
            mLlAllFriends.setVisibility(View.VISIBLE);
        } else {
            mLlAllFriends.setVisibility(View.GONE);
        }

        if (mFilteredSelectedMemberList.size() > 0) {
            mLlSelectedFriendsLayout.setVisibility(View.VISIBLE);
        } else {
            mLlSelectedFriendsLayout.setVisibility(View.GONE);
        }


        if (mFilteredNearByMemberList.size() > 0) {
            mLlNearByFriends.setVisibility(View.VISIBLE);
        } else {
            mLlNearByFriends.setVisibility(View.GONE);
        }
    }


    /**
     * With more than three selected members, for example four, the selected section gets the fixed
     * layout_height dimension; with three or fewer it wraps its content.
     */
    public void setLayoutHeight() {

        if (mFilteredSelectedMemberList.size() > 3) {
            final int layoutHeight = (int) getResources().getDimension(R.dimen.layout_height);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, layoutHeight);
            mLlSelectedFriendsLayout.setLayoutParams(params);
        } else {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
            mLlSelectedFriendsLayout.setLayoutParams(params);

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the current activity in MyApplication each time it comes to the
        // foreground.
        MyApplication.getInstance().setCurrentActivity(this);
    }


}
