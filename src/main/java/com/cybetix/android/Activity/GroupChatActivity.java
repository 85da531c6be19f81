/*
 * Shows one group's chat screen and keeps it in step with the local XMPP message database, the
 * XMPP connection and the app's REST calls. onCreate reads the group from the intent and shows
 * stored messages through refreshChat, then asks the server for polls, permissions and group
 * details. The details response in onSuccess fills the member lists and joins the group room
 * through GroupJoinService once the connection is up. Local broadcasts, registered in onStart and
 * removed in onStop, rebuild arrayChatData from the database and update typing and permission
 * state. Text goes out through ChatSendStanzaKt; media is uploaded first and sent from the upload
 * response. Search, @-mention suggestions and a repeating screenshot check run next to the chat.
 */
package com.cybetix.android.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.ActionSheetDialog.BottomsheetMessaging;
import com.cybetix.android.Adapter.GroupChatAdapterNew;
import com.cybetix.android.Adapter.TagSuggestionAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.BubbleCamera.BubbleCameraActivity;
import com.cybetix.android.CustomClass.BottomSheetLayout;
import com.cybetix.android.CustomClass.CustomEditText;
import com.cybetix.android.CustomClass.CustomTypingEditText;
import com.cybetix.android.CustomClass.RecyclerTouchListener;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Interface.OnApiResponseListener;
import com.cybetix.android.Interface.OnItemViewClickListener;
import com.cybetix.android.Model.CreatePollModels;
import com.cybetix.android.Model.GroupMessageLoadHistory;
import com.cybetix.android.Model.GroupSecurityPermissionModels;
import com.cybetix.android.Model.LikeMessage;
import com.cybetix.android.Model.Occurrences;
import com.cybetix.android.Model.UploadMedia;
import com.cybetix.android.Model.XMPPGroupChatData;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiController;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.XMPP.ChatMessages.ChatSendStanzaKt;
import com.cybetix.android.XMPP.Connection.GroupJoinService;
import com.cybetix.android.XMPP.ModelClasses.ChatMessageInfo;
import com.cybetix.android.XMPP.Utils.XMPPutilsKt;
import com.cybetix.android.kotlinDataModel.DeleteChatMessageModel;
import com.cybetix.android.kotlinDataModel.GroupDetailsModelOptimized;
import com.cybetix.android.kotlinDataModel.GroupMember;
import com.cybetix.android.kotlinDataModel.TypingGroupModel;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatActivity extends ParentAppCompatActivity implements View.OnClickListener, TagSuggestionAdapter.OnItemClick
        , OnApiResponseListener, OnItemViewClickListener {
    private final String TAG = GroupChatActivity.class.getSimpleName();
    /**
     * Request code for GroupInfoNewActivity. onActivityResult either finishes with an isLeft
     * result or copies the returned group fields back into this screen.
     */
    private static final int REQUEST_GROUP_DETAIL = 4;
    /**
     * Request code passed to BubbleCameraActivity by openCustomCamera.
     */
    private static final int REQUEST_FOR_CUSTOM_CAMERA = 1010;
    /**
     * Static, so it is shared by every instance. refreshChat sets it from the database count of
     * unread rows, hands it to the adapter and uses it to pick the first unread message to scroll
     * to.
     */
    public static int unReadMessagesCount = 0;
    /**
     * Static member count, set from groupMembers.size() when the group details arrive.
     */
    public static int memberCounts = 0;
    /**
     * This group's permissions. It stays null until the permission call succeeds.
     */
    public GroupSecurityPermissionModels groupSecurityPermissionModels;
    /**
     * mContext and mActivity both point at this activity. They are set at the start of onCreate,
     * before any method that uses them.
     */
    private Context mContext;
    private Activity mActivity;

    /*
    Group Detail Variables
     */
    private String groupId;
    private String groupName;
    private String groupImage;
    private String groupCreatedDate;
    private String group_owner_id;
    /**
     * The ticket icon is shown only while this is "on", ignoring case. The group details response
     * and the group info screen's result both replace it.
     */
    private String is_ticket = "on";
    private String is_moderate = "0";
    /*
    Xmpp Data
     */
    private String strGroupName = "";
    /**
     * Set to groupId in handleIntent and passed as the message id argument of sendGROUPMessage.
     */
    private String strGroupMessageID = "";
    private String strFromUser = "";
    private String strToGroup = "";
    private String strName = "";
    private String strImage = "";
    /**
     * Members from the group details response. The chat adapter holds this same list, and
     * addAdditionalUserInformation reads it to add role and relationship data to messages.
     */
    private ArrayList<GroupMember> groupMembers = new ArrayList<>();
    /**
     * The tag suggestion adapter's list. updateRecyclerView refills it in place, so the adapter
     * keeps the same reference.
     */
    private ArrayList<GroupMember> suggestionMembers = new ArrayList<>();
    private ArrayList<GroupMember> copyGroupMembers = new ArrayList<>();
    /**
     * Backing list of GroupChatAdapterNew. It is only ever cleared, added to or set in place,
     * never replaced, because the adapter keeps this reference. Index 0 is the oldest loaded
     * message.
     */
    private ArrayList<XMPPGroupChatData> arrayChatData = new ArrayList<>();
    /**
     * Positions in arrayChatData of the messages that contain the current search text, in
     * ascending order.
     */
    private List<Integer> searchedTextIndexesList = new ArrayList<>();
    /**
     * Users currently typing in this group, kept unique by id. setTypingUserData redraws the
     * typing bar from it.
     */
    private List<TypingGroupModel> userTypingDataList = new ArrayList<>();

    private RecyclerTouchListener onTouchListener;
    private GroupChatAdapterNew groupChatAdapterNew;
    private TagSuggestionAdapter mTagSuggestionAdapter;
    private ApiController apiController;
    private ApiController apiControllerWithProgress;
    private Dialog dialogActionMode;

    /*
    Initialize Views
     */
    private CoordinatorLayout coordinatorLayout;
    private BottomSheetBehavior behavior;
    private View bottomSheetView; /*This View is just for Messaging BottomView*/
    private BottomSheetBehavior bottomSheetBehavior;
    private ImageView imgCloseBottomSheet;
    private BottomsheetMessaging bottomsheetMessaging;
    private BottomSheetLayout bottomsheet_main_messaging;
    private TextView txtGroupName;
    private TextView txtDisplayCharacterLength;
    private EditText editText;
    private TextView tvGroupMembers;
    private ImageView imgSend;
    private ImageView imgGroupIcon;
    private ImageView imgGroupScrollDown;
    private ImageView imgBackArrow;
    private ImageView imgPreviousclick;
    private ImageView imgNextclick;
    private ImageView imgSearchViewClose;
    private ImageView ivShowTicket;
    private ImageView ivGroupDetails;
    private ImageView ivTypingUserProfilePicture;
    private CustomEditText customEditText;
    private RecyclerView recyclerViewTagSuggestion;
    private RecyclerView recyclerViewGroupMSG;
    private RelativeLayout rlPlus;
    private LinearLayout llChatView;
    private LinearLayout llTypingView;
    private LinearLayout lnrGroupImage;
    private LinearLayout lnrProgress;
    private LinearLayoutManager mLayoutManager;
    private LinearLayout lnr_search_view;
    private RelativeLayout rlCamera;
    private RelativeLayout rlSearch;
    private RelativeLayout rlSend;
    private ProgressBar progressXmppConnection;
    private CustomTypingEditText edtChatMessage;
    private AppCompatEditText edtSearch;
    private AppCompatTextView tvTypingIndicator;
    /*
    Database
     */
    private XMPPDatabaseManager mXmppDatabaseManager;

    /*
    Things Which data to Send
     */
    private String strFolderThumbnail = "/sdcard/Bubble/Cache/Temp";
    private String group_type = "", smart_link = "", qr_image = "", media_caption = "", media_type = "";
    /**
     * Local paths of the picked media. They bridge onActivityResult, the thumbnail methods and the
     * upload response, and onSuccess resets them to empty once the upload returns.
     */
    private String ORIGINAL_IMAGE_PATH = "", THUMB_IMAGE_PATH = "", ORIGINAL_VIDEO_PATH = "", THUMB_VIDEO_PATH = "", ORIGINAL_GIF_PATH = "";
    /**
     * Database offset of the oldest loaded row. refreshChat sets it to total - 100 and
     * processPagination moves it back 100 at a time. With 350 messages it starts at 250.
     */
    private int intOffsetID = 0;
    /**
     * Total stored messages for this group. onScrolled stops paging once arrayChatData.size()
     * reaches it.
     */
    private int intTotalMessageCount = 0;
    /**
     * Set after a send, a rename or a delete. onBackPressed returns it as "_refresh" so the caller
     * knows to reload.
     */
    private boolean isRequiredRefresh = false;
    /**
     * True while processPagination runs. onScrolled checks it so a burst of scroll events starts
     * only one page load.
     */
    private boolean isLoadingMoreChat = false;
    /**
     * Poll interval in ms for the screenshot check when nothing was found.
     */
    private int delayScreenshotTime = 1000;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Search cursor: searchedTextIndexes indexes searchedTextIndexesList, which picks the message,
     * and currentChildListIndex indexes that message's occurrence list. The two visible-item
     * fields are refreshed on each scroll.
     */
    private int firstVisibleItemCount, lastVisibleItemCount, currentChildListIndex = 0, searchedTextIndexes = 0;
    /**
     * Static, lower-cased search text. It is also pushed to the adapter with setSearchString so
     * rows can highlight it.
     */
    public static String searchString = "";
    private boolean isFromCreateGroup = false;
    /**
     * Keeps the mention TextWatcher from being attached to edtChatMessage more than once.
     */
    private boolean isMentionWatcherAdded = false;
    //Variable For Permission
    private boolean isHasPostText, isHasPostImage, isHasPostVideo, isHasPostGif, isHasAddPoll;

    /**
     * Runs on "upload_successful": hides the progress bar and rebuilds the list from the database.
     */
    BroadcastReceiver mStanzaBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            lnrProgress.setVisibility(View.GONE);
            refreshChat(true);
        }
    };

    /**
     * Runs on "BROADCAST.POLL". The list is rebuilt at once, and the scroll to the last row is
     * posted 300 ms later, after the refresh's notifyDataSetChanged.
     */
    BroadcastReceiver mPollListener = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshChat(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerViewGroupMSG.scrollToPosition(arrayChatData.size() - 1);
                }
            }, 300);
        }
    };
    /**
     * Rebuilds only when action_tag is "delete_group_message". No group id is read, and the reload
     * reads only this group's rows.
     */
    BroadcastReceiver mDeleteChatMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("action_tag").equals("delete_group_message")) {
                refreshChat(true);
            }

        }
    };

    /**
     * The "data" extra is JSON with group_id, Admin and Member. For this group the admin and
     * member beans of the first permission entry are replaced, and setUIData recomputes the flags.
     * Any exception, including permissions not yet loaded, is caught and the update is dropped.
     */
    private BroadcastReceiver mPermissionChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("CHT_GROUP", "mPermissionChangeReceiver ");
            if (intent.getStringExtra("data") == null) {
                return;
            }
            try {
                String strData = intent.getStringExtra("data");
                JSONObject jsonObject = new JSONObject(strData);
                if (groupId.equalsIgnoreCase(jsonObject.getString("group_id"))) {
                    groupSecurityPermissionModels.getData().get(0).setAdmin(new Gson().fromJson(jsonObject.getString("Admin"), GroupSecurityPermissionModels.DataBean.AdminBean.class));
                    groupSecurityPermissionModels.getData().get(0).setMember(new Gson().fromJson(jsonObject.getString("Member"), GroupSecurityPermissionModels.DataBean.MemberBean.class));
                    setUIData(groupSecurityPermissionModels);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Central handler for "XMPP.EVENT.GROUP.MESSAGE". It branches on the "type" extra; a missing
     * type is read as "" and matches no branch.
     */
    private BroadcastReceiver mChatMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            //Broadcast receiver message
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            String messagetype = extras.getString("type", "");
            String strFromGroupId = extras.getString("groupId", "");
            String strFromId = extras.getString("fromUserId", "");
            String messageData = extras.getString("messageData", "");

            // Typing events count only when they are for this group and their JSON id is not the
            // logged-in user, so your own typing never shows in the bar.
            if (messagetype.equals("groupStartTyping") || messagetype.equals("groupStopTyping")) {
                try {
                    JSONObject jsonObject = new JSONObject(messageData);
                    if (strFromGroupId.equals(groupId) && !jsonObject.getString("id").equalsIgnoreCase(String.valueOf(MyApplication.getAppPref().getUserID()))) {
                        onBroadcastTypingMessage(messagetype, messageData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (messagetype.equalsIgnoreCase("_connectionSuccessful")) {
                progressXmppConnection.setVisibility(View.GONE);

                if (edtChatMessage.getText().toString().trim().length() > 0) {
                    rlSend.setVisibility(View.VISIBLE);
                } else {
                    rlSend.setVisibility(View.GONE);
                }

                rlCamera.setEnabled(true);
                rlPlus.setEnabled(true);
            } else if (messagetype.equalsIgnoreCase("_reconnected")) {
                Intent groupJoinIntent = new Intent(mContext, GroupJoinService.class);
                groupJoinIntent.putExtra("groupId", groupId);
                mContext.startService(groupJoinIntent);
            } else if (messagetype.equalsIgnoreCase("likeMessage")) {

            } else if (messagetype.equals("groupMessage") && strFromGroupId.equals(groupId)) {
                if (messageData != null && !messageData.isEmpty()) {
                    lnrProgress.setVisibility(View.GONE);
                    refreshChat(true);
                }
            }
        }
    };

    /**
     * Routes a typing event to add or remove by its type. Other types do nothing.
     */
    private void onBroadcastTypingMessage(String messagetype, String messageData) {
        if (messagetype.equalsIgnoreCase("groupStartTyping")) {
            Log.i(TAG, "onReceive: Start Typing");
            addTypingUserData(messageData);
        } else if (messagetype.equalsIgnoreCase("groupStopTyping")) {
            Log.i(TAG, "onReceive: Stop Typing");
            removeTypingUserData(messageData);
        }
    }

    /**
     * Parses the typing JSON into a TypingGroupModel. A user already in the list, matched by
     * getId, is not added twice, but the bar is redrawn either way.
     */
    private void addTypingUserData(String messageData) {
        if (messageData == null || messageData.isEmpty()) {
            return;
        }
        TypingGroupModel typingGroupModel = new Gson().fromJson(messageData, TypingGroupModel.class);
        boolean isAlreadyAdded = false;

        for (int i = 0; i < userTypingDataList.size(); i++) {
            if (userTypingDataList.get(i).getId() == typingGroupModel.getId()) {
                isAlreadyAdded = true;
                break;
            }
        }

        if (!isAlreadyAdded) {
            userTypingDataList.add(typingGroupModel);
        }

        setTypingUserData();
    }

    /**
     * Removes the first entry with the same id and redraws. If the user is not in the list,
     * nothing changes and the bar is not redrawn.
     */
    private void removeTypingUserData(String messageData) {
        if (messageData == null || messageData.isEmpty()) {
            return;
        }
        TypingGroupModel typingGroupModel = new Gson().fromJson(messageData, TypingGroupModel.class);
        for (int i = 0; i < userTypingDataList.size(); i++) {
            if (userTypingDataList.get(i).getId() == typingGroupModel.getId()) {
                userTypingDataList.remove(i);
                setTypingUserData();
                return;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void setTypingUserData() {
        switch (userTypingDataList.size()) {
            case 0:
                llTypingView.setVisibility(View.GONE);
                break;
            case 1:
                llTypingView.setVisibility(View.VISIBLE);
                tvTypingIndicator.setText(userTypingDataList.get(0).getName() + "  is typing...");
                CommonUtils.displayImageWithCircleView(userTypingDataList.get(0).getProfile_pic(), mActivity, ivTypingUserProfilePicture);
                break;
            case 2:
                llTypingView.setVisibility(View.VISIBLE);
                tvTypingIndicator.setText(userTypingDataList.get(0).getName() + " and " + userTypingDataList.get(1).getName() + "  are typing...");
                CommonUtils.displayImageWithCircleView(groupImage, mActivity, ivTypingUserProfilePicture);
                break;
            default:
                tvTypingIndicator.setText(userTypingDataList.get(0).getName()
                        + ", " + userTypingDataList.get(1).getName()
                        + " and " + (userTypingDataList.size() - 2) + "  more are typing...");
                llTypingView.setVisibility(View.VISIBLE);
                CommonUtils.displayImageWithCircleView(groupImage, mActivity, ivTypingUserProfilePicture);
                break;
        }
    }


    /**
     * Needs a network connection; otherwise it shows a toast and sends nothing. sendGROUPMessage
     * returns the sent message as a model, which is appended to arrayChatData at once and scrolled
     * into view without waiting for the database or a broadcast.
     */
    private void sendChatMessage(String data, String nature, String media_url, String edited_image, String thumb_image, String edited_video, String original_video, String video_thumb) {
        if (CommonUtils.isNetworkAvailable(this)) {
            XMPPGroupChatData model = ChatSendStanzaKt.sendGROUPMessage(mActivity, mXmppDatabaseManager, strGroupMessageID, nature, "", strToGroup,
                    strName, strImage, strFromUser, data, media_url, edited_image, thumb_image, edited_video, original_video, video_thumb);
            arrayChatData.add(model);
            groupChatAdapterNew.animateItem(true);
            groupChatAdapterNew.notifyDataSetChanged();
            recyclerViewGroupMSG.scrollToPosition(arrayChatData.size() - 1);
        } else {
            Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the next older page. It steps the offset back by 100 and puts those rows at the front
     * of arrayChatData, so index 0 always holds the oldest loaded message. With 250 messages the
     * offset goes 150, then 50, then is clamped at 0, and that last page takes only the 50 rows
     * before the loaded ones.
     */
    private void processPagination() {
        // Set before any work so scroll events that arrive during this load do not start another
        // page.
        isLoadingMoreChat = true;
        lnrProgress.setVisibility(View.VISIBLE);
        // The rows before the loaded window, at most a page: 50 when the offset is 50.
        int pageSize = Math.max(0, Math.min(100, intOffsetID));
        intOffsetID = intOffsetID - 100;
        if (intOffsetID < 0) {
            intOffsetID = 0;
        }
        ArrayList<XMPPGroupChatData> page = mXmppDatabaseManager.getGroupChatDataFromDatabase(strToGroup, intOffsetID);
        arrayChatData.addAll(0, page.subList(0, Math.min(pageSize, page.size())));
        addAdditionalUserInformation();
        lnrProgress.setVisibility(View.GONE);
        groupChatAdapterNew.notifyDataSetChanged();

        recyclerViewGroupMSG.scrollToPosition(107);
        isLoadingMoreChat = false;
    }

    /**
     * Rebuilds arrayChatData from the newest stored rows: the offset is total - 100, so any older
     * pages loaded by processPagination are dropped. It also re-reads the total and the unread
     * count. pullRefresh false shows the progress bar during the reload.
     */
    public void refreshChat(boolean pullRefresh) {
        txtGroupName.setText(CommonUtils.decodeString(groupName));

        Glide.with(mContext)
                .load(groupImage)
                .placeholder(CommonUtils.getGradientImagePlaceHolder(mActivity))
                .error(CommonUtils.getGradientImagePlaceHolder(mActivity))
                .dontAnimate()
                .centerCrop()
                .into(imgGroupIcon);

        if (!pullRefresh) {
            lnrProgress.setVisibility(View.VISIBLE);
        }

        // The total is read first because the offset and the paging limit in onScrolled are both
        // derived from it.
        intTotalMessageCount = mXmppDatabaseManager.getTotalGroupMessageCount(strToGroup);
        unReadMessagesCount = mXmppDatabaseManager.getRowCountOfUnreadGroupMessage(strToGroup);
        groupChatAdapterNew.setunReadMessageCount(unReadMessagesCount);

        intOffsetID = intTotalMessageCount - 100;

        // Cleared and refilled rather than replaced, because the adapter holds this list.
        arrayChatData.clear();
        arrayChatData.addAll(mXmppDatabaseManager.getGroupChatDataFromDatabase(strToGroup, intOffsetID));
        // Role and relationship data are added after each reload, since the database rows carry
        // only the message.
        addAdditionalUserInformation();

        groupChatAdapterNew.notifyDataSetChanged();
        // Jumps to the first unread message. With 100 rows loaded and 5 unread the target is
        // position 95. If everything loaded is unread, there is no scroll.
        if (unReadMessagesCount != 0 && arrayChatData.size() != 0 && arrayChatData.size() > unReadMessagesCount) {
            recyclerViewGroupMSG.scrollToPosition(arrayChatData.size() - unReadMessagesCount);
        }
        lnrProgress.setVisibility(View.GONE);
    }

    /**
     * For each member and each message, the sender id is the part of the from-JID between the
     * first "_" and the "@": "user_42@host" gives "42". On a match the member's friend,
     * relationship, birthday, note and role fields are copied onto the message. An exception, such
     * as a JID without "@", stops the rest of the merge.
     */
    private void addAdditionalUserInformation() {

        try {
            for (int i = 0; i < groupMembers.size(); i++) {
                for (int j = 0; j < arrayChatData.size(); j++) {

                    String jId = arrayChatData.get(j).getStrFromID();
                    String pureJID = jId.substring(jId.indexOf("_") + 1, jId.indexOf("@"));

                    if (pureJID.equals(groupMembers.get(i).getUser_id())) {
                        arrayChatData.get(j).setFriend(groupMembers.get(i).getFriend());
                        arrayChatData.get(j).setRelationship_status_updated(groupMembers.get(i).getRelationship_status_updated());
                        arrayChatData.get(j).setUser_birthdate(groupMembers.get(i).getUser_birthdate());
                        arrayChatData.get(j).setFriend_note(groupMembers.get(i).getFriend_note());
                        arrayChatData.get(j).setRole_id(groupMembers.get(i).getRole_id());
                        arrayChatData.get(j).setRole_name(groupMembers.get(i).getRole_name());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the five local receivers. It is paired with unRegisterBroadcasts in onStart and
     * onStop, so updates arrive only while the screen is visible.
     */
    private void registerBroadcasts() {
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mChatMessageReceiver, new IntentFilter("XMPP.EVENT.GROUP.MESSAGE"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mPermissionChangeReceiver, new IntentFilter("permission_change_broadcast"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mStanzaBroadcastReceiver, new IntentFilter("upload_successful"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mDeleteChatMessageReceiver, new IntentFilter("XMPP.DELETE.MESSAGE"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mPollListener, new IntentFilter("BROADCAST.POLL"));
    }

    private void unRegisterBroadcasts() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mChatMessageReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mPermissionChangeReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mStanzaBroadcastReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mDeleteChatMessageReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mPollListener);
    }

    /**
     * Rechecks the connection on each resume. Before the group details arrive groupMembers is
     * empty, so this starts a connection attempt and keeps the chat controls disabled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().setCurrentActivity(this);
        setXMPPData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerBroadcasts();
    }

    /**
     * On each stop the global open-group markers are cleared and every message of this group is
     * marked read in the database.
     */
    @Override
    protected void onStop() {
        super.onStop();
        unRegisterBroadcasts();
        Constant.currentOpenGroupId = "";
        Constant.currentOpenGroupChatMembers.clear();
        mXmppDatabaseManager.markReadStatusOfAllGroupMessage(strToGroup);
    }

    /**
     * Removes the API listeners and stops the screenshot polling loop, which otherwise re-posts
     * itself indefinitely.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        apiController.destroyListener();
        apiControllerWithProgress.destroyListener();
        Constant.currentOpenGroupId = "";
        Constant.currentOpenGroupChatMembers.clear();
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * The order matters: views and the database manager come from initializeViews, and the
     * ApiControllers from setListeners, so both must run before the API calls and refreshChat.
     * refreshChat(false) shows stored messages even when offline.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme();
        setContentView(R.layout.activity_group_chat);
        mContext = GroupChatActivity.this;
        mActivity = GroupChatActivity.this;
        handleIntent();
        initializeViews();
        setListeners();

        // Chat controls stay disabled until the details response fills the members and setXMPPData
        // can join the room.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            disableChatViews();
            apiController.callPollList(groupId);
            apiController.callGroupSecurityPermission(groupId);
            apiControllerWithProgress.callGroupDetailsOptimized(groupId);
        } else {
            Toast.makeText(mActivity, "" + mActivity.getString(R.string.internetNotAvailable), Toast.LENGTH_SHORT).show();
        }

        refreshChat(false);
    }

    /**
     * Theme id 1 gets the dark toolbar colour for the status bar; any other id gets colorPrimary.
     */
    private void setTheme() {
        if (MyApplication.getAppPref().getThemeID() == 1)
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.darkToolbar));
        else
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    /**
     * Reads group_id, group_name and group_image, with "" as the default for each. It builds the
     * sender and group JIDs, the display name and the picture used in outgoing messages, and
     * publishes the open group id.
     */
    private void handleIntent() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            groupId = bundle.getString("group_id", "");
            groupName = bundle.getString("group_name", "");
            groupImage = bundle.getString("group_image", "");

            strToGroup = "group_" + groupId + "@socialappgroup." + MyApplication.CHAT_DOMAIN;
            strGroupMessageID = groupId;
            Constant.currentOpenGroupId = groupId;
            strFromUser = MyApplication.getAppPref().getXMPPLoginUserName() + "@" + MyApplication.CHAT_DOMAIN;
            strToGroup = "group_" + groupId + "@socialappgroup." + MyApplication.CHAT_DOMAIN;
            strName = MyApplication.getAppPref().getFirstName() + " " + MyApplication.getAppPref().getLastName();
            strImage = MyApplication.getAppPref().getUserProfileURL();
            strGroupName = CommonUtils.decodeString(groupName);
        }
    }

    /**
     * The message list stacks from the end, so a short chat sits at the bottom. Both adapters get
     * the activity's own lists. The database manager is created here, so refreshChat cannot run
     * before this method.
     */
    public void initializeViews() {
        behavior = BottomSheetBehavior.from(findViewById(R.id.card_view));
        coordinatorLayout = findViewById(R.id.coordinateGroupChat);

        bottomSheetView = coordinatorLayout.findViewById(R.id.bottomsheetMessaging);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        bottomsheet_main_messaging = findViewById(R.id.bottomsheet_main_messaging);
        bottomsheet_main_messaging.setPeekOnDismiss(true);

        /* Textviews */
        txtGroupName = findViewById(R.id.txtGroupName);
        txtDisplayCharacterLength = findViewById(R.id.txtDisplayCharacterLength);
        tvTypingIndicator = findViewById(R.id.tvTypingIndicator);
        tvGroupMembers = findViewById(R.id.tvGroupMembers);
        /*  Imageviews */
        imgCloseBottomSheet = findViewById(R.id.imgCloseBottomSheet);
        imgGroupScrollDown = findViewById(R.id.imgGroupScrollDown);
        imgBackArrow = findViewById(R.id.imgBackArrow);
        imgSend = findViewById(R.id.imgSend);
        imgGroupIcon = findViewById(R.id.imgGroupIcon);
        imgGroupIcon.setVisibility(View.VISIBLE);
        imgPreviousclick = findViewById(R.id.imgPreviousclick);
        imgNextclick = findViewById(R.id.imgNextclick);
        imgSearchViewClose = findViewById(R.id.imgSearchViewClose);
        ivShowTicket = findViewById(R.id.imgShowTicket);
        ivGroupDetails = findViewById(R.id.ivGroupDetails);
        ivTypingUserProfilePicture = findViewById(R.id.ivTypingUserProfilePicture);
        /* EditText */
        edtChatMessage = findViewById(R.id.edtChatMessage);
        edtSearch = findViewById(R.id.edtSearch);
        /* Linear Layout */
        llChatView = findViewById(R.id.llChatView);
        lnr_search_view = findViewById(R.id.lnr_search_view);
        lnrProgress = findViewById(R.id.lnrProgress);
        llTypingView = findViewById(R.id.llTypingView);
        lnrGroupImage = findViewById(R.id.lnrGroupImage);
        /* Relative Layout */
        rlPlus = findViewById(R.id.rl_plus);
        rlCamera = findViewById(R.id.rl_camera);
        rlSearch = findViewById(R.id.rl_search);
        rlSend = findViewById(R.id.rl_send);
        progressXmppConnection = findViewById(R.id.progressXmppConnection);
        /* RecyclerView */
        recyclerViewTagSuggestion = findViewById(R.id.rv_tag_suggestion);
        recyclerViewGroupMSG = findViewById(R.id.recyclerViewGroupMSG);
         /*To show linear layout from last*/
        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setStackFromEnd(true);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerViewGroupMSG.setLayoutManager(mLayoutManager);
        recyclerViewTagSuggestion.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewGroupMSG.setItemAnimator(new DefaultItemAnimator());
        recyclerViewTagSuggestion.setItemAnimator(new DefaultItemAnimator());
        onTouchListener = new RecyclerTouchListener(this, recyclerViewGroupMSG);
        recyclerViewGroupMSG.addOnItemTouchListener(onTouchListener);

        mTagSuggestionAdapter = new TagSuggestionAdapter(this, suggestionMembers, this);
        recyclerViewTagSuggestion.setAdapter(mTagSuggestionAdapter);

        groupChatAdapterNew = new GroupChatAdapterNew(mContext, this, arrayChatData, groupMembers);
        recyclerViewGroupMSG.setAdapter(groupChatAdapterNew);
        mXmppDatabaseManager = new XMPPDatabaseManager(this);
    }

    /**
     * Reads everything from the first data entry. After the members are filled, setGroupData
     * redraws the header and reloads the chat, and setXMPPData can join the room because
     * groupMembers is no longer empty.
     */
    private void initializeGroupData(GroupDetailsModelOptimized groupDetailsModel) {
        groupMembers.addAll(groupDetailsModel.getData().get(0).getGroup_members());
        memberCounts=groupMembers.size();
        // copyGroupMembers is the unfiltered source for filter, the tag reset and wrapTaggedNames.
        // Both lists are appended to, so calling this twice would duplicate members.
        copyGroupMembers.addAll(groupMembers);
        groupCreatedDate = groupDetailsModel.getData().get(0).getCreated_at();
        group_owner_id = groupDetailsModel.getData().get(0).getGroup_owner_id();
        is_ticket = groupDetailsModel.getData().get(0).getTicket_status();
        is_moderate = groupDetailsModel.getData().get(0).is_moderation();
        group_type = groupDetailsModel.getData().get(0).getGroup_type();
        smart_link = groupDetailsModel.getData().get(0).getSmart_link();
        qr_image = groupDetailsModel.getData().get(0).getQr_image();
        setGroupData(groupDetailsModel.getData().get(0).getChat_history_loaded());
        setXMPPData();
    }

    /**
     * Redraws the header from strGroupName and the members, refreshes both adapters, and publishes
     * the member list. It then sends a "create_group" notice when the intent carries
     * isFromCreateGroup = true, and finally reloads the chat so messages pick up the member data
     * just loaded.
     */
    public void setGroupData(String chat_history_loaded) {
        txtGroupName.setText(strGroupName);
        Glide.with(mContext)
                .load(groupImage)
                .placeholder(CommonUtils.getGradientImagePlaceHolder(mActivity))
                .error(CommonUtils.getGradientImagePlaceHolder(mActivity))
                .dontAnimate()
                .centerCrop()
                .into(imgGroupIcon);

        tvGroupMembers.setText(getMemberNames());
        if (is_ticket.equalsIgnoreCase("on")) {
            ivShowTicket.setVisibility(View.VISIBLE);
        } else {
            ivShowTicket.setVisibility(View.GONE);
        }
        mTagSuggestionAdapter.notifyDataSetChanged();
        groupChatAdapterNew.notifyDataSetChanged();
        setCurrentChatMembersData();

        if (getIntent() != null && getIntent().hasExtra("isFromCreateGroup") && getIntent().getBooleanExtra("isFromCreateGroup", false)) {
            String data = strName + " created group " + strGroupName;
            sendChatMessage(data, "create_group", "", "", "", "", "", "");
        }

        refreshChat(false);
    }

    /**
     * One member gives "A", two give "A and B", and five give "A, B and 3 more " (count - 2, with
     * a trailing space).
     */
    private String getMemberNames() {
        String strGroupMembers;
        int count = groupMembers.size();
        if (count == 1) {
            strGroupMembers = groupMembers.get(0).getFirst_name();
        } else if (count == 2) {
            strGroupMembers = groupMembers.get(0).getFirst_name() + " and " + groupMembers.get(1).getFirst_name();
        } else {
            strGroupMembers = groupMembers.get(0).getFirst_name() + ", " + groupMembers.get(1).getFirst_name() + " and " + (count - 2) + " more ";
        }
        return strGroupMembers;
    }

    /**
     * Joins the room and enables the controls only when the connection exists, is connected and
     * the members are loaded. Otherwise it asks CommonUtils to connect and disables the controls
     * until a "_connectionSuccessful" broadcast arrives.
     */
    private void setXMPPData() {

        if (Constant.mXMPPTCPConnection != null && Constant.mXMPPTCPConnection.isConnected() && groupMembers.size() > 0) {

            // Joining group chat...
            Intent intent = new Intent(mContext, GroupJoinService.class);
            intent.putExtra("groupId", groupId);
            mContext.startService(intent);
            enableChatViews();
        } else {
            CommonUtils.establishConnectionToXMPP(mContext);
            disableChatViews();
        }
    }

    /**
     * Removing the typing listener stops both the typing stanzas and the send-button toggling
     * while there is no connection.
     */
    private void disableChatViews() {
        tvGroupMembers.setText("Connecting...");
        progressXmppConnection.setVisibility(View.VISIBLE);
        rlSend.setVisibility(View.GONE);
        edtChatMessage.setOnTypingModified(null);

        rlCamera.setEnabled(false);
        rlPlus.setEnabled(false);
    }

    /**
     * Restores the member summary, shows the send button only for non-blank text, and reattaches
     * the typing listener.
     */
    private void enableChatViews() {

        tvGroupMembers.setText(getMemberNames());
        progressXmppConnection.setVisibility(View.GONE);
        if (edtChatMessage.getText().toString().trim().length() > 0) {
            rlSend.setVisibility(View.VISIBLE);
        } else {
            rlSend.setVisibility(View.GONE);
        }
        edtChatMessage.setOnTypingModified(typingChangedListener);

        rlCamera.setEnabled(true);
        rlPlus.setEnabled(true);
    }

    /**
     * Builds the two API controllers before anything can call them; only apiControllerWithProgress
     * gets true as its third argument. It then wires clicks, screenshot polling, search, scroll
     * paging, typing, row gestures and the GIF sheet.
     */
    private void setListeners() {
        apiController = new ApiController(this, this, false);
        apiControllerWithProgress = new ApiController(this, this, true);
        /*  Set Listener*/
        imgBackArrow.setOnClickListener(this);
        rlCamera.setOnClickListener(this);
        rlPlus.setOnClickListener(this);
        imgSend.setOnClickListener(this);
        imgGroupScrollDown.setOnClickListener(this);
        lnrGroupImage.setOnClickListener(this);
        ivGroupDetails.setOnClickListener(this);
        txtGroupName.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        imgPreviousclick.setOnClickListener(this);
        imgNextclick.setOnClickListener(this);
        imgSearchViewClose.setOnClickListener(this);
        ivShowTicket.setOnClickListener(this);

        detectScreenShotService();
        chatTextSearchListener();

        recyclerViewGroupMSG.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int scrollState) {

                super.onScrollStateChanged(recyclerView, scrollState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The scroll-down arrow hides only when the last loaded row is visible. An older
                // page loads when one of the first three rows shows, no load is running, and fewer
                // rows are loaded than are stored.
                firstVisibleItemCount = mLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItemCount = mLayoutManager.findLastVisibleItemPosition();

                if (lastVisibleItemCount == arrayChatData.size() - 1) {
                    imgGroupScrollDown.setVisibility(View.GONE);
                } else {
                    imgGroupScrollDown.setVisibility(View.VISIBLE);
                }

                if (firstVisibleItemCount < 3 && !isLoadingMoreChat && arrayChatData.size() < intTotalMessageCount) {
                    processPagination();
                }

            }
        });

        // onIsTypingModified forwards typing state to the stanza sender. onTextChange swaps the
        // camera, plus and search buttons for the send button whenever there is text, and updates
        // the character counter.
        typingChangedListener = new CustomTypingEditText.OnTypingModified() {
            @Override
            public void onIsTypingModified(EditText editView, boolean isTyping) {
                GroupChatActivity.this.onTypingTextMessage(isTyping);

            }

            @Override
            public void onTextChange(int length) {
                if (length > 0) {
                    rlCamera.setVisibility(View.GONE);
                    rlPlus.setVisibility(View.GONE);
                    rlSearch.setVisibility(View.GONE);
                    rlSend.setVisibility(View.VISIBLE);
                } else {
                    rlCamera.setVisibility(View.VISIBLE);
                    rlPlus.setVisibility(View.VISIBLE);
                    rlSearch.setVisibility(View.VISIBLE);
                    rlSend.setVisibility(View.GONE);
                }
                CommonUtils.checkCharacterLength(getApplicationContext(), length, txtDisplayCharacterLength, imgSend);
            }
        };
        edtChatMessage.setOnTypingModified(typingChangedListener);

        onTouchListener.setClickable(new RecyclerTouchListener.OnRowClickListener() {
            @Override
            public void onRowClicked(int position) {
            }

            @Override
            public void onIndependentViewClicked(int independentViewID, int position) {
            }
        });

        onTouchListener.setLongClickable(true, new RecyclerTouchListener.OnRowLongClickListener() {
            @Override
            public void onRowLongClicked(final int position) {
            }
        });

        onTouchListener.setSwipeOptionViews(R.id.lnrChatMessageInfo, R.id.lnrChatMessageLikes, R.id.lnrChatMessageDelete);
        onTouchListener.setSwipeable(R.id.rowFG, R.id.rowBG, new RecyclerTouchListener.OnSwipeOptionsClickListener() {
            @Override
            public void onSwipeOptionClicked(int viewID, int position) {
            }
        });

        //This Is bottom Sheet of Gif
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    Log.e("BottomSheetCallback", "BottomSheetBehavior.STATE_DRAGGING");
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Log.e("BottomSheetCallback", "slideOffset: " + slideOffset);
            }
        });

        imgCloseBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGif();
            }
        });
    }

    /**
     * Typing stanzas go out only while connected and only if the field holds text. The first call
     * made with a live connection also attaches the mention TextWatcher. With no connection object
     * at all, a connection attempt is started.
     */
    private void onTypingTextMessage(boolean isTyping) {
        if (Constant.mXMPPTCPConnection != null) {
            if (Constant.mXMPPTCPConnection.isConnected()) {
                Log.i(TAG, "onIsTypingModified: isTyping >> " + isTyping);

                if (edtChatMessage.getText().length() > 0) {
                    if (isTyping) {
                        ChatSendStanzaKt.sendTypingStatusGROUPorEVENT("groupStartTyping", strToGroup, strFromUser, CommonUtils.getLoginUserNameAndProfilePic());
                    } else {
                        ChatSendStanzaKt.sendTypingStatusGROUPorEVENT("groupStopTyping", strToGroup, strFromUser, CommonUtils.getLoginUserNameAndProfilePic());
                    }
                }
                // A TextWatcher is attached the first time this runs with a live connection. The tag
                // parsing below runs inside it on each text change.
                if (!isMentionWatcherAdded) {
                isMentionWatcherAdded = true;
                edtChatMessage.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Only text[1], the part between the first and second "@", is used as the
                        // query. "hi @jo" gives "jo" and filters the list. A field of only "@"
                        // splits to an empty array and hides the list. "hi @" splits to one
                        // element, so text[1] throws, and the catch resets and hides the list.
                        if (edtChatMessage.getText().toString().contains("@")) {
                            String[] text = edtChatMessage.getText().toString().split("@");
                            Log.e(TAG, "onIsTypingModified: text array length >> " + text.length);
                            if (text.length == 0) {
                                updateRecyclerView(copyGroupMembers);
                                recyclerViewTagSuggestion.setVisibility(View.GONE);
                            } else if (text.length >= 1) {
                                try {
                                    if (text[1] != null) {
                                        if (text[1].length() > 0) {
                                            onQueryTextChange(text[1]);
                                        } else if (text[1].length() == 0) {
                                            updateRecyclerView(copyGroupMembers);
                                            recyclerViewTagSuggestion.setVisibility(View.GONE);
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "onTextChanged: " + e.toString());
                                    updateRecyclerView(copyGroupMembers);
                                    recyclerViewTagSuggestion.setVisibility(View.GONE);
                                }
                            } else {
                                onQueryTextChange("");
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                }
            } else if (Constant.mXMPPTCPConnection == null) {
                CommonUtils.establishConnectionToXMPP(mContext);
            }
        } else if (Constant.mXMPPTCPConnection == null) {
            CommonUtils.establishConnectionToXMPP(mContext);
        }
    }

    CustomTypingEditText.OnTypingModified typingChangedListener;

    /**
     * Shows the suggestion list and filters it. It always returns true.
     */
    public boolean onQueryTextChange(String newText) {
        recyclerViewTagSuggestion.setVisibility(View.VISIBLE);
        filter(newText);
        return true;
    }

    @Override
    public void onClick(View view) {

        // Every branch either finishes the screen, opens another screen, or changes this screen's
        // views and state.
        switch (view.getId()) {
            case 2131362449:
                if (isFromCreateGroup) {
                    Intent intent = new Intent();
                    intent.putExtra("isJoin", "true");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    if (isRequiredRefresh) {
                        intent.putExtra("_refresh", "true");
                    } else {
                        intent.putExtra("_groupName", groupName);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;

            // The back arrow finishes without setResult, unlike onBackPressed.
            case R.id.imgBackArrow:
                CommonUtils.hideSoftKeyboard(this);
                finish();
                break;

            case R.id.tvActivityName:
                Intent intent = new Intent();
                if (isRequiredRefresh) {
                    intent.putExtra("_refresh", "true");
                } else {
                    intent.putExtra("_groupName", groupName);
                }
                setResult(RESULT_OK, intent);
                finish();

                break;
            case R.id.rl_camera:
                openCustomCamera();
                break;

            case R.id.rl_plus:
                CommonUtils.hideSoftKeyboard(mActivity);
                // Without storage permission, the permission is requested and the sheet does not
                // open.
                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    CommonUtils.requestStoragePermission(mActivity);
                } else {
                    showBottomSheetDialogFullscreen();
                }
                break;
            case R.id.lnrGroupImage:
                openGroupInfoActivity();
                break;

            case R.id.imgGroupIcon:
                openGroupInfoActivity();
                break;

            case R.id.imgGroupScrollDown:
                // Jumps to the newest loaded message.
                recyclerViewGroupMSG.scrollToPosition(arrayChatData.size() - 1);
                break;

            case R.id.imgShowTicket:
                // The ticket screen gets the group name, image, creation date and id, with "Group"
                // as the ticket type.
                Intent ticketIntent = new Intent(this, ActivityEventTicket.class);
                ticketIntent.putExtra("TicketEventName", groupName);
                ticketIntent.putExtra("TicketBackgroundImage", groupImage);
                ticketIntent.putExtra("TicketDateTime", groupCreatedDate);
                ticketIntent.putExtra("TicketId", groupId);
                ticketIntent.putExtra("TicketType", "Group");
                startActivityForResult(ticketIntent, 100);
                break;

            case R.id.rl_search:
                // Swaps the chat input bar for the search bar and focuses the search field.
                Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.anim_right_in);
                lnr_search_view.startAnimation(animationIn);
                lnr_search_view.setVisibility(View.VISIBLE);
                llChatView.setVisibility(View.GONE);
                edtSearch.requestFocus();
                break;
            case R.id.imgSearchViewClose:
                CommonUtils.hideSoftKeyboard(this);
                Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.anim_left_in);
                llChatView.startAnimation(animationOut);
                lnr_search_view.setVisibility(View.GONE);
                llChatView.setVisibility(View.VISIBLE);
                // Clearing the text fires the search watcher with an empty string, which clears
                // the highlight focus and scrolls to the top.
                edtSearch.getText().clear();
                break;
            case R.id.imgNextclick:
                CommonUtils.hideSoftKeyboard(this);
                if (searchedTextIndexesList.size() > 0) {
                    prieviousSearchClick();
                } else {
                    Toast.makeText(mContext, "No word found in this conversion.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgPreviousclick:
                CommonUtils.hideSoftKeyboard(this);
                if (searchedTextIndexesList.size() > 0) {
                    nextSearchClick();
                } else {
                    Toast.makeText(mContext, "No word found in this conversion.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.imgSend:
                // Set before the checks, so pressing send marks the caller for refresh even when
                // nothing is sent.
                isRequiredRefresh = true;
                String strMessage = edtChatMessage.getEditableText().toString().trim();
                // Tagged names are wrapped before sending, but the empty check uses the unwrapped,
                // trimmed text.
                String _msg = wrapTaggedNames(strMessage);
                if (!strMessage.isEmpty()) {
                    if (isHasPostText) {
                        sendChatMessage(_msg, "Text", "", "", "", "", "", "");
                        edtChatMessage.setText("");
                    } else {
                        Toast.makeText(mContext, "You have not permission of post text in this group.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "Message should not be empty", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * On every edit, all messages in arrayChatData are searched, so rows not yet paged in are not
     * searched. Matching ignores case. For messages in the tagged-name format only the name from
     * getNameFromTaggedNameFormat is searched. Each message gets a list of start and end offsets:
     * "ab" in "Abcab" gives (0,2) and (3,5).
     */
    private void chatTextSearchListener() {

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                searchString = charSequence.toString().toLowerCase();
                groupChatAdapterNew.setSearchString(searchString);

                searchedTextIndexesList.clear();
                if (!searchString.equalsIgnoreCase("")) {
                    imgPreviousclick.setVisibility(View.VISIBLE);
                    imgNextclick.setVisibility(View.VISIBLE);
                    // Each message's occurrence list is rebuilt, so matches from an earlier search
                    // text do not remain.
                    for (int i = 0; i < arrayChatData.size(); i++) {
                        XMPPGroupChatData chatData = arrayChatData.get(i);
                        // The search text is matched literally, not as a regular expression
                        Pattern pattern = Pattern.compile(Pattern.quote(searchString), Pattern.CASE_INSENSITIVE);
                        Matcher m = null;
                        if (CommonUtils.decodeString(chatData.getStrMessageContent()).contains("SocialApp@203.0.113.10")) {
                            String name = CommonUtils.getNameFromTaggedNameFormat(CommonUtils.decodeString(chatData.getStrMessageContent()));

                            if (name.toLowerCase().contains(searchString)) {
                                searchedTextIndexesList.add(i);
                            }
                            m = pattern.matcher(name);
                        } else {
                            if (CommonUtils.decodeString(chatData.getStrMessageContent()).toLowerCase().contains(searchString)) {
                                searchedTextIndexesList.add(i);
                            }
                            m = pattern.matcher(CommonUtils.decodeString(chatData.getStrMessageContent()));
                        }
                        ArrayList<Occurrences> mOccurrencesList = new ArrayList<>();
                        while (m.find()) {
                            Occurrences occurrences = new Occurrences();
                            occurrences.setStart_pos(m.start());
                            occurrences.setEnd_pos(m.end());
                            mOccurrencesList.add(occurrences);
                        }
                        chatData.setmOccurrencesList(mOccurrencesList);
                        arrayChatData.set(i, chatData);
                    }

                    // The first occurrence in the first matching message gets the focus, and both
                    // step indexes reset to it.
                    if (searchedTextIndexesList.size() > 0
                            && arrayChatData.get(searchedTextIndexesList.get(0)).getmOccurrencesList() != null
                            && arrayChatData.get(searchedTextIndexesList.get(0)).getmOccurrencesList().size() > 0) {
                        arrayChatData.get(searchedTextIndexesList.get(0)).getmOccurrencesList().get(0).setCurrentFocus(true);
                        currentChildListIndex = 0;
                        searchedTextIndexes = 0;
                    }
                    for (int i = 0; i < arrayChatData.size(); i++) {
                        if (arrayChatData.get(i).getmOccurrencesList() != null
                                && arrayChatData.get(i).getmOccurrencesList().size() > 0) {
                            arrayChatData.get(i).getmOccurrencesList().size();
                        }
                    }
                    // Scrolls to the match at the current searchedTextIndexes, the first match when
                    // there is one. With no match the lookup throws and is caught, and the view stays
                    // where it was.
                    try {
                        recyclerViewGroupMSG.scrollToPosition(searchedTextIndexesList.get(searchedTextIndexes));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty search clears every focus flag, hides the step arrows and scrolls
                    // to the first row.
                    for (int i = 0; i < arrayChatData.size(); i++) {
                        if (arrayChatData.get(i).getmOccurrencesList() != null
                                && arrayChatData.get(i).getmOccurrencesList().size() > 0) {
                            for (int j = 0; j < arrayChatData.get(i).getmOccurrencesList().size(); j++) {
                                arrayChatData.get(i).getmOccurrencesList().get(j).setCurrentFocus(false);
                            }
                        }
                    }
                    imgPreviousclick.setVisibility(View.GONE);
                    imgNextclick.setVisibility(View.GONE);
                    recyclerViewGroupMSG.scrollToPosition(0);
                }

                // One notify covers both branches so highlights redraw after every edit.
                groupChatAdapterNew.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Moves the focus one occurrence toward newer messages. All flags are cleared first so only
     * one occurrence is focused. With matches in messages at positions [3, 7], where message 3 has
     * two occurrences, the cursor goes (3,0), (3,1), (7,0). At the last occurrence of the last
     * message the cursor stays there and a toast shows.
     */
    private void nextSearchClick() {
        for (int i = 0; i < arrayChatData.size(); i++) {
            if (arrayChatData.get(i).getmOccurrencesList() != null
                    && arrayChatData.get(i).getmOccurrencesList().size() > 0) {
                for (int j = 0; j < arrayChatData.get(i).getmOccurrencesList().size(); j++) {
                    arrayChatData.get(i).getmOccurrencesList().get(j).setCurrentFocus(false);
                }
            }
        }
        currentChildListIndex++;
        if (currentChildListIndex >= arrayChatData.get(searchedTextIndexesList.get(searchedTextIndexes)).getmOccurrencesList().size()) {
            currentChildListIndex = 0;
            searchedTextIndexes++;
            if (searchedTextIndexes >= searchedTextIndexesList.size()) {
                searchedTextIndexes--;
                currentChildListIndex = arrayChatData.get(searchedTextIndexesList.get(searchedTextIndexes)).getmOccurrencesList().size() - 1;
                Toast.makeText(this, "You are at first.", Toast.LENGTH_SHORT).show();
                arrayChatData.get(searchedTextIndexesList.get(searchedTextIndexes)).getmOccurrencesList().get(currentChildListIndex).setCurrentFocus(true);
            } else {
                arrayChatData.get(searchedTextIndexesList.get(searchedTextIndexes)).getmOccurrencesList().get(currentChildListIndex).setCurrentFocus(true);
            }
        } else {
            arrayChatData.get(searchedTextIndexesList.get(searchedTextIndexes)).getmOccurrencesList().get(currentChildListIndex).setCurrentFocus(true);
        }
        recyclerViewGroupMSG.scrollToPosition(searchedTextIndexesList.get(searchedTextIndexes));
        groupChatAdapterNew.notifyDataSetChanged();
    }

    /**
     * Moves the focus one occurrence toward older messages: first within the current message, then
     * to the last occurrence of the previous matching message. At (first message, occurrence 0) it
     * stays there and shows a toast.
     */
    private void prieviousSearchClick() {
        for (int i = 0; i < arrayChatData.size(); i++) {
            if (arrayChatData.get(i).getmOccurrencesList() != null
                    && arrayChatData.get(i).getmOccurrencesList().size() > 0) {
                for (int j = 0; j < arrayChatData.get(i).getmOccurrencesList().size(); j++) {
                    arrayChatData.get(i).getmOccurrencesList().get(j).setCurrentFocus(false);
                }
            }
        }
        if (currentChildListIndex > 0) {
            currentChildListIndex--;
            arrayChatData.get(searchedTextIndexesList.get(searchedTextIndexes)).getmOccurrencesList().get(currentChildListIndex).setCurrentFocus(true);
        } else {
            if (searchedTextIndexes > 0) {
                searchedTextIndexes--;
                currentChildListIndex = arrayChatData.get(searchedTextIndexesList.get(searchedTextIndexes)).getmOccurrencesList().size() - 1;
                arrayChatData.get(searchedTextIndexesList.get(searchedTextIndexes)).getmOccurrencesList().get(currentChildListIndex).setCurrentFocus(true);
            } else {
                Toast.makeText(this, "You are at last.", Toast.LENGTH_SHORT).show();
                arrayChatData.get(searchedTextIndexesList.get(searchedTextIndexes)).getmOccurrencesList().get(currentChildListIndex).setCurrentFocus(true);
            }
        }
        recyclerViewGroupMSG.scrollToPosition(searchedTextIndexesList.get(searchedTextIndexes));
        groupChatAdapterNew.notifyDataSetChanged();
    }

    /**
     * Passes the group fields and the permissions as JSON. If permissions have not loaded, Gson
     * writes "null". The result comes back under REQUEST_GROUP_DETAIL.
     */
    private void openGroupInfoActivity() {
        Intent groupInfoIntent = new Intent(this, GroupInfoNewActivity.class);
        groupInfoIntent.putExtra("group_id", groupId);
        groupInfoIntent.putExtra("group_name", groupName);
        groupInfoIntent.putExtra("group_image", groupImage);
        groupInfoIntent.putExtra("created_at", groupCreatedDate);
        groupInfoIntent.putExtra("is_moderate", is_moderate);
        groupInfoIntent.putExtra("is_ticket", is_ticket);
        groupInfoIntent.putExtra("security_data", new Gson().toJson(groupSecurityPermissionModels));
        groupInfoIntent.putExtra("group_owner_id", group_owner_id);
        groupInfoIntent.putExtra("group_type", group_type);
        groupInfoIntent.putExtra("smart_link", smart_link);
        groupInfoIntent.putExtra("qr_image", qr_image);
        startActivityForResult(groupInfoIntent, REQUEST_GROUP_DETAIL);
    }

    /**
     * Dispatches on request code. 3300, 4400 and 5500 carry picked media: images and videos get a
     * thumbnail and go to upload, while a GIF is sent at once with its URL as the media, edited
     * and thumbnail values. A successful group info result either leaves the group or updates the
     * stored fields.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == 1100 || requestCode == 2200)) {
            lnrProgress.setVisibility(View.GONE);
        } else if (resultCode == RESULT_OK && (requestCode == 3300 || requestCode == 4400 || requestCode == 5500)) {
            String media_url = data.getStringExtra("media_url");
            media_type = data.getStringExtra("media_type");
            media_caption = data.getStringExtra("media_caption");
            if (media_type.equalsIgnoreCase("Image")) {
                ORIGINAL_IMAGE_PATH = media_url;
                createImageThumbnail(ORIGINAL_IMAGE_PATH);
            } else if (media_type.equalsIgnoreCase("Video")) {
                ORIGINAL_VIDEO_PATH = media_url;
                createVideoThumbnail(ORIGINAL_VIDEO_PATH);
            } else if (media_type.equalsIgnoreCase("Gif")) {
                ORIGINAL_GIF_PATH = media_url;
                sendChatMessage("", media_type, ORIGINAL_GIF_PATH, ORIGINAL_GIF_PATH, ORIGINAL_GIF_PATH, "", "", "");
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_GROUP_DETAIL) {
            // After leaving, this screen finishes with isLeft = "true" so the caller can drop the
            // group.
            if (data.getStringExtra("isLeft").equalsIgnoreCase("true")) {
                Intent intentLeftGroup = new Intent();
                intentLeftGroup.putExtra("isLeft", "true");
                is_ticket = data.getStringExtra("is_ticket");
                is_moderate = data.getStringExtra("is_moderate");
                group_type = data.getStringExtra("group_type");
                qr_image = data.getStringExtra("qr_image");
                smart_link = data.getStringExtra("smart_link");
                setResult(Activity.RESULT_OK, intentLeftGroup);
                finish();
            } else {
                groupName = data.getStringExtra("groupName");
                is_ticket = data.getStringExtra("is_ticket");
                is_moderate = data.getStringExtra("is_moderate");
                group_type = data.getStringExtra("group_type");
                qr_image = data.getStringExtra("qr_image");
                smart_link = data.getStringExtra("smart_link");
                // Only a non-empty returned name updates the header and marks the caller for
                // refresh.
                if (!groupName.equals("")) {
                    isRequiredRefresh = true;
                    txtGroupName.setText(CommonUtils.decodeString(groupName));
                }
            }
        } else if (requestCode == 662 && resultCode == RESULT_OK) {
            showBottomSheetDialogFullscreen();
        }
    }

    /**
     * Decodes the picked image and takes a 200x200 centre-cropped thumbnail. It is written as JPEG
     * at quality 100 to a file from getOutputMediaFile, then the original and thumbnail paths are
     * uploaded. The message itself is sent from the UploadMedia branch of onSuccess.
     */
    private void createImageThumbnail(String url) {
        Bitmap bitmap1 = BitmapFactory.decodeFile(url);
        Bitmap resizedBitmap1 = ThumbnailUtils.extractThumbnail(
                bitmap1, 200, 200);

        File thumbFile = CommonUtils.getOutputMediaFile(mContext, 11111);
        THUMB_IMAGE_PATH = thumbFile.getAbsolutePath();

        try {
            FileOutputStream out = new FileOutputStream(thumbFile);
            resizedBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            MediaScannerConnection.scanFile(this, new String[]{out.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            apiControllerWithProgress.callMediaUpload(ORIGINAL_IMAGE_PATH, ORIGINAL_IMAGE_PATH, THUMB_IMAGE_PATH, ORIGINAL_VIDEO_PATH, THUMB_VIDEO_PATH);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a full-screen-kind frame of the video and writes it, named with the current time in
     * ms, into strFolderThumbnail. It then uploads the same set of paths as the image flow; here
     * the video fields are filled.
     */
    private void createVideoThumbnail(String url) {
        Bitmap bitmap1 = ThumbnailUtils.createVideoThumbnail(url, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        THUMB_VIDEO_PATH = strFolderThumbnail + "/VID_" + System.currentTimeMillis() + ".PNG";
        File thumbFile = new File(THUMB_VIDEO_PATH);
        try {
            FileOutputStream out = new FileOutputStream(thumbFile);
            bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            MediaScannerConnection.scanFile(this, new String[]{out.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Log.d("appname", "image is saved in gallery and gallery is refreshed.");
                }
            });
            apiControllerWithProgress.callMediaUpload(ORIGINAL_IMAGE_PATH, ORIGINAL_IMAGE_PATH, THUMB_IMAGE_PATH, ORIGINAL_VIDEO_PATH, THUMB_VIDEO_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first back press closes the messaging sheet if it is showing. Otherwise the result
     * carries "_refresh" as "true" or "false", plus the group name when false.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent();
            if (bottomsheet_main_messaging != null && bottomsheet_main_messaging.isSheetShowing()) {
                bottomsheet_main_messaging.dismissSheet();
            } else if (isFromCreateGroup) {
                intent.putExtra("isJoin", "true");
                setResult(RESULT_OK, intent);
                finish();
            } else {
                if (isRequiredRefresh) {
                    intent.putExtra("_refresh", "true");
                } else {
                    intent.putExtra("_refresh", "false");
                    intent.putExtra("_groupName", groupName);
                }
                setResult(RESULT_OK, intent);
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirmation dialog for deleting the message at position. Your own messages need the
     * delete-own permission and go to the server and the room; the local row is removed when the
     * DeleteChatMessageModel response arrives. Other users' messages are removed only from the
     * local database.
     */
    public void openDialogToDeleteMessage(final int position) {
        Log.i(TAG, "openDialogToDeleteChat: Opened ###########");
        String title = getString(R.string.app_name);
        String message = "Are you sure you want to delete this message?";
        String btnPositiveText = getString(R.string.YES);
        String btnNegativeText = getString(R.string.NO);
        dialogActionMode = CommonUtils.getCustomDialogWithTwoAction(title, message, btnPositiveText, btnNegativeText, true, true, mActivity);

        Button btnPositive = dialogActionMode.findViewById(R.id.btnPositiveDialog);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogActionMode.dismiss();
                if (arrayChatData.get(position).isMine()) {
                    if (checkDeleteOwnMessagePermission()) {
                        // The message time is used as the message id for both the server call and
                        // the remove stanza.
                        apiControllerWithProgress.callDestroyGroupEventChatMessage(arrayChatData.get(position).getStrMessageTime(),
                                groupId, "");
                        ChatSendStanzaKt.sendRemoveGroupMessage(strToGroup, strFromUser, arrayChatData.get(position).getStrMessageTime());
                    } else {
                        Toast.makeText(mActivity, "You don't have permission for delete chat message", Toast.LENGTH_LONG).show();
                    }
                } else {
                    mXmppDatabaseManager.deleteParticularGroupMessage(strToGroup, arrayChatData.get(position).getStrMessageTime());
                    refreshChat(true);
                }
            }
        });
        Button btnNegative = dialogActionMode.findViewById(R.id.btnNegativeDialog);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "onClickRetry: Negative ButtonClicked ######################################3");
                dialogActionMode.dismiss();
            }
        });

    }

    /**
     * Permissions not yet loaded, or loaded with no entry, allow nothing. Admin and member rights
     * come from their delete_own_messages flag being "1". Any other user type, such as owner, is
     * always allowed.
     */
    private Boolean checkDeleteOwnMessagePermission() {
        if (groupSecurityPermissionModels == null || groupSecurityPermissionModels.getData().isEmpty()) {
            return false;
        } else if (groupSecurityPermissionModels.getData().get(0).getUser_type().equalsIgnoreCase("admin")) {
            if (groupSecurityPermissionModels.getData().get(0).getAdmin().getDelete_own_messages().equalsIgnoreCase("1")) {
                return true;
            } else {
                return false;
            }
        } else if (groupSecurityPermissionModels.getData().get(0).getUser_type().equalsIgnoreCase("member")) {
            if (groupSecurityPermissionModels.getData().get(0).getMember().getDelete_own_messages().equalsIgnoreCase("1")) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }

    }

    @Override
    public void onItemClick(GroupMember currentFriend) {
        Editable editable = edtChatMessage.getText();
        ForegroundColorSpan[] mSpans = editable.getSpans(0, edtChatMessage.getText().toString().length(), ForegroundColorSpan.class);
        Log.d(TAG, "onItemClick: mSpans >> " + mSpans.length);

        String[] het = edtChatMessage.getText().toString().split("@");

        String ansChat = edtChatMessage.getText().toString().replace("@" + het[1], currentFriend.getFirst_name() + " " + currentFriend.getLast_name());
        Spannable spannable = new SpannableString(ansChat);

        if (mSpans != null) {
            for (ForegroundColorSpan span : mSpans) {
                int start = edtChatMessage.getText().getSpanStart(span);
                int end = edtChatMessage.getText().getSpanEnd(span);
                spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Log.d(TAG, "onItemClick >> start : " + start + " , end >> " + end);
            }
        }
        // The blue span is placed over the last name-length characters of the new text, so it
        // matches the inserted name when the query was at the end.
        spannable.setSpan(new ForegroundColorSpan(Color.BLUE), (ansChat.length()) - (currentFriend.getFirst_name() + " " + currentFriend.getLast_name()).length(), (ansChat.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        edtChatMessage.setText(spannable);
        edtChatMessage.setSelection(edtChatMessage.getText().length());

        recyclerViewTagSuggestion.setVisibility(View.GONE);

    }

    /**
     * The message time serves as the message id, and the model's current isLiked value goes with
     * the request. The stanza and the database update are done by sendLIKEMessage.
     */
    public void onClickLike(int position) {
        XMPPGroupChatData model = arrayChatData.get(position);
        LikeMessage chatLikeMessage = new LikeMessage();
        chatLikeMessage.setStrMessageId(model.getStrMessageTime());
        chatLikeMessage.setStrCommentId("");
        chatLikeMessage.setStrGroupId(strToGroup);
        chatLikeMessage.setStrIsLiked(model.isLiked());
        chatLikeMessage.setStrUserId(String.valueOf(MyApplication.getAppPref().getUserID()));
        chatLikeMessage.setStrUserName(MyApplication.getAppPref().getFirstName() + " " + MyApplication.getAppPref().getLastName());
        chatLikeMessage.setStrUserProfilePicture(MyApplication.getAppPref().getUserProfileURL());
        chatLikeMessage.setStrUserXMPPId(strFromUser);
        ChatSendStanzaKt.sendLIKEMessage(mActivity, mXmppDatabaseManager, strToGroup, strFromUser, chatLikeMessage);
    }

    /**
     * Searches copyGroupMembers, the full list. Empty text returns everyone. Otherwise a member
     * matches when their first or last name contains the text, ignoring case, and any text with a
     * space matches every member, so "jo s" lists all.
     */
    public void filter(String text) {
        ArrayList<GroupMember> temp = new ArrayList<>();
        temp.clear();

        if (TextUtils.isEmpty(text)) {
            temp.addAll(copyGroupMembers);
        } else {
            for (GroupMember d : copyGroupMembers) {
                if (d.getFirst_name().toLowerCase().contains(text.toLowerCase()) || d.getLast_name().toLowerCase().contains(text.toLowerCase()) || text.contains(" ")) {
                    temp.add(d);
                }
            }
        }
        //update recyclerview
        updateRecyclerView(temp);
    }

    /**
     * suggestionMembers, the tag suggestion adapter's list, is cleared and refilled in place.
     * copyGroupMembers keeps the full list.
     */
    private void updateRecyclerView(ArrayList<GroupMember> temp) {
        suggestionMembers.clear();
        suggestionMembers.addAll(temp);
        mTagSuggestionAdapter.notifyDataSetChanged();

    }

    /**
     * Every member whose "First Last" appears in the text has each appearance replaced by a
     * delimited token holding the name and the user id. Matching is on plain text, so a full name
     * typed by hand is wrapped too.
     */
    private String wrapTaggedNames(String _msg) {
        for (GroupMember user : copyGroupMembers) {
            String strFullName = user.getFirst_name() + " " + user.getLast_name();
            if (_msg.contains(strFullName)) {
                _msg = _msg.replace(strFullName, "SocialApp@203.0.113.10|" + strFullName + "|" + user.getUser_id() + "|SocialApp@203.0.113.10");
                Log.e(TAG, "strFullName: " + strFullName);
                Log.e(TAG, "strFullName NEW : SocialApp@203.0.113.10|" + strFullName + "|" + user.getUser_id() + "|SocialApp@203.0.113.10");
            }
        }

        Log.e(TAG, "tagged : _msg " + _msg);
        return _msg;
    }

    /**
     * Toggles the GIF sheet between collapsed and expanded. Any state other than collapsed counts
     * as open.
     */
    private void showGif() {
        if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Admin and member rights come from their own bean, with "1" meaning allowed for each of text,
     * image, video, GIF and poll. An owner gets every right. Any other user type leaves the flags
     * unchanged. Only the text right also enables or disables the input field.
     */
    private void setUIData(GroupSecurityPermissionModels _data) {
        if (_data.getData().get(0).getUser_type().equalsIgnoreCase("admin")) {
            GroupSecurityPermissionModels.DataBean.AdminBean adminBean = _data.getData().get(0).getAdmin();
            if (adminBean.getPosttext().equalsIgnoreCase("1")) {
                enableOrDisableSendButton(true);
            } else {
                enableOrDisableSendButton(false);
            }
            if (adminBean.getPostimage().equalsIgnoreCase("1")) {
                enableOrDisablePostImageButton(true);
            } else {
                enableOrDisablePostImageButton(false);
            }
            if (adminBean.getPostvideo().equalsIgnoreCase("1")) {
                enableOrDisablePostVideoButton(true);
            } else {
                enableOrDisablePostVideoButton(false);
            }
            if (adminBean.getPostgif().equalsIgnoreCase("1")) {
                enableOrDisablePostGIFButton(true);
            } else {
                enableOrDisablePostGIFButton(false);
            }
            if (adminBean.getAddPoll().equalsIgnoreCase("1")) {
                enableOrDisableAddPollButton(true);
            } else {
                enableOrDisableAddPollButton(false);
            }
        } else if (_data.getData().get(0).getUser_type().equalsIgnoreCase("member")) {
            GroupSecurityPermissionModels.DataBean.MemberBean member = _data.getData().get(0).getMember();
            if (member.getPosttext().equalsIgnoreCase("1")) {
                enableOrDisableSendButton(true);
            } else {
                enableOrDisableSendButton(false);
            }
            if (member.getPostimage().equalsIgnoreCase("1")) {
                enableOrDisablePostImageButton(true);
            } else {
                enableOrDisablePostImageButton(false);
            }
            if (member.getPostvideo().equalsIgnoreCase("1")) {
                enableOrDisablePostVideoButton(true);
            } else {
                enableOrDisablePostVideoButton(false);
            }
            if (member.getPostgif().equalsIgnoreCase("1")) {
                enableOrDisablePostGIFButton(true);
            } else {
                enableOrDisablePostGIFButton(false);
            }
            if (member.getAddPoll().equalsIgnoreCase("1")) {
                enableOrDisableAddPollButton(true);
            } else {
                enableOrDisableAddPollButton(false);
            }
        } else if (_data.getData().get(0).getUser_type().equalsIgnoreCase("owner")) {
            isHasPostGif = true;
            isHasPostImage = true;
            isHasPostText = true;
            isHasPostVideo = true;
            isHasAddPoll = true;
        }
    }

    /**
     * Only the text right changes a view; the other four are just flags, read at send time or
     * passed to the media sheet.
     */
    private void enableOrDisableSendButton(boolean enableOrDisable) {
        edtChatMessage.setEnabled(enableOrDisable);
        isHasPostText = enableOrDisable;

    }

    private void enableOrDisablePostGIFButton(boolean enableOrDisable) {
        isHasPostGif = enableOrDisable;

    }

    private void enableOrDisablePostVideoButton(boolean enableOrDisable) {
        isHasPostVideo = enableOrDisable;

    }

    private void enableOrDisablePostImageButton(boolean enableOrDisable) {
        isHasPostImage = enableOrDisable;

    }

    private void enableOrDisableAddPollButton(boolean enableOrDisable) {
        isHasAddPoll = enableOrDisable;

    }

    /**
     * Polls the running services on the main thread every 1000 ms, up to 200 entries. When a
     * process is named "com.android.systemui:screenshot" or contains "screenshot", it sends a
     * "screenshotcapture" notice naming the current user. The loop keeps re-posting until
     * onDestroy removes it, and it also runs while the screen is stopped.
     */
    public void detectScreenShotService() {

        final ActivityManager am = (ActivityManager) getSystemService("activity");

        mRunnable = new Runnable() {
            @Override
            public void run() {
                String data;
                String screenshot = "screenshot";
                long nextDelay = delayScreenshotTime;
                List<ActivityManager.RunningServiceInfo> liste = am
                        .getRunningServices(200);
                try {
                    for (ActivityManager.RunningServiceInfo service : liste) {
                        if (service.process.equals("com.android.systemui:screenshot")) {
                            Log.e("screenshot_taken", "screenshot");
                            data = strName + " have took screenshot";
                            sendChatMessage(data, "screenshotcapture", "", "", "", "", "", "");
                            // After a notice the next pass waits 5000 ms, so notices come at most
                            // about every 5 s.
                            nextDelay = 5000;
                            break;
                        } else if (service.process.contains(screenshot)) {
                            Log.e("screenshot_taken", "screenshot1");
                            data = strName + " have took screenshot";
                            sendChatMessage(data, "screenshotcapture", "", "", "", "", "", "");
                            nextDelay = 5000;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.postDelayed(this, nextDelay);
            }
        };

        mHandler = new Handler();
        mHandler.post(mRunnable);
    }

    /**
     * The sheet gets the four media and poll rights and the group id and name. Which options it
     * offers is decided inside BottomsheetMessaging.
     */
    private void showBottomSheetDialogFullscreen() {
        Bundle bundle = new Bundle();
        bundle.putString("IS_FROM_SCREEN", "GROUP");
        bundle.putBoolean("IS_POST_IMAGE", isHasPostImage);
        bundle.putBoolean("IS_POST_VIDEO", isHasPostVideo);
        bundle.putBoolean("IS_POST_GIF", isHasPostGif);
        bundle.putBoolean("IS_ADD_POLL", isHasAddPoll);
        bundle.putString("GROUP_OR_EVENT_ID", groupId);
        bundle.putString("GROUP_OR_EVENT_NAME", strGroupName);
        bottomsheetMessaging = new BottomsheetMessaging();
        bottomsheetMessaging.setArguments(bundle);
        bottomsheetMessaging.show(getSupportFragmentManager(), R.id.bottomsheet_main_messaging + "");
    }

    /**
     * Clears the other chat ids and sets only the group one, so the camera screen knows where its
     * capture belongs.
     */
    public void openCustomCamera() {
        Constant.P2P_CHAT_ID = "";
        Constant.GROUP_CHAT_ID = "" + groupId;
        Constant.EVENT_CHAT_ID = "";
        Intent intent = new Intent(this, BubbleCameraActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, REQUEST_FOR_CUSTOM_CAMERA);
    }

    /**
     * Publishes every member except the logged-in user to the global open-chat list. onStop and
     * onDestroy clear that list again.
     */
    public void setCurrentChatMembersData() {
        Constant.currentOpenGroupChatMembers.clear();
        for (int i = 0; i < groupMembers.size(); i++) {
            if (!groupMembers.get(i).getUser_id().equals(String.valueOf(MyApplication.getAppPref().getUserID()))) {
                ChatMessageInfo chatMessageInfo = new ChatMessageInfo();
                chatMessageInfo.setUser_id(groupMembers.get(i).getUser_id());
                chatMessageInfo.setUser_name(groupMembers.get(i).getFirst_name() + " " + groupMembers.get(i).getLast_name());
                chatMessageInfo.setUser_profile(groupMembers.get(i).getUser_image());
                chatMessageInfo.setMessage_time("");
                Constant.currentOpenGroupChatMembers.add(chatMessageInfo);
            }
        }
    }

    /**
     * Sends the chosen option for the poll in this group.
     */
    public void webServiceForPollVoting(String pollId, String votedOption, int position) {

        apiControllerWithProgress.callPollVoting(groupId, pollId, votedOption);
    }

    /**
     * Ends the poll with the given poll id.
     */
    public void webServiceForEndPoll(String pollId, int position) {

        apiControllerWithProgress.callEndPollVoting(pollId);
    }

    /**
     * Responses are matched by type with separate checks. Group details start the member and join
     * flow; permissions set the flags or show the server message when empty; polls update stored
     * poll rows, keyed by poll message time, and reload; history is acknowledged and stored;
     * uploads send the media message; deletes remove the row by its returned message_id.
     */
    @Override
    public void onSuccess(@NotNull Object response) {
        if (response instanceof GroupDetailsModelOptimized) {
            initializeGroupData(((GroupDetailsModelOptimized) response));
        }
        if (response instanceof GroupSecurityPermissionModels) {
            groupSecurityPermissionModels = (GroupSecurityPermissionModels) response;
            if (groupSecurityPermissionModels.getData().size() > 0) {
                setUIData(groupSecurityPermissionModels);
            } else {
                CommonUtils.getMessageDialog(groupSecurityPermissionModels.getMessage(), mContext);
            }
        }
        if (response instanceof CreatePollModels) {
            CreatePollModels createPollModels = (CreatePollModels) response;
            if (createPollModels.getData().size() > 0) {
                for (CreatePollModels.DataBean data : createPollModels.getData()) {
                    String pollData = CommonUtils.encodeString(new Gson().toJson(data));
                    mXmppDatabaseManager.updatePollDataInGroupChat(pollData, data.getPoll_message_time());
                }
                refreshChat(true);
            }
        }
        if (response instanceof GroupMessageLoadHistory) {
            GroupMessageLoadHistory groupMessageLoadHistory = (GroupMessageLoadHistory) response;

            if (groupMessageLoadHistory.getData().size() > 0) {
                apiController.callChatHistoryAcknowledge(groupId, "group");
                XMPPutilsKt.storeGroupChatMessageHistory(groupMessageLoadHistory, mXmppDatabaseManager);
                XMPPutilsKt.storeLikeChatMessageHistory(groupMessageLoadHistory, mXmppDatabaseManager);
            }
        }
        if (response instanceof UploadMedia) {
            UploadMedia uploadMedia = (UploadMedia) response;
            // A non-empty video_thumb marks a video upload, and the local original is copied into
            // the sent-video folder. A non-empty original_image does the same for images.
            if (uploadMedia.getData().get(0).getVideo_thumb().length() != 0) {
                CommonUtils.getCopyOfFile("/sdcard/Bubble/Group/Video/Sent", ORIGINAL_VIDEO_PATH, uploadMedia.getData().get(0).getEdited_video());
            }
            if (uploadMedia.getData().get(0).getOriginal_image().length() != 0) {
                CommonUtils.getCopyOfFile("/sdcard/Bubble/Group/Image/Sent", ORIGINAL_IMAGE_PATH, uploadMedia.getData().get(0).getOriginal_image());
            }
            // The paths are cleared before sending, while caption and type are cleared after,
            // because sendChatMessage still needs those two.
            ORIGINAL_IMAGE_PATH = "";
            THUMB_IMAGE_PATH = "";
            ORIGINAL_VIDEO_PATH = "";
            THUMB_VIDEO_PATH = "";
            // The edited video URL is passed as both the edited and original video, and the thumb
            // URL as both the image thumbnail and the video thumbnail.
            sendChatMessage(media_caption, media_type, uploadMedia.getData().get(0).getOriginal_image(),
                    uploadMedia.getData().get(0).getEdited_image(), uploadMedia.getData().get(0).getThumb(),
                    uploadMedia.getData().get(0).getEdited_video(), uploadMedia.getData().get(0).getEdited_video(), uploadMedia.getData().get(0).getThumb());
            media_caption = "";
            media_type = "";
        }
        if (response instanceof DeleteChatMessageModel) {
            dialogActionMode.dismiss();
            DeleteChatMessageModel deleteChatMessageModel = (DeleteChatMessageModel) response;
            if (deleteChatMessageModel.getData().size() > 0) {
                mXmppDatabaseManager.deleteParticularGroupMessage(strToGroup, deleteChatMessageModel.getData().get(0).getMessage_id());
                isRequiredRefresh = true;
                refreshChat(true);
            } else {
                Toast.makeText(this, deleteChatMessageModel.getMessage(), Toast.LENGTH_LONG).show();
            }
        }


    }

    @Override
    public void onFailure(@NotNull Throwable throwable) {

    }

    /**
     * Routes clicks from adapter rows by view id. Poll rows store their poll as encoded JSON in
     * the message content; it is decoded to get the poll id. A vote's option comes from the
     * clicked view's tag.
     */
    @Override
    public void onItemViewClick(View view, int position) {
        if (view.getId() == R.id.rlLike) {
            onClickLike(position);
        } else if (view.getId() == R.id.lnrChatMessageDelete) {
            openDialogToDeleteMessage(position);
        } else if (view.getId() == R.id.tvEndPoll) {
            String tempMessageContent1 = CommonUtils.decodeString(arrayChatData.get(position).getStrMessageContent());
            CreatePollModels.DataBean mModel = new Gson().fromJson(tempMessageContent1, CreatePollModels.DataBean.class);
            webServiceForEndPoll(mModel.getPoll_id(), position);
        } else if (view.getId() == R.id.lnrPollOptions) {
            String tempMessageContent = CommonUtils.decodeString(arrayChatData.get(position).getStrMessageContent());
            CreatePollModels.DataBean mModel = new Gson().fromJson(tempMessageContent, CreatePollModels.DataBean.class);
            String votedOption = view.getTag().toString();
            if (votedOption != null && !votedOption.isEmpty()) {
                webServiceForPollVoting(mModel.getPoll_id(), votedOption, position);
            }
        }

    }

}
