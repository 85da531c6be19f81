package com.cybetix.android.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.Activity.CreateEventNew;
import com.cybetix.android.Activity.JoinEventQuestionActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.ScanQRActivity;
import com.cybetix.android.ActivityDialog.EventLongPressDialog;
import com.cybetix.android.Adapter.EventListAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.RefreshDataListener;
import com.cybetix.android.Model.EventChatList;
import com.cybetix.android.Model.EventNotificationSettings;
import com.cybetix.android.Model.EventsAcceptReject;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.WriteDataToTextFile;
import com.cybetix.android.XMPP.Connection.EventJoinService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the user's events with unread counts, loaded from a local cache file and then from the
 * server. It supports name search, QR scanning and answering join questions from a long-press
 * dialog.
 */
public class EventListFragment extends Fragment implements RefreshDataListener {
    private static final String TAG = "EventListFragment";
    /**
     * This static flag is shared across instances. It is rewritten on every successful list load,
     * both live and cached.
     */
    public static Boolean isCallEventChat = false;
    private View mRootView;
    @BindView(R.id.relativeEventListHeader)
    RelativeLayout relativeEventListHeader;
    @BindView(R.id.etEventSearch)
    EditText etEventSearch;
    @BindView(R.id.tvNoEventFound)
    TextView tvNoEventFound;
    @BindView(R.id.rvEventList)
    RecyclerView rvEventList;
    @BindView(R.id.rlEventListMain)
    RelativeLayout rlEventListMain;
    @BindView(R.id.linearEventListSearch)
    LinearLayout linearEventListSearch;
    @BindView(R.id.llProgress)
    LinearLayout llProgress;
    @BindView(R.id.layoutNoPost)
    LinearLayout layoutNoPost;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private Activity mActivity;
    private Context mContext;
    private ArrayList<EventChatList.DataBean.EventBean> eventList = new ArrayList<>();
    private ArrayList<EventChatList.DataBean.EventBean> eventOrignalList = new ArrayList<>();
    private EventListAdapter mEventListAdapter;

    private EventLongPressDialog mEventLongPressDialog;

    private int pageIndex = 0;

    // Long press event dialog position
    private int eventDialogPosition;

    private int REQUEST_QR_SCAN = 101;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a "_message" extra equal to "103", ignoring case, triggers an unread recount.
            // Other messages are ignored.
            if (intent.hasExtra("_message") && intent.getStringExtra("_message").equalsIgnoreCase("103")) {
                refreshChat();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Clears the open-event id while the list is on screen.
        Constant.currentOpenEventId = "";
        showNoEventText(false);
        llProgress.setVisibility(View.GONE);
        // The cached list is shown first so the screen has content at once, then it is replaced by
        // the server response when a network is available.
        getEventDataFromTextFile(Constant.EVENT_LIST_FILE);
        if (CommonUtils.isNetworkAvailable(mContext)) {
            getListOfEvents();
        } else {
            final Dialog mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable),
                    getString(R.string.OK), mActivity);
            ((Button) mDialog.findViewById(R.id.btnCustomAlertOK)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Receivers are registered in onStart and removed in onStop, so broadcasts refresh the
        // list only while the fragment is started.
        LocalBroadcastManager.getInstance(mContext)
                .registerReceiver(mBroadcastReceiver, new IntentFilter("XMPP.EVENT.EVENT.MESSAGE"));

        LocalBroadcastManager.getInstance(mContext)
                .registerReceiver(mBroadcastTicket, new IntentFilter(Constant.BROADCAST_TICKET_SCANNED));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastTicket);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e(TAG, "here EventListFragment");
        mRootView = inflater.inflate(R.layout.fragment_event_list, container, false);
        ButterKnife.bind(this, mRootView);

