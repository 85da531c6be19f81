/*
 * Robolectric tests of sign-up and sign-in against the BackendServer stub, run in a sandbox where
 * Retrofit was loaded believing it runs on Android. requestCode drives the launcher, splash, login
 * screen and country picker, then returns the intent that opens code entry; its map_data extra
 * carries the server's answer, including the code itself. Each test then builds the next screens
 * from the intents the previous ones recorded. waitForStart and waitUntil let main-looper work run
 * between checks for up to 15 seconds, since screens move on only after the app's requests return.
 */
package com.cybetix.android.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.Act_Login;
import com.cybetix.android.Activity.Act_Upload_Profile_Picture;
import com.cybetix.android.Activity.Act_User_Name_Data;
import com.cybetix.android.Activity.Act_Verify_OTP;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.SplashScreenActivity;
import com.cybetix.android.ActivityDialog.CountryPickerActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.start.AppLauncher;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.backend.BackendServer;

/**
 * Jobs, from the launcher with the push token handed over: a new number asks for a code with the
 * country picker, then code, name and photo step open the main screen; an existing user's number
 * and code open the main screen.
 */
@RunWith(RobolectricTestRunner.class)
// Retrofit answers on the main looper only when it sees Android (java.vm.name Dalvik, set below); a
// sandbox of its own lets this class make that choice whatever ran before.
@Config(instrumentedPackages = "retrofit2")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the picker's flags drawn, to tell them apart
public class SignInTest {

    /**
     * Runs once for the class, before any test builds an activity.
     */
    @BeforeClass
    public static void backend() throws Exception {
        // The VM name is set to Dalvik only while retrofit2.Platform loads, so its static choice
        // of platform sees Android; the real name is put back right after.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
        // If no base URL property is set, a server is started on port 0, meaning any free port,
        // and its URL is published under cybetix.baseUrl.
        if (System.getProperty("cybetix.baseUrl") == null) System.setProperty("cybetix.baseUrl", BackendServer.start(0).baseUrl());
        // A server is also started on the port in MyApplication.BASE_URL. An IOException there, as
        // when the port is already taken, is ignored.
        try {
            BackendServer.start(URI.create(MyApplication.BASE_URL).getPort());
        } catch (IOException alreadyRunning) {
        }
    }

    @Test
    public void newNumberSignsUpThroughNameAndPhotoToMain() throws Exception {
        // A number never registered before, so the server is expected to treat it as new.
        Intent toVerify = requestCode("9876500001");
        HashMap<String, String> map = (HashMap<String, String>) toVerify.getSerializableExtra("map_data");
        assertEquals("new", map.get("user_type"));
        // "+91" comes from picking row 1 in requestCode, which is India in the stub's country
        // order.
        assertEquals("+91", map.get("country_code"));
        assertTrue(map.get("otp_code").matches("\\d{4}"));
        Act_Verify_OTP verify = Robolectric.buildActivity(Act_Verify_OTP.class, toVerify).setup().get();
        ((EditText) verify.findViewById(R.id.edit_otp_code)).setText(map.get("otp_code"));
        // Entering the code alone must move the screen on; no button is touched.
        Intent toName = waitForStart(verify);
        assertEquals(Act_User_Name_Data.class.getName(), toName.getComponent().getClassName());
        Act_User_Name_Data name = Robolectric.buildActivity(Act_User_Name_Data.class, toName).setup().get();
        ((EditText) name.findViewById(R.id.edit_first_name)).setText("Ravi");
        ((EditText) name.findViewById(R.id.edit_last_name)).setText("Das");
        Screen.touch(name.findViewById(R.id.text_next));
        Intent toPhoto = waitForStart(name);
        assertEquals(Act_Upload_Profile_Picture.class.getName(), toPhoto.getComponent().getClassName());
        Act_Upload_Profile_Picture photo = Robolectric.buildActivity(Act_Upload_Profile_Picture.class, toPhoto).setup().get();
        // Next is tapped without choosing a photo, and that must still lead to the main screen.
        Screen.touch(photo.findViewById(R.id.text_next));
        assertEquals(MainActivity.class.getName(), waitForStart(photo).getComponent().getClassName());
        assertTrue(MyApplication.getAppPref().isUserLoggedIn());
    }

