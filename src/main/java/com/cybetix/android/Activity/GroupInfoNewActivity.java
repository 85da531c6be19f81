/*
 * Shows a chat group's info screen: a header with name, creation date and image, a mute toggle,
 * share and leave actions, and a pager with a members tab and, when permitted, a pending-requests
 * tab. Data first comes from intent extras, then webServiceGroupMemberList fetches group details,
 * and its response drives setGroupData, which refreshes the header and rebuilds the tabs through
 * createTab. Which controls are visible is decided by setPermissionData. It reads from a static
 * permission model filled from the intent and later patched by local "permission_change_broadcast"
 * pushes. Mute, member add or remove and leaving go to the server through Retrofit, and a
 * successful add, remove or leave also posts a group chat message through sendChatMessage.
 * onBackPressed hands the possibly edited group data and permissions back to the caller as the
 * activity result.
 */
package com.cybetix.android.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.ActionSheetDialog.ActionSheetDialog;
import com.cybetix.android.ActivityDialog.EditGroupNameDialog;
import com.cybetix.android.ActivityDialog.MemberLongPressDialog;
import com.cybetix.android.Adapter.AttendingInvitedPagerAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Fragment.EventPendingListFragment;
import com.cybetix.android.Fragment.GroupMemberListFragment;
import com.cybetix.android.Helper.MemberDetailsHelper;
import com.cybetix.android.Interface.GroupEditInfoCallBack;
import com.cybetix.android.Model.AddOrRemoveMemberFromGroupModel;
import com.cybetix.android.Model.CommonModel;
import com.cybetix.android.Model.FriendListModelNearBy;
import com.cybetix.android.Model.GroupMemberModel;
import com.cybetix.android.Model.GroupNotificationSettings;
import com.cybetix.android.Model.GroupSecurityPermissionModels;
import com.cybetix.android.Model.LeaveGroupModel;
import com.cybetix.android.Model.QRDetailModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Service.BackgroundFileDownloadService;
import com.cybetix.android.Utility.BubbleProgressImageView;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.XMPP.ChatMessages.ChatSendStanzaKt;
import com.cybetix.android.XMPP.Connection.LeaveRoomService;
import com.cybetix.android.kotlinDataModel.GroupDetailsOptimized;
import com.cybetix.android.kotlinDataModel.UserData;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements EventPendingListFragment.PendingRequestCount so the pending fragment can push its
 * count back through onPendingRequestCount. The fragments and dialogs built here receive this
 * activity and call back into it through onRefreshChat, openMemberDetails and callLongPressItems.
 */
public class GroupInfoNewActivity extends ParentAppCompatActivity implements EventPendingListFragment.PendingRequestCount {

