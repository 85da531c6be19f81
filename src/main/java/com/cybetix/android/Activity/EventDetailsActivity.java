/*
 * Shows one event, passed in as JSON in the eventData extra, and lets the current user act on it:
 * toggle attendance, mute its notifications, add or remove attendees, change admins, and edit,
 * delete, share or leave it from a popup menu. onCreate parses the event, fills the header views,
 * starts loading the attendee and invited lists, and asks the server for the user's permission
 * set. manageUIAccordingPermission turns that set into the flags that the menu and the long-press
 * sheet read. Each successful member or admin change reloads the member list, which rebuilds both
 * adapters on the selected tab. Three local broadcasts are registered in onCreate and removed in
 * onDestroy.
 */
package com.cybetix.android.Activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.ActionSheetDialog.ActionSheetDialog;
import com.cybetix.android.ActionSheetDialog.OnOpenItemClickL;
import com.cybetix.android.ActivityDialog.ListOfFriendForGroupInfoActivityDialog;
import com.cybetix.android.Adapter.AttendingEventUserAdapter;
import com.cybetix.android.Adapter.InvitedEventMemberAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.PeopleTaggedFilterGroupCallBack;
import com.cybetix.android.Model.AddRemoveAdminEventModel;
import com.cybetix.android.Model.CommonModel;
import com.cybetix.android.Model.DeleteEventModel;
import com.cybetix.android.Model.EventMemberList;
import com.cybetix.android.Model.EventNotificationSettings;
import com.cybetix.android.Model.EventSecurityPermissionModel;
import com.cybetix.android.Model.EventsAcceptReject;
import com.cybetix.android.Model.EventsActive;
import com.cybetix.android.Model.FriendListModelNearBy;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Service.BackgroundFileDownloadService;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventDetailsActivity extends ParentAppCompatActivity {

    private static final String TAG = EventDetailsActivity.class.getSimpleName();
    /**
     * Request code for the edit screen opened from the Edit menu entry; onActivityResult acts only
     * when this code comes back together with RESULT_OK.
     */
    private static final int CALL_UPDATE_EVENT = 201;

    @BindView(R.id.rlDescription)
    RelativeLayout rlDescription;

    @BindView(R.id.rlEventType)
    RelativeLayout rlEventType;
    @BindView(R.id.rlEventLocation)
    RelativeLayout rlEventLocation;
    @BindView(R.id.rlRadius)
    RelativeLayout rlRadius;
    @BindView(R.id.rv_member)
    RecyclerView rv_member;

    @BindView(R.id.rgEventMemberTab)
    RadioGroup rgEventMemberTab;

    @BindView(R.id.edtSearchFilter)
    AppCompatEditText edtSearchFilter;

    @BindView(2131362663)
    ImageView ivBack;
    @BindView(2131362662)
    ImageView ivAttending;
    @BindView(2131362708)
    ImageView ivEventImage;

    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.ivPermissions)
    ImageView ivPermissions;
    @BindView(R.id.tvDescription)
    TextView tvDescription;

    @BindView(R.id.tvEventType)
    TextView tvEventType;
    @BindView(R.id.tvRadius)
    TextView tvRadius;
    @BindView(2131363937)
    TextView tvAttending;
    @BindView(2131363980)
    TextView tvEventLocation;
    @BindView(2131363982)
    TextView tvEventName;

    @BindView(R.id.llListOfPoll)
    LinearLayout llListOfPoll;
    @BindView(R.id.llPendingRequest)
    LinearLayout llPendingRequest;
    @BindView(R.id.llTicket)
    LinearLayout llTicket;
    @BindView(R.id.txtEventStartDate)
    AppCompatTextView txtEventStartDate;
    @BindView(R.id.txtEventEndDate)
    AppCompatTextView txtEventEndDate;
    @BindView(R.id.start_event_time)
    AppCompatTextView txtStartEventTime;
    @BindView(R.id.end_event_time)
    AppCompatTextView txtEndEventTime;

    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    /**
     * Attendees and invitees turned into friend-picker entries, each marked selected, so the
     * add-member dialog opens with the current members ticked; cleared and rebuilt on every
     * successful member-list load.
     */
    private ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> arrayMemberList = new ArrayList<>();
    /**
     * Raw event JSON from the launching intent, parsed once into mEvent by initialization.
     */
    private String strEventData = "";
    /**
     * The event every handler reads; null when the JSON yields nothing, in which case
     * initialization skips filling the views.
     */
    private EventsActive.DataBean.EventBean mEvent;
    private Context mContext;
    private String strLoginUserName;
    @BindView(2131361926)
    FloatingActionButton btnAddMember;

    /**
     * True only when the server reports a user type other than admin or member; it adds the make
     * or remove admin entry to the member long-press sheet.
     */
    private boolean isGroupOwner = false;
    /**
     * Taken from the editevent flag of the user's permission set; the Edit menu entry needs it.
     */
    private boolean isHasPermissionOFEditEvent = false;
    /**
     * Taken from the removeattendees flag; passed to the action sheet and checked again when
     * Remove Member is picked.
     */
    private boolean isHasPermissionOFRemoveMember = false;
    private SharedPreferenceClass mPref;
    /**
     * Shared progress dialog. Some requests reuse it and others assign a new instance before
     * showing it; every callback dismisses whatever instance the field holds when its response
     * arrives.
     */
    private RippleProgressDialog progressDialog;

    /**
     * Tab identifiers. activeMemberTab keeps the last checked tab, so setAdapter reattaches the
     * same tab after a reload.
     */
    private int ATTENDING_MEMBER = 1;
    private int INVITE_MEMBER = 2;
    private int activeMemberTab = ATTENDING_MEMBER;

    /**
     * The dialog shown most recently; the OK and No listeners dismiss through this field, so they
     * close whichever dialog it holds when clicked.
     */
    private Dialog mDialog;

    /**
     * Each tab keeps a full list from the server and a filtered copy that its adapter is built
     * over; the search box rebuilds the filtered copy from the full list on every change.
     */
    private AttendingEventUserAdapter mAttendingEventUserAdapter;
    private ArrayList<EventMemberList.DataBean.AcceptedBean> mAttendingEventUserList = new ArrayList<>();
    private ArrayList<EventMemberList.DataBean.AcceptedBean> mAttendingEventUserListWithFilterData = new ArrayList<>();
    private InvitedEventMemberAdapter mInvitedEventMemberAdapter;
    private ArrayList<EventMemberList.DataBean.InvitedBean> mInvitedEventUserList = new ArrayList<>();
    private ArrayList<EventMemberList.DataBean.InvitedBean> mInvitedEventUserListWithFilterData = new ArrayList<>();
    /**
     * Null until the permission request returns success with at least one data entry; only entry 0
     * is ever read or updated.
     */
    private EventSecurityPermissionModel mEventSecurityPermissionModel;

    /**
     * QR code image in local storage
     */
    File mQRFile;
    /**
     * Event image URL, handed to the full-screen viewer when the image is tapped.
     */
    private String imagePath;

    private final String OFF = "off";
    /**
     * Mirrors the mute switch, true meaning muted; loaded from preferences in
     * setEventMuteNotification and sent by callApiForMuteEventNotification.
     */
    private boolean isMute = false;
    @BindView(R.id.switch_mute_notification)
    SwitchCompat mScMuteNotificaton;

    /**
     * Per-event mute settings decoded from the preference JSON; replaced on every
     * setEventMuteNotification call and written back whole after a successful mute change.
     */
    List<EventNotificationSettings> mEventNotificationDataList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the edit screen is handled: RESULT_OK is passed on to the
        // caller and this screen closes. Any other request code or result is ignored.
        if (requestCode == CALL_UPDATE_EVENT && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving while is_going is no, case-insensitively, reports RESULT_OK to the caller; any
        // other value takes the normal back path with no result set here. Needs mEvent to be
        // non-null.
        if (mEvent.getIs_going().equalsIgnoreCase("no")) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each of the three receivers registered in onCreate is removed here; adding a receiver
        // there needs a matching call here.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mFileDownloadloadReciever);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mPermissionChangeReciever);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        // Views must be bound before initialization and the listeners touch them.
        ButterKnife.bind(this);
        mContext = this;
        // The action strings must match those used by the senders; each registration is undone in
        // onDestroy.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, new IntentFilter("XMPP.EVENT.EVENT.MESSAGE"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mFileDownloadloadReciever, new IntentFilter("file_download_broadcast"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mPermissionChangeReciever, new IntentFilter("permission_change_broadcast"));
        // initialization parses mEvent, which the permission request below and most handlers read,
        // so it has to run before them.
        initialization();
        allViewEvent();
        // Permissions are requested only when online; offline the flags keep their false defaults,
        // which hides Edit and refuses Remove Member.
        if (CommonUtils.isNetworkAvailable(this)) {
            apiCallForGetSecurityPermissionOfEvent(mEvent.getEvent_id());
        } else {
            CommonUtils.getMessageDialog(getString(R.string.internetNotAvailable), this);
        }
        strLoginUserName = mPref.getFirstName() + " " + mPref.getLastName();
    }

    /**
     * Wires the tab switch and the search box. Both rely on the member lists that
     * webserviceCallForEventMemberList fills.
     */
    private void allViewEvent() {

        //set call back on tab checked change listener
        rgEventMemberTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // Clearing the query fires the text watcher against the adapter still attached;
                // then the chosen tab's filtered list is reset to its full list before its adapter
                // is attached.
                edtSearchFilter.getText().clear();
                if (checkedId == R.id.rbtn_attending) {
                    activeMemberTab = ATTENDING_MEMBER;
                    mAttendingEventUserListWithFilterData.clear();
                    mAttendingEventUserListWithFilterData.addAll(mAttendingEventUserList);
                    // The adapters are null until the first successful member load, so switching
                    // tabs before then leaves the list empty.
                    rv_member.setAdapter(mAttendingEventUserAdapter);
                } else {
                    activeMemberTab = INVITE_MEMBER;
                    mInvitedEventUserListWithFilterData.clear();
                    mInvitedEventUserListWithFilterData.addAll(mInvitedEventUserList);
                    rv_member.setAdapter(mInvitedEventMemberAdapter);
                }
            }
        });

        edtSearchFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // No adapter means no member load has finished yet, so typing changes nothing.
                if (rv_member.getAdapter() != null) {
                    // The active tab is found by comparing adapter references, not by reading
                    // activeMemberTab.
                    if (rv_member.getAdapter() == mAttendingEventUserAdapter) {
                        mAttendingEventUserListWithFilterData.clear();
                        for (EventMemberList.DataBean.AcceptedBean item : mAttendingEventUserList) {
                            // Matching is a case-insensitive substring test on first and last name
                            // joined without a space: for Ann Smith the key is annsmith, so nsm
                            // matches but ann s does not, and an empty query keeps every member.
                            String name = (item.getFirst_name() + item.getLast_name()).toLowerCase();
                            if (name.contains(s.toString().toLowerCase()))
                                mAttendingEventUserListWithFilterData.add(item);
                        }
                        mAttendingEventUserAdapter.notifyDataSetChanged();
                    } else {
                        mInvitedEventUserListWithFilterData.clear();
                        for (EventMemberList.DataBean.InvitedBean item : mInvitedEventUserList) {
                            // Invitees are filtered by the same joined-name rule.
                            String name = (item.getFirst_name() + item.getLast_name()).toLowerCase();
                            if (name.contains(s.toString().toLowerCase()))
                                mInvitedEventUserListWithFilterData.add(item);
                        }
                        mInvitedEventMemberAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Reads the eventData extra, parses it into mEvent and sets up the grid and the shared
     * progress dialog; the header fill, QR download and past-event lockout run only when parsing
     * produced an event. Assumes the intent carries extras.
     */
    public void initialization() {
        mPref = new SharedPreferenceClass(this);
        Bundle bundle = getIntent().getExtras();
        strEventData = bundle.getString("eventData");
        mEvent = new Gson().fromJson(strEventData, EventsActive.DataBean.EventBean.class);
        // Members are laid out three per row.
        rv_member.setLayoutManager(new GridLayoutManager(this, 3));
        progressDialog = new RippleProgressDialog(mContext);
        if (mEvent != null) {
            setEventData();
            DownloadQRCode();
            disableAllUiActionForPastevent();
        }
    }


    /**
     * Disables the attend toggle, permissions button, add-member button and mute switch only when
     * status is past, case-insensitively, and time_exceed is true; a past event with time_exceed
     * false keeps them all enabled.
     */
    private void disableAllUiActionForPastevent() {
        if (mEvent.getStatus().equalsIgnoreCase("past")) {
            if (mEvent.isTime_exceed()) {
                ivAttending.setEnabled(false);
                ivPermissions.setEnabled(false);
                btnAddMember.setEnabled(false);
                mScMuteNotificaton.setEnabled(false);
            }
        }
    }

    /**
     * Makes sure the QR image is on disk for later sharing: the file name is guessed from the URL
     * and looked for in the external storage root, and the download service starts only when that
     * file is missing. An empty qr_image skips all of it.
     */
    private void DownloadQRCode() {
        if (!mEvent.getQr_image().isEmpty()) {
            String url = mEvent.getQr_image();
            String filename = URLUtil.guessFileName(url, null, null);
            mQRFile = new File(Environment.getExternalStorageDirectory() + File.separator + filename);

            if (!mQRFile.exists()) {
                Intent downloadIntent = new Intent(mContext, BackgroundFileDownloadService.class);
                downloadIntent.putExtra("fileUrl", url);
                downloadIntent.putExtra("directoryPath", Environment.getExternalStorageDirectory().toString());
                downloadIntent.putExtra("filename", filename);
                mContext.startService(downloadIntent);
            }
        }

    }

    /**
     * Closes the screen with RESULT_OK when an event message carries the _memberRemoved extra;
     * messages without it are only logged.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.e(TAG, "mEvent BroadcastReceiver onReceive: ");
            if (intent.hasExtra("_memberRemoved")) {
                Intent intent_ = new Intent();
                mActivity.setResult(Activity.RESULT_OK, intent_);
                finish();
            }
        }
    };

    /**
     * It is used for getting all FileAttachment download broadcast
     */
    private BroadcastReceiver mFileDownloadloadReciever = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i(TAG, "FileDownloadloadReciever ");
            if (intent.getStringExtra("filename") != null) {

                String filename = intent.getStringExtra("filename");
            }
        }
    };

    /**
     * It is used for updating the event permissions of the current user
     */
    private BroadcastReceiver mPermissionChangeReciever = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i(TAG, "mPermissionChangeReciever ");
            // The data extra is JSON with event_id, Admin and Member fields; updates for any other
            // event are ignored.
            if (intent.getStringExtra("data") != null) {
                try {

                    String strData = intent.getStringExtra("data");
                    JSONObject jsonObject = new JSONObject(strData);
                    // Only entry 0 of the stored model is replaced, then the flags and the add
                    // button are recomputed. If the permission request has not yet succeeded the
                    // model is null, and that exception, like malformed JSON, ends in the catch
                    // below.
                    if (mEvent.getEvent_id().equalsIgnoreCase(jsonObject.getString("event_id"))) {
                        mEventSecurityPermissionModel.getData().get(0)
                                .setAdmin(new Gson().fromJson(jsonObject.getString("Admin"), EventSecurityPermissionModel.DataBean.AdminBean.class));
                        mEventSecurityPermissionModel.getData().get(0)
                                .setMember(new Gson().fromJson(jsonObject.getString("Member"), EventSecurityPermissionModel.DataBean.MemberBean.class));
                        manageUIAccordingPermission();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Fills every header view from mEvent, then starts the member-list load and sets up the mute
     * switch; optional rows are hidden when their field is empty.
     */
    public void setEventData() {

        try {
            // If decoding throws, the raw name is shown instead.
            tvEventName.setText(CommonUtils.decodeString(mEvent.getEvent_name()));
        } catch (Exception e) {
            tvEventName.setText(mEvent.getEvent_name());
            e.printStackTrace();
        }

        imagePath = mEvent.getEvent_image();
        // The pending-request row appears only for the event's creator, and only when
        // is_moderation is 1; everyone else never sees it.
        if (mEvent.getUser_id().equalsIgnoreCase(String.valueOf(MyApplication.getAppPref().getUserID())))
            llPendingRequest.setVisibility(mEvent.getIs_moderation().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
        else
            llPendingRequest.setVisibility(View.GONE);

        // The gradient placeholder covers both the loading state and a failed load.
        Glide.with(mContext)
                .load(mEvent.getEvent_image())
                .placeholder(CommonUtils.getGradientImagePlaceHolder(this))
                .error(CommonUtils.getGradientImagePlaceHolder(this))
                .centerCrop()
                .fitCenter()
                .dontAnimate()
                .into(ivEventImage);

        if (!mEvent.getDescription().isEmpty()) {
            rlDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(CommonUtils.decodeString(mEvent.getDescription()));
        } else {
            rlDescription.setVisibility(View.GONE);
        }

        if (!mEvent.getEvent_type().isEmpty()) {
            rlEventType.setVisibility(View.VISIBLE);
            tvEventType.setText(mEvent.getEvent_type());
        } else {
            rlEventType.setVisibility(View.GONE);
        }

        if (!mEvent.getAddress().isEmpty()) {
            rlEventLocation.setVisibility(View.VISIBLE);
            tvEventLocation.setText(CommonUtils.decodeString(mEvent.getAddress()));
        } else {
            rlEventLocation.setVisibility(View.GONE);
        }

        // The ticket row shows only when is_ticket is on, case-insensitively.
        if (mEvent.getIs_ticket().equalsIgnoreCase("on")) {
            llTicket.setVisibility(View.VISIBLE);
        } else {
            llTicket.setVisibility(View.GONE);
        }

        // is_radius_set of 0 shows N/A. Otherwise a non-empty radius is shown with mile for values
        // up to 1 and miles above, e.g. 0.5 mile, 1 mile, 2.5 miles. An empty radius leaves the
        // row as the layout set it, and a non-numeric one throws from parseFloat.
        if (mEvent.getIs_radius_set().equalsIgnoreCase("0")) {
            rlRadius.setVisibility(View.VISIBLE);
            tvRadius.setText("N/A");
        } else if (!mEvent.getLocation_radius().isEmpty()) {
            rlRadius.setVisibility(View.VISIBLE);

            if (Float.parseFloat(mEvent.getLocation_radius()) > 1) {
                tvRadius.setText(mEvent.getLocation_radius() + " miles");
            } else {
                tvRadius.setText(mEvent.getLocation_radius() + " mile");
            }
        }

        setAttendingData(mEvent.getIs_going());

        // Each date is reformatted by CommonUtils, split, and its first two parts passed to the
        // HTML date display; the times are converted separately from the raw dates.
        String date = CommonUtils.changeDateFormatAndUTCtoLOCAlEventsGetDate(mEvent.getStart_date(), Constant.inputDateCreatedAtAllPost, Constant.outputEventDateCreated);
        String[] arrayDate = CommonUtils.eventDateSplit(date);
        txtEventStartDate.setText(CommonUtils.displayDateFormatWithHTML(arrayDate[0], arrayDate[1]));
        date = CommonUtils.changeDateFormatAndUTCtoLOCAlEventsGetDate(mEvent.getEnd_date(), Constant.inputDateCreatedAtAllPost, Constant.outputEventDateCreated);
        arrayDate = CommonUtils.eventDateSplit(date);
        txtEventEndDate.setText(CommonUtils.displayDateFormatWithHTML(arrayDate[0], arrayDate[1]));

        txtStartEventTime.setText(CommonUtils.convertDateInto12HourFormat(mEvent.getStart_date()));
        txtEndEventTime.setText(CommonUtils.convertDateInto12HourFormat(mEvent.getEnd_date()));

        // Offline, only a dismissable notice is shown and the member lists stay empty.
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            webserviceCallForEventMemberList(mEvent.getEvent_id());
        } else {

            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
            Button button = mDialog.findViewById(R.id.btnCustomAlertOK);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
        }

        // The menu icon is shown for every event; popupWindowsort decides which entries it holds.
        ivMenu.setVisibility(View.VISIBLE);
        setEventMuteNotification();
    }

    /**
     * Reads the stored per-event mute list, finds this event's entry and reflects it in the
     * switch. If no entry matches, isMute keeps whatever value it already had. Because the
     * listener is attached before setChecked, a change of switch state here fires it and sends a
     * mute request.
     */
    private void setEventMuteNotification() {

        mEventNotificationDataList.clear();
        mEventNotificationDataList = new Gson().fromJson(MyApplication.getAppPref().getMuteEventId(), new TypeToken<List<EventNotificationSettings>>() {
        }.getType());
        for (int i = 0; i < mEventNotificationDataList.size(); i++) {

            if (mEventNotificationDataList.get(i).getEventID().equalsIgnoreCase(mEvent.getEvent_id())) {
                isMute = mEventNotificationDataList.get(i).getMute();
                break;
            }
        }

        // Both branches copy the new state into isMute before the request, so the value sent and
        // the value later saved are the switch's.
        mScMuteNotificaton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    isMute = isChecked;
                    callApiForMuteEventNotification();
                } else {
                    isMute = isChecked;
                    callApiForMuteEventNotification();
                }
            }
        });

        mScMuteNotificaton.setChecked(isMute);
    }

    /**
     * Only a case-insensitive yes counts as attending; any other is_going value shows the
     * not-attending icon and text.
     */
    private void setAttendingData(String isAttending) {
        ivAttending.setImageResource(isAttending.equalsIgnoreCase("yes") ? R.mipmap.icn_attend : R.mipmap.icn_not_attend);
        tvAttending.setText(isAttending.equalsIgnoreCase("yes") ? "Attending" : "Not Attending");
    }


    /**
     * Builds fresh adapters over the filtered lists the fields hold now, which
     * webserviceCallForEventMemberList replaces with new objects before each load, and attaches
     * the one for activeMemberTab.
     */
    private void setAdapter() {
        mAttendingEventUserAdapter = new AttendingEventUserAdapter(this, mAttendingEventUserListWithFilterData, this);
        mInvitedEventMemberAdapter = new InvitedEventMemberAdapter(this, mInvitedEventUserListWithFilterData, this);
        if (activeMemberTab == ATTENDING_MEMBER) {
            rv_member.setAdapter(mAttendingEventUserAdapter);
        } else {
            rv_member.setAdapter(mInvitedEventMemberAdapter);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the app's current activity each time it comes to the front.
        MyApplication.getInstance().setCurrentActivity(this);
    }

    /*Manage UI according user permission */
    private void manageUIAccordingPermission() {

        // user_type picks the flag set: admin reads the Admin bean, member reads the Member bean,
        // any other value is treated as the owner with every right. A flag grants its right only
        // when it is the string 1; e.g. an admin with addattendees 1 and editevent 0 sees the add
        // button but no Edit entry.
        if (mEventSecurityPermissionModel.getData().get(0).getUser_type().equalsIgnoreCase("admin")) {

            isGroupOwner = false;
            EventSecurityPermissionModel.DataBean.AdminBean adminBean = mEventSecurityPermissionModel.getData().get(0).getAdmin();
            btnAddMember.setVisibility(adminBean.getAddattendees().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
            isHasPermissionOFRemoveMember = adminBean.getRemoveattendees().equalsIgnoreCase("1") ? true : false;
            isHasPermissionOFEditEvent = adminBean.getEditevent().equalsIgnoreCase("1") ? true : false;

        } else if (mEventSecurityPermissionModel.getData().get(0).getUser_type().equalsIgnoreCase("member")) {

            isGroupOwner = false;
            EventSecurityPermissionModel.DataBean.MemberBean memberBean = mEventSecurityPermissionModel.getData().get(0).getMember();
            btnAddMember.setVisibility(memberBean.getAddattendees().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
            isHasPermissionOFRemoveMember = memberBean.getRemoveattendees().equalsIgnoreCase("1") ? true : false;
            isHasPermissionOFEditEvent = memberBean.getEditevent().equalsIgnoreCase("1") ? true : false;
        } else {

            // Owner case: the add button shows and all rights are granted, including the admin
            // entry in the long-press sheet.
            btnAddMember.setVisibility(View.VISIBLE);
            isHasPermissionOFRemoveMember = true;
            isGroupOwner = true;
            isHasPermissionOFEditEvent = true;
        }

    }


    /**
     * One handler for the header clicks; the switch below dispatches on the clicked view's id.
     */
    @OnClick({2131362663, 2131363982, 2131362708, R.id.btnAddMember, R.id.llListOfPoll
            , R.id.llPendingRequest, R.id.ivMenu, R.id.llTicket})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnAddMember:

                // The picker opens over arrayMemberList; on confirm the user ids it returns are
                // joined with commas, e.g. 12,15, and sent as one Add request, which reloads the
                // member list on success.
                ListOfFriendForGroupInfoActivityDialog dd = new

                        ListOfFriendForGroupInfoActivityDialog(EventDetailsActivity.this, mActivity, arrayMemberList, new PeopleTaggedFilterGroupCallBack() {
                    @Override
                    public void selectedUser(ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> arrayList, String comeFrom) {
                        if (CommonUtils.isNetworkAvailable(mActivity)) {
                            ArrayList<String> selectedFriendId = new ArrayList<>();
                            for (int i = 0; i < arrayList.size(); i++) {

                                selectedFriendId.add(arrayList.get(i).getUser_id());
                            }
                            String member_id = TextUtils.join(",", selectedFriendId);
                            webServiceCallForAddRemoveMember(member_id, "Add");
                            Log.e(TAG, "selectedUser: " + comeFrom);
                        } else {

                            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
                            Button button = mDialog.findViewById(R.id.btnCustomAlertOK);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mDialog.dismiss();
                                }
                            });
                        }


                    }
                });
                // The picker cannot be dismissed by back or by touching outside it.
                dd.setCancelable(false);
                dd.show();
                dd.setCanceledOnTouchOutside(false);
                break;

            case R.id.llPendingRequest:
                Intent pendingRequest = new Intent(this, PendingRequestActivity.class);
                pendingRequest.putExtra("eventId", mEvent.getEvent_id());
                startActivity(pendingRequest);
                break;

            case R.id.ivMenu:
                // A new popup is built on every tap, so its entries reflect the permissions and
                // status at that moment.
                popupWindowsort().showAsDropDown(ivMenu, 0, 0);
                break;

            case R.id.llListOfPoll:
                Intent listOfPoll = new Intent(this, ListOfPollActivity.class);
                listOfPoll.putExtra("eventId", mEvent.getEvent_id());
                startActivity(listOfPoll);
                break;

            // Reports RESULT_OK when not attending, matching onBackPressed; the screen closes in
            // every case.
            case R.id.ivBack:
                if (mEvent != null) {
                    if (mEvent.getIs_going().equalsIgnoreCase("no")) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        finish();
                    }
                }
                finish();
                break;

            case R.id.ivEventImage:
                // The viewer receives only the image URL and type image; the other extras are sent
                // empty.
                Intent intent = new Intent(this, FullScreenMediaViewActivity.class);
                intent.putExtra("_imageURL", imagePath);
                intent.putExtra("_messageTime", "");
                intent.putExtra("_messageType", "image");
                intent.putExtra("_videoURL", "");
                intent.putExtra("_messageUserName", "");
                startActivity(intent);
                break;

            case R.id.llTicket:
                // Passes the event name, image, start and end dates, id and scan state to the
                // ticket screen, with TicketType set to Event.
                Intent ticket = new Intent(this, ActivityEventTicket.class);
                ticket.putExtra("TicketEventName", mEvent.getEvent_name());
                ticket.putExtra("TicketBackgroundImage", mEvent.getEvent_image());
                ticket.putExtra("TicketDateTime", mEvent.getEnd_date());
                ticket.putExtra("TicketStartDateTime", mEvent.getStart_date());
                ticket.putExtra("TicketId", mEvent.getEvent_id());
                ticket.putExtra("TicketType", "Event");
                ticket.putExtra("isTicketScanned", mEvent.getIs_ticket_scanned());
                ticket.putExtra("ticket_event_id", mEvent.getEvent_id());
                startActivity(ticket);
                break;
        }
    }


    /**
     * Share event link(smart_link) using intent
     */
    private void shareEventLink() {
        // An empty smart_link shows a toast instead of opening the chooser.
        if (!mEvent.getSmart_link().isEmpty()) {
            Intent shareWithIntent = new Intent(Intent.ACTION_SEND);
            shareWithIntent.setType("text/plain");
            // FLAG_ACTIVITY_NEW_DOCUMENT lets the chosen app open as its own entry in recent
            // tasks.
            shareWithIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareWithIntent.putExtra(Intent.EXTRA_SUBJECT, "Join event now");
            shareWithIntent.putExtra(Intent.EXTRA_TEXT, mEvent.getSmart_link());
            startActivity(Intent.createChooser(shareWithIntent, "Share link!"));
        } else {
            Toast.makeText(this, "Event sharing link is not available", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Share event qr image using intent
     */
    private void shareEventQRCode() {
        // Rebuilds the same external-storage path DownloadQRCode uses, so both must derive the
        // name the same way for the file to be found.
        if (!mEvent.getQr_image().isEmpty()) {

            String url = mEvent.getQr_image();
            String filename = URLUtil.guessFileName(url, null, null);
            mQRFile = new File(Environment.getExternalStorageDirectory() + File.separator + filename);

            // A present file is decoded, copied into MediaStore and shared through the returned
            // content URI; if decoding or insertion gives null, the raw file path is shared
            // instead.
            if (mQRFile.exists()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Join event now");
                Bitmap bitmap = BitmapFactory.decodeFile(mQRFile.getPath());
                String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(),
                        bitmap, "title", "description");
                if (bitmap == null || pathofBmp == null) {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(mQRFile.getPath()));
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathofBmp));
                }
                intent.setType("image/jpeg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Share Image"));
            } else {
                // A missing file starts the download and nothing is shared this time; the option
                // has to be picked again once the file exists.
                Intent downloadIntent = new Intent(mContext, BackgroundFileDownloadService.class);
                downloadIntent.putExtra("fileUrl", url);
                downloadIntent.putExtra("directoryPath", Environment.getExternalStorageDirectory().toString());
                downloadIntent.putExtra("filename", filename);
                mContext.startService(downloadIntent);
            }

        } else {
            Toast.makeText(this, "QR Code is not available", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Opens the permission editor for this event with type event, passing its id and name; offline
     * shows the notice instead.
     */
    @OnClick(2131362764)
    public void getEventPermission() {

        if (CommonUtils.isNetworkAvailable(mContext)) {
            Intent permissionIntent = new Intent(this, SecurityPermissionActivity.class);
            permissionIntent.putExtra("id", mEvent.getEvent_id());
            permissionIntent.putExtra("name", mEvent.getEvent_name());
            permissionIntent.putExtra("type", "event");
            startActivity(permissionIntent);
        } else
            CommonUtils.getMessageDialog(mContext.getString(R.string.internetNotAvailable), (Activity) mContext);

    }

    @OnClick(R.id.ivAttending)
    public void eventAttendingOrNotAttending() {
        // Toggles attendance: when is_going is yes the request is reject, for any other value it
        // is accept.
        if (CommonUtils.isNetworkAvailable(this))
            callApiForEventAttending(mEvent.getEvent_id(), mEvent.getIs_going().equalsIgnoreCase("yes") ? "reject" : "accept");
        else
            CommonUtils.getMessageDialog(getString(R.string.internetNotAvailable), this);

    }

    /*webservice call for adding or removing event members*/
    private void webServiceCallForAddRemoveMember(String member_id, final String type) {

        // A new dialog replaces the shared field before showing, so the callbacks below dismiss
        // this instance.
        progressDialog = new RippleProgressDialog(mActivity);
        progressDialog.show();
        Log.e("member_id", "" + member_id);
        // Multipart fields: the caller's id, the event id, the comma-separated member ids and a
        // type of Add or Remove.
        HashMap<String, RequestBody> hashMap = new HashMap<>();
        hashMap.put("user_id", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));
        hashMap.put("event_id", ApiClient.toRequestBody(mEvent.getEvent_id()));
        hashMap.put("member_id", ApiClient.toRequestBody(member_id));
        hashMap.put("type", ApiClient.toRequestBody(type));

        Call<JsonElement> listResponseCall = ApiClient.getApiInterfaceWithHeader(mContext).addMemberInEvent(hashMap);
        listResponseCall.enqueue(new Callback<JsonElement>() {
            // Response fields held on the callback; they stay null when the body cannot be parsed.
            public String success, message;

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                try {
                    // A null body becomes the text null, which does not parse as an object, so
                    // success stays null and only the dialog is dismissed.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    success = jsonObject.getString("success");
                    message = jsonObject.getString("message");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // success 1 toasts the server message and reloads the members; -1 or -2 forces
                // logout; any other value changes nothing.
                if ("1".equalsIgnoreCase(success)) {
                    Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
                    webserviceCallForEventMemberList(mEvent.getEvent_id());
                } else if ("-1".equalsIgnoreCase(success) || "-2".equalsIgnoreCase(success)) {
                    CommonUtils.forceLogout(mActivity);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                CommonUtils.getMessageDialog(getString(R.string.messageRequestFailure), mActivity);
                Log.i(TAG, "onFailure: >> " + t.toString());
                t.printStackTrace();
            }
        });
    }

    /*Web service call for event member list */

    public void webserviceCallForEventMemberList(String event_id) {
        // Uses its own progress dialog, so it can run while the shared one is showing.
        final RippleProgressDialog mRippleProgressDialog = new RippleProgressDialog(mActivity);
        mRippleProgressDialog.show();
        // All four lists are replaced with new empty objects before the request; the watcher and
        // tab listener read the fields, and setAdapter binds these new objects once the response
        // arrives.
        mAttendingEventUserList = new ArrayList<>();
        mAttendingEventUserListWithFilterData = new ArrayList<>();

        mInvitedEventUserList = new ArrayList<>();
        mInvitedEventUserListWithFilterData = new ArrayList<>();
        Call<EventMemberList> listResponseCall = ApiClient.getApiInterfaceWithHeader(mContext).getEventMemberList(ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                ApiClient.toRequestBody(event_id));
        listResponseCall.enqueue(new Callback<EventMemberList>() {
            @Override
            public void onResponse(Call<EventMemberList> call, Response<EventMemberList> response) {
                if (mRippleProgressDialog.isShowing())
                    mRippleProgressDialog.dismiss();
                EventMemberList nearByMainModelList = response.body();
                if (nearByMainModelList != null) {
                    if (nearByMainModelList.getSuccess() == 1) {

                        // Only data entry 0 is read.
                        mAttendingEventUserList.addAll(nearByMainModelList.getData().get(0).getAccepted());
                        mInvitedEventUserList.addAll(nearByMainModelList.getData().get(0).getInvited());

                        mAttendingEventUserListWithFilterData.addAll(mAttendingEventUserList);
                        mInvitedEventUserListWithFilterData.addAll(mInvitedEventUserList);

                        // arrayMemberList is rebuilt from attendees first, then invitees, each
                        // entry marked selected.
                        arrayMemberList.clear();
                        for (EventMemberList.DataBean.AcceptedBean userObject : mAttendingEventUserList) {

                            FriendListModelNearBy.DataBean.AllFriendsBean member = new FriendListModelNearBy.DataBean.AllFriendsBean();
                            member.setUser_id(userObject.getUser_id());
                            member.setUser_firstname(userObject.getFirst_name());
                            member.setUser_lastname(userObject.getLast_name());
                            member.setEmail(member.getEmail());
                            member.setSelected(true);
                            arrayMemberList.add(member);
                        }
                        for (EventMemberList.DataBean.InvitedBean userObject : mInvitedEventUserList) {

                            FriendListModelNearBy.DataBean.AllFriendsBean member = new FriendListModelNearBy.DataBean.AllFriendsBean();
                            member.setUser_id(userObject.getUser_id());
                            member.setUser_firstname(userObject.getFirst_name());
                            member.setUser_lastname(userObject.getLast_name());
                            member.setEmail(member.getEmail());
                            member.setSelected(true);
                            arrayMemberList.add(member);
                        }

                        // Adapters are rebuilt only on success; any other code leaves the previous
                        // adapters attached.
                        setAdapter();
                    } else if (nearByMainModelList.getSuccess() == -1 || nearByMainModelList.getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    }
                }
            }

            @Override
            public void onFailure(Call<EventMemberList> call, Throwable t) {
                // A failed request only dismisses the dialog; no message is shown.
                if (mRippleProgressDialog.isShowing())
                    mRippleProgressDialog.dismiss();
            }
        });
    }

    /**
     * webservice call for - Accept-Reject Event.
     */
    private void callApiForEventAttending(String eventId, String action) {

        // The shared dialog is made non-cancelable while the request runs.
        if (progressDialog != null) {
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        // Sends the action accept or reject, the current time in milliseconds, two empty text
        // fields and a part built from an empty file path.
        Call<EventsAcceptReject> call = ApiClient.getApiInterfaceWithHeader(mContext).callAcceptRejectEvents("accept-reject-event",
                ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                ApiClient.toRequestBody(eventId),
                ApiClient.toRequestBody(action),
                ApiClient.toRequestBody(String.valueOf(System.currentTimeMillis())),
                ApiClient.toRequestBody(""),
                ApiClient.toRequestBody(""),
                ApiClient.toRequestImageBody(new File("")));
        call.enqueue(new Callback<EventsAcceptReject>() {
            @Override
            public void onResponse(Call<EventsAcceptReject> call, Response<EventsAcceptReject> response) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                EventsAcceptReject eventsAcceptReject = response.body();
                if (eventsAcceptReject != null) {
                    if (eventsAcceptReject.getSuccess() == 1) {
                        // On success is_going follows the action, reject giving no and accept
                        // giving yes, which onBackPressed and the next toggle then read.
                        mEvent.setIs_going(action.equalsIgnoreCase("reject") ? "no" : "yes");
                        setAttendingData(mEvent.getIs_going());
                        Toast.makeText(mContext, "" + eventsAcceptReject.getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (eventsAcceptReject.getSuccess() == 0) {
                        Toast.makeText(mContext, "" + eventsAcceptReject.getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (eventsAcceptReject.getSuccess() == -1) {
                        CommonUtils.forceLogout((Activity) mContext);
                    } else if (eventsAcceptReject.getSuccess() == -2) {
                        CommonUtils.forceLogout((Activity) mContext);
                    }
                } else
                    CommonUtils.getMessageDialog(mContext.getString(R.string.response_null), (Activity) mContext);

            }

            @Override
            public void onFailure(Call<EventsAcceptReject> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // The failure's own message is shown as the toast.
                Toast.makeText(mContext, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the event options menu (edit, delete, share, leave).
     */

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private PopupWindow popupWindowsort() {

        // A fresh popup each call; when no entries were added it would be returned without
        // content.
        PopupWindow popupWindow = new PopupWindow(this);
        final ArrayList<String> sortList = new ArrayList<>();

        // Edit needs edit rights and a non-past status; Delete is only for the creator; share only
        // for public, non-past events; Leave for everyone but the creator. Exactly one of Delete
        // and Leave is always added, so the list is never empty. E.g. the creator of a public
        // upcoming event with edit rights gets Edit, Delete and share.
        if (isHasPermissionOFEditEvent && !mEvent.getStatus().equalsIgnoreCase("past"))
            sortList.add("Edit");
        // user_id must be numeric, or parseInt throws before the menu is built.
        int userId = Integer.parseInt(mEvent.getUser_id());
        if (MyApplication.getAppPref().getUserID() == userId)
            sortList.add("Delete");

        if (mEvent.getEvent_type().equalsIgnoreCase("public") && !mEvent.getStatus().equalsIgnoreCase("past"))
            sortList.add("share");

        if (MyApplication.getAppPref().getUserID() != userId)
            sortList.add("Leave");

        if (sortList.size() > 0) {

            ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.layout_popup, sortList);
            ListView listView = new ListView(this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Dispatches on the label, so these cases must match the strings added above
                    // exactly, including the lowercase share.
                    switch (sortList.get(i)) {

                        case "Edit":
                            Intent updateEvent = new Intent(mActivity, EventMoreOptionsActivity.class);
                            updateEvent.putExtra("eventId", mEvent.getEvent_id());
                            // Started for result so that onActivityResult can close this screen
                            // after a successful edit.
                            mActivity.startActivityForResult(updateEvent, CALL_UPDATE_EVENT);
                            break;

                        case "share":
                            openBottomActionsheetForSharingPublicEvent();
                            break;

                        case "Delete":
                            openDialogForDeleteEvent();
                            break;

                        case "Leave":
                            openDialogForLeaveEvent();
                            break;
                    }

                    // The popup closes after any choice.
                    popupWindow.dismiss();
                }
            });

            popupWindow.setFocusable(true);
            // Width comes from the popup_height dimension and height wraps the list.
            popupWindow.setWidth((int) getResources().getDimension(R.dimen.popup_height));
            int animationStyle = popupWindow.getAnimationStyle();
            // setElevation exists from API 21, which the TargetApi annotation covers.
            popupWindow.setElevation(20);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(listView);
        }
        return popupWindow;
    }

    /**
     * It is used for showing two options to Delete Event.
     */
    private void openDialogForDeleteEvent() {

        // Yes deletes only when online and closes the prompt either way; offline it just closes
        // with no message.
        final Dialog mDialogDeletePost = CommonUtils.getCustomDialogWithTwoAction(mContext.getString(R.string.deleteEvent),
                mContext.getString(R.string.deleteEventConfirmation), mContext.getString(R.string.YES), mContext.getString(R.string.NO), true, true, mActivity);
        Button btnYes = mDialogDeletePost.findViewById(R.id.btnCustomAlertYes);
        Button btnNo = mDialogDeletePost.findViewById(R.id.btnCustomAlertNO);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CommonUtils.isNetworkAvailable(mActivity))
                    callWebserviceToDeleteEvent();
                mDialogDeletePost.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogDeletePost.dismiss();
            }
        });
    }

    /**
     * It is used for showing two options to Leave Event.
     */
    private void openDialogForLeaveEvent() {
        // Same prompt flow as delete, using the deleteEvent title with the leave message; Yes
        // calls callWebserviceToLeaveEvent when online.
        final Dialog mDialogDeletePost = CommonUtils.getCustomDialogWithTwoAction(mContext.getString(R.string.deleteEvent),
                mContext.getString(R.string.leaveEventConfirmation), mContext.getString(R.string.YES), mContext.getString(R.string.NO), true, true, mActivity);
        Button btnYes = mDialogDeletePost.findViewById(R.id.btnCustomAlertYes);
        Button btnNo = mDialogDeletePost.findViewById(R.id.btnCustomAlertNO);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CommonUtils.isNetworkAvailable(mActivity))
                    callWebserviceToLeaveEvent();
                mDialogDeletePost.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogDeletePost.dismiss();
            }
        });
    }

    /**
     * It is  used for call Webservice to delete Event.
     */
    private void callWebserviceToDeleteEvent() {

        // Replaces the shared dialog before showing it, so the callbacks dismiss this instance.
        progressDialog = new RippleProgressDialog(mActivity);
        progressDialog.show();

        Call<DeleteEventModel> call = ApiClient.getApiInterfaceWithHeader(mContext).deleteEvent(
                "delete-event",
                ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                ApiClient.toRequestBody(String.valueOf(mEvent.getEvent_id())));
        call.enqueue(new Callback<DeleteEventModel>() {
            @Override
            public void onResponse(Call<DeleteEventModel> call, Response<DeleteEventModel> response) {

                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                DeleteEventModel updateHideEvent = response.body();

                if (updateHideEvent != null) {
                    // Success closes the screen with RESULT_OK only if the network is still up,
                    // otherwise the offline notice shows and the screen stays. -1 and -2 force
                    // logout, other codes show the server message, and a null body does nothing
                    // beyond dismissing.
                    if (updateHideEvent.getSuccess() == 1) {
                        if (CommonUtils.isNetworkAvailable(mActivity)) {
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();

                        } else {
                            CommonUtils.getMessageDialog(getString(R.string.internetNotAvailable), mActivity);
                        }
                    } else if (updateHideEvent.getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity);
                    } else if (updateHideEvent.getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity);
                    } else
                        CommonUtils.getMessageDialog(updateHideEvent.getMessage(), mActivity);
                }
            }

            @Override
            public void onFailure(Call<DeleteEventModel> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A failed request shows the generic request-failure notice.
                CommonUtils.getMessageDialog(getString(R.string.messageRequestFailure), mActivity);
                Log.i(TAG, "onFailure: >> " + t.toString());
                t.printStackTrace();
            }
        });
    }

    /**
     * Leaving an event does not call any webservice yet; this does nothing.
     */
    private void callWebserviceToLeaveEvent() {

    }

    /**
     * It is used for choosing user operation through bottom sheet(item long click).
     */
    private void openBottomActionsheetForUserItemLongClick(final String whichTYPE, final String memberID, String isAdminMakeInGroup, boolean isMemberInviteGroup, int position, final String memberName) {

        // isAdminMakeInGroup NoAdmin limits the options to Go to profile; otherwise Remove Member
        // and Go to profile are offered, with the admin entry between them for the owner. Add
        // labels that entry Make group admin; any other value labels it Remove group admin.
        final String[] stringItems;

        String adminMakeRemoveMember = isAdminMakeInGroup.equals("Add") ? "Make group admin" : "Remove group admin";

        if (isAdminMakeInGroup.equals("NoAdmin")) {
            stringItems = new String[]{"Go to profile"};
        } else if (whichTYPE.equalsIgnoreCase("friends")) {
            stringItems = isGroupOwner ? new String[]{"Remove Member", adminMakeRemoveMember, "Go to profile"} : new String[]{"Remove Member", "Go to profile"};

        } else {
            stringItems = isGroupOwner ? new String[]{"Remove Member", adminMakeRemoveMember, "Go to profile"} : new String[]{"Remove Member", "Go to profile"};
        }

        final ActionSheetDialog dialog = new ActionSheetDialog(EventDetailsActivity.this, stringItems, null);
        dialog.isTitleShow(true).show();
        dialog.title("Choose your action");
        dialog.setCancelable(true);
        // The sheet receives the remove permission as well; the click handler below checks it
        // again before acting.
        dialog.setRemoveMemberPermission(isHasPermissionOFRemoveMember);
        dialog.setOnOperItemClickL(new OnOpenItemClickL() {
            @Override
            public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                String itemValue = stringItems[position];
                switch (itemValue) {
                    case "Remove Member":
                        // Without the remove right the sheet stays open and a toast explains the
                        // refusal.
                        if (isHasPermissionOFRemoveMember) {
                            openDialogForRemoveMember(memberID, memberName);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(mActivity, "You have not permission of Remove member in this group.", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case "Make group admin":
                        // Making an admin is sent at once; removing one goes through the
                        // confirmation in openDialogForRemoveAdmin first.
                        callMakeGroupAdmin(memberID, "Add", memberName);
                        dialog.dismiss();
                        break;

                    case "Remove group admin":
                        openDialogForRemoveAdmin(memberID, memberName);
                        dialog.dismiss();
                        break;

                    case "Go to profile":
                        // Opens the member's profile by id.
                        Intent intent = new Intent(EventDetailsActivity.this, OtherUserProfileActivity.class);
                        intent.putExtra("otherUserId", memberID);
                        startActivity(intent);
                        dialog.dismiss();
                        break;

                    default:
                        dialog.dismiss();
                }
            }
        });
    }

    /**
     * It is used for sharing Event link and QR code.
     */
    private void openBottomActionsheetForSharingPublicEvent() {
        // Two sharing options; each handler dismisses the sheet after starting its action.
        final String[] stringItems = new String[]{"Share Event URL", "Share Event QR code"};
        final ActionSheetDialog dialog = new ActionSheetDialog(EventDetailsActivity.this, stringItems, null);
        dialog.isTitleShow(true).show();
        dialog.title("Choose your action");
        dialog.setCancelable(true);
        dialog.setRemoveMemberPermission(isHasPermissionOFRemoveMember);
        dialog.setOnOperItemClickL(new OnOpenItemClickL() {
            @Override
            public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                String itemValue = stringItems[position];
                switch (itemValue) {
                    case "Share Event URL":
                        shareEventLink();
                        dialog.dismiss();
                        break;
                    case "Share Event QR code":
                        shareEventQRCode();
                        dialog.dismiss();
                        break;
                    default:
                        dialog.dismiss();
                }

            }
        });
    }

    /**
     * Handles a member long press. A member named exactly Bubble User only gets a toast. Otherwise
     * the sheet opens for a non-past event, or for a past event whose time_exceed is true; a past
     * event with time_exceed false ignores the press.
     */
    public void callLongPressItems(String whichTYPE, String memberID, String isAdmin, boolean isItContactFriend, int position, String memberName) {

        if (memberName.equals("Bubble User")) {
            CommonUtils.showToast(this, getString(R.string.inactive_user_message));
        } else {
            if (!mEvent.getStatus().equalsIgnoreCase("past")) {
                openBottomActionsheetForUserItemLongClick(whichTYPE, memberID, isAdmin, isItContactFriend, position, memberName);
            } else if (mEvent.isTime_exceed()) {
                openBottomActionsheetForUserItemLongClick(whichTYPE, memberID, isAdmin, isItContactFriend, position, memberName);
            }
        }
    }

    /**
     * Confirms removing admin rights from userName; Yes closes the prompt and sends a Remove
     * through callMakeGroupAdmin, or shows the offline notice, which takes over mDialog.
     */
    private void openDialogForRemoveAdmin(final String memberID, final String userName) {

        mDialog = CommonUtils.getCustomDialogWithTwoAction(mActivity.getString(R.string.removeGroupAdminTitle),
                mActivity.getString(R.string.removeGroupAdminMessage) + " " + userName + " from admin ?", mActivity.getString(R.string.YES),
                mActivity.getString(R.string.NO), true, true, mActivity);
        Button btnYes = mDialog.findViewById(R.id.btnCustomAlertYes);
        Button btnNo = mDialog.findViewById(R.id.btnCustomAlertNO);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if (CommonUtils.isNetworkAvailable(mActivity))
                    callMakeGroupAdmin(memberID, "Remove", userName);
                else {
                    mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
                    Button btnOK = mDialog.findViewById(R.id.btnCustomAlertOK);
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Confirms removing a member; Yes closes the prompt and sends Remove with the single member id
     * through webServiceCallForAddRemoveMember.
     */
    private void openDialogForRemoveMember(final String memberID, final String userName) {

        mDialog = CommonUtils.getCustomDialogWithTwoAction(mActivity.getString(R.string.removeMemberTitle),
                mActivity.getString(R.string.removeMemberMessage) + " " + userName + " from group ?",
                mActivity.getString(R.string.YES), mActivity.getString(R.string.NO),
                true, true, mActivity);
        Button btnYes = mDialog.findViewById(R.id.btnCustomAlertYes);
        Button btnNo = mDialog.findViewById(R.id.btnCustomAlertNO);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prompt is dismissed before mDialog may be reassigned to the offline notice,
                // so the prompt itself is what closes.
                mDialog.dismiss();

                if (CommonUtils.isNetworkAvailable(mActivity))
                    webServiceCallForAddRemoveMember(memberID, "Remove");
                else {
                    mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity);
                    Button btnOK = mDialog.findViewById(R.id.btnCustomAlertOK);
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                        }
                    });
                }


            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Sends add-remove-admin with type Add or Remove for one member; success toasts the server
     * message and reloads the member list, -1 or -2 forces logout.
     */
    private void callMakeGroupAdmin(String memberID, String type, String userName) {
        try {
            String userId = String.valueOf(mPref.getUserID());
            // Reuses the shared dialog without changing its cancelable setting.
            if (progressDialog != null) {
                progressDialog.show();
            }
            Call<AddRemoveAdminEventModel> call = ApiClient.getApiInterfaceWithHeader(mContext).addRemoveMemberEvent("add-remove-admin",
                    ApiClient.toRequestBody(userId),
                    ApiClient.toRequestBody(mEvent.getEvent_id()),
                    ApiClient.toRequestBody(memberID),
                    ApiClient.toRequestBody(type));
            call.enqueue(new Callback<AddRemoveAdminEventModel>() {
                @Override
                public void onResponse(Call<AddRemoveAdminEventModel> call, Response<AddRemoveAdminEventModel> response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();

                    }
                    if (response.body() != null) {
                        AddRemoveAdminEventModel groupDataObject = response.body();

                        if (groupDataObject.getSuccess() == 1) {
                            Toast.makeText(mContext, "" + groupDataObject.getMessage(), Toast.LENGTH_SHORT).show();
                            webserviceCallForEventMemberList(mEvent.getEvent_id());
                        } else if (groupDataObject.getSuccess() == -2) {
                            CommonUtils.forceLogout(mActivity);
                        } else if (groupDataObject.getSuccess() == -1) {
                            CommonUtils.forceLogout(mActivity);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AddRemoveAdminEventModel> call, Throwable t) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(mContext, "" + mActivity.getResources().getString(R.string.messageRequestFailure), Toast.LENGTH_SHORT).show();
                    Log.i(TAG, "onFailure: >> " + t.toString());
                    t.printStackTrace();
                }
            });
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*call webservice for get permission of event */
    private void apiCallForGetSecurityPermissionOfEvent(String groupId) {

        // Own dialog, separate from the one the member-list load shows, so each request dismisses
        // its own.
        final RippleProgressDialog mRippleProgressDialog = new RippleProgressDialog(mContext);
        mRippleProgressDialog.show();

        Call<EventSecurityPermissionModel> listResponseCall = ApiClient.getApiInterfaceWithHeader(mContext).getEventSecurityPermissionList(
                ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                ApiClient.toRequestBody(groupId));

        listResponseCall.enqueue(new Callback<EventSecurityPermissionModel>() {
            @Override
            public void onResponse(Call<EventSecurityPermissionModel> call, Response<EventSecurityPermissionModel> response) {
                if (mRippleProgressDialog.isShowing()) {
                    mRippleProgressDialog.dismiss();
                }

                EventSecurityPermissionModel nearByMainModelList = response.body();
                if (nearByMainModelList != null) {
                    if (nearByMainModelList.getSuccess() == 1) {

                        // A success with an empty data list leaves the model null and every flag
                        // unchanged.
                        if (nearByMainModelList.getData().size() > 0) {
                            mEventSecurityPermissionModel = nearByMainModelList;
                            manageUIAccordingPermission();
                        }
                    } else if (nearByMainModelList.getSuccess() == -1) {
                        CommonUtils.forceLogout((Activity) mContext);
                    } else if (nearByMainModelList.getSuccess() == -2) {
                        CommonUtils.forceLogout((Activity) mContext);
                    }
                }
            }

            @Override
            public void onFailure(Call<EventSecurityPermissionModel> call, Throwable t) {
                // A failed request keeps the default flags and shows nothing.
                if (mRippleProgressDialog.isShowing()) {
                    mRippleProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the switch state to the server and, on success, stores it in this event's preference
     * entry. If the request fails, the switch is reset from the stored settings.
     */
    private void callApiForMuteEventNotification() {
        try {
            if (progressDialog != null) {
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            String userId = String.valueOf(MyApplication.getAppPref().getUserID());
            String event_id = mEvent.getEvent_id();
            // The server value is inverted: muted sends 0 and unmuted sends 1.
            String mute = isMute ? "0" : "1";

            Call<CommonModel> call = ApiClient.getApiInterfaceWithHeader(mContext).seteEventMuteStatus(
                    ApiClient.toRequestBody(userId),
                    ApiClient.toRequestBody(event_id),
                    ApiClient.toRequestBody(mute));
            call.enqueue(new Callback<CommonModel>() {
                @Override
                public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    CommonModel eventCommonModel = response.body();
                    if (eventCommonModel != null) {
                        if (eventCommonModel.getSuccess() == 1) {

                            Gson gson = new Gson();
                            // An event with no entry yet gets one first, so its state is persisted
                            // too.
                            boolean isListed = false;
                            // Every entry is checked; the event counts as listed if any entry's id
                            // matches case-insensitively.
                            for (EventNotificationSettings settings : mEventNotificationDataList) {
                                isListed = isListed || settings.getEventID().equalsIgnoreCase(mEvent.getEvent_id());
                            }
                            if (!isListed) {
                                // The new entry carries only the event id and name; the loop below
                                // sets its mute state.
                                EventNotificationSettings settings = new EventNotificationSettings();
                                settings.setEventID(mEvent.getEvent_id());
                                settings.setEventName(mEvent.getEvent_name());
                                mEventNotificationDataList.add(settings);
                            }
                            // Only the first matching entry is updated, then the whole list is
                            // saved as JSON; e.g. muting this event writes every stored entry back
                            // with this one's mute set true.
                            for (int i = 0; i < mEventNotificationDataList.size(); i++) {

                                if (mEventNotificationDataList.get(i).getEventID().equalsIgnoreCase(mEvent.getEvent_id()))
                                {
                                    mEventNotificationDataList.get(i).setMute(isMute);
                                    MyApplication.getAppPref().setMuteEventId(gson.toJson(mEventNotificationDataList));
                                    break;
                                }
                            }

                        } else if (eventCommonModel.getSuccess() == -1 || eventCommonModel.getSuccess() == -2) {
                            CommonUtils.forceLogout((Activity) mContext);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonModel> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Re-reading the saved settings puts the switch back to the last stored state
                    // for this event.
                    setEventMuteNotification();
                    Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.messageRequestFailure), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request is printed and the switch keeps
            // its new state.
            e.printStackTrace();
        }
    }


}