    @Test
    public void rightCodeSignsInAndOpensMain() throws Exception {
        // The number is registered straight through OkHttp before the flow, so send-otp finds an
        // existing user; closing the response frees its connection.
        new OkHttpClient().newCall(new Request.Builder().url(MyApplication.BASE_URL + "users/register-user").post(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("first_name", "Asha").addFormDataPart("last_name", "Rao")
                .addFormDataPart("country_code", "+91").addFormDataPart("mobile_number", "9876500002").build()).build()).execute().close();
        Intent toVerify = requestCode("9876500002");
        HashMap<String, String> map = (HashMap<String, String>) toVerify.getSerializableExtra("map_data");
        assertEquals("existing", map.get("user_type"));

        Act_Verify_OTP verify = Robolectric.buildActivity(Act_Verify_OTP.class, toVerify).setup().get();
        ((EditText) verify.findViewById(R.id.edit_otp_code)).setText(map.get("otp_code"));
        Intent next = waitForStart(verify);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(MyApplication.getAppPref().isUserLoggedIn());
        // MainActivity is only built once the chat data is marked loaded.
        waitUntil(() -> MyApplication.getAppPref().isChatLoaded());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.relativeTabFriends).isShown());
    }

    @Test
    public void theDeviceTurnedOnTheCodeScreenStillTakesTheRightCode() throws Exception {
        Intent toVerify = requestCode("9876500004");
        HashMap<String, String> map = (HashMap<String, String>) toVerify.getSerializableExtra("map_data");
        // Turning the device makes the screen anew from its saved state.
        Act_Verify_OTP verify = Robolectric.buildActivity(Act_Verify_OTP.class, toVerify).setup().recreate().get();
        ((EditText) verify.findViewById(R.id.edit_otp_code)).setText(map.get("otp_code"));
        assertEquals(Act_User_Name_Data.class.getName(), waitForStart(verify).getComponent().getClassName());
    }

    @Test
    public void withNoPushTokenYetNextAsksToWait() {
        // The login screen is built directly, with no push token handed over in this test.
        Act_Login login = Robolectric.buildActivity(Act_Login.class).setup().get();
        TextView countryCode = login.findViewById(R.id.text_country_code);
        // The country code fills in after the screen is built, so the phone number is only entered
        // once it is set.
        waitUntil(() -> countryCode.getText().length() > 0);
        ((EditText) login.findViewById(R.id.edit_phone)).setText("9876500003");
        Screen.touch(login.findViewById(R.id.btn_submit));
        // Tapping Next without a token must only show this toast and start no activity.
        assertEquals("Please wait for a moment", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    /** From the launcher: the token is handed over, the sign-in screen opens, a country is picked and Next tapped. */
    private Intent requestCode(String phone) throws Exception {
        // Each phone gets its own token, handed over through the launcher before the splash runs.
        AppLauncher.handPushToken(RuntimeEnvironment.getApplication(), "token-" + phone);
        // With no stored session, the splash starts the sign-in screen, as StartTest also checks.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent toLogin = shadowOf(splash).getNextStartedActivity();
        assertEquals(Act_Login.class.getName(), toLogin.getComponent().getClassName());
        Act_Login login = Robolectric.buildActivity(Act_Login.class, toLogin).setup().get();
        TextView countryCode = login.findViewById(R.id.text_country_code);
        waitUntil(() -> countryCode.getText().length() > 0);
        // The touch is repeated on each poll until the picker dialog is showing, because an early
        // tap may not open it.
        waitUntil(() -> {
            Screen.touch(countryCode);
            return ShadowDialog.getLatestDialog() instanceof CountryPickerActivityDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        RecyclerView countries = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewCountryPicker);
        // The dialog is laid out so its rows have sizes and can be drawn for the pixel check.
        Screen.layOut(ShadowDialog.getLatestDialog());
        // Different centre colours in rows 0 and 1 mean both flags were loaded, not one shared
        // placeholder.
        waitUntil(() -> flag(countries, 0) != flag(countries, 1)); // each row's own flag, not one grey placeholder
        Screen.draw(countries, "country-picker");
        Screen.touch(countries.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtSingleCountryPicker));
        assertEquals("+91", countryCode.getText().toString());
        ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
        Screen.touch(login.findViewById(R.id.btn_submit));
        Intent next = waitForStart(login);
        assertEquals(Act_Verify_OTP.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Reads the colour at the centre of a row's flag as drawn by Screen.drawn; for a view 32 wide
     * and 24 high it reads pixel (16, 12).
     */
    private static int flag(RecyclerView countries, int row) {
        android.view.View f = countries.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.imgSingleCountryPicker);
        return Screen.drawn(f).getPixel(f.getWidth() / 2, f.getHeight() / 2);
    }

    /**
     * A one-element array lets the lambda keep the intent it found. Robolectric's
     * getNextStartedActivity removes each intent it returns, so the first one started is the one
     * given back.
     */
    private static Intent waitForStart(android.app.Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Polls the condition until it holds, failing with "timed out" once 15000 ms have passed. Each
     * round runs the main looper's pending work and then sleeps 20 ms so other threads can
     * progress. A condition already true returns at once, with no idling.
     */
    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
