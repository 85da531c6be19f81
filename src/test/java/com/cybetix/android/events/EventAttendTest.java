/*
 * Registers a host and an invited guest, signs in as the guest and opens the events tab, then
 * long-presses the first event row until a new dialog appears. In that sheet the yes, no and mute
 * labels must be non-empty and readable against what lies behind them. Yes must mark the guest as
 * going on the server, and no must leave the guest unable to fetch the event's detail.
 */
package com.cybetix.android.events;

import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.R;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** From the events tab, a long press on an invited event lets me attend it, then not; its choices and mute switch read. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class EventAttendTest {
    @BeforeClass
    public static void backend() throws Exception { TestBackend.start(); }

    /**
     * Reads is_going from the first data entry of the event's detail, as the given user sees it.
     */
    private static String going(String[] as, String event) throws Exception {
        return TestBackend.post("event/get-event-detail", as, "event_id", event).getAsJsonArray("data").get(0).getAsJsonObject().get("is_going").getAsString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void attendThenNot() throws Exception {
        String[] guest = TestBackend.register("Lea");
        String event = TestBackend.createEvent(TestBackend.register("Ron"), "Picnic", "2030-08-01 12:00:00", "friend_id", guest[0]);
        TestBackend.signIn(guest);
        // The navigation_type extra makes the main screen open on the events list.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("navigation_type", "nav_event_list")).setup().get();
        RecyclerView list = home.findViewById(R.id.rvEventList);
        // The latest dialog is remembered so that the wait below can tell when the touch has
        // produced a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        TestBackend.await(() -> {
            // The press is made only while no new dialog has shown, the adapter reports its two
            // items and no layout is pending. This way it lands on a laid-out holder and is not
            // repeated once the sheet is up.
            if (ShadowDialog.getLatestDialog() == before && list.getAdapter().getItemCount() == 2 && !list.isLayoutRequested())
                Screen.touch(list.findViewHolderForAdapterPosition(0).itemView, 700);
            return ShadowDialog.getLatestDialog() != before;
        });
        Dialog sheet = ShadowDialog.getLatestDialog();
        Screen.layOut(sheet);
        Screen.draw(sheet.findViewById(R.id.rbtn_yes), "event-long-press");
        for (int id : new int[] {R.id.rbtn_yes, R.id.rbtn_no, R.id.switch_mute_notification}) {
            TextView words = sheet.findViewById(id);
            // A ratio of 4.5 is the WCAG minimum contrast for normal-size text.
            assertTrue(words.getText().length() > 0 && ColorUtils.calculateContrast(words.getCurrentTextColor(), Screen.behind(words)) >= 4.5);
        }
        Screen.touch(sheet.findViewById(R.id.rbtn_yes));
        TestBackend.await(() -> "yes".equals(going(guest, event)));
        // After yes the sheet is dismissed, so it is laid out again before no is touched on it.
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        Screen.layOut(sheet);
        Screen.touch(sheet.findViewById(R.id.rbtn_no));
        // Once the guest answers no, the detail request made as the guest reports success 0.
        TestBackend.await(() -> TestBackend.post("event/get-event-detail", guest, "event_id", event).get("success").getAsInt() == 0);
    }
}
