package com.cybetix.android.events;

import com.cybetix.android.TestBackend;
import android.content.Intent;
import android.widget.EditText;

import com.cybetix.android.Activity.JoinEventQuestionActivity;
import com.cybetix.android.R;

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
    public static void backend() throws Exception { TestBackend.start(); }


    @Test
    public void anAnswerJoinsTheEvent() throws Exception {
        String[] owner = TestBackend.register("Fay");
        String event = TestBackend.createEvent(owner, "Hike", "2030-08-01 07:00:00", "request_note", "1", "question_name", "Boots?");
        String[] guest = TestBackend.signIn("Gus");
        JoinEventQuestionActivity screen = Robolectric.buildActivity(JoinEventQuestionActivity.class, new Intent()
                .putExtra("event_id", event).putExtra("group_id", "").putExtra("user_id", owner[0]).putExtra("join_via", 2)).setup().get();
        ((EditText) screen.findViewById(R.id.et_answer)).setText("Yes");
        screen.findViewById(R.id.btn_accept_submit).performClick();
        TestBackend.await(() -> TestBackend.post("event/get-event-detail", guest, "event_id", event).getAsJsonArray("data").size() > 0);
        assertEquals("yes", TestBackend.post("event/get-event-detail", guest, "event_id", event)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("is_going").getAsString());
    }
}
