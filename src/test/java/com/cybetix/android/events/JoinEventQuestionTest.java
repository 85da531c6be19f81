package com.cybetix.android.events;

import android.content.Intent;
import android.widget.EditText;

import com.cybetix.android.Activity.JoinEventQuestionActivity;
import com.cybetix.android.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Job 4: attend an event by answering its join question. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class JoinEventQuestionTest {
    @BeforeClass
    public static void backend() throws Exception { EventsBackend.start(); }

    @AfterClass
    public static void stop() throws Exception { EventsBackend.stop(); }

    @Test
    public void anAnswerJoinsTheEvent() throws Exception {
        String[] owner = EventsBackend.register("Fay");
        String event = EventsBackend.createEvent(owner, "Hike", "2030-08-01 07:00:00", "request_note", "1", "question_name", "Boots?");
        String[] guest = EventsBackend.signIn("Gus");
        JoinEventQuestionActivity screen = Robolectric.buildActivity(JoinEventQuestionActivity.class, new Intent()
                .putExtra("event_id", event).putExtra("group_id", "").putExtra("user_id", owner[0]).putExtra("join_via", 2)).setup().get();
        ((EditText) screen.findViewById(R.id.et_answer)).setText("Yes");
        screen.findViewById(R.id.btn_accept_submit).performClick();
        EventsBackend.await(() -> EventsBackend.post("event/get-event-detail", guest, "event_id", event).getAsJsonArray("data").size() > 0);
        assertEquals("yes", EventsBackend.post("event/get-event-detail", guest, "event_id", event)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("is_going").getAsString());
    }
}
