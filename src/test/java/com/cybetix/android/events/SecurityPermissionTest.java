/*
 * Drives an event's permission screen as the event's owner. The test signs in, creates an event,
 * opens it through the details screen and switches to the Member tab. It then ticks the image box,
 * saves, and reads the saved permission back from the backend. The backend is started once for the
 * whole class, and the test creates its own event.
 */
package com.cybetix.android.events;

import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.cybetix.android.Activity.EventDetailNewActivity;
import com.cybetix.android.Activity.SecurityPermissionActivity;
import com.cybetix.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** An event's permission settings, opened from its details, loaded and saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measures and drawing
@Config(instrumentedPackages = "retrofit2")
public class SecurityPermissionTest {
    @BeforeClass
    public static void backend() throws Exception { TestBackend.start(); }


    @Test
    public void membersMayPostImagesOnceSaved() throws Exception {
        String[] me = TestBackend.signIn("Bea");
        String event = TestBackend.createEvent(me, "Party", "2030-06-01 18:00:00");
        EventDetailNewActivity details = EventDetailTest.open("Party");
        Screen.touch(details.findViewById(R.id.tvSecurityPermission));
        // The details screen only records the intent it started, so the permission screen is built
        // by hand from that captured intent.
        SecurityPermissionActivity screen = Robolectric.buildActivity(SecurityPermissionActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        CheckBox memberImages = screen.findViewById(R.id.chkImagePermissionOfAdmin);
        // The admin image box turns ticked once the stored permissions have arrived, so the test
        // waits on it before checking the tabs or touching anything.
        TestBackend.await(memberImages::isChecked);
        // The owner starts on the Admin tab, with only its list shown.
        assertTrue(((RadioButton) screen.findViewById(R.id.rbtn_admin)).isChecked());
        assertFalse(screen.findViewById(R.id.llMemberPermissionView).isShown());
        CheckBox box = screen.findViewById(R.id.chkImagePermissionOfMember);
        Screen.touch(screen.findViewById(R.id.rbtn_member));
        int unticked = colour(box);
        assertEquals("Send images", box.getText().toString());
        Screen.touch(box);
        // Only a change is asserted: the two samples must differ, whatever colours they are.
        assertNotEquals(unticked, colour(box));
        Screen.touch(screen.findViewById(R.id.txt_save));
        // The screen finishes after the save. The backend is then asked for the Member group's
        // post-image value, which must read "1".
        TestBackend.await(screen::isFinishing);
        assertEquals("1", TestBackend.post("event/get-event-permission", me, "event_id", event)
                .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("Member").get("post-image").getAsString());
    }

    /** The colour that the box's button is drawn in. */
    private static int colour(View box) {
        // Draws the box into an off-screen ARGB bitmap of its own size. It reads one pixel whose x
        // and y are both half the height; for a box 48 high that is (24, 24), inside the leading
        // square of the box.
        Bitmap b = Bitmap.createBitmap(box.getWidth(), box.getHeight(), Bitmap.Config.ARGB_8888);
        box.draw(new Canvas(b));
        return b.getPixel(box.getHeight() / 2, box.getHeight() / 2);
    }
}
