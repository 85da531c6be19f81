/*
 * Checks that the day's list of events shows only the signed-in user's events on the date passed
 * in the "_date" extra. Two events fall on consecutive days; after the list has loaded, the test
 * expects exactly one row, and that row must name the event on the chosen day.
 */
package com.cybetix.android.events;

import com.cybetix.android.TestBackend;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.ListOfEventsActivity;
import com.cybetix.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My events on one day. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class ListOfEventsTest {
    @BeforeClass
    public static void backend() throws Exception { TestBackend.start(); }


    @Test
    public void onlyTheDaysEventsAreListed() throws Exception {
        String[] me = TestBackend.signIn("Ann");
        // One event on the chosen day and one on the next, so a list that ignored the date would
        // hold two rows.
        TestBackend.createEvent(me, "Picnic", "2030-05-20 10:00:00");
        TestBackend.createEvent(me, "Concert", "2030-05-21 10:00:00");
        ListOfEventsActivity screen = Robolectric.buildActivity(ListOfEventsActivity.class,
                new Intent().putExtra("_date", "2030-05-20")).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerViewListOfEvents);
        // Rows come from the backend after setup, so the test waits until the adapter has any at
        // all.
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
        // Runs the pending main-thread work so the RecyclerView lays out child views before
        // getChildAt(0) is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter holds 1 row, not 2, so the Concert on the 21st is left out.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Picnic", ((TextView) list.getChildAt(0).findViewById(R.id.txtEventNameListOfEvent)).getText().toString());
    }
}
