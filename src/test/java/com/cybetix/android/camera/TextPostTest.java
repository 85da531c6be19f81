/*
 * Drives the text post end to end under Robolectric against a test backend. The camera is opened
 * and switched to text, then a theme, text and place are chosen, and done starts the post screen;
 * that screen's POST starts an upload service that the test runs by hand. Each screen is built
 * from the intent the previous one started, and the main looper is idled between steps so that
 * posted work runs. Results are checked on screen and by querying the backend as the friend. A
 * second test checks that two quick taps on done start the post screen once.
 */
package com.cybetix.android.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.LocationSelectionActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.PostFeaturedActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.BubbleCamera.BubbleCameraActivity;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.Service.UploadService;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.TestBackend;
import com.example.nbtk.slider.SliderLayoutManager;

import org.json.JSONObject;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job: the camera's TEXT mode shows the server's background themes, lays the text out on a chosen one with a picked nearby place, and the post screen publishes it; a friend sees it with its place among the highlights. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class TextPostTest {
    /** Opens the in-app camera from home and turns its picker to the text post. */
    private static BubbleCameraActivity openTextPost(Application app) {
        // Builds an API client for the application before the camera starts; the instance itself
        // is not kept.
        new ApiClient(app);
        // Grants camera, storage and audio permissions up front, so the camera activity finds them
        // already held when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        BubbleCameraActivity camera = Robolectric.buildActivity(BubbleCameraActivity.class,
                new Intent(app, BubbleCameraActivity.class).putExtra("FROM", "HomeScreen")).setup().get();
        // Two seconds of main-looper time let delayed work posted during setup run before the
        // picker is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The helper does not scroll the picker; it calls the picker's selection callback for
        // index 0 directly.
        RecyclerView picker = camera.findViewById(R.id.rv_horizontal_picker);
        ((SliderLayoutManager) picker.getLayoutManager()).getCallback().onItemSelected(0);
        return camera;
    }

    @Test
    public void themedTextPostWithAPickedPlaceIsPublishedAndSeenByAFriend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The friend's text post gives the backend a post with the place Lakeside Pier and its
        // coordinates before the writer searches for that place.
        String[] friend = TestBackend.register("Friend");
        TestBackend.post("post/share-post", friend, "share_type", "text", "post_text", "here", "post_location", "Lakeside Pier", "post_lat", "51.505", "post_lng", "-0.09");
        String[] writer = TestBackend.signIn("Writer");
        // The two accounts are made friends so that the friend's query of the writer's posts and
        // the friend's highlights can be checked later.
        TestBackend.befriend(writer, friend);
        TestBackend.runWorkOnline();
        BubbleCameraActivity camera = openTextPost(app);

        RecyclerView themes = camera.findViewById(R.id.recPostTheme);
        // Idles the looper on each check until the theme list has an adapter holding exactly four
        // themes.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return themes.getAdapter() != null && themes.getAdapter().getItemCount() == 4;
        });
        // Position 1 is scrolled to and laid out first, because findViewHolderForAdapterPosition
        // returns null for a position that has no view.
        themes.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        Screen.bringIntoView(themes.findViewHolderForAdapterPosition(1).itemView);
        Screen.touch(themes.findViewHolderForAdapterPosition(1).itemView);
        ((EditText) camera.findViewById(R.id.etPostText)).setText("Hello from the lake");
        // The Link control opens the link dialog, its field saying what it takes
        Screen.bringIntoView(camera.findViewById(R.id.containerUrlSmall));
        Screen.touch(camera.findViewById(R.id.containerUrlSmall));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The dialog opened by the touch is read as the latest dialog Robolectric has shown.
        android.app.Dialog link = ShadowDialog.getLatestDialog();
        assertEquals("Link", String.valueOf(((EditText) link.findViewById(R.id.etLink)).getHint()));
        // Closing the dialog with its close icon leaves the post without a link before the place
        // is picked.
        Screen.touch(link, R.id.ivClose);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Screen.bringIntoView(camera.findViewById(R.id.tvPostLocation));
        Screen.touch(camera.findViewById(R.id.tvPostLocation));
        // The place screen is only recorded as started; the test builds it from that intent and
        // later hands its result back.
        Intent pick = shadowOf(camera).getNextStartedActivity();
        LocationSelectionActivity places = Robolectric.buildActivity(LocationSelectionActivity.class, pick).setup().get();
        RecyclerView list = places.findViewById(R.id.rvLocationList);
        // Waits until the place list has loaded at least one entry before searching.
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
        ((TextView) places.findViewById(R.id.edtSearch)).setText("lakeside");
        shadowOf(Looper.getMainLooper()).idle();
        Screen.touch(places.findViewById(R.id.rlSearch));
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Dialog progress = ShadowDialog.getLatestDialog();
            // Ready once no progress dialog is showing and the search has narrowed the list to the
            // single row Lakeside Pier; a null latest dialog counts as none showing.
            return (progress == null || !progress.isShowing()) && list.getAdapter().getItemCount() == 1
                    && "Lakeside Pier".contentEquals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvLocation)).getText());
        });
        Screen.touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvLocation));
        // Robolectric does not pass results between separately built activities, so the place
        // screen's result is delivered to the camera by hand, together with the request intent.
        shadowOf(camera).receiveResult(pick, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        Screen.bringIntoView(camera.findViewById(R.id.ivSavePostSmall));
        View back = camera.findViewById(R.id.imgBackTextPostActionbar), done = camera.findViewById(R.id.ivSavePostSmall);
        // Done and back share one top edge, and done lies wholly to the right of back, so they sit
        // in one row.
        assertTrue("back and done in one bar", back.getTop() == done.getTop() && done.getLeft() > back.getRight());
        Screen.touch(camera.findViewById(R.id.ivSavePostSmall));
        // 1.5 s of looper time lets the done action finish before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent post = shadowOf(camera).getNextStartedActivity();
        assertEquals(PostFeaturedActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("Text", post.getStringExtra("post_type"));
        assertEquals("Hello from the lake", post.getStringExtra("post_text"));
        // postMetaData is a JSON string extra; the sub type and the location are read from it.
        JSONObject meta = new JSONObject(post.getStringExtra("postMetaData"));
        assertEquals("4", meta.getString("strAdvancedTextSubType"));
        assertEquals("Lakeside Pier", meta.getString("location"));

        // The post screen captures the text on its theme before it lets the post go
        PostFeaturedActivity featured = Robolectric.buildActivity(PostFeaturedActivity.class, post).setup().get();
        TextView btnPost = featured.findViewById(R.id.btnPost);
        // Polls in 250 ms steps of looper time until the button reads POST, the point at which the
        // test treats the post as ready to send.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return "POST".contentEquals(btnPost.getText());
        });
        shadowOf(Looper.getMainLooper()).idle();
        Screen.touch(btnPost);
        // Robolectric records started services without running them, so the upload service is
        // created here and its onStartCommand is called with start id 1.
        Intent upload = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UploadService.class, upload).create().get().onStartCommand(upload, 0, 1);
        // Polls the backend as the friend until the writer's post list has data, then reads the
        // first post of the first group.
        TestBackend.await(() -> TestBackend.post("post/get-user-post", friend, "user_id", friend[0], "other_user_id", writer[0], "post_type", "", "page_index", "0")
                .getAsJsonArray("data").size() > 0);
        JsonObject kept = TestBackend.post("post/get-user-post", friend, "user_id", friend[0], "other_user_id", writer[0], "post_type", "", "page_index", "0")
                .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("posts").get(0).getAsJsonObject();
        assertEquals("Lakeside Pier", kept.get("post_location").getAsString());
        // The stored place and latitude match those of the friend's earlier post at Lakeside Pier
        // and come back as strings.
        assertEquals("51.505", kept.get("post_lat").getAsString());

        // The friend opens the highlights from the main screen and sees the post
        TestBackend.signIn(friend);
        // MainActivity is built after the friend signs in, so it opens as the friend.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Screen.touch(home.findViewById(R.id.imgMainHighlights));
        // Waits in 100 ms looper steps until the highlights show the writer's text on a visible
        // view.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TextView text = home.findViewById(R.id.tvTextPostText);
            return text != null && text.isShown() && "Hello from the lake".contentEquals(text.getText());
        });
        TestBackend.await(() -> ((ImageView) home.findViewById(R.id.ivTextPostImage)).getDrawable() != null); // the chosen theme's picture
        // The place reaches the friend's screen; the pager shows no place on a text post (first commit's rule)
        assertEquals("Lakeside Pier", ((TextView) home.findViewById(R.id.tvPostLocation)).getText().toString());
    }

    @Test
    public void doneTappedTwiceOpensThePostScreenOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signIn("Writer");
        TestBackend.runWorkOnline();
        BubbleCameraActivity camera = openTextPost(app);
        RecyclerView themes = camera.findViewById(R.id.recPostTheme);
        // Only waits for the theme adapter to exist; the number of themes does not matter here.
        TestBackend.await(() -> themes.getAdapter() != null);
        ((EditText) camera.findViewById(R.id.etPostText)).setText("Only once");
        Screen.bringIntoView(camera.findViewById(R.id.ivSavePostSmall));
        // Two touches with no looper idle between them; exactly one start of the post screen must
        // be recorded.
        Screen.touch(camera.findViewById(R.id.ivSavePostSmall));
        Screen.touch(camera.findViewById(R.id.ivSavePostSmall));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(PostFeaturedActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes what it returns, so null here means no second start was
        // queued.
        assertEquals(null, shadowOf(camera).getNextStartedActivity());
    }
}
