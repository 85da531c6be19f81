/*
 * Follows the phone sign-up screens under Robolectric. The photo screen is built straight from a
 * map_data extra and skipped with its next button. verify builds the code screen the same way for
 * a new user, with a code fetched from send-otp. One test resends the code, enters it, gives a
 * name and skips the photo. The other goes back to change the number and checks that the login
 * screen keeps the country code and flag. Results are read back from send-otp, which reports the
 * number's user status and first name.
 */
package com.cybetix.android.account;

import static com.cybetix.android.account.AccountBackend.data;
import static com.cybetix.android.TestBackend.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cybetix.android.Activity.Act_Login;
import com.cybetix.android.Activity.Act_Upload_Profile_Picture;
import com.cybetix.android.Activity.Act_User_Name_Data;
import com.cybetix.android.Activity.Act_Verify_OTP;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import com.cybetix.android.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;

/** Jobs: sign-up (code, resend, name, then skip the photo: registered, main screen opens); go back and change the number (country and flag kept). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class SignUpPhotoTest {
    @Test
    public void skippingThePhotoRegistersAndOpensMain() throws Exception {
        TestBackend.start();
        HashMap<String, String> map = new HashMap<>();
        map.put("first_name", "Gus"); map.put("last_name", "Hale"); map.put("login_type", "phone");
        map.put("mobile_number", "9876500501"); map.put("country_code", "+91"); map.put("country_image", "");
        Act_Upload_Profile_Picture photo = Robolectric.buildActivity(Act_Upload_Profile_Picture.class,
                new Intent(RuntimeEnvironment.getApplication(), Act_Upload_Profile_Picture.class).putExtra("map_data", map)).setup().get();
        Screen.touch(photo.findViewById(R.id.text_next));
        AccountBackend.awaitStarted(photo, MainActivity.class);
        // send-otp now reports the number as existing, and the app has stored a positive user id.
        assertEquals("existing", data(post("users/send-otp", null, "mobile_number", "9876500501", "country_code", "+91")).get("user_status").getAsString());
        assertEquals(true, MyApplication.getAppPref().getUserID() > 0);
    }

    /**
     * Starts the backend, asks send-otp for a code for the number, and opens the code screen with
     * it in otp_code. The user is marked as a new, active phone user whose flag is flagIn.
     */
    private static Act_Verify_OTP verify(String phone) throws Exception {
        TestBackend.start();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile_number", phone); map.put("country_code", "+91"); map.put("country_image", flagIn()); map.put("login_type", "phone");
        map.put("user_type", "new"); map.put("user_active", "active");
        map.put("otp_code", data(post("users/send-otp", null, "mobile_number", phone, "country_code", "+91")).get("activation_code").getAsString());
        return Robolectric.buildActivity(Act_Verify_OTP.class, new Intent(RuntimeEnvironment.getApplication(), Act_Verify_OTP.class).putExtra("map_data", map)).setup().get();
    }

    @Test
    public void newUserResendsTheCodeGivesANameAndIsRegistered() throws Exception {
        Act_Verify_OTP verify = verify("9876500502");
        // Clearing the field lets the await below tell when the resend has filled in a new code.
        verify.server_otp_code = "";
        // Advances the main looper's clock by a minute, running everything scheduled in that time,
        // before resend is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Screen.touch(verify.findViewById(R.id.text_resend_code));
        TestBackend.await(() -> !verify.server_otp_code.isEmpty());
        ((EditText) verify.findViewById(R.id.edit_otp_code)).setText(verify.server_otp_code);
        // Entering the code alone, with no button touched, starts the name screen.
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(Act_User_Name_Data.class.getName(), next.getComponent().getClassName());
        Act_User_Name_Data name = Robolectric.buildActivity(Act_User_Name_Data.class, next).setup().get();
        ((EditText) name.findViewById(R.id.edit_first_name)).setText("Ida");
        ((EditText) name.findViewById(R.id.edit_last_name)).setText("Moss");
        Screen.touch(name.findViewById(R.id.text_next));
        // The photo screen is built from the intent the name screen started, so the typed name
        // goes along with it.
        Act_Upload_Profile_Picture photo = Robolectric.buildActivity(Act_Upload_Profile_Picture.class, shadowOf(name).getNextStartedActivity()).setup().get();
        Screen.touch(photo.findViewById(R.id.text_next));
        AccountBackend.awaitStarted(photo, MainActivity.class);
        // The backend keeps the first name typed on the name screen.
        assertEquals("Ida", data(post("users/send-otp", null, "mobile_number", "9876500502", "country_code", "+91")).get("first_name").getAsString());
    }

    /**
     * Swaps the "api/" part of BASE_URL for the upload path of the flag picture, so the expected
     * value follows whatever host the app points at.
     */
    private static String flagIn() { return MyApplication.BASE_URL.replace("api/", "uploads/flag_in.png"); }

    @Test
    public void changeTheNumberGoesBackToSignInWithTheCountry() throws Exception {
        // A push token is handed to the app before the screens open.
        AppLauncher.handPushToken(RuntimeEnvironment.getApplication(), "token-9876500503");
        Act_Verify_OTP verify = verify("9876500503");
        Screen.touch(verify.findViewById(R.id.text_change_mobile_number));
        Intent back = shadowOf(verify).getNextStartedActivity();
        assertEquals(Act_Login.class.getName(), back.getComponent().getClassName());
        // A status of CHANGE_NUMBER in map_data tells the login screen it is being reopened to
        // change the number.
        assertEquals("CHANGE_NUMBER", ((HashMap<?, ?>) back.getSerializableExtra("map_data")).get("status"));
        Act_Login login = Robolectric.buildActivity(Act_Login.class, back).setup().get();
        // Twenty rounds of a 100 ms sleep and an idle give background replies about two seconds to
        // arrive and run their main-thread callbacks.
        for (int i = 0; i < 20; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); } // the country list and the detected country (US) come back
        // Even with a detected country coming back, the code screen's +91 is kept.
        assertEquals("+91", ((android.widget.TextView) login.findViewById(R.id.text_country_code)).getText().toString());
        ((EditText) login.findViewById(R.id.edit_phone)).setText("9876500504");
        Screen.touch(login.findViewById(R.id.btn_submit));
        // Submitting must start the next screen, and its map_data must keep the same flag URL.
        TestBackend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(flagIn(), ((HashMap<?, ?>) shadowOf(login).getNextStartedActivity().getSerializableExtra("map_data")).get("country_image")); // the flag the code screen had
    }
}
