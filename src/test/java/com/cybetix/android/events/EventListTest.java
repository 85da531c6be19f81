/*
 * Signs in, creates two events and stores one chat message in the app's local database under the
 * first event's chat address, then opens the events tab. The list must hold three items, with the
 * first event first and showing an unread count of 1. Typing in the search box must narrow the
 * list to two items, led by the matching event.
 */
package com.cybetix.android.events;

import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Model.XMPPEventChatData;
import com.cybetix.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The events tab lists my events with their unread counts, and search narrows them by name. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class EventListTest {
    @BeforeClass
    public static void backend() throws Exception { TestBackend.start(); }

    /**
     * Idling the main looper first lets pending binds and layout run. Without this,
     * findViewHolderForAdapterPosition can return null and the lookup throws.
     */
    private static String row(RecyclerView list, int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void eventsWithUnreadCountsAndSearch() throws Exception {
        String[] me = TestBackend.signIn("Ida");
        String fest = TestBackend.createEvent(me, "Summer Fest", "2030-07-01 18:00:00");
        TestBackend.createEvent(me, "Board Games", "2030-07-02 18:00:00");
        XMPPEventChatData unread = new XMPPEventChatData();
        // The message id names the event's chat address, built from "event_", the event id and the
        // chat domain; this is what ties the unread message to the event's row.
        unread.setStrEventMsgId("event_" + fest + "@socialappgroup." + MyApplication.CHAT_DOMAIN);
        unread.setStrMessageTime("1");
        unread.setStrMessageType("text");
        unread.setStrMessageContent("hello");
        // Only the local database receives the message, so the unread count comes from it and not
        // from the server.
        MyApplication.getWritableDatabase().insertEventChatIntoDatabase(unread);

        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("navigation_type", "nav_event_list")).setup().get();
        RecyclerView list = home.findViewById(R.id.rvEventList);
        // The count is polled because the events arrive from the server asynchronously after
        // setup.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Summer Fest", row(list, 0, R.id.tvEventName));
        assertEquals("1", row(list, 0, R.id.tvUnreadCount));

        Screen.touch(home.findViewById(R.id.linear_event_search));
        EditText search = home.findViewById(R.id.etEventSearch);
        assertEquals("Search events", String.valueOf(search.getHint()));
        // The count is checked straight after setText with no wait, so filtering must take effect
        // synchronously.
        search.setText("game");
        assertEquals(2, list.getAdapter().getItemCount());
        // The lower-case query "game" must match "Board Games", so the search ignores case and
        // matches part of a name.
        assertEquals("Board Games", row(list, 0, R.id.tvEventName));
    }
}
