/*
 * Checks that the owner of a moderated event handles join requests from the pending page of the
 * member screen, opened from the event's details. Two users ask to join through the backend; the
 * owner accepts the first row and rejects the remaining one. The server is polled until the first
 * requester is going and no request is left. The attending page must then show the owner as the
 * one who approved that member.
 */
package com.cybetix.android.events;

import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.EventDetailNewActivity;
import com.cybetix.android.Activity.MemberListDetailsActivity;
import com.cybetix.android.Fragment.MemberAttendingFragment;
import com.cybetix.android.Fragment.MemberPendingFragment;
import com.cybetix.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** From the event's details, the owner approves one request to join and rejects another in the member screen's pending list; the approved member's Join info reads the approver. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class MemberPendingTest {
    @BeforeClass
    public static void backend() throws Exception { TestBackend.start(); }

    @Test
    public void anApprovedRequestJoinsAndARejectedOneGoes() throws Exception {
        String[] guest = TestBackend.register("Rex"), other = TestBackend.register("Ray");
        String[] me = TestBackend.signIn("Sue");
        // Moderation is on, so both joins below become pending requests, not attendance.
        String event = TestBackend.createEvent(me, "Retreat", "2030-05-01 09:00:00", "is_moderation", "1");
        TestBackend.post("event/join-event", guest, "event_id", event);
        TestBackend.post("event/join-event", other, "event_id", event);
        EventDetailNewActivity detail = EventDetailTest.open("Retreat");
        Screen.touch(detail.findViewById(R.id.tvMemberListDetails));

        MemberListDetailsActivity members = Robolectric.buildActivity(MemberListDetailsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        Fragment pending = MemberListTest.page(members, MemberPendingFragment.class);
        RecyclerView rows = pending.requireView().findViewById(R.id.rvMemberPending);
        // Waits for both requests before any row is touched.
        TestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // Slides to the pending tab at index 2 so its rows are on screen and can be touched.
        MemberListTest.showPage(members, 2);
        assertEquals("Search requests", String.valueOf(((EditText) pending.requireView().findViewById(R.id.edtSearch)).getHint()));
        // Accepts the first row; the poll after this expects Rex to be going, so his request must
        // be that first row.
        Screen.touch(rows.getChildAt(0).findViewById(R.id.ivAccept));
        // The success flag is checked first, so "data" is only read from a request that succeeded.
        TestBackend.await(() -> TestBackend.post("event/get-event-detail", guest, "event_id", event).get("success").getAsInt() == 1
                && "yes".equals(TestBackend.post("event/get-event-detail", guest, "event_id", event).getAsJsonArray("data").get(0).getAsJsonObject().get("is_going").getAsString()));

        // The reject is pressed only when one row is left, the layout has settled and no dialog is
        // open; it is tried again on each poll until the list is empty.
        TestBackend.await(() -> {
            if (rows.getAdapter().getItemCount() == 1 && !rows.isLayoutRequested() && !ShadowDialog.getLatestDialog().isShowing())
                Screen.touch(rows.getChildAt(0).findViewById(R.id.ivReject));
            return rows.getAdapter().getItemCount() == 0;
        });
        // The server confirms that no request for the event remains pending.
        assertEquals(0, TestBackend.post("users/list-of-pending-requests-of-join-group-event", me, "id", event, "type", "event").getAsJsonArray("data").size());

        // The approved member's Join info reads who let them in.
        MemberListTest.showPage(members, 0);
        Fragment attending = MemberListTest.page(members, MemberAttendingFragment.class);
        RecyclerView going = attending.requireView().findViewById(R.id.rvMemberAttending);
        // The owner and the accepted member: 2 rows.
        TestBackend.await(() -> going.getAdapter() != null && going.getAdapter().getItemCount() == 2);
        assertEquals("Sue Test", MemberListTest.shownOnRow(going, "Rex Test", R.id.llApprovedBy, R.id.tvApprovedBy));
    }
}
