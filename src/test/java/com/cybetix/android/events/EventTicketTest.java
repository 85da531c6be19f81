package com.cybetix.android.events;

import com.cybetix.android.TestBackend;
import android.content.Intent;
import android.widget.TextView;

import com.cybetix.android.Activity.ActivityEventTicket;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.FCM.MyFireBaseMessagingService;
import com.cybetix.android.R;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: my ticket shows the event and my name, and turns green when a scan push says it was checked in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class EventTicketTest {
    @BeforeClass
    public static void backend() throws Exception { TestBackend.start(); }

    @Test
    public void ticketShowsAndTurnsGreenOnScan() throws Exception {
        String[] me = TestBackend.signIn("Tia");
        String event = TestBackend.createEvent(me, "Gala", "2030-10-01 19:00:00", "is_ticket", "1");
        JsonObject e = TestBackend.post("event/get-event-detail", me, "event_id", event).getAsJsonArray("data").get(0).getAsJsonObject();
        MyApplication.getAppPref().setFirstName("Tia");
        MyApplication.getAppPref().setLastName("Test");
        Intent ticket = new Intent().putExtra("TicketEventName", e.get("event_name").getAsString()).putExtra("TicketBackgroundImage", e.get("event_image").getAsString())
                .putExtra("TicketDateTime", e.get("end_date").getAsString()).putExtra("TicketStartDateTime", e.get("start_date").getAsString())
                .putExtra("TicketId", event).putExtra("TicketType", "Event").putExtra("isTicketScanned", 0).putExtra("ticket_event_id", event);
        ActivityEventTicket screen = Robolectric.buildActivity(ActivityEventTicket.class, ticket).setup().get();
        assertEquals("Gala", ((TextView) screen.findViewById(R.id.tv_event_name_left)).getText().toString());
        assertEquals("Tia Test", ((TextView) screen.findViewById(R.id.tv_name_top)).getText().toString());
        assertEquals(R.drawable.white_rect_frame, shadowOf(screen.findViewById(R.id.rl_ticket_frame).getBackground()).getCreatedFromResId());

        Robolectric.setupService(MyFireBaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("42@gcm.googleapis.com").setCollapseKey("k")
                .addData("action_tag", "ticket_scan").addData("message", "scanned")
                .addData("notification_data", "{\"event_id\":\"" + event + "\",\"is_ticket_scanned\":1}").build());
        TestBackend.await(() -> R.drawable.green_rectangle_frame == shadowOf(screen.findViewById(R.id.rl_ticket_frame).getBackground()).getCreatedFromResId());
    }
}
