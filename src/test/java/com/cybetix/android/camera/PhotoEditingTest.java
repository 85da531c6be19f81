package com.cybetix.android.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.cybetix.android.Activity.PostFeaturedActivity;
import com.cybetix.android.PhotoEditing.PhotoEditingActivity;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Job: edit a captured photo (here: rotate it) and hand it to the post screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditingTest {
    @Test
    public void rotatedPhotoGoesToThePostScreen() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtils.callImageEditingActivity(camera, photo.getPath(), 0);
        Intent open = shadowOf(camera).getNextStartedActivityForResult().intent;
        PhotoEditingActivity editor = Robolectric.buildActivity(PhotoEditingActivity.class, open).setup().get();

        editor.findViewById(R.id.ivRotate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.llRotateRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, PhotoEditingActivity.mFinalBitmap.getWidth());
        assertEquals(40, PhotoEditingActivity.mFinalBitmap.getHeight());

        editor.findViewById(R.id.ivSaveImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent post = shadowOf(editor).getNextStartedActivity();
        assertEquals(PostFeaturedActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("Image", post.getStringExtra("post_type"));
        assertEquals(photo.getPath(), post.getStringExtra("original_image_path"));
        assertTrue(new File(post.getStringExtra("edited_image_path")).length() > 0);
    }
}
