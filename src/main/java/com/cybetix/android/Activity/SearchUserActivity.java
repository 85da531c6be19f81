/*
 * Wires the add-friend screen: a horizontal row of six text tabs, each with an underline view,
 * selects which fragment fills the frame layout. onCreate inflates the layout, runs initialization
 * to look up the views and attach the tab listeners, then uses the launch intent's extras to pick
 * the first tab. Each tab listener calls setSelection to recolour the tabs, then swaps fragments
 * through changeFragment. Between onResume and onPause a broadcast receiver updates the
 * pending-request badge, and activity results are passed on to whichever fragment is currently
 * shown.
 */
package com.cybetix.android.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Fragment.FragmentQRCodeParent;
import com.cybetix.android.Fragment.FragmentSearchUser;
import com.cybetix.android.Fragment.FriendsSuggestionFragment;
import com.cybetix.android.Fragment.PendingRequestFragment;
import com.cybetix.android.Fragment.SyncContactsFragment;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.util.ArrayList;

public class SearchUserActivity extends ParentAppCompatActivity implements View.OnClickListener {

    private static final String TAG = "SearchUserActivity";

    private Context mContext;
    private Activity mActivity;

    private HorizontalScrollView horizontalScrollView;

    private ImageView imgBackHeaderAllNotification;
    private FrameLayout frameLayout;

    private TextView txtContactBook, txtQRCode, txtFollow, txtSearch, txtRequest, txtSuggestion;
    private View viewSearch, viewContactBook, viewQRCode, viewRequest, viewFollow, viewSuggestion;
    private LinearLayout linearAddFriendToolbar;
    private SharedPreferenceClass mSharedPrefs;
    private SharedPreferenceClass mSharedPreferenceClass;

    private Button requestCount;

    private final int PERMISSION_REQUEST_CONTACT = 1122;

    /**
     * Tab labels in display order; a tab's position here is the index setSelection takes: 0
     * requests, 1 search, 2 contact book, 3 QR code, 4 suggestions, 5 follow.
     */
    private ArrayList<TextView> tabTextViewList = new ArrayList<>();
    /**
     * Underline views kept parallel to tabTextViewList; both lists must keep the same length and
     * order because setSelection reads them with one index.
     */
    private ArrayList<View> tabViewList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the views inflated
        // below pick it up.
        CommonUtils.setTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        initialization();

