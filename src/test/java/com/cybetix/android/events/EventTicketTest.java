/*
 * Registers an admin and signs in an attendee, creates a ticketed event that has started and is
 * still running, and accepts the invitation on the server. From the events tab the attendee opens
 * the event's chat and then its ticket icon. The ticket screen must show the event name, the
 * attendee's stored first and last names, and the white frame. The admin is then signed in and a
 * scanner is fed the ticket id and the attendee's id, which the server must record as scanned.
 * Last, a ticket_scan push handed to the messaging service must turn the still-open ticket
 * screen's frame green.
 */
package com.cybetix.android.events;

import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import androidx.recyclerview.widget.RecyclerView;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.ScanTicketActivity;
import com.cybetix.android.Utility.CommonUtils;
import com.google.zxing.Result;
import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.cybetix.android.Activity.ActivityEventTicket;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.FCM.MyFireBaseMessagingService;
import com.cybetix.android.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My ticket, opened from the event's chat, shows the event and my name, and turns green when a scan push says it was checked in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class EventTicketTest {
    @BeforeClass
    public static void backend() throws Exception { TestBackend.start(); }

    /** An attendee opens his ticket from the event's chat; the admin scans it in and the ticket turns green. */
    @Test
    public void myTicketFromTheEventChatIsScannedIn() throws Exception {
        String[] admin = TestBackend.register("Uma");
        String[] me = TestBackend.signIn("Tia");
        // The start lies in the past and the end far ahead, so the event is under way when the
        // ticket is scanned.
        String event = TestBackend.createEvent(admin, "Gala", "2020-10-01 19:00:00", "end_date", "2099-10-01 19:00:00", "is_ticket", "1", "friend_id", me[0]);
        // Accepting the invitation on the server makes the attendee a member with a ticket before
        // the app opens.
        TestBackend.post("event/accept-reject-event", me, "event_id", event, "event_action", "accept");
        // The names are put in the app's preferences because the ticket screen shows them as "Tia
        // Test".
        MyApplication.getAppPref().setFirstName("Tia");
        MyApplication.getAppPref().setLastName("Test");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("navigation_type", "nav_event_list")).setup().get();
        RecyclerView list = home.findViewById(R.id.rvEventList);
        TestBackend.await(() -> {
            // The first row is touched only while the ticket icon is absent and the row is visible
            // with height, so the chat is opened once, on a laid-out row.
            if (home.findViewById(R.id.iv_show_ticket) == null && list.getChildCount() > 0 && list.getChildAt(0).isShown() && list.getChildAt(0).getHeight() > 0)
                Screen.touch(list.getChildAt(0));
            return home.findViewById(R.id.iv_show_ticket) != null && home.findViewById(R.id.iv_show_ticket).isShown();
        });
        Screen.touch(home.findViewById(R.id.iv_show_ticket));
        TestBackend.await(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            // Activities started before the ticket screen are taken off the queue so that the next
            // peek can reach the ticket intent.
            if (next != null && !next.getComponent().getClassName().equals(ActivityEventTicket.class.getName())) shadowOf(home).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(ActivityEventTicket.class.getName());
        });
        Intent ticket = shadowOf(home).getNextStartedActivity();
        ActivityEventTicket screen = Robolectric.buildActivity(ActivityEventTicket.class, ticket).setup().get();
        assertEquals("Gala", ((TextView) screen.findViewById(R.id.tv_event_name_left)).getText().toString());
        assertEquals("Tia Test", ((TextView) screen.findViewById(R.id.tv_name_top)).getText().toString());
        // getCreatedFromResId gives the drawable resource the frame's background was made from;
        // the white frame marks a ticket not yet scanned.
        assertEquals(R.drawable.white_rect_frame, shadowOf(screen.findViewById(R.id.rl_ticket_frame).getBackground()).getCreatedFromResId());

        // The admin scans the code that the ticket shows: the ticket's id and my id.
        TestBackend.signIn(admin);
        // The camera permission is granted so the scanner screen sets up without asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanTicketActivity scan = Robolectric.buildActivity(ScanTicketActivity.class, new Intent().putExtra("event_id", event).putExtra("ScannedCount", 0)
                .putExtra("UnscannedCount", 1)).setup().get();
        // handleResult takes the place of the camera. The payload is the ticket code's JSON of
        // ticket id and user id, encoded with CommonUtils.encodeString as the scanner expects.
        scan.handleResult(new Result(CommonUtils.encodeString("{\"id\":\"" + ticket.getStringExtra("TicketId") + "\",\"user_id\":\"" + me[0] + "\"}"), null, null, null));
        // The scan reaches the server asynchronously, so is_ticket_scanned is polled until it
        // reads 1 for the attendee.
        TestBackend.await(() -> TestBackend.post("event/get-event-detail", me, "event_id", event).getAsJsonArray("data").get(0).getAsJsonObject().get("is_ticket_scanned").getAsInt() == 1);

        // The push is delivered straight to a Robolectric-built messaging service. Its
        // notification_data names the event and its scanned flag.
        Robolectric.setupService(MyFireBaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("42@gcm.googleapis.com").setCollapseKey("k")
                .addData("action_tag", "ticket_scan").addData("message", "scanned")
                .addData("notification_data", "{\"event_id\":\"" + event + "\",\"is_ticket_scanned\":1}").build());
        // The same ticket screen built earlier must switch its frame to the green drawable once
        // the push is handled.
        TestBackend.await(() -> R.drawable.green_rectangle_frame == shadowOf(screen.findViewById(R.id.rl_ticket_frame).getBackground()).getCreatedFromResId());
    }
}
