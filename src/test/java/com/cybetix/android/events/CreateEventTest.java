/*
 * Walks one event through its life against a test backend that is started once per class. The
 * create form's defaults are checked, start and end dates are picked three and four days ahead
 * through the date and time picker dialogs, approval is switched on and the event is saved. The
 * stored event is then read back through the backend list and reopened from its details screen for
 * editing, where only its name changes. Finally it is deleted through the confirm dialog.
 */
package com.cybetix.android.events;

import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cybetix.android.Activity.CreateEventNew;
import com.cybetix.android.Activity.EventDetailNewActivity;
import com.cybetix.android.Activity.SelectFriendsActivity;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/** Create an event with its dates from the pickers (its untouched settings as its form shows them), edit it from its details (its dates stay), delete it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measures and drawing
@Config(instrumentedPackages = "retrofit2")
public class CreateEventTest {
    @BeforeClass
    public static void backend() throws Exception { TestBackend.start(); }

    /**
     * Reads the event array of the first data entry; the test waits on its size and its first
     * element.
     */
    private static JsonArray events(String[] as) throws Exception {
        return TestBackend.post("event/get-list-of-event", as).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("event");
    }

    @Test
    public void createEditAndDelete() throws Exception {
        String[] me = TestBackend.signIn("Cal");
        // IsFromEditEvent false opens the form to create an event, not to edit one.
        CreateEventNew create = Robolectric.buildActivity(CreateEventNew.class, new Intent().putExtra("IsFromEditEvent", false)).setup().get();
        // Untouched, the form says what it stores (joinable by link), with no radius row under "off", no Delete for an event not yet made, no join question under "off", and hints on its fields.
        assertEquals(create.getString(R.string.events_join_link_on), ((ToggleButton) create.findViewById(R.id.tbJoinQRorURL)).getText().toString());
        assertFalse(create.findViewById(R.id.lnrRadius).isShown());
        assertFalse(create.findViewById(R.id.ivDelete).isShown());
        assertFalse(create.findViewById(R.id.edtJoinQuestion).isShown());
        assertEquals("Event name, Description, Join question", ((EditText) create.findViewById(R.id.edtEventName)).getHint() + ", " + ((EditText) create.findViewById(R.id.edtEventDescription)).getHint() + ", " + ((EditText) create.findViewById(R.id.edtJoinQuestion)).getHint());
        Screen.touch(create.findViewById(R.id.tvInviteFriends));
        // Invite friends only starts the friend picker here; the test does not follow it.
        assertEquals(SelectFriendsActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        ((EditText) create.findViewById(R.id.edtEventName)).setText("Picnic");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        // The expected label is built with the same pattern and default locale, and must be
        // followed by " at " and the picked time.
        String shown = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(day.getTime());
        pickDate(create, R.id.tvStartDate, day);
        assertTrue(((TextView) create.findViewById(R.id.tvStartDate)).getText().toString().startsWith(shown + " at "));
        // The end date is one day after the start.
        day.add(Calendar.DAY_OF_MONTH, 1);
        shown = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(day.getTime());
        pickDate(create, R.id.tvEndDate, day);
        assertTrue(((TextView) create.findViewById(R.id.tvEndDate)).getText().toString().startsWith(shown + " at "));
        ToggleButton approval = create.findViewById(R.id.tbModeration);
        assertEquals(create.getString(R.string.events_approval_off), approval.getText().toString());
        // The approval toggle must sit beside its info icon, checked with the admin settings
        // test's helper.
        EventAdminSettingsTest.beside(approval, create.findViewById(R.id.ivInfoModeration));
        // The sheet's state is read from its BottomSheetBehavior after a second of looper time, so
        // the expansion has run.
        BottomSheetBehavior<View> info = BottomSheetBehavior.from(create.findViewById(R.id.rlBottomSheet));
        Screen.touch(create.findViewById(R.id.ivInfoModeration));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("the info sheet opens", BottomSheetBehavior.STATE_EXPANDED, info.getState());
        Screen.touch(create.findViewById(R.id.ivInfoClose));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One touch switches approval from its untouched off state; the stored event must then
        // carry is_moderation 1.
        Screen.touch(approval);
        Screen.touch(create.findViewById(R.id.tvDone));
        // Saving is asynchronous, so the backend list is polled until the event appears.
        TestBackend.await(() -> events(me).size() == 1);
        JsonObject made = events(me).get(0).getAsJsonObject();
        // The name is stored encoded and is decoded before the comparison.
        assertEquals("Picnic", CommonUtils.decodeString(made.get("event_name").getAsString()));
        assertEquals("1", made.get("is_moderation").getAsString());
        assertEquals("public", made.get("event_type").getAsString());
        // Kept to check that the edit leaves the start date unchanged.
        String start = made.get("start_date").getAsString();

        EventDetailNewActivity details = EventDetailTest.open("Picnic");
        Screen.touch(details.findViewById(R.id.ivEdit));
        // The edit form is built from the intent the details screen started.
        CreateEventNew edit = Robolectric.buildActivity(CreateEventNew.class, shadowOf(details).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.edtEventName)).setText("Beach Picnic");
        Screen.touch(edit.findViewById(R.id.tvDone));
        TestBackend.await(() -> "Beach Picnic".equals(CommonUtils.decodeString(events(me).get(0).getAsJsonObject().get("event_name").getAsString())));
        assertEquals(start, events(me).get(0).getAsJsonObject().get("start_date").getAsString());
        // After the edit is saved, the test waits for a showing dialog with an OK button before it
        // deletes.
        TestBackend.await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomAlertOK) != null);

        Screen.bringIntoView(edit.findViewById(R.id.ivDelete));
        Screen.touch(edit.findViewById(R.id.ivDelete));
        // The dialog is laid out before its button is touched.
        Screen.layOut(ShadowDialog.getLatestDialog());
        Screen.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomAlertOK));
        // Deletion is treated as done once the edit screen is finishing; the list must then be
        // empty.
        TestBackend.await(edit::isFinishing);
        assertTrue(events(me).size() == 0);
    }

    /** Taps the date, picks the day in the date picker, then OK there and in the time picker that follows. */
    private static void pickDate(CreateEventNew create, int label, Calendar day) {
        Screen.touch(create.findViewById(label));
        // The date picker is found by its fragment tag, and the day is chosen through its day
        // callback instead of a touch.
        DatePickerDialog date = (DatePickerDialog) create.getFragmentManager().findFragmentByTag("Date Picker");
        date.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        Screen.layOut(date.getDialog());
        Screen.touch(date.getDialog().findViewById(R.id.ok));
        // OK on the date picker is followed by the time picker, found by its own tag.
        Dialog time = ((DialogFragment) create.getFragmentManager().findFragmentByTag("Time Picker")).getDialog();
        Screen.layOut(time);
        Screen.touch(time.findViewById(R.id.ok));
    }
}
