/*
 * Checks that the full-screen media screen, opened with the extras a chat passes for an image,
 * loads a local picture, shows the sender's name and hides the video view. A real 8×8 PNG is
 * written to a temp file so the loader has something it can decode.
 */
package com.cybetix.android.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cybetix.android.Activity.FullScreenMediaViewActivity;
import com.cybetix.android.R;
import com.cybetix.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FullScreenMediaViewTest {
    @Test
    public void picturePassedByTheChatOpensFullScreen() throws Exception {
        File picture = File.createTempFile("chat", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenMediaViewActivity.class);
        intent.putExtra("_imageURL", picture.getAbsolutePath());
        intent.putExtra("_messageTime", "10:30");
        intent.putExtra("_messageType", "image");
        // The video URL is empty because the message type is image, and the video view is expected
        // to stay GONE.
        intent.putExtra("_videoURL", "");
        intent.putExtra("_messageUserName", "Ann Lee");
        FullScreenMediaViewActivity activity = Robolectric.buildActivity(FullScreenMediaViewActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.ivFullScreenMedia);
        // The drawable is set asynchronously, so the test polls for it before asserting.
        TestBackend.await(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.videoFullScreen).getVisibility());
        assertEquals("Ann Lee", ((TextView) activity.findViewById(R.id.tvMediaUserName)).getText().toString());
    }
}
