/*
 * Drives the app's posting flows end to end against a local backend stub. Each test works as a
 * freshly registered user whose id and token are also stored in the app preferences. Tests then
 * either put rows straight into the app's upload table and run the upload service or its screen,
 * or build activities under Robolectric and check what the backend and the screen show. The static
 * post helper talks to the backend directly, with or without a token, so tests can set up and
 * verify data outside the app. The database test edits the Room file directly and lowers its
 * version, so the next open has to run an upgrade.
 */
package com.cybetix.android.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.LocationSelectionActivity;
import com.cybetix.android.Activity.PostStoriesActivity;
import com.cybetix.android.Activity.UploadPostActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Model.UploadPost;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Service.UploadService;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.postDatabase.PostDetails;
import com.cybetix.android.postDatabase.PostRepository;
import com.cybetix.android.roomDatabase.BubblePostDatabase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.backend.BackendServer;

/** Posts: publishing a queued post in the background to the people it is sent to, the upload queue screen, a post opened alone, kept for offline viewing and its view counted by the workers, and picking a nearby place. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {
    /**
     * Credentials of the signed-in user as {user_id, auth_token}; post() reads index 1 as the
     * token header, and tests pass index 0 as the user id.
     */
    private String[] me;

    @BeforeClass
    public static void backend() throws IOException {
        // The base URL property is set only when it is absent, from a newly started stub server,
        // so a value already given to the JVM wins.
        if (System.getProperty("cybetix.baseUrl") == null) System.setProperty("cybetix.baseUrl", BackendServer.start(0).baseUrl());
        // A second server is started on the port of the app's BASE_URL. An IOException from this
        // start is swallowed, so setup goes on when that port already has a server.
        try { BackendServer.start(URI.create(MyApplication.BASE_URL).getPort()); } catch (IOException alreadyRunning) { }
    }

    /**
     * Runs before each test, so every test acts as a new user;
     * openedPostIsKeptOfflineAndItsViewCounted calls it a second time to switch to another user.
     */
    @Before
    public void signIn() throws Exception {
        // The phone number is 555 followed by nanoTime modulo 10,000,000, e.g. nanoTime
        // 123456789012 gives 5556789012. The remainder is not padded, so a small one gives a
        // shorter number such as 55542.
        JsonObject d = post("users/register-user", null, "first_name", "Poster", "last_name", "Test", "country_code", "+1", "mobile_number", "555" + System.nanoTime() % 10000000)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        me = new String[]{d.get("user_id").getAsString(), d.get("auth_token").getAsString()};
        // The app preferences get the same id and token the helper posts with, so code under test
        // that reads them sees this user.
        MyApplication.getAppPref().setUserID(Integer.parseInt(me[0]));
        MyApplication.getAppPref().setAuthToken(me[1]);
        // An ApiClient is constructed for the test application only after the credentials are
        // stored; the instance itself is not kept.
        new ApiClient(RuntimeEnvironment.getApplication());
    }

    /**
     * Posts a form straight to the backend and returns its JSON object reply. kv alternates key
     * and value, and the i + 1 bound skips a trailing key that has no value. A null as sends no
     * auth_token header.
     */
    static JsonObject post(String path, String[] as, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request.Builder req = new Request.Builder().url(MyApplication.BASE_URL + path).post(form.build());
        if (as != null) req.header("auth_token", as[1]);
        // The call runs synchronously on the calling thread; a reply that is not a JSON object
        // makes getAsJsonObject throw.
        return new JsonParser().parse(new OkHttpClient().newCall(req.build()).execute().body().string()).getAsJsonObject();
    }

    /**
     * Inserts a text post directly into the app's local upload table, bypassing the UI, with the
     * given upload status and recipient id. It returns the id from the insert, which tests later
     * pass to getSingleData as a string.
     */
    static long queue(String text, String location, int status, String sendTo) {
        UploadPost p = new UploadPost();
        p.setStrP2PId(sendTo);
        p.setStrPostType("text");
        p.setStrTextPost(text);
        p.setStrFeatureType("featured");
        // The metadata is a JSON string holding the location text and the fixed coordinates 51.5
        // and -0.12.
        p.setPostMetaData("{\"location\":\"" + location + "\",\"lat\":\"51.5\",\"lng\":\"-0.12\"}");
        p.setIntUploadStatus(status);
        return MyApplication.getWritableDatabaseManager().insertPostData(p);
    }

    @Test
    public void queuedPostIsPublishedInTheBackground() throws Exception {
        // Bob is registered to receive the post; his number starts with 556 rather than the
        // signed-in user's 555.
        JsonObject bob = post("users/register-user", null, "first_name", "Bob", "last_name", "Test", "country_code", "+1", "mobile_number", "556" + System.nanoTime() % 10000000)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // Queued with status 1 and Bob's user id as the recipient.
        long id = queue("Hello from the queue", "Camden Market", 1, bob.get("user_id").getAsString());
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        // The service is driven by calling onStartCommand directly with startId 1 and the isNew
        // extra, where the next test uses all.
        service.onStartCommand(new Intent().putExtra("isNew", true), 0, 1);
        // Polls until the row's status reads 3; the backend is checked only after that.
        TestBackend.await(() -> MyApplication.getWritableDatabaseManager().getSingleData(String.valueOf(id)).getIntUploadStatus() == 3);
        // Reads the signed-in user's own posts, page 0 with an empty post type, and expects the
        // new post first.
        JsonObject posts = post("post/get-user-post", me, "user_id", me[0], "other_user_id", me[0], "post_type", "", "page_index", "0");
        assertEquals("Hello from the queue", posts.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("posts").get(0).getAsJsonObject().get("post_text").getAsString());
        // Bob's notification list is read with Bob's own id and token. The first entry must be the
        // share, naming the sender by the first and last name registered in signIn.
        JsonObject notice = post("users/list-of-combine-notification", new String[]{bob.get("user_id").getAsString(), bob.get("auth_token").getAsString()}, "notification_type", "all", "page_index", "0")
                .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("notifications").get(0).getAsJsonObject();
        assertEquals("shared a post with you", notice.get("message").getAsString());
        assertEquals("Poster Test", notice.getAsJsonArray("sender_data").get(0).getAsJsonObject().get("username").getAsString());
        assertEquals("Hello from the queue", notice.getAsJsonObject("post_data").get("post_text").getAsString());
    }

    /** Several stored posts sent at once ("all"): each is published and its own row marked done. */
    @Test
    public void allStoredPostsArePublishedEachInItsOwnRow() throws Exception {
        // isUploading is static state shared by every test in the JVM; resetting it keeps a value
        // left by an earlier test away from this service start.
        Constant.isUploading = false;
        // Both rows go in with status 1 and no recipient.
        long first = queue("First of two", "Camden Market", 1, ""), second = queue("Second of two", "Camden Market", 1, "");
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        service.onStartCommand(new Intent().putExtra("all", true), 0, 1);
        // Each row is looked up by its own id, so both must reach status 3, not just one.
        TestBackend.await(() -> MyApplication.getWritableDatabaseManager().getSingleData(String.valueOf(first)).getIntUploadStatus() == 3
                && MyApplication.getWritableDatabaseManager().getSingleData(String.valueOf(second)).getIntUploadStatus() == 3);
        String posts = post("post/get-user-post", me, "user_id", me[0], "other_user_id", me[0], "post_type", "", "page_index", "0").toString();
        // The whole reply is the failure message, so a missing post shows what the backend
        // returned.
        assertTrue(posts, posts.contains("First of two") && posts.contains("Second of two"));
    }

    @Test
    public void uploadQueueRetriesOnOpenAndOnTapAndRemovesARow() {
        // A row stored with status 4 and no location.
        long id = queue("Failed once", "", 4, "");
        // setup() takes the activity through create, start and resume. By then it has already
        // started a service for the stored row, which the next lines read through the shadow.
        ActivityController<UploadPostActivity> c = Robolectric.buildActivity(UploadPostActivity.class).setup();
        Intent retry = shadowOf(c.get()).getNextStartedService();
        assertTrue(retry.getStringExtra("data").contains("Failed once"));
        // A progress broadcast for this row with the value 999, delivered by idling the main
        // looper.
        c.get().sendBroadcast(new Intent(Constant.BROADCAST_UPLOADING).putExtra("id", String.valueOf(id)).putExtra("progress", 999));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = c.get().findViewById(R.id.recyclerView);
        // A second idle lets the list lay out its rows before a view holder is read;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // Touching the retry icon must start the service again with the post and set the row's
        // status back to 1.
        Screen.touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgUploadRetry));
        assertTrue(shadowOf(c.get()).getNextStartedService().getStringExtra("data").contains("Failed once"));
        assertEquals(1, MyApplication.getWritableDatabaseManager().getSingleData(String.valueOf(id)).getIntUploadStatus());
        shadowOf(Looper.getMainLooper()).idle();
        // The row count is taken before removal so it can be compared afterwards.
        int rows = list.getAdapter().getItemCount();
        Screen.touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgUploadAction));
        // The confirm dialog is laid out first, so its OK button has a size and can be touched.
        Screen.layOut(ShadowDialog.getLatestDialog());
        Screen.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok));
        assertEquals(rows - 1, list.getAdapter().getItemCount());
        // After removal, getSingleData still returns an object for the id, with an empty id field.
        assertEquals("", MyApplication.getWritableDatabaseManager().getSingleData(String.valueOf(id)).getStrId());
    }

    @Test
    public void uploadThatFinishesAfterNearlyCompleteProgressCanBeRemoved() {
        // The same kind of failed row as above, but progress goes 99 and then 1001 before removal.
        long id = queue("Nearly done", "", 4, "");
        ActivityController<UploadPostActivity> c = Robolectric.buildActivity(UploadPostActivity.class).setup();
        RecyclerView list = c.get().findViewById(R.id.recyclerView);
        // Each broadcast is delivered by an idle before the next one is sent, so the screen sees
        // 99 and then 1001 in that order.
        c.get().sendBroadcast(new Intent(Constant.BROADCAST_UPLOADING).putExtra("id", String.valueOf(id)).putExtra("progress", 99));
        shadowOf(Looper.getMainLooper()).idle();
        c.get().sendBroadcast(new Intent(Constant.BROADCAST_UPLOADING).putExtra("id", String.valueOf(id)).putExtra("progress", 1001));
        shadowOf(Looper.getMainLooper()).idle();
        int rows = list.getAdapter().getItemCount();
        // Unlike the retry test, removal here is checked right after the touch, with no dialog
        // step.
        Screen.touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgUploadAction));
        assertEquals(rows - 1, list.getAdapter().getItemCount());
    }

    @Test
    public void openedPostIsKeptOfflineAndItsViewCounted() throws Exception {
        // The first user stays as owner; signIn() then registers a second user, who becomes the
        // app's user.
        String[] owner = me;
        signIn();
        // The owner shares a discover text post whose text goes through CommonUtils.encodeString,
        // and the new post_id is taken from the reply.
        String postId = post("post/share-post", owner, "share_type", "text", "post_text", CommonUtils.encodeString("kept offline"), "is_post_discover", "1").getAsJsonArray("data").get(0).getAsJsonObject().get("post_id").getAsString();
        TestBackend.runWorkOnline();
        // The activity is opened for that single post, with the owner's id as an int extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PostStoriesActivity.class).putExtra("isSinglePostOpen", true).putExtra("post_id", postId).putExtra("profileUserID", Integer.parseInt(owner[0]));
        PostStoriesActivity a = Robolectric.buildActivity(PostStoriesActivity.class, i).setup().get();
        // Waits until the text view exists and shows the text decoded back to kept offline.
        TestBackend.await(() -> a.findViewById(R.id.tvTextPostText) != null && "kept offline".equals(((TextView) a.findViewById(R.id.tvTextPostText)).getText().toString()));
        // Read with the owner's token, the post's view list must come to hold exactly one user.
        TestBackend.await(() -> post("post/view-post-count", owner, "post_id", postId).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("users").size() == 1);
    }

    /** A database kept from version 2 is upgraded on its first use; the stored post stays and the app keeps one open instance. */
    @Test
    public void databaseFromAnOlderVersionKeepsItsPostAndOneInstance() throws Exception {
        // Clears the database singleton, so the first query below creates a fresh instance.
        BubblePostDatabase.Companion.cleanUpDbInstance();
        // The query runs on a single-thread executor, and get() waits for it; this first use
        // leaves the database file on disk for the raw open below.
        Executors.newSingleThreadExecutor().submit(() -> new PostRepository().getPostDetail("0")).get();
        // The instance is closed and the singleton cleared again, so the file can be rewritten and
        // the next getRoomDatabaseInstance opens it anew.
        MyApplication.getRoomDatabaseInstance().close();
        BubblePostDatabase.Companion.cleanUpDbInstance();
        // Flags 0 opens the existing file read-write without creating it.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("BubblePostDatabase").getPath(), null, 0)) {
            // Dropping these six columns gives post_details an older layout.
            for (String c : new String[]{"post_link_url", "post_link_url_description", "post_background_id", "post_text_thumb", "background_image_url", "post_text_subtype"})
                db.execSQL("ALTER TABLE post_details DROP COLUMN " + c);
            // A row with post_id 7 that the upgrade must keep.
            db.execSQL("INSERT INTO post_details (post_id, post_text, last_sync_at) VALUES ('7', 'kept', 0)");
            // Version 2 on the file makes the next open upgrade from 2.
            db.setVersion(2);
        }
        BubblePostDatabase first = MyApplication.getRoomDatabaseInstance();
        // Reads row 7 through the repository, again off the main thread.
        List<PostDetails> kept = Executors.newSingleThreadExecutor().submit(() -> new PostRepository().getPostDetail("7")).get();
        assertEquals("kept", kept.get(0).getPost_text());
        // The instance taken right after the upgrade must be the one still returned.
        assertSame(first, MyApplication.getRoomDatabaseInstance());
    }

    @Test
    public void nearbyPlaceIsPickedForAPost() throws Exception {
        // The backend is given a post with a named place and coordinates, for the picker to offer.
        post("post/share-post", me, "share_type", "text", "post_text", "here", "post_location", "Borough Market", "post_lat", "51.505", "post_lng", "-0.09");
        ActivityController<LocationSelectionActivity> c = Robolectric.buildActivity(LocationSelectionActivity.class).setup();
        RecyclerView list = c.get().findViewById(R.id.rvLocationList);
        // Waits for the first list of places before searching.
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
        ((TextView) c.get().findViewById(R.id.edtSearch)).setText("borough");
        // Idling delivers the text change before the search control is touched.
        shadowOf(Looper.getMainLooper()).idle();
        Screen.touch(c.get().findViewById(R.id.rlSearch));
        // Searching for borough must narrow the list to exactly one place.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        Screen.touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvLocation));
        // Picking the place puts its name and latitude, as string extras, into the activity's
        // result.
        Intent result = shadowOf(c.get()).getResultIntent();
        assertEquals("Borough Market", result.getStringExtra("location"));
        assertEquals("51.505", result.getStringExtra("lat"));
    }
}
