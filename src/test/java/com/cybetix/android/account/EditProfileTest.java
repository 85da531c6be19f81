/*
 * Drives the edit-profile screen as a user would, including the pickers and verification dialogs
 * it opens, and checks the outcome in the back end and the app's preferences. Each test signs in a
 * phone-verified user with its own number. The two tap helpers bring a view into reach before
 * touching it, and for dialogs first run the main looper and lay the dialog out, so the target
 * views exist and have a size to touch.
 */
package com.cybetix.android.account;

import static com.cybetix.android.account.AccountBackend.data;
import static com.cybetix.android.TestBackend.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cybetix.android.Activity.EditProfileActivity;
import com.cybetix.android.ActivityDialog.EmailVerificationDialog;
import com.cybetix.android.ActivityDialog.PhoneVerificationDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job: edit my profile (name, relationship, birthday from its picker) and add an e-mail or change the phone by code. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class EditProfileTest {
    /**
     * Fields lower in the form are brought into view before the touch lands on them.
     */
    private static void tap(View v) {
        Screen.bringIntoView(v);
        Screen.touch(v);
    }

    /**
     * Idling lets the dialog finish showing; layout gives its views positions before the touch.
     */
    private static void tap(Dialog d, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        Screen.layOut(d);
        tap(d.findViewById(id));
    }

    @Test
    public void savedProfileReachesTheBackEnd() throws Exception {
        String[] u = AccountBackend.signedIn("Eve", "9876500301");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.etFirstNameUserProfile)).setText("Evelyn");
        ((EditText) edit.findViewById(R.id.etLastNameUserProfile)).setText("Stone");
        tap(edit.findViewById(R.id.etRelationshipUserProfile));
        Dialog relation = ShadowDialog.getLatestDialog();
        Screen.layOut(relation);
        // Row 0 of the relationship list is expected to be what the back end later reports as
        // "Single".
        tap(((androidx.recyclerview.widget.RecyclerView) relation.findViewById(R.id.recyclerViewRelationshipPicker)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtSingleProfileCategoryName));
        tap(relation, R.id.btnSelectUserRelationship);
        tap(edit.findViewById(R.id.etBirthdayUserProfile));
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) edit.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The month is zero-based: 5 is June, so the field reads Jun 20, 1992.
        picker.onDayOfMonthSelected(1992, 5, 20);
        tap(picker.getDialog(), R.id.ok);
        assertEquals("Jun 20, 1992", ((EditText) edit.findViewById(R.id.etBirthdayUserProfile)).getText().toString());
        tap(edit.findViewById(R.id.btnSaveUserdata));
        // Polls the back end's own record rather than the screen, until the first name and
        // relationship both match.
        TestBackend.await(() -> {
            JsonObject me = data(post("users/get-user-details", u, "user_id", u[0], "other_id", u[0]));
            return "Evelyn".equals(me.get("first_name").getAsString()) && "Single".equals(me.get("relationship_status").getAsString());
        });
        // Waiting until the birthday is stored in the preferences keeps the second screen from
        // opening before the save's reply is handled.
        TestBackend.await(() -> !MyApplication.getAppPref().getBirthDate().isEmpty());

        // Reopened, the screen shows the birthday kept from the answer, and its picker opens on that day
        EditProfileActivity again = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        assertEquals("Jun 20, 1992", ((EditText) again.findViewById(R.id.etBirthdayUserProfile)).getText().toString());
        tap(again.findViewById(R.id.etBirthdayUserProfile));
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog reopened = (DatePickerDialog) again.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The picker reports the month zero-based too, so 5 again means June.
        assertEquals("1992-5-20", reopened.getSelectedDay().getYear() + "-" + reopened.getSelectedDay().getMonth() + "-" + reopened.getSelectedDay().getDay());
    }

    @Test
    public void addAnEmailWithTheCode() throws Exception {
        String[] u = AccountBackend.signedIn("Ivy", "9876500302");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        tap(edit.findViewById(R.id.etEmailUserProfile));
        // Touching the e-mail field first shows an alert; its OK opens the verification dialog.
        tap(ShadowDialog.getLatestDialog(), R.id.btnCustomAlertOK);
        EmailVerificationDialog dialog = (EmailVerificationDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_email)).setText("ivy@test.invalid");
        tap(dialog, R.id.text_send_otp);
        // server_otp_code holds the code the dialog got back from the back end; it is typed in
        // below.
        TestBackend.await(() -> dialog.server_otp_code != null);
        ((EditText) dialog.findViewById(R.id.edit_code)).setText(dialog.server_otp_code);
        // No confirm button is tapped: entering the code must by itself lead to the new address
        // being stored.
        TestBackend.await(() -> "ivy@test.invalid".equals(MyApplication.getAppPref().getEmailId()));
        // A code request by that address names this user, so the back end holds it.
        assertEquals(u[0], data(post("users/send-otp", null, "email", "ivy@test.invalid")).get("user_id").getAsString());
    }

    @Test
    public void changeThePhoneWithAResentCode() throws Exception {
        String[] u = AccountBackend.signedIn("Jo", "9876500303");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        tap(edit.findViewById(R.id.etPhoneNumber));
        tap(ShadowDialog.getLatestDialog(), R.id.btnCustomAlertOK);
        PhoneVerificationDialog dialog = (PhoneVerificationDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_phone)).setText("9876500399");
        tap(dialog, R.id.text_send_code);
        TestBackend.await(() -> dialog.server_otp_code != null);
        // Cleared so the next wait proves the resend brought a code of its own.
        dialog.server_otp_code = null;
        // Advancing the main looper's clock one minute runs whatever the dialog posted before
        // resend is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        tap(dialog, R.id.text_resend_code);
        TestBackend.await(() -> dialog.server_otp_code != null);
        tap(dialog, R.id.edit_otp_code);
        ((EditText) dialog.findViewById(R.id.edit_otp_code)).setText(dialog.server_otp_code);
        // The stored phone is expected to change once the code is entered.
        TestBackend.await(() -> "9876500399".equals(MyApplication.getAppPref().getPhoneNumber()));
        // The same back-end check as for the e-mail, with the new number and +91.
        assertEquals(u[0], data(post("users/send-otp", null, "mobile_number", "9876500399", "country_code", "+91")).get("user_id").getAsString());
    }

    @Test
    public void startOfDayOpensItsTimePickerAtTheFirstTouch() throws Exception {
        AccountBackend.signedIn("Kit", "9876500304");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        EditText start = edit.findViewById(R.id.etStartDay);
        assertEquals("Start of my day", String.valueOf(start.getHint()));
        // One touch, then one run of the main looper, must be enough to show the time picker
        // fragment.
        tap(start);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(edit.getFragmentManager().findFragmentByTag("TimePickerDialog"));
    }
}
