/*
 * Checks two ways of handling join requests. First, the owner of a moderated event opens the
 * pending-request screen for it, accepts the only request, and the server then reports the
 * requester as going. Second, on the pending page inside the event's details, a search narrows two
 * requests down to one, and that requester's row shows no answer line because that requester gave
 * none.
 */
package com.cybetix.android.events;

import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.cybetix.android.Activity.EventDetailNewActivity;
import com.cybetix.android.Activity.PendingRequestActivity;
import com.cybetix.android.Fragment.EventPendingListFragment;
import com.cybetix.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Approve a request to join an event. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class PendingRequestTest {
    @BeforeClass
    public static void backend() throws Exception { TestBackend.start(); }


    @Test
    public void anApprovedRequesterAttends() throws Exception {
        String[] owner = TestBackend.signIn("Dan");
        String event = TestBackend.createEvent(owner, "Workshop", "2030-07-01 09:00:00", "is_moderation", "1");
        String[] guest = TestBackend.register("Eve");
        TestBackend.post("event/join-event", guest, "event_id", event);
        // The screen is built straight from an intent that carries only the event id.
        PendingRequestActivity screen = Robolectric.buildActivity(PendingRequestActivity.class, new Intent().putExtra("eventId", event)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvPendingRequest);
        // Waits for the row and a finished layout so getChildAt(0) returns the laid-out row.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1 && !list.isLayoutRequested());
        Screen.touch(list.getChildAt(0).findViewById(R.id.iv_accept));
        // The accepted request leaves the list; the server check below then confirms the requester
        // is going.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("yes", TestBackend.post("event/get-event-detail", guest, "event_id", event)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("is_going").getAsString());
    }

    @Test
    @Config(qualifiers = "h800dp") // a screen tall enough for the event's member pages under its details
    public void searchingThePendingPageShowsOnlyTheFoundRequestersAnswer() throws Exception {
        String[] owner = TestBackend.signIn("Dan");
        String event = TestBackend.createEvent(owner, "Supper", "2030-07-02 19:00:00", "is_moderation", "1", "request_note", "1", "question_name", "Diet");
        // Only Amy answers the join question; Bea's request comes without an answer.
        TestBackend.post("event/join-event", TestBackend.register("Amy"), "event_id", event, "question_answer", "Vegan");
        TestBackend.post("event/join-event", TestBackend.register("Bea"), "event_id", event);
        EventDetailNewActivity detail = EventDetailTest.open("Supper");
        // Waits for the details screen's three tabs before touching the third one, the pending
        // page.
        TestBackend.await(() -> ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabCount() == 3);
        Screen.touch(((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(2).view);
        Fragment pending = null;
        // When more than one fragment matches, the last one found is kept.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) if (f instanceof EventPendingListFragment) pending = f;
        RecyclerView list = pending.requireView().findViewById(R.id.rvPendingRequest);
        // Both requests must be bound as children, not only counted by the adapter, before the
        // search narrows them.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2 && !list.isLayoutRequested());
        ((EditText) pending.requireView().findViewById(R.id.edtSearchFungi)).setText("bea");
        TestBackend.await(() -> list.getChildCount() == 1 && !list.isLayoutRequested());
        assertEquals("Bea Test", ((TextView) list.getChildAt(0).findViewById(R.id.tvUserName)).getText().toString());
        // The answer line is hidden for Bea, who gave no answer, so Amy's answer is not carried
        // over onto her row.
        assertFalse("Bea gave no answer", list.getChildAt(0).findViewById(R.id.llAnswer).isShown());
    }
}
