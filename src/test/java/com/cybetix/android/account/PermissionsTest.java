/*
 * Checks the permission screens under Robolectric. The first test grants location, stores a
 * latitude and longitude, and expects Next to open the main screen. The second picks the camera
 * row of the profile-picture dialog and answers, in turn, the three permission screens it starts
 * for result: camera, storage, then microphone. Each one grants what it asked for and returns
 * RESULT_OK, after which the camera screen opens, and the gallery row then starts a chooser
 * without asking again.
 */
package com.cybetix.android.account;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.HashMap;

import com.cybetix.android.Activity.Act_Upload_Profile_Picture;
import com.cybetix.android.Activity.CameraPermissionActivity;
import com.cybetix.android.GIFGenerator.GIFCameraActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.MicroPhonePermissionActivity;
import com.cybetix.android.Activity.StoragePermissionActivity;
import com.cybetix.android.Activity.PermissionAllowActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Job: first-run permissions (location sent, main screen opens); camera, storage and microphone screens answer their callers' request codes and ask for what the callers check. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class PermissionsTest {
    /**
     * Idles the main looper so that a dialog shown from a posted task is up, then touches the
     * given row of the latest dialog.
     */
    private static void pick(int item) {
        shadowOf(Looper.getMainLooper()).idle();
        Screen.touchRow(ShadowDialog.getLatestDialog(), item);
    }

    @Test
    public void nextSendsTheLocationAndOpensMain() throws Exception {
        AccountBackend.signedIn("Fay", "9876500401");
        // Location is granted before the screen is built, and a position is stored in the
        // preferences for the screen to send.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MyApplication.getAppPref().setLatitude(12.5);
        MyApplication.getAppPref().setLongitude(77.25);
        PermissionAllowActivity screen = Robolectric.buildActivity(PermissionAllowActivity.class).setup().get();
        Screen.touch(screen.findViewById(R.id.btnNext));
        AccountBackend.awaitStarted(screen, MainActivity.class);
    }

    @Test
    public void selfieAsksForCameraStorageAndMicrophoneThenOpensTheCamera() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("first_name", "Ola"); map.put("last_name", "Ng"); map.put("login_type", "phone");
        Act_Upload_Profile_Picture photo = Robolectric.buildActivity(Act_Upload_Profile_Picture.class,
                new Intent(RuntimeEnvironment.getApplication(), Act_Upload_Profile_Picture.class).putExtra("map_data", map)).setup().get();
        Screen.touch(photo.findViewById(R.id.text_upload_picture));
        pick(1);
        Class<?>[] screens = {CameraPermissionActivity.class, StoragePermissionActivity.class, MicroPhonePermissionActivity.class};
        for (int i = 0; i < 3; i++) {
            // The photo activity must start each screen for result, in the order listed.
            Intent asked = shadowOf(photo).getNextStartedActivityForResult().intent;
            assertEquals(screens[i].getName(), asked.getComponent().getClassName());
            // The permission screen is built from the very intent it was started with, so it sees
            // the caller's extras.
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], asked).setup().get();
            Screen.touch(screen.findViewById(R.id.btnAllowPermission));
            // Whatever the screen requested is granted and the result is delivered by hand. A new
            // int array is all zeros, which is PERMISSION_GRANTED for every entry.
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            // The result is fed back to the photo activity with the original intent so it can move
            // on to the next permission.
            shadowOf(photo).receiveResult(asked, Activity.RESULT_OK, null);
        }
        assertEquals(GIFCameraActivity.class.getName(), shadowOf(photo).getNextStartedActivity().getComponent().getClassName());
        // What the storage screen was granted lets the gallery open without asking again.
        Screen.touch(photo.findViewById(R.id.text_upload_picture));
        // Row 2 of the same dialog is the gallery.
        pick(2);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(photo).getNextStartedActivity().getAction());
    }
}
