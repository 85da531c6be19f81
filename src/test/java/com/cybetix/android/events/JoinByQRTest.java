package com.cybetix.android.events;

import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.ScanQRActivity;
import com.cybetix.android.R;
import com.google.zxing.Result;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: from the events tab, scanning a public event's QR code joins it, the tab opens its chat, and the member list tells that he joined by QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class JoinByQRTest {
    @BeforeClass
    public static void backend() throws Exception { TestBackend.start(); }

    @Test
    public void scanningAnEventCodeJoinsIt() throws Exception {
        String[] owner = TestBackend.register("Pia");
        String event = TestBackend.createEvent(owner, "Market", "2030-06-01 08:00:00");
        String link = TestBackend.post("event/get-event-detail", owner, "event_id", event).getAsJsonArray("data").get(0).getAsJsonObject().get("smart_link").getAsString();
        String[] me = TestBackend.signIn("Quin");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("navigation_type", "nav_event_list")).setup().get();
        TestBackend.await(() -> home.findViewById(R.id.linear_event_qr).getWidth() > 0);
        Screen.touch(home.findViewById(R.id.linear_event_qr));

        Intent scan = shadowOf(home).getNextStartedActivity();
        ScanQRActivity scanner = Robolectric.buildActivity(ScanQRActivity.class, scan).setup().get();
        scanner.handleResult(new Result(link, null, null, null));
        TestBackend.await(() -> TestBackend.post("event/get-event-detail", me, "event_id", event).get("success").getAsInt() == 1
                && "yes".equals(TestBackend.post("event/get-event-detail", me, "event_id", event).getAsJsonArray("data").get(0).getAsJsonObject().get("is_going").getAsString()));
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomAlertOK) != null);
        Screen.layOut(ShadowDialog.getLatestDialog());
        Screen.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomAlertOK));
        shadowOf(home).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        TestBackend.await(() -> home.findViewById(R.id.tvGroupName) != null && "Market".equals(((TextView) home.findViewById(R.id.tvGroupName)).getText().toString()));
        // Issue 51.7: the event's member list tells, in its Join info, that he came in by the QR code.
        RecyclerView rows = MemberListTest.attending(EventDetailTest.details(home, "Market"), 2).requireView().findViewById(R.id.rvMemberAttending);
        assertEquals("QR code", MemberListTest.shownOnRow(rows, "Quin Test", R.id.llJoinType, R.id.tvJoinType));
    }
}
