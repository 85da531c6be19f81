package com.cybetix.android.account;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.PermissionAllowActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job: first-run permissions; with location granted, Next sends the location and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class PermissionsTest {
    @Test
    public void nextSendsTheLocationAndOpensMain() throws Exception {
        AccountBackend.signedIn("Fay", "9876500401");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MyApplication.getAppPref().setLatitude(12.5);
        MyApplication.getAppPref().setLongitude(77.25);
        PermissionAllowActivity screen = Robolectric.buildActivity(PermissionAllowActivity.class).setup().get();
        screen.findViewById(R.id.btnNext).performClick();
        AccountBackend.awaitStarted(screen, MainActivity.class);
    }
}
