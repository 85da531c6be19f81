/*
 * Runs the home tab bar. A tab click swaps that tab's fragment into one container and dims the
 * other tabs, and openNavigation picks the starting tab from a navigation_type extra on both first
 * and repeated launches. Badge counts are stored in SharedPreferencePersistent and written from
 * two sources: local chat broadcasts, and count requests sent on every resume. Both redraw every
 * badge from storage. The two receivers registered in onCreate are unregistered in onDestroy.
 */
package com.cybetix.android.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.BubbleCamera.BubbleCameraActivity;
import com.cybetix.android.Model.GetInitialCountsModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.SharedPreferencePersistent;
import com.cybetix.android.XMPP.Connection.GroupJoinService;
import com.cybetix.android.kotlinDataModel.GroupListModelOptimized;
import com.google.gson.Gson;

import java.util.function.IntConsumer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: the tab bar with its badges and camera button, hosting each tab's fragment. A
 * signed-in user's chat connects here, and the group rooms are joined each time it logs in.
 */
public class MainActivity extends ParentAppCompatActivity implements View.OnClickListener {

    public static Activity mActivity;
    public static boolean isServiceRunning = false;

    @BindView(R.id.ll_me_tab_layout)
    LinearLayout ll_me_tab_layout;
    @BindView(R.id.tvMeTagPeople)
    TextView tvMeTagPeople;
    @BindView(R.id.tvMeComment)
    TextView tvMeComment;
    @BindView(R.id.tvMeLike)
    TextView tvMeLike;
    @BindView(R.id.btnTabCounterNotification)
    public Button btnTabCounterNotification;
    /**
     * These are found by id in onCreate rather than bound, so the notification badge is the only
     * badge that ButterKnife binds.
     */
    public Button btnCounterFriends, btnCounterGroupMsg, btnCounterP2Pmsg, btnCounterEvents, btnCounterME;

    /**
     * The two arrays pair by index. In onActivityResult the key at index 2 selects
     * relativeTabP2Pmsg, and modifiedToolBar reads position n as index n-1, so reordering one
     * array without the other breaks both.
     */
    private final int[] tabIds = {R.id.relativeTabFriends, R.id.relativeTabGroupMsg, R.id.relativeTabP2Pmsg,
            R.id.relativeTabEvents, R.id.relativeTabME, R.id.relativeTabNotification};
    private final String[] tabKeys = {"_idFriendsLayout", "_idGropuMsgLayout", "_idP2PMsgLayout",
            "_idEventsLayout", "_idMeLayout", "_idNotificationLayout"};

