/*
 * Tests the chat preview screen. It opens the screen with an image type and path, checks the
 * caption hint, types a caption with spaces around it and touches send. The screen must then
 * finish with RESULT_OK and hand back the same path and type, plus the caption with the spaces
 * trimmed.
 */
package com.cybetix.android.camera;

import static com.cybetix.android.Screen.touch;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cybetix.android.Activity.PreviewActivity;
import com.cybetix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** Job: preview a picked picture before sending it in a chat, and hand it back with a caption. */
@RunWith(RobolectricTestRunner.class)
public class MediaPreviewTest {
    @Test
    public void sendReturnsTheMediaWithItsCaption() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("media_type", "image").putExtra("media_url", "/sdcard/picked.jpg");
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertEquals("Add a caption", String.valueOf(((EditText) activity.findViewById(R.id.etCaption)).getHint()));
        ((EditText) activity.findViewById(R.id.etCaption)).setText(" at the lake ");
        // The caption is entered with a leading and a trailing space, so the returned " at the
        // lake " must come back as "at the lake".
        touch(activity.findViewById(R.id.ivSend));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("/sdcard/picked.jpg", shadow.getResultIntent().getStringExtra("media_url"));
        assertEquals("image", shadow.getResultIntent().getStringExtra("media_type"));
        assertEquals("at the lake", shadow.getResultIntent().getStringExtra("media_caption"));
    }
}
