package com.cybetix.android.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.PostFeaturedActivity;
import com.cybetix.android.BubbleCamera.BubbleCameraActivity;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.TestBackend;
import com.example.nbtk.slider.SliderLayoutManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job: the camera's TEXT mode shows the server's background themes, lays the text out on a chosen one and hands the written post to the post screen. */
@RunWith(RobolectricTestRunner.class)
public class TextPostTest {
    @Test
    public void textPostShowsThemesAndGoesToThePostScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signIn("Writer");
        new ApiClient(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        BubbleCameraActivity camera = Robolectric.buildActivity(BubbleCameraActivity.class,
                new Intent(app, BubbleCameraActivity.class).putExtra("FROM", "HomeScreen")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView picker = camera.findViewById(R.id.rv_horizontal_picker);
        ((SliderLayoutManager) picker.getLayoutManager()).getCallback().onItemSelected(0);

        RecyclerView themes = camera.findViewById(R.id.recPostTheme);
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return themes.getAdapter() != null && themes.getAdapter().getItemCount() == 4;
        });
        View root = camera.getWindow().getDecorView();
        layOut(root);
        themes.scrollToPosition(1);
        layOut(root);
        themes.findViewHolderForAdapterPosition(1).itemView.performClick();
        layOut(root);
        ((EditText) camera.findViewById(R.id.etPostText)).setText("Hello from the lake");
        camera.findViewById(R.id.ivSavePost).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent post = shadowOf(camera).getNextStartedActivity();
        assertEquals(PostFeaturedActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("Text", post.getStringExtra("post_type"));
        assertEquals("Hello from the lake", post.getStringExtra("post_text"));
        assertEquals("4", new JSONObject(post.getStringExtra("postMetaData")).getString("strAdvancedTextSubType"));
    }

    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