        Intent intent = getIntent();
        // A notification launch always opens the pending-request fragment with tab 0 highlighted,
        // whatever the type string holds.
        if (intent.hasExtra("NotificationType")) {
            String notificationType = intent.getStringExtra("NotificationType");
            switch (notificationType) {
                case "new_friend_request":
                    changeFragment(new PendingRequestFragment());
                    setSelection(0);
                    break;
                case "accept_friend_request":
                    changeFragment(new PendingRequestFragment());
                    setSelection(0);
                    break;
                default:
                    changeFragment(new PendingRequestFragment());
                    setSelection(0);
                    break;

            }
        } else {

            // Without a notification type, the count extra picks the tab: "3" opens requests and
            // shows 3 on the badge, while "0" or a missing extra hides the badge and opens the QR
            // code tab (index 3).
            String requestCountValue = getIntent().getStringExtra("requestNotificationCount");
            if (requestCountValue != null) {
                // The extra must be a decimal integer string; any other text makes parseInt throw
                // NumberFormatException out of onCreate.
                int valueCount = Integer.parseInt(requestCountValue);
                if (valueCount > 0) {
                    changeFragment(new PendingRequestFragment());
                    setSelection(0);
                    requestCount.setText(requestCountValue);
                } else {
                    requestCount.setVisibility(View.GONE);
                    callFragmentQRCodeParent();
                    setSelection(3);
                }
            } else {
                requestCount.setVisibility(View.GONE);
                callFragmentQRCodeParent();
                setSelection(3);
            }
        }
    }

    /**
     * Replaces whatever fragment sits in the frame layout with the given one; a null argument does
     * nothing, and any exception from the transaction is printed rather than thrown.
     */
    public void changeFragment(Fragment mFragment) {
        if (mFragment != null) {
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.frameLayout, mFragment);
                // Allowing state loss lets the swap go ahead even after the activity state has
                // been saved, instead of throwing IllegalStateException.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Must run after setContentView, because every findViewById here reads the inflated layout.
     */
    private void initialization() {
        mActivity = this;
        mContext = this;

        mSharedPrefs = new SharedPreferenceClass(mContext);
        mSharedPreferenceClass = new SharedPreferenceClass(mActivity);

        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);

        txtContactBook = (TextView) findViewById(R.id.txtContactBook);
        txtQRCode = (TextView) findViewById(R.id.txtQRCode);
        txtFollow = (TextView) findViewById(R.id.txtFollow);
        txtSearch = (TextView) findViewById(R.id.txtSearch);
        txtRequest = (TextView) findViewById(R.id.txtRequest);
        txtSuggestion = (TextView) findViewById(R.id.txtSuggestion);
        requestCount = (Button) findViewById(R.id.buttonRequestCount);
        imgBackHeaderAllNotification = (ImageView) findViewById(R.id.imgBackHeaderAllNotification);
        imgBackHeaderAllNotification.setOnClickListener(this);
        viewSearch = findViewById(R.id.viewSearch);
        viewContactBook = findViewById(R.id.viewContactBook);
        viewQRCode = findViewById(R.id.viewQRCode);
        viewSuggestion = findViewById(R.id.viewSuggestion);
        viewFollow = findViewById(R.id.viewFollow);
        viewRequest = findViewById(R.id.viewRequest);

        linearAddFriendToolbar = (LinearLayout) findViewById(R.id.linearAddFriendToolbar);
        // Only a starting state: onCreate calls setSelection right after this method returns,
        // which hides every underline except the chosen tab's.
        viewSearch.setVisibility(View.VISIBLE);
        // The listeners are attached before the tab lists are filled; this is fine because no
        // click can be delivered until onCreate has finished.
        headerSelection();

        tabTextViewList.add(txtRequest);
        tabTextViewList.add(txtSearch);
        tabTextViewList.add(txtContactBook);
        tabTextViewList.add(txtQRCode);
        tabTextViewList.add(txtSuggestion);
        tabTextViewList.add(txtFollow);

        tabViewList.add(viewRequest);
        tabViewList.add(viewSearch);
        tabViewList.add(viewContactBook);
        tabViewList.add(viewQRCode);
        tabViewList.add(viewSuggestion);
        tabViewList.add(viewFollow);

    }

    /**
     * Greys every tab and hides every underline, then highlights only the tab at index; the index
     * must be from 0 to 5 or get throws IndexOutOfBoundsException.
     */
    public void setSelection(final int index) {

        // Theme id 1 highlights the selected tab in white; any other theme id uses the primary
        // colour.
        if (mSharedPreferenceClass.getThemeID() == 1) {
            for (int i = 0; i < tabTextViewList.size(); i++) {
                tabTextViewList.get(i).setTextColor(getResources().getColor(R.color.gray));
                tabViewList.get(i).setVisibility(View.INVISIBLE);

            }
            tabTextViewList.get(index).setTextColor(getResources().getColor(R.color.white));
            tabViewList.get(index).setVisibility(View.VISIBLE);

        } else {

            for (int i = 0; i < tabTextViewList.size(); i++) {
                tabTextViewList.get(i).setTextColor(getResources().getColor(R.color.gray));
                tabViewList.get(i).setVisibility(View.INVISIBLE);

            }
            tabTextViewList.get(index).setTextColor(getResources().getColor(R.color.colorPrimary));
            tabViewList.get(index).setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onClick(View v) {

        // Only the back arrow is registered with this listener; the tabs use their own lambdas set
        // in headerSelection.
        switch (v.getId()) {
            case R.id.imgBackHeaderAllNotification:
                finish();
                break;
        }

    }

    private void headerSelection() {

        // Each tab first moves the highlight, then loads its fragment into the frame layout.
        txtRequest.setOnClickListener(v -> {
            setSelection(0);
            changeFragment(new PendingRequestFragment());
            // Scrolls the tab strip back to its left edge so the first tab is visible.
            horizontalScrollView.scrollTo(0, 0);
        });

        txtSearch.setOnClickListener(v -> {
            setSelection(1);
            callFragmentSearchUser();
        });

        txtContactBook.setOnClickListener(v -> {
            setSelection(2);
            callSyncContactFragment();
        });

        txtQRCode.setOnClickListener(v -> {
            setSelection(3);
            callFragmentQRCodeParent();
        });

        txtSuggestion.setOnClickListener(v -> {
            setSelection(4);
            callFragmentMutualFriendSuggestion();
            // The suggestion tab sits near the right end, so the strip is scrolled fully right to
            // keep it in view.
            horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
        });

        txtFollow.setOnClickListener(v -> {
            setSelection(5);
            callFragmentFollowParent();
        });

    }

    /**
     * call fragment of search user by name
     */
    public void callFragmentSearchUser() {
        Bundle bundle = new Bundle();
        // The search tab and the follow tab share FragmentSearchUser and differ only in this
        // USER_MODE argument: "both" here, "business" in callFragmentFollowParent.
        bundle.putString("USER_MODE", "both");
        Fragment mFragment = new FragmentSearchUser();
        mFragment.setArguments(bundle);
        changeFragment(mFragment);
    }

    /**
     * call fragment of mutual friends for suggestion
     */
    public void callFragmentMutualFriendSuggestion() {
        changeFragment(new FriendsSuggestionFragment());
    }

    /**
     * call fragment of contact sync
     */
    public void callSyncContactFragment() {
        // Hides the soft keyboard, which a search field may have left open, before switching
        // fragments.
        CommonUtils.hideSoftKeyboard(mActivity);
        changeFragment(new SyncContactsFragment());
    }

    /**
     * call fragment of QR Code
     */
    public void callFragmentQRCodeParent() {
        CommonUtils.hideSoftKeyboard(mActivity);
        Bundle bundle = new Bundle();
        Fragment mFragment = new FragmentQRCodeParent();
        mFragment.setArguments(bundle);
        changeFragment(mFragment);
    }

    /**
     * call fragment of Follow
     */
    public void callFragmentFollowParent() {
        Bundle bundle = new Bundle();
        bundle.putString("USER_MODE", "business");
        Fragment mFragment = new FragmentSearchUser();
        mFragment.setArguments(bundle);
        changeFragment(mFragment);
    }

    /**
     * Updates the badge from the "pendingRequestCount" extra: "5" shows the badge with 5, "0"
     * hides it, and an empty string leaves it as it is.
     */
    private BroadcastReceiver customBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.getStringExtra("pendingRequestCount").isEmpty()) {
                if (!intent.getStringExtra("pendingRequestCount").equals("0")) {
                    requestCount.setVisibility(View.VISIBLE);
                    requestCount.setText(intent.getStringExtra("pendingRequestCount"));
                } else
                    requestCount.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onResume() {
        // The receiver is registered here and unregistered in onPause, so badge updates only
        // arrive while the screen is in the foreground, and each register is matched by one
        // unregister.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_PENDING_REQUEST_COUNT);
        registerReceiver(customBroadcastReceiver, intentFilter);
        MyApplication.getInstance().setCurrentActivity(this);
        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the fragment currently in the frame layout, since the fragments
        // are not reached any other way here.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        // Must stay paired with the registerReceiver call in onResume; unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        unregisterReceiver(customBroadcastReceiver);
        super.onPause();

    }

}
