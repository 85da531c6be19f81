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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the events tab, scanning a public event's QR code joins it, the tab opens its chat, and the member list tells that he joined by QR code; one with "Join by QR or link: off" refuses the scan. */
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
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("navigation_type", "nav_event_list")).setup().get();
        ScanQRActivity scanner = scan(home, link);
        TestBackend.await(() -> TestBackend.post("event/get-event-detail", me, "event_id", event).get("success").getAsInt() == 1
                && "yes".equals(TestBackend.post("event/get-event-detail", me, "event_id", event).getAsJsonArray("data").get(0).getAsJsonObject().get("is_going").getAsString()));
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomAlertOK) != null);
        Screen.layOut(ShadowDialog.getLatestDialog());
        Screen.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomAlertOK));
        shadowOf(home).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        TestBackend.await(() -> home.findViewById(R.id.tvGroupName) != null && "Market".equals(((TextView) home.findViewById(R.id.tvGroupName)).getText().toString()));
        // The event's member list tells, in its Join info, that he came in by the QR code.
        RecyclerView rows = MemberListTest.attending(EventDetailTest.details(home, "Market"), 2).requireView().findViewById(R.id.rvMemberAttending);
        assertEquals("QR code", MemberListTest.shownOnRow(rows, "Quin Test", R.id.llJoinType, R.id.tvJoinType));
    }

    /** An event made with "Join by QR or link: off" (event_type "private", as its create screen sends) refuses a newcomer's scan with the back end's word. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEventShutToCodesRefusesTheScan() throws Exception {
        String[] owner = TestBackend.register("Ned");
        String event = TestBackend.createEvent(owner, "Gala", "2030-06-01 08:00:00", "event_type", "private");
        String link = TestBackend.post("event/get-event-detail", owner, "event_id", event).getAsJsonArray("data").get(0).getAsJsonObject().get("smart_link").getAsString();
        String[] me = TestBackend.signIn("Rosa");
        ScanQRActivity scanner = scan(Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("navigation_type", "nav_event_list")).setup().get(), link);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtCustomAlertMessage) != null);
        Screen.layOut(ShadowDialog.getLatestDialog());
        Screen.draw(ShadowDialog.getLatestDialog().findViewById(R.id.txtCustomAlertMessage), "join-qr-refused");
        assertEquals("This event can't be joined by QR code or link", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtCustomAlertMessage)).getText().toString());
        Screen.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomAlertOK));
        assertTrue(scanner.isFinishing());
        assertEquals(0, TestBackend.post("event/get-event-detail", me, "event_id", event).get("success").getAsInt());
    }

    /** The events tab's scan control touched with the camera allowed; the scanner it starts reads the code (the camera's part). */
    private static ScanQRActivity scan(MainActivity home, String code) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TestBackend.await(() -> home.findViewById(R.id.linear_event_qr).getWidth() > 0);
        Screen.touch(home.findViewById(R.id.linear_event_qr));
        ScanQRActivity scanner = Robolectric.buildActivity(ScanQRActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        scanner.handleResult(new Result(code, null, null, null));
        return scanner;
    }
}
