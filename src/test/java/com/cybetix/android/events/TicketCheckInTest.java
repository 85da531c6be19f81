/*
 * Exercises the ticket gate of an event that began in the past and ends far ahead. A scan result
 * holding the encoded JSON of an event id and a user id is handed straight to the scan screen, so
 * no camera frame is needed. Each screen the app starts is built by hand from the intent it was
 * started with. The list screen's result is passed back to the scan screen by the test. After each
 * step, the backend's scanned-user count confirms the state, read through one helper. A second
 * test checks the check-out button after a repeated ticket and then a ticket from another event.
 */
package com.cybetix.android.events;

import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.EventDetailNewActivity;
import com.cybetix.android.Activity.ScanTicketActivity;
import com.cybetix.android.Activity.TicketEventMemberActivity;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.google.zxing.Result;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** From a running event's details, an admin checks a guest's ticket in by camera, checks the guest out from the ticket list, and checks himself in from the pending list. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class TicketCheckInTest {
    @BeforeClass
    public static void backend() throws Exception { TestBackend.start(); }

    /**
     * Fetches the event detail as the given user and returns its event_scanned_user number, the
     * count of guests currently checked in.
     */
    private static int scanned(String[] as, String event) throws Exception {
        return TestBackend.post("event/get-event-detail", as, "event_id", event).getAsJsonArray("data").get(0).getAsJsonObject().get("event_scanned_user").getAsInt();
    }

    @Test
    public void checkInByCameraAndOutFromTheList() throws Exception {
        String[] guest = TestBackend.register("Max");
        String[] admin = TestBackend.signIn("Nia");
        // The start in the past and the end far ahead keep the event running during the test.
        // is_ticket turns on tickets, and friend_id invites the guest, who accepts on the next
        // line.
        String event = TestBackend.createEvent(admin, "Expo", "2020-11-01 10:00:00", "end_date", "2099-11-01 10:00:00", "is_ticket", "1", "friend_id", guest[0]);
        TestBackend.post("event/accept-reject-event", guest, "event_id", event, "event_action", "accept");

        // The camera permission is granted before the scan screen is set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        EventDetailNewActivity details = EventDetailTest.open("Expo");
        Screen.touch(details.findViewById(R.id.tvScanTicket));
        ScanTicketActivity scan = Robolectric.buildActivity(ScanTicketActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // Only the text of the Result is filled, with the encoded ticket JSON; the raw bytes,
        // result points and barcode format are null.
        scan.handleResult(new Result(CommonUtils.encodeString("{\"id\":\"" + event + "\",\"user_id\":\"" + guest[0] + "\"}"), null, null, null));
        TestBackend.await(() -> scanned(admin, event) == 1);

        Screen.touch(scan.findViewById(R.id.iv_ticket_check_in));
        Intent checkedIn = shadowOf(scan).getNextStartedActivity();
        TicketEventMemberActivity list = Robolectric.buildActivity(TicketEventMemberActivity.class, checkedIn).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvTicketMember);
        // A row's child views exist only after layout, so the wait needs both one adapter item and
        // no pending layout request.
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 1 && !rows.isLayoutRequested());
        assertEquals("Max Test", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("Search members", String.valueOf(((EditText) list.findViewById(R.id.edt_ticket_user_search)).getHint()));
        Screen.bringIntoView(rows.getChildAt(0).findViewById(R.id.iv_ticket_user_status));
        // Touching the status icon of a checked-in row checks the guest out. The count label
        // becomes the scanned text, a newline and "(0)", and the backend count drops to 0.
        Screen.touch(rows.getChildAt(0).findViewById(R.id.iv_ticket_user_status));
        TextView count = list.findViewById(R.id.tv_ticket_check_in);
        TestBackend.await(() -> count.getText().toString().equals(list.getString(R.string.scanned) + "\n(0)"));
        assertEquals(0, scanned(admin, event));
        Screen.touch(list.findViewById(R.id.iv_close));
        // Robolectric does not deliver the closed list's result by itself. The test hands it to
        // the scan screen together with the intent that started the list, as onActivityResult
        // would receive it.
        shadowOf(scan).receiveResult(checkedIn, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        Screen.touch(scan.findViewById(R.id.iv_ticket_pending));
        // The pending list opens with one member. Touching that row's status icon checks the
        // member in, which empties the list and brings the backend count back to 1.
        TicketEventMemberActivity pending = Robolectric.buildActivity(TicketEventMemberActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        RecyclerView waiting = pending.findViewById(R.id.rvTicketMember);
        TestBackend.await(() -> waiting.getAdapter().getItemCount() == 1 && !waiting.isLayoutRequested());
        Screen.bringIntoView(waiting.getChildAt(0).findViewById(R.id.iv_ticket_user_status));
        Screen.touch(waiting.getChildAt(0).findViewById(R.id.iv_ticket_user_status));
        TestBackend.await(() -> waiting.getAdapter().getItemCount() == 0);
        assertEquals(1, scanned(admin, event));
    }

    /** After an "already checked in" reply, another event's ticket takes the check-out button away, so it cannot act on that ticket's holder. */
    @Test
    public void anotherEventsTicketHidesTheCheckOut() throws Exception {
        String[] guest = TestBackend.register("Ola"), other = TestBackend.register("Pim");
        String[] admin = TestBackend.signIn("Rue");
        String event = TestBackend.createEvent(admin, "Gate", "2020-11-01 10:00:00", "end_date", "2099-11-01 10:00:00", "is_ticket", "1", "friend_id", guest[0]);
        TestBackend.post("event/accept-reject-event", guest, "event_id", event, "event_action", "accept");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        EventDetailNewActivity details = EventDetailTest.open("Gate");
        Screen.touch(details.findViewById(R.id.tvScanTicket));
        ScanTicketActivity scan = Robolectric.buildActivity(ScanTicketActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        Result ticket = new Result(CommonUtils.encodeString("{\"id\":\"" + event + "\",\"user_id\":\"" + guest[0] + "\"}"), null, null, null);
        scan.handleResult(ticket);
        // The label must end in "(1)", one guest in, before the same ticket is scanned a second
        // time.
        TestBackend.await(() -> ((TextView) scan.findViewById(R.id.tv_ticket_check_in)).getText().toString().endsWith("(1)"));
        scan.handleResult(ticket);
        // The repeated ticket is answered as already checked in, which makes the check-out button
        // visible.
        TestBackend.await(() -> scan.findViewById(R.id.iv_checkout_out).getVisibility() == View.VISIBLE);
        // The foreign ticket carries event id "0" and another user. The visibility is asserted at
        // once, without a wait, so the button must already be hidden when handleResult returns.
        scan.handleResult(new Result(CommonUtils.encodeString("{\"id\":\"0\",\"user_id\":\"" + other[0] + "\"}"), null, null, null));
        assertNotEquals(View.VISIBLE, scan.findViewById(R.id.iv_checkout_out).getVisibility());
    }
}
