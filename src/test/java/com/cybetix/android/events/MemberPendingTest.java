package com.cybetix.android.events;

import com.cybetix.android.TestBackend;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.EventDetailNewActivity;
import com.cybetix.android.Activity.MemberListDetailsActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Fragment.MemberPendingFragment;
import com.cybetix.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** Job 8: the owner approves a request to join from the member screen's pending list. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class MemberPendingTest {
    @BeforeClass
    public static void backend() throws Exception { TestBackend.start(); }

    @Test
    public void anApprovedRequestJoins() throws Exception {
        String[] guest = TestBackend.register("Rex");
        String[] me = TestBackend.signIn("Sue");
        String event = TestBackend.createEvent(me, "Retreat", "2030-05-01 09:00:00", "is_moderation", "1");
        TestBackend.post("event/join-event", guest, "event_id", event);
        MyApplication.getAppPref().setMuteEventId("[]");
        EventDetailNewActivity detail = Robolectric.buildActivity(EventDetailNewActivity.class, new Intent().putExtra("eventId", event)
                .putExtra("event_permission_data", TestBackend.post("event/get-event-permission", me, "event_id", event).toString())).setup().get();
        TextView name = detail.findViewById(R.id.tvEventName);
        TestBackend.await(() -> "Retreat".equals(name.getText().toString()));
        detail.findViewById(R.id.tvMemberListDetails).performClick();

        MemberListDetailsActivity members = Robolectric.buildActivity(MemberListDetailsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        Fragment pending = null;
        for (Fragment f : members.getSupportFragmentManager().getFragments()) if (f instanceof MemberPendingFragment) pending = f;
        RecyclerView rows = pending.requireView().findViewById(R.id.rvMemberPending);
        TestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).findViewById(R.id.ivAccept).performClick();
        TestBackend.await(() -> TestBackend.post("event/get-event-detail", guest, "event_id", event).get("success").getAsInt() == 1
                && "yes".equals(TestBackend.post("event/get-event-detail", guest, "event_id", event).getAsJsonArray("data").get(0).getAsJsonObject().get("is_going").getAsString()));
    }
}
