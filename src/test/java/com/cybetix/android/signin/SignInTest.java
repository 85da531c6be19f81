package com.cybetix.android.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.Act_Login;
import com.cybetix.android.Activity.Act_Verify_OTP;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.ActivityDialog.CountryPickerActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.Utility.SharedPreferencePersistent;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.backend.BackendServer;

/** Jobs: ask for a sign-in code by phone with the country picker; sign in with the code and open the main screen. */
@RunWith(RobolectricTestRunner.class)
// Retrofit answers on the main looper only when it sees Android (java.vm.name Dalvik, set below); a
// sandbox of its own lets this class make that choice whatever ran before.
@Config(instrumentedPackages = "retrofit2")
public class SignInTest {

    @BeforeClass
    public static void backend() throws Exception {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
        if (System.getProperty("cybetix.baseUrl") == null) System.setProperty("cybetix.baseUrl", BackendServer.start(0).baseUrl());
        try {
            BackendServer.start(URI.create(MyApplication.BASE_URL).getPort());
        } catch (IOException alreadyRunning) {
        }
    }

    @Test
    public void phoneNumberRequestsCodeAndOpensVerification() {
        HashMap<String, String> map = requestCode("9876500001");
        assertEquals("new", map.get("user_type"));
        assertEquals("+91", map.get("country_code"));
        assertTrue(map.get("otp_code").matches("\\d{4}"));
    }

    @Test
    public void rightCodeSignsInAndOpensMain() throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(MyApplication.BASE_URL + "users/register-user").post(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("first_name", "Asha").addFormDataPart("last_name", "Rao")
                .addFormDataPart("country_code", "+91").addFormDataPart("mobile_number", "9876500002").build()).build()).execute().close();
        HashMap<String, String> map = requestCode("9876500002");
        assertEquals("existing", map.get("user_type"));

        Context context = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(context).isEmpty())
            FirebaseApp.initializeApp(context, new FirebaseOptions.Builder().setApplicationId("1:42:android:1").setGcmSenderId("42").setApiKey("key").setProjectId("p").build());
        context.getSharedPreferences("com.google.android.gms.appid", 0).edit()
                .putString("|T|42|*", "{\"token\":\"token-2\",\"appVersion\":\"0\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();
        Intent intent = new Intent(context, Act_Verify_OTP.class).putExtra("map_data", map);
        Act_Verify_OTP verify = Robolectric.buildActivity(Act_Verify_OTP.class, intent).setup().get();
        ((EditText) verify.findViewById(R.id.edit_otp_code)).setText(map.get("otp_code"));
        Intent next = waitForStart(verify);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(MyApplication.getAppPref().isUserLoggedIn());
        waitUntil(() -> MyApplication.getAppPref().isChatLoaded());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.relativeTabFriends).isShown());
    }

    private HashMap<String, String> requestCode(String phone) {
        new SharedPreferencePersistent(RuntimeEnvironment.getApplication()).setFcmToken("test-token");
        Act_Login login = Robolectric.buildActivity(Act_Login.class).setup().get();
        TextView countryCode = login.findViewById(R.id.text_country_code);
        waitUntil(() -> countryCode.getText().length() > 0);
        waitUntil(() -> {
            countryCode.performClick();
            return ShadowDialog.getLatestDialog() instanceof CountryPickerActivityDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        RecyclerView countries = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewCountryPicker);
        countries.measure(0, 0);
        countries.layout(0, 0, 1000, 2000);
        countries.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtSingleCountryPicker).performClick();
        assertEquals("+91", countryCode.getText().toString());
        ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
        login.findViewById(R.id.btn_submit).performClick();
        Intent next = waitForStart(login);
        assertEquals(Act_Verify_OTP.class.getName(), next.getComponent().getClassName());
        return (HashMap<String, String>) next.getSerializableExtra("map_data");
    }

    private static Intent waitForStart(android.app.Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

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
