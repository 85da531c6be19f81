/*
 * Shows a user profile by hosting MeTabFragment in the common fragment container and, when opened
 * from the P2P list, also shows a copy of the home tab bar. initializeData passes the
 * "otherUserId" extra to the fragment along with an isOtherUserProfile flag, then, if
 * "isFromP2PList" is true, wires the included tab bar and mirrors each counter badge from the
 * MainActivity held in MainActivity.mActivity. Tapping a tab does not navigate here: onClick
 * returns RESULT_OK with a "KEY" naming the tab and finishes, so the caller must switch tabs. The
 * webcam button opens BubbleCameraActivity once camera, storage and microphone permissions are all
 * granted, and re-checks them after the permission screens return.
 */
package com.cybetix.android.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.BubbleCamera.BubbleCameraActivity;
import com.cybetix.android.Fragment.MeTabFragment;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.SharedPreferenceClass;

public class OtherUserProfileActivity extends ParentAppCompatActivity implements View.OnClickListener {


    /**
     * Tab bar container inside includeHome; these views are looked up only when the activity is
     * opened from the P2P list, so they stay null otherwise.
     */
    private LinearLayout linearMainTabBar;
    private RelativeLayout cameraView, relativeLayoutFriends, relativeLayoutGroupMsg,
            relativeLayoutP2Pmsg, relativeLayoutEvents, relativeLayoutME, relativeLayoutNotifications;
    private ImageView imgFriends, imgMainActivityWebcam;
    SharedPreferenceClass mSharedPrefs;
    View includeHome;
    /**
     * Counter badges of this screen's tab bar, filled from the matching MainActivity badges.
     */
    private Button btnCounterFriends, btnCounterGroupMsg, btnCounterP2Pmsg, btnCounterEvents, btnCounterME, btnTabCounterNotification;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // Runs after setContentView because it looks up views in that layout.
        initializeData();

    }


    private void initializeData()
    {
        mSharedPrefs = new SharedPreferenceClass(OtherUserProfileActivity.this);

        Intent intent=getIntent();

        // The two extras are handled independently, so an intent without "otherUserId" attaches no
        // fragment and only the tab bar may appear.
        if (intent != null && intent.hasExtra("otherUserId")) {
            String otherUserId = getIntent().getStringExtra("otherUserId");
            final Bundle bundle = new Bundle();
            bundle.putString("otherUserId", otherUserId);

            // The stored user id is appended to "" to get a string, then compared ignoring case:
            // with a stored id of 42 and an extra of "42", the flag is false and the fragment
            // shows the user's own profile.
            if(otherUserId.equalsIgnoreCase(MyApplication.getAppPref().getUserID() +""))
                bundle.putBoolean("isOtherUserProfile", false);
            else
                bundle.putBoolean("isOtherUserProfile", true);

            changeFragment(new MeTabFragment(), bundle);
        }


        // A missing extra and a false extra both leave includeHome hidden, because getBooleanExtra
        // defaults to false.
        if (intent != null && intent.hasExtra("isFromP2PList"))
        {
            boolean isFromP2PList = getIntent().getBooleanExtra("isFromP2PList",false);

            if(isFromP2PList)
            {

                // includeHome is made visible only in this branch.
                includeHome = findViewById(R.id.includeHome);
                includeHome.setVisibility(View.VISIBLE);

                linearMainTabBar = includeHome.findViewById(R.id.linearMainTabBar);
                // cameraView and imgMainActivityWebcam are found from the activity root, not
                // inside includeHome.
                cameraView = findViewById(R.id.cameraView1);
                linearMainTabBar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.darkToolbar));
                cameraView.setVisibility(View.VISIBLE);

                relativeLayoutFriends = includeHome.findViewById(R.id.relativeTabFriends);
                relativeLayoutGroupMsg = includeHome.findViewById(R.id.relativeTabGroupMsg);
                relativeLayoutP2Pmsg = includeHome.findViewById(R.id.relativeTabP2Pmsg);
                relativeLayoutEvents = includeHome.findViewById(R.id.relativeTabEvents);
                relativeLayoutME = includeHome.findViewById(R.id.relativeTabME);
                relativeLayoutNotifications = includeHome.findViewById(R.id.relativeTabNotification);
                imgFriends = includeHome.findViewById(R.id.imgTabbarFriends);
                imgMainActivityWebcam = findViewById(R.id.imgMainActivityWebcam);

                // Every tab registers this activity as its listener, so all six taps end in
                // onClick.
                relativeLayoutFriends.setOnClickListener(this);
                relativeLayoutGroupMsg.setOnClickListener(this);
                relativeLayoutP2Pmsg.setOnClickListener(this);
                relativeLayoutEvents.setOnClickListener(this);
                relativeLayoutME.setOnClickListener(this);
                relativeLayoutNotifications.setOnClickListener(this);
                // The Friends tab is set to its unchecked icon with the bottom bar tint.
                imgFriends.setImageDrawable( ContextCompat.getDrawable(mContext, R.drawable.ic_friends_uncheck));
                imgFriends.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorBottomBarTint)));



                btnCounterFriends = includeHome.findViewById(R.id.btnTabCounterFriends);
                btnCounterGroupMsg = includeHome.findViewById(R.id.btnTabCounterGroupMsg);
                btnCounterP2Pmsg = includeHome.findViewById(R.id.btnTabCounterP2Pmsg);
                btnCounterEvents = includeHome.findViewById(R.id.btnTabCounterEvents);
                btnCounterME = includeHome.findViewById(R.id.btnTabCounterME);
                btnTabCounterNotification = includeHome.findViewById(R.id.btnTabCounterNotification);


                // Logs each MainActivity counter's text at error level under the tag "TAG".
                Log.e("TAG", "btnCounterFriends count = " + ((MainActivity) MainActivity.mActivity).btnCounterFriends.getText());
                Log.e("TAG", "btnCounterGroupMsg count = " + ((MainActivity) MainActivity.mActivity).btnCounterGroupMsg.getText());
                Log.e("TAG", "btnCounterP2Pmsg count = " + ((MainActivity) MainActivity.mActivity).btnCounterP2Pmsg.getText());
                Log.e("TAG", "btnCounterEvents count = " + ((MainActivity) MainActivity.mActivity).btnCounterEvents.getText());
                Log.e("TAG", "btnCounterME count = " + ((MainActivity) MainActivity.mActivity).btnCounterME.getText());
                Log.e("TAG", "btnTabCounterNotification count = " + ((MainActivity) MainActivity.mActivity).btnTabCounterNotification.getText());


                // Each badge is copied only when the MainActivity badge is visible; otherwise it
                // keeps its layout visibility. These lines need MainActivity.mActivity to be a
                // MainActivity with bound counters, or the cast or the access throws.
                if(((MainActivity) MainActivity.mActivity).btnCounterFriends.getVisibility()==View.VISIBLE)
                {
                    btnCounterFriends.setVisibility(View.VISIBLE);
                    btnCounterFriends.setText(((MainActivity)MainActivity.mActivity).btnCounterFriends.getText());
                }

                if(((MainActivity) MainActivity.mActivity).btnCounterGroupMsg.getVisibility()==View.VISIBLE)
                {
                    btnCounterGroupMsg.setVisibility(View.VISIBLE);
                    btnCounterGroupMsg.setText(((MainActivity)MainActivity.mActivity).btnCounterGroupMsg.getText());
                }

                if(((MainActivity) MainActivity.mActivity).btnCounterP2Pmsg.getVisibility()==View.VISIBLE)
                {
                    btnCounterP2Pmsg.setVisibility(View.VISIBLE);
                    btnCounterP2Pmsg.setText(((MainActivity)MainActivity.mActivity).btnCounterP2Pmsg.getText());
                }

                if(((MainActivity) MainActivity.mActivity).btnCounterEvents.getVisibility()==View.VISIBLE)
                {
                    btnCounterEvents.setVisibility(View.VISIBLE);
                    btnCounterEvents.setText(((MainActivity)MainActivity.mActivity).btnCounterEvents.getText());
                }

                if(((MainActivity) MainActivity.mActivity).btnCounterME.getVisibility()==View.VISIBLE)
                {
                    btnCounterME.setVisibility(View.VISIBLE);
                    btnCounterME.setText(((MainActivity)MainActivity.mActivity).btnCounterME.getText());
                }

                if(((MainActivity) MainActivity.mActivity).btnTabCounterNotification.getVisibility()==View.VISIBLE)
                {
                    btnTabCounterNotification.setVisibility(View.VISIBLE);
                    btnTabCounterNotification.setText(((MainActivity)MainActivity.mActivity).btnTabCounterNotification.getText());
                }

                // The webcam button goes through the permission check rather than opening the
                // camera directly.
                imgMainActivityWebcam.setOnClickListener(view -> checkForAllCameraPermissions());


            }
        }



    }

    /**
     * Replaces whatever fragment is in fragmentContainerCommon with mFragment; a null fragment is
     * ignored. Arguments are attached before commit, and commit applies the change asynchronously.
     */
    public void changeFragment(Fragment mFragment, Bundle data) {
        if (mFragment != null) {
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragment.setArguments(data);
            mFragmentTransaction.replace(R.id.fragmentContainerCommon, mFragment);
            mFragmentTransaction.commit();
        }
    }



    /**
     * Ends the activity for any tab tap and hands the choice back to the caller. The result always
     * carries "FROM" with this class name; for example, tapping Events adds "KEY" =
     * "_idEventsLayout". A view whose id matches no case returns the result with no "KEY".
     */
    @Override
    public void onClick(View view)
    {

        Intent in = new Intent();
        in.putExtra("FROM", OtherUserProfileActivity.class.getName());
        switch (view.getId())
        {
            case R.id.relativeTabEvents:
                in.putExtra("KEY", "_idEventsLayout");
                break;
            case R.id.relativeTabFriends:
                in.putExtra("KEY", "_idFriendsLayout");
                break;
            case R.id.relativeTabGroupMsg:
                in.putExtra("KEY", "_idGropuMsgLayout");
                break;
            case R.id.relativeTabME:
                in.putExtra("KEY", "_idMeLayout");
                break;
            case R.id.relativeTabNotification:
                in.putExtra("KEY", "_idNotificationLayout");
                break;
            case R.id.relativeTabP2Pmsg:
                in.putExtra("KEY", "_idP2PMsgLayout");
                break;
        }
        // RESULT_OK is sent for every tab, so the caller tells tabs apart only by "KEY".
        setResult(RESULT_OK, in);
        finish();
    }


    /**
     * All three permissions must be granted to open the camera; if any one is missing, CommonUtils
     * requests them and nothing is launched yet.
     */
    private void checkForAllCameraPermissions() {
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startCustomCameraActivity();
        } else {
            CommonUtils.requestCameraMicroPhoneStoragePermission(OtherUserProfileActivity.this);
        }
    }

    /**
     * Empties the three shared chat ids in Constant before launching, then opens
     * BubbleCameraActivity without animation, with "FROM" set to "HomeScreen" and 1010 as the
     * request code.
     */
    private void startCustomCameraActivity() {
        Constant.P2P_CHAT_ID = "";
        Constant.GROUP_CHAT_ID = "";
        Constant.EVENT_CHAT_ID="";
        Intent in1 = new Intent(this, BubbleCameraActivity.class);
        in1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        in1.putExtra("FROM", "HomeScreen");
        startActivityForResult(in1, 1010);

    }


    /**
     * Any other request code, including the camera's 1010, and any result other than RESULT_OK, is
     * ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from one of the permission request screens re-checks the camera permissions
        if (requestCode == 662 && resultCode == RESULT_OK) {
            checkForAllCameraPermissions();

        } else if (requestCode == 661 && resultCode == RESULT_OK) {

            checkForAllCameraPermissions();
        } else if (requestCode == 663 && resultCode == RESULT_OK) {

            checkForAllCameraPermissions();
        }



    }

    /**
     * Registers this activity as the application's current one each time it returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().setCurrentActivity(this);

    }
}
