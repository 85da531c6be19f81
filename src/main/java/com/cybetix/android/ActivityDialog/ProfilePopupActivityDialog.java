/*
 * Shows a full-width popup at the bottom of the screen with another user's friend settings, and
 * lets the current user edit the friend note and category, open the full profile, start a chat,
 * unfriend or block that user. onCreate binds the views and then requests the profile options. A
 * response with success 1 fills the name and image fields and the note, and builds the category
 * adapter that Save later reads. Save, unfriend and block report back through
 * ProfilePopupListener, and server codes -1 and -2 force a logout. While the dialog is started, a
 * local broadcast receiver watches for a removal event that names this user, and that event
 * changes what the Message action does.
 */
package com.cybetix.android.ActivityDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.Activity.P2pChatActivityNew;
import com.cybetix.android.Adapter.CustomPopupProfileCategoryAdapter;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.Interface.SelectFriendForChatListener;
import com.cybetix.android.Model.BlockUnblockUser;
import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.Model.FriendUpdateModel;
import com.cybetix.android.Model.FriendsOptionModel;
import com.cybetix.android.Model.Unfriend;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses the full-screen dialog style and acts as the click listener for the seven views registered
 * in initialization, so onClick routes every action by view id.
 */
public class ProfilePopupActivityDialog extends AppCompatDialog implements View.OnClickListener {

    private static final String TAG = ProfilePopupActivityDialog.class.getSimpleName();
    /**
     * Only the broadcast receiver sets this, and nothing here resets it, so once a removal event
     * names this user the Message action dismisses the popup instead of opening a chat.
     */
    public boolean isRemovedFromFriend = false;
    /**
     * Stays null until the options response arrives, and a null body sets it back to null; Go to
     * profile does nothing while it is null.
     */
    FriendsOptionModel mFriendsOptionModel;
    /**
     * Holds the description from the latest removeFriend event and is shown as a toast when
     * Message is tapped after removal.
     */
    String strDescription = "";
    private Context mContext;
    private Activity mActivity;
    private RecyclerView recyclerView_ViewPopupProfile;
    private LinearLayout linearPopupProfileChangeCategory, linearPopupProfileGoToProfile, linearPopupProfileRemoveFriend, linearPopupProfileBlockFriend, linearPopupProfileMessage;
    private Button btnPopupProfileSave;
    private ImageView imgPopupProfileUserImage, imgPopupProfileClose, imgPopupProfileGoToProfile, imgPopupProfileRemoveFriends;
    private ImageView imgPopupProfileMessage, imgPopupProfileChangeCategory;
    private ImageView ivProfileBackBG;
    /**
     * The same list instance is handed to the category adapter, so setUserProfileData clears and
     * refills it in place rather than replacing it.
     */
    private ArrayList<FriendsOptionModel.DataBean.CategoryArrayBean> mCategorylist = new ArrayList<>();
    private CustomPopupProfileCategoryAdapter customPopupProfileCategoryAdapter;
    /**
     * Created lazily on the first offline tap and reused by both Save and Remove friend.
     */
    private Dialog mDialog = null;
    private EditText etPopupProfileUserNote;
    /**
     * The category id stays "" until Save finds a non-empty adapter selection; after that it keeps
     * the last selected id across saves.
     */
    private String StrcategoryID = "", StrUserNote = "";
    private Dialog dialogRemoveFromFriend, dialogBlockRequest;
    private BlockUnblockUser mBlockUnblockUser;
    private Unfriend mUnfriend;
    private ProfilePopupListener mProfilePopupListener;
    /**
     * Shared by the options, edit and block requests, each of which assigns a new progress dialog
     * here; webServiceUnfriend uses its own local one instead.
     */
    private RippleProgressDialog pDialog;
    private SharedPreferenceClass mSharedPrefs;
    /**
     * The receiver calls equalsIgnoreCase on this id, so it must not be null; name and image stay
     * "" with the four-argument constructor until the profile loads.
     */
    private String strOtherUserId = "";
    private String strOtherUserImage = "";
    private String strOtherUserName = "";
    private FeaturedProfile featuredProfile;
    private TextView txtPopupProfileUsername;
    private SelectFriendForChatListener selectFriendForChatListener;
    /**
     * Receives chat events and marks this user as removed when a matching "removeFriend" event arrives.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Reacts only when the extras carry a non-null "_message" equal to "removeFriend",
            // ignoring case, and a non-null "_FriendId"; other events on the same action are
            // ignored.
            if (intent.getStringExtra("_message") != null && intent.getStringExtra("_message").equalsIgnoreCase("removeFriend") && intent.getStringExtra("_FriendId") != null) {
                Log.i(TAG, "onReceive: STR TO USER " + strOtherUserId);
                try {
                    // The description is stored before the friend id is compared, so a removal
                    // event for any friend overwrites it, even one that is not this user.
                    strDescription = intent.getStringExtra("_description");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The friend id match ignores case, so "A1" and "a1" both mark this user as
                // removed.
                if (strOtherUserId.equalsIgnoreCase(intent.getStringExtra("_FriendId"))) {
                    isRemovedFromFriend = true;
                }

            }

        }
    };

    /**
     * Name and image are left empty here and are filled only by a successful options response, so
     * chat and block text use "" until then.
     */
    public ProfilePopupActivityDialog(Context mContext, Activity mActivity, String strOtherUserId, ProfilePopupListener mProfilePopupListener) {
        super(mContext, R.style.FullScreenDialogStyle);
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mProfilePopupListener = mProfilePopupListener;
        this.strOtherUserId = strOtherUserId;
    }

