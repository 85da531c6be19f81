package com.cybetix.android.camera;

import static com.cybetix.android.Screen.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cybetix.android.PhotoEditing.VideoEditing.PhotoVideoEditingActivity;
import com.cybetix.android.R;
import com.cybetix.android.Service.VideoProcessingService;
import com.cybetix.android.TestBackend;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** Job: a recorded video drawn on in the editor is processed in the background (ffmpeg lays the drawing over it) and handed on to the post screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoProcessingTest {
    @Test
    public void editedVideoIsProcessedAndAnnounced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "clip.mp4");
        new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=64x48", "-t", "1", video.getPath()).inheritIO().start().waitFor();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(video)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtils.callVideoEditingActivity(camera, video.getPath(), 0);
        Intent open = shadowOf(camera).getNextStartedActivityForResult().intent;
        PhotoVideoEditingActivity editor = Robolectric.buildActivity(PhotoVideoEditingActivity.class, open).setup().get();

        touch(editor.findViewById(R.id.ivBrush));
        shadowOf(Looper.getMainLooper()).idle();
        touch(editor.findViewById(R.id.ivSaveImage1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Video", shadowOf(editor).getNextStartedActivity().getStringExtra("post_type"));
        Intent work = shadowOf(app).getNextStartedService();
        assertEquals(VideoProcessingService.class.getName(), work.getComponent().getClassName());

        final Intent[] done = new Intent[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done[0] = intent;
            }
        }, new IntentFilter(Constant.BROADCAST_VIDEO_EDITING_COMPLETED));
        Robolectric.buildService(VideoProcessingService.class, work).create().get().onStartCommand(work, 0, 1);
        TestBackend.await(() -> done[0] != null);
        assertNotNull(done[0]);
        assertEquals("Video", done[0].getStringExtra("post_type"));
        File edited = new File(done[0].getStringExtra("edited_video_path"));
        assertNotEquals(video, edited);
        assertTrue(edited.length() > 0);
    }
}
