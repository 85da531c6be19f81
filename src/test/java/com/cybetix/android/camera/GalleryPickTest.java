/*
 * Tests picking existing media from the gallery that the camera screen opens. The pick helper
 * writes a small file and registers a content provider under the "media" authority that answers
 * every query with one row naming that file. It then opens the camera, touches its gallery icon
 * and builds the gallery activity from the intent that touch started. For a video it switches to
 * the videos tab. It touches the first grid cell and checks that the gallery finishes with
 * RESULT_OK and the file's path. The two tests differ only in the media_type they expect back.
 */
package com.cybetix.android.camera;

import static com.cybetix.android.Screen.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.ImageVideoGalleryActivity;
import com.cybetix.android.BubbleCamera.BubbleCameraActivity;
import com.cybetix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;

/** Job: pick a photo or a video from the device gallery from the camera screen instead of shooting one. */
@RunWith(RobolectricTestRunner.class)
public class GalleryPickTest {
    private Intent pick(boolean video) throws Exception {
        File media = new File(RuntimeEnvironment.getApplication().getCacheDir(), video ? "clip.mp4" : "photo.jpg");
        // Only the path is read back, so three bytes of content are enough.
        Files.write(media.toPath(), new byte[]{1, 2, 3});
        // "media" is the MediaStore authority, so the gallery's queries through the content
        // resolver land in this provider.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                // The cursor has exactly the columns asked for, all null except the second, which
                // holds the path. The gallery must therefore ask for at least two columns and find
                // the path in the second.
                MatrixCursor c = new MatrixCursor(p);
                Object[] row = new Object[p.length];
                row[1] = media.getPath();
                c.addRow(row);
                return c;
            }
            // Type, insert, delete and update are not used by the flow and return nothing.
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        BubbleCameraActivity camera = Robolectric.buildActivity(BubbleCameraActivity.class,
                new Intent().putExtra("FROM", "HomeScreen")).setup().get();
        touch(camera.findViewById(R.id.imgGallery));
        Intent open = shadowOf(camera).getNextStartedActivity();
        // Robolectric records the gallery start without running it, so the test builds the gallery
        // from that intent.
        ImageVideoGalleryActivity gallery = Robolectric.buildActivity(ImageVideoGalleryActivity.class, open).setup().get();
        if (video) touch(gallery.findViewById(R.id.tvGalleryVideos));
        // Runs the work the gallery posted while loading, so the grid has its cells before the
        // first one is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = gallery.findViewById(R.id.recVideo);
        touch(grid.getChildAt(0).findViewById(R.id.image_gallery));
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(media.getPath(), shadowOf(gallery).getResultIntent().getStringExtra("media_url"));
        return shadowOf(gallery).getResultIntent();
    }

    @Test
    public void pickingAPhotoReturnsItsPath() throws Exception {
        assertEquals("image", pick(false).getStringExtra("media_type"));
    }

    @Test
    public void pickingAVideoReturnsItsPath() throws Exception {
        assertEquals("video", pick(true).getStringExtra("media_type"));
    }
}