    /**
     * Supplies name and image up front so Message can open a chat before the profile loads; a
     * successful options response overwrites both.
     */
    public ProfilePopupActivityDialog(Context mContext, Activity mActivity, String strOtherUserId, String strOtherUserName, String strOtherUserImage, ProfilePopupListener mProfilePopupListener) {
        super(mContext, R.style.FullScreenDialogStyle);
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mProfilePopupListener = mProfilePopupListener;
        this.strOtherUserId = strOtherUserId;
        this.strOtherUserName = strOtherUserName;
        this.strOtherUserImage = strOtherUserImage;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The receiver is registered on each start and unregistered in onStop, so removal events
        // are seen only while the dialog is started.
        getWindow().setWindowAnimations(R.style.DialogAnimation);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver,
                new IntentFilter("XMPP.EVENT.MESSAGE"));


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setTheme(mContext);
        // The no-title feature has to be requested before setContentView, or the window would
        // already be decorated.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_profile);


        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Copying the current attributes first keeps what the style set, and only width and
            // height are overridden, giving a full-width panel sized to its content at the bottom.
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            wmlp.copyFrom(window.getAttributes());
            wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wmlp);
        }

        // Casts mContext to Activity, so callers must pass an Activity as the context or creation
        // throws ClassCastException.
        CommonUtils.hideSoftKeyboard((Activity) mContext);

        // Views must be bound before the request starts, because the response callback writes into
        // them.
        initialization();

        callWebServiceGetUserProfileOptions(strOtherUserId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);


    }

    /**
     * Reads the shared preferences used for the current user id, then binds the views; only the
     * close icon, the five action rows and the Save button get click handling, and the rest only
     * display data.
     */
    private void initialization() {

        mSharedPrefs = new SharedPreferenceClass(mActivity);
        recyclerView_ViewPopupProfile = (RecyclerView) findViewById(R.id.recyclerView_ViewPopupProfile);
        linearPopupProfileChangeCategory = (LinearLayout) findViewById(R.id.linearPopupProfileChangeCategory);
        linearPopupProfileGoToProfile = (LinearLayout) findViewById(R.id.linearPopupProfileGoToProfile);
        linearPopupProfileRemoveFriend = (LinearLayout) findViewById(R.id.linearPopupProfileRemoveFriend);
        linearPopupProfileBlockFriend = (LinearLayout) findViewById(R.id.linearPopupProfileBlockFriend);
        linearPopupProfileMessage = (LinearLayout) findViewById(R.id.linearPopupProfileMessage);
        btnPopupProfileSave = (Button) findViewById(R.id.btnPopupProfileSave);
        txtPopupProfileUsername = (TextView) findViewById(R.id.txtPopupProfileUsername);
        imgPopupProfileClose = (ImageView) findViewById(R.id.imgPopupProfileClose);
        imgPopupProfileGoToProfile = (ImageView) findViewById(R.id.imgPopupProfileGoToProfile);
        imgPopupProfileMessage = (ImageView) findViewById(R.id.imgPopupProfileMessage);
        imgPopupProfileChangeCategory = (ImageView) findViewById(R.id.imgPopupProfileChangeCategory);
        imgPopupProfileRemoveFriends = (ImageView) findViewById(R.id.imgPopupProfileRemoveFriend);
        imgPopupProfileUserImage = (ImageView) findViewById(R.id.imgPopupProfileImage);
        etPopupProfileUserNote = (EditText) findViewById(R.id.etPopupProfileUserNote);
        ivProfileBackBG = (ImageView) findViewById(R.id.ivProfileBackBG);


        imgPopupProfileClose.setOnClickListener(this);
        linearPopupProfileGoToProfile.setOnClickListener(this);
        linearPopupProfileChangeCategory.setOnClickListener(this);
        btnPopupProfileSave.setOnClickListener(this);
        linearPopupProfileRemoveFriend.setOnClickListener(this);
        linearPopupProfileBlockFriend.setOnClickListener(this);
        linearPopupProfileMessage.setOnClickListener(this);

    }

    public void setFriendSelectionListener(SelectFriendForChatListener selectFriendForChatListener) {
        this.selectFriendForChatListener = selectFriendForChatListener;
    }

    /**
     * Shows its own progress dialog and sends the unfriend request. Success 1 tells the listener
     * through onRemoveFriend, -1 and -2 force a logout, and any other code, a null body or a
     * failure only hide the spinner. The popup itself is not dismissed here. The try block covers
     * only building and enqueuing the call.
     */
    private void webServiceUnfriend() {

        final RippleProgressDialog pDialog = new RippleProgressDialog(mContext);
        pDialog.show();
        try {
            // Sends the service name "unfriend" with the current user id from preferences and the
            // other user's id.
            ApiClient.getApiInterfaceWithHeader(mContext).unFriendRequest("unfriend", ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())), ApiClient.toRequestBody(strOtherUserId)).enqueue(new Callback<Unfriend>() {
                @Override
                public void onResponse(Call<Unfriend> call, Response<Unfriend> response) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    if (response.body() != null) {
                        mUnfriend = response.body();
                        if (mUnfriend.getSuccess() == 1) {
                            mProfilePopupListener.onRemoveFriend();
                        } else if (mUnfriend.getSuccess() == -2) {
                            CommonUtils.forceLogout(mActivity);
                        } else if (mUnfriend.getSuccess() == -1) {
                            CommonUtils.forceLogout(mActivity);
                        }

                    }
                }

                @Override
                public void onFailure(Call<Unfriend> call, Throwable t) {

                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void callWebServiceEditFriendProfile() {
        // The note is encoded with CommonUtils.encodeString and then trimmed, so surrounding
        // spaces are not sent.
        String strDecodedNoteI18N = CommonUtils.encodeString(etPopupProfileUserNote.getEditableText().toString()).trim();
        RequestBody serviceName = null;
        if (strDecodedNoteI18N.trim().length() > 0) {
            Logger.debugD("Unicode string: " + CommonUtils.forceUtf8Coding(strDecodedNoteI18N));
            serviceName = RequestBody.create(MediaType.parse("text/plain"), CommonUtils.forceUtf8Coding(strDecodedNoteI18N));
        }

        // Creates a new progress dialog in the shared field, which the callback below dismisses.
        Logger.debugD("callWebServiceCatgoryList() called");
        pDialog = new RippleProgressDialog(mActivity);
        pDialog.show();

        // Builds the interface from getClientWithHeader, unlike the other requests here, which use
        // getApiInterfaceWithHeader.
        ApiInterface ai = ApiClient.getClientWithHeader(mActivity).create(ApiInterface.class);
        Call<FriendUpdateModel> call = null;
        // Both branches send the user id, the other user's id, the encoded and trimmed note, and
        // StrcategoryID, which is "" if no category was ever selected; the branch depends only on
        // whether that note is empty.
        if (serviceName != null) {
            call = ai.editFriendProfile("edit-friend-profile", ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())), ApiClient.toRequestBody(String.valueOf(strOtherUserId)),
                    ApiClient.toRequestBody(strDecodedNoteI18N), ApiClient.toRequestBody(String.valueOf(StrcategoryID)));
        } else {
            call = ai.editFriendProfile("edit-friend-profile", ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())),
                    ApiClient.toRequestBody(String.valueOf(strOtherUserId)), ApiClient.toRequestBody(CommonUtils.encodeString(etPopupProfileUserNote.getEditableText().toString()).trim()),
                    ApiClient.toRequestBody(String.valueOf(StrcategoryID)));
        }
        // On success 1, the server's stored note is passed to the listener and its message is
        // toasted. Codes -1 and -2 force a logout, and any other code toasts the message. A null
        // body or a failure only dismisses the spinner, and the popup stays open in every case.
        call.enqueue(new Callback<FriendUpdateModel>() {
            @Override
            public void onResponse(Call<FriendUpdateModel> call, Response<FriendUpdateModel> response) {
                if (pDialog != null)
                    pDialog.dismiss();

                FriendUpdateModel mFriendUpdateModel = response.body();
                if (mFriendUpdateModel != null) {
                    if (mFriendUpdateModel.getSuccess() == 1) {
                        // Reads the first data element, so a success response is expected to carry
                        // at least one.
                        mProfilePopupListener.onSaveProfileData(mFriendUpdateModel.getData().get(0).getFriend_note());
                        Toast.makeText(mActivity, mFriendUpdateModel.getMessage(), Toast.LENGTH_SHORT).show();

                    } else if (response.body().getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    } else if (response.body().getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    } else {
                        Toast.makeText(mActivity, mFriendUpdateModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<FriendUpdateModel> call, Throwable e) {
                if (pDialog != null)
                    pDialog.dismiss();
                Logger.debugI(TAG, "onFailure Called : ");
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgPopupProfileClose:
                // The keyboard is hidden before dismissing so it does not stay open over the
                // screen underneath.
                CommonUtils.hideSoftKeyboard(mActivity, this);
                dismiss();
                break;
            case R.id.linearPopupProfileGoToProfile:
                // The profile opened uses other_id from the loaded model rather than
                // strOtherUserId, and the popup stays open behind it.
                if (mFriendsOptionModel != null) {
                    Intent intent = new Intent(mActivity, OtherUserProfileActivity.class);
                    intent.putExtra("otherUserId", mFriendsOptionModel.getData().get(0).getOther_id());
                    mActivity.startActivity(intent);
                }
                break;
            case R.id.linearPopupProfileChangeCategory:
                // Toggles the category list. Hiding it shows the left arrow and showing it shows
                // the down arrow; its first visibility comes from the layout.
                if (recyclerView_ViewPopupProfile.getVisibility() == View.VISIBLE) {
                    recyclerView_ViewPopupProfile.setVisibility(View.GONE);
                    imgPopupProfileChangeCategory.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_arrow_left_gray));
                } else {
                    recyclerView_ViewPopupProfile.setVisibility(View.VISIBLE);
                    imgPopupProfileChangeCategory.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_arrow_down));
                }
                break;
            case R.id.btnPopupProfileSave:

                // The adapter is created only after a successful options response, so the category
                // is read only once the profile has loaded.
                if (customPopupProfileCategoryAdapter != null && customPopupProfileCategoryAdapter.getSelectedCategoryID() != null && customPopupProfileCategoryAdapter.getSelectedCategoryID().length() > 0) {
                    Logger.debugD("Category Name: " + customPopupProfileCategoryAdapter.getSelectedCategoryID());
                    // Overwritten only for a non-empty selection, so saving with nothing selected
                    // resends the previous id, which starts as "".
                    StrcategoryID = customPopupProfileCategoryAdapter.getSelectedCategoryID();
                }
                if (TextUtils.isEmpty(etPopupProfileUserNote.getText().toString())) {
                    StrUserNote = CommonUtils.decodeString(etPopupProfileUserNote.getText().toString());

                }
                // Offline, no request is made; the shared message dialog is shown and its OK
                // listener is set again on every tap.
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    callWebServiceEditFriendProfile();
                } else {
                    if (mDialog == null) {
                        mDialog = CommonUtils.getMessageDialogWithOneAction(mActivity.getString(R.string.internetNotAvailable),
                                mActivity.getString(R.string.tryAgain), mActivity);
                    }
                    ((Button) mDialog.findViewById(R.id.btnCustomAlertOK)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                        }
                    });
                    mDialog.show();
                }
                break;
            case R.id.linearPopupProfileRemoveFriend:
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    // Passes the displayed username, which setUserProfileData fills in after a
                    // successful load.
                    openDialogForRemoveFriend(txtPopupProfileUsername.getText().toString());
                } else {

                    if (mDialog == null) {
                        mDialog = CommonUtils.getMessageDialogWithOneAction(mActivity.getString(R.string.internetNotAvailable),
                                mActivity.getString(R.string.tryAgain), mActivity);
                    }
                    ((Button) mDialog.findViewById(R.id.btnCustomAlertOK)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                        }
                    });
                    mDialog.show();

                }

                break;
            case R.id.linearPopupProfileBlockFriend:
                // The block type is read from a string resource and sent as the request's type
                // field; unlike Remove friend, this path does not check the network first.
                String type = mActivity.getString(R.string.typeBlock);
                openDialogForBlockFriend(type + "");
                break;
            case R.id.linearPopupProfileMessage:

                // After a removal event for this user, Message closes the popup, reports an empty
                // note through onSaveProfileData and toasts the event's description instead of
                // opening a chat.
                if (isRemovedFromFriend) {
                    CommonUtils.hideSoftKeyboard(mActivity, this);
                    dismiss();
                    mProfilePopupListener.onSaveProfileData("");
                    Toast.makeText(mActivity, "" + strDescription, Toast.LENGTH_SHORT).show();
                } else {
                    if (selectFriendForChatListener != null) {
                        // This uses the stored name and image, like the chat-activity path below;
                        // a successful options response fills them in from the loaded model.
                        selectFriendForChatListener.onFriendSelected(strOtherUserId, strOtherUserName, strOtherUserImage);
                    } else {
                        // With no selection listener set, this opens the chat activity with these
                        // extras, flagged as coming from the profile popup, and leaves the popup
                        // open.
                        Intent intent1 = new Intent(mActivity, P2pChatActivityNew.class);
                        intent1.putExtra("_fromProfilePopup", "true");
                        intent1.putExtra("_friendID", strOtherUserId);
                        intent1.putExtra("_friendName", strOtherUserName);
                        intent1.putExtra("_friendProfilePicture", strOtherUserImage);
                        mActivity.startActivity(intent1);

                    }
                }


                break;
            default:

                break;
        }
    }

    /**
     * Shows a yes/no confirmation. YES starts the block request and then closes the confirmation,
     * and NO only closes it; the popup stays open either way.
     */
    private void openDialogForBlockFriend(final String type) {

        // The confirmation text uses the stored name, which a successful options response fills
        // in with the first and last name from the loaded model.
        dialogBlockRequest = CommonUtils.getCustomDialogWithTwoAction(mContext.getString(R.string.blockFriend), mContext.getString(R.string.blockFriendConfirmation) + " " + strOtherUserName + " ?",
                mContext.getString(R.string.YES), mContext.getString(R.string.NO), true, true, mActivity);

        ((Button) dialogBlockRequest.findViewById(R.id.btnOKPurpleNormal)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callWebServiceBlockUser(type);
                dialogBlockRequest.dismiss();
            }
        });

        ((Button) dialogBlockRequest.findViewById(R.id.btnCancelPurpleNormal)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBlockRequest.dismiss();
            }
        });
    }

    /**
     * Handles codes the same way as webServiceUnfriend: success 1 also calls onRemoveFriend, so
     * the listener gets the same signal for block and unfriend, and any other code except -1 and
     * -2 is ignored apart from hiding the spinner.
     */
    private void callWebServiceBlockUser(String type) {

        pDialog = new RippleProgressDialog(mActivity);
        pDialog.show();
        try {
            ApiClient.getApiInterfaceWithHeader(mContext).blockUnBlockUser("block-unblock-user", ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID()))
                    , ApiClient.toRequestBody(strOtherUserId), ApiClient.toRequestBody(type)).enqueue(new Callback<BlockUnblockUser>() {
                @Override
                public void onResponse(Call<BlockUnblockUser> call, Response<BlockUnblockUser> response) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    if (response.body() != null) {
                        mBlockUnblockUser = response.body();
                        if (mBlockUnblockUser.getSuccess() == 1) {
                            mProfilePopupListener.onRemoveFriend();
                            Log.i(TAG, "onResponse: " + mBlockUnblockUser.getMessage());
                        } else if (mBlockUnblockUser.getSuccess() == -2) {
                            CommonUtils.forceLogout(mActivity);
                        } else if (mBlockUnblockUser.getSuccess() == -1) {
                            CommonUtils.forceLogout(mActivity);
                        }

                    }
                }

                @Override
                public void onFailure(Call<BlockUnblockUser> call, Throwable t) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The confirmation is titled with the app name. YES closes it before starting the unfriend
     * request, and NO only closes it.
     */
    private void openDialogForRemoveFriend(String name) {
        Log.i(TAG, "openDialogForRemoveFriend: Called ########");
        dialogRemoveFromFriend = CommonUtils.getCustomDialogWithTwoAction(mContext.getString(R.string.app_name), mContext.getString(R.string.removeFriend) + " " + name + " ?",
                mContext.getString(R.string.YES), mContext.getString(R.string.NO), true, true, mActivity);

        ((Button) dialogRemoveFromFriend.findViewById(R.id.btnOKPurpleNormal)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRemoveFromFriend.dismiss();
                webServiceUnfriend();
            }
        });

        ((Button) dialogRemoveFromFriend.findViewById(R.id.btnCancelPurpleNormal)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRemoveFromFriend.dismiss();
            }
        });
    }

    /**
     * Called once from onCreate. Success 1 fills the views, -1 and -2 force a logout, and -3
     * dismisses the popup and toasts the server message. Any other code, or a failure, leaves the
     * popup open with only the layout's defaults.
     */
    private void callWebServiceGetUserProfileOptions(String strUserId) {

        pDialog = new RippleProgressDialog(mContext);
        pDialog.show();
        try {
            ApiClient.getApiInterfaceWithHeader(mContext).getUserProfileOptions(ApiClient.toRequestBody(String.valueOf(mSharedPrefs.getUserID())), ApiClient.toRequestBody(strUserId)).enqueue(new Callback<FriendsOptionModel>() {
                @Override
                public void onResponse(Call<FriendsOptionModel> call, Response<FriendsOptionModel> response) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }

                    // The body is stored before its code is checked, so the model is non-null
                    // after any parsed response, not only successful ones.
                    mFriendsOptionModel = response.body();
                    if (mFriendsOptionModel != null) {
                        if (mFriendsOptionModel.getSuccess() == 1) {
                            Log.d(TAG, new Gson().toJson(mFriendsOptionModel));
                            setUserProfileData();
                        } else if (mFriendsOptionModel.getSuccess() == -2) {
                            CommonUtils.forceLogout(mActivity);
                        } else if (mFriendsOptionModel.getSuccess() == -1) {
                            CommonUtils.forceLogout(mActivity);
                        } else if (mFriendsOptionModel.getSuccess() == -3) {
                            dismiss();
                            CommonUtils.showToast(mContext, mFriendsOptionModel.getMessage());
                        }

                    }

                }

                @Override
                public void onFailure(Call<FriendsOptionModel> call, Throwable t) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            });

        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Expects mFriendsOptionModel to be non-null with at least one data element, since every read
     * goes through getData().get(0); it copies categories, marks the current one, stores the name
     * and image, fills the note and builds a new adapter.
     */
    public void setUserProfileData() {
        mCategorylist.clear();
        // Clearing first keeps a repeated call from duplicating categories in the shared list.
        mCategorylist.addAll(mFriendsOptionModel.getData().get(0).getCategory_array());

        Logger.debugD("arrayList size: " + mCategorylist.size());

        for (int i = 0; i < mCategorylist.size(); i++) {

            // The model's category id is compared as text with each item's id. For example, a
            // model id of "3" selects the item whose id 3 becomes "3" through String.valueOf;
            // every matching item is marked.
            if (mFriendsOptionModel.getData().get(0).getCategory_id().equalsIgnoreCase(String.valueOf(mCategorylist.get(i).getCategory_id()))) {
                mCategorylist.get(i).setSelected(true);
            }
            Logger.debugD("Selected category : " + mCategorylist.get(i).isSelected());
        }
        // Overwrites the constructor's name and image, so chat and the block confirmation use the
        // server's first and last name from here on.
        strOtherUserName = mFriendsOptionModel.getData().get(0).getFirst_name() + " " + mFriendsOptionModel.getData().get(0).getLast_name();
        strOtherUserImage = mFriendsOptionModel.getData().get(0).getUser_image();

        txtPopupProfileUsername.setText(mFriendsOptionModel.getData().get(0).getFirst_name() + " " + mFriendsOptionModel.getData().get(0).getLast_name());

        // A null or empty note leaves the editor unchanged. If decoding throws, the raw stored
        // note is shown instead.
        if (mFriendsOptionModel.getData().get(0).getFriend_note() != null && mFriendsOptionModel.getData().get(0).getFriend_note().length() > 0) {
            String friend_note = "";
            try {
                friend_note = CommonUtils.decodeString(mFriendsOptionModel.getData().get(0).getFriend_note());
            } catch (Exception e) {
                friend_note = mFriendsOptionModel.getData().get(0).getFriend_note();
                e.printStackTrace();
            }
            etPopupProfileUserNote.setText(friend_note);
        }

        // The layout manager and adapter are set only here, so the category list stays empty until
        // a successful load.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView_ViewPopupProfile.setLayoutManager(layoutManager);
        recyclerView_ViewPopupProfile.setItemAnimator(new DefaultItemAnimator());

        customPopupProfileCategoryAdapter = new CustomPopupProfileCategoryAdapter(mContext, mCategorylist);
        recyclerView_ViewPopupProfile.setAdapter(customPopupProfileCategoryAdapter);

        // The profile image is drawn as a circle, and the cover image falls back to a gradient
        // placeholder.
        CommonUtils.displayImageWithCircleView(mFriendsOptionModel.getData().get(0).getUser_image(), mContext, imgPopupProfileUserImage);
        CommonUtils.displayImageWithNormalView(mFriendsOptionModel.getData().get(0).getCover_image(), mContext, ivProfileBackBG, CommonUtils.getGradientImagePlaceHolder(mContext));

    }
}
