package com.cybetix.android.events;

import com.cybetix.android.TestBackend;
import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.cybetix.android.Activity.EventDetailNewActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.Service.BackgroundFileDownloadService;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3-5: an invited guest sees an event's details, mutes it, shares its link and leaves it; a member shares its QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class EventDetailTest {
    @BeforeClass
    public static void backend() throws Exception { TestBackend.start(); }

    private static String detail(String[] as, String event, String field) throws Exception {
        return TestBackend.post("event/get-event-detail", as, "event_id", event).getAsJsonArray("data").get(0).getAsJsonObject().get(field).getAsString();
    }

    @Test
    public void detailsMuteShareAndLeave() throws Exception {
        String[] guest = TestBackend.register("Joe");
        String event = TestBackend.createEvent(TestBackend.register("Kim"), "Concert", "2030-09-01 20:00:00", "friend_id", guest[0]);
        TestBackend.signIn(guest);
        MyApplication.getAppPref().setMuteEventId("[]");
        EventDetailNewActivity screen = Robolectric.buildActivity(EventDetailNewActivity.class, new Intent().putExtra("eventId", event)
                .putExtra("event_permission_data", TestBackend.post("event/get-event-permission", guest, "event_id", event).toString())).setup().get();
        TextView name = screen.findViewById(R.id.tvEventName);
        TestBackend.await(() -> "Concert".equals(name.getText().toString()));

        screen.findViewById(R.id.llMuteNotification).performClick();
        TestBackend.await(() -> "0".equals(detail(guest, event, "event_notification_status")));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.llShare).performClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lvActionSheetItems);
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(detail(guest, event, "smart_link"), chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.llLeave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomAlertOK).performClick();
        TestBackend.await(screen::isFinishing);
        assertEquals(0, TestBackend.post("event/get-event-detail", guest, "event_id", event).get("success").getAsInt());
    }

    @Test
    public void sharesTheQRCode() throws Exception {
        String[] me = TestBackend.signIn("Lea");
        String event = TestBackend.createEvent(me, "Picnic", "2030-09-02 12:00:00");
        MyApplication.getAppPref().setMuteEventId("[]");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EventDetailNewActivity screen = Robolectric.buildActivity(EventDetailNewActivity.class, new Intent().putExtra("eventId", event)
                .putExtra("event_permission_data", TestBackend.post("event/get-event-permission", me, "event_id", event).toString())).setup().get();
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(BackgroundFileDownloadService.class, download).create().handleIntent();
        File qr = new File(Environment.getExternalStorageDirectory(), download.getStringExtra("filename"));
        assertEquals(300, BitmapFactory.decodeFile(qr.getPath()).getWidth());

        Uri image = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(screen.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(screen.getContentResolver()).registerOutputStream(image, gallery);
        screen.findViewById(R.id.llShare).performClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lvActionSheetItems);
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(gallery.size() > 0);
    }
}
