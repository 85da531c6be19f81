/*
 * Signs in a user registered by e-mail only, opens the change-number screen with a starting
 * country code and number in its extras, and changes both through the screen. The change must
 * reach three places: the screen's result, the app's stored country code and the back end's number
 * for that user.
 */
package com.cybetix.android.account;

import static com.cybetix.android.TestBackend.post;
import static com.cybetix.android.account.AccountBackend.data;
import static com.cybetix.android.account.AccountBackend.pickSecondCountry;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cybetix.android.Activity.ChangeMobileNumberActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job: change my mobile number (picked country and new number reach the back end and the caller). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class ChangeMobileNumberTest {
    @Test
    public void newNumberIsSavedAndReturned() throws Exception {
        TestBackend.start();
        // nanoTime keeps the address unique across registrations against the one back end of the
        // run.
        String email = "kim" + System.nanoTime() + "@test.invalid";
        // The token is left empty; only the user id from the registration is used.
        String[] u = TestBackend.signIn(new String[]{data(post("users/register-user", null, "first_name", "Kim", "email", email)).get("user_id").getAsString(), ""});
        MyApplication.getAppPref().setEmailId(email);
        ChangeMobileNumberActivity screen = Robolectric.buildActivity(ChangeMobileNumberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeMobileNumberActivity.class)
                        .putExtra("new_country_phone_code", "+1").putExtra("new_phone_number", "5550000000")).setup().get();
        // The assertions below expect the second country in the picker to be +91, replacing the +1
        // given in the extras.
        pickSecondCountry(screen);
        ((EditText) screen.findViewById(R.id.etSignupPhoneNumber)).setText("9876500601");
        Screen.touch(screen.findViewById(R.id.btn_change_mobile_number));
        // The screen is polled until it finishes, with the main looper run between tries.
        TestBackend.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("9876500601", shadowOf(screen).getResultIntent().getStringExtra("new_phone_number"));
        assertEquals("+91", MyApplication.getAppPref().getCountryCode());
        // A code request for the new number with +91 names this user, so the back end has saved
        // the change.
        assertEquals(u[0], data(post("users/send-otp", null, "mobile_number", "9876500601", "country_code", "+91")).get("user_id").getAsString());
    }
}
