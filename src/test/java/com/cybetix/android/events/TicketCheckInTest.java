package com.cybetix.android.events;

import com.cybetix.android.TestBackend;
import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import static org.robolectric.Shadows.shadowOf;

/** Job 11: an admin checks a guest's ticket in by camera, then checks the guest out from the ticket list. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class TicketCheckInTest {
    @BeforeClass
    public static void backend() throws Exception { TestBackend.start(); }

    private static int scanned(String[] as, String event) throws Exception {
        return TestBackend.post("event/get-event-detail", as, "event_id", event).getAsJsonArray("data").get(0).getAsJsonObject().get("event_scanned_user").getAsInt();
    }

    @Test
    public void checkInByCameraAndOutFromTheList() throws Exception {
        String[] guest = TestBackend.register("Max");
        String[] admin = TestBackend.signIn("Nia");
        String event = TestBackend.createEvent(admin, "Expo", "2030-11-01 10:00:00", "is_ticket", "1", "friend_id", guest[0]);
        TestBackend.post("event/accept-reject-event", guest, "event_id", event, "event_action", "accept");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanTicketActivity scan = Robolectric.buildActivity(ScanTicketActivity.class, new Intent().putExtra("event_id", event)).setup().get();
        scan.handleResult(new Result(CommonUtils.encodeString("{\"id\":\"" + event + "\",\"user_id\":\"" + guest[0] + "\"}"), null, null, null));
        TestBackend.await(() -> scanned(admin, event) == 1);

        TicketEventMemberActivity list = Robolectric.buildActivity(TicketEventMemberActivity.class, new Intent().putExtra("event_id", event)
                .putExtra("checkIn", true).putExtra("pending", false)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvTicketMember);
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals("Max Test", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.iv_ticket_user_status).performClick();
        TextView count = list.findViewById(R.id.tv_ticket_check_in);
        TestBackend.await(() -> count.getText().toString().equals(list.getString(R.string.scanned) + "\n(0)"));
        assertEquals(0, scanned(admin, event));
    }
}
