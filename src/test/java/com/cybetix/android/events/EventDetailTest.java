/*
 * Exercises the event details screen, reached in two ways. One is the way a user reaches it: an
 * events tab row, then the chat header's details icon, through open and details, which other test
 * classes reuse. The other builds EventDetailNewActivity straight from an intent that carries
 * eventId and the server's permission reply. The tests check muting against the server's
 * notification status, the share dialog's link and QR image rows, and leaving. They also check the
 * mute label on a second visit, the edit button working from locally kept details while the detail
 * request is held back, and the posts link opening the event's stories. Each test makes its own
 * users and events on the test back end, and the slow-network test swaps a static API interface by
 * reflection and restores it in a finally block.
 */
package com.cybetix.android.events;

import com.cybetix.android.Activity.CreateEventNew;
import com.cybetix.android.Activity.EventStoriesActivity;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.eventDetailsDatabase.AppDatabase;
import com.cybetix.android.Screen;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.TestBackend;
import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.EventDetailNewActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.R;
import com.cybetix.android.Service.BackgroundFileDownloadService;

import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.CompletableFuture;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3-5: an invited guest opens an event's details from the events tab and its chat, mutes it, shares its link and leaves it; a member shares its QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class EventDetailTest {
    @BeforeClass
    public static void backend() throws Exception { TestBackend.start(); }

    /**
     * Returns one field of the first data object as the given user sees it. A missing field makes
     * getAsString run on null, which fails the test with an exception.
     */
    private static String detail(String[] as, String event, String field) throws Exception {
        return TestBackend.post("event/get-event-detail", as, "event_id", event).getAsJsonArray("data").get(0).getAsJsonObject().get(field).getAsString();
    }

    /** Opens an event's details as a user does: the events tab, the event's row, then its chat's header. */
    static EventDetailNewActivity open(String title) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("navigation_type", "nav_event_list")).setup().get();
        RecyclerView list = home.findViewById(R.id.rvEventList);
        TestBackend.await(() -> {
            // Once the chat header's details icon exists and has width, the row touch has taken
            // effect and the wait ends.
            if (home.findViewById(R.id.ivGroupDetails) != null) return home.findViewById(R.id.ivGroupDetails).getWidth() > 0;
            // Rows are scanned only when no layout is pending, so the child views match the
            // adapter. The first visible row with the title is touched, then break allows only one
            // touch per poll.
            for (int i = 0; i < list.getChildCount() && !list.isLayoutRequested(); i++)
                if (list.getChildAt(i).isShown() && title.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvEventName)).getText().toString())) {
                    Screen.touch(list.getChildAt(i));
                    break;
                }
            return false;
        });
        // At this point the main screen is showing the event's chat, which is what details needs.
        return details(home, title);
    }

    /** Opens the details of the event whose chat the main screen shows, from the chat's header. */
    static EventDetailNewActivity details(MainActivity home, String title) throws Exception {
        // A touch on the icon before it has a width would not land, so the wait needs both its
        // presence and its layout.
        TestBackend.await(() -> home.findViewById(R.id.ivGroupDetails) != null && home.findViewById(R.id.ivGroupDetails).getWidth() > 0);
        Screen.touch(home.findViewById(R.id.ivGroupDetails));
        TestBackend.await(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            // Other activities may be started before the details screen. Any non-matching intent
            // is taken off the queue so that the next peek can reach the details intent.
            if (next != null && !next.getComponent().getClassName().equals(EventDetailNewActivity.class.getName())) shadowOf(home).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(EventDetailNewActivity.class.getName());
        });
        EventDetailNewActivity screen = Robolectric.buildActivity(EventDetailNewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView name = screen.findViewById(R.id.tvEventName);
        // The title showing in the name view proves the details have loaded before the screen is
        // handed back.
        TestBackend.await(() -> title.equals(name.getText().toString()));
        return screen;
    }

    @Test
    public void detailsMuteShareAndLeave() throws Exception {
        String[] guest = TestBackend.register("Joe");
        String event = TestBackend.createEvent(TestBackend.register("Kim"), "Concert", "2030-09-01 20:00:00", "friend_id", guest[0]);
        TestBackend.signIn(guest);
        EventDetailNewActivity screen = open("Concert");

        Screen.touch(screen.findViewById(R.id.llMuteNotification));
        // The mute is checked on the server: event_notification_status must turn to "off" for this
        // guest.
        TestBackend.await(() -> "off".equals(detail(guest, event, "event_notification_status")));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screen.touch(screen.findViewById(R.id.llShare));
        // Row 0 of the share dialog is the link share, as the EXTRA_TEXT check below confirms.
        Screen.touchRow(ShadowDialog.getLatestDialog(), 0);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT, and that intent's text must
        // equal the server's smart_link.
        assertEquals(detail(guest, event, "smart_link"), chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        Screen.touch(screen.findViewById(R.id.llLeave));
        // The confirmation dialog is laid out first so its OK button has a size that a touch can
        // hit.
        Screen.layOut(ShadowDialog.getLatestDialog());
        Screen.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomAlertOK));
        TestBackend.await(screen::isFinishing);
        // After leaving, the server reports success 0 for the guest's detail request.
        assertEquals(0, TestBackend.post("event/get-event-detail", guest, "event_id", event).get("success").getAsInt());
    }

    /** An event muted from details opened before the events tab stored any mute settings (as after joining it by its QR code): the next visit shows it muted. */
    @Test
    public void aMuteIsShownOnTheNextVisit() throws Exception {
        String[] me = TestBackend.signIn("Ned");
        String event = TestBackend.createEvent(me, "Recital", "2030-09-05 18:00:00");
        // The intent carries the event id and the permission reply as a JSON string. This opens
        // details directly, before the events tab has stored any mute settings.
        Intent open = new Intent().putExtra("eventId", event).putExtra("event_permission_data", TestBackend.post("event/get-event-permission", me, "event_id", event).toString());
        EventDetailNewActivity first = Robolectric.buildActivity(EventDetailNewActivity.class, open).setup().get();
        TestBackend.await(() -> "Recital".equals(((TextView) first.findViewById(R.id.tvEventName)).getText().toString()));
        Screen.touch(first.findViewById(R.id.llMuteNotification));
        TestBackend.await(() -> "off".equals(detail(me, event, "event_notification_status")));
        // A second screen is built from the same intent, standing for the next visit.
        TextView mute = Robolectric.buildActivity(EventDetailNewActivity.class, open).setup().get().findViewById(R.id.tvMuteNotification);
        TestBackend.await(() -> "Notifications Off".equals(mute.getText().toString()));
    }

    /** The owner opens an event's details again, on a slow network: shown from what the first visit kept, its edit opens the event's form before the server has answered. */
    @Test
    public void editOnTheKeptDetailsOpensTheEventsForm() throws Exception {
        String[] me = TestBackend.signIn("Max");
        String event = TestBackend.createEvent(me, "Regatta", "2030-09-04 12:00:00");
        Intent open = new Intent().putExtra("eventId", event).putExtra("event_permission_data", TestBackend.post("event/get-event-permission", me, "event_id", event).toString());
        // This first visit only serves to fill the local database with the event's details.
        Robolectric.buildActivity(EventDetailNewActivity.class, open).setup();
        // The DAO is queried off the test thread through supplyAsync, because Room refuses
        // main-thread queries by default. The wait ends once exactly one stored row exists for the
        // event.
        TestBackend.await(() -> CompletableFuture.supplyAsync(() -> AppDatabase.INSTANCE.getAppDatabase(RuntimeEnvironment.getApplication()).eventDetailsDao().getGroupDetails(event).size()).get() == 1);
        // The network slows down: the details' reply waits until the edit has been tapped.
        CompletableFuture<Void> tapped = new CompletableFuture<>();
        // The app's own Retrofit is taken as a base so the slowed interface keeps its headers and
        // settings.
        Retrofit app = ApiClient.getClientWithHeader(RuntimeEnvironment.getApplication());
        // The static field is read and written by reflection, with null as the target because the
        // field is static.
        Field cached = ApiClient.class.getDeclaredField("apiInterfaceWithHeader");
        cached.setAccessible(true);
        // An extra interceptor is added to a copy of the app's OkHttp client, and the interface
        // built from it replaces the cached one.
        cached.set(null, app.newBuilder().client(((OkHttpClient) app.callFactory()).newBuilder().addInterceptor(chain -> {
            // join blocks the network thread running the detail request until tapped completes, so
            // the reply cannot arrive before the edit is touched.
            if (chain.request().url().encodedPath().endsWith("get-event-detail")) tapped.join();
            return chain.proceed(chain.request());
        }).build()).build().create(ApiInterface.class));
        try {
            // This second visit can fill the screen only from the details kept by the first visit,
            // since the server's reply is held.
            EventDetailNewActivity screen = Robolectric.buildActivity(EventDetailNewActivity.class, open).setup().get();
            TextView name = screen.findViewById(R.id.tvEventName);
            TestBackend.await(() -> "Regatta".equals(name.getText().toString()));
            Screen.touch(screen.findViewById(R.id.ivEdit));
            Intent edit = shadowOf(screen).getNextStartedActivity();
            assertEquals(CreateEventNew.class.getName(), edit.getComponent().getClassName());
            // The edit intent's eventData JSON must carry this event's id in data[0]. This shows
            // the form is fed from the kept details.
            assertEquals(event, new JsonParser().parse(edit.getStringExtra("eventData")).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("event_id").getAsString());
        } finally {
            // The finally block releases any request still blocked and clears the swapped
            // interface from the static field, even when an assertion fails.
            tapped.complete(null);
            cached.set(null, null);
        }
    }

    /** A post shared into an event is seen from the event's details, as the event's stories. */
    @Test
    public void eventsPostIsSeenFromItsDetails() throws Exception {
        String[] me = TestBackend.signIn("Ivy");
        String event = TestBackend.createEvent(me, "Fete", "2030-09-03 12:00:00");
        // The post text is sent encoded with CommonUtils.encodeString, and the stories screen must
        // show it as plain text.
        TestBackend.post("post/share-post", me, "share_type", "text", "post_text", CommonUtils.encodeString("At the fete"), "event_id", event, "is_post_discover", "1");
        EventDetailNewActivity screen = open("Fete");
        Screen.touch(screen.findViewById(R.id.tvEventPosts));
        EventStoriesActivity stories = Robolectric.buildActivity(EventStoriesActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The text post's view may not exist until the stories have loaded, so the check polls for
        // both the view and its text.
        TestBackend.await(() -> stories.findViewById(R.id.tvTextPostText) != null && "At the fete".equals(((TextView) stories.findViewById(R.id.tvTextPostText)).getText().toString()));
    }

    @Test
    public void sharesTheQRCode() throws Exception {
        String[] me = TestBackend.signIn("Lea");
        String event = TestBackend.createEvent(me, "Picnic", "2030-09-02 12:00:00");
        // Opened straight away, before the events tab has stored any mute settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EventDetailNewActivity screen = Robolectric.buildActivity(EventDetailNewActivity.class, new Intent().putExtra("eventId", event)
                .putExtra("event_permission_data", TestBackend.post("event/get-event-permission", me, "event_id", event).toString())).setup().get();
        // Opening details starts a download service for the QR image; the test waits until
        // Robolectric records it.
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric does not run started services itself, so the recorded intent is handed to
        // the IntentService here and handled on the test thread.
        Robolectric.buildIntentService(BackgroundFileDownloadService.class, download).create().handleIntent();
        File qr = new File(Environment.getExternalStorageDirectory(), download.getStringExtra("filename"));
        // The file named by the intent's filename extra must decode as an image 300 px wide.
        assertEquals(300, BitmapFactory.decodeFile(qr.getPath()).getWidth());

        // The gallery insert's URI is fixed in advance as the one ending in /1. With
        // registerOutputStream, the bytes written to it land in the gallery buffer.
        Uri image = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(screen.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(screen.getContentResolver()).registerOutputStream(image, gallery);
        Screen.touch(screen.findViewById(R.id.llShare));
        // Row 1 of the share dialog is the QR image share.
        Screen.touchRow(ShadowDialog.getLatestDialog(), 1);
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));
        // A non-empty buffer shows the image was written to the gallery entry that the share
        // intent points to.
        assertTrue(gallery.size() > 0);
    }
}