    /** The unread chat counts broadcast by the chat receivers and screens, one extra a kind. */
    private final BroadcastReceiver unreadCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SharedPreferencePersistent mPersistent = new SharedPreferencePersistent(MainActivity.this);
            // Each count arrives as a decimal string and is written only if its extra is present,
            // so one broadcast can update one, two or three counts. An extra that is present but
            // missing as a string, or not numeric, makes parseInt throw inside the receiver.
            if (intent.hasExtra("_messageCount")) {
                mPersistent.setMessageTabCount(Integer.parseInt(intent.getStringExtra("_messageCount")));
            }
            if (intent.hasExtra("_messageCountGroup")) {
                mPersistent.setGroupMessageCount(Integer.parseInt(intent.getStringExtra("_messageCountGroup")));
            }
            if (intent.hasExtra("_messageCountEvent")) {
                mPersistent.setEventTabCount(Integer.parseInt(intent.getStringExtra("_messageCountEvent")));
            }
            // Redraws every badge from storage, not only the count that changed.
            showBadges();
        }
    };

    /**
     * Listens on the group-message action but reacts only when the type extra is
     * _connectionSuccessful, so the rooms are joined again after each successful chat login.
     */
    private final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("_connectionSuccessful".equals(intent.getStringExtra("type"))) {
                joinGroupRooms();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before anything uses the bound fields, such as the notification badge that
        // showBadges sets.
        ButterKnife.bind(this);
        mActivity = this;
        btnCounterFriends = findViewById(R.id.btnTabCounterFriends);
        btnCounterGroupMsg = findViewById(R.id.btnTabCounterGroupMsg);
        btnCounterP2Pmsg = findViewById(R.id.btnTabCounterP2Pmsg);
        btnCounterEvents = findViewById(R.id.btnTabCounterEvents);
        btnCounterME = findViewById(R.id.btnTabCounterME);
        // All six tabs share one listener, onClick, which passes the view id straight to
        // selectTab.
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.imgMainActivityWebcam).setOnClickListener(view -> onSwipeLeftToOpenCamera());
        // The highlights, with their ways to add friends, distance, everyone and discover; back returns to the tab
        findViewById(R.id.imgMainHighlights).setOnClickListener(view ->
                changeFragmentBundle(new com.cybetix.android.Fragment.HighLightStoryFragment(), null, true, "HighLightStoryFragment"));
        // Registered before the connection is started below, so connectionReceiver is already
        // listening when establishConnectionToXMPP is called.
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(this);
        broadcasts.registerReceiver(unreadCountReceiver, new IntentFilter("XMPP.P2P.UNREAD.COUNT"));
        broadcasts.registerReceiver(connectionReceiver, new IntentFilter("XMPP.EVENT.GROUP.MESSAGE"));
        // There are three cases when the user is signed in. No connection, or a disconnected one,
        // starts a connection, and joining is left to connectionReceiver. A connected and
        // authenticated session joins the rooms now. A connection that is connected but not yet
        // authenticated does nothing here.
        if (MyApplication.getAppPref().isUserLoggedIn()) {
            if (Constant.mXMPPTCPConnection == null || !Constant.mXMPPTCPConnection.isConnected()) {
                CommonUtils.establishConnectionToXMPP(this);
            } else if (Constant.mXMPPTCPConnection.isAuthenticated()) {
                joinGroupRooms();
            }
        }
        // onNewIntent calls this too, so a notification opened while the home screen is running
        // also switches tabs.
        openNavigation(getIntent());
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered before super.onDestroy, so neither one fires into a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(unreadCountReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionReceiver);
        super.onDestroy();
    }

    /** Joins every group room of the user, with GroupJoinService's join-all mode. */
    private void joinGroupRooms() {
        ApiClient.getApiInterfaceWithHeader(this).getGroupListOptimized("list-of-group-optimized",
                ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID()))).enqueue(new Callback<GroupListModelOptimized>() {
            @Override
            public void onResponse(Call<GroupListModelOptimized> call, Response<GroupListModelOptimized> response) {
                // The service starts only for a successful response with a non-empty group list,
                // and it receives the whole response as JSON in the data extra. A failure is only
                // logged, so the rooms stay unjoined until the next successful login broadcast or
                // the next creation of this screen.
                if (response.body() != null && response.body().getSuccess() == 1 && !response.body().getData().isEmpty()) {
                    startService(new Intent(MainActivity.this, GroupJoinService.class).putExtra("data", new Gson().toJson(response.body())));
                }
            }

            @Override
            public void onFailure(Call<GroupListModelOptimized> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openNavigation(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferencePersistent mPersistent = new SharedPreferencePersistent(this);
        // The badges show the stored counts at once. The two requests then refresh the friend and
        // ME counts, and each redraws the badges when it answers.
        showBadges();
        getInitialCount("friend_request", mPersistent::setFriendTabCount);
        // The unread post notifications, which reading one of them counts down
        getInitialCount("all", mPersistent::setMETabCount);
    }

    private void showBadges() {
        SharedPreferencePersistent mPersistent = new SharedPreferencePersistent(this);
        setBadge(btnCounterFriends, mPersistent.getFriendTabCount());
        setBadge(btnCounterGroupMsg, mPersistent.getGroupMessageTabCount());
        setBadge(btnCounterP2Pmsg, mPersistent.getMessageTabCount());
        setBadge(btnCounterEvents, mPersistent.getEventTabCount());
        setBadge(btnCounterME, mPersistent.getMETabCount());
        // The notification badge shows the same stored ME count as the ME tab.
        setBadge(btnTabCounterNotification, mPersistent.getMETabCount());
    }

    /** Stores the back end's count of one notification type, then shows the badges. */
    private void getInitialCount(String type, IntConsumer store) {
        ApiClient.getApiInterfaceWithHeader(this).getInitalCount("get-inital-counts",
                ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                ApiClient.toRequestBody(type)).enqueue(new Callback<GetInitialCountsModel>() {
            @Override
            public void onResponse(Call<GetInitialCountsModel> call, Response<GetInitialCountsModel> response) {
                GetInitialCountsModel counts = response.body();
                // Only the first data entry's general_counts is used. For example, a body with
                // success 1 and general_counts "3" stores 3 and shows both badges with 3. A
                // failed, empty or unsuccessful response leaves the stored count unchanged.
                if (counts != null && counts.getSuccess() == 1 && !counts.getData().isEmpty()) {
                    store.accept(Integer.parseInt(counts.getData().get(0).getGeneral_counts()));
                    showBadges();
                }
            }

            @Override
            public void onFailure(Call<GetInitialCountsModel> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void setBadge(Button badge, int count) {
        badge.setText(String.valueOf(count));
        // A zero or negative count hides the badge but still sets its text, so a count of 0 sets
        // "0" and GONE.
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void openNavigation(Intent intent) {
        String type = intent.getStringExtra("navigation_type");
        // Every branch builds this bundle, but the event list, group list and default branches
        // pass null instead, so only the three chat branches hand the flag to a fragment.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromNotification", true);
        // The match is on exact strings. An unknown or missing navigation_type falls through to
        // the friends tab, and only that branch may show messageContent in a dialog.
        if ("nav_event_list".equals(type)) {
            selectTab(R.id.relativeTabEvents, null);
        } else if ("nav_group_list".equals(type)) {
            selectTab(R.id.relativeTabGroupMsg, null);
        } else if ("nav_p2p_chat".equals(type)) {
            bundle.putString("_friendID", intent.getStringExtra("_friendID"));
            selectTab(R.id.relativeTabP2Pmsg, bundle);
        } else if ("nav_event_chat".equals(type)) {
            bundle.putString("eventId", intent.getStringExtra("eventId"));
            selectTab(R.id.relativeTabEvents, bundle);
        } else if ("nav_group_chat".equals(type)) {
            // The incoming _groupId extra is stored under group_id, the key tabFragment checks to
            // choose the group chat over the group list.
            bundle.putString("group_id", intent.getStringExtra("_groupId"));
            selectTab(R.id.relativeTabGroupMsg, bundle);
        } else {
            selectTab(R.id.relativeTabFriends, null);
            if (intent.hasExtra("messageContent")) {
                CommonUtils.getMessageDialog(intent.getStringExtra("messageContent"), this);
            }
        }
    }

    private void selectTab(int tabId, Bundle bundle) {
        for (int id : tabIds) {
            // Only the views in tabIds change alpha, so an id not in the array dims every tab.
            findViewById(id).setAlpha(id == tabId ? 1f : 0.5f);
        }
        Fragment fragment = tabFragment(tabId, bundle);
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // An id with no case in tabFragment empties the container instead. Tab switches made here
        // never go on the back stack.
        if (fragment != null) {
            changeFragmentBundle(fragment, bundle, false, null);
        } else if (current != null) {
            getSupportFragmentManager().beginTransaction().remove(current).commitAllowingStateLoss();
        }
    }

    private Fragment tabFragment(int tabId, Bundle bundle) {
        switch (tabId) {
            case R.id.relativeTabFriends:
                return new com.cybetix.android.Fragment.FriendsFragment();
            case R.id.relativeTabNotification:
                return new com.cybetix.android.Fragment.PostNotificationFragment();
            case R.id.relativeTabEvents:
                return new com.cybetix.android.Fragment.EventListFragment();
            case R.id.relativeTabGroupMsg:
                // Opens the chat only when the bundle carries group_id; a null bundle or a missing
                // id shows the group list.
                return bundle != null && bundle.getString("group_id") != null ? new com.cybetix.android.Fragment.GroupChatFragment() : new com.cybetix.android.Fragment.GroupListFragment();
            case R.id.relativeTabP2Pmsg:
                return new com.cybetix.android.Fragment.P2PMessageFragment();
            case R.id.relativeTabME:
                return new com.cybetix.android.Fragment.MeFragment();
            default:
                return null;
        }
    }

    public void changeFragmentBundle(Fragment fragment, Bundle bundle, boolean isAddToBackStack, String tag) {
        fragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragmentContainer, fragment, tag);
        if (isAddToBackStack) {
            ft.addToBackStack(tag);
        }
        // Allowing state loss means a call made after onSaveInstanceState does not throw, but the
        // change can then be lost when the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Opens the events tab with an event id, following the same path as the nav_event_chat
     * notification.
     */
    public void loadEventFragment(String eventId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromNotification", true);
        bundle.putString("eventId", eventId);
        selectTab(R.id.relativeTabEvents, bundle);
    }

    /**
     * The position is 1-based: 1 lights relativeTabFriends, 6 lights relativeTabNotification, and
     * 0 or 7 dims every tab. Only alpha changes; the fragment stays as it is.
     */
    public void modifiedToolBar(int position) {
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setAlpha(i == position - 1 ? 1f : 0.5f);
        }
    }

    /**
     * The camera opens only when camera, storage write and audio are all granted; if any one is
     * missing, the permission helper is called instead. The three chat ids are cleared before the
     * camera starts, and its result returns with request code 1010, which this class passes only
     * to super.
     */
    public void onSwipeLeftToOpenCamera() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            Constant.P2P_CHAT_ID = "";
            Constant.GROUP_CHAT_ID = "";
            Constant.EVENT_CHAT_ID = "";
            Intent intent = new Intent(this, BubbleCameraActivity.class);
            intent.putExtra("FROM", "HomeScreen");
            startActivityForResult(intent, 1010);
        } else {
            CommonUtils.requestCameraMicroPhoneStoragePermission(this);
        }
    }

    public void onSwipeRightToOpenTextPost() {
        // Does the same as the left swipe and opens the camera flow.
        onSwipeLeftToOpenCamera();
    }

    @OnClick(R.id.ll_me_tab_layout)
    public void onClickLayout() {
        ll_me_tab_layout.setVisibility(View.GONE);
        selectTab(R.id.relativeTabME, null);
    }

    @Override
    public void onClick(View view) {
        selectTab(view.getId(), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results 3300, 4400 and 5500 are passed by hand to whichever fragment is in the
        // container.
        Fragment chat = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (chat != null && (requestCode == 3300 || requestCode == 4400 || requestCode == 5500)) {
            chat.onActivityResult(requestCode, resultCode, data);
        }
        // Request 1003 maps the returned KEY to a tab by index. For example, "_idEventsLayout" at
        // index 3 selects relativeTabEvents, and an unknown key selects nothing.
        if (requestCode == 1003 && resultCode == RESULT_OK && data != null) {
            for (int i = 0; i < tabKeys.length; i++) {
                if (tabKeys[i].equals(data.getStringExtra("KEY"))) {
                    selectTab(tabIds[i], null);
                }
            }
        }
    }
}
