package com.cybetix.android.events;

import android.content.Intent;
import android.widget.CheckBox;

import com.cybetix.android.Activity.SecurityPermissionActivity;
import com.cybetix.android.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Job 10: an event's permission settings, loaded and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class SecurityPermissionTest {
    @BeforeClass
    public static void backend() throws Exception { EventsBackend.start(); }

    @AfterClass
    public static void stop() throws Exception { EventsBackend.stop(); }

    @Test
    public void membersMayPostImagesOnceSaved() throws Exception {
        String[] me = EventsBackend.signIn("Bea");
        String event = EventsBackend.createEvent(me, "Party", "2030-06-01 18:00:00");
        SecurityPermissionActivity screen = Robolectric.buildActivity(SecurityPermissionActivity.class,
                new Intent().putExtra("id", event).putExtra("name", "Party").putExtra("type", "event")).setup().get();
        CheckBox memberImages = screen.findViewById(R.id.chkImagePermissionOfAdmin);
        EventsBackend.await(memberImages::isChecked);
        ((CheckBox) screen.findViewById(R.id.chkImagePermissionOfMember)).setChecked(true);
        screen.findViewById(R.id.txt_save).performClick();
        EventsBackend.await(screen::isFinishing);
        assertEquals("1", EventsBackend.post("event/get-event-permission", me, "event_id", event)
                .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("Member").get("post-image").getAsString());
    }
}
