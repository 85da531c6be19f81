package com.cybetix.android.events;

import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.PendingRequestActivity;
import com.cybetix.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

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
        PendingRequestActivity screen = Robolectric.buildActivity(PendingRequestActivity.class, new Intent().putExtra("eventId", event)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvPendingRequest);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1 && !list.isLayoutRequested());
        Screen.touch(list.getChildAt(0).findViewById(R.id.iv_accept));
        TestBackend.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("yes", TestBackend.post("event/get-event-detail", guest, "event_id", event)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("is_going").getAsString());
    }
}
