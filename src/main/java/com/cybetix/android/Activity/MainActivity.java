package com.cybetix.android.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cybetix.android.BubbleCamera.BubbleCameraActivity;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.SharedPreferencePersistent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Home screen: the tab bar with its badges and camera button, hosting each tab's fragment.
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
    public Button btnCounterFriends, btnCounterGroupMsg, btnCounterP2Pmsg, btnCounterEvents, btnCounterME;

    private final int[] tabIds = {R.id.relativeTabFriends, R.id.relativeTabGroupMsg, R.id.relativeTabP2Pmsg,
            R.id.relativeTabEvents, R.id.relativeTabME, R.id.relativeTabNotification};
    private final String[] tabKeys = {"_idFriendsLayout", "_idGropuMsgLayout", "_idP2PMsgLayout",
            "_idEventsLayout", "_idMeLayout", "_idNotificationLayout"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mActivity = this;
        btnCounterFriends = findViewById(R.id.btnTabCounterFriends);
        btnCounterGroupMsg = findViewById(R.id.btnTabCounterGroupMsg);
        btnCounterP2Pmsg = findViewById(R.id.btnTabCounterP2Pmsg);
        btnCounterEvents = findViewById(R.id.btnTabCounterEvents);
        btnCounterME = findViewById(R.id.btnTabCounterME);
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.imgMainActivityWebcam).setOnClickListener(view -> onSwipeLeftToOpenCamera());
        openNavigation(getIntent());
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
        setBadge(btnCounterFriends, mPersistent.getFriendTabCount());
        setBadge(btnCounterGroupMsg, mPersistent.getGroupMessageTabCount());
        setBadge(btnCounterP2Pmsg, mPersistent.getMessageTabCount());
        setBadge(btnCounterEvents, mPersistent.getEventTabCount());
        setBadge(btnCounterME, mPersistent.getMETabCount());
    }

    private void setBadge(Button badge, int count) {
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void openNavigation(Intent intent) {
        String type = intent.getStringExtra("navigation_type");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromNotification", true);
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
            findViewById(id).setAlpha(id == tabId ? 1f : 0.5f);
        }
        Fragment fragment = tabFragment(tabId, bundle);
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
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
        ft.commitAllowingStateLoss();
    }

    public void loadEventFragment(String eventId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromNotification", true);
        bundle.putString("eventId", eventId);
        selectTab(R.id.relativeTabEvents, bundle);
    }

    public void modifiedToolBar(int position) {
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setAlpha(i == position - 1 ? 1f : 0.5f);
        }
    }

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
        Fragment chat = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (chat != null && (requestCode == 3300 || requestCode == 4400 || requestCode == 5500)) {
            chat.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 1003 && resultCode == RESULT_OK && data != null) {
            for (int i = 0; i < tabKeys.length; i++) {
                if (tabKeys[i].equals(data.getStringExtra("KEY"))) {
                    selectTab(tabIds[i], null);
                }
            }
        }
    }
}
