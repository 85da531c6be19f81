/*
 * Robolectric tests that drive the camera screen by touch and check which editor it opens next and
 * what it passes there. Each test starts from openCamera, which pauses frame callbacks, grants the
 * camera, storage and audio permissions and builds the activity. Each touch is followed by idling
 * the main looper for a set span, so camera and frame work only runs as far as the test advances
 * the clock. nextScreen then polls until an activity has been started and checks that the
 * media_url extra names a non-empty file. The multi-clip test runs an external ffmpeg process,
 * both to make a song and to measure the merged audio, so ffmpeg must be on the host's path.
 */
package com.cybetix.android.camera;

import static org.junit.Assert.assertEquals;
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
import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import com.hluhovskyi.camerabutton.CameraButton;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;
import com.warkiz.widget.IndicatorSeekBar;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.app.Dialog;
import com.otaliastudios.cameraview.Flash;
import com.example.nbtk.slider.SliderLayoutManager;
import com.xw.repo.BubbleSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import java.io.File;
import java.util.Arrays;
import java.time.Duration;

/** Jobs: take a photo (flash, zoom, front camera, self-timer) or record a video, a bounce or a multi-clip video and go on to the editor that publishes it. */
@RunWith(RobolectricTestRunner.class)
public class CameraCaptureTest {
    /**
     * One ACTION_DOWN at (0,0), handed straight to the camera button's handlers as both the press
     * and the release in the hold test.
     */
    private final MotionEvent touch = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0);

    /**
     * With the choreographer paused, frame callbacks run only when idleFor moves the looper clock,
     * so every idle below is screen time the test hands out.
     */
    private BubbleCameraActivity openCamera() {
        ShadowChoreographer.setPaused(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BubbleCameraActivity.class).putExtra("FROM", "HomeScreen");
        BubbleCameraActivity camera = Robolectric.buildActivity(BubbleCameraActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return camera;
    }

    /**
     * Polls through TestBackend.await until the camera has started another activity. Each round
     * gives a duration to each clip recorded so far, up to the count of clipMillis values. With
     * "1000" and "1500" and two clips, clip 0 reads as 1000 ms and clip 1 as 1500 ms. With no
     * values the loop does nothing.
     */
    private Intent nextScreen(BubbleCameraActivity camera, String... clipMillis) throws Exception {
        TestBackend.await(() -> {
            // The bound takes the smaller count, so a clip that appears on a later round gets its
            // duration on that round, and surplus values are ignored.
            for (int c = 0; c < Math.min(clipMillis.length, camera.getMultiClipVideos().size()); c++)
                ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(camera, Uri.fromFile(new File(camera.getMultiClipVideos().get(c)))),
                        MediaMetadataRetriever.METADATA_KEY_DURATION, clipMillis[c]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A peek leaves the intent queued, so getNextStartedActivity below can still take it.
            return shadowOf(camera).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertTrue(new File(next.getStringExtra("media_url")).length() > 0);
        return next;
    }

    /**
     * Selects a capture mode by its index in the picker through the layout manager's callback
     * instead of scrolling to it, then returns the shutter button. Index 2 is used for bounce and
     * 3 for multi-clip.
     */
    private CameraButton pick(BubbleCameraActivity camera, int mode) {
        RecyclerView picker = camera.findViewById(R.id.rv_horizontal_picker);
        picker.stopScroll();
        ((SliderLayoutManager) picker.getLayoutManager()).getCallback().onItemSelected(mode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return camera.findViewById(R.id.camera_button);
    }

    /** A finger on the laid-out view; the next frame lets the click that it posts run. */
    private void touch(android.view.View v) {
        Screen.touch(v);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * The shutter button is a view, so a tap is the same laid-out touch and 50 ms frame as any
     * other control.
     */
    private void tap(CameraButton button) {
        touch(button);
    }

    @Test
    public void photoWithFlashOpensTheEditor() throws Exception {
        BubbleCameraActivity camera = openCamera();
        // One touch on the flash icon must switch the camera view to Flash.ON.
        touch(camera.findViewById(R.id.imgFlash));
        assertEquals(Flash.ON, ((CameraView) camera.findViewById(R.id.camera)).getFlash());
        touch(camera.findViewById(R.id.camera_button));
        assertEquals(PhotoEditingActivity.class.getName(), nextScreen(camera).getComponent().getClassName());
    }

    @Test
    public void holdingTheButtonRecordsAVideoForTheEditor() throws Exception {
        BubbleCameraActivity camera = openCamera();
        CameraButton button = camera.findViewById(R.id.camera_button);
        // The press goes straight to the button's handler, and the 2000 ms of looper time that
        // follows is the span of recording.
        button.onActionDown(touch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // A move 100 px above the press point must raise the zoom above 0 while recording.
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, -100, 0));
        assertTrue(((CameraView) camera.findViewById(R.id.camera)).getZoom() > 0);
        // The release ends the recording, and a video must open the video editor.
        button.onActionUp(touch);
        assertEquals(PhotoVideoEditingActivity.class.getName(), nextScreen(camera).getComponent().getClassName());
    }

    @Test
    public void bounceIsMadeByFfmpegForTheEditor() throws Exception {
        BubbleCameraActivity camera = openCamera();
        // Mode index 2 is bounce, and one tap must reach an editor with video_type "BOUNCE".
        tap(pick(camera, 2));
        assertEquals("BOUNCE", nextScreen(camera).getStringExtra("video_type"));
    }

    @Test
    public void multiClipVideoOfAChosenLengthGetsTheSongAndIsMergedForTheEditor() throws Exception {
        BubbleCameraActivity camera = openCamera();
        CameraButton button = pick(camera, 3);
        File song = new File(camera.getCacheDir(), "song.mp3");
        // Generates a 10-second sine tone as an mp3 in the cache folder for the song picker to
        // return.
        new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine", "-t", "10", song.getPath()).inheritIO().start().waitFor();
        // Tells the media player shadow that the song lasts 10000 ms, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        touch(camera.findViewById(R.id.llAddAudio));
        // Touching the add-audio control starts the song picker, and the test answers it at once
        // with RESULT_OK, the song path and a length of 10 seconds.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("URL", song.getPath()).putExtra("SEC", 10L));
        // Two taps 950 ms apart record the first clip.
        tap(button);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(950));
        tap(button);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        touch(camera.findViewById(R.id.btnTimer));
        Dialog length = ShadowDialog.getLatestDialog();
        ((BubbleSeekBar) length.findViewById(R.id.bubbleSeekbar)).setProgress(2.5f);
        Screen.layOut(length);
        touch(length.findViewById(R.id.tv_start_shooting));
        // Eighty 100 ms steps give 8 s of clock in frame-sized pieces, so the timed shooting and
        // its frame work can finish.
        for (int i = 0; i < 80; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(camera.findViewById(R.id.imgFinishMulticlip));
        // Reported clip durations are 1000 and 1500 ms, so the total must be 1000 + 1500 = 2500.
        Intent editor = nextScreen(camera, "1000", "1500");
        assertEquals(2500, editor.getIntExtra("total_duration", 0));
        assertEquals(Arrays.asList(1000, 1500), editor.getIntegerArrayListExtra("multiclip_parts"));
        assertEquals(song.getPath(), editor.getStringExtra("song_path"));
        // Decodes the first audio stream of the merged file to mono 16-bit PCM at 8000 Hz on
        // standard output.
        Process sound = new ProcessBuilder("ffmpeg", "-v", "error", "-i", editor.getStringExtra("media_url"), "-map", "0:a:0", "-f", "s16le", "-ac", "1", "-ar", "8000", "-").start();
        // The output is read to its end before waitFor, so a full pipe cannot stall ffmpeg.
        byte[] pcm = sound.getInputStream().readAllBytes();
        assertEquals(0, sound.waitFor());
        // Each second is 8000 samples × 2 bytes = 16000 bytes, so 40000 bytes is 2.5 s. A
        // tolerance of 0.1 s is allowed.
        assertEquals(2.5, pcm.length / 16000.0, 0.1);
    }

    @Test
    public void frontCameraSelfTimerPhotoOpensTheEditor() throws Exception {
        BubbleCameraActivity camera = openCamera();
        // One touch on the switch icon must leave the camera view facing front.
        touch(camera.findViewById(R.id.imgSwitchCamera));
        assertEquals(Facing.FRONT, ((CameraView) camera.findViewById(R.id.camera)).getFacing());
        touch(camera.findViewById(R.id.btnTimer));
        Dialog timer = ShadowDialog.getLatestDialog();
        ((IndicatorSeekBar) timer.findViewById(R.id.seekbar_time_interval)).setProgress(2);
        Screen.layOut(timer);
        android.view.View sc = timer.findViewById(R.id.tvStartCountdown); int[] at = new int[2]; sc.getLocationInWindow(at);
        // A progress of 2 on the interval bar must start a countdown that shows "2" on the camera
        // screen.
        touch(timer.findViewById(R.id.tvStartCountdown));
        assertEquals("2", ((android.widget.TextView) camera.findViewById(R.id.tv_camera_interval_count)).getText().toString());
        assertEquals(PhotoEditingActivity.class.getName(), nextScreen(camera).getComponent().getClassName());
    }
}
