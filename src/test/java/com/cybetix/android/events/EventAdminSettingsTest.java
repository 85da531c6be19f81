/*
 * Drives the admin options screen end to end under Robolectric. An event with ticketing on, no
 * radius and moderation off is made on the test back end, and its details are opened the way a
 * user reaches them through EventDetailTest.open. The intent that the admin-setting link starts is
 * then built into EventMoreOptionsActivity. The test checks that the moderation info sheet
 * expands, the radius row stays hidden and the approval toggle reads off and sits beside its info
 * icon. Turning approval on and saving must then show on the server, with the ticket flag still
 * reading on.
 */
package com.cybetix.android.events;

import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;

import com.cybetix.android.Activity.EventDetailNewActivity;
import com.cybetix.android.Activity.EventMoreOptionsActivity;
import com.cybetix.android.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An event's admin settings, opened from its details, load and save (attendee approval, ticketing kept on), for an event made without a radius. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measures and drawing
@Config(instrumentedPackages = "retrofit2")
public class EventAdminSettingsTest {
    /**
     * The back end is started once for the class, before any test registers or signs in users
     * against it.
     */
    @BeforeClass
    public static void backend() throws Exception { TestBackend.start(); }

    @Test
    public void settingsLoadAndSave() throws Exception {
        // The returned array is the signed-in user's identity, passed on to createEvent and to
        // every later post.
        String[] me = TestBackend.signIn("Lea");
        String event = TestBackend.createEvent(me, "Gala", "2030-10-01 19:00:00", "is_ticket", "1", "is_radius_set", "0", "is_moderation", "0");
        EventDetailNewActivity details = EventDetailTest.open("Gala");
        Screen.touch(details.findViewById(R.id.tvMoreAdminSetting));
        // Robolectric only records the intent the touch starts, so the options screen exists only
        // once it is built from that recorded intent.
        EventMoreOptionsActivity screen = Robolectric.buildActivity(EventMoreOptionsActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        ToggleButton ticketing = screen.findViewById(R.id.tbTicketing);
        // The event was made with is_ticket 1, so a checked ticketing toggle shows that the saved
        // settings have reached the screen before anything is touched.
        TestBackend.await(ticketing::isChecked);
        BottomSheetBehavior<View> info = BottomSheetBehavior.from(screen.findViewById(R.id.rlBottomSheet));
        Screen.touch(screen.findViewById(R.id.ivInfoModeration));
        // idleFor advances the paused main looper's clock by a second, so queued and delayed UI
        // work, such as the sheet settling, runs before its state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("the info sheet opens", BottomSheetBehavior.STATE_EXPANDED, info.getState());
        Screen.touch(screen.findViewById(R.id.ivInfoClose));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The event was created with is_radius_set 0, so the radius row must not be on screen.
        assertFalse(screen.findViewById(R.id.lnrRadius).isShown());
        ToggleButton approval = screen.findViewById(R.id.tbModeration);
        // With is_moderation 0, the approval toggle must show the "approval off" text before it is
        // touched.
        assertEquals(screen.getString(R.string.events_approval_off), approval.getText().toString());
        beside(approval, screen.findViewById(R.id.ivInfoModeration));
        Screen.touch(approval);
        Screen.touch(screen.findViewById(R.id.tvSave));
        // Saving answers asynchronously, so the server's detail is polled until is_moderation
        // reads "1" rather than being read once.
        TestBackend.await(() -> "1".equals(TestBackend.post("event/get-event-detail", me, "event_id", event)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("is_moderation").getAsString()));
        JsonObject saved = TestBackend.post("event/get-event-detail", me, "event_id", event).getAsJsonArray("data").get(0).getAsJsonObject();
        // The event was sent is_ticket "1" and the server reports it as "on"; this shows the save
        // left ticketing switched on.
        assertEquals("on", saved.get("is_ticket").getAsString());
    }

    /** The info icon sits on the toggle's row, just after it. */
    static void beside(View toggle, View info) {
        // Each array receives an x and y pair from getLocationInWindow.
        int[] t = new int[2], i = new int[2];
        toggle.getLocationInWindow(t);
        info.getLocationInWindow(i);
        // The icon's left edge must fall within 48 px after the toggle's right edge, and the two
        // must overlap vertically. For example, a toggle at x 100 and 200 wide puts the icon's x
        // in the range 300 to 347.
        assertTrue(i[0] >= t[0] + toggle.getWidth() && i[0] < t[0] + toggle.getWidth() + 48 && i[1] < t[1] + toggle.getHeight() && i[1] + info.getHeight() > t[1]);
    }
}