    /**
     * Static, so it is shared by every instance of this screen and readable from other classes. It
     * is parsed from the "security_data" extra in setPermissionData("initial"), patched in place
     * by the permission receiver, and serialized back in onBackPressed. When the extra is absent
     * it stays null, and setPermissionData then takes its full-access branch.
     */
    public static GroupSecurityPermissionModels groupSecurityPermissionModels;
    SharedPreferenceClass mSharedPreferenceClass;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.vpGroup)
    ViewPager vpGroup;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.btnAddMember)
    FloatingActionButton btnAddMember;
    @BindView(R.id.ivChangeEventImage)
    ImageView ivChangeEventImage;
    @BindView(R.id.ivEditGroupName)
    ImageView ivEditGroupName;
    @BindView(R.id.ivEventDelete)
    ImageView ivEventDelete;
    @BindView(R.id.ivGroupImage)
    ImageView ivGroupImage;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;
    @BindView(R.id.llMuteNotification)
    LinearLayout llMuteNotification;
    @BindView(R.id.tvGroupName)
    TextView tvGroupName;
    @BindView(R.id.tvGroupDate)
    TextView tvGroupDate;
    @BindView(R.id.ivMuteNotification)
    ImageView ivMuteNotification;
    @BindView(R.id.tvMuteNotification)
    TextView tvMuteNotification;
    @BindView(R.id.tvListOfPoll)
    TextView tvListOfPoll;
    @BindView(R.id.tvMemberListDetails)
    TextView tvMemberListDetails;
    @BindView(R.id.layout_bottom_groupe_members)
    LinearLayout layout_bottom_groupe_members;
    @BindView(R.id.llShare)
    LinearLayout llShare;
    @BindView(R.id.llLeave)
    LinearLayout llLeave;
    @BindView(R.id.member_progress_bar)
    BubbleProgressImageView memberProgressBar;
    @BindView(R.id.tvMoreAdminSetting)
    TextView tvMoreAdminSetting;
    @BindView(R.id.tvSecurityPermission)
    TextView tvSecurityPermission;
    @BindView(R.id.layout_admin_restrict)
    LinearLayout layout_admin_restrict;
    /**
     * Assigned only when createTab inflates the second, "Pending" tab. It stays null when the user
     * lacks the pending-request permission, which is why onPendingRequestCount checks it before
     * use.
     */
    TextView tvCountPending;
    private Activity mActivity;
    private Context mContext;
    /**
     * Parsed from the "group_data" extra and returned, with edits applied, from onBackPressed. The
     * caller must supply that extra, because getIntentData and onBackPressed both dereference this
     * object directly.
     */
    private GroupDetailsOptimized groupDetailsOptimized;
    private RippleProgressDialog progressDialog;
    private Dialog mDialog;
    private EditGroupNameDialog mEditGroupNameDialog;
    /**
     * Recomputed from dynamicQRCode every time downloadQRCode or shareGroupQRCode runs. Both
     * derive the same external-storage path, so a file downloaded by one is found by the other.
     */
    private File mQRFile;
    private XMPPDatabaseManager mXmppDatabaseManager;
    /**
     * dynamicQRCode starts as "" so the isEmpty check in shareGroupQRCode has a value to test.
     * smart_link, is_ticket, is_moderate and the other detail strings stay null until setGroupData
     * copies them from the server response.
     */
    private String groupId, dynamicQRCode = "",
            groupName, groupImage, groupCreatedDate, is_ticket,
            is_moderate, strName, strGroupType, qr_image, smart_link;
    /**
     * First entry of the response's group_details list. It is assigned just before setGroupData
     * runs, and the permission receiver checks it for null before calling setGroupData again.
     */
    private GroupMemberModel.DataBean.GroupDetailsBean mGroupDetail;

    /**
     * Rebuilt from group_members on every member-list response that carries a body. Its user ids
     * are sent to SelectFriendsActivity so that people who are already members can be marked
     * there.
     */
    private ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> arrayMemberList = new ArrayList<>();
    private GroupMemberModel memberModel;
    /**
     * isGroupOwner is true only in the fallback branch of setPermissionData, which is taken when
     * no admin or member permission entry applies. isHasPermissionOFRemoveMember is passed to both
     * the member details screen and the long-press dialog.
     */
    private boolean isGroupOwner, isHasPermissionOFRemoveMember;
    /**
     * Searched by group id in callSetGroupMuteStatus. When an entry matches, its mute flag is
     * updated and the whole list is written to preferences as JSON.
     */
    private List<GroupNotificationSettings> mGroupsSetting = new ArrayList<>();
    private boolean isMute = false;
    /**
     * Kept as strings because they are shown directly in the tab badges. In createTab a pending
     * value of "0" or null hides the pending badge instead of showing a zero.
     */
    private String mMemberCount = "0", mPendingMemberCount = "0";
    private boolean isHasPermissionPendingRequest = false;

    /**
     * Request code for SelectFriendsActivity, matched in onActivityResult to route the result to
     * handleAddFriendsResult.
     */
    private int ADD_EVENT_MEMBER = 2020;
    private String selectedUserId = "";
    /**
     * Becomes true through the long-press dialog's refresh callback or onRefreshChat, and is
     * overwritten by the member details result for request 4. It is returned as "isRefreshChat" in
     * onBackPressed.
     */
    boolean refreshChat=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info_new);
        ButterKnife.bind(this);
        mActivity = this;
        mContext = this;
        progressDialog = new RippleProgressDialog(this);

        // Registered here and unregistered in onDestroy, so permission pushes reach this screen
        // for as long as the activity exists.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mPermissionChangeReciever,
                new IntentFilter("permission_change_broadcast"));
        // initialization must precede getIntentData. It sets mSharedPreferenceClass,
        // mXmppDatabaseManager and strName, which later header, mute and chat-message code read.
        initialization();
        getIntentData();
    }

    /**
     * Prepares shared helpers and the display name, then themes the status bar and the add-member
     * button. Theme id 1 gets the event background colour and a transparent button tint; any other
     * id gets the primary colour for both.
     */
    private void initialization() {

        mXmppDatabaseManager = MyApplication.getWritableDatabase();
        // Display name used as the actor in the "removed by", "added by" and "left the group" chat
        // messages.
        strName = MyApplication.getAppPref().getFirstName() + " " + MyApplication.getAppPref().getLastName();

        mSharedPreferenceClass = new SharedPreferenceClass(this);
        Window window = this.getWindow();

        // setStatusBarColor and setBackgroundTintList need API 21, so older devices keep their
        // default colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mSharedPreferenceClass.getThemeID() == 1) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.eventBg));
                btnAddMember.setBackgroundTintList((ColorStateList.valueOf(getResources().getColor(R.color.transparent))));
            } else {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                btnAddMember.setBackgroundTintList((ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary))));
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this screen as the application's current activity on every resume,
        // including returns from child screens.
        MyApplication.getInstance().setCurrentActivity(this);
    }

    /**
     * Runs when the user comes back from another activity, for example after editing the name or
     * the members elsewhere. It re-fetches the group so those changes appear; without a connection
     * it only shows the offline dialog.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            webServiceGroupMemberList();
        } else {
            showInternetConnectionDialog();
        }
    }

    /**
     * Builds the one-button offline dialog through CommonUtils and wires its OK button to dismiss
     * it.
     */
    private void showInternetConnectionDialog() {
        Dialog dialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
        ((Button) dialog.findViewById(R.id.btnCustomAlertOK)).setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Fills the header straight from the extras so something shows before the network reply;
     * setGroupData later overwrites these values with server data. groupCreatedDate has not been
     * assigned yet at this point, so the date view holds null until the member-list response
     * arrives.
     */
    private void getIntentData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {

            groupId = mIntent.getStringExtra("group_id");
            groupName = mIntent.getStringExtra("group_name");

            groupImage = mIntent.getStringExtra("group_image");
            // Gson maps the JSON string onto GroupDetailsOptimized; this object is the one
            // onBackPressed edits and returns.
            groupDetailsOptimized = new Gson().fromJson(mIntent.getStringExtra("group_data"), GroupDetailsOptimized.class);
            tvGroupName.setText(CommonUtils.decodeString(groupName));
            tvGroupDate.setText(groupCreatedDate);
            CommonUtils.displayImageWithNormalView(groupImage, this, ivGroupImage, R.drawable.img_event_placeholder);
            // The QR image URL from the passed data is pre-downloaded by downloadQRCode, so a
            // later "Share Group QR code" can usually find the file already on disk.
            dynamicQRCode = groupDetailsOptimized.getQr_image();
            downloadQRCode();
            webServiceGroupMemberList();
            // Runs after the member-list request is only enqueued. Retrofit delivers the reply
            // later on the main thread, so permissions and isGroupOwner are already set when
            // setGroupData reads them.
            setPermissionData("initial");
        }
    }

    /**
     * Chooses one of three branches from data[0].user_type. "admin" applies the admin flags and
     * "member" applies the member flags; anything else, including a null model, shows the add and
     * image controls and grants remove and pending rights. Example: an admin whose addmember is
     * "1" and editgroup is "0" sees the add button but neither the image nor the name edit icon.
     * The fallback branch leaves ivEditGroupName and both member-list layouts as they were.
     */
    private void setPermissionData(String from) {
        if (from.equals("initial")) {
            Gson gson = new Gson();
            // Parsed only for "initial". When called as "broadcast", the model already patched by
            // the receiver is kept and not replaced by the stale intent extra.
            groupSecurityPermissionModels = gson.fromJson(getIntent().getStringExtra("security_data"), GroupSecurityPermissionModels.class);
        }

        // Reads data[0] without a size check, so any non-null model must carry at least one data
        // entry.
        if (groupSecurityPermissionModels != null && groupSecurityPermissionModels.getData().get(0).getUser_type().equalsIgnoreCase("admin")) {
            isGroupOwner = false;
            GroupSecurityPermissionModels.DataBean.AdminBean adminBean = groupSecurityPermissionModels.getData().get(0).getAdmin();
            // Each flag is compared with "1" ignoring case; any other value, including "0" or an
            // empty string, hides the control.
            btnAddMember.setVisibility(adminBean.getAddmember().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
            ivChangeEventImage.setVisibility(adminBean.getEditgroup().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
            ivEditGroupName.setVisibility(adminBean.getEditgroup().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
            // The add_moderator flag decides whether createTab adds the pending-requests fragment
            // and tab.
            isHasPermissionPendingRequest = adminBean.getAdd_moderator().equalsIgnoreCase("1") ? true : false;
            isHasPermissionOFRemoveMember = adminBean.getRemovemember().equalsIgnoreCase("1") ? true : false;

            // An exact match on "1" shows the member list and hides the restriction notice; any
            // other value does the reverse, so exactly one of the two is visible.
            if (adminBean.getView_members().equals("1")) {
                Log.e("adminBean", "1");

                layout_bottom_groupe_members.setVisibility(View.VISIBLE);
                layout_admin_restrict.setVisibility(View.GONE);
            } else {
                Log.e("adminBean", "0");
                layout_bottom_groupe_members.setVisibility(View.GONE);
                layout_admin_restrict.setVisibility(View.VISIBLE);
            }

        } else if (groupSecurityPermissionModels != null && groupSecurityPermissionModels.getData().get(0).getUser_type().equalsIgnoreCase("member")) {
            isGroupOwner = false;
            GroupSecurityPermissionModels.DataBean.MemberBean memberPermission = groupSecurityPermissionModels.getData().get(0).getMember();

            btnAddMember.setVisibility(memberPermission.getAddmember().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
            ivChangeEventImage.setVisibility(memberPermission.getEditgroup().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
            ivEditGroupName.setVisibility(memberPermission.getEditgroup().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
            isHasPermissionOFRemoveMember = memberPermission.getRemovemember().equalsIgnoreCase("1") ? true : false;
            isHasPermissionPendingRequest = memberPermission.getAdd_moderator().equalsIgnoreCase("1") ? true : false;
            if (memberPermission.getView_members().equals("1")) {
                Log.e("memberBean", "1");

                layout_bottom_groupe_members.setVisibility(View.VISIBLE);
                layout_admin_restrict.setVisibility(View.GONE);
            } else {
                layout_bottom_groupe_members.setVisibility(View.GONE);
                layout_admin_restrict.setVisibility(View.VISIBLE);
                Log.e("memberBean", "0");
            }
        } else {
            btnAddMember.setVisibility(View.VISIBLE);
            ivGroupImage.setVisibility(View.VISIBLE);
            ivChangeEventImage.setVisibility(View.VISIBLE);
            isHasPermissionOFRemoveMember = true;
            isHasPermissionPendingRequest = true;
            isGroupOwner = true;
        }
    }

    /**
     * Builds a fresh fragment list and adapter on every call; it is called from setGroupData and
     * onPendingRequestCount. Both fragments get the same bundle: groupId, the JSON of
     * group_members, and the question id and name from group_details[0]. memberModel must already
     * be loaded, which holds because both callers run only after a member-list response.
     */
    private void createTab() {
        Gson gson = new Gson();
        // Gson serializes the member beans so the fragment receives them as a string argument.
        String memberList = gson.toJson(memberModel.getData().get(0).getGroup_members());
        Log.d("memberList", memberList);
        ArrayList<Fragment> fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putString("memberList", memberList);
        String questionId = memberModel.getData().get(0).getGroup_details().get(0).getQuestion_id();
        String questionName = memberModel.getData().get(0).getGroup_details().get(0).getQuestion_name();
        bundle.putString("questionId", questionId);
        bundle.putString("questionName", questionName);

        GroupMemberListFragment fragment1 = new GroupMemberListFragment(this);

        fragment1.setArguments(bundle);

        fragments.add(0, fragment1);
        // The pending tab exists only with the pending-request permission; without it the pager
        // has one page and tvCountPending is never assigned.
        if (isHasPermissionPendingRequest) {
            EventPendingListFragment eventPendingListFragment = new EventPendingListFragment(this);
            eventPendingListFragment.setArguments(bundle);
            fragments.add(eventPendingListFragment);
        }

        AttendingInvitedPagerAdapter adapter = new AttendingInvitedPagerAdapter(getSupportFragmentManager(), fragments);

        vpGroup.setAdapter(adapter);

        // setupWithViewPager recreates the tabs from the adapter, so the custom badge views below
        // must be attached after this call or they would be lost.
        tabLayout.setupWithViewPager(vpGroup);

        // Tab 0 always exists. Tab 1 exists only when the pending fragment was added, so
        // getTabAt(1) is reached only in that case.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (i == 0) {
                View view = LayoutInflater.from(this).inflate(R.layout.custome_tab_layout, null);
                TextView textView = view.findViewById(R.id.tvCount);
                TextView txt_title = view.findViewById(R.id.txt_title);
                txt_title.setText("Members");
                textView.setText(mMemberCount);
                Objects.requireNonNull(tabLayout.getTabAt(0)).setCustomView(view);
            } else if (i == 1) {
                View view = LayoutInflater.from(this).inflate(R.layout.custome_tab_layout, null);
                tvCountPending = view.findViewById(R.id.tvCount);
                TextView txt_title = view.findViewById(R.id.txt_title);
                txt_title.setText("Pending");
                // Example: "3" shows a badge reading 3, while "0" or null hides the badge
                // entirely.
                if (mPendingMemberCount != null && !mPendingMemberCount.equalsIgnoreCase("0")) {
                    tvCountPending.setVisibility(View.VISIBLE);
                    tvCountPending.setText(mPendingMemberCount);
                } else {
                    tvCountPending.setVisibility(View.GONE);
                }
                Objects.requireNonNull(tabLayout.getTabAt(1)).setCustomView(view);
            }
        }

    }

    /**
     * Copies the server's group fields into the activity fields used by share, leave, back and QR
     * actions, then refreshes the header. Both counts come from group_details[0], the same entry
     * as mGroupDetail. The header date is the created time converted to local MMM-dd-yyyy,
     * upper-cased, with " AT " and the 12-hour time appended.
     */
    private void setGroupData() {
        groupName = mGroupDetail.getGroup_name();
        groupImage = mGroupDetail.getGroup_image();
        groupCreatedDate = mGroupDetail.getCreated_at();
        is_ticket = mGroupDetail.getTicket_status();
        is_moderate = mGroupDetail.getModeration_mode();
        strGroupType = mGroupDetail.getGroup_type();
        qr_image = mGroupDetail.getQr_image();
        smart_link = mGroupDetail.getSmart_link();
        mMemberCount = memberModel.getData().get(0).getGroup_details().get(0).getCountGroupMembers();
        mPendingMemberCount = memberModel.getData().get(0).getGroup_details().get(0).getCountGroupPendingRequestl();
        tvGroupName.setText(CommonUtils.decodeString(groupName));

        String createdDate = CommonUtils.changeDateFormatAndUTCtoLOCAlEventsGetDate(groupCreatedDate, Constant.inputDateCreatedAtAllPost, "MMM-dd-yyyy");
        tvGroupDate.setText(createdDate.toUpperCase() + " AT " + CommonUtils.convertDateInto12HourFormat(mGroupDetail.getCreated_at()));
        CommonUtils.displayImageWithNormalView(groupImage, this, ivGroupImage, R.drawable.img_event_placeholder);

        // The share row is offered only for groups whose type is "public", ignoring case; any
        // other type hides it. Since smart_link is assigned just above, shareGroupLink never sees
        // it before this method has run.
        if (strGroupType.equalsIgnoreCase("public")) {
            llShare.setVisibility(View.VISIBLE);
        } else {
            llShare.setVisibility(View.GONE);
        }


        // The admin settings entry appears only when setPermissionData took its full-access
        // branch.
        if (isGroupOwner) {
            tvMoreAdminSetting.setVisibility(View.VISIBLE);
        } else {
            tvMoreAdminSetting.setVisibility(View.GONE);
        }

        // The server keeps the user's mute: "0" is muted, as callSetGroupMuteStatus sends it.
        isMute = "0".equals(mGroupDetail.getGroup_notification_status());
        setNotificationData();
        // Tabs are rebuilt last so the badges use the counts assigned at the top of this method.
        createTab();
    }

    /**
     * Updates only the label and icon from isMute, with theme 1 using the dark icon variants; it
     * sends nothing to the server. Both the mute toggle and its failure rollback call it.
     */
    private void setNotificationData() {
        if (!isMute) {

            tvMuteNotification.setText("Notifications On");
            if (mSharedPreferenceClass.getThemeID() == 1) {
                ivMuteNotification.setImageResource(R.drawable.ic_mute_button_dark);
            } else {
                ivMuteNotification.setImageResource(R.drawable.unmute_button);
            }
        } else {
            tvMuteNotification.setText("Notifications Off");
            if (mSharedPreferenceClass.getThemeID() == 1) {
                ivMuteNotification.setImageResource(R.drawable.ic_mute_off);
            } else {
                ivMuteNotification.setImageResource(R.drawable.ic_mute_button);
            }
        }
    }


    /**
     * Completes an optimistic toggle: onClick has already flipped isMute and redrawn, and this
     * call sends the new state. Muted sends "0" and unmuted sends "1". Example: tapping while
     * unmuted sets isMute to true and sends "0". If the reply is missing, not success 1, or the
     * call fails, isMute flips back and the label returns to "Notifications On".
     */
    private void callSetGroupMuteStatus() {
        try {
            if (progressDialog != null) {
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            String strUserid = String.valueOf(MyApplication.getAppPref().getUserID());
            String strGroupid = groupId;
            String strMuteStatus = isMute ? "0" : "1";

            ApiClient.getApiInterfaceWithHeader(this).setGroupMuteStatus(ApiClient.toRequestBody(strUserid), ApiClient.toRequestBody(strGroupid), ApiClient.toRequestBody(strMuteStatus))
                    .enqueue((new Callback<CommonModel>() {
                        @Override
                        public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                            // progressDialog is created in onCreate before any request can start,
                            // so the callbacks use it without a null check.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            CommonModel model = response.body();
                            // This rollback also runs for the -1 and -2 replies, just before those
                            // force a logout.
                            if (model == null || model.getSuccess() != 1) {
                                isMute = !isMute;
                                setNotificationData();
                            }
                            if (model != null) {
                                if (model.getSuccess() == 1) {


                                    Gson gson = new Gson();
                                    // Stops at the first entry for this group; preferences are
                                    // written only when such an entry exists.
                                    for (int i = 0; i < mGroupsSetting.size(); i++) {
                                        if (mGroupsSetting.get(i).getGroupiD().equalsIgnoreCase(groupId)) {
                                            mGroupsSetting.get(i).setMute(isMute);
                                            MyApplication.getAppPref().setMuteGroupsId(gson.toJson(mGroupsSetting));
                                            break;
                                        }
                                    }
                                } else if (model.getSuccess() == -1) {
                                    CommonUtils.forceLogout(mActivity);
                                } else if (model.getSuccess() == -2) {
                                    CommonUtils.forceLogout(mActivity);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonModel> call, Throwable t) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            isMute = !isMute;
                            setNotificationData();

                        }
                    }));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Checks WRITE_EXTERNAL_STORAGE. When it is missing, a permission request is triggered and
     * false is returned, so the share tap does nothing further until the user taps again or
     * request 662 returns through onActivityResult.
     */
    private boolean isStoragePermissionGranted(Activity mActivity) {
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.w("","Alex isStoragePermissionGranted:");
            CommonUtils.requestStoragePermission(this);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reached from onActivityResult for request 662 with RESULT_OK. It opens the share sheet if
     * storage access is now granted, otherwise it asks again.
     */
    private void checkForAllCameraPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            CommonUtils.requestStoragePermission(this);
        } else {
            openBottomActionsheetForSharingPublicGroup();
        }
    }


    @OnClick({R.id.btnAddMember, R.id.ivEditGroupName, R.id.ivBack, R.id.tvMoreAdminSetting, R.id.tvListOfPoll, R.id.tvMemberListDetails,
            R.id.ivGroupImage, R.id.ivChangeEventImage, R.id.llMuteNotification, R.id.llShare, R.id.llLeave,R.id.tvGroupName,R.id.tvSecurityPermission})
    public void onClick(View view) {
        switch (view.getId()) {

            // Both the image and its edit icon open the image editor with request 103.
            // onActivityResult then stores the returned URL in groupImage and redraws the image.
            case R.id.ivChangeEventImage:
            case R.id.ivGroupImage:
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    Intent intent = new Intent(this, EditGroupChatImageActivity.class);
                    intent.putExtra("imageURL", groupImage);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("groupName", groupName);
                    startActivityForResult(intent, 103);

                } else
                    showInternetConnectionDialog();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivEditGroupName:
                if (CommonUtils.isNetworkAvailable(mActivity)) {

                    // The dialog receives the current memberModel. When it reports an edit through
                    // editGroupInfo, the group is fetched again, so setGroupData shows the new
                    // name.
                    mEditGroupNameDialog = new EditGroupNameDialog(this, memberModel, new GroupEditInfoCallBack() {

                        @Override
                        public void notAuthorized(boolean isAuthorize) {

                        }

                        @Override
                        public void editGroupInfo(String groupId) {

                            if (CommonUtils.isNetworkAvailable(mActivity)) {
                                webServiceGroupMemberList();
                            } else
                                showInternetConnectionDialog();
                        }
                    }
                    );

                    mEditGroupNameDialog.setCancelable(false);
                    mEditGroupNameDialog.show();
                    mEditGroupNameDialog.setCanceledOnTouchOutside(false);
                } else
                    showInternetConnectionDialog();
                break;

            case R.id.llMuteNotification:
                // Flips and redraws first so the tap feels instant; callSetGroupMuteStatus then
                // reverts both if the server does not confirm.
                isMute = !isMute;
                setNotificationData();
                callSetGroupMuteStatus();
                break;

            case R.id.llLeave:

                openDialogForLeaveGroup();
                break;

            case R.id.llShare:
                // Sharing first needs storage permission because the QR option reads its image
                // from external storage.
                if (isStoragePermissionGranted(this)) {
                    openBottomActionsheetForSharingPublicGroup();
                }
                break;
            case R.id.tvMemberListDetails:
                if (CommonUtils.isNetworkAvailable(this)) {
                    // "member" becomes the openFragment extra, selecting which list the details
                    // screen opens on.
                    openMemberDetailsScreen("member");
                } else {
                    CommonUtils.getMessageDialog(getString(R.string.internetNotAvailable), this);
                }
                break;
            case R.id.tvListOfPoll:
                Intent pollAct = new Intent(this, ListOfPollActivity.class);
                pollAct.putExtra("groupID", groupId);
                startActivity(pollAct);
                break;
            case R.id.btnAddMember:

                Intent intent = new Intent(mActivity, SelectFriendsActivity.class);
                intent.putExtra("isFromEventDetail", true);
                intent.putExtra("message_already_added", getString(R.string.msg_friend_already_added_group));
                // Sends the current members as a comma-separated id string, e.g. "12,34". The
                // picker's result returns through ADD_EVENT_MEMBER to handleAddFriendsResult.
                intent.putExtra("SelectedUsersIds", getInviteFriendsIds(arrayMemberList));
                mActivity.startActivityForResult(intent, ADD_EVENT_MEMBER);

                break;
            case R.id.tvMoreAdminSetting:
                Intent intent1 = new Intent(this, GroupMoreOptionsActivity.class);
                intent1.putExtra("groupId", groupId);
                // Request 102: on RESULT_OK the returned isModerate and isTicket replace
                // is_moderate and is_ticket, which onBackPressed then returns.
                startActivityForResult(intent1, 102);

                break;
            case R.id.tvSecurityPermission:
                if (CommonUtils.isNetworkAvailable(mContext)) {
                        Intent intentSP = new Intent(this, SecurityPermissionActivity.class);
                        intentSP.putExtra("id", groupId);
                        intentSP.putExtra("name", groupName);
                        // The type extra "group" tells the shared permission screen that groupId
                        // refers to a group. It is started without a result.
                        intentSP.putExtra("type", "group");
                        startActivity(intentSP);
                } else {
                    CommonUtils.getMessageDialog(mContext.getString(R.string.internetNotAvailable), ((Activity) mContext));
                }
                break;

        }
    }

    /**
     * Opens the member details screen with request 4; its returned isRefreshChat value replaces
     * refreshChat. It scans group_members for the current user: an owner sets isOwner and stops
     * the scan, otherwise is_admin "yes" sets isAdmin. Example: a user whose is_admin is "yes" and
     * who is not the owner gets isOwner false and isAdmin true. Because the scan stops at an
     * owner, an owner is never also reported as admin here. memberModel must be loaded before this
     * is called.
     */
    public void openMemberDetailsScreen(String memberList) {
        Intent intent = new Intent(this, MemberListDetailsActivity.class);
        intent.putExtra("eventId", groupId);
        intent.putExtra("isHasPermissionOFRemoveMember", isHasPermissionOFRemoveMember);
        intent.putExtra("isGroupDetails", true);
        String questionId = memberModel.getData().get(0).getGroup_details().get(0).getQuestion_id();
        String questionName = memberModel.getData().get(0).getGroup_details().get(0).getQuestion_name();
        intent.putExtra("questionId", questionId);
        intent.putExtra("questionName", questionName);
        String strUserid = String.valueOf(MyApplication.getAppPref().getUserID());
        boolean isOwner = false, isAdmin = false;

        for (int i = 0; i < memberModel.getData().get(0).getGroup_members().size(); i++) {
            GroupMemberModel.DataBean.GroupMembersBean bean = memberModel.getData().get(0).getGroup_members().get(i);
            if (strUserid.equalsIgnoreCase(bean.getUser_id())) {
                if (bean.getUser_type().equalsIgnoreCase("owner")) {
                    isOwner = true;
                    break;

                } else {
                    if (bean.getIs_admin().equalsIgnoreCase("yes")) {
                        isAdmin = true;
                    }
                }
            }
        }
        intent.putExtra("isOwner", isOwner);
        intent.putExtra("isAdmin", isAdmin);

        intent.putExtra("openFragment", memberList);
        startActivityForResult(intent, 4);
    }

    /**
     * List.toString gives "[12, 34]"; removing both brackets and all spaces yields "12,34". An
     * empty list returns "" without building any string.
     */
    private String getInviteFriendsIds(ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> arrayMemberList) {
        ArrayList<String> arrayUserList = new ArrayList<>();
        if (!arrayMemberList.isEmpty()) {
            for (FriendListModelNearBy.DataBean.AllFriendsBean user : arrayMemberList) {
                arrayUserList.add(user.getUser_id().toString());
            }

            return arrayUserList.toString().replace("[", "")  //remove the left bracket
                    .replace("]", "")  //remove the right bracket
                    .replace("", "")
                    .replaceAll(" ", "").toString().trim();
        } else {
            return "";
        }
    }

    /**
     * Sends one add-or-remove request. For adds, memberId may be a comma-separated id list. A type
     * equal to "Remove", ignoring case, removes; any other type adds. A successful remove posts
     * one "removed by" message for nameUsername, and a successful add posts one "added by" message
     * per selected name. The member list is re-fetched whenever a body arrives, whatever its
     * success code. A network failure only closes the progress dialog.
     */
    private void callDeleteOrAddFriends(String memberId, String type, String nameUsername, ArrayList<UserData> selectedNames) {
        try {
            if (progressDialog != null) {
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            String strUserid = String.valueOf(MyApplication.getAppPref().getUserID());
            String strGroupid = groupId;
            String removeOrADDmemberId = memberId;

            Log.e("userID", strUserid);
            Log.e("groupID", strGroupid);
            Log.e("removeOrADDmemberId", removeOrADDmemberId);

            ApiClient.getApiInterfaceWithHeader(this).addOrRemoveFromGroup("add-remove-members", ApiClient.toRequestBody(strUserid),
                    ApiClient.toRequestBody(strGroupid), ApiClient.toRequestBody(removeOrADDmemberId), ApiClient.toRequestBody(type))
                    .enqueue((new Callback<AddOrRemoveMemberFromGroupModel>() {
                        @Override
                        public void onResponse(Call<AddOrRemoveMemberFromGroupModel> call, Response<AddOrRemoveMemberFromGroupModel> response) {

                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (response.body() != null) {
                                if (response.body().getSuccess() == 1 && type.equalsIgnoreCase("Remove")) {
                                    // The message names the removed person first and the acting
                                    // user, strName, second; "removemember" tells receivers what
                                    // kind of event it is.
                                    String rMessage = nameUsername + " removed by " + strName;
                                    sendChatMessage(rMessage, "removemember", nameUsername);

                                } else if (response.body().getSuccess() == 1 && !type.equalsIgnoreCase("Remove")) {
                                    if (selectedNames != null && selectedNames.size() > 0) {
                                        for (int i = 0; i < selectedNames.size(); i++) {
                                            // Names are rebuilt from the picker's UserData,
                                            // because the server reply does not supply them here.
                                            String name = selectedNames.get(i).getUser_firstname() + " " + selectedNames.get(i).getUser_lastname();

                                            String aMessage = name + " added by " + strName;

                                            sendChatMessage(aMessage, "addmember", name);
                                        }
                                    }
                                }
                                webServiceGroupMemberList();

                            }
                        }

                        @Override
                        public void onFailure(Call<AddOrRemoveMemberFromGroupModel> call, Throwable t) {

                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }));
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Asks for confirmation before leaving. The left (YES) button dismisses the dialog and, when
     * online, calls callExitGroup; offline, mDialog is replaced with a one-button notice. The
     * right (NO) button only dismisses.
     */
    private void openDialogForLeaveGroup() {
        mDialog = CommonUtils.getCustomDialogWithTwoAction(mActivity.getString(R.string.leaveGroupTitle), mActivity.getString(R.string.leaveGroupMessage), mActivity.getString(R.string.YES), mActivity.getString(R.string.NO),
                true, true, mActivity);
        ((Button) mDialog.findViewById(R.id.btnCustomAlertLeft)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismissed before mDialog is reassigned, so the confirmation dialog is
                        // not left open behind the offline notice.
                        mDialog.dismiss();
                        if (CommonUtils.isNetworkAvailable(mActivity)) {
                            callExitGroup();
                        } else {
                            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
                            ((Button) mDialog.findViewById(R.id.btnCustomAlertOK)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mDialog.dismiss();
                                }
                            });
                        }
                    }
                }
        );

        ((Button) mDialog.findViewById(R.id.btnCustomAlertRight)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                }
        );
    }

    /**
     * Asks the server to remove the current user from the group; the user's id is sent both as the
     * caller and as the member to remove. On success it posts a "left the group" chat message,
     * starts LeaveRoomService, and deletes the group's local rows and latest-message entry. After
     * 100 ms it finishes with a result carrying isGroupLeft. This result lacks the group_data and
     * security_data extras that onBackPressed returns.
     */
    private void callExitGroup() {

        try {
            if (progressDialog != null) {
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            String strUserid = String.valueOf(MyApplication.getAppPref().getUserID());
            String strGroupid = groupId;
            String removeOrADDmemberId = strUserid;
            Log.e("userID", strUserid);
            Log.e("groupID", strGroupid);
            Log.e("removeOrADDmemberId", removeOrADDmemberId);

            ApiClient.getApiInterfaceWithHeader(this).leaveGroup("leave-group", ApiClient.toRequestBody(strUserid), ApiClient.toRequestBody(strGroupid),
                    ApiClient.toRequestBody(removeOrADDmemberId))
                    .enqueue((new Callback<LeaveGroupModel>() {
                        @Override
                        public void onResponse(Call<LeaveGroupModel> call, Response<LeaveGroupModel> response) {

                            if (response.body() != null) {
                                LeaveGroupModel model = response.body();
                                if (model.getSuccess() == 1) {

                                    String to = "group_" + groupId + "@socialappgroup." + MyApplication.CHAT_DOMAIN;
                                    String message = strName + " left the group";
                                    // The chat message is posted before LeaveRoomService starts
                                    // and before the local group rows are deleted.
                                    sendChatMessage(message, "userleftgroup", strName);

                                    Intent intent = new Intent(mContext, LeaveRoomService.class);
                                    intent.putExtra("groupId", groupId);
                                    mContext.startService(intent);
                                    mXmppDatabaseManager.deleteGroupById(groupId);
                                    mXmppDatabaseManager.deleteGroupFromLatestMessages(groupId);
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A fresh result intent is built; callers can tell a
                                            // leave from a normal back press by the isGroupLeft
                                            // and isLeft extras.
                                            Intent intent = new Intent();
                                            intent.putExtra("isGroupLeft", true);
                                            intent.putExtra("groupName", groupName);
                                            intent.putExtra("isLeft", "true");
                                            intent.putExtra("is_ticket", is_ticket);
                                            intent.putExtra("is_moderate", is_moderate);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    }, 100);
                                    Toast toast = Toast.makeText(GroupInfoNewActivity.this, "Leave Group SuccessFully", Toast.LENGTH_SHORT);
                                    toast.show();
                                } else if (model.getSuccess() == -2) {
                                    CommonUtils.forceLogout(mActivity);
                                } else if (model.getSuccess() == -1) {
                                    CommonUtils.forceLogout(mActivity);
                                }
                            }
                            // This dismiss runs whether or not a body was received.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<LeaveGroupModel> call, Throwable t) {

                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }));
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Offers two share actions. The switch matches on the item text, so the labels in stringItems
     * must stay identical to the case labels.
     */
    private void openBottomActionsheetForSharingPublicGroup() {
        final String[] stringItems = {"Share Group URL", "Share Group QR code"};

        final ActionSheetDialog dialog = new ActionSheetDialog(GroupInfoNewActivity.this, stringItems, null);
        dialog.isTitleShow(true).show();
        dialog.title("Choose your action");
        dialog.setCancelable(true);
        dialog.setOnOperItemClickL((parent, view, position, id) -> {

            switch (stringItems[position]) {
                case "Share Group URL":
                    shareGroupLink();
                    dialog.dismiss();
                    break;
                case "Share Group QR code":
                    shareGroupQRCode();
                    dialog.dismiss();
                    break;
                default:
                    dialog.dismiss();
                    break;
            }
        });
    }

    /**
     * Requests the group's QR details, sending the user id, the group id and an empty third field.
     * On success with data, data[0].smart_link becomes dynamicQRCode, which is then downloaded,
     * and the group is re-fetched.
     */
    private void groupEventQRDetail() {

        try {
            if (progressDialog != null) {
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            ApiClient.getApiInterfaceWithHeader(this).groupEventQRDetail(ApiClient.toRequestBody("" + MyApplication.getAppPref().getUserID()),
                    ApiClient.toRequestBody("" + groupId), ApiClient.toRequestBody(""))
                    .enqueue((new Callback<QRDetailModel>() {
                                 @Override
                                 public void onResponse(Call<QRDetailModel> call, Response<QRDetailModel> response) {

                                     if (progressDialog.isShowing()) {
                                         progressDialog.dismiss();
                                     }
                                     if (response.body() != null) {
                                         if (response.body() != null) {
                                             QRDetailModel model = response.body();
                                             if (model.getSuccess() == 1) {
                                                 if (model.getData().size() > 0) {
                                                     if (model != null) {
                                                         dynamicQRCode = model.getData().get(0).getSmart_link();
                                                     }
                                                     downloadQRCode();
                                                     webServiceGroupMemberList();
                                                 }
                                             } else if (memberModel != null && memberModel.getSuccess() == -1) {
                                                 CommonUtils.forceLogout(mActivity);
                                             } else if (memberModel != null && memberModel.getSuccess() == -2) {
                                                 CommonUtils.forceLogout(mActivity);
                                             }
                                         }
                                     }
                                 }

                                 @Override
                                 public void onFailure(Call<QRDetailModel> call, Throwable t) {

                                     if (progressDialog.isShowing()) {
                                         progressDialog.dismiss();
                                     }
                                 }
                             }

                    ));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Loads the group with the "group-details" action while the bubble progress view is shown. On
     * success with data, mGroupDetail is taken and setGroupData refreshes the header and tabs,
     * then arrayMemberList is rebuilt from group_members. The list is cleared whenever a body
     * arrives, so after a non-success reply the add-member picker receives no ids.
     */
    private void webServiceGroupMemberList() {
        try {
            memberProgressBar.setVisibility(View.VISIBLE);
            ApiClient.getApiInterfaceWithHeader(this).groupMembers("group-details",
                    ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())), ApiClient.toRequestBody(groupId))
                    .enqueue((new Callback<GroupMemberModel>() {
                        @Override
                        public void onResponse(Call<GroupMemberModel> call, Response<GroupMemberModel> response) {

                            memberProgressBar.setVisibility(View.GONE);
                            if (response.body() != null) {
                                arrayMemberList.clear();
                                if (response.body() != null) {
                                    memberModel = response.body();
                                    if (memberModel.getSuccess() == 1) {
                                        if (memberModel.getData().size() > 0) {
                                            mGroupDetail = memberModel.getData().get(0).getGroup_details().get(0);
                                            setGroupData();

                                            for (int i = 0; i < memberModel.getData().get(0).getGroup_members().size(); i++) {
                                                FriendListModelNearBy.DataBean.AllFriendsBean objAllFriendsBean = new FriendListModelNearBy.DataBean.AllFriendsBean();

                                                objAllFriendsBean.setUser_id(memberModel.getData().get(0).getGroup_members().get(i).getUser_id());
                                                objAllFriendsBean.setUser_firstname(memberModel.getData().get(0).getGroup_members().get(i).getFirst_name());
                                                objAllFriendsBean.setUser_lastname(memberModel.getData().get(0).getGroup_members().get(i).getLast_name());
                                                objAllFriendsBean.setUser_image(memberModel.getData().get(0).getGroup_members().get(i).getUser_image());
                                                // The member's user id is written into both user_id
                                                // and id, because group_members has no separate
                                                // friend id to copy.
                                                objAllFriendsBean.setId(memberModel.getData().get(0).getGroup_members().get(i).getUser_id());

                                                arrayMemberList.add(objAllFriendsBean);
                                            }

                                        }
                                    } else if (memberModel.getSuccess() == -1) {
                                        CommonUtils.forceLogout(mActivity);
                                    } else if (memberModel.getSuccess() == -2) {
                                        CommonUtils.forceLogout(mActivity);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<GroupMemberModel> call, Throwable t) {
                            memberProgressBar.setVisibility(View.GONE);
                        }
                    }

                    ));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shares smart_link as plain text through the system chooser; FLAG_ACTIVITY_NEW_DOCUMENT opens
     * the chosen app as its own document task. An empty link shows a toast instead.
     */
    private void shareGroupLink() {
        if (!smart_link.isEmpty()) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Join Group now");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, smart_link);
            startActivity(Intent.createChooser(sharingIntent, "Share link!"));
        } else {
            Toast.makeText(this, "Group sharing link is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Derives a file name from the QR URL with URLUtil.guessFileName and looks for it in the
     * external storage root. If it is absent, BackgroundFileDownloadService is started with the
     * URL, directory and name. A file already present under that name is reused as is and not
     * downloaded again.
     */
    private void downloadQRCode() {
        String strImageUrl = dynamicQRCode;
        String strFilename = URLUtil.guessFileName(strImageUrl, null, null);
        mQRFile = new File(Environment.getExternalStorageDirectory() + File.separator + strFilename);
        if (!mQRFile.exists()) {
            Intent mIntent = new Intent(mContext, BackgroundFileDownloadService.class);
            mIntent.putExtra("fileUrl", strImageUrl);
            mIntent.putExtra("directoryPath", Environment.getExternalStorageDirectory().toString());
            mIntent.putExtra("filename", strFilename);
            mContext.startService(mIntent);
        }
    }

    /**
     * Shares the QR image once it exists on disk. It decodes the file and inserts it into
     * MediaStore to obtain a content URI; if decoding or insertion returns null, it falls back to
     * a Uri parsed from the raw file path. Each successful share inserts another MediaStore image.
     * If the file is still absent, only a download is started and nothing is shared until the user
     * tries again.
     */
    private void shareGroupQRCode() {
        if (!dynamicQRCode.isEmpty()) {

            String strImageUrl = dynamicQRCode;
            String strFilename = URLUtil.guessFileName(strImageUrl, null, null);
            mQRFile = new File(Environment.getExternalStorageDirectory() + File.separator + strFilename);
            if (mQRFile.exists()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);

                Bitmap icon = BitmapFactory.decodeFile(mQRFile.getPath());
                String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), icon, "title", "description");

                // decodeFile returns null for an unreadable image, and insertImage returns null
                // when the insert fails; either case uses the path fallback.
                if (icon == null || pathofBmp == null) {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(mQRFile.getPath()));

                } else {
                    Uri bmpUri = Uri.parse(pathofBmp);
                    intent.putExtra(Intent.EXTRA_STREAM, bmpUri);

                }

                intent.putExtra(Intent.EXTRA_SUBJECT, "Join Group now");
                intent.setType("image/jpeg");
                // Grants read access on the shared URI to the receiving app.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(Intent.createChooser(intent, "Share Image"));
            } else {
                Intent mIntent = new Intent(mContext, BackgroundFileDownloadService.class);
                mIntent.putExtra("fileUrl", strImageUrl);
                mIntent.putExtra("directoryPath", Environment.getExternalStorageDirectory().toString());
                mIntent.putExtra("filename", strFilename);
                mContext.startService(mIntent);
            }
        } else {
            Toast.makeText(this, "QR Code is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Applies security-permission pushes for this group only, matched on "group_id"
     * case-insensitively. The "Admin" and "Member" JSON replace the beans in data[0] of the static
     * model. setPermissionData is then called with "broadcast", which skips re-reading the intent
     * extra, so the pushed values are the ones applied to the UI. setGroupData then rebuilds the
     * header and tabs once group details have loaded. A malformed payload or missing key lands in the catch and changes nothing
     * further.
     */
    private BroadcastReceiver mPermissionChangeReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Intents without a "data" string are ignored entirely.
            if (intent.getStringExtra("data") != null) {
                Log.e("mPermissionChange", "mPermissionChangeReceiver ");
                Log.e("CHT_GROUP","456 456 ");
                try {

                    String dataString = intent.getStringExtra("data");
                    JSONObject data_object = new JSONObject(dataString);
                    // Pushes for other groups are skipped. A payload without group_id throws a
                    // JSONException, which the catch below absorbs.
                    if (groupId.equalsIgnoreCase(data_object.getString("group_id"))) {

                        groupSecurityPermissionModels.getData().get(0).setAdmin(new Gson().fromJson(data_object.getString("Admin"), GroupSecurityPermissionModels.DataBean.AdminBean.class));
                        groupSecurityPermissionModels.getData().get(0).setMember(new Gson().fromJson(data_object.getString("Member"), GroupSecurityPermissionModels.DataBean.MemberBean.class));
                        if (groupSecurityPermissionModels != null) {
                            groupSecurityPermissionModels.getData().get(0).setAdmin(new Gson().fromJson(data_object.getString("Admin"), GroupSecurityPermissionModels.DataBean.AdminBean.class));
                            groupSecurityPermissionModels.getData().get(0).setMember(new Gson().fromJson(data_object.getString("Member"), GroupSecurityPermissionModels.DataBean.MemberBean.class));
                        }

                        // "broadcast" makes setPermissionData skip the intent extra, so the values
                        // patched above are the ones applied.
                        setPermissionData("broadcast");
                        if (memberModel != null && mGroupDetail != null) {
                            setGroupData();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate, so the receiver stops receiving once this
        // activity is destroyed.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mPermissionChangeReciever);
    }

    /**
     * Public entry used by the member list; position indexes memberModel's group_members list.
     */
    public void callLongPressItems(int position) {
        addOrRemoveMemberDialog(position);
    }

    /**
     * Collects the pressed member's details and the current user's roles, then builds the
     * long-press menu. Unlike openMemberDetailsScreen, the role scan does not stop at an owner, so
     * both owner and admin can be true. A member named "Bubble User" only gets a toast. Otherwise
     * MemberDetailsHelper.filterOption chooses the menu operations from the friend, role, self,
     * owner and admin flags.
     */
    private void addOrRemoveMemberDialog(int position) {
        String mReceiverName, mReceiverImage, role_name, role_id, isFriend, userId, friendNote, mGroupId;

        GroupMemberModel.DataBean.GroupMembersBean bean = memberModel.getData().get(0).getGroup_members().get(position);

        userId = bean.getUser_id();
        mReceiverName = bean.getFirst_name() + " " + bean.getLast_name();
        mReceiverImage = bean.getUser_image();
        friendNote = bean.getFriend_note();
        mGroupId = groupId;
        // Only the exact friend status "friends", ignoring case, counts as a friend; every other
        // value becomes "no".
        isFriend = bean.getFriend().equalsIgnoreCase("friends") ? "yes" : "no";
        String mCurrentUserId = String.valueOf(MyApplication.getAppPref().getUserID());
        boolean isCurrentUserOwner = false, isCurrentUserAdmin = false;
        for (int i = 0; i < memberModel.getData().get(0).getGroup_members().size(); i++) {
            GroupMemberModel.DataBean.GroupMembersBean b = memberModel.getData().get(0).getGroup_members().get(i);
            if (mCurrentUserId.equalsIgnoreCase(b.getUser_id())) {
                if (b.getUser_type().equalsIgnoreCase("owner")) {
                    isCurrentUserOwner = true;
                }
                if (b.getIs_admin().equalsIgnoreCase("yes")) {
                    isCurrentUserAdmin = true;
                }

            }
        }
        // This display name marks an inactive account, which gets a toast instead of the action
        // menu.
        if (mReceiverName.equals("Bubble User")) {
            CommonUtils.showToast(this, getString(R.string.inactive_user_message));
        } else {


            boolean isRole;
            // An empty role name sets isRole to true and blanks both role fields; a named role
            // passes its name and id on to the dialog.
            if (bean.getRole_name().equalsIgnoreCase("")) {
                isRole = true;
                role_name = "";
                role_id = "";
            } else {
                isRole = false;
                role_name = bean.getRole_name();
                role_id = bean.getRole_id();
            }
            boolean isCurrentUser = bean.getUser_id().equalsIgnoreCase(mCurrentUserId);
            boolean isAdmin = bean.getIs_admin().equalsIgnoreCase("yes") ? true : false;
            boolean isOwnere = bean.getUser_type().equalsIgnoreCase("owner") ? true : false;
            String[] filterOperations = MemberDetailsHelper.Companion.filterOption(false, isFriend.equalsIgnoreCase("yes"), isRole, false, true, false,
                    isCurrentUser, isCurrentUserOwner, isCurrentUserAdmin, isAdmin, isOwnere);

            MemberLongPressDialog memberLongPressDialog = new MemberLongPressDialog(this, filterOperations, isHasPermissionOFRemoveMember,
                    userId, mReceiverName, mReceiverImage, "", "", "", "", role_id, role_name, friendNote, false, mXmppDatabaseManager,
                    null, mGroupId, new MemberLongPressDialog.MemberDialogCallBack() {
                // After any change in the dialog, the group is re-fetched and refreshChat is set
                // so the caller learns of it in onBackPressed.
                @Override
                public void onRefresh() {
                    webServiceGroupMemberList();
                    refreshChat = true;

                }
            });
        }
    }

    /**
     * Any count of zero or below is stored as "0". An existing badge is updated, then createTab
     * rebuilds all fragments and tabs so the new count shows. Example: a count of 2 stores "2" and
     * shows a badge reading 2.
     */
    @Override
    public void onPendingRequestCount(int count) {
        if (count > 0) {
            mPendingMemberCount = "" + count;
        } else {
            mPendingMemberCount = "0";
        }
        if (tvCountPending != null) {
            if (count != 0) {
                tvCountPending.setVisibility(View.VISIBLE);
                tvCountPending.setText(mPendingMemberCount);
            } else {
                tvCountPending.setVisibility(View.GONE);
            }
        }
        createTab();
    }

    @Override
    public void onRefreshChat() {
        // Only records the flag; it reaches the caller as isRefreshChat when onBackPressed
        // finishes this screen.
        refreshChat=true;
    }

    @Override
    public void openMemberDetails(String type) {
        openMemberDetailsScreen(type);
    }

    /**
     * Reads the picker's result: arraySelectedUsername as a JSON list of UserData, and
     * selectedUserId as one id or a comma-separated list. When at least one name came back, a
     * single "Add" request carries the raw id string. Example: "12,34" with two names sends one
     * request, then posts two "added by" messages after success. Both extras must be present,
     * because both are dereferenced.
     */
    private void handleAddFriendsResult(Intent data) {
        ArrayList<String> arrayUserList = new ArrayList<>();
        ArrayList<String> arraySelectedUsers = new ArrayList<>();
        String selectedItems = data.getStringExtra("arraySelectedUsername");
        ArrayList<UserData> selectedNames = (ArrayList<UserData>) new Gson().fromJson(selectedItems, new TypeToken<List<UserData>>() {
        }.getType());
        selectedUserId = data.getStringExtra("selectedUserId");
        if (selectedUserId.contains(",")) {
            arraySelectedUsers.addAll(Arrays.asList(selectedUserId.split(",")));
        } else {
            arraySelectedUsers.add(selectedUserId);
        }
        if (selectedNames.size() > 0) {
            callDeleteOrAddFriends(selectedUserId, "Add", "", selectedNames);
        }
    }

    public void sendChatMessage(String message, String files, String receiverName) {

        if (CommonUtils.isNetworkAvailable(this)) {

            String to = "group_" + groupId + "@socialappgroup." + MyApplication.CHAT_DOMAIN;
            String fromUserJid = MyApplication.getAppPref().getXMPPLoginUserName() + "@" + MyApplication.CHAT_DOMAIN;
            String fromFullName = MyApplication.getAppPref().getUserProfileURL();
            ChatSendStanzaKt.sendGROUPMessage(mActivity, mXmppDatabaseManager, groupId, files, "", to, receiverName, fromFullName, fromUserJid, message, "", "",
                    "", "", "", "");

        } else {
            Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelled child screens change nothing
        // here.
        if (resultCode == RESULT_OK) {
            if (requestCode == ADD_EVENT_MEMBER) {
                handleAddFriendsResult(data);
            } else if (requestCode == 102) {
                // Request 102 from the more-options screen replaces both flags that onBackPressed
                // writes into group_data.
                is_moderate = data.getStringExtra("isModerate");
                is_ticket = data.getStringExtra("isTicket");
            } else if (requestCode == 103) {
                groupImage = data.getStringExtra("imageURL");
                CommonUtils.displayImageWithNormalView(groupImage, this, ivGroupImage, R.drawable.img_event_placeholder);
            } else if (requestCode == 4) {
                refreshChat = data.getBooleanExtra("isRefreshChat", false);
            }
        }
        // Checked outside the RESULT_OK block above; it re-runs the storage permission check and
        // opens the share sheet when access is granted.
        if (requestCode == 662 && resultCode == RESULT_OK) {
            checkForAllCameraPermissions();
        }
    }

    /**
     * Always finishes with RESULT_OK. The group name is read from the displayed text and
     * re-encoded, because getIntentData and setGroupData decode it for display. Moderation, ticket
     * status and image are written into groupDetailsOptimized and returned as JSON, together with
     * the current permission model and isRefreshChat. is_moderate and is_ticket are null if
     * neither setGroupData nor request 102 ever set them.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("security_data", new Gson().toJson(groupSecurityPermissionModels));
        groupDetailsOptimized.setGroup_name(CommonUtils.encodeString(tvGroupName.getText().toString().trim()));
        groupDetailsOptimized.setModeration_mode(is_moderate);
        groupDetailsOptimized.setTicket_status(is_ticket);
        groupDetailsOptimized.setGroup_image(groupImage);
        intent.putExtra("group_data", new Gson().toJson(groupDetailsOptimized));
        intent.putExtra("isRefreshChat", refreshChat);
        setResult(RESULT_OK, intent);
        finish();
    }
}