        CommonUtils.setTheme(new ContextThemeWrapper(getContext(), R.style.Theme_Dark));
        mActivity = getActivity();
        mContext = getActivity();
        initialization();
        events();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setTheme(getContext());
    }

    private void initialization() {
        mEventListAdapter = new EventListAdapter(getActivity(), this,
                eventList, new EventListAdapter.OnLongPressListener() {
            @Override
            public void onLongPress(RefreshDataListener refreshDataListener, final EventChatList.DataBean.EventBean rowItem, final int item_position) {
                mEventLongPressDialog = new EventLongPressDialog(mContext, refreshDataListener, rowItem,
                        new EventLongPressDialog.OnEventDialogClickListener() {
                            @Override
                            public void onClickOpenjoinQuestion() {
                                // The tapped row position is kept so the request-111 result can
                                // find the event again.
                                eventDialogPosition = item_position;
                                Intent in = new Intent(mContext, JoinEventQuestionActivity.class);
                                in.putExtra("group_id", "");
                                in.putExtra("event_id", rowItem.getEvent_id());
                                in.putExtra("user_id", "");
                                in.putExtra("via_smart_link", true);
                                in.putExtra("join_via", 1);
                                in.putExtra("is_already_added", true);
                                // Request code 111 is handled at the end of onActivityResult.
                                startActivityForResult(in, 111);
                            }
                        });
                mEventLongPressDialog.showDialog();
            }
        });
        RecyclerView.LayoutManager eventlayoutManager = new LinearLayoutManager(mContext);
        rvEventList.setLayoutManager(eventlayoutManager);
        rvEventList.setAdapter(mEventListAdapter);
    }

    private void getListOfEvents() {

        Log.d(TAG, "User ID : " + MyApplication.getAppPref().getUserID());

        RequestBody user_id = ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID()));
        ApiClient.getApiInterfaceWithHeader(mActivity)
                .getEventList(user_id).enqueue(new Callback<EventChatList>() {
            @Override
            public void onResponse(Call<EventChatList> call, Response<EventChatList> response) {
                swipeRefresh.setRefreshing(false);
                EventChatList mEventChatList = response.body();
                if (mEventChatList != null && mEventChatList.getSuccess() == 1) {
                    if (mEventChatList.getData().size() > 0) {
                        ArrayList<String> eventIds = new ArrayList<>();
                        // Only the events of the first data entry are passed to EventJoinService.
                        for (int i = 0; i < mEventChatList.getData().get(0).getEvent().size(); i++) {
                            eventIds.add(mEventChatList.getData().get(0).getEvent().get(i).getEvent_id());
                        }
                        Intent in = new Intent(mContext, EventJoinService.class);
                        in.putExtra("data", eventIds);
                        mContext.startService(in);


                        // The response is cached before the UI is updated.
                        // getEventDataFromTextFile reads this same file when offline or on the
                        // next resume.
                        WriteDataToTextFile mWriteDataToTextFile = new WriteDataToTextFile(mActivity,
                                Constant.EVENT_LIST_FILE, mEventChatList);
                        mWriteDataToTextFile.execute();

                        List<EventChatList.DataBean.EventBean> eventList = mEventChatList.getData().get(0).getEvent();
                        List<EventNotificationSettings> mNotificationList = new ArrayList<>();
                        for (int i = 0; i < eventList.size(); i++) {
                            boolean isMute = false;
                            // Any status other than "On", compared case-insensitively, counts as
                            // muted. For example, "off" and "OFF" both mute the event.
                            if (!eventList.get(i).getEvent_notification_status().equalsIgnoreCase("On")) {
                                isMute = true;
                            }
                            EventNotificationSettings mEventNotificationSettings = new EventNotificationSettings();
                            mEventNotificationSettings.setEventID(eventList.get(i).getEvent_id());
                            mEventNotificationSettings.setEventName(eventList.get(i).getEvent_name());
                            mEventNotificationSettings.setMute(isMute);
                            mNotificationList.add(mEventNotificationSettings);
                        }
                        // The whole mute list is stored as one JSON array with one entry per
                        // event, replacing the previous value.
                        MyApplication.getAppPref().setMuteEventId(new Gson().toJson(mNotificationList));
                        setEventListData(mEventChatList);

                        // When the fragment was opened from a notification, the chat for the event
                        // id in its arguments is opened after the list loads.
                        if (getArguments() != null && getArguments().getBoolean("isFromNotification")) {
                            EventChatFragment fragment = new EventChatFragment();

                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isCallDetailWS", true);
                            bundle.putString("eventId", getArguments().getString("eventId"));
                            ((MainActivity) getActivity()).changeFragmentBundle(fragment, bundle, false, "EventChatFragment");
                        }

                    } else {
                        // An empty response caches an empty list, so a later offline load also
                        // shows no events.
                        WriteDataToTextFile mWriteDataToTextFile = new WriteDataToTextFile(mActivity,
                                Constant.EVENT_LIST_FILE, new EventChatList());
                        mWriteDataToTextFile.execute();
                        setEventListData(new EventChatList());
                    }
                } else if (mEventChatList != null && mEventChatList.getSuccess() == -2) {
                    CommonUtils.forceLogout(mActivity);
                } else if (mEventChatList != null && mEventChatList.getSuccess() == -1) {
                    CommonUtils.forceLogout(mActivity);
                }
            }

            // A network failure only stops the refresh spinner. The list keeps whatever the cache
            // last showed.
            @Override
            public void onFailure(Call<EventChatList> call, Throwable t) {
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    private void setEventListData(EventChatList mEventChatList) {
        llProgress.setVisibility(View.GONE);
        // Rows are shown only when there is a first data entry with a non-empty event list.
        // Anything else shows the empty-state layout.
        if (null != mEventChatList.getData() && mEventChatList.getData().size() > 0
                && null != mEventChatList.getData().get(0).getEvent()
                && mEventChatList.getData().get(0).getEvent().size() > 0) {
            showNoEventText(false);
            // Both lists are rebuilt from the same events. eventOrignalList holds no placeholder
            // and is the source for search filtering.
            eventList.clear();
            eventOrignalList.clear();

            eventList.addAll(mEventChatList.getData().get(0).getEvent());
            eventOrignalList.addAll(mEventChatList.getData().get(0).getEvent());
            // An empty EventBean is appended after the real events as a placeholder row, so after
            // this eventList always holds the real count plus one. refreshChat stops one short of
            // the end, and the search watcher re-adds the placeholder after each filter.
            eventList.add(new EventChatList.DataBean.EventBean());
            refreshChat();
            int count = 0;
            for (int i = 0; i <  mEventChatList.getData().get(0).getEvent().size(); i++) {
                if (mEventChatList.getData().get(0).getEvent().get(i).getStatus().equalsIgnoreCase("active")) {
                    count++;
                }
            }
            boolean isGoing = false;
            for (int i = 0; i <  mEventChatList.getData().get(0).getEvent().size(); i++) {
                if (mEventChatList.getData().get(0).getEvent().get(i).getStatus().equalsIgnoreCase("active") &&
                        mEventChatList.getData().get(0).getEvent().get(i).getIs_going().equalsIgnoreCase("yes")) {
                    isGoing = true;
                    Gson gson = new Gson();
                    String eventDetails = gson.toJson(mEventChatList.getData().get(0).getEvent().get(i));
                    break;
                }
            }
            Log.d(TAG, "Number of active events : "+count);
            Log.d(TAG, "Is Going : "+isGoing);
            // The flag is true only when exactly one event is active and the user is going to an
            // active event. With two active events it is false even if the user is going to one of
            // them.
            if (count ==1 && isGoing) {
                isCallEventChat = true;
            } else {
                isCallEventChat = false;
            }

        } else {
            showNoEventText(true);
        }
    }

    @OnClick(R.id.linearCreateEvent)
    public void onClickCreateEvent() {
        Intent intentCreatePost = new Intent(getActivity(), CreateEventNew.class);
        intentCreatePost.putExtra("IsFromEditEvent", false);
        startActivityForResult(intentCreatePost, 101);
    }

    private void events() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (CommonUtils.isNetworkAvailable(mContext)) {
                    getListOfEvents();
                } else {
                    getEventDataFromTextFile(Constant.EVENT_LIST_FILE);
                }
            }
        });

        etEventSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every filter pass starts again from eventOrignalList, so clearing the search
                // text restores the full list.
                eventList.clear();
                mEventListAdapter.notifyDataSetChanged();
                if (editable.length() == 0) {
                    eventList.addAll(eventOrignalList);
                    eventList.add(new EventChatList.DataBean.EventBean());
                } else {
                    eventList.addAll(filter(eventOrignalList, editable.toString()));
                    eventList.add(new EventChatList.DataBean.EventBean());
                }
                mEventListAdapter.notifyDataSetChanged();
                rvEventList.scrollToPosition(0);
                // A size of 1 or less means only the placeholder row is left, so the search
                // matched no events.
                if (eventList.size() <= 1) {
                    showNoEventText(true);
                } else {
                    showNoEventText(false);
                }
            }
        });

    }

    /**
     * Matches the query as a case-insensitive substring of the decoded event name. If decoding
     * throws, the raw name is used instead. For example, "fest" matches "Summer Fest". Null models
     * are skipped.
     */
    private ArrayList<EventChatList.DataBean.EventBean> filter(ArrayList<EventChatList.DataBean.EventBean> models, String query) {
        ArrayList<EventChatList.DataBean.EventBean> filterModelList = new ArrayList<>();
        String text  ;
        final String txt = query.toLowerCase();
        for (EventChatList.DataBean.EventBean model : models) {
            if(model != null) {
                try {
                    text = CommonUtils.decodeString(model.getEvent_name()).toLowerCase();
                } catch (Exception e) {
                    text = model.getEvent_name().toLowerCase();
                    e.printStackTrace();
                }
                Log.d(TAG, "Event Name : "+text);
                Log.d(TAG, "Search Name : "+txt);
                if (text.contains(txt)) {
                    filterModelList.add(model);
                }
            }
        }
        return filterModelList;
    }

    /* Event list search layout click events */
    @OnClick(R.id.linear_event_qr)
    public void onClickScanQR() {
        CommonUtils.hideSoftKeyboard(getActivity());
        // Without camera permission, permission is requested and the scanner is not opened on this
        // click.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            CommonUtils.requestCameraPermission(this);
            return;
        } else {
            openQRCodeScanActivity();
        }
    }

    private void openQRCodeScanActivity() {
        Intent in = new Intent(mActivity, ScanQRActivity.class);
        in.putExtra("isEventActivity", true);
        startActivityForResult(in, REQUEST_QR_SCAN);
    }

    @OnClick(R.id.linear_event_search)
    public void onClickSearch() {
        relativeEventListHeader.setVisibility(View.GONE);
        linearEventListSearch.setVisibility(View.VISIBLE);
        // Setting empty text fires afterTextChanged, which refills the list with every event.
        etEventSearch.setText("");
        etEventSearch.requestFocus();
        CommonUtils.showSoftKeyboard(getActivity());
    }

    @OnClick(R.id.linear_event_close)
    public void onClickSearchClose() {
        CommonUtils.hideSoftKeyboard(getActivity());
        relativeEventListHeader.setVisibility(View.VISIBLE);
        linearEventListSearch.setVisibility(View.GONE);
        // Clearing the text here also restores the full list through the text watcher.
        etEventSearch.setText("");
    }

    /**
     * Exactly one of the empty-state layout and the list is visible after this call.
     */
    public void showNoEventText(boolean toShow) {
        if (toShow) {
            layoutNoPost.setVisibility(View.VISIBLE);
            rvEventList.setVisibility(View.GONE);
        } else {
            layoutNoPost.setVisibility(View.GONE);
            rvEventList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called through RefreshDataListener. A false argument does nothing. Otherwise data comes from
     * the server when online and from the cache when offline.
     */
    @Override
    public void refreshData(boolean isRefresh) {
        if (isRefresh) {
            if (CommonUtils.isNetworkAvailable(mContext)) {
                getListOfEvents();
            } else {
                getEventDataFromTextFile(Constant.EVENT_LIST_FILE);
            }
        }
    }

    /**
     * Reads the cached list file on a background thread, then parses and shows it on the UI
     * thread. The progress bar stays visible until parsing starts.
     */
    public void getEventDataFromTextFile(final String fileName) {
        llProgress.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ret = "";
                try {
                    File fileEvents = new File(mContext.getFilesDir(), fileName + ".txt");

                    // The whole file is read into one buffer sized to the file length. Read errors
                    // are only logged, and the cached text is left blank.
                    byte[] bytes = new byte[(int) fileEvents.length()];
                    FileInputStream fis = new FileInputStream(fileEvents);
                    try {
                        fis.read(bytes);
                    } finally {
                        fis.close();
                    }
                    ret = new String(bytes);
                } catch (FileNotFoundException e) {
                    Log.e(TAG, "File not found: " + e.toString());
                } catch (IOException e) {
                    Log.e(TAG, "Can not read file: " + e.toString());
                } catch (Exception e) {
                    Log.e(TAG, "Exception : " + e.toString());
                }
                final String dataFinal = ret;
                // Views may only be touched on the main thread, so parsing and display are posted
                // back to it.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llProgress.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        EventChatList mEventChatList = null;
                        try {
                            mEventChatList = gson.fromJson(dataFinal, EventChatList.class);
                        } catch (JsonSyntaxException e) {
                            Log.e(TAG, "Can not parse file: " + e.toString());
                        }
                        if (null != mEventChatList) {
                            // The cached copy is marked successful so it looks like a live
                            // response to setEventListData.
                            mEventChatList.setMessage("");
                            mEventChatList.setSuccess(1);
                            if (mEventChatList.getData() != null && mEventChatList.getData().size() > 0) {
                                setEventListData(mEventChatList);
                            } else {
                                // A cache with no data entries falls back to a server fetch, and
                                // this branch does not check for a network.
                                getListOfEvents();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reloads the unread count for every real row, skipping the trailing placeholder, and writes
     * it to the same index in eventOrignalList. The adapter is redrawn once at the end.
     */
    public void refreshChat() {
        // the last item of eventList is an empty placeholder row
        for (int i = 0; i < eventList.size() - 1; i++) {
            // The unread-count lookup key is "event_" plus the event id plus a fixed suffix, so
            // event 42 is looked up as "event_42" followed by that suffix.
            String chatParentId = "event_" + eventList.get(i).getEvent_id() + "@socialappgroup." + MyApplication.CHAT_DOMAIN;
            int unreadCount = MyApplication.getWritableDatabase().getRowCountOfUnreadEventMessage(chatParentId);
            eventList.get(i).setIntUnreadMessageCount(unreadCount);
            eventOrignalList.get(i).setIntUnreadMessageCount(unreadCount);
        }
        mEventListAdapter.notifyDataSetChanged();
    }

    private BroadcastReceiver mBroadcastTicket = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(Constant.NOTIFICATION_TICKET_SCANNED)) {
                // A ticket-scanned broadcast reloads the list only when the flag is true and a
                // network is available.
                if (intent.getBooleanExtra(Constant.NOTIFICATION_TICKET_SCANNED, false) && CommonUtils.isNetworkAvailable(mContext)) {
                    Log.i(TAG, "onReceive: executed : " + Constant.NOTIFICATION_TICKET_SCANNED);
                    getListOfEvents();
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful scan opens the event chat for the scanned eventId, using the same bundle
        // shape as the notification path.
        if (requestCode == REQUEST_QR_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                EventChatFragment fragment = new EventChatFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isCallDetailWS", true);
                bundle.putString("eventId", data.getStringExtra("eventId"));
                ((MainActivity) getActivity()).changeFragmentBundle(fragment, bundle, false, "EventChatFragment");
            }
        } else {
            // Request 661 returning RESULT_OK opens the scanner directly.
            if (resultCode == Activity.RESULT_OK && requestCode == 661) {
                openQRCodeScanActivity();
            }
        }

        // This check runs separately from the branches above, so it applies whatever they did.
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            if (data.hasExtra("question_id")) {
                String question_id = data.getStringExtra("question_id");
                String question_answer = data.getStringExtra("question_answer");
                String question_attached = data.getStringExtra("question_attached");
                boolean isSubmitClick = data.getBooleanExtra("isSubmitClick", false);
                if (isSubmitClick) {
                    // The attending status is toggled: an event marked "yes" for going is sent as
                    // "reject", and any other value is sent as "accept". The call is made only
                    // when the question screen reports a submit.
                    callApiForEventAttending(eventList.get(eventDialogPosition).getEvent_id(), eventList.get(eventDialogPosition).getIs_going().equalsIgnoreCase("yes") ? "reject" : "accept",
                            question_id, question_answer, question_attached);
                }
            }
        }
    }

    private void callApiForEventAttending(String eventId, final String status, String question_id, String question_answer, String question_attached) {
        final RippleProgressDialog mDialog = new RippleProgressDialog(getActivity());
        mDialog.show();
        // The current time in milliseconds is sent alongside the answer fields. The attached path
        // is sent as an image part.
        ApiClient.getApiInterfaceWithHeader(mContext).callAcceptRejectEvents("accept-reject-event",
                ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                ApiClient.toRequestBody(eventId),
                ApiClient.toRequestBody(status),
                ApiClient.toRequestBody(String.valueOf(System.currentTimeMillis())),
                ApiClient.toRequestBody(question_id),
                ApiClient.toRequestBody(question_answer),
                ApiClient.toRequestImageBody(new File(question_attached)))
                .enqueue(new Callback<EventsAcceptReject>() {
                    @Override
                    public void onResponse(Call<EventsAcceptReject> call, Response<EventsAcceptReject> response) {
                        mDialog.dismiss();
                        EventsAcceptReject mStatus = response.body();
                        if (mStatus != null) {
                            if (mStatus.getSuccess() == 1) {
                                // On success the row is updated locally, then the full list is
                                // reloaded.
                                eventList.get(eventDialogPosition).setIs_going(status.equalsIgnoreCase("reject")?"no":"yes");
                                Toast.makeText(mContext, "" + mStatus.getMessage(), Toast.LENGTH_SHORT).show();
                                refreshData(true);
                            } else if (mStatus.getSuccess() == 0) {
                                Toast.makeText(mContext, "" + mStatus.getMessage(), Toast.LENGTH_SHORT).show();
                            } else if (mStatus.getSuccess() == -1) {
                                // mContext comes from getActivity() in onCreateView, which is why
                                // it can be cast to Activity here.
                                CommonUtils.forceLogout((Activity) mContext);
                            } else if (mStatus.getSuccess() == -2) {
                                CommonUtils.forceLogout((Activity) mContext);
                            }
                        } else {
                            CommonUtils.getMessageDialog(mContext.getString(R.string.response_null), (Activity) mContext);
                        }
                    }

                    @Override
                    public void onFailure(Call<EventsAcceptReject> call, Throwable t) {
                        mDialog.dismiss();
                        Toast.makeText(mContext, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
