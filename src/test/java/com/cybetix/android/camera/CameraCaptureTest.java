package com.cybetix.android.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cybetix.android.BubbleCamera.BubbleCameraActivity;
import com.cybetix.android.PhotoEditing.PhotoEditingActivity;
import com.cybetix.android.PhotoEditing.VideoEditing.PhotoVideoEditingActivity;
import com.cybetix.android.R;
import com.hluhovskyi.camerabutton.CameraButton;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;
import com.warkiz.widget.IndicatorSeekBar;
import org.robolectric.shadows.ShadowDialog;
import android.app.Dialog;
import com.otaliastudios.cameraview.Flash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/** Jobs: take a photo (flash on) or record a video with the in-app camera and go on to the editor that publishes it. */
@RunWith(RobolectricTestRunner.class)
public class CameraCaptureTest {
    private final MotionEvent touch = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0);

    private BubbleCameraActivity openCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BubbleCameraActivity.class).putExtra("FROM", "HomeScreen");
        BubbleCameraActivity camera = Robolectric.buildActivity(BubbleCameraActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return camera;
    }

    private Intent nextScreen(BubbleCameraActivity camera) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(camera).getNextStartedActivity();
        }
        assertNotNull(next);
        assertTrue(new File(next.getStringExtra("media_url")).length() > 0);
        return next;
    }

    @Test
    public void photoWithFlashOpensTheEditor() throws Exception {
        BubbleCameraActivity camera = openCamera();
        camera.findViewById(R.id.imgFlash).performClick();
        assertEquals(Flash.ON, ((CameraView) camera.findViewById(R.id.camera)).getFlash());
        CameraButton button = camera.findViewById(R.id.camera_button);
        button.onActionDown(touch);
        button.onActionUp(touch);
        assertEquals(PhotoEditingActivity.class.getName(), nextScreen(camera).getComponent().getClassName());
    }

    @Test
    public void holdingTheButtonRecordsAVideoForTheEditor() throws Exception {
        BubbleCameraActivity camera = openCamera();
        CameraButton button = camera.findViewById(R.id.camera_button);
        button.onActionDown(touch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        button.onActionUp(touch);
        assertEquals(PhotoVideoEditingActivity.class.getName(), nextScreen(camera).getComponent().getClassName());
    }

    @Test
    public void frontCameraSelfTimerPhotoOpensTheEditor() throws Exception {
        BubbleCameraActivity camera = openCamera();
        camera.findViewById(R.id.imgSwitchCamera).performClick();
        assertEquals(Facing.FRONT, ((CameraView) camera.findViewById(R.id.camera)).getFacing());
        camera.findViewById(R.id.btnTimer).performClick();
        Dialog timer = ShadowDialog.getLatestDialog();
        ((IndicatorSeekBar) timer.findViewById(R.id.seekbar_time_interval)).setProgress(2);
        timer.findViewById(R.id.tvStartCountdown).performClick();
        assertEquals("2", ((android.widget.TextView) camera.findViewById(R.id.tv_camera_interval_count)).getText().toString());
        assertEquals(PhotoEditingActivity.class.getName(), nextScreen(camera).getComponent().getClassName());
    }
}
