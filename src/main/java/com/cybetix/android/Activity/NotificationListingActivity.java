/*
 * Hosts one fragment container for notification listings, filled with a PendingRequestFragment
 * when the screen opens. changeFragment swaps the container's content. The two tab methods either
 * remove the current fragment or swap in a pending-request list, then close any progress dialog.
 * Back, from the header icon or the system button, opens MainActivity and closes this screen.
 */
package com.cybetix.android.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Fragment.NotificationFragment;
import com.cybetix.android.Fragment.PendingRequestFragment;
import com.cybetix.android.R;
import com.cybetix.android.Utility.SharedPreferenceClass;

public class NotificationListingActivity extends ParentAppCompatActivity implements View.OnClickListener {
    View viewNotificatioNotificationTab, viewRequestNotificationTab;
    RelativeLayout relativeParentNotificationListing;
    Activity mActivity;
    ImageView imgBackHeaderNotificationList;
    Context mContext;
    private RippleProgressDialog progressDialog;
    private SharedPreferenceClass mSharedPreferenceClass;
    /**
     * Holds the NotificationType extra; it is null when the intent has no such extra.
     */
    String strNotificationType = "";

    private static final String TAG = NotificationListingActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_listing);

        initialization();
    }

    public void initialization() {
        mContext = this;
        mActivity = this;
        mSharedPreferenceClass = new SharedPreferenceClass(mContext);

        viewRequestNotificationTab = findViewById(R.id.viewRequestNotificationTab);
        viewNotificatioNotificationTab = findViewById(R.id.viewNotificatioNotificationTab);
        imgBackHeaderNotificationList = findViewById(R.id.imgBackHeaderNotificationList);
        relativeParentNotificationListing = findViewById(R.id.relativeParentNotificationListing);
        imgBackHeaderNotificationList.setOnClickListener(this);

        getSupportFragmentManager().findFragmentById(R.id.fragmentContainerDifferentNotification);

        try {
            Intent i = getIntent();
            strNotificationType = i.getStringExtra("NotificationType");
            // Every branch below, including the null and exception paths, shows a
            // PendingRequestFragment, so the type value decides only which log line runs.
            if (strNotificationType != null) {

                switch (strNotificationType) {
                    case "new_friend_request":
                        changeFragment(new PendingRequestFragment());
                        break;

                    case "accept_friend_request":
                        changeFragment(new PendingRequestFragment());
                        break;

                    // Any type not listed, such as "comment", takes this branch.
                    default:
                        Log.i(TAG, "initialization: Default case");
                        changeFragment(new PendingRequestFragment());

                        break;
                }

            } else {
                changeFragment(new PendingRequestFragment());
            }

            Log.i(TAG, "onCreate: NotificationType    " + i.getStringExtra("NotificationType"));
        } catch (Exception e) {
            Log.i(TAG, "onCreate: In Catch   " + e.getMessage());

            e.printStackTrace();

            changeFragment(new PendingRequestFragment());
        }
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started first so closing this screen leads there.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imgBackHeaderNotificationList:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * replace removes whatever the container holds and adds the new fragment; a null argument is
     * ignored. commit is asynchronous, so findFragmentById can still return the old fragment until
     * the transaction runs.
     */
    public void changeFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainerDifferentNotification, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Removes the container's current fragment, if any, and leaves the container empty.
     */
    private void removeFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainerDifferentNotification);

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.fragmentContainerDifferentNotification)).commit();
        }
    }

    public void clickOfNotificationTab() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainerDifferentNotification);
        // Only a NotificationFragment is removed; any other fragment stays in place.
        if (fragment != null && (fragment instanceof NotificationFragment)) {
            removeFragment();
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public void clickOfpendingRequestTab() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainerDifferentNotification);
        // Acts as a toggle: an existing pending-request list is removed, leaving the container
        // empty, and anything else, including an empty container, gets a new one. So two calls,
        // each after the previous commit has run, first add the list and then remove it.
        if (fragment != null && (fragment instanceof PendingRequestFragment)) {
            removeFragment();
        } else {
            changeFragment(new PendingRequestFragment());
        }
        // The dialog is closed only if one exists and is showing; the null check covers the case
        // where none was ever created.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the application's current activity each time it resumes.
        MyApplication.getInstance().setCurrentActivity(this);
    }
}
