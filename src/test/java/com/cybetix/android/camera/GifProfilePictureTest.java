/*
 * Tests the GIF camera that makes a profile picture. Both tests register one camera at id 0, grant
 * camera and storage permissions and open the activity with a profilePic extra. They touch capture
 * and poll in 500 ms steps of looper time until the captured-image view becomes visible, which
 * marks the end of capture and encoding. The first test then saves and expects a non-empty .gif
 * path back with RESULT_OK. The second checks that sharing does nothing before capture and
 * afterwards starts a chooser whose stream reads as GIF data.
 */
package com.cybetix.android.camera;

import static com.cybetix.android.Screen.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.StrictMode;

import com.cybetix.android.GIFGenerator.GIFCameraActivity;
import com.cybetix.android.R;
import com.cybetix.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;

/** Job: make an animated GIF profile picture (five frames after a countdown) and save it back to the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class GifProfilePictureTest {
    @Test
    public void captureEncodesAGifAndSaveReturnsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without a registered camera info there is no camera for the activity to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GIFCameraActivity.class).putExtra("profilePic", "old.png");
        GIFCameraActivity gif = Robolectric.buildActivity(GIFCameraActivity.class, open).setup().get();
        touch(gif.findViewById(R.id.imgGIFCameraCapture));
        // Visibility of the captured image is the only sign the test has that capture has ended,
        // so it is polled rather than waited on for a fixed time.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return gif.findViewById(R.id.imgGIFCameraCapturedImage).getVisibility() == android.view.View.VISIBLE;
        });
        touch(gif.findViewById(R.id.imgGIFCameraSave));
        assertEquals(Activity.RESULT_OK, shadowOf(gif).getResultCode());
        // The saved path comes back in the _fileName extra and doubles as the message if the check
        // fails.
        String saved = shadowOf(gif).getResultIntent().getStringExtra("_fileName");
        assertTrue(saved, saved.endsWith(".gif") && new File(saved).length() > 0);
    }

    /** A device's storage is /sdcard, and from Android N it refuses a file:// URI handed to another app. */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void shareBeforeCaptureDoesNothingAndAfterItHandsTheGifToTheChosenApp() throws Exception {
        // The storage folder is set before the application exists, which the lazy application load
        // allows.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
        StrictMode.VmPolicy policy = StrictMode.getVmPolicy();
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
            Intent open = new Intent(RuntimeEnvironment.getApplication(), GIFCameraActivity.class).putExtra("profilePic", "");
            GIFCameraActivity gif = Robolectric.buildActivity(GIFCameraActivity.class, open).setup().get();
            touch(gif.findViewById(R.id.imgGIFCameraShare));
            // Before any capture there is nothing to share, so no activity may be started.
            assertNull(shadowOf(gif).getNextStartedActivity());
            touch(gif.findViewById(R.id.imgGIFCameraCapture));
            TestBackend.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return gif.findViewById(R.id.imgGIFCameraCapturedImage).getVisibility() == android.view.View.VISIBLE;
            });
            touch(gif.findViewById(R.id.imgGIFCameraShare));
            // The share starts a chooser, and the real send intent is the one inside it under
            // EXTRA_INTENT.
            Intent send = shadowOf(gif).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // The stream is opened through the content resolver, so the URI has to be one the
            // resolver can serve.
            try (InputStream shared = gif.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
                // Every GIF file starts with the bytes "GIF8".
                assertEquals("GIF8", new String(shared.readNBytes(4), StandardCharsets.US_ASCII));
            }
        } finally {
            // Restoring the saved policy in finally keeps death on file URI exposure from leaking
            // into later tests.
            StrictMode.setVmPolicy(policy);
        }
    }
}
