/*
 * Checks that an invited guest joins an event by answering its join question, driving the real
 * screens against the test backend and then reading the result from the server. The backend starts
 * once for the whole class. The test opens the event's details, touches attending, and builds the
 * question screen from the intent the details screen started. It answers, hands that screen's
 * result back to the details screen, and polls the event detail until the guest reads as going
 * with an answer given.
 */
package com.cybetix.android.events;

import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cybetix.android.Activity.EventDetailNewActivity;
import com.cybetix.android.Activity.JoinEventQuestionActivity;
import com.cybetix.android.R;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An invited guest attends an event from its details by answering its join question. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class JoinEventQuestionTest {
    @BeforeClass
    public static void backend() throws Exception { TestBackend.start(); }

    /**
     * Fetches the event detail as the given user and returns the first object of its "data" array;
     * an empty array makes get(0) throw.
     */
    private static JsonObject detail(String[] as, String event) throws Exception {
        return TestBackend.post("event/get-event-detail", as, "event_id", event).getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void anAnswerJoinsTheEvent() throws Exception {
        String[] guest = TestBackend.register("Gus");
        // The key/value pairs after the date ask for a join question, "Boots?", and invite the
        // guest by user id; the owner's own credentials are not kept.
        String event = TestBackend.createEvent(TestBackend.register("Fay"), "Hike", "2030-08-01 07:00:00", "request_note", "1", "question_name", "Boots?", "friend_id", guest[0]);
        TestBackend.signIn(guest);
        EventDetailNewActivity details = EventDetailTest.open("Hike");
        Screen.touch(details.findViewById(R.id.llAttending));
        // Robolectric records the started intent instead of launching it, so the test builds the
        // question screen from that same intent.
        Intent ask = shadowOf(details).getNextStartedActivity();
        JoinEventQuestionActivity screen = Robolectric.buildActivity(JoinEventQuestionActivity.class, ask).setup().get();
        TextView question = screen.findViewById(R.id.tv_question);
        // The question text arrives after setup, so the test waits for it before looking at the
        // answer box.
        TestBackend.await(() -> "Boots?".equals(question.getText().toString()));
        EditText answer = screen.findViewById(R.id.et_answer);
        assertEquals("Answer", String.valueOf(answer.getHint()));
        answer.setText("Yes");
        Screen.touch(screen.findViewById(R.id.btn_accept_submit));
        // Delivers the question screen's result to the details screen as the answer to its own
        // request; without this the details screen never hears of the answer.
        shadowOf(details).receiveResult(ask, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // The server reports going as the string "yes", so the poll compares strings rather than
        // reading a boolean.
        TestBackend.await(() -> "yes".equals(detail(guest, event).get("is_going").getAsString()));
        assertTrue(detail(guest, event).get("is_ans_given").getAsBoolean());
    }
}
